/*
 * Holds the fixed-width header of a packet. toString renders it as command name, type letter,
 * agent id, packet id and data segment count, and every field except the type is right-padded with
 * spaces to its SocketUtil width. Message creates the header and bumps its segment count once per
 * parameter.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Socket.SocketUtil;

public class MessageHeader {

	private String agentId= "0";
	private AgentAPIList commandName=AgentAPIList.AGTLogon;
	private MessageTypeList commandType=MessageTypeList.C;
	private Integer numberOfDataSegments=0;
	/**
	 * Stays 999 unless the four-argument constructor or setPacketID sets it.
	 */
	private Integer packetID=999;

	public MessageHeader(AgentAPIList CommandName, MessageTypeList CommandType, String AgentId) throws Exception{
		this.commandName=CommandName;
		this.commandType=CommandType;
		this.agentId=AgentId;
	}

	public MessageHeader(AgentAPIList CommandName, MessageTypeList CommandType, String AgentId, int PacketID)throws Exception {
		this.commandName=CommandName;
		this.commandType=CommandType;
		this.agentId=AgentId;
		this.packetID=PacketID;
	}

	public String getAgentId() throws Exception {
		return agentId;
	}

	public AgentAPIList getCommandName() throws Exception {
		return commandName;
	}

	public MessageTypeList getCommandType() {
		return commandType;
	}
	
	public int getNumberOfDataSegments() {
		return numberOfDataSegments;
	}
	
	public void increamentDataSegmentCount(){
		numberOfDataSegments++;
	}

	/**
	 * Pads with spaces on the right and never truncates, so an over-long value widens the header.
	 */
	public String pad(String str, int expectedSize) {
		StringBuffer padded = new StringBuffer(str);
		while (padded.length() < expectedSize) {
			padded.append(" ");
		}
		return padded.toString();
	}
	
	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}
	
	public void setCommandName(AgentAPIList commandName) {
		this.commandName = commandName;
	}
	
	public void setCommandType(MessageTypeList commandType) {
		this.commandType = commandType;
	}

	public void setNumberOfDataSegments(int numberOfDataSegments) {
		this.numberOfDataSegments = numberOfDataSegments;
	}
	
	@Override
	public String toString() {
		String Header ="";
		try {
			String commandName= pad(this.commandName.toString(),SocketUtil.commandNameLength);
			// The enum name is written unpadded, as a single letter: C, N or R.
			String commandType= this.commandType.toString();
			String strAgentID= pad(agentId,SocketUtil.agentIdLength);
			String strPacketID= pad(packetID.toString(),SocketUtil.numberOfPacketIDLength);
			String strNumberOfDataSegments= pad(numberOfDataSegments.toString(),SocketUtil.numberOfDataSegmentsLength);

			Header = commandName+commandType+strAgentID+strPacketID+strNumberOfDataSegments;

		} catch (Exception e) {
			// A null field, such as agentId, ends up here, and the header comes back empty.
			e.printStackTrace();
		}
		return Header;
	}

	public int getPacketID() throws Exception {
		return packetID;
	}

	public void setPacketID(int packetID)throws Exception {
		this.packetID = packetID;
	}
}
