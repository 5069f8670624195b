/*
 * Stand-in endpoints of the news area: news columns and their articles (NewsApiService),
 * likes, comments, complaints and the ODIN-for-reading counter of an article (CMSApiService),
 * and each article's own page, /cms/<id>/article.html, that the reader, a bookmark or a shared link loads.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsEndpoints implements AppServer.Area {

    private static final int FAILED = 1001;

    /** A column: NewsColumn's JSON keys. */
    public static class Column {
        public String columnId;
        public String columnTitle;
    }

    /** An article: NewsItem's JSON keys (pictureShowType 2 big, 1 multi, 0/3 small image row). */
    public static class Article {
        public int newId;
        public String title;
        public String thumbnail;
        public String createTime;
        public int watchNum;
        public int commentNum;
        public int commentStatus;
        public String url;
        public int pictureShowType;
        transient String columnId;
    }

    /** A comment or complaint as the app sent it. */
    public static class Note {
        public int userId;
        public String userName;
        public int articleId;
        public String content;
    }

    private static NewsEndpoints instance;
    private final AppServer server;
    private final List<Column> columns = new ArrayList<>();
    private final List<Article> articles = new ArrayList<>();
    private final Map<Integer, Set<Integer>> likes = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> odinRead = new LinkedHashMap<>();
    private final List<Note> comments = new ArrayList<>();
    private final List<Note> complaints = new ArrayList<>();

    public NewsEndpoints(AppServer server) {
        this.server = server;
        instance = this;
        server.route("POST", "/cms/getTaxonomy", p -> columns());
        server.route("POST", "/cms/getArticle", this::articles);
        server.route("POST", "/v3/cms/selectIsLike", this::isLike);
        server.route("POST", "/v3/cms/giveLike", this::like);
        server.route("POST", "/v3/cms/giveComment", this::comment);
        server.route("POST", "/v3/cms/giveComplaint", this::complaint);
        server.route("POST", "/v3/cms/addWatchOdin", this::watchOdin);
        server.route("GET", "/article.html", this::page);
    }

    public static NewsEndpoints get() {
        return instance;
    }

    @Override
    public synchronized void reset() {
        columns.clear();
        articles.clear();
        likes.clear();
        odinRead.clear();
        comments.clear();
        complaints.clear();
    }

    // ---- seeding ----

    public synchronized Column addColumn(String id, String title) {
        Column c = new Column();
        c.columnId = id;
        c.columnTitle = title;
        columns.add(c);
        return c;
    }

    /** An article of a column; its page is its own page on this server. */
    public synchronized Article addArticle(String columnId, String title, int pictureShowType, String thumbnail, int commentStatus) {
        Article a = new Article();
        a.newId = articles.size() + 1;
        a.columnId = columnId;
        a.title = title;
        a.pictureShowType = pictureShowType;
        a.thumbnail = thumbnail;
        a.commentStatus = commentStatus;
        a.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        a.url = server.url() + "/cms/" + a.newId + "/article.html";
        articles.add(a);
        return a;
    }

    public synchronized List<Note> comments() {
        return new ArrayList<>(comments);
    }

    public synchronized List<Note> complaints() {
        return new ArrayList<>(complaints);
    }

    public synchronized boolean liked(int userId, int articleId) {
        return likes.getOrDefault(articleId, new HashSet<>()).contains(userId);
    }

    public synchronized int likes(int articleId) {
        return likes.getOrDefault(articleId, new HashSet<>()).size();
    }

    public synchronized boolean readForOdin(int userId, int articleId) {
        return odinRead.getOrDefault(articleId, new HashSet<>()).contains(userId);
    }

    // ---- the endpoints ----

    private synchronized List<Column> columns() {
        return new ArrayList<>(columns);
    }

    /** One page (0-based) of a column's articles, newest first. */
    private synchronized Object articles(Map<String, String> p) throws AppServer.Fail {
        String column = p.get("taxonomy_id");
        int page = parse(p.get("page"), 0);
        int size = parse(p.get("page_size"), 50);
        List<Article> of = new ArrayList<>();
        for (int i = articles.size() - 1; i >= 0; i--) if (articles.get(i).columnId.equals(column)) of.add(articles.get(i));
        int from = Math.min(of.size(), Math.max(0, page) * size);
        return new ArrayList<>(of.subList(from, Math.min(of.size(), from + size)));
    }

    private Article article(Map<String, String> p, String key) throws AppServer.Fail {
        int id = parse(p.get(key), -1);
        for (Article a : articles) if (a.newId == id) return a;
        throw new AppServer.Fail(FAILED, "文章不存在");
    }

    /** liked 1 when this user likes the article; hasOdin 0 when the user already got the reading reward. */
    private Object isLike(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        synchronized (this) {
            Article a = article(p, "article_id");
            Map<String, Integer> like = new LinkedHashMap<>();
            like.put("liked", liked(u.user_id, a.newId) ? 1 : 0);
            like.put("hasOdin", readForOdin(u.user_id, a.newId) ? 0 : 1);
            return like;
        }
    }

    /** is_like 1 likes, 0 takes the like back; answers no data (the app reads its answer as a Like it ignores). */
    private Object like(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        synchronized (this) {
            Article a = article(p, "article_id");
            Set<Integer> of = likes.computeIfAbsent(a.newId, k -> new HashSet<>());
            if ("1".equals(p.get("is_like"))) of.add(u.user_id);
            else if ("0".equals(p.get("is_like"))) of.remove(u.user_id);
            else throw new AppServer.Fail(FAILED, "参数错误");
            return null;
        }
    }

    private Object comment(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        synchronized (this) {
            Article a = article(p, "article_id");
            if (a.commentStatus == 0) throw new AppServer.Fail(FAILED, "该文章不能评论");
            Note n = note(u, a, p.get("content"));
            n.userName = p.get("user_name");
            comments.add(n);
            a.commentNum++;
            return a.commentNum;
        }
    }

    private Object complaint(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        synchronized (this) {
            complaints.add(note(u, article(p, "article_id"), p.get("content")));
            return complaints.size();
        }
    }

    private static Note note(AppServer.User u, Article a, String content) throws AppServer.Fail {
        if (content == null || content.trim().isEmpty()) throw new AppServer.Fail(FAILED, "内容不能为空");
        Note n = new Note();
        n.userId = u.user_id;
        n.articleId = a.newId;
        n.content = content.trim();
        return n;
    }

    /** The reading reward: once per user and article. */
    private Object watchOdin(Map<String, String> p) throws AppServer.Fail {
        AppServer.User u = server.byToken(p);
        synchronized (this) {
            Article a = article(p, "article_id");
            if (!odinRead.computeIfAbsent(a.newId, k -> new HashSet<>()).add(u.user_id))
                throw new AppServer.Fail(FAILED, "已领取过阅读奖励");
            a.watchNum++;
            return odinRead.get(a.newId).size();
        }
    }

    /** The article page of the id in its path, whatever parameters come with it: title, like count and its comments. */
    private synchronized Object page(Map<String, String> p) throws AppServer.Fail {
        p.put("id", p.get(":path").split("/")[2]);
        Article a = article(p, "id");
        StringBuilder html = new StringBuilder("<html><body><h1>").append(esc(a.title)).append("</h1><p>")
                .append(likes(a.newId)).append(" likes</p><ul>");
        for (Note n : comments) if (n.articleId == a.newId) html.append("<li>").append(esc(n.content)).append("</li>");
        return new AppServer.Page(html.append("</ul></body></html>").toString());
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
