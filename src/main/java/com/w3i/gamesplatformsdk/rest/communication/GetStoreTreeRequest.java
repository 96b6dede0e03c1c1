package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Asks for the store tree of one root category type.
 */
public class GetStoreTreeRequest extends OnlySessionRequest {

	protected Integer RootCategoryType;

	public Integer getRootCategoryType() {
		return RootCategoryType;
	}

	public void setRootCategoryType(Integer rootCategoryType) {
		RootCategoryType = rootCategoryType;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_STORE_TREE;
	}
}
