/*
 * Generates every asset file the game loads into one output directory, so the program can run
 * without its real art, text and audio. main first fills the shared OVERRIDES map through
 * buildOverrides, which lays out tap areas, fixed screen rectangles and software keys and checks
 * them against the motion list. Only then does it write the graphics packs, because
 * animationRecord reads that map for every frame. Each pack goes through writePack as
 * length-prefixed records, and textureNo runs across all packs so every texture gets its own
 * colour. Data packs follow (sine table, chain seeds that ChainSeeds builds and checks by
 * simulation, scripts, add-on texts), then one silent sound is copied to each sound path, with
 * random seeds and zip entry times fixed.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the game's assets into the directory given as the only argument: the 68 packs "f<N>"
 * that the game-resource classes open (record counts from their load lists), the data tables the
 * code reads (sine table, chain seeds), placeholder demo scripts and add-on texts in the format the
 * code reads, placeholder art and layout, and one silent Ogg Vorbis file copied under every sound
 * path of SDefSound.
 *
 * Run from the project root: java tools/AssetGen.java target/assets
 *
 * Pack: a sequence of records, each a big-endian u32 length and that many bytes. A graphics pack
 * holds its parts records, then its animation records, then its textures.
 */
public class AssetGen {

	/** BASE_GRAPHICS plus the 22 character packs f200.. and the 8 piece-image packs f450... */
	static int[][] graphicsTable() {
		// Static fields initialise in textual order, so BASE_GRAPHICS is already set when GRAPHICS
		// calls this; declaring GRAPHICS above it would hand List.of a null array and throw. The
		// result has 33 base rows plus 22 + 8 generated ones, 63 in all.
		List<int[]> rows = new ArrayList<>(List.of(BASE_GRAPHICS));
		for (int chara = 0; chara < 22; chara++) {
			rows.add(new int[] { 200 + chara, 1, 14, 2 });	// GRGame3dChara, sets 10/11
		}
		// Piece-image packs 450 to 457 hold only textures, two each, so their parts and animation
		// counts are 0.
		for (int type = 0; type < 8; type++) {
			rows.add(new int[] { 450 + type, 0, 0, 2 });	// GRGame3dPuyo piece images per piece type
		}
		return rows.toArray(new int[0][]);
	}

	//! {file id, parts, animations, textures}: one row per graphics pack, as its loader's list reads it.
	static final int[][] BASE_GRAPHICS = {
		{ 4, 3, 5, 2 },			// GRCommon, set 0
		{ 5, 1, 25, 1 },		// GRControl, set 1
		{ 6, 1, 3, 1 },			// GRPuyoLogo, set 4
		{ 400, 19, 386, 0 },	// GRGame3dPuyo, set 9
		{ 401, 0, 0, 6 },		// GRGame3dPuyo effect (4) and extra (2) images
		{ 1000, 1, 2, 0 },		// GRGame2d, set 6
		{ 1001, 0, 0, 14 },
		{ 1002, 2, 24, 2 },		// GRGame2d score, set 7
		{ 2000, 1, 9, 1 },		// continue menu, set 20
		{ 2010, 1, 16, 1 },		// handicap select, set 21
		{ 2020, 1, 2, 1 },		// endless status, set 22
		{ 2030, 2, 17, 23 },	// win pose, set 23
		{ 3000, 2, 10, 3 },		// title, set 3
		{ 3010, 1, 2, 0 },		// GRMenu3d bust-up A, set 12
		{ 3100, 0, 0, 2 },
		{ 3020, 1, 4, 0 },		// bust-up B, set 13
		{ 3110, 0, 0, 25 },
		{ 3030, 5, 33, 0 },		// character select, set 14
		{ 3031, 0, 0, 2 },
		{ 3040, 1, 33, 0 },		// roulette, set 15
		{ 3041, 0, 0, 1 },
		{ 3050, 4, 30, 0 },		// game select, set 16
		{ 3051, 0, 0, 2 },
		{ 3060, 16, 258, 0 },	// main menu, sets 17 and 26
		{ 3061, 0, 0, 18 },
		{ 3070, 5, 15, 0 },		// menu common, set 18
		{ 3071, 0, 0, 6 },
		{ 3080, 24, 382, 0 },	// GRDemo3d, set 24
		{ 3081, 0, 0, 24 },
		{ 3090, 2, 5, 2 },		// achievement dialog, set 25
		{ 3091, 1, 2, 1 },		// trial dialog, set 27
		{ 3200, 1, 1, 0 },		// GRMenu2d, set 19
		{ 3201, 0, 0, 13 },
	};

	//! Every graphics pack (63).
	static final int[][] GRAPHICS = graphicsTable();

	//! Animation frames per animation; frame indices read by the code reach 23.
	static final int FRAMES = 32;
	//! The roulette's rolling-icon paths (f3040 animations 7-9) are read at frames up to 6 icons x 6.
	static final int ROLLING_FRAMES = 36;

	static int framesOf(int file, int anim) {
		// Example: framesOf(3040, 8) gives 36, while framesOf(3040, 10) and framesOf(400, 8) give
		// 32; the count sets both the animation record's header size and its length.
		return file == 3040 && anim >= 7 && anim <= 9 ? ROLLING_FRAMES : FRAMES;
	}

	//! Default first-part rectangle (centre-relative), as wide as one 32x32 atlas cell.
	static final int[] DEFAULT_RECT = { -16, -16, 32, 32 };
	//! Texture edge in pixels.
	static final int TEX = 16;

	//! Animation set id -> file holding its animations (for the tap tables below).
	static final Map<Integer, Integer> SET_TO_FILE = new HashMap<>();
	static {
		// Pairs are {set, file}; sets 17 and 26 both map to 3060, so their tap areas key into the
		// same pack. Every set id used in TAP_TABLES must appear here, or tapKey unboxes a null
		// and throws NullPointerException.
		int[][] m = { {0, 4}, {1, 5}, {3, 3000}, {4, 6}, {6, 1000}, {7, 1002}, {9, 400}, {12, 3010}, {13, 3020},
			{14, 3030}, {15, 3040}, {16, 3050}, {17, 3060}, {18, 3070}, {19, 3200}, {20, 2000}, {21, 2010},
			{22, 2020}, {23, 2030}, {24, 3080}, {25, 3090}, {26, 3060}, {27, 3091} };
		for (int[] r : m) {
			SET_TO_FILE.put(r[0], r[1]);
		}
	}

	/**
	 * TapAreaDataAnimationManager.sTableAll, one row per screen (index = ID_*): {animation set,
	 * animation, frame, tap id} per area.
	 */
	static final int[][] TAP_TABLES = {
		{3,6,0,0, 0,3,0,1},
		{17,68,0,0, 17,68,1,1, 17,68,2,2, 17,68,3,3, 0,3,0,4, 17,71,0,5},
		{17,68,0,0, 17,68,1,3, 0,3,0,4},
		{17,246,0,0, 17,246,1,1, 17,246,2,2, 17,246,3,3, 0,3,0,4},
		{17,246,0,0, 0,3,0,4},
		{17,246,0,2, 17,246,1,0, 17,246,2,1, 0,3,0,3},
		{17,233,0,0, 17,233,1,1, 17,233,2,2, 17,233,3,3, 17,233,4,4, 17,233,5,5, 17,235,0,6, 0,3,0,7},
		{17,204,0,0, 17,204,10,10, 17,204,11,11, 17,204,1,1, 17,204,12,12, 17,204,13,13, 17,204,2,2, 17,204,14,14, 17,204,15,15, 17,204,3,3, 17,204,16,16, 17,204,17,17, 17,204,4,4, 17,204,18,18, 17,204,19,19, 17,204,5,5, 17,204,20,20, 17,204,21,21, 17,204,6,6, 17,204,22,22, 17,204,23,23, 17,204,7,7, 17,204,24,24, 17,204,25,25, 17,204,8,8, 17,204,9,9, 0,3,0,26},
		{17,246,0,0, 17,246,1,1, 17,246,2,2, 17,246,3,3, 0,3,0,4, 17,247,0,5},
		{16,28,1,0, 16,28,2,1, 16,28,3,2, 16,28,4,3, 16,28,6,4, 16,28,7,5, 16,28,8,6, 16,28,0,7, 16,28,5,8, 16,28,9,9, 0,3,0,10},
		{14,12,0,0, 14,12,1,1, 14,12,2,2, 14,12,3,3, 14,12,4,4, 14,12,5,5, 14,12,6,6, 14,12,7,7, 14,12,8,8, 14,12,9,9, 14,12,10,10, 14,12,11,11, 14,12,12,12, 14,12,13,13, 14,12,14,14, 14,12,15,15, 14,12,16,16, 14,12,17,17, 14,12,18,18, 14,12,19,19, 14,12,20,20, 14,12,21,21, 14,12,22,22, 14,12,23,23, 0,3,0,24},
		{17,45,0,0, 17,45,9,9, 17,45,10,10, 17,45,1,1, 17,45,11,11, 17,45,12,12, 17,45,2,2, 17,45,13,13, 17,45,14,14, 17,45,3,3, 17,45,15,15, 17,45,16,16, 17,45,4,4, 17,45,17,17, 17,45,18,18, 17,45,5,5, 17,45,19,19, 17,45,20,20, 17,45,6,6, 17,45,21,21, 17,45,22,22, 17,45,7,7, 17,45,8,8, 0,3,0,23},
		{21,15,0,0, 21,15,1,1, 21,15,2,2, 21,15,3,3, 21,15,4,4, 21,15,5,5, 21,15,6,6, 21,15,7,7, 21,15,8,8, 21,15,9,9, 0,3,0,10},
		{9,140,0,0, 9,140,1,1},
		{9,141,0,0, 9,141,1,1, 9,141,2,2, 9,141,3,3},
		{9,145,0,0, 9,145,1,1, 9,145,2,2, 9,145,3,3, 9,145,4,4},
		{9,142,0,0, 9,142,1,1, 9,142,2,2, 9,142,3,3},
		{9,143,0,0, 9,143,1,1, 9,143,2,2},
		{9,20,0,0, 9,20,1,1, 9,20,2,2},
		{24,381,1,1, 24,381,0,0},
		{17,183,0,0, 17,183,1,1, 17,183,2,2, 17,183,3,3, 17,183,4,4, 17,183,5,5, 17,183,6,6, 17,183,7,7, 17,183,8,8, 17,183,9,9, 17,183,10,10, 17,186,0,11, 0,3,0,12},
		{15,29,0,0},
		{7,23,0,0},
		{14,32,0,0},
		{16,29,0,0, 0,3,0,1},
		{17,15,0,0},
		{17,185,0,0, 17,185,1,1, 17,185,2,2, 17,185,3,3, 17,185,4,4, 17,185,5,5, 17,185,6,6, 17,185,7,7, 17,185,8,8, 17,185,9,9, 17,188,0,10, 0,3,0,11},
		{17,190,0,0, 17,190,12,1, 17,190,8,2, 17,190,14,3, 17,190,4,4, 17,190,19,5, 17,190,18,6, 17,190,7,7, 17,190,1,8, 17,190,13,9, 17,190,5,10, 17,190,23,11, 17,190,2,12, 17,190,11,13, 17,190,9,14, 17,190,6,15, 17,190,10,16, 17,190,15,17, 17,190,17,18, 17,190,16,19, 17,190,20,20, 17,190,22,21, 17,188,0,22, 0,3,0,23},
		{17,184,0,0, 17,184,1,1, 17,184,2,2, 17,184,3,3, 17,184,8,4, 17,184,9,5, 17,187,0,6, 0,3,0,7},
		{17,189,0,0, 17,189,12,1, 17,189,8,2, 17,189,14,3, 17,189,4,4, 17,189,19,5, 17,189,18,6, 17,189,7,7, 17,189,1,8, 17,189,13,9, 17,189,5,10, 17,189,23,11, 17,189,2,12, 17,189,11,13, 17,189,9,14, 17,189,6,15, 17,189,10,16, 17,189,15,17, 17,189,17,18, 17,189,16,19, 17,189,20,20, 17,189,22,21, 17,187,0,22, 0,3,0,23},
		{25,4,0,0},
		{26,26,0,0, 26,26,1,1, 26,26,2,2, 26,26,3,3, 26,26,4,4, 26,26,5,5, 26,26,6,6, 26,26,7,7, 0,3,0,8},
		{17,68,0,0, 17,68,1,1, 17,68,2,2, 17,68,3,3, 0,3,0,4, 17,70,0,6},
		{17,68,0,0, 17,68,1,3, 0,3,0,4, 17,70,0,6, 17,70,1,7, 17,70,2,8},
		{17,16,0,0, 17,16,1,1},
		{27,1,0,0, 27,1,1,1, 27,1,2,2},
		{17,233,0,0, 17,233,1,1, 17,233,2,2, 17,233,3,3, 17,233,4,4, 17,233,5,5, 17,235,0,6, 0,3,0,7, 17,236,0,8, 17,236,1,9, 17,236,2,10},
	};

	//! Menu tap grid on the 640x480 screen: 5 columns x 6 rows of 128x80 cells, each area inset by 8.
	static final int GRID_COLS = 5;
	/**
	 * 5 x 6 gives cells 0 to 29 in row-major order; with the return cell reserved, one screen can
	 * place at most 29 other areas.
	 */
	static final int GRID_ROWS = 6;
	//! The shared return button (set 0, animation 3, frame 0) keeps the bottom-left cell.
	static final int RETURN_CELL = (GRID_ROWS - 1) * GRID_COLS;

	//! {file, animation, x, y, w, h} in screen pixels: play fields, next box, controls (all frames).
	static final int[][] FIXED_SCREEN_RECTS = {
		{ 400, 78, 32, 64, 192, 384 },		// player 1 field, 6 x 12 cells of 32
		{ 400, 79, 416, 64, 192, 384 },		// player 2 field
		{ 400, 133, 224, 64, 192, 160 },	// next-piece clip, shared by both players (centre column)
		{ 5, 5, 560, 8, 72, 48 },			// pause button
	};
	//! Software keys: f5 animation 4, frames down, up, right, left, A, B (XGRControlSoftwareKey).
	static final int[][] SOFTWARE_KEYS = {
		{ 288, 360, 64, 60 }, { 288, 240, 64, 60 }, { 352, 300, 64, 60 }, { 224, 300, 64, 60 },
		{ 224, 420, 96, 56 }, { 320, 420, 96, 56 },
	};

	/**
	 * Animations the code reads as motion (ROSprite3DMotion, sSetSpritePosition2,
	 * sGetScaleXByMotion): their first part's +8/+10 are a 4.12 scale, so it is 4096 (1.0), at offset
	 * 0,0. {file, animation...}
	 */
	static final int[][] MOTION_CARRIERS = {
		{ 400, 21, 22, 23, 24, 25, 26, 80, 81, 82, 87, 155, 161, 164, 241, 242, 268,
			316, 317, 318, 319, 320, 321, 322, 323, 324, 325, 364, 365, 366, 367, 368, 369 },
		{ 2010, 5, 8, 9, 10, 11, 12, 13 },
		{ 3060, 0, 19, 22, 44, 84, 87, 248 },
		{ 3050, 7, 22, 23, 24, 25, 26, 27 },
		{ 3040, 17, 18, 19 },
		{ 3090, 0 },
		{ 5, 17 },
	};
	/**
	 * The area part stores x, y, w, h in that order, so the 0,0 offset lands at +4/+6 of the frame
	 * and the two 4096 scales at +8/+10.
	 */
	static final int[] MOTION_PART = { 0, 0, 4096, 4096 };

	static boolean isMotion(int file, int anim) {
		for (int[] m : MOTION_CARRIERS) {
			if (m[0] == file) {
				for (int i = 1; i < m.length; i++) {
					if (m[i] == anim) {
						return true;
					}
				}
			}
		}
		// Files not in MOTION_CARRIERS, and animations not listed for their file, are ordinary
		// rectangles.
		return false;
	}

	/** Per-(file, animation, frame) first-part rectangle, centre-relative. */
	static final Map<Long, int[]> OVERRIDES = new HashMap<>();

	static long key(int file, int anim, int frame) {
		// Packs the triple into a long with the file in bits 32 and up, the animation in bits 8 to
		// 31 and the frame in bits 0 to 7. Frames must therefore stay below 256, and
		// buildOverrides splits keys back apart with the same shifts. Example: key(3060, 68, 2) =
		// 3060 << 32 | 17408 | 2.
		return ((long)file << 32) | ((long)anim << 8) | frame;
	}

	static void putScreen(int file, int anim, int frame, int x, int y, int w, int h) {
		// Converts top-left coordinates on the 640x480 screen into the centre-relative form the
		// animation records use. Example: the pause button at 560,8 becomes 240,-232. A later put
		// for the same key replaces an earlier one.
		OVERRIDES.put(key(file, anim, frame), new int[] { x - 320, y - 240, w, h });
	}

	static int[] cellRect(int cell) {
		// Cells are row-major. Example: cell 7 is column 2, row 1, giving {264, 88, 112, 64}; the
		// 8-pixel inset on each side of a 128x80 cell leaves 112x64.
		int c = cell % GRID_COLS;
		int r = cell / GRID_COLS;
		return new int[] { c * 128 + 8, r * 80 + 8, 112, 64 };
	}

	/**
	 * Gives every tap area its own grid cell such that no two areas of one screen share a cell.
	 * Areas used by several screens keep one cell, so they are placed first come, first served.
	 */
	static Map<Long, Integer> layoutTapAreas() {
		// LinkedHashMap keeps the order in which areas were placed, so buildOverrides walks them
		// in a fixed order. The shared return button, which every screen reaches as set 0 (file
		// 4), is pinned to RETURN_CELL before any screen is laid out.
		Map<Long, Integer> cellOf = new LinkedHashMap<>();
		cellOf.put(key(4, 3, 0), RETURN_CELL);
		for (int[] screen : TAP_TABLES) {
			// First pass: mark the cells already taken on this screen, the return cell and any
			// area an earlier screen has placed, so that new areas avoid them.
			boolean[] used = new boolean[GRID_COLS * GRID_ROWS];
			used[RETURN_CELL] = true;
			for (int i = 0; i < screen.length; i += 4) {
				Integer c = cellOf.get(tapKey(screen, i));
				if (c != null) {
					used[c] = true;
				}
			}
			for (int i = 0; i < screen.length; i += 4) {
				long k = tapKey(screen, i);
				if (cellOf.containsKey(k)) {
					continue;
				}
				// Each new area takes the lowest free cell. Example: on screen 0, file 3000
				// animation 6 frame 0 gets cell 0, i.e. {8, 8, 112, 64}, and the return button
				// keeps cell 25. Running past cell 29 throws ArrayIndexOutOfBoundsException.
				int c = 0;
				while (used[c]) {
					c++;
				}
				used[c] = true;
				cellOf.put(k, c);
			}
		}
		// Check: cells are distinct within each screen.
		for (int s = 0; s < TAP_TABLES.length; s++) {
			// This check is needed because two shared areas placed by different earlier screens
			// can hold the same cell. The first pass cannot move them, so such a clash is only
			// caught here, and it aborts the run.
			boolean[] used = new boolean[GRID_COLS * GRID_ROWS];
			for (int i = 0; i < TAP_TABLES[s].length; i += 4) {
				int c = cellOf.get(tapKey(TAP_TABLES[s], i));
				if (used[c]) {
					throw new IllegalStateException("tap areas overlap on screen " + s);
				}
				used[c] = true;
			}
		}
		return cellOf;
	}

	static long tapKey(int[] screen, int i) {
		// Each area is four ints {set, animation, frame, tap id}. The tap id is not part of the
		// key, so the same graphic listed under two tap ids still shares one cell.
		return key(SET_TO_FILE.get(screen[i]), screen[i + 1], screen[i + 2]);
	}

	static void buildOverrides() {
		// Tap areas go in first. The fixed rectangles, software keys and fever timer are put
		// afterwards and overwrite any tap-area rectangle with the same key.
		for (Map.Entry<Long, Integer> e : layoutTapAreas().entrySet()) {
			int[] r = cellRect(e.getValue());
			long k = e.getKey();
			putScreen((int)(k >>> 32), (int)((k >> 8) & 0xffffff), (int)(k & 0xff), r[0], r[1], r[2], r[3]);
		}
		for (int[] f : FIXED_SCREEN_RECTS) {
			// Stored for frames 0 to FRAMES - 1 only, so frames 32 to 35 of a 36-frame animation
			// would fall back to DEFAULT_RECT.
			for (int frame = 0; frame < FRAMES; frame++) {
				putScreen(f[0], f[1], frame, f[2], f[3], f[4], f[5]);
			}
		}
		for (int i = 0; i < SOFTWARE_KEYS.length; i++) {
			int[] r = SOFTWARE_KEYS[i];
			// Key i becomes frame i of file 5 animation 4, so the array order must stay down, up,
			// right, left, A, B.
			putScreen(5, 4, i, r[0], r[1], r[2], r[3]);
		}
		// Fever timer positions (f400 animation 89, frames 2..5), in the centre column under the next box.
		for (int frame = 0; frame < 6; frame++) {
			// Two columns 48 apart and three rows 40 apart, each cell 32x32: frame 0 sits at
			// 280,240, frame 3 at 328,280 and frame 5 at 328,320.
			putScreen(400, 89, frame, 304 - 24 + (frame & 1) * 48, 240 + (frame >> 1) * 40, 32, 32);
		}
		// A motion animation must keep the default box, because animationRecord takes the box
		// rectangle from OVERRIDES even for motions. Any override on a motion is therefore treated
		// as a table error and stops the run before anything is written.
		for (long k : OVERRIDES.keySet()) {
			if (isMotion((int)(k >>> 32), (int)((k >> 8) & 0xffffff))) {
				throw new IllegalStateException("motion animation with a rectangle: " + Long.toHexString(k));
			}
		}
	}

	public static void main(String[] args) throws IOException {
		// Exits with status 2 on any other argument count, before any directory or file is
		// created.
		if (args.length != 1) {
			System.err.println("usage: java tools/AssetGen.java OUTPUT_DIR");
			System.exit(2);
		}
		Path out = Paths.get(args[0]);
		Files.createDirectories(out);
		// Must run before the graphics loop: animationRecord reads OVERRIDES and would otherwise
		// give every frame DEFAULT_RECT.
		buildOverrides();

		// Counts textures across all packs, not per pack, so each texture in the output gets its
		// own golden-ratio hue.
		int textureNo = 0;
		for (int[] g : GRAPHICS) {
			List<byte[]> records = new ArrayList<>();
			// Records in a pack go all parts first, then all animations, then all textures, in the
			// numbers given by the table row.
			for (int p = 0; p < g[1]; p++) {
				records.add(partsRecord());
			}
			for (int a = 0; a < g[2]; a++) {
				records.add(animationRecord(g[0], a));
			}
			for (int t = 0; t < g[3]; t++) {
				records.add(textureRecord(textureNo++));
			}
			writePack(out, g[0], records);
		}

		// f2 holds one sine record, f3 the 11 seed records, f3300 a single script for character 0,
		// f3310 one ending script for each character 0 to 21, and f3390 the two text records.
		writePack(out, 2, List.of(sineTable()));
		writePack(out, 3, chainSeedRecords());
		writePack(out, 3300, List.of(script(0)));
		List<byte[]> endings = new ArrayList<>();
		for (int chara = 0; chara < 22; chara++) {
			endings.add(script(chara));
		}
		writePack(out, 3310, endings);
		writePack(out, 3390, additionPackTexts());

		writeSounds(out);
	}

	// ------------------------------------------------------------------ packs

	static void writePack(Path out, int id, List<byte[]> records) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		for (byte[] r : records) {
			// Rejects empty records and lengths with bit 30 or 31 set (1 GiB and above); each
			// accepted length is then written as a big-endian u32 ahead of its bytes. The output
			// file is named f plus the id, with no extension.
			if (r.length == 0 || (r.length & 0xc0000000) != 0) {
				throw new IllegalStateException("bad record length in f" + id);
			}
			be32(bo, r.length);
			bo.write(r, 0, r.length);
		}
		Files.write(out.resolve("f" + id), bo.toByteArray());
	}

	/** One parts entry: image 0, source 0,0 and one texture's size. */
	static byte[] partsRecord() {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Five big-endian u16 values, 10 bytes in all: image 0, source x 0, source y 0, width 16,
		// height 16.
		be16(bo, 0);
		be16(bo, 0);
		be16(bo, 0);
		be16(bo, TEX);
		be16(bo, TEX);
		return bo.toByteArray();
	}

	/**
	 * FRAMES frames, each an area part carrying the rectangle that the code reads from the first
	 * part (or, for a motion, its position and scale), then one box part drawn in a colour of its
	 * own on the same rectangle (a motion's box keeps the default square). The return frame
	 * equals the frame count, so each animation plays once and reports finished. The box's id is
	 * -360, so code reading the first part's angle (+12) reads a full turn.
	 */
	static byte[] animationRecord(int file, int anim) {
		// The area part is 6 u16 (12 bytes) and the box part is 6 u16 plus RGB, blend and alpha
		// bytes (17). The header is two u16 counts plus 5 bytes per frame. With 32 frames the
		// header is 164 bytes, frame 1 starts at 193 and the record is 1092 bytes; with 36 frames
		// these are 184 and 1228.
		final int areaSize = 12;
		final int boxSize = 17;
		final int frames = framesOf(file, anim);
		final int header = 4 + frames * 5;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		be16(bo, frames);
		be16(bo, frames);
		for (int f = 0; f < frames; f++) {
			// Offsets count from the start of the record, and each frame's data is exactly 29
			// bytes; these offsets must stay in step with the bytes written in the second loop.
			be32(bo, header + f * (areaSize + boxSize));
			// Part count for each frame: the area part and the box part.
			bo.write(2);
		}
		boolean motion = isMotion(file, anim);
		for (int f = 0; f < frames; f++) {
			// Frames without an override fall back to DEFAULT_RECT. For a motion, the area part
			// gets MOTION_PART while the box still uses r, which buildOverrides has made sure is
			// DEFAULT_RECT.
			int[] r = OVERRIDES.getOrDefault(key(file, anim, f), DEFAULT_RECT);
			int[] first = motion ? MOTION_PART : r;
			// area part (-64): x, y, w, h
			be16(bo, -1);
			be16(bo, -64);
			// These four values fill bytes +4 to +11 of the frame, after the u16 id and u16 type.
			// Because the area part is exactly 12 bytes, +12 is the box part's id, -360. be16
			// writes negatives as two's complement, so -64 becomes 0xFF 0xC0.
			be16(bo, first[0]);
			be16(bo, first[1]);
			be16(bo, first[2]);
			be16(bo, first[3]);
			// box part (-1): x, y, w, h, RGB, blend, alpha %
			be16(bo, -360);
			be16(bo, -1);
			be16(bo, r[0]);
			be16(bo, r[1]);
			be16(bo, r[2]);
			be16(bo, r[3]);
			int rgb = boxColour(file, anim, f);
			bo.write((rgb >> 16) & 0xff);
			bo.write((rgb >> 8) & 0xff);
			bo.write(rgb & 0xff);
			bo.write(0);
			bo.write(100);
		}
		return bo.toByteArray();
	}

	/**
	 * Hue per animation (golden-angle steps, so neighbouring animations differ), and brightness
	 * per frame in four steps, so a control's states (frames) differ too. Saturation and value
	 * stay mid-range so white or black text stays readable on top.
	 */
	static int boxColour(int file, int anim, int frame) {
		// The file term shifts the hue from pack to pack, and the golden-ratio term spreads the
		// animations of one pack around the circle. Example: file 5, animation 1 gives (0.686 +
		// 0.618) mod 1 = 0.304. Frames 0 to 3 get values 0.5, 0.6, 0.7 and 0.8, and frame 4 starts
		// over at 0.5.
		double hue = ((file * 0.1372 + anim * 0.61803398875) % 1.0);
		double value = 0.50 + 0.10 * (frame & 3);
		return hsv(hue, 0.55, value);
	}

	static int hsv(double h, double s, double v) {
		double r, g, b;
		// h is a fraction of a turn: i picks one of six 60-degree sectors and f is the position
		// within it, and the double modulo keeps the sector in 0 to 5 even for h = 1.0 or a
		// negative h. Example: hsv(0, 0.55, 0.5) is sector 0 with r 0.5 and g, b 0.225, which
		// round to 128, 57, 57, i.e. 0x803939.
		int i = (int)Math.floor(h * 6);
		double f = h * 6 - i;
		double p = v * (1 - s), q = v * (1 - f * s), t = v * (1 - (1 - f) * s);
		switch (((i % 6) + 6) % 6) {
		case 0: r = v; g = t; b = p; break;
		case 1: r = q; g = v; b = p; break;
		case 2: r = p; g = v; b = t; break;
		case 3: r = p; g = q; b = v; break;
		case 4: r = t; g = p; b = v; break;
		default: r = v; g = p; b = q; break;
		}
		return ((int)Math.round(r * 255) << 16) | ((int)Math.round(g * 255) << 8) | (int)Math.round(b * 255);
	}

	/**
	 * A STORED zip whose single entry is 4 unused bytes, s32 width, s32 height and RGBA pixels:
	 * one filled disc in this texture's own colour on a transparent ground.
	 */
	static byte[] textureRecord(int no) throws IOException {
		ByteArrayOutputStream img = new ByteArrayOutputStream();
		// A 12-byte header followed by 16 x 16 x 4 = 1024 pixel bytes, 1036 bytes in all.
		be32(img, 0);
		be32(img, TEX);
		be32(img, TEX);
		int rgb = hsv((no * 0.61803398875) % 1.0, 0.65, 0.85);
		// The centre 7.5 lies between the two middle pixels and the radius is 8. Pixel 0,7
		// (distance squared 56.5) is inside; corner 0,0 (112.5) stays transparent with all four
		// bytes zero.
		double c = (TEX - 1) / 2.0;
		for (int y = 0; y < TEX; y++) {
			for (int x = 0; x < TEX; x++) {
				boolean in = (x - c) * (x - c) + (y - c) * (y - c) <= (TEX / 2.0) * (TEX / 2.0);
				img.write(in ? (rgb >> 16) & 0xff : 0);
				img.write(in ? (rgb >> 8) & 0xff : 0);
				img.write(in ? rgb & 0xff : 0);
				img.write(in ? 0xff : 0);
			}
		}
		byte[] data = img.toByteArray();
		ByteArrayOutputStream zo = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zo)) {
			ZipEntry e = new ZipEntry("t");
			// A STORED entry needs its size, compressed size and CRC set before putNextEntry,
			// otherwise ZipOutputStream throws a ZipException.
			e.setMethod(ZipEntry.STORED);
			e.setSize(data.length);
			e.setCompressedSize(data.length);
			CRC32 crc = new CRC32();
			crc.update(data);
			e.setCrc(crc.getValue());
			// A fixed time keeps the entry's timestamp independent of when the tool runs.
			e.setTime(0);
			zip.putNextEntry(e);
			zip.write(data);
			zip.closeEntry();
		}
		// Read only after the try block has closed the zip stream, which writes the central
		// directory; without it the bytes are not a complete archive.
		return zo.toByteArray();
	}

	// ------------------------------------------------------------------ data

	/** SinTable: 256 steps per turn plus a quarter turn, s16 in 4096 units. */
	static byte[] sineTable() {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// 320 = 256 + 64 entries, where the last 64 repeat the first quarter turn, so indices up
		// to 319 need no wrap. Entry 64 is 4096, 128 is 0 and 192 is -4096, 640 bytes in all.
		for (int i = 0; i < 320; i++) {
			be16(bo, (int)Math.round(4096 * Math.sin(2 * Math.PI * i / 256)));
		}
		return bo.toByteArray();
	}

	/**
	 * The 11 chain-seed records of f3, as GRPuyoColDrop's three load lists pick them:
	 * normal {3,1,4,2,5 colours} = records {0,2,4,6,8}, toko fever {3,4,5} = {3,7,10},
	 * endless fever {3,1,4,2,5} = {1,2,5,6,9}. Record i is built for COLOURS[i] colours.
	 */
	static final int[] SEED_COLOURS = { 3, 3, 1, 3, 4, 4, 2, 4, 5, 5, 5 };

	static List<byte[]> chainSeedRecords() {
		List<byte[]> list = new ArrayList<>();
		for (int i = 0; i < SEED_COLOURS.length; i++) {
			// Each record gets its own fixed Random seed (1000 to 1010), so the same seeds are
			// found on every run.
			list.add(ChainSeeds.record(SEED_COLOURS[i], 1000 + i));
		}
		return list;
	}

	/**
	 * A demo script (ManzaiScript: {u8 command, s16 param0, s8 param1}). Each of the three phases
	 * (setting, initialize, main) ends with END: the character is loaded, enters at position 0,
	 * shows text 0, waits for it and leaves.
	 */
	static byte[] script(int chara) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		// Each command is 4 bytes, so this script is 13 x 4 = 52 bytes.
		cmd(bo, 0, 0, 0);			// SETTING
		cmd(bo, 5, chara, 0);		// LOAD_CHARA chara into slot 0
		cmd(bo, 3, 0, 0);			// END
		cmd(bo, 1, 0, 0);			// INITIALIZE (run to its END within one frame: nothing may wait here)
		cmd(bo, 6, 0, chara);		// ENTER_CHARA position 0
		cmd(bo, 3, 0, 0);			// END
		cmd(bo, 2, 0, 0);			// MAIN
		cmd(bo, 9, 0, 0);			// WAIT_CHARA
		cmd(bo, 10, 0, 0);			// SET_TEXT 0
		cmd(bo, 11, 0, 0);			// WAIT_TEXT
		cmd(bo, 7, 0, 0);			// EXIT_CHARA position 0
		cmd(bo, 9, 0, 0);			// WAIT_CHARA
		cmd(bo, 3, 0, 0);			// END
		return bo.toByteArray();
	}

	static void cmd(ByteArrayOutputStream bo, int command, int p0, int p1) {
		// write(int) keeps only the low 8 bits, so command and param1 must each fit in one byte;
		// be16 likewise keeps only 16 bits of param0.
		bo.write(command);
		be16(bo, p0);
		bo.write(p1);
	}

	/**
	 * GRAdditionPackText: record 0 for packs not yet open, record 1 for open ones; text id
	 * item * 2 is the item name and item * 2 + 1 its explanation (lines split on '\n').
	 * Each text is a length byte and Shift_JIS bytes.
	 */
	static List<byte[]> additionPackTexts() {
		Charset sjis = Charset.forName("Shift_JIS");
		List<byte[]> list = new ArrayList<>();
		// Record 0 is built for state 0 and record 1 for state 1; each holds 5 items x 2 texts,
		// text ids 0 to 9 in that order.
		for (int state = 0; state < 2; state++) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			for (int item = 0; item < 5; item++) {
				String name = "追加パック" + (item + 1);
				String text = state == 0
						? "■" + name + "\nDC消費でオープンできます。\n新しいルールとキャラクターが遊べます。"
						: "■" + name + "\nオープン済みです。\n新しいルールとキャラクターが遊べます。";
				for (String s : new String[] { name, text }) {
					byte[] b = s.getBytes(sjis);
					// The length prefix is a single byte, so each encoded text must stay under 256
					// bytes; a longer text would keep only the low 8 bits of its length.
					bo.write(b.length);
					bo.write(b, 0, b.length);
				}
			}
			list.add(bo.toByteArray());
		}
		return list;
	}

	// ------------------------------------------------------------------ sound

	static void writeSounds(Path out) throws IOException {
		// The path is resolved against the working directory, so the run fails with an IOException
		// unless it is started from the project root.
		Path src = Paths.get("src/main/assets/silent.ogg");
		byte[] ogg = Files.readAllBytes(src);
		for (String p : soundPaths()) {
			Path dst = out.resolve(p);
			// Creates the se, bgm and voice directories as needed; files already there are
			// overwritten.
			Files.createDirectories(dst.getParent());
			Files.write(dst, ogg);
		}
	}

	/** Every path SDefSound and DGRSound4Android open: 56 SE, 37 BGM and 22 x 20 voices. */
	static List<String> soundPaths() {
		List<String> paths = new ArrayList<>();
		int[] se = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 20, 21, 22, 23, 24, 25, 28, 29, 36, 37,
			38, 39, 41, 42, 44, 45, 47, 48, 52, 53, 54, 55, 56, 58, 59, 62, 63, 64, 65, 67, 68, 74, 75, 76, 77,
			78, 80, 81, 82, 83 };
		for (int n : se) {
			paths.add(String.format("se/SE_%02d.ogg", n));
		}
		int[] bgm = { 0, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
			27, 28, 29, 30, 31, 32, 33, 34, 35, 37, 46, 47 };
		for (int n : bgm) {
			paths.add(String.format("bgm/BGM%02d.ogg", n));
		}
		for (int c = 0; c < 22; c++) {
			// Voice numbers 0 to 20 without 11 give 20 files per character, such as
			// voice/PV05_12.ogg, and 440 for all 22; with the SE and BGM files that makes 533
			// copies.
			for (int v = 0; v <= 20; v++) {
				if (v != 11) {
					paths.add(String.format("voice/PV%02d_%02d.ogg", c, v));
				}
			}
		}
		return paths;
	}

	// ------------------------------------------------------------------ bytes

	static void be16(ByteArrayOutputStream bo, int v) {
		// Writes the low 16 bits big-endian, with negatives as two's complement; bits above 16 are
		// dropped.
		bo.write((v >> 8) & 0xff);
		bo.write(v & 0xff);
	}

	static void be32(ByteArrayOutputStream bo, int v) {
		bo.write((v >> 24) & 0xff);
		bo.write((v >> 16) & 0xff);
		bo.write((v >> 8) & 0xff);
		bo.write(v & 0xff);
	}

	/**
	 * Chain seeds for GRPuyoColDrop (little-endian): u16 chain min, u16 chain max, one u32 offset
	 * per chain count, and at each offset a u16 seed count and 38-byte seeds (12 rows top to
	 * bottom of 3 bytes, even column in the high nibble, colours 1..n; byte 36 the trigger cell as
	 * column << 4 | row, a cell of the group that the next dropped puyo completes).
	 *
	 * Seeds are built backwards: a field plus a trigger (colour, column) that gives an n-chain
	 * becomes an (n+1)-chain by putting new-colour cells where the old trigger would land, with the
	 * old trigger's colour on top, so popping the new group drops it into place. Each candidate
	 * is checked by simulation.
	 */
	static class ChainSeeds {
		static final int W = 6;
		static final int H = 12;
		/**
		 * At most two seeds are kept for each chain count: store ignores any more, and complete
		 * waits until every count has two.
		 */
		static final int SEEDS_PER_CHAIN = 2;
		/**
		 * Records with several colours start at 2-chains; the 1-chain seeds stored by every growth
		 * run are collected for them but not written.
		 */
		static final int MIN_CHAIN = 2;

		static byte[] record(int colours, long randomSeed) {
			java.util.Random rnd = new java.util.Random(randomSeed);
			Map<Integer, List<byte[]>> byChain = new LinkedHashMap<>();
			// With one colour no chain can grow, since grow needs a new colour that differs from
			// the trigger's, so a one-colour record holds only 1-chains.
			int maxChain = colours == 1 ? 1 : 12;
			int minChain = colours == 1 ? 1 : MIN_CHAIN;
			// Up to 400 growth runs, stopping early once every count from minChain to maxChain has
			// two seeds.
			for (int s = 0; s < 400 && !complete(byChain, minChain, maxChain); s++) {
				grow(colours, rnd, byChain, maxChain);
			}
			// max becomes the end of the unbroken run of chain counts upward from minChain, and
			// counts past a gap are dropped. Example: with entries 2 to 7 and 9, max is 7.
			int max = minChain;
			while (max + 1 <= maxChain && byChain.containsKey(max + 1)) {
				max++;
			}
			// At this point only minChain itself can be missing, because the loop above already
			// checked the counts above it; a one-colour record with no stored seed stops here.
			for (int n = minChain; n <= max; n++) {
				if (!byChain.containsKey(n)) {
					throw new IllegalStateException("no " + n + "-chain seed for " + colours + " colours");
				}
			}
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			le16(bo, minChain);
			le16(bo, max);
			// Offsets count from the record start: 4 header bytes, one u32 per chain count, then
			// for each count a u16 seed count and 38 bytes per seed. Example: counts 2 to 12 with
			// two seeds each give offsets 48, 126, 204 and so on.
			int offset = 4 + (max - minChain + 1) * 4;
			for (int n = minChain; n <= max; n++) {
				le32(bo, offset);
				offset += 2 + byChain.get(n).size() * 38;
			}
			for (int n = minChain; n <= max; n++) {
				List<byte[]> seeds = byChain.get(n);
				le16(bo, seeds.size());
				for (byte[] seed : seeds) {
					bo.write(seed, 0, seed.length);
				}
			}
			return bo.toByteArray();
		}

		static boolean complete(Map<Integer, List<byte[]>> byChain, int min, int max) {
			for (int n = min; n <= max; n++) {
				if (!byChain.containsKey(n) || byChain.get(n).size() < SEEDS_PER_CHAIN) {
					return false;
				}
			}
			return true;
		}

		/** One growth run: starts from a 3-cell group and extends it link by link. */
		static void grow(int colours, java.util.Random rnd, Map<Integer, List<byte[]>> byChain, int maxChain) {
			int[][] f = new int[W][H];	// [column][height from bottom], 0 = empty
			// The start is a vertical group of 3 cells. One more piece of that colour dropped into
			// the same column makes four, a 1-chain whose trigger is in that column.
			int col = rnd.nextInt(W);
			int colour = 1 + rnd.nextInt(colours);
			for (int h = 0; h < 3; h++) {
				f[col][h] = colour;
			}
			int trigCol = col;
			int trigColour = colour;
			int chain = 1;
			store(byChain, chain, f, trigCol, trigColour);
			// Each pass tries up to 200 random extensions, and the first one that is stable and
			// gives exactly chain + 1 replaces the field. A pass with no success ends this run,
			// keeping whatever it has already stored.
			while (chain < maxChain) {
				boolean grown = false;
				for (int attempt = 0; attempt < 200 && !grown; attempt++) {
					int[][] g = copy(f);
					int newColour = 1 + rnd.nextInt(colours);
					if (newColour == trigColour) {
						continue;
					}
					// h is where a piece dropped on the current trigger column would land. The new
					// cells go there so that, once they pop, the old trigger colour placed above
					// them falls to h and fires the previous chain.
					int h = height(g, trigCol);
					int side = trigCol + (rnd.nextBoolean() ? 1 : -1);
					if (side < 0 || side >= W) {
						continue;
					}
					int shape = rnd.nextInt(3);
					// the side column's height: where the new cells must sit; lower columns are
					// raised with filler first
					int hs = shape == 0 ? h + rnd.nextInt(2) : shape == 1 ? h - rnd.nextInt(2) : h + rnd.nextInt(3);
					int cur = height(g, side);
					// Allowed side heights are h or h + 1 for shape 0, h or h - 1 for shape 1, and
					// h to h + 2 for shape 2, so the side cells touch the new cells in the trigger
					// column. The side can only be raised, so a column already above hs, or an hs
					// that is negative or too high, discards the attempt.
					if (hs < 0 || cur > hs || hs + 2 > H) {
						continue;
					}
					// Filler colours are random; a filler that forms a group of four is caught by
					// stable below.
					for (int y = cur; y < hs; y++) {
						g[side][y] = 1 + rnd.nextInt(colours);
					}
					int newTrigCol = side;
					if (shape == 0) {
						// two in the trigger column, one on the side column, drop on the side column
						if (h + 3 > H) {
							continue;
						}
						// Example: trigger column 2 with h = 3 and side 3 at hs = 3. Cells 2/3,
						// 2/4 and 3/3 take the new colour and 2/5 the old trigger colour. A drop
						// on column 3 lands at 3/4 and completes four, which pop; 2/5 then falls
						// to 2/3, where the old trigger would have landed.
						g[trigCol][h] = newColour;
						g[trigCol][h + 1] = newColour;
						g[trigCol][h + 2] = trigColour;
						g[side][hs] = newColour;
					} else if (shape == 1) {
						// one in the trigger column, two on the side column
						if (h + 2 > H || hs + 3 > H) {
							continue;
						}
						// The side needs hs + 3 rows: two new cells, then the dropped piece above
						// them.
						g[trigCol][h] = newColour;
						g[trigCol][h + 1] = trigColour;
						g[side][hs] = newColour;
						g[side][hs + 1] = newColour;
					} else {
						// three in the trigger column, dropped beside them on the side column
						if (h + 4 > H) {
							continue;
						}
						// Four cells go into the trigger column. Filler has raised the side
						// exactly to hs, so the piece dropped there lands at hs, beside one of the
						// three new cells.
						g[trigCol][h] = newColour;
						g[trigCol][h + 1] = newColour;
						g[trigCol][h + 2] = newColour;
						g[trigCol][h + 3] = trigColour;
					}
					// stable rejects fields that already hold a group of four, so nothing pops
					// before the drop. chainOf then simulates the drop and must count exactly one
					// more link, which rules out attempts that merge with the old chain or skip
					// part of it.
					if (stable(g) && chainOf(g, newTrigCol, newColour) == chain + 1) {
						f = g;
						trigCol = newTrigCol;
						trigColour = newColour;
						chain++;
						grown = true;
					}
				}
				if (!grown) {
					return;
				}
				store(byChain, chain, f, trigCol, trigColour);
			}
		}

		static void store(Map<Integer, List<byte[]>> byChain, int chain, int[][] f, int trigCol, int trigColour) {
			// The list exists from here on even if this call adds nothing, which is why complete
			// checks its size as well as the key.
			List<byte[]> list = byChain.computeIfAbsent(chain, k -> new ArrayList<>());
			if (list.size() >= SEEDS_PER_CHAIN) {
				return;
			}
			// The trigger cell: the top cell of the drop column if it has the trigger colour,
			// otherwise the highest trigger-coloured cell beside the landing place.
			int h = height(f, trigCol);
			int tx = -1, ty = -1;
			// The start group and shapes 0 and 1 leave the trigger colour on top of the drop
			// column. After shape 2, the cell beside the landing row h holds it; if both
			// neighbours match, the right one (dx = +1) is kept, and with no match no seed is
			// stored.
			if (h > 0 && f[trigCol][h - 1] == trigColour) {
				tx = trigCol;
				ty = h - 1;
			} else {
				for (int dx = -1; dx <= 1; dx += 2) {
					int x = trigCol + dx;
					if (x >= 0 && x < W && f[x][h] == trigColour) {
						tx = x;
						ty = h;
					}
				}
			}
			if (tx < 0) {
				return;
			}
			byte[] seed = new byte[38];
			// Rows are packed top to bottom, three bytes per row with two columns in each.
			// Example: colour 2 at column 3, height 0 is row 11, byte 11 x 3 + 1 = 34, low nibble.
			// Byte 37 stays 0.
			for (int x = 0; x < W; x++) {
				for (int y = 0; y < H; y++) {
					int row = H - 1 - y;
					int v = f[x][y];
					int i = row * 3 + (x >> 1);
					seed[i] |= (byte)((x & 1) == 0 ? v << 4 : v);
				}
			}
			// Uses the same top-down row numbering: the start group's top cell at height 2 in
			// column 4 is stored as 4 << 4 | 9 = 0x49.
			seed[36] = (byte)((tx << 4) | (H - 1 - ty));
			list.add(seed);
		}

		static int[][] copy(int[][] f) {
			int[][] g = new int[W][];
			for (int x = 0; x < W; x++) {
				g[x] = f[x].clone();
			}
			return g;
		}

		static int height(int[][] f, int x) {
			int h = 0;
			// Counts filled cells from the bottom up to the first gap. Cells in the fields built
			// here always rest on each other, so this is the next free row, and H for a full
			// column.
			while (h < H && f[x][h] != 0) {
				h++;
			}
			return h;
		}

		static boolean stable(int[][] f) {
			// Works on a copy because popGroups clears cells in place; a stable field has no group
			// of four.
			return popGroups(copy(f)) == 0;
		}

		/** Chain count after dropping one puyo of colour c into column x. */
		static int chainOf(int[][] f, int x, int c) {
			int[][] g = copy(f);
			int h = height(g, x);
			// A full column gives 0, as if the drop made no chain.
			if (h >= H) {
				return 0;
			}
			g[x][h] = c;
			int chain = 0;
			// Each round pops all groups at once and counts one link, then lets the cells fall, so
			// groups that pop together count as a single link.
			while (popGroups(g) > 0) {
				chain++;
				fall(g);
			}
			return chain;
		}

		/** Clears every group of four or more; returns how many cells went. */
		static int popGroups(int[][] g) {
			boolean[][] seen = new boolean[W][H];
			List<int[]> clear = new ArrayList<>();
			for (int x = 0; x < W; x++) {
				for (int y = 0; y < H; y++) {
					// A depth-first flood fill over the four neighbours that share the start
					// cell's colour; seen keeps any cell from joining two groups. Empty cells are
					// skipped, so they never form a group.
					if (g[x][y] == 0 || seen[x][y]) {
						continue;
					}
					List<int[]> group = new ArrayList<>();
					List<int[]> stack = new ArrayList<>();
					stack.add(new int[] { x, y });
					seen[x][y] = true;
					while (!stack.isEmpty()) {
						int[] p = stack.remove(stack.size() - 1);
						group.add(p);
						int[][] nb = { { p[0] + 1, p[1] }, { p[0] - 1, p[1] }, { p[0], p[1] + 1 }, { p[0], p[1] - 1 } };
						for (int[] q : nb) {
							if (q[0] >= 0 && q[0] < W && q[1] >= 0 && q[1] < H && !seen[q[0]][q[1]]
									&& g[q[0]][q[1]] == g[x][y]) {
								seen[q[0]][q[1]] = true;
								stack.add(q);
							}
						}
					}
					if (group.size() >= 4) {
						clear.addAll(group);
					}
				}
			}
			// Cells are cleared only after every group has been found, so groups that pop together
			// do not change each other's search.
			for (int[] p : clear) {
				g[p[0]][p[1]] = 0;
			}
			return clear.size();
		}

		static void fall(int[][] g) {
			for (int x = 0; x < W; x++) {
				// to never passes y, so moving a cell down and then clearing its old place still
				// works when to equals y, and the order within the column is kept.
				int to = 0;
				for (int y = 0; y < H; y++) {
					if (g[x][y] != 0) {
						int v = g[x][y];
						g[x][y] = 0;
						g[x][to++] = v;
					}
				}
			}
		}

		static void le16(ByteArrayOutputStream bo, int v) {
			// Little-endian, low byte first, unlike the big-endian pack framing; le32 writes its
			// low half and then its high half through this.
			bo.write(v & 0xff);
			bo.write((v >> 8) & 0xff);
		}

		static void le32(ByteArrayOutputStream bo, int v) {
			le16(bo, v & 0xffff);
			le16(bo, (v >>> 16) & 0xffff);
		}
	}
}
