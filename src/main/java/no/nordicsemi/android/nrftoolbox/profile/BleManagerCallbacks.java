package no.nordicsemi.android.nrftoolbox.profile;

/**
 * Events of a BLE connection. BleProfileService broadcasts them and BleProfileServiceReady hands
 * them to the app's callbacks.
 */
public interface BleManagerCallbacks {
	void onDeviceConnecting(String deviceAddress);

	void onDeviceConnected(String deviceAddress);

	void onDeviceDisconnecting(String deviceAddress);

	void onDeviceDisconnected(String deviceAddress);

	void onLinklossOccur(String deviceAddress);

	void onServicesDiscovered(boolean optionalServicesFound);

	void onDeviceReady(String deviceAddress);

	void onDeviceNotSupported();

	void onBondingRequired(String deviceAddress);

	void onBonded(String deviceAddress);

	void onUnBonded(String deviceAddress);

	void onBatteryValueReceived(int value);

	void onRssiValueReceived(int value);

	void onError(String message, int errorCode);
}
