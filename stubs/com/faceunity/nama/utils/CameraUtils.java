// Stand-in for the beauty renderer (com.faceunity.nama): camera helpers.
package com.faceunity.nama.utils;

import android.hardware.Camera;

public class CameraUtils {
	/** The sensor orientation of the camera facing that way (the usual 270 front, 90 back). */
	public static int getCameraOrientation(int cameraFacing) {
		return cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
	}
}
