package cn.rendafen.project.ninjia.tables;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * data.bin 第 4 张表（紧接 LevelInfo 之后）：彩蛋抽奖袋。每行一种奖品：kind 为 ItemInfo 的行号，amount 为它在袋中的个数；
 * NinjiaGameView.shuffleLevelCells 把每个 kind 放 amount 个进袋再打乱，单抽（GachaPage）和十连抽（TenPullScene）依次从袋中取。
 * 字节布局：int n；然后 n 行，每行依次：int kind，int amount
 */
public final class SpawnTable {

    private static int[] kinds = null;
    private static int[] amounts = null;

    public static int size = 0;

    public static int getKind(int index) {
        return kinds[index];
    }

    public static int getAmount(int index) {
        return amounts[index];
    }

    public static void load(DataReader reader) throws IOException {
        int n = reader.readInt();
        size = n;
        kinds = new int[n];
        amounts = new int[n];
        for (int i = 0; i < n; i++) {
            kinds[i] = reader.readInt();
            amounts[i] = reader.readInt();
        }
    }
}
