/*
 * A node of the store tree: a category's id, name and image URL, plus its child categories and
 * items. The tree nests recursively through the child list, and the fields are exposed through
 * getters only.
 */
package com.w3i.gamesplatformsdk.rest.entities;

import java.util.List;

/**
 * A store category with its child categories and items.
 */
public class Category 
{
	private Long Id;
	private String DisplayName;
	private String StoreImageUrl;
	private List<Category> ChildCategories;
	private List<Item> Items;

	public Long getId() 
	{
		return Id;
	}

	public String getDisplayName() 
	{
		return DisplayName;
	}

	public String getStoreImageUrl() 
	{
		return StoreImageUrl;
	}

	public List<Category> getChildCategories() 
	{
		return ChildCategories;
	}

	public List<Item> getItems() 
	{
		return Items;
	}
}
