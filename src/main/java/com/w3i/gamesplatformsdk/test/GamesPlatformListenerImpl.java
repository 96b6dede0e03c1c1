/*
 * Implements the SDK callback interface by reporting the outcome of each platform call. Each
 * callback builds a "done" or "failed" message from its success flag and shows it as a short Toast
 * in the stored activity. Most callbacks also write that message to the SDK log. Failure details
 * are logged only when the flag is false and an exception was passed. Result payloads are ignored
 * except the session id and the app user data response. The only state is the activity reference,
 * so no callback depends on another having run first.
 */
package com.w3i.gamesplatformsdk.test;

import android.app.Activity;
import android.widget.Toast;

import com.w3i.gamesplatformsdk.GamesPlatformListener;
import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import java.util.List;

public class GamesPlatformListenerImpl implements GamesPlatformListener {

	/**
	 * Context for every Toast this listener shows; the reference is kept for as long as the
	 * listener lives.
	 */
	private Activity act;
	
	
	public GamesPlatformListenerImpl(Activity act) {
		this.act = act;
	}

	/**
	 * The session id appears in the message only on success, for example "Create session done:
	 * 42". On failure the text is "Create session failed.".
	 */
	@Override
	public void createSessionCompleted(boolean hasSessionCompleted, long sessionId, Throwable exception) {
		
		Log.i("Create session " + (
				hasSessionCompleted ? ("done: " + sessionId) : "failed."
		));
		Toast.makeText(act, (
				"Create session " + (
						hasSessionCompleted ? ("done: " + sessionId) : "failed."
				)), Toast.LENGTH_SHORT).show();				
		if(!hasSessionCompleted && exception != null){
			// A GamesPlatformException's complete message is logged before the stack trace. A null
			// message is logged as an empty string.
			if(exception instanceof GamesPlatformException){
				String str = ((GamesPlatformException)exception).getCompleteMessage();
				Log.e(str != null ? str : "");
			}
			// The stack trace is logged for every failed session that has an exception, whatever
			// the exception's type.
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Follows the same pattern as session creation but has no id to show. A failure with an
	 * exception logs only its stack trace.
	 */
	@Override
	public void endSessionCompleted(boolean hasSessionEnded, Throwable exception) {
		Log.i("End session " + (
				hasSessionEnded ? ("done.") : ("failed.")
		));
		Toast.makeText(act, ("End session " + (
				hasSessionEnded ? ("done.") : ("failed.")
		)), Toast.LENGTH_SHORT).show();

		if(!hasSessionEnded && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The currency list is not read; only the flag and the exception affect the output.
	 */
	@Override
	public void getCurrenciesCompleted(boolean hasGetCurrenciesCompleted, Throwable exception, List<Currency> getCurrenciesResponse) {
		Log.i("Get currencies " + (hasGetCurrenciesCompleted ? "done." : "failed."));
		Toast.makeText(act, "Get currencies " + (hasGetCurrenciesCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetCurrenciesCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The returned category list is not used; only the outcome is reported.
	 */
	@Override
	public void getStoreTreeCompleted(boolean hasGetStoreCompleted, Throwable exception, List<Category> getStoreResponse) {
		Log.i("Get store " + ( hasGetStoreCompleted ? "done." : "failed."));
		Toast.makeText(act, "Get store " + ( hasGetStoreCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetStoreCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The returned category is ignored, and the outcome is reported in the same way as the other
	 * fetch callbacks.
	 */
	@Override
	public void getCategoryTreeCompleted(boolean hasGetCategoryCompleted, Throwable exception, Category category) {
		Log.i("Get category " + (hasGetCategoryCompleted ? "done." : "failed."));
		Toast.makeText(act, "Get category " + (hasGetCategoryCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetCategoryCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * This callback and the next three tracking callbacks differ only in their message prefix.
	 * Each logs and toasts the same text.
	 */
	@Override
	public void trackStoreViewCompleted(boolean hasTrackViewCompleted, Throwable exception) {
		Log.i("Track store " + (hasTrackViewCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track store " + (hasTrackViewCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackViewCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	@Override
	public void trackCategoryClickCompleted(boolean hasTrackViewCompleted, Throwable exception) {
		Log.i("Track category " + (hasTrackViewCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track category " + (hasTrackViewCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackViewCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	@Override
	public void trackItemViewCompleted(boolean hasTrackViewCompleted, Throwable exception) {
		Log.i("Track items " + (hasTrackViewCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track items " + (hasTrackViewCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackViewCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	@Override
	public void trackItemViewDetailCompleted(boolean hasTrackViewCompleted, Throwable exception) {
		Log.i("Track item " + (hasTrackViewCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track item " + (hasTrackViewCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackViewCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Reports item click tracking the same way. The Toast text and the log text are built
	 * separately here, so they are not identical strings.
	 */
	@Override
	public void trackItemClickCompleted(boolean hasTrackDownloadCompleted, Throwable exception) {
		Log.i("Track item click" + (hasTrackDownloadCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track item  click" + (hasTrackDownloadCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackDownloadCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The adjustments list is not inspected; the callback reports only whether the call succeeded.
	 */
	@Override
	public void getCurrencyAdjustmentsCompleted(boolean hasGetCurrencyCompleted, Throwable exception,
			List<CurrencyAdjustment> getCurrencyAdjustmentsResponse) {
		
		Log.i("Get currency adjustments " + (hasGetCurrencyCompleted ? "done." : "failed."));
		Toast.makeText(act, "Get currency adjustments " + (hasGetCurrencyCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetCurrencyCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Redeeming reports success or failure only; it receives no payload.
	 */
	@Override
	public void redeemAdjustmentCompleted(boolean hasRedeemAdjustmentCompleted, Throwable exception) {
		Log.i("Redeem adjustment " + (hasRedeemAdjustmentCompleted ? "done." : "failed."));
		Toast.makeText(act, "Redeem adjustment " + (hasRedeemAdjustmentCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasRedeemAdjustmentCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The item passed in is not used; only the flag and the exception matter.
	 */
	@Override
	public void getItemDetailsCompleted(boolean hasGetItemDetailsCompleted, Throwable exception, Item item) {
		Log.i("Get item " + (hasGetItemDetailsCompleted ? "done." : "failed."));
		Toast.makeText(act, "Get item " + (hasGetItemDetailsCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetItemDetailsCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}
	
	/**
	 * Purchase tracking reports its outcome in the same way as the view and click tracking
	 * callbacks.
	 */
	@Override
	public void trackItemPurchaseCompleted(boolean hasTrackPurchaseCompleted, Throwable exception){
		Log.i("Track item purchase " + (hasTrackPurchaseCompleted ? "done." : "failed."));
		Toast.makeText(act, "Track item purchase " + (hasTrackPurchaseCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackPurchaseCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	@Override
	public void purchaseFromMarketCompleted(boolean isSuccessful, Throwable exception) {
		
	}

	/**
	 * The login callbacks from here on only show a Toast for their status and write nothing to the
	 * info log.
	 */
	@Override
	public void createFacebookLoginCompleted(boolean hasCreateFacebookLoginCompleted, Throwable exception, Long result) {
		Toast.makeText(act, "Create Facebook login " + 
				(hasCreateFacebookLoginCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasCreateFacebookLoginCompleted && exception != null){
			// When a GamesPlatformException wraps an original exception, the inner exception's
			// trace is logged instead of the wrapper's. Otherwise the exception itself is logged.
			if(exception instanceof GamesPlatformException && ((GamesPlatformException)exception).getOriginalException() != null){
				Log.e(android.util.Log.getStackTraceString(((GamesPlatformException)exception).getOriginalException()));
			} else {
				Log.e(android.util.Log.getStackTraceString(exception));
			}
			
		}
	}

	/**
	 * Neither result nor privateKey is shown or logged; only the flag reaches the Toast.
	 */
	@Override
	public void createHMACLoginCompleted(boolean hasCreateHMACLoginCompleted, Throwable exception, Long result, String privateKey) {
		Toast.makeText(act, "Create HMAC login " + 
				(hasCreateHMACLoginCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasCreateHMACLoginCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The auth token is not used; the callback reports only success or failure.
	 */
	@Override
	public void loginHMACCompleted(boolean hasLoginHMACCompleted, Throwable exception, String authToken) {
		Toast.makeText(act, "Login HMAC " + 
				(hasLoginHMACCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();

		if(!hasLoginHMACCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Same as the HMAC login callback: the auth token is ignored.
	 */
	@Override
	public void loginFacebookCompleted(boolean hasLoginFacebookCompleted, Throwable exception, String authToken) {
		Toast.makeText(act, "Login Facebook " + 
				(hasLoginFacebookCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasLoginFacebookCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Logout receives no payload, so only its status is shown.
	 */
	@Override
	public void logoutCompleted(boolean hasLogoutCompleted, Throwable exception) {
		Toast.makeText(act, "Logout " + 
				(hasLogoutCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasLogoutCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Unlike the other callbacks, this one logs the response it receives.
	 */
	@Override
	public void getAppUserDataCompleted(boolean hasGetAppUserDataCompleted, Throwable exception, String getAppUserDataResponse) {
		Toast.makeText(act, "Getting user data " +
				(hasGetAppUserDataCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasGetAppUserDataCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		} else {
			Log.i("AppUserData: " + getAppUserDataResponse);
		}
	}

	/**
	 * Storing user data reports only its outcome; a failure with an exception logs the stack
	 * trace.
	 */
	@Override
	public void storeAppUserDataCompleted(boolean hasStoreAppUserDataCompleted, Throwable exception) {
		Toast.makeText(act, "Storing user data " +
				(hasStoreAppUserDataCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasStoreAppUserDataCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * The result passed on upgrade is ignored, as in the Facebook login creation callback.
	 */
	@Override
	public void upgradeFacebookLoginCompleted(boolean hasUpgradeFacebookLoginCompleted, Throwable exception, Long result) {
		Toast.makeText(act, "Upgrade to FB login " +
				(hasUpgradeFacebookLoginCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasUpgradeFacebookLoginCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

	/**
	 * Level tracking follows the same toast-then-log-on-failure pattern as every other callback.
	 */
	@Override
	public void trackAppUserLevelCompleted(boolean hasTrackLevelCompleted, Throwable exception) {
		Toast.makeText(act, "Track app user level " +
				(hasTrackLevelCompleted ? "done." : "failed."), Toast.LENGTH_SHORT).show();
		
		if(!hasTrackLevelCompleted && exception != null){
			Log.e(android.util.Log.getStackTraceString(exception));
		}
	}

}
