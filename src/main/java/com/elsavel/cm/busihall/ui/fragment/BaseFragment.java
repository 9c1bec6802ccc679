/*
 * Empty support-library Fragment subclass serving as a common fragment base type.
 */
package com.elsavel.cm.busihall.ui.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
