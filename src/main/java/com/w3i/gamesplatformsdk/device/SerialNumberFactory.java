package com.w3i.gamesplatformsdk.device;

import com.w3i.gamesplatformsdk.Log;

import java.lang.reflect.Field;

class SerialNumberFactory {

	private static String serialNumber = null;
	
	static {
		initSerialNumberCompatibility();
	}
	
	public static String getSerialNumber(){
		return serialNumber;
	}
	

	/**
	 * This method uses reflection to read android.os.Build.SERIAL, so it also works on older
	 * platform versions where the field does not exist. If it cannot find the Serial, it only
	 * writes a Debug statement and the serial number stays null.
	 */
	private static void initSerialNumberCompatibility() {
		try {
	
			Class<?> serialNumberClass = Class.forName("android.os.Build");
			
			if( null != serialNumberClass ) {
				String fieldName = "SERIAL";
				
				Field field = serialNumberClass.getField( fieldName );
				
				String fieldValue =  (String) field.get( serialNumberClass );
				Log.d( "Serial Number is: " + fieldValue);
				serialNumber = fieldValue;
			}
		} catch (ClassNotFoundException e) {
			Log.d( "android.os.Build does not exist.  Cannot get SERIAL number.");
		}
		catch(SecurityException e) {
			Log.d( "A security exception prevented the Serial Number from being retrieved.");
		}
		catch (NoSuchFieldException e) {
			Log.d( "Serial Number field does not exist;  Must be an older os version.");
		}
		catch(Exception e) {
			Log.d( "Serial Number not found; Must be an older os version.");
		}
	}

}
