package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.enums.LoginType;

/**
 * The Class CreateAppUserHMACRequest.
 */
public class CreateAppUserHMACRequest extends CreateAppUserRequest {

	/** The data contract identifier sent with the request. */
	protected String AAAA = "CreateAppUserHMACRequestDCv1:http://platform.example/GamesPlatform/2012/02";

	/**
	 * Instantiates a new creates the app user hmac request.
	 */
	public CreateAppUserHMACRequest()
	{
		// The login type is set at construction, so every instance starts with the HMAC value
		// unless setLoginType is called later.
		this.setLoginType(LoginType.HMAC.getValue());
	}
	
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest#getApiRestType()
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		// GET_APP_USER_HMAC shares its URI with GET_APP_USER_FACEBOOK, so the enum constant, not
		// the path, picks the results class.
		return GamesPlatformApiRest.GET_APP_USER_HMAC;
	}
}
