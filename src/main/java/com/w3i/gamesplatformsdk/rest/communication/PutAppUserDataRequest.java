/*
 * Request for the PUT_APP_USER_DATA operation. It sends a session and one string of app user data,
 * and carries an HTTP header name and value for SSLRequest. Equality and hashing add AppUserData
 * on top of OnlySessionRequest's class and session checks but leave the header pair out.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class PutAppUserDataRequest extends OnlySessionRequest implements SSLRequest {

	/**
	 * Private, unlike the protected fields in the parent types, so subclasses reach it only
	 * through the accessor methods.
	 */
	private String AppUserData;
	
	//SSLRequest implementation
	private transient String header;
	/**
	 * Transient, so Java serialization skips the header pair.
	 */
	private transient String headerValue;

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeader()
	 */
	@Override
	public String getHeader() {
		return header;
	}
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeaderValue()
	 */
	@Override
	public String getHeaderValue() {
		return headerValue;
	}
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeader(java.lang.String)
	 */
	@Override
	public void setHeader(String header) {
		this.header = header;
	}
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeaderValue(java.lang.String)
	 */
	@Override
	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}
	
	
	/**
	 * @return the appUserData
	 */
	public String getAppUserData() {
		return AppUserData;
	}

	/**
	 * @param appUserData the appUserData to set
	 */
	public void setAppUserData(String appUserData) {
		AppUserData = appUserData;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest#getApiRestType()
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_APP_USER_DATA;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// A null session and null data give 31, then 961.
		int result = super.hashCode();
		result = prime * result
				+ (AppUserData == null ? 0 : AppUserData.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// OnlySessionRequest.equals checks for null, the exact runtime class and the Session
		// before AppUserData is compared.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof PutAppUserDataRequest))
			return false;
		PutAppUserDataRequest other = (PutAppUserDataRequest) obj;
		if (AppUserData == null) {
			if (other.AppUserData != null)
				return false;
		} else if (!AppUserData.equals(other.AppUserData))
			return false;
		return true;
	}

	

}
