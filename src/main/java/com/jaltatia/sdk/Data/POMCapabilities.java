/*
 * Records eighteen boolean flags named after call and agent actions, and renders them as a
 * multi-line listing. Each flag has a getter and setter that only store or return it. Nothing here
 * ties one flag to another, so hold and unhold, or ready and notReady, can both be true or both be
 * false.
 */
package com.jaltatia.sdk.Data;

public class POMCapabilities {

    /**
     * Every flag is a primitive boolean, so an unset one reads false and the getters never return
     * null.
     */
    private boolean holdField;
    private boolean unholdField;
    private boolean transferField;
    private boolean conferenceField;
    private boolean releaseField;
    private boolean dispositionField;
    private boolean originateField;
    private boolean createCallbackField;
    private boolean sendDTMFField;
    private boolean updateRecordField;
    private boolean leaveConferenceField;
    private boolean recordField;
    private boolean leaveConsultField;
    private boolean endConferenceField;
    private boolean changeOwnershipField;
    private boolean notReadyField;
    private boolean readyField;
    /**
     * Set only through setConnectField; toString prints it last.
     */
    private boolean connectField;


    /**
     * Each getter returns its field directly with no side effect, and each setter overwrites it,
     * so the last write wins.
     */
    public boolean getHold() {
        return this.holdField;
    }

    public void setHold(boolean value) {
        this.holdField = value;
    }

    public boolean getUnhold() {
        return this.unholdField;
    }

    public void setUnhold(boolean value) {
        this.unholdField = value;
    }

    public boolean getTransfer() {
        return this.transferField;
    }

    public void setTransfer(boolean value) {
        this.transferField = value;
    }

    public boolean getConference() {
        return this.conferenceField;
    }

    public void setConference(boolean value) {
        this.conferenceField = value;
    }

    public boolean getRelease() {
        return this.releaseField;
    }

    public void setRelease(boolean value) {
        this.releaseField = value;
    }

    public boolean getDisposition() {
        return this.dispositionField;
    }

    public void setDisposition(boolean value) {
        this.dispositionField = value;
    }

    public boolean getOriginate() {
        return this.originateField;
    }

    public void setOriginate(boolean value) {
        this.originateField = value;
    }

    public boolean getCreateCallback() {
        return this.createCallbackField;
    }

    public void setCreateCallback(boolean value) {
        this.createCallbackField = value;
    }

    public boolean getSendDTMF() {
        return this.sendDTMFField;
    }

    public void setSendDTMF(boolean value) {
        this.sendDTMFField = value;
    }

    public boolean getUpdateRecord() {
        return this.updateRecordField;
    }

    public void setUpdateRecord(boolean value) {
        this.updateRecordField = value;
    }

    public boolean getLeaveConference() {
        return this.leaveConferenceField;
    }

    public void setLeaveConference(boolean value) {
        this.leaveConferenceField = value;
    }

    public boolean getRecord() {
        return this.recordField;
    }

    public void setRecord(boolean value) {
        this.recordField = value;
    }

    public boolean getLeaveConsult() {
        return this.leaveConsultField;
    }

    public void setLeaveConsult(boolean value) {
        this.leaveConsultField = value;
    }

    public boolean getEndConference() {
        return this.endConferenceField;
    }

    public void setEndConference(boolean value) {
        this.endConferenceField = value;
    }

    public boolean getChangeOwnership() {
        return this.changeOwnershipField;
    }

    public void setChangeOwnership(boolean value) {
        this.changeOwnershipField = value;
    }

    public boolean getNotReady() {
        return this.notReadyField;
    }

    public void setNotReady(boolean value) {
        this.notReadyField = value;
    }

    public boolean getReady() {
        return this.readyField;
    }

    public void setReady(boolean value) {
        this.readyField = value;
    }


    /**
     * Only the connect flag uses isConnectField and setConnectField instead of the getX and setX
     * pattern of the other seventeen, so code looking for getConnect or setConnect will not find
     * it.
     */
    public boolean isConnectField() {
        return connectField;
    }

    public void setConnectField(boolean connectField) {
        this.connectField = connectField;
    }

    /**
     * Lists the flags in field order, one "Name:value" per line with the platform line separator.
     * The output starts with an empty line because the format begins with %n, and the last line
     * has no trailing separator. Labels from LeaveConference onward carry a Field suffix, as in
     * "ConnectField:false". A fresh instance yields a blank line followed by eighteen lines all
     * ending in false.
     */
    public String toString() {
        try {
            return String.format("%n" +

                            "Hold:%b%n" +
                            "Unhold:%b%n" +
                            "Transfer:%b%n" +
                            "Conference:%b%n" +
                            "Release:%b%n" +
                            "Disposition:%b%n" +
                            "Originate:%b%n" +
                            "CreateCallback:%b%n" +
                            "SendDTMF:%b%n" +
                            "UpdateRecord:%b%n" +
                            "LeaveConferenceField:%b%n" +
                            "RecordField:%b%n" +
                            "LeaveConsultField:%b%n" +
                            "EndConferenceField:%b%n" +
                            "ChangeOwnershipField:%b%n" +
                            "NotReadyField:%b%n" +
                            "ReadyField:%b%n" +
                            "ConnectField:%b",
                    this.holdField,
                    this.unholdField,
                    this.transferField,
                    this.conferenceField,
                    this.releaseField,
                    this.dispositionField,
                    this.originateField,
                    this.createCallbackField,
                    this.sendDTMFField,
                    this.updateRecordField,
                    this.leaveConferenceField,
                    this.recordField,
                    this.leaveConsultField,
                    this.endConferenceField,
                    this.changeOwnershipField,
                    this.notReadyField,
                    this.readyField,
                    this.connectField
            );
        } catch (RuntimeException ex) {
            // String.format throws only unchecked exceptions, such as IllegalFormatException, so
            // those are rethrown unchanged.
            throw ex;
        } catch (Exception ex) {
            // Wraps any checked exception in a RuntimeException, since toString cannot declare
            // one.
            throw new RuntimeException(ex);
        }
    }


}
