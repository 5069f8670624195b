/*
 * Drives the Mining tab of MainActivity and the screens it opens under Robolectric, against an
 * AppServer whose users, chain balances and endpoint data each test seeds before opening anything.
 * A test builds its wallet with wallet(), opens the tab through mining() or a screen directly
 * through start(), then follows clicks with next() and dialog() and checks view texts, list sizes,
 * toasts and the server's request counts. Every activity started is kept in controllers so close()
 * can tear them down, and wallets are wiped before and after each test because the wallet DAO is
 * held statically across tests.
 */
package de.solmemex.browser.activitys.explore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BindPoolActivity;
import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.activitys.hash.BuyHashActivity;
import de.solmemex.browser.activitys.hash.HashValueActivity;
import de.solmemex.browser.activitys.hash.MiningIncomeActivity;
import de.solmemex.browser.activitys.hash.OthorRecordValueActivity;
import de.solmemex.browser.activitys.order.OdinPayActivity;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.fragments.explore.ExploreFragments;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.Erc20Util;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.CreateOrImportDialog;
import de.solmemex.browser.views.dialog.InviteCodeDialog;
import de.solmemex.browser.views.dialog.LockPlanApprovePowerDialog;
import de.solmemex.browser.views.dialog.LockPlanPowerDialog;
import de.solmemex.browser.views.dialog.MinePowerExplainDialog;
import de.solmemex.browser.views.dialog.PayPwdDialog;
import de.solmemex.browser.views.dialog.PlanPowerDialog;
import de.solmemex.browser.views.dialog.PowerExplainDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.AppServer;
import standin.LicenceEndpoints;
import standin.MiningEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mining tab's jobs: income, power, pools, explore and the expansion plans. */
@RunWith(RobolectricTestRunner.class)
public class MiningJobsTest {

    /**
     * Contract on which wallet() sets the power figure the tab shows; the invite plan test also
     * sets a friend's power on it.
     */
    private static final String POWER_CONTRACT = "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77";
    /**
     * Used both to encrypt the generated wallet and as the PayPwdDialog entry, so the two must
     * match for signing to work.
     */
    private static final String PASSWORD = "password1";
    private AppServer server;
    private MiningEndpoints mining;
    /**
     * Kept in start order so close() can destroy the newest activity first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Stays null in tests that never call wallet(); mining() relies on that to skip the login
     * wait.
     */
    private ETHWallet wallet;

    @Before
    public void servers() {
        // Reset after start so users, orders and chain state from an earlier test do not leak into
        // this one.
        server = AppServer.start();
        server.reset();
        mining = MiningEndpoints.get();
        // The invite plan test asserts exactly one share, so the recorded list must start empty.
        ShareAction.getShared().clear();
        // The no-wallet test needs an empty DAO; without this a wallet from a previous test would
        // still be found.
        clearWallets();
    }

    private static void clearWallets() {
        // WalletDaoUtils keeps the wallet DAO of the first test's application in a static field.
        try {
            // The field is static, so get(null) below reads it without an instance.
            java.lang.reflect.Field dao = WalletDaoUtils.class.getDeclaredField("ethWalletDao");
            dao.setAccessible(true);
            ((org.greenrobot.greendao.AbstractDao<?, ?>) dao.get(null)).deleteAll();
        } catch (ReflectiveOperationException e) {
            // Turns a missing or renamed field into a test failure instead of a silent skip.
            throw new AssertionError(e);
        }
    }

    @After
    public void close() {
        // Walks backwards so activities started later are paused, stopped and destroyed before the
        // ones that started them.
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).pause().stop().destroy();
        // Clears again so a wallet inserted here cannot reach the next test even if its setup
        // fails early.
        clearWallets();
    }


    private void wallet(long othor, long power) throws Exception {
        // The mnemonic wallet is encrypted with PASSWORD, which derivePrivateKey needs later to
        // sign.
        wallet = ETHWalletUtils.generateMnemonic("钱包1", PASSWORD);
        WalletDaoUtils.insertNewWallet(wallet);
        // Marks the new wallet as the app's current address, which the tab and login read.
        UserDataKt.saveMoneyAddress(wallet.address);
        // 10^18 wei is one ether, enough for the gas of the approve and lock transactions.
        server.chain().setEth(wallet.address, new BigInteger("1000000000000000000"));
        // Whole tokens scaled by 10^18, so wallet(250, …) stores 250×10^18 and the tab shows
        // "250.00".
        server.chain().setToken(AppServer.OTHOR_TOKEN, wallet.address, BigInteger.TEN.pow(18).multiply(BigInteger.valueOf(othor)));
        // Power is stored unscaled: wallet(…, 730) is displayed as 730.
        server.chain().setPower(POWER_CONTRACT, wallet.address, BigInteger.valueOf(power));
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume so its views exist and its
        // loads begin.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** MainActivity on the Mining tab; with a wallet, waits for the silent login. */
    private MainActivity mining() {
        MainActivity main = start(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rbMining)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The login counts as done only once the app has saved a user and the server has created
        // one for the address.
        if (wallet != null) waitFor(() -> UserDataKt.getUser() != null && server.user(wallet.address) != null);
        return main;
    }

    /** The activity the last click started, of the expected class, created. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = null;
        // Drains every queued intent and keeps the last, so intents from earlier clicks do not
        // hide the one under test.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) intent = i;
        // Fails with a clear message when the click started nothing, instead of a
        // NullPointerException below.
        assertTrue("nothing started", intent != null);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // Requires both the type and isShowing, so a dismissed dialog of the same class does not
        // satisfy the wait.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void pay(String password) {
        // Blocks until the password dialog is up, then types the password and confirms with tvTPO.
        Dialog pwd = dialog(PayPwdDialog.class);
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText(password);
        pwd.findViewById(R.id.tvTPO).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Returns -1 while no adapter is set, so a wait for 0 or 1 rows cannot pass before the
        // list has loaded.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void miningTabShowsPowerAndOthorAndExplainsTheRules() throws Exception {
        wallet(250, 730);
        MainActivity main = mining();
        // 730 is the power wallet() set on POWER_CONTRACT.
        waitFor(() -> text(main, R.id.tvHashValue).equals("算力值：730"));
        // 250 whole tokens are shown with two decimals.
        waitFor(() -> text(main, R.id.tvBlance).equals("250.00"));
        main.findViewById(R.id.ll_desc).performClick();
        Dialog explain = dialog(PowerExplainDialog.class);
        // btnIO closes the explain dialog, checked right after.
        explain.findViewById(R.id.btnIO).performClick();
        assertFalse(explain.isShowing());
    }

    @Test
    public void noWalletAsksToCreateOrImportOnMiningTabAndExplore() {
        MainActivity main = mining();
        // Without a wallet the tab asks to create or import one; dismissing it lets the next click
        // reach the explore button.
        dialog(CreateOrImportDialog.class).dismiss();
        main.findViewById(R.id.explore).performClick();
        next(main, ExploreActivity.class);
        dialog(CreateOrImportDialog.class);
        // The prompt appears again on ExploreActivity, and the remaining-power endpoint is never
        // called without a wallet.
        assertEquals(0, server.requests("/v3/config/awardStimulate/remain"));
    }

    @Test
    public void miningIncomeListsTheUsersIncome() throws Exception {
        wallet(0, 0);
        // Two income entries for the address, so the list waits for exactly two rows.
        mining.addIncome(wallet.address, "12.5", 1);
        mining.addIncome(wallet.address, "3", 1);
        // The screen lists the signed-in user's income; it is started as the tab's rlMiningIncome starts it.
        LoginInfo me = new LoginInfo();
        me.setEth_address(wallet.address);
        UserDataKt.saveUser(me);
        MiningIncomeActivity income = start(MiningIncomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MiningIncomeActivity.class));
        waitFor(() -> rows(income, R.id.rvMiningIncome) == 2);
    }

    @Test
    public void buyPowerWithoutInviteBindsThePoolOfTheCode() throws Exception {
        // A second user whose invite code the new wallet binds to.
        AppServer.User pool = server.addUser("0x00000000000000000000000000000000000000aa");
        wallet(0, 0);
        MainActivity main = mining();
        main.findViewById(R.id.buy_power).performClick();
        // With no invite bound, buying power shows InviteCodeDialog, and its btnTip opens
        // BindPoolActivity.
        dialog(InviteCodeDialog.class).findViewById(R.id.btnTip).performClick();
        BindPoolActivity bind = next(main, BindPoolActivity.class);
        ((EditText) bind.findViewById(R.id.etInvitation)).setText(pool.inviteCode);
        bind.findViewById(R.id.btnBindPool).performClick();
        // A successful bind finishes the screen.
        waitFor(bind::isFinishing);
        // The server links the wallet's user to the pool, and the pool's address and id are saved
        // locally too.
        assertEquals(pool.user_id, server.user(wallet.address).inviteId);
        assertEquals(pool.eth_address, UserDataKt.getFormAddress());
        assertEquals(pool.user_id, UserDataKt.getInviteCodeStatus());
    }

    @Test
    public void anEmptyOrWrongInviteCodeBindsNothing() throws Exception {
        wallet(0, 0);
        mining();
        BindPoolActivity bind = start(BindPoolActivity.class, null);
        bind.findViewById(R.id.btnBindPool).performClick();
        // An empty code is caught before any request, with a toast only.
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.etInvitation)).setText("NOPE42");
        bind.findViewById(R.id.btnBindPool).performClick();
        // The wrong code does reach the server once.
        waitFor(() -> server.requests("/v3/user/invite/set") == 1);
        // After a further second the screen is still open and the user still has inviteId 0, so
        // nothing was bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bind.isFinishing());
        assertEquals(0, server.user(wallet.address).inviteId);
    }

    @Test
    public void buyPowerWithInviteOrdersAFormatThatStaysUnpaid() throws Exception {
        wallet(0, 0);
        // The server user already carries inviteId 99, matching the saved status below.
        server.addUser(wallet.address).inviteId = 99;
        // A user who bound a code before: the tab reads the saved status on resume.
        UserDataKt.saveInviteCodeStatus(99);
        // One format; its second value, 20, becomes the order amount asserted at the end.
        mining.addFormat("1000", "20");
        MainActivity main = mining();
        main.findViewById(R.id.buy_power).performClick();
        // With an invite status saved the tab shows MinePowerExplainDialog instead of the invite
        // prompt, and btnID opens BuyHashActivity.
        dialog(MinePowerExplainDialog.class).findViewById(R.id.btnID).performClick();
        BuyHashActivity buy = next(main, BuyHashActivity.class);
        RecyclerView list = buy.findViewById(R.id.rvHashFormat);
        // Waits for a laid-out child as well as the adapter count, since the click needs an actual
        // row view.
        waitFor(() -> rows(buy, R.id.rvHashFormat) == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Clicking the format places exactly one order for the wallet.
        waitFor(() -> LicenceEndpoints.get().orders(wallet.address).size() == 1);
        String[] started = {null};
        // The loop drains started intents on each check until OdinPayActivity is seen, so other
        // intents started along the way are skipped.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(buy).getNextStartedActivity()) != null; )
                if (OdinPayActivity.class.getName().equals(i.getComponent().getClassName())) started[0] = i.getComponent().getClassName();
            return OdinPayActivity.class.getName().equals(started[0]);
        });
        assertEquals("20", LicenceEndpoints.get().orders(wallet.address).get(0).orderAmount);
        // Payment is never completed in OdinPayActivity, so the order stays UNPAID.
        assertEquals(LicenceEndpoints.UNPAID, LicenceEndpoints.get().orders(wallet.address).get(0).orderStatus);
    }

    @Test
    public void exploreShowsTheRemainingPower() throws Exception {
        wallet(0, 0);
        // The award_stimulate value is read as the remaining power; startsWith allows for text
        // after the number.
        mining.setConfig("award_stimulate", "4000000");
        MainActivity main = mining();
        main.findViewById(R.id.explore).performClick();
        ExploreActivity explore = next(main, ExploreActivity.class);
        waitFor(() -> text(explore, R.id.sumPower).startsWith("4000000"));
    }

    @Test
    public void invitePlanListsInviteesAppliesAndShares() throws Exception {
        wallet(0, 0);
        AppServer.User friend = server.addUser("0x00000000000000000000000000000000000000bb");
        // Gives the friend 300 power, which the plan shows as the invitees' power.
        server.chain().setPower(POWER_CONTRACT, friend.eth_address, BigInteger.valueOf(300));
        MainActivity main = mining();
        // Set only after mining(), because the wallet's server user and its user_id exist once the
        // login has run.
        friend.inviteId = server.user(wallet.address).user_id;
        main.findViewById(R.id.buy_plan).performClick();
        PlanActivity plan = next(main, PlanActivity.class);
        // One invitee, one ranking row; the plan also shows the wallet's own invite code.
        waitFor(() -> rows(plan, R.id.planRankList) == 1);
        assertEquals(server.user(wallet.address).inviteCode, text(plan, R.id.txtInviteCode));
        assertEquals("300", text(plan, R.id.txtPowerValue));

        plan.findViewById(R.id.btnPlanStart).performClick();
        dialog(PlanPowerDialog.class).findViewById(R.id.btnPlanSure).performClick();
        // Confirming PlanPowerDialog sends the application, which the endpoint records for the
        // address.
        waitFor(() -> mining.applied(wallet.address));
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        plan.findViewById(R.id.btnPlanInvFri).performClick();
        // The bottom sheet's shareToWechart button records one share, targeted at
        // SHARE_MEDIA.WEIXIN.
        dialog(BottomSheetDialog.class).findViewById(R.id.shareToWechart).performClick();
        assertEquals(1, ShareAction.getShared().size());
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getShared().get(0).getPlatform());
    }

    @Test
    public void lockPlanAsksToApproveFirstThenOpensTheLockPlan() throws Exception {
        // 100 tokens and 20000 power; both reappear on the lock screen.
        wallet(100, 20000);
        MainActivity main = mining();
        waitFor(() -> text(main, R.id.tvBlance).equals("100.00"));
        main.findViewById(R.id.lock_plan).performClick();
        // The first lock click asks for approval, which is signed after the password dialog.
        dialog(LockPlanApprovePowerDialog.class).findViewById(R.id.btnPlanApproveSure).performClick();
        pay(PASSWORD);
        waitFor(() -> server.approveHash(wallet.address) != null);
        // 10^20 is 100×10^18, the wallet's whole 100-token balance, approved for LOCK_SPENDER.
        assertEquals(BigInteger.TEN.pow(20), server.chain().allowance(AppServer.OTHOR_TOKEN, wallet.address, AppServer.LOCK_SPENDER));
        // The other spender's allowance query decodes the amount the call returns (none approved there).
        assertEquals("0", Erc20Util.getAllowanceOthor(server.url(), wallet.address, ETHWalletUtils.derivePrivateKey(wallet.getId(), PASSWORD), "0"));

        // The lock entry takes one click a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second click, a second later and after approval, opens the lock screen.
        main.findViewById(R.id.lock_plan).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        LockPlanActivity lock = next(main, LockPlanActivity.class);
        // The 20000 power is shown as txtProfit and the balance again as "100.00".
        waitFor(() -> text(lock, R.id.txtProfit).equals("20000") && text(lock, R.id.txtBalanceOthor).equals("100.00"));
        ((RadioButton) lock.findViewById(R.id.rbt6)).setChecked(true);
        assertEquals("2.0", text(lock, R.id.lockNum));
        assertEquals("2.0", lock.getQValue());
        // A further second passes before the submit click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lock.findViewById(R.id.btnLockSubmit).performClick();
        dialog(LockPlanPowerDialog.class).findViewById(R.id.btnPlanSure).performClick();
        pay(PASSWORD);
        // The lock contract address in the code is not a valid address: the lockUp transaction is
        // mined failed on the chain and the server refuses the lock.
        waitFor(() -> server.requests("/othor/expansions/othor") == 1);
        assertEquals("正在锁仓，请耐心等待", ShadowToast.getTextOfLatestToast());
        // One expansion request was sent, the toast asks the user to wait, and no lock was stored
        // for the wallet.
        assertTrue(mining.locks(wallet.address).isEmpty());
    }

    @Test
    public void lockRecordsOpenFromTheLockPlanMenu() throws Exception {
        wallet(0, 0);
        mining();
        LockPlanActivity lock = start(LockPlanActivity.class, null);
        // The record menu item opens OthorRecordValueActivity.
        shadowOf(lock).clickMenuItem(R.id.menu_record);
        OthorRecordValueActivity records = next(lock, OthorRecordValueActivity.class);
        // No lock stored: the answer is an empty page and the list shows its empty view.
        waitFor(() -> rows(records, R.id.rvHashRecord) == 1 && server.requests("/othor/expansion/expansionRecord") > 0);
    }

    @Test
    public void hashValueListsThePowerRecords() throws Exception {
        wallet(0, 0);
        // One power record for the wallet, so one row.
        mining.addPowerRecord(wallet.address, "500");
        HashValueActivity hash = start(HashValueActivity.class, null);
        waitFor(() -> rows(hash, R.id.rvHashValue) == 1);
    }
    @Test
    public void destroyRecordsShowOdinAndOtherBurnsAndOpenTheTeam() throws Exception {
        wallet(0, 0);
        AppServer.User me = server.addUser(wallet.address);
        AppServer.User friend = server.addUser("0x00000000000000000000000000000000000000cc");
        friend.inviteId = me.user_id;
        // Two odin burns of the wallet's own, one other burn, and one odin burn by an invitee, all
        // at time 2000.
        mining.addBurn(wallet.address, "40", true, null, 2000);
        mining.addBurn(wallet.address, "7", false, "gung", 2000);
        mining.addBurn(friend.eth_address, "15", true, null, 2000);
        // Window 1000 to 3000 contains the burns at 2000.
        Intent intent = new Intent().putExtra("start", "1000").putExtra("end", "3000");
        DestroyRecordActivity records = start(DestroyRecordActivity.class, intent);
        // The wallet's own odin and other burns fill one row each.
        waitFor(() -> rows(records, R.id.rvDestroy) == 1 && rows(records, R.id.reOtherRecord) == 1);

        shadowOf(records).clickMenuItem(R.id.menu_team);
        MineTeamActivity team = next(records, MineTeamActivity.class);
        waitFor(() -> rows(team, R.id.rvTeam) == 1);
        // The team lists the one invitee, and its 15-power burn is the team total.
        waitFor(() -> text(team, R.id.tvTeamPower).equals("团队总销毁:15 算力"));
    }

    @Test
    public void destroyOdinRecordsKeepToTheTimeWindow() throws Exception {
        wallet(0, 0);
        mining.addBurn(wallet.address, "40", true, null, 2000);
        // The burn at 5000 lies outside the 1000–3000 window, so only the one at 2000 is listed.
        mining.addBurn(wallet.address, "60", true, null, 5000);
        Intent intent = new Intent().putExtra("start", "1000").putExtra("end", "3000");
        DestroyOdinRecordActivity records = start(DestroyOdinRecordActivity.class, intent);
        waitFor(() -> server.requests("/user/power/odin/burn/record") > 0);
        waitFor(() -> rows(records, R.id.rvDestroy) == 1);
    }

    @Test
    public void exploreFragmentShowsTheRemainingPower() throws Exception {
        wallet(0, 0);
        mining.setConfig("award_stimulate", "123");
        // HashValueActivity only hosts the fragment, which is added at android.R.id.content.
        HashValueActivity host = start(HashValueActivity.class, null);
        ExploreFragments explore = ExploreFragments.Companion.getInstance();
        // commitNow attaches the fragment synchronously, so its view exists before the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, explore).commitNow();
        waitFor(() -> ((TextView) explore.getView().findViewById(R.id.sumPower)).getText().toString().startsWith("123"));
        // Removed synchronously so the fragment does not outlive the test's host.
        host.getSupportFragmentManager().beginTransaction().remove(explore).commitNow();
    }
}
