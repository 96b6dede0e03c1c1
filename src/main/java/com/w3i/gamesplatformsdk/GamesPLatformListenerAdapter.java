/*
 * Gives each GamesPlatformListener callback an empty body. A caller can pass a subclass to the SDK
 * managers and override only the results it cares about, while callbacks left untouched simply
 * discard their outcome.
 */
package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import java.util.List;

/**
 * Because the class is concrete it must keep one method per interface method, so a callback added
 * to GamesPlatformListener needs an empty body here too or this class stops compiling.
 */
public class GamesPLatformListenerAdapter implements GamesPlatformListener {

	public void createSessionCompleted(boolean success, long sessionId, Throwable exception) {

	}

	public void endSessionCompleted(boolean success, Throwable exception) {

	}

	/**
	 * CurrencyManager calls this with success true and a null exception when it answers from its
	 * cached list, so an override can run synchronously inside getCurrencies rather than after a
	 * network task.
	 */
	public void getCurrenciesCompleted(boolean success, Throwable exception, List<Currency> currencies) {

	}

	public void getStoreTreeCompleted(boolean success, Throwable exception, List<Category> store) {

	}

	public void getCategoryTreeCompleted(boolean success, Throwable exception, Category category) {

	}

	public void trackStoreViewCompleted(boolean success, Throwable exception) {

	}

	public void trackCategoryClickCompleted(boolean success, Throwable exception) {

	}

	public void trackItemViewCompleted(boolean success, Throwable exception) {

	}

	public void trackItemViewDetailCompleted(boolean success, Throwable exception) {

	}

	public void trackItemClickCompleted(boolean success, Throwable exception) {

	}

	/**
	 * By the time this runs with success true, BalanceManager has already applied the adjustments
	 * and saved the balances, so an override only observes the outcome.
	 */
	public void getCurrencyAdjustmentsCompleted(boolean success, Throwable exception, List<CurrencyAdjustment> adjustments) {

	}

	public void redeemAdjustmentCompleted(boolean success, Throwable exception) {

	}

	public void getItemDetailsCompleted(boolean success, Throwable exception, Item item) {

	}

	public void trackItemPurchaseCompleted(boolean success, Throwable exception) {

	}

	public void purchaseFromMarketCompleted(boolean success, Throwable exception) {

	}

	public void createFacebookLoginCompleted(boolean success, Throwable exception, Long appUserId) {

	}

	public void createHMACLoginCompleted(boolean success, Throwable exception, Long appUserId, String HMACPrivateKey) {

	}

	public void loginHMACCompleted(boolean success, Throwable exception, String authToken) {

	}

	public void loginFacebookCompleted(boolean success, Throwable exception, String authToken) {

	}

	public void logoutCompleted(boolean success, Throwable exception) {

	}

	public void getAppUserDataCompleted(boolean success, Throwable exception, String appUserData) {

	}

	public void upgradeFacebookLoginCompleted(boolean success, Throwable exception, Long appUserId) {

	}

	public void storeAppUserDataCompleted(boolean success, Throwable exception) {

	}

	public void trackAppUserLevelCompleted(boolean success, Throwable exception) {

	}

}
