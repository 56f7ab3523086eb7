/*
 * Maps layout resource ids and view tags to the data binding classes for fifteen layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local case number from 1 to 15.
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string
 * before it constructs the binding. getLayoutId goes the other way, from tag string to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString names bindable property ids through
 * InnerBrLookup. The two tables and the switch must list the same layouts with the same strings
 * and numbers, or a layout will return null or throw.
 */
package com.rensatia.adv.ltddys;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.ltddys.databinding.CustomToastBindingImpl;
import com.rensatia.adv.ltddys.databinding.EventItemBindingImpl;
import com.rensatia.adv.ltddys.databinding.EventListingFragmentBindingImpl;
import com.rensatia.adv.ltddys.databinding.FragmentEventDetailsBindingImpl;
import com.rensatia.adv.ltddys.databinding.FragmentShareProspectReportBindingImpl;
import com.rensatia.adv.ltddys.databinding.ProspectsInAnEventBindingImpl;
import com.rensatia.adv.ltddys.databinding.ProspectsInAnEventFragmentBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiDetailShareProspectsReportBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiDetailShareReportHeaderBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiInviteToAppBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiItemInviteToAppBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiItemQuickAddProspectBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiQuickAddProspectFragmentBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiShareProspectReportSingleRowBindingImpl;
import com.rensatia.adv.ltddys.databinding.UiShareReportListRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each resource id to a case number. SparseIntArray.get returns 0 for an absent key, so
   * case numbers start at 1 and 0 means the layout is not handled here. The capacity of 15 matches
   * the fifteen entries below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // The numbers 1 to 15 must match the case labels in getDataBinder. If only one side were
    // renumbered, a layout would reach a case whose tag check fails and throws.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.custom_toast, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.event_item, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.event_listing_fragment, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.fragment_event_details, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.fragment_share_prospect_report, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.prospects_in_an_event, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.prospects_in_an_event_fragment, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_detail_share_prospects_report, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_detail_share_report_header, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_invite_to_app, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_item_invite_to_app, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_item_quick_add_prospect, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_quick_add_prospect_fragment, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_share_prospect_report_single_row, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.tchadv.ltddys.R.layout.ui_share_report_list_row, 15);
  }

  /**
   * Builds the binding for a layout with a single root view. A layout missing from the lookup
   * returns null. For a known layout the root must carry the tag for that layout, or this method
   * throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the resource id of event_item yields 2. An id not in the table yields 0 and
    // goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so the method fails with an
      // exception rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact "_0" tag. Any other tag throws IllegalArgumentException
      // naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag that is not a String fails the comparison
          // instead of raising a cast error.
          if ("layout/custom_toast_0".equals(tag)) {
            return new CustomToastBindingImpl(component, view);
          }
          // Example: a custom_toast root tagged "layout/custom_toast_1" lands here and throws.
          throw new IllegalArgumentException("The tag for custom_toast is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/event_item_0".equals(tag)) {
            return new EventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/event_listing_fragment_0".equals(tag)) {
            return new EventListingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for event_listing_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_event_details_0".equals(tag)) {
            return new FragmentEventDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_event_details is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_share_prospect_report_0".equals(tag)) {
            return new FragmentShareProspectReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share_prospect_report is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/prospects_in_an_event_0".equals(tag)) {
            return new ProspectsInAnEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prospects_in_an_event is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/prospects_in_an_event_fragment_0".equals(tag)) {
            return new ProspectsInAnEventFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prospects_in_an_event_fragment is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/ui_detail_share_prospects_report_0".equals(tag)) {
            return new UiDetailShareProspectsReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_detail_share_prospects_report is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/ui_detail_share_report_header_0".equals(tag)) {
            return new UiDetailShareReportHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_detail_share_report_header is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/ui_invite_to_app_0".equals(tag)) {
            return new UiInviteToAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_invite_to_app is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/ui_item_invite_to_app_0".equals(tag)) {
            return new UiItemInviteToAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_invite_to_app is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/ui_item_quick_add_prospect_0".equals(tag)) {
            return new UiItemQuickAddProspectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_item_quick_add_prospect is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/ui_quick_add_prospect_fragment_0".equals(tag)) {
            return new UiQuickAddProspectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_quick_add_prospect_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/ui_share_prospect_report_single_row_0".equals(tag)) {
            return new UiShareProspectReportSingleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_share_prospect_report_single_row is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/ui_share_report_list_row_0".equals(tag)) {
            return new UiShareReportListRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ui_share_report_list_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup. Each of the fifteen cases either
    // returns a binding or throws.
    return null;
  }

  /**
   * Variant for layouts with several root views. None of the fifteen layouts is built here: apart
   * from the tag check, which can throw, it returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. A known layout whose first root is untagged still
      // throws, even though a tagged one gets null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, and 0 stands for no layout.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, and that is turned into 0 so the int return
    // never unboxes null. Example: "layout/ui_invite_to_app_0" gives the resource id of
    // ui_invite_to_app, while "layout/ui_invite_to_app_1" gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 7. Example: 4 gives "prospect" and 8
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists one dependency, the data binding library's base adapters mapper. Each call creates a
    // new instance of it.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for the bindable property ids 0 to 7, read by convertBrIdToString. The capacity of 8
   * matches the eight entries.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "event");
      sKeys.put(3, "ibo");
      sKeys.put(4, "prospect");
      sKeys.put(5, "prospectId");
      sKeys.put(6, "prospectName");
      sKeys.put(7, "prospectsCount");
    }
  }

  /**
   * Maps each tag string to its resource id for the same fifteen layouts. Its keys are the exact
   * strings that the switch in getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // A new layout needs an entry here, one in INTERNAL_LAYOUT_ID_LOOKUP and a matching case in
      // getDataBinder, all using the same tag string.
      sKeys.put("layout/custom_toast_0", com.tchadv.ltddys.R.layout.custom_toast);
      sKeys.put("layout/event_item_0", com.tchadv.ltddys.R.layout.event_item);
      sKeys.put("layout/event_listing_fragment_0", com.tchadv.ltddys.R.layout.event_listing_fragment);
      sKeys.put("layout/fragment_event_details_0", com.tchadv.ltddys.R.layout.fragment_event_details);
      sKeys.put("layout/fragment_share_prospect_report_0", com.tchadv.ltddys.R.layout.fragment_share_prospect_report);
      sKeys.put("layout/prospects_in_an_event_0", com.tchadv.ltddys.R.layout.prospects_in_an_event);
      sKeys.put("layout/prospects_in_an_event_fragment_0", com.tchadv.ltddys.R.layout.prospects_in_an_event_fragment);
      sKeys.put("layout/ui_detail_share_prospects_report_0", com.tchadv.ltddys.R.layout.ui_detail_share_prospects_report);
      sKeys.put("layout/ui_detail_share_report_header_0", com.tchadv.ltddys.R.layout.ui_detail_share_report_header);
      sKeys.put("layout/ui_invite_to_app_0", com.tchadv.ltddys.R.layout.ui_invite_to_app);
      sKeys.put("layout/ui_item_invite_to_app_0", com.tchadv.ltddys.R.layout.ui_item_invite_to_app);
      sKeys.put("layout/ui_item_quick_add_prospect_0", com.tchadv.ltddys.R.layout.ui_item_quick_add_prospect);
      sKeys.put("layout/ui_quick_add_prospect_fragment_0", com.tchadv.ltddys.R.layout.ui_quick_add_prospect_fragment);
      sKeys.put("layout/ui_share_prospect_report_single_row_0", com.tchadv.ltddys.R.layout.ui_share_prospect_report_single_row);
      sKeys.put("layout/ui_share_report_list_row_0", com.tchadv.ltddys.R.layout.ui_share_report_list_row);
    }
  }
}
