package com.game.sdk.net;

import android.content.Context;

import com.game.sdk.domain.ResultInfo;
import com.game.sdk.net.entry.Response;
import com.game.sdk.utils.MResource;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The one request helper of the engines: posts form fields to the backend, whose address is the
 * string resource fysdk_server_url, and reads its JSON answer.
 */
public class HttpUtil {

    private static final Gson gson = new Gson();

    /**
     * Posts the fields, given as name, value, name, value and so on, to the path under the
     * server's address. Never null: an unreachable server gives code -1.
     */
    public static Response post(Context context, String path, String... fields) {
        // Blocks, so call it off the main thread. On the main thread Android throws
        // NetworkOnMainThreadException, which is not an IOException and is not caught here.
        Response response = new Response();
        try {
            StringBuilder form = new StringBuilder();
            // Fields come in pairs, and an odd trailing name is dropped. For example, "user_id",
            // "u 1", "msg_id", null encodes as user_id=u+1&msg_id=.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(fields[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
            }
            String server = context.getString(MResource.getIdByName(context, "string", "fysdk_server_url"));
            HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
            // A connect timeout of 5 s and a read timeout of 10 s; either one surfaces as an
            // IOException, which gives code -1.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            response.code = conn.getResponseCode();
            // Status 400 and above is read from the error stream, which can be null.
            // try-with-resources skips closing a null resource, and the loop then leaves body
            // empty.
            try (InputStream in = response.code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                response.body = body.toString("UTF-8");
            }
        } catch (IOException e) {
            response.code = -1;
            response.body = e.toString();
        }
        return response;
    }

    /**
     * The backend's answer with its data read as dataClass. Never null: a failed request or an
     * unreadable answer is a result with code -1 and a message for the player.
     */
    public static <T> ResultInfo<T> toResult(Response response, Class<T> dataClass) {
        ResultInfo<T> result = null;
        // Only HTTP 200 is parsed. Gson returns null for an empty body, so an empty body also
        // becomes code -1.
        if (response.code == HttpURLConnection.HTTP_OK) {
            try {
                result = gson.fromJson(response.body, TypeToken.getParameterized(ResultInfo.class, dataClass).getType());
            } catch (JsonParseException e) {
                // An unreadable answer is a failure, as below.
            }
        }
        if (result == null) {
            result = new ResultInfo<>();
            result.code = -1;
            result.message = "网络异常，请稍后再试";
        }
        return result;
    }

    public static <T> ResultInfo<T> request(Context context, Class<T> dataClass, String path, String... fields) {
        return toResult(post(context, path, fields), dataClass);
    }
}
