package com.rensatia.adv.serviceprovider;

import android.content.Context;

import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.retrofit.ServerConnectListener;

/**
 * Sends edits to an IBO business profile to the server.
 */
public interface IboProfileInfoUpdateService {

	/**
	 * 
	 * @param baseFragmentActivity
	 * @param serverConnectListener
	 * @param userId
	 * @param iboBusinessProfile
	 *            containing inputs
	 * @param isPictureRequired
	 * @param requestCode
	 */
	int updateIboProfileInfo(Context baseFragmentActivity,
			ServerConnectListener serverConnectListener, String userId,
			IboBusinessProfile iboBusinessProfile, boolean isPictureRequired,
			int requestCode);
}
