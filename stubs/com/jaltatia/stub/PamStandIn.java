/*
 * Stand-in for the agent manager server (the PAM) that the SDK talks to. It is not that server: it
 * speaks the SDK's packet format over TLS on this machine, keeps a little state in memory and
 * answers each command of the SDK from that state and from its data file (standin.properties), so
 * that the SDK's tests and its example can run without the real server.
 *
 *   java -cp target/classes:target/test-classes com.jaltatia.stub.PamStandIn [port] [data file]
 *
 * It listens on 127.0.0.1 (system property standin.host), prints its port and runs until stopped.
 * Each line on its standard input, "agent|Name|param|param", is sent to that agent as notification
 * Name with those parameters.
 */
package com.jaltatia.stub;

import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class PamStandIn {

	/**
	 * Agent commands and the index of the parameter that names the agent's current call (-1: none).
	 */
	private static final Map<String, Integer> COMMANDS = new HashMap<String, Integer>();
	static {
		for (String name : ("AGTLogoff AGTPendingLogout AGTStateChange AGTRedial AGTAddAgentNote AGTRefreshAgentNotes"
				+ " AGTGetTimezones AGTGetZoneList AGTSaveAgentForHA AGTSkillsChanged GetAgentStatusResponse AGTAddToDNC"
				+ " AGTGetErrorString AGTGetErrorInfo AGTBlendToInbound AGTBlendToOutbound AGTNailupAgent AGTReadyForNailup"
				+ " AGTAvailableForNailup AGTLostNailing AGTAgentDisconnected AGTGetContactAttributes").split(" ")) {
			COMMANDS.put(name, -1);
		}
		for (String name : ("AGTReleaseLine AGTHoldCall AGTUnholdCall AGTGetCompCodes AGTGetConsultTypes AGTCompleteTransfer"
				+ " AGTStartConf AGTEndConf AGTConfChangeOwnership AGTExtendWrapup AGTGetCallbackTypes AGTPreviewCancel"
				+ " AGTGetCustomerDetails AGTGetWorkRequestId AGTManualCallConnect").split(" ")) {
			COMMANDS.put(name, 0);
		}
		for (String name : ("AGTWrapupContact AGTConsultCall AGTCancelConsult AGTSendDTMF AGTGetCallbackDestsForType"
				+ " AGTPreviewDial AGTSetCustomerDetail AGTIsInDNC").split(" ")) {
			COMMANDS.put(name, 1);
		}
		COMMANDS.put("AGTGetConsultDestsForType", 2);
		COMMANDS.put("AGTCreateCallback", 7);
	}

	private static final Map<String, String> NAILUP = new HashMap<String, String>();
	static {
		NAILUP.put("AGTNailupAgent", "NailedUp");
		NAILUP.put("AGTReadyForNailup", "PendingNailUp");
		NAILUP.put("AGTAvailableForNailup", "NotNailedUp");
		NAILUP.put("AGTLostNailing", "NailingLost");
		NAILUP.put("AGTAgentDisconnected", "PendingNailupDrop");
	}

	private static final String ITEM_SEPARATOR = SocketUtil.COMPLEX_MEMBER_ITEMS_SEPERATOR[0];

	private final String host;
	private int port;
	private final Properties data = new Properties();
	private final File dataFile;
	private SSLServerSocket listener;
	private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	private final Map<String, Agent> agents = new HashMap<String, Agent>();
	private final Set<String> dncList = new HashSet<String>();
	private final String[] customerDetails;
	private int lastSessionId = 1000;

	/** One agent as the server sees it. */
	private static class Agent {
		String id;
		String extension = "";
		String zone = "";
		String name = "";
		String timezone = "";
		boolean loggedOn;
		boolean pendingLogout;
		String state = "NotReady";
		String callState = "Idle";
		String nailup = "NotNailedUp";
		String blend = "";
		String session;
		Agent other;
		Connection connection;
		List<String> notes = new ArrayList<String>();
	}

	/** One SDK connection: reads its packets and writes the answers. */
	public class Connection extends Thread {
		private final Socket socket;
		private OutputStream out;
		/** The id the SDK connected under ("-1" or "-1" and the zone) and the SDK version it sent. */
		public volatile String id;
		public volatile String sdkVersion;
		public volatile int clientAliveCount;

		Connection(Socket socket) {
			this.socket = socket;
			setDaemon(true);
		}

		public void run() {
			try {
				InputStream in = socket.getInputStream();
				out = socket.getOutputStream();
				ByteArrayOutputStream packet = new ByteArrayOutputStream();
				int b;
				while ((b = in.read()) != -1) {
					if (b == SocketUtil.ETX) {
						handle(this, new String(packet.toByteArray(), StandardCharsets.UTF_8));
						packet.reset();
					} else {
						packet.write(b);
					}
				}
			} catch (Exception e) {
				// the SDK or stop() closed the connection
			}
			close();
		}

		synchronized void send(String packet) {
			try {
				out.write(packet.getBytes(StandardCharsets.UTF_8));
				out.write(SocketUtil.ETX);
				out.flush();
			} catch (Exception e) {
				close();
			}
		}

		void close() {
			connections.remove(this);
			try {
				socket.close();
			} catch (Exception e) {
				// already closed
			}
		}
	}

	public PamStandIn(String host, int port, File dataFile) throws Exception {
		this.host = host;
		this.port = port;
		this.dataFile = dataFile;
		InputStream in = new FileInputStream(dataFile);
		try {
			data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		customerDetails = list("customer");
	}

	/** Opens the listener, on a free port the first time when none was given, else on the same port. */
	public synchronized void start() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("JKS");
		char[] password = SocketUtil.TRUSTSTORE_PASSWORD.toCharArray();
		InputStream in = new FileInputStream(new File(dataFile.getAbsoluteFile().getParentFile(), SocketUtil.TRUSTSTORE));
		try {
			keyStore.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		listener = (SSLServerSocket) context.getServerSocketFactory().createServerSocket();
		listener.setReuseAddress(true);
		listener.bind(new InetSocketAddress(InetAddress.getByName(host), port));
		port = listener.getLocalPort();
		final SSLServerSocket serverSocket = listener;
		Thread acceptor = new Thread("PamStandIn-" + port) {
			public void run() {
				try {
					while (true) {
						Connection connection = new Connection(serverSocket.accept());
						connections.add(connection);
						connection.start();
					}
				} catch (Exception e) {
					// stop() closed the listener
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Closes the listener and every connection; the agents' state is kept for a later start(). */
	public synchronized void stop() throws Exception {
		listener.close();
		for (Connection connection : connections) {
			connection.close();
		}
	}

	public int getPort() {
		return port;
	}

	public List<Connection> getConnections() {
		return new ArrayList<Connection>(connections);
	}

	/** Sends notification name with the given parameters to the agent. */
	public synchronized void push(String agentId, String name, String... params) {
		notify(agent(agentId), name, params);
	}

	private synchronized void handle(Connection connection, String packet) {
		String name = packet.substring(0, 30).trim();
		String agentId = packet.substring(31, 61).trim();
		String packetId = packet.substring(61, 69).trim();
		String[] p = new String[Integer.parseInt(packet.substring(69, 73).trim())];
		int at = 73;
		for (int i = 0; i < p.length; i++) {
			int length = Integer.parseInt(packet.substring(at, at + 4).trim());
			p[i] = packet.substring(at + 4, at + 4 + length);
			at += 4 + length;
		}
		Agent a = agent(agentId);
		a.connection = connection;
		Reply reply = new Reply(connection, name, agentId, packetId);

		if (name.equals("POMClientAlive")) {
			connection.clientAliveCount++;
		} else if (name.equals("AgentSDKConnected")) {
			connection.id = agentId;
			connection.sdkVersion = p[1];
			reply.send(0, join("", zoneAddresses()));
			for (String listed : p[0].split(";")) {
				if (!listed.isEmpty() && !listed.startsWith("-1")) {
					Agent b = agent(listed);
					b.connection = connection;
					notify(b, "PAMAvailable", "", b.zone.isEmpty() ? list("zone")[0] : b.zone);
					notify(b, "GetAgentStatus", "");
				}
			}
		} else if (name.equals("GetPAMForZone")) {
			boolean served = Arrays.asList(list("zone")).contains(p[0]);
			reply.send(0, "", served ? p[0] + ";" + host + ";" + port : p[0] + ";null;0");
		} else if (name.equals("GetZoneList")) {
			reply.send(0, join("", zoneAddresses()));
		} else if (name.equals("GetOrganizationList")) {
			reply.send(0, join("", list("organization")));
		} else if (name.equals("AGTLogon")) {
			if (a.loggedOn && "false".equals(p[2])) {
				reply.send(SDKReturnCodes.AGTLogon_Already_LoggedIN.getValue(), "");
				return;
			}
			a.loggedOn = true;
			a.extension = p[0];
			a.timezone = p[4];
			a.zone = p[5];
			a.name = p.length >= 8 ? p[6] : a.id;
			a.state = "NotReady";
			reply.send(0, "");
			notify(a, "AGTStateChangedNotify", "", a.state);
		} else if (!COMMANDS.containsKey(name)) {
			notify(a, "AGTInvalidCommandName", "CommandName=" + name);
		} else if (!a.loggedOn) {
			reply.send(SDKReturnCodes.AGENT_NOT_REGISTERED.getValue(), "");
		} else if (COMMANDS.get(name) >= 0 && !p[COMMANDS.get(name)].equals(a.session)) {
			reply.send(SDKReturnCodes.Agent_REQ_RECVD_IN_WRONG_STATE.getValue(), "");
		} else {
			agentCommand(a, name, p, reply);
		}
	}

	private void agentCommand(Agent a, String name, String[] p, Reply reply) {
		String s = session(a);
		String wrapup = data.getProperty("wrapup");
		Agent b = a.other;
		if (name.equals("AGTLogoff")) {
			reply.send(0, s);
			logOff(a);
		} else if (name.equals("AGTPendingLogout")) {
			reply.send(0, s);
			a.pendingLogout = true;
			if (a.session == null) {
				logOff(a);
			}
		} else if (name.equals("AGTStateChange")) {
			a.state = p[0];
			reply.send(0, "", a.state);
			notify(a, "AGTStateChangedNotify", "", a.state);
			if (a.state.equals("Ready") && a.session == null) {
				a.session = String.valueOf(++lastSessionId);
				notify(a, "AGTCallNotify", join(session(a), list("contact")));
				callState(a, "Talking");
			}
		} else if (name.equals("AGTHoldCall")) {
			reply.send(0, s);
			callState(a, "Held");
		} else if (name.equals("AGTUnholdCall") || name.equals("AGTManualCallConnect")) {
			reply.send(0, s);
			callState(a, "Talking");
		} else if (name.equals("AGTSendDTMF")) {
			reply.send(p[0].matches("[0-9*#]+") ? 0 : SDKReturnCodes.AGTSendDTMF_Invalid_DTMF_Input.getValue(), s);
		} else if (name.equals("AGTReleaseLine") || name.equals("AGTPreviewCancel")) {
			callState(a, "Wrapup");
			reply.send(0, s, wrapup);
		} else if (name.equals("AGTGetCompCodes")) {
			reply.send(0, s, data.getProperty("compcodes"));
		} else if (name.equals("AGTWrapupContact")) {
			String[] codes = data.getProperty("compcodes").split(";");
			boolean known = false;
			for (int i = 0; i + 1 < codes.length; i += 2) {
				known |= (codes[i] + ";" + codes[i + 1] + ";").equals(p[0]);
			}
			if (!known) {
				reply.send(SDKReturnCodes.AGTWrapupContact_CC_NOT_UPDATED.getValue(), s);
				return;
			}
			reply.send(0, s);
			callState(a, "Idle");
			a.session = null;
			if (a.pendingLogout) {
				logOff(a);
			}
		} else if (name.equals("AGTExtendWrapup")) {
			if (!a.callState.equals("Wrapup")) {
				reply.send(SDKReturnCodes.AGTExtendWrapUP_NOT_IN_ACW.getValue(), s);
			} else {
				reply.send(0, s, wrapup);
			}
		} else if (name.equals("AGTRedial")) {
			if (!a.callState.equals("Wrapup")) {
				reply.send(SDKReturnCodes.AGTRedial_Agt_Not_IN_ACW.getValue(), s);
				return;
			}
			a.session = String.valueOf(++lastSessionId);
			reply.send(0, session(a));
			callState(a, "Dialing");
			callState(a, "Talking");
		} else if (name.equals("AGTGetConsultTypes")) {
			reply.send(0, s, data.getProperty("consulttypes"), "true");
		} else if (name.equals("AGTGetConsultDestsForType")) {
			reply.send(0, s, p[0], destinations(a, "consultdests.", p[0], false));
		} else if (name.equals("AGTGetCallbackTypes")) {
			reply.send(0, s, data.getProperty("callbacktypes"), data.getProperty("callbackexpiry"));
		} else if (name.equals("AGTGetCallbackDestsForType")) {
			reply.send(0, s, p[0], destinations(a, "callbackdests.", p[0], true));
		} else if (name.equals("AGTCreateCallback")) {
			reply.send(0, s);
			notify(a, "AGTPreviewCallbackPending", s, p[2]);
		} else if (name.equals("AGTConsultCall")) {
			reply.send(0, s);
			String[] destination = p[0].split(";", -1);
			if (destination[2].equals("Agent")) {
				Agent consulted = null;
				for (Agent other : agents.values()) {
					if (other != a && other.loggedOn && other.extension.equals(destination[1])) {
						consulted = other;
					}
				}
				if (consulted == null) {
					notify(a, "AGTConsultDialFailed", s, "Agent_Not_Available");
					notify(a, "AGTConsultDialFailedErrorInfo", s, errorInfo("Agent_Not_Available", "Agent is not available", "AGTConsultCall"));
				} else {
					a.other = consulted;
					consulted.other = a;
					consulted.session = a.session;
					notify(consulted, "AGTConsultNotify", join(s, list("contact"), a.id));
				}
			}
		} else if (name.equals("AGTCancelConsult") || name.equals("AGTCompleteTransfer") || name.equals("AGTStartConf")
				|| name.equals("AGTEndConf") || name.equals("AGTConfChangeOwnership")) {
			if (b == null) {
				reply.send(notInConsult(name), s);
			} else if (name.equals("AGTCancelConsult")) {
				reply.send(0, s);
				notify(b, "AGTConsultCancelled", s, a.id);
				unlink(a, b);
				b.session = null;
			} else if (name.equals("AGTCompleteTransfer")) {
				unlink(a, b);
				notify(b, "AGTTransferNotify", join(s, list("contact")));
				callState(b, "Talking");
				callState(a, "Wrapup");
				reply.send(0, s, "true", wrapup);
			} else if (name.equals("AGTStartConf")) {
				reply.send(0, s);
				notify(a, "AGTConferenceNotify", join(s, list("contact")));
				notify(b, "AGTConferenceNotify", join(s, list("contact")));
			} else if (name.equals("AGTEndConf")) {
				reply.send(0, s);
				notify(b, "AGTConferenceEnded", s);
				unlink(a, b);
				b.session = null;
			} else {
				reply.send(0, s);
				notify(b, "AGTConferenceOwnershipChanged", join(s, list("contact")));
			}
		} else if (name.equals("AGTPreviewDial")) {
			reply.send(0, s);
			if (dncList.contains(p[0].split(";", -1)[2])) {
				notify(a, "AGTDialFailed", s, wrapup, "Restricted_DNC");
				notify(a, "AGTDialFailedErrorInfo", s, wrapup, errorInfo("Restricted_DNC", "Number is on the do-not-call list", "AGTPreviewDial"));
			} else {
				callState(a, "Dialing");
				callState(a, "Talking");
			}
		} else if (name.equals("AGTGetCustomerDetails")) {
			reply.send(0, join(s, customerDetails));
		} else if (name.equals("AGTSetCustomerDetail")) {
			String changed = setCustomerDetail(p[0].replaceAll(";$", ""));
			if (changed == null) {
				reply.send(SDKReturnCodes.COMMAND_DATA_INCORRECT.getValue(), s);
			} else {
				reply.send(0, s);
				notify(a, "AGTCustomerDetailsChanged", s, changed);
			}
		} else if (name.equals("AGTGetContactAttributes")) {
			reply.send(0, join(s, list("attribute")));
		} else if (name.equals("AGTGetWorkRequestId")) {
			reply.send(0, s, data.getProperty("workrequestid"));
		} else if (name.equals("AGTAddAgentNote")) {
			a.notes.add(p[0]);
			reply.send(0, s);
		} else if (name.equals("AGTRefreshAgentNotes")) {
			reply.send(0, join(s, a.notes.toArray()));
		} else if (name.equals("AGTAddToDNC")) {
			List<String> numbers = new ArrayList<String>();
			for (String item : p[0].split(";")) {
				if (item.contains("=")) {
					numbers.add(item.substring(item.indexOf('=') + 1));
				}
			}
			if (!Collections.disjoint(numbers, dncList)) {
				reply.send(SDKReturnCodes.AddToDNC_Contact_Already_Present.getValue(), s);
			} else {
				dncList.addAll(numbers);
				reply.send(0, s);
			}
		} else if (name.equals("AGTIsInDNC")) {
			reply.send(0, s, String.valueOf(dncList.contains(p[0])));
		} else if (name.equals("AGTGetErrorString") || name.equals("AGTGetErrorInfo")) {
			String[] codeAndApi = (p[0] + ";").split(";", -1);
			String codeName = null;
			for (SDKReturnCodes code : SDKReturnCodes.values()) {
				if (codeName == null && String.valueOf(code.getValue()).equals(codeAndApi[0])) {
					codeName = code.name();
				}
			}
			if (codeName == null) {
				reply.send(SDKReturnCodes.AGTGetErrorString_Return_Code_Not_Found.getValue(), s);
			} else if (name.equals("AGTGetErrorString")) {
				reply.send(0, s, codeAndApi[0], codeName);
			} else {
				reply.send(0, s, errorInfo(codeAndApi[0], codeName, codeAndApi[1]));
			}
		} else if (name.equals("AGTBlendToInbound") || name.equals("AGTBlendToOutbound")) {
			String blend = name.substring("AGTBlendTo".length());
			if (a.blend.equals(blend)) {
				reply.send(blend.equals("Inbound") ? SDKReturnCodes.Already_Marked_To_Inbound.getValue()
						: SDKReturnCodes.Already_Marked_To_Outbound.getValue(), s);
			} else {
				a.blend = blend;
				reply.send(0, s);
				notify(a, "AGTBlendedTo" + blend, s);
			}
		} else if (NAILUP.containsKey(name)) {
			a.nailup = NAILUP.get(name);
			if (name.equals("AGTLostNailing")) {
				reply.send(0, s, wrapup);
			} else {
				reply.send(0, s);
			}
			notify(a, "AGTNailupChange", s, a.nailup);
		} else if (name.equals("AGTGetTimezones")) {
			reply.send(0, join(s, list("timezone")));
		} else if (name.equals("AGTGetZoneList")) {
			reply.send(0, join(s, list("zone")));
		} else if (name.equals("GetAgentStatusResponse")) {
			String[] status = p[0].split(";");
			a.state = status[0];
			a.callState = status[1];
			a.nailup = status[2];
			reply.send(0, s);
		} else {
			// AGTSaveAgentForHA, AGTSkillsChanged
			reply.send(0, s);
		}
	}

	private static int notInConsult(String name) {
		if (name.equals("AGTCancelConsult")) {
			return SDKReturnCodes.AGTCancelConsult_CANNOT_CANCEL.getValue();
		} else if (name.equals("AGTCompleteTransfer")) {
			return SDKReturnCodes.AGTCompleteConsult_NOT_DONE.getValue();
		} else if (name.equals("AGTStartConf")) {
			return SDKReturnCodes.AGTStartConf_AGENT_NOT_IN_CONSULT.getValue();
		} else if (name.equals("AGTEndConf")) {
			return SDKReturnCodes.AGTEndConf_Not_In_Conf.getValue();
		}
		return SDKReturnCodes.AGTConfChangeOwnership_Not_In_Conf.getValue();
	}

	/**
	 * For type Agent, the logged-on agents ("name;extension;Agent;timezone;presence;state;"): for a
	 * consult the others, for a callback (withZone) all of them with their zone after the state.
	 * For another type, the data file's.
	 */
	private String destinations(Agent a, String key, String type, boolean withZone) {
		if (!type.equals("Agent")) {
			return data.getProperty(key + type, "");
		}
		StringBuilder list = new StringBuilder();
		for (Agent other : agents.values()) {
			if (other.loggedOn && (other != a || withZone)) {
				list.append(other.name).append(';').append(other.extension).append(";Agent;").append(other.timezone)
						.append(";Available;").append(other.state).append(';').append(withZone ? other.zone + ";" : "");
			}
		}
		return list.toString();
	}

	/** Sets the value of the customer detail "key=value" keeps its type, and gives the changed item, or null. */
	private String setCustomerDetail(String keyValue) {
		String key = keyValue.substring(0, keyValue.indexOf('=') + 1);
		for (int i = 0; i < customerDetails.length; i++) {
			String[] items = customerDetails[i].split(ITEM_SEPARATOR, -1);
			for (int j = 0; j < items.length; j++) {
				if (items[j].startsWith(key)) {
					int type = items[j].indexOf(";AT=");
					items[j] = keyValue + (type < 0 ? "" : items[j].substring(type));
					customerDetails[i] = joinItems(items);
					return items[j];
				}
			}
		}
		return null;
	}

	private static String errorInfo(String code, String text, String api) {
		return joinItems(new String[] { code, "Major", text, text, api });
	}

	private void logOff(Agent a) {
		a.loggedOn = false;
		a.pendingLogout = false;
		a.session = null;
		a.callState = "Idle";
		notify(a, "AGTAgentLoggedOut", "");
	}

	private void callState(Agent a, String state) {
		a.callState = state;
		notify(a, "AGTCallStateChangedNotify", session(a), state);
	}

	private static void unlink(Agent a, Agent b) {
		a.other = null;
		b.other = null;
	}

	private static String session(Agent a) {
		return a.session == null ? "" : "SessionID=" + a.session;
	}

	private Agent agent(String id) {
		Agent a = agents.get(id);
		if (a == null) {
			a = new Agent();
			a.id = id;
			agents.put(id, a);
		}
		return a;
	}

	private String[] zoneAddresses() {
		String[] zones = list("zone");
		for (int i = 0; i < zones.length; i++) {
			zones[i] = zones[i] + ";" + host + ";" + port;
		}
		return zones;
	}

	/** The values of key.1, key.2, ... of the data file. */
	private String[] list(String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 1; data.getProperty(key + "." + i) != null; i++) {
			values.add(data.getProperty(key + "." + i));
		}
		return values.toArray(new String[0]);
	}

	/** Strings and arrays, in order, as one array of parameters. */
	private static String[] join(Object... parts) {
		List<String> all = new ArrayList<String>();
		for (Object part : parts) {
			if (part instanceof Object[]) {
				for (Object item : (Object[]) part) {
					all.add(String.valueOf(item));
				}
			} else {
				all.add(String.valueOf(part));
			}
		}
		return all.toArray(new String[0]);
	}

	/** Items of one list parameter, joined by the ";###@###" separator. */
	private static String joinItems(String[] items) {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			joined.append(i == 0 ? "" : ITEM_SEPARATOR).append(items[i]);
		}
		return joined.toString();
	}

	private void notify(Agent a, String name, String... params) {
		if (a.connection != null) {
			a.connection.send(packet(name, 'N', a.id, "0", null, params));
		}
	}

	/** Header: name 30, type 1, agent id 30, packet id 8, parameter count 4; R adds a 5-char result; each parameter has an 8-char length. */
	private static String packet(String name, char type, String agentId, String packetId, Integer result, String... params) {
		StringBuilder packet = new StringBuilder(pad(name, 30)).append(type).append(pad(agentId, 30))
				.append(pad(packetId, 8)).append(pad(String.valueOf(params.length), 4));
		if (result != null) {
			packet.append(pad(String.valueOf(result), 5));
		}
		for (String param : params) {
			packet.append(pad(String.valueOf(param.length()), 8)).append(param);
		}
		return packet.toString();
	}

	private static String pad(String value, int width) {
		StringBuilder padded = new StringBuilder(value);
		while (padded.length() < width) {
			padded.append(' ');
		}
		return padded.toString();
	}

	/** The answer to one command: same name, agent id and packet id. */
	private static class Reply {
		private final Connection connection;
		private final String name;
		private final String agentId;
		private final String packetId;

		Reply(Connection connection, String name, String agentId, String packetId) {
			this.connection = connection;
			this.name = name;
			this.agentId = agentId;
			this.packetId = packetId;
		}

		void send(int result, String... params) {
			connection.send(packet(name, 'R', agentId, packetId, result, params));
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File dataFile = new File(args.length > 1 ? args[1] : "stubs/standin.properties");
		PamStandIn standIn = new PamStandIn(System.getProperty("standin.host", "127.0.0.1"), port, dataFile);
		standIn.start();
		System.out.println("PAM stand-in listening on port " + standIn.getPort());
		BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = lines.readLine()) != null) {
			String[] parts = line.split("\\|", -1);
			if (parts.length >= 2) {
				standIn.push(parts[0], parts[1], Arrays.copyOfRange(parts, 2, parts.length));
			}
		}
		// Standard input closed (for instance started in the background): serve until stopped.
		Thread.currentThread().join();
	}
}
