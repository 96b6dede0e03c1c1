package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class CreateAppUserRequest.
 */
public abstract class CreateAppUserRequest extends OnlySessionRequest implements SSLRequest {

	/** The login type. */
	protected Integer LoginType_2;
	
	/** The header. */
	private transient String header;
	
	/** The header value. */
	private transient String headerValue;
	
	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeader()
	 */
	@Override
	public String getHeader() {
		// The header name and value are transient, so default serialization skips them, and equals
		// and hashCode below ignore them.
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
	 * Gets the login type.
	 *
	 * @return the login type
	 */
	public Integer getLoginType() {
		return LoginType_2;
	}

	/**
	 * Sets the login type.
	 *
	 * @param type the new login type
	 */
	public void setLoginType(Integer type) {
		this.LoginType_2 = type;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.OnlySessionRequest#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Extends the parent hash with the login type; a null type adds 0.
		result = prime * result + ((LoginType_2 == null) ? 0 : LoginType_2.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.OnlySessionRequest#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
		{
			return true;
		}
		// Parent fields are compared first, so a session mismatch returns false before the login
		// type is looked at.
		if (!super.equals(obj))
		{
			return false;
		}
		// super.equals has already required the same class; this check guards the cast.
		if (!(obj instanceof CreateAppUserRequest))
		{
			return false;
		}
		CreateAppUserRequest other = (CreateAppUserRequest) obj;
		// A null login type equals only another null login type.
		if (LoginType_2 == null)
		{
			if (other.LoginType_2 != null)
			{
				return false;
			}
		}
		else if (!LoginType_2.equals(other.LoginType_2))
		{
			return false;
		}
		return true;
	}
}
