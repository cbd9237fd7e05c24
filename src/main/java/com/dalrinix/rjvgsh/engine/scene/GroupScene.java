/*
 * Composite scene that keeps child scenes in the order they were added and passes each call on to
 * them. advance and update reach only the children whose own state is RUN, while onUpdate,
 * onRender, viewport changes and draw reach every child. A SparseIntArray holds two requested
 * states per child, so queueRun and queueStop can write a command for each child after the group's
 * own command. Touches go to the children from the last added to the first, until one of them
 * handles it.
 */
package com.dalrinix.rjvgsh.engine.scene;

import android.util.SparseIntArray;
import android.view.MotionEvent;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.render.SceneStateMap;
import com.dalrinix.rjvgsh.render.TextureManager;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Scene that forwards its work to a list of child scenes.
 */
public final class GroupScene extends AbstractScene {
    private ArrayList children = new ArrayList();
    /**
     * Key 2i holds the state given for child i in addChild, and key 2i+1 holds STATE_STOP; the
     * third child (i = 2), for example, uses keys 4 and 5.
     */
    private SparseIntArray stateTable = new SparseIntArray();

    public GroupScene(int sceneId, SceneRenderer engine) {
        super(sceneId, engine);
    }

    @Override
    public final void advance(long deltaT) {
        // The group's own time advances only if the group is RUN, but each child is checked
        // against its own state, whatever the group's state is.
        super.advance(deltaT);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            final AbstractScene s = (AbstractScene)children.get(i);
            if (s.isRunning()) s.advance(deltaT);
        }
    }

    @Override
    public final void onUpdate(TextureManager textures) {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ((AbstractScene)children.get(i)).onUpdate(textures);
        }
    }

    @Override
    public final void update(SceneRenderer engine) {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            final AbstractScene s = (AbstractScene)children.get(i);
            if (s.isRunning()) s.update(engine);
        }
    }

    @Override
    public final void onViewportChanged(SceneRenderer caller, float width, float height) {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ((AbstractScene)children.get(i)).onViewportChanged(caller, width, height);
        }
    }

    @Override
    public final boolean isSwitchable(SceneRenderer engine) {
        // True if any child is switchable, scanning from the last child; an empty group returns
        // false, unlike the base default of true.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (((AbstractScene)children.get(i)).isSwitchable(engine)) return true;
        }
        return false;
    }

    @Override
    public final void onRender(TextureManager textures) {
        int count = children.size();
        for (int i = 0; i < count; i++) {
            final AbstractScene s = (AbstractScene)children.get(i);
            s.onRender(textures);
        }
    }

    @Override
    public final void queueRun(SceneStateMap commands) {
        // The group's id gets RUN first, then each child gets the run state stored for it, so a
        // child added with STATE_PAUSE is asked to pause.
        super.queueRun(commands);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            final AbstractScene c = (AbstractScene)children.get(i);
            // The shift turns the index into the even key, so child 1 reads key 2.
            commands.put(c.sceneId, stateTable.get(i << 1));
        }
    }

    @Override
    public final void queueStop(SceneStateMap commands) {
        super.queueStop(commands);
        int count = children.size();
        for (int i = 0; i < count; i++) {
            final AbstractScene c = (AbstractScene)children.get(i);
            // Child 1 reads key 3, which addChild always sets to STATE_STOP.
            commands.put(c.sceneId, stateTable.get((i << 1) + 1));
        }
    }

    @Override
    public final void draw(GL10 gl) {
    	int i = 0;
    	int count = children.size();
    	while (i < count) {
    		((AbstractScene)children.get(i)).draw(gl);
    		i++;
    	}
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent event) {
    	boolean result = false;
    	int count = children.size();
    	// Children added later are asked first, and the loop ends at the first true; an empty
    	// group returns false.
    	while (--count >= 0 && !result) {
    		result = ((AbstractScene)children.get(count)).onTouch(x, y, event);
    	}
    	return result;
	}

    public final void addChild(AbstractScene scene, int runState) {
        // The key is taken from the size before the add: with two children present, the new child
        // gets keys 4 and 5.
        int index = children.size() << 1;
        children.add(scene);
        stateTable.put(index, runState);
        stateTable.put(index + 1, AbstractScene.STATE_STOP);
    }
}
