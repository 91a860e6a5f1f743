/*
 * Holds a group id and a context store id as two strings that start empty. The accessor names keep
 * the fields' Field suffix, as in getGroupIdField.
 */
package com.jaltatia.sdk.Data;

public class POMContextStoreData {
    private String groupIdField = "";
    private String contextStoreIdField = "";

    public String getGroupIdField() {
        return groupIdField;
    }

    public void setGroupIdField(String groupIdField) {
        this.groupIdField = groupIdField;
    }

    public String getContextStoreIdField() {
        return contextStoreIdField;
    }

    public void setContextStoreIdField(String contextStoreIdField) {
        this.contextStoreIdField = contextStoreIdField;
    }
}
