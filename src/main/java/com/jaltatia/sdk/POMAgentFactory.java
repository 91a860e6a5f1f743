/*
 * Static entry point that passes setup, teardown, agent lookup and agent removal to
 * InitPOMAgentFactory, which holds the shared state. It builds the single POMServer itself and
 * stores it back there, so every caller shares one server instance.
 */
package com.jaltatia.sdk;

import com.jaltatia.sdk.Agent.POMAgent;
import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;
import com.jaltatia.sdk.Internal.InitPOMAgentFactory;

import javax.net.ssl.SSLContext;

public class POMAgentFactory {

	public static Boolean init(PAMSocketInfo []pamAddress,ILogger tracer,SSLContext sslcontext ) throws Exception{
		return InitPOMAgentFactory.init(pamAddress,tracer,sslcontext);
	}
	
	public static Boolean init(PAMSocketInfo[] pamAddress,ILogger tracer,SSLContext sslcontext,String myAddress) throws Exception{
		return InitPOMAgentFactory.init(pamAddress,tracer,sslcontext,myAddress); 
	}
	
	public static Boolean deinit() throws Exception{
		return InitPOMAgentFactory.deinit();
	}
	
	public static POMAgent getPOMAgent(String agentId,POMAgentHandlerInterface pAgtHdlrInt) throws Exception{
		return InitPOMAgentFactory.getPOMAgent(agentId,pAgtHdlrInt); 
	}
	
	public static boolean removePOMAgent(String agentId) throws Exception{
		return InitPOMAgentFactory.removePOMAgent(agentId);
	}

	public static POMServer getPOMServer(POMServerHandlerInterface pServerHdlrIntf) throws Exception{
		// Locking on InitPOMAgentFactory.class lets only one caller build the server. The handler
		// is applied only on that first build, so later callers get the existing server with its
		// first handler.
		synchronized (InitPOMAgentFactory.class) {
			if(InitPOMAgentFactory.getPomServer() == null){
				POMServer pomServer = new POMServer();
				pomServer.setHandler(pServerHdlrIntf);
				InitPOMAgentFactory.setPomServer(pomServer);
			}
		}
		return InitPOMAgentFactory.getPomServer();
	}
}
