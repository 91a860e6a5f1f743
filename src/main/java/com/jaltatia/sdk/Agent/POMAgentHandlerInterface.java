/*
 * Callback contract an application implements to receive the SDK's agent events. Methods ending in
 * RESP each take the outcome of one agent request, most with an int return code as their last
 * parameter, plus any data the request produced. The others report changes that are not tied to a
 * request, such as state, call, consult, conference and nailing events. Every method except
 * AGTManualCallConnectRESP declares throws Exception, so a handler may pass checked exceptions
 * back to its caller. An implementation is handed to POMAgentFactory.getPOMAgent together with an
 * agent id.
 */
package com.jaltatia.sdk.Agent;

import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMCallState;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCapabilities;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMContextStoreData;
import com.jaltatia.sdk.Data.POMCustomerDetails;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMDialFailReason;
import com.jaltatia.sdk.Data.POMErrorInfo;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Data.POMNailupStatus;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.PAMSocketInfo;

import java.util.HashMap;

public abstract interface POMAgentHandlerInterface {
  /**
   * Logon and logoff results carry only the return code; no agent data comes with them.
   */
  public void AGTLogonRESP(int aReturn) throws Exception;
  public void AGTLogoffRESP(int aReturn) throws Exception;
  public void AGTStateChangeRESP(POMAgentState aAgentState, int aReturn) throws Exception;
  public void AGTHoldCallRESP(String aCallID, int aReturn) throws Exception;
  public void AGTUnholdCallRESP(String aCallID, int aReturn) throws Exception;
  /**
   * Release, transfer completion, wrap-up extension, preview cancel and lost nailing each hand
   * back a POMWrapupDetails together with the id.
   */
  public void AGTReleaseLineRESP(POMWrapupDetails aWrapupDetails, String aCallID, int aReturn) throws Exception;
  public void AGTGetCompCodesRESP(POMCompletionCode[] aCompCodes, String aContactID, int aReturn) throws Exception;
  public void AGTWrapupContactRESP(String aContactID, int aReturn) throws Exception;
  public void AGTConsultCallRESP(String aDestination, int aReturn) throws Exception;
  public void AGTCancelConsultRESP(String aCallID, int aReturn) throws Exception;
  /**
   * Besides the destination types, reports whether a log prefix is available for the contact.
   */
  public void AGTGetConsultTypesRESP(POMDestinationType[] aDestinationTypes, boolean aLogPrefixAvailable, String aContactID, int aReturn) throws Exception;
  public void AGTGetConsultDestsForTypeRESP(POMDestinationType aDestinationType, POMDestination[] aDestinations, String aCallID, int aReturn) throws Exception;
  public void AGTCompleteTransferRESP(boolean aConsultComplete, POMWrapupDetails aWrapupDetails, String aContactID, int aReturn) throws Exception;
  public void AGTStartConfRESP(String aConfCallId, int aReturn) throws Exception;
  public void AGTEndConfRESP(String aConfCallId, int aReturn) throws Exception;
  public void AGTConfChangeOwnershipRESP(String aConfCallId, int aReturn) throws Exception;
  public void AGTExtendWrapupRESP(POMWrapupDetails aWrapupDetails, String aContactID, int aReturn) throws Exception;
  public void AGTRedialRESP(String aCallID, int aReturn) throws Exception;
  public void AGTSendDTMFRESP(String aCallID, int aReturn) throws Exception;
  public void AGTGetCallbackTypesRESP(POMCallbackType[] aCallbackTypes, String aContactID, String aDestinationNumber, int aReturn) throws Exception;
  /**
   * The callback destinations arrive with a scheduled time string next to the requested callback
   * type.
   */
  public void AGTGetCallbackDestsForTypeRESP(POMCallbackType aCallbackType, POMCallbackDest[] aCallbackDests, String aScheduledTime, int aReturn) throws Exception;
  public void AGTCreateCallbackRESP(String aCallID, int aReturn) throws Exception;
  /**
   * The return code being described arrives as text and is separate from the int status that
   * closes the signature, as in the other RESP methods.
   */
  public void AGTGetErrorStringRESP(String aReturnCode, String aErrorString, int aReturn) throws Exception;
  public void AGTPreviewDialRESP(String contactId, int returnCode) throws Exception;
  
  /**
   * Unlike its neighbours, this method declares no checked exception, so an implementation cannot
   * throw one from it.
   */
  public void AGTManualCallConnectRESP(String contactId, int returnCode);
  public void AGTPreviewCancelRESP(POMWrapupDetails aWrapupDetails, String aContactID, int aReturn) throws Exception;  
  public void AGTGetCustomerDetailsRESP(POMCustomerDetails aDetails,String aContactID, int aReturn) throws Exception;
  public void AGTSetCustomerDetailRESP(String aContactID,int aReturn) throws Exception;
  public void AGTBlendToInboundRESP( int aReturn) throws Exception;
  public void AGTBlendToOutboundRESP( int aReturn) throws Exception; 
  public void AGTNailupAgentRESP(int returnCode) throws Exception;
  public void AGTReadyForNailupRESP( int returnCode)
   throws Exception;
  public void AGTLostNailingRESP(POMWrapupDetails aWrapupDetails, String contactId, int returnCode) throws Exception;
  public void AGTPendingLogoutRESP( int returnCode) throws Exception;
  public void GetAgentStatusResponseRESP(int returnCode ) throws Exception;
  public void AGTAddAgentNoteRESP( String aAgentID, int aReturn ) throws Exception;
  /**
   * Agent notes arrive as a plain String array along with the agent id.
   */
  public void AGTRefreshAgentNotesRESP( String [] aNotes, String aAgentID, int aReturn ) throws Exception;
  public void AGTGetTimezonesRESP( POMKeyValuePair[] aTimeZones, int aReturn ) throws Exception;
  public void AGTAvailableForNailupRESP( int aReturn )throws Exception;
  public void AGTAgentDisconnectedRESP( int aReturn ) throws Exception;
  public void AGTAddToDNCRESP( String aAgentID, int aReturn ) throws Exception;
  /**
   * Both connection callbacks hand over a map from String keys to PAM socket addresses and carry
   * no return code.
   */
  public void AgentSDKConnectedRESP(
		  HashMap<String, PAMSocketInfo> aPAMAddresses)
		  throws Exception;
  public void GetPAMForZoneRESP(
		  HashMap<String, PAMSocketInfo> aPAMAddresses)
		  throws Exception;
  /**
   * Takes a reason string instead of a return code, unlike GetAgentStatusResponseRESP.
   */
  public void GetAgentStatus(String reason) throws Exception;
  public void AGTGetZoneListRESP( String [] aZones, int aReturn ) throws Exception;
  /**
   * The DNC check result is a boolean passed alongside the int status.
   */
  public void AGTIsInDNCRESP( boolean aInDNC, int aReturn ) throws Exception;
  public void AGTSaveAgentForHARESP( int aReturn ) throws Exception;
  public void AGTSkillsChangedRESP(int ReturnCode )throws Exception;
  public void AGTGetContactAttributesRESP(POMAttribute[] aRespData, String aConID, int aReturn) throws Exception;
  /**
   * Event notifications start here, each carrying the changed object and, for call events, the
   * contact id; a few RESP methods follow further down.
   */
  public void AGTStateChangedNotify(POMAgentState agentState) throws Exception;
  public void AGTCallNotify(POMContact contact, String contactId ) throws Exception;
  public void AGTAutoReleaseLine(POMWrapupDetails wrapupDetails, String contactId) throws Exception;
  /**
   * A consult notification names both the prior contact id and the new consult id.
   */
  public void AGTConsultNotify(POMContact contact, String oldContactId, String consultId ) throws Exception;
  public void AGTConsultCancelled(String contactId, String oldContactId) throws Exception;
  public void AGTTransferNotify( POMContact contact, String oldContactID ) throws Exception;
  public void AGTConferenceNotify(POMContact contact, String contactId ) throws Exception;
  public void AGTConferenceEnded( String contactId ) throws Exception;
  public void AGTConferenceOwnershipChanged(POMContact contact, String contactId ) throws Exception;
  public void AGTCapabilitiesChanged(POMCapabilities Capabilities ) throws Exception;
  public void AGTNailupChange( POMNailupStatus NailupStatus ) throws Exception;
  public void AGTCallStateChangedNotify(POMCallState callState) throws Exception;
  /**
   * Dial failures report a POMDialFailReason; the ErrorInfo variants further down take a
   * POMErrorInfo in that position and keep the other parameters.
   */
  public void AGTDialFailed( POMWrapupDetails wrapupDetails, POMDialFailReason reason, String contactId ) throws Exception;
  public void AGTConsultDialFailed( POMDialFailReason reason, String contactId ) throws Exception;
  /**
   * Pending consult details, including the destination and its type, arrive as plain strings.
   */
  public void AGTConsultPending(String consultObjContactId, String consultRequestId, String destination, String destinationType) throws Exception;
  public void AGTPendingConsultComplete(String consultContactId   ) throws Exception;
  /**
   * POM availability is signalled by two calls that take no arguments.
   */
  public void POMAvailable() throws Exception;
  public void POMNotAvailable() throws Exception; 
  public void AGTPreviewCallbackPending(String callbackId, String previewAttemptContactId) throws Exception;
  public void AGTPreviewCallbackCancelled(String callbackId) throws Exception;
  public void AGTAgentLoggedOut() throws Exception;
  public void AGTEnableCancelConsult(String contactId) throws Exception;
  public void AGTInvalidCommandName(String commandName) throws Exception;
  public void AGTCustomerDetailsChanged(POMAttribute attr,String contactId ) throws Exception;
  public void AGTBlendedToInbound() throws Exception;
  public void AGTBlendedToOutbound() throws Exception;
  
  /**
   * One of the few notifications with an int return code, here paired with an organization id.
   */
  public void AGTZoneDown(String organizationId, int returnCode) throws Exception;
  public void AGTJobAttached(String jobId) throws Exception;
  public void AGTGetErrorInfoRESP(POMErrorInfo errStruct,int errCode)throws Exception;
  
  public void AGTDialFailedErrorInfo( POMWrapupDetails wrapupDetails, POMErrorInfo reason, String contactId ) throws Exception;
  public void AGTConsultDialFailedErrorInfo( POMErrorInfo reason, String contactId ) throws Exception;
  
  /**
   * The new session id comes first and the previous one second.
   */
  public void AGTSessionIDChange(String sessionIdReceived,String oldSessionId) throws Exception;
  
  /**
   * Context store data is returned per call id, not per contact id.
   */
  public void AGTGetWorkRequestIdRESP( POMContextStoreData respData, String callId, int returnCode ) throws Exception;
  
}
