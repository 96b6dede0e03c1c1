/*
 * Pairs item kinds with a display name and a code, and resolves a code back to the constant or its
 * name by a linear scan of values().
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum ItemType {
	IN_APP_PURCHASE("InAppPurchase", 1), CUSTOM("Custom", 2);
	private String name;
	private Integer value;
	private ItemType(String name, Integer value){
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
		// The code must be 1 or 2, because the null returned for an unmatched code is dereferenced
		// here.
		return getTypeByValue(value).getName();
	}
	public static ItemType getTypeByValue(int value) {
		for(ItemType itemType : values()){
			if(itemType.getValue() == value){
				return itemType;
			}
		}
		return null;
	}
}
