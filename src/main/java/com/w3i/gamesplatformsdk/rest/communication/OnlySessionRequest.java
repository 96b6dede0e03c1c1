package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Session;

/**
 * Base class for API calls that only send the Session in the request.
 *
 */
public abstract class OnlySessionRequest implements GamesPlatformRequest {
	
	/**
	 * May be null. In equals and hashCode a null session matches only another null session and
	 * hashes as 0.
	 */
	protected Session Session;

	/**
	 * @return the session
	 */
	public Session getSession() {
		return Session;
	}

	/**
	 * @param session the session to set
	 */
	public void setSession(Session session) {
		Session = session;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Root of the request hash chain. A null session gives 31, and each subclass multiplies by
		// 31 for every field it adds.
		result = prime * result + ((Session == null) ? 0 : Session.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		OnlySessionRequest other = (OnlySessionRequest) obj;
		if (Session == null) {
			if (other.Session != null)
				return false;
		} else if (!Session.equals(other.Session))
			return false;
		return true;
	}


	
}
