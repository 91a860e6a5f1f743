/*
 * Keeps process-wide static state for an agent SDK client. init registers the management
 * addresses, connects to the first one that answers and creates the internal command agent "-1".
 * It then starts three pieces: an event listener; a keep-alive thread that sends POMClientAlive on
 * connected sockets about every 30 seconds; and a worker that runs a reconnect search for each
 * "search" item in a two-slot queue until it takes "stop". getSocketClientForZone returns the
 * cached zone socket, else connects to the address stored by setZonePAMMap, else asks the
 * management socket for that address and returns null meanwhile. tracer must be set, normally
 * through an init overload, before any call, and most methods expect init to have run and not yet
 * been undone by deinit.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Agent.POMAgent;
import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;
import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.ILogger;
import com.jaltatia.sdk.PAMSocketInfo;
import com.jaltatia.sdk.POMServer;
import com.jaltatia.sdk.Socket.SocketClient;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLContext;

/**
 * All members are static, so every caller shares the same maps, threads and sockets, and no
 * instance is needed.
 */
public class InitPOMAgentFactory {
	
	/**
	 * Built in init on the management socket. The notification methods hand it POMAvailable and
	 * POMNotAvailable messages through processInternalEvent, and deinit stops it before dropping
	 * the reference.
	 */
	private static AgentEventListener             agtEventListener      = null;	

	// Application specific code for agent reference creation and deletion
	// First string is the agent reference
	// POMAgentHandlerInterface is the application specific handler
	
	private static HashMap<String, POMAgentHandlerInterface> agentMap = null; 
	
	/**
	 * Keys are POMAgent objects, so finding an agent by ID means scanning the keys, as
	 * getExistingPOMAgent does. A value is null for an agent whose socket is not known yet,
	 * because getPOMAgent always stores a null socket.
	 */
	private static HashMap<POMAgent, SocketClient>           agentSocketMap = null;
	
	/**
	 * Maps a zone name to its zone socket. It also serves as the init guard: a non-null map makes
	 * init skip all setup, and deinit or a failed init sets it back to null.
	 */
	private static HashMap<String, SocketClient>             zoneSocketMap = null;
	
	//Map containing zone name and corresponding PAMSocket info
	private static HashMap<String, PAMSocketInfo>	zoneIPMap = null;
	
	/**
	 * Guards zoneIPMap through a separate object, because deinit replaces zoneIPMap itself with
	 * null and a lock on the map could not survive that.
	 */
	private static Object lockForZoneIPMap = new Object();
	
	// Map containing PAM socket info and the corresponding management SocketClient
	private static HashMap<PAMSocketInfo, SocketClient> libUserAddressMap = null;

	// Agent used by library for internal communication like sending group list
	
	private static POMAgent internalCmdAgent = null;
	
	/**
	 * Shared handler given to the internal agent and to any agent that sendSDKStartedCmdToPAM has
	 * to create.
	 */
	private static InternalPOMAgentHandler internalAgentHandler = null;
	/**
	 * ID for management traffic. Zone sockets connect with this ID plus the zone name, so zone
	 * "Sales" uses "-1Sales", and keep-alives on that socket reuse the same ID.
	 */
	public static String INTERNAL_CMD_AGENTID = "-1";
	
	/**
	 * Used by the first statement of init and of most methods, so a null tracer makes them throw
	 * NullPointerException. The overloads of init assign it before delegating.
	 */
	public static ILogger tracer;	
	public static String DESKTOP_API_INTERNAL_ZONE_NAME = "DesktopAPI@@ZONE";
	
	/**
	 * Only stored and returned through setPomServer and getPomServer, and cleared by deinit.
	 */
	private static POMServer pomServer = null;
	
	/**
	 * Serialises getSocketClientForZone, so that only one caller at a time looks up or connects a
	 * zone.
	 */
	private static Object objTryConnectingToPOMLock = new Object();
	
	// Code for thread TryConnectingToPomThread //
	private static ArrayBlockingQueue<String> mgmtQueue = null;
	/**
	 * Besides holding the keep-alive thread, this works as a generation token: the running thread
	 * compares itself with this field and exits once the field holds another thread or null.
	 */
	private static Thread keepSocketAliveThread = null;	
	/**
	 * A non-null value stops init from starting a second reconnect worker. deinit nulls it after
	 * queueing "stop", so the next init starts a fresh worker.
	 */
	private static Thread tryConnectingToPOMThread = null;
	
	/**
	 * Loop flag of the keep-alive thread. deinit clears it, and init sets it again just before
	 * starting a new thread.
	 */
	private static boolean checkMaps = true;
	
	/**
	 * Per-agent fair locks created on demand by getLock and checkOrCreateLockForAgent.
	 * removeIfLockDone only unlocks, so entries stay here until deinit drops the whole map.
	 */
	private static HashMap<String, ReentrantLock> agentTaskMap = null;
	 
    /**
     * Set only by the init overloads, read back through getSslContex, and cleared by deinit.
     */
    private static SSLContext sslContex = null;
    /**
     * Set only by the four-argument init. The three-argument form leaves an earlier value in
     * place, and deinit clears it.
     */
    private static String myAddress = null;
	/**
	 * Does all setup inside the class monitor, so concurrent callers run one after another.
	 * Returns false only when no management address connects, and in that case the other maps stay
	 * allocated until the next init replaces them. A null array throws NullPointerException in the
	 * registration loop.
	 */
	public static Boolean init(final PAMSocketInfo pamAddress[]) throws Exception {
		tracer.fine("POMAgentFactory::init() - Starting ...");
		
		SocketClient sc       = null;
		
		synchronized (InitPOMAgentFactory.class) {
			// A null zoneSocketMap means setup has not run, or deinit or a failed attempt has
			// undone it. Every map is allocated fresh here, which discards anything left by a
			// failed attempt.
			if(null == zoneSocketMap) {
				zoneSocketMap  = new HashMap<String, SocketClient>();
				agentMap         = new HashMap<String, POMAgentHandlerInterface>();
				agentTaskMap     = new HashMap<String, ReentrantLock>();
				agentSocketMap   = new HashMap<POMAgent, SocketClient>();
				zoneIPMap = new HashMap<String, PAMSocketInfo>();
				libUserAddressMap = new HashMap<PAMSocketInfo, SocketClient>();
				// Capacity 2 fits one "search" and one "stop". addToMgmtQueue only adds to an
				// empty queue and stopMgmtQueue only adds below two items, so both of their puts
				// normally find room.
				mgmtQueue    = new ArrayBlockingQueue<String> (2);
			
			tracer.fine("POMAgentFactory::init() - Printing libUserAddress Map :");
			for (int i = 0; i < pamAddress.length; i++) {
				// Every address starts with a null socket, which marks it as not connected.
				// getMgmtSocketClient, the keep-alive loop and deinit all skip such entries.
				libUserAddressMap.put(pamAddress[i], null);				
				tracer.fine("POMAgentFactory::init() - libUserAddressMap[" + i + "] " + "IPAddress.ATTR="
						+ pamAddress[i].ipAddress + ":" + pamAddress[i].port);
			}
			
			// Addresses are tried in HashMap iteration order, not in array order, so with several
			// reachable PAMs the one picked does not depend on its position in pamAddress.
			sc = tryConnectingToPOM();
				
			if (sc == null) {
				tracer.fine("POMAgentFactory::init() - No PAM's could be connected.");
				// closing the LibUserAddress Map
				libUserAddressMap.clear();
				// Nulling zoneSocketMap too lets a later init call connect again instead of taking
				// the "ALREADY DONE" branch.
				libUserAddressMap = null;
				zoneSocketMap = null;
				return false;
			}
			
			// Reuse an existing InternalCommAgent or create one
				internalCmdAgent = getExistingPOMAgent(INTERNAL_CMD_AGENTID);
				
				synchronized (InitPOMAgentFactory.class) {
					// Reuses an agent "-1" that is still in agentSocketMap. Otherwise it registers
					// the shared internal handler and a new agent, which getPOMAgent maps to a
					// null socket.
					if (internalCmdAgent == null) {
						internalAgentHandler = new InternalPOMAgentHandler();
						internalCmdAgent = getPOMAgent(INTERNAL_CMD_AGENTID, internalAgentHandler);
					}
				}

				// The internal agent takes the management socket just connected, so later
				// GetPAMForZone requests go out on it.
				internalCmdAgent.setSocketClient(sc);
				
				// Stores the same agent in internalCmdAgent again.
				setInternalCommunicationAgent(internalCmdAgent);
				
				
				/*
				 * Creating and starting AgentEventListener thread
				 */	
				agtEventListener = new AgentEventListener(sc);
				// The listener is built around the management socket. It is replaced only on this
				// full-setup path, which runs only while zoneSocketMap is null.
				agtEventListener.runThread();
			
			
				// Creating and starting KeepSocketAliveThread //
				synchronized (InitPOMAgentFactory.class) {
					// Starts the keep-alive thread only when none is recorded. deinit nulls the
					// field, and the old thread then ends at its next loop check.
					if(null == keepSocketAliveThread)
					{
						// deinit cleared checkMaps, so it is set again for the new thread.
						checkMaps = true;
						// The thread is an anonymous Thread subclass, so inside run the word this
						// is the thread object that the loop condition compares with
						// keepSocketAliveThread.
						keepSocketAliveThread = new Thread() {
							public void run() {
								SocketClient sc = null;

								Thread
										.currentThread()
										.setName(
												"KeepSocketAliveThread"
														+ Thread.currentThread()
																.getId());
								tracer.finest("POMAgentFactory::KeepClientSocketAliveThread() - Started ...");

								// The loop ends after deinit clears checkMaps, or once a later init
								// has started another keep-alive thread. It can take up to one
								// 30-second sleep before it notices.
								while (checkMaps && keepSocketAliveThread == this) {
									try {
										// The thread sleeps before each round, so the first
										// keep-alive goes out 30 seconds after start. An interrupt
										// lands in the catch below and the loop simply continues.
										Thread.sleep(30000);
										/*
										 * 1. Iterate zoneSocketMap
										 * 2. Get SocketClient object
										 * 3. Query isConnected on that object
										 * 4. If not connected or exception, do
										 * nothing.
										 * 5. If connected, send POMClientAlive
										 * command.
										 */

										if (zoneSocketMap != null) {
											// The thread holds the zoneSocketMap monitor while
											// sending, so addToZoneSocketMap,
											// removeFromZoneSocketMap and
											// getSocketClientForZoneName wait until the round has
											// finished.
											synchronized (zoneSocketMap) {
												Iterator<Entry<String, SocketClient>> zoneIter = zoneSocketMap
														.entrySet().iterator();

												while (zoneIter.hasNext()) {
													Entry<String, SocketClient> zoneEntry = zoneIter
															.next();

													// A zone entry with a null key or a null socket has
													// nothing to ping.
													if (zoneEntry.getKey() == null
															|| zoneEntry
																	.getValue() == null
													){
														continue;
													}

													sc = zoneEntry.getValue();

													// A client added by getSocketClientForZone before
													// its connection completes is skipped here until it
													// reports connected.
													if (!sc.isConnected()) {
														continue;
													}

													// The zone keep-alive carries "-1" plus the zone
													// name, the same ID that getSocketClientForZone used
													// when connecting that socket.
													AgentCommand pomClientAlive = new AgentCommand(
															AgentAPIList.POMClientAlive,
															INTERNAL_CMD_AGENTID
																	+ zoneEntry
																			.getKey(),
															new String[] { "" });
													sc.send(pomClientAlive);
												}// while
											}
										}

										if (libUserAddressMap != null) {
											// The second pass sends to the management sockets,
											// using the plain "-1" ID that tryConnectingToPOM
											// connected with.
											synchronized (libUserAddressMap) {
												Iterator<Entry<PAMSocketInfo, SocketClient>> libIter = libUserAddressMap
														.entrySet().iterator();

												while (libIter.hasNext()) {

													Entry<PAMSocketInfo, SocketClient> libEntry = libIter
															.next();

													if (libEntry.getValue() == null) {
														continue;
													}

													sc = libEntry.getValue();
													if (sc == null) {
														continue;
													}

													if (!sc.isConnected()) {
														continue;
													}

													AgentCommand pomClientAlive =new AgentCommand(
															AgentAPIList.POMClientAlive,
															INTERNAL_CMD_AGENTID,
															new String[] { "" });
													sc.send(pomClientAlive);
												}// while
											}
										}
									}catch (Exception e) {
										// One exception, for example from a single send, ends the
										// current round, and the remaining sockets wait for the
										// next round 30 seconds later.
										tracer.error("POMAgentFactory::KeepClientSocketAliveThread() - Exception - ",e);
									}
								}// while
								tracer.fine("POMAgentFactory::KeepClientSocketAliveThread() - Ending ...");
							}
						};
						keepSocketAliveThread.start();
						}
				 }
				
				
				synchronized (InitPOMAgentFactory.class) {
					// Only one worker is started. deinit nulls the field after queueing "stop", so
					// a later init can start another.
					if (null == tryConnectingToPOMThread) {
						tryConnectingToPOMThread = new Thread() {

							public void run() {
								Thread.currentThread().setName(
										"TryConnectingToPOMThread"
												+ Thread.currentThread()
														.getId());

								tracer
										.fine("POMAgentFactory::TryConnectingToPOMThread() TryConnectingToPOMThread starting ....");

								Boolean exitThread = false;

								// The worker polls every 100 ms instead of blocking in take, so it
								// also notices when deinit has set mgmtQueue to null.
								while (exitThread == false) {
									// A failed search is logged, and the worker goes on serving
									// the queue.
									try {

										// Take an item from mgmtQueue only if there is one
										if (mgmtQueue != null
												&& mgmtQueue.size() > 0) {
											tracer
													.fine("POMAgentFactory::TryConnectingToPOMThread() mgmtQueue.Count = "
															+ mgmtQueue.size());
											tracer
													.fine("POMAgentFactory::TryConnectingToPOMThread() Found item in mgmtQueue");
											// The size check just before means take normally
											// returns at once instead of waiting.
											String item = mgmtQueue.take();
											// Only the exact text "search" runs a reconnect. Any
											// other item, in practice "stop", ends the worker.
											if (item.compareTo("search") == 0) {
												tracer
														.fine("POMAgentFactory::TryConnectingToPOMThread() search item in mgmtQueue");
												// The returned socket is not used here. On success
												// tryConnectingToPOM has already stored it in
												// libUserAddressMap, where getMgmtSocketClient will
												// find it.
												tryConnectingToPOM();
											} else {
												// exit
												tracer
														.fine("POMAgentFactory::TryConnectingToPOMThread() stop item in mgmtQueue");
												// Set flag to exit
												exitThread = true;
											}
										} else if (mgmtQueue == null) {
											// A null queue means deinit has run, so the worker
											// ends without waiting for "stop".
											exitThread = true;
										}
										Thread.sleep(100);
									} catch (Exception ex) {
										// Exceptions, including one from a failed search, are
										// logged and the loop keeps serving the queue.
										getTracer()
												.error(
														"Exception POMAgentFactory::TryConnectingToPOMThread",
														ex);
									}
								}// while
								tracer
										.fine("POMAgentFactory::TryConnectingToPOMThread() TryConnectingToPOMThread ending ....");

							}
						};
						tryConnectingToPOMThread.start();
					}

				}
			
			
			tracer.fine("POMAgentFactory::init() DONE");
		
			} else{
				// Setup already exists, so pamAddress is ignored. A call through an overload has
				// still replaced tracer and sslContex before this point.
				tracer.fine("POMAgentFactory::init() ALREADY DONE.");
			}
		}
		// Reached both after a full setup and in the already-done case.
		return true;

	}

    /**
     * A null logger or null SSLContext prints a message to standard output and returns false
     * before any state is changed. Otherwise it stores both and delegates; myAddress keeps
     * whatever value it had.
     */
    public static Boolean init (final PAMSocketInfo pamAddress[], ILogger logger,SSLContext sslContex) throws Exception {
        
        if(logger == null) {
            System.out.println("logger object is null ");
            return false;
        }
        if(sslContex == null) {
            System.out.println("sslContex object is null ");
            return false;
        }
        tracer = logger;
        
        InitPOMAgentFactory.sslContex = sslContex;
        
        return init(pamAddress);
    }
    
    /**
     * Same checks as the three-argument form. It also stores myAddress, which is not checked and
     * may be null.
     */
    public static Boolean init (final PAMSocketInfo pamAddress[], ILogger logger,SSLContext sslContex,String myAddress) throws Exception {
        
        if(logger == null) {
            System.out.println("logger object is null ");
            return false;
        }
        if(sslContex == null) {
            System.out.println("sslContex object is null ");
            return false;
        }
        InitPOMAgentFactory.myAddress = myAddress;
        InitPOMAgentFactory.sslContex = sslContex;
        tracer =logger;
        
        return init(pamAddress);
    }

	
	/**
	 * The order is: stop the reconnect worker, close management sockets, close zone sockets and the
	 * agents' sockets, stop the event listener, end the keep-alive thread, and then drop all maps.
	 * The threads exit on their own without being joined.
	 */
	public static Boolean deinit() throws Exception {

		tracer.fine("POMAgentFactory::deinit() Starting");
		/**
		 * first kill socket threads. then KeepSocketAliveThread, then libUserAddressMap and all SC's.
		 *then  zoneIPMap, 
		 */
		
		// Shutting down all threads ////
		
		tracer.fine("POMAgentFactory::deinit() Killing TryConnectingToPOM thread first.");
		// Queues "stop" for the reconnect worker without waiting for it. The worker sees it within
		// about 100 ms, unless it is busy in a search.
		stopMgmtQueue();
		
		// Shutting down all socketclient objects /////
		
		tracer.fine("POMAgentFactory::deinit() First killing socket related threads.");
		SocketClient sc=null;
		try {
			// The class monitor keeps init from running while the management sockets are being
			// stopped. Entries stay in the map until it is dropped at the end.
			synchronized (InitPOMAgentFactory.class) {
				if (libUserAddressMap != null) {
					Iterator<Entry<PAMSocketInfo, SocketClient>> libIter =libUserAddressMap.entrySet().iterator();
					while (libIter.hasNext()) {

						Entry<PAMSocketInfo, SocketClient> libEntry = libIter.next();
						if (libEntry.getValue() == null) {
							continue;
						}
						sc = libEntry.getValue();
						if (sc == null) {
							continue;
						}					
						// Every non-null management client is stopped, whether or not it is
						// connected.
						sc.stopSocketClient();
					}
				}
			}
		} catch (Exception e) {
			tracer.error("POMAgentFactory::deinit() Exception while stopping libUserAddressMap socketclient.",e);
		}
		
		try{
		
		synchronized (InitPOMAgentFactory.class) {
			if (zoneSocketMap != null) {
				Iterator<Entry<String, SocketClient>> zoneIter = zoneSocketMap.entrySet().iterator();
				while (zoneIter.hasNext()) {

					Entry<String, SocketClient> zoneEntry = zoneIter.next();

					if (zoneEntry.getValue() == null) {
						continue;
					}
					sc = zoneEntry.getValue();
					if (sc == null) {
						continue;
					}					
					// Zone clients are stopped under the same monitor, one entry at a time.
					sc.stopSocketClient();
				}
			}
		}
		} catch (Exception e) {
			tracer.error("POMAgentFactory::deinit() Exception while stopping zoneSocketMap socketclient.",e);
		}
		
		try {
			if (agentSocketMap != null) {
				// A zone socket that is reconnecting is out of zoneSocketMap, but its agents still
				// hold it.
				synchronized (agentSocketMap) {
					for (SocketClient agentSocket : agentSocketMap.values()) {
						if (agentSocket != null) {
							agentSocket.stopSocketClient();
						}
					}
				}
			}
		} catch (Exception e) {
			tracer.error("POMAgentFactory::deinit() Exception while stopping agentSocketMap socketclient.",e);
		}
		
		tracer.fine("POMAgentFactory::deinit() Now killing AgentEventListener.");
		
		if ( agtEventListener != null){
			// The listener is stopped after the sockets that feed it.
			agtEventListener.stopAgentEventListener();
		}
		
		if ( keepSocketAliveThread != null){
			// The keep-alive thread also exits once keepSocketAliveThread is nulled below, so
			// either change is enough to end it.
			checkMaps = false;
		}
		
		// From here the agent maps are null, so getPOMAgent, getAgentHandler and
		// modifyPOMAgentToSocketClientMapping throw NullPointerException until init runs again.
		agentMap = null;
		
		agentSocketMap = null;
		
		synchronized (lockForZoneIPMap) {
			if(zoneIPMap != null ){
				zoneIPMap = null;
			}
		}
		
		internalCmdAgent=null;
		
		agtEventListener=null;	
		
		keepSocketAliveThread = null;
		
		pomServer=null;										
		mgmtQueue=null;					
		
		// Nulling zoneSocketMap under the class monitor is what lets the next init take the
		// full-setup path again.
		synchronized (InitPOMAgentFactory.class) {
			tryConnectingToPOMThread = null;
						
			internalAgentHandler = null;
						
			zoneSocketMap = null;
			libUserAddressMap=null;
		}
		
		agentTaskMap=null;
		// A later init through the one-argument form therefore runs with a null SSL context and a
		// null myAddress.
		sslContex=null;
			myAddress=null;
		return true;
	}	
	
	
	/**
	 * Connects to the first reachable POM listed in libUserAddressMap.
	 * @return SC connected to the first active POM(of data within libUserAddressMap )
	 * @throws Exception
	 */
	private static SocketClient tryConnectingToPOM() throws Exception
	{
		// Returns the first management client that connects, or null when none does or the map is
		// empty.
		Entry<PAMSocketInfo, SocketClient> entry = null;

		SocketClient sc=null;
		boolean connected=false;
		// Iterate through the LibUserAddress map to
		// connect to any POM machine
		Iterator<Entry<PAMSocketInfo, SocketClient>> iter = libUserAddressMap.entrySet().iterator();
		
		while (iter.hasNext()) {
			entry = iter.next();
			PAMSocketInfo pa = entry.getKey();

			// Each attempt builds a new client with the zone name "Default" and the exit flag set
			// to true.
			sc = new SocketClient(pa.ipAddress, pa.port,"Default",true);
			tracer.fine("POMAgentFactory::tryConnectingToPOM() HARDCODING - sending Default as the hard coded value for zone name. Invoking connectToServer");
			connected=sc.connectToServer(true,INTERNAL_CMD_AGENTID);
			// A failed client is stopped and dropped before the next address is tried, so a null
			// result never refers to a half-open client.
			if (!connected) {
				sc.stopSocketClient();
				sc = null;
				continue;
			}
			try{
				// Replacing the value of a key that already exists is not a structural change to a
				// HashMap, so the open iterator stays valid; the loop ends right after anyway.
				libUserAddressMap.put(pa, sc);
			}catch(Exception e){
				tracer.error("POMAgentFactory::tryConnectingToPOM() Exception .... unable to add sc to libUserAddressMap",e);
			}			
			break;
		}
		return sc;
	}
	
	
	/**
	 * This function is used to find a new PAM for agent, when the assigned PAM is not reachable.
	 * @throws Exception 
	 */
	public static void findNewPAMForZone(String zoneName) throws Exception {
		// A result of "0" means the request went out. Any other result means there is no usable
		// management socket, so a reconnect search is queued instead.
		String isConnected = getPAMForZone(zoneName);
		tracer.fine("POMAgentFactory::findNewPAMForZone() isConnected = " + isConnected);
		
		if (isConnected.compareTo("0") == 0) {
			tracer.finest("POMAgentFactory::findNewPAMForZone() Mgmt socket is connected.");	
		}
		else 
		{
			tracer.finest("POMAgentFactory::findNewPAMForZone() Mgmt socket is down, so invoking TryConnectingToPOM");
			addToMgmtQueue();
		}		
	}	
	
	/**
	 * 
	 * @param zoneName
	 * @return "0" if the request was sent, otherwise PAM_NOT_AVAILABLE_FOR_ZONE
	 * @throws Exception
	 */
	private static String getPAMForZone(String zoneName) throws Exception {
		
		getTracer().finest("POMServer::GetPAMForZone()");
	
		// get management socket client; a local, so that concurrent calls do not share it
		SocketClient sockClient = getMgmtSocketClient();
		
		if(sockClient == null) {
			getTracer().finest("POMServer::GetPAMForZone() sockClient == null");
			return SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.name();
		}
		if (!sockClient.isConnected()) {
			getTracer().fine("POMServer::GetPAMForZone() sockClient.IsConnected == false");			
				return SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.name();
		}
		getTracer().finest("POMServer::GetPAMForZone() sockClient details are IPAddress.ATTR="
				+ sockClient.pamAddress.ipAddress + ":" + sockClient.pamAddress.port);
		
		// The zone name is the only parameter. This method does not wait for the reply.
		AgentCommand getPAMForZone = new AgentCommand(AgentAPIList.GetPAMForZone, 
				INTERNAL_CMD_AGENTID,
				new String[]{zoneName});
				
		try {
			sockClient.send(getPAMForZone);
			// "0" only means that send did not throw.
			return "0";
		} 
		catch (Exception ex) 
		{
			getTracer().error("Stack Trace : ", ex);
			// The error is logged and then rethrown, so findNewPAMForZone sees it as well.
			throw ex;
		}
	}
	
	
	private static POMAgent getInternalCmdAgent() throws Exception {
		return internalCmdAgent;
	}
			
	private static void setInternalCommunicationAgent(POMAgent pomAgt) throws Exception {
		internalCmdAgent = pomAgt;
	}
	
	/**
	 * Sends the list of managed agent IDs in the form ";a;b", for example ";7;9" for agents "7"
	 * and "9" in HashSet order, or "" when no agent exists. When agentMap is null, as after
	 * deinit, the method does nothing. Exceptions inside are logged and not rethrown.
	 */
	public static void sendSDKStartedCmdToPAM(SocketClient sc,String agentID) throws Exception{
		// This is the live key set of agentMap, not a copy, so it reflects any changes made while
		// the list is being built.
		Set<String> agentList = getListOfCurrentlyManagedAgents();
		StringBuffer agentListString = new StringBuffer();
		POMAgent agent=null;
		tracer.fine("POMAgentFactory::sendSDKStartedCmdToPAM()");
		
		if(agentList != null)
		{
		Iterator<String> iterator = agentList.iterator();
		while (iterator.hasNext()) {
			String agt = iterator.next();
			agentListString.append(";");
			agentListString.append(agt);
		}
		
		try {
			tracer.finest("POMAgentFactory::sendSDKStartedCmdToPAM() agentListString = "
					+ agentListString.toString());

			// A missing agent is created with the shared internal handler, which is itself created
			// once if needed. getPOMAgent maps the new agent to a null socket.
			agent = getExistingPOMAgent(agentID);
			if (agent == null) {
				synchronized (InitPOMAgentFactory.class) {
					if (internalAgentHandler == null) {
						tracer
								.finest("POMAgentFactory::sendSDKStartedCmdToPAM() created new InternalAgentHandler");
						internalAgentHandler = new InternalPOMAgentHandler();
					}
					agent = getPOMAgent(agentID, internalAgentHandler);
				}
			}
			
			// A socket passed in by the caller goes straight to AgentSDKConnected. Only in this
			// fallback, where sc is null, is the first non-null management socket taken and
			// recorded in agentSocketMap for the agent.
			if (sc == null) {

				Iterator<Entry<PAMSocketInfo, SocketClient>> iter = libUserAddressMap
						.entrySet().iterator();

				while (iter.hasNext()) {

					Entry<PAMSocketInfo, SocketClient> entry = iter.next();
					if (entry.getValue() == null) {
						continue;
					}
					sc = entry.getValue();
					synchronized (agentSocketMap) {
						agentSocketMap.put(agent, sc);
					}
					break;
				}		
				
			}
			// There is no management socket either, so AgentSDKConnected is still called, with a
			// null socket.
			if (sc == null) {
				tracer.fine("POMAgentFactory::sendSDKStartedCmdToPAM() sc is still null for " 
						+ agent.getAgentID());
			}
			
			agent.AgentSDKConnected(sc, agentListString.toString());

		} 

		catch (Exception ex) 
		{
			tracer.error("Stack trace : ", ex);
		}
		}
	}
	
	
	@SuppressWarnings("static-access")
	public static void sendPOMAvailableNotificationToPOMProxy(SocketClient sc, int packID, String agtID) throws Exception {
		try {

			tracer.fine("POMAgentFactory::sendPOMAvailableNotificationToPOMProxy() for " + agtID);
			// containsValue compares sc with every zone client in turn.
			if (zoneSocketMap.containsValue(sc)) {

				if (agentSocketMap != null) {
					synchronized (agentSocketMap) {
						Iterator<POMAgent> agtIter = agentSocketMap.keySet().iterator();
						while (agtIter.hasNext()) {
							POMAgent agent = agtIter.next();
							if (agent.getSocketClient() == null) {
								continue;
							}

							if (agent.getAgentID().equals(agtID)) {
							
									Message pomAvailable = new Message(AgentAPIList.POMAvailable, 
																							MessageTypeList.N,
																							agent.getAgentID());
									pomAvailable.setParameterCount(0);
									
									// Ten empty parameter slots are supplied while the parameter
									// count is set to 0.
									String[] cmdParamsList = new String[10];
									pomAvailable.setCommandParams(cmdParamsList);
									// The header carries the caller's packID, unlike the
									// POMNotAvailable header below, which has none.
									MessageHeader msgHeader = new MessageHeader(
																												AgentAPIList.POMAvailable, 
																												MessageTypeList.N, 
																												agent.getAgentID(),
																												packID);
									pomAvailable.setCommandHeader(msgHeader);
									/*
									 * Noted: Result parameter used for Response and
									 * Notification sent to POMProxy application
									 */
									
									pomAvailable.setResult(SDKReturnCodes.SUCCESS.name());
									// The notification reaches the proxy through the listener, not
									// through the socket.
									agtEventListener.processInternalEvent(pomAvailable);
									break;
								}
							}
						}

					}
				}
			 
		} catch (Exception ex) {
			tracer.error("Stack Trace : ", ex);
		}

	}
	
	

	
	

	@SuppressWarnings("static-access")
	public static void sendPOMNotAvailableNotificationToPOMProxy(SocketClient sc)
			throws Exception {

		
		try 
		{
			
			tracer.fine("POMAgentFactory::sendPOMNotAvailableNotificationToPOMProxy()");
			if (zoneSocketMap.containsValue(sc)) {

				if (agentSocketMap != null) {
					synchronized (agentSocketMap) {
						Iterator<POMAgent> agtIter = agentSocketMap.keySet().iterator();
						POMAgent agent = null;
						while (agtIter.hasNext()) {
							agent = agtIter.next();

							tracer.finest("agent.getSocketClient() "
											+ agent.getSocketClient());
							tracer.finest("agent " + agent.getAgentID());
							// An error for one agent is logged at finest level, and the remaining
							// agents are still notified.
							try {
								if (agent.getSocketClient() == null) {
									continue;
								}

								if (agent.getSocketClient().equals(sc)) {
								
									String[] cmdParamsList = new String[10];
									Message pomNotAvailable = new Message(AgentAPIList.POMNotAvailable, 
							                                               MessageTypeList.N,
							                                               agent.getAgentID());
									pomNotAvailable.setParameterCount(0);
									pomNotAvailable.setCommandParams(cmdParamsList);
									MessageHeader msgHeader = new MessageHeader(
																												AgentAPIList.POMNotAvailable,
																												MessageTypeList.N,
																												agent.getAgentID());
									pomNotAvailable.setCommandHeader(msgHeader);
									/*
									 * Noted: Result parameter used for Response and
									 * Notification sent to POMProxy application
									 */
									pomNotAvailable.setResult(SDKReturnCodes.POM_NOT_AVAILABLE.name());
									tracer.finest("POMAgentFactory::sendPOMNotAvailableNotificationToPOMProxy() agent Id " + agent.getAgentID());
																		agtEventListener.processInternalEvent(pomNotAvailable);
								}
								
						} catch (Exception ex) {
							tracer.finest("POMAgentFactory::sendPOMNotAvailableNotificationToPOMProxy() : handled the exception " + ex.getMessage());
						}
						}
					}

				}
			} 
			
		}catch(Exception ex)
		{
			getTracer().error("Exception POMAgentFactory sendPOMNotAvailableNotificationToPOMProxy",ex);
		}
		
	} 
	
	
	/**
	 * sc is not used. The given message is only placed on the listener's static queue, and any
	 * failure is logged.
	 */
	public static void sendErrorCommandResponseToPOMProxy(SocketClient sc,Message errorResponse ) throws Exception {
		
			try 
		{			
		
		tracer.finest("POMAgentFactory::sendErrorCommandResponseToPOMProxy()");
	
			AgentEventListener.addPacketToQueue(errorResponse); 
			
		
		} catch (Exception ex) {
			getTracer().error("Exception POMAgentFactory sendErrorCommandResponseToPOMProxy",ex);
		}
	
		
		
	}
	
	/**
	 * put replaces the agent's previous socket. After deinit agentSocketMap is null, so the
	 * synchronized block throws inside the try and the error is only logged.
	 */
	public static void updateAgentSocketMap(POMAgent agent, SocketClient sc ) throws Exception {
		try {
			synchronized (agentSocketMap) {
				agentSocketMap.put(agent, sc);
			}
		} catch (Exception e) {
			getTracer().error("Exception POMAgentFactory updateAgentSocketMap",e);
		}
		
		
	}
	
	/**
	 * Read only in getSocketClientForZone. While it is true, an unknown zone is neither requested
	 * from the management socket nor queued for a search.
	 */
	public static Boolean sentPAMForZone = false;
	
	
	/**
	 * Returns the zone client, or null when the zone's address is not known yet or the connection
	 * fails. On null the caller must try again later, for example after setZonePAMMap has stored
	 * the zone. An exception also yields null.
	 */
	public static SocketClient getSocketClientForZone(String zoneName, Boolean exitIfCannotConnectFlag) throws Exception {

		tracer.finest("POMAgentFactory::getSocketClientForZone() for zone  : "+ zoneName + " exitIfCannotConnectFlag = " + exitIfCannotConnectFlag);
		
		SocketClient sc = null;
		// The placeholder is replaced when zoneIPMap has the zone, and it is used only in that
		// case.
		PAMSocketInfo pa = new PAMSocketInfo();
		boolean isZonePresentInZoneIpMap = false;
		
	// One caller at a time looks up and connects a zone, so that two logons in a new zone do not
	// each connect a client, the second replacing the first in zoneSocketMap.
	synchronized (objTryConnectingToPOMLock) {
	 try 
	{
		
		/* When a new PAM comes, go to the AgentFactory and update the map between zone name
		to PAMSocket Data. This entry may have one zone name for each data received.
		Here based on the zone name, get the PAM Socketdata Authentication request */

		// First find whether the zoneName - PAMSocketObj pair is there or not
		// If not there, ask DNR again, and make sure client handles multiple
		// auth requests
		
		sc = zoneSocketMap.get(zoneName);		// get sc from zonesocketmap
		
		if (sc == null) {
			tracer.finest("POMAgentFactory::getSocketClientForZone() zoneSocketMap does not contain : "+ zoneName);

			synchronized (lockForZoneIPMap) {
				// The scan that follows returns the same value a get would for this key.
				if (zoneIPMap.containsKey(zoneName)) {
					isZonePresentInZoneIpMap = true;
					tracer.finest("POMAgentFactory::getSocketClientForZone() zoneIPMap contains : "+ zoneName);
					Entry<String, PAMSocketInfo> zoneEntry = null;
					Iterator<Entry<String, PAMSocketInfo>> zoneIter = zoneIPMap.entrySet().iterator();
					// Found Zone name in the zone IP map
					while (zoneIter.hasNext()) {
						zoneEntry = zoneIter.next();
						if(zoneEntry.getKey().compareTo(zoneName)==0){
							pa = zoneEntry.getValue();
							break; //no need to iterate further
						}
					}					
				} 
			}
			
			// Zone name is not there in the zoneiptable send it to DNR
			if (!isZonePresentInZoneIpMap) 
			{
				
				// Send the PAM request using Command Agent
				if(!sentPAMForZone)
				{
				tracer
						.finest("POMAgentFactory::getSocketClientForZone() zoneIPMap does not contain : "
								+ zoneName);
				SocketClient s = getMgmtSocketClient();
				if (s != null
						&& s.isConnected()) {
					// The request goes out on the internal agent's socket. This method returns
					// null without waiting for the answer.
					internalCmdAgent.GetPAMForZone(zoneName);
				} else {					
					tracer.finest("POMAgentFactory::getSocketClientForZone() Adding to search management socket");
					// add to mgmt queue
					addToMgmtQueue();
				}
				}
				// Null in both branches: the caller gets a socket only on a later call, once the
				// zone's address is stored.
				return null;
			} 
			
			// sc is still null here, because this block is only entered when the zone had no
			// cached client.
			if (sc == null) 
			{
				// Connect to this sc
				
				sc = new SocketClient(pa.ipAddress, pa.port,zoneName, exitIfCannotConnectFlag);	
				
				try 
				{
					// The client is put in zoneSocketMap before connecting, but the keep-alive
					// thread skips it until it reports connected.
					addToZoneSocketMap(zoneName,sc);					
				}catch(Exception e)
				{
				getTracer().error("Exception getSocketClientForZone ",e);
					removeFromZoneSocketMap(sc,zoneName);
				}		
				
				tracer.finest("POMAgentFactory::getSocketClientForZone() Adding zoneName to sc map even without connecting. Is this right ?? for " + zoneName);	
			
				tracer.finest("POMAgentFactory::getSocketClientForZone() Invoking connectToServer");
											
				// Internal retry is off during the first connect, so that a failure returns here
				// and is handled below.
				sc.setRetry(false); // disable sc from retrying internally since we handle it here.
				
				// Connects with "-1" plus the zone name as its ID.
				if(sc.connectToServer(true,INTERNAL_CMD_AGENTID+zoneName))
				{
					tracer.finest("POMAgentFactory::getSocketClientForZone() Trying to kill any management socket connection.");
									
					// does the internal agent have a socket client ? //
					if (internalCmdAgent.getSocketClient() != null)
					{
						// Only logged: the management socket stays open next to the new zone
						// socket.
						tracer.finest("POMAgentFactory::getSocketClientForZone() NOT shutting down socket connection for -1");
					}
				} else {									
					// On failure the entry is removed and the client stopped, so the next call for
					// this zone starts over.
					removeFromZoneSocketMap(sc,zoneName);
					tracer.finest("POMAgentFactory::getSocketClientForZone() Stopping socket client");
					sc.stopSocketClient();
					sc = null;
				}
				if(sc !=null)
				sc.setRetry(true); // enable sc from retrying internally since we handled it here.
			}
		}
		
	} catch (Exception ex) 
	{
		// Retry is turned back on for a client that got this far, and the method then returns
		// null.
		if(sc !=null){
			sc.setRetry(true); // enable sc from retrying internally since we handled it here.
		}
		sc = null;
		getTracer().error("Exception getSocketClientForZone",ex);
	}
	}
		tracer.finest("getSocketClientForAgent() - sc = " + sc);
		return sc;
	}			
	
	
	/**
	 * Get the first non-null management SocketClient from libUserAddressMap
	 * @return SocketClient object
	 * @throws Exception 
	 */
	public static SocketClient getMgmtSocketClient() throws Exception {
		
		// Returns the first non-null management client in HashMap order without checking whether
		// it is connected. When the map is null, as after deinit, the exception is logged and null
		// is returned.
		tracer.finest("POMAgentFactory::GetMgmtSocketClient()");
		
		Entry<PAMSocketInfo, SocketClient> entry = null;
		
		SocketClient sockClient = null;
		
		SocketClient sc = null;
		
		try 
		{
			
			Iterator<Entry<PAMSocketInfo, SocketClient>> iter = libUserAddressMap
					.entrySet().iterator();
	
			while (iter.hasNext()) {
				
				entry = iter.next();
				
				sc = entry.getValue();
				if (sc == null) 
				{
					continue;
				}
				// Use the first non-null entry //
				sockClient = sc;
				break;
			}
		
		} 
		catch (Exception ex) 
		{
			tracer.finest("Errors in GetMgmtSocketClient");
		}
		return sockClient;
		}
	
	
	/**
	 * put replaces any client already stored for the zone. Errors inside are logged, not thrown.
	 */
	public static void addToZoneSocketMap(String zoneName, SocketClient sc) throws Exception {
		synchronized (zoneSocketMap) {
			tracer.fine("POMAgentFactory::AddToZoneSocketMap() - Adding zone - "+ zoneName);
			try 
			{
			zoneSocketMap.put(zoneName, sc); 
			}catch(Exception e)
			{
				getTracer().error("Exception addToZoneSocketMap",e);
			}
		}
	}
	
	/**
	 * A plain lookup that never connects; it returns null for an unknown zone.
	 */
	public static SocketClient getSocketClientForZoneName(String zoneName) throws Exception {

		tracer.finest("POMAgentFactory::GetSocketClientForZoneName() - "+ zoneName);		
		SocketClient zoneSocketClient = null;

		synchronized (zoneSocketMap) {
			if (zoneSocketMap.containsKey(zoneName)) {
				zoneSocketClient = zoneSocketMap.get(zoneName);
				tracer.finest("POMAgentFactory::GetSocketClientForZoneName() - Found socketClient.");
			}
		}
		return zoneSocketClient;
	}
		
	/**
	 * The check is that socketClient appears under any zone, but the entry removed is the one
	 * keyed by zoneName. For example, client A stored under "X" with a call of (A, "Y") removes
	 * "Y".
	 */
	public static void removeFromZoneSocketMap(SocketClient socketClient, String zoneName) throws Exception {

		synchronized (zoneSocketMap) {
			tracer.fine("POMAgentFactory::RemoveFromZoneSocketMap() - zone - "+ zoneName);	
			try 
			{
			if (zoneSocketMap.containsValue(socketClient)) 
			{ 
				tracer.fine("POMAgentFactory::RemoveFromZoneSocketMap() - contains SocketClient IPAddress.ATTR="
				+ socketClient.pamAddress.ipAddress + ":" + socketClient.pamAddress.port + " in the map - "+ zoneName);
				if(zoneSocketMap.remove(zoneName) == null){
					tracer.fine("POMAgentFactory::RemoveFromZoneSocketMap() - zone cannot be removed as it is not there in the map - "+ zoneName);
				}
			}
		}catch(Exception e)
		{
			getTracer().error("Exception removeFromZoneSocketMap",e);
		}
	}
	
	}
	
	/**
	 * Moves every agent of the zone onto the zone's current client, both in the agent and in
	 * agentSocketMap. When the zone has no client, nothing changes. The monitors are taken in the
	 * order agentSocketMap, then zoneSocketMap.
	 */
	public static void modifyPOMAgentToSocketClientMapping(String zone) throws Exception {
		tracer.finest("POMAgentFactory::ModifyPOMAgentToSocketClientMapping()");
		
		synchronized (agentSocketMap) {
			synchronized (zoneSocketMap) {
				if(zoneSocketMap.containsKey(zone))
				{
					SocketClient newSocketClient = zoneSocketMap.get(zone);
					
					if (agentSocketMap != null) {					
						
						Iterator<POMAgent> agtIter = agentSocketMap.keySet().iterator();				
						
						while (agtIter.hasNext()) 
						{
							POMAgent agent = agtIter.next();
							if(agent.zoneName.equals(zone))
							{					
								tracer.finest("POMAgentFactory::ModifyPOMAgentToSocketClientMapping() Changing socketClient for agent " + agent.getAgentID());	
								agent.setSocketClient(newSocketClient);
								// Replacing the value of an existing key does not disturb the
								// keySet iterator in use.
								agentSocketMap.put(agent, newSocketClient);
							}			
						}
					}
				}
			}
		}
	}
	
	/**
	 * Always builds a new agent with a null socket and registers pAgtHdlrInt under id. An agent
	 * already registered under id is dropped from agentSocketMap and its handler replaced. The
	 * caller attaches a socket later through setSocketClient or updateAgentSocketMap.
	 */
	public static POMAgent getPOMAgent(String id,	POMAgentHandlerInterface pAgtHdlrInt) throws Exception {
		
		SocketClient sc = null;
		
		tracer.finest("POMAgentFactory::getPOMAgent() - id "+ id);
		
		// Agent identified by contact id in mapping
		
		POMAgent agent = null;
		
		// agentMap is written under its own lock, which getAgentHandler reads it under.
		if (agentMap.containsKey(id)) {				
			// Remove the existing agent
			POMAgent agtToBeRemoved = getExistingPOMAgent(id);
			// The old agent is found by scanning for its ID, because agentSocketMap is keyed by
			// agent object.
			if(agtToBeRemoved != null)
			{
				if(agentSocketMap.containsKey(agtToBeRemoved))
				{
					synchronized (agentSocketMap) {
						agentSocketMap.remove(agtToBeRemoved);
					}
					tracer.finest("POMAgentFactory::getPOMAgent() Removed existing agent.");
				}
			}
			synchronized (agentMap) {
				agentMap.remove(id);
			}
			
		}
		
		{
			// sc is always null here, so the agent starts without a socket.
			agent = new POMAgent(id, sc);
			
			synchronized (agentMap) {
				agentMap.put(id, pAgtHdlrInt);
			}
		}		
		
	
	
	synchronized (agentSocketMap) 
	{
		agentSocketMap.put(agent, sc);
	}
	
	return agent;
	}
	
	/**
	 * Returns the first agent in HashMap order whose ID equals id. It returns null when there is
	 * none or when agentSocketMap is null, and exceptions are logged rather than thrown.
	 */
	public static POMAgent getExistingPOMAgent(String id) throws Exception {
		
		POMAgent agent = null;		
		tracer.finest("getExistingPOMAgent"); 
		POMAgent p = null;
		try {
			if (agentSocketMap != null) {
				synchronized (agentSocketMap) {
					Iterator<POMAgent> agtIter = agentSocketMap.keySet().iterator();
					while (agtIter.hasNext()) {
						p = agtIter.next();
						try 
						{
							if(p.getAgentID().equals(id))
							{
								agent = p;
								break;
							}
						}
						catch (Exception ex) {
							getTracer().error("Exception in getExistingPOMAgent ", ex);
							continue;
						}
					}
				}
			}
			else {
				tracer.finest("getExistingPOMAgent agentSocketMap == NULL !!!!!!!!!!");
			}
		}
		catch (Exception e) {
			getTracer().error(" Exception in getExistingPOMAgent",e);
		}
		if (agent != null) {
			tracer.finest("getExistingPOMAgent() - Sending agent " + agent.getAgentID());
		}
		else {
			tracer.finest("getExistingPOMAgent() - agent not found for " + id);
		}
		return agent;
		
	}
	
/**
 * Returns true only when a handler was registered under id. The agent's lock in agentTaskMap is
 * left in place.
 */
public static  boolean removePOMAgent(String id) throws Exception {
		
		try 
		{
		POMAgent agentToBeRemoved = getExistingPOMAgent(id);
		
		// When no agent matched, agentToBeRemoved is null and the remove changes nothing, since
		// agents are never stored under a null key.
		synchronized (agentSocketMap) {
			agentSocketMap.remove(agentToBeRemoved);
		}
		Object retObj;
		synchronized (agentMap) {
			retObj = agentMap.remove(id);
		}
		tracer.finest("removePOMAgent() - removing agent " + id + " object : " + retObj);	

			if (retObj != null) {				
				return true;
				}
		   }
		catch(Exception e)
		{
			getTracer().error("Exception in removePOMAgent",e);
		}
		return false;

	}

	/**
	 * Returns the live key set of agentMap, not a copy, so later changes show through it. It
	 * returns null once deinit has run.
	 */
	public static Set<String> getListOfCurrentlyManagedAgents() throws Exception {
		Set<String> agentList = null;
	
		if(agentMap != null) {
			agentList = agentMap.keySet();
			return agentList;
			}
		
		return agentList;
	}
	
/**
 * After deinit agentMap is null, and synchronizing on it throws NullPointerException.
 */
public static POMAgentHandlerInterface getAgentHandler(String agentID) throws Exception {
	synchronized (agentMap) {

		if (agentMap.containsKey(agentID)) {
			return agentMap.get(agentID);
		}
	}
		return null;
	}
	
	/**
	 * Log text only: the date's default string followed by the thread ID, as in "... TID (42)".
	 */
	private static String getCurrentTime() {
		return Calendar.getInstance().getTime() + " TID ("
				+ Thread.currentThread().getId() + ")";
	}
	
	/**
	 * Merges into zoneIPMap without clearing it, so zones missing from the input keep their old
	 * address. An entry with an empty ipAddress removes its zone, and any other entry overwrites
	 * it. An entry with a null value throws in the first log line and is skipped.
	 */
	public static void setZonePAMMap(HashMap<String, PAMSocketInfo> zonePAMMap) throws Exception {		
		
		synchronized (lockForZoneIPMap) {
			// Traverse through DNR list.
			Entry<String, PAMSocketInfo> entry = null;

			Iterator<Entry<String, PAMSocketInfo>> iter = zonePAMMap
					.entrySet().iterator();
			while (iter.hasNext()) {
				entry = iter.next();
				try 
				{
				tracer.finest(
						"POMAgentFactory::SetZonePAMMap() - pair is " +
						entry.getKey() + " : " +
						"IPAddress.ATTR=" + entry.getValue().ipAddress + ":" +
						entry.getValue().port);
	
				if (zoneIPMap.containsKey(entry.getKey())) {
					PAMSocketInfo currentValue = zoneIPMap.get(entry.getKey());				
						tracer.finest(
								"POMAgentFactory::SetZonePAMMap() - Found existing value - "+ 
								"IPAddress.ATTR=" + currentValue.ipAddress + ":" +	currentValue.port); 
					}
				// put only if not empty.
				if (entry.getValue().ipAddress.equals("")) {
					zoneIPMap.remove(entry.getKey());
					continue;
				}			
				tracer.finest(
						"POMAgentFactory::SetZonePAMMap() - Setting new value - "+ 
						"IPAddress.ATTR=" + entry.getValue().ipAddress + ":" +	entry.getValue().port);
				zoneIPMap.put(entry.getKey(), entry.getValue());

			}catch(Exception e){
				getTracer().error("Exception in setZonePAMMap ",e);
			}

		}
		}


	}
	
	/**
	 * Returns the stored object for the zone, or null. After deinit the map is null, so the
	 * exception is logged and null is returned.
	 */
	public static PAMSocketInfo findPAMSocketInfoForZone(String zoneName) throws Exception {

		PAMSocketInfo pa = null;

		tracer.finest("FindPAMSocketInfoForZone() - zoneName = "+zoneName);

		try {

			synchronized (lockForZoneIPMap) {
				if (zoneIPMap.containsKey(zoneName)) {
					pa = zoneIPMap.get(zoneName);
					tracer
							.finest("FindPAMSocketInfoForZone() - found PAMSocketInfo for zoneName = "
									+ zoneName
									+ " IP "
									+ "IPAddress.ATTR="
									+ pa.ipAddress
									+ " Port = "
									+ pa.port);
				}
			}

			if (pa != null) {
				tracer
						.finest("FindPAMSocketInfoForZone() - Returning PAMSocketInfo for zoneName = "
								+ zoneName + " IP " + "IPAddress.ATTR=" + pa.ipAddress + " Port = " + pa.port);
			}
		} catch (Exception e) {
			getTracer().error("Exception in findPAMSocketInfoForZone ", e);
		}
		return pa;
	}
	

	/**
	 * The array is sized to all entries of both maps, and the non-null clients are packed at the
	 * front. For example, two management addresses with one connected plus three zones give length
	 * 5 with four entries filled. Connection state is not checked, and no lock is taken.
	 */
	public static SocketClient[] getValidSocketClients() throws Exception {

		SocketClient[] scArray = new SocketClient[libUserAddressMap.size()
				+ zoneSocketMap.size()];
		int scArraySize = 0;
		
		{
			Iterator<Entry<PAMSocketInfo, SocketClient>> iter = libUserAddressMap
					.entrySet().iterator();
			while (iter.hasNext()) {

				Entry<PAMSocketInfo, SocketClient> entry = iter.next();

				if (entry.getValue() == null) {
					continue;
				}
				scArray[scArraySize++] = entry.getValue();
			}
		}
		{
			Iterator<Entry<String, SocketClient>> iter = zoneSocketMap
					.entrySet().iterator();

			while (iter.hasNext()) {

				Entry<String, SocketClient> entry = iter.next();
				if (entry.getValue() == null) {
					continue;
				}
				scArray[scArraySize++] = entry.getValue();
			}

		}
		// Make rest as null
		for (int i = scArraySize; i < scArray.length; i++) {
			scArray[i] = null;
		}

		return scArray;

	}
	
		// Here we need to send back the correct PAMSOCketInfo object which can be used as the key.
		// if we just create one object in the function, that will be a new Object reference and will not
		// match the existing object.
		public static void removeSCMappingInLibUserAddressMap(PAMSocketInfo pamInfo) throws Exception {
			
			tracer.finest("POMAgentFactory::RemoveSCMappingInLibUserAddressMap()");
			tracer.finest("POMAgentFactory::RemoveSCMappingInLibUserAddressMap() Removing entry for "+ "IPAddress.ATTR=" + pamInfo.ipAddress + ":" +pamInfo.port);
			
			PAMSocketInfo pa = null;
			
			try 
			{
			if (libUserAddressMap != null) {
				Iterator<Entry<PAMSocketInfo, SocketClient>> iter = libUserAddressMap
						.entrySet().iterator();
				Entry<PAMSocketInfo, SocketClient> entry = null;
				while (iter.hasNext()) {

					entry = iter.next();
					if (entry.getValue() == null)
					{
						continue;
					}

					if (entry.getValue().pamAddress == null)
					{
						continue;
					}

					if (!entry.getValue().pamAddress.ipAddress
							.equals(pamInfo.ipAddress))
					{
						continue;
					}
					
					if (entry.getValue().pamAddress.port == pamInfo.port) {
						pa = entry.getKey();
						break;
					}
				}
			}

			if (pa != null) {				
				tracer.finest("POMAgentFactory::RemoveSCMappingInLibUserAddressMap() Removing mapping for "+ "IPAddress.ATTR=" + pa.ipAddress + ":" + pa.port);
				libUserAddressMap.put(pa, null);
			}
		}catch(Exception e)
		{
			getTracer().error("Exception in removeSCMappingInLibUserAddressMap ",e);
		}
}
	
		
		
		////// mgmt queue related methods.
		
		private static ArrayBlockingQueue<String> getMgmtQueue() throws Exception {
			return mgmtQueue;
		}
		
		/**
		 * Adding only to an empty queue collapses repeated requests into one pending search. The
		 * worker removes the item before searching, so a request made during a search is queued
		 * and runs afterwards.
		 */
		public static void addToMgmtQueue() throws Exception {
			
			// Add to queue only if the queue is empty
			if (mgmtQueue !=null && mgmtQueue.size() == 0) {
			
			tracer.finest("POMAgentFactory::addToMgmtQueue() - Adding search ...");
			mgmtQueue.put("search");
		}else {
			tracer.finest("POMAgentFactory::addToMgmtQueue() - Not adding ...");
		}
		}

		/**
		 * With a search still pending, "stop" is placed behind it, so the worker runs that search
		 * first and then exits.
		 */
		public static void stopMgmtQueue() throws Exception {
			
			// Add to queue only if the queue has less than 2 items
			if (mgmtQueue !=null && mgmtQueue.size() < 2) {
			
			tracer.finest("POMAgentFactory::stopMgmtQueue() - Adding stop ...");
			mgmtQueue.put("stop");
			tracer.finest("POMAgentFactory::stopMgmtQueue() - Done adding ...");
		}else {
			tracer.finest("POMAgentFactory::stopMgmtQueue() - Not adding ...");
		}
		}
		
		/**
		 * Returns the agent's fair lock, creating it on first use, without locking it. A fair lock
		 * is handed to the longest-waiting thread first.
		 */
		public static final ReentrantLock getLock(String agentId) {

			ReentrantLock lock = null;

			synchronized (agentTaskMap) {
				lock = agentTaskMap.get(agentId);

				if (lock == null) {
					tracer.finest("POMAgentFactory::getLock() No Lock found for " + agentId + " Creating a lock at " + getCurrentTime());
					lock = new ReentrantLock(true);
					agentTaskMap.put(agentId, lock);
				}
				else 
				{
					tracer.finest("POMAgentFactory::getLock() Lock found for " + agentId + " at " + getCurrentTime());
				}
			}
			return lock;
		}
	
		/**
		 * Creates the lock exactly as getLock does but returns nothing. It logs when more than 100
		 * locks exist, because entries are only ever added.
		 */
		public static final void checkOrCreateLockForAgent(String agentId) {
			
			ReentrantLock lock = null;

			synchronized (agentTaskMap) {
				if(agentTaskMap.size() > 100)
				{
					tracer.finest("POMAgentFactory::checkOrCreateLockForAgent() agentTaskMap size is more than 100. Currently it is - "+ agentTaskMap.size());
				}
				lock = agentTaskMap.get(agentId);

				if (lock == null) {
					tracer.finest("POMAgentFactory::checkOrCreateLockForAgent() Creating lock for " + agentId  + " at " + getCurrentTime());
					lock = new ReentrantLock(true);
					agentTaskMap.put(agentId, lock);
				}
				 else {
						tracer.finest("POMAgentFactory::checkOrCreateLockForAgent() Lock Queue length is " + 	lock.getQueueLength()  + " at " + getCurrentTime());
					}

			}			
		}
		
		/**
		 * Despite its name, the method only unlocks; the entry stays in agentTaskMap.
		 * ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does
		 * not hold the lock.
		 */
		public static final void removeIfLockDone(String agentId) {

			synchronized (agentTaskMap) {

				ReentrantLock lock = agentTaskMap.get(agentId);

				if (lock == null) {
					tracer.finest("POMAgentFactory::removeIfLockDone() ERROR !!!. Lock not found for " + agentId  + " at " + getCurrentTime());
				}

				else {
					lock.unlock();
					tracer.finest("POMAgentFactory::removeIfLockDone() Lock unlocked for " + agentId  + " at " + getCurrentTime());
				}

			}

		}
		
		

		public static ILogger getTracer() {
			return tracer;
		}
		
		public static String getMyAddress() {
		    return      myAddress;
		}
		/**
		 * Returns the context stored by an init overload, which is null before that or after
		 * deinit.
		 */
		public static SSLContext getSslContex() {
		    return      sslContex;
		}
	
		public static POMServer getPomServer() {
			return pomServer;
		}
		
		public static void setPomServer(POMServer pomServer) {
			InitPOMAgentFactory.pomServer = pomServer;
		}
}
