/*
 * Stands in for the shop's server (http://api.shop.example and the other hosts the app names): a
 * small working replacement, a plain Java HTTP server with in-memory state seeded from
 * stubs/server/seed.json. The app reaches it through the JVM properties http.proxyHost=127.0.0.1
 * and http.proxyPort=<port()>, so requests arrive with their full URI and are routed by host and
 * path.
 *
 * Seeded member: phone 13800138000, password 123456 (userId 10001), balance 500, red packets,
 * an address, wins and messages. The other seeded members (10002..10004) have no login.
 *
 * Hosts and paths served:
 *   POST http://api.shop.example/...        the JSON API (see Api), and
 *   POST http://api.shop.example/upload/images   multipart image upload (field "pics")
 *   POST http://s.shop.example/goods/getRecentPublishedByPeriodNo
 *   POST http://api.example/version/check/   version check; GET http://api.example/download/... the package
 *   GET  http://img.shop.example/...         goods, banner, avatar and uploaded images
 *   GET  http://1.shop.example/goods/{graphicDetails,calculateDetail,record,announced}.html
 *   GET  http://share.example/goods/goodsShare.html, /baskOrder/baskShare.html
 *   GET  the service pages of seed.json (help.example, lucky.example, www.app.example)
 * SMS codes are written to stdout: "SMS code for <phone> type <type>: <code>".
 *
 * Clock: System.currentTimeMillis(), the wall clock (also when a Robolectric test starts it; the
 * app's countdowns there run on the looper's clock). A sold-out period opens drawDelaySeconds (180)
 * later (setDrawDelaySeconds shortens it). Seed times are minutes before the start.
 *
 * Run alone: java -cp <classes>:gson-2.8.9.jar shopserver.ShopServer [port] (default 8080), then
 * e.g. curl -x 127.0.0.1:8080 http://api.shop.example/banner/list -d '{"request":{"params":{"position":"2"}}}'
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import shopserver.Model.Banner;
import shopserver.Model.Goods;
import shopserver.Model.Member;
import shopserver.Model.Period;
import shopserver.Model.Picture;
import shopserver.Model.ShareOrder;
import shopserver.Model.WinOrder;

/**
 * The shop server stand-in. {@link #start(int)} starts it in-process (0 = a free port); the methods
 * after it give tests what the server now holds.
 */
public final class ShopServer {

    /** System property naming another seed file. */
    public static final String SEED_PROPERTY = "shopserver.seed";

    private final HttpServer http;
    private final ExecutorService executor;
    private final ShopState state;
    private final Api api;
    private final Pages pages;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> imageCache = new HashMap<String, byte[]>();

    private ShopServer(ShopState state, int port) throws IOException {
        this.state = state;
        this.api = new Api(state);
        this.pages = new Pages(state);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /**
     * Starts the server on port (0 = a free one), seeded from the file named by the system property
     * shopserver.seed, or else from stubs/server/seed.json under the working (project) directory.
     */
    public static ShopServer start(int port) throws IOException {
        String path = System.getProperty(SEED_PROPERTY);
        File seed = path != null && !path.isEmpty() ? new File(path) : new File("stubs/server/seed.json");
        return new ShopServer(ShopState.load(seed), port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Shop server stand-in listening on 127.0.0.1:" + server.port()
                + " (use it as HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }

    // ------------------------------------------------------------------ http

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost();
        if (host == null) {
            host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        }
        String path = uri.getPath() == null ? "/" : uri.getPath();
        byte[] body = readAll(ex.getRequestBody());
        String imageHost = URI.create(state.imageHost).getHost();

        if ("api.shop.example".equals(host) && "/upload/images".equals(path)) {
            JsonObject reply;
            synchronized (state) {
                reply = api.uploaded(upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
            }
            log(ex, reply);
            sendJson(ex, reply);
        } else if (Api.serves(host, path)) {
            JsonObject reply;
            synchronized (state) {
                reply = api.call(path, new String(body, StandardCharsets.UTF_8),
                        ex.getRequestHeaders().getFirst("tokenCode"));
            }
            log(ex, reply);
            sendJson(ex, reply);
        } else if ("api.example".equals(host) && path.startsWith("/download/")) {
            byte[] apk;
            synchronized (state) {
                apk = state.version.downUrl != null && state.version.downUrl.endsWith(path) ? state.version.apk : null;
            }
            if (apk == null) {
                send(ex, 404, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/vnd.android.package-archive", apk);
            }
        } else if (host.equals(imageHost)) {
            Object[] image = image(path);
            if (image == null) {
                send(ex, 404, "text/plain", "no image".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, (String) image[0], (byte[]) image[1]);
            }
        } else {
            String html;
            synchronized (state) {
                state.settle();
                html = pages.render(host, path, query(uri.getRawQuery()));
            }
            if (html == null) {
                System.out.println("[shop] " + ex.getRequestMethod() + " " + uri + " -> 404");
                send(ex, 404, "text/html;charset=UTF-8", Pages.html("页面不存在", "").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void log(HttpExchange ex, JsonObject reply) {
        JsonObject r = reply.getAsJsonObject("response");
        System.out.println("[shop] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                + r.get("status").getAsString() + " " + r.get("message").getAsString());
    }

    private void sendJson(HttpExchange ex, JsonObject reply) throws IOException {
        send(ex, 200, "application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    /** Stores the "pics" parts of a multipart/form-data body. */
    private List<Picture> upload(String contentType, byte[] body) {
        List<Picture> stored = new ArrayList<Picture>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return stored;
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2;
                byte[] data = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String lower = headers.toLowerCase();
                if (lower.contains("name=\"pics\"") && data.length > 0) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    String ext = "bin";
                    if (data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P') {
                        type = "image/png";
                        ext = "png";
                    } else if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
                        type = "image/jpeg";
                        ext = "jpg";
                    } else if (data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                        type = "image/gif";
                        ext = "gif";
                    } else if (data.length > 11 && data[8] == 'W' && data[9] == 'E' && data[10] == 'B') {
                        type = "image/webp";
                        ext = "webp";
                    }
                    stored.add(state.addPicture(data, type, ext));
                }
            }
            pos = next;
        }
        return stored;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** {contentType, bytes} of an image path, or null. */
    private Object[] image(String path) {
        synchronized (state) {
            String[] parts = path.split("/");
            try {
                // picture/<id>.<ext>, or a thumbnail picture/<w>/<h>/<id>.<ext> (served as it is)
                if ((parts.length == 3 || parts.length == 5) && "picture".equals(parts[1])) {
                    Picture pic = state.pictures.get(parts[parts.length - 1].replaceFirst("\\.[a-z]+$", ""));
                    return pic == null ? null : new Object[] {pic.contentType, pic.data};
                }
                byte[] cached = imageCache.get(path);
                if (cached == null) {
                    if (parts.length == 4 && "goods".equals(parts[1]) && parts[3].endsWith(".png")) {
                        Goods g = state.goods.get(Integer.parseInt(parts[2]));
                        int n = Integer.parseInt(parts[3].replace(".png", ""));
                        if (g != null && n >= 1 && n <= g.imageCount) {
                            cached = Png.picture(300, 300, Png.shade(g.color, 0.12 * (n - 1)), n);
                        }
                    } else if (parts.length == 3 && "banner".equals(parts[1]) && parts[2].endsWith(".png")) {
                        for (Banner b : state.banners) {
                            if ((b.id + ".png").equals(parts[2])) {
                                cached = Png.picture(640, 240, b.color, Integer.parseInt(b.id));
                            }
                        }
                    } else if (parts.length == 3 && "avatar".equals(parts[1]) && parts[2].endsWith(".png")) {
                        Member m = state.members.get(parts[2].replace(".png", ""));
                        if (m != null) {
                            cached = Png.picture(96, 96, 0x3399cc + (m.userId.hashCode() & 0x3f) * 0x10101 % 0xffffff, 1);
                        }
                    }
                    if (cached != null) {
                        imageCache.put(path, cached);
                    }
                }
                return cached == null ? null : new Object[] {"image/png", cached};
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    // ------------------------------------------------------------------ what the server now holds

    /** The SMS code last sent to phone for type ("01", "03", "04") and not yet used, or null. */
    public String smsCode(String phone, String type) {
        synchronized (state) {
            return state.smsCodes.get(phone + "|" + type);
        }
    }

    /** The userId of the member with this phone, or null. */
    public String memberId(String phone) {
        synchronized (state) {
            Member m = state.memberByPhone(phone);
            return m == null ? null : m.userId;
        }
    }

    /** A member as member/home answers it (LoginVo fields), or null. */
    public JsonObject member(String userId) {
        synchronized (state) {
            state.settle();
            Member m = state.members.get(userId);
            if (m == null) {
                return null;
            }
            JsonObject vo = call(m, "/member/home", params("userId", userId));
            vo.addProperty("tokenCode", m.token == null ? "" : m.token);
            return vo;
        }
    }

    public int balance(String userId) {
        synchronized (state) {
            return state.members.get(userId).balance;
        }
    }

    /** The member's cart rows as shoppingCart/list answers them. */
    public JsonArray cart(String userId) {
        return list(userId, "/shoppingCart/list", "shoppingCartVOList");
    }

    /** The member's purchase orders: orderNo, status ("0" unpaid, "1" paid, "2" cancelled), payAmount. */
    public JsonArray orders(String userId) {
        synchronized (state) {
            JsonArray arr = new JsonArray();
            for (Model.Order o : state.orders.values()) {
                if (o.member.userId.equals(userId)) {
                    JsonObject j = new JsonObject();
                    j.addProperty("orderNo", o.orderNo);
                    j.addProperty("status", o.status);
                    j.addProperty("payAmount", o.payAmount);
                    arr.add(j);
                }
            }
            return arr;
        }
    }

    /** One period: goodsId, total, sold, status ("0" running, "1" counting down, "2" opened), openTime, winningNo, winnerUserId. */
    public JsonObject period(int periodNo) {
        synchronized (state) {
            state.settle();
            Period p = state.periods.get(periodNo);
            if (p == null) {
                return null;
            }
            JsonObject o = new JsonObject();
            o.addProperty("periodNo", p.periodNo);
            o.addProperty("goodsId", p.goods.goodsId);
            o.addProperty("total", p.total);
            o.addProperty("sold", p.sold);
            o.addProperty("status", p.status(state.now()));
            o.addProperty("openTime", p.running() ? "" : ShopState.fmtMs(p.openTime));
            o.addProperty("winningNo", p.running() ? "" : p.winningNo);
            o.addProperty("winnerUserId", p.running() ? "" : p.winner.userId);
            return o;
        }
    }

    /** The current period of a goods. */
    public int currentPeriodNo(int goodsId) {
        synchronized (state) {
            return state.goods.get(goodsId).current().periodNo;
        }
    }

    public JsonArray messages(String userId) {
        return list(userId, "/mySystemMsgList/", "systemMsgList");
    }

    public JsonArray addresses(String userId) {
        return list(userId, "/userAddress/list", "userAddressList");
    }

    /** Usable ("0") or used/expired ("1") red packets. */
    public JsonArray bonuses(String userId, String status) {
        synchronized (state) {
            return call(state.members.get(userId), "/bonus/list", params("userId", userId, "status", status,
                    "page", "1", "showSize", "1000")).getAsJsonArray("userBonuses");
        }
    }

    public JsonArray wins(String userId) {
        return list(userId, "/duobao/winningHistory", "winningDetailList");
    }

    public JsonArray shareOrders(String userId) {
        return list(userId, "/userSun/mySunList", "userSuns");
    }

    public JsonArray recharges(String userId) {
        return list(userId, "/pay/rechargeHistory", "rechargeRecordVOList");
    }

    /**
     * Back office: ships a prize whose address is set ("0" becomes "1"), with its first delivery step
     * and a message (type 3) to the winner.
     */
    public void shipOrder(String orderNo, String company, String logisticsNo, String phone) {
        synchronized (state) {
            WinOrder w = state.winOrders.get(orderNo);
            if (w == null || !"0".equals(w.status)) {
                throw new IllegalStateException("prize order " + orderNo + " is not waiting for shipping");
            }
            w.status = "1";
            w.logisticsCompany = company;
            w.logisticsNo = logisticsNo;
            w.logisticsPhone = phone;
            w.steps.add(new String[] {"已发货，" + company + " " + logisticsNo, ShopState.fmt(state.now())});
            state.addMessage(w.member, 3, "您获得的《" + w.period.goods.title + "》已发货，" + company + " " + logisticsNo,
                    String.valueOf(w.period.periodNo), w.orderNo, "", state.now());
        }
    }

    /** Back office: passes (status 1) or refuses (status 2) a share order in review. */
    public void reviewShareOrder(int id, boolean passed) {
        synchronized (state) {
            for (ShareOrder so : state.shareOrders) {
                if (so.id == id) {
                    so.status = passed ? 1 : 2;
                    return;
                }
            }
            throw new IllegalArgumentException("no share order " + id);
        }
    }

    /** Back office: the seconds from a period's sell-out to its opening (seed: drawDelaySeconds). */
    public void setDrawDelaySeconds(int seconds) {
        synchronized (state) {
            state.drawDelayMillis = seconds * 1000L;
        }
    }

    /** Back office: publishes a version for version/check, with the package served at its downUrl. */
    public void publishVersion(String versionCode, String versionName, String lowestVersionCode, byte[] apk) {
        synchronized (state) {
            state.version.versionCode = versionCode;
            state.version.versionName = versionName;
            state.version.lowestVersionCode = lowestVersionCode;
            state.version.downUrl = "http://api.example/download/app_" + versionName + ".apk";
            state.version.apk = apk;
        }
    }

    private JsonArray list(String userId, String path, String key) {
        synchronized (state) {
            return call(state.members.get(userId), path, params("userId", userId, "page", "1", "showSize", "1000"))
                    .getAsJsonArray(key);
        }
    }

    /** Answers path as member m would get it; a member without a login gets a token for the call only. */
    private JsonObject call(Member m, String path, JsonObject params) {
        if (m == null) {
            throw new IllegalArgumentException("no member " + params.get("userId"));
        }
        String saved = m.token;
        if (saved == null) {
            m.token = state.newToken();
        }
        params.addProperty("tokenCode", m.token);
        JsonObject request = new JsonObject();
        JsonObject wrapper = new JsonObject();
        wrapper.add("params", params);
        request.add("request", wrapper);
        try {
            JsonObject r = api.call(path, request.toString(), m.token).getAsJsonObject("response");
            if (!"000000".equals(r.get("status").getAsString())) {
                throw new IllegalStateException(path + ": " + r.get("message").getAsString());
            }
            return r.getAsJsonObject("result");
        } finally {
            m.token = saved;
        }
    }

    private static JsonObject params(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }
}
