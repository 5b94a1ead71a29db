/*
 * Stand-in for the SDK's backend server (stubs/): a small HTTP server on this machine's loopback
 * that keeps the init info, players, their roles in games with red packets, and messages in
 * memory, as whoever starts it fills them, and answers the SDK's form posts from that data with
 * JSON {code, message, data}. Code 1 is success; a refusal has code 0 and says why.
 */
package backend;

import com.game.sdk.domain.AuthInfo;
import com.game.sdk.domain.InItInfo;
import com.game.sdk.domain.RedPacketMainInfo;
import com.game.sdk.domain.ResultInfo;
import com.game.sdk.domain.UserInfo;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SdkBackend {

    public volatile InItInfo initInfo;

    /** Players by user id. */
    public final Map<String, UserInfo> players = new ConcurrentHashMap<>();

    private final Map<String, RedPacketMainInfo> roles = new ConcurrentHashMap<>();
    private final Map<String, String> messageOwners = new ConcurrentHashMap<>();
    private final Set<String> readMessages = ConcurrentHashMap.newKeySet();
    private final Gson gson = new Gson();
    private final HttpServer server;

    /** Listens on the given loopback port at once. */
    public SdkBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The player's role in the game, with its red packets. */
    public void putRole(String userId, String gameId, RedPacketMainInfo role) {
        roles.put(userId + "/" + gameId, role);
    }

    public void putMessage(String userId, int msgId) {
        messageOwners.put(String.valueOf(msgId), userId);
    }

    public boolean isRead(int msgId) {
        return readMessages.contains(String.valueOf(msgId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        byte[] body = gson.toJson(answer(exchange.getRequestURI().getPath(), form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private ResultInfo<Object> answer(String path, Map<String, String> form) {
        if (path.equals("/init")) {
            return initInfo == null ? result(0, "游戏未开通", null) : result(1, "ok", initInfo);
        }
        String userId = form.getOrDefault("user_id", "");
        UserInfo player = players.get(userId);
        if (player == null) {
            return result(0, "用户不存在", null);
        }
        switch (path) {
            case "/user/info":
                return result(1, "ok", player);
            case "/user/auth":
                if (form.getOrDefault("real_name", "").isEmpty() || form.getOrDefault("id_number", "").isEmpty()
                        || form.getOrDefault("mobile", "").isEmpty()) {
                    return result(0, "认证信息不完整", null);
                }
                player.realAuthStatus = 1;
                return result(1, "认证成功", new AuthInfo());
            case "/red_packet/list":
                RedPacketMainInfo role = roles.get(userId + "/" + form.get("game_id"));
                return role == null ? result(0, "角色不存在", null) : result(1, "ok", role);
            case "/message/read":
                String msgId = form.getOrDefault("msg_id", "");
                if (!userId.equals(messageOwners.get(msgId))) {
                    return result(0, "消息不存在", null);
                }
                readMessages.add(msgId);
                return result(1, "ok", "read");
            default:
                return result(0, "未知请求", null);
        }
    }

    private static ResultInfo<Object> result(int code, String message, Object data) {
        ResultInfo<Object> result = new ResultInfo<>();
        result.code = code;
        result.message = message;
        result.data = data;
        return result;
    }
}
