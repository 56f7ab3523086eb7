/*
 * Displays one prospect's summary and a menu of actions, and keeps that prospect in step with the
 * server and the local database. newInstance puts the prospect in the arguments, and onCreate
 * copies it into the static ltdProspectInf. onCreateView then binds the views, hides the rows that
 * the build config or the prospect's state rule out, and requests the prospect's stats. The stats
 * reply replaces the static mProspectInfo, fills its gaps from the stored row, saves it, draws the
 * header and may load recommendations. REST replies come back through onSuccess/onFailure keyed by
 * request codes 101, 102 and 159, while the language lookup and the language post report through
 * the string-based IEventListner callbacks.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.adapter.RecommendationAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.PersistProspectsListTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.base.ProfilePhotoFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftHomeFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ConvertToCustomerDialog;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ConvertToCustomerFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.fragment.moretab.events.EventListing;
import com.rensatia.adv.fragment.moretab.share.ShareProspectsToIBOsFragment;
import com.rensatia.adv.fragment.sharereport.ShareProspectReportForSingleProspect;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.prospectdetails.ProspectDetailsResponseHolder;
import com.rensatia.adv.model.prospectdetails.ProspectProfileData;
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectStats;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.model.recommendation.SendRecommendationResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;
import com.rensatia.adv.serviceprovider.RecommendationsService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.serviceprovider.impl.RecommendationsServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.ProspectLanguageUtils;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.methods.FileDownloadUploadMethods;
import com.tchadv.ltddys.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonValidationsUtils;

/**
 * Shows a prospect's details and the actions available for it.
 */
public class ProspectFragment extends BaseFragment implements View.OnClickListener, IEventListner, RecommendationsUtils.sendRecommendationClickListener, ServerConnectListener {


    private static final long serialVersionUID = 1L;

    /**
     * Root of the inflated layout, kept so hideEventTickets can look up the ticket separators,
     * which have no fields of their own.
     */
    public transient View view;
    public transient ImageView imgProfile;
    public transient TextView txtProspectName;
    public transient TextView txtProspectNameOther;
    public transient TextView txtProspectPhone;
    public transient TextView txtProspectStatus;
    public transient TextView txtIboName;
    public transient ProgressBar progressBar;
    /**
     * Rows of the action menu, bound in initializeUIResources and given this fragment as click
     * listener in setClickListeners.
     */
    public transient RelativeLayout layoutProfile,
            layoutGift,
            layoutAnalytic,
            layoutMessage,
            layoutFollowups,
            layoutSwitchUserRole,
            assignLayoutTickets,
            recallLayoutTickets,
            layoutInvitations,
            shareProspectReportLayout,
            layoutSetLanguage;

    public transient TextView switchUserText;

    public transient RelativeLayout shareProspectLayout;
    public transient LinearLayout layoutSwitchUserRoleSeprator;
    public transient S3Services s3Services;
    public transient RecommendationsService recommendationsService;
    public transient ProspectsFroIboService prospectsFroIboService;
    /**
     * Created only when a non-empty recommendation list arrives; handleSendRecommendationResponse
     * calls notifyDataSetChanged on it after marking an entry sent.
     */
    public transient RecommendationAdapter adapter;
    /**
     * Stats taken from the server prospect in handleProspectDetails; populateFragmentDetails draws
     * nothing while this is null.
     */
    public transient LtdPAProspectStats mProspectStats;
    /**
     * Static, so shared by every instance of this fragment. It holds the prospect as last loaded
     * from the server or passed to setProspectInfo, and is reset to an empty object each time the
     * view is built.
     */
    public static LtdPAProspectInfo mProspectInfo;
    /**
     * Static prospect taken from the arguments or from setProspectInfo. It supplies the ids for
     * most requests, and role and language changes are written back to it.
     */
    public static LtdPAProspectInfo ltdProspectInf;
    public transient RecyclerView recommendationsRV;
    public transient LinearLayout recommendationsContainer;
    public ProspectListFragment prospectListFragment;
    /**
     * Recommendations parsed from the last fetch; handleSendRecommendationResponse searches this
     * list by id to mark one as sent.
     */
    public ArrayList recommendations;
    /**
     * Set while a send request is in flight, so repeated taps do not start a second request; the
     * success and failure handlers both clear it.
     */
    public Boolean isSendingRecommendation = false;
    /**
     * The recommendation being sent, kept so the 102 response handler can read its ids.
     */
    public transient Recommendation recommendation;


    /**
     * Receives the language selected for the prospect
     */
    public transient IEventListner setLanguageListener = new IEventListner() {
        @Override
        public void onSuccess(String result) {
            setProspectLanguageCall(result);
        }

        @Override
        public void onCancel() {
            NetworkUtil.showServerNotResponding(getContext());
        }
    };

    /**
     * call to set prospect selected language
     *
     * @param result
     */
    public final void setProspectLanguageCall(String result) {
        GetServiceUrlUtil getServiceUrlUtil = GetServiceUrlUtil.getInstance(getActivity());
        String setUrl = getServiceUrlUtil.getUrl(Constants.SET_PROSPECT_LANGUAGE, 0);
        // Form fields for the post: the owning IBO id, the prospect id, and the language value
        // exactly as the dialog returned it.
        List valpair = new ArrayList<>();
        valpair.add(new BasicNameValuePair("ibo_id", ltdProspectInf.getIboId()));
        valpair.add(new BasicNameValuePair("prospect_id", ltdProspectInf.getPid()));
        valpair.add(new BasicNameValuePair("language", result));

        // The dialog started here is stopped either in handleLanguageUpdateResponse or in onCancel
        // below.
        startProgressDialog(getActivity().getString(R.string.updating));
        SMNetworkUtility.performPost(setUrl, valpair, new IEventListner() {
            @Override
            public void onSuccess(String jsonResult) {
                handleLanguageUpdateResponse(jsonResult, result);
            }

            // A failed post stops the progress dialog and tells the user the server did not respond.
            @Override
            public void onCancel() {
                stopProgressDialog();
                NetworkUtil.showServerNotResponding(getContext());
            }
        });

    }

    /**
     * Updates the prospect's language locally and in the stored prospect data.
     *
     * @param jsonResult
     * @param language
     */
    public final void handleLanguageUpdateResponse(String jsonResult, String language) {
        // Stopped before parsing, so the dialog closes even when the JSON is malformed.
        stopProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            // Success is judged only by a top-level "response" key. When it is missing, nothing is
            // saved and no message appears. Otherwise the language goes onto the shared prospect,
            // which updateProspectStatus then persists.
            if (jsonObject.has("response")) {
                ltdProspectInf.setLanguage(language);
                prospectsFroIboService.updateProspectStatus(ltdProspectInf);
                DialogUtils.showDialogMessage(getActivity(), getContext().getString(R.string.successfully_updated));

            }
        } catch (JSONException e) {
            // Malformed JSON is only logged; the user sees no message.
            DebugHelper.trackException(e);
        }
    }

    /**
     * Stores the prospect as a Serializable under the bundle key; onCreate reads it back through
     * getBundleValues into the static ltdProspectInf.
     */
    public static ProspectFragment newInstance(LtdPAProspectInfo ltdPAProspectInfo) {
        ProspectFragment prospectFragment = new ProspectFragment();

        Bundle args = new Bundle();
        args.putSerializable(BundleConstants.ProspectFragmentConstant.LTD_PA_PROSPECT_INFO.getValue(), ltdPAProspectInfo);
        prospectFragment.setArguments(args);

        return prospectFragment;
    }

    /**
     * Sets the prospect list fragment that is notified when the prospect is deleted
     *
     * @param prospectListFragment
     */
    public void setListener(ProspectListFragment prospectListFragment) {
        this.prospectListFragment = prospectListFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: views must be bound before listeners are set and before
        // showShareProspect touches the share rows, and the stats request started next later
        // writes into these same views.
        view = inflater.inflate(R.layout.ui_prospect_info, container, false);
        initializeUIResources(view);
        setClickListeners();
        handleProspectDetailsLoad();
        showShareProspect();
        return view;
    }

    public final void handleProspectDetailsLoad() {
        loadProspectDetails();
    }

    public final void loadProspectDetails() {
        // The stats reply comes back to onSuccess(Object, int) as request code 101 and is handled
        // by handleProspectDetails, which also stops the progress dialog. Without a connection
        // only a message is shown and the header stays unfilled.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(getString(R.string.retrieving_statistics));
            RestCallback restCallback = new RestCallback(getContext(), this, 101);
            ApplicationController.getRestClient().getApiService().fetchProspectsSats(ltdProspectInf.getPid()).enqueue(restCallback);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void getProspectRecommendations() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            // This is called from the stats reply, which can arrive after the fragment is
            // detached; the isAdded check stops a dialog or request from starting then.
            if (isAdded()) {
                startProgressDialog(getString(R.string.loading_prospect_recommendations));
                // The result arrives in ProspectRecommendationsListener, which fills the recycler
                // view and stops the dialog.
                recommendationsService.fetchRecommendationsForIBO(getContext(),
                        new ProspectRecommendationsListener(),
                        ltdProspectInf.getPid(),
                        ltdProspectInf.getIboId());
            }
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, ltdProspectInf keeps whatever was last stored in the static field,
        // for example through setProspectInfo.
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(Bundle bundle) {
        // This overwrites a static field, so the most recently created instance decides which
        // prospect every instance sees.
        ltdProspectInf = (LtdPAProspectInfo) bundle.getSerializable(BundleConstants.ProspectFragmentConstant.LTD_PA_PROSPECT_INFO.getValue());
    }

    public void initializeUIResources(View view) {
        // The services are created before any request can start; prospectsFroIboService is used
        // both by the stats reply and by the language update.
        recommendationsService = new RecommendationsServiceImpl();
        prospectsFroIboService = new ProspectsForIboServiceImpl(getContext());
        s3Services = new S3ServicesImpl(getContext());
        imgProfile = view.findViewById(R.id.ivProfilePicture);
        txtProspectName = view.findViewById(R.id.tvProspectName);
        txtProspectNameOther = view.findViewById(R.id.tvProspectNameOther);
        txtIboName = view.findViewById(R.id.tv_ibo_name);
        txtProspectPhone = view.findViewById(R.id.tvProspectPhone);
        txtProspectStatus = view.findViewById(R.id.tvProspectStatus);
        layoutProfile = view.findViewById(R.id.profile);
        layoutInvitations = view.findViewById(R.id.invitations);
        layoutFollowups = view.findViewById(R.id.followups);
        layoutMessage = view.findViewById(R.id.message);
        layoutGift = view.findViewById(R.id.gift);
        layoutAnalytic = view.findViewById(R.id.analytic);
        layoutSetLanguage = view.findViewById(R.id.prospect_language);
        progressBar = view.findViewById(R.id.progressBar1);
        // Replaces the static server copy with an empty object rather than null. It stays empty
        // until handleProspectDetails stores the prospect from the stats reply.
        mProspectInfo = new LtdPAProspectInfo();
        new FileDownloadUploadMethods(_getActivity(), s3Services);
        recommendationsRV = view.findViewById(R.id.ibo_recommendations_rv);
        recommendationsContainer = view.findViewById(R.id.recommendations_container);
        switchUserText = view.findViewById(R.id.switch_user_text);
        layoutSwitchUserRole = view.findViewById(R.id.switch_role_layout);
        layoutSwitchUserRoleSeprator = view.findViewById(R.id.switch_user_seprator);
        assignLayoutTickets = view.findViewById(R.id.tickets_layout);
        recallLayoutTickets = view.findViewById(R.id.recall_tickets_layout);
        shareProspectReportLayout = view.findViewById(R.id.shareprospectreport);
        shareProspectLayout = view.findViewById(R.id.shareprospect);
        // The visibility rules run after every view is bound because they hide rows found above.
        // The switch-role and ticket rules also read the static ltdProspectInf, so onCreate must
        // already have set it.
        handleUIIfGiftingEnabled(view);
        handleUIIfMultiLingual(view);

        handleSwitchRoleVisibility();
        handleTicketsVisibility();

    }

    public final void showShareProspect() {


        // Both share rows are shown only when the prospect's IBO id equals the current user id.
        // This method never hides them, so in other cases they keep the visibility set in the
        // layout.
        if (ltdProspectInf.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
            shareProspectLayout.setVisibility(View.VISIBLE);
            shareProspectReportLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void handleTicketsVisibility() {
        // The ticket rows stay only when both build flags are on, the prospect is not inactive and
        // isProspectShared is false; any other case hides both rows and their separators.
        if (BuildConfigFactory.getCurrentBuildConfig().isProspectEventsEnabled() &&
                BuildConfigFactory.getCurrentBuildConfig().isTicketAssigningEnable()) {

            if (ltdProspectInf.getStatus().equals(ApplicationConstants.StatesConstants
                    .INACTIVE.getValue()) || (isProspectShared())) {

                hideEventTickets();
            }
        } else {
            hideEventTickets();
        }
    }

    public final void hideEventTickets() {
        assignLayoutTickets.setVisibility(View.GONE);
        view.findViewById(R.id.ticketsSeparator).setVisibility(View.GONE);

        recallLayoutTickets.setVisibility(View.GONE);
        view.findViewById(R.id.recallTicketsSeparator).setVisibility(View.GONE);
    }

    public final boolean isProspectShared() {
        // Compares against the "ibo_id" value in preferences, whereas showShareProspect compares
        // against LPUtility's current user id.
        return !ltdProspectInf.getIboId().equals(AppPreference.getValue(getContext(), "ibo_id"));
    }

    public final void handleSwitchRoleVisibility() {

        // With the customer feature off, the row, its separator and its label are all hidden.
        // Otherwise the label offers the opposite of the current role, found by comparing the
        // numeric role with the parsed customer value.
        if (!BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            layoutSwitchUserRoleSeprator.setVisibility(View.GONE);
            layoutSwitchUserRole.setVisibility(View.GONE);
            switchUserText.setVisibility(View.GONE);

        } else {
            if (ltdProspectInf.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue()))
                switchUserText.setText(getString(R.string.switch_to_prospect));
            else
                switchUserText.setText(getString(R.string.switch_to_customer));
        }
    }

    public final void setClickListeners() {
        // Every row registered here goes to onClick(View), which switches on the view id.
        layoutProfile.setOnClickListener(this);
        layoutInvitations.setOnClickListener(this);
        layoutFollowups.setOnClickListener(this);
        layoutMessage.setOnClickListener(this);

        layoutGift.setOnClickListener(this);
        layoutAnalytic.setOnClickListener(this);
        layoutSetLanguage.setOnClickListener(this);
        imgProfile.setOnClickListener(this);
        layoutSwitchUserRole.setOnClickListener(this);
        assignLayoutTickets.setOnClickListener(this);
        recallLayoutTickets.setOnClickListener(this);

        shareProspectReportLayout.setOnClickListener(this);
        shareProspectLayout.setOnClickListener(this);
    }

    /**
     * Hides the gift option if gifting is not enabled in the build config.
     */
    public final void handleUIIfGiftingEnabled(View view) {
        if (!BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            layoutGift.setVisibility(View.GONE);
            view.findViewById(R.id.giftSeprator).setVisibility(View.GONE);
        }

    }

    /**
     * Hides the language row and its separator when the build does not support several languages,
     * so getProspectLanguage is reachable only from multilingual builds.
     */
    public final void handleUIIfMultiLingual(View view) {
        if (!BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
            layoutSetLanguage.setVisibility(View.GONE);
            view.findViewById(R.id.languageSeprator).setVisibility(View.GONE);
        }

    }

    /**
     * Loads recommendations only for the user's own prospects, not for shared ones.
     */
    public final void handleRecommendations() {
        // A request is made only when the build flag is on, mProspectInfo is not null and
        // isSharedProspect returns false for the current user id.
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled() && mProspectInfo != null)
            if (!mProspectInfo.isSharedProspect(LPUtility.getCurrentUserId(getContext())))
                getProspectRecommendations();
    }

    public final void populateFragmentDetails() {

        // Needs both the server prospect and its stats, so nothing is drawn until
        // handleProspectDetails has set them; a reply without stats leaves the header as inflated.
        if (mProspectInfo == null || mProspectStats == null)
            return;

        txtProspectName.setVisibility(View.VISIBLE);
        txtProspectName.setText(mProspectInfo.getFirstName() + " " + mProspectInfo.getLastName());


        // The second line shows the city alone, or "city, state" when a state is present; for
        // example, city X and state Y give "X, Y". Without a city the line is hidden, even if a
        // state exists.
        if (!CommonValidationsUtils.isEmpty(mProspectInfo.getCity())) {
            txtProspectNameOther.setVisibility(View.VISIBLE);
            txtProspectNameOther.setText(mProspectInfo.getCity());
            if (!CommonValidationsUtils.isEmpty(mProspectInfo.getState())) {
                txtProspectNameOther.setText(mProspectInfo.getCity() + ", " + mProspectInfo.getState());
            }
        }else
        {
            txtProspectNameOther.setVisibility(View.GONE);
        }

        if (!CommonValidationsUtils.isEmpty(mProspectInfo.getCellNo())) {
            txtProspectPhone.setVisibility(View.VISIBLE);
            txtProspectPhone.setText(mProspectInfo.getCellNo());
        }else
        {
            txtProspectPhone.setVisibility(View.GONE);
        }

        if (!CommonValidationsUtils.isEmpty(mProspectInfo.getStatus())) {
            txtProspectStatus.setVisibility(View.VISIBLE);

            setNameAndRoleToTextView();

            // A status of "delete" in any letter case removes the local row and shows the deletion
            // dialog, which sends the user back from this screen.
            if ("delete".equalsIgnoreCase(mProspectInfo.getStatus()))
                showDeleteProspectDialog();
        }
        else
        {
            txtProspectStatus.setVisibility(View.GONE);
        }


        if (!CommonValidationsUtils.isEmpty(mProspectInfo.getIboFirstName())) {
            txtIboName.setVisibility(View.VISIBLE);
            // The IBO names shown here were copied from ltdProspectInf in handleProspectDetails
            // before this method runs.
            txtIboName.setText(getString(R.string.ibo_name_txt) + " : " + mProspectInfo.getIboFirstName() + " " + mProspectInfo.getIboLastName());
        }
        else
        {
            txtIboName.setVisibility(View.GONE);
        }

    }

    public final void setNameAndRoleToTextView() {
        // The text is the status label, then the status value, then (only when the customer
        // feature is on) the customer or prospect role string in double quotes. The role is
        // compared with the customer value parsed to an integer.
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            if (mProspectInfo.getUserRole() == Integer.valueOf(ApplicationConstants.UserRole.customer.getValue()))
                txtProspectStatus.setText(getString(R.string.status_with_colon) + mProspectInfo.getStatus() + " \"" + getString(R.string.customer_role) + "\"");
            else
                txtProspectStatus.setText(getString(R.string.status_with_colon) + mProspectInfo.getStatus() + " \"" + getString(R.string.prospect_role) + "\"");
        } else {
            txtProspectStatus.setText(getString(R.string.status_with_colon) + mProspectInfo.getStatus());
        }
    }

    public final void showDeleteProspectDialog() {
        // The local row is deleted before the dialog, and even when no activity is attached. The
        // PID passes through sqlEscapeString, which wraps it in single quotes and doubles any
        // quote inside it.
        String statement = "delete from PROSPECT_INFO where PID = " + DatabaseUtils.sqlEscapeString(String.valueOf(ltdProspectInf.getPid()));
        DBAdapter instance = DBAdapter.getInstance(getActivity());
        instance.deleteItem(statement);
        if (getActivity() != null) {
            // The dialog cannot be cancelled, so the only way out is OK. OK calls
            // onProspectDeleted on the list fragment given to setListener and then pops this
            // screen, so setListener must have been called first.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.customDialogCenteredTitle);
            alert.setTitle(getString(R.string.delete));
            alert.setMessage(getString(R.string.prospect_has_been_deleted)).setCancelable(false)
                    .setPositiveButton(getString(R.string.btn_ok_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            prospectListFragment.onProspectDeleted();
                            _getActivity().popFragments();
                        }
                    });
            alert.create().show();
        }
    }

    public final void refresh() {
        // The photo URL is looked up by prospect id. An IOException is only logged, and with no
        // URL the current image is left unchanged.
        String profileImageUrl = null;
        try {
            profileImageUrl = s3Services.getProspectProfileUrlFromS3(ltdProspectInf.getPid());
        } catch (IOException e) {
            DebugHelper.printException(e);
        }
        if (profileImageUrl != null)
            MediaUtil.loadPicture(getContext(), profileImageUrl, progressBar, imgProfile, R.drawable.ico_photo);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a screen on the same tab stack identifier with the same flags; the
        // bundle is filled only in the profile and invitations branches.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.profile: {
                Fragment fragment;

                bundle.putString("PROSPECT_ID", ltdProspectInf.getPid());
                fragment = ProspectProfileFragment.newInstance(false);
                // setArguments replaces any arguments that newInstance may have set, so the
                // profile screen sees only the PROSPECT_ID entry.
                fragment.setArguments(bundle);
                layoutProfile.setBackgroundResource(R.color.gray);
                _getActivity().pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
            }
            break;

            case R.id.invitations: {
                bundle.putString("PROSPECT_ID", ltdProspectInf.getPid());
                Fragment fragment = InvitationFragment.newInstance(ltdProspectInf);
                fragment.setArguments(bundle);
                layoutInvitations.setBackgroundResource(R.color.gray);
                _getActivity().pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
            }

            break;

            case R.id.gift: {
                Fragment giftHomeFragment = GiftHomeFragment.newInstance(ltdProspectInf.getPid(), ltdProspectInf.hasLoggedIn());
                _getActivity().pushFragments("tab_ibo_prospect_identifier", giftHomeFragment, true, true);
            }
            break;

            case R.id.analytic: {
                Fragment fragment;
                String userName;
                // The analytics screen is keyed by the email when it is non-null and non-empty,
                // otherwise by the cell number; an empty email string falls back to the phone.
                if (ltdProspectInf.getEmail() != null && !ltdProspectInf.getEmail().isEmpty())
                    userName = ltdProspectInf.getEmail();
                else
                    userName = ltdProspectInf.getCellNo();


                fragment = AnalyticsFragment.newInstance(ltdProspectInf.getOpenfireId(), ltdProspectInf.getIboId(), ltdProspectInf.getFullName(), userName);
                _getActivity().pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
            }

            break;

            case R.id.ivProfilePicture: {

                // Uses mProspectInfo, the server copy, so the picture id and URL come from the
                // last stats reply. Before that reply arrives it is the empty object created in
                // initializeUIResources.
                _getActivity().pushFragments("tab_ibo_prospect_identifier", ProfilePhotoFragment.newInstance(mProspectInfo.getPid(), mProspectInfo.getProspectPicUrl()), true, true);
            }
            break;

            case R.id.prospect_language: {
                getProspectLanguage();
            }
            break;

            case R.id.switch_role_layout: {
                switchUserRole();
            }
            break;

            case R.id.tickets_layout: {
                // The assign and recall ticket rows open the same event listing for this prospect
                // and differ only in type, ALL versus GIVEN.
                _getActivity().pushFragments("tab_ibo_prospect_identifier", new EventListing(EventListing.Type.ALL, ltdProspectInf.getPid(), ltdProspectInf.getFullName()), true, true);
            }
            break;

            case R.id.recall_tickets_layout: {
                _getActivity().pushFragments("tab_ibo_prospect_identifier", new EventListing(EventListing.Type.GIVEN, ltdProspectInf.getPid(), ltdProspectInf.getFullName()), true, true);
            }
            break;

            case R.id.shareprospectreport: {
                _getActivity().pushFragments("tab_ibo_prospect_identifier", new ShareProspectReportForSingleProspect(ltdProspectInf.getPid()), true, true);
            }
            break;

            case R.id.shareprospect: {
                shareProspect(ltdProspectInf);
            }
            break;
        }
    }

    public final void shareProspect(LtdPAProspectInfo ltdPAProspectInfo) {

        ArrayList list = new ArrayList<LtdPAProspectInfo>();
        // Marks the passed prospect as checked, which changes the shared static object itself, and
        // hands it to the sharing screen in a one-element list.
        ltdPAProspectInfo.setChecked(true);
        list.add(ltdPAProspectInfo);
        _getActivity().pushFragments("tab_ibo_prospect_identifier", ShareProspectsToIBOsFragment.newInstance("tab_ibo_prospect_identifier", list), true, true);

    }

    /**
     * switch user role to convert prospect to customer or customer to prospect.
     */
    public final void switchUserRole() {
        String message, fromRole, toRole;
        // The alert text holds FROM-Role and TO-Role placeholders. The enum names are capitalised
        // first, so prospect becomes Prospect and customer becomes Customer.
        message = this.getResources().getString(R.string.switch_role_alert_message);

        fromRole = ApplicationConstants.UserRole.prospect.name();
        fromRole = fromRole.substring(0, 1).toUpperCase() + fromRole.substring(1).toLowerCase();
        toRole = ApplicationConstants.UserRole.customer.name();
        toRole = toRole.substring(0, 1).toUpperCase() + toRole.substring(1).toLowerCase();
        // For a current customer the words are swapped, giving a Customer-to-Prospect message;
        // otherwise the message reads Prospect to Customer.
        message = ltdProspectInf.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue()) ? message.replace("FROM-Role", toRole).replace("TO-Role", fromRole) : message.replace("FROM-Role", fromRole).replace("TO-Role", toRole);

        DialogUtils.showDialogWithCallBack(getActivity(), this.getResources().getString(R.string.switch_role_alert_title), message, new IEventListner() {
            @Override
            public void onSuccess(String result) {
                // Switching back to prospect sends the update with a null purchase answer, so the
                // purchase flag key is left out of the request.
                if (ltdProspectInf.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue())) {
                    updateUserRole(null);
                } else {
                    // Switching to customer first shows the conversion dialog. Confirming pushes
                    // ConvertToCustomerFragment for this prospect instead of sending now, while
                    // declining sends the update with the purchase answer "No".
                    ConvertToCustomerDialog dialog = new ConvertToCustomerDialog(requireActivity(), ltdProspectInf.getFullNameWithSpaceHandled(), new IEventListner() {
                        @Override
                        public void onSuccess(String result) {
                            getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", ConvertToCustomerFragment.newInstance(ltdProspectInf), true, true);
                        }

                        @Override
                        public void onCancel() {
                            updateUserRole("No");
                        }
                    });
                    dialog.start();
                }
            }

            // Choosing no leaves the role and the screen unchanged.
            @Override
            public void onCancel() {

            }
        }, this.getResources().getString(R.string.yes), this.getResources().getString(R.string.no));
    }

    /**
     * fetch the current selected language of the prospect
     */
    public final void getProspectLanguage() {

        // The reply comes back to this fragment's onSuccess(String) or onCancel, and both stop the
        // dialog started here.
        startProgressDialog(getActivity().getString(R.string.fetching_prospect_language));
        ProspectLanguageUtils.getProspectLanguage(getActivity(), this, ltdProspectInf.getPid());

    }

    @Override
    public void onSuccess(String result) {

        stopProgressDialog();

        // A null parse result only closes the progress dialog. Otherwise the selection dialog
        // opens with the current language and reports to setLanguageListener.
        String currentLanguage = ProspectLanguageUtils.parseLanguageResponse(getActivity(), result);
        if (currentLanguage != null) {
            DialogUtils.showLanguageSelectionDialog(getActivity(), setLanguageListener, false, currentLanguage);

        }
    }

    @Override
    public void onCancel() {
        // Reached when the language lookup fails; it closes the dialog and shows the generic
        // server message.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    /**
     * It will check and set if any field is empty.
     */
    public final void setMissingParams()
    {
        // The stored row is read once here. It may be null when the prospect is not in the
        // database, and isValidValue accounts for that.
        LtdPAProspectInfo fromDB = ProspectsForIboServiceImpl.getProspectInfoFromDB(ltdProspectInf.getPid(),getActivity());

        /**
         * if prospects giftSent is empty
         */
        if(mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getGiftSent()))
        {
            // An empty server field is filled from the database only when the passed-in prospect
            // also lacks the value and a row exists; otherwise the passed-in value is used, even
            // if empty. Example: server "", passed-in "", stored "3" gives "3", while passed-in
            // "2" gives "2" without reading the row.
            mProspectInfo.setGiftSent(isValidValue(ltdProspectInf.getGiftSent(),fromDB) ? fromDB.getGiftSent(): ltdProspectInf.getGiftSent());
        }

        /**
         * If prospects giftPlayed is empty
         */
        if(mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getGiftPlayed()))
        {
            mProspectInfo.setGiftPlayed(isValidValue(ltdProspectInf.getGiftPlayed(),fromDB) ? fromDB.getGiftPlayed(): ltdProspectInf.getGiftPlayed());
        }

        /**
         * if prospects lastInvitationTime is empty.
         */
        if(mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getLastInvitationTime()))
        {
            mProspectInfo.setLastInvitationTime(isValidValue(ltdProspectInf.getLastInvitationTime(),fromDB) ? fromDB.getLastInvitationTime(): ltdProspectInf.getLastInvitationTime());
        }
    }

    /**
     * Determines whether the value from DB should be used instead of lastParamVal
     * @param lastParamVal
     * @param fromDB
     * @return
     *   returns true if lastParamVal is empty and fromDB is not null.
     */
    public final boolean isValidValue(String lastParamVal, LtdPAProspectInfo fromDB)
    {
        return CommonValidationsUtils.isEmpty(lastParamVal) && fromDB != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void OnSendRecommendationClick(Recommendation recommendation) {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            // A tap is dropped while an earlier send is pending; the flag is set only after this
            // check passes.
            if (isSendingRecommendation) {
                return;
            }
            // Results for this send come back under request code 102 to onSuccess or onFailure.
            startProgressDialog(getString(R.string.sending_recommendation), false);
            isSendingRecommendation = true;
            this.recommendation = recommendation;
            RestCallback restCallback = new RestCallback(getContext(), this, 102);
            // The prospect id comes from the server copy and the IBO id from the passed-in
            // prospect; the recommendation id is sent as a string.
            ApplicationController.getRestClient().getApiService()
                    .sendRecommendation(mProspectInfo.getPid(), ltdProspectInf.getIboId(), recommendation.getRecommendationId().toString())
                    .enqueue(restCallback);
        } else {
            isSendingRecommendation = false;
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onSuccess(Object dataHolder, int requestCode) {
        // Request codes pair each reply with its handler: 101 for stats, 102 for a recommendation
        // send and 159 for a role update. Each cast assumes the code is used only by its matching
        // request. Code 159 stops the dialog here because handleProspectResponse does not.
        switch (requestCode) {
            case 101:
                handleProspectDetails((ProspectDetailsResponseHolder) dataHolder);
                break;
            case 159:
                stopProgressDialog();
                handleProspectResponse((ProspectProfileResponseHolder) dataHolder);
                break;
            case 102:
                handleSendRecommendationResponse((SendRecommendationResponseHolder) dataHolder);
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        // Only the send failure and code 131 get their own handling; for every code, including 101
        // and 159, the progress dialog is stopped afterwards.
        switch (requestCode) {
            case 102:
                handleSendRecommendationFailure(serverResponse);
                break;
            case 131:
                NetworkUtil.showServerNotResponding(getContext());
        }
        stopProgressDialog();
    }

    public final void handleProspectDetails(ProspectDetailsResponseHolder response) {
        // Each level of the reply is null-checked. With no prospect, the static copy, the header
        // and the database stay as they were; the photo refresh still runs for any non-null reply,
        // and recommendations are considered in every case.
        if (response != null && response.getResponse() != null &&
                response.getResponse().getData() != null && response.getResponse().getData().getProspect() != null) {
            mProspectInfo = response.getResponse().getData().getProspect();
            mProspectStats = mProspectInfo.getMstats();
            // The IBO names are copied before setMissingParams and the database update, so the
            // stored row keeps them.
            mProspectInfo.setIboFirstName(ltdProspectInf.getIboFirstName());
            mProspectInfo.setIboLastName(ltdProspectInf.getIboLastName());
            /**
             * if any field is empty it will set with latest value
             */
            setMissingParams();
            // The prospect's language is saved as the "custom_locale_for_call" preference before
            // the status update and the header drawing.
            setLocalLangForProspect(mProspectInfo.getLanguage());
            prospectsFroIboService.updateProspectStatus(mProspectInfo);
            populateFragmentDetails();
        }
        if (response != null) {
            refresh();
        }

        stopProgressDialog();
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled())
            handleRecommendations();
    }

    public final void handleSendRecommendationResponse(SendRecommendationResponseHolder response) {
        AnalyticsTracker.getInstance(_getActivity())
                .trackSendRecommendationEvent(ltdProspectInf.getPid(),
                        recommendation.getRecommendationExternalId());
        // The reply is matched to the list entry through the id of the recommendation stored at
        // send time. A true status marks that entry sent and redraws the list, and the server
        // message is shown either way.
        Recommendation localRecommendation = RecommendationsUtils.findRecommendationById(recommendation.getRecommendationId(), recommendations);

        if (localRecommendation != null) {
            if (response.getResponse().getStatus()) {
                localRecommendation.setSent(true);
                adapter.notifyDataSetChanged();
            }
            DialogUtils.showDialogMessage(getContext(), response.getResponse().getMessage());
        } else {
            // When no matching entry exists, the generic server-not-responding message is shown
            // instead of the server's message.
            NetworkUtil.showServerNotResponding(getContext());
        }

        // The flag is cleared on both branches, so a new send can start.
        isSendingRecommendation = false;
        stopProgressDialog();
    }

    public final void handleSendRecommendationFailure(ServerResponse serverResponse) {
        isSendingRecommendation = false;
        stopProgressDialog();

        // The server's own message is shown when it is non-null and non-empty, otherwise the
        // generic one.
        if (serverResponse != null && serverResponse.getMessage() != null && !serverResponse.getMessage().isEmpty()) {
            DialogUtils.showDialogMessage(getContext(), serverResponse.getMessage());
        } else {
            NetworkUtil.showServerNotResponding(getContext());
        }
    }

    /**
     * An inner, non-static class, so it can set this fragment's list, adapter and views; the
     * private constructor limits creation to ProspectFragment.
     */
    public class ProspectRecommendationsListener implements IEventListner {
        private ProspectRecommendationsListener() {
        }

        public void onCancel() {

            stopProgressDialog();
            NetworkUtil.showServerNotResponding(getContext());
        }

        @Override
        public void onSuccess(String result) {


            try {
                // Any exception from parsing or view setup is logged and reported, and the finally
                // block stops the progress dialog on every path. A null or empty list leaves the
                // container as inflated.
                recommendations = RecommendationsUtils.parseRecommendations(result);
                if (recommendations != null && !recommendations.isEmpty()) {
                    recommendationsContainer.setVisibility(View.VISIBLE);
                    // The adapter reports taps back to this fragment through
                    // OnSendRecommendationClick.
                    adapter = new RecommendationAdapter(recommendations, getActivity(), ProspectFragment.this);
                    recommendationsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recommendationsRV.setNestedScrollingEnabled(false);
                    recommendationsRV.setAdapter(adapter);
                }
            } catch (Exception ex) {
                DebugHelper.printException(ex);
                NetworkUtil.showServerNotResponding(getContext());
            } finally {
                stopProgressDialog();
            }
        }
    }

    public void onDestroy() {
        super.onDestroy();

        // Stops any progress dialog, so it does not outlive the fragment.
        stopProgressDialog();
    }

    public void onStop() {
        super.onStop();

        // Leaving the screen during a request closes the dialog here; the request itself is not
        // cancelled, and its callback may still run later.
        stopProgressDialog();
    }

    /**
     * Static setter that points both static fields at the same object, so a change made through
     * one is seen through the other until initializeUIResources or handleProspectDetails replaces
     * mProspectInfo.
     */
    public static void setProspectInfo(LtdPAProspectInfo ltdPAProspectInfo) {
        ltdProspectInf = ltdPAProspectInfo;
        mProspectInfo = ltdPAProspectInfo;
    }
    /**
     * set lang for prospect
     *
     * @param language
     */
    public final void setLocalLangForProspect(String language) {
        AppPreference.saveValue(getContext(), language, "custom_locale_for_call");
    }

    /**
     * Sends request to update User Role
     */
    public final void updateUserRole(String result) {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            if (ltdProspectInf != null) {
                // When ltdProspectInf is null nothing happens, not even a message.
                startProgressDialog(ApplicationConstants.DialogMessages.UPDATING.getValue());
                HashMap<String, String> data = new HashMap<>();
                // The new role is 1 minus the current one, turning 0 into 1 and 1 into 0;
                // saveLatestProspectData reads 0 as prospect.
                data.put("role", String.valueOf(1 - ltdProspectInf.getUserRole()));
                if (result != null)
                    data.put("amway_purchased", result);
                // A missing or empty purchase date is sent as an empty string, so the date key is
                // always present. Categories become indexed keys through getCategoriesParams, or a
                // single empty key when there are none.
                if (ltdProspectInf.getAmwayPurchasedAt() == null || ltdProspectInf.getAmwayPurchasedAt().isEmpty())
                    data.put("amway_purchased_at", "");
                else
                    data.put("amway_purchased_at", ltdProspectInf.getAmwayPurchasedAt());

                if (ltdProspectInf.getAmwayPurchasedCategory() == null || ltdProspectInf.getAmwayPurchasedCategory().length == 0)
                    data.put("amway_purchased_category", "");
                else
                    getCategoriesParams(ltdProspectInf.getAmwayPurchasedCategory(), data);


                // The reply comes back as request code 159; onSuccess stops the dialog and passes
                // it to handleProspectResponse.
                RestCallback restCallback = new RestCallback(getContext(), this, 159);
                ApplicationController.getRestClient().getApiService().updateUserRole(ltdProspectInf.getPid(),
                        data, "1").enqueue(restCallback);
            }
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void getCategoriesParams(String[] amwayPurchasedCategory, HashMap hashMap) {
        // Each category gets its own key with a zero-based index; for example, two categories give
        // keys ending in [0] and [1].
        int pos = 0;
        for (String value : amwayPurchasedCategory) {
            hashMap.put("amway_purchased_category[" + pos + "]", value);
            ++pos;
        }

    }

    public final void handleProspectResponse(ProspectProfileResponseHolder response) {
        // A false status shows the server message in an OK dialog and changes nothing locally.
        if (response.getResponse().isStatus()) {
            saveLatestProspectData(response);
        } else
            getCommonMessagesUtils().okBtnDialog(response.getResponse().getMessage(), getActivity());
    }

    public final void saveLatestProspectData(ProspectProfileResponseHolder response) {
        LtdPAProspectInfo updatedProspect = response.getResponse().getData().getUserInfo();
        // The new role is written to the passed-in prospect first, so the next switch dialog and
        // the next role flip start from it.
        ltdProspectInf.setUser_role(updatedProspect.getUserRole());
        updatedProspect.setIboFirstName(ltdProspectInf.getIboFirstName());
        updatedProspect.setIboLastName(ltdProspectInf.getIboLastName());
        // The updated prospect, with the IBO names copied onto it, is persisted through
        // PersistProspectsListTask.
        new PersistProspectsListTask(DBAdapter.getInstance(getContext()), updatedProspect).execute();
        AnalyticsTracker.getInstance(getContext()).
                trackCreateOrUpdateProspectEvent(updatedProspect.getIboId(),
                        updatedProspect.getPid(), false);
        // The IBO's prefixed id is the build's prefix in upper case followed by the IBO id, and it
        // is passed to writeProspectRole below.
        final String iboOpenfireId = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase() + updatedProspect.getIboId();
        String fromRole;
        String toRole;

        // After the update, a role of 0 sets the label to switch to customer and records prospect
        // as fromRole and customer as toRole; any other value does the reverse.
        if (updatedProspect.getUserRole() == 0) {
            switchUserText.setText(getString(R.string.switch_to_customer));
            fromRole = ApplicationConstants.UserRole.prospect.name();
            toRole = ApplicationConstants.UserRole.customer.name();

        } else {
            switchUserText.setText(getString(R.string.switch_to_prospect));
            fromRole = ApplicationConstants.UserRole.customer.name();
            toRole = ApplicationConstants.UserRole.prospect.name();

        }


        // The server copy gets the same role, so the status line redrawn next shows it.
        mProspectInfo.setUser_role(updatedProspect.getUserRole());
        setNameAndRoleToTextView();
        AnalyticsTracker.getInstance(getContext()).
                writeProspectRole(fromRole, updatedProspect.getOpenfireId(),
                        iboOpenfireId);

        AnalyticsTracker.getInstance(getContext()).trackUserSwitchRoleEvent(ltdProspectInf.getPid(), fromRole, toRole);
        // With gift revoking on, the reclaimed gifts are listed one per line as "sku - title". An
        // empty list shows a fixed no-gifts message, and a missing list falls back to the server
        // message, as it does when the feature is off.
        if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled()) {
            if (response.getResponse().getData().getReclaimedGifts() != null) {

                if (!response.getResponse().getData().getReclaimedGifts().isEmpty()) {
                    StringBuilder message = new StringBuilder();
                    for (ProspectProfileData.ReclaimedGift reclaimedGift : response.getResponse().getData().getReclaimedGifts()) {
                        message.append(reclaimedGift.getSku() + " - " + reclaimedGift.getTitle());
                        message.append("\n");
                    }

                    DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts), message.toString());
                } else
                    DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts), getString(R.string.no_gifts_to_reclaim));
            } else {
                DialogUtils.showDialogMessage(getContext(), response.getResponse().getMessage());
            }
        } else {
            DialogUtils.showDialogMessage(getContext(), response.getResponse().getMessage());
        }
    }


}
