/*
 * Base activity that gives subclasses a shared progress dialog and a tag with the class name, and
 * checks connectivity whenever the dialog is closed.
 */
package com.rensatia.adv.activity;

import android.app.Activity;

import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.tchadv.ltddys.R;

import utils.CommonValidationsUtils;

public abstract class BaseActivity extends Activity {

	/**
	 * Holds the runtime subclass name, not BaseActivity.
	 */
	public final String tag = this.getClass().getName();

	// progress barr ---->>
	public void showProgressDialog(String sLoadingMsg) {
		ProgressDialogUtil.showDialog(sLoadingMsg, true, this, R.style.customDialog);
	}

	public void closeLoadingProgressBar() {
		ProgressDialogUtil.closeDialog();
		// Closing the dialog also checks connectivity and shows a no-network message when there is
		// none.
		if (!CommonValidationsUtils.checkInternetConnection(BaseActivity.this)) {
			LPUtility.showDialogMessage(BaseActivity.this, getResources().getString(R.string.network_is_not_availabe));
		}
	}

}
