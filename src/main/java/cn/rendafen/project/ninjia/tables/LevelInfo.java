package cn.rendafen.project.ninjia.tables;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

public final class LevelInfo {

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

    public static void loadTable(DataReader reader) throws IOException {
        int n = reader.readInt();
        count = n;
        kinds = new int[n];
        counts = new int[n];
        names = new String[n];
        descriptions = new String[n];
        for (int i = 0; i < n; i++) {
            kinds[i] = reader.readInt();
            counts[i] = reader.readInt();
            names[i] = reader.readString();
            descriptions[i] = reader.readString();
        }
    }
}
