// Pile simulator (stand-in for a real home charging pile on Bluetooth LE): parses the app's frames
// (7E framing, 7D escaping, command, length, body, checksum), keeps the pile's state and answers
// as the pile protocol says. Work runs on the pile's own thread; answers go out through the link.
package standin.pile;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PileSimulator {
    public static final int STANDBY = 0;
    public static final int PLUGGED = 3;
    public static final int WAITING = 4;
    public static final int CHARGING = 5;
    public static final int BOOKED = 9;

    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pile-simulator");
        t.setDaemon(true);
        return t;
    });

    private final String address;
    private final String name;
    private final String pileCode;
    private volatile boolean inRange = true;
    private PileLink link;
    private ScheduledFuture<?> loginRepeat;
    private ScheduledFuture<?> autoSwipe;

    // pile state
    private String firmwareVersion = "1.0.0";
    private boolean bound;
    private int boundPhones;
    private boolean awaitingCard;
    private long autoSwipeMillis = 2000L;
    private int state = PLUGGED;
    private boolean plugAndCharge;
    private double voltage;
    private double current;
    private double energyKwh;
    private long lastTick;
    // schedule: 0 none, 1 one-off (epoch seconds), 3 weekly (BCD text bytes and week mask)
    private int scheduleType;
    private long scheduleStart;
    private long scheduleEnd;
    private byte[] weekly = new byte[5];
    // firmware transfer
    private String otaVersion;
    private int otaTotal;
    private int otaChecksum;
    private final TreeMap<Integer, byte[]> otaPackets = new TreeMap<>();
    // what the pile saw
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private int rejected;
    private String lastOtaResult;

    public PileSimulator(String address, String name, String pileCode) {
        this.address = address;
        this.name = name;
        this.pileCode = pileCode;
    }

    // ---- seen by the Bluetooth stand-in ----

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    /**
     * This stub always reports a signal strength of -60, whereas a real pile's RSSI changes with
     * distance and surroundings.
     */
    public int getRssi() {
        return -60;
    }

    /** Advertising data: flags, then the complete local name. */
    public byte[] getScanRecord() {
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] record = new byte[5 + n.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (n.length + 1);
        record[4] = 0x09;
        System.arraycopy(n, 0, record, 5, n.length);
        return record;
    }

    public boolean isInRange() {
        return inRange;
    }

    public synchronized void setInRange(boolean inRange) {
        this.inRange = inRange;
        if (!inRange && link != null) {
            PileLink l = link;
            detach(l);
            l.lost();
        }
    }

    public synchronized void attach(PileLink link) {
        this.link = link;
    }

    public synchronized void detach(PileLink link) {
        if (this.link == link) {
            this.link = null;
            cancel(loginRepeat);
            cancel(autoSwipe);
            awaitingCard = false;
        }
    }

    /** Notifications switched on: the pile asks to log in (0001) every 3 s until answered. */
    public synchronized void notifyEnabled(PileLink link, boolean enabled) {
        if (this.link != link) {
            return;
        }
        cancel(loginRepeat);
        if (enabled) {
            loginRepeat = CLOCK.scheduleAtFixedRate(() -> send(link, 0x0001, loginBody()), 300, 3000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /** A write on fff2 from the phone. */
    public void receive(PileLink from, byte[] data) {
        byte[] copy = data.clone();
        CLOCK.execute(() -> handle(from, copy));
    }

    // ---- test hooks and state ----

    public synchronized void plug(boolean plugged) {
        tick();
        if (plugged && state == STANDBY) {
            state = plugAndCharge ? CHARGING : PLUGGED;
        } else if (!plugged) {
            state = STANDBY;
        }
    }

    /** The user swipes the card at the pile while it waits for the bind confirmation. */
    public synchronized boolean swipeCard() {
        if (!awaitingCard || link == null) {
            return false;
        }
        awaitingCard = false;
        cancel(autoSwipe);
        send(link, 0x0007, new byte[1]);
        return true;
    }

    /** Delay before the simulated user swipes the card on its own; below 0: never. */
    public synchronized void setAutoSwipeMillis(long millis) {
        this.autoSwipeMillis = millis;
    }

    public synchronized void setBound(boolean bound) {
        this.bound = bound;
    }

    public synchronized void setState(int state) {
        tick();
        this.state = state;
    }

    public String getPileCode() {
        return pileCode;
    }

    public synchronized boolean isBound() {
        return bound;
    }

    public synchronized int getBoundPhones() {
        return boundPhones;
    }

    public synchronized int getState() {
        tick();
        return state;
    }

    public synchronized boolean isCharging() {
        return getState() == CHARGING;
    }

    public synchronized boolean isPlugAndCharge() {
        return plugAndCharge;
    }

    public synchronized double getVoltage() {
        tick();
        return voltage;
    }

    public synchronized double getCurrent() {
        tick();
        return current;
    }

    public synchronized double getEnergyKwh() {
        tick();
        return energyKwh;
    }

    public synchronized int getScheduleType() {
        return scheduleType;
    }

    /** Weekly booking as sent: start HH, MM, duration hh, mm (BCD-looking), week mask. */
    public synchronized byte[] getWeekly() {
        return weekly.clone();
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized String getLastOtaResult() {
        return lastOtaResult;
    }

    public synchronized int getOtaPacketCount() {
        return otaPackets.size();
    }

    /** Command codes of the accepted frames, in order, as 4 hex digits ("8001", "0051", ...). */
    public List<String> getReceivedCommands() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** Frames dropped for a bad checksum, length or framing, or an unknown command. */
    public synchronized int getRejectedFrames() {
        return rejected;
    }

    // ---- protocol ----

    private synchronized void handle(PileLink from, byte[] raw) {
        if (from != link) {
            return;
        }
        byte[] frame = unescape(raw);
        int n = frame.length;
        if (n < 15 || (frame[0] & 0xFF) != 0x7E || (frame[n - 1] & 0xFF) != 0x7E) {
            rejected++;
            return;
        }
        int cmd = u16(frame, 1);
        int len = u16(frame, 11);
        if (len != n - 15) {
            rejected++;
            return;
        }
        byte[] body = new byte[len];
        System.arraycopy(frame, 13, body, 0, len);
        if ((sum(body) & 0xFF) != (frame[n - 2] & 0xFF)) {
            rejected++;
            return;
        }
        tick();
        switch (cmd) {
            case 0x8001:
                received.add(hex4(cmd));
                cancel(loginRepeat);
                break;
            case 0x0047:
                received.add(hex4(cmd));
                if (len >= 11) {
                    plugAndCharge = body[10] == 1;
                    send(from, 0x8047, bytes(0, 0, 0, 0, 1, 0, 5, 1, 0, 1));
                } else {
                    send(from, 0x8047, bytes(0, 0, bound ? 0 : 1, 0, 0, 5, 9, 1, 0, 0));
                }
                break;
            case 0x0041:
                received.add(hex4(cmd));
                awaitingCard = true;
                send(from, 0x8041, new byte[3]);
                cancel(autoSwipe);
                if (autoSwipeMillis >= 0) {
                    autoSwipe = CLOCK.schedule(this::swipeCard, autoSwipeMillis, TimeUnit.MILLISECONDS);
                }
                CLOCK.schedule(() -> {
                    synchronized (this) {
                        awaitingCard = false;
                    }
                }, 30, TimeUnit.SECONDS);
                break;
            case 0x8007:
                received.add(hex4(cmd));
                if (len >= 7 && body[6] == 1 && !bound) {
                    bound = true;
                    boundPhones++;
                }
                break;
            case 0x0051:
                received.add(hex4(cmd));
                send(from, 0x8051, statusBody());
                break;
            case 0x0032:
                received.add(hex4(cmd));
                charge(from, len >= 2 && body[1] == 1);
                break;
            case 0x0035:
                received.add(hex4(cmd));
                send(from, 0x8035, bytes(0, 0, book(body)));
                break;
            case 0x0036:
                received.add(hex4(cmd));
                scheduleType = 0;
                if (state == BOOKED) {
                    state = PLUGGED;
                }
                send(from, 0x8036, bytes(0, 0, 0));
                break;
            case 0x0205:
                received.add(hex4(cmd));
                send(from, 0x8205, bytes(0, 0, otaRequest(body)));
                break;
            case 0x0048:
                received.add(hex4(cmd));
                otaPacket(from, body);
                break;
            default:
                rejected++;
        }
    }

    private void charge(PileLink from, boolean start) {
        int result;
        if (start) {
            if ((state == PLUGGED || state == WAITING || state == BOOKED) && !plugAndCharge) {
                state = CHARGING;
                result = 0;
            } else {
                result = 1;
            }
            send(from, 0x8032, bytes(0, 1, result));
        } else {
            if (state == CHARGING) {
                state = PLUGGED;
                result = 0;
            } else {
                result = 1;
            }
            send(from, 0x8032, bytes(0, 0, result));
        }
    }

    // 8035 codes: 00 ok, 02 charging, 04 gun not plugged, 05 plug-and-charge on.
    private int book(byte[] body) {
        if (state == CHARGING) {
            return 2;
        }
        if (state == STANDBY) {
            return 4;
        }
        if (plugAndCharge) {
            return 5;
        }
        if (body.length == 10) {
            scheduleType = 1;
            scheduleStart = u32(body, 1);
            scheduleEnd = u32(body, 5);
        } else if (body.length == 15) {
            scheduleType = 3;
            System.arraycopy(body, 10, weekly, 0, 5);
        } else {
            return 1;
        }
        state = BOOKED;
        return 0;
    }

    // 8205 codes: 00 accepted, 01 charging, 02 same version, 03 failed.
    private int otaRequest(byte[] body) {
        if (body.length < 6) {
            return 3;
        }
        if (state == CHARGING) {
            return 1;
        }
        // The version travels as its decimal text packed into hex digits: "1.2.30" is 01 02 30.
        String hexVersion = String.format("%x.%x.%x", body[0], body[1], body[2]);
        if (hexVersion.equals(firmwareVersion)) {
            return 2;
        }
        otaVersion = hexVersion;
        otaTotal = u16(body, 3);
        otaChecksum = body[5] & 0xFF;
        otaPackets.clear();
        lastOtaResult = null;
        return 0;
    }

    // One 8048 at the last packet: 10 ok, 11 checksum, 12 packets missing.
    private void otaPacket(PileLink from, byte[] body) {
        if (otaVersion == null || body.length < 7) {
            return;
        }
        int index = u16(body, 3);
        int size = Math.min(u16(body, 5), body.length - 7);
        byte[] data = new byte[size];
        System.arraycopy(body, 7, data, 0, size);
        otaPackets.put(index, data);
        if (index != otaTotal - 1) {
            return;
        }
        int code;
        if (otaPackets.size() != otaTotal) {
            code = 0x12;
        } else {
            int s = 0;
            for (byte[] p : otaPackets.values()) {
                s += sum(p);
            }
            code = (s & 0xFF) == otaChecksum ? 0x10 : 0x11;
        }
        if (code == 0x10) {
            firmwareVersion = otaVersion;
        }
        lastOtaResult = String.format("%02x", code);
        otaVersion = null;
        send(from, 0x8048, bytes(0, 0, 0, 0, code));
    }

    private byte[] loginBody() {
        byte[] body = new byte[32];
        byte[] code = pileCode.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(code, 0, body, 0, Math.min(16, code.length));
        return body;
    }

    // 48-byte status: [6] plug-and-charge, [12] booked, [14] phase, [23] state, [24-25] V x10,
    // [26-29] A x1000 + 400000, [34] schedule type, [35-39] weekly, [40-43] start, [44-47] end.
    private byte[] statusBody() {
        byte[] b = new byte[48];
        b[6] = (byte) (plugAndCharge ? 1 : 0);
        b[12] = (byte) (scheduleType != 0 ? 1 : 0);
        b[23] = (byte) state;
        put16(b, 24, (int) Math.round(voltage * 10));
        put32(b, 26, Math.round(current * 1000) + 400000L);
        b[34] = (byte) scheduleType;
        if (scheduleType == 3) {
            System.arraycopy(weekly, 0, b, 35, 5);
        } else if (scheduleType == 1) {
            put32(b, 40, scheduleStart);
            put32(b, 44, scheduleEnd);
        }
        return b;
    }

    /** Time goes on: a due booking starts, charging draws power and counts energy. */
    private void tick() {
        long now = System.currentTimeMillis();
        if (state == BOOKED && bookingDue(now)) {
            state = CHARGING;
        }
        if (state == CHARGING && lastTick > 0) {
            double hours = (now - lastTick) / 3600000.0;
            energyKwh += voltage * current * hours / 1000.0;
            current = Math.min(32.0, current + (now - lastTick) / 1000.0);
        }
        // While charging, this stub fixes the voltage at 220 and sets the current to 8 A when it
        // is zero, then raises it by 1 A per elapsed second up to 32; energy grows by voltage
        // times the current from before that step, times the elapsed hours, divided by 1000. A
        // real pile reports the voltage, current and energy it measures.
        if (state == CHARGING) {
            voltage = 220.0;
            if (current == 0) {
                current = 8.0;
            }
        } else {
            voltage = 0;
            current = 0;
        }
        lastTick = now;
    }

    private boolean bookingDue(long now) {
        if (scheduleType == 1) {
            long s = now / 1000;
            return s >= scheduleStart && (scheduleEnd == 0 || s < scheduleEnd);
        }
        if (scheduleType == 3) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(now);
            int dayBit = 1 << (c.get(Calendar.DAY_OF_WEEK) - 1);
            int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
            int start = bcd(weekly[0]) * 60 + bcd(weekly[1]);
            return (weekly[4] & dayBit) != 0 && minute >= start && minute < start + 1;
        }
        return false;
    }

    // ---- frames ----

    private synchronized void send(PileLink to, int cmd, byte[] body) {
        if (to == null || to != link) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        out.write(cmd >> 8);
        out.write(cmd);
        out.write(0x00);
        out.write(0x22);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(2);
        out.write(0x23);
        out.write(body.length >> 8);
        out.write(body.length);
        out.write(body, 0, body.length);
        out.write(sum(body));
        out.write(0x7E);
        to.notify(escape(out.toByteArray()));
    }

    /** 7D becomes 7D 01 and every 7E but the first and last becomes 7D 02. */
    static byte[] escape(byte[] frame) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frame.length; i++) {
            int b = frame[i] & 0xFF;
            boolean edge = i == 0 || i == frame.length - 1;
            if (b == 0x7D) {
                out.write(0x7D);
                out.write(0x01);
            } else if (b == 0x7E && !edge) {
                out.write(0x7D);
                out.write(0x02);
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    static byte[] unescape(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (b == 0x7D && i + 1 < data.length && (data[i + 1] == 1 || data[i + 1] == 2)) {
                out.write(data[i + 1] == 1 ? 0x7D : 0x7E);
                i++;
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    private static int sum(byte[] data) {
        int s = 0;
        for (byte b : data) {
            s += b & 0xFF;
        }
        return s & 0xFF;
    }

    private static int bcd(byte b) {
        return ((b >> 4) & 0xF) * 10 + (b & 0xF);
    }

    private static int u16(byte[] b, int at) {
        return ((b[at] & 0xFF) << 8) | (b[at + 1] & 0xFF);
    }

    private static long u32(byte[] b, int at) {
        return ((long) u16(b, at) << 16) | u16(b, at + 2);
    }

    private static void put16(byte[] b, int at, int v) {
        b[at] = (byte) (v >> 8);
        b[at + 1] = (byte) v;
    }

    private static void put32(byte[] b, int at, long v) {
        put16(b, at, (int) (v >> 16));
        put16(b, at + 2, (int) v);
    }

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    private static String hex4(int cmd) {
        return String.format("%04x", cmd);
    }

    private static void cancel(ScheduledFuture<?> f) {
        if (f != null) {
            f.cancel(false);
        }
    }
}
