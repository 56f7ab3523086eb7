/*
 * Shows a screen with one logout button, and on a tap unbinds the hosting activity's service and
 * then logs out the username stored in preferences. onCreateView inflates the layout, finds the
 * button, then registers this fragment as its click listener, so initializeUIResources must run
 * before addOnClickListner.
 */
package com.rensatia.adv.fragment.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

public class LogoutFragment extends BaseFragment implements View.OnClickListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so the view reference is skipped whenever the fragment is serialized.
	 */
	public transient Button btnLogout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.ui_logout_fragment_layout, container,false);
		initializeUIResources(view);
		addOnClickListner(this);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.btn_logout:
				// The service is unbound before the logout call runs.
				_getActivity().doUnbindService();
				LPUtility.logOutToUser(AppPreference.getValue(_getActivity(), "username"), _getActivity(), false, false);
				break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void initializeUIResources(View view) {
		btnLogout = view.findViewById(R.id.btn_logout);
	}
	
	public void addOnClickListner(View.OnClickListener listener) {
		// Throws if btnLogout is still null, which happens when initializeUIResources has not run.
		btnLogout.setOnClickListener(listener);
	}
}
