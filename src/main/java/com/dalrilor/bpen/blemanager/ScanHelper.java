/*
 * Starts and stops a Bluetooth scan for pens, choosing the API by SDK level. On Lollipop and newer
 * it uses the LE scanner with service-UUID filters; on JELLY_BEAN_MR2 it uses the adapter's older
 * LE scan; below that it uses classic discovery. stopScan2 follows the same branches, so the
 * callbacks given to start must be the ones given to stop.
 */
package com.dalrilor.bpen.blemanager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;

import com.dalrilor.bpen.callback.PenLeScanCallback;
import com.dalrilor.bpen.callback.PenScanCallback;
import com.dalrilor.bpen.common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ScanHelper {
    //扫描设备
    public static void startScan(BluetoothAdapter bluetoothAdapter, PenLeScanCallback leScanCallback,PenScanCallback scanCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            List<ScanFilter> list = new ArrayList<ScanFilter>();
            // A result is reported when it matches any one of these filters, so a device
            // advertising any of the four service UUIDs passes.
            list.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID.toString())).build());
            list.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID1.toString())).build());
            list.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(Constants.RX_SERVICE_UUID2.toString())).build());
            list.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(Constants.RX_DFU_UUID.toString())).build());
            // Default settings are used; no scan mode or report delay is set.
            ScanSettings scanSettings = new ScanSettings.Builder().build();
            bluetoothLeScanner.startScan(list,scanSettings,scanCallback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Clearing the target address makes the legacy callback report devices by name only,
            // and it also resets its found flag.
            leScanCallback.setTargetAddress("");
            final UUID[] uuids = new UUID[4];
            uuids[0] = (Constants.RX_SERVICE_UUID);
            uuids[1] = (Constants.RX_SERVICE_UUID1);
            uuids[2] = (Constants.RX_SERVICE_UUID2);
            uuids[3] = (Constants.RX_DFU_UUID);
            bluetoothAdapter.startLeScan(uuids, leScanCallback);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            // Classic discovery results arrive as system broadcasts, not through either callback
            // passed in here.
            bluetoothAdapter.startDiscovery();//开启蓝牙扫描
        }
    }

    //停止扫描
    public static void stopScan2(BluetoothAdapter bluetoothAdapter, PenLeScanCallback leScanCallback,PenScanCallback scanCallback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getBluetoothLeScanner returns null when Bluetooth is off, and then no scan runs.
            BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                // The scan only stops if this is the same callback instance that startScan
                // registered.
                bluetoothLeScanner.stopScan(scanCallback);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        } else {
            bluetoothAdapter.cancelDiscovery();//关闭蓝牙扫描
        }
    }
}
