package com.bradazo;

import java.util.List;

public interface OnPhotoPickListener {
    /**
     * userCancel is true when the pick was cancelled; otherwise photoList is the whole new selection.
     */
    void onPhotoPick(boolean userCancel,List<String> photoList);
    void onPhotoCapture(String bmpPath);
}
