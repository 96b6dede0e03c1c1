package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The data stored for the app user.
 */
public class GetAppUserDataResults extends OnlyViolationResults {

	protected String AppUserData;

	public String getAppUserData() {
		return AppUserData;
	}
}
