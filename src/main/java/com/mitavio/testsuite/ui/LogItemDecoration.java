/*
 * Gives each row of a log list a bottom gap of 8dp, converted to pixels for the row's screen
 * density.
 */
package com.mitavio.testsuite.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Leaves 8dp between the rows of a placement's log list. */
public class LogItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Runs for every row, including the last, so the list also ends with the same gap.
        outRect.bottom = DensityUtils.dp2px(view.getContext(), 8);
    }
}
