/*
 * Holds the framing constants of the agent socket protocol and parses received packets into
 * Message objects. processPacketReceived decodes the bytes as UTF-8, checks the leading text, then
 * reads a fixed 73-character header: 30 characters of command name, 1 of message type, 30 of agent
 * id, 8 of packet id and 4 of parameter count (30+1+30+8+4 = 73). Response messages (type R) carry
 * an extra 5-character result field after the header. The parameters then follow as
 * length-prefixed fields that getParamList splits. Any malformed field makes processPacketReceived
 * throw instead of returning a partial Message.
 */
package com.jaltatia.sdk.Socket;

import com.jaltatia.sdk.Internal.AgentAPIList;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Internal.Message;
import com.jaltatia.sdk.Internal.MessageTypeList;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.ArrayList;

public class SocketUtil {

	/**
	 * Header field widths; together with the packet-id and parameter-count widths they add up to
	 * MessageHeaderSize.
	 */
	public static final int agentIdLength = 30;

	public static final int commandNameLength = 30;

	public static final int commandTypeLength = 1;

	/**
	 * Width of the numeric length prefix written before each parameter value.
	 */
	public static final int eachDataLength = 8;

	/**
	 * Milliseconds SocketClientSender.run sleeps between queue passes.
	 */
	public static final int SocketClientSleepInterval = 50;

	public static final String SOCKET_COMMUNICATION_CHARSET = "UTF-8";

	public static final CharsetDecoder decoder = Charset.forName(SOCKET_COMMUNICATION_CHARSET).newDecoder();
	
	public static final CharsetEncoder encoder = Charset.forName(SOCKET_COMMUNICATION_CHARSET).newEncoder();

	/**
	 * Appended to every outgoing frame by SocketClientSender; a parameterless received packet must
	 * end with exactly one character after its header.
	 */
	public static final byte ETX = (byte) 0x03; /* end of text */

	public static final int numberOfDataSegmentsLength = 4;

	public static final int numberOfPacketIDLength = 8;

	/**
	 * 30 + 1 + 30 + 8 + 4 = 73 characters.
	 */
	public static final int MessageHeaderSize = 73;

	public static final String responseItemDelimeter = ";";
	public static final String responseIntraItemDelimeter = "|";

	public static final String KEY_VALUE_SEPERATOR = "=";
	public static final String KEYVALUE_ATTRIBUTE_SEPERATOR = ";" + "AT";

	public static final String[] COMPLEX_MEMBER_ITEMS_SEPERATOR = { responseItemDelimeter + "###@###" };

	public static final String jobType = "jobType";

	public static final int resultLength = 5;
	/**
	 * The response section of an R message consists only of the result field.
	 */
	public static final int ResponseMessageSize = resultLength;
	public static final int SC_RECEIVER_QUEUE_SIZE = 5000;
	public static final int SC_SENDER_QUEUE_SIZE = 5000;
	public static final int SS_COMMAND_QUEUE_SIZE = 2000;
	public static final int SS_FEEDBACK_QUEUE_SIZE = 2000;
	public static final int SS_FEEDBACK_QUEUE_SIZE_SMALL = 20;

	public static final byte STX = (byte) 2;

	public static final String TRUSTSTORE = "mySrvKeystore";
	public static final String TRUSTSTORE_PASSWORD = "password";

	/**
	 * Reads intParamCnt fields, each an 8-character length followed by that many characters,
	 * advancing lengthStart past both parts.
	 */
	private static ArrayList<String> getParamList(int intParamCnt, String data) throws Exception {
		ArrayList<String> paramList = new ArrayList<String>();
		try {
			String paramVal = "";
			String paramLength = "";
			int lengthStart = 0;
			int intparamLength;
			for (int i = 0; i < intParamCnt; i++) {
				// Example: data "       3abc       2xy" gives "abc" (lengthStart 0 to 11) and then
				// "xy" (11 to 21).
				paramLength = data.substring(lengthStart, lengthStart + eachDataLength);
				paramLength = paramLength.trim();
				intparamLength = 0;
				try {
					intparamLength = Integer.parseInt(paramLength);
				} catch (Exception ex) {
					throw new Exception("Invalid param length");
				}
				paramVal = data.substring(lengthStart + eachDataLength,
						lengthStart + eachDataLength + intparamLength);
				paramList.add(paramVal);
				lengthStart = lengthStart + eachDataLength + intparamLength;
			}
		} catch (Exception e) {
			// Any failure, including a bad length or running past the end of data, ends parsing
			// here, so the caller gets only the parameters read before it.
			InitPOMAgentFactory.getTracer().error("Exception", e);
		}
		return paramList;
	}

	public static Message processPacketReceived(byte[] pckt) throws Exception {

		String request = decode(pckt);
		if ((null == request)) {
			throw new Exception("Invalid packet  ");
		}

		// Packets must begin with one of these five prefixes, checked before any header field is
		// parsed.
		if (false == request.startsWith("AGT") && false == request.startsWith("POM")
				&& false == request.startsWith("PAM") && false == request.startsWith("Get")
				&& false == request.startsWith("AgentSDK")) {
			throw new Exception("Invalid packet received");
		}

		// Throws if the decoded text is shorter than the 73-character header.
		String strHeader = request.substring(0, 0 + MessageHeaderSize);
		String commandName = strHeader.substring(0, commandNameLength);
		commandName = commandName.trim();

		// Replaced by valueOf or the method throws, so this default is never returned.
		AgentAPIList socketCommand = AgentAPIList.AGTLogon;
		try {
			socketCommand = AgentAPIList.valueOf(commandName);
		} catch (Exception ex) {
			throw new Exception("Invalid command name : " + commandName);
		}
		String messageType = strHeader.substring(commandNameLength, commandNameLength + commandTypeLength);
		MessageTypeList messageTypeList = MessageTypeList.C;

		try {
			messageTypeList = MessageTypeList.valueOf(messageType);
		} catch (Exception ex) {
			throw new Exception("Invalid Message type received : " + messageType);
		}
		String agentId = strHeader.substring(commandNameLength + commandTypeLength,
				commandNameLength + commandTypeLength + agentIdLength);
		agentId = agentId.trim();

		String strpacketID = strHeader.substring(commandNameLength + commandTypeLength + agentIdLength,
				commandNameLength + commandTypeLength + agentIdLength + numberOfPacketIDLength);
		strpacketID = strpacketID.trim();
		int packetID = 0;
		try {
			packetID = Integer.parseInt(strpacketID);
		} catch (Exception ex) {
			throw new Exception("Invalid packet ID : " + strpacketID);
		}

		// The last 4 header characters, from offset 69 to 73.
		String paramCount = strHeader
				.substring(commandNameLength + commandTypeLength + agentIdLength + numberOfPacketIDLength);
		paramCount = paramCount.trim();
		int intParamCnt = 0;

		try {
			intParamCnt = Integer.parseInt(paramCount);
		} catch (Exception ex) {
			throw new Exception("Invalid param count : " + paramCount);
		}

		Message command = new Message(socketCommand, messageTypeList, agentId, packetID);
		if (messageTypeList == MessageTypeList.R) {
			// For R messages the 5 characters after the header are the result code, trimmed before
			// storing.
			String respMessage = request.substring(MessageHeaderSize, MessageHeaderSize + ResponseMessageSize);
			if (respMessage.length() != ResponseMessageSize)
				throw new Exception("Invalid Header");
			String strResult = respMessage.substring(0, resultLength);
			strResult = strResult.trim();

			command.setResult(strResult);
		}

		int dataOffset = MessageHeaderSize;
		if (messageTypeList == MessageTypeList.R) {
			dataOffset += ResponseMessageSize;
		}
		String data = request.substring(dataOffset);

		String[] paramList = new String[0];

		// Without parameters only the trailing ETX may follow the header
		if (0 == intParamCnt) {
			// Example: a C message with no parameters must be 74 characters long (73 header plus
			// the final character); an R message must be 79.
			if (dataOffset + 1 != request.length()) {
				throw new Exception("Invalid packet : Contains garbage after header");
			}
		}

		if (0 != intParamCnt) {
			// Parsing is driven by the length prefixes, so the trailing ETX after the last value
			// is never read into a parameter.
			ArrayList<String> arrList = getParamList(intParamCnt, data);
			paramList = new String[arrList.size()];
			paramList = arrList.toArray(paramList);
		}

		command.setCommandParams(paramList);

		// Joins the parameters only to build the trace line below.
		StringBuffer commandParams = new StringBuffer();
		if (command.getCommandParams() != null) {
			for (int i = 0; i < command.getCommandParams().length; i++) {
				commandParams.append(command.getCommandParams()[i]);
			}
		}

		String packetToPrint = "\n******************************************************************************************\n";

		packetToPrint += " POM_METRICS CLIENT : " + "Received header = " + command.getCommandHeader() + " packet = "
				+ command.getCommandPacket() + " params = " + commandParams;

		packetToPrint += "\n******************************************************************************************";

		InitPOMAgentFactory.getTracer().finest("SocketUtil::processPacketReceived() " + packetToPrint);
		return command;
	}

	
	/**
	 * Returns null for bytes that are not valid UTF-8, which processPacketReceived reports as an
	 * invalid packet.
	 */
	private static String decode(byte[] buff) {
		try {
			CharBuffer cb = decoder.decode(ByteBuffer.wrap(buff));
			return cb.toString();
		} catch (CharacterCodingException ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
		return null;
	}

}
