package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a face score. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FacialScore {
	private Float score;

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
}
