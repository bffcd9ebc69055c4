package cn.rendafen.project.ninjia.tables;

import cn.melvono.client.engine.GameLoop;
import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

public final class CharacterInfo {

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
