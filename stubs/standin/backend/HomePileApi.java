// Stand-in for the app's backend (not available here): private (home) piles: lookup before binding, bindings,
// names, the default pile, reservations, plug-and-charge, charging over 4G and the pile's messages.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Call;
import standin.backend.State.Binding;
import standin.backend.State.HomePile;
import standin.backend.State.Order;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomePileApi {

    private HomePileApi() {}

    static void register(BackendServer s, State st) {
        s.guarded("api/v1/app/custpile/defaultPileInfo", c -> {
            List<Binding> mine = bindings(st, c.user.phone);
            for (Binding b : mine) if ("Y".equals(b.isSelect)) return content(st, b);
            return mine.isEmpty() ? null : content(st, mine.get(0));
        });
        s.guarded("api/v1/app/custpile/page", c -> {
            List<Object> rows = new ArrayList<>();
            for (Binding b : bindings(st, c.user.phone)) rows.add(content(st, b));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("totalElements", rows.size());
            m.put("content", ChargeApi.page(rows, (int) c.num("pageNo", 0), (int) c.num("pageSize", 10)));
            return m;
        });
        s.guarded("api/v1/app/pile/findPileNew", c -> findPile(st, c));
        s.guarded("api/v1/app/custpile/bindPileNew", c -> bind(st, c));
        s.guarded("api/v1/app/custpile/checkPileBlue", c -> {
            HomePile p = homePile(st, c.need("pileCode"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", !p.bindings.isEmpty());
            if (!p.bindings.isEmpty()) m.put("custPhone", p.bindings.get(0).phone);
            return m;
        });
        s.guarded("api/v1/app/custpile/editPileName", c -> {
            String name = c.need("pileName");
            if (name.length() > 20) throw new ApiError(400, "名称过长");
            own(st, c).pileName = name;
            return AccountApi.userInfo(c.user);
        });
        s.guarded("api/v1/app/custpile/unBindPile", c -> {
            Binding b = own(st, c);
            HomePile p = st.homePile(c.need("pileCode"));
            p.bindings.remove(b);
            if (c.user.phone.equals(p.activePhone)) p.activePhone = p.bindings.isEmpty() ? null : p.bindings.get(0).phone;
            List<Binding> rest = bindings(st, c.user.phone);
            if ("Y".equals(b.isSelect) && !rest.isEmpty()) rest.get(0).isSelect = "Y";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("flag", true);
            return m;
        });
        s.guarded("api/v1/app/bookcharge/edit", c -> book(st, c));
        s.guarded("api/v1/app/pile/plugAndPlay", c -> {
            own(st, c);
            HomePile p = st.homePile(c.need("pileCode"));
            String v = c.need("plugAndPlay");
            if (!v.equals("Y") && !v.equals("N")) throw new ApiError(400, "参数错误");
            if (!p.online) throw new ApiError(400, "电桩离线,设置失败");
            p.plugAndPlay = v;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("plugAndPlay", p.plugAndPlay);
            return m;
        });
        s.guarded("api/v1/app/pile/bindNow", c -> {
            own(st, c);
            HomePile p = st.homePile(c.need("pileCode"));
            for (Order o : st.orders) { st.advance(o); if ("11".equals(o.status) && o.pileCode.equals(p.pileCode)) return false; }
            p.activePhone = c.user.phone;
            return true;
        });
        s.guarded("api/v1/app/pageQueryMsg", c -> messages(st, c));
    }

    static HomePile homePile(State st, String code) {
        HomePile p = code == null ? null : st.homePile(code);
        if (p == null) throw new ApiError(400, "充电桩不存在");
        return p;
    }

    private static List<Binding> bindings(State st, String phone) {
        List<Binding> list = new ArrayList<>();
        for (HomePile p : st.seed.homePiles) { Binding b = p.binding(phone); if (b != null) list.add(b); }
        return list;
    }

    private static Binding own(State st, Call c) {
        Binding b = homePile(st, c.need("pileCode")).binding(c.user.phone);
        if (b == null) throw new ApiError(400, "您未绑定该充电桩");
        return b;
    }

    private static HomePile pileOf(State st, Binding b) {
        for (HomePile p : st.seed.homePiles) if (p.bindings.contains(b)) return p;
        throw new IllegalStateException();
    }

    private static String state(HomePile p) { return p.online ? p.state : "22"; }

    /** The pile's online status and its gun's detail status, as the list, the search and the pile page read them. */
    private static void putStatus(Map<String, Object> m, HomePile p) {
        m.put("pileStatus", p.online ? "01" : "02");
        m.put("pileStatusName", p.online ? "在线" : "离线");
        m.put("pileStatusDetailCode", state(p));
        m.put("pileStatusDetailName", ChargeApi.statusName(state(p)));
    }

    private static Map<String, Object> content(State st, Binding b) {
        HomePile p = pileOf(st, b);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("custpileId", b.custpileId);
        m.put("custPhone", b.phone);
        m.put("pileCode", p.pileCode);
        m.put("pileName", b.pileName);
        m.put("connectWay", b.connectWay);
        m.put("connectWayName", b.connectWayName);
        m.put("pileMacId", b.pileMacId);
        m.put("isSelect", b.isSelect);
        m.put("isNew", p.isNew ? "Y" : "N");
        m.put("isBluetooth", "BLE".equals(p.kind) ? "Y" : "N");
        m.put("createdWhen", b.since);
        m.put("isDel", "N");
        putStatus(m, p);
        return m;
    }

    private static Object findPile(State st, Call c) {
        HomePile p = st.homePile(c.need("code"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (p == null) { m.put("isExist", "N"); m.put("isNew", "N"); m.put("isBluetooth", "N"); return m; }
        m.put("isExist", "Y");
        m.put("code", p.pileCode);
        m.put("productDate", p.productDate);
        m.put("isNew", p.isNew ? "Y" : "N");
        m.put("isBluetooth", "BLE".equals(p.kind) ? "Y" : "N");
        m.put("isOnLine", p.online ? "Y" : "N");
        m.put("isPublic", "N");
        m.put("isBanding", p.bindings.isEmpty() ? "N" : "Y");
        putStatus(m, p);
        return m;
    }

    private static Object bind(State st, Call c) {
        HomePile p = homePile(st, c.need("code"));
        if (p.binding(c.user.phone) != null) throw new ApiError(400, "您已绑定该充电桩");
        String way = c.str("connectWay", "01");
        if ("03".equals(way) && !"BLE".equals(p.kind)) throw new ApiError(400, "该充电桩不支持蓝牙");
        Binding b = new Binding();
        b.phone = c.user.phone;
        b.pileName = c.str("pileName", p.pileCode);
        b.connectWay = way;
        b.connectWayName = c.str("connectWayName", "03".equals(way) ? "蓝牙" : "4g");
        b.pileMacId = c.str("pileMacId", "03".equals(way) ? p.bleName : "");
        b.since = State.now();
        b.custpileId = st.nextId("CP");
        b.isSelect = bindings(st, c.user.phone).isEmpty() ? "Y" : "N";
        p.bindings.add(b);
        if (p.activePhone == null) p.activePhone = b.phone;
        Map<String, Object> m = content(st, b);
        m.put("flag", true);
        return m;
    }

    private static Object book(State st, Call c) {
        own(st, c);
        HomePile p = st.homePile(c.need("pileCode"));
        if ("Y".equals(c.str("sendCmd")) && !p.online) throw new ApiError(400, "电桩离线,请使用蓝牙设置");
        String type = c.str("chargeTypeCode", "01");
        if ("04".equals(type) && c.num("chargeHours", 0) <= 0) throw new ApiError(400, "请设置充电时长");
        String start = c.str("startChargeTime", p.booking.startChargeTime);
        if (!start.matches("\\d{2}:\\d{2}")) throw new ApiError(400, "时间格式错误");
        State.Booking b = p.booking;
        if (b.bookChargeNo == null) b.bookChargeNo = st.nextId("BK");
        b.onOff = c.str("onOff", b.onOff);
        b.chargeNow = c.str("chargeNow", b.chargeNow);
        b.chargeTypeCode = type;
        b.startChargeTime = start;
        b.endChargeTime = c.str("endChargeTime", "00:00");
        b.chargeHours = c.str("chargeHours", "");
        b.repeatTypeCode = c.str("repeatTypeCode", "01");
        b.weeks = c.str("weeks", "");
        if ("ON".equals(b.onOff) && !"11".equals(p.state) && "16".equals(p.state)) p.state = "12";
        if ("OFF".equals(b.onOff) && "12".equals(p.state)) p.state = "16";
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bookChargeNo", b.bookChargeNo);
        m.put("onOff", b.onOff);
        return m;
    }

    static Object chargeOn(State st, Call c) {
        Binding b = own(st, c);
        HomePile p = st.homePile(c.need("pileCode"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pileCode", p.pileCode);
        String refuse = !p.online ? "电桩离线,请使用蓝牙充电"
                : p.activePhone != null && !p.activePhone.equals(b.phone) ? "电桩当前由其他用户使用"
                : "11".equals(p.state) ? "电桩正在充电" : "16".equals(p.state) || "12".equals(p.state) ? null : "请先插枪";
        if (refuse != null) { m.put("flag", false); m.put("remark", refuse); return m; }
        Order o = ChargeApi.newOrder(st, c, "01", p.pileCode, p.gunPort, p.power, p.price);
        p.state = "11";
        st.message(p.pileCode, b.phone, "01", "开始充电", "充电桩" + b.pileName + "开始充电");
        m.put("flag", true);
        m.put("remark", "启动成功");
        m.put("chargeStepName", "充电中");
        m.put("orderNo", o.orderNo);
        return m;
    }

    /** ChargeDetail: the pile, the caller's binding, the reservation and the running (or last) order. */
    static Object detail(State st, Call c) {
        Binding b = own(st, c);
        // The pile the user opened last is the one defaultPileInfo gives back (the app has no other way to choose).
        for (Binding mine : bindings(st, c.user.phone)) mine.isSelect = mine == b ? "Y" : "N";
        HomePile p = st.homePile(c.need("pileCode"));
        Order last = null;
        for (Order o : st.orders) {
            if (!o.pileCode.equals(p.pileCode)) continue;
            st.advance(o);
            if ("11".equals(o.status) || (last == null || o.begin > last.begin) && o.phone.equals(b.phone)) last = o;
            if ("11".equals(o.status)) break;
        }
        Map<String, Object> m = last != null ? ChargeApi.orderBean(st, last) : new LinkedHashMap<>();
        if (last != null && !"11".equals(last.status)) { m.put("currentP", "0"); m.put("currentI", "0"); m.put("currentU", "0"); }
        m.put("pileCode", p.pileCode);
        m.put("pileName", b.pileName);
        m.put("gunPort", p.gunPort);
        m.put("connectWay", b.connectWay);
        m.put("connectWayName", b.connectWayName);
        m.put("pileMacId", "03".equals(b.connectWay) && !b.pileMacId.isEmpty() ? b.pileMacId : p.bleName);
        m.put("isNew", p.isNew ? "Y" : "N");
        m.put("isBluetooth", "BLE".equals(p.kind) ? "Y" : "N");
        m.put("plugAndPlay", p.plugAndPlay);
        putStatus(m, p);
        m.put("userPhoneCount", p.bindings.size());
        m.put("dealName", p.dealName);
        State.Booking k = p.booking;
        m.put("bookChargeNo", k.bookChargeNo == null ? "" : k.bookChargeNo);
        m.put("onOff", k.onOff);
        m.put("chargeNow", k.chargeNow);
        m.put("chargeTypeCode", k.chargeTypeCode);
        m.put("startChargeTime", k.startChargeTime);
        m.put("endChargeTime", k.endChargeTime);
        m.put("chargeHours", k.chargeHours);
        m.put("weeks", k.weeks);
        m.put("isAliPush", p.aliPush);
        m.put("isCoupon", false);
        if (last == null) {
            m.put("chargeStepCode", "02");
            m.put("chargeHourMinute", "");
        }
        return m;
    }

    private static Object messages(State st, Call c) {
        String code = c.str("pileCode", "");
        Map<String, List<Object>> byDay = new LinkedHashMap<>();
        List<State.Message> all = new ArrayList<>(st.seed.messages);
        all.sort((a, b) -> b.time.compareTo(a.time));
        for (State.Message msg : all) {
            if (!code.isEmpty() && !code.equals(msg.pileCode)) continue;
            if (code.isEmpty() && bindingOf(st, msg.pileCode, c.user.phone) == null) continue;
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("pileCode", msg.pileCode);
            w.put("userPhone", msg.phone);
            w.put("warnType", msg.type);
            w.put("warnTypeName", msg.typeName);
            w.put("content", msg.content);
            w.put("remark", msg.content);              // the row of the message centre shows this one
            w.put("dateTime", msg.time);
            w.put("time", msg.time.length() >= 16 ? msg.time.substring(11, 16) : msg.time);
            w.put("createdWhen", msg.time);
            byDay.computeIfAbsent(msg.time.substring(0, 10), d -> new ArrayList<>()).add(w);
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byDay.entrySet()) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("dateWeek", e.getKey());
            d.put("warnMsgList", e.getValue());
            days.add(d);
        }
        return days;
    }

    private static Binding bindingOf(State st, String pileCode, String phone) {
        HomePile p = st.homePile(pileCode);
        return p == null ? null : p.binding(phone);
    }
}
