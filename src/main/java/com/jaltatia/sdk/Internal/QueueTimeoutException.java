package com.jaltatia.sdk.Internal;

/**Exception thrown when waiting on a queue times out.
 */
public class QueueTimeoutException extends Exception {
	
	/**
	 * The message is fixed, so the exception carries no detail about which queue or wait timed
	 * out.
	 */
	public QueueTimeoutException() throws Exception {
		super("Queue method timed out on wait.");
	}

}
