package com.belrador.technologynetwork.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.bean.DrawerBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.Md5Utils;
import com.google.gson.Gson;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.text;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each started where the program reaches it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        CacheManager.sp = null; // the cache keeps its preferences in a static field: start empty
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static CacheManager cache() {
        return CacheManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static String jpush(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", 0).getAll().get(key).toString();
    }

    /** The cache keys the login screen writes for a seed account with password 123456. */
    static void loggedIn(String id, String nick, String phone, String email) {
        CacheManager c = cache();
        c.putBoolean("islogin", true);
        c.putJsonData("userId", id);
        c.putJsonData("nickName", nick);
        c.putJsonData("phoneNumber", phone);
        c.putJsonData("email", email);
        c.putJsonData("password", Md5Utils.uppercaseMD5("123456"));
    }

    /** Pauses and resumes a screen, as when the one it started closes. */
    static void resume(Activity screen) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnResume(screen);
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static AccountSettingsActivity accountSettings() {
        return Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
    }

    static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static LoginActivity logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return login;
    }

    /** Asks for a code for a new account on a screen, waits for the server to send it, and types it in. */
    static void code(Activity screen, int button, int field, StubServer server, String account) {
        click(screen, button);
        waitFor(() -> server.lastCode(account) != null);
        type(screen, field, server.lastCode(account));
    }

    @Test
    public void passwordLoginCachesTheUserSetsPushAndCloses() {
        logIn(loginScreen(), "13800000001", "123456");
        assertEquals("10001", cache().getJsonData("userId"));
        assertEquals("科技小编", cache().getJsonData("nickName"));
        assertEquals("editor@example.com", cache().getJsonData("email"));
        assertTrue(cache().getBooleanData("islogin"));
        assertTrue(cache().getJsonData("strmytitle").contains("推荐"));
        assertEquals("10001", jpush("alias"));
        assertEquals("[10001]", jpush("tags"));
    }

    @Test
    public void thirdPartyLoginWithEachPlatform() {
        int[] icons = {R.id.iv_login_qq, R.id.iv_login_weibo, R.id.iv_login_weixin};
        String[] names = {"qq-user", "sina-user", "weixin-user"};
        String[] flags = {"isqq", "isweibo", "isweixin"};
        for (int i = 0; i < icons.length; i++) {
            LoginActivity login = loginScreen();
            click(login, icons[i]);
            waitFor(login::isFinishing);
            assertEquals(names[i], cache().getJsonData("nickName"));
            for (String flag : flags) assertEquals(flag.equals(flags[i]), cache().getBooleanData(flag));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // signing in again with the same account finds it
        LoginActivity again = loginScreen();
        String first = cache().getJsonData("userId");
        click(again, R.id.iv_login_weixin);
        waitFor(again::isFinishing);
        assertEquals(first, cache().getJsonData("userId"));
    }

    @Test
    public void registersByPhoneAndByEmail() {
        String[][] accounts = {{"手机用户", "13900000007"}, {"邮箱用户", "new@example.com"}};
        for (String[] a : accounts) {
            LoginActivity login = loginScreen();
            click(login, R.id.tv_login_register);
            RegisterActivity register = next(login, RegisterActivity.class);
            type(register, R.id.et_register_nikename, a[0]);
            type(register, R.id.et_register_username, a[1]);
            type(register, R.id.et_register_settingpassword, "pass99");
            click(register, R.id.btn_register);
            VerifyCodeActivity verify = next(register, VerifyCodeActivity.class);
            waitFor(() -> server.lastCode(a[1]) != null);
            assertEquals(a[1].contains("@") ? "验证码已发送至您的邮箱，请注意查收" : "验证码已发送至您的手机，请注意查收",
                    text(verify.getWindow().getDecorView(), R.id.tv_verifycode_tip));
            type(verify, R.id.et_verifycode_code, server.lastCode(a[1]));
            click(verify, R.id.btn_verifycode_finish);
            waitFor(verify::isFinishing);
            assertTrue(register.isFinishing());
            assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
            logIn(login, a[1], "pass99");
            assertEquals(a[0], cache().getJsonData("nickName"));
        }
    }

    @Test
    public void registerPasswordEyeMasksAndShows() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        android.widget.EditText password = register.findViewById(R.id.et_register_settingpassword);
        ImageView eye = register.findViewById(R.id.iv_register_isshowpassword);
        click(register, R.id.rl_register_isshowpassword);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        assertEquals(R.drawable.showpassword, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(register, R.id.rl_register_isshowpassword);
        assertTrue(password.getTransformationMethod() instanceof android.text.method.HideReturnsTransformationMethod);
        assertEquals(R.drawable.hidepassword, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resetsByPhoneAndByEmailThenLogsInWithTheNewPassword() {
        String[][] accounts = {{"13800000002", "newpass2"}, {"observer@example.com", "newpass3"}};
        for (String[] a : accounts) {
            LoginActivity login = loginScreen();
            click(login, R.id.tv_login_forgetpwd);
            ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
            type(reset, R.id.et_resetpassword_num, a[0]);
            click(reset, R.id.btn_resetpassword);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            ResetPassword2Activity reset2 = next(reset, ResetPassword2Activity.class);
            assertEquals(a[0], text(reset2.getWindow().getDecorView(), R.id.tv_resetpassword2_inputphonenum));
            type(reset2, R.id.et_resetpassword2_newpassword, a[1]);
            type(reset2, R.id.et_resetpassword2_inputverify, server.lastCode(a[0]));
            click(reset2, R.id.btn_resetpassword2_password);
            waitFor(reset2::isFinishing);
            assertTrue(reset.isFinishing());
            assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
            logIn(login, a[0], a[1]);
        }
    }

    @Test
    public void resetResendsTheCodeAfterTheCountdown() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.et_resetpassword_num, "13800000001");
        click(reset, R.id.btn_resetpassword);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ResetPassword2Activity reset2 = next(reset, ResetPassword2Activity.class);
        View resend = reset2.findViewById(R.id.rl_resetpassword2_getverify);
        assertFalse(resend.isEnabled());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        click(reset2, R.id.rl_resetpassword2_getverify);
        waitFor(() -> !resend.isEnabled());
        type(reset2, R.id.et_resetpassword2_inputverify, server.lastCode("13800000001"));
        type(reset2, R.id.et_resetpassword2_newpassword, "again1");
        click(reset2, R.id.btn_resetpassword2_password);
        waitForToast("重置成功");
    }

    @Test
    public void bindsAPhoneAndAnEmail() {
        loggedIn("10003", "政策观察员", "", "observer@example.com");
        AccountSettingsActivity account = accountSettings();
        click(account, R.id.rl_accountsettings_addphone);
        BindPhoneNumActivity phone = next(account, BindPhoneNumActivity.class);
        type(phone, R.id.et_bindphonenum_inputphonenum, "13900000003");
        code(phone, R.id.rl_bindphonenum_getverify, R.id.et_bindphonenum_inputverify, server, "13900000003");
        click(phone, R.id.btn_bindphonenum_password);
        waitForToast("修改成功！");
        assertTrue(phone.isFinishing());

        click(account, R.id.rl_accountsettings_addemail);
        BindEmailActivity email = next(account, BindEmailActivity.class);
        type(email, R.id.et_bindemail_inputphonenum, "watcher@example.com");
        code(email, R.id.rl_bindemail_getverify, R.id.et_bindemail_inputverify, server, "watcher@example.com");
        assertEquals("验证码已发送至您的邮箱，请注意查收", text(email.getWindow().getDecorView(), R.id.tv_bindemail_tip));
        click(email, R.id.btn_bindemail_password);
        waitFor(email::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        resume(account);
        assertEquals("13900000003", text(account.getWindow().getDecorView(), R.id.tv_accountsettings_phonenum));
        assertEquals("watcher@example.com", text(account.getWindow().getDecorView(), R.id.tv_accountsettings_email));
        logIn(loginScreen(), "watcher@example.com", "123456");
        assertEquals("13900000003", cache().getJsonData("phoneNumber"));
    }

    @Test
    public void changesThePasswordThenLogsInWithIt() {
        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        AccountSettingsActivity account = accountSettings();
        click(account, R.id.rl_accountsettings_updatapassword);
        UpDataPasswordActivity change = next(account, UpDataPasswordActivity.class);
        type(change, R.id.et_updatapassword_oldpassword, "123456");
        type(change, R.id.et_updatapassword_newpassword, "changed1");
        click(change, R.id.btn_updata_password);
        waitForToast("修改成功！");
        assertTrue(change.isFinishing());
        logIn(loginScreen(), "13800000001", "changed1");
    }

    @Test
    public void savesTheNickname() {
        loggedIn("10002", "创新达人", "13800000002", "");
        AccountSettingsActivity account = accountSettings();
        assertEquals("创新达人", text(account.getWindow().getDecorView(), R.id.ev_accountsettings_nickname));
        type(account, R.id.ev_accountsettings_nickname, "新昵称");
        click(account, R.id.rl_accountsettings_next);
        waitForToast("保存成功!");
        assertTrue(account.isFinishing());
        assertEquals("新昵称", cache().getJsonData("nickName"));
        logIn(loginScreen(), "13800000002", "123456");
        assertEquals("新昵称", cache().getJsonData("nickName"));
    }

    @Test
    public void uploadsAnAvatarFromTheAlbum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        loggedIn("10002", "创新达人", "13800000002", "");
        AccountSettingsActivity account = accountSettings();
        click(account, R.id.iv_accountsetting_img);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_album).performClick();
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> cache().getJsonData("photo").contains("/head_10002_"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        HttpURLConnection get = (HttpURLConnection) new URL(cache().getJsonData("photo")).openConnection();
        assertEquals(200, get.getResponseCode());
        get.disconnect();
    }

    @Test
    public void bindsAThirdPartyAccountAndRedrawsItsIcon() {
        logIn(loginScreen(), "13800000001", "123456");
        AccountSettingsActivity account = accountSettings();
        ImageView qq = account.findViewById(R.id.iv_accountsettings_qq);
        assertEquals(R.drawable.qqgray, shadowOf(qq.getDrawable()).getCreatedFromResId());
        click(account, R.id.iv_accountsettings_qq);
        waitForToast("绑定成功");
        waitFor(() -> cache().getBooleanData("isqq"));
        assertEquals(R.drawable.qq, shadowOf(qq.getDrawable()).getCreatedFromResId());
        ImageView weibo = account.findViewById(R.id.iv_accountsettings_weibo);
        assertEquals(R.drawable.weibogray, shadowOf(weibo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void logoutReturnsTheGuestColumns() {
        logIn(loginScreen(), "13800000002", "123456");
        assertTrue(names(cache().getJsonData("strmytitle")).contains("财经"));
        SettingsActivity settings = settings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_settings_outlogin).getVisibility());
        click(settings, R.id.rl_settings_outlogin);
        waitFor(settings::isFinishing);
        assertEquals("0", cache().getJsonData("userId"));
        assertFalse(cache().getBooleanData("islogin"));
        assertEquals("", cache().getJsonData("nickName"));
        assertEquals(Arrays.asList("推荐", "要闻", "科技", "视频", "产业"), names(cache().getJsonData("strmytitle")));
        assertEquals("0", jpush("alias"));
        assertEquals("false", jpush("stopped"));
    }

    static List<String> names(String subscribeList) {
        List<String> names = new ArrayList<>();
        for (DrawerBean c : new Gson().fromJson(subscribeList, TopTabBean.class).getData().getMyList()) names.add(c.getS_name());
        return names;
    }

    @Test
    public void settingsShowsTheVersionAndKeepsTheBannerSwitch() {
        SettingsActivity settings = settings();
        assertEquals("创新中国 1.0(2017120503)", text(settings.getWindow().getDecorView(), R.id.tv_settings_versioncode));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_settings_outlogin).getVisibility());
        android.widget.Switch banner = settings.findViewById(R.id.switch_accountsettings_bannerisscroll);
        assertFalse(banner.isChecked());
        banner.performClick();
        assertTrue(cache().getBooleanData("islooper"));
        assertTrue(cache().getBooleanData("isrefresh"));
        click(settings, R.id.rl_accountsettings_clearcache);
        waitForToast("缓存清除成功");
        android.widget.Switch again = settings().findViewById(R.id.switch_accountsettings_bannerisscroll);
        assertTrue(again.isChecked());
        again.performClick();
        assertFalse(cache().getBooleanData("islooper"));
    }
}
