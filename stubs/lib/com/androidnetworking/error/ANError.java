// Stand-in for Fast Android Networking's request error, which no registry serves: a failed call, an HTTP error status or an unreadable body.
package com.androidnetworking.error;

/**
 * Only a message and a cause here, while the library's ANError also offers getErrorCode,
 * getErrorBody and getErrorDetail.
 */
public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
