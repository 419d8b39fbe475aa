/*
 * Checks the validation the agent service does before calling the server, the defaults it fills in
 * on registration, and how a refused login reaches the caller. The rejected helper expects an
 * IdserverAgentServiceException with no cause; the tests use that to tell a local refusal from a
 * server failure, which arrives as the cause. Each breakage list applies one fault to an otherwise
 * valid object, so each rule is tested on its own.
 */
package com.zenlabex.asia.idserver.agent.service;

import static com.zenlabex.asia.idserver.agent.AgentTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenlabex.asia.baf.spec.cmd.BioCommandAuthorizationException;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import com.zenlabex.asia.idserver.agent.base.spring.SpringBeanHandler;
import com.zenlabex.asia.idserver.agent.payload.model.*;
import com.zenlabex.asia.idserver.agent.service.exception.IdserverAgentServiceException;
import com.zenlabex.asia.idserver.agent.util.AuthSoapHeaderInterceptor;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** The checks made before sending, registration defaults, and refused authentication. */
class IdserverAgentServiceRulesTest {

	/**
	 * Server-side failures arrive as the cause, as the authorization test shows, so a null cause
	 * marks a refusal made before anything was sent.
	 */
	private static void rejected(Executable call) {
		IdserverAgentServiceException e = assertThrows(IdserverAgentServiceException.class, call);
		assertNull(e.getCause(), "rejected before sending, not by the server: " + e.getMessage());
	}

	@Test
	void fingerprintListMustNotBeEmpty() {
		// probe() with no arguments gives an empty fingerprint list.
		rejected(() -> AGENT.inquiryFpScreening(ref(), probe()));
		rejected(() -> AGENT.inquiryFpScreeningAsync(ref(), probe()));
		// Null multi-modal data and data with a face but no prints are both refused.
		rejected(() -> AGENT.inquiryMultiModalScreening(ref(), null));
		rejected(() -> AGENT.inquiryMultiModalScreening(ref(), multi(image())));
		rejected(() -> AGENT.inquiryMultiModalVerification(multi(image()), ref(), "P-x"));
	}

	@Test
	void multiModalNeedsAFace() {
		rejected(() -> AGENT.inquiryMultiModalScreening(ref(), multi(null, fp(1, image()))));
		rejected(() -> AGENT.inquiryMultiModalVerification(multi(null, fp(1, image())), ref(), "P-x"));
	}

	@Test
	void registrationNeedsRefNoPersonIdDetailAndAFacePose() {
		rejected(() -> AGENT.registerBiometricData(null));
		// A blank reference number is refused as well as an empty one. The person detail must be
		// present, and the face must carry a pose.
		List<Consumer<IdserverRegistration>> breakages = List.of(r -> r.setApplicationRefNo(" "),
				r -> r.setPrimaryExternalId(""), r -> r.setPersonDetail(null), r -> r.getFace().setPose(null));
		for (Consumer<IdserverRegistration> breakage : breakages) {
			// A fresh valid registration is built for each breakage, so no fault carries over from
			// the previous one.
			IdserverRegistration registration = registration(ref(), image(), fp(1, image()));
			breakage.accept(registration);
			rejected(() -> AGENT.registerBiometricData(registration));
		}
	}

	@Test
	void eachPrintNeedsImageDataTypeAndPosition() {
		List<Consumer<IdserverImageFingerprint>> breakages = List.of(p -> p.setImageData(null),
				p -> p.setImageType(null), p -> p.setFingerPosition(null));
		for (Consumer<IdserverImageFingerprint> breakage : breakages) {
			IdserverImageFingerprint broken = fp(1, image());
			breakage.accept(broken);
			// The broken print comes second, after a valid one, so every print in the list is
			// checked, not only the first.
			rejected(() -> AGENT.inquiryFpScreening(ref(), probe(fp(2, image()), broken)));
			rejected(() -> AGENT.inquiryMultiModalScreening(ref(), multi(image(), broken)));
		}
	}

	@Test
	void receiptAndGivenIdentifierMustNotBeBlank() {
		rejected(() -> AGENT.retrieveHitResult(" "));
		rejected(() -> AGENT.inquiryFpScreeningByGivenIdentifier(""));
	}

	@Test
	void givenTemplateIsStoredOnlyWhenLongerThanTenBytes() throws Exception {
		String ref = ref();
		IdserverRegistration registration = registration(ref, null, fp(1, image()));
		// At image(10), the given template is not kept, and the stored template is the extracted
		// XML instead.
		registration.setFpTemplate(image(10));
		AGENT.registerBiometricData(registration);
		String stored = new String(AGENT.getTemplateImage(ref).getImageData(), StandardCharsets.UTF_8);
		assertTrue(stored.startsWith("<templates>"), stored);
	}

	@Test
	void registrationFillsDefaultSystemIdRecordTypeAndStatus() throws Exception {
		String ref = ref();
		IdserverRegistration registration = registration(ref, null, fp(1, image()));
		registration.setRegistrationTypeCode("FP");
		registration.setStatus("I");
		AGENT.registerBiometricData(registration);
		// With all flags off, the registration key, record type and status still come back.
		BioRegistrationDto stored = AGENT.retrieveBiometricData(ref, false, false, false);
		// The system id and record type were never set and are filled with defaults. The given
		// type code is kept, and the status set to "I" is expected to equal RECORD_STATUS_ACTIVE.
		assertEquals(SYSTEM_ID, stored.getRegistrationKey().getSystemId());
		assertEquals(IdserverAgentService.RECORD_TYPE_CIVIL, stored.getRecordTypeCode());
		assertEquals("FP", stored.getRegistrationTypeCode());
		assertEquals(IdserverAgentService.RECORD_STATUS_ACTIVE, stored.getStatus());
	}

	@Test
	void wrongSystemPasswordIsAnAuthorizationFailure() {
		AuthSoapHeaderInterceptor auth = (AuthSoapHeaderInterceptor) SpringBeanHandler.getBean("authInterceptor");
		// This changes the shared interceptor bean, so the finally block restores PASSWORD to keep
		// later tests in the same context authenticated.
		auth.setSystemPassword("wrong-secret");
		try {
			IdserverAgentServiceException e = assertThrows(IdserverAgentServiceException.class, AGENT::testConnectionAction);
			// The server's refusal arrives wrapped, with BioCommandAuthorizationException as the
			// cause.
			assertInstanceOf(BioCommandAuthorizationException.class, e.getCause());
		} finally {
			auth.setSystemPassword(PASSWORD);
		}
	}
}
