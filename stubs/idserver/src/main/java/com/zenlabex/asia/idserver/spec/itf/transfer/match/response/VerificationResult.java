package com.zenlabex.asia.idserver.spec.itf.transfer.match.response;

import com.zenlabex.asia.baf.spec.cmd.result.BioCommandServiceResult;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the subject a verification matched. */

@XmlAccessorType(XmlAccessType.FIELD)
public class VerificationResult extends BioCommandServiceResult {
	private Subject subject;

	public Subject getSubject() {
		return subject;
	}

	public void setSubject(Subject subject) {
		this.subject = subject;
	}
}
