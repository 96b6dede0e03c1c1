package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The specific operation being called is defined by the overridden getApiRestType().
 *
 */
public class TrackItemViewDetailRequest extends GetItemDetailsRequest {

	/**
	 * Adds no fields, so equality is whatever GetItemDetailsRequest defines.
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_ITEM_TRACKING_DETAILVIEW;
	}

}
