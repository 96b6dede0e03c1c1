/*
 * Runs GamesPlatformTask work one task at a time from a first-in, first-out queue kept in a single
 * shared instance. addTask enqueues a task and tries to start it, and a task that ends lets the
 * next one start through executeNextTask(task).
 */
package com.w3i.gamesplatformsdk;

import android.os.AsyncTask;

import java.util.List;
import java.util.Vector;

public class TaskManager
{
	private static TaskManager taskManager;
	
	/**
	 * A Vector, whose individual add and remove calls are synchronized.
	 */
	private List<GamesPlatformTask> tasks;
	/**
	 * The task started most recently; null before the first start and after it is cleared.
	 */
	private GamesPlatformTask currentRunningTask;
	
	private TaskManager()
	{
		tasks = new Vector<GamesPlatformTask>();
	}
	
	public static synchronized void createInstance()
	{
		if (taskManager == null)
		{
			taskManager = new TaskManager();
		}
	}
	
	public static synchronized void destroyInstance()
	{
		if (taskManager != null)
		{
			taskManager.tasks = null;
			taskManager.currentRunningTask = null;
			taskManager = null;
		}
	}
	
	public static TaskManager getInstance()
	{
		return taskManager;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		throw new CloneNotSupportedException();
	}
	
	public void addTask(GamesPlatformTask task)
	{
		tasks.add(task);
		executeNextTask();
	}
	
	// Tasks run one at a time; the next one starts only when the current one is gone or finished
	public void executeNextTask()
	{
		if (tasks.size() > 0)
		{
			if (currentRunningTask == null || currentRunningTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				// Removes the oldest task before starting it. An AsyncTask can be executed only
				// once, so a task is never started twice.
				currentRunningTask = tasks.remove(0);
				currentRunningTask.execute();
			}
		}
	}
	
	/**
	 * Clears the current task only when it is the one passed in, so a call for some other task
	 * cannot drop the one that is running.
	 */
	public void executeNextTask(GamesPlatformTask task)
	{
		if (task == currentRunningTask)
		{
			currentRunningTask = null;
		}
		
		executeNextTask();
	}
}
