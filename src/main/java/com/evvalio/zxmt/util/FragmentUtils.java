package com.evvalio.zxmt.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment transactions shared by the screens that host a single fragment.
 */
public class FragmentUtils {

    /**
     * Adds the fragment into the view with containerId. The commit is asynchronous, so the
     * fragment's view exists only once the transaction has run.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             @IdRes int containerId) {
        fragmentManager.beginTransaction()
                .add(containerId, fragment)
                .commit();
    }
}
