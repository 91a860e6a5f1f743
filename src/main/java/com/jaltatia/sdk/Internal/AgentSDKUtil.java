/*
 * Holds shared string constants for time-zone selectors, callback types, call-type keys and
 * values, and preview dial statuses. It also provides the SDK version string returned by
 * getSDkVersion.
 */
package com.jaltatia.sdk.Internal;

public class AgentSDKUtil {
    public final static String CUSTOMER_TZ = "CUSTOMER_TZ";
    public final static String CALLBACK_TYPE_STANDARD = "STANDARD";
    public final static String CALLBACK_TYPE_ENTERPRISE = "ENTERPRISE";
    public final static String LOCAL_TZ = "LOCAL_TZ";
    public final static String callTypeKey = "callType";
    public final static String callTypeValSimple = "Simple";
    public final static String callTypeValXfer = "Xfer";
    public final static String callTypeValConf = "Conf";
    public final static String callTypeValAOR = "Recall";
    public final static String callTypeValPreview = "Preview";


    public final static String PREVIEW_STATUS_DIALING = "Dialing";
    public final static String PREVIEW_STATUS_NA = "NA";
    public final static String PREVIEW_STATUS_BUSY = "Busy";
    public final static String PREVIEW_STATUS_UNKNOWN = "Unknown";
    public final static String PREVIEW_STATUS_CONNECTED = "Connected";
    public final static String PREVIEW_TIMER_VAL = "Preview Timer Value";
    /**
     * The field is private and non-final, but this class has no setter, so getSDkVersion returns
     * this value unless reflection changes it.
     */
    private static String SDkVersion = "4.0.0.0";

    public static String getSDkVersion() {
        return SDkVersion;
    }

}
