package com.mitavio.testsuite.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mitavio.testsuite.R;
import com.mitavio.testsuite.ui.ActivityTracker;
import com.mitavio.testsuite.ui.AdInspectorFragment;
import com.mitavio.testsuite.ui.ContextHolder;
import com.mitavio.testsuite.ui.NetworkListAdapter;
import com.mitavio.testsuite.ui.HomeFragment;
import com.mitavio.testsuite.ui.HomeListener;
import com.mitavio.testsuite.ui.MessageDialog;
import com.mitavio.testsuite.ui.MessageToastHandler;
import com.mitavio.testsuite.ui.ReportCallback;
import com.mitavio.testsuite.ui.ReportManager;
import com.mitavio.testsuite.ui.SdkConfig;
import com.mitavio.testsuite.ui.TabPagerAdapter;
import com.mitavio.testsuite.ui.TestResult;
import com.mitavio.testsuite.ui.TestStatus;
import com.mitavio.testsuite.ui.TestSuiteManager;

import java.util.Arrays;

/**
 * The test suite's start screen: the Test Suite tab (HomeFragment) and the Ad Inspector tab. A
 * host app opens it with its app key in the extra EXTRA_APP_KEY.
 */
public class TsHomeActivity extends AppCompatActivity implements HomeListener {
    public static final String EXTRA_APP_KEY = "app_key";

    /** The app key line and the send-report button; shown once the configuration has loaded. */
    public View headerView;
    public View actionView;
    public ViewPager viewPager;
    public ActivityTracker tracker;
    public final MessageToastHandler toastHandler = new MessageToastHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContextHolder.setContext(this);
        SdkConfig.getInstance().appKey = getIntent().getStringExtra(EXTRA_APP_KEY);
        setContentView(R.layout.adts_activity_home);
        headerView = findViewById(R.id.adts_home_header);
        actionView = findViewById(R.id.adts_home_action);
        ((TextView) headerView).setText(getString(R.string.adts_app_key, SdkConfig.getInstance().appKey));
        actionView.setOnClickListener(v -> sendReport());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(new HomeFragment(), new AdInspectorFragment()));
        adapter.pageTitles = Arrays.asList(getString(R.string.adts_tab_test_suite), getString(R.string.adts_tab_ad_inspector));
        viewPager = findViewById(R.id.adts_view_pager);
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.adts_tabs)).setupWithViewPager(viewPager);
        // Sends pending instance results whenever one of the app's activities pauses.
        tracker = ActivityTracker.register(ReportManager.timer, getApplication());
    }

    @Override
    protected void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(tracker);
        super.onDestroy();
    }

    /** Sends the report now and shows a toast with the outcome. */
    public void sendReport() {
        TestSuiteManager.reportAsync(new ReportCallback() {
            @Override
            public void onSuccess() {
                toastHandler.showMessage(TsHomeActivity.this, getString(R.string.adts_report_sent));
            }

            @Override
            public void onFailed() {
                toastHandler.showMessage(TsHomeActivity.this, getString(R.string.adts_report_failed));
            }
        });
    }

    /** Explains the summary status: its icon and colour, and how many networks or instances it counts. */
    @Override
    public void onItemClick(TestStatus status) {
        TestResult summary = TestSuiteManager.config.summary;
        MessageDialog.Builder builder = new MessageDialog.Builder(this, MessageDialog.theme);
        builder.iconRes = status.iconRes;
        builder.iconColorRes = status.accentColor;
        builder.title = getString(NetworkListAdapter.LABELS[status.ordinal()]);
        builder.message = getString(NetworkListAdapter.MESSAGES[status.ordinal()], summary.failureCount, summary.failureTotal);
        builder.positiveText = getString(android.R.string.ok);
        builder.create().show();
    }
}
