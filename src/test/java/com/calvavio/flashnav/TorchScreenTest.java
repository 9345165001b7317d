/*
 * Tests the torch screen's toggle, blink level and sound switches against the shadow Camera2
 * camera, plus saving and restoring its state across activities, the legacy camera path and the
 * camera permission flow. Blinking runs on a thread that writes the shadow camera, so checks
 * sample the torch state over about a second through watch instead of reading it once. The blink
 * level and thread live in static fields of CameraApiTorch, which the teardown resets so a
 * still-running blinker can't reach the next test.
 */
package com.calvavio.flashnav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.view.animation.Animation;

import app.torch.CameraApiTorch;
import app.torch.CameraTorch;
import app.torch.TorchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TorchScreenTest {
    @After
    public void stopBlinking() throws InterruptedException {
        CameraApiTorch.level = 0;
        if (CameraApiTorch.blinker != null) {
            CameraApiTorch.blinker.interrupt();
            CameraApiTorch.blinker.join();
        }
    }

    static TorchFragment torchScreen(MainActivity activity) {
        return (TorchFragment) MainActivityTest.shown(activity);
    }

    static boolean torchOn() {
        // Reads camera "0", the camera Launcher.device adds.
        return shadowOf((CameraManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CAMERA_SERVICE)).getTorchMode("0");
    }

    /** The values that state takes over about a second. */
    public static Set<Object> watch(Callable<Object> state) throws Exception {
        // Takes 50 samples 20 ms apart, about a second, and keeps only the distinct values, so a
        // blinking torch yields both true and false.
        Set<Object> seen = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            seen.add(state.call());
            Thread.sleep(20);
        }
        return seen;
    }

    @Test
    public void toggleSwitchesTheTorch() {
        TorchFragment screen = torchScreen(Launcher.start().get());
        screen.torchToggle.performClick();
        assertTrue(torchOn());
        screen.torchToggle.performClick();
        assertFalse(torchOn());
    }

    @Test
    public void levelBlinksTheTorchUntilZeroOrOff() throws Exception {
        TorchFragment screen = torchScreen(Launcher.start().get());
        screen.torchToggle.performClick();
        screen.levelBar.setProgress(9);
        // The blink task runs at the level set on the bar, here 9.
        assertEquals(9, CameraApiTorch.blinkTask.rate);
        assertEquals(Set.of(true, false), watch(TorchScreenTest::torchOn));
        Animation pulse = screen.getView().findViewById(R.id.sos_textview).getAnimation();
        // The test takes Long.MIN_VALUE as a stopped animation: the pulse has left it while
        // blinking and is back at it once level 0 stops the blink.
        assertNotEquals(Long.MIN_VALUE, pulse.getStartTime());

        Thread blinker = CameraApiTorch.blinker;
        // Level 0 ends the blink thread, and the torch then stays steadily on.
        screen.levelBar.setProgress(0);
        assertFalse(blinker.isAlive());
        assertEquals(Set.of(true), watch(TorchScreenTest::torchOn));
        assertEquals(Long.MIN_VALUE, pulse.getStartTime());

        screen.levelBar.setProgress(9);
        blinker = CameraApiTorch.blinker;
        // Switching off while blinking also ends the thread and leaves the torch off.
        screen.torchToggle.performClick();
        assertFalse(blinker.isAlive());
        assertFalse(torchOn());
    }

    @Test
    public void soundPlaysTheClipForTheTorchStateAndIsReleased() {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer the app creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        TorchFragment screen = torchScreen(Launcher.start().get());
        screen.torchToggle.performClick();
        // With sound off, switching the torch creates no player.
        assertEquals(0, players.size());
        screen.soundToggle.performClick();
        screen.torchToggle.performClick();
        List<Integer> clips = new ArrayList<>();
        for (MediaPlayer player : players) {
            clips.add(shadowOf(player).getSourceResId());
        }
        // Turning sound on while the torch is lit plays the on clip, then switching the torch off
        // plays the off clip, hence two players in that order.
        assertEquals(List.of(R.raw.light_switch_on, R.raw.light_switch_off), clips);
        // One second covers the 100 ms clips Launcher sets, so each has completed and been
        // released, which leaves it in END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    @Test
    public void pauseKeepsTheStateAndResumeRestoresIt() throws Exception {
        ActivityController<MainActivity> first = Launcher.start();
        TorchFragment screen = torchScreen(first.get());
        screen.torchToggle.performClick();
        screen.levelBar.setProgress(4);
        screen.soundToggle.performClick();
        // The state is kept at pause, so the unchecked toggle set afterwards must not reach the
        // next activity.
        first.pause();
        screen.torchToggle.setChecked(false);
        first.stop().destroy();
        // Destroying the screen leaves the torch off.
        assertFalse(torchOn());

        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        TorchFragment restored = torchScreen(second.get());
        assertTrue(restored.torchToggle.isChecked());
        assertEquals(4, restored.levelBar.getProgress());
        assertTrue(restored.soundToggle.isChecked());
        // Level 4 restores blinking, so the samples contain on, though not only on.
        assertTrue(watch(TorchScreenTest::torchOn).contains(true));

        // Turning the phone recreates the activity, which restores its fragments.
        second.recreate();
        assertTrue(torchScreen(second.get()).torchToggle.isChecked());
    }

    @Test
    public void legacyCameraIsHeldWhileTheActivityLives() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 22 sends the app down the legacy Camera path, since the Camera2 torch mode call
        // needs SDK 23; the finally restores the static value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            ActivityController<MainActivity> controller = Launcher.start();
            torchScreen(controller.get()).torchToggle.performClick();
            controller.pause().resume();
            // After pause and resume the flash mode is still torch, so the legacy camera stays
            // open across a pause.
            assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraTorch.camera.getParameters().getFlashMode());
            controller.pause().stop().destroy();
            // Only destroy releases it and clears the static field.
            assertNull(CameraTorch.camera);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void grantedCameraPermissionSetsTheCameraUp() {
        // A fresh process has no camera set up.
        CameraApiTorch.cameraId = null;
        // Only the device is set up, not Launcher.start, so the permission request stays
        // unanswered for the test to answer.
        Launcher.device();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for the camera permission alone, with request code 2000.
        assertEquals(2000, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        activity.onRequestPermissionsResult(2000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.cameraGranted);
        TorchFragment screen = torchScreen(activity);
        // Without a camera the toggle switches nothing, and doesn't crash.
        screen.torchToggle.performClick();
        screen.torchToggle.performClick();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting later and redelivering the same request's result sets the camera up, so the
        // next toggle lights it.
        activity.onRequestPermissionsResult(2000, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(activity.cameraGranted);
        screen.torchToggle.performClick();
        assertTrue(torchOn());
    }
}
