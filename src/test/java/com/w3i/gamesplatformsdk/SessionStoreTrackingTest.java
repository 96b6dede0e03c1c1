/*
 * Tests the SDK's session, currency, adjustment, store and tracking calls end to end against the
 * platform server from Sdk. setUp starts a fresh SDK for each test and tearDown destroys it. Every
 * call reports to one recording listener proxy, and await runs the main looper until the named
 * callback is recorded, then removes it and returns its arguments. Calling Sdk.start again within
 * a test stands for the app starting over, while the shared server and the stored preferences keep
 * their state.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CurrencyAdjustment;
import com.w3i.gamesplatformsdk.rest.entities.Item;
import com.w3i.gamesplatformsdk.rest.entities.enums.RootCategoryType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTrackingTest {

	private GamesPlatformSDK sdk;
	/**
	 * One recorder per test; its listener is passed to every call, so all callbacks land in one
	 * ordered record.
	 */
	private Sdk.Recorder recorder = new Sdk.Recorder();
	private GamesPlatformListener listener = recorder.listener;

	@Before
	public void setUp() throws Exception {
		sdk = Sdk.start();
	}

	@After
	public void tearDown() {
		GamesPlatformSDK.destroyInstance();
	}

	/**
	 * As used here, createSessionCompleted carries the success flag at index 0, the session id at
	 * 1 and any exception at 2.
	 */
	private long openSession() throws Exception {
		sdk.createSession(listener);
		Object[] done = recorder.await("createSessionCompleted");
		assertEquals(null, done[2]);
		assertTrue((Boolean) done[0]);
		return (Long) done[1];
	}

	@SuppressWarnings("unchecked")
	private List<Currency> currencies() throws Exception {
		sdk.getCurrencies(listener);
		return (List<Currency>) recorder.await("getCurrenciesCompleted")[2];
	}

	/**
	 * For the callbacks checked with this helper, a failure has false at index 0 and the exception
	 * at index 1.
	 */
	private static GamesPlatformException failure(Object[] done) {
		assertFalse((Boolean) done[0]);
		return (GamesPlatformException) done[1];
	}

	/**
	 * Replaces the ActivityManager's process list with one process named after the package at the
	 * given importance, so the test picks whether the SDK sees the app as foreground or
	 * background.
	 */
	private static void setProcessImportance(int importance) {
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = app.getPackageName();
		info.importance = importance;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
	}

	@Test
	public void createSessionOpensOneAndReportsTheUnfinishedPreviousOne() throws Exception {
		long first = openSession();
		assertTrue(first > 0);
		// A second call while a session is open answers with it.
		sdk.createSession(listener);
		assertEquals(first, recorder.await("createSessionCompleted")[1]);

		// The app stops without ending the session; the next start reports it as ended.
		sdk = Sdk.start();
		long second = openSession();
		assertTrue(second > first);
		// The server keeps ended sessions keyed by id, so the first session's entry shows the
		// restart reported it.
		assertNotNull(Sdk.server().getEndedSessions().get(first));
	}

	@Test
	public void createSessionWhileTheFirstIsRunningAnswersTrue() throws Exception {
		// Both calls are made before the looper runs. await always takes the earliest recorded
		// callback of a name, so the first checks apply to whichever answer came first, and the
		// last check applies to the other one.
		sdk.createSession(listener);
		sdk.createSession(listener);
		Object[] second = recorder.await("createSessionCompleted");
		assertTrue((Boolean) second[0]);
		assertNull(second[2]);
		assertTrue((Long) recorder.await("createSessionCompleted")[1] > 0);
	}

	@Test
	public void aCreateSessionFailingOnTheDeviceLetsTheNextOneRun() throws Exception {
		// An empty device model makes session creation fail with the device-identification error.
		// After the model is restored, a new session opens normally.
		ShadowBuild.setModel("");
		sdk.createSession(listener);
		GamesPlatformException e = (GamesPlatformException) recorder.await("createSessionCompleted")[2];
		assertEquals(GamesPlatformException.Type.DEVICE_IDENT_ERR_MSG.getMessage(), e.getMessage());
		ShadowBuild.setModel("robolectric");
		assertTrue(openSession() > 0);
	}

	@Test
	public void endSessionSendsOnlyOnceTheAppIsInTheBackground() throws Exception {
		long session = openSession();
		// Before any process importance is set, endSession answers true, but the session stays
		// open and the server records no end.
		sdk.endSession(listener);
		assertTrue((Boolean) recorder.await("endSessionCompleted")[0]);
		assertTrue(SessionManager.getInstance().isInSession());
		assertFalse(Sdk.server().getEndedSessions().containsKey(session));

		// Cached importance puts the app in the background. Now the session really ends: the
		// server records it and the stored previous session id goes back to 0.
		setProcessImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		sdk.endSession(listener);
		assertTrue((Boolean) recorder.await("endSessionCompleted")[0]);
		assertFalse(SessionManager.getInstance().isInSession());
		assertNotNull(Sdk.server().getEndedSessions().get(session));
		assertEquals(0L, (long) PreferencesManager.getInstance().getPreviousSessionId());

		// No process of the package's name, e.g. the app runs in a separately named one.
		session = openSession();
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
		other.processName = RuntimeEnvironment.getApplication().getPackageName() + ":game";
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(other));
		// With the package's own process absent from the list, the session is still sent as ended.
		sdk.endSession(listener);
		assertTrue((Boolean) recorder.await("endSessionCompleted")[0]);
		assertNotNull(Sdk.server().getEndedSessions().get(session));
	}

	@Test
	public void currenciesAreCachedAndLoadTheStoredBalances() throws Exception {
		openSession();
		List<Currency> currencies = currencies();
		assertEquals(2, currencies.size());
		assertEquals(1000L, currencies.get(0).getId());
		// Writing a stored balance changes only preferences; the balance already loaded in
		// BalanceManager stays 0.
		PreferencesManager.getInstance().storeUserBalance(currencies.get(0), 75f);
		assertEquals(0d, BalanceManager.getInstance().getUserBalances().get(currencies.get(0)), 0);

		// A later start loads the stored balance; the cached list answers at once.
		sdk = Sdk.start();
		openSession();
		currencies = currencies();
		assertEquals(75d, BalanceManager.getInstance().getUserBalances().get(currencies.get(0)), 0);
		sdk.getCurrencies(listener);
		// Checked before await, which would run the looper, so this proves the callback was
		// recorded during the call itself.
		assertTrue(recorder.names.contains("getCurrenciesCompleted"));
		assertSame(currencies, recorder.await("getCurrenciesCompleted")[2]);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void adjustmentsChangeLoadedCurrenciesUntilRedeemed() throws Exception {
		openSession();
		List<Currency> currencies = currencies();
		Currency gold = currencies.get(0);
		sdk.getCurrencyAdjustments(listener);
		List<CurrencyAdjustment> adjustments = (List<CurrencyAdjustment>) recorder.await("getCurrencyAdjustmentsCompleted")[2];
		// The server returns two adjustments, for currencies 1000 and 2000.
		assertEquals(2, adjustments.size());
		// Only the loaded currency (id 1000) changes; the adjustment of currency 2000 is left.
		assertEquals(50d, BalanceManager.getInstance().getUserBalances().get(gold), 0);
		assertEquals(0d, BalanceManager.getInstance().getUserBalances().get(currencies.get(1)), 0);
		assertEquals(2, BalanceManager.getInstance().getUserBalances().size());
		// The adjusted balance is also stored, and the date of the last adjustment is kept as a
		// positive value.
		assertEquals(50f, PreferencesManager.getInstance().getUserBalance(gold), 0);
		long date = PreferencesManager.getInstance().getPreviousAdjustmentDateTime();
		assertTrue(date > 0);

		sdk.redeemAdjustment(listener);
		assertTrue((Boolean) recorder.await("redeemAdjustmentCompleted")[0]);
		// After redeeming and clearing the stored date, a fresh request returns no adjustments.
		PreferencesManager.getInstance().clearPreviousAdjustmentDateTime();
		sdk.getCurrencyAdjustments(listener);
		assertEquals(0, ((List<CurrencyAdjustment>) recorder.await("getCurrencyAdjustmentsCompleted")[2]).size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void storesAreCachedAndCategoriesAndItemsComeFromThemFirst() throws Exception {
		openSession();
		sdk.getStore(RootCategoryType.MAIN.getValue(), listener);
		List<Category> store = (List<Category>) recorder.await("getStoreTreeCompleted")[2];
		assertEquals("Weapons", store.get(0).getDisplayName());

		// From the cache: answered at once, with the cached objects.
		sdk.getStore(RootCategoryType.MAIN.getValue(), listener);
		sdk.getCategory(301L, listener);
		sdk.getItem(4001L, listener);
		// All three names are recorded in call order before any await runs the looper.
		assertEquals(Arrays.asList("getStoreTreeCompleted", "getCategoryTreeCompleted", "getItemDetailsCompleted"), recorder.names);
		assertSame(store, recorder.await("getStoreTreeCompleted")[2]);
		// Category 301 is the first child of the first root category, and item 4001 is its first
		// item, so each answer is the very object inside the cached tree.
		assertSame(store.get(0).getChildCategories().get(0), recorder.await("getCategoryTreeCompleted")[2]);
		assertSame(store.get(0).getChildCategories().get(0).getItems().get(0), recorder.await("getItemDetailsCompleted")[2]);

		// Not cached: fetched from the service.
		sdk.getCategory(302L, listener);
		sdk.getItem(4003L, listener);
		// Nothing is recorded before the looper runs, so neither answer came from the cache.
		assertTrue(recorder.names.isEmpty());
		assertEquals("Coin packs", ((Category) recorder.await("getCategoryTreeCompleted")[2]).getDisplayName());
		assertEquals("gold_pack", ((Item) recorder.await("getItemDetailsCompleted")[2]).getAndroidProductId());
	}

	@Test
	public void trackingCallsReachTheServiceInOrder() throws Exception {
		openSession();
		Currency gold = currencies().get(0);
		Currency gems = currencies().get(1);
		// The server's tracked list is shared by all tests, so only the entries added after this
		// size are checked.
		int before = Sdk.server().getTracked().size();
		sdk.trackStore(RootCategoryType.MAIN.getValue(), null, listener);
		sdk.trackCategory(301L, listener);
		sdk.trackItems(Arrays.asList(4001L, 4002L), listener);
		sdk.trackItem(4001L, listener);
		sdk.trackItemClick(4002L, listener);
		Map<Currency, Double> price = new HashMap<Currency, Double>();
		price.put(gold, 250d);
		price.put(gems, 2d);
		Map<Currency, Double> balance = new HashMap<Currency, Double>();
		balance.put(gold, 1000d);
		// Awaiting only the purchase runs the looper long enough for the earlier calls too; their
		// five names stay recorded in call order. In the expected entry, gold's price of 250 is
		// sent per item and is not multiplied by the quantity of 3.
		sdk.trackItemPurchase(4001L, 3L, price, balance, listener);
		recorder.await("trackItemPurchaseCompleted");
		assertEquals(Arrays.asList("trackStoreViewCompleted", "trackCategoryClickCompleted", "trackItemViewCompleted",
				"trackItemViewDetailCompleted", "trackItemClickCompleted"), recorder.names);
		// The names are copied into an array first, because await removes each one from the list.
		for (String name : recorder.names.toArray(new String[0])) {
			assertTrue(name, (Boolean) recorder.await(name)[0]);
		}
		List<String> tracked = Sdk.server().getTracked();
		tracked = tracked.subList(before, tracked.size());
		assertEquals("Store/View 1 null", tracked.get(0));
		assertEquals("Category/Click 301", tracked.get(1));
		assertEquals("Item/View 4001 4002", tracked.get(2));
		assertEquals("Item/DetailView 4001", tracked.get(3));
		assertEquals("Item/Click 4002", tracked.get(4));
		// Only the currency present in both maps is paired; the purchase goes as its own subtype.
		assertEquals("Item/Purchase {\"__type\":\"CustomItemPurchaseDCv1:http://platform.example/GamesPlatform/2012/02\","
				+ "\"Currencies\":[{\"Id\":1000,\"Value\":250.0,\"UserBalanceBeforePurchase\":1000.0}],\"ItemId\":4001,\"Quantity\":3}",
				tracked.get(5));
	}

	@Test
	public void aRequestWithoutSessionFailsWithNoSession() throws Exception {
		// No session was opened on this SDK before the request.
		sdk.getCurrencies(listener);
		assertEquals(GamesPlatformException.Type.NO_SESSION_ERR_MSG.getMessage(),
				failure(recorder.await("getCurrenciesCompleted")).getMessage());
	}

	@Test
	public void aReplyWithViolationsFailsCarryingThem() throws Exception {
		openSession();
		// The reply for category 999 carries one violation, and the exception exposes it.
		sdk.getCategory(999L, listener);
		GamesPlatformException e = failure(recorder.await("getCategoryTreeCompleted"));
		assertEquals(GamesPlatformException.Type.VIOLATION_ERR_MSG.getMessage(), e.getMessage());
		assertEquals(1, e.getViolations().size());
	}

	@Test
	public void anErrorStatusFailsWithItsCompleteMessage() throws Exception {
		// A path the server does not serve answers 404. The short message is the generic service
		// error, while the status code appears in the complete message.
		sdk = Sdk.start(RuntimeEnvironment.getApplication(), Sdk.server().getUrl().replace("/gp", "/other"), null);
		sdk.createSession(listener);
		GamesPlatformException e = (GamesPlatformException) recorder.await("createSessionCompleted")[2];
		assertEquals(GamesPlatformException.Type.REST_SERVICE_ERR_MSG.getMessage(), e.getMessage());
		assertTrue(e.getCompleteMessage(), e.getCompleteMessage().startsWith("Status code: 404"));
	}

	@Test
	public void noInternetFailsWithNoInternet() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, session creation fails with the no-internet error.
		shadowOf(cm).setActiveNetworkInfo(null);
		sdk.createSession(listener);
		GamesPlatformException e = (GamesPlatformException) recorder.await("createSessionCompleted")[2];
		assertEquals(GamesPlatformException.Type.NO_INTERNET_ERR_MSG.getMessage(), e.getMessage());
	}
}
