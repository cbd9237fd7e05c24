/*
 * Base for scenes whose touches go through a TouchSelector built over an array of sprite areas,
 * with the scene itself as the selection listener. Until setTouchAreas is called, every touch
 * reports unhandled.
 */
package com.dalrinix.rjvgsh.engine.scene;

import android.view.MotionEvent;

import com.dalrinix.rjvgsh.render.SceneRenderer;
import com.dalrinix.rjvgsh.engine.widget.Sprite;
import com.dalrinix.rjvgsh.engine.scroll.SelectionListener;
import com.dalrinix.rjvgsh.engine.scroll.TouchSelector;

/**
 * Manage touch selection for child sprites.
 */
public abstract class TouchScene extends AbstractScene implements SelectionListener {
    protected TouchSelector touchHandler;

    public TouchScene(int sceneId, SceneRenderer engine) {
        super(sceneId, engine);
    }

    /**
     * Hook-up the touch query chain.
     */
    protected final void setTouchAreas(Sprite[] areas) {
        // Each call replaces the selector, so only the areas from the last call take part in touch
        // queries.
        touchHandler = new TouchSelector(areas, this);
    }

    @Override
    public boolean onTouch(float x, float y, MotionEvent event) {
        return touchHandler != null ? touchHandler.onTouch(x, y, event) : false;
    }
}
