package com.belrador.technologynetwork.activity;

import com.belrador.technologynetwork.Backend;
import com.belrador.technologynetwork.R;
import com.belrador.technologynetwork.manager.CacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.belrador.technologynetwork.Backend.click;
import static com.belrador.technologynetwork.Backend.next;
import static com.belrador.technologynetwork.Backend.type;
import static com.belrador.technologynetwork.Backend.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AccountBackendTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registersAPhoneAccountWithTheSentCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_nikename, "新用户");
        type(register, R.id.et_register_username, "13900000009");
        type(register, R.id.et_register_settingpassword, "secret9");
        click(register, R.id.btn_register);
        final VerifyCodeActivity verify = next(register, VerifyCodeActivity.class);
        waitFor(() -> server.lastCode("13900000009") != null);
        type(verify, R.id.et_verifycode_code, server.lastCode("13900000009"));
        click(verify, R.id.btn_verifycode_finish);
        waitFor(verify::isFinishing);

        LoginActivity login = logIn("13900000009", "secret9");
        assertEquals("新用户", CacheManager.getInstance(login).getJsonData("nickName"));
    }

    @Test
    public void loginCachesTheUserAndCloses() {
        LoginActivity login = logIn("13800000001", "123456");
        CacheManager cache = CacheManager.getInstance(login);
        assertEquals("10001", cache.getJsonData("userId"));
        assertEquals(true, cache.getBooleanData("islogin"));
    }

    private LoginActivity logIn(String account, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return login;
    }
}
