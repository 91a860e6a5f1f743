/*
 * Lists the five contact types; POMContact defaults to Preview.
 */
package com.jaltatia.sdk.Data;

public enum POMContactType {

    Preview,

    Progressive,

    Predictive,

    Callback,

    Manual,
}
