package com.mitavio.testsuite.ui;

import androidx.fragment.app.Fragment;

/** The Ad Inspector's fragment base. */
public class BaseFragment extends Fragment {
}
