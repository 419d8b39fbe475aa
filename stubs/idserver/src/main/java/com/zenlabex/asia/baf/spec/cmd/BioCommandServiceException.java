package com.zenlabex.asia.baf.spec.cmd;

import javax.xml.ws.WebFault;

/* Stand-in for a class of the ID server's contract: the fault for a command the server could not carry out. */

@WebFault(name = "BioCommandServiceFault")
public class BioCommandServiceException extends Exception {
	private static final long serialVersionUID = 1L;
	private final BioCommandFault faultInfo;

	public BioCommandServiceException(String message, BioCommandFault faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public BioCommandServiceException(String message, BioCommandFault faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public BioCommandFault getFaultInfo() {
		return faultInfo;
	}
}
