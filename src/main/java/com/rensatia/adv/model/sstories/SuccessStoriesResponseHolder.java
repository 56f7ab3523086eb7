/*
 * Wraps one SuccessStoriesResponse held under the field name response; toString embeds the wrapped
 * object's own string form.
 */
package com.rensatia.adv.model.sstories;

public class SuccessStoriesResponseHolder {

    private SuccessStoriesResponse response;

    public SuccessStoriesResponse getResponse() {
        return response;
    }

    public void setResponsse(SuccessStoriesResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "SSResponseHolder [response = " + response + "]";
    }
}
