package com.zenlabex.asia.idserver.agent.payload.model.type;

/**
 * Fingerprint image types; getValue() is the string sent to the ID server.
 */
public enum IdserverImageType {
	TPL("TPL"), WSQ("WSQ");

	private final String value;

	private IdserverImageType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
