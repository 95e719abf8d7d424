/*
 * UI checks of the login dialog. The tests fill fields and tap buttons found by resource name,
 * then check the strings collected in heard and the server's record of calls, texts and codes.
 * They cover password, saved-token, broadcast and phone-code login, guest registration with its
 * text message and screenshot, customer service, the linked pages and the registration form's
 * rules.
 */
package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvaro.sys.sdk.dialog.SCCCustomerCenterDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginDialogTest extends SdkTestBase {

    /**
     * Returns the dialog so callers can check whether a login closed it.
     */
    private Dialog logInWith(String name, String password, boolean agree) {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        type(d, "et_account", name);
        type(d, "et_password", password);
        this.<CheckBox>view(d, "check_main_login_sev").setChecked(agree);
        click(d, "but_ch_login_game");
        return d;
    }

    @Test
    public void registerThenLogInWithThePassword() {
        register("player01", "secret1");
        // After register, heard holds the init entry followed by this login, which names the
        // server's uid and the user name.
        assertEquals("login " + server.uidOf("player01") + " player01", heard.get(1));
        assertEquals(Integer.parseInt(server.uidOf("player01")), ShunChenCenterSDK.getUserID());
        ShunChenCenterSDK.doLogout();

        Dialog d = logInWith("player01", "secret1", true);
        awaitHeard("login " + server.uidOf("player01") + " player01");
        // A successful login closes the dialog and adds exactly one entry.
        assertFalse(d.isShowing());
        assertEquals(3, heard.size());
    }

    @Test
    public void wrongPasswordIsRefused() {
        register("player02", "secret2");
        ShunChenCenterSDK.doLogout();
        Dialog d = logInWith("player02", "wrong22", true);
        awaitHeard("login failed");
        // A refused password must reach the listener with the server's message, appear as a toast,
        // and leave the dialog open.
        assertEquals("login failed 账号或密码错误", heard.get(2));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
    }

    @Test
    public void savedAccountLogsInByToken() {
        register("player03", "secret3");
        ShunChenCenterSDK.doLogout();
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        // A saved account fills in its name and "SCSDKPWD" instead of the real password, and
        // logging in with it must go through token verification.
        assertEquals("player03", this.<TextView>view(d, "et_account").getText().toString());
        assertEquals("SCSDKPWD", this.<TextView>view(d, "et_password").getText().toString());
        this.<CheckBox>view(d, "check_main_login_sev").setChecked(true);
        click(d, "but_ch_login_game");
        awaitHeard("login " + server.uidOf("player03") + " player03");
        assertTrue(server.calls.contains("/api/token_verify.do"));
    }

    @Test
    public void thirdPartyLoginBroadcastLogsInByToken() {
        register("player06", "secret6");
        ShunChenCenterSDK.doLogout();
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        // The broadcast carries the saved token, so the login needs no typed password and closes
        // the dialog.
        activity.sendBroadcast(new Intent(SConsts.DO_THIRD_LOGIN)
                .putExtra("username", "player06").putExtra("token", UtilTools.getTokenByUserName("player06")));
        await(() -> heard.size() == 3);
        assertEquals("login " + server.uidOf("player06") + " player06", heard.get(2));
        assertFalse(d.isShowing());
    }

    @Test
    public void uncheckedAgreementStopsLogin() {
        // Counting server calls first proves that an unticked agreement stops the request, not
        // just that the toast appears.
        int calls = server.calls.size();
        Dialog d = logInWith("player04", "secret4", false);
        assertEquals("请先阅读并勾选用户协议与隐私协议", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());
        assertTrue(d.isShowing());
    }

    @Test
    public void guestRegistrationShowsItsAccountAndSendsIt() {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog main = dialog();
        click(main, "but_ch_register");
        click(main, "but_ch_one_key_regr");
        awaitHeard("login");
        Dialog win = dialog();
        assertTrue(win instanceof SCCQuickRegisterSuccessDialog);
        String name = this.<TextView>view(win, "tv_ch_win_account").getText().toString();
        String password = this.<TextView>view(win, "tv_ch_win_pass").getText().toString();
        assertEquals("login " + server.uidOf(name) + " " + name, heard.get(1));

        // Seven digits fail checkMobile, so no text goes out. Eleven digits starting with 1 send
        // the account and password by text.
        type(win, "et_ch_quick_regist_phone", "1380013");
        click(win, "but_ch_send");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(win, "et_ch_quick_regist_phone", "13900139000");
        click(win, "but_ch_send");
        await(() -> server.sms.contains("账号:" + name + " 密码:" + password));

        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The screenshot save runs twice: without the folder it must fail, after creating it the
        // save must succeed. Both runs close the window, and only one file must be written.
        for (boolean folder : new boolean[] {false, true}) {
            assertTrue(!folder || camera.getParentFile().mkdirs());
            win = new SCCQuickRegisterSuccessDialog(activity, name, password);
            win.show();
            idle();
            click(win, "but_ch_printscreen_save");
            assertEquals(folder ? "截屏成功,请在相册目录下查看" : "截屏保存失败", ShadowToast.getTextOfLatestToast());
            assertFalse(win.isShowing());
        }
        assertEquals(1, camera.listFiles().length);
    }

    @Test
    public void phoneLoginWithAWrongThenTheRightCode() {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        click(d, "but_ch_phone_login");
        type(d, "et_ch_phone_number", "13700137000");
        click(d, "ll_ch_auth_code_click");
        await(() -> server.lastCode("13700137000") != null);
        // Requesting a code must disable the send area, and a wrong code must enable it again.
        assertFalse(view(d, "ll_ch_auth_code_click").isEnabled());
        String code = server.lastCode("13700137000");

        // Picks a code that always differs from the one sent.
        type(d, "et_ch_auth_code", code.equals("000000") ? "111111" : "000000");
        click(d, "but_ch_phone_register");
        awaitHeard("login failed 验证码错误");
        assertTrue(view(d, "ll_ch_auth_code_click").isEnabled());
        type(d, "et_ch_auth_code", code);
        click(d, "but_ch_phone_register");
        // Phone login uses the phone number itself as the user name.
        await(() -> heard.contains("login " + server.uidOf("13700137000") + " 13700137000"));
    }

    @Test
    public void customerServiceShowsTheServersContact() {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        click(d, "but_ch_customer_service");
        assertTrue(shown(d, "ll_ch_customer_service_page"));
        await(() -> "800012345".equals(this.<TextView>view(d, "tv_ch_customer_qq").getText().toString()));
        click(d, "tv_ch_customer_phone");
        // Without CALL_PHONE a tap only shows a toast. Once the permission is granted, the tap
        // starts ACTION_CALL for the number the server returned.
        assertEquals("请到设置里面进行应用的授权", ShadowToast.getTextOfLatestToast());

        SCCCustomerCenterDialogSCC center = new SCCCustomerCenterDialogSCC(activity);
        center.show();
        await(() -> "400-000-1234".equals(this.<TextView>view(center, "tv_ch_customer_phone").getText().toString()));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(center, "tv_ch_customer_phone");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-1234", call.getDataString());
    }

    @Test
    public void forgottenPasswordAndAgreementOpenTheirPages() {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        click(d, "but_ch_forget_password");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SCenterH5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The forgotten-password link must open the H5 web view on the FORGET_PASSWORD address.
        assertEquals(SCCApi.FORGET_PASSWORD, page.getStringExtra("url"));
        click(d, "tv_main_login_yinsi");
        assertEquals("隐私协议", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void registrationPageRules() {
        ShunChenCenterSDK.doLogin(loginListener);
        Dialog d = dialog();
        click(d, "but_ch_register");
        int calls = server.calls.size();
        // Each row breaks one rule (a space and '!' in the name, '#' in the password, or two
        // passwords that differ) and must show its own toast.
        String[][] cases = {
                {"bad name!", "secret5", "secret5", "账号包含不合法字符"},
                {"player05", "secret#5", "secret#5", "密码不能包含特殊字符"},
                {"player05", "secret5", "secret6", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(d, "et_reg_account", c[0]);
            type(d, "et_reg_password", c[1]);
            type(d, "et_again_reg_password", c[2]);
            click(d, "but_ch_reg_register");
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the bad forms may reach the server.
        assertEquals(calls, server.calls.size());
    }
}
