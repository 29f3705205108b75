/*
 * Checks the firmware version lookup and the OTA path, both served over HTTP by ServerStandIn from
 * a temporary folder. Each test writes a catalogue and a firmware zip, points the static
 * FirmwareChecker.baseUrl at the server, and stops the server afterwards. Version checks report
 * through a CheckVersionCallback and OTA steps through an OtaUpdateCallback, and both log into one
 * event list in arrival order. The OTA test then drives MyDfuService by hand through each restart
 * until it gives up with a GATT error.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.dalrilor.bpen.blemanager.OtaUpdateManager;
import com.dalrilor.bpen.callback.CheckVersionCallback;
import com.dalrilor.bpen.callback.OtaUpdateCallback;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.firmware.FirmwareChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.MyDfuService;
import standin.AndroidHost;
import standin.PenStandIn;
import standin.ServerStandIn;

/**
 * Firmware check and pen OTA, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PenFirmwareTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final PenSdk sdk = new PenSdk();
    private final PenStandIn pen = new PenStandIn("AA:BB:CC:DD:EE:30", "B2-0030");
    private final List<String> events = new CopyOnWriteArrayList<>();
    private ServerStandIn server;
    private File files;

    @Before
    public void startServer() throws Exception {
        files = folder.newFolder("server");
        // The catalogue maps the name prefix B2- to version V3.0 and a path under the server root.
        // The zip holds an application .bin and .dat for the DFU step.
        Files.writeString(new File(files, "catalogue.properties").toPath(), "B2-=V3.0 firmware/b2.zip\n");
        new File(files, "firmware").mkdir();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(files, "firmware/b2.zip")))) {
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(new byte[4096]);
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(new byte[14]);
        }
        server = new ServerStandIn(files);
        // baseUrl is static, so each test points it at its own server.
        FirmwareChecker.baseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs a result as status, version and file URL, and an error as status and message.
     */
    private final CheckVersionCallback checkCallback = new CheckVersionCallback() {
        @Override
        public void callback(int status, String newestVersion, String fileUrl) {
            events.add(status + " " + newestVersion + " " + fileUrl);
        }

        @Override
        public void onError(int status, String message) {
            events.add(status + " " + message);
        }
    };

    @Test
    public void checkAnswersFromTheCatalogue() {
        sdk.connect(pen);
        // B2-0030 matches the B2- entry, so the result is status 1, V3.0, and the server URL
        // joined to the catalogue path.
        BiBiCommand.checkFirmwareVersion(checkCallback);
        assertTrue(AndroidHost.await(() -> !events.isEmpty()));
        assertEquals(List.of("1 V3.0 " + server.url() + "firmware/b2.zip"), events);
    }

    @Test
    public void checkErrors() {
        // With no pen connected, the error comes back at once, before any request, so no wait is
        // needed.
        BiBiCommand.checkFirmwareVersion(checkCallback);
        assertEquals(List.of("0 没有连接设备"), events);

        // A UBT pen has no catalogue entry and gets a data error with status 0.
        sdk.connect(new PenStandIn("AA:BB:CC:DD:EE:31", "UBT-0031"));
        BiBiCommand.checkFirmwareVersion(checkCallback);
        assertTrue(AndroidHost.await(() -> events.size() == 2));
        assertEquals("0 数据异常", events.get(1));

        // Once the server is stopped, the request fails and a network error, also with status 0,
        // is reported.
        server.stop();
        BiBiCommand.checkFirmwareVersion(checkCallback);
        assertTrue(AndroidHost.await(() -> events.size() == 3));
        assertEquals("0 网络异常", events.get(2));
    }

    /**
     * Logs each OTA callback as a short tag so that their order can be asserted.
     */
    private final OtaUpdateCallback otaCallback = new OtaUpdateCallback() {
        public void downloadProgresscallback(int progress) { events.add("progress " + progress); }
        public void onFirmwareValidating(String address) { events.add("validating"); }
        public void onDownloadErrorCallback(int code, String message) { events.add("download error " + code); }
        public void onDeviceConnecting(String address) { events.add("connecting " + address); }
        public void onDeviceConnected(String address) { events.add("connected " + address); }
        public void onDfuProcessStarting(String address) { events.add("starting " + address); }
        public void onDfuProcessStarted(String address) { events.add("started " + address); }
        public void onProgressChanged(String address, int percent, float speed, float avgSpeed, int part, int parts) { events.add("dfu " + percent); }
        public void onDeviceDisconnecting(String address) { events.add("disconnecting " + address); }
        public void onDeviceDisconnected(String address) { events.add("disconnected " + address); }
        public void onDfuCompleted(String address) { events.add("completed " + address); }
        public void downloadSucesscallback() { events.add("downloaded"); }
        public void onError(int code, String message) { events.add("error " + code + " " + message); }
    };

    private OtaUpdateManager ota() {
        return new OtaUpdateManager(sdk.app, MyDfuService.class, otaCallback);
    }

    @Test
    public void otaChecksItsArguments() {
        // Without storage permissions, the update fails with -9 first. After the permissions are
        // granted, an empty URL gives -7 and an empty cache directory gives -8. These three fail
        // before any download, so they are logged at once.
        ota().otaUpdate(server.url() + "firmware/b2.zip", folder.getRoot().getPath());
        shadowOf(sdk.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ota().otaUpdate("", folder.getRoot().getPath());
        ota().otaUpdate(server.url() + "firmware/b2.zip", "");
        assertEquals(List.of("error -9 文件读写权限异常", "error -7 固件下载连接为空", "error -8 缓存目录不存在"), events);

        // A URL the server lacks fails only after the download starts, so the -1 error arrives
        // asynchronously.
        ota().otaUpdate(server.url() + "firmware/absent.zip", folder.getRoot().getPath());
        assertTrue(AndroidHost.await(() -> events.size() == 4));
        assertEquals("error -1 固件下载出错", events.get(3));
    }

    @Test
    public void otaDownloadsTellsThePenAndRunsTheDfu() throws Exception {
        sdk.connect(pen);
        shadowOf(sdk.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = folder.newFolder("ota");
        ota().otaUpdate(server.url() + "firmware/b2.zip", dir.getPath());

        AtomicReference<Intent> dfu = new AtomicReference<>();
        // compareAndSet keeps the first DFU intent that was started. While nextStarted returns
        // null, the slot stays empty and the wait goes on.
        assertTrue(AndroidHost.await(() -> dfu.compareAndSet(null, AndroidHost.nextStarted(MyDfuService.class)) && dfu.get() != null));
        assertTrue(events.contains("progress 100"));
        assertTrue(events.contains("downloaded"));
        // The zip is saved as OtaFile.zip byte for byte, and the last packet sent to the pen is
        // the upgrade command {0, 0x0f}.
        assertArrayEquals(Files.readAllBytes(new File(files, "firmware/b2.zip").toPath()),
                Files.readAllBytes(new File(dir, "OtaFile.zip").toPath()));
        assertArrayEquals(new byte[]{0, 0x0f}, pen.received().get(pen.received().size() - 1));

        // For this pen at ...:30, the DFU targets ...:31 and is given the saved file path.
        assertEquals("AA:BB:CC:DD:EE:31", dfu.get().getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(dir.getPath() + "/OtaFile.zip", dfu.get().getStringExtra(DfuBaseService.EXTRA_FILE_PATH));

        // the DFU service runs and restarts itself twice; no bootloader answers its connection
        BluetoothDevice bootloader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:31");
        // Each pass starts the service from the last intent, waits for a new GATT connection to
        // the bootloader address, then fails that connection with status 133. The loop ends when
        // no restart intent appears and an error is logged instead.
        Intent start = dfu.get();
        while (start != null) {
            int connections = shadowOf(bootloader).getBluetoothGatts().size();
            Robolectric.buildService(MyDfuService.class, start).create().startCommand(0, 1);
            assertTrue(AndroidHost.await(() -> shadowOf(bootloader).getBluetoothGatts().size() > connections));
            shadowOf(bootloader).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
            // Clearing the slot lets the next restart intent be caught.
            dfu.set(null);
            assertTrue(AndroidHost.await(() -> dfu.compareAndSet(null, AndroidHost.nextStarted(MyDfuService.class))
                    && dfu.get() != null || events.stream().anyMatch(e -> e.startsWith("error "))));
            start = dfu.get();
        }
        // Once the restarts run out, the final event is the 133 GATT error.
        assertEquals("error 133 GATT ERROR", events.get(events.size() - 1));
    }
}
