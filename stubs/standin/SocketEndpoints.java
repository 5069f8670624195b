package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the licence socket server (outside this project): a socket.io server (netty-socketio) on a port of its own,
 * reached through the AppServer's address like every other request (its /socket.io/ requests are passed on, long-polling
 * only). A client joins with its licence on the /userLogin namespace; newLogin(licence) tells the clients of that licence
 * that it is used elsewhere, and each answers with kickuser.
 */
public class SocketEndpoints implements AppServer.Area {
    private static SocketEndpoints instance;
    private final SocketIONamespace login;
    private final int port;
    private final List<String> joined = new ArrayList<>();
    private final List<String> kicked = new ArrayList<>();

    public SocketEndpoints(AppServer server) throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setTransports(Transport.POLLING);
        SocketIOServer io = new SocketIOServer(config);
        login = io.addNamespace("/userLogin");
        login.addEventListener("join", String.class, (client, licence, ack) -> {
            client.joinRoom(licence);
            synchronized (this) {
                joined.add(licence);
            }
        });
        login.addEventListener("kickuser", String.class, (client, licence, ack) -> {
            synchronized (this) {
                kicked.add(licence);
            }
        });
        io.start();
        server.raw("/socket.io/", this::pass);
        instance = this;
    }

    public static SocketEndpoints get() {
        return instance;
    }

    @Override
    public synchronized void reset() {
        joined.clear();
        kicked.clear();
    }

    /** The licences that clients joined with, in order. */
    public synchronized List<String> joined() {
        return new ArrayList<>(joined);
    }

    /** The licences that clients gave up after a newLogin. */
    public synchronized List<String> kicked() {
        return new ArrayList<>(kicked);
    }

    /** Another device logged in with this licence: its clients get the newLogin event. */
    public void newLogin(String licence) {
        login.getRoomOperations(licence).sendEvent("newLogin", licence);
    }

    private void pass(HttpExchange ex) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + ex.getRequestURI()).openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet())
            if (h.getKey() != null && !h.getKey().equalsIgnoreCase("Host"))
                for (String v : h.getValue()) c.addRequestProperty(h.getKey(), v);
        if ("POST".equals(ex.getRequestMethod())) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes(ex.getRequestBody()));
            }
        }
        int status = c.getResponseCode();
        byte[] body = bytes(status >= 400 ? c.getErrorStream() : c.getInputStream());
        for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet())
            if (h.getKey() != null && !h.getKey().equalsIgnoreCase("Content-Length") && !h.getKey().equalsIgnoreCase("Transfer-Encoding"))
                ex.getResponseHeaders().put(h.getKey(), h.getValue());
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
