/*
 * Declares gift and course operations: sending a course through a SpiceManager request that
 * reports to a RequestListener, bulk saving and reading of gifts, and grouping a
 * GiftQuantityDataReturnValue into a SectionListItem by alphabet, gift date or quantity. It also
 * declares three network fetches of course data that report back through an IEventListner.
 */
package com.rensatia.adv.serviceprovider;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;

import java.util.List;

public interface GiftService {

	/**
	 * isSharedProspect is a boxed Boolean, so callers may pass null, and how null is handled is
	 * left to the implementation.
	 */
	void sendCourse(SpiceManager spiceManager,
			RequestListener requestListener, String iboId, String prospectId,
			String courseId, Boolean isSharedProspect);

	void insertGiftsToDB(List gifts);

	List getGiftsFromDB();

	SectionListItem getSectionListOnTheBaseOfAlphabets(
			GiftQuantityDataReturnValue giftQuantityDataReturnValue);

	SectionListItem getSectionListOnTheBaseOfGiftDate(
			GiftQuantityDataReturnValue giftQuantityDataReturnValue,
			String giftDate);

	SectionListItem getSectionListOnTheBaseOfQuantity(
			GiftQuantityDataReturnValue giftQuantityDataReturnValue);

	void getCourseDetailFromNetwork(Context baseFragmentActivity,
			IEventListner iEventListner, String courseId, boolean isMediaRequired);

	void getGiftedCoursesFromNetwork(Context baseFragmentActivity,
			IEventListner iEventListner, String prospectId);

	void getCoursesForProspectsFromNetwork(Context baseFragmentActivity,
			IEventListner iEventListner, String prospectId);
}
