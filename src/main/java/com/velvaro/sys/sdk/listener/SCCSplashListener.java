package com.velvaro.sys.sdk.listener;

/**
 * Kept for the game's splash screen; the SDK calls no member of it.
 */
public interface SCCSplashListener {
}
