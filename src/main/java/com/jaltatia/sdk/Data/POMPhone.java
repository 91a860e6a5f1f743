/*
 * Holds one phone entry as five POMAttribute parts: number, country code, time zone, state and
 * wireless. Fields start null, and the accessors only store and return references, so editing a
 * returned attribute changes this phone. POMCustomerDetails.toString reads all five getters when
 * printing each phone.
 */
package com.jaltatia.sdk.Data;

/**
 * Specifies phone-related information.
 */
public class POMPhone {

    private POMAttribute phoneNumberField;

    private POMAttribute countryCodeField;

    private POMAttribute timezoneField;

    /**
     * Unlike the other fields, state and wireless have no Field suffix, and their accessors are
     * capitalised as getState and getWireless.
     */
    private POMAttribute state;

    private POMAttribute wireless;

    /**
     * * Phone number
     */
    public POMAttribute getphoneNumber() throws Exception {

        return phoneNumberField;

    }

    public void setphoneNumber(POMAttribute value) throws Exception {

        phoneNumberField = value;

    }

    /**
     * * Phone country code
     */
    public POMAttribute getcountryCode() throws Exception {

        return countryCodeField;

    }

    public void setcountryCode(POMAttribute value) throws Exception {

        countryCodeField = value;

    }

    /**
     * * Phone time zone
     */
    public POMAttribute gettimezone() throws Exception {

        return timezoneField;

    }

    public void settimezone(POMAttribute value) throws Exception {

        timezoneField = value;

    }

    public POMAttribute getState() throws Exception {

        return state;

    }

    public void setState(POMAttribute state) throws Exception {

        this.state = state;

    }

    public POMAttribute getWireless() throws Exception {

        return wireless;

    }

    public void setWireless(POMAttribute wireless) throws Exception {

        this.wireless = wireless;

    }

}
