package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the fused score of a multimodal match. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FusionScore {
	private Float score;
	private Float totalScore;

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public Float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(Float totalScore) {
		this.totalScore = totalScore;
	}
}
