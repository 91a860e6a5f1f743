/*
 * Plain holder for one interaction destination: a name, a value, a POMDestinationType, a time
 * zone, a presence and a state. Every field starts as an empty string or Agent rather than null,
 * so reading an unset field returns that default. Setters store whatever they are given, including
 * null, with no checks.
 */
package com.jaltatia.sdk.Data;

/**
 * Specifies details of an interaction destination.
 */
public class POMDestination {

    private String destinationNameField = "";

    private String destinationValueField = "";

    /**
     * Defaults to the first constant, Agent, until setdestinationType is called.
     */
    private POMDestinationType destinationTypeField = POMDestinationType.Agent;

    private String timeZoneField = "";

    private String presenceField = "";

    private String stateField = "";

    /**
     * Getdestination name
     */
    public String getdestinationName() {

        return destinationNameField;

    }

    /**
     * Setdestination name
     */
    public void setdestinationName(String value) {

        destinationNameField = value;

    }

    /**
     * Getdestination value
     */
    public String getdestinationValue() {

        return destinationValueField;

    }

    /**
     * Setdestination value
     */
    public void setdestinationValue(String value) {

        destinationValueField = value;

    }

    /**
     * Getdestination type
     */
    public POMDestinationType getdestinationType() {

        return destinationTypeField;

    }

    /**
     * Setdestination type
     */
    public void setdestinationType(POMDestinationType value) {

        // Accepts null, which then replaces the Agent default.
        destinationTypeField = value;

    }

    /**
     * Gettime zone
     */
    public String gettimeZone() {

        return timeZoneField;

    }

    /**
     * Settime zone
     */
    public void settimeZone(String value) {

        timeZoneField = value;

    }

    /**
     * Presence value
     */
    public String getpresence() {

        return presenceField;

    }

    /**
     * Setpresence value
     */
    public void setpresence(String value) {

        presenceField = value;

    }

    /**
     * Get state details
     */
    public String getstate() {

        return stateField;

    }

    /**
     * Set state details
     */
    public void setstate(String value) {

        stateField = value;

    }

}
