/*
 * Finds the start and stop buttons under a given root and returns them with the root; bind fails
 * with an exception naming the first id it could not find.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.tchadv.ltddys.R;

/**
 * Holds the views of layout_header_qr_scanner, the header included in the QR scanner screen with its
 * start and stop buttons; the root must be a RelativeLayout because bind casts it to one.
 */
public final class LayoutHeaderQrScannerBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button startScan;

  @NonNull
  public final Button stopScan;

  public LayoutHeaderQrScannerBinding(@NonNull RelativeLayout rootView, @NonNull Button startScan,
      @NonNull Button stopScan) {
    this.rootView = rootView;
    this.startScan = startScan;
    this.stopScan = stopScan;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderQrScannerBinding bind(@NonNull View rootView) {
    int id;
    // The id of the view being looked up is kept, so a missing one is named in the exception.
    missingId: {
      id = R.id.start_scan;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this id.
      Button startScan = ViewBindings.findChildViewById(rootView, id);
      if (startScan == null) {
        break missingId;
      }

      id = R.id.stop_scan;
      Button stopScan = ViewBindings.findChildViewById(rootView, id);
      if (stopScan == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both buttons
      // were found.
      return new LayoutHeaderQrScannerBinding((RelativeLayout) rootView, startScan, stopScan);
    }
    // The label and this string share the name missingId, which Java allows because labels have
    // their own namespace; getResourceName gives the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
