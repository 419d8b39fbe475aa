package com.zenlabex.asia.baf.spec.cmd.result.biometrics.registration;

import com.zenlabex.asia.baf.spec.cmd.result.BioCommandResult;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a registration read back. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioRegistrationResult extends BioCommandResult {
	private BioRegistrationDto registrationInfoDto;

	public BioRegistrationDto getRegistrationInfoDto() {
		return registrationInfoDto;
	}

	public void setRegistrationInfoDto(BioRegistrationDto registrationInfoDto) {
		this.registrationInfoDto = registrationInfoDto;
	}
}
