/*
 * Lists device identifier kinds, each carrying a fixed numeric type code read through
 * getTypeValue; there is no reverse lookup by code.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum UDIDType {
	IOSUDID(1), 
	IOSHashedUDID(2),
	AndroidDeviceID(3), AndroidID(4), AndroidSerialNumber(5), MACWLAN(6), 
	W3iDeviceID(7),
	IOSUUID(8);

	Integer typeValue;
	
	UDIDType(int value) {
		this.typeValue = value;
	}
	
	public Integer getTypeValue() {
		return this.typeValue;
	}
	
}
