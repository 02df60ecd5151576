package com.ixtabex.dailybibleverse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android would, under Robolectric, with the verse server stand-in running:
 * launches MainActivity, waits for the verse, prints the screen and saves it as target/screen.png.
 * Run: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// visible() attaches the window, so the decor view is laid out and has a size to draw.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		waitFor(() -> activity._llMain.getVisibility() == View.VISIBLE
				|| activity._llCannotConnect.getVisibility() == View.VISIBLE);

		for (int id : new int[] { R.id.tvScriptureTitle, R.id.tvScripture, R.id.tvCopyright })
			System.out.println(((TextView) activity.findViewById(id)).getText() + "\n");
		if (activity._llCannotConnect.getVisibility() == View.VISIBLE)
			System.out.println(activity.getString(R.string.cannot_connect));

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
		// real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist, as it does under a Maven build; the stream is
		// closed even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to target/screen.png");
	}
}
