package de.solmemex.browser.utils;

/**
 * The older screens' session. The login itself is kept by UserData.kt; clearing the session logs
 * the user out there.
 */
public class UserSession {

    public static void clear() {
        UserDataKt.removeUser();
    }
}
