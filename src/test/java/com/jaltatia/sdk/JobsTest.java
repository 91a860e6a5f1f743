/*
 * Runs each SDK job end to end against an in-process PamStandIn server over TLS, with test methods
 * run in name order. The class setup starts the server, builds a TLS context that trusts the SDK
 * truststore and inits the static factory once, and the teardown deinits and stops it. Tests talk
 * through Recorder objects, whose next(name) gives the arguments of the named callback, while many
 * helpers treat the last argument of a response as its result code. The tests that call deinit
 * (job01, job16, job17) init the factory again before they end, since later tests use the same
 * factory.
 */
package com.jaltatia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.Data.POMAgentSkill;
import com.jaltatia.sdk.Data.POMAgentState;
import com.jaltatia.sdk.Data.POMAgentStatus;
import com.jaltatia.sdk.Data.POMAttribute;
import com.jaltatia.sdk.Data.POMCallState;
import com.jaltatia.sdk.Data.POMCallbackDest;
import com.jaltatia.sdk.Data.POMCallbackType;
import com.jaltatia.sdk.Data.POMCapabilities;
import com.jaltatia.sdk.Data.POMCompletionCode;
import com.jaltatia.sdk.Data.POMContact;
import com.jaltatia.sdk.Data.POMContactNumber;
import com.jaltatia.sdk.Data.POMContextStoreData;
import com.jaltatia.sdk.Data.POMCustomerDetails;
import com.jaltatia.sdk.Data.POMDestination;
import com.jaltatia.sdk.Data.POMDestinationType;
import com.jaltatia.sdk.Data.POMDialFailReason;
import com.jaltatia.sdk.Data.POMErrorCode;
import com.jaltatia.sdk.Data.POMErrorInfo;
import com.jaltatia.sdk.Data.POMErrorType;
import com.jaltatia.sdk.Data.POMKeyValuePair;
import com.jaltatia.sdk.Data.POMNailupStatus;
import com.jaltatia.sdk.Data.POMOrganizationInfo;
import com.jaltatia.sdk.Data.POMWrapupDetails;
import com.jaltatia.sdk.Data.POMZoneInfo;
import com.jaltatia.sdk.Internal.AgentAPIList;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Socket.SocketClient;
import com.jaltatia.sdk.Socket.SocketUtil;
import com.jaltatia.stub.PamStandIn;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Callable;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * One test a job of the SDK (shared/jobs.md), run as a caller runs it: through POMAgentFactory,
 * POMAgent and POMServer, against the stand-in server started in-process over TLS. The factory is
 * static, so it is started once; each test uses agents of its own.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

	/**
	 * Drops every log call, errors included; the tests check results, not log output.
	 */
	static final ILogger QUIET = new ILogger() {
		public void fine(String s) { }
		public void finer(String s) { }
		public void finest(String s) { }
		public void error(String s, Exception e) { }
	};
	static PamStandIn standIn;
	/**
	 * Kept so that tests which deinit can init again with the same TLS context.
	 */
	static SSLContext ssl;
	/**
	 * One recording handler serves both job16 and job17, so each reads only the responses that its
	 * own server queries produce.
	 */
	static final Recorder serverHandler = new Recorder();

	@BeforeClass
	public static void startStandInAndInit() throws Exception {
		// Port 0 here; the tests read the real port back with getPort().
		standIn = new PamStandIn("127.0.0.1", 0, new File("stubs/standin.properties"));
		standIn.start();
		KeyStore trusted = KeyStore.getInstance("JKS");
		trusted.load(new FileInputStream("stubs/" + SocketUtil.TRUSTSTORE), SocketUtil.TRUSTSTORE_PASSWORD.toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		ssl = SSLContext.getInstance("TLS");
		ssl.init(null, trust.getTrustManagers(), null);
		// If this fails no test can reach the server.
		assertTrue(POMAgentFactory.init(address(standIn.getPort()), QUIET, ssl));
	}

	@AfterClass
	public static void deinitAndStop() throws Exception {
		POMAgentFactory.deinit();
		standIn.stop();
	}

	/**
	 * The factory takes an array of server addresses; here it always holds one loopback entry.
	 */
	static PAMSocketInfo[] address(int port) {
		PAMSocketInfo info = new PAMSocketInfo();
		info.ipAddress = "127.0.0.1";
		info.port = port;
		return new PAMSocketInfo[] { info };
	}

	/**
	 * Response callbacks carry their result code last; for AGTHoldCallRESP with args {session, 0}
	 * this gives 0. A non-Integer last argument throws ClassCastException.
	 */
	static int result(Object[] args) {
		return (Integer) args[args.length - 1];
	}

	/**
	 * Polls every 50 ms until the condition holds, so a 5000 ms limit can run about 50 ms over. An
	 * exception thrown by the condition ends the wait at once.
	 */
	static void eventually(String what, Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError(what);
			}
			Thread.sleep(50);
		}
	}

	static boolean announced(String id) {
		for (PamStandIn.Connection connection : standIn.getConnections()) {
			// Matches a connection only if it both has the id and reported the SDK version string.
			if (id.equals(connection.id) && "4.0.0.0".equals(connection.sdkVersion)) {
				return true;
			}
		}
		return false;
	}

	/** The live threads whose name starts so. */
	static int threads(String namePrefix) {
		int count = 0;
		// Counts across all live threads in the JVM, so leftover threads from earlier tests count
		// too.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			count += thread.getName().startsWith(namePrefix) ? 1 : 0;
		}
		return count;
	}

	static void deinit() throws Exception {
		// Unlike the teardown call, this one fails the test when deinit returns false.
		assertTrue(POMAgentFactory.deinit());
	}

	static Recorder logon(String agentId, String extension) throws Exception {
		Recorder r = Recorder.agent(agentId);
		// The synchronous return 0 means the request was accepted for sending; the server then
		// answers with result 0 and puts the new agent into NotReady. Each test uses its own id
		// and extension so agents do not collide on the shared server.
		assertEquals(0, r.agent.AGTLogon(extension, "pw", false, "en_US", "GMT", "Default"));
		assertEquals(0, result(r.next("AGTLogonRESP")));
		assertEquals(POMAgentState.NotReady, r.next("AGTStateChangedNotify")[0]);
		return r;
	}

	/** Goes Ready and gives the session of the call the server offers. */
	static String call(Recorder r) throws Exception {
		// Going Ready makes the server offer a call; the helper waits for the offer and then for
		// Talking.
		r.agent.AGTStateChange(POMAgentState.Ready, "0", "Ready", false);
		String session = (String) r.next("AGTCallNotify")[1];
		assertEquals(POMCallState.Talking, r.next("AGTCallStateChangedNotify")[0]);
		return session;
	}

	static POMContactNumber number(String value) throws Exception {
		POMContactNumber number = new POMContactNumber();
		number.setIsDefault(true);
		number.setName("Home");
		// Marked default so that it is the number that dial requests use.
		number.setNumber(value);
		number.setTimezone("GMT");
		return number;
	}

	static POMDestination destination(String value, POMDestinationType type) throws Exception {
		// Only value and type vary; the other fields are fixed so that tests compare just those
		// two.
		POMDestination destination = new POMDestination();
		destination.setdestinationName("dest");
		destination.setdestinationValue(value);
		destination.setdestinationType(type);
		destination.settimeZone("GMT");
		destination.setpresence("Available");
		destination.setstate("Ready");
		return destination;
	}

	@Test
	public void job01Connect() throws Exception {
		// deinit, then init at once: a logon in the zone that the round before connected is answered.
		logon("a1-0", "1100");
		// Rounds 1 to 4 each deinit and init at once, then log on; round 1 uses id a1-1 and
		// extension 1101.
		for (int round = 1; round < 5; round++) {
			deinit();
			assertTrue(POMAgentFactory.init(address(standIn.getPort()), QUIET, ssl));
			logon("a1-" + round, "110" + round);
		}
		deinit();
		// After deinit the server must see no connection within 5 s.
		eventually("deinit closes every connection", new Callable<Boolean>() {
			public Boolean call() { return standIn.getConnections().isEmpty(); }
		}, 5000);

		// Binds a free port and closes it so nothing listens there; init against it has to return
		// false.
		ServerSocket unused = new ServerSocket(0);
		int deadPort = unused.getLocalPort();
		unused.close();
		assertFalse(POMAgentFactory.init(address(deadPort), QUIET, ssl));
		// A null logger or a null TLS context also makes init return false.
		assertFalse(POMAgentFactory.init(address(standIn.getPort()), null, ssl));
		assertFalse(POMAgentFactory.init(address(standIn.getPort()), QUIET, null));

		// The overload with an extra address; the server must then see connection "-1" announce
		// the SDK version and the factory must map zone Default to this server's port.
		assertTrue(POMAgentFactory.init(address(standIn.getPort()), QUIET, ssl, "127.0.0.1"));
		eventually("AgentSDKConnected with the SDK version", new Callable<Boolean>() {
			public Boolean call() { return announced("-1"); }
		}, 5000);
		eventually("the zone map is learned", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				PAMSocketInfo zone = InitPOMAgentFactory.findPAMSocketInfoForZone("Default");
				return zone != null && zone.port == standIn.getPort();
			}
		}, 5000);
	}

	@Test
	public void job02Agents() throws Exception {
		Recorder first = logon("a2-1", "2001");
		Recorder second = logon("a2-2", "2002");
		// A response reaches only the agent that asked: the second agent hears nothing within 500
		// ms.
		first.agent.AGTGetTimezones();
		first.next("AGTGetTimezonesRESP");
		second.none("AGTGetTimezonesRESP", 500);

		// Removal succeeds once and then returns false; a removed agent's request gets no response
		// within 1 s.
		assertTrue(POMAgentFactory.removePOMAgent("a2-1"));
		assertFalse(POMAgentFactory.removePOMAgent("a2-1"));
		first.agent.AGTGetTimezones();
		first.none("AGTGetTimezonesRESP", 1000);
	}

	@Test
	public void job03LogonLogoff() throws Exception {
		Recorder plain = logon("a3-1", "3001");
		POMAgentSkill skill = new POMAgentSkill();
		skill.setid("1");
		skill.setname("Sales");
		skill.setlevel("5");
		Recorder skills = Recorder.agent("a3-2");
		// The three other logon overloads (name with skills, organization, both) are all sent
		// before any response is checked.
		skills.agent.AGTLogon("3002", "pw", false, "en_US", "GMT", "Default", "Bea", new POMAgentSkill[] { skill });
		Recorder organization = Recorder.agent("a3-3");
		organization.agent.AGTLogon("3003", "pw", false, "en_US", "GMT", "Default", "Sales");
		Recorder both = Recorder.agent("a3-4");
		both.agent.AGTLogon("3004", "pw", false, "en_US", "GMT", "Default", "Cy", new POMAgentSkill[] { skill }, "Sales");
		for (Recorder r : new Recorder[] { skills, organization, both }) {
			assertEquals(0, result(r.next("AGTLogonRESP")));
		}

		// Logging on again is refused in the response, not in the return value.
		plain.agent.AGTLogon("3001", "pw", false, "en_US", "GMT", "Default");
		assertEquals(SDKReturnCodes.AGTLogon_Already_LoggedIN.getValue(), result(plain.next("AGTLogonRESP")));
		// A null extension and an unknown zone are refused synchronously, before anything is sent.
		assertEquals(SDKReturnCodes.INVALID_ARGUMENT.getValue(), plain.agent.AGTLogon(null, "pw", false, "en_US", "GMT", "Default"));
		assertEquals(SDKReturnCodes.PAM_NOT_AVAILABLE_FOR_ZONE.getValue(),
				Recorder.agent("a3-5").agent.AGTLogon("3005", "pw", false, "en_US", "GMT", "Nowhere"));

		// After logoff the agent stays usable as an object, but the server answers its requests
		// with AGENT_NOT_REGISTERED.
		plain.agent.AGTLogoff();
		assertEquals(0, result(plain.next("AGTLogoffRESP")));
		plain.next("AGTAgentLoggedOut");
		plain.agent.AGTGetTimezones();
		assertEquals(SDKReturnCodes.AGENT_NOT_REGISTERED.getValue(), result(plain.next("AGTGetTimezonesRESP")));

		// A pending logout, like logoff, ends with AGTAgentLoggedOut.
		skills.agent.AGTPendingLogout();
		assertEquals(0, result(skills.next("AGTPendingLogoutRESP")));
		skills.next("AGTAgentLoggedOut");
	}

	@Test
	public void job04AgentState() throws Exception {
		Recorder r = logon("a4", "4001");
		// The response echoes the requested state with result 0; a null state is refused
		// synchronously.
		r.agent.AGTStateChange(POMAgentState.NotReady, "12", "Lunch", true);
		assertArrayEquals(new Object[] { POMAgentState.NotReady, 0 }, r.next("AGTStateChangeRESP"));
		assertEquals(SDKReturnCodes.INVALID_ARGUMENT.getValue(), r.agent.AGTStateChange(null, "12", "Lunch", true));

		// A server push of GetAgentStatus reaches the handler with the agent id, and the agent's
		// answer is acknowledged.
		standIn.push("a4", "GetAgentStatus", "");
		assertEquals("a4", r.next("GetAgentStatus")[0]);
		r.agent.GetAgentStatusResponse(new POMAgentStatus());
		assertEquals(0, result(r.next("GetAgentStatusResponseRESP")));

		r.agent.AGTSkillsChanged(new POMAgentSkill[0]);
		assertEquals(0, result(r.next("AGTSkillsChangedRESP")));
		r.agent.AGTSaveAgentForHA();
		assertEquals(0, result(r.next("AGTSaveAgentForHARESP")));
	}

	@Test
	public void job05Calls() throws Exception {
		Recorder r = logon("a5", "5001");
		r.agent.AGTStateChange(POMAgentState.Ready, "0", "Ready", false);
		// The contact fields checked here come from the server's properties file.
		Object[] offered = r.next("AGTCallNotify");
		POMContact contact = (POMContact) offered[0];
		String session = (String) offered[1];
		assertEquals(1001L, contact.getContactID());
		assertEquals("Renewals", contact.getCampaignName());
		assertEquals(2, contact.getContactNumbers().length);
		assertEquals("5559876", contact.getContactNumbers()[1].getNumber());
		assertEquals(Integer.valueOf(3), contact.getContactListId());

		r.agent.AGTHoldCall(session);
		assertArrayEquals(new Object[] { session, 0 }, r.next("AGTHoldCallRESP"));
		r.agent.AGTUnholdCall(session);
		assertArrayEquals(new Object[] { session, 0 }, r.next("AGTUnholdCallRESP"));
		// An unknown session gets an empty session id and WRONG_STATE back.
		r.agent.AGTHoldCall("wrong");
		assertArrayEquals(new Object[] { "", SDKReturnCodes.Agent_REQ_RECVD_IN_WRONG_STATE.getValue() }, r.next("AGTHoldCallRESP"));
		// Digits, # and * are accepted as DTMF; a letter is refused in the response.
		r.agent.AGTSendDTMF("12#*", session);
		assertEquals(0, result(r.next("AGTSendDTMFRESP")));
		r.agent.AGTSendDTMF("12a", session);
		assertEquals(SDKReturnCodes.AGTSendDTMF_Invalid_DTMF_Input.getValue(), result(r.next("AGTSendDTMFRESP")));
		// Extending wrapup before release fails with NOT_IN_ACW, while after release it returns
		// wrapup details.
		r.agent.AGTExtendWrapup(session);
		assertEquals(SDKReturnCodes.AGTExtendWrapUP_NOT_IN_ACW.getValue(), result(r.next("AGTExtendWrapupRESP")));

		// Release gives the wrapup details: 30 s, extendable, default code Sale.
		r.agent.AGTReleaseLine(session);
		Object[] released = r.next("AGTReleaseLineRESP");
		POMWrapupDetails wrapup = (POMWrapupDetails) released[0];
		assertEquals(30, wrapup.getAcwMaxTime());
		assertTrue(wrapup.getAcwExtendable());
		assertEquals("Sale", wrapup.getDefaultCompCode().getcodeValue());
		r.agent.AGTExtendWrapup(session);
		assertEquals(30, ((POMWrapupDetails) r.next("AGTExtendWrapupRESP")[0]).getAcwMaxTime());
		r.agent.AGTGetCompCodes(session);
		POMCompletionCode[] codes = (POMCompletionCode[]) r.next("AGTGetCompCodesRESP")[0];
		assertEquals(3, codes.length);
		assertEquals("2", codes[1].getcodeID());
		assertEquals("No Sale", codes[1].getcodeValue());
		// A code missing from the server's list is refused, so the wrapup does not complete and
		// the redial below is still accepted.
		POMCompletionCode unknown = new POMCompletionCode();
		unknown.setcodeID("9");
		unknown.setcodeValue("Nothing");
		r.agent.AGTWrapupContact(unknown, session);
		assertEquals(SDKReturnCodes.AGTWrapupContact_CC_NOT_UPDATED.getValue(), result(r.next("AGTWrapupContactRESP")));

		r.agent.AGTRedial(number("5551234"));
		Object[] redialed = r.next("AGTRedialRESP");
		assertEquals(0, result(redialed));
		// A redial gives a new session id in its first argument.
		String newSession = (String) redialed[0];
		assertNotEquals(session, newSession);
		r.agent.AGTReleaseLine(newSession);
		r.next("AGTReleaseLineRESP");
		// Wrapping up with a listed code completes, after which a redial fails with
		// Agt_Not_IN_ACW.
		r.agent.AGTWrapupContact(codes[1], newSession);
		assertArrayEquals(new Object[] { newSession, 0 }, r.next("AGTWrapupContactRESP"));
		r.agent.AGTRedial(number("5551234"));
		assertEquals(SDKReturnCodes.AGTRedial_Agt_Not_IN_ACW.getValue(), result(r.next("AGTRedialRESP")));
	}

	@Test
	public void job06ConsultTransferConference() throws Exception {
		Recorder caller = logon("a6-1", "6001");
		Recorder other = logon("a6-2", "6002");
		String session = call(caller);

		caller.agent.AGTGetConsultTypes(session);
		Object[] types = caller.next("AGTGetConsultTypesRESP");
		assertArrayEquals(new Object[] { POMDestinationType.Agent, POMDestinationType.Campaign, POMDestinationType.External }, (Object[]) types[0]);
		// The second argument of the consult types response is a flag that comes back true.
		assertEquals(true, types[1]);
		caller.agent.AGTGetConsultDestsForType(POMDestinationType.Campaign, session);
		POMDestination campaign = ((POMDestination[]) caller.next("AGTGetConsultDestsForTypeRESP")[1])[0];
		assertEquals("5001", campaign.getdestinationValue());
		caller.agent.AGTGetConsultDestsForType(POMDestinationType.External, session);
		POMDestination external = ((POMDestination[]) caller.next("AGTGetConsultDestsForTypeRESP")[1])[0];
		// Presence and state come back empty, hence the two trailing spaces after GMT.
		assertEquals("18005550100 GMT  ", external.getdestinationValue() + " " + external.gettimeZone() + " " + external.getpresence() + " " + external.getstate());
		caller.agent.AGTGetConsultDestsForType(POMDestinationType.Agent, session);
		boolean listed = false;
		for (POMDestination agent : (POMDestination[]) caller.next("AGTGetConsultDestsForTypeRESP")[1]) {
			// The other agent logged on in this test must appear among the Agent destinations.
			listed |= agent.getdestinationValue().equals("6002") && agent.getdestinationType() == POMDestinationType.Agent;
		}
		assertTrue(listed);

		// No agent in this test has extension 6999, so the consult fails with Agent_Not_Available
		// followed by error info naming AGTConsultCall.
		caller.agent.AGTConsultCall(destination("6999", POMDestinationType.Agent), session);
		assertArrayEquals(new Object[] { POMDialFailReason.Agent_Not_Available, session }, caller.next("AGTConsultDialFailed"));
		assertEquals("AGTConsultCall", ((POMErrorInfo) caller.next("AGTConsultDialFailedErrorInfo")[0]).getapiName());

		POMDestination toOther = destination("6002", POMDestinationType.Agent);
		caller.agent.AGTConsultCall(toOther, session);
		// The consulted agent gets the contact, the consulting agent's id and the session.
		Object[] consult = other.next("AGTConsultNotify");
		assertEquals(1001L, ((POMContact) consult[0]).getContactID());
		assertEquals("a6-1", consult[1]);
		assertEquals(session, consult[2]);
		// Cancelling reaches the consulted agent with the consulting agent's id and the session.
		caller.agent.AGTCancelConsult("a6-2", session);
		assertArrayEquals(new Object[] { "a6-1", session }, other.next("AGTConsultCancelled"));

		// A fresh consult comes before the conference and again before the transfer, as the
		// previous one was cancelled or ended.
		caller.agent.AGTConsultCall(toOther, session);
		other.next("AGTConsultNotify");
		caller.agent.AGTStartConf(session);
		assertEquals(0, result(caller.next("AGTStartConfRESP")));
		// Both agents hear the conference start; ownership change and end are checked on the other
		// agent.
		assertEquals(session, caller.next("AGTConferenceNotify")[1]);
		assertEquals(session, other.next("AGTConferenceNotify")[1]);
		caller.agent.AGTConfChangeOwnership(session);
		assertEquals(session, other.next("AGTConferenceOwnershipChanged")[1]);
		caller.agent.AGTEndConf(session);
		assertEquals(session, other.next("AGTConferenceEnded")[0]);

		caller.agent.AGTConsultCall(toOther, session);
		other.next("AGTConsultNotify");
		caller.agent.AGTCompleteTransfer(session);
		assertEquals(session, other.next("AGTTransferNotify")[1]);
		// The transfer response carries a true flag, wrapup details of 30 s and result 0.
		Object[] transferred = caller.next("AGTCompleteTransferRESP");
		assertEquals(true, transferred[0]);
		assertEquals(30, ((POMWrapupDetails) transferred[1]).getAcwMaxTime());
		assertEquals(0, result(transferred));
		// With the consult gone after the transfer, starting a conference fails with
		// NOT_IN_CONSULT.
		caller.agent.AGTStartConf(session);
		assertEquals(SDKReturnCodes.AGTStartConf_AGENT_NOT_IN_CONSULT.getValue(), result(caller.next("AGTStartConfRESP")));
	}

	@Test
	public void job07Callbacks() throws Exception {
		Recorder r = logon("a7", "7001");
		String session = call(r);
		r.agent.AGTGetCallbackTypes(session);
		Object[] types = r.next("AGTGetCallbackTypesRESP");
		assertArrayEquals(new Object[] { POMCallbackType.Standard, POMCallbackType.Agent, POMCallbackType.Campaign }, (Object[]) types[0]);
		// The second argument is a time string the server sends with the types.
		assertEquals("2027-01-31 23:59:59", types[1]);

		// Agent destinations in zone Default include this agent's own extension.
		r.agent.AGTGetCallbackDestsForType(POMCallbackType.Agent, "Default", session);
		boolean listed = false;
		for (POMCallbackDest agent : (POMCallbackDest[]) r.next("AGTGetCallbackDestsForTypeRESP")[1]) {
			listed |= agent.getdestinationValue().equals("7001") && agent.getpomZone().equals("Default");
		}
		assertTrue(listed);
		// The overload without a zone returns campaign destinations typed Campaign.
		r.agent.AGTGetCallbackDestsForType(POMCallbackType.Campaign, session);
		POMCallbackDest campaign = ((POMCallbackDest[]) r.next("AGTGetCallbackDestsForTypeRESP")[1])[0];
		assertEquals(POMCallbackType.Campaign, campaign.getcallbackType());
		assertEquals("5001", campaign.getdestinationValue());

		// A null callback time is refused synchronously with INVALID_ARGUMENT.
		assertEquals(SDKReturnCodes.INVALID_ARGUMENT.getValue(),
				r.agent.AGTCreateCallback(POMCallbackType.Campaign, campaign, null, "GMT", "2027-01-01", number("5551234"), "", session));
		// A created callback is acknowledged and then announced as pending with the same time and
		// session.
		r.agent.AGTCreateCallback(POMCallbackType.Campaign, campaign, "2026-12-24 10:00", "GMT", "2027-01-01", number("5551234"), "note", session);
		assertArrayEquals(new Object[] { session, 0 }, r.next("AGTCreateCallbackRESP"));
		assertArrayEquals(new Object[] { "2026-12-24 10:00", session }, r.next("AGTPreviewCallbackPending"));
	}

	@Test
	public void job08PreviewAndManualDialing() throws Exception {
		Recorder r = logon("a8", "8001");
		String session = call(r);
		r.agent.AGTPreviewDial(number("5558001"), session);
		assertArrayEquals(new Object[] { session, 0 }, r.next("AGTPreviewDialRESP"));
		// Dialing, then Talking: the SDK's feedback threads may hand the two on in either order.
		Object[] states = { r.next("AGTCallStateChangedNotify")[0], r.next("AGTCallStateChangedNotify")[0] };
		assertTrue(Arrays.asList(states).contains(POMCallState.Dialing));

		POMAttribute phone = new POMAttribute();
		phone.key = "Phone";
		phone.value = "5558002";
		// Putting the number on the DNC list makes the next preview dial of it fail with
		// Restricted_DNC, wrapup details and a Major error info.
		r.agent.AGTAddToDNC(new POMAttribute[] { phone });
		r.next("AGTAddToDNCRESP");
		r.agent.AGTPreviewDial(number("5558002"), session);
		Object[] failed = r.next("AGTDialFailed");
		assertEquals(POMDialFailReason.Restricted_DNC, failed[1]);
		assertEquals(30, ((POMWrapupDetails) failed[0]).getAcwMaxTime());
		POMErrorInfo info = (POMErrorInfo) r.next("AGTDialFailedErrorInfo")[1];
		assertEquals("Restricted_DNC", info.geterrorCode());
		assertEquals(POMErrorType.Major, info.geterrorType());

		// Cancelling the preview returns wrapup details; the manual connect is acknowledged with
		// the session.
		r.agent.AGTPreviewCancel(session);
		assertEquals(30, ((POMWrapupDetails) r.next("AGTPreviewCancelRESP")[0]).getAcwMaxTime());
		r.agent.AGTManualCallConnect(session);
		assertArrayEquals(new Object[] { session, 0 }, r.next("AGTManualCallConnectRESP"));
	}

	@Test
	public void job09CustomerData() throws Exception {
		Recorder r = logon("a9", "9001");
		String session = call(r);
		r.agent.AGTGetCustomerDetails(session);
		POMCustomerDetails details = (POMCustomerDetails) r.next("AGTGetCustomerDetailsRESP")[0];
		assertEquals("C-1001", details.getID().value);
		assertEquals("Ana", details.getFirstname().value);
		assertEquals("5551234", details.getPhoneFields()[0].getphoneNumber().value);
		assertEquals("ana@example.com", details.getEmailFields()[0].value);
		assertEquals("10001", details.getAddressList()[0].getZipCode().value);
		// The custom field Plan is typed MASKED_WRITE, unlike the WRITE type set below.
		assertEquals("MASKED_WRITE", attributeTypeOf("Plan", details.getCustomFields()));

		POMKeyValuePair firstName = new POMKeyValuePair();
		firstName.key = "FirstName";
		firstName.value = "Maria";
		// Setting a detail yields both a result and an AGTCustomerDetailsChanged event with key,
		// value and type.
		r.agent.AGTSetCustomerDetail(firstName, session);
		assertEquals(0, result(r.next("AGTSetCustomerDetailRESP")));
		POMAttribute changed = (POMAttribute) r.next("AGTCustomerDetailsChanged")[0];
		assertEquals("FirstName=Maria WRITE", changed.key + "=" + changed.value + " " + changed.attributeType);

		// An unknown session gives WRONG_STATE with an empty details object: empty strings and
		// empty arrays, not nulls.
		r.agent.AGTGetCustomerDetails("wrong");
		Object[] failed = r.next("AGTGetCustomerDetailsRESP");
		assertEquals(SDKReturnCodes.Agent_REQ_RECVD_IN_WRONG_STATE.getValue(), result(failed));
		POMCustomerDetails empty = (POMCustomerDetails) failed[0];
		assertEquals("", empty.getFirstname().value);
		assertEquals(0, empty.getPhoneFields().length);
		assertEquals(0, empty.getCustomFields().length);

		r.agent.AGTGetContactAttributes();
		POMAttribute[] attributes = (POMAttribute[]) r.next("AGTGetContactAttributesRESP")[0];
		assertEquals("Region", attributes[0].key);
		assertEquals("High", attributes[1].value);
		// The work request lookup returns group and context store ids for the current session.
		r.agent.AGTGetWorkRequestId(session);
		POMContextStoreData workRequest = (POMContextStoreData) r.next("AGTGetWorkRequestIdRESP")[0];
		assertEquals("12", workRequest.getGroupIdField());
		assertEquals("CTX-1001", workRequest.getContextStoreIdField());
	}

	/**
	 * Linear search by key; returns null when no attribute matches, which fails the caller's
	 * assertEquals.
	 */
	static String attributeTypeOf(String key, POMAttribute[] attributes) {
		for (POMAttribute attribute : attributes) {
			if (attribute.key.equals(key)) {
				return attribute.attributeType.name();
			}
		}
		return null;
	}

	@Test
	public void job10AgentNotes() throws Exception {
		Recorder r = logon("a10", "1001");
		r.agent.AGTAddAgentNote("first");
		assertEquals(0, result(r.next("AGTAddAgentNoteRESP")));
		r.agent.AGTAddAgentNote("second");
		r.next("AGTAddAgentNoteRESP");
		// Notes come back in the order they were added.
		r.agent.AGTRefreshAgentNotes();
		assertArrayEquals(new String[] { "first", "second" }, (String[]) r.next("AGTRefreshAgentNotesRESP")[0]);
		// A null note is refused synchronously.
		assertEquals(SDKReturnCodes.INVALID_ARGUMENT.getValue(), r.agent.AGTAddAgentNote(null));
	}

	@Test
	public void job11DoNotCall() throws Exception {
		Recorder r = logon("a11", "1101");
		String session = call(r);
		POMAttribute phone = new POMAttribute();
		phone.key = "Phone";
		phone.value = "5551101";
		r.agent.AGTAddToDNC(new POMAttribute[] { phone });
		assertEquals(0, result(r.next("AGTAddToDNCRESP")));
		// Adding the same number a second time is reported as Already_Present.
		r.agent.AGTAddToDNC(new POMAttribute[] { phone });
		assertEquals(SDKReturnCodes.AddToDNC_Contact_Already_Present.getValue(), result(r.next("AGTAddToDNCRESP")));
		// The lookup gives true for the added number and false for another, each with result 0.
		r.agent.AGTIsInDNC("5551101", session);
		assertArrayEquals(new Object[] { true, 0 }, r.next("AGTIsInDNCRESP"));
		r.agent.AGTIsInDNC("5551199", session);
		assertArrayEquals(new Object[] { false, 0 }, r.next("AGTIsInDNCRESP"));
	}

	@Test
	public void job12ErrorLookups() throws Exception {
		Recorder r = logon("a12", "1201");
		// A known code gives its number as text, its name and result 0; an unknown one gives two
		// empty strings and Not_Found.
		r.agent.AGTGetErrorString(341);
		assertArrayEquals(new Object[] { "341", "AGTSendDTMF_Invalid_DTMF_Input", 0 }, r.next("AGTGetErrorStringRESP"));
		r.agent.AGTGetErrorString(12345);
		assertArrayEquals(new Object[] { "", "", SDKReturnCodes.AGTGetErrorString_Return_Code_Not_Found.getValue() },
				r.next("AGTGetErrorStringRESP"));

		POMErrorCode code = new POMErrorCode();
		code.seterrorCode("9004");
		code.setapiName("AGTHoldCall");
		// The server echoes the code and API name and fills in the error string.
		r.agent.AGTGetErrorInfo(code);
		POMErrorInfo info = (POMErrorInfo) r.next("AGTGetErrorInfoRESP")[0];
		assertEquals("9004", info.geterrorCode());
		assertEquals("Agent_REQ_RECVD_IN_WRONG_STATE", info.geterrorString());
		assertEquals("AGTHoldCall", info.getapiName());
	}

	@Test
	public void job13Blending() throws Exception {
		Recorder r = logon("a13", "1301");
		r.agent.AGTBlendToInbound();
		assertEquals(0, result(r.next("AGTBlendToInboundRESP")));
		r.next("AGTBlendedToInbound");
		// Blending to inbound a second time fails; blending out is acknowledged and then
		// announced.
		r.agent.AGTBlendToInbound();
		assertEquals(SDKReturnCodes.Already_Marked_To_Inbound.getValue(), result(r.next("AGTBlendToInboundRESP")));
		r.agent.AGTBlendToOutbound();
		assertEquals(0, result(r.next("AGTBlendToOutboundRESP")));
		r.next("AGTBlendedToOutbound");
	}

	@Test
	public void job14Nailing() throws Exception {
		Recorder r = logon("a14", "1401");
		// Each nailup request gets its response first and then an AGTNailupChange carrying the new
		// status.
		r.agent.AGTNailupAgent();
		assertEquals(0, result(r.next("AGTNailupAgentRESP")));
		assertEquals(POMNailupStatus.NailedUp, r.next("AGTNailupChange")[0]);
		r.agent.AGTReadyForNailup();
		assertEquals(0, result(r.next("AGTReadyForNailupRESP")));
		assertEquals(POMNailupStatus.PendingNailUp, r.next("AGTNailupChange")[0]);
		r.agent.AGTAvailableForNailup();
		assertEquals(0, result(r.next("AGTAvailableForNailupRESP")));
		assertEquals(POMNailupStatus.NotNailedUp, r.next("AGTNailupChange")[0]);
		// Lost nailing answers with wrapup details instead of a result code.
		r.agent.AGTLostNailing();
		assertEquals(30, ((POMWrapupDetails) r.next("AGTLostNailingRESP")[0]).getAcwMaxTime());
		assertEquals(POMNailupStatus.NailingLost, r.next("AGTNailupChange")[0]);
		r.agent.AGTAgentDisconnected();
		assertEquals(0, result(r.next("AGTAgentDisconnectedRESP")));
		assertEquals(POMNailupStatus.PendingNailupDrop, r.next("AGTNailupChange")[0]);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void job15Lookups() throws Exception {
		Recorder r = logon("a15", "1501");
		r.agent.AGTGetTimezones();
		// Timezones are compared through their toString form, order included.
		POMKeyValuePair[] timezones = (POMKeyValuePair[]) r.next("AGTGetTimezonesRESP")[0];
		assertEquals("[Key:GMT Value:0, Key:EST Value:-5]", Arrays.toString(timezones));
		r.agent.AGTGetZoneList();
		assertArrayEquals(new String[] { "Default" }, (String[]) r.next("AGTGetZoneListRESP")[0]);
		r.agent.GetPAMForZone("Default");
		HashMap<String, PAMSocketInfo> zones = (HashMap<String, PAMSocketInfo>) r.next("GetPAMForZoneRESP")[0];
		assertEquals(standIn.getPort(), zones.get("Default").port);
		// An unknown zone gives an empty map rather than an error.
		r.agent.GetPAMForZone("Nowhere");
		assertTrue(((HashMap<String, PAMSocketInfo>) r.next("GetPAMForZoneRESP")[0]).isEmpty());
	}

	@Test
	public void job16ServerQueries() throws Exception {
		// The recording handler is fed to getPOMServer so that GetZoneListRESP and
		// GetOrganizationListRESP land in serverHandler.
		POMServer server = POMAgentFactory.getPOMServer(serverHandler.handler(POMServerHandlerInterface.class));
		// The call returns SUCCESS synchronously; the zones arrive later in GetZoneListRESP.
		assertEquals("SUCCESS", server.getZoneList());
		POMZoneInfo zone = ((POMZoneInfo[]) serverHandler.next("GetZoneListRESP")[0])[0];
		assertEquals("Default 127.0.0.1 " + standIn.getPort(), zone.getzoneName() + " " + zone.getzoneIP() + " " + zone.getzonePort());
		assertEquals("SUCCESS", server.getOrganizationList());
		POMOrganizationInfo[] organizations = (POMOrganizationInfo[]) serverHandler.next("GetOrganizationListRESP")[0];
		assertEquals(2, organizations.length);
		assertEquals("Service", organizations[1].getOrganizationNameField());
		assertEquals(Integer.valueOf(2), organizations[1].getOrganizationId());
		assertArrayEquals(new String[] { "Default" }, organizations[1].getPomZoneNameField());

		// After deinit both queries report PAM_NOT_AVAILABLE_FOR_ZONE; init is run again so later
		// tests have a factory.
		deinit();
		assertEquals("PAM_NOT_AVAILABLE_FOR_ZONE", server.getZoneList());
		assertEquals("PAM_NOT_AVAILABLE_FOR_ZONE", server.getOrganizationList());
		assertTrue(POMAgentFactory.init(address(standIn.getPort()), QUIET, ssl));
	}

	@Test
	public void job17Availability() throws Exception {
		final Recorder r = logon("a17", "1701");
		// Waits up to 70 s for connection -1Default to count at least two POMClientAlive messages,
		// enough for two 30 s intervals with slack.
		eventually("POMClientAlive goes out every 30 s, after a deinit and a new init too", new Callable<Boolean>() {
			public Boolean call() {
				for (PamStandIn.Connection connection : standIn.getConnections()) {
					if ("-1Default".equals(connection.id) && connection.clientAliveCount >= 2) {
						return true;
					}
				}
				return false;
			}
		}, 70000);
		// The earlier deinit and init rounds must not leave extra keep-alive threads.
		eventually("one keep-alive thread is left after several deinit and init rounds", new Callable<Boolean>() {
			public Boolean call() { return threads("KeepSocketAliveThread") == 1; }
		}, 35000);

		// Stopping the server is reported to the agent as POMNotAvailable.
		standIn.stop();
		r.next("POMNotAvailable");
		r.clear();
		// Down for a second, so that the management reconnect that the failed zone reconnect asks for fails too.
		Thread.sleep(1000);
		// After the restart the agent hears POMAvailable and its requests work again.
		standIn.start();
		r.next("POMAvailable");
		r.agent.AGTGetTimezones();
		assertEquals(0, result(r.next("AGTGetTimezonesRESP")));
		// The management connection may come back later than the zone connection, so getZoneList
		// is retried until it returns SUCCESS.
		final POMServer server = POMAgentFactory.getPOMServer(serverHandler.handler(POMServerHandlerInterface.class));
		eventually("getZoneList finds the management connection again", new Callable<Boolean>() {
			public Boolean call() throws Exception { return "SUCCESS".equals(server.getZoneList()); }
		}, 5000);
		assertEquals("Default", ((POMZoneInfo[]) serverHandler.next("GetZoneListRESP")[0])[0].getzoneName());

		// A free port closed right away gives an address where nothing listens.
		ServerSocket unused = new ServerSocket(0);
		SocketClient unreachable = new SocketClient("127.0.0.1", unused.getLocalPort(), "Nowhere", true);
		unused.close();
		// The queued request carries agent id a17, so when the connect fails the failure reaches r
		// as POM_NOT_AVAILABLE.
		unreachable.send(new AgentCommand(AgentAPIList.AGTGetTimezones, "a17"));
		assertFalse(unreachable.connectToServer(true, "-1Nowhere"));
		assertEquals(SDKReturnCodes.POM_NOT_AVAILABLE.getValue(), result(r.next("AGTGetTimezonesRESP")));

		// deinit while the zone connection reconnects to a server that is away ends it.
		standIn.stop();
		r.next("POMNotAvailable");
		// Deinit while the zone connection is reconnecting to the stopped server must leave no
		// socket reader thread.
		deinit();
		eventually("no socket reader is left after deinit", new Callable<Boolean>() {
			public Boolean call() { return threads("SocketClient-") == 0; }
		}, 5000);
		standIn.start();
		// Restarts the server and inits again for the tests that follow.
		assertTrue(POMAgentFactory.init(address(standIn.getPort()), QUIET, ssl));
	}

	@Test
	public void job18ServerNotifications() throws Exception {
		Recorder r = logon("a18", "1801");
		r.clear();
		// Each row holds the pushed name, the header field, the body fields, then the expected
		// Arrays.toString of the callback arguments; AGTZoneDown sends "", Org1, 15 and expects
		// [Org1, 15].
		String[][] pushedAndHeard = {
				{ "AGTZoneDown", "", "Org1", "15", "[Org1, 15]" },
				{ "AGTJobAttached", "", "Job7", "[Job7]" },
				{ "AGTSessionIDChange", "", "2002", "2001", "[2002, 2001]" },
				{ "AGTConsultPending", "SessionID=9", "Bob", "a99", "Agent", "[Bob, a99, Agent, 9]" },
				{ "AGTPreviewCallbackPending", "SessionID=9", "2027-01-01 10:00", "[2027-01-01 10:00, 9]" },
				{ "AGTConsultCancelled", "SessionID=9", "a99", "[a99, 9]" },
				{ "AGTPreviewCallbackCancelled", "SessionID=9", "[9]" },
				{ "AGTEnableCancelConsult", "SessionID=9", "[9]" },
				{ "AGTPendingConsultComplete", "SessionID=9", "[9]" },
				{ "AGTConferenceEnded", "SessionID=9", "[9]" },
				{ "AGTInvalidCommandName", "CommandName=AGTFoo", "[AGTFoo]" },
				{ "AGTStateChangedNotify", "", "PendingNotReady", "[PendingNotReady]" },
				{ "AGTCallStateChangedNotify", "SessionID=9", "ConferenceOwner", "[ConferenceOwner]" },
				{ "AGTNailupChange", "", "PendingNailUp", "[PendingNailUp]" },
				{ "AGTConsultDialFailed", "SessionID=9", "Call_Busy", "[Call_Busy, 9]" },
				{ "GetAgentStatus", "", "[a18]" },
				{ "AGTAgentLoggedOut", "", "[]" },
				{ "AGTBlendedToInbound", "", "[]" } };
		for (String[] row : pushedAndHeard) {
			// copyOfRange passes every field but the name and the expected text; the name is also
			// the assertion message.
			standIn.push("a18", row[0], Arrays.copyOfRange(row, 1, row.length - 1));
			assertEquals(row[0], row[row.length - 1], Arrays.toString(r.next(row[0])));
		}

		// These pushes carry structured bodies; the assertions read back only a few of the decoded
		// fields.
		standIn.push("a18", "AGTAutoReleaseLine", "SessionID=9", "45;false;2;No Sale");
		POMWrapupDetails wrapup = (POMWrapupDetails) r.next("AGTAutoReleaseLine")[0];
		assertEquals("45 false 2", wrapup.getAcwMaxTime() + " " + wrapup.getAcwExtendable() + " " + wrapup.getDefaultCompCode().getcodeID());
		standIn.push("a18", "AGTDialFailed", "SessionID=9", "45;false;2;No Sale", "Invalid_Number");
		assertEquals(POMDialFailReason.Invalid_Number, r.next("AGTDialFailed")[1]);
		String errorInfo = "77;###@###Critical;###@###Trunk down;###@###Trunk down;###@###AGTPreviewDial";
		standIn.push("a18", "AGTConsultDialFailedErrorInfo", "SessionID=9", errorInfo);
		assertEquals(POMErrorType.Critical, ((POMErrorInfo) r.next("AGTConsultDialFailedErrorInfo")[0]).geterrorType());
		standIn.push("a18", "AGTDialFailedErrorInfo", "SessionID=9", "45;false;2;No Sale", errorInfo);
		assertEquals("Trunk down", ((POMErrorInfo) r.next("AGTDialFailedErrorInfo")[1]).geterrorString());
		// Only four of the capability flags are asserted.
		standIn.push("a18", "AGTCapabilitiesChanged", "", "true;false;true;false;true;false;true;false;true;false;true;false;true;false;true;false;true;true");
		POMCapabilities capabilities = (POMCapabilities) r.next("AGTCapabilitiesChanged")[0];
		assertTrue(capabilities.getHold());
		assertFalse(capabilities.getUnhold());
		assertFalse(capabilities.getNotReady());
		assertTrue(capabilities.isConnectField());
	}
}
