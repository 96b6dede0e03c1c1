package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Category;

import java.util.List;

/**
 * The root categories of a store, with their trees.
 */
public class GetStoreTreeResults extends OnlyViolationResults {

	protected List<Category> RootCategories;

	public List<Category> getRootCategories() {
		return RootCategories;
	}
}
