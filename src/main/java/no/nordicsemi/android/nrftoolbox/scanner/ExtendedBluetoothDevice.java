package no.nordicsemi.android.nrftoolbox.scanner;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by Scanner, with the name from its advertising data and its last RSSI.
 */
public class ExtendedBluetoothDevice {
	public final BluetoothDevice device;
	public String name;
	public int rssi;
	public boolean isBonded;

	public ExtendedBluetoothDevice(BluetoothDevice device, String name, int rssi, boolean isBonded) {
		this.device = device;
		this.name = name;
		this.rssi = rssi;
		this.isBonded = isBonded;
	}

	public String getAddress() {
		return device.getAddress();
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	/**
	 * Equal to any device with the given address, so that ArrayList.indexOf finds it.
	 */
	public static class AddressComparator {
		public String address;

		@Override
		public boolean equals(Object o) {
			return o instanceof ExtendedBluetoothDevice && ((ExtendedBluetoothDevice) o).getAddress().equals(address);
		}

		@Override
		public int hashCode() {
			return address == null ? 0 : address.hashCode();
		}
	}
}
