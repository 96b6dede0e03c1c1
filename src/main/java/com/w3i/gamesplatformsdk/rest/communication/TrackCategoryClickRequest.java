package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The specific operation being called is defined by the overridden getApiRestType().
 *
 */
public class TrackCategoryClickRequest extends GetCategoryTreeRequest {

	/**
	 * Adds no fields, so equality is whatever GetCategoryTreeRequest defines.
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_CATEGORY_TRACKING_CLICK;
	}

	
	
}
