package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: one finger. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioFingerprintInfoDto {
	private Short fingerPosition;
	private Short originalFingerPosition;
	private boolean defaultFinger;
	private ArrayOfBioFpOriginalImageDto originalImages;

	public Short getFingerPosition() {
		return fingerPosition;
	}

	public void setFingerPosition(Short fingerPosition) {
		this.fingerPosition = fingerPosition;
	}

	public Short getOriginalFingerPosition() {
		return originalFingerPosition;
	}

	public void setOriginalFingerPosition(Short originalFingerPosition) {
		this.originalFingerPosition = originalFingerPosition;
	}

	public boolean isDefaultFinger() {
		return defaultFinger;
	}

	public void setDefaultFinger(boolean defaultFinger) {
		this.defaultFinger = defaultFinger;
	}

	public ArrayOfBioFpOriginalImageDto getOriginalImages() {
		return originalImages;
	}

	public void setOriginalImages(ArrayOfBioFpOriginalImageDto originalImages) {
		this.originalImages = originalImages;
	}
}
