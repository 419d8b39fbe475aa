/*
 * Describes one finger for transfer: its current and original position codes, whether it is the
 * default finger, and the set of images taken of it.
 */
package com.zenlabex.asia.idserver.agent.payload.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class IdserverFingerprintInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private Short fingerPosition;
	private Short originalFingerPosition;
	private boolean defaultFinger;
	/**
	 * Starts as an empty HashSet, but setOriginalImages can replace it, even with null.
	 * IdserverImageFingerprint equality looks only at finger position, so adding a second image
	 * with a position already present leaves the set unchanged.
	 */
	private Set<IdserverImageFingerprint> originalImages = new HashSet<IdserverImageFingerprint>();

	public final Short getFingerPosition() {
		return this.fingerPosition;
	}

	public final void setFingerPosition(Short p_value) {
		this.fingerPosition = p_value;
	}

	public final Short getOriginalFingerPosition() {
		return this.originalFingerPosition;
	}

	public final void setOriginalFingerPosition(Short p_value) {
		this.originalFingerPosition = p_value;
	}

	public final boolean isDefaultFinger() {
		return this.defaultFinger;
	}

	public final void setDefaultFinger(boolean p_value) {
		this.defaultFinger = p_value;
	}

	public final Set<IdserverImageFingerprint> getOriginalImages() {
		return this.originalImages;
	}

	public final void setOriginalImages(Set<IdserverImageFingerprint> p_value) {
		this.originalImages = p_value;
	}
}
