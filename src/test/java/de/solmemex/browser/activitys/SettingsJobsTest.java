/*
 * Robolectric tests that drive the browser's settings, notice, web page, pay, licence-request and
 * share screens against an in-process app server. Before each test, setup starts the server,
 * resets it and clears the recorded shares. Helpers sign a user in, open screens through the
 * Screens rule, and follow the intent a screen started to reach the next screen. Most tests trace
 * one user job from a tap to a server-side record or a result code. The rest check that a refusal
 * rule holds. The field mine is only set by mineTab, so a test must call mineTab before reading
 * it.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.center.ProPlanActivity;
import de.solmemex.browser.activitys.center.RequestLicenceActivity;
import de.solmemex.browser.activitys.center.TurnVipActivity;
import de.solmemex.browser.activitys.order.OdinPayActivity;
import de.solmemex.browser.activitys.order.WechartPayActivity;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.js.AppJs;
import de.solmemex.browser.js.PayJs;
import de.solmemex.browser.js.VaptchaInterface;
import de.solmemex.browser.units.BrowserUnit;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.TurnVipSuccessDialog;
import de.solmemex.browser.views.dialog.VaptchaDialog;
import de.solmemex.browser.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import de.solmemex.browser.Screens;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.LicenceEndpoints;
import standin.SettingsEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, notices, web pages with their JS bridges, pay pages, licence requests and sharing. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Wallet address of the signed-in user in most tests. The server's user, order and licence
     * records are keyed by it, so helpers and assertions must pass this same value.
     */
    private static final String ME = "0x1111111111111111111111111111111111111111";
    private AppServer server;
    private SettingsEndpoints settings;
    /**
     * Every screen in these tests is opened through this rule, and host() registers its own
     * controller with it too.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() {
        server = AppServer.start();
        // Resetting here means each test starts from an empty server, so counts such as the single
        // feedback or the empty SMS list only see this test's requests.
        server.reset();
        settings = SettingsEndpoints.get();
        // The shared list is read through a static accessor, so shares recorded by earlier tests
        // would otherwise break the size checks later on.
        ShareAction.getShared().clear();
    }

    /** Opens the activity the given one started last. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity pops the oldest started intent, or returns null if none was
        // started, so a screen that started nothing fails here with an exception.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is reused, so its extras reach the new screen just as they would on a
        // device.
        return screens.open(type, intent);
    }

    /** The signed-in state the silent login leaves: the server's user stored in the app. */
    private AppServer.User login(String address) {
        // The user is created on the server first, so its user_id and inviteCode exist before they
        // are stored locally.
        AppServer.User u = server.addUser(address);
        Screens.signIn(u);
        UserDataKt.saveInviteCode(u.inviteCode);
        UserDataKt.saveMoneyAddress(address);
        return u;
    }

    /**
     * Null until mineTab runs; tests that never open the Mine tab must not read it.
     */
    private AppServer.User mine;

    /** MainActivity on the Mine tab with a signed-in wallet (its user in mine). */
    private MainActivity mineTab() throws Exception {
        // A wallet is generated and stored, and the server user is created for that wallet's
        // address, so the Mine tab's wallet and the server data agree.
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        mine = login(wallet.address);
        MainActivity main = screens.open(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        // Running the posted main-looper work finishes the tab switch before callers click views
        // or menu items.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** An activity to start screens from, as their callers do. */
    private Activity host() {
        // setup() takes the activity through create, start and resume, so it can start other
        // screens the way a real caller would.
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        screens.add(c);
        return c.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Makes the package manager report this package as installed, so a check for it during sharing
     * passes.
     */
    private static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /**
     * The view with this id is the SDK's own WebView wrapper. getView() yields the platform
     * WebView behind it, whose Robolectric shadow records the loaded URL and the registered
     * JavaScript interfaces.
     */
    private static android.webkit.WebView x5(Activity h5) {
        return (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) h5.findViewById(R.id.x5WebView)).getView();
    }

    // ---- one test a job ----

    @Test
    public void settingsFromTheMineMenuOpenEngineFeedbackAndAbout() throws Exception {
        MainActivity main = mineTab();
        shadowOf(main).clickMenuItem(R.id.menu_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        // Only the label's prefix is checked, because the rest is the build's version name.
        assertTrue(text(setting, R.id.tvVersionName).startsWith("当前版本："));
        setting.findViewById(R.id.rlSearchEngine).performClick();
        // Each click is checked right after it happens, because the next-started queue is read in
        // order and a later click would otherwise be read first.
        assertEquals(EngineActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.rlFeedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.rlAboutOdin).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), about.getComponent().getClassName());
        // The about page is a web page opened in H5Activity, with its address passed in the "url"
        // extra.
        assertEquals("http://about.example/", about.getStringExtra("url"));
    }

    @Test
    public void theChosenEngineIsWhatTheBrowserSearchesWith() {
        EngineActivity engine = screens.open(EngineActivity.class, null);
        // One engine radio is preselected when nothing has been chosen yet.
        assertTrue(((RadioButton) engine.findViewById(R.id.rbBaidu)).isChecked());
        ((RadioButton) engine.findViewById(R.id.rbBing)).performClick();
        // queryWrapper builds the search URL for a query. It must already use the engine picked by
        // the click, which shows the choice is stored where the browser reads it.
        assertTrue(BrowserUnit.queryWrapper(engine, "odin").startsWith("http://www.bing.com/search?q="));
    }

    @Test
    public void feedbackGoesToTheServer() {
        AppServer.User me = login(ME);
        FeedBackActivity feedback = screens.open(FeedBackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("钱包页面打开太慢了，希望优化");
        feedback.findViewById(R.id.btnFeedback).performClick();
        // Submission is asynchronous; the screen only finishes after the server accepted the
        // feedback, so polling here orders the assertions after the request.
        waitFor(feedback::isFinishing);
        assertEquals(1, settings.feedbacks().size());
        // The feedback is tied to the signed-in user's id, not to an id typed on the screen.
        assertEquals(me.user_id, settings.feedbacks().get(0).userId);
        assertEquals("钱包页面打开太慢了，希望优化", settings.feedbacks().get(0).content);
    }

    @Test
    public void noticesFromTheMineMenuAreListedAndStayRead() throws Exception {
        settings.addNotice("维护公告", "今晚维护", "<p>今晚22点维护</p>");
        settings.addNotice("上新公告", "新功能", "<p>新功能上线</p>");
        MainActivity main = mineTab();
        shadowOf(main).clickMenuItem(R.id.menu_notice);
        NoticeActivity notices = next(main, NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rvNotice);
        // Notices load asynchronously; two items means both added notices arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric does not lay this list out by itself, so it is measured and laid out at a
        // fixed 1080x1920 size, which gives getChildAt(0) a row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The notice added first is tracked as id 1. Clicking it must mark only that notice as
        // read for this user, which the next line checks for id 2.
        waitFor(() -> settings.isRead(mine.eth_address, "1"));
        assertFalse(settings.isRead(mine.eth_address, "2"));
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the clicked notice's title as an extra, not an id to look up.
        assertEquals("维护公告", detail.getStringExtra("title"));
    }

    @Test
    public void noticeDetailShowsTitleTimeAndContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("title", "维护公告").putExtra("content", "<p>今晚<b>22点</b>维护</p>").putExtra("time", "2024-01-01 10:00");
        NoticeDetailActivity detail = screens.open(NoticeDetailActivity.class, intent);
        assertEquals("维护公告", text(detail, R.id.tvNoticeTitle));
        assertEquals("2024-01-01 10:00", text(detail, R.id.tvNoticeTime));
        // The content is HTML and is shown with its tags removed, bold included. trim() drops the
        // trailing line break that the paragraph tag leaves.
        assertEquals("今晚22点维护", text(detail, R.id.tvNoticeContent).trim());
    }

    @Test
    public void aboutPageLoadsItsUrlWithTheAppBridge() {
        Activity host = host();
        H5Activity.startAboutOdinActivity(host, "http://about.example/");
        H5Activity h5 = next(host, H5Activity.class);
        // The about starter sets its own fixed title rather than one taken from the page.
        assertEquals("关于Odin", text(h5, R.id.mTextTitle));
        assertEquals("http://about.example/", shadowOf(x5(h5)).getLastLoadedUrl());
        // The page can only reach the app through the object registered under the name "app", so
        // the test checks both the name and the type.
        assertTrue(shadowOf(x5(h5)).getJavascriptInterface("app") instanceof AppJs);
    }

    @Test
    public void mallPagePaysThroughTheAppBridge() {
        Activity host = host();
        H5Activity.startMallActivity(host);
        H5Activity h5 = next(host, H5Activity.class);
        AppJs app = (AppJs) shadowOf(x5(h5)).getJavascriptInterface("app");
        // odinPay takes the trade number and amount as separate strings. The screen is started for
        // a result under the extra key "trandeNo", with the key spelled as it is.
        app.odinPay("T100", "25");
        Intent odin = shadowOf(h5).getNextStartedActivityForResult().intent;
        assertEquals(OdinPayActivity.class.getName(), odin.getComponent().getClassName());
        assertEquals("T100", odin.getStringExtra("trandeNo"));
        assertEquals("25", odin.getStringExtra("amount"));
        // wechatPay, unlike odinPay, takes one JSON string. It is parsed into a PayParam, passed
        // as a serializable extra, and started without asking for a result.
        app.wechatPay("{\"tradeNo\":\"T101\",\"amount\":\"3\"}");
        Intent wx = shadowOf(h5).getNextStartedActivity();
        assertEquals(WechartPayActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("T101", ((PayParam) wx.getSerializableExtra("payParam")).getTradeNo());
    }

    /**
     * Opens the pay page directly with a fixed amount of "3"; only the trade number differs
     * between the tests that use it.
     */
    private WechartPayActivity wechatPay(String tradeNo) {
        PayParam param = new PayParam();
        param.setTradeNo(tradeNo);
        param.setAmount("3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WechartPayActivity.class).putExtra("payParam", param);
        return screens.open(WechartPayActivity.class, intent);
    }

    @Test
    public void wechatPayPageGetsTheOrderFromThePayBridge() {
        WechartPayActivity pay = wechatPay("T101");
        WebView web = pay.findViewById(R.id.wxPayView);
        // The pay page URL carries a query string after wxpay.html.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://pay.example/page/wxpay.html?"));
        PayJs bridge = (PayJs) shadowOf(web).getJavascriptInterface("pay");
        // The page reads the order back through the "pay" bridge as JSON, which must parse into
        // the same PayParam.
        assertEquals("T101", new Gson().fromJson(bridge.getPayParam(), PayParam.class).getTradeNo());
    }

    @Test
    public void paySuccessOnThePayPageEndsThePaymentOk() {
        WechartPayActivity pay = wechatPay("T102");
        WebView web = pay.findViewById(R.id.wxPayView);
        // The web view client is driven as if the page had navigated to the result page, before
        // the bridge reports success.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay.example/page/result.html");
        PayJs bridge = (PayJs) shadowOf(web).getJavascriptInterface("pay");
        bridge.paySuccess();
        // Bridge callbacks do their screen work through the main looper, so it is idled before
        // checking that the screen finished with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void odinPaySucceedsOnlyForAPaidOrder() {
        login(ME);
        // The server creates the order unpaid; its orderId is used as the trade number the pay
        // screen checks.
        String tradeNo = LicenceEndpoints.get().addOrder(ME, 3, "25").orderId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OdinPayActivity.class)
                .putExtra("trandeNo", tradeNo).putExtra("amount", "25");
        OdinPayActivity pay = screens.open(OdinPayActivity.class, intent);
        // The amount extra is shown with the token name appended.
        assertEquals("25 ODIN", text(pay, R.id.tvPayAmount));
        ((EditText) pay.findViewById(R.id.etPayPassword)).setText("123456");
        pay.findViewById(R.id.btnOdinPay).performClick();
        // While the order is unpaid, the screen shows a toast and stays open.
        waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());

        // Once the order is marked paid, the same button on the same screen succeeds. That shows
        // the order state is checked again on every click.
        LicenceEndpoints.get().setPaid(tradeNo);
        pay.findViewById(R.id.btnOdinPay).performClick();
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void promotionPlanFromTheMineTabShowsRankAndShares() throws Exception {
        MainActivity main = mineTab();
        main.findViewById(R.id.tvProPlan).performClick();
        ProPlanActivity plan = next(main, ProPlanActivity.class);
        assertEquals(mine.inviteCode, text(plan, R.id.tvInviteCode));
        RecyclerView rank = plan.findViewById(R.id.rankList);
        // The rank list fills from a server request, so the test waits for it.
        waitFor(() -> rank.getAdapter().getItemCount() == 1);
        plan.findViewById(R.id.btnPlanInv).performClick();
        // The invite button shows a bottom sheet. Choosing the share target there records exactly
        // one share for that platform.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.shareToWechart).performClick();
        assertEquals(1, ShareAction.getShared().size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getShared().get(0).getPlatform());
    }

    /** The user with an inviter and a pool that have phones. */
    private void withInviterAndPool() {
        // The inviter is linked by user_id and the pool by eth_address, each with a phone, so the
        // licence screen can show both numbers. ME is added here as well as by login, in either
        // order across the tests.
        AppServer.User inviter = server.addUser("0x2222222222222222222222222222222222222222");
        inviter.phone = "13800000001";
        AppServer.User pool = server.addUser("0x3333333333333333333333333333333333333333");
        pool.phone = "13900000002";
        AppServer.User me = server.addUser(ME);
        me.inviteId = inviter.user_id;
        me.fromAddress = pool.eth_address;
    }

    private RequestLicenceActivity requestLicence() {
        Activity host = host();
        // The second argument is passed as 0, as in every call here.
        RequestLicenceActivity.Companion.startRequestLicenceActivity(host, 0);
        return next(host, RequestLicenceActivity.class);
    }

    /** Taps the request button and lets the captcha page signal as its script does. */
    private static void captcha(RequestLicenceActivity screen, String signal) {
        // The request button opens the captcha dialog. The bridge is then called with the JSON the
        // page script would send, and the dialog must close on that signal.
        screen.findViewById(R.id.btnRequestLicence).performClick();
        VaptchaDialog dialog = (VaptchaDialog) ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.vaptchaWeb);
        ((VaptchaInterface) shadowOf(web).getJavascriptInterface("vaptchaInterface")).signal(signal);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void licenceRequestGoesToPoolAndInviterAfterTheCaptcha() {
        withInviterAndPool();
        login(ME);
        RequestLicenceActivity screen = requestLicence();
        // Both phones are loaded asynchronously; the request is only made once they are on screen.
        waitFor(() -> "13900000002".equals(text(screen, R.id.tvPoolPhone)) && "13800000001".equals(text(screen, R.id.tvInvitePhone)));
        captcha(screen, "{\"signal\":\"pass\",\"data\":\"token-1\"}");
        waitFor(screen::isFinishing);
        SettingsEndpoints.SmsRequest r = settings.smsRequests().get(0);
        // The SMS request joins the pool's phone first and then the inviter's, comma-separated. It
        // carries the captcha token and type 6, as recorded by the server.
        assertEquals("13900000002,13800000001", r.phone);
        assertEquals("token-1", r.vaptchaToken);
        assertEquals(6, r.type);
    }

    @Test
    public void activatingAGrantedLicenceMakesAVipMiner() {
        login(ME);
        TurnVipActivity noLicence = screens.open(TurnVipActivity.class, null);
        // The label shows the user's licence count followed by "Licence"; 0 here, because nothing
        // has been granted yet.
        waitFor(() -> "0 Licence".equals(text(noLicence, R.id.tvCanTurnLicence)));
        noLicence.findViewById(R.id.btnTurnVip).performClick();
        // With no licence, the activate button sends the user to the request screen instead of
        // activating.
        assertEquals(RequestLicenceActivity.class.getName(), shadowOf(noLicence).getNextStartedActivity().getComponent().getClassName());

        LicenceEndpoints.get().grantLicence(ME, "LIC-1");
        // A new screen is opened, because the count is only fetched when the screen loads.
        TurnVipActivity vip = screens.open(TurnVipActivity.class, null);
        waitFor(() -> "1 Licence".equals(text(vip, R.id.tvCanTurnLicence)));
        vip.findViewById(R.id.btnTurnVip).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TurnVipSuccessDialog);
        // Activation updates both the server's status and the locally stored status to 3, and uses
        // up the granted licence.
        assertEquals(3, server.user(ME).lisenceStatus);
        assertEquals(3, UserDataKt.getLicenceStatus());
        assertTrue(LicenceEndpoints.get().licences(ME).isEmpty());
    }

    /**
     * Repeats the successful activation and returns the success dialog it shows, so the share
     * tests start from that point.
     */
    private TurnVipSuccessDialog becameVip() {
        login(ME);
        LicenceEndpoints.get().grantLicence(ME, "LIC-1");
        TurnVipActivity vip = screens.open(TurnVipActivity.class, null);
        waitFor(() -> "1 Licence".equals(text(vip, R.id.tvCanTurnLicence)));
        vip.findViewById(R.id.btnTurnVip).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TurnVipSuccessDialog);
        return (TurnVipSuccessDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void successDialogOpensTheSharePanel() {
        TurnVipSuccessDialog dialog = becameVip();
        // The dialog's button closes it and opens the share bottom sheet in its place.
        dialog.getButton().performClick();
        assertFalse(dialog.isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof BottomSheetDialog && panel.isShowing());
    }

    @Test
    public void sharingBuildsThePosterAndSharesItToWeChat() {
        installWeChat();
        TurnVipSuccessDialog dialog = becameVip();
        dialog.getButton().performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The copy-link option is hidden in this panel.
        assertEquals(View.GONE, panel.findViewById(R.id.copyLink).getVisibility());
        panel.findViewById(R.id.shareToWechart).performClick();
        // The share is recorded only after the poster is built, which happens asynchronously, so
        // the test polls for it.
        waitFor(() -> ShareAction.getShared().size() == 1);
        ShareAction shared = ShareAction.getShared().get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.getPlatform());
        // Idling runs the finish that was posted after sharing, so the activity that shared must
        // end.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shared.getActivity().isFinishing());
    }

    @Test
    public void captchaDialogLoadsTheStandInPageWhoseScriptCallsTheBridge() throws Exception {
        SettingActivity host = screens.open(SettingActivity.class, null);
        // A no-op callback is enough here, because only the loaded page is checked.
        VaptchaDialog dialog = new VaptchaDialog(host, token -> { });
        dialog.show();
        String url = shadowOf((WebView) dialog.findViewById(R.id.vaptchaWeb)).getLastLoadedUrl();
        // The captcha page is served by the test server under /app/android.html with a query
        // string.
        assertTrue(url.startsWith(server.url() + "/app/android.html?"));
        // Screens.page fetches the page source, whose script must call the bridge's signal with
        // JSON for both pass and cancel.
        String page = Screens.page(url);
        assertTrue(page.contains("vaptchaInterface.signal(JSON.stringify({signal:'pass'"));
        assertTrue(page.contains("vaptchaInterface.signal(JSON.stringify({signal:'cancel'"));
    }

    @Test
    public void captchaBridgePassesTheTokenAndCancelOnlyCloses() {
        SettingActivity host = screens.open(SettingActivity.class, null);
        List<String> tokens = new ArrayList<>();
        VaptchaDialog dialog = new VaptchaDialog(host, tokens::add);
        dialog.show();
        VaptchaInterface bridge = (VaptchaInterface) shadowOf((WebView) dialog.findViewById(R.id.vaptchaWeb)).getJavascriptInterface("vaptchaInterface");
        // Cancel closes the dialog without calling the callback.
        bridge.signal("{\"signal\":\"cancel\"}");
        assertFalse(dialog.isShowing());
        assertTrue(tokens.isEmpty());
        dialog.show();
        // Input that is not JSON is ignored, and the dialog stays open.
        bridge.signal("not json");
        assertTrue(dialog.isShowing());
        // A pass signal hands its data field to the callback as the token.
        bridge.signal("{\"signal\":\"pass\",\"data\":\"tok-9\"}");
        assertEquals("tok-9", tokens.get(0));
    }

    @Test
    public void weChatsAnswerReachesWxEntryActivity() {
        // The received list is static, so it is cleared first to make index 0 this test's intent.
        WXCallbackActivity.getReceived().clear();
        Intent answer = new Intent().putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = screens.open(WXEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
        // The forwarded intent keeps the error-code extra. The -1 default tells a missing extra
        // apart from the 0 that was sent.
        assertEquals(0, WXCallbackActivity.getReceived().get(0).getIntExtra("_wxapi_baseresp_errcode", -1));
    }

    // ---- the rules ----

    @Test
    public void feedbackUnderTenCharactersIsRefused() {
        login(ME);
        FeedBackActivity feedback = screens.open(FeedBackActivity.class, null);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("太慢了");
        feedback.findViewById(R.id.btnFeedback).performClick();
        // The short text is three characters, under the ten the test name gives, and the refusal
        // is shown as a toast.
        assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        // The looper is idled for a second, so any delayed request would have run before the
        // endpoint's count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, server.requests("/v3/account/feedback/create"));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void anEmptyPhoneOrCaptchaCodeIsRefused() {
        login(ME);
        RequestLicenceActivity noPhones = requestLicence();
        // The phone lookup must have been answered, so the empty phones are on screen before the
        // captcha runs.
        waitFor(() -> server.requests("/v3/user/askForPhoneNumber") > 0);
        captcha(noPhones, "{\"signal\":\"pass\",\"data\":\"token-1\"}");
        waitFor(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noPhones.isFinishing());

        // Phones are now added on the server, and a fresh screen loads them.
        withInviterAndPool();
        RequestLicenceActivity noCode = requestLicence();
        waitFor(() -> "13900000002".equals(text(noCode, R.id.tvPoolPhone)));
        // A pass signal with an empty token is refused with its own toast, even though the phones
        // are present.
        captcha(noCode, "{\"signal\":\"pass\",\"data\":\"\"}");
        waitFor(() -> "请先完成人机验证".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(noCode.isFinishing());
        // Neither refusal sent an SMS request to the server.
        assertTrue(settings.smsRequests().isEmpty());
    }
}
