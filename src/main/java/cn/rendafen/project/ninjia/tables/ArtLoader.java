package cn.rendafen.project.ninjia.tables;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

public final class ArtLoader {

    private static int[][] spawnIds = null;
    private static int[][] spawnTimes = null;
    private static int[][] spawnXs = null;
    private static int[][] spawnYs = null;
    private static int[][] spawnTypes = null;
    private static int[][] spawnCounts = null;
    private static int[][] spawnDelays = null;

    public static int count = 0;

    public int[] ids = null;
    public int[] times = null;
    public int[] xs = null;
    public int[] ys = null;
    public int[] types = null;
    public int[] counts = null;
    public int[] delays = null;


    public static ArtLoader getRow(int index) {
        ArtLoader row = new ArtLoader();
        row.ids = spawnIds[index];
        row.times = spawnTimes[index];
        row.xs = spawnXs[index];
        row.ys = spawnYs[index];
        row.types = spawnTypes[index];
        row.counts = spawnCounts[index];
        row.delays = spawnDelays[index];
        return row;
    }

    public static void loadTable(DataReader reader) throws IOException {
        int n = reader.readInt();
        count = n;
        spawnIds = new int[n][];
        spawnTimes = new int[n][];
        spawnXs = new int[n][];
        spawnYs = new int[n][];
        spawnTypes = new int[n][];
        spawnCounts = new int[n][];
        spawnDelays = new int[n][];
        for (int i = 0; i < n; i++) {
            spawnIds[i] = reader.readIntArray();
            spawnTimes[i] = reader.readIntArray();
            spawnXs[i] = reader.readIntArray();
            spawnYs[i] = reader.readIntArray();
            spawnTypes[i] = reader.readIntArray();
            spawnCounts[i] = reader.readIntArray();
            spawnDelays[i] = reader.readIntArray();
        }
    }
}
