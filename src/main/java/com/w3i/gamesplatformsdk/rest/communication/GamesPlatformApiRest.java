package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Maps each platform resource to its relative URI and to the request and results classes used for
 * it. Some URIs are shared (user get, login get), so only the constant identifies the pair.
 */
public enum GamesPlatformApiRest {
	/**
	 * Resource to retrieve the category tree.
	 */
	GET_CATEGORY_TREE("Publisher/App/Category/Tree/Get", GetCategoryTreeRequest.class, GetCategoryTreeResults.class),

	/**
	 * Resource for retrieving a user's currency adjustment
	 */
	GET_CURRENCY_ADJUSTMENT("Publisher/App/Currency/Adjustment/Get", GetCurrencyAdjustmentRequest.class, GetCurrencyAdjustmentResults.class),

	/**
	 * Resource for redeeming a currency adjustment.
	 */
	PUT_CURRENCY_ADJUSTMENT_REDEEM("Publisher/App/Currency/Adjustment/Redeem/Put", RedeemAdjustmentRequest.class, RedeemAdjustmentResults.class),

	/**
	 * Resource for retrieving all currencies of an application
	 */
	GET_CURRENCY_ALL("Publisher/App/Currency/All/Get", GetCurrenciesRequest.class, GetCurrenciesResults.class),

	/**
	 * Resource for retrieving item details.
	 */
	GET_ITEM_DETAILS("Publisher/App/Item/Details/Get", GetItemDetailsRequest.class, GetItemDetailsResults.class),

	/**
	 * Resource for retrieving iTunes Product IDs of items.
	 */
	GET_ITEM_ITUNESPRODUCTSIDS("Publisher/App/Item/ITunesProductIds/Get", null, null),

	/**
	 * Resource for tracking a purchase on an item.
	 */
	PUT_ITEM_PURCHASE("Publisher/App/Item/Purchase/Put", TrackItemPurchaseRequest.class, TrackItemPurchaseResults.class),

	/**
	 * Resource for validating a purchase.
	 */
	GET_ITEM_VALIDATE_PURCHASE("Publisher/App/Item/Purchase/Validate/Get", null, null),

	/**
	 * Resource to retrieve the store tree.
	 */
	GET_STORE_TREE("Publisher/App/Store/Tree/Get", GetStoreTreeRequest.class, GetStoreTreeResults.class),

	/**
	 * Resource to track a Category click.
	 */
	PUT_CATEGORY_TRACKING_CLICK("Publisher/App/Tracking/Category/Click/Put", TrackCategoryClickRequest.class, TrackCategoryClickResults.class),

	/**
	 * tracks an item detail view
	 */
	PUT_ITEM_TRACKING_DETAILVIEW("Publisher/App/Tracking/Item/DetailView/Put", TrackItemViewDetailRequest.class, TrackItemViewDetailResults.class),

	/**
	 * tracks an item click
	 */
	PUT_ITEM_TRACKING_CLICK("Publisher/App/Tracking/Item/Click/Put", TrackItemClickRequest.class, TrackItemClickResults.class),

	/**
	 * Resource to track an error during the purchase of an In App Purchase item.
	 */
	PUT_ITEM_TRACKING_INAPPPURCHASE_PURCHASE_ERROR("Publisher/App/Tracking/Item/InAppPurchase/Purchase/Error/Put", null, null),

	/**
	 * Resource to track item views.
	 */
	PUT_ITEM_TRACKING_VIEW("Publisher/App/Tracking/Item/View/Put", TrackItemViewRequest.class, TrackItemViewResults.class),

	/**
	 * Resource to track a store view.
	 */
	PUT_STORE_TRACKING_VIEW("Publisher/App/Tracking/Store/View/Put", TrackStoreViewRequest.class, TrackStoreViewResults.class),

	/**
	 * Resource to set the end time for a session.
	 */
	PUT_SESSION_TRACKING_END("Tracking/Session/End/Put", EndSessionRequest.class, EndSessionResults.class),

	/**
	 * API to start session on tracking
	 */
	GET_SESSION_TRACKING("Tracking/Session/Get", CreateSessionRequest.class, CreateSessionResults.class),

	/**
	 * CreateAppUser HMAC
	 */
	GET_APP_USER_HMAC("Publisher/App/User/Get", CreateAppUserHMACRequest.class, CreateAppUserHMACResults.class),

	/**
	 * CreateAppUser Facebook
	 */
	GET_APP_USER_FACEBOOK("Publisher/App/User/Get", CreateAppUserFacebookRequest.class, CreateAppUserFacebookResults.class),

	/**
	 * CreateAppUser And authenticate it with Facebook
	 */
	PUT_AUTHMODE_FACEBOOK("Publisher/App/User/AuthMode/Facebook/Put", CreateAppUserFacebookRequest2.class, CreateAppUserFacebookResults2.class),

	/**
	 * Login user HMAC
	 */
	GET_LOGIN_HMAC("Publisher/App/User/Login/Get", LoginHMACRequest.class, LoginHMACResults.class),

	/**
	 * Login user Facebook
	 */
	GET_LOGIN_FACEBOOK("Publisher/App/User/Login/Get", LoginFacebookRequest.class, LoginFacebookResults.class),

	/**
	 * GetAppUserData
	 */
	GET_APP_USER_DATA("Publisher/App/User/Data/Get", GetAppUserDataRequest.class, GetAppUserDataResults.class),

	/**
	 * PutAppUserData
	 */
	PUT_APP_USER_DATA("Publisher/App/User/Data/Put", PutAppUserDataRequest.class, PutAppUserDataResults.class),

	/**
	 * GetAppUserBalanceChanges
	 */
	GET_APP_USER_BALANCE_CHANGES("Publisher/App/User/Balance/Changes/Get", GetAppUserBalanceChangesRequest.class, GetAppUserBalanceChangesResults.class),

	/**
	 * GetAppUserBalance
	 */
	GET_APP_USER_BALANCE("Publisher/App/User/Balance/Get", GetAppUserBalanceRequest.class, GetAppUserBalanceResults.class),

	/**
	 * PutAppUserBalance
	 */
	PUT_APP_USER_BALANCE("Publisher/App/User/Balance/Put", PutAppUserBalanceRequest.class, PutAppUserBalanceResults.class),

	/**
	 * Resource to track the level of the current app user.
	 */
	PUT_APP_USER_LEVEL("Publisher/App/User/Level/Put", TrackAppUserLevelRequest.class, TrackAppUserLevelResults.class),
	
	/**
	 * Resource to logout user.
	 */
	GET_LOGOUT("Publisher/App/User/Logout/Get", GetLogoutRequest.class, GetLogoutResults.class);

	/** The URI. */
	private String URI;
	
	/** The request class. */
	private Class<? extends GamesPlatformRequest> requestClass;
	
	/** The results class. */
	private Class<? extends GamesPlatformResults> resultsClass;

	/**
	 * Instantiates a new games platform api rest.
	 *
	 * @param URI the uri
	 * @param reqClass the req class
	 * @param resClass the res class
	 */
	private GamesPlatformApiRest(String URI, Class<? extends GamesPlatformRequest> reqClass, Class<? extends GamesPlatformResults> resClass) {
		// All three fields are set only here and have no setters, so each constant's mapping stays
		// fixed.
		this.URI = URI;
		this.requestClass = reqClass;
		this.resultsClass = resClass;
	}

	/**
	 * Gets the uRI.
	 *
	 * @return the uRI
	 */
	public String getURI() {
		// A relative path; no scheme or host is part of it.
		return this.URI;
	}

	/**
	 * Gets the request class.
	 *
	 * @return the request class
	 */
	public Class<? extends GamesPlatformRequest> getRequestClass() {
		// Null for the constants declared without classes: iTunes product ids, purchase validation
		// and in-app purchase error.
		return this.requestClass;
	}

	/**
	 * Gets the results class.
	 *
	 * @return the results class
	 */
	public Class<? extends GamesPlatformResults> getResultsClass() {
		// Null for the same three constants as the request class.
		return resultsClass;
	}

}
