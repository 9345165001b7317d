/*
 * Releases each MediaPlayer it is attached to once that player finishes playing.
 */
package app.torch;

import android.media.MediaPlayer;

public class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public SoundCompletionListener(TorchFragment tf) {
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
