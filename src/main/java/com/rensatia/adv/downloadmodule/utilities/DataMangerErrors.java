/*
 * Holds the current error state, which starts as ErrorsMessages.NO_ERROR and changes only through
 * setCurrentError.
 */
package com.rensatia.adv.downloadmodule.utilities;

public class DataMangerErrors {

    public ErrorsMessages currentError;

    public DataMangerErrors() {
        this.currentError = ErrorsMessages.NO_ERROR;
    }

    public ErrorsMessages getCurrentError() {
        return this.currentError;
    }

    public void setCurrentError(ErrorsMessages error) {
       this.currentError = error;
    }
}
