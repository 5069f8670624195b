package de.solmemex.browser.activitys.duobao;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.widget.EditText;

import com.google.gson.Gson;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.BindEthDialog;
import de.solmemex.browser.views.dialog.FeneNotEnoughDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AppServer;
import standin.LotteryEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ODIN lottery (issue 13) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LotteryJobsTest {

    private AppServer server;
    private LotteryEndpoints lottery;
    private ActivityController<?> controller;

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        lottery = LotteryEndpoints.get();
        // The wallet table outlives a test: start empty.
        for (ETHWallet wallet : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(wallet.getId());
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }


    private static int items(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private DuoBaoDetailActivity detail(int id, String phase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuoBaoDetailActivity.class);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("code", phase);
        ActivityController<DuoBaoDetailActivity> c = Robolectric.buildActivity(DuoBaoDetailActivity.class, intent).setup();
        controller = c;
        return c.get();
    }

    @Test
    public void mainTabsShowRunningAndDrawnRounds() {
        lottery.addRound("手机", "1001", "100", 10);
        LotteryEndpoints.Round drawn = lottery.addRound("耳机", "1002", "20", 2);
        drawn.operationStatus = 3;
        drawn.winNum = "10000002";
        ActivityController<DuoBaoMainActivity> c = Robolectric.buildActivity(DuoBaoMainActivity.class).setup();
        controller = c;
        DuoBaoMainActivity main = c.get();
        waitFor(() -> items(main.findViewById(R.id.duobaoliebiao)) == 1);
        ((RadioButton) main.findViewById(R.id.rbJieXiao)).setChecked(true);
        waitFor(() -> items(main.findViewById(R.id.jiexiaoList)) == 1);
    }

    @Test
    public void detailShowsTheRoundsShares() {
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = detail(1, "1001");
        waitFor(() -> "剩余 10 份".equals(((TextView) detail.findViewById(R.id.dbShengYuFene)).getText().toString()));
        assertEquals("手机", ((TextView) detail.findViewById(R.id.dbDetlMingcheng)).getText().toString());
        assertEquals("总需份额 10 份", ((TextView) detail.findViewById(R.id.dbZongFene)).getText().toString());
    }

    @Test
    public void buyingWithoutABoundEthAddressAsksToBindOne() {
        lottery.addRound("手机", "1001", "100", 10);
        DuoBaoDetailActivity detail = detail(1, "1001");
        waitFor(() -> detail.getDuoBao() != null);
        detail.findViewById(R.id.buyNow).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BindEthDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void buyingMoreSharesThanRemainShowsFeneNotEnough() throws Exception {
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        UserDataKt.saveUser(new Gson().fromJson(new Gson().toJson(server.addUser(wallet.address)), LoginInfo.class));
        UserDataKt.saveLogin(true);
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
        assertEquals(2, lottery.round(1).residuePartNum);
        assertTrue(lottery.joins().isEmpty());
    }

    @Test
    public void buyingAllSharesPaysConfirmsAndDrawsTheRound() throws Exception {
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        UserDataKt.saveUser(new Gson().fromJson(new Gson().toJson(server.addUser(wallet.address)), LoginInfo.class));
        UserDataKt.saveLogin(true);
        server.chain().setEth(wallet.address, new java.math.BigInteger("100000000000000000000"));
        lottery.addRound("耳机", "1002", "20", 2);
        DuoBaoDetailActivity detail = detail(1, "1002");
        waitFor(() -> detail.getDuoBao() != null);
        detail.findViewById(R.id.buyNow).performClick();
        waitFor(() -> detail.getBuyDialog() != null && detail.getBuyDialog().isShowing());
        ((EditText) detail.getBuyDialog().findViewById(R.id.edFene)).setText("2");
        detail.getBuyDialog().findViewById(R.id.btnLiJiZhiFu).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof de.solmemex.browser.views.dialog.PayPwdDialog);
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("password1");
        pwd.findViewById(R.id.tvTPO).performClick();
        waitFor(() -> lottery.round(1).operationStatus == 3);
        assertEquals(2, lottery.joins().get(0).numberList.size());
        assertTrue(lottery.joins().get(0).numberList.contains(lottery.round(1).winNum));
        assertEquals(1, server.chain().receipts().size());
    }
}
