package com.w3i.gamesplatformsdk;

import android.app.Activity;
import android.content.Context;

import com.w3i.gamesplatformsdk.device.DeviceManager;
import com.w3i.gamesplatformsdk.rest.RestClient;
import com.w3i.gamesplatformsdk.rest.RestServiceManager;
import com.w3i.gamesplatformsdk.rest.entities.Currency;

import java.util.List;
import java.util.Map;

/**
 * The entry point for all the common actions towards the controller. The class is a private singleton,
 * to base all the requests behaviors. It has static methods used to manage its lifecycle like createInstance() and destroyInstance()
 */
public final class GamesPlatformSDK {

	/**
	 * This is the singleton instance of the GamesPlatformSDK.
	 */
	private static GamesPlatformSDK gamesPlatformSDK;

	/**
	 * This is the constructor of GamesPlatformSDK. To instantiate a correct GamesPlatformSDK is
	 * needed to provide the correct Publisher and App Ids given by the platform controller.
	 * The URL is the complete post to the rest service.
	 * The android SDK also needs a BASE64-encoded public key in order to check the in-app purchase transation. 
	 * 
	 * @param publisherId the publisher Id given by the platform controller.
	 * @param appId the app Id given by the platform controller.
	 * @param urlRestService the complete path of the rest service.
	 * @param base64EncodedPublicKey the BASE64-encoded of the publisher public key which it is needed to complete the in-app purchase transations.
	 * @param context the context of the calling activity.
	 */
	private GamesPlatformSDK(int publisherId, int appId, String urlRestService, String base64EncodedPublicKey, Context context) {

		// Initialize singleton objects belonging to the SDK.
		DeviceManager.createInstance(context.getApplicationContext());
		// Each manager receives the application context, which outlives the Activity context
		// passed in.
		PreferencesManager.createInstance(context.getApplicationContext());
		RestServiceManager.createInstance(urlRestService, new RestClient());
		TaskManager.createInstance();
		// SessionManager takes appId before publisherId, the reverse of this constructor's
		// parameter order.
		SessionManager.createInstance(appId, publisherId);
		StoreManager.createInstance();
		TrackManager.createInstance();
		CurrencyManager.createInstance();
		BalanceManager.createInstance();
		// The package name comes from the application context.
		MarketManager.createInstance(base64EncodedPublicKey, context.getApplicationContext().getPackageName());
		LoginManager.createInstance();
		UserDataManager.createInstance();
	}

	/**
	 * Instance the singleton of GamesPlatformSDK and create all necessary manager.
	 * @param publisherId the publisher Id given by the platform controller.
	 * @param appId the app Id given by the platform controller.
	 * @param urlRestService the complete path of the rest service.
	 * @param base64EncodedPublicKey the BASE64-encoded of the publisher public key which it is needed to complete the in-app purchase transations.
	 * @param context the context of the calling activity.
	 */
	public static synchronized void createInstance(int publisherId, int appId, String urlRestService, String base64EncodedPublicKey, Context context) {
		// While an instance exists, later calls with other ids, URL or key are ignored. Call
		// destroyInstance first to change them.
		if (gamesPlatformSDK == null) {
			gamesPlatformSDK = new GamesPlatformSDK(publisherId, appId, urlRestService, base64EncodedPublicKey, context);
		}
	}

	/**
	 * Destroy the singleton and all its managers.
	 */
	public static synchronized void destroyInstance() {
		if (gamesPlatformSDK != null) {
			// Every manager created in the constructor is destroyed here, though not in the same
			// order.
			DeviceManager.destroyInstance();
			PreferencesManager.destroyInstance();
			TaskManager.destroyInstance();
			RestServiceManager.destroyInstance();
			SessionManager.destroyInstance();
			StoreManager.destroyInstance();
			TrackManager.destroyInstance();
			CurrencyManager.destroyInstance();
			BalanceManager.destroyInstance();
			MarketManager.destroyInstance();
			LoginManager.destroyInstance();
			UserDataManager.destroyInstance();
			// A reference kept from getInstance() still works as an object, but its forwarding
			// calls reach managers such as CurrencyManager whose getInstance() now returns null.
			gamesPlatformSDK = null;
		}
	}

	/**
	 * Returns, if any, the current instance of the GamesPlatformSDK that is initialized during createInstance().
	 * 
	 * @return an instance of the GamesPlatformSDK, null if not previously created.
	 */
	public static GamesPlatformSDK getInstance() {
		// Not synchronized. Returns null before createInstance or after destroyInstance.
		return gamesPlatformSDK;
	}

	/**
	 * Disable cloning of the object.
	 */
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	// PUBLIC METHODS

	/**
	 * Alias for SessionManager.getInstance().createSession().
	 * @see SessionManager#createSession(GamesPlatformListener).
	 */
	public void createSession(GamesPlatformListener listener) {
		// Like the other forwarding methods, this assumes createInstance has run and does not
		// check getInstance() for null.
		SessionManager.getInstance().createSession(listener);
	}

	/**
	 * Alias for SessionManager.getInstance().endSession().
	 * @see SessionManager#endSession(GamesPlatformListener).
	 */
	public void endSession(GamesPlatformListener listener) {
		SessionManager.getInstance().endSession(listener);
	}

	/**
	 * Alias for CurrencyManager.getInstance().getCurrencies().
	 * @see CurrencyManager#getCurrencies(GamesPlatformListener).
	 */
	public void getCurrencies(GamesPlatformListener listener) {
		CurrencyManager.getInstance().getCurrencies(listener);
	}

	/**
	 * Alias for CurrencyManager.getInstance().getCurrencyAdjustments().
	 * @see CurrencyManager#getCurrencyAdjustments(GamesPlatformListener).
	 */
	public void getCurrencyAdjustments(GamesPlatformListener listener) {
		CurrencyManager.getInstance().getCurrencyAdjustments(listener);
	}
	
	/**
	 * Alias for CurrencyManager.getInstance().redeemAdjustment().
	 * @see CurrencyManager#redeemAdjustment(GamesPlatformListener).
	 */
	public void redeemAdjustment(GamesPlatformListener listener) {
		CurrencyManager.getInstance().redeemAdjustment(listener);
	}

	/**
	 * Alias for StoreManager.getInstance().getStore().
	 * @see StoreManager#getStore(int, GamesPlatformListener).
	 */
	public void getStore(int type, GamesPlatformListener listener) {
		StoreManager.getInstance().getStore(type, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackStore().
	 * @see TrackManager#trackStore(Integer, String, GamesPlatformListener).
	 */
	public void trackStore(Integer type, String customStoreId, GamesPlatformListener listener) {
		TrackManager.getInstance().trackStore(type, customStoreId, listener);
	}

	/**
	 * Alias for StoreManager.getInstance().getCategory().
	 * @see StoreManager#getCategory(Long, GamesPlatformListener).
	 */
	public void getCategory(Long categoryId, GamesPlatformListener listener) {
		StoreManager.getInstance().getCategory(categoryId, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackCategory().
	 * @see TrackManager#trackCategory(Long, GamesPlatformListener).
	 */
	public void trackCategory(Long categoryId, GamesPlatformListener listener) {
		TrackManager.getInstance().trackCategory(categoryId, listener);
	}

	/**
	 * Alias for StoreManager.getInstance().getItem().
	 * @see StoreManager#getItem(Long, GamesPlatformListener).
	 */
	public void getItem(Long itemId, GamesPlatformListener listener) {
		StoreManager.getInstance().getItem(itemId, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackItems().
	 * @see TrackManager#trackItems(List, GamesPlatformListener).
	 */
	public void trackItems(List<Long> itemIds, GamesPlatformListener listener) {
		TrackManager.getInstance().trackItems(itemIds, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackItemViewDetail().
	 * @see TrackManager#trackItemViewDetail(Long, GamesPlatformListener).
	 */
	public void trackItem(Long itemId, GamesPlatformListener listener) {
		TrackManager.getInstance().trackItemViewDetail(itemId, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackItemClick().
	 * @see TrackManager#trackItemClick(Long, GamesPlatformListener).
	 */
	public void trackItemClick(Long itemId, GamesPlatformListener listener) {
		TrackManager.getInstance().trackItemClick(itemId, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackItemPurchase().
	 * @see TrackManager#trackItemPurchase(Long, Long, Map, Map, GamesPlatformListener).
	 */
	public void trackItemPurchase(Long itemId, Long quantity, Map<Currency, Double> itemPrice, Map<Currency, Double> userBalance, GamesPlatformListener listener) {
		TrackManager.getInstance().trackItemPurchase(itemId, quantity, itemPrice, userBalance, listener);
	}

	/**
	 * Calls MarketManager.getInstance().purchase() once for each unit of quantity.
	 * @see MarketManager#purchase(Activity, Long, GamesPlatformListener).
	 */
	public void buyItemFromMarket(Activity context, Long itemId, Long quantity, GamesPlatformListener listener) {
		// quantity must not be null. Each unit starts a separate purchase with the same listener,
		// and a zero or negative quantity starts none.
		for (int i = 0; i < quantity; i++) {
			MarketManager.getInstance().purchase(context, itemId, listener);
		}
	}

	/**
	 * Alias for MarketManager.unbindService().
	 * @see MarketManager#unbindService().
	 */
	public void unbindService() {
		// Static on MarketManager, so it does not go through getInstance().
		MarketManager.unbindService();
	}

	/**
	 * Alias for LoginManager.getInstance().createFacebookLogin().
	 * @see LoginManager#createFacebookLogin(Activity, String, GamesPlatformListener).
	 */
	public void createFacebookLogin(Activity context, String appId, GamesPlatformListener listener) {
		LoginManager.getInstance().createFacebookLogin(context, appId, listener);
	}

	/**
	 * Alias for LoginManager.getInstance().upgradeToFacebookLogin().
	 * @see LoginManager#upgradeToFacebookLogin(Activity, String, GamesPlatformListener).
	 */
	public void upgradeFacebookLogin(Activity context, String appId, GamesPlatformListener listener) {
		LoginManager.getInstance().upgradeToFacebookLogin(context, appId, listener);
	}

	/**
	 * Alias for LoginManager.getInstance().createHMACLogin().
	 * @see LoginManager#createHMACLogin(GamesPlatformListener).
	 */
	public void createHMACLogin(final GamesPlatformListener listener) {
		LoginManager.getInstance().createHMACLogin(listener);
	}

	/**
	 * Alias for LoginManager.getInstance().loginHMAC().
	 * @see LoginManager#loginHMAC(GamesPlatformListener).
	 */
	public void loginHMAC(GamesPlatformListener listener) {
		LoginManager.getInstance().loginHMAC(listener);
	}

	/**
	 * Alias for LoginManager.getInstance().logout().
	 * @see LoginManager#logout(GamesPlatformListener).
	 */
	public void logoutHMAC(GamesPlatformListener listener) {
		// HMAC and Facebook logouts share the same LoginManager.logout call.
		logout(listener);
	}

	/**
	 * Alias for LoginManager.getInstance().loginFacebook().
	 * @see LoginManager#loginFacebook(Activity, String, GamesPlatformListener).
	 */
	public void loginFacebook(Activity context, String appId, GamesPlatformListener listener) {
		LoginManager.getInstance().loginFacebook(context, appId, listener);
	}

	/**
	 * Alias for LoginManager.getInstance().logout().
	 * @see LoginManager#logout(GamesPlatformListener).
	 */
	public void logoutFacebook(GamesPlatformListener listener) {
		logout(listener);
	}

	private void logout(GamesPlatformListener listener) {
		LoginManager.getInstance().logout(listener);
	}

	/**
	 * Alias for UserDataManager.getInstance().getAppUserData().
	 * @see UserDataManager#getAppUserData(GamesPlatformListener).
	 */
	public void getAppUserData(GamesPlatformListener listener) {
		UserDataManager.getInstance().getAppUserData(listener);
	}

	/**
	 * Alias for UserDataManager.getInstance().storeAppUserData().
	 * @see UserDataManager#storeAppUserData(String, GamesPlatformListener).
	 */
	public void storeAppUserData(String appUserData, GamesPlatformListener listener) {
		UserDataManager.getInstance().storeAppUserData(appUserData, listener);
	}

	/**
	 * Alias for TrackManager.getInstance().trackAppUserLevel().
	 * @see TrackManager#trackAppUserLevel(String, Long, GamesPlatformListener).
	 */
	public void trackAppUserLevel(String userLevel, Long itemPurchaseId, GamesPlatformListener listener) {
		TrackManager.getInstance().trackAppUserLevel(userLevel, itemPurchaseId, listener);
	}
}
