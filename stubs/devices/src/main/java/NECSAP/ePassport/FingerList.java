// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): the fingers read
// from or written to the card.
package NECSAP.ePassport;

import java.util.List;

public class FingerList {
	public List<Finger> fingerArray;

	public void setFingerArray(List<Finger> fingerArray) {
		this.fingerArray = fingerArray;
	}
}
