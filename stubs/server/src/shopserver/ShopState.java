/*
 * Stands in for the shop's back end (its data and rules): the in-memory state of the shop server
 * stand-in, seeded from seed.json, with the rules every answer is computed by (buying fills a
 * period, a sold-out period is drawn and opens after a countdown, a new period starts).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import shopserver.Model.Address;
import shopserver.Model.Banner;
import shopserver.Model.Bonus;
import shopserver.Model.Buy;
import shopserver.Model.CartItem;
import shopserver.Model.Catalog;
import shopserver.Model.Goods;
import shopserver.Model.Member;
import shopserver.Model.Message;
import shopserver.Model.Order;
import shopserver.Model.Page;
import shopserver.Model.PayOrder;
import shopserver.Model.Period;
import shopserver.Model.Picture;
import shopserver.Model.Recharge;
import shopserver.Model.ShareOrder;
import shopserver.Model.Version;
import shopserver.Model.WinOrder;

/**
 * All state of the shop server stand-in. Not thread-safe: callers hold its monitor.
 */
final class ShopState {

    /** Buy numbers of a period start here. */
    static final long FIRST_NUMBER = 10000001L;
    /** The draw sums the times of this many latest buy records of the whole shop. */
    static final int CALC_RECORDS = 50;

    final Random random = new SecureRandom();

    String signKey = "YOUR_SIGN_KEY";
    long drawDelayMillis = 180000L;
    String imageHost = "http://img.shop.example";

    final Map<String, Member> members = new LinkedHashMap<String, Member>();
    final List<Catalog> catalogs = new ArrayList<Catalog>();
    final Map<Integer, Goods> goods = new LinkedHashMap<Integer, Goods>();
    final Map<Integer, Period> periods = new LinkedHashMap<Integer, Period>();
    /** Every buy record of the shop in the order it was paid. */
    final List<Buy> allBuys = new ArrayList<Buy>();
    final List<CartItem> cart = new ArrayList<CartItem>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, PayOrder> payOrders = new LinkedHashMap<String, PayOrder>();
    final List<Bonus> bonuses = new ArrayList<Bonus>();
    final List<Address> addresses = new ArrayList<Address>();
    final Map<String, Model.WinOrder> winOrders = new LinkedHashMap<String, WinOrder>();
    final List<ShareOrder> shareOrders = new ArrayList<ShareOrder>();
    final List<Message> messages = new ArrayList<Message>();
    final Map<String, Recharge> recharges = new LinkedHashMap<String, Recharge>();
    final Map<String, Picture> pictures = new LinkedHashMap<String, Picture>();
    final List<Banner> banners = new ArrayList<Banner>();
    /** Service pages by "host/path". */
    final Map<String, Page> pages = new LinkedHashMap<String, Page>();
    final Version version = new Version();
    /** SMS codes by phone + "|" + type. */
    final Map<String, String> smsCodes = new HashMap<String, String>();

    int nextUserId = 10001;
    int nextPeriodNo = 100001;
    int nextCartId = 1;
    int nextBonusId = 1;
    int nextAddressId = 1;
    int nextMessageId = 1;
    int nextShareId = 1;
    int nextPictureId = 1;
    int orderSeq = 0;

    long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ rules

    /** Announces every sold-out period whose open time has passed. */
    void settle() {
        long now = now();
        for (Period p : periods.values()) {
            if (!p.running() && !p.announced && now >= p.openTime) {
                announce(p);
            }
        }
    }

    /** The draw result becomes public: the winner gets a prize order and a message. */
    private void announce(Period p) {
        p.announced = true;
        WinOrder w = new WinOrder();
        w.orderNo = newOrderNo(p.openTime);
        w.period = p;
        w.member = p.winner;
        p.winOrder = w;
        winOrders.put(w.orderNo, w);
        addMessage(p.winner, 2, "恭喜您获得《" + p.goods.title + "》第" + p.periodNo
                + "期，幸运号码" + p.winningNo + "，请尽快填写收货地址领奖。",
                String.valueOf(p.periodNo), w.orderNo, "", p.openTime);
    }

    /**
     * Pays some buy times of a member into a running period: the next numbers are assigned, and the
     * period is drawn once its last number is sold.
     */
    Buy buy(Member m, Period p, int times, long time) {
        if (!p.running() || times < 1 || times > p.remain()) {
            throw new IllegalStateException("period " + p.periodNo + " can't take " + times);
        }
        Buy b = new Buy();
        b.member = m;
        b.period = p;
        b.times = times;
        b.time = time;
        for (int i = 0; i < times; i++) {
            b.numbers.add(String.valueOf(FIRST_NUMBER + p.sold + i));
        }
        p.sold += times;
        p.buys.add(b);
        allBuys.add(b);
        if (p.sold == p.total) {
            soldOut(p, time);
        }
        return b;
    }

    /**
     * Draws a sold-out period: the winning number is 10000001 plus the sum of the times (HHmmssSSS)
     * of the shop's latest 50 buy records, modulo the period's total. It opens after the draw
     * delay; the goods gets its next period at once.
     */
    private void soldOut(Period p, long time) {
        p.soldOutTime = time;
        p.openTime = time + drawDelayMillis;
        int from = Math.max(0, allBuys.size() - CALC_RECORDS);
        long sum = 0;
        for (int i = allBuys.size() - 1; i >= from; i--) {
            Buy b = allBuys.get(i);
            p.calcBuys.add(b);
            sum += timeValue(b.time);
        }
        p.calcSum = sum;
        long no = FIRST_NUMBER + sum % p.total;
        p.winningNo = String.valueOf(no);
        for (Buy b : p.buys) {
            if (b.numbers.contains(p.winningNo)) {
                p.winner = b.member;
            }
        }
        Goods g = p.goods;
        if (g.onShelf && g.current() == p) {
            openPeriod(g, 0, time);
        }
    }

    /** HHmmssSSS of a time, the value the draw sums. */
    static long timeValue(long time) {
        return Long.parseLong(new SimpleDateFormat("HHmmssSSS").format(new Date(time)));
    }

    Period openPeriod(Goods g, int periodNo, long time) {
        Period p = new Period();
        p.periodNo = periodNo > 0 ? periodNo : nextPeriodNo;
        nextPeriodNo = Math.max(nextPeriodNo, p.periodNo + 1);
        p.goods = g;
        p.total = g.totalNumber;
        p.startTime = time;
        g.periods.add(p);
        periods.put(p.periodNo, p);
        return p;
    }

    Message addMessage(Member m, int type, String content, String periodNo, String orderNo,
                       String url, long time) {
        Message msg = new Message();
        msg.id = String.valueOf(nextMessageId++);
        msg.member = m;
        msg.type = type;
        msg.content = content;
        msg.periodNo = periodNo;
        msg.orderNo = orderNo;
        msg.url = url;
        msg.createTime = time;
        messages.add(msg);
        return msg;
    }

    /** A 4-digit code for a phone and SMS type, kept until used, and written to the log. */
    String sendSms(String phone, String type) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("SMS code for " + phone + " type " + type + ": " + code);
        return code;
    }

    /** True (and the code is used up) when code is the one last sent to phone for type. */
    boolean useSms(String phone, String type, String code) {
        String key = phone + "|" + type;
        if (code != null && code.equals(smsCodes.get(key))) {
            smsCodes.remove(key);
            return true;
        }
        return false;
    }

    Member newMember() {
        Member m = new Member();
        while (members.containsKey(String.valueOf(nextUserId))) {
            nextUserId++;
        }
        m.userId = String.valueOf(nextUserId++);
        m.icon = avatarImage(m);
        members.put(m.userId, m);
        return m;
    }

    String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /** Order numbers: yyyyMMddHHmmss and a 4-digit sequence. */
    String newOrderNo(long time) {
        orderSeq = (orderSeq + 1) % 10000;
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + String.format("%04d", orderSeq);
    }

    Member memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Member m : members.values()) {
            if (token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (phone != null && phone.equals(m.phone)) {
                return m;
            }
        }
        return null;
    }

    List<CartItem> cartOf(Member m) {
        List<CartItem> list = new ArrayList<CartItem>();
        for (CartItem c : cart) {
            if (c.member == m) {
                list.add(c);
            }
        }
        return list;
    }

    /** Wins of a member whose draw is public, newest first. */
    List<WinOrder> winsOf(Member m) {
        List<WinOrder> list = new ArrayList<WinOrder>();
        for (WinOrder w : winOrders.values()) {
            if (w.member == m) {
                list.add(0, w);
            }
        }
        return list;
    }

    List<ShareOrder> sharesOf(Member m) {
        List<ShareOrder> list = new ArrayList<ShareOrder>();
        for (ShareOrder s : shareOrders) {
            if (s.member == m) {
                list.add(0, s);
            }
        }
        return list;
    }

    int unsharedCount(Member m) {
        int n = 0;
        for (WinOrder w : winsOf(m)) {
            if (w.share == null) {
                n++;
            }
        }
        return n;
    }

    /** Periods sold out (counting down or opened), latest sell-out first. */
    List<Period> publishedPeriods() {
        List<Period> list = new ArrayList<Period>();
        for (Period p : periods.values()) {
            if (!p.running()) {
                list.add(p);
            }
        }
        Collections.sort(list, new Comparator<Period>() {
            @Override
            public int compare(Period a, Period b) {
                if (a.soldOutTime != b.soldOutTime) {
                    return a.soldOutTime > b.soldOutTime ? -1 : 1;
                }
                return b.periodNo - a.periodNo;
            }
        });
        return list;
    }

    // ------------------------------------------------------------------ urls and formats

    String goodsImage(Goods g, int n) {
        return imageHost + "/goods/" + g.goodsId + "/" + n + ".png";
    }

    String bannerImage(Banner b) {
        return imageHost + "/banner/" + b.id + ".png";
    }

    String avatarImage(Member m) {
        return imageHost + "/avatar/" + m.userId + ".png";
    }

    Picture addPicture(byte[] data, String contentType, String ext) {
        Picture pic = new Picture();
        pic.id = String.valueOf(nextPictureId++);
        pic.data = data;
        pic.contentType = contentType;
        pic.url = imageHost + "/picture/" + pic.id + "." + ext;
        pictures.put(pic.id, pic);
        return pic;
    }

    static String fmt(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    static String fmtMs(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(time));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ seed

    /** Reads the seed file; times in it are given as minutes before now. */
    static ShopState load(File seedFile) throws IOException {
        JsonObject seed;
        Reader reader = new InputStreamReader(Files.newInputStream(seedFile.toPath()), StandardCharsets.UTF_8);
        try {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
        ShopState s = new ShopState();
        s.seed(seed, seedFile.getAbsoluteFile().getParentFile());
        return s;
    }

    private long ago(JsonObject o, long now) {
        return now - (long) (num(o, "minutesAgo", 0) * 60000L);
    }

    private static String str(JsonObject o, String name, String def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    private static double num(JsonObject o, String name, double def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsDouble();
    }

    private static boolean bool(JsonObject o, String name, boolean def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    private static JsonArray arr(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    static int color(String hex) {
        return Integer.parseInt(hex.replace("#", ""), 16);
    }

    private void seed(JsonObject seed, File dir) throws IOException {
        long now = now();
        signKey = str(seed, "signKey", signKey);
        drawDelayMillis = (long) (num(seed, "drawDelaySeconds", 180) * 1000);
        imageHost = str(seed, "imageHost", imageHost);

        JsonObject v = seed.has("version") ? seed.getAsJsonObject("version") : new JsonObject();
        version.versionCode = str(v, "versionCode", "1");
        version.versionName = str(v, "versionName", "1.0");
        version.lowestVersionCode = str(v, "lowestVersionCode", "1");
        version.downUrl = str(v, "downUrl", "");
        String apkFile = str(v, "apkFile", null);
        if (apkFile != null && new File(dir, apkFile).isFile()) {
            version.apk = Files.readAllBytes(new File(dir, apkFile).toPath());
        }

        for (JsonElement e : arr(seed, "members")) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.userId = str(o, "userId", null);
            if (m.userId == null) {
                m = newMember();
            } else {
                members.put(m.userId, m);
            }
            m.phone = str(o, "phone", null);
            String password = str(o, "password", null);
            m.passwordMd5 = password == null ? null : md5(password);
            m.nickName = str(o, "nickName", m.phone == null ? "用户" + m.userId
                    : "用户" + m.phone.substring(m.phone.length() - 4));
            m.gender = str(o, "gender", "");
            m.balance = (int) num(o, "balance", 0);
            m.pushStatus = str(o, "pushStatus", "0");
            m.qqOpenId = str(o, "qqOpenId", null);
            m.wechatOpenId = str(o, "wechatOpenId", null);
            if (bool(o, "avatar", false)) {
                m.icon = avatarImage(m);
            }
            for (JsonElement be : arr(o, "bonuses")) {
                JsonObject bo = be.getAsJsonObject();
                Bonus b = new Bonus();
                b.id = nextBonusId++;
                b.member = m;
                b.title = str(bo, "title", "红包");
                b.description = str(bo, "description", "");
                b.benefitAmount = (int) num(bo, "benefitAmount", 1);
                b.consumeAmount = (int) num(bo, "consumeAmount", 1);
                b.addTime = ago(bo, now);
                b.expireTime = b.addTime + (long) (num(bo, "validDays", 30) * 86400000L);
                b.used = bool(bo, "used", false);
                bonuses.add(b);
            }
            for (JsonElement ae : arr(o, "addresses")) {
                JsonObject ao = ae.getAsJsonObject();
                Address a = new Address();
                a.id = String.valueOf(nextAddressId++);
                a.member = m;
                a.receiveUser = str(ao, "receiveUser", "");
                a.receivePhone = str(ao, "receivePhone", "");
                a.receiveDistrictAddress = str(ao, "receiveDistrictAddress", "");
                a.receiveDetailAddress = str(ao, "receiveDetailAddress", "");
                a.isDefault = "1".equals(str(ao, "isDefault", "0"));
                addresses.add(a);
            }
            for (JsonElement me : arr(o, "messages")) {
                JsonObject mo = me.getAsJsonObject();
                Message msg = addMessage(m, (int) num(mo, "type", 6), str(mo, "content", ""),
                        str(mo, "periodNo", ""), "", str(mo, "url", ""), ago(mo, now));
                msg.read = bool(mo, "read", false);
            }
        }
        for (Member m : members.values()) {
            nextUserId = Math.max(nextUserId, Integer.parseInt(m.userId) + 1);
        }

        for (JsonElement e : arr(seed, "catalogs")) {
            JsonObject o = e.getAsJsonObject();
            Catalog c = new Catalog();
            c.code = str(o, "catalogCode", null);
            c.name = str(o, "catalogName", "");
            c.sort = (int) num(o, "catalogSort", catalogs.size() + 1);
            catalogs.add(c);
        }

        // Goods and their periods, then every seeded buy replayed in time order.
        final List<Object[]> seededBuys = new ArrayList<Object[]>();
        for (JsonElement e : arr(seed, "goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.goodsId = (int) num(o, "goodsId", goods.size() + 1);
            g.catalogCode = str(o, "catalogCode", "");
            g.title = str(o, "title", "");
            g.subtitle = str(o, "subtitle", "");
            g.description = str(o, "description", "");
            g.totalNumber = (int) num(o, "totalNumber", 100);
            g.imageCount = (int) num(o, "images", 1);
            g.color = color(str(o, "color", "#888888"));
            g.onShelf = bool(o, "onShelf", true);
            g.createTime = ago(o, now);
            goods.put(g.goodsId, g);
            for (JsonElement pe : arr(o, "periods")) {
                JsonObject po = pe.getAsJsonObject();
                Period p = openPeriod(g, (int) num(po, "periodNo", 0), g.createTime);
                for (JsonElement ue : arr(po, "buys")) {
                    JsonObject uo = ue.getAsJsonObject();
                    Member m = members.get(str(uo, "userId", ""));
                    if (m == null) {
                        throw new IOException("seed: unknown member in period " + p.periodNo);
                    }
                    seededBuys.add(new Object[] {m, p, (int) num(uo, "times", 1), ago(uo, now)});
                }
            }
        }
        Collections.sort(seededBuys, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) a[3], (Long) b[3]);
            }
        });
        for (Object[] sb : seededBuys) {
            Period p = (Period) sb[1];
            Period active = null;
            for (Period q : p.goods.periods) {
                if (q.running()) {
                    active = q;
                    break;
                }
            }
            if (active != p || (Integer) sb[2] > p.remain()) {
                throw new IOException("seed: buy in period " + p.periodNo + " before its turn or beyond its total");
            }
            buy((Member) sb[0], p, (Integer) sb[2], (Long) sb[3]);
        }
        for (Goods g : goods.values()) {
            if (g.current() == null && g.onShelf) {
                openPeriod(g, 0, g.createTime);
            }
            for (int i = 1; i < g.periods.size(); i++) {
                Period prev = g.periods.get(i - 1);
                if (prev.running()) {
                    throw new IOException("seed: period " + g.periods.get(i).periodNo + " follows a running one");
                }
                g.periods.get(i).startTime = prev.soldOutTime;
            }
        }
        settle();
        for (WinOrder w : winOrders.values()) {
            w.notified = true;
        }

        for (JsonElement e : arr(seed, "wins")) {
            JsonObject o = e.getAsJsonObject();
            Period p = periods.get((int) num(o, "periodNo", 0));
            if (p == null || p.winOrder == null) {
                throw new IOException("seed: win for a period that is not drawn: " + o);
            }
            WinOrder w = p.winOrder;
            w.status = str(o, "orderStatus", "-1");
            w.consignee = str(o, "consignee", "");
            w.phone = str(o, "phone", "");
            w.address = str(o, "address", "");
            w.logisticsCompany = str(o, "logisticsCompany", "");
            w.logisticsNo = str(o, "logisticsNo", "");
            w.logisticsPhone = str(o, "logisticsPhone", "");
            for (JsonElement se : arr(o, "steps")) {
                JsonObject so = se.getAsJsonObject();
                w.steps.add(new String[] {str(so, "arriveAddress", ""), fmt(ago(so, now))});
            }
        }

        for (JsonElement e : arr(seed, "shareOrders")) {
            JsonObject o = e.getAsJsonObject();
            Period p = periods.get((int) num(o, "periodNo", 0));
            if (p == null || p.winOrder == null || p.winOrder.share != null) {
                throw new IOException("seed: share order for a period without an unshared win: " + o);
            }
            ShareOrder so = new ShareOrder();
            so.id = nextShareId++;
            so.member = p.winner;
            so.winOrder = p.winOrder;
            p.winOrder.share = so;
            so.content = str(o, "content", "");
            so.status = (int) num(o, "status", 1);
            so.rpValue = (int) num(o, "rpValue", 0);
            so.createTime = ago(o, now);
            int n = (int) num(o, "images", 1);
            for (int i = 0; i < n; i++) {
                int c = Png.shade(p.goods.color, 0.15 * i);
                so.images.add(addPicture(Png.picture(320, 320, c, i + 1), "image/png", "png").url);
            }
            shareOrders.add(so);
        }

        for (JsonElement e : arr(seed, "banners")) {
            JsonObject o = e.getAsJsonObject();
            Banner b = new Banner();
            b.id = String.valueOf(banners.size() + 1);
            b.position = str(o, "position", "");
            b.type = str(o, "type", "0");
            b.title = str(o, "title", "");
            b.content = str(o, "content", "");
            b.sourceValue = str(o, "sourceValue", "");
            b.color = color(str(o, "color", "#cc3333"));
            banners.add(b);
        }

        JsonElement pe = seed.get("pages");
        if (pe != null && pe.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : pe.getAsJsonObject().entrySet()) {
                JsonObject o = en.getValue().getAsJsonObject();
                Page page = new Page();
                page.title = str(o, "title", "");
                page.body = str(o, "body", "");
                pages.put(en.getKey().replaceFirst("^https?://", ""), page);
            }
        }
    }
}
