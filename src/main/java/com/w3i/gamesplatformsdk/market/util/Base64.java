package com.w3i.gamesplatformsdk.market.util;

/**
 * Base64 in the standard alphabet, handed on to Android's android.util.Base64.
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * @throws IllegalArgumentException when the text is not Base64.
	 */
	public static byte[] decode(String source) {
		return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
	}

	public static String encode(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
