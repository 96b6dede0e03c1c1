package com.w3i.gamesplatformsdk;

import android.os.AsyncTask;

import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.RestServiceManager;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.OnlySessionRequest;

/**
 * This class executes a network request in another thread in order to not block the UI.
 * The response will be written into the result object. Subclasses implement
 * taskFinished() to get the result on the request completed.
 */
public abstract class GamesPlatformTask extends AsyncTask<Void, Void, Void> {

	/**
	 * The request source used by the task.
	 */
	protected GamesPlatformRequest request;
	/**
	 * The result calculated by task.
	 */
	protected GamesPlatformResults result;
	/**
	 * The exception in case the task aborted.
	 */
	protected Throwable exception;

	/**
	 * Instance a GamesPlatformTask.
	 * @param req The GamesPlatformRequest that the task has to execute.
	 */
	public GamesPlatformTask(GamesPlatformRequest req) {
		// The request can still be replaced with setRequest before the task executes.
		request = req;
	}

	/**
	 * Return the request used by the task.
	 * @return The GamesPlatformRequest used by the task.
	 */
	public GamesPlatformRequest getRequest() {
		return request;
	}

	/**
	 * Return the result calculated by task.
	 * @return the GamesPlatformResults calculated by the GamesPlatformTask.
	 */
	public GamesPlatformResults getResult() {
		return result;
	}

	/**
	 * Return the exception in case the task aborted.
	 * @return the exeption.
	 */
	public Throwable getException() {
		return exception;
	}

	/**
	 * Set the request that the task will execute.
	 * @param request the GamesPlatformRequest to execute.
	 */
	public void setRequest(GamesPlatformRequest request) {
		this.request = request;
	}

	/**
	 * Executes the request on the background thread.
	 * Any exception thrown is stored in the exception field.
	 * 
	 * @param params no parameter is needed.
	 * @return null nothing has to be returned.
	 */
	protected Void doInBackground(Void... params) {
		try {
			doRequest();
		} catch (Exception ex) {
			// Exceptions are stored rather than thrown so that onPostExecute reports them through
			// taskFinished. Errors are not caught.
			this.exception = ex;
		}

		return null;
	}

	/**
	 * Do work in the background thread.
	 * 
	 * @throws Exception 
	 */
	protected void doRequest() throws Exception {

		// If the request need a session, check if its alive.
		if (request instanceof OnlySessionRequest) {
			// The session is checked on the background thread when the task runs, not when it was
			// queued. For OnlySessionRequest, any session set by the caller is replaced here.
			if (!SessionManager.getInstance().isInSession())
				throw new GamesPlatformException(GamesPlatformException.Type.NO_SESSION_ERR_MSG);

			((OnlySessionRequest) request).setSession(SessionManager.getInstance().getCurrentSession());
		}

		result = RestServiceManager.getInstance().executeRequest(request);

		// Turning a null result into an exception lets subclasses treat a null exception as
		// meaning a non-null result.
		if (result == null)
			throw new GamesPlatformException(GamesPlatformException.Type.NULL_RESULT_MSG);

		// The service may reply with violations.
		if (result.getViolations() != null && result.getViolations().size() > 0) {
			// result remains set, so taskFinished receives both the result and this exception.
			GamesPlatformException ex = new GamesPlatformException(GamesPlatformException.Type.VIOLATION_ERR_MSG);
			ex.setViolations(result.getViolations());
			throw ex;
		}
	}

	/**
	 * This method is called on the UI thread when the task completes,
	 * then it starts the next queued task.
	 * 
	 * @param res the result of the chain. 
	 */
	protected void onPostExecute(Void res) {

		// The next task starts only after taskFinished returns. An exception thrown from
		// taskFinished skips executeNextTask.
		taskFinished(request, result, exception);
		TaskManager.getInstance().executeNextTask(this);
	}

	/**
	 * This method is called in case of cancellation of the task,
	 * then it starts the next queued task.
	 */
	protected void onCancelled() {
		// result is always passed as null here. exception is null unless doRequest had already
		// failed.
		taskFinished(request, null, exception);
		TaskManager.getInstance().executeNextTask(this);
	}

	/**
	 * This abstract method must be implemented when the task finished to execute the code written into doRequest() method. 
	 * 
	 * @param request the GamesPlatformRequest that the task executed.
	 * @param result the GamesPlatformResult result of the request.
	 * @param exception the exception trown during the request.
	 */
	protected abstract void taskFinished(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception);
}
