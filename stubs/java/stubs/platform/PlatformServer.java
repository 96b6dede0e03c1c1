/*
 * Stand-in for the Games Platform REST service (a game's server, which is not rebuilt here): an
 * in-memory server on loopback that answers the SDK's requests from a catalog file, over http and
 * https on one port. It keeps sessions, app users, auth tokens, user data and what was tracked,
 * checks the session, user and auth token of each request and the HMAC signature of logins, and
 * refuses what does not match with Violations or an HTTP error. Catalog images are served as
 * plain solid squares.
 */
package stubs.platform;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class PlatformServer implements Closeable {

	/** The catalog file, a setting with this default. */
	public static final String CATALOG_PROPERTY = "platform.catalog";
	public static final String DEFAULT_CATALOG = "stubs/data/catalog.json";
	/** The key store with the certificate for localhost, a setting with this default. */
	public static final String KEYSTORE_PROPERTY = "platform.keystore";
	public static final String DEFAULT_KEYSTORE = "stubs/data/localhost.p12";
	public static final String BASE_PATH = "/gp";

	private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)\\)/");
	private static final int VIOLATION_DOES_NOT_EXIST = 8;
	private static final int VIOLATION_REQUIRED = 1;
	private static final int LOGIN_HMAC = 1;
	private static final int LOGIN_FACEBOOK = 2;

	private final JsonObject catalog;
	private final ServerSocket serverSocket;
	private final SSLSocketFactory sslFactory;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final SecureRandom random = new SecureRandom();

	private long nextSessionId = 1;
	private long nextAppUserId = 5000;
	/** Open sessions and their start times; a closed one is removed. */
	private final Map<Long, Long> openSessions = new HashMap<Long, Long>();
	/** Ended sessions and the end time that was reported for them. */
	private final Map<Long, Long> endedSessions = new TreeMap<Long, Long>();
	private final Map<Long, String> hmacKeys = new HashMap<Long, String>();
	private final Map<String, Long> facebookUsers = new HashMap<String, Long>();
	private final Map<String, Long> authTokens = new HashMap<String, Long>();
	private final Map<Long, String> userData = new HashMap<Long, String>();
	private final Set<Long> redeemedAdjustments = new HashSet<Long>();
	/** One line for each tracking call, e.g. "Category/Click 301". */
	private final List<String> tracked = Collections.synchronizedList(new ArrayList<String>());

	public PlatformServer(int port) throws Exception {
		FileReader reader = new FileReader(System.getProperty(CATALOG_PROPERTY, DEFAULT_CATALOG));
		try {
			catalog = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		InputStream keys = new FileInputStream(System.getProperty(KEYSTORE_PROPERTY, DEFAULT_KEYSTORE));
		try {
			keyStore.load(keys, password);
		} finally {
			keys.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keyStore, password);
		// The JDK's own provider, which can take over a connection whose first byte was read.
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		sslFactory = context.getSocketFactory();
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pool.execute(new Runnable() {
			public void run() {
				accept();
			}
		});
	}

	/** Starts the server on the port given, or a free one, and prints the URL for the SDK. */
	public static void main(String[] args) throws Exception {
		PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.getUrl());
	}

	/** @return the URL to give the SDK: host, port and path, without a scheme. */
	public String getUrl() {
		return "127.0.0.1:" + serverSocket.getLocalPort() + BASE_PATH;
	}

	/** @return what was tracked so far, in order. */
	public List<String> getTracked() {
		synchronized (tracked) {
			return new ArrayList<String>(tracked);
		}
	}

	/** @return the ended sessions with the end times reported for them. */
	public synchronized Map<Long, Long> getEndedSessions() {
		return new TreeMap<Long, Long>(endedSessions);
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
		pool.shutdownNow();
	}

	private void accept() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				pool.execute(new Runnable() {
					public void run() {
						serve(socket);
					}
				});
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Peeks at the first byte: a TLS handshake is answered over TLS, anything else as plain http. */
	private void serve(Socket socket) {
		try {
			socket.setSoTimeout(15000);
			InputStream raw = socket.getInputStream();
			int first = raw.read();
			if (first < 0) {
				socket.close();
				return;
			}
			ByteArrayInputStream consumed = new ByteArrayInputStream(new byte[] { (byte) first });
			boolean secure = first == 0x16;
			Socket connection = secure ? sslFactory.createSocket(socket, consumed, true) : socket;
			InputStream in = secure ? connection.getInputStream() : new SequenceInputStream(consumed, raw);
			try {
				String[] requestLine = readLine(in).split(" ");
				Map<String, String> headers = new HashMap<String, String>();
				for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
					int colon = line.indexOf(':');
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
				}
				byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
				for (int read = 0; read < body.length;) {
					int n = in.read(body, read, body.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				respond(connection.getOutputStream(), requestLine[0], requestLine[1], headers,
						new String(body, StandardCharsets.UTF_8), secure);
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	private void respond(OutputStream out, String method, String path, Map<String, String> headers, String body,
			boolean secure) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] content;
		String base = (secure ? "https://" : "http://") + headers.get("host") + BASE_PATH;
		if (!path.startsWith(BASE_PATH + "/")) {
			status = 404;
			content = "{}".getBytes(StandardCharsets.UTF_8);
		} else if (path.startsWith(BASE_PATH + "/images/") && "GET".equals(method)) {
			type = "image/png";
			content = solidSquare(path.hashCode());
		} else {
			String answer;
			try {
				JsonObject request = body.length() == 0 ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
				synchronized (this) {
					answer = answer(path.substring(BASE_PATH.length() + 1), request, headers, path).toString();
				}
			} catch (Refused e) {
				status = e.status;
				answer = "{\"Message\":\"" + e.getMessage() + "\"}";
			} catch (Exception e) {
				status = 400;
				answer = "{\"Message\":\"Bad request: " + e.getClass().getSimpleName() + "\"}";
			}
			content = answer.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
		}
		String head = "HTTP/1.1 " + status + " " + (status < 400 ? "OK" : "Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + content.length + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(content);
		out.flush();
	}

	/** A request refused with an HTTP status. */
	private static class Refused extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private JsonObject answer(String resource, JsonObject request, Map<String, String> headers, String path)
			throws Exception {
		if (resource.equals("Tracking/Session/Get")) {
			return createSession(request);
		}
		if (resource.equals("Tracking/Session/End/Put")) {
			Long sessionId = getLong(request, "SessionId");
			if (sessionId == null || !openSessions.containsKey(sessionId)) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No open session " + sessionId);
			}
			endSession(sessionId, getDate(request, "SessionEndTimeUtc"));
			return new JsonObject();
		}
		// Every other request carries an open session.
		JsonObject session = request.getAsJsonObject("Session");
		Long sessionId = session == null ? null : getLong(session, "SessionId");
		if (sessionId == null || !openSessions.containsKey(sessionId)) {
			return violation(VIOLATION_DOES_NOT_EXIST, "No open session " + sessionId);
		}
		JsonObject result = new JsonObject();
		if (resource.equals("Publisher/App/Currency/All/Get")) {
			result.add("Currencies", catalog.get("Currencies"));
		} else if (resource.equals("Publisher/App/Currency/Adjustment/Get")) {
			Long after = getDate(request, "PreviousAdjustmentDateTime");
			JsonArray adjustments = new JsonArray();
			for (JsonElement adjustment : catalog.getAsJsonArray("Adjustments")) {
				long date = adjustment.getAsJsonObject().get("AdjustmentDateTime").getAsLong();
				if ((after == null || date > after) && !redeemedAdjustments.contains(date)) {
					JsonObject copy = adjustment.getAsJsonObject().deepCopy();
					copy.remove("AdjustmentDateTime");
					adjustments.add(copy);
				}
			}
			result.addProperty("AdjustmentDateTime", "/Date(" + System.currentTimeMillis() + ")/");
			result.add("Adjustments", adjustments);
		} else if (resource.equals("Publisher/App/Currency/Adjustment/Redeem/Put")) {
			Long upTo = getDate(request, "AdjustmentDateTime");
			if (upTo == null) {
				return violation(VIOLATION_REQUIRED, "AdjustmentDateTime is required");
			}
			for (JsonElement adjustment : catalog.getAsJsonArray("Adjustments")) {
				long date = adjustment.getAsJsonObject().get("AdjustmentDateTime").getAsLong();
				if (date <= upTo) {
					redeemedAdjustments.add(date);
				}
			}
		} else if (resource.equals("Publisher/App/Store/Tree/Get")) {
			JsonElement store = catalog.getAsJsonObject("Stores").get(String.valueOf(getLong(request, "RootCategoryType")));
			if (store == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No store of type " + request.get("RootCategoryType"));
			}
			result.add("RootCategories", store);
		} else if (resource.equals("Publisher/App/Category/Tree/Get")) {
			JsonObject category = findCategory(getLong(request, "CategoryId"));
			if (category == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No category " + request.get("CategoryId"));
			}
			result.add("Category", category);
		} else if (resource.equals("Publisher/App/Item/Details/Get")) {
			JsonObject item = findItem(getLong(request, "ItemId"));
			if (item == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No item " + request.get("ItemId"));
			}
			result.add("Item", item);
		} else if (resource.startsWith("Publisher/App/Tracking/") || resource.equals("Publisher/App/Item/Purchase/Put")) {
			return track(resource, request);
		} else if (resource.startsWith("Publisher/App/User/")) {
			return user(resource.substring("Publisher/App/User/".length()), request, headers.get("authorization"),
					"https://" + headers.get("host") + path, sessionId);
		} else {
			throw new Refused(404, "Unknown resource " + resource);
		}
		return result;
	}

	private JsonObject createSession(JsonObject request) {
		if (!catalog.get("AppId").equals(request.get("AppId")) || !catalog.get("PublisherId").equals(request.get("PublisherId"))) {
			return violation(VIOLATION_DOES_NOT_EXIST, "Unknown app or publisher");
		}
		JsonArray udids = request.getAsJsonArray("UDIDs");
		if (udids == null || udids.size() == 0) {
			return violation(VIOLATION_REQUIRED, "At least one UDID is required");
		}
		// A previous session that was not ended is closed with the end time the device reports.
		Long previous = getLong(request, "PreviousSessionId");
		if (previous != null && openSessions.containsKey(previous)) {
			endSession(previous, getDate(request, "PreviousSessionEndTimeUtc"));
		}
		long sessionId = nextSessionId++;
		openSessions.put(sessionId, System.currentTimeMillis());
		JsonObject session = new JsonObject();
		session.addProperty("SessionId", sessionId);
		JsonObject result = new JsonObject();
		result.add("Session", session);
		return result;
	}

	private void endSession(long sessionId, Long endTime) {
		openSessions.remove(sessionId);
		endedSessions.put(sessionId, endTime);
	}

	private JsonObject track(String resource, JsonObject request) {
		String what = resource.replace("Publisher/App/", "").replace("Tracking/", "").replace("/Put", "");
		if (request.has("CategoryId")) {
			if (findCategory(getLong(request, "CategoryId")) == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No category " + request.get("CategoryId"));
			}
			what += " " + request.get("CategoryId");
		} else if (request.has("ItemId")) {
			if (findItem(getLong(request, "ItemId")) == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No item " + request.get("ItemId"));
			}
			what += " " + request.get("ItemId");
		} else if (request.has("ItemViews")) {
			for (JsonElement view : request.getAsJsonArray("ItemViews")) {
				if (findItem(getLong(view.getAsJsonObject(), "ItemId")) == null) {
					return violation(VIOLATION_DOES_NOT_EXIST, "No item " + view);
				}
				what += " " + view.getAsJsonObject().get("ItemId");
			}
		} else if (request.has("ItemPurchase")) {
			JsonObject purchase = request.getAsJsonObject("ItemPurchase");
			if (findItem(getLong(purchase, "ItemId")) == null) {
				return violation(VIOLATION_DOES_NOT_EXIST, "No item " + purchase.get("ItemId"));
			}
			what += " " + purchase;
		} else if (resource.contains("Store/View")) {
			what += " " + request.get("RootCategoryType") + " " + request.get("CustomStoreId");
		}
		tracked.add(what);
		return new JsonObject();
	}

	private JsonObject user(String resource, JsonObject request, String authorization, String url, long sessionId)
			throws Exception {
		JsonObject result = new JsonObject();
		if (resource.equals("Get")) {
			long appUserId;
			Integer loginType = request.has("LoginType_2") ? request.get("LoginType_2").getAsInt() : null;
			if (loginType != null && loginType == LOGIN_HMAC) {
				appUserId = nextAppUserId++;
				byte[] key = new byte[32];
				random.nextBytes(key);
				hmacKeys.put(appUserId, Base64.getEncoder().encodeToString(key));
				result.addProperty("HMACPrivateKey", hmacKeys.get(appUserId));
			} else if (loginType != null && loginType == LOGIN_FACEBOOK) {
				String token = getString(request, "AccessToken");
				if (token == null || token.length() == 0) {
					return violation(VIOLATION_REQUIRED, "AccessToken is required");
				}
				// One app user for each Facebook token.
				if (!facebookUsers.containsKey(token)) {
					facebookUsers.put(token, nextAppUserId++);
				}
				appUserId = facebookUsers.get(token);
			} else {
				return violation(VIOLATION_REQUIRED, "LoginType_2 is required");
			}
			return appUser(result, appUserId);
		}
		if (resource.equals("Login/Get")) {
			Integer loginType = request.has("LoginType") ? request.get("LoginType").getAsInt() : null;
			Long appUserId;
			if (loginType != null && loginType == LOGIN_HMAC) {
				appUserId = getLong(request, "UserId");
				Long time = getDate(request, "TimeStampUTC");
				String key = hmacKeys.get(appUserId);
				if (key == null || time == null || authorization == null
						|| !authorization.equals(hmac(url + sessionId + "HMAC" + time, key))) {
					throw new Refused(401, "HMAC signature refused");
				}
			} else if (loginType != null && loginType == LOGIN_FACEBOOK) {
				String token = getString(request, "AccessToken");
				appUserId = token == null ? null : facebookUsers.get(token);
				if (appUserId == null || !token.equals(authorization)) {
					throw new Refused(401, "Facebook token refused");
				}
			} else {
				return violation(VIOLATION_REQUIRED, "LoginType is required");
			}
			String authToken = UUID.randomUUID().toString();
			authTokens.put(authToken, appUserId);
			result.addProperty("UserId", appUserId);
			result.addProperty("AuthToken", authToken);
			result.addProperty("ActiveSessionId", sessionId);
			return result;
		}
		// Everything else acts for the user of the auth token.
		Long appUserId = authorization == null ? null : authTokens.get(authorization);
		if (appUserId == null) {
			throw new Refused(401, "Auth token refused");
		}
		if (resource.equals("AuthMode/Facebook/Put")) {
			String token = getString(request, "AccessToken");
			if (token == null || token.length() == 0) {
				return violation(VIOLATION_REQUIRED, "AccessToken is required");
			}
			facebookUsers.put(token, appUserId);
			return appUser(result, appUserId);
		} else if (resource.equals("Logout/Get")) {
			authTokens.remove(authorization);
		} else if (resource.equals("Data/Get")) {
			result.addProperty("AppUserData", userData.get(appUserId));
		} else if (resource.equals("Data/Put")) {
			userData.put(appUserId, getString(request, "AppUserData"));
		} else if (resource.equals("Level/Put")) {
			if (!appUserId.equals(getLong(request, "AppUserId"))) {
				return violation(VIOLATION_DOES_NOT_EXIST, "AppUserId is not the user of the auth token");
			}
			tracked.add("User/Level " + appUserId + " " + request.get("Level"));
		} else {
			throw new Refused(404, "Unknown resource User/" + resource);
		}
		return result;
	}

	private static JsonObject appUser(JsonObject result, long appUserId) {
		JsonObject appUser = new JsonObject();
		appUser.addProperty("AppUserId", appUserId);
		result.add("AppUser", appUser);
		return result;
	}

	private static String hmac(String message, String key) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(Base64.getDecoder().decode(key), "HmacSHA256"));
		return Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8)));
	}

	private JsonObject findCategory(Long id) {
		for (Map.Entry<String, JsonElement> store : catalog.getAsJsonObject("Stores").entrySet()) {
			JsonObject found = findCategory(store.getValue().getAsJsonArray(), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JsonObject findCategory(JsonArray categories, Long id) {
		for (JsonElement element : categories) {
			JsonObject category = element.getAsJsonObject();
			if (id != null && id.equals(getLong(category, "Id"))) {
				return category;
			}
			if (category.has("ChildCategories")) {
				JsonObject found = findCategory(category.getAsJsonArray("ChildCategories"), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private JsonObject findItem(Long id) {
		List<JsonArray> categories = new ArrayList<JsonArray>();
		for (Map.Entry<String, JsonElement> store : catalog.getAsJsonObject("Stores").entrySet()) {
			categories.add(store.getValue().getAsJsonArray());
		}
		while (!categories.isEmpty()) {
			for (JsonElement element : categories.remove(0)) {
				JsonObject category = element.getAsJsonObject();
				for (JsonElement item : category.getAsJsonArray("Items")) {
					if (id != null && id.equals(getLong(item.getAsJsonObject(), "Id"))) {
						return item.getAsJsonObject();
					}
				}
				if (category.has("ChildCategories")) {
					categories.add(category.getAsJsonArray("ChildCategories"));
				}
			}
		}
		return null;
	}

	private static JsonObject violation(int type, String message) {
		JsonObject violation = new JsonObject();
		violation.addProperty("Type", type);
		violation.addProperty("Message", message);
		JsonArray violations = new JsonArray();
		violations.add(violation);
		JsonObject result = new JsonObject();
		result.add("Violations", violations);
		return result;
	}

	private static Long getLong(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsLong();
	}

	private static String getString(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	/** Reads a date sent as "/Date(ms)/". */
	private static Long getDate(JsonObject object, String name) {
		String value = getString(object, name);
		Matcher matcher = value == null ? null : DATE.matcher(value);
		return matcher != null && matcher.matches() ? Long.valueOf(matcher.group(1)) : null;
	}

	/** A 32 by 32 PNG of one colour, picked by the seed. */
	private static byte[] solidSquare(int seed) throws IOException {
		int size = 32;
		byte[] rgb = { (byte) (64 + (seed & 0x7f)), (byte) (64 + ((seed >> 8) & 0x7f)), (byte) (64 + ((seed >> 16) & 0x7f)) };
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
		for (int y = 0; y < size; y++) {
			deflate.write(0);
			for (int x = 0; x < size; x++) {
				deflate.write(rgb);
			}
		}
		deflate.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", raw.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		png.write(new byte[] { (byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length });
		png.write(typeBytes);
		png.write(data);
		long value = crc.getValue();
		png.write(new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value });
	}
}
