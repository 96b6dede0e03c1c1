/*
 * Pairs each attribute type with a display name and a numeric code, with static lookups from a
 * code back to the constant or its name.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum AttributeType {
	CONTENT_FILE("ContentFile", 1), CURRENCY("Currency", 2), CUSTOM("Custom", 3);
	private String name;
	private Integer value;
	private AttributeType(String name, Integer value){
		this.name = name;
		this.value = value;
	}
	public String getName() {
		return this.name;
	}
	public Integer getValue() {
		return this.value;
	}
	public static String getNameByValue(int value){
		return getTypeByValue(value).getName();
	}
	public static AttributeType getTypeByValue(int value) {
		for(AttributeType attr : values()){
			// getValue() is unboxed against the int argument, so codes compare as numbers: 3
			// returns CUSTOM, while 4 falls through to null.
			if(attr.getValue() == value){
				return attr;
			}
		}
		return null;
	}
}
