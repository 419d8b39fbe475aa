/*
 * Pairs a finger position with a float score. IdserverSubject uses it both for each finger and for
 * its face score.
 */
package com.zenlabex.asia.idserver.agent.payload.model.result;

import java.io.Serializable;

public class IdserverScore implements Serializable{
	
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
