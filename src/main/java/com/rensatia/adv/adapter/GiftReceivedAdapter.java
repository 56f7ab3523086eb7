/*
 * Fills received-gift rows, where each setter handles one part: checkbox, quantity, arrow, name,
 * SKU, description, thumbnail and download badge. Each bound row stores its GiftHolder as a tag
 * keyed by the row's id, and the adapter itself handles row clicks. A click opens the gift's
 * details fragment only when checkboxes are hidden and the next arrow is shown. Toggling a
 * checkbox writes the selection into the GiftHolder and sends empty message 0 to handler, if one
 * has been set.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.gift.GiftReceivedDetailsFragment;
import com.rensatia.adv.holder.GiftViewHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.util.DownloadFilesUtil;
import com.rensatia.adv.util.LPUtility;
import com.tchadv.ltddys.R;

import java.util.List;

import utils.CommonValidationsUtils;

/**
 * Adapter to populate received gifts
 * 
 * 
 */
public class GiftReceivedAdapter extends BaseArrayAdapter implements View.OnClickListener {

	/**
	 * The same list that is given to the superclass, so it holds the items that getItem returns.
	 */
	public List receivedGifts;

	public boolean showCheckBox;

	public boolean showQuantity;

	public boolean nextArrow;

	/**
	 * Passed to the details fragment when a row is opened.
	 */
	public String prospectId;

	/**
	 * Assigned from outside; while it is null, checkbox changes are not reported.
	 */
	public Handler handler;

	/**
	 * Constructor for the adapter initialization
	 * 
	 * @param context
	 *            DefaultTabActivity context
	 * @param textViewResourceId
	 *            Layout data
	 * @param objects
	 *            Initial data
	 * @param showCheckBox
	 *            Condition to show checkbox
	 * @param showQuantity
	 *            Condition to show quantity
	 * @param nextArrow
	 *            Condition to next arrow
	 * @param prospectId
	 *            Propect Id
	 */
	public GiftReceivedAdapter(Context context, int textViewResourceId, List objects, boolean showCheckBox, boolean showQuantity,
							   boolean nextArrow, String prospectId) {
		super(context, textViewResourceId, objects);
		initData(context);
		this.receivedGifts = objects;
		this.showCheckBox = showCheckBox;
		this.showQuantity = showQuantity;
		this.nextArrow = nextArrow;
		this.prospectId = prospectId;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		GiftViewHolder holder;
		if (row == null) {
			LayoutInflater inflater = getInflater();
			row = inflater.inflate(R.layout.ui_audio_list_cell_detail, parent, false);
			holder = new GiftViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (GiftViewHolder) row.getTag();
		}

		AQuery aq = new AQuery(row);
		// Final so that the checkbox listener updates this row's gift, not the one a recycled row
		// shows later.
		final GiftHolder data = (GiftHolder) getItem(position);

		// A null item leaves the row as it is, with no fresh binding and no click handling.
		if (data != null) {
			setGiftCheckboxUI(position, holder, data);
			setGiftQuantityUI(holder, data);
			setGiftNextArrow(holder);
			setProductName(holder, data);
			setSku(holder, data);
			setDescription(holder, data);
			setImageThumbnail(holder, aq, data);
			setDownloadStatus(holder, data);
			// The tag key is the row's own id; onClick reads it back with v.getId(), so the two
			// must match.
			row.setTag(row.getId(), data);
			row.setOnClickListener(this);
		}

		return row;
	}

	public final void setDownloadStatus(GiftViewHolder holder, GiftHolder data) {
		// A queued gift shows the downloading badge even if it is also stored as downloaded,
		// because the queue is checked first.
		if (holder.getDownloadStatusImage() != null) {
			ImageView imageView = holder.getDownloadStatusImage();
			boolean giftQueueStatus = DownloadFilesUtil.isFileInQueue(getContext(), data.getSku());
			if (giftQueueStatus) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setBackgroundResource(R.drawable.file_downloading);
			} else {
				boolean giftDownloadStatus = DownloadFilesUtil.isFileDownloaded(getContext(), data.getSku());
				if (giftDownloadStatus) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setBackgroundResource(R.drawable.save_tag);

				} else {
					imageView.setVisibility(View.GONE);
				}
			}

		}

	}

	public final void setImageThumbnail(GiftViewHolder holder, AQuery aq, GiftHolder data) {
		if (holder.getChanelThumb() != null) {

			String thumbUrl = data.getThumbnailUrl();
			holder.getChanelThumb().setVisibility(View.VISIBLE);
			holder.getChanelThumb().setTag(data.getThumbnailUrl());
			LPUtility.loadPicture(holder.getChanelThumb(), thumbUrl, aq);
		}

	}

	public final void setDescription(GiftViewHolder holder, GiftHolder data) {
		// Title, SKU and description are made visible here when present, and hidden when empty.
		if (!CommonValidationsUtils.isEmpty(data.getDescription())) {
			holder.getTextViewDis().setVisibility(View.VISIBLE);
			holder.getTextViewDis().setText(data.getDescription());
		} else {
			holder.getTextViewDis().setVisibility(View.GONE);
		}

	}

	public final void setSku(GiftViewHolder holder, GiftHolder data) {
		if (!CommonValidationsUtils.isEmpty(data.getSku())) {
			holder.getLabelSku().setVisibility(View.VISIBLE);
			// The SKU is shown in brackets; for example "AB12" shows as "(AB12)".
			holder.getLabelSku().setText("(" + data.getSku() + ")");
		} else {
			holder.getLabelSku().setVisibility(View.GONE);
		}

	}

	public final void setProductName(GiftViewHolder holder, GiftHolder data) {
		if (!CommonValidationsUtils.isEmpty(data.getProductName())) {
			holder.getTextViewTitle().setVisibility(View.VISIBLE);
			holder.getTextViewTitle().setText(data.getProductName());
		} else {
			holder.getTextViewTitle().setVisibility(View.GONE);
		}

	}

	public final void setGiftNextArrow(GiftViewHolder holder) {
		if (nextArrow) {
			holder.getNextArrowImage().setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the arrow's space, so row layout stays the same whether or not the
			// arrow shows.
			holder.getNextArrowImage().setVisibility(View.INVISIBLE);
		}

	}

	public final void setGiftQuantityUI(GiftViewHolder holder, GiftHolder item) {
		if (showQuantity) {
			holder.getQuantityDisplay().setVisibility(View.VISIBLE);
			// Concatenating with "" turns the quantity into text; setText with a bare int would
			// treat it as a string resource id.
			holder.getQuantityDisplay().setText(item.getQuantity() + "");
		}

	}

	public final void setGiftCheckboxUI(final int position, GiftViewHolder holder, final GiftHolder data) {
		if (showCheckBox) {
			// The old listener is removed before setChecked, so binding a recycled row does not
			// change the selection of the gift it showed before.
			holder.getSendGiftCheckBox().setOnCheckedChangeListener(null);
			holder.getSendGiftCheckBox().setChecked(data.isSelected());
			holder.getSendGiftCheckBox().setVisibility(View.VISIBLE);
			holder.getSendGiftCheckBox().setTag(position);
			holder.getSendGiftCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Stores the selection on the gift object, so it lasts when the row is
					// recycled and is restored by setChecked on the next bind.
					data.setSelected(buttonView.isChecked());
					updateSelectedQuantity();
				}
			});
		}

	}

	public final void updateSelectedQuantity() {
		// Sends message 0 with no data, so the receiver has to work out the selection from the
		// gifts themselves.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void onClick(View v) {

		GiftHolder gift = (GiftHolder) v.getTag(v.getId());
		// In checkbox mode, a click on the row does nothing here, and it also does nothing when
		// the arrow is off.
		if (!showCheckBox && nextArrow) {
			// The adapter's context must be a DefaultTabActivity, or this cast throws
			// ClassCastException.
			DefaultTabActivity activity = (DefaultTabActivity) getmContext();
			activity.pushFragments("PROSPECT_TAB_Gifts", GiftReceivedDetailsFragment.newInstance(gift, prospectId), true, true);
		}

	}
}
