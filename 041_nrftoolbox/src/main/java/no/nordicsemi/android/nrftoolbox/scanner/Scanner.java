/*
 * Runs a time-limited Bluetooth LE scan and keeps a list of devices whose name is on an allowed
 * list, reporting them to a ScannerListener. Each advertisement enters through leScanCallback,
 * which refreshes the RSSI of listed devices and adds new allowed ones. startScan clears the list
 * and arms a 30-second timeout that calls stopScan.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Set;

public class Scanner {
    private ArrayList<ExtendedBluetoothDevice> devices;
    private BluetoothAdapter              bluetoothAdapter;
    private ScannerListener               listener;

    /**
     * Guards stopScan so the adapter is stopped and the listener told only once per scan, whether
     * the timeout or a caller ends it.
     */
    private boolean scanning = false;

    private final ExtendedBluetoothDevice.AddressComparator addressComparator = new ExtendedBluetoothDevice.
                                                                                    AddressComparator();

    private final Handler mainHandler    = new Handler(Looper.getMainLooper());
    private ArrayList<String> allowedDeviceNames;

    /**
     * Built with no Looper argument, so it posts to the thread that constructs the Scanner; that
     * thread must have a Looper.
     */
    private final Handler timeoutHandler = new Handler();

    public Scanner(Context context, ArrayList<String> _allowedDeviceNames) {
        this.allowedDeviceNames = _allowedDeviceNames;
        bluetoothAdapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE))
                               .getAdapter();
        devices = new ArrayList<ExtendedBluetoothDevice>();
        // startScan clears the list, so these bonded entries (RSSI -1000) are gone once a scan
        // begins.
        addBondedDevices();

        Log.i("Scanner", "Gollum BLE Scanner created");
    }

    public void setListener(ScannerListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        devices.clear(); // clear cache
        bluetoothAdapter.startLeScan(leScanCallback);
        scanning = true;

        // Scanning Time out by Handler; an earlier scan's timeout is dropped first.
        timeoutHandler.removeCallbacksAndMessages(null);
        // The timeout re-checks the flag, so a scan already stopped by hand is left alone.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scanning)
                    stopScan();
            }
        }, (30 * 1000));
        // For scanning in 30 seconds
        // Timeout 30,000 ms
    }

    public void stopScan() {
        if (scanning) {
            bluetoothAdapter.stopLeScan(leScanCallback);
            // Passes null for the exception when the scan ends.
            if (listener != null)
                listener.onSignalEndScan(null);
            scanning = false;
        }
    }

    private void addBondedDevices() {
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : bondedDevices)
            devices.add(new ExtendedBluetoothDevice(device, device.getName(), -1000, true));
    }

    private void addOrUpdateDevice(BluetoothDevice device, final String deviceName, int rssi,
                                   boolean bonded) {
        // For a device already listed only the RSSI changes; its name and bonded flag stay as
        // first stored, and this callback runs on the scan callback thread, not posted.
        int index = findDeviceIndex(device);
        if (index >= 0) {
            ExtendedBluetoothDevice d = devices.get(index);
            d.setRssi(rssi);
            if (listener != null)
                listener.onSignalUpdateDevice(d);
            return;
        }

        // New devices are reported through mainHandler, so onSignalNewDevice runs on the main
        // thread.
        final ExtendedBluetoothDevice newDevice = new ExtendedBluetoothDevice(device, deviceName, rssi, bonded);

        devices.add(newDevice); // index 이런거 안따짐.

        Log.d("Scanner", "New BluetoothDevice added: " + deviceName + ", " + device
                            + ", RSSI: " + rssi + " dBm, bonded: " + bonded);
        // Post listener callback to main (UI) thread
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onSignalNewDevice(newDevice);
            }
        });
    }

    private int findDeviceIndex(BluetoothDevice device) {
        for (ExtendedBluetoothDevice d: devices) {
            // Linear search by address string; returns -1 when no entry matches.
            if (d.getAddress().compareTo(device.getAddress()) == 0)
                return devices.indexOf(d);
                // index 반환
        }
        return -1; // 찾지 못함.
    }

    private void updateRssi(BluetoothDevice device, int rssi) {
        addressComparator.address = device.getAddress();
        // ArrayList.indexOf calls equals on the comparator for each element, so AddressComparator
        // decides the match.
        int index = devices.indexOf(addressComparator);
        if (index >= 0) {
            ExtendedBluetoothDevice d = devices.get(index);
            d.setRssi(rssi);

            if (listener != null)
                listener.onSignalUpdateDevice(d);
        }
    }

    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (device != null) {
                // Runs before the allowed-name check, so an already listed device gets its RSSI
                // set and is reported here and again in addOrUpdateDevice.
                updateRssi(device, rssi);

                // try to append
                try {
                    // Filters on the name the adapter reports, while the stored name is decoded
                    // from the scan record; with a null list nothing is added.
                    if (allowedDeviceNames != null && allowedDeviceNames.contains(device.getName())) {
                        if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                            addOrUpdateDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord),
                                rssi, true);
                        } else {
                            addOrUpdateDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord),
                                rssi, false);
                        }
                    } else { // allowedDeviceNames 가 세팅안됐거나, allowed 되있지 않을 경우.
                        Log.d("Scanner", "BluetoothDevice not in allowed list: " + device.getName()
                                  + ", " + device
                                  + ", RSSI: " + rssi + " dBm");
                    }
                } catch (final Exception e) {
                    // Any exception while decoding or adding drops only this advertisement.
                    Log.e("Scanner", "Invalid data in Advertisement packet " + e.toString());
                }
            }
        }
    };

}
