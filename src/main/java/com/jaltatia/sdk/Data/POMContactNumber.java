/*
 * Holds one phone number of a contact, with its name, time zone, state, wireless marker and a
 * default flag. Every string starts empty and the flag starts false.
 */
package com.jaltatia.sdk.Data;

public class POMContactNumber {
    private boolean isDefaultField;
    private String nameField = "";
    private String numberField = "";
    private String timezoneField = "";
    private String state = "";
    /**
     * The wireless marker is kept as a string, not a boolean, and is passed through unchanged.
     */
    private String wireless = "";

    /**
     * Boxes the primitive flag, so the result is never null even though the return type is
     * Boolean.
     */
    public Boolean getIsDefault() {
        return isDefaultField;
    }

    public void setIsDefault(boolean value) {
        this.isDefaultField = value;
    }

    public String getName() {
        return nameField;
    }

    public void setName(String value) {
        this.nameField = value;
    }

    public String getNumber() {
        return numberField;
    }

    public void setNumber(String value) {
        this.numberField = value;
    }

    public String getTimezone() {
        return timezoneField;
    }

    public void setTimezone(String value) {
        this.timezoneField = value;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWireless() {
        return wireless;
    }

    public void setWireless(String wireless) {
        this.wireless = wireless;
    }
}
