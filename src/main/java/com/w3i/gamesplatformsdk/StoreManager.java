/*
 * Keeps a single shared cache of store trees, each a list of root categories keyed by root
 * category type, and answers store, category and item lookups from it. Each asynchronous getter
 * first searches the cache. On a hit it calls the listener at once, on the caller's thread. On a
 * miss it queues a request, carrying the current session, on the TaskManager, and the matching
 * completion method reports to the listener later. Only store-tree replies are written into the
 * cache; category and item replies go straight to the listener. createInstance must run before
 * getInstance returns anything but null.
 */
package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.GetCategoryTreeRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetCategoryTreeResults;
import com.w3i.gamesplatformsdk.rest.communication.GetItemDetailsRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetItemDetailsResults;
import com.w3i.gamesplatformsdk.rest.communication.GetStoreTreeRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetStoreTreeResults;
import com.w3i.gamesplatformsdk.rest.entities.Category;
import com.w3i.gamesplatformsdk.rest.entities.Item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoreManager
{
	/**
	 * The only instance; null until createInstance runs and again after destroyInstance.
	 */
	private static StoreManager storeManager;
	
	/**
	 * Cache filled through addStore, including from getStoreCompleted; entries are never removed
	 * one by one, only dropped all together by destroyInstance.
	 */
	private Map<Integer, List<Category>> stores;
	
	private StoreManager()
	{
		stores = new HashMap<Integer, List<Category>>();
	}
	
	/**
	 * Synchronized so concurrent first calls still create one instance; later calls keep the
	 * existing instance and its cache.
	 */
	public static synchronized void createInstance()
	{
		if (storeManager == null)
		{
			storeManager = new StoreManager();
		}
	}
	
	/**
	 * After this a new createInstance starts with an empty cache.
	 */
	public static synchronized void destroyInstance()
	{
		if (storeManager != null)
		{
			storeManager.stores = null;
			storeManager = null;
		}
	}
	
	public static StoreManager getInstance()
	{
		return storeManager;
	}
	
	/**
	 * Always throws, so cloning cannot produce a second instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}
	
	/**
	 * A null listener is allowed: the result is then discarded, but a fetched store is still
	 * cached. Any exception while building or queueing the request, such as a NullPointerException
	 * when SessionManager or TaskManager has no instance, is reported as a failure with a null
	 * store instead of being thrown.
	 */
	public void getStore(int rootCategoryType, final GamesPlatformListener listener)
	{
		try
		{
			if (!storeExists(rootCategoryType))
			{
				GetStoreTreeRequest req = new GetStoreTreeRequest();
				req.setRootCategoryType(rootCategoryType);
				req.setSession(SessionManager.getInstance().getCurrentSession());
				
				// The anonymous task captures the final listener and hands completion back to
				// getStoreCompleted.
				TaskManager.getInstance().addTask(new GamesPlatformTask(req)
				{
					@Override
					protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
					{
						getStoreCompleted(request, result, exception, listener);
					}
				});
			}
			else
			{
				if (listener != null)
				{
					// Resolves to the one-argument overload, a plain cache read.
					listener.getStoreTreeCompleted(true, null, getStore(rootCategoryType));
				}
			}
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.getStoreTreeCompleted(false, ex, null);
			}
		}
	}
	
	/**
	 * The type used as the cache key is read back from the request, so it matches the one that was
	 * asked for. On failure nothing is cached and the listener gets false, the exception and a
	 * null store. The casts assume the task pairs a GetStoreTreeRequest with GetStoreTreeResults.
	 */
	private void getStoreCompleted(GamesPlatformRequest request, GamesPlatformResults results, Throwable exception, GamesPlatformListener listener)
	{
		List<Category> store = null;
		if (exception == null)
		{
			GetStoreTreeResults res = (GetStoreTreeResults) results;
			store = res.getRootCategories();
			
			GetStoreTreeRequest req = (GetStoreTreeRequest) request;
			addStore(req.getRootCategoryType(), store);
		}
		
		if (listener != null)
		{
			listener.getStoreTreeCompleted(exception == null, exception, store);
		}
	}
	
	/**
	 * Searches every cached store tree before asking the server. Fetched categories are not
	 * cached, so an id missing from all cached stores goes to the server on each call.
	 */
	public void getCategory(Long categoryId, final GamesPlatformListener listener)
	{
		try
		{
			// Resolves to the one-argument overload, the synchronous cache search, not a recursive
			// call.
			Category category = getCategory(categoryId);
			if (category == null)
			{
				GetCategoryTreeRequest req = new GetCategoryTreeRequest();
				req.setCategoryId(categoryId);
				req.setSession(SessionManager.getInstance().getCurrentSession());
				
				TaskManager.getInstance().addTask(new GamesPlatformTask(req)
				{
					@Override
					protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
					{
						getCategoryCompleted(request, result, exception, listener);
					}
				});
			}
			else
			{
				if (listener != null)
				{
					listener.getCategoryTreeCompleted(true, null, category);
				}
			}
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.getCategoryTreeCompleted(false, ex, null);
			}
		}
	}
	
	/**
	 * A failure leaves category null; on success the category from the results is passed through
	 * unchanged.
	 */
	private void getCategoryCompleted(GamesPlatformRequest request, GamesPlatformResults results, Throwable exception, GamesPlatformListener listener)
	{
		Category category = null;
		if (exception == null)
		{
			GetCategoryTreeResults res = (GetCategoryTreeResults) results;
			category = res.getCategory();
		}
		
		if (listener != null)
		{
			listener.getCategoryTreeCompleted(exception == null, exception, category);
		}
	}
	
	/**
	 * Same cache-then-server pattern as getCategory; fetched items are not cached either.
	 */
	public void getItem(Long itemId, final GamesPlatformListener listener)
	{
		try
		{
			Item item = getItem(itemId);
			if (item == null)
			{
				GetItemDetailsRequest req = new GetItemDetailsRequest();
				req.setItemId(itemId);
				req.setSession(SessionManager.getInstance().getCurrentSession());
				
				TaskManager.getInstance().addTask(new GamesPlatformTask(req)
				{
					@Override
					protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
					{
						getItemCompleted(request, result, exception, listener);
					}
				});
			}
			else
			{
				if (listener != null)
				{
					listener.getItemDetailsCompleted(true, null, item);
				}
			}
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.getItemDetailsCompleted(false, ex, null);
			}
		}
	}
	
	private void getItemCompleted(GamesPlatformRequest request, GamesPlatformResults results, Throwable exception, GamesPlatformListener listener)
	{
		Item item = null;
		if (exception == null)
		{
			GetItemDetailsResults res = (GetItemDetailsResults) results;
			item = res.getItem();
		}
		
		if (listener != null)
		{
			listener.getItemDetailsCompleted(exception == null, exception, item);
		}
	}
	
	/**
	 * Checks only the key, so it can be true even when the stored list is null.
	 */
	public boolean storeExists(int rootCategoryType)
	{
		return stores.containsKey(rootCategoryType);
	}
	
	public List<Category> getStore(int rootCategoryType)
	{
		if (stores.containsKey(rootCategoryType))
		{
			return stores.get(rootCategoryType);
		}
		
		return null;
	}
	
	/**
	 * Replaces any tree already stored for the type. It is public, so callers can also fill the
	 * cache directly.
	 */
	public void addStore(Integer rootCategoryType, List<Category> store)
	{
		stores.put(rootCategoryType, store);
	}
	
	/**
	 * Returns null when the cache is empty or no tree holds the id. HashMap iteration order is
	 * unspecified, so if the same id appears in two stores, which match is returned is not
	 * defined.
	 */
	public Category getCategory(Long categoryId)
	{
		Category foundCat = null;
		if (stores.size() > 0)
		{
			Iterator<List<Category>> iter = stores.values().iterator();
			while (iter.hasNext())
			{
				List<Category> storeTree = iter.next();
				foundCat = findCategory(storeTree, categoryId);
				if (foundCat != null)
				{
					break;
				}
			}
		}
		
		return foundCat;
	}
	
	/**
	 * Depth-first, checking each category before its children. Example: for [A(id 1, children
	 * [B(id 2)]), C(id 3)] and id 3, A fails, B fails inside A's subtree and gives null, then C
	 * matches.
	 */
	private Category findCategory(List<Category> store, Long categoryId)
	{
		Iterator<Category> iter = store.iterator();
		Category foundCat;
		Category currentCat;
		while (iter.hasNext())
		{
			currentCat = iter.next();
			if (currentCat != null)
			{
				if (currentCat.getId().equals(categoryId))
				{
					return currentCat;
				}
				
				// Categories whose child list is null or empty are not descended into.
				if (currentCat.getChildCategories() != null && currentCat.getChildCategories().size() > 0)
				{
					foundCat = findCategory(currentCat.getChildCategories(), categoryId);
					if (foundCat != null)
					{
						return foundCat;
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same store-by-store scan as getCategory(Long), but it looks at the items of each category.
	 */
	public Item getItem(Long itemId)
	{
		Item foundItem = null;
		if (stores.size() > 0)
		{
			Iterator<List<Category>> iter = stores.values().iterator();
			while (iter.hasNext())
			{
				List<Category> storeTree = iter.next();
				foundItem = findItems(storeTree, itemId);
				if (foundItem != null)
				{
					break;
				}
			}
		}
		
		return foundItem;
	}
	
	/**
	 * Checks a category's own items before descending into its children. Example: if an item with
	 * id 7 sits both in A and in A's child B, the one in A is returned.
	 */
	private Item findItems(List<Category> store, Long itemId)
	{
		Iterator<Category> iter = store.iterator();
		Category currentCat;
		while (iter.hasNext())
		{
			currentCat = iter.next();
			if (currentCat != null)
			{
				Iterator<Item> itIter = currentCat.getItems().iterator();
				while (itIter.hasNext())
				{
					Item item = itIter.next();
					if (item.getId().equals(itemId))
					{
						return item;
					}
				}
				
				if (currentCat.getChildCategories() != null && currentCat.getChildCategories().size() > 0)
				{
					Item foundItem = findItems(currentCat.getChildCategories(), itemId);
					if (foundItem != null)
					{
						return foundItem;
					}
				}
			}
		}
		
		return null;
	}
}
