package com.jaltatia.sdk;

import com.jaltatia.sdk.Agent.POMAgent;
import com.jaltatia.sdk.Agent.POMAgentHandlerInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A handler for the tests: records each callback the SDK makes, its name and arguments, and lets
 * a test wait for the next one of a name.
 */
public class Recorder implements InvocationHandler {

	private final List<String> names = new ArrayList<String>();
	private final List<Object[]> arguments = new ArrayList<Object[]>();
	public POMAgent agent;

	/** A new agent of the factory whose handler records. */
	public static Recorder agent(String agentId) throws Exception {
		Recorder recorder = new Recorder();
		recorder.agent = POMAgentFactory.getPOMAgent(agentId, recorder.handler(POMAgentHandlerInterface.class));
		return recorder;
	}

	@SuppressWarnings("unchecked")
	public <T> T handler(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, this);
	}

	public synchronized Object invoke(Object proxy, Method method, Object[] args) {
		// equals, hashCode and toString are answered here, not recorded; equals is identity.
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? (Object) (proxy == args[0])
					: method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Recorder";
		}
		names.add(method.getName());
		arguments.add(args == null ? new Object[0] : args);
		// Wakes next and none.
		notifyAll();
		// Null is the only answer, so handler methods must not return a primitive: the proxy would
		// throw NullPointerException.
		return null;
	}

	/** Waits up to 10 s for the next callback of that name, and gives its arguments. */
	public synchronized Object[] next(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The oldest callback of that name is taken; others stay for later calls.
			int at = names.indexOf(name);
			if (at >= 0) {
				names.remove(at);
				return arguments.remove(at);
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new AssertionError("no " + name + " came; heard " + names);
			}
			// wait may return early, so the loop checks again with the time left.
			wait(left);
		}
	}

	/** Forgets the callbacks heard so far. */
	public synchronized void clear() {
		names.clear();
		arguments.clear();
	}

	/** Fails if a callback of that name comes within the time. */
	public synchronized void none(String name, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		for (long left = millis; left > 0 && !names.contains(name); left = end - System.currentTimeMillis()) {
			wait(left);
		}
		if (names.contains(name)) {
			throw new AssertionError(name + " came");
		}
	}
}
