/*
 * Plain mutable counters, each zero by default, that are filled in before the reward text is
 * built.
 */
package cn.rendafen.project.ninjia.data;

/**
 * 一次奖励的内容（LevelItemScene.buildRewardText 把不为 0 的各项拼成文字）。
 */
public final class RewardBundle {

    public int coins = 0;
    public int gems = 0;
    public int doubleCards = 0;
    public int clearCards = 0;
}
