package firebase.mobile.client.model;

/**
 * Optional bounds for a key-ordered query. A null field means that bound or limit is not applied.
 */
public class FirebaseQuery {
    public Integer limitToFirst, limitToLast;
    /**
     * Keys are given as Long but are compared as their decimal string form when the query is
     * built.
     */
    public Long startAt, endAt;

    /**
     * Constructor for the query class
     *
     * @param limitToFirst Limit to first X number of elements
     * @param limitToLast Limit to last X number of elements
     * @param startAt Key to start the query at
     * @param endAt Key to end the query
     */
    public FirebaseQuery(Integer limitToFirst, Integer limitToLast, Long startAt, Long endAt) {
        this.limitToFirst = limitToFirst;
        this.limitToLast = limitToLast;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    /**
     * Method to get limitToFirst
     *
     * @return limitToFirst
     */
    public Integer getLimitToFirst() {
        return limitToFirst;
    }

    /**
     * Method to get limitToLast
     *
     * @return limitToLast
     */
    public Integer getLimitToLast() {
        return limitToLast;
    }

    /**
     * Method to get startAt
     *
     * @return startAt
     */
    public Long getStartAt() {
        return startAt;
    }

    /**
     * Method to get endAt
     *
     * @return endAt
     */
    public Long getEndAt() {
        return endAt;
    }
}
