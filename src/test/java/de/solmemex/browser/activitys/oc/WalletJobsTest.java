/*
 * Walks the wallet screens under Robolectric. It covers creating a wallet with its word backup;
 * importing one by keystore, words or private key; and choosing, renaming, exporting and removing
 * wallets. It also covers receiving, sending coins and tokens, reading records, scanning, and
 * exchanging tokens for power. Wallets live in the WalletDaoUtils table and the current wallet in
 * UserDataKt, and both outlive a test, so setup and teardown clear them. Coin and token balances
 * are set and read on AppServer's chain. Each screen is built by open() and tracked for teardown,
 * moves are checked with next(), and dialogs, toasts and server effects that arrive later are
 * awaited with waitFor.
 */
package de.solmemex.browser.activitys.oc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.adapter.MnemonicAdapter;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;
import de.solmemex.browser.views.dialog.CreateOrImportDialog;
import de.solmemex.browser.views.dialog.ImportDailog;
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog;
import de.solmemex.browser.views.dialog.PayPwdDialog;
import de.solmemex.browser.views.dialog.RemoveWalletDialog;
import de.solmemex.browser.views.dialog.ScreenShotTipsDialog;
import de.solmemex.browser.views.dialog.TransferOdinDialog;
import de.solmemex.browser.views.dialog.UpdateWalletNameDialog;
import de.solmemex.browser.views.dialog.WalletPasswordDailog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.WalletUtils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import standin.AppServer;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet area: create with backup, import, list, settings, receive, send, records, scan. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Token contract used by the token send and exchange tests; balances under it are set and read
     * with setToken and token.
     */
    private static final String TOKEN = "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4";
    /**
     * 10^18 base units, shown as 1 of the coin or token; for example ETHER times 10 shows as
     * "10.0000".
     */
    private static final BigInteger ETHER = BigInteger.TEN.pow(18);
    private AppServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        // Starts each test with an empty wallet table, so counts and the first stored wallet are
        // this test's own.
        for (ETHWallet w : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(w.getId());
    }

    @After
    public void close() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        // The wallet table and the saved user outlive the test: leave none of ours behind.
        for (ETHWallet w : WalletDaoUtils.loadAll()) ETHWalletUtils.deleteWallet(w.getId());
        // Also clears the saved user, current wallet, name and invite status, so a test that
        // expects no wallet, or a given current one, is not shaped by the one before.
        UserDataKt.removeUser();
        UserDataKt.saveMoneyAddress("");
        UserDataKt.saveWalletName("");
        UserDataKt.saveInviteCodeStatus(0);
    }


    private <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Ends a screen whose singleton fragments the next screen takes over. */
    private void destroy(Activity activity) {
        // Only the given activity's controller is run down; removing it afterwards keeps close()
        // from destroying it a second time.
        for (ActivityController<?> c : controllers) if (c.get() == activity) c.pause().stop().destroy();
        controllers.removeIf(c -> c.get() == activity);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Only peeks: a start of another class stays queued and the wait goes on until the
        // expected one is at the head, and only then is it taken off the queue.
        waitFor(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && expected.getName().equals(i.getComponent().getClassName());
        });
        return shadowOf(from).getNextStartedActivity();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Dialog dialog(Class<? extends Dialog> type) {
        // The latest dialog must be of the expected type and still showing, so an earlier dialog
        // of another type does not satisfy the wait.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static ETHWallet stored(String name, String pwd) throws Exception {
        // generateMnemonic alone only builds the wallet; the insert makes it appear in the list
        // and in lookups by address.
        ETHWallet wallet = ETHWalletUtils.generateMnemonic(name, pwd);
        WalletDaoUtils.insertNewWallet(wallet);
        return wallet;
    }

    private static Intent with(Class<?> type, String key, java.io.Serializable value) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, value);
        return intent;
    }

    // ---- the jobs ----

    @Test
    public void createWalletBacksUpConfirmsAndStoresIt() {
        // Null intent: the create screen needs no extras.
        OcCreateWalletActivity create = open(OcCreateWalletActivity.class, null);
        View root = create.getWindow().getDecorView();
        type(root, R.id.edOcWalletName, "我的钱包");
        type(root, R.id.edOcWalletPwd, "pass1234");
        type(root, R.id.edOcWalletRePwd, "pass1234");
        root.findViewById(R.id.btnWalletCreate).performClick();

        OcBackupTipsActivity tips = open(OcBackupTipsActivity.class, next(create, OcBackupTipsActivity.class));
        tips.findViewById(R.id.btnBackupTips).performClick();
        // The screenshot warning must be accepted before the words are shown.
        dialog(ScreenShotTipsDialog.class).findViewById(R.id.btnScreenShot).performClick();

        OcMnemonicActivity show = open(OcMnemonicActivity.class, next(tips, OcMnemonicActivity.class));
        // The backup shows 12 words.
        assertEquals(12, ((RecyclerView) show.findViewById(R.id.rvMnemonic)).getAdapter().getItemCount());
        show.findViewById(R.id.btnMnemonic).performClick();

        Intent confirmIntent = next(show, OcMnemonicConfirmActivity.class);
        // The unsaved wallet travels in the "ethWallet" extra; its words give the right tapping
        // order.
        ETHWallet wallet = (ETHWallet) confirmIntent.getSerializableExtra("ethWallet");
        OcMnemonicConfirmActivity confirm = open(OcMnemonicConfirmActivity.class, confirmIntent);
        tapWords(confirm, Arrays.asList(wallet.getMnemonic().split(" ")));
        confirm.findViewById(R.id.btnMnemonicConfirm).performClick();

        // Confirming in order stores the wallet under the typed name, marks it backed up and makes
        // it current.
        ETHWallet saved = WalletDaoUtils.queryWalletByAddress(wallet.address);
        assertEquals("我的钱包", saved.getName());
        assertTrue(saved.getIsBackup());
        assertEquals(wallet.address, UserDataKt.getMoneyAddress());
        next(confirm, OcWalletDetailActivity.class);
        // The server learns of the new address only after a while, so this is awaited last.
        waitFor(() -> server.user(wallet.address) != null);
    }

    /** Taps the shuffled words of the confirm screen in the given order. */
    private static void tapWords(OcMnemonicConfirmActivity confirm, List<String> order) {
        RecyclerView words = confirm.findViewById(R.id.rvMnemonicConfirm);
        MnemonicAdapter adapter = (MnemonicAdapter) words.getAdapter();
        // Looks up each word's position in the adapter's list and taps that row, so the display
        // order does not matter; a repeated word resolves to its first position through indexOf.
        for (String word : order) row(words, adapter.getMnemonicArr().indexOf(word)).performClick();
    }

    /** The row view of a list at an adapter position, after laying the list out in full. */
    private static View row(RecyclerView list, int position) {
        // Idling first runs pending posts so the adapter's latest data is bound. The 8000-pixel
        // height lets every row of a short list be laid out, so the view holder for any such
        // position exists.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void importByKeystoreMnemonicAndPrivateKeyDeriveTheKeysAddress() throws Exception {
        // a and b are only generated, never inserted, so each reaches the table only through its
        // import; c is a fresh random key pair.
        ETHWallet a = ETHWalletUtils.generateMnemonic("a", "ks-pass1");
        // The keystore JSON is read from the file generateMnemonic wrote and pasted as text on the
        // first import page.
        String keystore = new String(Files.readAllBytes(new File(a.getKeystorePath()).toPath()), StandardCharsets.UTF_8);
        ETHWallet b = ETHWalletUtils.generateMnemonic("b", "x");
        Credentials c = Credentials.create(org.web3j.crypto.Keys.createEcKeyPair());

        // Counted first, so the final check needs exactly three new wallets.
        int before = WalletDaoUtils.loadAll().size();
        ImportWalletActivity one = open(ImportWalletActivity.class, null);
        // The import screen opens with its dialog already showing.
        assertTrue(dialog(ImportDailog.class).isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        type(one.getWindow().getDecorView(), R.id.edKeyStore, keystore);
        type(one.getWindow().getDecorView(), R.id.edKeyStorePwd, "ks-pass1");
        one.findViewById(R.id.btnImportKeystore).performClick();
        waitFor(() -> WalletDaoUtils.queryWalletByAddress(a.address) != null);
        next(one, OcWalletDetailActivity.class);
        // Run down before the next import screen opens, because that screen takes over the same
        // fragments.
        destroy(one);

        ImportWalletActivity two = open(ImportWalletActivity.class, null);
        ((ViewPager) two.findViewById(R.id.viewPagerImport)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        String[] words = b.getMnemonic().split(" ");
        int[] ids = {R.id.tvMnemonic1, R.id.tvMnemonic2, R.id.tvMnemonic3, R.id.tvMnemonic4, R.id.tvMnemonic5, R.id.tvMnemonic6,
                R.id.tvMnemonic7, R.id.tvMnemonic8, R.id.tvMnemonic9, R.id.tvMnemonic10, R.id.tvMnemonic11, R.id.tvMnemonic12};
        View root = two.getWindow().getDecorView();
        // Word i goes into field i+1, keeping the mnemonic order.
        for (int i = 0; i < 12; i++) type(root, ids[i], words[i]);
        type(root, R.id.mEdPasswd, "mn-pass1");
        type(root, R.id.mEdRePasswd, "mn-pass1");
        root.findViewById(R.id.btnImportMnemonic).performClick();
        waitFor(() -> WalletDaoUtils.queryWalletByAddress(b.address) != null);
        next(two, OcWalletDetailActivity.class);
        destroy(two);

        ImportWalletActivity three = open(ImportWalletActivity.class, null);
        ((ViewPager) three.findViewById(R.id.viewPagerImport)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The private key as 64 hex digits with no 0x prefix and zero-padded on the left; a key of
        // value 1 would become 63 zeros followed by 1.
        importKey(three, org.web3j.utils.Numeric.toHexStringNoPrefixZeroPadded(c.getEcKeyPair().getPrivateKey(), 64));
        // This import is checked through the current wallet address, then by lookup.
        waitFor(() -> c.getAddress().equals(UserDataKt.getMoneyAddress()));
        assertNotNull(WalletDaoUtils.queryWalletByAddress(c.getAddress()));
        assertEquals(before + 3, WalletDaoUtils.loadAll().size());
    }

    private static void importKey(ImportWalletActivity screen, String key) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.edImportKey, key);
        type(root, R.id.edImportKeyPwd, "pk-pass1");
        type(root, R.id.edImportKeyRePwd, "pk-pass1");
        // Fills the key and a password typed twice on the key page, then submits.
        root.findViewById(R.id.btnImportKey).performClick();
    }

    @Test
    public void walletListPicksTheCurrentWallet() throws Exception {
        stored("钱包1", "p1");
        ETHWallet second = stored("钱包2", "p2");
        OcWalletListActivity list = open(OcWalletListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rvWallet);
        // Rows load later, so the count of two is awaited before tapping.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Row 1 is the second stored wallet; picking it saves its address and name as current and
        // returns RESULT_OK.
        row(rows, 1).performClick();
        assertEquals(second.address, UserDataKt.getMoneyAddress());
        assertEquals("钱包2", UserDataKt.getWalletName());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        waitFor(() -> server.user(second.address) != null);
    }

    @Test
    public void detailShowsTheOpenedWalletWhileAnotherIsCurrent() throws Exception {
        ETHWallet current = stored("钱包1", "p1");
        ETHWallet other = stored("钱包2", "p2");
        // Only the other wallet holds a coin, so a balance starting with "1" shows that the opened
        // wallet is displayed, not the current one.
        server.chain().setEth(other.address, ETHER);
        UserDataKt.saveMoneyAddress(current.address);
        OcWalletDetailActivity detail = open(OcWalletDetailActivity.class, with(OcWalletDetailActivity.class, "odinWallet", other));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvOcDetailWalletBalance).startsWith("1"));
        assertEquals("钱包2", text(root, R.id.tvOcDetailWalletName));
    }

    @Test
    public void settingsRenameExportAndRemove() throws Exception {
        // A second wallet stays after removal, so a new current wallet can be picked.
        stored("钱包1", "keep-1");
        ETHWallet wallet = stored("钱包2", "secret-1");
        OcWalletDetailActivity detail = open(OcWalletDetailActivity.class, with(OcWalletDetailActivity.class, "odinWallet", wallet));
        detail.findViewById(R.id.ivWalletList).performClick();
        Intent asked = next(detail, OcWalletSettingActivity.class);
        OcWalletSettingActivity settings = open(OcWalletSettingActivity.class, asked);
        // Addresses are shown with the leading "0" replaced by "od", so "0xab" becomes "odxab".
        assertEquals("od" + wallet.address.substring(1), text(settings.getWindow().getDecorView(), R.id.tvOdinWalletAddress));

        settings.findViewById(R.id.llWalletName).performClick();
        Dialog rename = dialog(UpdateWalletNameDialog.class);
        ((EditText) rename.findViewById(R.id.edUWN)).setText("存款");
        rename.findViewById(R.id.tvuwno).performClick();
        assertEquals("存款", WalletDaoUtils.queryWalletByAddress(wallet.address).getName());

        settings.findViewById(R.id.tvExportPrivateKey).performClick();
        Dialog pwd = dialog(WalletPasswordDailog.class);
        ((EditText) pwd.findViewById(R.id.edWalletPassword)).setText("secret-1");
        pwd.findViewById(R.id.btnWPO).performClick();
        Intent key = next(settings, OcPrivateKeyActivity.class);
        OcPrivateKeyActivity shown = open(OcPrivateKeyActivity.class, key);
        String hex = text(shown.getWindow().getDecorView(), R.id.tvPrivateKey);
        // The shown hex must rebuild the wallet's own address.
        assertEquals(wallet.address, Credentials.create(hex).getAddress());

        settings.findViewById(R.id.tvExportKeyStore).performClick();
        pwd = dialog(WalletPasswordDailog.class);
        ((EditText) pwd.findViewById(R.id.edWalletPassword)).setText("secret-1");
        pwd.findViewById(R.id.btnWPO).performClick();
        OcKeystoreActivity ks = open(OcKeystoreActivity.class, next(settings, OcKeystoreActivity.class));
        String json = text(ks.getWindow().getDecorView(), R.id.tvKeystore);
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "ks.json");
        // The shown JSON is written to a cache file so web3j's WalletUtils can decrypt it with the
        // wallet password and yield the same address.
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        assertEquals(wallet.address, WalletUtils.loadCredentials("secret-1", file).getAddress());

        // Removal asks twice: a confirm dialog, then the payment password.
        settings.findViewById(R.id.btnRemoveWallet).performClick();
        dialog(RemoveWalletDialog.class).findViewById(R.id.btnRWO).performClick();
        Dialog confirm = dialog(PayPwdDialog.class);
        ((EditText) confirm.findViewById(R.id.edTPWD)).setText("secret-1");
        confirm.findViewById(R.id.tvTPO).performClick();
        assertNull(WalletDaoUtils.queryWalletByAddress(wallet.address));
        // The one remaining wallet becomes current.
        assertEquals(WalletDaoUtils.loadAll().get(0).address, UserDataKt.getMoneyAddress());
        assertTrue(settings.isFinishing());
        // The settings result is handed back to the detail screen, which then finishes too.
        shadowOf(detail).receiveResult(asked, shadowOf(settings).getResultCode(), null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void odinSendMovesTheBalanceBetweenStoredWallets() throws Exception {
        ETHWallet from = stored("钱包1", "send-pw1");
        ETHWallet to = stored("钱包2", "p2");
        // 10 coins, shown as "10.0000".
        server.chain().setEth(from.address, ETHER.multiply(BigInteger.TEN));
        OcTransferActivity send = open(OcTransferActivity.class, with(OcTransferActivity.class, "odinWallet", from));
        View root = send.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvBalance).equals("可用 10.0000 ODIN"));

        type(root, R.id.edToAddress, "od" + to.address.substring(1));
        type(root, R.id.edOdinAmount, "2.5");
        root.findViewById(R.id.btnOcTransfer).performClick();
        // Sending asks for confirmation, then for the payment password.
        dialog(TransferOdinDialog.class).findViewById(R.id.btnTOO).performClick();
        Dialog pwd = dialog(PayPwdDialog.class);
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("send-pw1");
        pwd.findViewById(R.id.tvTPO).performClick();

        toast("转账已提交，请等待处理");
        // 2.5 coins are 25 * 10^18 / 10 base units on the receiver, leaving 10 - 2.5 = 7.5 on the
        // sender; the exact figures leave nothing for fees.
        assertEquals(ETHER.multiply(BigInteger.valueOf(25)).divide(BigInteger.TEN), server.chain().eth(to.address));
        assertEquals(ETHER.multiply(BigInteger.valueOf(75)).divide(BigInteger.TEN), server.chain().eth(from.address));
    }

    @Test
    public void tokenSendMovesTheTokenOnTheChain() throws Exception {
        ETHWallet from = stored("钱包1", "tok-pw1");
        ETHWallet to = stored("钱包2", "p2");
        server.chain().setToken(TOKEN, from.address, ETHER.multiply(BigInteger.valueOf(100)));
        // The token screen takes the owner address, server URL, contract and coin name from the
        // extras "a", "url", "ca" and "cn".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OCBTransferActivity.class)
                .putExtra("a", from.address).putExtra("url", server.url()).putExtra("ca", TOKEN).putExtra("cn", "GUNG");
        OCBTransferActivity send = open(OCBTransferActivity.class, intent);
        View root = send.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvCBalance).startsWith("可用 100"));

        type(root, R.id.edcToAddress, "od" + to.address.substring(1));
        type(root, R.id.edCAmount, "40");
        root.findViewById(R.id.btnCTransfer).performClick();
        Dialog pwd = dialog(PayPwdDialog.class);
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("tok-pw1");
        pwd.findViewById(R.id.tvTPO).performClick();

        toast("交易已发送");
        // 40 of the 100 tokens move, and the sender's shown balance then drops to 60.
        assertEquals(ETHER.multiply(BigInteger.valueOf(40)), server.chain().token(TOKEN, to.address));
        waitFor(() -> text(root, R.id.tvCBalance).startsWith("可用 60"));
    }

    @Test
    public void receiveShowsTheAddressAndItsQrCode() throws Exception {
        ETHWallet wallet = stored("钱包1", "p1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CollectMoneyActivity.class)
                .putExtra("address", wallet.address).putExtra("cn", "ODIN");
        CollectMoneyActivity receive = open(CollectMoneyActivity.class, intent);
        // The address shown and encoded is the "od" form.
        String shown = "od" + wallet.address.substring(1);
        assertEquals(shown, text(receive.getWindow().getDecorView(), R.id.tvCollectAddress));
        // The QR bitmap is read back from the ImageView so ZXing can decode it.
        Bitmap qr = ((BitmapDrawable) ((ImageView) receive.findViewById(R.id.ivCollect)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Clear pixels show the white screen behind the code.
        for (int i = 0; i < pixels.length; i++) if (pixels[i] >>> 24 == 0) pixels[i] = 0xffffffff;
        // RGBLuminanceSource takes the packed ARGB ints, and HybridBinarizer turns them black and
        // white for the reader.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The code is clean and upright: read as such (the finder search misses about 1 code in 30).
        assertEquals(shown, new QRCodeReader().decode(binary, java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void recordTabsListTheTransfersTheServerWasToldOf() throws Exception {
        ETHWallet a = stored("钱包1", "p1");
        ETHWallet b = stored("钱包2", "p2");
        server.chain().setEth(a.address, ETHER);
        server.chain().setEth(b.address, ETHER);
        // Keys are derived from each wallet's id and password, so TokenUtil can send directly
        // without the screens.
        String keyA = ETHWalletUtils.derivePrivateKey(a.getId(), "p1");
        String keyB = ETHWalletUtils.derivePrivateKey(b.getId(), "p2");
        // a sends 0.3 to b and b sends 0.1 back, so a holds 1 - 0.3 + 0.1 = 0.8, and a's records
        // hold two transfers, one of them outgoing.
        de.solmemex.browser.utils.web3j.TokenUtil.transferETH(a.address, keyA, b.address, "0.3", 0L);
        de.solmemex.browser.utils.web3j.TokenUtil.transferETH(b.address, keyB, a.address, "0.1", 0L);
        UserDataKt.saveMoneyAddress(a.address);

        OcWalletDetailActivity detail = open(OcWalletDetailActivity.class, with(OcWalletDetailActivity.class, "odinWallet", a));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tvOcDetailWalletBalance).startsWith("0.8"));
        // The record tabs are singleton fragments, reached through their Companion getInstance().
        RecyclerView all = de.solmemex.browser.fragments.OcAllFragment.Companion.getInstance().getView().findViewById(R.id.ocRvTransfer);
        waitFor(() -> all.getAdapter().getItemCount() == 2);
        RecyclerView out = de.solmemex.browser.fragments.OcOutFragment.Companion.getInstance().getView().findViewById(R.id.ocRvTransfer);
        waitFor(() -> out.getAdapter().getItemCount() == 1);
        View row = row(out, 0);
        // The outgoing row shows the receiving address and the amount sent.
        assertEquals(b.address, text(row, R.id.tvTransferAddress));
        assertEquals("0.3", text(row, R.id.tvTransferAmount));
        row.performClick();
        next(detail, TransferDetailActivity.class);
    }

    @Test
    public void scanFillsTheTransfersToAddress() throws Exception {
        ETHWallet wallet = stored("钱包1", "p1");
        OcTransferActivity send = open(OcTransferActivity.class, with(OcTransferActivity.class, "odinWallet", wallet));
        shadowOf(send).clickMenuItem(R.id.menu_scan);
        // The scan screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent scanIntent = shadowOf(send).getNextStartedActivityForResult().intent;
        ScanActivity scan = open(ScanActivity.class, scanIntent);
        ZXingView view = scan.findViewById(R.id.zxingview);
        String scanned = "odx" + wallet.address.substring(2);
        // onScanResult is fed the text directly, in place of a camera frame.
        view.onScanResult(scanned);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Passes the scan's result intent back to the send screen, which puts the scanned text
        // unchanged into the address field.
        shadowOf(send).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        assertEquals(scanned, text(send.getWindow().getDecorView(), R.id.edToAddress));
    }

    // The add-wallet entry of the list leads to import, and to creating only once the terms are agreed.
    @Test
    public void addWalletEntryImportsOrCreatesAfterTheTerms() {
        OcWalletListActivity list = open(OcWalletListActivity.class, null);
        list.findViewById(R.id.tvAddWallet).performClick();
        OcWalletActivity entry = open(OcWalletActivity.class, next(list, OcWalletActivity.class));
        entry.findViewById(R.id.rlImportWallet1).performClick();
        next(entry, ImportWalletActivity.class);

        entry.findViewById(R.id.rlOcWalletCreate1).performClick();
        Dialog terms = dialog(OcWalletAgreementDialog.class);
        // Tapping agree with the box unticked shows a toast and leaves the terms open.
        terms.findViewById(R.id.btnAgree).performClick();
        toast("请阅读并同意服务条款");
        assertTrue(terms.isShowing());
        ((CheckBox) terms.findViewById(R.id.cbAgree)).setChecked(true);
        terms.findViewById(R.id.btnAgree).performClick();
        assertFalse(terms.isShowing());
        next(entry, OcCreateWalletActivity.class);
    }

    // Without a wallet the mine and mining tabs ask to import or create one.
    @Test
    public void withoutAWalletTheTabsAskToImportOrCreate() {
        UserDataKt.saveMoneyAddress("");
        MainActivity main = open(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        Dialog ask = dialog(CreateOrImportDialog.class);
        assertEquals("请先创建或导入钱包", ((TextView) ask.findViewById(R.id.tipContent)).getText().toString());
        // The dialog's button leads to import; its second text leads to the terms that come before
        // creating.
        ask.findViewById(R.id.btnTip).performClick();
        next(main, ImportWalletActivity.class);

        ((RadioButton) main.findViewById(R.id.rbMining)).setChecked(true);
        dialog(CreateOrImportDialog.class).findViewById(R.id.tipSubContent).performClick();
        assertTrue(dialog(OcWalletAgreementDialog.class).isShowing());
        destroy(main);
    }

    // A token row of the wallet tab opens its detail with the chain's balance;
    // its menu exchanges the tokens for power, sent on the chain.
    @Test
    public void tokenDetailShowsTheBalanceAndItsMenuExchangesForPower() throws Exception {
        ETHWallet wallet = stored("钱包1", "ex-pw1");
        UserDataKt.saveMoneyAddress(wallet.address);
        UserDataKt.saveInviteCodeStatus(1);
        // Registers one coin, so the wallet tab lists exactly one token row.
        server.addCoin("gung", TOKEN, server.url(), "", "代币");
        server.chain().setToken(TOKEN, wallet.address, ETHER.multiply(BigInteger.valueOf(3)));
        MainActivity main = open(MainActivity.class, null);
        RecyclerView coins = main.findViewById(R.id.ocbList);
        waitFor(() -> coins.getAdapter() != null && coins.getAdapter().getItemCount() == 1);
        row(coins, 0).performClick();
        Intent detailIntent = next(main, OCBDetailActivity.class);
        destroy(main);

        OCBDetailActivity detail = open(OCBDetailActivity.class, detailIntent);
        View root = detail.getWindow().getDecorView();
        assertEquals("钱包1", text(root, R.id.cqbmc));
        // 3 * 10^18 base units show as "3.0000".
        waitFor(() -> text(root, R.id.cBalance).equals("3.0000"));
        shadowOf(detail).clickMenuItem(R.id.menu_exchange);

        ExchangePowerActivity exchange = open(ExchangePowerActivity.class, next(detail, ExchangePowerActivity.class));
        View ex = exchange.getWindow().getDecorView();
        assertEquals("可用 3.0 gung", text(ex, R.id.gunShow));
        // 3 tokens offer 300000000 power, 100000000 per token, so setting the bar to 100000000
        // shows 1.0 gung.
        assertEquals("300000000 算力", text(ex, R.id.exchangePower));
        ((SeekBar) exchange.findViewById(R.id.sekPower)).setProgress(100000000);
        assertEquals("1.0 gung", text(ex, R.id.lastGun));
        exchange.findViewById(R.id.btnSubmit).performClick();
        Dialog pwd = dialog(PayPwdDialog.class);
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("ex-pw1");
        pwd.findViewById(R.id.tvTPO).performClick();

        toast("交易已发送");
        assertEquals(ETHER.multiply(BigInteger.valueOf(2)), server.chain().token(TOKEN, wallet.address));
        // One token leaves the wallet, 3 - 1 = 2, and arrives at the zero address.
        assertEquals(ETHER, server.chain().token(TOKEN, "0x0000000000000000000000000000000000000000"));
    }

    // ---- the rules ----

    @Test
    public void wrongWalletPasswordIsRefused() throws Exception {
        ETHWallet wallet = stored("钱包1", "right-pw");
        OcWalletSettingActivity settings = open(OcWalletSettingActivity.class, with(OcWalletSettingActivity.class, "odinWallet", wallet));
        settings.findViewById(R.id.tvExportPrivateKey).performClick();
        Dialog pwd = dialog(WalletPasswordDailog.class);
        ((EditText) pwd.findViewById(R.id.edWalletPassword)).setText("wrong-pw");
        pwd.findViewById(R.id.btnWPO).performClick();
        toast("密码错误");
        // A wrong password opens no key screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void mnemonicConfirmedOutOfOrderIsRefused() throws Exception {
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "p1");
        int before = WalletDaoUtils.loadAll().size();
        OcMnemonicConfirmActivity confirm = open(OcMnemonicConfirmActivity.class, with(OcMnemonicConfirmActivity.class, "ethWallet", wallet));
        List<String> words = new ArrayList<>(Arrays.asList(wallet.getMnemonic().split(" ")));
        // Tapping the second word first breaks the order at once.
        tapWords(confirm, Arrays.asList(words.get(1)));
        toast("助记词顺序不正确");
        // Confirming with no accepted word gives another toast, and nothing is stored.
        confirm.findViewById(R.id.btnMnemonicConfirm).performClick();
        toast("请确认助记词");
        assertNull(WalletDaoUtils.queryWalletByAddress(wallet.address));
        assertEquals(before, WalletDaoUtils.loadAll().size());
    }

    @Test
    public void malformedPrivateKeyImportShowsTheCodesError() {
        int before = WalletDaoUtils.loadAll().size();
        ImportWalletActivity screen = open(ImportWalletActivity.class, null);
        ((ViewPager) screen.findViewById(R.id.viewPagerImport)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // A key that is not hex is refused with a toast and adds no wallet.
        importKey(screen, "not-a-key");
        toast("私钥无效，请检查");
        assertEquals(before, WalletDaoUtils.loadAll().size());
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        ETHWallet from = stored("钱包1", "send-pw1");
        ETHWallet to = stored("钱包2", "p2");
        server.chain().setEth(from.address, ETHER);
        OcTransferActivity send = open(OcTransferActivity.class, with(OcTransferActivity.class, "odinWallet", from));
        View root = send.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tvBalance).equals("可用 1.0000 ODIN"));
        // Here the address is typed in its plain 0x form.
        type(root, R.id.edToAddress, to.address);
        // 5 coins against a balance of 1.
        type(root, R.id.edOdinAmount, "5");
        root.findViewById(R.id.btnOcTransfer).performClick();
        dialog(TransferOdinDialog.class).findViewById(R.id.btnTOO).performClick();
        Dialog pwd = dialog(PayPwdDialog.class);
        ((EditText) pwd.findViewById(R.id.edTPWD)).setText("send-pw1");
        pwd.findViewById(R.id.tvTPO).performClick();
        toast("转账失败");
        assertFalse(send.isFinishing());
        // The refusal leaves both balances as they were.
        assertEquals(ETHER, server.chain().eth(from.address));
        assertEquals(BigInteger.ZERO, server.chain().eth(to.address));
    }
}
