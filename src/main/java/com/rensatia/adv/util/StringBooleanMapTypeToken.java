/*
 * Gson type token capturing ConcurrentHashMap<String,Boolean>, so JSON objects deserialize into
 * that map type.
 */
package com.rensatia.adv.util;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

class StringBooleanMapTypeToken extends TypeToken<ConcurrentHashMap<String,Boolean>> {
    public StringBooleanMapTypeToken() {
    }
}
