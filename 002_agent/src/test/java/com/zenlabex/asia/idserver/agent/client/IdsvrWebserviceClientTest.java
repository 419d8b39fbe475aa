/*
 * Exercises the IdsvrWebserviceClient bean directly, not through the agent service. One test
 * registers a print through the shared test support, then sends an identification, an echo through
 * two entry points, and a result lookup that fails, all addressed to one server key. After the
 * calls, each test reads that server's stub pool from the client and checks that no stub is still
 * marked active. A borrowed stub must therefore go back to the pool after a normal return and
 * after a fault alike.
 */
package com.zenlabex.asia.idserver.agent.client;

import static com.zenlabex.asia.idserver.agent.AgentTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenlabex.asia.baf.spec.cmd.BioCommandServiceException;
import com.zenlabex.asia.baf.spec.cmd.action.EchoAction;
import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import com.zenlabex.asia.baf.spec.cmd.result.BioStringDataResult;
import com.zenlabex.asia.idserver.agent.base.spring.SpringBeanHandler;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintGetResultAction;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint.FingerprintIdentificationAction;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.ImageType;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.request.Fingerprint;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.IdentificationResult;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.cxf.arrays.ArrayOfAnyType;
import org.junit.jupiter.api.Test;

/** The client bean's own calls, through its pool of CXF stubs. */
class IdsvrWebserviceClientTest {

	/**
	 * The key the client files its stub pool under. It is passed as the server argument to every
	 * call and used again to look the pool up.
	 */
	private static final String SERVER = "LOCALHOST";

	static {
		// A static initializer runs before any instance field, so the context is loaded by the
		// time the bean lookup on the client field runs.
		assertNotNull(AGENT); // starts the stand-in and loads the context
	}

	/**
	 * Looked up by bean name and cast, so the name must match the one in the context definition.
	 */
	private final IdsvrWebserviceClient client = (IdsvrWebserviceClient) SpringBeanHandler.getBean("idsvrWebserviceClient");

	@Test
	void clientCallsReachTheServerThroughThePool() throws Exception {
		byte[] print = image();
		String ref = ref();
		// The same bytes are registered here and sent in the probe below, so identification is
		// expected to return this reference first.
		register(ref, null, fp(1, print));
		Fingerprint fingerprint = new Fingerprint();
		fingerprint.setFingerPosition((short) 1);
		fingerprint.setFingerImageType(ImageType.WSQ);
		fingerprint.setFingerImageData(print);
		FingerprintIdentificationAction action = new FingerprintIdentificationAction();
		action.setBiometricData(new ArrayOfAnyType());
		// The biometric data list holds untyped objects, so the fingerprint is added to the list
		// that getAnyType returns.
		action.getBiometricData().getAnyType().add(fingerprint);
		BioCommandServiceResult result = client.identificationAction(action, SERVER);
		// The cast is needed because identificationAction returns the general result type, and
		// get(0) expects the registered subject in first place.
		assertEquals(ref, ((IdentificationResult) result).getSubjects().getSubject().get(0).getRegistrationId());

		EchoAction echo = new EchoAction();
		echo.setMessage("ping");
		// testConnectionAction returns the echoed text itself, while performAction wraps it in a
		// string data result; both must carry the message back unchanged.
		assertEquals("ping", client.testConnectionAction(echo, SERVER));
		BioStringDataResult echoed = client.performAction(echo, SERVER);
		assertEquals("ping", echoed.getData());

		GenericObjectPool pool = client.getJobControlStubPoolMap().get(SERVER);
		assertNotNull(pool);
		// Zero active objects after the calls above shows that each stub they borrowed was
		// returned.
		assertEquals(0, pool.getNumActive());
	}

	@Test
	void serverFaultKeepsItsCodeAndTheStubGoesBackToThePool() {
		FingerprintGetResultAction action = new FingerprintGetResultAction();
		// A receipt number that no job was issued under, so the server answers with a fault.
		action.setReceiptNo("NO-SUCH-RECEIPT");
		BioCommandServiceException fault = assertThrows(BioCommandServiceException.class,
				() -> client.performAction(action, SERVER));
		// The server's fault code reaches the caller unchanged inside the fault info.
		assertEquals("ResultNotFoundException", fault.getFaultInfo().getCode());
		// The call threw, yet the active count is back at zero, so the stub is released on the
		// failure path too.
		assertEquals(0, client.getJobControlStubPoolMap().get(SERVER).getNumActive());
	}
}
