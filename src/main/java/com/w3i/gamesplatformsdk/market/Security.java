package com.w3i.gamesplatformsdk.market;

import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.market.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Verifies the purchase data the Market signs with the publisher's key pair, and keeps the nonces
 * of the purchase information requests so that only answers to them are taken.
 */
public class Security {

	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final HashSet<Long> knownNonces = new HashSet<Long>();

	/** The BASE64-encoded public key of the publisher. */
	private static String publicKey;

	/** One purchase of verified data. */
	public static class VerifiedPurchase {
		public Consts.PurchaseState purchaseState;
		public String notificationId;
		public String productId;
		public String orderId;
		public long purchaseTime;
		public String developerPayload;
	}

	public static void setPublicKey(String key) {
		publicKey = key;
	}

	public static synchronized long generateNonce() {
		long nonce = RANDOM.nextLong();
		knownNonces.add(nonce);
		return nonce;
	}

	/**
	 * Verifies the signature of the data and reads its purchases.
	 * 
	 * @return the purchases, or null when the data is unsigned, badly signed, not JSON or answers
	 *         no nonce of ours.
	 */
	public static synchronized List<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
		if (Utils.isEmpty(signedData) || Utils.isEmpty(signature) || Utils.isEmpty(publicKey)) {
			Log.w("Purchase data unsigned or no public key.");
			return null;
		}
		try {
			PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
					.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey)));
			java.security.Signature sig = java.security.Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			if (!sig.verify(Base64.decode(signature))) {
				Log.w("Purchase signature does not match.");
				return null;
			}
			JSONObject json = new JSONObject(signedData);
			if (!knownNonces.remove(json.optLong("nonce"))) {
				Log.w("Purchase data answers an unknown nonce.");
				return null;
			}
			List<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
			JSONArray orders = json.optJSONArray("orders");
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				VerifiedPurchase purchase = new VerifiedPurchase();
				purchase.purchaseState = Consts.PurchaseState.valueOf(order.getInt("purchaseState"));
				purchase.notificationId = order.optString("notificationId", null);
				purchase.productId = order.getString("productId");
				purchase.orderId = order.optString("orderId", null);
				purchase.purchaseTime = order.getLong("purchaseTime");
				purchase.developerPayload = order.optString("developerPayload", null);
				purchases.add(purchase);
			}
			return purchases;
		} catch (Exception e) {
			Log.e("Purchase data refused: " + e);
			return null;
		}
	}
}
