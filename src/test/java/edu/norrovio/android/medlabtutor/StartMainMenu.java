/*
 * Renders the main menu with native graphics and writes its screen to a PNG file, printing the
 * file's full path.
 */
package edu.norrovio.android.medlabtutor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the launcher activity, MainMenu, in Robolectric and saves its screen as
 * target/main-menu.png. Not part of the test run: mvn test -Dtest=StartMainMenu
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartMainMenu
{
	@Test
	public void start() throws Exception
	{
		// The decor view has been measured and laid out once setup returns, so its size is the
		// screen size.
		View screen = Robolectric.setupActivity(MainMenu.class).getWindow().getDecorView();
		// The bitmap takes the view's width and height; a view not yet laid out would give zero,
		// which createBitmap rejects.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		File file = new File("target/main-menu.png");
		try (FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality argument has no effect. The try block closes the
			// stream even if compress throws.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("MainMenu's screen: " + file.getAbsolutePath());
	}
}
