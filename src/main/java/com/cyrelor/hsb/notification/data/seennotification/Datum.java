/*
 * Holds one seen-notification entry as plain getters and setters over a string Id, a question, an
 * answer, an integer ID, an integer NID and the notification text.
 */
package com.cyrelor.hsb.notification.data.seennotification;

public class Datum {

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Id;

    public String getSetAnswer() {
        return setAnswer;
    }

    public void setSetAnswer(String setAnswer) {
        this.setAnswer = setAnswer;
    }

    /**
     * Starts as a single space rather than null, so reading the answer before any setter call
     * returns a non-null string.
     */
    private String setAnswer=" ";

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    private String Question;
    /**
     * Separate from the string Id above; the two differ only in case and type.
     */
    private Integer ID;
    private Integer NID;
    private String Notification;

    public Integer getID() {
        return ID;
    }

    public void setID(Integer ID) {
        this.ID = ID;
    }

    public Integer getNID() {
        return NID;
    }

    public void setNID(Integer NID) {
        this.NID = NID;
    }

    public String getNotification() {
        return Notification;
    }

    public void setNotification(String notification) {
        Notification = notification;
    }

}
