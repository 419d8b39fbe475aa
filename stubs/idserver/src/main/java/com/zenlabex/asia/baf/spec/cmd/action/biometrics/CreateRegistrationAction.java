package com.zenlabex.asia.baf.spec.cmd.action.biometrics;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: stores a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class CreateRegistrationAction extends BioCommandAction {
	private BioRegistrationDto registrationInfoDto;

	public BioRegistrationDto getRegistrationInfoDto() {
		return registrationInfoDto;
	}

	public void setRegistrationInfoDto(BioRegistrationDto registrationInfoDto) {
		this.registrationInfoDto = registrationInfoDto;
	}
}
