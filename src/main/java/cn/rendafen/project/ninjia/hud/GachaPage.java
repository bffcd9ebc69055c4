/*
 * Runs a single-draw prize page. The constructor picks twelve prize items and the one that will be
 * won, the views show a ring over a dimmed screen, and callbacks run the spin, the reveal and the
 * reward. The spin button raises callback 10017, which starts the ring animation. The draw button
 * raises 10019, which starts the shrink animation whose start callback 10020 grants the item,
 * closes the page and saves. pool and pickIndex are fixed in the constructor before initViews
 * reads them, and initLayers must run before initViews, which adds targets to spinTimer.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.Startable;
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TextWidget;
import cn.zx.android.client.engine.ui.animation.ScaleAnimation;

public class GachaPage extends Page implements Startable {
    /**
     * Twelve item ids shown on the ring, where pool[pickIndex] is the prize that gets granted.
     */
    int[] pool;
    int pickIndex;
    ScaleAnimation spinTimer;
    ScaleAnimation flashTimer;
    ClickHandler textureHandle;
    Button spinButton;
    PlaceholderWidget ringHolder;
    SpriteRingAnimation ringAnimation;
    PlaceholderWidget imageHolder;
    ImageWidget imageWidget;
    PageWidget dimLayer;
    PlaceholderWidget dimHolder;
    Button drawButton;
    PlaceholderWidget resultHolder;
    TextWidget resultText;
    /**
     * Subtracted from the ring's step count when a spin starts, and left at 0 in this class.
     */
    int pendingCount;
    
    public GachaPage() {
        this.pool = new int[0];
        this.pickIndex = 0;
        this.spinTimer = null;
        this.flashTimer = null;
        this.textureHandle = null;
        this.spinButton = null;
        this.ringHolder = null;
        this.ringAnimation = null;
        this.imageHolder = null;
        this.imageWidget = null;
        this.dimLayer = null;
        this.dimHolder = null;
        this.drawButton = null;
        this.resultHolder = null;
        this.resultText = null;
        this.pendingCount = 0;
        // Collects every item id with a nonzero use value, and only the first candidateCount
        // entries of candidates are filled.
        final int[] candidates = new int[ItemInfo.count];
        int candidateCount = 0;
        for (int itemId = 0; itemId < candidates.length; ++itemId) {
            if (ItemInfo.getUseValue(itemId) != 0) {
                candidates[candidateCount] = itemId;
                ++candidateCount;
            }
        }
        final int[] availableItems = new int[candidateCount];
        System.arraycopy(candidates, 0, availableItems, 0, availableItems.length);
        final int[] shuffled = EngineUtils.shuffle(availableItems);
        // Keeps the first twelve shuffled candidates, so at least twelve candidates are needed or
        // arraycopy throws.
        this.pool = new int[12];
        System.arraycopy(shuffled, 0, this.pool, 0, this.pool.length);
        int totalFlags = 0;
        for (int poolIndex = 0; poolIndex < this.pool.length; ++poolIndex) {
            totalFlags += ItemInfo.getFlag(this.pool[poolIndex]);
        }
        // Replace the last slot until the pool holds at least one flagged item
        int shuffledIndex = 12;
        // Slot 11 takes the unused shuffled items from index 12 onward, one at a time, until the
        // total is nonzero; if shuffled ends first, the index runs out of bounds.
        while (totalFlags == 0) {
            this.pool[11] = shuffled[shuffledIndex];
            totalFlags += ItemInfo.getFlag(this.pool[11]);
            ++shuffledIndex;
        }
        int[] taskCells = NinjiaGameView.getInstance2().getLevelCellArray();
        // The task count indexes the level cell array, and once count + 1 reaches the pool length
        // (a count of 11 or more) the cells are reshuffled and fetched again before indexing.
        if (NinjiaGameView.getInstance2().getTaskCount() + 1 >= this.pool.length) {
            NinjiaGameView.getInstance2().shuffleLevelCells();
            taskCells = NinjiaGameView.getInstance2().getLevelCellArray();
        }
        final int targetCell = taskCells[NinjiaGameView.getInstance2().getTaskCount()];
        // The prize is the current task's cell if the pool already holds it; otherwise a random
        // slot is overwritten with it, so pool[pickIndex] equals targetCell either way.
        this.pickIndex = EngineUtils.indexOfInt(targetCell, this.pool);
        if (this.pickIndex == -1) {
            this.pickIndex = EngineUtils.randomUpTo(this.pool.length - 1);
            this.pool[this.pickIndex] = targetCell;
        }
        // Each page construction uses up one task, so the next page targets the next cell.
        NinjiaGameView.getInstance2().setTaskCount(NinjiaGameView.getInstance2().getTaskCount() + 1);
    }
    
    @Override
    public final void start() {
        // Called through Startable: plays a sound and hides the dim image, the spin button and the
        // top image.
        SoundManager.getInstance().playSound(43);
        this.dimHolder.setVisible(false);
        this.spinButton.setVisible(false);
        this.imageHolder.setVisible(false);
    }
    
    @Override
    public final void onCallBack(final int callbackId, final Object[] data) {
        super.onCallBack(callbackId, data);
        switch (callbackId) {
            case 10017: {
                // Blocks the button so another tap cannot start a second spin.
                this.spinButton.setBlocked();
                final SpriteRingAnimation ringAnim = this.ringAnimation;
                // Only an idle ring in state 0 is started, and a press while it runs does nothing
                // more.
                if (ringAnim.state == 0) {
                    ringAnim.state = 1;
                    ringAnim.frameCounter = 0;
                    ringAnim.frameDelay = 1;
                    // Steps to run are two laps of the ring plus mode minus pendingCount, so 12
                    // positions, mode 3 and pendingCount 0 give 27.
                    ringAnim.remaining = ringAnim.positions.length * 2 + ringAnim.mode - ringAnim.gachaPage.pendingCount;
                    break;
                }
                break;
            }
            case 10019: {
                // The reward step is registered as the shrink animation's start callback, and that
                // animation targets the ring, the draw button and the prize text.
                this.flashTimer.setStartCallback(ClickHandler.create(this, 10020, null));
                this.flashTimer.addTargets(this.ringHolder, this.drawButton, this.resultHolder);
                this.flashTimer.finish();
                break;
            }
            case 10020: {
                // Grants the prize's table values: counters for quality, type and level, energy
                // only when price is positive, stackLimit added to coins, and a slot value when
                // the sell price is nonzero.
                final int selectedItem = this.pool[this.pickIndex];
                Analytics.logEvent("\u5355\u62bd", ItemInfo.getName(selectedItem));
                Analytics.logBonus(ItemInfo.getName(selectedItem), 1);
                final ItemInfo itemInfo = ItemInfo.getEntry(selectedItem);
                NinjiaGameView.getInstance2().addDoubleCount(itemInfo.quality);
                NinjiaGameView.getInstance2().addSpecialCount(itemInfo.type);
                NinjiaGameView.getInstance2().addFreezeCount(itemInfo.level);
                if (itemInfo.price > 0) {
                    NinjiaGameView.getInstance2().bodyEnergy.addEnergy(itemInfo.price, true, false);
                }
                NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + itemInfo.stackLimit);
                if (ItemInfo.getSellPrice(selectedItem) != 0) {
                    // The sell price is used one lower as the slot index, so a sell price of 1
                    // addresses slot 0.
                    NinjiaGameView.getInstance2().addSlotValue(ItemInfo.getSellPrice(selectedItem) - 1, ItemInfo.getUseEffect(selectedItem));
                }
                this.close();
                NinjiaGameView.getInstance2().saveGame();
                break;
            }
        }
    }
    
    @Override
    public final void stop() {
        // Shows the draw button and the prize text that initViews created hidden.
        this.drawButton.setVisible(true);
        this.resultHolder.setVisible(true);
    }
    
    @Override
    public final void initLayers() {
        this.layers.clear();
        // A pop-in curve that overshoots to 1.1 and settles at 1.0, while the curve below shrinks
        // to 0 and raises callback 10009 at its end.
        this.spinTimer = new ScaleAnimation(new float[] { 0.1f, 0.3f, 0.6f, 1.0f, 1.1f, 1.0f }, 7);
        this.flashTimer = new ScaleAnimation(new float[] { 1.0f, 1.1f, 1.0f, 0.9f, 0.7f, 0.4f, 0.1f, 0.05f, 0.0f }, 12);
        this.flashTimer.setEndCallback(ClickHandler.create(this, 10009, null));
        this.layers.add(this.spinTimer);
        this.layers.add(this.flashTimer);
    }
    
    @Override
    public final void initData() {
        this.textureHandle = ClickHandler.create(this, 10018, null);
    }
    
    @Override
    public final void initViews() {
        this.dimLayer = new PageWidget();
        this.dimLayer.setAlpha2(175);
        this.dimLayer.setFlags(10);
        (this.dimHolder = new PlaceholderWidget()).skin = new ImageWidget(this.dimHolder, NinjiaGameView.getImage(93));
        this.spinButton = new Button();
        this.spinButton.skin = StateButton.create(this.spinButton, 4, NinjaConfig.buttonLabels[181]);
        this.spinButton.setOnClick(ClickHandler.create(this, 10017, null));
        this.ringHolder = new PlaceholderWidget();
        final PlaceholderWidget ringHolder = this.ringHolder;
        final int pickIndex = this.pickIndex;
        // The ring animation receives pickIndex here, so the constructor must have settled it
        // already.
        this.ringAnimation = new SpriteRingAnimation(this, ringHolder, this, pickIndex);
        this.ringHolder.skin = this.ringAnimation;
        this.imageHolder = new PlaceholderWidget();
        this.imageHolder.skin = (this.imageWidget = this.createImageWidget());
        this.drawButton = new Button();
        this.drawButton.skin = StateButton.create(this.drawButton, 3, NinjaConfig.buttonLabels[415]);
        this.drawButton.setOnClick(ClickHandler.create(this, 10019, null));
        this.drawButton.setVisible(false);
        (this.resultHolder = new PlaceholderWidget()).skin = new TextWidget(this.resultHolder, ItemInfo.getName(this.pool[this.pickIndex]) + "|" + ItemInfo.getDescription(this.pool[this.pickIndex]), 17, 0, 16777215, 24, null);
        this.resultHolder.setVisible(false);
        // Every widget gets half the map size as its initial size.
        final int halfWidth = NinjiaGameView.getInstance2().tileMap.width / 2;
        final int halfHeight = NinjiaGameView.getInstance2().tileMap.height / 2;
        this.spinButton.setSize(halfWidth, halfHeight);
        this.ringHolder.setSize(halfWidth, halfHeight);
        this.imageHolder.setSize(halfWidth, halfHeight);
        this.dimHolder.setSize(halfWidth, halfHeight);
        this.drawButton.setSize(halfWidth, halfHeight);
        this.resultHolder.setSize(halfWidth, halfHeight);
        // Only these five widgets take the pop-in, and drawButton stays hidden until stop shows
        // it.
        this.spinTimer.addTargets(this.dimHolder, this.spinButton, this.ringHolder, this.imageHolder, this.resultHolder);
    }
    
    @Override
    public final void releaseViews() {
        // Only four references are cleared, and the other widget fields keep their objects.
        this.dimLayer = null;
        this.ringHolder = null;
        this.spinButton = null;
        this.imageHolder = null;
    }
    
    @Override
    public final void loadAssets() {
        this.addContent(this.dimLayer, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
        this.addContent(this.dimHolder, 0, 0, NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height);
        this.addContent(this.ringHolder, NinjiaGameView.getInstance2().tileMap.width / 2 - 174, 100, 348, 348);
        this.addContent(this.spinButton, NinjiaGameView.getInstance2().tileMap.width / 2 - 86, 188);
        this.addContent(this.imageHolder, NinjiaGameView.getInstance2().tileMap.width / 2 - 126, 40, 252, 57);
        this.addContent(this.drawButton, NinjiaGameView.getInstance2().tileMap.width / 2 - this.drawButton.transform.size.width / 2, NinjiaGameView.getInstance2().tileMap.height - 100);
        this.addContent(this.resultHolder, NinjiaGameView.getInstance2().tileMap.width / 2 - 200, NinjiaGameView.getInstance2().tileMap.height / 2, 400, 50);
        // Called after all addContent calls, so every spinTimer target is already on the page.
        this.spinTimer.finish();
    }
    
    /**
     * Subclasses can override this to supply a different top image.
     */
    protected ImageWidget createImageWidget() {
        return new ImageWidget(this.imageHolder, NinjiaGameView.getImage(95));
    }
}
