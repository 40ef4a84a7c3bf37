// Stand-in for the app's backend (not available here): the in-memory state of the backend stand-in,
// loaded from one seed file, and the records tests read back (orders, bindings, invoices, payments).
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {

    public static final class Card { public String deductionWay, name; public double kWh; }

    public static final class User {
        public String phone, password, userId, custNo, custName, sex, birthday, custAddr, headImg = "", registerTime;
        public double balance;
        public List<Card> cards = new ArrayList<>();
    }

    public static final class Station {
        public String stationNo, stationName, stationAddr, province, city, county, dealNo, dealName, dealAbbrName, tel,
                openTime, closeTime, parkRate, parkRateName, img, externalVehicleFlag = "Y";
        public double lat, lon, price;
        public int parkNum;
    }

    public static final class Gun { public String port, state; }

    /** A public pile in a station; gun states use the app's detail codes (16 ready, 14 no gun, 11 charging, 15 fault, 22 offline). */
    public static final class Pile {
        public String pileCode, stationNo;
        public double ratedPower, ratedCurrent;
        public List<Gun> guns = new ArrayList<>();
        public Gun gun(String port) {
            for (Gun g : guns) if (g.port.equals(port)) return g;
            return null;
        }
    }

    public static final class Binding {
        public String phone, pileName, connectWay, connectWayName, pileMacId, isSelect = "N", since, custpileId;
    }

    public static final class Booking {
        public String bookChargeNo, onOff = "OFF", chargeNow = "OFF", chargeTypeCode = "01", startChargeTime = "00:00",
                endChargeTime = "00:00", chargeHours = "", repeatTypeCode, weeks = "";
    }

    /** A home pile: kind "4G" or "BLE"; state is the gun's detail code. */
    public static final class HomePile {
        public String pileCode, materialNo, productDate, imei, bleName, firmwareVersion, kind, gunPort = "1", state = "16",
                plugAndPlay = "N", dealName, activePhone;
        public boolean online = true, isNew = true, aliPush;
        public double power = 7, price;
        public Booking booking = new Booking();
        public List<Binding> bindings = new ArrayList<>();
        public Binding binding(String phone) {
            for (Binding b : bindings) if (b.phone.equals(phone)) return b;
            return null;
        }
    }

    public static final class Order {
        public String orderNo, phone, pileType, pileCode, port, stationNo, chargeMode, status, chargeStepCode, stopCode = "",
                chargeOverReason = "", deductionWay = "01", deductionWayName = "不抵扣", payChannel, invoicingNo;
        public double targetKWh, power, price, kWh, fee, deductionElec, paidFee, startSoc;
        public long begin, end;
    }

    public static final class Payment {
        public String id, orderNo, channel, state;
        public double amount, deductionElec;
    }

    public static final class Invoice {
        public String invoicingNo, phone, invoicingType, invoicingHeaderStatus, enterpriseName, taxNumber, depositBank,
                bankAccount, businessAddress, enterprisePhone, custEmail, commitRemark, status = "11", reviewRemarks = "",
                createdWhen, lastModifiedWhen, invoicTime;
        public List<String> orderNos = new ArrayList<>();
        public double amount;
    }

    public static final class Message { public String pileCode, phone, type, typeName, content, time; }

    /** The seed file's shape. */
    static final class Seed {
        List<User> users = new ArrayList<>();
        List<Station> stations = new ArrayList<>();
        List<Pile> piles = new ArrayList<>();
        List<HomePile> homePiles = new ArrayList<>();
        List<Message> messages = new ArrayList<>();
        List<JsonObject> banners = new ArrayList<>(), appVersions = new ArrayList<>(), companies = new ArrayList<>(),
                firmware = new ArrayList<>(), installOrders = new ArrayList<>();
        List<String> installSteps = new ArrayList<>();
        double batteryKWh = 60;
    }

    final Seed seed;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Invoice> invoices = new ArrayList<>();
    private int serial = 1000;

    State(Seed seed) { this.seed = seed; }

    static State load() {
        String file = System.getProperty("backend.seed");
        try (InputStream in = file != null ? new FileInputStream(file)
                : BackendServer.class.getResourceAsStream("/standin/backend/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            return new State(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed " + file, e);
        }
    }

    // ---- lookups and public getters (tests assert on these) ----

    public synchronized List<User> users() { return new ArrayList<>(seed.users); }
    public synchronized List<Order> orders() { return new ArrayList<>(orders); }
    public synchronized List<Payment> payments() { return new ArrayList<>(payments); }
    public synchronized List<Invoice> invoices() { return new ArrayList<>(invoices); }
    public synchronized List<HomePile> homePiles() { return new ArrayList<>(seed.homePiles); }
    public synchronized List<Message> messages() { return new ArrayList<>(seed.messages); }
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    /** The back office publishes a new Android app version (the seed holds only the app's own). */
    public synchronized void publishAppVersion(int versionNo, String versionName, String desc, boolean forced) {
        JsonObject v = seed.appVersions.get(0).deepCopy();
        v.addProperty("id", "V" + versionNo);
        v.addProperty("versionNo", versionNo);
        v.addProperty("versionName", versionName);
        v.addProperty("versionDesc", desc);
        v.addProperty("forcedUpdate", forced ? "02" : "01");
        v.addProperty("forcedUpdateName", forced ? "强制" : "非强制");
        seed.appVersions.add(v);
    }
    public synchronized String captcha(String phone) { return captchas.get(phone); }
    /** The back office records how far an install order has come. */
    public synchronized void setInstallStep(String orderNo, int step) {
        for (JsonObject o : seed.installOrders)
            if (o.get("orderNo").getAsString().equals(orderNo)) o.addProperty("currentStep", step);
    }

    public synchronized User user(String phone) {
        for (User u : seed.users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized Pile pile(String code) {
        for (Pile p : seed.piles) if (p.pileCode.equals(code)) return p;
        return null;
    }

    public synchronized HomePile homePile(String code) {
        for (HomePile p : seed.homePiles)
            if (p.pileCode.equals(code) || code.equals(p.imei)) return p;
        return null;
    }

    public synchronized Station station(String no) {
        for (Station s : seed.stations) if (s.stationNo.equals(no)) return s;
        return null;
    }

    public synchronized Order order(String no) {
        for (Order o : orders) if (o.orderNo.equals(no)) return o;
        return null;
    }

    public synchronized Invoice invoice(String no) {
        for (Invoice i : invoices) if (i.invoicingNo.equals(no)) return i;
        return null;
    }

    /** The reviewer's decision on an invoice: 12 issued, 13 refused (the back office's step, here for tests). */
    public synchronized void reviewInvoice(String invoicingNo, boolean issued, String remarks) {
        Invoice i = invoice(invoicingNo);
        i.status = issued ? "12" : "13";
        i.reviewRemarks = remarks == null ? "" : remarks;
        i.lastModifiedWhen = now();
        if (issued) i.invoicTime = i.lastModifiedWhen;
    }

    synchronized String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++serial);
    }

    // ---- charging: energy from wall-clock time at the pile's power ----

    static double timeScale() { return Double.parseDouble(System.getProperty("backend.timeScale", "1")); }

    /** Brings a running order up to now: energy, fee, and the stop when the target or a full battery is reached. */
    synchronized void advance(Order o) {
        if (!"11".equals(o.status)) return;
        double hours = (System.currentTimeMillis() - o.begin) / 3_600_000.0 * timeScale();
        double cap = "3".equals(o.chargeMode) && o.targetKWh > 0 ? o.targetKWh
                : seed.batteryKWh * (100 - o.startSoc) / 100.0;
        o.kWh = round2(Math.min(cap, o.power * hours));
        o.fee = round2(o.kWh * o.price);
        if (o.kWh >= cap) finish(o, "3".equals(o.chargeMode) ? "达到设定电量" : "充满自停", "1001");
    }

    /** Ends a running order; public orders then wait for payment, home-pile orders close at once. */
    synchronized void finish(Order o, String reason, String stopCode) {
        o.end = System.currentTimeMillis();
        o.chargeStepCode = "02";
        o.chargeOverReason = reason;
        o.stopCode = stopCode;
        o.status = "02".equals(o.pileType) ? (o.fee > 0 ? "01" : "02") : "12";
        if ("02".equals(o.pileType)) {
            Gun g = pile(o.pileCode).gun(o.port);
            if (g != null && "11".equals(g.state)) g.state = "16";
        } else {
            HomePile hp = homePile(o.pileCode);
            if ("11".equals(hp.state)) hp.state = "16";
            message(hp.pileCode, o.phone, "02", "充电结束", "充电结束(" + reason + "),本次充电" + fmt2(o.kWh) + "度");
        }
    }

    double soc(Order o) {
        return Math.min(100, o.startSoc + o.kWh / seed.batteryKWh * 100);
    }

    synchronized void message(String pileCode, String phone, String type, String typeName, String content) {
        Message m = new Message();
        m.pileCode = pileCode; m.phone = phone; m.type = type; m.typeName = typeName; m.content = content; m.time = now();
        seed.messages.add(m);
    }

    static String now() { return time(System.currentTimeMillis()); }
    static String time(long ms) { return ms == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }
    static double round2(double v) { return Math.round(v * 100) / 100.0; }
    static String fmt2(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }
}
