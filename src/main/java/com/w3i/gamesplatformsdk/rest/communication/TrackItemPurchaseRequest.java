package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.ItemPurchase;

/**
 * Tracks the purchase of an item. The purchase is sent as its own subtype, e.g. CustomItemPurchase.
 */
public class TrackItemPurchaseRequest extends OnlySessionRequest {

	protected ItemPurchase ItemPurchase;

	public void setItemPurchase(ItemPurchase itemPurchase) {
		ItemPurchase = itemPurchase;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_ITEM_PURCHASE;
	}
}
