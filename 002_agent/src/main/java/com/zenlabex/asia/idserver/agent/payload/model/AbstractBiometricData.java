package com.zenlabex.asia.idserver.agent.payload.model;

import java.io.Serializable;

/**
 * Base of the biometric images the agent sends: holds the image bytes.
 */
public abstract class AbstractBiometricData<T> implements Serializable {

	private static final long serialVersionUID = 1L;
	private byte[] imageData;

	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}
}
