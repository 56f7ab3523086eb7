/*
 * Plain mutable holder of a message string and an int request code, filled through setters and
 * read through getters; toString prints both.
 */
package com.rensatia.adv.retrofit;

/**
 * What a failed call reports to ServerConnectListener.onFailure: the message of the error body or
 * of the transport failure, and the request code of the callback that failed.
 */
public class ServerResponse {

    private String message;
    /**
     * Stays 0 until setRequestCode is called, so a caller that skips the setter reports request
     * code 0.
     */
    private int requestCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public String toString() {
        return "ServerResponse [message=" + message + ", requestCode=" + requestCode + "]";
    }
}
