/*
 * Timed spawner for a BattleScene. finish builds a schedule of random delays that ends with a stop
 * row, and update walks that schedule against the wall clock. Each spawn row launches a Fruit from
 * the edge of the screen. The stop row either ends the scene's banana time or advances its banana
 * timer group. kind picks the variant: 0 launches from two fixed points with more rows, 1 scales
 * launch speeds by 0.8, and 2 doubles the speed factor given to each fruit. finish must run before
 * update reaches the schedule, which starts empty.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.hud.BananaTimerGroup;
import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.action.Action;

import java.lang.reflect.Array;

public final class SpawnController extends Action {
    BattleScene layer = null;
    int kind = 0;
    /**
     * Multiplies the schedule length; kind 0 sets it to 1.5.
     */
    float scaleX = 1.0f;
    /**
     * Multiplies every launch velocity and two more Fruit arguments; kind 1 sets it to 0.8.
     */
    float scaleY = 1.0f;
    int speedFactor = 1;
    private boolean running = true;
    private long lastTime = 0;
    private int delay = 0;
    /**
     * Each row is {delay in ms before the row, action}; action 0 spawns a fruit and 2 stops the
     * run.
     */
    private int[][] schedule = ((int[][]) Array.newInstance(Integer.TYPE, 0, 0));
    private int step = 0;

    public SpawnController(BattleScene battleScene, int i) {
        this.layer = battleScene;
        this.kind = i;
    }

    @Override // cn.zx.android.client.engine.action.Action
    public final void execute() {
    }

    @Override // cn.zx.android.client.engine.action.Action
    public final void update() {
        super.update();
        // The schedule advances only while the base Action reports done, and on every such call
        // the layer is refreshed, even after the run has stopped.
        if (this.done) {
            if (this.running) {
                // Wall time elapsed since the previous call; finish first sets lastTime, so the
                // first interval starts there.
                long currentTimeMillis = System.currentTimeMillis() - this.lastTime;
                this.lastTime = System.currentTimeMillis();
                this.delay = (int) (((long) this.delay) - currentTimeMillis);
                if (this.delay <= 0) {
                    // Handles every row now due. After each row the next delay is loaded, and the
                    // loop goes on while that delay is 0 or less, so zero-delay rows fire in the
                    // same call. Any overshoot past a due time is dropped, because the next delay
                    // replaces the negative remainder.
                    while (true) {
                        switch (this.schedule[this.step][1]) {
                            case 0: {
                                float f = NinjiaGameView.getInstance2().levelCells[3] / 10.0f;
                                int laneCount = NinjiaGameView.getInstance2().randomAngle();
                                int width = NinjiaGameView.getInstance2().tileMap.width;
                                int height = NinjiaGameView.getInstance2().tileMap.height;
                                float x = EngineUtils.randomInRange(0, width + height);
                                float y = height;
                                float velX = x > width / 2 ? -10 : 10;
                                int type = EngineUtils.randomElement(this.layer.allowedTypes);
                                float velY;
                                if (this.kind == 0) {
                                    x = EngineUtils.randomUpTo(1) == 0 ? 100 : width - 100;
                                    y = height / 2;
                                    // Launches inward from the chosen point, with a speed of 20 to
                                    // 40 along x and 0 to 40 in the negative y direction.
                                    velX = (x == 100.0f ? 1 : -1) * EngineUtils.randomInRange(20, 40);
                                    velY = EngineUtils.randomInRange(0, 40) * -1;
                                } else {
                                    int minSpeed = 40;
                                    int maxSpeed = 50;
                                    // the random value is spread over the left edge, the bottom edge and the right edge
                                    if (x < height / 2) {
                                        // For width 800 and height 480: a draw of 100 becomes (0,
                                        // 340) on the lower half of the left side, 500 becomes
                                        // (260, 480) on the bottom, and 1100 becomes (800, 180) on
                                        // the upper half of the right side.
                                        y = height / 2 + x;
                                        x = 0.0f;
                                        minSpeed = 10;
                                        maxSpeed = 20;
                                        velX = 20.0f;
                                    } else if (x < height / 2 + width) {
                                        x -= (float) (height / 2);
                                        int direction = x > width / 2 ? -10 : 10;
                                        minSpeed = 50;
                                        velX = direction;
                                        maxSpeed = 58;
                                    } else if (x < height + width) {
                                        y = height + width - x;
                                        x = width;
                                        minSpeed = 10;
                                        maxSpeed = 20;
                                        velX = -20.0f;
                                    }
                                    velY = EngineUtils.randomInRange(minSpeed, maxSpeed) * -1;
                                }
                                // The velocities, the level-derived value f and the randomAngle
                                // result are all scaled by scaleY, and speedFactor is passed times
                                // 10, so 10 or 20.
                                Fruit fruit = new Fruit(type, x, y, velX * this.scaleY, this.scaleY * velY, this.scaleY * f, (int) (laneCount * this.scaleY), this.speedFactor * 10, 0);
                                fruit.isDropped = true;
                                this.layer.addPending(fruit);
                                break;
                            }
                            case 2:
                                this.running = false;
                                // Kinds 1 and 2 end banana time on the scene; kind 0 instead
                                // advances the scene's effect sprite, which must then be a
                                // BananaTimerGroup or the cast throws.
                                if (this.kind != 0) {
                                    this.layer.setState(SceneEvent.SS_END_BANANA_TIME);
                                    break;
                                } else {
                                    ((BananaTimerGroup) this.layer.effectSprite).advanceStep();
                                    break;
                                }
                        }
                        this.step++;
                        if (this.step >= this.schedule.length) {
                            break;
                        } else {
                            this.delay = this.schedule[this.step][0];
                            if (this.delay > 0) {
                                break;
                            }
                        }
                    }
                }
            }
            this.layer.refresh(true);
        }
    }

    @Override // cn.zx.android.client.engine.action.Action
    public final void finish() {
        super.finish();
        // Restarts the clock so the first scheduled delay counts from now.
        this.lastTime = System.currentTimeMillis();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.speedFactor = 1;
        switch (this.kind) {
            case 0:
                this.scaleX = 1.5f;
                break;
            case 1:
                this.scaleY = 0.8f;
                break;
            case 2:
                this.speedFactor = 2;
                break;
        }
        // Row count is levelCells[2] times scaleX, truncated, plus the stop row, so levelCells[2]
        // = 10 gives 11 rows, or 16 for kind 0.
        this.schedule = new int[(((int) (((float) NinjiaGameView.getInstance2().levelCells[2]) * this.scaleX)) + 1)][];
        for (int i = 0; i < this.schedule.length - 1; i++) {
            // Each spawn delay is drawn between levelCells[0] and levelCells[1].
            this.schedule[i] = new int[]{EngineUtils.randomInRange(NinjiaGameView.getInstance2().levelCells[0], NinjiaGameView.getInstance2().levelCells[1]), 0};
        }
        // The final row waits 1000 ms after the last spawn, then stops the run.
        this.schedule[this.schedule.length - 1] = new int[]{1000, 2};
        this.step = 0;
        this.delay = this.schedule[this.step][0];
        this.running = true;
    }
}
