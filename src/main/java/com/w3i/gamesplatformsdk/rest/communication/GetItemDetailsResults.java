/*
 * Result type that exposes its one Item field, unchanged, through getItem.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Item;

/**
 * One item with its details.
 */
public class GetItemDetailsResults extends OnlyViolationResults {

	protected Item Item;

	public Item getItem() {
		return Item;
	}
}
