package com.jaltatia.sdk.Data;

public class POMOrganizationInfo {

    private String organizationNameField = "";
    /**
     * The boxed Integer starts at 0 but can be set to null. Unboxing a null value throws.
     */
    private Integer organizationId = 0;
    /**
     * Starts as null, not an empty array, so callers must check for null before iterating.
     */
    private String[] pomZoneNameField = null;

    /**
     * @return the organizationNameField
     */
    public String getOrganizationNameField() {
        return organizationNameField;
    }

    /**
     * @param organizationNameField the organizationNameField to set
     */
    public void setOrganizationNameField(String organizationNameField) {
        this.organizationNameField = organizationNameField;
    }

    /**
     * @return the organizationId
     */
    public Integer getOrganizationId() {
        return organizationId;
    }

    /**
     * @param organizationId the organizationId to set
     */
    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * @return the pomZoneNameField
     */
    public String[] getPomZoneNameField() {
        return pomZoneNameField;
    }

    /**
     * @param pomZoneNameField the pomZoneNameField to set
     */
    public void setPomZoneNameField(String[] pomZoneNameField) {
        // Stores the caller's array reference, so later changes to that array show through here.
        this.pomZoneNameField = pomZoneNameField;
    }

}
