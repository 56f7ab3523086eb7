/*
 * Holds direct references to the legal document screen's views under a RelativeLayout root: the
 * delete-account button, the version and build-date labels, the header and the tab list. inflate
 * builds the layout and hands it to bind. bind looks each child up by ID and throws as soon as one
 * is absent. No data variables or rebinding are involved; callers set the views themselves.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.tchadv.ltddys.R;

public final class UiLegalDocBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button uiDeleteAccountButton;

  @NonNull
  public final TextView uiLegalDocAppVersion;

  @NonNull
  public final TextView uiLegalDocBuildDate;

  @NonNull
  public final RelativeLayout uiLegalDocHeader;

  @NonNull
  public final ListView uiLegalDocTabList;

  public UiLegalDocBinding(@NonNull RelativeLayout rootView,
      @NonNull Button uiDeleteAccountButton, @NonNull TextView uiLegalDocAppVersion,
      @NonNull TextView uiLegalDocBuildDate, @NonNull RelativeLayout uiLegalDocHeader,
      @NonNull ListView uiLegalDocTabList) {
    this.rootView = rootView;
    this.uiDeleteAccountButton = uiDeleteAccountButton;
    this.uiLegalDocAppVersion = uiLegalDocAppVersion;
    this.uiLegalDocBuildDate = uiLegalDocBuildDate;
    this.uiLegalDocHeader = uiLegalDocHeader;
    this.uiLegalDocTabList = uiLegalDocTabList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiLegalDocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's own root. The root is added to
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.ui_legal_doc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLegalDocBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this block with id still naming that view. Example: if the button and version label are
    // found but ui_legal_doc_build_date is absent, id holds the build-date ID and the later
    // lookups are skipped.
    missingId: {
      id = R.id.ui_delete_account_button;
      Button uiDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (uiDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.ui_legal_doc_app_version;
      TextView uiLegalDocAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (uiLegalDocAppVersion == null) {
        break missingId;
      }

      id = R.id.ui_legal_doc_build_date;
      TextView uiLegalDocBuildDate = ViewBindings.findChildViewById(rootView, id);
      if (uiLegalDocBuildDate == null) {
        break missingId;
      }

      id = R.id.ui_legal_doc_header;
      RelativeLayout uiLegalDocHeader = ViewBindings.findChildViewById(rootView, id);
      if (uiLegalDocHeader == null) {
        break missingId;
      }

      id = R.id.ui_legal_doc_tab_list;
      ListView uiLegalDocTabList = ViewBindings.findChildViewById(rootView, id);
      if (uiLegalDocTabList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new UiLegalDocBinding((RelativeLayout) rootView, uiDeleteAccountButton,
          uiLegalDocAppVersion, uiLegalDocBuildDate, uiLegalDocHeader, uiLegalDocTabList);
    }
    // Turns the numeric ID into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
