/*
 * Plays the user's intro video streamed from a URL fetched from S3, and closes itself by popping
 * the fragment stack. onCreateView binds the views and the S3 service, wires the skip control and
 * starts playback in that order. A loading dialog covers the gap between setting the URI and the
 * player's prepared or error callback. With no network, a dialog is shown and nothing is loaded.
 */
package com.rensatia.adv.fragment.iboprofile;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.tchadv.ltddys.R;

import java.io.IOException;

import utils.CommonValidationsUtils;

public class  IntroVideoPreviewFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	public transient VideoView videoPlayer;
	public S3Services s3Services;
	private static final long serialVersionUID = 1L;
	public transient LinearLayout skipBtn;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ui_fragment_preview, container, false);
		initializeUIResources(view);
		addOnClickListner(this);
		handleVideoPlayBack();
		return view;
	}
	public final void handleVideoPlayBack() {
		playVideoPlayer();
	}
	public final void playVideoPlayer() {
		// The media controller is anchored to the video view so its playback controls appear over
		// it.
		MediaController mediaController = new MediaController(_getActivity());
		mediaController.setAnchorView(videoPlayer);
		videoPlayer.setMediaController(mediaController);
		if(CommonValidationsUtils.checkInternetConnection(getActivity())) {
			try {
			  String videoUrl=s3Services.getIboIntroVideoUrlFromS3Destination();
				// An empty or missing URL leaves the player idle with no dialog and no message.
				if(!CommonValidationsUtils.isEmpty(videoUrl)){
				Uri video =  Uri.parse(videoUrl);
				videoPlayer.setVideoURI(video);
				// The dialog opens only after the URI is set, and one of the two listeners below
				// closes it.
				startProgressDialog(getString(R.string.loading));
				videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						stopProgressDialog();
						// On a playback error the fragment removes itself. Returning false tells
						// the player the error was not fully handled.
						_getActivity().popFragments();
						return false;
					}
				});
				videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						stopProgressDialog();
						// Playback starts only once the stream is prepared, not right after
						// setVideoURI.
						videoPlayer.start();
					}
				});
			}
			} catch (IOException e) {
				DebugHelper.trackException(e);
			}
		}
	    else{
				DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));

		}

	}
	public void initializeUIResources(View view) {
		videoPlayer = view.findViewById(R.id.intro_video_view);
		// Must run before playVideoPlayer, which reads s3Services.
		s3Services=new S3ServicesImpl(getContext());
		skipBtn = view.findViewById(R.id.imageView1);
		DisplayMetrics dm = new DisplayMetrics();
		_getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		_getActivity().popFragments();
	}

	public void addOnClickListner(View.OnClickListener clickListener) {
    skipBtn.setOnClickListener(clickListener);

	}

	@Override
	public void onClick(View v) {
		if(v.equals(skipBtn)){
			// Playback is paused before the fragment is popped.
			videoPlayer.pause();
			_getActivity().popFragments();
		}
	}
}
