/*
 * Base for the model classes. It reads the current user's token and id from stored user data and
 * defines the one-hour window that subclasses compare cache timestamps against. It also fetches an
 * upload token. Most request helpers here and in subclasses return an RxJava Observable composed
 * with the shared scheduler transform.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.util.UserHttpUtil;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.QiNiuToken;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.UserDataKt;

import io.reactivex.Observable;

public class BaseModel {

    /**
     * One hour in milliseconds (60 × 60 × 1000). A cache saved less than this long ago is still
     * served: one saved 30 minutes earlier (1,800,000 ms) is used, while one saved 61 minutes
     * earlier is not.
     */
    protected static final long TIMEDIFFERENCE = 3600000;

    /**
     * With no logged-in user, both getters return an empty string rather than null.
     */
    protected String getToken() {
        LoginInfo currentUser = UserDataKt.getUser();
        if (currentUser != null) {
            return currentUser.getToken();
        }
        return "";
    }

    protected String getUserId() {
        LoginInfo currentUser = UserDataKt.getUser();
        if (currentUser != null) {
            return String.valueOf(currentUser.getUser_id());
        }
        return "";
    }


    public Observable<Result<QiNiuToken>> getQiNiuToken() {
        return UserHttpUtil.getQiNiuToken()
                .compose(RxSchedulers.ioMain());
    }
}
