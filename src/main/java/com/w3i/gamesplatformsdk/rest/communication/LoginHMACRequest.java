package com.w3i.gamesplatformsdk.rest.communication;

import java.util.Date;

/**
 * Login request of type HMAC that adds a user id and a UTC timestamp. HmacContext takes no part in
 * equals or hashCode.
 */
public class LoginHMACRequest extends LoginRequest {
	protected String HmacContext = "LoginHMACRequestDCv1:http://gamesplatform.example/GamesPlatform/2012/02";
	protected Long UserId;
	protected Date TimeStampUTC;
	
	public LoginHMACRequest() {
		super();
		//set the login type (qualified, since the inherited LoginType field obscures the enum's simple name)
		setLoginType(com.w3i.gamesplatformsdk.rest.entities.enums.LoginType.HMAC.getValue());
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return UserId;
	}

	/**
	 * @return the timeStampUTC
	 */
	public Date getTimeStampUTC() {
		// Returns the stored Date itself rather than a copy, so changing it alters this request's
		// hash.
		return TimeStampUTC;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		UserId = userId;
	}

	/**
	 * @param timeStampUTC the timeStampUTC to set
	 */
	public void setTimeStampUTC(Date timeStampUTC) {
		TimeStampUTC = timeStampUTC;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Example: a null session gives 31 and login type 3 gives 964. A null timestamp then gives
		// 964*31 = 29884 before UserId folds in.
		result = prime * result
				+ (TimeStampUTC == null ? 0 : TimeStampUTC.hashCode());
		result = prime * result + (UserId == null ? 0 : UserId.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof LoginHMACRequest))
			return false;
		LoginHMACRequest other = (LoginHMACRequest) obj;
		if (TimeStampUTC == null) {
			if (other.TimeStampUTC != null)
				return false;
		} else if (!TimeStampUTC.equals(other.TimeStampUTC))
			return false;
		if (UserId == null) {
			if (other.UserId != null)
				return false;
		} else if (!UserId.equals(other.UserId))
			return false;
		return true;
	}




	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest#getApiRestType()
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_LOGIN_HMAC;
	}

}
