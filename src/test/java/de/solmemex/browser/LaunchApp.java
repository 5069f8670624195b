/*
 * Walks the app from its first screen, with seed run first so the wallet and the AppServer entries
 * exist before any screen reads them. Each hop idles the main looper, takes the next started
 * intent, and builds that activity with it. The guide is passed by paging to its last page and
 * pressing start, and MainActivity's tabs are visited before the walk ends. show and texts only
 * report; they change nothing on screen.
 */
package de.solmemex.browser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import de.solmemex.browser.activitys.MainActivity;
import de.solmemex.browser.activitys.SplashActivity;

import de.solmemex.browser.api.net.base.OdinUtil;
import de.solmemex.browser.db.ETHWallet;
import de.solmemex.browser.utils.web3j.ETHWalletUtils;
import de.solmemex.browser.utils.web3j.WalletDaoUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.time.Duration;

import standin.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here: OdinApplication from the manifest, the
 * launcher SplashActivity, then every activity it starts. Each screen's class and texts are printed
 * and a PNG of it is saved under target/screens/. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /**
     * Lets the walk run as a plain Java program: the exit code is 0 when the JUnit run succeeds
     * and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }

    /** Seeds the stand-ins as a user's device and the servers would be: a stored wallet with balances, coins. */
    static void seed() throws Exception {
        AppServer server = AppServer.start();
        server.setVersion(OdinUtil.getAppVersionCode(RuntimeEnvironment.getApplication()), "5.0.0", "", "", 0);
        server.addCoin("ODIN", "", "", "", "ODIN");
        server.addCoin("GUNG", AppServer.OTHOR_TOKEN, "", "", "Gungnir");
        // The wallet is created and stored locally; its address then keys the balances given to
        // the chain below.
        ETHWallet wallet = ETHWalletUtils.generateMnemonic("钱包1", "password1");
        WalletDaoUtils.insertNewWallet(wallet);
        server.chain().setEth(wallet.address, new BigInteger("12500000000000000000"));
        server.chain().setPower("0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77", wallet.address, BigInteger.valueOf(730));
    }

    @Test
    public void launch() throws Exception {
        seed();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity, "splash");
        // At most five hops, and each first lets 4 s of looper time pass so delayed starts can
        // fire.
        for (int step = 0; step < 5; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Each call takes one intent off the started-activity queue; null means the screen
            // started nothing.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                // The guide waits for its start button: page to the last page and press it, as a user would.
                ViewPager pager = activity.findViewById(R.id.vpGuide);
                // No pager means the screen is neither moving on nor the guide, so the walk stops.
                if (pager == null) break;
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                show(activity, "GuideActivity-last");
                activity.findViewById(R.id.btnGuideStart).performClick();
                continue;
            }
            // The next activity is built with the very intent that started it, so its extras
            // arrive.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            show(activity, activity.getClass().getSimpleName());
            if (activity instanceof MainActivity) {
                // Checking each radio button switches MainActivity's tab. The id's entry name
                // labels the PNG, for example MainActivity-rbMining.
                for (int id : new int[]{R.id.rbMining, R.id.rbMine, R.id.rbMenu}) {
                    ((RadioButton) activity.findViewById(id)).setChecked(true);
                    settle();
                    show(activity, "MainActivity-" + activity.getResources().getResourceEntryName(id));
                }
                break;
            }
        }
    }

    /** Lets the screen's requests to the stand-ins come back: the main looper runs while real time passes. */
    static void settle() throws InterruptedException {
        // The 30 rounds give 6 s of looper time and about 3 s of real time for background threads
        // to post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
    }

    static void show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getName() + " (" + name + ")");
        texts(decor, "  ");
        // A window that has not been laid out has no size, so it gets no PNG, only the text
        // listing.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + name + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  [png] " + file.getAbsolutePath());
        }
    }

    private static void texts(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The indent is passed on unchanged, so the listing is flat, not nested.
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }
}
