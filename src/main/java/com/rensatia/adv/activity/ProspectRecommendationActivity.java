/*
 * Shows a full-screen list of recommendations passed in through the launch intent, inside one
 * fragment stack keyed by a tab name. onCreate reads the serializable "recommendations" extra,
 * tells DefaultTabActivity the recommendations popup was reached, then pushes a
 * ReceivedRecommendationsFragment as the stack's root. pushFragments and popFragments keep the
 * in-memory Stack and the fragment container in step, and the back key pops until one fragment
 * remains, then finishes. Clicking a recommendation shows a loading dialog and hands it to
 * recommendationManager. spiceManager runs between onStart and onStop.
 */
package com.rensatia.adv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.UncachedSpiceService;
import com.rensatia.adv.contentmanager.RecommendationManager;
import com.rensatia.adv.fragment.moretab.Recommendations.ReceivedRecommendationsFragment;
import com.rensatia.adv.listener.CommonFragmentFacade;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import utils.CommonValidationsUtils;

public class ProspectRecommendationActivity extends FragmentActivity
        implements RecommendationsUtils.ReceivedRecommendationClickListener, CommonFragmentFacade {
    public RecommendationManager recommendationManager = null;
    /**
     * Maps a tab tag to its Stack of fragments; in this class only "tab_ibo_more" is ever put in,
     * by setupAllRecommendationFragment, and mCurrentTab always names that key.
     */
    public HashMap mStacks;
    public String mCurrentTab;
    public SpiceManager spiceManager;
    /**
     * Static, so it is shared by every instance; onDestroy resets it to false and setActive can
     * set it from outside.
     */
    public static Boolean isActive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        spiceManager = new SpiceManager(UncachedSpiceService.class);

        // Window features must be requested before setContentView, or Android throws, so these two
        // calls stay above it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_prospect_recommendation);

        Intent intent = getIntent();
        ArrayList<Recommendation> prospectRecommendationList = null;

        // With no intent the list stays null and the fragment is built with null.
        if (intent != null) {
            prospectRecommendationList =
                    (ArrayList<Recommendation>) intent.getSerializableExtra("recommendations");
        }
        DefaultTabActivity.setHasReturnedFromRecommendationsPopup(true);
        setupAllRecommendationFragment(prospectRecommendationList);
    }

    public final void setupAllRecommendationFragment(ArrayList<Recommendation>
                                                        prospectRecommendationList) {
        // A new map is built on each call, so any earlier stack is thrown away rather than reused.
        mStacks = new HashMap();
        mCurrentTab = "tab_ibo_more";
        mStacks.put("tab_ibo_more", new Stack());

        ReceivedRecommendationsFragment fragment = ReceivedRecommendationsFragment.getNewInstance
                ("PROSPECT_TAB_RECOMMENDATIONS", prospectRecommendationList);

        // shouldAdd is true, so this fragment becomes the stack's bottom entry and the stack size
        // is 1.
        pushFragments("tab_ibo_more", fragment, true, true);
    }

    @Override
    public void onBackPressed() {
        AppPreference.saveValue(this, null, "discover_view_name");
        AppPreference.saveValue(this, null, "discover_child_view_name");
        // Size 1 means only the root list is left, so back closes the activity; with [root,
        // detail] (size 2) it calls popFragments and shows the root again. Both discover
        // preferences are cleared first in either case.
        if (((Stack) mStacks.get(mCurrentTab)).size() == 1) {
            this.finish();
        } else
            popFragments();
    }

    @Override
    public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate,
                              boolean shouldAdd) {
        fragment.setRetainInstance(true);
        // With shouldAdd false the fragment is shown but not recorded, so back will return to
        // whatever is below the last recorded entry.
        if (shouldAdd) {
            ((Stack) mStacks.get(tag)).push(fragment);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (shouldAnimate) {
            ft.setCustomAnimations(R.anim.slide_out_right, R.anim.slide_out_left);
        }
        ft.addToBackStack(fragment.getTag());
        ft.replace(R.id.realtabcontent, fragment);
        // Unlike commit, this does not throw when the activity state is already saved; the change
        // may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void popFragments() {
        try {
            // Reads the entry below the top before popping; for [A, B, C] index 1 is B, C is
            // popped and B shown. With one entry the index is -1, elementAt throws
            // ArrayIndexOutOfBoundsException, it is logged and the stack is left unchanged.
            Fragment fragment = (Fragment) ((Stack) mStacks.get(mCurrentTab))
                    .elementAt(((Stack) mStacks.get(mCurrentTab)).size() - 2);

            ((Stack) mStacks.get(mCurrentTab)).pop();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(fragment.getTag());
            ft.replace(R.id.realtabcontent, fragment);
            // Plain commit throws IllegalStateException if called after state has been saved,
            // unlike pushFragments.
            ft.commit();
        } catch (ArrayIndexOutOfBoundsException arrexp) {
            DebugHelper.printException(arrexp);
        }
    }

    @Override
    public void OnRecommendationClick(Recommendation recommendation) {
        // Both connectivity and a logged-in user are required; either failed check shows the same
        // network-unavailable message.
        if (CommonValidationsUtils.checkInternetConnection(this)
                && LPUtility.checkIfUserAlreadyLoggedIn(this)) {
            // Passes false so the loading dialog cannot be dismissed by the user.
            showProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue(), false);
            handleRecommendationContent(recommendation);
        } else {
            LPUtility.showDialogMessage(this, getResources().getString(R.string
                    .network_is_not_availabe));
        }
    }

    public final void handleRecommendationContent(Recommendation recommendation) {
        recommendationManager.handleProspectRecommendation(recommendation);
    }

    @Override
    public void showProgressDialog(String message) {
        ProgressDialogUtil.showDialog(message, true, this, R.style.customDialogCenteredTitle);
    }

    @Override
    public void closeLoadingProgressBar() {
        ProgressDialogUtil.closeDialog();
        // After closing the dialog it re-checks connectivity and shows the offline message when
        // there is none.
        if (!CommonValidationsUtils.checkInternetConnection(this)) {
            LPUtility.showDialogMessage(this, getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        spiceManager.shouldStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        spiceManager.start(this);
    }

    @Override
    public void onDestroy() {
        // Any dialog still open is closed before the activity goes away, so it is not left
        // attached to a destroyed window.
        closeLoadingProgressBar();
        isActive = false;
        super.onDestroy();
    }

    public static void setActive(Boolean isActiveValue) {
        isActive = isActiveValue;
    }

    public static Boolean isActive() {
        return isActive;
    }

    @Override
    public void showProgressDialog(String message, Boolean cancelable) {
        ProgressDialogUtil.showDialog(message, cancelable, this, R.style.customDialogCenteredTitle);
    }
}
