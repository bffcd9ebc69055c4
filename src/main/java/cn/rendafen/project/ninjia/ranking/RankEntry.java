/*
 * Keeps a static, generated leaderboard of named entries, each holding one score per level and
 * their summed total. initialize fills it with 100 random entries, and addRandomEntries later
 * raises a few scores and appends more. The getTop methods return the best rows, sorted by total
 * or by one level, in new arrays. Entries are written to and read back from a data stream in one
 * fixed field order. initialize must run before the other static methods, since the list starts
 * null.
 */
package cn.rendafen.project.ninjia.ranking;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class RankEntry {
    private static Vector entries;
    /**
     * Per-level ceiling: generated scores for level i fall between thresholds[i] - 353 and
     * thresholds[i], and the array's length fixes how many scores every entry has.
     */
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
        // rank is only the insertion index; sorting in the getTop methods never changes it.
        rankEntry.rank = entries.size();
        entries.addElement(rankEntry);
    }

    public static void initialize(Random random) {
        entries = new Vector(100);
        for (int i = 0; i < 100; i++) {
            createEntry(random);
        }
        for (int i = 0; i < 100; i++) {
            ((RankEntry) entries.elementAt(i)).randomize(random, thresholds);
        }
    }

    public static void addRandomEntries(Random random, int count) {
        // Always touches exactly 5 randomly picked entries, possibly the same one more than once,
        // whatever count is.
        for (int i = 0; i < 5; i++) {
            RankEntry rankEntry = (RankEntry) entries.elementAt(random.nextInt(entries.size()));
            for (int j = 0; j < 5; j++) {
                int level = random.nextInt(thresholds.length);
                // sqrt(n + 0.25) - 0.5 for n in 0..124999 runs from 0 up to about 353.05 and is
                // truncated to 0..353, so n = 0 keeps the full threshold; because sqrt compresses
                // large n, deductions near 353 are much likelier than ones near 0.
                int score = thresholds[level] - ((int) Math.abs(Math.sqrt(random.nextInt(125000) + 0.25f) - 0.5d));
                // A re-roll can only raise a level's score, never lower it.
                if (score > rankEntry.scores[level]) {
                    rankEntry.scores[level] = score;
                }
            }
            // total is stale after the direct writes to scores above, so it is summed again.
            rankEntry.recomputeTotal();
        }
        for (int i = 0; i < count; i++) {
            createEntry(random);
            ((RankEntry) entries.elementAt(entries.size() - 1)).randomize(random, thresholds);
        }
    }

    private void randomize(Random random, int[] levelThresholds) {
        // Replaces the scores array with one sized to the given thresholds, keeping the two
        // lengths equal.
        this.scores = new int[levelThresholds.length];
        for (int i = 0; i < this.scores.length; i++) {
            this.scores[i] = levelThresholds[i] - ((int) Math.abs(Math.sqrt(random.nextInt(125000) + 0.25f) - 0.5d));
        }
        recomputeTotal();
    }

    public static RankEntry[] getTopTotal() {
        // At most 20 rows are returned; an empty list gives an empty array.
        int min = Math.min(20, entries.size());
        int[] order = new int[entries.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        // Exchange sort of an index array in descending total order, O(n²) comparisons; the
        // entries themselves are not reordered.
        for (int i = 0; i < order.length; i++) {
            for (int j = i + 1; j < order.length; j++) {
                if (((RankEntry) entries.elementAt(order[i])).total < ((RankEntry) entries.elementAt(order[j])).total) {
                    int swap = order[i];
                    order[i] = order[j];
                    order[j] = swap;
                }
            }
        }
        RankEntry[] top = new RankEntry[min];
        for (int i = 0; i < top.length; i++) {
            top[i] = (RankEntry) entries.elementAt(order[i]);
        }
        return top;
    }

    public static RankEntry[] getTopForIndex(int level) {
        return getTopForIndexLimit(level, 20);
    }

    public static RankEntry[] getTopForIndexLimit(int level, int limit) {
        int min = Math.min(limit, entries.size());
        int[] order = new int[entries.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        for (int i = 0; i < order.length; i++) {
            for (int j = i + 1; j < order.length; j++) {
                // level must be a valid index into every entry's scores, or this throws
                // ArrayIndexOutOfBoundsException.
                if (((RankEntry) entries.elementAt(order[i])).scores[level] < ((RankEntry) entries.elementAt(order[j])).scores[level]) {
                    int swap = order[i];
                    order[i] = order[j];
                    order[j] = swap;
                }
            }
        }
        RankEntry[] top = new RankEntry[min];
        for (int i = 0; i < top.length; i++) {
            top[i] = (RankEntry) entries.elementAt(order[i]);
        }
        return top;
    }

    private static void createEntry(Random random) {
        RankEntry rankEntry = new RankEntry();
        int gender = random.nextInt(2);
        rankEntry.name = NinjaConfig.randomName(random, gender);
        rankEntry.gender = gender;
        rankEntry.rank = entries.size();
        entries.addElement(rankEntry);
    }

    public final void readFrom(DataReader dataReader) throws IOException {
        this.rank = dataReader.readInt();
        this.gender = dataReader.readInt();
        this.name = dataReader.readString();
        this.total = dataReader.readInt();
        int count = dataReader.readInt();
        this.scores = new int[count];
        int sum = 0;
        for (int i = 0; i < count; i++) {
            this.scores[i] = dataReader.readInt();
            sum += this.scores[i];
        }
        // A stored total that disagrees with the scores just read is replaced by their sum, so a
        // loaded entry is always self-consistent.
        if (sum != this.total) {
            this.total = sum;
        }
    }

    public final void writeTo(DataWriter dataWriter) throws IOException {
        // Field order must match readFrom exactly: rank, gender, name, total, score count, then
        // each score.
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
