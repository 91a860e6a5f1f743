/*
 * Holds a completion code as an id and a value string, both starting empty. The accessors declare
 * the checked Exception, so callers must catch or declare it even though nothing here throws.
 */
package com.jaltatia.sdk.Data;

public class POMCompletionCode {
    private String codeIDField = "";
    private String codeValueField = "";

    public String getcodeID() throws Exception {
        return this.codeIDField;
    }

    public void setcodeID(String value) throws Exception {
        this.codeIDField = value;
    }

    public String getcodeValue() throws Exception {
        return this.codeValueField;
    }

    public void setcodeValue(String value) throws Exception {
        this.codeValueField = value;
    }

}
