/*
 * Holds the Title of one About item; the About screen shows the title of the first item.
 */
package com.cyrelor.hsb.about.data.model;

public class Datum {

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
