/*
 * Gson type token capturing List<Integer>, for deserializing integer lists.
 */
package com.rensatia.adv.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class IntegerListTypeToken extends TypeToken<List<Integer>> {
    public IntegerListTypeToken() {
    }
}
