/*
 * Lists the three agent states that POMAgentStatus stores.
 */
package com.jaltatia.sdk.Data;

public enum POMAgentState {

    Ready,

    NotReady,

    PendingNotReady,
}
