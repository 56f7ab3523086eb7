// Stand-in for the app's backend (REST services, OAuth, version server, markets, Firebase tokens, feedback, chat push, link shortener, S3 and SNS), which cannot be had here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One HTTP server on 127.0.0.1 for every service address of the app. The store starts from /standin/data.json and
 * lives in memory: what one call stores, the next call returns. Paths may carry a locale segment ("en/", "es/") and
 * the service segment ("webservice/", "prospect-gifting-app/"); both are dropped before routing.
 */
public final class BackendStandIn {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] TOKEN_SECRET = "standin-firebase-token-secret".getBytes(StandardCharsets.UTF_8);

    /** The version that the version server names instead of the seeded one while a test sets it (null: the seed's). */
    public static volatile String latestVersion;

    private final HttpsServer server;
    private final S3StandIn s3 = new S3StandIn();
    private final JsonObject db;
    private final Map<String, String> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();

    private BackendStandIn(int port) throws IOException {
        try (Reader reader = new InputStreamReader(BackendStandIn.class.getResourceAsStream("/standin/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (String list : new String[] {"shares", "feedback", "notifications", "disclaimers", "sent_recommendations", "device_tokens", "played_gifts"}) {
            db.add(list, new JsonArray());
        }
        for (String map : new String[] {"custom_templates", "discover_settings", "story_selections", "short_links"}) {
            db.add(map, new JsonObject());
        }
        for (JsonElement prospect : db.getAsJsonArray("prospects")) {
            qrCode(str(prospect.getAsJsonObject(), "pid"));
        }
        // HTTPS, as the app's backend: the app casts its connections to HttpsURLConnection. The tests and the
        // start trust this self-signed certificate through stubs/server/standin/truststore.jks.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/standin/standin.jks")) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            keyStore.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The address of a key in the app's bucket, as the backend gives its images. */
    private String s3Address(String key) {
        return key.isEmpty() ? "" : baseUrl() + str(db.getAsJsonObject("config"), "s3_bucket") + "/" + key;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Backend stand-in listening on " + standIn.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request plumbing

    /** One parsed request: form fields, a JSON body, query parameters and headers. */
    private static final class Req {
        HttpExchange ex;
        String method;
        List<String> segs;
        Map<String, String> query;
        Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;

        String p(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return query.get(name);
        }

        String p(String name, String fallback) {
            String value = p(name);
            return value == null ? fallback : value;
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }
    }

    /** A reply other than the usual 200 JSON. */
    private static final class Reply {
        final int code;
        final String type;
        final String body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean aws = auth != null && auth.startsWith("AWS") || query.containsKey("X-Amz-Signature")
                    || query.containsKey("Signature") || query.containsKey("X-Amz-Credential");
            String text = new String(body, StandardCharsets.UTF_8);
            Map<String, String> form = new LinkedHashMap<>();
            if (type != null && type.contains("x-www-form-urlencoded") && !"PUT".equals(ex.getRequestMethod())) {
                form = parseForm(text);
            }
            List<String> segs = new ArrayList<>();
            for (String seg : path.split("/")) {
                if (!seg.isEmpty()) {
                    segs.add(seg);
                }
            }
            if ("POST".equals(ex.getRequestMethod()) && form.containsKey("Action") && (aws || segs.isEmpty())) {
                s3.handleSns(ex, form);
                return;
            }
            if (aws || !segs.isEmpty() && s3.hasBucket(segs.get(0))) {
                s3.handleS3(ex, path, query, body);
                return;
            }
            Req req = new Req();
            req.ex = ex;
            req.method = ex.getRequestMethod();
            req.query = query;
            req.form = form;
            if (form.isEmpty() && text.trim().startsWith("{")) {
                req.json = JsonParser.parseString(text).getAsJsonObject();
            }
            if (segs.size() > 1 && segs.get(0).matches("[a-z]{2}([_-][A-Za-z]{2})?")) {
                segs.remove(0);
            }
            if (!segs.isEmpty() && (segs.get(0).equals("webservice") || segs.get(0).equals("prospect-gifting-app"))) {
                segs.remove(0);
            }
            req.segs = segs;
            Object result;
            synchronized (this) {
                result = route(req, String.join("/", segs));
            }
            Reply reply = result instanceof Reply ? (Reply) result : new Reply(200, "application/json; charset=utf-8", GSON.toJson((JsonElement) result));
            S3StandIn.send(ex, reply.code, reply.body.getBytes(StandardCharsets.UTF_8), reply.type);
        } catch (RuntimeException e) {
            e.printStackTrace();
            S3StandIn.send(ex, 500, GSON.toJson(fail("Server error: " + e, 500)).getBytes(StandardCharsets.UTF_8), "application/json");
        }
    }

    private Object route(Req r, String op) {
        Object denied = checkToken(r, op);
        if (denied != null) {
            return denied;
        }
        List<String> s = r.segs;
        switch (op) {
            case "":
                return "POST".equals(r.method) ? versionPost(r) : new Reply(200, "text/plain", "Backend stand-in");
            case "login-ibo-user":
            case "login-ibo":
                return loginIbo(r);
            case "login-prospect":
                return loginProspect(r);
            case "oauth/dys/rebuild-auth-token":
                return rebuildToken(r);
            case "oauth/apps/show-build-notes":
                return new Reply(200, "text/html; charset=utf-8", str(db, "build_notes").replace("{app_name}", r.p("app_name", ""))
                        .replace("{version}", r.p("version", "")).replace("{platform}", r.p("platform", "")));
            case "oauth/apps/upload-feedback":
                return feedback(r, true);
            case "feedback":
                return feedback(r, false);
            case "markets":
                return JsonParser.parseString(db.get("markets").toString().replace("https://127.0.0.1:8089\"", baseUrl().replaceAll("/$", "") + "\""));
            case "versioned_applications/latest":
                return versionGet(r);
            case "members/devices/notification":
                return chatPush(r);
            case "get-prospect-status":
                return prospectStatus(r);
            case "get-prospect-details":
                return prospect(r.p("prospect_id", "")) == null ? fail("No prospect " + r.p("prospect_id"), 404)
                        : ok("Prospect details", obj("prospect", prospectOut(prospect(r.p("prospect_id", "")))));
            case "get-prospects":
                return ok("Prospects", obj("prospects", prospectsOf(r.p("ibo_id"))));
            case "add-prospect":
                return addProspect(r);
            case "add-multiple-prospects":
                return addMultipleProspects(r);
            case "delete-prospect":
                return deleteProspect(r);
            case "get-prospect-tab":
                return prospectTab(r, false);
            case "set-prospect-tab":
                return prospectTab(r, true);
            case "watched-intro-video":
                return introWatched(r);
            case "set-time-record-for-prospect":
                return timeRecord(r);
            case "get-prospect-language":
            case "set-prospect-language":
                return language(r, op.startsWith("set"));
            case "get-push-settings-for-ibo-analytics":
            case "set-push-settings-for-ibo-analytics":
                return pushSettings(r, op.startsWith("set"));
            case "set-push-notifications-for-prospect":
            case "send-push-notification-for-ibo-analytics":
            case "mlm-push-notification":
                return record("notifications", r, "Notification stored");
            case "get-ibo-business-profile":
                return businessProfile(r, false);
            case "manage-ibo-business-profile":
                return businessProfile(r, true);
            case "set-ibo-video":
                return iboVideo(r);
            case "get-parent-ibos":
                return parentIbos(r);
            case "get-my-chat-buddies":
                return chatBuddies(r);
            case "authenticate-members":
                return authenticateMembers(r);
            case "share-prospects":
                return shareProspects(r);
            case "get-discover-conditional-display-settings":
            case "set-discover-conditional-display-settings":
                return discoverSettings(r, op.startsWith("set"));
            case "get-all-discover-tabs":
                return ok("Discover tabs", db.getAsJsonObject("discover").get("tabs"));
            case "get-discover-tab-detail": {
                JsonElement detail = db.getAsJsonObject("discover").getAsJsonObject("details").get(r.p("tab_id", ""));
                return detail == null ? fail("No discover tab " + r.p("tab_id"), 404) : ok("Discover tab", detail);
            }
            case "get-all-stories-for-prospect":
            case "set-default-success-stories":
                return successStories(r, op.startsWith("set"));
            case "get-active-events":
            case "get-detailed-active-events":
            case "get-zip-based-events":
            case "get-city-and-state-sessions":
            case "get-sessions-for-host":
            case "get-speaker-info-session":
            case "get-joined-sessions":
            case "get-sessions-with-ids":
                return ok("Sessions", sessions(r, op));
            case "get-host-list-for-sessions":
                return ok("Hosts", hosts());
            case "get-all-speakers":
                return ok("Speakers", db.get("speakers"));
            case "get-event-detail-info":
                return eventDetail(r.p("event_id"));
            case "add-joined-session":
                return joinSession(r);
            case "get-email-template":
            case "get-text-template":
            case "manage-email-template":
            case "manage-text-template":
                return template(r, op.contains("email") ? "email" : "text", op.startsWith("manage"));
            case "send-recommendation":
                return sendRecommendation(r);
            case "get-recommendations":
                return recommendations(r);
            case "get-gifts-sent-quantity":
                return giftQuantities(r);
            case "get-received-gifts":
                return receivedGifts(r);
            case "get-gifts-remaining-quantity":
                return remainingQuantity(r);
            case "track-gift-played":
                return giftPlayed(r);
            case "course/giftToProspect":
                return sendCourse(r);
            case "create.php":
                return shortenLink(r);
            default:
                break;
        }
        String first = s.isEmpty() ? "" : s.get(0);
        if (first.equals("user") && op.equals("user/add-disclaimer")) {
            return record("disclaimers", r, "Disclaimer accepted");
        }
        if (first.equals("firebase-tokens") && s.size() == 2) {
            return firebaseTokens(r, s.get(1));
        }
        if (first.equals("users") && s.size() >= 3) {
            String ibo = s.get(1);
            String action = s.get(2);
            if (action.equals("shared_ibos")) {
                return sharedIbos(ibo);
            } else if (action.equals("ibo_shared_prospects")) {
                return sharedProspects(ibo);
            } else if (action.equals("ibo_shared_prospects_report")) {
                return sharedReport(ibo, r.p("prospectId"));
            } else if (action.equals("delete_shared_ibo")) {
                return deleteSharedIbo(ibo, r.p("sharedIboId"));
            } else if (action.equals("prospects") && s.size() == 5 && s.get(4).endsWith("send-gift")) {
                return sendGifts(r, ibo, s.get(3), s.get(4).startsWith("resend"));
            } else if (action.equals("event") && s.size() == 6 && s.get(4).equals("ticket") && s.get(5).equals("scan")) {
                return scanTicket(r, s.get(3));
            }
        }
        if (first.equals("prospect") && s.size() == 3) {
            if (s.get(2).equals("deviceToken")) {
                record("device_tokens", r, "Device token stored");
                // the app reads this answer as a JSON string that holds the response
                return new Reply(200, "application/json", GSON.toJson(GSON.toJson(prospect(s.get(1)) == null
                        ? fail("No prospect " + s.get(1), 404) : ok("Device token stored", new JsonArray()))));
            } else if (s.get(2).equals("barcode")) {
                return prospect(s.get(1)) == null ? fail("No prospect " + s.get(1), 404)
                        : ok("Membership card", obj("file_path", baseUrl() + "ltd-qr-codes/" + qrCode(s.get(1))));
            } else if (s.get(2).equals("update-role")) {
                return updateRole(r, s.get(1));
            }
        }
        if (first.equals("ibo") && s.size() == 4 && s.get(2).equals("event")) {
            return s.get(3).equals("assign") ? assignTicket(r, s.get(1)) : unassignTicket(r, s.get(1));
        }
        if (first.equals("course") && s.size() >= 3) {
            return courses(r, s.get(1), s.get(2));
        }
        if (first.equals("s") && s.size() == 2 && db.getAsJsonObject("short_links").has(s.get(1))) {
            r.ex.getResponseHeaders().add("Location", str(db.getAsJsonObject("short_links"), s.get(1)));
            return new Reply(301, "text/plain", "");
        }
        if ("GET".equals(r.method) && (first.equals("legal") || op.equals("event-disclosure"))) {
            // the pages the app shows in its web views: the legal texts and the events' disclosure
            String title = op.replace('/', ' ').replace('-', ' ');
            return new Reply(200, "text/html; charset=utf-8", "<html><head><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>The backend stand-in's page for /" + op + ".</p></body></html>");
        }
        return new Reply(404, "application/json", GSON.toJson(fail("No such service: " + r.method + " /" + op, 404)));
    }

    // ---------------------------------------------------------------- auth

    private Object checkToken(Req r, String op) {
        if (op.isEmpty() || op.startsWith("login-") || op.startsWith("oauth/") || op.equals("markets") || op.equals("feedback")
                || op.startsWith("versioned_applications") || op.startsWith("firebase-tokens") || op.startsWith("members/")
                || op.equals("get-prospect-status")) {
            return null;
        }
        String auth = r.header("Authorization");
        String bearer = auth != null && auth.toLowerCase(Locale.US).startsWith("bearer ") ? auth.substring(7).trim() : null;
        if (unknownToken(bearer)) {
            return new Reply(401, "application/json", GSON.toJson(fail("Access token is invalid or expired", 401)));
        }
        if (unknownToken(r.form.get("access_token"))) {
            return fail("Access token is invalid or expired", 419);
        }
        return null;
    }

    /** True when a token was sent but this server never issued it. */
    private boolean unknownToken(String token) {
        return token != null && !token.isEmpty() && !token.equals("null") && !accessTokens.containsKey(token);
    }

    /** The user (IBO name or prospect id) of the token the request carries, or null. */
    private String caller(Req r) {
        String auth = r.header("Authorization");
        String token = auth != null && auth.toLowerCase(Locale.US).startsWith("bearer ") ? auth.substring(7).trim() : r.form.get("access_token");
        return token == null ? null : accessTokens.get(token);
    }

    private JsonObject issueTokens(String user, JsonObject into) {
        String access = randomHex(20);
        String refresh = randomHex(20);
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        into.addProperty("access_token", access);
        into.addProperty("refresh_token", refresh);
        into.addProperty("token_type", "Bearer");
        return into;
    }

    private Object loginIbo(Req r) {
        if (!validClient(r.p("client_id"), r.p("client_secret"))) {
            return fail("Invalid client credentials", 403);
        }
        JsonObject ibo = ibo(r.p("username"));
        if (ibo == null || !str(ibo, "pass").equals(r.p("password"))) {
            return fail("Invalid username or password", 412);
        }
        JsonObject info = new JsonObject();
        for (String field : new String[] {"name", "pass", "first_name", "last_name", "mail", "openfire_id"}) {
            info.add(field, ibo.get(field));
        }
        issueTokens(str(ibo, "name"), info);
        JsonObject holder = new JsonObject();
        holder.add("user_info", info);
        holder.add("config", db.get("config"));
        holder.add("ibo_business_profile", profiles().get(str(ibo, "name")));
        return ok("Logged in", arr(holder));
    }

    private Object loginProspect(Req r) {
        String login = r.p("email", "");
        JsonObject found = null;
        for (JsonObject p : list("prospects")) {
            if (login.equalsIgnoreCase(str(p, "email")) || login.equalsIgnoreCase(str(p, "username")) || login.equals(str(p, "cell"))) {
                found = p;
            }
        }
        if (found == null || !str(found, "pass").equals(r.p("password"))) {
            return fail("Invalid username or password", 412);
        }
        JsonObject stats = found.getAsJsonObject("stats");
        int logins = Integer.parseInt(str(found, "total_log_in").isEmpty() ? "0" : str(found, "total_log_in")) + 1;
        String now = String.valueOf(now());
        found.addProperty("total_log_in", String.valueOf(logins));
        found.addProperty("last_logged_on", now);
        stats.addProperty("total_log_in", String.valueOf(logins));
        stats.addProperty("last_logged_on", now);
        if (r.p("token") != null) {
            found.addProperty("device_id", r.p("token"));
        }
        JsonObject out = prospectOut(found);
        JsonObject info = new JsonObject();
        for (String field : new String[] {"pid", "first_name", "last_name", "email", "openfire_id", "language", "ibo_id", "role", "stats"}) {
            info.add(field, out.get(field));
        }
        issueTokens(str(found, "pid"), info);
        JsonObject holder = new JsonObject();
        holder.add("user_info", info);
        holder.add("config", db.get("config"));
        holder.add("ibo_business_profile", profiles().get(str(found, "ibo_id")));
        return ok("Logged in", arr(holder));
    }

    private Object rebuildToken(Req r) {
        String user = refreshTokens.remove(r.p("refresh_token", ""));
        if (user == null || !validClient(r.p("client_id"), r.p("client_secret"))) {
            return fail("Refresh token is invalid", -1);
        }
        accessTokens.values().removeIf(user::equals);
        return ok("Token rebuilt", obj("users", issueTokens(user, new JsonObject())));
    }

    private boolean validClient(String id, String secret) {
        for (JsonObject client : list("clients")) {
            if (str(client, "client_id").equals(id) && str(client, "client_secret").equals(secret)) {
                return true;
            }
        }
        return false;
    }

    private Object firebaseTokens(Req r, String openfireId) {
        String key = appKey("api_key_firebase_tokens");
        if (key != null && !key.equals(r.header("x-api-key"))) {
            return new Reply(403, "application/json", "{\"message\":\"Forbidden\"}");
        }
        boolean knownUser = false;
        for (JsonObject user : list("ibos")) {
            knownUser |= openfireId.equals(str(user, "openfire_id"));
        }
        for (JsonObject user : list("prospects")) {
            knownUser |= openfireId.equals(str(user, "openfire_id"));
        }
        if (!knownUser) {
            return new Reply(404, "application/json", "{\"message\":\"Unknown user " + openfireId + "\"}");
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("chatJwtToken", customToken(openfireId, "chat", r.p("marketCode")));
        tokens.addProperty("dashboardJWTToken", customToken(openfireId, "dashboard", r.p("marketCode")));
        tokens.addProperty("useReportJWTToken", customToken(openfireId, "analytics", r.p("marketCode")));
        return tokens;
    }

    /** A Firebase-style custom token: base64url(header).base64url(claims).base64url(HMAC-SHA256 signature). */
    private static String customToken(String uid, String database, String market) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        long iat = now();
        JsonObject claims = new JsonObject();
        claims.addProperty("database", database);
        if (market != null) {
            claims.addProperty("market", market);
        }
        JsonObject payload = new JsonObject();
        // Real Firebase custom tokens name the signing service account's e-mail as iss and sub and
        // carry an RS256 signature made with that account's private key. This stub uses a fixed
        // issuer and an HS256 signature over a fixed key, so Firebase Authentication would refuse
        // these tokens.
        payload.addProperty("iss", "backend-standin");
        payload.addProperty("sub", "backend-standin");
        payload.addProperty("aud", "https://identitytoolkit.googleapis.com/google.identity.identitytoolkit.v1.IdentityToolkit");
        payload.addProperty("iat", iat);
        payload.addProperty("exp", iat + 3600);
        payload.addProperty("uid", uid);
        payload.add("claims", claims);
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_SECRET, "HmacSHA256"));
            return unsigned + "." + b64.encodeToString(mac.doFinal(unsigned.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A value of the keys file the app downloads from S3 (bucket of the login config, object keys/app-keys.json, config s3KeysFileName). */
    private String appKey(String name) {
        S3StandIn.S3Object keys = s3.get(str(db.getAsJsonObject("config"), "s3_bucket"), "keys/app-keys.json");
        if (keys == null) {
            return null;
        }
        JsonObject json = JsonParser.parseString(new String(keys.data, StandardCharsets.UTF_8)).getAsJsonObject();
        return json.has(name) ? json.get(name).getAsString() : null;
    }

    // ---------------------------------------------------------------- version, feedback, chat push

    private Object versionPost(Req r) {
        if (!"dys".equals(r.p("app_name")) || !"android".equals(r.p("platform"))) {
            return fail("No application " + r.p("app_name") + " for " + r.p("platform"), 404);
        }
        return ok("Latest version", versionData());
    }

    private Object versionGet(Req r) {
        JsonObject reply = new JsonObject();
        boolean found = "dys".equals(r.p("name")) && "android".equals(r.p("platform"));
        reply.addProperty("success", found);
        reply.addProperty("message", found ? "Latest version" : "No application " + r.p("name") + " for " + r.p("platform"));
        reply.add("data", found ? obj("versioned_application", obj("versioned_application", versionData())) : JsonNull.INSTANCE);
        return reply;
    }

    private JsonObject versionData() {
        JsonObject data = db.getAsJsonObject("version").deepCopy();
        if (latestVersion != null) {
            data.addProperty("version", latestVersion);
        }
        return data;
    }

    private Object feedback(Req r, boolean mlm) {
        JsonObject entry = fields(r);
        if (entry.size() == 0) {
            return mlm ? fail("Feedback is empty", 422) : feedbackReply(false, "Feedback is empty", null);
        }
        entry.addProperty("ltdid", r.query.get("ltdid"));
        entry.addProperty("received", now());
        JsonArray all = db.getAsJsonArray("feedback");
        all.add(entry);
        String id = String.valueOf(all.size());
        return mlm ? ok("Thank you for your feedback", arr(new JsonPrimitive(id))) : feedbackReply(true, "Thank you for your feedback", id);
    }

    private static JsonObject feedbackReply(boolean success, String message, String id) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        reply.addProperty("data", id);
        return reply;
    }

    private Object chatPush(Req r) {
        String key = appKey("api_key_notification");
        if (key != null && !key.equals(r.header("x-api-key"))) {
            return new Reply(403, "application/json", "{\"message\":\"Forbidden\"}");
        }
        if (r.json == null || r.p("memberId") == null && r.p("member_id") == null) {
            return new Reply(400, "application/json", GSON.toJson(fail("A member id is required", 400)));
        }
        JsonObject entry = r.json.deepCopy();
        entry.addProperty("received", now());
        db.getAsJsonArray("notifications").add(entry);
        return ok("Notification sent", arr(new JsonPrimitive(r.p("memberId", r.p("member_id")))));
    }

    private Object record(String list, Req r, String message) {
        JsonObject entry = fields(r);
        entry.addProperty("received", now());
        entry.addProperty("path", String.join("/", r.segs));
        db.getAsJsonArray(list).add(entry);
        return ok(message, new JsonArray());
    }

    // ---------------------------------------------------------------- prospects

    private JsonArray prospectsOf(String iboId) {
        JsonArray out = new JsonArray();
        for (JsonObject p : list("prospects")) {
            if (str(p, "ibo_id").equals(iboId) || sharedWith(str(p, "pid"), iboId)) {
                out.add(prospectOut(p));
            }
        }
        return out;
    }

    private boolean sharedWith(String pid, String iboId) {
        for (JsonObject share : list("shares")) {
            if (str(share, "prospect_id").equals(pid) && str(share, "ibo_id").equals(iboId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject prospectOut(JsonObject p) {
        JsonObject out = p.deepCopy();
        JsonObject owner = ibo(str(p, "ibo_id"));
        if (owner != null) {
            out.addProperty("ibo_first_name", str(owner, "first_name"));
            out.addProperty("ibo_last_name", str(owner, "last_name"));
        }
        JsonArray sharedBy = new JsonArray();
        for (JsonObject share : list("shares")) {
            JsonObject by = ibo(str(share, "sharing_ibo"));
            if (str(share, "prospect_id").equals(str(p, "pid")) && by != null) {
                JsonObject shard = publicIbo(by);
                shard.addProperty("pid", str(p, "pid"));
                shard.addProperty("member_id", str(by, "name"));
                sharedBy.add(shard);
            }
        }
        out.getAsJsonObject("stats").add("shared_by_ibos", sharedBy);
        if (!out.has("reclaimed_gifts")) {
            out.add("reclaimed_gifts", new JsonArray());
        }
        return out;
    }

    private Object addProspect(Req r) {
        JsonObject values = fields(r);
        values.remove("version");
        JsonArray categories = new JsonArray();
        for (Iterator<Map.Entry<String, JsonElement>> it = values.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JsonElement> entry = it.next();
            if (entry.getKey().startsWith("amway_purchased_category")) {
                if (!entry.getValue().getAsString().isEmpty()) {
                    categories.add(entry.getValue());
                }
                it.remove();
            }
        }
        String pid = values.has("pid") ? values.get("pid").getAsString() : "";
        JsonObject p = pid.isEmpty() ? null : prospect(pid);
        if (!pid.isEmpty() && p == null) {
            return fail("No prospect " + pid, 404);
        }
        String iboId = values.has("ibo_id") ? values.get("ibo_id").getAsString() : p != null ? str(p, "ibo_id") : "";
        if (p == null && (ibo(iboId) == null || !values.has("first_name") || values.get("first_name").getAsString().isEmpty())) {
            return fail(ibo(iboId) == null ? "Unknown IBO " + iboId : "First name is required", 422);
        }
        String clash = clash(iboId, pid, values.has("email") ? values.get("email").getAsString() : "",
                values.has("cell") ? values.get("cell").getAsString() : "");
        if (clash != null) {
            return fail(clash, 409);
        }
        if (p == null) {
            p = newProspect(iboId);
        }
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (!entry.getKey().equals("pid")) {
                p.add(entry.getKey(), entry.getValue());
            }
        }
        if (values.has("role")) {
            p.addProperty("role", Integer.parseInt(values.get("role").getAsString()));
        }
        if (values.has("profile_picture_s3_url")) {
            p.add("picture", values.get("profile_picture_s3_url"));
        }
        if (categories.size() > 0 || values.has("amway_purchased")) {
            p.add("amway_purchased_category", categories);
        }
        p.getAsJsonObject("stats").addProperty("email", str(p, "email"));
        p.addProperty("changed", String.valueOf(now()));
        JsonObject data = obj("user_info", prospectOut(p));
        data.add("reclaimed_gifts", new JsonArray());
        return ok(pid.isEmpty() ? "Prospect added" : "Prospect updated", data);
    }

    /** A message when another prospect of the IBO already has this e-mail or cell number, else null. */
    private String clash(String iboId, String pid, String email, String cell) {
        for (JsonObject other : list("prospects")) {
            if (!str(other, "ibo_id").equals(iboId) || str(other, "pid").equals(pid)) {
                continue;
            }
            if (!email.isEmpty() && email.equalsIgnoreCase(str(other, "email"))) {
                return "A prospect with the e-mail " + email + " already exists";
            }
            if (!cell.isEmpty() && cell.equals(str(other, "cell"))) {
                return "A prospect with the cell number " + cell + " already exists";
            }
        }
        return null;
    }

    private JsonObject newProspect(String iboId) {
        int max = 500;
        for (JsonObject other : list("prospects")) {
            max = Math.max(max, Integer.parseInt(str(other, "pid")));
        }
        String pid = String.valueOf(max + 1);
        String created = String.valueOf(now());
        JsonObject p = new JsonObject();
        for (String field : new String[] {"first_name", "last_name", "email", "cell", "phone", "address", "city", "state", "zipcode",
                "country", "notes", "picture", "secondary_first_name", "secondary_last_name", "last_logged_on"}) {
            p.addProperty(field, "");
        }
        p.addProperty("pid", pid);
        p.add("amway_purchased_category", new JsonArray());
        p.addProperty("pass", String.valueOf(100000 + RANDOM.nextInt(900000)));
        p.addProperty("ibo_id", iboId);
        // the chat id the app builds for a prospect: the IBO's market prefix (its own id's start), the pid, then "P"
        String iboChatId = str(ibo(iboId), "openfire_id");
        p.addProperty("openfire_id", (iboChatId.substring(0, iboChatId.length() - iboId.length()) + pid + "P").toUpperCase());
        p.addProperty("status", "Active");
        p.addProperty("role", 0);
        p.addProperty("language", "en");
        p.addProperty("intro_video_watched", "0");
        p.addProperty("total_log_in", "0");
        p.addProperty("gift_sent_count", "0");
        p.addProperty("gift_played_count", "0");
        p.addProperty("created", created);
        JsonObject tabs = new JsonObject();
        tabs.addProperty("pid", pid);
        tabs.addProperty("discover", "0");
        tabs.addProperty("info_session", "0");
        tabs.addProperty("register", "0");
        JsonObject times = new JsonObject();
        for (String type : new String[] {"invitation", "discover", "info_session", "register"}) {
            times.addProperty(type, 0);
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("pid", pid);
        stats.addProperty("total_log_in", "0");
        stats.addProperty("last_logged_on", "");
        stats.addProperty("total_videos_watched", 0);
        stats.addProperty("intro_video_watched", 0);
        stats.add("tabs", tabs);
        stats.add("template_time", times);
        p.add("stats", stats);
        db.getAsJsonArray("prospects").add(p);
        return p;
    }

    private Object addMultipleProspects(Req r) {
        String iboId = r.p("ibo_id", "");
        if (ibo(iboId) == null) {
            return fail("Unknown IBO " + iboId, 422);
        }
        JsonArray added = new JsonArray();
        JsonArray failedEmail = new JsonArray();
        JsonArray failedCell = new JsonArray();
        JsonElement sent = JsonParser.parseString(r.p("prospects", "[]"));
        // the app sends the list wrapped as {"prospects":[...]}
        for (JsonElement element : sent.isJsonObject() ? sent.getAsJsonObject().getAsJsonArray("prospects") : sent.getAsJsonArray()) {
            JsonObject values = element.getAsJsonObject();
            String email = values.has("email") ? values.get("email").getAsString() : "";
            String cell = values.has("cell") ? values.get("cell").getAsString() : "";
            String clash = clash(iboId, "", email, cell);
            if (clash != null) {
                (clash.contains("e-mail") ? failedEmail : failedCell).add(clash.contains("e-mail") ? email : cell);
                continue;
            }
            JsonObject p = newProspect(iboId);
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                if (!entry.getKey().equals("pid") && !entry.getKey().equals("ibo_id")) {
                    p.add(entry.getKey(), entry.getValue());
                }
            }
            p.getAsJsonObject("stats").addProperty("email", str(p, "email"));
            added.add(prospectOut(p));
        }
        JsonObject data = new JsonObject();
        data.add("added_prospects", added);
        data.add("failed_prospects_email", failedEmail);
        data.add("failed_prospects_cell", failedCell);
        // the app reads key 1 as added, and key 0 or 1 with status false as clashing e-mails or cells
        return added.size() == 0 ? resp(false, "No prospect was added", 0, data) : resp(true, added.size() + " prospects added", 1, data);
    }

    private Object deleteProspect(Req r) {
        String pid = r.p("prospect_id", "");
        JsonObject p = prospect(pid);
        if (p == null) {
            return resp(false, "No prospect " + pid, 404, new JsonArray());
        }
        String caller = caller(r);
        if (caller != null && !caller.equals(pid) && !caller.equalsIgnoreCase(str(p, "ibo_id"))) {
            return resp(false, "Only the prospect or the prospect's IBO may delete the prospect", 403, new JsonArray());
        }
        db.getAsJsonArray("prospects").remove(p);
        removeWhere("shares", "prospect_id", pid);
        removeWhere("joined_sessions", "prospect_id", pid);
        accessTokens.values().removeIf(pid::equals);
        refreshTokens.values().removeIf(pid::equals);
        JsonObject entry = fields(r);
        entry.addProperty("received", now());
        db.getAsJsonArray("notifications").add(entry);
        return resp(true, "Prospect deleted", 200, new JsonArray());
    }

    private Object updateRole(Req r, String pid) {
        JsonObject p = prospect(pid);
        if (p == null) {
            return fail("No prospect " + pid, 404);
        }
        if (r.p("role") == null) {
            return fail("A role is required", 422);
        }
        p.addProperty("role", Integer.parseInt(r.p("role")));
        if (r.p("status") != null) {
            p.addProperty("status", r.p("status"));
        }
        p.addProperty("changed", String.valueOf(now()));
        JsonObject data = obj("user_info", prospectOut(p));
        data.add("reclaimed_gifts", new JsonArray());
        return ok("Role updated", data);
    }

    private Object prospectStatus(Req r) {
        String email = r.p("email", "");
        JsonObject entry = new JsonObject();
        entry.addProperty("email", email);
        entry.addProperty("status", "new");
        for (JsonObject p : list("prospects")) {
            if (email.equalsIgnoreCase(str(p, "email"))) {
                entry.addProperty("pid", str(p, "pid"));
                entry.addProperty("status", str(p, "status"));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.addProperty("message", "Prospect status");
        response.add("data", arr(entry));
        return obj("response", response);
    }

    private Object prospectTab(Req r, boolean set) {
        JsonObject p = prospect(r.p("prospect_id", ""));
        if (p == null) {
            return fail("No prospect " + r.p("prospect_id"), 404);
        }
        JsonObject tabs = p.getAsJsonObject("stats").getAsJsonObject("tabs");
        if (set) {
            String type = r.p("type", "");
            if (!tabs.has(type) || type.equals("pid")) {
                return fail("Unknown tab " + type, 422);
            }
            tabs.addProperty(type, r.p("status", "0"));
        }
        return ok(set ? "Tab updated" : "Tabs", tabs);
    }

    private Object introWatched(Req r) {
        JsonObject p = prospect(r.p("prospect_id", ""));
        if (p == null) {
            return fail("No prospect " + r.p("prospect_id"), 404);
        }
        p.addProperty("intro_video_watched", "1");
        JsonObject stats = p.getAsJsonObject("stats");
        stats.addProperty("intro_video_watched", 1);
        stats.addProperty("total_videos_watched", stats.get("total_videos_watched").getAsInt() + 1);
        return ok("Intro video watched", new JsonArray());
    }

    private Object timeRecord(Req r) {
        JsonObject p = prospect(r.p("prospect_id", ""));
        if (p == null) {
            return fail("No prospect " + r.p("prospect_id"), 404);
        }
        String time = r.p("time", String.valueOf(now()));
        p.getAsJsonObject("stats").getAsJsonObject("template_time").addProperty(r.p("tmp_type", "invitation"), Long.parseLong(time));
        p.addProperty("last_invitation_time", time);
        return ok("Time recorded", new JsonArray());
    }

    private Object language(Req r, boolean set) {
        JsonObject p = prospect(r.p("prospect_id", ""));
        if (p == null) {
            return fail("No prospect " + r.p("prospect_id"), 404);
        }
        if (set) {
            p.addProperty("language", r.p("language", "en"));
        }
        return ok("Language", arr(new JsonPrimitive(str(p, "language"))));
    }

    private Object pushSettings(Req r, boolean set) {
        String iboId = r.p("ibo_id", "");
        boolean known = ibo(iboId) != null;
        for (JsonObject p : list("prospects")) {
            // a prospect's Settings sends the name the prospect logged in with
            known |= iboId.equalsIgnoreCase(str(p, "email")) || iboId.equalsIgnoreCase(str(p, "username")) || iboId.equals(str(p, "cell"));
        }
        if (!known) {
            return fail("Unknown user " + iboId, 404);
        }
        JsonObject settings = db.getAsJsonObject("push_settings");
        if (set) {
            settings.addProperty(iboId, Integer.parseInt(r.p("status", "0")));
        }
        return ok(set ? "Settings updated" : "Settings", obj("status", new JsonPrimitive(settings.has(iboId) ? settings.get(iboId).getAsInt() : 0)));
    }

    // ---------------------------------------------------------------- IBOs, profiles, sharing

    private Object businessProfile(Req r, boolean manage) {
        String iboId = r.p("ibo_id", "");
        if (ibo(iboId) == null) {
            return fail("Unknown IBO " + iboId, 404);
        }
        JsonObject profile = profiles().has(iboId) ? profiles().getAsJsonObject(iboId) : null;
        if (manage) {
            if (profile == null) {
                profile = new JsonObject();
                profile.addProperty("id", String.valueOf(profiles().size() + 1));
                profile.addProperty("ibo_id", iboId);
                profile.addProperty("mail", str(ibo(iboId), "mail"));
                profiles().add(iboId, profile);
            }
            for (Map.Entry<String, JsonElement> entry : fields(r).entrySet()) {
                if (!entry.getKey().equals("ibo_id") && !entry.getKey().equals("version")) {
                    profile.add(entry.getKey(), entry.getValue());
                }
            }
            return ok("Profile saved", arr(profile));
        }
        return profile == null ? resp(false, "No business profile for " + iboId, 404, new JsonArray()) : ok("Profile", arr(profile));
    }

    private Object iboVideo(Req r) {
        String iboId = r.p("ibo_id", "");
        if (ibo(iboId) == null) {
            return fail("Unknown IBO " + iboId, 404);
        }
        String file = r.p("file_name", "");
        JsonObject profile = profiles().has(iboId) ? profiles().getAsJsonObject(iboId) : new JsonObject();
        String folder = str(db.getAsJsonObject("config"), "intro_video_source_folder");
        String bucket = str(db.getAsJsonObject("config"), "s3_bucket");
        // the backend's transcoding: the upload is served as <destination>/<ibo>/<file>
        String video = file.isEmpty() ? "" : iboId + "/" + file;
        S3StandIn.S3Object upload = s3.get(bucket, folder + "/" + file);
        if (upload != null) {
            s3.put(bucket, "transcoded_intro_videos/" + video, upload.data, upload.contentType);
        }
        profile.addProperty("video", video);
        profile.addProperty("intro_video_destination_url", file.isEmpty() ? "" : "transcoded_intro_videos");
        JsonObject data = new JsonObject();
        data.addProperty("video", video);
        data.addProperty("intro_video_destination_url", str(profile, "intro_video_destination_url"));
        JsonObject response = new JsonObject();
        response.addProperty("status", true);
        response.add("message", new JsonObject());
        response.add("data", data);
        return obj("response", response);
    }

    private Object parentIbos(Req r) {
        JsonObject p = prospect(r.p("prospect_id", ""));
        if (p == null) {
            return fail("No prospect " + r.p("prospect_id"), 404);
        }
        JsonArray ibos = new JsonArray();
        JsonObject owner = ibo(str(p, "ibo_id"));
        ibos.add(memberIbo(owner));
        for (JsonObject share : list("shares")) {
            if (str(share, "prospect_id").equals(str(p, "pid"))) {
                ibos.add(memberIbo(ibo(str(share, "ibo_id"))));
            }
        }
        JsonObject data = new JsonObject();
        data.add("member_id", ibos);
        data.add("ibos", ibos);
        JsonObject ownerInfo = memberIbo(owner);
        ownerInfo.remove("member_id");
        data.add("owner", arr(ownerInfo));
        return ok("IBOs", data);
    }

    private Object chatBuddies(Req r) {
        String iboId = r.p("ibo_id", "");
        JsonObject me = ibo(iboId);
        if (me == null) {
            return fail("Unknown IBO " + iboId, 404);
        }
        JsonArray prospects = new JsonArray();
        for (JsonElement element : prospectsOf(iboId)) {
            JsonObject p = element.getAsJsonObject();
            JsonObject buddy = new JsonObject();
            for (String field : new String[] {"pid", "first_name", "last_name", "openfire_id", "ibo_id"}) {
                buddy.addProperty(field, str(p, field));
            }
            buddy.addProperty("type", "prospect");
            prospects.add(buddy);
        }
        JsonArray members = new JsonArray();
        for (JsonObject other : list("ibos")) {
            if (related(me, other)) {
                JsonObject buddy = publicIbo(other);
                buddy.addProperty("type", "ibo");
                members.add(buddy);
            }
        }
        JsonObject data = new JsonObject();
        data.add("prospect", prospects);
        data.add("member_id", members);
        JsonObject ownerInfo = memberIbo(me);
        ownerInfo.remove("member_id");
        data.add("owner", arr(ownerInfo));
        return ok("Chat buddies", data);
    }

    /** Two different IBOs in one line of sponsorship (either is the upline of the other). */
    private boolean related(JsonObject a, JsonObject b) {
        return a != b && (inUpline(a, str(b, "name")) || inUpline(b, str(a, "name")));
    }

    private boolean inUpline(JsonObject ibo, String name) {
        for (JsonObject up = ibo(str(ibo, "upline")); up != null; up = ibo(str(up, "upline"))) {
            if (str(up, "name").equals(name)) {
                return true;
            }
        }
        return false;
    }

    private Object authenticateMembers(Req r) {
        JsonObject me = ibo(r.p("username", ""));
        if (me == null || !str(me, "pass").equals(r.p("pass"))) {
            return fail("Invalid username or password", 412);
        }
        JsonArray data = new JsonArray();
        for (String id : r.p("member_ids", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject member = ibo(id.trim());
            JsonObject entry = new JsonObject();
            entry.addProperty("member_id", id.trim());
            entry.addProperty("first_name", member == null ? "" : str(member, "first_name"));
            entry.addProperty("last_name", member == null ? "" : str(member, "last_name"));
            entry.addProperty("exists", member == null ? 0 : 1);
            entry.addProperty("is_upline", member != null && related(me, member) ? 1 : 0);
            entry.addProperty("b_profile", member != null && profiles().has(str(member, "name")) ? 1 : 0);
            data.add(entry);
        }
        return ok("Members", data);
    }

    private Object shareProspects(Req r) {
        String sharing = r.p("sharing_ibo", "");
        if (ibo(sharing) == null) {
            return fail("Unknown IBO " + sharing, 404);
        }
        List<String> ibos = split(r.p("ibo_ids", ""));
        List<String> pids = split(r.p("prospect_ids", ""));
        for (String iboId : ibos) {
            if (ibo(iboId) == null || iboId.equals(sharing)) {
                return fail("Cannot share with " + iboId, 422);
            }
        }
        for (String pid : pids) {
            if (prospect(pid) == null) {
                return fail("No prospect " + pid, 404);
            }
        }
        if (ibos.isEmpty() || pids.isEmpty()) {
            return fail("Prospects and IBOs are required", 422);
        }
        for (String pid : pids) {
            for (String iboId : ibos) {
                if (!sharedWith(pid, iboId)) {
                    JsonObject share = new JsonObject();
                    share.addProperty("prospect_id", pid);
                    share.addProperty("ibo_id", iboId);
                    share.addProperty("sharing_ibo", sharing);
                    share.addProperty("shared_date", String.valueOf(now()));
                    db.getAsJsonArray("shares").add(share);
                }
            }
        }
        return ok("Prospects shared", new JsonArray());
    }

    private Object sharedIbos(String iboId) {
        JsonArray data = new JsonArray();
        List<String> seen = new ArrayList<>();
        String last = null;
        for (JsonObject share : list("shares")) {
            if (str(share, "sharing_ibo").equals(iboId)) {
                last = str(share, "ibo_id");
                if (!seen.contains(last)) {
                    seen.add(last);
                }
            }
        }
        for (String id : seen) {
            JsonObject entry = new JsonObject();
            entry.addProperty("ibo_name", fullName(ibo(id)));
            entry.addProperty("ibo_id", id);
            entry.addProperty("is_last_time_shared", id.equals(last));
            data.add(entry);
        }
        return ok("Shared IBOs", data);
    }

    private Object sharedProspects(String iboId) {
        JsonArray data = new JsonArray();
        for (JsonObject share : list("shares")) {
            if (str(share, "sharing_ibo").equals(iboId) && !data.contains(share.get("prospect_id"))) {
                data.add(share.get("prospect_id"));
            }
        }
        return ok("Shared prospects", data);
    }

    private Object sharedReport(String iboId, String onlyPid) {
        Map<String, JsonObject> byProspect = new LinkedHashMap<>();
        for (JsonObject share : list("shares")) {
            String pid = str(share, "prospect_id");
            if (!str(share, "sharing_ibo").equals(iboId) || onlyPid != null && !onlyPid.equals(pid)) {
                continue;
            }
            JsonObject row = byProspect.computeIfAbsent(pid, k -> {
                JsonObject created = new JsonObject();
                created.addProperty("prospect_name", fullName(prospect(k)));
                created.addProperty("prospect_id", k);
                created.add("ibo_list", new JsonArray());
                return created;
            });
            JsonObject sharedIbo = new JsonObject();
            sharedIbo.addProperty("ibo_name", fullName(ibo(str(share, "ibo_id"))));
            sharedIbo.addProperty("ibo_id", str(share, "ibo_id"));
            sharedIbo.addProperty("shared_date", str(share, "shared_date"));
            row.getAsJsonArray("ibo_list").add(sharedIbo);
        }
        JsonArray data = new JsonArray();
        byProspect.values().forEach(data::add);
        return ok("Shared prospects report", data);
    }

    private Object deleteSharedIbo(String iboId, String sharedIboId) {
        boolean removed = false;
        for (Iterator<JsonElement> it = db.getAsJsonArray("shares").iterator(); it.hasNext(); ) {
            JsonObject share = it.next().getAsJsonObject();
            if (str(share, "sharing_ibo").equals(iboId) && str(share, "ibo_id").equals(sharedIboId)) {
                it.remove();
                removed = true;
            }
        }
        return removed ? resp(true, "Shared IBO removed", 200, null) : fail("Nothing shared with " + sharedIboId, 404);
    }

    // ---------------------------------------------------------------- discover, stories, recommendations

    private Object discoverSettings(Req r, boolean set) {
        JsonObject discover = db.getAsJsonObject("discover");
        String key = r.p("ibo_id", "") + "|" + r.p("prospect_id", "");
        JsonObject saved = db.getAsJsonObject("discover_settings");
        if (set) {
            JsonObject current = new JsonObject();
            current.addProperty("disply_mode", r.p("display_mode", "1"));
            current.addProperty("pqv_video_id", r.p("pqv_video_id", ""));
            saved.add(key, current);
            return ok("Settings saved", current);
        }
        JsonObject data = new JsonObject();
        data.add("pqv_videos", discover.get("pqv_videos"));
        // the IBO's settings for all prospects are those saved without a prospect
        String global = r.p("ibo_id", "") + "|";
        JsonElement globalSettings = saved.has(global) ? saved.get(global) : discover.get("global_settings");
        data.add("global_settings", globalSettings);
        data.add("current_prospect_settings", saved.has(key) ? saved.get(key) : globalSettings);
        return ok("Discover settings", data);
    }

    private Object successStories(Req r, boolean set) {
        String key = r.p("ibo_id", "") + "|" + r.p("prospect_id", "");
        JsonObject selections = db.getAsJsonObject("story_selections");
        if (set) {
            selections.add(key, GSON.toJsonTree(split(r.p("success_stories_ids", ""))));
            return ok("Success stories saved", new JsonArray());
        }
        JsonArray data = new JsonArray();
        for (JsonObject story : list("success_stories")) {
            JsonObject out = story.deepCopy();
            boolean selected = !selections.has(key) || selections.getAsJsonArray(key).contains(story.get("tab_id"));
            out.addProperty("selected", selected ? "1" : "0");
            data.add(out);
        }
        return ok("Success stories", data);
    }

    private Object sendRecommendation(Req r) {
        if (prospect(r.p("prospect_id", "")) == null || ibo(r.p("ibo_id", "")) == null) {
            return fail("Unknown prospect or IBO", 404);
        }
        boolean exists = false;
        for (JsonObject rec : list("recommendations")) {
            exists |= str(rec, "rec_id").equals(r.p("recommendation_id"));
        }
        if (!exists) {
            return fail("No recommendation " + r.p("recommendation_id"), 404);
        }
        return record("sent_recommendations", r, "Recommendation sent");
    }

    private Object recommendations(Req r) {
        String pid = r.p("prospect_id", "");
        boolean received = "1".equals(r.p("is_received"));
        JsonArray recs = new JsonArray();
        for (JsonObject rec : list("recommendations")) {
            boolean sent = false;
            for (JsonObject s : list("sent_recommendations")) {
                sent |= str(s, "prospect_id").equals(pid) && str(s, "recommendation_id").equals(str(rec, "rec_id"));
            }
            if (!received || sent) {
                JsonObject out = rec.deepCopy();
                out.addProperty("is_sent", sent);
                out.addProperty("thumbnail_url", s3Address(str(rec, "thumbnail_url")));
                recs.add(out);
            }
        }
        JsonObject data = new JsonObject();
        data.add("recommendations", recs);
        data.add("received_gifts", giftsFor(pid, null));
        data.add("discover", db.getAsJsonObject("discover").getAsJsonObject("details").get("1"));
        return ok("Recommendations", data);
    }

    // ---------------------------------------------------------------- info sessions

    private JsonArray sessions(Req r, String op) {
        List<String> joined = new ArrayList<>();
        for (JsonObject j : list("joined_sessions")) {
            if (str(j, "prospect_id").equals(r.p("prospect_id"))) {
                joined.add(str(j, "event_id"));
            }
        }
        List<String> ids = split(r.p("session_ids", ""));
        JsonArray out = new JsonArray();
        for (JsonObject session : list("info_sessions")) {
            boolean keep;
            switch (op) {
                case "get-zip-based-events":
                    keep = str(session, "zip").equals(r.p("zip_code", "").trim());
                    break;
                case "get-city-and-state-sessions":
                    keep = str(session, "city").equalsIgnoreCase(r.p("city", "").trim())
                            && (str(session, "state").equalsIgnoreCase(r.p("state", "").trim()) || str(session, "state_code").equalsIgnoreCase(r.p("state", "").trim()));
                    break;
                case "get-sessions-for-host":
                    keep = str(session, "host_member_id").equals(r.p("member_id"));
                    break;
                case "get-speaker-info-session":
                    keep = session.getAsJsonArray("speaker_ids").contains(new JsonPrimitive(r.p("member_id", "")));
                    break;
                case "get-joined-sessions":
                    keep = joined.contains(str(session, "nid"));
                    break;
                case "get-sessions-with-ids":
                    keep = ids.contains(str(session, "nid"));
                    break;
                default:
                    keep = Long.parseLong(str(session, "end_date")) >= now();
            }
            if (keep) {
                out.add(sessionOut(session));
            }
        }
        return out;
    }

    private JsonObject sessionOut(JsonObject session) {
        JsonObject out = session.deepCopy();
        out.remove("speaker_ids");
        out.add("event_speakers", speakersOf(session));
        return out;
    }

    private JsonArray speakersOf(JsonObject session) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement memberId : session.getAsJsonArray("speaker_ids")) {
            for (JsonObject speaker : list("speakers")) {
                if (str(speaker, "member_id").equals(memberId.getAsString())) {
                    JsonObject entry = speaker.deepCopy();
                    entry.addProperty("id", id++);
                    entry.addProperty("eid", str(session, "nid"));
                    entry.addProperty("start_date", str(session, "start_date"));
                    out.add(entry);
                }
            }
        }
        return out;
    }

    private JsonArray hosts() {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject session : list("info_sessions")) {
            String host = str(session, "host_member_id");
            if (!seen.contains(host)) {
                seen.add(host);
                JsonObject entry = new JsonObject();
                entry.addProperty("host_member_id", host);
                entry.addProperty("member_id", host);
                entry.addProperty("host_first_name", str(session, "host_first_name"));
                entry.addProperty("host_last_name", str(session, "host_last_name"));
                entry.addProperty("first_name", str(session, "host_first_name"));
                entry.addProperty("last_name", str(session, "host_last_name"));
                entry.addProperty("eventId", str(session, "nid"));
                out.add(entry);
            }
        }
        return out;
    }

    private Object eventDetail(String eventId) {
        for (JsonObject session : list("info_sessions")) {
            if (str(session, "nid").equals(eventId)) {
                JsonObject data = new JsonObject();
                JsonObject detail = session.deepCopy();
                detail.remove("speaker_ids");
                data.add("event_detail", detail);
                data.add("event_speakers", speakersOf(session));
                return ok("Event detail", data);
            }
        }
        return fail("No session " + eventId, 404);
    }

    // ---------------------------------------------------------------- prospects' QR codes

    /** The prospect's QR code (its id) in the QR-code bucket, made when first asked for; returns its key. */
    private String qrCode(String pid) {
        String key = "upload/qrcodes/prospects-qrcodes/" + pid + ".png";
        if (s3.get("ltd-qr-codes", key) == null) {
            try {
                BitMatrix code = new QRCodeWriter().encode(pid, BarcodeFormat.QR_CODE, 200, 200);
                BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < code.getWidth(); x++) {
                    for (int y = 0; y < code.getHeight(); y++) {
                        image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                s3.put("ltd-qr-codes", key, png.toByteArray(), "image/png");
            } catch (WriterException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return key;
    }

    // ---------------------------------------------------------------- link shortener

    /** The shortener's create.php: a short link under /s/ that leads to the long one; a link that is not http(s) is refused. */
    private Object shortenLink(Req r) {
        String url = r.p("url", "");
        if (!url.matches("(?i)https?://\\S+")) {
            JsonObject error = obj("errorcode", 1);
            error.addProperty("errormessage", "Please enter a valid URL to shorten.");
            return error;
        }
        JsonObject links = db.getAsJsonObject("short_links");
        String code = Integer.toString(links.size() + 1, 36);
        links.addProperty(code, url);
        return obj("shorturl", baseUrl() + "s/" + code);
    }

    private Object joinSession(Req r) {
        String pid = r.p("prospect_id", "");
        String eventId = r.p("event_id", "");
        Object detail = eventDetail(eventId);
        if (prospect(pid) == null) {
            return fail("No prospect " + pid, 404);
        }
        boolean already = false;
        for (JsonObject j : list("joined_sessions")) {
            already |= str(j, "prospect_id").equals(pid) && str(j, "event_id").equals(eventId);
        }
        if (!already && ((JsonObject) detail).getAsJsonObject("response").get("status").getAsBoolean()) {
            JsonObject joined = new JsonObject();
            joined.addProperty("id", String.valueOf(db.getAsJsonArray("joined_sessions").size() + 1));
            joined.addProperty("prospect_id", pid);
            joined.addProperty("event_id", eventId);
            joined.addProperty("joined_time", String.valueOf(now()));
            db.getAsJsonArray("joined_sessions").add(joined);
        }
        return detail;
    }

    // ---------------------------------------------------------------- templates

    private Object template(Req r, String kind, boolean manage) {
        String iboId = r.p("ibo_id", "");
        String type = r.p("type", "");
        String key = kind + "|" + iboId + "|" + type;
        JsonObject custom = db.getAsJsonObject("custom_templates");
        if (ibo(iboId) == null) {
            return fail("Unknown IBO " + iboId, 404);
        }
        if (manage) {
            JsonObject template = custom.has(key) ? custom.getAsJsonObject(key) : new JsonObject();
            template.addProperty("id", custom.has(key) ? str(template, "id") : String.valueOf(custom.size() + 1));
            template.addProperty("ibo_id", iboId);
            template.addProperty("type", type);
            template.addProperty("subject", r.p("subject", ""));
            template.addProperty("message", r.p("message", ""));
            template.addProperty("language", "en");
            template.addProperty("created", template.has("created") ? str(template, "created") : String.valueOf(now()));
            template.addProperty("changed", String.valueOf(now()));
            custom.add(key, template);
            return ok("Template saved", new JsonArray());
        }
        JsonObject template;
        if (custom.has(key)) {
            template = custom.getAsJsonObject(key);
        } else {
            JsonObject defaults = db.getAsJsonObject("templates").getAsJsonObject(kind);
            template = defaults.has(type) ? defaults.getAsJsonObject(type).deepCopy() : obj("subject", "");
            if (!template.has("message")) {
                template.addProperty("message", "");
            }
            template.addProperty("id", "0");
            template.addProperty("ibo_id", iboId);
            template.addProperty("type", type);
            template.addProperty("language", "en");
        }
        return ok("Template", arr(obj("template", template)));
    }

    // ---------------------------------------------------------------- gifts and courses

    private JsonObject catalogueItem(String sku) {
        for (JsonObject gift : list("gifts")) {
            if (str(gift, "Sku").equals(sku)) {
                return gift;
            }
        }
        return null;
    }

    private int quantity(JsonObject gift, String iboId) {
        JsonObject quantities = gift.getAsJsonObject("quantity");
        return quantities.has(iboId) ? quantities.get(iboId).getAsInt() : 0;
    }

    private JsonObject stockOut(JsonObject gift, String iboId) {
        JsonObject out = new JsonObject();
        out.addProperty("sku", str(gift, "Sku"));
        out.addProperty("productName", str(gift, "ProductName"));
        out.addProperty("productType", str(gift, "ProductType"));
        out.addProperty("description", str(gift, "Description"));
        out.addProperty("imageURL", s3Address(str(gift, "ImageURL")));
        out.addProperty("releaseDate", str(gift, "ReleaseDate"));
        out.add("unlimitedSharing", gift.get("UnlimitedSharing"));
        out.addProperty("quantity", quantity(gift, iboId));
        String gifted = "";
        for (JsonObject sent : list("sent_gifts")) {
            if (str(sent, "sku_id").equals(str(gift, "Sku")) && str(sent, "sender_id").equals(iboId)) {
                gifted = str(sent, "sent_date");
            }
        }
        out.addProperty("giftedDate", gifted);
        return out;
    }

    private Object giftQuantities(Req r) {
        String iboId = r.p("member_id", "");
        String type = "1".equals(r.p("is_video")) ? "GiftProsVideo" : "GiftProsMP3";
        JsonArray values = new JsonArray();
        for (JsonObject gift : list("gifts")) {
            if (str(gift, "ProductType").equals(type)) {
                values.add(stockOut(gift, iboId));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("__type", "GiftQuantityResult");
        d.addProperty("messages", "");
        d.add("responseCode", new JsonObject());
        d.add("returnValue", values);
        d.addProperty("returnValueCount", values.size());
        return topLevel(ibo(iboId) != null, ibo(iboId) != null ? "Gifts" : "Unknown IBO " + iboId, obj("d", d));
    }

    /** Gifts received by a prospect, or given by an IBO; type "GiftProsMP3"/"GiftProsVideo" or null for both. */
    private JsonObject giftsFor(String memberId, String type) {
        boolean isIbo = ibo(memberId) != null;
        JsonArray gifts = new JsonArray();
        for (JsonObject sent : list("sent_gifts")) {
            JsonObject gift = catalogueItem(str(sent, "sku_id"));
            if (gift == null || !(isIbo ? str(sent, "sender_id") : str(sent, "receiver_id")).equals(memberId)
                    || type != null && !type.equals(str(gift, "ProductType"))) {
                continue;
            }
            JsonObject out = new JsonObject();
            out.addProperty("giftID", str(sent, "sku_id") + "-" + str(sent, "receiver_id"));
            out.addProperty("sku", str(gift, "Sku"));
            out.addProperty("productName", str(gift, "ProductName"));
            out.addProperty("productType", str(gift, "ProductType"));
            out.addProperty("thumbnail_url", s3Address(str(gift, "ImageURL")));
            out.addProperty("description", str(gift, "Description"));
            for (String field : new String[] {"media_bucket_name", "media_file_name", "media_url_postfix", "media_url_prefix"}) {
                out.add(field, gift.get(field));
            }
            out.add("sender", member(str(sent, "sender_id")));
            out.add("receiver", member(str(sent, "receiver_id")));
            out.add("is_played", sent.get("is_played"));
            out.add("sent_date", sent.get("sent_date"));
            out.addProperty("created", str(sent, "sent_date"));
            out.add("attributes", obj("attributes_1_name", str(gift, "ProductType")));
            out.add("productLists", obj("list1_name", str(gift, "ProductName")));
            gifts.add(out);
        }
        JsonObject data = new JsonObject();
        data.add(isIbo ? "sender" : "receiver", member(memberId));
        data.add("gifts", gifts);
        return data;
    }

    private JsonObject member(String id) {
        JsonObject ibo = ibo(id);
        JsonObject p = ibo == null ? prospect(id) : null;
        JsonObject out = new JsonObject();
        out.addProperty("member_id", id);
        out.addProperty("first_name", ibo != null ? str(ibo, "first_name") : p != null ? str(p, "first_name") : "");
        out.addProperty("last_name", ibo != null ? str(ibo, "last_name") : p != null ? str(p, "last_name") : "");
        return out;
    }

    private Object receivedGifts(Req r) {
        String memberId = r.p("member_id", "");
        if (ibo(memberId) == null && prospect(memberId) == null) {
            return topLevel(false, "Unknown member " + memberId, null);
        }
        return topLevel(true, "Gifts", giftsFor(memberId, "1".equals(r.p("is_video")) ? "GiftProsVideo" : "GiftProsMP3"));
    }

    private Object remainingQuantity(Req r) {
        String iboId = r.p("member_id", r.p("memberId", ""));
        String skus = r.p("sku_ids", r.p("skuIds", "[]"));
        JsonArray data = new JsonArray();
        for (String sku : skus.startsWith("[") ? GSON.fromJson(skus, String[].class) : skus.split(",")) {
            JsonObject gift = catalogueItem(sku.trim());
            if (gift != null) {
                data.add(stockOut(gift, iboId));
            }
        }
        if (ibo(iboId) == null || data.size() == 0) {
            return topLevel(false, ibo(iboId) == null ? "Unknown IBO " + iboId : "No such gifts", new JsonArray());
        }
        return topLevel(true, "Remaining quantity", data);
    }

    private Object sendGifts(Req r, String iboId, String pid, boolean resend) {
        JsonObject p = prospect(pid);
        if (ibo(iboId) == null || p == null) {
            return fail("Unknown IBO or prospect", 404);
        }
        List<JsonObject> gifts = new ArrayList<>();
        for (int i = 0; r.p("gifts[" + i + "][sku_id]") != null; i++) {
            JsonObject gift = catalogueItem(r.p("gifts[" + i + "][sku_id]"));
            if (gift == null) {
                return fail("No gift " + r.p("gifts[" + i + "][sku_id]"), 404);
            }
            gifts.add(gift);
        }
        if (gifts.isEmpty()) {
            return fail("No gifts to send", 422);
        }
        for (JsonObject gift : gifts) {
            JsonObject previous = sentGift(iboId, pid, str(gift, "Sku"));
            if (resend && previous == null) {
                return fail(str(gift, "ProductName") + " was never sent to this prospect", 422);
            }
            if (!resend && gift.get("UnlimitedSharing").getAsInt() != 1 && quantity(gift, iboId) < 1) {
                return fail(str(gift, "ProductName") + " is not available", 410);
            }
        }
        for (JsonObject gift : gifts) {
            JsonObject sent = sentGift(iboId, pid, str(gift, "Sku"));
            if (!resend && gift.get("UnlimitedSharing").getAsInt() != 1) {
                gift.getAsJsonObject("quantity").addProperty(iboId, quantity(gift, iboId) - 1);
            }
            if (sent == null) {
                sent = new JsonObject();
                sent.addProperty("sku_id", str(gift, "Sku"));
                sent.addProperty("sender_id", iboId);
                sent.addProperty("receiver_id", pid);
                db.getAsJsonArray("sent_gifts").add(sent);
                p.addProperty("gift_sent_count", String.valueOf(Integer.parseInt(str(p, "gift_sent_count")) + 1));
            }
            sent.addProperty("sent_date", now());
            sent.addProperty("is_played", false);
        }
        return ok(resend ? "Gifts sent again" : "Gifts sent", obj("sms", new JsonArray()));
    }

    private JsonObject sentGift(String iboId, String pid, String sku) {
        for (JsonObject sent : list("sent_gifts")) {
            if (str(sent, "sender_id").equals(iboId) && str(sent, "receiver_id").equals(pid) && str(sent, "sku_id").equals(sku)) {
                return sent;
            }
        }
        return null;
    }

    private Object giftPlayed(Req r) {
        String pid = r.p("prospect_id", "");
        for (JsonObject sent : list("sent_gifts")) {
            if (str(sent, "receiver_id").equals(pid) && str(sent, "sku_id").equals(r.p("sku_id"))) {
                if (!sent.get("is_played").getAsBoolean()) {
                    JsonObject p = prospect(pid);
                    p.addProperty("gift_played_count", String.valueOf(Integer.parseInt(str(p, "gift_played_count")) + 1));
                }
                sent.addProperty("is_played", true);
                JsonObject reply = resp(true, "Gift marked as played", 200, new JsonArray());
                reply.addProperty("status", true);
                reply.addProperty("message", "Gift marked as played");
                return reply;
            }
        }
        JsonObject reply = fail("No such gift for " + pid, 404);
        reply.addProperty("status", false);
        reply.addProperty("message", "No such gift for " + pid);
        return reply;
    }

    private Object courses(Req r, String action, String id) {
        JsonArray out = new JsonArray();
        switch (action) {
            case "forProspectPurchased":
            case "giftedToProspect":
                for (JsonObject course : list("courses")) {
                    if (action.startsWith("for") && course.getAsJsonArray("owners").contains(new JsonPrimitive(id))) {
                        out.add(courseOut(course, false));
                    }
                    for (JsonObject gift : list("course_gifts")) {
                        if (action.startsWith("gifted") && str(gift, "prospect_id").equals(id) && str(gift, "sku_id").equals(str(course, "sku_id"))) {
                            JsonObject c = courseOut(course, false);
                            c.add("sender", member(str(gift, "ibo_id")));
                            c.addProperty("acquired_by", "gift");
                            out.add(c);
                        }
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("pageNo", Integer.parseInt(r.p("offset", "1")));
                page.addProperty("totalPages", 1);
                page.add("courses", out);
                return ok("Courses", page);
            case "detailWithMedia":
            case "detailWithoutMedia":
                for (JsonObject course : list("courses")) {
                    if (str(course, "sku_id").equals(id) || str(course, "nid").equals(id)) {
                        return ok("Course detail", courseOut(course, action.equals("detailWithMedia")));
                    }
                }
                return fail("No course " + id, 404);
            default:
                return fail("No such course service " + action, 404);
        }
    }

    private JsonObject courseOut(JsonObject course, boolean withMedia) {
        JsonObject out = course.deepCopy();
        out.remove("owners");
        if (!withMedia) {
            for (JsonElement step : out.getAsJsonArray("steps")) {
                step.getAsJsonObject().getAsJsonArray("media_data").forEach(m -> m.getAsJsonObject().remove("media"));
            }
        }
        return out;
    }

    private Object sendCourse(Req r) {
        String iboId = r.p("ibo_id", "");
        String pid = r.p("prospect_id", "");
        if (ibo(iboId) == null || prospect(pid) == null) {
            return fail("Unknown IBO or prospect", 404);
        }
        for (JsonObject course : list("courses")) {
            if (str(course, "sku_id").equals(r.p("sku_id")) && course.getAsJsonArray("owners").contains(new JsonPrimitive(iboId))) {
                if (!course.get("is_unlimited").getAsBoolean() && course.get("quantity").getAsInt() < 1) {
                    return fail(str(course, "title") + " is not available", 410);
                }
                if (!course.get("is_unlimited").getAsBoolean()) {
                    course.addProperty("quantity", course.get("quantity").getAsInt() - 1);
                }
                JsonObject gift = fields(r);
                gift.addProperty("sent_date", now());
                db.getAsJsonArray("course_gifts").add(gift);
                return ok("Course sent", new JsonArray());
            }
        }
        return fail("No course " + r.p("sku_id") + " for " + iboId, 404);
    }

    // ---------------------------------------------------------------- event tickets (kept as S3 objects)

    private String ticketKey(String folder, String pid) {
        return str(db, "events_folder") + "/tix/" + folder + "/" + pid + ".json";
    }

    private Object assignTicket(Req r, String iboId) {
        String pid = r.p("prospectId", "");
        JsonObject event = db.getAsJsonObject("event_tickets").getAsJsonObject(r.p("eventId", ""));
        if (event == null || ibo(iboId) == null || prospect(pid) == null) {
            return fail("Unknown event, IBO or prospect", 404);
        }
        String key = ticketKey(str(event, "FolderName"), pid);
        JsonObject available = event.getAsJsonObject("tickets_available");
        int left = available.has(iboId) ? available.get(iboId).getAsInt() : 0;
        if (s3.get(str(db, "events_bucket"), key) != null) {
            return fail("A ticket is already assigned to this prospect", 409);
        }
        if (left < 1) {
            return fail("No tickets available", 410);
        }
        String passcode = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject ticket = new JsonObject();
        ticket.add("ProductName", event.get("ProductName"));
        ticket.add("Sku", event.get("Sku"));
        ticket.addProperty("passcode", passcode);
        ticket.add("EventLocation", event.get("EventLocation"));
        s3.put(str(db, "events_bucket"), key, ticket.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        available.addProperty(iboId, left - 1);
        JsonObject data = new JsonObject();
        data.addProperty("passcode", passcode);
        data.addProperty("tickets_available", left - 1);
        return ok("Ticket assigned", data);
    }

    private Object unassignTicket(Req r, String iboId) {
        String pid = r.p("prospectId", "");
        JsonObject event = db.getAsJsonObject("event_tickets").getAsJsonObject(r.p("eventId", ""));
        if (event == null || ibo(iboId) == null) {
            return fail("Unknown event or IBO", 404);
        }
        String key = ticketKey(r.p("eventFolder", str(event, "FolderName")), pid);
        S3StandIn.S3Object ticket = s3.get(str(db, "events_bucket"), key);
        if (ticket == null) {
            return fail("No ticket is assigned to this prospect", 404);
        }
        JsonObject json = JsonParser.parseString(new String(ticket.data, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!str(json, "passcode").equals(r.p("passCode"))) {
            return fail("The passcode does not match", 422);
        }
        s3.delete(str(db, "events_bucket"), key);
        JsonObject available = event.getAsJsonObject("tickets_available");
        int left = (available.has(iboId) ? available.get(iboId).getAsInt() : 0) + 1;
        available.addProperty(iboId, left);
        JsonObject data = new JsonObject();
        data.addProperty("passcode", "");
        data.addProperty("tickets_available", left);
        return ok("Ticket unassigned", data);
    }

    private Object scanTicket(Req r, String eventId) {
        JsonObject event = db.getAsJsonObject("event_tickets").getAsJsonObject(eventId);
        String folder = r.p("eventFolderName", event == null ? "" : str(event, "FolderName"));
        String key = ticketKey(folder, r.p("pid", ""));
        S3StandIn.S3Object ticket = s3.get(str(db, "events_bucket"), key);
        if (ticket == null) {
            return fail("No ticket for this prospect", 404);
        }
        JsonObject json = JsonParser.parseString(new String(ticket.data, StandardCharsets.UTF_8)).getAsJsonObject();
        json.addProperty("EventLocation", r.p("scannedLocation", ""));
        s3.put(str(db, "events_bucket"), key, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        return resp(true, "Location saved", 200, null);
    }

    // ---------------------------------------------------------------- store helpers

    private JsonObject profiles() {
        return db.getAsJsonObject("ibo_business_profiles");
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private void removeWhere(String name, String field, String value) {
        for (Iterator<JsonElement> it = db.getAsJsonArray(name).iterator(); it.hasNext(); ) {
            if (str(it.next().getAsJsonObject(), field).equals(value)) {
                it.remove();
            }
        }
    }

    private JsonObject ibo(String id) {
        for (JsonObject ibo : list("ibos")) {
            if (id != null && (id.equalsIgnoreCase(str(ibo, "name")) || id.equalsIgnoreCase(str(ibo, "mail")))) {
                return ibo;
            }
        }
        return null;
    }

    private JsonObject prospect(String pid) {
        for (JsonObject p : list("prospects")) {
            if (str(p, "pid").equals(pid)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject publicIbo(JsonObject ibo) {
        JsonObject out = new JsonObject();
        out.addProperty("ibo_id", str(ibo, "name"));
        for (String field : new String[] {"name", "first_name", "last_name", "openfire_id", "mail"}) {
            out.addProperty(field, str(ibo, field));
        }
        return out;
    }

    /** An IBO as the app's IBO model reads it. */
    private static JsonObject memberIbo(JsonObject ibo) {
        JsonObject out = new JsonObject();
        out.addProperty("member_id", str(ibo, "name"));
        for (String field : new String[] {"first_name", "last_name", "openfire_id"}) {
            out.addProperty(field, str(ibo, field));
        }
        return out;
    }

    private static String fullName(JsonObject person) {
        return person == null ? "" : (str(person, "first_name") + " " + str(person, "last_name")).trim();
    }

    /** All request fields (form or JSON body) as one object. */
    private static JsonObject fields(Req r) {
        if (r.json != null) {
            return r.json.deepCopy();
        }
        JsonObject out = new JsonObject();
        r.form.forEach((k, v) -> {
            if (!k.equals("access_token")) {
                out.addProperty(k, v);
            }
        });
        return out;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String part : csv.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    private static JsonObject resp(boolean status, String message, int key, JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("message", message);
        response.addProperty("key", key);
        response.add("data", data == null ? JsonNull.INSTANCE : data);
        return obj("response", response);
    }

    private static JsonObject ok(String message, JsonElement data) {
        return resp(true, message, 200, data);
    }

    private static JsonObject fail(String message, int key) {
        return resp(false, message, key, null);
    }

    /** Replies whose holder is not wrapped in "response". */
    private static JsonObject topLevel(boolean status, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    private static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(String.valueOf(value)));
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        Arrays.stream(items).forEach(a::add);
        return a;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder hex = new StringBuilder();
        for (byte x : b) {
            hex.append(String.format("%02x", x));
        }
        return hex.toString();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
