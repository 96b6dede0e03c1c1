package com.w3i.gamesplatformsdk;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the managers, the DTOs and the store screen.
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * @return true when the value is null or has no characters.
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/**
	 * @return the date of the given milliseconds since the epoch.
	 */
	public static Date convertFromLong(long time) {
		return new Date(time);
	}

	/**
	 * Compares two lists element by element, in order, so equal lists also have equal hash codes.
	 * 
	 * @param list the list to compare, never null.
	 * @param other the list to compare with, may be null.
	 * @return true when both hold equal elements in the same order.
	 */
	public static boolean areEquals(List<?> list, List<?> other) {
		return list.equals(other);
	}

	/**
	 * @return the price with two decimals, e.g. "12.50".
	 */
	public static String getPriceString(double price) {
		return String.format(Locale.US, "%.2f", price);
	}
}
