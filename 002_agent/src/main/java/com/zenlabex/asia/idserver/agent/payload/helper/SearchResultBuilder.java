/*
 * Converts ID Server match responses into the agent's result model. It copies each subject's
 * identifiers and hit decision and sorts its untyped score list into fingerprint scores, a face
 * score and a fusion score. Scores arrive as an ArrayOfAnyType whose entries are checked by type,
 * and an entry's position decides whether it is read: fingerprint scores count only when they lead
 * the array, while multimodal entries are read wherever they appear. The identification path
 * converts every subject of a response and marks a hit when any subject is present. The
 * verification path converts a single subject and returns null when there is none.
 */
package com.zenlabex.asia.idserver.agent.payload.helper;

import com.zenlabex.asia.idserver.agent.payload.model.result.FusionScore;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverMatchResult;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverScore;
import com.zenlabex.asia.idserver.agent.payload.model.result.IdserverSubject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.ArrayOfSubject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FacialScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.FingerprintScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.IdentificationResult;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.MultiModalScore;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.Subject;
import com.zenlabex.asia.idserver.spec.itf.transfer.match.response.VerificationResult;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.cxf.arrays.ArrayOfAnyType;

/**
 * 
 * A builder to convert biometric result from ID Server to the Agent's model
 *
 */
public class SearchResultBuilder
{
    /**
     * Unwraps the subject array and passes it to the private overload, which does the conversion.
     */
    public static IdserverMatchResult buildIdentificationResult(IdentificationResult identificationResult)
    {
        return buildIdentificationResult(identificationResult.getSubjects());
    }

    /**
     * Builds one subject from a verification response, or returns null when the response carries
     * no subject.
     */
    public static IdserverSubject buildVerificationResult(VerificationResult verificationResult)
    {
        if (verificationResult.getSubject() == null)
        {
            return null;
        }

        final IdserverSubject subject = new IdserverSubject();
        final Subject subjectTemp = verificationResult.getSubject();

        subject.setRegistrationId(subjectTemp.getRegistrationId());
        subject.setPersonIdentifier(subjectTemp.getPersonIdentifier());
        subject.setDataSource(subjectTemp.getDataSource());
        subject.setHitDecision(subjectTemp.isHitDecision());

        final ArrayOfAnyType scoreArrayTemp = subjectTemp.getScores();
        // With no score array, the subject is returned with only its identity fields and hit
        // decision set.
        if (scoreArrayTemp != null)
        {
            // Extract the leading fingerprint scores
            for (final Object anyTemp : scoreArrayTemp.getAnyType())
            {
                // if found fingerprint score
                if (anyTemp instanceof FingerprintScore)
                {
                    // Fingerprint entries are taken only while they lead the array, because the
                    // else branch below ends this pass at the first entry of another type. For
                    // example, [FP position 1 score 80, FP position 2 score 70, facial 65.6]
                    // yields two finger scores, while [facial, FP] yields none from this pass.
                    final FingerprintScore fpScore = (FingerprintScore) anyTemp;
                    final IdserverScore score = new IdserverScore();
                    score.setFingerPosition(fpScore.getFingerPosition());
                    score.setScore(fpScore.getScore());
                    subject.getScoreList().add(score);
                }
                else
                {
                    // Only this first pass stops early; the next pass still scans the whole array.
                    break;
                }
            }

            // Extract the facial and multimodal scores, if found
            for (final Object anyTemp : scoreArrayTemp.getAnyType())
            {
                // if found facial score
                if (anyTemp instanceof FacialScore)
                {
                    final FacialScore frScore = (FacialScore) anyTemp;
                    final IdserverScore facialScore = new IdserverScore();
                    // Facial scores are rounded to whole numbers, so 65.6 becomes 66 and 65.4
                    // becomes 65.
                    facialScore.setScore(Math.round(frScore.getScore().floatValue()));
                    // A later facial entry, or a multimodal entry with a face score, overwrites
                    // this, so the last one in the array wins.
                    subject.setFaceScore(facialScore);
                }
                // If it's a multimodal score
                else if (anyTemp instanceof MultiModalScore)
                {
                    final MultiModalScore mmScore = (MultiModalScore) anyTemp;
                    // Extract the finger scores
                    if (mmScore.getFpScoreList() != null)
                    {
                        // Multimodal finger scores are appended after the leading fingerprint
                        // scores, in the order listed.
                        final List<FingerprintScore> fpScoreList = mmScore.getFpScoreList().getFingerprintScore();
                        for (final FingerprintScore fpScore : fpScoreList)
                        {
                            final IdserverScore resultFpScore = new IdserverScore();
                            resultFpScore.setFingerPosition(fpScore.getFingerPosition());
                            resultFpScore.setScore(fpScore.getScore());
                            subject.getScoreList().add(resultFpScore);
                        }
                    }

                    // Extract face score, if found
                    if (mmScore.getFrScore() != null)
                    {
                        final IdserverScore resultFrScore = new IdserverScore();
                        // Unlike a standalone facial score, this one is copied without rounding.
                        resultFrScore.setScore(mmScore.getFrScore().getScore());
                        subject.setFaceScore(resultFrScore);
                    }

                    if (mmScore.getFusionScore() != null)
                    {
                        final FusionScore fusionScore = new FusionScore();
                        // The fusion score is rounded, while the total score is copied as is.
                        fusionScore.setScore(Math.round(mmScore.getFusionScore().getScore().floatValue()));
                        fusionScore.setTotalScore(mmScore.getFusionScore().getTotalScore());
                        subject.setFusionScore(fusionScore);
                    }
                }
            }
        }

        return subject;
    }

    /**
     * Converts every subject of the array in order. Each subject's score array gets three passes:
     * leading fingerprint entries, then multimodal entries anywhere, then leading facial entries.
     */
    private static IdserverMatchResult buildIdentificationResult(ArrayOfSubject arrSubject)
    {
        final IdserverMatchResult matchResult = new IdserverMatchResult();
        IdserverSubject subject = null;
        final List<Subject> subjectList = arrSubject.getSubject();
        // A null or empty subject list leaves the result with no subjects and the hit flag
        // untouched.
        if (CollectionUtils.isNotEmpty(subjectList))
        {
            for (final Subject subjectTemp : subjectList)
            {
                subject = new IdserverSubject();
                subject.setRegistrationId(subjectTemp.getRegistrationId());
                subject.setPersonIdentifier(subjectTemp.getPersonIdentifier());
                subject.setDataSource(subjectTemp.getDataSource());
                // hitDecision is copied for each subject but does not affect the result's hit flag
                // set below.
                subject.setHitDecision(subjectTemp.isHitDecision());
                final ArrayOfAnyType scoreArrayTemp = subjectTemp.getScores();
                if (scoreArrayTemp != null)
                {
                    // Extract the leading fingerprint scores
                    for (final Object anyTemp : scoreArrayTemp.getAnyType())
                    {
                        // if found fingerprint score
                        if (anyTemp instanceof FingerprintScore)
                        {
                            final FingerprintScore fpScore = (FingerprintScore) anyTemp;
                            final IdserverScore score = new IdserverScore();
                            score.setFingerPosition(fpScore.getFingerPosition());
                            score.setScore(fpScore.getScore());
                            // As in verification, this pass stops at the first entry that is not a
                            // fingerprint score.
                            subject.getScoreList().add(score);
                        }
                        else
                        {
                            break;
                        }
                    }

                    // Extract the multimodal scores, if found
                    for (final Object anyTemp : scoreArrayTemp.getAnyType())
                    {
                        // If it is a multimodal score object
                        if (anyTemp instanceof MultiModalScore)
                        {
                            // Multimodal entries are read wherever they sit; each one appends its
                            // finger scores and replaces any earlier face or fusion score.
                            final MultiModalScore mmScore = (MultiModalScore) anyTemp;

                            // Extract the fingerprint list
                            if (mmScore.getFpScoreList() != null)
                            {
                                for (final FingerprintScore fpScore : mmScore.getFpScoreList().getFingerprintScore())
                                {
                                    final IdserverScore score = new IdserverScore();
                                    score.setFingerPosition(fpScore.getFingerPosition());
                                    score.setScore(fpScore.getScore());
                                    subject.getScoreList().add(score);
                                }
                            }

                            // Get the facial if any
                            if (mmScore.getFrScore() != null)
                            {
                                final IdserverScore frScore = new IdserverScore();
                                // Copied without rounding, unlike the standalone facial score in
                                // the last pass.
                                frScore.setScore(mmScore.getFrScore().getScore());
                                subject.setFaceScore(frScore);
                            }

                            // Get the fusion score if any
                            if (mmScore.getFusionScore() != null)
                            {
                                final FusionScore fsScore = new FusionScore();
                                // For example, a fusion score of 72.5 is stored as 73, and the
                                // total score is copied unchanged.
                                fsScore.setScore(Math.round(mmScore.getFusionScore().getScore().floatValue()));
                                fsScore.setTotalScore(mmScore.getFusionScore().getTotalScore());
                                subject.setFusionScore(fsScore);
                            }
                        }
                    }

                    // Extract the leading facial scores, if found
                    for (final Object anyTemp : scoreArrayTemp.getAnyType())
                    {
                        // If it is a facial score object
                        if (anyTemp instanceof FacialScore)
                        {
                            // This pass runs last and also breaks at the first non-facial entry,
                            // so it reads only facial scores that lead the array, and these
                            // override a face score taken from a multimodal entry. For example,
                            // [facial 80.2, multimodal with face 75] ends with a face score of 80,
                            // while an array starting with a fingerprint score reads no facial
                            // score here.
                            final FacialScore frScore = (FacialScore) anyTemp;
                            final IdserverScore score = new IdserverScore();
                            score.setScore(Math.round(frScore.getScore().floatValue()));
                            subject.setFaceScore(score);
                        }
                        else
                        {
                            break;
                        }
                    }
                }

                // Subjects are added even when no score array was present.
                matchResult.getSubjectList().add(subject);
            }
        }

        if (!CollectionUtils.isEmpty(matchResult.getSubjectList()))
        {
            matchResult.setHasHit(true);
        }
        return matchResult;
    }
}
