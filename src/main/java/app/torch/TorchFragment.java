/*
 * A fragment with a torch toggle, a sound toggle and a 0–9 level bar that drive a TorchControl.
 * Flipping the torch toggle plays a switch clip if sound is on, then calls setTorch. Moving the
 * bar sets the level and then applies the current toggle state again, so a new blink rate takes
 * effect at once. The three control states are saved to the activity's private preferences in
 * onPause and restored in onResume. When a restored value differs from the current one, the
 * setters there fire the same listeners and so drive the torch again.
 */
package app.torch;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.calvavio.flashnav.MainActivity;
import com.calvavio.flashnav.R;

public class TorchFragment extends Fragment {
    
    
    /**
     * Set through the constructor. The no-argument form takes MainActivity.torchController, so
     * that field must be set before the system recreates this fragment.
     */
    public TorchControl torch;
    public ToggleButton torchToggle, soundToggle;
    public SeekBar levelBar;
    
    public TorchFragment(TorchControl torch) {
        this.torch = torch;
    }

    /**
     * Used when the activity is recreated, for instance on rotation, and restores its fragments.
     */
    public TorchFragment() {
        this(MainActivity.torchController);
    }
    
    /**
     * The player is released by SoundCompletionListener once playback ends. The chosen clip
     * follows the torch toggle: on plays light_switch_on, off plays light_switch_off.
     */
    public static void playSwitchSound(TorchFragment tf) {
        MediaPlayer mPlayer;
        // When called from the toggle listener the toggle has already changed, so isChecked
        // reports the new state and the matching clip plays.
        if (tf.torchToggle.isChecked()) {
            mPlayer = MediaPlayer.create(tf.getActivity(), R.raw.light_switch_on);
        } else {
            mPlayer = MediaPlayer.create(tf.getActivity(), R.raw.light_switch_off);
        }
        mPlayer.setOnCompletionListener(new SoundCompletionListener(tf));
        mPlayer.start();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.torch_layout, container, false);
    
        soundToggle = fragmentView.findViewById(R.id.sound);
        torchToggle = fragmentView.findViewById(R.id.toggleButton);
        
        torchToggle.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                
                // The clip starts before setTorch, which in the torch classes can wait for a blink
                // thread to end.
                if (soundToggle.isChecked()) {
                    playSwitchSound(TorchFragment.this);
                }
                torch.setTorch(isChecked);
            }
        });
        
        
        TextView sosTextView = fragmentView.findViewById(R.id.sos_textview);
        
        // Fades the SOS label in over 400 ms and then reverses, repeating without end, while the
        // level is above zero.
        final Animation animation = new AlphaAnimation(
                0.0f,
                1.0f);
        animation.setDuration(400);
        animation.setStartOffset(20);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        
        levelBar = fragmentView.findViewById(R.id.seekBar);
        // Levels run from 0 to 9. Zero gives a steady light, and higher values blink faster: level
        // 9 gives 50 ms on and off phases in CameraApiTorch (500 - 9*50) and 190 ms in CameraTorch
        // (1000 - 9*90).
        levelBar.setMax(9);
        levelBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                
                if (progress > 0) {
                    // This is called on every change above zero, so the fade starts over each time
                    // the bar moves.
                    sosTextView.startAnimation(animation);
                } else {
                    animation.cancel();
                }
                
                torch.setLevel(progress);
                // Applying the toggle state again after setLevel makes a running blink start over
                // at the new rate, or changes it to a steady light at level 0; with the toggle
                // off, the torch simply stays off.
                torch.setTorch(torchToggle.isChecked());
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        
        soundToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning sound on plays the clip for the current torch state; turning it off
                // plays nothing.
                if (soundToggle.isChecked()) {
                    playSwitchSound(TorchFragment.this);
                }
            }
        });
        
        
        return fragmentView;
    }
    
    /**
     * Saves the three control states under "state", "progress" and "sound_state", the same keys
     * onResume reads back. commit writes synchronously.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("state", torchToggle.isChecked());
        editor.putInt("progress", levelBar.getProgress());
        editor.putBoolean("sound_state", soundToggle.isChecked());
        editor.commit();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
        // With nothing saved yet, the defaults are torch off, level 0 and sound off.
        Boolean checked = prefs.getBoolean("state", false);
        torchToggle.setChecked(checked);
        int progress = prefs.getInt("progress", 0);
        // setChecked and setProgress fire their listeners only when the value changes. A saved
        // "on" state therefore switches the torch on again, and a saved level starts the blink.
        levelBar.setProgress(progress);
        Boolean soundChecked = prefs.getBoolean("sound_state", false);
        soundToggle.setChecked(soundChecked);
        
    }
}
