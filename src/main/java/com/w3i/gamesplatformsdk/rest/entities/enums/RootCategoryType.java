/*
 * Names the root category kinds and converts in both directions. A code maps to its constant or
 * name, and a name maps to its constant or code, each by a linear scan of values().
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum RootCategoryType {
	MAIN("Main", 1), CUSTOM("Custom", 2), IN_APP_PURCHASE("InAppPurchase", 3), UNASSIGNED("Unassigned", 4), ARCHIVE("Archive", 5); 
	
	private String name;
	private Integer value;
	private RootCategoryType(String name, Integer value){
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
	public static int getValueByName(String value){
		// The name lookup is exact and case-sensitive, and the code is unboxed to int, so
		// "Archive" gives 5. A name that matches no constant leaves a null here that is then
		// dereferenced.
		return getTypeByName(value).getValue();
	}
	public static RootCategoryType getTypeByName(String name) {
		for(RootCategoryType category : values()){
			if(category.getName().equals(name)){
				return category;
			}
		}
		return null;
	}
	public static RootCategoryType getTypeByValue(Integer number) {
		for(RootCategoryType category : values()){
			// number.intValue() needs a non-null argument. Comparing int values avoids comparing
			// Integer objects by reference.
			if(category.getValue().intValue() == number.intValue()){
				return category;
			}
		}
		return null;
	}

}
