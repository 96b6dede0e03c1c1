package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.Utils;
import com.w3i.gamesplatformsdk.rest.entities.UDID;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Request for starting a tracking session, mapped to GET_SESSION_TRACKING. Every field is a
 * nullable wrapper, so unset values stay null rather than defaulting to zero or false.
 */
public class CreateSessionRequest implements GamesPlatformRequest {

	protected String UDID;
	protected String DeviceGenerationInfo;
	protected String iOSVersion;
	protected Boolean IsJailbroken;
	protected Integer PublisherId;
	protected Integer AppId;
	protected Long PreviousSessionId;
	/**
	 * Date is mutable and is held by reference, not copied.
	 */
	protected Date PreviousSessionEndTimeUtc;
	protected String AppVersion;
	/**
	 * Stays null until addUDIDsTypeValue or setUDIDs is called.
	 */
	protected List<UDID> UDIDs;
	protected Boolean IsOnCellular;
	protected String PublisherSdkVersion;
	protected String OSVersion;
	protected Boolean IsHacked;
	

	/**
	 * Add the given type and value to the current list of udids
	 *
	 * @param udidType the type of udid
	 * @param udidValue the value of the udid
	 */
	public void addUDIDsTypeValue(int udidType, String udidValue) {
		// The list is created on first add with room for one entry and grows as usual after that.
		// Duplicate type and value pairs are appended, not merged.
		if (this.UDIDs == null) {
			this.UDIDs = new ArrayList<UDID>(1);
		}
		this.UDIDs.add(new UDID(udidType, udidValue));
	}

	/**
	 * Gets the udid.
	 *
	 * @return the udid
	 */
	public String getUDID() {
		return UDID;
	}

	/**
	 * Sets the udid.
	 *
	 * @param uDID the new udid
	 */
	public void setUDID(String uDID) {
		UDID = uDID;
	}

	/**
	 * Gets the device generation info.
	 *
	 * @return the device generation info
	 */
	public String getDeviceGenerationInfo() {
		return DeviceGenerationInfo;
	}

	/**
	 * Sets the device generation info.
	 *
	 * @param deviceGenerationInfo the new device generation info
	 */
	public void setDeviceGenerationInfo(String deviceGenerationInfo) {
		DeviceGenerationInfo = deviceGenerationInfo;
	}

	/**
	 * Gets the i os version.
	 *
	 * @return the i os version
	 */
	public String getiOSVersion() {
		return iOSVersion;
	}

	/**
	 * Sets the i os version.
	 *
	 * @param iOSVersion the new i os version
	 */
	public void setiOSVersion(String iOSVersion) {
		this.iOSVersion = iOSVersion;
	}

	/**
	 * Gets the checks if is jailbroken.
	 *
	 * @return the checks if is jailbroken
	 */
	public Boolean getIsJailbroken() {
		return IsJailbroken;
	}

	/**
	 * Sets the checks if is jailbroken.
	 *
	 * @param isJailbroken the new checks if is jailbroken
	 */
	public void setIsJailbroken(Boolean isJailbroken) {
		this.IsJailbroken = isJailbroken;
	}

	/**
	 * Gets the publisher id.
	 *
	 * @return the publisher id
	 */
	public Integer getPublisherId() {
		return PublisherId;
	}

	/**
	 * Sets the publisher id.
	 *
	 * @param publisherId the new publisher id
	 */
	public void setPublisherId(Integer publisherId) {
		PublisherId = publisherId;
	}

	/**
	 * Gets the app id.
	 *
	 * @return the app id
	 */
	public Integer getAppId() {
		return AppId;
	}

	/**
	 * Sets the app id.
	 *
	 * @param appId the new app id
	 */
	public void setAppId(Integer appId) {
		AppId = appId;
	}

	/**
	 * Gets the previous session id.
	 *
	 * @return the previous session id
	 */
	public Long getPreviousSessionId() {
		return PreviousSessionId;
	}

	/**
	 * Sets the previous session id.
	 *
	 * @param previousSessionId the new previous session id
	 */
	public void setPreviousSessionId(Long previousSessionId) {
		PreviousSessionId = previousSessionId;
	}

	/**
	 * Gets the previous session end time (UTC).
	 *
	 * @return the previous session end time (UTC)
	 */
	public Date getPreviousSessionEndTimeUtc() {
		return PreviousSessionEndTimeUtc;
	}

	/**
	 * Sets the previous session end time (UTC).
	 *
	 * @param previousSessionEndTimeUtc the new previous session end time (UTC)
	 */
	public void setPreviousSessionEndTimeUtc(Date previousSessionEndTimeUtc) {
		// Keeps the caller's Date object, so changing it afterwards changes this request's
		// equality and hash.
		PreviousSessionEndTimeUtc = previousSessionEndTimeUtc;
	}

	/**
	 * Gets the app version.
	 *
	 * @return the app version
	 */
	public String getAppVersion() {
		return AppVersion;
	}

	/**
	 * Sets the app version.
	 *
	 * @param appVersion the new app version
	 */
	public void setAppVersion(String appVersion) {
		AppVersion = appVersion;
	}

	/**
	 * Gets the udi ds.
	 *
	 * @return the udi ds
	 */
	public List<UDID> getUDIDs() {
		// Returns the live list, so edits by the caller change this request.
		return UDIDs;
	}

	/**
	 * Sets the udi ds.
	 *
	 * @param uDIDs the new udi ds
	 */
	public void setUDIDs(List<UDID> uDIDs) {
		// Stores the caller's list as is. Later adds through addUDIDsTypeValue go into that same
		// list, so the caller sees them.
		UDIDs = uDIDs;
	}

	/**
	 * Gets the checks if is on cellular.
	 *
	 * @return the checks if is on cellular
	 */
	public Boolean getIsOnCellular() {
		return IsOnCellular;
	}

	/**
	 * Sets the checks if is on cellular.
	 *
	 * @param isOnCellular the new checks if is on cellular
	 */
	public void setIsOnCellular(Boolean isOnCellular) {
		IsOnCellular = isOnCellular;
	}

	/**
	 * Gets the publisher sdk version.
	 *
	 * @return the publisher sdk version
	 */
	public String getPublisherSdkVersion() {
		return PublisherSdkVersion;
	}

	/**
	 * Sets the publisher sdk version.
	 *
	 * @param publisherSdkVersion the new publisher sdk version
	 */
	public void setPublisherSdkVersion(String publisherSdkVersion) {
		PublisherSdkVersion = publisherSdkVersion;
	}

	/**
	 * Gets the os version.
	 *
	 * @return the os version
	 */
	public String getOSVersion() {
		return OSVersion;
	}

	/**
	 * Sets the os version.
	 *
	 * @param oSVersion the new os version
	 */
	public void setOSVersion(String oSVersion) {
		OSVersion = oSVersion;
	}

	/**
	 * Gets the checks if is hacked.
	 *
	 * @return the checks if is hacked
	 */
	public Boolean getIsHacked() {
		return IsHacked;
	}

	/**
	 * Sets the checks if is hacked.
	 *
	 * @param isHacked the new checks if is hacked
	 */
	public void setIsHacked(Boolean isHacked) {
		IsHacked = isHacked;
	}

	@Override
	public GamesPlatformApiRest getApiRestType() {
		return GamesPlatformApiRest.GET_SESSION_TRACKING;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Every field is folded in with multiplier 31 and null as 0. A field added to the class
		// must be added both here and in equals, or equal requests could hash differently.
		int result = 1;
		result = prime * result + ((AppId == null) ? 0 : AppId.hashCode());
		result = prime * result + ((AppVersion == null) ? 0 : AppVersion.hashCode());
		result = prime * result + ((DeviceGenerationInfo == null) ? 0 : DeviceGenerationInfo.hashCode());
		result = prime * result + ((IsHacked == null) ? 0 : IsHacked.hashCode());
		result = prime * result + ((IsJailbroken == null) ? 0 : IsJailbroken.hashCode());
		result = prime * result + ((IsOnCellular == null) ? 0 : IsOnCellular.hashCode());
		result = prime * result + ((OSVersion == null) ? 0 : OSVersion.hashCode());
		result = prime * result + ((PreviousSessionEndTimeUtc == null) ? 0 : PreviousSessionEndTimeUtc.hashCode());
		result = prime * result + ((PreviousSessionId == null) ? 0 : PreviousSessionId.hashCode());
		result = prime * result + ((PublisherId == null) ? 0 : PublisherId.hashCode());
		result = prime * result + ((PublisherSdkVersion == null) ? 0 : PublisherSdkVersion.hashCode());
		result = prime * result + ((UDID == null) ? 0 : UDID.hashCode());
		// List.hashCode depends on element order and on each UDID's hashCode.
		result = prime * result + ((UDIDs == null) ? 0 : UDIDs.hashCode());
		result = prime * result + ((iOSVersion == null) ? 0 : iOSVersion.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The instanceof test lets a subclass compare equal to this class when all fields shown
		// here match.
		if (!(obj instanceof CreateSessionRequest)) {
			return false;
		}
		CreateSessionRequest other = (CreateSessionRequest) obj;
		// Each field follows the same rule: both null, or equal by equals.
		if (AppId == null) {
			if (other.AppId != null) {
				return false;
			}
		} else if (!AppId.equals(other.AppId)) {
			return false;
		}
		if (AppVersion == null) {
			if (other.AppVersion != null) {
				return false;
			}
		} else if (!AppVersion.equals(other.AppVersion)) {
			return false;
		}
		if (DeviceGenerationInfo == null) {
			if (other.DeviceGenerationInfo != null) {
				return false;
			}
		} else if (!DeviceGenerationInfo.equals(other.DeviceGenerationInfo)) {
			return false;
		}
		if (IsHacked == null) {
			if (other.IsHacked != null) {
				return false;
			}
		} else if (!IsHacked.equals(other.IsHacked)) {
			return false;
		}
		if (IsJailbroken == null) {
			if (other.IsJailbroken != null) {
				return false;
			}
		} else if (!IsJailbroken.equals(other.IsJailbroken)) {
			return false;
		}
		if (IsOnCellular == null) {
			if (other.IsOnCellular != null) {
				return false;
			}
		} else if (!IsOnCellular.equals(other.IsOnCellular)) {
			return false;
		}
		if (OSVersion == null) {
			if (other.OSVersion != null) {
				return false;
			}
		} else if (!OSVersion.equals(other.OSVersion)) {
			return false;
		}
		if (PreviousSessionEndTimeUtc == null) {
			if (other.PreviousSessionEndTimeUtc != null) {
				return false;
			}
		} else if (!PreviousSessionEndTimeUtc.equals(other.PreviousSessionEndTimeUtc)) {
			return false;
		}
		if (PreviousSessionId == null) {
			if (other.PreviousSessionId != null) {
				return false;
			}
		} else if (!PreviousSessionId.equals(other.PreviousSessionId)) {
			return false;
		}
		if (PublisherId == null) {
			if (other.PublisherId != null) {
				return false;
			}
		} else if (!PublisherId.equals(other.PublisherId)) {
			return false;
		}
		if (PublisherSdkVersion == null) {
			if (other.PublisherSdkVersion != null) {
				return false;
			}
		} else if (!PublisherSdkVersion.equals(other.PublisherSdkVersion)) {
			return false;
		}
		if (UDID == null) {
			if (other.UDID != null) {
				return false;
			}
		} else if (!UDID.equals(other.UDID)) {
			return false;
		}
		if (UDIDs == null) {
			if (other.UDIDs != null) {
				return false;
			}
		} else if (!Utils.areEquals(UDIDs, other.UDIDs)) {
			return false;
		}
		if (iOSVersion == null) {
			if (other.iOSVersion != null) {
				return false;
			}
		} else if (!iOSVersion.equals(other.iOSVersion)) {
			return false;
		}
		return true;
	}
}
