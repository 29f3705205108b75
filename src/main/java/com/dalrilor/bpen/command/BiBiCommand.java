/*
 * Static helpers that turn pen commands into broadcast Intents whose action names come from
 * BlueToothAction.getAction, so only receivers registered under the same suffixed name in this
 * process get them. Connect carries an "address" extra, and pen commands carry a "data" byte array
 * holding 0x00, then a command code, then any argument bytes. Most senders first check that the
 * default Bluetooth adapter is enabled and drop the request if it is off, but BatchDataOpen,
 * BatchDataClose and DeleteData always send. checkFirmwareVersion reads connection details from
 * static BluetoothLEService fields, queries FirmwareChecker and reports through a
 * CheckVersionCallback.
 */
package com.dalrilor.bpen.command;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalrilor.bpen.callback.CheckVersionCallback;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.CommonUtils;
import com.dalrilor.bpen.common.DeviceNameFilter;
import com.dalrilor.bpen.firmware.FirmwareChecker;
import com.dalrilor.bpen.firmware.ResponseListener;
import com.dalrilor.bpen.model.Biji;
import com.dalrilor.bpen.service.BluetoothLEService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class BiBiCommand {

    /**
     * 开始扫描蓝牙
     */

    public static boolean startScanWithQueue(Context context) {
        // With Bluetooth off this returns false and sends nothing; true only means the broadcast
        // went out, not that a scan started.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return false;
        // The action name gets the process-wide random suffix, so a receiver must build its filter
        // through getAction too.
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN));
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 是否已经连接
     */
    public static boolean isConnect(Context context) {
        List<String> deviceList = new ArrayList<>();
        // Below API 18 there is no BluetoothManager query, so the method falls through and returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) {
                int[] states = new int[1];
                states[0] = BluetoothProfile.STATE_CONNECTED;
                // Lists devices in STATE_CONNECTED for the GATT_SERVER profile; the first one
                // whose non-null name passes DeviceNameFilter counts as connected.
                List<BluetoothDevice> list = manager.getDevicesMatchingConnectionStates(BluetoothProfile.GATT_SERVER, states);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        BluetoothDevice element = list.get(i);
                        if (element.getName() != null && DeviceNameFilter.matches(element.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        // Reached when the manager or list is null, the list is empty, or no device name matches.
        return false;
    }


    /**
     * 停止扫描
     */

    public static boolean stopscan(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return false;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_STOP_SCAN));
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * 根据mac 地址连接
     */

    public static void connect(Context context, String address) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_CONNECT));
        // The receiver must read the target MAC under the "address" key.
        intent.putExtra("address", address);
        context.sendBroadcast(intent);
    }

    /**
     * 断开连接
     */

    public static void disconnect(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_DISCONNECTED));
        context.sendBroadcast(intent);
    }


    /**
     * 切换同步模式
     */

    public static void switchSynchronizationMode(Context context, int mode) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        // Frame layout is {0x00, command 13 (0x0D), mode}.
        byte data[] = new byte[3];
        data[0] = 0;
        data[1] = 13;
        // The cast keeps only the low 8 bits, so 1 is sent as 0x01 and 257 is also sent as 0x01.
        data[2] = (byte) mode;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /**
     * 通知开始打开灯
     */

    public static void notifyFlashLight(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        // A two-byte frame: command 0x10 with no argument byte.
        byte data[] = new byte[2];
        data[0] = 0;
        data[1] = 0x10;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /*
     * 笔升级进度
     * */
    public static void upgradePenFirmwareWithProgress(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        byte data[] = new byte[2];
        data[0] = 0;
        data[1] = 0x0f;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /**
     * 获取已连接的设备
     */
    public static String getConnectedDevice() {
        // Reads a static value from BluetoothLEService, so no Context is needed.
        return BluetoothLEService.getConnectedAddress();
    }


    /**
     * 获取已连接的笔
     */
    public static BluetoothDevice getConnectedPen() {
        return BluetoothLEService.getConnectedDevice();
    }


    /*发送睡眠时间

      @param:context 上下文句柄
      @param:sleepTime 时间值
      */
    public static void setsleeptime(Context context, int sleepTime) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        byte data[] = new byte[3];
        data[0] = 0;
        data[1] = 0x15;
        // Only the low byte of sleepTime survives, so 200 goes out as 0xC8 and 300 as 0x2C.
        data[2] = (byte) sleepTime;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /*询问设备更新remining databyte


      @param:context 上下文句柄

      */
    public static void askPenToUpdateReminingDataBytes(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        byte data[] = new byte[2];
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        data[0] = 0x00;
        data[1] = 0x16;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /*
     * 设置采集频率
     * */
    public static void senddecodeingrate(Context context, byte rate) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) return;
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        byte data[] = new byte[3];
        data[0] = 0x00;
        data[1] = 0x12;
        // rate is already a byte and is copied unchanged into the argument slot.
        data[2] = rate;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /**
     * 判断笔是新升级还是BL升级，0:未连接；1:普通固件升级；2：线刷包升级机制或BBB升级机制
     */

    private static int checkConnect() {
        // Result codes are 0 for no pen, 2 for a pen whose name contains "B2DFU", and 1 for any
        // other connected pen.
        BluetoothDevice device = BiBiCommand.getConnectedPen();
        if (device != null) {
            // String.valueOf turns a null name into "null", which does not contain "B2DFU", so a
            // nameless pen yields 1.
            if (String.valueOf(device.getName()).contains("B2DFU"))
                return 2;
            else
                return 1;
        }
        return 0;
    }


    /**
     * 查看固件版本
     */
    public static void checkFirmwareVersion(CheckVersionCallback callback) {
        int connectTypes = checkConnect();
        // The value sent is firmwareVersion with "1" appended, so "2.3" becomes "2.31"; a null
        // field gives "null1".
        String currentVersionValue = BluetoothLEService.firmwareVersion + "1";
        String macAddressValue = BluetoothLEService.connectedMac;
        String nameValue = BluetoothLEService.connectedName;
        // Without a pen, error code 0 is reported at once and no request is made.
        if (connectTypes == 0) {
            callback.onError(0, "没有连接设备");
            return;
        }
        if (connectTypes == 2) {
            // 升级模式下的MAC最后一字节比正常模式大1
            String macOctets[] = BluetoothLEService.connectedMac.split(":");
            // Parses the MAC without colons into bytes, subtracts 1 from byte 5, and masks with
            // 0xFF so 0x00 wraps to "ff" instead of going negative.
            String lastOctet = Integer.toHexString((CommonUtils.hexToBytes(BluetoothLEService.connectedMac.replaceAll(":", ""))[5] - 1) & 0xFF);
            // toHexString drops leading zeros, so 0x05 comes back as "5" and is padded to "05".
            if (lastOctet.length() == 1) lastOctet = '0' + lastOctet;
            // Only the rebuilt last octet is upper-cased; the first five keep connectedMac's case.
            // Example: "aa:bb:cc:dd:ee:10" becomes "aa:bb:cc:dd:ee:0F".
            macAddressValue = macOctets[0] + ":" + macOctets[1] + ":" + macOctets[2] + ":" + macOctets[3] + ":" + macOctets[4] + ":" + lastOctet.toUpperCase();
        }
        JsonObject params = new JsonObject();
        params.addProperty("curFirmwareVersion", currentVersionValue);
        params.addProperty("mac", macAddressValue);
        params.addProperty("penName", nameValue);
        try {
            FirmwareChecker.checkFirmware(params, new ResponseListener() {
                @Override
                public void onResponse(JsonObject response) {
                    // Success requires the unquoted "code" field to equal the string "200"; any
                    // other code is reported as a data error.
                    if (CommonUtils.stripQuotes(response.get("code")).equals("200")) {
                        String responseText = CommonUtils.stripQuotes(response.get("response"));
                        // The "response" field holds JSON as a string, so it is parsed a second
                        // time into an object.
                        JsonObject responseObject = new JsonParser().parse(responseText).getAsJsonObject();
                        String firmwareVersionValue = CommonUtils.stripQuotes(responseObject.get("newstFirmware"));
                        String fileURLValue = CommonUtils.stripQuotes(responseObject.get("fileurl"));
                        // Success is reported with status 1, followed by the newest version and
                        // the download URL taken from "newstFirmware" and "fileurl".
                        callback.callback(1, firmwareVersionValue, fileURLValue);
                    } else callback.onError(0, "数据异常");
                }

                @Override
                public void onFailure(JsonObject response) {
                    // Failures are reported with code 0, the same code used for the not-connected
                    // and data cases, so callers must tell them apart by message.
                    callback.onError(0, "网络异常");
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while checkFirmware itself is called land here, and they are
            // reported as a network error.
            e.printStackTrace();
            callback.onError(0, "网络异常");
        }

    }

    /**
     * 初始化蓝牙笔批量数据发送
     */

    public static void BatchDataOpen(Context context) {
        // Frame {0x00, 0x19, 0x07, 0x01}; BatchDataClose sends the same frame with a last byte of
        // 0x00.
        byte data[] = new byte[4];
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        data[0] = 0x00;
        data[1] = 0x19;
        data[2] = 0x07;
        data[3] = 0x01;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /**
     * 初始化蓝牙笔批量数据关闭
     */
    public static void BatchDataClose(Context context) {
        byte data[] = new byte[4];
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        data[0] = 0x00;
        data[1] = 0x19;
        data[2] = 0x07;
        data[3] = 0x00;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }

    /**
     * 删除笔内的笔记数据
     */
    public static void DeleteData(Context context) {
        // data[3] is never set, so Java's zero-fill sends {0x00, 0x19, 0x08, 0x00}.
        byte data[] = new byte[4];
        Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        data[0] = 0x00;
        data[1] = 0x19;
        data[2] = 0x08;
        intent.putExtra("data", data);
        context.sendBroadcast(intent);
    }


    /**
     * Unlike the rest of the class these are instance methods; width is index 0 and height index 1
     * of the array that Biji.getPage returns.
     */
    public float getPageWidth(int x) {
        return Biji.getPage(x)[0];
    }

    public float getPageHeight(int x) {
        return Biji.getPage(x)[1];
    }
}
