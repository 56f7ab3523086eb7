package com.rensatia.adv.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rensatia.adv.model.userhistory.UserHistoryBean;
import com.tchadv.ltddys.R;

/***
 * ViewHolder to hold ui components for login history
 *
 */
public class LoginHistoryViewHolder extends BaseViewHolder {

  public TextView userName, userFirstLastName;
  public final Context context;


  /**
   * Constructor
   *
   * @param itemView - main view
   */

  public LoginHistoryViewHolder(View itemView, Context context) {
    initComponents(itemView);
    this.context = context;
  }

  /**
   * Method to initialize ui components
   *
   * @param view - main view
   */
  public void initComponents(View view) {
    userFirstLastName = view.findViewById(R.id.ui_user_login_history_user_first_last_name);
    userName = view.findViewById(R.id.ui_user_login_history_user_name);
  }

  /**
   * Method to update user Details
   *
   * @param userHistoryBean - user detail information
   */
  public void updateUI(UserHistoryBean userHistoryBean) {
    // A missing first or last name becomes an empty string, so "null" is never shown; for example,
    // only "Ann" gives "Ann ".
    String firstName = "";
    String lastName = "";
    if(userHistoryBean.getFirstName() != null) {
      firstName = userHistoryBean.getFirstName();
    }
    if(userHistoryBean.getLastName() != null) {
      lastName = userHistoryBean.getLastName();
    }

    userFirstLastName.setText(firstName + " " + lastName);
    String userName_label=context.getString(R.string.user_login_username);
    // The username itself is not null-checked, so a missing username is shown as "null".
    userName.setText(userName_label + " " + userHistoryBean.getUsername());
  }
}
