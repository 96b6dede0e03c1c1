/*
 * Reads and writes a per-user data string on the server. Both calls send an Authorization header
 * with the LoginManager token together with the current session, queue the request on the
 * TaskManager and report the outcome to the listener. Nothing is cached, so each read asks the
 * server again. An exception while building or queueing, for example when a manager has no
 * instance, becomes a failure callback instead of being thrown.
 */
package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.GetAppUserDataRequest;
import com.w3i.gamesplatformsdk.rest.communication.GetAppUserDataResults;
import com.w3i.gamesplatformsdk.rest.communication.PutAppUserDataRequest;

public class UserDataManager
{
	/**
	 * The only instance; null until createInstance runs and again after destroyInstance.
	 */
	private static UserDataManager userDataManager;
	
	private UserDataManager()
	{
	}
	
	/**
	 * Synchronized so concurrent first calls create just one instance.
	 */
	public static synchronized void createInstance()
	{
		if (userDataManager == null)
		{
			userDataManager = new UserDataManager();
		}
	}
	
	public static synchronized void destroyInstance()
	{
		if (userDataManager != null)
		{
			userDataManager = null;
		}
	}
	
	public static UserDataManager getInstance()
	{
		return userDataManager;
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
	 * The data string arrives only through the listener; on a failure before queueing, the data
	 * argument is null.
	 */
	public void getAppUserData(final GamesPlatformListener listener)
	{
		try
		{
			GetAppUserDataRequest req = new GetAppUserDataRequest();
			req.setHeader("Authorization");
			req.setHeaderValue(LoginManager.getInstance().getAuthToken());
			req.setSession(SessionManager.getInstance().getCurrentSession());
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					getAppUserDataCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.getAppUserDataCompleted(false, ex, null);
			}
		}
	}
	
	/**
	 * A failure leaves appUserData null. The cast assumes the task pairs this request with
	 * GetAppUserDataResults.
	 */
	private void getAppUserDataCompleted(GamesPlatformRequest request, GamesPlatformResults results, Throwable exception, GamesPlatformListener listener)
	{
		String appUserData = null;
		if (exception == null)
		{
			GetAppUserDataResults res = (GetAppUserDataResults) results;
			appUserData = res.getAppUserData();
		}
		
		if (listener != null)
		{
			listener.getAppUserDataCompleted(exception == null, exception, appUserData);
		}
	}
	
	/**
	 * appUserData is sent exactly as given.
	 */
	public void storeAppUserData(String appUserData, final GamesPlatformListener listener)
	{
		try
		{
			PutAppUserDataRequest req = new PutAppUserDataRequest();
			req.setHeader("Authorization");
			req.setHeaderValue(LoginManager.getInstance().getAuthToken());
			req.setSession(SessionManager.getInstance().getCurrentSession());
			req.setAppUserData(appUserData);
			TaskManager.getInstance().addTask(new GamesPlatformTask(req)
			{
				@Override
				protected void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception)
				{
					storeAppUserDataCompleted(request, result, exception, listener);
				}
			});
		}
		catch (Exception ex)
		{
			if (listener != null)
			{
				listener.storeAppUserDataCompleted(false, ex);
			}
		}
	}
	
	/**
	 * The result is ignored; success is exception == null.
	 */
	private void storeAppUserDataCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener)
	{
		if (listener != null)
		{
			listener.storeAppUserDataCompleted(exception == null, exception);
		}
	}
}
