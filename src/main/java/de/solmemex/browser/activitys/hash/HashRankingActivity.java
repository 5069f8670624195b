/*
 * Hash ranking screen. MiningPresenter.loadHashRanking reports back through HashRankingCallback.
 * Three fixed podium slots each show a contribution value, a formatted phone number and an avatar,
 * and a ranking list goes to a RecyclerView adapter. The layout has its own toolbar, so hasToolbar
 * returns false and initView calls setupToolbar instead. The status bar is transparent.
 */
package de.solmemex.browser.activitys.hash;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import de.solmemex.browser.OdinGlideModule;
import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.adapter.HashRankingAdapter;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.callback.HashRankingCallback;
import de.solmemex.browser.utils.ClipboardUtil;
import de.solmemex.browser.present.MiningPresenter;

import java.util.List;

public class HashRankingActivity extends BaseActivity implements HashRankingCallback {

    private RecyclerView recyclerView;

    private HashRankingAdapter adapter;

    private MiningPresenter rankingPresenter;

    private Toolbar toolbar;

    /**
     * Podium views: one image, one contribution text and one phone text for each of the top three
     * places. Each setX callback fills one of these sets.
     */
    private ImageView championImage;
    private ImageView secondPlaceImage;
    private ImageView thirdPlaceImage;

    private TextView championHashView;
    private TextView secondPlaceHashView;
    private TextView thirdPlaceHashView;

    private TextView championPhoneView;
    private TextView secondPlacePhoneView;
    private TextView thirdPlacePhoneView;

    @Override
    protected void initView() {
        championImage = findViewById(R.id.ivChampion);
        secondPlaceImage = findViewById(R.id.ivSecondPlace);
        thirdPlaceImage = findViewById(R.id.ivThirdPlace);

        championHashView = findViewById(R.id.tvChampionHash);
        secondPlaceHashView = findViewById(R.id.tvSecondPlaceHash);
        thirdPlaceHashView = findViewById(R.id.tvThirdPlaceHash);

        championPhoneView = findViewById(R.id.tvChampionPhone);
        secondPlacePhoneView = findViewById(R.id.tvSecondPlacePhone);
        thirdPlacePhoneView = findViewById(R.id.tvThirdPlacePhone);

        toolbar = findViewById(R.id.toolbarHashRanking);

        recyclerView = findViewById(R.id.rvHashRanking);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HashRankingAdapter(R.layout.recycler_item_hash_ranking);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while its data list is empty, including before the first
        // result arrives.
        adapter.setEmptyView(emptyView());

        // The layout provides its own toolbar, so hasToolbar returns false and this call sets that
        // toolbar up instead.
        setupToolbar(toolbar);
    }

    @Override
    protected void loadData() {
        // The presenter takes this activity as its callback. Results come back through
        // setChampion, setSecondPlace, setThirdPlace and setRankingList.
        rankingPresenter = new MiningPresenter(this);
        rankingPresenter.loadHashRanking();
    }

    @Override
    public void setChampion(LoginInfo info) {
        championHashView.setText(info.getContribute());
        // The phone number is formatted by ClipboardUtil.formatPhone before display, and icon_head
        // is passed as the default image for the avatar load.
        championPhoneView.setText(ClipboardUtil.formatPhone(info.getPhone()));

        OdinGlideModule.load(context,info.getHeadUrl(),championImage,R.drawable.icon_head);
    }

    @Override
    public void setSecondPlace(LoginInfo info) {
        secondPlaceHashView.setText(info.getContribute());
        secondPlacePhoneView.setText(ClipboardUtil.formatPhone(info.getPhone()));

        OdinGlideModule.load(context,info.getHeadUrl(),secondPlaceImage,R.drawable.icon_head);
    }

    @Override
    public void setThirdPlace(LoginInfo info) {
        thirdPlaceHashView.setText(info.getContribute());
        thirdPlacePhoneView.setText(ClipboardUtil.formatPhone(info.getPhone()));

        OdinGlideModule.load(context,info.getHeadUrl(),thirdPlaceImage,R.drawable.icon_head);
    }

    @Override
    public void setRankingList(List<LoginInfo> list) {
        // setNewData replaces the whole list instead of adding to it.
        adapter.setNewData(list);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hash_ranking;
    }

    @Override
    protected int getThemeType() {
        return 2;
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }
}
