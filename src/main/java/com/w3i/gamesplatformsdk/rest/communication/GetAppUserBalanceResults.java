package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class GetAppUserBalanceResults.
 */
public class GetAppUserBalanceResults extends OnlyViolationResults {

}
