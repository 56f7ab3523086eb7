/*
 * Finishes a text template update request for a fragment. Both outcomes first stop the fragment's
 * progress dialog. A failure then shows the server-not-responding message, and a response whose
 * status is false shows a general error toast.
 */
package com.rensatia.adv.listener;

import android.content.Context;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.util.DialogUtils;
import com.tchadv.ltddys.R;

public class UpdateTextTemplateResponseHandler {
    public BaseFragment fragment;
    public Context context;
    public UpdateTextTemplateResponseHandler(BaseFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }


    public void onRequestFailure() {
        fragment.stopProgressDialog();
        NetworkUtil.showServerNotResponding(context);
    }


    public void onRequestSuccess(CommonMessgaeHolder commonMessgaeHolder) {
        fragment.stopProgressDialog();
        // A null holder or a null response only stops the dialog, and a true status also shows
        // nothing further.
        if(commonMessgaeHolder != null && commonMessgaeHolder.getResponse() != null){
            if(commonMessgaeHolder.getResponse().isStatus()){

            }else {
                DialogUtils.showToast(context, context.getString(R.string.general_error));
            }
        }
    }

}
