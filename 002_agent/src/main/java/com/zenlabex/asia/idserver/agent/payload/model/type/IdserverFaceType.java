package com.zenlabex.asia.idserver.agent.payload.model.type;

/**
 * Face poses; getValue() is the string sent to the ID server.
 */
public enum IdserverFaceType {
	FRONTAL("FRONTAL");

	private final String value;

	private IdserverFaceType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
