package com.w3i.gamesplatformsdk.rest.communication;

/**
 * class wrapping response from a end session post
 */
public class EndSessionResults extends OnlyViolationResults {}
