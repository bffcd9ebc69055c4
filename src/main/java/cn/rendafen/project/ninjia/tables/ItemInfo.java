/*
 * Holds the item table as thirteen parallel static arrays indexed by row. loadTable fills them
 * once, and callers read either a whole-row ItemInfo snapshot from getEntry or single fields
 * through the static getters. Name and description are turned into text through GameLoop.getString
 * while loading, whereas the icon is kept as the string read from the data.
 */
package cn.rendafen.project.ninjia.tables;

import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * data.bin 第 1 张表：道具（抽奖奖品）表。
 * data.bin（assets）依次为：ItemInfo、ArtLoader、LevelInfo、SpawnTable、CharacterInfo 五张表，LevelProgress.loadTable 的关卡表，
 * 最后一个 int[]（NinjiaGameView.levelCells）。全部按 java.io.DataInputStream 读：int 为 4 字节大端，
 * String 为 2 字节大端长度 + modified UTF-8（readUTF），int[] 为 int 个数 n + n 个 int；“串号”为 str_cn.bin 里字符串的下标。
 * 字节布局：int n；然后 n 行，每行依次：
 *   int id，int 名称串号，int 描述串号，String 图标名，int type，int quality，int level，int price，
 *   int stackLimit，int sellPrice，int useEffect，int useValue，int flag
 */
public final class ItemInfo {

    /**
     * After loadTable each array has count entries, and row i of every array describes the same
     * item.
     */
    private static int[] ids = null;
    private static String[] names = null;
    private static String[] descriptions = null;
    private static String[] icons = null;
    private static int[] types = null;
    private static int[] qualities = null;
    private static int[] levels = null;
    private static int[] prices = null; 
    private static int[] stackLimits = null;
    private static int[] sellPrices = null; 
    private static int[] useEffects = null;
    private static int[] useValues = null; 
    private static int[] flags = null; 

    public static int count = 0;

    public int id = 0;
    public String name = null;
    public String description = null;
    public String icon = null;
    public int type = 0;
    public int quality = 0;
    public int level = 0;
    public int price  = 0; 
    public int stackLimit = 0;
    public int sellPrice  = 0; 
    public int useEffect = 0;
    public int useValue  = 0; 
    public int flag = 0;

    /**
     * Copies the row's int and String values into a new instance, so changing the returned object
     * leaves the table untouched. The index must lie in 0..count-1 and loadTable must have run,
     * otherwise indexing throws.
     */
    public static ItemInfo getEntry(int index) {
        ItemInfo info = new ItemInfo();
        info.id = ids[index];
        info.name = names[index];
        info.description = descriptions[index];
        info.icon = icons[index];
        info.type = types[index];
        info.quality = qualities[index];
        info.level = levels[index];
        info.price  = prices[index];
        info.stackLimit = stackLimits[index];
        info.sellPrice  = sellPrices[index];
        info.useEffect = useEffects[index];
        info.useValue  = useValues[index];
        info.flag = flags[index];
        return info;
    }

    /**
     * Single-field accessors let callers read a column without building a full ItemInfo; type,
     * quality, level, price and stack limit are reachable only through getEntry.
     */
    public static int getId(int index) {
        return ids[index];
    }

    public static String getName(int index) {
        return names[index];
    }

    public static String getDescription(int index) {
        return descriptions[index];
    }

    public static String getIcon(int index) {
        return icons[index];
    }

    public static int getSellPrice(int index) { 
        return sellPrices[index];
    }

    public static int getUseEffect(int index) {
        return useEffects[index];
    }

    public static int getUseValue(int index) { 
        return useValues[index];
    }

    public static int getFlag(int index) { 
        return flags[index];
    }

    public static void loadTable(DataReader reader) throws IOException {
        int n = reader.readInt();
        count = n;
        ids = new int[n];
        names = new String[n];
        descriptions = new String[n];
        icons = new String[n];
        types = new int[n];
        qualities = new int[n];
        levels = new int[n];
        prices = new int[n];
        stackLimits = new int[n];
        sellPrices = new int[n];
        useEffects = new int[n];
        useValues = new int[n];
        flags = new int[n];
        // Fields are read strictly in layout order: id, name index, description index, icon
        // string, then nine ints. A skipped or extra read shifts every later field and row. The
        // name and description ints are string-table indices turned into text at once, so only the
        // resolved strings are kept.
        for (int i = 0; i < n; i++) {
            ids[i] = reader.readInt();
            names[i] = GameLoop.getString(reader.readInt());
            descriptions[i] = GameLoop.getString(reader.readInt());
            icons[i] = reader.readString();
            types[i] = reader.readInt();
            qualities[i] = reader.readInt();
            levels[i] = reader.readInt();
            prices[i]  = reader.readInt(); 
            stackLimits[i] = reader.readInt();
            sellPrices[i]  = reader.readInt(); 
            useEffects[i] = reader.readInt();
            useValues[i]  = reader.readInt(); 
            flags[i] = reader.readInt();
        }
    }
}
