// Stand-in for the SPID tenprint scanner, minutia maker and matcher (FingerPrint). The scanner
// "sees" finger-NN.bmp (NN = finger position 01..10) in the devices.dir folder; captures come
// back as 8-bit grey BMP, rated by the quality stand-in NECA.SPID.Quality.Fingerprint.
// Templates and match scores are described in Minutiae. Modes are not used.
package sg.com.nec.spid;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FingerPrint {
	static final long OK = 0;
	static final long ERR_NO_DEVICE = 201;
	static final long ERR_POSITION = 202;
	static final long ERR_NO_FINGER = 203;
	static final long ERR_BAD_FINGER = 204;
	static final long ERR_NO_FINGERS = 205;
	static final long ERR_OUTPUT = 206;
	static final long ERR_TEMPLATE = 207;
	static final long ERR_MINUTIA_FORMAT = 208;
	static final long ERR_FEATURE_LENGTH = 209;

	// Header (-fp.hdr) of JavaTenprintCaptureSC: 514 ASCII characters
	private static final int HEADER_LENGTH = 514;
	private static final int LEFT_SLAP_FLAG = 41;
	private static final int RIGHT_SLAP_FLAG = 42;
	private static final int THUMBS_FLAG = 43;
	private static final int QUALITY_START = 444;
	private static final int STATUS_START = 504;
	private static final long FORCED_SAVE_QUALITY = 40;

	public byte[] ImageBuf;
	public long ImageBufLen;
	public byte[] MinutiaBuf;
	public long MinutiaCount;
	public long Quality;
	public long MatchScore;
	public long VerifyScore;

	public long JavaTenprintInit(int mode) {
		return SPID_Image.deviceDir().isDirectory() ? OK : ERR_NO_DEVICE;
	}

	public long JavaTenprintExit() {
		return OK;
	}

	public long JavaTenprintCapture(int mode, int position) {
		if (position < 1 || position > 10) {
			return ERR_POSITION;
		}
		if (SPID_Image.deviceFile(fingerFile(position)) == null) {
			return ERR_NO_FINGER;
		}
		byte[] bmp = scan(position);
		if (bmp == null) {
			return ERR_BAD_FINGER;
		}
		ImageBuf = bmp;
		ImageBufLen = bmp.length;
		Quality = quality(bmp);
		return OK;
	}

	/** Scans all fingers into path: id-NN.bmp and id-NN.pc2 for each finger seen, id-fp.hdr. */
	public long JavaTenprintCaptureSC(String id, String name, String path, String dob) {
		if (id == null || path == null || !new File(path).isDirectory()) {
			return ERR_OUTPUT;
		}
		byte[][] images = new byte[10][];
		byte[][] templates = new byte[10][];
		long[] qualities = new long[10];
		boolean any = false;
		for (int i = 0; i < 10; i++) {
			images[i] = scan(i + 1);
			if (images[i] != null && JavaFPCreateMinutia(images[i], SPID_Image.BMP, images[i].length,
					Minutiae.PC2) == OK) {
				templates[i] = MinutiaBuf;
				qualities[i] = quality(images[i]);
				any = true;
			} else {
				images[i] = null;
			}
		}
		if (!any) {
			return ERR_NO_FINGERS;
		}
		for (int i = 0; i < 10; i++) {
			String file = path + File.separator + id + String.format("-%02d", i + 1);
			if (images[i] != null
					&& (!SPID_Image.write(file + ".bmp", images[i]) || !SPID_Image.write(file + ".pc2", templates[i]))) {
				return ERR_OUTPUT;
			}
		}
		byte[] header = header(id, name, dob, images, qualities).getBytes(StandardCharsets.US_ASCII);
		return SPID_Image.write(path + File.separator + id + "-fp.hdr", header) ? OK : ERR_OUTPUT;
	}

	public long JavaFPCreateMinutia(byte[] image, long imageFormat, long length, long minutiaFormat) {
		if (!Minutiae.knownFormat(minutiaFormat)) {
			return ERR_MINUTIA_FORMAT;
		}
		SPID_Image spid = new SPID_Image();
		long ret = spid.LoadImage(image, imageFormat, length, 0, 0, 0);
		if (ret != OK) {
			return ret;
		}
		byte[] features = Minutiae.features(spid.image);
		if (features == null) {
			return ERR_BAD_FINGER;
		}
		MinutiaBuf = Minutiae.template(minutiaFormat, features, spid.image.getWidth(), spid.image.getHeight());
		MinutiaCount = Minutiae.count(features);
		return OK;
	}

	public long JavaMinutiaFormatConvert(byte[] src, long fromFormat, long toFormat) {
		byte[] features = Minutiae.features(src);
		if (features == null) {
			return ERR_TEMPLATE;
		}
		if (Minutiae.format(src) != fromFormat || !Minutiae.knownFormat(toFormat)) {
			return ERR_MINUTIA_FORMAT;
		}
		MinutiaBuf = Minutiae.template(toFormat, features, Minutiae.width(src), Minutiae.height(src));
		MinutiaCount = Minutiae.count(features);
		return OK;
	}

	/** The lengths are not used: callers pass them with or without the header; the headers tell. */
	public long JavaFPMatch(byte[] template1, long length1, byte[] template2, long length2) {
		MatchScore = 0;
		VerifyScore = 0;
		byte[] features1 = Minutiae.features(template1);
		byte[] features2 = Minutiae.features(template2);
		if (features1 == null || features2 == null) {
			return ERR_TEMPLATE;
		}
		if (features1.length != features2.length) {
			return ERR_FEATURE_LENGTH;
		}
		MatchScore = Minutiae.score(features1, features2);
		VerifyScore = MatchScore;
		return OK;
	}

	private static String fingerFile(int position) {
		return String.format("finger-%02d.bmp", position);
	}

	/** The finger at that position as an 8-bit grey BMP; null when missing or unreadable. */
	private static byte[] scan(int position) {
		File file = SPID_Image.deviceFile(fingerFile(position));
		BufferedImage img = file == null ? null : SPID_Image.read(file);
		if (img == null) {
			return null;
		}
		return SPID_Image.encode(SPID_Image.redraw(img, BufferedImage.TYPE_BYTE_GRAY, 0, 0), SPID_Image.BMP);
	}

	private static long quality(byte[] bmp) {
		return Math.max(0, new NECA.SPID.Quality.Fingerprint().GetQuality(bmp, SPID_Image.BMP, 0, 0));
	}

	private static String header(String id, String name, String dob, byte[][] images, long[] qualities) {
		char[] header = new char[HEADER_LENGTH];
		Arrays.fill(header, ' ');
		put(header, 0, id, 16);
		put(header, 16, name, 16);
		put(header, 32, dob, 8);
		header[LEFT_SLAP_FLAG] = forcedSave(images, qualities, 7, 8, 9, 10);
		header[RIGHT_SLAP_FLAG] = forcedSave(images, qualities, 2, 3, 4, 5);
		header[THUMBS_FLAG] = forcedSave(images, qualities, 1, 6);
		for (int i = 0; i < 10; i++) {
			put(header, QUALITY_START + 3 * i, String.format("%03d", qualities[i]), 3);
			header[STATUS_START + i] = images[i] == null ? '1' : '0';
		}
		return new String(header);
	}

	/** '1' when a finger of the group is missing or below the quality limit. */
	private static char forcedSave(byte[][] images, long[] qualities, int... positions) {
		for (int position : positions) {
			if (images[position - 1] == null || qualities[position - 1] < FORCED_SAVE_QUALITY) {
				return '1';
			}
		}
		return '0';
	}

	private static void put(char[] header, int start, String value, int width) {
		for (int i = 0; value != null && i < value.length() && i < width; i++) {
			char c = value.charAt(i);
			header[start + i] = c >= ' ' && c < 127 ? c : '?';
		}
	}
}
