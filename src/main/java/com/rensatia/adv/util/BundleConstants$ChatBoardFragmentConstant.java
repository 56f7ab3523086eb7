package com.rensatia.adv.util;

/**
 * Bundle keys for the chat board screen; TAB_ID is the shared "tab_id" key.
 */
public enum BundleConstants$ChatBoardFragmentConstant {
    TAB_ID("tab_id"),
    MY_CHAT_BUDDIES("my_chat_buddies"),
    ;


    private String value;

    BundleConstants$ChatBoardFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}
