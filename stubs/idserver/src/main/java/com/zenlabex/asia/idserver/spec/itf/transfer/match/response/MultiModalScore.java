package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the scores of a multimodal match. */

@XmlAccessorType(XmlAccessType.FIELD)
public class MultiModalScore {
	private ArrayOfFingerprintScore fpScoreList;
	private FacialScore frScore;
	private FusionScore fusionScore;

	public ArrayOfFingerprintScore getFpScoreList() {
		return fpScoreList;
	}

	public void setFpScoreList(ArrayOfFingerprintScore fpScoreList) {
		this.fpScoreList = fpScoreList;
	}

	public FacialScore getFrScore() {
		return frScore;
	}

	public void setFrScore(FacialScore frScore) {
		this.frScore = frScore;
	}

	public FusionScore getFusionScore() {
		return fusionScore;
	}

	public void setFusionScore(FusionScore fusionScore) {
		this.fusionScore = fusionScore;
	}
}
