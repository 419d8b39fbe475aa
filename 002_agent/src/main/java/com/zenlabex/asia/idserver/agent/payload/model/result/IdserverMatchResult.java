/*
 * Result of a screening call: a list of matched subjects plus an overall hit flag.
 */
package com.zenlabex.asia.idserver.agent.payload.model.result;

import java.util.ArrayList;
import java.util.List;

public class IdserverMatchResult extends AbstractMatchResult{

	private List<IdserverSubject> subjectList = new ArrayList<IdserverSubject>();
	/**
	 * Defaults to false and is never derived from subjectList, so whoever fills the result must
	 * set it.
	 */
	private boolean hasHit = false;

	public List<IdserverSubject> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<IdserverSubject> subjectList) {
		this.subjectList = subjectList;
	}

	public boolean isHasHit() {
		return hasHit;
	}

	public void setHasHit(boolean hasHit) {
		this.hasHit = hasHit;
	}
}
