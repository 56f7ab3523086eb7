/*
 * Holds the views of an info session row. The checkbox is looked up only when the row is built
 * with the checkbox.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tchadv.ltddys.R;

/**
 * Specialized class that holds the UI Views for displaying an info session row
 */
public class InfoSessionViewHolder extends BaseViewHolder {

  public CheckBox checkBox;
  public TextView header, info, endDate, startDate;
  public boolean isInfoSessionWithoutCheckbox;

  public InfoSessionViewHolder(View v, boolean isInfoSessionWithoutCheckbox) {
    // Assigned before initComponents because that method reads it; in the reverse order the field
    // would still be false and the checkbox would always be looked up.
    this.isInfoSessionWithoutCheckbox = isInfoSessionWithoutCheckbox;
    initComponents(v);
  }

  @Override public void initComponents(View v) {
    header = v.findViewById(R.id.textView1);
    info = v.findViewById(R.id.textView2);
    endDate = v.findViewById(R.id.tv_sessionlist_end_date);
    startDate = v.findViewById(R.id.tv_sessionlist_start_date);
    // When the flag is true, checkBox stays null, so callers of getCheckBox must handle null.
    if(!isInfoSessionWithoutCheckbox) {
      checkBox = v.findViewById(R.id.checkBox1);
    }
  }

  public TextView getHeader() {
    return header;
  }

  public TextView getInfo() {
    return info;
  }

  public TextView getStartDate() {
    return startDate;
  }

  public TextView getEndDate() {
    return endDate;
  }

  public CheckBox getCheckBox() {
    return checkBox;
  }

}
