// Part of the stand-in for the ID-card reader SDK (see MNICDataUpdater): the photo data
// group of the card, holding one Face when the card has a photo, none otherwise.
package NECSAP.ePassport;

import java.util.List;

public class Photo {
	private final List<Face> faceArray;

	Photo(List<Face> faceArray) {
		this.faceArray = faceArray;
	}

	public List<Face> getFaceArray() {
		return faceArray;
	}
}
