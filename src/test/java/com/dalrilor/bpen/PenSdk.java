/*
 * Acts as an app for the tests. The constructor turns on the shadow Bluetooth adapter, creates
 * BluetoothLEService, binds to it and idles the host until the bind callback has stored the
 * service and given it the recording delegate. connect then sends a connect request through
 * BiBiCommand and waits until the delegate logs a connection for that pen's address.
 */
package com.dalrilor.bpen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dalrilor.bpen.binder.BiBiBinder;
import com.dalrilor.bpen.command.BiBiCommand;
import com.dalrilor.bpen.service.BluetoothLEService;

import org.robolectric.RuntimeEnvironment;

import standin.AndroidHost;
import standin.PenStandIn;

/**
 * The app's side in the tests: binds BluetoothLEService as an app does and sets a RecordingDelegate.
 */
public class PenSdk {
    public final Application app = RuntimeEnvironment.getApplication();
    public final RecordingDelegate delegate = new RecordingDelegate();
    public BluetoothLEService service;

    public PenSdk() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AndroidHost.createService(BluetoothLEService.class);
        // BIND_AUTO_CREATE lets the bind bring the service up if it is not yet running; the
        // connection object is anonymous and is not kept.
        app.bindService(new Intent(app, BluetoothLEService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // The binder is cast straight to BiBiBinder, so this only works while the bound
                // service returns that binder type.
                service = ((BiBiBinder) binder).getService();
                service.setblueDelegate(delegate);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Until this idle runs the bind callback, service stays null and the delegate is not set,
        // so calls made right after construction would see no service.
        AndroidHost.idle();
    }

    /**
     * Connects the pen through BiBiCommand and waits for didConnect.
     */
    public void connect(PenStandIn pen) {
        BiBiCommand.connect(app, pen.address);
        // The wait matches the exact string RecordingDelegate.didConnect builds, such as "connect
        // AA:BB:CC:DD:EE:50".
        AndroidHost.await(() -> delegate.events.contains("connect " + pen.address));
    }
}
