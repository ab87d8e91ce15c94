/*
 * Stands in for the shop's web pages that the app opens in its WebView (goods detail pages on
 * http://1.shop.example/goods/..., share pages on http://share.example/..., and the service pages
 * held in seed.json): HTML computed from ShopState.
 */
package shopserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import shopserver.Model.Buy;
import shopserver.Model.Goods;
import shopserver.Model.Page;
import shopserver.Model.Period;
import shopserver.Model.ShareOrder;

/**
 * HTML pages. Each defines hideTitle(flag), which the app's WebView calls when a page has loaded,
 * and links to the app through its script bridges (recharge, convincingPlatform, onCall, goodsDetail).
 */
final class Pages {

    private final ShopState s;

    Pages(ShopState state) {
        this.s = state;
    }

    /** The page at host + path, or null when there is none. */
    String render(String host, String path, Map<String, String> query) {
        if ("1.shop.example".equals(host)) {
            switch (path) {
                case "/goods/graphicDetails.html":
                    return graphicDetails(query.get("goodsId"));
                case "/goods/calculateDetail.html":
                    return calculateDetail(query.get("periodNo"));
                case "/goods/record.html":
                    return record(query.get("periodNo"));
                case "/goods/announced.html":
                    return announced(query.get("goodsId"));
                default:
                    return null;
            }
        }
        if ("share.example".equals(host)) {
            switch (path) {
                case "/goods/goodsShare.html":
                    return goodsShare(query.get("periodNo"), query.get("userId"));
                case "/baskOrder/baskShare.html":
                    return baskShare(query.get("id"));
                default:
                    return null;
            }
        }
        Page page = s.pages.get(host + path);
        return page == null ? null : html(page.title, page.body);
    }

    static String esc(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>"
                + "body{font-family:sans-serif;margin:0;padding:0 12px 16px;color:#333;font-size:14px}"
                + "h1{font-size:18px;margin:0 -12px 12px;padding:12px;background:#cf1322;color:#fff}"
                + "img{max-width:100%;display:block;margin:8px 0}"
                + "table{width:100%;border-collapse:collapse}td,th{border-bottom:1px solid #eee;padding:6px 2px;text-align:left}"
                + ".btn{display:inline-block;margin:8px 8px 8px 0;padding:8px 14px;background:#cf1322;color:#fff;"
                + "text-decoration:none;border-radius:4px}.red{color:#cf1322}.grey{color:#999}"
                + "</style><script>function hideTitle(hide){var t=document.getElementById('title');"
                + "if(t){t.style.display=hide?'none':'block';}}</script></head><body>"
                + "<h1 id=\"title\">" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String notFound(String what) {
        return html("页面不存在", "<p>" + esc(what) + "</p>");
    }

    private Goods goods(String id) {
        try {
            return s.goods.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Period period(String no) {
        try {
            return s.periods.get(Integer.parseInt(no));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String goodsLink(Goods g, String text) {
        return "<a class=\"btn\" href=\"javascript:goodsDetail.getGoodsInfo('" + g.goodsId + "')\">"
                + esc(text) + "</a>";
    }

    private String graphicDetails(String goodsId) {
        Goods g = goods(goodsId);
        if (g == null) {
            return notFound("商品不存在: " + goodsId);
        }
        StringBuilder b = new StringBuilder();
        b.append("<p><b>").append(esc(g.title)).append("</b> <span class=\"red\">")
                .append(esc(g.subtitle)).append("</span></p>");
        b.append("<p>").append(esc(g.description)).append("</p>");
        b.append("<p class=\"grey\">每期总需 ").append(g.totalNumber).append(" 人次，1夺宝币/人次</p>");
        for (int i = 1; i <= g.imageCount; i++) {
            b.append("<img src=\"").append(s.goodsImage(g, i)).append("\" alt=\"").append(i).append("\">");
        }
        return html("图文详情", b.toString());
    }

    /** How the winning number of a period was found. */
    private String calculateDetail(String periodNo) {
        Period p = period(periodNo);
        if (p == null) {
            return notFound("期号不存在: " + periodNo);
        }
        StringBuilder b = new StringBuilder();
        b.append("<p>《").append(esc(p.goods.title)).append("》第").append(p.periodNo).append("期</p>");
        b.append("<p>计算规则：本期最后一个号码售出时，取全站最后").append(ShopState.CALC_RECORDS)
                .append("条参与记录的时间，按时、分、秒、毫秒排列成数字（如 15:04:05.123 记为 150405123）并求和，"
                        + "和除以本期总需人次的余数加上 10000001，即为幸运号码。</p>");
        if (p.running()) {
            b.append("<p class=\"red\">本期尚未满员，还差 ").append(p.remain()).append(" 人次。</p>");
            return html("计算详情", b.toString());
        }
        b.append("<table><tr><th>参与时间</th><th>时间值</th><th>用户</th></tr>");
        for (Buy buy : p.calcBuys) {
            b.append("<tr><td>").append(ShopState.fmtMs(buy.time)).append("</td><td>")
                    .append(ShopState.timeValue(buy.time)).append("</td><td>")
                    .append(esc(buy.member.nickName)).append("</td></tr>");
        }
        b.append("</table>");
        b.append("<p>求和：").append(p.calcSum).append("</p>");
        b.append("<p>").append(p.calcSum).append(" % ").append(p.total).append(" = ")
                .append(p.calcSum % p.total).append("</p>");
        if (s.now() >= p.openTime) {
            b.append("<p>幸运号码：<span class=\"red\">").append(p.calcSum % p.total).append(" + 10000001 = ")
                    .append(p.winningNo).append("</span></p>");
        } else {
            b.append("<p class=\"red\">揭晓时间 ").append(ShopState.fmtMs(p.openTime)).append("</p>");
        }
        return html("计算详情", b.toString());
    }

    /** Every buy record of a period, newest first. */
    private String record(String periodNo) {
        Period p = period(periodNo);
        if (p == null) {
            return notFound("期号不存在: " + periodNo);
        }
        StringBuilder b = new StringBuilder();
        b.append("<p>《").append(esc(p.goods.title)).append("》第").append(p.periodNo).append("期，已参与 ")
                .append(p.sold).append("/").append(p.total).append(" 人次</p>");
        if (p.buys.isEmpty()) {
            b.append("<p class=\"grey\">暂无参与记录</p>");
        } else {
            b.append("<table><tr><th>用户</th><th>人次</th><th>时间</th></tr>");
            List<Buy> buys = new ArrayList<Buy>(p.buys);
            Collections.reverse(buys);
            for (Buy buy : buys) {
                b.append("<tr><td>").append(esc(buy.member.nickName)).append("</td><td>").append(buy.times)
                        .append("</td><td>").append(ShopState.fmtMs(buy.time)).append("</td></tr>");
            }
            b.append("</table>");
        }
        return html("本期所有参与记录", b.toString());
    }

    /** The opened periods of a goods, newest first. */
    private String announced(String goodsId) {
        Goods g = goods(goodsId);
        if (g == null) {
            return notFound("商品不存在: " + goodsId);
        }
        long now = s.now();
        StringBuilder b = new StringBuilder();
        b.append("<p>").append(esc(g.title)).append("</p>");
        int n = 0;
        for (int i = g.periods.size() - 1; i >= 0; i--) {
            Period p = g.periods.get(i);
            if ("2".equals(p.status(now))) {
                n++;
                b.append("<p>第").append(p.periodNo).append("期 揭晓时间 ").append(ShopState.fmt(p.openTime))
                        .append("<br>获得者：").append(esc(p.winner.nickName)).append("（参与 ")
                        .append(p.timesOf(p.winner)).append(" 人次）<br>幸运号码：<span class=\"red\">")
                        .append(p.winningNo).append("</span></p>");
            }
        }
        if (n == 0) {
            b.append("<p class=\"grey\">暂无往期揭晓</p>");
        }
        if (g.onShelf) {
            b.append(goodsLink(g, "参与最新一期"));
        }
        return html("往期揭晓", b.toString());
    }

    private String goodsShare(String periodNo, String userId) {
        Period p = period(periodNo);
        if (p == null) {
            return notFound("期号不存在: " + periodNo);
        }
        StringBuilder b = new StringBuilder();
        Model.Member m = userId == null ? null : s.members.get(userId);
        if (m != null) {
            b.append("<p>").append(esc(m.nickName)).append(" 邀请您一起夺宝</p>");
        }
        b.append("<img src=\"").append(s.goodsImage(p.goods, 1)).append("\">");
        b.append("<p><b>").append(esc(p.goods.title)).append("</b></p><p>第").append(p.periodNo)
                .append("期，总需 ").append(p.total).append(" 人次，剩余 ").append(p.remain()).append(" 人次</p>");
        b.append(goodsLink(p.goods, "立即夺宝"));
        return html(p.goods.title, b.toString());
    }

    private String baskShare(String id) {
        ShareOrder so = null;
        for (ShareOrder x : s.shareOrders) {
            if (String.valueOf(x.id).equals(id)) {
                so = x;
            }
        }
        if (so == null || so.status != 1) {
            return notFound("晒单不存在: " + id);
        }
        Period p = so.winOrder.period;
        StringBuilder b = new StringBuilder();
        b.append("<p><b>").append(esc(so.member.nickName)).append("</b> <span class=\"grey\">")
                .append(ShopState.fmt(so.createTime)).append("</span></p>");
        b.append("<p>").append(esc(so.content)).append("</p>");
        for (String url : so.images) {
            b.append("<img src=\"").append(esc(url)).append("\">");
        }
        b.append("<p class=\"grey\">获得商品：").append(esc(p.goods.title)).append(" 第").append(p.periodNo)
                .append("期，幸运号码 ").append(p.winningNo).append("</p>");
        b.append(goodsLink(p.goods, "我也要夺宝"));
        return html("晒单分享", b.toString());
    }
}
