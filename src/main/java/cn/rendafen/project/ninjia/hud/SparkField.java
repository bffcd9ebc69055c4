/*
 * Animates sparks falling across the screen, with a background image drawn at the widget's bottom
 * edge. The constructor fills sixty particles. Each drawNormal call draws every particle, moves it
 * by its speed, and respawns it above the screen with the same sprite kind once it reaches the
 * map's bottom.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class SparkField extends Skin {
    final TenPullScene owner;
    ImageSprite background;
    ImageSprite[] sprites;
    int[][] particles;
    
    public SparkField(final TenPullScene owner, final Widget target) {
        super(target);
        this.background = null;
        this.sprites = null;
        this.particles = null;
        this.owner = owner;
        this.background = NinjiaGameView.getImage(94);
        // One sprite per cooldownIds entry, which particle kinds 0 to 2 index, so the array needs
        // at least three entries.
        this.sprites = new ImageSprite[NinjaConfig.cooldownIds.length];
        for (int spriteIndex = 0; spriteIndex < this.sprites.length; ++spriteIndex) {
            this.sprites[spriteIndex] = NinjiaGameView.getImage(NinjaConfig.cooldownIds[spriteIndex]);
        }
        final int[][] newParticles = new int[60][];
        // Sixty particles split by kind: indices 0-29 are kind 2, 30-49 are kind 1 (60*5/6 = 50),
        // and 50-59 are kind 0.
        for (int particleIndex = 0; particleIndex < newParticles.length / 2; ++particleIndex) {
            newParticles[particleIndex] = createParticle(2);
        }
        for (int particleIndex = newParticles.length / 2; particleIndex < newParticles.length * 5 / 6; ++particleIndex) {
            newParticles[particleIndex] = createParticle(1);
        }
        for (int particleIndex = newParticles.length * 5 / 6; particleIndex < newParticles.length; ++particleIndex) {
            newParticles[particleIndex] = createParticle(0);
        }
        this.particles = newParticles;
    }
    
    // Particle layout: sprite index, x, y, x speed, y speed
    private static int[] createParticle(final int spriteIndex) {
        int speed = 0;
        final int[] particle = new int[5];
        particle[0] = spriteIndex;
        particle[1] = EngineUtils.randomUpTo(NinjiaGameView.getInstance2().tileMap.width);
        // Spawns at a random height above the top edge, so particles enter the screen at staggered
        // times.
        particle[2] = -EngineUtils.randomUpTo(NinjiaGameView.getInstance2().tileMap.height);
        // The x speed is always 0, so sparks fall straight down.
        particle[3] = 0;
        // Higher kinds fall faster, with a base of 10, 15 or 20 plus randomUpTo(5), and any other
        // kind gets speed 0.
        if (particle[0] == 0) {
            speed = 10 + EngineUtils.randomUpTo(5);
        }
        else if (particle[0] == 1) {
            speed = 15 + EngineUtils.randomUpTo(5);
        }
        else if (particle[0] == 2) {
            speed = 20 + EngineUtils.randomUpTo(5);
        }
        particle[4] = speed;
        return particle;
    }
    
    @Override
    public final void drawNormal(final CanvasWrapper graphics, final Widget target) {
        final int drawX = target.positionX + target.anchorX + target.transform.position.x;
        final int drawY = target.positionY + target.anchorY + target.transform.position.y;
        // Particles are placed in screen coordinates, not relative to drawX and drawY.
        for (int particleIndex = 0; particleIndex < this.particles.length; ++particleIndex) {
            graphics.drawSpriteAt(this.sprites[this.particles[particleIndex][0]], this.particles[particleIndex][1], this.particles[particleIndex][2], 3);
            this.particles[particleIndex][1] += this.particles[particleIndex][3];
            this.particles[particleIndex][2] += this.particles[particleIndex][4];
            if (this.particles[particleIndex][2] >= NinjiaGameView.getInstance2().tileMap.height) {
                // Respawned with the same kind, so the 30/20/10 split holds for the life of the
                // field.
                this.particles[particleIndex] = createParticle(this.particles[particleIndex][0]);
            }
        }
        // Drawn after the particles, so it sits on top where they overlap, with its y at the
        // widget's bottom edge.
        graphics.drawSpriteAt(this.background, drawX, drawY + target.transform.size.height, 36);
    }
}
