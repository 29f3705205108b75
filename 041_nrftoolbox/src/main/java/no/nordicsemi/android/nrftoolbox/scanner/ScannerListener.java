/*
 * Callbacks for new devices, RSSI updates and scan end from Scanner.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

public interface ScannerListener {
  public void onSignalNewDevice(ExtendedBluetoothDevice newDevice);
  public void onSignalUpdateDevice(ExtendedBluetoothDevice deviceUpdated);
  public void onSignalEndScan(Exception e);
}
