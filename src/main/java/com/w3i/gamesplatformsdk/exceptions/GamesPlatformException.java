package com.w3i.gamesplatformsdk.exceptions;

import com.w3i.gamesplatformsdk.rest.entities.Violation;

import java.util.List;

/**
 * An exception thrown when something went wrong.
 * 
 */
public class GamesPlatformException extends Exception {

	// Just to avoid the warning
	private static final long serialVersionUID = 8569020910143257059L;
	
	public enum Type {
		REST_SERVICE_ERR_MSG ("Server communication error."),
		VIOLATION_ERR_MSG ("Bad server request."),
		NO_SESSION_ERR_MSG ("No active session."),
		DEVICE_IDENT_ERR_MSG ("Device identification error."),
		NO_INTERNET_ERR_MSG ("No internet available."),
		INNACTIVE_APP_OR_PUB_ERR_MSG ("Innactive application or publisher."),
		UNKNOWN_ERR_MSG ("Unexpected error."),
		NULL_RESULT_MSG ("The server response is null."),
		FB_ERROR("An error occurred while trying to login into facebook."),
		FB_DIALOG_ERROR("A dialog error occurred while trying to login into facebook"),
		FB_CANCELED("User canceled login to facebook");
		
		private String message;
		
		Type(String msg){
			message = msg;
		}
		
		public String getMessage(){
			return message;
		}
	}

	private String completeMessage;
	private java.lang.Throwable originalException;
	private List<Violation> violations;
	
	
	/**
	 * Constructor
	 */
	public GamesPlatformException(Type t){
		// Base construction message
		super(t.getMessage());
	}
	
	/**
	 * Constructor
	 */
	public GamesPlatformException(Type t, java.lang.Throwable prevException){
		// Base construction message
		super(t.getMessage());
		this.originalException = prevException;
	}
	
	/**
	 * @return the completeMessage
	 */
	public String getCompleteMessage() {
		return completeMessage;
	}

	/**
	 * @return the originalException
	 */
	public java.lang.Throwable getOriginalException() {
		return originalException;
	}

	/**
	 * @return the violations
	 */
	public List<Violation> getViolations() {
		return violations;
	}

	/**
	 * @param completeMessage the completeMessage to set
	 */
	public void setCompleteMessage(String completeMessage) {
		this.completeMessage = completeMessage;
	}

	/**
	 * @param originalException the originalException to set
	 */
	public void setOriginalException(java.lang.Throwable originalException) {
		this.originalException = originalException;
	}

	/**
	 * @param violations the violations to set
	 */
	public void setViolations(List<Violation> violations) {
		this.violations = violations;
	}

}
