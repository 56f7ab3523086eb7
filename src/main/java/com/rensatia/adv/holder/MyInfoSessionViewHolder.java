/*
 * Binds an info session bean to a list row and opens that session's detail screen on tap. updateUI
 * hides the date views, fills the header and a trimmed state, city and country line, and stores
 * the bean as the row view's tag under the view's own id. onClick reads that tag back, pushes a
 * details fragment onto the more tab and records two tracking events. The context must be a
 * DefaultTabActivity, because onClick casts it to one.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.moretab.infosession.SessionInfoDetailsFragment;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

/**
 * Specialized class that holds the UI Views for displaying Event info details
 */
public class MyInfoSessionViewHolder extends BaseViewHolder implements View.OnClickListener {

  public TextView header, info, endDate, startDate, endDateLabel, startDateLabel;
  public Context context;
  public final View view;


  public MyInfoSessionViewHolder(View v, Context context) {
    initComponents(v);
    this.context = context;
    //Store the view so that its tag can be set when the click event is registered.
    this.view = v;
  }

  @Override public void initComponents(View v) {
    header = v.findViewById(R.id.textView1);
    info = v.findViewById(R.id.textView2);
    endDate = v.findViewById(R.id.tv_sessionlist_end_date);
    startDate = v.findViewById(R.id.tv_sessionlist_start_date);
    startDateLabel = v.findViewById(R.id.startDateLabel);
    endDateLabel = v.findViewById(R.id.endDateLabel);
  }

  public void updateUI(InfoSessionBeanImpl rowItem) {
    info.setVisibility(View.VISIBLE);
    // The dates and their labels are hidden on every bind, even though their text is still filled
    // in below.
    startDate.setVisibility(View.GONE);
    endDate.setVisibility(View.GONE);
    startDateLabel.setVisibility(View.GONE);
    endDateLabel.setVisibility(View.GONE);
    final String naString = context.getString(R.string.na);
    if (rowItem != null) {
      startDate.setText(CommonValidationsUtils.getFormatedDateForInfoSession(rowItem.getStartDate()));
      endDate.setText(CommonValidationsUtils.getFormatedDateForInfoSession(rowItem.getEndDate()));
    } else {
      startDate.setText(naString);
      endDate.setText(naString);
    }
    
    if (rowItem != null) {
      header.setText(rowItem.getName());
      // Empty parts become the n/a string followed by a bare comma. For example, state "Texas"
      // with an empty city and an empty country gives "Texas, " + na + "," + na.
      String informationString = (utils.CommonValidationsUtils.isEmpty(rowItem.getState()) ? naString+"," : rowItem.getState() + ", ")
          + (utils.CommonValidationsUtils.isEmpty(rowItem.getCity()) ? naString+"," : rowItem.getCity() + ", ")
          + (utils.CommonValidationsUtils.isEmpty(rowItem.getCountry()) ? naString+"," : rowItem.getCountry());
      // The joined line is cut to 35 characters before it is shown.
      info.setText(CommonValidationsUtils.trimString(informationString, 35, false));
    }
    // The tag is set in either case, so a recycled view does not keep the previous row's item.
    view.setTag(view.getId(), rowItem);
    view.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    // rowItem is null when updateUI was given null; such a row opens nothing.
    InfoSessionBeanImpl rowItem = (InfoSessionBeanImpl) v.getTag(v.getId());
    if (rowItem == null) {
      return;
    }
    // The row turns gray and then back to white around the fragment push, all within this one
    // click.
    v.setBackgroundResource(R.color.gray);
    ((DefaultTabActivity) context).pushFragments("tab_ibo_more",
        SessionInfoDetailsFragment.newInstance(rowItem), true, true);
    v.setBackgroundResource(R.color.white);

    // Tracking runs after navigation and uses the session's name and nid.
    AnalyticsTracker.getInstance(context).trackInfoSessionEvent(rowItem.getName(), rowItem.getNid());
    DashboardNotificationsTracker.getInstance(context).trackInfoSessionEvent();
  }
}
