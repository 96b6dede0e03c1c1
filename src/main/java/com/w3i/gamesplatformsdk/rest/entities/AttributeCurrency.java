/*
 * Holds one currency's id and amount inside an attribute's price. Equality and hash cover both
 * boxed fields, so two instances with the same id and value are equal, and so are two instances
 * whose matching fields are both null.
 */
package com.w3i.gamesplatformsdk.rest.entities;

/**
 * The amount of one currency in an attribute.
 */
public class AttributeCurrency 
{
	private Long Id;
	private Double Value;

	public Long getId() 
	{
		return Id;
	}

	public Double getValue() 
	{
		return Value;
	}

	@Override
	public int hashCode() 
	{
		return java.util.Arrays.hashCode(new Object[] { Id, Value });
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof AttributeCurrency))
			return false;
		AttributeCurrency other = (AttributeCurrency) obj;
		return java.util.Arrays.equals(new Object[] { Id, Value }, new Object[] { other.Id, other.Value });
	}
}
