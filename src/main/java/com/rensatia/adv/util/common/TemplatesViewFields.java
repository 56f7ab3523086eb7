package com.rensatia.adv.util.common;

import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.util.constants.ApplicationConstants;

import java.io.Serializable;
import java.util.List;

/**
 * Templates view fields
 * which is used to share
 * information about
 * notifications.
 *
 */
public final class TemplatesViewFields implements Serializable {

    public boolean reload;
    public String message;
    public ApplicationConstants.templates iboTemplates;
    public boolean attachmentMode;
    public String prospectName;
    /**
     * Stored as a plain field on a static, serializable object, so it persists in memory and in
     * any serialized copy.
     */
    public String prospectPassword;
    public String prospectWebSite;
    public String prospectEmail;
    public String prospectId;
    public LtdPAProspectInfo ltdPAProspectInfo;
    public List infoSessionResponseDataList;
    public String subject;


    /**
     * Slot 0 holds the normal compose state and slot 1 the attachment-mode state; both live for
     * the process.
     */
    public static TemplatesViewFields[] instance;

    /* SINGLETON INSTANCES USED TO SHARE BETWEEN COMPOSE WINDOWS*/
    public static TemplatesViewFields getInstance(boolean isAttachmentMode) {
        if (instance == null) {
            // Both slots are created together, so neither is ever null once the array exists.
            instance = new TemplatesViewFields[2];
            instance[0] = new TemplatesViewFields();
            instance[1] = new TemplatesViewFields();
        }
        if (isAttachmentMode) {
            // Each slot keeps its own mode flag, so fields written in one compose window never
            // reach the other.
            instance[1].setAttachmentMode(isAttachmentMode);
            return instance[1];
        }
        instance[0].setAttachmentMode(isAttachmentMode);
        return instance[0];
    }

    public String getProspectEmail() {
        return prospectEmail;
    }

    public void setProspectEmail(String prospectEmail) {
        this.prospectEmail = prospectEmail;
    }

    public String getProspectPassword() {
        return prospectPassword;
    }

    public void setProspectPassword(String prospectPassword) {
        this.prospectPassword = prospectPassword;
    }

    public List<InfoSessionBeanImpl> getInfoSessionResponseDataList() {
        return infoSessionResponseDataList;
    }

    public void setInfoSessionResponseDataList(List infoSessionResponseDataList) {
        this.infoSessionResponseDataList = infoSessionResponseDataList;
    }

    public boolean isReload() {
        return reload;
    }

    public void setReload(boolean reload) {
        this.reload = reload;
    }

    public boolean isAttachmentMode() {
        return attachmentMode;
    }

    public void setAttachmentMode(boolean attachmentMode) {
        this.attachmentMode = attachmentMode;
    }

    public ApplicationConstants.templates getIboTemplates() {
        return iboTemplates;
    }

    public void setIboTemplates(ApplicationConstants.templates iboTemplates) {
        this.iboTemplates = iboTemplates;
    }

    /**
     * Subject and message have getters but no setters here; they change only through direct field
     * access.
     */
    public String getSubject() {
        return subject;
    }

    public String getMessage() {
        return message;
    }

    public void setProspectName(String prospectName) {
        this.prospectName = prospectName;
    }

    public String getProspectWebSite() {
        return prospectWebSite;
    }

    public void setProspectWebSite(String prospectWebSite) {
        this.prospectWebSite = prospectWebSite;
    }

    public String getProspectId() {
        return prospectId;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    public LtdPAProspectInfo getLtdPAProspectInfo() {
        return ltdPAProspectInfo;
    }

    public void setLtdPAProspectInfo(LtdPAProspectInfo ltdPAProspectInfo) {
        this.ltdPAProspectInfo = ltdPAProspectInfo;
    }
}
