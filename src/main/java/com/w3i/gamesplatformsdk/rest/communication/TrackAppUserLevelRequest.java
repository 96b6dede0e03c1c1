/*
 * Request for the PUT_APP_USER_LEVEL operation. It sends a session, a level string, an app user id
 * and an item purchase id, plus an HTTP header name and value for SSLRequest. The three data
 * fields are set one by one, and all of them take part in equals and hashCode after
 * OnlySessionRequest's session and class checks; the header pair does not.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class TrackAppUserLevelRequest extends OnlySessionRequest implements SSLRequest {

	/**
	 * A free-form string; nothing here checks its format or range.
	 */
	private String Level;
	private Long AppUserId;
	private Long ItemPurchaseId;
	
	/**
	 * @return the level
	 */
	public String getLevel() {
		return Level;
	}

	/**
	 * @return the appUserId
	 */
	public Long getAppUserId() {
		return AppUserId;
	}

	/**
	 * @return the itemPurchaseId
	 */
	public Long getItemPurchaseId() {
		return ItemPurchaseId;
	}

	/**
	 * @param level the level to set
	 */
	public void setLevel(String level) {
		Level = level;
	}

	/**
	 * @param appUserId the appUserId to set
	 */
	public void setAppUserId(Long appUserId) {
		AppUserId = appUserId;
	}

	/**
	 * @param itemPurchaseId the itemPurchaseId to set
	 */
	public void setItemPurchaseId(Long itemPurchaseId) {
		ItemPurchaseId = itemPurchaseId;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Fields fold in the order AppUserId, ItemPurchaseId, Level. With the session and all
		// three fields null, the value steps 31, 961, 29791, 923521.
		int result = super.hashCode();
		result = prime * result
				+ (AppUserId == null ? 0 : AppUserId.hashCode());
		result = prime
				* result
				+ (ItemPurchaseId == null ? 0 : ItemPurchaseId.hashCode());
		result = prime * result + (Level == null ? 0 : Level.hashCode());
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Rejects null, other runtime classes and differing sessions, which also makes the
		// instanceof check after it always pass.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof TrackAppUserLevelRequest))
			return false;
		TrackAppUserLevelRequest other = (TrackAppUserLevelRequest) obj;
		// Each Long and the Level string are compared null-safely. Long.equals matches by value,
		// so two separately boxed but equal ids still count as equal.
		if (AppUserId == null) {
			if (other.AppUserId != null)
				return false;
		} else if (!AppUserId.equals(other.AppUserId))
			return false;
		if (ItemPurchaseId == null) {
			if (other.ItemPurchaseId != null)
				return false;
		} else if (!ItemPurchaseId.equals(other.ItemPurchaseId))
			return false;
		if (Level == null) {
			if (other.Level != null)
				return false;
		} else if (!Level.equals(other.Level))
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest#getApiRestType()
	 */
	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.PUT_APP_USER_LEVEL;
	}

	//SSLRequest implementation
		private transient String header;
		/**
		 * Transient, so Java serialization skips the header pair.
		 */
		private transient String headerValue;

		/* (non-Javadoc)
		 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeader()
		 */
		@Override
		public String getHeader() {
			return header;
		}
		/* (non-Javadoc)
		 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#getHeaderValue()
		 */
		@Override
		public String getHeaderValue() {
			return headerValue;
		}
		/* (non-Javadoc)
		 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeader(java.lang.String)
		 */
		@Override
		public void setHeader(String header) {
			this.header = header;
		}
		/* (non-Javadoc)
		 * @see com.w3i.gamesplatformsdk.rest.communication.SSLRequest#setHeaderValue(java.lang.String)
		 */
		@Override
		public void setHeaderValue(String headerValue) {
			this.headerValue = headerValue;
		}
}
