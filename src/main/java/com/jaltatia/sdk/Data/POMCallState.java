/*
 * Lists the eleven call states; POMAgentStatus starts at NoState.
 */
package com.jaltatia.sdk.Data;

public enum POMCallState {

    NoState,

    Preview,

    Idle,

    Dialing,

    Talking,

    Held,

    Wrapup,

    Consult,

    ConferenceOwner,

    ConferencePassive,

    Callback,

}
