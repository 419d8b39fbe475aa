// Part of the stand-in for the SPID fingerprint SDK (see FingerPrint): the templates its minutia
// maker writes and its matcher reads. No real minutiae are found; the features (one signed byte
// per cell, 1024 bytes) are the mean grey levels of a 32 x 32 grid laid over the fingerprint
// image, each minus the average of the 3 x 3 cells around it (so that the finger's outline and
// pressure count little). Matching correlates the features of two images cell by cell, so only
// the same image (or a re-encoding of it, e.g. through JPG or WSQ) scores high.
// Template = 41-byte header + features. Header: "MNU", then 4-byte big-endian ints: minutia
// format code (offset 3), feature length (7), image width (11), image height (15); zeros to 41.
package sg.com.nec.spid;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class Minutiae {
	static final int HEADER_LENGTH = 41;
	static final long FMP5 = 4096;
	static final long CBEFF_SC37_N464 = 4103;
	static final long PC2 = 4105;

	private static final int GRID = 32;
	private static final byte[] MAGIC = "MNU".getBytes(StandardCharsets.US_ASCII);

	private Minutiae() {
	}

	static boolean knownFormat(long format) {
		return format == FMP5 || format == CBEFF_SC37_N464 || format == PC2;
	}

	/** The features of an image; null when it is too small for the grid. */
	static byte[] features(BufferedImage img) {
		int w = img.getWidth();
		int h = img.getHeight();
		if (w < 2 * GRID || h < 2 * GRID) {
			return null;
		}
		int[] levels = SPID_Image.grayLevels(img);
		double[] means = new double[GRID * GRID];
		for (int gy = 0; gy < GRID; gy++) {
			for (int gx = 0; gx < GRID; gx++) {
				double sum = 0;
				int n = 0;
				for (int y = gy * h / GRID; y < (gy + 1) * h / GRID; y++) {
					for (int x = gx * w / GRID; x < (gx + 1) * w / GRID; x++) {
						sum += levels[y * w + x];
						n++;
					}
				}
				means[gy * GRID + gx] = sum / n;
			}
		}
		byte[] features = new byte[GRID * GRID];
		for (int gy = 0; gy < GRID; gy++) {
			for (int gx = 0; gx < GRID; gx++) {
				double sum = 0;
				int n = 0;
				for (int y = Math.max(0, gy - 1); y <= Math.min(GRID - 1, gy + 1); y++) {
					for (int x = Math.max(0, gx - 1); x <= Math.min(GRID - 1, gx + 1); x++) {
						sum += means[y * GRID + x];
						n++;
					}
				}
				double value = means[gy * GRID + gx] - sum / n;
				features[gy * GRID + gx] = (byte) Math.round(Math.max(-127, Math.min(127, value)));
			}
		}
		return features;
	}

	static byte[] template(long format, byte[] features, int width, int height) {
		ByteBuffer buf = ByteBuffer.allocate(HEADER_LENGTH + features.length);
		buf.put(MAGIC).putInt((int) format).putInt(features.length).putInt(width).putInt(height);
		buf.position(HEADER_LENGTH);
		buf.put(features);
		return buf.array();
	}

	/** The features of a template; null when it has no valid header. */
	static byte[] features(byte[] template) {
		if (template == null || template.length < HEADER_LENGTH) {
			return null;
		}
		ByteBuffer buf = ByteBuffer.wrap(template);
		for (int i = 0; i < MAGIC.length; i++) {
			if (buf.get(i) != MAGIC[i]) {
				return null;
			}
		}
		int length = buf.getInt(7);
		if (length <= 0 || length > template.length - HEADER_LENGTH) {
			return null;
		}
		byte[] features = new byte[length];
		System.arraycopy(template, HEADER_LENGTH, features, 0, length);
		return features;
	}

	static long format(byte[] template) {
		return ByteBuffer.wrap(template).getInt(3);
	}

	static int width(byte[] template) {
		return ByteBuffer.wrap(template).getInt(11);
	}

	static int height(byte[] template) {
		return ByteBuffer.wrap(template).getInt(15);
	}

	/** Minutia count: cells lighter or darker than all 8 neighbours by at least 16 grey levels. */
	static long count(byte[] features) {
		long count = 0;
		for (int gy = 1; gy < GRID - 1; gy++) {
			for (int gx = 1; gx < GRID - 1; gx++) {
				int v = features[gy * GRID + gx];
				int higher = 0;
				int lower = 0;
				for (int y = gy - 1; y <= gy + 1; y++) {
					for (int x = gx - 1; x <= gx + 1; x++) {
						higher += v - features[y * GRID + x] >= 16 ? 1 : 0;
						lower += features[y * GRID + x] - v >= 16 ? 1 : 0;
					}
				}
				count += higher == 8 || lower == 8 ? 1 : 0;
			}
		}
		return count;
	}

	/** Match score 0..9999: 9999 x max(0, Pearson correlation of the two feature vectors). */
	static long score(byte[] f1, byte[] f2) {
		int n = f1.length;
		double m1 = 0;
		double m2 = 0;
		for (int i = 0; i < n; i++) {
			m1 += f1[i] / (double) n;
			m2 += f2[i] / (double) n;
		}
		double cov = 0;
		double v1 = 0;
		double v2 = 0;
		for (int i = 0; i < n; i++) {
			double d1 = f1[i] - m1;
			double d2 = f2[i] - m2;
			cov += d1 * d2;
			v1 += d1 * d1;
			v2 += d2 * d2;
		}
		if (v1 == 0 || v2 == 0) {
			return 0;
		}
		return Math.round(9999 * Math.max(0, Math.min(1, cov / Math.sqrt(v1 * v2))));
	}
}
