/*
 * User centre page with a header (login name and avatar), a three-column function grid and a
 * four-column game grid. A UserPresenter, created through lazyLoad, reloads user info on every
 * resume. It loads games once the user is logged in and no games are shown yet. Results come back
 * through setLoginName, setHeadhUrl and setGames. setHeadhUrl also re-syncs the logged-in or
 * logged-out layout with LicenceStatus. Tapping the login name starts LoginActivity for a result.
 * A successful login notifies the presenter, then shows either a bind-phone or a free-licence
 * dialog. Navigation buttons are forwarded to HomeActivity.
 */
package de.solmemex.browser.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.HomeActivity;
import de.solmemex.browser.activitys.NoticeActivity;
import de.solmemex.browser.activitys.center.LicenceManagerActivity;
import de.solmemex.browser.activitys.center.SpreadDetailActivity;
import de.solmemex.browser.activitys.center.WithdrawRecordActivity;
import de.solmemex.browser.activitys.hash.BuyHashActivity;
import de.solmemex.browser.activitys.hash.CandyHouseActivity;
import de.solmemex.browser.activitys.order.OrderActivity;
import de.solmemex.browser.activitys.user.LoginActivity;
import de.solmemex.browser.activitys.user.UserInfoActivity;
import de.solmemex.browser.adapter.GameAdapter;
import de.solmemex.browser.adapter.MineFunAdapter;
import de.solmemex.browser.api.net.vo.Game;
import de.solmemex.browser.contract.MineCallback;
import de.solmemex.browser.contract.MineView;
import de.solmemex.browser.utils.DisplayUtils;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.present.UserPresenter;

import java.util.List;

public class MineFragment extends BaseFragment implements View.OnClickListener, MineView, MineCallback {

    /**
     * Request code matched in onActivityResult to recognise the login screen's result.
     */
    private static final int REQUEST_LOGIN = 1212;

    private ViewGroup userInfoLayout;
    private TextView loginNameText;
    private TextView pagerNum;
    private ImageView headImage;
    private GameAdapter gameAdapter;
    private RecyclerView gameList;

    private UserPresenter presenter;

    @Override
    protected void initView(View rootView) {

        loginNameText = rootView.findViewById(R.id.tvCenterLoginName);
        pagerNum = rootView.findViewById(R.id.tvMinePagerNum);
        userInfoLayout = rootView.findViewById(R.id.llUserInfoSetting);
        headImage = rootView.findViewById(R.id.ivMineHead);

        rootView.findViewById(R.id.rlNotice).setOnClickListener(this);
        rootView.findViewById(R.id.ivMineBack).setOnClickListener(this);
        rootView.findViewById(R.id.ivHomeCoinCircle).setOnClickListener(this);
        rootView.findViewById(R.id.ivMineMenu).setOnClickListener(this);
        rootView.findViewById(R.id.flMineWindowsNum).setOnClickListener(this);
        rootView.findViewById(R.id.ivMineHome).setOnClickListener(this);
        rootView.findViewById(R.id.ivMineMining).setOnClickListener(this);
        rootView.findViewById(R.id.tvMineSettting).setOnClickListener(this);
        rootView.findViewById(R.id.tvUserInfoShow).setOnClickListener(this);

        // The function list's order must match the position cases in onFunItemClick.
        RecyclerView funView = rootView.findViewById(R.id.rvMineFun);
        funView.setLayoutManager(new GridLayoutManager(activity, 3));
        MineFunAdapter funAdapter = new MineFunAdapter(R.layout.recycler_item_mine_fun);
        funView.setAdapter(funAdapter);
        funAdapter.setNewData(DisplayUtils.getMineFunctions());

        // Starts the login flow only while clickable; setLoggedIn turns clicking off once logged
        // in.
        loginNameText.setOnClickListener(this);

        // 我的游戏
        gameList = rootView.findViewById(R.id.rvMineGame);
        gameList.setLayoutManager(new GridLayoutManager(activity, 4));
        gameAdapter = new GameAdapter(activity);
        gameList.setAdapter(gameAdapter);

        funAdapter.setOnItemClickListener((adapter, view, position) -> onFunItemClick(adapter, view, position));

        // Called directly rather than through tryLoad so the presenter exists before onResume
        // calls loadUserInfo.
        lazyLoad();
    }

    private void onFunItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions 0 to 5 open their screens; any other position does nothing. Without a login,
        // every tap shows the login dialog instead.
        if (LicenceStatus.isLoggedIn()) {
            switch (position) {
                case 0: //提现记录
                    startActivity(new Intent(activity, WithdrawRecordActivity.class));
                    break;
                case 1: //我的订单
                    startActivity(new Intent(activity, OrderActivity.class));
                    break;
                case 2: //我的团队
                    startActivity(new Intent(activity, SpreadDetailActivity.class));
                    break;
                case 3: //我的授权
                    startActivity(new Intent(activity, LicenceManagerActivity.class));
                    break;
                case 4: //购买算力
                    startActivity(new Intent(activity, BuyHashActivity.class));
                    break;
                case 5: //我的糖果
                    startActivity(new Intent(activity, CandyHouseActivity.class));
                    break;
            }
        } else {
            ((HomeActivity) activity).showLoginDialog();
        }
    }

    @Override
    protected void lazyLoad() {
        // Each run builds a fresh presenter and rebinds both callbacks to this fragment.
        presenter = new UserPresenter();
        presenter.setMineView(this);
        presenter.setMineCallback(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the header reflects a login or logout made on another
        // screen.
        presenter.loadUserInfo();

        if (getUserVisibleHint()) {
            ((HomeActivity) activity).setCurrentFragment(this);
        }
        refresh();
        // Example: returning with eight games already shown skips the request. A logged-in user
        // with an empty grid triggers loadGames.
        if (LicenceStatus.isLoggedIn() && gameAdapter.getItemCount() == 0) {
            presenter.loadGames();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the login request counts; a cancelled login changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                presenter.onLoggedIn();
                // Phone bind status 1 leads to the free-licence dialog; any other value asks the
                // user to bind a phone.
                if (LicenceStatus.getPhoneBindStatus() != 1) {
                    ((HomeActivity) activity).showBindPhoneDialog();
                } else {
                    ((HomeActivity) activity).showGetFreeLicenceDialog();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlNotice:
                startActivity(new Intent(activity, NoticeActivity.class));
                break;
            case R.id.tvCenterLoginName:
                startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
                break;
            case R.id.ivMineBack:
                ((HomeActivity) activity).onBackPressed();
                break;
            case R.id.ivHomeCoinCircle:
                ((HomeActivity) activity).onClickCoin();
                break;
            case R.id.ivMineMenu:
                ((HomeActivity) activity).onClickMenu();
                break;
            case R.id.flMineWindowsNum:
                ((HomeActivity) activity).onClickWindow();
                break;
            case R.id.ivMineHome:
                ((HomeActivity) activity).onClickHome();
                break;
            case R.id.ivMineMining:
                ((HomeActivity) activity).onClickMining();
                break;
            // Both this label and the settings label open UserInfoActivity.
            case R.id.tvUserInfoShow: //查看用户信息
                startActivity(new Intent(activity, UserInfoActivity.class));
                break;
            case R.id.tvMineSettting: {
                startActivity(new Intent(activity, UserInfoActivity.class));
            }
            break;
        }
    }

    @Override
    public void refresh() {
        // pagerNum is null until initView has run; refresh then does nothing.
        if (pagerNum == null) {
            return;
        }
        pagerNum.setText(String.valueOf(((HomeActivity) activity).getTabCount()));
    }

    public void setLoggedIn(boolean loggedIn) {
        // Logged in: the login name stops acting as a login button, and the user info and game
        // list appear. Logged out reverses all three.
        if (loggedIn) {
            loginNameText.setClickable(false);
            userInfoLayout.setVisibility(View.VISIBLE);
            gameList.setVisibility(View.VISIBLE);
        } else {
            loginNameText.setClickable(true);
            userInfoLayout.setVisibility(View.GONE);
            gameList.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGames(@NotNull List<? extends Game> games) {
        // The raw cast passes the wildcard list to the adapter's setGames.
        gameAdapter.setGames((List) games);
    }


    @Override
    public void setLoginName(@Nullable String loginName) {
        loginNameText.setText(loginName);
    }

    @Override
    public void setHeadhUrl(@Nullable String headUrl) {
        // A null or empty URL shows the blue circle. Otherwise the image is loaded cropped to a
        // circle, with the same drawable as placeholder.
        if (TextUtils.isEmpty(headUrl)) {
            headImage.setImageResource(R.drawable.shape_circle_blue);
        } else {
            OdinGlideModule.loadWithCropAndCircle(activity, headUrl, headImage, R.drawable.shape_circle_blue);
        }
        // Each avatar delivery re-applies the layout for the current LicenceStatus, switching the
        // page between its logged-in and logged-out forms.
        setLoggedIn(LicenceStatus.isLoggedIn());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
