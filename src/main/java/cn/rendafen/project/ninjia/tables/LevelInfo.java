package cn.rendafen.project.ninjia.tables;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * data.bin 第 3 张表：水果种类表（Fruit 按类型取行：kind 为切开的粒子，amount 为汁色，名字也是音效名）。
 * data.bin（assets）依次为：ItemInfo、ArtLoader、LevelInfo、SpawnTable、CharacterInfo 五张表，LevelProgress.loadTable 的关卡表，
 * 最后一个 int[]（NinjiaGameView.levelCells）。全部按 java.io.DataInputStream 读：int 为 4 字节大端，
 * String 为 2 字节大端长度 + modified UTF-8（readUTF），int[] 为 int 个数 n + n 个 int；“串号”为 str_cn.bin 里字符串的下标。
 * 字节布局：int n；然后 n 行，每行依次：int kind，int amount，String 名称，String 描述
 */
public final class LevelInfo {

    /**
     * getAmount reads the counts array; the entry field for it is named amount.
     */
    public static int getKind(int index) {
        return kinds[index];
    }

    public static int getAmount(int index) {
        return counts[index];
    }

    private static int[] kinds = null;
    private static int[] counts = null;
    private static String[] names = null;
    private static String[] descriptions = null;

    public static int count = 0;

    public int kind = 0;
    public int amount = 0;
    public String name = null;
    public String description = null;


    public static LevelInfo getEntry(int index) {
        LevelInfo info = new LevelInfo();
        info.kind = kinds[index];
        info.amount = counts[index];
        info.name = names[index];
        info.description = descriptions[index];
        return info;
    }

    /**
     * Third table, read after ArtLoader. Unlike ItemInfo and CharacterInfo, name and description
     * are inline strings here, not string indices.
     */
    public static void loadTable(DataReader reader) throws IOException {
        int n = reader.readInt();
        count = n;
        kinds = new int[n];
        counts = new int[n];
        names = new String[n];
        descriptions = new String[n];
        for (int i = 0; i < n; i++) {
            // Order must stay kind, amount, name, description to match the layout.
            kinds[i] = reader.readInt();
            counts[i] = reader.readInt();
            names[i] = reader.readString();
            descriptions[i] = reader.readString();
        }
    }
}
