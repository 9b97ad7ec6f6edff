/*
 * Drives the settings screens reached through the ARouter route "/com/toSetting". The open helper
 * navigates, checks that the started intent targets SettingActivity and builds it. The tests cover
 * the update check and logout, the language switch, the privacy switch when the server is down,
 * WeChat unbinding, auth-code reset, passcode-card binding, the about page and cache clearing.
 * Most of them sign in through TestBackend and check the user as read back through
 * ReedlgsApplication.getUserInfoBean or the static aUserInfo.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanPwdCardActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity open() {
        // Navigating without a context starts the screen from the application, so the intent is
        // taken from the application's shadow.
        ARouter.getInstance().build("/com/toSetting").navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /** Settings from its route show the version, find no update for the current build, and log out back to the login screen. */
    @Test
    public void versionUpdateCheckAndLogOut() throws Exception {
        TestBackend.signIn("13655550501");
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity s = open();
        assertEquals("1.0", ((TextView) s.findViewById(R.id.setting_update_code)).getText().toString());
        s.findViewById(R.id.layout_update).performClick();
        // With no newer build on offer, the no_update toast is expected.
        TestBackend.await(() -> s.getString(R.string.no_update).equals(ShadowToast.getTextOfLatestToast()));
        s.findViewById(R.id.layout_exit_login).performClick();
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Logout must clear both the static user and the stored UserInfo string.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(BaseMyApplication.aUserInfo);
        assertEquals("", Sp.getString(app, "UserInfo", ""));
    }

    /** The chosen language is stored under Local and the restarted main screen shows its texts in it. */
    @Test
    public void languageChoiceRestartsScreensInIt() {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Both preferences are set before the loop builds any MainActivity, so each restarted main
        // screen has a selected edition.
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"eventCode\":\"GEX\",\"eventEditionId\":\"GEX2026-SH\"}");
        Sp.putInt(app, "eventEditionSelect", 0);
        // The arrays match list positions: row 0 stores "CN" and shows "我的", row 1 stores "EN" and
        // shows "Me".
        String[] stored = {"CN", "EN"};
        String[] meTab = {"我的", "Me"};
        for (int i = 0; i < 2; i++) {
            LanguageSwitchActivity a = Robolectric.buildActivity(LanguageSwitchActivity.class).setup().get();
            ListView list = a.findViewById(R.id.languageswitch_list);
            list.performItemClick(null, i, i);
            // The right-hand title text confirms the choice.
            a.findViewById(R.id.tv_right_text).performClick();
            assertEquals(stored[i], Sp.getString(app, "Local", ""));
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            MainActivity restarted = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Child 4 of the bottom bar is the Me tab's label.
            assertEquals(meTab[i], ((TextView) ((ViewGroup) restarted.findViewById(R.id.bottom_tab)).getChildAt(4)).getText().toString());
        }
        // The default Locale is shared across the whole JVM, so it and Local are reset to keep
        // later tests in English.
        Sp.putString(app, "Local", "");
        Locale.setDefault(Locale.US);
    }

    /** The privacy switch goes back when the request fails, and is kept in the user when the server takes it. */
    @Test
    public void privacySwitchRevertsOnError() throws Exception {
        StubServer server = TestBackend.get();
        UserBean user = TestBackend.signIn("13655550502");
        SettingActivity s = open();
        SwitchButton privacy = s.findViewById(R.id.switch_button);
        assertFalse(privacy.isChecked());
        // The port is kept so the server comes back at the same address the app sends its requests
        // to.
        int port = server.getPort();
        server.stop();
        // The finally block restarts the server even if the wait fails, so later tests still have
        // one.
        try {
            privacy.performClick();
            // The click flips the switch on; the failed request must flip it back.
            TestBackend.await(() -> !privacy.isChecked());
        } finally {
            server.start(port);
        }
        // The failure leaves the user's privacy flag unset.
        assertFalse(user.isPrivacy());
        privacy.performClick();
        // With the server back, the same click must set the flag on the user and keep the switch
        // checked.
        TestBackend.await(user::isPrivacy);
        assertTrue(privacy.isChecked());
    }

    /** A WeChat-bound user unbinds WeChat with an SMS code sent to the account's phone. */
    @Test
    public void unbindWeChat() throws Exception {
        StubServer server = TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = TestBackend.signIn("13655550511");
        // The openid is persisted through setUserInfo before settings open, so the unbind row is
        // shown.
        user.setOpenid("wx-open-511");
        BaseMyApplication.setUserInfo(app, user);
        SettingActivity s = open();
        s.findViewById(R.id.layout_unbind_weixin).performClick();
        UnbindWXActivity unbind = Robolectric.buildActivity(UnbindWXActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        unbind.findViewById(R.id.scv_code).performClick();
        // The code goes to the account's own number under area code "86".
        TestBackend.await(() -> server.smsCode("86", "13655550511") != null);
        ((android.widget.EditText) unbind.findViewById(R.id.et_code)).setText(server.smsCode("86", "13655550511"));
        unbind.findViewById(R.id.btn_unbind).performClick();
        TestBackend.await(unbind::isFinishing);
        assertEquals(unbind.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
        // Unbinding removes the openid from the stored user.
        assertNull(com.obvetor.reedlgsapp.application.ReedlgsApplication.getUserInfoBean(app).getOpenid());
        assertEquals(android.view.View.GONE, s.findViewById(R.id.layout_unbind_weixin).getVisibility()); // settings re-read the unbound user
    }

    /** An exhibitor picks a bound company and gets it a new authorisation code, kept in the stored user. */
    @Test
    public void resetAuthCodeOfABoundCompany() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("13800000001");
        SettingActivity s = open();
        s.findViewById(R.id.layout_reset_authcode).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.list);
        // The dialog's list is never laid out, so the first row is built from the adapter and
        // clicked to pick the first bound company.
        list.getAdapter().getView(0, null, list).performClick();
        dialog.findViewById(R.id.tv_ok).performClick();
        ResetAuthCodeActivity reset = Robolectric.buildActivity(ResetAuthCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView code = reset.findViewById(R.id.codeview);
        // The reset screen first loads the company's current code, "481920".
        TestBackend.await(() -> "481920".equals(code.getText().toString()));
        reset.findViewById(R.id.acty_reset_authcode_btn_reset).performClick();
        // A reset must bring a code different from the old one.
        TestBackend.await(() -> !"481920".equals(code.getText().toString()));
        UserBean stored = com.obvetor.reedlgsapp.application.ReedlgsApplication.getUserInfoBean(app);
        assertEquals("CP-101", stored.getCompanyprofileList().get(0).getCompanyProfileId());
        // The new code shown must also be the passcode kept in the stored user.
        assertEquals(code.getText().toString(), stored.getCompanyprofileList().get(0).getPasscode());
    }

    /** "bind an exhibition" opens the passcode-card scanner; a scanned card binds the company and settings offer the reset row. */
    @Test
    public void bindAnExhibitionByScanningAPasscodeCard() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // Granting camera and storage up front lets the scanner start without a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestBackend.signIn("13655550521");
        SettingActivity s = open();
        // Before binding, the reset row is hidden.
        assertEquals(android.view.View.GONE, s.findViewById(R.id.layout_reset_authcode).getVisibility());
        s.findViewById(R.id.setting_bind_info).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        QrcodeScanPwdCardActivity scanner = Robolectric.buildActivity(QrcodeScanPwdCardActivity.class, next).setup().get();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onPreviewFrame(QRCodeEncoder.syncEncodeQRCode(
                "https://gex.test/index.html#/bindPasscodeCard?scanToLite=1&passcode=730115", 300, Color.BLACK, null));
        // Waits on the settings screen built earlier, which must show the reset row once the card
        // has bound company CP-102.
        TestBackend.await(() -> s.findViewById(R.id.layout_reset_authcode).getVisibility() == android.view.View.VISIBLE);
        UserBean stored = com.obvetor.reedlgsapp.application.ReedlgsApplication.getUserInfoBean(app);
        assertEquals("AXON", stored.getIdentityType());
        assertEquals("CP-102", stored.getCompanyprofileList().get(0).getCompanyProfileId());
    }

    /** The about page opens from settings, and clearing the cache deletes the image cache and says so. */
    @Test
    public void aboutPageAndClearCache() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity s = open();
        s.findViewById(R.id.layout_about).performClick();
        AboutReedConnectActivity about = Robolectric.buildActivity(AboutReedConnectActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.content)).getText().length() > 0);
        // The file sits under the image_manager_disk_cache directory, which clearing the cache
        // must delete.
        java.io.File cached = new java.io.File(app.getCacheDir(), "image_manager_disk_cache/a.0");
        // mkdirs gives false if the directory already exists, so this needs a cache directory not
        // made before.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        s.findViewById(R.id.layout_clearcache).performClick();
        TestBackend.await(() -> s.getString(R.string.clear_cache_success).equals(ShadowToast.getTextOfLatestToast()));
        // The success toast and the missing file together show the cache was really cleared.
        assertFalse(cached.exists());
    }
}
