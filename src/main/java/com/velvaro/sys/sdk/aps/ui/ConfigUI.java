/*
 * Fills the static fields of the JiYan CustomUIConfig with a portrait or a landscape popup layout
 * for one-click login. It then plugs in a custom view whose buttons switch the caller's
 * SCCMainDialogSCC to other login routes. Each config method calls CustomUIConfig.reset before
 * setting anything, so whichever of the two ran last decides the layout, and it has to run before
 * the login screen opens. Both methods build the same three-entry agreement list keyed by the SIM
 * operator. Both also point the custom widget at createCustomView, which inflates a layout, shows
 * the dialog and wires four buttons that each close the login activity.
 */
package com.velvaro.sys.sdk.aps.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.velvaro.sys.sdk.ShunChenCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.xuanwu.jiyansdk.AuthHelper;
import com.xuanwu.jiyansdk.ui.CustomUIConfig;
import com.xuanwu.jiyansdk.ui.CustomViewCallback;
import com.xuanwu.jiyansdk.utils.NetworkInfo;
import com.xuanwu.jiyansdk.utils.OperatorType;

import java.util.LinkedHashMap;

/**
 * Holds no instance state: every member is static, and the config methods write into
 * CustomUIConfig's shared static fields, so the two methods must not run at the same time.
 */
public class ConfigUI {
    /**
     * Both agreement URLs are built once, during class initialization, from the channel id
     * ShunChenCenterSDK returns at that moment; a later change of the channel id does not reach
     * these strings unless they are reassigned.
     */
    public static String SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + ShunChenCenterSDK.getChannelId() + ".do";
    public static String SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + ShunChenCenterSDK.getChannelId() + ".do";

    /**
     * configPortraitDialog,竖屏弹窗配置项目
     */
    public static void configPortraitDialog(final Context activity, final SCCMainDialogSCC mainDialog) {
        SCCLogger.i("SW的一键登录：竖屏");
        // reset comes before every assignment so that it cannot undo any of the settings that
        // follow.
        CustomUIConfig.reset();//先重置，重在重置一些设定
        //---------------- 基础配置 ------------------------
        CustomUIConfig.defaultResFromRid = false;
        //界面方向，true是横屏，false是竖屏
        CustomUIConfig.isLandspace = false;
        //是否以弹窗的形式展示
        CustomUIConfig.isPopupStyle = true;
        //弹窗样式
        CustomUIConfig.popupStyle = 2;
        //声明业务名
        CustomUIConfig.branchName = "玄武"; //important
        //---------------- 导航栏配置 ------------------------
        //设置导航栏隐藏
        CustomUIConfig.navHidden = true;  //important
        //设置导航栏返回按钮的图片
        CustomUIConfig.navReturnImgID = activity.getResources().getIdentifier("sc_sw_close_error_3", "drawable", activity.getPackageName());  //important
        //设置手机系统导航栏是否隐藏
        CustomUIConfig.systemNavBarHidden = true;  //important
        //---------------- logo配置 ------------------------
        //logo高度
        CustomUIConfig.logoHeight = 150;
        //logo宽度
        CustomUIConfig.logoWidth = 200;
        //logo自定义偏移
        CustomUIConfig.logoOffsetY = 10;
        //logo 要显示的图片
        CustomUIConfig.logoImgID = activity.getResources().getIdentifier("shunchen_logo", "drawable", activity.getPackageName());  //important
        //---------------- 竖屏弹窗配置 ------------------------
        //弹窗宽度
        CustomUIConfig.popupViewWidth = 320;
        //弹窗高度
        CustomUIConfig.popupViewHeight = 490;
        //号码加粗
        CustomUIConfig.numberBold = true;
        //号码y轴偏移
        CustomUIConfig.numberOffsetY = 140;
        //隐藏标语
        CustomUIConfig.sloganHidden = true;
        //登录按钮尺寸
        CustomUIConfig.loginBtnWidth = 270;
        CustomUIConfig.loginBtnHeight = 45;
        //登录按钮y轴偏移
        CustomUIConfig.loginBtnOffsetY = 200;
        //登录按钮文字大小
        CustomUIConfig.loginBtnTextSize = 18;
        //登录按钮
        CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("sc_sw_icon_log_btn3", "drawable", activity.getPackageName());  //important

        //显示底层提示信息
        CustomUIConfig.showTipInfo = true;
        CustomUIConfig.clauseOffsetBY = 40;

        //协议设置
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        // The three {*} markers match the three clauseArray entries added below; LinkedHashMap
        // keeps insertion order, which puts the operator agreement first, then the user agreement,
        // then the privacy agreement.
        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        // Only "telecom", "unicom" and "mobile" get their own operator agreement; any other string
        // falls into the last branch, which uses a generic title with the same URL as the mobile
        // entry.
        String carrier = OperatorType.getString(NetworkInfo.getOperatorType(activity));
        //用户协议和隐私协议放后面
        if ("telecom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        // This overrides the 40 assigned above, because the last assignment before the login
        // screen opens is the value CustomUIConfig holds.
        CustomUIConfig.clauseOffsetBY = 20;
        //协议文字右边空格
        CustomUIConfig.clauseCheckRSpace = 7;

        CustomUIConfig.switchAccHidden = true;
        //---------------- 自定义view ------------------------
        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            @Override
            public View handler(Context context) {
                // The portrait layout also inflates demo_custom_view_landscape, so both
                // orientations share one custom view and its four button ids.
                return createCustomView(context, "demo_custom_view_landscape", mainDialog);
            }
        };
        //状态栏颜色
        CustomUIConfig.statusBarColor = Color.parseColor("#FFFFFF");
        //选中图
        CustomUIConfig.clauseCheckedImgID = activity.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", activity.getPackageName());  //important
        //未选中图
        CustomUIConfig.clauseUncheckedImgID = activity.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", activity.getPackageName());  //important
        CustomUIConfig.clauseBaseColor = Color.parseColor("#2F4F4F");
        //协议文字颜色
        CustomUIConfig.clauseColor = Color.parseColor("#000000");
        //checkbox位置
        CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;
        //设置已阅读协议默认是否选中
        CustomUIConfig.clauseCheckState = false;  //important
        //粗体显示协议
        CustomUIConfig.clauseTextBold = false;
    }

    /**
     * 配置 横屏弹窗
     */
    public static void configLandscapeDialog(final Context activity, final SCCMainDialogSCC mainDialog) {
        SCCLogger.i("SW的一键登录：竖屏");
        /**
         * 重置一些设定
         */
        CustomUIConfig.reset();//先重置，重在重置一些设定

        //---------------- 基础配置 ------------------------
        CustomUIConfig.defaultResFromRid = false;

        //---------------- 弹窗配置 ------------------------
        //弹窗宽度
        CustomUIConfig.popupViewWidth = 480;
        //弹窗高度
        CustomUIConfig.popupViewHeight = (int) (ShunChenCenterSDK.scHeight / 3.5);
        //横屏布局居中
        CustomUIConfig.landScapeLayoutType = CustomUIConfig.LandScapeLayoutType.CENTER;

        //界面方向，true是横屏，false是竖屏
        CustomUIConfig.isLandspace = true;//important 横屏需要设置为true
        //是否以弹窗的形式展示
        CustomUIConfig.isPopupStyle = true;//important 横屏需要设置为true
        //弹窗样式
        CustomUIConfig.popupStyle = 2;
        //---------------- logo配置 ------------------------
        CustomUIConfig.logoHeight = 80;
        CustomUIConfig.logoWidth = 160;
        CustomUIConfig.logoOffsetY = -1;
        // The logo, login-button and checkbox drawables are the same as in portrait, while the
        // close image differs (close_error_2 here, sc_sw_close_error_3 there).
        CustomUIConfig.logoImgID = activity.getResources().getIdentifier("shunchen_logo", "drawable", activity.getPackageName());  //important
        //---------------- 登录弹窗配置 ------------------------
        CustomUIConfig.sloganText = "中国移动提供认证服务";
        //隐藏标语
        CustomUIConfig.sloganHidden = true;
        //隐藏切换账号
        CustomUIConfig.switchAccHidden = true;
        //导航栏隐藏
        CustomUIConfig.navHidden = true;
        //导航栏返回按钮的图片，根据图片名称设置
        CustomUIConfig.navReturnImgID = activity.getResources().getIdentifier("close_error_2", "drawable", activity.getPackageName());  //important

        //隐藏导航栏返回按钮
        CustomUIConfig.navReturnImgHidden = true;

        //号码加粗
        CustomUIConfig.numberBold = true;
        //号码y轴偏移
        CustomUIConfig.numberOffsetY = 70;

        CustomUIConfig.loginBtnOffsetY = 110;
        //登录按钮文字大小
        CustomUIConfig.loginBtnTextSize = 18;
        //登录按钮宽度
        CustomUIConfig.loginBtnWidth = 250;
        CustomUIConfig.loginBtnImgID = activity.getResources().getIdentifier("sc_sw_icon_log_btn3", "drawable", activity.getPackageName());  //important
        CustomUIConfig.loginBtnHeight = 45;
        CustomUIConfig.branchName = "示例网络";  //important

        CustomUIConfig.clauseCheckRSpace = 5;

        //协议设置
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        // This is the same operator-to-agreement choice as in configPortraitDialog, so a change to
        // one block needs the same change in the other.
        String carrier = OperatorType.getString(NetworkInfo.getOperatorType(activity));
        //用户协议和隐私协议放后面
        if ("telecom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        CustomUIConfig.showTipInfo = true;
        // Only the landscape method sets tipInfo; the portrait method sets showTipInfo but leaves
        // the text at whatever reset produced.
        CustomUIConfig.tipInfo = "网络不通";
        CustomUIConfig.clauseCheckedImgID = activity.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", activity.getPackageName());  //important
        CustomUIConfig.clauseUncheckedImgID = activity.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", activity.getPackageName());  //important
        CustomUIConfig.clauseBaseColor = Color.parseColor("#000000");
        CustomUIConfig.clauseColor = Color.parseColor("#000000");
        //checkbox位置
        CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;
        //粗体显示协议
        CustomUIConfig.clauseTextBold = false;
        CustomUIConfig.clauseTextSize = 12;
        // The landscape offset of 115 differs from the portrait value of 20, so each orientation
        // keeps its own clause position.
        CustomUIConfig.clauseOffsetBY = 115;

        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            @Override
            public View handler(Context context) {

                return createCustomView(context, "demo_custom_view_landscape", mainDialog);
            }
        };

        // Only the landscape method sets these widget offsets; the portrait method leaves them at
        // whatever reset produced.
        CustomUIConfig.customeWidgetOffsetY = 200;
        CustomUIConfig.customeWidgetOffsetX = 20;
    }

    /**
     * 竖屏 &横屏 SW的登录主页面
     */
    public static View createCustomView(final Context context, final String flag, final SCCMainDialogSCC mainDialog) {
        // Runs each time the login SDK asks for the custom view. Each call shows mainDialog and its
        // return control. The layout named by flag must contain all four button ids used below, or
        // findViewById returns null and setting a listener fails.
        View sccSWIndexLayout = View.inflate(context,
                ResourceUtils.getLayoutId(context, flag),
                null);
        // Because this runs inside the SDK's view callback, the dialog appears when the login
        // screen builds its layout, not when a config method runs.
        mainDialog.show();
        mainDialog.showReturnOnSwLogin();
        /**
         * ----注册
         */
        Button registerButton = sccSWIndexLayout.findViewById(ResourceUtils.getId(context,
                "btn_sw_other_register"));
        // Each button follows the same order: make mainDialog non-cancelable, switch its content,
        // then close the login activity.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.setCancelable(false);
                mainDialog.showQuickReg();
                AuthHelper.closeLoginActivity();
            }
        });
        /**
         * -------登录
         */
        Button loginButton = sccSWIndexLayout.findViewById(ResourceUtils.getId(context,
                "btn_sw_other_login"));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.setCancelable(false);
                mainDialog.showPhoneLogin();
                AuthHelper.closeLoginActivity();
            }
        });
        /**
         * -------联系客服
         */
        Button contactButton = sccSWIndexLayout.findViewById(ResourceUtils.getId(context,
                "btn_sw_other_contact"));
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.setCancelable(false);
                mainDialog.showCustomerService();
                AuthHelper.closeLoginActivity();
            }
        });
        /**
         * ----其它登录方式
         */
        Button otherLoginButton = sccSWIndexLayout.findViewById(ResourceUtils.getId(context,
                "btn_sw_olg_login"));
        // Only this button is forced visible; the other three keep the visibility set in the
        // layout file.
        otherLoginButton.setVisibility(View.VISIBLE);
        otherLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainDialog.setCancelable(false);
                mainDialog.showNormalView();
                AuthHelper.closeLoginActivity();
            }
        });
        // The view goes back to customeWidgetCallback.handler, which both config methods route to
        // this method.
        return sccSWIndexLayout;
    }

}
