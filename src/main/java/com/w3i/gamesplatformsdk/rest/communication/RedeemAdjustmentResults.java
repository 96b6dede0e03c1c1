/*
 * Adjustment redemption response with only the inherited violation list.
 */
package com.w3i.gamesplatformsdk.rest.communication;

public class RedeemAdjustmentResults extends OnlyViolationResults {

}
