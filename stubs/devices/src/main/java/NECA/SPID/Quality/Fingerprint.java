// Stand-in for the fingerprint quality SDK (NECA.SPID.Quality.Fingerprint): rates a
// fingerprint image 0..100 from its grey levels; it reads no device files. Quality =
// 100 x (share of 16 x 16 pixel blocks whose grey levels vary, standard deviation >= 16)
//     x min(1, standard deviation of the whole image / 48).
// The image is decoded by the SPID_Image stand-in; -1 when it cannot be decoded.
package NECA.SPID.Quality;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import sg.com.nec.spid.SPID_Image;

public class Fingerprint {
	private static final int BLOCK = 16;

	public long GetQuality(byte[] image, long format, int a, int b) {
		int[] levels;
		int w;
		int h;
		try {
			SPID_Image spid = new SPID_Image();
			if (image == null || spid.LoadImage(image, format, image.length, 0, 0, 0) != 0
					|| spid.IP_Grayscale() != 0 || spid.SaveImage(1) != 0) {
				return -1;
			}
			BufferedImage bmp = ImageIO.read(new ByteArrayInputStream(spid.ImageData));
			w = bmp.getWidth();
			h = bmp.getHeight();
			BufferedImage gray = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
			Graphics2D g = gray.createGraphics();
			g.drawImage(bmp, 0, 0, null);
			g.dispose();
			levels = gray.getRaster().getPixels(0, 0, w, h, (int[]) null);
		} catch (Exception e) {
			return -1;
		}
		int blocks = 0;
		int varying = 0;
		for (int y = 0; y + BLOCK <= h; y += BLOCK) {
			for (int x = 0; x + BLOCK <= w; x += BLOCK) {
				blocks++;
				varying += deviation(levels, w, x, y, BLOCK, BLOCK) >= 16 ? 1 : 0;
			}
		}
		if (blocks == 0) {
			return 0;
		}
		double contrast = Math.min(1, deviation(levels, w, 0, 0, w, h) / 48);
		return Math.round(100.0 * varying / blocks * contrast);
	}

	private static double deviation(int[] levels, int w, int x0, int y0, int bw, int bh) {
		double sum = 0;
		double squares = 0;
		for (int y = y0; y < y0 + bh; y++) {
			for (int x = x0; x < x0 + bw; x++) {
				sum += levels[y * w + x];
				squares += (double) levels[y * w + x] * levels[y * w + x];
			}
		}
		double n = (double) bw * bh;
		return Math.sqrt(Math.max(0, squares / n - (sum / n) * (sum / n)));
	}
}
