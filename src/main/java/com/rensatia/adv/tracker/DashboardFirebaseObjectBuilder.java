/*
 * Builds the map sent for a dashboard notification, combining fields of a NotificationModel with
 * the prospect id and name fixed when the builder is created.
 */
package com.rensatia.adv.tracker;

import com.rensatia.adv.model.analytics.NotificationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Builder class for Dashboard Firebase Data Object
 *
 */

public class DashboardFirebaseObjectBuilder {
    public String prospectId;
    public String loggedInUserName;

    /**
     * userRole is accepted but not stored.
     */
    public DashboardFirebaseObjectBuilder(String prospectId, String loggedInUserName, String userRole) {
        this.prospectId = prospectId;
        this.loggedInUserName = loggedInUserName;
    }

    /**
     * The role entry takes the type argument, not the model's type. Sub type and duration are left
     * out when zero and the two sku entries when null, so a model with sub type 0, duration 0 and
     * no skus yields five keys.
     */
    public Map getFirebaseObject(NotificationModel notificationModel, String type) {
        Map firebaseDataObject = new HashMap();
        firebaseDataObject.put("message", notificationModel.getMessage());
        firebaseDataObject.put("type", notificationModel.getType());
        firebaseDataObject.put("prospect_id", prospectId);
        firebaseDataObject.put("prospect_name", loggedInUserName);
        firebaseDataObject.put("role", type);
        if (notificationModel.getSubType() != 0) {
            firebaseDataObject.put("sub_type", notificationModel.getSubType());
        }
        if (notificationModel.getCourseSku() != null) {
            firebaseDataObject.put("course_sku", notificationModel.getCourseSku());
        }

        if (notificationModel.getStepSku() != null) {
            firebaseDataObject.put("step_sku", notificationModel.getStepSku());
        }
        if (notificationModel.getDuration() != 0) {
            firebaseDataObject.put("duration", notificationModel.getDuration());
        }
        return firebaseDataObject;
    }


}
