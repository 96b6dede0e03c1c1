package com.w3i.gamesplatformsdk.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.w3i.gamesplatformsdk.Log;
import com.w3i.gamesplatformsdk.device.DeviceManager;
import com.w3i.gamesplatformsdk.exceptions.GamesPlatformException;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserFacebookRequest;
import com.w3i.gamesplatformsdk.rest.communication.CreateAppUserHMACRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformRequest;
import com.w3i.gamesplatformsdk.rest.communication.GamesPlatformResults;
import com.w3i.gamesplatformsdk.rest.communication.LoginFacebookRequest;
import com.w3i.gamesplatformsdk.rest.communication.LoginHMACRequest;
import com.w3i.gamesplatformsdk.rest.communication.SSLRequest;
import com.w3i.gamesplatformsdk.rest.communication.TrackItemPurchaseRequest;

import java.util.Date;

/**
 * Class which manages the GP REST service invocations.
 * 
 */
public class RestServiceManager {

	/** Types of protocol allowed */
	public static final String HTTP = "http://";
	public static final String HTTPS = "https://";
	
	/* Table that have the classes that should contain the need type */
	@SuppressWarnings("rawtypes")
	private static final Class[] NEED_TYPE_REQUESTS = {
		TrackItemPurchaseRequest.class,
		CreateAppUserFacebookRequest.class,
		CreateAppUserHMACRequest.class,
		LoginFacebookRequest.class,
		LoginHMACRequest.class,
	};

	/* Lowest status code that is treated as an error */
	private static final int STATUS_CODE_NOT_OK = 400;

	/* String used to replace the aprop name.*/
	private static final String ORIGINAL_NAME = "AAAA";
	private static final String SUBSTITUTE = "__type";

	/* Attributes */
	private static RestServiceManager restServiceManager = null;
	private String restServiceURL;
	private Gson gson;
	private RestCommunicationClient restClient;

	public String getRestServiceURL() {
		return restServiceURL;
	}

	/**
	 * Private constructor.
	 * 
	 * @param serviceURL
	 * 			The URL where the service REST is located.
	 * @param client
	 * 			The client REST which will be used to communicate.
	 */
	private RestServiceManager(String serviceURL,
			RestCommunicationClient client) {

		this.restServiceURL = serviceURL;
		this.restClient = client;
		
		for (RestHeader header: RestHeader.values()){
			restClient.addHeader(header.getName(), header.getValue());
		}

		// Setup extra date value
		GsonBuilder builder = new GsonBuilder();

		builder.registerTypeAdapter(Date.class, new DateSerializerDeserializer());

		gson = builder.create();
	}

	/**
	 * Method that creates the instance if necessary
	 */
	public static synchronized void createInstance(String serviceURL,
			RestCommunicationClient client) {

		if (restServiceManager == null){
			restServiceManager = new RestServiceManager(serviceURL, client);
		}
	}
	
	/**
	 * Method that destroys the singleton instance
	 */
	public static synchronized void destroyInstance(){
		if (restServiceManager != null){
			restServiceManager.restServiceURL = null;
			restServiceManager.gson = null;
			restServiceManager.restClient = null;

			restServiceManager = null;
		}
	}
	
	/**
	 * Method that returns the existing instance
	 */
	public static RestServiceManager getInstance(){
		return restServiceManager;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException(); 
	}
	
	/**
	 * Method that executes a request.
	 * 
	 * @param request
	 * 			The request which will be executed.
	 * @return
	 * 			The restCommunication results object.
	 * @throws Exception 
	 */
	public GamesPlatformResults executeRequest(GamesPlatformRequest request) throws Exception {

		String requestJson = null;
		String requestURL = null;

		// Check internet connection
		if (!DeviceManager.getInstance().checkInternetConnection()){
			throw new GamesPlatformException(GamesPlatformException.Type.NO_INTERNET_ERR_MSG);
		}

		// Convert request to json object
		requestJson = gson.toJson(request);

		// Iterates the classes to find this class, and evaluate if it's need types
		for (Class<?> currClass : NEED_TYPE_REQUESTS){

			if (currClass.isInstance(request)){
				// This means that we have to rename the placeholder property to '__type'; values are
				// left as they are
				requestJson = requestJson.replace("\"" + ORIGINAL_NAME + "\":", "\"" + SUBSTITUTE + "\":");
				
				break;
			}
		}

		// Set the json string of the request
		restClient.setJSONString(requestJson);

		// Get the url
		if (request instanceof SSLRequest){
			// Build url to communicate with server
			requestURL = HTTPS
			+ restServiceURL + "/" + request.getApiRestType().getURI();
		} else {
			// Build url to communicate with server
			requestURL = HTTP
			+ restServiceURL + "/" + request.getApiRestType().getURI();			
		}

		// Add an extra speciall header if its required
		// Some extra headers for SSL requests
		if (request instanceof SSLRequest){
			if (((SSLRequest)request).getHeader() != null){
				restClient.addHeader(((SSLRequest)request).getHeader(), ((SSLRequest)request).getHeaderValue());
			}
		}	

		// Execute
		restClient.execute(RequestMethod.POST, requestURL);

		// Remove the extra speciall header if its required
		if (request instanceof SSLRequest){
			if (((SSLRequest)request).getHeader() != null){
				restClient.removeHeader(((SSLRequest)request).getHeader());
			}
		}
		
		// Get the response
		GamesPlatformResults results = null;

		// Check the error
		if (restClient.getResponseCode() < STATUS_CODE_NOT_OK) {

			StringBuffer sb = new StringBuffer();
			sb.append("Status code: ");
			sb.append(restClient.getResponseCode());
			sb.append("\nRequest: ");
			sb.append(requestJson);
			sb.append("\nResponse: ");
			sb.append(restClient.getResponse());
			Log.e( sb.toString() );
			
			// Convert to the dto
			results = gson.fromJson(restClient.getResponse (),
					request.getApiRestType().getResultsClass());

			return results;

		} else {

			StringBuffer sb = new StringBuffer();
			sb.append("Status code: ");
			sb.append(restClient.getResponseCode());
			sb.append("\nRequest: ");
			sb.append(requestJson);
			sb.append("\nResponse: ");
			sb.append(restClient.getResponse());

			Log.e( sb.toString() );
			
			GamesPlatformException ex = new GamesPlatformException(GamesPlatformException.Type.REST_SERVICE_ERR_MSG);
			ex.setCompleteMessage(sb.toString());

			throw ex;
		}

	}
	
}
