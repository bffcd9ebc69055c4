/*
 * Builds a text page from a background widget, a title and a body text taken by index from
 * NinjiaGameView's text table, and a back button whose click is sent through ClickHandler with
 * code 10002. initViews creates the widgets and loadAssets then places them, so initViews must run
 * first. releaseViews clears the background, body and button fields.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;

public final class MenuScene2 extends Page 
{
	PageWidget background = null;
	PlaceholderWidget titleLabel = null;
	PlaceholderWidget bodyLabel = null;
	Button backButton = null;
	
	@Override
	public final void initData()
	{
		
	}

	@Override
	public final void initViews()
	{		
		background = new PageWidget();
		background.setAlpha2(207);
		background.setFlags(10);
		
		titleLabel = new PlaceholderWidget();
		titleLabel.skin = new TextWidget(titleLabel, 
				NinjiaGameView.getText(183),
				3, 1,
				16711680, 40, new Object[]{Integer.valueOf(16777215)});
		
		bodyLabel = new PlaceholderWidget();
		bodyLabel.skin = new TextWidget(bodyLabel, 
				NinjiaGameView.getText(189),
				3, 0,
				16777215, 28, new Object[]{Integer.valueOf(0)});

		backButton = new Button();
		backButton.skin = StateButton.create(backButton,
				3, 
				NinjaConfig.imageFiles[321]);
		backButton.setOnClick(ClickHandler.create(this, 10002, null));
	}

	@Override
	public final void releaseViews()
	{
		background = null;		
		bodyLabel = null;
		backButton = null;
	}
	
	@Override
	public final void loadAssets()
	{
		addContent(background,0,0);
		// Both text boxes start 100 px from the left and are 200 px narrower and shorter than the
		// screen, so each side margin is 100 px; on an 800x480 screen each box is 600x280, the
		// title at y 80 and the body at y 180.
		addContent(titleLabel,100,80,NinjiaGameView.getInstance2().screen.width-200,NinjiaGameView.getInstance2().screen.height-200);
		addContent(bodyLabel,100,180,NinjiaGameView.getInstance2().screen.width-200,NinjiaGameView.getInstance2().screen.height-200);
		addContent(backButton,NinjiaGameView.getInstance2().screen.width-60,10);
	}
}
