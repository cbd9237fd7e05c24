/*
 * Builds numbered sprite groups from packed images. Every public static method creates one or more
 * TextureImage objects from asset files, all with power-of-two sizes, then hands a new
 * TextureGroup the Context, a group number equal to the method's own numeric suffix, the image
 * array and an ordered array of TextureRegion entries cut from those images. The class has no
 * fields, so its methods share no state and need no call order, and each call constructs new image
 * and region objects. Region arrays are positional: inserting, deleting or reordering an entry
 * shifts the array index of every later entry.
 */
package com.game.sprites;

import android.content.Context;

import com.dalrinix.rjvgsh.render.TextureGroup;
import com.game.sprites.graphics.texture.ImageSource;
import com.game.sprites.graphics.texture.Texture;
import com.game.sprites.graphics.texture.TextureImage;
import com.game.sprites.graphics.texture.TextureRegion;

/**
 * 精灵集合集：每个方法加载对应的图集并切分出纹理区域，返回带编号的精灵集
 */
public final class SpriteSets{

	/**
	 * Returns group 38 with seven regions. Index 0 is cut from the 256 by 256 second image, and
	 * indices 1 to 6 all share the 67 by 83 fourth and fifth arguments on the first image,
	 * counting the image as the first argument. In each of the seven entries the sixth plus the
	 * eighth argument stays within the fourth, and the seventh plus the ninth stays within the
	 * fifth; at index 1 that is 1 + 56 = 57 of 67 and 4 + 76 = 80 of 83.
	 */
	public static final TextureGroup createSpriteSet38(Context context){
		// The first-declared image takes the highest-numbered file; the same pairing of i0 with
		// the highest file suffix holds in every multi-image method of this class.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ednomb_2.png"), 128, 256);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("ednomb_1.png"), 256, 256);
		// Indices 1, 2, 3 and 5 start at a negative second or third argument. At index 2 the
		// second plus the sixth gives -3 + 4 = 1 and the third plus the seventh gives 60 + 1 = 61,
		// so the sums are non-negative, and adding the eighth and ninth gives 1 + 56 = 57 and 61 +
		// 80 = 141, inside the 128 by 256 image.
		return new TextureGroup(context, 38, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 0, 0, 256, 256, 1, 1, 254, 254),
				new TextureRegion(i0, 57, -3, 67, 83, 1, 4, 56, 76),
				new TextureRegion(i0, -3, 60, 67, 83, 4, 1, 56, 80),
				new TextureRegion(i0, -8, 138, 67, 83, 9, 4, 56, 77),
				new TextureRegion(i0, 48, 65, 67, 83, 10, 13, 56, 66),
				new TextureRegion(i0, -6, -17, 67, 83, 7, 18, 55, 59),
				new TextureRegion(i0, 57, 132, 67, 83, 1, 13, 57, 64)
		});
	}

	/**
	 * Returns group 39 with ten regions from a single 128 by 256 image: indices 0 to 5 share the
	 * 64 by 49 fourth and fifth arguments, and indices 6 to 9 share 50 by 40. The comma after the
	 * last entry is legal Java and adds no element.
	 */
	public static final TextureGroup createSpriteSet39(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("daehi.png"), 128, 256);
		// At index 7 the second plus the sixth is 62 + 0 = 62 and the third plus the seventh is -9
		// + 10 = 1; adding the eighth and ninth gives 112 and 31, both inside the 128 by 256
		// image.
		return new TextureGroup(context, 39, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -6, 159, 64, 49, 7, 3, 56, 44),
				new TextureRegion(i0, -2, 0, 64, 49, 3, 1, 60, 47),
				new TextureRegion(i0, 0, 113, 64, 49, 1, 1, 58, 47),
				new TextureRegion(i0, 0, 203, 64, 49, 1, 4, 56, 40),
				new TextureRegion(i0, 0, 42, 64, 49, 1, 7, 60, 29),
				new TextureRegion(i0, -4, 73, 64, 49, 5, 6, 58, 34),
				new TextureRegion(i0, 62, 96, 50, 40, 0, 3, 50, 37),
				new TextureRegion(i0, 62, -9, 50, 40, 0, 10, 50, 30),
				new TextureRegion(i0, 62, 25, 50, 40, 0, 7, 50, 33),
				new TextureRegion(i0, 62, 58, 50, 40, 0, 8, 50, 32),
		});
	}

	/**
	 * Returns group 40 with fifteen regions over three images, listed i0, i1, i2 in both
	 * declaration and array order. Indices 0 and 7 come from i0 with the same 192 by 192 size that
	 * indices 1 to 6 use on i1, indices 8 to 13 share 75 by 90 on i0, and index 14 is the only
	 * region on i2, with sixth to ninth arguments 1, 1, 254, 254.
	 */
	public static final TextureGroup createSpriteSet40(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("daewce_3.png"), 256, 512);
		// At 1024 wide, i1 holds the six 192-wide regions at indices 1 to 6; the rightmost, index
		// 6, starts at 825, and 825 + 192 = 1017 stays under 1024.
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("daewce_2.png"), 1024, 256);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("daewce_1.png"), 256, 256);
		// Index 0 has the most negative start: -38 + 38 = 0 and -45 + 47 = 2, then 0 + 127 = 127
		// and 2 + 130 = 132, which stay within the 256 by 512 image.
		return new TextureGroup(context, 40, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i0, -38, -45, 192, 192, 38, 47, 127, 130),
				new TextureRegion(i1, 120, -4, 192, 192, 27, 4, 145, 173),
				new TextureRegion(i1, -27, -4, 192, 192, 27, 4, 145, 173),
				new TextureRegion(i1, 273, -4, 192, 192, 22, 4, 150, 173),
				new TextureRegion(i1, 441, 0, 192, 192, 5, 1, 182, 185),
				new TextureRegion(i1, 632, -1, 192, 192, 3, 1, 186, 190),
				new TextureRegion(i1, 825, -1, 192, 192, 1, 1, 190, 190),
				new TextureRegion(i0, -1, 137, 192, 192, 1, 1, 190, 190),
				new TextureRegion(i0, 167, 374, 75, 90, 2, 0, 72, 90),
				new TextureRegion(i0, 152, 7, 75, 90, 0,  0, 75, 90),
				new TextureRegion(i0, 84, 414, 75, 90, 1, 7, 72, 82),
				new TextureRegion(i0, 84, 323, 75, 90, 1, 12, 72, 78),
				new TextureRegion(i0, 3, 410, 75, 90, 0, 15, 75, 75),
				new TextureRegion(i0, -3, 324, 75, 90, 3, 7, 72, 83),
				new TextureRegion(i2, -1, -1, 256, 256, 1, 1, 254, 254)
		});
	}

	/**
	 * Returns group 41: six regions sharing the 63 by 61 fourth and fifth arguments followed by
	 * five sharing 50 by 41, all on one 256 by 128 image.
	 */
	public static final TextureGroup createSpriteSet41(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("dchuong.png"), 256, 128);
		// At index 0 the second plus the sixth is 175 + 22 = 197, and adding the eighth, 40,
		// reaches 237 of the 256 width; the third plus the seventh is -1 + 2 = 1, and adding the
		// ninth, 58, gives 59.
		return new TextureGroup(context, 41, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 175, -1, 63, 61, 22, 2, 40, 58),
				new TextureRegion(i0, -1, 0, 63, 61, 2, 1, 51, 59),
				new TextureRegion(i0, 152, 58, 63, 61, 3, 1, 41, 59),
				new TextureRegion(i0, 154, 0, 63, 61, 1, 1, 41, 57),
				new TextureRegion(i0, 42, -2, 63, 61, 11, 3, 50, 55),
				new TextureRegion(i0, 177, 59, 63, 61, 20, 1, 40, 58),
				new TextureRegion(i0, 100, 80, 50, 41, 4, 0, 42, 38),
				new TextureRegion(i0, 101, 41, 50, 41, 3, 0, 43, 38),
				new TextureRegion(i0, 104, 1, 50, 41, 0, 0, 50, 39),
				new TextureRegion(i0, 53, 51, 50, 41, 0, 6, 50, 33),
				new TextureRegion(i0, 1, 51, 50, 41, 0, 10, 50, 31)
		});
	}

	/**
	 * Returns group 42 with six regions on one 256 by 128 image, all with the 59 by 61 fourth and
	 * fifth arguments; in each of the six the sixth plus the eighth is at most 59, the largest
	 * being index 5 at 0 + 59.
	 */
	public static final TextureGroup createSpriteSet42(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ehewng.png"), 256, 128);
		// Index 2 is the only entry with a negative start: -2 + 3 = 1 and 1 + 58 = 59 down, while
		// across, index 5 reaches furthest at 108 + 0 + 59 = 167 of 256.
		return new TextureGroup(context, 42, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 1, 1, 59, 61, 0, 0, 51, 61),
				new TextureRegion(i0, 53, 1, 59, 61, 1, 0, 53, 60),
				new TextureRegion(i0, 108, -2, 59, 61, 0, 3, 54, 58),
				new TextureRegion(i0, 52, 62, 59, 61, 2, 0, 53, 61),
				new TextureRegion(i0, 1, 63, 59, 61, 0, 0, 52, 60),
				new TextureRegion(i0, 108, 60, 59, 61, 0, 0, 59, 61)
		});
	}


	/**
	 * Returns group 43 with 38 regions over three images. Only index 24 uses i0; index 12 and
	 * indices 25 to 37 use i1; every other index uses i2. Small regions such as indices 4, 5 and
	 * 15 to 18 have zero sixth and seventh arguments and eighth and ninth equal to their fourth
	 * and fifth, while the 220 by 216 runs at indices 6 to 10 and 19 to 23 have non-zero sixth and
	 * seventh arguments.
	 */
	public static final TextureGroup createSpriteSet43(Context context){
		// The 256 by 256 i0 holds the single region at index 24, whose 180 by 177 area starts at
		// 0, 0 with zero sixth and seventh arguments.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("cateb_3.png"), 256, 256);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("cateb_2.png"), 512, 512);
		// The 1024 by 512 i2 carries 24 of the 38 regions, so a change to this asset's layout
		// affects most of the group.
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("cateb_1.png"), 1024, 512);
		// At index 3 the second plus the sixth is 648 + 70 = 718 and the third plus the seventh is
		// 189 + 118 = 307; adding the eighth and ninth gives 774 and 343, inside i2, and 118 + 36
		// = 154 exactly fills the fifth argument.
		return new TextureGroup(context, 43, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i2, 592, 349, 200, 154, 0, 0, 200, 154),
				new TextureRegion(i2, 818, 343, 200, 154, 0, 0, 200, 154),
				new TextureRegion(i2, 384, 193, 200, 154, 6, 3, 183, 151),
				new TextureRegion(i2, 648, 189, 200, 154, 70, 118, 56, 36),
				new TextureRegion(i2, 553, 352, 23, 23, 0, 0, 23, 23),
				new TextureRegion(i2, 796, 450, 12, 12, 0, 0, 12, 12),
				new TextureRegion(i2, 389, 345, 220, 216, 48, 34, 141, 125),
				new TextureRegion(i2, 806, 153, 220, 216, 21, 20, 180, 157),
				new TextureRegion(i2, 789, -37, 220, 216, 7, 38, 204, 164),
				new TextureRegion(i2, -1, -70, 220, 216, 8, 75, 205, 134),
				new TextureRegion(i2, 579, 82, 220, 216, 4, 107, 212, 109),
				new TextureRegion(i2, 583, 1, 180, 187, 0, 0, 180, 187),
				new TextureRegion(i1, 129, 171, 180, 187, 12, 0, 158, 187),
				new TextureRegion(i2, 412, -3, 180, 187, 12, 4, 158, 183),
				new TextureRegion(i2, 614, 153, 180, 187, 69, 149, 27, 38),
				new TextureRegion(i2, 582, 317, 20, 19, 0, 1, 20, 18),
				new TextureRegion(i2, 778, 315, 18, 25, 0, 0, 18, 25),
				new TextureRegion(i2, 613, 316, 32, 19, 0, 0, 32, 19),
				new TextureRegion(i2, 651, 315, 21, 21, 0, 0, 21, 21),
				new TextureRegion(i2, 184, 162, 220, 216, 32, 28, 158, 153),
				new TextureRegion(i2, 204, -2, 220, 216, 12, 3, 207, 188),
				new TextureRegion(i2, -7, 305, 220, 216, 8, 10, 207, 196),
				new TextureRegion(i2, -2, 99, 220, 216, 3, 48, 214, 167),
				new TextureRegion(i2, 207, 287, 220, 216, 4, 71, 214, 145),
				new TextureRegion(i0, 0, 0, 180, 177, 0, 0, 180, 177),
				new TextureRegion(i1, 331, 333, 180, 177, 0, 0, 180, 177),
				new TextureRegion(i1, -27, 123, 180, 177, 28, 38, 127, 139),
				new TextureRegion(i1, 394, -21, 180, 177, 80, 151, 16, 26),
				new TextureRegion(i1, 475, 83, 21, 22, 0, 0, 21, 22),
				new TextureRegion(i1, 476, 45, 12, 19, 0, 0, 12, 19),
				new TextureRegion(i1, -35, 246, 200, 216, 38, 57, 127, 123),
				new TextureRegion(i1, 129, -20, 200, 216, 19, 22, 142, 163),
				new TextureRegion(i1, 289, -29, 200, 216, 9, 30, 169, 163),
				new TextureRegion(i1, 310, 118, 200, 216, 4, 53, 192, 152),
				new TextureRegion(i1, 127, 284, 200, 216, 8, 86, 192, 130),
				new TextureRegion(i1, 0, 3, 137, 73, 0, 0, 137, 73),
				new TextureRegion(i1, 0, 84, 137, 73, 0, 0, 137, 73),
				new TextureRegion(i1, 13, 432, 92, 73, 0, 0, 92, 73),
		});
	}

	/**
	 * Returns group 44 with 39 regions. Indices 4, 34 and 38 pass a tenth argument, (byte) 0,
	 * which selects the ten-argument TextureRegion constructor overload instead of the
	 * nine-argument one used by every other entry here. Sizes repeat in runs: 75 by 32 at indices
	 * 2, 6 to 11, 26, 30 and 35, and 72 by 72 at indices 0, 1 and 17 to 20.
	 */
	public static final TextureGroup createSpriteSet44(Context context){
		// The 128 by 64 i0 is used only by indices 12 and 13. For index 12, -7 + 13 = 6 and 6 + 48
		// = 54 across, and -6 + 10 = 4 and 4 + 47 = 51 down, both within the image.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("kehung_2.png"), 128, 64);
		// Index 16 on i1 reaches the corner exactly: 453 + 12 + 47 = 512 and 194 + 3 + 59 = 256,
		// so a larger eighth or ninth argument at that entry would run past the 512 by 256 image.
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("kehung_1.png"), 512, 256);
		// At index 4, a ten-argument entry, -2 + 2 = 0 and 0 + 186 = 186 across, and 146 + 2 = 148
		// and 148 + 19 = 167 down.
		return new TextureGroup(context, 44, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 203, 71, 72, 72, 0, 1, 72, 70),
				new TextureRegion(i1, 276, 68, 72, 72, 0, 5, 72, 67),
				new TextureRegion(i1, 346, 157, 75, 32, 3, 3, 69, 24),
				new TextureRegion(i1, 159, 217, 46, 39, 1, 1, 45, 37),
				new TextureRegion(i1, -2, 146, 190, 23, 2, 2, 186, 19, (byte) 0),
				new TextureRegion(i1, 184, 167, 19, 23, 2, 4, 15, 17),
				new TextureRegion(i1, 422, 90, 75, 32, 7, 2, 57, 28),
				new TextureRegion(i1, 421, -4, 75, 32, 4, 4, 68, 25),
				new TextureRegion(i1, 347, 183, 75, 32, 4, 3, 66, 25),
				new TextureRegion(i1, 418, 59, 75, 32, 10, 0, 55, 30),
				new TextureRegion(i1, 418, 120, 75, 32, 8, 2, 59, 27),
				new TextureRegion(i1, 348, 131, 75, 32, 3, 7, 68, 20),
				new TextureRegion(i0, -7, -6, 72, 66, 13, 10, 48, 47),
				new TextureRegion(i0, 53, -4, 72, 66, 16, 10, 40, 46),
				new TextureRegion(i1, 406, 136, 72, 66, 14, 17, 51, 40),
				new TextureRegion(i1, 188, 197, 72, 66, 19, 15, 42, 43),
				new TextureRegion(i1, 453, 194, 72, 66, 12, 3, 47, 59),
				new TextureRegion(i1, 276, -1, 72, 72, 0, 1, 72, 70),
				new TextureRegion(i1, 203, 139, 72, 72, 0, 5, 72, 66),
				new TextureRegion(i1, 203, -1, 72, 72, 0, 1, 72, 70),
				new TextureRegion(i1, 351, 65, 72, 72, 0, 5, 72, 66),
				new TextureRegion(i1, 276, 142, 72, 66, 0, 0, 72, 66),
				new TextureRegion(i1, 351, 1, 72, 66, 0, 0, 72, 66),
				new TextureRegion(i1, 469, 150, 46, 46, 5, 3, 38, 40),
				new TextureRegion(i1, 168, 194, 35, 23, 2, 1, 32, 19),
				new TextureRegion(i1, 113, 217, 46, 39, 4, 3, 39, 34),
				new TextureRegion(i1, 424, 26, 75, 32, 1, 2, 70, 29),
				new TextureRegion(i1, 5, 122, 185, 5, 0, 0, 185, 5),
				new TextureRegion(i1, 0, 129, 197, 16, 0, 0, 197, 16),
				new TextureRegion(i1, 421, 213, 43, 43, 0, 0, 43, 43),
				new TextureRegion(i1, 346, 207, 75, 32, 3, 6, 69, 24),
				new TextureRegion(i1, 297, 210, 45, 45, 0, 0, 44, 45),
				new TextureRegion(i1, 250, 210, 45, 45, 0, 3, 44, 42),
				new TextureRegion(i1, 189, 150, 14, 18, 3, 0, 7, 18),
				new TextureRegion(i1, -1, 197, 140, 18, 1, 1, 138, 17, (byte) 0),
				new TextureRegion(i1, 345, 232, 75, 32, 3, 6, 69, 18),
				new TextureRegion(i1, 0, 0, 200, 120, 0, 0, 200, 120),
				new TextureRegion(i1, 0, 220, 113, 36, 0, 0, 113, 36),
				new TextureRegion(i1, 0, 171, 170, 22, 0, 0, 170, 22, (byte) 0)
		});
	}

	/**
	 * Returns group 45 with 46 regions over three 1024 by 512 images. Indices 9, 18 and 35 each
	 * cover 800 by 340 at 0, 0 with zero sixth and seventh arguments, one from each image: i1, i0
	 * and i2 respectively. Index 32 passes the extra (byte) 0, selecting the ten-argument
	 * constructor.
	 */
	public static final TextureGroup createSpriteSet45(Context context){
		// Index 18 is the only region cut from i0, which is still listed first in the image array.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("nange_3.png"), 1024, 512);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("nange_2.png"), 1024, 512);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("nange_1.png"), 1024, 512);
		// At index 14 the second plus the sixth is 927 + 15 = 942, and adding the eighth, 75,
		// gives 1017 of 1024; the third plus the seventh is 287 + 8 = 295, and adding the ninth,
		// 205, gives 500 of 512.
		return new TextureGroup(context, 45, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i1, 463, 406, 88, 62, 2, 1, 85, 56),
				new TextureRegion(i1, 464, 343, 88, 62, 1, 0, 87, 61),
				new TextureRegion(i1, 687, 327, 118, 88, 12, 27, 90, 26),
				new TextureRegion(i2, 795, -7, 88, 221, 13, 15, 71, 183),
				new TextureRegion(i1, 843, 297, 88, 221, 0, 0, 88, 211),
				new TextureRegion(i1, 720, 449, 120, 62, 1, 1, 118, 56),
				new TextureRegion(i1, 586, 447, 120, 62, 0, 0, 120, 61),
				new TextureRegion(i2, 531, 327, 186, 68, 1, 15, 185, 53),
				new TextureRegion(i2, 232, 401, 186, 68, 1, 0, 185, 68),
				new TextureRegion(i1, 0, 0, 800, 340, 0, 0, 800, 340),
				new TextureRegion(i2, 894, 442, 118, 88, 4, 25, 107, 30),
				new TextureRegion(i1, 322, 334, 108, 194, 15, 16, 75, 155),
				new TextureRegion(i2, 923, 231, 108, 194, 0, 0, 99, 186),
				new TextureRegion(i2, 704, 326, 118, 88, 24, 16, 67, 57),
				new TextureRegion(i1, 927, 287, 97, 236, 15, 8, 75, 205),
				new TextureRegion(i1, 923, 60, 97, 236, 0, 0, 96, 226),
				new TextureRegion(i1, 816, -13, 186, 68, 1, 15, 185, 53),
				new TextureRegion(i1, 2, 443, 186, 68, 1, 0, 185, 68),
				new TextureRegion(i0, 0, 0, 800, 340, 0, 0, 800, 340),
				new TextureRegion(i2, 674, 400, 116, 42, 2, 1, 113, 40),
				new TextureRegion(i1, 562, 400, 116, 42, 1, 0, 115, 42),
				new TextureRegion(i2, 647, 442, 116, 42, 2, 1, 113, 40),
				new TextureRegion(i2, 785, 170, 118, 88, 27, 26, 59, 31),
				new TextureRegion(i2, 117, 332, 122, 156, 15, 15, 94, 122),
				new TextureRegion(i2, 2, 348, 122, 156, 0, 0, 122, 149),
				new TextureRegion(i2, 913, 400, 118, 88, 21, 23, 78, 37),
				new TextureRegion(i1, 798, 64, 132, 232, 12, 15, 107, 194),
				new TextureRegion(i2, 889, 2, 132, 232, 0, 0, 132, 224),
				new TextureRegion(i2, 650, 458, 118, 88, 10, 26, 96, 27),
				new TextureRegion(i1, 396, 339, 72, 178, 18, 17, 43, 138),
				new TextureRegion(i1, 263, 340, 72, 178, 0, 1, 72, 171),
				new TextureRegion(i2, 416, 440, 36, 24, 3, 1, 29, 22),
				new TextureRegion(i2, 134, 481, 180, 24, 1, 1, 177, 21, (byte) 0),
				new TextureRegion(i2, 230, 329, 186, 68, 1, 15, 185, 53),
				new TextureRegion(i2, 449, 441, 186, 68, 1, 0, 185, 68),
				new TextureRegion(i2, 0, 0, 800, 340, 0, 0, 800, 340),
				new TextureRegion(i1, 3, 393, 257, 48, 0, 0, 257, 48),
				new TextureRegion(i1, 3, 342, 257, 48, 0, 0, 257, 48),
				new TextureRegion(i1, 562, 344, 116, 48, 1, 0, 115, 48),
				new TextureRegion(i2, 327, 469, 116, 42, 0, 1, 115, 39),
				new TextureRegion(i2, 800, 228, 122, 228, 1, 1, 121, 227),
				new TextureRegion(i2, 550, 397, 116, 42, 2, 1, 113, 40),
				new TextureRegion(i1, 691, 398, 116, 42, 1, 0, 115, 42),
				new TextureRegion(i2, 426, 397, 116, 42, 2, 1, 113, 40),
				new TextureRegion(i1, 464, 467, 116, 42, 1, 0, 115, 42),
				new TextureRegion(i2, 771, 461, 116, 42, 2, 1, 113, 40),
		});
	}

	/**
	 * Returns group 46 with five regions on one 256 by 256 image: indices 0 to 2 share 160 by 120,
	 * and indices 3 and 4 are 11 by 32 and 16 by 46 with zero sixth and seventh arguments. This
	 * method and several below name the Context c; it is only passed on to TextureGroup.
	 */
	public static final TextureGroup createSpriteSet46(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("deaen.png"), 256, 256);
		// At index 0, -18 + 19 = 1 and 1 + 109 = 110 across, and 114 + 5 = 119 and 119 + 109 = 228
		// down, inside the 256-pixel height.
		return new TextureGroup(c, 46, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -18, 114, 160, 120, 19, 5, 109, 109),
				new TextureRegion(i0, -14, 0, 160, 120, 15, 1, 117, 117),
				new TextureRegion(i0, 102, -2, 160, 120, 17, 3, 113, 113),
				new TextureRegion(i0, 128, 119, 11, 32, 0, 0, 11, 32),
				new TextureRegion(i0, 111, 119, 16, 46, 0, 0, 16, 46)
		});
	}

	/**
	 * Returns group 47: index 0 is an 83 by 79 region with zero sixth and seventh arguments and
	 * eighth and ninth equal to its fourth and fifth, then six regions share 95 by 140. Groups 48,
	 * 49 and 50 repeat this shape of one such region followed by six of a larger shared size.
	 */
	public static final TextureGroup createSpriteSet47(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ddeaon.png"), 256, 512);
		// At index 5 both starts are -14, and adding 15 to each gives 1, 1; adding the eighth and
		// ninth then gives 74 and 121, inside the 256 by 512 image.
		return new TextureGroup(c, 47, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 80, 402, 83, 79, 0, 0, 83, 79),
				new TextureRegion(i0, 65, 1, 95, 140, 15, 0, 79, 140),
				new TextureRegion(i0, -4, 120, 95, 140, 5, 2, 73, 137),
				new TextureRegion(i0, 79, 131, 95, 140, 1, 11, 80, 125),
				new TextureRegion(i0, 1, 242, 95, 140, 0, 18, 78, 119),
				new TextureRegion(i0, -14, -14, 95, 140, 15, 15, 73, 120),
				new TextureRegion(i0, 67, 263, 95, 140, 13, 5, 80, 133)
		});
	}

	/**
	 * Returns group 48: index 0 is a 61 by 91 region with zero sixth and seventh arguments, then
	 * six regions share 77 by 132 on one 256 by 256 image.
	 */
	public static final TextureGroup createSpriteSet48(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("eagun.png"), 256, 256);
		// Index 1 touches the right edge: 184 + 0 + 72 = 256, while down it spans 45 + 7 = 52 to
		// 52 + 110 = 162.
		return new TextureGroup(c, 48, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 150, 163, 61, 91, 0, 0, 61, 91),
				new TextureRegion(i0, 184, 45, 77, 132, 0, 7, 72, 110),
				new TextureRegion(i0, 58, 0, 77, 132, 7, 0, 57, 132),
				new TextureRegion(i0, -4, 124, 77, 132, 5, 1, 70, 130),
				new TextureRegion(i0, 68, 135, 77, 132, 5, 5, 72, 116),
				new TextureRegion(i0, -8, -4, 77, 132, 12, 9, 58, 104),
				new TextureRegion(i0, 121, -10, 77, 132, 2, 11, 70, 103)
		});
	}

	/**
	 * Returns group 49: index 0 is an 83 by 109 region with zero sixth and seventh arguments, then
	 * six regions share 92 by 203 on one 512 by 256 image.
	 */
	public static final TextureGroup createSpriteSet49(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("shen.png"), 512, 256);
		// Index 1 touches the right edge: 430 + 7 + 75 = 512; down, -1 + 1 = 0 and 0 + 202 = 202.
		// At index 4, -23 + 24 = 1 shows how the seventh argument balances a negative third.
		return new TextureGroup(c, 49, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 67, 145, 83, 109, 0, 0, 83, 109),
				new TextureRegion(i0, 430, -1, 92, 203, 7, 1, 75, 202),
				new TextureRegion(i0, -8, 1, 92, 203, 9, 0, 65, 199),
				new TextureRegion(i0, 356, 62, 92, 203, 0, 11, 79, 181),
				new TextureRegion(i0, 123, -23, 92, 203, 9, 24, 75, 161),
				new TextureRegion(i0, 271, -23, 92, 203, 17, 24, 66, 165),
				new TextureRegion(i0, 195, 57, 92, 203, 13, 13, 79, 186)
		});
	}

	/**
	 * Returns group 50: index 0 is a 75 by 105 region with zero sixth and seventh arguments, then
	 * six regions share 96 by 182 on one 512 by 256 image.
	 */
	public static final TextureGroup createSpriteSet50(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("erfle.png"), 512, 256);
		// At index 4, 384 + 27 = 411 and 411 + 55 = 466 across, and -34 + 35 = 1 and 1 + 143 = 144
		// down.
		return new TextureGroup(c, 50, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 1, 1, 75, 105, 0, 0, 75, 105),
				new TextureRegion(i0, 340, 1, 96, 182, 14, 0, 56, 181),
				new TextureRegion(i0, 218, -7, 96, 182, 0, 8, 67, 170),
				new TextureRegion(i0, 76, -25, 96, 182, 1, 26, 70, 154),
				new TextureRegion(i0, 384, -34, 96, 182, 27, 35, 55, 143),
				new TextureRegion(i0, 257, -25, 96, 182, 29, 26, 67, 154),
				new TextureRegion(i0, 122, -7, 96, 182, 26, 8, 69, 174)
		});
	}


	/**
	 * Returns group 51 with 40 regions on one 1024 by 256 image, grouped in runs of shared fourth
	 * and fifth arguments. Indices 12 to 19 are eight 47 by 83 regions with zero sixth and seventh
	 * arguments and eighth and ninth equal to 47 and 83.
	 */
	public static final TextureGroup createSpriteSet51(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ewdz.png"), 1024, 256);
		// Indices 0 and 8 share the 58 by 111 size and the same sixth to ninth arguments, 0, 0,
		// 58, 107, at starts 523, 109 and 523, 1; down they span 1 to 108 and 109 to 216, so the
		// two do not overlap.
		return new TextureGroup(c, 51, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 523, 109, 58, 111, 0, 0, 58, 107),
				new TextureRegion(i0, 726, 94, 37, 91, 0, 3, 37, 82),
				new TextureRegion(i0, 773, 87, 37, 91, 0, 3, 37, 86),
				new TextureRegion(i0, 773, -2, 37, 91, 0, 3, 37, 88),
				new TextureRegion(i0, 885, 78, 37, 91, 0, 3, 36, 81),
				new TextureRegion(i0, 885, -2, 37, 91, 0, 3, 36, 79),
				new TextureRegion(i0, 848, 169, 37, 91, 0, 0, 36, 82),
				new TextureRegion(i0, 720, -15, 58, 111, 6, 16, 46, 95),
				new TextureRegion(i0, 523, 1, 58, 111, 0, 0, 58, 107),
				new TextureRegion(i0, 450, 81, 69, 95, 3, 0, 60, 79),
				new TextureRegion(i0, 352, 159, 69, 95, 0, 4, 69, 76),
				new TextureRegion(i0, 453, -15, 69, 95, 0, 16, 69, 79),
				new TextureRegion(i0, 630, 85, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 630, 169, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 582, 169, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 582, 85, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 678, 85, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 678, 1, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 630, 1, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 582, 1, 47, 83, 0, 0, 47, 83),
				new TextureRegion(i0, 811, 96, 36, 96, 0, 0, 36, 96),
				new TextureRegion(i0, 922, 1, 36, 96, 0, 0, 36, 95),
				new TextureRegion(i0, 958, 1, 36, 96, 1, 0, 35, 96),
				new TextureRegion(i0, 811, 1, 36, 96, 0, 0, 36, 94),
				new TextureRegion(i0, 246, 157, 104, 85, 2, 1, 102, 84),
				new TextureRegion(i0, 348, 1, 104, 85, 4, 0, 100, 84),
				new TextureRegion(i0, 247, 0, 104, 85, 1, 1, 103, 84),
				new TextureRegion(i0, 139, 138, 104, 85, 0, 0, 104, 79),
				new TextureRegion(i0, -2, 126, 137, 64, 3, 1, 134, 63),
				new TextureRegion(i0, 1, 1, 137, 64, 0, 0, 137, 63),
				new TextureRegion(i0, 1, 64, 137, 64, 0, 1, 137, 61),
				new TextureRegion(i0, -3, 191, 137, 64, 4, 0, 132, 63),
				new TextureRegion(i0, 773, 175, 36, 83, 0, 2, 36, 78),
				new TextureRegion(i0, 848, 1, 36, 83, 0, 0, 36, 83),
				new TextureRegion(i0, 922, 95, 36, 83, 0, 2, 35, 78),
				new TextureRegion(i0, 848, 85, 36, 83, 0, 0, 36, 83),
				new TextureRegion(i0, 242, 84, 108, 76, 6, 2, 102, 71),
				new TextureRegion(i0, 139, 67, 108, 76, 0, 0, 108, 70),
				new TextureRegion(i0, 139, -1, 108, 76, 0, 2, 108, 65),
				new TextureRegion(i0, 342, 86, 108, 76, 10, 0, 98, 76)
		});
	}

	/**
	 * Returns group 52 with 44 regions on one 1024 by 512 image, grouped in runs sharing a size:
	 * 127 by 125, 104 by 114, 102 by 106, 92 by 75, 96 by 120, 94 by 113, 97 by 99, 96 by 81 and
	 * 95 by 93.
	 */
	public static final TextureGroup createSpriteSet52(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("deerg.png"), 1024, 512);
		// At index 3 the second plus the sixth is 865 + 14 = 879 and the third plus the seventh is
		// -30 + 31 = 1; adding the eighth and ninth gives 954 and 81. Index 15 follows the same
		// balance: -28 + 29 = 1.
		return new TextureGroup(c, 52, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -6, 215, 127, 125, 7, 0, 111, 122),
				new TextureRegion(i0, 125, 86, 104, 114, 4, 20, 100, 85),
				new TextureRegion(i0, 507, 350, 104, 114, 10, 31, 92, 83),
				new TextureRegion(i0, 865, -30, 104, 114, 14, 31, 75, 80),
				new TextureRegion(i0, 784, 370, 104, 114, 10, 31, 78, 83),
				new TextureRegion(i0, 699, 90, 104, 114, 4, 22, 89, 82),
				new TextureRegion(i0, 129, 1, 104, 114, 0, 0, 102, 104),
				new TextureRegion(i0, 122, 386, 102, 106, 7, 1, 95, 105),
				new TextureRegion(i0, 703, 195, 102, 106, 0, 0, 87, 106),
				new TextureRegion(i0, 321, 108, 102, 106, 7, 0, 94, 106),
				new TextureRegion(i0, 703, 302, 102, 106, 0, 0, 87, 106),
				new TextureRegion(i0, 321, 1, 102, 106, 7, 0, 94, 106),
				new TextureRegion(i0, 232, 284, 102, 106, 0, 2, 95, 104),
				new TextureRegion(i0, -12, 318, 127, 125, 13, 20, 107, 105),
				new TextureRegion(i0, -6, 92, 127, 125, 7, 0, 111, 122),
				new TextureRegion(i0, 1, -28, 127, 125, 0, 29, 127, 90),
				new TextureRegion(i0, 610, 1, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 517, 305, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 517, 229, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 610, 243, 92, 75, 0, 0, 91, 75),
				new TextureRegion(i0, 517, 77, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 517, 1, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 423, 400, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 517, 153, 92, 75, 0, 0, 92, 75),
				new TextureRegion(i0, 421, 1, 96, 120, 2, 0, 93, 120),
				new TextureRegion(i0, 420, 203, 96, 120, 3, 0, 92, 114),
				new TextureRegion(i0, 129, 266, 96, 120, 0, 0, 96, 120),
				new TextureRegion(i0, 327, 287, 96, 120, 1, 0, 93, 116),
				new TextureRegion(i0, 610, 319, 94, 113, 0, 0, 91, 105),
				new TextureRegion(i0, 699, 1, 94, 113, 4, 0, 90, 110),
				new TextureRegion(i0, 790, 1, 94, 113, 4, 0, 84, 113),
				new TextureRegion(i0, 792, 115, 94, 113, 2, 0, 82, 105),
				new TextureRegion(i0, 232, 192, 97, 99, 0, 1, 95, 92),
				new TextureRegion(i0, 229, 391, 97, 99, 3, 0, 94, 97),
				new TextureRegion(i0, 232, 93, 97, 99, 0, 1, 95, 98),
				new TextureRegion(i0, 230, 1, 97, 99, 2, 0, 95, 92),
				new TextureRegion(i0, 327, 214, 96, 81, 1, 1, 93, 71),
				new TextureRegion(i0, 422, 318, 96, 81, 1, 0, 92, 81),
				new TextureRegion(i0, 129, 191, 96, 81, 0, 1, 96, 73),
				new TextureRegion(i0, 421, 121, 96, 81, 2, 1, 93, 80),
				new TextureRegion(i0, 789, 314, 95, 93, 5, 1, 78, 85),
				new TextureRegion(i0, 791, 221, 95, 93, 3, 0, 79, 93),
				new TextureRegion(i0, 610, 76, 95, 93, 0, 1, 91, 89),
				new TextureRegion(i0, 606, 166, 95, 93, 4, 1, 91, 75)
		});
	}

	/**
	 * Returns group 53 with fourteen regions; the fourth argument is 54 for each of them, while
	 * the fifth varies among 113, 121, 127 and 128.
	 */
	public static final TextureGroup createSpriteSet53(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ean_2.png"), 128, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("ean_1.png"), 256, 256);
		// Only indices 12 and 13 use the 128 by 128 i0. At index 12, 56 + 0 + 54 = 110 across, and
		// -28 + 29 = 1 with 1 + 87 = 88 down.
		return new TextureGroup(context, 53, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 110, 75, 54, 127, 0, 0, 54, 75),
				new TextureRegion(i1, 110, 1, 54, 113, 0, 0, 54, 73),
				new TextureRegion(i1, -14, 1, 54, 121, 15, 0, 39, 81),
				new TextureRegion(i1, 55, -8, 54, 127, 0, 9, 54, 88),
				new TextureRegion(i1, 55, 45, 54, 113, 0, 45, 54, 62),
				new TextureRegion(i1, -1, 59, 54, 121, 2, 24, 52, 89),
				new TextureRegion(i1, 55, 153, 54, 128, 0, 0, 54, 88),
				new TextureRegion(i1, 165, 88, 54, 128, 0, 0, 54, 81),
				new TextureRegion(i1, 110, 151, 54, 128, 0, 0, 54, 86),
				new TextureRegion(i1, 165, 1, 54, 128, 0, 0, 54, 86),
				new TextureRegion(i1, 0, 144, 54, 128, 1, 29, 53, 81),
				new TextureRegion(i1, 165, 125, 54, 128, 0, 45, 54, 77),
				new TextureRegion(i0, 56, -28, 54, 128, 0, 29, 54, 87),
				new TextureRegion(i0, 1, -29, 54, 128, 0, 30, 54, 87),
		});
	}

	/**
	 * Returns group 13 with eighteen regions in two runs of nine. Indices 3 to 8 and 12 to 17
	 * carry the same sixth to ninth arguments in the same order, starting with 12, 0, 51, 51, and
	 * differ only in start position; indices 0 and 9 are 86 by 110 regions on i0 with zero sixth
	 * and seventh arguments.
	 */
	public static final TextureGroup createSpriteSet13(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("kimcuong_2.png"), 128, 512);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("kimcuong_1.png"), 128, 512);
		// At index 4, -11 + 12 = 1 and 1 + 51 = 52 across the 128-wide i1, and 116 + 0 + 52 = 168
		// down.
		return new TextureGroup(context, 13, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i0, 1, 103, 86, 110, 0, 0, 86, 110),
				new TextureRegion(i0, 1, -8, 86, 110, 0, 9, 85, 101),
				new TextureRegion(i1, 1, 58, 50, 57, 0, 0, 50, 57),
				new TextureRegion(i1, 50, 260, 63, 54, 12, 0, 51, 51),
				new TextureRegion(i1, -11, 116, 63, 54, 12, 0, 51, 52),
				new TextureRegion(i1, 52, 51, 63, 54, 2, 3, 59, 50),
				new TextureRegion(i1, 3, 277, 63, 54, 0, 0, 52, 52),
				new TextureRegion(i1, 61, 314, 63, 54, 0, 0, 52, 51),
				new TextureRegion(i1, 52, 100, 63, 54, 2, 5, 59, 49),
				new TextureRegion(i0, 1, 214, 86, 110, 0, 0, 86, 110),
				new TextureRegion(i1, 3, 375, 86, 110, 0, 9, 85, 101),
				new TextureRegion(i1, 1, 1, 50, 56, 0, 0, 50, 56),
				new TextureRegion(i1, -11, 169, 63, 54, 12, 0, 51, 51),
				new TextureRegion(i1, -11, 221, 63, 54, 12, 0, 51, 52),
				new TextureRegion(i1, 52, 152, 63, 54, 2, 3, 59, 50),
				new TextureRegion(i1, 54, 1, 63, 54, 0, 0, 52, 52),
				new TextureRegion(i1, 3, 331, 63, 54, 0, 0, 52, 51),
				new TextureRegion(i1, 52, 201, 63, 54, 2, 5, 59, 49),
		});
	}

	/**
	 * Returns group 14 with four regions sharing 61 by 90 on one 256 by 128 image. In each, the
	 * seventh plus the ninth stays within 90: 0 + 87, 43 + 47, 39 + 47 and 14 + 73.
	 */
	public static final TextureGroup createSpriteSet14(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("seezi.png"), 256, 128);
		// At index 1, 122 + 1 = 123 and 123 + 60 = 183 across, and -40 + 43 = 3 and 3 + 47 = 50
		// down.
		return new TextureGroup(context, 14, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -5, 3, 61, 90, 8, 0, 53, 87),
				new TextureRegion(i0, 122, -40, 61, 90, 1, 43, 60, 47),
				new TextureRegion(i0, 186, -36, 61, 90, 0, 39, 61, 47),
				new TextureRegion(i0, 59, -11, 61, 90, 0, 14, 61, 73),
		});
	}

	/**
	 * Returns group 15 with twelve regions on one 256 by 512 image. Indices 0 to 4, 9 and 11 have
	 * zero sixth and seventh arguments and eighth and ninth equal to their fourth and fifth, and
	 * indices 5 to 8 share 62 by 129.
	 */
	public static final TextureGroup createSpriteSet15(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("erle.png"), 256, 512);
		// Index 2 spans 0 to 71 down and index 3 starts at 77. At index 10, -5 + 8 = 3 and 3 + 77
		// = 80 across, and 417 + 17 = 434 and 434 + 51 = 485 of 512 down.
		return new TextureGroup(c, 15, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 3, 144, 146, 77, 0, 0, 146, 77),
				new TextureRegion(i0, 3, 224, 130, 65, 0, 0, 130, 65),
				new TextureRegion(i0, 0, 0, 214, 71, 0, 0, 214, 71),
				new TextureRegion(i0, 3, 77, 191, 64, 0, 0, 191, 64),
				new TextureRegion(i0, 3, 292, 93, 68, 0, 0, 93, 68),
				new TextureRegion(i0, 183, 281, 62, 129, 0, 11, 62, 85),
				new TextureRegion(i0, 114, 369, 62, 129, 0, 38, 62, 91),
				new TextureRegion(i0, 158, 125, 62, 129, 0, 38, 62, 89),
				new TextureRegion(i0, 117, 294, 62, 129, 0, 0, 62, 97),
				new TextureRegion(i0, 3, 363, 93, 68, 0, 0, 93, 68),
				new TextureRegion(i0, -5, 417, 93, 68, 8, 17, 77, 51),
				new TextureRegion(i0, 205, 429, 27, 32, 0, 0, 27, 32)
		});
	}

	/**
	 * Returns group 16 with 25 regions. The eight 102 by 69 regions at indices 2, 3, 7, 8, 10, 11,
	 * 22 and 23 alternate between sixth to ninth arguments 0, 1, 102, 68 and 0, 0, 102, 69; groups
	 * 19 and 29 use the same two lists.
	 */
	public static final TextureGroup createSpriteSet16(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("sesh_2.png"), 512, 512);
		// On i1, index 12 fills the width, 391 + 0 + 633 = 1024, with -1 + 1 = 0 down; index 4
		// spans -1 + 1 = 0 to 378.
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("sesh_1.png"), 1024, 512);
		// Index 5 on i0 reaches the bottom edge: 177 + 45 + 290 = 512, and across, -40 + 45 = 5
		// and 5 + 290 = 295.
		return new TextureGroup(c, 16, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i0, 309, 0, 52, 452, 1, 0, 49, 452),
				new TextureRegion(i1, 0, 427, 286, 86, 0, 0, 286, 85),
				new TextureRegion(i0, 207, 0, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 104, 140, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i1, -1, 0, 379, 380, 1, 0, 378, 380),
				new TextureRegion(i0, -40, 177, 379, 380, 45, 45, 290, 290),
				new TextureRegion(i0, 375, 4, 103, 80, 0, 0, 102, 80),
				new TextureRegion(i0, 104, 70, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 104, 1, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i1, 290, 467, 40, 40, 0, 1, 39, 39),
				new TextureRegion(i0, 1, 139, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 1, 70, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i1, 391, -1, 633, 447, 0, 1, 633, 446),
				new TextureRegion(i1, 289, 396, 32, 27, 0, 0, 32, 27),
				new TextureRegion(i1, 584, 455, 440, 57, 0, 0, 440, 57),
				new TextureRegion(i0, 367, 268, 100, 100, 4, 3, 91, 93),
				new TextureRegion(i1, 326, 385, 53, 53, 0, 0, 53, 53),
				new TextureRegion(i1, 260, 402, 90, 90, 28, 29, 34, 32),
				new TextureRegion(i0, 368, 384, 90, 90, 15, 15, 60, 60),
				new TextureRegion(i0, 214, 133, 90, 90, 7, 9, 76, 72),
				new TextureRegion(i0, 365, 84, 90, 90, 4, 7, 83, 77),
				new TextureRegion(i0, 373, 172, 90, 90, 1, 4, 89, 82),
				new TextureRegion(i0, 1, 0, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 207, 70, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i1, 334, 439, 246, 73, 0, 8, 246, 65),
		});
	}

	/**
	 * Returns group 17 with 65 regions. Indices 8 to 11 and 45 to 48 have identical sixth to ninth
	 * arguments, and indices 29 to 44 are sixteen 35 by 66 regions with zero sixth and seventh
	 * arguments. Indices 49 to 52 keep the sixth and seventh pairs of indices 12 to 15 (9, 0; 36,
	 * 1; 25, 0; 0, 1), with eighth arguments 113, 86, 97 and 122 becoming 108, 82, 93 and 118.
	 */
	public static final TextureGroup createSpriteSet17(Context c){
		// The 256 by 128 i0 is used only by indices 51 and 56. At index 51, 133 + 25 + 93 = 251
		// across and 3 + 0 + 93 = 96 down.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("secer_3.png"), 256, 128);
		// The 256 by 256 i1 is used by indices 49, 50, 52, 53, 54 and 55; at index 54, -9 + 13 = 4
		// and 4 + 134 = 138 across, and 193 + 1 + 62 = 256 reaches the bottom edge exactly.
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("secer_2.png"), 256, 256);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("secer_1.png"), 512, 512);
		// At index 16 on i2, -1 + 2 = 1 and 1 + 148 = 149 across, and 58 + 0 + 57 = 115 down.
		return new TextureGroup(c, 17, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i2, 471, 226, 41, 75, 0, 0, 41, 71),
				new TextureRegion(i2, 422, 157, 41, 75, 5, 10, 31, 65),
				new TextureRegion(i2, 468, 76, 41, 75, 0, 0, 41, 71),
				new TextureRegion(i2, 422, 223, 41, 75, 5, 10, 31, 65),
				new TextureRegion(i2, 251, 338, 41, 75, 0, 0, 41, 71),
				new TextureRegion(i2, 255, 1, 67, 94, 2, 0, 59, 79),
				new TextureRegion(i2, 444, 433, 67, 94, 0, 1, 67, 78),
				new TextureRegion(i2, 225, 224, 67, 94, 2, 26, 65, 68),
				new TextureRegion(i2, 423, 1, 43, 100, 4, 0, 31, 94),
				new TextureRegion(i2, 215, 411, 43, 100, 6, 1, 37, 99),
				new TextureRegion(i2, 319, 174, 43, 100, 6, 0, 29, 100),
				new TextureRegion(i2, 216, 321, 43, 100, 0, 1, 34, 88),
				new TextureRegion(i2, -8, 374, 122, 95, 9, 0, 113, 80),
				new TextureRegion(i2, 104, 222, 122, 95, 36, 1, 86, 94),
				new TextureRegion(i2, 127, 129, 122, 95, 25, 0, 97, 93),
				new TextureRegion(i2, 1, 237, 122, 95, 0, 1, 122, 76),
				new TextureRegion(i2, -1, 58, 150, 63, 2, 0, 148, 57),
				new TextureRegion(i2, -12, 174, 150, 63, 13, 1, 137, 62),
				new TextureRegion(i2, -10, 116, 150, 63, 11, 0, 138, 58),
				new TextureRegion(i2, 1, 0, 150, 63, 0, 1, 150, 56),
				new TextureRegion(i2, 419, 88, 43, 78, 8, 7, 31, 71),
				new TextureRegion(i2, 317, 95, 43, 78, 0, 6, 37, 72),
				new TextureRegion(i2, 451, -7, 43, 78, 8, 8, 29, 69),
				new TextureRegion(i2, 383, 269, 43, 78, 8, 0, 35, 78),
				new TextureRegion(i2, 139, -6, 117, 69, 13, 7, 104, 57),
				new TextureRegion(i2, 1, 310, 117, 69, 0, 5, 117, 58),
				new TextureRegion(i2, -4, 448, 117, 69, 5, 7, 112, 55),
				new TextureRegion(i2, 133, 59, 117, 69, 19, 0, 98, 69),
				new TextureRegion(i2, 468, 152, 41, 75, 0, 0, 41, 71),
				new TextureRegion(i2, 475, 367, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 355, 1, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 259, 446, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 298, 364, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 302, 287, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 287, 180, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 391, 135, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 391, 202, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 355, 68, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 355, 135, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 355, 202, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 355, 269, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 250, 183, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 147, 392, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 391, 1, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 391, 68, 35, 66, 0, 0, 35, 66),
				new TextureRegion(i2, 423, 299, 43, 100, 4, 0, 31, 94),
				new TextureRegion(i2, 311, 0, 43, 100, 6, 1, 37, 99),
				new TextureRegion(i2, 246, 82, 43, 100, 6, 0, 29, 100),
				new TextureRegion(i2, 282, 80, 43, 100, 0, 1, 34, 88),
				new TextureRegion(i1, 138, 108, 118, 95, 9, 0, 108, 80),
				new TextureRegion(i1, 122, 0, 118, 95, 36, 1, 82, 94),
				new TextureRegion(i0, 133, 3, 118, 95, 25, 0, 93, 93),
				new TextureRegion(i1, 14, 58, 118, 95, 0, 1, 118, 76),
				new TextureRegion(i1, 0, 136, 147, 63, 2, 0, 144, 57),
				new TextureRegion(i1, -9, 193, 147, 63, 13, 1, 134, 62),
				new TextureRegion(i1, -1, 0, 147, 63, 11, 0, 135, 58),
				new TextureRegion(i0, 0, 0, 147, 63, 0, 1, 147, 56),
				new TextureRegion(i2, 107, 387, 43, 76, 8, 7, 31, 61),
				new TextureRegion(i2, 473, 292, 43, 76, 0, 6, 37, 70),
				new TextureRegion(i2, 175, 385, 43, 76, 8, 8, 29, 61),
				new TextureRegion(i2, 288, 435, 43, 76, 8, 0, 35, 76),
				new TextureRegion(i2, 331, 387, 111, 69, 13, 7, 98, 57),
				new TextureRegion(i2, 332, 447, 111, 69, 0, 5, 111, 58),
				new TextureRegion(i2, 109, 453, 111, 69, 5, 7, 106, 52),
				new TextureRegion(i2, 101, 320, 111, 69, 19, 0, 92, 69),
		});
	}

	/**
	 * Returns group 18 with sixteen regions; index 13 passes the extra (byte) 0, selecting the
	 * ten-argument constructor.
	 */
	public static final TextureGroup createSpriteSet18(Context c){
		// The 64 by 128 i0 is used only by index 12, whose fourth argument, 66, is wider than the
		// image; yet -1 + 1 = 0 and 0 + 64 = 64 meets the width exactly, and -2 + 2 = 0 with 0 +
		// 80 = 80 stays within the height.
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ensgame_3.png"), 64, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("ensgame_2.png"), 256, 256);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("ensgame_1.png"), 512, 512);
		// At index 8 on i2, 258 + 3 + 251 = 512 reaches the right edge, and -6 + 6 = 0 with 0 +
		// 356 = 356 down.
		return new TextureGroup(c, 18, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i2, 0, 363, 177, 149, 0, 0, 177, 149),
				new TextureRegion(i1, 9, 3, 209, 44, 0, 0, 209, 43),
				new TextureRegion(i2, 186, 360, 110, 19, 0, 0, 110, 19),
				new TextureRegion(i1, 18, 151, 48, 33, 0, 0, 48, 33),
				new TextureRegion(i2, 159, 372, 177, 149, 24, 10, 149, 130),
				new TextureRegion(i1, 11, 49, 209, 44, 0, 0, 209, 44),
				new TextureRegion(i2, 327, 363, 177, 149, 17, 0, 152, 149),
				new TextureRegion(i1, -8, 98, 209, 44, 22, 1, 167, 43),
				new TextureRegion(i2, 258, -6, 254, 362, 3, 6, 251, 356),
				new TextureRegion(i2, 0, 0, 254, 362, 0, 0, 254, 357),
				new TextureRegion(i1, 208, 162, 42, 19, 0, 0, 42, 19),
				new TextureRegion(i1, 69, 151, 56, 34, 2, 1, 52, 33),
				new TextureRegion(i0, -1, -2, 66, 83, 1, 2, 64, 80),
				new TextureRegion(i1, 15, 205, 230, 32, 0, 0, 230, 32, (byte) 0),
				new TextureRegion(i1, 131, 163, 67, 19, 0, 0, 67, 19),
				new TextureRegion(i1, 190, 101, 36, 36, 2, 2, 33, 32),
		});
	}

	/**
	 * Returns group 19 with seven regions: indices 0 to 2 are large regions on i1, and indices 3
	 * to 6 are 102 by 69 on i0 with the same alternating sixth to ninth arguments as group 16.
	 */
	public static final TextureGroup createSpriteSet19(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("oper_2.png"), 128, 512);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("oper_1.png"), 512, 512);
		// Down i1, index 2 spans 0 to 335, index 0 starts at 336 and, with -8 + 8 = 0 across,
		// covers 336 to 450, and index 1 starts at 451, so the three do not overlap.
		return new TextureGroup(c, 19, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, -8, 336, 406, 114, 8, 0, 397, 114),
				new TextureRegion(i1, 0, 451, 344, 61, 0, 0, 344, 61),
				new TextureRegion(i1, 0, 0, 505, 335, 0, 0, 505, 335),
				new TextureRegion(i0, 1, 139, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 1, 70, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i0, 1, 0, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 1, 209, 102, 69, 0, 0, 102, 69),
		});
	}

	/**
	 * Returns group 20 with four 68 by 95 regions. Groups 14, 31, 33, 36 and 37 share this layout:
	 * four regions of one size where index 0 has a seventh argument of 0 and a non-zero sixth, and
	 * indices 1 and 2 have the largest seventh arguments.
	 */
	public static final TextureGroup createSpriteSet20(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("thiahan.png"), 128, 128);
		// At index 1, -4 + 4 = 0 and 0 + 64 = 64 across, and 22 + 71 = 93 and 93 + 21 = 114 down
		// the 128-pixel height.
		return new TextureGroup(c, 20, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 55, 0, 68, 95, 13, 0, 55, 95),
				new TextureRegion(i0, -4, 22, 68, 95, 4, 71, 64, 21),
				new TextureRegion(i0, -3, 0, 68, 95, 3, 66, 65, 27),
				new TextureRegion(i0, 0, -28, 68, 95, 0, 28, 68, 66),
		});
	}

	/**
	 * Returns group 21 with 35 regions on one 1024 by 128 image, in runs of shared size: 52 by 65
	 * at indices 0 to 2 and 27 to 30, four small regions at 3 to 6, then 56 by 67, 55 by 62, 61 by
	 * 58, 72 by 55 and 60 by 59.
	 */
	public static final TextureGroup createSpriteSet21(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("erewig.png"), 1024, 128);
		// Index 5 has an eighth argument of 28 against a fourth of 29. At index 1, 925 + 0 + 52 =
		// 977 across, and -1 + 2 = 1 with 1 + 63 = 64 down.
		return new TextureGroup(context, 21, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 818, 0, 52, 65, 0, 0, 52, 63),
				new TextureRegion(i0, 925, -1, 52, 65, 0, 2, 52, 63),
				new TextureRegion(i0, 101, 63, 52, 65, 0, 0, 52, 63),
				new TextureRegion(i0, 602, 66, 18, 35, 0, 0, 18, 35),
				new TextureRegion(i0, 72, 109, 25, 19, 0, 0, 25, 19),
				new TextureRegion(i0, 0, 110, 29, 15, 0, 0, 28, 15),
				new TextureRegion(i0, 602, 101, 14, 23, 0, 0, 14, 23),
				new TextureRegion(i0, 547, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 763, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 709, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 439, -1, 56, 67, 1, 1, 54, 65),
				new TextureRegion(i0, 323, 60, 56, 67, 1, 1, 54, 65),
				new TextureRegion(i0, 655, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 493, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 601, -1, 56, 67, 1, 1, 54, 66),
				new TextureRegion(i0, 500, 66, 55, 62, 1, 1, 54, 61),
				new TextureRegion(i0, 442, 66, 55, 62, 1, 0, 54, 61),
				new TextureRegion(i0, 386, -1, 55, 62, 0, 1, 54, 61),
				new TextureRegion(i0, 378, 65, 55, 62, 1, 0, 54, 61),
				new TextureRegion(i0, 144, 0, 61, 58, 0, 0, 61, 56),
				new TextureRegion(i0, 815, 69, 61, 58, 0, 0, 61, 58),
				new TextureRegion(i0, 205, 0, 61, 58, 0, 0, 61, 58),
				new TextureRegion(i0, 687, 68, 61, 58, 0, 0, 61, 58),
				new TextureRegion(i0, 0, 55, 72, 55, 0, 0, 72, 55),
				new TextureRegion(i0, 0, 0, 72, 55, 0, 0, 72, 55),
				new TextureRegion(i0, 878, 70, 72, 55, 0, 0, 72, 55),
				new TextureRegion(i0, 72, 0, 72, 55, 0, 0, 72, 54),
				new TextureRegion(i0, 213, 61, 52, 65, 0, 2, 52, 63),
				new TextureRegion(i0, 269, 61, 52, 65, 0, 1, 52, 64),
				new TextureRegion(i0, 158, 62, 52, 65, 0, 2, 52, 63),
				new TextureRegion(i0, 870, -1, 52, 65, 0, 1, 52, 64),
				new TextureRegion(i0, 266, 0, 60, 59, 0, 0, 60, 59),
				new TextureRegion(i0, 750, 68, 60, 59, 0, 0, 60, 59),
				new TextureRegion(i0, 623, 67, 60, 59, 0, 0, 60, 58),
				new TextureRegion(i0, 326, 0, 60, 59, 0, 0, 60, 58),
		});
	}

	/**
	 * Returns group 22 with five regions, each with its own size; index 1 is the only region on
	 * i0, indices 3 and 4 use i1, and indices 0 and 2 use i2.
	 */
	public static final TextureGroup createSpriteSet22(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("ecvrlp_3.png"), 512, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("ecvrlp_2.png"), 512, 256);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("ecvrlp_1.png"), 1024, 128);
		// At index 2, 565 + 2 + 457 = 1024 fills the width of i2, and -2 + 2 = 0 with 0 + 115 =
		// 115 down; index 0 ends at 0 + 549 = 549, before index 2 begins.
		return new TextureGroup(context, 22, new TextureImage[]{i0, i1, i2}, new Texture[]{
				new TextureRegion(i2, -2, -2, 552, 97, 2, 2, 549, 95),
				new TextureRegion(i0, 8, -1, 458, 126, 1, 1, 457, 124),
				new TextureRegion(i2, 565, -2, 459, 117, 2, 2, 457, 115),
				new TextureRegion(i1, -2, -1, 338, 173, 2, 1, 336, 172),
				new TextureRegion(i1, 352, -1, 146, 136, 0, 1, 145, 135),
		});
	}

	/**
	 * Returns group 23 with four regions on one 256 by 256 image; indices 0 and 2 share 104 by
	 * 151, with ninth arguments 141 and 104. Index 2 ends at 3 + 104 = 107 down, and index 1
	 * starts at 110.
	 */
	public static final TextureGroup createSpriteSet23(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("nhae.png"), 256, 256);
		return new TextureGroup(c, 23, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 3, 81, 104, 151, 0, 0, 104, 141),
				new TextureRegion(i0, 135, 110, 104, 55, 0, 0, 104, 55),
				new TextureRegion(i0, 135, 3, 104, 151, 0, 0, 104, 104),
				new TextureRegion(i0, 3, 0, 129, 78, 0, 3, 129, 75),
		});
	}

	/**
	 * Returns group 24 with 46 regions, all sized 119 by 81 except index 1, a 10 by 10 region with
	 * zero sixth and seventh arguments; indices 0 to 29 use i0 and indices 30 to 45 use i1.
	 */
	public static final TextureGroup createSpriteSet24(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("eaeng_2.png"), 512, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("eaeng_1.png"), 256, 128);
		// At index 34, -48 + 49 = 1 and -53 + 54 = 1, then 1 + 21 = 22 and 1 + 12 = 13. At index
		// 0, 202 + 38 + 45 = 285 across and 32 + 18 + 50 = 100 down the 128-pixel height.
		return new TextureGroup(c, 24, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i0, 202, 32, 119, 81, 38, 18, 45, 50),
				new TextureRegion(i0, 403, 117, 10, 10, 0, 0, 10, 10),
				new TextureRegion(i0, 244, 1, 119, 81, 42, 0, 39, 68),
				new TextureRegion(i0, 382, 49, 119, 81, 46, 0, 29, 68),
				new TextureRegion(i0, 412, -22, 119, 81, 46, 23, 28, 45),
				new TextureRegion(i0, 351, 44, 119, 81, 47, 49, 25, 19),
				new TextureRegion(i0, 93, 0, 119, 81, 47, 1, 50, 67),
				new TextureRegion(i0, -43, 43, 119, 81, 44, 5, 63, 63),
				new TextureRegion(i0, 381, -20, 119, 81, 47, 21, 29, 47),
				new TextureRegion(i0, 321, 57, 119, 81, 43, 50, 25, 18),
				new TextureRegion(i0, 30, 30, 119, 81, 47, 9, 56, 59),
				new TextureRegion(i0, -44, -21, 119, 81, 44, 22, 75, 46),
				new TextureRegion(i0, 352, 20, 119, 81, 46, 19, 29, 49),
				new TextureRegion(i0, 415, 1, 119, 81, 43, 46, 28, 22),
				new TextureRegion(i0, 247, 44, 119, 81, 39, 26, 39, 42),
				new TextureRegion(i0, 353, -43, 119, 81, 45, 44, 29, 37),
				new TextureRegion(i0, 412, 49, 119, 81, 46, 21, 28, 47),
				new TextureRegion(i0, 195, 58, 119, 81, 47, 45, 26, 23),
				new TextureRegion(i0, 94, 49, 119, 81, 46, 20, 50, 48),
				new TextureRegion(i0, 33, -40, 119, 81, 44, 41, 62, 37),
				new TextureRegion(i0, 316, 33, 119, 81, 47, 20, 29, 48),
				new TextureRegion(i0, 61, 58, 119, 81, 43, 44, 25, 24),
				new TextureRegion(i0, 440, 51, 119, 81, 47, 54, 24, 15),
				new TextureRegion(i0, 203, -19, 119, 81, 37, 20, 45, 48),
				new TextureRegion(i0, 155, -13, 119, 81, 36, 14, 48, 54),
				new TextureRegion(i0, 155, 43, 119, 81, 36, 13, 48, 55),
				new TextureRegion(i0, 37, 53, 119, 81, 40, 55, 26, 15),
				new TextureRegion(i0, 321, -16, 119, 81, 42, 17, 34, 51),
				new TextureRegion(i0, 285, -9, 119, 81, 41, 10, 36, 58),
				new TextureRegion(i0, 285, 50, 119, 81, 41, 10, 36, 58),
				new TextureRegion(i1, -41, 0, 119, 81, 42, 52, 26, 16),
				new TextureRegion(i1, 179, -13, 119, 81, 44, 15, 33, 53),
				new TextureRegion(i1, -16, -6, 119, 81, 44, 7, 30, 63),
				new TextureRegion(i1, 16, -7, 119, 81, 44, 8, 32, 62),
				new TextureRegion(i1, -48, -53, 119, 81, 49, 54, 21, 12),
				new TextureRegion(i1, -16, 14, 119, 81, 44, 51, 31, 18),
				new TextureRegion(i1, 29, 46, 119, 81, 35, 45, 49, 28),
				new TextureRegion(i1, -29, 45, 119, 81, 30, 41, 59, 34),
				new TextureRegion(i1, -46, -37, 119, 81, 47, 51, 26, 17),
				new TextureRegion(i1, 121, 51, 119, 81, 38, 18, 45, 50),
				new TextureRegion(i1, 134, -8, 119, 81, 36, 9, 48, 59),
				new TextureRegion(i1, 171, 56, 119, 81, 36, 10, 48, 58),
				new TextureRegion(i1, -40, -17, 119, 81, 41, 49, 26, 19),
				new TextureRegion(i1, 51, -16, 119, 81, 43, 17, 34, 51),
				new TextureRegion(i1, 75, 56, 119, 81, 41, 8, 36, 60),
				new TextureRegion(i1, 90, -8, 119, 81, 41, 9, 36, 59),
		});
	}

	/**
	 * Returns group 25 with five regions sharing 165 by 89; only index 0 has zero sixth and
	 * seventh arguments and eighth and ninth equal to 165 and 89.
	 */
	public static final TextureGroup createSpriteSet25(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("vesa_2.png"), 256, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("vesa_1.png"), 512, 128);
		// At index 3, 111 + 25 = 136 and 136 + 111 = 247 of 256 across, and -11 + 14 = 3 and 3 +
		// 61 = 64 down.
		return new TextureGroup(c, 25, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 331, 4, 165, 89, 0, 0, 165, 89),
				new TextureRegion(i1, 160, 1, 165, 89, 6, 3, 151, 83),
				new TextureRegion(i0, -16, -9, 165, 89, 16, 9, 131, 71),
				new TextureRegion(i0, 111, -11, 165, 89, 25, 14, 111, 61),
				new TextureRegion(i1, 0, -2, 165, 89, 10, 5, 143, 79),
		});
	}

	/**
	 * Returns group 26 with 34 regions; i0 serves indices 8, 9, 13, 14, 23 and 24, and i1 all
	 * others.
	 */
	public static final TextureGroup createSpriteSet26(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("chuotuse_2.png"), 256, 128);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("chuotuse_1.png"), 128, 512);
		// On the 128 by 512 i1, index 1 reaches the right edge at 96 + 0 + 32 = 128 and index 18
		// the bottom at 473 + 0 + 39 = 512.
		return new TextureGroup(c, 26, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 93, 178, 35, 39, 0, 0, 34, 39),
				new TextureRegion(i1, 96, 395, 34, 39, 0, 0, 32, 39),
				new TextureRegion(i1, 94, 355, 34, 39, 0, 0, 34, 39),
				new TextureRegion(i1, 57, 275, 34, 39, 0, 0, 32, 39),
				new TextureRegion(i1, 57, 355, 34, 39, 0, 0, 32, 39),
				new TextureRegion(i1, 93, 287, 35, 67, 1, 0, 34, 67),
				new TextureRegion(i1, 85, 73, 35, 67, 0, 0, 35, 64),
				new TextureRegion(i1, 93, 219, 35, 67, 1, 0, 34, 67),
				new TextureRegion(i0, -2, 1, 35, 67, 3, 0, 32, 64),
				new TextureRegion(i0, 51, 1, 70, 63, 9, 0, 61, 63),
				new TextureRegion(i1, 1, 107, 70, 63, 0, 0, 70, 59),
				new TextureRegion(i1, -2, 167, 70, 63, 3, 0, 67, 60),
				new TextureRegion(i1, -14, 274, 70, 63, 15, 1, 55, 62),
				new TextureRegion(i0, 130, 1, 83, 53, 0, 0, 82, 53),
				new TextureRegion(i0, 130, 54, 83, 53, 0, 1, 83, 51),
				new TextureRegion(i1, 1, 53, 83, 53, 0, 0, 82, 53),
				new TextureRegion(i1, 1, 0, 83, 53, 0, 1, 83, 51),
				new TextureRegion(i1, 85, 138, 35, 39, 0, 0, 34, 39),
				new TextureRegion(i1, 52, 473, 35, 39, 0, 0, 35, 39),
				new TextureRegion(i1, 58, 315, 35, 39, 0, 0, 34, 39),
				new TextureRegion(i1, 96, 435, 35, 39, 0, 0, 32, 39),
				new TextureRegion(i1, -4, 228, 69, 46, 5, 0, 64, 46),
				new TextureRegion(i1, -14, 338, 69, 46, 15, 0, 54, 42),
				new TextureRegion(i0, -10, 66, 69, 46, 11, 0, 58, 45),
				new TextureRegion(i0, 60, 64, 69, 46, 0, 1, 69, 45),
				new TextureRegion(i1, 67, 244, 26, 21, 0, 0, 26, 21),
				new TextureRegion(i1, 1, 453, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 1, 381, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 44, 436, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 44, 397, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 1, 417, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 85, 37, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 85, 1, 40, 35, 0, 0, 40, 35),
				new TextureRegion(i1, 88, 475, 40, 35, 0, 0, 40, 35),
		});
	}

	/**
	 * Returns group 27 with four regions on one 128 by 256 image, started at heights 1, 14, 41 and
	 * 146; index 2 ends at 41 + 106 = 147, while index 3, with a seventh argument of 2, begins at
	 * 148 and ends at 148 + 93 = 241.
	 */
	public static final TextureGroup createSpriteSet27(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("drhuiang.png"), 128, 256);
		return new TextureGroup(c, 27, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 1, 1, 12, 12, 0, 0, 12, 12),
				new TextureRegion(i0, 1, 14, 34, 26, 0, 0, 34, 26),
				new TextureRegion(i0, 0, 41, 85, 106, 0, 0, 85, 106),
				new TextureRegion(i0, 0, 146, 116, 95, 0, 2, 116, 93),
		});
	}

	/**
	 * Returns group 28 with 27 regions over five images, one of them a .jpg asset; index 10 passes
	 * the extra (byte) 0, selecting the ten-argument constructor.
	 */
	public static final TextureGroup createSpriteSet28(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("hek_5.png"), 512, 256);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("hek_4.png"), 512, 128);
		TextureImage i2 = new TextureImage(ImageSource.fromAsset("hek_3.png"), 1024, 128);
		TextureImage i3 = new TextureImage(ImageSource.fromAsset("hek_2.png"), 512, 512);
		// Index 2 covers 800 by 480 of this 1024 by 512 image at 0, 0 with zero sixth and seventh
		// arguments.
		TextureImage i4 = new TextureImage(ImageSource.fromAsset("hek_1.jpg"), 1024, 512);
		// At index 10, -4 + 4 = 0 and 0 + 640 = 640 across, and 1 + 1 = 2 and 2 + 76 = 78 down the
		// 128-pixel i2. At index 4 on i0, -26 + 26 = 0 and -15 + 19 = 4, ending at 260 and 247.
		return new TextureGroup(context, 28, new TextureImage[]{i0, i1, i2, i3, i4}, new Texture[]{
				new TextureRegion(i3, 16, 360, 81, 75, 0, 0, 81, 75),
				new TextureRegion(i3, 16, 436, 81, 75, 0, 0, 81, 75),
				new TextureRegion(i4, 0, 0, 800, 480, 0, 0, 800, 480),
				new TextureRegion(i1, -2, 0, 348, 80, 2, 0, 344, 79),
				new TextureRegion(i0, -26, -15, 322, 262, 26, 19, 260, 243),
				new TextureRegion(i3, 190, 115, 322, 112, 0, 0, 322, 111),
				new TextureRegion(i3, 190, 2, 322, 112, 0, 0, 322, 111),
				new TextureRegion(i2, 702, 2, 322, 112, 0, 0, 322, 111),
				new TextureRegion(i3, 278, 234, 10, 26, 0, 0, 10, 26),
				new TextureRegion(i3, 295, 229, 214, 52, 0, 0, 213, 52),
				new TextureRegion(i2, -4, 1, 650, 78, 4, 1, 640, 76, (byte) 0),
				new TextureRegion(i3, 145, 252, 52, 24, 0, 1, 51, 22),
				new TextureRegion(i3, 215, 231, 48, 45, 1, 1, 45, 43),
				new TextureRegion(i0, 269, 5, 212, 106, 1, 0, 211, 106),
				new TextureRegion(i3, 124, 284, 388, 228, 0, 0, 388, 228),
				new TextureRegion(i3, 58, 188, 130, 63, 2, 2, 126, 59),
				new TextureRegion(i3, 58, 125, 130, 63, 1, 1, 128, 62),
				new TextureRegion(i3, 4, 168, 50, 62, 0, 1, 50, 61),
				new TextureRegion(i3, 2, 235, 50, 62, 1, 2, 49, 59),
				new TextureRegion(i3, 4, 119, 54, 42, 1, 0, 52, 42),
				new TextureRegion(i3, 4, 62, 42, 52, 0, 0, 41, 51),
				new TextureRegion(i3, 3, 3, 44, 52, 0, 0, 43, 52),
				new TextureRegion(i3, 58, 63, 130, 63, 2, 2, 126, 59),
				new TextureRegion(i3, 59, 0, 130, 63, 1, 1, 128, 62),
				new TextureRegion(i3, -3, 306, 126, 48, 3, 0, 123, 48),
				new TextureRegion(i2, 381, 80, 318, 48, 0, 0, 318, 48),
				new TextureRegion(i2, 0, 80, 318, 48, 0, 0, 318, 48)
		});
	}

	/**
	 * Returns group 29 with eleven regions on one 512 by 512 image. Indices 3 and 4 use the two
	 * 102 by 69 argument lists seen in group 16, and index 10 spans 410 to 467 down.
	 */
	public static final TextureGroup createSpriteSet29(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("dungse.png"), 512, 512);
		// Indices 2 and 5 are both 480 by 132 and start at heights 1 and 127; index 2 ends at 1 +
		// 132 = 133, and index 5's seventh argument of 7 starts it at 134.
		return new TextureGroup(context, 29, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 0, 260, 190, 80, 1, 0, 187, 80),
				new TextureRegion(i0, 189, 260, 218, 72, 0, 0, 218, 72),
				new TextureRegion(i0, 1, 1, 480, 132, 0, 0, 480, 132),
				new TextureRegion(i0, 1, 340, 102, 69, 0, 1, 102, 68),
				new TextureRegion(i0, 408, 260, 102, 69, 0, 0, 102, 69),
				new TextureRegion(i0, 1, 127, 480, 132, 0, 7, 480, 125),
				new TextureRegion(i0, 357, 348, 55, 54, 0, 1, 55, 53),
				new TextureRegion(i0, 277, 346, 55, 54, 0, 0, 55, 54),
				new TextureRegion(i0, 193, 350, 55, 54, 0, 1, 55, 53),
				new TextureRegion(i0, 127, 348, 55, 54, 0, 0, 55, 54),
				new TextureRegion(i0, 1, 410, 497, 57, 0, 0, 497, 57),
		});
	}

	/**
	 * Returns group 30 with 36 regions over a 128 by 512 i0 and a 512 by 256 i1.
	 */
	public static final TextureGroup createSpriteSet30(Context context){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("dlong_2.png"), 128, 512);
		TextureImage i1 = new TextureImage(ImageSource.fromAsset("dlong_1.png"), 512, 256);
		// At index 23, -10 + 11 = 1 and 1 + 81 = 82 across, and 182 + 73 = 255 of 256 down. At
		// index 24, on i0, 17 + 3 + 106 = 126 across and 454 + 58 = 512 reaches the bottom edge.
		return new TextureGroup(context, 30, new TextureImage[]{i0, i1}, new Texture[]{
				new TextureRegion(i1, 211, 9, 68, 90, 0, 0, 68, 90),
				new TextureRegion(i1, 346, 0, 49, 83, 0, 1, 49, 82),
				new TextureRegion(i1, 360, 183, 49, 83, 0, 0, 49, 72),
				new TextureRegion(i0, 41, 141, 68, 90, 5, 13, 57, 77),
				new TextureRegion(i0, 46, 232, 68, 90, 0, 0, 68, 90),
				new TextureRegion(i1, 254, 108, 67, 81, 11, 0, 56, 65),
				new TextureRegion(i1, 194, 102, 67, 81, 3, 4, 62, 67),
				new TextureRegion(i1, 284, -9, 67, 81, 0, 10, 61, 71),
				new TextureRegion(i0, 1, 156, 44, 74, 0, 0, 44, 74),
				new TextureRegion(i0, 1, 231, 44, 74, 0, 0, 44, 73),
				new TextureRegion(i1, 370, 101, 44, 74, 0, 0, 44, 72),
				new TextureRegion(i1, 396, 1, 44, 74, 0, 0, 44, 71),
				new TextureRegion(i1, 441, 1, 44, 74, 0, 0, 44, 73),
				new TextureRegion(i0, 1, 305, 44, 74, 0, 0, 44, 74),
				new TextureRegion(i0, 1, 380, 44, 74, 0, 0, 44, 74),
				new TextureRegion(i1, 417, 96, 44, 74, 0, 0, 44, 74),
				new TextureRegion(i1, 412, 174, 45, 82, 1, 0, 43, 81),
				new TextureRegion(i1, 464, 88, 45, 82, 1, 0, 44, 82),
				new TextureRegion(i0, 46, 1, 45, 82, 0, 0, 44, 80),
				new TextureRegion(i0, 1, 73, 45, 82, 0, 0, 44, 82),
				new TextureRegion(i1, 263, 179, 92, 78, 11, 0, 81, 76),
				new TextureRegion(i1, 179, 177, 92, 78, 0, 1, 92, 77),
				new TextureRegion(i1, 83, 184, 92, 78, 10, 0, 82, 71),
				new TextureRegion(i1, -10, 182, 92, 78, 11, 0, 81, 73),
				new TextureRegion(i0, 17, 454, 109, 58, 3, 0, 106, 58),
				new TextureRegion(i1, -3, 59, 109, 58, 4, 1, 105, 57),
				new TextureRegion(i1, -4, 118, 109, 58, 5, 0, 104, 57),
				new TextureRegion(i1, 1, 1, 109, 58, 0, 0, 109, 58),
				new TextureRegion(i0, 0, 1, 45, 72, 1, 0, 43, 71),
				new TextureRegion(i0, 46, 81, 45, 72, 0, 1, 44, 71),
				new TextureRegion(i1, 461, 184, 45, 72, 1, 0, 44, 70),
				new TextureRegion(i1, 323, 102, 45, 72, 1, 1, 44, 70),
				new TextureRegion(i1, 104, 65, 90, 66, 7, 0, 82, 66),
				new TextureRegion(i0, 36, 385, 90, 66, 10, 1, 79, 64),
				new TextureRegion(i0, 34, 323, 90, 66, 12, 0, 78, 62),
				new TextureRegion(i1, 111, 1, 90, 66, 0, 0, 90, 63),
		});
	}

	/**
	 * Returns group 31 with four 70 by 96 regions, laid out as described for group 20.
	 */
	public static final TextureGroup createSpriteSet31(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("dchuoguo.png"), 128, 256);
		// At index 3, 1 + 0 + 70 = 71 across, and 134 + 25 = 159 and 159 + 68 = 227 down the
		// 256-pixel height.
		return new TextureGroup(c, 31, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -10, 1, 70, 96, 11, 0, 59, 92),
				new TextureRegion(i0, -1, 28, 70, 96, 2, 66, 68, 30),
				new TextureRegion(i0, 0, 65, 70, 96, 1, 60, 69, 33),
				new TextureRegion(i0, 1, 134, 70, 96, 0, 25, 70, 68),
		});
	}

	/**
	 * Returns group 32 with eleven regions, each with zero sixth and seventh arguments and eighth
	 * and ninth equal to its fourth and fifth, sized 50 or 51 by 40 or 41.
	 */
	public static final TextureGroup createSpriteSet32(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("duad.png"), 128, 256);
		// Index 9 spans 62 to 113 across and 200 to 241 down the 128 by 256 image.
		return new TextureGroup(c, 32, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 1, 215, 51, 40, 0, 0, 51, 40),
				new TextureRegion(i0, 64, 144, 51, 40, 0, 0, 51, 40),
				new TextureRegion(i0, 1, 130, 50, 41, 0, 0, 50, 41),
				new TextureRegion(i0, 1, 44, 50, 41, 0, 0, 50, 41),
				new TextureRegion(i0, 1, 87, 50, 41, 0, 0, 50, 41),
				new TextureRegion(i0, 62, 48, 51, 41, 0, 0, 51, 41),
				new TextureRegion(i0, 1, 173, 51, 40, 0, 0, 51, 40),
				new TextureRegion(i0, 1, 1, 50, 40, 0, 0, 50, 40),
				new TextureRegion(i0, 64, 2, 51, 41, 0, 0, 51, 41),
				new TextureRegion(i0, 62, 200, 51, 41, 0, 0, 51, 41),
				new TextureRegion(i0, 61, 94, 51, 41, 0, 0, 51, 41),
		});
	}

	/**
	 * Returns group 33 with four 73 by 97 regions, laid out as described for group 20.
	 */
	public static final TextureGroup createSpriteSet33(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("choiba.png"), 128, 256);
		// At index 1, -1 + 2 = 1 and 1 + 71 = 72 across, and 137 + 69 = 206 and 206 + 28 = 234
		// down.
		return new TextureGroup(c, 33, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -13, 1, 73, 97, 14, 0, 59, 97),
				new TextureRegion(i0, -1, 137, 73, 97, 2, 69, 71, 28),
				new TextureRegion(i0, 0, 108, 73, 97, 1, 63, 72, 34),
				new TextureRegion(i0, 1, 73, 73, 97, 0, 26, 73, 71),
		});
	}

	/**
	 * Returns group 35 with 33 regions on one 1024 by 512 image. Every entry except indices 0, 1,
	 * 11 and 23 has zero sixth and seventh arguments and eighth and ninth equal to its fourth and
	 * fifth.
	 */
	public static final TextureGroup createSpriteSet35(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("jehk.png"), 1024, 512);
		// Index 28 is the largest, 581 by 414: 356 + 581 = 937 across and 1 + 414 = 415 down.
		return new TextureGroup(c, 35, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 45, 269, 57, 50, 0, 0, 56, 47),
				new TextureRegion(i0, 41, 111, 57, 50, 4, 0, 52, 49),
				new TextureRegion(i0, 45, 70, 50, 40, 0, 0, 50, 40),
				new TextureRegion(i0, 45, 392, 64, 36, 0, 0, 64, 36),
				new TextureRegion(i0, 1, 341, 39, 38, 0, 0, 39, 38),
				new TextureRegion(i0, 45, 465, 74, 29, 0, 0, 74, 29),
				new TextureRegion(i0, 1, 406, 42, 45, 0, 0, 42, 45),
				new TextureRegion(i0, 1, 263, 36, 39, 0, 0, 36, 39),
				new TextureRegion(i0, 1, 31, 30, 39, 0, 0, 30, 39),
				new TextureRegion(i0, 1, 156, 32, 41, 0, 0, 32, 41),
				new TextureRegion(i0, 1, 1, 30, 29, 0, 0, 30, 29),
				new TextureRegion(i0, 1, 71, 32, 41, 0, 0, 31, 41),
				new TextureRegion(i0, 45, 429, 73, 35, 0, 0, 73, 35),
				new TextureRegion(i0, 45, 317, 57, 31, 0, 0, 57, 31),
				new TextureRegion(i0, 45, 349, 57, 42, 0, 0, 57, 42),
				new TextureRegion(i0, 120, 36, 81, 31, 0, 0, 81, 31),
				new TextureRegion(i0, 45, 1, 46, 35, 0, 0, 46, 35),
				new TextureRegion(i0, 1, 303, 39, 37, 0, 0, 39, 37),
				new TextureRegion(i0, 120, 68, 83, 34, 0, 0, 83, 34),
				new TextureRegion(i0, 1, 380, 39, 25, 0, 0, 39, 25),
				new TextureRegion(i0, 45, 161, 53, 33, 0, 0, 53, 33),
				new TextureRegion(i0, 1, 198, 33, 41, 0, 0, 33, 41),
				new TextureRegion(i0, 45, 195, 55, 30, 0, 0, 55, 30),
				new TextureRegion(i0, 120, 174, 181, 71, 0, 1, 181, 70),
				new TextureRegion(i0, 120, 103, 181, 71, 0, 0, 181, 71),
				new TextureRegion(i0, 1, 240, 35, 22, 0, 0, 35, 22),
				new TextureRegion(i0, 45, 37, 49, 32, 0, 0, 49, 32),
				new TextureRegion(i0, 120, 246, 235, 68, 0, 0, 235, 68),
				new TextureRegion(i0, 356, 1, 581, 414, 0, 0, 581, 414),
				new TextureRegion(i0, 45, 226, 55, 42, 0, 0, 55, 42),
				new TextureRegion(i0, 120, 1, 77, 34, 0, 0, 77, 34),
				new TextureRegion(i0, 1, 452, 43, 44, 0, 0, 43, 44),
				new TextureRegion(i0, 1, 113, 31, 42, 0, 0, 31, 42),
		});
	}

	/**
	 * Returns group 36 with four 85 by 120 regions, laid out as described for group 20.
	 */
	public static final TextureGroup createSpriteSet36(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("thiaha.png"), 256, 128);
		// At index 1, 65 + 3 = 68 and 68 + 82 = 150 across, and -85 + 86 = 1 and 1 + 34 = 35 down
		// the 128-pixel height.
		return new TextureGroup(c, 36, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, -18, 1, 85, 120, 19, 0, 66, 119),
				new TextureRegion(i0, 65, -85, 85, 120, 3, 86, 82, 34),
				new TextureRegion(i0, 67, -43, 85, 120, 1, 79, 84, 41),
				new TextureRegion(i0, 153, -31, 85, 120, 0, 32, 85, 88),
		});
	}

	/**
	 * Returns group 37 with four 98 by 133 regions, laid out as described for group 20.
	 */
	public static final TextureGroup createSpriteSet37(Context c){
		TextureImage i0 = new TextureImage(ImageSource.fromAsset("deqso.png"), 256, 256);
		// At index 3, 1 + 0 = 1 and 1 + 98 = 99 across, and -32 + 33 = 1 and 1 + 99 = 100 down.
		return new TextureGroup(c, 37, new TextureImage[]{i0}, new Texture[]{
				new TextureRegion(i0, 82, 1, 98, 133, 18, 0, 79, 133),
				new TextureRegion(i0, -1, 62, 98, 133, 2, 88, 96, 39),
				new TextureRegion(i0, 0, 21, 98, 133, 1, 80, 97, 48),
				new TextureRegion(i0, 1, -32, 98, 133, 0, 33, 98, 99),
		});
	}

}
