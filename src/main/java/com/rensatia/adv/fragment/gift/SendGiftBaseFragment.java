/*
 * Sends either a gift set or a course from the signed-in user to one prospect. It starts by
 * reading the prospect's row from the local database, then shows a confirmation, makes the server
 * calls and shows the result dialogs. The gift path may stop to check the prospect's phone number
 * remotely, ask for a new number, or check remaining stock for limited gifts before it posts the
 * gifts; each asynchronous step resumes in a listener method of this class. The gifts being sent
 * live in the shared SendGiftsPresist singleton, which is emptied on success, failure or cancel.
 * Responses are told apart by integer tags: 100 for the course, 120 for the gift send and 122 for
 * the stock check.
 */
package com.rensatia.adv.fragment.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftSendHomeFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.model.course.CourseDetail;
import com.rensatia.adv.model.course.SendCourseResponseHolder;
import com.rensatia.adv.model.gift.SendGiftsResponse;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.model.gift.remainingquanity.GiftRemainingRequest;
import com.rensatia.adv.model.gift.remainingquanity.GiftsRemainingQuantityData;
import com.rensatia.adv.model.gift.remainingquanity.GiftsRemainingQuantityHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.requestlistner.NetworkRequestListener;
import com.rensatia.adv.network.requestlistner.RequestResponseListener;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.SendGiftsPresist;
import com.rensatia.adv.util.common.SendMessageUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.PhoneNumberUpdateDialog;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import utils.CommonValidationsUtils;

/**
 * Acts as its own listener for the phone lookup (onValidation), for Retrofit calls through
 * RestCallback, and for the course request through NetworkRequestListener; results land in
 * onSuccess or an onFailure overload, which first stop the progress dialog opened before the call.
 */
public class SendGiftBaseFragment extends BaseFragment implements TwilioPhoneLookUpListener, ServerConnectListener, RequestResponseListener {
    /**
     * Set through setProspectId before either send method runs; it keys the PROSPECT_INFO lookup
     * and the course request.
     */
    public String prospectId;
    /**
     * The single gift chosen on this screen; addSingleGiftToList uses it only when the shared list
     * is empty, and trackSendGiftEvent prefers it over that list.
     */
    public GiftQuantityDataReturnValue giftQuantityDataReturnValue;
    /**
     * Set in onCreate together with giftsPresist, so a send method called before onCreate would
     * find both null; transient keeps them out of Java serialization.
     */
    public transient DBAdapter mDbAdapter;
    public CourseDetail courseDetail;
    public transient SendGiftsPresist giftsPresist;
    /**
     * Filled from the database cursor and read by every later step of the gift path, including the
     * response handlers.
     */
    public LtdPAProspectInfo mProspectInfo;
    /**
     * Start empty so the request body always carries these keys, even when no prospect row was
     * found.
     */
    public String receiverFirstName = "", receiverLastName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initResources();
    }

    private void initResources() {
        mDbAdapter = DBAdapter.getInstance(getContext());
        giftsPresist = SendGiftsPresist.getInstance();
    }

    public void sendGiftToProspect() {
        // Apostrophes in the id are doubled so the value stays inside the SQL string literal; a
        // null id becomes the text "null".
        String mQuery = "select * from PROSPECT_INFO where PID= '" + String.valueOf(getProspectId()).replace("'", "''")
                + "' ";
        setProspectInfoAndSendGift(mDbAdapter.executeReadQuery(mQuery));
    }

    public void sendCourseToProspect() {
        String mQuery = "select * from PROSPECT_INFO where PID= '" + String.valueOf(getProspectId()).replace("'", "''")
                + "' ";
        setProspectInfoAndSendCourse(mDbAdapter.executeReadQuery(mQuery));
    }

    /**
     * Shows the course confirmation only when the query returned at least one row; with a null or
     * empty cursor nothing happens. The name is joined with one space even when the last name is
     * empty.
     */
    public final void setProspectInfoAndSendCourse(Cursor cursor) {
        mProspectInfo = new LtdPAProspectInfo();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mProspectInfo.setProspectInfoDataFromCursor(cursor);
                String prospectName = mProspectInfo.getFirstName() + " " + mProspectInfo.getLastName();
                showConfirmationDialog(_getActivity().getResources().getString(R.string.dlg_msg_confirm_send_course_to_user)
                        .replace("PROSPECT-NAME-PLACEHOLDER", prospectName), false);
            }
        }
    }

    public final void setProspectInfoAndSendGift(Cursor cursor) {
        mProspectInfo = new LtdPAProspectInfo();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mProspectInfo.setProspectInfoDataFromCursor(cursor);
                receiverFirstName = mProspectInfo.getFirstName();
                receiverLastName = mProspectInfo.getLastName();
                // When the build shows web gift messages, a prospect who has never logged in and
                // has no cell number cannot receive the gift, so the user is told and sent back
                // instead of going on.
                if (BuildConfigFactory.getCurrentBuildConfig().shouldShowWebGiftMessageOnSend() && !mProspectInfo.hasLoggedIn() && CommonValidationsUtils.isEmpty(mProspectInfo.getCellNo())) {
                    DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.msg_add_number_gift_not_sent));
                } else {
                    checkForValidInternationalNumber();
                }
            }
        }
    }

    /**
     * The remote number check runs only when the build enables it and the prospect has not logged
     * in; otherwise the flow goes straight to sending. The answer arrives asynchronously in
     * onValidation, which stops the progress dialog opened here. Without a connection the flow
     * ends at the message.
     */
    public final void checkForValidInternationalNumber() {
        if (BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled() && !mProspectInfo.hasLoggedIn()) {
            if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
                startProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
                // A null cell number is passed as an empty string.
                com.rensatia.adv.util.validation.CommonValidationsUtils.isValidInternationalNumber(mProspectInfo.getCellNo() == null ? "" : mProspectInfo.getCellNo(), this);
            } else
                LPUtility.showDialogMessage(getContext(),
                        getContext().getResources().getString(R.string.network_is_not_availabe));
        } else {
            sendGiftAfterInternetCheck();
        }
    }

    /**
     * Seeds the shared gift list if needed and then shows the confirmation; without a connection
     * nothing is seeded.
     */
    public final void sendGiftAfterInternetCheck() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            addSingleGiftToList();
            loadSendGiftList(mProspectInfo);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getContext().getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void updateProspectPhoneNumber() {
        // The dialog is tied to this.prospectId. On success the in-memory record takes the new
        // number only when one was returned, and the send continues either way; cancelling ends
        // the flow here.
        PhoneNumberUpdateDialog mPhoneNumberUpdateDialog = new PhoneNumberUpdateDialog(getContext(), new IEventListner() {
            @Override
            public void onSuccess(String value) {
                // The dialog saves the row in the background, so the new number comes with the call.
                if (!CommonValidationsUtils.isEmpty(value)) {
                    mProspectInfo.setCellNo(value);
                }
                sendGiftAfterInternetCheck();
            }

            @Override
            public void onCancel() {

            }
        }, _getActivity(), this.prospectId);

        mPhoneNumberUpdateDialog.getAlertDialog().show();
    }

    /**
     * An existing list is left as it is, so gifts already gathered elsewhere are sent unchanged;
     * only a missing or empty list is replaced by a one-element list holding this screen's gift.
     */
    public final void addSingleGiftToList() {
        if (giftsPresist.getGiftSend() == null || giftsPresist.getGiftSend().isEmpty()) {
            List<GiftQuantityDataReturnValue> dataReturnValues = new ArrayList<>();
            dataReturnValues.add(giftQuantityDataReturnValue);
            giftsPresist.setGiftSend(dataReturnValues);
        }
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog, so the user must pick OK or Cancel.
     * OK starts the gift or course request. Cancel empties the shared gift list in the gift case
     * and leaves this screen.
     */
    public void showConfirmationDialog(String message, final boolean isGift) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_getActivity(), R.style.customDialogCenteredTitle);
        alertDialogBuilder.setTitle("Confirm");
        alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isGift)
                    sendGifts();
                else
                    sendCourse();
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (isGift) {
                    giftsPresist.getGiftSend().clear();
                }
                dialog.cancel();
                _getActivity().popFragments();
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }

    /**
     * Reads the prospect again through ProspectsForIboServiceImpl instead of using mProspectInfo,
     * which the course path does not fill with the gift checks. The last argument is true when the
     * prospect's stored ibo id differs from the user's "ibo_id" preference. courseDetail must be
     * set first, and the reply comes back as tag 100.
     */
    public final void sendCourse() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.SENDING_COURSE.getValue());

            String iboId = AppPreference.getValue(getActivity(), "ibo_id");
            LtdPAProspectInfo prospectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, getContext());
            String prospectIboId = prospectInfo.getIboId();

            new GiftServiceImpl(getContext()).sendCourse(_getActivity().getSpiceManager(), new NetworkRequestListener(this, 100), iboId, prospectId, courseDetail.getSkuId(), !prospectIboId.equals(iboId));
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Gifts whose SKUs need a stock check go to the server first as tag 122, and
     * verifyGiftsQuantity then continues to multipleSendGift. If every gift is unlimited, the
     * check is skipped and the progress dialog opened by validateGifts is closed before sending,
     * because multipleSendGift opens its own.
     */
    public final void sendGifts() {
        List<GiftQuantityDataReturnValue> giftQuantityDataReturnValueList = giftsPresist.getGiftSend();
        GiftRemainingRequest validateList = validateGifts(giftQuantityDataReturnValueList);
        Gson gson = new Gson();
        if (!validateList.getSkuIds().isEmpty()) {
            RequestBody body =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(validateList));
            RestCallback giftResponseCallback = new RestCallback(getContext(), this, 122);
            ApplicationController.getRestClient().getApiService().getCheckGiftQuantityFromNetwork(body).enqueue(giftResponseCallback);
        } else if (giftQuantityDataReturnValueList != null && !giftQuantityDataReturnValueList.isEmpty()) {
            stopProgressDialog();
            multipleSendGift();
        }
    }

    /**
     * Also opens the progress dialog that sendGifts relies on. Only gifts whose unlimited sharing
     * flag is not 1 are added: for gift A with flag 1 and gift B with flag 0, the request holds
     * only B's SKU, and for all-unlimited gifts it holds none.
     */
    public final GiftRemainingRequest validateGifts(List<GiftQuantityDataReturnValue> sendGiftList) {
        startProgressDialog(ApplicationConstants.DialogMessages.CHECKING_GIFTS.getValue());

        GiftRemainingRequest giftRemainingRequest = new GiftRemainingRequest();
        giftRemainingRequest.setMemberId(LPUtility.getCurrentUserId(getContext()));
        giftRemainingRequest.setSkuIds(new ArrayList<>());

        if (sendGiftList != null && !sendGiftList.isEmpty()) {
            for (GiftQuantityDataReturnValue data : sendGiftList) {
                if (data.getUnlimitedSharing() != 1)
                    giftRemainingRequest.getSkuIds().add(data.getSku());
            }
        }

        return giftRemainingRequest;
    }

    /**
     * Sends the user's "ibo_id" preference as sender and the prospect's pid as receiver, with the
     * form fields from prepareApiBody and the fixed argument "2"; the reply arrives as tag 120.
     */
    public void multipleSendGift() {
        List<GiftQuantityDataReturnValue> giftQuantityDataReturnValueList = giftsPresist.getGiftSend();
        if (giftQuantityDataReturnValueList != null && !giftQuantityDataReturnValueList.isEmpty()) {
            startProgressDialog(ApplicationConstants.DialogMessages.SENDING_GIFT.getValue());
            RestCallback giftResponseCallback = new RestCallback(getContext(), this, 120);
            String userID = AppPreference.getValue(getContext(), "ibo_id");
            String prospectID = mProspectInfo.getPid();
            ApplicationController.getRestClient().getApiService().sendgifts(
                    userID, prospectID, prepareApiBody(giftQuantityDataReturnValueList),
                    "2").enqueue(giftResponseCallback);
        }
    }

    /**
     * Each gift gets five keys indexed by its position. Two gifts yield the ten keys
     * gifts[0][sku_id] through gifts[1][description], plus the four name keys, for fourteen
     * entries. The index inside each key keeps the gifts apart, because a HashMap keeps no order.
     */
    public final Map<String, String> prepareApiBody(List<GiftQuantityDataReturnValue> sendGiftList) {
        Map<String, String> bodyMap = new HashMap<>();
        int key = 0;
        for (GiftQuantityDataReturnValue data : sendGiftList) {
            bodyMap.put("gifts[" + key + "][sku_id]", data.getSku());
            bodyMap.put("gifts[" + key + "][name]", data.getProductName());
            bodyMap.put("gifts[" + key + "][type]", data.getProductType());
            bodyMap.put("gifts[" + key + "][thumbnail_url]", data.getImageURL());
            bodyMap.put("gifts[" + key + "][description]", data.getDescription());
            key++;
        }
        bodyMap.put("receiver_firstname", receiverFirstName);
        bodyMap.put("receiver_lastname", receiverLastName);
        bodyMap.put("sender_firstname", AppPreference.getValue(getContext(), "firstName"));
        bodyMap.put("sender_lastname", AppPreference.getValue(getContext(), "lastName"));
        return bodyMap;
    }

    @Override
    public void startProgressDialog(String loadingProspectMessage) {
        if (_getActivity() != null) {
            _getActivity().showProgressDialog(loadingProspectMessage);
        }
    }

    public void setGiftQuantityDataReturnValue(GiftQuantityDataReturnValue giftQuantityDataReturnValue) {
        this.giftQuantityDataReturnValue = giftQuantityDataReturnValue;
    }

    /**
     * Keeps the sent-gift count as text: a null or blank value becomes "1", and "3" becomes "4". A
     * non-numeric value makes Integer.parseInt throw NumberFormatException. The updated record is
     * then saved through ProspectsForIboServiceImpl.
     */
    public final void updateProspectStatus() {
        int increment = 1;
        if (!(mProspectInfo.getGiftSent() == null || mProspectInfo.getGiftSent().trim().isEmpty())) {
            increment = Integer.parseInt(mProspectInfo.getGiftSent()) + 1;
        }
        mProspectInfo.setGiftSent(String.valueOf(increment));
        ProspectsForIboServiceImpl prospectsForIboService = new ProspectsForIboServiceImpl(getContext());
        prospectsForIboService.updateProspectStatus(mProspectInfo);
    }

    /**
     * The parameter shadows the field of the same name. When the shared list is null or empty, no
     * confirmation appears.
     */
    public void loadSendGiftList(LtdPAProspectInfo mProspectInfo) {
        List<GiftQuantityDataReturnValue> sendGiftList = giftsPresist.getGiftSend();
        if (sendGiftList != null && !sendGiftList.isEmpty()) {
            setAdapterToList(sendGiftList, false, false, false);
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                String message = getGiftingMessage(mProspectInfo);
                showConfirmationDialog(message, true);

            } else {
                LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
            }
        }
    }

    /**
     * Picks the confirmation text for the gift case. With web gift messages on and a prospect who
     * has not logged in, the text depends on whether they were invited. Otherwise the standard
     * text is used, swapped for the phone-number variant when the prospect has not logged in but
     * has a cell number. The last name is added only when present, so "Ana" with an empty last
     * name stays "Ana".
     */
    public final String getGiftingMessage(LtdPAProspectInfo mProspectInfo) {
        String prospectName = mProspectInfo.getFirstName();
        if (!(mProspectInfo.getLastName() == null || mProspectInfo.getLastName().isEmpty())) {
            prospectName += " " + mProspectInfo.getLastName();
        }
        String message;
        if (BuildConfigFactory.getCurrentBuildConfig().shouldShowWebGiftMessageOnSend() && !mProspectInfo.hasLoggedIn()) {
            if (!mProspectInfo.isInvited()) {
                message = getActivity().getString(R.string.msg_not_invited);
            } else {
                message = getActivity().getString(R.string.msg_not_loggedin);
            }
            message = message.replace("PROSPECT-NAME-PLACEHOLDER", prospectName);
        } else {
            message = _getActivity().getResources().getString(R.string.dlg_msg_confirm_send_gift_to_user)
                    .replace("PROSPECT-NAME-PLACEHOLDER", prospectName);

            if (!mProspectInfo.hasLoggedIn() && mProspectInfo.getCellNo() != null && !mProspectInfo.getCellNo().isEmpty()) {
                message = _getActivity().getResources().getString(R.string.send_webgift_phone_number_exist)
                        .replace("PROSPECT-NAME-PLACEHOLDER", prospectName);
            } else {
                return message;
            }
        }
        return message;
    }

    public String getProspectId() {
        return prospectId;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    // TwilioPhoneLookUpListener
    @Override
    public void onValidation(boolean isValid) {
        stopProgressDialog();

        // The number is replaced only when the lookup fails for a prospect who has never logged
        // in; any other result goes on to the send.
        if (!isValid && !mProspectInfo.hasLoggedIn()) {
            updateProspectPhoneNumber();
        } else {
            sendGiftAfterInternetCheck();
        }
    }

    // ServerConnectListener
    @Override
    public void onSuccess(Object responseObject, int tag) {
        stopProgressDialog();
        // Each branch casts by tag, so every tag must match the response type that its request
        // produces.
        if (tag == 120) {
            // success
            handleSendGiftResponse((SendGiftsResponse) responseObject);
        } else if (tag == 122) {
            // success
            verifyGiftsQuantity((GiftsRemainingQuantityHolder) responseObject);
        } else if (tag == 100) {
            handleCourseSendResponse(responseObject);
        }
    }

    /**
     * A response without a body is treated as the server not responding; a false status shows the
     * server's own message.
     */
    public final void handleCourseSendResponse(Object responseObject) {
        SendCourseResponseHolder response = (SendCourseResponseHolder) responseObject;
        if (response.getResponse() != null) {
            if (response.getResponse().isStatus()) {
                AnalyticsTracker.getInstance(getContext()).trackSendCourseEvent(prospectId, courseDetail.getSkuId(), courseDetail.getTitle());
                GiftSendHomeFragment.setHasReturnedAfterSendingItem(true);
                DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.gift_send));
            } else {
                DialogUtils.showDialogMessageWithBack((DefaultTabActivity) getContext(), response.getResponse().getMessage());
            }
        } else {
            NetworkUtil.showServerNotResponding(getContext());
        }
    }

    @Override
    public void onFailure(Exception error, int tag) {
        // Exception failures from every request end the same way, whatever the tag.
        stopProgressDialog();
        Toast.makeText(getContext(), "Course Failure ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int tag) {
        // error
        stopProgressDialog();
        // Clears the shared list so that a failed send does not leave gifts queued for the next
        // attempt.
        giftsPresist.getGiftSend().clear();
        NetworkUtil.showServerNotResponding(getContext());
    }

    /**
     * An empty or missing data list leaves nothing to check, so the shared store is cleared and
     * the server's message shown. Otherwise every returned quantity must be at least 1: quantities
     * 3 and 0 fail, which clears the store and shows gift_not_available. When all pass, the send
     * goes ahead if the device is still online, and multipleSendGift reopens the progress dialog
     * that onSuccess stopped.
     */
    public final void verifyGiftsQuantity(GiftsRemainingQuantityHolder giftsRemainingQuantityHolder) {
        if (giftsRemainingQuantityHolder != null) {
            if ((giftsRemainingQuantityHolder.getData() == null || giftsRemainingQuantityHolder.getData().isEmpty())) {
                giftsPresist.clear();
                DialogUtils.showDialogMessage(_getActivity(), giftsRemainingQuantityHolder.getMessage());
            } else if (giftsRemainingQuantityHolder.isStatus()) {
                boolean allAvailable = true;
                for (GiftsRemainingQuantityData data : giftsRemainingQuantityHolder.getData()) {
                    if (data.getQuantity() < 1)
                        allAvailable = false;
                }
                if (allAvailable) {
                    if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                        multipleSendGift();
                    } else {
                        GiftSendHomeFragment.setHasReturnedAfterSendingItem(true);
                        giftsPresist.clear();
                        DialogUtils.showDialogMessage(_getActivity(), getContext().getResources().getString(R.string.network_is_not_availabe));
                    }
                } else {
                    GiftSendHomeFragment.setHasReturnedAfterSendingItem(true);
                    giftsPresist.clear();
                    DialogUtils.showDialogMessage(_getActivity(), getContext().getResources().getString(R.string.gift_not_available));
                }
            }
        }
    }

    /**
     * On success the sent count and analytics are updated before the list is cleared, since
     * trackSendGiftEvent may read that list. When the server returns SMS texts, the first one is
     * handed to SendMessageUtil with the prospect's cell number instead of showing the sent
     * dialog.
     */
    public final void handleSendGiftResponse(SendGiftsResponse sendGiftResponse) {
        if (sendGiftResponse != null) {
            if (sendGiftResponse.getResponse().getStatus()) {
                // success
                updateProspectStatus();
                trackSendGiftEvent();
                giftsPresist.getGiftSend().clear();
                if (sendGiftResponse.getResponse().getData().getSms().isEmpty()) {
                    DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.gift_send));
                } else {
                    SendMessageUtil.sendGiftShareViaText(sendGiftResponse.getResponse().getData().getSms().get(0), mProspectInfo.getCellNo(), getActivity());
                }
            } else {
                //failure
                giftsPresist.getGiftSend().clear();
                DialogUtils.showDialogMessageWithBack(_getActivity(), sendGiftResponse.getResponse().getMessage());
            }
        } else {
            // failure
            giftsPresist.getGiftSend().clear();
            DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.gift_send_error));
        }
    }

    /**
     * Logs one event for this screen's single gift when it is set, and otherwise one event per
     * gift in the shared list; this is why it must run before that list is cleared.
     */
    public final void trackSendGiftEvent() {
        if (giftQuantityDataReturnValue != null)
            AnalyticsTracker.getInstance(getContext()).trackGiftSendEvent(getProspectId(), giftQuantityDataReturnValue.getSku(), giftQuantityDataReturnValue.getProductName());
        else if (giftsPresist.getGiftSend() != null && !giftsPresist.getGiftSend().isEmpty()) {
            for (GiftQuantityDataReturnValue giftQuantityDataReturnValue : giftsPresist.getGiftSend()) {
                AnalyticsTracker.getInstance(getContext()).trackGiftSendEvent(getProspectId(), giftQuantityDataReturnValue.getSku(), giftQuantityDataReturnValue.getProductName());
            }
        }
    }

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * Left empty, so activity results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Does nothing in this class; loadSendGiftList calls it with all three flags false, and
     * subclasses can override it to show the list.
     */
    public void setAdapterToList(List<GiftQuantityDataReturnValue> dataReturnValues, boolean showCheckBox, boolean showQuantity, boolean showNextArrow) {
    }
}
