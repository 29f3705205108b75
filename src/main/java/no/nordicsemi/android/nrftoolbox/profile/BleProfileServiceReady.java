package no.nordicsemi.android.nrftoolbox.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

/**
 * Base helper that starts and binds a profile service and dispatches its broadcasts to the callbacks.
 * <p/>
 * See {@link no.nordicsemi.android.nrftoolbox.profile.BleProfileService} class for details.
 */

public abstract class BleProfileServiceReady<T extends BleManagerCallbacks> {
    private final static String TAG = "BleProfileServiceReady";

    /**
     * Delay from disconnection event and closing the service in milliseconds. This delay may be required when Bluetooth instance is still in use.
     */
    public static final int UNBIND_SERVICE_DELAY_MILLIS = 400;

    /**
     * This is null until onServiceConnected runs, and it is cleared again only if the service
     * crashes or disappears.
     */
    private BleProfileService.LocalBinder mService;

    public Context context;

    public T bleManagerCallbacks;

    private String lastAddress;

    /**
     * This holds the flag from the last startService, which reconnect() sends again.
     */
    private boolean autoConnect;

    private boolean bleEventReceiverRegistered = false;


    /**
     * This initializer runs during the base class constructor, before any subclass field or
     * constructor code, so createCustomBroadcastReceiver must not rely on subclass state.
     */
    private final BroadcastReceiver customBroadcastReceiver = createCustomBroadcastReceiver();

    private final BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            // Events that arrive while no callbacks are set are dropped, not queued.
            if (bleManagerCallbacks == null) {
                Log.d(TAG, "bleManagerCallbacks is null");
                return;
            }

            if (action.equals(BleProfileService.BROADCAST_CONNECTION_STATE)) {
                final int state = intent.getIntExtra(BleProfileService.EXTRA_CONNECTION_STATE, 0);
                final String deviceAddress = intent.getStringExtra(BleProfileService.EXTRA_DEVICE_ADDRESS);
                // A missing state extra reads as 0, so it is reported as a disconnection.
                switch (state) {
                    case BleProfileService.STATE_CONNECTED:
                        bleManagerCallbacks.onDeviceConnected(deviceAddress);
                        break;
                    case BleProfileService.STATE_DISCONNECTED:
                        bleManagerCallbacks.onDeviceDisconnected(deviceAddress);
                        break;
                    case BleProfileService.STATE_LINK_LOSS:
                        bleManagerCallbacks.onLinklossOccur(deviceAddress);
                        break;
                    case BleProfileService.STATE_CONNECTING:
                        bleManagerCallbacks.onDeviceConnecting(deviceAddress);
                        break;
                    case BleProfileService.STATE_DISCONNECTING:
                        bleManagerCallbacks.onDeviceDisconnecting(deviceAddress);
                        break;
                    default:
                        Log.d(TAG, "unknown: " + state);
                        break;
                }
            } else if (action.equals(BleProfileService.BROADCAST_SERVICES_DISCOVERED)) {
                final boolean primaryService = intent.getBooleanExtra(BleProfileService.EXTRA_SERVICE_PRIMARY, false);
                final boolean secondaryService = intent.getBooleanExtra(BleProfileService.EXTRA_SERVICE_SECONDARY, false);

                // The secondary flag is forwarded only when the primary service was found. A
                // missing primary extra counts as not supported.
                if (primaryService) {
                    bleManagerCallbacks.onServicesDiscovered(secondaryService);
                } else {
                    bleManagerCallbacks.onDeviceNotSupported();
                }
            } else if (action.equals(BleProfileService.BROADCAST_DEVICE_READY)) {
                final String deviceAddress = intent.getStringExtra(BleProfileService.EXTRA_DEVICE_ADDRESS);
                bleManagerCallbacks.onDeviceReady(deviceAddress);
            } else if (action.equals(BleProfileService.BROADCAST_BOND_STATE)) {
                // A missing bond extra defaults to BOND_NONE and is reported as unbonded. Any
                // other value matches no case and is ignored.
                final int state = intent.getIntExtra(BleProfileService.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                final String deviceAddress = intent.getStringExtra(BleProfileService.EXTRA_DEVICE_ADDRESS);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        bleManagerCallbacks.onBondingRequired(deviceAddress);
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        bleManagerCallbacks.onBonded(deviceAddress);
                        break;
                    case BluetoothDevice.BOND_NONE:
                        bleManagerCallbacks.onUnBonded(deviceAddress);
                        break;
                }
            } else if (action.equals(BleProfileService.BROADCAST_BATTERY_LEVEL)) {
                final int value = intent.getIntExtra(BleProfileService.EXTRA_BATTERY_LEVEL, -1);
                // The -1 default marks a missing level, so only values of 0 or more reach the
                // callbacks.
                if (value >= 0)
                    bleManagerCallbacks.onBatteryValueReceived(value);
            } else if (action.equals(BleProfileService.BROADCAST_RSSI)) {
                // A missing RSSI extra is delivered as 0, with no check.
                final int value = intent.getIntExtra(BleProfileService.EXTRA_RSSI, 0);
                bleManagerCallbacks.onRssiValueReceived(value);
            } else if (action.equals(BleProfileService.BROADCAST_ERROR)) {
                final String message = intent.getStringExtra(BleProfileService.EXTRA_ERROR_MESSAGE);
                // The message may be null, and a missing code is passed as 0.
                final int errorCode = intent.getIntExtra(BleProfileService.EXTRA_ERROR_CODE, 0);
                bleManagerCallbacks.onError(message, errorCode);
            }
        }
    };

    public BleProfileServiceReady(final Context context) {
        this.context = context;
    }

    /**
     * Returns the specific service class
     * @return service class
     */
    protected abstract Class<? extends BleProfileService> getClassService();

    /**
     * These actions must match the ones handled in mCommonBroadcastReceiver. An action added here
     * without a branch there is received and then ignored.
     */
    private static final IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // base actions
        intentFilter.addAction(BleProfileService.BROADCAST_CONNECTION_STATE);
        intentFilter.addAction(BleProfileService.BROADCAST_SERVICES_DISCOVERED);
        intentFilter.addAction(BleProfileService.BROADCAST_DEVICE_READY);
        intentFilter.addAction(BleProfileService.BROADCAST_BOND_STATE);
        intentFilter.addAction(BleProfileService.BROADCAST_BATTERY_LEVEL);
        intentFilter.addAction(BleProfileService.BROADCAST_RSSI);
        intentFilter.addAction(BleProfileService.BROADCAST_ERROR);

        return intentFilter;
    }

    /**
     * Returns the profile service object
     *
     * @return service object
     */
    public final BleProfileService.LocalBinder getService() {
        return mService;
    }

    /**
     * Starts and binds the profile service for the given device
     *
     * @param bluetoothDevice the target device
     * @param autoConnect the auto connect flag passed to the service
     * @param refreshDeviceCacheBeforeConnect refresh cache before connect to {@link android.bluetooth.BluetoothGatt}
     */
    public final void startService(ExtendedBluetoothDevice bluetoothDevice, final boolean autoConnect, final boolean refreshDeviceCacheBeforeConnect) {
        Log.d(TAG, "startService: device: " + (bluetoothDevice != null ? bluetoothDevice.getAddress() : null) + ", autoConnect: " + autoConnect + ", refreshDeviceCacheBeforeConnect: " + refreshDeviceCacheBeforeConnect);
        if (bluetoothDevice == null) {
            Log.e(TAG, "BLE device is null, abort");
            return;
        }
        String bleAddress = bluetoothDevice.getAddress();
        // A null or empty address falls back to the address of the previous start or reconnect.
        if (bleAddress == null || bleAddress.equals("")) {
            Log.i(TAG, "BLE address is null, attempt to reconnect to last address " + lastAddress);
            if (lastAddress == null || lastAddress.equals("")) {
                Log.e(TAG, "Last BLE address is also null, abort");
                return;
            } else {
                Log.d(TAG, "reconnect to last address: " + lastAddress);
                bleAddress = lastAddress;
            }
        }

        // An already bound service is disconnected and the receivers are kept before the new start
        // request is sent.
        if (mService != null) {
            reinit();
        }

        // Receivers are registered before the service is started, so broadcasts it sends straight
        // after starting already have a listener.
        registerBleEventReceivers();

        final Intent service = new Intent(context, getClassService());
        service.putExtra(BleProfileService.EXTRA_DEVICE_ADDRESS, bleAddress);
        service.putExtra(BleProfileService.EXTRA_AUTO_CONNECT, autoConnect);
        service.putExtra(BleProfileService.EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT, refreshDeviceCacheBeforeConnect);
        // The service must be started before binding. The bind below uses flag 0, which does not
        // create the service, so starting first is what gives it a service to attach to.
        context.startService(service);

        context.bindService(service, mServiceConnection, 0); // we pass 0 here to avoid creating the service if it's not created.

        // The address and flag are stored only on paths that actually sent the start request.
        lastAddress = bleAddress;
        this.autoConnect = autoConnect;
    }

    /**
     * Registers the common and the custom broadcast receivers with LocalBroadcastManager, if not registered yet
     */
    private void registerBleEventReceivers() {
        Log.d(TAG, "registerBleEventReceivers: " + bleEventReceiverRegistered);

        // The flag prevents a second registration of the same receivers, which would deliver each
        // event twice.
        if (!bleEventReceiverRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
            LocalBroadcastManager.getInstance(context).registerReceiver(customBroadcastReceiver, makeCustomIntentFilter());
            bleEventReceiverRegistered = true;
        }
    }

    protected abstract BroadcastReceiver createCustomBroadcastReceiver();

    /**
     * This is called on every registration, so it should return a filter that matches the receiver
     * created at construction.
     */
    protected abstract IntentFilter makeCustomIntentFilter();

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // The binder is cast without a check, so the bound service must return a
            // BleProfileService.LocalBinder.
            mService = (BleProfileService.LocalBinder) service;

            Log.d(TAG, "Connection to the Service has been established");
            // This re-registers receivers that onServiceDisconnected removed, in case the service
            // comes back.
            registerBleEventReceivers();
        }

        /**
         * {@inheritDoc}
         * <p/>
         * Note that this callback will be invoked only if the service with given name has crashed or disappeared, not when it was unbound.
         */
        @Override
        public void onServiceDisconnected(final ComponentName name) {
            Log.d(TAG, "Connection to the Service has been lost");
            mService = null; // the mService should be always != null if the connection has been established
            // After a service crash no events reach the callbacks until the receivers are
            // registered again.
            unRegisterBleEventReceivers();
        }

        /**
         * {@inheritDoc}
         * <p/>
         * Only logs that the binding is dead.
         *
         * @param name the component name of the service whose binding died
         */
        @Override
        public void onBindingDied(final ComponentName name) {
            Log.d(TAG, "Binding to this connection is dead");
        }
    };

    /**
     * Unregisters the common and the custom broadcast receivers, if registered
     */
    private void unRegisterBleEventReceivers() {
        Log.d(TAG, "unRegisterBleEventReceivers: "+ bleEventReceiverRegistered);
        if (bleEventReceiverRegistered){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mCommonBroadcastReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(customBroadcastReceiver);
            bleEventReceiverRegistered = false;
        }
    }

    /**
     * Disconnects the connected service, then unbinds it and unregisters the receivers after a short delay;
     * without a connected service, unbinds and unregisters at once
     */
    public final void stop() {
        Log.d(TAG, "Stop");

        // Without a connected service (not bound yet, or its device already gone) there is nothing
        // to disconnect, so the service is unbound and the receivers unregistered at once.
        if (mService == null || !mService.isConnected()) {
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            unRegisterBleEventReceivers();
        }
        // A connected service is disconnected first, and unbound after a delay.
        if (mService != null) {
            Log.d(TAG, "Stop: mService != NULL");
            if (mService.isConnected()) {
                Log.d(TAG, "Stop: Service connected");
                // The disconnect call passes true here and false in reinit().
                mService.disconnect(true);
                Log.v(TAG, "Unbind service in 400 ms");
                // This Handler is tied to the looper of the calling thread, so stop() must be
                // called on a thread with a looper, normally the main thread.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "unbindService now...");
                        try {
                            // This throws IllegalArgumentException when the connection is not
                            // currently bound. The exception is caught, so the receivers below are
                            // still unregistered.
                            context.unbindService(mServiceConnection);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        unRegisterBleEventReceivers();
                    }
                }, UNBIND_SERVICE_DELAY_MILLIS);
            }
        }
    }

    /**
     * Tries to reconnect to the last device
     */
    public final void reconnect() {
        Log.d(TAG, "reconnect to last address: " + lastAddress);
        reconnect(lastAddress);
    }

    /**
     * The parameter shadows the field. A null or empty argument falls back to the stored address,
     * and the method returns without action when both are empty.
     */
    public final void reconnect(String lastAddress) {

        Log.d(TAG, "reconnect to address: " + lastAddress);
        if (lastAddress == null || lastAddress.equals("")) {
            Log.i(TAG, "Attempt to reconnect to last address");
            if (this.lastAddress == null || this.lastAddress.equals("")) {
                Log.e(TAG, "Last BLE address is null, abort");
                return;
            } else {
                Log.d(TAG, "reconnect to last address: " + this.lastAddress);
                lastAddress = this.lastAddress;
            }
        }

        registerBleEventReceivers();

        final Intent service = new Intent(context, getClassService());
        service.putExtra(BleProfileService.EXTRA_DEVICE_ADDRESS, lastAddress);
        // This reuses the flag from the last startService, which is false if startService never
        // stored one. A reconnect always asks for a cache refresh.
        service.putExtra(BleProfileService.EXTRA_AUTO_CONNECT, autoConnect);
        service.putExtra(BleProfileService.EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT, true);
        context.startService(service);
        context.bindService(service, mServiceConnection, 0); // we pass 0 here to avoid creating the service if it's not created.

        this.lastAddress = lastAddress;
    }

    /**
     * Registers the receivers and disconnects the service if it is connected
     */
    public void reinit() {
        Log.d(TAG, "reinit");

        registerBleEventReceivers();

        if (mService == null) {
            Log.w(TAG, "reinit: Service null, use stop() instead");
            return;
        }
        Log.d(TAG, "reinit: mService != NULL");
        if (mService.isConnected()) {
            Log.d(TAG, "reinit: Service connected");
            mService.disconnect(false);
        }
    }

    /**
     * Sets the callbacks that receive the events broadcast by the service.
     *
     * @param callbacks the callback used to notify activity
     */
    public final void setBleManagerCallbacks(final T callbacks) {
        Log.d(TAG, "setBleManagerCallbacks: " + callbacks);
        bleManagerCallbacks = callbacks;
    }

    public final boolean isBleAvailable() {
        // BluetoothManager exists only from API 18, so earlier versions return false before it is
        // looked up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            return false;

        final BluetoothManager bluetoothManager = (BluetoothManager) context.
                getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            Log.d(TAG, "bluetoothManager is null");
            return false;
        }

        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null){
            Log.d(TAG, "bluetoothAdapter is null");
            return false;
        }

        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d(TAG, "BLE hardware is missing!");
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Log.d(TAG, "BT is enabled");
            return false;
        }

        return true;
    }

    /**
     * This becomes true once any start or reconnect has stored an address, and it is never reset.
     */
    public boolean hasAlreadyBeenConnected() {
        return lastAddress != null;
    }


}
