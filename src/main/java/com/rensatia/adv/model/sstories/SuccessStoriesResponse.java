/*
 * Reply model holding a list of SuccessStoriesConfigData entries. getData returns the stored list
 * itself, so changes a caller makes to it show in this object.
 */
package com.rensatia.adv.model.sstories;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of a prospect's success stories.
 */
public class SuccessStoriesResponse extends BaseResponseHolder {

    private List<SuccessStoriesConfigData> data;

    public List<SuccessStoriesConfigData> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SuccessStoriesResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
    }
}
