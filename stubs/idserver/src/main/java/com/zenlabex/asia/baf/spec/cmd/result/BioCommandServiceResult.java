package com.zenlabex.asia.baf.spec.cmd.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a result carrying one object. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioCommandServiceResult extends BioCommandResult {
	private Object result;

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
