package com.zenlabex.asia.baf.spec.cmd.action.biometrics;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationKeyDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: removes a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class DeleteRegistrationAction extends BioCommandAction {
	private BioRegistrationKeyDto registrationKey;

	public BioRegistrationKeyDto getRegistrationKey() {
		return registrationKey;
	}

	public void setRegistrationKey(BioRegistrationKeyDto registrationKey) {
		this.registrationKey = registrationKey;
	}
}
