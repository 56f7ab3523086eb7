/*
 * Defines a single no-argument callback that implementers run on success.
 */
package com.rensatia.adv.fragment.moretab.events;

public interface PhotoUploader {
    public void onSuccess();
}
