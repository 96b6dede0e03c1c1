package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class GetAppUserBalanceChangesRequest.
 */
public class GetAppUserBalanceChangesRequest extends OnlySessionRequest implements SSLRequest {
	
	/** The Last number of changes */
	private Integer LastNumberOfChanges;
	
	/** The header. */
	private transient String header;
	
	/** The header value. */
	private transient String headerValue;
	
	@Override
	public GamesPlatformApiRest getApiRestType() {
		// Through SSLRequest this carries a header name and value, which stay out of serialization
		// and out of equals.
		return GamesPlatformApiRest.GET_APP_USER_BALANCE_CHANGES;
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
	 * Gets the last number of changes.
	 *
	 * @return the last number of changes
	 */
	public Integer getLastNumberOfChanges() {
		return LastNumberOfChanges;
	}

	/**
	 * Sets the last number of changes.
	 *
	 * @param lastNumberOfChanges the new last number of changes
	 */
	public void setLastNumberOfChanges(Integer lastNumberOfChanges) {
		// Null leaves the count unset; no range check is done here.
		this.LastNumberOfChanges = lastNumberOfChanges;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.OnlySessionRequest#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Builds on the parent hash; a null count adds 0.
		int result = super.hashCode();
		result = prime * result + ((LastNumberOfChanges == null) ? 0 : LastNumberOfChanges.hashCode());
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
		// Parent fields are compared first; the instanceof check below still guards the cast.
		if (!super.equals(obj))
		{
			return false;
		}
		if (!(obj instanceof GetAppUserBalanceChangesRequest))
		{
			return false;
		}
		// Only the count is compared here; the header pair never takes part in equality.
		GetAppUserBalanceChangesRequest other = (GetAppUserBalanceChangesRequest) obj;
		if (LastNumberOfChanges == null)
		{
			if (other.LastNumberOfChanges != null)
			{
				return false;
			}
		}
		else if (!LastNumberOfChanges.equals(other.LastNumberOfChanges))
		{
			return false;
		}
		return true;
	}	
}
