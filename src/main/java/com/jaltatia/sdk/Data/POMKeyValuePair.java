package com.jaltatia.sdk.Data;

/**
 * Defines Key-Value Pair of two strings from a collection.
 */
public class POMKeyValuePair {

    // Means the Name of collection Key

    public String key = "";

    // Means value of the collection key

    public String value = "";

    /**
     * Formats the key and value for display
     */
    @Override
    public String toString() {

        try {

            // For example, key "a" and value "b" format as "Key:a Value:b". A null field prints as
            // "null".
            return String.format("Key:%s Value:%s", key, value);

        } catch (RuntimeException e) {

            throw e;

        } catch (Exception e) {

            throw new RuntimeException(e);

        }

    }

}
