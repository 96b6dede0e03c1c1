/*
 * Session-only request for an app's currencies; it adds no fields or SSL header.
 */
package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class GetCurrenciesRequest.
 */
public class GetCurrenciesRequest extends OnlySessionRequest {

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_CURRENCY_ALL;
	}
}
