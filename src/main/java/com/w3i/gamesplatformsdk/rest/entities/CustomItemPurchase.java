package com.w3i.gamesplatformsdk.rest.entities;

import java.util.List;

/**
 * Purchase of a custom item paid with local currencies.
 */
public class CustomItemPurchase extends ItemPurchase 
{
	/** The data contract identifier of this ItemPurchase subtype. */
	protected String AAAA = "CustomItemPurchaseDCv1:http://platform.example/GamesPlatform/2012/02";
	private List<Purchase> Currencies;

	public void setCurrencies(List<Purchase> currencies) 
	{
		Currencies = currencies;
	}
}
