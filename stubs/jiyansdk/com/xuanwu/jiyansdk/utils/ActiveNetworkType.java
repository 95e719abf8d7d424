// Stand-in for the carrier one-click sign-in SDK.
package com.xuanwu.jiyansdk.utils;

public enum ActiveNetworkType { UNKNOW, WIFI, CELLULAR }
