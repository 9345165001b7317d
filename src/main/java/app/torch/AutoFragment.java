package app.torch;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calvavio.flashnav.MainActivity;
import com.calvavio.flashnav.R;

/**
 * The auto mode: while resumed it listens to the ambient light sensor and switches the shared
 * torch on when it gets dark and off when it gets light again.
 */
public class AutoFragment extends Fragment implements SensorEventListener {
    /** Below this light level, in lux, it counts as dark. */
    public static final float DARK_LUX = 10f;

    public SensorManager sensorManager;
    public boolean dark;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.auto_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    /**
     * The torch is switched only when the reading crosses DARK_LUX, not on every reading.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean nowDark = event.values[0] < DARK_LUX;
        if (nowDark != dark) {
            dark = nowDark;
            MainActivity.torchController.setTorch(dark);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
