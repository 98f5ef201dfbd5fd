/*
 * Shows a RecyclerView whose first entry is a header naming the host app by label and package,
 * followed by the cached placement entries from LogRepository. refresh rebuilds the list in place
 * and notifies the adapter. It runs on every resume, so returning to the tab shows current data.
 */
package com.mitavio.testsuite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;

import java.util.ArrayList;
import java.util.List;

/** The Ad Inspector tab: the app, then one row per placement; rows are rebuilt whenever the tab resumes. */
public class AdInspectorFragment extends Fragment implements HomeAdapter.ClickListener {
    public final List<ListEntry> items = new ArrayList<>();
    public HomeAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setBackgroundResource(R.color.adts_F7F7FB);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The adapter is given this items list, which refresh changes in place.
        adapter = new HomeAdapter(items, this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * This needs the adapter, which onCreateView sets before the first onResume.
     */
    public void refresh() {
        HomeHeaderItem header = new HomeHeaderItem();
        header.title = requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()).toString();
        header.subtitle = requireContext().getPackageName();
        items.clear();
        items.add(header);
        items.addAll(LogRepository.LogCache.INSTANCE.load());
        adapter.notifyDataSetChanged();
    }
}
