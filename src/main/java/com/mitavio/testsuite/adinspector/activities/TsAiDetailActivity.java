/*
 * Hosts an AiDetailFragment full-screen and forwards the placement id from the intent under the
 * same key, or -1 when it is absent.
 */
package com.mitavio.testsuite.adinspector.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitavio.testsuite.ui.AiDetailFragment;

/** One placement's logs; the placement id comes in the extra "". */
public class TsAiDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("", getIntent().getIntExtra("", -1));
            AiDetailFragment fragment = new AiDetailFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }
}
