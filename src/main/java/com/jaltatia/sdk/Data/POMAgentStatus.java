/*
 * Groups an agent's state, call state and nailup status into one mutable record, with plain
 * accessors that declare no checked exception.
 */
package com.jaltatia.sdk.Data;

public class POMAgentStatus {

    /**
     * A new status reads Ready, NoState and NailedUp until the setters change it.
     */
    private POMAgentState agentState = POMAgentState.Ready;

    private POMCallState callState = POMCallState.NoState;

    private POMNailupStatus nailupStatus = POMNailupStatus.NailedUp;

    public POMAgentState getAgentState() {
        return this.agentState;
    }

    public void setAgentState(POMAgentState value) {
        this.agentState = value;
    }

    public POMCallState getCallState() {
        return this.callState;
    }

    public void setCallState(POMCallState value) {
        this.callState = value;
    }

    public POMNailupStatus getNailupStatus() {
        return this.nailupStatus;
    }

    public void setNailupStatus(POMNailupStatus value) {
        this.nailupStatus = value;
    }


}
