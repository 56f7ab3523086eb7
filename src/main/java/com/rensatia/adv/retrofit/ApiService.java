/*
 * Declares the server's HTTP endpoints for Retrofit. Each method names a verb and a path, and its
 * parameter annotations decide where each argument goes: into fields of a url-encoded form body,
 * into path segments, into query parameters, or into a raw body. A Retrofit instance builds the
 * implementation and resolves each path against its base URL. Each returned Call is converted into
 * the model type it declares. Nothing is sent until the caller executes or enqueues the Call, and
 * the interface itself holds no state.
 */
package com.rensatia.adv.retrofit;

import com.rensatia.adv.model.AssignedEventBaseResponse;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.ResponseData;
import com.rensatia.adv.model.ShareProspectResponseHolder;
import com.rensatia.adv.model.authibo.AuthenticateIBOResponseHolder;
import com.rensatia.adv.model.disclaimer.DisclaimerResponse;
import com.rensatia.adv.model.discover.discoverconfig.GetDiscoverSettingResponseHolder;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverResponseHolder;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListResponseHolder;
import com.rensatia.adv.model.events.MemberShipCardDataBaseResponse;
import com.rensatia.adv.model.events.ScanBaseResponse;
import com.rensatia.adv.model.feedback.FeedbackBaseResponse;
import com.rensatia.adv.model.feedback.FeedbackResponse;
import com.rensatia.adv.model.gift.SendGiftsResponse;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverHolder;
import com.rensatia.adv.model.gift.remainingquanity.GiftsRemainingQuantityHolder;
import com.rensatia.adv.model.groupchat.ChatBuddyResponseHolder;
import com.rensatia.adv.model.ibo.IBOResponseHolder;
import com.rensatia.adv.model.iboprofileinfo.IboProfileResponseHolder;
import com.rensatia.adv.model.infosession.InfoSessionResponseHolder;
import com.rensatia.adv.model.loginusermodel.ibologinresponse.IBOResponse;
import com.rensatia.adv.model.loginusermodel.prospectloginresponse.ProspectLoginResponse;
import com.rensatia.adv.model.prospectdelete.DeleteProspectResponse;
import com.rensatia.adv.model.prospectdetails.ProspectDetailsResponseHolder;
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.model.prospecttabvisibility.ProspectActiveStatusResponse;
import com.rensatia.adv.model.prospecttabvisibility.ProspectTabsVisibilityResponseHolder;
import com.rensatia.adv.model.prospecttabvisibility.ProspectVisibilityResponseHolder;
import com.rensatia.adv.model.recommendation.SendRecommendationResponseHolder;
import com.rensatia.adv.model.setvideo.SetVideoResponseHolder;
import com.rensatia.adv.model.shareprospects.DeleteIboResponse;
import com.rensatia.adv.model.shareprospects.SharedIBOResponse;
import com.rensatia.adv.model.shareprospects.SharedProspects;
import com.rensatia.adv.model.shareprospects.SharedReport;
import com.rensatia.adv.model.speakerlist.SpeakerHostListResponseHolder;
import com.rensatia.adv.model.speakers.EventDetailsResponseHolder;
import com.rensatia.adv.model.sstories.SuccessStoriesResponseHolder;
import com.rensatia.adv.model.template.TemplateResponseHolder;
import com.rensatia.adv.model.versionupdate.VersionUpdateResponse;
import com.rensatia.adv.model.watchvideo.WatchVideoResponseHolder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    // Login ibo
    @FormUrlEncoded
    @POST("webservice/login-ibo-user")
    Call<IBOResponse> authenticateIBOUser(@Field("client_id") String clientId,
                                          @Field("client_secret") String clientSecret,
                                          @Field("client_scope") String clientScope,
                                          @Field("username") String userName,
                                          @Field("password") String password);

    // login prospect
    @FormUrlEncoded
    @POST("webservice/login-prospect")
    Call<ProspectLoginResponse> authenticateProspectUserWithDeviceId(@Field("email") String email,
                                                                     @Field("password") String password,
                                                                     @Field("version") String version,
                                                                     @Field("token") String deviceId);

    // login prospect
    @FormUrlEncoded
    @POST("webservice/login-prospect")
    Call<ProspectLoginResponse> authenticateProspectUser(@Field("email") String email,
                                                         @Field("password") String password,
                                                         @Field("version") String version);

    // registered email prospect
    @FormUrlEncoded
    @POST("webservice/get-prospect-status")
    Call<ProspectActiveStatusResponse> getProspectStatus(@Field("email") String email);

    // Latest app Version to download
    @GET
    Call<VersionUpdateResponse> getLatestAppVersion(
            @Url String url);

    // get Prospects list
    @FormUrlEncoded
    @POST("webservice/get-prospects")
    Call<ProspectListResponseHolder> fetchProspectsList(@Field("ibo_id") String iboId);

    // get details and stats of one prospect
    @FormUrlEncoded
    @POST("webservice/get-prospect-details")
    Call<ProspectDetailsResponseHolder> fetchProspectsSats(@Field("prospect_id") String prospectId);

    // Fetch fresh list for buddy entities.
    @FormUrlEncoded
    @POST("webservice/get-my-chat-buddies")
    Call<ChatBuddyResponseHolder> fetchFreshBuddyList(@Field("ibo_id") String iboId);


    // get Prospects Visibility Settings.
    @FormUrlEncoded
    @POST("webservice/get-prospect-tab")
    Call<ProspectTabsVisibilityResponseHolder> getProspectTabsVisibility(@Field("prospect_id") String prospect_id);

    // Get Discover Tab Configuration
    @FormUrlEncoded
    @POST("webservice/get-discover-conditional-display-settings")
    Call<GetDiscoverSettingResponseHolder> getDiscoverConfiguration(@Field("ibo_id") String iboId,
                                                                    @Field("prospect_id") String prospectId);

    // Get List of Discover tabs
    @FormUrlEncoded
    @POST("webservice/get-all-discover-tabs")
    Call<DiscoverListResponseHolder> getListOFDiscover(@Field("ibo_id") String iboId,
                                                       @Field("prospect_id") String prospectId);

    // Get Info Session List data.
    @POST("webservice/get-active-events")
    Call<InfoSessionResponseHolder> getListOfInfoSessionFromNetwork();

    // Get Info Session List details data.
    @POST("webservice/get-detailed-active-events")
    Call<InfoSessionResponseHolder> getListOfDetailedInfoSessionFromNetwork();

    // Get Info Session List data with zip code support.
    @FormUrlEncoded
    @POST("webservice/get-zip-based-events")
    Call<InfoSessionResponseHolder> getListOfInfoSessionByZipFromNetwork(@Field("zip_code") String zipCode);

    // Get Info Session List data by city and state.
    @FormUrlEncoded
    @POST("webservice/get-city-and-state-sessions")
    Call<InfoSessionResponseHolder> getListOfInfoSessionByCityFromNetwork(@Field("city") String city,
                                                                          @Field("state") String state);

    // Get Info Session List data by host id.
    @FormUrlEncoded
    @POST("webservice/get-sessions-for-host")
    Call<InfoSessionResponseHolder> getListOfInfoSessionForHostFromNetwork(@Field("member_id") String memberId);

    // Get Info Session List data by speaker id.
    @FormUrlEncoded
    @POST("webservice/get-speaker-info-session")
    Call<InfoSessionResponseHolder> getListOfInfoSessionForSpeakerFromNetwork(@Field("member_id") String memberId);

    // Get host list.
    @POST("webservice/get-host-list-for-sessions")
    Call<SpeakerHostListResponseHolder> getListOfHostsFromNetwork();

    // Get speaker list.
    @POST("webservice/get-all-speakers")
    Call<SpeakerHostListResponseHolder> getListOfSpeakersFromNetwork();

    // Get event detail.
    @FormUrlEncoded
    @POST("webservice/get-event-detail-info")
    Call<EventDetailsResponseHolder> getEventDetails(@Field("event_id") String eventId);

    // Get List of joined sessions.
    @FormUrlEncoded
    @POST("webservice/get-joined-sessions")
    Call<InfoSessionResponseHolder> getListOfJoinedInfoSessionFromNetwork(@Field("prospect_id") String prospectId);

    // Get List of joined sessions with session id enforcement.
    @FormUrlEncoded
    @POST("webservice/get-sessions-with-ids")
    Call<InfoSessionResponseHolder> getListOfJoinedInfoSessionWithIDs(@Field("prospect_id") String prospectId,
                                                                      @Field("session_ids") String sessionIds);

    // Mark session as join.
    @FormUrlEncoded
    @POST("webservice/add-joined-session")
    Call<CommonMessgaeHolder> joinInfoSessionEvent(@Field("event_id") String eventId,
                                                          @Field("prospect_id") String prospectId);

    // notify the service upon session completion
    @FormUrlEncoded
    @POST("webservice/add-joined-session")
    Call<CommonMessgaeHolder> notifySessionsInfoToServer(@Field("prospect_id") String prospectId,
                                                         @Field("event_id") String event_id);

    // get the success stories listing for a Prospect
    @FormUrlEncoded
    @POST("webservice/get-all-stories-for-prospect")
    Call<SuccessStoriesResponseHolder> getSuccessStoriesListFromNetwork(@Field("ibo_id") String iboId,
                                                                        @Field("prospect_id") String prospectID);

    // set the video at server end.
    @FormUrlEncoded
    @POST("webservice/set-ibo-video")
    Call<SetVideoResponseHolder> setVideoResponse(@Field("ibo_id") String iboId,
                                                  @Field("file_name") String fileName);

    // set the video at server end.
    @FormUrlEncoded
    @POST("webservice/set-ibo-video")
    Call<SetVideoResponseHolder> setIboVideo(@Field("ibo_id") String iboId,
                                             @Field("file_name") String fileName);

    // get the email template listing from server
    @FormUrlEncoded
    @POST("webservice/get-email-template")
    Call<TemplateResponseHolder> getEmailTemplateFromNetwork(@Field("ibo_id") String iboId,
                                                             @Field("type") String type,
                                                             @Field("version") String version);

    // get the text message template listing from server
    @FormUrlEncoded
    @POST("webservice/get-text-template")
    Call<TemplateResponseHolder> getTextTemplateOnNetwork(@Field("ibo_id") String iboId,
                                                          @Field("type") String type,
                                                          @Field("version") String version);

    // save email template on server
    @FormUrlEncoded
    @POST("webservice/manage-email-template")
    Call<CommonMessgaeHolder> saveEmailTemplateFromNetwork(@Field("ibo_id") String iboId,
                                                           @Field("type") String type,
                                                           @Field("subject") String subject,
                                                           @Field("message") String message);

    // save text template on server
    @FormUrlEncoded
    @POST("webservice/manage-text-template")
    Call<CommonMessgaeHolder> saveTextTemplateOnNetwork(@Field("ibo_id") String iboId,
                                                        @Field("type") String type,
                                                        @Field("subject") String subject,
                                                        @Field("message") String message);

    // set the default success stories for a prospect at server end.
    @FormUrlEncoded
    @POST("webservice/set-default-success-stories")
    Call<CommonMessgaeHolder> updateSuccessStoriesSettingOnNetwork(@Field("ibo_id") String iboId,
                                                                   @Field("prospect_id") String prospectId,
                                                                   @Field("success_stories_ids") String successStoryID);

    // update device token
    @POST("webservice/prospect/{pid}/deviceToken")
    Call<String> updateDeviceToken(@Path("pid") String pid);

    // send recommendation to prospect from ibo list
    @FormUrlEncoded
    @POST("webservice/send-recommendation")
    Call<SendRecommendationResponseHolder> sendRecommendation(@Field("prospect_id") String pid,
                                                              @Field("ibo_id") String iboId,
                                                              @Field("recommendation_id") String rid);

    // fetch discover tab details
    @FormUrlEncoded
    @POST("webservice/get-discover-tab-detail")
    Call<DiscoverResponseHolder> getDiscoverDetails(@Field("tab_id") String tabId,
                                                    @Field("ibo_id") String iboId,
                                                    @Field("prospect_id") String prospectId);

    /**
     * Posts to the set- counterpart of the path used by getDiscoverConfiguration. The four form
     * fields ibo_id, prospect_id, pqv_video_id and display_mode go in one url-encoded body. The
     * mode travels as a String, so its allowed values are not fixed by this declaration. A null
     * pqvVideoId or mode drops that field from the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("webservice/set-discover-conditional-display-settings")
    Call<CommonMessgaeHolder> setDiscoverConfiguration(@Field("ibo_id") String iboId,
                                                       @Field("prospect_id") String prospectId,
                                                       @Field("pqv_video_id") String pqvVideoId,
                                                       @Field("display_mode") String mode);

    // add multiple prospects in one call
    @FormUrlEncoded
    @POST("webservice/add-multiple-prospects")
    Call<ProspectListResponseHolder> addMultipleProspects(@Field("ibo_id") String iboId,
                                                          @Field("prospects") String jsonArray);

    // add or update a single prospect profile
    @FormUrlEncoded
    @POST("webservice/add-prospect")
    Call<ProspectProfileResponseHolder> addUpdateSingleProspect(@FieldMap(encoded = true) HashMap<String, String> params,
                                                                @Field("version") String version);

    // add or update a single prospect profile
    @FormUrlEncoded
    @POST("webservice/add-prospect")
    Call<ProspectProfileResponseHolder> addUpdateSingleProspect(@FieldMap HashMap<String, String> params);

    // update visibility status of a tab
    @FormUrlEncoded
    @POST("webservice/set-prospect-tab")
    Call<ProspectVisibilityResponseHolder> changeProspectTabVisibility(@Field("ibo_id") String iboId,
                                                                       @Field("type") String type,
                                                                       @Field("status") int status,
                                                                       @Field("prospect_id") String prospectId);

    // update video watched status
    @FormUrlEncoded
    @POST("webservice/watched-intro-video")
    Call<WatchVideoResponseHolder> updateIntroVideoWatched(@Field("prospect_id") String prospectId);

    // get ibo business profile
    @FormUrlEncoded
    @POST("webservice/get-ibo-business-profile")
    Call<IboProfileResponseHolder> getIboBusinessProfile(@Field("ibo_id") String iboId,
                                                         @Field("version") String version);

    // get the list of IBOs associated with this prospect
    @FormUrlEncoded
    @POST("webservice/get-parent-ibos")
    Call<IBOResponseHolder> getIBOs(@Field("prospect_id") String prospectId);

    // validate the IBO ids on the server
    @FormUrlEncoded
    @POST("webservice/authenticate-members")
    Call<AuthenticateIBOResponseHolder> validateIbosOnNetwork(@Field("member_ids") String iboId,
                                                              @Field("username") String userName,
                                                              @Field("pass") String password);

    // send disclaimer details to server
    @FormUrlEncoded
    @POST("/user/add-disclaimer")
    Call<DisclaimerResponse> sendDisclaimerDetails(@Field("pid") String prospectId,
                                                   @Field("disclaimer_version") String version);

    /**
     * Posts prospect_id, time and tmp_type as form fields and returns a
     * ShareProspectResponseHolder. time is a String, so its format is chosen by whoever builds the
     * call. Form values are percent-encoded, so a time of 10:30 is sent as time=10%3A30.
     */
    @FormUrlEncoded
    @POST("webservice/set-time-record-for-prospect")
    Call<ShareProspectResponseHolder> setInvitationDetails(@Field("prospect_id") String prospect_id,
                                                           @Field("time") String time,
                                                           @Field("tmp_type") String tmp_type);

    // get the IBOs shared with this IBO
    @GET("users/{iboId}/shared_ibos/")
    Call<SharedIBOResponse> getSharedIBOResponse(@Path("iboId") String iboId);

    // get the prospects shared with this IBO
    @GET("users/{iboId}/ibo_shared_prospects")
    Call<SharedProspects> getSharedProspects(@Path("iboId") String iboId);

    // get the report of which IBO is monitoring what prospect for reports section
    @GET("users/{iboId}/ibo_shared_prospects_report")
    Call<SharedReport> getShareProspectsReport(@Path("iboId") String iboId);

    // get the report for a single prospect
    @GET("users/{iboId}/ibo_shared_prospects_report")
    Call<SharedReport> getReportForSingleProspect(@Path("iboId") String iboId, @Query("prospectId") String prospectId);

    // delete a shared ibo
    @FormUrlEncoded
    @POST("users/{iboId}/delete_shared_ibo")
    Call<DeleteIboResponse> deleteSharedIBO(@Path("iboId") String iboId, @Field("sharedIboId") String sharedIboId);

    // delete a prospect
    @FormUrlEncoded
    @POST("/webservice/delete-prospect")
    Call<DeleteProspectResponse> deleteProspect(@Field("prospect_id") String prospectId,
                                                @Field("is_prospect") int isProspect,
                                                @Field("message") String message);

    @GET("/prospect/{prospectId}/barcode")
    Call<MemberShipCardDataBaseResponse> getMemberShipCard(@Path("prospectId") String prospectId);

    // update the business profile page data
    @FormUrlEncoded
    @POST("webservice/manage-ibo-business-profile")
    Call<CommonMessgaeHolder> updateIboProfileInfo(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST
    Call<FeedbackResponse> sendFeedback(@Url String url,
                                        @Query("ltdid") String deviceId,
                                        @FieldMap Map<String, String> params);

    // send feedback for MLM
    @FormUrlEncoded
    @POST("oauth/apps/upload-feedback")
    Call<FeedbackBaseResponse> sendFeedbackforMLM(@FieldMap Map<String, String> params);

    /**
     * userId and eventId fill the two path segments, and the remaining seven arguments become form
     * fields in one body. The leading slash anchors the path at the host root. Path values are
     * percent-encoded, so an eventId containing a slash is sent as %2F instead of adding a
     * segment. assignPrimary and assignSecondary are Strings, so their encoding is set by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/users/{userId}/event/{eventId}/ticket/scan")
    Call<ScanBaseResponse> getScanLocation(@Path("userId") String userId,
                                           @Path("eventId") String eventId,
                                           @Field("eventSku") String eventSku,
                                           @Field("eventName") String eventName,
                                           @Field("eventFolderName") String eventFolderName,
                                           @Field("scannedLocation") String scannedLocation,
                                           @Field("assignPrimary") String assignPrimary,
                                           @Field("assignSecondary") String assignSecondary,
                                           @Field("pid") String pid);

    // assign event to prospect
    @FormUrlEncoded
    @POST("/ibo/{IBOId}/event/assign")
    Call<AssignedEventBaseResponse> assignEvent(@Path("IBOId") String IBOId,
                                                @Field("prospectId") String prospectId,
                                                @Field("eventId") String eventId);

    // unassign event from prospect
    @FormUrlEncoded
    @POST("/ibo/{IBOId}/event/unassign")
    Call<AssignedEventBaseResponse> unAssignEvent(@Path("IBOId") String IBOId,
                                                  @Field("prospectId") String prospectId,
                                                  @Field("eventId") String eventId,
                                                  @Field("passCode") String passCode,
                                                  @Field("eventFolder") String eventFolder);

    /**
     * The argument named prospectId is posted under the member_id field, and is_video is sent as a
     * String field. The path has no leading slash, so prospect-gifting-app is appended to the base
     * URL's path, unlike the slash-rooted /ibo and /prospect routes below.
     */
    @FormUrlEncoded
    @POST("prospect-gifting-app/get-gifts-sent-quantity")
    Call<GiftQuantityHolder> getSendGiftListFromNetwork(@Field("member_id") String prospectId,
                                                        @Field("is_video") String is_video);

    /**
     * Posts the same member_id and is_video pair as getSendGiftListFromNetwork, so one pair of
     * values can query both sent and received gifts. Only the path and the GiftReceiverHolder
     * result differ.
     */
    @FormUrlEncoded
    @POST("prospect-gifting-app/get-received-gifts")
    Call<GiftReceiverHolder> getReceivedGiftFromNetwork(@Field("member_id") String prospectId,
                                                        @Field("is_video") String is_video);

    //show Remaining Gift Count
    @POST("prospect-gifting-app/get-gifts-remaining-quantity")
    Call<GiftsRemainingQuantityHolder> getCheckGiftQuantityFromNetwork(@Body RequestBody body);

    /**
     * The two ids fill the path. params and the version field are merged into one form body: the
     * map entries come first, in the map's iteration order, and version comes last. A params entry
     * keyed version does not replace the separate field, so both pairs are sent. Map keys and
     * values are percent-encoded here, unlike in updateUserRole and the first
     * addUpdateSingleProspect overload, which declare encoded = true.
     */
    @FormUrlEncoded
    @POST("users/{ibo_Id}/prospects/{prospect_id}/send-gift")
    Call<SendGiftsResponse> sendgifts(@Path("ibo_Id") String ibid,
                                      @Path("prospect_id") String prospectid,
                                      @FieldMap Map<String, String> params,
                                      @Field("version") String version);

    /**
     * encoded = true makes Retrofit copy the map's keys and values into the body unchanged, so the
     * caller must percent-encode them first. A raw value such as a&b would split into two fields.
     * version is still encoded normally. The slash-rooted path resolves from the host root, and
     * pid is encoded into its segment.
     */
    @FormUrlEncoded
    @POST("/prospect/{pid}/update-role")
    Call<ProspectProfileResponseHolder> updateUserRole(@Path("pid") String pid,
                                                       @FieldMap (encoded = true) Map<String, String> params,
                                                       @Field("version") String version);

    /**
     * Matches sendgifts in its arguments, field order and encoding, and differs only in the
     * resend-gift path segment, so the same params map works for both.
     */
    @FormUrlEncoded
    @POST("users/{ibo_Id}/prospects/{prospect_id}/resend-gift")
    Call<SendGiftsResponse> resendgifts(@Path("ibo_Id") String ibid,
                                        @Path("prospect_id") String prospectid,
                                        @FieldMap Map<String, String> params,
                                        @Field("version") String version);

    /**
     * Posts prospect_id and sku_id as form fields, and the response is parsed into the general
     * ResponseData type rather than a gift-specific holder. A null sku_id drops that field and
     * leaves only prospect_id in the body.
     */
    @FormUrlEncoded
    @POST("prospect-gifting-app/track-gift-played")
    Call<ResponseData> markGiftAsPlayed(@Field("prospect_id") String prospectid,
                                        @Field("sku_id") String sku_id);

}
