/*
 * Enumerates validation violation kinds, each with a display name and a numeric code; UNKNOWN
 * holds code 0.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum ViolationType {

	UNKNOWN("Unknown", 0), 
	REQUIRED("Required", 1), MAX_CHARACTER_LENGTH("MaxCharacterLength", 2), MIN_CHARACTER_LENGTH("MinCharacterLength", 3), 
	MAX_VALUE("MaxValue", 4), MIN_VALUE("MinValue", 5), INVALID_FORMAT("InvalidFormat", 6), 
	UNAVAILABLE("Unavailable", 7), DOES_NOT_EXIST("DoesNotExist", 8), FAILED("Failed", 9);
	
	private String name;
	private Integer value;
	
	private ViolationType(String name, Integer value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return this.name;
	}

	public Integer getValue() {
		return this.value;
	}
	
	/**
	 * This scans values() directly and returns null for an unmatched code instead of dereferencing
	 * a lookup result: 6 gives "InvalidFormat", and 10 gives null.
	 */
	public static String getNameByValue(int value){
		for (ViolationType viol : values()) {
			if (viol.getValue() == value) {
				return viol.getName();
			}
		}
		return null;
	}
	
}
