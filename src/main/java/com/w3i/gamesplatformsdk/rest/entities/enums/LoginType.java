/*
 * Pairs the two login kinds with a display name and a numeric code, and resolves a code back to
 * the constant or its name.
 */
package com.w3i.gamesplatformsdk.rest.entities.enums;

public enum LoginType {

	FACEBOOK("Facebook", 2), HMAC("HMAC", 1);

	private String name;
	private Integer value;
	
	private LoginType(String name, Integer value){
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
	/**
	 * Matching uses the stored code, not declaration order: 1 returns HMAC even though FACEBOOK is
	 * declared first.
	 */
	public static LoginType getTypeByValue(int number) {
		for(LoginType loginType : values()){
			if(loginType.getValue() == number){
				return loginType;
			}
		}
		return null;
	}
	
}
