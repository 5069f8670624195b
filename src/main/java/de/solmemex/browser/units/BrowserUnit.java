/*
 * Two independent parts share this class. isURL and queryWrapper turn address-bar input into a URL
 * to load. The export and import methods copy RecordAction's bookmarks and whitelists to and from
 * plain text files. Exports list the records, close the database and then overwrite the file.
 * Imports read the file first and return -1 before opening the database if it can't be read. They
 * then add only the lines that pass the URL check and aren't stored yet, and return how many were
 * added.
 */
package de.solmemex.browser.units;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Patterns;

import com.orhanobut.logger.Logger;

import de.solmemex.browser.R;
import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Search URLs and the export/import of bookmarks and whitelists. Files live in the app's
 * external files dir: bookmarks.txt holds "url\ttitle\ttime" lines, each whitelist file one
 * domain a line. Whitelist types: 0 ad-block, 1 JavaScript, 2 cookie.
 */
public class BrowserUnit {
    private static final String BOOKMARKS = "bookmarks.txt";
    private static final String[] WHITELISTS = {"whitelist_adblock.txt", "whitelist_js.txt", "whitelist_cookie.txt"};
    /**
     * Each ends with its query parameter, so the encoded query is appended directly.
     */
    private static final String[] SEARCH_ENGINES = {
            "https://m.baidu.com/s?wd=", "http://www.bing.com/search?q=", "https://www.google.com/search?q="};

    public static boolean isURL(String url) {
        if (url == null) return false;
        // Surrounding blanks are trimmed before matching, but any inner space makes the input a
        // search. For example, "foo bar.com" is not a URL.
        String s = url.trim().toLowerCase();
        if (s.isEmpty() || s.contains(" ")) return false;
        return Patterns.WEB_URL.matcher(s).matches();
    }

    /**
     * Text typed into the address bar: a URL gets a scheme, anything else becomes a search with
     * the engine chosen in EngineActivity.
     */
    public static String queryWrapper(Context context, String query) {
        if (isURL(query)) {
            return query.contains("://") ? query : "http://" + query;
        }
        int engine = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.sp_search_engine), 0);
        // A stored choice outside 0 to 2 falls back to the first engine.
        if (engine < 0 || engine >= SEARCH_ENGINES.length) engine = 0;
        try {
            // Example: "hello world" is encoded as "hello+world" and appended to the engine's URL.
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return SEARCH_ENGINES[engine] + query;
    }

    public static String exportBookmarks(Context context) {
        RecordAction action = new RecordAction(context);
        action.open(false);
        List<String> lines = new ArrayList<>();
        for (Record record : action.listBookmarks()) {
            // A tab inside a title adds a field. On import the title is cut at that tab, and the
            // rest fails to parse as the time, so the import time is used instead.
            lines.add(record.getURL() + "\t" + record.getTitle() + "\t" + record.getTime());
        }
        action.close();
        return write(context, BOOKMARKS, lines);
    }

    public static String exportWhitelist(Context context, int type) {
        RecordAction action = new RecordAction(context);
        action.open(false);
        List<String> domains = action.listDomains(type);
        action.close();
        // type must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        return write(context, WHITELISTS[type], domains);
    }

    /**
     * @return the number of bookmarks added, or -1 when the file can't be read
     */
    public static int importBookmarks(Context context) {
        // Also -1 when nothing was exported yet, since a missing file fails to open.
        List<String> lines = read(context, BOOKMARKS);
        if (lines == null) return -1;
        RecordAction action = new RecordAction(context);
        action.open(true);
        int count = 0;
        for (String line : lines) {
            // && binds tighter than ||, so a line is skipped when it has fewer than two fields,
            // when its first field neither matches isURL nor contains "://", or when it is already
            // bookmarked. split drops trailing empty fields, so "url\t" yields one field and is
            // skipped.
            String[] parts = line.split("\t");
            if (parts.length < 2 || !isURL(parts[0]) && !parts[0].contains("://")
                    || action.checkBookmark(parts[0])) continue;
            // The time comes from the third field when present. A missing field or one that is not
            // a number keeps the current time.
            long time = System.currentTimeMillis();
            try {
                if (parts.length > 2) time = Long.parseLong(parts[2]);
            } catch (NumberFormatException ignored) {
            }
            action.addBookmark(new Record(parts[1], parts[0], time));
            count++;
        }
        action.close();
        return count;
    }

    public static int importWhitelist(Context context) {
        return importWhitelist(context, 0);
    }

    public static int importWhitelistJS(Context context) {
        return importWhitelist(context, 1);
    }

    public static int importWhitelistCookie(Context context) {
        return importWhitelist(context, 2);
    }

    private static int importWhitelist(Context context, int type) {
        List<String> lines = read(context, WHITELISTS[type]);
        if (lines == null) return -1;
        RecordAction action = new RecordAction(context);
        action.open(true);
        int count = 0;
        for (String domain : lines) {
            domain = domain.trim();
            // Whitelist lines are trimmed before the check. Domains already stored for this type
            // are skipped, so importing the same file twice adds 0 the second time.
            if (!isURL(domain) || action.checkDomain(domain, type)) continue;
            action.addDomain(domain, type);
            count++;
        }
        action.close();
        return count;
    }

    private static File file(Context context, String name) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // dir is then used, so export and import still meet in the same place.
        return new File(dir != null ? dir : context.getFilesDir(), name);
    }

    private static String write(Context context, String name, List<String> lines) {
        File file = file(context, name);
        // false makes the export overwrite an existing file instead of appending to it.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, false))) {
            for (String line : lines) {
                writer.write(line);
                writer.newLine();
            }
            // The absolute path on success and null after any write error, so callers can tell the
            // two apart.
            return file.getAbsolutePath();
        } catch (IOException e) {
            Logger.w("export failed: " + file);
            return null;
        }
    }

    private static List<String> read(Context context, String name) {
        File file = file(context, name);
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are dropped, but other lines are kept untrimmed. importWhitelist
                // trims them itself, while importBookmarks splits them as they are.
                if (!line.trim().isEmpty()) lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            Logger.w("import failed: " + file);
            return null;
        }
    }
}
