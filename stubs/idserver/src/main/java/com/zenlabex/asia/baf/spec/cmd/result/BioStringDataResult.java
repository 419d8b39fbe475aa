package com.zenlabex.asia.baf.spec.cmd.result;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: a result carrying a string. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioStringDataResult extends BioCommandResult {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
