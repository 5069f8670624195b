/*
 * Runs the licence centre, order, recharge, wallet, spread, card and pool screens against the
 * local AppServer, with its LicenceEndpoints and UserEndpoints state. Each test seeds users,
 * licences, orders or accounts on the server, signs user A in on the device and opens screens
 * through the Screens rule. It then taps views and uses waitFor on shown text, dialogs, toasts or
 * started intents before checking the server's records. The server is reset before each test and
 * the device user is logged out after it, so tests do not share seeded data.
 */
package de.solmemex.browser.activitys.center;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;


import de.solmemex.browser.R;
import de.solmemex.browser.activitys.card.MyCardActivity;
import de.solmemex.browser.activitys.hash.RechargeActivity;
import de.solmemex.browser.activitys.hash.TurnLicenceActivity;
import de.solmemex.browser.activitys.order.HashOrderActivity;
import de.solmemex.browser.activitys.order.LicenceOrderActivity;
import de.solmemex.browser.activitys.order.OdinPayActivity;
import de.solmemex.browser.activitys.order.OrderActivity;
import de.solmemex.browser.activitys.order.RechargeDetailActivity;
import de.solmemex.browser.activitys.order.RechargeOrderActivity;
import de.solmemex.browser.activitys.order.RechargeOrderDetailActivity;
import de.solmemex.browser.fragments.HashOrderCompletedFragment;
import de.solmemex.browser.fragments.HashOrderUnpaidFragment;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.js.VaptchaInterface;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.views.dialog.BuyCardDialog;
import de.solmemex.browser.views.dialog.CanNotWithdrawDialog;
import de.solmemex.browser.views.dialog.CreatePoolSuccessDialog;
import de.solmemex.browser.views.dialog.LicenceDialog;
import de.solmemex.browser.views.dialog.LicenceGiftDialog;
import de.solmemex.browser.views.dialog.LicenceNotActiveDialog;
import de.solmemex.browser.views.dialog.NotLicenceDialog;
import de.solmemex.browser.views.dialog.PayPasswordDialog;
import de.solmemex.browser.views.dialog.RuleDialog;
import de.solmemex.browser.views.dialog.VaptchaDialog;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppServer;
import standin.LicenceEndpoints;
import standin.UserEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The licence centre, the orders and the earlier account wallet. */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobsTest {

    /**
     * Two fixed addresses: A is the user each signing-in test signs in, and B is a second user who
     * receives gifts or is invited.
     */
    private static final String A = "0x00000000000000000000000000000000000011a1";
    private static final String B = "0x00000000000000000000000000000000000011b2";
    private AppServer server;
    private LicenceEndpoints stand;
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() {
        server = AppServer.start();
        // start() runs before every test, and reset() follows it so each test seeds its own users
        // and records.
        server.reset();
        // stand holds the licence, order, account and withdrawal data that the tests seed and
        // check.
        stand = LicenceEndpoints.get();
    }

    @After
    public void close() {
        // Logs the device user out after each test, so the next signIn with a different licence
        // status starts from a signed-out device.
        UserDataKt.removeUser();
        UserDataKt.saveLogin(false);
    }

    /** The user of the address, stored on the device as the login does. */
    private AppServer.User signIn(String address, int licenceStatus) {
        // The status is set on the user before Screens.signIn is called, so the signed-in user
        // starts with it; the tests use 0, 1 and 3.
        AppServer.User u = server.addUser(address);
        u.lisenceStatus = licenceStatus;
        return Screens.signIn(u);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Polls until the next started intent names the expected class; peek leaves the queue
        // untouched while waiting.
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && expected.getName().equals(i.getComponent().getClassName());
        });
        // Only now is the intent taken off the queue, so a later call sees what was started after
        // it.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Every text shown under the view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible view adds nothing, and neither does anything under it, so hidden text never
        // satisfies shows or has.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Buttons and edit fields extend TextView, so their text is collected too.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static boolean has(View v, String text) {
        // Substring match: has(view, "12") is true for a row showing "order-123".
        return texts(v).stream().anyMatch(t -> t.contains(text));
    }

    private static void shows(Activity a, String text) {
        // Searches the whole window from the decor view, so text in any part of the screen counts
        // as shown.
        waitFor(() -> texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Passes only when the newest dialog is of that class and is showing; an older open dialog
        // of that class does not count once another is newer.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void toast(String expected) {
        // Compares the whole text of the latest toast, not a substring, so an earlier toast with
        // the same text would also pass.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String string(int id) {
        // Reads the app's own string resource, so expected toasts match whatever text the resource
        // holds.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---- the jobs ----

    /** The manager lists the licence, shows its rules, gifts it; both records show the gift. */
    @Test
    public void managerGiftsLicenceAndRecordsIt() {
        signIn(A, 0);
        AppServer.User b = server.addUser(B);
        // A owns one licence on the server before the manager screen loads its list.
        stand.grantLicence(A, "LIC-A1");
        LicenceManagerActivity manager = screens.open(LicenceManagerActivity.class);
        shows(manager, "LIC-A1");

        manager.findViewById(R.id.tvGiftRule).performClick();
        // Dismissed so that the next dialog() call waits for the gift dialog rather than finding
        // this one.
        dialog(RuleDialog.class).dismiss();

        manager.findViewById(R.id.btnGift).performClick();
        Dialog gift = dialog(LicenceGiftDialog.class);
        // The edit field lives in the dialog's window, so it is looked up there and not in the
        // activity's.
        type(gift.getWindow().getDecorView(), R.id.edReceiveAccount, b.loginName);
        gift.findViewById(R.id.btnGiftNow).performClick();
        toast("转赠成功");
        // The licence moved: B's first licence is LIC-A1 and A has none left.
        assertEquals("LIC-A1", stand.licences(B).get(0).lisence);
        assertTrue(stand.licences(A).isEmpty());

        LicenceGiftRecordActivity record = screens.open(LicenceGiftRecordActivity.class);
        shows(record, b.loginName);
        // The record lists the receiver's login name and the text -1.
        shows(record, "-1");
    }

    /** A number of licences goes to a login name; the screen reports back and closes. */
    @Test
    public void transferGivesLicences() {
        signIn(A, 0);
        AppServer.User b = server.addUser(B);
        stand.grantLicence(A, "LIC-1");
        stand.grantLicence(A, "LIC-2");
        // canTransferNum 2 matches the two licences granted above; the screen shows it as "剩余 2".
        LicenceTransferActivity transfer = screens.open(LicenceTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LicenceTransferActivity.class).putExtra("canTransferNum", 2));
        shows(transfer, "剩余 2");
        type(transfer.getWindow().getDecorView(), R.id.edTransferNum, "1");
        type(transfer.getWindow().getDecorView(), R.id.edRecipientLoginName, b.loginName);
        // Gives 1 of the 2 licences: afterwards A keeps 1 and B holds 1.
        transfer.findViewById(R.id.btnTransfer).performClick();
        toast("转赠成功");
        waitFor(transfer::isFinishing);
        // The screen sets RESULT_OK for whoever started it before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());
        assertEquals(1, stand.licences(A).size());
        assertEquals(1, stand.licences(B).size());
    }

    /** Turning a licence formal creates an unpaid licence order, listed in the licence orders; paid only once set paid. */
    @Test
    public void turnLicenceCreatesUnpaidOrder() {
        signIn(A, 1);
        // The price set here is the 100 the turn screen shows as "100 ODIN".
        stand.setLicencePrice("7", "正式Licence", "30", "100");
        TurnLicenceActivity turn = screens.open(TurnLicenceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TurnLicenceActivity.class).putExtra("odin", "500"));
        shows(turn, "100 ODIN");
        ((CheckBox) turn.findViewById(R.id.chReadBuyRule)).setChecked(true);
        // The read-rule checkbox was ticked just above, before this tap.
        turn.findViewById(R.id.btnTurnLicence).performClick();
        // The order already exists on the server when the pay screen is started, so its id can be
        // compared with the pay parameters.
        Intent toPay = next(turn, OdinPayActivity.class);
        PayParam pay = (PayParam) toPay.getSerializableExtra("payParam");
        LicenceEndpoints.Order order = stand.orders(A).get(0);
        assertEquals(order.orderId, pay.getTradeNo());
        assertEquals(LicenceEndpoints.UNPAID, order.orderStatus);
        // Type 3 here, unlike the type 2 orders seeded for the hash order tests.
        assertEquals(3, order.type);
        OdinPayActivity odin = screens.open(OdinPayActivity.class, toPay);
        type(odin.getWindow().getDecorView(), R.id.etPayPassword, "123456");
        odin.findViewById(R.id.btnOdinPay).performClick();
        // Paying while the server still has the order unpaid shows this toast; the order is set
        // paid only after it.
        toast("支付未完成");
        stand.setPaid(order.orderId);
        // The second tap, with the order now paid, is followed by the pay screen finishing.
        odin.findViewById(R.id.btnOdinPay).performClick();
        waitFor(odin::isFinishing);
        // Robolectric does not return results between activities built separately, so the pay
        // screen's result code is handed to the turn screen here; the turn screen then starts
        // LicenceOrderActivity.
        shadowOf(turn).receiveResult(toPay, shadowOf(odin).getResultCode(), null);
        next(turn, LicenceOrderActivity.class);

        // The new order id appears both in the licence order list and in the general order screen.
        shows(screens.open(LicenceOrderActivity.class), order.orderId);
        shows(screens.open(OrderActivity.class), order.orderId);
    }

    /** The hash orders of the order screen split into the unpaid and the completed tab. */
    @Test
    public void hashOrderTabsSplitByStatus() {
        signIn(A, 3);
        // Two type 2 orders; only the second is set paid, so each tab should list exactly one.
        LicenceEndpoints.Order unpaid = stand.addOrder(A, 2, "10");
        LicenceEndpoints.Order paid = stand.addOrder(A, 2, "20");
        stand.setPaid(paid.orderId);
        OrderActivity orders = screens.open(OrderActivity.class);
        orders.findViewById(R.id.rbHashOrder).performClick();
        // The tab fragments come from their companions' getInstance, and a fragment's view exists
        // only once its tab has been shown, hence the wait.
        waitFor(() -> HashOrderUnpaidFragment.Companion.getInstance().getView() != null);
        View unpaidTab = HashOrderUnpaidFragment.Companion.getInstance().getView();
        waitFor(() -> has(unpaidTab, unpaid.orderId));
        orders.findViewById(R.id.rbHashOrderCompleted).performClick();
        waitFor(() -> HashOrderCompletedFragment.Companion.getInstance().getView() != null);
        View paidTab = HashOrderCompletedFragment.Companion.getInstance().getView();
        waitFor(() -> has(paidTab, paid.orderId));
        // Neither order appears in the other tab.
        assertTrue(!has(unpaidTab, paid.orderId) && !has(paidTab, unpaid.orderId));
    }

    /** The earlier hash order screen shows the unpaid order in its first tab. */
    @Test
    public void hashOrderScreenListsUnpaid() {
        signIn(A, 3);
        LicenceEndpoints.Order unpaid = stand.addOrder(A, 2, "10");
        shows(screens.open(HashOrderActivity.class), unpaid.orderId);
    }

    /** The recharges list, each opens its detail; the recharge screen shows the address. */
    @Test
    public void rechargeOrdersAndDetails() {
        signIn(A, 3);
        // The recharge address checked at the end on RechargeActivity.
        stand.setRechargeAddress("0x00000000000000000000000000000000000000ee", "");
        // A recharge of 12.5 that also carries 0xabc; the order detail screen is expected to show
        // 0xabc.
        LicenceEndpoints.Order r = stand.addRecharge(A, "12.5", "0xabc", 1, "");
        RechargeOrderActivity list = screens.open(RechargeOrderActivity.class);
        shows(list, r.orderId);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rvRechargeOrder);
        // The only order is the first row, so tapping it opens that order's detail.
        rv.getChildAt(0).performClick();
        Intent detail = next(list, RechargeDetailActivity.class);
        RechargeDetailActivity d = screens.open(RechargeDetailActivity.class, detail);
        shows(d, "12.5 ODIN");
        shows(d, "充值成功");

        OrderActivity orders = screens.open(OrderActivity.class);
        orders.findViewById(R.id.rbRechargeOrder).performClick();
        shows(orders, r.orderId);
        // RechargeOrderDetailActivity takes the order's IncomeId as a string under the orderId
        // extra, not the orderId shown in the list.
        shows(screens.open(RechargeOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RechargeOrderDetailActivity.class).putExtra("orderId", String.valueOf(r.IncomeId))), "0xabc");

        shows(screens.open(RechargeActivity.class), "0x00000000000000000000000000000000000000ee");
    }

    /** The account wallet withdraws; the record shows its progress, then its detail. */
    @Test
    public void walletWithdrawsAndRecordsIt() {
        // The SMS code for the withdrawal is later looked up under this phone.
        server.addUser(A).phone = "13800000000";
        signIn(A, 0);
        // 1000 available and 0 frozen to start.
        stand.setAccount(A, "1000", "0");
        WalletActivity wallet = screens.open(WalletActivity.class);
        shows(wallet, "1000");
        wallet.findViewById(R.id.btnWithdraw).performClick();
        // Licence status 0 blocks withdrawal with this dialog.
        dialog(LicenceNotActiveDialog.class).dismiss();

        // Changes only the device's stored status; the next tap is then refused with another
        // dialog until the server role is set to 1.
        UserDataKt.updateLicenceStatus(3);
        wallet.findViewById(R.id.btnWithdraw).performClick();
        dialog(CanNotWithdrawDialog.class).dismiss();

        stand.setRole(A, 1);
        wallet.findViewById(R.id.btnWithdraw).performClick();
        Intent toWithdraw = next(wallet, WithdrawActivity.class);
        WithdrawActivity withdraw = screens.open(WithdrawActivity.class, toWithdraw);
        shows(withdraw, "1000.0ODIN");
        type(withdraw.getWindow().getDecorView(), R.id.edWithdrawAmount, "700");
        withdraw.findViewById(R.id.btnWithdrawGetCode).performClick();
        // The code is read from the server's record for kind "2" and this phone once the request
        // has arrived.
        waitFor(() -> UserEndpoints.get().code("2", "13800000000") != null);
        type(withdraw.getWindow().getDecorView(), R.id.edWithdrawSmsCode, UserEndpoints.get().code("2", "13800000000"));
        withdraw.findViewById(R.id.btnConfirmWithdraw).performClick();
        toast(string(R.string.Successful_withdrawal));
        // 1000 - 700 leaves 300 available, and the 700 moves to frozen.
        assertEquals("300", stand.account(A).profit);
        assertEquals("700", stand.account(A).frozenProfit);

        WithdrawalsRecordActivity records = screens.open(WithdrawalsRecordActivity.class);
        shows(records, "700");
        android.support.v7.widget.RecyclerView rv = records.findViewById(R.id.rvWithdrawRecord);
        rv.getChildAt(0).performClick();
        screens.open(WithdrawProgressActivity.class, next(records, WithdrawProgressActivity.class));
        // Destroyed so the record list is opened and loaded afresh after the withdrawal is
        // finished.
        screens.destroy(records);

        // Once the first withdrawal is finished, its row opens WithdrawDetailActivity instead of
        // the progress screen.
        stand.finishWithdrawal(stand.withdrawals(A).get(0).id);
        records = screens.open(WithdrawalsRecordActivity.class);
        shows(records, "700");
        ((android.support.v7.widget.RecyclerView) records.findViewById(R.id.rvWithdrawRecord)).getChildAt(0).performClick();
        screens.open(WithdrawDetailActivity.class, next(records, WithdrawDetailActivity.class));
    }

    /** The old wallet shows the account's total; withdraw goes on to the withdraw screen. */
    @Test
    public void withdrawRecordShowsAccount() {
        signIn(A, 3);
        stand.setAccount(A, "900", "100");
        WithdrawRecordActivity wallet = screens.open(WithdrawRecordActivity.class);
        // 900 available plus 100 frozen gives the 1000 shown.
        shows(wallet, "1000");
        wallet.findViewById(R.id.btnWithdraw).performClick();
        next(wallet, WithdrawActivity.class);
    }

    /** The spread level, the count and the invited users. */
    @Test
    public void spreadShowsInvitedUsers() {
        AppServer.User a = signIn(A, 3);
        AppServer.User b = server.addUser(B);
        // B becomes A's invitee, so the count reads one person and B's login name is listed.
        b.inviteId = a.user_id;
        stand.setSpreadLevel(A, 2);
        SpreadDetailActivity spread = screens.open(SpreadDetailActivity.class);
        shows(spread, "推广人数：1人");
        shows(spread, b.loginName);
    }

    /** The earlier home offers the free licence; claiming it takes the licence a test granted and closes the offer. */
    @Test
    public void homeOffersFreeLicence() {
        AppServer.User a = server.addUser(A);
        a.phoneStatus = 1;
        signIn(A, 0);
        stand.grantLicence(A, "FREE-1");
        de.solmemex.browser.activitys.HomeActivity home = screens.open(de.solmemex.browser.activitys.HomeActivity.class);
        // The offer dialog is expected to show by itself when HomeActivity opens, without any tap.
        Dialog offer = dialog(LicenceDialog.class);
        offer.findViewById(R.id.ivGetFreeLicence).performClick();
        waitFor(() -> !offer.isShowing());
        // After the offer closes, both the stored user's licence and the stored licence status
        // have changed.
        assertEquals("FREE-1", UserDataKt.getUser().getLicence());
        assertEquals(1, UserDataKt.getLicenceStatus());
        screens.destroy(home);
    }

    /** The card of the growth plan with its power and progress. */
    @Test
    public void myCardShowsPlan() {
        signIn(A, 3);
        // A card with 100 and 30.5 as its numbers; the screen shows "30.5 算力" and the bar is
        // expected at 69.
        stand.setMyCard(A, "金卡", 1, 100, 30.5, "1,2,3", 0, Arrays.asList("100 算力"));
        MyCardActivity card = screens.open(MyCardActivity.class);
        shows(card, "金卡活动详情");
        shows(card, "30.5 算力");
        assertEquals(69, ((android.widget.ProgressBar) card.findViewById(R.id.myCardProgress)).getProgress());
    }

    /** The pool application is sent with phone and the code sent after the captcha; the success dialog shows, and the invite screen then says it is pending. */
    @Test
    public void createPoolApplies() {
        AppServer.User u = signIn(A, 3);
        CreatePoolActivity pool = screens.open(CreatePoolActivity.class);
        type(pool.getWindow().getDecorView(), R.id.edCreatePoolPhone, "13800000000");
        pool.findViewById(R.id.tvCreatePoolGetCode).performClick();
        // The code request is expected to open the captcha dialog before any code is sent.
        WebView captcha = dialog(VaptchaDialog.class).findViewById(R.id.vaptchaWeb);
        ((VaptchaInterface) shadowOf(captcha).getJavascriptInterface("vaptchaInterface")).signal("{\"signal\":\"pass\",\"data\":\"token-1\"}");
        // Calls the page's JavaScript bridge directly with a pass signal and a token, as the page
        // would after a solved captcha; kind "7" is the code this form sends, while the withdrawal
        // uses "2".
        waitFor(() -> UserEndpoints.get().code("7", "13800000000") != null);
        type(pool.getWindow().getDecorView(), R.id.edCreatePoolCode, UserEndpoints.get().code("7", "13800000000"));
        pool.findViewById(R.id.btnCreatePool).performClick();
        dialog(CreatePoolSuccessDialog.class);
        // Exactly one pool request, from this user.
        assertEquals(Arrays.asList(u.user_id), stand.poolRequests());
        // With the application pending, the invite screen says so and offers nothing.
        ShadowDialog.reset();
        screens.open(de.solmemex.browser.activitys.hash.InviteActivity.class);
        toast(string(R.string.Processing_please_be_patient));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** The tip, buy-card and pay-password dialogs hand their input to their caller. */
    @Test
    public void dialogsReportToCaller() {
        Activity host = screens.open(LicenceOrderActivity.class);
        List<String> clicks = new ArrayList<>();
        // Each callback appends a tag, so the final list shows which dialogs reported, in order.
        NotLicenceDialog tip = new NotLicenceDialog(host, v -> clicks.add("licence"));
        tip.show();
        tip.findViewById(R.id.btnTip).performClick();
        // The tip dialog closes after its button is tapped.
        assertTrue(!tip.isShowing());

        BuyCardDialog buy = new BuyCardDialog(host, "金卡", "100", v -> clicks.add("buy"));
        buy.show();
        // The price is shown with ODIN appended and no space between them.
        assertEquals("100ODIN", ((TextView) buy.findViewById(R.id.buyCardPrice)).getText().toString());
        buy.findViewById(R.id.btnBuy).performClick();

        PayPasswordDialog pwd = new PayPasswordDialog(host);
        pwd.setInputPayPasswordCallBack(clicks::add);
        pwd.show();
        pwd.findViewById(R.id.tvPay).performClick();
        // An empty password is refused with a toast and never reaches the callback, so the list
        // gains only pw1.
        toast(string(R.string.input_password));
        type(pwd.getWindow().getDecorView(), R.id.edPayPassword, "pw1");
        pwd.findViewById(R.id.tvPay).performClick();
        assertEquals(Arrays.asList("licence", "buy", "pw1"), clicks);
    }

    // ---- the rules ----

    /** Withdrawal below the 600 minimum is refused on the screen, above the balance by the server. */
    @Test
    public void withdrawalBelowMinimumOrAboveBalanceRefused() {
        signIn(A, 3);
        stand.setRole(A, 1);
        // 599 is one below the 600 minimum, so the wallet refuses before starting any screen.
        stand.setAccount(A, "599", "0");
        WalletActivity wallet = screens.open(WalletActivity.class);
        shows(wallet, "599");
        wallet.findViewById(R.id.btnWithdraw).performClick();
        toast(string(R.string.less_than_600));
        assertTrue(shadowOf(wallet).peekNextStartedActivity() == null);

        // Opened directly with a balance of 599, since the wallet would not start it.
        WithdrawActivity withdraw = screens.open(WithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("odinOver", 599.0));
        // A fee under 1 keeps its leading zero.
        type(withdraw.getWindow().getDecorView(), R.id.edWithdrawAmount, "5");
        // The fee is the amount times 0.08, shown with two decimals: 5 × 0.08 = 0.40.
        assertEquals("5*0.08=0.40 ODIN", ((TextView) withdraw.findViewById(R.id.tvHandlingFee)).getText().toString());
        type(withdraw.getWindow().getDecorView(), R.id.edWithdrawAmount, "800");
        // 800 exceeds the 599 balance; the toast and the empty withdrawal list below show that it
        // was refused.
        type(withdraw.getWindow().getDecorView(), R.id.edWithdrawSmsCode, "123456");
        withdraw.findViewById(R.id.btnConfirmWithdraw).performClick();
        toast("可提现余额不足");
        assertTrue(stand.withdrawals(A).isEmpty());
    }

    /** An empty gift account is refused by the dialog; an unknown one by the server; the licence stays. */
    @Test
    public void emptyOrUnknownGiftAccountRefused() {
        signIn(A, 0);
        stand.grantLicence(A, "LIC-A1");
        LicenceManagerActivity manager = screens.open(LicenceManagerActivity.class);
        shows(manager, "LIC-A1");
        manager.findViewById(R.id.btnGift).performClick();
        Dialog gift = dialog(LicenceGiftDialog.class);
        // Two spaces count as an empty account, so the dialog shows a toast and stays open.
        type(gift.getWindow().getDecorView(), R.id.edReceiveAccount, "  ");
        gift.findViewById(R.id.btnGiftNow).performClick();
        toast(string(R.string.intput_receiving_account));
        assertTrue(gift.isShowing());
        type(gift.getWindow().getDecorView(), R.id.edReceiveAccount, "nobody");
        gift.findViewById(R.id.btnGiftNow).performClick();
        toast("接收账号不存在");
        // A still holds its single licence after both refusals.
        assertEquals(1, stand.licences(A).size());
    }
}
