package com.jaltatia.sdk.Data;

/**
 * Nail-up status of a connection.
 */
public enum POMNailupStatus {

    // Specifies that the connection is nailed up
    NailedUp,

    // Specifies that the connection is not nailed up
    NotNailedUp,

    // Specifies that the nail up is pending
    PendingNailUp,

    // Specifies that the nail has been lost
    NailingLost,

    // Specifies that the nail is dropping
    PendingNailupDrop;
}
