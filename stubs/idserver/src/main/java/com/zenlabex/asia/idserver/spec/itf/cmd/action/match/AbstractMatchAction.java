package com.zenlabex.asia.idserver.spec.itf.cmd.action.match;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import org.apache.cxf.arrays.ArrayOfAnyType;

/* Stand-in for a class of the ID server's contract: a match request with its biometric data. */

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class AbstractMatchAction extends BioCommandAction {
	private ArrayOfAnyType biometricData;
	private String registrationId;

	public ArrayOfAnyType getBiometricData() {
		return biometricData;
	}

	public void setBiometricData(ArrayOfAnyType biometricData) {
		this.biometricData = biometricData;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId;
	}
}
