/*
 * Drives a connected pen through BiBiCommand's static senders and through the pen's status
 * notifications. Each sender broadcasts to the SDK's service, which writes the bytes to the pen,
 * so the tests idle the main looper before reading what PenStandIn received. Status messages
 * travel the other way, from pen.send through the service to the delegate's event list, which the
 * tests poll. Because of the @Before connect, every test starts with the connection ack as the
 * pen's first received packet.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.service.BluetoothLEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import standin.AndroidHost;
import standin.PenStandIn;

/**
 * Commands to the pen, the pen's status messages.
 */
@RunWith(RobolectricTestRunner.class)
public class PenCommandTest {
    private final PenSdk sdk = new PenSdk();
    private final PenStandIn pen = new PenStandIn("AA:BB:CC:DD:EE:11", "B2-0011");

    @Before
    public void connect() {
        sdk.connect(pen);
    }

    /**
     * Runs pending main-looper work first so the broadcast command has been written, then returns
     * the newest packet the pen received.
     */
    private byte[] lastReceived() {
        AndroidHost.idle();
        List<byte[]> received = pen.received();
        return received.get(received.size() - 1);
    }

    @Test
    public void eachSenderReachesThePen() {
        // Each packet is 0, then the command code, then its arguments, if any.
        BiBiCommand.switchSynchronizationMode(sdk.app, 1);
        assertArrayEquals(new byte[]{0, 13, 1}, lastReceived());
        BiBiCommand.notifyFlashLight(sdk.app);
        assertArrayEquals(new byte[]{0, 0x10}, lastReceived());
        // 300 does not fit in one byte; only its low byte, 0x12C & 0xFF = 44, is sent.
        BiBiCommand.setsleeptime(sdk.app, 300);
        assertArrayEquals(new byte[]{0, 0x15, 44}, lastReceived());
        BiBiCommand.askPenToUpdateReminingDataBytes(sdk.app);
        assertArrayEquals(new byte[]{0, 0x16}, lastReceived());
        BiBiCommand.senddecodeingrate(sdk.app, (byte) 5);
        assertArrayEquals(new byte[]{0, 0x12, 5}, lastReceived());
        BiBiCommand.BatchDataOpen(sdk.app);
        assertArrayEquals(new byte[]{0, 0x19, 7, 1}, lastReceived());
        BiBiCommand.BatchDataClose(sdk.app);
        assertArrayEquals(new byte[]{0, 0x19, 7, 0}, lastReceived());
        BiBiCommand.DeleteData(sdk.app);
        assertArrayEquals(new byte[]{0, 0x19, 8, 0}, lastReceived());
        BiBiCommand.upgradePenFirmwareWithProgress(sdk.app);
        assertArrayEquals(new byte[]{0, 0x0f}, lastReceived());
    }

    @Test
    public void heartbeatRepeatsUntilTheNextCommand() {
        // Heartbeats are timed on the main looper, so idleFor advances the clock. Four seconds
        // yield two more {0, 8} packets.
        sdk.app.sendBroadcast(new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_START_HEARTBEAT)));
        AndroidHost.idle();
        int before = pen.received().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(before + 2, pen.received().size());
        assertArrayEquals(new byte[]{0, 8}, lastReceived());

        // Any other command stops the heartbeat, so the next four seconds add no packets after
        // that command.
        BiBiCommand.notifyFlashLight(sdk.app);
        AndroidHost.idle();
        int after = pen.received().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(after, pen.received().size());
    }

    /**
     * Casts each int to a byte so that character codes and counts can be written inline, then
     * delivers the packet as a notification from the pen.
     */
    private void status(int... message) {
        byte[] packet = new byte[message.length];
        for (int i = 0; i < message.length; i++) {
            packet[i] = (byte) message[i];
        }
        pen.send(packet);
    }

    /**
     * Polls until the delegate has logged the event, and names the event in the failure message.
     */
    private void awaitEvent(String event) {
        assertTrue(event, AndroidHost.await(() -> sdk.delegate.events.contains(event)));
    }

    @Test
    public void statusMessagesReachTheDelegate() {
        status(0, 3, 80);
        awaitEvent("battery 80");
        // The firmware text is reported, kept in the static BluetoothLEService.firmwareVersion,
        // and followed by a model event.
        status(0, 5, 'V', '2', '.', '1');
        awaitEvent("firmware V2.1");
        awaitEvent("model B2");
        assertEquals("V2.1", BluetoothLEService.firmwareVersion);
        status(0, 6, 42);
        // The count arrives as one byte and is reported as a float.
        awaitEvent("unsynchronized 42.0");
        status(0, 17, 1);
        awaitEvent("mode 1");
        status(0, 20);
        awaitEvent("sync complete");
    }

    @Test
    public void bindRequestAndContinueToUseAreAnswered() {
        // A bind request is answered with the same two bytes. The size is 2 because the connect
        // ack came first.
        status(0, 4);
        assertTrue(AndroidHost.await(() -> pen.received().size() == 2));
        assertArrayEquals(new byte[]{0, 4}, lastReceived());

        // Continue-to-use code 3 counts as a success and gets {0, 7, 1} back. Code 2 counts as a
        // failure and gets no reply, so the count stays at 3.
        status(0, 7, 3);
        awaitEvent("continue success");
        assertTrue(AndroidHost.await(() -> pen.received().size() == 3));
        assertArrayEquals(new byte[]{0, 7, 1}, lastReceived());

        status(0, 7, 2);
        awaitEvent("continue fail");
        assertEquals(3, pen.received().size());
    }

    @Test
    public void boundMobileDisconnects() {
        // The digits after code 9 are reported as text, and then the pen is disconnected.
        status(0, 9, '1', '3', '8');
        awaitEvent("bound 138");
        awaitEvent("disconnect " + pen.address);
    }
}
