package com.jaltatia.sdk.Data;

/**
 * Specifies Error-related details.
 */
public class POMErrorCode
{

    /**
     * Both fields start as "". Setters store null unchanged.
     */
    private String errorCodeField = "";

    private String apiNameField = "";

    /**
     * Error code value
     */
    public String geterrorCode() throws Exception {

        return errorCodeField;

    }

    /**
     * Error Code
     */
    public void seterrorCode(String value) throws Exception {

        errorCodeField = value;

    }

    /**
     * API name
     */
    public String getapiName() throws Exception {

        return apiNameField;

    }

    /**
     * API name value
     */
    public void setapiName(String value) throws Exception {

        apiNameField = value;

    }

}
