/*
 * Shows one course step received as a gift. The step arrives serialized in the arguments bundle
 * and is restored in onCreate. onCreateView then binds the views and fills in the SKU, sender,
 * title, description, first image and the open-content button label. That label depends on the
 * step's content type, its saved resume position and whether its audio is playing. It is
 * recomputed on every start and on each media play/pause or audio-ready event received while
 * started. Button taps go to a listener held in a static field, and viewable content that is not
 * saved locally also sends the user back to the course details screen.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.rensatia.adv.contentmanager.CoursesContentManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.ChangeEvents;
import com.rensatia.adv.listener.CourseStepClickListener;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.EventObserver;
import com.rensatia.adv.util.EventsListeners;
import com.rensatia.adv.util.ListinerCategory;
import com.rensatia.adv.util.MediaUtil;
import com.tchadv.ltddys.R;

public class CourseStepDetailsFragment extends BaseFragment implements View.OnClickListener, EventObserver
{

    /**
     * Static, so every instance shares it. Each call to getNewInstance overwrites it, and all
     * existing fragments then report clicks to the most recently supplied listener. It is not
     * stored in the arguments bundle, so a fragment recreated by the system uses whatever value
     * the field holds at that moment.
     */
    public static CourseStepClickListener clickListener;
    /**
     * Restored from the arguments in onCreate. loadStepDetails, setOpenContentButtonText, onStart
     * and onClick all dereference it, so the COURSE_DETAILS_VALUE argument must be present.
     */
    public transient CourseStep courseStepDetail;

    public transient AQuery aq;

    public transient TextView tvSu;
    public transient ImageView icon;
    public transient TextView tvDescription;
    public transient TextView tvHeader;
    public transient Button btnOpenContent;
    public transient TextView tvSender;

    /**
     * Stores the prospect id and the serialized step in the arguments, and replaces the shared
     * static click listener as a side effect.
     */
    public static CourseStepDetailsFragment getNewInstance(final CourseStep courseStepDetail, final String prospectId, final CourseStepClickListener clickListener)
    {
        CourseStepDetailsFragment headerFragment = new CourseStepDetailsFragment();

        final Bundle args = new Bundle();
        args.putString(BundleConstants.CourseStepDetailsFragmentConstant.PROSPECT_ID.getValue(),prospectId);
        args.putSerializable(BundleConstants.CourseStepDetailsFragmentConstant.COURSE_DETAILS_VALUE.getValue(),courseStepDetail);
        CourseStepDetailsFragment.clickListener = clickListener;
        headerFragment.setArguments(args);

        return headerFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(final Bundle bundle)
    {
        this.courseStepDetail = (CourseStep) bundle.getSerializable(BundleConstants.CourseStepDetailsFragmentConstant.COURSE_DETAILS_VALUE.getValue());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.ui_course_step_details_fragment, container, false);
        // Views must be found before the listener is attached and before loadStepDetails writes to
        // them; otherwise those calls would hit null fields.
        initializeUIResources(rootView);
        addOnClickListner(this);
        loadStepDetails();
        return rootView;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    }

    public final void loadStepDetails()
    {
        // The SKU is wrapped in parentheses, so a SKU of 123 is shown as "(123)".
        tvSu.setText("(" + courseStepDetail.getSkuId() + ")");

        // Joins the localized "sent by" string and the sender name with one space; getActivity()
        // must be non-null here, as it is when reached from onCreateView.
        tvSender.setText(getActivity().getString(R.string.gift_sent_by)+ " "+ courseStepDetail.getSenderName());

        tvDescription.setText(courseStepDetail.getDescription());

        tvHeader.setText(courseStepDetail.getTitle());

        setOpenContentButtonText(courseStepDetail.getContentItemTypeName());

        // Only the first media item's image is loaded; with a null or empty list the icon keeps
        // what the layout gives it.
        if (courseStepDetail.getStepMediaList() != null && !courseStepDetail.getStepMediaList().isEmpty())
        {
            MediaUtil.loadPicture(icon, courseStepDetail.getStepMediaList().get(0).getImageURL(), aq);
        }
    }

    public final void setOpenContentButtonText(final String contentType)
    {
        // Reads the saved playback position for this SKU; a value above zero turns Listen or Watch
        // into Resume.
        final Integer resumePosition = CoursesUtil.getContentResumePosition(getContext(), courseStepDetail.getSkuId());
        final int type = CoursesUtil.getTypeOfStep(contentType);

        // 1 = audio, 2 = video, 3 = viewable content
        switch (type)
        {
            case 1:
                // Checked before the resume position, so audio that is playing shows Now Playing
                // even when a position is saved.
                if (CoursesContentManager.isStepAudioBeingPlayed(courseStepDetail.getSkuId()))
                {
                    btnOpenContent.setText(getString(R.string.ui_course_step_details_step_now_playing_btn_text));
                }
                else if (resumePosition > 0)
                {
                    btnOpenContent.setText(getString(R.string.ui_course_step_details_step_resume_btn_text));
                }
                else
                {
                    btnOpenContent.setText(getString(R.string.ui_course_step_details_step_listen_btn_text));
                }

                break;
            case 2:
                if (resumePosition > 0)
                {
                    btnOpenContent.setText(getString(R.string.ui_course_step_details_step_resume_btn_text));
                }
                else
                {
                    btnOpenContent.setText(getString(R.string.ui_course_step_details_step_watch_btn_text));
                }

                break;
            case 3:
                btnOpenContent.setText(getString(R.string.ui_course_step_details_step_view_btn_text));
                break;
            default:
                // Unknown types get an empty label instead of keeping a label left over from an
                // earlier call.
                btnOpenContent.setText("");
                break;
        }

    }

    @Override
    public void onClick(final View v)
    {
        if (v.getId() == R.id.ui_course_step_details_btn)
        {
            // The listener is notified for every content type; the navigation below applies only
            // to viewable content.
            clickListener.onCourseIconClick(courseStepDetail);

            final int type = CoursesUtil.getTypeOfStep(courseStepDetail.getContentItemTypeName());
            if (type == 3)
            {
                // The download record is keyed by the course SKU together with the step's nid.
                final String downloadKey = CoursesUtil.getDownloadKey(courseStepDetail.getCourseSkuId(), courseStepDetail.getNid());
                final CommonDownloadDTO webViewDownloadDTOObj = DownloadPersistenceUtil.getDTOFromPersistance(getContext(), downloadKey);
                // Content that is not saved locally is shown from the course details screen
                if (webViewDownloadDTOObj == null || !webViewDownloadDTOObj.isSaved())
                {
                    CourseDetailFragment.stageGoBackToCourseDetailsScreen();
                }
            }
        }
    }

    public void initializeUIResources(final View rootView)
    {
        tvSu = rootView.findViewById(R.id.ui_course_step_details_sku_tv);
        tvDescription = rootView.findViewById(R.id.ui_course_step_details_desc);
        tvHeader = rootView.findViewById(R.id.ui_course_step_details_header);
        btnOpenContent = rootView.findViewById(R.id.ui_course_step_details_btn);
        icon = rootView.findViewById(R.id.ui_course_step_details_icon);
        tvSender = rootView.findViewById(R.id.ui_course_step_details_sender_tv);
        aq = new AQuery(rootView);
    }

    public void addOnClickListner(final View.OnClickListener listener)
    {
        btnOpenContent.setOnClickListener(listener);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Unregister first so the listener is never registered twice
        unRegisterReceiver();
        registerReceivers();
        // Media events are not received between onStop and onStart, so the label is recomputed
        // here to match the current playback state.
        setOpenContentButtonText(courseStepDetail.getContentItemTypeName());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with the registration in onStart, so the observer is registered only while the
        // fragment is started.
        unRegisterReceiver();
    }

    public void registerReceivers()
    {
        EventsListeners.getInstance().registerListeners(this, ListinerCategory.MEDIA);
    }

    public final void unRegisterReceiver()
    {
        EventsListeners.getInstance().unRegisterListener(this, ListinerCategory.MEDIA);
    }

    @Override
    public void broadCastEvent(final ListinerCategory listinerCategory, final ChangeEvents changeEvents, final Bundle bundle)
    {
        // Only MEDIA events with PLAY_PAUSE or AUDIO_READY can change the label; all other events
        // are ignored.
        if (listinerCategory == ListinerCategory.MEDIA)
        {
            if (changeEvents == ChangeEvents.PLAY_PAUSE || changeEvents == ChangeEvents.AUDIO_READY)
            {
                setOpenContentButtonText(courseStepDetail.getContentItemTypeName());
            }
        }
    }
}
