package com.w3i.gamesplatformsdk.rest.entities;

/**
 * A rule of the service that a request broke: its ViolationType code and a message.
 */
public class Violation 
{
	private Integer Type;
	private String Message;

	@Override
	public int hashCode() 
	{
		return java.util.Arrays.hashCode(new Object[] { Type, Message });
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (!(obj instanceof Violation))
			return false;
		Violation other = (Violation) obj;
		return java.util.Arrays.equals(new Object[] { Type, Message }, new Object[] { other.Type, other.Message });
	}

	@Override
	public String toString() 
	{
		return Type + ": " + Message;
	}
}
