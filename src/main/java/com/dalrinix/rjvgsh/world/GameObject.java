package com.dalrinix.rjvgsh.world;

import com.dalrinix.rjvgsh.game.EntityKind;

/**
 * One stage task from the level file's "task" entries: keep (remain) or kill/use amount of kind;
 * reward is the coins paid when it is met.
 */
public final class GameObject {
    public EntityKind kind;
    public int amount;
    public boolean remain;
    public int reward;

    /**
     * Stored as given; amount and reward are not checked for zero or negative values.
     */
    public GameObject(EntityKind kind, int amount, boolean remain, int reward) {
        this.kind = kind;
        this.amount = amount;
        this.remain = remain;
        this.reward = reward;
    }
}
