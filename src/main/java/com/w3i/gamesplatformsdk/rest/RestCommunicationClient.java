package com.w3i.gamesplatformsdk.rest;

/**
 * Interface which defines the communication REST client.
 * 
 */
public interface RestCommunicationClient {

	/**
	 * Method that adds the header to every request.
	 * 
	 * @param	name
	 * 						Header name.
	 * @param	value
	 * 						Header value.
	 */
	void addHeader(String name, String value);
	
	/**
	 * Method that removes a header.
	 * 
	 * @param	name
	 * 						Header name.
	 */
	void removeHeader(String name);
	
	/**
	 * Method that executes a request
	 * 
	 * @param	method
	 * 						Request method.
	 * @param	url
	 * 						Url in string format.
	 */
	void execute(RequestMethod method, String url) throws Exception;
	
	/**
	 * Method that gets the server response.
	 * 
	 * @return
	 * 		The response of the request.
	 */
	String getResponse();
	
	/**
	 * Method that returns the obtained response code.
	 * 
	 * @return
	 * 		The response code of the request.
	 */
	int getResponseCode();
	
	
	/**
	 * Method that sets the Json string of the request
	 * 
	 * @param jsonStr
	 * 		Json string which will be sent with the request
	 */
	void setJSONString(String jsonStr);
	
}
