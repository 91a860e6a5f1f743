/*
 * Holds one command packet (a MessageHeader, an optional result string and a parameter array) and
 * serializes them into a single string in getCommandPacket. The header text comes first. For type
 * R a space-padded result follows, and then each parameter preceded by its length field.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Socket.SocketUtil;

public class Message {
	private MessageHeader commandHeader=null;
	private String[] commandParams=null;
	private int parameterCount =0;
	private String result = null;

	
	/**
	 * Trims the value and stores the trimmed form back, so a later getCommandPacket sends it
	 * trimmed; result must be set first.
	 */
	public String getResult() throws Exception{
		result=result.trim();
		return result;
	}

	public void setResult(String result) throws Exception{
		this.result = result;
	}

	public Message(AgentAPIList CommandName, MessageTypeList CommandType, String AgentId)throws Exception{
		commandHeader= new MessageHeader(CommandName, CommandType,AgentId);
	}
	
	public Message(AgentAPIList CommandName, MessageTypeList CommandType, String AgentId, int PacketID)throws Exception{
		commandHeader= new MessageHeader(CommandName, CommandType,AgentId, PacketID);
	}

	/**
	 * Replaces the array but adds its length to both counts, so the counts match the array only
	 * after a single call.
	 */
	public void addParameter(String[] paramvalue) throws Exception{
		commandParams=paramvalue;

		for(int i=0;i<paramvalue.length;i++){
			commandHeader.increamentDataSegmentCount();			
			parameterCount++;
		}
	}

	public MessageHeader getCommandHeader() throws Exception{
		return commandHeader;
	}

	public String getCommandPacket(){
		String packet = commandHeader.toString();
		if(MessageTypeList.R==commandHeader.getCommandType()){
			if (null == result){
				result = "-1";
			}
			// A null result becomes "-1" and is padded with spaces up to SocketUtil.resultLength;
			// this also overwrites the result field.
			result= pad(result,SocketUtil.resultLength);
			packet =  packet + result;
		}

		StringBuffer strbuf = new StringBuffer(packet);
		String strParamLength;
		String param;

		// each parameter is written as a 4-character length field followed by its value
		for(int i=0;i<parameterCount ;i++){
			param = commandParams[i];
			// For "abc" this yields "3   abc"; lengths longer than four digits are not cut.
			strParamLength=pad(Integer.toString(param.length()),4);

			strbuf=strbuf.append(strParamLength);
			strbuf=strbuf.append(param);
		}
		return strbuf.toString();
	}
	public String[] getCommandParams() {
		return commandParams;
	}

	public int getParameterCount() throws Exception {
		return parameterCount;
	}

	public String pad(String str, int expectedSize) {
		StringBuffer padded = new StringBuffer(str);
		while (padded.length() < expectedSize) {
			padded.append(" ");
		}
		return padded.toString();
	}

	public void setCommandHeader(MessageHeader commandHeader) throws Exception {
		this.commandHeader = commandHeader;
	}
	public void setCommandParams(String[] commandParams) throws Exception {
		this.commandParams = commandParams;
	}
	/**
	 * Leaves the header's data segment count unchanged.
	 */
	public void setParameterCount(int parameterCount) throws Exception {
		this.parameterCount = parameterCount;
	}

}
