package de.solmemex.browser.db;

/**
 * One row of the browser store: a bookmark, a history entry or a search (the query is the title).
 */
public class Record {
    private String title;
    private String url;
    private long time;

    public Record(String title, String url, long time) {
        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getURL() {
        return url;
    }

    public long getTime() {
        return time;
    }
}
