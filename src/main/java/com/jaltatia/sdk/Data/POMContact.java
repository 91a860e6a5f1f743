/*
 * Holds one contact: campaign and skillset names, callback notes, script URLs, phone numbers,
 * capabilities, timing and list details. Each sits behind a getter and setter that only store or
 * return the value. Several values have a companion Specified field, but the two are separate
 * fields, so setting one never sets the other.
 */
package com.jaltatia.sdk.Data;

public class POMContact {
    private String callbackNotesField = "";
    private String campaignNameField = "";
    /**
     * The Boolean fields start null, and their setters take a primitive boolean, so once set they
     * cannot be reset to null. Until a field is set, its getter returns null, and unboxing that
     * into a boolean raises NullPointerException.
     */
    private Boolean canCancelField;
    private Boolean canCancelFieldSpecified;
    private Boolean canEnterFreeFormNumberField;
    private Boolean canEnterFreeFormNumberFieldSpecified;
    /**
     * Starts null, so callers must check it before reading any capability through it.
     */
    private POMCapabilities contactCapabilitiesField;
    /**
     * Starts null, not as an empty array, and the getter returns the stored array itself, so
     * changes to its elements show up in this contact.
     */
    private POMContactNumber[] contactNumbersField = null;
    /**
     * Defaults to Preview while contactTypeFieldSpecified stays null, so the default type reads
     * the same whether or not it was given.
     */
    private POMContactType contactTypeField = POMContactType.Preview;
    private Boolean contactTypeFieldSpecified;
    private String scriptURLField = "";
    private String scriptFailoverURLField = "";
    private String skillsetNameField = "";
    private String defaultNumberField = "";
    private Boolean timedField;
    private Boolean timedFieldSpecified;
    /**
     * A primitive long starting at 0; getTimeout boxes it into a Long, so that getter never
     * returns null, unlike the Boolean getters.
     */
    private long timeoutField;
    private Boolean timeoutFieldSpecified;
    private Boolean canReschedule;
    private Boolean canRescheduleSpecified;
    private Boolean canDial;
    private Boolean canDialSpecified;
    /**
     * Kept as text; this class does no parsing or checking of its format.
     */
    private String expiryTime = "";
    /**
     * A primitive long defaulting to 0, so an unset id cannot be told apart from an id of 0.
     */
    private long contactId;
    /**
     * Text, while contactId is a number; both are reached through accessors ending in ID.
     */
    private String skillsetId = "";
    /**
     * These two start null, unlike most string fields here, which start empty; contactListId is a
     * boxed Integer and stays null until set.
     */
    private String contactListName;
    private Integer contactListId;

    public String getCallbackNotes() {
        return callbackNotesField;
    }

    public void setCallbackNotes(String value) {
        this.callbackNotesField = value;
    }

    public String getCampaignName() {
        return campaignNameField;
    }

    public void setCampaignName(String value) {
        this.campaignNameField = value;
    }

    public Boolean getCanCancel() {
        return canCancelField;
    }

    /**
     * The argument is a primitive boolean, so passing a null Boolean fails with
     * NullPointerException at the call before this setter runs.
     */
    public void setCanCancel(boolean value) {
        this.canCancelField = value;
    }

    public Boolean getCanCancelSpecified() {
        return canCancelFieldSpecified;
    }

    public void setCanCancelSpecified(boolean value) {
        this.canCancelFieldSpecified = value;
    }

    public Boolean getCanEnterFreeFormNumber() {
        return canEnterFreeFormNumberField;
    }

    public void setCanEnterFreeFormNumber(boolean value) {
        this.canEnterFreeFormNumberField = value;
    }

    public Boolean getCanEnterFreeFormNumberSpecified() {
        return canEnterFreeFormNumberFieldSpecified;
    }

    public void setCanEnterFreeFormNumberSpecified(boolean value) {
        this.canEnterFreeFormNumberFieldSpecified = value;
    }

    public POMCapabilities getContactCapabilities() {
        return contactCapabilitiesField;
    }

    public void setContactCapabilities(POMCapabilities value) {
        this.contactCapabilitiesField = value;
    }

    public POMContactNumber[] getContactNumbers() {
        return contactNumbersField;
    }

    public void setContactNumbers(POMContactNumber[] value) {
        this.contactNumbersField = value;
    }

    public POMContactType getContactType() {
        return contactTypeField;
    }

    public void setContactType(POMContactType value) {
        this.contactTypeField = value;
    }

    public Boolean getContactTypeSpecified() {
        return contactTypeFieldSpecified;
    }

    public void setContactTypeSpecified(boolean value) {
        this.contactTypeFieldSpecified = value;
    }

    public String getScriptURL() {
        return scriptURLField;
    }

    public void setScriptURL(String value) {
        this.scriptURLField = value;
    }

    public String getScriptFailoverURL() {
        return scriptFailoverURLField;
    }

    public void setScriptFailoverURL(String value) {
        this.scriptFailoverURLField = value;
    }

    public String getSkillsetName() {
        return skillsetNameField;
    }

    public void setSkillsetName(String value) {
        this.skillsetNameField = value;
    }

    /**
     * Stored as given; nothing here checks it against the entries in contactNumbersField.
     */
    public String getDefaultNumber() {
        return defaultNumberField;
    }

    public void setDefaultNumber(String value) {
        this.defaultNumberField = value;
    }

    public Boolean getTimed() {
        return timedField;
    }

    public void setTimed(boolean value) {
        this.timedField = value;
    }

    public Boolean getTimedSpecified() {
        return timedFieldSpecified;
    }

    public void setTimedSpecified(boolean value) {
        this.timedFieldSpecified = value;
    }

    public Long getTimeout() {
        return timeoutField;
    }

    public void setTimeout(long value) {
        this.timeoutField = value;
    }

    public Boolean getTimeoutSpecified() {
        return timeoutFieldSpecified;
    }

    public void setTimeoutSpecified(boolean value) {
        this.timeoutFieldSpecified = value;
    }

    public Boolean getCanDial() {
        return canDial;
    }

    public void setCanDial(boolean value) {
        this.canDial = value;
    }

    public Boolean getCanDialSpecified() {
        return canDialSpecified;
    }

    public void setCanDialSpecified(boolean value) {
        this.canDialSpecified = value;
    }

    public Boolean getCanReschedule() {
        return canReschedule;
    }

    public void setCanReschedule(boolean value) {
        this.canReschedule = value;
    }

    public Boolean getCanRescheduleSpecified() {
        return canRescheduleSpecified;
    }

    public void setCanRescheduleSpecified(boolean value) {
        this.canRescheduleSpecified = value;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String value) {
        this.expiryTime = value;
    }

    public long getContactID() {
        return contactId;
    }

    public void setContactID(long value) {
        this.contactId = value;
    }

    public String getSkillsetID() {
        return skillsetId;
    }

    public void setSkillsetID(String value) {
        this.skillsetId = value;
    }


    public String getContactListName() {
        return contactListName;
    }

    public void setContactListName(String contactListName) {
        this.contactListName = contactListName;
    }

    public Integer getContactListId() {
        return contactListId;
    }

    public void setContactListId(Integer contactListId) {
        this.contactListId = contactListId;
    }
}
