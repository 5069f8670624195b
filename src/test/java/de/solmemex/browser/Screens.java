package de.solmemex.browser;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.google.gson.Gson;

import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.views.dialog.CaptchaDialog;
import standin.AppServer;

/** The screens a test starts, run up as the program starts them and destroyed after it (the tab fragments are app-wide singletons). */
public final class Screens extends ExternalResource {

    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen by this intent and runs it to resumed. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        return add(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** Starts the screen by its plain intent. */
    public <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** A screen the test built itself, to be destroyed with the others. */
    public <C extends ActivityController<?>> C add(C controller) {
        started.add(controller);
        return controller;
    }

    /** Destroys one screen before the test ends. */
    public void destroy(Activity screen) {
        for (ActivityController<?> c : started) if (c.get() == screen) c.pause().stop().destroy();
        started.removeIf(c -> c.get() == screen);
    }

    /** Stores the stand-in's user on the device as a login does, with its token. */
    public static AppServer.User signIn(AppServer.User u) {
        UserDataKt.saveUser(new Gson().fromJson(new Gson().toJson(u), LoginInfo.class));
        UserDataKt.saveLogin(true);
        return u;
    }

    /** Lets go of the packet captcha's slider at the hole (RedCaptchaStrategy puts it at 300 px) or at the start. */
    public static void slide(CaptchaDialog dialog, boolean atHole) {
        ViewGroup captcha = dialog.findViewById(R.id.captCha);
        Waits.waitFor(() -> captcha.getWidth() > 0);
        SeekBar slider = (SeekBar) captcha.getChildAt(1);
        int span = captcha.getChildAt(0).getWidth() - (int) (50 * captcha.getResources().getDisplayMetrics().density);
        slider.setProgress(atHole ? Math.min(300, span) * slider.getMax() / span : 0);
        Shadows.shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    /** The page at this address, as a WebView would load it. */
    public static String page(String url) throws IOException {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Override
    protected void after() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }
}
