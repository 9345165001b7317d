/*
 * Drives MainActivity as a person would, through its buttons and settings menu, on the device that
 * Launcher sets up. Screen checks idle the main looper first so fragment changes have landed, and
 * icon checks read which resource each button's top drawable came from. The purchase tests run the
 * billing flow up to the device's purchase screen and judge it by the final toast, polling because
 * the billing work runs off the main thread and posts its answer back.
 */
package com.calvavio.flashnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.torch.AutoFragment;
import app.torch.PurchaseResponseListener;
import app.torch.TorchFragment;

import b.a.a.a.m;

import com.android.billingclient.api.ProxyBillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Idles first so a pending fragment transaction from the last click is applied before the
     * container is read.
     */
    static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private static int topIcon(MainActivity activity, int button) {
        // Index 1 of getCompoundDrawables is the top drawable, the order being left, top, right,
        // bottom.
        return shadowOf(((Button) activity.findViewById(button)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    /** Picks an item of the settings menu as a person would: the button, then the item. */
    private static void pick(MainActivity activity, int item) {
        activity.findViewById(R.id.settings).performClick();
        // The settings button opens a popup whose content is a list of the menu's items.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == item) {
                // Position and row id are what the menu's click handler receives; the view
                // argument is left null.
                items.performItemClick(null, i, item);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Remove ads, up to the device's purchase screen, which answers with what the Play Store put
     * in it. Gives the toast that the purchase ends with.
     */
    private static String removeAds(MainActivity activity) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        pick(activity, R.id.remove_ads);
        Intent buy = null;
        // Polls up to 250 times 20 ms, about five seconds, ending early when the purchase activity
        // starts or a new toast shows, which is how a failed flow ends.
        for (int i = 0; i < 250 && buy == null && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            buy = shadowOf(activity).getNextStartedActivity();
        }
        // Null here means the flow ended in a toast, or nothing came in time; either way the
        // latest toast is returned.
        if (buy != null) {
            assertEquals(ProxyBillingActivity.class.getName(), buy.getComponent().getClassName());
            Activity proxy = Robolectric.buildActivity(ProxyBillingActivity.class, buy).setup().get();
            Intent screen = shadowOf(proxy).getNextStartedActivity();
            assertEquals("com.android.vending.billing.PURCHASE", screen.getAction());
            shadowOf(proxy).callOnActivityResult(100, Activity.RESULT_OK, screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startsOnTheTorchScreen() {
        MainActivity activity = Launcher.start().get();
        assertEquals("Auto Flashlight", activity.getTitle().toString());
        assertTrue(shown(activity) instanceof TorchFragment);
    }

    @Test
    public void autoButtonShowsTheAutoScreenAndTheInterstitial() {
        MainActivity activity = Launcher.start().get();
        activity.autoButton.performClick();
        assertTrue(shown(activity) instanceof AutoFragment);
        // The interstitial must have been shown by the switch to the auto screen.
        assertTrue(activity.interstitialAd.a_5.shown);
        // The chosen mode's button shows the bright icon, the other the dim one.
        assertEquals(R.drawable.ic_flash, topIcon(activity, R.id.auto));
        assertEquals(R.drawable.ic_flash_dim, topIcon(activity, R.id.torch));
    }

    @Test
    public void torchButtonShowsANewTorchScreen() {
        MainActivity activity = Launcher.start().get();
        Fragment first = shown(activity);
        activity.autoButton.performClick();
        activity.findViewById(R.id.torch).performClick();
        assertTrue(shown(activity) instanceof TorchFragment);
        // A fresh TorchFragment is made rather than the first one being brought back.
        assertNotSame(first, shown(activity));
        assertEquals(R.drawable.ic_torch, topIcon(activity, R.id.torch));
        assertEquals(R.drawable.ic_flashdim, topIcon(activity, R.id.auto));
    }

    @Test
    public void autoModeSwitchesTheTorchWhenTheLightCrossesTheThreshold() {
        MainActivity activity = Launcher.start().get();
        activity.autoButton.performClick();
        shown(activity);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor light = sensors.getDefaultSensor(Sensor.TYPE_LIGHT);
        // 2 lux is under the threshold of 10, so the torch goes on; 300 lux crosses back, so it
        // goes off.
        for (float lux : new float[]{2, 300}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{lux}).build());
            assertEquals(lux < 10, TorchScreenTest.torchOn());
        }
        // Switched on by hand while the last reading was 300, bright; 200 is bright too, so no
        // crossing happens and the auto screen leaves the torch on.
        MainActivity.torchController.setTorch(true);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{200}).build());
        assertTrue(TorchScreenTest.torchOn());
    }

    @Test
    public void rateAppOpensTheMarketPage() {
        MainActivity activity = Launcher.start().get();
        pick(activity, R.id.rate_app);
        assertEquals(Uri.parse("market://details?id=com.calvavio.flashnav"),
                shadowOf(activity).getNextStartedActivity().getData());
        // From here startActivity fails when no activity resolves the intent, as on a device
        // without a market app, so the second pick hits the failure toast, leading space included.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pick(activity, R.id.rate_app);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsUnpaidIsCancelled() throws Exception {
        assertEquals("Transaction Cancelled", removeAds(Launcher.start().get()));
    }

    @Test
    public void removeAdsPaidIsBoughtOnce() throws Exception {
        MainActivity activity = Launcher.start().get();
        Launcher.playStore.setPaid(true);
        // Buying the same item a second time ends in the error toast.
        assertEquals("Purchase item: 1", removeAds(activity));
        assertEquals("Error Occurred", removeAds(activity));
    }

    @Test
    public void removeAdsWithoutPlayStoreShowsBillingUnavailable() {
        MainActivity activity = Launcher.start().get();
        // Without a service for the bind intent the billing client can't connect, and the toast
        // shows only the text "3".
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                "com.android.vending");
        pick(activity, R.id.remove_ads);
        assertEquals("3", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedProductQueryIsShown() {
        // Calls the listener straight away with m.l_2 and no product list, skipping the billing
        // service.
        new PurchaseResponseListener(Launcher.start().get()).a(m.l_2, null);
        assertEquals("Cannot query product", ShadowToast.getTextOfLatestToast());
    }
}
