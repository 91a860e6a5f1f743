/*
 * Lists the four callback types; POMCallbackDest defaults to Standard.
 */
package com.jaltatia.sdk.Data;

public enum POMCallbackType {

    Standard,

    Agent,

    Campaign,

    StrictAgent,
}
