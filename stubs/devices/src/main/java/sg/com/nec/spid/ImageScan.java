// Stand-in for the SPID document scanner (ImageScan): the scanned page is document.jpg,
// document.bmp or document.png (first found) in the devices.dir folder, re-encoded in the
// requested SPID format into ImgBuf. Mode, width and height (the caller passes 200 x 200,
// seemingly a resolution) are not used.
package sg.com.nec.spid;

import java.awt.image.BufferedImage;
import java.io.File;

public class ImageScan {
	static final long OK = 0;
	static final long ERR_NO_DOCUMENT = 401;
	static final long ERR_BAD_DOCUMENT = 402;
	static final long ERR_FORMAT = 403;

	public byte[] ImgBuf;

	public long JavaImageScanEx(int mode, int width, int height, int format) {
		if (SPID_Image.formatName(format) == null) {
			return ERR_FORMAT;
		}
		File file = SPID_Image.deviceFile("document.jpg", "document.bmp", "document.png");
		if (file == null) {
			return ERR_NO_DOCUMENT;
		}
		BufferedImage img = SPID_Image.read(file);
		byte[] data = img == null ? null : SPID_Image.encode(img, format);
		if (data == null) {
			return ERR_BAD_DOCUMENT;
		}
		ImgBuf = data;
		return OK;
	}
}
