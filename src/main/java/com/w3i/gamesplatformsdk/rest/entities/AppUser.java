package com.w3i.gamesplatformsdk.rest.entities;

/**
 * The app user the service created.
 */
public class AppUser 
{
	private Long AppUserId;

	public Long getAppUserId() 
	{
		return AppUserId;
	}
}
