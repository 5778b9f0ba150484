package com.bradazo;

import java.util.List;

public interface OnPhotoPickListener {
    /**
     * The list belongs to the success flag and the pick result.
     */
    void onPhotoPick(boolean success,List<String> photoList);
    void onPhotoCapture(String bmpPath);
}
