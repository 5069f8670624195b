/*
 * Runs the app's red-packet and hash-power screens under Robolectric against an in-process server
 * that is started and reset before each test. Helpers sign users in, follow each started intent
 * into the next screen, and hand results back to the screen that asked for them. The map and
 * location SDK objects are reached by reflection, so a location fix or a marker tap can be
 * delivered even though nothing renders. Each test then checks what the screens show and what the
 * server recorded, such as request counts, packet counts and ODIN balances.
 */
package de.solmemex.browser.activitys.hash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import de.solmemex.browser.R;
import de.solmemex.browser.fragments.PackRecordFragment;
import de.solmemex.browser.js.VaptchaInterface;
import de.solmemex.browser.views.dialog.CaptchaDialog;
import de.solmemex.browser.units.LocationUnit;
import de.solmemex.browser.utils.UserDataKt;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import standin.AppServer;
import standin.PackEndpoints;
import standin.UserEndpoints;

import static de.solmemex.browser.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets (send, find on the map, open, records, detail) and the earlier hash-power screens. */
@RunWith(RobolectricTestRunner.class)
public class PacketJobsTest {

    /**
     * Each address is both a user key on the server and an account on the chain; ALICE sends
     * packets and BOB receives them.
     */
    private static final String ALICE = "0xa11ce00000000000000000000000000000000001";
    private static final String BOB = "0xb0b0000000000000000000000000000000000002";
    /**
     * Only passed as the first argument of setPower in power(), for every user's value.
     */
    private static final String POWER = "0x9999999999999999999999999999999999999999";
    /**
     * Assigned in servers() before each test, so every test gets the reset instance.
     */
    private AppServer server;
    private PackEndpoints packs;
    /**
     * Opens every activity in these tests, either by class or with a captured intent, and is also
     * where login() gets its signed-in user.
     */
    @Rule
    public final Screens screens = new Screens();

    /** The AMap location SDK installs its crash handler on each start; one test's must not outlive it in this JVM. */
    private final Thread.UncaughtExceptionHandler uncaught = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Reset follows start so a test never sees users, packets or request counts left by an earlier
     * test; packs is fetched after the server has started.
     */
    @Before
    public void servers() {
        server = AppServer.start();
        server.reset();
        packs = PackEndpoints.get();
    }

    /**
     * JUnit builds a new instance for each test, so uncaught holds the handler from before this
     * test began, and restoring it drops any handler the location SDK installed.
     */
    @After
    public void close() {
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
    }

    /**
     * Pops the next started intent, so two calls in a row check two different starts; if nothing
     * was started the intent is null and getComponent() throws. Opening with that same intent
     * carries its extras into the new screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.open(type, intent);
    }

    /** Starts the screen the caller started for a result, lets the test act on it, and hands its result back. */
    private <T extends Activity> void forResult(Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        // Pops the pending request, so every click that starts a screen for a result must be
        // paired with exactly one forResult call.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        T screen = screens.open(type, asked.intent);
        act.accept(screen);
        // A screen that is still open has set no final result, so the act must finish it, for
        // example through its OK menu item.
        assertTrue(screen.isFinishing());
        // The shadow matches the result to the original request by its intent, then delivers it to
        // the caller's onActivityResult with the code and data the screen set.
        shadowOf(from).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The signed-in state the login leaves: the server's user stored in the app. */
    private AppServer.User login(String address, String name) {
        AppServer.User u = server.addUser(address);
        u.user_name = name;
        // The phone number is built from the server id: user_id 2 gives "13800000002".
        u.phone = "1380000000" + u.user_id;
        return Screens.signIn(u);
    }

    /**
     * Converts whole ODIN into 18-decimal base units, so odin(100) is 100 × 10^18.
     */
    private static BigInteger odin(long n) {
        return BigInteger.TEN.pow(18).multiply(BigInteger.valueOf(n));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt returns null. The row index counts laid-out children, which matches
        // the adapter position only while the list is unscrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper; delayed tasks need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A location fix as the AMap location SDK hands it to the listener the screen registered through LocationUnit. */
    private static void deliverFix(String city) throws Exception {
        // The client is a static field, which is why f.get(null) can read it without an instance.
        Field f = LocationUnit.class.getDeclaredField("client");
        f.setAccessible(true);
        Object client = f.get(null);
        List<AMapLocationListener> listeners = new ArrayList<>();
        // The screen may register its listener after this call starts, so the search repeats until
        // one is found; the list is cleared on each try so a listener is never delivered twice.
        waitFor(() -> {
            listeners.clear();
            collectListeners(client, AMapLocationListener.class, "com.loc.", listeners, 0);
            return !listeners.isEmpty();
        });
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        fix.setCity(city);
        // Error code 0 is how AMap marks a fix as successful.
        fix.setErrorCode(0);
        // Every listener found receives the same fix; idle() then runs whatever UI updates they
        // posted.
        for (AMapLocationListener l : listeners) l.onLocationChanged(fix);
        idle();
    }

    /** The listeners of this type that an SDK object holds, in its fields or their collections, searched through the SDK's own classes. */
    private static <T> void collectListeners(Object o, Class<T> type, String sdk, List<T> into, int depth) {
        // Depth 0, 1 and 2 are searched, so the walk goes at most three objects deep, which also
        // stops it from looping on cyclic references.
        if (o == null || depth > 2) return;
        // Walks up the superclasses as well, so listeners kept in inherited fields are found too.
        for (Class<?> c = o.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Primitives can't hold a listener, and static fields are skipped so shared SDK
                // state is not scanned.
                if (f.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(o);
                    // Collection elements are matched at one level only and are never searched
                    // further; unlike the direct-field case, they are added without a duplicate
                    // check.
                    if (v instanceof Collection) {
                        for (Object e : (Collection<?>) v) if (type.isInstance(e)) into.add(type.cast(e));
                    } else if (type.isInstance(v)) {
                        if (!into.contains(v)) into.add(type.cast(v));
                    } else if (v != null && v.getClass().getName().startsWith(sdk)) {
                        collectListeners(v, type, sdk, into, depth + 1);
                    }
                } catch (Exception ignored) {
                    // fields of the SDK's classes that can't be read are skipped
                }
            }
        }
    }

    /** Alice sends a 10 ODIN packet in two shares to her city, with a picked image and a product link. */
    private SendPackActivity sendPacket(String amount) throws Exception {
        // Only the amount varies between calls; the share count "2", the description, the image,
        // the link and the city are the same every time.
        SendPackActivity send = screens.open(SendPackActivity.class);
        ((EditText) send.findViewById(R.id.edPackAmount)).setText(amount);
        ((EditText) send.findViewById(R.id.edPackNum)).setText("2");
        ((EditText) send.findViewById(R.id.edPackDesc)).setText("新店开业");
        // The file's bytes are arbitrary; the send screen is handed only its path.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write("shop-image-bytes".getBytes("UTF-8"));
        }
        send.setBitmap(image.getPath());
        // This click starts the link screen for a result, and the forResult call below consumes
        // that request.
        send.findViewById(R.id.llPackUrl).performClick();
        forResult(send, PackUrlActivity.class, url -> {
            ((EditText) url.findViewById(R.id.edUrl)).setText("http://shop.example/item/7");
            shadowOf(url).clickMenuItem(R.id.menu_ok);
        });
        send.findViewById(R.id.llPackLocation).performClick();
        forResult(send, PackLocationActivity.class, where -> {
            // Consumer cannot throw checked exceptions, so a failing fix is rethrown as an
            // AssertionError to fail the test.
            try {
                deliverFix("深圳市");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            ((RadioButton) where.findViewById(R.id.rbCity)).setChecked(true);
            shadowOf(where).clickMenuItem(R.id.menu_ok);
        });
        assertEquals("http://shop.example/item/7", text(send, R.id.tvPackUrl));
        assertEquals("深圳市", text(send, R.id.tvPackLocation));
        // Returns right after the click without waiting, so each caller waits for whichever
        // outcome it expects.
        send.findViewById(R.id.btnSend).performClick();
        return send;
    }

    // PackUrlActivity, PackLocationActivity, SendPackActivity; rule: an empty amount is refused before any request.
    @Test
    public void packetWithAnEmptyAmountIsRefusedBeforeAnyRequest() throws Exception {
        login(ALICE, "Alice");
        server.chain().setEth(ALICE, odin(100));
        SendPackActivity send = sendPacket("");
        // Waits until the latest toast matches the string resource, because the toast may not have
        // been shown yet.
        waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.pack_amount_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        // The two counts are summed, so a zero proves that neither the upload-token request nor
        // the packet request was made.
        assertEquals(0, server.requests("/v3/user/banding/get_oss_token") + server.requests("/v3/redPacket/addRedPacket"));
    }

    // SendPackActivity end to end; rule: an amount over the ODIN balance is refused by the server.
    @Test
    public void sentPacketUploadsItsImageTakesItsAmountAndOverTheBalanceIsRefused() throws Exception {
        AppServer.User alice = login(ALICE, "Alice");
        server.chain().setEth(ALICE, odin(100));
        SendPackActivity send = sendPacket("10");
        // Finishing is the send screen's sign of success; the balance checks follow only after it.
        waitFor(send::isFinishing);
        assertEquals(1, packs.packetCount());
        // compareTo ignores scale, so 90 and 90.00 count as equal: 100 minus the 10 sent.
        assertEquals(0, new BigDecimal(90).compareTo(packs.odin(alice)));
        String image = packs.images(1).get(0);
        // The image URL carries the sender's user id in its path, and the file is stored under the
        // part that follows the host.
        assertTrue(image, image.startsWith("https://img.cdn.example/odin/app/" + alice.user_id + "/"));
        assertNotNull(UserEndpoints.get().file(image.substring("https://img.cdn.example/".length())));

        // 200 is more than the 90 left, so the server refuses this one.
        SendPackActivity over = sendPacket("200");
        // The second packet request is the refused one; idle() then lets its response reach the
        // screen before the checks below.
        waitFor(() -> server.requests("/v3/redPacket/addRedPacket") == 2);
        idle();
        assertFalse(over.isFinishing());
        assertEquals(1, packs.packetCount());
        assertEquals(0, new BigDecimal(90).compareTo(packs.odin(alice)));
    }

    /** Taps a packet marker on the map, as AMap hands the tap to the listener the screen set. */
    private static void tapMarker(RedPacketActivity map) throws Exception {
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        List<AMap.OnMarkerClickListener> found = new ArrayList<>();
        // Finds the marker-click listener the screen set on the map; exactly one is expected.
        collectListeners(aMap, AMap.OnMarkerClickListener.class, "com.amap.", found, 0);
        assertEquals(1, found.size());
        // Nothing renders here, so the SDK holds no marker objects; this one answers the period the screen gives its packets.
        IMarker packet = (IMarker) java.lang.reflect.Proxy.newProxyInstance(IMarker.class.getClassLoader(), new Class<?>[]{IMarker.class},
                (proxy, method, args) -> method.getName().equals("getPeriod") ? 100 : null);
        // The listener receives the tap directly, just as AMap would pass it on.
        found.get(0).onMarkerClick(new Marker(packet));
    }

    // RedPacketActivity, OpenRedPacketDialog, RedPacketDetailActivity, PackRecordActivity, PackRecordFragment
    @Test
    public void packetNearbyIsFoundOpenedAndShownInBothRecordsAndTheDetail() throws Exception {
        AppServer.User alice = login(ALICE, "Alice");
        server.chain().setEth(ALICE, odin(100));
        // Ten ODIN in two shares, placed in the same city as the fix delivered below.
        packs.addPacket(alice, 10, 2, "深圳市", "新店开业", "https://img.cdn.example/odin/app/1/shop.jpg");

        // Bob, in the same city, taps a packet on the map, passes the human check and opens it.
        AppServer.User bob = login(BOB, "Bob");
        RedPacketActivity map = screens.open(RedPacketActivity.class);
        // The fix gives the map screen the location it searches near.
        deliverFix("深圳市");
        tapMarker(map);
        WebView check = ShadowDialog.getLatestDialog().findViewById(R.id.vaptchaWeb);
        ((VaptchaInterface) shadowOf(check).getJavascriptInterface("vaptchaInterface")).signal("{\"signal\":\"pass\",\"data\":\"vt-1\"}");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof de.solmemex.browser.views.dialog.OpenRedPacketDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Alice", ((TextView) dialog.findViewById(R.id.ivOpenRedPacketNickname)).getText().toString());
        // A tap on the packet closes this dialog and brings up the slider check.
        dialog.findViewById(R.id.ivOpenRedPacketBg).performClick();
        assertFalse(dialog.isShowing());
        CaptchaDialog slider = (CaptchaDialog) ShadowDialog.getLatestDialog();
        // A slide that misses the hole opens nothing; the next one at the hole opens the packet.
        Screens.slide(slider, false);
        // Two seconds of main-looper time let delayed tasks run, so a request the miss might
        // trigger would have had its chance.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(slider.isShowing());
        assertEquals(0, server.requests("/v3/redPacket/rePacket"));
        Screens.slide(slider, true);
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        assertFalse(slider.isShowing());
        RedPacketDetailActivity opened = next(map, RedPacketDetailActivity.class);
        waitFor(() -> text(opened, R.id.tvDetailDesc).equals("新店开业"));
        // Ten ODIN split over two shares gives each opener 5, and the server credits Bob with the
        // same amount.
        assertEquals("5", text(opened, R.id.tvDetailAmount));
        assertEquals("Alice的红包", text(opened, R.id.tvDetailName));
        assertEquals(0, new BigDecimal(5).compareTo(packs.odin(bob)));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package with that name in the shadow package manager, so the share path
        // finds the app installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The recorded shares are cleared first, so get(0) below is the share from this click.
        ShareAction.getShared().clear();
        opened.findViewById(R.id.shareToWXCircle).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getShared().get(0).getPlatform());
        assertEquals("Alice 请您助力", ((UMWeb) ShareAction.getShared().get(0).getMedia()).getTitle());

        // Bob's received record.
        shadowOf(map).clickMenuItem(R.id.menu_pack_record);
        PackRecordActivity bobRecords = next(map, PackRecordActivity.class);
        // The received page's total and its first row both show Bob's 5.
        PackRecordFragment received = bobRecords.receivePack;
        waitFor(() -> ((TextView) received.getView().findViewById(R.id.tvAmount)).getText().toString().equals("5 ODIN"));
        assertEquals("+ 5", rowText(received.getView().findViewById(R.id.rvPack), 0, R.id.tvPackAmount));

        // Alice's sent record opens the detail with Bob's share.
        login(ALICE, "Alice");
        PackRecordActivity aliceRecords = screens.open(PackRecordActivity.class);
        ((ViewPager) aliceRecords.findViewById(R.id.viewpageRecord)).setCurrentItem(1);
        PackRecordFragment sent = aliceRecords.sendedPack;
        RecyclerView sentList = sent.getView().findViewById(R.id.rvPack);
        waitFor(() -> ((TextView) sent.getView().findViewById(R.id.tvAmount)).getText().toString().equals("10 ODIN"));
        assertEquals("- 10", rowText(sentList, 0, R.id.tvPackAmount));
        // Clicking a sent row opens that packet's detail, with the list of people who opened it.
        sentList.getChildAt(0).performClick();
        RedPacketDetailActivity detail = next(aliceRecords, RedPacketDetailActivity.class);
        RecyclerView receivers = detail.findViewById(R.id.rvSendRecord);
        waitFor(() -> receivers.getAdapter().getItemCount() == 1);
        assertEquals("Bob", rowText(receivers, 0, R.id.tvItemName));
        // Rows and header format amounts differently: a row shows "5.0" and the header shows "10".
        assertEquals("5.0", rowText(receivers, 0, R.id.tvItemAmount));
        assertEquals("10", text(detail, R.id.tvDetailAmount));
    }

    // Rule of opening: one user opens a packet once; the second try is refused and moves nothing.
    @Test
    public void packetCannotBeOpenedTwice() {
        AppServer.User alice = login(ALICE, "Alice");
        server.chain().setEth(ALICE, odin(100));
        // NATIONAL scope, together with calling rePacket on the presenter directly, leaves out the
        // fix, the marker tap and both checks.
        int id = packs.addPacket(alice, 10, 2, PackEndpoints.NATIONAL, "新店开业", "https://img.cdn.example/odin/app/1/shop.jpg");
        AppServer.User bob = login(BOB, "Bob");
        RedPacketActivity map = screens.open(RedPacketActivity.class);
        map.getPresenter().rePacket(id);
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        // Consumes the detail screen from the first open, so the null at the end proves the second
        // try started nothing.
        shadowOf(map).getNextStartedActivity();
        map.getPresenter().rePacket(id);
        waitFor(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(map).getNextStartedActivity());
        assertEquals(0, new BigDecimal(5).compareTo(packs.odin(bob)));
        // The packet keeps 10 − 5 = 5, so the refused second try moved no ODIN out of it.
        assertEquals(0, new BigDecimal(5).compareTo(packs.balance(id)));
    }

    private void power(String address, long hash) {
        // Sets the chain power value for an address; the tests read it back as that user's hash
        // power.
        server.chain().setPower(POWER, address, BigInteger.valueOf(hash));
    }

    // HashRankingActivity, LeaderboardActivity: the users ranked by their power on the chain.
    @Test
    public void rankingsShowTheStoredUsersByPower() {
        String[] addresses = {ALICE, BOB, "0xc0c0000000000000000000000000000000000003", "0xd0d0000000000000000000000000000000000004"};
        // Sorted by power this is 50 (BOB), 30 (ALICE), 20, 10: the top three go to the podium
        // views and the fourth is the first list row.
        long[] hash = {30, 50, 10, 20};
        for (int i = 0; i < 4; i++) {
            login(addresses[i], "u" + i);
            power(addresses[i], hash[i]);
        }
        HashRankingActivity ranking = screens.open(HashRankingActivity.class);
        waitFor(() -> text(ranking, R.id.tvChampionHash).equals("50"));
        assertEquals("30", text(ranking, R.id.tvSecondPlaceHash));
        assertEquals("20", text(ranking, R.id.tvThirdPlaceHash));
        assertEquals("10", rowText(ranking.findViewById(R.id.rvHashRanking), 0, R.id.tvRankingContribute));

        LeaderboardActivity board = screens.open(LeaderboardActivity.class);
        // The leaderboard formats the same powers with four decimals.
        waitFor(() -> text(board, R.id.tvChampionHash).equals("50.0000"));
        assertEquals("20.0000", text(board, R.id.tvThirdPlaceHash));
    }

    // hash.InviteActivity, center.InviteActivity: invited friends and the invite ranking from the stored users.
    @Test
    public void inviteScreensShowTheInvitedUsers() {
        AppServer.User alice = login(ALICE, "Alice");
        power(ALICE, 40);
        // Bob is added without signing in; his inviteId is what makes him Alice's invitee.
        AppServer.User bob = server.addUser(BOB);
        bob.inviteId = alice.user_id;
        bob.phone = "13900000002";
        power(BOB, 7);
        InviteActivity invite = screens.open(InviteActivity.class);
        waitFor(() -> text(invite, R.id.tvAllInvate).equals("1"));
        // The contribution shown is Alice's own power of 40, while Bob's 7 appears on his row.
        assertEquals("40", text(invite, R.id.tvContribute));
        RecyclerView friends = invite.findViewById(R.id.rvInviteList);
        assertEquals("13900000002", rowText(friends, 0, R.id.tvInvitePhone));
        assertEquals("7", rowText(friends, 0, R.id.tvInviteContribute));
        // HashAchieveDialog: the offer the screen shows when the server lets the user become a pool; its button opens the application.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof de.solmemex.browser.views.dialog.HashAchieveDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnTip).performClick();
        assertFalse(offer.isShowing());
        // The offer's button must start CreatePoolActivity; next asserts that class.
        next(invite, de.solmemex.browser.activitys.center.CreatePoolActivity.class);

        de.solmemex.browser.activitys.center.InviteActivity old = screens.open(de.solmemex.browser.activitys.center.InviteActivity.class);
        RecyclerView ranking = old.findViewById(R.id.rvInviteRanking);
        // Both stored users appear in the ranking, and the first row is the higher power, 40.
        waitFor(() -> ranking.getAdapter().getItemCount() == 2);
        assertEquals("40", rowText(ranking, 0, R.id.tvInviteContribute));
        // The share menu's 微博 entry shares the invite poster to Weibo.
        ShareAction.getShared().clear();
        shadowOf(old).clickMenuItem(R.id.menu_share);
        // The share menu opens a dialog, and its entry is clicked there.
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToSina).performClick();
        waitFor(() -> ShareAction.getShared().size() == 1);
        assertEquals(SHARE_MEDIA.SINA, ShareAction.getShared().get(0).getPlatform());
    }

    /**
     * Collects fragments of the given type in the order the fragment manager returns them; an
     * index past the end throws.
     */
    private <T extends android.support.v4.app.Fragment> T fragment(android.support.v4.app.FragmentActivity host, Class<T> type, int index) {
        List<T> found = new ArrayList<>();
        for (android.support.v4.app.Fragment f : host.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found.add(type.cast(f));
        return found.get(index);
    }

    // MiningFragment (the earlier Mining tab), OdinValueActivity, SignInActivity, CandyHouseActivity, CandyFragment
    @Test
    public void miningTabCollectsAnOreIntoOdinAndItsRecords() {
        AppServer.User alice = server.addUser(ALICE);
        alice.licence = "LIC-ALICE";
        login(ALICE, "Alice");
        server.chain().setEth(ALICE, odin(3));
        power(ALICE, 12);
        // A single ore worth 1.5 gives the forest one ball to collect.
        packs.addOre(alice, "1.5");
        // Six notices are added so the rotation, which cycles through the first five, can be seen
        // wrapping back to index 0.
        for (int i = 1; i <= 6; i++) standin.SettingsEndpoints.get().addNotice("N" + i, "", "");
        de.solmemex.browser.activitys.HomeActivity home = screens.open(de.solmemex.browser.activitys.HomeActivity.class);
        home.onClickMining();
        // Runs the queued work that puts MiningFragment in place before it is looked up.
        idle();
        de.solmemex.browser.fragments.MiningFragment mining = fragment(home, de.solmemex.browser.fragments.MiningFragment.class, 0);
        View tab = mining.getView();
        de.solmemex.browser.views.AntForestView forest = tab.findViewById(R.id.id_waterball);
        waitFor(() -> forest.getChildCount() == 1 && ((TextView) tab.findViewById(R.id.tvOdinValue)).getText().toString().equals("3"));
        assertEquals("12", ((TextView) tab.findViewById(R.id.tvHashValue)).getText().toString());
        // Of six notices the first five take turns, one every two seconds; the tag is the one shown.
        android.widget.TextSwitcher notices = tab.findViewById(R.id.tvNotice);
        waitFor(() -> notices.getTag() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(String.valueOf(notices.getTag()));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        }
        // Six samples two seconds apart: indexes 0 to 4, then back to 0, so the sixth notice is
        // never shown.
        assertEquals(java.util.Arrays.asList("0", "1", "2", "3", "4", "0"), shown);
        forest.getChildAt(0).performClick();
        // Collecting the ball adds 1.5 to the balance of 3, giving 4.5.
        waitFor(() -> new BigDecimal("4.5").compareTo(packs.odin(alice)) == 0);
        assertEquals("4.5", ((TextView) tab.findViewById(R.id.tvOdinValue)).getText().toString());

        tab.findViewById(R.id.llOdin).performClick();
        OdinValueActivity records = next(home, OdinValueActivity.class);
        RecyclerView list = records.findViewById(R.id.rvOdinRecord);
        // Two records are expected; the ore collection is row 1, shown with four decimals.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("收取矿石", rowText(list, 1, R.id.tvRecordName));
        assertEquals("+ 1.5000", rowText(list, 1, R.id.tvRecordValue));

        tab.findViewById(R.id.llSignIn).performClick();
        SignInActivity signIn = next(home, SignInActivity.class);
        assertTrue(text(signIn, R.id.tvSiginRule).length() > 0);

        tab.findViewById(R.id.ivMiningCandyHouse).performClick();
        CandyHouseActivity candy = next(home, CandyHouseActivity.class);
        idle();
        RecyclerView candies = fragment(candy, de.solmemex.browser.fragments.CandyFragment.class, 0).getView().findViewById(R.id.rvCandy);
        // The candy list holds exactly one entry.
        assertEquals(1, candies.getAdapter().getItemCount());
    }

    // UpgradeHashActivity, ImproveHashActivity: the ways to raise hash power, the games the server lists.
    @Test
    public void upgradeScreensListTheirTilesAndTheServersGames() {
        login(ALICE, "Alice");
        UserEndpoints.get().addGame("消消乐", "", "http://games.example/xxl");
        UpgradeHashActivity upgrade = screens.open(UpgradeHashActivity.class);
        RecyclerView games = upgrade.findViewById(R.id.rvGames);
        // The server lists one game, and the grid shows it.
        waitFor(() -> games.getAdapter().getItemCount() == 1);
        RecyclerView modes = upgrade.findViewById(R.id.rvUpgradeMode);
        // The fifth tile (index 4) opens the candy house.
        assertTrue(modes.getAdapter().getItemCount() >= 5);
        modes.measure(0, 0);
        modes.layout(0, 0, 1080, 1920);
        modes.getChildAt(4).performClick();
        next(upgrade, CandyHouseActivity.class);

        ImproveHashActivity improve = screens.open(ImproveHashActivity.class);
        RecyclerView tiles = improve.findViewById(R.id.rvImproveHash);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // The second tile opens the InviteActivity in this package.
        tiles.getChildAt(1).performClick();
        next(improve, InviteActivity.class);
    }

    // StealPoolActivity, StealFragment: other users with ore waiting, from the stored users and ores.
    @Test
    public void stealPoolListsUsersWithOreWaiting() {
        login(ALICE, "Alice");
        AppServer.User bob = server.addUser(BOB);
        bob.user_name = "Bob";
        bob.licence = "LIC-BOB";
        // Bob's two ores, 2 and 0.5, make a single row whose hash text ends in their sum, 2.5000.
        packs.addOre(bob, "2");
        packs.addOre(bob, "0.5");
        StealPoolActivity pool = screens.open(StealPoolActivity.class);
        RecyclerView list = fragment(pool, de.solmemex.browser.fragments.StealFragment.class, 0).getView().findViewById(R.id.rvSteal);
        // Alice has no ore, so Bob's is the only row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bob", rowText(list, 0, R.id.tvStealName));
        assertTrue(rowText(list, 0, R.id.tvStealHash).endsWith(":2.5000"));
    }
}
