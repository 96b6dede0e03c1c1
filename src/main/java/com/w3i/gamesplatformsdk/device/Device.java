/*
 * Plain holder for device identifiers, the device name, the OS version and two flags. Each value
 * is set one at a time through its setter and stored as given, with no checks, so a field stays
 * null or false until it is set.
 */
package com.w3i.gamesplatformsdk.device;

/**
 * The identifiers and facts of the device, as DeviceManager reads them.
 */
public class Device {

	/**
	 * Kept apart from androidID: each has its own getter and setter, and neither fills the other.
	 */
	private String androidDeviceID;
	private String androidID;
	private String androidSerialNumber;
	private boolean hacked;
	private String macWlan;
	private String w3iDeviceId;
	private String deviceName;
	private String osVersion;
	private boolean usingSdk;

	public String getAndroidDeviceID() {
		return androidDeviceID;
	}

	public void setAndroidDeviceID(String androidDeviceID) {
		this.androidDeviceID = androidDeviceID;
	}

	public String getAndroidID() {
		return androidID;
	}

	public void setAndroidID(String androidID) {
		this.androidID = androidID;
	}

	public String getAndroidSerialNumber() {
		return androidSerialNumber;
	}

	public void setAndroidSerialNumber(String androidSerialNumber) {
		this.androidSerialNumber = androidSerialNumber;
	}

	public void setHacked(boolean hacked) {
		this.hacked = hacked;
	}

	/**
	 * @return the WLAN MAC address set with {@link #setWlanMacAddress(String)}.
	 */
	public String getMacWlan() {
		return macWlan;
	}

	/**
	 * Writes the same field that getMacWlan returns, so a value set under this name is read back
	 * under the other.
	 */
	public void setWlanMacAddress(String macWlan) {
		this.macWlan = macWlan;
	}

	public void setW3iDeviceId(String w3iDeviceId) {
		this.w3iDeviceId = w3iDeviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setUsingSdk(boolean usingSdk) {
		this.usingSdk = usingSdk;
	}
}
