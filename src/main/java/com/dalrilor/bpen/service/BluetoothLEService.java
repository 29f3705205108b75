/*
 * Runs a bound Android service that owns a single BLE GATT connection to a pen and bridges it to
 * the app through broadcast intents and a BlueDelegate. Commands arrive as broadcasts in
 * commandReceiver, which dispatches them to scanning, connecting, disconnecting, the heartbeat and
 * data sending. After a connection comes up, service discovery leads to enableNotification, and
 * the resulting descriptor write triggers the first ack. Each notified value is decoded with the
 * sender's address and queued in ByteQueue. ProcessingThread takes each value from the queue and
 * routes it by its first byte; replies are encoded per address and written by writeRx.
 */
package com.dalrilor.bpen.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.binder.BiBiBinder;
import com.dalrilor.bpen.blemanager.BatchPointProcessor;
import com.dalrilor.bpen.blemanager.PacketAssembler;
import com.dalrilor.bpen.blemanager.RealTimePointProcessor;
import com.dalrilor.bpen.blemanager.ScanHelper;
import com.dalrilor.bpen.callback.DataCallback;
import com.dalrilor.bpen.callback.PenLeScanCallback;
import com.dalrilor.bpen.callback.PenScanCallback;
import com.dalrilor.bpen.common.AckBuilder;
import com.dalrilor.bpen.common.BlueToothAction;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.HexLogger;
import com.dalrilor.bpen.decode.PaperPointDecoder;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.decode.RealtimePointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The GATT handle and the connection info are static, so getConnectedAddress and
 * getConnectedDevice work without a service instance. Only one handle is tracked at a time,
 * because connect closes any previous handle before opening a new one.
 */
@SuppressLint("NewApi")
public class BluetoothLEService extends Service {
    private final static String TAG = BluetoothLEService.class.getSimpleName();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Set by connect and cleared by close. The write paths copy it into a local before checking
     * it.
     */
    private static BluetoothGatt bluetoothGatt;
    /**
     * Address of the last connectGatt call. connect reuses the existing handle only when asked for
     * this same address, and close clears it so that the next connect opens a fresh handle.
     */
    private String lastAddress;
    private int connectionState;
    /**
     * -1 means no sequence has been seen yet. Otherwise it holds the byte-5 sequence of the last
     * TX characteristic read, in the range 0..255.
     */
    private int lastSequence = -1;
    /**
     * Both arrays are 256 bytes and are allocated in initialize. broadcastUpdate overwrites only
     * as many bytes as the value has, so the tail of receiveBuffer keeps bytes from earlier reads
     * when broadcastData copies all 256.
     */
    public byte[] receiveBuffer;
    public byte[] receiveData;
    Handler handler;
    BlueDelegate delegate;

    /**
     * Hands decoded notification packets from the GATT callback to ProcessingThread in arrival
     * order.
     */
    ByteQueue byteQueue = new ByteQueue();
    /**
     * Counters for real-time point packets, written only by ProcessingThread; -1 in either
     * timestamp field means no such packet has arrived yet. The disconnect path does not reset
     * them.
     */
    long totalGap = 0;
    long maxGap = 0;
    long lastTimestamp = -1;
    long firstTimestamp = -1;
    long pointCount = 0;
    /**
     * Filled from the device when the link comes up and cleared on a disconnect whose status is
     * not congestion. firmwareVersion is emptied on each state change and set by a type 5 status
     * packet.
     */
    public static String connectedMac = "";
    public static String connectedName = "";
    public static String firmwareVersion = "";
    public static  boolean connectFlag = false;
    // how long a scan to connect looks for its address
    static final long SCAN_TO_CONNECT_MILLIS = 10000;
    // Writes data produced by the packet processors to the pen
    DataCallback dataCallback = new DataCallback() {
        @Override
        public void onData(Object msg) {
            // The processors pass byte arrays; the cast fails for any other type. Output goes
            // through sendBytes, which serialises calls on this service's monitor.
            sendBytes((byte[]) msg);
        }
    };
    // Handles packets whose first byte is 1
    PacketAssembler packetAssembler;
    // Handle real-time sync
    RealTimePointProcessor realTimeProcessor;
    /**
     * Handles packets whose first byte is 2. All three processors stay null until setblueDelegate
     * creates them.
     */
    BatchPointProcessor batchProcessor;

    /**
     * These are built during field initialisation, while delegate is still null. For that reason
     * setblueDelegate and startScan hand them the delegate again later.
     */
    PenLeScanCallback leScanCallback = new PenLeScanCallback(this, delegate);
    PenScanCallback scanCallback = new PenScanCallback(this, delegate);
    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the service. It times scanToConnect.
     */
    Handler manScanHandler = new Handler();

    /**
     * Stops the LE scan and broadcasts scan stop without an address extra.
     */
    Runnable autoFindAndConnect = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(leScanCallback);
            Intent intent = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_STOP));
            BluetoothLEService.this.sendBroadcast(intent);
        }
    };

    /**
     * Runs SCAN_TO_CONNECT_MILLIS after scanToConnect starts. It stops the LE scan, then
     * broadcasts scan stop if leScanCallback saw the target, or not-found if it did not; both
     * intents carry the target address.
     */
    Runnable manScanTaskRunnable = new Runnable() {
        @Override
        public void run() {
            bluetoothAdapter.stopLeScan(leScanCallback);
            if(leScanCallback.isFound()){
                Intent intent2 = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_STOP));
                intent2.putExtra("address",leScanCallback.getTargetAddress());
                BluetoothLEService.this.sendBroadcast(intent2);
            }else{
                Intent intent2 = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_RESULT_SCANDEVICE_NOTFOUND));
                intent2.putExtra("address",leScanCallback.getTargetAddress());
                BluetoothLEService.this.sendBroadcast(intent2);
            }

        }
    };

    /**
     * Each action is compared against the string from BlueToothAction.getAction, so senders must
     * build actions the same way. Connect and scan-to-connect read the "address" extra, and
     * send-data reads the "data" extra.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_CONNECT))) {
                final String address = intent.getStringExtra("address");
                BluetoothLEService.this.connect(address);
            } else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN))) {
                BluetoothLEService.this.startScan();
            }  else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_TO_CONNECT))) {
                String address = intent.getStringExtra("address");
                BluetoothLEService.this.scanToConnect(address);
            } else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_STOP_SCAN))) {
                BluetoothLEService.this.stopScan();
            } else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                // Unnamed devices are skipped. Only names containing "B2-" are reported, with the
                // device address as the extra.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.getName() != null) {
                    if (device.getName().contains("B2-")) {
                        Intent intent2 = new Intent(BlueToothAction.getAction(BlueToothAction._ACTION_RESULT_SCANDEVICE));
                        intent2.putExtra("address", device.getAddress());
                        context.sendBroadcast(intent2);
                    }
                }
            } else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_DISCONNECTED))) {
                BluetoothLEService.this.disconnect();
            } else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_START_HEARTBEAT))) {
                BluetoothLEService.this.startHeartbeat();
            } else if (action.equals(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA))) {
                BluetoothLEService.this.sendData(intent);
            } else if (!action.equals(BlueToothAction.getAction(BlueToothAction._TEXT_RECIEDATA)) && action.equals(BlueToothAction.getAction(BlueToothAction._DEVICE_DOES_NOT_SUPPORT_UART))) {
                BluetoothLEService.this.disconnect();
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt connectedGatt, int status, int newState) {
            super.onConnectionStateChange(connectedGatt, status, newState);
            // On connect, the static info is refreshed and the connected broadcast goes out before
            // discovery starts. Notification setup then continues in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connectedMac = connectedGatt.getDevice().getAddress();
                connectedName = connectedGatt.getDevice().getName();
                firmwareVersion = "";
                String intentAction = BlueToothAction.getAction(BlueToothAction._ACTION_GATT_CONNECTED);
                connectionState = BluetoothProfile.STATE_CONNECTED;
                BluetoothLEService.this.broadcastAction(intentAction);
                connectedGatt.discoverServices();
                BluetoothLEService.this.delegate.didConnect(connectedGatt.getDevice(), status, newState);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectFlag = false;
                firmwareVersion = "";
                // A disconnect with the congested status reconnects instead of tearing down.
                // lastAddress and the handle are still set, so connect reuses the handle through
                // gatt.connect(), and nothing is broadcast or reset.
                if (BluetoothGatt.GATT_CONNECTION_CONGESTED == status) {
                    BluetoothLEService.this.connect(connectedMac);
                } else {
                    // close nulls the handle and lastAddress, so a later connect opens a fresh
                    // GATT. The three decoders are reset so that a new session starts empty.
                    BluetoothLEService.this.close();
                    connectedMac = "";
                    connectedName = "";
                    String intentAction = BlueToothAction.getAction(BlueToothAction._ACTION_GATT_DISCONNECTED);
                    connectionState = BluetoothProfile.STATE_DISCONNECTED;
                    BluetoothLEService.this.broadcastAction(intentAction);

                    RealtimePointDecoder.reset();
                    PaperPointDecoder.reset();
                    PointDecoder.reset();

                    BluetoothLEService.this.delegate.didDisconnect(connectedGatt.getDevice(), status, newState);
                }

            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // The CCCD write from enableNotification is the last setup step, so the first ack goes
            // out once notifications are on. Any descriptor write triggers it, whatever its
            // status.
            BluetoothLEService.this.sendAck();
        }

        public void onServicesDiscovered(BluetoothGatt connectedGatt, int status) {
            // On failure only the delegate is told, with STATE_DISCONNECTED. No broadcast is sent
            // and the handle stays open.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothLEService.this.broadcastAction("ACTION_GATT_SERVICES_DISCOVERED");
                BluetoothLEService.this.enableNotification(connectedGatt);
            } else {
                BluetoothLEService.this.delegate.didDisconnect(connectedGatt.getDevice(), status, BluetoothProfile.STATE_DISCONNECTED);
            }
        }

        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only successful reads are forwarded, and broadcastUpdate ignores every
            // characteristic except TX_CHAR_UUID.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothLEService.this.broadcastUpdate("ACTION_DATA_AVAILABLE", characteristic);
            }

        }

        // Notifications take this path, not broadcastUpdate. The raw value is decoded with the
        // sender's address and queued for ProcessingThread. ByteQueue.put throws on an empty
        // array, so an empty decode result would throw here in the callback.
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            byte[] packet = ByteUtils.decode(gatt.getDevice().getAddress(), value);
            byteQueue.put(packet);
        }
    };

    /**
     * Built with this service and returned from onBind to every client.
     */
    private final IBinder binder = new BiBiBinder(this);
    private ProcessingThread processingThread;

    public BluetoothLEService() {
        super();

        lastAddress = null;
        // The heartbeat is scheduled on the looper of the thread that constructs the service.
        handler = new Handler();
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so other apps cannot send it
     * commands; system broadcasts such as ACTION_FOUND still arrive. Older versions register
     * without the flag.
     */
    private void registerCommandReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_CONNECT));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_STOP_SCAN));
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_START_HEARTBEAT));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_SEND_DATA));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_DISCONNECTED));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._TEXT_RECIEDATA));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._DEVICE_DOES_NOT_SUPPORT_UART));
        filter.addAction(BlueToothAction.getAction(BlueToothAction._ACTION_SCAN_TO_CONNECT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(this.commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(this.commandReceiver, filter);
        }
    }

    /**
     * getRemoteDevice builds a device object for any well-formed address without scanning, and it
     * throws IllegalArgumentException on a malformed one. Any running scan is stopped and the
     * target is set, then the scan runs until manScanTaskRunnable fires 10 seconds later. This
     * method does not connect by itself.
     */
    private void scanToConnect(String address){
        BluetoothDevice device = BluetoothLEService.this.bluetoothAdapter.getRemoteDevice(address);
        if (device != null ){
            stopScan();
            leScanCallback.setTargetAddress(address);
            bluetoothAdapter.startLeScan(new UUID[]{Constants.RX_SERVICE_UUID, Constants.RX_SERVICE_UUID1,
                    Constants.RX_SERVICE_UUID2,Constants.RX_DFU_UUID}, leScanCallback);
            bluetoothAdapter.startLeScan(leScanCallback);
            manScanHandler.postDelayed(manScanTaskRunnable, SCAN_TO_CONNECT_MILLIS);
        }
    }
    /**
     * Empty target addresses mean no particular device is sought. The delegate is set again
     * because both callbacks were built while it was null.
     */
    private void startScan() {
        leScanCallback.setDelegate(delegate);
        leScanCallback.setTargetAddress("");
        scanCallback.setTargetAddress("");
        scanCallback.setDelegate(delegate);
        ScanHelper.startScan( bluetoothAdapter, leScanCallback, scanCallback);
    }

    /**
     * Does nothing when initialize found no adapter.
     */
    private void stopScan() {
        if (this.bluetoothAdapter != null) {
            ScanHelper.stopScan2(bluetoothAdapter, leScanCallback, scanCallback);
        }
    }

    private void broadcastAction(String action) {
        Intent intent = new Intent(action);
        this.sendBroadcast(intent);
    }

    /**
     * Unlike sendBytes, this method does not synchronise, and it logs both the plain and the
     * encoded bytes. The data is encoded with the connected device's address before writeRx. When
     * there is no handle or device, the data is dropped without notice.
     */
    private void sendPacket(byte[] data) {
        BluetoothGatt bluetoothGatt = BluetoothLEService.bluetoothGatt; // close() may null the field meanwhile
        if (bluetoothGatt != null && bluetoothGatt.getDevice() != null) {
                HexLogger.printHexString(data, " senddata11 ");
                data = ByteUtils.encode(bluetoothGatt.getDevice().getAddress(), data);
                HexLogger.printHexString(data, " senddata ");
                this.writeRx(data);
            }
    }

    /**
     * Returns an empty string, not null, when there is no handle. The handle is set as soon as
     * connectGatt is called, so a non-empty result does not prove that the link is up.
     */
    public static String getConnectedAddress(){
        String connectAddress = "";
        if(bluetoothGatt != null && bluetoothGatt.getDevice() != null){
            connectAddress = bluetoothGatt.getDevice().getAddress();
        }
        return connectAddress;
    }
    public static BluetoothDevice getConnectedDevice(){
        BluetoothDevice connectedDevice = null;
        if(bluetoothGatt != null && bluetoothGatt.getDevice() != null){
            connectedDevice = bluetoothGatt.getDevice();
        }
        return connectedDevice;
    }
    private void broadcastData(String action) {
        // The copy is always 256 bytes, so both arrays must have been allocated by initialize.
        System.arraycopy(this.receiveBuffer, 0, this.receiveData, 0, 256);
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putByteArray("Receive_Buffer", this.receiveData);
        intent.putExtra("Receive_Data", bundle);
        this.sendBroadcast(intent);
    }

    /**
     * Copies values of the TX characteristic only, up to receiveBuffer.length bytes, and
     * broadcasts them. The seconds and milliseconds of arrival go to stdout for timing.
     */
    private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
        System.out.println("broadcastUpdate:" + characteristic.toString());
        if (Constants.TX_CHAR_UUID.equals(characteristic.getUuid())) {
            Calendar c = Calendar.getInstance();
            int ms = c.get(Calendar.MILLISECOND);
            int s = c.get(Calendar.SECOND);
            System.out.println("receive: timestamp: " + s + " " + ms);
            byte[] data = characteristic.getValue();
            int copyLength = Math.min(data.length, this.receiveBuffer.length);
            for (int i = 0; i < copyLength; i++) {
                this.receiveBuffer[i] = data[i];
            }

            broadcastData(action);

            // The sequence number is stored in byte 5
            if (data.length > 5) {
                // Examples: with a last value of 255 and a received 0, the expected value is (255
                // + 1) % 256 = 0, which matches. With a last value of 3 and a received 7, the
                // expected value is 4 and it is replaced by 7. Either way lastSequence ends equal
                // to the received byte, and a gap is not reported.
                int receiveSequence = data[5] & 0xff;
                if (lastSequence < 0)
                    lastSequence = data[5] & 0xff;
                else {
                    lastSequence = (lastSequence + 1) % 256;
                    if (lastSequence != receiveSequence)
                        lastSequence = receiveSequence;

                }
            }
        }

    }

    private void log(String message) {
    }

    /**
     * The path used by the processors' dataCallback. Synchronising on the service means calls
     * through this method encode and write one at a time.
     */
    private void sendBytes(byte[] data) {
        synchronized (this) {
            BluetoothGatt bluetoothGatt = BluetoothLEService.bluetoothGatt; // close() may null the field meanwhile
            if (bluetoothGatt != null && bluetoothGatt.getDevice() != null) {
                HexLogger.printHexString(data, "0 senddata11 ");
                data = ByteUtils.encode(bluetoothGatt.getDevice().getAddress(), data);
                this.writeRx(data);
            }
        }
    }

    /**
     * Walks every service and characteristic of the static handle and builds one message per
     * readable, writable, notify or indicate flag. It reads the static field rather than a passed
     * gatt, so it throws if that handle is null.
     */
    private  void logCharacteristics(){
        for (BluetoothGattService btGattService : bluetoothGatt.getServices()) {
            for (BluetoothGattCharacteristic btGattChar : btGattService.getCharacteristics()) {
                int charaProp = btGattChar.getProperties();
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                    UUID read_chara = btGattChar.getUuid();
                    UUID read_service = btGattService.getUuid();
                    String message11 = (new StringBuilder()).append("printHexString Disconnected 11read_chara=").append(read_chara).append("----read_service=").append(read_service).toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                    UUID write_chara = btGattChar.getUuid();
                    UUID write_service = btGattService.getUuid();
                    String message22 = (new StringBuilder()).append("printHexString Disconnected 22write_chara=").append(write_chara).append("----write_service=").append(write_service).toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                    UUID write_chara = btGattChar.getUuid();
                    UUID write_service = btGattService.getUuid();
                    String message33 = (new StringBuilder()).append("printHexString Disconnected 33write_chara=").append(write_chara).append("----write_service=").append(write_service).toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    UUID notify_chara = btGattChar.getUuid();
                    UUID notify_service = btGattService.getUuid();
                    String message44 = (new StringBuilder()).append("printHexString Disconnected 44notify_chara=").append(notify_chara).append("----notify_service=").append(notify_service).toString();
                }
                if ((charaProp & BluetoothGattCharacteristic.PROPERTY_INDICATE) > 0) {
                    UUID indicate_chara = btGattChar.getUuid();
                    UUID indicate_service = btGattService.getUuid();
                    String message55 = (new StringBuilder()).append("printHexString Disconnected 55indicate_chara=").append(indicate_chara).append("----indicate_service=").append(indicate_service).toString();
                }
            }
        }
    }
    /**
     * The processors are created only here, each with dataCallback so that their replies go
     * through sendBytes; packets of types 1 and 2 or real-time points need them. Calling this
     * again replaces the processors with fresh instances.
     */
    public void setblueDelegate(BlueDelegate delegate) {
        this.delegate = delegate;
        this.leScanCallback.setDelegate(delegate);
        this.scanCallback.setDelegate(delegate);
        this.packetAssembler = new PacketAssembler(this,this.dataCallback, delegate);
        this.realTimeProcessor = new RealTimePointProcessor(this,this.dataCallback,delegate);
        this.batchProcessor = new BatchPointProcessor(this,this.dataCallback,delegate);
    }

    /**
     * Builds the ack with AckBuilder, passing this service, and writes it through the
     * unsynchronised sendPacket.
     */
    public void sendAck() {
        byte[] ack = AckBuilder.buildAck(this);
        this.sendPacket(ack);
    }

    /**
     * disconnect only requests the teardown. The interrupt wakes take, which re-asserts the flag
     * and returns null, so the processing loop exits on its next check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.commandReceiver);
        this.disconnect();
        processingThread.interrupt();
    }

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Closes the handle outright, with no disconnect request and no broadcast. The superclass
     * result is false, so onRebind is not requested.
     */
    public boolean onUnbind(Intent intent) {
        this.close();
        return super.onUnbind(intent);
    }

    public void onCreate() {
        super.onCreate();
        this.initialize();
    }

    /**
     * Also clears the static handle, and starts ProcessingThread before Bluetooth is checked, so
     * the thread runs even when this method returns false. It returns false when there is no
     * Bluetooth manager or adapter, and then connect returns false and the scan helpers do
     * nothing.
     */
    public boolean initialize() {
        this.registerCommandReceiver();
        this.bluetoothManager = null;
        this.bluetoothAdapter = null;
        this.lastAddress = null;
        this.bluetoothGatt = null;
        this.receiveBuffer = new byte[256];
        this.receiveData = new byte[256];
        (processingThread = new ProcessingThread(this, this.byteQueue)).start();
        if (this.bluetoothManager == null) {
            this.bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            if (this.bluetoothManager == null) {
                return false;
            }
        }

        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        return this.bluetoothAdapter != null;
    }

    /**
     * Same address with an existing handle reuses it through gatt.connect(). Otherwise any old
     * handle is closed and connectGatt opens a new one with autoConnect false. A true result only
     * means the attempt started; the outcome arrives in onConnectionStateChange.
     */
    public boolean connect(String address) {
        if (bluetoothAdapter != null && address != null) {
            if (lastAddress != null && address.equals(lastAddress) && BluetoothLEService.bluetoothGatt != null) {
                if (BluetoothLEService.bluetoothGatt.connect()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (BluetoothLEService.bluetoothGatt != null) {
                    BluetoothLEService.bluetoothGatt.close();
                }

                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                if (device == null) {
                    return false;
                } else {
                    // From API 23 the LE transport is forced, which matters for dual-mode devices.
                    // Older versions let the stack choose.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        bluetoothGatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                    } else {
                        bluetoothGatt = device.connectGatt(this, false, gattCallback);
                    }
                    lastAddress = address;
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Stops scans and the heartbeat even when nothing is connected. Closing and broadcasting
     * happen later, in onConnectionStateChange, once the stack reports the disconnect.
     */
    public void disconnect() {
        stopScan();
        if(handler != null){
            handler.removeCallbacks(heartbeatRunnable);
        }
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            return;
        }
        bluetoothGatt.disconnect();
    }

    /**
     * Any custom send cancels the heartbeat, and it is not restarted here; another start-heartbeat
     * broadcast is needed.
     */
    public void sendData(Intent intent) {
        byte[] data = intent.getByteArrayExtra("data");
        if(handler != null){
            handler.removeCallbacks(heartbeatRunnable);
        }
        sendPacket(data);
    }
    /**
     * Sends the two bytes 0 and 8, then posts itself again 2000 ms later until disconnect or
     * sendData removes it. If startHeartbeat runs twice, two chains run, and one removeCallbacks
     * call clears both.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            byte[] data = new byte[2];
            data[0] = 0;
            data[1] = 8;
            BluetoothLEService.this.sendPacket(data);
            handler.postDelayed(this, 2000);
        }
    };

    public void startHeartbeat() {
        handler.postDelayed(heartbeatRunnable, 2000);
    }

    /**
     * Frees the handle without a disconnect request or a broadcast. After this, connect cannot
     * reuse the handle and every write is dropped until a new connection is made.
     */
    public void close() {
        if (bluetoothGatt == null) {
            return;
        }
        lastAddress = null;
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

    /**
     * Requests high connection priority and picks the service and TX characteristic by device
     * name: names containing "ZBP1-" or "UBT" use alternate UUIDs, and others use the defaults.
     * Notifications need both steps, the local setCharacteristicNotification call and the
     * ENABLE_NOTIFICATION_VALUE write to the CCCD, which tells the device to send. That write's
     * completion triggers sendAck.
     */
    public void enableNotification(BluetoothGatt gatt) {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flag = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            System.out.println("High Conn2:" + flag);
        }
        // String.valueOf turns a null name into "null", so the contains tests cannot throw.
        String deviceName = String.valueOf(gatt.getDevice().getName());
        UUID service = Constants.RX_SERVICE_UUID;
        UUID characteristic = Constants.TX_CHAR_UUID;
        if (deviceName.contains("ZBP1-")) {
            service = Constants.RX_SERVICE_UUID1;
            characteristic = Constants.TX_CHAR_UUID1;
        } else if (deviceName.contains("UBT") ) {
            service = Constants.RX_SERVICE_UUID2;
            characteristic = Constants.TX_CHAR_UUID2;
        }
        BluetoothGattService gattService = gatt.getService(service);
        this.logCharacteristics();
        // When the service is missing, the address is saved and the link is dropped.
        // reconnectRunnable runs one second later to close and connect again.
        if (gattService == null) {
            this.log("Rx service not found!");
            pendingAddress = gatt.getDevice().getAddress();
            this.disconnect();
            reconnectHandler.postDelayed(reconnectRunnable, 1000);
        } else {
            BluetoothGattCharacteristic TxChar = gattService.getCharacteristic(characteristic);
            if (TxChar == null) {
                this.log("Tx charateristic not found!");
            } else {
                gatt.setCharacteristicNotification(TxChar, true);
                BluetoothGattDescriptor descriptor = TxChar.getDescriptor(Constants.CCCD);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }
    }

    /**
     * Written only by enableNotification, just before it posts the delayed reconnect.
     */
    String pendingAddress = "";
    Handler reconnectHandler = new Handler();
    /**
     * close runs first so that connect finds no lastAddress and no handle, and therefore opens a
     * fresh GATT instead of reusing the old one.
     */
    Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            close();
            connect(pendingAddress);
        }
    };


    /**
     * Picks the RX service and characteristic by device name, using the same rules as
     * enableNotification. When either is missing, it broadcasts _DEVICE_DOES_NOT_SUPPORT_UART,
     * which makes commandReceiver disconnect. The write uses the characteristic's default write
     * type.
     */
    public void writeRx(byte[] data) {
        BluetoothGatt bluetoothGatt = BluetoothLEService.bluetoothGatt; // close() may null the field meanwhile
        if (bluetoothGatt == null) {
            return;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // High connection priority is requested again before every write.
                boolean flag = bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                System.out.println("High Conn3:" + flag);
            }
            if (bluetoothGatt == null) {
                return;
            }
            String deviceName = String.valueOf(bluetoothGatt.getDevice().getName());
            UUID service = Constants.RX_SERVICE_UUID;
            UUID characteristic = Constants.RX_CHAR_UUID;
            if (deviceName.contains("ZBP1-")) {
                service = Constants.RX_SERVICE_UUID1;
                characteristic = Constants.RX_CHAR_UUID1;
            } else if (deviceName.contains("UBT")) {
                service = Constants.RX_SERVICE_UUID2;
                characteristic = Constants.RX_CHAR_UUID2;
            }
            BluetoothGattService gattService = bluetoothGatt.getService(service);
            log("mBluetoothGatt null" + bluetoothGatt);
            if (gattService == null) {
                this.log("Rx service not found!");
                this.broadcastAction(BlueToothAction.getAction(BlueToothAction._DEVICE_DOES_NOT_SUPPORT_UART));
            } else {
                BluetoothGattCharacteristic RxChar = gattService.getCharacteristic(characteristic);
                if (RxChar == null) {
                    this.log("Rx charateristic not found!");
                    this.broadcastAction(BlueToothAction.getAction(BlueToothAction._DEVICE_DOES_NOT_SUPPORT_UART));
                } else {
                    RxChar.setValue(data);
                     bluetoothGatt.writeCharacteristic(RxChar);
                }
            }
        }
    }

    /**
     * Blocking hand-off between the GATT callback and ProcessingThread, in first-in, first-out
     * order. put rejects empty arrays with IllegalArgumentException, so an empty result seen by
     * the consumer can only be null from take.
     */
    public class ByteQueue {
        private ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<>();

        public synchronized void put(byte[] data) {
            if (data.length > 0) {
                this.queue.offer(data);
                this.notify();
            } else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * Waits at most once. If it wakes or is interrupted while the queue is still empty, it
         * returns null and the caller loops.
         */
        public synchronized byte[] take() {
            if (this.queue.isEmpty()) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    // The interrupt is re-asserted so that the isInterrupted check in
                    // ProcessingThread.run sees it and stops the loop.
                    Thread.currentThread().interrupt();
                }
            }

            return this.queue.poll();
        }
    }

    /**
     * Single consumer that routes each packet by byte 0: 0 for status and real-time points, 1 to
     * packetAssembler, 2 to batchProcessor, and anything else is dropped. Delegate callbacks
     * therefore run on this thread, not the main thread.
     */
    public class ProcessingThread extends Thread {
        final BluetoothLEService service;
        private BluetoothLEService.ByteQueue byteQueue;

        public ProcessingThread(Context context, BluetoothLEService.ByteQueue byteQueue) {
            super();
            service = BluetoothLEService.this;
            this.byteQueue = byteQueue;
        }

        public void run() {
            while (!isInterrupted()) {
                byte[] data = this.byteQueue.take();
                if (data == null || data.length == 0) {
                    continue;
                }

                // Packets of type 0 need at least the two header bytes. A second byte of 1 marks
                // real-time points, and every other value is a status message.
                if (data[0] == 0) {
                    if (data.length < 2) {
                        continue;
                    }
                    if (data[1] == 1) {
                        try {
                            // The last byte is read as the packet's counter, and data.length / 5
                            // as its point count. Example: the previous counter is 10 and a
                            // 10-byte packet (count 2) has counter 14. Since 14 - 10 = 4 is not 2,
                            // totalGap grows by 14 - 2 - 10 = 2, and maxGap becomes 2 if it was
                            // smaller. A counter at or below the previous one adds nothing.
                            long point_time = ByteUtils.byteToLong(data[data.length - 1]);
                            long count = data.length / 5;
                            if (service.lastTimestamp == -1) {
                                service.lastTimestamp = point_time;
                            } else if (service.lastTimestamp < point_time && point_time - service.lastTimestamp != count) {
                                service.totalGap += point_time - count - service.lastTimestamp;
                                if (service.maxGap < point_time - count - service.lastTimestamp) {
                                    service.maxGap = point_time - count - service.lastTimestamp;
                                }
                            }

                            service.pointCount += count;
                            // pointCount wraps modulo 255; for example, 250 + 10 gives 5.
                            service.pointCount %= 255;
                            String resultCount;
                            if (service.firstTimestamp == -1) {
                                service.firstTimestamp = point_time;
                            }
                            // lastTimestamp here is still the previous counter. When first is
                            // below it, the span is their difference; otherwise it is 255 - first
                            // + last, for example first 250 and last 4 gives 9. On the very first
                            // packet both equal the counter, so the result is 255.
                            if (service.firstTimestamp < service.lastTimestamp) {
                                resultCount = service.lastTimestamp - service.firstTimestamp + "";
                            } else {
                                resultCount = 255 - service.firstTimestamp + service.lastTimestamp + "";
                            }

                            HexLogger.printHexString(data, " ;; recies_point=" + service.pointCount + "  pointl=" + resultCount);
                            if (service.lastTimestamp == -1) {
                                service.pointCount = Long.parseLong(resultCount);
                            }
                            service.lastTimestamp = point_time;
                            // The processor runs only after the statistics are updated. An
                            // exception from either is printed, and the loop moves on to the next
                            // packet.
                            realTimeProcessor.processRealTime(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HexLogger.printHexString(data);
                        // The switch uses the second byte. Types 0, 2 and any value without a case
                        // are only logged; type 1 never reaches this point.
                        byte msgType = data[1];
                        switch (msgType) {
                            case 0:
                            case 1:
                            case 2:
                            default:
                                break;
                            case 3:
                                // Type 3 reads the byte at offset 2 only when it is present, and
                                // passes it to the delegate as the battery value.
                                if (data.length > 2) {
                                    int battery = ByteUtils.byteToInt(data[2]);
                                    service.delegate.notifyBattery(battery);
                                }
                                break;
                            case 4:
                                AckBuilder.reply(service, "");
                                break;
                            case 5:
                                // The text after the two header bytes is stored in the static
                                // firmwareVersion and reported, together with the fixed model
                                // "B2".
                                String version = ByteUtils.bytesToString(data, 2, data.length - 2);
                                firmwareVersion = version;
                                service.delegate.notifyFirmwareWithNewVersion(version);
                                service.delegate.notifyModel("B2");
                                break;
                            case 6:
                                // bytesToInt receives the whole packet, header bytes included.
                                int percentage = ByteUtils.bytesToInt(data);
                                service.delegate.unsynchronizedDataWithPercentage(percentage);
                                break;
                            case 7:
                                if (data.length <= 2) {
                                    break;
                                }
                                // Sub-codes 1 and 3 send a confirmation back to the pen before
                                // reporting success. Sub-codes 2 and 4 only report failure, and
                                // other values do nothing.
                                switch (data[2]) {
                                    case 1:
                                    case 3:
                                        AckBuilder.confirmContinue(service);
                                        service.delegate.notifyContinueToUseSuccess();
                                        break;
                                    case 2:
                                    case 4:
                                        service.delegate.notifyContinueToUseFail();
                                }
                                break;
                            case 9:
                                // The text after the header is reported after disconnect is
                                // requested. The link closes later, in the GATT callback.
                                String mobile = ByteUtils.bytesToString(data, 2, data.length - 2);
                                service.disconnect();
                                service.delegate.notifyBoundMobile(mobile);
                                break;
                            case 17:
                                if (data.length > 2) {
                                    int result = ByteUtils.byteToInt(data[2]);
                                    service.delegate.notifyDataSynchronizationMode(result);
                                }
                                break;
                            case 20:
                                service.delegate.notifySyncComplete();
                                break;
                            case 26:
                                // At least 11 bytes are needed so that the two four-byte fields at
                                // offsets 3 and 7 fit: 7 + 4 = 11.
                                if (data.length >= 11 && data[2] == 6) {
                                    int read = ByteUtils.bytesToInt(data, 3, 4);
                                    int write = ByteUtils.bytesToInt(data, 7, 4);
                                    String str_read = " 读指针 " + read + "  写指针 " + write;
                                }
                        }
                    }
                } else if (data[0] == 1) {
                    HexLogger.printHexString(data);
                    // The whole packet, including its type byte, is passed on.
                    packetAssembler.onPacket(data);
                } else if (data[0] == 2) {
                    try {
                        HexLogger.printHexString(data);
                        // Exceptions from the batch processor are printed, and the loop continues.
                        batchProcessor.processBatch(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
