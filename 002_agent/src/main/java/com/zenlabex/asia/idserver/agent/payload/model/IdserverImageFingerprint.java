/*
 * Extends AbstractBiometricData, typed on itself, with an image type, a finger position, a
 * compression type and a default-finger flag. Identity rests on finger position alone, and that
 * decides how the Sets of these images in the model drop duplicates.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import com.zenlabex.asia.idserver.agent.payload.model.type.IdserverImageType;

public class IdserverImageFingerprint extends AbstractBiometricData<IdserverImageFingerprint> {

	private IdserverImageType imageType;
	private Short fingerPosition;
	private IdserverImageType compressType;
	private boolean defaultFinger;

	public IdserverImageType getImageType() {
		return imageType;
	}

	public void setImageType(IdserverImageType imageType) {
		this.imageType = imageType;
	}

	public Short getFingerPosition() {
		return fingerPosition;
	}

	public void setFingerPosition(Short fingerPosition) {
		this.fingerPosition = fingerPosition;
	}

	public final IdserverImageType getCompressType() {
		return this.compressType;
	}

	public final void setCompressType(IdserverImageType p_value) {
		this.compressType = p_value;
	}

	public boolean isDefaultFinger() {
		return this.defaultFinger;
	}

	public void setDefaultFinger(boolean p_value) {
		this.defaultFinger = p_value;
	}

	/**
	 * The hash uses fingerPosition only, to match equals. A null position hashes to 31 * 1 + 0 =
	 * 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fingerPosition == null) ? 0 : fingerPosition.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The exact class check means a subclass instance never equals an instance of this class.
		if (getClass() != obj.getClass()) {
			return false;
		}
		IdserverImageFingerprint other = (IdserverImageFingerprint) obj;
		// Two images of the same finger with different data or types are equal, and so are two
		// images whose positions are both null.
		if (fingerPosition == null) {
			if (other.fingerPosition != null) {
				return false;
			}
		} else if (!fingerPosition.equals(other.fingerPosition)) {
			return false;
		}
		return true;
	}

}
