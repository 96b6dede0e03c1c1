/*
 * A currency's id, display name and image URL, with value equality over all three fields.
 * Separately parsed instances of the same data therefore land on the same map key.
 */
package com.w3i.gamesplatformsdk.rest.entities;

/**
 * A currency of the app. Currencies are map keys of the balances, so they compare and hash by all
 * their fields.
 */
public class Currency 
{
	private long Id;
	private String DisplayName;
	private String StoreImageUrl;

	public long getId() 
	{
		return Id;
	}

	public String getDisplayName() 
	{
		return DisplayName;
	}

	public String getStoreImageUrl() 
	{
		return StoreImageUrl;
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit id into an int by XOR of its high and low halves, the same way
		// Long.hashCode does; for example, id 1000 contributes 1000 ^ 0 = 1000.
		result = prime * result + (int) (Id ^ (Id >>> 32));
		result = prime * result + ((DisplayName == null) ? 0 : DisplayName.hashCode());
		result = prime * result + ((StoreImageUrl == null) ? 0 : StoreImageUrl.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Currency))
			return false;
		Currency other = (Currency) obj;
		return Id == other.Id
				&& (DisplayName == null ? other.DisplayName == null : DisplayName.equals(other.DisplayName))
				&& (StoreImageUrl == null ? other.StoreImageUrl == null : StoreImageUrl.equals(other.StoreImageUrl));
	}
}
