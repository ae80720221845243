/*
 * Stand-in for the DEQQ social server and its Twitter and Facebook sign-in pages, which can't be
 * had here. Served by StubServer under /deqq/. It keeps users, tokens, subscriptions and messages
 * in memory, starting from the messages of stubs/feeds/deqq/; every answer is HTTP 200
 * with "error" (0, or 1 invalid parameter, 2 access denied, 3 object exists) and "error_message".
 */
package com.zenneria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Serves sign-in pages for Twitter and Facebook that accept any name typed into the form, with no
 * password, and create that user with a fresh token on the spot, whereas the real Twitter and
 * Facebook sign-in asks for the account's own credentials before signing anyone in.
 */
public class DeqqServer implements HttpHandler {

    private static class User {
        String name, email, password, token;
        final Set<String> communities = new HashSet<String>();
    }

    private final Map<String, User> mUsers = new HashMap<String, User>();
    /** Message i has id i + 1; replies carry "parent", the url of their message. */
    private final List<JSONObject> mMessages = new ArrayList<JSONObject>();
    private String mBase;

    /** Each stubs/feeds/deqq/NAME.json holds the messages of community NAME, oldest first. */
    public DeqqServer() throws IOException {
        mBase = "http://127.0.0.1:" + StubServer.port() + "/deqq/";
        try {
            for (File file : new File(StubServer.feeds(), "deqq").listFiles()) {
                String community = file.getName().replace(".json", "");
                JSONArray messages = new JSONArray(StubServer.dated(
                        new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
                for (int i = 0; i < messages.length(); i++) {
                    JSONObject message = messages.getJSONObject(i).put("community", community(community));
                    JSONArray replies = (JSONArray) message.remove("replies");
                    store(message);
                    for (int j = 0; replies != null && j < replies.length(); j++) {
                        store(replies.getJSONObject(j).put("community", community(community))
                                .put("parent", message.getString("url")));
                    }
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static JSONObject community(String name) throws JSONException {
        return new JSONObject().put("handle", name)
                .put("avatar", "http://127.0.0.1:" + StubServer.port() + "/images/deqq_" + name + ".png");
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        mBase = "http://" + ex.getRequestHeaders().getFirst("Host") + "/deqq/";
        String[] path = ex.getRequestURI().getPath().substring("/deqq/".length()).split("/");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        try {
            JSONObject answer;
            if (path[0].equals("twitter") || path[0].equals("facebook")) {
                signIn(ex, path, q);
                return;
            } else if (path[0].equals("register")) {
                answer = register(form(read(ex)));
            } else if (path[0].equals("communities") && path[2].equals("messages")) {
                answer = messages(path[1], q);
            } else if (path[0].equals("communities") && path[2].equals("subscribe")) {
                answer = subscribe(path[1], form(read(ex)));
            } else if (path[0].equals("users") && path[2].equals("login")) {
                answer = login(path[1], ex.getRequestHeaders().getFirst("Authorization"));
            } else {
                answer = signed(ex, path[1], path[2]);
            }
            StubServer.send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject store(JSONObject message) throws JSONException {
        message.put("url", mBase + "messages/" + (mMessages.size() + 1));
        message.put("conversation_count", 1);
        if (message.has("parent")) {
            JSONObject parent = find(message.getString("parent"));
            parent.put("conversation_count", parent.getInt("conversation_count") + 1);
        }
        mMessages.add(message);
        return message;
    }

    private JSONObject find(String url) {
        for (JSONObject message : mMessages) {
            if (message.optString("url").equals(url)) return message;
        }
        return null;
    }

    /** The feed, newest first, from the message of "marker" backwards; or the replies of "parent". */
    private JSONObject messages(String community, Map<String, String> q) throws JSONException {
        int count = Integer.parseInt(q.get("count"));
        String parent = q.get("parent");
        int from = q.containsKey("marker") && q.get("marker").matches("\\d+")
                ? Math.min(Integer.parseInt(q.get("marker")), mMessages.size()) : mMessages.size();
        JSONArray list = new JSONArray();
        if (parent != null) {
            for (JSONObject message : mMessages) {
                if (parent.equals(message.optString("parent")) && list.length() < count) list.put(message);
            }
            return ok().put("marker", String.valueOf(mMessages.size())).put("messages", list);
        }
        for (int id = from; id > 0 && list.length() < count; id--) {
            JSONObject message = mMessages.get(id - 1);
            if (!message.has("parent") && message.getJSONObject("community").getString("handle").equals(community)) {
                list.put(message);
            }
        }
        return ok().put("marker", String.valueOf(from)).put("messages", list);
    }

    private JSONObject register(Map<String, String> f) throws JSONException {
        String handle = f.get("handle");
        if (empty(handle) || empty(f.get("name")) || empty(f.get("email")) || empty(f.get("password"))) {
            return error(1, "Please fill in every field.");
        }
        if (mUsers.containsKey(handle)) return error(3, "The user name " + handle + " is taken.");
        User user = new User();
        user.name = f.get("name");
        user.email = f.get("email");
        user.password = f.get("password");
        mUsers.put(handle, user);
        return ok();
    }

    private JSONObject login(String handle, String authorization) throws JSONException {
        User user = mUsers.get(handle);
        String given = authorization == null ? "" : new String(Base64.getDecoder().decode(
                authorization.replace("Basic ", "")), StandardCharsets.UTF_8);
        if (user == null || user.password == null || !given.equals(handle + ":" + user.password)) {
            return error(2, "Wrong user name or password.");
        }
        user.token = UUID.randomUUID().toString().replace("-", "");
        return ok().put("user", new JSONObject().put("handle", handle).put("name", user.name)
                .put("email", user.email).put("email_verified", 1).put("token", user.token));
    }

    private JSONObject subscribe(String community, Map<String, String> f) throws JSONException {
        User user = mUsers.get(f.get("user").substring((mBase + "users/").length()));
        if (user == null || user.token == null
                || !f.get("token").equals(sha1(user.token + mBase + "communities/" + community))) {
            return error(2, "Access denied.");
        }
        user.communities.add(community);
        return ok();
    }

    /**
     * Requests signed with the user's token: X-Deqq-Signature is the SHA-1 of the time stamp, the
     * token, the URL and, for a message, its form values.
     */
    private JSONObject signed(HttpExchange ex, String handle, String action) throws IOException, JSONException {
        Map<String, String> f = form(read(ex));
        String url = "http://" + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI().getRawPath();
        String data = f.isEmpty() ? "" : f.get("body") + f.get("community")
                + (f.containsKey("parent") ? f.get("parent") + f.get("syndicate") : "") + f.get("type");
        User user = mUsers.get(handle);
        if (user == null || user.token == null || !sha1(ex.getRequestHeaders().getFirst("X-Deqq-Timestamp")
                + user.token + url + data).equals(ex.getRequestHeaders().getFirst("X-Deqq-Signature"))) {
            return error(2, "Access denied. Please log in again.");
        }
        if (action.equals("logout")) {
            user.token = null;
            return ok();
        }
        if (action.equals("communities")) {
            JSONObject answer = ok();
            for (String community : user.communities) {
                answer.append("communities", new JSONObject().put("handle", community));
            }
            return answer;
        }
        if (empty(f.get("body"))) return error(1, "The message is empty.");
        String community = f.get("community").substring(f.get("community").lastIndexOf('/') + 1);
        if (!user.communities.contains(community)) return error(2, "Join " + community + " to post there.");
        JSONObject message = new JSONObject().put("type", "comment")
                .put("syndicate", f.containsKey("syndicate") ? f.get("syndicate") : "deqq")
                .put("user", new JSONObject().put("handle", handle).put("name", user.name))
                .put("community", community(community))
                .put("body", f.get("body"))
                .put("created_at", new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date()));
        if (f.containsKey("parent")) {
            if (find(f.get("parent")) == null) return error(1, "There is no such message.");
            message.put("parent", f.get("parent"));
        }
        return ok().put("message", store(message));
    }

    /** The sign-in page, the sign-in that makes the user and a token, and the page it ends on. */
    private void signIn(HttpExchange ex, String[] path, Map<String, String> q) throws IOException {
        String service = path[0];
        String page;
        if (path.length > 1 && path[1].equals("signin") && !empty(q.get("user"))) {
            User user = mUsers.get(q.get("user"));
            if (user == null) {
                user = new User();
                user.name = q.get("user");
                mUsers.put(q.get("user"), user);
            }
            user.token = UUID.randomUUID().toString().replace("-", "");
            ex.getResponseHeaders().set("Location", mBase + service + "/done?user="
                    + URLEncoder.encode(q.get("user"), "UTF-8") + "&token=" + user.token);
            StubServer.send(ex, 302, "text/html", new byte[0]);
            return;
        } else if (path.length > 1 && path[1].equals("done")) {
            page = "Signed in.";
        } else {
            page = "<form action=\"/deqq/" + service + "/signin\">Sign in with " + service
                    + ": <input name=\"user\"/><input type=\"submit\" value=\"Sign in\"/></form>";
        }
        StubServer.send(ex, 200, "text/html", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String sha1(String s) {
        return DigestUtils.sha1Hex(s);
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("error", 0);
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("error", code).put("error_message", message);
    }
}
