/*
 * Holds attribute-key string constants; a private constructor keeps the class from being
 * instantiated.
 */
package com.jaltatia.sdk.util;

public class Constants {
    
    private Constants() {};

    /**
     * Each constant below is a name followed by this same suffix.
     */
    public static final String ATTR = ".ATTR=";
    public static final String IPADDRESS = "IPAddress.ATTR=";
    public static final String AGENTNAME = "AgentName.ATTR=";
    public static final String AGENTADDRESS = "AgentAddress.ATTR=";
}
