package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of templates. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfBioFpBiometricTemplateDto {
	private List<BioFpBiometricTemplateDto> bioFpBiometricTemplateDto = new ArrayList<BioFpBiometricTemplateDto>();

	public List<BioFpBiometricTemplateDto> getBioFpBiometricTemplateDto() {
		return bioFpBiometricTemplateDto;
	}
}
