/*
 * Runs a timed Bluetooth LE scan and reports devices to a ScannerListener. startScan clears both
 * lists, reports GATT-connected devices, seeds mListDevices with bonded devices, starts the LE
 * scan and posts a stop after SCAN_DURATION. Each advertisement goes to mLEScanCallback, which
 * refreshes the RSSI of a listed device and adds or updates a device only if its name matches the
 * allowed list, ignoring case. New and connected devices reach the listener through the
 * main-looper handler, while RSSI updates and the end of a scan are called on whichever thread
 * runs the code.
 */
package no.nordicsemi.android.nrftoolbox.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Scanner {

	private static final String TAG = "Scanner";

	/**
	 * Milliseconds, so the posted stop ends a scan after 30 seconds.
	 */
	private static final long SCAN_DURATION = 30000;
	private static final boolean DEVICE_IS_BONDED = true;
	private static final boolean DEVICE_NOT_BONDED = false;

	/**
	 * RSSI given to connected and bonded entries, which were not measured by the scan.
	 */
	final static int NO_RSSI = -1000;

	private BluetoothAdapter mBluetoothAdapter;
	private ScannerListener mListener;
	private final BluetoothManager mBluetoothManager;
	private boolean mIsScanning = false;
	/**
	 * The no-argument Handler uses the looper of the thread that builds the Scanner, so
	 * construction needs a thread with a Looper.
	 */
	private final Handler mHandler = new Handler();
	private final Handler mHandlerUpdate = new Handler(Looper.getMainLooper());
	/**
	 * Holds bonded and scanned devices, searched by address; a device is added once per scan.
	 */
	private ArrayList<ExtendedBluetoothDevice> mListDevices;
	private ArrayList<ExtendedBluetoothDevice> mListConnectedDevices;
	private ArrayList<UUID> mUuids;
	private ArrayList<String> deviceNameList;
	/**
	 * One shared probe whose address is overwritten before each lookup in updateScannedDevice.
	 */
	private final ExtendedBluetoothDevice.AddressComparator comparator = new ExtendedBluetoothDevice.AddressComparator();

	/**
	 * A null allowedList means the scan callback adds no device at all.
	 */
	public Scanner(Context context,ArrayList<String> allowedList) {
		deviceNameList=allowedList;
		mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();

		mListDevices = new ArrayList<ExtendedBluetoothDevice>();
		mListConnectedDevices = new ArrayList<ExtendedBluetoothDevice>();
		Log.i(TAG, "Gollum BLE Scanner created");
	}


	public void setListener(final ScannerListener listener) {
		this.mListener = listener;
	}

	public void startScan() {
		Log.d(TAG, "startScan()");
		// Each scan starts empty, so devices already reported by an earlier scan are reported as
		// new again.
		mListDevices.clear();
		mListConnectedDevices.clear();

		addConnectedDevices();
		addBondedDevices();

		// No service filter is given; filtering by name happens in the callback.
		mBluetoothAdapter.startLeScan(mLEScanCallback);
		mIsScanning = true;

		// The timeout checks mIsScanning, so a scan already stopped by hand is not reported as
		// ended a second time. The timeout of an earlier scan is dropped so it cannot end this one.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mIsScanning) {
					stopScan();
				}
			}
		}, SCAN_DURATION);
	}

	public void stopScan() {
		Log.d(TAG, "stopScan()");
		if (mIsScanning) {
			mBluetoothAdapter.stopLeScan(mLEScanCallback);

			if (mListener != null) {
				// A null exception marks a normal end of the scan.
				mListener.onSignalEndScan(null);
			}
			mIsScanning = false;
		}
	}

	/**
	 * add connected devices and notify
	 * */
	private void addConnectedDevices() {
		Log.d(TAG, "Searching for connected devices");
		// Only devices connected under the GATT_SERVER profile are found here.
		List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);
		for (BluetoothDevice device : devices) {
			Log.d(TAG, "New Connected BluetoothDevice added: " + device.getName() + ", " + device.getAddress());
			final ExtendedBluetoothDevice currentDevice = new ExtendedBluetoothDevice(device, device.getName(), NO_RSSI, true);
			mListConnectedDevices.add(currentDevice);
			
			// Posting to the main looper delivers the listener call on the main thread, after
			// startScan returns.
			mHandlerUpdate.post(new Runnable() {
				@Override
				public void run() {
					if (mListener != null) {
						mListener.onSignalConnectedDevice(currentDevice);
					}
				}
			});
		}

	}

	/**
	 * add bonded devices to current scanned list
	 */
	private void addBondedDevices() {
		Log.d(TAG, "Searching for bonded devices");
		// Bonded devices are stored with NO_RSSI and not announced; the listener hears of them
		// only when the scan sees them.
		final Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
		for (BluetoothDevice device : devices) {
			Log.d(TAG, "New Bonded BluetoothDevice added: " + device.getName() + ", " + device.getAddress());
			final ExtendedBluetoothDevice currentDevice = new ExtendedBluetoothDevice(device, device.getName(), NO_RSSI, true);
			mListDevices.add(currentDevice);
		}
	}

	/**
	 * Add new scanned device, filter devices already in list
	 * 
	 * @param device
	 */
	private void addScannedDevice(final BluetoothDevice device, String name, final int rssi, boolean isBonded) {

		// search already existing devices, if found then update rssi only
		final int indexInScannedList = indexOfDeviceInScannedList(device);
		// A bonded device seeded by addBondedDevices is found here by address, so the listener
		// gets it as an update rather than as a new device.
		if (indexInScannedList >= 0) {
			ExtendedBluetoothDevice previousDevice = mListDevices.get(indexInScannedList);
			previousDevice.setRssi(rssi);
			if (mListener != null) {
				mListener.onSignalUpdateDevice(previousDevice);
			}
			return;
		}

		final ExtendedBluetoothDevice currentDevice = new ExtendedBluetoothDevice(device, name, rssi, isBonded);
		mListDevices.add(currentDevice);
		Log.d(TAG, "New BluetoothDevice added: " + name + ", " + device + ", RSSI: " + rssi + " dBm" + ", bonded: " + isBonded);

		mHandlerUpdate.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onSignalNewDevice(currentDevice);
				}
			}
		});

	}

	private int indexOfDeviceInScannedList(BluetoothDevice device) {
		for (ExtendedBluetoothDevice d : mListDevices) {
			// compareTo returning 0 means the two address strings are equal; the first match wins.
			if (d.getAddress().compareTo(device.getAddress()) == 0) {
				return mListDevices.indexOf(d);
			}
		}
		return -1;
	}

	/**
	 * Try to update BluetoothDevice in scanned list if it exists
	 * 
	 * @param rssi
	 */
	private void updateScannedDevice(BluetoothDevice device, final int rssi) {

		// install dummy address  comparator to efficiently find device using indexOf
		comparator.address = device.getAddress();
		// ArrayList.indexOf calls the probe's equals on each element, so the match rule is the one
		// AddressComparator defines.
		final int indexInBonded = mListDevices.indexOf(comparator);

		// A device not yet listed is ignored here; adding happens only in addScannedDevice.
		if (indexInBonded >= 0) {
			ExtendedBluetoothDevice previousDevice = mListDevices.get(indexInBonded);
			previousDevice.setRssi(rssi);
			if (mListener != null) {
				mListener.onSignalUpdateDevice(previousDevice);
			}
		}

	}

	private final BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			
			if (device != null) {
				// only update rssi of already scanned devices
				updateScannedDevice(device, rssi);

				try {
					boolean isFound=false;
					// A device with a null name never matches, since equalsIgnoreCase returns
					// false for null.
					if( deviceNameList!=null && containsCaseInsensitive(device.getName(), deviceNameList)  ){
									
						if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
							// The stored name is decoded from the advertisement record, not taken
							// from device.getName(); only the bonded flag differs between the two
							// branches.
							addScannedDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord), rssi, DEVICE_IS_BONDED);
						} else {
							// add new scanned device to list (if not already in list )
							addScannedDevice(device, ScannerServiceParser.decodeDeviceName(scanRecord), rssi, DEVICE_NOT_BONDED);
						}
						isFound=true;
					
					}
					if(!isFound){
						Log.d(TAG, "BluetoothDevice not in allowed list: " + device.getName() + ", " + device + ", RSSI: " + rssi + " dBm");	
					}
					

				} catch (Exception e) {
					// A failure in decoding or in a listener call is logged and the scan keeps
					// running.
					Log.e(TAG, "Invalid data in Advertisement packet " + e.toString());
				}

			}

		}
	};
	//**check if one string contains in string array**//
	private boolean containsCaseInsensitive(String stringToSearch, List<String> list){
	       // Returns true on the first entry equal to the name ignoring case, e.g. "hrm" matches
	       // an entry "HRM".
	       for(String str: list){
	         if(str.equalsIgnoreCase(stringToSearch)){
	           return true;
	         }
	       }
	       return false;
	}

}
