/*
 * Gson maps the two snake_case keys. The names have no setters, so after parsing they can be read
 * but not changed.
 */
package com.rensatia.adv.model.ibo;

import com.google.gson.annotations.SerializedName;

/**
 * First and last name shared by the member entries of the IBO lists.
 */
public class BaseInfo {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
