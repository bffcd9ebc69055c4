/*
 * Holds one table of per-level spawn scripts as seven parallel jagged int arrays. loadTable fills
 * them once from a DataReader, and getRow reads them back row by row. Each row is exposed as an
 * ArtLoader instance whose fields point at that row's arrays.
 */
package cn.rendafen.project.ninjia.tables;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * data.bin 第 2 张表：各关的出怪（水果）脚本，一关一行（BattleScene 用 getRow(关卡号)）。
 * data.bin（assets）依次为：ItemInfo、ArtLoader、LevelInfo、SpawnTable、CharacterInfo 五张表，LevelProgress.loadTable 的关卡表，
 * 最后一个 int[]（NinjiaGameView.levelCells）。全部按 java.io.DataInputStream 读：int 为 4 字节大端，
 * String 为 2 字节大端长度 + modified UTF-8（readUTF），int[] 为 int 个数 n + n 个 int；“串号”为 str_cn.bin 里字符串的下标。
 * 字节布局：int n；然后 n 行，每行依次 7 个 int[]：ids，times，xs，ys，types，counts，delays（同一行的 7 个数组一样长）
 */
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
        // The row's fields reference the table's own arrays rather than copies, so writing into
        // them changes the loaded table. An index outside 0..count-1 throws
        // ArrayIndexOutOfBoundsException, and calling before loadTable throws
        // NullPointerException.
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
        // The seven arrays of a row are read in the fixed order ids, times, xs, ys, types, counts,
        // delays, and data in any other order would land in the wrong columns. A later loadTable
        // replaces every row.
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
