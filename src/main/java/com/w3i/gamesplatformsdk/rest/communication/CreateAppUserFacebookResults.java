package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class CreateAppUserFacebookResults.
 */
public class CreateAppUserFacebookResults extends CreateAppUserResults {
}
