package com.w3i.gamesplatformsdk.rest.entities;

/**
 * An amount the service adds to (or, negative, takes from) the balance of one currency.
 */
public class CurrencyAdjustment 
{
	private Long CurrencyId;
	private Double Amount;

	public Long getCurrencyId() 
	{
		return CurrencyId;
	}

	public Double getAmount() 
	{
		return Amount;
	}

	@Override
	public int hashCode() 
	{
		return java.util.Arrays.hashCode(new Object[] { CurrencyId, Amount });
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof CurrencyAdjustment))
			return false;
		CurrencyAdjustment other = (CurrencyAdjustment) obj;
		return java.util.Arrays.equals(new Object[] { CurrencyId, Amount }, new Object[] { other.CurrencyId, other.Amount });
	}
}
