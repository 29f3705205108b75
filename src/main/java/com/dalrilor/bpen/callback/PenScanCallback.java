/*
 * Handles results from the Lollipop LE scanner with the same rule as the legacy callback. An
 * address match with targetAddress, ignoring case, is reported to the delegate with RSSI;
 * otherwise the device is reported only if its name passes DeviceNameFilter. No found flag is kept
 * here.
 */
package com.dalrilor.bpen.callback;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.dalrilor.bpen.common.CommonUtils;
import com.dalrilor.bpen.common.DeviceNameFilter;
import com.dalrilor.bpen.delegate.BlueDelegate;

import java.util.List;

/**
 * ScanCallback needs API 21, and ScanHelper only passes this class to the LE scanner on Lollipop
 * and newer, so the lint API check is silenced.
 */
@SuppressLint("NewApi")
public class PenScanCallback extends ScanCallback {

    BlueDelegate delegate;
    String targetAddress;

    public PenScanCallback(Context appContext, BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        final BluetoothDevice dev = result.getDevice();
        // A target match reports and returns at once, so a matching pen is reported once per
        // result even when its name also passes the filter.
        if (!CommonUtils.isEmptyString(this.targetAddress) && targetAddress.toUpperCase().equals(dev.getAddress().toUpperCase())) {
            delegate.didDiscoverWithPen(dev,result.getRssi());
            return;
        } else {
            if (dev.getName()!=null && DeviceNameFilter.isPenName(dev.getName())) {
                delegate.didDiscoverWithPen(dev,result.getRssi());
            }
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
    }
}
