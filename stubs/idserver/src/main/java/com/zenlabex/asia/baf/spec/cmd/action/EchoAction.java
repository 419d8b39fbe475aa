package com.zenlabex.asia.baf.spec.cmd.action;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for a class of the ID server's contract: asks the server to echo a message. */

@XmlAccessorType(XmlAccessType.FIELD)
public class EchoAction extends BioCommandAction {
	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
