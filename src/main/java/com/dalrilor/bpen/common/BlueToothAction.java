/*
 * Holds the base names of the SDK's broadcast actions and makes them unique to the running
 * process. getAction adds one random four-character suffix to any base name, and the suffix is
 * chosen on first use and then reused. So every sender and receiver that goes through getAction in
 * the same process agrees on the names, while broadcasts from other processes do not match.
 */
package com.dalrilor.bpen.common;

import androidx.annotation.NonNull;

public class BlueToothAction {
    /**
     * An empty string means no suffix has been chosen yet; after the first getAction call it holds
     * the same four characters until the class is unloaded.
     */
    static String suffix = "";

    @NonNull
    public static String getAction(String action) {
        // Generated lazily once; a suffix of "a1B2" turns "SDK_ACTION_SCAN" into
        // "SDK_ACTION_SCANa1B2" for the rest of the process.
        if (suffix.equals(""))
            suffix = CommonUtils.randomAlphanumeric(4);
        return action + suffix;
    }


    // 连接设备
    public static final String _ACTION_CONNECT = "SDK_CTION_CONNECT";
    // 关闭蓝牙，断开连接
    public static final String _ACTION_DISCONNECTED = "SDK_ACTION_DISCONNECTED";
    // 绑定电话号码
    public static final String _ACTION_BINDPHONE = "SDK_ACTION_BINDPHONE";
    // 解除绑定电话号码
    public static final String _ACTION_UNBINDPHONE = "SDK_ACTION_UNBINDPHONE";
    // 更新设备
    public static final String _ACTION_UPDATEDEVICE = "SDK_ACTION_UPDATEDEVICE";
    // 扫描设备
    public static final String _ACTION_SCAN = "SDK_ACTION_SCAN";
    // 停止扫描
    public static final String _ACTION_STOP_SCAN = "SDK_ACTION_STOP_SCAN";
    /**
     * Like every constant here, this is only a base name; a sender or receiver gets the real
     * action name by passing it through getAction.
     */
    public static final String _ACTION_START_HEARTBEAT = "SDK_ACTION_START_HEARTBEAT";
    // 发送数据
    public static final String _ACTION_SEND_DATA = "SDK_ACTION_SEND_DATA";
    // 发送响应状态
    public static final String _ACTION_SEND_RESPON_STATUS = "SDK_ACTION_SEND_RESPON_STATUS";
    // 发送设备
    public static final String _ACTION_SEND_DEVICEID = "SDK_ACTION_SEND_DEVICEID";
    // 请求绑定电话号码
    public static final String _ACTION_ASK_BINDPHONE = "SDK_ACTION_ASK_BINDPHONE";
    // 扫描停止
    public static final String _ACTION_SCAN_STOP = "SDK_ACTION_SCAN_STOP";
    public static final String _ACTION_REFRESH_LOSSDATAPROCESS = "SDK_ACTION_REFRESH_LOSSDATAPROCESS";
    // 扫描并连接设备
    public static final String _ACTION_SCAN_TO_CONNECT = "SDK_ACTION_SCAN_TO_CONNECT";
    // 数据可用
    public static final String _ACTION_DATA_AVAILABLE = "SDK_ACTION_DATA_AVAILABLE";
    /**
     * Uses the _TEXT_ prefix rather than _ACTION_, but it gets the same suffix as the others when
     * passed through getAction.
     */
    public static final String _TEXT_RECIEDATA = "SDK_TEXT_RECIEDATA";
    // 接受蓝牙数据
    public static final String _ACTION_RECIEVE_DBUFF = "SDK_ACTION_RECIEVE_DBUFF";
    // 数据绘制
    public static final String _ACTION_DRAW_RECIEVE_DBUFF = "SDK_ACTION_DRAW_RECIEVE_DBUFF";
    // 连接结果
    public static final String _ACTION_RESULT_CONNECT = "SDK_ACTION_RESULT_CONNECT";
    // 断开连接结果
    public static final String _ACTION_RESULT_DISCONNECTED = "SDK_ACTION_RESULT_DISCONNECTED";
    // 绑定设备
    public static final String _ACTION_RESULT_BINDPHONE = "SDK_ACTION_RESULT_BINDPHONE";
    // 解除绑定设备
    public static final String _ACTION_RESULT_UNBINDPHONE = "SDK_ACTION_RESULT_UNBINDPHONE";
    // 更新设备结果
    public static final String _ACTION_RESULT_UPDATEDEVICE = "SDK_ACTION_RESULT_UPDATEDEVICE";
    // 扫描设备
    public static final String _ACTION_RESULT_SCANDEVICE = "SDK_ACTION_RESULT_SCANDEVICE";
    /**
     * The "MYMAC" and "NOTFOUND" names begin with the full SDK_ACTION_RESULT_SCANDEVICE string, so
     * code that tests names by prefix would also match them.
     */
    public static final String _ACTION_RESULT_SCANDEVICE_MYMAC = "SDK_ACTION_RESULT_SCANDEVICE_MYMAC";
    public static final String _ACTION_RESULT_SCANDEVICE_NOTFOUND = "SDK_ACTION_RESULT_SCANDEVICE_NOTFOUND";
    public static final String _ACTION_UPDATEPENDATA = "SDK_ACTION_UPDATEPENDATA";
    public static final String _ACTION_FIRMWARE_VERSION = "SDK_ACTION_FIRMWARE_VERSION";

    /**
     * The GATT connection names are separate strings from _ACTION_RESULT_CONNECT and
     * _ACTION_RESULT_DISCONNECTED, so each needs its own filter entry.
     */
    public static final String _ACTION_GATT_CONNECTED = "SDK_ACTION_GATT_CONNECTED";
    public static final String _ACTION_GATT_DISCONNECTED = "SDK_ACTION_GATT_DISCONNECTED";
    public static final String _DEVICE_DOES_NOT_SUPPORT_UART = "SDK_DEVICE_DOES_NOT_SUPPORT_UART";


}
