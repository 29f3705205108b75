/*
 * Receives LE scan results for an OtaUpdateManager and wraps each device with the manager in a
 * DeviceMatchTask, which holds the address-matching logic.
 */
package com.dalrilor.bpen.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class OtaScanCallback implements BluetoothAdapter.LeScanCallback {
    final OtaUpdateManager manager;

    OtaScanCallback(OtaUpdateManager manager) {
        this.manager = manager;
    }

    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        DeviceMatchTask task =    new DeviceMatchTask(this, device);
    }

}
