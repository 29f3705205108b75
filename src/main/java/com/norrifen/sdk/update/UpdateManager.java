/*
 * Checks for and applies updates for two targets: BLE device firmware and the host app. Each check
 * downloads an XML manifest into the external cache dir and parses it through XmlParser into
 * UpdateInfo. It then fills in the currently installed version and reports through
 * CheckUpdateCallback, after which the need*Update methods decide whether to update. Firmware zips
 * and APKs are saved to the same cache dir under the manifest's file name. updateBle and
 * installApp both read that path, so the download must finish before either is called.
 */
package com.norrifen.sdk.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.MyDfuService;

public class UpdateManager {

	/**
	 * Receives the outcome of checkBleUpdate or checkAppUpdate; onDownloadFaild reports a failed
	 * manifest download, and for the app check also a manifest that could not be parsed.
	 */
	public interface CheckUpdateCallback {
		void onDownloadFaild();

		void onGetUpdateInfo(UpdateInfo info);
	}

	/** BLE 固件更新服务器地址 */
	public static String otaServer = "http://ota.update-server.example/packages_ota/";

	public static void checkBleUpdate(final Context context, final String modelNumber, final String firmwareRevision,
			final CheckUpdateCallback callback) {
		// Turns the model number into the server folder name: one leading 0 is dropped and every
		// underscore removed, so 0AB_12 becomes AB12.
		String product = modelNumber;
		if (product.startsWith("0")) {
			product = product.substring(1);
		}
		product = product.replace("_", "");
		String downloadUrl = otaServer + product + "/ble_version_multi.xml";
		// The manifest is always saved under this fixed name, which analyzeBle reads back, so
		// overlapping checks write the same file.
		String savePath = context.getExternalCacheDir().getAbsolutePath() + "/ble_update.xml";
		final Downloader downloader = new Downloader(downloadUrl, savePath, new Downloader.DownloadCallback() {
			@Override
			public void updateProgress(int length, int progress) {
			}

			@Override
			public void onDownloadFinish(String savePath) {
				// Re-reads the fixed cache path rather than the savePath argument; updateInfo is
				// null when parsing fails or no product matches, and that null is passed on to
				// onGetUpdateInfo.
				UpdateInfo updateInfo = analyzeBle(context, modelNumber, firmwareRevision);
				if (callback != null) {
					callback.onGetUpdateInfo(updateInfo);
				}
			}

			@Override
			public void onDownloadFaild() {
				if (callback != null) {
					callback.onDownloadFaild();
				}
			}
		});
		downloader.execute();
	}

	/**
	 * Returns the first manifest entry whose product name is a suffix of the full, unnormalised
	 * modelNumber. It appends .zip to that entry's file name if absent and stores firmwareRevision
	 * as the current version. Any exception, such as a missing file, yields null.
	 */
	public static UpdateInfo analyzeBle(Context context, String modelNumber, String firmwareRevision) {
		try {
			String savePath = context.getExternalCacheDir().getAbsolutePath() + "/ble_update.xml";
			List<UpdateInfo> infos = XmlParser.parseXml(new FileInputStream(savePath));
			for (UpdateInfo info : infos) {
				if (modelNumber.endsWith(info.getProduct())) {
					String fileName = info.getFileName();
					if (!fileName.endsWith(".zip")) {
						fileName += ".zip";
					}
					info.setFileName(fileName);
					info.setCurrentVersionName(firmwareRevision);
					return info;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean needUpdateBle(UpdateInfo info) {
		if (info == null)
			return false;
		// The manifest versionName is the candidate and the device revision the installed one;
		// only a strictly newer candidate triggers an update.
		if (compareVersion(info.getVersionName(), info.getCurrentVersionName()) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/** 1 新版本高，-1 旧版本高或新版本含字母，0 相等 */
	private static int compareVersion(String versionNew, String versionOld) {
		if (versionNew.equals(versionOld)) {
			return 0;
		} else if (versionNew.matches(".*[a-z,A-Z]+")) {
			return -1;
		} else if (versionOld.matches(".*[a-z,A-Z]+")) {
			return 1;
		} else {
			// Letters inside the string are stripped before the numeric compare.
			String v1 = versionNew.replaceAll("[a-z,A-Z]", "");
			String v2 = versionOld.replaceAll("[a-z,A-Z]", "");
			// a missing minor or patch part counts as 0
			String vn[] = (v1 + ".0.0").split("\\.");
			String vo[] = (v2 + ".0.0").split("\\.");
			// Parts compare as numbers, so 1.10 beats 1.9. For 1.2 against 1.2.0 the padding gives
			// 1,2,0 on both sides, so the result is 0. Only the first three parts are read, and a
			// non-numeric or empty part makes parseInt throw NumberFormatException.
			if (Integer.parseInt(vn[0]) > Integer.parseInt(vo[0])) {
				return 1;
			} else if (Integer.parseInt(vn[0]) < Integer.parseInt(vo[0])) {
				return -1;
			} else {
				if (Integer.parseInt(vn[1]) > Integer.parseInt(vo[1])) {
					return 1;
				} else if (Integer.parseInt(vn[1]) < Integer.parseInt(vo[1])) {
					return -1;
				} else {
					if (Integer.parseInt(vn[2]) > Integer.parseInt(vo[2])) {
						return 1;
					} else if (Integer.parseInt(vn[2]) < Integer.parseInt(vo[2])) {
						return -1;
					} else {
						return 0;
					}
				}
			}
		}
	}

	public static void downloadBleZip(final Context context, final UpdateInfo info, Downloader.DownloadCallback callback) {
		// The zip lands in the external cache dir under the manifest's file name, which analyzeBle
		// has made end in .zip.
		String romFilePath = context.getExternalCacheDir().getAbsolutePath() + "/" + info.getFileName();
		final Downloader downloader = new Downloader(info.getDownloadUrl(), romFilePath, callback);
		downloader.execute();
	}

	/** 地址最后一个字节加 0x11 */
	public static String changeAddress(String address) {
		// Keeps the first 15 characters and parses the rest as hex; adding 0x11 wraps within one
		// byte, so a trailing FF becomes 10 (0x110 masked to 0x10). A string of 15 characters or
		// fewer throws.
		String keep = address.substring(0, 15);
		String changeHex = address.substring(15);
		int i = Integer.valueOf(changeHex, 16) + 0x11;
		String newChange = String.format("%02X", (i & 0xff));
		return keep + newChange;
	}

	/**
	 * Service and characteristic UUIDs passed to the DFU library for legacy DFU when customUuid is
	 * set; all four share one low half and differ only in the high half.
	 */
	private static final UUID DFU_SERVICE_UUID = new UUID(725303771659239424L, 57147484115576322L);
	private static final UUID DFU_CONTROL_POINT_UUID = new UUID(725303788839108608L, 57147484115576322L);
	private static final UUID DFU_PACKET_UUID = new UUID(725303784544141312L, 57147484115576322L);
	private static final UUID DFU_VERSION = new UUID(725303775954206720L, 57147484115576322L);

	public static void updateBle(final Context context, String address, String deviceName, UpdateInfo info,
			String romFilePath) {
		// Defaults to the custom legacy-DFU UUIDs.
		updateBle(context, address, deviceName, info, romFilePath, true);
	}

	public static void updateBle(final Context context, String address, String deviceName, UpdateInfo info,
			String romFilePath, boolean customUuid) {
		DfuServiceInitiator starter = new DfuServiceInitiator(address) //
				.setDeviceName(deviceName)//
				.setKeepBond(false);
		// The zip is given by file path only, with a null Uri.
		starter.setZip(null, romFilePath);
		starter.setDisableNotification(true);
		if (customUuid) {
			starter.setCustomUuidsForLegacyDfu(DFU_SERVICE_UUID, DFU_CONTROL_POINT_UUID, DFU_PACKET_UUID, DFU_VERSION);
		}
		// The DFU service starts 2000 ms later on the main looper, so this method returns before
		// the update begins and reports no result itself.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				starter.start(context, MyDfuService.class);
			}
		}, 2000);
	}

	/** ##################### app更新 ###################### */
	public static void checkAppUpdate(final Context context, String downloadUrl, final CheckUpdateCallback callback) {
		// As with the BLE check, a fixed cache name that analyzeApp reads back.
		String savePath = context.getExternalCacheDir().getAbsolutePath() + "/app_update.xml";
		final Downloader downloader = new Downloader(downloadUrl, savePath, new Downloader.DownloadCallback() {
			@Override
			public void updateProgress(int length, int progress) {
			}

			@Override
			public void onDownloadFinish(String savePath) {
				// Unlike the BLE check, a null parse result is reported as a failure instead of
				// being passed on.
				UpdateInfo updateInfo = analyzeApp(context);
				if (callback != null) {
					if (updateInfo != null) {
						callback.onGetUpdateInfo(updateInfo);
					} else {
						callback.onDownloadFaild();
					}
				}
			}

			@Override
			public void onDownloadFaild() {
				if (callback != null) {
					callback.onDownloadFaild();
				}
			}
		});
		downloader.execute();
	}

	public static UpdateInfo analyzeApp(Context context) {
		try {
			String savePath = context.getExternalCacheDir().getAbsolutePath() + "/app_update.xml";
			List<UpdateInfo> infos = XmlParser.parseXml(new FileInputStream(savePath));
			// Only the first product entry is used; an empty list throws, and like a parse or
			// package lookup error this ends in null.
			UpdateInfo info = infos.get(0);
			// 獲得當前已安裝App的包名及版本號等信息
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Installed versionName and versionCode come from the package manager for this app's
			// own package.
			info.setCurrentVersionName(packageInfo.versionName);
			info.setCurrentAppVersionCode(packageInfo.versionCode);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean needUpdateApp(UpdateInfo info) {
		if (info == null)
			return false;
		// Only the integer version codes decide; versionName plays no part here.
		if (info.getCurrentAppVersionCode() < info.getAppVersionCode()) {
			return true;
		} else {
			return false;
		}
	}

	public static Downloader updateApp(final Context context, UpdateInfo info, Downloader.DownloadCallback callback) {
		String savePath = context.getExternalCacheDir().getAbsolutePath() + "/" + info.getFileName();
		// The Downloader is returned so the caller keeps a handle on the running download; the APK
		// goes to the path installApp later opens.
		final Downloader downloader = new Downloader(info.getDownloadUrl(), savePath, callback);
		downloader.execute();
		return downloader;
	}

	public static void installApp(final Context context, UpdateInfo info) {
		// Rebuilds the path used by updateApp, so it needs the same UpdateInfo and a finished
		// download.
		String apkPath = context.getExternalCacheDir().getAbsolutePath() + "/" + info.getFileName();
		Intent intent = new Intent(Intent.ACTION_VIEW); // 激活系统的安装组件
		// ACTION_VIEW with the APK MIME type hands the file URI to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive"); // 在intent中封装file，并制定数据类型
		context.startActivity(intent);
	}

}
