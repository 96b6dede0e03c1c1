package com.w3i.gamesplatformsdk.market;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;
import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.MarketManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Talks to the Market's in-app billing service (version 1) on behalf of MarketManager. It binds on
 * its base context, queues requests until the Market is connected, takes the Market's broadcasts
 * and hands every answer to the MarketManager callback for it.
 */
public class BillingService extends Service implements ServiceConnection {

	private IMarketBillingService mService;
	private boolean bound;
	private BroadcastReceiver receiver;

	/** Requests waiting for the connection to the Market. */
	private final LinkedList<BillingRequest> pendingRequests = new LinkedList<BillingRequest>();
	/** Requests sent, by the request id the Market gave them, until their response code arrives. */
	private final HashMap<Long, BillingRequest> sentRequests = new HashMap<Long, BillingRequest>();

	/**
	 * A request to the Market, run at once when connected, otherwise once the bind completes.
	 */
	abstract class BillingRequest {

		/**
		 * @return true when the request was sent or waits for the bind to complete.
		 */
		boolean runRequest() {
			if (mService != null) {
				return runIfConnected();
			}
			if (bound || bindToMarketBillingService()) {
				pendingRequests.add(this);
				return true;
			}
			return false;
		}

		boolean runIfConnected() {
			try {
				long requestId = run();
				if (requestId >= 0) {
					sentRequests.put(requestId, this);
				}
				return true;
			} catch (RemoteException e) {
				Log.e("Billing request failed: " + e);
				mService = null;
				return false;
			}
		}

		Bundle makeRequestBundle(String method) {
			Bundle request = new Bundle();
			request.putString(Consts.BILLING_REQUEST_METHOD, method);
			request.putInt(Consts.BILLING_REQUEST_API_VERSION, 1);
			request.putString(Consts.BILLING_REQUEST_PACKAGE_NAME, getPackageName());
			return request;
		}

		/**
		 * @return the request id the Market gave the request.
		 */
		long send(Bundle request) throws RemoteException {
			Bundle response = mService.sendBillingRequest(request);
			return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
		}

		Consts.ResponseCode responseCode(Bundle response) {
			return Consts.ResponseCode.valueOf(response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE,
					Consts.ResponseCode.RESULT_ERROR.ordinal()));
		}

		/**
		 * @return the request id of the Market, or a negative value when no response code will follow.
		 */
		abstract long run() throws RemoteException;

		void responseCodeReceived(Consts.ResponseCode responseCode) {
		}
	}

	class CheckBillingSupported extends BillingRequest {
		@Override
		long run() throws RemoteException {
			Bundle response = mService.sendBillingRequest(makeRequestBundle("CHECK_BILLING_SUPPORTED"));
			MarketManager.checkBillingSupportedResponse(responseCode(response) == Consts.ResponseCode.RESULT_OK);
			return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		long run() throws RemoteException {
			Bundle request = makeRequestBundle("REQUEST_PURCHASE");
			request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
			if (mDeveloperPayload != null) {
				request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
			}
			Bundle response = mService.sendBillingRequest(request);
			PendingIntent pendingIntent = response.getParcelable(Consts.BILLING_RESPONSE_PURCHASE_INTENT);
			if (pendingIntent == null) {
				responseCodeReceived(responseCode(response));
				return Consts.BILLING_RESPONSE_INVALID_REQUEST_ID;
			}
			MarketManager.buyPageIntentResponse(pendingIntent, new Intent());
			return response.getLong(Consts.BILLING_RESPONSE_REQUEST_ID, Consts.BILLING_RESPONSE_INVALID_REQUEST_ID);
		}

		@Override
		void responseCodeReceived(Consts.ResponseCode responseCode) {
			MarketManager.responseCodeReceived(BillingService.this, this, responseCode);
		}
	}

	public class RestoreTransactions extends BillingRequest {
		@Override
		long run() throws RemoteException {
			Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
			request.putLong(Consts.BILLING_REQUEST_NONCE, Security.generateNonce());
			return send(request);
		}

		@Override
		void responseCodeReceived(Consts.ResponseCode responseCode) {
			MarketManager.responseCodeReceived(BillingService.this, this, responseCode);
		}
	}

	class GetPurchaseInformation extends BillingRequest {
		private final String[] notifyIds;

		GetPurchaseInformation(String[] notifyIds) {
			this.notifyIds = notifyIds;
		}

		@Override
		long run() throws RemoteException {
			Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
			request.putLong(Consts.BILLING_REQUEST_NONCE, Security.generateNonce());
			request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, notifyIds);
			return send(request);
		}
	}

	class ConfirmNotifications extends BillingRequest {
		private final String[] notifyIds;

		ConfirmNotifications(String[] notifyIds) {
			this.notifyIds = notifyIds;
		}

		@Override
		long run() throws RemoteException {
			Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
			request.putStringArray(Consts.BILLING_REQUEST_NOTIFY_IDS, notifyIds);
			return send(request);
		}
	}

	/**
	 * Attaches the context the service works on and starts listening to the Market's broadcasts.
	 */
	public void setContext(Context context) {
		attachBaseContext(context);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Consts.ACTION_RESPONSE_CODE);
		filter.addAction(Consts.ACTION_NOTIFY);
		filter.addAction(Consts.ACTION_PURCHASE_STATE_CHANGED);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleBroadcast(intent);
			}
		};
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private boolean bindToMarketBillingService() {
		Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage(Consts.MARKET_PACKAGE);
		bound = bindService(intent, this, Context.BIND_AUTO_CREATE);
		if (!bound) {
			Log.e("Could not bind to the Market billing service.");
		}
		return bound;
	}

	/**
	 * @return true when the request was sent; the answer goes to MarketManager.checkBillingSupportedResponse.
	 */
	public boolean checkBillingSupported() {
		return new CheckBillingSupported().runRequest();
	}

	/**
	 * @return true when the request was sent; the buy page and the response code go to MarketManager.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).runRequest();
	}

	/**
	 * Stops listening to the Market and unbinds from it.
	 */
	public void unbind() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (bound) {
			unbindService(this);
			bound = false;
		}
		mService = null;
	}

	private void handleBroadcast(Intent intent) {
		String action = intent.getAction();
		if (Consts.ACTION_RESPONSE_CODE.equals(action)) {
			BillingRequest request = sentRequests.remove(intent.getLongExtra(Consts.INAPP_REQUEST_ID, -1));
			if (request != null) {
				request.responseCodeReceived(Consts.ResponseCode.valueOf(intent.getIntExtra(Consts.INAPP_RESPONSE_CODE,
						Consts.ResponseCode.RESULT_ERROR.ordinal())));
			}
		} else if (Consts.ACTION_NOTIFY.equals(action)) {
			new GetPurchaseInformation(new String[] { intent.getStringExtra(Consts.NOTIFICATION_ID) }).runRequest();
		} else if (Consts.ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
			purchaseStateChanged(intent.getStringExtra(Consts.INAPP_SIGNED_DATA), intent.getStringExtra(Consts.INAPP_SIGNATURE));
		}
	}

	/**
	 * Hands each verified purchase to MarketManager, then confirms their notifications. Data that
	 * fails verification is dropped and its notifications are not confirmed.
	 */
	private void purchaseStateChanged(String signedData, String signature) {
		List<Security.VerifiedPurchase> purchases = Security.verifyPurchase(signedData, signature);
		if (purchases == null) {
			return;
		}
		ArrayList<String> notifyIds = new ArrayList<String>();
		for (Security.VerifiedPurchase purchase : purchases) {
			if (purchase.notificationId != null) {
				notifyIds.add(purchase.notificationId);
			}
			MarketManager.getInstance().purchaseResponse(this, purchase.purchaseState, purchase.productId,
					purchase.orderId, purchase.purchaseTime, purchase.developerPayload);
		}
		if (!notifyIds.isEmpty()) {
			new ConfirmNotifications(notifyIds.toArray(new String[notifyIds.size()])).runRequest();
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mService = IMarketBillingService.Stub.asInterface(service);
		BillingRequest request;
		while ((request = pendingRequests.poll()) != null) {
			if (mService == null || !request.runIfConnected()) {
				Log.e("Billing request dropped: no Market billing service.");
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mService = null;
	}
}
