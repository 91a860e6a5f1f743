/*
 * Maps each SDK outcome to a fixed int read through getValue, with SUCCESS as 0 and failures
 * grouped by the command named in the constant's prefix, mostly in blocks that step by twenty.
 * Codes in the 9000s cover connection, registration, state and argument errors. The int values are
 * not unique, because several constants share one, so turning a number back into a constant cannot
 * always find a single match. POMServer reports outcomes as constant names, not numbers.
 */
package com.jaltatia.sdk.Agent;

public enum SDKReturnCodes {
	  
	  SUCCESS(0),  
	  AGTLogon_NOT_REGISTERED(2),  
	  AGTLogon_TELEPHONY_ERROR(3),  
	  AGTLogon_INVALID_PASSWORD(4),  
	  AGTLogon_ALREADY_NAILED(5),  
	  AGTLogon_AES_GET_PASSWORD_FAILED(6),  
	  AGTLogon_Already_LoggedIN(7),  
	  AGTLogon_FORCED_LOGIN(8),
	  AGTLogon_Skills_Not_Found(9),
	  AGTLogon_State_Not_Changed(10),
	  /**
	   * Shares 10 with AGTLogon_State_Not_Changed, so the int alone cannot tell these two apart.
	   */
	  AGTLogon_Object_Not_Created(10),

	  AGTListJobs_NO_JOBS_RUNNING(21),
	  AGTListJobs_ERROR_FETCHING_LIST(22),

	  AGTAttachJob_JOB_FINISHED(41),
	  AGTAttachJob_JOB_NOT_FOUND(42),
	  AGTAttachJob_CANNOT_ATTACH(43),

	  AGTReadyNextItem_ALREADY_IN_READY_STATE(61),
	  AGTReadyNextItem_CANNOT_CHANGE_STATE(62),
	  AGTReadyNextItem_JOB_NOT_ATTACHED(63),

	  AGTReleaseLine_CANNOT_DISCONNECT_CALL(81),

	  AGTHoldCall_CANNOT_HOLD(101),
	  AGTHoldCall_CUSTOMER_DISCONNECTED(102),
	  AGTHoldCall_NOT_IN_CALL(103),

	  AGTUnholdCall_CANNOT_UNHOLD(121),
	  AGTUnholdCall_CUSTOMER_DISCONNECTED(122),
	  AGTUnholdCall_NOT_IN_CALL(123),

	  AGTConsultCall_COULD_NOT_TRANSFER(141),
	  AGTConsultCall_AGENT_BUSY(142),
	  AGTConsultCall_AGENT_IN_AUX(143),
	  AGTConsultCall_AGENT_LOGGED_OUT(144),
	  AGTConsultCall_Destination_null(145),
	  AGTConsultCall_AGENT_MAX_CONSULTS_REACHED(146),

	  AGTGetReadyAgentsList_NO_READY_AGENTS(161),
	  AGTGetReadyAgentsList_COULD_NOT_GET_LIST(162),

	  AGTStartConf_COULD_NOT_CONFERENCE(181),
	  AGTStartConf_AGENT_NOT_IN_CONSULT(182),
	  AGTStartConf_AGENT_IN_AUX(183),
	  AGTStartConf_AGENT_LOGGED_OUT(184),
	  AGTStartConf_AGENT_NOT_READY(185),

	  AGTWrapupContact_RECORD_NOT_FOUND(201),
	  AGTWrapupContact_CONTACT_NOT_FOUND(202),
	  AGTWrapupContact_COULD_NOT_FINISH(203),
	  AGTWrapupContact_CC_NOT_UPDATED(204),

	  AGTAORUpdate_Agent_CONTACTID_NOT_FOUND(221),

	  AGTPreviewAccept_AGT_NOT_IN_PreviewState(241),
	  AGTPreviewAccept_Preview_Timer_Expired(242),

	  /**
	   * Same value, 241, as AGTPreviewAccept_AGT_NOT_IN_PreviewState.
	   */
	  AGTPreviewCancel_AGT_NOT_IN_PreviewState(241),

	  AGTStateChange_PENDING_NOT_READY(261),
	  AGTLeaveConf_Not_In_Conf(281),

	  AGTEndConf_Not_In_Conf(301),
	  /**
	   * 301 again, matching AGTEndConf_Not_In_Conf.
	   */
	  AGTEndConf_Not_Conf_Owner(301),

	  AGTConfChangeOwnership_Not_In_Conf(321),

	  AGTSendDTMF_Invalid_DTMF_Input(341),
	  AGTSendDTMF_Agent_Not_In_Call(342),
	  AGTSendDTMF_Router_Failed_Response(343),

	  AGTRedial_Agt_Not_IN_ACW(361),
	  AGTRedial_Cust_Num_Null(362),

	  AGTGetConfDestsForType_No_Ext_Nums(382),
	  AGTGetDestsForType_No_Agents(383),

	  AGTCancelConsult_CANNOT_CANCEL(401),
	  AGTCancelConsult_Consult_Already_Started(402),

	  AGTCompleteConsult_NOT_DONE(421),

	  AGTStartRecording_NOT_STARTED(441),

	  AGTStopRecording_NOT_STOPPED(461),

	  AGTCreateCallback_STD_NOT_SUPPORTED(481),
	  AGTCreateCallback_Agent_CONTACTID_NOT_FOUND(484),
	  AGTCreateCallback_Agent_Not_ON_Call(483),
	  /**
	   * Takes 484, which AGTCreateCallback_Agent_CONTACTID_NOT_FOUND already uses, while 482 is
	   * not assigned.
	   */
	  AGTCreateCallback_Jobs_Not_Found(484),
	  AGTCreateCallback_CallbackType_Not_Found(485),
	  AGTCreateCallback_Date_Parsing_Failed(486),

	  AGTExtendWrapUP_NOT_IN_ACW(501),

	  AGTGetCustomerDetails_No_Customer(521),

	  AGTLogoff_Not_IN_AUX(541),

	  /**
	   * 541 is also the value of AGTLogoff_Not_IN_AUX.
	   */
	  AGTGetCallbackDestsForType_CallbackType_NULL(541),

	  AGTAddAgentNote_Notes_Are_Null(561),
	  AGTAddAgentNote_Notes_Not_Added(562),

	  Already_Marked_To_Inbound(581),

	  Already_Marked_To_Outbound(601),

	  AddToDNC_Contact_Already_Present(621),
	  AddToDNC_Contact_Not_Added(622),

	  AGTGetErrorString_Return_Code_Not_Found(1001),


	  INIT_FAILED_SERVER_NOT_REACHABLE(9001),
	  AGENT_NOT_REGISTERED(9002),
	  AgentAPINotification_NOT_RESP(9003),  
	  Agent_REQ_RECVD_IN_WRONG_STATE(9004),   
	  AGENT_NOT_NAILED(9006),
	  Telephony_Is_Down(9007),
	  COMMAND_DATA_INCORRECT(9008),
	  /**
	   * The generic error sits at 9050, outside the run from 9001 to 9011, in which 9005 and 9009
	   * are not assigned.
	   */
	  AGENT_GENERIC_ERROR(9050),
	  Incorrect_Parameter_Count(9010),
	  Incorrect_Command_Name(9011), 

	  /**
	   * The top codes count down from 9999 for availability, argument and SDK failures.
	   */
	  PAM_NOT_AVAILABLE_FOR_ZONE(9998),
	  POM_NOT_AVAILABLE(9999),
	  INVALID_ARGUMENT(9997),
	  SDK_Failure(9996);
	  

	   private int value;
	  
	   private SDKReturnCodes(int value) {
	      this.value = value;
	   }

	   public int getValue() {
	      return value;
	   }    
	}
