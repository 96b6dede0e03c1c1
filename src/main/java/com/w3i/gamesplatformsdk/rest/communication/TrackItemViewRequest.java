/*
 * A session-scoped request carrying the list of item ids that were shown; its API type selects the
 * item view tracking endpoint.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.ItemId;

import java.util.List;

/**
 * Tracks the items shown in a list.
 */
public class TrackItemViewRequest extends OnlySessionRequest {

	protected List<ItemId> ItemViews;

	public void setItemViews(List<ItemId> value) {
		ItemViews = value;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_ITEM_TRACKING_VIEW;
	}
}
