package com.elredex.core.player.service;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface C0rePlaybackService_GeneratedInjector {}
