package com.mitavio.testsuite.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** A RelativeLayout whose top corners can be rounded; it clips its background and children to them. */
public class RoundRelativeLayout extends RelativeLayout {
    public float radiusTop;
    public final Path clip = new Path();

    public RoundRelativeLayout(Context context) {
        super(context);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The radius of both top corners in pixels; 0 for square ones. */
    public void setRadiusTop(int radius) {
        radiusTop = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (radiusTop <= 0) {
            super.draw(canvas);
            return;
        }
        float r = radiusTop;
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
