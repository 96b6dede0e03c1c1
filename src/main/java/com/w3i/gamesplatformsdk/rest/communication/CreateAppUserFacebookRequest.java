package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.enums.LoginType;

/**
 * Creates an app user linked to a Facebook access token. It declares no data contract field of
 * its own, since CreateAppUserFacebookRequest2 declares one and Gson allows one field per name.
 */
public class CreateAppUserFacebookRequest extends CreateAppUserRequest {

	protected String AccessToken;

	public CreateAppUserFacebookRequest() {
		this.setLoginType(LoginType.FACEBOOK.getValue());
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_APP_USER_FACEBOOK;
	}
}
