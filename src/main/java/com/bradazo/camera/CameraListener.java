/*
 * Callbacks reporting camera switches, flash mode changes and focus positions.
 */
package com.bradazo.camera;

public interface CameraListener {

    void onCameraChange(boolean cameraState, int cameraId);
    void onFlashLigChange(boolean cameraState, String model);
    void onFocusIndex(float x, float y);
}
