// Stand-in for the zoomable PhotoView the app imports from eu.janmuller.android.simplecropimage
// (not served): an ImageView that, once enabled, zooms with two fingers and, with enableRotate,
// turns with them too.
package eu.janmuller.android.simplecropimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private boolean zoomEnabled;
    private boolean rotateEnabled;
    private float scale = 1f;
    private float lastAngle = Float.NaN;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    public void enable() {
        zoomEnabled = true;
    }

    public void enableRotate() {
        rotateEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
            if (rotateEnabled) {
                float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
                if (!Float.isNaN(lastAngle) && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    setRotation(getRotation() + angle - lastAngle);
                }
                lastAngle = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? Float.NaN : angle;
            }
            return true;
        }
        lastAngle = Float.NaN;
        return super.onTouchEvent(event);
    }
}
