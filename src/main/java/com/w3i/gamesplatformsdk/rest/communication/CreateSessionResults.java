/*
 * Result type that exposes its one Session field through getSession.
 */
package com.w3i.gamesplatformsdk.rest.communication;

import com.w3i.gamesplatformsdk.rest.entities.Session;

/**
 * The session the service opened.
 */
public class CreateSessionResults extends OnlyViolationResults {

	protected Session Session;

	public Session getSession() {
		return Session;
	}
}
