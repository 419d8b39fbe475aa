/*
 * Converts image bytes between formats with SPID_Image: it loads them in the source format, saves
 * them in the target format and returns the saved bytes.
 */
package com.zenlabex.asia.applet;

import sg.com.nec.spid.SPID_Image;

/**
 * Image format conversion through SPID_Image (format codes: 1 BMP, 3 JPG, 9 WSQ, 10 JP2).
 */
public class SpidHelper {

	public static byte[] convertImageFormat(byte[] image, long fromFormat, long toFormat) throws Exception {
		SPID_Image spidImage = new SPID_Image();
		long ret = spidImage.LoadImage(image, fromFormat, image == null ? 0 : image.length, 0, 0, 0);
		if (ret == 0) {
			ret = spidImage.SaveImage(toFormat);
		}
		// A failed load skips the save, so this one check reports whichever step failed, with its
		// code.
		if (ret != 0) {
			throw new Exception("SPID error " + ret + " converting image format " + fromFormat + " to " + toFormat);
		}
		return spidImage.ImageData;
	}
}
