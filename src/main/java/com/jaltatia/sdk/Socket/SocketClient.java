/*
 * Keeps one TLS connection to a zone's PAM and turns the bytes read from it into packets for
 * IncomingPacketProcessor. The constructor builds the receiver and sender queues and starts the
 * packet processor. connectToServer retries until the handshake succeeds, registers the client for
 * its zone, sends the SDK-started command and starts this thread. run() then starts a
 * SocketClientSender, reads one byte at a time, and hands each packet ending in ETX to
 * packetArrived. When the stream ends, the thread either stops or calls connectToServer again,
 * which may switch to a different PAM for the zone; flags shared between threads decide which.
 */
package com.jaltatia.sdk.Socket;

import com.jaltatia.sdk.Agent.SDKReturnCodes;
import com.jaltatia.sdk.Internal.AgentCommand;
import com.jaltatia.sdk.Internal.IncomingPacketProcessor;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;
import com.jaltatia.sdk.Internal.Message;
import com.jaltatia.sdk.Internal.MessageHeader;
import com.jaltatia.sdk.Internal.MessageTypeList;
import com.jaltatia.sdk.PAMSocketInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.SSLSocket;

public class SocketClient extends Thread {

	/**
	 * Holds this same object once the constructor finishes; runThread starts the thread through it
	 * and exitAfterCleanup sets it to null.
	 */
	private SocketClient socketClient = null;

	/**
	 * Host and port currently targeted; connectToServer rewrites both when the zone's PAM lookup
	 * returns a different address.
	 */
	public PAMSocketInfo pamAddress = null;

	private IncomingPacketProcessor packetProcessor = null;

	/**
	 * Collects the bytes of the packet being read; it grows while a packet is longer than bufSize
	 * and is reset to BUFFER_SIZE after each ETX.
	 */
	private byte[] buffer = new byte[BUFFER_SIZE];

	private String host = null;
	/**
	 * The socket and both streams are replaced on every connection attempt, after the previous
	 * ones are closed.
	 */
	private SSLSocket sslsocket = null;
	private InputStream inputStream = null;
	private OutputStream outputstream = null;

	private int port = 0;

	/**
	 * Count of bytes of the current packet already in buffer, which is also the index of the next
	 * write.
	 */
	private int pos = 0;

	/**
	 * receive() blocks on receiverQueue; senderQueue holds commands added by send and is emptied,
	 * with a failure reply per command, whenever a connection attempt fails.
	 */
	private ArrayBlockingQueue<Message> receiverQueue = null;
	private ArrayBlockingQueue<AgentCommand> senderQueue = null;

	/**
	 * Guards senderQueue in send and sendErrorForAllIncomingCmds; the getter lets other code hold
	 * the same lock.
	 */
	private Object senderQueueLockObject = null;

	SocketClientSender clientSender = null;

	private Boolean exitIfCannotConnect = false;

	/**
	 * Set by stopSocketClient under lockObject; run() reads it under the same lock after the
	 * stream ends, and connectToServer checks it before giving up.
	 */
	private Boolean stopSocketClientThread = false;

	private String zoneName = "";

	private Object lockObject = new Object();

	public static String DUMMY_ZONE_NAME = "DUMMY_ZONE_NAME";

	/**
	 * Seconds between connection attempts; connectToServer multiplies it by 1000 for Thread.sleep.
	 */
	private static final int CONNECT_RETRY_INTERVAL = 2;

	/**
	 * Becomes true after a successful handshake and false after a failed attempt; the read loop
	 * does not clear it when the stream ends.
	 */
	private Boolean connected = false;

	/**
	 * With exitFlag true, a false value makes connectToServer return false after the first failed
	 * attempt and resets the flag to true.
	 */
	private Boolean retry = true;

	/**
	 * Loop condition of run(); setting it ends the read loop at its next pass.
	 */
	Boolean exitProcessThread = false;

	private static final int BUFFER_SIZE = 102400;

	/**
	 * @param exitIfCannotConnect
	 *            true - the receiving thread stops instead of reconnecting
	 *            when the connection is lost. false - it reconnects.
	 */
	public SocketClient(String host, int port, String zoneName,
			Boolean exitIfCannotConnect) throws Exception {
		receiverQueue = new ArrayBlockingQueue<Message>(SocketUtil.SC_RECEIVER_QUEUE_SIZE);

		senderQueue = new ArrayBlockingQueue<AgentCommand>(SocketUtil.SC_SENDER_QUEUE_SIZE);
		senderQueueLockObject = new Object();

		this.host = host;
		this.port = port;

		this.exitIfCannotConnect = exitIfCannotConnect;

		// The processor thread is started before any connection exists, so it is already running
		// when run() passes it the first packet.
		packetProcessor = new IncomingPacketProcessor(this);
		packetProcessor.runThread();

		socketClient = this;
		this.pamAddress = new PAMSocketInfo();
		this.pamAddress.ipAddress = host;
		this.pamAddress.port = port;

		this.zoneName = zoneName;
	}

	/**
	 * A Thread can be started only once, so the isAlive check turns a repeated call, such as the
	 * one connectToServer makes on reconnect from run(), into a log line.
	 */
	public void runThread() throws Exception {
		if (!this.isAlive()) {
			InitPOMAgentFactory.getTracer().finest(
					"SocketClient::RunThread() creating new thread.");
			socketClient.start();
		} else {
			InitPOMAgentFactory.getTracer().finest(
					"SocketClient thread is alive.");
		}
	}

	/**
	 * Closing the socket makes the blocked read in run() fail or return -1; because the close and
	 * the stop flag are both set while holding lockObject, run() sees the flag when it checks it
	 * under that lock and returns instead of reconnecting.
	 */
	public void stopSocketClient() throws Exception {
		synchronized (lockObject) {
			InitPOMAgentFactory.getTracer().finest(
					"SocketClient::StopSocketClient()");
			if (sslsocket != null) {
				sslsocket.close();

				try {
					if (packetProcessor != null) {
						packetProcessor.abortThread();
					}
				} catch (Exception ex) {
				}
				try {
					if (clientSender != null) {
						clientSender.stopThread();
					}
				} catch (Exception ex) {
				}
				try {
					if (socketClient != null) {
						if (socketClient.isAlive())
							exitProcessThread = true;
					}
				} catch (Exception ex) {
				}
			}
			// Set even when no socket exists yet, so a connectToServer loop that later reaches its
			// give-up check stops.
			stopSocketClientThread = true;
		}
	}

	/**
	 * Connects to the PAM of the zone, retrying until the connection succeeds
	 * or the client gives up.
	 * 
	 * @return false if the client gave up connecting
	 */
	public Boolean connectToServer(Boolean exitFlag, String agentName)
			throws Exception {
		// Counts failed attempts for the retry log line only.
		int i = 0;
		boolean connectSuccessful = false;
		// Ensures the not-available notification goes to the proxy at most once per call, however
		// many attempts fail.
		boolean sendNotConnectedNotifToPOMProxy = true;
		boolean isIPAddressNull = false;
		FileInputStream fkeyStore = null;

		InitPOMAgentFactory.getTracer()
				.finest(
						"SocketClient::connectToServer() exitFlag = "
								+ exitFlag + " agentName =" + agentName
								+ " exitIfCannotConnectFlag = "
								+ exitIfCannotConnect
								+ " stopSocketClientThread = "
								+ stopSocketClientThread);
		while (connectSuccessful == false) {
			try {
				String ipAddress = this.host;

				// A host equal to the text "null" marks a zone with no known PAM; the attempt is
				// skipped by throwing below, so control reaches the retry path.
				if ((host != null) && (host.compareTo("null") == 0)) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::connectToServer() ipAddress is null string. Skipping connection attempt.");
					isIPAddressNull = true;
				} else {
					isIPAddressNull = false;

					if (ipAddress != null) {
						if (!ipAddress.equalsIgnoreCase(host)) {
							InitPOMAgentFactory
									.getTracer()
									.finest(
											"SocketClient::connectToServer() new PAM IP IPAddress.ATTR="
													+ ipAddress
													+ " while old PAM IP - "
													+ host);
							host = ipAddress;
						}
					} else {
						new Exception("Null_PAM_IP");
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::connectToServer() could not connect to PAM because IP is NULL.");
					}
				}
			} catch (Exception ex) {
				InitPOMAgentFactory.getTracer().error("Exception", ex);
			}

			try {

				if (isIPAddressNull) {
					Exception ipAddressNull = new Exception(
							"PAM for the zone is not yet UP. Retry again after some time.");
					throw (ipAddressNull);
				}

				// Streams and socket from a previous connection are closed before a new one is
				// opened; close failures are only logged so the attempt still goes ahead.
				try {
					if (outputstream != null) {
						outputstream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
					if (sslsocket != null) {
						sslsocket.close();
					}
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::connectToServer() - Closed open streams and sslsocket.");
				} catch (Exception ex) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::connectToServer() - could not close open streams.");
				}

				InitPOMAgentFactory.getTracer().finest(
						"Trying to connect to server IPAddress.ATTR="
								+ this.host);
				// When a local address is configured the socket is bound to it; local port 0 lets
				// the system choose the port.
				if (InitPOMAgentFactory.getMyAddress() != null) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::connectToServer() - Binding sockect to local specified address ."
											+ InitPOMAgentFactory
													.getMyAddress());
					InetAddress localAddress = InetAddress
							.getByName(InitPOMAgentFactory.getMyAddress());
					sslsocket = (SSLSocket) InitPOMAgentFactory.getSslContex()
							.getSocketFactory().createSocket(host, port,
									localAddress, 0);
				} else {
					sslsocket = (SSLSocket) InitPOMAgentFactory.getSslContex()
							.getSocketFactory().createSocket(host, port);
				}
				// Forces the TLS handshake now, so a handshake failure lands in the catch below
				// instead of on the first read or write.
				sslsocket.startHandshake();
				outputstream = sslsocket.getOutputStream();
				inputStream = sslsocket.getInputStream();
				InitPOMAgentFactory.getTracer().finest("Connect Successful.!!!");
				connectSuccessful = true;

				connected = true;
				// With exitFlag false the client is registered under its zone name; every failed
				// attempt removes it again below.
				if (!exitFlag) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"POMAgentFactory::connectToServer() - Adding to zoneSocketMap IPAddress.ATTR="
											+ this.pamAddress.ipAddress
											+ ":"
											+ this.pamAddress.port + " for "
											+ zoneName);
					InitPOMAgentFactory.addToZoneSocketMap(zoneName, this);
				}
				InitPOMAgentFactory.sendSDKStartedCmdToPAM(this, agentName);

				sendNotConnectedNotifToPOMProxy = false;
				// On the first connection this starts the read thread; when called from run()
				// during a reconnect the thread is already alive, so only a log line results.
				runThread();

			} catch (Exception ex) {
				connected = false;
				InitPOMAgentFactory.getTracer().finest(
						"SocketClient::connectToServer() - exitFlag = "
								+ exitFlag + " exitIfCannotConnect = "
								+ exitIfCannotConnect);
				InitPOMAgentFactory
						.getTracer()
						.finest(
								"Connection attempt failed. Will retry in  "
										+ CONNECT_RETRY_INTERVAL + " Seconds ");
				InitPOMAgentFactory.getTracer().error("Exception", ex);

				InitPOMAgentFactory.getTracer().finest(
						"Connection Retrying attempt : " + (++i));

				if (sendNotConnectedNotifToPOMProxy) {
					InitPOMAgentFactory
							.sendPOMNotAvailableNotificationToPOMProxy(socketClient);
					sendNotConnectedNotifToPOMProxy = false;
				}

				// Every command still waiting in senderQueue gets a POM_NOT_AVAILABLE reply.
				sendErrorForAllIncomingCmds(this);

				Boolean hasChanged = false;

				InitPOMAgentFactory.removeFromZoneSocketMap(this, zoneName);
				// With exitFlag false, a new PAM is looked up for the zone; if the lookup returns
				// the same ip and port, hasChanged stays false and the next attempt goes to the
				// same host, otherwise host, port and pamAddress take the new values.
				if (!exitFlag) {
					// No PAM known for the zone yet: store a "null" placeholder
					// before looking up a new PAM.
					if ((host != null) && (host.compareTo("null") == 0)) {
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::connectToServer() - this.host == null.");
						HashMap<String, PAMSocketInfo> newZonePAMMap = new HashMap<String, PAMSocketInfo>();
						PAMSocketInfo psi = new PAMSocketInfo();
						psi.ipAddress = "null";
						psi.port = 0;
						newZonePAMMap.put(zoneName, psi);
						InitPOMAgentFactory.setZonePAMMap(newZonePAMMap);
					} else {
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::connectToServer() - this.host != null. Setting it to null.");
					}
					InitPOMAgentFactory.findNewPAMForZone(zoneName);

					PAMSocketInfo newPAMAddress = InitPOMAgentFactory
							.findPAMSocketInfoForZone(zoneName);

					if (newPAMAddress != null) {
						if (newPAMAddress.ipAddress
								.equals(this.pamAddress.ipAddress)
								&& newPAMAddress.port == this.pamAddress.port) {
							hasChanged = false;
						} else {
							InitPOMAgentFactory
									.getTracer()
									.finest(
											"SocketClient::connectToServer() - PAM IP for this zone has changed.");
							InitPOMAgentFactory
									.getTracer()
									.finest(
											"SocketClient::connectToServer() - Existing PAM - IPAddress.ATTR="
													+ this.pamAddress.ipAddress
													+ ":"
													+ this.pamAddress.port
													+ " New PAM - "
													+ newPAMAddress.ipAddress
													+ ":" + newPAMAddress.port);
							hasChanged = true;

							this.host = newPAMAddress.ipAddress;
							this.port = newPAMAddress.port;

							this.pamAddress.ipAddress = newPAMAddress.ipAddress;
							this.pamAddress.port = newPAMAddress.port;

						}

					}

				}

				// Give-up rules: only when exitFlag is set or the PAM changed. It then returns
				// false if exitIfCannotConnect or a stop request is set, after cleanup and
				// remapping, or if exitFlag is set and retry is false. For example, with exitFlag
				// false and an unchanged PAM this block is skipped and the loop sleeps and tries
				// again.
				if (exitFlag || hasChanged) {

					if (this.exitIfCannotConnect
							|| this.stopSocketClientThread) {
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient:connectToServer() - Stopping because exitIfCannotConnect = "
												+ this.exitIfCannotConnect
												+ " and stopSocketClientThread = "
												+ this.stopSocketClientThread
												+ " and hasChanged = "
												+ hasChanged
												+ " this.pamAddress.ipAddress "
												+ "IPAddress.ATTR="
												+ this.pamAddress.ipAddress
												+ " this.pamAddress.port = "
												+ this.pamAddress.port);

						try {
							exitAfterCleanup();
						} catch (Exception ex1) {
							InitPOMAgentFactory.getTracer().error(
									"Exception",
									ex1);
						}
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::connectToServer() - Informing POMAgentFactory to modify POMAgent SocketClient mapping.");
						InitPOMAgentFactory
								.modifyPOMAgentToSocketClientMapping(zoneName);
						return false;
					}

					if (exitFlag && !retry) {
						retry = true;
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::connectToServer() - No need to retry. Return false ");
						return false;
					}
				}

				Thread.sleep(CONNECT_RETRY_INTERVAL * 1000);
			}
			if (!exitFlag) {
			}
		}
		// Reached only after a handshake succeeded in the loop above.
		return true;
	}

	/**
	 * Answers each queued command with a failure reply addressed to its agent and packet ID;
	 * exceptions are logged, not rethrown, so the caller's retry loop goes on.
	 */
	private void sendErrorForAllIncomingCmds(SocketClient sc) throws Exception {
		try {
			InitPOMAgentFactory.getTracer().finest(
					"SocketClient::sendErrorForAllIncomingCmds()");
			// Signifies that POM is not available.
			// Remove all messages from senderQueue and write failure response
			// for those.
			// If we do not do this, then messages in senderQueue will not get
			// cleared.
			ArrayList<AgentCommand> commands = new ArrayList<AgentCommand>();
			if (senderQueue != null) {
				// The queue is drained while holding the lock, and the replies are built and sent
				// after it is released, so send() callers wait only for the drain.
				synchronized (senderQueueLockObject) {
					InitPOMAgentFactory.getTracer().finest(
							"senderQueue.Count " + senderQueue.size());
					while (senderQueue.peek() != null) {
						commands.add(senderQueue.poll());
					}
				}
				InitPOMAgentFactory.getTracer().finest(
						"SocketClient::sendErrorForAllIncomingCmds() count = "
								+ commands.size());
				for (AgentCommand agentCommand : commands) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::sendErrorForAllIncomingCmds() for command "
											+ agentCommand.getAgentAPIList());
					/* START - Prepare POM not available response */
					Message pomNotAvailableGenericResponse = new Message(
							agentCommand.getAgentAPIList(), MessageTypeList.C,
							agentCommand.getAgentId(),
							agentCommand.packetID);
					pomNotAvailableGenericResponse.setParameterCount(0);
					String[] cmdParamsList = new String[10];
					pomNotAvailableGenericResponse
							.setCommandParams(cmdParamsList);
					MessageHeader msgHeader = new MessageHeader(
							agentCommand.getAgentAPIList(), MessageTypeList.R,
							agentCommand.getAgentId());
					pomNotAvailableGenericResponse.setCommandHeader(msgHeader);
					pomNotAvailableGenericResponse
							.setResult(String.valueOf(SDKReturnCodes.POM_NOT_AVAILABLE.getValue()));
					/* END - Prepare POM not available response */
					InitPOMAgentFactory.sendErrorCommandResponseToPOMProxy(sc,
							pomNotAvailableGenericResponse);
				}
			} else {
				InitPOMAgentFactory
						.getTracer()
						.finest(
								"SocketClient::sendErrorForAllIncomingCmds() - senderQueue is null");
			}
		} catch (Exception ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
	}

	public ArrayBlockingQueue<Message> getReceiverQueue() throws Exception {
		return receiverQueue;
	}

	public ArrayBlockingQueue<AgentCommand> getSenderQueue() throws Exception {
		return senderQueue;
	}

	public void packetArrived(byte[] pckt) throws Exception {
		packetProcessor.addPacketToQueue(pckt);
	}

	/**
	 * Blocks until an entry is available in receiverQueue.
	 */
	public Message receive() throws Exception {
		return receiverQueue.take();
	}

	@Override
	public void run() {
		Thread.currentThread().setName(
				"SocketClient-" + Thread.currentThread().getId());
		try {
			// The sender is created and started by this thread, so it exists only once a
			// connection has been made and runThread called.
			clientSender = new SocketClientSender(socketClient);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		clientSender.runThread();

		// One-byte read buffer: each pass reads a single byte, so ETX can be detected byte by
		// byte.
		byte[] b = new byte[1];
		int bytesRead = 0;
		int bufSize = BUFFER_SIZE;

		while (!exitProcessThread) {

			try {
				try {
					b[0] = 0;
					try {
						bytesRead = this.inputStream.read(b);
					} catch (IOException iEx) {
						InitPOMAgentFactory.getTracer().error("Exception", iEx);
						// Treat a read failure like a closed connection.
						bytesRead = -1;
					}
					// End of stream, or a read failure mapped to -1: the thread ends or
					// reconnects.
					if (-1 == bytesRead) {
						// Connection lost: stop or reconnect.

						InitPOMAgentFactory.getTracer().finest(
								"bytesRead in SocketClient: " + bytesRead);
						Thread.sleep(10);

						// stopSocketClient closed it: the thread ends without reconnecting.
						synchronized (lockObject) {
							if (stopSocketClientThread) {
								return;
							}
						}
						if (exitIfCannotConnect) {
							InitPOMAgentFactory
									.getTracer()
									.finest(
											"SocketClient::ProcessThread exitIfCannotConnect = true. So exiting.");
							startCleanUp();

							return;
						} else {
							InitPOMAgentFactory
									.getTracer()
									.finest(
											"SocketClient::ProcessThread invoking connectToServer");
							// connectToServer replaces inputStream on success, so continue resumes
							// reading from the new connection; false means it gave up, and the
							// thread ends.
							if (!connectToServer(false,
									InitPOMAgentFactory.INTERNAL_CMD_AGENTID
											+ this.zoneName)) {
								InitPOMAgentFactory
										.getTracer()
										.finest(
												"SocketClient::ProcessThread connectToServer returned false. Exiting now. Setting exitProcessThread = true.");
								exitProcessThread = true;
								return; // Indicates that relogin was not
										// successful.
							}
							continue;
						}
					}
				} catch (Exception ex) {
					InitPOMAgentFactory.getTracer().error("Exception", ex);
				}

				// A read of zero bytes with no packet started is skipped after a short sleep.
				if (bytesRead == 0 && pos == 0) {
					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::ProcessThread() bytesRead = pos = 0");
					Thread.sleep(10);
					continue;
				} else {
					// The check compares with bufSize, not buffer.length. For example, at pos
					// 102400 buffer becomes 204800 bytes and bufSize 102912, so the check fires
					// again every 512 bytes. Since buffer is always pos*2 long and bufSize is
					// pos+512, buffer[pos] stays in range.
					if (pos >= bufSize) {
						byte[] resizedBuffer = new byte[pos + 512];
						System.arraycopy(buffer, 0, resizedBuffer, 0, pos);
						buffer = null;

						buffer = new byte[pos * 2];
						System.arraycopy(resizedBuffer, 0, buffer, 0, pos);
						resizedBuffer = null;
						bufSize = pos + 512;
						InitPOMAgentFactory
								.getTracer()
								.finest(
										"SocketClient::ProcessThread() resizing buffer - pos = "
												+ pos + " bufSize = " + bufSize);
					}
					buffer[pos++] = b[0];
				}

				// pos has already been incremented, so the copied packet includes the ETX byte;
				// the buffer then goes back to its initial size for the next packet.
				if (b[0] == SocketUtil.ETX) {
					// The ETX byte ends a packet.
					byte[] newBuffer = new byte[pos];
					System.arraycopy(buffer, 0, newBuffer, 0, pos);
					buffer = null;
					buffer = new byte[BUFFER_SIZE];
					pos = 0;
					bufSize = BUFFER_SIZE;

					InitPOMAgentFactory
							.getTracer()
							.finest(
									"SocketClient::ProcessThread() bytesRead from socket - (IPAddress.ATTR="
											+ this.pamAddress.ipAddress
											+ ":"
											+ this.pamAddress.port
											+ ") packet - "
											+ Arrays.toString(newBuffer)
											+ " size = " + newBuffer.length);
					// passing packets to IncomingPacketProcessor
					packetArrived(newBuffer);

				}

			} catch (Exception ex) {
				// Any other failure is logged and the loop reads the next byte.
				InitPOMAgentFactory.getTracer().error("Exception", ex);
			}

		}
	}

	public Object getSenderQueueLockObject() throws Exception {
		return senderQueueLockObject;
	}

	/**
	 * A null command is ignored. put blocks while the queue is full, and it does so holding
	 * senderQueueLockObject, so sendErrorForAllIncomingCmds waits until space frees.
	 */
	public void send(AgentCommand agentCommand) throws Exception {
		if (null != agentCommand) {
			InitPOMAgentFactory.getTracer().finest(
					"SocketClient::send() - Waiting for lock ...");
			synchronized (this.senderQueueLockObject) {
				InitPOMAgentFactory.getTracer().finest(
						"SocketClient::send() - adding ID: "
								+ agentCommand.packetID + " packet - "
								+ agentCommand.getAgentAPIList());
				InitPOMAgentFactory.getTracer().finest(
						"SocketClient::send() - queue size is "
								+ senderQueue.size() + " adding agentCommand = "
								+ agentCommand);
				senderQueue.put(agentCommand);
			}
		}
	}

	/**
	 * Writes and flushes the whole packet on the current stream; any failure is logged and
	 * reported as false instead of being thrown.
	 */
	public Boolean sendPacket(byte[] packet) throws Exception {

		boolean dataSendSuccessful = true;

		try {
			outputstream.write(packet);
			outputstream.flush();
		} catch (Exception ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
			dataSendSuccessful = false;
		}

		return dataSendSuccessful;

	}

	public Boolean isConnected() throws Exception {
		return connected;
	}

	/**
	 * Stops the packet processor and the sender, ends the read loop through exitProcessThread, and
	 * drops the references so later calls skip the null-guarded steps.
	 */
	private void exitAfterCleanup() throws Exception {
		InitPOMAgentFactory.getTracer().finest(
				"SocketClient:ExitAfterCleanup() for IPAddress.ATTR="
						+ this.pamAddress.ipAddress + ":"
						+ this.pamAddress.port);

		try {
			if (packetProcessor != null) {
				packetProcessor.abortThread();
				packetProcessor = null;
			}
			if (clientSender != null) {
				clientSender.stopThread();
				clientSender = null;
			}
			if (socketClient != null) {
				exitProcessThread = true;
				socketClient = null;
			}
		} catch (Exception ex) {
			InitPOMAgentFactory.getTracer().error("Exception", ex);
		}
	}

	public Boolean getRetry() throws Exception {
		return retry;
	}

	public void setRetry(Boolean retry) throws Exception {
		this.retry = retry;
	}

	/**
	 * Used when the stream ends and exitIfCannotConnect is set: the read loop is ended first, then
	 * the mapping for pamAddress is removed and the worker threads are stopped; failures are only
	 * logged.
	 */
	private void startCleanUp() {
		exitProcessThread = true;
		try {
			InitPOMAgentFactory.removeSCMappingInLibUserAddressMap(pamAddress);
		} catch (Exception excptn) {
			InitPOMAgentFactory
					.getTracer()
					.finest(
							"SocketClient::ProcessThread Exception in RemoveSCMappingInLibUserAddressMap");
		}

		try {
			exitAfterCleanup();
		} catch (Exception ex1) {
			InitPOMAgentFactory
					.getTracer()
					.finest(
							"SocketClient::ProcessThread Issues while exiting. But will forcefully ");
		}
	}
}
