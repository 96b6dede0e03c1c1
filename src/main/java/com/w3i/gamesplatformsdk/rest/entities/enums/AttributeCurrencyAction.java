/*
 * Pairs each attribute currency action with a display name and a numeric code. Static helpers scan
 * values() to map a code back to its constant or to its name.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum AttributeCurrencyAction {
	USER_PURCHASE("UserPurchase", 1), USER_SELL("UserSell", 2), CUSTOM_ACTION("CustomAction", 3);
	private String name;
	private Integer value;
	private AttributeCurrencyAction(String name, Integer value){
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
		// An unknown code makes getTypeByValue return null, and getName() is then called on that
		// null, so callers must pass 1, 2 or 3.
		return getTypeByValue(value).getName();
	}
	public static AttributeCurrencyAction getTypeByValue(int number) {
		for(AttributeCurrencyAction action : values()){
			if(action.getValue() == number){
				return action;
			}
		}
		return null;
	}
}
