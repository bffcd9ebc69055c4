/*
 * Forwards game telemetry to the UMGameAgent and TCAgent SDKs through static helpers. Callers
 * stage key/value pairs into the shared eventParams map with putParam. The next level, generic or
 * payment event passes that map to TCAgent and then clears it. Level events take their label from
 * the player's current stage via buildLevelName, and payment events add a carrier label read from
 * the ChannelPayment skill manager.
 */
package cn.rendafen.project.ninjia.analytics;

import android.app.Activity;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.channel.GameActivity;
import cn.rendafen.project.ninjia.payment.ChannelPayment;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

public final class Analytics {

	/**
	 * Parameters for the next TCAgent event, cleared after each call that sends it; logBonus,
	 * logUse and logBuy neither send nor clear it, so values staged before them stay for the next
	 * sending call.
	 */
	static HashMap eventParams = new HashMap();
	static HashMap sessionParams = new HashMap();
	static HashMap levelParams = new HashMap();

	public static final String[] fragmentNames = new String[] { "安吉拉贝贝碎片", "金敏镐碎片", "仓井小百合碎片", "都秀贤碎片" };

	/**
	 * 日志记录初始化
	 */
	public static void init(Activity activity) {

		UMGameAgent.init(activity);
		//关闭日志开关
		TCAgent.LOG_ON = false;
		/** TalkingdataGA的初始化 **/
		TCAgent.init(activity);
		// Discards any parameters staged before initialisation.
		eventParams.clear();

	}

	/**
	 * 友盟_关卡开始
	 */
	public static void startLevel() {
		String levelName = buildLevelName();
		UMGameAgent.startLevel(levelName);
		eventParams.put("行为", "开始");
		TCAgent.onEvent(GameActivity.getInstance(), "StartLevel", levelName, eventParams);
		eventParams.clear();

	}

	/**
	 * 友盟_关卡结束
	 */
	public static void finishLevel() {
		String levelName = buildLevelName();
		UMGameAgent.finishLevel(levelName);
		eventParams.put("行为", "完成");
		TCAgent.onEvent(GameActivity.getInstance(), "EndLevel", levelName, eventParams);
		eventParams.clear();
	}

	/**
	 * 友盟_关卡失败
	 */
	public static void failLevel() {
		String levelName = buildLevelName();
		UMGameAgent.failLevel(levelName);

		eventParams.put("行为", "失败");
		TCAgent.onEvent(GameActivity.getInstance(), "FailLevel", levelName, eventParams);
		eventParams.clear();
	}

	/**
	 * 以当前关卡名为标签记录事件
	 */
	public static void logLevelEvent(String n) {
		String levelName = buildLevelName();
		// Only TCAgent receives the staged parameters; UMGameAgent gets just the event name and
		// the level label.
		UMGameAgent.onEvent(GameActivity.getInstance(), n, levelName);
		TCAgent.onEvent(GameActivity.getInstance(), n, levelName, eventParams);
		eventParams.clear();
	}

	/**
	 * 友盟_赠送奖励
	 */
	public static void logBonus(String n, int k) {
		// UMGameAgent receives the name and amount, while TCAgent gets only the name as its label,
		// without k or any staged parameters.
		UMGameAgent.bonus(n, k, 0.0, 0);
		TCAgent.onEvent(GameActivity.getInstance(), "Bonus", n);
	}

	/**
	 * 添加下一次事件的参数
	 */
	public static void putParam(String key, Object value) {
		eventParams.put(key, value);
	}

	/**
	 * 记录事件
	 */
	public static void logEvent(String n, String k) {
		UMGameAgent.onEvent(GameActivity.getInstance(), n, k);
		TCAgent.onEvent(GameActivity.getInstance(), n, k, eventParams);
		eventParams.clear();
	}

	/**
	 * 记录游戏用户付款
	 */
	public static void logPayment(int p, String k, int l) {
		UMGameAgent.pay(p, k, 1, l, 5);
		eventParams.put("RMB", String.valueOf(p));

		// The skill manager must be a ChannelPayment, or the cast throws ClassCastException; its
		// channel field picks the carrier label, so 2 gives 电信 and 0 falls to the default.
		int c = ((ChannelPayment) NinjiaGameView.getSkillManager()).channel;
		// 记录运营商：1 联通，2 电信，其余为移动
		String s;
		switch (c) {
		case 1:
			s = "联通";

			break;

		case 2:

			s = "电信";

			break;

		default:

			s = "移动";

		}
		eventParams.put("运营商", s);
		TCAgent.onEvent(GameActivity.getInstance(), "Pay", k, eventParams);
		eventParams.clear();
	}

	/**
	 * 记录使用 游戏币 等类别物品，点击
	 */
	public static void logUse(String n, int k, int t) {
		UMGameAgent.use(n, k, t);
		TCAgent.onEvent(GameActivity.getInstance(), "Use", n);
	}

	/**
	 * 记录用户购买道具的行为
	 */
	public static void logBuy(String n, int k, int t) {
		UMGameAgent.buy(n, k, t);
		TCAgent.onEvent(GameActivity.getInstance(), "Buy", n);
	}

	/**
	 * Activity 暂停
	 */
	public static void onPause(Activity a) {
		UMGameAgent.onPause(a);
		TCAgent.onPause(a);
	}

	/**
	 * Activity 恢复
	 */
	public static void onResume(Activity a) {
		UMGameAgent.onResume(a);
		TCAgent.onResume(a);
	}

	/**
	 * 用户自行终止程序 退出程序
	 */
	public static void onKillProcess(Activity a) {
		UMGameAgent.onKillProcess(a);
	}

	/**
	 * 构建关卡名
	 */
	private static String buildLevelName() {
		// Builds "lv" + stage + "-" + sub-stage, both 1-based and zero-padded to two digits: stage
		// 0 with sub-stage 4 gives "lv01-05"; values of 100 or more print unpadded, and missing
		// player data gives "lvnull".
		StringBuffer str = new StringBuffer().append("lv");
		StringBuffer levelName = new StringBuffer();
		if (NinjiaGameView.getInstance2().playerData != null) {
			int level01 = NinjiaGameView.getInstance2().playerData.getStage() + 1;
			if (level01 < 10) {
				levelName.append(0);
			}
			levelName.append(level01);
			levelName.append("-");
			int level02 = NinjiaGameView.getInstance2().playerData.getSubStage() + 1;
			if (level02 < 10) {
				levelName.append(0);
			}
			levelName.append(level02);
		} else {
			levelName.append("null");
		}

		String level = levelName.toString();
		str.append(level);
		level = str.toString();
		return level;
	}
}
