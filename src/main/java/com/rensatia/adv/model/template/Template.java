/*
 * Adds a language field to EmailTemplate. toString prints only the inherited fields under the
 * label EmailTemplate, so the language value never appears in that output.
 */
package com.rensatia.adv.model.template;

import com.rensatia.adv.model.emailtemplate.EmailTemplate;

public class Template extends EmailTemplate{

    private String language;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public String toString() {
        return "EmailTemplate [id=" + getId() + ", ibo_id=" + getIboId() + ", subject=" + getSubject()
                + ", message=" + getMessage() + ", type=" + getType() + ", created=" + getCreated() + ", changed=" + getChanged() + "]";
    }
}
