/*
 * Binds GiftQuantityDataReturnValue items into recycled rows. Each row holds a GiftViewHolder in
 * its default tag and the bound gift in a tag keyed by the row's view id. The selection lives in
 * each gift's selected flag, not in the check box, so a recycled row shows it again from the
 * model. onClick chooses its behaviour from the flags at tap time, so the flags, tab, prospect id
 * and handler must be set before the list is used.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftSendDetailsFragment;
import com.rensatia.adv.holder.GiftViewHolder;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the gifts an IBO can send. In browse mode a row tap opens the gift's send details;
 * with check boxes shown a tap toggles the gift's selection and tells the handler, which updates
 * the selected count.
 */
public class SendGiftsAdapter extends BaseArrayAdapter implements View.OnClickListener {

    public boolean showCheckBox;
    public boolean showQuantity;
    public boolean nextArrow;
    /**
     * Passed to GiftSendDetailsFragment when a row is opened in arrow mode.
     */
    public String prospectId;
    /**
     * The tab of the DefaultTabActivity whose fragment stack receives the details screen.
     */
    public String parentTab;
    /**
     * Receives an empty message with what set to 0 on each toggle; when it is null, nobody is
     * told.
     */
    public Handler handler;
    /**
     * Value of the ApplicationConstants.GiftsSortOptions the list was sorted with; the date sorts
     * show the matching date on each row.
     */
    public int sortOption;

    /**
     * sortOption is fixed here, and setDateText reads it on every bind, so a new sort needs the
     * field set before the rows are bound again.
     */
    public SendGiftsAdapter(Context context, int resource, List<GiftQuantityDataReturnValue> objects, int sortOption) {
        super(context, resource, objects);
        initData(context);
        this.sortOption = sortOption;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GiftViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_audio_list_cell_detail, parent, false);
            holder = new GiftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftViewHolder) convertView.getTag();
        }

        GiftQuantityDataReturnValue gift = (GiftQuantityDataReturnValue) getItem(position);
        if (gift != null) {
            holder.getTextViewTitle().setText(gift.getProductName());
            holder.getLabelSku().setText("(" + gift.getSku() + ")");
            holder.getTextViewDis().setText(gift.getDescription());
            MediaUtil.loadPicture(holder.getChanelThumb(), gift.getImageURL(), new AQuery(convertView));

            // Visibility is set both ways on every bind, so a recycled row never keeps the state
            // of the gift it showed before.
            holder.getSendGiftCheckBox().setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            // The check box neither takes focus nor handles taps, so a tap on it falls through to
            // the row's click listener, which is the one place the selection is toggled.
            holder.getSendGiftCheckBox().setFocusable(false);
            holder.getSendGiftCheckBox().setClickable(false);
            // Checked from the model, so a recycled row never shows the previous gift's tick.
            holder.getSendGiftCheckBox().setChecked(gift.isSelected());
            holder.getQuantityDisplay().setVisibility(showQuantity ? View.VISIBLE : View.GONE);
            holder.getQuantityDisplay().setText(String.valueOf(gift.getQuantity()));
            holder.getNextArrowImage().setVisibility(nextArrow ? View.VISIBLE : View.INVISIBLE);
            setDateText(holder, gift);

            convertView.setTag(convertView.getId(), gift);
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    /**
     * The date is shown only when sorting by gift date or by release date; dates are epoch
     * seconds held as text.
     */
    public final void setDateText(GiftViewHolder holder, GiftQuantityDataReturnValue gift) {
        // Stays null for every other sort option, which hides the date.
        String seconds = null;
        if (sortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_GIFT_DATE.getValue()) {
            seconds = gift.getGiftedDate();
        } else if (sortOption == ApplicationConstants.GiftsSortOptions.SORT_BY_RELEASE_DATE.getValue()) {
            seconds = gift.getReleaseDate();
        }
        // Blank text, including text of only spaces, hides the date view.
        if (seconds == null || seconds.trim().isEmpty()) {
            holder.getTextViewDate().setVisibility(View.GONE);
            return;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // The text is trimmed, parsed and scaled to milliseconds; for example, "60" becomes
            // 60000 ms.
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(Long.parseLong(seconds.trim())));
            holder.getTextViewDate().setText(DateTimeUtils.formatDateForGiftsSorting(calendar));
            holder.getTextViewDate().setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            DebugHelper.printException(e);
            holder.getTextViewDate().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Read from the row's id-keyed tag, so this is the gift bound last to this row.
        GiftQuantityDataReturnValue gift = (GiftQuantityDataReturnValue) view.getTag(view.getId());
        // Check-box mode wins when both flags are set, and with neither set a tap does nothing.
        // Arrow mode casts the context to DefaultTabActivity, so the adapter must be built with
        // that activity.
        if (showCheckBox) {
            GiftViewHolder holder = (GiftViewHolder) view.getTag();
            // The model changes first, then the box, so the tick and the flag the handler counts
            // agree.
            gift.setSelected(!gift.isSelected());
            holder.getSendGiftCheckBox().setChecked(gift.isSelected());
            // The handler recounts the selected gifts and updates the send button.
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else if (nextArrow) {
            ((DefaultTabActivity) getmContext()).pushFragments(parentTab,
                    GiftSendDetailsFragment.newInstance(gift, prospectId), true, true);
        }
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowQuantity(boolean showQuantity) {
        this.showQuantity = showQuantity;
    }

    public void setNextArrow(boolean nextArrow) {
        this.nextArrow = nextArrow;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    public void setParentTab(String parentTab) {
        this.parentTab = parentTab;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
