/*
 * Wraps one nullable session id; the no-argument constructor leaves it null and the other boxes
 * the given long, and equality and hashing depend on the id alone.
 */
package com.w3i.gamesplatformsdk.rest.entities;

public class Session 
{
	private Long SessionId;

	public Session()
	{

	}

	public Session(long sessionid)
	{
		super();
		SessionId = sessionid;
	}

	public void setSessionId(Long sessionId) 
	{
		SessionId = sessionId;
	}

	public Long getSessionId() 
	{
		return SessionId;
	}

	/**
	 * A null id hashes to 31, and id 7 hashes to 31 + 7 = 38.
	 */
	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((SessionId == null) ? 0 : SessionId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Session))
			return false;
		Session other = (Session) obj;
		if (SessionId == null) 
		{
			if (other.SessionId != null)
				return false;
		} 
		else if (!SessionId.equals(other.SessionId))
			return false;
		return true;
	}
}
