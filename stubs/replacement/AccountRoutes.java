/*
 * Builds one in-memory account state from the two seed files and binds its endpoints to it through
 * on and onUser, so every handler runs under the same monitor as smsCode. Log-in routes mint
 * tickets into the tickets map, and onUser, userOf and the credit routes turn a ticket back into a
 * user record while it is younger than ticketMillis. SMS routes write codes into smsCodes, and
 * registration, binding and password routes consume them through useCode before they change a
 * user. Most handlers answer through ok and fail; the avatar, appmgmt, grant and jeecms routes
 * write raw JSON or bytes with ex.json or ex.reply.
 */
package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server: the city back end's account side (SSO, user service, verify,
 * third-party and auth services, the ZJG card, favourites, feedback, push, the city and app lists,
 * the black list, app keys and grants, the GuiYang district channel and credit, location uploads),
 * answering from state seeded from data/account.json and data/city.json.
 * Replies use the {"head":{"rtnCode","rtnMsg"},"body":...} envelope (appmgmt answers raw JSON).
 * Passwords are kept as upper-case SHA-1 hex; CW0105 receives one already hashed, the other calls
 * send it plain. Codes: 000001 SMS code does not match, 001001 not logged in, 001002 no such
 * account, 001003 wrong password, 001004 ID number taken, 001005 wrong SMS code, 001011 login name
 * taken, 001017 site id empty, 001021 card number empty, 001024 ID number empty, 001025 mobile
 * taken, 001026 not a mobile number, 001029 card taken, 001031 channel empty, 001032 card unknown or not the holder's, 001035 real name already
 * verified for another account, 001040 third-party credentials refused, 001041 WeChat id not bound,
 * 900902 ticket unknown or expired. SSO CW6031 exchanges a known ticket for a new one.
 */
public class AccountRoutes {

    /** The state of the server started last, for runs and tests to read (e.g. the SMS codes sent). */
    public static volatile AccountRoutes current;

    /**
     * User records keyed by userid; insertion order keeps seeded users first, so findByField
     * returns the earliest account holding a value.
     */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /**
     * Ticket to {userid, issue time in milliseconds}; ticketUser compares that time against
     * ticketMillis.
     */
    final Map<String, Object[]> tickets = new HashMap<>();
    /**
     * Key is "phone|BUSINESSTYPE", so a phone holds at most one code per business type; insertion
     * order is what lets smsCode pick the newest.
     */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /**
     * Codes sent per phone over the life of this state, compared with smsMax by the issue handler.
     */
    final Map<String, Integer> smsCount = new HashMap<>();
    /**
     * ID number to real name, answered by authservice CW0101.
     */
    final Map<String, String> identities = new HashMap<>();
    /**
     * Card number to card record; a non-empty "userid" marks the card as bound.
     */
    final Map<String, JSONObject> cards = new HashMap<>();
    final JSONArray thirdParty, weixin, cityList, hotCityList, apps, blackList, district, pushMessages;
    final JSONObject credit;
    /**
     * App key to its record; read once by routes to register the grant paths, and by
     * appmgmt/apps/query.
     */
    final Map<String, JSONObject> appKeys = new HashMap<>();
    /**
     * Entries of the form "userid/appname/level", added by a POST to a grant route.
     */
    final List<String> grants = new ArrayList<>();
    /**
     * Userid to its favourites, each a {serviceid, areaid} pair.
     */
    final Map<String, List<String[]>> collections = new HashMap<>();
    public final Map<String, JSONObject> devices = new HashMap<>();
    public final List<JSONObject> locations = new ArrayList<>();
    public final Map<String, Integer> districtClicks = new HashMap<>();
    final long ticketMillis;
    final int smsMax;
    private final SecureRandom random = new SecureRandom();
    /**
     * Next numeric suffix for new user ids, giving "u2001", "u2002" and so on.
     */
    private int nextUser = 2001;

    /**
     * Publishes the new state in current before wiring routes; a seed-file or JSON error is
     * rethrown unchecked.
     */
    static void register(ReplacementServer s) {
        try {
            AccountRoutes a = new AccountRoutes();
            current = a;
            a.routes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    AccountRoutes() throws Exception {
        // Both seed files are parsed before any field is set, so a missing key fails construction
        // with a JSONException.
        JSONObject acc = new JSONObject(ReplacementServer.data("account.json"));
        JSONObject city = new JSONObject(ReplacementServer.data("city.json"));
        // Minutes to milliseconds: 30 gives 1,800,000.
        ticketMillis = acc.getLong("ticketMinutes") * 60000L;
        smsMax = acc.getInt("smsMaxPerDay");
        JSONArray u = acc.getJSONArray("users");
        for (int i = 0; i < u.length(); i++) {
            JSONObject user = u.getJSONObject(i);
            // Seeded passwords are plain; hashing them here stores them in the same upper-case
            // SHA-1 hex form that log-in compares against.
            user.put("password", sha1(user.getString("password")));
            users.put(user.getString("userid"), user);
        }
        JSONArray ids = acc.getJSONArray("identities");
        for (int i = 0; i < ids.length(); i++) {
            identities.put(ids.getJSONObject(i).getString("idcard"), ids.getJSONObject(i).getString("name"));
        }
        JSONArray c = acc.getJSONArray("zjgCards");
        for (int i = 0; i < c.length(); i++) {
            cards.put(c.getJSONObject(i).getString("cardnum"), c.getJSONObject(i));
        }
        thirdParty = acc.getJSONArray("thirdParty");
        weixin = acc.getJSONArray("weixin");
        credit = acc.getJSONObject("credit");
        cityList = city.getJSONArray("cityList");
        hotCityList = city.getJSONArray("hotCityList");
        apps = city.getJSONArray("apps");
        blackList = city.getJSONArray("blackList");
        district = city.getJSONArray("district");
        pushMessages = city.getJSONArray("pushMessages");
        JSONArray k = city.getJSONArray("appKeys");
        for (int i = 0; i < k.length(); i++) {
            appKeys.put(k.getJSONObject(i).getString("appkey"), k.getJSONObject(i));
        }
    }

    /** The newest SMS code issued to this phone that is still unused, or null. */
    public synchronized String smsCode(String phone) {
        // Walks every entry rather than stopping at the first match: the issue route re-inserts
        // each new code at the end, so the last match is the newest.
        String code = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            if (e.getKey().startsWith(phone + "|")) code = e.getValue();
        }
        return code;
    }

    /** A route whose handler runs under the state's lock. */
    private void on(ReplacementServer s, String pathEnd, ReplacementServer.Handler h) {
        s.route(pathEnd, ex -> {
            // Takes the same monitor as the synchronized smsCode, so a reader never sees a map
            // half-updated by a handler.
            synchronized (AccountRoutes.this) {
                h.handle(ex);
            }
        });
    }

    /**
     * Route keys are path endings; handlers read the form and reply through ok or fail unless
     * noted otherwise.
     */
    private void routes(ReplacementServer s) {
        String sso = "sso/service/", us = "userservice/service/", csp = "cspservice/service/";
        // ---- log-in and tickets
        on(s, sso + "CW6030", ex -> {
            // Password log-in: accepts either the login name or the mobile number, since findUser
            // tries both.
            Map<String, String> f = ex.form();
            JSONObject user = findUser(f.get("username"));
            if (user == null) fail(ex, "001002", "账号不存在");
            else if (!user.getString("password").equals(sha1(f.get("password")))) fail(ex, "001003", "密码错误");
            else ok(ex, new JSONObject().put("accessTicket", issueTicket(user)));
        });
        on(s, sso + "CW6031", ex -> {
            // The old ticket is removed before the new one is issued, so each ticket can be
            // exchanged only once; its age is not checked here.
            Object[] t = tickets.remove(String.valueOf(ex.header("current_access_ticket")));
            if (t == null) fail(ex, "900902", "登录凭证失效");
            else ok(ex, new JSONObject().put("accessTicket", issueTicket(users.get((String) t[0]))));
        });
        on(s, sso + "CW6032", ex -> {
            // getOrDefault falls back to the header only when the form has no accessTicket key at
            // all, not when the value is empty.
            String ticket = ex.form().getOrDefault("accessTicket", ex.header("current_access_ticket"));
            if (ticket == null || tickets.remove(ticket) == null) fail(ex, "900902", "登录凭证失效");
            else ok(ex, null);
        });
        on(s, sso + "CW6033", ex -> {
            Map<String, String> f = ex.form();
            JSONObject bind = null;
            for (int i = 0; i < thirdParty.length(); i++) {
                JSONObject b = thirdParty.getJSONObject(i);
                // A binding matches on type and token; openid is compared only when the form sends
                // one, and the last matching binding wins.
                if (b.getString("type").equals(f.get("type")) && b.getString("accesstoken").equals(f.get("accesstoken"))
                        && (f.get("openid") == null || b.getString("openid").equals(f.get("openid")))) bind = b;
            }
            // An empty channelid is refused with the same code as bad credentials.
            if (bind == null || empty(f.get("channelid"))) fail(ex, "001040", "第三方授权无效");
            else ok(ex, new JSONObject().put("accessTicket", issueTicket(users.get(bind.getString("userid")))));
        });
        on(s, "thirdservice/service/CW0101", ex -> {
            // WeChat log-in: a known token/openid pair without a userid means the WeChat account
            // has no phone bound yet.
            JSONObject wx = weixinEntry(ex.form());
            if (wx == null) fail(ex, "001040", "微信授权无效");
            else if (empty(wx.optString("userid"))) fail(ex, "001041", "微信未绑定手机号");
            else ok(ex, new JSONObject().put("accessTicket", issueTicket(users.get(wx.getString("userid")))));
        });
        on(s, "thirdservice/service/CW0102", ex -> {
            Map<String, String> f = ex.form();
            JSONObject wx = weixinEntry(f);
            // Binds a phone to a WeChat identity after a code check; an unknown number gets a new
            // account whose login is the number itself.
            if (wx == null) { fail(ex, "001040", "微信授权无效"); return; }
            if (!useCode(f.get("MOBILENUM"), f.get("VCODE"))) { fail(ex, "001005", "验证码错误"); return; }
            JSONObject user = findUser(f.get("MOBILENUM"));
            // The empty password is stored as "", which no 40-character SHA-1 hex can equal, so
            // this account can only enter by SMS code or WeChat.
            if (user == null) user = newUser(f.get("MOBILENUM"), f.get("MOBILENUM"), "", "", f.get("CITYID"));
            wx.put("userid", user.getString("userid"));
            ok(ex, new JSONObject().put("accessTicket", issueTicket(user)));
        });
        // SMS-code log-in; the account is checked first, so a code is not consumed for an unknown
        // number.
        on(s, us + "CW0142", ex -> {
            Map<String, String> f = ex.form();
            JSONObject user = findUser(f.get("MOBILENUM"));
            if (user == null) fail(ex, "001002", "账号不存在");
            else if (!useCode(f.get("MOBILENUM"), f.get("CODE"))) fail(ex, "001005", "验证码错误");
            else ok(ex, issueTicket(user));
        });
        // ---- SMS codes
        ReplacementServer.Handler issue = ex -> {
            Map<String, String> f = ex.form();
            String phone = String.valueOf(f.get("MOBILENUM"));
            // Exactly eleven digits starting with 1, e.g. "13800000000"; anything else, including
            // a missing number read as "null", is refused.
            if (!phone.matches("1\\d{10}")) { fail(ex, "001026", "手机号码格式错误"); return; }
            int sent = smsCount.getOrDefault(phone, 0);
            // At the limit the reply is still a success, with isMax true and no code stored or
            // counted.
            if (sent >= smsMax) { ok(ex, new JSONObject().put("isMax", true)); return; }
            smsCount.put(phone, sent + 1);
            // Removing first moves the key to the end of the LinkedHashMap, which smsCode relies
            // on to find the newest code.
            smsCodes.remove(phone + "|" + f.get("BUSINESSTYPE"));
            // Zero-padded to six digits: 4217 becomes "004217".
            smsCodes.put(phone + "|" + f.get("BUSINESSTYPE"), String.format("%06d", random.nextInt(1000000)));
            ok(ex, new JSONObject().put("isMax", false));
        };
        on(s, "verifyserver/service/CW0301", issue);
        on(s, us + "CW0301", issue);
        on(s, "verifyserver/service/CW0306", ex -> {
            Map<String, String> f = ex.form();
            // Checks the code for this exact business type without consuming it; the body is a
            // bare boolean.
            String code = smsCodes.get(f.get("MOBILENUM") + "|" + f.get("BUSINESSTYPE"));
            if (code == null) fail(ex, "000001", "未发送验证码");
            else ok(ex, code.equals(f.get("VCODE")));
        });
        // ---- account
        // true: the number is free (the app's only caller goes on to send a code only then)
        on(s, us + "CW0103", ex -> ok(ex, findUser(ex.form().get("MOBILENUM")) == null));
        on(s, us + "CW0132", ex -> {
            Map<String, String> f = ex.form();
            // Checks run in order: login name, then mobile, then code, so a code is consumed only
            // when the account can be made.
            if (findUser(f.get("LOGIN")) != null) fail(ex, "001011", "登录名重复");
            else if (findUser(f.get("MOBILENUM")) != null) fail(ex, "001025", "手机号码重复");
            else if (!useCode(f.get("MOBILENUM"), f.get("CODE"))) fail(ex, "001005", "验证码错误");
            else {
                JSONObject user = newUser(f.get("LOGIN"), f.get("MOBILENUM"), f.get("PASSWORD"), f.get("NICKNAME"), f.get("SITEID"));
                // The photo is optional here; when given it is kept only after the account exists.
                if (!empty(f.get("HEADPHOTO"))) keepPhoto(s, user, f.get("HEADPHOTO"));
                ok(ex, user.getString("userid"));
            }
        });
        // Password reset by SMS code sent to the account's bound mobile; PASSWORD is stored
        // exactly as received, without hashing.
        on(s, us + "CW0105", ex -> {
            Map<String, String> f = ex.form();
            JSONObject user = findUser(f.get("LOGIN"));
            if (user == null) fail(ex, "001002", "账号不存在");
            else if (!useCode(user.getString("mobilenum"), f.get("CODE"))) fail(ex, "001005", "验证码错误");
            else { user.put("password", f.get("PASSWORD")); ok(ex, null); }
        });
        // Body is a bare boolean: whether PASSWORD hashes to the stored value.
        onUser(s, us + "CW0107", (ex, user) -> ok(ex, user.getString("password").equals(sha1(ex.form().get("PASSWORD")))));
        onUser(s, us + "CW0108", (ex, user) -> {
            Map<String, String> f = ex.form();
            if (!user.getString("password").equals(sha1(f.get("OLDPWD")))) fail(ex, "001003", "原密码错误");
            else { user.put("password", sha1(f.get("NEWPWD"))); ok(ex, null); }
        });
        onUser(s, us + "CW0134", (ex, user) -> {
            // Copies through a JSON string round-trip so that removing the password does not touch
            // the stored record.
            JSONObject profile = new JSONObject(user.toString());
            profile.remove("password");
            ok(ex, profile);
        });
        onUser(s, us + "CW0111", (ex, user) -> {
            for (Map.Entry<String, String> e : ex.form().entrySet()) {
                // matches requires the whole key to match, so only these five lower-case keys are
                // copied and all other form fields are ignored.
                if (e.getKey().matches("nickname|address|sex|birthday|email")) user.put(e.getKey(), e.getValue());
            }
            ok(ex, null);
        });
        onUser(s, us + "CW7002", (ex, user) -> {
            keepPhoto(s, user, ex.form().get("HEADPHOTO"));
            ok(ex, null);
        });
        onUser(s, us + "CW0104", (ex, user) -> {
            Map<String, String> f = ex.form();
            JSONObject other = findUser(f.get("MOBILENUM"));
            // Another account holding the number blocks the bind; rebinding the user's own number
            // is allowed.
            if (other != null && other != user) fail(ex, "001025", "手机号码重复");
            else if (!useCode(f.get("MOBILENUM"), f.get("CODE"))) fail(ex, "000001", "验证码错误");
            else { user.put("mobilenum", f.get("MOBILENUM")).put("mobileisbound", "1"); ok(ex, null); }
        });
        onUser(s, us + "CW0135", (ex, user) -> {
            Map<String, String> f = ex.form();
            JSONObject other = findUser(f.get("MOBILENUM"));
            // Same as CW0104 but first requires the current password.
            if (!user.getString("password").equals(sha1(f.get("PASSWORD")))) fail(ex, "001003", "密码错误");
            else if (other != null && other != user) fail(ex, "001025", "手机号码重复");
            else if (!useCode(f.get("MOBILENUM"), f.get("CODE"))) fail(ex, "001005", "验证码错误");
            else { user.put("mobilenum", f.get("MOBILENUM")).put("mobileisbound", "1"); ok(ex, null); }
        });
        // ---- real name
        onUser(s, us + "CW0137", (ex, user) -> {
            Map<String, String> f = ex.form();
            // findByField yields null for an empty ID number, so the empty check below decides
            // that case.
            JSONObject other = findByField("idcardcode", f.get("IDCARDCODE"));
            if (empty(f.get("IDCARDCODE"))) fail(ex, "001024", "身份证号为空");
            else if (other != null && other != user) fail(ex, "001035", "该身份证已实名认证");
            else { user.put("name", f.get("NAME")).put("idcardcode", f.get("IDCARDCODE")).put("level", "0201"); ok(ex, null); }
        });
        on(s, "authservice/service/CW0101", ex -> {
            Map<String, String> f = ex.form();
            String name = identities.get(String.valueOf(f.get("IDCARD")));
            // "0" for an unknown ID number, "1" when NAME matches, "3" when it differs.
            ok(ex, new JSONObject().put("status", name == null ? "0" : name.equals(f.get("NAME")) ? "1" : "3"));
        });
        // ---- ZJG citizen card
        // the check before a registration refuses a card already bound; the look-up answers it
        on(s, us + "CW0121", ex -> cardInfo(ex, true));
        on(s, us + "CW0331", ex -> cardInfo(ex, false));
        on(s, us + "CW0122", ex -> {
            Map<String, String> f = ex.form();
            JSONObject user = userOf(ex);
            // A missing ticket is answered with 001001 here rather than the 900902 of onUser
            // routes.
            String err = user == null ? "001001" : cardCheck(f, user);
            // The code is checked last, so it is consumed only when the card passes cardCheck.
            if (err == null && !useCode(f.get("MOBILENUM"), f.get("CODE"))) err = "001005";
            if (err != null) { fail(ex, err, "提交失败"); return; }
            // cardCheck has already found this card, so get cannot return null here.
            cards.get(f.get("CARDNUM")).put("userid", user.getString("userid"));
            user.put("name", f.get("NAME")).put("idcardcode", f.get("IDCARDCODE")).put("level", "02");
            ok(ex, null);
        });
        on(s, us + "CW0120", ex -> {
            Map<String, String> f = ex.form();
            // Checked in order: site, channel, login name (the card number) free, then the card
            // itself; no SMS code is required on this route.
            String err = empty(f.get("SITEID")) ? "001017" : empty(f.get("CHANNELID")) ? "001031"
                    : findUser(f.get("CARDNUM")) != null ? "001011" : cardCheck(f, null);
            if (err != null) { fail(ex, err, "注册失败"); return; }
            JSONObject user = newUser(f.get("CARDNUM"), f.get("MOBILENUM"), f.get("PASSWORD"), f.get("NICKNAME"), f.get("SITEID"));
            user.put("name", f.get("NAME")).put("idcardcode", f.get("IDCARDCODE")).put("level", "02");
            cards.get(f.get("CARDNUM")).put("userid", user.getString("userid"));
            ok(ex, user.getString("userid"));
        });
        // ---- favourites, black list
        onUser(s, csp + "CW0601", (ex, user) -> {
            List<String[]> list = collections.computeIfAbsent(user.getString("userid"), k -> new ArrayList<>());
            // Adding a pair that is already present still answers SUCCESS without duplicating it.
            if (indexOf(list, ex.form()) < 0) list.add(new String[]{ex.form().get("serviceid"), ex.form().get("areaid")});
            ok(ex, "SUCCESS");
        });
        onUser(s, csp + "CW0602", (ex, user) -> {
            List<String[]> list = collections.computeIfAbsent(user.getString("userid"), k -> new ArrayList<>());
            int i = indexOf(list, ex.form());
            if (i >= 0) list.remove(i);
            ok(ex, i >= 0 ? "SUCCESS" : "FAIL");
        });
        onUser(s, csp + "CW0604", (ex, user) ->
                ok(ex, indexOf(collections.getOrDefault(user.getString("userid"), new ArrayList<>()), ex.form()) >= 0));
        onUser(s, csp + "CW0603", (ex, user) -> {
            Map<String, String> f = ex.form();
            // Page numbers start at 1; with PAGE_NO 2 and PAGE_SIZE 10 the loop below copies
            // indices 10 to 19, clipped to the list length.
            int no = Integer.parseInt(f.getOrDefault("PAGE_NO", "1")), size = Integer.parseInt(f.getOrDefault("PAGE_SIZE", "10"));
            JSONArray all = new JSONArray();
            for (String[] c : collections.getOrDefault(user.getString("userid"), new ArrayList<>())) {
                // An empty areaid lists favourites from every area; the name is the first service
                // in that area whose contentId matches, and a null name drops the key.
                if (empty(f.get("areaid")) || c[1].equals(f.get("areaid"))) all.put(new JSONObject().put("serviceid", c[0]).put("areaid", c[1])
                        .put("serviceName", SearchRoutes.services(c[1]).stream().filter(sv -> sv.optString("contentId").equals(c[0]))
                                .map(sv -> sv.optString("contentName")).findFirst().orElse(null)));
            }
            JSONArray page = new JSONArray();
            for (int i = (no - 1) * size; i < Math.min(all.length(), no * size); i++) page.put(all.get(i));
            ok(ex, new JSONObject().put("total", all.length()).put("list", page));
        });
        on(s, csp + "CW0506", ex -> ok(ex, blackList));
        // ---- cities, apps, feedback
        on(s, "operationservice/service/CW0001", ex -> ok(ex, new JSONObject().put("cityList", cityList).put("hotCityList", hotCityList)));
        on(s, "dfhInterfaceTest/service/CW0141", ex -> ok(ex, apps));
        onUser(s, "complain/service/CWN0004", (ex, user) -> ok(ex, null));
        // ---- push
        on(s, "pushserver-CW0103", ex -> {
            Map<String, String> f = ex.form();
            // The whole form becomes the device record, replacing any earlier one with the same
            // devicecode.
            devices.put(f.get("devicecode"), new JSONObject(f));
            ok(ex, null);
        });
        on(s, "pushserver-CW0104", ex -> {
            JSONObject d = devices.get(ex.form().get("devicecode"));
            // Clears the push code only when the device belongs to the given user; the reply is
            // success either way.
            if (d != null && d.optString("userid").equals(ex.form().get("userid"))) d.put("pushcode", "");
            ok(ex, null);
        });
        on(s, "pushserver-CW0105", ex -> {
            JSONObject found = null;
            for (int i = 0; i < pushMessages.length(); i++) {
                // The last message with this id wins; when none matches, ok leaves out the body.
                if (pushMessages.getJSONObject(i).getString("id").equals(ex.form().get("id"))) found = pushMessages.getJSONObject(i);
            }
            ok(ex, found);
        });
        on(s, "pushserver-CW0106", ex -> {
            Map<String, String> f = ex.form();
            JSONArray list = new JSONArray();
            for (int i = 0; i < pushMessages.length(); i++) {
                JSONObject m = pushMessages.getJSONObject(i);
                String city = String.valueOf(f.get("cityCode"));
                // A message passes if it is broadcast (empty userId) or for this user, for this
                // city or any city when cityCode is "000000", and newer by string comparison than
                // createTime.
                if ((m.getString("userId").isEmpty() || m.getString("userId").equals(f.get("userId")))
                        && (city.equals("000000") || m.getString("cityCode").equals(city))
                        && m.getString("createTime").compareTo(f.getOrDefault("createTime", "")) > 0) list.put(m);
            }
            ok(ex, list);
        });
        // ---- GuiYang district channel and credit (the credit URL is DP002 itself outside GuiYang)
        on(s, "district_platform/service/DP001", ex -> {
            String id = String.valueOf(ex.form().get("serve_ID"));
            // Counts clicks per service id; a missing serve_ID is counted under "null".
            districtClicks.merge(id, 1, Integer::sum);
            ok(ex, new JSONObject().put("serveID", id).put("count", districtClicks.get(id)));
        });
        ReplacementServer.Handler creditScore = ex -> {
            // Takes the ticket from the form rather than the header; a user absent from the credit
            // object scores 0.
            JSONObject user = ticketUser(ex.form().get("accessTicket"));
            if (user == null) fail(ex, "900902", "登录凭证失效");
            else ok(ex, new JSONObject().put("userScore", new JSONObject().put("total", credit.optInt(user.getString("userid"), 0))));
        };
        on(s, "district_platform/service/DP002", ex -> {
            // One path with two answers: with a ticket it is the credit score, without one the
            // district list.
            if (ex.form().containsKey("accessTicket")) creditScore.handle(ex);
            else ok(ex, new JSONObject().put("results", district));
        });
        on(s, "gy_people_credit/service/DP002", creditScore);
        on(s, "gy_people_credit/service/PEO0003", creditScore);
        // ---- location uploads
        on(s, "naming_commission_medical/service/COM0010", ex -> {
            locations.add(new JSONObject(ex.form()));
            ok(ex, new JSONObject().put("count", locations.size()));
        });
        on(s, "jeecms/test.do", ex -> {
            // The raw request body must be a JSON object; this route answers without the envelope.
            locations.add(new JSONObject(ex.body));
            ex.json(new JSONObject().put("result", "ok").put("count", locations.size()).toString());
        });
        // ---- app keys and grants (raw JSON, no envelope)
        on(s, "appmgmt/apps/query", ex -> {
            // Looks up the appkey query parameter and answers the stored record as is, or 404.
            JSONObject app = appKeys.get(String.valueOf(ex.query.get("appkey")));
            if (app == null) ex.reply(404, "application/json", "{\"error\":\"unknown appkey\"}");
            else ex.json(app.toString());
        });
        // Grant paths are registered once, for levels 0 to 2 of each app known at start.
        for (JSONObject app : appKeys.values()) {
            for (int level = 0; level <= 2; level++) {
                on(s, "/grantprv/" + app.optString("appname") + "/" + level, ex -> {
                    String[] p = ex.path.split("/");
                    // For a path ending "u2001/grantprv/news/1", the user is "u2001" and the grant
                    // "u2001/news/1".
                    String userid = p[p.length - 4], grant = userid + "/" + p[p.length - 2] + "/" + p[p.length - 1];
                    if (!users.containsKey(userid)) { ex.reply(404, "application/json", "{\"error\":\"unknown user\"}"); return; }
                    // POST records the grant and then answers it; other methods only check,
                    // answering 403 until it exists.
                    if (ex.method.equals("POST") && !grants.contains(grant)) grants.add(grant);
                    if (!grants.contains(grant)) ex.reply(403, "application/json", "{\"error\":\"not granted\"}");
                    else ex.json(new JSONObject().put("userid", userid).put("appname", p[p.length - 2]).put("level", p[p.length - 1]).toString());
                });
            }
        }
    }

    /**
     * A handler that also receives the user resolved from the request's ticket.
     */
    interface UserHandler {
        void handle(ReplacementServer.Exchange ex, JSONObject user) throws Exception;
    }

    /** A route that needs a live ticket in the current_access_ticket header. */
    private void onUser(ReplacementServer s, String pathEnd, UserHandler h) {
        on(s, pathEnd, ex -> {
            JSONObject user = userOf(ex);
            // Expired or unknown tickets both get 900902 before the handler runs.
            if (user == null) fail(ex, "900902", "登录凭证失效");
            else h.handle(ex, user);
        });
    }

    private JSONObject userOf(ReplacementServer.Exchange ex) {
        return ticketUser(ex.header("current_access_ticket"));
    }

    private JSONObject ticketUser(String ticket) {
        Object[] t = ticket == null ? null : tickets.get(ticket);
        // An expired ticket is refused but stays in the map; a ticket exactly ticketMillis old is
        // still accepted.
        if (t == null || System.currentTimeMillis() - (Long) t[1] > ticketMillis) return null;
        return users.get((String) t[0]);
    }

    private String issueTicket(JSONObject user) {
        // Random 64-bit hex plus the nanosecond clock in hex, both after a leading "T".
        String ticket = "T" + Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tickets.put(ticket, new Object[]{user.optString("userid"), System.currentTimeMillis()});
        return ticket;
    }

    private JSONObject findUser(String loginOrMobile) {
        // The login name is tried before the mobile, so a login equal to another user's mobile
        // finds the login's owner.
        JSONObject u = findByField("login", loginOrMobile);
        return u != null ? u : findByField("mobilenum", loginOrMobile);
    }

    private JSONObject findByField(String field, String value) {
        // An empty or null value never matches, so blank fields of new users are not found by it.
        if (empty(value)) return null;
        for (JSONObject u : users.values()) {
            if (value.equals(u.optString(field))) return u;
        }
        return null;
    }

    private JSONObject newUser(String login, String mobile, String password, String nickname, String siteid) throws Exception {
        // Post-increment: the first new user is "u2001".
        String id = "u" + nextUser++;
        JSONObject u = new JSONObject();
        // Blank strings for the profile fields that CW0134 returns, so a new profile carries the
        // same keys as a seeded one.
        for (String k : new String[]{"provider", "birthday", "email", "emailisbound", "headphotourl", "idcardcode",
                "name", "address", "sex"}) u.put(k, "");
        u.put("userid", id).put("login", login).put("mobilenum", mobile).put("mobileisbound", empty(mobile) ? "0" : "1")
                .put("password", empty(password) ? "" : sha1(password)).put("nickname", nickname == null ? "" : nickname)
                .put("siteid", siteid == null ? "" : siteid).put("level", "01").put("isfirstlogin", "1");
        users.put(id, u);
        return u;
    }

    /** Keeps a base64 head photo as the user's and serves it at the avatar path the profile names. */
    private static void keepPhoto(ReplacementServer s, JSONObject user, String base64) throws Exception {
        // The MIME decoder skips line breaks and other non-base64 characters in the upload.
        byte[] photo = java.util.Base64.getMimeDecoder().decode(base64);
        user.put("headphotourl", "system/avatar/" + user.getString("userid") + ".jpg");
        // Serves the bytes captured now from a route named by the stored URL.
        s.route(user.getString("headphotourl"), ex -> ex.reply(200, "image/jpeg", photo));
    }

    private JSONObject weixinEntry(Map<String, String> f) throws Exception {
        for (int i = 0; i < weixin.length(); i++) {
            JSONObject w = weixin.getJSONObject(i);
            // Both token and openid must match the same entry.
            if (w.getString("token").equals(f.get("TOKEN")) && w.getString("openid").equals(f.get("OPENID"))) return w;
        }
        return null;
    }

    /** Uses up a code issued to this phone (for any business type); false if none matches. */
    private boolean useCode(String phone, String code) {
        for (Map.Entry<String, String> e : smsCodes.entrySet()) {
            // Any business type counts; the loop returns right after the single removal, so the
            // iteration is not continued over a changed map.
            if (e.getKey().startsWith(phone + "|") && e.getValue().equals(code)) {
                smsCodes.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    private void cardInfo(ReplacementServer.Exchange ex, boolean refuseBound) throws Exception {
        String num = ex.form().get("CARDNUM");
        // The get is skipped for a null number; the empty check below answers both null and "".
        JSONObject card = num == null ? null : cards.get(num);
        if (empty(num)) fail(ex, "001021", "市民卡号为空");
        else if (card == null) fail(ex, "001032", "市民卡不存在");
        else if (refuseBound && !card.optString("userid").isEmpty()) fail(ex, "001029", "市民卡已注册");
        else ok(ex, new JSONObject().put("cardnum", num).put("name", card.getString("name"))
                .put("idcardcode", card.getString("idcardcode")).put("mobile", card.getString("mobile"))
                .put("bound", !card.optString("userid").isEmpty()));
    }

    /** Why this card can't go to this holder (user null: a new account), or null. */
    private String cardCheck(Map<String, String> f, JSONObject user) {
        String num = f.get("CARDNUM"), id = f.get("IDCARDCODE");
        JSONObject card = empty(num) ? null : cards.get(num);
        // Both owners are looked up before the checks; the order of checks below decides which
        // code a request with several faults gets.
        JSONObject idOwner = findByField("idcardcode", id), mobileOwner = findByField("mobilenum", f.get("MOBILENUM"));
        if (empty(num)) return "001021";
        if (empty(id)) return "001024";
        // The card must exist and its ID number and name must both match the form; any mismatch
        // answers 001032.
        if (card == null || !card.optString("idcardcode").equals(id) || !card.optString("name").equals(f.get("NAME"))) return "001032";
        if (!card.optString("userid").isEmpty()) return "001029";
        // An ID number or mobile already held by the same user (when binding) is allowed; for a
        // new account (user null) any holder refuses.
        if (idOwner != null && idOwner != user) return "001004";
        if (mobileOwner != null && mobileOwner != user) return "001025";
        return null;
    }

    private static int indexOf(List<String[]> list, Map<String, String> f) {
        for (int i = 0; i < list.size(); i++) {
            // A favourite matches only when both serviceid and areaid equal the form's.
            if (list.get(i)[0].equals(f.get("serviceid")) && list.get(i)[1].equals(f.get("areaid"))) return i;
        }
        return -1;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String sha1(String plain) throws Exception {
        StringBuilder sb = new StringBuilder();
        // A null input is hashed as "null"; the 20-byte digest gives 40 upper-case hex characters.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(String.valueOf(plain).getBytes("UTF-8"))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    static void ok(ReplacementServer.Exchange ex, Object body) throws Exception {
        reply(ex, "000000", "成功", body);
    }

    static void fail(ReplacementServer.Exchange ex, String code, String msg) throws Exception {
        reply(ex, code, msg, null);
    }

    private static void reply(ReplacementServer.Exchange ex, String code, String msg, Object body) throws Exception {
        JSONObject o = new JSONObject().put("head", new JSONObject().put("rtnCode", code).put("rtnMsg", msg));
        // A null body leaves the key out, so ok(ex, null) answers only the head.
        if (body != null) o.put("body", body);
        ex.json(o.toString());
    }
}
