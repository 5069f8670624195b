/*
 * Keeps the browser's bookmarks, history, searches and domain whitelists in record.db. Each
 * instance owns its own RecordHelper: open picks a writable or readable database for the query
 * methods to use, and close shuts the helper. Bookmarks, history and searches share one row shape,
 * handled by add, exists and list. Whitelist rows hold a trimmed domain plus a type number.
 */
package de.solmemex.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser's SQLite store: bookmarks, history, search queries and the domain whitelists
 * (type 0 ad-block, 1 JavaScript, 2 cookie). Call open() before and close() after each use.
 */
public class RecordAction {
    private static final String BOOKMARK = "BOOKMARK";
    private static final String HISTORY = "HISTORY";
    private static final String SEARCH = "SEARCH";
    private static final String WHITELIST = "WHITELIST";

    private final RecordHelper helper;
    /**
     * Null until open is called. Every query method below uses it.
     */
    private SQLiteDatabase database;

    public RecordAction(Context context) {
        helper = new RecordHelper(context);
    }

    public void open(boolean writable) {
        database = writable ? helper.getWritableDatabase() : helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void addBookmark(Record record) {
        add(BOOKMARK, record);
    }

    public void updateBookmark(Record record) {
        ContentValues values = new ContentValues();
        values.put("TITLE", record.getTitle());
        // Only the title changes, and only on rows that match both URL and TIME, so the Record
        // must carry the original time.
        database.update(BOOKMARK, values, "URL = ? AND TIME = ?",
                new String[]{record.getURL(), String.valueOf(record.getTime())});
    }

    public void deleteBookmark(Record record) {
        // Matches on URL alone, so every bookmark row with that URL is removed.
        database.delete(BOOKMARK, "URL = ?", new String[]{record.getURL()});
    }

    public boolean checkBookmark(String url) {
        return exists(BOOKMARK, "URL", url);
    }

    public List<Record> listBookmarks() {
        return list(BOOKMARK);
    }

    public void addHistory(Record record) {
        add(HISTORY, record);
    }

    public void deleteHistory(Record record) {
        // Unlike deleteBookmark, this removes only the entry visited at that exact time and leaves
        // other visits to the same URL.
        database.delete(HISTORY, "URL = ? AND TIME = ?",
                new String[]{record.getURL(), String.valueOf(record.getTime())});
    }

    public List<Record> listHistory() {
        return list(HISTORY);
    }

    public void addSearch(Record record) {
        add(SEARCH, record);
    }

    public boolean checkSearch(String query) {
        return exists(SEARCH, "TITLE", query);
    }

    public List<Record> listSearch() {
        return list(SEARCH);
    }

    public void addDomain(String domain) {
        addDomain(domain, 0);
    }

    public void addDomain(String domain, int type) {
        ContentValues values = new ContentValues();
        // There is no duplicate check, so adding the same domain twice stores two rows. Trimming
        // stores " a.com " as "a.com".
        values.put("DOMAIN", domain.trim());
        values.put("TYPE", type);
        database.insert(WHITELIST, null, values);
    }

    public boolean checkDomain(String domain) {
        return checkDomain(domain, 0);
    }

    public boolean checkDomain(String domain, int type) {
        try (Cursor cursor = database.query(WHITELIST, null, "DOMAIN = ? AND TYPE = ?",
                new String[]{domain.trim(), String.valueOf(type)}, null, null, null)) {
            // True when at least one row matches. The domain is trimmed the same way as on insert.
            return cursor.moveToFirst();
        }
    }

    public List<String> listDomains() {
        return listDomains(0);
    }

    public List<String> listDomains(int type) {
        List<String> list = new ArrayList<>();
        // Sorted by _id DESC, so the most recently added domain comes first.
        try (Cursor cursor = database.query(WHITELIST, new String[]{"DOMAIN"}, "TYPE = ?",
                new String[]{String.valueOf(type)}, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    public void clearDomains() {
        // Removes only the ad-block entries (type 0). JavaScript and cookie whitelist rows stay.
        database.delete(WHITELIST, "TYPE = 0", null);
    }

    private void add(String table, Record record) {
        // Records without a URL are skipped silently. A null title is stored as an empty string.
        if (record == null || record.getURL() == null) return;
        ContentValues values = new ContentValues();
        values.put("TITLE", record.getTitle() == null ? "" : record.getTitle().trim());
        values.put("URL", record.getURL().trim());
        values.put("TIME", record.getTime());
        database.insert(table, null, values);
    }

    private boolean exists(String table, String column, String value) {
        // A null value never matches. Other values are trimmed like the stored ones before
        // comparing.
        if (value == null) return false;
        try (Cursor cursor = database.query(table, null, column + " = ?",
                new String[]{value.trim()}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    // newest first
    private List<Record> list(String table) {
        List<Record> list = new ArrayList<>();
        // The order comes from the stored TIME value, not from insertion order.
        try (Cursor cursor = database.query(table, new String[]{"TITLE", "URL", "TIME"},
                null, null, null, null, "TIME DESC")) {
            while (cursor.moveToNext()) {
                list.add(new Record(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return list;
    }

    private static class RecordHelper extends SQLiteOpenHelper {
        RecordHelper(Context context) {
            // Opens the database file record.db at version 1. onCreate runs only when the file
            // does not exist yet.
            super(context, "record.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The three record tables share one shape: id, title, URL and a time number.
            for (String table : new String[]{BOOKMARK, HISTORY, SEARCH}) {
                db.execSQL("CREATE TABLE " + table
                        + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, URL TEXT, TIME INTEGER)");
            }
            db.execSQL("CREATE TABLE " + WHITELIST
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, DOMAIN TEXT, TYPE INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
