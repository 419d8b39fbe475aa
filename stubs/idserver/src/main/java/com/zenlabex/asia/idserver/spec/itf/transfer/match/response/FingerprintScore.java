package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a finger score. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintScore {
	private Short fingerPosition;
	private float score;

	public Short getFingerPosition() {
		return fingerPosition;
	}

	public void setFingerPosition(Short fingerPosition) {
		this.fingerPosition = fingerPosition;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}
}
