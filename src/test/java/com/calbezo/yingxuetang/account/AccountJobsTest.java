/*
 * Walks the account flows end to end through real activities and the test server. It covers the My
 * tab when logged out, registering, password and WeChat login, editing the profile, resetting a
 * forgotten password, and sending feedback from settings. Robolectric records started activities
 * instead of launching them, so each flow starts the next screen by hand from the intent the
 * previous one recorded. The static helpers type, smsCode, toast and login are shared with
 * AccountRulesTest, and server.lastCode supplies the code a user would read from the SMS.
 */
package com.calbezo.yingxuetang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbezo.yingxuetang.BackendTest;
import com.calbezo.yingxuetang.R;
import com.calbezo.yingxuetang.utils.VipUserCache;
import com.calbezo.yingxuetang.view.activity.AboutUsActivity;
import com.calbezo.yingxuetang.view.activity.AnnalActivity;
import com.calbezo.yingxuetang.view.activity.FeedbackActivity;
import com.calbezo.yingxuetang.view.activity.LoginActivity;
import com.calbezo.yingxuetang.view.activity.MainActivity;
import com.calbezo.yingxuetang.view.activity.MyCacheActivity;
import com.calbezo.yingxuetang.view.activity.MyNotesActivity;
import com.calbezo.yingxuetang.view.activity.MyOrdersActivity;
import com.calbezo.yingxuetang.view.activity.RegisterActivity;
import com.calbezo.yingxuetang.view.activity.SettingActivity;
import com.calbezo.yingxuetang.view.activity.SignUpDetailsActivity;
import com.calbezo.yingxuetang.view.activity.UpdateNicknameAndSchoolActivity;
import com.calbezo.yingxuetang.view.activity.UpdatePasswordActivity;
import com.calbezo.yingxuetang.view.activity.UpdatePhoneActivity;
import com.calbezo.yingxuetang.view.activity.UserInfoActivity;
import com.calbezo.yingxuetang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** The account jobs (JOBS.md 21-55) from the launcher against the backend stand-in, one flow each. */
public class AccountJobsTest extends BackendTest {

    /**
     * Replaces the whole text; the view must be an EditText or the cast fails.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * next pops the oldest recorded start, so each check sees only starts not read yet; null when
     * nothing was started.
     */
    static String nextClass(Activity a) {
        Intent i = next(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Waits up to ten seconds for exactly this text as the latest toast; if it already is, this
     * returns after one idle.
     */
    static void toast(String expected) throws Exception {
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code on the screen a and types it in, as the user reads it from the SMS. */
    static void smsCode(Activity a, int button, int codeField, String phone) throws Exception {
        // Every screen passed in must have a field with the id etPhone.
        type(a, R.id.etPhone, phone);
        click(a, button);
        toast("验证码已发送");
        // The code is read from the server's record for this phone only after the sent toast
        // confirmed the request.
        type(a, codeField, server.lastCode(phone));
    }

    static LoginActivity login(String phone, String pwd) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPwd, pwd);
        // Returns right after the click; callers wait for the toast that shows the outcome.
        click(login, R.id.btnLogin);
        return login;
    }

    /** The server page an AboutUsActivity started by intent shows: its title, then its text. */
    static String page(Intent intent) throws Exception {
        AboutUsActivity about = start(AboutUsActivity.class, intent);
        // The page text comes from the server, so the body field is polled until it is non-empty;
        // the version line is checked on every page.
        waitUntil(() -> text(about, R.id.tvAboutInfo).length() > 0);
        assertEquals("当前版本：V1.0", text(about, R.id.tvAppVersion));
        // Joined as title, colon, body, so one startsWith call can match the title and the start
        // of the body together.
        return text(about, R.id.tvAppTitle) + ": " + text(about, R.id.tvAboutInfo);
    }

    @Test
    public void myTabLoggedOutOpensLoginAndItsPages() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // Logged out, the My tab shows the login prompt and hides the VIP row.
        click(main, R.id.llMy);
        assertEquals("点击登录", text(main, R.id.tvUserName));
        assertEquals(View.GONE, main.findViewById(R.id.llUserVipInfo).getVisibility());
        click(main, R.id.civUser);
        assertEquals(LoginActivity.class.getName(), nextClass(main));
        // Notes and orders need a login: each tap starts LoginActivity and shows the login toast
        // instead.
        for (int gated : new int[]{R.id.allMyNotes, R.id.llMyOrders}) {
            click(main, gated);
            assertEquals(LoginActivity.class.getName(), nextClass(main));
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        }
        // Cache, history and settings open without a login.
        click(main, R.id.allMyCache);
        assertEquals(MyCacheActivity.class.getName(), nextClass(main));
        click(main, R.id.llMyAnnal);
        assertEquals(AnnalActivity.class.getName(), nextClass(main));
        click(main, R.id.llSetting);
        assertEquals(SettingActivity.class.getName(), nextClass(main));
        click(main, R.id.llKeFu);
        // Customer service and privacy open AboutUsActivity with server pages; page() starts that
        // activity from the recorded intent.
        assertTrue(page(next(main)).startsWith("客服中心: 客服电话"));
        click(main, R.id.llyssz);
        assertTrue(page(next(main)).startsWith("隐私政策: "));
    }

    @Test
    public void registerLogsInAndMyTabShowsTheUser() throws Exception {
        // Built through a controller so the activity can be paused and resumed after registration,
        // as when the user returns to it.
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        click(main, R.id.llMy);
        click(main, R.id.civUser);
        LoginActivity login = start(LoginActivity.class, next(main));
        click(login, R.id.tvRegister);
        // Tapping the register link finishes the login screen as it starts the register screen.
        assertTrue(login.isFinishing());
        RegisterActivity reg = start(RegisterActivity.class, next(login));
        String phone = newPhone();
        smsCode(reg, R.id.tvGetSMSVCode, R.id.etSMSVCode, phone);
        // The get-code button is disabled right after a code is sent; AccountRulesTest shows its
        // label returning after 60 s.
        assertFalse(reg.findViewById(R.id.tvGetSMSVCode).isEnabled());
        type(reg, R.id.etPwd, "pw1234");
        click(reg, R.id.btnRegister);
        toast("注册成功，已自动登录");
        assertTrue(reg.isFinishing());

        // The My tab is read only after MainActivity is paused and resumed, which is when it shows
        // the now logged-in user.
        mc.pause().resume();
        // The default nickname is the prefix plus the last four digits. For 13812345678,
        // substring(7) is 5678.
        assertEquals("用户：学员" + phone.substring(7), text(main, R.id.tvUserName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llUserVipInfo).getVisibility());
        click(main, R.id.llUserVipInfo);
        Intent vip = next(main);
        assertEquals(SignUpDetailsActivity.class.getName(), vip.getComponent().getClassName());
        // From the VIP row the Target extra is empty. CourseJobsTest sees a video id there when a
        // single paid video is bought.
        assertEquals("", vip.getStringExtra("Target"));
        click(main, R.id.allMyNotes);
        assertEquals(MyNotesActivity.class.getName(), nextClass(main));
        click(main, R.id.llMyOrders);
        assertEquals(MyOrdersActivity.class.getName(), nextClass(main));
        click(main, R.id.civUser);
        UserInfoActivity info = start(UserInfoActivity.class, next(main));
        assertEquals("学员" + phone.substring(7), text(info, R.id.tvUserName));
        assertEquals("男", text(info, R.id.tvUserSex));
        assertEquals(phone, text(info, R.id.tvUpdatePhone));
    }

    @Test
    public void passwordLoginAndTheLoginScreenLinks() throws Exception {
        String phone = newPhone();
        register(phone, "pw1234");
        // Clearing the stored user logs out locally while the account stays on the server, so the
        // next login is a real password check.
        VipUserCache.clearPreference(RuntimeEnvironment.getApplication());

        LoginActivity login = login(phone, "pw1234");
        toast("登录成功");
        assertTrue(login.isFinishing());
        // A user id other than "0" means logged in; "0" is what the cache holds after logout, as
        // the profile test checks.
        assertFalse(VipUserCache.getUserId(login).equals("0"));
        // A successful login also sends an app broadcast with action UpDateQA, found among the
        // broadcasts the shadow application recorded.
        assertTrue(shadowOf(login.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "UpDateQA".equals(i.getAction())));

        login = start(LoginActivity.class, null);
        EditText pwd = login.findViewById(R.id.etPwd);
        // Each tap on the eye icon flips the password field between two input types, and a second
        // tap brings back the first.
        click(login, R.id.ivPwdVisible);
        assertEquals(128, pwd.getInputType());
        click(login, R.id.ivPwdVisible);
        assertEquals(129, pwd.getInputType());
        click(login, R.id.tvUserAgreement);
        assertTrue(page(next(login)).startsWith("用户协议: "));
        type(login, R.id.etPhone, phone);
        // The find-password link carries the typed phone and Type FindPwd, the same extra
        // forgotPasswordResetsIt uses to start UpdatePhoneActivity in reset mode.
        click(login, R.id.tvFindPwd);
        Intent find = next(login);
        assertEquals("FindPwd", find.getStringExtra("Type"));
        assertEquals(phone, find.getStringExtra("accountPhone"));

        RegisterActivity reg = start(RegisterActivity.class, null);
        // From the register screen, the login link starts LoginActivity and finishes the register
        // screen.
        click(reg, R.id.tvLogin);
        assertEquals(LoginActivity.class.getName(), nextClass(reg));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void weChatLoginKeepsTheWeChatUserAndClosesLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.ivWXLogin);
        // The WeChat button only starts an intent for the WeChat app's package. Nothing runs there
        // in the test, so weChatAnswers supplies the reply.
        assertEquals("com.tencent.mm", next(login).getComponent().getPackageName());
        // The code returned by server.weChat.grant is the one the callback intent carries back to
        // the app.
        Intent back = weChatAnswers(server.weChat.grant("微信小林", 2));
        // The entry activity must be exported in the manifest, or the WeChat app could not start
        // it.
        assertTrue(login.getPackageManager().getActivityInfo(back.getComponent(), 0).exported);
        start(WXEntryActivity.class, back);
        // The callback completes the login that the login screen began, and the login screen then
        // finishes.
        waitUntil(login::isFinishing);
        assertEquals("微信小林", VipUserCache.getNickName(login));
        assertEquals("1", VipUserCache.getUserInfo(login).sex);
    }

    /**
     * WeChat's part: once the user agrees, WeChat's app calls the app's entry activity back with the auth code, signed as
     * the SDK checks. The app then asks WeChat's sign-in service, here the stand-in, for the user's profile.
     */
    static Intent weChatAnswers(String code) {
        // Set before the callback is built, so the entry activity's profile request goes to the
        // test server.
        System.setProperty("yingxuetang.weChatUrl", server.baseUrl());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle extras = new Bundle();
        // toBundle writes the response fields, the code included, into the extras under the SDK's
        // keys.
        resp.toBundle(extras);
        int sdk = 0x26000000;
        // The explicit component must name the entry activity, and the remaining extras are the
        // message fields the SDK reads from a WeChat callback.
        return new Intent().setClassName("com.calbezo.yingxuetang", "com.calbezo.yingxuetang.wxapi.WXEntryActivity")
                .putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, sdk, "com.tencent.mm"));
    }

    @Test
    public void profileEditsAvatarNicknameSexPhonePasswordThenLogout() throws Exception {
        String phone = newPhone(), newPhone = newPhone();
        register(phone, "pw1234");
        // Built through a controller so it can be paused and resumed to show edits made on other
        // screens.
        ActivityController<UserInfoActivity> ic = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = ic.get();

        click(info, R.id.llUpdateLogo);
        // Choosing the album starts a pick-for-result, answered with a content URI. That leads to
        // a second for-result start, the crop, answered with a 300x300 bitmap in the data extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        ShadowActivity shadow = shadowOf(info);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        toast("修改成功");
        // The cached avatar URL points at the server's upload path, so the cropped image was
        // uploaded.
        assertTrue(VipUserCache.getUserIcon(info).startsWith(server.baseUrl() + "/uploadFile/u"));

        click(info, R.id.llUpdateSex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSexWomen).performClick();
        // The sex label changes only after the server answers, so it is polled.
        waitUntil(() -> text(info, R.id.tvUserSex).equals("女"));
        assertEquals("1", VipUserCache.getUserInfo(info).sex);

        click(info, R.id.llUpdateNickName);
        UpdateNicknameAndSchoolActivity nick = start(UpdateNicknameAndSchoolActivity.class, next(info));
        // The nickname screen opens prefilled with the current default nickname.
        assertEquals("学员" + phone.substring(7), text(nick, R.id.etUpdateString));
        type(nick, R.id.etUpdateString, "小雨");
        click(nick, R.id.btnSave);
        // Saving finishes the nickname screen once the server accepts the change.
        waitUntil(nick::isFinishing);

        click(info, R.id.llUpdatePhone);
        UpdatePhoneActivity change = start(UpdatePhoneActivity.class, next(info));
        // The code is requested for, and checked against, the new phone number.
        smsCode(change, R.id.btnGetVCode, R.id.etVCode, newPhone);
        click(change, R.id.btnOk);
        toast("修改成功");

        click(info, R.id.llUpdatePwd);
        UpdatePasswordActivity pwd = start(UpdatePasswordActivity.class, next(info));
        type(pwd, R.id.etOldPwd, "pw1234");
        type(pwd, R.id.etNewPwd, "pw5678");
        type(pwd, R.id.etAgainPwd, "pw5678");
        click(pwd, R.id.btnOk);
        toast("密码修改成功");
        assertTrue(pwd.isFinishing());

        // The new nickname and phone appear only after the profile screen is paused and resumed.
        ic.pause().resume();
        assertEquals("小雨", text(info, R.id.tvUserName));
        assertEquals(newPhone, text(info, R.id.tvUpdatePhone));
        click(info, R.id.btnSignOut);
        toast("退出成功！");
        assertTrue(info.isFinishing());
        assertEquals("0", VipUserCache.getUserId(info));
        // Logging in with the new phone and the new password, then reading the nickname back,
        // shows all three edits were kept on the server.
        login(newPhone, "pw5678");
        toast("登录成功");
        assertEquals("小雨", VipUserCache.getNickName(info));
    }

    @Test
    public void forgotPasswordResetsIt() throws Exception {
        String phone = newPhone();
        register(phone, "pw1234");
        // Type FindPwd puts UpdatePhoneActivity into reset mode, in which it also shows a password
        // field.
        UpdatePhoneActivity reset = start(UpdatePhoneActivity.class, new Intent().putExtra("Type", "FindPwd"));
        smsCode(reset, R.id.btnGetVCode, R.id.etVCode, phone);
        type(reset, R.id.etPwd, "pw0000");
        // A wrong code is tried first; the real one from lastCode is then typed over it.
        type(reset, R.id.etVCode, "000000x");
        click(reset, R.id.btnOk);
        toast("验证码错误");
        type(reset, R.id.etVCode, server.lastCode(phone));
        click(reset, R.id.btnOk);
        toast("密码重置成功");
        assertTrue(reset.isFinishing());
        // Logging in with the new password shows the reset reached the server.
        login(phone, "pw0000");
        toast("登录成功");
    }

    @Test
    public void settingsSendFeedbackAndShowAbout() throws Exception {
        register(newPhone(), "pw1234");
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.tvAboutUs);
        assertTrue(page(next(setting)).startsWith("关于我们: 本应用"));
        click(setting, R.id.tvFeedback);
        FeedbackActivity feedback = start(FeedbackActivity.class, next(setting));
        RecyclerView types = feedback.findViewById(R.id.rvFeedbackType);
        // Measured and laid out at 1080x600 so the RecyclerView attaches child views; with no
        // layout pass it has no children and getChildAt(1) would return null.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 600);
        // Picks the second feedback type.
        types.getChildAt(1).performClick();
        type(feedback, R.id.etContentDescription, "希望增加夜间模式");
        click(feedback, R.id.btnSendFeedback);
        // The success dialog appears only after the server answers, so the check waits for a
        // dialog that has the confirm button.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit_sure) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("反馈成功", ((TextView) done.findViewById(R.id.tv_dialog_quit_title)).getText().toString());
        done.findViewById(R.id.tv_quit_sure).performClick();
        // Confirming the success dialog finishes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
}
