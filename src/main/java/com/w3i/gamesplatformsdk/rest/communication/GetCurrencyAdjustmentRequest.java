package com.w3i.gamesplatformsdk.rest.communication;

import java.util.Date;

/**
 * Asks for the currency adjustments made after the given date.
 */
public class GetCurrencyAdjustmentRequest extends OnlySessionRequest {

	protected Date PreviousAdjustmentDateTime;

	public void setPreviousAdjustmentDateTime(Date value) {
		PreviousAdjustmentDateTime = value;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_CURRENCY_ADJUSTMENT;
	}
}
