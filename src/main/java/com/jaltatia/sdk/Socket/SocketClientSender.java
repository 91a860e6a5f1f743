/*
 * Runs a background thread that drains the SocketClient's sender queue every
 * SocketUtil.SocketClientSleepInterval milliseconds and writes each AgentCommand to the socket as
 * UTF-8 text ending in an ETX byte. The queue is copied into an array while holding the client's
 * sender-queue lock, and the sends happen after that lock is released, so producers wait only for
 * the copy. When sendPacket reports failure, a response message carrying POM_NOT_AVAILABLE is
 * built for the same command and agent and passed to InitPOMAgentFactory for the proxy. runThread
 * starts the loop; stopThread or setKeepAlive(false) ends it.
 */
package com.jaltatia.sdk.Socket;

import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Internal.Message;
import com.jaltatia.sdk.Internal.MessageHeader;
import com.jaltatia.sdk.Internal.MessageTypeList;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

public class SocketClientSender extends Thread {

	/**
	 * Loop condition checked by run before each pass; once false, the thread ends after its
	 * current sleep and queue pass.
	 */
	private boolean keepAlive = true;

	private SocketClient socketClient;

	public static final String SOCKET_COMMUNICATION_CHARSET = "UTF-8";

	public static final CharsetDecoder decoder = Charset.forName(SOCKET_COMMUNICATION_CHARSET).newDecoder();

	/**
	 * Used by encode to turn each command's decoded text into UTF-8 bytes.
	 */
	public static final CharsetEncoder encoder = Charset.forName(SOCKET_COMMUNICATION_CHARSET).newEncoder();

	/**
	 * Constructor
	 * 
	 * @param socketClient
	 * @throws Exception
	 */
	public SocketClientSender(SocketClient socketClient) throws Exception {
		this.socketClient = socketClient;
	}

	/**
	 * Method starts the thread.
	 */
	public void runThread() {
		this.start();
	}

	/**
	 * Method stops the thread.
	 * 
	 * @throws Exception
	 */
	public void stopThread() throws Exception {
		InitPOMAgentFactory.getTracer().finest("SocketClientSender::StopThread()");
		try {
			// Only the flag is cleared and the thread is not interrupted, so it stops after at
			// most one more sleep interval and queue pass.
			keepAlive = false;
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception", e);
		}
	}

	/**
	 * Takes every queued command in one locked step, then frames and sends them one by one; any
	 * exception is logged and the remaining commands of this pass are not sent.
	 */
	private void processSenderQueue() throws Exception {
		AgentCommand agentCommand = null;
		AgentCommand drainedList[] = null;

		try {

			synchronized (socketClient.getSenderQueueLockObject()) {
				if (socketClient.getSenderQueue().size() > 0) {
					// The size is read once so the loop polls exactly as many items as the array
					// was sized for, all while the lock keeps the queue stable.
					int senderQueueCount = socketClient.getSenderQueue().size();
					InitPOMAgentFactory.getTracer()
							.finest("SocketClientSender::processSenderQueue() senderQueue size : "
									+ socketClient.getSenderQueue().size());
					drainedList = new AgentCommand[socketClient.getSenderQueue().size()];
					for (int i = 0; i < senderQueueCount; i++) {
						drainedList[i] = socketClient.getSenderQueue().poll();
					}
				}
			}

			// drainedList stays null when the queue was empty, so an idle pass sends nothing.
			if (drainedList != null) {
				if (drainedList.length > 0)
					InitPOMAgentFactory.getTracer()
							.finest("SocketClientSender::processSenderQueue() Drained size : " + drainedList.length);
				for (int i = 0; i < drainedList.length; i++) {
					agentCommand = drainedList[i];

					if (agentCommand != null) {
						String entireLog = "\n";
						entireLog += "*********************************************************************************\n";

						entireLog += " POM_METRICS CLIENT (" + socketClient.pamAddress.ipAddress + ":"
								+ socketClient.pamAddress.port + "): Sending  : " + agentCommand.decode() + "\n";

						entireLog += "*********************************************************************************\n";

						InitPOMAgentFactory.getTracer()
								.finest("SocketClientSender::processSenderQueue() Sending : " + entireLog);
						// Stays null if decoding or encoding fails; such a command is then dropped
						// with no failure response.
						byte[] commandBytes = null;
						try {
							String strAgentCommand = agentCommand.decode();
							commandBytes = encode(strAgentCommand.toCharArray());

						} catch (Exception ex) {
							InitPOMAgentFactory.getTracer().error("Exception", ex);

						}
						if (commandBytes != null) {
							// Example: a command encoding to 5 bytes becomes a 6-byte frame with
							// ETX at index 5, marking where the frame ends.
							byte[] tmp = new byte[commandBytes.length + 1];
							System.arraycopy(commandBytes, 0, tmp, 0, commandBytes.length);
							tmp[commandBytes.length] = SocketUtil.ETX;

							Boolean couldSend = socketClient.sendPacket(tmp);

							// A failed send is answered locally with a response message so the
							// waiting side still gets a result for this command.
							if (couldSend == false) {
								// Send POM_not_available message to POMProxy
								Message pomNotAvailable = new Message(agentCommand.getAgentAPIList(),
										MessageTypeList.R, agentCommand.getAgentId());
								// Ten empty slots are attached while the parameter count is set to
								// 0.
								String[] cmdParamsList = new String[10];
								pomNotAvailable.setParameterCount(0);
								pomNotAvailable.setCommandParams(cmdParamsList);
								MessageHeader msgHeader = new MessageHeader(agentCommand.getAgentAPIList(),
										MessageTypeList.R, agentCommand.getAgentId());
								pomNotAvailable.setCommandHeader(msgHeader);
								// The result field carries the numeric return code as a string.
								int returnCode = SDKReturnCodes.POM_NOT_AVAILABLE.getValue();
								pomNotAvailable.setResult(String.valueOf(returnCode));

								InitPOMAgentFactory.sendErrorCommandResponseToPOMProxy(socketClient, pomNotAvailable);

								InitPOMAgentFactory.getTracer()
										.fine("SocketClientSender::processSenderQueue() - Sending POM_NOT_AVAILABLE for "
												+ agentCommand.getAgentAPIList() + " for agent "
												+ agentCommand.getAgentId());
							}
						}
					}

					else {
						InitPOMAgentFactory.getTracer()
								.finest("processSenderQueue - AgentCommand is NULL !!!!!!!!!!!!!! Ignoring for now.");
					}
				}
			}

		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception", e);
		}
	}

	public boolean isKeepAlive() throws Exception {
		return keepAlive;
	}

	@Override
	public void run() {
		// Names the thread after its own id so log lines from each sender can be told apart.
		Thread.currentThread().setName("SocketClientSender-" + Thread.currentThread().getId());

		while (keepAlive) {
			try {
				// Sleeping first means the first queue pass happens one interval after start;
				// exceptions from either step are logged and the loop continues.
				Thread.sleep(SocketUtil.SocketClientSleepInterval);
				processSenderQueue();

			} catch (Exception ex) {
				InitPOMAgentFactory.getTracer().error("Exception", ex);
			}
		}
	}

	public void setKeepAlive(boolean keepAlive) throws Exception {
		this.keepAlive = keepAlive;
	}

	/**
	 * Copies exactly the encoded bytes, up to the buffer's limit, into a new array; returns null
	 * if the text cannot be encoded.
	 */
	private byte[] encode(char[] charArray) {
		try {
			ByteBuffer bb = encoder.encode(CharBuffer.wrap(charArray));

			byte ba[] = new byte[bb.limit()];
			bb.get(ba);
			return ba;

		} catch (CharacterCodingException ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
		return null;
	}

}
