/*
 * Empty type whose only parent is Object, with no members.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class GetItemPurchaseValidateResults {
	
}
