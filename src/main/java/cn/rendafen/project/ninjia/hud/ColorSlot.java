/*
 * Holds a back-reference to the stage page and a color value picked at random when constructed.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.EngineUtils;

final class ColorSlot {
    final StageSelectPage page;
    int color;

    public ColorSlot(StageSelectPage owner) {
        page = owner;
        color = 0;
        color = EngineUtils.randomUpTo(16777215);
    }
}
