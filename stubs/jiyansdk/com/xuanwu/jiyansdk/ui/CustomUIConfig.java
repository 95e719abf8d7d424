// Stand-in for the carrier one-click sign-in SDK: login screen settings (the stand-in uses few).
package com.xuanwu.jiyansdk.ui;

import java.util.LinkedHashMap;

public final class CustomUIConfig {
    public enum GravityType { TOP }

    public enum LandScapeLayoutType { CENTER }

    public static boolean defaultResFromRid, isLandspace, isPopupStyle, navHidden, systemNavBarHidden,
            navReturnImgHidden, numberBold, sloganHidden, showTipInfo, switchAccHidden, clauseCheckState,
            clauseTextBold;
    public static int popupStyle, navReturnImgID, logoHeight, logoWidth, logoOffsetY, logoImgID,
            popupViewWidth, popupViewHeight, numberOffsetY, loginBtnWidth, loginBtnHeight, loginBtnOffsetY,
            loginBtnTextSize, loginBtnImgID, clauseOffsetBY, clauseCheckRSpace, statusBarColor,
            clauseCheckedImgID, clauseUncheckedImgID, clauseBaseColor, clauseColor, clauseTextSize,
            customeWidgetOffsetX, customeWidgetOffsetY;
    public static String branchName = "", sloganText = "", tipInfo = "", clauseString = "";
    public static LinkedHashMap<String, String> clauseArray = new LinkedHashMap<>();
    public static CustomViewCallback customeWidgetCallback;
    public static GravityType clauseCheckBoxGravity;
    public static LandScapeLayoutType landScapeLayoutType;

    private CustomUIConfig() {
    }

    public static void reset() {
        defaultResFromRid = isLandspace = isPopupStyle = navHidden = systemNavBarHidden = false;
        navReturnImgHidden = numberBold = sloganHidden = showTipInfo = switchAccHidden = false;
        clauseCheckState = clauseTextBold = false;
        popupStyle = navReturnImgID = logoHeight = logoWidth = logoOffsetY = logoImgID = 0;
        popupViewWidth = popupViewHeight = numberOffsetY = loginBtnWidth = loginBtnHeight = 0;
        loginBtnOffsetY = loginBtnTextSize = loginBtnImgID = clauseOffsetBY = clauseCheckRSpace = 0;
        statusBarColor = clauseCheckedImgID = clauseUncheckedImgID = clauseBaseColor = clauseColor = 0;
        clauseTextSize = customeWidgetOffsetX = customeWidgetOffsetY = 0;
        branchName = sloganText = tipInfo = clauseString = "";
        clauseArray = new LinkedHashMap<>();
        customeWidgetCallback = null;
        clauseCheckBoxGravity = null;
        landScapeLayoutType = null;
    }
}
