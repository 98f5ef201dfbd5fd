/*
 * Shows or hides the AiDetailFragment's shadow view from the scroll position. It checks where the
 * list item at adapter position 1 sits on screen; in that fragment, position 1 is the filter row.
 */
package com.mitavio.testsuite.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final AiDetailFragment fragment;
    public final  LinearLayoutManager layoutManager;
    public final int threshold;

    public ScrollVisibilityListener(AiDetailFragment fragment,
                             LinearLayoutManager layoutManager, int threshold) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
        this.threshold = threshold;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Position 1 is the filter row. Once its top edge reaches the threshold, for instance a
        // top at 130 px against a threshold of 136 px, the shadow is shown.
        View view = layoutManager.findViewByPosition(1);
        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            if (rect.top <= threshold) {
                fragment.shadowView.setVisibility(View.VISIBLE);
            } else {
                fragment.shadowView.setVisibility(View.GONE);
            }
        } else {
            fragment.shadowView.setVisibility(View.VISIBLE);
        }
    }
}
