// Part of the shop server stand-in (see ShopServer): one handler per /app/ endpoint, answering in the shapes the
// app's beans read (every scalar a string, arrays never null, result "0" on success).
package shop;

import com.sun.net.httpserver.Headers;
import shop.Json.J;
import shop.Store.Fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static shop.Store.*;

/**
 * Routes each /app/ path to a handler. call() rejects a request unless its sign header matches the
 * MD5 of secret, app key, session key, timestamp and secret; when session_key is empty, a sign
 * made without the session key part also passes. call() then maps session_key to a user and
 * refuses MINE paths when there is none. A handler reports a problem by throwing Fail, which
 * call() turns into result "-1" with its message. The handlers, registered in the static block,
 * change the statically imported store data (users, orders, tickets, codes) in place.
 */
final class Api {
    private Api() {
    }

    interface H {
        Object handle(Req r);
    }

    static final class Req {
        final Map<String, String> params;
        final Headers headers;
        final J u;

        Req(Map<String, String> params, Headers headers, J u) {
            this.params = params;
            this.headers = headers;
            this.u = u;
        }

        /** A parameter; missing, empty and "null" are all "". */
        String p(String k) {
            String v = params.get(k);
            return v == null || "null".equals(v) ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static final Map<String, H> OPEN = new HashMap<>(), MINE = new HashMap<>();
    private static final String[] ADDR = {"userAddress", "phone", "provCityContyId", "provCityContyName", "havAddress", "zipcode", "kjCard"};
    private static final String[] ADDR_MSG = {"请输入收货人", "请输入手机号码", "", "请选择所在地区", "请输入详细地址", "请输入邮政编码", ""};
    private static final String[] DILIVERY = {"", "不限送货时间", "工作日送货", "双休日、假日送货"};

    /** Answers one /app/ call, or null for an unknown path. */
    static Object call(String path, Headers h, Map<String, String> params) {
        H open = OPEN.get(path), mine = MINE.get(path);
        if (open == null && mine == null) {
            return null;
        }
        if (!signed(h)) {
            return fail("签名错误");
        }
        String uid = sessions.get(nz(h.getFirst("session_key")));
        J u = uid == null ? null : user(uid);
        if (mine != null && u == null) {
            return fail("请先登录");
        }
        try {
            return (open != null ? open : mine).handle(new Req(params, h, u));
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    static boolean signed(Headers h) {
        String sign = h.getFirst("sign"), sk = nz(h.getFirst("session_key")), ts = nz(h.getFirst("timestamp"));
        String key = System.getProperty("shop.appKey", "YOUR_APP_KEY");
        String secret = System.getProperty("shop.appSecret", "YOUR_APP_SECRET");
        return sign != null && (sign.equalsIgnoreCase(md5(secret + "app_key" + key + "session_key" + sk + "timestamp" + ts + secret))
                || sk.isEmpty() && sign.equalsIgnoreCase(md5(secret + "app_key" + key + "timestamp" + ts + secret)));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nz(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    static J ok(String msg, Object data) {
        J j = J.of("result", "0", "msg", msg);
        return data == null ? j : j.with("data", data);
    }

    static J ok(Object data) {
        return ok("成功", data);
    }

    static J fail(String msg) {
        return J.of("result", "-1", "msg", msg);
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String need(Req r, String k, String msg) {
        if (r.p(k).isEmpty()) {
            throw new Fail(msg);
        }
        return r.p(k);
    }

    // ---- catalogue helpers ----

    private static J firstSku(J p) {
        J k = find(p.l("skus"), "state", "2");
        return k != null ? k : p.l("skus").get(0);
    }

    /** The category with this pcid anywhere in the tree, its parent's pcid under "parent" ("" for a top one). */
    private static J category(String id) {
        return category(seed.l("categories"), id, "");
    }

    private static J category(List<J> level, String id, String parent) {
        for (J c : level) {
            J found = c.s("pcid").equals(id) ? c.with("parent", parent) : category(c.l("list"), id, c.s("pcid"));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the product is in category flid or below it ("" is every category). */
    private static boolean inCategory(J p, String flid) {
        for (J c = category(p.s("flid")); c != null; c = category(c.s("parent"))) {
            if (c.s("pcid").equals(flid)) {
                return true;
            }
        }
        return flid.isEmpty();
    }

    /** A category as the category list answers it, with its children; isParent "1" where it has any. */
    private static J node(J c) {
        List<J> children = new ArrayList<>();
        for (J k : c.l("list")) {
            children.add(node(k));
        }
        return J.of("pcid", c.s("pcid"), "names", c.s("names"), "imgurl", "/img/cat/" + c.s("pcid") + ".jpg",
                "isParent", children.isEmpty() ? "0" : "1", "list", children);
    }

    private static String brandName(String bid) {
        J b = find(seed.l("brands"), "bid", bid);
        return b == null ? "" : b.s("brandName");
    }

    private static J item(J p) {
        J k = firstSku(p);
        return J.of("pcid", k.s("pcid"), "pid", p.s("pid"), "childTitle", p.s("title"), "introduction", p.s("introduction"),
                "solnonexPrice", money(price(k)), "originalPrice", money(k.d("originalPrice")), "proImg1", images(p).split(",")[0],
                "proImg2", "/img/p/" + p.s("pid") + "_w.jpg", "linkMainPicState", "1", "bid", p.s("bid"),
                "brandName", brandName(p.s("bid")), "flid", p.s("flid"));
    }

    private static List<J> items(List<J> ps) {
        List<J> out = new ArrayList<>();
        for (J p : ps) {
            out.add(item(p));
        }
        return out;
    }

    private static void sort(List<J> ps, String sort, String desc) {
        Comparator<J> c = "collection".equals(sort) ? Comparator.comparingInt(p -> p.i("collection"))
                : "volume".equals(sort) ? Comparator.comparingInt(p -> p.i("volume"))
                : sort.endsWith("price") ? Comparator.comparingDouble(p -> price(firstSku(p))) : null;
        if (c != null) {
            ps.sort("asc".equals(desc) ? c : c.reversed());
        }
    }

    private static J sizeEntry(J k) {
        J p = product(k), it = saleItem(k);
        return J.of("pcid", k.s("pcid"), "size", k.s("size"), "sizeName", p.s("sizeName"), "childTitle", childTitle(k),
                "proImg", pic(k) + "," + images(p), "solnonexPrice", money(k.d("price")),
                "originalPrice", money(k.d("originalPrice")), "activityPrice", it == null ? "" : money(it.d("activityPrice")),
                "activeStates", it == null ? "0" : "2", "describes", it == null ? "" : "限时秒杀",
                "startDate", it == null ? "" : it.s("startDate"), "endDate", it == null ? "" : it.s("endDate"),
                "quantity", k.s("stock"), "limitBuyCount", k.s("limit"), "state", k.s("state"),
                "fxUrl", "/page/share/" + p.s("pid") + ".html");
    }

    private static J activity(String id) {
        J a = find(seed.l("activities"), "id", id);
        if (a == null) {
            throw new Fail("活动不存在");
        }
        return a;
    }

    private static J saleEntry(J it) {
        J k = sku(it.s("pcid"));
        return J.of("pid", k.s("pid"), "pcid", k.s("pcid"), "childTitle", childTitle(k), "describes", it.s("describes"),
                "panicPic", pic(k), "panicCount", k.s("stock"),
                "activityPrice", money(it.s("activityPrice").isEmpty() ? price(k) : it.d("activityPrice")),
                "solnonexPrice", money(k.d("price")), "originalPrice", money(k.d("originalPrice")),
                "startDate", it.s("startDate"), "endDate", it.s("endDate"), "qgState", qgState(it));
    }

    /** The activity's items on sale now ("2") or still to come ("1"). */
    private static List<J> saleList(J a, String which) {
        List<J> out = new ArrayList<>();
        for (J it : a.l("items")) {
            boolean started = it.n("startDate") <= now(), over = now() >= it.n("endDate");
            if ("1".equals(which) ? !started : started && !over) {
                out.add(saleEntry(it));
            }
        }
        return out;
    }

    // ---- user helpers ----

    private static J loginData(J u) {
        return J.of("omtid", u.s("uid"), "sessionKey", login(u));
    }

    /** A new SMS code for this purpose and phone: it goes to the phone (ShopServer.smsCode), never into an answer. */
    private static void code(String key) {
        codes.put(key, String.valueOf(100000 + (int) (Math.random() * 900000)));
    }

    private static J userInfo(J u) {
        return J.of("mid", u.s("uid"), "omtid", u.s("uid"), "nick", u.s("nick"), "phone", u.s("phone"), "avatar", u.s("avatar"),
                "imgUrl", "/img/tree/" + treeLevel(u) + ".png", "yaojinbi", u.s("yaojinbi"), "totalYjb", u.s("yaojinbi"),
                "djYjb", "0", "withdrawalYjb", "0", "shuiyuan", u.s("shuiyuan"), "qudao", u.s("qudao"),
                "feiliao", u.s("feiliao"), "treeLevel", treeLevel(u), "state", "1",
                "phoneBind", u.s("phone").isEmpty() ? "0" : "1", "email", "", "emailBind", "0");
    }

    private static String upload(String imgstr) {
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(imgstr);
        } catch (IllegalArgumentException e) {
            img = new byte[0];
        }
        if (img.length == 0) {
            throw new Fail("图片上传失败");
        }
        String name = next() + ".png";
        uploads.put(name, img);
        return "/upload/" + name;
    }

    private static List<J> myOrders(J u) {
        List<J> out = new ArrayList<>();
        for (J o : orders.values()) {
            if (o.s("uid").equals(u.s("uid"))) {
                out.add(0, expire(o));
            }
        }
        return out;
    }

    private static J orderRow(J o) {
        J l = o.l("lines").get(0);
        int n = 0;
        for (J x : o.l("lines")) {
            n += x.i("nums");
        }
        return J.of("oid", o.s("oid"), "omtoid", o.s("omtoid"), "picPath", l.s("picPath"), "title", l.s("title"),
                "counts", l.s("nums"), "numbers", "" + n, "totalFee", o.s("goods"), "shouldPay", o.s("amount"),
                "state", o.s("state"), "payStatus", o.s("payStatus"), "backStatus", o.s("backStatus"),
                "shipStatus", o.s("shipStatus"), "canEvalCount", "" + canEval(o));
    }

    private static J settle(J u, String scidArr, String dzid, String coupons, String useBean, String dilivery) {
        J q = quote(u, scidArr, dzid, coupons, "true".equals(useBean), dilivery);
        StringBuilder scids = new StringBuilder();
        for (J s : q.l("storeInfos")) {
            for (J c : s.l("shoppingCarts")) {
                scids.append(scids.length() == 0 ? "" : ",").append(c.s("scid"));
            }
        }
        String ticket = "T" + next();
        tickets.put(ticket, J.of("uid", u.s("uid"), "scidArr", scids.toString(),
                "dzid", q.o("address") == null ? "" : q.o("address").s("dzid"), "coupons", coupons,
                "useBean", q.s("useBean"), "dilivery", q.s("dilivery")));
        return ok(q.with("ticket", ticket));
    }

    private static J fav(J u, String pid) {
        return find(u.l("favs"), "pid", pid);
    }

    private static void on(String path, H h) {
        OPEN.put(path, h);
    }

    private static void my(String path, H h) {
        MINE.put(path, h);
    }

    static {
        // ---- startup ----
        on("/app/version/check.html", r -> {
            String mine = r.headers.getFirst("client_version");
            boolean newer = compare(latestVersion, mine == null ? "1.4.3" : mine) > 0;
            return ok(J.of("versionInfo", J.of("isNeedUpdate", newer ? "1" : "0", "updateType", newer && forcedUpdate ? "1" : "0",
                    "updateMessage", newer ? "发现新版本" + latestVersion + "，是否立即更新？" : "",
                    "updateUrl", newer ? "/download/app-" + latestVersion + ".apk" : "")));
        });
        on("/app/index/welcomePic.html", r -> ok(seed.o("welcome")));
        on("/app/index/home.html", r -> ok(seed.o("home")));
        on("/app/menu/list.html", r -> ok(seed.l("menu")));

        // ---- account ----
        on("/app/user/login.html", r -> {
            J u = find(users, "phone", need(r, "username", "请输入账号"));
            if (u == null || !u.s("password").equals(r.p("password"))) {
                throw new Fail("用户名或密码错误");
            }
            return ok("登录成功", loginData(u));
        });
        on("/app/user/oauthLogin.html", r -> {
            String key = need(r, "way", "授权信息不完整") + ":" + need(r, "openid", "授权信息不完整");
            J u = find(users, "oauth", key);
            if (u == null) {
                u = newUser("", "", r.p("nick"), r.p("avatar")).with("oauth", key);
            }
            return ok("登录成功", loginData(u));
        });
        on("/app/user/phoneCodeSent.html", r -> {
            String phone = need(r, "phone", "请输入手机号");
            if (find(users, "phone", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            code("reg:" + phone);
            return ok("验证码已发送", null);
        });
        on("/app/user/register.html", r -> {
            String phone = need(r, "phone", "请输入手机号"), password = need(r, "password", "请输入密码");
            if (find(users, "phone", phone) != null) {
                throw new Fail("该手机号已注册");
            }
            if (!r.p("vcode").equals(codes.get("reg:" + phone))) {
                throw new Fail("验证码错误");
            }
            codes.remove("reg:" + phone);
            return ok("注册成功", loginData(newUser(phone, password, "", "")));
        });
        on("/app/user/validationCode.html", r -> {
            String phone = need(r, "phone", "请输入手机号");
            if (find(users, "phone", phone) == null) {
                throw new Fail("该手机号未注册");
            }
            code("find:" + phone);
            return ok("验证码已发送", null);
        });
        on("/app/user/retrievePassword.html", r -> {
            String phone = need(r, "phone", "请输入手机号");
            if (!r.p("vcode").equals(codes.get("find:" + phone))) {
                throw new Fail("验证码错误");
            }
            codes.remove("find:" + phone);
            verified.add(phone);
            return ok(J.of("phone", phone));
        });
        on("/app/user/resetPassword.html", r -> {
            if (!verified.remove(r.p("phone"))) {
                throw new Fail("请先验证手机号");
            }
            find(users, "phone", r.p("phone")).put("password", need(r, "password", "请输入密码"));
            return ok("密码修改成功", null);
        });
        my("/app/user/center.html", r -> {
            int newOrder = 0;
            for (J o : myOrders(r.u)) {
                newOrder += "active".equals(o.s("state")) && "1".equals(o.s("payStatus")) ? 1 : 0;
            }
            return ok(J.of("newOrder", "" + newOrder, "userInfo", userInfo(r.u)));
        });
        my("/app/user/updateAvatar.html", r -> {
            String path = upload(r.p("imgstr"));
            r.u.put("avatar", path);
            return ok("头像修改成功", J.of("uploadPath", path));
        });

        // ---- catalogue ----
        on("/app/category/list.html", r -> {
            List<J> out = new ArrayList<>();
            for (J top : seed.l("categories")) {
                J t = node(top);
                out.add(top.o("appCategoryType") == null ? t : t.with("appCategoryType", top.o("appCategoryType")));
            }
            return ok(out);
        });
        on("/app/category/brands.html", r -> {
            Map<String, J> out = new TreeMap<>();
            for (J p : products.values()) {
                if (inCategory(p, r.p("pcid"))) {
                    out.put(p.s("bid"), J.of("bid", p.s("bid"), "brandName", brandName(p.s("bid"))));
                }
            }
            return ok(new ArrayList<>(out.values()));
        });
        on("/app/product/list.html", r -> {
            List<J> ps = new ArrayList<>();
            for (J p : products.values()) {
                if (inCategory(p, r.p("flid")) && (r.p("bid").isEmpty() || r.p("bid").equals(p.s("bid")))) {
                    ps.add(p);
                }
            }
            sort(ps, r.p("sort"), r.p("desc"));
            J c = category(r.p("flid"));
            String title = c != null ? c.s("names") : brandName(r.p("bid"));
            return ok(J.of("totalPage", totalPage(ps.size(), r.i("pageSize", 20)), "keyword", title, "flid", r.p("flid"),
                    "bid", r.p("bid"), "sort", r.p("sort"), "desc", r.p("desc"),
                    "listproducrs", items(page(ps, r.i("pageIndex", 1), r.i("pageSize", 20)))));
        });
        on("/app/product/search.html", r -> {
            String kw = r.p("keyword");
            List<J> ps = new ArrayList<>();
            for (J p : products.values()) {
                String text = p.s("title") + " " + p.s("introduction") + " " + brandName(p.s("bid"));
                for (J c = category(p.s("flid")); c != null; c = category(c.s("parent"))) {
                    text += " " + c.s("names");
                }
                if (text.toLowerCase().contains(kw.toLowerCase())) {
                    ps.add(p);
                }
            }
            sort(ps, r.p("sort"), r.p("desc"));
            List<J> out = new ArrayList<>();
            for (J p : page(ps, r.i("pageIndex", 1), r.i("pageSize", 20))) {
                J it = item(p);
                out.add(J.of("pcid", it.s("pcid"), "childtitle", kw.isEmpty() ? p.s("title")
                                : p.s("title").replace(kw, "<font color=#FF5033>" + kw + "</font>"),
                        "introduction", it.s("introduction"), "omtaoprice", it.s("solnonexPrice"),
                        "originalprice", it.s("originalPrice"), "proimgone", it.s("proImg1"), "proimgtwo", it.s("proImg2"),
                        "linkmainpicstate", "1"));
            }
            return ok(J.of("totalPage", totalPage(ps.size(), r.i("pageSize", 20)), "keyword", kw, "listproducrs", out));
        });
        on("/app/product/listByIds.html", r -> {
            J t = find(seed.l("topics"), "id", r.p("id"));
            List<J> ps = new ArrayList<>();
            for (Object pid : t != null ? (List<?>) t.get("pids") : List.of(r.p("id").split(","))) {
                if (products.containsKey(pid.toString().trim())) {
                    ps.add(products.get(pid.toString().trim()));
                }
            }
            return ok(J.of("tommyBanner2Image", J.of("imageurl", t == null ? "" : t.s("image"), "pids", r.p("id")),
                    "totalPage", "1", "listproducrs", items(ps)));
        });
        on("/app/product/listByBarId.html", r -> {
            List<J> ps = new ArrayList<>();
            for (J p : products.values()) {
                if (barId(p).equals(r.p("barId"))) {
                    ps.add(p);
                }
            }
            return ok(J.of("totalPage", "1", "listproducrs", items(ps)));
        });
        on("/app/product/details.html", r -> {
            J k0 = sku(need(r, "pcid", "商品不存在")), p = product(k0), sel = sizeEntry(k0);
            Map<String, J> colors = new LinkedHashMap<>();
            for (J k : p.l("skus")) {
                colors.computeIfAbsent(k.s("color"), c -> J.of("color", c, "colorName", p.s("colorName"), "svImg", pic(k)))
                        .l("sizeList").add(sizeEntry(k));
            }
            List<J> params = new ArrayList<>();
            for (Object kv : (List<?>) p.get("params")) {
                params.add(J.of("caname", ((List<?>) kv).get(0), "cavalue", ((List<?>) kv).get(1)));
            }
            return ok(J.of("pid", p.s("pid"), "pcid", k0.s("pcid"), "childTitle", sel.s("childTitle"),
                    "introduction", p.s("introduction"), "describes", sel.s("describes"),
                    "fxUrl", "/page/share/" + p.s("pid") + ".html", "cpxiUrl", "/page/product/" + p.s("pid") + ".html",
                    "proImg1", images(p), "isKj", p.s("isKj"), "taxRate", p.s("taxRate"), "originContry", p.s("originContry"),
                    "tprs", p.s("tprs"), "activeStates", sel.s("activeStates"), "activityPrice", sel.s("activityPrice"),
                    "solnonexPrice", sel.s("solnonexPrice"), "originalPrice", sel.s("originalPrice"),
                    "startDate", sel.s("startDate"), "endDate", sel.s("endDate"), "quantity", sel.s("quantity"),
                    "state", sel.s("state"), "mid", r.u == null ? "" : r.u.s("uid"),
                    "listProductPrivate", params, "skuList", new ArrayList<>(colors.values())));
        });
        on("/app/evaluation/doEvaluation.html", r -> {
            J p = products.get(r.p("pid"));
            if (p == null) {
                throw new Fail("商品不存在");
            }
            List<J> all = p.l("reviews");
            int five = 0;
            for (J e : all) {
                five += e.d("theStar") >= 5 ? 1 : 0;
            }
            J data = J.of("evaluationInfo", J.of("shares", "" + all.size(), "theStar", "" + five),
                    "totalPage", totalPage(all.size(), r.i("pageSize", 20)),
                    "listEvaluation", page(all, r.i("pageIndex", 1), r.i("pageSize", 20)));
            return all.isEmpty() ? J.of("result", "1", "msg", "暂无评价", "data", data) : ok(data);
        });

        // ---- promotions ----
        on("/app/activity/list.html", r -> {
            J a = activity(r.p("id"));
            List<J> out = new ArrayList<>();
            for (J it : a.l("items")) {
                if (now() < it.n("endDate")) {
                    out.add(saleEntry(it).with("solnonexPrice", money(price(sku(it.s("pcid"))))));
                }
            }
            return ok(J.of("tommyBanner2Image", J.of("imageurl", a.s("image"), "imagetitle", a.s("title")), "listproducrs", out));
        });
        on("/app/activity/products.html", r -> {
            J a = activity(r.p("id"));
            List<J> ks = saleList(a, "2"), jjks = saleList(a, "1"), top = new ArrayList<>(), buyers = new ArrayList<>();
            for (Object pid : (List<?>) a.getOrDefault("topList", new ArrayList<>())) {
                J p = products.get(pid.toString()), it = item(p);
                top.add(J.of("pid", p.s("pid"), "pcid", it.s("pcid"), "title", p.s("title"), "proImg1", it.s("proImg1"),
                        "proImg2", it.s("proImg2"), "linkMainPicState", "1", "solnonexPrice", it.s("solnonexPrice"),
                        "originalPrice", it.s("originalPrice"), "count", p.s("tprs")));
            }
            top.sort(Comparator.comparingInt((J j) -> j.i("count")).reversed());
            for (J o : orders.values()) {
                J l = find(o.l("lines"), "pcid", a.s("pcid"));
                J u = user(o.s("uid"));
                if (l != null && "2".equals(o.s("payStatus"))) {
                    buyers.add(0, J.of("avatar", u.s("avatar"), "nick", u.s("nick"), "mid", u.s("uid"), "payTime", o.s("payTime"),
                            "discount", "10", "originalPrice", l.s("price"), "title", l.s("title"), "pcid", l.s("pcid")));
                }
            }
            for (J b : a.l("buyers")) {
                buyers.add(J.of("avatar", b.s("avatar"), "nick", b.s("nick"), "mid", b.s("mid"),
                        "payTime", "" + (now() - b.i("minutesAgo") * 60_000L), "discount", b.s("discount"),
                        "originalPrice", b.s("originalPrice"), "title", b.s("title")));
            }
            J d = J.of("tommyBanner2Image", J.of("imageurl", a.s("image"), "imagetitle", a.s("title")),
                    "totalPage_ks", totalPage(ks.size(), 20), "totalPage_jjks", totalPage(jjks.size(), 20),
                    "listTimeAxis", a.l("listTimeAxis"), "listProductVoutherRelation", top,
                    "list_ks", page(ks, 1, 20), "list_jjks", page(jjks, 1, 20),
                    "listDiscounts", a.l("listDiscounts"), "listOrderChildGmJl", buyers);
            if (!a.s("pcid").isEmpty()) {
                J info = saleEntry(a).with("dayFactor", "0", "descition", a.s("descition"),
                        "describes", product(sku(a.s("pcid"))).s("introduction"), "limitBuyCount", sku(a.s("pcid")).s("limit"));
                d.put("productsActivityInfo", info);
            }
            return ok(d);
        });
        on("/app/activity/productList.html", r -> {
            List<J> all = saleList(seed.l("activities").get(0), "2".equals(r.p("qgState")) ? "2" : "1");
            return ok(page(all, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        my("/app/activity/vote.html", r -> {
            J p = products.get(r.p("pid"));
            if (p == null) {
                throw new Fail("商品不存在");
            }
            if (find(r.u.l("votes"), "pid", p.s("pid")) != null) {
                throw new Fail("您已经投过票了");
            }
            r.u.l("votes").add(J.of("pid", p.s("pid")));
            p.put("tprs", "" + (p.i("tprs") + 1));
            return ok("投票成功", null);
        });
        my("/app/product/cargoToRemind.html", r -> {
            J k = sku(r.p("pcid"));
            String atype = "1".equals(r.p("atype")) ? "1" : "2";
            for (J n : r.u.l("reminds")) {
                if (n.s("pcid").equals(k.s("pcid")) && n.s("atype").equals(atype)) {
                    throw new Fail("您已设置过该提醒");
                }
            }
            r.u.l("reminds").add(J.of("pcid", k.s("pcid"), "atype", atype, "time", "" + now()));
            return ok("1".equals(atype) ? "降价后我们会第一时间通知您" : "到货后我们会第一时间通知您", null);
        });

        // ---- cart ----
        my("/app/cart/add.html", r -> {
            J k = sku(r.p("productChildId"));
            if (!r.p("productId").isEmpty() && !r.p("productId").equals(k.s("pid"))) {
                throw new Fail("商品不存在");
            }
            J c = null;
            for (J x : r.u.l("cart")) {
                c = x.s("pcid").equals(k.s("pcid")) && "0".equals(x.s("hidden")) ? x : c;
            }
            int num = (c == null ? 0 : c.i("num")) + r.i("number", 1);
            checkBuy(k, num);
            if (c == null) {
                r.u.l("cart").add(J.of("scid", next(), "pcid", k.s("pcid"), "num", "" + num, "hidden", "0"));
            } else {
                c.put("num", "" + num);
            }
            return ok("加入购物车成功", null);
        });
        my("/app/cart/list.html", r -> {
            Map<String, J> stores = new TreeMap<>();
            for (J c : r.u.l("cart")) {
                if ("0".equals(c.s("hidden"))) {
                    J k = sku(c.s("pcid")), p = product(k);
                    stores.computeIfAbsent(p.s("isKj"), s -> J.of("sotreID", s)).l("shoppingCarts").add(J.of(
                            "scid", c.s("scid"), "pid", p.s("pid"), "pcid", k.s("pcid"), "title", p.s("title"),
                            "childTitle", childTitle(k), "pic", pic(k), "solnonexPrice", money(price(k)),
                            "originalPrice", money(k.d("originalPrice")), "num", c.s("num"), "prochasing", k.s("limit"),
                            "quantity", k.s("stock"), "taxRate", p.s("taxRate"), "activeStates", saleItem(k) == null ? "0" : "1",
                            "isCrossBorder", "1".equals(p.s("isKj")) ? "0" : "1"));
                }
            }
            return ok(new ArrayList<>(stores.values()));
        });
        my("/app/cart/change.html", r -> {
            Object data = Json.parse(r.p("data").isEmpty() ? "[]" : r.p("data"));
            for (Object o : data instanceof List ? (List<?>) data : List.of(data)) {
                J line = find(r.u.l("cart"), "scid", ((J) o).s("scid"));
                if (line == null) {
                    throw new Fail("购物车中没有该商品");
                }
                checkBuy(sku(line.s("pcid")), ((J) o).i("number"));
                line.put("num", "" + ((J) o).i("number"));
            }
            return ok("修改成功", null);
        });
        my("/app/cart/delete.html", r -> {
            boolean any = false;
            for (String scid : r.p("scidArr").split(",")) {
                any |= r.u.l("cart").remove(find(r.u.l("cart"), "scid", scid.trim()));
            }
            if (!any) {
                throw new Fail("购物车中没有该商品");
            }
            return ok("删除成功", null);
        });

        // ---- checkout and payment ----
        my("/app/orders/settlement.html", r ->
                settle(r.u, r.p("scidArr"), r.p("dzid"), r.p("coupons"), r.p("useBean"), r.p("dilivery")));
        my("/app/orders/buyNow.html", r -> {
            J k = sku(r.p("pcid"));
            int count = r.i("count", 1);
            checkBuy(k, count);
            r.u.l("cart").removeIf(c -> "1".equals(c.s("hidden")));
            String scid = next();
            r.u.l("cart").add(J.of("scid", scid, "pcid", k.s("pcid"), "num", "" + count, "hidden", "1"));
            return settle(r.u, scid, "", "", "false", "1");
        });
        my("/app/orders/submit.html", r -> {
            J t = tickets.get(r.p("ticket"));
            if (t == null || !t.s("uid").equals(r.u.s("uid"))) {
                throw new Fail("订单信息已失效，请重新结算");
            }
            J q = quote(r.u, t.s("scidArr"), t.s("dzid"), t.s("coupons"), "true".equals(t.s("useBean")), t.s("dilivery"));
            J o = placeOrder(r.u, q);
            tickets.remove(r.p("ticket"));
            return ok("提交订单成功", J.of("oid", o.s("oid"), "omtoid", o.s("omtoid"),
                    "shouldPay", o.d("amount") == 0 ? "0" : o.s("amount")));
        });
        my("/app/orders/toPay.html", r -> {
            J o = orders.get(r.p("oid"));
            if (o == null || !o.s("uid").equals(r.u.s("uid"))) {
                return fail("订单不存在").with("data", J.of("timeout", ""));
            }
            return ok(J.of("timeout", "cancel".equals(expire(o).s("state")) ? "" : o.s("timeout")));
        });
        my("/app/orders/getPayment.html", r -> {
            J o = order(r.u, r.p("oid"));
            if (!"active".equals(o.s("state")) || !"1".equals(o.s("payStatus"))) {
                throw new Fail("cancel".equals(o.s("state")) ? "订单已取消" : "订单已支付");
            }
            String info;
            if ("alipay".equals(r.p("type"))) {
                info = "partner=\"2088000000000000\"&out_trade_no=\"" + o.s("omtoid") + "\"&subject=\"订单" + o.s("omtoid")
                        + "\"&total_fee=\"" + o.s("amount") + "\"&notify_url=\"" + ShopServer.BASE + "/notify\"&sign=\""
                        + md5(o.s("omtoid") + o.s("amount")) + "\"&sign_type=\"RSA\"";
            } else if ("unionPay".equals(r.p("type"))) {
                info = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%07d", o.i("oid"));
            } else {
                throw new Fail("不支持的支付方式");
            }
            return ok(J.of("pay_info", info));
        });

        // ---- coupons ----
        my("/app/coupon/list.html", r -> {
            List<J> out = new ArrayList<>();
            for (J c : r.u.l("coupons")) {
                if (couponState(c).equals(r.p("state").isEmpty() ? "1" : r.p("state"))) {
                    out.add(couponRow(c));
                }
            }
            return ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        my("/app/vouchersRecord/get.html", r -> {
            double goods = r.p("pcids").isEmpty() ? r.u.d("lastGoods") : 0;
            for (String pn : r.p("pcids").isEmpty() ? new String[0] : r.p("pcids").split(";")) {
                String[] kv = pn.split(":");
                goods += price(sku(kv[0].trim())) * Integer.parseInt(kv[1].trim());
            }
            List<J> out = new ArrayList<>();
            for (J c : r.u.l("coupons")) {
                if (usable(c, goods)) {
                    out.add(couponRow(c));
                }
            }
            return ok(page(out, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });

        // ---- orders ----
        my("/app/orders/list.html", r -> {
            List<J> rows = new ArrayList<>();
            for (J o : myOrders(r.u)) {
                boolean active = "active".equals(o.s("state")), paid = "2".equals(o.s("payStatus"));
                String st = r.p("state");
                if ("1".equals(st) ? active && !paid
                        : "2".equals(st) ? active && paid && "1".equals(o.s("backStatus")) && o.i("shipStatus") < 4
                        : !"3".equals(st) || canEval(o) > 0) {
                    rows.add(orderRow(o));
                }
            }
            return J.of("result", "0", "msg", "成功", "total", "" + rows.size(),
                    "data", page(rows, r.i("pageIndex", 1), r.i("pageSize", 20)));
        });
        my("/app/orders/details.html", r -> {
            J o = order(r.u, r.p("oid")), a = o.o("address");
            String[] region = (a.s("provCityContyName") + "||").split("\\|", -1);
            List<J> lines = new ArrayList<>();
            for (J l : o.l("lines")) {
                lines.add(J.of("ocid", l.s("ocid"), "pid", l.s("pid"), "pcid", l.s("pcid"), "title", l.s("title"),
                        "picPath", l.s("picPath"), "nums", l.s("nums"), "price", l.s("price"), "types", l.s("types")));
            }
            return ok(J.of("oid", o.s("oid"), "omtoid", o.s("omtoid"), "addDate", o.s("addDate"),
                    "receiverName", a.s("userAddress"), "receiverMobile", a.s("phone"), "receiverState", region[0],
                    "receiverCity", region[1], "receiverDistrict", region[2], "receiverAddress", a.s("havAddress"),
                    "diliveryMemo", DILIVERY[Math.max(0, Math.min(3, o.i("dilivery")))], "totalFee", o.s("goods"),
                    "shouldPay", o.s("amount"), "postFee", o.s("freight"), "feeMoney", money(0), "taxAmount", o.s("taxes"),
                    "denomination", o.s("coupon"), "yaojinbi", o.s("gold"), "state", o.s("state"),
                    "payStatus", o.s("payStatus"), "backStatus", o.s("backStatus"), "shipStatus", o.s("shipStatus"),
                    "canEvalCount", "" + canEval(o), "orderChildList", lines));
        });
        my("/app/orders/cancel.html", r -> {
            J o = order(r.u, r.p("oid"));
            if (!"active".equals(o.s("state")) || !"1".equals(o.s("payStatus"))) {
                throw new Fail("该订单不能取消");
            }
            cancel(o);
            return ok("取消订单成功", null);
        });
        my("/app/orders/receipt.html", r -> {
            J o = order(r.u, r.p("oid"));
            if (!"active".equals(o.s("state")) || !"3".equals(o.s("shipStatus"))) {
                throw new Fail("订单尚未发货，不能确认收货");
            }
            o.with("shipStatus", "4", "state", "finish", "recvTime", "" + now());
            return ok("确认收货成功", null);
        });
        my("/app/orders/logistics.html", r -> {
            J o = order(r.u, r.p("oid"));
            List<J> out = new ArrayList<>();
            if ("2".equals(o.s("payStatus"))) {
                Map<String, J> parcels = new TreeMap<>();
                String[] names = {"", "国内快递", "国际直邮", "保税仓配送"};
                for (J l : o.l("lines")) {
                    String t = l.s("types");
                    parcels.computeIfAbsent(t, x -> J.of("ogistics", J.of("logiName", names[Integer.parseInt(x)],
                            "logiNo", "LN" + o.s("omtoid") + x, "delivery", x), "ogiList", events(o)));
                }
                out.addAll(parcels.values());
            }
            return ok(out);
        });
        my("/app/evaluation/list.html", r -> {
            J o = order(r.u, r.p("oid"));
            List<J> lines = new ArrayList<>();
            for (J l : o.l("lines")) {
                boolean open = "4".equals(o.s("shipStatus")) && "0".equals(l.s("reviewed"));
                lines.add(J.of("oid", o.s("oid"), "ocid", l.s("ocid"), "pid", l.s("pid"), "pcid", l.s("pcid"),
                        "title", l.s("title"), "picPath", l.s("picPath"), "nums", l.s("nums"), "price", l.s("price"),
                        "feiliao", "" + (int) (l.d("price") * l.i("nums")), "buyerRate", open ? "1" : "0"));
            }
            return ok(J.of("dbkyval", "0.15", "listOrderChild", lines));
        });
        my("/app/upload/img.html", r -> ok("上传成功", J.of("uploadPath", upload(r.p("imgstr")))));
        my("/app/evaluation/addComment.html", r -> {
            String[] ocids = r.p("ocid").split("\\|", -1);
            List<J[]> found = new ArrayList<>();
            for (String ocid : ocids) {
                J line = null, order = null;
                for (J o : myOrders(r.u)) {
                    J l = find(o.l("lines"), "ocid", ocid.trim());
                    if (l != null) {
                        line = l;
                        order = o;
                    }
                }
                if (line == null || !"4".equals(order.s("shipStatus"))) {
                    throw new Fail("订单商品不存在或尚未收货");
                }
                if (!"0".equals(line.s("reviewed"))) {
                    throw new Fail(line.s("title") + " 已评价");
                }
                found.add(new J[]{order, line});
            }
            for (int i = 0; i < found.size(); i++) {
                J l = found.get(i)[1];
                double star = (part(r, "qualityEvaluation", i, "5") + part(r, "serviceEvaluation", i, "5")
                        + part(r, "logisticsEvaluation", i, "5")) / 3;
                J e = J.of("nick", r.u.s("nick").isEmpty() ? "用户" + r.u.s("uid") : r.u.s("nick"), "avatar", r.u.s("avatar"),
                        "evaluationDate", "" + now(), "content", partS(r, "content", i), "theStar", "" + Math.round(star * 2) / 2.0);
                for (int n = 1; n <= 5; n++) {
                    e.put("imgurl" + n, partS(r, "imgurl" + n, i));
                }
                products.get(l.s("pid")).l("reviews").add(0, e);
                l.put("reviewed", "1");
                r.u.put("feiliao", "" + (r.u.i("feiliao") + (int) Math.ceil(0.15 * (int) (l.d("price") * l.i("nums")))));
            }
            return ok("评价成功", null);
        });
        my("/app/afterSales/apply.html", r -> {
            J o = order(r.u, r.p("oid")), l = find(o.l("lines"), "ocid", r.p("ocid"));
            if (!"finish".equals(o.s("state"))) {
                throw new Fail("订单完成后才能申请售后");
            }
            if (l == null) {
                throw new Fail("订单商品不存在");
            }
            if (l.get("afterSales") != null) {
                throw new Fail("该商品已申请售后");
            }
            int number = r.i("num", 1);
            if (number < 1 || number > l.i("nums")) {
                throw new Fail("申请数量不正确");
            }
            J req = J.of("type", r.p("type"), "number", "" + number, "time", "" + now());
            for (String k : new String[]{"issue", "describe", "ydh", "imgurl1", "imgurl2", "imgurl3", "imgurl4"}) {
                req.put(k, r.p(k));
            }
            l.put("afterSales", req);
            o.put("backStatus", "4");
            return ok("售后申请已提交，请等待审核", null);
        });

        // ---- addresses ----
        my("/app/address/list.html", r -> ok(J.of("listHarvestAddress", r.u.l("addresses"))));
        my("/app/address/detail.html", r -> ok(address(r.u, need(r, "dzid", "收货地址不存在"))));
        my("/app/address/add.html", r -> {
            J a = J.of("dzid", next());
            fill(a, r);
            a.put("defaultAddress", r.u.l("addresses").isEmpty() ? "1" : "0");
            r.u.l("addresses").add(a);
            return ok("添加成功", J.of("dzid", a.s("dzid")));
        });
        my("/app/address/update.html", r -> {
            fill(address(r.u, need(r, "dzid", "收货地址不存在")), r);
            return ok("编辑成功", null);
        });
        my("/app/address/delete.html", r -> {
            J a = address(r.u, need(r, "dzid", "收货地址不存在"));
            r.u.l("addresses").remove(a);
            if ("1".equals(a.s("defaultAddress")) && !r.u.l("addresses").isEmpty()) {
                r.u.l("addresses").get(0).put("defaultAddress", "1");
            }
            return ok("删除成功", null);
        });
        my("/app/address/setDefault.html", r -> {
            J a = address(r.u, need(r, "dzid", "收货地址不存在"));
            for (J x : r.u.l("addresses")) {
                x.put("defaultAddress", x == a ? "1" : "0");
            }
            return ok("设置默认地址成功", null);
        });

        // ---- favourites and browse history ----
        my("/app/favorites/get.html", r -> J.of("result", fav(r.u, sku(r.p("pcid")).s("pid")) != null ? "1" : "0", "msg", ""));
        my("/app/favorites/add.html", r -> {
            J k = sku(r.p("pcid"));
            if (fav(r.u, k.s("pid")) == null) {
                r.u.l("favs").add(0, J.of("scid", next(), "pid", k.s("pid"), "pcid", k.s("pcid"),
                        "favPic", r.p("favPic").isEmpty() ? pic(k) : r.p("favPic"), "favTime", "" + now()));
            }
            return ok("收藏成功", null);
        });
        my("/app/favorites/list.html", r -> {
            List<J> rows = new ArrayList<>();
            for (J f : page(r.u.l("favs"), r.i("pageIndex", 1), r.i("pageSize", 20))) {
                J k = sku(f.s("pcid")), p = product(k);
                rows.add(J.of("scid", f.s("scid"), "mid", r.u.s("uid"), "pid", f.s("pid"), "pcid", f.s("pcid"),
                        "title", p.s("title"), "favPic", f.s("favPic"), "solnonexPrice", money(price(k)),
                        "originalPrice", money(k.d("originalPrice")), "isKj", p.s("isKj"), "scType", "1", "state", "1",
                        "favTime", f.s("favTime")));
            }
            return ok(J.of("totalPage", totalPage(r.u.l("favs").size(), r.i("pageSize", 20)), "favoritesList", rows));
        });
        my("/app/favorites/delete.html", r -> {
            if (!r.u.l("favs").remove(find(r.u.l("favs"), "scid", r.p("scid")))) {
                throw new Fail("收藏不存在");
            }
            return ok("删除成功", null);
        });
        my("/app/viewHistory/add.html", r -> {
            J k = sku(r.p("pcid"));
            r.u.l("history").remove(find(r.u.l("history"), "pcid", k.s("pcid")));
            r.u.l("history").add(0, J.of("pcid", k.s("pcid"), "imgurl", r.p("imgurl").isEmpty() ? pic(k) : r.p("imgurl")));
            return ok(null);
        });
        my("/app/viewHistory/list.html", r -> {
            List<J> rows = new ArrayList<>();
            for (J h : page(r.u.l("history"), r.i("pageIndex", 1), r.i("pageSize", 20))) {
                J k = sku(h.s("pcid"));
                rows.add(J.of("pcid", h.s("pcid"), "imgurl", h.s("imgurl"), "childTitle", childTitle(k),
                        "solnonexPrice", money(price(k)), "originalPrice", money(k.d("originalPrice"))));
            }
            return ok(rows);
        });
        my("/app/viewHistory/delete.html", r -> {
            if ("yes".equals(r.p("isAllDel"))) {
                r.u.l("history").clear();
            }
            for (String pcid : r.p("pcid").split(",")) {
                r.u.l("history").remove(find(r.u.l("history"), "pcid", pcid.trim()));
            }
            return ok("删除成功", null);
        });

        // ---- member extras ----
        my("/app/tree/info.html", r -> ok(userInfo(r.u)));
        my("/app/tree/prize.html", r -> {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            if (today.equals(r.u.s("prizeDay"))) {
                return J.of("result", "1", "msg", "今天已经摇过了，明天再来吧");
            }
            r.u.with("prizeDay", today, "yaojinbi", "" + (r.u.i("yaojinbi") + 5));
            return ok("恭喜您获得5个瑶金币", null);
        });
        my("/app/circle/list.html", r -> {
            J c = r.u.o("circle") == null ? new J() : r.u.o("circle");
            List<J> pager = new ArrayList<>();
            int coins = 0, todayFans = 0, todayCoins = 0;
            for (J m : c.l("members")) {
                coins += m.i("contrCoins");
                if (m.i("daysAgo") == 0) { // joined today
                    todayFans++;
                    todayCoins += m.i("contrCoins");
                }
                pager.add(J.of("avatar", m.s("avatar"), "nick", m.s("nick"), "contrCoins", m.s("contrCoins"),
                        "joinTime", "" + (now() - m.i("daysAgo") * DAY)));
            }
            return ok(J.of("totalPage", totalPage(pager.size(), r.i("pageSize", 20)),
                    "listCount", List.of(J.of("fensiCount", "" + pager.size(), "renshuCount", "" + todayFans,
                            "feiliaoCount", "" + coins, "fieliaoSumCount", "" + todayCoins)),
                    "pager", page(pager, r.i("pageIndex", 1), r.i("pageSize", 20))));
        });
        H shares = r -> {
            List<J> rows = new ArrayList<>();
            for (J s : r.u.l("shares")) {
                J k = sku(s.s("pcid"));
                rows.add(J.of("sharePic", pic(k), "childTitle", childTitle(k), "solnonexPrice", money(price(k)),
                        "originalPrice", money(k.d("originalPrice")), "shuiyuan", s.s("shuiyuan"), "fensi", s.s("fensi")));
            }
            return ok(J.of("totalPage", "1", "listShares", rows));
        };
        my("/app/share/list.html", shares);
        my("/app/share/detail.html", shares);
    }

    private static void fill(J a, Req r) {
        for (int i = 0; i < ADDR.length; i++) {
            if (!ADDR_MSG[i].isEmpty()) {
                need(r, ADDR[i], ADDR_MSG[i]);
            }
            a.put(ADDR[i], r.p(ADDR[i]));
        }
    }

    private static J couponRow(J c) {
        return J.of("mvrid", c.s("mvrid"), "picUrl", "/img/coupon/" + c.s("mvrid") + ".png", "remark", c.s("remark"),
                "state", couponState(c), "expriseTime", c.s("expriseTime"));
    }

    private static List<J> events(J o) {
        List<J> ev = new ArrayList<>();
        ev.add(J.of("context", "订单已支付，等待仓库处理", "time", time(o.n("payTime"))));
        if (!o.s("shipTime").isEmpty()) {
            ev.add(J.of("context", "包裹已发出，正在运输途中", "time", time(o.n("shipTime"))));
        }
        if (!o.s("recvTime").isEmpty()) {
            ev.add(J.of("context", "已签收，感谢您的购物", "time", time(o.n("recvTime"))));
        }
        Collections.reverse(ev);
        return ev;
    }

    private static String partS(Req r, String k, int i) {
        String[] parts = r.p(k).split("\\|", -1);
        return i < parts.length ? parts[i] : "";
    }

    private static double part(Req r, String k, int i, String def) {
        String v = partS(r, k, i);
        return Double.parseDouble(v.isEmpty() ? def : v);
    }

    /** EAN-13: "69", the pid in 10 digits and the check digit. */
    static String barId(J p) {
        String code = String.format("69%010d", p.i("pid"));
        int sum = 0;
        for (int i = 0; i < 12; i++) {
            sum += (code.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
        }
        return code + (10 - sum % 10) % 10;
    }

    /** Compares dotted version numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
