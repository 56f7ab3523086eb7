/*
 * Serves the gift screens by building GET requests for received courses, course details and a
 * user's courses, posting a send-course request, storing and reading rows of the GIFTS table, and
 * wrapping gift-quantity items in SectionListItem objects for grouped lists. Network methods only
 * build a URL or a RequestDTO and hand it to SMNetworkUtility or a SpiceManager, so results arrive
 * later through the supplied listener. The database methods share the DBAdapter set in the
 * constructor. Each sectioning method picks one grouping key: first letter, quantity, or a date.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;
import android.net.Uri;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.request.listener.RequestListener;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.course.SendCourseResponseHolder;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.network.AsyncRequest;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.network.request.RequestDTO;
import com.rensatia.adv.serviceprovider.GiftService;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.constants.RequestModeConstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import utils.CommonValidationsUtils;

public class GiftServiceImpl extends BaseService implements GiftService {

    /**
     * Adapter used by the insert and read methods; the constructor sets it to the shared DBAdapter
     * instance for the given context.
     */
    public DBAdapter dBAdapter;


    /**
     * Stores the context through BaseService before getting the adapter, so later calls to
     * getContext() (in insertGiftsToDB and sendCourse) see it.
     */
    public GiftServiceImpl(Context context) {
        setContext(context);
        setdBAdapter(DBAdapter.getInstance(context));
    }

    @Override
    public void getGiftedCoursesFromNetwork(Context context, IEventListner iEventListner, String prospectId) {
        // The prospect id is added as an encoded path segment, so it is not escaped and must
        // already be URL-safe.
        Uri.Builder builder = Uri.parse(GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_RECEIVED_COURSES, GetServiceUrlUtil.V2_APP_BASED_URL_WITHOUT_LOCALE)).buildUpon();
        builder.appendEncodedPath(prospectId);
        // Asks for one fixed page, offset 1 and size 1000; nothing here requests further pages.
        builder.appendQueryParameter("offset", "1");
        builder.appendQueryParameter("size", "1000");
        SMNetworkUtility.performGet(builder.build().toString(), iEventListner);
    }

    @Override
    public void getCourseDetailFromNetwork(Context context, IEventListner iEventListner, String courseId, boolean isMediaRequired) {
        // The media variant is sent through the plain GET path with no header, while the non-media
        // variant reads the stored access_token and adds it as an Authorization header.
        if (isMediaRequired) {
            Uri.Builder builder = Uri.parse(GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_COURSE_DETAIL_WITH_MEDIA, GetServiceUrlUtil.V2_APP_BASED_URL_WITHOUT_LOCALE)).buildUpon();
            builder.appendEncodedPath(courseId);
            SMNetworkUtility.performGet(builder.build().toString(), iEventListner);
        } else {
            Uri.Builder builder = Uri.parse(GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_COURSE_DETAIL, GetServiceUrlUtil.V2_APP_BASED_URL_WITHOUT_LOCALE)).buildUpon();
            builder.appendEncodedPath(courseId);
            String queryString = builder.build().toString();
            // If no token is stored, whatever AppPreference returns is still passed through
            // OAuthUtils and sent.
            String accessToken = AppPreference.getValue(ApplicationController.getAppContext(), "access_token");
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", OAuthUtils.getTokenForGetCall(accessToken));
            SMNetworkUtility.performGetWtihAuthorization(queryString, header, iEventListner, true);
        }


    }

    @Override
    public void insertGiftsToDB(List giftsList) {
        // A null or empty list does nothing, so existing rows stay. Otherwise only the rows whose
        // GIFT_TYPE equals the first gift's product type are deleted, and then every gift is
        // inserted. The whole list is therefore expected to share one product type, and every
        // element must be a GiftHolder or the cast throws.
        if (giftsList != null && !giftsList.isEmpty()) {
            // Quotes in the product type are doubled so they stay inside the SQL literal
            DBAdapter.getInstance(getContext()).deleteItem("delete from GIFTS where GIFT_TYPE='" + String.valueOf(((GiftHolder) giftsList.get(0)).getProductType()).replace("'", "''") + "'");
            for (Object giftObject : giftsList) {
                GiftHolder giftHolder = (GiftHolder) giftObject;
                getdBAdapter().insertRecordWithoutConflict(giftHolder);
            }
        }
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfAlphabets(GiftQuantityDataReturnValue giftQuantityDataReturnValues) {

        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(giftQuantityDataReturnValues);

        // A null or empty name, or one starting with anything but an ASCII letter, goes to the "#"
        // section. For example, "apple" gives "A" and "9 Lives" gives "#".
        if (!CommonValidationsUtils.isEmpty(giftQuantityDataReturnValues.getProductName())) {

            if ((giftQuantityDataReturnValues.getProductName().charAt(0) >= 'a' && giftQuantityDataReturnValues.getProductName().charAt(0) <= 'z')
                    || (giftQuantityDataReturnValues.getProductName().charAt(0) >= 'A' && giftQuantityDataReturnValues.getProductName().charAt(0) <= 'Z')) {
                sectionListItem.setSection(String.valueOf(giftQuantityDataReturnValues.getProductName().charAt(0)).toUpperCase());
            } else {
                sectionListItem.setSection("#");
            }
        } else {
            sectionListItem.setSection("#");
        }
        return sectionListItem;
    }


    @Override
    public SectionListItem getSectionListOnTheBaseOfQuantity(GiftQuantityDataReturnValue giftQuantityDataReturnValues) {

        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(giftQuantityDataReturnValues);
        // An unlimited-sharing item takes 9999 as its section value in place of its real quantity.
        // For example, quantity 3 with unlimited sharing 1 gives 9999, and quantity 3 with
        // unlimited sharing 0 gives 3.
        if (giftQuantityDataReturnValues.getUnlimitedSharing() == 1) {
            sectionListItem.setIntSection(9999);
        } else {
            sectionListItem.setIntSection(giftQuantityDataReturnValues.getQuantity());
        }
        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfGiftDate(GiftQuantityDataReturnValue giftQuantityDataReturnValues, String sortType) {

        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(giftQuantityDataReturnValues);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        try {
            // Objects.equals accepts a null sortType, which selects the gifted date. The stored
            // value is in epoch seconds. For example, "1000" becomes 1,000,000 ms.
            Long epochSeconds = Objects.equals(sortType, ApplicationConstants.RELEASE_DATE) ? Long.parseLong(giftQuantityDataReturnValues.getReleaseDate().trim()) : Long.parseLong(giftQuantityDataReturnValues.getGiftedDate().trim());
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(epochSeconds));
        } catch (Exception e) {
            DebugHelper.printException(e);
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(0));
        }

        sectionListItem.setSection(DateTimeUtils.formatDateForBrowseInfoSessionSorting(calendar));
        return sectionListItem;
    }

    @Override
    public List getGiftsFromDB() {
        List gifts = new ArrayList();
        // Reads every GIFTS row with no filter on gift type. A null or empty result yields an
        // empty list, never null.
        List<ImplementationBase> fetchedRecords = getdBAdapter().getData(GiftHolder.class.getName(), "select * from GIFTS");
        if (fetchedRecords != null && !fetchedRecords.isEmpty()) {
            for (ImplementationBase dbRecord : fetchedRecords) {
                GiftHolder gift = (GiftHolder) dbRecord;
                gifts.add(gift);
            }
        }
        return gifts;
    }

    @Override
    public void getCoursesForProspectsFromNetwork(Context context, IEventListner iEventListner, String userId) {
        Uri.Builder builder = Uri.parse(GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_ALL_COURCES, GetServiceUrlUtil.V2_APP_BASED_URL_WITHOUT_LOCALE)).buildUpon();
        builder.appendEncodedPath(userId);
        builder.appendQueryParameter("offset", "1");
        builder.appendQueryParameter("size", "1000");
        String accessToken = AppPreference.getValue(ApplicationController.getAppContext(), "access_token");
        Map<String, String> header = new HashMap<>();
        header.put("Authorization", OAuthUtils.getTokenForGetCall(accessToken));
        SMNetworkUtility.performGetWtihAuthorization(builder.build().toString(), header, iEventListner, true);
    }

    @Override
    public void sendCourse(SpiceManager spicemanager, RequestListener listener, String iboId, String prospectId, String courseId, Boolean isSharedProspect) {
        // The DTO is built for online mode and parses the reply as SendCourseResponseHolder. The
        // result reaches the listener through the SpiceManager, not through a return value.
        RequestDTO requestDTO = getRequestDTO(getContext(), RequestModeConstant.ONLINE, SendCourseResponseHolder.class);
        requestDTO.setServiceUrl(Constants.SEND_COURSE);
        requestDTO.addParam("ibo_id", iboId);
        requestDTO.addParam("prospect_id", prospectId);
        requestDTO.addParam("sku_id", courseId);
        // isSharedProspect is unboxed, so it must not be null. true is sent as "1" and false as
        // "0".
        requestDTO.addParam("is_shared_prospect", String.valueOf(isSharedProspect ? 1 : 0));
        requestDTO.setType(GetServiceUrlUtil.V2_APP_BASED_URL_WITHOUT_LOCALE);
        spicemanager.execute(new AsyncRequest(requestDTO), listener);
    }

    public DBAdapter getdBAdapter() {
        return dBAdapter;
    }

    public void setdBAdapter(DBAdapter dBAdapter) {
        this.dBAdapter = dBAdapter;
    }
}
