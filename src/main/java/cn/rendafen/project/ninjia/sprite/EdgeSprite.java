/*
 * Base sprite that adds its velocity to its position on each move call. In checkEdgeCollision it
 * marks itself done once its hit box has fully left the tile map past an enabled side while still
 * heading outwards.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.GActor;

public class EdgeSprite extends GActor {
    /**
     * Bit flags for which bounds end the sprite: 1 is the y < 0 side, 2 the y > height side, 4 the
     * x < 0 side and 8 the x > width side; the default 13 = 1 + 4 + 8 leaves the y > height side
     * open.
     */
    public int edgeMask = 13;

    public EdgeSprite() {
        this.speedTick = 1;
    }

    protected final void checkEdgeCollision() {
        int i = NinjiaGameView.getInstance2().tileMap.width;
        int i2 = NinjiaGameView.getInstance2().tileMap.height;
        // The velocity test keeps a sprite that is already outside a bound but moving back in
        // alive.
        if ((this.edgeMask & 1) != 0 && this.posY + ((float) this.hitBox[3]) < 0.0f && this.velY <= 0.0f) {
            this.animDone = true;
        }
        if ((this.edgeMask & 2) != 0 && this.posY + ((float) this.hitBox[1]) > ((float) i2) && this.velY >= 0.0f) {
            this.animDone = true;
        }
        if ((this.edgeMask & 4) != 0 && this.posX + ((float) this.hitBox[2]) < 0.0f && this.velX <= 0.0f) {
            this.animDone = true;
        }
        if ((this.edgeMask & 8) != 0 && this.posX + ((float) this.hitBox[0]) > ((float) i) && this.velX >= 0.0f) {
            this.animDone = true;
        }
    }

    @Override
    public void move() {
        if (this.velX != 0.0f) {
            this.posX += this.velX;
        }
        if (this.velY != 0.0f) {
            this.posY += this.velY;
        }
    }
}
