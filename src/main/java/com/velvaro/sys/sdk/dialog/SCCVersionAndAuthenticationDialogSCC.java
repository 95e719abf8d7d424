package com.velvaro.sys.sdk.dialog;

/**
 * The version and real-name dialog; ShunChenCenterSDK keeps a field of this type and makes none.
 */
public class SCCVersionAndAuthenticationDialogSCC {
}
