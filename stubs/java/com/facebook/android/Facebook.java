/*
 * Stand-in for the Facebook Android SDK's Facebook class (a sign-in service that is not rebuilt
 * here). There is no Facebook app or login dialog: authorize() answers onCancel, unless a call to
 * setNextDialogResult has set the access token and expiry that the next dialog returns.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	/** Listener of the login dialog. */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private static String nextToken;
	private static long nextExpires;

	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
	}

	/**
	 * Sets what the next login dialog returns; a null token makes it cancel.
	 */
	public static void setNextDialogResult(String token, long expires) {
		nextToken = token;
		nextExpires = expires;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		String token = nextToken;
		nextToken = null;
		if (token == null) {
			listener.onCancel();
			return;
		}
		setAccessToken(token);
		setAccessExpires(nextExpires);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf((nextExpires - System.currentTimeMillis()) / 1000));
		listener.onComplete(values);
	}

	/**
	 * @return true while a token is set and its expiry (0 for none) has not passed.
	 */
	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}
}
