// Stand-in for the game's account servers (the account host's sdk/account/* and passport endpoints, the game host's
// gsdk/account/*, user parameters, friend chain and minors limits): answers from the request and the state kept here.
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Accounts of the game server. A guest account belongs to a device id (the same device gets it back; is_create=1 makes
 * the device a new one); every account has an account token (sdk/account/*; once expired, its next login issues a new one) and, after the game login
 * (gsdk/account/login), a game open id and an access token; succession codes, account codes with password, the
 * cookie switch and the accounts a passport session signed in to are kept per account; a platform signed in to
 * (a passport user) is connected to an account (sdk/account/connect), and the accounts sharing a platform are each
 * other's friend chain; binding (sdk/bind/do_v3) and unbinding (sdk/bind/unbind) a signed-in platform change an
 * account's ways in. The age gate reads the server's clock (gsdk/account/server_timestamp). Ids (of accounts and passport
 * users) count up from 7100000001; an account's succession id and account code are its user id. When the server has
 * activation codes (environment variable GSDK_ACTIVATION_CODES, comma separated, or {@link #setActivationCodes}), an
 * account's first game login needs one of them (code -3001 asks, -4001 refuses a wrong or empty code). An email is
 * bound to an account with the last code mailed to it (sdk/email/send_code, then sdk/email/bind); the mail box is the
 * console, where each mail is printed as "# mail to <email>: code <code>", and codes count up from 100001.
 */
public class AccountEndpoints implements GameServer.Endpoints {
    private static final int BAD_REQUEST = -1, TOKEN_INVALID = -1002, WRONG_CREDENTIALS = -1006, EXISTS = -1007,
            NOT_FOUND = -1008, CONFLICT = -1014, ACTIVATION_NEEDED = -3001, ACTIVATION_REFUSED = -4001;
    /** Passport answers: {message:"success", data} or {message:"error", data:{error_code, description}}. */
    private static final int SESSION_EXPIRED = 1, PASSPORT_BAD_REQUEST = 2;
    private static final int GUEST = 1;

    /** One account of the game. */
    private static final class User {
        final long id;
        int userType;
        final String sdkOpenId, nickname;
        String token;
        final long createTime = System.currentTimeMillis() / 1000;
        final long passportId;
        /** Other ways into this account: {puid, user_type, nickname, avatar_url}. */
        final JSONArray connects = new JSONArray();
        boolean activated;
        String successionId, successionCode, accountCode, password;
        /** The email bound, and the email a code was last mailed to with that code. */
        String email, mailedTo, mailedCode;
        int cookieSwitch = 1;

        User(long id, int userType, String token, String sdkOpenId, String nickname, long passportId) {
            this.id = id;
            this.userType = userType;
            this.token = token;
            this.sdkOpenId = sdkOpenId;
            this.nickname = nickname;
            this.passportId = passportId;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(7_100_000_000L), mailCodes = new AtomicLong(100_000);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    /** Account token → user, access token → user, device → its guest, succession id and account code → user. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>(), accessTokens = new ConcurrentHashMap<>(),
            guests = new ConcurrentHashMap<>(), successionIds = new ConcurrentHashMap<>(),
            accountCodes = new ConcurrentHashMap<>();
    /** Passport: platform identity → passport user, session key → passport user, passport user → game user. */
    private final Map<String, Long> passportUsers = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>();
    private final Map<Long, Long> passportAccounts = new ConcurrentHashMap<>();
    /** The passport users each device signed in to. */
    private final Map<String, Set<Long>> deviceSessions = new ConcurrentHashMap<>();
    /** Minors limits: by open id, country and server (v1); by country (v2). */
    private final Map<String, String> minors = new ConcurrentHashMap<>(), minorsV2 = new ConcurrentHashMap<>();
    private volatile Set<String> activationCodes = new HashSet<>();
    /** The game services, which keep each user's roles (the friend chain answers them). */
    GameServicesEndpoints gameServices;

    AccountEndpoints() {
        String codes = System.getenv("GSDK_ACTIVATION_CODES");
        if (codes != null && !codes.trim().isEmpty()) {
            setActivationCodes(Arrays.asList(codes.trim().split("\\s*,\\s*")));
        }
    }

    /** The activation codes the game login accepts; with none, no account needs one. */
    public void setActivationCodes(Collection<String> codes) {
        activationCodes = new HashSet<>(codes);
    }

    /** A player of another device who signed in with a platform (user_type): an account with that platform as its way in. */
    public long addPlayer(int userType) throws JSONException {
        long passportId = ids.incrementAndGet();
        User user = newUser(userType, "Player", passportId);
        passportAccounts.put(passportId, user.id);
        user.connects.put(connect(passportId, userType, user.nickname));
        return user.id;
    }

    /** The account token of this user expires, as tokens do after a while: its next login issues a new one. */
    public void expireToken(long userId) {
        User user = users.get(userId);
        synchronized (user) {
            if (user.token != null) {
                tokens.remove(user.token);
                user.token = null;
            }
        }
    }

    /** The last code mailed to this email, null when none was. */
    public String mailedCode(String email) {
        for (User user : users.values()) {
            if (email.equals(user.mailedTo)) {
                return user.mailedCode;
            }
        }
        return null;
    }

    /** The user id behind an account token or an access token, 0 when the token is unknown. */
    public long userId(String token) {
        Long id = token == null ? null : tokens.containsKey(token) ? tokens.get(token) : accessTokens.get(token);
        return id == null ? 0 : id;
    }

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        boolean post = "POST".equals(request.method);
        switch (request.path) {
            case "/sdk/account/visitor_login":
                return post ? visitorLogin(p) : null;
            case "/sdk/account/auto_login":
                return post ? autoLogin(p) : null;
            case "/sdk/account/login":
                return post ? passportLogin(request) : null;
            case "/sdk/account/code_login":
                return post ? codeLogin(p) : null;
            case "/sdk/account/create_code":
            case "/sdk/account/change_code":
            case "/sdk/account/query_code":
                return successionCode(request.path, p);
            case "/sdk/account/reset_guest":
                return post ? resetGuest(p) : null;
            case "/sdk/account/account_code/create":
            case "/sdk/account/account_code/query":
            case "/sdk/account/account_code/password/change":
                return accountCode(request.path, p);
            case "/sdk/account/account_code/login":
                return post ? accountCodeLogin(p) : null;
            case "/gsdk/account/login":
                return post ? gameLogin(p) : null;
            case "/gsdk/account/logout":
                return post ? gameLogout(p) : null;
            case "/gsdk/account/sdk_open_id":
                return sdkOpenId(p);
            case "/gsdk/misc/get_user_parameter":
            case "/gsdk/misc/update_user_parameter":
                return userParameter(post, p);
            case "/relation/auth/permission":
                return friendChainPermission(p);
            case "/relation/auth/friends":
                return friendChain(p);
            case "/gsdk/account/server_timestamp":
                return GameServer.answer(0, "success", new JSONObject().put("ipv4", "127.0.0.1").put("ipv6", "")
                        .put("timestamp", System.currentTimeMillis() / 1000));
            case "/sdk/account/connect":
                return post ? connect(request) : null;
            case "/sdk/bind/do_v3":
                return post ? bind(request) : null;
            case "/sdk/bind/unbind":
                return post ? unbind(p) : null;
            case "/sdk/email/send_code":
                return post ? sendEmailCode(p) : null;
            case "/sdk/email/bind":
                return post ? bindEmail(p) : null;
            case "/gsdk/payment/minors":
            case "/gsdk/v2/payment/minors":
                return minorsLimit(request.path.contains("/v2/"), post, p);
            case "/passport/auth/login/":
                return post ? passportSignIn(p) : null;
            case "/passport/account/switch/":
                return post ? passportSwitch(request) : null;
            case "/passport/visitor/check_upgrade/":
                return passportVisitor(p);
            case "/passport/visitor/bind/":
                return post ? passportBindVisitor(request) : null;
            default:
                return null;
        }
    }

    private JSONObject visitorLogin(Map<String, String> p) throws JSONException {
        String device = p.getOrDefault("device_id", "");
        if (device.isEmpty() || "0".equals(device)) {
            return GameServer.answer(BAD_REQUEST, "device_id missing", null);
        }
        Long id = "1".equals(p.get("is_create")) ? null : guests.get(device);
        User user = id == null ? newUser(GUEST, "Guest", 0) : users.get(id);
        guests.put(device, user.id);
        return userAnswer(user);
    }

    private JSONObject autoLogin(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null || !String.valueOf(user.id).equals(p.get("user_id"))) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        return userAnswer(user);
    }

    /** The account of the passport user signed in on this request (its session header), created on its first login. */
    private JSONObject passportLogin(GameServer.Request request) throws JSONException {
        Long passportId = sessions.get(session(request));
        if (passportId == null) {
            return GameServer.answer(TOKEN_INVALID, "passport session invalid, please sign in again", null);
        }
        int userType = parseInt(request.params.get("user_type"));
        if (userType <= GUEST) {
            return GameServer.answer(BAD_REQUEST, "user_type missing", null);
        }
        Long id = passportAccounts.get(passportId);
        User user = id == null ? newUser(userType, "Player", passportId) : users.get(id);
        passportAccounts.put(passportId, user.id);
        synchronized (user) {
            boolean connected = false;
            for (int i = 0; i < user.connects.length(); i++) {
                connected |= user.connects.getJSONObject(i).getLong("puid") == passportId;
            }
            if (!connected) {
                // A guest bound to this passport user (passport/visitor/bind) becomes an account of the platform.
                user.connects.put(connect(passportId, userType, user.nickname));
                user.userType = userType;
            }
        }
        return userAnswer(user);
    }

    private JSONObject codeLogin(Map<String, String> p) throws JSONException {
        Long id = successionIds.get(p.getOrDefault("succession_id", ""));
        User user = id == null ? null : users.get(id);
        if (user == null || !p.getOrDefault("succession_code", "").equals(user.successionCode)) {
            return GameServer.answer(WRONG_CREDENTIALS, "succession id or code wrong", null);
        }
        return userAnswer(user);
    }

    /** create_code (the account has none yet), change_code (it has one), query_code; each answers {succession_id, succession_code}. */
    private JSONObject successionCode(String path, Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        String code = p.getOrDefault("succession_code", "");
        synchronized (user) {
            if (path.endsWith("/query_code")) {
                if (user.successionId == null) {
                    return GameServer.answer(NOT_FOUND, "no succession code yet", null);
                }
            } else if (!code.matches("[A-Za-z0-9]{8,20}")) {
                return GameServer.answer(BAD_REQUEST, "succession_code must be 8 to 20 letters or digits", null);
            } else if (path.endsWith("/create_code") && user.successionId != null) {
                return GameServer.answer(EXISTS, "succession code exists, change it instead", null);
            } else if (path.endsWith("/change_code") && user.successionId == null) {
                return GameServer.answer(NOT_FOUND, "no succession code yet", null);
            } else {
                if (user.successionId == null) {
                    user.successionId = String.valueOf(user.id);
                    successionIds.put(user.successionId, user.id);
                }
                user.successionCode = code;
            }
            return GameServer.answer(0, "success", new JSONObject().put("succession_id", user.successionId)
                    .put("succession_code", user.successionCode));
        }
    }

    /** A guest without other ways in is reset (the device gets a new guest); else the account stays without its guest login. */
    private JSONObject resetGuest(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        if (user.userType != GUEST) {
            return GameServer.answer(BAD_REQUEST, "not a guest account", null);
        }
        boolean visitor = user.connects.length() == 0;
        guests.values().remove(user.id);
        if (visitor) {
            tokens.remove(user.token);
            accessTokens.values().remove(user.id);
        } else {
            user.userType = user.connects.getJSONObject(user.connects.length() - 1).getInt("user_type");
        }
        return GameServer.answer(0, "success", new JSONObject().put("is_visitor", visitor)
                .put("user_info", visitor ? JSONObject.NULL : userInfo(user)));
    }

    /** create (the account has no code yet; a new code with the given password), query, password/change (old password checked). */
    private JSONObject accountCode(String path, Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        synchronized (user) {
            if (path.endsWith("/create")) {
                if (user.accountCode != null) {
                    return GameServer.answer(EXISTS, "account code exists", null);
                }
                String password = p.getOrDefault("password", "");
                if (password.isEmpty()) {
                    return GameServer.answer(BAD_REQUEST, "password missing", null);
                }
                user.accountCode = String.valueOf(user.id);
                user.password = password;
                accountCodes.put(user.accountCode, user.id);
                return accountCodeAnswer(user.accountCode, password);
            }
            if (user.accountCode == null) {
                return GameServer.answer(NOT_FOUND, "no account code yet", null);
            }
            if (path.endsWith("/query")) {
                return accountCodeAnswer(user.accountCode, "");
            }
            if (!user.password.equals(p.get("old_password"))) {
                return GameServer.answer(WRONG_CREDENTIALS, "old password wrong", null);
            }
            String password = p.getOrDefault("new_password", "");
            if (password.isEmpty()) {
                return GameServer.answer(BAD_REQUEST, "new_password missing", null);
            }
            user.password = password;
            return accountCodeAnswer(user.accountCode, password);
        }
    }

    private JSONObject accountCodeLogin(Map<String, String> p) throws JSONException {
        Long id = accountCodes.get(p.getOrDefault("account_code", ""));
        User user = id == null ? null : users.get(id);
        if (user == null || !user.password.equals(p.get("password"))) {
            return GameServer.answer(WRONG_CREDENTIALS, "account code or password wrong", null);
        }
        return userAnswer(user);
    }

    /** The game login: data {user_id, token} must name an account and its token; answers the open id and a new access token. */
    private JSONObject gameLogin(Map<String, String> p) throws JSONException {
        User user = null;
        try {
            JSONObject data = new JSONObject(p.getOrDefault("data", "{}"));
            user = byToken(data.optString("token"));
            if (user != null && !String.valueOf(user.id).equals(data.optString("user_id"))) {
                user = null;
            }
        } catch (JSONException e) {
            // not JSON: no account
        }
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "account token invalid, please log in again", null);
        }
        if (!user.activated && !activationCodes.isEmpty()) {
            String code = p.get("activation_code");
            if (code == null) {
                return GameServer.answer(ACTIVATION_NEEDED, "activation code needed", null);
            }
            if (code.trim().isEmpty() || !activationCodes.contains(code.trim())) {
                return GameServer.answer(ACTIVATION_REFUSED, "activation code invalid", null);
            }
        }
        user.activated = true;
        String accessToken = hex(16);
        accessTokens.put(accessToken, user.id);
        return GameServer.answer(0, "success", new JSONObject().put("sdk_open_id", user.sdkOpenId)
                .put("access_token", accessToken).put("create_time", String.valueOf(user.createTime))
                .put("is_verified", false).put("age_type", 0));
    }

    private JSONObject gameLogout(Map<String, String> p) throws JSONException {
        if (accessTokens.remove(p.getOrDefault("token", "")) == null) {
            return GameServer.answer(TOKEN_INVALID, "not logged in", null);
        }
        return GameServer.answer(0, "success", null);
    }

    private JSONObject sdkOpenId(Map<String, String> p) throws JSONException {
        if (!accessTokens.containsKey(p.getOrDefault("access_token", ""))) {
            return GameServer.answer(TOKEN_INVALID, "access token invalid", null);
        }
        User user = users.get(parseLong(p.get("user_id")));
        if (user == null) {
            return GameServer.answer(NOT_FOUND, "no such user", null);
        }
        return GameServer.answer(0, "success", new JSONObject().put("sdk_open_id", user.sdkOpenId));
    }

    /** The user parameter cookie_switch (0 or 1) of the account behind the access token. */
    private JSONObject userParameter(boolean update, Map<String, String> p) throws JSONException {
        User user = byAccessToken(p.get("access_token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "access token invalid", null);
        }
        if (!"cookie_switch".equals(p.get("param_name"))) {
            return GameServer.answer(BAD_REQUEST, "unknown param_name", null);
        }
        if (update) {
            String value = p.getOrDefault("cookie_switch", "");
            if (!value.matches("[01]")) {
                return GameServer.answer(BAD_REQUEST, "cookie_switch must be 0 or 1", null);
            }
            user.cookieSwitch = Integer.parseInt(value);
        }
        return GameServer.answer(0, "success", new JSONObject().put("cookie_switch", user.cookieSwitch))
                .put("log_id", hex(8));
    }

    /** The account has the friend chain of a platform when it is one of its ways in. */
    private JSONObject friendChainPermission(Map<String, String> p) throws JSONException {
        User user = byAccessToken(p.get("access_token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "access token invalid", null);
        }
        int platform = parseInt(p.get("platform_code"));
        boolean has = false;
        for (int i = 0; i < user.connects.length(); i++) {
            has |= user.connects.getJSONObject(i).getInt("user_type") == platform;
        }
        return GameServer.answer(0, "success", new JSONObject().put("has_permission", has));
    }

    /** The accounts that share a platform with this one (both have it as a way in): the friend chain on that platform. */
    private JSONObject friendChain(Map<String, String> p) throws JSONException {
        User user = byAccessToken(p.get("access_token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "access token invalid", null);
        }
        int platform = parseInt(p.get("platform_code"));
        if (!hasWayIn(user, platform)) {
            return GameServer.answer(NOT_FOUND, "no friend chain permission on this platform", null);
        }
        JSONArray friends = new JSONArray();
        for (User other : users.values()) {
            if (other != user && hasWayIn(other, platform)) {
                JSONObject friend = new JSONObject().put("open_id", other.sdkOpenId).put("nickname", other.nickname);
                friends.put("1".equals(p.get("want_role_info")) || "true".equals(p.get("want_role_info"))
                        ? friend.put("role_info", gameServices.roles(other.id)) : friend);
            }
        }
        return GameServer.answer(0, "success", new JSONObject().put("friends", friends));
    }

    private static boolean hasWayIn(User user, int platform) throws JSONException {
        for (int i = 0; i < user.connects.length(); i++) {
            if (user.connects.getJSONObject(i).getInt("user_type") == platform) {
                return true;
            }
        }
        return false;
    }

    /**
     * Connects the passport user signed in on this request (a platform sign-in) to an account (connect_type, user_id).
     * A passport user that belongs to another account is a conflict (-1014, that account as conflict_user_id).
     */
    private JSONObject connect(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        User user = users.get(parseLong(p.get("user_id")));
        Long passportId = sessions.get(session(request));
        int type = parseInt(p.get("connect_type"));
        if (user == null) {
            return GameServer.answer(NOT_FOUND, "no such user", null);
        }
        if (passportId == null || type <= GUEST) {
            return GameServer.answer(BAD_REQUEST, "sign in on the platform to connect first", null);
        }
        Long owner = passportAccounts.get(passportId);
        if (owner != null && owner != user.id) {
            return GameServer.answer(CONFLICT, "this platform account belongs to another account",
                    new JSONObject().put("conflict_user_id", owner));
        }
        passportAccounts.put(passportId, user.id);
        synchronized (user) {
            removeWayIn(user, passportId);
            user.connects.put(connect(passportId, type, user.nickname));
        }
        return userAnswer(user);
    }

    /**
     * Binds the platform signed in on this request (its passport session) to the account (token, user_id) as bind_type.
     * A platform account that belongs to another account is a conflict (-1014, that account as conflict_user_id) unless
     * force=1 moves it here. One platform per account (the accounts answer multi_bind_status false): flag=1 (the account
     * has a platform already) replaces it. The account becomes one of the platform bound.
     */
    private JSONObject bind(GameServer.Request request) throws JSONException {
        Map<String, String> p = request.params;
        User user = byToken(p.get("token"));
        Long passportId = sessions.get(session(request));
        int type = parseInt(p.get("bind_type"));
        if (user == null || user.id != parseLong(p.get("user_id"))) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        if (passportId == null || type <= GUEST) {
            return GameServer.answer(BAD_REQUEST, "sign in on the platform to bind first", null);
        }
        Long owner = passportAccounts.get(passportId);
        if (owner != null && owner != user.id) {
            if (!"1".equals(p.get("force"))) {
                return GameServer.answer(CONFLICT, "this platform account belongs to another account",
                        new JSONObject().put("conflict_user_id", owner));
            }
            User other = users.get(owner);
            synchronized (other) {
                removeWayIn(other, passportId);
                keepUserType(other);
            }
        }
        passportAccounts.put(passportId, user.id);
        synchronized (user) {
            for (int i = user.connects.length() - 1; i >= 0 && "1".equals(p.get("flag")); i--) {
                passportAccounts.remove(user.connects.getJSONObject(i).getLong("puid"));
                user.connects.remove(i);
            }
            removeWayIn(user, passportId);
            user.connects.put(connect(passportId, type, user.nickname));
            user.userType = type;
        }
        return userAnswer(user);
    }

    /** Unbinds the platform unbind_type: its platform account leaves the account. */
    private JSONObject unbind(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        int type = parseInt(p.get("unbind_type"));
        synchronized (user) {
            if (!hasWayIn(user, type)) {
                return GameServer.answer(NOT_FOUND, "this platform is not bound to the account", null);
            }
            for (int i = user.connects.length() - 1; i >= 0; i--) {
                if (user.connects.getJSONObject(i).getInt("user_type") == type) {
                    passportAccounts.remove(user.connects.getJSONObject(i).getLong("puid"));
                    user.connects.remove(i);
                }
            }
            keepUserType(user);
        }
        return userAnswer(user);
    }

    /** Mails a new code to the email for the account (token); the code binds it until the next one is mailed. */
    private JSONObject sendEmailCode(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        String email = p.getOrDefault("email", "").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return GameServer.answer(BAD_REQUEST, "email missing or malformed", null);
        }
        synchronized (user) {
            user.mailedTo = email;
            user.mailedCode = String.valueOf(mailCodes.incrementAndGet());
            System.out.println("# mail to " + email + ": code " + user.mailedCode);
        }
        return GameServer.answer(0, "success", null);
    }

    /** Binds the email last mailed for the account (token) when the code is the one mailed; answers the account. */
    private JSONObject bindEmail(Map<String, String> p) throws JSONException {
        User user = byToken(p.get("token"));
        if (user == null) {
            return GameServer.answer(TOKEN_INVALID, "token invalid, please log in again", null);
        }
        synchronized (user) {
            if (user.mailedCode == null) {
                return GameServer.answer(NOT_FOUND, "no code mailed, send one first", null);
            }
            if (!user.mailedCode.equals(p.getOrDefault("code", "").trim())) {
                return GameServer.answer(WRONG_CREDENTIALS, "email code wrong", null);
            }
            user.email = user.mailedTo;
            user.mailedTo = user.mailedCode = null;
        }
        return userAnswer(user);
    }

    /** An account whose platform left it becomes one of a platform left, or a guest. */
    private static void keepUserType(User user) throws JSONException {
        int left = user.connects.length();
        if (user.userType != GUEST && !hasWayIn(user, user.userType)) {
            user.userType = left == 0 ? GUEST : user.connects.getJSONObject(left - 1).getInt("user_type");
        }
    }

    private static void removeWayIn(User user, long passportId) throws JSONException {
        for (int i = user.connects.length() - 1; i >= 0; i--) {
            if (user.connects.getJSONObject(i).getLong("puid") == passportId) {
                user.connects.remove(i);
            }
        }
    }

    /** Sets (POST content) or reads the limit; v1 for a known open id, country and server, v2 for a country. */
    private JSONObject minorsLimit(boolean v2, boolean set, Map<String, String> p) throws JSONException {
        String country = p.getOrDefault("country", "").trim().toUpperCase(Locale.ROOT);
        if (country.isEmpty()) {
            return GameServer.answer(BAD_REQUEST, "country missing", null);
        }
        String key = country;
        if (!v2) {
            String openId = p.getOrDefault("sdk_open_id", "");
            boolean known = false;
            for (User user : users.values()) {
                known |= user.sdkOpenId.equals(openId);
            }
            if (!known) {
                return GameServer.answer(TOKEN_INVALID, "sdk_open_id unknown, please log in", null);
            }
            String serverId = p.getOrDefault("server_id", "");
            if (serverId.isEmpty()) {
                return GameServer.answer(BAD_REQUEST, "server_id missing", null);
            }
            key = openId + "|" + country + "|" + serverId;
        }
        Map<String, String> limits = v2 ? minorsV2 : minors;
        JSONObject answer = new JSONObject().put("code", 0).put("message", "success");
        if (set) {
            String content = p.getOrDefault("content", "");
            try {
                new JSONObject(content);
            } catch (JSONException e) {
                return GameServer.answer(BAD_REQUEST, "content must be a JSON object", null);
            }
            limits.put(key, content);
            return answer;
        }
        return answer.put("data", limits.getOrDefault(key, ""));
    }

    /** Passport sign-in with a platform's token: the platform user (its id, else its token) gets a passport user and a session. */
    private JSONObject passportSignIn(Map<String, String> p) throws JSONException {
        String platform = p.getOrDefault("platform", "");
        String token = p.getOrDefault("access_token", "");
        if (platform.isEmpty() || token.isEmpty()) {
            return passportError(PASSPORT_BAD_REQUEST, "platform and access_token needed");
        }
        String platformUser = p.getOrDefault("uid", "");
        Long passportId = passportUsers.computeIfAbsent(platform + ":" + (platformUser.isEmpty() ? token : platformUser),
                k -> ids.incrementAndGet());
        return passportSession(p, passportId);
    }

    /** Switches this device's passport session to another passport user it signed in to before. */
    private JSONObject passportSwitch(GameServer.Request request) throws JSONException {
        long passportId = parseLong(request.params.get("user_id"));
        Set<Long> known = deviceSessions.get(request.params.getOrDefault("device_id", ""));
        if (known == null || !known.contains(passportId) || !sessions.containsKey(session(request))) {
            return passportError(SESSION_EXPIRED, "session expired, please sign in again");
        }
        return passportSession(request.params, passportId);
    }

    /** Whether the device holds a guest account that no platform is bound to. */
    private JSONObject passportVisitor(Map<String, String> p) throws JSONException {
        Long id = guests.get(p.getOrDefault("device_id", ""));
        User guest = id == null ? null : users.get(id);
        return new JSONObject().put("message", "success").put("data", new JSONObject()
                .put("is_visitor", guest != null && guest.connects.length() == 0 && !passportAccounts.containsValue(id)));
    }

    /** Binds the device's guest account to the signed-in passport user: that user's logins enter the guest account. */
    private JSONObject passportBindVisitor(GameServer.Request request) throws JSONException {
        Long passportId = sessions.get(session(request));
        Long id = guests.get(request.params.getOrDefault("device_id", ""));
        if (passportId == null) {
            return passportError(SESSION_EXPIRED, "session expired, please sign in again");
        }
        if (id == null || passportAccounts.containsKey(passportId)) {
            return passportError(PASSPORT_BAD_REQUEST, id == null ? "no guest on this device" : "already bound");
        }
        passportAccounts.put(passportId, id);
        return passportSession(request.params, passportId);
    }

    private JSONObject passportSession(Map<String, String> p, long passportId) throws JSONException {
        String session = hex(16);
        sessions.put(session, passportId);
        deviceSessions.computeIfAbsent(p.getOrDefault("device_id", ""), k -> ConcurrentHashMap.newKeySet())
                .add(passportId);
        return new JSONObject().put("message", "success").put("data", new JSONObject().put("user_id", passportId)
                .put("session_key", session).put("screen_name", "Player" + passportId % 10000));
    }

    private static JSONObject passportError(int code, String description) throws JSONException {
        return new JSONObject().put("message", "error")
                .put("data", new JSONObject().put("error_code", code).put("description", description));
    }

    private static String session(GameServer.Request request) {
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            if ("x-tt-token".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return "";
    }

    private User newUser(int userType, String name, long passportId) {
        long id = ids.incrementAndGet();
        User user = new User(id, userType, hex(16), hex(8), name + id % 10000, passportId);
        users.put(id, user);
        tokens.put(user.token, id);
        return user;
    }

    private User byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    private User byAccessToken(String token) {
        Long id = token == null ? null : accessTokens.get(token);
        return id == null ? null : users.get(id);
    }

    private JSONObject userAnswer(User user) throws JSONException {
        synchronized (user) {
            if (user.token == null) {
                user.token = hex(16);
                tokens.put(user.token, user.id);
            }
        }
        return GameServer.answer(0, "success", userInfo(user));
    }

    /** The account in the shape of the SDK's UserInfoData. */
    private static JSONObject userInfo(User user) throws JSONException {
        return new JSONObject().put("user_id", user.id).put("nickname", user.nickname).put("avatar_url", "")
                .put("token", user.token).put("is_verified", false).put("user_type", user.userType)
                .put("is_pay", false).put("is_bound", user.connects.length() > 0)
                .put("login_time", System.currentTimeMillis() / 1000).put("has_pwd", user.accountCode != null)
                .put("mobile", "").put("connect_infos", new JSONArray(user.connects.toString()))
                .put("multi_bind_status", false).put("conflict_user_id", 0).put("ttUserId", user.passportId)
                .put("account_code", user.accountCode == null ? JSONObject.NULL : user.accountCode)
                .put("email", user.email == null ? JSONObject.NULL : user.email);
    }

    private static JSONObject connect(long passportId, int userType, String nickname) throws JSONException {
        return new JSONObject().put("puid", passportId).put("user_type", userType).put("nickname", nickname)
                .put("avatar_url", "");
    }

    private static JSONObject accountCodeAnswer(String code, String password) throws JSONException {
        return GameServer.answer(0, "success", new JSONObject().put("account_code", code).put("password", password));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
