/*
 * Runs the mining screen. It shows the user's odin and hash balances, a row of ads, a rotating
 * notice line and a view of collectable ore balls, and it routes taps to other screens, asking for
 * login first on several of them. initView binds the views and then builds the presenters, which
 * call back into the setters of the three view contracts to fill the screen. Each balance string
 * is kept both as text on screen and in a field, so collecting ore and the extras sent to other
 * screens use the last shown values. A handler reposts a runnable every two seconds to rotate the
 * notice line until the view is destroyed.
 */
package de.solmemex.browser.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.H5Activity;
import de.solmemex.browser.activitys.HomeActivity;
import de.solmemex.browser.activitys.NoticeActivity;
import de.solmemex.browser.activitys.center.InviteActivity;
import de.solmemex.browser.activitys.hash.CandyHouseActivity;
import de.solmemex.browser.activitys.hash.HashRankingActivity;
import de.solmemex.browser.activitys.hash.HashValueActivity;
import de.solmemex.browser.activitys.hash.OdinValueActivity;
import de.solmemex.browser.activitys.hash.SignInActivity;
import de.solmemex.browser.activitys.hash.UpgradeHashActivity;
import de.solmemex.browser.adapter.MiningAdAdapter;
import de.solmemex.browser.api.net.vo.Ad;
import de.solmemex.browser.api.net.vo.AdSet;
import de.solmemex.browser.api.net.vo.Notice;
import de.solmemex.browser.api.net.vo.OdinOre;
import de.solmemex.browser.contract.AdView;
import de.solmemex.browser.contract.HashPowerView;
import de.solmemex.browser.contract.MiningView;
import de.solmemex.browser.utils.LicenceStatus;
import de.solmemex.browser.present.HomePresenter;
import de.solmemex.browser.present.MiningPresenter;
import de.solmemex.browser.views.AntForestView;

import org.jetbrains.annotations.NotNull;

import java.math.BigDecimal;
import java.util.List;

public class MiningFragment extends BaseFragment implements View.OnClickListener, AdView, MiningView, HashPowerView {

    private TextView odinValueView;
    private TextView hashValueView;
    private AntForestView forestView;
    /**
     * Balances are held as decimal strings; collectOre parses this one with BigDecimal, so it must
     * always hold a number string.
     */
    private String odinValue = "0.0000";
    private String hashValue = "0.0000";
    private MiningPresenter orePresenter;
    private MiningAdAdapter adAdapter;
    private TextSwitcher noticeSwitcher;
    /**
     * setNotices fills this with at most five entries. The rotation runnable reads it, so it must
     * be non-empty before the runnable is posted.
     */
    private List<Notice> notices;
    /**
     * Index of the next notice to show. setNotices resets it to 1 because it shows entry 0 itself.
     */
    private int noticeIndex = 1;

    // Rotates through the notice titles shown in the switcher
    Runnable noticeRunnable = new Runnable() {
        @Override
        public void run() {
            // Past the end of the list, the index wraps by modulo. For example, with three notices
            // an index of 4 shows entry 1. The tag records which entry is on screen.
            if (noticeIndex < notices.size()) {
                noticeSwitcher.setText(notices.get(noticeIndex).getNoticeTitle());
                noticeSwitcher.setTag(noticeIndex);
            } else {
                noticeSwitcher.setText(notices.get(noticeIndex % notices.size()).getNoticeTitle());
                noticeSwitcher.setTag(noticeIndex % notices.size());
            }
            noticeIndex++;
            // The runnable reposts itself, so the loop keeps running until removeCallbacks is
            // called in setNotices or onDestroyView.
            noticeHandler.postDelayed(this, 2000);
        }
    };
    HomePresenter presenter;
    /**
     * This field is declared after the runnable, but it is only read when the runnable runs, which
     * is after construction has finished.
     */
    private NoticeHandler noticeHandler = new NoticeHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mining;
    }

    @Override
    protected void initView(View view) {
        odinValueView = view.findViewById(R.id.tvOdinValue);
        hashValueView = view.findViewById(R.id.tvHashValue);
        RecyclerView adRecycler = view.findViewById(R.id.rvMiningAd);
        noticeSwitcher = view.findViewById(R.id.tvNotice);

        // Each of these views goes to onClick, which chooses the action by view id.
        view.findViewById(R.id.ivMiningMine).setOnClickListener(this);
        view.findViewById(R.id.ivMiningRanking).setOnClickListener(this);
        view.findViewById(R.id.llUpgradeHashPower).setOnClickListener(this);
        view.findViewById(R.id.llOdin).setOnClickListener(this);
        view.findViewById(R.id.llHash).setOnClickListener(this);
        view.findViewById(R.id.ivMineBack).setOnClickListener(this);
        view.findViewById(R.id.rlNotice).setOnClickListener(this);
        view.findViewById(R.id.llSignIn).setOnClickListener(this);
        view.findViewById(R.id.ivMiningCandyHouse).setOnClickListener(this);
        view.findViewById(R.id.ivMiningInvite).setOnClickListener(this);
        view.findViewById(R.id.rlMiningRoot).setOnClickListener(this);
        view.findViewById(R.id.ivMiningCoin).setOnClickListener(this);


        forestView = view.findViewById(R.id.id_waterball);
        // A tapped ore ball is passed to collectOre.
        forestView.setOnBallClickListener(this::collectOre);

        // Ads scroll horizontally in a single row.
        adRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adAdapter = new MiningAdAdapter(R.layout.recycler_item_miningad);
        adRecycler.setAdapter(adAdapter);
        adAdapter.setOnItemClickListener(this::onAdItemClick);

        // The factory supplies the TextViews that the switcher swaps between when its text
        // changes.
        noticeSwitcher.setFactory(this::createNoticeView);

        noticeSwitcher.setOnClickListener(this::onNoticeClick);

        // The presenters are built last because their callbacks write to the views found above.
        initPresenters();

    }

    /**
     * Adds the ore to the shown balance right away, then hands the ore to the presenter. For
     * example, "1.2500" plus "0.0300" gives "1.2800". A value that is not a decimal number makes
     * BigDecimal throw.
     */
    private void collectOre(OdinOre ore) {
        String oreValue = ore.getOreValue();
        setOdinValue(new BigDecimal(odinValue).add(new BigDecimal(oreValue)).toString());
        orePresenter.collectOre(ore);
    }

    /**
     * For logged-in users, opens the tapped ad's URL in H5Activity; otherwise the home activity
     * shows its login dialog.
     */
    private void onAdItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (LicenceStatus.isLoggedIn()) {
            Ad item = (Ad) adapter.getItem(position);
            Intent intent = new Intent(activity, H5Activity.class);
            intent.putExtra("url", item.getAdUrl());
            startActivity(intent);
        } else {
            ((HomeActivity) activity).showLoginDialog();
        }
    }

    /**
     * Each notice line is a single line that ends with an ellipsis when too long, with the notice
     * icon on its left at its natural size.
     */
    private View createNoticeView() {
        TextView view = new TextView(activity);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_notice);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setCompoundDrawablePadding(10);
        view.setTextColor(activity.getResources().getColor(R.color.windowLight));
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Opens the notice list without the login check that the rlNotice case in onClick applies.
     */
    private void onNoticeClick(View view) {
        startActivity(new Intent(activity, NoticeActivity.class));
    }

    /**
     * The presenter receives the fragment twice, once per view role, so both its hash-power and ad
     * results land here. User data loads only when the user is logged in; the initial, common and
     * refresh loads run in every case.
     */
    void initPresenters() {
        orePresenter = new MiningPresenter(this);
        presenter = new HomePresenter();
        presenter.setView((HashPowerView) this);
        presenter.setView((AdView) this);
        if (LicenceStatus.isLoggedIn()) {
            presenter.loadUserData();
        }
        orePresenter.loadInitialData();
        presenter.loadCommonData();
        orePresenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is currently visible to the user registers itself as the home
        // activity's current fragment.
        if (getUserVisibleHint()) {
            ((HomeActivity) activity).setCurrentFragment(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the notice loop so the runnable no longer touches the destroyed switcher.
        noticeHandler.removeCallbacks(noticeRunnable);
        // The presenter exists only once initView has run, hence the null check.
        if (orePresenter != null) {
            orePresenter.loadData();
        }
    }


    @Override
    public void onClick(View v) {
        // Views that have no case here, such as the root layout, do nothing when clicked.
        switch (v.getId()) {
            case R.id.ivMineBack:
                ((HomeActivity) activity).onBackPressed();
                break;
            // The login-gated cases pass the current balance strings to the next screen as "odin"
            // and "hash" extras. Logged-out users get the login dialog instead.
            case R.id.llUpgradeHashPower:
                if (LicenceStatus.isLoggedIn()) {
                    Intent intent = new Intent(activity, UpgradeHashActivity.class);
                    intent.putExtra("odin", odinValue);
                    startActivity(intent);
                } else {
                    ((HomeActivity) activity).showLoginDialog();
                }
                break;
            case R.id.llHash:
                if (LicenceStatus.isLoggedIn()) {
                    Intent intent = new Intent(activity, HashValueActivity.class);
                    intent.putExtra("hash", hashValue);
                    intent.putExtra("odin", odinValue);
                    startActivity(intent);
                } else {
                    ((HomeActivity) activity).showLoginDialog();
                }
                break;
            case R.id.ivMiningMine:
                ((HomeActivity) activity).onClickMine();
                break;
            case R.id.llOdin:
                if (LicenceStatus.isLoggedIn()) {
                    Intent intent = new Intent(activity, OdinValueActivity.class);
                    intent.putExtra("odin", odinValue);
                    startActivity(intent);
                } else {
                    ((HomeActivity) activity).showLoginDialog();
                }
                break;
            case R.id.rlNotice:
                if (LicenceStatus.isLoggedIn()) {
                    startActivity(new Intent(activity, NoticeActivity.class));
                } else {
                    ((HomeActivity) activity).showLoginDialog();
                }
                break;
            // These three screens open without a login check.
            case R.id.ivMiningCandyHouse:
                startActivity(new Intent(activity, CandyHouseActivity.class));
                break;
            case R.id.llSignIn:
                startActivity(new Intent(activity, SignInActivity.class));
                break;
            case R.id.ivMiningRanking:
                startActivity(new Intent(activity, HashRankingActivity.class));
                break;
            case R.id.ivMiningInvite:
                if (LicenceStatus.isLoggedIn()) {
                    startActivity(new Intent(activity, InviteActivity.class));
                } else {
                    ((HomeActivity) activity).showLoginDialog();
                }
                break;
            case R.id.ivMiningCoin:
                ((HomeActivity) activity).onClickCoin();
                break;
        }
    }

    @Override
    public void setOdinValue(String value) {
        odinValue = value;
        odinValueView.setText(value);
    }

    @Override
    public void setHashValue(String value) {
        hashValue = value;
        hashValueView.setText(value);
    }

    /**
     * Public hook that lets the host reload the ore data.
     */
    public void refreshData() {
        orePresenter.refresh();
    }

    @Override
    public void setOreData(List<OdinOre> v) {
        // The forest view draws one ball per ore, and taps on those balls come back through
        // collectOre.
        forestView.setData(v);
    }

    @Override
    public void showAds(AdSet ads) {
        // Only the pos2 group of the ad set fills this row.
        adAdapter.setNewData(ads.getPos2());
    }

    @Override
    public void setNotices(@NotNull List<? extends Notice> notices) {
        // An empty list leaves the switcher as it was.
        if (notices.size() <= 0) {
            return;
        }
        noticeSwitcher.setVisibility(View.VISIBLE);
        // Keeps at most the first five notices.
        if (notices.size() > 5) {
            this.notices = (List<Notice>) notices.subList(0, 5);
        } else {
            this.notices = (List<Notice>) notices;
        }
        // Removes any running loop before starting a new one, so repeated calls do not stack
        // runnables.
        noticeHandler.removeCallbacks(noticeRunnable);
        String noticeTitle = notices.get(0).getNoticeTitle();
        noticeSwitcher.setText(noticeTitle);
        noticeSwitcher.setTag(0);
        noticeIndex = 1;
        // The first rotation happens two seconds after entry 0 is shown.
        noticeHandler.postDelayed(noticeRunnable, 2000);
    }


    /**
     * A plain Handler with no overrides; it is used only to post and remove the notice runnable.
     */
    private static class NoticeHandler extends Handler {

    }
}
