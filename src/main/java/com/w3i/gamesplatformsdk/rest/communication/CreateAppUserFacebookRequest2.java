package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class CreateAppUserFacebookRequest2.
 */
public class CreateAppUserFacebookRequest2 extends CreateAppUserFacebookRequest {
	
	/** The data contract identifier sent with the request. */
	protected String AAAA = "CreateAppUserFacebookRequestDCv1:http://platform.example/GamesPlatform/2012/02";

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest#getApiRestType()
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		// Maps this request to PUT_AUTHMODE_FACEBOOK, whose enum entry pairs it with
		// CreateAppUserFacebookResults2.
		return GamesPlatformApiRest.PUT_AUTHMODE_FACEBOOK;
	}
}
