/*
 * Exercises the Gungnir smelter screens — home, create, join, ranking, my mortgage, my smelter and
 * ransom — under Robolectric, opening each activity through the Screens rule. Each test seeds
 * SmelterEndpoints with smelters, mortgages and airdrops and sets ETH balances on the AppServer
 * chain, then opens GMainActivity through home() or a screen directly, passing the wallet as a
 * serializable extra. Clicks are followed with follow(), payments go through pay(), and outcomes
 * are read from toasts, list counts and view texts, the chain's nonce and balances, and the
 * records the endpoints keep.
 */
package de.solmemex.browser.activitys.gg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import de.solmemex.browser.R;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.fragments.gg.MineMortgageRecordsFragment;
import de.solmemex.browser.fragments.gg.MiningRecordsFragment;
import de.solmemex.browser.fragments.gg.MortgageRecordsFragment;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.Erc20Util;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.DialogRiskTips;
import de.solmemex.browser.views.dialog.PayPwdDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.Rule;
import de.solmemex.browser.Screens;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.ChainNode;
import standin.SmelterEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Gungnir smelter screens against the stand-in servers and chain. */
@RunWith(RobolectricTestRunner.class)
public class SmelterJobsTest {

    /**
     * An address that is neither the wallet nor a smelter the wallet owns, used as another owner,
     * staker or airdrop receiver.
     */
    private static final String OTHER = "0x00000000000000000000000000000000000000aa";
    /**
     * One day in milliseconds, 86,400,000, used to backdate stakes.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private AppServer server;
    private SmelterEndpoints gg;
    private ETHWallet wallet;
    /**
     * Opens the activities used below; every screen in these tests is started through it.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void servers() throws Exception {
        server = AppServer.start();
        server.reset();
        gg = SmelterEndpoints.get();
        // A fresh wallet each test, encrypted with "password1", which every pay() call enters.
        wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
    }

    private Intent withWallet(Class<?> type) {
        // Names the target by package and class, so the intent resolves without a context.
        Intent intent = new Intent().setClassName("de.solmemex.browser", type.getName());
        Bundle bundle = new Bundle();
        // The screens receive the wallet as a serializable extra under the key "wallet".
        bundle.putSerializable("wallet", wallet);
        return intent.putExtras(bundle);
    }

    /** The Gungnir home after its status arrived. */
    private GMainActivity home() {
        GMainActivity main = screens.open(GMainActivity.class, withWallet(GMainActivity.class));
        // Home counts as loaded once its private ggMain field is set, read by reflection.
        waitFor(() -> {
            try {
                Field status = GMainActivity.class.getDeclaredField("ggMain");
                status.setAccessible(true);
                return status.get(main) != null;
            } catch (ReflectiveOperationException e) {
                // A missing field fails the test instead of looping until timeout.
                throw new AssertionError(e);
            }
        });
        return main;
    }

    /** Opens the screen home's click started. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the first queued intent only, unlike the mining tests' helper that keeps the last.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return screens.open(type, next);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int items(View root, int id) {
        RecyclerView list = root.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static void pay(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Does not wait: the password dialog must already be the latest one when this is called.
        assertTrue(dialog instanceof PayPwdDialog);
        ((EditText) dialog.findViewById(R.id.edTPWD)).setText(password);
        dialog.findViewById(R.id.tvTPO).performClick();
    }

    /**
     * Returned as a condition for waitFor, since the toast appears after background work.
     */
    private static BooleanSupplier toast(String text) {
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }

    // The home shows the risk tips and acts on the wallet's status.
    @Test
    public void homeShowsRiskTipsAndActsOnTheWalletsStatus() {
        SmelterEndpoints.Smelter s = gg.addSmelter("Forge", OTHER, System.currentTimeMillis());
        // The wallet already stakes in Forge, so join says "Joined" and MySmelter says it owns no
        // smelter.
        gg.addMortgage(s.smelteryId, wallet.address, "10000", 6, System.currentTimeMillis());
        GMainActivity main = home();
        Dialog tips = null;
        // Searches all shown dialogs, since the risk tips may not be the latest one.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogRiskTips) tips = d;
        assertTrue(tips != null && tips.isShowing());
        tips.findViewById(R.id.btnok123).performClick();
        assertFalse(tips.isShowing());

        main.findViewById(R.id.joinSmelter).performClick();
        assertEquals("Joined", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.MySmelter).performClick();
        assertEquals("You haven't Smelter", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.MyMortgage).performClick();
        assertEquals(MyMortgageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A free name passes the check; the stake goes to the chain; the server takes only an applied transaction.
    @Test
    public void createSmelterPaysOnChainAndRegistersOnlyAnAppliedStake() {
        // 300,000 ether, above the 200000 the rule text names.
        server.chain().setEth(wallet.address, new BigInteger("300000000000000000000000"));
        GMainActivity main = home();
        main.findViewById(R.id.BecomeSmelter).performClick();
        CreateSmelterActivity create = follow(main, CreateSmelterActivity.class);
        waitFor(() -> text(create.getWindow().getDecorView(), R.id.tvRule).contains("200000"));

        ((EditText) create.findViewById(R.id.SmelterName)).setText("Anvil");
        create.findViewById(R.id.btnCreateSmelter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
        pay("password1");
        // The code's contract address is not hex: the transaction is sent, reverts, and registration is refused.
        waitFor(toast("交易失败"));
        // Nonce 1 means exactly one transaction was sent; no smelter is registered and the screen
        // stays open.
        assertEquals(BigInteger.ONE, server.chain().nonce(wallet.address));
        assertTrue(gg.smelters().isEmpty());
        assertFalse(create.isFinishing());
    }

    @Test
    public void aTakenSmelterNameIsRefused() {
        gg.addSmelter("Anvil", OTHER, System.currentTimeMillis());
        CreateSmelterActivity create = screens.open(CreateSmelterActivity.class, withWallet(CreateSmelterActivity.class));
        ((EditText) create.findViewById(R.id.SmelterName)).setText("Anvil");
        create.findViewById(R.id.btnCreateSmelter).performClick();
        // The name check refuses before any payment dialog appears.
        waitFor(toast("Smelter name already exists"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
    }

    // The smelters to join come from the list; the stake goes to the chain.
    @Test
    public void joinSmelterPicksAListedSmelterAndPaysOnChain() {
        gg.addSmelter("Forge", OTHER, System.currentTimeMillis());
        // 20,000 ether covers the 10000 stake the rule text names.
        server.chain().setEth(wallet.address, new BigInteger("20000000000000000000000"));
        GMainActivity main = home();
        main.findViewById(R.id.joinSmelter).performClick();
        JoinSmelterActivity join = follow(main, JoinSmelterActivity.class);
        Spinner spinner = join.findViewById(R.id.spinnerSmelter);
        // One listed smelter, so the spinner holds one item.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 1);
        waitFor(() -> text(join.getWindow().getDecorView(), R.id.tvRule).contains("10000"));

        join.findViewById(R.id.btnJoinSmelter).performClick();
        pay("password1");
        waitFor(toast("交易失败"));
        // One transaction was sent, yet no mortgage is stored.
        assertEquals(BigInteger.ONE, server.chain().nonce(wallet.address));
        assertTrue(gg.mortgages().isEmpty());
    }

    @Test
    public void aStakeAboveTheBalanceIsRefusedByTheChain() {
        gg.addSmelter("Forge", OTHER, System.currentTimeMillis());
        // 5,000 ether is below the 10000 stake, so the transfer fails.
        server.chain().setEth(wallet.address, new BigInteger("5000000000000000000000"));
        JoinSmelterActivity join = screens.open(JoinSmelterActivity.class, withWallet(JoinSmelterActivity.class));
        Spinner spinner = join.findViewById(R.id.spinnerSmelter);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 1);
        join.findViewById(R.id.btnJoinSmelter).performClick();
        pay("password1");
        waitFor(toast("Transfer Failed"));
        // Nonce 0 and no join request: nothing was sent and the server never heard of it.
        assertEquals(BigInteger.ZERO, server.chain().nonce(wallet.address));
        assertEquals(0, server.requests("/gungnir/smeltery/joinSmeltery"));
    }

    // The ranking lists the smelters by their total stake.
    @Test
    public void smeltersListRanksByTotalStake() {
        gg.addSmelter("Small", OTHER, System.currentTimeMillis());
        SmelterEndpoints.Smelter big = gg.addSmelter("Big", "0x00000000000000000000000000000000000000bb", System.currentTimeMillis());
        // Big holds one 50000 stake and Small none, so Big ranks first with one member.
        gg.addMortgage(big.smelteryId, "0x00000000000000000000000000000000000000cc", "50000", 3, System.currentTimeMillis());
        GMainActivity main = home();
        main.findViewById(R.id.smelter).performClick();
        SmeltersActivity list = follow(main, SmeltersActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvSmelters);
        waitFor(() -> items(list.getWindow().getDecorView(), R.id.rvSmelters) == 2);
        // Measure and layout create the row views, without which findViewHolderForAdapterPosition
        // returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Big", text(first, R.id.smelterName));
        assertEquals("1 people", text(first, R.id.smelterNums));
    }

    private MyMortgageActivity myMortgage() {
        SmelterEndpoints.Smelter s = gg.addSmelter("Forge", OTHER, System.currentTimeMillis());
        // A 30000 stake for six months plus one 12.5 airdrop, the totals the two tests read.
        gg.addMortgage(s.smelteryId, wallet.address, "30000", 6, System.currentTimeMillis());
        gg.addAirdrop(wallet.address, "12.5");
        return screens.open(MyMortgageActivity.class, withWallet(MyMortgageActivity.class));
    }

    // My mortgage shows the staked total and the airdrops.
    @Test
    public void myMortgageShowsTotals() {
        MyMortgageActivity my = myMortgage();
        // xxx shows the staked total and yyy the airdrop sum.
        waitFor(() -> "30000".equals(text(my.getWindow().getDecorView(), R.id.xxx)));
        assertEquals("12.5", text(my.getWindow().getDecorView(), R.id.yyy));
    }

    // The mortgage records tab lists the wallet's stakes.
    @Test
    public void mortgageRecordsListTheWalletsStakes() {
        myMortgage();
        // The tab fragment is reached through its Companion.getInstance() and counted once its
        // view exists.
        waitFor(() -> MortgageRecordsFragment.Companion.getInstance().getView() != null
                && items(MortgageRecordsFragment.Companion.getInstance().getView(), R.id.rvMortgageRecords) == 1);
    }

    // The mining records tab lists the wallet's airdrops.
    @Test
    public void miningRecordsListTheWalletsAirdrops() {
        myMortgage();
        // The airdrop to OTHER is not listed, so the count stays one.
        gg.addAirdrop(OTHER, "3");
        waitFor(() -> MiningRecordsFragment.Companion.getInstance().getView() != null
                && items(MiningRecordsFragment.Companion.getInstance().getView(), R.id.rvMiningRecord) == 1);
    }

    private MySmelterActivity mySmelter() {
        // The wallet owns Anvil, and OTHER stakes 20000 in it.
        SmelterEndpoints.Smelter s = gg.addSmelter("Anvil", wallet.address, System.currentTimeMillis());
        gg.addMortgage(s.smelteryId, OTHER, "20000", 3, System.currentTimeMillis());
        gg.addAirdrop(wallet.address, "7");
        GMainActivity main = home();
        main.findViewById(R.id.MySmelter).performClick();
        return follow(main, MySmelterActivity.class);
    }

    // My smelter (opened from home for an owner) shows its earnings and the stakes it holds.
    @Test
    public void mySmelterShowsEarningsAndPledges() {
        MySmelterActivity my = mySmelter();
        // The 7 airdrop shows as earnings and OTHER's 20000 as the stake held.
        waitFor(() -> "7".equals(text(my.getWindow().getDecorView(), R.id.xxx)));
        assertEquals("20000", text(my.getWindow().getDecorView(), R.id.yyy));
    }

    // My smelter's pledge log lists its members' stakes.
    @Test
    public void mySmelterPledgeLogListsMembers() {
        mySmelter();
        waitFor(() -> MineMortgageRecordsFragment.Companion.getInstance().getView() != null
                && items(MineMortgageRecordsFragment.Companion.getInstance().getView(), R.id.rvMortgageRecords) == 1);
    }

    private GRansomActivity ransom(long stakedAt, int months) {
        SmelterEndpoints.Smelter s = gg.addSmelter("Forge", OTHER, stakedAt);
        gg.addMortgage(s.smelteryId, wallet.address, "10000", months, stakedAt);
        GMainActivity main = home();
        // Selects the ransom menu item directly, as a tap on the options menu would.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ransom));
        return follow(main, GRansomActivity.class);
    }

    // The ransom screen (home's menu) shows the stake's lock and asks the chain for the deposit.
    @Test
    public void ransomShowsTheStakesLockAndAsksTheChain() {
        // Staked 200 days ago for six months, so the lock has run out.
        GRansomActivity r = ransom(System.currentTimeMillis() - 200 * DAY, 6);
        View root = r.getWindow().getDecorView();
        assertEquals("6 months", text(root, R.id.mortgageDuration));
        // The address is shown with its leading "0" replaced by "od", e.g. "0xab…" becomes
        // "odxab…".
        assertEquals("od" + wallet.address.substring(1), text(root, R.id.userAddress));
        // The screen asks the server once for the extract transaction.
        waitFor(() -> server.requests("/gungnir/smeltery/getExtractTrans") == 1);
        // The wallet holds no deposit in the chain's Gungnir contract: withdrawing is refused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        r.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("Mortgage ODIN error, please go back and try again", ShadowToast.getTextOfLatestToast());
    }

    // After the lock the deposit the wallet sent to the Gungnir contract comes back and the server ends the stake.
    @Test
    public void ransomAfterTheLockWithdrawsTheDeposit() throws Exception {
        BigInteger ether = BigInteger.TEN.pow(18);
        // 20,000 ether, half of which is sent as the deposit below.
        server.chain().setEth(wallet.address, ether.multiply(BigInteger.valueOf(20000)));
        // The deposit as JoinSmelterPresenter sends it, to the contract address the redeem path uses
        // (the presenter's own address is not hex).
        Erc20Util.transferERC20Token3("http://203.0.113.10:24570", wallet.address, OTHER, 6L,
                ETHWalletUtils.derivePrivateKey(wallet.getId(), "password1"), ChainNode.GUNGNIR, "10000");
        // The balance drops by exactly the 10000 deposit, so the assertion relies on the transfer
        // costing nothing beyond it.
        assertEquals(ether.multiply(BigInteger.valueOf(10000)), server.chain().eth(wallet.address));
        GRansomActivity r = ransom(System.currentTimeMillis() - 200 * DAY, 6);
        // The deposit amount appears on the screen once the chain was asked.
        waitFor(() -> "10000".equals(text(r.getWindow().getDecorView(), R.id.mortgageNum)));

        r.findViewById(R.id.btnWithdraw).performClick();
        pay("password1");
        waitFor(toast("Request Success"));
        assertTrue(r.isFinishing());
        // The deposit has come back, restoring 20,000 ether, and the stake now has a cutoff time.
        assertEquals(ether.multiply(BigInteger.valueOf(20000)), server.chain().eth(wallet.address));
        assertTrue(gg.mortgages().get(0).cutoffTime.length() > 0);
    }

    @Test
    public void aRansomBeforeTheLockEndsIsRefused() {
        // Ten days into a three-month lock, so the ransom is refused before any payment dialog.
        GRansomActivity r = ransom(System.currentTimeMillis() - 10 * DAY, 3);
        r.findViewById(R.id.btnWithdraw).performClick();
        assertEquals("can not ransom", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayPwdDialog);
    }
}
