// Stand-in for the SPID signature pad (Signature): the pad "sees" signature.bmp in the
// devices.dir folder; a capture writes it, scaled to width x height, as a BMP file at the given
// NUL-terminated path. The mode is not used.
package sg.com.nec.spid;

import java.awt.image.BufferedImage;
import java.io.File;

public class Signature {
	static final int OK = 0;
	static final int ERR_PATH = 301;
	static final int ERR_NO_SIGNATURE = 302;
	static final int ERR_BAD_SIGNATURE = 303;
	static final int ERR_WRITE = 304;

	public int JavaSignatureCapture(byte[] pathBytes, int width, int height, int mode) {
		int end = 0;
		while (pathBytes != null && end < pathBytes.length && pathBytes[end] != 0) {
			end++;
		}
		if (end == 0) {
			return ERR_PATH;
		}
		File file = SPID_Image.deviceFile("signature.bmp");
		if (file == null) {
			return ERR_NO_SIGNATURE;
		}
		BufferedImage img = SPID_Image.read(file);
		byte[] bmp = img == null ? null
				: SPID_Image.encode(SPID_Image.redraw(img, img.getType(), width, height), SPID_Image.BMP);
		if (bmp == null) {
			return ERR_BAD_SIGNATURE;
		}
		return SPID_Image.write(new String(pathBytes, 0, end), bmp) ? OK : ERR_WRITE;
	}
}
