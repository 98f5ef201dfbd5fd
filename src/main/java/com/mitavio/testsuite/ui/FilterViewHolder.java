/*
 * Wraps an AiLogFilterItemView as a RecyclerView row, exposing it through a public field for
 * binding and giving it a fixed background colour at construction.
 */
package com.mitavio.testsuite.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.adinspector.view.AiLogFilterItemView;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    public AiLogFilterItemView filterView;

    public FilterViewHolder(AiLogFilterItemView itemView) {
        super(itemView);
        this.filterView = itemView;
        itemView.setBackgroundResource(R.color.adts_F7F7FB);
    }

}
