/*
 * Robolectric tests that drive the account screens against a stub server and check the refusals:
 * empty or short fields, wrong codes and passwords, taken accounts and failed third-party logins.
 * Each test builds its screens, types into fields, clicks, and then reads the toast or dialog the
 * app shows. Checks that toast straight away use check(), and checks that wait for a server reply
 * use waitForToast. The session helpers imported from AccountJobsTest seed the cached user. They
 * are called before the screens that need a logged-in user are built.
 */
package com.belrador.technologynetwork.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static com.belrador.technologynetwork.Backend.waitForToast;
import static com.belrador.technologynetwork.activity.AccountJobsTest.accountSettings;
import static com.belrador.technologynetwork.activity.AccountJobsTest.app;
import static com.belrador.technologynetwork.activity.AccountJobsTest.cache;
import static com.belrador.technologynetwork.activity.AccountJobsTest.code;
import static com.belrador.technologynetwork.activity.AccountJobsTest.logIn;
import static com.belrador.technologynetwork.activity.AccountJobsTest.loggedIn;
import static com.belrador.technologynetwork.activity.AccountJobsTest.loginScreen;
import static com.belrador.technologynetwork.activity.AccountJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The form checks, wrong codes, wrong passwords and taken accounts the account jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * A new stub server for each test; the tests ask it for the verification codes it sent.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Starting the server here and stopping it in tearDown means no accounts, codes or
        // bindings carry over between tests.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs the activity through create, start and resume, so its views and listeners are
     * ready when the test types and clicks.
     */
    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Fills the fields (id, text pairs), presses the button and expects the toast. */
    private static void check(Activity screen, int button, String toast, Object... fields) {
        // The varargs are read in pairs of view id and text, so check(login, btn, toast, id, "x")
        // types once with i = 0. An odd count throws ArrayIndexOutOfBoundsException, and a wrong
        // type throws ClassCastException.
        for (int i = 0; i < fields.length; i += 2) type(screen, (Integer) fields[i], (String) fields[i + 1]);
        // The reset keeps a toast from an earlier check from passing as this one's. If the click
        // shows no toast, the latest text is null and the assertion fails.
        ShadowToast.reset();
        click(screen, button);
        // The toast is read right after the click, so check() suits only rules the screen applies
        // itself, before any request.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutTheMeTabAsksToLogInFirst() {
        MainActivity main = app().get();
        // Each of the three rows opens a login prompt; its dismiss button only closes it.
        for (int row : new int[]{R.id.rl_my_notes, R.id.rl_my_collection, R.id.rl_my_feedback}) {
            click(main, row);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            ask.findViewById(R.id.tv_unlogin).performClick();
            assertFalse(ask.isShowing());
        }
        // None of the three dismissals started another screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.rl_my_notes);
        // The prompt's other button closes it and starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pleaselogin).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        next(main, LoginActivity.class);
    }

    @Test
    public void loginWithAnEmptyFieldSaysWhichOne() {
        LoginActivity login = tap(app().get(), R.id.iv_my_headimg, LoginActivity.class);
        // Fields keep their text between checks on the same screen: the first check sends no
        // password, and the second clears the username and fills the password.
        check(login, R.id.btn_login, "密码不能为空", R.id.et_login_username, "13800000001");
        check(login, R.id.btn_login, "用户名不能为空", R.id.et_login_username, "", R.id.et_login_password, "123456");
    }

    @Test
    public void formChecksStopAtTheFirstEmptyOrShortField() {
        RegisterActivity register = screen(RegisterActivity.class);
        // Each check fills one more field, so the next empty field is the one reported. The
        // three-letter password then trips the four-character minimum.
        check(register, R.id.btn_register, "昵称不能为空");
        check(register, R.id.btn_register, "邮箱/账号不能为空", R.id.et_register_nikename, "新人");
        check(register, R.id.btn_register, "密码不能为空", R.id.et_register_username, "13900000001");
        check(register, R.id.btn_register, "密码最少四位", R.id.et_register_settingpassword, "abc");
        // Every attempt was refused, so registration never moved on.
        assertNull(shadowOf(register).getNextStartedActivity());

        check(screen(ResetPasswordActivity.class), R.id.btn_resetpassword, "请填写账号");
        // A session is seeded before the password and binding screens are built.
        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        check(screen(UpDataPasswordActivity.class), R.id.btn_updata_password, "新密码至少4位",
                R.id.et_updatapassword_oldpassword, "123456", R.id.et_updatapassword_newpassword, "abc");

        BindPhoneNumActivity phone = screen(BindPhoneNumActivity.class);
        // Asking for a code with no number is refused, and so is submitting a number with no code.
        check(phone, R.id.rl_bindphonenum_getverify, "请填写手机号");
        check(phone, R.id.btn_bindphonenum_password, "请填写验证码", R.id.et_bindphonenum_inputphonenum, "13900000005");
        BindEmailActivity email = screen(BindEmailActivity.class);
        check(email, R.id.rl_bindemail_getverify, "请填写邮箱");
        check(email, R.id.btn_bindemail_password, "请填写验证码", R.id.et_bindemail_inputphonenum, "a@example.com");
    }

    /**
     * Returns a six-digit code that differs from the one sent: "000000" gives "111111", and any
     * other value, null included, gives "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity register = screen(RegisterActivity.class);
        type(register, R.id.et_register_nikename, "新人");
        type(register, R.id.et_register_username, "13900000006");
        type(register, R.id.et_register_settingpassword, "pass66");
        click(register, R.id.btn_register);
        // A complete form moves on to the code screen, where the code is checked.
        VerifyCodeActivity verify = next(register, VerifyCodeActivity.class);
        check(verify, R.id.btn_verifycode_finish, "请填写验证码");
        // The code is sent asynchronously, so the test waits until the server has one for this
        // number.
        waitFor(() -> server.lastCode("13900000006") != null);
        type(verify, R.id.et_verifycode_code, wrong(server.lastCode("13900000006")));
        click(verify, R.id.btn_verifycode_finish);
        waitForToast("验证码错误");
        // A refused code leaves the screen open for another try.
        assertFalse(verify.isFinishing());

        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        BindPhoneNumActivity phone = screen(BindPhoneNumActivity.class);
        type(phone, R.id.et_bindphonenum_inputphonenum, "13900000008");
        code(phone, R.id.rl_bindphonenum_getverify, R.id.et_bindphonenum_inputverify, server, "13900000008");
        type(phone, R.id.et_bindphonenum_inputverify, wrong(server.lastCode("13900000008")));
        click(phone, R.id.btn_bindphonenum_password);
        waitForToast("验证码错误");
        // The refused bind leaves the cached phone number as it was.
        assertEquals("13800000001", cache().getJsonData("phoneNumber"));
    }

    @Test
    public void theOldPasswordIsCheckedAndAnEmptyOneMeansTheDefault() {
        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        UpDataPasswordActivity change = screen(UpDataPasswordActivity.class);
        // An old password that doesn't match is refused with a toast from the server.
        type(change, R.id.et_updatapassword_oldpassword, "654321");
        type(change, R.id.et_updatapassword_newpassword, "changed2");
        click(change, R.id.btn_updata_password);
        waitForToast("原密码错误");
        // With the old-password field cleared, the same request goes through and the screen
        // closes.
        type(change, R.id.et_updatapassword_oldpassword, "");
        click(change, R.id.btn_updata_password);
        waitFor(change::isFinishing);
        // Logging in with the new password shows that the change was stored.
        logIn(loginScreen(), "13800000001", "changed2");
    }

    @Test
    public void changingThePasswordNeedsABoundPhoneOrEmail() {
        // This user has neither a phone nor an email, so a password change has nothing to verify
        // against.
        loggedIn("10004", "微信用户", "", "");
        AccountSettingsActivity account = accountSettings();
        click(account, R.id.rl_accountsettings_updatapassword);
        // The tip dialog explains the refusal, and no change-password screen opens.
        assertEquals("请先绑定邮箱或手机号！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tipcontent)).getText().toString());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void takenAccountsAreRefused() {
        RegisterActivity register = screen(RegisterActivity.class);
        type(register, R.id.et_register_nikename, "重复");
        // The account field takes an address already in use. The refusal arrives only after the
        // code screen has opened.
        type(register, R.id.et_register_username, "editor@example.com");
        type(register, R.id.et_register_settingpassword, "pass77");
        click(register, R.id.btn_register);
        next(register, VerifyCodeActivity.class);
        waitForToast("该邮箱已注册");

        ResetPasswordActivity reset = screen(ResetPasswordActivity.class);
        // A reset for a number no account has is refused.
        type(reset, R.id.et_resetpassword_num, "13911111111");
        click(reset, R.id.btn_resetpassword);
        waitForToast("该手机号未注册");

        loggedIn("10001", "科技小编", "13800000001", "editor@example.com");
        BindPhoneNumActivity phone = screen(BindPhoneNumActivity.class);
        // A number already bound to another user can't be bound again.
        type(phone, R.id.et_bindphonenum_inputphonenum, "13800000002");
        code(phone, R.id.rl_bindphonenum_getverify, R.id.et_bindphonenum_inputverify, server, "13800000002");
        click(phone, R.id.btn_bindphonenum_password);
        waitForToast("该手机号已被其他账号绑定");
    }

    @Test
    public void aThirdPartyAccountBindsToOneUserOnly() {
        // The third-party login binds that account to one user. After logging in as another user,
        // binding it again is refused, and the cached flag stays false.
        LoginActivity viaQq = loginScreen();
        click(viaQq, R.id.iv_login_qq);
        waitFor(viaQq::isFinishing);
        logIn(loginScreen(), "13800000001", "123456");
        AccountSettingsActivity account = accountSettings();
        click(account, R.id.iv_accountsettings_qq);
        waitForToast("该第三方账号已绑定其他用户");
        assertFalse(cache().getBooleanData("isqq"));
    }

    @Test
    public void aFailedThirdPartyLoginClosesItsDialog() {
        LoginActivity login = loginScreen();
        // The profile map lacks the unionid entry. Calling the listener directly stands in for the
        // login SDK's reply.
        Map<String, String> noUnionid = new HashMap<>();
        noUnionid.put("screen_name", "qq-user");
        login.authListener.onComplete(SHARE_MEDIA.QQ, 2, noUnionid);
        waitForToast("第三方账号信息不完整");
        // On this failure the progress dialog closes, and the login screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }
}
