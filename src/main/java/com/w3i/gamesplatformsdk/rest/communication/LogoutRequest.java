/*
 * Logout request that carries a session plus an HTTP header name and value for the SSLRequest
 * contract, and reports the GET_LOGOUT operation.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class LogoutRequest extends OnlySessionRequest implements SSLRequest {

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_LOGOUT;
	}

	//SSLRequest implementation
		private transient String header;
		/**
		 * Both header fields are transient and are left out of the inherited equals and hashCode,
		 * which compare only the runtime class and the Session.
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
