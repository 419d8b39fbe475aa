package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the fingers of a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFingerprintSetDto {
	private ArrayOfBioFingerprintInfoDto fingerprints;

	public ArrayOfBioFingerprintInfoDto getFingerprints() {
		return fingerprints;
	}

	public void setFingerprints(ArrayOfBioFingerprintInfoDto fingerprints) {
		this.fingerprints = fingerprints;
	}
}
