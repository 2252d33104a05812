package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user center (gateway ucenter/*): users are kind "users" (data/users.json, id = uid), each with the password
 * as the app sends it (the app encrypts it before sending; the server only compares). A code "sent" by sendCode
 * is kept in SMS (account -> code) and used once by the login, register, reset and bind calls.
 * A third party's account is kept on its user as third<fromId> (its code) and shown in the user's thirds.
 * The signed-in user is the one whose session code the last login handed out, until logout: the app sends its
 * identity in encrypted headers that this stand-in does not read.
 */
public final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** account (phone number or e-mail) -> the SMS / e-mail code last sent to it; tests read it here. */
    public static final Map<String, String> SMS = new ConcurrentHashMap<>();
    /** uid of the signed-in user, or null. */
    static volatile String session;

    private AccountApi() {
    }

    static void register(StubServer server) {
        server.route("api/ucenter/appapi/v2/login", AccountApi::login);
        server.route("api/ucenter/appapi/v1/mobileLogin", AccountApi::mobileLogin);
        server.route("api/ucenter/appapi/v1/third/login", AccountApi::thirdLogin);
        server.route("api/ucenter/appapi/v1/third/bind", AccountApi::bindThird);
        server.route("api/ucenter/appapi/v1/third/unbind", call -> {
            Map<String, Object> user = new LinkedHashMap<>(current(call.store));
            user.remove("third" + call.param("fromId", ""));
            call.store.put("users", user);
            return null;
        });
        server.route("api/ucenter/appapi/v2/register", AccountApi::register);
        server.route("api/ucenter/appapi/v2/resetPassword", AccountApi::resetPassword);
        server.route("api/ucenter/appapi/v2/updatePassword", AccountApi::updatePassword);
        server.route("api/ucenter/appapi/v1/userinfo", call -> view(current(call.store)));
        server.route("api/ucenter/user/v1/app/logout", call -> {
            session = null;
            return null;
        });
        server.route("api/ucenter/user/v1/checkuser", AccountApi::checkUser);
        server.route("api/ucenter/appapi/v2/modifyAccount", AccountApi::modifyAccount);
        server.route("api/ucenter/appapi/v1/complete", AccountApi::complete);
        server.route("api/ucenter/appapi/v1/update/nick", call -> update(call.store, Map.of("nickname", call.param("nickName", ""))));
        server.route("api/ucenter/appapi/v1/update/mess", call -> {
            Map<String, Object> changes = new LinkedHashMap<>();
            for (String key : PROFILE) {
                if (call.params.containsKey(key)) {
                    changes.put(key, call.param(key, ""));
                }
            }
            return update(call.store, changes);
        });
        // The avatar keeps one address per user; the app gives a new upload a new cache signature.
        server.route("api/ucenter/appapi/v1/uploadLogo", call -> {
            if (!(call.params.get("userLogo") instanceof Map<?, ?> file) || "0".equals(Store.text(file.get("size")))) {
                throw new StubServer.Failure(1010, "没有头像文件");
            }
            String avatar = "https://img.newsapp.example/avatar/" + current(call.store).get("uid") + ".jpg";
            update(call.store, Map.of("avatar", avatar));
            return avatar;
        });
        server.route("api/ucenter/user/v1/valMobile", call -> {
            if (text(current(call.store).get("mobile")).isEmpty()) {
                throw new StubServer.Failure(1000, "未绑定手机号");
            }
            return null;
        });
    }

    /** The profile fields that update/mess may change. */
    private static final String[] PROFILE = {"gender", "bio", "nationality", "resideprovince", "residecity", "occupation",
            "birthyear", "birthmonth", "birthday"};

    /** Called by the sendCode endpoint once the image captcha passed: draws and keeps a 6-digit code. */
    static void sendSms(String account) {
        SMS.put(account.trim(), String.format("%06d", RANDOM.nextInt(1_000_000)));
    }

    private static Object login(StubServer.Call call) {
        String account = call.param("account", "").trim();
        String password = call.param("password", "");
        if (account.isEmpty() || password.isEmpty()) {
            throw new StubServer.Failure(10001, "账号或密码不能为空");
        }
        Map<String, Object> user = byAccount(call.store, account);
        if (user == null || !password.equals(user.get("password"))) {
            throw new StubServer.Failure(10102, "账号或密码错误");
        }
        return signIn(call.store, user);
    }

    private static Object mobileLogin(StubServer.Call call) {
        String mobile = call.param("mobile", "").trim();
        useCode(mobile, call.param("code", ""));
        Map<String, Object> user = byAccount(call.store, mobile);
        if (user == null) {
            user = newUser(call.store, call.param("areaCode", ""), mobile, "");
        }
        return signIn(call.store, user);
    }

    /** The third party's code stands for its account (kept as third<fromId>): its user signs in, made at the first login. */
    private static Object thirdLogin(StubServer.Call call) {
        String key = "third" + call.param("fromId", "");
        String code = call.param("code", "").trim();
        if (code.isEmpty()) {
            throw new StubServer.Failure(10001, "授权失败");
        }
        for (Map<String, Object> user : call.store.list("users")) {
            if (code.equals(text(user.get(key)))) {
                return signIn(call.store, user);
            }
        }
        Map<String, Object> user = new LinkedHashMap<>();
        String uid = String.valueOf(100000 + call.store.list("users").size() + 1);
        user.put("id", uid);
        user.put("uid", uid);
        user.put("comeFrom", Long.parseLong(call.param("fromId", "")));
        user.put(key, code);
        user.put("nickname", "用户" + uid);
        user.put("gender", "0");
        user.put("password", "");
        return signIn(call.store, user);
    }

    /** Binds the third party's account (its code) to the signed-in user, unless another user holds it. */
    private static Object bindThird(StubServer.Call call) {
        String key = "third" + call.param("fromId", "");
        String code = call.param("code", "").trim();
        Map<String, Object> user = current(call.store);
        for (Map<String, Object> other : call.store.list("users")) {
            if (code.equals(text(other.get(key))) && !other.get("uid").equals(user.get("uid"))) {
                throw new StubServer.Failure(10105, "该账号已被其他用户绑定");
            }
        }
        return update(call.store, Map.of(key, code));
    }

    private static Object register(StubServer.Call call) {
        String account = call.param("account", "").trim();
        if (account.isEmpty() || call.param("password", "").isEmpty()) {
            throw new StubServer.Failure(10001, "账号或密码不能为空");
        }
        if (byAccount(call.store, account) != null) {
            throw new StubServer.Failure(10105, "该账号已注册");
        }
        useCode(account, call.param("code", ""));
        return signIn(call.store, newUser(call.store, call.param("areaCode", ""), account, call.param("password", "")));
    }

    private static Object resetPassword(StubServer.Call call) {
        String account = call.param("account", "").trim();
        Map<String, Object> user = byAccount(call.store, account);
        if (user == null) {
            throw new StubServer.Failure(10103, "账号不存在");
        }
        useCode(account, call.param("code", ""));
        setPassword(call.store, user, call.param("password", ""));
        return null;
    }

    private static Object updatePassword(StubServer.Call call) {
        Map<String, Object> user = current(call.store);
        if (!Objects.equals(user.get("password"), call.param("oldPassword", ""))) {
            throw new StubServer.Failure(10102, "原密码错误");
        }
        setPassword(call.store, user, call.param("password", ""));
        return null;
    }

    /** Binds a phone number or an e-mail address (with its code) to the signed-in user; a password sets one too. */
    private static Object modifyAccount(StubServer.Call call) {
        Map<String, Object> user = current(call.store);
        String account = call.param("account", "").trim();
        Map<String, Object> other = byAccount(call.store, account);
        if (other != null && !other.get("uid").equals(user.get("uid"))) {
            throw new StubServer.Failure(10105, "该账号已被其他用户绑定");
        }
        useCode(account, call.param("code", ""));
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put(account.contains("@") ? "email" : "mobile", account);
        if (!account.contains("@")) {
            changes.put("areaCode", call.param("areaCode", ""));
        }
        if (!call.param("password", "").isEmpty()) {
            changes.put("password", call.param("password", ""));
        }
        return update(call.store, changes);
    }

    /** Completes the signed-in user's phone number with its code. */
    private static Object complete(StubServer.Call call) {
        String mobile = call.param("mobile", "").trim();
        useCode(mobile, call.param("code", ""));
        update(call.store, Map.of("mobile", mobile, "areaCode", call.param("areaCode", "")));
        return view(current(call.store));
    }

    private static Object update(Store store, Map<String, Object> changes) {
        Map<String, Object> copy = new LinkedHashMap<>(current(store));
        copy.putAll(changes);
        store.put("users", copy);
        return null;
    }

    private static Object checkUser(StubServer.Call call) {
        String uid = call.param("uid", "");
        for (Map<String, Object> user : call.store.list("users")) {
            if (text(user.get("uid")).equals(uid) && text(user.get("code")).equals(call.param("code", ""))) {
                return null;
            }
        }
        throw new StubServer.Failure(404, "登录已失效");
    }

    static Map<String, Object> current(Store store) {
        String uid = session;
        if (uid == null) {
            throw new StubServer.Failure(10100, "未登录");
        }
        return store.find("users", uid);
    }

    private static void useCode(String account, String code) {
        String sent = SMS.get(account);
        if (code.isBlank() || sent == null || !sent.equals(code.trim())) {
            throw new StubServer.Failure(10402, "验证码错误");
        }
        SMS.remove(account);
    }

    private static Map<String, Object> byAccount(Store store, String account) {
        for (Map<String, Object> user : store.list("users")) {
            if (account.equals(text(user.get("mobile"))) || account.equalsIgnoreCase(text(user.get("email")))) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> newUser(Store store, String areaCode, String account, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        String uid = String.valueOf(100000 + store.list("users").size() + 1);
        boolean email = account.contains("@");
        user.put("id", uid);
        user.put("uid", uid);
        user.put("comeFrom", email ? 0L : 6L);
        user.put(email ? "email" : "mobile", account);
        user.put("areaCode", areaCode);
        user.put("nickname", "用户" + uid);
        user.put("gender", "0");
        user.put("password", password);
        store.put("users", user);
        return user;
    }

    private static void setPassword(Store store, Map<String, Object> user, String password) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.put("password", password);
        store.put("users", copy);
    }

    /** A fresh session code for the user, who becomes the signed-in user; answers the user as the app reads it. */
    private static Map<String, Object> signIn(Store store, Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.put("code", Long.toHexString(RANDOM.nextLong()));
        store.put("users", copy);
        session = text(copy.get("uid"));
        return view(copy);
    }

    /** The user without the password, with hasPassword set. */
    static Map<String, Object> view(Map<String, Object> user) {
        Map<String, Object> view = new LinkedHashMap<>(user);
        view.put("hasPassword", text(view.remove("password")).isEmpty() ? "0" : "1");
        view.remove("id");
        List<Map<String, Object>> thirds = new ArrayList<>();
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            if (entry.getKey().startsWith("third")) {
                thirds.add(Map.of("fromid", entry.getKey().substring(5), "nickname", "用户" + entry.getValue(),
                        "userid", entry.getValue(), "valid", "1"));
            }
        }
        view.put("thirds", thirds);
        return view;
    }

    private static String text(Object value) {
        String text = Store.text(value);
        return text == null ? "" : text;
    }
}
