/*
 * Drives the pen SDK end to end under Robolectric in one JUnit method. run binds
 * BluetoothLEService and installs the delegate, then starts a scan, and the delegate's
 * didDiscoverWithPen stops the scan and connects to the advertised pen. Once connected, run sends
 * a sleep time, feeds packets from the pen back to the SDK and waits until the delegate flags a
 * batch, then disconnects. It then points UpdateManager at a local file server for a BLE update
 * check. Last, it starts BleProfileService through ExampleProfile and waits for a connection.
 * Callbacks set the flags batchReceived and updateChecked, and AndroidHost.await polls them, so
 * each stage ends only after its callback has run.
 */
package example;

import static org.robolectric.Shadows.shadowOf;
import static standin.PenStandIn.packet;
import static standin.PenStandIn.paper;
import static standin.PenStandIn.penUp;
import static standin.PenStandIn.point;
import static standin.PenStandIn.time;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilor.bpen.binder.BiBiBinder;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.PointData;
import com.dalrilor.bpen.service.BluetoothLEService;
import com.norrifen.sdk.update.UpdateInfo;
import com.norrifen.sdk.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.List;

import no.nordicsemi.android.nrftoolbox.profile.BleManagerCallbacks;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileService;
import no.nordicsemi.android.nrftoolbox.profile.BleProfileServiceReady;
import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;
import standin.AndroidHost;
import standin.PenStandIn;
import standin.ServerStandIn;

/**
 * The app's part, run under Robolectric: binds the pen service, scans, connects, sends a command,
 * receives points; checks for a BLE firmware update; starts a profile helper once.
 */
@RunWith(RobolectricTestRunner.class)
public class PenSdkExample {
    /**
     * The Context handed to every BiBiCommand, UpdateManager and service call in run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by notifyBatchPointData; run waits on it before disconnecting.
     */
    private boolean batchReceived;
    /**
     * Set by both CheckUpdateCallback methods, so the wait after checkBleUpdate ends on failure as
     * well as on success.
     */
    private boolean updateChecked;

    private static void say(String line) {
        System.out.println("example: " + line);
    }

    /**
     * Appends one line per point: a stroke-end point prints "pen up", and any other prints paper
     * type, page id, x and y to two decimals, line width and a stroke-start mark. An empty list
     * gives an empty string.
     */
    private static String describe(List<PointData> points) {
        StringBuilder sb = new StringBuilder();
        for (PointData p : points) {
            sb.append(p.isStroke_end() ? "\n    pen up" : String.format("\n    paper %d page %d (%.2f, %.2f) width %.2f%s",
                    p.getPaper_type(), p.getPage_id(), p.get_x(), p.get_y(), p.getlinewidth(), p.isStroke_start() ? " stroke start" : ""));
        }
        return sb.toString();
    }

    /**
     * Receives the service's events only after run's ServiceConnection passes it to
     * setblueDelegate; most methods just log.
     */
    private final BlueDelegate delegate = new BlueDelegate() {
        public void notifyBattery(int battery) { say("battery " + battery + "%"); }
        public void notifyRealTimePointData(List<PointData> list) { say("real-time points:" + describe(list)); }
        public void notifyBatchPointData(List<PointData> list) { say("batch points:" + describe(list)); batchReceived = true; }
        public void notifyFirmwareWithNewVersion(String version) { say("firmware " + version); }
        public void unsynchronizedDataWithPercentage(float percentage) { say("unsynchronized " + percentage + "%"); }
        public void notifyDataSynchronizationMode(int mode) { say("sync mode " + mode); }
        public void notifyContinueToUseSuccess() { }
        public void notifyContinueToUseFail() { }
        public void notifyModel(String model) { say("model " + model); }
        public void notifySyncComplete() { say("sync complete"); }
        public void notifyBoundMobile(String mobile) { }
        // Discovery drives the connection: each reported pen stops the scan and is connected by
        // address, which is what makes getConnectedPen non-null for the wait in run.
        public void didDiscoverWithPen(BluetoothDevice pen, int rssi) {
            say("found " + pen.getName() + " " + pen.getAddress() + " at " + rssi + " dBm");
            BiBiCommand.stopscan(app);
            BiBiCommand.connect(app, pen.getAddress());
        }
        public void didDisconnect(BluetoothDevice device, int status, int newState) { say("disconnected " + device.getAddress()); }
        public void didConnect(BluetoothDevice device, int status, int newState) { say("connected " + device.getName()); }
        public void didConnectFail(BluetoothGatt gatt, int status, int newState) { }
    };

    /** The app's profile helper. */
    static class ExampleProfile extends BleProfileServiceReady<BleManagerCallbacks> {
        ExampleProfile(Context context) {
            super(context);
        }

        protected Class<? extends BleProfileService> getClassService() { return BleProfileService.class; }

        /**
         * Ignores every broadcast; it is paired with the empty filter below.
         */
        protected BroadcastReceiver createCustomBroadcastReceiver() {
            return new BroadcastReceiver() {
                public void onReceive(Context context, Intent intent) { }
            };
        }

        protected IntentFilter makeCustomIntentFilter() { return new IntentFilter(); }
    }

    /**
     * Logs the connection events that reach ExampleProfile after setBleManagerCallbacks; bonding,
     * battery and RSSI events are ignored.
     */
    private final BleManagerCallbacks profileCallbacks = new BleManagerCallbacks() {
        public void onDeviceConnecting(String a) { say("profile: connecting " + a); }
        public void onDeviceConnected(String a) { say("profile: connected " + a); }
        public void onDeviceDisconnecting(String a) { say("profile: disconnecting " + a); }
        public void onDeviceDisconnected(String a) { say("profile: disconnected " + a); }
        public void onLinklossOccur(String a) { say("profile: link loss " + a); }
        public void onServicesDiscovered(boolean optional) { say("profile: services discovered"); }
        public void onDeviceReady(String a) { say("profile: ready " + a); }
        public void onDeviceNotSupported() { say("profile: not supported"); }
        public void onBondingRequired(String a) { }
        public void onBonded(String a) { }
        public void onUnBonded(String a) { }
        public void onBatteryValueReceived(int value) { }
        public void onRssiValueReceived(int value) { }
        public void onError(String message, int code) { say("profile: error " + code); }
    };

    @Test
    public void run() throws Exception {
        // Bluetooth is switched on in Robolectric's shadow adapter before anything scans or
        // connects.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PenStandIn pen = new PenStandIn("C0:FF:EE:00:00:01", "B2-0001");
        // The RSSI that didDiscoverWithPen logs; the same -48 is reused for the
        // ExtendedBluetoothDevice later.
        pen.advertise(-48);

        // Android creates the service when the app binds it
        AndroidHost.createService(BluetoothLEService.class);
        // The delegate is set only in onServiceConnected, so the bind must complete before
        // scanning or early events would not reach it.
        app.bindService(new Intent(app, BluetoothLEService.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder binder) {
                ((BiBiBinder) binder).getService().setblueDelegate(delegate);
            }

            public void onServiceDisconnected(ComponentName name) { }
        }, Context.BIND_AUTO_CREATE);
        // Runs the pending bind so the delegate is installed before the scan starts.
        AndroidHost.idle();

        say("scan started: " + BiBiCommand.startScanWithQueue(app));
        // Blocks until the connect issued by didDiscoverWithPen has produced a connected pen.
        AndroidHost.await(() -> BiBiCommand.getConnectedPen() != null);
        BiBiCommand.setsleeptime(app, 30);
        // Lets the sleep-time command be delivered before run prints what the pen received.
        AndroidHost.idle();
        // get(size - 1) throws if the pen has received nothing.
        say("the pen received " + pen.received().size() + " packets, the last " + java.util.Arrays.toString(pen.received().get(pen.received().size() - 1)));

        pen.send(new byte[]{0, 3, 87});
        pen.send(packet(new byte[]{0, 1}, paper(0, 1001), point(120, 4000, 6000, 1), point(140, 4040, 6020, 1), penUp()));
        // Adds 28800 s (8 h) to the time record because the pen's clock runs at UTC+8.
        pen.send(packet(new byte[]{2, 0}, time(1_700_000_000 + 28800), paper(0, 1002), point(110, 5000, 7000, 0), point(130, 5010, 7010, 0)));
        // Disconnecting earlier could cut off the batch the delegate is waiting for.
        AndroidHost.await(() -> batchReceived);
        BiBiCommand.disconnect(app);
        AndroidHost.idle();

        // Serves files from stubs/files under the basedir system property, or under the working
        // directory when it is unset.
        ServerStandIn server = new ServerStandIn(new File(System.getProperty("basedir", "."), "stubs/files"));
        // otaServer is static, so this base URL holds for every later update check in the process.
        UpdateManager.otaServer = server.url() + "packages_ota/";
        UpdateManager.checkBleUpdate(app, "B2", "2.0.0", new UpdateManager.CheckUpdateCallback() {
            public void onDownloadFaild() { say("update check failed"); updateChecked = true; }
            public void onGetUpdateInfo(UpdateInfo info) {
                say("BLE firmware " + info.getVersionName() + " (" + info.getFileName() + ") for B2 2.0.0, update: " + UpdateManager.needUpdateBle(info));
                updateChecked = true;
            }
        });
        // Stopping the server before a callback fires would turn the check into a failure.
        AndroidHost.await(() -> updateChecked);
        server.stop();

        // Created before startService so deliverStart can hand this controller the start intent.
        ServiceController<BleProfileService> profileService = AndroidHost.createService(BleProfileService.class);
        ExampleProfile profile = new ExampleProfile(app);
        profile.setBleManagerCallbacks(profileCallbacks);
        profile.startService(new ExtendedBluetoothDevice(pen.device, "B2-0001", -48, false), false, false);
        AndroidHost.deliverStart(profileService);
        // Waits until the profile holds a service whose BleManager reports the GATT connected.
        AndroidHost.await(() -> profile.getService() != null && profile.getService().isConnected());
        AndroidHost.idle();
        say("profile binder: " + profile.getService().getDeviceName() + " " + profile.getService().getDeviceAddress());
        // The idle that follows lets the stop and unbind settle before the method returns.
        profile.stop();
        AndroidHost.idle();
    }
}
