/*
 * Pairs a device identifier type code with its value; the int argument is boxed into the Integer
 * field. Equality and hash cover both fields, so two null values compare as equal.
 */
package com.w3i.gamesplatformsdk.rest.entities;

/**
 * A device identifier: its UDIDType code and its value.
 */
public class UDID 
{
	private Integer Type;
	private String Value;

	public UDID(int type, String value)
	{
		Type = type;
		Value = value;
	}

	@Override
	public int hashCode() 
	{
		return java.util.Arrays.hashCode(new Object[] { Type, Value });
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof UDID))
			return false;
		UDID other = (UDID) obj;
		return java.util.Arrays.equals(new Object[] { Type, Value }, new Object[] { other.Type, other.Value });
	}
}
