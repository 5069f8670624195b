/*
 * Drives the app's start-up in Robolectric against the local AppServer. afterSplash lets the
 * splash run out and returns the intent it started. The first two tests follow that intent to
 * GuideActivity or MainActivity, depending on the stored "guide" flag. The third test builds
 * MainActivity directly and checks which fragment fills the main container after each tab's radio
 * button is checked.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import de.solmemex.browser.R;
import de.solmemex.browser.fragments.HomeWalletFragment;
import de.solmemex.browser.fragments.MineFragments;
import de.solmemex.browser.fragments.MiningFragments;
import de.solmemex.browser.utils.SPUtilKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, the first-run guide, and MainActivity's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void servers() {
        // Runs before every test; the server that start() returns is not kept here.
        AppServer.start();
    }

    private static Intent afterSplash() {
        // setup() takes the splash through create, start and resume, so its timer is already
        // counting when the looper is idled below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash lasts 3 s from onCreate, less the time its own start took.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // The splash must have finished itself, or the intent it started would not be the screen
        // that follows it.
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would see the next one.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughTheGuideAndSetsTheFlag() {
        Intent next = afterSplash();
        // With the flag unset, the splash leads to the guide rather than to MainActivity.
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vpGuide);
        // Jumps to the last page before start is tapped; getCount() - 1 is that page's index, so 3
        // pages give index 2.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // The flag is still unset here, so the true read after the tap comes from the start
        // button.
        assertFalse(SPUtilKt.getBoolean("guide"));
        guide.findViewById(R.id.btnGuideStart).performClick();

        assertTrue(SPUtilKt.getBoolean("guide"));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // A preset flag stands for a run where the guide was already seen, so the splash goes
        // straight to MainActivity.
        SPUtilKt.put("guide", true);
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Idling runs the posted fragment transaction, so the first tab is in the container before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeWalletFragment);
        ((RadioButton) main.findViewById(R.id.rbMining)).setChecked(true);
        // Each check is preceded by an idle, so the fragment change made on the radio change has
        // run before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MiningFragments);
        ((RadioButton) main.findViewById(R.id.rbMine)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragments);
        ((RadioButton) main.findViewById(R.id.rbMenu)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The rbMenu tab shows HomeWalletFragment again, the same fragment as at start.
        assertTrue(shown(main) instanceof HomeWalletFragment);
        // The tab fragments are app-wide singletons: free them for the next screen.
        controller.pause().stop().destroy();
    }

    private static Fragment shown(MainActivity main) {
        // Returns whatever fragment currently fills mainContainer, or null if none has been added.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }
}
