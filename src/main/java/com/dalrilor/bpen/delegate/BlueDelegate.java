/*
 * Callback interface that an implementer supplies to receive pen events: battery level, live and
 * batch point lists, firmware version, sync progress and mode, continue-to-use results, model and
 * bound-mobile strings, and Bluetooth discovery and connection changes.
 */
package com.dalrilor.bpen.delegate;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

public interface BlueDelegate {
    public void notifyBattery(int battery);
    public void notifyRealTimePointData(List<PointData> pointDataList);
    public void notifyBatchPointData(List<PointData> pointDataList);
    public void notifyFirmwareWithNewVersion(String firmwareVersion);
    public void unsynchronizedDataWithPercentage(float percentage);
    public void notifyDataSynchronizationMode(int mode);
    public void notifyContinueToUseSuccess();
    public void notifyContinueToUseFail();
    public void notifyModel(String str);
    public void notifySyncComplete();
    public void notifyBoundMobile(String str);
    public void didDiscoverWithPen(BluetoothDevice peripheral, int rssi);
    public void didDisconnect(BluetoothDevice gatt, int status, int newState);
    public void didConnect(BluetoothDevice gatt, int status, int newState);
    /**
     * Unlike connect and disconnect, a failure hands over the BluetoothGatt rather than the
     * BluetoothDevice.
     */
    public void didConnectFail(BluetoothGatt gatt, int status, int newState);
}
