/*
 * Runs a board game in an activity. A GameLoop on its own thread loads a World from
 * ScenarioFactory, applies HUD input, advances the simulation, draws the board onto a surface
 * through BoardRenderer, and then posts HudController to the UI thread. The two threads pass data
 * through Counter, Slot and TextSlot holders. The loop fills the holders for the views, and the
 * touch and seek bar listeners fill touchedNodes and the selection counters, which the next tick
 * reads. surfaceChanged records the surface size and starts the loop, and computeLayout must run
 * from loadGame before any frame is drawn, because it creates the sprite renderers. Fragments for
 * board selection and the result screen are swapped through showFragment, and shared preferences
 * hold per-board durations and the current section.
 */
package com.solleza.strategy.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.solleza.strategy.R;
import com.solleza.strategy.base.BuildProgressView;
import com.solleza.strategy.base.TouchableSurfaceView;
import com.solleza.strategy.sim.Agent;
import com.solleza.strategy.sim.Color2;
import com.solleza.strategy.sim.Hook;
import com.solleza.strategy.sim.Node;
import com.solleza.strategy.sim.NodeTally;
import com.solleza.strategy.sim.PathStep;
import com.solleza.strategy.sim.ResourceSpot;
import com.solleza.strategy.sim.ScenarioFactory;
import com.solleza.strategy.sim.Token;
import com.solleza.strategy.sim.World;
import com.solleza.strategy.util.Clock;
import com.solleza.strategy.util.Counter;
import com.solleza.strategy.util.Log;
import com.solleza.strategy.util.Slot;
import com.solleza.strategy.util.TextSlot;
import com.solleza.strategy.view.fragment.BaseFragment;
import com.solleza.strategy.view.notify.Notifier;

/**
 * The activity owns the World and the holders shared with the loop, so game keeps its last board
 * across a loop restart while each new GameLoop brings fresh counters.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Set true by GameLoop.run and false by onPause. surfaceChanged and selectBoard start a new
	 * loop only while it is false.
	 */
	boolean running;

	/**
	 * Null until the first loadGame. It is replaced on the loop thread, and the UI thread reads it
	 * in the touch handler and in onBackPressed.
	 */
	World game;
	TouchableSurfaceView boardView;
	BoardRenderer boardRenderer;
	/**
	 * Holds a finished game; while it is set, the HUD update shows OverlayFragment.
	 */
	Slot<World> finishedGame;
	/**
	 * Seed of the board waiting to be loaded. selectBoard and the board 0 restart in tick reset it
	 * and then set it, and loadGame reads it.
	 */
	Counter pendingBoard = new Counter();

	/**
	 * Maps board coordinates to surface pixels and draws whole frames. It is registered as the
	 * surface callback, so it learns the surface size before the loop starts.
	 */
	class BoardRenderer implements SurfaceHolder.Callback {

		int surfaceWidth;
		int surfaceHeight;
		/**
		 * Pixels per board unit, with the offsets as the empty margin on the side where the
		 * surface is too long for the board.
		 */
		double scale;
		int offsetX, offsetY;
		/**
		 * Recreated by computeLayout on every board load, because their field initializers read
		 * scale once when they are constructed.
		 */
		TerrainRenderer terrainRenderer;
		CastleSprites castleRenderer;
		WarriorSprites warriorRenderer;
		SurfaceHolder holder;

		/**
		 * boardView must already be assigned, which onCreate does before it constructs this
		 * renderer.
		 */
		BoardRenderer() {
			boardView.getHolder().addCallback(this);
		}


		/**
		 * Fits the board, width wide and height high, inside the surface and keeps its aspect.
		 * Example: a 1080x1920 surface with width 100 and height 150 gives 0.5625 < 0.667, so scale
		 * = 10.8, offsetX = 0 and offsetY = (1920 - 1620) / 3 = 100. The board sits a third of the
		 * free height from the top, not centred. surfaceWidth and surfaceHeight must already be
		 * set by surfaceChanged.
		 */
		void computeLayout() {
			double ratioX = 1.0d * surfaceWidth / surfaceHeight;
			double ratioY = 1.0d * game.width / game.height;
			if (ratioX > ratioY) {
				scale = 1.0 * surfaceHeight / game.height;
				offsetY = 0;
				offsetX = (int) (surfaceWidth - game.width * scale) / 2;
			}
			else {
				scale = 1.0 * surfaceWidth / game.width;
				offsetX = 0;
				offsetY = (int) (surfaceHeight - game.height * scale) / 3;
			}
			terrainRenderer = new TerrainRenderer();
			castleRenderer = new CastleSprites();
			warriorRenderer = new WarriorSprites();
		}

		/**
		 * A row maps to x and a column maps to y. The product is truncated before the offset is
		 * added, so with scale 10.8 and offsetY 100, column 50 gives 540 + 100 = 640.
		 */
		int toPixelX(final int row) {
			return (int) (scale * row) + offsetX;
		}

		int toPixelY(final int col) {
			return (int) (scale * col) + offsetY;
		}

		/**
		 * Layers go back to front: background, closed edges, nodes, agents and then overlays. The
		 * node selector, the faction bars and the grid lines appear only on boards whose seed is
		 * above 0, while the hint is drawn whenever game.start is set.
		 */
		void drawFrame() {
			// Stored in the field because animatePaths posts and relocks through the same holder.
			holder = boardView.getHolder();
			Canvas canvas = lockCanvasSafely(holder);
			// Without a surface there is no canvas, and the frame is skipped.
			if (canvas == null) {
				return;
			}
			// From here on the returned canvas must be used, since the one passed in may already
			// have been posted by the path animation.
			canvas = terrainRenderer.drawBackground(canvas);
			for (PathStep edge : game.closedEdges) {
				terrainRenderer.drawPathVariant(canvas, edge);
			}
			for (Node node : game.nodes) {
				castleRenderer.drawNode(canvas, node);
			}
			// Walking backwards paints the first agents of the list last, so they end up on top.
			for (int i = game.agents.size() - 1; i >= 0; i--) {
				warriorRenderer.drawUnit(canvas, game.agents.get(i));
			}
			if (game.seed > 0) {
				terrainRenderer.drawNodeSelector(canvas);
			}
			terrainRenderer.drawHint(canvas);
			if (game.seed > 0) {
				terrainRenderer.drawFactionBars(canvas);
				terrainRenderer.drawGridLines(canvas);
			}
			holder.unlockCanvasAndPost(canvas);
		}

		/**
		 * Makes at most six lock attempts 100 ms apart, so it waits about half a second before it
		 * gives up and returns null. An interrupted sleep is logged and the attempts go on.
		 */
		Canvas lockCanvasSafely(SurfaceHolder holder) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				Log.logEvent(this, "load-canvas");
			}
			// retries up to five times after the first attempt
			for (int i = 0; canvas == null && i < 5; i++) {
				Log.logEvent(this, "reload=" + i);
				try {
					Thread.sleep(100);
				} catch (Exception ex) {
					Log.logException(this, ex);
				}
				canvas = holder.lockCanvas();
			}
			Log.logEvent(this, canvas == null ? "failed" : "success");
			return canvas;
		}

		/**
		 * Builds the static board layers and the overlays. Its sizes come from scale at
		 * construction, and every bitmap is loaded on first use and kept.
		 */
		class TerrainRenderer {

			Bitmap grassBitmap, treeBitmap, stoneBitmap;
			Bitmap hintBitmap, nodeSelectorBitmap, backgroundCache;
			Bitmap pathBitmap, pathNotFinishedBitmap1, pathNotFinishedBitmap2;
			/**
			 * With scale 10.8 the sizes come out as tiles of 540 px, resources 108, hint 162,
			 * selector 172 (172.8 truncated) and path dots 43.
			 */
			int tileSize = (int) (50 * scale);
			int resourceSize = (int) (10 * scale);
			int hintSize = (int) (15 * scale);
			int nodeSelectorSize = (int) (16 * scale);
			int pathSize = (int) (4 * scale);
			Paint paint = new Paint();

			/**
			 * Closed edges alternate between two sprites by the parity of their id.
			 */
			private void drawPathVariant(Canvas canvas, PathStep edge) {
				if (edge.id % 2 == 0) {
					drawPathNotFinished1(canvas, edge);
				}
				else {
					drawPathNotFinished2(canvas, edge);
				}
			}

			/**
			 * Centres the path sprite on the edge point, so the sprite spans from x - 21 to x + 22
			 * at pathSize 43.
			 */
			private void drawPath(Canvas canvas, PathStep edge) {
				if (pathBitmap == null) {
					pathBitmap = loadVectorBitmap(R.drawable.path, pathSize);
				}
				int x = toPixelX(edge.row);
				int y = toPixelY(edge.col);
				canvas.drawBitmap(pathBitmap, x - pathSize / 2, y
						- pathSize / 2, paint);
			}

			/**
			 * Same centring as drawPath, but with float coordinates and the first unfinished-path
			 * sprite.
			 */
			private void drawPathNotFinished1(Canvas canvas, PathStep edge) {
				if (pathNotFinishedBitmap1 == null) {
					pathNotFinishedBitmap1 = loadVectorBitmap(
						R.drawable.pathnotfinished1, pathSize);
				}
				float fx = toPixelX(edge.row);
				float fy = toPixelY(edge.col);
				canvas.drawBitmap(pathNotFinishedBitmap1, fx - pathSize / 2,
					fy - pathSize / 2, paint);
			}

			private void drawPathNotFinished2(Canvas canvas, PathStep edge) {
				if (pathNotFinishedBitmap2 == null) {
					pathNotFinishedBitmap2 = loadVectorBitmap(
						R.drawable.pathnotfinished2, pathSize);
				}
				float fx = toPixelX(edge.row);
				float fy = toPixelY(edge.col);
				canvas.drawBitmap(pathNotFinishedBitmap2, fx - pathSize / 2,
					fy - pathSize / 2, paint);
			}

			/**
			 * Returns the canvas that is locked when it is done: the path animation posts the
			 * given one and locks a new one for every frame.
			 */
			Canvas drawBackground(Canvas canvas) {
				// The cache is built once per TerrainRenderer, and computeLayout makes a new one,
				// so each loaded board rebuilds it. animatePaths must run after the grass layers
				// and before any path is added, because it copies the cache as it stands at that
				// moment. The nodes never go into the cache, so drawFrame repaints them each
				// frame.
				if (backgroundCache == null) {
					backgroundCache = Bitmap.createBitmap(surfaceWidth,
						surfaceHeight, Bitmap.Config.ARGB_8888);
					Canvas offscreen = new Canvas(backgroundCache);
					drawSandBackground(offscreen);
					// Each call takes its own rotation count and lays another tiled grass layer
					// over the previous ones.
					for (int i = 0; i < 3; i++) {
						drawGrassBackground(offscreen);
					}
					canvas = animatePaths(canvas);
					for (PathStep edge : game.edges) {
						drawPath(offscreen, edge);
					}
					for (ResourceSpot spot : game.spots) {
						drawResource(offscreen, spot);
					}
				}
				// The surface-sized cache is drawn at 0,0 under every other layer at the start of
				// each frame.
				canvas.drawBitmap(backgroundCache, 0, 0, paint);
				return canvas;
			}

			void drawResource(Canvas canvas, ResourceSpot spot) {
				Bitmap bitmap = null;

				// The sprite edge grows with the spot's amount: with resourceSize 108, an amount
				// of 2 gives 216 px.
				int size = (int) (resourceSize * spot.amount);
				// Each kind's base bitmap is rasterised once at resourceSize and then rescaled
				// without filtering for every spot, which makes a new bitmap on each call.
				switch (spot.kind) {
					case Stone:
						if (stoneBitmap == null) {
							stoneBitmap = loadVectorBitmap(R.drawable.stone1,
								resourceSize);
						}
						bitmap = Bitmap.createScaledBitmap(stoneBitmap, size,
							size, false);
					break;
					case Grass:
						if (grassBitmap == null) {
							grassBitmap = loadVectorBitmap(R.drawable.grass,
								resourceSize);
						}
						bitmap = Bitmap.createScaledBitmap(grassBitmap, size,
							size, false);
					break;
					case Tree:
						if (treeBitmap == null) {
							treeBitmap = loadVectorBitmap(R.drawable.treefir,
								resourceSize);
						}
						bitmap = Bitmap.createScaledBitmap(treeBitmap, size,
							size, false);
					break;
				}
				// Half the size, so that the sprite is centred on the spot.
				int dx = size / 2;
				int dy = size / 2;
				int cx = toPixelX(spot.row);
				int cy = toPixelY(spot.col);
				canvas.drawBitmap(bitmap, cx - dx, cy - dy, paint);
				// Only a vertically letterboxed board has offsetY above 0. The copies shift by one
				// board height, scale * height, which is 1620 px in the layout example.
				if (offsetY > 0) {
					// repeat above and below the board to fill the margins
					canvas.drawBitmap(bitmap, cx - dx, (int) (cy - scale
							* game.height - dy), paint);
					canvas.drawBitmap(bitmap, cx - dx, (int) (cy + scale
							* game.height - dy), paint);
				}
			}

			/**
			 * Runs 24 frames 30 ms apart, about 0.7 s plus drawing time, or a single frame on
			 * board 0. Edges and spots whose index modulo max equals the frame number are added to
			 * an accumulating copy: with max 24, the edge at index 25 has slot 1 and appears in
			 * frame 1, and after the last frame each element has been drawn once. Nodes use <=
			 * instead, so the node at index 3 is drawn in every frame from 3 to 23.
			 */
			Canvas animatePaths(Canvas canvas) {
				// The animation paints on a copy, so the cache stays free of nodes. Paths and
				// resources are added to the cache separately afterwards.
				Bitmap bitmap = backgroundCache.copy(Bitmap.Config.ARGB_8888, true);
				Canvas offscreen = new Canvas(bitmap);
				int max = game.seed == 0 ? 1 : 24;
				int i = 0;
				while (i < max) {
					// Posts the caller's canvas first and locks a fresh one for every frame, so
					// this must run while the canvas from drawFrame is still locked. The last one
					// stays locked and goes back to the caller.
					holder.unlockCanvasAndPost(canvas);
					canvas = lockCanvasSafely(holder);
					// each frame adds every max-th element, starting at index i
					int j = 0;
					for (PathStep edge : game.edges) {
						if (j == i) {
							drawPath(offscreen, edge);
						}
						j++;
						if (j == max) {
							j = 0;
						}
					}
					j = 0;
					for (ResourceSpot resource : game.spots) {
						if (j == i) {
							drawResource(offscreen, resource);
						}
						j++;
						if (j == max) {
							j = 0;
						}
					}
					j = 0;
					for (Node node : game.nodes) {
						if (j <= i) {
							castleRenderer.drawNode(offscreen, node);
						}
						j++;
						if (j == max) {
							j = 0;
						}
					}
					// Each frame shows the whole copy so far, not only the elements added in that
					// frame.
					canvas.drawBitmap(bitmap, 0, 0, paint);
					try {
						Thread.sleep(30);
					} catch (Exception ex) {
						Log.logException(this, ex);
					}
					i++;
				}
				return canvas;
			}

			/**
			 * Draws 19 tick marks up from the bottom edge at each twentieth of the width. On a
			 * 1080x1920 surface they sit at x = 54, 108 and so on, and are 10 px tall (1920 / 180)
			 * with a 7 px stroke, while the marks at i = 5, 10 and 15 are 20 px tall.
			 */
			void drawGridLines(Canvas canvas) {
				Paint linePaint = new Paint();
				linePaint.setStrokeWidth(surfaceWidth / 150);
				linePaint.setColor(Color.argb(150, 255, 255, 255));
				for (int i = 1; i < 20; i++) {
					float fx = surfaceWidth * i / 20;
					float fy = surfaceHeight / 180;
					if (i % 5 == 0) {
						fy *= 2;
					}
					canvas
							.drawLine(fx, surfaceHeight, fx, surfaceHeight - fy,
								linePaint);
				}
			}

			/**
			 * Tiles from 0,0 until the surface is covered, and the last row and column are
			 * clipped. With 540 px tiles on 1080x1920 that is 2 columns and 4 rows, the last row
			 * running to 2160.
			 */
			void drawSandBackground(Canvas canvas) {
				Bitmap tile = loadSquareBitmap(R.drawable.backgroundsand,
					tileSize);
				for (int i = 0; i < surfaceWidth; i += tileSize) {
					for (int j = 0; j < surfaceHeight; j += tileSize) {
						canvas.drawBitmap(tile, i, j, new Paint());
					}
				}
			}

			void drawGrassBackground(Canvas canvas) {
				Bitmap tile = loadSquareBitmap(R.drawable.backgroundgrass,
					tileSize);
				// The tile is turned 90 degrees as many times as nextRandom(4) returns. A square
				// tile keeps its tileSize edge when it is rotated.
				int rng = game.nextRandom(4);
				Matrix matrix = new Matrix();
				matrix.setRotate(90);
				for (int i = 0; i < rng; i++) {
					tile = Bitmap.createBitmap(tile, 0, 0, tileSize, tileSize,
						matrix, true);
				}
				for (int i = 0; i < surfaceWidth; i += tileSize) {
					for (int j = 0; j < surfaceHeight; j += tileSize) {
						canvas.drawBitmap(tile, i, j, new Paint());
					}
				}
			}

			/**
			 * Marks game.start, which clearExpiredHints sets to null once a duration has been
			 * stored for the board.
			 */
			void drawHint(Canvas canvas) {
				if (game.start == null) {
					return;
				}
				Node hintNode = game.start;
				if (hintBitmap == null) {
					hintBitmap = loadSquareBitmap(R.drawable.hint, hintSize);
				}
				canvas.drawBitmap(hintBitmap, toPixelX(hintNode.row) - hintSize / 2,
					toPixelY(hintNode.col) - hintSize / 2, paint);
			}

			/**
			 * The progress bar is drawn before the selector, so the selector sprite lies over it.
			 */
			void drawNodeSelector(Canvas canvas) {
				Node node = game.current;
				if (node == null) {
					return;
				}
				drawProgressBar(canvas);
				if (nodeSelectorBitmap == null) {
					nodeSelectorBitmap = loadSquareBitmap(R.drawable.nodeselector,
						nodeSelectorSize);
				}
				canvas
						.drawBitmap(nodeSelectorBitmap, toPixelX(node.row)
								- nodeSelectorSize / 2, toPixelY(node.col)
								- nodeSelectorSize / 2, paint);
			}

			/**
			 * Splits a line under the selected node by each token's lastWarriors. With a 172 px
			 * selector and counts of 3 and 1, the segments are 3 * 172 / 4 = 129 px and 43 px, in
			 * integer arithmetic. A node whose warriors all belong to one token shows no bar, and
			 * with no warriors at all every step is 0, so the division is never reached.
			 */
			void drawProgressBar(Canvas canvas) {
				Node node = game.current;
				Paint linePaint = new Paint();
				linePaint.setStrokeWidth(nodeSelectorSize / 11);
				float fx = toPixelX(node.row) - nodeSelectorSize / 2;
				// Half the selector size times 1.1 puts the line just below the sprite: 86 * 1.1 =
				// 94.6 px below the centre at size 172.
				float fy = toPixelY(node.col) + nodeSelectorSize / 2 * 1.1f;
				int sum = 0;
				for (Token token : game.tokens) {
					sum += node.tallyFor(token).lastWarriors;
				}
				for (Token token : game.tokens) {
					int step = node.tallyFor(token).lastWarriors;
					if (step == 0 || step == sum) {
						continue;
					}
					// A token colour outside the three listed keeps the colour of the previous
					// segment, or the paint's default colour for the first one.
					if (token.color == Color2.RED) {
						linePaint.setARGB(250, 170, 51, 51);
					}
					else if (token.color == Color2.BLUE) {
						linePaint.setARGB(250, 51, 51, 170);
					}
					else if (token.color == Color2.YELLOW) {
						linePaint.setARGB(250, 112, 80, 10);
					}
					float tx = fx + step * nodeSelectorSize / sum;
					canvas.drawLine(fx, fy, tx, fy, linePaint);
					fx = tx;
				}
			}

			/**
			 * Lays the tokens' bars end to end along the bottom edge. Each token gets half its
			 * warrior width, then its worker width, then the other half, so the darker warrior
			 * part frames the workers. With moveCount 10 and a width of 1080, 2 warriors and 3
			 * workers give 108, 324 and 108 px. moveCount is the divisor, and the bars are skipped
			 * while it is 0.
			 */
			void drawFactionBars(Canvas canvas) {
				if (game.moveCount == 0) {
					return;
				}
				Paint linePaint = new Paint();
				// The line runs on the bottom edge, so only the upper half of each 42 px (1920 /
				// 45) or 38 px (1920 / 50) stroke lies on the surface.
				float fy = surfaceHeight;
				float fw = surfaceWidth;
				float fx = 0;
				for (Token token : game.tokens) {
					int warriors = token.warriors;
					int workers = token.workers;
					int warriorColor = 0;
					int workerColor = 0;
					if (token.color == Color2.RED) {
						warriorColor = Color.argb(200, 170, 51, 51);
						workerColor = Color.argb(120, 170, 51, 51);
					}
					else if (token.color == Color2.BLUE) {
						warriorColor = Color.argb(200, 51, 51, 170);
						workerColor = Color.argb(120, 51, 51, 170);
					}
					else if (token.color == Color2.YELLOW) {
						warriorColor = Color.argb(200, 112, 80, 10);
						workerColor = Color.argb(120, 112, 80, 10);
					}
					float tx;
					if (warriors > 0) {
						linePaint.setStrokeWidth(surfaceHeight / 45);
						linePaint.setColor(warriorColor);
						tx = fx + warriors * fw / game.moveCount / 2;
						canvas.drawLine(fx, fy, tx, fy, linePaint);
						fx = tx;
					}
					if (workers > 0) {
						linePaint.setStrokeWidth(surfaceHeight / 50);
						linePaint.setColor(workerColor);
						tx = fx + workers * fw / game.moveCount;
						canvas.drawLine(fx, fy, tx, fy, linePaint);
						fx = tx;
					}
					if (warriors > 0) {
						linePaint.setStrokeWidth(surfaceHeight / 45);
						linePaint.setColor(warriorColor);
						tx = fx + warriors * fw / game.moveCount / 2;
						canvas.drawLine(fx, fy, tx, fy, linePaint);
						fx = tx;
					}
				}
			}

		}

		/**
		 * Node sprites with a 9 * scale edge, 97 px at scale 10.8, cached per owner colour and per
		 * castle or village.
		 */
		class CastleSprites {

			Bitmap blackCastle, blackVillage;
			Bitmap redCastle, redVillage;
			Bitmap blueCastle, blueVillage;
			Bitmap yellowCastle, yellowVillage;
			int tileSize = (int) (9 * scale);
			Paint paint = new Paint();

			void drawNode(Canvas canvas, Node node) {
				if (node == null) {
					return;
				}
				// Growing nodes draw as castles, charged ones as villages, and any other node is
				// not drawn. A null owner gives the black variant.
				if (node.isGrowing()) {
					drawCastle(canvas, node);
				} else if (node.isCharge()) {
					drawVillage(canvas, node);
				}
			}

			/**
			 * An owner with a colour other than the three listed draws nothing.
			 */
			void drawCastle(Canvas canvas, Node node) {
				if (node.owner == null) {
					drawBlackCastle(canvas, node);
				}
				else if (node.owner.color == Color2.BLUE) {
					drawBlueCastle(canvas, node);
				}
				else if (node.owner.color == Color2.RED) {
					drawRedCastle(canvas, node);
				}
				else if (node.owner.color == Color2.YELLOW) {
					drawYellowCastle(canvas, node);
				}
			}

			void drawVillage(Canvas canvas, Node node) {
				if (node.owner == null) {
					drawBlackVillage(canvas, node);
				}
				else if (node.owner.color == Color2.BLUE) {
					drawBlueVillage(canvas, node);
				}
				else if (node.owner.color == Color2.RED) {
					drawRedVillage(canvas, node);
				}
				else if (node.owner.color == Color2.YELLOW) {
					drawYellowVillage(canvas, node);
				}
			}

			void drawBlackCastle(Canvas canvas, Node node) {
				if (blackCastle == null) {
					blackCastle = loadVectorBitmap(R.drawable.blackcastle,
						tileSize);
				}
				drawNodeBitmap(canvas, node, blackCastle);
			}

			void drawBlackVillage(Canvas canvas, Node node) {
				if (blackVillage == null) {
					blackVillage = loadVectorBitmap(R.drawable.blackvillage,
						tileSize);
				}
				drawNodeBitmap(canvas, node, blackVillage);
			}

			void drawBlueCastle(Canvas canvas, Node node) {
				if (blueCastle == null) {
					blueCastle = loadVectorBitmap(R.drawable.bluecastle,
						tileSize);
				}
				drawNodeBitmap(canvas, node, blueCastle);
			}

			void drawBlueVillage(Canvas canvas, Node node) {
				if (blueVillage == null) {
					blueVillage = loadVectorBitmap(R.drawable.bluevillage,
						tileSize);
				}
				drawNodeBitmap(canvas, node, blueVillage);
			}

			void drawYellowCastle(Canvas canvas, Node node) {
				if (yellowCastle == null) {
					yellowCastle = loadVectorBitmap(R.drawable.yellowcastle,
							tileSize);
				}
				drawNodeBitmap(canvas, node, yellowCastle);
			}

			void drawYellowVillage(Canvas canvas, Node node) {
				if (yellowVillage == null) {
					yellowVillage = loadVectorBitmap(R.drawable.yellowvillage,
							tileSize);
				}
				drawNodeBitmap(canvas, node, yellowVillage);
			}

			void drawRedCastle(Canvas canvas, Node node) {
				if (redCastle == null) {
					redCastle = loadVectorBitmap(R.drawable.redcastle,
						tileSize);
				}
				drawNodeBitmap(canvas, node, redCastle);
			}

			void drawRedVillage(Canvas canvas, Node node) {
				if (redVillage == null) {
					redVillage = loadVectorBitmap(R.drawable.redvillage,
						tileSize);
				}
				drawNodeBitmap(canvas, node, redVillage);
			}

			/**
			 * Centres the sprite on the node's pixel position.
			 */
			void drawNodeBitmap(Canvas canvas, Node node, Bitmap bitmap) {
				canvas.drawBitmap(bitmap,
					toPixelX(node.row) - tileSize / 2, toPixelY(node.col)
							- tileSize / 2, paint);
			}

		}

		/**
		 * Unit sprites with a 7 * scale edge, 75 px at scale 10.8. Each colour and role has two
		 * cached poses tilted 5 degrees and 355 degrees, chosen by the parity of agent.ticks so
		 * that moving units wobble.
		 */
		class WarriorSprites {

			Bitmap blueWarriorLeft, blueWarriorRight;
			Bitmap redWarriorLeft, redWarriorRight;
			Bitmap yellowWarriorLeft, yellowWarriorRight;
			Bitmap blueWorkerLeft, blueWorkerRight;
			Bitmap redWorkerLeft, redWorkerRight;
			Bitmap yellowWorkerLeft, yellowWorkerRight;
			int spriteSize = (int) (7 * scale);
			Paint paint = new Paint();

			/**
			 * Units standing on an endpoint are not drawn, and neither is an agent that is neither
			 * warrior nor worker.
			 */
			void drawUnit(Canvas canvas, Agent agent) {
				if (agent.location.isEndpoint()) {
					return;
				}
				if (agent.isWarrior()) {
					drawWarriorByFaction(canvas, agent);
				}
				else if (agent.isWorker()) {
					drawWorkerByFaction(canvas, agent);
				}
			}

			void drawWarriorByFaction(Canvas canvas, Agent agent) {
				if (agent.token.color == Color2.BLUE) {
					drawBlueWarrior(canvas, agent);
				}
				else if (agent.token.color == Color2.RED) {
					drawRedWarrior(canvas, agent);
				}
				else if (agent.token.color == Color2.YELLOW) {
					drawYellowWarrior(canvas, agent);
				}
			}

			void drawBlueWarrior(Canvas canvas, Agent agent) {
				// Even ticks pick the 5 degree pose and odd ticks pick the 355 degree pose. The
				// red, yellow and worker variants below follow the same rule.
				if (agent.ticks % 2 == 0) {
					drawBlueWarriorPoseA(canvas, agent);
				}
				else {
					drawBlueWarriorPoseB(canvas, agent);
				}
			}

			/**
			 * The rotated copy is built once from a freshly rasterised sprite, and later frames
			 * reuse it.
			 */
			void drawBlueWarriorPoseA(Canvas canvas, Agent agent) {
				if (blueWarriorRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.bluewarrior,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					blueWarriorRight = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, blueWarriorRight);
			}

			void drawBlueWarriorPoseB(Canvas canvas, Agent agent) {
				if (blueWarriorLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.bluewarrior,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					blueWarriorLeft = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, blueWarriorLeft);
			}

			void drawRedWarrior(Canvas canvas, Agent agent) {
				if (agent.ticks % 2 == 0) {
					drawRedWarriorPoseA(canvas, agent);
				}
				else {
					drawRedWarriorPoseB(canvas, agent);
				}
			}

			void drawYellowWarrior(Canvas canvas, Agent agent) {
				if (agent.ticks % 2 == 0) {
					drawYellowWarriorPoseA(canvas, agent);
				}
				else {
					drawYellowWarriorPoseB(canvas, agent);
				}
			}

			void drawRedWarriorPoseA(Canvas canvas, Agent agent) {
				if (redWarriorRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.redwarrior,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					redWarriorRight = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, redWarriorRight);
			}

			void drawRedWarriorPoseB(Canvas canvas, Agent agent) {
				if (redWarriorLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.redwarrior,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					redWarriorLeft = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, redWarriorLeft);
			}

			void drawYellowWarriorPoseA(Canvas canvas, Agent agent) {
				if (yellowWarriorRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.yellowwarrior,
							spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					yellowWarriorRight = Bitmap.createBitmap(sprite, 0, 0,
							spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, yellowWarriorRight);
			}

			void drawYellowWarriorPoseB(Canvas canvas, Agent agent) {
				if (yellowWarriorLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.yellowwarrior,
							spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					yellowWarriorLeft = Bitmap.createBitmap(sprite, 0, 0,
							spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, yellowWarriorLeft);
			}

			void drawWorkerByFaction(Canvas canvas, Agent agent) {
				if (agent.token.color == Color2.BLUE) {
					drawBlueWorker(canvas, agent);
				}
				else if (agent.token.color == Color2.RED) {
					drawRedWorker(canvas, agent);
				}
				else if (agent.token.color == Color2.YELLOW) {
					drawYellowWorker(canvas, agent);
				}
			}

			void drawBlueWorker(Canvas canvas, Agent agent) {
				if (agent.ticks % 2 == 0) {
					drawBlueWorkerPoseA(canvas, agent);
				}
				else {
					drawBlueWorkerPoseB(canvas, agent);
				}
			}

			void drawBlueWorkerPoseA(Canvas canvas, Agent agent) {
				if (blueWorkerRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.blueworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					blueWorkerRight = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, blueWorkerRight);
			}

			void drawBlueWorkerPoseB(Canvas canvas, Agent agent) {
				if (blueWorkerLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.blueworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					blueWorkerLeft = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, blueWorkerLeft);
			}

			void drawRedWorker(Canvas canvas, Agent agent) {
				if (agent.ticks % 2 == 0) {
					drawRedWorkerPoseA(canvas, agent);
				}
				else {
					drawRedWorkerPoseB(canvas, agent);
				}
			}

			void drawRedWorkerPoseA(Canvas canvas, Agent agent) {
				if (redWorkerRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.redworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					redWorkerRight = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, redWorkerRight);
			}

			void drawRedWorkerPoseB(Canvas canvas, Agent agent) {
				if (redWorkerLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.redworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					redWorkerLeft = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, redWorkerLeft);
			}

			void drawYellowWorker(Canvas canvas, Agent agent) {
				if (agent.ticks % 2 == 0) {
					drawYellowWorkerPoseA(canvas, agent);
				}
				else {
					drawYellowWorkerPoseB(canvas, agent);
				}
			}

			void drawYellowWorkerPoseA(Canvas canvas, Agent agent) {
				if (yellowWorkerRight == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.yellowworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(5);
					yellowWorkerRight = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, yellowWorkerRight);
			}

			void drawYellowWorkerPoseB(Canvas canvas, Agent agent) {
				if (yellowWorkerLeft == null) {
					Bitmap sprite = loadVectorBitmap(R.drawable.yellowworker,
						spriteSize);
					Matrix matrix = new Matrix();
					matrix.postRotate(355);
					yellowWorkerLeft = Bitmap.createBitmap(sprite, 0, 0,
						spriteSize, spriteSize, matrix, true);
				}
				drawSprite(canvas, agent, yellowWorkerLeft);
			}

			/**
			 * Centres the sprite on the agent's current location.
			 */
			void drawSprite(Canvas canvas, Agent agent, Bitmap bitmap) {
				canvas.drawBitmap(bitmap,
					toPixelX(agent.location.row) - spriteSize / 2,
					toPixelY(agent.location.col) - spriteSize / 2, paint);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
			// Zero-size surfaces are ignored. An accepted call, including a later size change,
			// starts a new GameLoop thread only while none is running.
			if (width < 1) {
				return;
			}
			if (height < 1) {
				return;
			}
			// The size is stored before the loop starts, because computeLayout and the background
			// cache read it.
			surfaceWidth = width;
			surfaceHeight = height;
			if (!running) {
				runInBackground(new GameLoop());
			}
		}

		/**
		 * Surface loss is not tracked here. While no surface exists, lockCanvasSafely returns null
		 * and drawFrame skips the frame.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	/**
	 * One instance per loop thread. Constructing it builds HudController on the caller's thread,
	 * which looks up views and installs listeners, so every restart begins with fresh holders.
	 */
	class GameLoop implements Runnable {

		/**
		 * Runs on the UI thread after each tick and copies the holders that have a value into the
		 * views. As a listener, it turns board touches and seek bar moves into values for the
		 * loop.
		 */
		class HudController implements View.OnTouchListener,
				SeekBar.OnSeekBarChangeListener, Runnable {
			TextView populationLabel;
			TextView titleLabel;
			TextView timeLabel;
			SeekBar workerSetup;
			TextView workerCountLabel;
			SeekBar warriorSetup;
			TextView warriorCountLabel;
			View workerSetupBackground;
			View warriorSetupBackground;
			View boardHintContainer;
			TextView boardHintText;
			BuildProgressView workerBuildProgressView;
			BuildProgressView warriorBuildProgressView;

			/**
			 * Each new loop replaces the board's touch listener and both seek bar listeners with
			 * those of its own HudController.
			 */
			HudController() {
				populationLabel = findViewById(R.id.PopulationLabel);
				titleLabel = findViewById(R.id.TitleLabel);
				timeLabel = findViewById(R.id.TimeLabel);
				workerSetup = findViewById(R.id.WorkerSetup);
				workerCountLabel = findViewById(R.id.WorkerCountLabel);
				warriorSetup = findViewById(R.id.WarriorSetup);
				warriorCountLabel = findViewById(R.id.WarriorCountLabel);
				workerSetupBackground = findViewById(R.id.WorkerSetupBackground);
				warriorSetupBackground = findViewById(R.id.WarriorSetupBackground);
				boardHintContainer = findViewById(R.id.BoardHintContainer);
				boardHintText = findViewById(R.id.BoardHintText);
				workerBuildProgressView = findViewById(R.id.WorkerBuildProgress);
				warriorBuildProgressView = findViewById(R.id.WarriorBuildProgress);
				Log.trace(this, "init");
				boardView.setOnTouchListener(this);
				workerSetup.setOnSeekBarChangeListener(this);
				warriorSetup.setOnSeekBarChangeListener(this);
			}

			/**
			 * Each run that sees finishedGame set commits another OverlayFragment, which replaces
			 * the one in its container.
			 */
			@Override
			public void run() {
				Log.trace(this, "run");
				setStatText(populationLabel, populationStat);
				setStatText(titleLabel, titleStat);
				setStatText(timeLabel, timeStat);
				setCountText(workerCountLabel, workerCount);
				setSeekProgress(workerSetup, workerSetupProgress);
				setSecondaryProgress(workerSetup, workerSetupSecondary);
				setBuildProgress(workerBuildProgressView, workerBuildProgress);
				setCountText(warriorCountLabel, warriorCount);
				setSeekProgress(warriorSetup, warriorSetupProgress);
				setSecondaryProgress(warriorSetup, warriorSetupSecondary);
				setBuildProgress(warriorBuildProgressView, warriorBuildProgress);
				updateHintVisibility();
				if (finishedGame.hasValue()) {
					showFragment(new OverlayFragment());
				}
			}

			/**
			 * With no hook yet, the visibility of the setup panels and the hint is left as it is.
			 */
			void updateHintVisibility() {
				Hook hook = hintQueue.getValue();
				if (hook == null) {
					return;
				}
				warriorSetupBackground.setVisibility(hook.showWarriorSetup ? View.VISIBLE : View.GONE);
				workerSetupBackground.setVisibility(hook.showWorkerSetup ? View.VISIBLE : View.GONE);
				if (hook == Hook.instance) {
					boardHintContainer.setVisibility(View.GONE);
				}
				else {
					boardHintContainer.setVisibility(View.VISIBLE);
					boardHintText.setText(getString(hook.hintTextId));
				}
			}

			/**
			 * These setters leave a view unchanged while its holder has no value.
			 */
			void setSeekProgress(SeekBar seekBar, Counter control) {
				if (control.hasValue()) {
					seekBar.setProgress(control.getValue());
				}
			}

			void setSecondaryProgress(SeekBar seekBar, Counter control) {
				if (control.hasValue()) {
					seekBar.setSecondaryProgress(control.getValue());
				}
			}

			void setBuildProgress(BuildProgressView view, Counter control) {
				if (control.hasValue()) {
					view.setProgress(control.getValue());
				}
			}

			void setCountText(TextView counterLabel, Counter counter) {
				if (counter.hasValue()) {
					counterLabel.setText(Integer.toString(counter.getValue()));
				}
			}

			void setStatText(TextView label, TextSlot control) {
				if (control.hasValue()) {
					label.setText(control.getValue());
				}
			}

			/**
			 * Uses a fixed 100x100 px box around each node, whatever the scale. Where boxes
			 * overlap, the first node in game.nodes wins. A node drawn at 640,640 is hit by a
			 * touch at 680,600.
			 */
			Node findNodeAt(MotionEvent event) {
				for (Node node : game.nodes) {
					int cx = boardRenderer.toPixelX(node.row);
					int cy = boardRenderer.toPixelY(node.col);
					if (event.getX() >= cx - 50 && event.getX() <= cx + 50) {
						if (event.getY() >= cy - 50 && event.getY() <= cy + 50) {
							return node;
						}
					}
				}
				return null;
			}

			/**
			 * Only user moves are recorded. The programmatic setProgress calls in run report
			 * fromUser as false, so HUD updates do not feed back into the selections.
			 */
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if (!fromUser) {
					return;
				}
				if (seekBar == workerSetup) {
					workerSetupSelection.setValue(progress);
				}
				else if (seekBar == warriorSetup) {
					warriorSetupSelection.setValue(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Logs the board coordinate under the finger: x 540 with offsetX 0 at
						// scale 10.8 gives 50.
						double dx = event.getX() - boardRenderer.offsetX;
						double dy = event.getY() - boardRenderer.offsetY;
						Log.logEvent(this, "touch-on: " + (int) (dx / boardRenderer.scale)
								+ "," + (int) (dy / boardRenderer.scale));
						Node node = findNodeAt(event);
						if (node != null) {
							touchedNodes.setValue(node);
						}
						// Returning false leaves the event to the view's own handling.
						return false;
					}
					default:
						return false;
				}
			}
		}

		/**
		 * A stored duration for the board marks its hints as done. The key for seed 3 is
		 * "duration-3", and Long.MAX_VALUE serves as the absent marker, so a stored MAX_VALUE
		 * counts as no duration.
		 */
		void clearExpiredHints() {
			if (game.hook == null) {
				return;
			}
			long duration = readLongPref("duration-" + game.seed, Long.MAX_VALUE);
			if (duration != Long.MAX_VALUE) {
				game.hook = null;
				game.start = null;
			}
		}

		/**
		 * Loads a board only when a seed is pending. It then sets the title, lays out the surface
		 * and selects the start node through touchedNodes, so updateBuildQueues resets the setup
		 * counters on the same tick.
		 */
		void loadGame() {
			// The first loop run, with no game yet, loads board 0.
			if (game == null) {
				pendingBoard.setValue(0);
			}
			if (!pendingBoard.hasValue()) {
				return;
			}
			game = ScenarioFactory.create(pendingBoard.getValue());
			clearExpiredHints();
			titleStat.setValue(getString(R.string.board_title_prefix) + " "
					+ game.seed);
			// Needs the surface size, so it relies on the loop having been started from
			// surfaceChanged.
			boardRenderer.computeLayout();
			touchedNodes.setValue(game.current);
		}

		/**
		 * Works on the current node's own tally. A touched node becomes current, and both seek
		 * bars are reseeded from its stored limits. The latest counts are then published, and a
		 * value chosen on a seek bar is written back into the tally's limit. A charged node drives
		 * the worker build bar and a growing node drives the warrior bar.
		 */
		void updateBuildQueues() {
			if (game.current == null) {
				return;
			}
			NodeTally tally = game.current.ownTally();
			if (touchedNodes.hasValue()) {
				game.current = touchedNodes.getValue();
				tally = game.current.ownTally();
				workerSetupSelection.reset();
				workerSetupProgress.reset();
				workerSetupProgress.setValue(tally.workerLimit);
				warriorSetupSelection.reset();
				warriorSetupProgress.reset();
				warriorSetupProgress.setValue(tally.warriorLimit);
			}
			workerCount.setValue(tally.lastWorkers);
			workerSetupSecondary.setValue(tally.lastWorkers);
			if (workerSetupSelection.hasValue()) {
				tally.workerLimit = workerSetupSelection.getValue();
			}
			warriorCount.setValue(tally.lastWarriors);
			warriorSetupSecondary.setValue(tally.lastWarriors);
			if (warriorSetupSelection.hasValue()) {
				tally.warriorLimit = warriorSetupSelection.getValue();
			}
			if (game.current.isCharge()) {
				workerBuildProgress.setValue((int) game.current.value);
				warriorBuildProgress.setValue(0);
			}
			if (game.current.isGrowing()) {
				workerBuildProgress.setValue(0);
				warriorBuildProgress.setValue((int) game.current.value);
			}
		}

		/**
		 * One step of fixed order: load, apply HUD input, simulate, draw, check for the end,
		 * publish HUD values and pace. The work time is measured before the sleep: a 35 ms tick
		 * sleeps 65 ms. game.time always advances by loopDelayMs, so a 250 ms tick still counts as
		 * 100 ms of game time.
		 */
		void tick() throws InterruptedException {
			Log.trace(this, "one-loop");
			long startTime = Clock.currentTimeMillis();
			loadGame();
			updateBuildQueues();
			game.run();
			boardRenderer.drawFrame();
			if (game.isStopped()) {
				// Board 0 restarts itself when stopped. Other boards hand the game to the
				// result screen only while SelectionFooterFragment is not visible.
				if (game.seed == 0) {
					pendingBoard.reset();
					pendingBoard.setValue(0);
				}
				else {
					if (!SelectionFooterFragment.resumed) {
						finishedGame.setValue(game);
					}
				}
			}
			hintQueue.setValue(game.hook);
			// While SelectionFooterFragment is visible, Hook.instance overrides the game's hook and
			// hides the board hint.
			if (SelectionFooterFragment.resumed) {
				hintQueue.setValue(Hook.instance);
			}
			// The population label shows game.moveCount, the same figure that scales the faction
			// bars.
			populationStat.setValue(Integer.toString(game.moveCount));
			timeStat.setValue(Clock.formatMinutesSeconds(game.time));
			long passed = Clock.currentTimeMillis() - startTime;
			Log.trace(this, "duration: " + passed);
			if (passed < loopDelayMs) {
				Thread.sleep(loopDelayMs - passed);
			}
			game.time += loopDelayMs;
			// Receives the work time without the sleep, so pacing does not hide slow ticks.
			updateSlowTicks(passed);
		}

		/**
		 * Target length of one tick in milliseconds, and the game time added per tick.
		 */
		long loopDelayMs = 100;
		int slowTicks = 0;
		/**
		 * The selection counters are written by the seek bar listener and read by the loop. The
		 * progress, secondary, count and build counters go the other way.
		 */
		Counter workerSetupSelection = new Counter();
		Counter workerSetupProgress = new Counter();
		Counter workerSetupSecondary = new Counter();
		Counter workerCount = new Counter();
		Counter workerBuildProgress = new Counter();
		Counter warriorSetupSelection = new Counter();
		Counter warriorSetupProgress = new Counter();
		Counter warriorSetupSecondary = new Counter();
		Counter warriorCount = new Counter();
		Counter warriorBuildProgress = new Counter();
		/**
		 * touchedNodes carries node choices from the touch handler and loadGame to
		 * updateBuildQueues. The text slots and hintQueue feed the HUD run.
		 */
		Slot<Node> touchedNodes = new Slot<>();
		TextSlot titleStat = new TextSlot();
		TextSlot populationStat = new TextSlot();
		TextSlot timeStat = new TextSlot();
		Slot<Hook> hintQueue = new Slot<>();
		/**
		 * Declared last, so the holders exist before the listeners can fire.
		 */
		HudController hud = new HudController();

		// toggles game.stopped when loops keep running slower or faster than 80 ms
		void updateSlowTicks(long elapsed) {
			// While stopped, each tick under 80 ms counts down, and the game resumes on the tick
			// after the count reaches -1. From 21 that takes 22 fast ticks. A tick of exactly 80
			// ms changes nothing.
			if (game.stopped) {
				if (slowTicks < 0) {
					game.stopped = false;
					return;
				}
				if (elapsed < 80) {
					slowTicks--;
				}
			}
			else {
				// While running, each tick over 80 ms counts up, and the game stops on the tick
				// after the 21st slow one. Fast ticks do not lower the count in this state.
				if (slowTicks > 20) {
					game.stopped = true;
					return;
				}
				if (elapsed > 80) {
					slowTicks++;
				}
			}
		}

		@Override
		public void run() {
			// Any exception from a tick, including an interrupted sleep, is logged and the loop
			// goes on. The HUD run is posted without waiting for it.
			running = true;
			while (running) {
				try {
					tick();
					runOnUiThread(hud);
				} catch (Exception ex) {
					Log.logException(this, ex);
				}
			}
		}

	}

	/**
	 * Animates by default.
	 */
	void showFragment(BaseFragment fragment) {
		showFragment(fragment, true);
	}

	void showFragment(BaseFragment fragment, boolean animate) {
		Log.logEvent(fragment, "load from activity");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (animate) {
			fragment.setAnimations(transaction);
		}
		// Replaces whatever is in the fragment's own container. commit schedules the change rather
		// than applying it at once.
		transaction.replace(fragment.getContainerId(), fragment);
		transaction.commit();
	}

	void removeFragment(BaseFragment fragment) {
		Log.logEvent(fragment, "remove from activity");
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Removal is always animated.
		fragment.setAnimations(transaction);
		transaction.remove(fragment);
		transaction.commit();
	}

	/**
	 * Starts a plain thread and keeps no handle to it, so only the running flag ends a loop.
	 */
	void runInBackground(Runnable runner) {
		Thread thread = new Thread(runner);
		thread.start();
	}

	/**
	 * Rasterises a vector drawable into a new size x size bitmap on each call, which is why
	 * callers cache the result. Bitmap.createBitmap rejects a size of 0.
	 */
	Bitmap loadVectorBitmap(int vectorResourceId, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), vectorResourceId, null);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	Bitmap loadSquareBitmap(int resourceId, int size) {
		return loadBitmap(resourceId, size, size);
	}

	/**
	 * Decodes the resource at full size and scales it with filtering to the exact width and
	 * height, ignoring its aspect ratio.
	 */
	Bitmap loadBitmap(int resourceId, int width, int height) {
		Resources resources = getResources();
		Bitmap sprite = BitmapFactory.decodeResource(resources, resourceId);
		return Bitmap.createScaledBitmap(sprite, width, height, true);
	}

	String getPrefsName() {
		return "preferences";
	}

	int readIntPref(String key, int defaultValue) {
		SharedPreferences preferences = getPrefs();
		return preferences.getInt(key, defaultValue);
	}

	long readLongPref(String key, long defaultValue) {
		SharedPreferences preferences = getPrefs();
		return preferences.getLong(key, defaultValue);
	}

	/**
	 * commit writes synchronously, blocking the calling thread until the preferences are saved.
	 * The same holds for writePrefLong.
	 */
	void writePrefInt(String key, int value) {
		SharedPreferences preferences = getPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	void writePrefLong(String key, long value) {
		SharedPreferences preferences = getPrefs();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	void saveCurrentSection(int section) {
		writePrefInt("current-section-key", section);
	}

	/**
	 * Queues the seed for the loop's next loadGame and starts a loop if none is running.
	 */
	void selectBoard(int seed) {
		pendingBoard.reset();
		pendingBoard.setValue(seed);
		if (!running) {
			runInBackground(new GameLoop());
		}
		Notifier.notifyStatus(seed);
	}

	/**
	 * Returns section 0 when none has been saved.
	 */
	int loadCurrentSection() {
		return readIntPref("current-section-key", 0);
	}

	SharedPreferences getPrefs() {
		// All preference reads and writes go to one private file named by getPrefsName.
		return getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored on the result screen. On SelectionFooterFragment, board 0 closes the
		// activity and any other running board notifies status 0. In all other cases the header and
		// footer fragments are shown again.
		if (OverlayFragment.resumed) {
			// ignore
		} else if (SelectionFooterFragment.resumed) {
			if (game.seed == 0) {
				finish();
			} else {
				if (!game.isStopped()) {
					Notifier.notifyStatus(0);
				}
			}
		} else {
			showFragment(new SelectionHeaderFragment());
			showFragment(new SelectionFooterFragment());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		Window window = getWindow();
		// Keeps the screen on while this window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must be found before BoardRenderer is built, because its constructor registers on this
		// view's holder.
		boardView = findViewById(R.id.BoardView);
		boardRenderer = new BoardRenderer();
		// Created before any loop can start, since every HUD run reads it.
		finishedGame = new Slot<>();
		showFragment(new SelectionFooterFragment());
		showFragment(new SelectionHeaderFragment());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the loop after its current tick; surfaceChanged and selectBoard start a new one.
		running = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
