/*
 * Runs MainActivity under Robolectric against AppServer, which each test starts and resets, and
 * checks three things: the update dialog, the wallet tab's coin list and the mine tab's balance
 * and power. main() builds and resumes the activity and keeps its controller, which close() tears
 * down after each test. Each check waits with waitFor, because the activity's requests finish off
 * the test thread.
 */
package de.solmemex.browser.fragments;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.api.net.base.OdinUtil;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.time.Duration;

import standin.AppServer;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity and its three tabs with data from the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsDataTest {

    /**
     * The contract under which the test chain stores the wallet's power; the mining tab is
     * expected to show the 730 set for this contract and the wallet.
     */
    private static final String POWER_CONTRACT = "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77";
    private AppServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        // The wallet table outlives a test (WalletDaoUtils keeps the first session): start empty.
        for (ETHWallet wallet : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(wallet.getId());
    }

    @After
    public void close() {
        // Null when a test never built an activity.
        if (controller != null) controller.pause().stop().destroy();
    }


    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        // An absent view gives "" rather than a NullPointerException, so waitFor keeps polling
        // until the tab has inflated the view.
        return view == null ? "" : view.getText().toString();
    }

    private MainActivity main() {
        // setup() runs create, start, resume and visible, so the activity is fully on screen when
        // main() returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @Test
    public void updateDialogOnlyForANewerVersion() {
        int installed = OdinUtil.getAppVersionCode(OdinApplication.getInstance());
        server.setVersion(installed, "same", "当前版本", "http://download.example/app.apk", 0);
        main();
        // Runs delayed main-thread posts so the version request goes out. The later one-second
        // idle lets its reply be handled, so the assertion fails if a dialog is shown for the same
        // version.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> server.requests("/v3/version/gets") > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Also passes when no dialog was shown at all, since instanceof is false on null.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        close();

        // installed + 1 is the smallest newer code, so any check that only looks for a larger
        // version must show the dialog.
        server.setVersion(installed + 1, "newer", "修复问题", "http://download.example/app.apk", 1);
        main();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the content served with the version, not text of its own.
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tvUpdateContent)).getText().toString());
    }

    @Test
    public void walletTabListsTheServersCoins() {
        server.addCoin("ODIN", "", "", "", "主链币");
        server.addCoin("GUNG", "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4", "", "", "代币");
        MainActivity main = main();
        RecyclerView list = main.findViewById(R.id.ocbList);
        // Both coins come back from the server, so the list holds exactly 2 rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void mineAndMiningTabsShowTheChainsBalanceAndPower() throws Exception {
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        UserDataKt.saveMoneyAddress(wallet.address);
        // 12500000000000000000 is 12.5 × 10^18; the tab divides by 10^18 and shows four decimals,
        // so it reads 12.5000.
        server.chain().setEth(wallet.address, new BigInteger("12500000000000000000"));
        server.chain().setPower(POWER_CONTRACT, wallet.address, BigInteger.valueOf(730));

        MainActivity main = main();
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        waitFor(() -> text(main, R.id.tvProfit).startsWith("12.5000"));
        // The power is shown as the plain integer, 730, with no scaling.
        waitFor(() -> "730".equals(text(main, R.id.tvPowerValue)));
        // The silent login by wallet address stored the user.
        waitFor(() -> server.user(wallet.address) != null);
    }
}
