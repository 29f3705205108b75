// Stand-in for the smart pen, a device that is not rebuilt here (see the class comment).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a smart pen: a device, which is not rebuilt here. It lives on Robolectric's
 * Bluetooth shadows: it advertises its name and service UUID, accepts a GATT connection with the
 * service and characteristics its name family uses (and is then listed as connected), keeps each packet the SDK writes (decoded with
 * its address) and sends the notifications it is given, encoded with its address as a pen does.
 * The static helpers write the pen's 5-byte records.
 */
public class PenStandIn {
    public final BluetoothDevice device;
    public final String address;
    private final UUID serviceUuid;
    private final UUID rxUuid;
    private final UUID txUuid;
    private final List<byte[]> received = new CopyOnWriteArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic tx;

    public PenStandIn(String address, String name) {
        this.address = address;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        if (name.contains("ZBP1-")) {
            serviceUuid = Constants.RX_SERVICE_UUID1;
            rxUuid = Constants.RX_CHAR_UUID1;
            txUuid = Constants.TX_CHAR_UUID1;
        } else if (name.contains("UBT")) {
            serviceUuid = Constants.RX_SERVICE_UUID2;
            rxUuid = Constants.RX_CHAR_UUID2;
            txUuid = Constants.TX_CHAR_UUID2;
        } else {
            serviceUuid = Constants.RX_SERVICE_UUID;
            rxUuid = Constants.RX_CHAR_UUID;
            txUuid = Constants.TX_CHAR_UUID;
        }
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    /**
     * Advertising data: flags, the complete local name and the 128-bit service UUID.
     */
    public static byte[] advertisingData(String name, UUID service) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{2, 0x01, 0x06}, 0, 3);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        out.write(17);
        out.write(0x07);
        for (int i = 0; i < 8; i++) {
            out.write((int) (service.getLeastSignificantBits() >> (8 * i)));
        }
        for (int i = 0; i < 8; i++) {
            out.write((int) (service.getMostSignificantBits() >> (8 * i)));
        }
        return out.toByteArray();
    }

    /**
     * Advertises once: to the LE scans that start later and to the legacy LE scans running now.
     */
    public void advertise(int rssi) {
        advertise(device, advertisingData(device.getName(), serviceUuid), rssi);
    }

    public static void advertise(BluetoothDevice device, byte[] record, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, 0L));
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, rssi, record);
        }
    }

    // The radio reports the connection after connectGatt has returned.
    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(rxUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
            @Override
            public boolean setValue(byte[] value) {
                received.add(ByteUtils.decode(address, value));
                return super.setValue(value);
            }
        };
        tx = new BluetoothGattCharacteristic(txUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        tx.addDescriptor(new BluetoothGattDescriptor(Constants.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(tx);
        new Handler(Looper.getMainLooper()).post(() -> {
            BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
            shadowOf(manager).addDevice(BluetoothProfile.GATT_SERVER, BluetoothProfile.STATE_CONNECTED, device);
            shadowOf(newGatt).notifyConnection(address);
        });
    }

    /**
     * Sends one notification, as the pen encodes it.
     */
    public void send(byte[] packet) {
        byte[] value = ByteUtils.encode(address, packet);
        tx.setValue(value);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, tx, value);
    }

    /**
     * The packets the SDK wrote, decoded, oldest first.
     */
    public List<byte[]> received() {
        return received;
    }

    public static byte[] point(int pressure, int x, int y, int seq) {
        return new byte[]{(byte) pressure, (byte) ((x & 0x3F) << 2 | seq & 0x03), (byte) (x >> 6),
                (byte) ((x >> 14) & 0x01 | (y & 0x7F) << 1), (byte) (y >> 7)};
    }

    public static byte[] paper(int paperType, long pageId) {
        return word(paperType, pageId);
    }

    public static byte[] time(long seconds) {
        return word(Constants.FUNC_TIME_STAMEP, seconds);
    }

    public static byte[] penUp() {
        return word(Constants.FUNC_RESERVE_START, 0);
    }

    private static byte[] word(int flag, long value) {
        return new byte[]{(byte) flag, (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * A packet: its header bytes, then the records.
     */
    public static byte[] packet(byte[] header, byte[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, header.length);
        for (byte[] record : records) {
            out.write(record, 0, record.length);
        }
        return out.toByteArray();
    }
}
