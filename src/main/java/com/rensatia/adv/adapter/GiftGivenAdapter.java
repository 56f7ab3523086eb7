package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.rensatia.adv.holder.GiftRowViewHolder;
import com.rensatia.adv.listener.ResendWebgift;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * This class is adapter for the given gifts list
 * 
 * 
 */
public class GiftGivenAdapter extends BaseArrayAdapter {

	public List items;

	public boolean showCheckBox;

	public boolean showQuantity;

	public boolean nextArrow;

	public boolean hasProspectLoggedIn;

	/** object that performs the resend gift operation */
	public ResendWebgift resendWebgift;

	/**
	 * Constructor for the adapters initialization
	 * 
	 * @param context
	 *            Context data
	 * @param textViewResourceId
	 *            Layout data
	 * @param objects
	 *            Initial data
	 * @param showCheckBox
	 *            Condition to show checkbox
	 * @param showQuantity
	 *            Condition to show quantity
	 * @param nextArrow
	 *            Condition to show next arrow
	 * @param hasProspectLoggedIn
	 *            Condition to identify whether prospect is logged on the device
	 * @param resendWebgift
	 *            object that perform the resend gift operation
	 */
	public GiftGivenAdapter(Context context, int textViewResourceId, List objects, boolean showCheckBox, boolean showQuantity, boolean nextArrow,
							boolean hasProspectLoggedIn, ResendWebgift resendWebgift) {
		super(context, textViewResourceId, objects);
		initData(context);
		this.items = objects;
		this.showCheckBox = showCheckBox;
		this.showQuantity = showQuantity;
		this.nextArrow = nextArrow;
		this.hasProspectLoggedIn = hasProspectLoggedIn;
		this.resendWebgift = resendWebgift;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView;
		GiftRowViewHolder holder;
		if (row == null) {
			LayoutInflater inflater = getInflater();
			row = inflater.inflate(R.layout.ui_audio_list_cell_detail, parent, false);
			holder = new GiftRowViewHolder(row);
			row.setTag(holder);
		} else {
			holder = (GiftRowViewHolder) row.getTag();
		}

		AQuery aq = new AQuery(row);
		// Each item is a SectionListItem wrapping the GiftHolder, which is shown in the row.
		SectionListItem data = (SectionListItem) getItem(position);

		if (data != null) {
			GiftHolder giftdata = (GiftHolder) data.getItem();

			// The display flags go onto the holder before updateUI, which uses them while drawing
			// the gift.
			holder.setaQuery(aq);
			holder.setNextArrow(nextArrow);
			holder.setShowCheckBox(showCheckBox);
			holder.setShowQuantity(showQuantity);
			holder.setHasProspectLoggedIn(hasProspectLoggedIn);
			holder.updateUI(giftdata);

		}

		/*
		 * Setting Listener for resending the gift of this row
		 */
		holder.getResendButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is looked up again at click time from the position captured when the
				// row was bound.
				GiftHolder giftHolder = (GiftHolder) ((SectionListItem) getItem(position)).getItem();
				resendWebgift.resendWebGift(giftHolder);
			}
		});

		return row;
	}
}
