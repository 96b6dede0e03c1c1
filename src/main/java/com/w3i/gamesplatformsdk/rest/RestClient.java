/*
 * Performs one blocking HTTP exchange per execute call. Headers go out in the order they were
 * added, a body goes out only for POST and PUT, and the status and body text are kept for the
 * getters. Headers and the JSON string persist across calls until they are changed, while the
 * response fields are reset each time.
 */
package com.w3i.gamesplatformsdk.rest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * REST client over HttpURLConnection: sends the JSON string with the headers it holds to an http
 * or https URL and keeps the response code and body, also for error codes.
 */
public class RestClient implements RestCommunicationClient {

	private static final String ENCODING = "UTF-8";

	/**
	 * LinkedHashMap keeps insertion order, and adding a name twice replaces its earlier value.
	 */
	private Map<String, String> headers = new LinkedHashMap<String, String>();
	private String jsonString;
	private String response;
	private int responseCode;

	@Override
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	@Override
	public void removeHeader(String name) {
		headers.remove(name);
	}

	@Override
	public void setJSONString(String jsonStr) {
		this.jsonString = jsonStr;
	}

	@Override
	public void execute(RequestMethod method, String url) throws Exception {
		// Reset first, so a call that throws leaves null and 0 rather than the previous call's
		// result.
		response = null;
		responseCode = 0;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method.name());
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			// GET and DELETE never send the body, even when a JSON string is set.
			if (jsonString != null && (method == RequestMethod.POST || method == RequestMethod.PUT)) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(jsonString.getBytes(ENCODING));
				out.close();
			}
			responseCode = connection.getResponseCode();
			// From 400 up, getInputStream throws, so the error stream is read instead; it may be
			// null, which leaves the response null.
			InputStream in = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
			response = in == null ? null : read(in);
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			connection.disconnect();
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString(ENCODING);
	}

	@Override
	public String getResponse() {
		return response;
	}

	@Override
	public int getResponseCode() {
		return responseCode;
	}
}
