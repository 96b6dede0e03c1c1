/*
 * Carries an item id and a quantity as boxed Longs, either of which may be null, with equals and
 * hashCode based on both values.
 */
package com.w3i.gamesplatformsdk.rest.entities;

public class ItemPurchase 
{
	private Long ItemId;
	private Long Quantity;
	
	public Long getItemId() 
	{
		return ItemId;
	}
	
	public Long getQuantity()
	{
		return Quantity;
	}

	public void setItemId(Long itemId) 
	{
		ItemId = itemId;
	}

	public void setQuantity(Long quantity) 
	{
		Quantity = quantity;
	}

	/**
	 * With both fields null the hash is 31 * (31 * 1 + 0) + 0 = 961; with ItemId 5 and Quantity 2
	 * it is 31 * (31 + 5) + 2 = 1118.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((ItemId == null) ? 0 : ItemId.hashCode());
		result = prime * result
				+ ((Quantity == null) ? 0 : Quantity.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ItemPurchase))
			return false;
		ItemPurchase other = (ItemPurchase) obj;
		if (ItemId == null) 
		{
			if (other.ItemId != null)
				return false;
		} 
		else if (!ItemId.equals(other.ItemId))
			return false;
		if (Quantity == null) 
		{
			if (other.Quantity != null)
				return false;
		} 
		else if (!Quantity.equals(other.Quantity))
			return false;
		return true;
	}
	
	
}
