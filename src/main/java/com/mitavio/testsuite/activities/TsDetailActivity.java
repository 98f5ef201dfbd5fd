/*
 * Builds a screen for one ad network, found by the "mediation_id" extra, with one
 * InstanceDetailView row per instance, kept in the same order as network.instances. Load and show
 * outcomes come back through the InstanceListener callbacks with the row's position. The activity
 * records each outcome on the matching GroupInstance, and for load results it redraws that row
 * from the updated instance.
 */
package com.mitavio.testsuite.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavio.testsuite.R;
import com.mitavio.testsuite.ui.AdNetwork;
import com.mitavio.testsuite.ui.GroupInstance;
import com.mitavio.testsuite.ui.InstanceDetailView;
import com.mitavio.testsuite.ui.InstanceListener;
import com.mitavio.testsuite.ui.TestSuiteManager;

import java.util.ArrayList;
import java.util.List;

/** A network's screen (extra "mediation_id"): one row per instance, each loading and showing its ad. */
public class TsDetailActivity extends AppCompatActivity implements InstanceListener {
    public AdNetwork network;
    public final List<InstanceDetailView> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is -1 when the extra is absent; if no network is found, the screen closes before
        // any view is set up.
        network = TestSuiteManager.getAdNetwork(getIntent().getIntExtra("mediation_id", -1));
        if (network == null) {
            finish();
            return;
        }
        setContentView(R.layout.adts_activity_detail);
        ((TextView) findViewById(R.id.adts_detail_title)).setText(network.name);
        LinearLayout list = findViewById(R.id.adts_detail_instances);
        // A null instance list counts as empty, so the screen shows no rows.
        int count = network.instances == null ? 0 : network.instances.size();
        for (int i = 0; i < count; i++) {
            InstanceDetailView row = new InstanceDetailView(this);
            // The index i is the position passed back in every callback, so rows and
            // network.instances must stay index-aligned; showResult relies on rows.get(position).
            row.bind(this, network.instances.get(i), i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.adts_8dp);
            list.addView(row, params);
            rows.add(row);
        }
    }

    @Override
    public GroupInstance getInstance(int position) {
        // This assumes instances is non-null, which holds whenever a row exists to report a
        // position.
        return network.instances.get(position);
    }

    @Override
    public void onLoadSuccess(int position, Object ad) {
        getInstance(position).onLoadSuccess(ad);
        showResult(position);
    }

    @Override
    public void onLoadFailed(int position, String code, String message) {
        getInstance(position).onLoadFailed(code, message);
        showResult(position);
    }

    @Override
    public void onShowFailed(int position, String code, String message) {
        getInstance(position).onShowFailed(code, message);
        // A show failure only updates the instance and raises a toast; the row is not redrawn.
        Toast.makeText(this, getString(R.string.adts_ad_show_failed_text, message), Toast.LENGTH_SHORT).show();
    }

    private void showResult(int position) {
        InstanceDetailView row = rows.get(position);
        row.bindStatus();
        // The load button reflects whether the instance now holds a loaded ad.
        row.updateLoadButton(row.instance.loaded);
        row.startAnimations();
    }
}
