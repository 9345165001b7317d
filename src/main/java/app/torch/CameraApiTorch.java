package app.torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraApiTorch implements TorchControl{
    
    public static int level;
    public static CameraManager cameraManager;
    public static String cameraId;
    public static CameraApiBlinkTask blinkTask;
    public static Thread blinker;
    public Context context;
    
    public CameraApiTorch(Context context) {
        this.context = context;
    }
    /**
     * Must run before setTorch. Uses the first listed camera; if the list can't be read, cameraId
     * stays unset.
     */
    public void initCamera() {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraId = cameraManager.getCameraIdList()[0];
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLevel(int level) {
        CameraApiTorch.level = level;
    }
    
    @Override
    public void setTorch(boolean state) {
        // Without a camera set up (permission not granted, or none listed) there is nothing to
        // switch.
        if (cameraId == null) {
            return;
        }
        if (state) {
            // a non-zero level makes the torch blink on a separate thread
            if (level != 0) {
                blinkTask = new CameraApiBlinkTask();
                blinkTask.rate = level;
                if (blinker != null) {
                    blinker.interrupt();
                }
                blinker = new Thread(blinkTask);
                blinker.start();
                return;
            } else {
                if (blinker != null) {
                    // The blink loop is ended before the steady light, so it can't switch it off.
                    stopBlinking();
                }
                try {
                    // state is true in this branch, so this turns on a steady torch.
                    cameraManager.setTorchMode(cameraId, state);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!state) {
            if (blinker != null) {
                // The loop has ended before the torch goes off, so it can't switch it on again.
                stopBlinking();
                try {
                    cameraManager.setTorchMode(cameraId, state);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                blinker = null;
            } else {
                try {
                    cameraManager.setTorchMode(cameraId, state);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Ends the blink loop and waits for its thread, so the loop can't switch the torch after this.
     */
    private static void stopBlinking() {
        // Setting stopped as well as interrupting ends the loop even if the interrupt
        // misses the sleep.
        blinkTask.stopped = true;
        blinker.interrupt();
        try {
            blinker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class, so it works through the static cameraManager and cameraId shared with
     * the torch.
     */
    public static class CameraApiBlinkTask implements Runnable {
        public int rate;
        public volatile boolean stopped = false;
        
        @Override
        public void run() {
            try {
                while (!stopped) {
                    try {
                        cameraManager.setTorchMode(cameraId, true);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    // Each half-cycle is 500 - rate * 50 ms: rate 1 gives 450 ms, rate 9 gives 50
                    // ms. Above 10 the delay goes negative, sleep throws, and the loop ends.
                    Thread.sleep(500 - rate * 50);
                    try {
                        cameraManager.setTorchMode(cameraId, false);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    Thread.sleep(500 - rate * 50);
                }
            } catch (Throwable e) {
            }
        }
    }

}
