/*
 * Implements the agent handler interface with every callback left empty, so each response or
 * notification delivered to an instance is accepted and dropped without changing any state. The
 * methods split into responses, whose names end in RESP and most of which carry an int result
 * code, and unsolicited events such as call, consult, conference, nailup and zone notices. No
 * method reads its arguments, returns a value or calls another, so they can be invoked in any
 * order and any number of times. The class holds no fields, so one instance can be shared.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;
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

/**
 * Declares no constructor, so the default no-argument one is the only way to create an instance.
 */
public class InternalPOMAgentHandler implements POMAgentHandlerInterface {
	@Override
	public void AGTLogonRESP(int result) throws Exception {
		
	}

	@Override
	public void AGTLogoffRESP(int result) throws Exception {

	}

	@Override
	public void AGTStateChangeRESP(POMAgentState agentState, int result) throws Exception {

	}

	@Override
	public void AGTHoldCallRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTUnholdCallRESP(String sessionID, int result) throws Exception {

	}

	/**
	 * Wrapup details that arrive with a line release are ignored along with the result.
	 */
	@Override
	public void AGTReleaseLineRESP(POMWrapupDetails wrapupDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetCompCodesRESP(POMCompletionCode[] completionCodesList, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTWrapupContactRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTConsultCallRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTCancelConsultRESP(String sessionID, int result) throws Exception {

	}

	/**
	 * The destination types and the free-form flag are not stored anywhere.
	 */
	@Override
	public void AGTGetConsultTypesRESP(POMDestinationType[] destinationTypes, boolean allowFreeForm, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetConsultDestsForTypeRESP(POMDestinationType type, POMDestination[] destinations, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTCompleteTransferRESP(boolean canDispose, POMWrapupDetails wrapupDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTStartConfRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTEndConfRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTConfChangeOwnershipRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTExtendWrapupRESP(POMWrapupDetails wrapupDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTRedialRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTSendDTMFRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetCallbackTypesRESP(POMCallbackType[] callbackTypes, String defaultExpiryTime, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetCallbackDestsForTypeRESP(POMCallbackType type, POMCallbackDest[] callbackDests, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTCreateCallbackRESP(String sessionID, int result) throws Exception {

	}

	/**
	 * Both the plain and the localized error messages are discarded.
	 */
	@Override
	public void AGTGetErrorStringRESP(String errorMsg, String localizedErrorMsg, int result) throws Exception {

	}

	@Override
	public void AGTPreviewDialRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTPreviewCancelRESP(POMWrapupDetails wrapupDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetCustomerDetailsRESP(POMCustomerDetails customerDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTSetCustomerDetailRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTBlendToInboundRESP(int result) throws Exception {

	}

	/**
	 * Blend responses in either direction leave no trace of the agent's current mode.
	 */
	@Override
	public void AGTBlendToOutboundRESP(int result) throws Exception {

	}

	/**
	 * Nailup results are ignored, as are the later nailup notifications.
	 */
	@Override
	public void AGTNailupAgentRESP(int result) throws Exception {

	}

	@Override
	public void AGTReadyForNailupRESP(int result) throws Exception {

	}

	@Override
	public void AGTLostNailingRESP(POMWrapupDetails wrapupDetails, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTPendingLogoutRESP(int result) throws Exception {

	}

	@Override
	public void AGTAddAgentNoteRESP(String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTRefreshAgentNotesRESP(String[] agentNotes, String sessionID, int result) throws Exception {

	}

	@Override
	public void AGTGetTimezonesRESP(POMKeyValuePair[] timezones, int result) throws Exception {

	}

	@Override
	public void AGTAvailableForNailupRESP(int result) throws Exception {

	}

	@Override
	public void AGTAgentDisconnectedRESP(int result) throws Exception {

	}

	@Override
	public void AGTAddToDNCRESP(String sessionID, int result) throws Exception {

	}

	/**
	 * The zone-to-socket map is neither read nor kept; this method and GetPAMForZoneRESP are the
	 * only RESP methods here that take no result code.
	 */
	@Override
	public void AgentSDKConnectedRESP(HashMap<String, PAMSocketInfo> zoneIPMap) throws Exception {

	}

	@Override
	public void GetPAMForZoneRESP(HashMap<String, PAMSocketInfo> zoneIPMap) throws Exception {
		
	}

	@Override
	public void AGTGetZoneListRESP(String[] zoneList, int result) throws Exception {

	}

	@Override
	public void AGTIsInDNCRESP(boolean present, int result) throws Exception {

	}

	@Override
	public void AGTSaveAgentForHARESP(int result) throws Exception {

	}

	@Override
	public void AGTSkillsChangedRESP(int result) throws Exception {

	}

	@Override
	public void AGTGetContactAttributesRESP(POMAttribute[] pomContactAttributes, String sessionID, int result) throws Exception{

	}

	/**
	 * Agent state changes are ignored, so this handler keeps no view of the current state.
	 */
	@Override
	public void AGTStateChangedNotify(POMAgentState agentState) throws Exception {

	}

	/**
	 * The contact for a new call is dropped together with its session id.
	 */
	@Override
	public void AGTCallNotify(POMContact contact, String sessionID) throws Exception {

	}

	@Override
	public void AGTAutoReleaseLine(POMWrapupDetails wrapupDetails, String sessionID) throws Exception {

	}

	@Override
	public void AGTConsultNotify(POMContact contact, String requestingAgentId, String sessionID) throws Exception {

	}

	@Override
	public void AGTConsultCancelled(String requestingAgentID, String sessionID) throws Exception {

	}

	@Override
	public void AGTTransferNotify(POMContact contact, String sessionID) throws Exception {

	}

	@Override
	public void AGTConferenceNotify(POMContact pomContact, String sessionID) throws Exception {

	}

	@Override
	public void AGTConferenceEnded(String sessionID) throws Exception {

	}

	@Override
	public void AGTConferenceOwnershipChanged(POMContact pomContact, String sessionID) throws Exception {

	}

	@Override
	public void AGTCapabilitiesChanged(POMCapabilities capabilities) throws Exception {

	}

	@Override
	public void AGTNailupChange(POMNailupStatus nailupStatus) throws Exception {

	}

	@Override
	public void AGTCallStateChangedNotify(POMCallState callState) throws Exception {

	}

	/**
	 * The dial failure reason and wrapup details are ignored; AGTDialFailedErrorInfo and
	 * AGTConsultDialFailedErrorInfo are empty as well.
	 */
	@Override
	public void AGTDialFailed(POMWrapupDetails wrapupDetails, POMDialFailReason dialFailReason, String sessionID) throws Exception {

	}
	@Override
	public void AGTConsultDialFailed(POMDialFailReason dialFailReason, String sessionID) throws Exception{
		
	}
	@Override
	public void AGTConsultPending(String requestingAgent, String requestingAgentID, String requestingCampaign, String sessionID) throws Exception{
		
	}

	@Override
	public void AGTPendingConsultComplete(String sessionID) throws Exception {

	}

	@Override
	public void AGTPreviewCallbackPending(String dueTime, String sessionID) throws Exception {

	}

	@Override
	public void AGTPreviewCallbackCancelled(String sessionID) throws Exception {

	}

	/**
	 * No cleanup runs on logout, since the handler holds nothing to release.
	 */
	@Override
	public void AGTAgentLoggedOut() throws Exception {

	}

	@Override
	public void AGTEnableCancelConsult(String sessionID) throws Exception {

	}

	@Override
	public void AGTInvalidCommandName(String commandName) throws Exception {

	}

	@Override
	public void AGTCustomerDetailsChanged(POMAttribute detail, String sessionID) throws Exception {

	}

	@Override
	public void AGTBlendedToInbound()throws Exception {

	}

	@Override
	public void AGTBlendedToOutbound()throws Exception {

	}

	/**
	 * The grace period in minutes is ignored and nothing is scheduled.
	 */
	@Override
	public void AGTZoneDown(String zoneName, int gracePeriodInMins) throws Exception{

	}

	@Override
	public void AGTJobAttached(String campaignName) throws Exception {
	
	}

	@Override
	public void AGTGetErrorInfoRESP(POMErrorInfo errorInfo, int result) throws Exception {
	
	}

	@Override
	public void AGTDialFailedErrorInfo(POMWrapupDetails wrapupDetails, POMErrorInfo failErrorInfo, String sessionID) throws Exception {
		
	}
	@Override
	public void AGTConsultDialFailedErrorInfo(POMErrorInfo failErrorInfo, String sessionID) throws Exception {
		
	}

	/**
	 * Old and new session ids are not mapped, so nothing here follows a session across the change.
	 */
	@Override
	public void AGTSessionIDChange(String oldSessionID, String newSessionID) throws Exception {
		
	}

	@Override
	public void GetAgentStatusResponseRESP(int result) throws Exception {
		
	}

	/**
	 * The agent id goes unused, and nothing is looked up, returned or sent.
	 */
	@Override
	public void GetAgentStatus(String agentID) throws Exception {
		
	}
	/**
	 * Availability changes are not recorded; this callback and POMNotAvailable are both empty.
	 */
	@Override
	public void POMAvailable() throws Exception {
		
	}
	@Override
	public void POMNotAvailable() throws Exception {
		
	}

	@Override
	public void AGTGetWorkRequestIdRESP(POMContextStoreData pomContextStoreData, String sessionID, int result) throws Exception {
		
	}

	/**
	 * The only override here without a throws clause, so a call made through this class type needs
	 * no handler for checked exceptions.
	 */
	@Override
	public void AGTManualCallConnectRESP(String sessionID, int result) {
	
	}
}
