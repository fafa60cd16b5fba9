package phone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solleza.strategy.R;
import com.solleza.strategy.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the phone's launcher, not part of the app. Run by the README's start command
 * (-Dtest=PhoneLauncher -Dboard=N -Dseconds=S): starts MainActivity on a 1080x1920 portrait
 * screen, gives the board its surface, lets the real game loop run for S seconds while the main
 * looper is idled, taps board N of the selection after the first second when N is above 0,
 * prints the HUD and the section time once a second and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhoneLauncher {

	public static final int[] LINES = {R.id.BoardSelectionLine1, R.id.BoardSelectionLine2, R.id.BoardSelectionLine3};
	public static final int[] FIELDS = {R.id.BoardSelectionField1, R.id.BoardSelectionField2,
			R.id.BoardSelectionField3, R.id.BoardSelectionField4};

	MainActivity activity;

	@Test
	public void launch() throws Exception {
		int board = Integer.getInteger("board", 0);
		int seconds = Integer.getInteger("seconds", 5);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowBoardSurfaceView surface = Shadow.extract(activity.findViewById(R.id.BoardView));
		surface.getBitmapHolder().emitSurface(1080, 1920);
		for (int second = 1; second <= seconds; second++) {
			if (board > 0 && second == 2) {
				tapBoard(board);
			}
			idle(1000);
			System.out.println(second + "s  title: " + text(activity.findViewById(R.id.TitleLabel))
					+ "  time: " + text(activity.findViewById(R.id.TimeLabel))
					+ "  population: " + text(activity.findViewById(R.id.PopulationLabel))
					+ "  section time: " + text(activity.findViewById(R.id.SelectionHeaderContainer)
							.findViewById(R.id.TimeLabel)));
		}
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen(surface.getBitmapHolder().getFrame()).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file.getAbsolutePath());
	}

	/** Taps the arrows until board N is shown, then board N itself, as a finger would. */
	void tapBoard(int board) {
		for (int tries = 0; tries < 3; tries++) {
			View field = activity.findViewById(LINES[(board - 1) % 12 / 4])
					.findViewById(FIELDS[(board - 1) % 4]);
			if (Integer.toString(board).equals(text(field.findViewById(R.id.BoardNumber)))) {
				field.performClick();
				return;
			}
			activity.findViewById(board > 12 ? R.id.NextSection : R.id.LastSection).performClick();
			idle(500);
		}
		throw new IllegalStateException("board " + board + " is not in the selection");
	}

	void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** The last surface frame with the window's views drawn over it. */
	Bitmap screen(Bitmap frame) {
		View content = activity.findViewById(android.R.id.content);
		Bitmap screen = frame == null
				? Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)
				: frame.copy(Bitmap.Config.ARGB_8888, true);
		content.draw(new Canvas(screen));
		return screen;
	}

	static String text(View view) {
		return view == null ? "-" : ((TextView) view).getText().toString();
	}
}
