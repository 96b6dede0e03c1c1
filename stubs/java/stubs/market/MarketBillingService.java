/*
 * Stand-in for the Market's in-app billing service, version 1 (a billing service, not rebuilt
 * here). It answers unpaid: billing is supported and a purchase request is accepted with a buy
 * page, but no purchase is ever reported until a test calls reportPurchase. That report is signed
 * with the key the test set (none: unsigned), answers the nonce of the app's purchase information
 * request, and comes as the Market's broadcasts to the app's package.
 */
package stubs.market;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IMarketBillingService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketBillingService extends IMarketBillingService.Stub {

	public static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	public static final String PACKAGE = "com.android.vending";
	/** The action of the buy page the purchase intent opens. */
	public static final String BUY_PAGE_ACTION = "com.android.vending.billing.BUY_PAGE";

	private final Context context;
	private PrivateKey signingKey;
	private long nextRequestId = 1;
	private int nextOrder = 1;
	/** The BILLING_REQUEST of every request received, in order. */
	private final List<String> requests = new ArrayList<String>();
	private final List<String> confirmed = new ArrayList<String>();
	/** Purchases requested: request id to product id and developer payload, with the app package. */
	private final Map<Long, String[]> requested = new HashMap<Long, String[]>();
	/** Orders reported and not yet confirmed, by notification id. */
	private final Map<String, JSONObject> notified = new HashMap<String, JSONObject>();

	public MarketBillingService(Context context) {
		this.context = context;
	}

	/** The key the purchase reports are signed with; null sends them unsigned. */
	public synchronized void setSigningKey(PrivateKey key) {
		signingKey = key;
	}

	public synchronized List<String> getRequests() {
		return new ArrayList<String>(requests);
	}

	public synchronized List<String> getConfirmed() {
		return new ArrayList<String>(confirmed);
	}

	@Override
	public synchronized Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		requests.add(method);
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", 0);
		if ("CHECK_BILLING_SUPPORTED".equals(method)) {
			return response;
		}
		long requestId = nextRequestId++;
		response.putLong("REQUEST_ID", requestId);
		if ("REQUEST_PURCHASE".equals(method)) {
			requested.put(requestId, new String[] { request.getString("ITEM_ID"), request.getString("DEVELOPER_PAYLOAD"),
					request.getString("PACKAGE_NAME") });
			Intent buyPage = new Intent(BUY_PAGE_ACTION).putExtra("ITEM_ID", request.getString("ITEM_ID"));
			response.putParcelable("PURCHASE_INTENT",
					PendingIntent.getActivity(context, (int) requestId, buyPage, PendingIntent.FLAG_IMMUTABLE));
		} else if ("GET_PURCHASE_INFORMATION".equals(method)) {
			sendPurchaseStateChanged(request, requestId);
		} else if ("CONFIRM_NOTIFICATIONS".equals(method)) {
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				confirmed.add(id);
				notified.remove(id);
			}
		}
		return response;
	}

	/**
	 * The user paid for the last purchase requested: its response code and a purchase notification
	 * go to the app.
	 */
	public synchronized void reportPurchase() throws Exception {
		long requestId = nextRequestId - 1;
		while (requestId > 0 && !requested.containsKey(requestId)) {
			requestId--;
		}
		if (requestId == 0) {
			throw new IllegalStateException("No purchase was requested");
		}
		String[] purchase = requested.remove(requestId);
		String notificationId = "notification-" + nextOrder;
		JSONObject order = new JSONObject();
		order.put("notificationId", notificationId);
		order.put("orderId", "order-" + nextOrder++);
		order.put("packageName", purchase[2]);
		order.put("productId", purchase[0]);
		order.put("purchaseTime", System.currentTimeMillis());
		order.put("purchaseState", 0);
		if (purchase[1] != null) {
			order.put("developerPayload", purchase[1]);
		}
		notified.put(notificationId, order);
		broadcast(purchase[2], new Intent("com.android.vending.billing.RESPONSE_CODE").putExtra("request_id", requestId)
				.putExtra("response_code", 0));
		broadcast(purchase[2], new Intent("com.android.vending.billing.IN_APP_NOTIFY").putExtra("notification_id", notificationId));
	}

	private void sendPurchaseStateChanged(Bundle request, long requestId) {
		try {
			JSONArray orders = new JSONArray();
			for (String id : request.getStringArray("NOTIFY_IDS")) {
				if (notified.containsKey(id)) {
					orders.put(notified.get(id));
				}
			}
			String data = new JSONObject().put("nonce", request.getLong("NONCE")).put("orders", orders).toString();
			String signature = "";
			if (signingKey != null) {
				Signature sig = Signature.getInstance("SHA1withRSA");
				sig.initSign(signingKey);
				sig.update(data.getBytes("UTF-8"));
				signature = Base64.getEncoder().encodeToString(sig.sign());
			}
			String packageName = request.getString("PACKAGE_NAME");
			broadcast(packageName, new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
					.putExtra("inapp_signed_data", data).putExtra("inapp_signature", signature));
			broadcast(packageName, new Intent("com.android.vending.billing.RESPONSE_CODE").putExtra("request_id", requestId)
					.putExtra("response_code", 0));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void broadcast(String packageName, Intent intent) {
		context.sendBroadcast(intent.setPackage(packageName));
	}
}
