/*
 * Checks the refusals behind the account flows. Each test leads a screen through a series of bad
 * inputs and asserts the toast each one gives, first the local checks and then the server's
 * refusals. It reuses AccountJobsTest's static helpers and the BackendTest base. Each test also
 * checks that nothing moved on: the screen stays open or no user id is stored.
 */
package com.calbezo.yingxuetang.account;

import static com.calbezo.yingxuetang.account.AccountJobsTest.login;
import static com.calbezo.yingxuetang.account.AccountJobsTest.smsCode;
import static com.calbezo.yingxuetang.account.AccountJobsTest.toast;
import static com.calbezo.yingxuetang.account.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.SettingActivity;
import com.calbezo.yingxuetang.view.activity.UpdatePasswordActivity;
import com.calbezo.yingxuetang.view.activity.UpdatePhoneActivity;
import com.calbezo.yingxuetang.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The checks the account jobs rest on: empty fields, mismatches, wrong codes and passwords, the network gate. */
public class AccountRulesTest extends BackendTest {

    @Test
    public void loginNeedsBothFieldsTheRightPasswordAndAValidWeChatCode() throws Exception {
        String phone = newPhone();
        register(phone, "pw1234");
        // An empty password is refused at once: the toast is read with no waiting.
        LoginActivity login = login(phone, "");
        assertEquals(login.getString(R.string.notNullable), ShadowToast.getTextOfLatestToast());
        login = login(phone, "pw9999");
        // A wrong password is refused by the server, and the login screen stays open.
        toast("账号或密码错误");
        assertFalse(login.isFinishing());

        String code = server.weChat.grant("微信用户", 1);
        // The first callback with this code logs in; the cache is then cleared, so the second try
        // starts logged out.
        Activity first = start(WXEntryActivity.class, AccountJobsTest.weChatAnswers(code));
        waitUntil(first::isFinishing);
        VipUserCache.clearPreference(first);
        Activity again = start(WXEntryActivity.class, AccountJobsTest.weChatAnswers(code));
        // Sending the same code again is refused with the server's message; the entry activity
        // still finishes and no user is stored.
        toast("invalid code");
        assertTrue(again.isFinishing());
        assertEquals("0", VipUserCache.getUserId(again));
    }

    @Test
    public void registerChecksThePhoneTheFieldsAndTheCode() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        // An empty phone and a five-digit number are each refused without waiting, with different
        // messages.
        click(reg, R.id.tvGetSMSVCode);
        assertEquals(reg.getString(R.string.PhoneNotNull), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.etPhone, "12345");
        click(reg, R.id.tvGetSMSVCode);
        assertEquals(reg.getString(R.string.phoneOnError), ShadowToast.getTextOfLatestToast());

        String phone = newPhone();
        smsCode(reg, R.id.tvGetSMSVCode, R.id.etSMSVCode, phone);
        // Moves the main looper's clock 60 s ahead, long enough for the resend countdown to end
        // and the button label to return.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(reg, R.id.tvGetSMSVCode));
        // With a code typed but no password, registration is refused at once.
        click(reg, R.id.btnRegister);
        assertEquals(reg.getString(R.string.notNullable), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.etPwd, "pw1234");
        // A wrong code is refused with a toast that is waited for, and the cache stays logged out.
        type(reg, R.id.etSMSVCode, "000000x");
        click(reg, R.id.btnRegister);
        toast(reg.getString(R.string.vCodeError));
        assertEquals("0", VipUserCache.getUserId(reg));
    }

    @Test
    public void resetChecksThePhoneTheCodeAndTheNewPassword() throws Exception {
        UpdatePhoneActivity reset = start(UpdatePhoneActivity.class, new Intent().putExtra("Type", "FindPwd"));
        // The reset checks run in a fixed order, one refusal per tap: empty phone, bad phone,
        // empty code, empty new password, then the server.
        click(reset, R.id.btnOk);
        assertEquals(reset.getString(R.string.PhoneNotNull), ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2 fail the phone format check.
        type(reset, R.id.etPhone, "2345678901");
        click(reset, R.id.btnOk);
        assertEquals(reset.getString(R.string.phoneOnError), ShadowToast.getTextOfLatestToast());
        String phone = newPhone();
        type(reset, R.id.etPhone, phone);
        click(reset, R.id.btnOk);
        assertEquals(reset.getString(R.string.vCodeNotNull), ShadowToast.getTextOfLatestToast());
        smsCode(reset, R.id.btnGetVCode, R.id.etVCode, phone);
        click(reset, R.id.btnOk);
        assertEquals(reset.getString(R.string.newPwdNotNull), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.etPwd, "pw0000");
        click(reset, R.id.btnOk);
        // A fresh number from newPhone was not registered in this test, so the server refuses the
        // reset and the screen stays open.
        toast("该手机号尚未注册");
        assertFalse(reset.isFinishing());
    }

    @Test
    public void passwordChangeChecksTheFieldsAndTheOldPassword() throws Exception {
        register(newPhone(), "pw1234");
        UpdatePasswordActivity pwd = start(UpdatePasswordActivity.class, null);
        // With every field empty, the notNullable toast shows.
        click(pwd, R.id.btnOk);
        assertEquals(pwd.getString(R.string.notNullable), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.etOldPwd, "pw1234");
        // Typed key by key, a new password that begins with the old one stays whole.
        for (char c : "pw12345".toCharArray()) ((EditText) pwd.findViewById(R.id.etNewPwd)).append(String.valueOf(c));
        assertEquals("pw12345", text(pwd, R.id.etNewPwd));
        // A new password equal to the old one is refused before the confirm field is compared.
        type(pwd, R.id.etNewPwd, "pw1234");
        type(pwd, R.id.etAgainPwd, "pw1234");
        click(pwd, R.id.btnOk);
        assertEquals("新密码与旧密码不能相同", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.etNewPwd, "pw5678");
        // Next, the confirm field must match the new password.
        type(pwd, R.id.etAgainPwd, "pw5679");
        click(pwd, R.id.btnOk);
        assertEquals(pwd.getString(R.string.againPwdError), ShadowToast.getTextOfLatestToast());
        // Only when every local check passes does a wrong old password reach the server, which
        // refuses it.
        type(pwd, R.id.etOldPwd, "pw0000");
        type(pwd, R.id.etAgainPwd, "pw5678");
        click(pwd, R.id.btnOk);
        toast("原密码错误");
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void offlineTheEntriesAndLoginStayPut() {
        MainActivity main = start(MainActivity.class, null);
        // The network is removed after MainActivity has started, so only the taps below see it
        // offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(main, R.id.llMy);
        // Each entry is refused before anything starts: next is null and the network toast is
        // there without waiting.
        for (int entry : new int[]{R.id.civUser, R.id.allMyNotes, R.id.llMyOrders, R.id.llMyAnnal}) {
            click(main, entry);
            assertNull(next(main));
            assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        }
        SettingActivity setting = start(SettingActivity.class, null);
        for (int entry : new int[]{R.id.tvFeedback, R.id.tvAboutUs}) {
            click(setting, entry);
            assertNull(next(setting));
            assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        }
        // Offline, login fails at once with its own message, and the login screen stays open.
        LoginActivity login = login(newPhone(), "pw1234");
        assertEquals("登录失败，请检查网络环境！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
