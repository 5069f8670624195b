/*
 * Robolectric tests that drive the app's account screens and dialogs against an in-process
 * AppServer and its UserEndpoints. Each test opens activities through the Screens rule, types into
 * their fields and clicks their buttons. It then uses waitFor until the server's user objects or
 * the device's stored user (UserDataKt) show the change. Helpers build intents on the running
 * application, fill EditTexts and pass the Vaptcha check by signalling its JavaScript interface,
 * so that an SMS code is issued and can be read back from UserEndpoints. registered walks the
 * whole registration screen, while registered0 only adds a user on the server; Screens.signIn
 * makes either one the logged-in user.
 */
package de.solmemex.browser.activitys.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;


import de.solmemex.browser.R;
import de.solmemex.browser.activitys.hash.UpgradeHashActivity;
import de.solmemex.browser.js.VaptchaInterface;
import de.solmemex.browser.utils.MD5Util;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.AccountChangeDialog;
import de.solmemex.browser.views.dialog.AccountLockDialog;
import de.solmemex.browser.views.dialog.BindPhoneDialog;
import de.solmemex.browser.views.dialog.UnLoginDialog;
import de.solmemex.browser.views.dialog.CaptchaDialog;
import de.solmemex.browser.views.dialog.ExitDialog;
import de.solmemex.browser.views.dialog.RechargeWarnDialog;
import de.solmemex.browser.views.dialog.VaptchaDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.Rule;
import de.solmemex.browser.Screens;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.UserEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone-and-password account screens of earlier versions, and the photo upload. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Address given to server.addUser to get the inviter whose inviteCode is typed at
     * registration; the first test calls addUser with it again and expects the same user_id, so it
     * relies on a repeated address returning the same user.
     */
    private static final String INVITER = "0x1111111111111111111111111111111111111111";
    /**
     * Eleven digits pass the phone rule, unlike "12345", which the rule test expects to be refused
     * with tel_style_error.
     */
    private static final String PHONE = "13800138000";
    /**
     * Replaced before every test by the instance AppServer.start returns, so tests never share a
     * server reference across setups.
     */
    private AppServer server;
    private UserEndpoints users;
    /**
     * Every screen in these tests is opened through this rule, by open or, for a controller
     * already built, by add.
     */
    @Rule
    public final Screens screens = new Screens();

    /** The Qiniu upload manager is built when the application starts: the setting must be there first. */
    @BeforeClass
    public static void setting() {
        // The returned server is discarded here; the @Before method calls start again to get the
        // instance the tests use.
        AppServer.start();
    }

    /**
     * reset runs before each test and before any screen opens, so accounts, codes and request
     * counts are read after it.
     */
    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        users = UserEndpoints.get();
    }

    /**
     * Explicit intent with the Robolectric application as context, so it can be built before any
     * activity exists.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The id must name an EditText in the activity's layout; any other view type throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the SMS-code view and lets the captcha page pass, as its script does. */
    private static void captchaPass(Activity a, int smsView) {
        // The click opens the dialog, so the latest dialog must be the VaptchaDialog; if the click
        // showed none, the cast or the lookup fails.
        a.findViewById(smsView).performClick();
        VaptchaDialog dialog = (VaptchaDialog) ShadowDialog.getLatestDialog();
        // The signal goes through the object registered on the WebView under the name
        // "vaptchaInterface", the same path the page's script uses, with a pass signal and token
        // "vt-1".
        WebView web = dialog.findViewById(R.id.vaptchaWeb);
        ((VaptchaInterface) shadowOf(web).getJavascriptInterface("vaptchaInterface"))
                .signal("{\"signal\":\"pass\",\"data\":\"vt-1\"}");
    }

    /** An account registered through the register endpoint's rules, without the screens. */
    private AppServer.User registered(String phone, String password) throws Exception {
        // Uses the real register screen, so the account passes every client rule and the register
        // endpoint; the inviter is created on demand.
        RegisterActivity r = screens.open(RegisterActivity.class, intent(RegisterActivity.class));
        type(r, R.id.edRegisterTel, phone);
        captchaPass(r, R.id.tvGetSmsCode);
        // The code is issued asynchronously after the captcha passes, so the test polls until one
        // exists under the key the register screen requests with.
        waitFor(() -> users.code("1", phone) != null);
        type(r, R.id.edRegisterSmsCode, users.code("1", phone));
        type(r, R.id.edRegisterPassword, password);
        // Typed last, just before the click, so each field holds its value when the register
        // button reads them.
        type(r, R.id.edRegisterInviteCode, server.addUser(INVITER).inviteCode);
        r.findViewById(R.id.btnRegister).performClick();
        // The register screen finishes only on success, and only then can the account be read by
        // phone.
        waitFor(r::isFinishing);
        return users.account(phone);
    }

    @Test
    public void j118j115j114j094j119RegisterLoginEditProfileBindPhoneResetPassword() throws Exception {
        // Register: the account is stored with the password as the app hashes it.
        AppServer.User u = registered(PHONE, "secret1");
        // The server stores what the app sends, so this proves the password leaves the device as
        // its MD5 hash in UTF-8, not as plain text.
        assertEquals(MD5Util.md5encode("secret1", "UTF-8"), users.passwordHash(PHONE));
        assertEquals(server.addUser(INVITER).user_id, u.inviteId);

        // Login.
        LoginActivity login = screens.open(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edLoginAccount, PHONE);
        type(login, R.id.edLoginPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // The request shows the loading dialog with the login screen's text.
        assertEquals(login.getString(R.string.logging_in), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvLoadingMessage)).getText().toString());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The token the server issued for the account must become the stored token, and isLogined
        // must follow from it.
        assertEquals(u.token, UserDataKt.getToken());
        assertTrue(UserDataKt.isLogined());

        // Edit profile: the nickname.
        Intent edit = intent(EditUserInfoActivity.class).putExtra("editType", 10).putExtra("nickname", "");
        EditUserInfoActivity editor = screens.open(EditUserInfoActivity.class, edit);
        type(editor, R.id.edContent, "Alice");
        editor.findViewById(R.id.btnComplete).performClick();
        waitFor(editor::isFinishing);
        // u is the server's live user object, so the endpoint's change is seen here without a new
        // lookup.
        assertEquals("Alice", u.user_name);
        assertEquals("Alice", UserDataKt.getUser().getUser_name());

        // Bind a new phone (with AccountChangeDialog): password checked, code to the new phone.
        String newPhone = "13900139000";
        BindPhoneActivity bind = screens.open(BindPhoneActivity.class, intent(BindPhoneActivity.class).putExtra("oldPhone", PHONE));
        assertEquals(PHONE, ((TextView) bind.findViewById(R.id.tvOldPhone)).getText().toString());
        type(bind, R.id.edPhone, newPhone);
        type(bind, R.id.edPassword, "secret1");
        // Unlike registration, getting the bind code needs no captcha; the code is filed under
        // "bind" for the new phone, not the old one.
        bind.findViewById(R.id.tvGetCode).performClick();
        waitFor(() -> users.code("bind", newPhone) != null);
        type(bind, R.id.edSmsCode, users.code("bind", newPhone));
        bind.findViewById(R.id.btnBindPhone).performClick();
        // The bind button only raises AccountChangeDialog; the request is sent when its button is
        // clicked.
        AccountChangeDialog change = (AccountChangeDialog) ShadowDialog.getLatestDialog();
        change.getButton().performClick();
        waitFor(bind::isFinishing);
        assertEquals(newPhone, u.phone);
        assertEquals(newPhone, UserDataKt.getUser().getPhone());
        // After the move, the old phone no longer finds the account, so one account holds one
        // phone.
        assertNull(users.account(PHONE));

        // Reset the password of the new phone.
        RetrievePasswordActivity reset = screens.open(RetrievePasswordActivity.class, intent(RetrievePasswordActivity.class));
        type(reset, R.id.edRetriveTel, newPhone);
        // Password reset goes through the same captcha step as registration before a code is sent.
        captchaPass(reset, R.id.tvGetSmsCode);
        waitFor(() -> users.code("4", newPhone) != null);
        type(reset, R.id.edRetriveSmsCode, users.code("4", newPhone));
        type(reset, R.id.edRetrivePassword, "newpass1");
        type(reset, R.id.edRepeatPassword, "newpass1");
        reset.findViewById(R.id.btnRetrive).performClick();
        waitFor(reset::isFinishing);
        // The reset hash replaces the one from registration, so the new phone's account now
        // answers to "newpass1".
        assertEquals(MD5Util.md5encode("newpass1", "UTF-8"), users.passwordHash(newPhone));
    }

    /** The photo picked from the album goes to the upload host and its address becomes the head. */
    @Test
    public void j205j112AvatarPickedFromTheAlbumIsUploadedAndBecomesTheHead() throws Exception {
        AppServer.User u = registered(PHONE, "secret1");
        // Signing in stores u as the device's user, so UserInfoActivity shows its phone and the
        // upload can use its id.
        Screens.signIn(u);
        Application app = RuntimeEnvironment.getApplication();
        // The picked file is read from storage, so the permission is granted before the pick
        // result arrives.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        File photo = new File(app.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 bitmap compressed to JPEG at quality 80 gives a small real image file to
            // pick.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        UserInfoActivity info = screens.open(UserInfoActivity.class, intent(UserInfoActivity.class));
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.tvPhone)).getText().toString());
        info.findViewById(R.id.ivUserInfoSettingHead).performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.albumSelect).performClick();
        // Choosing the album starts an ACTION_PICK for result; receiveResult then hands the
        // photo's file URI back as if it had been picked.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The head URL is built from the upload host and a path holding the user's id, and it is
        // set once the upload has finished.
        waitFor(() -> u.headUrl.startsWith("https://img.cdn.example/odin/app/" + u.user_id + "/"));
        // The storage key is the URL without the host prefix, the same key the file was uploaded
        // under.
        String key = u.headUrl.substring("https://img.cdn.example/".length());
        // The stored bytes equal the file's bytes, so the photo is uploaded as picked, without
        // re-encoding.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), users.file(key));
        // The device's stored user is updated after the server, hence a separate wait.
        waitFor(() -> u.headUrl.equals(UserDataKt.getUser().getHeadUrl()));
    }

    @Test
    public void planBindBindsThePhoneThroughBindPhoneAndPassesTheResultOn() throws Exception {
        // setup runs the activity's creation, during which it starts BindPhoneActivity for result,
        // so the intent is already queued.
        ActivityController<PlanBindActivity> c = Robolectric.buildActivity(PlanBindActivity.class, intent(PlanBindActivity.class)).setup();
        screens.add(c);
        Intent next = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = screens.open(BindPhoneActivity.class, next);
        // No oldPhone extra was given, so the screen shows "--" in its place.
        assertEquals("--", ((TextView) bind.findViewById(R.id.tvOldPhone)).getText().toString());
        // Returning RESULT_OK from the bind screen makes PlanBindActivity finish with the same
        // result code.
        shadowOf(c.get()).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }

    @Test
    public void captchaPassesWhenTheBlockMeetsTheHole() {
        // A bare Activity with no intent is enough as the dialog's host.
        Activity host = screens.open(Activity.class, null);
        // One-element array so the lambda can set the flag.
        final boolean[] passed = {false};
        CaptchaDialog dialog = new CaptchaDialog(host, () -> passed[0] = true);
        dialog.show();
        // Slides the block onto the hole; the pass callback runs asynchronously, hence the wait.
        Screens.slide(dialog, true);
        waitFor(() -> passed[0]);
        // A pass also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void userModelRulesRefuseBadInputWithTheirMessage() throws Exception {
        RegisterActivity r = screens.open(RegisterActivity.class, intent(RegisterActivity.class));
        // Columns are phone, SMS code, password, invite code and the expected toast; each row
        // breaks one rule while the fields before it are valid, for example "abc" is too short and
        // gets not_enough_length.
        String[][] cases = {
                {"", "123456", "secret1", "INV", r.getString(R.string.tel_empty)},
                {"12345", "123456", "secret1", "INV", r.getString(R.string.tel_style_error)},
                {PHONE, "", "secret1", "INV", r.getString(R.string.input_sms_code)},
                {PHONE, "123456", "abc", "INV", r.getString(R.string.not_enough_length)},
                {PHONE, "123456", "secret1", "", r.getString(R.string.invitecode_empty)},
        };
        for (String[] c : cases) {
            type(r, R.id.edRegisterTel, c[0]);
            type(r, R.id.edRegisterSmsCode, c[1]);
            type(r, R.id.edRegisterPassword, c[2]);
            type(r, R.id.edRegisterInviteCode, c[3]);
            r.findViewById(R.id.btnRegister).performClick();
            // Waits for this row's own message, then clears toasts so the next row cannot match a
            // toast left over from this one.
            waitFor(() -> c[4].equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        RetrievePasswordActivity reset = screens.open(RetrievePasswordActivity.class, intent(RetrievePasswordActivity.class));
        type(reset, R.id.edRetriveTel, PHONE);
        type(reset, R.id.edRetriveSmsCode, "123456");
        type(reset, R.id.edRetrivePassword, "secret1");
        // The repeated password differs, so the screen refuses with pwd_different before any
        // request.
        type(reset, R.id.edRepeatPassword, "secret2");
        reset.findViewById(R.id.btnRetrive).performClick();
        waitFor(() -> reset.getString(R.string.pwd_different).equals(ShadowToast.getTextOfLatestToast()));
        // Neither endpoint was called, so every refusal above came from the client's rules.
        assertEquals(0, server.requests("/v3/user/register") + server.requests("/v3/user/reset/pass"));
        // The server side: a wrong password is refused at login.
        registered(PHONE, "secret1");
        LoginActivity login = screens.open(LoginActivity.class, intent(LoginActivity.class));
        type(login, R.id.edLoginAccount, PHONE);
        type(login, R.id.edLoginPassword, "wrong11");
        login.findViewById(R.id.btnLogin).performClick();
        // The server's refusal message is shown as a toast, and the login screen stays open.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void baseActivityTokenExpiredGoesToLogin() {
        // Added only on the server, then signed in, so no registration screen is involved.
        AppServer.User u = registered0();
        Screens.signIn(u);
        // The server's token now differs from the one stored on the device.
        u.token = "renewed-elsewhere";
        UpgradeHashActivity screen = screens.open(UpgradeHashActivity.class, intent(UpgradeHashActivity.class));
        // Opening the screen makes its request with the old token; the expired reply makes the
        // base activity start the login for result and log the user out.
        waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserDataKt.isLogined());
    }

    /** Logging out of the profile asks in ExitDialog first; confirmed, the stored user is gone and MainActivity opens. */
    @Test
    public void logoutAsksThenRemovesTheUser() {
        // The profile screen needs a signed-in user to show the logout button's effect.
        Screens.signIn(registered0());
        UserInfoActivity info = screens.open(UserInfoActivity.class, intent(UserInfoActivity.class));
        info.findViewById(R.id.btnLogout).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        // Opening ExitDialog alone changes nothing; the user is still logged in.
        assertTrue(UserDataKt.isLogined());
        exit.findViewById(R.id.tvExit).performClick();
        // The stored user is cleared asynchronously, and MainActivity is started as the next
        // screen.
        waitFor(() -> UserDataKt.getUser() == null);
        assertEquals(de.solmemex.browser.activitys.MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /** The recharge warning shows the bound ETH address, and changing it opens BindETHActivity. */
    @Test
    public void rechargeWarningShowsTheEthAddressAndOpensItsChange() {
        AppServer.User u = registered0();
        Screens.signIn(u);
        Activity host = screens.open(Activity.class, null);
        // The dialog reads the signed-in user's eth_address when it is shown.
        RechargeWarnDialog warn = new RechargeWarnDialog(host);
        warn.show();
        assertEquals(u.eth_address, ((TextView) warn.findViewById(R.id.tvWarnEth)).getText().toString());
        warn.findViewById(R.id.btnChangeEth).performClick();
        assertEquals(BindETHActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Opening the change screen also dismisses the warning.
        assertFalse(warn.isShowing());
    }

    /**
     * Reads the view's text; the view must be a TextView.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The lock notice says the account is locked; its button only closes it. */
    @Test
    public void accountLockDialogTellsTheLockAndCloses() {
        Activity host = screens.open(Activity.class, null);
        AccountLockDialog lock = new AccountLockDialog(host);
        lock.show();
        // The literal texts are compared as they stand.
        assertEquals("您的账号已被锁定", text(lock.findViewById(R.id.tipContent)));
        assertEquals("知道了", text(lock.getButton()));
        lock.getButton().performClick();
        assertFalse(lock.isShowing());
        // Closing starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** The not-logged-in notice leads to the login through its listener, which runs while the dialog still shows. */
    @Test
    public void unLoginDialogLeadsToLogin() {
        Activity host = screens.open(Activity.class, null);
        final boolean[] showingAtClick = {false};
        UnLoginDialog[] d = new UnLoginDialog[1];
        // The array lets the listener read the dialog it belongs to, which does not exist yet when
        // the lambda is written.
        d[0] = new UnLoginDialog(host, v -> {
            showingAtClick[0] = d[0].isShowing();
            host.startActivity(intent(LoginActivity.class));
        });
        d[0].show();
        assertEquals("您还未登录", text(d[0].findViewById(R.id.tipContent)));
        assertEquals("去登陆", text(d[0].getButton()));
        d[0].getButton().performClick();
        // The listener ran while the dialog still showed, and the dialog was dismissed afterwards.
        assertTrue(showingAtClick[0]);
        assertFalse(d[0].isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** MainActivity's bind-phone prompt opens BindPhoneActivity for result 1033 and closes. */
    @Test
    public void bindPhoneDialogOpensBindPhoneForItsResult() {
        MainActivity main = screens.open(MainActivity.class, intent(MainActivity.class));
        // Called directly, without the condition that would normally raise the prompt.
        main.alertBindPhoneDialog();
        BindPhoneDialog prompt = (BindPhoneDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.not_phone), text(prompt.findViewById(R.id.tipContent)));
        assertEquals(main.getString(R.string.bind_now), text(prompt.getButton()));
        prompt.getButton().performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        // The result comes back under request code 1033, with an empty oldPhone extra rather than
        // none.
        assertEquals(1033, next.requestCode);
        assertEquals("", next.intent.getStringExtra("oldPhone"));
    }

    /** From the profile, BindETHActivity binds the chosen local wallet at the stand-in and hands the address back. */
    @Test
    public void bindEthBindsTheChosenWalletAndTheProfileShowsIt() throws Exception {
        // All local wallets are removed first, so the one generated here is the only wallet and
        // the one the bind screen chooses.
        for (ETHWallet w : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(w.getId());
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        AppServer.User u = registered0();
        // An empty address makes the bind screen show "-" as the old one.
        u.eth_address = "";
        Screens.signIn(u);
        UserInfoActivity info = screens.open(UserInfoActivity.class, intent(UserInfoActivity.class));
        info.findViewById(R.id.viewEditETHUrl).performClick();
        ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
        BindETHActivity bind = screens.open(BindETHActivity.class, next.intent);
        assertEquals("-", text(bind.findViewById(R.id.tvOldEthUrl)));
        bind.findViewById(R.id.btnBindEth).performClick();
        waitFor(bind::isFinishing);
        assertEquals(wallet.address, u.eth_address);
        // The device stores the address with its first character replaced by "od": an address
        // "0x12ab" is shown as "odx12ab", while the server keeps the address as generated.
        String shown = "od" + wallet.address.substring(1);
        assertEquals(shown, UserDataKt.getUser().getEth_address());
        // Hands the bind screen's result code and intent to the profile, as the system would on
        // return.
        shadowOf(info).receiveResult(next.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals(shown, text(info.findViewById(R.id.tvETHUrl)));
    }

    private AppServer.User registered0() {
        // Adds a user straight to the server, under an address different from INVITER, without
        // driving any screen.
        return server.addUser("0x2222222222222222222222222222222222222222");
    }
}
