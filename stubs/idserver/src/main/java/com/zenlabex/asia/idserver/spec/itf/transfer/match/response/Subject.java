package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import org.apache.cxf.arrays.ArrayOfAnyType;

/* Stand-in for a class of the ID server's contract: a matched person with its scores. */

@XmlAccessorType(XmlAccessType.FIELD)
public class Subject {
	private String registrationId;
	private String personIdentifier;
	private String dataSource;
	private Boolean hitDecision;
	private ArrayOfAnyType scores;

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}

	public String getPersonIdentifier() {
		return personIdentifier;
	}

	public void setPersonIdentifier(String personIdentifier) {
		this.personIdentifier = personIdentifier;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public Boolean isHitDecision() {
		return hitDecision;
	}

	public void setHitDecision(Boolean hitDecision) {
		this.hitDecision = hitDecision;
	}

	public ArrayOfAnyType getScores() {
		return scores;
	}

	public void setScores(ArrayOfAnyType scores) {
		this.scores = scores;
	}
}
