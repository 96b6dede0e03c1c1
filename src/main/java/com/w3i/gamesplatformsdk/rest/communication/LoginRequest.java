package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Base class for the LoginRequest API.  All extending requests define their independent properties and inherit the common properties
 * of this abstract class.
 *
 */
public abstract class LoginRequest extends OnlySessionRequest implements SSLRequest {

	/**
	 * Numeric login type. LoginHMACRequest sets it from LoginType.HMAC in its constructor.
	 */
	protected Integer LoginType;
	
	//SSLRequest implementation
	/**
	 * 
	 * Implementation for {@code SSLRequest} interface.
	 * 
	 * 
	 */
	private transient String header;
	/**
	 * The header fields are transient and left out of equals and hashCode. Two requests that
	 * differ only in their header pair compare equal.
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
	 * @return the loginType
	 */
	public Integer getLoginType() {
		return LoginType;
	}
	/**
	 * @param loginType the loginType to set
	 */
	public void setLoginType(Integer loginType) {
		LoginType = loginType;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Example: a null session gives 31 from the base. LoginType 2 then gives 31*31+2 = 963,
		// since an Integer hashes to its own value.
		result = prime * result
				+ (LoginType == null ? 0 : LoginType.hashCode());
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
		if (!(obj instanceof LoginRequest))
			return false;
		LoginRequest other = (LoginRequest) obj;
		if (LoginType == null) {
			if (other.LoginType != null)
				return false;
		} else if (!LoginType.equals(other.LoginType))
			return false;
		return true;
	}
	
	
}
