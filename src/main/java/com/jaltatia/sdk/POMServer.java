/*
 * Sends management requests for zone and organization lists over the shared management socket that
 * InitPOMAgentFactory holds. Each request fetches the socket afresh, and when none exists it
 * queues a management lookup and returns the name PAM_NOT_AVAILABLE_FOR_ZONE without sending
 * anything. Outcomes come back as enum constant names, never as int codes. The handler is only
 * stored here, and no method in this class calls it.
 */
package com.jaltatia.sdk;

import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.Internal.AgentAPIList;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Socket.SocketClient;

public class POMServer {

	private SocketClient sockClient = null;
	private POMServerHandlerInterface pomServerHandlerIntf = null;
	
	public POMServer() throws Exception { }

	public void setHandler(POMServerHandlerInterface handler) throws Exception{
		pomServerHandlerIntf  = handler;
	}
	
	public POMServerHandlerInterface getHandler() throws Exception{
		return pomServerHandlerIntf;
	}

	public String getZoneList() throws Exception{
		
		InitPOMAgentFactory.getTracer().finest("POMServer::getZoneList()");

		sockClient = InitPOMAgentFactory.getMgmtSocketClient();
		if(sockClient == null){
			// A search is queued, so that a later call finds the management connection again.
			InitPOMAgentFactory.addToMgmtQueue();
			return SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.name();
		}
		// Sent under the internal command agent id with a single empty-string argument.
		AgentCommand getZoneList = new AgentCommand(AgentAPIList.GetZoneList, InitPOMAgentFactory.INTERNAL_CMD_AGENTID, new String[] {""});
		
		try {
			sockClient.send(getZoneList);
		} catch(Exception ex) {
			InitPOMAgentFactory.getTracer().error("Stack Trace : ", ex);
			// An enum's toString gives its name here, so the failure paths and the success path
			// all yield constant names.
			return SDKReturnCodes.SDK_Failure.toString();
		}
		
		// SUCCESS means only that send returned without throwing; no reply is read here.
		return SDKReturnCodes.SUCCESS.toString();
	}
	
	public String getOrganizationList() throws Exception{
		
		InitPOMAgentFactory.getTracer().finest("POMServer::getOrganizationList()");

		sockClient = InitPOMAgentFactory.getMgmtSocketClient();
		if(sockClient == null){
			InitPOMAgentFactory.addToMgmtQueue();
			return SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.name();
		}
		AgentCommand getOrganizationList = new AgentCommand(AgentAPIList.GetOrganizationList, InitPOMAgentFactory.INTERNAL_CMD_AGENTID, new String[] {""});
		
		try {
			sockClient.send(getOrganizationList);
		} catch(Exception ex) {
			InitPOMAgentFactory.getTracer().error("Stack Trace : ", ex);
			return SDKReturnCodes.SDK_Failure.toString();
		}
		
		return SDKReturnCodes.SUCCESS.toString();
	}
	
}
