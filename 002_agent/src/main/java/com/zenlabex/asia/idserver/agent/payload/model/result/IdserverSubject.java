/*
 * Describes one candidate from a match: its data source, its person and registration identifiers,
 * a hit decision, and its scores. The scores are kept per finger in scoreList, with a separate
 * face score and a FusionScore.
 */
package com.zenlabex.asia.idserver.agent.payload.model.result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdserverSubject implements Serializable {
	private static final long serialVersionUID = -8076221790719732774L;
	private String dataSource;
	/**
	 * This is a boxed Boolean, so null is a third state besides true and false, and callers must
	 * check for it before unboxing.
	 */
	private Boolean hitDecision;
	private String personIdentifier;
	private String registrationId;
	private IdserverScore faceScore;
	private FusionScore fusionScore;
	/**
	 * Starts as an empty ArrayList, while faceScore and fusionScore start as null. setScoreList
	 * can still set it to null.
	 */
	private List<IdserverScore> scoreList = new ArrayList<IdserverScore>();

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public Boolean getHitDecision() {
		return hitDecision;
	}

	public void setHitDecision(Boolean hitDecision) {
		this.hitDecision = hitDecision;
	}

	public String getPersonIdentifier() {
		return personIdentifier;
	}

	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public List<IdserverScore> getScoreList() {
		return scoreList;
	}

	public void setScoreList(List<IdserverScore> scoreList) {
		this.scoreList = scoreList;
	}

	public IdserverScore getFaceScore() {
		return faceScore;
	}

	public void setFaceScore(IdserverScore faceScore) {
		this.faceScore = faceScore;
	}

	public FusionScore getFusionScore() {
		return fusionScore;
	}

	public void setFusionScore(FusionScore fusionScore) {
		this.fusionScore = fusionScore;
	}
}
