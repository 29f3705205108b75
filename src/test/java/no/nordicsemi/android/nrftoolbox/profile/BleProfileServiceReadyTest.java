/*
 * Tests BleProfileServiceReady through a small subclass, Ready, that names BleProfileService and
 * adds one custom receiver. setUp makes a service controller and the connect helper hands it the
 * start intent from startService, then waits for "ready". Every BleManagerCallbacks call and the
 * custom receiver log into one events list, so tests can check the full callback order after
 * connect, disconnect, stop, reinit, link loss, reconnect and raw local broadcasts. The last test
 * sends each broadcast type with and without its extras to show how each is mapped.
 */
package no.nordicsemi.android.nrftoolbox.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;
import standin.AndroidHost;
import standin.PenStandIn;

/**
 * A caller's BleProfileServiceReady starts BleProfileService, which connects and broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class BleProfileServiceReadyTest {
    /**
     * Every broadcast action and extra key the service uses starts with this prefix; the broadcast
     * helper adds it.
     */
    private static final String PREFIX = "no.nordicsemi.android.nrftoolbox.";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final PenStandIn pen = new PenStandIn("AA:BB:CC:DD:EE:50", "B2-0050");
    /**
     * Held so that start intents can be fed to the same service instance by hand, through
     * deliverStart or withIntent.
     */
    private ServiceController<BleProfileService> service;
    private Ready ready;

    /** The caller's subclass. */
    class Ready extends BleProfileServiceReady<BleManagerCallbacks> {
        Ready(Context context) {
            super(context);
        }

        /**
         * Tells the base class which service to start and bind.
         */
        @Override
        protected Class<? extends BleProfileService> getClassService() {
            return BleProfileService.class;
        }

        /**
         * Registered next to the base class's own receivers, for the filter from
         * makeCustomIntentFilter; it logs "custom".
         */
        @Override
        protected BroadcastReceiver createCustomBroadcastReceiver() {
            return new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    events.add("custom");
                }
            };
        }

        @Override
        protected IntentFilter makeCustomIntentFilter() {
            return new IntentFilter("test.CUSTOM");
        }
    }

    /**
     * Each callback logs its name and argument, such as "connected AA:BB:CC:DD:EE:50", so a whole
     * sequence can be compared as one list.
     */
    private final BleManagerCallbacks callbacks = new BleManagerCallbacks() {
        public void onDeviceConnecting(String a) { events.add("connecting " + a); }
        public void onDeviceConnected(String a) { events.add("connected " + a); }
        public void onDeviceDisconnecting(String a) { events.add("disconnecting " + a); }
        public void onDeviceDisconnected(String a) { events.add("disconnected " + a); }
        public void onLinklossOccur(String a) { events.add("linkloss " + a); }
        public void onServicesDiscovered(boolean optional) { events.add("services " + optional); }
        public void onDeviceReady(String a) { events.add("ready " + a); }
        public void onDeviceNotSupported() { events.add("not supported"); }
        public void onBondingRequired(String a) { events.add("bonding " + a); }
        public void onBonded(String a) { events.add("bonded " + a); }
        public void onUnBonded(String a) { events.add("unbonded " + a); }
        public void onBatteryValueReceived(int value) { events.add("battery " + value); }
        public void onRssiValueReceived(int value) { events.add("rssi " + value); }
        public void onError(String message, int code) { events.add("error " + code); }
    };

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        service = AndroidHost.createService(BleProfileService.class);
        ready = new Ready(app);
        ready.setBleManagerCallbacks(callbacks);
    }

    private void connect() {
        ready.startService(new ExtendedBluetoothDevice(pen.device, "B2-0050", -50, false), false, false);
        AndroidHost.deliverStart(service);
        assertTrue(AndroidHost.await(() -> events.contains("ready " + pen.address)));
    }

    @Test
    public void startConnectsAndTheBinderDisconnects() {
        assertFalse(ready.hasAlreadyBeenConnected());
        connect();
        String a = pen.address;
        // This is the full order of one connection; "services false" means no optional services
        // were found.
        assertEquals(List.of("connecting " + a, "connected " + a, "services false", "ready " + a), events);
        BleProfileService.LocalBinder binder = ready.getService();
        assertEquals(a, binder.getDeviceAddress());
        assertEquals("B2-0050", binder.getDeviceName());
        assertTrue(binder.isConnected());
        // The binder hands back the very manager the service holds, not a copy.
        assertSame(service.get().getBleManager(), binder.getManager());
        assertTrue(ready.hasAlreadyBeenConnected());

        events.clear();
        // After disconnect the binder still answers, but isConnected turns false.
        binder.disconnect(false);
        AndroidHost.idle();
        assertEquals(List.of("disconnecting " + a, "disconnected " + a), events);
        assertFalse(binder.isConnected());
    }

    @Test
    public void stopDisconnectsStopsTheServiceAndUnregisters() {
        connect();
        ready.stop();
        // Stopping finishes only after delayed main-looper work, so 400 ms of looper time is run
        // before the stop is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(events.contains("disconnected " + pen.address));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        events.clear();
        // The service's own RSSI broadcast no longer reaches the callbacks once stop has
        // unregistered the receivers.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(PREFIX + "BROADCAST_RSSI"));
        AndroidHost.idle();
        assertEquals(List.of(), events);
    }

    /**
     * Checks that stop leaves no bound service connection and that receivers are gone, so a
     * broadcast logs nothing.
     */
    private void stopReleasesTheServiceAndTheReceivers() {
        ready.stop();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        broadcast("BROADCAST_RSSI", "EXTRA_RSSI", -70);
        AndroidHost.idle();
        assertEquals(List.of(), events);
    }

    @Test
    public void stopWithoutAConnectionUnbindsAndUnregisters() {
        // before the bind completes
        ready.startService(new ExtendedBluetoothDevice(pen.device, "B2-0050", -50, false), false, false);
        // This stop comes before the start intent is ever delivered, so no connection has been
        // made.
        stopReleasesTheServiceAndTheReceivers();

        // after the device has gone
        connect();
        // The link is gone here but the bind remains, so stop must still unbind and unregister.
        ready.getService().disconnect(false);
        AndroidHost.idle();
        events.clear();
        stopReleasesTheServiceAndTheReceivers();
    }

    @Test
    public void reinitDisconnectsAndKeepsTheService() {
        connect();
        events.clear();
        // reinit disconnects the device but leaves the service running, unlike stop.
        ready.reinit();
        AndroidHost.idle();
        assertEquals(List.of("disconnecting " + pen.address, "disconnected " + pen.address), events);
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void linkLossIsReported() {
        connect();
        // A GATT status of 8 with a disconnect is reported both as an error with that code and as
        // link loss.
        shadowOf(pen.device).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        AndroidHost.idle();
        assertTrue(events.containsAll(List.of("error 8", "linkloss " + pen.address)));
    }

    @Test
    public void reconnectStartsTheLastDevice() {
        // With no device used before, reconnect starts nothing.
        ready.reconnect();
        assertNull(AndroidHost.nextStarted(BleProfileService.class));

        connect();
        PenStandIn other = new PenStandIn("AA:BB:CC:DD:EE:51", "B2-0051");
        // Reconnecting to a given address asks the service to refresh the device cache before it
        // connects.
        ready.reconnect(other.address);
        Intent start = AndroidHost.nextStarted(BleProfileService.class);
        assertEquals(other.address, start.getStringExtra(PREFIX + "EXTRA_DEVICE_ADDRESS"));
        assertTrue(start.getBooleanExtra(PREFIX + "EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT", false));
        // The new intent is delivered by hand, just as deliverStart does for the first connection.
        service.withIntent(start).startCommand(0, 2);
        assertTrue(AndroidHost.await(() -> events.contains("ready " + other.address)));
        assertEquals(other.address, ready.getService().getDeviceAddress());

        // reconnect with no argument reuses the address from the last reconnect, not the first
        // pen.
        ready.reconnect();
        assertEquals(other.address, AndroidHost.nextStarted(BleProfileService.class).getStringExtra(PREFIX + "EXTRA_DEVICE_ADDRESS"));
    }

    @Test
    public void bleAvailability() {
        // The BLE feature flag is off by default; availability needs both that flag and an enabled
        // adapter.
        assertFalse(ready.isBleAvailable());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(ready.isBleAvailable());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertFalse(ready.isBleAvailable());
    }

    /**
     * extras come as key and value pairs; keys always get PREFIX, and actions get it unless they
     * start with "test.". Only Integer, Boolean and String values are handled, anything else hits
     * the String cast.
     */
    private void broadcast(String action, Object... extras) {
        Intent intent = new Intent(action.startsWith("test.") ? action : PREFIX + action);
        for (int i = 0; i < extras.length; i += 2) {
            String key = PREFIX + extras[i];
            Object value = extras[i + 1];
            if (value instanceof Integer) intent.putExtra(key, (Integer) value);
            else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
            else intent.putExtra(key, (String) value);
        }
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
    }

    @Test
    public void broadcastsReachTheirCallbacks() {
        ready.reinit();
        String a = "AA:BB:CC:DD:EE:52";
        // Connection state 3 maps to "disconnecting" and -1 to "linkloss"; state 7 with no address
        // adds nothing.
        broadcast("BROADCAST_CONNECTION_STATE", "EXTRA_CONNECTION_STATE", 3, "EXTRA_DEVICE_ADDRESS", a);
        broadcast("BROADCAST_CONNECTION_STATE", "EXTRA_CONNECTION_STATE", -1, "EXTRA_DEVICE_ADDRESS", a);
        broadcast("BROADCAST_CONNECTION_STATE", "EXTRA_CONNECTION_STATE", 7);
        broadcast("BROADCAST_SERVICES_DISCOVERED", "EXTRA_SERVICE_PRIMARY", true, "EXTRA_SERVICE_SECONDARY", true);
        // With no service extras the device is reported as not supported.
        broadcast("BROADCAST_SERVICES_DISCOVERED");
        broadcast("BROADCAST_BOND_STATE", "EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDING, "EXTRA_DEVICE_ADDRESS", a);
        broadcast("BROADCAST_BOND_STATE", "EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDED, "EXTRA_DEVICE_ADDRESS", a);
        // A missing bond state is reported as unbonded.
        broadcast("BROADCAST_BOND_STATE", "EXTRA_DEVICE_ADDRESS", a);
        // A battery broadcast with no level adds nothing, unlike the one with level 64.
        broadcast("BROADCAST_BATTERY_LEVEL");
        broadcast("BROADCAST_BATTERY_LEVEL", "EXTRA_BATTERY_LEVEL", 64);
        broadcast("BROADCAST_RSSI", "EXTRA_RSSI", -70);
        broadcast("BROADCAST_ERROR", "EXTRA_ERROR_MESSAGE", "failed", "EXTRA_ERROR_CODE", 133);
        broadcast("test.CUSTOM");
        AndroidHost.idle();
        assertEquals(List.of("disconnecting " + a, "linkloss " + a, "services true", "not supported",
                "bonding " + a, "bonded " + a, "unbonded " + a, "battery 64", "rssi -70", "error 133", "custom"), events);

        // With the callbacks cleared, later broadcasts are dropped without error, so the count
        // stays at 11.
        ready.setBleManagerCallbacks(null);
        broadcast("BROADCAST_RSSI", "EXTRA_RSSI", -71);
        AndroidHost.idle();
        assertEquals(11, events.size());
    }
}
