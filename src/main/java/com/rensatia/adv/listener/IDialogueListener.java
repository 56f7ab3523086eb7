package com.rensatia.adv.listener;

/**
 * Listener Interface for the Dialogues those have only two buttons Success and Cancel.
 */
public interface IDialogueListener {

    void onCancel();

    void onSuccess();

}
