/*
 * Drives a header of up to three buttons (audio, video, course) laid out in a TableRow. The view*
 * methods mark one button as selected by swapping its background drawable and reset the other two.
 * The setupHeader* methods size the buttons by layout weight and hide the one that is not offered.
 * The video backgrounds depend on the two feature flags given at construction, so selecting or
 * deselecting video changes nothing while video sharing is off.
 */
package com.rensatia.adv.util;

import android.view.View;
import android.widget.Button;
import android.widget.TableRow;

import com.tchadv.ltddys.R;

public class MediaHeaderUtil {
    public Button videoView, audioView, courseView;
    public boolean isVideoSharingEnable, isCoursesFeatureEnabled;
    public String coursesFeatureTitle;
    /**
     * Only the ratio between weights matters: two buttons at 3 each split the row 50/50, and three
     * at 2 each split it into thirds.
     */
    public final float WEIGHT_HALF=3, WEIGHT_ONE_THIRD =2;

    public MediaHeaderUtil(Button audioView, Button videoView, Button courseView, boolean isVideoSharingEnable, boolean isCoursesFeatureEnabled, String coursesFeatureTitle){
        this.audioView = audioView;
        this.courseView=courseView;
        this.videoView = videoView;
        this.isVideoSharingEnable = isVideoSharingEnable;
        this.isCoursesFeatureEnabled=isCoursesFeatureEnabled;
        this.coursesFeatureTitle=coursesFeatureTitle;
    }

    public void viewGiftAudios() {
        audioView.setBackgroundResource(R.drawable.ic_ibo_view_bg_selected);
        deselectVideoView();
        deselectCourseView();
    }

    public void viewGiftVideos() {
        selectVideoView();
        deselectAudioView();
        deselectCourseView();
    }

    public void viewCourses(){
        courseView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg_selected);
        deselectAudioView();
        deselectVideoView();
    }

    public void selectVideoView() {
        // With both flags on, video is one of three buttons and uses the segmented drawable; with
        // only video sharing on, it uses the same selected drawable as the course button.
        if(isVideoSharingEnable && isCoursesFeatureEnabled)
            videoView.setBackgroundResource(R.drawable.ic_segmented_button_video_selected_bg);
        else if(isVideoSharingEnable)
            videoView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg_selected);
    }

    public void deselectVideoView(){
        if(isVideoSharingEnable && isCoursesFeatureEnabled)
            videoView.setBackgroundResource(R.drawable.ic_ibo_midseg_unselected);
        else if(isVideoSharingEnable)
            videoView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg);
    }

    public void deselectAudioView(){
        audioView.setBackgroundResource(R.drawable.ic_ibo_view_bg);
    }

    public void deselectCourseView(){
        courseView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg);

    }

    public final void setWeight(Button button, Float weight){
        // With WRAP_CONTENT width, TableRow shares out the leftover row width in proportion to the
        // weight. The new params replace whatever the button had before.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, weight);
        button.setLayoutParams(layoutParams);
    }

    public void setupHeaderForAll(){
        setWeight(videoView, WEIGHT_ONE_THIRD);
        setWeight(audioView, WEIGHT_ONE_THIRD);
        setWeight(courseView, WEIGHT_ONE_THIRD);
        courseView.setText(coursesFeatureTitle);
    }

    public void setupHeaderForAudioAndVideo(){
        setWeight(videoView, WEIGHT_HALF);
        setWeight(audioView, WEIGHT_HALF);
        // The course title is still set while the button is hidden, so a later change back to
        // visible shows the right label.
        courseView.setVisibility(View.GONE);
        courseView.setText(coursesFeatureTitle);
        deselectVideoView();
    }

    /**
     * Video is hidden here, but the video selection methods still change its background if video
     * sharing is on.
     */
    public void setupHeaderForAudioAndCourses(){
        setWeight(audioView, WEIGHT_HALF);
        setWeight(courseView, WEIGHT_HALF);
        videoView.setVisibility(View.GONE);
    }
}
