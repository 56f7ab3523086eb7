/*
 * Plain holder for one TemplateResponse with a getter and setter and no other logic.
 */
package com.rensatia.adv.model.template;

public class TemplateResponseHolder {

    private TemplateResponse response;

    public TemplateResponse getResponse() {
        return response;
    }

    public void setResponse(TemplateResponse response) {
        this.response = response;
    }

}
