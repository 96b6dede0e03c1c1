package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Interface GamesPlatformRequest.
 */
public interface GamesPlatformRequest {

	/**
	 * Gets the api rest type.
	 *
	 * @return the api rest type
	 */
	public GamesPlatformApiRest getApiRestType();

}
