package com.zenlabex.asia.idserver.spec.itf.cmd.action.match.fingerprint;

import com.zenlabex.asia.baf.spec.cmd.ArrayOfString;
import com.zenlabex.asia.idserver.spec.itf.cmd.action.match.IdentificationAction;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: search with the prints stored under a registration id. */

@XmlAccessorType(XmlAccessType.FIELD)
public class FingerprintIdentificationByGivenIdentifierAction extends IdentificationAction {
	private ArrayOfString biometricDataTypes;

	public ArrayOfString getBiometricDataTypes() {
		return biometricDataTypes;
	}

	public void setBiometricDataTypes(ArrayOfString biometricDataTypes) {
		this.biometricDataTypes = biometricDataTypes;
	}
}
