package cn.rendafen.project.ninjia.tables;

import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * data.bin 第 5 张表：角色表，每个角色 6 行（等级 0..5），第 i 个角色第 k 级在第 i*6+k 行。
 * data.bin（assets）依次为：ItemInfo、ArtLoader、LevelInfo、SpawnTable、CharacterInfo 五张表，LevelProgress.loadTable 的关卡表，
 * 最后一个 int[]（NinjiaGameView.levelCells）。全部按 java.io.DataInputStream 读：int 为 4 字节大端，
 * String 为 2 字节大端长度 + modified UTF-8（readUTF），int[] 为 int 个数 n + n 个 int；“串号”为 str_cn.bin 里字符串的下标。
 * 字节布局：int n；然后 n 行，每行依次：
 *   int id，int 名称串号，int 描述串号，int level，int hp，int attack，int defense，int speed，
 *   int reward，int exp，int gold，int dropId，int dropRate
 * 其后是 LevelProgress.loadTable：int n；每行：int（不用），int ids（关卡说明的串号，选中关卡时成为 currentId），int 时限（秒），
 *   3 个 int 星级分数线，3 个 int 主要目标（类型、水果种类、次数），3 个 int 附加目标（同上），
 *   int starCounts（开启所需星数，0 为不需要），int coinRewards、int expRewards（LevelSelectPage2 上关卡格的 x、y）；
 * 再后是 int[] levelCells（[0]/[1] 出怪间隔上下限（毫秒），[2] 出怪次数，[3] 速度×10，[4]/[5] 旋转角速度的上下限）。
 */
public final class CharacterInfo {

	/**
	 * Parallel arrays indexed by row; row i*6+k is character i at level k.
	 */
	private static int[] ids = null;
	private static String[] names = null;
	private static String[] descriptions = null;
	private static int[] levels = null;
	private static int[] hps = null;
	private static int[] attacks = null;
	private static int[] defenses = null;
	private static int[] speeds = null;
	private static int[] rewards = null;
	private static int[] exps = null;
	private static int[] golds = null;
	private static int[] dropIds = null;
	private static int[] dropRates = null;

	public static int count = 0;

	public int id = 0;
	public String name = null;
	public String description = null;
	public int level = 0;
	public int hp = 0;
	public int attack = 0;
	public int defense = 0;
	public int speed = 0;
	public int reward = 0;
	public int exp = 0;
	public int gold = 0;
	public int dropId = 0;
	public int dropRate = 0;

	/**
	 * Each call allocates a new object. getHp reads one field without allocating.
	 */
	public static CharacterInfo getEntry(int index) {
		CharacterInfo info = new CharacterInfo();
		info.id = ids[index];
		info.name = names[index];
		info.description = descriptions[index];
		info.level = levels[index];
		info.hp = hps[index];
		info.attack = attacks[index];
		info.defense = defenses[index];
		info.speed = speeds[index];
		info.reward = rewards[index];
		info.exp = exps[index];
		info.gold = golds[index];
		info.dropId = dropIds[index];
		info.dropRate = dropRates[index];
		return info;
	}

	public static int getHp(int index) {
		return hps[index];
	}

	/**
	 * Name and description indices are resolved through GameLoop.getString once here, not on
	 * lookup, so the string table must already be loaded.
	 */
	public static void loadTable(DataReader reader) throws IOException {
		int n = reader.readInt();
		count = n;
		ids = new int[n];
		names = new String[n];
		descriptions = new String[n];
		levels = new int[n];
		hps = new int[n];
		attacks = new int[n];
		defenses = new int[n];
		speeds = new int[n];
		rewards = new int[n];
		exps = new int[n];
		golds = new int[n];
		dropIds = new int[n];
		dropRates = new int[n];
		// A row is 13 ints, so 52 bytes. With n = 3 the table takes 4 + 156 = 160 bytes.
		for (int i = 0; i < n; i++) {
			ids[i] = reader.readInt();
			names[i] = GameLoop.getString(reader.readInt());
			descriptions[i] = GameLoop.getString(reader.readInt());
			levels[i] = reader.readInt();
			hps[i] = reader.readInt();
			attacks[i] = reader.readInt();
			defenses[i] = reader.readInt();
			speeds[i] = reader.readInt();
			rewards[i] = reader.readInt();
			exps[i] = reader.readInt();
			golds[i] = reader.readInt();
			dropIds[i] = reader.readInt();
			dropRates[i] = reader.readInt();
		}
	}
}
