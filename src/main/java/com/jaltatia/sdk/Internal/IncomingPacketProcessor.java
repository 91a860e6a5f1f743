package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Socket.SocketClient;
import com.jaltatia.sdk.Socket.SocketUtil;

import java.util.concurrent.ArrayBlockingQueue;

/**This class processes incoming socket packets received from pam on separate thread*/
public class IncomingPacketProcessor extends Thread{

	/**
	 * Guards only addPacketToQueue, so producers put into the queue one at a time; run() takes
	 * without it.
	 */
	private Object lockThis = new Object();
	/**
	 * Static, so every instance shares the most recently constructed client; a second processor
	 * replaces the first one's client.
	 */
	private static SocketClient    socketClient;				//socket used to communicate with server side application

	/**
	 * Holds at most 5000 packets; once full, put blocks the caller, and it blocks while still
	 * holding lockThis.
	 */
	private ArrayBlockingQueue<byte[]>processorQueue = new ArrayBlockingQueue<byte[]>(5000);	//listener can add packets to this queue from other classes
	/**
	 * Cleared by abortThread to end the run loop; it is not volatile, so the worker may not see
	 * the change until it is interrupted.
	 */
	public boolean keepAlive=true;
	private Thread newThread = this;


	/**constructor
	 * @param sockClient socket client the packets come from
	 */
	public IncomingPacketProcessor(SocketClient sockClient) throws Exception {
		InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::IncomingPacketProcessor");
		// Written to the shared static field, so it also changes the client that other instances
		// log in runThread.
		socketClient = sockClient;
	}

	/**starts processing socket packets
	 */
	public void runThread()throws Exception {
		// Either the client or its address may be null, so the address is logged only when both
		// are present.
		if (socketClient !=null && socketClient.pamAddress != null) {
			InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::RunThread for IPAddress.ATTR=" + socketClient.pamAddress.ipAddress+":"+socketClient.pamAddress.port);
		}else {
			InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::RunThread ");
		}
		// Thread.start throws IllegalThreadStateException on a second call, so runThread works
		// only once per instance.
		start();
	}

	/**end processing socket packets
	 */
	public void abortThread()throws Exception {
		InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::AbortThread");
		try {
			if (newThread != null)
			{
				// Cleared before the interrupt so the loop sees it is false when take is
				// interrupted.
				keepAlive=false;
				// Interrupts the blocking take; the catch in run then goes back to the loop test
				// and exits.
				newThread.interrupt();
				InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::AbortThread - aborted.");
			}
		} catch (Exception e) {
			InitPOMAgentFactory.getTracer().error("Exception abortThread", e);
		}
	}

	/**adds packets to queue for processing, should be called from some other class
	 * @param byteBuf packet received from the socket
	 */
	public void addPacketToQueue(byte[] byteBuf) throws Exception {
		synchronized (lockThis) {
			try{
				InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::addPacketToQueue");
				// Blocks while the queue is full; an interrupt is logged and the packet is
				// dropped.
				processorQueue.put(byteBuf);
			}catch(Exception ex){
				InitPOMAgentFactory.getTracer().error("Exception addPacketToQueue", ex);
			}
		}
	}

	/**processes queued packets until the thread is aborted
	 */
	@Override
	public void run(){
		/**message processor thread
		While the thread is active */
		while(keepAlive){
			try
			{
				/**No work in queue so go into a wait
				We direct queue.take to sleep until an object becomes available
				i.e. the queue is no longer empty. This way we ensure all
				messages are processed... this is the WAIT_FOREVER */
				byte[] pckt=processorQueue.take();
				// A null result is only logged, and the loop continues with the next packet.
				Message message = SocketUtil.processPacketReceived(pckt);

				if (null == message) {
					InitPOMAgentFactory.getTracer().finest("IncomingPacketProcessor::run !!! ERROR !!! - message is null.");
				} else {
					AgentEventListener.addPacketToQueue(message);
				}

			}  catch (Exception ex) {
				// Exceptions are logged and the loop goes on, so one bad packet does not stop the
				// thread.
				InitPOMAgentFactory.getTracer().error("Exception IncomingPacketProcessor run ",ex);
			}
		}
	}
}
