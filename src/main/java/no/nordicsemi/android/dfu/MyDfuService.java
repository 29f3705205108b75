package no.nordicsemi.android.dfu;

import android.app.Activity;

/**
 * The DFU service that UpdateManager.updateBle and OtaUpdateManager start. These libraries have no
 * activity, so the DFU notification opens none.
 */
public class MyDfuService extends DfuBaseService {
	@Override
	protected Class<? extends Activity> getNotificationTarget() {
		return null;
	}
}
