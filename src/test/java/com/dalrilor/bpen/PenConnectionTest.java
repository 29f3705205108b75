/*
 * Checks scanning, scan-to-connect, connecting and disconnecting against Robolectric's Bluetooth
 * shadows, with PenStandIn answering as a pen. Scans and connections start through BiBiCommand or
 * broadcasts, run on the main looper, and end in delegate events such as discover, connect and
 * disconnect, which the tests compare as ordered lists. The connection tests also check the static
 * connected-pen state, the first packet each pen family receives, and that a pen lacking the RX
 * characteristic is dropped.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AndroidHost;
import standin.PenStandIn;

/**
 * Scan, scan to connect, connect and disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class PenConnectionTest {
    private final PenSdk sdk = new PenSdk();
    private final PenStandIn pen = new PenStandIn("AA:BB:CC:DD:EE:01", "B2-0001");

    @Test
    public void scanReportsOnlyPens() {
        // Only the pen may surface. The heart-rate monitor advertises another service, and the
        // speaker advertises the pen's RX service UUID under a non-pen name, so matching the
        // service alone is not enough to be reported.
        pen.advertise(-40);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice heartRate = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(heartRate).setName("HRM-1");
        PenStandIn.advertise(heartRate, PenStandIn.advertisingData("HRM-1",
                UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")), -50);
        BluetoothDevice speaker = adapter.getRemoteDevice("AA:BB:CC:DD:EE:03");
        shadowOf(speaker).setName("Speaker");
        PenStandIn.advertise(speaker, PenStandIn.advertisingData("Speaker", Constants.RX_SERVICE_UUID), -50);

        // The idle lets the queued advertisements reach the scan callback before the events are
        // read.
        assertTrue(BiBiCommand.startScanWithQueue(sdk.app));
        AndroidHost.idle();
        assertEquals(List.of("discover " + pen.address), sdk.delegate.events);

        // Stopping must also unregister the scan callback from the system scanner.
        assertTrue(BiBiCommand.stopscan(sdk.app));
        AndroidHost.idle();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void commandsWithBluetoothOffSendNothing() {
        // With the adapter off and no background scanning, both calls return false and connect
        // sends no broadcast at all.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        assertFalse(BiBiCommand.startScanWithQueue(sdk.app));
        assertFalse(BiBiCommand.stopscan(sdk.app));
        BiBiCommand.connect(sdk.app, pen.address);
        assertTrue(shadowOf(sdk.app).getBroadcastIntents().isEmpty());
        // the service stops its scan as it disconnects, though Bluetooth has no scanner now
        sdk.service.disconnect();
    }

    /**
     * Records each scan-stop or not-found broadcast as the action without its common prefix, plus
     * the address extra. The first idle lets the scan start before the pen advertises, and ten
     * seconds of looper time let the scan either find the pen or time out.
     */
    private List<String> scanToConnect(String address) {
        List<String> results = new CopyOnWriteArrayList<>();
        IntentFilter filter = new IntentFilter(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_STOP));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_RESULT_SCANDEVICE_NOTFOUND));
        sdk.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getAction().replace(BlueToothAction.getAction(""), "") + " " + intent.getStringExtra("address"));
            }
        }, filter);
        sdk.app.sendBroadcast(new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_TO_CONNECT)).putExtra("address", address));
        AndroidHost.idle();
        pen.advertise(-40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return results;
    }

    @Test
    public void scanToConnectFindsItsAddress() {
        // A found address ends the scan with a scan-stop broadcast carrying that address, after
        // the usual discover event.
        List<String> results = scanToConnect(pen.address);
        assertEquals(List.of("discover " + pen.address), sdk.delegate.events);
        assertEquals(List.of("SDK_ACTION_SCAN_STOP " + pen.address), results);
    }

    @Test
    public void scanToConnectReportsAnAbsentAddress() {
        // An address nobody advertises gets only the not-found broadcast once the scan times out,
        // with no scan-stop.
        List<String> results = scanToConnect("AA:BB:CC:DD:EE:99");
        assertEquals(List.of("SDK_ACTION_RESULT_SCANDEVICE_NOTFOUND AA:BB:CC:DD:EE:99"), results);
    }

    @Test
    public void connectThenDisconnect() {
        // Before any connection, nothing counts as connected and getConnectedPen is null.
        assertFalse(BiBiCommand.isConnect(sdk.app));
        assertNull(BiBiCommand.getConnectedPen());

        // the service's commands are for this app alone
        assertTrue(shadowOf(sdk.app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver == sdk.service.commandReceiver
                && (r.flags & Context.RECEIVER_NOT_EXPORTED) != 0));

        sdk.connect(pen);
        // The first packet a connected pen gets is the ack {0, 2}.
        assertArrayEquals(new byte[]{0, 2}, pen.received().get(0));
        assertTrue(BiBiCommand.isConnect(sdk.app));
        assertEquals(pen.address, BiBiCommand.getConnectedDevice());
        // getConnectedPen returns the very BluetoothDevice object the pen uses.
        assertSame(pen.device, BiBiCommand.getConnectedPen());

        BiBiCommand.disconnect(sdk.app);
        AndroidHost.idle();
        assertEquals(List.of("connect " + pen.address, "disconnect " + pen.address), sdk.delegate.events);
        // After disconnect, the address reads as an empty string, not null.
        assertEquals("", BiBiCommand.getConnectedDevice());
    }

    @Test
    public void eachPenFamilyGetsItsFirstAck() {
        // Pens named ZBP1 and UBT get the same first ack as B2, each on its own address.
        for (String name : new String[]{"ZBP1-0002", "UBT-0003"}) {
            PenStandIn other = new PenStandIn(name.startsWith("Z") ? "AA:BB:CC:DD:EE:04" : "AA:BB:CC:DD:EE:05", name);
            sdk.connect(other);
            assertArrayEquals(name, new byte[]{0, 2}, other.received().get(0));
        }
        // a pen whose name the system has not cached gets the default family's characteristics
        PenStandIn unnamed = new PenStandIn("AA:BB:CC:DD:EE:07", "B2-0007");
        shadowOf(unnamed.device).setName(null);
        sdk.connect(unnamed);
        assertTrue(AndroidHost.await(() -> unnamed.received().size() == 1));
        assertArrayEquals(new byte[]{0, 2}, unnamed.received().get(0));
    }

    @Test
    public void aPenWithoutRxCharacteristicIsDisconnected() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06");
        shadowOf(device).setName("B2-0006");
        // The interceptor builds a GATT service with the RX service UUID but only the TX
        // characteristic and its CCCD, and allows its notifications. It then reports the
        // connection on the main looper, so service discovery succeeds even though RX is absent.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            BluetoothGattService service = new BluetoothGattService(Constants.RX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(Constants.TX_CHAR_UUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
            tx.addDescriptor(new BluetoothGattDescriptor(Constants.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(tx);
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(tx);
            new android.os.Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
        });
        BiBiCommand.connect(sdk.app, device.getAddress());
        // The service finds no RX characteristic and disconnects, which reaches the delegate as a
        // disconnect event.
        assertTrue(AndroidHost.await(() -> sdk.delegate.events.contains("disconnect " + device.getAddress())));
    }
}
