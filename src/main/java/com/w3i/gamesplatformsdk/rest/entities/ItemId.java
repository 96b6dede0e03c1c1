package com.w3i.gamesplatformsdk.rest.entities;

/**
 * The id of one viewed item.
 */
public class ItemId 
{
	private Long ItemId;

	public void setItemId(Long itemId) 
	{
		ItemId = itemId;
	}
}
