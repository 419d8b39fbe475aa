// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): a face image read
// from the card (the JPG bytes of the card's photo key).
package NECSAP.ePassport;

public class Face {
	private final byte[] dataBuf;

	Face(byte[] dataBuf) {
		this.dataBuf = dataBuf;
	}

	public byte[] getDataBuf() {
		return dataBuf;
	}
}
