// Stand-in for zxing-lite 1.x camera.CameraManager: the scanning camera's torch.
package com.king.zxing.camera;

public final class CameraManager {

    private boolean torch;

    /**
     * Only a flag is kept; no flash is switched.
     */
    public synchronized void setTorch(boolean newSetting) {
        torch = newSetting;
    }

    public synchronized boolean isTorch() {
        return torch;
    }
}
