/*
 * Tests Scanner against a list of allowed names. setUp enables the shadow adapter and attaches a
 * listener that logs each report as a string. Advertisements are injected through PenStandIn with
 * the RX service UUID, and the looper is moved on to check the thirty-second scan limit and
 * restarts. It also checks ScannerServiceParser's name decoding and the library version string.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;

import com.dalrilor.bpen.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.nordicsemi.android.nrftoolbox.utility.Version;
import standin.AndroidHost;
import standin.PenStandIn;

/**
 * Scanner, Version.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * A plain list is enough here; these tests read it only after the looper work they triggered
     * has run.
     */
    private final List<String> events = new ArrayList<>();
    private Scanner scanner;

    private final ScannerListener listener = new ScannerListener() {
        // New devices log their advertised name and rssi, later updates only the rssi.
        public void onSignalNewDevice(ExtendedBluetoothDevice d) { events.add("new " + d.getAddress() + " " + d.name + " " + d.rssi); }
        public void onSignalUpdateDevice(ExtendedBluetoothDevice d) { events.add("update " + d.getAddress() + " " + d.rssi); }
        public void onSignalConnectedDevice(ExtendedBluetoothDevice d) { events.add("connected " + d.getAddress()); }
        public void onSignalEndScan(Exception ex) { events.add("end " + ex); }
    };

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /**
     * Builds advertising data with the given name and the RX service UUID, then delivers it with
     * that rssi.
     */
    private static void advertise(BluetoothDevice device, String advertisedName, int rssi) {
        PenStandIn.advertise(device, PenStandIn.advertisingData(advertisedName, Constants.RX_SERVICE_UUID), rssi);
    }

    @Before
    public void setUp() {
        shadowOf(adapter).setEnabled(true);
        // The device named PEN-1 is reported while the list holds pen-1, so case does not decide a
        // match.
        ArrayList<String> allowed = new ArrayList<>(List.of("pen-1", "Pen-2", "Bonded-3"));
        scanner = new Scanner(app, allowed);
        scanner.setListener(listener);
    }

    @Test
    public void scanReportsAllowedDevices() {
        BluetoothDevice connected = device("AA:BB:CC:DD:EE:40", "Pen-0");
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // A device already connected over GATT is reported as connected once the scan starts,
        // before any advertisements.
        shadowOf(manager).addDevice(BluetoothProfile.GATT_SERVER, BluetoothProfile.STATE_CONNECTED, connected);
        BluetoothDevice bonded = device("AA:BB:CC:DD:EE:43", "Bonded-3");
        shadowOf(adapter).setBondedDevices(Set.of(bonded));
        BluetoothDevice pen = device("AA:BB:CC:DD:EE:41", "PEN-1");
        BluetoothDevice other = device("AA:BB:CC:DD:EE:42", "Speaker");

        scanner.startScan();
        AndroidHost.idle();
        advertise(pen, "PEN-1 LE", -60);
        advertise(other, "Speaker", -50);
        // The bonded device is reported only through update events, never as new; Speaker is not
        // on the list and gives no events.
        advertise(bonded, "Bonded-3", -70);
        AndroidHost.idle();
        advertise(pen, "PEN-1 LE", -55);
        scanner.stopScan();
        // The second stopScan adds no second "end null" at the end of the list.
        scanner.stopScan();

        assertEquals(List.of("connected AA:BB:CC:DD:EE:40",
                "update AA:BB:CC:DD:EE:43 -70", "update AA:BB:CC:DD:EE:43 -70",
                "new AA:BB:CC:DD:EE:41 PEN-1 LE -60",
                "update AA:BB:CC:DD:EE:41 -55", "update AA:BB:CC:DD:EE:41 -55",
                "end null"), events);
    }

    @Test
    public void scanEndsAfterThirtySeconds() {
        scanner.startScan();
        // Nothing is reported at 29 seconds; the end comes at 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(List.of(), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("end null"), events);

        // a scan stopped by hand and started again runs its own thirty seconds
        scanner.startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        scanner.stopScan();
        scanner.startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        // The hand stop at 10 seconds adds the second "end null". If the first timer still ran it
        // would fire 20 seconds after the restart, but nothing arrives by 29.
        assertEquals(List.of("end null", "end null"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("end null", "end null", "end null"), events);
    }

    @Test
    public void deviceNameFromAdvertisingData() {
        // The bytes hold two entries of the form length, type, data: a flags entry (2, 1, 6), then
        // length 4 and type 0x08, a shortened local name, giving "Pen".
        assertEquals("Pen", ScannerServiceParser.decodeDeviceName(new byte[]{2, 1, 6, 4, 0x08, 'P', 'e', 'n'}));
        // After the flags a zero-length entry ends parsing with no name, so the result is null.
        assertNull(ScannerServiceParser.decodeDeviceName(new byte[]{2, 1, 6, 0, 0}));
    }

    @Test
    public void libVersion() {
        assertEquals("1.0.8--release", Version.getLibVersion());
    }
}
