package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Tracks a view of the store of one root category type, or of a custom store.
 */
public class TrackStoreViewRequest extends OnlySessionRequest {

	protected Integer RootCategoryType;
	protected String CustomStoreId;

	public void setRootCategoryType(Integer rootCategoryType) {
		RootCategoryType = rootCategoryType;
	}

	public void setCustomStoreId(String customStoreId) {
		CustomStoreId = customStoreId;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_STORE_TRACKING_VIEW;
	}
}
