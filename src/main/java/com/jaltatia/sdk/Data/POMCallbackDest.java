/*
 * Holds one callback destination: a name and value, a callback type, and time zone, presence,
 * state and zone strings, all behind plain lowercase-named accessors. Every string starts empty
 * rather than null.
 */
package com.jaltatia.sdk.Data;

public class POMCallbackDest {
    private String destinationNameField = "";
    private String destinationValueField = "";
    /**
     * Defaults to Standard, so reading it yields null only if a caller sets null.
     */
    private POMCallbackType callbackTypeField = POMCallbackType.Standard;
    /**
     * Starts false and is kept apart from callbackTypeField; neither setter touches the other, so
     * setting a type leaves this flag false until setcallbackTypeSpecified is called.
     */
    private boolean callbackTypeFieldSpecified;
    private String timeZoneField = "";
    private String presenceField = "";
    private String stateField = "";
    private String pomZoneField = "";


    public String getdestinationName() {
        return this.destinationNameField;
    }

    public void setdestinationName(String value) {
        this.destinationNameField = value;
    }

    public String getdestinationValue() {
        return this.destinationValueField;
    }

    public void setdestinationValue(String value) {
        this.destinationValueField = value;
    }

    public POMCallbackType getcallbackType() {
        return this.callbackTypeField;
    }

    public void setcallbackType(POMCallbackType value) {
        this.callbackTypeField = value;
    }

    public boolean getcallbackTypeSpecified() {
        return this.callbackTypeFieldSpecified;
    }

    public void setcallbackTypeSpecified(boolean value) {
        this.callbackTypeFieldSpecified = value;
    }

    public String gettimeZone() {
        return this.timeZoneField;
    }

    public void settimeZone(String value) {
        this.timeZoneField = value;
    }

    public String getpresence() {
        return this.presenceField;
    }

    public void setpresence(String value) {
        this.presenceField = value;
    }

    public String getstate() {
        return this.stateField;
    }

    public void setstate(String value) {
        this.stateField = value;
    }

    public String getpomZone() {
        return this.pomZoneField;
    }

    public void setpomZone(String value) {
        this.pomZoneField = value;
    }
}
