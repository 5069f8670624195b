/*
 * Serves up to four receivers at once: the main view from attachView, plus a withdraw-record view,
 * a mine view and a mine callback that are set separately. Only the main view is registered with
 * the base class. showUser fills name and head from the stored user without any request.
 * loadUserInfo adds the account figures for the withdraw view, and loadGames feeds the game list
 * to both game receivers. loadSpreadInfo turns the invite list into LoginInfo rows for a spread
 * view. Replies with a code other than HTTP_OK go to handleResult.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.AccountInfo;
import de.solmemex.browser.api.net.vo.Game;
import de.solmemex.browser.api.net.vo.InviteInfo;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.contract.MineCallback;
import de.solmemex.browser.contract.MineView;
import de.solmemex.browser.iview.ISpreadView;
import de.solmemex.browser.iview.IUserHeadNameView;
import de.solmemex.browser.iview.IWithdrawRecordView;
import de.solmemex.browser.model.UserModel;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Older MVP presenter of the signed-in user: name and head, account figures, games and spread info.
 */
public class UserPresenter extends BasePresenter<BaseView> {

    private final UserModel model = new UserModel();
    private BaseView view;
    private IWithdrawRecordView withdrawView;
    private MineView mineView;
    private MineCallback mineCallback;

    public void attachView(BaseView view) {
        this.view = view;
        setView(view);
    }

    public void attachWithdrawView(IWithdrawRecordView withdrawView) {
        // Not passed to setView, so the base class does not hold this view.
        this.withdrawView = withdrawView;
    }

    public void setMineView(MineView mineView) {
        this.mineView = mineView;
    }

    public void setMineCallback(MineCallback mineCallback) {
        this.mineCallback = mineCallback;
    }

    @Override
    public void detachView() {
        view = null;
        withdrawView = null;
        mineView = null;
        mineCallback = null;
        super.detachView();
    }

    /** Shows the stored user at once, before any request returns. */
    public void start() {
        showUser();
    }

    @Override
    public void loadData() {
        loadUserInfo();
    }

    /** The stored name and head, then, when signed in, the account figures from the server. */
    public void loadUserInfo() {
        showUser();
        if (UserDataKt.isLogined()) {
            // Figures are only requested when signed in. When signed out, the withdraw view keeps
            // what it shows.
            model.getOdinData().subscribe(this::onAccountInfo, errorConsumer);
        }
    }

    /**
     * Shows the new user's name and head at once from storage, then requests the account figures
     * and the games.
     */
    public void onLoggedIn() {
        loadUserInfo();
        loadGames();
    }

    public void loadGames() {
        model.getGames().subscribe(this::onGames, errorConsumer);
    }

    public void loadSpreadInfo() {
        model.getSpreadInfos().subscribe(this::onSpreadInfo, errorConsumer);
    }

    private void showUser() {
        LoginInfo user = UserDataKt.getUser();
        String name;
        String head;
        if (user == null) {
            // When signed out, the name slot shows the login prompt text and the head URL is
            // empty.
            name = OdinApplication.getInstance().getString(R.string.login_now);
            head = "";
        } else {
            // Example: user_name "" with login name "abc" shows "abc", while a non-empty user_name
            // is shown as is. getUser_name must not return null here.
            name = user.getUser_name().isEmpty() ? user.getLoginName() : user.getUser_name();
            head = user.getHeadUrl();
        }
        // Either slot may be null, which fails instanceof and is skipped. The same object set in
        // both slots is updated twice.
        for (Object v : new Object[]{view, mineView}) {
            if (v instanceof IUserHeadNameView) {
                ((IUserHeadNameView) v).setLoginName(name);
                ((IUserHeadNameView) v).setHeadhUrl(head);
            }
        }
    }

    private void onAccountInfo(Result<AccountInfo> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        AccountInfo info = result.getData();
        if (withdrawView != null && info != null) {
            withdrawView.setOdinTotal(info.getTotalProfit());
            withdrawView.setOdinOverage(info.getProfit());
            withdrawView.setOdinFreeze(info.getFrozenProfit());
        }
    }

    private void onGames(Result<List<Game>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        // A null list becomes an empty one, so receivers never get null.
        List<Game> games = result.getData() == null ? new ArrayList<>() : result.getData();
        // Both receivers may be set, and each gets the same list object.
        if (mineCallback != null) {
            mineCallback.setGames(games);
        }
        if (view instanceof MineCallback) {
            ((MineCallback) view).setGames(games);
        }
    }

    private void onSpreadInfo(Result<InviteInfo> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        InviteInfo info = result.getData();
        // Nothing is shown unless the main view is a spread view and the reply carries data.
        if (!(view instanceof ISpreadView) || info == null) {
            return;
        }
        // Each entry becomes a LoginInfo with only the phone, the avatar as head URL and the
        // contribution set. A null entry list gives an empty list, so level and count are still
        // shown.
        List<LoginInfo> spreadList = new ArrayList<>();
        if (info.getList() != null) {
            for (InviteInfo.ListEntity entity : info.getList()) {
                LoginInfo user = new LoginInfo();
                user.setPhone(entity.getPhone());
                user.setHeadUrl(entity.getAvatar());
                user.setContribute(entity.getContribute());
                spreadList.add(user);
            }
        }
        ISpreadView spreadView = (ISpreadView) view;
        spreadView.setLevel(info.getLevel());
        spreadView.setSpreadCount(info.getAll_invite());
        spreadView.setSpreadList(spreadList);
    }
}
