package com.w3i.gamesplatformsdk.rest.communication;

/**
 * The Class GetAppUserBalanceChangesResults.
 */
public class GetAppUserBalanceChangesResults extends OnlyViolationResults {

}
