/*
 * Switches a torch and sets its blink level; CameraTorch and CameraApiTorch implement it.
 */
package app.torch;

public interface TorchControl {
    void setLevel(int level);

    void setTorch(boolean state);
}
