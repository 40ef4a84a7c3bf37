/*
 * Drives the app's charging-pile protocol end to end under Robolectric. Each test connects to the
 * simulated pile through the Ble library, calls BleUtils' send methods with that device, and then
 * waits until the recording PileCallback, or the pile's own state, shows the expected answer. The
 * callback writes short tagged strings into events and keeps the latest ChargeInfo, and the tests
 * assert on those. Replies arrive later than the send calls return, so every check goes through
 * await. Each test starts only after the pile's login request has been seen, and ends with the
 * callback cleared and Ble reset.
 */
package app.ble.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import standin.pile.PileRegistry;
import standin.pile.PileSimulator;

/**
 * The pile protocol as the screens drive it: frames built by MessageUtil and sent by BleUtils to
 * the simulated pile, its answers parsed back by BleUtils into the screens' callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PileProtocolTest {
    /**
     * Holds tags such as "start true" or "cancel 00"; await conditions look them up with contains.
     */
    private final List<String> events = new ArrayList<>();
    private PileSimulator pile;
    /**
     * Set by the connect callback's onReady; the setup polls it before any BleUtils call.
     */
    private BleDevice device;
    /**
     * Holds the latest parsed status reply. Tests set it back to null when they need a fresh reply
     * rather than an earlier one.
     */
    private ChargeInfo info;

    /** Records what a screen's PileCallback is told. */
    private final PileCallback callback = new PileCallback() {
        @Override
        public void onLoginRequest(String pileCode) {
            events.add("login " + pileCode);
        }

        @Override
        public void onBindStatusChanged(boolean bound) {
            events.add("bound " + bound);
        }

        // The bind request leads to this callback, so it is recorded as "bind started" and the
        // handshake test waits on that tag.
        @Override
        public void onBleReconnect() {
            events.add("bind started");
        }

        @Override
        public void onCardConfirmed() {
            events.add("card");
        }

        // Stored rather than tagged, so the status tests can read its fields.
        @Override
        public void onChargeInfoUpdated(ChargeInfo chargeInfo) {
            info = chargeInfo;
        }

        @Override
        public void onStartCharge(boolean success) {
            events.add("start " + success);
        }

        @Override
        public void onStopCharge(boolean success) {
            events.add("stop " + success);
        }

        @Override
        public void onBookingStatus(String status) {
            events.add("booking " + status);
        }

        @Override
        public void onCancelBookingStatus(String status) {
            events.add("cancel " + status);
        }
    };

    @Before
    public void connect() {
        // Resetting the registry gives each test a fresh pile, so state from an earlier test's
        // bind, charge or schedule does not carry over.
        PileRegistry.reset();
        pile = PileRegistry.findByName("ZDBT0001");
        pile.setAutoSwipeMillis(-1);
        // Ble is created with the test application before getInstance().connect is used.
        Ble.options().create(RuntimeEnvironment.getApplication(), null);
        Ble.<BleDevice>getInstance().connect(pile.getAddress(), new BleConnectCallback<BleDevice>() {
            @Override
            public void onConnectionChanged(BleDevice d) {
            }

            @Override
            public void onReady(BleDevice d) {
                device = d;
            }
        });
        // Every BleUtils call below needs the device, so the setup waits for onReady to deliver
        // it.
        await(() -> device != null);
        BleUtils.INSTANCE.connectWithCallback(device, callback);
        // Attaching the callback makes the pile send its login request, which carries the pile's
        // code. Tests start only after that request has arrived.
        await(() -> events.contains("login ZD00000000000001"));
    }

    @After
    public void disconnect() {
        // BleUtils is a shared object, so the callback holding this test's events is removed
        // before Ble is reset.
        BleUtils.INSTANCE.clearCallback();
        Ble.getInstance().reset();
    }

    @Test
    public void loginBindAndCardHandshake() {
        // Walks the first-use handshake. The login is answered and the white list reports unbound.
        // The bind then waits for a card swipe on the pile, the app confirms the card, and the
        // white list reports bound.
        BleUtils.INSTANCE.sendLoginAnswer(true, device);
        BleUtils.INSTANCE.sendGetWhite(device);
        await(() -> events.contains("bound false"));
        BleUtils.INSTANCE.sendBind(device);
        await(() -> events.contains("bind started"));
        // The swipe on the pile is what raises onCardConfirmed in the app.
        assertTrue(pile.swipeCard());
        await(() -> events.contains("card"));
        BleUtils.INSTANCE.sendCardAnswer(true, device);
        // The recording callback has no tag for the card answer, so the test waits on the pile's
        // own bound state.
        await(pile::isBound);
        BleUtils.INSTANCE.sendGetWhite(device);
        await(() -> events.contains("bound true"));

        // One bind leaves exactly one bound phone.
        assertEquals(1, pile.getBoundPhones());
        // The pile received the commands in send order: 8001 for the login answer, 0047 for each
        // white list query, 0041 for the bind and 8007 for the card answer.
        assertEquals(List.of("8001", "0047", "0041", "8007", "0047"), pile.getReceivedCommands());
    }

    @Test
    public void statusReplyIsParsedIntoChargeInfo() {
        // A fresh pile with nothing bound or scheduled is expected to report the plugged state,
        // its status text, both flags false and a voltage of 0.0.
        BleUtils.INSTANCE.sendCheckStatus(pile.getPileCode(), device);
        await(() -> info != null);

        assertEquals(PileSimulator.PLUGGED, info.getClockStatus());
        assertEquals("枪已连接车", info.getStatusText());
        assertFalse(info.isConnected());
        assertFalse(info.isEnabled());
        assertEquals("0.0", info.getVoltage().toString());
    }

    @Test
    public void startAndStopCharging() throws InterruptedException {
        BleUtils.INSTANCE.sendChargeStatus(true, device);
        // The start reply arrives as onStartCharge(true), and the pile itself reports that it is
        // charging.
        await(() -> events.contains("start true"));
        assertTrue(pile.isCharging());
        // The pause lets charging run before the status query, which then expects a non-zero
        // current and non-zero energy.
        Thread.sleep(200);
        BleUtils.INSTANCE.sendCheckStatus(pile.getPileCode(), device);
        await(() -> info != null);
        assertEquals("充电中", info.getStatusText());
        assertEquals("220.0", info.getVoltage().toString());
        assertTrue(info.getCurrent().signum() > 0);
        assertTrue(pile.getEnergyKwh() > 0);

        // Stopping leaves the pile in the plugged state.
        BleUtils.INSTANCE.sendChargeStatus(false, device);
        await(() -> events.contains("stop true"));
        assertEquals(PileSimulator.PLUGGED, pile.getState());

        // With the pile unplugged, a start is refused: the callback gets false and the pile does
        // not charge.
        pile.plug(false);
        BleUtils.INSTANCE.sendChargeStatus(true, device);
        await(() -> events.contains("start false"));
        assertFalse(pile.isCharging());
    }

    @Test
    public void weeklyScheduleAndItsCancel() {
        // 07:05 for 2 h on Mon, Wed and Fri (bit 0 is Sunday)
        BleUtils.INSTANCE.sendScheduleNew("0705", "0200", "2a", device);
        // The day mask 0x2a is binary 0101010, so bits 1, 3 and 5 are set. A booking accepted by
        // the pile is answered with status "00".
        await(() -> events.contains("booking 00"));
        assertEquals(3, pile.getScheduleType());
        BleUtils.INSTANCE.sendCheckStatus(pile.getPileCode(), device);
        await(() -> info != null);
        assertEquals(PileSimulator.BOOKED, info.getClockStatus());
        assertTrue(info.isConnected());
        assertEquals("07:05", info.getStartTime());
        // The end time is the start plus the duration: 07:05 plus 02:00 gives 09:05.
        assertEquals("09:05", info.getEndTime());
        assertEquals("531", info.getMessage());

        BleUtils.INSTANCE.sendCancelSchedule(device);
        await(() -> events.contains("cancel 00"));
        // Cleared so that the await below sees the reply to the new query and not the one before
        // the cancel.
        info = null;
        BleUtils.INSTANCE.sendCheckStatus(pile.getPileCode(), device);
        await(() -> info != null);
        // After the cancel, the flag the booking set is false again and the pile is back to
        // plugged.
        assertFalse(info.isConnected());
        assertEquals(PileSimulator.PLUGGED, info.getClockStatus());
    }

    @Test
    public void framesWithBadChecksumOrUnknownCommandAreRejected() throws InterruptedException {
        BleUtils.INSTANCE.sendLoginAnswer(true, device);
        // The test waits until the pile holds the login answer, then sleeps and drains the looper,
        // so the rejected-frame count starts from a quiet link.
        await(() -> pile.getReceivedCommands().contains("8001"));
        Thread.sleep(100);
        idle();
        byte[] frame = MessageUtil.buildPileStatusRequest(pile.getPileCode());
        // The byte always changes: 0x11 becomes 0x12, and any other value becomes 0x11. The pile
        // must then count exactly one rejected frame.
        frame[frame.length - 2] = (byte) (frame[frame.length - 2] == 0x11 ? 0x12 : 0x11);
        BleUtils.INSTANCE.writeBytes(frame, device);
        await(() -> pile.getRejectedFrames() == 1);

        // 8007 is a command the app sends, never one it handles
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(
                UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), 0, 0);
        // Feeds an 8007 frame straight into the app's notify callback, as if the pile had sent it.
        ch.setValue(MessageUtil.buildCardResponse(true));
        // The event count is taken before the frame, so the test can show that the frame raised no
        // callback.
        int before = events.size();
        BleUtils.MyBleNotifyCallback.Companion.getInstance().onChanged(device, ch);
        // The sleep and the idle give any handler a chance to run before the test asserts that
        // nothing happened.
        Thread.sleep(300);
        idle();

        assertNull(info);
        assertEquals(before, events.size());
        // No 0051 command went back to the pile in response either.
        assertFalse(pile.getReceivedCommands().contains("0051"));
    }

    @Test
    public void firmwareTransfer() {
        // Registers a ZdNotifyCallBack whose two OTA replies are recorded as "ota" and "file"
        // tags.
        BleUtils.INSTANCE.setCallback(new ZdNotifyCallBack() {
            @Override
            public void onOtaResponse(String status) {
                events.add("ota " + status);
            }

            @Override
            public void onSendFileResponse(String status) {
                events.add("file " + status);
            }
        });
        // Builds 600 firmware bytes from i * 7 truncated to a byte, so the checksum depends on
        // every position.
        byte[] firmware = new byte[600];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (i * 7);
        }
        // The request carries the version, a packet count of 3 and the firmware checksum, and the
        // pile answers "00".
        BleUtils.INSTANCE.sendOtaRequest("1.2.30", 3, ByteUtils.checksum(firmware), device);
        await(() -> events.contains("ota 00"));
        for (int i = 0; i < 3; i++) {
            // Packets are numbered with Integer.toHexString, giving "0", "1" and "2". They are cut
            // at offsets 0, 250 and 500, and "fa" is 250 in hex.
            BleUtils.INSTANCE.sendFile2("01", "3", Integer.toHexString(i), "fa", ByteUtils.copyRange(firmware, i * 250, 250), device);
        }
        // After the last packet the pile reports "10" and takes on the requested version.
        await(() -> events.contains("file 10"));
        assertEquals("1.2.30", pile.getFirmwareVersion());

        // The same request with a checksum of 0 is answered "02" instead of "00".
        BleUtils.INSTANCE.sendOtaRequest("1.2.30", 3, 0, device);
        await(() -> events.contains("ota 02"));
    }

    private static void idle() {
        // Advances Robolectric's paused main looper by 20 ms, so posted callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static void await(BooleanSupplier condition) {
        // The deadline is 8000 ms of wall time. Each round idles the looper and sleeps 20 ms of
        // real time, so work on other threads can progress between checks.
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
