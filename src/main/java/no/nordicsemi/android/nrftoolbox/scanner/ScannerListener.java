/*
 * Callbacks Scanner uses to report new, updated and connected devices and each scan's end.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

public interface ScannerListener {

	void onSignalNewDevice(ExtendedBluetoothDevice device);
	void onSignalUpdateDevice(ExtendedBluetoothDevice device);
	void onSignalConnectedDevice(ExtendedBluetoothDevice device);
	void onSignalEndScan(Exception ex);
}
