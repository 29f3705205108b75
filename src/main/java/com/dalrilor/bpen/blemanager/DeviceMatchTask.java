/*
 * Runs against one device found by an LE scan: if its address equals the manager's mac, ignoring
 * case, it stops scanning, stores the device name and opens a GATT connection whose events go to
 * the manager's mGattCallback, which starts DFU once connected.
 */
package com.dalrilor.bpen.blemanager;

import android.bluetooth.BluetoothDevice;

class DeviceMatchTask implements Runnable {
    final OtaScanCallback scanCallback;
    final BluetoothDevice device;

    DeviceMatchTask(OtaScanCallback scanCallback, BluetoothDevice device) {
        this.scanCallback = scanCallback;
        this.device = device;
    }

    public void run() {
        if (this.device.getAddress().toLowerCase().equals(this.scanCallback.manager.mac.toLowerCase())) {
            this.scanCallback.manager.mBluetoothAdapter.stopLeScan(this.scanCallback.manager.mLescopScanCallback);
            this.scanCallback.manager.devicename = this.device.getName();
            this.scanCallback.manager.mBluetoothGatt =this.device.connectGatt(this.scanCallback.manager.mContext,false, this.scanCallback.manager.mGattCallback);
            this.scanCallback.manager.mBluetoothGatt.connect();
        }
    }
}
