package com.evtanix.ifind.tool.util.blur;

import android.graphics.Bitmap;

/**
 * Stack blur in plain Java: each channel is averaged over a window of 2 * radius + 1 pixels with
 * weights rising to the centre, first along the rows, then along the columns.
 */
public class JavaBlurProcess implements BlurProcess {

	@Override
	public Bitmap blur(Bitmap original, float radius) {
		int r = (int) radius;
		int w = original.getWidth();
		int h = original.getHeight();
		int[] pixels = new int[w * h];
		original.getPixels(pixels, 0, w, 0, 0, w, h);
		if (r >= 1) {
			int[] tmp = new int[w * h];
			pass(pixels, tmp, w, h, r, 1, w);
			pass(tmp, pixels, h, w, r, w, 1);
		}
		Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		blurred.setPixels(pixels, 0, w, 0, 0, w, h);
		return blurred;
	}

	/**
	 * Blurs lines of {@code length} pixels, {@code step} apart within a line and {@code lineStep}
	 * apart between lines; edge pixels repeat beyond the ends.
	 */
	private static void pass(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
		int div = (r + 1) * (r + 1);
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				long a = 0, red = 0, g = 0, b = 0;
				for (int k = -r; k <= r; k++) {
					int weight = r + 1 - Math.abs(k);
					int p = in[base + Math.min(length - 1, Math.max(0, i + k)) * step];
					a += (long) weight * (p >>> 24);
					red += (long) weight * ((p >> 16) & 0xff);
					g += (long) weight * ((p >> 8) & 0xff);
					b += (long) weight * (p & 0xff);
				}
				out[base + i * step] = (int) (a / div) << 24 | (int) (red / div) << 16 | (int) (g / div) << 8 | (int) (b / div);
			}
		}
	}
}
