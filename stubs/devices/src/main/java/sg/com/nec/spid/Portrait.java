// Stand-in for the SPID portrait camera (Portrait): the camera "sees" camera.bmp, camera.jpg or
// camera.png (first found) in the devices.dir folder. A capture writes that image as a colour
// image of width x height in the requested SPID format (the caller asks for BMP) at the given
// path and keeps it in FrontalImage. The quality measure is computed from FrontalImage:
// brightness = mean grey level (in range 60..200), contrast = its standard deviation (>= 20),
// resolution = width x height (at least 240 x 320). Modes and the device id are not used.
package sg.com.nec.spid;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Locale;

public class Portrait {
	static final long OK = 0;
	static final long ERR_NO_CAMERA = 501;
	static final long ERR_NOT_INITIALIZED = 502;
	static final long ERR_PARAM = 503;
	static final long ERR_BAD_IMAGE = 504;
	static final long ERR_WRITE = 505;

	private static final String[] CAMERA = { "camera.bmp", "camera.jpg", "camera.png" };

	// one camera per PC: opened and closed for every Portrait object
	private static boolean initialized;

	public byte[] FrontalImage;

	public long JavaPortraitInit(long device) {
		initialized = SPID_Image.deviceFile(CAMERA) != null;
		return initialized ? OK : ERR_NO_CAMERA;
	}

	public long JavaPortraitUninit() {
		initialized = false;
		return OK;
	}

	public long JavaPortraitCapture(long mode, String path, long format, long width, long height, boolean flag) {
		if (!initialized) {
			return ERR_NOT_INITIALIZED;
		}
		if (path == null || SPID_Image.formatName(format) == null) {
			return ERR_PARAM;
		}
		File file = SPID_Image.deviceFile(CAMERA);
		if (file == null) {
			return ERR_NO_CAMERA;
		}
		BufferedImage img = SPID_Image.read(file);
		byte[] data = img == null ? null
				: SPID_Image.encode(SPID_Image.redraw(img, BufferedImage.TYPE_INT_RGB, (int) width, (int) height), format);
		if (data == null) {
			return ERR_BAD_IMAGE;
		}
		if (!SPID_Image.write(path, data)) {
			return ERR_WRITE;
		}
		FrontalImage = data;
		return OK;
	}

	public String JavaPortraitGetQualityMesasure() {
		BufferedImage img = null;
		for (long format : new long[] { SPID_Image.BMP, SPID_Image.JPG, SPID_Image.JP2, SPID_Image.WSQ }) {
			img = img != null ? img : SPID_Image.decode(FrontalImage, format);
		}
		if (img == null) {
			return "<QTF><image><error>no frontal image</error></image></QTF>";
		}
		int[] levels = SPID_Image.grayLevels(img);
		double sum = 0;
		double squares = 0;
		for (int level : levels) {
			sum += level;
			squares += (double) level * level;
		}
		double mean = sum / levels.length;
		double deviation = Math.sqrt(Math.max(0, squares / levels.length - mean * mean));
		int w = img.getWidth();
		int h = img.getHeight();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><QTF>"
				+ feature("brightness", String.format(Locale.ROOT, "%.1f", mean), mean >= 60 && mean <= 200)
				+ feature("contrast", String.format(Locale.ROOT, "%.1f", deviation), deviation >= 20)
				+ feature("resolution", w + "x" + h, w >= 240 && h >= 320) + "</QTF>";
	}

	private static String feature(String name, String value, boolean inRange) {
		return "<" + name + "><value>" + value + "</value><result>" + (inRange ? "in range" : "out of range")
				+ "</result></" + name + ">";
	}
}
