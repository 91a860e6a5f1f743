/*
 * Holds a postal address as seven POMAttribute slots: five address lines, a country and a zip
 * code. The accessors declare the checked Exception, but each one only stores or returns the
 * reference.
 */
package com.jaltatia.sdk.Data;

public class POMAddress {
    /**
     * All seven fields start null, and nothing here fills them in.
     */
    private POMAttribute line1Field;

    private POMAttribute line2Field;

    private POMAttribute line3Field;

    private POMAttribute line4Field;

    private POMAttribute line5Field;

    private POMAttribute countryField;

    private POMAttribute zipCodeField;

    public POMAttribute getLine1() throws Exception {
        return this.line1Field;
    }

    public void setLine1(POMAttribute value) throws Exception {
        this.line1Field = value;
    }

    public POMAttribute getLine2() throws Exception {
        return this.line2Field;
    }

    public void setLine2(POMAttribute value) throws Exception {
        this.line2Field = value;
    }

    public POMAttribute getLine3() throws Exception {
        return this.line3Field;
    }

    public void setLine3(POMAttribute value) throws Exception {
        this.line3Field = value;
    }

    public POMAttribute getLine4() throws Exception {
        return this.line4Field;
    }

    public void setLine4(POMAttribute value) throws Exception {
        this.line4Field = value;
    }

    public POMAttribute getLine5() throws Exception {
        return this.line5Field;
    }

    public void setLine5(POMAttribute value) throws Exception {
        this.line5Field = value;
    }

    public POMAttribute getCountry() throws Exception {
        return this.countryField;
    }

    public void setCountry(POMAttribute value) throws Exception {
        this.countryField = value;
    }

    public POMAttribute getZipCode() throws Exception {
        return this.zipCodeField;
    }

    public void setZipCode(POMAttribute value) throws Exception {
        this.zipCodeField = value;
    }

    public String toString() {
        try {
            return String.format("%s%n%s%n%s%n%s%n%s%n%s%n%s",
                    this.getLine1().toString(),
                    this.getLine2().toString(),
                    this.getLine3().toString(),
                    this.getLine4().toString(),
                    this.getLine5().toString(),
                    this.getCountry().toString(),
                    this.getZipCode().toString());
        } catch (Exception ex) {
            // The getters declare the checked Exception, which toString cannot declare, so any
            // failure, including that NullPointerException, is rethrown wrapped in a
            // RuntimeException.
            throw new RuntimeException(ex);
        }
    }
}
