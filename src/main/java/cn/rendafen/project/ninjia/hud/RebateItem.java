/*
 * Holds one rebate entry's icon, title, percent, count and selection flag, plus a description
 * built from string 213.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ImageSprite;

public final class RebateItem {
	public RebateItem(LevelItemPage itemPage,ImageSprite icon,String title,
			int percent,int count) {
		this.icon = null;
		this.selected = false;
		this.title = "";
		this.percent = 0;
		this.count = 0;
		page = itemPage;
		this.icon = icon;
		this.selected = false;
		this.title = title;
		this.percent = percent;
		this.count=count;
		
		description=NinjiaGameView.getString(213);
		// With percent 50, every "%percent" in that string becomes "50".
		description=description.replace("%percent", String.valueOf(this.percent));
	}
	ImageSprite icon;
	boolean selected;
	String description;
	String title;
	int percent;
	int count;
	final LevelItemPage page;
}
