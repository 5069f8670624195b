/*
 * Stand-in for the server behind the older base screen's update services: the download of the
 * update APK (UpdateService, AppDownloadManager) at /download/<name>, answered as the file itself.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class BaseEndpoints implements AppServer.Area {

    private static BaseEndpoints instance;
    private final Map<String, byte[]> files = new HashMap<>();

    BaseEndpoints(AppServer server) {
        instance = this;
        server.raw("/download/", this::download);
    }

    @Override
    public synchronized void reset() {
        files.clear();
    }

    // ---- seeding, for tests ----

    /** This area of the started stand-in. */
    public static BaseEndpoints get() {
        AppServer.start();
        return instance;
    }

    /** Serves content at /download/<name> from now on (the APK an update points to). */
    public synchronized void publish(String name, byte[] content) {
        files.put(name, content.clone());
    }

    // ---- the files ----

    private void download(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] content;
        synchronized (this) {
            content = files.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (content == null) {
            send(ex, 404, new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(ex, 200, content);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
