/*
 * Request that adds an item id to the session request and includes it in equality and hashing.
 */
package com.w3i.gamesplatformsdk.rest.communication;

/**
 * Asks for one item by id. Subclasses send the same body to a tracking resource.
 */
public class GetItemDetailsRequest extends OnlySessionRequest {

	protected Long ItemId;

	public void setItemId(Long value) {
		ItemId = value;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_ITEM_DETAILS;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// A null id adds 0; otherwise the result is 31 times the parent's hash plus the Long's
		// hash.
		result = prime * result + ((ItemId == null) ? 0 : ItemId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// Uses instanceof, so an instance of a subclass with the same id also passes this check.
		if (!(obj instanceof GetItemDetailsRequest))
			return false;
		GetItemDetailsRequest other = (GetItemDetailsRequest) obj;
		return ItemId == null ? other.ItemId == null : ItemId.equals(other.ItemId);
	}
}
