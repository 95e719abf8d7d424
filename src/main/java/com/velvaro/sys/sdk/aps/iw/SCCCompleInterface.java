/*
 * A single abstract method, so a lambda can supply it.
 */
package com.velvaro.sys.sdk.aps.iw;

/**
 * Receives a one-click login's token with its carrier and, for China Telecom, its auth code.
 */
public interface SCCCompleInterface {
    void onOK(String token, String carrier, String authCode);
}
