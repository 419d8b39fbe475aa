import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import org.apache.commons.codec.binary.Base64;

/**
 * Does the part of the page and its Java plug-in for one applet:
 * AppletHost <applet class> [name=value ...]
 * creates the applet with those parameters, shows it in a frame, calls init and start, then reads
 * the page script's calls from standard input, one a line: a method name and its arguments
 * separated by tabs. Arguments are strings; int, long and boolean parameters are parsed, byte[]
 * ones are Base64 and File ones a path. Each call prints what it returns; at the end of input the
 * host calls stop and destroy.
 */
public class AppletHost implements AppletStub {

	private final Map<String, String> parameters = new HashMap<String, String>();

	public static void main(String[] args) throws Exception {
		AppletHost host = new AppletHost();
		for (String parameter : Arrays.copyOfRange(args, 1, args.length)) {
			String[] nameValue = parameter.split("=", 2);
			host.parameters.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
		}
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		applet.setStub(host);
		JFrame frame = new JFrame(args[0]);
		frame.add(applet);
		frame.setSize(320, 240);
		frame.setVisible(true);
		applet.init();
		applet.start();
		BufferedReader calls = new BufferedReader(new InputStreamReader(System.in));
		for (String call = calls.readLine(); call != null; call = calls.readLine()) {
			if (!call.trim().isEmpty()) {
				System.out.println("=> " + invoke(applet, call.split("\t", -1)));
			}
		}
		applet.stop();
		applet.destroy();
		System.exit(0);
	}

	private static String invoke(Applet applet, String[] call) throws Exception {
		for (Method method : applet.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(call[0]) && types.length == call.length - 1) {
				Object[] arguments = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					String text = call[i + 1];
					arguments[i] = types[i] == int.class ? Integer.valueOf(text)
							: types[i] == long.class ? Long.valueOf(text)
							: types[i] == boolean.class ? Boolean.valueOf(text)
							: types[i] == byte[].class ? Base64.decodeBase64(text)
							: types[i] == File.class ? new File(text) : text;
				}
				try {
					Object result = method.invoke(applet, arguments);
					return result instanceof Object[] ? Arrays.toString((Object[]) result) : String.valueOf(result);
				} catch (InvocationTargetException e) {
					return "error: " + e.getCause();
				}
			}
		}
		return "error: no public method " + call[0] + " with " + (call.length - 1) + " arguments";
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public URL getDocumentBase() {
		return getCodeBase();
	}

	@Override
	public URL getCodeBase() {
		try {
			return new File(".").toURI().toURL();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getParameter(String name) {
		return parameters.get(name);
	}

	@Override
	public AppletContext getAppletContext() {
		return null;
	}

	@Override
	public void appletResize(int width, int height) {
	}
}
