/*
 * Wraps a single billing service for in-app purchases. purchase binds the service to the calling
 * activity, checks billing support, looks up the store item and requests it by its Android product
 * ID. The static callbacks then finish the flow: buyPageIntentResponse opens the buy page, and
 * purchaseResponse stores the outcome and notifies the listener saved by the latest purchase call.
 * createInstance must run before any static callback, because they reach the instance through
 * getInstance with no null check.
 */
package com.w3i.gamesplatformsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import com.w3i.gamesplatformsdk.market.BillingService;
import com.w3i.gamesplatformsdk.market.Consts;
import com.w3i.gamesplatformsdk.market.PurchaseDatabase;
import com.w3i.gamesplatformsdk.market.Security;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import java.lang.reflect.Method;

public class MarketManager {

	/** MarketManager singleton */
	private static MarketManager marketManager;
	/** public key */
	private String publicKey;
	/** billing service bound to Google Market */
	private BillingService billingService;
	/** package name of the application */
	private String packageName;
	/** listener for purchase results */
	private GamesPlatformListener listener;

	/**
	 * Argument array that is reused for each reflective call, with one slot per entry of
	 * START_INTENT_SENDER_SIG.
	 */
	private Object[] mStartIntentSenderArgs = new Object[5];
	/**
	 * Parameter types of startIntentSender(IntentSender, Intent, int, int, int), used for the
	 * reflective lookup so that activities without that method fall back to PendingIntent.send.
	 */
	private static final Class[] START_INTENT_SENDER_SIG = new Class[] { IntentSender.class, Intent.class, int.class,
			int.class, int.class };

	/**
	 * Only the first call takes effect, so a later call with a different key or package name is
	 * ignored.
	 */
	public static synchronized void createInstance(String pKey, String pName) {
		if (marketManager == null) {
			marketManager = new MarketManager(pKey, pName);
		}
	}

	/**
	 * unbindService runs before marketManager is cleared, because it reaches billingService
	 * through getInstance().
	 */
	public static synchronized void destroyInstance() {
		if (marketManager != null) {
			// release the billing service
			unbindService();

			marketManager.packageName = null;
			marketManager.publicKey = null;
			marketManager = null;
		}
	}

	public static MarketManager getInstance() {
		return marketManager;
	}

	/**
	 * {@link Cloneable} support.
	 * 
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	private MarketManager(String publicKey, String packageName) {
		this.packageName = packageName;
		this.publicKey = publicKey;
		// Security's public key is static, so every later purchase uses the key given here.
		Security.setPublicKey(this.publicKey);
	}

	/**
	 * A new service is built when none exists or when the current one is bound to another
	 * activity. For example, a purchase from activity A and then from activity B yields a fresh
	 * service for B. A service with a null base context is reused and given this activity.
	 */
	private void initService(Activity activity) {

		if (billingService == null
				|| (billingService.getBaseContext() != null && billingService.getBaseContext() != activity)) {
			billingService = new BillingService();
			billingService.setContext(activity);
		} else {
			if (billingService.getBaseContext() == null) {
				billingService.setContext(activity);
			}
		}
	}

	/**
	 * Purchases an item in our application using Google Market.
	 * 
	 * @param activity - activity starting the purchase.
	 * @param itemId - item ID from our application store. 
	 * @param myListener - listener to be notified with the results of the operation.
	 */
	public void purchase(Activity activity, Long itemId, GamesPlatformListener myListener) {

		initService(activity);

		// Each purchase overwrites the shared listener, so results, including those from
		// purchaseResponse, go only to the most recent caller.
		listener = myListener;

		if (!billingService.checkBillingSupported()) {

			if (listener != null) {
				listener.purchaseFromMarketCompleted(false, new Exception("Purchase not supported."));
			}
			return;
		}

		// get item from our application store
		Item item = StoreManager.getInstance().getItem(itemId);

		// If the item is unknown or has an empty Android product ID, nothing is requested and no
		// listener callback is made.
		if (item != null && !Utils.isEmpty(item.getAndroidProductId())) {

			String googleMarketItemId = item.getAndroidProductId();

			// Only a false return is reported here; a successful request does not call the
			// listener at this point.
			if (!billingService.requestPurchase(googleMarketItemId, null)) {

				if (listener != null) {
					listener.purchaseFromMarketCompleted(false, new Exception("Purchase failed."));
				}
			}
		}
	}

	private void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {

		// The cast relies on initService having set an Activity as the base context.
		Activity activity = (Activity) billingService.getBaseContext();
		Method mStartIntentSender = initCompatibilityLayer(activity);

		if (mStartIntentSender != null) {
			// startIntentSender is available: invoke it through reflection
			try {
				mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
				mStartIntentSenderArgs[1] = intent;
				mStartIntentSenderArgs[2] = Integer.valueOf(0);
				mStartIntentSenderArgs[3] = Integer.valueOf(0);
				mStartIntentSenderArgs[4] = Integer.valueOf(0);

				mStartIntentSender.invoke(billingService.getBaseContext(), mStartIntentSenderArgs);
			} catch (Exception e) {

				if (listener != null) {
					listener.purchaseFromMarketCompleted(false, new Exception("error starting activity"));
				}
			}
		} else {
			// startIntentSender is not available: send the pending intent directly

			try {
				// Fallback path, which sends with result code 0 and supplies the intent as fill-in
				// data.
				pendingIntent.send(billingService.getBaseContext(), 0, intent);
			} catch (PendingIntent.CanceledException e) {
				if (listener != null) {
					listener.purchaseFromMarketCompleted(false, new Exception("error starting activity"));
				}
			}
		}
	}

	private Method initCompatibilityLayer(Activity activity) {
		Method mStartIntentSender = null;

		try {
			// getMethod also finds inherited public methods; a SecurityException and a missing
			// method both yield null.
			mStartIntentSender = activity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
		} catch (SecurityException e) {
			mStartIntentSender = null;
		} catch (NoSuchMethodException e) {
			mStartIntentSender = null;
		}

		return mStartIntentSender;
	}

	/**
	 * Stores the purchase state change and notifies the listener.
	 * 
	 * @param context
	 * @param purchaseState
	 * @param productId
	 * @param orderId
	 * @param purchaseTime
	 * @param developerPayload
	 */
	public void purchaseResponse(final Context context, final Consts.PurchaseState purchaseState,
			final String productId, final String orderId, final long purchaseTime, final String developerPayload) {

		// Writes to the database off the caller's thread. The listener then gets success true
		// whatever purchaseState was, under the same class lock as createInstance and
		// destroyInstance.
		new Thread(new Runnable() {
			public void run() {
				PurchaseDatabase mPurchaseDatabase = new PurchaseDatabase(context);
				mPurchaseDatabase.updatePurchase(orderId, productId, purchaseState, purchaseTime, developerPayload);
				mPurchaseDatabase.close();

				synchronized (MarketManager.class) {
					if (listener != null) {
						listener.purchaseFromMarketCompleted(true, null);
					}
				}
			}
		}).start();
	}

	// market callbacks
	public static void checkBillingSupportedResponse(boolean supported) {

	}

	public static void buyPageIntentResponse(PendingIntent pendingIntent, Intent intent) {

		getInstance().startBuyPageActivity(pendingIntent, intent);
	}

	public static void responseCodeReceived(Context context, BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {

		if (responseCode == Consts.ResponseCode.RESULT_OK || responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {

		}
	}

	public static void responseCodeReceived(Context context, BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {

		// Only RESULT_OK marks the purchase database as initialized; any other code leaves the
		// flag untouched.
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			// mark the purchase database as initialized
			PreferencesManager.getInstance().storeDBInitialized(true);

		}
	}

	public static void unbindService() {

		if (getInstance().billingService != null) {
			getInstance().billingService.unbind();
			getInstance().billingService = null;
		}
	}
}
