package com.zenlabex.asia.idserver.spec.itf.transfer.match;

/* Stand-in for a class of the ID server's contract: the kinds of biometric image data. */

public enum ImageType {
	WSQ, TPL, JPG
}
