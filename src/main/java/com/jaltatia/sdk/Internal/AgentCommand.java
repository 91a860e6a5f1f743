/*
 * Holds one outgoing agent command: its API name, agent ID, packet ID and optional string
 * parameters. When decode is called, it turns them into a command packet through Message, marked
 * with message type C.
 */
package com.jaltatia.sdk.Internal;

/**
 * This class is used to store the Agent API Command
 *  
 */

public final class AgentCommand {

	private AgentAPIList agentAPIList=AgentAPIList.AGTLogon;
	private String[] commandParameters = null;
	private String agentId=null;
    /**
     * This packet ID is sent in every packet. It stays 999 unless the constructor that takes a
     * packetID is used, and because the field is public it can also be changed before decode.
     */
    public int packetID = 999;

	public AgentAPIList getAgentAPIList() throws Exception { return this.agentAPIList; }


	public AgentCommand(AgentAPIList agentAPIName, String agentId) throws Exception {
		this.agentAPIList = agentAPIName;
		this.agentId=agentId;
	}

	public AgentCommand(AgentAPIList agentAPIName, String agentId, String ... args) throws Exception {
		this.agentAPIList = agentAPIName;
		this.agentId=agentId;
		this.commandParameters=args;
	}
	
	public AgentCommand(AgentAPIList agentAPIName, String agentId, int packetID, String ... args) throws Exception {
		this.agentAPIList = agentAPIName;
		this.agentId = agentId;
        this.packetID = packetID;
		this.commandParameters=args;
	}

	public String decode() throws Exception {
		Message command=new Message (this.agentAPIList, MessageTypeList.C,this.agentId,packetID);
		// The two-argument constructor leaves the parameters null, so nothing is added. A varargs
		// constructor called with no extra arguments stores an empty array instead, which is
		// passed on.
		if (null != this.commandParameters) {
			command.addParameter(this.commandParameters);
		}
		return command.getCommandPacket();
	}

	public String getAgentId() throws Exception { return this.agentId; }

	public void setAgentId(String agentId) throws Exception { this.agentId = agentId; }

}
