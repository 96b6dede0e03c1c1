/*
 * Result type that exposes its one Category field, unchanged, through getCategory.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Category;

/**
 * One category with its tree.
 */
public class GetCategoryTreeResults extends OnlyViolationResults {

	protected Category Category;

	public Category getCategory() {
		return Category;
	}
}
