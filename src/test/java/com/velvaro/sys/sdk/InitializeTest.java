package com.velvaro.sys.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;

import java.util.List;

import org.junit.Test;

public class InitializeTest extends SdkTestBase {

    @Test
    public void initializeCallsBackAndReadsTheOneClickSwitch() {
        assertEquals(List.of("init 0"), heard);
        assertTrue(ShunChenCenterSDK.openYJSW_Login);
        assertTrue(SCCAPS.ISINIT_SWQUICK_SUCFLAG);

        server.oneClickOn = false;
        initialize();
        assertFalse(ShunChenCenterSDK.openYJSW_Login);
    }

    @Test
    public void formRules() {
        assertFalse(FormVerifyUtils.checkUserName("abcde"));
        assertTrue(FormVerifyUtils.checkUserName("abcdef"));
        assertTrue(FormVerifyUtils.checkUserName("abcdefghijklmno"));
        assertFalse(FormVerifyUtils.checkUserName("abcdefghijklmnop"));
        assertFalse(FormVerifyUtils.checkPassword("12345"));
        assertTrue(FormVerifyUtils.checkPassword("123456"));
        assertTrue(FormVerifyUtils.checkPassword("x".repeat(30)));
        assertFalse(FormVerifyUtils.checkPassword("x".repeat(31)));
        assertTrue(FormVerifyUtils.checkMobile("13800138000"));
        assertFalse(FormVerifyUtils.checkMobile("1380013800"));
        assertFalse(FormVerifyUtils.checkMobile("138001380001"));
        assertFalse(FormVerifyUtils.checkMobile("23800138000"));
    }
}
