/*
 * Channel activity whose onResume only defers to GameActivity's behavior.
 */
package cn.rendafen.project.ninjia.channel.oppo.nearme.gamecenter;

import cn.rendafen.project.ninjia.channel.GameActivity;

public class MainActivity extends GameActivity {

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
