/*
 * Sends usage-tracking events to the server: store views, category clicks, item views, item detail
 * views, item clicks, purchases and user levels. Each public method builds its request with the
 * current session, queues it on the TaskManager and reports only success or failure through the
 * matching listener callback. No result data is read. Apart from the singleton reference it holds
 * no state. An exception while building or queueing a request, for example when a manager has no
 * instance, is passed to the listener as a failure instead of being thrown.
 */
package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.TrackAppUserLevelRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackCategoryClickRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackItemClickRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackItemPurchaseRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackItemViewDetailRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackItemViewRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackStoreViewRequest;
import com.w3i.gamesplatformsdk.rest.entities.Currency;
import com.w3i.gamesplatformsdk.rest.entities.CustomItemPurchase;
import com.w3i.gamesplatformsdk.rest.entities.ItemId;
import com.w3i.gamesplatformsdk.rest.entities.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackManager
{
	/**
	 * The only instance; null until createInstance runs and again after destroyInstance.
	 */
	private static TrackManager trackManager;
	
	
	private TrackManager()
	{
	}
	
	/**
	 * Synchronized so concurrent first calls create just one instance.
	 */
	public static synchronized void createInstance()
	{
		if (trackManager == null)
		{
			trackManager = new TrackManager();
		}
	}
	
	public static synchronized void destroyInstance()
	{
		if (trackManager != null)
		{
			trackManager = null;
		}
	}
	
	public static TrackManager getInstance()
	{
		return trackManager;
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
	 * rootCategoryType and customStoreId are copied onto the request as given.
	 */
	public void trackStore(Integer rootCategoryType, String customStoreId, final GamesPlatformListener listener)
	{
		try
		{
			TrackStoreViewRequest req = new TrackStoreViewRequest();
			req.setRootCategoryType(rootCategoryType);
			req.setCustomStoreId(customStoreId);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			// The anonymous task captures the final listener and routes completion to
			// trackStoreCompleted.
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackStoreCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackStoreViewCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result object is ignored; success means exactly that no exception was reported.
	 */
	private void trackStoreCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackStoreViewCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Same queue-and-report pattern as trackStore, for a single category id.
	 */
	public void trackCategory(Long categoryId, final GamesPlatformListener listener)
	{
		try
		{
			TrackCategoryClickRequest req = new TrackCategoryClickRequest();
			req.setCategoryId(categoryId);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackCategoryCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackCategoryClickCompleted(false, ex);
			}			
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackCategoryCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackCategoryClickCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Sends all ids in one request rather than one request per item.
	 */
	public void trackItems(List<Long> itemIds, final GamesPlatformListener listener)
	{
		try
		{
			TrackItemViewRequest req = new TrackItemViewRequest();
			List<ItemId> itemViews = new ArrayList<ItemId>();
			ItemId itemView;
			// Wraps each id in its own ItemId, keeping order and duplicates. An empty list sends
			// an empty item list, and a null list throws inside the loop and is reported as a
			// failure.
			for (Long id : itemIds)
			{
				itemView = new ItemId();
				itemView.setItemId(id);
				itemViews.add(itemView);
			}
			
			req.setItemViews(itemViews);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackItemsCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackItemViewCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackItemsCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackItemViewCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Same pattern as trackItemClick, but it sends a TrackItemViewDetailRequest.
	 */
	public void trackItemViewDetail(Long itemId, final GamesPlatformListener listener)
	{
		try
		{
			TrackItemViewDetailRequest req = new TrackItemViewDetailRequest();
			req.setItemId(itemId);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackItemViewDetailCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackItemViewDetailCompleted(false, ex);
			}			
		}
		
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackItemViewDetailCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackItemViewDetailCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Sends one item id with the current session.
	 */
	public void trackItemClick(Long itemId, final GamesPlatformListener listener)
	{
		try
		{
			TrackItemClickRequest req = new TrackItemClickRequest();
			req.setItemId(itemId);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackItemClickCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackItemClickCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackItemClickCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackItemClickCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Builds one purchase record holding the item, the quantity and one Purchase entry per
	 * currency that appears in both maps.
	 */
	public void trackItemPurchase(Long itemId, Long quantity, Map<Currency, Double> itemPrice, Map<Currency, Double> userBalance, final GamesPlatformListener listener)
	{
		try
		{
			TrackItemPurchaseRequest req = new TrackItemPurchaseRequest();
			CustomItemPurchase itemPurchase = new CustomItemPurchase();
			itemPurchase.setItemId(itemId);
			itemPurchase.setQuantity(quantity);
			List<Purchase> purchases = new ArrayList<Purchase>();
			Purchase p;
			// Pair each price with the user's balance in the same currency
			for (Map.Entry<Currency, Double> itemPriceRow : itemPrice.entrySet())
			{
				// Keys are matched with Currency.equals. Example: price {gold: 10, gems: 2} and
				// balance {gold: 50} give one Purchase with gold's id, value 10 and balance 50.
				// gems is dropped because it has no balance, and currencies that appear only in
				// the balance are ignored.
				for (Map.Entry<Currency, Double> userBalanceRow : userBalance.entrySet())
				{
					if (itemPriceRow.getKey().equals(userBalanceRow.getKey()))
					{
						p = new Purchase();
						p.setId(itemPriceRow.getKey().getId());
						p.setValue(itemPriceRow.getValue());
						p.setUserBalanceBeforePurchase(userBalanceRow.getValue());
						purchases.add(p);
					}
				}
			}
			
			itemPurchase.setCurrencies(purchases);
			req.setItemPurchase(itemPurchase);
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackItemPurchaseCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackItemPurchaseCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackItemPurchaseCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackItemPurchaseCompleted(exception == null, exception);
		}
	}
	
	/**
	 * Alone among these methods, it adds an Authorization header carrying the LoginManager token
	 * and sends the app user id from PreferencesManager. If either manager has no instance, the
	 * exception is reported to the listener as a failure.
	 */
	public void trackAppUserLevel(String userLevel, Long itemPurchaseId, final GamesPlatformListener listener)
	{
		try
		{
			TrackAppUserLevelRequest req = new TrackAppUserLevelRequest();
			req.setHeader("Authorization");
			req.setHeaderValue(LoginManager.getInstance().getAuthToken());
			req.setSession(SessionManager.getInstance().getCurrentSession());
			req.setAppUserId(PreferencesManager.getInstance().getAppUserId());
			req.setLevel(userLevel);
			req.setItemPurchaseId(itemPurchaseId);
			
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					trackAppUserLevelCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.trackAppUserLevelCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void trackAppUserLevelCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.trackAppUserLevelCompleted(exception == null, exception);
		}
	}
}
