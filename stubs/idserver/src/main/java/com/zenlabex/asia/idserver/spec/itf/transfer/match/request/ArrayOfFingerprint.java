package com.zenlabex.asia.idserver.spec.itf.transfer.match.request;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of prints. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfFingerprint {
	private List<Fingerprint> fingerprint = new ArrayList<Fingerprint>();

	public List<Fingerprint> getFingerprint() {
		return fingerprint;
	}
}
