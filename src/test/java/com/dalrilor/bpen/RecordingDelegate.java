/*
 * Implements BlueDelegate as a recorder. Each status callback becomes a "name value" string in
 * events, in call order. Each point list is kept as its own entry in realTime or batch. Tests poll
 * these lists to check what the service reported and in what order.
 */
package com.dalrilor.bpen;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's delegate in the tests: keeps each call as "name value" and the point lists.
 */
public class RecordingDelegate implements BlueDelegate {
    /**
     * Copy-on-write lists allow adds from any thread while a test thread reads or iterates them
     * without locking.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each entry is the list object the callback received, stored as is; a later change to that
     * list by its sender shows up here too.
     */
    public final List<List<PointData>> realTime = new CopyOnWriteArrayList<>();
    public final List<List<PointData>> batch = new CopyOnWriteArrayList<>();

    public void notifyBattery(int battery) { events.add("battery " + battery); }
    public void notifyRealTimePointData(List<PointData> list) { realTime.add(list); }
    public void notifyBatchPointData(List<PointData> list) { batch.add(list); }
    public void notifyFirmwareWithNewVersion(String version) { events.add("firmware " + version); }
    /**
     * The float is appended as Java prints it, so a 50 percent callback is logged as
     * "unsynchronized 50.0".
     */
    public void unsynchronizedDataWithPercentage(float percentage) { events.add("unsynchronized " + percentage); }
    public void notifyDataSynchronizationMode(int mode) { events.add("mode " + mode); }
    public void notifyContinueToUseSuccess() { events.add("continue success"); }
    public void notifyContinueToUseFail() { events.add("continue fail"); }
    public void notifyModel(String model) { events.add("model " + model); }
    public void notifySyncComplete() { events.add("sync complete"); }
    public void notifyBoundMobile(String mobile) { events.add("bound " + mobile); }
    /**
     * Only the address is logged; rssi is dropped, so two discoveries of one pen give identical
     * strings.
     */
    public void didDiscoverWithPen(BluetoothDevice pen, int rssi) { events.add("discover " + pen.getAddress()); }
    /**
     * status and newState are not logged, so tests cannot tell disconnect causes apart from these
     * strings.
     */
    public void didDisconnect(BluetoothDevice device, int status, int newState) { events.add("disconnect " + device.getAddress()); }
    public void didConnect(BluetoothDevice device, int status, int newState) { events.add("connect " + device.getAddress()); }
    /**
     * No address is logged because only the gatt is given, so failures for different pens look the
     * same.
     */
    public void didConnectFail(BluetoothGatt gatt, int status, int newState) { events.add("connect fail"); }
}
