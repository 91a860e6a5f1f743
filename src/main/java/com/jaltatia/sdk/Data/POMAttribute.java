/*
 * Holds one key/value attribute with a type, all in public fields, and formats them for display.
 */
package com.jaltatia.sdk.Data;

public class POMAttribute {
    public String key = "";
    public String value = "";
    public POMAttributeType attributeType = POMAttributeType.READ_ONLY;

    public String toString() {
        try {
            // A fresh attribute prints as "Type:READ_ONLY Key: Value:", and a null key or value
            // prints as null.
            return String.format("Type:%s Key:%s Value:%s", attributeType, key, value);
        } catch (Exception ex) {
            throw ex;
        }
    }
}
