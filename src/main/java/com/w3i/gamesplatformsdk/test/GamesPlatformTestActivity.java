/*
 * Builds the SDK singleton from the launching Intent's extras, then routes each button click to
 * one SDK call that shares a single listener. Each click rereads the store, category, item and
 * Facebook app id extras. The two delete buttons clear stored preferences directly instead of
 * calling the SDK. The last button forwards all extras to the store screen.
 */
package com.w3i.gamesplatformsdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.w3i.gamesplatformsdk.GamesPlatformSDK;
import com.w3i.gamesplatformsdk.PreferencesManager;
import com.w3i.gamesplatformsdk.R;
import com.w3i.gamesplatformsdk.ui.StoreUI;

import java.util.Collections;

/**
 * The SDK's test screen: one button per SDK call, each answered through GamesPlatformListenerImpl.
 * Its settings are the Intent extras of StoreUI (publisher, app, URL, public key, and the Store,
 * Category and Item the buttons act on), plus the Facebook app id.
 */
public class GamesPlatformTestActivity extends Activity implements View.OnClickListener {

	public static final String FACEBOOK_APP_EXTRA_KEY = "FacebookAppId";
	/**
	 * A fixed JSON string sent as the app user data by the put button.
	 */
	private static final String USER_DATA = "{\"level\":1}";

	/**
	 * Each id here gets this activity as its click listener in onCreate, so a button missing from
	 * this list stays inert. An id listed here but without a branch in onClick would be clicked to
	 * no effect.
	 */
	private static final int[] BUTTONS = { R.id.startSessionBtn, R.id.endSessionBtn, R.id.getCurrenciesBtn,
			R.id.getCurrencyAdjBtn, R.id.redeemAdjBtn, R.id.getStoreBtn, R.id.getCategoryBtn, R.id.getItemBtn,
			R.id.trackStoreBtn, R.id.trackCategoryBtn, R.id.trackItemsBtn, R.id.trackItemBtn, R.id.trackItemClickBtn,
			R.id.createLocalUser, R.id.deleteLocalUser, R.id.loginLocalUser, R.id.logoutLocalUser, R.id.upgradeFBUser,
			R.id.createFBUser, R.id.deleteFBUser, R.id.loginFBUser, R.id.logoutFBUser, R.id.putUserData,
			R.id.getUserData, R.id.showStoreUI };

	private GamesPlatformSDK sdk;
	private GamesPlatformListenerImpl listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Intent intent = getIntent();
		// The instance must exist before getInstance on the next line. The URL and market key
		// extras are passed as read, and getStringExtra yields null when they are absent.
		GamesPlatformSDK.createInstance(intent.getIntExtra(StoreUI.PUB_EXTRA_KEY, StoreUI.PUB_DEFAULT),
				intent.getIntExtra(StoreUI.APP_EXTRA_KEY, StoreUI.APP_DEFAULT), intent.getStringExtra(StoreUI.REST_EXTRA_KEY),
				intent.getStringExtra(StoreUI.MARKET_EXTRA_KEY), this);
		sdk = GamesPlatformSDK.getInstance();
		listener = new GamesPlatformListenerImpl(this);
		for (int id : BUTTONS) {
			// findViewById returns null for an id missing from the layout, and that would throw
			// here.
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		int store = intent.getIntExtra(StoreUI.STORE_EXTRA_KEY, StoreUI.STORE_DEFAULT);
		Long category = intent.getLongExtra(StoreUI.CATEGORY_EXTRA_KEY, StoreUI.CATEGORY_DEAFULT);
		Long item = intent.getLongExtra(StoreUI.ITEM_EXTRA_KEY, StoreUI.ITEM_DEAFULT);
		String facebookAppId = intent.getStringExtra(FACEBOOK_APP_EXTRA_KEY);
		int id = v.getId();
		if (id == R.id.startSessionBtn) {
			sdk.createSession(listener);
		} else if (id == R.id.endSessionBtn) {
			sdk.endSession(listener);
		} else if (id == R.id.getCurrenciesBtn) {
			sdk.getCurrencies(listener);
		} else if (id == R.id.getCurrencyAdjBtn) {
			sdk.getCurrencyAdjustments(listener);
		} else if (id == R.id.redeemAdjBtn) {
			sdk.redeemAdjustment(listener);
		} else if (id == R.id.getStoreBtn) {
			sdk.getStore(store, listener);
		} else if (id == R.id.getCategoryBtn) {
			sdk.getCategory(category, listener);
		} else if (id == R.id.getItemBtn) {
			sdk.getItem(item, listener);
		} else if (id == R.id.trackStoreBtn) {
			sdk.trackStore(store, null, listener);
		} else if (id == R.id.trackCategoryBtn) {
			sdk.trackCategory(category, listener);
		} else if (id == R.id.trackItemsBtn) {
			// Wraps the single configured item in a list, so trackItems sends exactly one id.
			sdk.trackItems(Collections.singletonList(item), listener);
		} else if (id == R.id.trackItemBtn) {
			sdk.trackItem(item, listener);
		} else if (id == R.id.trackItemClickBtn) {
			sdk.trackItemClick(item, listener);
		} else if (id == R.id.createLocalUser) {
			sdk.createHMACLogin(listener);
		} else if (id == R.id.deleteLocalUser) {
			// Clears only the locally stored HMAC login; no request is made and the listener is
			// never called.
			PreferencesManager.getInstance().clearHMACLogin();
		} else if (id == R.id.loginLocalUser) {
			sdk.loginHMAC(listener);
		} else if (id == R.id.logoutLocalUser) {
			sdk.logoutHMAC(listener);
		} else if (id == R.id.upgradeFBUser) {
			sdk.upgradeFacebookLogin(this, facebookAppId, listener);
		} else if (id == R.id.createFBUser) {
			sdk.createFacebookLogin(this, facebookAppId, listener);
		} else if (id == R.id.deleteFBUser) {
			PreferencesManager.getInstance().clearFacebookLogin();
		} else if (id == R.id.loginFBUser) {
			sdk.loginFacebook(this, facebookAppId, listener);
		} else if (id == R.id.logoutFBUser) {
			sdk.logoutFacebook(listener);
		} else if (id == R.id.putUserData) {
			sdk.storeAppUserData(USER_DATA, listener);
		} else if (id == R.id.getUserData) {
			sdk.getAppUserData(listener);
		} else if (id == R.id.showStoreUI) {
			// Copies every extra of this Intent, so the store screen starts with the same
			// publisher, app, URL, key and target ids.
			startActivity(new Intent(this, StoreUI.class).putExtras(intent));
		}
	}
}
