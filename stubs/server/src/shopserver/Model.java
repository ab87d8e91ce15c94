/*
 * Stands in for the shop's back end (its data): the state classes of the shop server stand-in.
 * ShopState holds them; Api and Pages read them.
 */
package shopserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State classes of the shop server stand-in. Times are milliseconds of System.currentTimeMillis().
 */
final class Model {

    private Model() {
    }

    /** A member; a phone member is registered once it has a password. */
    static final class Member {
        String userId;
        String phone;
        /** md5 hex (lower case) of the password, as the app sends it; null until set. */
        String passwordMd5;
        String nickName;
        String icon = "";
        String gender = "";
        String token;
        /** "0" push on, "1" push off. */
        String pushStatus = "0";
        String qqOpenId;
        String wechatOpenId;
        int balance;
        Set<Integer> praised = new HashSet<Integer>();

        boolean registered() {
            return passwordMd5 != null;
        }
    }

    static final class Catalog {
        String code;
        String name;
        int sort;
    }

    static final class Goods {
        int goodsId;
        String catalogCode;
        String title;
        String subtitle;
        String description;
        /** Price in buy times (1 coin each) of every period of this goods. */
        int totalNumber;
        int imageCount;
        int color;
        boolean onShelf = true;
        long createTime;
        /** All periods, oldest first; the last one is the current one. */
        List<Period> periods = new ArrayList<Period>();

        Period current() {
            return periods.isEmpty() ? null : periods.get(periods.size() - 1);
        }
    }

    /** One period (round) of a goods; buy numbers run from 10000001 to 10000000 + total. */
    static final class Period {
        int periodNo;
        Goods goods;
        int total;
        long startTime;
        List<Buy> buys = new ArrayList<Buy>();
        int sold;
        /** Set when the last number is sold; 0 while running. */
        long soldOutTime;
        long openTime;
        /** The buy records the draw summed, and their sum. */
        List<Buy> calcBuys = new ArrayList<Buy>();
        long calcSum;
        String winningNo;
        Member winner;
        /** Set once openTime has passed and the win order and message exist. */
        boolean announced;
        WinOrder winOrder;

        int remain() {
            return total - sold;
        }

        boolean running() {
            return soldOutTime == 0;
        }

        /** "0" running, "1" sold out and counting down to openTime, "2" opened. */
        String status(long now) {
            if (soldOutTime == 0) {
                return "0";
            }
            return now < openTime ? "1" : "2";
        }

        int timesOf(Member m) {
            int n = 0;
            for (Buy b : buys) {
                if (b.member == m) {
                    n += b.times;
                }
            }
            return n;
        }

        List<String> numbersOf(Member m) {
            List<String> nos = new ArrayList<String>();
            for (Buy b : buys) {
                if (b.member == m) {
                    nos.addAll(b.numbers);
                }
            }
            return nos;
        }
    }

    /** One paid purchase line: some buy times of a member in a period. */
    static final class Buy {
        Member member;
        Period period;
        int times;
        long time;
        List<String> numbers = new ArrayList<String>();
    }

    static final class CartItem {
        int id;
        Member member;
        Goods goods;
        Period period;
        int partNumber;
    }

    static final class OrderLine {
        Goods goods;
        Period period;
        int buyTimes;
        List<String> numbers = new ArrayList<String>();
    }

    /** A purchase order: "0" unpaid, "1" paid, "2" cancelled. */
    static final class Order {
        String orderNo;
        Member member;
        List<OrderLine> lines = new ArrayList<OrderLine>();
        int total;
        Bonus bonus;
        int payAmount;
        long createTime;
        String status = "0";
    }

    /** A WeChat/bank pay order for a purchase order; the billing stand-ins never pay it. */
    static final class PayOrder {
        String payOrderNo;
        Order order;
        long createTime;
        boolean paid;
    }

    /** A red packet. */
    static final class Bonus {
        int id;
        Member member;
        String title;
        String description;
        int benefitAmount;
        int consumeAmount;
        long addTime;
        long expireTime;
        boolean used;

        boolean usable(long now) {
            return !used && now < expireTime;
        }
    }

    static final class Address {
        String id;
        Member member;
        String receiveUser;
        String receivePhone;
        String receiveDetailAddress;
        String receiveDistrictAddress;
        boolean isDefault;
    }

    /**
     * The prize order of a won period: "-1" won, no address yet; "0" address set, not shipped;
     * "1" shipped; "2" given up; "3" received.
     */
    static final class WinOrder {
        String orderNo;
        Period period;
        Member member;
        String status = "-1";
        String consignee = "";
        String phone = "";
        String address = "";
        String logisticsCompany = "";
        String logisticsNo = "";
        String logisticsPhone = "";
        /** Delivery steps: {arriveAddress, arriveTime}. */
        List<String[]> steps = new ArrayList<String[]>();
        /** True once the home screen's "you won" dialog has been answered for it. */
        boolean notified;
        ShareOrder share;
    }

    /** A share order; status 0 in review, 1 passed, 2 refused. */
    static final class ShareOrder {
        int id;
        Member member;
        WinOrder winOrder;
        String content;
        List<String> images = new ArrayList<String>();
        int status;
        int rpValue;
        long createTime;
    }

    /** A system message; type 1 goods period, 2/4 winning records, 3 order tracking, 5 red packets, 6 web page. */
    static final class Message {
        String id;
        Member member;
        int type;
        String content;
        String periodNo = "";
        String orderNo = "";
        String url = "";
        boolean read;
        long createTime;
    }

    /** A recharge order; it stays unpaid, as the billing stand-ins answer. */
    static final class Recharge {
        String orderNo;
        Member member;
        String account;
        String payChannel;
        long createTime;
        boolean paid;
    }

    /** An uploaded image, served back under url. */
    static final class Picture {
        String id;
        byte[] data;
        String contentType;
        String url;
    }

    static final class Banner {
        String id;
        String position;
        String type;
        String title;
        String content;
        String sourceValue;
        int color;
    }

    /** A service web page held in the seed. */
    static final class Page {
        String title;
        String body;
    }

    static final class Version {
        String versionCode;
        String versionName;
        String lowestVersionCode;
        String downUrl;
        /** The package served at downUrl; null when none is held. */
        byte[] apk;
    }
}
