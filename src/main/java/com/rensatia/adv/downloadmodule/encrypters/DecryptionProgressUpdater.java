/*
 * Callback that receives clamped decryption percentages and the final status code from
 * AsyncDecryptFile.
 */
package com.rensatia.adv.downloadmodule.encrypters;

public interface DecryptionProgressUpdater {

    public void updateProgress(int progress);
    public void updateStatus(int whichMessageToDisplay);
}
