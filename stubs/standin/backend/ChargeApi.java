// Stand-in for the app's backend (not available here): stations and public piles, charging orders
// (start, live state, stop), records, and payment with balance and coupon deductions.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Call;
import standin.backend.State.Gun;
import standin.backend.State.Order;
import standin.backend.State.Pile;
import standin.backend.State.Station;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the station, public pile, order and payment paths. The station list works out the
 * great-circle distance from lat/lon, filters by name and overDistance, counts pile states per
 * station, sorts by distance and then pages the result. Order reads go through ownOrder or
 * userOrders, which call State.advance on each order before it is read, so live values are
 * current. chargeOn refuses when the user has an order in status 11, 01 or 04, or when the gun is
 * not in state 16; otherwise it creates the order and marks the gun as 11. pay works out the
 * amount again as (kWh minus deducted kWh) times price, rounded up to cents, and checks the sent
 * amount against it within 0.011. A WeChat payment then stays pending with status 04, while a
 * balance payment is debited at once and sets status 02. Calls with pileType "01" are routed to
 * HomePileApi.
 */
final class ChargeApi {

    private ChargeApi() {}

    static void register(BackendServer s, State st) {
        s.open("api/v1/app/station/list", c -> stations(st, c));
        s.open("api/v1/app/station/info", c -> stationInfo(st, c));
        s.open("api/v1/app/pile/publicInfo", c -> pileInfo(st, c));
        s.guarded("api/v1/app/ota/chargeon", c -> "01".equals(c.str("pileType")) ? HomePileApi.chargeOn(st, c) : chargeOn(st, c));
        s.guarded("api/v1/app/ota/chargeoff", c -> chargeOff(st, c));
        s.guarded("api/v1/app/pileorder/currentOrder", c -> "01".equals(c.str("pileType")) ? HomePileApi.detail(st, c) : currentOrder(st, c));
        s.guarded("api/v1/app/pileorder/checkOrder", c -> checkOrder(st, c));
        s.guarded("api/v1/app/pileorder/info", c -> orderBean(st, ownOrder(st, c, c.need("orderNo"))));
        s.guarded("api/v1/app/pileorder/page", c -> records(st, c));
        s.guarded("api/v1/app/pileorder/recordInfo", c -> recordInfo(st, c));
        s.guarded("api/v1/app/pileorder/deductionWay", c -> {
            ownOrder(st, c, c.need("orderNo"));
            List<Object> list = new ArrayList<>();
            for (State.Card card : c.user.cards) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cardElectricBalance", card.kWh);
                m.put("deductionWay", card.deductionWay);
                m.put("deductionWayName", card.name);
                list.add(m);
            }
            return list;
        });
        s.guarded("api/v1/app/pileorder/payOrder", c -> pay(st, c));
    }

    // ---- stations ----

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static List<Pile> piles(State st, String stationNo) {
        List<Pile> list = new ArrayList<>();
        for (Pile p : st.seed.piles) if (p.stationNo.equals(stationNo)) list.add(p);
        return list;
    }

    private static Object stations(State st, Call c) {
        double lat = c.num("lat", 0), lon = c.num("lon", 0), over = c.num("overDistance", 0);
        String name = c.str("stationName", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (Station s : st.seed.stations) {
            if (!name.isEmpty() && !s.stationName.contains(name) && !s.stationAddr.contains(name)) continue;
            double d = State.round2(distanceKm(lat, lon, s.lat, s.lon));
            if (over > 0 && d > over) continue;
            int total = 0, free = 0, charging = 0, error = 0, ac = 0, dc = 0;
            for (Pile p : piles(st, s.stationNo)) {
                total++;
                if (p.ratedPower > 22) dc++; else ac++;
                String state = p.guns.isEmpty() ? "22" : p.guns.get(0).state;
                for (Gun g : p.guns) if ("16".equals(g.state) || "14".equals(g.state)) state = g.state;
                if ("16".equals(state) || "14".equals(state)) free++;
                else if ("11".equals(state)) charging++;
                else error++;
            }
            Map<String, Object> m = stationBase(s, d);
            m.put("acPileCount", String.valueOf(ac));
            m.put("dcPileCount", String.valueOf(dc));
            m.put("totalPileCount", total);
            m.put("freePileCount", free);
            m.put("chargingPileCount", charging);
            m.put("errorPileCount", error);
            m.put("correctPileCount", total - error);
            m.put("chargeSpeedType", dc > 0 ? "02" : "01");
            m.put("chargeSpeedTypeName", dc > 0 ? "快充" : "慢充");
            m.put("portType", "01");
            m.put("portTypeName", "国标");
            m.put("appImgUrl", "[{\"imgUrl\":\"" + s.img + "\"}]");
            m.put("stationStatus", "01");
            m.put("stationStatusName", "营业中");
            m.put("isPublic", "Y");
            m.put("parkNum", s.parkNum);
            m.put("parkRate", s.parkRate);
            m.put("parkRateName", s.parkRateName);
            m.put("stationOpenTime", s.openTime);
            m.put("stationCloseTime", s.closeTime);
            m.put("corpNo", s.dealNo);
            all.add(m);
        }
        all.sort(Comparator.comparingDouble(m -> (Double) m.get("stationDistance")));
        return page(all, (int) c.num("pageNum", 0), (int) c.num("pageSize", 10));
    }

    private static Map<String, Object> stationBase(Station s, double distance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stationNo", s.stationNo);
        m.put("stationName", s.stationName);
        m.put("stationAbbr", s.stationName);
        m.put("stationAddr", s.stationAddr);
        m.put("province", s.province);
        m.put("city", s.city);
        m.put("county", s.county);
        m.put("rtLat", String.valueOf(s.lat));
        m.put("rtLon", String.valueOf(s.lon));
        m.put("chargeAmt", s.price);
        m.put("dealNo", s.dealNo);
        m.put("dealName", s.dealName);
        m.put("dealAbbrName", s.dealAbbrName);
        m.put("tel", s.tel);
        m.put("contactPhone", s.tel);
        m.put("externalVehicleFlag", s.externalVehicleFlag);
        m.put("stationDistance", distance);
        m.put("predictTime", State.round2(distance / 30.0 * 60));
        return m;
    }

    static <T> List<T> page(List<T> all, int pageNum, int pageSize) {
        if (pageNum < 0 || pageSize <= 0) return all;
        int from = Math.min(all.size(), pageNum * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static Object stationInfo(State st, Call c) {
        Station s = st.station(c.need("stationNo"));
        if (s == null) throw new ApiError(400, "充电站不存在");
        Map<String, Object> m = stationBase(s, State.round2(distanceKm(c.num("lat", 0), c.num("lon", 0), s.lat, s.lon)));
        m.put("stationDesc", s.stationName + "," + s.openTime + "-" + s.closeTime + "开放");
        Map<Double, int[]> ac = new TreeMap<>(), dc = new TreeMap<>();
        for (Pile p : piles(st, s.stationNo)) {
            int[] n = (p.ratedPower > 22 ? dc : ac).computeIfAbsent(p.ratedPower, k -> new int[6]);
            for (Gun g : p.guns) {
                n[0]++;
                switch (g.state) {
                    case "16": case "14": n[1]++; break;
                    case "11": n[2]++; break;
                    case "15": n[3]++; break;
                    case "22": n[4]++; break;
                    default: n[5]++;
                }
            }
        }
        m.put("acPileList", pcPiles(ac));
        m.put("dcPileList", pcPiles(dc));
        return m;
    }

    private static List<Object> pcPiles(Map<Double, int[]> byPower) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Double, int[]> e : byPower.entrySet()) {
            int[] n = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ratePower", String.valueOf(e.getKey().intValue()));
            m.put("totalPileCount", n[0]);
            m.put("freePileCount", n[1]);
            m.put("chargingPileCount", n[2]);
            m.put("faultPileCount", n[3]);
            m.put("outLinePileCount", n[4]);
            m.put("occupyPileCount", n[5] + n[2]);
            list.add(m);
        }
        return list;
    }

    static String statusName(String code) {
        switch (code) {
            case "11": case "20": return "充电中";
            case "12": case "13": return "预约中";
            case "14": case "21": return "未插枪";
            case "15": return "故障";
            case "16": return "已插枪";
            case "22": return "离线";
            default: return "占用";
        }
    }

    private static Pile publicPile(State st, String code) {
        Pile p = code == null ? null : st.pile(code);
        if (p == null) throw new ApiError(400, "充电桩不存在");
        return p;
    }

    private static Object pileInfo(State st, Call c) {
        Pile p = publicPile(st, c.need("pileCode"));
        for (Order o : st.orders) st.advance(o);
        Station s = st.station(p.stationNo);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pileCode", p.pileCode);
        m.put("chargeAmt", s.price);
        m.put("dealName", s.dealName);
        m.put("dealAbbrName", s.dealAbbrName);
        m.put("stationName", s.stationName);
        m.put("gunCount", p.guns.size());
        m.put("gunPort", p.guns.isEmpty() ? "1" : p.guns.get(0).port);
        m.put("ratedPower", String.valueOf(p.ratedPower));
        m.put("ratedCurrent", String.valueOf(p.ratedCurrent));
        List<Object> guns = new ArrayList<>();
        for (Gun g : p.guns) {
            Map<String, Object> gm = new LinkedHashMap<>();
            gm.put("gunPort", g.port);
            gm.put("pileStatus", "11".equals(g.state) ? "02" : "01");
            gm.put("pileStatusName", statusName(g.state));
            gm.put("pileStatusDetailCode", g.state);
            gm.put("pileStatusDetailName", statusName(g.state));
            guns.add(gm);
        }
        m.put("statusList", guns);
        return m;
    }

    // ---- public orders ----

    private static List<Order> userOrders(State st, String phone, String pileType) {
        List<Order> list = new ArrayList<>();
        for (Order o : st.orders)
            if (o.phone.equals(phone) && (pileType == null || pileType.equals(o.pileType))) { st.advance(o); list.add(o); }
        list.sort(Comparator.comparingLong((Order o) -> o.begin).reversed());
        return list;
    }

    private static Map<String, Object> startResult(boolean flag, String remark, String pileCode) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", flag);
        m.put("remark", remark);
        m.put("pileCode", pileCode);
        return m;
    }

    static Order newOrder(State st, Call c, String pileType, String pileCode, String port, double power, double price) {
        Order o = new Order();
        o.orderNo = st.nextId("OR");
        o.phone = c.user.phone;
        o.pileType = pileType;
        o.pileCode = pileCode;
        o.port = port;
        o.chargeMode = c.str("chargeMode", "1");
        o.targetKWh = c.num("chargeValue", 0);
        o.power = power;
        o.price = price;
        o.status = "11";
        o.chargeStepCode = "01";
        o.startSoc = 30;
        o.begin = System.currentTimeMillis();
        st.orders.add(o);
        return o;
    }

    private static Object chargeOn(State st, Call c) {
        Pile p = publicPile(st, c.need("pileCode"));
        Gun g = p.gun(c.str("port", "1"));
        if (g == null) throw new ApiError(400, "充电枪不存在");
        for (Order o : userOrders(st, c.user.phone, "02")) {
            if ("11".equals(o.status)) return startResult(false, "您有正在充电的订单", p.pileCode);
            if ("01".equals(o.status) || "04".equals(o.status)) return startResult(false, "您有未支付的订单,请先支付", p.pileCode);
        }
        if ("3".equals(c.str("chargeMode")) && c.num("chargeValue", 0) <= 0) throw new ApiError(400, "请输入充电电量");
        if (!"16".equals(g.state)) return startResult(false, "充电枪" + statusName(g.state) + ",无法启动", p.pileCode);
        Order o = newOrder(st, c, "02", p.pileCode, g.port, p.ratedPower, st.station(p.stationNo).price);
        o.stationNo = p.stationNo;
        o.stopCode = String.format("%04d", new java.util.Random().nextInt(10000)); // the code that ends the charge at the pile
        g.state = "11";
        Map<String, Object> m = startResult(true, "启动成功", p.pileCode);
        m.put("chargeStepName", "充电中");
        m.put("orderNo", o.orderNo);
        return m;
    }

    private static Object chargeOff(State st, Call c) {
        Order o = null;
        String no = c.str("orderNo");
        if (no != null && !no.isEmpty()) o = ownOrder(st, c, no);
        else
            for (Order x : userOrders(st, c.user.phone, c.str("pileType")))
                if ("11".equals(x.status) && x.pileCode.equals(c.str("pileCode"))) { o = x; break; }
        if (o == null) throw new ApiError(400, "没有正在充电的订单");
        st.advance(o);
        if ("11".equals(o.status)) st.finish(o, "用户主动停止", "1000");
        Map<String, Object> m = orderBean(st, o);
        m.put("flag", true);
        m.put("remark", "已停止充电");
        m.put("chargeStepName", "已停止充电");
        return m;
    }

    static Order ownOrder(State st, Call c, String orderNo) {
        Order o = st.order(orderNo);
        if (o == null || !o.phone.equals(c.user.phone)) throw new ApiError(400, "订单不存在");
        st.advance(o);
        return o;
    }

    static String hourMinute(Order o) {
        long min = chargeMinutes(o);
        return String.format("%02d:%02d", min / 60, min % 60);
    }

    static long chargeMinutes(Order o) {
        long end = o.end == 0 ? System.currentTimeMillis() : o.end;
        return Math.round((end - o.begin) / 60000.0 * State.timeScale());
    }

    static String orderStatusName(String status) {
        switch (status) {
            case "11": return "充电中";
            case "01": return "待支付";
            case "04": return "支付中";
            case "02": return "已支付";
            default: return "已完成";
        }
    }

    /** The order as OrderDetailBean / PublicOrderBean / record rows read it. */
    static Map<String, Object> orderBean(State st, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderNo", o.orderNo);
        m.put("userPhone", o.phone);
        m.put("custPhone", o.phone);
        m.put("pileCode", o.pileCode);
        m.put("gunPort", o.port);
        m.put("beginTime", State.time(o.begin));
        m.put("startChargeTime", State.time(o.begin));
        m.put("endTime", State.time(o.end));
        m.put("weekDay", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new Date(o.begin)));
        m.put("chargeVal", State.round2(o.kWh));
        m.put("ttlVal", o.price);
        m.put("tActFee", o.fee);
        m.put("actPayFee", "02".equals(o.status) ? o.paidFee : 0.0);
        m.put("deductionElec", o.deductionElec);
        m.put("deductionWay", o.deductionWay);
        m.put("deductionWayName", o.deductionWayName);
        m.put("chargeHourMinute", hourMinute(o));
        m.put("chargeMin", chargeMinutes(o));
        m.put("chargeStepCode", o.chargeStepCode);
        m.put("chargeStepName", "01".equals(o.chargeStepCode) ? "充电中" : "充电完成");
        m.put("chargeOverReason", o.chargeOverReason);
        m.put("stopCode", o.stopCode);
        m.put("status", o.status);
        m.put("statusName", orderStatusName(o.status));
        m.put("payMode", "02");
        m.put("payModeName", "后付费");
        m.put("prePayElec", o.targetKWh > 0 ? State.fmt2(o.targetKWh) : "0");
        m.put("needEectric", o.targetKWh > 0 ? State.fmt2(o.targetKWh) : "");
        boolean running = "11".equals(o.status);
        m.put("currentP", running ? State.fmt2(o.power) : "0");
        m.put("nowPower", running ? State.fmt2(o.power) : "0");
        m.put("currentU", running ? (o.power > 22 ? "500" : "220") : "0");
        m.put("currentI", running ? State.fmt2(o.power * 1000 / (o.power > 22 ? 500 : 220)) : "0");
        m.put("soc", String.valueOf((int) st.soc(o)));
        m.put("pileStatusDetailCode", running ? "11" : "16");
        m.put("pileStatusDetailName", running ? "充电中" : "已插枪");
        if (o.stationNo != null) {
            Station s = st.station(o.stationNo);
            m.put("stationName", s.stationName);
            m.put("stationAddr", s.stationAddr);
            m.put("dealName", s.dealName);
            m.put("dealAbbrName", s.dealAbbrName);
            m.put("serviceTel", s.tel);
            m.put("pileName", s.stationName + o.pileCode);
        } else {
            State.HomePile hp = st.homePile(o.pileCode);
            State.Binding b = hp.binding(o.phone);
            m.put("pileName", b != null ? b.pileName : o.pileCode);
            m.put("dealName", hp.dealName);
        }
        return m;
    }

    private static Object currentOrder(State st, Call c) {
        String no = c.str("orderNo");
        if (no != null && !no.isEmpty()) return orderBean(st, ownOrder(st, c, no));
        List<Order> list = userOrders(st, c.user.phone, "02");
        for (Order o : list) if ("11".equals(o.status)) return orderBean(st, o);
        if (list.isEmpty()) throw new ApiError(400, "没有充电订单");
        return orderBean(st, list.get(0));
    }

    /** checkStatus: "01" charging, "04" payment under way, "02" waiting for payment, "00" nothing open. */
    private static Object checkOrder(State st, Call c) {
        for (Order o : userOrders(st, c.user.phone, "02")) {
            if (!"11".equals(o.status) && !"01".equals(o.status) && !"04".equals(o.status)) continue;
            Map<String, Object> m = orderBean(st, o);
            m.put("checkStatus", "11".equals(o.status) ? "01" : "04".equals(o.status) ? "04" : "02");
            return m;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("checkStatus", "00");
        return m;
    }

    private static List<Order> monthOrders(State st, Call c) {
        String month = c.str("chargeMonth", ""), pileCode = c.str("pileCode", "");
        List<Order> list = new ArrayList<>();
        for (Order o : userOrders(st, c.user.phone, c.str("pileType")))
            if (State.time(o.begin).startsWith(month) && (pileCode.isEmpty() || pileCode.equals(o.pileCode))) list.add(o);
        return list;
    }

    private static Object records(State st, Call c) {
        List<Object> rows = new ArrayList<>();
        for (Order o : monthOrders(st, c)) rows.add(orderBean(st, o));
        return page(rows, (int) c.num("pageNum", 0), (int) c.num("pageSize", 10));
    }

    private static Object recordInfo(State st, Call c) {
        double monthKWh = 0, total = 0, highest = 0;
        List<Order> month = monthOrders(st, c);
        for (Order o : month) { monthKWh += o.kWh; highest = Math.max(highest, o.fee); }
        long first = System.currentTimeMillis();
        for (Order o : userOrders(st, c.user.phone, c.str("pileType"))) { total += o.kWh; first = Math.min(first, o.begin); }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("monthChargeCount", (double) month.size());
        m.put("monthChargeElec", State.round2(monthKWh));
        m.put("totalCharegeElec", State.round2(total));
        m.put("serviceDay", (double) ((System.currentTimeMillis() - first) / 86_400_000L + 1));
        m.put("highestFee", highest);
        return m;
    }

    // ---- payment ----

    /** Recomputes the amount from the order and the chosen deduction; balance pays at once, WeChat stays pending. */
    private static Object pay(State st, Call c) {
        Order o = ownOrder(st, c, c.need("orderNo"));
        if ("11".equals(o.status)) throw new ApiError(400, "订单正在充电,不能支付");
        if ("02".equals(o.status) || "12".equals(o.status)) throw new ApiError(400, "订单已支付");
        String way = c.str("deductionWay", "01");
        double elec = 0;
        State.Card card = null;
        if (!"01".equals(way)) {
            for (State.Card k : c.user.cards) if (k.deductionWay.equals(way)) card = k;
            if (card == null) throw new ApiError(400, "抵扣方式不可用");
            elec = c.num("deductionElec", 0);
            if (elec < 0 || elec > card.kWh + 1e-6 || elec > o.kWh + 1e-6) throw new ApiError(400, "抵扣电量超出可用额度");
        }
        double amount = card == null ? o.fee : java.math.BigDecimal.valueOf(o.kWh).subtract(java.math.BigDecimal.valueOf(elec))
                .multiply(java.math.BigDecimal.valueOf(o.price)).setScale(2, java.math.RoundingMode.UP).doubleValue();
        String channel = c.need("transactionChannel");
        if ("04".equals(channel) && c.user.balance + 1e-6 < amount) throw new ApiError(400, "余额不足");
        double sent = "04".equals(channel) ? c.num("deductionFee", 0) : c.num("inExpAmount", 0);
        if (Math.abs(sent - amount) > 0.011) throw new ApiError(400, "支付金额有误,应付" + State.fmt2(amount) + "元");
        State.Payment p = new State.Payment();
        p.id = st.nextId("PAY");
        p.orderNo = o.orderNo;
        p.channel = channel;
        p.amount = amount;
        p.deductionElec = elec;
        Map<String, Object> m = new LinkedHashMap<>();
        if (amount > 0 && "03".equals(channel)) {
            p.state = "PENDING";
            o.status = "04";
            st.payments.add(p);
            String nonce = Long.toHexString(System.nanoTime());
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            m.put("jumpToWx", true);
            m.put("isJumpToWx", true);
            // No prepay order is created with WeChat Pay: the ids are fixed or made up locally,
            // and the sign is a constant rather than computed over the fields.
            for (String[] kv : new String[][]{{"appid", "appId", "wx-standin"}, {"partnerid", "partnerId", "standin-mch"},
                    {"prepayid", "prepayId", "stub-" + p.id}, {"package", "packageValue", "Sign=WXPay"},
                    {"noncestr", "nonceStr", nonce}, {"timestamp", "timeStamp", ts}}) {
                m.put(kv[0], kv[2]);
                m.put(kv[1], kv[2]);
            }
            m.put("sign", "standin");
            return m;
        }
        if (!"04".equals(channel) && amount > 0) throw new ApiError(400, "不支持的支付方式");
        c.user.balance = State.round2(c.user.balance - amount);
        if (card != null) card.kWh = State.round2(card.kWh - elec);
        p.state = "PAID";
        st.payments.add(p);
        o.status = "02";
        o.payChannel = channel;
        o.paidFee = amount;
        o.deductionElec = elec;
        o.deductionWay = way;
        o.deductionWayName = card == null ? "不抵扣" : card.name;
        m.put("jumpToWx", false);
        m.put("isJumpToWx", false);
        m.put("orderNo", o.orderNo);
        return m;
    }
}
