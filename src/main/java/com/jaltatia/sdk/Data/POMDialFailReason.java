/*
 * Lists the reasons a dial attempt can fail; values() and ordinal() follow this declaration order.
 */
package com.jaltatia.sdk.Data;

/**
 * Defines dial fail reasons.
 */
public enum POMDialFailReason {

	Call_Busy,	
	Ring_No_Answer,	
	Answer_Machine,	
	Network_Refusal,	
	Invalid_Number,	
	Disconnected_By_User,	
	CPA_Timeout,	
	Fax_Machine,	
	SIT_Tone,	
	Reorder_Tone,	
	Media_Server_Failure,	
	Restricted_DNC,	
	Restricted_Other,	
	Invalid_Address,	
	Application_Error,	
	Unknown,	
	Agent_Not_Available,	
	Agent_Max_Consult_Attempts_Reached;
}
