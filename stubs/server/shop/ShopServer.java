/*
 * Stands in for the app's shop server (the backend at R.string.api_url, http://127.0.0.1:18080): a small working
 * replacement on the JDK's com.sun.net.httpserver. It answers every /app/... path the app calls (Api), keeps its state
 * in memory seeded from shop/seed.json (Store), and serves the image, web-page and download paths its data hands out.
 * Tests and launchers call start() / stop() in-process; payment and shipping only move through markPaid / markShipped.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import shop.Json.J;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class ShopServer {
    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final byte[] PNG = png(16);
    private static HttpServer server;

    private ShopServer() {
    }

    /** Starts the server if it is not running, and (re)seeds its state either way. */
    public static synchronized void start() {
        Store.load();
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            } catch (IOException e) {
                throw new IllegalStateException("port " + PORT, e);
            }
            server.createContext("/", ShopServer::serve);
            server.start();
        }
    }

    /** Stops the server; a request still being answered finishes first, so the lock that it takes is not held here. */
    public static void stop() {
        HttpServer running;
        synchronized (ShopServer.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("shop server at " + BASE);
    }

    // ---- test hooks: nothing else marks an order paid or shipped ----

    /** Turns the home page's pop-up message (data.flag "1") on, with its text and target: gotype, its id, a web page's url. */
    public static synchronized void setHomeMessage(String messages, String gotype, String gotypeParam, String gotypeUrl) {
        Store.seed.o("home").with("flag", "1", "appGroupMessage",
                J.of("messages", messages, "gotype", gotype, "gotypeParam", gotypeParam, "gotypeUrl", gotypeUrl));
    }

    public static synchronized boolean markPaid(String oid) {
        J o = Store.orders.get(oid);
        if (o == null || !"active".equals(Store.expire(o).s("state")) || !"1".equals(o.s("payStatus"))) {
            return false;
        }
        o.with("payStatus", "2", "payTime", "" + Store.now());
        return true;
    }

    public static synchronized boolean markShipped(String oid) {
        J o = Store.orders.get(oid);
        if (o == null || !"active".equals(o.s("state")) || !"2".equals(o.s("payStatus")) || o.i("shipStatus") >= 3) {
            return false;
        }
        o.with("shipStatus", "3", "shipTime", "" + Store.now());
        return true;
    }

    /** Adds n copies of a product under new pids and SKU pcids, its sale items copied too: long lists for paging tests. */
    public static synchronized void addCopies(String pid, int n) {
        for (int i = 0; i < n; i++) {
            J c = ((J) Json.parse(Json.write(Store.products.get(pid)))).with("pid", Store.next());
            for (J k : c.l("skus")) {
                String from = k.s("pcid");
                Store.skus.put(k.with("pid", c.s("pid"), "pcid", c.s("pid") + from).s("pcid"), k);
                for (J a : Store.seed.l("activities")) {
                    for (J it : new ArrayList<>(a.l("items"))) {
                        if (it.s("pcid").equals(from)) {
                            a.l("items").add(((J) Json.parse(Json.write(it))).with("pcid", k.s("pcid")));
                        }
                    }
                }
            }
            Store.products.put(c.s("pid"), c);
        }
    }

    /** A session key for the seeded user with this phone, for tests that start logged in. */
    public static synchronized String logIn(String phone) {
        return Store.login(Store.find(Store.users, "phone", phone));
    }

    /** The SMS code last texted to this phone to register ("reg") or find the password ("find"), as its owner reads it. */
    public static synchronized String smsCode(String purpose, String phone) {
        return Store.codes.get(purpose + ":" + phone);
    }

    /** The version the version check offers; newer than the app's client_version (1.4.3) means an update, forced or not. */
    public static synchronized void setLatestVersion(String version, boolean forced) {
        Store.latestVersion = version;
        Store.forcedUpdate = forced;
    }

    /** Adds count members to the business circle of the seeded user with this phone; the app has no way to join one. */
    public static synchronized void joinCircle(String phone, int count) {
        for (int i = 1; i <= count; i++) {
            Store.find(Store.users, "phone", phone).o("circle").l("members")
                    .add(J.of("nick", "会员" + i, "avatar", "/img/avatar/1.jpg", "contrCoins", "1", "daysAgo", "30"));
        }
    }

    // ---- HTTP ----

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app/")) {
                Object answer;
                synchronized (ShopServer.class) {
                    answer = Api.call(path, ex.getRequestHeaders(), params(ex));
                }
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        Json.write(answer == null ? Api.fail("接口不存在") : answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.startsWith("/upload/")) {
                byte[] img;
                synchronized (ShopServer.class) {
                    img = Store.uploads.get(path.substring(8).replaceFirst("_\\d+$", ""));
                }
                send(ex, img == null ? 404 : 200, "image/png", img == null ? new byte[0] : img);
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                String html;
                synchronized (ShopServer.class) {
                    html = page(path);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- web pages: product details and share pages, and activity pages with every link the app intercepts ----

    private static String page(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/page/(product|share|act)/(\\w+)\\.html").matcher(path);
        if (!m.matches()) {
            return null;
        }
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if ("act".equals(m.group(1))) {
            b.append("活动").append(m.group(2)).append("</title></head><body><h1>精选活动</h1><ul>")
                    .append(link("productDetails", "查看商品", "pcid", "101", "title", "花颜 保湿精华液"))
                    .append(link("productList", "女装专区", "type", "0", "pcid", "31", "bid", "", "title", "女装"))
                    .append(link("productList", "搜索奶粉", "type", "1", "keyword", "奶粉", "title", "奶粉"))
                    .append(link("productList", "零食合集", "type", "2", "pids", "11,12", "title", "零食合集"))
                    .append(link("login", "登录领券", "from", "act"));
        } else {
            J p = Store.products.get(m.group(2));
            if (p == null) {
                return null;
            }
            b.append(p.s("title")).append("</title></head><body><h1>").append(p.s("title")).append("</h1><p>")
                    .append(p.s("introduction")).append("</p>");
            for (String img : Store.images(p).split(",")) {
                b.append("<img src=\"").append(BASE).append(img).append("\">");
            }
            b.append("<ul>").append(link("productDetails", "立即购买", "pcid", p.l("skus").get(0).s("pcid"), "title", p.s("title")));
        }
        return b.append("</ul></body></html>").toString();
    }

    private static String link(String view, String text, String... kv) {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            boolean encode = "title".equals(kv[i]) || "keyword".equals(kv[i]);
            q.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(encode ? URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8) : kv[i + 1]);
        }
        return "<li><a href=\"app://" + view + q + "\">" + text + "</a></li>";
    }

    // ---- a grey placeholder PNG for every image path, built here ----

    private static byte[] png(int size) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);
                    for (int x = 0; x < size; x++) {
                        z.write(0xCC);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data);
        CRC32 crc = new CRC32();
        crc.update(b.array(), 4, 4 + data.length);
        out.writeBytes(b.putInt((int) crc.getValue()).array());
    }
}
