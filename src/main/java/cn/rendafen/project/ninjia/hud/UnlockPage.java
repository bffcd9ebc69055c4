/*
 * Shows the detail of the item selected in the shop grid: its icon, a side background, a price
 * image, a lock-price hint and an animated effect from the PetalSystem base. Each frame,
 * drawNormal maps the grid selection plus owner.grid.rows through ShopPage2.toggleIndex. When the
 * result changes, it keeps the old images, loads the new ones, points the base at that item's
 * animation and price values, and cross-fades. Items 0 to 5 have full data; 6 to 9 have only an
 * icon and the first price image.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.PetalSystem;
import cn.melvono.client.engine.AnimSprite;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Widget;

public final class UnlockPage extends PetalSystem {

    final ShopPage2 owner;

    /**
     * Slots 0 to 5 come from rewardIds, and slots 6 to 9 from levelIds[1] to levelIds[4].
     */
    ImageSprite[] slotIcons = null;
    ImageSprite[] backgrounds = null;
    ImageSprite currentImage = null;
    ImageSprite prevImage = null;
    ImageSprite currentBg = null;
    ImageSprite prevBg = null;
    /**
     * Stays -1 until drawNormal gets a different value from toggleIndex, which then counts as a
     * change.
     */
    int index = -1;
    /**
     * Fade strength: reset to 1 on each change and doubled on every fading frame.
     */
    int alpha = 0;
    ImageSprite[] prices = null;
    ImageSprite priceImage = null;
    ImageSprite prevPriceImage = null;
    /**
     * Which entry of prices is shown; compared with ShopPage2.getStock on each frame where the
     * selection has not changed.
     */
    int priceIndex = -1;
    AnimSprite[] fonts = null;
    String priceText = "解锁：%price元";
    /**
     * 0 draws steadily and 1 cross-fades.
     */
    private int phase = 0;

    public UnlockPage(ShopPage2 listener, Widget m) {
        // The base starts with item 0's animation and table values; drawNormal switches them
        // through reset.
        super(m, NinjiaGameView.getAnimation(NinjaConfig.trapIds[0]), ShopPage2.priceTable[0], ShopPage2.deltas[0]);
        owner = listener;
        slotIcons = new ImageSprite[10];
        for (int i = 0; i < this.slotIcons.length; i++) {
            if (i < 6) {
                this.slotIcons[i] = NinjiaGameView.getImage(NinjaConfig.rewardIds[i]);
            } else {
                this.slotIcons[i] = NinjiaGameView.getImage(NinjaConfig.levelIds[i - 5]);
            }
        }
        this.backgrounds = new ImageSprite[6];
        for (int i = 0; i < this.backgrounds.length; i++) {
            this.backgrounds[i] = NinjiaGameView.getImage(NinjaConfig.bonusIds[i]);
        }
        this.prices = new ImageSprite[NinjaConfig.pairIds.length];
        for (int i = 0; i < this.prices.length; i++) {
            this.prices[i] = NinjiaGameView.getImage(NinjaConfig.pairIds[i]);
        }
        this.fonts = new AnimSprite[6];
        for (int i = 0; i < this.fonts.length; i++) {
            this.fonts[i] = NinjiaGameView.getAnimation(NinjaConfig.trapIds[i]);
        }
        if (this.index != -1 && this.index < 6) {
            this.currentImage = this.slotIcons[this.index];
            this.currentBg = this.backgrounds[this.index];
                this.priceImage = this.prices[NinjiaGameView.getInstance().playerData.getUnlockState(this.index)];
                this.priceIndex = NinjiaGameView.getInstance().playerData.getUnlockState(this.index);
            reset(this.fonts[this.index],
                    ShopPage2.priceTable[this.index], ShopPage2.deltas[this.index]);
            this.priceText = ShopPage2.formatPrice(this.index, "解锁：%price元");
        }
    }

    private void drawLockHint(CanvasWrapper g, int x, int y, Widget m) {
        // The hint needs a still-locked item from 0 to 5 and a fully opaque canvas, so it stays
        // hidden during the fade, where alpha is below 255.
        if (this.index != -1 && this.index < 6 && NinjiaGameView.getInstance().playerData.getUnlockState(this.index) == 0 && g.getAlpha() == 255) {
            g.setTextSize(24);
            // The text starts 100 px left of the widget's centre and 80 px above its bottom, level
            // with the price image.
            g.drawTextWithBounds(this.priceText, (x + (m.transform.size.width / 2)) - 100, (y + m.transform.size.height) - 80, 40, 0, 16711680);
        }
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget m) {
        int offsetX = m.positionX + m.anchorX + m.transform.position.x;
        int baseY = m.positionY + m.anchorY;
        int offsetY = baseY + m.transform.position.y;
        // The grid index plus its row shift gives the item position that toggleIndex then maps.
        int selectedIndex = owner.grid.getSelectedIndex() + owner.grid.rows;
        int newIndex = ShopPage2.toggleIndex(selectedIndex);
        if (this.index != newIndex) {
            this.index = newIndex;
            // The outgoing images are kept so that phase 1 can fade them out.
            this.prevImage = this.currentImage;
            this.prevBg = this.currentBg;
            this.prevPriceImage = this.priceImage;
            if (this.index != -1) {
                this.currentImage = this.slotIcons[this.index];
                if (this.index < 6) {
                    this.currentBg = this.backgrounds[this.index];
                        this.priceIndex = NinjiaGameView.getInstance().playerData.getUnlockState(this.index);
                        this.priceImage = this.prices[this.priceIndex];
                    // Points the base effect at this item's animation and price values.
                    reset(this.fonts[this.index],
                            ShopPage2.priceTable[this.index], ShopPage2.deltas[this.index]);
                    this.priceText = ShopPage2.formatPrice(this.index, "解锁：%price元");
                } else {
                    // Items 6 and above have no background and always show prices[0].
                    this.currentBg = null;
                        this.priceIndex = 0;
                        this.priceImage = this.prices[this.priceIndex];
                }
            }
            // Starting alpha at 1 makes the fade last 7 blended frames (2, 4 and so on up to 128);
            // the eighth frame reaches 256 and ends it.
            this.phase = 1;
            this.alpha = 1;
        } else if (this.priceIndex != ShopPage2.getStock(this.index)) {
                this.priceIndex = ShopPage2.getStock(this.index);
                this.prevPriceImage = this.priceImage;
                this.priceImage = this.prices[this.priceIndex];
        }
        // phase 1 cross-fades from the previous selection until alpha saturates
        switch (this.phase) {
            case 0:
                ShopPage2.drawItem(g, this.currentImage, this.index, offsetX, offsetY);
                g.drawSpriteAt(this.currentBg, offsetX + 400, offsetY - 20, 20);
                g.drawSpriteAt(this.priceImage, offsetX + (m.transform.size.width / 2), (offsetY + m.transform.size.height) - 80, 36);
                drawLockHint(g, offsetX, offsetY, m);
                if (this.index <= 4) {
                    // The base effect is drawn only on steady frames, and only for indices up to
                    // 4.
                    super.drawNormal(g, m);
                }
                break;
            case 1:
                this.alpha *= 2;
                // Once alpha reaches 256, the fade ends and this same frame draws the new item
                // fully opaque.
                if (this.alpha >= 255) {
                    this.phase = 0;
                    // The canvas alpha is set to 255 here and left at that value after the return.
                    g.setAlpha(255);
                    ShopPage2.drawItem(g, this.currentImage, this.index, offsetX, offsetY);
                    g.drawSpriteAt(this.currentBg, offsetX + 400, offsetY - 20, 20);
                    g.drawSpriteAt(this.priceImage, offsetX + (m.transform.size.width / 2), (offsetY + m.transform.size.height) - 80, 36);
                    drawLockHint(g, offsetX, offsetY, m);
                    return;
                }
                if (this.prevImage != null) {
                    int oldAlpha = g.getAlpha();
                    // The outgoing layer uses 255 minus alpha, so it thins as the incoming layer
                    // thickens; the saved alpha is restored afterwards.
                    g.setAlpha(255 - this.alpha);
                    ShopPage2.drawItem(g, this.currentImage, this.index, offsetX, offsetY);
                    g.drawSpriteAt(this.prevBg, offsetX + 400, offsetY - 20, 20);
                    g.drawSpriteAt(this.prevPriceImage, offsetX + (m.transform.size.width / 2), (offsetY + m.transform.size.height) - 80, 36);
                    drawLockHint(g, offsetX, offsetY, m);
                    g.setAlpha(oldAlpha);
                }
                if (this.currentImage != null) {
                    int oldAlpha2 = g.getAlpha();
                    // The incoming layer is drawn on top at the current fade alpha.
                    g.setAlpha(this.alpha);
                    ShopPage2.drawItem(g, this.currentImage, this.index, offsetX, offsetY);
                    g.drawSpriteAt(this.currentBg, offsetX + 400, offsetY - 20, 20);
                    g.drawSpriteAt(this.priceImage, offsetX + (m.transform.size.width / 2), (offsetY + m.transform.size.height) - 80, 36);
                    drawLockHint(g, offsetX, offsetY, m);
                    g.setAlpha(oldAlpha2);
                }
                break;
        }
    }
}
