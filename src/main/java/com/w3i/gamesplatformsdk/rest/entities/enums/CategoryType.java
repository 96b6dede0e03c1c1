/*
 * Names the two category kinds, root and child, each with a numeric code that static helpers map
 * back to the constant or its display name.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum CategoryType {
	ROOT("Root", 1), CHILD("Child", 2);

	private String name;
	private Integer value;
	private CategoryType(String name, Integer value){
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
		// Only 1 and 2 resolve; for any other code the lookup returns null and getName() is then
		// called on it.
		return getTypeByValue(value).getName();
	}
	public static CategoryType getTypeByValue(int number) {
		for(CategoryType category : values()){
			if(category.getValue() == number){
				return category;
			}
		}
		return null;
	}
}
