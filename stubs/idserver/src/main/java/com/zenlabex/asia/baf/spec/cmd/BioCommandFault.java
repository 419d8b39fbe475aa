package com.zenlabex.asia.baf.spec.cmd;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: the detail of a fault, named by its code. */

@XmlAccessorType(XmlAccessType.FIELD)
public class BioCommandFault {
	private String code;
	private String message;

	public BioCommandFault() {
	}

	public BioCommandFault(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
