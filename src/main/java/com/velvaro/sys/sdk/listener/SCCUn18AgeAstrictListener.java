/*
 * SCCUn18CheckSNTast passes the server's msg to onSuccess and the failure message to onFailure.
 */
package com.velvaro.sys.sdk.listener;

/**
 * The under-18 check: passed, or refused with the server's message.
 */
public interface SCCUn18AgeAstrictListener {
    void onSuccess(String msg);

    void onFailure(String msg);
}
