package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Violation;

import java.util.List;

/**
 * The Interface GamesPlatformResults.
 */
public interface GamesPlatformResults {

	/**
	 * Gets the violations.
	 *
	 * @return the violations
	 */
	public List<Violation> getViolations();

}
