/*
 * Stand-in for the team's feed server and the other servers the app talks to, which can't be had
 * here. A small HTTP server on 127.0.0.1 (port from the system property "stub.port", default
 * 18089, which the app's URL strings name) that answers each GET with the file of the same path
 * under stubs/feeds (folder from the system property "stub.feeds"). A feed's dates are written
 * relative to today, as {{N|PATTERN}} (today + N days at 19:30, in SimpleDateFormat PATTERN) or
 * {{N@HH:mm|PATTERN}}, so that past and coming games stay so. Other stand-ins register their own
 * handlers under a path prefix with handle(). The same files answer on port 80 (setting
 * "stub.twitpic.port") for TwitPic, whose fixed addresses RequestPhotosInGallery builds; the tests'
 * hosts file (stubs/hosts) points its name at this machine.
 */
package com.zenneria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static HttpServer sServer;
    private static HttpServer sTwitPic;
    private static final Map<String, HttpHandler> sHandlers = new LinkedHashMap<String, HttpHandler>();
    private static final Pattern DATE = Pattern.compile("\\{\\{(-?\\d+)(?:@(\\d\\d):(\\d\\d))?\\|([^}]*)\\}\\}");

    public static int port() {
        return Integer.parseInt(System.getProperty("stub.port", "18089"));
    }

    public static File feeds() {
        return new File(System.getProperty("stub.feeds", "stubs/feeds"));
    }

    /** Starts the server once; later calls leave it running. */
    public static synchronized void start() throws IOException {
        if (sServer != null) {
            return;
        }
        handle("/deqq/", new DeqqServer());
        HttpHandler root = new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                dispatch(ex);
            }
        };
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        sServer.createContext("/", root);
        sServer.start();
        if (sTwitPic == null) {
            try {
                sTwitPic = HttpServer.create(new InetSocketAddress("127.0.0.1",
                        Integer.parseInt(System.getProperty("stub.twitpic.port", "80"))), 0);
                sTwitPic.createContext("/", root);
                sTwitPic.start();
            } catch (IOException e) {
                sTwitPic = null; // port taken or not allowed: fan photos keep their placeholders
            }
        }
    }

    /** Stops the server; outside the lock, since stopping waits for a request that dispatch is routing. */
    public static void stop() {
        HttpServer server;
        synchronized (StubServer.class) {
            server = sServer;
            sServer = null;
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** Routes every request whose path starts with prefix to handler. */
    public static synchronized void handle(String prefix, HttpHandler handler) {
        sHandlers.put(prefix, handler);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        HttpHandler handler = null;
        synchronized (StubServer.class) {
            for (Map.Entry<String, HttpHandler> e : sHandlers.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    handler = e.getValue();
                }
            }
        }
        if (handler != null) {
            handler.handle(ex);
            return;
        }
        File file = new File(feeds(), path);
        if (path.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = contentType(file.getName(), body);
        if (!type.startsWith("image")) {
            body = dated(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, body);
    }

    /** Replaces each {{N|PATTERN}} or {{N@HH:mm|PATTERN}} with that day's date. */
    public static String dated(String text) {
        Matcher m = DATE.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(1)));
            c.set(Calendar.HOUR_OF_DAY, m.group(2) == null ? 19 : Integer.parseInt(m.group(2)));
            c.set(Calendar.MINUTE, m.group(3) == null ? 30 : Integer.parseInt(m.group(3)));
            c.set(Calendar.SECOND, 0);
            m.appendReplacement(out, Matcher.quoteReplacement(new SimpleDateFormat(m.group(4)).format(c.getTime())));
        }
        m.appendTail(out);
        return out.toString();
    }

    static String contentType(String name, byte[] body) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".xml") || (body.length > 0 && body[0] == '<')) return "text/xml";
        return "application/json";
    }

    public static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
