/*
 * Gives the other tests a running app: device() fills the Robolectric shadows that MainActivity
 * and its screens look up, and start() builds the activity on them and answers its permission
 * request. device() has to run before the activity is built, since creation and resume already
 * query the camera, sensor and billing bind. The run test prints the view tree, one indented line
 * per view, then names the fragment in the fragment container. playStore stays reachable so tests
 * can change the billing service's answers after start().
 */
package com.calvavio.flashnav;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app in Robolectric, its host here, and plays the device's part: a Camera2 camera, a
 * light sensor, sound decoding, the Play Store's billing service, and the camera permission,
 * granted when MainActivity asks for it. `mvn -q test -Dtest=Launcher` prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Set by each device() call, so it is the service bound by the most recently started activity;
     * MainActivityTest marks it paid.
     */
    public static PlayStoreBillingService playStore;

    /** Sets the device up: a camera, a light sensor, sound decoding and the Play Store. */
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera id "0" is the one TorchScreenTest.torchOn reads the torch mode of.
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Every sound source gets a duration of 100 ms and no preparation delay, so clips finish
        // within the one second that TorchScreenTest idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ResolveInfo store = new ResolveInfo();
        store.serviceInfo = new ServiceInfo();
        store.serviceInfo.packageName = "com.android.vending";
        store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        // Without this entry the package-bound bind intent resolves to nothing, which is the case
        // MainActivityTest reaches by removing it again.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(store.serviceInfo.packageName), store);
        playStore = new PlayStoreBillingService(app);
        // A bindService to this component connects the caller to playStore as its binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name), playStore);
    }

    /** Brings MainActivity on that device through create, start, resume and visible. */
    public static ActivityController<MainActivity> start() {
        device();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        // Answered only if the activity asked; the single GRANTED entry matches the one camera
        // permission that TorchScreenTest shows it requests.
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // Delivers the result as the system would after the person allows it, so the activity
            // sets the camera up now.
            controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // The permission controller has taken the requests that it was started for.
            while (activity.getNextStartedActivity() != null) {
            }
        }
        // Runs work posted to the main thread, such as fragment commits, before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void run() {
        MainActivity activity = start().get();
        System.out.println("Title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
        System.out.println("Showing: " + activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment).getClass().getSimpleName());
    }

    /**
     * Prints one line per view and recurses into children with two more spaces, so nesting depth
     * shows as indentation.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            // Only views with an id get a resource entry name; the rest are listed by class alone.
            line += " " + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        if (view instanceof CompoundButton) {
            // A CompoundButton is also a TextView, so its line carries both its text and on or
            // off.
            line += ((CompoundButton) view).isChecked() ? " on" : " off";
        }
        if (view instanceof SeekBar) {
            line += " level " + ((SeekBar) view).getProgress() + " of " + ((SeekBar) view).getMax();
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
