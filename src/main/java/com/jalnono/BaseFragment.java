package com.jalnono;

import android.support.v4.app.Fragment;

/**
 * Common base of the five main tab fragments, so MainPagerAdapter can hand out any of them as one
 * type.
 */
public class BaseFragment extends Fragment {
}
