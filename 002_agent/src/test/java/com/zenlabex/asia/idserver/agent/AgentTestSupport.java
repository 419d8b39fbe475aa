/*
 * Shared helpers for the agent tests. The static initializer sets the idserver port and address
 * properties, runs IdServerStandIn.main, loads the Spring context and puts the
 * idserverAgentService bean into AGENT; all of this happens on first use of the class, before any
 * helper runs. The helpers build fingerprints, registrations and multimodal probes from random
 * image bytes and unique reference numbers. register hands a registration straight to AGENT.
 */
package com.zenlabex.asia.idserver.agent;

import com.zenlabex.asia.idserver.agent.base.spring.SpringBeanHandler;
import com.zenlabex.asia.idserver.agent.payload.model.*;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverMatchResult;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.agent.payload.model.type.*;
import com.zenlabex.asia.idserver.agent.service.IdserverAgentService;
import com.zenlabex.asia.idserver.standin.IdServerStandIn;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/** Starts the ID server stand-in on port 18089 and loads the agent's real context, once per JVM. */
public final class AgentTestSupport {

	public static final String SYSTEM_ID = "IDAGENT";
	public static final String PASSWORD = "idagent-secret";
	public static final IdserverAgentService AGENT;
	/**
	 * The seed is fixed, so image bytes repeat across runs as long as the calls come in the same
	 * order.
	 */
	private static final Random RANDOM = new Random(20240601L);
	private static final AtomicInteger REFS = new AtomicInteger();

	static {
		// These are set first so they are in place before IdServerStandIn.main and the context
		// load run.
		System.setProperty("idserver.port", "18089");
		System.setProperty("idserver.address", "http://localhost:18089/idserver/BioCommandService");
		IdServerStandIn.main(new String[0]);
		SpringBeanHandler.setContext("idserver-agent-context.xml");
		AGENT = (IdserverAgentService) SpringBeanHandler.getBean("idserverAgentService");
	}

	/**
	 * Synchronized so that each call's bytes come from one uninterrupted run of the shared
	 * generator.
	 */
	public static synchronized byte[] image(int length) {
		byte[] data = new byte[length];
		RANDOM.nextBytes(data);
		return data;
	}

	public static byte[] image() {
		return image(64);
	}

	public static String ref() {
		// Gives REF-1, REF-2 and so on, unique within the JVM even across threads.
		return "REF-" + REFS.incrementAndGet();
	}

	public static IdserverImageFingerprint fp(int position, byte[] data) {
		IdserverImageFingerprint print = new IdserverImageFingerprint();
		// Positions over 32767 would wrap in the cast to short.
		print.setFingerPosition((short) position);
		print.setImageType(IdserverImageType.WSQ);
		print.setImageData(data);
		return print;
	}

	public static List<AbstractBiometricData<IdserverImageFingerprint>> probe(IdserverImageFingerprint... prints) {
		// Copied into an ArrayList so the caller may add or remove prints.
		return new ArrayList<>(Arrays.asList(prints));
	}

	public static IdserverRegistration registration(String ref, byte[] mugshot, IdserverImageFingerprint... prints) {
		IdserverRegistration registration = new IdserverRegistration();
		registration.setApplicationRefNo(ref);
		registration.setPrimaryExternalId("P-" + ref);
		IdserverPersonDetail detail = new IdserverPersonDetail();
		detail.setFirstName("Ann");
		registration.setPersonDetail(detail);
		// A HashSet keeps no order, and a print passed twice is kept once.
		registration.setFpList(new HashSet<>(Arrays.asList(prints)));
		// With a null mugshot the registration gets no face at all.
		if (mugshot != null) {
			registration.setFace(new IdserverFaceInfo());
			registration.getFace().setPose(IdserverFaceType.FRONTAL);
			registration.getFace().setMugshot(new IdserverImageFace());
			registration.getFace().getMugshot().setImageFormat(IdserverFaceFormat.JPG);
			registration.getFace().getMugshot().setImageData(mugshot);
		}
		return registration;
	}

	public static String register(String ref, byte[] mugshot, IdserverImageFingerprint... prints) throws Exception {
		return AGENT.registerBiometricData(registration(ref, mugshot, prints));
	}

	public static MultiModalImage multi(byte[] face, IdserverImageFingerprint... prints) {
		MultiModalImage image = new MultiModalImage();
		image.setFingerprintList(probe(prints));
		if (face != null) {
			image.setFacial(new IdserverImageFace());
			image.getFacial().setImageData(face);
		}
		return image;
	}

	public static List<String> ids(IdserverMatchResult result) {
		// The registration ids of the result's subjects, in list order.
		return result.getSubjectList().stream().map(IdserverSubject::getRegistrationId).collect(Collectors.toList());
	}
}
