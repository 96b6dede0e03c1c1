/*
 * Requests the app user's balance with only the inherited session data, plus a header name and
 * value held for the SSL path. The enum maps it to Publisher/App/User/Balance/Get, read back as
 * GetAppUserBalanceResults.
 */
package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class GetAppUserBalanceRequest.
 */
public class GetAppUserBalanceRequest extends OnlySessionRequest implements SSLRequest {
	
	/** The header. */
	private transient String header;
	
	/** The header value. */
	private transient String headerValue;
	
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_APP_USER_BALANCE;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeader()
	 */
	@Override
	public String getHeader() {
		return this.header;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeaderValue()
	 */
	@Override
	public String getHeaderValue() {
		return this.headerValue;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeader(java.lang.String)
	 */
	@Override
	public void setHeader(String header) {
		// Header fields are transient, so Java serialization skips them; this class doesn't
		// override equals or hashCode, so they don't affect equality.
		this.header = header;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeaderValue(java.lang.String)
	 */
	@Override
	public void setHeaderValue(String headerValue) {
		this.headerValue = headerValue;
	}
}
