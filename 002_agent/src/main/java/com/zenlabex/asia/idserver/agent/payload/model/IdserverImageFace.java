/*
 * Extends AbstractBiometricData, typed on itself, with one extra field, the face image format,
 * which is null until set.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import com.zenlabex.asia.idserver.agent.payload.model.type.IdserverFaceFormat;

public class IdserverImageFace extends AbstractBiometricData<IdserverImageFace> {
	

	private IdserverFaceFormat imageFormat;

	public IdserverFaceFormat getImageFormat() {
		return imageFormat;
	}

	public void setImageFormat(IdserverFaceFormat imageFormat) {
		this.imageFormat = imageFormat;
	}
}
