/*
 * Drives an over-the-air firmware update of a connected pen. otaUpdate validates its inputs,
 * registers dfuProgressListener and downloads the firmware to savepath/OtaFile.zip. On success,
 * startinitDfu derives the target address from the connected pen, and startDFU hands that address
 * and the zip to DfuServiceInitiator. scanLeDevice, mGattCallback and DeviceMatchTask form a
 * second route: they locate and connect to the target first, then start DFU when GATT reports
 * connected. The fields mac, devicename, savepath and filename are shared state that startDFU
 * reads, so they must be set before it runs.
 */
package com.dalrilor.bpen.blemanager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;
import android.content.Context;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;

import com.dalrilor.bpen.callback.OtaUpdateCallback;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.common.CommonUtils;
import com.dalrilor.bpen.common.DownLoadUtils;

import java.io.File;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.dfu.internal.scanner.BootloaderScanner;
import no.nordicsemi.android.dfu.internal.scanner.BootloaderScannerFactory;

public class OtaUpdateManager {
    Context mContext;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothGatt mBluetoothGatt;
    Handler mHandler;
    BluetoothManager mBluetoothManager;
    String TAG = "OtaUpdateManager";
    /**
     * Target address for DFU; startinitDfu sets it, and startDFU, scanLeDevice and DeviceMatchTask
     * all read it.
     */
    String mac;
    String savepath = "";
    String filename = "";
    /**
     * Passed to setDeviceName; stays empty unless a scan path sets it from the found device.
     */
    String devicename = "";
    String downloadurl ="";
    Class<? extends DfuBaseService> dfuservice;
    OtaUpdateCallback otaUpdateCallback;

    public OtaUpdateManager(Context context, Class<? extends DfuBaseService> dfuService,OtaUpdateCallback otaUpdateCallback) {
        mContext = context;
        dfuservice = dfuService;
        this.otaUpdateCallback = otaUpdateCallback;
        mHandler = new Handler();
    }

    /**
     * Classifies the connected pen: 0 when BiBiCommand reports none, 2 when its name contains
     * "B2DFU", otherwise 1.
     */
    private int checkConnect(){
        int type = 0;
        BluetoothDevice device = BiBiCommand.getConnectedPen();
           if(device != null){
               String devicename = device.getName();
               if (devicename.contains("B2DFU")) {
                   type = 2;
               }else {
                   type = 1;
               }
           }
        return type;
    }

    /**
     * Called after the download succeeds. It reports -2 if no pen is connected and -3 if the
     * address does not split into six octets. Otherwise, mac holds the address startDFU will
     * target.
     */
    private void startinitDfu(){
        int type = checkConnect();
        if(type == 0){
            otaUpdateCallback.onError(-2,"设备未连接");
            return;
        }
        mac = BiBiCommand.getConnectedDevice();   //获取已连接设备地址
        String[] octets =  mac.split(":");
        if(octets.length == 6){
            // For type 1 the upgrade command is sent first, and the DFU target becomes the same
            // address with its last octet plus one, e.g. AA:BB:CC:DD:EE:10 becomes
            // AA:BB:CC:DD:EE:11.
            if(type == 1){
                BiBiCommand.upgradePenFirmwareWithProgress(mContext);
                byte[] data = HextoByteArray(mac.replaceAll(":", ""));
                // Addition binds tighter than &, so this is (data[5] + 1) & 0xFF; a last octet of
                // FF gives 0, padded to 00, with no carry into the fifth octet.
                String hex = Integer.toHexString(data[5]+1 & 0xFF);
                if(hex.length() == 1){
                    hex = "0" +hex;
                }
                mac = octets[0] + ":"+ octets[1] + ":"+ octets[2]+ ":"+ octets[3]+ ":"+ octets[4]+ ":" +hex.toUpperCase();
            }
            startDFU(false,true,0);
        }else{
            otaUpdateCallback.onError(-3,"参数错误");
        }
    }

    /**
     * Turns pairs of hex digits into bytes, case-insensitively, e.g. "A1F0" gives {0xA1, 0xF0};
     * because l rounds down, an odd length drops the final character.
     */
    public static byte[] HextoByteArray(String hex) {
        int l = hex.length() / 2;
        byte[] result = new byte[l];
        hex = hex.toLowerCase();
        int j = 0;
        for (int i = 0; i < l; i++) {
            char c0 = hex.charAt(j++);
            char c1 = hex.charAt(j++);
            // The first digit fills the upper nibble and is ORed with the second, then narrowed to
            // a signed byte, so "A1" yields -95.
            result[i] = (byte) ((byte) (Character.digit(c0, 16) & 0xFF) << 4 | (byte) (Character.digit(c1, 16) & 0xFF));
        }
        return result;
    }

    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new OtaScanCallback(this);
    /**
     * Empty callback; it is the instance passed to stopLeScan in onDeviceFound and in
     * DeviceMatchTask.
     */
    @SuppressLint("NewApi")
    BluetoothAdapter.LeScanCallback mLescopScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(BluetoothDevice device,int rssi, byte[] scanRecord) {

        }
    };

    /**
     * Gets the adapter, starts an LE scan reporting to OtaScanCallback, and also asks
     * CompanionDeviceManager to associate with the single device whose address equals mac. A
     * missing manager or adapter is reported as -4 or -5.
     */
    @SuppressLint({"NewApi", "MissingPermission"})
    private void scanLeDevice(final boolean enable) {

        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            final String message = "Unable to initialize BluetoothManager";
            otaUpdateCallback.onError(-4,message);
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            final String message = "Unable to obtain a BluetoothAdapter";
            otaUpdateCallback.onError(-5,message);
        }

            mBluetoothAdapter.startLeScan(mLeScanCallback);
        CompanionDeviceManager deviceManager = mContext.
                getSystemService(CompanionDeviceManager.class);
        BluetoothDeviceFilter deviceFilter = new BluetoothDeviceFilter.Builder()
                .setAddress(mac)
                .build();
        AssociationRequest pairingRequest = new AssociationRequest.Builder()
                .addDeviceFilter(deviceFilter)
                .setSingleDevice(true)
                .build();

        // When association finds the device, the chooser IntentSender is not launched. Instead the
        // device is fetched by mac and connected directly, and DFU then starts from mGattCallback.
        // A failure is reported as -6.
        deviceManager.associate(pairingRequest,
                new CompanionDeviceManager.Callback() {
                    // Called when a device is found; connects to it directly.
                    @Override
                    public void onDeviceFound(IntentSender chooserLauncher) {
                        mBluetoothAdapter.stopLeScan(mLescopScanCallback);
                        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
                        devicename = device.getName();
                        mBluetoothGatt =device.connectGatt(mContext,false, mGattCallback);
                        mBluetoothGatt.connect();

                    }

                    @Override
                    public void onFailure(CharSequence error) {
                        otaUpdateCallback.onError(-6,"未找到设备");
                    }
                }, null);
    }

    /**
     * Only the connection state acts here: reaching STATE_CONNECTED starts DFU with keepBond
     * false, receipt notifications on and a receipt value of 0, while the other overrides are
     * empty or only call super.
     */
    @SuppressLint("NewApi")
    final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                startDFU(false,true,0);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int state) {
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
        }
    };

    /**
     * Builds the DFU request for mac and starts it in dfuservice. The zip path is savepath + "/" +
     * filename, so a savedir of /data/ota gives /data/ota/OtaFile.zip, and otaUpdate must have set
     * both fields first.
     */
    private void startDFU(final boolean keepBond, final boolean receiptEnabled, final int receiptValue) {
        final DfuServiceInitiator initiator = new DfuServiceInitiator(mac).setDeviceName(devicename)
                .setKeepBond(keepBond).setPacketsReceiptNotificationsEnabled(receiptEnabled).setPacketsReceiptNotificationsValue(receiptValue);
        // On Android 8.0 and later the service is told not to run in the foreground and to post no
        // notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initiator.setForeground(false);
            initiator.setDisableNotification(true);
        }
        final BootloaderScanner scanner = BootloaderScannerFactory.getScanner();
        scanner.searchFor(mac);

        initiator.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        initiator.setZip(this.savepath  + "/" + this.filename);
        initiator.start(mContext, this.dfuservice);
    }

    /**
     * Checks run in this order and stop at the first failure: storage permission (-9), then an
     * empty download URL (-7), then an empty or missing save directory (-8). The file name is
     * fixed as OtaFile.zip.
     */
    public void otaUpdate(String downloadpath,String savedir){
        savepath = savedir;
        filename = "OtaFile.zip";
        downloadurl = downloadpath;
        if(!CommonUtils.hasStoragePermission(mContext)){
            otaUpdateCallback.onError(-9,"文件读写权限异常");
            return;
        }
        if(downloadurl.equals("")){
            otaUpdateCallback.onError(-7,"固件下载连接为空");
            return;
        }
        if(savepath.equals("") || !new File(savepath).exists()){
            File dir = new File(savepath);
            if(!dir.exists()){
                otaUpdateCallback.onError(-8,"缓存目录不存在");
                return;
            }else {
                otaUpdateCallback.onError(-7,"固件下载连接为空");
                return;
            }
        }

        // Registered before downloading so that DFU events started later reach otaUpdateCallback;
        // it is unregistered on download failure and on DFU completion, abort or error.
        DfuServiceListenerHelper.registerProgressListener(mContext, dfuProgressListener);
        DownLoadUtils.get().download(downloadurl, savedir, filename, true, new DownLoadUtils.DownloadListener() {
            @Override
            public void onSuccess() {
                // The download is reported before startinitDfu, which can still fail with -2 or
                // -3.
                otaUpdateCallback.downloadSucesscallback();
                startinitDfu();
            }
            @Override
            public void onProgress(int progress) {
                otaUpdateCallback.downloadProgresscallback(progress);
            }

            @Override
            public void onFailure() {
                otaUpdateCallback.onError(-1,"固件下载出错");
                DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
            }

        });

    }

    /**
     * Forwards DFU service events to otaUpdateCallback. Entering DFU mode is ignored, and an abort
     * only unregisters the listener without telling the caller. Completion and errors notify the
     * caller and then unregister, so only a new otaUpdate call listens again.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListener() {
        @Override

        public void onDeviceConnecting(final String deviceAddress) {
            otaUpdateCallback.onDeviceConnecting(deviceAddress);
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            otaUpdateCallback.onDeviceConnected(deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            otaUpdateCallback.onDfuProcessStarting(deviceAddress);
        }
        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            otaUpdateCallback.onDfuProcessStarted(deviceAddress);
        }
        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {

            otaUpdateCallback.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart,partsTotal);
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
            otaUpdateCallback.onFirmwareValidating(deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            otaUpdateCallback.onDeviceDisconnecting(deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            otaUpdateCallback.onDeviceDisconnected(deviceAddress);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            otaUpdateCallback.onDfuCompleted(deviceAddress);
            DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // The library's error code goes out unchanged beside this class's own negative codes,
            // and errorType is dropped.
            otaUpdateCallback.onError(error,message);
            DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener);
        }
    };

}
