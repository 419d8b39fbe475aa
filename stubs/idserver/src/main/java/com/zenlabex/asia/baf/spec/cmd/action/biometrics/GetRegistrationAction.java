package com.zenlabex.asia.baf.spec.cmd.action.biometrics;

import com.zenlabex.asia.baf.spec.cmd.action.BioCommandAction;
import com.zenlabex.asia.baf.spec.transfer.biometrics.registration.BioRegistrationFilterDto;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: reads a registration. */

@XmlAccessorType(XmlAccessType.FIELD)
public class GetRegistrationAction extends BioCommandAction {
	private BioRegistrationFilterDto registrationFilter;

	public BioRegistrationFilterDto getRegistrationFilter() {
		return registrationFilter;
	}

	public void setRegistrationFilter(BioRegistrationFilterDto registrationFilter) {
		this.registrationFilter = registrationFilter;
	}
}
