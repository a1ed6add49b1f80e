/*
 * Robolectric tests for the start of the app: launch routing, the privacy agreement prompt,
 * SMS-code login, the entry screen and the update check. The app and the tests share state through
 * Hawk keys (`privacy_policy`, `isFirstInstall`, `token`, `mobile`, `id`, `username`). Tests seed
 * these keys before launching and read them afterwards to check what the app stored.
 */
package com.quarovan.rfc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.quarovan.rfc.activity.CodeActivity;
import com.quarovan.rfc.activity.EnterActivity;
import com.quarovan.rfc.activity.LoginActivity;
import com.quarovan.rfc.activity.MainActivity;
import com.quarovan.rfc.activity.WelcomeActivity;
import com.quarovan.rfc.model.AgreementMoudel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import rfcstart.Driver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 6: launch, privacy prompt, SMS code, login, entry page, update check. */
public class LoginJobsTest extends AppTest {

    /**
     * Starts from the launcher intent, so the welcome screen comes first.
     */
    private void launch() {
        app.launch(Driver.launcher());
    }

    /**
     * Reads the agreement the app saved under `privacy_policy`.
     */
    private static AgreementMoudel storedAgreement() {
        return Hawk.get("privacy_policy");
    }

    @Test
    public void launchKeepsAgreementAndGoesToLoginWithoutToken() {
        launch();
        assertTrue(app.current() instanceof WelcomeActivity);
        app.until(LoginActivity.class);
        // Reaching the login screen is not enough; the agreement fetched during launch must also
        // have been stored.
        assertTrue(storedAgreement().getContent().startsWith("隐私协议"));
    }

    @Test
    public void launchWithValidTokenGoesToEnter() {
        login();
        launch();
        app.until(EnterActivity.class);
    }

    @Test
    public void launchWithLoggedOutTokenGoesToLogin() {
        login();
        // Logs the stored token out on the server, so the token still in Hawk is no longer
        // accepted.
        call("api/login.do", "method=outLogin&token=" + Hawk.get("token"));
        launch();
        app.until(LoginActivity.class);
    }

    @Test
    public void launchMarksNewerAgreementAsUpdated() {
        // Seeds an older agreement (update time 1, type 1); after launch the stored one must carry
        // a later update time and type 2.
        Hawk.put("privacy_policy", new Gson().fromJson("{\"updateTime\":1,\"type\":1,\"content\":\"旧协议\"}", AgreementMoudel.class));
        launch();
        Driver.waitFor(() -> storedAgreement().getUpdateTime() > 1);
        assertEquals(2, storedAgreement().getType());
    }

    @Test
    public void privacyPromptOnFirstInstallIsRememberedOnceAgreed() {
        launch();
        app.until(LoginActivity.class);
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find(storedAgreement().getContent());
        app.click("同意");
        // Agreeing stores `isFirstInstall` as false; the `true` default only applies when the key
        // is absent.
        assertFalse(Hawk.get("isFirstInstall", true));
        // Running 1500 ms gives a delayed prompt time to reappear, and later on the list screen it
        // must stay away too.
        Driver.run(1500);
        assertNull(Driver.dialog());
        login();
        app.launch(new Intent(Driver.app(), MainActivity.class));
        Driver.run(1500);
        assertNull(Driver.dialog());
    }

    @Test
    public void privacyPromptAfterUpdateIsShownAndRefusingClosesTheScreen() {
        login();
        // The prompt here comes from the stored type-2 agreement, not from a first install.
        Hawk.put("isFirstInstall", false);
        Hawk.put("privacy_policy", new Gson().fromJson("{\"updateTime\":5,\"type\":2,\"content\":\"新协议\"}", AgreementMoudel.class));
        Activity main = app.launch(new Intent(Driver.app(), MainActivity.class));
        Driver.waitFor(() -> Driver.dialog() != null);
        app.find("新协议");
        app.click("不同意");
        assertTrue(main.isFinishing());
    }

    @Test
    public void requestCodeOpensCodeScreenWithThePhone() {
        String mobile = newMobile();
        app.launch(new Intent(Driver.app(), LoginActivity.class));
        app.type("phone_et", mobile);
        app.click("getcode_iv");
        CodeActivity code = app.until(CodeActivity.class);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(mobile, code.getIntent().getStringExtra("phone"));
    }

    @Test
    public void requestCodeForABadNumberShowsTheMessageAndStays() {
        Activity login = app.launch(new Intent(Driver.app(), LoginActivity.class));
        // A seven-digit number is rejected with a toast and the login screen stays current.
        app.type("phone_et", "1391234");
        app.click("getcode_iv");
        Driver.waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(login, app.current());
    }

    @Test
    public void reviewNumberGoesToCodeScreenWithoutRequestAndLogsIn() {
        // The code is read before any request, because this number opens the code screen straight
        // away without asking the server to send one.
        String code = server.lastCode("13800000000");
        app.launch(new Intent(Driver.app(), LoginActivity.class));
        app.type("phone_et", "13800000000");
        app.click("getcode_iv");
        assertTrue(app.follow() instanceof CodeActivity);
        app.type("et_code", code);
        app.click("btn_login");
        app.until(EnterActivity.class);
        assertEquals("13800000000", Hawk.get("mobile"));
    }

    @Test
    public void loginWithTheCodeKeepsTheUserAndOpensEnter() {
        String mobile = newMobile();
        call("api/login.do", "method=sendSms&mobile=" + mobile);
        Activity code = app.launch(new Intent(Driver.app(), CodeActivity.class).putExtra("phone", mobile));
        app.find("验证码已发送至 " + mobile);
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        app.type("et_code", "000000".equals(server.lastCode(mobile)) ? "111111" : "000000");
        app.click("btn_login");
        Driver.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(code, app.current());
        app.type("et_code", server.lastCode(mobile));
        app.click("btn_login");
        app.until(EnterActivity.class);
        assertEquals(mobile, Hawk.get("mobile"));
        assertTrue(Hawk.get("id") instanceof Integer);
        assertEquals(call("user/getById.do", "id=" + Hawk.get("id")).getAsJsonObject().get("username").getAsString(), Hawk.get("username"));
        // A successful login stores the mobile, the numeric user id, the username as the server
        // has it, and a non-empty token.
        assertTrue(Hawk.<String>get("token").length() > 0);
    }

    @Test
    public void enterOpensTheListAndTheListsIndexComesBack() {
        login();
        app.launch(new Intent(Driver.app(), EnterActivity.class));
        app.click("btn_enter");
        app.until(MainActivity.class);
        app.click("tv_index");
        assertTrue(app.follow() instanceof EnterActivity);
    }

    @Test
    public void newerVersionPromptsAndDownloadsTheInstaller() throws Exception {
        // Storage permission is granted so the installer download can be written.
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The server reports a newer version; the `finally` restores "1.0" even if the test fails,
        // so later tests are not prompted.
        server.setVersion("1.0.1");
        try {
            app.launch(new Intent(Driver.app(), EnterActivity.class));
            Driver.waitFor(() -> Driver.dialog() != null);
            app.find("发现新版本, 请尽快更新以确保正确运行!");
            app.click("更新");
            Driver.waitFor(() -> app.follow() != null && !app.external.isEmpty());
        } finally {
            server.setVersion("1.0");
        }
        Intent install = app.external.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file in the app's files directory must match the served installer byte
        // for byte.
        byte[] served = new java.net.URL(server.url() + "/RFC/download/rfc.apk").openStream().readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(new File(Driver.app().getFilesDir(), "rfc.apk").toPath()));
    }

    @Test
    public void sameVersionDoesNotPrompt() {
        shadowOf(Driver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login();
        app.launch(new Intent(Driver.app(), EnterActivity.class));
        // checked once the list, requested after the version, has come back
        app.click("btn_enter");
        // Waiting until the list adapter is set makes sure the version answer has arrived before
        // checking that no dialog appeared.
        Driver.waitFor(() -> app.follow() instanceof MainActivity && ((ListView) app.find("record_listview")).getAdapter() != null);
        assertNull(Driver.dialog());
    }
}
