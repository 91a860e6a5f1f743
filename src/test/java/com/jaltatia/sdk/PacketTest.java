/*
 * Tests the fixed-width packet format in both directions. Packets built here in the server's
 * layout go through SocketUtil.processPacketReceived, and the test checks the Message that comes
 * back. AgentCommand.decode and Message.getCommandPacket are compared with strings built by hand.
 * pad and packet build every expected field, and the @BeforeClass hook sets a quiet tracer before
 * any test runs.
 */
package com.jaltatia.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jaltatia.sdk.Internal.AgentAPIList;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Internal.Message;
import com.jaltatia.sdk.Internal.MessageTypeList;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The packet format: what SocketUtil reads from the server, and what AgentCommand and Message write. */
public class PacketTest {

	@BeforeClass
	public static void quietTracer() {
		// The tracer is only set when none is present, so one already installed is kept;
		// ParsersTest also calls this hook.
		if (InitPOMAgentFactory.tracer == null) {
			InitPOMAgentFactory.tracer = JobsTest.QUIET;
		}
	}

	static String pad(String value, int width) {
		// "%-Ns" pads on the right with spaces and never truncates, e.g. pad("a1", 4) gives "a1
		// ", but a value wider than width pushes every later field along.
		return String.format("%-" + width + "s", value);
	}

	/** A packet as the server writes it: header, result for R, 8-char parameter lengths, ETX. */
	static byte[] packet(String name, String type, String agentId, String packetId, String count, String result, String... params) {
		// The header is name 30 + type 1 + agent id 30 + packet id 8 + count 4 = 73 chars. The
		// count is passed as a string rather than taken from params, so tests can send counts that
		// are wrong or not numbers.
		StringBuilder packet = new StringBuilder(pad(name, 30) + type + pad(agentId, 30) + pad(packetId, 8) + pad(count, 4));
		// A null result leaves out the 5-char result field, as in N notifications.
		if (result != null) {
			packet.append(pad(result, 5));
		}
		for (String param : params) {
			// Each parameter gets an 8-char, right-aligned length in chars, not bytes. "é;x"
			// counts 3 though it is 4 UTF-8 bytes, and the first test expects it read back whole,
			// ";" included.
			packet.append(String.format("%8d", param.length())).append(param);
		}
		// "\3" is the ETX byte that ends every packet.
		return (packet + "\3").getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void readsTheHeaderTheResultAndTheParameters() throws Exception {
		Message message = SocketUtil.processPacketReceived(packet("AGTHoldCall", "R", "a1", "42", "2", "341", "SessionID=5", "é;x"));
		assertEquals(AgentAPIList.AGTHoldCall, message.getCommandHeader().getCommandName());
		assertEquals(MessageTypeList.R, message.getCommandHeader().getCommandType());
		assertEquals("a1", message.getCommandHeader().getAgentId());
		assertEquals(42, message.getCommandHeader().getPacketID());
		assertEquals("341", message.getResult());
		assertArrayEquals(new String[] { "SessionID=5", "é;x" }, message.getCommandParams());

		// A count of 0 with no result field still gives an empty, non-null parameter array.
		Message empty = SocketUtil.processPacketReceived(packet("AGTAgentLoggedOut", "N", "a1", "0", "0", null));
		assertEquals(0, empty.getCommandParams().length);
	}

	@Test
	public void aBadParameterLengthKeepsTheParametersBeforeIt() throws Exception {
		byte[] good = packet("AGTJobAttached", "N", "a1", "0", "2", null, "abc");
		// The packet declares 2 parameters, but the second has the non-numeric length "zzzzzzzz"
		// and then "x". The test expects no exception and only "abc" kept.
		String broken = new String(good, StandardCharsets.UTF_8).replace("\3", "zzzzzzzzx\3");
		Message message = SocketUtil.processPacketReceived(broken.getBytes(StandardCharsets.UTF_8));
		assertArrayEquals(new String[] { "abc" }, message.getCommandParams());
	}

	@Test
	public void rejectsPacketsItCannotRead() {
		// The packets in order: an unknown prefix, an unknown AGT command, type Q, a non-numeric
		// packet id, a non-numeric count, an R without its result field, an extra char after the
		// declared parameters, and bytes that are invalid UTF-8 with no ETX.
		byte[][] rejected = {
				packet("XYZCommand", "N", "a1", "0", "0", null),
				packet("AGTNoSuchCommand", "N", "a1", "0", "0", null),
				packet("AGTAgentLoggedOut", "Q", "a1", "0", "0", null),
				packet("AGTAgentLoggedOut", "N", "a1", "x1", "0", null),
				packet("AGTAgentLoggedOut", "N", "a1", "0", "zz", null),
				packet("AGTLogon", "R", "a1", "0", "0", null),
				new String(packet("AGTAgentLoggedOut", "N", "a1", "0", "0", null), StandardCharsets.UTF_8).replace("\3", "x\3")
						.getBytes(StandardCharsets.UTF_8),
				new byte[] { 'A', 'G', 'T', (byte) 0xC3, (byte) 0x28 } };
		for (byte[] packet : rejected) {
			try {
				SocketUtil.processPacketReceived(packet);
				// fail throws AssertionError, an Error, so the catch of Exception below does not
				// swallow it.
				fail("read " + new String(packet, StandardCharsets.UTF_8));
			} catch (Exception expected) {
				// rejected
			}
		}
	}

	@Test
	public void commandsHaveFixedWidthFieldsAndFourCharLengths() throws Exception {
		// Commands use 4-char parameter lengths, unlike the 8-char ones from the server. Packet id
		// 7 fills 8 chars and count 2 fills 4, then come "3   12#" and "0   " for the empty second
		// parameter.
		assertEquals(pad("AGTSendDTMF", 30) + "C" + pad("a1", 30) + "7       2   3   12#0   ",
				new AgentCommand(AgentAPIList.AGTSendDTMF, "a1", 7, "12#", "").decode());
		// This command has no packet id argument and comes out with 999; with no parameters the
		// count field is "0   ".
		assertEquals(pad("AGTLogoff", 30) + "C" + pad("a1", 30) + "999     0   ",
				new AgentCommand(AgentAPIList.AGTLogoff, "a1").decode());
	}

	@Test
	public void responsesPadTheResultToFiveChars() throws Exception {
		Message response = new Message(AgentAPIList.AGTLogon, MessageTypeList.R, "a1", 5);
		// A new response carries the result "-1" padded to 5 chars until setResult replaces it.
		String header = pad("AGTLogon", 30) + "R" + pad("a1", 30) + "5       0   ";
		assertEquals(header + "-1   ", response.getCommandPacket());
		response.setResult("12");
		assertEquals(header + "12   ", response.getCommandPacket());
	}
}
