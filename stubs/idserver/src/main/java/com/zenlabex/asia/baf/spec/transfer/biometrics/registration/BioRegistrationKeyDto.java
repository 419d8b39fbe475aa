package com.zenlabex.asia.baf.spec.transfer.biometrics.registration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the key of a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioRegistrationKeyDto {
	private String systemId;
	private String applicationRefNo;

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getApplicationRefNo() {
		return applicationRefNo;
	}

	public void setApplicationRefNo(String applicationRefNo) {
		this.applicationRefNo = applicationRefNo;
	}
}
