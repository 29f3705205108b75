/*
 * Android Service that owns one BleManager, created in onCreate with the service itself as its
 * callbacks. onStartCommand reads a device address and two connection options from the start
 * intent and connects. Each BleManager event then becomes a LocalBroadcastManager broadcast with
 * an action and extras defined here, so only receivers in this process see it. The LocalBinder is
 * tied to this instance in onCreate and gives binding clients the service and its manager.
 * onDestroy closes the GATT.
 */
package no.nordicsemi.android.nrftoolbox.profile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Connects to the device that BleProfileServiceReady starts it for and broadcasts the connection
 * events through LocalBroadcastManager.
 */
public class BleProfileService extends Service implements BleManagerCallbacks {
	/**
	 * Broadcast actions; receivers tell events apart only by these strings, so any change must be
	 * matched where they are registered.
	 */
	static final String BROADCAST_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE";
	static final String BROADCAST_SERVICES_DISCOVERED = "no.nordicsemi.android.nrftoolbox.BROADCAST_SERVICES_DISCOVERED";
	static final String BROADCAST_DEVICE_READY = "no.nordicsemi.android.nrftoolbox.DEVICE_READY";
	static final String BROADCAST_BOND_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_BOND_STATE";
	static final String BROADCAST_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.BROADCAST_BATTERY_LEVEL";
	static final String BROADCAST_RSSI = "no.nordicsemi.android.nrftoolbox.BROADCAST_RSSI";
	static final String BROADCAST_ERROR = "no.nordicsemi.android.nrftoolbox.BROADCAST_ERROR";

	/**
	 * The address and the two connection options are read from the start intent. The address also
	 * goes on connection, bond and ready broadcasts; the rest are put only on outgoing broadcasts.
	 */
	static final String EXTRA_DEVICE_ADDRESS = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE_ADDRESS";
	static final String EXTRA_AUTO_CONNECT = "no.nordicsemi.android.nrftoolbox.EXTRA_AUTO_CONNECT";
	static final String EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT = "no.nordicsemi.android.nrftoolbox.EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT";
	static final String EXTRA_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE";
	static final String EXTRA_SERVICE_PRIMARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_PRIMARY";
	static final String EXTRA_SERVICE_SECONDARY = "no.nordicsemi.android.nrftoolbox.EXTRA_SERVICE_SECONDARY";
	static final String EXTRA_BOND_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_BOND_STATE";
	static final String EXTRA_BATTERY_LEVEL = "no.nordicsemi.android.nrftoolbox.EXTRA_BATTERY_LEVEL";
	static final String EXTRA_RSSI = "no.nordicsemi.android.nrftoolbox.EXTRA_RSSI";
	static final String EXTRA_ERROR_MESSAGE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_MESSAGE";
	static final String EXTRA_ERROR_CODE = "no.nordicsemi.android.nrftoolbox.EXTRA_ERROR_CODE";

	/**
	 * Values of EXTRA_CONNECTION_STATE; link loss is negative, apart from the ordinary states 0 to
	 * 3.
	 */
	static final int STATE_LINK_LOSS = -1;
	static final int STATE_DISCONNECTED = 0;
	static final int STATE_CONNECTED = 1;
	static final int STATE_CONNECTING = 2;
	static final int STATE_DISCONNECTING = 3;

	/**
	 * The binder that BleProfileServiceReady receives.
	 */
	public class LocalBinder extends BleServiceBinder {
	}

	/**
	 * setService in onCreate links it to this instance, and Android calls onCreate before onBind
	 * can return it.
	 */
	private final LocalBinder binder = new LocalBinder();
	private BleManager bleManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// The service is its own callbacks object, so every GATT event goes out as a broadcast.
		bleManager = new BleManager(this, this);
		binder.setService(this);
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A start without an intent or without an address connects nothing and asks Android not to
		// restart the service.
		if (intent == null || !intent.hasExtra(EXTRA_DEVICE_ADDRESS)) {
			return START_NOT_STICKY;
		}
		final BluetoothManager manager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		// getRemoteDevice throws IllegalArgumentException for an address string that is not a
		// valid Bluetooth address.
		final BluetoothDevice device = manager.getAdapter().getRemoteDevice(intent.getStringExtra(EXTRA_DEVICE_ADDRESS));
		bleManager.connect(device, intent.getBooleanExtra(EXTRA_AUTO_CONNECT, false),
				intent.getBooleanExtra(EXTRA_REFRESH_DEVICE_CACHE_BEFORE_CONNECT, false));
		// If the process is killed, Android restarts the service with this same intent, so it
		// reconnects to the same address.
		return START_REDELIVER_INTENT;
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		// Closes the GATT so the connection does not outlive the service.
		bleManager.close();
		super.onDestroy();
	}

	public BleManager getBleManager() {
		return bleManager;
	}

	public void stopForegroundService() {
		// Removes the foreground notification, then stopSelf stops the service once no client is
		// bound, which leads to onDestroy.
		stopForeground(true);
		stopSelf();
	}

	private void send(final Intent intent) {
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	private void sendConnectionState(final int state, final String deviceAddress) {
		// Connection events carry one state plus the address; e.g. onDeviceConnected sends
		// STATE_CONNECTED, which is 1.
		send(new Intent(BROADCAST_CONNECTION_STATE).putExtra(EXTRA_CONNECTION_STATE, state)
				.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress));
	}

	private void sendBondState(final int state, final String deviceAddress) {
		send(new Intent(BROADCAST_BOND_STATE).putExtra(EXTRA_BOND_STATE, state)
				.putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress));
	}

	@Override
	public void onDeviceConnecting(final String deviceAddress) {
		sendConnectionState(STATE_CONNECTING, deviceAddress);
	}

	@Override
	public void onDeviceConnected(final String deviceAddress) {
		sendConnectionState(STATE_CONNECTED, deviceAddress);
	}

	@Override
	public void onDeviceDisconnecting(final String deviceAddress) {
		sendConnectionState(STATE_DISCONNECTING, deviceAddress);
	}

	@Override
	public void onDeviceDisconnected(final String deviceAddress) {
		sendConnectionState(STATE_DISCONNECTED, deviceAddress);
	}

	@Override
	public void onLinklossOccur(final String deviceAddress) {
		sendConnectionState(STATE_LINK_LOSS, deviceAddress);
	}

	@Override
	public void onServicesDiscovered(final boolean optionalServicesFound) {
		// PRIMARY is always true here; SECONDARY mirrors optionalServicesFound, which BleManager
		// passes as false.
		send(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_SERVICE_PRIMARY, true)
				.putExtra(EXTRA_SERVICE_SECONDARY, optionalServicesFound));
	}

	@Override
	public void onDeviceReady(final String deviceAddress) {
		send(new Intent(BROADCAST_DEVICE_READY).putExtra(EXTRA_DEVICE_ADDRESS, deviceAddress));
	}

	@Override
	public void onDeviceNotSupported() {
		// Reuses the services-discovered action with PRIMARY false and no SECONDARY extra, so
		// receivers tell "not supported" apart by that extra.
		send(new Intent(BROADCAST_SERVICES_DISCOVERED).putExtra(EXTRA_SERVICE_PRIMARY, false));
	}

	@Override
	public void onBondingRequired(final String deviceAddress) {
		// Bond broadcasts carry BluetoothDevice's BOND_* values, not the STATE_* values above.
		sendBondState(BluetoothDevice.BOND_BONDING, deviceAddress);
	}

	@Override
	public void onBonded(final String deviceAddress) {
		sendBondState(BluetoothDevice.BOND_BONDED, deviceAddress);
	}

	@Override
	public void onUnBonded(final String deviceAddress) {
		sendBondState(BluetoothDevice.BOND_NONE, deviceAddress);
	}

	@Override
	public void onBatteryValueReceived(final int value) {
		send(new Intent(BROADCAST_BATTERY_LEVEL).putExtra(EXTRA_BATTERY_LEVEL, value));
	}

	@Override
	public void onRssiValueReceived(final int value) {
		send(new Intent(BROADCAST_RSSI).putExtra(EXTRA_RSSI, value));
	}

	@Override
	public void onError(final String message, final int errorCode) {
		// Carries BleManager's message and the GATT status it reported as the code.
		send(new Intent(BROADCAST_ERROR).putExtra(EXTRA_ERROR_MESSAGE, message).putExtra(EXTRA_ERROR_CODE, errorCode));
	}
}
