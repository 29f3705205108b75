/*
 * Tests UpdateManager against a local file server. Before each test it writes a multi-product BLE
 * firmware feed under packages_ota/B2, a small firmware zip, an app update feed and an apk, and
 * points otaServer at that server. Both callbacks append their results to one shared queue, and
 * awaitResult takes the oldest entry. Tests then check update lookup, the version comparison
 * rules, downloads into the cache, the delayed DFU service starts and the apk install intent.
 */
package com.norrifen.sdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelUuid;
import android.os.Parcelable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.MyDfuService;
import standin.AndroidHost;
import standin.ServerStandIn;

/**
 * BLE firmware check, BLE firmware download and update, app update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by both callbacks: an UpdateInfo, a saved path or "failed" each arrive here and are
     * taken first in, first out by awaitResult.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();
    private ServerStandIn server;
    private File files;

    private final UpdateManager.CheckUpdateCallback checkCallback = new UpdateManager.CheckUpdateCallback() {
        @Override
        public void onDownloadFaild() {
            results.add("failed");
        }

        @Override
        public void onGetUpdateInfo(UpdateInfo info) {
            results.add(info);
        }
    };

    private final Downloader.DownloadCallback downloadCallback = new Downloader.DownloadCallback() {
        @Override
        public void updateProgress(int length, int progress) {
        }

        @Override
        public void onDownloadFinish(String savePath) {
            results.add(savePath);
        }

        @Override
        public void onDownloadFaild() {
            results.add("failed");
        }
    };

    @Before
    public void startServer() throws Exception {
        files = folder.newFolder("server");
        server = new ServerStandIn(files);
        // Overrides the static OTA base URL, so every BLE check in these tests reads from the
        // local server.
        UpdateManager.otaServer = server.url() + "packages_ota/";
        File b2 = new File(files, "packages_ota/B2");
        b2.mkdirs();
        // C3 is listed before B2, so finding B2 shows the lookup goes by product name and not by
        // position; B2's fileName has no ".zip", yet the test expects "b2_ble.zip" back.
        Files.writeString(new File(b2, "ble_version_multi.xml").toPath(), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + "  <product name=\"C3\"><fileName>c3_ble.zip</fileName><versionName>3.0.0</versionName>"
                + "<downloadUrl>" + server.url() + "c3_ble.zip</downloadUrl></product>\n"
                + "  <product name=\"B2\"><fileName>b2_ble</fileName><versionName>2.1.0</versionName>"
                + "<downloadUrl>" + server.url() + "b2_ble.zip</downloadUrl><introduction>Fixes</introduction></product>\n</update>\n");
        // These three bytes are compared with the downloaded file, so any change here must match
        // downloadAndUpdateBle.
        Files.write(new File(files, "b2_ble.zip").toPath(), new byte[]{1, 2, 3});
        // The feed's versionCode 2 is above the installed code of 1 that appUpdate reads, which is
        // why an update is reported.
        Files.writeString(new File(files, "app_update.xml").toPath(), "<update><product name=\"app\"><appName>bpen.apk</appName>"
                + "<versionCode>2</versionCode><versionName>1.1</versionName><downloadUrl>" + server.url() + "bpen.apk</downloadUrl></product></update>");
        Files.write(new File(files, "bpen.apk").toPath(), new byte[]{4, 5, 6, 7});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Object awaitResult() {
        // Fails the test if nothing arrives before await gives up, instead of removing from an
        // empty list.
        assertTrue(AndroidHost.await(() -> !results.isEmpty()));
        return results.remove(0);
    }

    @Test
    public void checkBleUpdateFindsTheProduct() {
        // The model is passed as "0B2" but the result is product B2, so the leading "0" does not
        // stop the match.
        UpdateManager.checkBleUpdate(app, "0B2", "2.0.5", checkCallback);
        UpdateInfo info = (UpdateInfo) awaitResult();
        assertEquals("B2", info.getProduct());
        assertEquals("b2_ble.zip", info.getFileName());
        assertEquals("2.1.0", info.getVersionName());
        assertEquals("2.0.5", info.getCurrentVersionName());
        assertTrue(UpdateManager.needUpdateBle(info));

        // D4 has no feed on the server, so the check reports through onDownloadFaild as "failed".
        UpdateManager.checkBleUpdate(app, "D4", "1.0.0", checkCallback);
        assertEquals("failed", awaitResult());
    }

    /**
     * Builds an UpdateInfo with only the two version strings set, which is all that needUpdateBle
     * needs here.
     */
    private static UpdateInfo versions(String newest, String current) {
        UpdateInfo info = new UpdateInfo();
        info.setVersionName(newest);
        info.setCurrentVersionName(current);
        return info;
    }

    @Test
    public void bleVersionRules() {
        // The parts are compared as numbers: 10 > 9 gives true, where a string comparison would
        // put "10" before "9".
        assertTrue(UpdateManager.needUpdateBle(versions("2.0.10", "2.0.9")));
        assertTrue(UpdateManager.needUpdateBle(versions("3.0.0", "2.9.9")));
        assertFalse(UpdateManager.needUpdateBle(versions("2.1.0", "2.1.0")));
        assertFalse(UpdateManager.needUpdateBle(versions("2.0.9", "2.1.0")));
        // missing parts count as 0
        assertTrue(UpdateManager.needUpdateBle(versions("2.1", "2.0.9")));
        // "2" is padded to 2.0.0, which equals the current version, so no update.
        assertFalse(UpdateManager.needUpdateBle(versions("2", "2.0.0")));
        // a letter at the end of the newest version never updates; at the end of the current one always does
        assertFalse(UpdateManager.needUpdateBle(versions("9.0.0b", "2.1.0")));
        assertTrue(UpdateManager.needUpdateBle(versions("1.0.0", "2.1.0b")));
        // A null info is answered with false and does not throw.
        assertFalse(UpdateManager.needUpdateBle(null));
    }

    @Test
    public void downloadAndUpdateBle() throws Exception {
        UpdateManager.checkBleUpdate(app, "B2", "2.0.5", checkCallback);
        UpdateInfo info = (UpdateInfo) awaitResult();
        UpdateManager.downloadBleZip(app, info, downloadCallback);
        String zip = (String) awaitResult();
        // The zip is saved under the app's external cache directory using the resolved file name,
        // "b2_ble.zip".
        assertEquals(new File(app.getExternalCacheDir(), "b2_ble.zip").getPath(), zip);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(zip).toPath()));

        String address = UpdateManager.changeAddress("AA:BB:CC:DD:EE:F0");
        assertEquals("AA:BB:CC:DD:EE:01", address);
        // Two DFU starts are requested: this one uses the default form and the next passes false.
        UpdateManager.updateBle(app, address, "B2", info, zip);
        UpdateManager.updateBle(app, address, "B2", info, zip, false);
        // Neither start has happened yet; they run only once the main looper is moved on by two
        // seconds.
        assertNull(AndroidHost.nextStarted(MyDfuService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The intents come out in call order: the first carries the custom legacy DFU UUIDs, the
        // second does not.
        Intent custom = AndroidHost.nextStarted(MyDfuService.class);
        assertEquals(address, custom.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        assertEquals(zip, custom.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        Parcelable[] uuids = custom.getParcelableArrayExtra(DfuBaseService.EXTRA_CUSTOM_UUIDS_FOR_LEGACY_DFU);
        assertEquals(ParcelUuid.fromString("0a10cbf0-0000-0000-00cb-075582842602"), uuids[0]);
        Intent plain = AndroidHost.nextStarted(MyDfuService.class);
        assertEquals(zip, plain.getStringExtra(DfuBaseService.EXTRA_FILE_PATH));
        assertFalse(plain.hasExtra(DfuBaseService.EXTRA_CUSTOM_UUIDS_FOR_LEGACY_DFU));
    }

    @Test
    public void appUpdate() throws Exception {
        UpdateManager.checkAppUpdate(app, server.url() + "app_update.xml", checkCallback);
        UpdateInfo info = (UpdateInfo) awaitResult();
        // The installed version code 1 and name "1.0" are the current app's values, which
        // checkAppUpdate fills in.
        assertEquals(1, info.getCurrentAppVersionCode());
        assertEquals("1.0", info.getCurrentVersionName());
        assertTrue(UpdateManager.needUpdateApp(info));
        // With the feed code lowered to the installed 1, needUpdateApp is false, so equal codes do
        // not count as newer.
        info.setAppVersionCode(1);
        assertFalse(UpdateManager.needUpdateApp(info));

        UpdateManager.updateApp(app, info, downloadCallback);
        String apk = (String) awaitResult();
        assertArrayEquals(new byte[]{4, 5, 6, 7}, Files.readAllBytes(new File(apk).toPath()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // installApp starts an ACTION_VIEW activity on a file URI for the downloaded apk, with the
        // package-archive MIME type.
        UpdateManager.installApp(activity, info);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(apk)), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // A missing feed file on the server is reported through the same "failed" path as a
        // missing product.
        UpdateManager.checkAppUpdate(app, server.url() + "absent.xml", checkCallback);
        assertEquals("failed", awaitResult());
    }
}
