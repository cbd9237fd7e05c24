/*
 * Owns a list of ObjectSlot items built from a numeric type and passes update and draw calls to
 * each item in the order it was added.
 */
package com.dalrinix.rjvgsh.balance;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.scene.AchievementScene;
import com.dalrinix.rjvgsh.animal.ObjectSlot;

public final class ObjectGroup {
	private SceneRenderer scene;
	private ArrayList<ObjectSlot> items = new ArrayList<ObjectSlot>();
	private AchievementScene world;

	public ObjectGroup(AchievementScene world, SceneRenderer scene) {
		this.scene = scene;
		this.world = world;
	}

	public final void updateAll() {
		for (int i = 0; i < this.items.size(); i++) {
			items.get(i).update();
		}
	}

	public final void addItem(int type) {
		// Each new slot gets this group, the shared world and renderer, and its own list position
		// as its index, so after clear the next slot starts again at 0.
		this.items.add(new ObjectSlot(this, this.world, this.scene, type,
				this.items.size()));
	}

	public final void drawAll(GL10 g) {
		for (int i = 0; i < this.items.size(); i++) {
			items.get(i).draw(g);
		}
	}

	public final void clear() {
		this.items.clear();
	}

	public final boolean isUnlocked(int index) {
		// Index 0 is always unlocked, even on an empty list; any later slot unlocks once the slot
		// before it reports done, and an index past the end throws from get.
		return index == 0 ? true : this.items.get(index - 1).isDone();
	}
}
