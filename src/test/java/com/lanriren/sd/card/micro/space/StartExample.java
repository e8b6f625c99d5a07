/*
 * Starts the real main screen with Robolectric's native graphics, draws its window into a bitmap
 * of the same size, and saves that bitmap as a PNG. NATIVE mode is needed for drawing to produce
 * real pixels.
 */
package com.lanriren.sd.card.micro.space;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanriren.sd.card.micro.space.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, and writes its main screen to target/main-screen.png.
 * Not part of the test run: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, or FileOutputStream throws.
		try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
			// PNG is lossless, so the quality value of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
