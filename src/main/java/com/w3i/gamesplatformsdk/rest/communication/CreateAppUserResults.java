package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.AppUser;

/**
 * Common create-user response holding the created app user.
 */
public abstract class CreateAppUserResults extends OnlyViolationResults {

	protected AppUser AppUser;

	public AppUser getAppUser() {
		return AppUser;
	}
}
