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
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

/**
 * Starts and binds a {@link BleProfileService} for a given device and forwards the broadcasts sent by
 * the service to the {@link BleManagerCallbacks} set with {@link #setBleManagerCallbacks(BleManagerCallbacks)}.
 * Profile specific broadcasts are delivered to the receiver returned by {@link #createCustomBroadcastReceiver()}.
 */
public abstract class BleProfileServiceReady<T extends BleManagerCallbacks> {
    /**
     * The {@link Context} that can be used to bind the service.
     */
    public Context context;

    /**
     * The BLE manager callbacks object which will be notified abut changes in device state.
     */
    public T bleManagerCallbacks;

    /** For device caching */
    private String deviceAddress;
    /**
     * Value from the last startService(), repeated by reconnect().
     */
    private boolean autoConnect;

    private BleProfileService.LocalBinder serviceBinder;

    /**
     * This receiver is for profile specific actions only. It may receive different actions, depending on the profile type.
     */
    private final BroadcastReceiver customReceiver = createCustomBroadcastReceiver();

    /**
     * Receives the common broadcasts of the profile service and passes them to the callbacks.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();

            // Broadcasts that arrive before callbacks are set are dropped, not queued.
            if (bleManagerCallbacks == null)
                return;

            if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE")) {
                // A missing extra defaults to 0 and is handled as a disconnect.
                final int state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE", 0);
                switch (state) {
                case 2: // connecting
                    bleManagerCallbacks.onDeviceConnecting();
                    break;
                case 1: // connected
                    final String deviceName = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_NAME");
                    bleManagerCallbacks.onDeviceConnected();
                    break;
                case 3: // disconnecting
                    bleManagerCallbacks.onDeviceDisconnecting();
                    break;
                case -1: // link loss
                    bleManagerCallbacks.onLinklossOccur();
                    break;
                case 0: // disconnected
                    bleManagerCallbacks.onDeviceDisconnected();
                    break;
                default:
                    Log.d("BleProfileServiceReady", "unknown: " + state);

                    // there should be no other actions
                    break;
                }
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED")) {
                final boolean primaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY", false);
                final boolean secondaryService = intent.getBooleanExtra("no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY", false);

                // A device without the primary service is reported as not supported. The secondary
                // flag is only passed on when the primary one is present.
                if (primaryService) {
                    bleManagerCallbacks.onServicesDiscovered(secondaryService);
                } else {
                    bleManagerCallbacks.onDeviceNotSupported();
                }
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.DEVICE_READY")) {
                bleManagerCallbacks.onDeviceReady();
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE")) {
                // A missing extra defaults to BOND_NONE, which falls to the default branch and is
                // ignored.
                final int state = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                switch (state) {
                case BluetoothDevice.BOND_BONDING:
                    bleManagerCallbacks.onBondingRequired();
                    break;
                case BluetoothDevice.BOND_BONDED:
                    bleManagerCallbacks.onBonded();
                    break;
                default:
                    break;
                }
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL")) {
                final int value = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL", -1);
                // The -1 default marks a missing extra, so negative levels are never forwarded.
                if (value >= 0) {
                    bleManagerCallbacks.onBatteryValueReceived(value);
                }
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_RSSI")) {
                // A missing RSSI extra is forwarded as 0.
                final int rssi = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_RSSI", 0);
                bleManagerCallbacks.onRssiValueReceived(rssi);
            } else if (action.equals("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR")) {
                final String message = intent.getStringExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE");
                final int errorCode = intent.getIntExtra("no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE", 0);

                bleManagerCallbacks.onError(message, errorCode);
            }
        }
    };

    /**
     * A service connection that is used to bind the service.
     * When the service is bound, its binder is kept and can be obtained with {@link #getService()}.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast only holds for a service running in this process that returns its
            // LocalBinder. The binder is kept for getService() and stop().
            serviceBinder = (BleProfileService.LocalBinder) service;

            Log.d("BleProfileServiceReady", "Activity binded to the service");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("BleProfileServiceReady", "Service Disconnected");

            // Once the binder is cleared, stop() only unregisters the receivers until the next bind completes.
            serviceBinder = null;

            // The system has forcibly killed the service or it has crashed because of a failure.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(customReceiver);
        }
    };

    public BleProfileServiceReady(Context context) {
        this.context = context;
    }

    /**
     * Creates the intent filter for the common broadcast receiver. It registers for the connection state,
     * services discovered, device ready, bond state, battery level, RSSI and error broadcasts.
     *
     * @return the intent filter that will be used for receiving events
     */
    private static final IntentFilter createIntentFilter() {
        final IntentFilter filter = new IntentFilter();

        // These actions must match the ones handled in broadcastReceiver.onReceive(). Any other
        // action is never delivered there.
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED");
        filter.addAction("no.nordicsemi.android.nrftoolbox.DEVICE_READY");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_RSSI");
        filter.addAction("no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR");

        return filter;
    }

    /**
     * Creates the intent filter for the profile specific broadcast receiver.
     *
     * @return the intent filter that will be used for receiving events
     */
    protected abstract IntentFilter makeCustomIntentFilter();

    /**
     * The service class that startService() and reconnect() start and bind.
     */
    protected abstract Class<? extends BleProfileService> getClassService();

    protected abstract BroadcastReceiver createCustomBroadcastReceiver();

    /**
     * Returns the binder of the bound profile service, or null if no service is bound.
     */
    public final BleProfileService.LocalBinder getService() {
        // Null until the bind completes and after the service disconnects or stop(), including right
        // after startService() returns.
        return serviceBinder;
    }

    /**
     *
     * @param device - target DeviceName
     * @param autoConnect - If true, keep device cache and enable autoConnect mode,
     *                    otherwise disable autoConnect and refresh device cache before connection
     * @param refreshDeviceCacheBeforeConnect - refress deviceCache before connection or not
     */
    public final void startService(final ExtendedBluetoothDevice device, boolean autoConnect, boolean refreshDeviceCacheBeforeConnect) {

        Log.d("BleProfileServiceReady", "startService: autoConnect: " + autoConnect
                 + ", refreshDeviceCacheBeforeConnect: " + refreshDeviceCacheBeforeConnect);

        // for re-connection case
        if (serviceBinder != null)
            stop();

        // Register broadcast receivers
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, createIntentFilter());
        // Both receivers are registered before the service is started so broadcasts sent while it
        // starts up are not missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(customReceiver, makeCustomIntentFilter());

        final Intent intent = new Intent(context, getClassService());
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS", device.getAddress());
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_AUTO_CONNECT", autoConnect);
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT", refreshDeviceCacheBeforeConnect);
        context.startService(intent);

        // And bind it
        context.bindService(intent, serviceConnection, 0);

        // Cache stuffs
        deviceAddress = device.getAddress();
        this.autoConnect = autoConnect;
    }

    /**
     * Stops the service.
     */
    public final void stop() {
        Log.d("BleProfileServiceReady", "Stop");
        if (serviceBinder != null) {
            Log.d("BleProfileServiceReady", "Stop: mService != NULL");
            // Disconnect happens only while the service reports a connection; the service is
            // unbound in both cases, and the binder forgotten so a second stop() does not unbind again.
            if (serviceBinder.isConnected()) {
                serviceBinder.disconnect();
            }
            context.unbindService(serviceConnection);
            serviceBinder = null;
        }

        // Unregister receiver, also when stop() comes before the bind completes
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(customReceiver);
    }

    public final void reconnect() {
        Log.d("BleProfileServiceReady", "reconnect !!!: " + deviceAddress);

        // Needs an earlier startService(). After reinit() this returns without doing anything.
        if (deviceAddress == null)
            return;

        // Register broadcast receivers, once: a link loss leaves them registered
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(customReceiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, createIntentFilter());
        LocalBroadcastManager.getInstance(context).registerReceiver(customReceiver, makeCustomIntentFilter());

        // create from scratch
        final Intent intent = new Intent(context, getClassService());
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // Reuses the autoConnect of the last startService(), but always asks for a cache refresh
        // whatever that call requested.
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_AUTO_CONNECT", autoConnect);
        intent.putExtra("no.nordicsemi.android.nrftoolbox.EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT", true);
        context.startService(intent);

        // And bind it
        context.bindService(intent, serviceConnection, 0);
    }

    /**
     * This method returns <code>true</code> when Bluetooth is enabled.
     *
     * @return <code>true</code> if Bluetooth is enabled, <code>false</code> otherwise, also
     * if the device does not support Bluetooth LE.
     */
    public final boolean isBleAvailable() {
        // Android 4.3 introduced BLE
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }

        final BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager == null) {
            Log.d("BleProfileServiceReady", "bluetoothManager is null");
            return false;
        }

        final BluetoothAdapter adapter = manager.getAdapter();
        if (adapter == null) {
            Log.d("BleProfileServiceReady", "bluetoothAdapter is null");
            return false;
        }

        // The adapter can exist on hardware without LE, so the feature flag is checked separately.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Log.d("BleProfileServiceReady", "BLE hardware is missing!");
            return false;
        }

        if (!adapter.isEnabled()) {
            Log.d("BleProfileServiceReady", "BT is enabled");
            return false;
        }

        return true;
    }

    public final void setBleManagerCallbacks(T bleManagerCallbacks) {
        this.bleManagerCallbacks = bleManagerCallbacks;
    }

    public void reinit() {
        // Also forgets the cached address, so reconnect() becomes a no-op and
        // hasAlreadyBeenConnected() returns false.
        stop();
        deviceAddress = null;
    }

    public boolean hasAlreadyBeenConnected() {
        return deviceAddress != null;
    }
}
