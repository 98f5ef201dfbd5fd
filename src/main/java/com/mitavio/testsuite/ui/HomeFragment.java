/*
 * Home screen list of network entries. Views are found in onViewCreated, and onActivityCreated
 * then wires the adapter and calls TestSuiteManager.start with this fragment. The load outcome
 * arrives through onLoadSuccess or onLoadFailed, which switch between the progress, error and
 * content views. On success, the entries from TestSuiteManager.config are copied into the items
 * list the adapter shares. Item clicks are passed up to the hosting activity.
 */
package com.mitavio.testsuite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.activities.TsHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements HomeListener, NetworkListAdapter.DetailListener, ContentCallback {
    public static final int DEFAULT_INDEX = 0;
    public View contentView;
    public RecyclerView recyclerView;
    public NetworkListAdapter adapter;
    public List<ListEntry> items;
    public ProgressBar progressBar;
    public View errorLayout;
    public View retryButton;

    public HomeFragment() {
    }

    /**
     * Retry calls start again with this fragment, the same call made on first setup.
     */
    private void onRetryClick(View v) {
        TestSuiteManager.start(this);
    }

    @Override
    public void onLoadFailed() {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadSuccess() {
        // Only a TsHomeActivity host has header and action views to reveal; other hosts skip this
        // step.
        if (getActivity() instanceof TsHomeActivity) {
            TsHomeActivity activity = (TsHomeActivity) getActivity();
            activity.headerView.setVisibility(View.VISIBLE);
            activity.actionView.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // The progress and error views are already updated before this check, so a success with no
        // config shows an empty content view.
        if (TestSuiteManager.config == null) {
            return;
        }
        List<ListEntry> content = TestSuiteManager.config.listEntries;
        // Clears and refills the list the adapter was built with instead of replacing it, so that
        // adapter.refresh shows the new entries.
        items.clear();
        items.addAll(content);
        adapter.refresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onViewCreated, so recyclerView and retryButton are already found at this
        // point. The adapter and listeners are wired before loading starts, so any result has
        // views to update.
        super.onActivityCreated(savedInstanceState);
        items = new ArrayList<>();
        FragmentActivity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NetworkListAdapter(items, this);
        recyclerView.setAdapter(adapter);
        adapter.callback = this;
        retryButton.setOnClickListener(v -> onRetryClick(v));
        TestSuiteManager.start(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once a config exists; before the first successful load there is nothing
        // to show.
        if (TestSuiteManager.config != null) {
            adapter.refresh();
        }
    }

    @Override
    public void onItemClick(TestStatus s) {
        FragmentActivity parent = getActivity();
        // Forwards the click only when the host activity implements HomeListener; otherwise it is
        // dropped.
        if (parent instanceof HomeListener) {
            ((HomeListener) parent).onItemClick(s);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.adts_fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.adts_content_view);
        recyclerView = view.findViewById(R.id.adts_recycler);
        progressBar = view.findViewById(R.id.adts_home_progress);
        errorLayout = view.findViewById(R.id.adts_layout_error);
        retryButton = view.findViewById(R.id.adts_home_retry);
    }
}
