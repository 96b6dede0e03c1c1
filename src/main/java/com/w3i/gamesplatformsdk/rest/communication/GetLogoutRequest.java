/*
 * Logout request with only a session, reporting the GET_LOGOUT operation.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class GetLogoutRequest extends OnlySessionRequest {

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_LOGOUT;
	}


}
