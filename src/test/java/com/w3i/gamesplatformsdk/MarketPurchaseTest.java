/*
 * Exercises in-app purchases against a stub billing service that is registered as the Market's
 * bind target. Each test gets a new RSA key pair: the SDK receives the public key, and the stub
 * signs its purchase data with the private key, so tests can make the signature check pass or
 * fail. Setup opens a session and loads the in-app purchase store. Results are read from the
 * listener recorder, the stub's request and confirmation lists, and the purchase database.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.w3i.gamesplatformsdk.rest.entities.enums.RootCategoryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import stubs.market.MarketBillingService;

@RunWith(RobolectricTestRunner.class)
public class MarketPurchaseTest {

	private static final Long IN_APP_ITEM = 4003L;
	/**
	 * An item used to check that a purchase fails early when it has no product id.
	 */
	private static final Long ITEM_WITHOUT_PRODUCT = 4004L;

	private GamesPlatformSDK sdk;
	private Activity activity;
	private Application app;
	private MarketBillingService market;
	private KeyPair publisherKeys;
	private Sdk.Recorder recorder = new Sdk.Recorder();
	private GamesPlatformListener listener = recorder.listener;

	private static KeyPair keyPair() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		return generator.generateKeyPair();
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		activity = Robolectric.buildActivity(Activity.class).create().get();
		// The public key's X.509 encoding, Base64-encoded, is passed to the SDK as the key that
		// checks purchase signatures.
		publisherKeys = keyPair();
		sdk = Sdk.start(activity, Sdk.server().getUrl(), Base64.getEncoder().encodeToString(publisherKeys.getPublic().getEncoded()));
		// The host's part: the Market is installed, so the bind reaches it.
		market = new MarketBillingService(app);
		market.setSigningKey(publisherKeys.getPrivate());
		// Maps the billing action and package to the stub, which Robolectric then hands to any
		// matching bindService call.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(MarketBillingService.BIND_ACTION).setPackage(MarketBillingService.PACKAGE),
				new ComponentName(MarketBillingService.PACKAGE, "MarketBillingService"), market);
		sdk.createSession(listener);
		assertTrue((Boolean) recorder.await("createSessionCompleted")[0]);
		sdk.getStore(RootCategoryType.IN_APP_PURCHASE.getValue(), listener);
		assertTrue((Boolean) recorder.await("getStoreTreeCompleted")[0]);
	}

	@After
	public void tearDown() {
		GamesPlatformSDK.destroyInstance();
	}

	/**
	 * Counts history rows for product gold_pack with state 0; returns 0 when the database file was
	 * never created.
	 */
	private int purchasesRecorded() {
		File file = app.getDatabasePath("purchase.db");
		if (!file.exists()) {
			return 0;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM history WHERE productId = ? AND state = 0", new String[] { "gold_pack" });
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		db.close();
		return count;
	}

	/**
	 * Buys one unit and checks that the first two billing requests are the support check and the
	 * purchase request, and that the buy page was launched. It then has the stub broadcast a
	 * purchase.
	 */
	private void buyAndReport() throws Exception {
		sdk.buyItemFromMarket(activity, IN_APP_ITEM, 1L, listener);
		Sdk.idle(100);
		assertEquals(Arrays.asList("CHECK_BILLING_SUPPORTED", "REQUEST_PURCHASE"), market.getRequests().subList(0, 2));
		Intent buyPage = shadowOf(activity).getNextStartedActivity();
		assertNotNull(buyPage);
		assertEquals(MarketBillingService.BUY_PAGE_ACTION, buyPage.getAction());
		market.reportPurchase();
	}

	@Test
	public void aPaidPurchaseIsVerifiedRecordedConfirmedAndReported() throws Exception {
		buyAndReport();
		Object[] done = recorder.await("purchaseFromMarketCompleted");
		assertTrue((Boolean) done[0]);
		assertEquals(1, purchasesRecorded());
		// The confirmation is checked only after a further wait.
		Sdk.idle(100);
		assertEquals(Collections.singletonList("notification-1"), market.getConfirmed());
	}

	@Test
	public void badlySignedOrUnsignedPurchaseDataIsRefused() throws Exception {
		// The first report is signed by an unrelated key and the second is unsigned. Both fetch
		// purchase information, but neither reaches the listener, the database or a confirmation.
		market.setSigningKey(keyPair().getPrivate());
		buyAndReport();
		Sdk.idle(300);
		market.setSigningKey(null);
		buyAndReport();
		Sdk.idle(300);
		assertTrue(market.getRequests().contains("GET_PURCHASE_INFORMATION"));
		assertFalse(recorder.names.contains("purchaseFromMarketCompleted"));
		assertEquals(0, purchasesRecorded());
		assertTrue(market.getConfirmed().isEmpty());
	}

	@Test
	public void anItemWithoutProductIdStartsNoPurchase() throws Exception {
		sdk.buyItemFromMarket(activity, ITEM_WITHOUT_PRODUCT, 1L, listener);
		Sdk.idle(100);
		// Billing support is checked, but no purchase request follows and no callback is recorded.
		assertEquals(Collections.singletonList("CHECK_BILLING_SUPPORTED"), market.getRequests());
		assertTrue(recorder.names.isEmpty());
	}

	@Test
	public void billingNotSupportedTellsTheListenerFalseOnce() throws Exception {
		// An unbindable billing action yields exactly one false purchase callback and no billing
		// request.
		shadowOf(app).declareActionUnbindable(MarketBillingService.BIND_ACTION);
		sdk.buyItemFromMarket(activity, IN_APP_ITEM, 1L, listener);
		Sdk.idle(100);
		assertEquals(Collections.singletonList("purchaseFromMarketCompleted"), recorder.names);
		assertFalse((Boolean) recorder.await("purchaseFromMarketCompleted")[0]);
		assertTrue(market.getRequests().isEmpty());
	}

	@Test
	public void unbindServiceUnbindsFromTheMarket() throws Exception {
		sdk.buyItemFromMarket(activity, IN_APP_ITEM, 1L, listener);
		Sdk.idle(100);
		assertTrue(shadowOf(app).getUnboundServiceConnections().isEmpty());
		sdk.unbindService();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// The Market's broadcasts no longer reach the SDK.
		market.reportPurchase();
		Sdk.idle(100);
		// Once unbound, the reported purchase triggers no information request.
		assertFalse(market.getRequests().contains("GET_PURCHASE_INFORMATION"));
	}
}
