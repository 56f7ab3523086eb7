package com.rensatia.adv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tchadv.ltddys.R;

/**
 * This is the view holder for the discover list row display.
 *
 */
public class DiscoverListRowHolder extends BaseViewHolder {
  public TextView info;
  public ImageView icon;

  /**
   * Constructor for the holder
   */
  public DiscoverListRowHolder(View itemView) {
    // The view lookups are done once here so each bind does not repeat findViewById.
    initComponents(itemView);
  }

  /**
   * initializes the views in the holder
   *
   * @param v - inflated view instance
   */
  public void initComponents(View v) {
    info = v.findViewById(R.id.ui_discover_list_row_item_name_tv);
    icon = v.findViewById(R.id.ui_discover_list_row_thumbnail_iv);
  }

  /**
   * Gives the adapter the name view to fill on each bind.
   */
  public TextView getInfo() {
    return info;
  }

  public ImageView getIcon() {
    return icon;
  }
}
