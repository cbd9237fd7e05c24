/*
 * Draws one road tile image, chosen by a kind code, at its grid cell. Kinds 1, 10 and 11 take the
 * first three resource ids in order and kinds 2 to 9 take the next eight. The cell math matches
 * the board's 24 cells per row of 50 by 40 pixels, but sits 10 pixels higher: tile 50 gives (-100,
 * -90).
 */
package com.dalrinix.rjvgsh.animal;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.d.scene.shape.ColorDrawable;
import com.dalrinix.rjvgsh.d.scene.sprite.TexturedQuad;

import javax.microedition.khronos.opengles.GL10;

public final class RoadSprite extends ColorDrawable {
	private TexturedQuad image;
	private int			 tileIndex;

	public RoadSprite(SceneRenderer renderer, int tileIdx, int kind) {
		tileIndex = tileIdx;
		switch (kind) {
			case 1 :
				image = renderer.createItem(0x200000);
				break;
			case 10 :
				image = renderer.createItem(0x200001);
				break;
			case 11 :
				image = renderer.createItem(0x200002);
				break;
			case 2 :
				image = renderer.createItem(0x200003);
				break;
			case 3 :
				image = renderer.createItem(0x200004);
				break;
			case 4 :
				image = renderer.createItem(0x200005);
				break;
			case 5 :
				image = renderer.createItem(0x200006);
				break;
			case 6 :
				image = renderer.createItem(0x200007);
				break;
			case 7 :
				image = renderer.createItem(0x200008);
				break;
			case 8 :
				image = renderer.createItem(0x200009);
				break;
			case 9 :
				image = renderer.createItem(0x20000a);
				break;
		}
		translateX = 50 * (tileIndex % 24 - 4);
		translateY = 40 * (tileIndex / 24 - 4) - 10;
	}

	@Override
	protected final void drawShape(GL10 gl) {
		image.draw(gl);
	}
}
