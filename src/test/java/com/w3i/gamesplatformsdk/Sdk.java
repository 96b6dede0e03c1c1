package com.w3i.gamesplatformsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubs.platform.PlatformServer;

/**
 * Test support: one stand-in platform server for the test run, the SDK created against it the
 * way a game creates it, and a listener that records every callback.
 */
public class Sdk {

	public static final int PUBLISHER = 1;
	public static final int APP = 2;

	private static PlatformServer server;

	public static synchronized PlatformServer server() throws Exception {
		if (server == null) {
			server = new PlatformServer(0);
		}
		return server;
	}

	public static GamesPlatformSDK start(Context context) throws Exception {
		return start(context, server().getUrl(), null);
	}

	public static GamesPlatformSDK start(Context context, String url, String publicKey) {
		GamesPlatformSDK.destroyInstance();
		GamesPlatformSDK.createInstance(PUBLISHER, APP, url, publicKey, context);
		return GamesPlatformSDK.getInstance();
	}

	public static GamesPlatformSDK start() throws Exception {
		return start(RuntimeEnvironment.getApplication());
	}

	/** Lets the main looper run, e.g. the finished tasks' callbacks, for a short while. */
	public static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds. */
	public static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 15000; !condition.call();) {
			if (System.currentTimeMillis() > end) {
				fail("condition not met");
			}
			idle(10);
		}
	}

	/** Records the listener's callbacks, by name, in the order they come. */
	public static class Recorder implements InvocationHandler {
		public final List<String> names = new ArrayList<String>();
		private final List<Object[]> calls = new ArrayList<Object[]>();
		public final GamesPlatformListener listener = (GamesPlatformListener) Proxy.newProxyInstance(
				GamesPlatformListener.class.getClassLoader(), new Class<?>[] { GamesPlatformListener.class }, this);

		@Override
		public synchronized Object invoke(Object proxy, Method method, Object[] args) {
			if (method.getDeclaringClass() == Object.class) {
				return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
			}
			names.add(method.getName());
			calls.add(args);
			return null;
		}

		/**
		 * Runs the main looper until the callback has come, and returns its arguments.
		 */
		public Object[] await(String name) throws InterruptedException {
			long end = System.currentTimeMillis() + 15000;
			while (System.currentTimeMillis() < end) {
				synchronized (this) {
					if (names.contains(name)) {
						Object[] args = calls.remove(names.indexOf(name));
						names.remove(name);
						return args;
					}
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			fail("no callback " + name);
			return null;
		}
	}
}
