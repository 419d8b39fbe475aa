package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the subjects a search found. */

@XmlAccessorType(XmlAccessType.FIELD)
public class IdentificationResult extends BioCommandServiceResult {
	private ArrayOfSubject subjects;

	public ArrayOfSubject getSubjects() {
		return subjects;
	}

	public void setSubjects(ArrayOfSubject subjects) {
		this.subjects = subjects;
	}
}
