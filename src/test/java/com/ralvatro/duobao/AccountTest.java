/*
 * Drives the mine tab's activities under Robolectric. start builds and sets up one activity and
 * idles briefly, and the await helpers poll Host.idleUntil up to WAIT for a started intent, a
 * toast or any condition. Started activities are only recorded, not launched, so a test takes each
 * intent an activity started, starts the next screen from it, and feeds results back with
 * receiveResult to check how each step closes. Server-side effects are read back through
 * Host.server(), and the session through UserInfoStore.
 */
package com.ralvatro.duobao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvatro.duobao.activity.CropImageActivity;
import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.activity.WebViewActivity;
import com.ralvatro.duobao.activity.mine.AddressListActivity;
import com.ralvatro.duobao.activity.mine.LoginActivity;
import com.ralvatro.duobao.activity.mine.LuckyRecordActivity;
import com.ralvatro.duobao.activity.mine.ModifyNameActivity;
import com.ralvatro.duobao.activity.mine.ModifyPasswordActivity;
import com.ralvatro.duobao.activity.mine.ModifyPhoneActivity;
import com.ralvatro.duobao.activity.mine.PersonalInfoActivity;
import com.ralvatro.duobao.activity.mine.RecordListActivity;
import com.ralvatro.duobao.activity.mine.RedPacketActivity;
import com.ralvatro.duobao.activity.mine.RegisterCodeActivity;
import com.ralvatro.duobao.activity.mine.RegisterPhoneActivity;
import com.ralvatro.duobao.activity.mine.RegisterSetPasswordActivity;
import com.ralvatro.duobao.activity.mine.ResetPasswordActivity;
import com.ralvatro.duobao.activity.mine.SetActivity;
import com.ralvatro.duobao.store.UserInfoStore;
import com.umeng.message.PushAgent;
import com.umeng.message.a.a_2;

import org.json.JSONObject;
import com.ralvatro.duobao.widget.ptr.PtrRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotification;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account, settings and push (A1-A7, S3): each job from the mine tab's screens against the shop
 * server stand-in, with the checks these jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The limit passed to every Host.idleUntil call in the helpers below; a condition still unmet
     * by then fails its assertion.
     */
    private static final long WAIT = 15000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.freshServer();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Runs the activity through its whole setup lifecycle from the given intent, then idles so
        // work it posted can run before the test reads views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Host.idle(100);
        return activity;
    }

    private MainActivity mineTab() {
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        Host.idle(300);
        // Empties the started-activity queue so that later awaitStarted calls only see intents
        // caused by the test's own clicks.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main screen started on its own
        }
        return main;
    }

    /** Runs the app until it starts an activity that the test accepts (others are dropped). */
    private Intent awaitStarted(Predicate<Intent> which) {
        // found is a one-slot array because the lambda cannot assign a local; once it is set, the
        // condition stays true and the wait ends.
        final Intent[] found = new Intent[1];
        assertTrue("no such activity started", Host.idleUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && which.test(i)) {
                found[0] = i;
            }
            return found[0] != null;
        }, WAIT));
        return found[0];
    }

    private Intent awaitStarted(Class<?> cls) {
        // Matches an explicit component by class name, so implicit intents such as pick, crop,
        // camera or call never match here and use the predicate form instead.
        return awaitStarted(i -> i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared on each poll; if the wait runs out, the message
        // reports the last one seen.
        assertTrue("toast " + text + ", saw " + ShadowToast.getTextOfLatestToast(),
                Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), WAIT));
    }

    private static void await(java.util.concurrent.Callable<Boolean> condition) {
        assertTrue(Host.idleUntil(condition, WAIT));
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void a1LoginFromTheMineTabChecksThePhoneAndShowsAWrongPassword() {
        // While logged out, this button on the mine tab is what leads to the login screen.
        mineTab().findViewById(R.id.btn_getCode).performClick();
        LoginActivity login = start(LoginActivity.class, awaitStarted(LoginActivity.class));
        View submit = login.findViewById(R.id.login_submit_text);
        assertFalse(submit.isEnabled());

        // the button stays off until the phone is a mobile number and the password 6 to 20 long
        type(login, R.id.login_input_phone_edit, "12800138000");
        // A valid password alone is not enough: the first phone number is refused by the format
        // check.
        type(login, R.id.login_input_password_edit, "123456");
        assertFalse(submit.isEnabled());
        type(login, R.id.login_input_phone_edit, "13800138000");
        type(login, R.id.login_input_password_edit, "12345");
        assertFalse(submit.isEnabled());
        type(login, R.id.login_input_password_edit, "654321");
        assertTrue(submit.isEnabled());
        submit.performClick();
        awaitToast("密码错误");
        assertFalse(UserInfoStore.isLoggedIn());
        assertFalse(login.isFinishing());

        // The correct password padded with spaces still logs in, so the spaces are dropped before
        // the check.
        type(login, R.id.login_input_password_edit, " 123456 ");
        submit.performClick();
        await(login::isFinishing);
        assertEquals(app.getString(R.string.label_title_sign_success), ShadowToast.getTextOfLatestToast());
        assertEquals("10001", UserInfoStore.getUserId());
        // The stored token must be the very one the server holds for member 10001.
        assertEquals(Host.server().member("10001").get("tokenCode").getAsString(), UserInfoStore.getTokenCode());
    }

    @Test
    public void a2QqAndWechatLoginMakeAndSaveAMember() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_third_qq_icon).performClick();
        await(login::isFinishing);
        String qqUser = UserInfoStore.getUserId();
        assertTrue(Host.server().member(qqUser).get("nickName").getAsString().startsWith("QQ用户"));
        assertNotEquals("10001", qqUser);

        // Logging out between providers makes the second sign-in start without a session, so it
        // gets a member of its own.
        UserInfoStore.logout();
        login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_third_wechat_icon).performClick();
        await(login::isFinishing);
        String wechatUser = UserInfoStore.getUserId();
        assertTrue(Host.server().member(wechatUser).get("nickName").getAsString().startsWith("微信用户"));
        assertNotEquals(qqUser, wechatUser);

        // the register screen's icons sign in the same way once the agreement is ticked
        UserInfoStore.logout();
        RegisterPhoneActivity register = start(RegisterPhoneActivity.class, new Intent(app, RegisterPhoneActivity.class));
        ((CheckBox) register.findViewById(R.id.user_agreement_box)).setChecked(true);
        register.findViewById(R.id.user_login_qq_icon).performClick();
        await(register::isFinishing);
        // 35 is the result code with which the sign-up screens tell the screens beneath them to
        // close. The QQ icon here returns the QQ member made above, since the ids match.
        assertEquals(35, shadowOf(register).getResultCode());
        assertEquals(qqUser, UserInfoStore.getUserId());
    }

    @Test
    public void a3RegisterWithPhoneSmsCodeAndPasswordRefusingAWrongCode() throws Exception {
        String phone = "13900000001";
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_register_text).performClick();
        Intent toPhone = awaitStarted(RegisterPhoneActivity.class);
        RegisterPhoneActivity phoneStep = start(RegisterPhoneActivity.class, toPhone);
        type(phoneStep, R.id.common_input_edit, "13800138000");
        phoneStep.findViewById(R.id.common_check_button).performClick();
        // The agreement check runs before any request, so this toast is read at once without
        // idling.
        assertEquals("请先阅读注册协议，并同意...", ShadowToast.getTextOfLatestToast());
        ((CheckBox) phoneStep.findViewById(R.id.user_agreement_box)).setChecked(true);
        phoneStep.findViewById(R.id.common_check_button).performClick();
        // The first number already belongs to member 10001, so the server refuses to register it
        // again.
        awaitToast(app.getString(R.string.login_account_registered));

        type(phoneStep, R.id.common_input_edit, phone);
        phoneStep.findViewById(R.id.common_check_button).performClick();
        Intent toCode = awaitStarted(RegisterCodeActivity.class);
        assertEquals(phone, toCode.getStringExtra("extra_phone"));
        // Reads the code the server generated for this phone with type "01". The next step types
        // any other four-digit value, so the refusal is certain.
        String code = Host.server().smsCode(phone, "01");
        assertNotNull(code);

        RegisterCodeActivity codeStep = start(RegisterCodeActivity.class, toCode);
        type(codeStep, R.id.common_check_edit, code.equals("0000") ? "1111" : "0000");
        codeStep.findViewById(R.id.common_button).performClick();
        awaitToast("验证码错误");
        type(codeStep, R.id.common_check_edit, code);
        codeStep.findViewById(R.id.common_button).performClick();
        Intent toPassword = awaitStarted(RegisterSetPasswordActivity.class);
        // The password step must receive the member id the server created for the new phone.
        assertEquals(Host.server().memberId(phone), toPassword.getStringExtra("extra_userid"));

        RegisterSetPasswordActivity passwordStep = start(RegisterSetPasswordActivity.class, toPassword);
        // A three-character password is refused on the spot with the hint toast, and six
        // characters pass.
        type(passwordStep, R.id.user_info_nickname_edit, "abc");
        passwordStep.findViewById(R.id.common_submit_button).performClick();
        assertEquals(app.getString(R.string.complete_userinfo_password_hint), ShadowToast.getTextOfLatestToast());
        type(passwordStep, R.id.user_info_nickname_edit, "abcdef");
        passwordStep.findViewById(R.id.common_submit_button).performClick();
        await(passwordStep::isFinishing);
        assertEquals(35, shadowOf(passwordStep).getResultCode());
        assertEquals(Host.server().memberId(phone), UserInfoStore.getUserId());

        // result 35 closes the whole chain, login included
        shadowOf(codeStep).receiveResult(toPassword, 35, shadowOf(passwordStep).getResultIntent());
        assertTrue(codeStep.isFinishing());
        shadowOf(phoneStep).receiveResult(toCode, 35, shadowOf(codeStep).getResultIntent());
        assertTrue(phoneStep.isFinishing());
        shadowOf(login).receiveResult(toPhone, 35, shadowOf(phoneStep).getResultIntent());
        assertTrue(login.isFinishing());
        // Logging in with the new password yields the same member, which shows the password was
        // stored.
        assertEquals(UserInfoStore.getUserId(), Host.login(phone, "abcdef").getUserId());
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        assertEquals(phone, text(info, R.id.phone_text));
    }

    @Test
    public void a4ForgotPasswordSetsANewOne() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        login.findViewById(R.id.login_forgot_password_text).performClick();
        Intent toForgot = awaitStarted(ModifyPasswordActivity.class);
        ModifyPasswordActivity forgot = start(ModifyPasswordActivity.class, toForgot);
        type(forgot, R.id.mobile_input, "13900000003");
        forgot.findViewById(R.id.send_passcode).performClick();
        awaitToast("该手机号未注册");
        // A refused number must not leave a type "03" code behind on the server.
        assertNull(Host.server().smsCode("13900000003", "03"));

        type(forgot, R.id.mobile_input, "13800138000");
        forgot.findViewById(R.id.send_passcode).performClick();
        await(() -> Host.server().smsCode("13800138000", "03") != null);
        // The send button turns off once a code has gone out.
        await(() -> !forgot.findViewById(R.id.send_passcode).isEnabled());

        type(forgot, R.id.password_input, Host.server().smsCode("13800138000", "03"));
        forgot.findViewById(R.id.next_step).performClick();
        Intent toReset = awaitStarted(ResetPasswordActivity.class);
        assertEquals("10001", toReset.getStringExtra("extra_userid"));

        ResetPasswordActivity reset = start(ResetPasswordActivity.class, toReset);
        type(reset, R.id.user_info_nickname_edit, "654321");
        reset.findViewById(R.id.common_submit_button).performClick();
        await(reset::isFinishing);
        assertEquals(35, shadowOf(reset).getResultCode());
        assertEquals("10001", UserInfoStore.getUserId());
        // As in registration, result 35 closes the forgot-password screen too.
        shadowOf(forgot).receiveResult(toReset, 35, shadowOf(reset).getResultIntent());
        assertTrue(forgot.isFinishing());
        // The new password now logs member 10001 in.
        assertEquals("10001", Host.login("13800138000", "654321").getUserId());
    }

    @Test
    public void a5PersonalInfoChangesAvatarNicknameAndPhone() throws Exception {
        Host.login("13800138000", "123456");
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(app, PersonalInfoActivity.class));
        String nick = Host.server().member("10001").get("nickName").getAsString();
        assertEquals("10001", text(info, R.id.account_text));
        assertEquals(nick, text(info, R.id.name_text));
        assertEquals("13800138000", text(info, R.id.phone_text));

        // nickname: 4..12 by weight (a Chinese character counts 2); the field cuts at 12
        info.findViewById(R.id.name_row).performClick();
        Intent toName = awaitStarted(ModifyNameActivity.class);
        ModifyNameActivity name = start(ModifyNameActivity.class, toName);
        assertEquals(nick, text(name, R.id.input_field));
        // "abc" weighs 3, under the lower limit of 4, so the toast appears without a request.
        type(name, R.id.input_field, "abc");
        name.findViewById(R.id.action_text).performClick();
        assertEquals(app.getString(R.string.message_nickname_length), ShadowToast.getTextOfLatestToast());
        // Seven characters of weight 2 weigh 14, so the field keeps the first six, weighing 12,
        // which is also a valid length to save.
        type(name, R.id.input_field, "一二三四五六七");
        assertEquals("一二三四五六", text(name, R.id.input_field));
        name.findViewById(R.id.action_text).performClick();
        await(name::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        assertEquals("一二三四五六", Host.server().member("10001").get("nickName").getAsString());
        // The info screen picks up the new name only through this returned result, as the system
        // would deliver it.
        shadowOf(info).receiveResult(toName, Activity.RESULT_OK, null);
        await(() -> "一二三四五六".equals(text(info, R.id.name_text)));

        // phone: SMS code type 04
        info.findViewById(R.id.phone_row).performClick();
        Intent toPhone = awaitStarted(ModifyPhoneActivity.class);
        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class, toPhone);
        type(phone, R.id.mobile_input, "13900000002");
        phone.findViewById(R.id.send_passcode).performClick();
        await(() -> Host.server().smsCode("13900000002", "04") != null);
        type(phone, R.id.password_input, Host.server().smsCode("13900000002", "04"));
        phone.findViewById(R.id.action_text).performClick();
        await(phone::isFinishing);
        assertEquals("13900000002", Host.server().member("10001").get("phone").getAsString());
        shadowOf(info).receiveResult(toPhone, Activity.RESULT_OK, null);
        await(() -> "13900000002".equals(text(info, R.id.phone_text)));

        // avatar: album pick, crop to 300x300, upload, member/icon
        String oldIcon = Host.server().member("10001").get("icon").getAsString();
        // A plain 640x480 JPEG in the cache directory is the photo the album pick returns.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        info.findViewById(R.id.avatar_row).performClick();
        // The idle lets the avatar chooser appear before its buttons are clicked.
        Host.idle(600);
        info.findViewById(R.id.pick_album).performClick();
        Intent pick = awaitStarted(i -> Intent.ACTION_PICK.equals(i.getAction()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toCrop = awaitStarted(i -> "com.android.camera.action.CROP".equals(i.getAction()));
        // the crop is written to a file of its own, not over the picked photo
        assertNotEquals(photo.getPath(), ((Uri) toCrop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Starting CropImageActivity with a copy of the crop intent lets it read the same extras,
        // including its output file.
        CropImageActivity crop = start(CropImageActivity.class, new Intent(toCrop));
        crop.findViewById(R.id.crop_confirm).performClick();
        await(crop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(info).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Waits for the upload to change the icon on the server, then for the local store to hold
        // that same value.
        await(() -> !oldIcon.equals(Host.server().member("10001").get("icon").getAsString()));
        String icon = Host.server().member("10001").get("icon").getAsString();
        await(() -> icon.equals(UserInfoStore.getIcon()));

        // or a photo from the camera, cropped the same way
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.avatar_row).performClick();
        Host.idle(600);
        info.findViewById(R.id.take_photo).performClick();
        Intent camera = awaitStarted(i -> MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app picks the capture file; the test writes the JPEG there itself, creating its
        // folder first.
        new File(output.getPath()).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cropPhoto = awaitStarted(i -> "com.android.camera.action.CROP".equals(i.getAction()));
        // The camera photo is cropped in place: the crop's data is the capture file itself.
        assertEquals(output.getPath(), cropPhoto.getData().getPath());
    }

    @Test
    public void a6SettingsCachePushPagesAndLogoutClearingTheSession() throws Exception {
        Host.login("13800138000", "123456");
        File cached = new File(app.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 40960 bytes, which the settings screen shows as 40.00KB because 40960 / 1024 = 40.
            out.write(new byte[40960]);
        }
        SetActivity set = start(SetActivity.class, new Intent(app, SetActivity.class));
        assertEquals("40.00KB", text(set, R.id.id_cache_size));
        set.findViewById(R.id.id_cache_layout).performClick();
        Host.clickInDialog(app.getString(R.string.dialog_ok));
        assertEquals("0kb", text(set, R.id.id_cache_size));
        assertFalse(cached.exists());

        CheckBox push = set.findViewById(R.id.id_msg_notify);
        assertTrue(push.isChecked());
        // Push starts on; the click writes pushStatus "1" to the server and to the local store.
        push.performClick();
        await(() -> "1".equals(Host.server().member("10001").get("pushStatus").getAsString()));
        assertEquals("1", UserInfoStore.getPushStatus());

        set.findViewById(R.id.id_about_us).performClick();
        assertEquals("http://www.app.example/settings/aboutUs.html",
                awaitStarted(WebViewActivity.class).getStringExtra("web_url"));
        set.findViewById(R.id.user_agreement_text).performClick();
        assertEquals("http://www.app.example/settings/agreements.html",
                awaitStarted(WebViewActivity.class).getStringExtra("web_url"));

        set.findViewById(R.id.id_logout).performClick();
        Host.clickInDialog(app.getString(R.string.dialog_ok));
        // Confirming logout finishes settings and empties the whole user_info preferences file,
        // not just the token.
        assertTrue(set.isFinishing());
        assertFalse(UserInfoStore.isLoggedIn());
        assertEquals("", UserInfoStore.getTokenCode());
        assertEquals("", UserInfoStore.getNickName());
        assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
        SetActivity again = start(SetActivity.class, new Intent(app, SetActivity.class));
        // A new settings screen hides logout once no one is logged in.
        assertEquals(View.GONE, again.findViewById(R.id.id_logout).getVisibility());
    }

    @Test
    public void a6VersionCheckDownloadsANewVersionAndAForcedOneExitsOnCancel() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SetActivity set = start(SetActivity.class, new Intent(app, SetActivity.class));
        set.findViewById(R.id.id_version_layout).performClick();
        // With no newer version published, the check only shows a toast.
        awaitToast("已是最新版本!");

        byte[] apk = new byte[50000];
        // The 50000-byte body is what the download dialog counts: its max and its progress must
        // both reach that length.
        Host.server().publishVersion("2", "2.0", "1", apk);
        set.findViewById(R.id.id_version_layout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.new_update_version) + "2.0",
                ((TextView) update.findViewById(R.id.alertTitle)).getText().toString());
        update.findViewById(R.id.buttonDefaultPositive).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        ProgressBar progress = download.findViewById(R.id.progress);
        await(() -> progress.getMax() == apk.length && progress.getProgress() == apk.length);
        await(() -> !download.isShowing());
        // a package that is not this app (another name or signature) is deleted, not installed
        assertFalse(new File(Environment.getExternalStorageDirectory(), "dadudu_2.0.apk").exists());

        // After this version's dialog is cancelled, settings must finish, which is what a forced
        // update does when refused.
        Host.server().publishVersion("3", "3.0", "2", apk);
        set.findViewById(R.id.id_version_layout).performClick();
        // Requiring a dialog other than the download one keeps the earlier dialog from satisfying
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != download && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonDefaultNegative).performClick();
        Host.idle(100);
        assertTrue(set.isFinishing());
    }

    @Test
    public void a7MineTabShowsTheMemberOpensEntriesAndAsksForLogin() throws Exception {
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_logged_out_layout).getVisibility());
        // a pull while logged out ends
        View refresh = main.findViewById(R.id.mine_logged_out_layout);
        // Walks up from a view inside the mine page to the nearest PtrRefreshLayout ancestor; the
        // loop assumes such an ancestor exists.
        while (!(refresh instanceof PtrRefreshLayout)) {
            refresh = (View) refresh.getParent();
        }
        ((PtrRefreshLayout) refresh).autoRefresh();
        Host.idle(3000);
        assertFalse(((PtrRefreshLayout) refresh).isRefreshing());
        // While logged out, a member-only entry opens login instead, whereas settings opens
        // directly.
        main.findViewById(R.id.mine_my_red_packet_layout).performClick();
        awaitStarted(LoginActivity.class);
        main.findViewById(R.id.mine_settings_button).performClick();
        awaitStarted(SetActivity.class);

        Host.login("13800138000", "123456");
        // The tab is opened again after login so that it loads the member's data.
        main = mineTab();
        JsonObject member = Host.server().member("10001");
        MainActivity shown = main;
        // shown is an effectively final copy of main for the lambda; the balance text appears once
        // the member data has loaded.
        await(() -> member.get("amount").getAsString().equals(text(shown, R.id.account)));
        assertEquals(member.get("nickName").getAsString(), text(main, R.id.name));
        assertEquals(View.GONE, main.findViewById(R.id.mine_logged_out_layout).getVisibility());

        main.findViewById(R.id.mine_my_red_packet_layout).performClick();
        awaitStarted(RedPacketActivity.class);
        main.findViewById(R.id.mine_my_address_layout).performClick();
        awaitStarted(AddressListActivity.class);
        main.findViewById(R.id.mine_my_record_lucky_button).performClick();
        awaitStarted(LuckyRecordActivity.class);
        // each record button opens RecordListActivity on the tab it names
        int[] buttons = {R.id.mine_my_record_button3, R.id.mine_my_record_button1, R.id.mine_my_record_button2};
        // Buttons and labels pair by index: button3 must open tab 0, button1 tab 1 and button2 tab
        // 2, and each button's text must be that tab's label.
        int[] tabs = {R.string.record_tab_wait, R.string.record_tab_get, R.string.record_tab_all};
        for (int tab = 0; tab < 3; tab++) {
            main.findViewById(buttons[tab]).performClick();
            assertEquals(tab, awaitStarted(RecordListActivity.class).getIntExtra("extra_data", -1));
            assertEquals(app.getString(tabs[tab]), text(main, buttons[tab]));
        }
        main.findViewById(R.id.mine_profile_layout).performClick();
        awaitStarted(PersonalInfoActivity.class);
        main.findViewById(R.id.mine_my_help_layout).performClick();
        assertEquals("http://help.example/settings/helpCenter.html",
                awaitStarted(WebViewActivity.class).getStringExtra("web_url"));

        main.findViewById(R.id.mine_call_service_layout).performClick();
        // The service row asks before calling, and accepting starts an ACTION_CALL intent with the
        // service number.
        Host.clickInDialog(app.getString(R.string.string_make_phone_call));
        Intent call = awaitStarted(i -> Intent.ACTION_CALL.equals(i.getAction()));
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void s3PushBindsTheUserAliasAndHandlesAMessageAndItsClick() throws Exception {
        Host.login("13800138000", "123456");
        start(MainActivity.class, new Intent(app, MainActivity.class));
        PushAgent agent = PushAgent.a(app);
        // The alias is bound only once a member is logged in; the wait ends when it equals member
        // 10001.
        await(() -> "10001".equals(agent.getAlias("user")));
        assertNotNull(agent.o());

        // A notification message whose click, by its body, opens LuckyRecordActivity by class
        // name.
        a_2 message = new a_2(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"ticker\":\"中奖\",\"title\":\"中奖通知\",\"text\":\"您获得了商品\",\"after_open\":\"go_activity\","
                + "\"activity\":\"" + LuckyRecordActivity.class.getName() + "\"}}"));
        agent.getMessageHandler().a(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Handling the message posts exactly one notification carrying the body's title and text.
        assertEquals(1, shadowOf(manager).size());
        ShadowNotification shown = shadowOf(shadowOf(manager).getAllNotifications().get(0));
        assertEquals("中奖通知", shown.getContentTitle().toString());
        assertEquals("您获得了商品", shown.getContentText().toString());

        // Handling the click must start the activity named in the body.
        agent.getNotificationClickHandler().handleMessage(app, message);
        awaitStarted(LuckyRecordActivity.class);

        UserInfoStore.logout();
        // Logging out removes the user alias again.
        assertNull(agent.getAlias("user"));
    }
}
