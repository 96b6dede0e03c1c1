package com.w3i.gamesplatformsdk.rest;

/**
 * Supported HTTP Request methods
 */
public enum RequestMethod {
	DELETE,
	GET,
	POST,
	PUT;
}
