package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the replacement server: the life-service back end under GlobalConfig.serverUrl (channel
 * info, menus, version check with its notices). Replies are {"RTN_CODE","RTN_MSG","DATA"}, the keys
 * of http.ResponseKeysImpl. Encoding as the SDK speaks it: bodies are Base64(IV || AES-128-CBC)
 * with the key SHA-256(secret)[0..16], the "sign" header is HMAC-SHA256(secret, plain body) in hex.
 * The channel-info request is plain and its answer is encrypted with the client key it carries;
 * it opens a session (cookie LIFESESSION) with a fresh channel secret for the later requests.
 * State: channels by app id, menus, the current version and notices, from data/life_*.json.
 */
class LifeServiceRoutes {

    private static final String OK = "000000";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject channels = parse(ReplacementServer.data("life_channels.json")).getAsJsonObject();
    private final JsonArray menus = parse(ReplacementServer.data("life_menus.json")).getAsJsonArray();
    private final JsonObject version = parse(ReplacementServer.data("life_version.json")).getAsJsonObject();
    private final JsonArray notices = parse(ReplacementServer.data("life_notices.json")).getAsJsonArray();
    /** session id → {channelCode, secret, custId} */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();

    static void register(ReplacementServer server) {
        LifeServiceRoutes r = new LifeServiceRoutes();
        server.route("/queryChannelInfo.do", r::channelInfo);
        server.route("/queryMenuList.do", ex -> r.signed(ex, (session, req) -> {
            JsonArray list = new JsonArray();
            for (JsonElement menu : r.menus) {
                if (session[0].equals(menu.getAsJsonObject().get("SIGN_CHANNEL").getAsString())) list.add(menu);
            }
            JsonObject data = new JsonObject();
            data.add("menuList", list);
            return data;
        }));
        server.route("/checkVersion.do", ex -> r.signed(ex, (session, req) -> {
            String app = req.has("appVersion") ? req.get("appVersion").getAsString() : "";
            JsonObject data = new JsonObject();
            data.addProperty("version", r.version.get("latest").getAsString());
            data.addProperty("updateFlag", compare(app, r.version.get("minimum").getAsString()) < 0 ? "2"
                    : compare(app, r.version.get("latest").getAsString()) < 0 ? "1" : "0");
            data.addProperty("url", r.version.get("url").getAsString());
            data.addProperty("description", r.version.get("description").getAsString());
            data.add("noticeList", r.notices);
            return data;
        }));
    }

    private void channelInfo(ReplacementServer.Exchange ex) throws Exception {
        JsonObject req = parse(ex.body).getAsJsonObject();
        String clientKey = req.has("clientKey") ? req.get("clientKey").getAsString() : null;
        if (clientKey == null) {
            ex.json(reply("100001", "缺少客户端密钥", null));
            return;
        }
        String appId = ex.header("appId");
        if (appId == null || !channels.has(appId)) {
            ex.json(encrypt(clientKey, reply("100002", "渠道未注册", null)));
            return;
        }
        if (!req.has("custId")) {
            ex.json(encrypt(clientKey, reply("100003", "客户号不能为空", null)));
            return;
        }
        JsonObject channel = channels.getAsJsonObject(appId);
        String id = hex(16), secret = hex(16);
        sessions.put(id, new String[]{channel.get("channelCode").getAsString(), secret, req.get("custId").getAsString()});
        JsonObject data = new JsonObject();
        data.addProperty("channelCode", channel.get("channelCode").getAsString());
        data.addProperty("channelName", channel.get("channelName").getAsString());
        data.addProperty("channelSecret", secret);
        ex.http.getResponseHeaders().add("Set-Cookie", "LIFESESSION=" + id + "; Path=/");
        ex.json(encrypt(clientKey, reply(OK, "", data)));
    }

    interface Answer {
        JsonObject answer(String[] session, JsonObject request) throws Exception;
    }

    /** A request of an open session: decrypts the body, checks its signature, encrypts the answer. */
    private void signed(ReplacementServer.Exchange ex, Answer answer) throws Exception {
        String cookie = ex.header("Cookie");
        String[] session = null;
        if (cookie != null) {
            for (String part : cookie.split(";\\s*")) {
                if (part.startsWith("LIFESESSION=")) session = sessions.get(part.substring(12));
            }
        }
        if (session == null) {
            ex.json(reply("900002", "会话已失效，请重新进入", null));
            return;
        }
        String plain;
        try {
            plain = decrypt(session[1], ex.body);
        } catch (Exception e) {
            plain = null;
        }
        if (plain == null || !hmac(session[1], plain).equals(ex.header("sign"))) {
            ex.json(reply("900001", "签名校验失败", null));
            return;
        }
        ex.json(encrypt(session[1], reply(OK, "", answer.answer(session, parse(plain).getAsJsonObject()))));
    }

    private String reply(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("RTN_CODE", code);
        o.addProperty("RTN_MSG", msg);
        if (data != null) o.add("DATA", data);
        return gson.toJson(o);
    }

    /** Compares dotted version numbers; an empty one is lowest. */
    static int compare(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    private String hex(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return c;
    }

    static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[16 + data.length];
        System.arraycopy(iv, 0, out, 0, 16);
        System.arraycopy(data, 0, out, 16, data.length);
        return Base64.getEncoder().encodeToString(out);
    }

    static String decrypt(String key, String text) throws Exception {
        byte[] in = Base64.getDecoder().decode(text.trim());
        byte[] iv = java.util.Arrays.copyOf(in, 16);
        return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    static String hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder s = new StringBuilder();
        for (byte x : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }
}
