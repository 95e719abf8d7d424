package com.velvaro.sys.sdk;

public final class BuildConfig {
    public static final String versionName = "1.0.0";
}
