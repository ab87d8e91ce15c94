/*
 * Stands in for the shop's JSON API (http://api.shop.example/..., the draw query on
 * http://s.shop.example/... and the version check on http://api.example/version/check/): every
 * endpoint the app calls, answered from ShopState.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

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
import shopserver.Model.OrderLine;
import shopserver.Model.PayOrder;
import shopserver.Model.Period;
import shopserver.Model.Picture;
import shopserver.Model.Recharge;
import shopserver.Model.ShareOrder;
import shopserver.Model.WinOrder;

/**
 * The JSON endpoints. A request is {"request":{"params":{...}}}; the answer is
 * {"response":{"status","message","result"}}: "000000" on success, "300000" for bad input, "500000"
 * when the state refuses, "800000" when the member must log in (again).
 */
final class Api {

    /** A failing answer. */
    static final class ApiError extends RuntimeException {
        final String status;

        ApiError(String status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private final ShopState s;

    /** Parameters and header token of the call being answered. */
    private JsonObject p;
    private String headerToken;
    private String message;

    Api(ShopState state) {
        this.s = state;
    }

    /** True when path (on host) is one of the JSON endpoints. */
    static boolean serves(String host, String path) {
        if ("api.example".equals(host)) {
            return "/version/check/".equals(path);
        }
        if ("s.shop.example".equals(host)) {
            return "/goods/getRecentPublishedByPeriodNo".equals(path);
        }
        return "api.shop.example".equals(host) && ENDPOINTS.contains(path);
    }

    private static final List<String> ENDPOINTS = Arrays.asList(
            "/banner/list", "/goods/getIndexGoodsList", "/goods/getRecentLuckyHistoryList",
            "/goods/getUserRecentLuckyHistory", "/goods/getRecentPublishedList", "/goods/getGoodsInfo",
            "/goods/getGoodsCatalogList", "/goods/getGoodsInfoListByCatalogCode",
            "/shoppingCart/create", "/shoppingCart/list", "/shoppingCart/change", "/shoppingCart/delete",
            "/shoppingCart/getShoppingCartGoodsNumber", "/unreadSystemMsgCount/", "/mySystemMsgList/",
            "/clearMsgList/", "/updateSystemMsgStatus/", "/bonus/canUseList", "/bonus/list",
            "/order/create", "/order/cancel", "/pay/balancePay", "/pay/weixinPayOrder", "/pay/recordDetail",
            "/pay/recharge", "/pay/payRecordDetail", "/pay/rechargeHistory", "/member/login", "/qqLogin/",
            "/wechatLogin/", "/send/sms", "/member/isReg", "/member/regSecondStep", "/member/regThirdStep",
            "/member/forgetPassWord", "/member/phone", "/member/icon", "/member/nickName", "/member/home",
            "/duobao/history", "/duobao/detail", "/duobao/number", "/duobao/winningHistory",
            "/userAddress/create", "/userAddress/update", "/userAddress/delete", "/userAddress/list",
            "/userAddress/set", "/userAddress/confirm", "/userAddress/deliveryDetail", "/userSun/list",
            "/userSun/mySunList", "/userSun/noSunlist", "/userSun/detail", "/userSun/rpValue",
            "/userSun/create", "/pushControl");

    /**
     * Answers one call. body is the request body text; the result is the whole reply object.
     */
    JsonObject call(String path, String body, String token) {
        JsonObject response = new JsonObject();
        try {
            p = params(body);
            headerToken = token;
            message = "";
            s.settle();
            JsonObject result = dispatch(path);
            response.addProperty("status", "000000");
            response.addProperty("message", message);
            response.add("result", result);
        } catch (ApiError e) {
            response.addProperty("status", e.status);
            response.addProperty("message", e.getMessage());
            response.add("result", new JsonObject());
        }
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    /** Answers an image upload: the stored pictures' ids under "pics". */
    JsonObject uploaded(List<Picture> pics) {
        JsonObject response = new JsonObject();
        if (pics.isEmpty()) {
            response.addProperty("status", "300000");
            response.addProperty("message", "没有收到图片");
            response.add("result", new JsonObject());
        } else {
            JsonArray ids = new JsonArray();
            for (Picture pic : pics) {
                ids.add(pic.id);
            }
            JsonObject result = new JsonObject();
            result.add("pics", ids);
            response.addProperty("status", "000000");
            response.addProperty("message", "上传成功");
            response.add("result", result);
        }
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        return reply;
    }

    private static JsonObject params(String body) {
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("request");
            JsonObject params = request.getAsJsonObject("params");
            if (params == null) {
                throw new IllegalStateException();
            }
            return params;
        } catch (RuntimeException e) {
            throw new ApiError("300000", "请求格式错误，应为 {\"request\":{\"params\":{...}}}");
        }
    }

    private JsonObject dispatch(String path) {
        switch (path) {
            case "/version/check/": return versionCheck();
            case "/banner/list": return bannerList();
            case "/goods/getIndexGoodsList": return indexGoodsList();
            case "/goods/getRecentLuckyHistoryList": return recentLuckyHistoryList();
            case "/goods/getUserRecentLuckyHistory": return userRecentLuckyHistory();
            case "/goods/getRecentPublishedList": return recentPublishedList();
            case "/goods/getRecentPublishedByPeriodNo": return recentPublishedByPeriodNo();
            case "/goods/getGoodsInfo": return goodsInfo();
            case "/goods/getGoodsCatalogList": return goodsCatalogList();
            case "/goods/getGoodsInfoListByCatalogCode": return goodsByCatalog();
            case "/shoppingCart/create": return cartCreate();
            case "/shoppingCart/list": return cartList();
            case "/shoppingCart/change": return cartChange();
            case "/shoppingCart/delete": return cartDelete();
            case "/shoppingCart/getShoppingCartGoodsNumber": return cartNumber();
            case "/unreadSystemMsgCount/": return unreadCount();
            case "/mySystemMsgList/": return messageList();
            case "/clearMsgList/": return clearMessages();
            case "/updateSystemMsgStatus/": return readMessage();
            case "/bonus/canUseList": return bonusCanUse();
            case "/bonus/list": return bonusList();
            case "/order/create": return orderCreate();
            case "/order/cancel": return orderCancel();
            case "/pay/balancePay": return balancePay();
            case "/pay/weixinPayOrder": return payOrder();
            case "/pay/recordDetail": return payRecordDetail();
            case "/pay/recharge": return recharge();
            case "/pay/payRecordDetail": return rechargeDetail();
            case "/pay/rechargeHistory": return rechargeHistory();
            case "/member/login": return login();
            case "/qqLogin/": return openLogin(true);
            case "/wechatLogin/": return openLogin(false);
            case "/send/sms": return sendSms();
            case "/member/isReg": return isReg();
            case "/member/regSecondStep": return regSecondStep();
            case "/member/regThirdStep": return regThirdStep();
            case "/member/forgetPassWord": return forgetPassword();
            case "/member/phone": return bindPhone();
            case "/member/icon": return icon();
            case "/member/nickName": return nickName();
            case "/member/home": return home();
            case "/duobao/history": return duobaoHistory();
            case "/duobao/detail": return duobaoDetail();
            case "/duobao/number": return duobaoNumber();
            case "/duobao/winningHistory": return winningHistory();
            case "/userAddress/create": return addressSave(false);
            case "/userAddress/update": return addressSave(true);
            case "/userAddress/delete": return addressDelete();
            case "/userAddress/list": return addressList();
            case "/userAddress/set": return addressSet();
            case "/userAddress/confirm": return confirmReceipt();
            case "/userAddress/deliveryDetail": return deliveryDetail();
            case "/userSun/list": return shareList();
            case "/userSun/mySunList": return myShareList();
            case "/userSun/noSunlist": return noShareList();
            case "/userSun/detail": return shareDetail();
            case "/userSun/rpValue": return sharePraise();
            case "/userSun/create": return shareCreate();
            case "/pushControl": return pushControl();
            default:
                throw new ApiError("300000", "未知接口 " + path);
        }
    }

    // ------------------------------------------------------------------ parameters

    private String opt(String name) {
        JsonElement e = p.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private String req(String name) {
        String v = opt(name);
        if (v == null || v.isEmpty()) {
            throw new ApiError("300000", "缺少参数 " + name);
        }
        return v;
    }

    private int reqInt(String name) {
        String v = req(name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError("300000", "参数 " + name + " 应为整数: " + v);
        }
    }

    private int optInt(String name, int def) {
        String v = opt(name);
        return v == null || v.isEmpty() ? def : reqInt(name);
    }

    /** A parameter holding a JSON array, sent either as an array or as its JSON text. */
    private JsonArray reqArray(String name) {
        JsonElement e = p.get(name);
        try {
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // reported below
        }
        throw new ApiError("300000", "参数 " + name + " 应为非空的 JSON 数组");
    }

    private static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    /** The member named by userId, who must carry its current token (tokenCode param or header). */
    private Member auth() {
        String userId = opt("userId");
        if (empty(userId)) {
            throw new ApiError("800000", "请先登录");
        }
        return authMember(userId);
    }

    private Member authMember(String userId) {
        Member m = s.members.get(userId);
        if (m == null) {
            throw new ApiError("300000", "用户不存在: " + userId);
        }
        String token = opt("tokenCode");
        if (empty(token)) {
            token = headerToken;
        }
        if (empty(token) || !token.equals(m.token)) {
            throw new ApiError("800000", "登录已失效，请重新登录");
        }
        return m;
    }

    /** The member whose token is in the tokenCode header. */
    private Member caller() {
        Member m = s.memberByToken(headerToken);
        if (m == null) {
            throw new ApiError("800000", "请先登录");
        }
        return m;
    }

    /** Checks the "sign" parameter: md5 of the non-empty params "k=v&..." in key order + "key=" + key. */
    private void checkSign() {
        String sign = opt("sign");
        TreeMap<String, String> sorted = new TreeMap<String, String>();
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            String v = opt(e.getKey());
            if (!"sign".equals(e.getKey()) && !empty(v)) {
                sorted.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : v);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(s.signKey);
        if (empty(sign) || !sign.equalsIgnoreCase(ShopState.md5(text.toString()))) {
            throw new ApiError("300000", "签名错误");
        }
    }

    private String reqPhone(String name) {
        String phone = req(name);
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError("300000", "手机号格式不正确: " + phone);
        }
        return phone;
    }

    private Period reqPeriod(String name) {
        Period period = s.periods.get(reqInt(name));
        if (period == null) {
            throw new ApiError("300000", "期号不存在: " + opt(name));
        }
        return period;
    }

    private Goods reqGoods(String name) {
        Goods g = s.goods.get(reqInt(name));
        if (g == null) {
            throw new ApiError("300000", "商品不存在: " + opt(name));
        }
        return g;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        if (page < 1 || size < 1) {
            throw new ApiError("300000", "分页参数有误");
        }
        int from = (page - 1) * size;
        if (from >= list.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private int pageNo() {
        return optInt("page", 1);
    }

    private int showSize() {
        return optInt("showSize", 10);
    }

    private static JsonObject result(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    // ------------------------------------------------------------------ value objects

    private JsonObject loginVo(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", m.userId);
        o.addProperty("userName", m.phone != null ? m.phone : m.nickName);
        o.addProperty("phone", m.phone != null ? m.phone : "");
        o.addProperty("nickName", m.nickName);
        o.addProperty("icon", m.icon);
        o.addProperty("gender", m.gender);
        o.addProperty("tokenCode", m.token);
        int rp = 0;
        for (ShareOrder so : s.sharesOf(m)) {
            rp += so.rpValue;
        }
        o.addProperty("rpValue", String.valueOf(rp));
        o.addProperty("gemstore", "0");
        o.addProperty("amount", String.valueOf(m.balance));
        boolean hasAddress = false;
        for (Address a : s.addresses) {
            hasAddress |= a.member == m;
        }
        o.addProperty("isUserAddress", hasAddress ? "1" : "0");
        o.addProperty("contact", m.phone != null ? m.phone : "");
        int bonusCount = 0;
        for (Bonus b : s.bonuses) {
            if (b.member == m && b.usable(s.now())) {
                bonusCount++;
            }
        }
        o.addProperty("bonusCount", String.valueOf(bonusCount));
        o.addProperty("pushStatus", m.pushStatus);
        return o;
    }

    /** RecentLuckyHistoryVO; the winner shows only once the period has opened. */
    private JsonObject recentVo(Period period) {
        long now = s.now();
        JsonObject o = new JsonObject();
        String status = period.status(now);
        o.addProperty("status", status);
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("listImage", s.goodsImage(period.goods, 1));
        o.addProperty("openTime", period.running() ? "" : ShopState.fmtMs(period.openTime));
        o.addProperty("openFailDesc", "");
        boolean open = "2".equals(status);
        o.addProperty("winningUserId", open ? period.winner.userId : "");
        o.addProperty("winningUserName", open ? period.winner.nickName : "");
        o.addProperty("winningBuyTimes", open ? String.valueOf(period.timesOf(period.winner)) : "");
        o.addProperty("winningNo", open ? period.winningNo : "");
        return o;
    }

    private JsonObject indexGoodsVo(Period period) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("listImage", s.goodsImage(period.goods, 1));
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("totalNumber", String.valueOf(period.total));
        o.addProperty("buyNumber", String.valueOf(period.sold));
        return o;
    }

    private JsonObject sellGoodsVo(Period period) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("listImage", s.goodsImage(period.goods, 1));
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("totalNumber", period.total);
        o.addProperty("buyNumber", period.sold);
        return o;
    }

    private JsonObject cartVo(CartItem c) {
        boolean open = c.period.running() && c.goods.onShelf;
        JsonObject o = new JsonObject();
        o.addProperty("shoppingCartId", c.id);
        o.addProperty("goodsId", c.goods.goodsId);
        o.addProperty("periodNo", c.period.periodNo);
        o.addProperty("goodsTitle", c.goods.title);
        o.addProperty("listImage", s.goodsImage(c.goods, 1));
        o.addProperty("partNumber", c.partNumber);
        o.addProperty("remainNumber", open ? c.period.remain() : 0);
        o.addProperty("totalNumber", c.period.total);
        o.addProperty("goodsStatus", open ? 0 : 1);
        return o;
    }

    private JsonObject bonusVo(Bonus b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("bonusTitle", b.title);
        o.addProperty("bonusDescription", b.description);
        o.addProperty("benefitAmount", b.benefitAmount);
        o.addProperty("consumeAmount", b.consumeAmount);
        o.addProperty("addTime", ShopState.fmt(b.addTime));
        o.addProperty("expireTime", ShopState.fmt(b.expireTime));
        o.addProperty("status", b.usable(s.now()) ? 0 : 1);
        return o;
    }

    private static JsonObject addressVo(Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("userAddressId", a.id);
        o.addProperty("receiveUser", a.receiveUser);
        o.addProperty("receivePhone", a.receivePhone);
        o.addProperty("receiveDistrictAddress", a.receiveDistrictAddress);
        o.addProperty("receiveDetailAddress", a.receiveDetailAddress);
        o.addProperty("isDefault", a.isDefault ? 1 : 0);
        return o;
    }

    private static JsonObject messageVo(Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("content", m.content);
        o.addProperty("createTime", ShopState.fmt(m.createTime));
        o.addProperty("isRead", m.read ? 1 : 0);
        JsonObject target = new JsonObject();
        target.addProperty("type", m.type);
        target.addProperty("periodNo", m.periodNo);
        target.addProperty("orderNo", m.orderNo);
        target.addProperty("url", m.url);
        o.add("message", target);
        return o;
    }

    private JsonObject winningVo(WinOrder w) {
        Period period = w.period;
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", w.orderNo);
        o.addProperty("orderStatus", w.status);
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("listImage", s.goodsImage(period.goods, 1));
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("buyTimes", String.valueOf(period.timesOf(w.member)));
        o.addProperty("totalTimes", String.valueOf(period.total));
        o.addProperty("winningNo", period.winningNo);
        o.addProperty("openTime", ShopState.fmt(period.openTime));
        o.addProperty("consignee", w.consignee);
        o.addProperty("phone", w.phone);
        o.addProperty("address", w.address);
        return o;
    }

    private JsonObject shareVo(ShareOrder so, Member viewer) {
        Period period = so.winOrder.period;
        JsonObject o = new JsonObject();
        o.addProperty("id", so.id);
        o.addProperty("userId", so.member.userId);
        o.addProperty("nickName", so.member.nickName);
        o.addProperty("icon", so.member.icon);
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("orderNo", so.winOrder.orderNo);
        o.addProperty("content", so.content);
        JsonArray images = new JsonArray();
        for (String url : so.images) {
            images.add(url);
        }
        o.add("imagesUrl", images);
        o.addProperty("status", so.status);
        o.addProperty("rpValue", so.rpValue);
        o.addProperty("createTime", ShopState.fmt(so.createTime));
        o.addProperty("winningBuyTimes", period.timesOf(so.member));
        o.addProperty("winningNo", period.winningNo);
        o.addProperty("openTime", ShopState.fmt(period.openTime));
        o.addProperty("paraise", viewer == null || !viewer.praised.contains(so.id));
        return o;
    }

    private JsonObject noShareVo(WinOrder w) {
        Period period = w.period;
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("goodsImage", s.goodsImage(period.goods, 1));
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("orderNo", w.orderNo);
        o.addProperty("buyNumber", period.timesOf(w.member));
        o.addProperty("winningBuyTimes", period.timesOf(w.member));
        o.addProperty("winningNo", period.winningNo);
        o.addProperty("openTime", ShopState.fmt(period.openTime));
        return o;
    }

    private JsonObject payInfoVo(OrderLine line) {
        JsonObject o = new JsonObject();
        o.addProperty("goodsTitle", line.goods.title);
        o.addProperty("periodNo", String.valueOf(line.period.periodNo));
        o.addProperty("buyTimes", line.buyTimes);
        JsonArray nos = new JsonArray();
        for (String no : line.numbers) {
            nos.add(no);
        }
        o.add("buyNumberList", nos);
        return o;
    }

    private JsonObject payResultVo(Order order) {
        boolean paid = "1".equals(order.status);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", order.orderNo);
        o.addProperty("payStatus", paid ? 0 : 1);
        int times = 0;
        JsonArray infos = new JsonArray();
        for (OrderLine line : order.lines) {
            times += line.buyTimes;
            infos.add(payInfoVo(line));
        }
        o.addProperty("partNumber", times);
        o.addProperty("goodsNumber", order.lines.size());
        o.add("payInfoVOList", infos);
        return o;
    }

    // ------------------------------------------------------------------ version, banners, goods

    private JsonObject versionCheck() {
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", s.version.versionCode);
        o.addProperty("versionName", s.version.versionName);
        o.addProperty("lowestVersionCode", s.version.lowestVersionCode);
        o.addProperty("downUrl", s.version.downUrl);
        return o;
    }

    private JsonObject bannerList() {
        String position = req("position");
        JsonArray list = new JsonArray();
        for (Banner b : s.banners) {
            if (position.equals(b.position)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.id);
                o.addProperty("position", b.position);
                o.addProperty("type", b.type);
                o.addProperty("title", b.title);
                o.addProperty("content", b.content);
                o.addProperty("sourceValue", b.sourceValue);
                o.addProperty("imageUrl", s.bannerImage(b));
                list.add(o);
            }
        }
        return result("list", list);
    }

    /** Running periods of the goods on shelf. */
    private List<Period> runningPeriods(String catalogCode) {
        List<Period> list = new ArrayList<Period>();
        for (Goods g : s.goods.values()) {
            Period c = g.current();
            if (g.onShelf && c != null && c.running()
                    && (catalogCode == null || catalogCode.equals(g.catalogCode))) {
                list.add(c);
            }
        }
        return list;
    }

    private static int soldOfGoods(Goods g) {
        int n = 0;
        for (Period period : g.periods) {
            n += period.sold;
        }
        return n;
    }

    /** sortRule 0 most bought, 1 newest period, 2 nearest to sold out, 3 total high to low, 4 low to high. */
    private JsonObject indexGoodsList() {
        int pageNo = optInt("pageNo", 1);
        int pageSize = optInt("pageSize", 10);
        final int rule = optInt("sortRule", 0);
        if (rule < 0 || rule > 4) {
            throw new ApiError("300000", "排序方式有误: " + rule);
        }
        List<Period> list = runningPeriods(null);
        Collections.sort(list, new Comparator<Period>() {
            @Override
            public int compare(Period a, Period b) {
                int c = 0;
                switch (rule) {
                    case 0:
                        c = Integer.compare(soldOfGoods(b.goods), soldOfGoods(a.goods));
                        break;
                    case 1:
                        c = Long.compare(b.startTime, a.startTime);
                        break;
                    case 2:
                        c = Double.compare((double) b.sold / b.total, (double) a.sold / a.total);
                        break;
                    case 3:
                        c = Integer.compare(b.total, a.total);
                        break;
                    default:
                        c = Integer.compare(a.total, b.total);
                        break;
                }
                return c != 0 ? c : Integer.compare(a.goods.goodsId, b.goods.goodsId);
            }
        });
        JsonArray arr = new JsonArray();
        for (Period period : page(list, pageNo, pageSize)) {
            arr.add(indexGoodsVo(period));
        }
        return result("indexSellGoodsInfoVOList", arr);
    }

    /** The latest opened draws; luckyNumber is how many. */
    private JsonObject recentLuckyHistoryList() {
        int n = reqInt("luckyNumber");
        long now = s.now();
        List<Period> opened = new ArrayList<Period>();
        for (Period period : s.publishedPeriods()) {
            if ("2".equals(period.status(now))) {
                opened.add(period);
            }
        }
        Collections.sort(opened, new Comparator<Period>() {
            @Override
            public int compare(Period a, Period b) {
                return Long.compare(b.openTime, a.openTime);
            }
        });
        JsonArray arr = new JsonArray();
        for (Period period : opened.subList(0, Math.min(Math.max(n, 0), opened.size()))) {
            arr.add(recentVo(period));
        }
        return result("recentLuckyHistoryVOList", arr);
    }

    /** The member's latest win not yet told; it is told only once. */
    private JsonObject userRecentLuckyHistory() {
        Member m = authMember(req("winningUserId"));
        JsonObject o = new JsonObject();
        for (WinOrder w : s.winsOf(m)) {
            if (!w.notified) {
                w.notified = true;
                o.addProperty("periodNo", String.valueOf(w.period.periodNo));
                o.addProperty("goodsTitle", w.period.goods.title);
                o.addProperty("orderNo", w.orderNo);
                break;
            }
        }
        return o;
    }

    /** Sold-out periods, latest first; periodNo is the cursor (the last one already shown). */
    private JsonObject recentPublishedList() {
        String cursor = opt("periodNo");
        int size = reqInt("pageSize");
        List<Period> list = s.publishedPeriods();
        if (!empty(cursor)) {
            Period c = reqPeriod("periodNo");
            int i = list.indexOf(c);
            if (i < 0) {
                throw new ApiError("300000", "第" + cursor + "期尚未揭晓");
            }
            list = list.subList(i + 1, list.size());
        }
        JsonArray arr = new JsonArray();
        for (Period period : page(list, 1, size)) {
            arr.add(recentVo(period));
        }
        return result("recentPublishedVOList", arr);
    }

    private JsonObject recentPublishedByPeriodNo() {
        Period period = reqPeriod("periodNo");
        if (period.running()) {
            throw new ApiError("500000", "第" + period.periodNo + "期尚未满员");
        }
        return recentVo(period);
    }

    /**
     * One period: by periodNo, or the goods' current one when only goodsId is given or isNew is
     * "Y". With a logged-in userId it carries that member's numbers.
     */
    private JsonObject goodsInfo() {
        Goods g = empty(opt("goodsId")) ? null : reqGoods("goodsId");
        Period period = empty(opt("periodNo")) ? null : reqPeriod("periodNo");
        if (g == null && period == null) {
            throw new ApiError("300000", "缺少参数 periodNo");
        }
        if (g != null && period != null && period.goods != g) {
            throw new ApiError("300000", "第" + period.periodNo + "期不属于商品 " + g.goodsId);
        }
        if (g == null) {
            g = period.goods;
        }
        if (period == null || "Y".equals(opt("isNew"))) {
            period = g.current();
        }
        Member viewer = null;
        String userId = opt("userId");
        if (!empty(userId)) {
            Member m = s.members.get(userId);
            if (m != null && headerToken != null && headerToken.equals(m.token)) {
                viewer = m;
            }
        }
        long now = s.now();
        String status = period.status(now);
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", String.valueOf(g.goodsId));
        o.addProperty("goodsTitle", g.title);
        o.addProperty("goodsSubtitle", g.subtitle);
        o.addProperty("listImage", s.goodsImage(g, 1));
        JsonArray images = new JsonArray();
        for (int i = 1; i <= g.imageCount; i++) {
            JsonObject img = new JsonObject();
            img.addProperty("imageUrl", s.goodsImage(g, i));
            images.add(img);
        }
        o.add("goodsImageList", images);
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("totalNumber", String.valueOf(period.total));
        o.addProperty("buyNumber", String.valueOf(period.sold));
        o.addProperty("goodsPeriodsStatus", status);
        o.addProperty("status", g.onShelf ? "1" : "0");
        o.addProperty("openTime", period.running() ? "" : ShopState.fmtMs(period.openTime));
        o.addProperty("openFailDesc", "");
        boolean open = "2".equals(status);
        o.addProperty("winningUserId", open ? period.winner.userId : "");
        o.addProperty("winningUserName", open ? period.winner.nickName : "");
        o.addProperty("winningBuyTimes", open ? String.valueOf(period.timesOf(period.winner)) : "");
        o.addProperty("winningNo", open ? period.winningNo : "");
        o.addProperty("icon", open ? period.winner.icon : "");
        List<String> nos = viewer == null ? new ArrayList<String>() : period.numbersOf(viewer);
        JsonArray mine = new JsonArray();
        for (String no : nos) {
            mine.add(no);
        }
        o.addProperty("userPeriodsStatus", nos.isEmpty() ? "0" : "1");
        o.add("userBuyNoList", mine);
        o.addProperty("userBuyNoSize", String.valueOf(nos.size()));
        return o;
    }

    private List<Catalog> sortedCatalogs() {
        List<Catalog> list = new ArrayList<Catalog>(s.catalogs);
        Collections.sort(list, new Comparator<Catalog>() {
            @Override
            public int compare(Catalog a, Catalog b) {
                return Integer.compare(a.sort, b.sort);
            }
        });
        return list;
    }

    /** All catalogs, with the page of the first catalog's goods. */
    private JsonObject goodsCatalogList() {
        int pageNo = optInt("pageNo", 1);
        int pageSize = optInt("pageSize", 10);
        List<Catalog> list = sortedCatalogs();
        JsonArray catalogs = new JsonArray();
        for (Catalog c : list) {
            JsonObject o = new JsonObject();
            o.addProperty("catalogCode", c.code);
            o.addProperty("catalogName", c.name);
            o.addProperty("catalogSort", String.valueOf(c.sort));
            catalogs.add(o);
        }
        JsonArray goods = new JsonArray();
        if (!list.isEmpty()) {
            for (Period period : page(runningPeriods(list.get(0).code), pageNo, pageSize)) {
                goods.add(sellGoodsVo(period));
            }
        }
        JsonObject o = result("goodsCatalogVOList", catalogs);
        o.add("sellGoodsInfoVOList", goods);
        return o;
    }

    private JsonObject goodsByCatalog() {
        String code = req("catalogCode");
        boolean known = false;
        for (Catalog c : s.catalogs) {
            known |= code.equals(c.code);
        }
        if (!known) {
            throw new ApiError("300000", "分类不存在: " + code);
        }
        JsonArray goods = new JsonArray();
        for (Period period : page(runningPeriods(code), optInt("pageNo", 1), optInt("pageSize", 10))) {
            goods.add(sellGoodsVo(period));
        }
        return result("sellGoodsInfoVOList", goods);
    }

    // ------------------------------------------------------------------ cart

    private JsonObject cartTotal(Member m) {
        JsonObject o = new JsonObject();
        o.addProperty("totalNumber", s.cartOf(m).size());
        return o;
    }

    /** Adds partNumber (default 1) buy times of a running period; one row per goods. */
    private JsonObject cartCreate() {
        Member m = auth();
        Goods g = reqGoods("goodsId");
        Period period = reqPeriod("periodNo");
        int part = optInt("partNumber", 1);
        if (period.goods != g) {
            throw new ApiError("300000", "第" + period.periodNo + "期不属于商品 " + g.goodsId);
        }
        if (part < 1) {
            throw new ApiError("300000", "购买人次至少为1");
        }
        if (!g.onShelf) {
            throw new ApiError("500000", "商品已下架");
        }
        if (!period.running()) {
            throw new ApiError("500000", "第" + period.periodNo + "期已满员，请参与最新一期");
        }
        CartItem item = null;
        for (CartItem c : s.cartOf(m)) {
            if (c.goods == g) {
                item = c;
            }
        }
        if (item == null) {
            item = new CartItem();
            item.id = s.nextCartId++;
            item.member = m;
            item.goods = g;
            s.cart.add(item);
        }
        if (item.period != period) {
            item.period = period;
            item.partNumber = 0;
        }
        item.partNumber = Math.min(item.partNumber + part, period.remain());
        message = "已加入清单";
        JsonObject o = cartTotal(m);
        o.addProperty("shoppingCartId", item.id);
        return o;
    }

    private JsonObject cartList() {
        Member m = auth();
        JsonArray arr = new JsonArray();
        for (CartItem c : s.cartOf(m)) {
            arr.add(cartVo(c));
        }
        return result("shoppingCartVOList", arr);
    }

    private CartItem ownCartItem(Member m, int id) {
        for (CartItem c : s.cartOf(m)) {
            if (c.id == id) {
                return c;
            }
        }
        throw new ApiError("300000", "清单中没有这件商品: " + id);
    }

    private JsonObject cartChange() {
        Member m = auth();
        CartItem item = ownCartItem(m, reqInt("shoppingCartId"));
        int part = reqInt("partNumber");
        if (part < 1) {
            throw new ApiError("300000", "购买人次至少为1");
        }
        if (!item.period.running()) {
            throw new ApiError("500000", "第" + item.period.periodNo + "期已满员");
        }
        item.partNumber = Math.min(part, item.period.remain());
        JsonObject o = new JsonObject();
        o.addProperty("partNumber", item.partNumber);
        o.addProperty("remainTimes", item.period.remain());
        return o;
    }

    private JsonObject cartDelete() {
        Member m = auth();
        JsonArray ids = reqArray("shoppingCartIdList");
        List<CartItem> remove = new ArrayList<CartItem>();
        for (JsonElement e : ids) {
            int id;
            try {
                id = e.getAsInt();
            } catch (RuntimeException ex) {
                throw new ApiError("300000", "参数 shoppingCartIdList 有误: " + e);
            }
            remove.add(ownCartItem(m, id));
        }
        s.cart.removeAll(remove);
        message = "删除成功";
        return cartTotal(m);
    }

    private JsonObject cartNumber() {
        Member m = auth();
        JsonObject o = new JsonObject();
        o.addProperty("shoppingCartGoodsNumber", s.cartOf(m).size());
        return o;
    }

    // ------------------------------------------------------------------ messages

    private List<Message> messagesOf(Member m) {
        List<Message> list = new ArrayList<Message>();
        for (Message msg : s.messages) {
            if (msg.member == m) {
                list.add(msg);
            }
        }
        Collections.sort(list, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(b.createTime, a.createTime);
            }
        });
        return list;
    }

    private int unread(Member m) {
        int n = 0;
        for (Message msg : messagesOf(m)) {
            if (!msg.read) {
                n++;
            }
        }
        return n;
    }

    /** Unread messages of the member; nobody logged in has none. */
    private JsonObject unreadCount() {
        JsonObject o = new JsonObject();
        o.addProperty("systemMsgCount", empty(opt("userId")) ? 0 : unread(auth()));
        return o;
    }

    private JsonObject messageList() {
        Member m = auth();
        JsonArray arr = new JsonArray();
        for (Message msg : page(messagesOf(m), pageNo(), showSize())) {
            arr.add(messageVo(msg));
        }
        JsonObject o = result("systemMsgList", arr);
        o.addProperty("systemMsgCount", unread(m));
        return o;
    }

    private JsonObject clearMessages() {
        Member m = auth();
        s.messages.removeAll(messagesOf(m));
        message = "清空成功";
        return new JsonObject();
    }

    private JsonObject readMessage() {
        String id = req("msgId");
        Member m = caller();
        for (Message msg : messagesOf(m)) {
            if (msg.id.equals(id)) {
                msg.read = true;
                JsonObject o = new JsonObject();
                o.addProperty("systemMsgCount", unread(m));
                return o;
            }
        }
        throw new ApiError("300000", "消息不存在: " + id);
    }

    // ------------------------------------------------------------------ red packets

    private JsonObject bonusCanUse() {
        Member m = auth();
        int amount = reqInt("consumeAmount");
        long now = s.now();
        JsonArray arr = new JsonArray();
        for (Bonus b : s.bonuses) {
            if (b.member == m && b.usable(now) && b.consumeAmount <= amount) {
                arr.add(bonusVo(b));
            }
        }
        return result("userBonuses", arr);
    }

    /** status "0" usable, "1" used or expired. */
    private JsonObject bonusList() {
        Member m = auth();
        String status = req("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiError("300000", "红包状态有误: " + status);
        }
        long now = s.now();
        List<Bonus> list = new ArrayList<Bonus>();
        for (Bonus b : s.bonuses) {
            if (b.member == m && b.usable(now) == "0".equals(status)) {
                list.add(b);
            }
        }
        JsonArray arr = new JsonArray();
        for (Bonus b : page(list, pageNo(), showSize())) {
            arr.add(bonusVo(b));
        }
        return result("userBonuses", arr);
    }

    // ------------------------------------------------------------------ orders and payment

    private Bonus ownBonus(Member m, int id) {
        for (Bonus b : s.bonuses) {
            if (b.member == m && b.id == id) {
                return b;
            }
        }
        throw new ApiError("300000", "红包不存在: " + id);
    }

    /**
     * Creates an unpaid order of the goods lines; each buy time costs 1 and a red packet takes
     * its amount off. The answer carries the amount computed here.
     */
    private JsonObject orderCreate() {
        Member m = auth();
        JsonArray list = reqArray("goodsOrderList");
        Order order = new Order();
        Map<Period, Integer> perPeriod = new LinkedHashMap<Period, Integer>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) {
                throw new ApiError("300000", "参数 goodsOrderList 有误: " + e);
            }
            JsonObject o = e.getAsJsonObject();
            JsonObject saved = p;
            p = o;
            OrderLine line = new OrderLine();
            try {
                line.goods = reqGoods("goodsId");
                line.period = reqPeriod("periodNo");
                line.buyTimes = reqInt("buyTimes");
            } finally {
                p = saved;
            }
            if (line.period.goods != line.goods) {
                throw new ApiError("300000", "第" + line.period.periodNo + "期不属于商品 " + line.goods.goodsId);
            }
            if (line.buyTimes < 1) {
                throw new ApiError("300000", "购买人次至少为1");
            }
            if (!line.goods.onShelf || !line.period.running()) {
                throw new ApiError("500000", "《" + line.goods.title + "》第" + line.period.periodNo
                        + "期已结束，请从清单删除后重新添加");
            }
            int sum = line.buyTimes + (perPeriod.containsKey(line.period) ? perPeriod.get(line.period) : 0);
            if (sum > line.period.remain()) {
                throw new ApiError("500000", "《" + line.goods.title + "》第" + line.period.periodNo
                        + "期仅剩" + line.period.remain() + "人次");
            }
            perPeriod.put(line.period, sum);
            order.lines.add(line);
            order.total += line.buyTimes;
        }
        int packetsId = optInt("packetsId", 0);
        int benefit = 0;
        if (packetsId != 0) {
            Bonus b = ownBonus(m, packetsId);
            if (!b.usable(s.now())) {
                throw new ApiError("500000", "红包已使用或已过期");
            }
            if (b.consumeAmount > order.total) {
                throw new ApiError("500000", "订单满" + b.consumeAmount + "元才能使用该红包");
            }
            order.bonus = b;
            benefit = b.benefitAmount;
        }
        order.orderNo = s.newOrderNo(s.now());
        order.member = m;
        order.createTime = s.now();
        order.payAmount = Math.max(0, order.total - benefit);
        s.orders.put(order.orderNo, order);
        message = "订单已创建";
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", order.orderNo);
        o.addProperty("payAmount", order.payAmount);
        o.addProperty("totalAmount", order.total);
        o.addProperty("packetsAmount", benefit);
        o.addProperty("balanceAmount", m.balance);
        o.addProperty("isBalancePay", m.balance >= order.payAmount ? 1 : 0);
        o.addProperty("createTime", ShopState.fmt(order.createTime));
        o.addProperty("callBackUrl", "http://api.shop.example/pay/notify");
        return o;
    }

    private Order ownOrder(Member m, String orderNo) {
        Order order = s.orders.get(orderNo);
        if (order == null || order.member != m) {
            throw new ApiError("300000", "订单不存在: " + orderNo);
        }
        return order;
    }

    private void checkUnpaid(Order order) {
        if ("1".equals(order.status)) {
            throw new ApiError("500000", "订单已支付");
        }
        if ("2".equals(order.status)) {
            throw new ApiError("500000", "订单已取消");
        }
    }

    /**
     * Pays an order from the balance: the buy numbers are assigned, the periods filled (a full one
     * is drawn), the red packet used and the bought goods leave the cart.
     */
    private JsonObject balancePay() {
        Member m = auth();
        Order order = ownOrder(m, req("orderNo"));
        int amount = reqInt("payAmount");
        checkUnpaid(order);
        if (amount != order.payAmount) {
            throw new ApiError("300000", "支付金额(" + amount + ")与订单金额(" + order.payAmount + ")不符");
        }
        if (m.balance < order.payAmount) {
            throw new ApiError("500000", "余额不足，请先充值");
        }
        for (OrderLine line : order.lines) {
            if (!line.period.running() || line.period.remain() < line.buyTimes) {
                throw new ApiError("500000", "《" + line.goods.title + "》第" + line.period.periodNo
                        + "期剩余人次不足，请重新下单");
            }
        }
        if (order.bonus != null && !order.bonus.usable(s.now())) {
            throw new ApiError("500000", "红包已使用或已过期");
        }
        m.balance -= order.payAmount;
        if (order.bonus != null) {
            order.bonus.used = true;
        }
        long time = s.now();
        for (OrderLine line : order.lines) {
            Buy b = s.buy(m, line.period, line.buyTimes, time);
            line.numbers.addAll(b.numbers);
            Iterator<CartItem> it = s.cart.iterator();
            while (it.hasNext()) {
                CartItem c = it.next();
                if (c.member == m && c.goods == line.goods) {
                    it.remove();
                }
            }
        }
        order.status = "1";
        message = "支付成功";
        return payResultVo(order);
    }

    private JsonObject orderCancel() {
        Member m = caller();
        Order order = ownOrder(m, req("orderId"));
        checkUnpaid(order);
        order.status = "2";
        message = "订单已取消";
        return new JsonObject();
    }

    /** A WeChat/bank pay order for an unpaid order; its number is the pay token. */
    private JsonObject payOrder() {
        Member m = caller();
        Order order = ownOrder(m, req("businessNo"));
        checkUnpaid(order);
        PayOrder po = new PayOrder();
        po.payOrderNo = s.newOrderNo(s.now());
        po.order = order;
        po.createTime = s.now();
        s.payOrders.put(po.payOrderNo, po);
        JsonObject o = new JsonObject();
        o.addProperty("weiXinPayOrderNo", po.payOrderNo);
        return o;
    }

    /** The state of a pay order: payStatus 0 paid, 1 not paid. */
    private JsonObject payRecordDetail() {
        Member m = caller();
        String no = req("payOrderNo");
        PayOrder po = s.payOrders.get(no);
        if (po == null || po.order.member != m) {
            throw new ApiError("300000", "支付订单不存在: " + no);
        }
        message = po.paid ? "支付成功" : "订单尚未支付";
        return payResultVo(po.order);
    }

    private JsonObject recharge() {
        Member m = auth();
        String account = req("account");
        String channel = req("payChannel");
        int amount;
        try {
            amount = Integer.parseInt(account);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1) {
            throw new ApiError("300000", "充值金额有误: " + account);
        }
        if (!"1".equals(channel) && !"2".equals(channel)) {
            throw new ApiError("300000", "支付方式有误: " + channel);
        }
        Recharge r = new Recharge();
        r.orderNo = s.newOrderNo(s.now());
        r.member = m;
        r.account = account;
        r.payChannel = channel;
        r.createTime = s.now();
        s.recharges.put(r.orderNo, r);
        message = "充值订单已创建";
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", r.orderNo);
        o.addProperty("account", r.account);
        o.addProperty("payChannel", r.payChannel);
        o.addProperty("createTime", ShopState.fmt(r.createTime));
        o.addProperty("callBackUrl", "http://api.shop.example/pay/notify");
        return o;
    }

    /** account is the credited amount once paid, empty while unpaid. */
    private JsonObject rechargeDetail() {
        Member m = caller();
        String no = req("rechargeOrderNo");
        Recharge r = s.recharges.get(no);
        if (r == null || r.member != m) {
            throw new ApiError("300000", "充值订单不存在: " + no);
        }
        message = r.paid ? "充值成功" : "订单尚未支付";
        JsonObject o = new JsonObject();
        o.addProperty("rechargeOrderNo", r.orderNo);
        o.addProperty("account", r.paid ? r.account : "");
        o.addProperty("payStatus", r.paid ? 1 : 0);
        return o;
    }

    private JsonObject rechargeHistory() {
        Member m = auth();
        JsonArray arr = new JsonArray();
        List<Recharge> list = new ArrayList<Recharge>(s.recharges.values());
        Collections.reverse(list);
        for (Recharge r : list) {
            if (r.member == m) {
                JsonObject o = new JsonObject();
                o.addProperty("rechargeOrderNo", r.orderNo);
                o.addProperty("account", r.account);
                o.addProperty("payChannel", r.payChannel);
                o.addProperty("createTime", ShopState.fmt(r.createTime));
                o.addProperty("payStatus", r.paid ? 1 : 0);
                arr.add(o);
            }
        }
        return result("rechargeRecordVOList", arr);
    }

    // ------------------------------------------------------------------ members

    private JsonObject login() {
        checkSign();
        String phone = req("phone");
        String password = req("passWord");
        Member m = s.memberByPhone(phone);
        if (m == null || !m.registered()) {
            throw new ApiError("300000", "该手机号未注册");
        }
        if (!m.passwordMd5.equalsIgnoreCase(password)) {
            throw new ApiError("300000", "密码错误");
        }
        m.token = s.newToken();
        message = "登录成功";
        return loginVo(m);
    }

    /** QQ or WeChat: the member of the openId, made on first use. */
    private JsonObject openLogin(boolean qq) {
        String openId = req("openId");
        req("accessToken");
        Member m = null;
        for (Member x : s.members.values()) {
            if (openId.equals(qq ? x.qqOpenId : x.wechatOpenId)) {
                m = x;
            }
        }
        if (m == null) {
            m = s.newMember();
            if (qq) {
                m.qqOpenId = openId;
            } else {
                m.wechatOpenId = openId;
            }
            String tail = openId.length() > 4 ? openId.substring(openId.length() - 4) : openId;
            m.nickName = (qq ? "QQ用户" : "微信用户") + tail;
        }
        m.token = s.newToken();
        message = "登录成功";
        return loginVo(m);
    }

    /** type "01" register, "03" forgot password, "04" bind phone. */
    private JsonObject sendSms() {
        checkSign();
        String phone = reqPhone("phone");
        String type = req("type");
        Member m = s.memberByPhone(phone);
        if ("01".equals(type)) {
            if (m != null && m.registered()) {
                throw new ApiError("300000", "该手机号已注册");
            }
        } else if ("03".equals(type)) {
            if (m == null || !m.registered()) {
                throw new ApiError("300000", "该手机号未注册");
            }
        } else if ("04".equals(type)) {
            if (m != null) {
                throw new ApiError("300000", "该手机号已被绑定");
            }
        } else {
            throw new ApiError("300000", "短信类型有误: " + type);
        }
        s.sendSms(phone, type);
        message = "验证码已发送";
        return new JsonObject();
    }

    private JsonObject isReg() {
        checkSign();
        Member m = s.memberByPhone(req("phone"));
        JsonObject o = new JsonObject();
        o.addProperty("isReg", m != null && m.registered() ? 1 : 0);
        if (m == null || !m.registered()) {
            message = "该手机号未注册";
        }
        return o;
    }

    /** Checks the register code; the member exists from here on, without a password yet. */
    private JsonObject regSecondStep() {
        checkSign();
        String phone = reqPhone("phone");
        String code = req("verificationCode");
        Member m = s.memberByPhone(phone);
        if (m != null && m.registered()) {
            throw new ApiError("300000", "该手机号已注册");
        }
        if (!s.useSms(phone, "01", code)) {
            throw new ApiError("300000", "验证码错误");
        }
        if (m == null) {
            m = s.newMember();
            m.phone = phone;
            m.nickName = "用户" + phone.substring(phone.length() - 4);
        }
        m.token = s.newToken();
        message = "验证成功";
        return loginVo(m);
    }

    /** Sets the password (md5) after register step 2 or a forgot-password check. */
    private JsonObject regThirdStep() {
        checkSign();
        Member m = auth();
        String phone = req("phone");
        String password = req("passWord");
        if (m.phone != null && !m.phone.equals(phone)) {
            throw new ApiError("300000", "手机号与账号不符");
        }
        m.passwordMd5 = password.toLowerCase();
        message = "密码设置成功";
        return loginVo(m);
    }

    private JsonObject forgetPassword() {
        checkSign();
        String phone = reqPhone("phone");
        String code = req("verificationCode");
        Member m = s.memberByPhone(phone);
        if (m == null || !m.registered()) {
            throw new ApiError("300000", "该手机号未注册");
        }
        if (!s.useSms(phone, "03", code)) {
            throw new ApiError("300000", "验证码错误");
        }
        m.token = s.newToken();
        message = "验证成功";
        return loginVo(m);
    }

    private JsonObject bindPhone() {
        checkSign();
        Member m = auth();
        String phone = reqPhone("phone");
        String code = req("code");
        Member other = s.memberByPhone(phone);
        if (other != null && other != m) {
            throw new ApiError("300000", "该手机号已被绑定");
        }
        if (!s.useSms(phone, "04", code)) {
            throw new ApiError("300000", "验证码错误");
        }
        m.phone = phone;
        message = "手机号绑定成功";
        return loginVo(m);
    }

    /** icon is the id of an uploaded picture. */
    private JsonObject icon() {
        Member m = auth();
        String id = req("icon");
        Picture pic = s.pictures.get(id);
        if (pic == null) {
            throw new ApiError("300000", "图片不存在: " + id);
        }
        m.icon = pic.url;
        message = "头像已更新";
        return loginVo(m);
    }

    private JsonObject nickName() {
        Member m = auth();
        m.nickName = req("nickName");
        message = "昵称已修改";
        return loginVo(m);
    }

    private JsonObject home() {
        return loginVo(auth());
    }

    private JsonObject pushControl() {
        Member m = auth();
        String status = req("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            throw new ApiError("300000", "推送状态有误: " + status);
        }
        m.pushStatus = status;
        message = "设置成功";
        JsonObject o = new JsonObject();
        o.addProperty("pushStatus", status);
        return o;
    }

    // ------------------------------------------------------------------ records and wins

    /** type "0" running or counting down, "1" opened, "2" all; latest bought first. */
    private JsonObject duobaoHistory() {
        final Member m = auth();
        String type = req("type");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            throw new ApiError("300000", "记录类型有误: " + type);
        }
        long now = s.now();
        final Map<Period, Long> last = new LinkedHashMap<Period, Long>();
        for (Buy b : s.allBuys) {
            if (b.member == m) {
                last.put(b.period, b.time);
            }
        }
        List<Period> list = new ArrayList<Period>();
        for (Period period : last.keySet()) {
            String st = period.status(now);
            if ("2".equals(type) || ("1".equals(type) == "2".equals(st))) {
                list.add(period);
            }
        }
        Collections.sort(list, new Comparator<Period>() {
            @Override
            public int compare(Period a, Period b) {
                return Long.compare(last.get(b), last.get(a));
            }
        });
        JsonArray arr = new JsonArray();
        for (Period period : page(list, pageNo(), showSize())) {
            String st = period.status(now);
            boolean open = "2".equals(st);
            JsonObject o = new JsonObject();
            o.addProperty("status", st);
            o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
            o.addProperty("listImage", s.goodsImage(period.goods, 1));
            o.addProperty("goodsTitle", period.goods.title);
            o.addProperty("periodNo", String.valueOf(period.periodNo));
            o.addProperty("totalTimes", String.valueOf(period.total));
            o.addProperty("buyTimes", String.valueOf(period.timesOf(m)));
            o.addProperty("remainTimes", String.valueOf(period.remain()));
            o.addProperty("winnerName", open ? period.winner.nickName : "");
            o.addProperty("winnerBuyTimes", open ? String.valueOf(period.timesOf(period.winner)) : "");
            arr.add(o);
        }
        return result("duobaoDetailVOList", arr);
    }

    private JsonObject periodHead(Period period, Member m) {
        long now = s.now();
        String st = period.status(now);
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", String.valueOf(period.goods.goodsId));
        o.addProperty("goodsTitle", period.goods.title);
        o.addProperty("periodNo", String.valueOf(period.periodNo));
        o.addProperty("periodStatus", st);
        o.addProperty("openTime", period.running() ? "" : ShopState.fmt(period.openTime));
        o.addProperty("winningNo", "2".equals(st) ? period.winningNo : "");
        o.addProperty("totalBuyTimes", String.valueOf(period.timesOf(m)));
        return o;
    }

    /** The member's buy records in one period. */
    private JsonObject duobaoDetail() {
        Member m = auth();
        Period period = reqPeriod("periodNo");
        JsonObject o = periodHead(period, m);
        JsonArray arr = new JsonArray();
        for (Buy b : period.buys) {
            if (b.member == m) {
                JsonObject r = new JsonObject();
                r.addProperty("buyTimes", String.valueOf(b.times));
                r.addProperty("payTime", ShopState.fmtMs(b.time));
                JsonArray nos = new JsonArray();
                for (String no : b.numbers) {
                    nos.add(no);
                }
                r.add("buyNumberList", nos);
                arr.add(r);
            }
        }
        o.add("goodsBuyListVOList", arr);
        return o;
    }

    /** A page of the member's numbers in one period. */
    private JsonObject duobaoNumber() {
        Member m = auth();
        Period period = reqPeriod("periodNo");
        JsonObject o = periodHead(period, m);
        JsonArray arr = new JsonArray();
        for (String no : page(period.numbersOf(m), pageNo(), showSize())) {
            arr.add(no);
        }
        o.add("userBuyNoList", arr);
        return o;
    }

    private JsonObject winningHistory() {
        Member m = auth();
        JsonArray arr = new JsonArray();
        for (WinOrder w : page(s.winsOf(m), pageNo(), showSize())) {
            arr.add(winningVo(w));
        }
        return result("winningDetailList", arr);
    }

    private WinOrder ownWin(Member m, String orderNo) {
        WinOrder w = s.winOrders.get(orderNo);
        if (w == null || w.member != m) {
            throw new ApiError("300000", "中奖订单不存在: " + orderNo);
        }
        return w;
    }

    // ------------------------------------------------------------------ addresses

    private Address ownAddress(Member m, String id) {
        for (Address a : s.addresses) {
            if (a.member == m && a.id.equals(id)) {
                return a;
            }
        }
        throw new ApiError("300000", "地址不存在: " + id);
    }

    private JsonObject addressSave(boolean update) {
        Member m = auth();
        Address a;
        if (update) {
            a = ownAddress(m, req("userAddressId"));
        } else {
            a = new Address();
            a.member = m;
        }
        String user = req("receiveUser");
        String phone = reqPhone("receivePhone");
        String detail = req("receiveDetailAddress");
        String district = req("receiveDistrictAddress");
        boolean def = "1".equals(opt("isDefault"));
        if (!update) {
            a.id = String.valueOf(s.nextAddressId++);
            s.addresses.add(a);
        }
        a.receiveUser = user;
        a.receivePhone = phone;
        a.receiveDetailAddress = detail;
        a.receiveDistrictAddress = district;
        a.isDefault = def;
        if (def) {
            for (Address other : s.addresses) {
                if (other.member == m && other != a) {
                    other.isDefault = false;
                }
            }
        }
        message = "地址已保存";
        JsonObject o = new JsonObject();
        o.addProperty("userAddressId", a.id);
        return o;
    }

    private JsonObject addressDelete() {
        Member m = caller();
        s.addresses.remove(ownAddress(m, req("userAddressId")));
        message = "地址已删除";
        return new JsonObject();
    }

    /** The member's addresses, the default one first. */
    private JsonObject addressList() {
        Member m = auth();
        List<Address> list = new ArrayList<Address>();
        for (Address a : s.addresses) {
            if (a.member == m) {
                if (a.isDefault) {
                    list.add(0, a);
                } else {
                    list.add(a);
                }
            }
        }
        JsonArray arr = new JsonArray();
        for (Address a : page(list, pageNo(), showSize())) {
            arr.add(addressVo(a));
        }
        return result("userAddressList", arr);
    }

    /** Gives a won prize its delivery address: "-1" becomes "0" (waiting for shipping). */
    private JsonObject addressSet() {
        Member m = auth();
        Address a = ownAddress(m, req("userAddressId"));
        WinOrder w = ownWin(m, req("orderNo"));
        if (!"-1".equals(w.status)) {
            throw new ApiError("500000", "该奖品已填写过收货地址");
        }
        w.consignee = a.receiveUser;
        w.phone = a.receivePhone;
        w.address = a.receiveDistrictAddress + a.receiveDetailAddress;
        w.status = "0";
        message = "收货地址已确认，等待发货";
        return winningVo(w);
    }

    /** Receipt of a shipped prize: "1" becomes "3". */
    private JsonObject confirmReceipt() {
        Member m = caller();
        WinOrder w = ownWin(m, req("orderNo"));
        if (!"1".equals(w.status)) {
            throw new ApiError("500000", "奖品尚未发货，不能确认收货");
        }
        w.status = "3";
        message = "已确认收货";
        return winningVo(w);
    }

    private JsonObject deliveryDetail() {
        Member m = caller();
        WinOrder w = ownWin(m, req("orderNo"));
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", w.orderNo);
        o.addProperty("orderStatus", w.status);
        o.addProperty("logisticsCompany", w.logisticsCompany);
        o.addProperty("logisticsNo", w.logisticsNo);
        o.addProperty("logisticsPhone", w.logisticsPhone);
        JsonArray steps = new JsonArray();
        for (int i = w.steps.size() - 1; i >= 0; i--) {
            JsonObject step = new JsonObject();
            step.addProperty("arriveAddress", w.steps.get(i)[0]);
            step.addProperty("arriveTime", w.steps.get(i)[1]);
            steps.add(step);
        }
        o.add("deliveryDetailVOList", steps);
        return o;
    }

    // ------------------------------------------------------------------ share orders

    private JsonObject shareCounts(JsonObject o, Member m) {
        o.addProperty("noSunCount", m == null ? 0 : s.unsharedCount(m));
        o.addProperty("mySunCount", m == null ? 0 : s.sharesOf(m).size());
        return o;
    }

    private ShareOrder share(int id) {
        for (ShareOrder so : s.shareOrders) {
            if (so.id == id) {
                return so;
            }
        }
        throw new ApiError("300000", "晒单不存在: " + id);
    }

    /** Passed share orders, newest first; id is the cursor ("0" from the top). */
    private JsonObject shareList() {
        int cursor = optInt("id", 0);
        int size = optInt("showSize", 10);
        Member viewer = s.memberByToken(headerToken);
        List<ShareOrder> list = new ArrayList<ShareOrder>();
        for (int i = s.shareOrders.size() - 1; i >= 0; i--) {
            ShareOrder so = s.shareOrders.get(i);
            if (so.status == 1 && (cursor == 0 || so.id < cursor)) {
                list.add(so);
            }
        }
        JsonArray arr = new JsonArray();
        for (ShareOrder so : page(list, 1, size)) {
            arr.add(shareVo(so, viewer));
        }
        return shareCounts(result("userSuns", arr), viewer);
    }

    private JsonObject myShareList() {
        Member m = auth();
        JsonArray arr = new JsonArray();
        for (ShareOrder so : page(s.sharesOf(m), pageNo(), showSize())) {
            arr.add(shareVo(so, m));
        }
        return shareCounts(result("userSuns", arr), m);
    }

    /** The member's wins not shared yet. */
    private JsonObject noShareList() {
        Member m = auth();
        List<WinOrder> list = new ArrayList<WinOrder>();
        for (WinOrder w : s.winsOf(m)) {
            if (w.share == null) {
                list.add(w);
            }
        }
        JsonArray arr = new JsonArray();
        for (WinOrder w : page(list, pageNo(), showSize())) {
            arr.add(noShareVo(w));
        }
        return shareCounts(result("list", arr), m);
    }

    /** A passed share order, or any of the caller's own. */
    private JsonObject shareDetail() {
        ShareOrder so = share(reqInt("id"));
        Member viewer = s.memberByToken(headerToken);
        if (so.status != 1 && so.member != viewer) {
            throw new ApiError("300000", "晒单不存在: " + so.id);
        }
        return shareVo(so, viewer);
    }

    /** One praise (攒人品); a logged-in member praises a share order once. */
    private JsonObject sharePraise() {
        ShareOrder so = share(reqInt("id"));
        Member viewer = s.memberByToken(headerToken);
        if (viewer != null) {
            if (viewer.praised.contains(so.id)) {
                throw new ApiError("500000", "您已经攒过人品了");
            }
            viewer.praised.add(so.id);
        }
        so.rpValue++;
        message = "攒人品成功";
        JsonObject o = new JsonObject();
        o.addProperty("rpValue", so.rpValue);
        return o;
    }

    /** A share order of a won prize; pics are the ids of uploaded pictures. It waits for review. */
    private JsonObject shareCreate() {
        Member m = auth();
        WinOrder w = ownWin(m, req("orderNo"));
        String periodNo = opt("periodNo");
        if (!empty(periodNo) && !periodNo.equals(String.valueOf(w.period.periodNo))) {
            throw new ApiError("300000", "期号与中奖订单不符");
        }
        if (w.share != null) {
            throw new ApiError("500000", "该奖品已晒单");
        }
        String content = req("content");
        if (content.length() > 500) {
            throw new ApiError("300000", "晒单内容不能超过500字");
        }
        List<String> urls = new ArrayList<String>();
        for (JsonElement e : reqArray("pics")) {
            Picture pic = s.pictures.get(e.isJsonPrimitive() ? e.getAsString() : e.toString());
            if (pic == null) {
                throw new ApiError("300000", "图片不存在: " + e);
            }
            urls.add(pic.url);
        }
        ShareOrder so = new ShareOrder();
        so.id = s.nextShareId++;
        so.member = m;
        so.winOrder = w;
        so.content = content;
        so.images.addAll(urls);
        so.status = 0;
        so.createTime = s.now();
        w.share = so;
        s.shareOrders.add(so);
        message = "晒单成功，等待审核";
        JsonObject o = new JsonObject();
        o.addProperty("userSunId", String.valueOf(so.id));
        return o;
    }
}
