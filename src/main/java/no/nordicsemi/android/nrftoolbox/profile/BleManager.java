/*
 * Wraps one BluetoothGatt connection at a time. connect closes any previous GATT and opens a new
 * one. On connecting, the GATT callback sets the connected flag, optionally refreshes the device
 * cache and starts service discovery. Discovery's result then decides between ready, not supported
 * and error. The flags connected and userDisconnected are shared between callers and the GATT
 * callback; they decide whether a drop is reported as a link loss or a plain disconnect.
 */
package no.nordicsemi.android.nrftoolbox.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

/**
 * Connects to one device, discovers its services and reports each step to its callbacks.
 */
public class BleManager {
	private static final String TAG = "BleManager";

	private final Context context;
	private final BleManagerCallbacks callbacks;
	BluetoothGatt mBluetoothGatt;
	private boolean connected;
	private boolean userDisconnected;
	private boolean refreshDeviceCache;

	public BleManager(final Context context, final BleManagerCallbacks callbacks) {
		this.context = context;
		this.callbacks = callbacks;
	}

	public void connect(final BluetoothDevice device, final boolean autoConnect, final boolean refreshDeviceCache) {
		// Closing first keeps at most one GATT open per manager and resets connected.
		close();
		userDisconnected = false;
		this.refreshDeviceCache = refreshDeviceCache;
		callbacks.onDeviceConnecting(device.getAddress());
		mBluetoothGatt = device.connectGatt(context, autoConnect, gattCallback);
	}

	public void disconnect() {
		userDisconnected = true;
		// Without a connected GATT, no disconnecting event fires and nothing is sent, but
		// userDisconnected is still set.
		if (mBluetoothGatt != null && connected) {
			callbacks.onDeviceDisconnecting(mBluetoothGatt.getDevice().getAddress());
			mBluetoothGatt.disconnect();
		}
	}

	public boolean isConnected() {
		return connected;
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		connected = false;
	}

	private void refreshDeviceCache(final BluetoothGatt gatt) {
		// BluetoothGatt.refresh() is hidden
		try {
			// A failure is only logged; discovery starts either way.
			gatt.getClass().getMethod("refresh").invoke(gatt);
		} catch (Exception e) {
			Log.w(TAG, "Refreshing the device cache failed", e);
		}
	}

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			final String address = gatt.getDevice().getAddress();
			// A CONNECTED state with a non-success status matches neither branch and is ignored.
			if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
				connected = true;
				callbacks.onDeviceConnected(address);
				if (refreshDeviceCache) {
					refreshDeviceCache(gatt);
				}
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// A drop counts as link loss only if the link was up and disconnect was not
				// called. e.g. range loss while connected gives onLinklossOccur, while
				// disconnect() followed by the drop, or a connect attempt that never succeeded,
				// gives onDeviceDisconnected.
				final boolean linkLoss = connected && !userDisconnected;
				connected = false;
				// A non-success status is reported as an error in addition to the disconnect
				// event.
				if (status != BluetoothGatt.GATT_SUCCESS) {
					callbacks.onError("Error on connection state change", status);
				}
				if (linkLoss) {
					callbacks.onLinklossOccur(address);
				} else {
					callbacks.onDeviceDisconnected(address);
				}
			}
		}

		@Override
		public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			if (status != BluetoothGatt.GATT_SUCCESS) {
				callbacks.onError("Error on discovering services", status);
			} else if (gatt.getServices().isEmpty()) {
				callbacks.onDeviceNotSupported();
			} else {
				callbacks.onServicesDiscovered(false);
				callbacks.onDeviceReady(gatt.getDevice().getAddress());
			}
		}
	};
}
