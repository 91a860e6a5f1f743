/*
 * Drives one agent through a whole session against a server named on the command line. It builds a
 * TLS context from the SDK truststore, inits the factory, logs an agent on and asks for Ready. The
 * AgentHandler callbacks then chain the call steps: each response sends the next request until the
 * wrapup response opens callDone. main waits on the three latches in turn, so the zone query and
 * then logoff start only once the step before has finished or its wait has timed out. The static
 * agent field is shared by main and the callbacks.
 */
package com.jaltatia.example;

import com.jaltatia.sdk.Agent.POMAgent;
import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMCallState;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMOrganizationInfo;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.Data.POMZoneInfo;
import com.jaltatia.sdk.ILogger;
import com.jaltatia.sdk.Internal.InternalPOMAgentHandler;
import com.jaltatia.sdk.PAMSocketInfo;
import com.jaltatia.sdk.POMAgentFactory;
import com.jaltatia.sdk.POMServerHandlerInterface;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * One agent's session against the stand-in server: logon, Ready, the offered call (hold, unhold,
 * release, wrapup), the zone list and logoff. Run it with the stand-in's port:
 * java -cp target/classes:target/test-classes com.jaltatia.example.AgentExample PORT [ADDRESS]
 */
public class AgentExample {

	/**
	 * Each latch is waited on with a timeout whose result is ignored, so main carries on even if
	 * the awaited event never comes.
	 */
	static final CountDownLatch callDone = new CountDownLatch(1);
	static final CountDownLatch zonesReceived = new CountDownLatch(1);
	static final CountDownLatch loggedOut = new CountDownLatch(1);
	/**
	 * Assigned in main before logon is sent, so the call callbacks that send follow-up requests
	 * find it set.
	 */
	static POMAgent agent;

	/** Prints what the agent hears and works the offered call through to its wrapup. */
	public static class AgentHandler extends InternalPOMAgentHandler {
		/**
		 * Session id of the latest offered call; the follow-up requests use this stored value, not
		 * the sessionID passed to each response.
		 */
		private String session;

		public void AGTLogonRESP(int result) { System.out.println("Logon: result " + result); }
		public void AGTStateChangeRESP(POMAgentState state, int result) { System.out.println("State change: " + state + ", result " + result); }
		public void AGTStateChangedNotify(POMAgentState state) { System.out.println("Agent state is now " + state); }
		public void AGTCallStateChangedNotify(POMCallState state) { System.out.println("Call state is now " + state); }

		public void AGTCallNotify(POMContact contact, String sessionID) throws Exception {
			System.out.println("Call " + sessionID + ": contact " + contact.getContactID() + " at " + contact.getDefaultNumber()
					+ ", campaign " + contact.getCampaignName());
			session = sessionID;
			// Starts the chain: each response handler below sends the next request, so the steps
			// run in the order the server answers.
			agent.AGTHoldCall(session);
		}
		public void AGTHoldCallRESP(String sessionID, int result) throws Exception {
			System.out.println("Hold: result " + result);
			agent.AGTUnholdCall(session);
		}
		public void AGTUnholdCallRESP(String sessionID, int result) throws Exception {
			System.out.println("Unhold: result " + result);
			agent.AGTReleaseLine(session);
		}
		public void AGTReleaseLineRESP(POMWrapupDetails wrapup, String sessionID, int result) throws Exception {
			System.out.println("Release line: result " + result + ", wrapup within " + wrapup.getAcwMaxTime() + " s");
			agent.AGTGetCompCodes(session);
		}
		public void AGTGetCompCodesRESP(POMCompletionCode[] codes, String sessionID, int result) throws Exception {
			System.out.println("Completion codes: " + codes.length + ", wrapping up with " + codes[0].getcodeValue());
			// Wraps up with the first code the server lists, which leads to AGTWrapupContactRESP.
			agent.AGTWrapupContact(codes[0], session);
		}
		public void AGTWrapupContactRESP(String sessionID, int result) {
			System.out.println("Wrapup: result " + result);
			// Lets main go on to the zone query.
			callDone.countDown();
		}
		public void AGTLogoffRESP(int result) { System.out.println("Logoff: result " + result); }
		public void AGTAgentLoggedOut() {
			System.out.println("Agent logged out");
			// Releases main's last wait so deinit runs.
			loggedOut.countDown();
		}
	}

	/** Handlers are called by reflection, so they are public classes. */
	public static class ServerHandler implements POMServerHandlerInterface {
		public void GetZoneListRESP(POMZoneInfo[] zones) throws Exception {
			for (POMZoneInfo zone : zones) {
				System.out.println("Zone " + zone.getzoneName() + " at " + zone.getzoneIP() + ":" + zone.getzonePort());
			}
			// Counted down only after every zone is printed.
			zonesReceived.countDown();
		}
		public void GetOrganizationListRESP(POMOrganizationInfo[] organizations) { }
	}

	public static void main(String[] args) throws Exception {
		PAMSocketInfo server = new PAMSocketInfo();
		server.port = Integer.parseInt(args[0]);
		// args[0] must hold the port; the address falls back to loopback when no second argument
		// is given.
		server.ipAddress = args.length > 1 ? args[1] : "127.0.0.1";

		KeyStore trusted = KeyStore.getInstance("JKS");
		trusted.load(new FileInputStream("stubs/" + SocketUtil.TRUSTSTORE), SocketUtil.TRUSTSTORE_PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		SSLContext ssl = SSLContext.getInstance("TLS");
		// With no key managers the client offers no certificate; it trusts only what the JKS
		// truststore under stubs/ holds.
		ssl.init(null, trust.getTrustManagers(), null);

		ILogger logger = new ILogger() {
			public void fine(String s) { }
			public void finer(String s) { }
			public void finest(String s) { }
			public void error(String s, Exception e) { System.out.println("SDK error: " + s + " " + e); }
		};
		// init's result is printed, not checked, so the run goes on even when it is false.
		System.out.println("init: " + POMAgentFactory.init(new PAMSocketInfo[] { server }, logger, ssl));

		agent = POMAgentFactory.getPOMAgent("agent1", new AgentHandler());
		// The return value only reports the send; the server's answer comes later in AGTLogonRESP.
		System.out.println("AGTLogon sent: " + agent.AGTLogon("4001", "secret", false, "en_US", "GMT", "Default"));
		// Ready is asked for without waiting for the logon response.
		agent.AGTStateChange(POMAgentState.Ready, "0", "Ready", false);
		callDone.await(20, TimeUnit.SECONDS);

		POMAgentFactory.getPOMServer(new ServerHandler()).getZoneList();
		zonesReceived.await(10, TimeUnit.SECONDS);

		agent.AGTLogoff();
		loggedOut.await(10, TimeUnit.SECONDS);
		System.out.println("deinit: " + POMAgentFactory.deinit());
		// Ends the JVM, including any SDK threads still running.
		System.exit(0);
	}
}
