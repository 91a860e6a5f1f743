/*
 * Enumerates the command and feedback names exchanged with the agent server. AgentCommand passes a
 * constant to Message, together with an agent ID and packet ID, to build a command packet.
 * AgentFeedbackExecutor compares a constant's name with the name of the handler method it is about
 * to invoke.
 */
package com.jaltatia.sdk.Internal;

/**
 * This class defines a set of attributes of an Agent API Command and its
 * corresponding Agent Server feedback
 *  
 */

public enum AgentAPIList {
	/**
	 * AgentCommand's field starts with this constant, but every shown AgentCommand constructor
	 * overwrites it with the name it is given.
	 */
	AGTLogon,
	AGTLogoff,
	AGTReleaseLine,
	AGTConsultCall,
	AGTRedial,
	AGTExtendWrapup,
	AGTGetConsultTypes,
	AGTGetConsultDestsForType,
	AGTCompleteTransfer,
	AGTCancelConsult,
	AGTCancelPendingConsult,
	AGTStateChange,
	AGTStartConf,
	AGTEndConf,
	AGTConfChangeOwnership,
	AGTSendDTMF,
	AGTGetCallbackTypes,
	AGTGetCallbackDestsForType,
	AGTCreateCallback,
	AGTGetErrorString,
	AGTAddAgentNote,
	AGTRefreshAgentNotes,
	AGTGetTimezones,
	AGTGetZoneList,
	AGTSaveAgentForHA,
	AGTSkillsChanged,
	AGTIsInDNC,
	AGTPreviewDial,
	AGTManualCallConnect,
	AGTPreviewCancel,
	AGTStartRecording,
	AGTStopRecording,
	AGTGetCustomerDetails,
	AGTSetCustomerDetail,
	AGTUnholdCall,
	AGTBlendToInbound,
	AGTBlendToOutbound,
	AGTNailupAgent,
	AGTReadyForNailup,
	AGTLostNailing,
	AGTPendingLogout,
	GetAgentStatusResponse,
	AGTWrapupContact,
	AGTHoldCall,
	AgentSDKConnected,
	GetPAMForZone,
	PacketACK,
	AGTGetReadyAgentsLst,
	AGTGetCompCodes,
	AGTAvailableForNailup,
	AGTAgentDisconnected,
	AGTAddToDNC,
	AGTGetContactAttributes,
	AGTGetErrorInfo,
	AGTGetWorkRequestId,
	/**
	 * AgentFeedbackExecutor compares this constant's name, ignoring case, with the reflected
	 * handler method's name, so renaming the constant changes that match.
	 */
	GetAgentStatus,
	POMServiceStopping,
	POMClientAlive,
	POMAvailable,
	PAMAvailable,
	POMNotAvailable,
	AGTPreviewCallFailed,
	AGTPreviewStatus,
	AGTCapabilitiesChanged,
	AGTAutoReleaseLine,
	AGTDialFailed,
	AGTConsultDialFailed,
	AGTCallNotify,
	AGTConsultNotify,
	AGTConsultPending,
	AGTConsultCancelled,
	AGTPendingConsultComplete,
	AGTConferenceNotify,
	AGTConferenceOwnershipChanged,
	AGTConferenceEnded,
	AGTTransferNotify,
	AGTStateChangedNotify,
	AGTCallStateChangedNotify,      
	AGTNailupChange,
	AGTPreviewCallbackPending,
	AGTPreviewCallbackCancelled,
	AGTAgentLoggedOut,
	AGTEnableCancelConsult,
	AGTInvalidCommandName,
	AGTCustomerDetailsChanged,
	AGTBlendedToInbound,
	AGTBlendedToOutbound,
	AGTZoneDown,
	AGTJobAttached,
	AGTDialFailedErrorInfo,
	AGTConsultDialFailedErrorInfo,
	AGTSessionIDChange,
	BlendToInbound,
	BlendToOutbound,
	GetPOMZones,
	GetPOMServers,
	SetAgentSkillsetMap,
	GetZoneList,
	GetOrganizationList
};
