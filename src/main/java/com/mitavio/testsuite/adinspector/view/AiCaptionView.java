package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mitavio.testsuite.R;

/** A caption of a placement row, coloured by kind: 1 inventory, 2 instances, 3 user id, 4 custom tags, 5 waterfall, 6 init. */
public class AiCaptionView extends TextView {
    private static final int[] COLORS = {R.color.adts_666666, R.color.adts_0CA050, R.color.adts_46A8EE,
            R.color.adts_666666, R.color.adts_F8B400, R.color.adts_46A8EE, R.color.adts_0CA050};

    public AiCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCaption(int kind, String caption) {
        setText(caption);
        setTextColor(getResources().getColor(COLORS[kind]));
    }
}
