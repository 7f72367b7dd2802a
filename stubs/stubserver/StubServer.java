// Stand-in for the app's remote HTTP API server, used when the app runs under Robolectric.
// It serves, on 127.0.0.1 and an ephemeral port, the endpoints the app's jobs call under its
// base URL (ApiFactory) and, under the "Other/" prefix, the second base URL (share and
// reading-time tasks), plus placeholder images. Answers are computed by Store from the request
// and from the data file stubserver/books.json; changes last for the server's run.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    private static HttpServer server;
    private static ExecutorService executor;
    private static String baseUrl;
    private static volatile Store store;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();
    private static volatile boolean offline;

    private StubServer() {
    }

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:40123/". */
    public static synchronized String start() {
        if (server != null) return baseUrl;
        try {
            Store s = Store.load();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            s.base = baseUrl;
            store = s;
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            http.createContext("/", StubServer::handle);
            // The JDK's dispatcher thread takes the daemon state of the thread that starts it, so
            // a daemon starter keeps a forgotten server from holding the JVM open.
            Thread starter = new Thread(http::start, "stubserver-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = http;
            return baseUrl;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("stub server start interrupted", e);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        baseUrl = null;
        store = null;
        IMAGES.clear();
    }

    /** While offline, every request's connection is dropped unanswered, as when the network is down. */
    public static void setOffline(boolean down) {
        offline = down;
    }

    private static final Map<String, Integer> HITS = new ConcurrentHashMap<>();

    /** How many requests this path (lower case, no leading "/") has had since the server started. */
    public static int hits(String path) {
        return HITS.getOrDefault(path, 0);
    }

    private static final Map<String, String> URLS = new ConcurrentHashMap<>();

    /** The address (path and query) of this path's last request, as server and proxy logs record it. */
    public static String lastUrl(String path) {
        return URLS.get(path);
    }

    /** The last SMS code sent to this mobile number (what the user would read on the phone), or null. */
    public static String smsCode(String mobile) {
        Store s = store;
        if (s == null) return null;
        synchronized (s) {
            return s.sms.get(mobile);
        }
    }

    /** Sets a pay type's status, as the server's operator does (WeChat "2": pay through the web page). */
    public static void setPayTypeStatus(String payType, String status) {
        Store s = store;
        synchronized (s) {
            s.payType(payType).status = status;
        }
    }

    /** Picks the Store method for a path (lower case, no leading "/"); null means no such endpoint. */
    private static Map<String, Object> route(Store s, String path, Params p) {
        switch (path) {
            case "client/register": return s.register(p);
            case "client/user_check": return s.userCheck(p);
            case "client/login": return s.login(p);
            case "client/sms_code": return s.smsCode(p);
            case "newclient/bindmob": return s.bindMobile(p);
            case "newclient/mobile_password": return s.mobilePassword(p);
            case "client/set_password": return s.setPassword(p);
            case "client/update_password": return s.updatePassword(p);
            case "client/head_img_up": return s.headImage(p);
            case "newclient/mid_userinfo": return s.midUserInfo(p);
            case "newclient/get_userinfo": return s.getUserInfo(p);
            case "newclient/edit_userinfo": return s.editUserInfo(p);
            case "client/feedback": return s.feedback(p);
            case "newclient/get_bookshelf": return s.bookshelf(p);
            case "client/add_bookshelf": return s.addBookshelf(p);
            case "client/delect_bookshelf": return s.deleteBookshelf(p);
            case "newclientv4/update_bookshelf": return s.updateBookshelf(p);
            case "newclientv4/get_read_record": return s.readRecords(p);
            case "newclientv4/del_read_record": return s.deleteReadRecord(p);
            case "newclient/rank": return s.rank(p);
            case "newclient/rank_xq": return s.rankDetail(p);
            case "newclient/newstacks": return s.newStacks(p);
            case "newclient/excellent_book": return s.excellent(p);
            case "newclient/guess_you_like": return s.guessYouLike(p);
            case "client/hotword": return s.hotWords(p);
            case "newclient/seach": return s.search(p);
            case "newclient/bookinfo": return s.bookDetail(p);
            case "client/chapterlist": return s.chapterList(p);
            case "client/chapterinfo": return s.chapterContent(p);
            case "newclient/book_comment": return s.bookComments(p);
            case "client/add_comment": return s.addComment(p);
            case "newclient/more_bookreward": return s.moreRewards(p);
            case "author/book_fans": return s.bookFans(p);
            case "client/do_reward":
            case "newclientvc/do_reward": return s.doReward(p);
            case "client/subscribe_details": return s.subscribeDetails(p);
            case "client/new_subscribe": return s.subscribeBooks(p);
            case "newclient/get_book_autobuy": return s.autoBuy(p, false);
            case "newclient/is_autobuy": return s.autoBuy(p, true);
            case "client/recharge_type": return s.rechargeTypes(p);
            case "client/recharge_exchange": return s.rechargeExchange(p);
            case "client/user_money": return s.userMoney(p);
            case "newclient/recharge_order_sp1": return s.rechargeOrder(p);
            case "client/version_update": return s.versionUpdate(p);
            case "other/share_task": return s.task(p, "share");
            case "other/read_task": return s.task(p, "read");
            default:
                return path.matches("newclient/index_recommend/devos/[^/]+\\.shtml") ? s.indexRecommend(p) : null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Store s = store;
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String key = path.toLowerCase(Locale.ROOT);
            HITS.merge(key, 1, Integer::sum);
            URLS.put(key, String.valueOf(ex.getRequestURI()));
            if (offline) {
                return;
            } else if (s == null) {
                send(ex, 503, "text/plain", "stopped".getBytes(StandardCharsets.UTF_8));
            } else if (key.startsWith("img/") && key.endsWith(".png")) {
                byte[] png = image(s, path.substring(4, path.length() - 4));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
            } else if (key.startsWith("upload/")) {
                byte[] bytes;
                synchronized (s) {
                    bytes = s.uploads.get(path);
                }
                send(ex, bytes == null ? 404 : 200, "image/jpeg", bytes == null ? new byte[0] : bytes);
            } else if (s.d.version != null && key.equals("download/" + s.d.version.get("file"))) {
                send(ex, 200, "application/vnd.android.package-archive", Store.apk());
            } else {
                Params p = Params.read(ex);
                Map<String, Object> result;
                synchronized (s) {
                    result = route(s, key, p);
                }
                if (result == null) {
                    send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A plain solid-colour PNG for a known image name (cover_1001, banner_1, user_10001, pay_15). */
    private static byte[] image(Store s, String name) throws IOException {
        byte[] png = IMAGES.get(name);
        if (png != null) return png;
        int[] spec;
        synchronized (s) {
            spec = s.image(name);
        }
        if (spec == null) return null;
        BufferedImage img = new BufferedImage(spec[0], spec[1], BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[spec[0] * spec[1]];
        Arrays.fill(pixels, spec[2]);
        img.setRGB(0, 0, spec[0], spec[1], pixels, 0, spec[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
        IMAGES.put(name, png);
        return png;
    }

    /** Request parameters: query string, and a url-encoded or multipart/form-data body (files apart). */
    static final class Params {
        final Map<String, String> values = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            return values.get(key);
        }

        boolean has(String key) {
            return values.containsKey(key);
        }

        int i(String key, int fallback) {
            try {
                return Integer.parseInt(values.get(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        static Params read(HttpExchange ex) throws IOException {
            Params p = new Params();
            p.form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length == 0 || type == null) return p;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                p.form(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) p.multipart(body, m.group(1));
            }
            return p;
        }

        private void form(String raw) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                values.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headEnd = indexOf(body, blank, start);
                int next = headEnd < 0 ? -1 : indexOf(body, delimiter, headEnd + 4);
                if (next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attribute(head, "name"), filename = attribute(head, "filename");
                if (name != null) {
                    if (filename != null) files.put(name, data);
                    else values.put(name, new String(data, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attribute(String head, String name) {
            Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
