package phone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for the phone's drawing surface, not part of the app. Robolectric's own SurfaceView
 * holder gives no canvas, so this shadow (registered for every run in robolectric.properties)
 * gives each SurfaceView a holder that draws into a Bitmap of the surface's size, locked by one
 * thread at a time as on a phone, and keeps a copy of the last posted frame in a second Bitmap made
 * with the surface, so that posting a frame allocates nothing.
 */
@Implements(SurfaceView.class)
public class ShadowBoardSurfaceView extends ShadowSurfaceView {

	private final BitmapSurfaceHolder bitmapHolder = new BitmapSurfaceHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return bitmapHolder;
	}

	public BitmapSurfaceHolder getBitmapHolder() {
		return bitmapHolder;
	}

	public static class BitmapSurfaceHolder extends FakeSurfaceHolder {

		private final ReentrantLock lock = new ReentrantLock();
		private Bitmap buffer;
		private Canvas canvas;
		private Bitmap shown;
		private ByteBuffer pixels;
		private volatile Bitmap frame;

		/**
		 * What the phone does once the window shows the view: makes a surface of width x height
		 * pixels, then tells the callbacks that it was created and what size it has.
		 */
		public void emitSurface(int width, int height) {
			lock.lock();
			try {
				buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				canvas = new Canvas(buffer);
				shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				pixels = ByteBuffer.allocate(buffer.getByteCount());
			} finally {
				lock.unlock();
			}
			for (SurfaceHolder.Callback callback : getCallbacks()) {
				callback.surfaceCreated(this);
			}
			emitSurfaceChanged(PixelFormat.RGBA_8888, width, height);
		}

		/** The last posted frame, or null before the first one. */
		public Bitmap getFrame() {
			return frame;
		}

		@Override
		public Canvas lockCanvas() {
			lock.lock();
			if (canvas == null) {
				lock.unlock();
			}
			return canvas;
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas posted) {
			pixels.rewind();
			buffer.copyPixelsToBuffer(pixels);
			pixels.rewind();
			shown.copyPixelsFromBuffer(pixels);
			frame = shown;
			lock.unlock();
		}
	}
}
