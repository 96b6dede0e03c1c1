package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Login request of type Facebook that carries the Facebook access token.
 */
public class LoginFacebookRequest extends LoginRequest {

	/** The data contract identifier sent with the request. */
	protected String AAAA = "LoginFacebookRequestDCv1:http://platform.example/GamesPlatform/2012/02";
	protected String AccessToken;

	public LoginFacebookRequest() {
		super();
		// qualified, since the inherited LoginType field obscures the enum's simple name
		setLoginType(com.w3i.gamesplatformsdk.rest.entities.enums.LoginType.FACEBOOK.getValue());
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_LOGIN_FACEBOOK;
	}
}
