/*
 * Operations a fragment host offers: showing and closing progress indicators, handling back
 * navigation, and pushing fragments by tag with animate and add choices.
 */
package com.rensatia.adv.listener;

import androidx.fragment.app.Fragment;

public interface CommonFragmentFacade {
    void showProgressDialog(String message);

    void closeLoadingProgressBar();

    void onBackPressed();

    void showProgressDialog(String loading, Boolean b);

    void pushFragments(String tag, Fragment fragment, boolean shouldAnimate,
                       boolean shouldAdd);
}
