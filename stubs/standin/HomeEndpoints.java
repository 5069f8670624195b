/*
 * Stand-in for the endpoints of the earlier browser home (OtherApiService, base .../v3/): the
 * weather of a city (weather/gets) and the ads by position (ad/gets), and the web pages the
 * in-app browser loads through the setting (any path stored with addPage). State: the weather
 * of each city, the ads of each position, the pages.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;

    /** Weather's JSON keys. */
    public static class Weather {
        public String condTxt;
        public String pm25;
        public String qlty;
        public String tmp;
    }

    /** Ad's JSON keys. */
    public static class Ad {
        public String adUrl;
        public String adCover;
    }

    private static HomeEndpoints instance;

    private final AppServer server;
    private final Map<String, Weather> weather = new HashMap<>();
    /** Ads by position: 1 the home banner, 2 the mining list. */
    private final Map<Integer, List<Ad>> ads = new HashMap<>();
    private final Map<String, String> pageTitles = new LinkedHashMap<>();

    HomeEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/v3/weather/gets", this::weather);
        server.route("POST", "/v3/ad/gets", p -> adSet());
    }

    @Override
    public synchronized void reset() {
        weather.clear();
        ads.clear();
        pageTitles.clear();
    }

    // ---- seeding, for tests ----

    /** The endpoints of the running stand-in server. */
    public static HomeEndpoints get() {
        AppServer.start();
        return instance;
    }

    public synchronized void setWeather(String city, String condTxt, String pm25, String qlty, String tmp) {
        Weather w = new Weather();
        w.condTxt = condTxt;
        w.pm25 = pm25;
        w.qlty = qlty;
        w.tmp = tmp;
        weather.put(city, w);
    }

    public synchronized Ad addAd(int position, String adUrl, String adCover) {
        Ad ad = new Ad();
        ad.adUrl = adUrl;
        ad.adCover = adCover;
        ads.computeIfAbsent(position, k -> new ArrayList<>()).add(ad);
        return ad;
    }

    /** A page the browser can load at this path (as the setting routes its URL); it answers HTML with the title. */
    public synchronized void addPage(String path, String title) {
        if (pageTitles.put(path, title) == null) server.route("GET", path, p -> page(path));
    }

    // ---- the endpoints ----

    private synchronized Object weather(Map<String, String> p) throws AppServer.Fail {
        String city = p.get("location");
        if (city == null || city.trim().isEmpty()) throw new AppServer.Fail(FAILED, "城市不能为空");
        Weather w = weather.get(city.trim());
        if (w == null) throw new AppServer.Fail(FAILED, "没有该城市的天气");
        return w;
    }

    private synchronized Object adSet() {
        Map<String, List<Ad>> set = new LinkedHashMap<>();
        set.put("pos1", new ArrayList<>(ads.getOrDefault(1, new ArrayList<>())));
        set.put("pos2", new ArrayList<>(ads.getOrDefault(2, new ArrayList<>())));
        return set;
    }

    private synchronized Object page(String path) throws AppServer.Fail {
        String title = pageTitles.get(path);
        if (title == null) throw new AppServer.Fail(FAILED, "页面不存在");
        return new AppServer.Page("<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>");
    }
}
