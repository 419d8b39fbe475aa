package com.zenlabex.asia.baf.spec.transfer.biometrics.registration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: which parts of a registration to read. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioRegistrationFilterDto {
	private BioRegistrationKeyDto registrationKey;
	private boolean includePersonDetail;
	private boolean includeFaces;
	private boolean includeFingerprints;
	private boolean includeImageData;

	public BioRegistrationKeyDto getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(BioRegistrationKeyDto registrationKey) {
		this.registrationKey = registrationKey;
	}

	public boolean isIncludePersonDetail() {
		return includePersonDetail;
	}

	public void setIncludePersonDetail(boolean includePersonDetail) {
		this.includePersonDetail = includePersonDetail;
	}

	public boolean isIncludeFaces() {
		return includeFaces;
	}

	public void setIncludeFaces(boolean includeFaces) {
		this.includeFaces = includeFaces;
	}

	public boolean isIncludeFingerprints() {
		return includeFingerprints;
	}

	public void setIncludeFingerprints(boolean includeFingerprints) {
		this.includeFingerprints = includeFingerprints;
	}

	public boolean isIncludeImageData() {
		return includeImageData;
	}

	public void setIncludeImageData(boolean includeImageData) {
		this.includeImageData = includeImageData;
	}
}
