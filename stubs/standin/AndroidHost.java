// Stand-in for Android's host part that Robolectric leaves to its caller (see the class comment).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

/**
 * Plays the part of Android that Robolectric leaves to its caller: it creates a service so that an
 * app's bindService reaches it, hands it the start commands the app sent, and runs the main
 * looper while work goes on in other threads.
 */
public class AndroidHost {

    /**
     * Creates the service; a later bindService for its class receives its binder.
     */
    public static <T extends Service> ServiceController<T> createService(Class<T> serviceClass) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, serviceClass);
        ServiceController<T> controller = Robolectric.buildService(serviceClass, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, serviceClass),
                controller.get().onBind(intent));
        return controller;
    }

    /**
     * Delivers the next start request the app sent to the service.
     */
    public static <T extends Service> void deliverStart(ServiceController<T> controller) {
        controller.withIntent(nextStarted(controller.get().getClass())).startCommand(0, 1);
    }

    /** The record taken last from Robolectric's list of started services. */
    private static Intent lastRecord;

    /**
     * The next start request the app sent to the given service class, passing over others; null if
     * none. Robolectric lists each bindService as a started service too; an app that starts a
     * service and then binds it passes the same intent to both, so a record that repeats the one
     * before it is that bind and no start request.
     */
    public static Intent nextStarted(Class<? extends Service> serviceClass) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Intent previous = lastRecord;
            lastRecord = intent;
            if (intent != previous && intent.getComponent().getClassName().equals(serviceClass.getName())) {
                return intent;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds or twenty seconds have passed.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
