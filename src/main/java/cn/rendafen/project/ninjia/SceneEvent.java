package cn.rendafen.project.ninjia;

/**
 * Adding or reordering constants shifts ordinal() for every constant after the change.
 */
public enum SceneEvent {
	SS_PLAY,// 正式开始游戏
	SS_LOSEGAME,// 失败
	SS_WINGAME,// 胜利
	SS_GAMEOVER, // 游戏结束
	SS_RESTART,// 重新开始游戏
	SS_PAUSE, // 暂停游戏
	SS_INTERRUPT, // 中断游戏
	SS_SCENEOVER, // 场景结束
	SS_GUIDE,// 引导
	SS_MOVE,// 移动
	SS_PREVPLAY,// 准备开始
	SS_HIT,// 击打
	SS_PREVSKILL,// 必杀技准备
	SS_SKILLCHAR,// 必杀技判定
	SS_SKILL,// 开始必杀技
	SS_ENDSKILL, // 必杀技结束
	SS_BANANA_TIME, // 香蕉时间
	SS_END_BANANA_TIME, // 香蕉时间结束
	SS_SHOWFRESHERGIFT// 显示新手礼包
};
