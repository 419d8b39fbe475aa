/*
 * Checks the static SearchResultBuilder conversions from server response types into the agent's
 * result models, using small local builders for scores, subjects and results. Where a score sits
 * in a subject's untyped score array decides how it is read. Fingerprint scores are collected only
 * from the start of the array, up to the first entry of another kind. In an identification, a face
 * score counts only when it is the first entry. A multi-modal score adds its own fingerprint list,
 * a face score and a fusion score, in the same way for verification and identification.
 */
package com.zenlabex.asia.idserver.agent.payload.helper;

import static com.zenlabex.asia.idserver.agent.payload.helper.SearchResultBuilder.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverMatchResult;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverScore;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.*;

import java.util.*;
import java.util.stream.Collectors;

import org.apache.cxf.arrays.ArrayOfAnyType;
import org.junit.jupiter.api.Test;

class SearchResultBuilderTest {

	@Test
	void verificationReadsLeadingFingerprintScoresAndRoundsTheFaceScore() {
		// A verification result with no subject converts to null, not to an empty subject.
		assertNull(buildVerificationResult(new VerificationResult()));
		// The array holds fp1, fp2, a face score, then fp3. The expected positions [1, 2] show
		// that fp3, after the face, is dropped, and the face score 87.5 is rounded up to 88.
		IdserverSubject subject = buildVerificationResult(
				verification(subject(fpScore(1, 100), fpScore(2, 200), faceScore(87.5f), fpScore(3, 300))));
		assertEquals(List.of((short) 1, (short) 2), positions(subject));
		assertEquals(88f, subject.getFaceScore().getScore());
	}

	@Test
	void identificationReadsAFaceScoreOnlyWhenItOpensTheArray() {
		IdserverMatchResult result = buildIdentificationResult(
				identification(subject(faceScore(70.6f), fpScore(1, 100)), subject(fpScore(2, 200), faceScore(50f))));
		assertTrue(result.isHasHit()); // there are subjects, though none is a hit
		IdserverSubject faceFirst = result.getSubjectList().get(0);
		// 70.6 is rounded to 71. The fp1 score after the face is not read, so the score list stays
		// empty.
		assertEquals(71f, faceFirst.getFaceScore().getScore());
		assertTrue(faceFirst.getScoreList().isEmpty());
		IdserverSubject fingerFirst = result.getSubjectList().get(1);
		// Here the face score of 50 sits second, so no face score is set, and only the leading fp2
		// is counted.
		assertNull(fingerFirst.getFaceScore());
		assertEquals(List.of((short) 2), positions(fingerFirst));
	}

	@Test
	void multiModalScoreGivesFingerFaceAndRoundedFusionScores() {
		Subject verified = subject(fpScore(1, 100), multiModalScore());
		Subject identified = subject(fpScore(1, 100), multiModalScore());
		// The same subject shape goes through both builders, and the loop holds them to identical
		// output.
		for (IdserverSubject subject : Arrays.asList(buildVerificationResult(verification(verified)),
				buildIdentificationResult(identification(identified)).getSubjectList().get(0))) {
			assertEquals(List.of((short) 1, (short) 4), positions(subject));
			// The second list entry, position 4 with score 9000, comes from the multi-modal
			// score's own fingerprint list, after the leading fp1.
			assertEquals(9000f, subject.getScoreList().get(1).getScore());
			// Inside a multi-modal score, the face score 87.6 comes back as given, unlike the
			// rounded plain face scores above.
			assertEquals(87.6f, subject.getFaceScore().getScore());
			// The fusion score 4999.5 is rounded to 5000, while the total score 9999.5 below is
			// kept as it is.
			assertEquals(5000f, subject.getFusionScore().getScore());
			assertEquals(9999.5f, subject.getFusionScore().getTotalScore());
		}
	}

	/**
	 * Gives the fusion score a half-point value so that rounding shows, and gives the face score a
	 * fraction so that the absence of rounding shows.
	 */
	private static MultiModalScore multiModalScore() {
		MultiModalScore score = new MultiModalScore();
		score.setFpScoreList(new ArrayOfFingerprintScore());
		score.getFpScoreList().getFingerprintScore().add(fpScore(4, 9000));
		score.setFrScore(faceScore(87.6f));
		FusionScore fusion = new FusionScore();
		fusion.setScore(4999.5f);
		fusion.setTotalScore(9999.5f);
		score.setFusionScore(fusion);
		return score;
	}

	private static FingerprintScore fpScore(int position, float value) {
		FingerprintScore score = new FingerprintScore();
		score.setFingerPosition((short) position);
		score.setScore(value);
		return score;
	}

	private static FacialScore faceScore(float value) {
		FacialScore score = new FacialScore();
		score.setScore(value);
		return score;
	}

	/**
	 * Keeps the scores in the order given, since the builders read them by position; the hit
	 * decision is always false.
	 */
	private static Subject subject(Object... scores) {
		Subject subject = new Subject();
		subject.setHitDecision(false);
		subject.setScores(new ArrayOfAnyType());
		subject.getScores().getAnyType().addAll(Arrays.asList(scores));
		return subject;
	}

	private static VerificationResult verification(Subject subject) {
		VerificationResult result = new VerificationResult();
		result.setSubject(subject);
		return result;
	}

	private static IdentificationResult identification(Subject... subjects) {
		IdentificationResult result = new IdentificationResult();
		result.setSubjects(new ArrayOfSubject());
		result.getSubjects().getSubject().addAll(Arrays.asList(subjects));
		return result;
	}

	/**
	 * The finger positions of the score list in order, so one assertion checks both order and
	 * count.
	 */
	private static List<Short> positions(IdserverSubject subject) {
		return subject.getScoreList().stream().map(IdserverScore::getFingerPosition).collect(Collectors.toList());
	}
}
