/*
 * Fetches URLs over HttpURLConnection and parses the response body as a JSON object, either for a
 * GET with optional headers or for a POST of a url-encoded form. Every public method goes through
 * open, which sets the request headers. The JSON methods read the whole body through read, which
 * buffers it and decodes it as UTF-8. Failures reach the caller as IOException or JSONException.
 */
package com.zenneria.bower.networking.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTools {

    public static InputStream grabHttpInputStream(String url) throws IOException {
        // Returns the raw stream unread; nothing here closes it, so the caller must.
        return open(url, null).getInputStream();
    }

    public static JSONObject grabHttpJsonObject(String url) throws IOException, JSONException {
        return grabHttpJsonObject(url, null);
    }

    public static JSONObject grabHttpJsonObject(String url, Hashtable<String, String> headers) throws IOException,
            JSONException {
        return new JSONObject(read(open(url, headers).getInputStream()));
    }

    /** Sends postData as a url-encoded form; headers may be null. */
    public static JSONObject grabHttpJsonObjectUsingPOST(String url, Hashtable<String, String> postData,
            Hashtable<String, String> headers) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        // Joins the entries as key=value pairs with '&' between them, each part URL-encoded as
        // UTF-8; for example {a: "x y", b: "1"} gives a=x+y&b=1 in the Hashtable's iteration
        // order, which is not fixed.
        for (Map.Entry<String, String> entry : postData.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = open(url, headers);
        // setDoOutput and the method must be set before getOutputStream is called, and the body
        // stream is closed before the response is read.
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        try {
            out.write(form.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
        return new JSONObject(read(conn.getInputStream()));
    }

    private static HttpURLConnection open(String url, Hashtable<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            // in.read returns -1 only at end of stream, and each pass copies just the n bytes that
            // were actually read.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // Decoding happens only after all bytes are collected, so a multi-byte UTF-8 character
        // split across two reads stays whole.
        return bytes.toString("UTF-8");
    }
}
