/*
 * Base class for the app's fragments. In onCreate it stores the host activity as context and
 * places it in whichever of three typed fields matches the host's class, then builds validation
 * and message helpers and gets a debugger. Progress-dialog calls go through getCompatibleActivity,
 * which picks the typed host, so they do nothing when the host is none of the three. The order in
 * onCreate matters: initUtils reads the typed fields and context through _getActivity, so context
 * and checkTabActivityInstance must be set up before it runs.
 */
package com.rensatia.adv.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.activity.IBOMainTabActivity;
import com.rensatia.adv.activity.ProspectMainTabActivity;
import com.rensatia.adv.activity.ProspectRecommendationActivity;
import com.rensatia.adv.listener.CommonFragmentFacade;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.validation.CommonValidationsUtils;

import java.io.Serializable;

import utils.AppDebuger;
import utils.CommonMessagesUtils;

public abstract class BaseFragment extends Fragment implements Serializable {

    private static final long serialVersionUID = 1L;

    public transient IBOMainTabActivity iboTabActivity;
    public transient CommonValidationsUtils commonValidationsUtils;
    public transient ProspectMainTabActivity prospectMainTabActivity;
    public transient Context context;
    public transient CustomCommonMessageUtils commonMessagesUtils;
    public transient ProspectRecommendationActivity prospectRecommendationActivity;
    public transient AppDebuger appDebuger;
    /**
     * Holds the full name of the runtime subclass, so each subclass gets its own tag without
     * declaring one.
     */
    public final String	tag = this.getClass().getName();;

    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		checkTabActivityInstance();
		initUtils();
		initDebugger();
	}
    
    /**
     * The branches are exclusive, so onCreate sets at most one typed field; a host of any other
     * class leaves all three null.
     */
    public final void checkTabActivityInstance(){
    	if (getActivity() instanceof IBOMainTabActivity) {
			iboTabActivity = (IBOMainTabActivity) getActivity();
		} else if (getActivity() instanceof ProspectMainTabActivity) {
			prospectMainTabActivity = (ProspectMainTabActivity) getActivity();
		} else if (getActivity() instanceof ProspectRecommendationActivity) {
			prospectRecommendationActivity = (ProspectRecommendationActivity) getActivity();
		}
    }

    public final void initDebugger() {
    	 appDebuger = AppDebuger.init();
    }
    
    public final void initUtils() {
    	commonValidationsUtils = new CommonValidationsUtils();
    	commonMessagesUtils = new CustomCommonMessageUtils(_getActivity());
    }

    /**
     * Returns the IBO tab activity only when the stored user type equals "IBO" ignoring case and
     * that field is set; in every other case it returns prospectMainTabActivity, which onCreate
     * leaves null when the host is, for example, a recommendation activity.
     */
    public DefaultTabActivity _getActivity() {
        if (LPUtility.getCurrentUserType(context) != null
                && LPUtility.getCurrentUserType(context).equalsIgnoreCase("IBO") && iboTabActivity != null) {
            return iboTabActivity;
        } else {
            return prospectMainTabActivity;
        }
    }
    
    /**
	 * @return return the compatible activity for fragment
	 */
	public CommonFragmentFacade getCompatibleActivity(){
		// Tests the live host class on each call instead of relying on which field was filled, and
		// returns null for any other host.
		if (getActivity() instanceof IBOMainTabActivity) {
			return iboTabActivity;
		} else if (getActivity() instanceof ProspectMainTabActivity) {
			return prospectMainTabActivity;
		} else if (getActivity() instanceof ProspectRecommendationActivity) {
			return prospectRecommendationActivity;
		} else {
			return null;
		}
	}
	
	/**
	 * Every overload checks for null first, so calls from a fragment with an unrecognised host are
	 * skipped without error.
	 */
	public void startProgressDialog(){
		if(getCompatibleActivity() != null){
			getCompatibleActivity().showProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
		}
	}
	
	public void startProgressDialog(String msgTxt){
		if(getCompatibleActivity() != null){
			getCompatibleActivity().showProgressDialog(msgTxt);
		}
	}
	
	public void startProgressDialog(String msgTxt, Boolean isFinal){
		if(getCompatibleActivity() != null){
			getCompatibleActivity().showProgressDialog(msgTxt, isFinal);
		}
	}
	
	public void stopProgressDialog(){
		if(getCompatibleActivity() != null){
			getCompatibleActivity().closeLoadingProgressBar();
		}
	}

	

    /**
     * Uses the same user-type test as _getActivity but does not need the IBO activity to be set.
     */
    public boolean isUserIBO() {
        String userType = LPUtility.getCurrentUserType(context);
        return userType != null && userType.equalsIgnoreCase("IBO");
    }

    public IBOMainTabActivity getIboTabActivity() {
        return iboTabActivity;
    }

    public ProspectMainTabActivity getProspectMainTabActivity() {
        return prospectMainTabActivity;
    }

    public CommonMessagesUtils getCommonMessagesUtils() {
        return commonMessagesUtils;
    }

    public void setAppDebuger(AppDebuger appDebuger) {
        this.appDebuger = appDebuger;
    }
    

    /**
     * Returns the activity stored in onCreate or through setContext rather than the framework's
     * attached context, so it is null until one of those runs.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
		super.onDestroy();
	}
    
    

    /**
     * Method called when any fragment's back key is pressed.
     * Overriding any fragment should return true/false based on requirement.
     *
     * @return true if processed internally, false if not processed internally.
     */
    public boolean onBackPressed() {
        // By default the press counts as handled.
        return true;
    }

    /**
     * Looks up the fragment's views; screens that have views to find override it.
     */
    public void initializeUIResources(View view) {
    }

    /**
     * Sets the click listener on the fragment's buttons; screens with buttons override it.
     */
    public void addOnClickListner(View.OnClickListener onClickListner) {
    }
	
	

}
