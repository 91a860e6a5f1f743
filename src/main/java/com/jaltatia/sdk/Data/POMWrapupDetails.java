package com.jaltatia.sdk.Data;

/**
 * Defines agent wrap-up details.
 */
public class POMWrapupDetails {

    // ACW time limit set for the agent

    private int acwMaxTime;

    // Determines whether ACW time can be extended

    private boolean acwExtendable;

    // Default completion code set

    private POMCompletionCode defaultCompCode;

    /**
     * Get ACW maximum time
     * 
     * @return maximum time
     * @throws Exception
     *             exception
     */
    public int getAcwMaxTime() throws Exception {

        // Returns 0 if setAcwMaxTime was never called.
        return acwMaxTime;

    }

    /**
     * Set ACW maximum time
     * 
     * @param value
     *            value
     * @throws Exception
     *             exceptions
     */
    public void setAcwMaxTime(int value) throws Exception {

        // Any int is accepted, including negative values.
        acwMaxTime = value;

    }

    /**
     * Get ACW Extendable true/false value
     * 
     * @return extendable value
     * @throws Exception
     *             exception
     */
    public boolean getAcwExtendable() throws Exception {

        return acwExtendable;

    }

    /**
     * Set ACW extendable
     * 
     * @param value
     *            value
     * @throws Exception
     *             exception
     */
    public void setAcwExtendable(boolean value) throws Exception {

        acwExtendable = value;

    }

    /**
     * Get default completion code
     * 
     * @return completion code
     * @throws Exception
     *             exception
     */
    public POMCompletionCode getDefaultCompCode() throws Exception {

        // Returns null if setDefaultCompCode was never called.
        return defaultCompCode;

    }

    /**
     * Set default completion code
     * 
     * @param value
     *            value
     * @throws Exception
     *             exception
     */
    public void setDefaultCompCode(POMCompletionCode value) throws Exception {

        defaultCompCode = value;

    }

}
