package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of finger scores. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfFingerprintScore {
	private List<FingerprintScore> fingerprintScore = new ArrayList<FingerprintScore>();

	public List<FingerprintScore> getFingerprintScore() {
		return fingerprintScore;
	}
}
