/*
 * Result type whose getCurrencies returns the held list object itself, so any change to it shows
 * here.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Currency;

import java.util.List;

/**
 * All currencies of the app.
 */
public class GetCurrenciesResults extends OnlyViolationResults {

	protected List<Currency> Currencies;

	public List<Currency> getCurrencies() {
		return Currencies;
	}
}
