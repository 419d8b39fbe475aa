package com.zenlabex.asia.idserver.agent.payload.model.type;

/**
 * Face image formats; getValue() is the string sent to the ID server.
 */
public enum IdserverFaceFormat {
	JPG("JPG");

	private final String value;

	private IdserverFaceFormat(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
