/*
 * A stand-in for the app's API server, which can't be had here. It keeps all its state in memory and
 * listens on 127.0.0.1. One server answers the paths of all three API hosts (every one under /api/),
 * with the JSON envelope the app's DAOs parse, and serves uploaded photos and generated chat avatars at
 * /media/<id>.jpg.
 */
package com.jalnono.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all app state in plain maps and answers every request from one handler. Every read and
 * write of those maps happens while holding this object's monitor, either in handle's synchronized
 * blocks or in the synchronized test methods, so the four pool threads never change the state at
 * the same time.
 */
public class ApiServer {

    /**
     * QUEUE is the id of the moderation queue region seeded in the constructor. DEFAULT_REGION is
     * where a post goes when neither the request nor the user names a region.
     * CHAT_REQUESTS_PER_DAY caps the chats a user may start in any rolling 24 hours.
     */
    private static final int QUEUE = 999888, DEFAULT_REGION = 2, CHAT_REQUESTS_PER_DAY = 3;
    /**
     * Spans in milliseconds, matching now(); DAY is 86,400,000.
     */
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /**
     * Every timestamp sent to the app goes through this pattern in UTC with no zone suffix, so the
     * app sees whole seconds only.
     */
    private static final DateTimeFormatter TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    /**
     * Matches only a whole path with a decimal id, e.g. /media/12.jpg gives image id 12; any other
     * path under /media/ falls through and ends in a 404.
     */
    private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)\\.jpg");

    /**
     * One account. Ids start at 1001, and a user is created the first time a device id is seen.
     */
    static class User {
        /**
         * region, country, referrer and avatar hold ids of other records, with 0 meaning none;
         * shares counts logged share_ actions.
         */
        int id, region, country, referrer, shares, avatar;
        /**
         * role "1" or "2" makes the user an admin. password holds the SHA-256 hex of the password,
         * not the plain text. hint is shown once by profile and then cleared.
         */
        String role = "0", email = "", password = "", nick = "", hint = "";
        /**
         * Toggled by enable_chat; when false, chatRequest refuses new chats to this user.
         */
        boolean chatEnable = true;
        /**
         * Epoch milliseconds set by mute_notifications; 0 means no mute.
         */
        long muteUntil;
        /**
         * Ids of users whose posts, comments and chats this user no longer sees; they also can't
         * chat with this user or add them to a group.
         */
        final Set<Integer> blocked = new HashSet<>();
        /**
         * Filled by click_post for type "99" posts; feed leaves these ids out.
         */
        final Set<Integer> dismissed = new HashSet<>(); // info cards this user closed
        /**
         * A missing key means not following. comment and newPost set "1", mute_notification
         * toggles to "2", and delete_notification without a notification id removes the key.
         */
        final Map<Integer, String> subs = new HashMap<>(); // post id -> "1" active, "2" muted
    }

    /** A country, region, board, group or the moderation queue. */
    static class Region {
        /**
         * order is the 1-based position at which add put the entry into its map, so boards keep
         * creation order. owner is the creating user for boards and groups, and 0 for seeded
         * entries.
         */
        int id, country, order, owner;
        /**
         * kind is one of country, region, board, group or queue; most checks branch on it rather
         * than on which map holds the entry.
         */
        String kind, title;
        /**
         * postEnable and photoEnable gate newPost and the feed flags; approval makes posts by
         * non-admins wait in the queue as type "1".
         */
        boolean featured, postEnable = true, photoEnable = true, approval;
        /**
         * Used only for groups: members can see and post in the group, kept in join order.
         */
        final Set<Integer> members = new LinkedHashSet<>();
    }

    /**
     * A post. rid is the region, board or group it was filed under, and img is a stored image id,
     * with 0 for none.
     */
    static class Post {
        int id, uid, rid, img, clicks;
        String msg, nick, type = "0", url = ""; // "0" visible, "1" awaiting approval, "3"/"4" sponsored, "99" info card
        boolean deleted, locked; // locked: comments are off ("enbl" "0")
        /**
         * Creation time in epoch ms; feeds sort by id rather than by this.
         */
        long at;
        /**
         * At most one entry per user, enforced by vote. The score is the sum, so 3 ups and 1 down
         * give vtcnt 2.
         */
        final Map<Integer, Integer> votes = new HashMap<>(); // user id -> +1 / -1
        /**
         * Kept in creation order, deleted ones included, so counts use live() and listings skip
         * deleted entries.
         */
        final List<Comment> comments = new ArrayList<>();
    }

    /**
     * A comment. post points back to the parent, so lookups can check whether the post is deleted
     * and who owns it.
     */
    static class Comment {
        int id, uid;
        Post post;
        String msg;
        boolean deleted;
        long at;
        /**
         * Same one-vote-per-user rule and summing as Post.votes.
         */
        final Map<Integer, Integer> votes = new HashMap<>();
    }

    /**
     * A notification for user uid about postId. As set by the endpoints, type is "1" for a comment
     * on one's own post, "2" for a comment on a followed post, "3" for a post voted up, "4" for a
     * chat request and "6" for a comment voted up.
     */
    static class Note {
        int id, uid, postId;
        String type, msg;
        long at;
        /**
         * Set by delete_notification; deleted notes stay in the map but are no longer listed.
         */
        boolean deleted;
    }

    /**
     * A chat between from, the post owner who asked for it, and to, the commenter; postId and
     * commentId record what it was started under.
     */
    static class Chat {
        int id, postId, commentId, from, to;
        /**
         * pending turns active only when the recipient sends a message; ended is final, since
         * chat() refuses ended chats.
         */
        String status = "pending"; // pending, active, ended
        /**
         * at is when the request was made and feeds the daily limit; updated is the time of the
         * last message and orders the chat list.
         */
        long at, updated;
        /**
         * Each side can give the chat its own title; a missing entry shows as "Anonymous <chat
         * id>".
         */
        final Map<Integer, String> titles = new HashMap<>();
        final Map<Integer, Integer> read = new HashMap<>(); // user id -> last read message id
        /**
         * Never empty once the chat exists, because chatRequest adds the first message right after
         * creating the chat; chats and update_chat_last_message rely on that.
         */
        final List<Msg> msgs = new ArrayList<>();

        /**
         * For a participant this gives the other side; for anyone else it gives from, so callers
         * check membership first.
         */
        int other(int uid) {
            return uid == from ? to : from;
        }
    }

    /**
     * A chat message; a photo message keeps empty text and a stored image id.
     */
    static class Msg {
        int id, uid, img;
        String text;
        long at;
    }

    /**
     * An invite to group. code has 6 characters from code(), left counts the joins still allowed,
     * and expires is in epoch ms.
     */
    static class Invite {
        String code;
        int group, by, left;
        long expires;
    }

    /** A refused request: its message becomes err_msg. */
    static class Refusal extends RuntimeException {
        /**
         * Unchecked, so any helper deep in an endpoint can throw it; handle turns it into a reply
         * with result "0" and HTTP status 200.
         */
        Refusal(String msg) {
            super(msg);
        }
    }

    /**
     * Set by start; the constructor leaves both null, so a server is only usable through start.
     */
    private HttpServer http;
    private ExecutorService pool;
    /**
     * Device id to user id. A device id is bound the first time it is seen, and after recover_user
     * several device ids may point to one user.
     */
    private final Map<String, Integer> devices = new HashMap<>();
    /**
     * Linked maps keep insertion order, which listings rely on: notifications reverse it to show
     * newest first, and regionList and search walk regions in creation order.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Region> countries = new LinkedHashMap<>();
    private final Map<Integer, Region> regions = new LinkedHashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    /**
     * Only looked up by id; the order within a post comes from Post.comments.
     */
    private final Map<Integer, Comment> comments = new HashMap<>();
    private final Map<Integer, Note> notes = new LinkedHashMap<>();
    private final Map<Integer, Chat> chats = new LinkedHashMap<>();
    /**
     * Keyed by upper-case code, which join_group matches after upper-casing its input.
     */
    private final Map<String, Invite> invites = new HashMap<>();
    /**
     * Image bytes by id, filled by store and served at /media/<id>.jpg.
     */
    private final Map<Integer, byte[]> images = new HashMap<>();
    /** Reports, contact messages, in-app actions, password resets, VIP log, clicks, referrals. */
    private final List<Map<String, String>> records = new ArrayList<>();
    /**
     * Every /api/ request in arrival order, as endpoint name and parameters, refused and unknown
     * ones included; read by calls(path).
     */
    private final List<Map.Entry<String, Map<String, String>>> calls = new ArrayList<>();
    /**
     * Draws invite and password-reset codes.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Id counters. Users start at 1001, and new boards and groups start at 100, above the seeded
     * region ids 2 to 9.
     */
    private int nextUser = 1001, nextRegion = 100, nextPost = 1, nextComment = 1, nextNote = 1;
    /**
     * Image ids start at 1 so that 0 can mean no image.
     */
    private int nextChat = 1, nextMsg = 1, nextImage = 1;

    /**
     * Seeds three countries, three regions, five boards and the moderation queue. Regions carry
     * their country id and boards carry 0. Boards, regions, groups and the queue share one map, so
     * any region_id lookup can hit any of them.
     */
    private ApiServer() {
        add(countries, 1, "country", "Turkey", 0);
        add(countries, 2, "country", "Germany", 0);
        add(countries, 3, "country", "United Kingdom", 0);
        add(regions, 2, "region", "North Campus", 1);
        add(regions, 3, "region", "\u00c7\u0131nar Campus", 1);
        add(regions, 4, "region", "Riverside College", 2);
        // CONFESSIONS and MOVIES are featured, so they appear under Popular boards and in an empty
        // search_board. SPORTS refuses photos, and NEWS holds posts by non-admins for approval.
        add(regions, 5, "board", "CONFESSIONS", 0).featured = true;
        add(regions, 6, "board", "MOVIES", 0).featured = true;
        add(regions, 7, "board", "MUSIC", 0);
        add(regions, 8, "board", "SPORTS", 0).photoEnable = false;
        add(regions, 9, "board", "NEWS", 0).approval = true;
        // The queue takes no posts; campus_posts with this id shows admins every pending post, not
        // posts filed under it.
        add(regions, QUEUE, "queue", "Pending posts", 0).postEnable = false;
    }

    /**
     * order comes from the map's size before insertion. In regions the seeded entries get orders 1
     * to 9 in the order above, so the first board or group created later gets order 10.
     */
    private Region add(Map<Integer, Region> into, int id, String kind, String title, int country) {
        Region r = new Region();
        r.id = id;
        r.kind = kind;
        r.title = title;
        r.country = country;
        r.order = into.size() + 1;
        into.put(id, r);
        return r;
    }

    // ---- server and test-facing API

    public static ApiServer start(int port) throws IOException {
        // Binds only the loopback address; port 0 lets the system pick a free port, which url()
        // then reports.
        ApiServer s = new ApiServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Four daemon threads serve requests without keeping the JVM alive; the monitor lock still
        // serializes all access to state.
        s.pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        // One context catches every path, and handle does its own routing.
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    /**
     * Reads the port actually bound, so it is right even when start was given 0; image() builds
     * media links from it.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Stops at once without waiting for exchanges in progress, then interrupts the pool threads.
     */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Uses the same device lookup as requests, so an unknown device id gets a fresh user here.
     * Role "1" or "2" grants admin rights.
     */
    public synchronized void setRole(String deviceId, String role) {
        user(deviceId).role = role;
    }

    /** Turns commenting off on a post, as the server's moderators can. */
    public synchronized void lockComments(int postId) {
        // After this, comment refuses new comments and post JSON carries "enbl" "0"; the post must
        // exist.
        posts.get(postId).locked = true;
    }

    /** Makes a post a sponsored row (type "3"/"4") linking to url, or an info card (type "99"). */
    public synchronized void promote(int postId, String type, String url) {
        // A type "99" post drops out of a user's feeds once that user clicks it; url is returned
        // unchanged in post JSON.
        posts.get(postId).type = type;
        posts.get(postId).url = url;
    }

    /** The parameters of every request made to /api/<path> so far, oldest first. */
    public synchronized List<Map<String, String>> calls(String path) {
        // path is the endpoint name without the /api/ prefix, e.g. "comment"; each map is the
        // unmodifiable parameter map that handle recorded.
        List<Map<String, String>> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> c : calls) {
            if (c.getKey().equals(path)) out.add(c.getValue());
        }
        return out;
    }

    // ---- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        // Routing order: media paths first, then parameter parsing, then /api/ dispatch under the
        // lock; any other path gets a 404 JSON envelope.
        try {
            String path = ex.getRequestURI().getPath();
            Matcher media = MEDIA.matcher(path);
            if (media.matches()) {
                byte[] img;
                synchronized (this) {
                    img = images.get(Integer.valueOf(media.group(1)));
                }
                // Stored bytes are served as they are, always labelled image/jpeg.
                if (img == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", img);
                return;
            }
            // Query parameters go in first and body fields after, so a body field replaces a query
            // field of the same name.
            Map<String, String> p = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            // The body is read in full before any lock is taken, so a slow upload doesn't hold up
            // other requests.
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // A multipart body fills both p and files; any other non-empty body is read as
            // URL-encoded form data.
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parseMultipart(body, attr(type, "boundary"), p, files);
            } else if (body.length > 0) {
                // ISO-8859-1 maps each byte to one char, so percent escapes reach URLDecoder
                // unchanged and are then decoded as UTF-8.
                parseForm(new String(body, StandardCharsets.ISO_8859_1), p);
            }
            JSONObject reply = null;
            if (path.startsWith("/api/")) {
                // Strips "/api/", so /api/post_details becomes post_details.
                String name = path.substring(5);
                synchronized (this) {
                    // Recorded before dispatch, so refused and unknown calls also show up in
                    // calls().
                    calls.add(new SimpleImmutableEntry<>(name, Collections.unmodifiableMap(p)));
                    try {
                        // Only a file part named src reaches the endpoints, as the photo for post
                        // and message.
                        reply = dispatch(name, p, files.get("src"));
                    } catch (Refusal r) {
                        // A refusal still answers HTTP 200, with result "0" and the message in
                        // err_msg; only unknown endpoints and unexpected exceptions get other
                        // status codes.
                        reply = fail(r.getMessage());
                    }
                }
            }
            if (reply == null) send(ex, 404, "application/json", json(fail("Unknown endpoint " + path)));
            else send(ex, 200, "application/json; charset=utf-8", json(reply));
        } catch (Exception e) {
            // Any other exception, such as a malformed percent escape, becomes a 500 with the
            // exception text in err_msg.
            send(ex, 500, "application/json", json(fail("Server error: " + e)));
        } finally {
            // Runs on every path, so the exchange is closed even when sending fails.
            ex.close();
        }
    }

    private static byte[] json(JSONObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is known up front, so the response goes out with a fixed Content-Length.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Splits on &, skips pairs with an empty key, gives "" to a key without =, and decodes + as a
     * space; a repeated key keeps its last value. For example, "a=1&b&=x&a=2" gives a=2 and b="".
     */
    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) {
                p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Form fields go to p; a file part goes to files, and its file name to p. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        // Each part begins with "--" plus the boundary, and its headers end at the first blank
        // line.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            // start skips the CRLF after the delimiter. A delimiter followed by '-' is the closing
            // one, and a delimiter at the very end of the body also ends the loop.
            int after = pos + delim.length, start = after + 2;
            if (after + 1 >= body.length || body[after] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            // A part whose header block doesn't end before the next delimiter is skipped.
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                String name = attr(head, "name"), file = attr(head, "filename");
                // The content runs from after the blank line up to the CRLF before the next
                // delimiter; Math.max keeps the range non-negative for an empty part.
                int from = headEnd + 4, to = Math.max(from, next - 2);
                // A part with a filename counts as a file: p gets the file name, and files gets
                // the bytes unless they are empty. Other named parts become text fields decoded as
                // UTF-8.
                if (name != null && file != null) {
                    p.put(name, file);
                    if (to > from) files.put(name, Arrays.copyOfRange(body, from, to));
                } else if (name != null) {
                    p.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
                }
            }
            // The next round starts at the delimiter just found, which opens the following part.
            pos = next;
        }
    }

    /**
     * Plain byte-by-byte search. Returns the first index at or after from where what occurs in
     * full, or -1, also when what is longer than the bytes left.
     */
    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** The value of attribute key in a header such as {@code form-data; name="src"; filename="a.jpg"}. */
    private static String attr(String header, String key) {
        // The key must follow the start, a ';' or whitespace, so looking up name doesn't match the
        // tail of filename. A quoted value lands in group 2 and may hold ';'; an unquoted one runs
        // to the next ';' or space. Keys match case-insensitively.
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]*)").matcher(header);
        // For example, in "multipart/form-data; boundary=abc" the boundary is abc.
        if (!m.find()) return null;
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    // ---- replies

    private static JSONObject with(JSONObject o, String key, Object value) {
        // Turns the checked JSONException into an unchecked one, which ends in handle's 500 reply
        // instead of needing a throws clause on every caller.
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An object of key, value pairs; scalars become strings. */
    private static JSONObject obj(Object... kv) {
        // Keys sit at even positions and values at odd ones. Every value that isn't a JSON array
        // or object goes through String.valueOf, so ids and counts go out as strings: 5 becomes
        // "5" and null becomes "null".
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            with(o, (String) kv[i], v instanceof JSONArray || v instanceof JSONObject ? v : String.valueOf(v));
        }
        return o;
    }

    private static JSONObject ok(Object... kv) {
        // The envelope every endpoint answers with: result "1", an empty err_msg, and the pairs as
        // data. with() can add fields beside data, such as succ_msg.
        return obj("result", "1", "err_msg", "", "data", obj(kv));
    }

    private static JSONObject fail(String msg) {
        // Same envelope with result "0" and an empty data object, so the app always finds all
        // three keys.
        return obj("result", "0", "err_msg", msg, "data", new JSONObject());
    }

    private static void check(boolean condition, String msg) {
        // Throws instead of returning, so an endpoint can stack checks and stop at the first that
        // fails.
        if (!condition) throw new Refusal(msg);
    }

    private static String s(Map<String, String> p, String key) {
        // A missing parameter reads as "" and surrounding whitespace is dropped, so "  " counts as
        // empty.
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static int num(String v) {
        // Null or non-numeric input gives -1, which no map holds as a key, so lookups then fail
        // with their own not-found message.
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static double dbl(String v, double otherwise) {
        try {
            // Zero counts as missing too: dbl("0", 5) and dbl("x", 5) both give 5.
            double d = Double.parseDouble(v.trim());
            return d != 0 ? d : otherwise;
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private static String time(long ms) {
        return TIME.format(Instant.ofEpochMilli(ms));
    }

    private static String cut(String s) {
        // Shortens notification texts: a 70-char message keeps its first 60 chars plus an
        // ellipsis.
        return s.length() > 60 ? s.substring(0, 60) + "\u2026" : s;
    }

    /** Lower case with Turkish letters folded to ASCII, for searching. */
    private static String fold(String s) {
        char[] cs = s.replace('\u0130', 'i').toLowerCase(Locale.ROOT).toCharArray();
        String from = "\u00e7\u011f\u0131\u00f6\u015f\u00fc", to = "cgiosu";
        for (int i = 0; i < cs.length; i++) {
            int k = from.indexOf(cs[i]);
            if (k >= 0) cs[i] = to.charAt(k);
        }
        return new String(cs);
    }

    private static String hash(String password) {
        try {
            // Unsalted SHA-256 as 64 lower-case hex digits; signup stores it and recover_user
            // compares against it.
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Values go through String.valueOf and an at timestamp is added last; report and profile match
     * entries by kind and by these string fields.
     */
    private void record(String kind, Object... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("kind", kind);
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], String.valueOf(kv[i + 1]));
        r.put("at", time(now()));
        records.add(r);
    }

    // ---- state helpers

    private User user(String device) {
        // A device id seen for the first time creates a user on the spot, including the empty id
        // used when device_id is missing, so every request runs as some user.
        Integer id = devices.get(device);
        if (id != null) return users.get(id);
        User u = new User();
        u.id = nextUser++;
        u.hint = "Tell your campus what is going on";
        // New users start in country 1 with no region.
        u.country = 1;
        users.put(u.id, u);
        devices.put(device, u.id);
        return u;
    }

    private static boolean admin(User u) {
        // Roles "1" and "2" are treated alike throughout this class.
        return u.role.equals("1") || u.role.equals("2");
    }

    private boolean inGroup(Post x) {
        Region r = regions.get(x.rid);
        return r != null && r.kind.equals("group");
    }

    /**
     * A post is hidden when it is deleted, when the viewer blocked its author, when it awaits
     * approval and the viewer is neither author nor admin, or when it sits in a group the viewer
     * hasn't joined.
     */
    private boolean canSee(User me, Post x) {
        if (x.deleted || me.blocked.contains(x.uid)) return false;
        if (x.type.equals("1") && x.uid != me.id && !admin(me)) return false;
        return !inGroup(x) || regions.get(x.rid).members.contains(me.id);
    }

    private Post post(User me, Map<String, String> p) {
        // Hidden posts get the same refusal as missing ones.
        Post x = posts.get(num(p.get("post_id")));
        check(x != null && canSee(me, x), "Post not found");
        return x;
    }

    private Comment comment(Map<String, String> p) {
        // Checks only deletion, not whether the viewer may see the post; vote_comment adds that
        // check itself.
        Comment c = comments.get(num(p.get("comment_id")));
        check(c != null && !c.deleted && !c.post.deleted, "Comment not found");
        return c;
    }

    private Chat chat(User me, Map<String, String> p) {
        Chat c = chats.get(num(p.get("chat_id")));
        // Only the two participants reach a chat, and every action with a chat_id is refused once
        // the chat has ended.
        check(c != null && (c.from == me.id || c.to == me.id), "Chat not found");
        check(!c.status.equals("ended"), "This chat has ended");
        return c;
    }

    private Region group(User me, Map<String, String> p) {
        // Any member passes, not only the owner.
        Region g = regions.get(num(p.get("group_id")));
        check(g != null && g.kind.equals("group"), "Group not found");
        check(g.members.contains(me.id), "You are not a member of this group");
        return g;
    }

    private static int sum(Map<Integer, Integer> votes) {
        // Net score: ups count +1 and downs -1.
        int n = 0;
        for (int v : votes.values()) n += v;
        return n;
    }

    private static String vtd(Map<Integer, Integer> votes, int uid) {
        Integer v = votes.get(uid);
        // "0" means no vote, "1" voted up and "2" voted down by this user.
        return v == null ? "0" : v > 0 ? "1" : "2";
    }

    private static int live(Post x) {
        int n = 0;
        for (Comment c : x.comments) if (!c.deleted) n++;
        return n;
    }

    private String image(int id) {
        // Id 0 gives an empty string; other ids become absolute URLs on this server.
        return id == 0 ? "" : url() + "/media/" + id + ".jpg";
    }

    private int store(byte[] data) {
        // Returns the id used, then advances the counter.
        images.put(nextImage, data);
        return nextImage++;
    }

    /** The user's avatar: a generated head and shoulders on a colour of their own. */
    private String avatar(int uid) {
        // Drawn once per user and cached through User.avatar. A failure returns "" and leaves
        // avatar at 0, so the next call tries again.
        User u = users.get(uid);
        if (u.avatar == 0) {
            try {
                BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                // The hue steps by 0.618 per user id, so neighbouring ids get distant colours;
                // user 1001 gets a hue of about 0.618.
                int bg = Color.HSBtoRGB((uid * 0.618f) % 1f, 0.45f, 0.85f);
                for (int y = 0; y < 96; y++) {
                    for (int x = 0; x < 96; x++) {
                        // A pixel is white within 18 px of the head centre at (48, 36), since 18
                        // squared is 324, or within 36 px of a body centre at (48, 100) below the
                        // image, since 36 squared is 1296; all other pixels take the background
                        // colour.
                        int dx = x - 48, head = (y - 36) * (y - 36), body = (y - 100) * (y - 100);
                        img.setRGB(x, y, dx * dx + head < 324 || dx * dx + body < 1296 ? 0xffffff : bg);
                    }
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "jpg", out);
                u.avatar = store(out.toByteArray());
            } catch (Exception | LinkageError e) {
                return "";
            }
        }
        return image(u.avatar);
    }

    /**
     * Adds the note unconditionally; callers decide whether the recipient should get it.
     */
    private void note(int uid, int postId, String type, String msg) {
        Note n = new Note();
        n.id = nextNote++;
        n.uid = uid;
        n.postId = postId;
        n.type = type;
        n.msg = msg;
        n.at = now();
        notes.put(n.id, n);
    }

    private void report(User me, String kind, int id, int owner, String reason) {
        // One report per user and target: a second report of the same post, comment or group is
        // dropped but still answered as received.
        for (Map<String, String> r : records) {
            if (r.get("kind").equals("report") && r.get("user").equals("" + me.id) && r.get("target").equals(kind + id)) return;
        }
        // target joins kind and id, e.g. post12; owner lets profile count the reports against a
        // user.
        record("report", "user", me.id, "target", kind + id, "owner", owner, "reason", reason);
    }

    private boolean vote(User me, Map<Integer, Integer> votes, String v) {
        // "1" is up and "0" is down, and a vote can't be changed or withdrawn. Returns true only
        // for an up vote, which callers use to decide on a notification.
        check("1".equals(v) || "0".equals(v), "Invalid vote");
        check(!votes.containsKey(me.id), "You already voted");
        votes.put(me.id, "1".equals(v) ? 1 : -1);
        return "1".equals(v);
    }

    private Msg addMsg(Chat c, int uid, String text, int img) {
        Msg m = new Msg();
        m.id = nextMsg++;
        m.uid = uid;
        m.text = text;
        m.img = img;
        m.at = now();
        c.msgs.add(m);
        // Moving updated puts the chat at the top of the chat list.
        c.updated = m.at;
        return m;
    }

    private String status(Chat c, User me) {
        // "2" means active; a pending chat shows "0" to the user who asked and "1" to the one
        // asked.
        return c.status.equals("active") ? "2" : me.id == c.from ? "0" : "1";
    }

    private int chatRequestsLeft(User me) {
        int n = 0;
        // Counts chats started in the last 24 hours, ended ones included, so the limit rolls
        // instead of resetting at midnight: two requests in that window leave 1.
        for (Chat c : chats.values()) if (c.from == me.id && c.at > now() - DAY) n++;
        return Math.max(0, CHAT_REQUESTS_PER_DAY - n);
    }

    // ---- endpoints

    private JSONObject dispatch(String name, Map<String, String> p, byte[] photo) {
        // Resolves the device's user before choosing an endpoint, so even unknown endpoints create
        // a user. A null return means the name is unknown, and handle answers 404.
        String device = s(p, "device_id");
        User me = user(device);
        switch (name) {
            case "profile": return profile(me);
            case "set_referrer_user": {
                // A referrer can be set once, and never to oneself.
                User u = users.get(num(p.get("user_id")));
                check(u != null && u != me, "Invalid referrer");
                check(me.referrer == 0, "A referrer is already set");
                me.referrer = u.id;
                return ok();
            }
            case "update_location": {
                // Both coordinates missing or zero count as no location; the position itself is
                // not stored.
                check(dbl(p.get("latitude"), 0) != 0 || dbl(p.get("longitude"), 0) != 0, "Location not available");
                return ok();
            }
            case "home_posts": case "campus_posts": case "my_posts": case "my_replys": case "my_ups":
                return feed(me, name, p);
            case "notifications": {
                JSONArray arr = new JSONArray();
                List<Note> list = new ArrayList<>(notes.values());
                // notes is in creation order, so reversing it lists newest first.
                Collections.reverse(list);
                for (Note n : list) {
                    Post x = posts.get(n.postId);
                    // Skips other users' notes, deleted notes and notes whose post is gone.
                    if (n.uid != me.id || n.deleted || x == null || x.deleted) continue;
                    // mute is "1" while the user has muted this post.
                    arr.put(obj("id", n.postId, "nid", n.id, "msg", n.msg, "dt", time(n.at), "type", n.type,
                            "mute", flag("2".equals(me.subs.get(n.postId))), "ad_unit_id", ""));
                }
                return ok("notifications", arr);
            }
            case "post_details": {
                Post x = post(me, p);
                JSONObject o = postJson(me, x);
                // ns is the follow state: "0" not following, "1" following, "2" muted.
                with(o, "ns", me.subs.getOrDefault(x.id, "0"));
                return ok("post", with(o, "ad", "0"));
            }
            case "post": return newPost(me, p, photo);
            case "comment": {
                Post x = post(me, p);
                // Only lockComments closes comments.
                check(!x.locked, "Comments are closed on this post");
                String msg = s(p, "message");
                check(!msg.isEmpty(), "Write a comment first");
                Comment c = new Comment();
                c.id = nextComment++;
                c.post = x;
                c.uid = me.id;
                c.msg = msg;
                c.at = now();
                comments.put(c.id, c);
                x.comments.add(c);
                for (User u : users.values()) {
                    // Only followers in state "1" get a note. Muted followers, the commenter and
                    // users who blocked the commenter are skipped, and the post owner gets type
                    // "1" instead of "2".
                    if (u == me || !"1".equals(u.subs.get(x.id)) || u.blocked.contains(me.id)) continue;
                    boolean owner = u.id == x.uid;
                    note(u.id, x.id, owner ? "1" : "2",
                            (owner ? "New comment on your post: " : "New comment on a post you follow: ") + cut(msg));
                }
                // putIfAbsent makes the commenter a follower without undoing a mute they set
                // earlier.
                me.subs.putIfAbsent(x.id, "1");
                return ok("id", c.id);
            }
            case "delete_post": {
                // Uses a plain lookup instead of post(), so an admin can also delete posts hidden
                // from them by a block or a group; anyone else must own the post.
                Post x = posts.get(num(p.get("post_id")));
                check(x != null && !x.deleted, "Post not found");
                check(x.uid == me.id || admin(me), "You can only delete your own posts");
                x.deleted = true;
                return ok();
            }
            case "report_post": {
                Post x = post(me, p);
                report(me, "post", x.id, x.uid, s(p, "reason"));
                return ok("msg", "Thank you for your report");
            }
            case "block_user": {
                User u = users.get(num(p.get("user_id")));
                check(u != null, "User not found");
                check(u != me, "You can't block yourself");
                me.blocked.add(u.id);
                return ok("msg", "The user is blocked. You won't see their posts, comments and chats any more.");
            }
            case "reject_post": case "approve_post": {
                check(admin(me), "Only admins can do this");
                Post x = posts.get(num(p.get("post_id")));
                check(x != null && !x.deleted, "Post not found");
                // Rejecting deletes the post; approving needs a pending post and makes it visible
                // as type "0".
                if (name.equals("reject_post")) {
                    x.deleted = true;
                } else {
                    check(x.type.equals("1"), "This post is not awaiting approval");
                    x.type = "0";
                }
                record(name, "user", me.id, "post", x.id);
                return ok();
            }
            case "click_post": {
                Post x = post(me, p);
                x.clicks++;
                // Clicking an info card dismisses it for this user, so feeds leave it out from
                // then on.
                if (x.type.equals("99")) me.dismissed.add(x.id);
                record("click", "user", me.id, "post", x.id);
                return ok();
            }
            case "forget_password": {
                String email = s(p, "email").toLowerCase(Locale.ROOT);
                User u = byEmail(email);
                check(u != null, "No account uses this email address");
                // The reset token is only recorded here.
                record("password_reset", "email", email, "user", u.id, "token", code(12));
                return ok("msg", "A password reset request for " + email + " is recorded.");
            }
            case "signup": {
                String email = s(p, "email").toLowerCase(Locale.ROOT), password = s(p, "password");
                // A shape check only: one @, no spaces, and a dot after the @.
                check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "Enter a valid email address");
                check(password.length() >= 6, "The password needs at least 6 characters");
                User u = byEmail(email);
                // Signing up again as the same user replaces the password; an email held by
                // another user is refused.
                check(u == null || u == me, "This email address is already in use");
                me.email = email;
                me.password = hash(password);
                return ok("msg", "Your account is saved");
            }
            case "recover_user": {
                User u = byEmail(s(p, "email").toLowerCase(Locale.ROOT));
                check(u != null && u.password.equals(hash(s(p, "password"))), "Wrong email or password");
                // Rebinds this device to the found account. The device's previous user stays in
                // users, but this device no longer reaches it.
                devices.put(device, u.id);
                return ok("msg", "Welcome back! Your account is restored");
            }
            case "log_inapp_actions": {
                String type = s(p, "type");
                check(!type.isEmpty(), "Missing action type");
                record("action", "user", me.id, "type", type, "id", s(p, "id"));
                // share_ actions feed share_count in profile.
                if (type.startsWith("share_")) me.shares++;
                return ok();
            }
            case "contact": {
                String msg = s(p, "message");
                check(msg.length() >= 3, "Your message is too short");
                record("contact", "user", me.id, "mail", s(p, "mail"), "message", msg);
                return ok("msg", "Thank you, we received your message");
            }
            case "mute_notifications": {
                int hours = num(p.get("hour"));
                check(hours >= 0, "Invalid duration");
                // hour 0 lifts the mute and returns an empty end date; hour=8 mutes until 8 hours
                // from now, returned as a UTC time. Missing or negative input is refused.
                me.muteUntil = hours == 0 ? 0 : now() + hours * HOUR;
                return ok("mute_end_date", hours == 0 ? "" : time(me.muteUntil));
            }
            case "mute_notification": case "delete_notification": {
                int nid = num(p.get("notification_id")), pid = num(p.get("post_id"));
                Note n = notes.get(nid);
                // With a notification id, that note's post wins over any post_id sent; without
                // one, post_id is used directly.
                if (nid > 0) {
                    check(n != null && n.uid == me.id && !n.deleted, "Notification not found");
                    pid = n.postId;
                }
                Post x = posts.get(pid);
                check(x != null && !x.deleted, "Post not found");
                if (name.equals("mute_notification")) {
                    // Toggles between muted "2" and following "1"; a post not yet followed becomes
                    // muted.
                    me.subs.put(pid, "2".equals(me.subs.get(pid)) ? "1" : "2");
                } else if (nid > 0) {
                    // n is non-null here, because the check above refused otherwise.
                    n.deleted = true;
                } else {
                    // Without a notification id, deleting unfollows the post instead.
                    me.subs.remove(pid);
                }
                return ok("ns", me.subs.getOrDefault(pid, "0"));
            }
            case "comments": {
                Post x = post(me, p);
                // Only comments newer than comment_id come back, newest first; a missing id reads
                // as -1 and becomes 0, which returns all of them.
                int after = Math.max(0, num(p.get("comment_id")));
                JSONArray arr = new JSONArray();
                for (int i = x.comments.size() - 1; i >= 0; i--) {
                    Comment c = x.comments.get(i);
                    if (c.id <= after || c.deleted || me.blocked.contains(c.uid)) continue;
                    // Each comment carries its author's generated avatar, drawn on first use.
                    arr.put(obj("id", c.id, "uid", c.uid, "msg", c.msg, "vtcnt", sum(c.votes), "vtd", vtd(c.votes, me.id),
                            "dt", time(c.at), "img", avatar(c.uid)));
                }
                return ok("comments", arr);
            }
            case "delete_comment": {
                Comment c = comment(p);
                check(c.uid == me.id || admin(me), "You can only delete your own comments");
                c.deleted = true;
                return ok();
            }
            case "report_comment": {
                Comment c = comment(p);
                report(me, "comment", c.id, c.uid, s(p, "reason"));
                return ok("msg", "Thank you for your report");
            }
            case "vote_post": {
                Post x = post(me, p);
                // The owner gets a note only for an up vote by someone else, and not while they
                // have muted the post; an owner who doesn't follow it still gets one.
                if (vote(me, x.votes, s(p, "vote")) && x.uid != me.id && !"2".equals(users.get(x.uid).subs.get(x.id))) {
                    note(x.uid, x.id, "3", "Someone voted your post up: " + cut(x.msg));
                }
                return ok("vtcnt", sum(x.votes), "vtd", vtd(x.votes, me.id));
            }
            case "vote_comment": {
                Comment c = comment(p);
                // comment() doesn't check visibility, so this refuses votes on comments under
                // posts the user can't see.
                check(canSee(me, c.post), "Comment not found");
                if (vote(me, c.votes, s(p, "vote")) && c.uid != me.id && !"2".equals(users.get(c.uid).subs.get(c.post.id))) {
                    note(c.uid, c.post.id, "6", "Someone voted your comment up: " + cut(c.msg));
                }
                return ok("vtcnt", sum(c.votes), "vtd", vtd(c.votes, me.id));
            }
            case "chats": {
                List<Chat> list = new ArrayList<>();
                for (Chat c : chats.values()) {
                    // Ended chats and chats with users this user blocked are left out.
                    if ((c.from == me.id || c.to == me.id) && !c.status.equals("ended") && !me.blocked.contains(c.other(me.id))) list.add(c);
                }
                // reversed() flips the whole chain, so the latest message comes first, with the
                // higher chat id first on a tie.
                list.sort(Comparator.comparingLong((Chat c) -> c.updated).thenComparingInt(c -> c.id).reversed());
                JSONArray arr = new JSONArray();
                for (Chat c : list) {
                    // Every chat holds at least one message, so this index is valid.
                    Msg last = c.msgs.get(c.msgs.size() - 1);
                    // A chat counts as read when the last message is the user's own or the user's
                    // read pointer has reached its id.
                    boolean read = last.uid == me.id || c.read.getOrDefault(me.id, 0) >= last.id;
                    arr.put(obj("id", c.id, "user_id", c.other(me.id), "title", title(c, me), "message", last.img > 0 ? "Photo" : last.text,
                            "date", time(c.updated), "image", avatar(c.other(me.id)), "is_read", flag(read),
                            "status", status(c, me), "ad_unit_id", ""));
                }
                return ok("chats", arr);
            }
            case "messages": {
                Chat c = chat(me, p);
                int after = Math.max(0, num(p.get("message_id")));
                JSONArray arr = new JSONArray();
                for (Msg m : c.msgs) {
                    // message_id works as a cursor: only later messages come back, oldest first.
                    if (m.id > after) {
                        // direction is "0" for messages this user sent and "1" for received ones.
                        arr.put(obj("id", m.id, "message", m.text, "date", time(m.at), "direction", m.uid == me.id ? "0" : "1",
                                "image", image(m.img)));
                    }
                }
                return ok("messages", arr);
            }
            case "chat_detail": {
                Chat c = chat(me, p);
                return ok("title", title(c, me), "status", status(c, me), "post_id", c.postId, "user_id", c.other(me.id),
                        "image", avatar(c.other(me.id)), "ad", "0");
            }
            case "message": {
                Chat c = chat(me, p);
                String text = s(p, "message");
                boolean hasPhoto = photo != null && photo.length > 0;
                // A photo replaces the text: the message then stores empty text and the image id.
                check(hasPhoto || !text.isEmpty(), "Write a message first");
                User other = users.get(c.other(me.id));
                check(!me.blocked.contains(other.id) && !other.blocked.contains(me.id), "You can't write to this user");
                if (c.status.equals("pending")) {
                    // The requester can't write again until the other side replies, and that first
                    // reply makes the chat active.
                    check(me.id == c.to, "Wait until your chat request is approved");
                    c.status = "active";
                }
                Msg m = addMsg(c, me.id, hasPhoto ? "" : text, hasPhoto ? store(photo) : 0);
                // Sending counts as having read up to one's own message.
                c.read.put(me.id, m.id);
                return ok("id", m.id, "image", image(m.img));
            }
            case "enable_chat":
                // Flips on every call and returns the new state.
                me.chatEnable = !me.chatEnable;
                return ok("chat_enable", flag(me.chatEnable));
            case "reject_chat":
                // Either side can end the chat, after which chat() refuses every action on it.
                chat(me, p).status = "ended";
                return ok("msg", "The chat has ended");
            case "chat_request": return chatRequest(me, p);
            case "vip_mesaj_al": {
                String day = p.getOrDefault("day", "");
                check(!day.isEmpty(), "No day given");
                record("vip", "user", me.id, "day", day, "action", "get");
                // Uses the same rolling count that chatRequest enforces.
                String msg = "You have " + chatRequestsLeft(me) + " chat request(s) left today (" + day
                                + "). Unlimited chat lets you send more.";
                return ok("msg", msg);
            }
            case "vip_mesaj_click": {
                String day = p.getOrDefault("day", "");
                check(!day.isEmpty(), "No day given");
                record("vip", "user", me.id, "day", day, "action", "click");
                return ok("msg", "Thank you for your interest");
            }
            case "update_chat_title": {
                Chat c = chat(me, p);
                String title = s(p, "title");
                check(!title.isEmpty(), "Enter a title");
                c.titles.put(me.id, title);
                // succ_msg sits beside data rather than inside it.
                return with(ok(), "succ_msg", "The chat title is changed");
            }
            case "update_chat_last_message": {
                Chat c = chat(me, p);
                int id = num(p.get("message_id")), last = c.msgs.get(c.msgs.size() - 1).id;
                // A missing or non-positive id marks everything read, and a larger id is clamped:
                // with messages up to id 12, message_id 20 stores 12.
                c.read.put(me.id, id <= 0 ? last : Math.min(id, last));
                return ok();
            }
            case "regions": return regionList(me, s(p, "top"));
            case "groups_to_invite": {
                JSONArray arr = new JSONArray();
                for (Region g : regions.values()) {
                    if (g.kind.equals("group") && g.members.contains(me.id)) arr.put(obj("id", g.id, "title", g.title));
                }
                return ok("groups", arr);
            }
            case "search_board": case "search_region": case "search_country": case "check_entries":
                // The keyword is folded the same way as the titles it is compared with.
                return search(name, fold(s(p, "keyword")));
            case "entry": {
                String title = s(p, "title");
                check(title.length() >= 3, "A board name needs at least 3 letters");
                for (Region r : regions.values()) {
                    // Board names must be unique after folding, so "Cinar" clashes with "Çınar";
                    // regions and groups with the same name don't count.
                    check(!r.kind.equals("board") || !fold(r.title).equals(fold(title)), "This board already exists");
                }
                // New boards are not featured, can be posted to and take photos.
                Region b = add(regions, nextRegion++, "board", title, 0);
                b.owner = me.id;
                return ok("msg", "The board " + title + " is created", "id", b.id);
            }
            case "group_add_user": {
                // Any member may add a user, unless that user has blocked the adder.
                Region g = group(me, p);
                User u = users.get(num(p.get("user_id")));
                check(u != null, "User not found");
                check(!g.members.contains(u.id), "This user is already a member of " + g.title);
                check(!u.blocked.contains(me.id), "You can't add this user");
                g.members.add(u.id);
                return ok("msg", "The user is added to " + g.title);
            }
            case "create_group": {
                String title = s(p, "title");
                check(!title.isEmpty(), "Enter a group name");
                // The creator becomes owner and first member.
                Region g = add(regions, nextRegion++, "group", title, 0);
                g.owner = me.id;
                g.members.add(me.id);
                return ok("msg", "The group " + title + " is created", "id", g.id);
            }
            case "report_group": {
                Region g = regions.get(num(p.get("group_id")));
                check(g != null && g.kind.equals("group"), "Group not found");
                report(me, "group", g.id, g.owner, s(p, "reason"));
                return ok("msg", "Thank you, the group is reported");
            }
            case "join_group": {
                // Stored codes are upper case, so codes match case-insensitively.
                Invite i = invites.get(s(p, "invite_code").toUpperCase(Locale.ROOT));
                check(i != null, "This invite code is not valid");
                check(i.expires > now(), "This invite code has expired");
                check(i.left > 0, "This invite code is used up");
                Region g = regions.get(i.group);
                check(!g.members.contains(me.id), "You are already a member of " + g.title);
                g.members.add(me.id);
                // Each join uses up one of the invite's uses.
                i.left--;
                return ok("msg", "You joined " + g.title, "id", g.id);
            }
            case "new_group_invite": {
                Region g = group(me, p);
                Invite i = new Invite();
                do {
                    // Draws again until no other invite holds the code.
                    i.code = code(6);
                } while (invites.containsKey(i.code));
                i.group = g.id;
                i.by = me.id;
                // Five joins within seven days.
                i.left = 5;
                i.expires = now() + 7 * DAY;
                invites.put(i.code, i);
                // invite_left carries the expiry time.
                return ok("invite_code", i.code, "invite_left", time(i.expires), "title", g.title);
            }
            case "leave_group": {
                Region g = group(me, p);
                // The owner can leave like anyone else, and the group stays with its remaining
                // members.
                g.members.remove(me.id);
                return ok("msg", "You left " + g.title);
            }
            case "update_region": {
                Region r = regions.get(num(p.get("region_id")));
                check(r != null && r.kind.equals("region"), "Region not found");
                // Picking a region also moves the user to that region's country.
                me.region = r.id;
                me.country = r.country;
                return ok();
            }
            case "update_country": {
                Region c = countries.get(num(p.get("country_id")));
                check(c != null, "Country not found");
                me.country = c.id;
                Region r = regions.get(me.region);
                // A region in another country is dropped; with no region the check is skipped.
                if (r != null && r.country != c.id) me.region = 0;
                return ok();
            }
            default: return null;
        }
    }

    private User byEmail(String email) {
        // An empty email never matches, so users who never signed up can't be found by email.
        for (User u : users.values()) if (!email.isEmpty() && u.email.equals(email)) return u;
        return null;
    }

    private String code(int length) {
        // 32 symbols without I, O, 0 and 1, so a 6-symbol code has 32^6, about 1.07 billion,
        // possible values.
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(letters.charAt(random.nextInt(letters.length())));
        return b.toString();
    }

    private String title(Chat c, User me) {
        // Per-chat default, e.g. chat 7 shows "Anonymous 7" until the user renames it.
        return c.titles.getOrDefault(me.id, "Anonymous " + c.id);
    }

    private JSONObject profile(User me) {
        // Karma sums every vote on the user's posts and comments, deleted ones included; ups
        // counts only the up votes.
        Map<Integer, Integer> karma = new HashMap<>(), ups = new HashMap<>();
        for (Post x : posts.values()) tally(x.uid, x.votes, karma, ups);
        for (Comment c : comments.values()) tally(c.uid, c.votes, karma, ups);
        int mine = karma.getOrDefault(me.id, 0), campusRank = 1, regionRank = 1, reports = 0;
        for (User u : users.values()) {
            // Rank is one plus the number of users with strictly more karma, so ties share a rank:
            // with karmas 7, 7, 5 and 2, the user with 5 ranks 3.
            boolean ahead = karma.getOrDefault(u.id, 0) > mine;
            if (ahead) campusRank++;
            // Region rank compares only users in the same region, and is sent as 0 when the user
            // has no region.
            if (ahead && u.region == me.region) regionRank++;
        }
        for (Map<String, String> r : records) {
            // report_count counts the reports others filed against this user's posts, comments and
            // groups.
            if (r.get("kind").equals("report") && r.get("owner").equals("" + me.id)) reports++;
        }
        Region r = regions.get(me.region), c = countries.get(me.country);
        String hint = me.hint;
        // The hint appears only in the first profile reply.
        me.hint = "";
        return ok("id", me.id, "role", me.role, "region_id", r == null ? "" : r.id, "region_name", r == null ? "" : r.title,
                "country_name", c == null ? "" : c.title, "rank_kampus", campusRank,
                "rank_region", r == null ? 0 : regionRank, "up_count", ups.getOrDefault(me.id, 0), "share_count", me.shares,
                "karma", mine, "report_count", reports, "email", me.email, "nick", me.nick, "hint", hint,
                "adinterval", "0", "can_group", "1", "board_first_tab", "Boards", "board_second_tab", "Groups",
                "nearby_first_tab", "Recent", "nearby_second_tab", "Best", "nearby_third_tab", "Most commented");
    }

    private static void tally(int owner, Map<Integer, Integer> votes, Map<Integer, Integer> karma, Map<Integer, Integer> ups) {
        for (int v : votes.values()) {
            // merge adds each vote to the owner's total; owners without votes have no entry and
            // read as 0.
            karma.merge(owner, v, Integer::sum);
            if (v > 0) ups.merge(owner, 1, Integer::sum);
        }
    }

    private JSONObject feed(User me, String name, Map<String, String> p) {
        // region_id matters only for campus_posts; the other feeds take their scope from the user.
        int rid = num(p.get("region_id"));
        Region r = regions.get(rid), mine = regions.get(me.region);
        String title, type = "0";
        boolean canPost = false, photos = true;
        Predicate<Post> scope;
        switch (name) {
            case "home_posts":
                title = mine == null ? "Home" : mine.title;
                canPost = true;
                // With no region chosen, the home feed holds every visible post outside groups.
                scope = x -> !inGroup(x) && (mine == null || x.rid == mine.id);
                break;
            case "campus_posts":
                check(r != null, "Board not found");
                // The queue lists every pending post, whatever board it was filed under.
                if (rid == QUEUE) {
                    check(admin(me), "Only admins can see pending posts");
                    scope = x -> x.type.equals("1");
                } else {
                    // Group feeds need membership; boards and regions are open to everyone.
                    check(!r.kind.equals("group") || r.members.contains(me.id), "You are not a member of this group");
                    scope = x -> x.rid == rid;
                }
                title = r.title;
                canPost = r.postEnable;
                photos = r.photoEnable;
                // region_type is "1" for a group feed and "0" otherwise.
                type = flag(r.kind.equals("group"));
                break;
            case "my_posts":
                title = "My posts";
                scope = x -> x.uid == me.id;
                break;
            case "my_replys":
                title = "My comments";
                // Counts only the user's comments that are not deleted.
                scope = x -> x.comments.stream().anyMatch(c -> !c.deleted && c.uid == me.id);
                break;
            default: // my_ups
                title = "My ups";
                scope = x -> x.votes.getOrDefault(me.id, 0) > 0;
        }
        List<Post> list = new ArrayList<>();
        // canSee applies to every feed, so deleted posts, blocked authors and other users' pending
        // posts (unless the viewer is admin) stay out, and dismissed info cards are dropped.
        for (Post x : posts.values()) if (canSee(me, x) && scope.test(x) && !me.dismissed.contains(x.id)) list.add(x);
        // Each comparator puts the larger value first; newest compares ids, which grow with time.
        Comparator<Post> newest = (a, b) -> b.id - a.id;
        Comparator<Post> votes = (a, b) -> sum(b.votes) - sum(a.votes);
        Comparator<Post> talk = (a, b) -> live(b) - live(a);
        String top = s(p, "top");
        // top "1" sorts by score, then comment count, and top "2" by comment count, then score,
        // both with newest as the tie-break; any other value sorts newest first.
        list.sort(top.equals("1") ? votes.thenComparing(talk).thenComparing(newest)
                : top.equals("2") ? talk.thenComparing(votes).thenComparing(newest) : newest);
        JSONArray arr = new JSONArray();
        // At most 100 posts go out.
        for (Post x : list.subList(0, Math.min(100, list.size()))) arr.put(postJson(me, x));
        return ok("title", title, "post_enable", flag(canPost), "comment_enable", "1", "photo_enable", flag(photos),
                "region_type", type, "posts", arr);
    }

    private JSONObject postJson(User me, Post x) {
        Region r = regions.get(x.rid);
        // Counts and flags are computed on each call; rttl is the title of the board or region, or
        // "" if the id is unknown.
        return obj("id", x.id, "uid", x.uid, "msg", x.msg, "vtcnt", sum(x.votes), "cmntcnt", live(x), "vtd", vtd(x.votes, me.id),
                "dt", time(x.at), "enbl", flag(!x.locked), "nick", x.nick, "type", x.type, "url", x.url, "img", image(x.img),
                "rid", x.rid, "rttl", r == null ? "" : r.title, "ad_unit_id", "");
    }

    private JSONObject newPost(User me, Map<String, String> p, byte[] photo) {
        int rid = num(p.get("region_id"));
        // A missing region_id falls back to the user's region, then to DEFAULT_REGION, so a new
        // user with no region posts to region 2.
        if (rid <= 0) rid = me.region > 0 ? me.region : DEFAULT_REGION;
        Region r = regions.get(rid);
        // The queue can't be posted to directly.
        check(r != null && !r.kind.equals("queue"), "Board not found");
        check(!r.kind.equals("group") || r.members.contains(me.id), "You are not a member of this group");
        check(r.postEnable, "You can't post here");
        String msg = s(p, "message");
        boolean hasPhoto = photo != null && photo.length > 0;
        check(!msg.isEmpty() || hasPhoto, "Write a message first");
        // A photo needs a board that allows photos; a text post can go wherever posting is on.
        check(!hasPhoto || r.photoEnable, "Photos are not allowed here");
        Post x = new Post();
        x.id = nextPost++;
        x.uid = me.id;
        x.rid = rid;
        x.msg = msg;
        // A nick_name sent with the post overrides the user's nick for this post only.
        x.nick = s(p, "nick_name").isEmpty() ? me.nick : s(p, "nick_name");
        x.img = hasPhoto ? store(photo) : 0;
        x.at = now();
        // Admins skip approval. Others on an approval board get type "1" and are seen only by
        // themselves and admins until a post is approved.
        boolean pending = r.approval && !admin(me);
        x.type = flag(pending);
        posts.put(x.id, x);
        // The author follows their own post at once, so later comments notify them.
        me.subs.put(x.id, "1");
        return ok("msg", pending ? "Your post will be visible once an admin approves it" : "", "id", x.id, "img", image(x.img));
    }

    private JSONObject chatRequest(User me, Map<String, String> p) {
        Comment cm = comment(p);
        // Only the post's author may open a chat, and only with a commenter other than themselves.
        check(cm.post.uid == me.id, "You can only start a chat under your own post");
        check(cm.uid != me.id, "You can't chat with yourself");
        User u = users.get(cm.uid);
        check(u.chatEnable, "This user doesn't accept chat requests");
        check(!me.blocked.contains(u.id) && !u.blocked.contains(me.id), "You can't chat with this user");
        String text = s(p, "message");
        check(!text.isEmpty(), "Write a message first");
        for (Chat c : chats.values()) {
            // At most one non-ended chat per post and pair; the last clause lets through chats
            // this user isn't part of.
            check(c.status.equals("ended") || c.postId != cm.post.id || c.other(me.id) != u.id || (c.from != me.id && c.to != me.id),
                    "You already have a chat with this user about this post");
        }
        // Only created chats count toward the limit, so a refused request costs nothing.
        check(chatRequestsLeft(me) > 0,
                "You can send " + CHAT_REQUESTS_PER_DAY + " chat requests a day. Get unlimited chat to send more.");
        Chat c = new Chat();
        c.id = nextChat++;
        c.postId = cm.post.id;
        c.commentId = cm.id;
        c.from = me.id;
        c.to = u.id;
        c.at = now();
        chats.put(c.id, c);
        // The request text becomes the chat's first message, so the chat is never empty.
        addMsg(c, me.id, text, 0);
        // The commenter is notified whatever their follow state.
        note(u.id, cm.post.id, "4", "Someone wants to chat with you about your comment: " + cut(cm.msg));
        return with(ok("chat_id", c.id), "succ_msg", "Your chat request is sent");
    }

    private JSONObject regionList(User me, String top) {
        JSONArray arr = new JSONArray();
        // top "1" lists only the user's groups and turns board creation off.
        if (top.equals("1")) {
            for (Region g : regions.values()) {
                if (g.kind.equals("group") && g.members.contains(me.id)) arr.put(row(g.id, g.title, true));
            }
            return ok("region_type", "1", "entry_enable", "0", "regions", arr);
        }
        // Rows with id 0 or -1 are section headers or the Favorites entry, with posting off; real
        // boards follow below them.
        arr.put(row(-1, "Favorites", false));
        if (admin(me)) {
            int pending = 0;
            for (Post x : posts.values()) if (!x.deleted && x.type.equals("1")) pending++;
            // Admins get a Moderation header and a queue row counting pending posts that are not
            // deleted.
            arr.put(row(0, "Moderation", false)).put(row(QUEUE, "Pending posts (" + pending + ")", false));
        }
        List<Region> boards = new ArrayList<>();
        for (Region b : regions.values()) if (b.kind.equals("board")) boards.add(b);
        // Featured boards are listed in creation order.
        boards.sort(Comparator.comparingInt(b -> b.order));
        arr.put(row(0, "Popular boards", false));
        for (Region b : boards) if (b.featured) arr.put(row(b.id, b.title, b.postEnable));
        arr.put(row(0, "All boards", false));
        // The remaining boards then sort by folded title, so a title starting with Ç sorts among
        // the c's.
        boards.sort(Comparator.comparing(b -> fold(b.title)));
        for (Region b : boards) if (!b.featured) arr.put(row(b.id, b.title, b.postEnable));
        return ok("region_type", "0", "entry_enable", "1", "regions", arr);
    }

    private static JSONObject row(int id, String title, boolean postEnable) {
        // Headers and boards share one row shape; ad_unit_id is always empty.
        return obj("id", id, "title", title, "post_enable", flag(postEnable), "ad_unit_id", "");
    }

    private JSONObject search(String name, String key) {
        // search_country searches countries; every other name searches regions, and check_entries
        // looks at boards like search_board.
        Map<Integer, Region> from = name.equals("search_country") ? countries : regions;
        String kind = name.equals("search_country") ? "country" : name.equals("search_region") ? "region" : "board";
        JSONArray arr = new JSONArray();
        for (Region r : from.values()) {
            // check_entries returns nothing for keywords shorter than three letters, matching
            // entry's minimum length.
            if (!r.kind.equals(kind) || name.equals("check_entries") && key.length() < 3) continue;
            // An empty keyword lists only featured boards for search_board and everything of the
            // kind otherwise; a non-empty keyword is a substring match on the folded title.
            boolean match = key.isEmpty() ? !name.equals("search_board") || r.featured : fold(r.title).contains(key);
            if (match) {
                // order is added with with(), so unlike the other fields it goes out as a number.
                arr.put(with(obj("id", r.id, "title", r.title, "featured", flag(r.featured), "ad_url", "",
                        "post_enable", flag(r.postEnable)), "order", r.order));
            }
        }
        return ok("regions", arr);
    }
}
