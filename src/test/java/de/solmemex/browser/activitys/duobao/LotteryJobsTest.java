/*
 * Exercises the lottery screens against the local AppServer and its LotteryEndpoints; rounds,
 * joins, addresses and SMS codes are seeded or read there. The screens are opened through the
 * Screens rule and driven by taps and typed text. Helpers open the screen that another one
 * started, open a round's detail by id and phase, set up a buyer with a stored wallet and a chain
 * balance, and walk an order to its pay-password dialog. Each test then waits with waitFor for
 * lists, texts, dialogs or server state before asserting.
 */
package de.solmemex.browser.activitys.duobao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.widget.EditText;


import de.solmemex.browser.R;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.fragments.duobao.OrderJieXiaoFragment;
import de.solmemex.browser.fragments.duobao.OrderJinXingFragment;
import de.solmemex.browser.utils.CountTimer3;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.BindEthDialog;
import de.solmemex.browser.views.dialog.FeneNotEnoughDialog;
import de.solmemex.browser.views.dialog.ZJXXDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import de.solmemex.browser.Screens;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.LotteryEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ODIN lottery against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    private AppServer server;
    private LotteryEndpoints lottery;
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        lottery = LotteryEndpoints.get();
        // The wallet table outlives a test: start empty.
        for (ETHWallet wallet : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(wallet.getId());
    }

    /** Opens the screen the given one started last, which must be of this type. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null result is
        // kept in the array, which the lambda can assign, and is never fetched twice.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Fails if the screen started last is of another type.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return screens.open(type, started[0]);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first row of a list once it is laid out. */
    private static void tapFirst(RecyclerView list) {
        // Rows exist only after layout, so tapping before that would find no child.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    private static RecyclerView orderList(android.support.v4.app.Fragment tab) {
        // Null until the fragment has a view, which items() then reports as -1.
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.duobaoOrderList);
    }

    private AppServer.User signIn(String address, String name) {
        AppServer.User u = server.addUser(address);
        u.user_name = name;
        return Screens.signIn(u);
    }

    private static final String ADDRESS = "0x00000000000000000000000000000000000000a1";

    private static int items(RecyclerView list) {
        // -1 stands for a list or adapter that is not there yet, so a wait for a count such as 1
        // cannot pass on a missing list.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private DuoBaoDetailActivity detail(int id, String phase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoBaoDetailActivity.class);
        // The round id goes as a string, and code carries the round's phase, for example "1001".
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("code", phase);
        return screens.open(DuoBaoDetailActivity.class, intent);
    }

    @Test
    public void mainTabsShowRunningAndDrawnRounds() {
        // addRound takes name, phase, price and share count; rounds are numbered from 1 in the
        // order they are added, as round(1) and round(2) rely on.
        lottery.addRound("手机", "1001", "100", 10);
        LotteryEndpoints.Round drawn = lottery.addRound("耳机", "1002", "20", 2);
        // Status 3 with a winning number makes this round drawn, so each tab lists one round.
        drawn.operationStatus = 3;
        drawn.winNum = "10000002";
        DuoBaoMainActivity main = screens.open(DuoBaoMainActivity.class);
        waitFor(() -> items(main.findViewById(R.id.duobaoliebiao)) == 1);
        ((RadioButton) main.findViewById(R.id.rbJieXiao)).setChecked(true);
        waitFor(() -> items(main.findViewById(R.id.jiexiaoList)) == 1);
        // Opened a second time, the screen shows its own tabs.
        DuoBaoMainActivity again = screens.open(DuoBaoMainActivity.class);
        waitFor(() -> items(again.findViewById(R.id.duobaoliebiao)) == 1);
    }

    @Test
    public void detailShowsTheRoundsShares() {
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = detail(1, "1001");
        // All 10 shares of the new round remain.
        waitFor(() -> "剩余 10 份".equals(((TextView) detail.findViewById(R.id.dbShengYuFene)).getText().toString()));
        assertEquals("手机", ((TextView) detail.findViewById(R.id.dbDetlMingcheng)).getText().toString());
        assertEquals("总需份额 10 份", ((TextView) detail.findViewById(R.id.dbZongFene)).getText().toString());
    }

    @Test
    public void buyingWithoutABoundEthAddressAsksToBindOne() {
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = detail(1, "1001");
        // getDuoBao turns non-null once the round has loaded, so the buy tap acts on loaded data.
        waitFor(() -> detail.getDuoBao() != null);
        detail.findViewById(R.id.buyNow).performClick();
        // With no wallet in the table, the buy button asks to bind one instead of opening the buy
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindEthDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buyingMoreSharesThanRemainShowsFeneNotEnough() throws Exception {
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        Screens.signIn(server.addUser(wallet.address));
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = detail(1, "1001");
        waitFor(() -> detail.getDuoBao() != null);
        // Another buyer takes shares after the detail was loaded.
        lottery.round(1).residuePartNum = 2;
        detail.findViewById(R.id.buyNow).performClick();
        waitFor(() -> detail.getBuyDialog() != null && detail.getBuyDialog().isShowing());
        ((EditText) detail.getBuyDialog().findViewById(R.id.edFene)).setText("5");
        detail.getBuyDialog().findViewById(R.id.btnLiJiZhiFu).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeneNotEnoughDialog);
        // The remaining count is still 2 and no join exists after the refusal.
        assertEquals(2, lottery.round(1).residuePartNum);
        assertTrue(lottery.joins().isEmpty());
    }

    /** A signed-in buyer with a stored wallet and ODIN on the chain; the round's detail, loaded. */
    private DuoBaoDetailActivity buyer(int round, String phase) throws Exception {
        // order() later types password1, the password this wallet is created with.
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        Screens.signIn(server.addUser(wallet.address));
        // Gives the wallet a balance on the local chain before the detail is opened.
        server.chain().setEth(wallet.address, new java.math.BigInteger("100000000000000000000"));
        DuoBaoDetailActivity detail = detail(round, phase);
        waitFor(() -> detail.getDuoBao() != null);
        return detail;
    }

    /** Orders shares on the detail; the pay-password dialog it then shows. */
    private static android.app.Dialog order(DuoBaoDetailActivity detail, String shares) {
        detail.findViewById(R.id.buyNow).performClick();
        waitFor(() -> detail.getBuyDialog() != null && detail.getBuyDialog().isShowing());
        ((EditText) detail.getBuyDialog().findViewById(R.id.edFene)).setText(shares);
        detail.getBuyDialog().findViewById(R.id.btnLiJiZhiFu).performClick();
        // The pay-password dialog appears only after the buy dialog has taken the share count.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof de.solmemex.browser.views.dialog.PayPwdDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("password1");
        // The caller still has to tap tvTPO on the returned dialog for the payment to go out.
        return pwd;
    }

    @Test
    public void buyingAllSharesPaysConfirmsAndDrawsTheRound() throws Exception {
        lottery.addRound("耳机", "1002", "20", 2);
        DuoBaoDetailActivity detail = buyer(1, "1002");
        order(detail, "2").findViewById(R.id.tvTPO).performClick();
        // 2 of 2 shares sold: the round moves to status 3.
        waitFor(() -> lottery.round(1).operationStatus == 3);
        assertEquals(2, lottery.joins().get(0).numberList.size());
        // The winning number is one of the two numbers this buyer got.
        assertTrue(lottery.joins().get(0).numberList.contains(lottery.round(1).winNum));
        // One payment leaves one chain receipt.
        assertEquals(1, server.chain().receipts().size());
        // The purchase result screen shows the numbers the payment bought.
        BuySuccessActivity success = next(detail, BuySuccessActivity.class);
        waitFor(() -> items(success.findViewById(R.id.codeList)) == 2);
        assertEquals("1002期", text(success, R.id.qihao));
    }

    @Test
    public void aPaymentsHashConfirmsOneOrderOnly() throws Exception {
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = buyer(1, "1001");
        order(detail, "2").findViewById(R.id.tvTPO).performClick();
        waitFor(() -> lottery.joins().size() == 1);
        // A second order is left at its pay-password dialog and never paid.
        order(detail, "2");
        // Reports the first payment's hash as if the second order had been paid with it.
        detail.transferSuccess(server.chain().receipts().get(0).get("transactionHash").getAsString());
        // Both orders' confirmations reach the server, yet the checks below expect only one join.
        waitFor(() -> server.requests("/activityController/confirm") == 2);
        // Runs main-thread work posted within the next second, so any late effect of the second
        // confirm shows before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, lottery.joins().size());
        // 10 - 2 = 8: only the first order's shares were taken.
        assertEquals(8, lottery.round(1).residuePartNum);
    }

    @Test
    public void drawnRoundShowsWinnerWinningInfoAndParticipations() {
        AppServer.User u = signIn(ADDRESS, "张三");
        lottery.addRound("耳机", "1002", "20", 2);
        // The join takes both shares of round 1; the drawn screen is then expected to show the
        // round's winNum.
        lottery.join(u, 1, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieXiaoDetailActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("code", "1002");
        JieXiaoDetailActivity drawn = screens.open(JieXiaoDetailActivity.class, intent);
        waitFor(() -> ("幸运号码：" + lottery.round(1).winNum).equals(text(drawn, R.id.xyhm)));
        assertEquals("张三", text(drawn, R.id.zjName));
        drawn.findViewById(R.id.zjyhxx).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZJXXDialog);
        // The dialog uses a half-width colon, while the screen above uses a full-width one.
        assertEquals("幸运号码:" + lottery.round(1).winNum,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zjhm)).getText().toString());
        drawn.findViewById(R.id.allJXCanYu).performClick();
        CanYuRecordActivity records = next(drawn, CanYuRecordActivity.class);
        // The record list's first row is this user's only join.
        tapFirst(records.findViewById(R.id.cyjl));
        CanYuDetailActivity join = next(records, CanYuDetailActivity.class);
        waitFor(() -> items(join.findViewById(R.id.cyhm)) == 2);
        assertEquals("参与2份", text(join, R.id.cyfs));
        assertEquals("张三", text(join, R.id.tnc));
    }

    @Test
    public void ordersShowRunningAndAnnouncedRoundsOfTheUser() {
        AppServer.User u = signIn(ADDRESS, "张三");
        lottery.addRound("手机", "1001", "100", 10);
        lottery.addRound("耳机", "1002", "20", 2);
        // 3 of 10 shares leave round 1 running; 2 of 2 sell out round 2, so each tab holds one
        // round.
        lottery.join(u, 1, 3);
        lottery.join(u, 2, 2);
        OrderRecordActivity orders = screens.open(OrderRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderRecordActivity.class));
        waitFor(() -> items(orderList(OrderJinXingFragment.Companion.getInstance())) == 1);
        assertEquals("手机", OrderJinXingFragment.Companion.getInstance().duoBaoAdapter.getItem(0).getName());
        ((RadioButton) orders.findViewById(R.id.jiexiao)).setChecked(true);
        waitFor(() -> orderList(OrderJieXiaoFragment.Companion.getInstance()) != null);
        RecyclerView announced = orderList(OrderJieXiaoFragment.Companion.getInstance());
        waitFor(() -> items(announced) == 1 && announced.getChildCount() == 1);
        // The announced row shows round 2's winning number.
        assertEquals("幸运号码:" + lottery.round(2).winNum,
                ((TextView) announced.getChildAt(0).findViewById(R.id.huoJiangCode)).getText().toString());
    }

    @Test
    public void aShippedPrizeShowsItsDelivery() {
        AppServer.User u = signIn(ADDRESS, "张三");
        lottery.addRound("耳机", "1002", "20", 2);
        lottery.join(u, 1, 2);
        lottery.setAddress(u, "张三", "13800000000", "北京市 市辖区 东城区", "一号院");
        // Two tracking steps, which become the two rows of the delivery list.
        lottery.ship(1, "顺丰速运", "SF1001", "已揽收", "运输中");
        DuoBaoJiangPinActivity prizes = screens.open(DuoBaoJiangPinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuoBaoJiangPinActivity.class));
        RecyclerView list = prizes.findViewById(R.id.jiangPinList);
        waitFor(() -> items(list) == 1 && list.getChildCount() == 1);
        assertEquals("已发货", ((TextView) list.getChildAt(0).findViewById(R.id.fhzt)).getText().toString());
        list.getChildAt(0).findViewById(R.id.btnWuLiu).performClick();
        WuLiuActivity delivery = next(prizes, WuLiuActivity.class);
        waitFor(() -> "单号：SF1001".equals(text(delivery, R.id.wldh)));
        assertEquals("收货人:张三", text(delivery, R.id.wlshr));
        // Region and detail address are joined with no space between them.
        assertEquals("收货地址:北京市 市辖区 东城区一号院", text(delivery, R.id.shdz));
        assertEquals(2, items(delivery.findViewById(R.id.wuliuList)));
    }

    /** A round's opening countdown ends only when no time is left, not at a whole hour still to go. */
    @Test
    public void openingCountdownEndsOnlyWhenNoTimeIsLeft() {
        boolean[] ended = {false};
        // dateDiff is called directly below, so no real time passes; the callback only sets ended.
        CountTimer3 timer = new CountTimer3(new TextView(RuntimeEnvironment.getApplication()), 0, () -> ended[0] = true);
        // Two hours apart: time remains, so the callback must not run.
        timer.dateDiff(0, Duration.ofHours(2).toMillis());
        assertFalse(ended[0]);
        // Zero apart: nothing remains, so the callback runs.
        timer.dateDiff(0, 0);
        assertTrue(ended[0]);
    }

    @Test
    public void rulesPageShowsTheConfiguredRules() {
        lottery.setRules("<p>每期售完即开奖</p>");
        DuoBaoWanFaGuiZeActivity rules = screens.open(DuoBaoWanFaGuiZeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuoBaoWanFaGuiZeActivity.class));
        // The configured HTML is shown as its text, without tags.
        waitFor(() -> text(rules, R.id.wfgz).trim().equals("每期售完即开奖"));
    }

    /** Verifies the phone on DuoBaoPhoneActivity with the code the stand-in sent (or the given one). */
    private DuoBaoPhoneActivity verifyPhone(Intent intent, String phone, String code) {
        DuoBaoPhoneActivity check = screens.open(DuoBaoPhoneActivity.class, intent);
        ((EditText) check.findViewById(R.id.duobaoPhone)).setText(phone);
        check.findViewById(R.id.duobaoGetSmsCode).performClick();
        // Waits until the server has recorded a code for this phone; a null code argument then
        // means typing that recorded code.
        waitFor(() -> lottery.smsCode(phone) != null);
        ((EditText) check.findViewById(R.id.duobaoSmsCode)).setText(code != null ? code : lottery.smsCode(phone));
        check.findViewById(R.id.btnLJBD).performClick();
        return check;
    }

    @Test
    public void addressIsSavedWithAPhoneVerifiedBySms() {
        AppServer.User u = signIn(ADDRESS, "张三");
        AddressActivity address = screens.open(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class));
        ((EditText) address.findViewById(R.id.shrxm)).setText("张三");
        address.findViewById(R.id.shrdh).performClick();
        // The phone field starts DuoBaoPhoneActivity for a result; that intent is then verified in
        // a separately built activity.
        Intent asked = shadowOf(address).getNextStartedActivityForResult().intent;
        DuoBaoPhoneActivity check = verifyPhone(asked, "13800000000", null);
        waitFor(check::isFinishing);
        // Robolectric does not pass results between activities built separately, so the
        // verification result is fed in here.
        shadowOf(address).receiveResult(asked, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertEquals("13800000000", text(address, R.id.shrdh));
        address.findViewById(R.id.shrdz).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the region picker is accepted as offered, idling lets its choice reach the text
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市 市辖区 东城区", text(address, R.id.shrdz));
        ((EditText) address.findViewById(R.id.xxdz)).setText("一号院");
        address.findViewById(R.id.btndzbc).performClick();
        waitFor(() -> lottery.address(u) != null);
        // The server's saved address field holds the picked region.
        assertEquals("北京市 市辖区 东城区", lottery.address(u).get("address"));
        assertEquals("13800000000", lottery.address(u).get("phone"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        AppServer.User u = signIn(ADDRESS, "张三");
        // 000000x can never be a code the server sent, so it is refused.
        DuoBaoPhoneActivity check = verifyPhone(new Intent(RuntimeEnvironment.getApplication(), DuoBaoPhoneActivity.class), "13800000000", "000000x");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        // The refused code leaves no verified phone on the server.
        assertTrue(lottery.verifiedPhones(u).isEmpty());
    }
}
