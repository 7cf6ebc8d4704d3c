package com.android.launcher3;

import androidx.fragment.app.Fragment;

/**
 * Base of the settings list pages (apps, folders, tabs, overview items).
 */
public abstract class BaseFragment extends Fragment {
}
