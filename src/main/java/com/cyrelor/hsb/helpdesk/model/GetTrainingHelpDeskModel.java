package com.cyrelor.hsb.helpdesk.model;

/**
 * One help desk contact: a phone number and an email address.
 */
public class GetTrainingHelpDeskModel {

    private String ContactNo;
    private String EmailId;

    public String getContactNo() {
        return ContactNo;
    }

    public String getEmailId() {
        return EmailId;
    }
}
