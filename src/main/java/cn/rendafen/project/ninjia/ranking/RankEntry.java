package cn.rendafen.project.ninjia.ranking;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class RankEntry {
    private static Vector entries;
    public static final int[] thresholds = {4526, 4032, 7684, 9051, 9540, 10631, 11755, 11715, 9887, 9592, 8901, 8600, 9719, 9760, 9030, 10210, 9282, 10071, 9811, 8784, 10032, 10333, 11998, 11773, 8611, 8732, 9128, 9211, 8541, 9295, 8658, 8712, 8590, 11672, 10543, 11320, 8403, 8417, 10373, 9394, 10596, 10380, 11773, 13624, 8723, 10021, 12975, 9725};
    public static final String[] genderNames = {"男", "女"};
    public String name = "";
    public int[] scores = new int[0];
    public int total = 0;
    public int gender = 0;
    public int rank = 0;

    public RankEntry() {
        this.scores = new int[thresholds.length];
        for (int i = 0; i < this.scores.length; i++) {
            this.scores[i] = 0;
        }
    }

    public static void add(RankEntry rankEntry) {
        rankEntry.rank = entries.size();
        entries.addElement(rankEntry);
    }

    public static void initialize(Random random) {
        entries = new Vector(100);
        for (int i = 0; i < 100; i++) {
            createEntry(random);
        }
        for (int i2 = 0; i2 < 100; i2++) {
            ((RankEntry) entries.elementAt(i2)).randomize(random, thresholds);
        }
    }

    public static void addRandomEntries(Random random, int i) {
        for (int i2 = 0; i2 < 5; i2++) {
            RankEntry rankEntry = (RankEntry) entries.elementAt(random.nextInt(entries.size()));
            for (int i3 = 0; i3 < 5; i3++) {
                int nextInt = random.nextInt(thresholds.length);
                int i4 = thresholds[nextInt] - ((int) Math.abs(Math.sqrt((double) (((float) random.nextInt(125000)) + 0.25f)) - 0.5d));
                if (i4 > rankEntry.scores[nextInt]) {
                    rankEntry.scores[nextInt] = i4;
                }
            }
            rankEntry.recomputeTotal();
        }
        for (int i5 = 0; i5 < i; i5++) {
            createEntry(random);
            ((RankEntry) entries.elementAt(entries.size() - 1)).randomize(random, thresholds);
        }
    }

    private void randomize(Random random, int[] iArr) {
        this.scores = new int[iArr.length];
        for (int i = 0; i < this.scores.length; i++) {
            this.scores[i] = iArr[i] - ((int) Math.abs(Math.sqrt((double) (((float) random.nextInt(125000)) + 0.25f)) - 0.5d));
        }
        recomputeTotal();
    }

    public static RankEntry[] getTopTotal() {
        int min = Math.min(20, entries.size());
        int[] iArr = new int[entries.size()];
        for (int i = 0; i < iArr.length; i++) {
            iArr[i] = i;
        }
        for (int i2 = 0; i2 < iArr.length; i2++) {
            for (int i3 = i2 + 1; i3 < iArr.length; i3++) {
                if (((RankEntry) entries.elementAt(iArr[i2])).total < ((RankEntry) entries.elementAt(iArr[i3])).total) {
                    int i4 = iArr[i2];
                    iArr[i2] = iArr[i3];
                    iArr[i3] = i4;
                }
            }
        }
        RankEntry[] rankEntryArr = new RankEntry[min];
        for (int i5 = 0; i5 < rankEntryArr.length; i5++) {
            rankEntryArr[i5] = (RankEntry) entries.elementAt(iArr[i5]);
        }
        return rankEntryArr;
    }

    public static RankEntry[] getTopForIndex(int i) {
        return getTopForIndexLimit(i, 20);
    }

    public static RankEntry[] getTopForIndexLimit(int i, int i2) {
        int min = Math.min(i2, entries.size());
        int[] iArr = new int[entries.size()];
        for (int i3 = 0; i3 < iArr.length; i3++) {
            iArr[i3] = i3;
        }
        for (int i4 = 0; i4 < iArr.length; i4++) {
            for (int i5 = i4 + 1; i5 < iArr.length; i5++) {
                if (((RankEntry) entries.elementAt(iArr[i4])).scores[i] < ((RankEntry) entries.elementAt(iArr[i5])).scores[i]) {
                    int i6 = iArr[i4];
                    iArr[i4] = iArr[i5];
                    iArr[i5] = i6;
                }
            }
        }
        RankEntry[] rankEntryArr = new RankEntry[min];
        for (int i7 = 0; i7 < rankEntryArr.length; i7++) {
            rankEntryArr[i7] = (RankEntry) entries.elementAt(iArr[i7]);
        }
        return rankEntryArr;
    }

    private static void createEntry(Random random) {
        RankEntry rankEntry = new RankEntry();
        int nextInt = random.nextInt(2);
        rankEntry.name = NinjaConfig.randomName(random, nextInt);
        rankEntry.gender = nextInt;
        rankEntry.rank = entries.size();
        entries.addElement(rankEntry);
    }

    public final void readFrom(DataReader dataReader) throws IOException {
        this.rank = dataReader.readInt();
        this.gender = dataReader.readInt();
        this.name = dataReader.readString();
        this.total = dataReader.readInt();
        int readInt = dataReader.readInt();
        this.scores = new int[readInt];
        int i = 0;
        for (int i2 = 0; i2 < readInt; i2++) {
            this.scores[i2] = dataReader.readInt();
            i += this.scores[i2];
        }
        if (i != this.total) {
            this.total = i;
        }
    }

    public final void writeTo(DataWriter dataWriter) throws IOException {
        dataWriter.writeInt(this.rank);
        dataWriter.writeInt(this.gender);
        dataWriter.writeString(this.name);
        dataWriter.writeInt(this.total);
        dataWriter.writeInt(this.scores.length);
        for (int i = 0; i < this.scores.length; i++) {
            dataWriter.writeInt(this.scores[i]);
        }
    }

    public final void recomputeTotal() {
        this.total = 0;
        for (int i = 0; i < this.scores.length; i++) {
            this.total += this.scores[i];
        }
    }
}
