package com.w3i.gamesplatformsdk;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.RestServiceManager;
import com.w3i.gamesplatformsdk.rest.Signature;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserFacebookRequest;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserFacebookRequest2;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserFacebookResults;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserFacebookResults2;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserHMACRequest;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserHMACResults;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.LoginFacebookRequest;
import com.w3i.gamesplatformsdk.rest.communication.LoginFacebookResults;
import com.w3i.gamesplatformsdk.rest.communication.LoginHMACRequest;
import com.w3i.gamesplatformsdk.rest.communication.LoginHMACResults;
import com.w3i.gamesplatformsdk.rest.communication.LogoutRequest;
import com.w3i.gamesplatformsdk.rest.entities.enums.LoginType;

import java.util.Date;

/**
 * This class is responsible for managing logins into the games service.
 * 
 */
public class LoginManager {

	/** LoginManager singleton */
	private static LoginManager loginManager;
	/** auth token */
	private String authToken;
	/** representation for a Facebook object */
	private Facebook facebook;
	
	/** Authorization request header field */
	public static final String AUTHORIZATION_HEADER = "Authorization";

	/**
	 * Creates the login manager singleton.
	 * 
	 */
	public static synchronized void createInstance() {
		// Repeated calls keep the first instance. getInstance() returns null until this runs and
		// again after destroyInstance().
		if (loginManager == null) {
			loginManager = new LoginManager();
		}
	}

	/**
	 * Destroys the login manager.
	 * 
	 */
	public static synchronized void destroyInstance() {
		if (loginManager != null) {
			// The fields are cleared on the old object too, so any caller still holding it no
			// longer has the token or the Facebook session.
			loginManager.authToken = null;
			loginManager.facebook = null;
			loginManager = null;
		}
	}

	/**
	 * {@link Cloneable} support.
	 * 
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Always throws, so the singleton cannot be duplicated through clone().
		throw new CloneNotSupportedException();
	}

	/**
	 * Gets the {@link LoginManager} singleton.
	 * 
	 * @return - {@link LoginManager} singleton
	 */
	public static LoginManager getInstance() {
		return loginManager;
	}

	/**
	 * Construct the Login Manager.
	 */
	private LoginManager() {
	}

	/**
	 * This method is used to create a Facebook properly linked Device User.
	 * 
	 * @param context
	 *            - application activity
	 * @param facebookAppId
	 *            - Facebook application ID
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	public void createFacebookLogin(Activity context, String facebookAppId, final GamesPlatformListener listener) {

		// The Facebook object is built only once per manager. On later calls facebookAppId is
		// ignored and the cached object is reused.
		try {

			// check if facebook object is null
			if (facebook == null) {
				// create facebook object
				facebook = new Facebook(facebookAppId);
			}

			// retrieve access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();
			// retrieve expiration
			long expires = PreferencesManager.getInstance().getAccessTokenExpires();

			// check if access token was already obtained.
			if (!Utils.isEmpty(accessToken)) {
				// The stored token and expiry are restored before isSessionValid(), so a saved
				// session skips the authorize dialog. An expiry of 0 means none was stored and is
				// left unset.
				facebook.setAccessToken(accessToken);
			}

			// check if expiration was stored
			if (expires != 0) {
				facebook.setAccessExpires(expires);
			}

			// check if the session is still valid
			if (!facebook.isSessionValid()) {

				// An empty permission array is passed. Each failure callback reports false with a
				// null user id.
				facebook.authorize(context, new String[] {}, new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {

						// Persist data to be reused later
						PreferencesManager.getInstance().storeAccessToken(facebook.getAccessToken());
						PreferencesManager.getInstance().storeAccessTokenExpires(facebook.getAccessExpires());

						// This runs after the token is persisted, because the request reads it
						// back from PreferencesManager, not from the Facebook object.
						requestFBLoginCreationFromAPI(listener);
					}

					@Override
					public void onFacebookError(FacebookError e) {

						if (listener != null) {
							listener.createFacebookLoginCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_ERROR, e), null);
						}
					}

					@Override
					public void onError(DialogError e) {

						if (listener != null) {
							listener.createFacebookLoginCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_DIALOG_ERROR, e), null);
						}
					}

					@Override
					public void onCancel() {

						if (listener != null) {
							listener.createFacebookLoginCompleted(false, new GamesPlatformException(
									GamesPlatformException.Type.FB_CANCELED), null);
						}
					}
				});
			} else {

				requestFBLoginCreationFromAPI(listener);
			}
		} catch (Exception e) {

			// Any exception while preparing the login, including a null manager singleton, is
			// reported to the listener instead of being thrown.
			if (listener != null) {
				listener.createFacebookLoginCompleted(false, e, null);
			}
		}
	}

	/**
	 * Requests a Facebook login creation to the API.
	 * 
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	private void requestFBLoginCreationFromAPI(final GamesPlatformListener listener) {

		try {

			// get the stored access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();

			// The request carries only the session and the stored Facebook token. The server
			// result arrives later in taskFinished.
			CreateAppUserFacebookRequest request = new CreateAppUserFacebookRequest();
			request.setSession(SessionManager.getInstance().getCurrentSession());
			request.setAccessToken(accessToken);

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					createFacebookLoginCompleted(request, result, exception, listener);
				}
			});

		} catch (Exception e) {

			if (listener != null) {
				listener.createFacebookLoginCompleted(false, e, null);
			}
		}
	}

	/**
	 * Gets notified when the Facebook login creation is completed.
	 * 
	 * @param request
	 *            - instance of {@link GamesPlatformRequest}
	 * @param result
	 *            - instance of {@link GamesPlatformResults}
	 * @param exception
	 *            - exception thrown
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	private void createFacebookLoginCompleted(GamesPlatformRequest request, GamesPlatformResults result,
			Throwable exception, GamesPlatformListener listener) {

		// User and login type are persisted only on a result with no exception and an app user id
		// above 0.
		if (result != null && exception == null) {

			CreateAppUserFacebookResults res = (CreateAppUserFacebookResults) result;

			// check results
			if (res.getAppUser() != null && res.getAppUser().getAppUserId() > 0) {

				// persist the login type and the app user
				PreferencesManager.getInstance().storeLoginType(LoginType.FACEBOOK.getValue());
				PreferencesManager.getInstance().storeAppUserId(res.getAppUser().getAppUserId());
			}
		}

		if (listener != null) {
			CreateAppUserFacebookResults res = (CreateAppUserFacebookResults) result;

			// A missing user is reported as 0, not null. The success flag depends only on
			// exception being null, not on whether anything was persisted.
			Long appUserId = (res != null && res.getAppUser() != null) ? res.getAppUser().getAppUserId() : 0;
			listener.createFacebookLoginCompleted(exception == null, exception, appUserId);
		}
	}
	
	/**
	 * This method is used to upgrade to a Facebook properly linked Device User.
	 * 
	 * @param context
	 *            - application activity
	 * @param facebookAppId
	 *            - Facebook application ID
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	public void upgradeToFacebookLogin(Activity context, String facebookAppId, final GamesPlatformListener listener) {

		try {

			// check if facebook object is null
			if (facebook == null) {
				// create facebook object
				facebook = new Facebook(facebookAppId);
			}

			// retrieve access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();
			// retrieve expiration
			long expires = PreferencesManager.getInstance().getAccessTokenExpires();

			// check if access token was already obtained.
			if (!Utils.isEmpty(accessToken)) {
				facebook.setAccessToken(accessToken);
			}

			// check if expiration was stored
			if (expires != 0) {
				facebook.setAccessExpires(expires);
			}

			// check if the session is still valid
			if (!facebook.isSessionValid()) {

				facebook.authorize(context, new String[] {}, new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {

						// Persist data to be reused later
						PreferencesManager.getInstance().storeAccessToken(facebook.getAccessToken());
						PreferencesManager.getInstance().storeAccessTokenExpires(facebook.getAccessExpires());

						requestFBLoginUpgradeFromAPI(listener);
					}

					@Override
					public void onFacebookError(FacebookError e) {

						if (listener != null) {
							listener.upgradeFacebookLoginCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_ERROR, e), null);
						}
					}

					@Override
					public void onError(DialogError e) {

						if (listener != null) {
							listener.upgradeFacebookLoginCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_DIALOG_ERROR, e), null);
						}
					}

					@Override
					public void onCancel() {

						if (listener != null) {
							listener.upgradeFacebookLoginCompleted(false, new GamesPlatformException(
									GamesPlatformException.Type.FB_CANCELED), null);
						}
					}
				});
			} else {

				requestFBLoginUpgradeFromAPI(listener);
			}
		} catch (Exception e) {

			if (listener != null) {
				listener.upgradeFacebookLoginCompleted(false, e, null);
			}
		}
	}
	
	/**
	 * Requests a Facebook login upgrade to the API.
	 * 
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	private void requestFBLoginUpgradeFromAPI(final GamesPlatformListener listener) {

		try {

			// get the stored access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();

			// The upgrade sends the current auth token as the Authorization header, so loginHMAC
			// or loginFacebook must have completed first or the header value is null.
			CreateAppUserFacebookRequest2 request = new CreateAppUserFacebookRequest2();
			request.setHeader(LoginManager.AUTHORIZATION_HEADER);
			request.setHeaderValue(getAuthToken());
			request.setSession(SessionManager.getInstance().getCurrentSession());
			request.setAccessToken(accessToken);

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					upgradeToFacebookLoginCompleted(request, result, exception, listener);
				}
			});

		} catch (Exception e) {

			if (listener != null) {
				listener.upgradeFacebookLoginCompleted(false, e, null);
			}
		}
	}

	/**
	 * Gets notified when the Facebook login upgrade is completed.
	 * 
	 * @param request
	 *            - instance of {@link GamesPlatformRequest}
	 * @param result
	 *            - instance of {@link GamesPlatformResults}
	 * @param exception
	 *            - exception thrown
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	private void upgradeToFacebookLoginCompleted(GamesPlatformRequest request, GamesPlatformResults result,
			Throwable exception, GamesPlatformListener listener) {

		if (result != null && exception == null) {

			CreateAppUserFacebookResults2 res = (CreateAppUserFacebookResults2) result;

			// check results
			if (res.getAppUser() != null && res.getAppUser().getAppUserId() > 0) {

				// persist the login type and the app user
				PreferencesManager.getInstance().storeLoginType(LoginType.FACEBOOK.getValue());
				PreferencesManager.getInstance().storeAppUserId(res.getAppUser().getAppUserId());
			}

		}

		if (listener != null) {
			CreateAppUserFacebookResults2 res = (CreateAppUserFacebookResults2) result;

			// As in the create path, a missing user is reported as 0.
			Long appUserId = (res != null && res.getAppUser() != null) ? res.getAppUser().getAppUserId() : 0;
			listener.upgradeFacebookLoginCompleted(exception == null, exception, appUserId);
		}
	}

	/**
	 * Creates a new HMAC login.
	 * 
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	public void createHMACLogin(final GamesPlatformListener listener) {

		try {

			// Only the session is sent. The server returns both the user and the HMAC private key
			// that later signs loginHMAC.
			CreateAppUserHMACRequest request = new CreateAppUserHMACRequest();
			request.setSession(SessionManager.getInstance().getCurrentSession());

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					createHMACLoginCompleted(request, result, exception, listener);
				}
			});
		} catch (Exception e) {

			if (listener != null) {
				listener.createHMACLoginCompleted(false, e, null, null);
			}
		}
	}

	/**
	 * Gets notified when the login creation is completed.
	 * 
	 * @param request
	 *            - instance of {@link GamesPlatformRequest}
	 * @param result
	 *            - instance of {@link GamesPlatformResults}
	 * @param exception
	 *            - exception thrown
	 * @param listener
	 *            - {@link GamesPlatformListener} to be notified
	 */
	private void createHMACLoginCompleted(GamesPlatformRequest request, GamesPlatformResults result,
			Throwable exception, GamesPlatformListener listener) {

		if (result != null && exception == null) {

			CreateAppUserHMACResults res = (CreateAppUserHMACResults) result;

			// check results
			if (res.getAppUser() != null && res.getAppUser().getAppUserId() > 0
					&& !Utils.isEmpty(res.getHMACPrivateKey())) {

				// persist the login type, the app user and the private key
				PreferencesManager.getInstance().storeLoginType(LoginType.HMAC.getValue());
				// This runs only when user id, positive id and non-empty key are all present. A
				// partial result stores nothing.
				PreferencesManager.getInstance().storeAppUserId(res.getAppUser().getAppUserId());
				PreferencesManager.getInstance().storeHMACPrivateKey(res.getHMACPrivateKey());
			}
		}

		if (listener != null) {
			CreateAppUserHMACResults res = (CreateAppUserHMACResults) result;

			// Unlike the Facebook paths, missing values are reported here as null rather than 0.
			Long appUserId = (res != null && res.getAppUser() != null) ? res.getAppUser().getAppUserId() : null;
			String hmacKey = (res != null && !Utils.isEmpty(res.getHMACPrivateKey())) ? res.getHMACPrivateKey() : null;
			listener.createHMACLoginCompleted(exception == null, exception, appUserId, hmacKey);
		}
	}

	/**
	 * This method is used to generate the blob to be used in the HMAC calculation.
	 * 
	 * @param request
	 *            - {@link LoginHMACRequest}
	 * @param date
	 *            - Request creation date
	 * @return - blob to be used in the HMAC calculation.
	 */
	private String generateBlob(LoginHMACRequest request, Date date) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("https://");
		buffer.append(RestServiceManager.getInstance().getRestServiceURL());
		buffer.append("/");
		buffer.append(request.getApiRestType().getURI());
		buffer.append(request.getSession().getSessionId());
		buffer.append(LoginType.HMAC.getName());
		buffer.append(date.getTime());

		return buffer.toString();
	}

	/**
	 * Logs the user in and leverages HMAC algorithm to validate the credentials.
	 * 
	 * @param listener
	 *            - {@link GamesPlatformListener} instance to be notified
	 */
	public void loginHMAC(final GamesPlatformListener listener) {

		try {

			LoginHMACRequest request = new LoginHMACRequest();

			// One Date feeds both the request timestamp and the blob, so the signed time equals
			// the sent time.
			Date date = new Date(System.currentTimeMillis());

			// The session must be set before generateBlob(), which reads it from the request.
			request.setSession(SessionManager.getInstance().getCurrentSession());
			request.setTimeStampUTC(date);
			// Uses the app user id and private key stored by createHMACLogin. A login before that
			// has no stored credentials.
			request.setUserId(PreferencesManager.getInstance().getAppUserId());
			request.setHeader(LoginManager.AUTHORIZATION_HEADER);

			// The Authorization header value is the HMAC of the blob, keyed with the stored
			// private key.
			request.setHeaderValue(Signature
					.calculateRFC2104HMAC(generateBlob(request, date), PreferencesManager
							.getInstance().getHMACPrivateKey()));

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					loginHMACCompleted(request, result, exception, listener);
				}
			});

		} catch (Exception e) {

			if (listener != null) {
				listener.loginHMACCompleted(false, e, null);
			}
		}
	}

	/**
	 * This method is used handle the result of the {@link #loginHMAC(GamesPlatformListener)}.
	 * 
	 * @param request
	 *            - {@link LoginHMACRequest}
	 * @param result
	 *            - {@link LoginHMACResults}
	 * @param exception
	 *            - exception
	 * @param listener
	 *            - {@link GamesPlatformListener} instance to be notified
	 */
	private void loginHMACCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception,
			GamesPlatformListener listener) {

		if (result != null && exception == null) {
			LoginHMACResults res = (LoginHMACResults) result;
			// The token is replaced only by a non-empty one. Otherwise the previous token,
			// possibly null, is kept and passed to the listener.
			if (!Utils.isEmpty(res.getAuthToken())) {
				this.authToken = res.getAuthToken();
			}
		}

		if (listener != null) {
			listener.loginHMACCompleted(exception == null, exception, this.authToken);
		}
	}

	/**
	 * Logs the user via Facebook.
	 * 
	 * @param context
	 *            - application activity
	 * @param facebookAppId
	 *            - Facebook application ID
	 * @param listener
	 *            - instance of {@link GamesPlatformListener} to be notified
	 */
	public void loginFacebook(Activity context, String facebookAppId, final GamesPlatformListener listener) {

		try {

			if (facebook == null) {
				facebook = new Facebook(facebookAppId);
			}

			// retrieve access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();
			// retrieve expiration
			long expires = PreferencesManager.getInstance().getAccessTokenExpires();

			// check if access token was already obtained.
			if (!Utils.isEmpty(accessToken)) {
				facebook.setAccessToken(accessToken);
			}

			// check if expiration was stored
			if (expires != 0) {
				facebook.setAccessExpires(expires);
			}

			// check if the session is still valid
			if (!facebook.isSessionValid()) {

				facebook.authorize(context, new String[] {}, new Facebook.DialogListener() {

					@Override
					public void onComplete(Bundle values) {

						// Persist data to be reused later
						PreferencesManager.getInstance().storeAccessToken(facebook.getAccessToken());
						PreferencesManager.getInstance().storeAccessTokenExpires(facebook.getAccessExpires());

						requestFBLoginFromAPI(listener);
					}

					@Override
					public void onFacebookError(FacebookError e) {

						if (listener != null) {
							listener.loginFacebookCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_ERROR, e), null);
						}
					}

					@Override
					public void onError(DialogError e) {

						if (listener != null) {
							listener.loginFacebookCompleted(false,
									new GamesPlatformException(GamesPlatformException.Type.FB_DIALOG_ERROR, e), null);
						}
					}

					@Override
					public void onCancel() {

						if (listener != null) {
							listener.loginFacebookCompleted(false, new GamesPlatformException(
									GamesPlatformException.Type.FB_CANCELED), null);
						}
					}
				});
			} else {

				requestFBLoginFromAPI(listener);
			}
		} catch (Exception e) {

			if (listener != null) {
				listener.loginFacebookCompleted(false, e, null);
			}
		}
	}

	/**
	 * Requests a Facebook login to the API.
	 * 
	 * @param listener
	 *            - instance of {@link GamesPlatformListener} to be notified
	 */
	private void requestFBLoginFromAPI(final GamesPlatformListener listener) {

		try {

			// get the stored access token
			String accessToken = PreferencesManager.getInstance().getAccessToken();

			LoginFacebookRequest request = new LoginFacebookRequest();
			request.setSession(SessionManager.getInstance().getCurrentSession());
			request.setAccessToken(accessToken);
			request.setHeader(LoginManager.AUTHORIZATION_HEADER);
			// The Facebook access token is sent both as a field and as the Authorization header
			// value.
			request.setHeaderValue(accessToken);

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					loginFacebookCompleted(request, result, exception, listener);
				}
			});

		} catch (Exception e) {

			if (listener != null) {
				listener.loginFacebookCompleted(false, e, null);
			}
		}
	}

	/**
	 * This method is used handle the result of the {@link #loginFacebook(Activity, String, GamesPlatformListener)}.
	 * 
	 * @param request
	 *            - instance of {@link LoginFacebookRequest}
	 * @param result
	 *            - instance of {@link LoginFacebookResults}
	 * @param exception
	 *            - exception
	 * @param listener
	 *            - {@link GamesPlatformListener} instance to be notified
	 */
	private void loginFacebookCompleted(GamesPlatformRequest request, GamesPlatformResults result,
			Throwable exception, GamesPlatformListener listener) {

		if (result != null && exception == null) {
			LoginFacebookResults res = (LoginFacebookResults) result;
			// Same rule as the HMAC path: an empty token leaves the previous one in place.
			if (!Utils.isEmpty(res.getAuthToken())) {
				this.authToken = res.getAuthToken();
			}
		}

		if (listener != null) {
			listener.loginFacebookCompleted(exception == null, exception, this.authToken);
		}
	}

	/**
	 * This method is used to log out the user.
	 */
	public void logout(final GamesPlatformListener listener) {

		try {

			LogoutRequest request = new LogoutRequest();
			request.setSession(SessionManager.getInstance().getCurrentSession());
			request.setHeader(LoginManager.AUTHORIZATION_HEADER);
			// Uses whatever token the last login left, or null if none has succeeded.
			request.setHeaderValue(this.authToken);

			TaskManager.getInstance().addTask(new GamesPlatformTask(request) {
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result,
						Throwable exception) {
					logoutCompleted(request, result, exception, listener);
				}
			});
		} catch (Exception e) {

			if (listener != null) {
				listener.logoutCompleted(false, e);
			}
		}
	}
	
	/**
	 * This method is used handle the result of the {@link #logout(GamesPlatformListener)}.
	 * 
	 * @param request
	 *            - instance of {@link LogoutRequest}
	 * @param result
	 *            - instance of {@link GamesPlatformResults}
	 * @param exception
	 *            - exception
	 * @param listener
	 *            - {@link GamesPlatformListener} instance to be notified
	 */
	private void logoutCompleted(GamesPlatformRequest request, GamesPlatformResults result,
			Throwable exception, GamesPlatformListener listener) {
		
		// authToken is not cleared here, so getAuthToken() still returns it after logout.
		if (listener != null) {
			listener.logoutCompleted(exception == null, exception);
		}
	}
	
	/**
	 * This method returns the authorization token that should be used to authenticate the app user.
	 * 
	 * @return String - authorization token that should be used to authenticate the app user. 
	 */
	public String getAuthToken() {
		// return authorization token
		return this.authToken;
	}
}
