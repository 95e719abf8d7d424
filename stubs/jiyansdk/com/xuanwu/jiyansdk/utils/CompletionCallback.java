// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

public interface CompletionCallback {
    <T> void handler(T t, JiYanException e);
}
