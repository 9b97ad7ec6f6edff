// Stand-in for uk.co.senab.photoview.PhotoView: an ImageView that zooms with a pinch, up to its maximum scale.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float maximumScale = 3f, scale = 1f;
    private final ScaleGestureDetector detector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(maximumScale, scale * d.getScaleFactor()));
                if (next == 1f) {
                    setScaleType(ScaleType.FIT_CENTER);
                } else {
                    if (getScaleType() != ScaleType.MATRIX) {
                        Matrix start = new Matrix(getImageMatrix());
                        setScaleType(ScaleType.MATRIX);
                        setImageMatrix(start);
                    }
                    Matrix m = new Matrix(getImageMatrix());
                    m.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                    setImageMatrix(m);
                }
                scale = next;
                return true;
            }
        });
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Accepts any value, while the library throws unless it exceeds the medium scale.
     */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only pinch zoom here; the library also pans by dragging and zooms on double tap.
        detector.onTouchEvent(event);
        return true;
    }
}
