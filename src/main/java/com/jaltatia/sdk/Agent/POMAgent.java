/*
 * Wraps one agent's identity and its SocketClient, and turns each agent operation into an
 * AgentCommand: an AgentAPIList entry, this agent's ID and a positional String array of arguments,
 * sent over that client. Most operations follow the same path. They null-check the required
 * arguments and return INVALID_ARGUMENT if one is missing, build the command, and send it while
 * holding socketLockObject; an exception from send becomes SDK_Failure, otherwise the result is
 * SUCCESS. The socket client may start out null, so the AGTLogon overloads record the zone and
 * call initialize(), which polls InitPOMAgentFactory for that zone's client and registers the pair
 * before logon is sent. setSocketClient and AgentSDKConnected can replace the client later, and
 * every read and write of it goes through the same lock.
 */
package com.jaltatia.sdk.Agent;

import com.jaltatia.sdk.Data.POMAgentSkill;
import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMAgentStatus;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContactNumber;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMErrorCode;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Internal.AgentAPIList;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.AgentSDKUtil;
import com.jaltatia.sdk.Internal.Helper;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Socket.SocketClient;

/**
 * Public operations return SDKReturnCodes values as ints. None of them waits for or reads a reply,
 * so SUCCESS only means the command was handed to SocketClient.send without an exception.
 */
public class POMAgent {
	/**
	 * Connection every command goes through. It may be null from the constructor until
	 * initialize(), setSocketClient or AgentSDKConnected supplies one, and it is read and written
	 * only while socketLockObject is held.
	 */
	private SocketClient sockClient = null;
	/**
	 * Private per-instance monitor guarding sockClient. Holding it across send serialises the
	 * sends made through this agent. Two agents sharing one SocketClient each use their own lock,
	 * so they do not exclude each other.
	 */
	private Object socketLockObject = new Object();
	/**
	 * Zone the agent last logged on to. It starts as the empty string and each AGTLogon overload
	 * overwrites it before initialize() reads it. The two-argument AGTGetCallbackDestsForType also
	 * tests it for null. It is public and unsynchronised, unlike sockClient.
	 */
	public String zoneName = "";
	/**
	 * Identifier placed in every AgentCommand this object builds and in every trace line it
	 * writes.
	 */
	private String agentID = null;
	/**
	 * Stores both values as given. A null client is accepted here, because the logon overloads
	 * obtain one through initialize().
	 */
	public POMAgent(String agentID, SocketClient client) throws Exception {
		this.agentID = agentID;
		this.sockClient = client;
	}
	
	public String getAgentID() throws Exception {
		return this.agentID;
	}
	
	/**
	 * The new ID only affects commands built afterwards. It does not re-run initialize() or change
	 * the factory's agent-to-socket registration.
	 */
	public void setAgentID(String agentID) throws Exception {
		this.agentID = agentID;
	}
	
	/**
	 * Reads under the lock so the caller sees the client most recently stored by setSocketClient,
	 * initialize() or AgentSDKConnected.
	 */
	public SocketClient getSocketClient() throws Exception {
		synchronized (socketLockObject) {
			return this.sockClient;
		}
	}
	
	/**
	 * Swaps the client under the lock that every send holds, so a send already in progress
	 * finishes on the old client before the new one takes effect.
	 */
	public void setSocketClient(SocketClient sc) throws Exception {
		synchronized (socketLockObject) {
			this.sockClient = sc;
		}
	}
	
	//------------------------------------------------------------
	// Agent APIs
	//------------------------------------------------------------
	//logon
	public int AGTLogon(String agentExt, String pwd, Boolean isForce, String locale, String timeZone, String zone) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - " + this.agentID);
		// Required arguments are checked before any state changes, so a rejected call leaves
		// zoneName and the socket client untouched. timeZone is not part of this check and goes
		// into the argument array as given.
		if( agentExt == null || pwd == null || locale == null || zone == null ) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		// zoneName must be set before initialize(), because initialize() looks up the socket
		// client by this field.
		this.zoneName = zone;
        // A non-zero result from initialize(), such as PAM_NOT_AVAILABLE_FOR_ZONE after its five
        // polls, is returned unchanged and no logon command is sent.
        int returnCode = initialize();
        if(returnCode != 0){
            return returnCode;
        }
		// The array is positional: extension, password, force flag as "true" or "false", locale,
		// time zone, zone. The other overloads keep these six slots and append their extra values
		// after them.
		AgentCommand logon = new AgentCommand(AgentAPIList.AGTLogon, 
				this.agentID,
				new String[] {agentExt,pwd,isForce.toString().toLowerCase(),locale,timeZone,this.zoneName});
		try {
			// The lock is held only around the send. Building the command happens before it,
			// outside the lock.
			synchronized (socketLockObject) {
				sockClient.send(logon);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in" +"AGTLogon ", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		// Only reports that send returned normally. Whether the logon itself succeeded is not
		// observed by this method.
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Same flow as the six-argument logon, except that agentName and the skills array must also be
	 * non-null.
	 */
	public int AGTLogon(String agentExt, String pwd, Boolean isForce, String locale, String timeZone, String zone, String agentName, POMAgentSkill agentSkills[]) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() with skills info - " + this.agentID);
		if( agentExt == null || pwd == null || locale == null || zone == null || agentName == null || agentSkills == null ) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		this.zoneName = zone;
        int returnCode = initialize();
        if(returnCode != 0){
            return returnCode;
        }
		// The skills array is flattened to one string by Helper.convertPOMAgentSkillArrayToString
		// and sent as the eighth element, after agentName in the seventh.
		AgentCommand logon = new AgentCommand(AgentAPIList.AGTLogon, 
				this.agentID,
				new String[] {agentExt,pwd,isForce.toString().toLowerCase(),locale,timeZone,this.zoneName,agentName,Helper.convertPOMAgentSkillArrayToString(agentSkills)});
		try {
			synchronized (socketLockObject) {
				sockClient.send(logon);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTLogon", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Variant that appends orgName as the seventh element. orgName is only logged and sent; it is
	 * not part of the null check, so it travels exactly as the caller passed it.
	 */
	public int AGTLogon(String agentExt, String pwd, Boolean isForce,
			String locale, String timeZone, String zone, String orgName) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - " + this.agentID + " orgName = " + orgName);
		if( agentExt == null || pwd == null || locale == null || zone == null ) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		this.zoneName = zone;
        int returnCode = initialize();
        if(returnCode != 0){
            return returnCode;
        }
		AgentCommand logon = new AgentCommand(AgentAPIList.AGTLogon, 
				this.agentID,
				new String[] {agentExt,pwd,isForce.toString().toLowerCase(),locale,timeZone,this.zoneName,orgName});
		try {
			synchronized (socketLockObject) {
				sockClient.send(logon);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in" +"AGTLogon ", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Combines the skills and organisation variants: agentName goes in slot seven, the flattened
	 * skills in slot eight and orgName in slot nine. orgName is again outside the null check.
	 */
	public int AGTLogon(String agentExt, String pwd, Boolean isForce,
			String locale, String timeZone, String zone, String agentName,
			POMAgentSkill[] agentSkills, String orgName) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() with skills info - " + this.agentID + " orgName " + orgName);
		if( agentExt == null || pwd == null || locale == null || zone == null || agentName == null || agentSkills == null ) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		this.zoneName = zone;
        int returnCode = initialize();
        if(returnCode != 0){
            return returnCode;
        }
		AgentCommand logon = new AgentCommand(AgentAPIList.AGTLogon, 
				this.agentID,
				new String[] {agentExt,pwd,isForce.toString().toLowerCase(),locale,timeZone,this.zoneName,agentName,Helper.convertPOMAgentSkillArrayToString(agentSkills),orgName});
		try {
			synchronized (socketLockObject) {
				sockClient.send(logon);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTLogon", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

    /**
     * Makes sure a socket client exists for zoneName and registers this agent with it. If
     * sockClient is already set, it is kept and only the registration runs. Otherwise the factory
     * is polled up to five times, 300 ms apart. Returns 0 on success, or
     * PAM_NOT_AVAILABLE_FOR_ZONE when every poll came back null.
     */
    private int  initialize()  throws Exception{

        // Each failed poll uses up one try and sleeps 300 ms, so five misses in a row cost five
        // sleeps before the method gives up.
        int tryCounterForWaitTimeToGetSockClient = 5;//will wait upto 1.5sec
        // Reads through the synchronised getter, so a client set concurrently by setSocketClient
        // or AgentSDKConnected is seen and the polling is skipped.
        if(this.getSocketClient() == null){
            SocketClient newSocketClient = null;
            while(tryCounterForWaitTimeToGetSockClient > 0){
                // Each pass asks the factory again, so a client that becomes available for the
                // zone during a sleep is picked up on the next pass.
                newSocketClient = InitPOMAgentFactory.getSocketClientForZone(this.zoneName,false);
                if(newSocketClient == null){
                    --tryCounterForWaitTimeToGetSockClient;
                    InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - PAM Zone manager where zoneName = " + this.zoneName + " for agent " + this.agentID + " not found.");
                    InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() - Sleeping for 300 ms.");
                    Thread.sleep(300);
                }else {
                    // The found client is stored under the lock so that senders and
                    // getSocketClient see it, and then the loop exits early. Example: a hit on the
                    // third poll leaves the counter at 3 after two 300 ms sleeps.
                    synchronized (socketLockObject){
                        this.sockClient = newSocketClient;
                    }
                    break;
                }
            }
            // Both conditions hold only when all five polls failed: the counter went from 5 to 0
            // and newSocketClient is still null. A hit on any pass breaks out with a non-null
            // client and skips this branch.
            if(tryCounterForWaitTimeToGetSockClient == 0 && null == newSocketClient){
                InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogon() return PAM_NOT_AVAILABLE_FOR_ZONE");
                return SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.getValue();
            }
        }
        // Runs on both paths, so an agent that already had a client is registered again on every
        // logon, with whatever client it currently holds.
        InitPOMAgentFactory.updateAgentSocketMap(this,this.getSocketClient());
        return 0;
    }

	/**
	 * Logoff skips initialize() and uses whichever client is currently set; it carries no
	 * arguments beyond the agent ID. With no client set, the NullPointerException from
	 * sockClient.send is caught below and reported as SDK_Failure.
	 */
	public int AGTLogoff() throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTLogoff() - " + this.agentID);
		
		AgentCommand logoff = new AgentCommand(AgentAPIList.AGTLogoff, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(logoff);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTLogoff ", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//release line
	public int AGTReleaseLine(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTReleaseLine() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTReleaseLine() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}

		AgentCommand releaseLine = new AgentCommand(AgentAPIList.AGTReleaseLine, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(releaseLine);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTReleaseLine", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//hold
	public int AGTHoldCall(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTHoldCall() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTHoldCall() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand holdCall = new AgentCommand(AgentAPIList.AGTHoldCall, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(holdCall);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTHoldCall", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//unhold
	public int AGTUnholdCall(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTUnholdCall() - " + this.agentID);
		
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTUnholdCall() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand unholdCall = new AgentCommand(AgentAPIList.AGTUnholdCall, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(unholdCall);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTUnholdCall", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//get comp codes
	public int AGTGetCompCodes(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetCompletionCodes() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetCompCodes() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getCompletionCodes = new AgentCommand(AgentAPIList.AGTGetCompCodes, 
				this.agentID, new String[] { sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getCompletionCodes);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTGetCompCodes", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//wrapup
	public int AGTWrapupContact(POMCompletionCode completionCode, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTWrapupContact() - " + this.agentID);
		
		if((sessionID == null) || (completionCode == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTWrapupContact() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand wrapupContact = new AgentCommand(AgentAPIList.AGTWrapupContact, 
				this.agentID, new String[] { Helper.pOMCompletionCodeToString(completionCode), sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(wrapupContact);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTWrapupContact", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//consult
	public int AGTConsultCall(POMDestination destination, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTConsultCall() - " + this.agentID);
		
		if((sessionID == null) || (destination == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTConsultCall() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand consultCall = new AgentCommand(AgentAPIList.AGTConsultCall, 
				this.agentID, new String[] {Helper.pOMDestinationToString(destination), sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(consultCall);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTConsultCall", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//get consult types
	public int AGTGetConsultTypes(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetConsultTypes() - " + this.agentID);
		
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetConsultTypes() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand consultTypes = new AgentCommand(AgentAPIList.AGTGetConsultTypes, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(consultTypes);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTGetConsultTypes", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//get consult destinations
	public int AGTGetConsultDestsForType(POMDestinationType destinationType, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetConsultDestsForType() - " + this.agentID);
		
		if((sessionID == null) || (destinationType == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetConsultDestsForType() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand consultDests = new AgentCommand(AgentAPIList.AGTGetConsultDestsForType, 
				this.agentID, new String[] {destinationType.toString(),"Default", sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(consultDests);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception in AGTGetConsultDestsForType", e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//Complete Transfer
	public int AGTCompleteTransfer(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTCompleteTransfer() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTCompleteTransfer() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand completeTransfer = new AgentCommand(AgentAPIList.AGTCompleteTransfer, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(completeTransfer);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	
	//Cancel consult
	public int AGTCancelConsult(String destAgentID, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTCancelConsult() - " + this.agentID);
		if((sessionID == null) || (destAgentID == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTCancelConsult() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand cancelConsult = new AgentCommand(AgentAPIList.AGTCancelConsult, 
				this.agentID, new String[] {destAgentID,sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(cancelConsult);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	//State Change
	public int AGTStateChange(POMAgentState agentState, String reasonCode, String reasonName, Boolean hasWalkedAway) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTStateChange() - " + this.agentID);
		if((agentState == null) || (reasonCode == null) || (reasonName == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTStateChange() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand stateChange = new AgentCommand(AgentAPIList.AGTStateChange, 
				this.agentID, new String[] {agentState.name(),reasonCode,reasonName,hasWalkedAway.toString().toLowerCase()});
		try {
			synchronized (socketLockObject) {
				sockClient.send(stateChange);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	//Start conference
	public int AGTStartConf(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTStartConf() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTStartConf() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand startConf = new AgentCommand(AgentAPIList.AGTStartConf, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(startConf);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	//End conference
	public int AGTEndConf(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTEndConf() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTEndConf() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand endConf = new AgentCommand(AgentAPIList.AGTEndConf, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(endConf);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	//Change conference ownership
	public int AGTConfChangeOwnership(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTConfChangeOwnership() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTConfChangeOwnership() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand confChangeOwnership = new AgentCommand(AgentAPIList.AGTConfChangeOwnership, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(confChangeOwnership);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Redial is not tied to a session. Its only argument is the contact number flattened by
	 * Helper.POMContactNumberToString.
	 */
	public int AGTRedial(POMContactNumber contactNumber) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTRedial() - " + this.agentID);
		if(contactNumber == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTRedial() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand redial = new AgentCommand(AgentAPIList.AGTRedial, 
				this.agentID, new String[] {Helper.POMContactNumberToString(contactNumber)});
		try {
			synchronized (socketLockObject) {
				sockClient.send(redial);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}


	/**
	 * Asks for more wrap-up time on the session. The amount is not chosen here; only the session
	 * ID is sent.
	 */
	public int AGTExtendWrapup(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTExtendWrapup() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTExtendWrapup() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand extendWrapup = new AgentCommand(AgentAPIList.AGTExtendWrapup, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(extendWrapup);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * The DTMF string is sent unchanged, before the session ID. Only null is rejected, so an empty
	 * string is still sent.
	 */
	public int AGTSendDTMF(String dtmf,String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTSendDTMF() - " + this.agentID);
		if((sessionID == null) || (dtmf == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTSendDTMF() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand sendDTMF = new AgentCommand(AgentAPIList.AGTSendDTMF, 
				this.agentID, new String[] { dtmf,sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(sendDTMF);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Requests the callback types available for the session. Only the session ID is checked and
	 * sent.
	 */
	public int AGTGetCallbackTypes(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetCallbackTypes() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetCallbackTypes() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getCallbackTypes = new AgentCommand(AgentAPIList.AGTGetCallbackTypes, 
				this.agentID, new String[] { sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getCallbackTypes);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Three-argument form: the callback type by name(), then the session ID, then the zone. Here
	 * the zone is a parameter that shadows the zoneName field, so the field is neither read nor
	 * changed.
	 */
	public int AGTGetCallbackDestsForType(POMCallbackType callbackType, String zoneName, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetCallbackDestsForType() - " + this.agentID);
		if((sessionID == null) || (callbackType == null) || (zoneName == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetCallbackDestsForType() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getCallbackDestsForType = new AgentCommand(AgentAPIList.AGTGetCallbackDestsForType, 
				this.agentID, new String[] { callbackType.name(), sessionID, zoneName});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getCallbackDestsForType);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Two-argument form. The null check tests the zoneName field left by the last AGTLogon, not an
	 * argument, yet only the callback type name and the session ID are sent. The field starts as
	 * "" and logon stores only non-null zones, so this check fails only if other code assigns null
	 * to the public field.
	 */
	public int AGTGetCallbackDestsForType(POMCallbackType callbackType, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetCallbackDestsForType() - " + this.agentID);
		if((sessionID == null) || (callbackType == null) || (zoneName == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetCallbackDestsForType() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getCallbackDestsForType = new AgentCommand(AgentAPIList.AGTGetCallbackDestsForType, 
				this.agentID, new String[] { callbackType.name(), sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getCallbackDestsForType);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * All eight inputs must be non-null. They are sent in parameter order: the callback type by
	 * name(), the callback destination and contact number through their Helper converters, and the
	 * time, time zone, expiry and notes strings unparsed.
	 */
	public int AGTCreateCallback(
			POMCallbackType callbackType, POMCallbackDest callbackDest, String callbackTime, String callbackTimezone, String callbackExpiryTime, POMContactNumber contactNumber, String agentNotes, String sessionID) throws Exception {

		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTCreateCallback() - " + this.agentID);
		if((callbackType == null) || (callbackDest == null) || (callbackTime == null) || (callbackTimezone == null) || (callbackExpiryTime == null) || (contactNumber == null) || (agentNotes == null) || (sessionID == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTCreateCallback() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand createCallback = new AgentCommand(AgentAPIList.AGTCreateCallback, 
				this.agentID, new String[] {callbackType.name(), Helper.POMCallbackDestinationToString(callbackDest), callbackTime, callbackTimezone, callbackExpiryTime, Helper.POMContactNumberToString(contactNumber),agentNotes,sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(createCallback);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * No validation is needed for a primitive int. The code is sent as its decimal string; for
	 * example, 503 becomes "503".
	 */
	public int AGTGetErrorString(int errorCode) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetErrorString() - " + this.agentID + " errorCode : " + errorCode);
		
		AgentCommand getErrorString = new AgentCommand(AgentAPIList.AGTGetErrorString, 
				this.agentID, new String[] {String.valueOf(errorCode)});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getErrorString);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}	
	
	/**
	 * Unlike the other methods, the trace line sits inside the try. A null errorCode therefore
	 * throws NullPointerException at its getter, which is caught and reported as SDK_Failure
	 * rather than INVALID_ARGUMENT.
	 */
	public int AGTGetErrorInfo(POMErrorCode errorCode) throws Exception {
		try{
            	InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetErrorInfo() - " + this.agentID + " errorCode : " + errorCode.geterrorCode() + " apiName : " + errorCode.getapiName());		
		
		AgentCommand getErrorInfo = new AgentCommand(AgentAPIList.AGTGetErrorInfo, 
				this.agentID, new String[] {Helper.POMErrorCodeToString(errorCode)});
		synchronized (socketLockObject) {
                        sockClient.send(getErrorInfo);
		}
		}catch(Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Dials the contact for a preview session. The converted contact number comes first and the
	 * session ID second, and both must be non-null.
	 */
	public int AGTPreviewDial(POMContactNumber contactNumber,
			String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTPreviewDial() - " + this.agentID);
		if((sessionID == null) || (contactNumber == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTPreviewDial() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand previewDial = new AgentCommand(AgentAPIList.AGTPreviewDial, 
				this.agentID, new String[] {Helper.POMContactNumberToString(contactNumber),sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(previewDial);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Cancels the preview for the session. The contact that was previewed is not repeated here.
	 */
	public int AGTPreviewCancel(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTPreviewCancel() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTPreviewCancel() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand previewCancel = new AgentCommand(AgentAPIList.AGTPreviewCancel, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(previewCancel);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Requests the customer details for the session. The details themselves are not returned by
	 * this method.
	 */
	public int AGTGetCustomerDetails(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetCustomerDetails() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTGetCustomerDetails() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getCustomerDetails = new AgentCommand(AgentAPIList.AGTGetCustomerDetails, 
				this.agentID, new String[] {sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getCustomerDetails);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * A single key/value pair is flattened by Helper.POMKeyValuePairToString and sent before the
	 * session ID, so setting several details takes one call per pair.
	 */
	public int AGTSetCustomerDetail(
			POMKeyValuePair pomKeyValuePair, String sessionID)
			throws Exception {

		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTSetCustomerDetail() - " + this.agentID);
		if((sessionID == null) || (pomKeyValuePair == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTSetCustomerDetail() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand setCustomerDetail = new AgentCommand(AgentAPIList.AGTSetCustomerDetail, 
				this.agentID, new String[] {Helper.POMKeyValuePairToString(pomKeyValuePair),sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(setCustomerDetail);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Command with no arguments beyond the agent ID. AGTBlendToOutbound and the nail-up,
	 * notes-refresh, time-zone, zone-list, HA-save and contact-attribute calls share this shape.
	 */
	public int AGTBlendToInbound() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTBlendToInbound() - " + this.agentID);
		
		AgentCommand blendToInbound = new AgentCommand(AgentAPIList.AGTBlendToInbound, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(blendToInbound);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Counterpart of AGTBlendToInbound that uses the outbound entry. Neither method records which
	 * blend mode was last requested.
	 */
	public int AGTBlendToOutbound() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTBlendToOutbound() - " + this.agentID);
		
		AgentCommand blendToOutbound = new AgentCommand(AgentAPIList.AGTBlendToOutbound, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(blendToOutbound);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * The nail-up family (this one, AGTReadyForNailup, AGTLostNailing and AGTAvailableForNailup)
	 * sends only the agent ID. The four differ only in their AgentAPIList entry.
	 */
	public int AGTNailupAgent() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTNailupAgent() - " + this.agentID);
		
		AgentCommand nailupAgent = new AgentCommand(AgentAPIList.AGTNailupAgent, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(nailupAgent);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	public int AGTReadyForNailup() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTReadyForNailup() - " + this.agentID);
		
		AgentCommand readyForNailup = new AgentCommand(AgentAPIList.AGTReadyForNailup, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(readyForNailup);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	public int AGTLostNailing() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTLostNailing() - " + this.agentID);
		
		AgentCommand lostNailing = new AgentCommand(AgentAPIList.AGTLostNailing, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(lostNailing);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Traced at fine rather than finest, like logon, logoff, HA save and the status response, so
	 * it appears at a coarser trace level than most agent calls.
	 */
	public int AGTPendingLogout() throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTPendingLogout() - " + this.agentID);
		
		AgentCommand pendingLogout = new AgentCommand(AgentAPIList.AGTPendingLogout, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(pendingLogout);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Serialises the whole status object with Helper.POMAgentStatusToString into a single
	 * argument. A null status is rejected.
	 */
	public int GetAgentStatusResponse(POMAgentStatus agentStatus) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::GetAgentStatusResponse() - " + this.agentID);
		if(agentStatus == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::GetAgentStatusResponse() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand agentStatusCmd = new AgentCommand(AgentAPIList.GetAgentStatusResponse, 
				this.agentID, new String[] {Helper.POMAgentStatusToString(agentStatus)});
		try {
			synchronized (socketLockObject) {
				sockClient.send(agentStatusCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	

	/**
	 * Stores sc as the client under the lock, even when sc is null. Only for a non-null sc does it
	 * then announce the connection with the semicolon-separated agent list and the version from
	 * AgentSDKUtil.getSDkVersion. That send goes directly on sc, outside the lock, and a failure
	 * is rethrown to the caller rather than mapped to SDK_Failure.
	 */
	public void AgentSDKConnected(SocketClient sc, String semiColonSeparatedAgentList) throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AgentSDKConnected() - " + this.agentID);
		
		InitPOMAgentFactory.getTracer().fine("POMAgent::AgentSDKConnected() - setting sockClient for internal agent " + this.agentID );
		
		synchronized(socketLockObject){
			InitPOMAgentFactory.getTracer().finest("POMAgent::AgentSDKConnected() - Got lock ...");
			this.sockClient = sc;
		}
		
		if(sc != null){
			AgentCommand agentSDKConnected = new AgentCommand (AgentAPIList.AgentSDKConnected,
					this.agentID, new String[] {semiColonSeparatedAgentList,AgentSDKUtil.getSDkVersion()});
			try{
				sc.send(agentSDKConnected);
			} catch (Exception e) {
				InitPOMAgentFactory.getTracer().error("Exception",e);
				throw e;
			}
		}
	}

	/**
	 * Asks about the zone given as the argument. The zoneName field is neither read nor updated,
	 * so this does not change which zone initialize() would use.
	 */
	public int GetPAMForZone(String zoneName) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::GetPAMForZone() - " + this.agentID);
		if(zoneName == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::GetPAMForZone() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand getPAMForZoneCmd = new AgentCommand(AgentAPIList.GetPAMForZone, 
				this.agentID, new String[] {zoneName});
		try {
			synchronized (socketLockObject) {
				sockClient.send(getPAMForZoneCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * The note text is sent as one element. Null is the only value rejected, so an empty note is
	 * still sent.
	 */
	public int AGTAddAgentNote(String agentNote) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTAddAgentNote() - " + this.agentID);
		if(agentNote == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTAddAgentNote() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand agentNoteCmd = new AgentCommand(AgentAPIList.AGTAddAgentNote, 
				this.agentID, new String[] {agentNote});
		try {
			synchronized (socketLockObject) {
				sockClient.send(agentNoteCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Asks for the agent notes again over the current client. Any notes that come back are not
	 * handled in this method.
	 */
	public int AGTRefreshAgentNotes() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTRefreshAgentNotes() - " + this.agentID);

		AgentCommand agentNoteCmd = new AgentCommand(AgentAPIList.AGTRefreshAgentNotes, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(agentNoteCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Requests the time zone list. It takes no session, so it can be sent whenever a client is
	 * set.
	 */
	public int AGTGetTimezones() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetTimezones() - " + this.agentID);

		AgentCommand getTZCmd = new AgentCommand(AgentAPIList.AGTGetTimezones, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(getTZCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Sends only the agent ID, like the other nail-up commands, and maps send failures to
	 * SDK_Failure.
	 */
	public int AGTAvailableForNailup() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTAvailableForNailup() - " + this.agentID);

		AgentCommand availableForNailupCmd = new AgentCommand(AgentAPIList.AGTAvailableForNailup, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(availableForNailupCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Reports the agent's disconnection over the current client. If that client is null or its
	 * send throws, the result is SDK_Failure.
	 */
	public int AGTAgentDisconnected() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTAgentDisconnected() - " + this.agentID);

		AgentCommand agentDisconnectedCmd = new AgentCommand(AgentAPIList.AGTAgentDisconnected, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(agentDisconnectedCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Each attribute is serialised by Helper.POMAttributeToString and followed by ";". For
	 * example, attributes A and B yield "A;B;" with a trailing separator, and an empty array still
	 * sends one empty-string argument.
	 */
	public int AGTAddToDNC(POMAttribute[] addressList) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTAddToDNC() - " + this.agentID);
		if(addressList == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTAddToDNC() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		StringBuffer strAddressList = new StringBuffer();
		for(int i = 0; i < addressList.length; i++){
			POMAttribute pomAttr = addressList[i];
			strAddressList.append(Helper.POMAttributeToString(pomAttr));
			strAddressList.append(";");
		}
		
		AgentCommand addToDncCmd = new AgentCommand(AgentAPIList.AGTAddToDNC, 
				this.agentID, new String[] {strAddressList.toString()});
		try {
			synchronized (socketLockObject) {
				sockClient.send(addToDncCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Requests the zone list over whichever client is currently set. The list is not stored in
	 * zoneName or anywhere else in this object.
	 */
	public int AGTGetZoneList() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetZoneList() - " + this.agentID);

		AgentCommand getZLCmd = new AgentCommand(AgentAPIList.AGTGetZoneList, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(getZLCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Asks whether the phone value is on the DNC list within the session. The phone value is sent
	 * first, exactly as given, and the session ID second.
	 */
	public int AGTIsInDNC(String phoneValue, String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTIsInDNC() - " + this.agentID);
		if((sessionID == null) || (phoneValue == null)) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTIsInDNC() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand isInDNCCmd = new AgentCommand(AgentAPIList.AGTIsInDNC, 
				this.agentID, new String[] { phoneValue, sessionID});
		try {
			synchronized (socketLockObject) {
				sockClient.send(isInDNCCmd);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * Sends only the agent ID. It is traced at fine level, and its outcome is reported the same
	 * way as the other commands.
	 */
	public int AGTSaveAgentForHA() throws Exception {
		InitPOMAgentFactory.getTracer().fine("POMAgent::AGTSaveAgentForHA() - " + this.agentID);

		AgentCommand saveAgentForHA = new AgentCommand(AgentAPIList.AGTSaveAgentForHA, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(saveAgentForHA);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}
	
	/**
	 * The skills array goes straight to Helper.convertPOMAgentSkillArrayToString, the same
	 * conversion the skills logon overloads use. There is no INVALID_ARGUMENT check here.
	 */
	public int AGTSkillsChanged(POMAgentSkill agentSkills[]) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTSkillsChanged() - " + this.agentID);
		
		AgentCommand skillsChanged = new AgentCommand(AgentAPIList.AGTSkillsChanged, 
				this.agentID, new String[] {Helper.convertPOMAgentSkillArrayToString(agentSkills)});
		try {
			synchronized (socketLockObject) {
				sockClient.send(skillsChanged);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * Requests the contact attributes with no session argument; only the agent ID identifies the
	 * request.
	 */
	public int AGTGetContactAttributes() throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetContactAttributes() - " + this.agentID);
		
		AgentCommand getContactAttributes = new AgentCommand(AgentAPIList.AGTGetContactAttributes, 
				this.agentID);
		try {
			synchronized (socketLockObject) {
				sockClient.send(getContactAttributes);
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * The argument array is built from sessionID without a null check, so whatever the caller
	 * passes, null included, goes into it.
	 */
	public int AGTGetWorkRequestId(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTGetWorkRequestId() - " + this.agentID);
		
		AgentCommand getWorkRequestId = new AgentCommand(AgentAPIList.AGTGetWorkRequestId, 
                                this.agentID, new String[] { sessionID });
        try {
                synchronized (socketLockObject) {
                        sockClient.send(getWorkRequestId);
                }
        } catch (Exception x) {
                InitPOMAgentFactory.getTracer().error("POMAgent::AGTGetWorkRequestId() Stack Trace : ",x);
                return SDKReturnCodes.SDK_Failure.getValue();
        }
        return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * A null session ID is rejected first. The send goes through sendAgtManualCommand, and any
	 * exception it throws becomes SDK_Failure here.
	 */
	public int AGTManualCallConnect(String sessionID) throws Exception {
		InitPOMAgentFactory.getTracer().finest("POMAgent::AGTManualCallConnect() - " + this.agentID);
		if(sessionID == null) {
			InitPOMAgentFactory.getTracer().fine("POMAgent::AGTManualCallConnect() - Invalid argument.");
			return SDKReturnCodes.INVALID_ARGUMENT.getValue();
		}
		
		AgentCommand manualConnect = new AgentCommand(AgentAPIList.AGTManualCallConnect, 
				this.agentID, new String[] {sessionID});
		try {
			sendAgtManualCommand(manualConnect);
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception",e);
			return SDKReturnCodes.SDK_Failure.getValue();
		}
		return SDKReturnCodes.SUCCESS.getValue();
	}

	/**
	 * The same locked send as the other methods, factored into a helper. It throws rather than
	 * returning a code, leaving the caller to translate failures.
	 */
	private void sendAgtManualCommand(AgentCommand manualConnect) throws Exception{
			synchronized (socketLockObject) {
				sockClient.send(manualConnect);
			}
	}
}
