/*
 * Keeps the player's saved progress and the static per-level table that loadTable fills from a
 * DataReader. The progress part is the star grid per stage, the highest unlocked level, the six
 * weapon slot states, coins, two flag arrays and the chosen character. The level goals live in
 * instance fields. buildGoalText must run before the count methods, calcStars and drawBattleInfo,
 * because it sets the goal types, totals and done flags those read. Most state changes end in
 * NinjiaGameView.getInstance2().saveGame(). onWrite and onRead handle the fields in one shared
 * order.
 */
package cn.rendafen.project.ninjia.progress;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.Listener;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;

import java.io.IOException;

/**
 * Player progress through stages, plus the static level table with star thresholds and goals.
 */
public final class LevelProgress extends Listener {
    // Every weapon slot is owned: the lose page then leaves out its shop button.
    public final boolean isUnlocked() {
        // Returns false at the first slot still in state 0; only when no slot is 0 does it return
        // true.
        for (int nSlot = 0; nSlot < this.slotStates.length; ++nSlot) {
            if (this.slotStates[nSlot] == 0) {
                return false;
            }
        }
        return true;
    }

    // The pages read the weapon slots under these names: a slot's state is 0 not owned, 1 owned, 2 equipped.
    public final int getItemCount(int slot) {
        return this.getSlotState(slot);
    }

    public final int getCount(int slot) {
        return this.getSlotState(slot);
    }

    public final int getItemState(int slot) {
        return this.getSlotState(slot);
    }

    public final int getUnlockState(int slot) {
        return this.getSlotState(slot);
    }

    // Picks the weapon slot that refresh / equipCurrentWeapon / unlockCurrentWeapon then equip.
    public final void addItem(int slot) {
        this.setActiveSlot(slot);
    }

    public final void setCurrentWeapon(int slot) {
        this.setActiveSlot(slot);
    }

    public final void refresh() {
        this.activateSlotState();
    }

    public final void equipCurrentWeapon() {
        this.activateSlotState();
    }

    public final void unlockCurrentWeapon() {
        // Runs activateSlotStateCopy, which does the same steps as activateSlotState, so this also
        // equips the active slot and saves.
        this.activateSlotStateCopy();
    }

    public final int getCurrentType() {
        return this.getActiveSlot();
    }

    // Scene select (StageSelectScreen): a "level" there is a stage.
    public final int getSelectedLevel() {
        return this.stage;
    }

    public final void setSelectedLevel(int stage) {
        this.stage = stage;
    }

    public final int getMaxUnlockedLevel() {
        return this.unlockedStage;
    }

    // setStars keeps a newly unlocked stage in rank until its unlock animation has played; stage 0 is open from the start.
    public final int getNewlyUnlockedLevel() {
        // rank 0 doubles as "nothing waiting", so it maps to -1 for callers.
        return this.rank > 0 ? this.rank : -1;
    }

    public final void setUnlockAnimState(int value) {
        // Goes through setRank, so clearing or setting the animation state is saved at once.
        this.setRank(value);
    }

    // The character picture shown on the scene select map.
    public final int getMapIndex() {
        return this.characterId;
    }

    // Opens every stage and level (product 14, called with 1); levels still locked start with 0 stars.
    public final void setAllLevelsUnlocked(int value) {
        // Only locked entries (-1) change; stars already earned are kept as they are.
        for (int nStage = 0; nStage < this.stageStars.length; ++nStage) {
            for (int nSub = 0; nSub < this.stageStars[nStage].length; ++nSub) {
                if (this.stageStars[nStage][nSub] == -1) {
                    this.stageStars[nStage][nSub] = 0;
                }
            }
        }
        // Moves the unlock frontier to the last level of the last stage: with the constructor's 4
        // stages of 12 that is stage 3, sub-stage 11.
        this.unlockedStage = this.stageStars.length - 1;
        this.unlockedSubStage = this.stageStars[this.unlockedStage].length - 1;
        NinjiaGameView.getInstance2().saveGame();
    }

    // The eggs the player holds (shown on the stats panel).
    public final int getTotalItems() {
        return this.coins;
    }

    /**
     * 当前关卡的序号（从 1 起，各大关的小关连着数），结算界面显示用。
     */
    public final int getLevel() {
        return NinjiaGameView.getInstance2().countCells(this.stage, this.subStage) + 1;
    }

    /**
     * Number of rows read by loadTable; every static table array below is indexed by row.
     */
    public static int entryCount;
    public static int[] ids;
    /**
     * Time limit per row in milliseconds (the table holds seconds, multiplied by 1000 on load);
     * getTimeLimit indexes it by the value passed in.
     */
    public static int[] thresholds;
    /**
     * Three scores per row, indexed by stage * 12 + subStage; entry n is the minimum score for n +
     * 1 stars in calcStars.
     */
    public static int[][] starThresholds;
    /**
     * Per row: goal type, item id, required count. Type 0 means the level has no such goal.
     */
    public static int[][] primaryGoals;
    public static int[][] bonusGoals;
    /**
     * These three columns are read per row as they stand in the table.
     */
    public static int[] starCounts;
    public static int[] coinRewards;
    public static int[] expRewards;
    /**
     * Indexed by goal type 1 to 5; entry 0 is empty because type 0 has no goal. buildGoalText
     * replaces %item with the item name and %count with the required count.
     */
    public static final String[] detailTemplates = new String[]{"", "\u5207\u5272%item%count\u6b21", "\u505a\u51fa%count\u6b21\u66b4\u51fb", "\u505a\u51fa%count\u6b21\u8fde\u51fb", "\u53d1\u52a8\u5927\u62db%count\u6b21", "\u5207\u5272\u5230%count\u6b21\u9999\u8549"};
    /**
     * Same type indexing, with only %item; used for the short labels on the battle screen.
     */
    public static final String[] shortTemplates = new String[]{"", "\u5207\u5272%item", "\u66b4\u51fb", "\u8fde\u51fb", "\u53d1\u52a8\u5927\u62db", "\u5207\u5272\u9999\u8549"};
    /**
     * stage and subStage select the current level for the star grid, the goal tables and
     * setSubStage's id lookup.
     */
    private int stage;
    private int subStage;
    /**
     * Table id of the current level, set by setSubStage; -1 when subStage is -1.
     */
    private int currentId;
    private int activeSlot;
    /**
     * Six slots, each 0, 1 or 2; activateSlotState leaves exactly one slot at 2.
     */
    private int[] slotStates;
    /**
     * extraA, extraB, pendingA, pendingB and autoPlay are plain stored values; onWrite does not
     * save them.
     */
    private int extraA;
    private int extraB;
    /**
     * Stage whose unlock animation is still to be played, or 0 for none; saved.
     */
    private int rank;
    /**
     * stageStars[stage][subStage]: -1 locked, 0 unlocked without stars, above 0 the stars earned.
     */
    public int[][] stageStars;
    public boolean isOpen;
    /**
     * The latest unlocked level; setStars moves it forward only when that very level is finished.
     */
    private int unlockedStage;
    private int unlockedSubStage;
    private int pendingA;
    private int pendingB;
    private boolean autoPlay;
    private int coins;
    /**
     * true means unlocked: isLocked returns the negation, and unlock sets the flag.
     */
    private boolean[] lockFlags;
    /**
     * Indexed by stage in canPlay.
     */
    private boolean[] playableFlags;
    int characterId;
    /**
     * Goal state from here on is rebuilt by buildGoalText and advanced by the count methods.
     */
    public String descriptionText;
    public int primaryCountTotal;
    public int primaryType;
    public int primaryItem;
    public int primaryProgress;
    public boolean primaryDone;
    public String secondaryText;
    public int secondaryCountTotal;
    public int secondaryType;
    public int secondaryItem;
    public int secondaryProgress;
    public boolean secondaryDone;
    /**
     * 0 no goals, 1 primary goal only, 2 a bonus goal exists; mode 2 still draws the primary line,
     * whose done flag stays true when it has no goal.
     */
    public int displayMode;
    /**
     * HUD state: the last counter drawn and a text size that shrinks after each change, kept apart
     * for the primary and bonus lines.
     */
    int shownProgress;
    int flashTimer;
    int shownSecondaryProgress;
    int flashTimer2;

    public LevelProgress() {
        // Slot 0 starts equipped (state 2); the other five start at 0.
        int[] slots = new int[6];
        slots[0] = 2;
        this.stage = 0;
        this.subStage = 0;
        this.currentId = -1;
        this.activeSlot = 0;
        this.slotStates = slots;
        this.extraA = 0;
        this.extraB = 0;
        this.rank = 0;
        // Four stages of 12 levels, all locked except stage 0 level 0, which starts at 0 stars.
        int[][] stars = new int[4][];
        int[] firstStage = new int[12];
        firstStage[1] = -1;
        firstStage[2] = -1;
        firstStage[3] = -1;
        firstStage[4] = -1;
        firstStage[5] = -1;
        firstStage[6] = -1;
        firstStage[7] = -1;
        firstStage[8] = -1;
        firstStage[9] = -1;
        firstStage[10] = -1;
        firstStage[11] = -1;
        stars[0] = firstStage;
        stars[1] = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        stars[2] = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        stars[3] = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        this.stageStars = stars;
        this.isOpen = true;
        this.pendingA = 0;
        this.pendingB = 0;
        this.autoPlay = false;
        this.coins = 0;
        // Only the first lock flag starts unlocked; the first four stages start playable.
        boolean[] blArray = new boolean[8];
        blArray[0] = true;
        this.lockFlags = blArray;
        boolean[] blArray2 = new boolean[8];
        blArray2[0] = true;
        blArray2[1] = true;
        blArray2[2] = true;
        blArray2[3] = true;
        this.playableFlags = blArray2;
    }

    public static void initStatics() {
    }

    public static int getDefaultBonus() {
        return 0;
    }

    public static int getMaxPower() {
        return 100;
    }

    public static long getTimeLimit(int stage) {
        return thresholds[stage];
    }

    public final int getStage() {
        return this.stage;
    }

    public final int getStars(int stage, int subStage) {
        return this.stageStars[stage][subStage];
    }

    public final void setStage(int value) {
        this.stage = value;
    }

    public final int getSubStage() {
        return this.subStage;
    }

    /**
     * Call setStage first: countCells reads this.stage to find the table row, for example the row
     * of stage 1 level 2.
     */
    public final void setSubStage(int value) {
        this.subStage = value;
        if (this.subStage == -1) {
            this.currentId = -1;
        } else {
            int index = NinjiaGameView.getInstance2().countCells(this.stage, this.subStage);
            this.currentId = ids[index];
        }
    }

    public final int getCurrentId() {
        return this.currentId;
    }

    public final void setActiveSlot(int slot) {
        this.activeSlot = slot;
    }

    public final int getActiveSlot() {
        return this.activeSlot;
    }

    public final int getSlotState(int slot) {
        return this.slotStates[slot];
    }

    /**
     * Demotes any equipped slot to owned, then equips activeSlot even if it was 0 before, so after
     * this call only one slot is 2. Saves at the end.
     */
    public final void activateSlotState() {
        for (int nSlot = 0; nSlot < this.slotStates.length; ++nSlot) {
            if (this.slotStates[nSlot] != 2) continue;
            this.slotStates[nSlot] = 1;
        }
        this.slotStates[this.activeSlot] = 2;
        NinjiaGameView gongJi = NinjiaGameView.getInstance2();
        gongJi.saveGame();
    }

    public final void setExtraA(int value) {
        this.extraA = value;
    }

    public final void activateSlotStateCopy() {
        for (int nSlot = 0; nSlot < this.slotStates.length; ++nSlot) {
            if (this.slotStates[nSlot] != 2) continue;
            this.slotStates[nSlot] = 1;
        }
        this.slotStates[this.activeSlot] = 2;
        NinjiaGameView gongJi = NinjiaGameView.getInstance2();
        gongJi.saveGame();
    }

    public final void setExtraB(int value) {
        this.extraB = value;
    }

    public final int getExtraA() {
        return this.extraA;
    }

    /**
     * Row index is stage * 12 + subStage, e.g. stage 1, level 3 gives row 15; this returns the
     * one-star minimum.
     */
    public final int getStarThreshold() {
        return starThresholds[this.stage * 12 + this.subStage][0];
    }

    /**
     * Returns the static table row itself, so writing into it changes the table for every later
     * call.
     */
    public final int[] getStarThresholds() {
        return starThresholds[this.stage * 12 + this.subStage];
    }

    public final int getExtraB() {
        return this.extraB;
    }

    public final int getRank() {
        return this.rank;
    }

    /**
     * Every change to rank is saved immediately.
     */
    public final void setRank(int value) {
        this.rank = value;
        NinjiaGameView gongJi = NinjiaGameView.getInstance2();
        gongJi.saveGame();
    }

    /**
     * Stores the stars of the current level and unlocks the next one when it was the latest unlocked.
     */
    public final void setStars(int stars) {
        // The stars are overwritten even when lower than the earlier result.
        this.stageStars[this.stage][this.subStage] = stars;
        // Only finishing the frontier level unlocks anything; replaying an older level only stores
        // its stars.
        if (this.stage == this.unlockedStage && this.subStage == this.unlockedSubStage) {
            // Last level of a stage: e.g. finishing stage 0 level 11 opens stage 1 level 0 and
            // sets rank to 1, so the unlock animation can play. Finishing the last level of the
            // last stage opens nothing.
            if (this.subStage == this.stageStars[this.stage].length - 1) {
                if (this.stage < this.stageStars.length - 1) {
                    this.unlockedStage = this.stage + 1;
                    this.unlockedSubStage = 0;
                    this.stageStars[this.unlockedStage][this.unlockedSubStage] = 0;
                    this.setRank(this.unlockedStage);
                }
            } else {
                // Otherwise the next level in the same stage opens, e.g. level 4 after level 3,
                // with 0 stars.
                this.unlockedSubStage = this.subStage + 1;
                this.stageStars[this.unlockedStage][this.unlockedSubStage] = 0;
            }
        }
        // This save runs in every case, so a stage unlock saves twice (once in setRank).
        NinjiaGameView gongJi = NinjiaGameView.getInstance2();
        gongJi.saveGame();
    }

    /**
     * Sums the row for the stage given by sub; locked (-1) and starless (0) entries add nothing.
     */
    public final int getTotalStars(int sub) {
        int nSum = 0;
        for (int nStage = 0; nStage < this.stageStars[sub].length; ++nStage) {
            if (this.stageStars[sub][nStage] <= 0) continue;
            nSum += this.stageStars[sub][nStage];
        }
        return nSum;
    }

    public final void setPendingA(int value) {
        this.pendingA = value;
    }

    /**
     * Returns the star count reached by the score, or -1 while the level goals are not done.
     */
    public final int calcStars(int score) {
        int nStarCount = -1;
        // While a goal shown on screen is not done, no stars are awarded: mode 1 checks the
        // primary goal, mode 2 checks both.
        if (this.displayMode == 1 && !this.primaryDone || this.displayMode == 2 && (!this.primaryDone || !this.secondaryDone)) {
            return nStarCount;
        }
        int[] starThresholds = this.getStarThresholds();
        // Scans from the highest threshold down and stops at the first one the score reaches:
        // thresholds {100, 200, 300} and score 250 give 2 stars. A score below every threshold
        // leaves -1.
        for (int nStars = starThresholds.length - 1; nStars >= 0; --nStars) {
            if (score < starThresholds[nStars]) continue;
            nStarCount = nStars + 1;
            break;
        }
        return nStarCount;
    }

    public final void advanceSubStage() {
        // Past the last level of a stage this moves to level 0 of the next stage. currentId is
        // left alone here, unlike in setSubStage.
        ++this.subStage;
        if (this.subStage >= this.stageStars[this.stage].length) {
            ++this.stage;
            this.subStage = 0;
        }
        // Raises unlockedSubStage only inside the unlocked stage, without setting that level's
        // entry in stageStars; saves only when it moves.
        if (this.unlockedStage == this.stage && this.subStage > this.unlockedSubStage) {
            this.unlockedSubStage = this.subStage;
            NinjiaGameView gongJi = NinjiaGameView.getInstance2();
            gongJi.saveGame();
        }
    }

    public final boolean isLastSubStage() {
        return this.subStage == 11;
    }

    public final void setPendingB(int value) {
        this.pendingB = value;
    }

    public final int getPendingA() {
        return this.pendingA;
    }

    public final int getPendingB() {
        return this.pendingB;
    }

    public final void setAutoPlay(boolean value) {
        this.autoPlay = value;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final void addCoins(int amount) {
        this.coins += amount;
    }

    public final void spendCoins(int amount) {
        this.coins -= amount;
    }

    public final int getCoins() {
        return this.coins;
    }

    public final int getUnlockedStage() {
        return this.unlockedStage;
    }

    public final int getUnlockedSubStage() {
        return this.unlockedSubStage;
    }

    public final boolean isLocked(int index) {
        return !this.lockFlags[index];
    }

    public final void unlock(int index) {
        this.lockFlags[index] = true;
    }

    public final boolean canPlay(int stage) {
        return this.playableFlags[stage];
    }

    public final void setCharacterId(int card) {
        this.characterId = card;
    }

    public final CharacterInfo getCharacterData(int stage) {
        // Table row is stage * 6 plus the value getCachedValue gives for characterId, e.g. stage 2
        // with value 3 reads entry 15.
        CharacterInfo cardData = CharacterInfo.getEntry(stage * 6 + NinjiaGameView.getInstance2().getCachedValue(this.characterId));
        return cardData;
    }

    public final int getCharacterId() {
        return this.characterId;
    }

    public final String buildGoalText(int stage) {
        // Both done flags start true and each goal that exists clears its own, so missing goals
        // never block calcStars.
        this.displayMode = 0;
        this.primaryDone = true;
        this.secondaryDone = true;
        StringBuffer sb = new StringBuffer();
        // The stage argument is used directly as the row of both goal tables.
        this.primaryType = this.primaryGoals[stage][0];
        if (this.primaryType != 0) {
            this.primaryItem = this.primaryGoals[stage][1];
            String itemName = NinjiaGameView.getItemName(this.primaryItem);
            this.descriptionText = detailTemplates[this.primaryType];
            this.descriptionText = this.descriptionText.replace("%item", itemName);
            this.primaryCountTotal = this.primaryGoals[stage][2];
            this.descriptionText = this.descriptionText.replace("%count", String.valueOf(this.primaryCountTotal));
            sb.append(this.descriptionText);
            this.primaryProgress = 0;
            this.displayMode = 1;
            this.primaryDone = false;
        }
        this.secondaryType = this.bonusGoals[stage][0];
        if (this.secondaryType != 0) {
            this.secondaryItem = this.bonusGoals[stage][1];
            String itemName = NinjiaGameView.getItemName(this.secondaryItem);
            this.secondaryText = detailTemplates[this.secondaryType];
            this.secondaryText = this.secondaryText.replace("%item", itemName);
            this.secondaryCountTotal = this.bonusGoals[stage][2];
            this.secondaryText = this.secondaryText.replace("%count", String.valueOf(this.secondaryCountTotal));
            // The bonus text is joined after a "|", so with no primary goal the result starts with
            // "|".
            sb.append("|");
            sb.append(this.secondaryText);
            this.secondaryProgress = 0;
            this.displayMode = 2;
            this.secondaryDone = false;
        }
        return sb.toString();
    }

    /**
     * Each call counts one event for goals of type 2; progress keeps counting past the total, and
     * done stays set once reached. The other count methods work the same way for their own type.
     */
    public final void countTypeTwo() {
        if (this.primaryType == 2) {
            ++this.primaryProgress;
            if (this.primaryProgress >= this.primaryCountTotal) {
                this.primaryDone = true;
            }
        }
        if (this.secondaryType == 2) {
            ++this.secondaryProgress;
            if (this.secondaryProgress >= this.secondaryCountTotal) {
                this.secondaryDone = true;
            }
        }
    }

    /**
     * Type 1 goals count only events whose item id matches the goal's item.
     */
    public final void countItem(int itemId) {
        if (this.primaryType == 1 && this.primaryItem == itemId) {
            ++this.primaryProgress;
            if (this.primaryProgress >= this.primaryCountTotal) {
                this.primaryDone = true;
            }
        }
        if (this.secondaryType == 1 && this.secondaryItem == itemId) {
            ++this.secondaryProgress;
            if (this.secondaryProgress >= this.secondaryCountTotal) {
                this.secondaryDone = true;
            }
        }
    }

    public final void countTypeThree() {
        if (this.primaryType == 3) {
            ++this.primaryProgress;
            if (this.primaryProgress >= this.primaryCountTotal) {
                this.primaryDone = true;
            }
        }
        if (this.secondaryType == 3) {
            ++this.secondaryProgress;
            if (this.secondaryProgress >= this.secondaryCountTotal) {
                this.secondaryDone = true;
            }
        }
    }

    public final void countTypeFour() {
        if (this.primaryType == 4) {
            ++this.primaryProgress;
            if (this.primaryProgress >= this.primaryCountTotal) {
                this.primaryDone = true;
            }
        }
        if (this.secondaryType == 4) {
            ++this.secondaryProgress;
            if (this.secondaryProgress >= this.secondaryCountTotal) {
                this.secondaryDone = true;
            }
        }
    }

    public final void countTypeFive() {
        if (this.primaryType == 5) {
            ++this.primaryProgress;
            if (this.primaryProgress >= this.primaryCountTotal) {
                this.primaryDone = true;
            }
        }
        if (this.secondaryType == 5) {
            ++this.secondaryProgress;
            if (this.secondaryProgress >= this.secondaryCountTotal) {
                this.secondaryDone = true;
            }
        }
    }

    /**
     * Each row holds 15 ints in this order: an unused int, the id, the time in seconds, three star
     * scores, three primary goal values, three bonus goal values, then the star count, coins and
     * experience.
     */
    public static void loadTable(DataReader t) throws IOException {
        entryCount = t.readInt();
        ids = new int[entryCount];
        thresholds = new int[entryCount];
        starThresholds = new int[entryCount][];
        primaryGoals = new int[entryCount][];
        bonusGoals = new int[entryCount][];
        starCounts = new int[entryCount];
        coinRewards = new int[entryCount];
        expRewards = new int[entryCount];
        for (int nEntry = 0; nEntry < entryCount; ++nEntry) {
            // The first int of each row is read only to move past it.
            t.readInt();
            ids[nEntry] = t.readInt();
            LevelProgress.thresholds[nEntry] = t.readInt() * 1000;
            LevelProgress.starThresholds[nEntry] = new int[3];
            for (int nRow = 0; nRow < LevelProgress.starThresholds[nEntry].length; ++nRow) {
                LevelProgress.starThresholds[nEntry][nRow] = t.readInt();
            }
            LevelProgress.primaryGoals[nEntry] = new int[3];
            for (int nGoal = 0; nGoal < LevelProgress.primaryGoals[nEntry].length; ++nGoal) {
                LevelProgress.primaryGoals[nEntry][nGoal] = t.readInt();
            }
            LevelProgress.bonusGoals[nEntry] = new int[3];
            for (int nGoal = 0; nGoal < LevelProgress.bonusGoals[nEntry].length; ++nGoal) {
                LevelProgress.bonusGoals[nEntry][nGoal] = t.readInt();
            }
            LevelProgress.starCounts[nEntry] = t.readInt();
            LevelProgress.coinRewards[nEntry] = t.readInt();
            LevelProgress.expRewards[nEntry] = t.readInt();
        }
    }

    public static int getItemData(int dataId) {
        // Reads the CharacterInfo row dataId * 6.
        int nItem = CharacterInfo.getHp(dataId * 6);
        return nItem;
    }

    @Override
    public final void onRead(DataReader t) throws IOException {
        // The read order must match onWrite field for field, or every later value is misread.
        this.rank = t.readInt();
        this.stage = t.readInt();
        this.subStage = t.readInt();
        this.unlockedStage = t.readInt();
        this.unlockedSubStage = t.readInt();
        // The saved position is replaced by the frontier, so a loaded game resumes at the latest
        // unlocked level. currentId is not set here.
        this.stage = this.unlockedStage;
        this.subStage = this.unlockedSubStage;
        this.stageStars = new int[t.readInt()][];
        for (int nCard = 0; nCard < this.stageStars.length; ++nCard) {
            this.stageStars[nCard] = new int[t.readInt()];
            for (int nStar = 0; nStar < this.stageStars[nCard].length; ++nStar) {
                this.stageStars[nCard][nStar] = t.readInt();
            }
        }
        // Always six slots: slots past the saved count become 0, and activeSlot ends at the last
        // slot saved as equipped.
        this.slotStates = new int[6];
        int nCount = t.readInt();
        for (int nSlot = 0; nSlot < this.slotStates.length; ++nSlot) {
            if (nSlot < nCount) {
                this.slotStates[nSlot] = t.readInt();
                if (this.slotStates[nSlot] != 2) continue;
                this.activeSlot = nSlot;
                continue;
            }
            this.slotStates[nSlot] = 0;
        }
        this.isOpen = t.readBoolean();
        this.coins = t.readInt();
        this.lockFlags = new boolean[t.readInt()];
        for (int nFlag = 0; nFlag < this.lockFlags.length; ++nFlag) {
            this.lockFlags[nFlag] = t.readBoolean();
        }
        this.playableFlags = new boolean[t.readInt()];
        for (int nFlag = 0; nFlag < this.playableFlags.length; ++nFlag) {
            this.playableFlags[nFlag] = t.readBoolean();
        }
        this.characterId = t.readInt();
    }

    @Override
    public final void onWrite(DataWriter t) throws IOException {
        // Writes in the same order onRead reads; the grid and the arrays are each preceded by
        // their length.
        t.writeInt(this.rank);
        t.writeInt(this.stage);
        t.writeInt(this.subStage);
        t.writeInt(this.unlockedStage);
        t.writeInt(this.unlockedSubStage);
        t.writeInt(this.stageStars.length);
        for (int nCard = 0; nCard < this.stageStars.length; ++nCard) {
            t.writeInt(this.stageStars[nCard].length);
            for (int nStar = 0; nStar < this.stageStars[nCard].length; ++nStar) {
                t.writeInt(this.stageStars[nCard][nStar]);
            }
        }
        t.writeInt(this.slotStates.length);
        for (int nSlot = 0; nSlot < this.slotStates.length; ++nSlot) {
            t.writeInt(this.slotStates[nSlot]);
        }
        t.writeBoolean(this.isOpen);
        t.writeInt(this.coins);
        t.writeInt(this.lockFlags.length);
        for (int nFlag = 0; nFlag < this.lockFlags.length; ++nFlag) {
            t.writeBoolean(this.lockFlags[nFlag]);
        }
        t.writeInt(this.playableFlags.length);
        for (int nFlag = 0; nFlag < this.playableFlags.length; ++nFlag) {
            t.writeBoolean(this.playableFlags[nFlag]);
        }
        t.writeInt(this.characterId);
    }

    /**
     * Draws the goal lines with their counters; a changed counter flashes in a larger font.
     */
    public final void drawBattleInfo(CanvasWrapper g, int x, int y) {
        // Mode 0 draws nothing. Each line shows the short label at x and "/total" beside it, then
        // the current count.
        if (this.displayMode == 1) {
            this.drawPrimaryStatus(g, x, y);
        } else if (this.displayMode == 2) {
            this.drawPrimaryStatus(g, x, y);
            // The bonus line goes 32 pixels below the primary line.
            y += 32;
            g.setTextSize(24);
            String tmp = shortTemplates[this.secondaryType];
            g.drawTextWithBounds(tmp.replace("%item", NinjiaGameView.getItemName(this.secondaryItem)), x, y + 9, 6, 0, 0xFFFFFF);
            g.drawTextWithBounds("/" + this.secondaryCountTotal, x + 162, y + 9, 6, 0, 0xFFFFFF);
            int nRed = 0;
            // A new count is drawn red at size 30. The next six frames shrink it to 29 and then
            // down to 24. After that it stays red only once the goal is done. The bonus line uses
            // its own timer, so both lines can flash at once.
            if (this.shownSecondaryProgress != this.secondaryProgress) {
                this.shownSecondaryProgress = this.secondaryProgress;
                this.flashTimer2 = 30;
                g.setTextSize(this.flashTimer2);
                String secondarystr = String.valueOf(this.shownSecondaryProgress);
                nRed = 0xFF0000;
                g.drawTextWithBounds(secondarystr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
            } else if (this.flashTimer2 > 24) {
                --this.flashTimer2;
                g.setTextSize(this.flashTimer2);
                String secondarystr = String.valueOf(this.shownSecondaryProgress);
                nRed = 0xFF0000;
                g.drawTextWithBounds(secondarystr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
            } else {
                String secondarystr = String.valueOf(this.shownSecondaryProgress);
                if (this.secondaryDone) {
                    nRed = 0xFF0000;
                }
                g.drawTextWithBounds(secondarystr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
            }
        }
    }

    private void drawPrimaryStatus(CanvasWrapper g, int x, int y) {
        int nRed = 0;
        g.setTextSize(24);
        String tmp = shortTemplates[this.primaryType];
        // Types without %item keep their label unchanged, since replace finds nothing to change.
        g.drawTextWithBounds(tmp.replace("%item", NinjiaGameView.getItemName(this.primaryItem)), x, y + 9, 6, 0, 0xFFFFFF);
        g.drawTextWithBounds("/" + this.primaryCountTotal, x + 162, y + 9, 6, 0, 0xFFFFFF);
        // Same flash sequence as the bonus line: size 30 on the frame of the change, down to 24
        // over six frames, then red only when done.
        if (this.shownProgress != this.primaryProgress) {
            this.shownProgress = this.primaryProgress;
            g.setColor(0xFF0000);
            this.flashTimer = 30;
            g.setTextSize(this.flashTimer);
            String primstr = String.valueOf(this.shownProgress);
            nRed = 0xFF0000;
            g.drawTextWithBounds(primstr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
        } else if (this.flashTimer > 24) {
            --this.flashTimer;
            g.setTextSize(this.flashTimer);
            String primstr = String.valueOf(this.shownProgress);
            nRed = 0xFF0000;
            g.drawTextWithBounds(primstr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
        } else {
            String primstr = String.valueOf(this.shownProgress);
            if (this.primaryDone) {
                nRed = 0xFF0000;
            }
            g.drawTextWithBounds(primstr, x + 158, y + 9, 10, nRed, 0xFFFFFF);
        }
    }

}
