package com.w3i.gamesplatformsdk.rest;

/**
 * The headers that every request to the REST service carries.
 */
public enum RestHeader {
	CONTENT_TYPE("Content-Type", "application/json; charset=utf-8"),
	ACCEPT("Accept", "application/json");

	private String name;
	private String value;

	private RestHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return this.name;
	}

	public String getValue() {
		return this.value;
	}
}
