/*
 * Base for login responses, carrying the user id, auth token and active session id next to the
 * inherited violations; LoginFacebookResults and LoginHMACResults add nothing to it. It has plain
 * getters and setters, and its hashCode and equals extend OnlyViolationResults' versions one field
 * at a time.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public abstract class LoginResults extends OnlyViolationResults {
	protected Long UserId;
	protected String AuthToken;
	protected Long ActiveSessionId;
	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return UserId;
	}
	/**
	 * @return the authToken
	 */
	public String getAuthToken() {
		return AuthToken;
	}
	/**
	 * @return the activeSessionId
	 */
	public Long getActiveSessionId() {
		return ActiveSessionId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		UserId = userId;
	}
	/**
	 * @param authToken the authToken to set
	 */
	public void setAuthToken(String authToken) {
		AuthToken = authToken;
	}
	/**
	 * @param activeSessionId the activeSessionId to set
	 */
	public void setActiveSessionId(Long activeSessionId) {
		ActiveSessionId = activeSessionId;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// With Violations and all three fields null, the value steps 31, 961, 29791, 923521.
		int result = super.hashCode();
		result = prime
				* result
				+ (ActiveSessionId == null ? 0 : ActiveSessionId.hashCode());
		result = prime * result
				+ (AuthToken == null ? 0 : AuthToken.hashCode());
		result = prime * result + (UserId == null ? 0 : UserId.hashCode());
		return result;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The parent compares runtime classes, so a LoginFacebookResults never equals a
		// LoginHMACResults, even when their fields are identical.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof LoginResults))
			return false;
		LoginResults other = (LoginResults) obj;
		// Each field is compared null-safely: two nulls match, but a null against a value does
		// not.
		if (ActiveSessionId == null) {
			if (other.ActiveSessionId != null)
				return false;
		} else if (!ActiveSessionId.equals(other.ActiveSessionId))
			return false;
		if (AuthToken == null) {
			if (other.AuthToken != null)
				return false;
		} else if (!AuthToken.equals(other.AuthToken))
			return false;
		if (UserId == null) {
			if (other.UserId != null)
				return false;
		} else if (!UserId.equals(other.UserId))
			return false;
		return true;
	}

	
}
