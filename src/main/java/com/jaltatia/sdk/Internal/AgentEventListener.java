/*
 * Runs a background thread that drains a shared, bounded queue of incoming socket messages and
 * turns each one into a reflective call on the handler registered for that message's agent.
 * processEvent takes a message, either from the queue or directly through processInternalEvent.
 * processSocketFeedback then looks up the handler by agent id, picks a branch by message type and
 * command name, and parses the string parameters into SDK data objects with the get… helpers. It
 * wraps the resolved Method and its arguments in an AgentFeedbackExecutor. Those executors run on
 * a pool that run() creates, so runThread must be called before any message is dispatched. The
 * queue and the pool size are static and therefore shared by every instance, and clearing
 * keepAlive plus an interrupt stops the loop and shuts the pool down.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;
import com.jaltatia.sdk.Data.POMAddress;
import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMAttributeType;
import com.jaltatia.sdk.Data.POMCallState;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCapabilities;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMContactNumber;
import com.jaltatia.sdk.Data.POMContactType;
import com.jaltatia.sdk.Data.POMContextStoreData;
import com.jaltatia.sdk.Data.POMCustomerDetails;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMDialFailReason;
import com.jaltatia.sdk.Data.POMErrorInfo;
import com.jaltatia.sdk.Data.POMErrorType;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Data.POMNailupStatus;
import com.jaltatia.sdk.Data.POMOrganizationInfo;
import com.jaltatia.sdk.Data.POMPhone;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.Data.POMZoneInfo;
import com.jaltatia.sdk.PAMSocketInfo;
import com.jaltatia.sdk.POMServer;
import com.jaltatia.sdk.Socket.SocketClient;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Handles reading and processing of all data coming in on the socket.  
 */
public class AgentEventListener extends Thread {

	/**
	 * Holds this object itself. stopAgentEventListener interrupts it, which wakes the listener
	 * from its 10 ms sleep or from a blocking take so the loop can see keepAlive turn false.
	 */
	private Thread newThread = this;
	
	/**
	 * Size of the task pool created in run(). Because it is static, a value set by the
	 * two-argument constructor applies to every instance whose run() starts afterwards, not only
	 * to the one being constructed.
	 */
	private static int corePoolSize = 100;

	/**
	 * Keep-alive time for idle pool threads in milliseconds. 120000 ms is two minutes, applied in
	 * run() with TimeUnit.MILLISECONDS.
	 */
	private static int maxThreadIdleTime = 120000;
	
	private static int SAME_AGENT_TASK_DELAY  = 25;
	
	/**
	 * Result code treated as success. Every parser below compares the message result with it,
	 * ignoring case, and returns a default object when the two differ.
	 */
	private static final String SUCCESS_RESULT = "0";
		
	// Constants
	private static final int MIN_FEEDBACK_VALUES = 1;
	/**
	 * Length of the blank parameter list built when a message carries too few values. Ten slots
	 * let branches index feedbackParams[0] through [9] without running past the end.
	 */
	public static final int MAX_FEEDBACK_VALUES = 10;
	
	/**
	 * One bounded queue shared by all instances. With 5000 slots, producers in addPacketToQueue
	 * block once it is full and wait until a listener takes a message.
	 */
	private static ArrayBlockingQueue<Message> packetsQueue = new ArrayBlockingQueue<Message>(
			5000);
	
	/**
	 * Created in run(), so it stays null until the thread starts. executeAgentTasksInSequence uses
	 * it for every dispatched handler call, which means a dispatch before runThread fails and is
	 * only logged.
	 */
	private ScheduledThreadPoolExecutor threadExecutor;
	
	private static ArrayBlockingQueue<Message> getPacketsQueue() {
		return packetsQueue;
	}
	
	/**
	 * Producer side of the queue: put blocks while 5000 messages are waiting. If the calling
	 * thread is interrupted while blocked, the message is not queued and only the exception is
	 * logged.
	 */
	public static void addPacketToQueue(Message pkt) {
		try {
			packetsQueue.put(pkt);
		} catch(InterruptedException ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
	}
	
	/**
	 * Blocks in take until a message arrives. An interrupt during the wait is logged and null is
	 * returned, which processSocketFeedback treats as nothing to do.
	 */
	private static Message getPacketFromQueue() {
		Message packet = null;
		try {
			packet = packetsQueue.take(); // blocks until a packet is available
		} catch(InterruptedException ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
		return packet;
	}

	/**
	 * Instantiates a new AgentEventListener object.
	 * 
	 * @param socketClient
	 *            SocketClient instance
	 * @throws Exception
	 *             the exception
	 */
	public AgentEventListener(SocketClient socketClient) throws Exception {

	}
	
	/**
	 * Starts the listener thread. run() then builds the task pool, so messages must not be
	 * dispatched before this call.
	 */
	public void runThread() throws Exception {
		start();
	}
	
	/**
	 * Clears keepAlive before interrupting. When the interrupt wakes sleep or take, the while loop
	 * in run() then sees false, leaves, and shuts the pool down.
	 */
	public void stopAgentEventListener() throws Exception {
		if(newThread != null){
			setKeepAlive(false);
			newThread.interrupt();
		}
	}
	
	/**
	 * The socket client is not stored. The only effect is to overwrite the static pool size, which
	 * takes hold when run() next creates a pool.
	 */
	public AgentEventListener(SocketClient sckClient, int numThreads)throws Exception {
		corePoolSize = numThreads;
	}

	/**
	 * Loop flag read at the top of each pass in run(). Once it is false, run() finishes the
	 * current pass and shuts the pool down.
	 */
	boolean keepAlive = true;
	
	/**
	 * Checks if is keep alive.
	 * 
	 * @return true, if is keep alive
	 * @throws Exception
	 *             the exception
	 */
	public boolean isKeepAlive() throws Exception {
		return keepAlive;
	}

	
	/**
	 * Sets the keep alive.
	 * 
	 * @param keepAlive
	 *            the new keep alive
	 * @throws Exception
	 *             the exception
	 */
	public void setKeepAlive(boolean keepAlive) throws Exception {
		this.keepAlive = keepAlive;
	}

	/**
	 * Implementation of Runnable.run. Loops continuously, reading and emptying
	 * packets received from the socket and passing them to processing.
	 */
	public void run() {

		// Names the thread after its own id, so id 17 gives "AgentEventListener17" and its log
		// lines and thread dumps can be told apart.
		setName("AgentEventListener" + newThread.getId());
		
		// The pool is built on this thread at start-up rather than in the constructor. That is why
		// dispatching before runThread finds threadExecutor null.
		threadExecutor = new ScheduledThreadPoolExecutor(corePoolSize);
		threadExecutor.setKeepAliveTime(maxThreadIdleTime, TimeUnit.MILLISECONDS);

		// Each pass handles at most one queued message or sleeps 10 ms. Exceptions, including an
		// interrupt during the sleep, are logged and the loop continues, so the thread ends only
		// once keepAlive is false.
		while (keepAlive) {
			try {
				// read and then handle the feedback.
					processEvent(null);
			} catch (Exception ex) {
				InitPOMAgentFactory.getTracer()
						.error(" Exception during processing AgentEventListener",ex);
			}
		}
		InitPOMAgentFactory.getTracer().finest(" Shutting down thread pool.");
		// shutdownNow interrupts running handler tasks and discards the ones still waiting, so
		// handler calls that have not started when the listener stops are never made.
		threadExecutor.shutdownNow();
	}
	
	/**
	 * Builds a feedback array of MAX_FEEDBACK_VALUES blank entries, used when
	 * a response or notification carries too few values.
	 * 
	 * @param feedbackParams		Array of params from SocketClient
	 * @return emptyArrayList		Array of blank values
	 */
	private String[] getEmptyFeedbackParamsForErrorHandling(
			String[] feedbackParams) throws Exception {
		// Always returns MAX_FEEDBACK_VALUES empty strings. The result does not depend on the
		// incoming array, so even a session id held in its slot 0 comes back blank.
		String[] emptyArrayList = new String[MAX_FEEDBACK_VALUES];
		for (int i = 0; i < MAX_FEEDBACK_VALUES; i++) {
			emptyArrayList[i] = "";	
		}
		return emptyArrayList;
	}

	/**
	 * Entry point for messages raised inside the SDK. They skip the queue and are parsed on the
	 * caller's thread, though the handler call itself still goes to the pool.
	 */
	public void processInternalEvent(Message inMessage) throws Exception {
		processEvent(inMessage);
	}
	
	private void processEvent(Message internalMsg) throws Exception{
		
		// Only messages passed in directly are traced here; queued ones are traced below after
		// they are taken.
		if(internalMsg != null){
			InitPOMAgentFactory.getTracer().finest("AgentEventListener::processEvent() Receiving data from server (internalMsg = "+internalMsg+")");
		}
		
		Message socketFeedback = null;
		if (internalMsg == null) {
			// Checks the size first so the thread does not block in take. With an empty queue it
			// sleeps 10 ms instead, which keeps keepAlive checked even when no traffic arrives.
			int count = getPacketsQueue().size();
			if(count > 0)
			{
				InitPOMAgentFactory.getTracer().finest("AgentEventListener::processEvent() receiverQ size = " + count);
				socketFeedback = getPacketFromQueue();
				if(socketFeedback != null)
				{
					// Joins the parameters with no separator, and only for the trace line; the
					// message itself is passed on unchanged.
					StringBuffer commandParams = new StringBuffer();
					for(int i=0; i<socketFeedback.getCommandParams().length; i++)
					{
						commandParams.append(socketFeedback.getCommandParams()[i]);
					}
					InitPOMAgentFactory.getTracer().finest("AgentEventListener::processEvent() socketFeedback header = " 
							+ socketFeedback.getCommandHeader().getCommandName() + ":"
							+ socketFeedback.getCommandHeader().getCommandType() + ":"
							+ socketFeedback.getCommandHeader().getPacketID() 
							+ " packet = "+ socketFeedback.getCommandPacket() 
							+ " params = " + commandParams);
				}
				else
				{
					InitPOMAgentFactory.getTracer().fine("AgentEventListener::processEvent() Cannot print socketfeedback because it is null.");
				}
				// Called even when take returned null after an interrupt, because
				// processSocketFeedback ignores a null message.
				processSocketFeedback(socketFeedback);
			} else {
				// An interrupt here throws InterruptedException out of processEvent to run(),
				// where it is logged and keepAlive is checked again.
				Thread.sleep(10);
			}
		} else {
			// An internal message is handled at once on the calling thread, without waiting behind
			// anything still in the queue.
			socketFeedback = internalMsg;
			processSocketFeedback(socketFeedback);
		
		}
	}
	
	
	/**
	 * All parsing and handler lookup happen on the calling thread, and only the final reflective
	 * call goes to the pool. Every exception is caught at the end and logged, so one message never
	 * stops the listener loop. This includes a handler that lacks the expected method signature
	 * and a parameter list shorter than a branch indexes.
	 */
	private void processSocketFeedback(Message socketFeedback) throws Exception {
		String agentId = "";
		
		if (socketFeedback != null) {

			try {
				// The agent id in the header picks the handler. It is also the key passed to
				// executeAgentTasksInSequence.
				agentId = socketFeedback.getCommandHeader().getAgentId();
				MessageTypeList feedbackType = socketFeedback.getCommandHeader().getCommandType(); 
				
				Method method = null;
				
				AgentAPIList socketFeedbackName = socketFeedback
						.getCommandHeader().getCommandName();
				
				// Handler methods are found by name. A response looks for the command name plus
				// "RESP" and a notification for the bare name, so AGTLogon becomes AGTLogonRESP
				// for a response.
				String eventName = socketFeedbackName.toString();
				
				String[] feedbackParams = socketFeedback.getCommandParams();
				
				Date receivedTime = Calendar.getInstance().getTime(); 
				InitPOMAgentFactory.getTracer().finest("AgentEventListener::processSocketFeedback() " + receivedTime + "RECEIVED FROM PAM: " + 
						socketFeedbackName + " WITH ID:" + socketFeedback.getCommandHeader().getPacketID());
				
				// Messages for agents with no registered handler are logged and dropped. Every
				// branch below sits inside the pahi null check, so this also drops zone and
				// organisation lists that go to the POMServer handler.
				POMAgentHandlerInterface pahi = InitPOMAgentFactory.getAgentHandler(agentId);
				
				if(socketFeedbackName == AgentAPIList.GetAgentStatus)
				{
					InitPOMAgentFactory.getTracer().finest("AgentEventListener::processSocketFeedback() GetAgentStatus received.");
				}
				if (pahi != null) {
					// The message type decides the route. Type C is only logged. Type R is
					// dispatched to an XRESP method with parsed results, type N to a method with
					// the bare name, and any other type is ignored.
					switch (feedbackType) {
						case C: 
						{
							InitPOMAgentFactory.getTracer().fine("Client cannot receive a command. It can get only response or notification");
							break;
						}
						case R: 
						{
							
							// When result != 0, the application is supposed to receive blank params.
							// If the response carries too few values, it is padded here with blank values.
							if(feedbackParams == null || (feedbackParams.length < 2 && !socketFeedback.getResult().equalsIgnoreCase(SUCCESS_RESULT))) {
								// added one extra parameter, because the first parameter in the response is sessionId.
								int startingValue = 0;
								
								// keep the first value (session id) and blank the rest
								if(feedbackParams != null && feedbackParams.length > 0) {
									// Padding example: result "3" with params ["sid=9"] keeps
									// "sid=9" in slot 0, sets startingValue to 1 and fills slots 1
									// to 9 with blanks. A null list is padded with ten blanks
									// whatever the result; a non-null list is padded only on a
									// non-success result with fewer than two values.
									String param1 = feedbackParams[0];
									startingValue = feedbackParams.length;
									feedbackParams = new String[MAX_FEEDBACK_VALUES];
									feedbackParams[0] = param1;
								} else {
									feedbackParams = new String[MAX_FEEDBACK_VALUES];
								}
								
								// Starts after the copied value so slot 0 is not overwritten.
								// startingValue is at most 1 here, because this branch is entered
								// only with fewer than two values.
								for(int i = startingValue; i < MAX_FEEDBACK_VALUES; i++) {
									feedbackParams[i] = "";	
								}
							}
							
							/*
							 *  we add the RESP string in our response event.  
							 */
							eventName += "RESP";
							// On an error result, replaces a list shorter than MIN_FEEDBACK_VALUES
							// with ten blanks so that slot 0 exists for getSessionID.
							if (!socketFeedback.getResult().equalsIgnoreCase(SUCCESS_RESULT) && feedbackParams.length < MIN_FEEDBACK_VALUES) {
								feedbackParams = getEmptyFeedbackParamsForErrorHandling(feedbackParams);
								InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() - Error in response (" 
										+ socketFeedbackName + "), so preparing empty list.");
							}
							if(socketFeedbackName == AgentAPIList.AGTGetConsultDestsForType) {
								Class myTypeObj = pahi.getClass();
								// getMethod needs the exact parameter types, including the
								// primitive int.class for the result code. A handler that declares
								// Integer instead does not match, and the NoSuchMethodException is
								// logged by the outer catch.
								method = myTypeObj.getMethod(eventName, POMDestinationType.class, POMDestination[].class, String.class, int.class);
								
								POMDestination[] pomDestinationArray;
								
								// An error result with a single parameter gets one placeholder
								// destination. Otherwise slot 2 is parsed, and on an error result
								// getPOMDestinationsArray ignores the text and also returns one
								// placeholder.
								if (!socketFeedback.getResult().equalsIgnoreCase("0") && feedbackParams.length == 1) {
									pomDestinationArray = getEmptyPOMDestinationsArray();	
								} else {
									InitPOMAgentFactory.getTracer().finest("AgentEventListener::processSocketFeedback - feedbackParams size " + feedbackParams.length + " feedbackParams.item [" + feedbackParams[0] + "]");
									pomDestinationArray = getPOMDestinationsArray(feedbackParams[2], socketFeedback.getResult());
								}	
								
								// Only the first entry of the parsed type list is passed. On an
								// error result that is Agent, the first of the three defaults.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, socketFeedback.getCommandHeader().getPacketID(), 
											getPOMDestinationTypeArray(feedbackParams[1], socketFeedback.getResult())[0],
											pomDestinationArray,
											getSessionID(feedbackParams[0]),
											Integer.parseInt(socketFeedback.getResult()));

								executeAgentTasksInSequence(agentId, agentFeedbackExecutor); 
							} else if(socketFeedbackName == AgentAPIList.AgentSDKConnected) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, HashMap.class);
								// Drops slot 0 so the zone mapping helper sees only zone entries.
								// arraycopy is skipped for a one-element list, which leaves an
								// empty array.
								String[] feedbackParamsWithZoneMapping = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsWithZoneMapping, 0, feedbackParamsWithZoneMapping.length);
								
								HashMap<String, PAMSocketInfo> zonePAMMap = getZonePAMMapping(feedbackParamsWithZoneMapping);
								// The map is stored in InitPOMAgentFactory before the handler task
								// is queued, so code that reacts to the callback already sees the
								// new mapping. The same map object is also passed to the handler.
								InitPOMAgentFactory.setZonePAMMap(zonePAMMap);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										zonePAMMap);											
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.GetPAMForZone) {
								Class myTypeObj = pahi.getClass();
								// Same parsing and storing as the AgentSDKConnected branch: the
								// map built from this response replaces the one held by
								// InitPOMAgentFactory.
								method = myTypeObj.getMethod(eventName, HashMap.class);
								String[] feedbackParamsWithZoneMapping = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsWithZoneMapping, 0, feedbackParamsWithZoneMapping.length);
								HashMap<String, PAMSocketInfo> zonePAMMap = getZonePAMMapping(feedbackParamsWithZoneMapping);
								InitPOMAgentFactory.setZonePAMMap(zonePAMMap);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										zonePAMMap);

								executeAgentTasksInSequence(agentId, agentFeedbackExecutor); 
							} else if(socketFeedbackName == AgentAPIList.GetZoneList) {
								// in case of getZoneList, the response returns a null in the first value.
								// to handle this, we must process it in a different way
								POMServer pomServer = InitPOMAgentFactory.getPomServer();
								if(pomServer != null) {
									// Zone lists go to the POMServer handler instead of the agent
									// handler, but the agent id still keys the task. Without a
									// POMServer the list is logged and dropped.
									Class myTypeObj = pomServer.getHandler().getClass();
									method = myTypeObj.getMethod(eventName, POMZoneInfo[].class);
									String[] feedbackParamsWithList = new String[feedbackParams.length - 1];
									if(feedbackParams.length > 1)
										System.arraycopy(feedbackParams, 1, feedbackParamsWithList, 0, feedbackParamsWithList.length);
									Object handlerArguments [] = new Object[1];
									// Each remaining parameter becomes one POMZoneInfo read as
									// name;host;port. An empty list yields null rather than an
									// empty array.
									POMZoneInfo[] pomZoneInfo = getPOMZoneInfoArray(feedbackParamsWithList);
									handlerArguments[0] = pomZoneInfo;
									AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pomServer.getHandler(), 
												socketFeedback.getCommandHeader().getPacketID(), handlerArguments);															
									executeAgentTasksInSequence(agentId, agentFeedbackExecutor); 
								} else {
									InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback - POMServer object not found.");
								}
							} 
												else if(socketFeedbackName == AgentAPIList.GetOrganizationList) {
                              // in case of GetOrganizationList, the response returns a null in the first value.
                              // to handle this, we must process it in a different way
                              POMServer pomServer = InitPOMAgentFactory.getPomServer();
                              if(pomServer != null) {
                                    // Organisation lists follow the zone-list pattern: slot 0 is
                                    // dropped, the POMServer handler receives the parsed array,
                                    // and the message is dropped when no POMServer exists.
                                    Class myTypeObj = pomServer.getHandler().getClass();
                                    method = myTypeObj.getMethod(eventName, POMOrganizationInfo[].class);
                                    String[] feedbackParamsWithList = new String[feedbackParams.length - 1];
                                    if(feedbackParams.length > 1)
                                           System.arraycopy(feedbackParams, 1, feedbackParamsWithList, 0, feedbackParamsWithList.length);
                                    Object handlerArguments [] = new Object[1];
                                    POMOrganizationInfo[] pomOrganizationInfo = getPOMOrganizationInfoArray(feedbackParamsWithList);
                                    handlerArguments[0] = pomOrganizationInfo;
                                    AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pomServer.getHandler(), 
                                                 socketFeedback.getCommandHeader().getPacketID(), handlerArguments);                                                            
                                    executeAgentTasksInSequence(agentId, agentFeedbackExecutor); 
                              } else {
                                    InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback - POMServer object not found.");
                              }
                       } 
							else if(socketFeedbackName == AgentAPIList.AGTStateChange) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMAgentState.class, int.class);
								// NotReady is what the handler receives on any error result. The
								// parsed state from slot 1 is used only on success.
								POMAgentState agentState = POMAgentState.NotReady;
								if(socketFeedback.getResult().equals(SUCCESS_RESULT)) {
									agentState = getPOMAgentStateFromFeedback(feedbackParams[1], socketFeedback.getResult());	
								} else {
									// In this case, we won't use the value, so no need to handle the blank value handling here.
									getPOMAgentStateFromFeedback(null, socketFeedback.getResult());
								}
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										agentState,
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor); 
							} else if(socketFeedbackName == AgentAPIList.AGTGetConsultTypes) {
								Class myTypeObj = pahi.getClass();
								// Slot 1 holds the type list, slot 2 a boolean flag and slot 0 the
								// session id. On an error result the fallbacks give the handler
								// all three types and true.
								method = myTypeObj.getMethod(eventName, POMDestinationType[].class, boolean.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMDestinationTypeArray(feedbackParams[1], socketFeedback.getResult()),
										getBooleanValueFromFeedback(feedbackParams[2], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));

								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if (socketFeedbackName == AgentAPIList.AGTGetCompCodes) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMCompletionCode[].class, String.class, int.class);
								POMCompletionCode[] pomCompletionCodeArray;
							 
								// Uses a placeholder on an error with a single parameter.
								// Otherwise slot 1 holds id;value pairs, so "1;Sale;2;Busy" gives
								// two completion codes.
								if (!socketFeedback.getResult().equalsIgnoreCase("0") && feedbackParams.length == 1) {
									pomCompletionCodeArray = getEmptyPOMCompletionCodeArray();	
								} else {
									pomCompletionCodeArray =  getCompletionCodesArray(feedbackParams[1], socketFeedback.getResult());	
								}	
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										pomCompletionCodeArray,
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTReleaseLine || 
									socketFeedbackName == AgentAPIList.AGTPreviewCancel) {
								Class myTypeObj = pahi.getClass();
								// Release and preview cancel share one signature. Slot 1 carries
								// wrap-up details as acwMaxTime;extendable;codeId;codeValue.
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, String.class, int.class);
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMWrapupDetails(feedbackParams[1], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTLostNailing) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMWrapupDetails(feedbackParams[1], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if (socketFeedbackName == AgentAPIList.AGTCompleteTransfer) {
								Class myTypeObj = pahi.getClass();
								// Slot 1 is the boolean and slot 2 the wrap-up details, one
								// position later than in the release branch.
								method = myTypeObj.getMethod(eventName, boolean.class, POMWrapupDetails.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getBooleanValueFromFeedback(feedbackParams[1], socketFeedback.getResult()),
										getPOMWrapupDetails(feedbackParams[2], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTEndConf) {
								Class myTypeObj = pahi.getClass();
								// Ending a conference passes back only the session id from slot 0
								// together with the result code.
								method = myTypeObj.getMethod(eventName, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTConfChangeOwnership ||
									socketFeedbackName == AgentAPIList.AGTCreateCallback) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTConsultCall || 
										socketFeedbackName == AgentAPIList.AGTHoldCall || 
										socketFeedbackName == AgentAPIList.AGTUnholdCall || 
										socketFeedbackName == AgentAPIList.AGTCancelConsult ||
										socketFeedbackName == AgentAPIList.AGTRedial ||
										socketFeedbackName == AgentAPIList.AGTSendDTMF ||
										isPreviewOrManualDial(socketFeedbackName) ||
										socketFeedbackName == AgentAPIList.AGTSetCustomerDetail ||
										socketFeedbackName == AgentAPIList.AGTAddAgentNote ||
										socketFeedbackName == AgentAPIList.AGTAddToDNC || 
										socketFeedbackName == AgentAPIList.AGTStartConf ||
										socketFeedbackName == AgentAPIList.AGTWrapupContact) {
								Class myTypeObj = pahi.getClass();
								// Every command in this group passes back only the session id from
								// slot 0 and the numeric result, so they share one handler
								// signature.
								method = myTypeObj.getMethod(eventName, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTLogon) {
								Class myTypeObj = pahi.getClass();
								// Logon passes only the numeric result. Integer.parseInt throws on
								// a non-numeric result string, in which case the message is logged
								// and no handler is called; the same holds for every branch that
								// parses the result.
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTExtendWrapup) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMWrapupDetails(feedbackParams[1], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTGetCallbackTypes) {
								Class myTypeObj = pahi.getClass();
								// Slot 2 is passed through unparsed as the first String argument,
								// ahead of the session id.
								method = myTypeObj.getMethod(eventName, POMCallbackType[].class, String.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMCallbackTypeArray(feedbackParams[1], socketFeedback.getResult()),
										feedbackParams[2],
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTGetCallbackDestsForType) {
								Class myTypeObj = pahi.getClass();
								// Only the first callback type from slot 1 is used. On an error
								// that is Standard, and slot 2 then becomes a single placeholder
								// destination.
								method = myTypeObj.getMethod(eventName, POMCallbackType.class, POMCallbackDest[].class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMCallbackTypeArray(feedbackParams[1], socketFeedback.getResult())[0],
										getPOMCallbackDestsArray(feedbackParams[2], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
									
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTGetErrorString) {
								Class myTypeObj = pahi.getClass();
								// Slots 1 and 2 go to the handler as raw strings in that order,
								// with no session id.
								method = myTypeObj.getMethod(eventName, String.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										feedbackParams[1],
										feedbackParams[2],
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTGetErrorInfo) {
								Class myTypeObj = pahi.getClass();
								// getErrorInfo splits slot 1 into error fields. On an error result
								// the handler receives an empty error info from Helper.
								method = myTypeObj.getMethod(eventName, POMErrorInfo.class, int.class);
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getErrorInfo(feedbackParams[1], socketFeedback.getResult()),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTGetCustomerDetails) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMCustomerDetails.class, String.class, int.class);
								// this API returns sessionID in the first param, then feedback values
								// so another method is used to copy values starting from second into a new string array
								String[] feedbackParamsOfCustDetails = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsOfCustDetails, 0, feedbackParamsOfCustDetails.length);
								
								// On an error result getCustomerDetails returns Helper's empty
								// details, and the copied array is not read.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getCustomerDetails(feedbackParamsOfCustDetails, socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTGetContactAttributes) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMAttribute[].class, String.class, int.class);
								// this API returns sessionID in the first param, then feedback values
								// so another method is used to copy values starting from second into a new string array
								String[] feedbackParamsOfContactAttributes = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsOfContactAttributes, 0, feedbackParamsOfContactAttributes.length);
								
								// getContactAttributes returns null on an error result or a parse
								// failure, so the handler must accept a null array.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getContactAttributes(feedbackParamsOfContactAttributes, socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTRefreshAgentNotes) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String[].class, String.class, int.class);
								// this API returns sessionID in the first param, then feedback values
								// so another method is used to copy values starting from second into a new string array
								String[] feedbackParamsOfAgentNotes = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsOfAgentNotes, 0, feedbackParamsOfAgentNotes.length);
								
								// Notes are copied one for one. On an error only the first element
								// is set to blank and the rest stay null.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getAgentNotesFromArray(feedbackParamsOfAgentNotes, socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);								
							}  else if(socketFeedbackName == AgentAPIList.AGTGetTimezones) {
								Class myTypeObj = pahi.getClass();
								// No session id is passed here even though slot 0 is stripped.
								// Each remaining entry must be key=value, optionally ending in
								// ';'.
								method = myTypeObj.getMethod(eventName, POMKeyValuePair[].class, int.class);
								// this API returns sessionID in the first param, then feedback values
								// so another method is used to copy values starting from second into a new string array
								String[] feedbackParamsOfGetTimezones = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsOfGetTimezones, 0, feedbackParamsOfGetTimezones.length);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getPOMKeyValuePairArrayFromArrayList(feedbackParamsOfGetTimezones, socketFeedback.getResult()),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTGetZoneList) {
								Class myTypeObj = pahi.getClass();
								// Zone names are passed as the raw copied strings, without
								// parsing.
								method = myTypeObj.getMethod(eventName, String[].class, int.class);

								// this API returns sessionID in the first param, then feedback values
								// so another method is used to copy values starting from second into a new string array
								String[] feedbackParamsOfGetZoneList = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsOfGetZoneList, 0, feedbackParamsOfGetZoneList.length);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										feedbackParamsOfGetZoneList,
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}   else if(socketFeedbackName == AgentAPIList.AGTIsInDNC) {
							
								Class myTypeObj = pahi.getClass();
								// On an error result getBooleanValueFromFeedback yields true, so
								// the handler sees true together with the non-zero result.
								method = myTypeObj.getMethod(eventName, boolean.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getBooleanValueFromFeedback(feedbackParams[1], socketFeedback.getResult()),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTGetWorkRequestId) {
								Class myTypeObj = pahi.getClass();
								// Slot 1 is groupId;contextStoreId. On an error, or with fewer
								// than two parts, the handler gets a POMContextStoreData whose
								// fields were never set.
								method = myTypeObj.getMethod(eventName, POMContextStoreData.class, String.class, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										getContextStoreData(feedbackParams[1], socketFeedback.getResult()),
										getSessionID(feedbackParams[0]),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.PacketACK) {
								// Logged only; no handler callback is made for this response.
								InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() - PacketACK not expected. pktid = " + socketFeedback.getCommandHeader().getPacketID());
							} else if(socketFeedbackName == AgentAPIList.POMClientAlive) {
								// Logged only; no handler callback is made for this response.
								InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() - Ignoring POMClientAlive error response");
							} else if(socketFeedbackName == AgentAPIList.AGTAvailableForNailup) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTReadyForNailup) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTLogoff) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.GetAgentStatusResponse) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTBlendToOutbound) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTBlendToInbound) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTNailupAgent) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							else if(socketFeedbackName == AgentAPIList.AGTPendingLogout) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							else if(socketFeedbackName == AgentAPIList.AGTAgentDisconnected) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							else if(socketFeedbackName == AgentAPIList.AGTBlendedToInbound) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							else {
								// Any other response is dispatched to an XRESP method that takes
								// the int result alone.
								Class myTypeObj = pahi.getClass();
								// If the handler has no XRESP method taking an int for this
								// command, getMethod throws and the outer catch only logs the
								// message.
								method = myTypeObj.getMethod(eventName, int.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(),
										Integer.parseInt(socketFeedback.getResult()));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}	
					
							break;
						}
						// Response handling is completed here. Notification handling starts below.
						case N:		// notification
						{
							/*
							 *  handles the error case of a notification where no data is
							 *  being returned, by preparing a blank feedback list.
							 */
							if(feedbackParams.length < MIN_FEEDBACK_VALUES) {
								// After padding, slot 0 is blank, so getSessionID returns an empty
								// string for that notification.
								feedbackParams = getEmptyFeedbackParamsForErrorHandling(feedbackParams);
								InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() - Error in Notification (" 
										+ socketFeedbackName + "), so preparing empty feedback list.");
							}
							
							if(socketFeedbackName == AgentAPIList.AGTCallNotify) {
								Class myTypeObj = pahi.getClass();
								// Notifications have no result code of their own, so the helpers
								// are called with SUCCESS_RESULT and always parse the text instead
								// of falling back.
								method = myTypeObj.getMethod(eventName, POMContact.class, String.class);
								
								// Slot 0 is the session id, and the contact fields that
								// getPOMContact reads start at slot 1.
								String[] feedbackParamsForNotify = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsForNotify, 0, feedbackParamsForNotify.length);
								
								
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMContact(feedbackParamsForNotify, SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTTransferNotify ||
									socketFeedbackName == AgentAPIList.AGTConferenceNotify ||
									socketFeedbackName == AgentAPIList.AGTConferenceOwnershipChanged) {
								// Transfer, conference and ownership-change notifications carry
								// the same contact layout as a call notification and share its
								// signature.
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMContact.class, String.class);
								
								String[] feedbackParamsForNotify = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsForNotify, 0, feedbackParamsForNotify.length);
																
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMContact(feedbackParamsForNotify, SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTConsultNotify) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMContact.class, String.class, String.class);
								
								String[] feedbackParamsForNotify = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsForNotify, 0, feedbackParamsForNotify.length);
																
								
								
								// getPOMContact reads indices 0 to 18 of the copied array, so
								// index 19 is the first value after the contact and goes to the
								// handler as the extra String.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMContact(feedbackParamsForNotify, SUCCESS_RESULT),
										feedbackParamsForNotify[19], 
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);						
							} else if(socketFeedbackName == AgentAPIList.AGTCustomerDetailsChanged) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMAttribute.class, String.class);
								
								String[] feedbackParamsForNotify = new String[feedbackParams.length - 1];
								if(feedbackParams.length > 1)
									System.arraycopy(feedbackParams, 1, feedbackParamsForNotify, 0, feedbackParamsForNotify.length);
								
								POMAttribute pomAttribute = new POMAttribute();
								// Slot 1 is one key=value attribute, optionally followed by ";AT="
								// and a type name, for example "Field=abc;AT=READ_ONLY".
								checkAndSetAttribute(pomAttribute, feedbackParamsForNotify[0].split("="));
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
												socketFeedback.getCommandHeader().getPacketID(), 
												pomAttribute,
												getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);	
							} else if(socketFeedbackName == AgentAPIList.AGTConsultDialFailed) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMDialFailReason.class, String.class);
															
								// Slot 1 names a POMDialFailReason constant. An unknown name makes
								// valueOf throw, and the notification is logged instead of
								// dispatched.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMDialFailReasonFromFeedback(feedbackParams[1], SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTDialFailed) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, POMDialFailReason.class, String.class);
															
							
								// Slot 1 is the wrap-up details and slot 2 the failure reason,
								// both parsed as successful values.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMWrapupDetails(feedbackParams[1], SUCCESS_RESULT),
										getPOMDialFailReasonFromFeedback(feedbackParams[2], SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTAutoReleaseLine) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMWrapupDetails(feedbackParams[1], SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							 
							  else if(socketFeedbackName == AgentAPIList.AGTCapabilitiesChanged) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMCapabilities.class);
			
								// Slot 1 holds eighteen ';'-separated booleans in the fixed order
								// read by getPOMCapabilities. This handler method takes no session
								// id.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMCapabilities(feedbackParams[1], SUCCESS_RESULT));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTStateChangedNotify) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMAgentState.class);
			
								// State-change notifications pass only the parsed state from slot
								// 1. An unknown constant name throws, and the notification is only
								// logged.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMAgentStateFromFeedback(feedbackParams[1], SUCCESS_RESULT));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTCallStateChangedNotify) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMCallState.class);
			
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMCallStateFromFeedback(feedbackParams[1], SUCCESS_RESULT));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTNailupChange) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMNailupStatus.class);
			
								POMNailupStatus pomNailupStatus = null;
								// A null slot passes null to the handler. A non-null value must
								// match a POMNailupStatus constant name exactly.
								if(feedbackParams[1] != null) {
									pomNailupStatus = POMNailupStatus.valueOf(feedbackParams[1]);
								}
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										pomNailupStatus);
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
								
							} else if(socketFeedbackName == AgentAPIList.AGTConsultPending) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class, String.class, String.class, String.class);
								
								// Slots 1 to 3 are passed through as strings, followed by the
								// session id from slot 0.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										feedbackParams[1],
										feedbackParams[2],
										feedbackParams[3],
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTPreviewCallbackPending ||
									socketFeedbackName == AgentAPIList.AGTConsultCancelled) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										feedbackParams[1],
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.GetAgentStatus) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class);
								
								// Passes the agent id from the header rather than any parameter.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										socketFeedback.getCommandHeader().getAgentId());
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.PAMAvailable) {
								// Slot 1 is the zone name. A socket client found for it receives a
								// POM-available notification carrying this packet id and agent id,
								// and no handler method is called.
								SocketClient pamAvailableSocketClient = InitPOMAgentFactory.getSocketClientForZoneName(feedbackParams[1]);
								if(pamAvailableSocketClient != null) {
									InitPOMAgentFactory.sendPOMAvailableNotificationToPOMProxy(pamAvailableSocketClient, socketFeedback.getCommandHeader().getPacketID(), socketFeedback.getCommandHeader().getAgentId());
									
								} else {
									InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() - PAMAvailable notification recieved, but no socketClient found for zone " + feedbackParams[0]);
								}
							}  else if(socketFeedbackName == AgentAPIList.AGTEnableCancelConsult ||
    									socketFeedbackName == AgentAPIList.AGTConferenceEnded ||
														socketFeedbackName == AgentAPIList.AGTPendingConsultComplete 	||
														socketFeedbackName == AgentAPIList.AGTPreviewCallbackCancelled  ||
														socketFeedbackName == AgentAPIList.AGTInvalidCommandName) {
								// These notifications carry nothing but the session id, so they
								// share a single-String signature.
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTZoneDown) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class, int.class);
								
								// Slot 2 must be numeric. Integer.parseInt throws otherwise, and
								// the notification is only logged.
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										feedbackParams[1],
										Integer.parseInt(feedbackParams[2]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							}  else if(socketFeedbackName == AgentAPIList.AGTJobAttached) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										feedbackParams[1]);
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTConsultDialFailedErrorInfo) {
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, POMErrorInfo.class, String.class);
														
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getErrorInfo(feedbackParams[1], SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else if(socketFeedbackName == AgentAPIList.AGTDialFailedErrorInfo) {
								Class myTypeObj = pahi.getClass();
								// Slot 1 is wrap-up details and slot 2 error info, both parsed as
								// successful values.
								method = myTypeObj.getMethod(eventName, POMWrapupDetails.class, POMErrorInfo.class, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										getPOMWrapupDetails(feedbackParams[1], SUCCESS_RESULT),
										getErrorInfo(feedbackParams[2], SUCCESS_RESULT),
										getSessionID(feedbackParams[0]));
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} 
							else if(socketFeedbackName == AgentAPIList.AGTSessionIDChange) {
								// Both slots are passed as raw strings; slot 0 is not treated as a
								// session id here.
								Class myTypeObj = pahi.getClass();
								method = myTypeObj.getMethod(eventName, String.class, String.class);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID(), 
										feedbackParams[1],
										feedbackParams[2]);
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							} else {
								Class myTypeObj = pahi.getClass();
								// Any other notification calls a no-argument method named after
								// the command, so its parameters are not passed on.
								method = myTypeObj.getMethod(eventName);
								
								AgentFeedbackExecutor agentFeedbackExecutor = new AgentFeedbackExecutor(agentId, method, pahi, 
										socketFeedback.getCommandHeader().getPacketID());
								executeAgentTasksInSequence(agentId, agentFeedbackExecutor);
							
							}							
							
							break;
						}		
						default:
							break;
					}
				} else {

					InitPOMAgentFactory.getTracer().fine("AgentEventListener::processSocketFeedback() AgentHandler not found for "+agentId);

				}
 			} catch (Exception e) {
				// Catches everything raised while parsing or resolving the method so the listener
				// loop continues; no handler is called for that message.
				InitPOMAgentFactory.getTracer().error(" Exception in processing AgentEvent ",e);
			}
		}
	}

	/**
	 * Groups preview dial and manual call connect, which share the session-id-and-result response
	 * signature.
	 */
	private boolean isPreviewOrManualDial(AgentAPIList socketFeedbackName) {
		return socketFeedbackName == AgentAPIList.AGTPreviewDial || socketFeedbackName == AgentAPIList.AGTManualCallConnect;
	}

	/**
	 * A non-success result returns Predictive without reading the value. A null name, or a name
	 * that matches no POMContactType constant, is logged and Predictive is returned as well.
	 */
	public static POMContactType getPOMContactType(String feedbackValue, String result) throws Exception {
		POMContactType contactType = POMContactType.Predictive;
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return POMContactType.Predictive;
		} else {
			try {
				contactType = POMContactType.valueOf(feedbackValue);
			} catch (Exception ex) {
				InitPOMAgentFactory.getTracer().error("AgentEventListener::getPOMContactType() - exception ",ex);
			}
			return contactType;
		}
	}
	
	/**
	 * Reads eighteen tokens in a fixed order, from hold through connect field.
	 * Boolean.parseBoolean gives false for anything but "true" in any case, so blank tokens read
	 * as false. feedbackValue is split before the result is checked, so it must be non-null even
	 * for an error result.
	 */
	public static POMCapabilities getPOMCapabilities(String feedbackValue, String result) throws Exception {
		POMCapabilities capabilities = null;
		String[] tokens = feedbackValue.split(";");
		int i = 0;
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			capabilities = Helper.allFalseCapabilities();	
		} else {
			capabilities = new POMCapabilities();
			capabilities.setHold(Boolean.parseBoolean(tokens[i++]));
			capabilities.setUnhold(Boolean.parseBoolean(tokens[i++]));
			capabilities.setTransfer(Boolean.parseBoolean(tokens[i++]));
			capabilities.setConference(Boolean.parseBoolean(tokens[i++]));
			capabilities.setRelease(Boolean.parseBoolean(tokens[i++]));
			capabilities.setDisposition(Boolean.parseBoolean(tokens[i++]));
			capabilities.setOriginate(Boolean.parseBoolean(tokens[i++]));
			capabilities.setCreateCallback(Boolean.parseBoolean(tokens[i++]));
			capabilities.setSendDTMF(Boolean.parseBoolean(tokens[i++]));
			capabilities.setUpdateRecord(Boolean.parseBoolean(tokens[i++]));
			capabilities.setLeaveConference(Boolean.parseBoolean(tokens[i++]));
			capabilities.setRecord(Boolean.parseBoolean(tokens[i++]));
			capabilities.setLeaveConsult(Boolean.parseBoolean(tokens[i++]));
			capabilities.setEndConference(Boolean.parseBoolean(tokens[i++]));
			capabilities.setChangeOwnership(Boolean.parseBoolean(tokens[i++]));
			capabilities.setNotReady(Boolean.parseBoolean(tokens[i++]));
			capabilities.setReady(Boolean.parseBoolean(tokens[i++]));
			capabilities.setConnectField(Boolean.parseBoolean(tokens[i]));
		}
		return capabilities;
		
	}

	/**
	 * On an error result returns all three callback types. On success each ';'-separated name
	 * becomes a POMCallbackType, so "Standard;Agent" gives two entries.
	 */
	public POMCallbackType[] getPOMCallbackTypeArray(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMCallbackType[] allPOMCallbackType = 
			{POMCallbackType.Standard, POMCallbackType.Agent, POMCallbackType.Campaign};
			return allPOMCallbackType;
		} else {
			String[] tokens = feedbackValue.split(";");
			POMCallbackType[] pomCallbackTypeArray = null; 
			// A single token is converted outside any try, so an unknown name reaches the caller
			// as an exception. With several tokens a bad one is logged and leaves a null slot, so
			// "Standard;Bad" gives [Standard, null].
			if(tokens.length == 1){
				pomCallbackTypeArray = new POMCallbackType[tokens.length];
				pomCallbackTypeArray[0] = POMCallbackType.valueOf(tokens[0]);
				return pomCallbackTypeArray;
			}
			
			pomCallbackTypeArray = new POMCallbackType[tokens.length];
			for(int i = 0; i < tokens.length; i++)
			{
				try {
					pomCallbackTypeArray[i] = POMCallbackType.valueOf(tokens[i]); 
				} catch(Exception ex) {
					InitPOMAgentFactory.getTracer().error("Exception - getPOMCallbackTypeArray : ",ex);
				}
			}
			return pomCallbackTypeArray;
		}
	}
	
	/**
	 * On an error result returns all three destination types. On success "Agent;External" gives
	 * [Agent, External]. The first name that fails valueOf stops conversion and is logged, and the
	 * array comes back with that slot and later ones null.
	 */
	public POMDestinationType[] getPOMDestinationTypeArray(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMDestinationType[] allPOMDestinationType =
			{POMDestinationType.Agent,  POMDestinationType.Campaign, POMDestinationType.External};
			return allPOMDestinationType;
		} else {
			String[] tokens = feedbackValue.split(";");
			POMDestinationType[] pomDestinationTypeArray = null;
			try {
				if(tokens.length == 1){
					pomDestinationTypeArray = new POMDestinationType[tokens.length];
					pomDestinationTypeArray[0] = POMDestinationType.valueOf(tokens[0]);
				}
				else {
					pomDestinationTypeArray = new POMDestinationType[tokens.length];
					for (int i = 0; i < tokens.length; i++) {
						pomDestinationTypeArray[i] = POMDestinationType.valueOf(tokens[i]);
					}
				}
			} catch (Exception ex){
				InitPOMAgentFactory.getTracer().error("Exception getPOMDestinationTypeArray",ex);
			}
			return pomDestinationTypeArray;
		}
	}
	
/**
 * Builds a one-element array whose destination is filled by Helper.setEmptyPOMDestination; it is
 * used when an error response carries a single parameter.
 */
public POMDestination[] getEmptyPOMDestinationsArray() throws Exception {
		POMDestination[] destinationArray = new POMDestination[1];
		POMDestination destination = new POMDestination();
		Helper.setEmptyPOMDestination(destination);
		destinationArray[0] = destination;
		return destinationArray;
	}

	/**
	 * One-element array whose completion code is filled by Helper.setEmptyPOMCompletionCode, for
	 * the same single-parameter error case.
	 */
	public POMCompletionCode[] getEmptyPOMCompletionCodeArray() throws Exception {
		POMCompletionCode[] completionCodeArray = new POMCompletionCode[1];
		POMCompletionCode compCode = new POMCompletionCode();
		Helper.setEmptyPOMCompletionCode(compCode);
		completionCodeArray[0] = compCode;
		return completionCodeArray;
	}
	
	/**
	 * Parses destinations of six fields each: name;value;type;timeZone;presence;state. On an error
	 * result the text is ignored and one empty destination is returned.
	 */
	public POMDestination[] getPOMDestinationsArray(String feedbackValue, String result) throws Exception {
		final int NUM_OF_MEMBERS_IN_DESTINATION = 6;
		int dNum = 0;
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMDestination[] destinationArray = new POMDestination[1];
			POMDestination destination = new POMDestination();
			Helper.setEmptyPOMDestination(destination);
			destinationArray[0] = destination;
			return destinationArray;
		}
		// Empty trailing fields, such as a destination with no presence or state, are kept.
		String[] tokens = feedbackValue.split(";", -1);
		POMDestination[] destinationArray = new POMDestination[tokens.length/NUM_OF_MEMBERS_IN_DESTINATION];
		dNum = 0;
		for (int i = 0; i < tokens.length - 1;) {
			POMDestination destination = new POMDestination();
			destination.setdestinationName(tokens[i++]);
			destination.setdestinationValue(tokens[i++]);
			// The type must be a POMDestinationType constant name, or valueOf throws to the
			// caller.
			destination.setdestinationType(POMDestinationType.valueOf(tokens[i++]));
			destination.settimeZone(tokens[i++]);
			destination.setpresence(tokens[i++]);
			destination.setstate(tokens[i++]);
			destinationArray[dNum++] = destination;
		}
		
		return destinationArray;
	}

	
	/**
	 * Seven fields per entry: the six destination fields, with a callback type in place of the
	 * destination type, plus a zone at the end. Any exception while parsing, such as an unknown
	 * callback type, replaces the whole result with one placeholder from Helper.
	 */
	public POMCallbackDest[] getPOMCallbackDestsArray(String feedbackValue, String result) throws Exception {
		int dNum = 0;
		
		final int NUM_OF_MEMBERS_IN_CALLBACKDEST = 7;
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMCallbackDest[] callbackDestArray = new POMCallbackDest[1];
			POMCallbackDest callbackDest = new POMCallbackDest();
			Helper.setEmptyPOMCallbackDest(callbackDest);
			callbackDestArray[0] = callbackDest;
			return callbackDestArray;			
		}

		try {
    		String[] tokens = feedbackValue.split(";", -1);
    		POMCallbackDest[] destinationArray = new POMCallbackDest[tokens.length/NUM_OF_MEMBERS_IN_CALLBACKDEST];
    		dNum = 0;
    		for (int i = 0; i < tokens.length - 1;) {
    			POMCallbackDest callbackDest = new POMCallbackDest();
    			callbackDest.setdestinationName(tokens[i++]);
    			callbackDest.setdestinationValue(tokens[i++]);
    			callbackDest.setcallbackType(POMCallbackType.valueOf(tokens[i++]));
    			callbackDest.settimeZone(tokens[i++]);
    			callbackDest.setpresence(tokens[i++]);
    			callbackDest.setstate(tokens[i++]);
    			callbackDest.setpomZone(tokens[i++]);
    			destinationArray[dNum++] = callbackDest;
    		}
    		return destinationArray;
		} catch (Exception ex) {
			POMCallbackDest[] callbackDestArray = new POMCallbackDest[1];
			POMCallbackDest callbackDest = new POMCallbackDest();
			Helper.setEmptyPOMCallbackDest(callbackDest);
			callbackDestArray[0] = callbackDest;
			InitPOMAgentFactory.getTracer().error("Exception AgentEventListener::getPOMCallbacksDestsArray  : ",ex);
			return callbackDestArray;
		}
		
	}
	
	/**
	 * Expects id;value, so "5;Sale" gives codeID 5 and codeValue Sale. The split runs before the
	 * result check, so feedbackValue must be non-null even on an error.
	 */
	public POMCompletionCode getPOMCompletionCode(String feedbackValue, String result) throws Exception {
		POMCompletionCode completionCode = new POMCompletionCode();
		String[] tokens = feedbackValue.split(";");
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			Helper.setEmptyPOMCompletionCode(completionCode);
		} else {
			completionCode.setcodeID(tokens[0]);
			completionCode.setcodeValue(tokens[1]);
		}
		return completionCode;
	}
	
	/**
	 * Expects acwMaxTime;extendable;codeId;codeValue, so "30;true;5;Sale" gives 30, true and code
	 * 5/Sale. The last two tokens are rejoined with ';' for getPOMCompletionCode. Any exception is
	 * logged and the object is returned as filled so far.
	 */
	public POMWrapupDetails getPOMWrapupDetails(String feedbackValue, String result) throws Exception {
		POMWrapupDetails wrapupDetails = new POMWrapupDetails();
		try {
			if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
				Helper.setDefaultPOMWrapupDetails(wrapupDetails);
			} else {
				String[] tokens = feedbackValue.split(";");
				wrapupDetails.setAcwMaxTime(Integer.parseInt(tokens[0]));
				wrapupDetails.setAcwExtendable(Boolean.valueOf(tokens[1]));
				String compCodeString = tokens[2] + ";" +tokens[3];
				wrapupDetails.setDefaultCompCode(getPOMCompletionCode(compCodeString, SUCCESS_RESULT));
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception getPOMWrapupDetails ",e);
		}
		return wrapupDetails;
	}

	/**
	 * Each element is one key=value pair; "k=v;" gives key k and value v after the single trailing
	 * ';' is cut. An element without a value after '=' makes index 1 throw to the caller. On an
	 * error the result is one pair left as its constructor made it.
	 */
	public static POMKeyValuePair[] getPOMKeyValuePairArrayFromArrayList(String[] feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMKeyValuePair[] keyValuePairArray = new POMKeyValuePair[1];
			POMKeyValuePair pomKVPair = new POMKeyValuePair();
			keyValuePairArray[0] = pomKVPair;
			return keyValuePairArray;
		} else {
			POMKeyValuePair[] keyValuePairArray = new POMKeyValuePair[feedbackValue.length];
			for(int i = 0; i < feedbackValue.length; i++)
			{
				POMKeyValuePair keyValuePair = new POMKeyValuePair();
				String[] keyValuePairToken = feedbackValue[i].split("=");
				keyValuePair.key = keyValuePairToken[0];
				keyValuePair.value = keyValuePairToken[1];
				if (keyValuePair.value.endsWith(";")) {
					keyValuePair.value = keyValuePair.value.substring(0, keyValuePair.value.length() - 1);
				}
				keyValuePairArray[i] = keyValuePair;
			}
			return keyValuePairArray;
		}
	}
	
		
	/**
	 * Like the array variant, but all pairs arrive in one string separated by ';', so "a=1;b=2"
	 * gives two pairs. The error fallback is one pair blanked by Helper.
	 */
	public static POMKeyValuePair[] getPOMKeyValuePairArray(String feedbackValue, String result) throws Exception {
		
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMKeyValuePair[] keyValuePairArray = new POMKeyValuePair[1];
			POMKeyValuePair pomKVPair = new POMKeyValuePair();
			Helper.setEmptyPOMDKeyValuePair(pomKVPair);
			keyValuePairArray[0] = pomKVPair;
			return keyValuePairArray;
		} else {
			String[] pairTokens = feedbackValue.split(";");
			POMKeyValuePair[] keyValuePairArray = new POMKeyValuePair[pairTokens.length];
			for(int i = 0; i < pairTokens.length; i++)
			{
				POMKeyValuePair keyValuePair = new POMKeyValuePair();
				String[] keyValuePairToken = pairTokens[i].split("=");
				keyValuePair.key = keyValuePairToken[0];
				keyValuePair.value = keyValuePairToken[1];
				keyValuePairArray[i] = keyValuePair;
			}
			return keyValuePairArray;
		}
	}
	
	public static POMContactNumber[] getPOMContactNumberArray(String feedbackValue, String result)
			throws Exception {
		// Six fields per number: isDefault;name;number;timezone;state;wireless. On an error result
		// one empty number from Helper is returned.
		final int NUM_OF_MEMBERS_IN_CONTACTNUMBER = 6;
		int cnNum = 0;

		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMContactNumber[] contactNumberArray = new POMContactNumber[1];
			POMContactNumber pomContactNumber = new POMContactNumber();
			Helper.setEmptyPOMContactNumber(pomContactNumber);
			contactNumberArray[0] = pomContactNumber;
			return contactNumberArray;
		} else {
			String[] tokens = feedbackValue.split(";",-1);
			POMContactNumber[] contactNumberArray = new POMContactNumber[tokens.length/NUM_OF_MEMBERS_IN_CONTACTNUMBER];
			cnNum = 0;

			int totallength = tokens.length;
			// A trailing ';' leaves an empty last token under limit -1, and it is dropped from the
			// loop bound. "true;Home;123;tz;st;no;" splits into seven tokens, allocates 7/6 = 1
			// entry and loops over six.
			if(tokens[totallength -1].equals("")){totallength--;}
			for (int i = 0; i < totallength;) {
				POMContactNumber contactNumber = new POMContactNumber();
				contactNumber.setIsDefault(Boolean.valueOf(tokens[i++]));
				contactNumber.setName(tokens[i++]);
				contactNumber.setNumber(tokens[i++]);
				contactNumber.setTimezone(tokens[i++]);
				contactNumber.setState(tokens[i++]);
				contactNumber.setWireless(tokens[i++]);
				contactNumberArray[cnNum++] = contactNumber;
			}
			return contactNumberArray;
		}
	}
	
	/**
	 * Pairs of id;value, so "1;Sale;2;Busy" gives two codes. The loop bound tokens.length - 1
	 * stops a leftover odd token from starting a new pair.
	 */
	public POMCompletionCode[] getCompletionCodesArray(String feedbackValue, String result) throws Exception {
		final int NUM_OF_MEMBERS_IN_COMPCODES = 2;
		int ccNum = 0;

		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			POMCompletionCode[] completionCodesArray = new POMCompletionCode[1];
			POMCompletionCode pomCompletionCode = new POMCompletionCode();
			Helper.setEmptyPOMCompletionCode(pomCompletionCode);
			completionCodesArray[0] = pomCompletionCode;
			return completionCodesArray;
		} else {
    		String[] tokens = feedbackValue.split(";");
    		POMCompletionCode[] completionCodesArray = new POMCompletionCode[tokens.length / NUM_OF_MEMBERS_IN_COMPCODES];
    		ccNum = 0;
    		for (int i = 0; i < tokens.length - 1;) {
    			POMCompletionCode completionCode = new POMCompletionCode();
    			completionCode.setcodeID(tokens[i++]);
    			completionCode.setcodeValue(tokens[i++]);
    			completionCodesArray[ccNum++] = completionCode;
    		}
    		return completionCodesArray;
		}
	}

	/**
	 * Copies the notes one for one. On an error the array keeps the input length but only its
	 * first slot is set, to blank.
	 */
	public static String[] getAgentNotesFromArray(String[] feedbackParams, String result) throws Exception {
		String[] agentNotesArray = new String[feedbackParams.length];
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			agentNotesArray[0] = "";
			return agentNotesArray;
		} else {
			for(int i = 0; i < feedbackParams.length; i++)
			{
				agentNotesArray[i] = feedbackParams[i];
			}
			return agentNotesArray;
		}
	}
	/**
	 * Each element is one attribute string parsed by checkAndSetAttribute. An error result gives
	 * null, and any exception during parsing also discards the partial array and returns null.
	 */
	public static POMAttribute[] getContactAttributes(String[] feedbackParams, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return null;
		} else {
			POMAttribute[] attributes = new POMAttribute[feedbackParams.length];
			POMAttribute attribute;
			String[] tokens = null;
			int i = 0;
			
			try {
				for(String attributeString : feedbackParams)
				{
					attribute = new POMAttribute();
					tokens = attributeString.split("=");
					checkAndSetAttribute(attribute, tokens);
					attributes[i++] = attribute;
				}
			} catch (Exception e) {
				InitPOMAgentFactory.getTracer().error("Exception getContactAttributes ",e);
				attributes = null;
			}
			return attributes;
		}
	}
	
	/**
	 * Positions are fixed. Slots 0 to 3 are ID, title, first name and last name, each key=value.
	 * Slots 4, 5 and 6 are the phone, e-mail and address lists, each split on
	 * SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]. Slot 7, if present, holds custom fields. On
	 * any exception the same partly filled object is passed to Helper.setEmptyPOMCustomerDetails
	 * before it is returned.
	 */
	public static POMCustomerDetails getCustomerDetails(String[] feedbackParams, String result) throws Exception {
		POMCustomerDetails customerDetails = new POMCustomerDetails();
		try {
			int tokenNum = 0;
			String[] tokens = null;
			if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
				Helper.setEmptyPOMCustomerDetails(customerDetails);
			} else {
				POMAttribute ID = new POMAttribute();
				tokens = feedbackParams[tokenNum++].split("=");
				checkAndSetAttribute(ID, tokens);
				customerDetails.setID(ID);

				POMAttribute title = new POMAttribute();
				tokens = feedbackParams[tokenNum++].split("=");
				checkAndSetAttribute(title, tokens);
				customerDetails.setTitle(title);

				POMAttribute firstName = new POMAttribute();
				tokens = feedbackParams[tokenNum++].split("=");
				checkAndSetAttribute(firstName, tokens);
				customerDetails.setFirstname(firstName);

				POMAttribute lastName = new POMAttribute();
				tokens = feedbackParams[tokenNum++].split("=");
				checkAndSetAttribute(lastName, tokens);
				customerDetails.setLastname(lastName);

				tokens = feedbackParams[tokenNum++].split(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]);
				// Blank items between separators are dropped before counting, so an empty phone
				// list gives a zero-length array.
				tokens = removeEmptyStringFromArray(tokens);
				int phoneNumberFieldsCount = tokens.length / Helper.NUMBER_OF_PHONEADDRESS_ITEMS;
				POMPhone[] phoneFields = new POMPhone[phoneNumberFieldsCount];
				int phoneFieldsCounter = 0;
				String[] internalTokens = null;
				// Each phone takes five consecutive tokens: number, country code, timezone, state
				// and wireless. The body advances i four times and the for header once more. A
				// leftover group of fewer than five tokens reads past the end and triggers the
				// empty-details fallback.
				for(int i = 0; i < tokens.length; i++) {
					POMPhone pomPhone = new POMPhone();
					POMAttribute pomPhoneAttribute= new POMAttribute();
					internalTokens = tokens[i].split("=");
					checkAndSetAttribute(pomPhoneAttribute, internalTokens);
					pomPhone.setphoneNumber(pomPhoneAttribute);
					i++;

					POMAttribute pomCountryAttribute= new POMAttribute();
					internalTokens = tokens[i].split("=");
					checkAndSetAttribute(pomCountryAttribute, internalTokens);
					pomPhone.setcountryCode(pomCountryAttribute);
					i++;

					POMAttribute pomTzAttribute = new POMAttribute();
					internalTokens = tokens[i].split("=");
					checkAndSetAttribute(pomTzAttribute, internalTokens);
					pomPhone.settimezone(pomTzAttribute);
					i++;

					POMAttribute state = new POMAttribute();
					internalTokens = tokens[i].split("=");
					checkAndSetAttribute(state, internalTokens);
					pomPhone.setState(state);
					i++;

					POMAttribute wireless = new POMAttribute();
					internalTokens = tokens[i].split("=");
					checkAndSetAttribute(wireless, internalTokens);
					pomPhone.setWireless(wireless);
					
					phoneFields[phoneFieldsCounter] = pomPhone;
					phoneFieldsCounter++;
				}
				customerDetails.setPhoneFields(phoneFields);

				
				tokens = feedbackParams[tokenNum++].split(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]);
				tokens = removeEmptyStringFromArray(tokens);
				// Every non-empty item is one e-mail attribute, so the count is simply the token
				// count.
				int emailFieldsCount = tokens.length;
				POMAttribute[] emailFields = new POMAttribute[emailFieldsCount];
				for(int i = 0; i < emailFieldsCount; i++) {
					internalTokens = tokens[i].split("=");
					POMAttribute emailPair= new POMAttribute();
					checkAndSetAttribute(emailPair, internalTokens);
					emailFields[i] = emailPair;
				}
				customerDetails.setEmailFields(emailFields);

				
				tokens = feedbackParams[tokenNum++].split(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]);
				tokens = removeEmptyStringFromArray(tokens);
				// Seven tokens per address: line1 to line5, country and zip code. The loop stops
				// at addressListCount times Helper.NUMBER_OF_POMADDRESS_MEMBERS, so tokens beyond
				// whole groups are not read.
				int addressListCount = tokens.length / Helper.NUMBER_OF_POMADDRESS_MEMBERS;
				POMAddress[] addressList = new POMAddress[addressListCount];
				int itemNumber = 0;
				for(int i = 0; i < (addressListCount * Helper.NUMBER_OF_POMADDRESS_MEMBERS);) {
					POMAddress address = new POMAddress();
					POMAttribute line1 = new POMAttribute();
					POMAttribute line2 = new POMAttribute();
					POMAttribute line3 = new POMAttribute();
					POMAttribute line4 = new POMAttribute();
					POMAttribute line5 = new POMAttribute();
					POMAttribute country = new POMAttribute();
					POMAttribute zipCode = new POMAttribute();
					
					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(line1, internalTokens);
					address.setLine1(line1);

					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(line2, internalTokens);
					address.setLine2(line2);

					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(line3, internalTokens);
					address.setLine3(line3);
					
					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(line4, internalTokens);
					address.setLine4(line4);
					
					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(line5, internalTokens);
					address.setLine5(line5);
					
					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(country, internalTokens);
					address.setCountry(country);
					
					internalTokens = tokens[i++].split("=");
					checkAndSetAttribute(zipCode, internalTokens);
					address.setZipCode(zipCode);
					
					addressList[itemNumber++] = address;
				}
				customerDetails.setAddressList(addressList);

				
				POMAttribute[] customFields = null;
				// Custom fields are optional. When the list ends after the addresses, the handler
				// gets one blank READ_ONLY attribute instead of an empty array.
				if(feedbackParams.length > tokenNum) {
					tokens = feedbackParams[tokenNum++].split(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0]);
					tokens = removeEmptyStringFromArray(tokens);
					int customFieldsCount = tokens.length;
					customFields = new POMAttribute[customFieldsCount];
					for(int k = 0; k < customFieldsCount; k++) {
						internalTokens = tokens[k].split("=");
						POMAttribute customFieldsPair= new POMAttribute();
						checkAndSetAttribute(customFieldsPair, internalTokens);
						customFields[k] = customFieldsPair;
					}
				} else {
					customFields = new POMAttribute[1];
					POMAttribute customFieldsAttribute = new POMAttribute();
					customFieldsAttribute.key = "";
					customFieldsAttribute.value = "";
					customFieldsAttribute.attributeType = POMAttributeType.READ_ONLY;
					customFields[0] = customFieldsAttribute;
				}
				customerDetails.setCustomFields(customFields);

			}
			
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception getCustomerDetails ",e);
			Helper.setEmptyPOMCustomerDetails(customerDetails);
		}
		return customerDetails;
	}
	
	/**
	 * Returns the text after the first '=' up to the next one, so "sid=42" gives "42" and "a=b=c"
	 * gives "b". Null or empty input gives an empty string. A non-empty value without '=' makes
	 * index 1 throw to the caller.
	 */
	private String getSessionID(String sessionIDString) throws Exception {
		String sessionID = "";
		if (sessionIDString == null) {
			InitPOMAgentFactory.getTracer().fine("AgentEventListener::getSessionID() sessionIDString = null. Setting it to blank.");
			sessionIDString = "";
		}
		if (!sessionIDString.equals("")) {
			sessionID = sessionIDString;
			
			String[] sessionIDTokens = sessionID.split("=", -1);
			sessionID = sessionIDTokens[1];
			InitPOMAgentFactory.getTracer().finest("getSessionID sessionID = " + sessionID);
		}
		return sessionID;
	}

	/**
	 * Reads 19 fields in fixed order from index 0 of the array passed in: contact type, flags,
	 * timeout, script URLs, contact numbers at index 6, names, more flags, expiry time, contact id
	 * at 14 and contact list id at 18. Numeric fields throw NumberFormatException on blank or
	 * non-numeric text, which the caller's catch logs.
	 */
	public POMContact getPOMContact(String[] feedbackParams, String result)
			throws Exception {
		POMContact contact = new POMContact();
		int tokenNum = 0;
		
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			Helper.setEmptyPOMContact(contact);
		} else {
			contact.setContactType(getPOMContactType(feedbackParams[tokenNum++], result));
			contact.setCanCancel(Boolean.valueOf(feedbackParams[tokenNum++]));
			contact.setTimed(Boolean.valueOf(feedbackParams[tokenNum++]));
			contact.setTimeout(Long.valueOf(feedbackParams[tokenNum++]));
			contact.setScriptURL(feedbackParams[tokenNum++]);
			contact.setScriptFailoverURL(feedbackParams[tokenNum++]);
			contact.setContactNumbers(getPOMContactNumberArray(feedbackParams[tokenNum++], result));
			contact.setDefaultNumber(feedbackParams[tokenNum++]);
			contact.setCampaignName(feedbackParams[tokenNum++]);
			contact.setSkillsetName(feedbackParams[tokenNum++]);
			contact.setCanEnterFreeFormNumber(Boolean
					.valueOf(feedbackParams[tokenNum++]));
			contact.setCanDial(Boolean.valueOf(feedbackParams[tokenNum++]));
			contact.setCanReschedule(Boolean.valueOf(feedbackParams[tokenNum++]));
			contact.setExpiryTime(feedbackParams[tokenNum++]);
			contact.setContactID(Long.valueOf(feedbackParams[tokenNum++]));
			contact.setSkillsetID(feedbackParams[tokenNum++]);
			contact.setCallbackNotes(feedbackParams[tokenNum++]);
			contact.setContactListName(feedbackParams[tokenNum++]);
			contact.setContactListId(Integer.valueOf(feedbackParams[tokenNum++]));
		}
		return contact;
	}
	
	/**
	 * Fills a fresh map through Helper.setZonePAMMapUsingFeedbackValue, so each call yields a new
	 * map rather than updating the one InitPOMAgentFactory already holds.
	 */
	private HashMap<String, PAMSocketInfo> getZonePAMMapping(String[] feedbackValue) throws Exception {
		HashMap<String, PAMSocketInfo> zonePAMMap = new HashMap<String, PAMSocketInfo>(); 
		Helper.setZonePAMMapUsingFeedbackValue(zonePAMMap, feedbackValue);
		return zonePAMMap;
	}

	/**
	 * Error results yield true, not false. On success Boolean.valueOf gives true only for "true"
	 * in any case; null and blank give false.
	 */
	public boolean getBooleanValueFromFeedback(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return true;
		}
		return Boolean.valueOf(feedbackValue);
	}
	
	/**
	 * Returns Unknown on an error. On success the text must name a constant exactly, or valueOf
	 * throws to the caller.
	 */
	public POMDialFailReason getPOMDialFailReasonFromFeedback(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return POMDialFailReason.Unknown;
		}
		return POMDialFailReason.valueOf(feedbackValue);
	}

	/**
	 * Returns Ready on an error. The AGTStateChange branch discards this default and hands
	 * NotReady to the handler instead.
	 */
	public POMAgentState getPOMAgentStateFromFeedback(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return POMAgentState.Ready;
		}
		return POMAgentState.valueOf(feedbackValue);
	}

	/**
	 * Returns Idle on an error. On success the text must match a POMCallState constant name, or
	 * valueOf throws.
	 */
	public static POMCallState getPOMCallStateFromFeedback(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return POMCallState.Idle;
		}
		return POMCallState.valueOf(feedbackValue);
	}

	/**
	 * Hands the whole string to Helper.setPOMDestinationUsingString on success; on an error Helper
	 * blanks the destination instead.
	 */
	public POMDestination getPOMDestinationFromFeedback(String feedbackValue, String result) throws Exception {
		POMDestination pomDestination = new POMDestination();
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			Helper.setEmptyPOMDestination(pomDestination);
		} else {
			Helper.setPOMDestinationUsingString(pomDestination, feedbackValue);
		}
		return pomDestination;
	}
	
	/**
	 * Returns 0 on an error. On success Long.valueOf throws NumberFormatException for blank or
	 * non-numeric text.
	 */
	public long getLongValueFromFeedback(String feedbackValue, String result) throws Exception {
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			return Long.valueOf("0");
		}
		return Long.valueOf(feedbackValue);
	}

	/**
	 * A missing key or value becomes an empty string, so the tokens from splitting "k" on '=' give
	 * key k and a blank value.
	 */
	private static void checkAndSetKeyValuePair(POMKeyValuePair pair, String[] tokens) throws Exception {
		if(tokens.length > 0) {
			pair.key = tokens[0];
		} else {
			pair.key = "";
		}
		
		if(tokens.length > 1) {
			pair.value = tokens[1];
		} else {
			pair.value = "";
		}
	}

	
	/**
	 * Example: "Field=a=b;AT=READ_ONLY" splits into [Field, a, b;AT, READ_ONLY]. The value parts
	 * are rejoined to "a=b;AT=READ_ONLY", then cut at ";AT=" to value "a=b" and type READ_ONLY.
	 */
	private static void checkAndSetAttribute(POMAttribute attribute, String[] tokens) throws Exception {
		if(tokens.length > 0) {
			attribute.key = tokens[0];
		} else {
			attribute.key = "";
		}
		
		if(tokens.length > 1) {

			// Rejoins everything after the key with '=' so values that themselves contain '='
			// survive the earlier split.
			StringBuffer combinedString = new StringBuffer(tokens[1]);
			if(tokens.length > 1) {
				for(int i = 2; i < tokens.length; i++) {
					combinedString.append("=");
					combinedString.append(tokens[i]);
				}
			}
			// Looks for the ";AT" marker in the rejoined text. When present, the part before
			// ";AT=" is the value and the part after it names the attribute type.
			int attTokenStart = combinedString.indexOf(";AT");
			if (attTokenStart != -1)
			{
				String[] moreTokens = combinedString.toString().split(";AT=");
				attribute.value = moreTokens[0];
				try {
					attribute.attributeType = POMAttributeType.valueOf(moreTokens[1]);
				} catch (Exception ex)
				{
					// An unknown type name, or nothing after the marker, falls back to READ_ONLY.
					attribute.attributeType = POMAttributeType.READ_ONLY;
				}
			} else {
				// Without an ";AT=" marker the whole joined value is taken, and
				// attributeType is left as the POMAttribute constructor set it.
				attribute.value = combinedString.toString();
			}
		} else {
			// A key with nothing after it, such as "Field=" which split trims to just [Field],
			// gets a blank READ_ONLY attribute.
			attribute.value = "";
			attribute.attributeType = POMAttributeType.READ_ONLY;
		}
	}
	
	/**
	 * Each entry is name;host;port. An empty input returns null, and otherwise the array has one
	 * object per entry.
	 */
	private POMZoneInfo[] getPOMZoneInfoArray(String[] feedbackParams) throws Exception {
		POMZoneInfo[] pomZoneInfoArray = null;
		if(feedbackParams.length > 0) {
			pomZoneInfoArray = new POMZoneInfo[feedbackParams.length];
		} else {
			pomZoneInfoArray = null;
		}
		for(int i = 0; i < feedbackParams.length; i++)
		{
				POMZoneInfo pzi = new POMZoneInfo();
				try {
					String[] zoneInfoTokens = feedbackParams[i].split(";");
					pzi.setzoneName(zoneInfoTokens[0]);
					pzi.setzoneIP(zoneInfoTokens[1]);
					pzi.setzonePort(zoneInfoTokens[2]);
				} catch (Exception e) {
					InitPOMAgentFactory.getTracer().error("Exception getPOMZoneInfoArray",e);
				} finally {
					// The finally stores the object even after a parse error, so a malformed entry
					// still appears with whichever fields were set before the failure.
					if(pomZoneInfoArray != null)
						pomZoneInfoArray[i] = pzi;	
				}
		}
		return pomZoneInfoArray;
	}
	
	/**
	 * Each entry is name;id with an optional third part listing zone names. A non-numeric id
	 * throws, and the entry is kept with only its name set. An empty input returns null.
	 */
	private POMOrganizationInfo[] getPOMOrganizationInfoArray(String[] feedbackParams) throws Exception {
		POMOrganizationInfo[] pomOrganizationInfoArray = null;
		if(feedbackParams.length > 0) {
			pomOrganizationInfoArray = new POMOrganizationInfo[feedbackParams.length];
			InitPOMAgentFactory.getTracer().fine(Arrays.toString(feedbackParams));
		} else {
			pomOrganizationInfoArray = null;
		}
		for(int i = 0; i < feedbackParams.length; i++)
		{
				POMOrganizationInfo organizationInfo = new POMOrganizationInfo();
				try {
					String[] pomOrgInfoTokens = feedbackParams[i].split(";");
					if(pomOrgInfoTokens != null) {
						InitPOMAgentFactory.getTracer().fine(Arrays.toString(pomOrgInfoTokens));
						
						organizationInfo.setOrganizationNameField (pomOrgInfoTokens[0]);
						organizationInfo.setOrganizationId(Integer.parseInt(pomOrgInfoTokens[1]));
					
						if(pomOrgInfoTokens.length > 2) {
							// Pattern.quote is needed because '|' is regex alternation, and an
							// unquoted "|" would split between every character. "z1|z2" gives [z1,
							// z2].
							String[] pomOrgZoneTocken = pomOrgInfoTokens[2].split(Pattern.quote("|"));
							InitPOMAgentFactory.getTracer().fine(Arrays.toString(pomOrgZoneTocken));
							
							String[] pomZoneOrgInfo = new String[pomOrgZoneTocken.length];
							for(int j = 0; j < pomOrgZoneTocken.length; j++) {
								pomZoneOrgInfo[j] = pomOrgZoneTocken[j];	
							}
							organizationInfo.setPomZoneNameField(pomZoneOrgInfo);
						}
					}
				} catch (Exception e) {
					InitPOMAgentFactory.getTracer().error("Exception getPOMZoneInfoArray",e);
				} finally {
					// Stores the entry even when parsing failed partway, matching the zone-info
					// parser.
					if(pomOrganizationInfoArray != null)
						pomOrganizationInfoArray[i] = organizationInfo;	
				}
		}
		return pomOrganizationInfoArray;
	}
	
	/**
	 * Splits with limit Helper.NUMBER_OF_ERRORINFO_ITEMS so the last field keeps any further
	 * separators. Fields are read in order: code, type (a POMErrorType name), string, localized
	 * string, API name. The split runs before the result check, so errorInfoString must be
	 * non-null on an error too.
	 */
	private POMErrorInfo getErrorInfo(String errorInfoString, String result) throws Exception {
		POMErrorInfo errorInfo = new POMErrorInfo();
		
		String[] errorInfoArray = errorInfoString.split(SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0], Helper.NUMBER_OF_ERRORINFO_ITEMS);
		int tokenNum = 0;
		if(!result.equalsIgnoreCase(SUCCESS_RESULT)) {
			Helper.setEmptyErrorInfo(errorInfo);
		} else {
			errorInfo.seterrorCode(errorInfoArray[tokenNum++]);
			errorInfo.seterrorType(POMErrorType.valueOf(errorInfoArray[tokenNum++]));
			errorInfo.seterrorString(errorInfoArray[tokenNum++]);
			errorInfo.setlocalizedString(errorInfoArray[tokenNum++]);
			errorInfo.setapiName(errorInfoArray[tokenNum++]);
		}
		return errorInfo;
	}	
	
	/**
	 * Calls InitPOMAgentFactory.checkOrCreateLockForAgent with the agent id before handing the
	 * task to the pool. Nothing in this method orders tasks itself; the pool may run them on any
	 * of its threads.
	 */
	private void executeAgentTasksInSequence(String agentId, AgentFeedbackExecutor agentFeedbackExecutor) throws Exception {
		InitPOMAgentFactory.getTracer().finest(" In executeAgentTasksInSequence. ");
		InitPOMAgentFactory.checkOrCreateLockForAgent(agentId);
		threadExecutor.execute(agentFeedbackExecutor);
	}

	/**
	 * Drops null and empty entries and keeps the order, so ["a", "", "b"] gives ["a", "b"].
	 */
	private static String[] removeEmptyStringFromArray(String[] tokens) {
		ArrayList<String> nonEmptyTokens = new ArrayList<String>();
		for(String str : tokens) {
		    if(str != null && !str.isEmpty()) {
		        nonEmptyTokens.add(str);
		    }
		}
		return nonEmptyTokens.toArray(new String[nonEmptyTokens.size()]);
	}
	
	/**
	 * Expects groupId;contextStoreId, so "g;c" sets group g and context store c. An error result
	 * or fewer than two parts leaves both fields unset, and exceptions are logged rather than
	 * thrown.
	 */
	public POMContextStoreData getContextStoreData(String feedbackValue, String result) throws Exception {
		POMContextStoreData pomContextData = new POMContextStoreData();
		try {
			if(result.equalsIgnoreCase(SUCCESS_RESULT)) {
				String[] tokens = feedbackValue.split(";");
				if (tokens.length >1) {
					pomContextData.setGroupIdField(tokens[0]);
					pomContextData.setContextStoreIdField(tokens[1]);
				}
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception getPOMWrapupDetails ",e);
		}
		return pomContextData;
	}
	
}
