/*
 * Drives the app's account flows under Robolectric against a stub server started before each test
 * and stopped after it. The flows are password and third-party login, registration, password
 * reset, binding a phone and an email, changing the password and the nickname, avatar upload,
 * logout, the settings screen and the 我的 tab's rows. Most tests reach a screen as a user would,
 * tapping a view and taking the activity the tap started. They then idle the main looper until the
 * server's answer has been handled, and check screen texts, toasts and the cached keys.
 */
package com.belrador.technologynetwork.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.bean.DrawerBean;
import com.belrador.technologynetwork.bean.TopTabBean;
import com.belrador.technologynetwork.manager.CacheManager;
import com.belrador.technologynetwork.utils.Md5Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each started where the program reaches it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The stub backend of the current test. Backend.start also resets the app's cache, so a test
     * starts logged out unless it calls loggedIn.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next test's Backend.start begins with a fresh server.
        server.stop();
    }

    static CacheManager cache() {
        // Looked up at each call rather than kept in a field, because Backend.start and
        // Backend.loggedIn clear CacheManager.sp between tests.
        return CacheManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static String jpush(String key) {
        // The value stored under key in that shared-preferences file; the tests check alias, tags
        // and stopped there. For a key never written, get gives null and toString throws, which
        // fails the test.
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", 0).getAll().get(key).toString();
    }

    /** The cache keys the login screen writes for a seed account with password 123456. */
    static void loggedIn(String id, String nick, String phone, String email) {
        // Backend.loggedIn resets the cache and sets userId and islogin. The lines below add the
        // profile keys.
        Backend.loggedIn(id);
        CacheManager c = cache();
        c.putJsonData("nickName", nick);
        c.putJsonData("phoneNumber", phone);
        c.putJsonData("email", email);
        // Stored hashed, as the uppercase MD5 of 123456, not as plain text.
        c.putJsonData("password", Md5Utils.uppercaseMD5("123456"));
    }

    /** The launched app with its "我的" tab shown. */
    static ActivityController<MainActivity> app() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The head image and the account rows the tests tap live on the 我的 tab.
        click(main.get(), R.id.tv_main_my);
        return main;
    }

    /** Taps a view and gives the screen that the tap opened. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        click(from, id);
        // next fails unless the last activity started from this screen has this type.
        return next(from, type);
    }

    /** The name the "我的" tab shows once the app comes back to the front. */
    static String me(ActivityController<MainActivity> main) {
        // Pausing and resuming the main screen brings it back to the front, so the tab can show a
        // name that changed while another screen covered it.
        main.pause().resume();
        return text(main.get().getWindow().getDecorView(), R.id.tv_my_username);
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static AccountSettingsActivity accountSettings() {
        return Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
    }

    static LoginActivity logIn(LoginActivity login, String account, String password) {
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        // A successful login finishes the screen. If it never finishes, waitFor fails after thirty
        // seconds.
        waitFor(login::isFinishing);
        return login;
    }

    /** Asks for a code on a screen, waits for the countdown that its arrival starts, and types it in. */
    static void code(Activity screen, int button, int field, StubServer server, String account) {
        click(screen, button);
        // The disabled button shows that the code has arrived. Reading lastCode before that could
        // find no code, or an older one.
        waitFor(() -> !screen.findViewById(button).isEnabled());
        type(screen, field, server.lastCode(account));
    }

    @Test
    public void passwordLoginFromTheMeTab() {
        ActivityController<MainActivity> main = app();
        // Before anyone logs in, the name field shows 登录.
        assertEquals("登录", me(main));
        logIn(tap(main.get(), R.id.iv_my_headimg, LoginActivity.class), "13800000001", "123456");
        assertEquals("科技小编", me(main));
        // Seed account 13800000001 is user 10001. Its id also becomes the push alias, and the only
        // tag, [10001].
        assertEquals("10001", cache().getJsonData("userId"));
        assertEquals("editor@example.com", cache().getJsonData("email"));
        assertTrue(names(cache().getJsonData("strmytitle")).contains("推荐"));
        assertEquals("10001", jpush("alias"));
        assertEquals("[10001]", jpush("tags"));
    }

    @Test
    public void thirdPartyLoginWithEachPlatform() {
        // The three arrays line up by index: icon i must log in as name i and set only flag i.
        int[] icons = {R.id.iv_login_qq, R.id.iv_login_weibo, R.id.iv_login_weixin};
        String[] names = {"qq-user", "sina-user", "weixin-user"};
        String[] flags = {"isqq", "isweibo", "isweixin"};
        ActivityController<MainActivity> main = app();
        for (int i = 0; i < icons.length; i++) {
            // islogin is cleared each round, so the head image opens the login screen again and
            // not account settings.
            cache().putBoolean("islogin", false);
            LoginActivity login = tap(main.get(), R.id.iv_my_headimg, LoginActivity.class);
            click(login, icons[i]);
            waitFor(login::isFinishing);
            assertEquals(names[i], me(main));
            // After each login exactly one flag is true: the one of the platform just used.
            for (String flag : flags) assertEquals(flag.equals(flags[i]), cache().getBooleanData(flag));
            // No dialog may be left showing once the login is done.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void registersByPhoneAndByEmail() {
        LoginActivity login = tap(app().get(), R.id.iv_my_headimg, LoginActivity.class);
        RegisterActivity register = tap(login, R.id.tv_login_register, RegisterActivity.class);
        EditText password = register.findViewById(R.id.et_register_settingpassword);
        // The first tap leaves the password masked and the second shows it in plain text.
        click(register, R.id.rl_register_isshowpassword);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(register, R.id.rl_register_isshowpassword);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        register(register, "手机用户", "13900000007", "验证码已发送至您的手机，请注意查收");
        // The first registration finished its register screen, so the second one opens a new one
        // from the same login screen.
        register(tap(login, R.id.tv_login_register, RegisterActivity.class), "邮箱用户", "new@example.com",
                "验证码已发送至您的邮箱，请注意查收");
        // Logging in with pass99 and finding the nickname in the cache proves the server stored
        // the account.
        logIn(login, "13900000007", "pass99");
        assertEquals("手机用户", cache().getJsonData("nickName"));
        // The previous logIn finished that login screen, so the email account logs in on a new
        // one.
        logIn(loginScreen(), "new@example.com", "pass99");
        assertEquals("邮箱用户", cache().getJsonData("nickName"));
    }

    /** Fills the register screen with password pass99, checks the code screen's tip and types the code in. */
    private void register(RegisterActivity register, String nick, String account, String tip) {
        type(register, R.id.et_register_nikename, nick);
        type(register, R.id.et_register_username, account);
        type(register, R.id.et_register_settingpassword, "pass99");
        VerifyCodeActivity verify = tap(register, R.id.btn_register, VerifyCodeActivity.class);
        waitFor(() -> verify.findViewById(R.id.tv_verifycode_tip).getVisibility() == View.VISIBLE);
        assertEquals(tip, text(verify.getWindow().getDecorView(), R.id.tv_verifycode_tip));
        type(verify, R.id.et_verifycode_code, server.lastCode(account));
        click(verify, R.id.btn_verifycode_finish);
        waitFor(verify::isFinishing);
        assertTrue(register.isFinishing());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsByPhoneAndByEmailThenLogsInWithTheNewPassword() {
        // Each pair is an account and its new password: one by phone, one by email.
        String[][] accounts = {{"13800000002", "newpass2"}, {"observer@example.com", "newpass3"}};
        ActivityController<MainActivity> main = app();
        for (String[] a : accounts) {
            cache().putBoolean("islogin", false);
            LoginActivity login = tap(main.get(), R.id.iv_my_headimg, LoginActivity.class);
            ResetPasswordActivity reset = tap(login, R.id.tv_login_forgetpwd, ResetPasswordActivity.class);
            type(reset, R.id.et_resetpassword_num, a[0]);
            click(reset, R.id.btn_resetpassword);
            // The dialog closes once the reset request is answered. Only then has the next screen
            // been started.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            ResetPassword2Activity reset2 = next(reset, ResetPassword2Activity.class);
            assertEquals(a[0], text(reset2.getWindow().getDecorView(), R.id.tv_resetpassword2_inputphonenum));
            type(reset2, R.id.et_resetpassword2_newpassword, a[1]);
            // The code the server last issued for this account.
            type(reset2, R.id.et_resetpassword2_inputverify, server.lastCode(a[0]));
            click(reset2, R.id.btn_resetpassword2_password);
            waitFor(reset2::isFinishing);
            assertTrue(reset.isFinishing());
            assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
            // Logging in with the new password proves that the reset reached the server.
            logIn(login, a[0], a[1]);
        }
    }

    @Test
    public void resetResendsTheCodeAfterTheCountdown() {
        ActivityController<MainActivity> main = app();
        LoginActivity login = tap(main.get(), R.id.iv_my_headimg, LoginActivity.class);
        main.pause().stop(); // covered by the login screen: its banners stop turning
        ResetPasswordActivity reset = tap(login, R.id.tv_login_forgetpwd, ResetPasswordActivity.class);
        type(reset, R.id.et_resetpassword_num, "13800000001");
        click(reset, R.id.btn_resetpassword);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ResetPassword2Activity reset2 = next(reset, ResetPassword2Activity.class);
        View resend = reset2.findViewById(R.id.rl_resetpassword2_getverify);
        // The resend button starts disabled, because the first code's countdown is running.
        assertFalse(resend.isEnabled());
        // Moves the main looper's clock 61 s ahead, past the countdown, without waiting that long
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        String first = server.lastCode("13800000001");
        click(reset2, R.id.rl_resetpassword2_getverify);
        waitFor(() -> !resend.isEnabled());
        // A different code shows that the resend reached the server.
        assertNotEquals(first, server.lastCode("13800000001"));
    }

    @Test
    public void bindsAPhoneAndAnEmail() {
        // An empty phone number means this account has no phone yet.
        loggedIn("10003", "政策观察员", "", "observer@example.com");
        MainActivity main = app().get();
        click(main, R.id.iv_my_headimg);
        // Kept as a controller, not just the activity, so it can be paused and resumed later to
        // show the new values.
        ActivityController<AccountSettingsActivity> account = Backend.nextController(main, AccountSettingsActivity.class);
        BindPhoneNumActivity phone = tap(account.get(), R.id.rl_accountsettings_addphone, BindPhoneNumActivity.class);
        type(phone, R.id.et_bindphonenum_inputphonenum, "13900000003");
        code(phone, R.id.rl_bindphonenum_getverify, R.id.et_bindphonenum_inputverify, server, "13900000003");
        click(phone, R.id.btn_bindphonenum_password);
        waitFor(phone::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        BindEmailActivity email = tap(account.get(), R.id.rl_accountsettings_addemail, BindEmailActivity.class);
        type(email, R.id.et_bindemail_inputphonenum, "watcher@example.com");
        code(email, R.id.rl_bindemail_getverify, R.id.et_bindemail_inputverify, server, "watcher@example.com");
        assertEquals("验证码已发送至您的邮箱，请注意查收", text(email.getWindow().getDecorView(), R.id.tv_bindemail_tip));
        click(email, R.id.btn_bindemail_password);
        waitFor(email::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        // Bringing the settings screen back to the front makes it show the phone and email that
        // were just bound.
        account.pause().resume();
        assertEquals("13900000003", text(account.get().getWindow().getDecorView(), R.id.tv_accountsettings_phonenum));
        assertEquals("watcher@example.com", text(account.get().getWindow().getDecorView(), R.id.tv_accountsettings_email));
        // Logging in by the new email with the seed password, and then finding the new phone in
        // the cache, shows that the server stored both bindings.
        logIn(loginScreen(), "watcher@example.com", "123456");
        assertEquals("13900000003", cache().getJsonData("phoneNumber"));
    }

    @Test
    public void changesThePasswordThenLogsInWithIt() {
        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        AccountSettingsActivity account = tap(app().get(), R.id.iv_my_headimg, AccountSettingsActivity.class);
        UpDataPasswordActivity change = tap(account, R.id.rl_accountsettings_updatapassword, UpDataPasswordActivity.class);
        type(change, R.id.et_updatapassword_oldpassword, "123456");
        type(change, R.id.et_updatapassword_newpassword, "changed1");
        click(change, R.id.btn_updata_password);
        waitForToast("修改成功！");
        // The screen finishes by the time the toast has been shown.
        assertTrue(change.isFinishing());
        // Only the new password is used, so the login succeeds only if the change reached the
        // server.
        logIn(loginScreen(), "13800000001", "changed1");
    }

    @Test
    public void savesTheNickname() {
        loggedIn("10002", "创新达人", "13800000002", "");
        ActivityController<MainActivity> main = app();
        assertEquals("创新达人", me(main));
        AccountSettingsActivity account = tap(main.get(), R.id.iv_my_headimg, AccountSettingsActivity.class);
        assertEquals("创新达人", text(account.getWindow().getDecorView(), R.id.ev_accountsettings_nickname));
        // The nickname is typed into the settings screen's own field and sent with the next
        // button.
        type(account, R.id.ev_accountsettings_nickname, "新昵称");
        click(account, R.id.rl_accountsettings_next);
        waitForToast("保存成功!");
        assertTrue(account.isFinishing());
        // The 我的 tab shows the new name once it comes back to the front.
        assertEquals("新昵称", me(main));
        logIn(loginScreen(), "13800000002", "123456");
        // Logging in again reads the name from the server, not from the cache left by the edit.
        assertEquals("新昵称", cache().getJsonData("nickName"));
    }

    @Test
    public void uploadsAnAvatarFromTheAlbum() throws Exception {
        // The storage is mounted and the write permission granted before the avatar row is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = File.createTempFile("album", ".png");
        // A 40 by 30 black RGB picture, written as PNG to a temp file, serves as the album's
        // image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        loggedIn("10002", "创新达人", "13800000002", "");
        AccountSettingsActivity account = tap(app().get(), R.id.iv_my_headimg, AccountSettingsActivity.class);
        click(account, R.id.iv_accountsetting_img);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_album).performClick();
        // Choosing the album closes the popup.
        assertFalse(popup.isShowing());
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Returns the pick to the settings screen as an album would, with the URI of the temp
        // file.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Once the upload for user 10002 is done, the cached photo path contains head_10002_.
        waitFor(() -> cache().getJsonData("photo").contains("/head_10002_"));
        // No dialog may be left showing once the upload is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bindsAThirdPartyAccountAndRedrawsItsIcon() {
        ActivityController<MainActivity> main = app();
        logIn(tap(main.get(), R.id.iv_my_headimg, LoginActivity.class), "13800000001", "123456");
        // Brings the 我的 tab back to the front after the login, so the head image now opens account
        // settings.
        me(main);
        AccountSettingsActivity account = tap(main.get(), R.id.iv_my_headimg, AccountSettingsActivity.class);
        ImageView qq = account.findViewById(R.id.iv_accountsettings_qq);
        // An unbound platform shows its gray icon. Binding QQ swaps in the coloured one, while
        // Weibo stays gray.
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
        ActivityController<MainActivity> main = app();
        logIn(tap(main.get(), R.id.iv_my_headimg, LoginActivity.class), "13800000002", "123456");
        // User 10002's columns include 财经, so the five guest columns checked below can only come
        // from the logout.
        assertTrue(names(cache().getJsonData("strmytitle")).contains("财经"));
        SettingsActivity settings = tap(main.get(), R.id.rl_my_setting, SettingsActivity.class);
        click(settings, R.id.rl_settings_outlogin);
        waitFor(settings::isFinishing);
        assertEquals("登录", me(main));
        // After logout, userId and the push alias both become 0, and push stays on (stopped is
        // false).
        assertEquals("0", cache().getJsonData("userId"));
        assertEquals(Arrays.asList("推荐", "要闻", "科技", "视频", "产业"), names(cache().getJsonData("strmytitle")));
        assertEquals("0", jpush("alias"));
        assertEquals("false", jpush("stopped"));
    }

    static List<String> names(String subscribeList) {
        List<String> names = new ArrayList<>();
        // Parses the cached JSON as a TopTabBean and keeps the s_name of each subscribed column,
        // in order.
        for (DrawerBean c : new Gson().fromJson(subscribeList, TopTabBean.class).getData().getMyList()) names.add(c.getS_name());
        return names;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsShowsTheVersionClearsThePictureCacheAndKeepsTheBannerSwitch() {
        MainActivity main = app().get();
        // Glide's disk cache directory under the app's cache dir.
        File pictures = new File(main.getCacheDir(), "image_manager_disk_cache");
        // The home screen's pictures must be cached on disk first, so clearing the cache has
        // something to remove.
        waitFor(() -> cachedPictures(pictures) > 0);
        BitmapPool pool = Glide.get(main).getBitmapPool();
        // An 8 by 8 bitmap is put in the pool. After clearing, the pool's get for that size must
        // give null.
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        SettingsActivity settings = tap(main, R.id.rl_my_setting, SettingsActivity.class);
        assertEquals("创新中国 1.0(2017120503)", text(settings.getWindow().getDecorView(), R.id.tv_settings_versioncode));
        // The logout row is hidden, since nobody is logged in.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_settings_outlogin).getVisibility());
        Switch banner = settings.findViewById(R.id.switch_accountsettings_bannerisscroll);
        assertFalse(banner.isChecked());
        // Turning banner scrolling on sets both islooper and isrefresh in the cache.
        banner.performClick();
        assertTrue(cache().getBooleanData("islooper"));
        assertTrue(cache().getBooleanData("isrefresh"));
        click(settings, R.id.rl_accountsettings_clearcache);
        waitForToast("缓存清除成功");
        assertNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));
        waitFor(() -> cachedPictures(pictures) == 0);
        // A new settings screen reads the switch back from the cache, so it is checked, and
        // turning it off clears islooper.
        Switch again = tap(main, R.id.rl_my_setting, SettingsActivity.class).findViewById(R.id.switch_accountsettings_bannerisscroll);
        assertTrue(again.isChecked());
        again.performClick();
        assertFalse(cache().getBooleanData("islooper"));
    }

    static int cachedPictures(File diskCache) {
        // list() gives null while the directory doesn't exist; the loop guard counts that as 0.
        String[] names = diskCache.list();
        int n = 0;
        // Counts only the names that end in .0, leaving the other files in the directory out.
        for (int i = 0; names != null && i < names.length; i++) if (names[i].endsWith(".0")) n++;
        return n;
    }

    @Test
    public void meShowsTheUserAndOpensItsRows() {
        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        MainActivity main = app().get();
        assertEquals("科技小编", text(main.getWindow().getDecorView(), R.id.tv_my_username));
        MyNotesActivity notes = tap(main, R.id.rl_my_notes, MyNotesActivity.class);
        // My notes opens for the user's own notes: isme is true and userid is the cached 10001.
        assertTrue(notes.getIntent().getBooleanExtra("isme", false));
        assertEquals("10001", notes.getIntent().getStringExtra("userid"));
        tap(main, R.id.rl_my_focus, MyFocusActivity.class);
        tap(main, R.id.rl_my_followers, FollowersActivity.class);
        tap(main, R.id.rl_my_collection, CollectionActivity.class);
        LinkMeActivity contact = tap(main, R.id.rl_my_linkme, LinkMeActivity.class);
        // The contact screen shows the service address, and its back row finishes it.
        assertTrue(text(contact.getWindow().getDecorView(), R.id.tv_linkme_content).contains("service@example.com"));
        click(contact, R.id.rl_linkme_finish);
        assertTrue(contact.isFinishing());
        VersionInfoActivity version = tap(main, R.id.rl_my_versioninfo, VersionInfoActivity.class);
        // The version screen shows the version name without the build number that settings adds.
        assertEquals("创新中国 1.0", text(version.getWindow().getDecorView(), R.id.tv_versioninfo_versionname));
        click(version, R.id.rl_versioninfo_finish);
        assertTrue(version.isFinishing());
    }

    @Test
    public void sharesTheApp() {
        MainActivity main = app().get();
        click(main, R.id.rl_my_shearapp);
        // The share flow ends with the toast 成功了.
        waitForToast("成功了");
    }
}
