/*
 * HMAC login response; it adds nothing to LoginResults' user, token and session.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class LoginHMACResults extends LoginResults {

}
