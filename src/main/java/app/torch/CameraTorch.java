package app.torch;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

import com.calvavio.flashnav.R;

/**
 * All state is static, so every instance shares one camera, one parameter set and one blink
 * thread.
 */
public class CameraTorch implements TorchControl {
    public static int level;
    public static Camera camera;
    public static Camera.Parameters cameraParams;
    public static CameraBlinkTask blinkTask;
    public static Thread blinker;

    public CameraTorch(Context context) {
    }

    /**
     * Opens the camera only while none is held; later calls reuse the open one and just log.
     */
    public static void openCamera() {
        if (camera == null) {
            camera = Camera.open();
            cameraParams = camera.getParameters();
        } else Log.e(String.valueOf(R.string.app_name), "failed to open Camera");
    }
    
    @Override
    public void setTorch(boolean state) {
        openCamera();
        if (state) {
            // a non-zero level makes the torch blink on a separate thread
            if (level != 0) {
                // A fresh task per call; the previous thread is interrupted so two blink loops
                // don't fight over the flash.
                blinkTask = new CameraBlinkTask();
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
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
        }

        if (!state) {
            if (blinker != null) {
                // The loop has ended before the torch goes off, so it can't switch it on again.
                stopBlinking();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
                blinker = null;
                // Returns early, so startPreview is not called after turning a blinking torch off.
                return;
            } else {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        camera.setParameters(cameraParams);
        camera.startPreview();
    }

    /**
     * Ends the blink loop and waits for its thread, so the loop can't switch the torch after this.
     */
    private static void stopBlinking() {
        // Setting stopped as well as interrupting ends the loop even if the interrupt
        // arrives outside a sleep.
        blinkTask.stopped = true;
        blinker.interrupt();
        try {
            blinker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLevel(int level) {
        CameraTorch.level = level;
    }
    
    public class CameraBlinkTask implements Runnable {
        public int rate;
        public volatile boolean stopped = false;
        
        @Override
        public void run() {
            if (!cameraUnavailable()){
                openCamera();
            }
            Camera.Parameters onParams = camera.getParameters();
            // offParams is the shared cameraParams object, so setting it to FLASH_MODE_OFF also
            // changes what setTorch later applies.
            Camera.Parameters offParams = cameraParams;
            onParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            offParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            
            try {
                while (!stopped) {
                    camera.setParameters(onParams);
                    camera.startPreview();
                    // Each half-cycle lasts 1000 - rate * 90 ms: rate 1 gives 910 ms, rate 9 gives
                    // 190 ms.
                    Thread.sleep(1000 - rate * 90);
                    camera.setParameters(offParams);
                    camera.startPreview();
                    Thread.sleep(1000 - rate * 90);
                }
            } catch (Throwable e) {
            }
        }
    }
    /**
     * Returns true only if Camera.open throws; the test camera is always released in finally.
     */
    public final boolean cameraUnavailable() {
        Camera testCamera = null;
        try {
            testCamera = Camera.open();
            return false; //we could open the camera, therefore it is available for use
        } catch (RuntimeException e) {
            return true;
        } finally {
            if (testCamera != null)
                testCamera.release();
        }
    }
}
