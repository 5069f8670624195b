/*
 * Drives the mining, hash-power and ranking screens from MiningModel, UserModel, CenterModel and
 * the user stored in UserDataKt. loadData fetches ores, notices and the ODIN and hash values. Ores
 * and values are only fetched for a signed-in user, and ores only when a licence is stored;
 * notices are always fetched. A reply with a code other than HTTP_OK goes to handleResult.
 * Otherwise the data reaches the attached view only if it implements the interface for that data.
 * Gathering an ore reports failures only.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.Notice;
import de.solmemex.browser.api.net.vo.OdinAndHashValue;
import de.solmemex.browser.api.net.vo.OdinOre;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.callback.HashRankingCallback;
import de.solmemex.browser.callback.InviteRankingCallback;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.contract.HashPowerView;
import de.solmemex.browser.contract.MiningView;
import de.solmemex.browser.model.CenterModel;
import de.solmemex.browser.model.MiningModel;
import de.solmemex.browser.model.UserModel;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.Constants;

import java.util.List;

/**
 * Older MVP presenter of the mining page, the hash ranking and the invite ranking.
 */
public class MiningPresenter extends BasePresenter<BaseView> {

    private final MiningModel miningModel = new MiningModel();
    private final UserModel userModel = new UserModel();
    /**
     * The one attached screen. Each handler checks its type before passing data on.
     */
    private BaseView view;

    public MiningPresenter() {
    }

    /**
     * Attaches at once, so requests can be made right after construction.
     */
    public MiningPresenter(BaseView view) {
        attachView(view);
    }

    public void attachView(BaseView view) {
        this.view = view;
        setView(view);
    }

    @Override
    public void detachView() {
        view = null;
        super.detachView();
    }

    @Override
    public void loadData() {
        // Each of the three requests is answered by its own handler, so one failing does not stop
        // the others from showing.
        loadInitialData();
        refresh();
    }

    /** Ores of the user's licence and the notices. */
    public void loadInitialData() {
        loadOres();
        new CenterModel().getNotice().subscribe(this::onNotices, errorConsumer);
    }

    /** ODIN and hash values. */
    public void refresh() {
        // Skipped when signed out, so the screen keeps whatever values it already shows.
        if (!UserDataKt.isLogined()) return;
        userModel.getOdinAndHashValue().subscribe(this::onOdinAndHashValue, errorConsumer);
    }

    /**
     * Reloads ores and values but not the notices.
     */
    public void refreshMining() {
        loadOres();
        refresh();
    }

    public void collectOre(OdinOre ore) {
        // A successful gather changes nothing on screen until refreshMining or loadData runs
        // again.
        miningModel.gatherOre(ore).subscribe(this::onGathered, errorConsumer);
    }

    public void loadHashRanking() {
        miningModel.getHashRanking().subscribe(this::onHashRanking, errorConsumer);
    }

    public void loadInviteRanking() {
        miningModel.getHashRanking().subscribe(this::onInviteRanking, errorConsumer);
    }

    private void loadOres() {
        // Needs both a login and a non-empty stored licence. Without either, no request is made
        // and the view keeps its current ores.
        if (!UserDataKt.isLogined() || UserDataKt.getLicence().isEmpty()) return;
        miningModel.getOdinOres(UserDataKt.getLicence()).subscribe(this::onOres, errorConsumer);
    }

    /**
     * A successful reply with a null list is ignored, leaving the shown ores unchanged.
     */
    private void onOres(Result<List<OdinOre>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
        } else if (view instanceof MiningView && result.getData() != null) {
            ((MiningView) view).setOreData(result.getData());
        }
    }

    private void onNotices(Result<List<Notice>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
        } else if (view instanceof MiningView && result.getData() != null) {
            ((MiningView) view).setNotices(result.getData());
        }
    }

    private void onOdinAndHashValue(Result<OdinAndHashValue> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        // Each value goes to its own interface, so a view implementing both interfaces gets both.
        // A null value leaves that part of the screen unchanged.
        OdinAndHashValue data = result.getData();
        if (data == null) return;
        if (view instanceof MiningView && data.getOdinValue() != null) {
            ((MiningView) view).setOdinValue(data.getOdinValue());
        }
        if (view instanceof HashPowerView && data.getHashValue() != null) {
            ((HashPowerView) view).setHashValue(data.getHashValue());
        }
    }

    private void onGathered(Result result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
        }
    }

    /** The first three go to the podium, the rest to the list. */
    private void onHashRanking(Result<List<LoginInfo>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        List<LoginInfo> data = result.getData();
        if (data == null || !(view instanceof HashRankingCallback)) return;
        HashRankingCallback callback = (HashRankingCallback) view;
        // Example with five users: users 1 to 3 go to champion, second and third place, and users
        // 4 and 5 go to setRankingList. With two users, only champion and second place are set and
        // the list is not touched. subList is a view over the reply list, not a copy.
        if (data.size() > 0) callback.setChampion(data.get(0));
        if (data.size() > 1) callback.setSecondPlace(data.get(1));
        if (data.size() > 2) callback.setThirdPlace(data.get(2));
        if (data.size() > 3) callback.setRankingList(data.subList(3, data.size()));
    }

    private void onInviteRanking(Result<List<LoginInfo>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
        } else if (view instanceof InviteRankingCallback && result.getData() != null) {
            ((InviteRankingCallback) view).setInviteRankingData(result.getData());
        }
    }
}
