package com.cyvaza.cytetia.common.base;

import android.support.v4.app.Fragment;

/**
 * Base for every fragment.
 */
public abstract class BaseFragment extends Fragment {
}
