/*
 * Builds a one-time banner image for the name-entry screen and draws it with a title image on each
 * frame. The constructor paints the base image, two localized strings and the owner's role name
 * into a fresh ARGB bitmap of the same size. It sizes the widget to that bitmap and then replaces
 * the base image reference with the composed one. drawNormal only blits the two images, so none of
 * the text is drawn again per frame. The role name is read once at construction, so a later change
 * to it does not show.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class LevelBanner extends Skin {

    final NameEntryScreen owner;
    ImageSprite bannerImage = null;
    ImageSprite titleImage = null;

    public LevelBanner(final NameEntryScreen ns, final Widget widget) {
        super(widget);
        owner = ns;
        bannerImage = NinjiaGameView.getImage(676);
        // The offscreen bitmap has exactly the base image's dimensions, so the later swap keeps
        // the widget size set below correct.
        ImageSprite banner = ImageSprite.create(bannerImage.getWidth(), bannerImage.getHeight(), Bitmap.Config.ARGB_8888);
        CanvasWrapper g = banner.getGraphics();
        // Drawing is clipped to the bitmap bounds so the text cannot spill past the banner.
        g.clipRect(0.0F, 0.0F, bannerImage.getWidth(), bannerImage.getHeight());
        g.drawSpriteAt(bannerImage, 0, 0, 20);
        g.getPaint().setTypeface(CanvasWrapper.typeface);
        g.setTextSize(24);
        g.setColor(0xffffff);
        g.drawText(NinjiaGameView.getString(235), bannerImage.getWidth() / 2, 64, 1 | 16);
        g.setTextSize(24);
        g.setColor(0xffffff);
        // The second string is placed 50 pixels above the banner's bottom edge, and the role name
        // goes 145 pixels above it.
        g.drawText(NinjiaGameView.getString(236), bannerImage.getWidth() / 2, bannerImage.getHeight() - 50, 1 | 32);
        // The role name is drawn with the default typeface rather than the game typeface used for
        // the two strings above.
        g.getPaint().setTypeface(null);
        g.setColor(0xff0000);
        g.setTextSize(36);
        g.drawTextWithBounds(ns.roleName, bannerImage.getWidth() / 2, bannerImage.getHeight() - 145, 1 | 32, 0xffa800, 0xffffff);

        titleImage = NinjiaGameView.getImage(631);
        widget.transform.size = Size.of(bannerImage.getWidth(), bannerImage.getHeight());

        // From here on bannerImage holds the composed bitmap with the text, not the raw resource
        // image.
        bannerImage = banner;
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;

        CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), bannerImage, x, y, 20, g.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
        // The title is centred horizontally on the banner and placed 16 pixels below its top.
        CanvasWrapper.drawSpriteWithPaint(g.getCanvas(), titleImage, x + bannerImage.getWidth() / 2, y + 16, 1 | 2, g.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
    }
}
