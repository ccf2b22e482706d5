// Part of the shop server stand-in (see ShopServer): the shop's state in memory, seeded from seed.json, and its rules
// (prices, stock and limits, quotes, orders, coupons).
package shop;

import shop.Json.J;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
    private Store() {
    }

    /** Thrown anywhere in a handler: the answer becomes result "-1" with this msg. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    static J seed;
    static final Map<String, J> products = new LinkedHashMap<>(), skus = new LinkedHashMap<>();
    static final Map<String, J> orders = new LinkedHashMap<>(), tickets = new HashMap<>();
    static final Map<String, String> sessions = new HashMap<>(), codes = new HashMap<>();
    static final Set<String> verified = new HashSet<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static List<J> users;
    static String latestVersion;
    static boolean forcedUpdate;
    static int seq;

    static synchronized void load() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            seed = (J) Json.parse(b.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("shop/seed.json", e);
        }
        long now = System.currentTimeMillis();
        products.clear();
        skus.clear();
        orders.clear();
        tickets.clear();
        sessions.clear();
        codes.clear();
        verified.clear();
        uploads.clear();
        seq = 1000;
        latestVersion = seed.s("latestVersion");
        forcedUpdate = false;
        for (J p : seed.l("products")) {
            products.put(p.s("pid"), p);
            for (J k : p.l("skus")) {
                k.putIfAbsent("state", "2");
                skus.put(k.s("pcid"), k.with("pid", p.s("pid")));
            }
        }
        for (J a : seed.l("activities")) {
            hoursToDates(a, now);
            for (J it : a.l("items")) {
                hoursToDates(it, now);
            }
        }
        for (J r : seed.l("reviews")) {
            products.get(r.s("pid")).l("reviews").add(r.with("evaluationDate", "" + (now - r.i("daysAgo") * DAY)));
        }
        users = seed.l("users");
        for (J u : users) {
            for (J c : u.l("coupons")) {
                c.put("expriseTime", "" + (now + c.i("days") * DAY));
            }
        }
    }

    private static void hoursToDates(J j, long now) {
        j.put("startDate", "" + (now + j.i("start") * HOUR));
        j.put("endDate", "" + (now + j.i("end") * HOUR));
    }

    static String next() {
        return "" + (++seq);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static J find(List<J> list, String key, String value) {
        for (J j : list) {
            if (j.s(key).equals(value)) {
                return j;
            }
        }
        return null;
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20, from = Math.max(pageIndex, 1) * size - size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    static String totalPage(int rows, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        return "" + (rows + size - 1) / size;
    }

    // ---- users ----

    static J user(String uid) {
        return find(users, "uid", uid);
    }

    static String login(J u) {
        String key = Long.toHexString(Double.doubleToLongBits(Math.random())) + next();
        sessions.put(key, u.s("uid"));
        return key;
    }

    static J newUser(String phone, String password, String nick, String avatar) {
        J u = J.of("uid", next(), "phone", phone, "password", password, "nick", nick, "avatar", avatar,
                "yaojinbi", "0", "shuiyuan", "0", "qudao", "0", "feiliao", "0");
        users.add(u);
        return u;
    }

    static String treeLevel(J u) {
        int f = u.i("feiliao");
        return f < 50 ? "seeds" : f < 200 ? "treeSeedlings" : f < 500 ? "youngTrees" : f < 2000 ? "cashCow" : "treeOfCentury";
    }

    // ---- catalogue ----

    static J product(J sku) {
        return products.get(sku.s("pid"));
    }

    static J sku(String pcid) {
        J k = skus.get(pcid);
        if (k == null) {
            throw new Fail("商品不存在");
        }
        return k;
    }

    static String images(J p) {
        String pid = p.s("pid");
        return "/img/p/" + pid + "_1.jpg,/img/p/" + pid + "_2.jpg,/img/p/" + pid + "_3.jpg";
    }

    static String pic(J k) {
        return "/img/p/" + k.s("pcid") + ".jpg";
    }

    static String childTitle(J k) {
        return product(k).s("title") + ("默认".equals(k.s("color")) ? "" : " " + k.s("color")) + " " + k.s("size");
    }

    /** The flash-sale item running now for this SKU, if any. */
    static J saleItem(J k) {
        long now = now();
        for (J a : seed.l("activities")) {
            for (J it : a.l("items")) {
                if (it.s("pcid").equals(k.s("pcid")) && !it.s("activityPrice").isEmpty()
                        && it.n("startDate") <= now && now < it.n("endDate")) {
                    return it;
                }
            }
        }
        return null;
    }

    static double price(J k) {
        J it = saleItem(k);
        return it != null ? it.d("activityPrice") : k.d("price");
    }

    /** qgState of an activity item: 1 not started, 2 on sale, 3 sold out or over. */
    static String qgState(J it) {
        long now = now();
        return now < it.n("startDate") ? "1" : now >= it.n("endDate") || sku(it.s("pcid")).i("stock") == 0 ? "3" : "2";
    }

    /** Checks that num of this SKU may be bought. */
    static void checkBuy(J k, int num) {
        if (!"2".equals(k.s("state"))) {
            throw new Fail(childTitle(k) + " 已下架");
        }
        if (num < 1) {
            throw new Fail("购买数量至少为1件");
        }
        if (num > k.i("stock")) {
            throw new Fail(childTitle(k) + " 库存不足");
        }
        if (k.i("limit") > 0 && num > k.i("limit")) {
            throw new Fail(childTitle(k) + " 每人限购" + k.s("limit") + "件");
        }
    }

    // ---- coupons and addresses ----

    static String couponState(J c) {
        return "1".equals(c.s("state")) && c.n("expriseTime") < now() ? "3" : c.s("state");
    }

    static boolean usable(J c, double goods) {
        return "1".equals(couponState(c)) && goods >= c.d("min");
    }

    static J address(J u, String dzid) {
        if (!dzid.isEmpty()) {
            J a = find(u.l("addresses"), "dzid", dzid);
            if (a == null) {
                throw new Fail("收货地址不存在");
            }
            return a;
        }
        J a = find(u.l("addresses"), "defaultAddress", "1");
        return a != null || u.l("addresses").isEmpty() ? a : u.l("addresses").get(0);
    }

    // ---- settlement ----

    /** The price quote for these cart lines (SettlementBean.data, less the ticket). */
    static J quote(J u, String scidArr, String dzid, String mvrid, boolean useBean, String dilivery) {
        Map<String, List<J>> stores = new TreeMap<>();
        List<String> imgs = new ArrayList<>();
        double goods = 0, taxes = 0, freight = 0;
        boolean kj = false;
        for (String scid : new LinkedHashSet<>(Arrays.asList(scidArr.trim().split("\\s*,\\s*")))) {
            J c = find(u.l("cart"), "scid", scid);
            if (c == null) {
                continue;
            }
            J k = sku(c.s("pcid")), p = product(k);
            checkBuy(k, c.i("num"));
            double sub = price(k) * c.i("num");
            goods += sub;
            taxes += sub * p.d("taxRate");
            kj |= !"1".equals(p.s("isKj"));
            imgs.add(pic(k));
            stores.computeIfAbsent(p.s("isKj"), x -> new ArrayList<>()).add(J.of("scid", c.s("scid"), "pcid", k.s("pcid"),
                    "pic", pic(k), "childTitle", childTitle(k), "num", c.s("num"), "solnonexPrice", money(price(k))));
        }
        if (imgs.isEmpty()) {
            throw new Fail("请选择要结算的商品");
        }
        List<J> storeInfos = new ArrayList<>();
        for (Map.Entry<String, List<J>> e : stores.entrySet()) {
            double sub = 0;
            for (J c : e.getValue()) {
                sub += Double.parseDouble(c.s("solnonexPrice")) * c.i("num");
            }
            freight += sub < 99 ? 10 : 0;
            storeInfos.add(J.of("sotreID", e.getKey(), "shoppingCarts", e.getValue()));
        }
        taxes = r2(taxes);
        u.put("lastGoods", "" + goods);
        J cp = mvrid.isEmpty() ? null : find(u.l("coupons"), "mvrid", mvrid);
        double coupon = cp != null && usable(cp, goods) ? cp.d("amount") : 0;
        double gold = useBean ? Math.max(0, Math.min(u.i("yaojinbi"), Math.floor(goods + freight + taxes - coupon))) : 0;
        int usableCoupons = 0;
        for (J c : u.l("coupons")) {
            usableCoupons += usable(c, goods) ? 1 : 0;
        }
        J d = J.of("needIdCard", "" + kj, "imgList", imgs, "storeInfos", storeInfos,
                "freight", money(freight), "taxes", money(taxes), "total", money(goods), "coupon", money(coupon),
                "omtBean", money(gold), "feeMoney", money(0), "amount", money(goods + freight + taxes - coupon - gold),
                "conponsNum", "" + usableCoupons, "haveBeanNum", u.s("yaojinbi"), "useBean", "" + useBean,
                "dilivery", dilivery.isEmpty() ? "1" : dilivery, "mvrid", coupon > 0 ? mvrid : "");
        J a = address(u, dzid);
        if (a != null) {
            J addr = new J();
            addr.putAll(a);
            addr.remove("defaultAddress");
            d.put("address", addr);
        }
        return d;
    }

    /** Turns a quote into an order: stock, cart lines, coupon and gold are taken. */
    static J placeOrder(J u, J q) {
        J a = q.o("address");
        if (a == null) {
            throw new Fail("请填写收货地址");
        }
        if ("true".equals(q.s("needIdCard")) && a.s("kjCard").isEmpty()) {
            throw new Fail("请完成身份验证");
        }
        long now = now();
        String oid = next();
        J o = J.of("oid", oid, "omtoid", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + oid, "uid", u.s("uid"),
                "addDate", "" + now, "timeout", "" + (now + 2 * HOUR), "address", a, "dilivery", q.s("dilivery"),
                "goods", q.s("total"), "freight", q.s("freight"), "taxes", q.s("taxes"), "coupon", q.s("coupon"),
                "gold", q.s("omtBean"), "amount", q.s("amount"), "mvrid", q.s("mvrid"),
                "state", "active", "payStatus", "1", "backStatus", "1", "shipStatus", "1");
        for (J s : q.l("storeInfos")) {
            for (J c : s.l("shoppingCarts")) {
                J k = sku(c.s("pcid")), p = product(k);
                k.put("stock", "" + (k.i("stock") - c.i("num")));
                p.put("volume", "" + (p.i("volume") + c.i("num")));
                u.l("cart").remove(find(u.l("cart"), "scid", c.s("scid")));
                o.l("lines").add(J.of("ocid", next(), "pid", p.s("pid"), "pcid", k.s("pcid"), "title", childTitle(k),
                        "picPath", pic(k), "nums", c.s("num"), "price", c.s("solnonexPrice"), "types", s.s("sotreID"),
                        "reviewed", "0"));
            }
        }
        if (!q.s("mvrid").isEmpty()) {
            find(u.l("coupons"), "mvrid", q.s("mvrid")).put("state", "2");
        }
        u.put("yaojinbi", "" + (u.i("yaojinbi") - (int) q.d("omtBean")));
        if (q.d("amount") == 0) {
            o.with("payStatus", "2", "payTime", "" + now);
        }
        orders.put(oid, o);
        return o;
    }

    /** An unpaid order past its deadline is cancelled. */
    static J expire(J o) {
        if ("active".equals(o.s("state")) && "1".equals(o.s("payStatus")) && now() > o.n("timeout")) {
            cancel(o);
        }
        return o;
    }

    static void cancel(J o) {
        J u = user(o.s("uid"));
        o.put("state", "cancel");
        for (J l : o.l("lines")) {
            J k = sku(l.s("pcid"));
            k.put("stock", "" + (k.i("stock") + l.i("nums")));
        }
        if (!o.s("mvrid").isEmpty()) {
            find(u.l("coupons"), "mvrid", o.s("mvrid")).put("state", "1");
        }
        u.put("yaojinbi", "" + (u.i("yaojinbi") + (int) o.d("gold")));
    }

    static int canEval(J o) {
        int n = 0;
        for (J l : o.l("lines")) {
            n += "4".equals(o.s("shipStatus")) && "0".equals(l.s("reviewed")) ? 1 : 0;
        }
        return n;
    }

    static J order(J u, String oid) {
        J o = orders.get(oid);
        if (o == null || !o.s("uid").equals(u.s("uid"))) {
            throw new Fail("订单不存在");
        }
        return expire(o);
    }
}
