package com.rensatia.adv.util;

/**
 * More tabs keys. The two SHOULD_LAUNCH flags open the chat or event screen directly.
 */
public enum BundleConstants$MoreTabsConstant {
    MORE_TABS_BUNDLE_CONSTANTS("more_tabs_bundle_constants"),
    SHOULD_LAUNCH_CHAT_SCREEN("should_launch_chat_screen"),
    SHOULD_LAUNCH_EVENT_SCREEN("should_launch_event_screen"),
    ;


    private String value;

    BundleConstants$MoreTabsConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}
