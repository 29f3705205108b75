package no.nordicsemi.android.nrftoolbox.profile;

import android.os.Binder;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * A binder of a profile service, created by a service.
 */
public class BleServiceBinder extends Binder {

    public static final int STOP_SERVICE_DELAY_MILLIS = 200;
    public static final String TAG = "BleServiceBinder";
    /**
     * Held weakly so the binder never keeps the service alive. It starts empty, so before
     * setService every getter returns null or false.
     */
    public WeakReference<BleProfileService> mService = new WeakReference<>(null);

    public void setService(BleProfileService bleProfileService) {
        mService = new WeakReference<>(bleProfileService);
    }


    public final void disconnect(boolean stopService) {
        Log.i(TAG , "Service disconnect, stopService: " + stopService);
        final BleProfileService service = mService.get();

        // If the service is gone or has no manager, nothing happens, not even the stop, whatever
        // stopService says.
        if (service != null && service.getBleManager() != null) {
            service.getBleManager().disconnect();
            if (stopService) {
                Log.v(TAG, "Stopping service in " + STOP_SERVICE_DELAY_MILLIS + " ms");
                // Binds to the calling thread's Looper, so this must be called from a thread that
                // has one, such as the main thread.
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    // The service is stopped with a delay, giving the asynchronous disconnect some time to complete
                    Log.v(TAG, "Stopping service now...");
                    // Looked up again because the service may have been collected during the 200
                    // ms wait. If it is gone, nothing is stopped.
                    final BleProfileService svc = mService.get();

                    if (svc != null) {
                        svc.stopForegroundService();
                    }
                }, STOP_SERVICE_DELAY_MILLIS);
            }
        }
    }


    /**
     * Returns the address of the device used by the active connection.
     *
     * @return the device address of the connected device
     */
    @Nullable
    public String getDeviceAddress() {
        BleProfileService service = mService.get();
        if (service != null && service.getBleManager() != null && service.getBleManager().mBluetoothGatt != null) {
            return mService.get().getBleManager().mBluetoothGatt.getDevice().getAddress();
        }
        return null;
    }

    /**
     * Returns the name of the device used by the active connection.
     *
     * @return the name of the connected device
     */
    @Nullable
    public String getDeviceName() {
        BleProfileService service = mService.get();
        if (service != null && service.getBleManager() != null && service.getBleManager().mBluetoothGatt != null) {
            return mService.get().getBleManager().mBluetoothGatt.getDevice().getName();
        }
        return null;
    }

    /**
     * Returns whether the device is connected to the sensor.
     *
     * @return true if a connection to the sensor is established, false otherwise
     */
    public boolean isConnected() {
        final BleProfileService service = mService.get();
        if (service != null && service.getBleManager() != null)
            return mService.get().getBleManager().isConnected();
        return false;
    }

    /**
     * Returns the profile manager of the bound service.
     *
     * @return the implementation of the profile manager, or null if the service is gone
     */
    public BleManager getManager() {
        // Returns null once the service has been collected.
        if (mService.get() == null) return null;
        return mService.get().getBleManager();
    }

}
