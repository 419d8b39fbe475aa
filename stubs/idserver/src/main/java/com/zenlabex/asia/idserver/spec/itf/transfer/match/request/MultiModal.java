package com.zenlabex.asia.idserver.spec.itf.transfer.match.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: prints and a face together. */

@XmlAccessorType(XmlAccessType.FIELD)
public class MultiModal extends AbstractBiometric {
	private ArrayOfFingerprint fingerprintList;
	private Facial facial;

	public ArrayOfFingerprint getFingerprintList() {
		return fingerprintList;
	}

	public void setFingerprintList(ArrayOfFingerprint fingerprintList) {
		this.fingerprintList = fingerprintList;
	}

	public Facial getFacial() {
		return facial;
	}

	public void setFacial(Facial facial) {
		this.facial = facial;
	}
}
