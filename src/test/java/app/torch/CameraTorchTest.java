package app.torch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.calvavio.flashnav.TorchScreenTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CameraTorchTest {
    @After
    public void releaseCamera() {
        CameraTorch.level = 0;
        CameraTorch.camera = null;
    }

    private static Object flashMode() {
        return CameraTorch.camera.getParameters().getFlashMode();
    }

    @Test
    public void switchesAndBlinksTheLegacyTorch() throws Exception {
        CameraTorch torch = new CameraTorch(RuntimeEnvironment.getApplication());
        torch.setTorch(true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        torch.setTorch(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());

        // A device's camera hands out a copy of its parameters; Robolectric's hands out one shared
        // object per camera id, so camera 0 gets an object of its own, taken from camera 1.
        Camera other = Camera.open(1);
        CameraTorch.camera.setParameters(other.getParameters());
        other.release();
        torch.setLevel(9);
        torch.setTorch(true);
        assertEquals(9, CameraTorch.blinkTask.rate);
        assertTrue(TorchScreenTest.watch(CameraTorchTest::flashMode)
                .containsAll(Set.of(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF)));
        // The blink thread has ended once the steady light or the off is applied.
        Thread blinker = CameraTorch.blinker;
        torch.setLevel(0);
        torch.setTorch(true);
        assertFalse(blinker.isAlive());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        torch.setLevel(9);
        torch.setTorch(true);
        blinker = CameraTorch.blinker;
        torch.setTorch(false);
        assertFalse(blinker.isAlive());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
    }
}
