package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The created app user and the private key that signs its HMAC logins.
 */
public class CreateAppUserHMACResults extends CreateAppUserResults {

	protected String HMACPrivateKey;

	public String getHMACPrivateKey() {
		return HMACPrivateKey;
	}
}
