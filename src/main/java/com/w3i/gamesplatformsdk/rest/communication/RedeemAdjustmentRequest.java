package com.w3i.gamesplatformsdk.rest.communication;

import java.util.Date;

/**
 * Redeems the currency adjustments made up to the given date.
 */
public class RedeemAdjustmentRequest extends OnlySessionRequest {

	protected Date AdjustmentDateTime;

	public void setAdjustmentDateTime(Date value) {
		AdjustmentDateTime = value;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_CURRENCY_ADJUSTMENT_REDEEM;
	}
}
