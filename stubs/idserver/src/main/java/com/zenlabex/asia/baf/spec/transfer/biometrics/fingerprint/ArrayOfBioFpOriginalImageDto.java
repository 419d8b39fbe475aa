package com.zenlabex.asia.baf.spec.transfer.biometrics.fingerprint;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of finger images. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfBioFpOriginalImageDto {
	private List<BioFpOriginalImageDto> bioFpOriginalImageDto = new ArrayList<BioFpOriginalImageDto>();

	public List<BioFpOriginalImageDto> getBioFpOriginalImageDto() {
		return bioFpOriginalImageDto;
	}
}
