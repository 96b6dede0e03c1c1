/*
 * Request for the PUT_APP_USER_BALANCE operation that holds only the inherited session, plus a
 * transient HTTP header name and value for SSLRequest.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class PutAppUserBalanceRequest extends OnlySessionRequest implements SSLRequest {

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_APP_USER_BALANCE;
	}
	//SSLRequest implementation
	private transient String header;
	/**
	 * The header fields stay outside equals and hashCode; those are inherited from
	 * OnlySessionRequest and compare only the runtime class and the Session.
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
}
