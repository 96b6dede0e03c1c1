package com.w3i.gamesplatformsdk;

import com.w3i.gamesplatformsdk.device.Device;
import com.w3i.gamesplatformsdk.device.DeviceManager;
import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.communication.CreateSessionRequest;
import com.w3i.gamesplatformsdk.rest.communication.CreateSessionResults;
import com.w3i.gamesplatformsdk.rest.communication.EndSessionRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.entities.Session;
import com.w3i.gamesplatformsdk.rest.entities.enums.UDIDType;

import java.util.Date;

/**
 * This class holds the ApplicationId, PublisherId and the current user
 * session information, and creates and ends the user session on the Games
 * Platform.
 */
public class SessionManager {

	private static SessionManager sessionManager;

	private Integer appId;

	private Integer publisherId;

	private Session currentSession;

	private boolean isSessionTaskRunning;

	/**
	 * Milliseconds the end-session task sleeps before checking whether the app is still in the
	 * background.
	 */
	private static final long TIMEOUT_BEFORE_ENDSESSION = 2000;// 2s

	/**
	 * Instantiates a new session manager with the application and publisher
	 * ids.
     *
     * @param app
	 *            the current application id.
	 * @param publisher
	 *            the current application publisher id
	 */
	private SessionManager(Integer app, Integer publisher) {
		this.appId = app;
		this.publisherId = publisher;
	}

	/**
	 * Creates the SessionManager instance with the current application and
	 * application publisher ids.
	 * 
	 * @param app
	 *            the current application id.
	 * @param publisher
	 *            the current application publisher id
	 */
	public static synchronized void createInstance(Integer app, Integer publisher) {
		// Later calls keep the first app and publisher ids until destroyInstance runs.
		if (sessionManager == null) {
			sessionManager = new SessionManager(app, publisher);
		}
	}
	
	public static synchronized void destroyInstance() {
		if (sessionManager != null) {
			sessionManager.appId = null;
			sessionManager.publisherId = null;
			sessionManager.currentSession = null;
			sessionManager = null;
		}
	}

	/**
	 * Gets the single SessionManager instance.
	 * 
	 * @return the single SessionManager instance.
	 */
	public static SessionManager getInstance() {
		return sessionManager;
	}

	/**
	 * Prevents cloning the single session manager instance.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Gets the stored application id.
	 * 
	 * @return the stored application id.
	 */
	public Integer getApplicationId() {
		return appId;
	}

	/**
	 * Gets the stored application publisher id.
	 * 
	 * @return the stored application publisher id.
	 */
	public Integer getPublisherId() {
		return publisherId;
	}

	/**
	 * Gets the current session info.
	 * 
	 * @return the current session info.
	 */
	public Session getCurrentSession() {
		return currentSession;
	}

	/**
	 * Checks if there is a current valid session.
	 *
     * @return true if there is a current valid session.
	 */
	public boolean isInSession() {
		// Check if a session id exist.
		if (currentSession == null || currentSession.getSessionId() == null
				|| currentSession.getSessionId() <= 0) {
			// A session counts only when its id is positive; null or 0 means none.
			return false;
		}

		return true;
	}

	/**
	 * Creates a new session.
	 * 
	 * @param listener
	 *            the games platform listener to broadcast the response status
	 *            to.
	 */
	public void createSession(final GamesPlatformListener listener) {
		try {
			// If there is already session or one is processing
			// then return
			if (isInSession() || isSessionTaskRunning) {
				if (listener != null) {
					// return true
					listener.createSessionCompleted(true,
							isInSession() ? currentSession.getSessionId() : 0, null);
				}

				return;
			}

			// Set before the request is built, so another call made before the task finishes
			// returns early instead of starting a second session.
			isSessionTaskRunning = true;

			// Create create session request
			CreateSessionRequest request = new CreateSessionRequest();
			request.setAppId(this.appId);
			request.setPublisherId(this.publisherId);

			// PreviousSessionId
			long oldSessionId = PreferencesManager.getInstance()
					.getPreviousSessionId();
			// 0 is the default when no id is stored, so the previous-session fields are sent only
			// for a positive id.
			if (oldSessionId > 0) {
				request.setPreviousSessionId(oldSessionId);

				// PreviousSesssionEndTimeUtc
				long oldSessionClosedAt = PreferencesManager.getInstance()
						.getPreviousSessionClosedTime();
				// A stored id with no stored close time is reported as ended now.
				if (oldSessionClosedAt <= 0) {
					oldSessionClosedAt = new Date().getTime();
				}
				request.setPreviousSessionEndTimeUtc(Utils
						.convertFromLong(oldSessionClosedAt));
			}

			//Identify device identifier
			Device device = DeviceManager.getInstance().getDevice();

			if (device == null) {
				// Without a device no identifiers can be sent, so the request is abandoned and the
				// listener gets false.
				throw new GamesPlatformException(
						GamesPlatformException.Type.DEVICE_IDENT_ERR_MSG);
			}

			//Add device generation info
			if (Utils.isEmpty(device.getDeviceName())) {
				throw new GamesPlatformException(
						GamesPlatformException.Type.DEVICE_IDENT_ERR_MSG);
			}
			// The device name is required; an empty name ends the call above before anything is
			// sent.
			request.setDeviceGenerationInfo(device.getDeviceName());

			//Add device udid types and values
			if (!Utils.isEmpty(device.getAndroidDeviceID())) {
				request.addUDIDsTypeValue(UDIDType.AndroidDeviceID
						.getTypeValue(), device.getAndroidDeviceID());
			}

			if (!Utils.isEmpty(device.getAndroidID())) {
				request.addUDIDsTypeValue(UDIDType.AndroidID.getTypeValue(),
						device.getAndroidID());
			}

			if (!Utils.isEmpty(device.getAndroidSerialNumber())) {
				request.addUDIDsTypeValue(
						UDIDType.AndroidSerialNumber.getTypeValue(),
						device.getAndroidSerialNumber());
			}

			// This value is checked only for null, unlike the identifiers above, so an empty MAC
			// string is still added.
			if (device.getMacWlan() != null) {
				request.addUDIDsTypeValue(UDIDType.MACWLAN.getTypeValue(),
						device.getMacWlan());
			}

			// The request is only sent if at least one device identifier was added.
			if (request.getUDIDs() == null || request.getUDIDs().size() == 0) {
				throw new GamesPlatformException(
						GamesPlatformException.Type.DEVICE_IDENT_ERR_MSG);
			}
			//
			// Create the CreateSession task request.
			//
			TaskManager.getInstance().addTask(
					new GamesPlatformTask(request) {

						@Override
						protected Void doInBackground(Void... params) {
							// Errors are caught and kept in exception rather than thrown from the
							// background thread.
							try {

								// Call the task method to perform the REST call.
								this.doRequest();

								// A reply without a session is treated as a failure, reported as
								// an inactive app or publisher.
								if (((CreateSessionResults) result)
										.getSession() == null) {
									throw new GamesPlatformException(
											GamesPlatformException.Type.INNACTIVE_APP_OR_PUB_ERR_MSG);
								}
							} catch (Exception ex) {
								exception = ex;
							}

							return null;
						}

						@Override
						protected void taskFinished(
								GamesPlatformRequest request,
								GamesPlatformResults result, Throwable exception) {
							// createSessionCompleted casts the result, so it reads the session
							// only when no exception was recorded.
							createSessionCompleted(request, result, exception, listener);
						}
					});
		} catch (Exception e) {
			// Nothing was queued, so no task will clear the flag.
			isSessionTaskRunning = false;
			if (listener != null) {
				listener.createSessionCompleted(false, 0L, e);
			}
		}
	}

	/**
	 * Is called from the task finished method and passed the task results.
	 * Stores the created session and broadcasts the result if a listener was
	 * passed to the method.
	 * 
     * @param request the GamePlatformRequest type to help identify the request type that required this task.
	 * @param result the GamesPlatformResults type to help identify the results type for this task.
	 * @param exception the error that occurred if any.
	 * @param listener the optional listener to broadcast report to.
	 */
	private void createSessionCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener) {

		// Stays 0 on failure, so the listener gets 0 as the session id.
		long sessionId = 0;
		
		if (exception == null) {
			this.currentSession = ((CreateSessionResults) result).getSession();
			sessionId = this.currentSession.getSessionId();
			// Kept until endSession succeeds, so an unfinished session is reported by the next one.
			PreferencesManager.getInstance().storePreviousSessionId(sessionId);
		}

		// Cleared on success and on failure, so createSession can start a new attempt after
		// either.
		this.isSessionTaskRunning = false;

		if (listener != null) {
			listener.createSessionCompleted(exception == null, sessionId,
					exception);
		}

	}

	/**
	 * Ends the current session.
	 * 
	 * @param listener
	 *            the games platform listener to broadcast the response status
	 *            to.
	 */
	public void endSession(final GamesPlatformListener listener) {
		try {

			if (!isInSession()) {
				if (listener != null) {
					// Return true if no session id was found
					listener.endSessionCompleted(true, null);
				}

				return;
			}

			// Store current session closed time
			Date currentSessionClosedAt = new Date();
			// The close time is stored before the request is queued, so it is kept even if the
			// request never completes. The same Date goes into the request, so both hold one
			// timestamp.
			PreferencesManager.getInstance().storePreviousSessionClosedTime(
					currentSessionClosedAt.getTime());

			// Create the end session game platform request.
			EndSessionRequest request = new EndSessionRequest();
			request.setSessionId(getCurrentSession().getSessionId());
			request.setSessionEndTimeUtc(currentSessionClosedAt);

			//
			// Create the end session task request.
			//
			TaskManager.getInstance().addTask(
					new GamesPlatformTask(request) {

						@Override
						protected Void doInBackground(Void... params) {
							try {

								//Wait before ending session
	
								Thread.sleep(TIMEOUT_BEFORE_ENDSESSION);
								
	                            // After the wait, a return to the foreground leaves the session
	                            // open: no request is sent and the method returns without an
	                            // exception.
	                            boolean inBackground = DeviceManager.getInstance().isAppInBackground();
	                            
	                            // Only end the session if the app is still in the background
	                            if (!inBackground) {
	                                return null;
	                            }
								// Call the task method to perform the REST call.
								this.doRequest();	
							} catch (Exception ex) {
								exception = ex;
							}

							return null;
						}

						@Override
						protected void taskFinished(
								GamesPlatformRequest request,
								GamesPlatformResults result, Throwable exception) {
							endSessionCompleted(request, result, exception, listener);
						}
					});
		} catch (Exception e) {
			if (listener != null) {
				listener.endSessionCompleted(false, e);
			}
		}
	}

	/**
	 * Is called from the task finished method and passed the task results.
	 * Clears the session information from the shared preferences and broadcast
	 * the result if listener was passed to the method.
	 * 
	 * @param request the GamePlatformRequest type to help identify the
	 *                request type that required this task.
	 * @param result  the GamesPlatformResults type to help identify the
	 *                results type for this task.
	 * @param exception the error that occurred if any.
	 * @param listener the optional listener to broadcast report to.
	 */
	private void endSessionCompleted(GamesPlatformRequest request, GamesPlatformResults result, Throwable exception, GamesPlatformListener listener) {
		// Only a finished request with a result clears the session and the stored previous-session
		// values. Otherwise they are kept, even when the listener below is told true.
		if (exception == null && result != null) {
			currentSession = null;

			// Clear previous session id
			PreferencesManager.getInstance().clearPreviousSessionId();
			// Clear previous session closed time
			PreferencesManager.getInstance().clearPreviousSessionClosedTime();
		}

		if (listener != null) {
			listener.endSessionCompleted(exception == null, exception);
		}
	}

}
