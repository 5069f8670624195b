package de.solmemex.browser.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.vo.MineService;
import de.solmemex.browser.api.net.vo.UpgradeMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen, animation and app-install helpers of the older screens (the work is ViewUtil's), and
 * the entries of their "mine" and "upgrade hash" grids.
 */
public class DisplayUtils {

    public static Point getScreenSize(Context context) {
        return ViewUtil.getScreenSize(context);
    }

    public static int getScreenWidth(Context context) {
        return ViewUtil.getWindowWidth(context);
    }

    public static void animateView(View view, boolean show, boolean animated, int duration, int delay, Runnable end) {
        ViewUtil.animateShowFromAlpha(view, show, animated, duration, delay, end);
    }

    public static boolean isQQInstalled(Context context) {
        return ViewUtil.isInstalledQQ(context);
    }

    public static boolean isWeChatInstalled(Context context) {
        return ViewUtil.isInstalledWX(context);
    }

    /** In the order of MineFragment.onFunItemClick: 提现记录, 我的订单, 我的团队, 我的授权, 购买算力, 我的糖果. */
    public static List<MineService> getMineFunctions() {
        List<MineService> functions = new ArrayList<>();
        functions.add(new MineService(R.drawable.suanlishouyi, R.string.WithdrawalsRecord, 0));
        functions.add(new MineService(R.drawable.explore_btn_card, R.string.my_order, 1));
        functions.add(new MineService(R.drawable.me_icon_invite, R.string.my_team, 2));
        functions.add(new MineService(R.drawable.me_icon_licence, R.string.my_licence, 3));
        functions.add(new MineService(R.drawable.explore_btn_buy, R.string.buy_hash, 4));
        functions.add(new MineService(R.drawable.explore_btn_redpacket, R.string.my_candy, 5));
        return functions;
    }

    /** modeId as UpgradeHashActivity.onModeItemClick reads it: 0 转正, 1 购买算力, 2 邀请, 3 商城, 4 糖果屋. */
    public static List<UpgradeMode> getUpgradeModes() {
        List<UpgradeMode> modes = new ArrayList<>();
        modes.add(new UpgradeMode(R.drawable.me_icon_licence, R.string.turn_licence, R.string.turn_licence_desc, 0));
        modes.add(new UpgradeMode(R.drawable.explore_btn_buy, R.string.buy_hash, R.string.im_01, 1));
        modes.add(new UpgradeMode(R.drawable.explore_btn_invite, R.string.invite_friends, R.string.im_02, 2));
        modes.add(new UpgradeMode(R.drawable.explore_btn_card, R.string.mall, R.string.mall_desc, 3));
        modes.add(new UpgradeMode(R.drawable.explore_btn_redpacket, R.string.candy_house, R.string.candy_house_desc, 4));
        return modes;
    }
}
