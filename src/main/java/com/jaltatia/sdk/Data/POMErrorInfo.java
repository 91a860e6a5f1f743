package com.jaltatia.sdk.Data;

/**
 * Specifies error-related information and details.
 */
public class POMErrorInfo {

    /**
     * Strings start as "" and the type starts as Info, so an unset error reads as an empty Info
     * entry.
     */
    private String errorCodeField = "";

    /**
     * Info is the default type until seterrorType is called.
     */
    private POMErrorType errorTypeField = POMErrorType.Info;

    private String errorStringField = "";

    private String localizedStringField = "";

    private String apiNameField = "";

    /**
     * Get Error code value
     */
    public String geterrorCode() throws Exception {

        return errorCodeField;

    }

    /**
     * Set Error code
     */
    public void seterrorCode(String value) throws Exception {

        // Stored as given. A null value replaces the "" default.
        errorCodeField = value;

    }

    /**
     * Get Error type
     */
    public POMErrorType geterrorType() throws Exception {

        return errorTypeField;

    }

    /**
     * Set Error type
     */
    public void seterrorType(POMErrorType value) throws Exception {

        errorTypeField = value;

    }

    /**
     * Get Error message
     */
    public String geterrorString() throws Exception {

        return errorStringField;

    }

    /**
     * Set Error message
     */
    public void seterrorString(String value) throws Exception {

        errorStringField = value;

    }

    /**
     * Get localized string
     */
    public String getlocalizedString() throws Exception {

        return localizedStringField;

    }

    /**
     * Set localized string
     */
    public void setlocalizedString(String value) throws Exception {

        localizedStringField = value;

    }

    /**
     * Get API name value
     */
    public String getapiName() throws Exception {

        return apiNameField;

    }

    /**
     * Set APINAME
     */
    public void setapiName(String value) throws Exception {

        apiNameField = value;

    }

}
