/*
 * Drives the store screens, the SDK test screen, logging and the image downloader under
 * Robolectric against the platform server from Sdk. Screens get publisher, app and server extras
 * from settings. show waits until a screen has rows and the balances have loaded. open clicks a
 * row by its tag and builds the activity that the click requested. buy types a quantity next to
 * the buy button and clicks it, and balance reads a loaded balance by the currency's display name.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.test.GamesPlatformTestActivity;
import com.w3i.gamesplatformsdk.ui.DrawableBackgroundDownloader;
import com.w3i.gamesplatformsdk.ui.StoreUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

	@After
	public void tearDown() {
		GamesPlatformSDK.destroyInstance();
	}

	private static Intent settings(Class<? extends Activity> screen) throws Exception {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(StoreUI.PUB_EXTRA_KEY, Sdk.PUBLISHER)
				.putExtra(StoreUI.APP_EXTRA_KEY, Sdk.APP).putExtra(StoreUI.REST_EXTRA_KEY, Sdk.server().getUrl());
	}

	/** Starts the screen and runs it until its contents are shown. */
	private static StoreUI show(Intent intent) throws Exception {
		StoreUI screen = Robolectric.buildActivity(StoreUI.class, intent).setup().get();
		final LinearLayout contents = screen.findViewById(R.id.contents);
		// Waits for balances as well as rows, because balance() throws when a currency has not
		// been loaded yet.
		Sdk.waitFor(() -> contents.getChildCount() > 0 && !BalanceManager.getInstance().getUserBalances().isEmpty());
		return screen;
	}

	private static StoreUI open(StoreUI from, String rowTag) throws Exception {
		// Rows are tagged by kind and id, for example Category_300 or Item_4002.
		from.findViewById(R.id.contents).findViewWithTag(rowTag).performClick();
		return show(shadowOf(from).getNextStartedActivity());
	}

	private static StoreUI itemScreen(long item) throws Exception {
		return show(settings(StoreUI.class).putExtra(StoreUI.ITEM_EXTRA_KEY, item));
	}

	private static void buy(StoreUI screen, String quantity) {
		View buy = screen.findViewById(R.id.buyButton);
		((EditText) ((View) buy.getParent()).findViewById(R.id.quantity)).setText(quantity);
		buy.performClick();
	}

	private static double balance(String currency) {
		for (Map.Entry<Currency, Double> entry : BalanceManager.getInstance().getUserBalances().entrySet()) {
			if (entry.getKey().getDisplayName().equals(currency)) {
				return entry.getValue();
			}
		}
		throw new AssertionError(currency);
	}

	@Test
	public void storeRowsOpenTheCategoryAndTheItemAndAreTracked() throws Exception {
		// Earlier tests' entries stay on the shared server, so only the entries after this count
		// are checked.
		int before = Sdk.server().getTracked().size();
		StoreUI store = show(settings(StoreUI.class).putExtra(StoreUI.STORE_EXTRA_KEY, 1));
		StoreUI category = open(store, "Category_300");
		StoreUI item = open(category, "Item_4002");
		assertEquals("Shield", ((android.widget.TextView) item.findViewById(R.id.itemName)).getText().toString());
		// This toast follows the detail-view tracking, so once it shows, that tracking call has
		// finished.
		Sdk.waitFor(() -> "Item detail View tracked.".equals(ShadowToast.getTextOfLatestToast()));
		List<String> tracked = Sdk.server().getTracked();
		tracked = tracked.subList(before, tracked.size());
		// Through the screen, the null category appears quoted, whereas the direct trackStore call
		// in SessionStoreTrackingTest records it bare.
		assertTrue(tracked.toString(), tracked.contains("Store/View 1 \"null\""));
		assertTrue(tracked.toString(), tracked.contains("Category/Click 300"));
		assertTrue(tracked.toString(), tracked.contains("Item/View 4002"));
		assertTrue(tracked.toString(), tracked.contains("Item/DetailView 4002"));
	}

	@Test
	public void aCategoryOfTheCachedStoreShowsItsPricesOnceTheCurrenciesHaveLoaded() throws Exception {
		Sdk.Recorder recorder = new Sdk.Recorder();
		GamesPlatformSDK sdk = Sdk.start();
		sdk.createSession(recorder.listener);
		recorder.await("createSessionCompleted");
		// The store tree is cached by a direct SDK call first, so the category screen below finds
		// category 301 in that cache.
		sdk.getStore(1, recorder.listener);
		recorder.await("getStoreTreeCompleted");
		StoreUI category = show(settings(StoreUI.class).putExtra(StoreUI.CATEGORY_EXTRA_KEY, 301L));
		assertNotNull(category.findViewById(R.id.buyButton));
	}

	@Test
	public void addedFundsPayForACustomItemAndThePurchaseIsTracked() throws Exception {
		StoreUI item = itemScreen(4001);
		// Adding funds brings Gold to 1000. An empty quantity buys nothing. A quantity of 2 costs
		// 500 Gold and 4 Gems, so item 4001 costs 250 Gold and 2 Gems each.
		item.findViewById(R.id.addFundsBtn).performClick();
		assertEquals(1000d, balance("Gold"), 0);
		buy(item, "");
		assertEquals(1000d, balance("Gold"), 0);
		buy(item, "2");
		assertEquals(500d, balance("Gold"), 0);
		assertEquals(996d, balance("Gems"), 0);
		Sdk.waitFor(() -> "Item purchase tracked.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(Sdk.server().getTracked().get(Sdk.server().getTracked().size() - 1).contains("\"ItemId\":4001,\"Quantity\":2"));
	}

	@Test
	public void buyingWithoutFundsToastsInsufficientFunds() throws Exception {
		StoreUI item = itemScreen(4001);
		// Without added funds, even one item cannot be paid, and Gold stays at 0.
		buy(item, "1");
		assertEquals("Insufficient funds", ShadowToast.getTextOfLatestToast());
		assertEquals(0d, balance("Gold"), 0);
	}

	@Test
	public void viewBalanceShowsEachCurrency() throws Exception {
		StoreUI item = itemScreen(4001);
		item.findViewById(R.id.addFundsBtn).performClick();
		item.findViewById(R.id.viewBalanceBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Each currency's balance is shown with two decimals.
		assertTrue(message, message.contains("Gold: 1000.00") && message.contains("Gems: 1000.00"));
	}

	@Test
	public void aTestScreenButtonRunsItsJobAndToastsTheAnswer() throws Exception {
		Activity screen = Robolectric.buildActivity(GamesPlatformTestActivity.class, settings(GamesPlatformTestActivity.class)).setup().get();
		screen.findViewById(R.id.startSessionBtn).performClick();
		Sdk.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Create session done: "));
		assertTrue(SessionManager.getInstance().isInSession());
	}

	@Test
	public void loggingCanBeSwitchedOff() {
		// While logging is off the message is dropped, so only the later message reaches the SDK's
		// tag.
		Log.enableLogging(false);
		Log.e("hidden");
		Log.enableLogging(true);
		Log.e("shown");
		assertEquals(1, ShadowLog.getLogsForTag("GamesPlatformSdk").size());
		assertEquals("shown", ShadowLog.getLogsForTag("GamesPlatformSdk").get(0).msg);
	}

	@Test
	public void imagesReplaceThePlaceholderOnceLoadedAndItStaysWhenTheyCannotBeHad() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DrawableBackgroundDownloader downloader = new DrawableBackgroundDownloader();
		Drawable placeholder = new ColorDrawable(0xff999999);
		ImageView loaded = new ImageView(activity);
		ImageView missing = new ImageView(activity);
		final LinearLayout progress = new LinearLayout(activity);
		String base = "http://" + Sdk.server().getUrl();
		downloader.loadDrawable(base + "/images/gold.png", loaded, placeholder, progress);
		// The missing view gets no progress view, and its URL points at a path the server does not
		// serve.
		downloader.loadDrawable(base.replace("/gp", "/none") + "/gold.png", missing, placeholder);
		// The placeholder is set at once, and the progress view stays visible while the download
		// runs.
		assertSame(placeholder, loaded.getDrawable());
		assertEquals(View.VISIBLE, progress.getVisibility());
		Sdk.waitFor(() -> progress.getVisibility() == View.GONE);
		// Extra looper time after the progress view hides, so that both downloads have settled
		// before the checks.
		Sdk.idle(100);
		assertNotSame(placeholder, loaded.getDrawable());
		assertEquals(View.GONE, progress.getVisibility());
		assertSame(placeholder, missing.getDrawable());
		assertFalse(loaded.getDrawable() instanceof ColorDrawable);
	}
}
