/*
 * Serializable holder for one gift attribute name, read from the JSON key attributes_1_name;
 * GiftHolder also stores it in, and fills it from, the GIFT_ATTRIBUTE_NAME column.
 */
package com.rensatia.adv.model.gift.recivegifts;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftAttributeHolder implements Serializable {
    @SerializedName(value = "attributes_1_name")
    private String attributes1Name;


    public String getAttributes1Name() {
        return attributes1Name;
    }

    public void setAttributes1Name(String attributes1Name) {
        this.attributes1Name = attributes1Name;
    }

    @Override
    public String toString() {
        return "GiftAttributeHolder [attributes_1_name=" + attributes1Name + "]";
    }
}
