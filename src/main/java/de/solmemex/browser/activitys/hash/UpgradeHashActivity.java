/*
 * Shows a two-column grid of upgrade modes and a four-column grid of games. Modes come from
 * DisplayUtils.getUpgradeModes and are reset on every onResume. Games come through
 * UserPresenter.loadGames and the MineCallback method setGames. Tapping a mode opens the screen
 * chosen by its mode id.
 */
package de.solmemex.browser.activitys.hash;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.activitys.H5Activity;
import de.solmemex.browser.activitys.center.InviteActivity;
import de.solmemex.browser.adapter.GameAdapter;
import de.solmemex.browser.adapter.UpgradeAdapter;
import de.solmemex.browser.api.net.vo.Game;
import de.solmemex.browser.api.net.vo.UpgradeMode;
import de.solmemex.browser.callback.MineCallback;
import de.solmemex.browser.utils.DisplayUtils;
import de.solmemex.browser.present.UserPresenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UpgradeHashActivity extends BaseActivity implements MineCallback {

    private UpgradeAdapter upgradeAdapter;

    private GameAdapter gameAdapter;

    @Override
    protected void initView() {
        RecyclerView modeView = findViewById(R.id.rvUpgradeMode);
        RecyclerView gameView = findViewById(R.id.rvGames);

        modeView.setLayoutManager(new GridLayoutManager(context, 2));
        upgradeAdapter = new UpgradeAdapter(R.layout.recycler_item_upgrade_mode);
        modeView.setAdapter(upgradeAdapter);

        gameView.setLayoutManager(new GridLayoutManager(context,4));
        gameAdapter = new GameAdapter(context);
        gameView.setAdapter(gameAdapter);

        // Only the mode grid has a tap handler here.
        upgradeAdapter.setOnItemClickListener((adapter, view, position) -> onModeItemClick(adapter, view, position));
    }

    private void onModeItemClick(BaseQuickAdapter adapter, View view, int position) {
        UpgradeMode item = (UpgradeMode) adapter.getItem(position);
        // Ids 0 to 4 each open one screen, and any other id does nothing. Id 0 passes the "odin"
        // extra this activity received on to TurnLicenceActivity. Id 3 opens H5Activity with a
        // fixed shop address in the "url" extra.
        switch (item.getModeId()) {
            case 0:
                Intent turnLicence = new Intent(context, TurnLicenceActivity.class);
                turnLicence.putExtra("odin",getIntent().getStringExtra("odin"));
                startActivity(turnLicence);
                break;
            case 1:
                Intent buyHashIntent = new Intent(context, BuyHashActivity.class);
                startActivity(buyHashIntent);
                break;
            case 2:
                Intent inviteIntent = new Intent(context, InviteActivity.class);
                startActivity(inviteIntent);
                break;
            case 3:
                Intent h5Intent = new Intent(context, H5Activity.class);
                h5Intent.putExtra("url","https://mall.example/shop/");
                startActivity(h5Intent);
                break;
            case 4:
                Intent candyIntent = new Intent(context, CandyHouseActivity.class);
                startActivity(candyIntent);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade_hash;
    }

    @Override
    protected void loadData() {
        UserPresenter presenter = new UserPresenter();
        presenter.attachView(this);
        presenter.loadGames();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back into view, so mode data changed elsewhere is shown
        // again. It also fills the grid the first time, because initView leaves the adapter empty.
        upgradeAdapter.setNewData(DisplayUtils.getUpgradeModes());
    }

    @Override
    public String getTitleText() {
        return "提高算力";
    }

    @Override
    public void setGames(@NotNull List<? extends Game> data) {
       // Casts the wildcard-typed list to List<Game> for the adapter's setGames.
       gameAdapter.setGames((List<Game>) data);
    }
}
