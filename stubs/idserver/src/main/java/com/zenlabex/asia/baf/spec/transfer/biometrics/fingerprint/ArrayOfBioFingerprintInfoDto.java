package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of fingers. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfBioFingerprintInfoDto {
	private List<BioFingerprintInfoDto> bioFingerprintInfoDto = new ArrayList<BioFingerprintInfoDto>();

	public List<BioFingerprintInfoDto> getBioFingerprintInfoDto() {
		return bioFingerprintInfoDto;
	}
}
