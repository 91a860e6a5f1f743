/*
 * Runs one feedback callback as a Runnable task. run looks up the per-agent ReentrantLock from
 * InitPOMAgentFactory and waits up to 20 seconds for it; invoke then calls the stored reflected
 * Method with the stored arguments, on either the agent handler or the server handler. Because
 * callbacks for one agent ID share that lock, they run one at a time. Once the lock has been
 * acquired, the finally block passes the agent ID to InitPOMAgentFactory.removeIfLockDone even if
 * invoke failed.
 */
package com.jaltatia.sdk.Internal;

import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;
import com.jaltatia.sdk.POMServerHandlerInterface;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class is a Runnable. It is used to invoke the feedback method
 * of the appropriate POM Agent.
 *  
 */

public class AgentFeedbackExecutor implements Runnable {
	/**
	 * Each constructor sets only one of pahi and pshi. invoke uses pahi when it is non-null and
	 * otherwise uses pshi.
	 */
	public POMAgentHandlerInterface pahi = null;
    public POMServerHandlerInterface pshi = null;
	public Method methodinfo;
	public Object[] args;
	public String agentID="";
    public Integer packetID;

	public AgentFeedbackExecutor(String agentID, Method methodinfo, POMAgentHandlerInterface pahi, int packID, Object... args) throws Exception {
		this.pahi = pahi;
		this.methodinfo = methodinfo;
		this.args = args;
		this.agentID = agentID;
        this.packetID = packID;
	}

    public AgentFeedbackExecutor(String agentID, Method methodinfo, POMServerHandlerInterface pshi, int packID, Object... args) throws Exception {
        this.pshi = pshi;
		this.methodinfo = methodinfo;
		this.args = args;
		this.agentID = agentID;
        this.packetID = packID;
	}
    
	public void run() {

		ReentrantLock lock = null;
		Boolean gotLock = false;

		// This is the lock wait limit of 20000 ms. When it runs out, the callback is dropped and
		// only a finest-level trace records it.
		Integer TIMEOUT_VALUE = Integer.valueOf(20000);

		try {				
			lock = InitPOMAgentFactory.getLock(this.agentID);	
			// If the factory has no lock for this agent ID, the callback is skipped without any
			// trace.
			if (lock != null) {					
				try {					
					InitPOMAgentFactory.getTracer().finest("AgentFeedbackExecutor::run() Trying to lock for "+ this.agentID );

					gotLock = lock.tryLock(TIMEOUT_VALUE, TimeUnit.MILLISECONDS);
                
					if (gotLock == false) {
						InitPOMAgentFactory.getTracer().finest("AgentFeedbackExecutor::run() !!! WARNING !!! Timedout for lock for " + agentID +" after "+ TIMEOUT_VALUE + " ms." );
					} else {
						InitPOMAgentFactory.getTracer().finest("AgentFeedbackExecutor::run() Got lock for "+ agentID + " for " +this.methodinfo.getName());
						this.invoke();
					}
				} catch (InterruptedException exp) {
					InitPOMAgentFactory.getTracer().error("InterruptedException AgentFeedbackExecutor ", exp );
				}
			}
		} catch (Exception exp) {
			InitPOMAgentFactory.getTracer().error("Exception AgentFeedbackExecutor::run() ", exp);
		} finally {
            // Only a task that actually acquired the lock reaches removeIfLockDone. A task that
            // timed out or found no lock leaves the agent's entry to whichever task holds it.
            if (gotLock && lock != null) {
				InitPOMAgentFactory.removeIfLockDone(this.agentID);
			}
			InitPOMAgentFactory.getTracer().finest("AgentFeedbackExecutor::run() Task done for "+ agentID + " for " +this.methodinfo.getName());
		}
	}



	private void invoke () {

		try {
			// Renames the worker thread to include the agent ID and thread ID, so log lines can be
			// tied to an agent. The new name stays on the thread after the task ends.
			Thread.currentThread().setName("POMSDKAgentFeedbackExecutor-"+ this.agentID +"-"+ Thread.currentThread().getId());
			
			boolean methodStatus = true;
            try {
                if (this.methodinfo.getName().equalsIgnoreCase(AgentAPIList.GetAgentStatus.toString())) {
                    
                }
            } catch (Exception ex) {
                InitPOMAgentFactory.getTracer().error("Exception AgentFeedbackExecutor invoke", ex);
                methodStatus = false;
            }

			
			// All exceptions from the reflective call are caught and logged, including a handler's
			// own exception wrapped in InvocationTargetException, so the worker thread keeps
			// running.
			try {
                if (this.pahi != null) {
                    this.methodinfo.invoke(this.pahi, args);
                } else {
                    this.methodinfo.invoke(this.pshi, args);
                }
                if (this.pahi != null) {
                    InitPOMAgentFactory.getTracer().finest("DONE INVOKE FOR : " + this.pahi.getClass() + " WITH ID:" + packetID);
                }
			} catch (Exception ex) {
				InitPOMAgentFactory.getTracer().error("Exception AgentFeedbackExecutor invoke", ex);
				InitPOMAgentFactory.getTracer().error("Exception AgentFeedbackExecutor invoke", ex);
			}
		} catch (Exception ex) {
			InitPOMAgentFactory.getTracer().error("Exception AgentFeedbackExecutor invoke", ex);
        }
	}

}
