/*
 * Read-only result of sending a recommendation: status, message and key are boxed or object types
 * and are null when absent.
 */
package com.rensatia.adv.model.recommendation;

public class SendRecommendationResponse {

    private Boolean status;

    private String message;

    private Integer key;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Integer getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "SendRecommendationResponse [status=" + status + ", message= " + message + ", key=" + key + "]";
    }
}
