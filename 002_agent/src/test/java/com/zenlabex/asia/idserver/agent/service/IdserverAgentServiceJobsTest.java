/*
 * Runs each public job of the agent service through the real Spring context and client pool
 * against the configured ID server, using AGENT and the helpers ref, image, fp, register, probe,
 * multi and ids from the shared test support. Each test uses fresh reference numbers, and images
 * made per test, so a search can only find another test's record if that record holds the same
 * bytes. The expected scores are 9999 for an identical finger or face, 19998 as the fusion total
 * for both, and below 1000 for a different print. Several tests register first and then search or
 * fetch, so a job's result depends on the registrations that came before it in the same test.
 */
package com.zenlabex.asia.idserver.agent.service;

import static com.zenlabex.asia.idserver.agent.AgentTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint.BioFingerprintInfoDto;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import com.zenlabex.asia.idserver.agent.payload.model.IdserverRegistration;
import com.zenlabex.asia.idserver.agent.payload.model.result.*;
import com.zenlabex.asia.idserver.agent.service.impl.*;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

import org.junit.jupiter.api.Test;

/** Each job of the agent, through the real context and client pool, against the stand-in server. */
class IdserverAgentServiceJobsTest {

	// fresh for every test, as JUnit makes an instance per test
	private final String ref = ref();
	/**
	 * print and mugshot come from separate image() calls. The tests rely on these differing from
	 * each other and from any later image() call, as in the screening miss.
	 */
	private final byte[] print = image();
	private final byte[] mugshot = image();

	@Test
	void testConnectionEchoesFromTheServer() throws Exception {
		// Expects the exact text that the agent's connection test returns on success.
		assertEquals("Test Successfully", AGENT.testConnectionAction());
	}

	@Test
	void registerStoresGivenOrExtractedTemplateAndFaceAndRefusesRepeatedKey() throws Exception {
		// image(11) is one step above the ten-byte case in the rules test, where a given template
		// is not kept, so this template is expected back as given.
		byte[] template = image(11);
		IdserverRegistration withTemplate = registration(ref, null, fp(1, image()));
		withTemplate.setFpTemplate(template);
		assertEquals(ref, AGENT.registerBiometricData(withTemplate));
		// The given template bytes come back unchanged.
		assertArrayEquals(template, AGENT.getTemplateImage(ref).getImageData());

		String extracted = ref();
		IdserverRegistration withFace = registration(extracted, mugshot, fp(1, print));
		assertEquals(extracted, AGENT.registerBiometricData(withFace));
		// Without a given template, the stored template is the server's extracted XML, opening
		// with the finger at position 1.
		String xml = new String(AGENT.getTemplateImage(extracted).getImageData(), StandardCharsets.UTF_8);
		assertTrue(xml.startsWith("<templates><finger position=\"1\""), xml);
		assertArrayEquals(mugshot, AGENT.getFacialImage(extracted).getImageData());

		// Registering the same reference number a second time is refused with
		// DuplicateRegistrationException.
		assertThrows(DuplicateRegistrationException.class, () -> AGENT.registerBiometricData(withFace));
	}

	@Test
	void screeningFindsTheRegisteredPersonOnlyForTheSamePrint() throws Exception {
		register(ref, null, fp(2, print));
		// The probe goes under a new reference number, so the search runs for a different inquiry
		// than the registered record.
		IdserverMatchResult hit = AGENT.inquiryFpScreening(ref(), probe(fp(2, print)));
		assertTrue(hit.isHasHit());
		assertEquals(List.of(ref), ids(hit));
		IdserverSubject subject = hit.getSubjectList().get(0);
		// The expected person identifier is P- followed by the reference, matching how the tests
		// pass person ids elsewhere.
		assertEquals("P-" + ref, subject.getPersonIdentifier());
		assertTrue(subject.getHitDecision());
		assertEquals(Short.valueOf((short) 2), subject.getScoreList().get(0).getFingerPosition());
		assertEquals(9999f, subject.getScoreList().get(0).getScore());

		// A new image at the same finger position finds nobody: hasHit is false and the subject
		// list is empty.
		IdserverMatchResult miss = AGENT.inquiryFpScreening(ref(), probe(fp(2, image())));
		assertFalse(miss.isHasHit());
		assertTrue(miss.getSubjectList().isEmpty());
	}

	@Test
	void asyncScreeningGivesReceiptForTheHitResult() throws Exception {
		register(ref, null, fp(3, print));
		// The asynchronous screening returns a receipt, and retrieveHitResult with that receipt
		// gives the same hit list that a synchronous screening is expected to give.
		String receipt = AGENT.inquiryFpScreeningAsync(ref(), probe(fp(3, print)));
		assertEquals(List.of(ref), ids(AGENT.retrieveHitResult(receipt)));
	}

	@Test
	void screeningByExtractedTemplateFindsItsOwner() throws Exception {
		register(ref, null, fp(4, image()));
		// The template read back from the registration is sent as the probe.
		IdserverMatchResult result = AGENT.inquiryFpScreeningByTemplate(AGENT.getTemplateImage(ref).getImageData());
		assertEquals(List.of(ref), ids(result));
		IdserverScore score = result.getSubjectList().get(0).getScoreList().get(0);
		assertEquals(Short.valueOf((short) 0), score.getFingerPosition()); // a template goes as the Unknown finger
		assertEquals(9999f, score.getScore());
	}

	@Test
	void screeningByGivenIdentifierFindsTheOtherPersonNotItself() throws Exception {
		String other = ref();
		register(ref, null, fp(1, print));
		register(other, null, fp(1, print));
		// Both records hold the same print, yet a search by ref's identifier returns only the
		// other one, so the searched person's own record is left out.
		assertEquals(List.of(other), ids(AGENT.inquiryFpScreeningByGivenIdentifier(ref)));
	}

	@Test
	void verificationScoresTheRegisteredPersonAndRejectsAnUnknownOne() throws Exception {
		register(ref, null, fp(5, print));
		// The second call keeps the registered ref but gives an unknown person id and is refused,
		// so the person id is checked, not just the reference.
		IdserverSubject subject = AGENT.inquiryFpVerification(probe(fp(5, print)), ref, "P-" + ref);
		assertEquals(ref, subject.getRegistrationId());
		assertTrue(subject.getHitDecision());
		assertEquals(9999f, subject.getScoreList().get(0).getScore());
		assertThrows(RegistrationNotFoundException.class,
				() -> AGENT.inquiryFpVerification(probe(fp(5, print)), ref, "P-nobody"));
	}

	@Test
	void comparisonScoresSamePrintHighAndDifferentPrintLow() throws Exception {
		// Nothing is registered for a comparison; the given id is returned as the registration id.
		IdserverSubject same = AGENT.inquiryFpComparison("CMP-1", fp(1, print), fp(1, print));
		assertEquals("CMP-1", same.getRegistrationId());
		assertTrue(same.getHitDecision());
		assertEquals(9999f, same.getScoreList().get(0).getScore());
		IdserverSubject different = AGENT.inquiryFpComparison("CMP-1", fp(1, print), fp(1, image()));
		assertFalse(different.getHitDecision());
		// A different print gives no hit and a score under 1000.
		assertTrue(different.getScoreList().get(0).getScore() < 1000);
	}

	@Test
	void multiModalScreeningGivesFingerFaceAndFusionScores() throws Exception {
		register(ref, mugshot, fp(6, print));
		IdserverMatchResult result = AGENT.inquiryMultiModalScreening(ref(), multi(mugshot, fp(6, print)));
		assertEquals(List.of(ref), ids(result));
		assertFullMultiModalMatch(result.getSubjectList().get(0));
	}

	@Test
	void multiModalVerificationByPersonIdGivesFingerFaceAndFusionScores() throws Exception {
		// A second record with the same mugshot and print is registered first. The verification
		// then passes no reference, only a person id, and must still pick the second record.
		register(ref(), mugshot, fp(7, print)); // someone else, registered first
		register(ref, mugshot, fp(7, print));
		IdserverSubject subject = AGENT.inquiryMultiModalVerification(multi(mugshot, fp(7, print)), null, "P-" + ref);
		assertEquals(ref, subject.getRegistrationId());
		assertFullMultiModalMatch(subject);
	}

	/**
	 * Expects 9999 for the finger, for the face and for the fusion score, and their sum, 19998, as
	 * the fusion total.
	 */
	private static void assertFullMultiModalMatch(IdserverSubject subject) {
		assertTrue(subject.getHitDecision());
		assertEquals(9999f, subject.getScoreList().get(0).getScore());
		assertEquals(9999f, subject.getFaceScore().getScore());
		assertEquals(9999f, subject.getFusionScore().getScore());
		assertEquals(19998f, subject.getFusionScore().getTotalScore());
	}

	@Test
	void extractFpGivesTheServersTemplateXml() throws Exception {
		// The xml must contain the Base64 SHA-256 digest of print for position 1. For position 2,
		// a new image, only the element's presence is checked.
		String xml = AGENT.extractFp("CIVIL", "P-x", ref(), Set.of(fp(1, print), fp(2, image())));
		String digest = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(print));
		assertTrue(xml.startsWith("<templates>") && xml.endsWith("</templates>"), xml);
		assertTrue(xml.contains("<finger position=\"1\" digest=\"" + digest + "\"/>"), xml);
		assertTrue(xml.contains("<finger position=\"2\""), xml);
	}

	@Test
	void deletedRegistrationIsGoneAndNoLongerFound() throws Exception {
		register(ref, null, fp(8, print));
		// The registration is found before deletion, so the null after deleteRegistration shows
		// the deletion took effect.
		assertNotNull(AGENT.retrieveBiometricData(ref, true, true, true));
		AGENT.deleteRegistration(SYSTEM_ID, ref);
		assertNull(AGENT.retrieveBiometricData(ref, true, true, true));
		// After deletion, screening with the same print no longer returns the removed record.
		assertTrue(AGENT.inquiryFpScreening(ref(), probe(fp(8, print))).getSubjectList().isEmpty());
	}

	/** The flags are (fingerprints, faces, image data), in the implementation's order. */
	@Test
	void retrieveBiometricDataHonoursFingerFaceAndImageFlags() throws Exception {
		register(ref, mugshot, fp(9, print));

		BioRegistrationDto all = AGENT.retrieveBiometricData(ref, true, true, true);
		// With all three flags set, the original finger image, the templates and the face mugshot
		// all come back.
		BioFingerprintInfoDto finger = all.getFingerData().getFingerprints().getBioFingerprintInfoDto().get(0);
		assertArrayEquals(print, finger.getOriginalImages().getBioFpOriginalImageDto().get(0).getImage().getImage());
		assertNotNull(all.getBioFpBiometricTemplates());
		assertArrayEquals(mugshot, all.getFaces().getBioFaceInfoDto().get(0).getMugshot().getImage());

		BioRegistrationDto fingersOnly = AGENT.retrieveBiometricData(ref, true, false, false);
		// The person detail comes back even with the face and image flags off.
		assertEquals("Ann", fingersOnly.getPersonDetail().getFirstName());
		assertNull(fingersOnly.getFaces());
		assertNull(fingersOnly.getBioFpBiometricTemplates());
		// With the image flag off, the fingerprint entry is still present but its original images
		// are null, and the templates are null too.
		assertNull(fingersOnly.getFingerData().getFingerprints().getBioFingerprintInfoDto().get(0).getOriginalImages());

		BioRegistrationDto faceOnly = AGENT.retrieveBiometricData(ref, false, true, false);
		// With the fingerprint flag off there is no finger data at all, and the face entry keeps
		// its pose but loses its mugshot.
		assertNull(faceOnly.getFingerData());
		assertEquals("FRONTAL", faceOnly.getFaces().getBioFaceInfoDto().get(0).getPose());
		assertNull(faceOnly.getFaces().getBioFaceInfoDto().get(0).getMugshot());
	}

	@Test
	void storedImagesComeBackAndMissingKindsAreNull() throws Exception {
		register(ref, mugshot, fp(10, print));
		// Each image getter returns the bytes exactly as they were registered.
		assertArrayEquals(print, AGENT.getFingerprintImage(ref).getImageData());
		assertArrayEquals(mugshot, AGENT.getFacialImage(ref).getImageData());

		String faceOnly = ref();
		register(faceOnly, mugshot);
		// A record registered with a face and no prints gives null for both the fingerprint image
		// and the template.
		assertNull(AGENT.getFingerprintImage(faceOnly));
		assertNull(AGENT.getTemplateImage(faceOnly));

		String fingersOnly = ref();
		register(fingersOnly, null, fp(1, image()));
		// A record with prints and no face gives null for the facial image.
		assertNull(AGENT.getFacialImage(fingersOnly));
	}
}
