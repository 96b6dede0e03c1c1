package com.w3i.gamesplatformsdk.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Class that contains methods to obtain useful info.
 */
public class DeviceManager {

	/* Attributes */
	private static DeviceManager deviceManager = null;
	private Context context;

	private final boolean IS_CHECKING_ROOTED = false;

	/**
	 * Private constructor
	 */
	private DeviceManager(Context c) {
		context = c;
	}

	/**
	 * Method that creates the instance if necessary
	 */
	public static synchronized void createInstance(Context c) {

		if (deviceManager == null){
			deviceManager = new DeviceManager(c);
		}
	}
	
	/**
	 * Method that destroys the singleton instance
	 */
	public static synchronized void destroyInstance(){
		if (deviceManager != null){
			deviceManager.context = null;
			deviceManager = null;
		}
	}
	
	/**
	 * Method that returns the existing instance
	 */
	public static DeviceManager getInstance(){
		return deviceManager;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}
	
	/**
	 * @return the device
	 */
	public Device getDevice() {

		Device device = new Device();

		device.setAndroidDeviceID(getDeviceId());
		device.setAndroidID(getAndroidId());
		device.setAndroidSerialNumber(getAndroidSerialNumber());
		device.setHacked(isHacked());
		device.setWlanMacAddress(getMacAddress());
		device.setW3iDeviceId(getW3iDeviceId());
		device.setDeviceName(Build.MODEL);
		device.setOsVersion(Build.VERSION.SDK);
		device.setUsingSdk(true);
		
		return device;
	}

	/**
	 * Root detection is disabled; the device is always reported as not rooted
	 *
	 * @return
	 * 		always false
	 */
	private boolean isHacked(){
		return false;
	}

	/**
	 * Method that returns the MAC address
	 */
	private String getMacAddress() {
		WifiManager wifiMan = (WifiManager) context
		.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		String macAddr = wifiInf.getMacAddress();

		return macAddr;
	}

	/**
	 * Method that returns the Device id
	 */
	private String getDeviceId(){
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * Method that returns the needed value.
	 */
	private String getAndroidId(){
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}


	/**
	 * Method that returns the needed value.
	 */
	private String getAndroidSerialNumber(){
		return SerialNumberFactory.getSerialNumber();
	}

	/**
	 * Method that returns the needed value.
	 */
	private String getW3iDeviceId(){
		return null;
	}


	/**
	 * Method that determines if the application it's on background.
	 *
	 * @return
	 * 		true if the application is running in the background or no process of its package name
	 * 		is listed, false if currently running
	 */
	@SuppressWarnings("deprecation")
	public boolean isAppInBackground(){

		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = mActivityManager.getRunningAppProcesses() ;
		if (appProcessInfoList == null) {
			return true;
		}

		ActivityManager.RunningAppProcessInfo currentProcessInfo = null;
		for (ActivityManager.RunningAppProcessInfo currentAppProcessInfo : appProcessInfoList){
			if (context.getPackageName().equals(currentAppProcessInfo.processName)){
				currentProcessInfo = currentAppProcessInfo;
				break;
			}
		}

		if (currentProcessInfo == null || ((currentProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) &&
			(currentProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE))){
			return true;
		}

		return false;
    }


	/**
	 * Method that checks if there is internet connection
	 *
	 * @return
	 * 		true if there is internet connection, false otherwise
	 */
	public boolean checkInternetConnection() {

		ConnectivityManager cm = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm.getActiveNetworkInfo() != null
			&& cm.getActiveNetworkInfo().isAvailable()
			&& cm.getActiveNetworkInfo().isConnected()){
			return true;
		} else {
			return false;
		}
	}

}
