/*
 * Drives the SDK's test screen by hand under Robolectric and prints what it shows. A Market
 * billing service from stubs is bound and signs with a fresh RSA key. Each button id named in the
 * buttons property is clicked in turn. run does the clicking and waiting. pump advances the main
 * looper and uses two counters so that each toast and SDK log line is printed once. print walks a
 * view tree.
 */
package com.w3i.gamesplatformsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.w3i.gamesplatformsdk.test.GamesPlatformTestActivity;
import com.w3i.gamesplatformsdk.ui.StoreUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;

import stubs.market.MarketBillingService;

/**
 * Starts the program: the stand-in platform service and Market, then the SDK's test screen under
 * Robolectric (the host), and presses the buttons named in the property "buttons" in order,
 * waiting for each answer and printing every toast and log line. showStoreUI also starts the store
 * screen and prints it. Not part of the test run:
 * mvn -q test -Dtest=ScreenRunner -Dbuttons=startSessionBtn,getStoreBtn,showStoreUI
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRunner {

	/**
	 * Number of toasts and log lines already printed; pump compares them with Robolectric's
	 * running totals so it prints only the new ones.
	 */
	private int toastsShown;
	private int logsShown;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair publisherKeys = generator.generateKeyPair();
		MarketBillingService market = new MarketBillingService(app);
		// The private key signs the Market service's answers, and the Base64 of the public key's
		// encoding goes to the screen as the Market key, so both halves must come from this one
		// pair.
		market.setSigningKey(publisherKeys.getPrivate());
		// A bindService call carrying the Market's bind action and package then connects to this
		// in-process service object.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(MarketBillingService.BIND_ACTION).setPackage(MarketBillingService.PACKAGE),
				new ComponentName(MarketBillingService.PACKAGE, "MarketBillingService"), market);
		Intent settings = new Intent(app, GamesPlatformTestActivity.class).putExtra(StoreUI.PUB_EXTRA_KEY, Sdk.PUBLISHER)
				.putExtra(StoreUI.APP_EXTRA_KEY, Sdk.APP).putExtra(StoreUI.REST_EXTRA_KEY, Sdk.server().getUrl())
				.putExtra(StoreUI.MARKET_EXTRA_KEY, Base64.getEncoder().encodeToString(publisherKeys.getPublic().getEncoded()))
				.putExtra(StoreUI.STORE_EXTRA_KEY, 1).putExtra(StoreUI.CATEGORY_EXTRA_KEY, 301L)
				.putExtra(StoreUI.ITEM_EXTRA_KEY, 4001L).putExtra(GamesPlatformTestActivity.FACEBOOK_APP_EXTRA_KEY, "fb-app");
		System.out.println("Platform service at " + Sdk.server().getUrl());
		Activity screen = Robolectric.buildActivity(GamesPlatformTestActivity.class, settings).setup().get();
		// Names are split on any run of commas or spaces, so "a, b" gives a and b. Each must be a
		// field name of R.id, because it is looked up reflectively below.
		for (String button : System.getProperty("buttons", "startSessionBtn").split("[, ]+")) {
			System.out.println("> " + button);
			// Toast count before the click, so the wait below can tell when the click's answer has
			// been toasted.
			int toasts = ShadowToast.shownToastCount();
			screen.findViewById(R.id.class.getField(button).getInt(null)).performClick();
			if (button.equals("showStoreUI")) {
				// Under Robolectric the click only records the intent it starts; the store
				// activity is built from that intent here.
				StoreUI store = Robolectric.buildActivity(StoreUI.class, shadowOf(screen).getNextStartedActivity()).setup().get();
				ViewGroup contents = store.findViewById(R.id.contents);
				// Waits up to 15 seconds for the first row, then pumps once more so that work
				// queued after it is shown before printing.
				for (long end = System.currentTimeMillis() + 15000; contents.getChildCount() == 0 && System.currentTimeMillis() < end;) {
					pump();
				}
				pump();
				print(store.getWindow().getDecorView(), "");
			} else if (!button.startsWith("delete")) {
				for (long end = System.currentTimeMillis() + 15000; ShadowToast.shownToastCount() == toasts
						&& System.currentTimeMillis() < end;) {
					pump();
				}
			}
			pump();
		}
	}

	/** Runs the main looper one task at a time, printing each new toast and log line. */
	private void pump() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs one task at a time rather than idling the whole looper, so toasts and logs are
		// printed in the order they were made. The loop stops when the looper is idle, and the
		// short sleep gives background threads time to post results.
		do {
			if (!looper.isIdle()) {
				looper.runOneTask();
			}
			if (ShadowToast.shownToastCount() > toastsShown) {
				toastsShown = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GamesPlatformSdk");
			// logsShown is the index of the first line under the SDK tag not yet printed.
			for (; logsShown < logs.size(); logsShown++) {
				System.out.println("log: " + logs.get(logsShown).msg);
			}
		} while (!looper.isIdle());
		Thread.sleep(10);
	}

	/**
	 * Prints visible views depth first, indented two spaces per level. Text views with non-empty
	 * text are printed with their class and text, and image views with a drawable as [image]. A
	 * view that is not visible hides its whole subtree.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "[image]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
