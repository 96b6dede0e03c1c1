package com.w3i.gamesplatformsdk.rest.entities;

/**
 * What one currency paid for an item purchase, and the balance before it.
 */
public class Purchase 
{
	private Long Id;
	private Double Value;
	private Double UserBalanceBeforePurchase;

	public void setId(Long id) 
	{
		Id = id;
	}

	public void setValue(Double value) 
	{
		Value = value;
	}

	public void setUserBalanceBeforePurchase(Double userBalanceBeforePurchase) 
	{
		UserBalanceBeforePurchase = userBalanceBeforePurchase;
	}
}
