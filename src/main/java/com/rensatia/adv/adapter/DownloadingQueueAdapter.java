package com.rensatia.adv.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.common.DownloadUtils;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Downloading Queue screen data
 * 
 */
public class DownloadingQueueAdapter extends ArrayAdapter implements View.OnClickListener
{

	/** List to keep the download data */
	public List queueList;

	/** Whether the list is shown in edit mode */
	public boolean modEdit;

	/** Context data */
	public Activity mContext = null;

	/** Handler to send message to the activity which contains the adapter */
	public Handler mActivityHandler = null;

	/** Data Views inflator */
	public LayoutInflater inflator;

	/**
	 * A constructor for this adapter object
	 * 
	 * @param context
	 *          Context data
	 * @param queueList
	 *          Initial data
	 * @param handler
	 *          Handler to send message to calling activity
	 */
	public DownloadingQueueAdapter(Activity context, List queueList, Handler handler)
	{
		super(context, R.layout.ui_downloading_queue_inprogress_list_cell, queueList);
		this.mContext = context;
		this.queueList = queueList;
		this.mActivityHandler = handler;
		// With a null context no inflater is created, and getView then works only on the recycled
		// convertView, which may be null.
		if (context != null)
		{

			inflator = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

	}

	@Override
	public int getCount()
	{
		// A null list is shown as empty instead of failing.
		if (queueList == null)
		{
			return 0;
		}
		return queueList.size();
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public DownloadRequest getItem(int position)
	{
		// An empty or null list returns null instead of throwing; a position out of range on a
		// non-empty list still throws.
		if (queueList != null && !queueList.isEmpty())
		{
			return (DownloadRequest) queueList.get(position);
		}
		else
		{
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;

		// A new row is inflated on every call, because edit and normal modes use different layouts
		// and a recycled view may be of the other kind.
		if (inflator != null)
		{
			if (isModEdit())
			{
				row = inflator.inflate(R.layout.ui_downloading_queue_list_row, null);
			}
			else
			{
				row = inflator.inflate(R.layout.ui_downloading_queue_inprogress_list_cell, null);
			}
		}
		DownloadRequest album = (DownloadRequest) queueList.get(position);
		if (row != null)
		{
			// Outside edit mode only FAILED and WAITING items get their views filled; rows in
			// other states keep the layout defaults.
			if (!isModEdit())
			{
				if (album.getStatus() == DownloadingStatus.FAILED || album.getStatus() == DownloadingStatus.WAITING)
				{
					handleFailedOrWaitingState(row, album);
				}
			}
			else
			{
				handleDownloadingInProgress(position, row, album);
			}
		}
		return row;
	}

	/**
	 * Sets the values for inflater for mod edit and in progress
	 * 
	 * @param position
	 * @param row
	 * @param album
	 */
	public final void handleDownloadingInProgress(int position, View row, DownloadRequest album)
	{
		TextView tittleView = row.findViewById(R.id.ui_downloading_row_tittle);
		TextView statusView = row.findViewById(R.id.ui_downloading_row_status);
		ImageView imgView = row.findViewById(R.id.ui_downloading_queue_row_icon);
		ImageView imgDelete = row.findViewById(R.id.ui_downloading_queue_row_image_delete);
		ImageView imgIndicator = row.findViewById(R.id.ui_downloading_queue_row_image_graber);
		tittleView.setText("" + album.getTitle());
		statusView.setText(album.getStatus().message());
		imgView.setVisibility(modEdit ? View.GONE : View.VISIBLE);
		imgIndicator.setVisibility(modEdit ? View.VISIBLE : View.GONE);
		imgDelete.setVisibility(modEdit ? View.VISIBLE : View.GONE);
		// The row position is stored on the delete icon and read back in onClick to build the
		// delete message.
		imgDelete.setTag(Integer.valueOf(position));
		imgDelete.setOnClickListener(this);
	}

	/**
	 * Sets the values for inflater for failed and waiting state
	 * 
	 * @param row
	 * @param album
	 */
	public final void handleFailedOrWaitingState(View row, DownloadRequest album)
	{
		ProgressBar pbar = row.findViewById(R.id.ui_downloading_row_inprgoress_bar);
		ImageView icon = row.findViewById(R.id.ui_downloading_row_inprgoress_icon);
		TextView tittleView = row.findViewById(R.id.ui_downloading_row_inprgoress_tittle);
		TextView statusView = row.findViewById(R.id.ui_downloading_row_inprgoress_status);
		TextView netStatusView = row.findViewById(R.id.ui_connection_status);
		TextView dataTxtUp = row.findViewById(R.id.ui_downloading_row_inprgoress_txt_det_up);
		TextView dataTxtDown = row.findViewById(R.id.ui_downloading_row_inprgoress_txt_det_down);
		RelativeLayout btnHolder = row.findViewById(R.id.ui_downloading_row_btn_holder);
		ImageButton btnCancel = row.findViewById(R.id.ui_downloading_row_inprgoress_btn_cancel);
		ImageButton playButton = row.findViewById(R.id.ui_downloading_row_inprgoress_btn_pause);
		setRowTagsAndText(album, tittleView, statusView, btnCancel, playButton);
		setButtons(netStatusView, btnHolder, btnCancel, playButton);
		playButton.setOnClickListener(this);
		setRowImage(album, icon);
		setRowProgress(album, pbar, dataTxtUp, dataTxtDown);
	}

	/**
	 * Sets the progress for the download
	 * 
	 * @param album
	 * @param pbar
	 * @param dataTxtUp
	 * @param dataTxtDown
	 */
	public final void setRowProgress(DownloadRequest album, ProgressBar pbar, TextView dataTxtUp, TextView dataTxtDown)
	{
		int progress = album.getProgressPercentage();
		// For PAUSED or FAILED items with a known percentage, the remaining size is shown instead
		// of the estimation texts.
		if (progress >= 0
				&& (album.getStatus() == DownloadingStatus.PAUSED || album.getStatus() == DownloadingStatus.FAILED))
		{
			pbar.setProgress(progress);
			// Remaining size is total minus downloaded, for example 100 MB total and 40 MB
			// downloaded shows 60 MB.
			dataTxtUp.setText(DownloadUtils.formateSize(album.getTotalSize() - album
					.getDownloadedSize()) + " " + mContext.getString(R.string.msg_remaning));
		}
		else
		{
			dataTxtUp.setText(album.getDataEstimations() == null ? "" : album.getDataEstimations());
			dataTxtDown.setText(album.getTimeEstimations() != null ? album.getTimeEstimations() : "");
		}
		// getProgress, when it is not negative, overrides the percentage set just above.
		progress = album.getProgress();
		if (progress >= 0)
		{
			pbar.setProgress(progress);
		}
	}

	/**
	 * Sets the image according to the object type
	 * 
	 * @param album
	 * @param icon
	 */
	public final void setRowImage(DownloadRequest album, ImageView icon)
	{
		// Types not listed here leave the icon from the layout unchanged.
		if (album.getType().equals(ObjectType.AUDIO) || album.getType().equals(ObjectType.AUDIO_BUNDLE))
		{
			icon.setImageResource(R.drawable.ic_status_audio);
		}
		else if (album.getType().equals(ObjectType.VIDEO))
		{
			icon.setImageResource(R.drawable.ic_status_video);
		}

		else if (album.getType().equals(ObjectType.PHOTO))
		{
			icon.setImageResource(R.drawable.fav_photos);
		}
		else if (album.getType().equals(ObjectType.GIFT_AUDIO) || album.getType().equals(ObjectType.GIFT_BUNDLE))
		{
			icon.setImageResource(R.drawable.more_gift);
		}
	}

	/**
	 * Sets the network status messages along with the buttons
	 * 
	 * @param netStatusView
	 * @param btnHolder
	 * @param btnCancel
	 * @param playButton
	 */
	public final void setButtons(TextView netStatusView, RelativeLayout btnHolder, ImageButton btnCancel, ImageButton playButton)
	{
		// In this state the cancel button is always hidden and the play button is always shown as
		// selected.
		playButton.setSelected(true);
		btnCancel.setVisibility(View.GONE);
		btnHolder.setVisibility(View.VISIBLE);

		// The offline notice follows the network state at the time the row is bound.
		boolean isNetAvailable = SMNetworkUtility.isNetworkAvailable(mContext);
		if (!isNetAvailable)
		{
			netStatusView.setVisibility(View.VISIBLE);
		}
		else
		{
			netStatusView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the name and status of the downloading in labels and key and tag the required buttons
	 * 
	 * @param album
	 * @param tittleView
	 * @param statusView
	 * @param btnCancel
	 * @param playButton
	 */
	public final void setRowTagsAndText(DownloadRequest album, TextView tittleView, TextView statusView, ImageButton btnCancel,
								   ImageButton playButton)
	{
		// Without a requested object, the title, status and button tags keep their previous
		// values.
		if (album.getRequestedObject() != null)
		{
			tittleView.setText("" + album.getTitle());
			statusView.setText(album.getStatus().message());
			btnCancel.setTag(album.getKey());
			playButton.setTag(album.getKey());
		}
	}

	/**
	 * Sets the albums data
	 * 
	 * @param albumList
	 */
	public void setAlbumsData(List albumList)
	{
		// The existing list is cleared and refilled rather than replaced, so the list given to the
		// ArrayAdapter constructor stays the same object.
		if (queueList != null)
		{
			queueList.clear();
		}
		else
		{
			queueList = new ArrayList();
		}
		// A null albumList throws here, after the old entries have already been cleared.
		queueList.addAll(albumList);
	}

	/**
	 * @return property modEdit Status for the mofification of the view UI
	 */
	public boolean isModEdit()
	{
		return modEdit;
	}

	/**
	 * @param modEdit
	 *          the modEdit to set
	 */
	public void setEditMod(boolean modEdit)
	{
		this.modEdit = modEdit;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ui_downloading_queue_row_image_delete:
				// Delete clicks are acted on only in edit mode, which is the only mode whose rows
				// show the delete icon.
				if (modEdit)
				{
					if (mActivityHandler != null)
					{
						int position = ((Integer) v.getTag()).intValue();
						Bundle data = new Bundle();
						// The activity handler reads the action from "key" ("del") and the row
						// index from "pos".
						data.putString("key", "del");
						data.putInt("pos", position);
						Message msg = new Message();
						msg.setData(data);
						mActivityHandler.sendMessage(msg);

					}
				}
				break;
			case R.id.ui_downloading_row_inprgoress_btn_pause:
				boolean isNetAvailable = SMNetworkUtility.isNetworkAvailable(mContext);
				if (!isNetAvailable)
				{
					DialogUtils.showDialogMessage(mContext, mContext.getString(R.string.error_msg_unable_to_download));
				}
				else
				{
					// Retry restarts the whole download queue at application scope, not just this
					// row.
					DownloadingQueueManager.startDownloadQueue(mContext.getApplication());
				}
				break;
			default:
				break;
		}
	}
}
