package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class CreateAppUserFacebookResults2.
 */
public class CreateAppUserFacebookResults2 extends CreateAppUserFacebookResults {
}
