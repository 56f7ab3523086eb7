/*
 * Serializable holder for one product list name from the JSON key list1_name; GiftHolder stores it
 * in the GIFT_LIST_NAME column and rebuilds it when reading rows.
 */
package com.rensatia.adv.model.gift.recivegifts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftProductListHolder implements Serializable {
    @SerializedName(value = "list1_name")
    private String list1Name;


    public String getList1Name() {
        return list1Name;
    }

    public void setList1Name(String list1Name) {
        this.list1Name = list1Name;
    }

    @Override
    public String toString() {
        return "GiftProductListHolder [list1_name=" + list1Name + "]";
    }
}
