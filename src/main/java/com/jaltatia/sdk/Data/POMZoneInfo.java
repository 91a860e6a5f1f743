package com.jaltatia.sdk.Data;

/**
 * Defines details of zone.
 */
public class POMZoneInfo
{

    // Zone name
    private String zoneNameField = "";

    // Zone IP details
    private String zoneIPField = "";

    // Zone port details
    private String zonePortField = "";

    /**
     * Get ZONE Name
     * 
     * @return return zone name
     * @throws Exception
     *             exception
     */
    public String getzoneName() throws Exception {

        return zoneNameField;

    }

    /**
     * Set ZONE Name
     * 
     * @param value
     *            value
     * @throws Exception
     *             exception
     */
    public void setzoneName(String value) throws Exception {

        zoneNameField = value;

    }

    /**
     * Get ZONE IP
     * 
     * @return return the ip address of the zone
     * @throws Exception
     *             exception
     */
    public String getzoneIP() throws Exception {

        return zoneIPField;

    }

    /**
     * Set ZONE IP
     * 
     * @param value
     *            value
     * @throws Exception
     *             exception
     */
    public void setzoneIP(String value) throws Exception {

        // The IP string is stored without any format check.
        zoneIPField = value;

    }

    /**
     * Get ZONE port
     * 
     * @return return port details
     * @throws Exception
     *             exception
     */
    public String getzonePort() throws Exception {

        return zonePortField;

    }

    /**
     * Set ZONE Port
     * 
     * @param value
     *            value
     * @throws Exception
     *             exception
     */
    public void setzonePort(String value) throws Exception {

        // Stored as given. A null value replaces the "" default.
        zonePortField = value;

    }

}
