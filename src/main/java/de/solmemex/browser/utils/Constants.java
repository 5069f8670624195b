/*
 * Holds app-wide constants that other code reads by name: game and info page URLs, server result
 * codes, list loading modes, licence states, project links, a shortcut website table with its
 * icons, key strings and edit types.
 */
package de.solmemex.browser.utils;

import de.solmemex.browser.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class Constants {
    public static final String GAME1 = "https://game.games.example/";
    public static final String GAME2 = "https://wx.games.example/";
    public static final String LOCK_URL = "http://info.app-host.example/about/game1.html";
    final public static String STEAL_GAME_URL = "https://wx.games.example/stealCoin";

    //不合法输入的错误代码
    public static final int INPUT_DATA_ERROR = -1000;
    /**
     * Server result codes: 1000 marks success and 1002 an expired login, while -1000 is a local
     * code for invalid input.
     */
    public static final int LOGIN_EXPIRED = 1002;
    //服务器返回成功代码
    public static final int HTTP_OK = 1000;
    /**
     * 普通加载。
     */
    public static final int LOAD_NORMAL = 0;
    /**
     * 刷新，用新数据覆盖原始旧数据
     */
    public static final int LOAD_REFRESH = 1;
    /**
     * 加载更多。将新数据追加到旧数据后面。
     */
    public static final int LOAD_MORE = 2;

    /**
     * Licence states run from 0 to 3, ending with LICENCE_AVAILABLE at 3.
     */
    public static final int NOT_LICENCE = 0;
    public static final int LICENCE_NOT_TURNED = 1;
    public static final int LICENCE_NOT_ACTIVE = 2;
    public static final int LICENCE_AVAILABLE = 3;


    //官网的url
    public static final String IV1 = "http://blog.docs.example";//在线文档
    public static final String IV2 = "https://github.com/example-org/example-chain";//Github地址
    public static final String IV3 = "http://blog.docs.example/?ht_kb=%e5%bc%80%e5%8f%91%e8%80%85%e6%8c%87%e5%8d%97";
    public static final String JOIN_ROLE_URL = "http://home.project.example/about/joinRule.html";//成为节点的规则
    public static final String NODE_ROLE_URL = "http://home.project.example/about/creatRule.html";//成为节点的规则
    public static final String ABOUT_ODIN_URL = "http://project.example/";//关于奥丁币

    /** The news column ids of the old home tab's pages, in tab order. */
    public static final String[] NEWS_CATEGORIES = {"1", "2", "3"};

    /**
     * A LinkedHashMap keeps insertion order, so iteration yields the sites in the order put below;
     * the anonymous subclass fills it in its instance initializer, and final fixes only the
     * reference, not the entries.
     */
    public static final Map<String, String> WEBSITES = new LinkedHashMap<String, String>() {
        {
            put("ODIN", "http://scan.project.example/home/");
            put("ZT", "https://www.ztb.im/");
            put("BiKi", "https://webapi.biki.cc/static/downloadV2?lang=zh_CN");
            put("雷神", "http://thor-link.com/");
            put("币虎", "https://www.cointiger.top/zh-cn/#/download_mobile_app");
            put("币牛", "https://www.bibull.co");
        }
    };

    /**
     * Icons pair with WEBSITES by position, so these six entries must stay in the same order as
     * the map's insertions; adding a site means adding its icon at the same index.
     */
    public static final int[] WEBSITE_ICON_RES = new int[]{
            R.drawable.ic_odin, R.drawable.ic_zt, R.drawable.icon_bk,
            R.drawable.thor, R.drawable.ic_bihu, R.drawable.ic_bibull
    };

    public static final String ETH_URL = "ethUrl";
    public static final String QQ_CODE = "qqCode";
    /**
     * Edit type codes, 10 for the nickname and 11 for the QQ number.
     */
    public static final int EDIT_TYPE_NICKNAME = 10;
    public static final int EDIT_TYPE_QQ = 11;
    public static final String EDIT_TYPE = "editType";
    public static final String QN = "https://img.app-host.example/";
    public static final String NICK_NAME = "nickname";
    public static final int LOGINCODE = 1212;

}
