/*
 * Holds direct references to the QR scanner screen's root LinearLayout, its camera FrameLayout and
 * the included header, all resolved once from the layout. Callers either inflate the layout, which
 * then delegates to bind, or call bind on a view that is already inflated. bind stops at the first
 * required child it cannot find.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.tchadv.ltddys.R;

public final class ActivityQrcodeScannerBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout cameraContainer;

  @NonNull
  public final LayoutHeaderQrScannerBinding layoutHeaderQrScanner;

  public ActivityQrcodeScannerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout cameraContainer,
      @NonNull LayoutHeaderQrScannerBinding layoutHeaderQrScanner) {
    this.rootView = rootView;
    this.cameraContainer = cameraContainer;
    this.layoutHeaderQrScanner = layoutHeaderQrScanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards, so bind always receives
    // the layout's own root while the parent still supplies layout params. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_qrcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to one shared error path, where id still
    // holds the resource id that was not found.
    missingId: {
      id = R.id.camera_container;
      FrameLayout cameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraContainer == null) {
        break missingId;
      }

      id = R.id.layout_header_qr_scanner;
      View layoutHeaderQrScanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderQrScanner == null) {
        break missingId;
      }
      // The included header view is wrapped in its own binding before the outer binding is built.
      LayoutHeaderQrScannerBinding binding_layoutHeaderQrScanner = LayoutHeaderQrScannerBinding.bind(layoutHeaderQrScanner);

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException.
      return new ActivityQrcodeScannerBinding((LinearLayout) rootView, cameraContainer,
          binding_layoutHeaderQrScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
