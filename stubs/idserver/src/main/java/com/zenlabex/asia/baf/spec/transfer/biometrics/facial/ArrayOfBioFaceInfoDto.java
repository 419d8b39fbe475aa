package com.zenlabex.asia.baf.spec.transfer.biometrics.facial;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a list of faces. */

@XmlAccessorType(XmlAccessType.FIELD)
public class ArrayOfBioFaceInfoDto {
	private List<BioFaceInfoDto> bioFaceInfoDto = new ArrayList<BioFaceInfoDto>();

	public List<BioFaceInfoDto> getBioFaceInfoDto() {
		return bioFaceInfoDto;
	}
}
