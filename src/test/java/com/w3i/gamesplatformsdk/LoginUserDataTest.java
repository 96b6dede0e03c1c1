/*
 * Drives the login and user-data calls through a test server, a stubbed Facebook dialog, and a
 * recorder that captures each listener callback by name. Each test starts with a fresh SDK, a
 * dialog that cancels, and an open session. Recorded arguments follow a fixed layout: index 0
 * holds the success flag, index 1 the error, and later indexes the call's results, such as the
 * user id and the private key.
 */
package com.w3i.gamesplatformsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.android.Facebook;
import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.RequestMethod;
import com.w3i.gamesplatformsdk.rest.RestCommunicationClient;
import com.w3i.gamesplatformsdk.rest.RestServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUserDataTest {

	private static final String FB_APP = "fb-app";

	private GamesPlatformSDK sdk;
	private Activity activity;
	private Sdk.Recorder recorder = new Sdk.Recorder();
	private GamesPlatformListener listener = recorder.listener;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		sdk = Sdk.start(activity);
		// A null token makes the next Facebook dialog cancel, so a test that needs a Facebook
		// login sets a token first.
		Facebook.setNextDialogResult(null, 0);
		sdk.createSession(listener);
		assertTrue((Boolean) recorder.await("createSessionCompleted")[0]);
	}

	@After
	public void tearDown() {
		GamesPlatformSDK.destroyInstance();
	}

	/**
	 * Waits for the named callback, asserts success with no error, and returns all of its
	 * arguments.
	 */
	private Object[] done(String callback) throws InterruptedException {
		Object[] done = recorder.await(callback);
		assertEquals(null, done[1]);
		assertTrue((Boolean) done[0]);
		return done;
	}

	/**
	 * Creates an HMAC user, checks that the id, the private key and login type 1 were stored, then
	 * logs in; returns the new user id.
	 */
	private long createAndLoginHMAC() throws Exception {
		sdk.createHMACLogin(listener);
		Object[] created = done("createHMACLoginCompleted");
		long user = (Long) created[2];
		assertTrue(user > 0);
		assertEquals(created[3], PreferencesManager.getInstance().getHMACPrivateKey());
		assertEquals(user, (long) PreferencesManager.getInstance().getAppUserId());
		assertEquals(1, (int) PreferencesManager.getInstance().getLoginType());
		sdk.loginHMAC(listener);
		assertNotNull(done("loginHMACCompleted")[2]);
		return user;
	}

	/**
	 * Asserts that the callback failed and maps its exception message back to the matching type;
	 * returns null when no type's message matches.
	 */
	private static GamesPlatformException.Type type(Object[] done) {
		assertFalse((Boolean) done[0]);
		for (GamesPlatformException.Type type : GamesPlatformException.Type.values()) {
			if (type.getMessage().equals(((Throwable) done[1]).getMessage())) {
				return type;
			}
		}
		return null;
	}

	@Test
	public void hmacUserLogsInStoresAndReadsDataTracksLevelAndLogsOut() throws Exception {
		long user = createAndLoginHMAC();
		sdk.storeAppUserData("{\"level\":3}", listener);
		done("storeAppUserDataCompleted");
		sdk.getAppUserData(listener);
		assertEquals("{\"level\":3}", done("getAppUserDataCompleted")[2]);
		sdk.trackAppUserLevel("4", null, listener);
		done("trackAppUserLevelCompleted");
		// The server's tracking log must contain this user id and the level as a JSON string.
		assertTrue(Sdk.server().getTracked().contains("User/Level " + user + " \"4\""));

		sdk.logoutHMAC(listener);
		done("logoutCompleted");
		sdk.getAppUserData(listener);
		assertEquals(GamesPlatformException.Type.REST_SERVICE_ERR_MSG, type(recorder.await("getAppUserDataCompleted")));
		sdk.storeAppUserData("x", listener);
		assertEquals(GamesPlatformException.Type.REST_SERVICE_ERR_MSG, type(recorder.await("storeAppUserDataCompleted")));
	}

	@Test
	public void hmacLoginIsRefusedWithAWrongSignatureOrWithoutAUser() throws Exception {
		sdk.loginHMAC(listener);
		// No HMAC user exists yet, so the login reports failure.
		assertFalse((Boolean) recorder.await("loginHMACCompleted")[0]);

		sdk.createHMACLogin(listener);
		done("createHMACLoginCompleted");
		// Replacing the stored key makes the signature wrong, so the server answers 401 and no
		// auth token is kept.
		PreferencesManager.getInstance().storeHMACPrivateKey("AAECAwQFBgcICQoLDA0ODw==");
		sdk.loginHMAC(listener);
		Object[] refused = recorder.await("loginHMACCompleted");
		assertEquals(GamesPlatformException.Type.REST_SERVICE_ERR_MSG, type(refused));
		assertTrue(((GamesPlatformException) refused[1]).getCompleteMessage().startsWith("Status code: 401"));
		assertEquals(null, LoginManager.getInstance().getAuthToken());
	}

	@Test
	public void aPartialCreateHMACReplyStoresNothing() throws Exception {
		// A client that ignores every request and always answers 200 with a user id but no private
		// key.
		RestServiceManager.destroyInstance();
		RestServiceManager.createInstance(Sdk.server().getUrl(), new RestCommunicationClient() {
			public void addHeader(String name, String value) {
			}

			public void removeHeader(String name) {
			}

			public void setJSONString(String jsonStr) {
			}

			public void execute(RequestMethod method, String url) {
			}

			public String getResponse() {
				return "{\"AppUser\":{\"AppUserId\":7}}";
			}

			public int getResponseCode() {
				return 200;
			}
		});
		sdk.createHMACLogin(listener);
		Object[] created = done("createHMACLoginCompleted");
		assertEquals(7L, created[2]);
		// The id still reaches the listener, but without a key nothing is persisted: the stored
		// user id and the login type stay 0.
		assertEquals(null, created[3]);
		assertEquals(0L, (long) PreferencesManager.getInstance().getAppUserId());
		assertEquals(0, (int) PreferencesManager.getInstance().getLoginType());
	}

	@Test
	public void facebookUserIsCreatedThenLogsInWithTheStoredToken() throws Exception {
		// An expiry one hour ahead keeps the token valid for the later login.
		Facebook.setNextDialogResult("AAAA-fb-token-1", System.currentTimeMillis() + 3600000);
		sdk.createFacebookLogin(activity, FB_APP, listener);
		long user = (Long) done("createFacebookLoginCompleted")[2];
		assertTrue(user > 0);
		assertEquals("AAAA-fb-token-1", PreferencesManager.getInstance().getAccessToken());
		// Login type 2 marks a Facebook user, as type 1 marks an HMAC user.
		assertEquals(2, (int) PreferencesManager.getInstance().getLoginType());

		// The stored, unexpired token skips the dialog, which would cancel now.
		sdk = Sdk.start(activity);
		// The restarted SDK needs its own session before it can log in.
		sdk.createSession(listener);
		assertTrue((Boolean) recorder.await("createSessionCompleted")[0]);
		sdk.loginFacebook(activity, FB_APP, listener);
		assertNotNull(done("loginFacebookCompleted")[2]);
		sdk.logoutFacebook(listener);
		done("logoutCompleted");
	}

	@Test
	public void facebookLoginIsCanceledWhenTheDialogIsCanceled() throws Exception {
		sdk.loginFacebook(activity, FB_APP, listener);
		// The canceling dialog set in setUp makes both login and create report the
		// Facebook-canceled type.
		assertEquals(GamesPlatformException.Type.FB_CANCELED, type(recorder.await("loginFacebookCompleted")));
		sdk.createFacebookLogin(activity, FB_APP, listener);
		assertEquals(GamesPlatformException.Type.FB_CANCELED, type(recorder.await("createFacebookLoginCompleted")));
	}

	@Test
	public void upgradeLinksTheFacebookTokenToTheLoggedInUser() throws Exception {
		long user = createAndLoginHMAC();
		Facebook.setNextDialogResult("fb-token-2", System.currentTimeMillis() + 3600000);
		sdk.upgradeFacebookLogin(activity, FB_APP, listener);
		// The upgrade keeps the HMAC user's id and switches the stored login type to Facebook.
		assertEquals(user, done("upgradeFacebookLoginCompleted")[2]);
		assertEquals(2, (int) PreferencesManager.getInstance().getLoginType());
		sdk.loginFacebook(activity, FB_APP, listener);
		assertNotNull(done("loginFacebookCompleted")[2]);
	}
}
