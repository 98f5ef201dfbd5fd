/*
 * Renders a CaptionInfo as a tinted pill. It holds an icon taken from the status, the category
 * label, and the optional detail text in a smaller size. The layout is inflated once in initView,
 * and bindInfo then paints every view from the current info. Subclasses can change the layout
 * through getLayoutId, provided it keeps the same view ids. Views made from XML stay unbound until
 * setCaption is called with a non-null info.
 */
package com.mitavio.testsuite.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.mitavio.testsuite.R;

public class CaptionView extends FrameLayout {

    public ImageView iconView;
    public TextView labelView;
    public View container;
    public CaptionInfo info;

    /**
     * Info is assigned before initView runs, so initView already binds it; the call after it binds
     * the same info a second time.
     */
    public CaptionView(@NonNull Context context, CaptionInfo info) {
        super(context);
        this.info = info;
        initView(context);
        bindInfo();
    }

    public CaptionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CaptionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor; the views must be found here before bindInfo touches them.
     */
    public final void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        iconView = findViewById(R.id.adts_caption_image);
        labelView = findViewById(R.id.adts_caption_label);
        container = findViewById(R.id.adts_container);
        if (info != null) {
            bindInfo();
        }

    }

    /**
     * Overridable layout hook; any replacement layout must contain the caption image, label and
     * container ids looked up in initView.
     */
    public int getLayoutId() {
        return R.layout.adts_view_info_caption;
    }

    /**
     * Requires info to be non-null, since it reads info.level directly; setCaption and initView
     * check this before calling it.
     */
    public final void bindInfo() {
        TestStatus status = info.level;
        int background = getResources().getColor(status.backgroundColor);
        Drawable d = ContextCompat.getDrawable(getContext(), R.drawable.adts_caption_background);
        // The drawable is wrapped before tinting, so the status's background color is applied
        // through DrawableCompat on every API level.
        d = DrawableCompat.wrap(d);
        DrawableCompat.setTint(d, background);

        ViewCompat.setBackground(container, d);
        iconView.setImageResource(status.iconRes);
        String caption = getResources().getString(info.category.labelResId);
        String spaceLabel = " ";
        String text = info.text;
        if (TextUtils.isEmpty(text)) {
            if (status == TestStatus.WARNING) {
                if (CaptionInfo.Category.SDK == info.category) {
                    text = "";
                }
            }
        }
        // The spans assume the label is the caption, one space, then the text. With a 3-character
        // caption, characters 0 to 3 (the caption and its space) get 14 dp, and the rest of the
        // label gets 10 dp.
        if (!TextUtils.isEmpty(text)) {
            String label = StringUtils.concat(caption, StringUtils.concat(spaceLabel, text));
            SpannableString span = new SpannableString(label);
            span.setSpan(new AbsoluteSizeSpan(14, true), 0, caption.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(10, true), caption.length() + 1, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            labelView.setText(span);
        } else {
            labelView.setText(caption);
        }
        labelView.setTextColor(getResources().getColor(status.accentColor));
    }

    /**
     * A null info is stored but nothing is repainted, so the view keeps whatever it showed last.
     */
    public void setCaption(CaptionInfo info) {
        this.info = info;
        if (info != null) {
            bindInfo();
        }
    }
}
