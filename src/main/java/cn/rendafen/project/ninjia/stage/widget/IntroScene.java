/*
 * A skin that draws an animated back layer and a still front layer 200 units lower, both at the
 * widget's x and y. On every draw it checks the page's touch controller. When allCut reports true,
 * it fires the stored ClickHandler target with its code and args, then calls applyHits.
 */
package cn.rendafen.project.ninjia.stage.widget;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public class IntroScene extends Skin
{
	GActor backLayer;
	GActor frontLayer;
	ClickHandler target;
	protected int x;
	protected int y;

	public IntroScene(Widget widget, int x, int y, ClickHandler target)
	{
		super(widget);
		// The nulls are temporary, and the constructor fills all three fields below.
		backLayer = null;
		frontLayer = null;
		this.target = null;
		this.x = x;
		this.y = y;
		backLayer = new GActor(NinjaConfig.abinNames[107]);
		backLayer.setFrame(0, true);
		frontLayer = new GActor(NinjaConfig.abinNames[108]);
		// The front frame is picked from guideIndex once, at construction, so later changes to
		// guideIndex are not shown.
		frontLayer.setFrame(NinjiaGameView.guideIndex, true);
		this.target = target;
	}

	@Override
	public void drawNormal(CanvasWrapper canvas, Widget widget)
	{
		backLayer.drawActor(canvas, x, y);
		// Only the back layer advances its frame, so the front layer stays on the frame chosen at
		// construction.
		backLayer.advanceFrame();
		frontLayer.drawActor(canvas, x, y + 200);
		// The check runs inside drawing, so the callback fires on every frame where allCut is
		// true.
		if (NinjiaGameView.getInstance2().currentPage.touchController.allCut()) {
            target.getTarget().onCallBack(target.getCode(), target.getArgs());
            NinjiaGameView.getInstance2().currentPage.touchController.applyHits();
        }
	}
}
