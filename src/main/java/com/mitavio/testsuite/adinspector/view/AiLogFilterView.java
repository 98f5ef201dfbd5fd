/*
 * Builds one checkbox per LogType plus a confirm button. Confirming gathers the checked kinds and
 * the union of their tags, hides the parent layer and passes both to the registered listener.
 * setOnActionListener must be called before the button is tapped.
 */
package com.mitavio.testsuite.adinspector.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.mitavio.testsuite.ui.LogType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Lets the user pick log kinds; Confirm closes the filter layer (its parent) and hands over the kinds and their tags. */
public class AiLogFilterView extends LinearLayout {
    /**
     * This is an EnumMap, so confirm visits the kinds in declaration order.
     */
    private final Map<LogType, CheckBox> boxes = new EnumMap<>(LogType.class);
    private OnActionListener listener;

    public AiLogFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (LogType type : LogType.values()) {
            CheckBox box = new CheckBox(context);
            box.setText(type.label);
            boxes.put(type, box);
            addView(box);
        }
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(v -> confirm());
        addView(confirm);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    private void confirm() {
        Set<LogType> types = EnumSet.noneOf(LogType.class);
        // This is a set, so a tag shared by two checked kinds appears once; if nothing is checked,
        // both sets are empty.
        Set<Integer> tags = new HashSet<>();
        for (Map.Entry<LogType, CheckBox> e : boxes.entrySet()) {
            if (e.getValue().isChecked()) {
                types.add(e.getKey());
                for (int tag : e.getKey().tags) {
                    tags.add(tag);
                }
            }
        }
        ((View) getParent()).setVisibility(GONE);
        listener.onConfirm(types, tags);
    }

    public interface OnActionListener {
        void onConfirm(Set<LogType> tags, Set<Integer> tagsId);
    }
}
