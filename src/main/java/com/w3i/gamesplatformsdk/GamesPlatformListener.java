/*
 * Declares the callbacks through which the SDK managers report the end of an asynchronous call;
 * each one carries a success flag, the Throwable behind a failure, and any fetched data. Callbacks
 * from queued tasks run from onPostExecute on the UI thread before TaskManager starts the next
 * task, so slow work in an implementation delays later requests.
 */
package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import java.util.List;

/**
 * This interface must be implemented by every platform user in order to get some feedback
 * from the platform core features. The listener will be called on successfully or not cases.
 */
public interface GamesPlatformListener {
	
	void createSessionCompleted(boolean success, long sessionId, Throwable exception);
	
	void endSessionCompleted(boolean success, Throwable exception);
	
	/**
	 * If currencies were never fetched and the request fails, currencies is null; a setup error
	 * caught before the task is queued arrives synchronously with success false.
	 */
	void getCurrenciesCompleted(boolean success, Throwable exception, List<Currency> currencies);
	
	void getStoreTreeCompleted(boolean success, Throwable exception, List<Category> store);
	
	void getCategoryTreeCompleted(boolean success, Throwable exception, Category category);
	
	void getItemDetailsCompleted(boolean success, Throwable exception, Item item);
	
	void trackStoreViewCompleted(boolean success, Throwable exception);
	
	void trackCategoryClickCompleted(boolean success, Throwable exception);
	
	void trackItemViewCompleted(boolean success, Throwable exception);
	
	void trackItemViewDetailCompleted(boolean success, Throwable exception);
	
	void trackItemClickCompleted(boolean success, Throwable exception);
	
	/**
	 * adjustments is null whenever success is false.
	 */
	void getCurrencyAdjustmentsCompleted(boolean success, Throwable exception, List<CurrencyAdjustment> adjustments);
	
	/**
	 * Reports only success or failure; the adjustment date sent is the one stored by the last
	 * successful getCurrencyAdjustments call.
	 */
	void redeemAdjustmentCompleted(boolean success, Throwable exception);
	
	void trackItemPurchaseCompleted(boolean success, Throwable exception);
	
	void purchaseFromMarketCompleted(boolean success, Throwable exception);
	
	void createFacebookLoginCompleted(boolean success, Throwable exception, Long AppUserId);
	
	void upgradeFacebookLoginCompleted(boolean success, Throwable exception, Long AppUserId);
	
	void createHMACLoginCompleted(boolean success, Throwable exception, Long AppUserId, String HMACPrivateKey);
	
	void loginHMACCompleted(boolean success, Throwable exception, String authToken);
	
	void loginFacebookCompleted(boolean success, Throwable exception, String authToken);
	
	void logoutCompleted(boolean success, Throwable exception);
	
	void getAppUserDataCompleted(boolean success, Throwable exception, String appUserData);
	
	void storeAppUserDataCompleted(boolean success, Throwable exception);

	void trackAppUserLevelCompleted(boolean success, Throwable exception);
}
