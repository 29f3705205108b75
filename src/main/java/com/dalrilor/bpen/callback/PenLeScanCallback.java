/*
 * Receives legacy LE scan results and forwards pen devices with their RSSI to the delegate. A
 * device whose address equals targetAddress, ignoring case, is reported and sets found; otherwise
 * it is reported only if its name passes DeviceNameFilter.
 */
package com.dalrilor.bpen.callback;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.common.CommonUtils;
import com.dalrilor.bpen.common.DeviceNameFilter;
import com.dalrilor.bpen.delegate.BlueDelegate;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class PenLeScanCallback implements BluetoothAdapter.LeScanCallback {

    BlueDelegate delegate;
    String targetAddress;

    /**
     * found becomes true only on a target-address match. The constructor and setTargetAddress
     * reset it.
     */
    boolean found = false;

    public PenLeScanCallback(Context appContext, BlueDelegate delegate) {
        this.found = false;
        this.delegate = delegate;
    }

    public void setDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
        this.found = false;
    }

    public String getTargetAddress() {
        return this.targetAddress;
    }

    public boolean isFound() {
        return this.found;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] bytes) {
        // Both addresses are upper-cased, so letter case in the hex digits does not matter. When
        // isEmptyString reports the target empty, matching falls through to the name filter.
        if (!CommonUtils.isEmptyString(this.targetAddress) && targetAddress.toUpperCase().equals(device.getAddress().toUpperCase())) {
            found = true;
            delegate.didDiscoverWithPen(device, rssi);
            return;
        } else {
            // Devices with no advertised name are skipped before the name filter is consulted.
            if (device.getName() != null && DeviceNameFilter.isPenName(device.getName())) {
                delegate.didDiscoverWithPen(device, rssi);
            }
        }
    }
}
