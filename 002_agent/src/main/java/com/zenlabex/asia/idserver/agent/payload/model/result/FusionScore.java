package com.zenlabex.asia.idserver.agent.payload.model.result;

import java.io.Serializable;

/**
 * The fused fingerprint and face score of a multimodal match, with its total.
 */
public class FusionScore implements Serializable {

	private static final long serialVersionUID = 1L;
	private float score;
	private float totalScore;

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public float getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(float totalScore) {
		this.totalScore = totalScore;
	}
}
