/*
 * Lists the four kinds of POMAttribute; READ_ONLY is the default.
 */
package com.jaltatia.sdk.Data;

public enum POMAttributeType {

    READ_ONLY,

    WRITE,

    SCREEN_POP,

    MASKED_WRITE,
}
