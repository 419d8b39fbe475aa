// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): one finger on the
// card, a position name such as Right_Thumb and its minutiae. The card stores only these two;
// the data type, compression and size settings are kept here but not written to the card.
package NECSAP.ePassport;

public class Finger {
	private String position;
	private byte[] minuBuf;
	private String compressionAlgorithm;
	private String fingerDataType;
	private String minutiaDataType;
	private String height;
	private String width;

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public byte[] getMinuBuf() {
		return minuBuf;
	}

	public void setMinuBuf(byte[] minuBuf) {
		this.minuBuf = minuBuf;
	}

	public void setCompressionAlgorithm(String compressionAlgorithm) {
		this.compressionAlgorithm = compressionAlgorithm;
	}

	public void setFingerDataType(String fingerDataType) {
		this.fingerDataType = fingerDataType;
	}

	public void setMinutiaDataType(String minutiaDataType) {
		this.minutiaDataType = minutiaDataType;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setWidth(String width) {
		this.width = width;
	}
}
