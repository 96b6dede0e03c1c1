package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Interface for a request that carries an HTTP header name and value.
 *
 */
public interface SSLRequest {
	/**
	 * Implementers keep both values in transient fields outside equality.
	 */
	public String getHeader();
	public String getHeaderValue();
	public void setHeader(String header);
	public void setHeaderValue(String headerValue);
}
