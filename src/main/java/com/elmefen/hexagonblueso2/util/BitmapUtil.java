/*
 * Converts ARGB pixels to one 0/1 value per pixel based on their luminance, and resizes a bitmap
 * to a target width.
 */
package com.elmefen.hexagonblueso2.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapUtil {
	// 按每个像素的亮度Y生成0/1数据
	public static byte[] encodeYUV420SP(int[] argb, int width, int height) {
		final int frameSize = width * height;
		byte[] yuv420sp = new byte[frameSize];
		int r, g, b, y;
		int index = 0;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				r = (argb[index] & 0xff0000) >> 16;
				g = (argb[index] & 0xff00) >> 8;
				b = argb[index] & 0xff;
				// rgb to y
				y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
				// clip y
				byte temp = (byte) ((y < 0) ? 0
						: ((y > 255) ? 255 : y));
				// The clipped Y is read back as a signed byte. Black gives Y 16 and so 1, while
				// white gives Y 235, which becomes -21 and so 0. Overall, Y up to 127 yields 1 and
				// Y of 128 or more yields 0.
				yuv420sp[index++] = temp > 0 ? (byte) 1 : (byte) 0;
			}
		}
		return yuv420sp;
	}

	// 对BItmap进行缩放（未使用）
	private static Bitmap resizeImage(Bitmap bitmap, int w, int h) {
		Bitmap BitmapOrg = bitmap;
		int width = BitmapOrg.getWidth();
		int height = BitmapOrg.getHeight();
		int newWidth = w;
		int newHeight = h;
		Bitmap targetBmp = null;
		// Wider images are scaled by w/width on both axes, keeping their aspect ratio. Narrower
		// ones are centred on a white canvas that is w wide and 24 pixels taller.
		if (width > w) {
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height + 24;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			targetBmp = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height,
					matrix, true);
		} else {
			targetBmp = Bitmap.createBitmap(w, height + 24, Bitmap.Config.RGB_565);
			Canvas targetCanvas = new Canvas(targetBmp);
			Paint paint = new Paint();
			targetCanvas.drawColor(0xFFFFFFFF);
			targetCanvas.drawBitmap(bitmap, (w - width) / 2, 0, paint);
		}
		return targetBmp;
	}
}
