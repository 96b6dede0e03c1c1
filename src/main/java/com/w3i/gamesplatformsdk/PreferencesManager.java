package com.w3i.gamesplatformsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.w3i.gamesplatformsdk.rest.entities.Currency;

/**
 * This class provides access to the shared preferences datastore in order to
 * store and retrieve permanently shared preferences.
 */
public class PreferencesManager {

	/** The shared preferences file name. */
	private static final String SHARED_PREFERENCES_NAME = "com.w3i.gamesplatformsdk";

	/** The id of the most recently saved user session id. */
	private static final String LAST_SESSION_ID_KEY = "previousSessionId";

	/** The most recently saved user session id default value. */
	private static final long LAST_SESSION_ID_DEFAULT_VALUE = 0;

	/** The DateTime (UTC) of the most recently saved user session. */
	private static final String LAST_SESSION_CLOSED_AT_KEY = "previousSessionEndTimeUTC";

	/** The DateTime (UTC) of the most recently saved user session default value. */
	private static final long LAST_SESSION_CLOSED_AT_DEFAULT_VALUE = 0;

	/**
	 * The prefix name that identifies currently stored money balance, followed
	 * by the Id of the currency type.
	 */
	private static final String USER_BALANCE_KEY = "userBalance_";

	/** The default user balance value. */
	private static final long USER_BALANCE_DEFAULT_VALUE = 0;

	/** The DateTime (UTC) of the most recently stored adjustment. */
	private static final String PREVIOUS_ADJUSTMENT_DATE_KEY = "previousAdjustmentDateTime";

	/** The DateTime (UTC) of the most recently stored adjustment default value. */
	private static final long PREVIOUS_ADJUSTMENT_DATE_DEFAULT_VALUE = 0;

	private static final String DB_INITIALIZED = "db_initialized";
	
	//LOGIN TYPES
	private static final String LOGIN_TYPE_KEY = "loginType";
	private static final Integer LOGIN_TYPE_DEFAULT_VALUE = 0;
	//HMAC LOGIN TYPE
	private static final String HMAC_KEY = "hmacKey";
	private static final String HMAC_DEFAULT_VALUE = "";
	private static final String APP_USER_ID_KEY = "appUserId";
	private static final Long APP_USER_DEFAULT_VALUE = 0L;
	//FB LOGIN TYPE
	private static final String FB_ACCESS_TOKEN_KEY = "accessToken";
	private static final String FB_ACCESS_TOKEN_DEFAULT_VALUE = "";
	private static final String FB_ACCESS_TOKEN_EXPIRES_KEY = "accessTokenExpires";
	private static final Long FB_ACCESS_TOKEN__EXPIRES_DEFAULT_VALUE = 0L;
	
	/** The helper instance. */
	private static PreferencesManager preferenceManager;

	/** The android shared preferences instance. */
	private SharedPreferences sharedPreferences;
	

	/**
	 * Instantiates a new preferences manager.
	 * 
	 * @param context
	 *            the android context.
	 */
	private PreferencesManager(Context context) {
		// Every instance reads and writes the same private preferences file, so values stored here
		// survive destroyInstance and a later createInstance.
		sharedPreferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Creates the PreferencesManager instance.
	 * 
	 * @param context
	 *            the android context.
	 */
	public static synchronized void createInstance(Context context) {
		// Only the first context is used; later calls are ignored until destroyInstance runs.
		if (preferenceManager == null) {
			preferenceManager = new PreferencesManager(context);
		}
	}

	/**
	 * Destroys the PreferencesManager instance.
	 */
	public static synchronized void destroyInstance() {
		if (preferenceManager != null) {
			// Any reference kept from getInstance throws NullPointerException on its next call,
			// since every method goes through this field.
			preferenceManager.sharedPreferences = null;
			preferenceManager = null;
		}
	}

	/**
	 * Gets the single PreferencesManager instance.
	 * 
	 * @return the single PreferencesManager instance.
	 */
	public static PreferencesManager getInstance() {
		// Returns null before createInstance and after destroyInstance, so callers must create the
		// instance first.
		return preferenceManager;
	}

	/**
	 * Prevents cloning the single preference manager instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	// Previous attempted session Id
	/**
	 * Gets the previous attempted session id.
	 * 
	 * @return the previous attempted session id.
	 */
	public Long getPreviousSessionId() {
		// Returns 0 when no id is stored; SessionManager treats only a positive id as a real
		// previous session.
		return sharedPreferences.getLong(LAST_SESSION_ID_KEY,
				LAST_SESSION_ID_DEFAULT_VALUE);
	}

	/**
	 * Gets the previous session closed date and time.
	 * 
	 * @return the previous session closed date and time.
	 */
	public Long getPreviousSessionClosedTime() {
		return sharedPreferences.getLong(LAST_SESSION_CLOSED_AT_KEY,
				LAST_SESSION_CLOSED_AT_DEFAULT_VALUE);
	}

	/**
	 * Stores the previous attempted session id.
	 * 
	 * @param id
	 *            the previous session id.
	 * @return true, if successful
	 */
	public boolean storePreviousSessionId(Long id) {
		// commit writes synchronously and returns false if the write fails. A null id throws
		// NullPointerException when unboxed for putLong; the same holds for the other Long, Float,
		// Integer and Boolean store methods.
		return sharedPreferences.edit().putLong(LAST_SESSION_ID_KEY, id)
				.commit();
	}

	/**
	 * Stores the previous session closed date and time.
	 * 
	 * @param time
	 *            the closed date and time of the session.
	 * @return true, if successful
	 */
	public boolean storePreviousSessionClosedTime(Long time) {
		return sharedPreferences.edit().putLong(LAST_SESSION_CLOSED_AT_KEY,
				time).commit();
	}

	/**
	 * Clears the previous session id from shared preferences file.
	 * 
	 * @return true, if successful
	 */
	public boolean clearPreviousSessionId() {
		return sharedPreferences.edit().remove(LAST_SESSION_ID_KEY).commit();
	}

	/**
	 * Clears the previous session closed time.
	 * 
	 * @return true, if successful
	 */
	public boolean clearPreviousSessionClosedTime() {
		return sharedPreferences.edit().remove(LAST_SESSION_CLOSED_AT_KEY)
				.commit();
	}

	/*
	 * Currency Balance
	 */

	/**
	 * Gets the current user balance for the passed in currency.
	 * 
	 * @param currency
	 *            the currency to get the balance for.
	 * @return the currency balance
	 */
	public Float getUserBalance(Currency currency) {
		// One key per currency, for example currency id 3 gives "userBalance_3". The long default
		// widens to 0.0f, which is returned when nothing is stored.
		return sharedPreferences.getFloat(USER_BALANCE_KEY + currency.getId(),
				USER_BALANCE_DEFAULT_VALUE);
	}

	/**
	 * Stores the user balance for the passed in currency.
	 * 
	 * @param currency
	 *            the currency to stored the balance for.
	 * @param balance
	 *            the balance to store.
	 * @return true, if successful
	 */
	public boolean storeUserBalance(Currency currency, Float balance) {
		return sharedPreferences.edit()
				.putFloat(USER_BALANCE_KEY + currency.getId(), balance)
				.commit();
	}

	/**
	 * Clears the user balance for the passed in currency.
	 * 
	 * @param currency
	 *            the currency to clear the balance for.
	 * @return true, if successful
	 */
	public boolean clearUserBalance(Currency currency) {
		// Removes only this currency's key; balances of other currencies stay.
		return sharedPreferences.edit()
				.remove(USER_BALANCE_KEY + currency.getId()).commit();
	}

	/**
	 * Gets the previous adjustment date and time.
	 * 
	 * @return the previous adjustment date and time.
	 */
	public Long getPreviousAdjustmentDateTime() {
		return sharedPreferences.getLong(PREVIOUS_ADJUSTMENT_DATE_KEY,
				PREVIOUS_ADJUSTMENT_DATE_DEFAULT_VALUE);
	}

	/**
	 * Stores the previous adjustment date and time.
	 * 
	 * @param time
	 *            the previous adjustment date time.
	 * 
	 * @return true, if successful
	 */
	public boolean storePreviousAdjustmentDateTime(Long time) {
		return sharedPreferences.edit()
				.putLong(PREVIOUS_ADJUSTMENT_DATE_KEY, time).commit();
	}

	/**
	 * Clears the previous adjustment date and time.
	 * 
	 * @return true, if successful
	 */
	public boolean clearPreviousAdjustmentDateTime() {
		return sharedPreferences.edit().remove(PREVIOUS_ADJUSTMENT_DATE_KEY)
				.commit();
	}

	public boolean storeDBInitialized(Boolean init) {
		return sharedPreferences.edit().putBoolean(DB_INITIALIZED, init)
				.commit();
	}

	public boolean storeLoginType(Integer loginType) {
		return sharedPreferences.edit().putInt(LOGIN_TYPE_KEY,
				loginType).commit();
	}
	
	public Integer getLoginType() {
		// Returns 0 when no login type has been stored.
		return sharedPreferences.getInt(LOGIN_TYPE_KEY,
				LOGIN_TYPE_DEFAULT_VALUE);
	}
	
	public boolean storeAppUserId(Long longId) {
		return sharedPreferences.edit().putLong(APP_USER_ID_KEY,longId).commit();
	}
	
	public Long getAppUserId() {
		return sharedPreferences.getLong(APP_USER_ID_KEY, APP_USER_DEFAULT_VALUE);
	}
	
	public boolean storeHMACPrivateKey(String key) {
		return sharedPreferences.edit().putString(HMAC_KEY, key).commit();
	}
	
	public String getHMACPrivateKey() {
		// Returns an empty string when no key has been stored.
		return sharedPreferences.getString(HMAC_KEY, HMAC_DEFAULT_VALUE);
	}
	
	public boolean clearHMACLogin() {
		// All three removals go into one editor and one commit, so they are written together.
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//clear loginType field
		editor.remove(LOGIN_TYPE_KEY);
		//clear app user id field
		editor.remove(APP_USER_ID_KEY);
		//clear HMACPrivateKey
		editor.remove(HMAC_KEY);
		return editor.commit(); 
	}
	
	/**
	 * Returns an empty string when no token has been stored.
	 */
	public String getAccessToken() {
		return sharedPreferences.getString(FB_ACCESS_TOKEN_KEY, FB_ACCESS_TOKEN_DEFAULT_VALUE);
	}
	
	public Long getAccessTokenExpires() {
		// Returns 0 when no expiry has been stored.
		return sharedPreferences.getLong(FB_ACCESS_TOKEN_EXPIRES_KEY, FB_ACCESS_TOKEN__EXPIRES_DEFAULT_VALUE);
	}
	
	public Boolean storeAccessToken(String accessToken) {
		return sharedPreferences.edit().putString(FB_ACCESS_TOKEN_KEY, accessToken).commit();
	}
	
	public Boolean storeAccessTokenExpires(Long expires) {
		return sharedPreferences.edit().putLong(FB_ACCESS_TOKEN_EXPIRES_KEY, expires).commit();
	}
	
	/**
	 * The login type and app user id keys are shared with the HMAC login, so clearing either login
	 * removes them for both.
	 */
	public boolean clearFacebookLogin() {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		//clear loginType field
		editor.remove(LOGIN_TYPE_KEY);
		//clear app user id field
		editor.remove(APP_USER_ID_KEY);
		//clear FacebookLogin fields
		editor.remove(FB_ACCESS_TOKEN_KEY);
		editor.remove(FB_ACCESS_TOKEN_EXPIRES_KEY);
		
		return editor.commit();
	}
	
}
