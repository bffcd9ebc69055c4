/*
 * A sliceable flying object for the ninja battle scene. It is launched with a velocity and
 * gravity, splits into two halves when cut, and feeds score, combo power, coins and timers on the
 * current page. The slice entry points dispatch on type: kunai ids freeze the object and run a
 * countdown that ends in a shard explosion with orbiting icons, and scroll ids start the
 * banana-time scene state. Type 45 is either knocked away or costs combo power and a strike, type
 * 50 takes 5000 ms off the elapsed time, and the remaining types go through applyCut. The state
 * field drives both the per-tick update in onCreated and what drawAnimated renders.
 */
package cn.rendafen.project.ninjia.sprite;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.AnimSprite;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.SoundFileNames;
import cn.rendafen.project.ninjia.tables.LevelInfo;

public class Fruit extends EdgeSprite {

    /**
     * Pairs of {fruit type, animation id}, searched linearly by loadByType; for example type 4
     * loads animation 98. Types not listed fall back to animation 79, the same one type 0 uses.
     */
    public static final int[][] typeTable = {{4, 98}, {0, 79}, {1, 52}, {2, 56}, {3, 67},
            {5, 7}, {7, 92}, {6, 43}, {14, 71}, {8, 50}, {10, 55}, {12, 69}, {11, 110}, {9, 58},
            {13, 104}, {15, 99}, {16, 3}, {19, 72}, {20, 40}, {17, 95}, {18, 64}, {21, 21},
            {22, 66}, {23, 17}, {24, 94}, {25, 112}, {26, 37}, {27, 106}, {28, 26}, {29, 80},
            {30, 19}, {31, 96}, {32, 65}, {33, 81}, {34, 105}, {35, 53}, {36, 74}, {45, 23},
            {46, 54}, {47, 5}, {48, 85}, {50, 78},
            {37, 9},
            {38, 109}
    };
    // 切开时碎片的四个偏移方向
    private static final int[][] corners = {{-100, -100}, {100, -100}, {100, 100}, {-100, 100}};
    /**
     * Current per-tick vertical acceleration; move() rescales it from baseGravity as the vertical
     * speed changes.
     */
    protected float gravity = 0;
    /**
     * Reference value for that rescaling; splitting multiplies it into the halves' gravity, and
     * updateSuspend scales it by 8.
     */
    protected float baseGravity = 0;
    protected int type = 0;
    ImageSprite sprite2 = null;
    /**
     * Power passed to addScore when this object is cut through applyCut.
     */
    int points = 1;
    int frame2 = 0;
    /**
     * Multiplied by the view's bonus count to give the base score in applyCut.
     */
    int fallRate = 10;
    public boolean isDropped = false;
    /**
     * Rotation in degrees applied to the sprite when drawing. It advances by speedScale each tick
     * in FS_NORMAL and gives the starting direction of the bomb shards.
     */
    public int angle = 0;
    protected FruitState state = FruitState.FS_ENTER;
    private int stateTimer = 0;
    public boolean isMoving = false;
    public float hitRadius = 10;
    public boolean effectActive = false;// 切开时触发特殊效果和额外得分
    protected long stateStartTime = 0;
    /**
     * Remaining milliseconds of the FS_STAY or FS_SUSPEND countdown, reduced by the wall-clock
     * time elapsed since stateStartTime.
     */
    protected int stateDuration = 2000;
    /**
     * Full length of the current countdown, used with stateDuration to pick the countdown frame.
     */
    protected int totalDuration = 2000;
    private float[][] orbits = null;// 爆炸后的水果环绕效果
    /**
     * Ticks left in FS_FLYSTAR before the object reports animDone.
     */
    private int flyTimer = 10;
    /**
     * Six rows of {x, y, vx, vy} for the explosion pieces, filled when the FS_STAY countdown ends.
     */
    private float[][] shards = null;
    /**
     * Ticks left in FS_BOMB before the switch to FS_FLYSTAR.
     */
    private int bombTimer = 0;
    /**
     * Gravity and speedScale captured by freeze and restored by updateSuspend.
     */
    protected float savedGravity = 0;
    protected int savedMultiplier = 0;
    /**
     * 定住时显示的倒计时动画
     */
    AnimSprite effect = null;
    /**
     * Number of kunai hits registered through onHit. The first hit starts the freeze, and the
     * total sets how many orbit icons and bonus points the explosion gives.
     */
    private int comboCount = 0;
    /**
     * Icon images shared by every Fruit, loaded from NinjaConfig.menuIds the first time an
     * explosion needs them.
     */
    private static ImageSprite[] images = null;
    protected LevelInfo info;
    /**
     * Degrees added to angle per tick in FS_NORMAL, and its sign sets the spin direction.
     * Splitting doubles it and gives the second half the negated value.
     */
    public int speedScale;
    public float reach;

    /**
     * 根据水果类型加载图片资源
     * @param type 水果类型ID
     * @return 对应的动画资源
     */
    public static AnimSprite loadByType(int type) {
        // 遍历类型映射表，查找匹配的图片资源
        for (int i = 0; i < typeTable.length; i++) {
            if (type == typeTable[i][0]) {
                return NinjiaGameView.getAnimation(typeTable[i][1]);
            }
        }
        // 未找到时返回默认资源
        return NinjiaGameView.getAnimation(79);
    }

    /**
     * Builds a piece at (x, y) with velocity (vx, vy). gravity becomes both the current and the
     * base gravity, and scale becomes speedScale. The object starts in FS_NORMAL with a random
     * sprite rotation and a box from (-43, -46) to (44, 46), which is 87 by 92; type 45 shrinks it
     * to 60 by 60. The constructor also plays a sound, so every half made by a split plays it as
     * well.
     */
    public Fruit(int type, float x, float y, float vx, float vy, float gravity, int scale, int fallRate, int points) {
        visibleFlag = true;
        this.type = type;
        // 根据类型获取关卡信息
        if (this.type < LevelInfo.count) {
            info = LevelInfo.getEntry(this.type);
        } else {
            info = LevelInfo.getEntry(0);
            info.kind = 0;
            info.amount = 0;
        }
        switch (this.type) {
            case 45:
                // 类型45使用固定音效
                SoundManager.getInstance().playSound(12);
                break;
            default:
                // 根据关卡名称查找对应的音效ID
                SoundManager.getInstance().playSound(EngineUtils.indexOfString(info.name, SoundFileNames.oggSoundNames));
                break;
        }
        sprite = loadByType(this.type);
        sprite.setRotatable(true);
        sprite.setRotation(EngineUtils.randomUpTo(359));
        posX = x;
        posY = y;
        velX = vx;
        velY = vy;
        this.gravity = gravity;
        baseGravity = gravity;
        setFrame(0, true);
        setState(FruitState.FS_NORMAL);
        edgeMask = 15;
        attackBox = new int[]{-43, -46, 44, 46};
        hitBox = new int[]{-43, -46, 44, 46};
        angle = 180;
        speedScale = scale;
        isMoving = false;
        reach = 50;
        speedTick = 1;
        // Overlay image drawn beside the sprite in the non-explosion states.
        sprite2 = NinjiaGameView.getImage(711);
        this.points = points;
        this.fallRate = fallRate;

        // 以下是特殊水果设置攻击范围
        switch (this.type) {
            case 45:
                attackBox = new int[]{-30, -30, 30, 30};
                hitBox = new int[]{-30, -30, 30, 30};
                break;

            default:
                break;
        }

    }

    /**
     * 根据刀痕路径切割水果
     * @param sX 刀痕起点X
     * @param sY 刀痕起点Y
     * @param eX 刀痕终点X
     * @param eY 刀痕终点Y
     */
    private void sliceWithStroke(float sX,float sY,float eX,float eY)
    {
        // Setting baseGravity to 2.5 before splitByAngle makes the split give gravity 10, because
        // the split multiplies base gravity by 4.
        int slashAngle = SlashTrail.angleDegrees(sX, sY, eX, eY);
        baseGravity = 2.5f;
        splitByAngle(slashAngle);
        NinjiaGameView.getInstance2().playerData.countTypeFive();
        int itemType = 0;
        switch (type) {
            case 47:
                itemType = 1;
                break;

            case 48:
                itemType = 2;
                break;

            default:
                break;
        }
        // Types 47 and 48 queue pending item 1 and 2, and other scroll types queue 0. The page
        // then enters banana time, during which addScore ignores power gains.
        NinjiaGameView.getInstance2().playerData.setPendingB(itemType);
        NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_BANANA_TIME);
        NinjiaGameView.getInstance2().currentPage.spawnIndex++;

    }

    /**
     * 切割特效，用于表现特殊表现
     */
    protected static void spawnSparks(int slashAngle, int cx, int cy) {
        // Effect 104 goes at the cut centre, then two 103 effects are placed 100 pixels to either
        // side, perpendicular to the slash. For slashAngle 0 the offsets are (0, -100) and (0,
        // 100), and the second effect is turned by 180 degrees and flagged with 1.
        NinjiaGameView.getInstance2().currentPage.spawnEffect(104, cx, cy, 100,
                new int[] { 0, 0, slashAngle, 0 });

        int offX = (int) (100 * Math.cos((slashAngle + 270) * Math.PI / 180));
        int offY = (int) (100 * Math.sin((slashAngle + 270) * Math.PI / 180));
        NinjiaGameView.getInstance2().currentPage.spawnEffect(103, cx + offX, cy + offY, 0,
                new int[] { offX, offY, slashAngle, 0 });

        offX = (int) (100 * Math.cos((slashAngle + 90) * Math.PI / 180));
        offY = (int) (100 * Math.sin((slashAngle + 90) * Math.PI / 180));
        NinjiaGameView.getInstance2().currentPage.spawnEffect(103, cx + offX, cy + offY, 0,
                new int[] { offX, offY, slashAngle + 180, 1 });
    }

    /**
     * 被切到就恢复时间
     */
    private void slashPenalty(float sX, float sY, float eX, float eY) {
        splitByAngle(SlashTrail.angleDegrees(sX, sY, eX, eY));
        // Cutting this type takes 5000 ms off the scene's elapsed time, clamped at zero, so 3000
        // ms elapsed becomes 0, not -2000.
        NinjiaGameView.getInstance2().currentPage.elapsedTime = NinjiaGameView.getInstance2().currentPage.elapsedTime - 5000;
        NinjiaGameView.getInstance2().currentPage.elapsedTime = Math.max(NinjiaGameView.getInstance2().currentPage.elapsedTime, 0);

        NinjiaGameView.getInstance2().currentPage.spawnEffect(109, (int)posX, (int)posY, 0, new int[]{0,16,-16});
    }

    /**
     * Cuts without a stroke direction: the fixed stroke (0,0) to (1,1) gives every cut the same
     * angle. Unlike sliceAlong, type 45 is ignored here.
     */
    public final void slice(SlashTrail cut) {
        if (EngineUtils.indexOfInt(type,NinjaConfig.kunaiIds) != -1)  {
            onHit(cut);
        } else if (EngineUtils.indexOfInt(type, NinjaConfig.scrollIds) != -1) {
            sliceWithStroke(0, 0, 1,1);
        } else if (type != 45) {
            //two fruit break
            if (type == 50)
                slashPenalty(0,0,1,1);
            else {
                applyCut(cut,0,0,1,1);
            }
        }
    }

    /**
     * Same dispatch as slice but with the real stroke endpoints, so the split angle follows the
     * blade and type 45 reacts.
     */
    public void sliceAlong(SlashTrail cut, float sX, float sY, float eX, float eY) {
        if (EngineUtils.indexOfInt(type, NinjaConfig.kunaiIds) != -1) {
            onHit(cut);
        } else if (EngineUtils.indexOfInt(type, NinjaConfig.scrollIds) != -1) {
            sliceWithStroke(sX, sY, eX,eY);
        } else if (type == 45) {
            isMoving = true;//move now!
            // While the page has penaltyTicks left, cutting type 45 uses one up and flings it at
            // twice the stroke vector. For example, a stroke from (10, 10) to (40, 20) gives
            // velocity (60, 20), and effect 107 shows the ticks left.
            if (NinjiaGameView.getInstance2().currentPage.penaltyTicks > 0) {
                NinjiaGameView.getInstance2().currentPage.penaltyTicks--;
                if (NinjiaGameView.getInstance2().currentPage.sceneType == 2) {
                    //播放空爆炸声音
                    SoundManager.getInstance().playSound(33);
                }
                this.velX = (eX -sX) *2;
                this.velY = (eY - sY)*2;
                NinjiaGameView.getInstance2().currentPage.spawnEffect(107, (int)posX, (int)posY, 0, new int[]{
                        NinjiaGameView.getInstance2().currentPage.penaltyTicks, 16,-16
                });
            } else {
                //check bomb touch
                animDone = true;

                playHitSound();
                SoundManager.getInstance().playSound(10);
                NinjiaGameView.getInstance2().currentPage.spawnEffect(108,(int)posX,(int)posY,0,null);
                NinjiaGameView.getInstance2().currentPage.spawnEffect(3,(int)posX,(int)posY,0,null);
                // Outside scene type 5, the hit costs 20 combo power, never going below 0, and
                // adds a strike; the third strike sets elapsedTime to BattleScene.timeLimit. The
                // scoreTotal line only clamps negatives and takes nothing away.
                if (NinjiaGameView.getInstance2().currentPage.sceneType != 5) {
                    NinjiaGameView.getInstance2().currentPage.scoreTotal = Math.max(0, NinjiaGameView.getInstance2().currentPage.scoreTotal);
                    NinjiaGameView.getInstance2().currentPage.comboBonus -= 20;
                    NinjiaGameView.getInstance2().currentPage.comboBonus = Math.max(0, NinjiaGameView.getInstance2().currentPage.comboBonus);
                    NinjiaGameView.getInstance2().currentPage.sceneTicks ++;
                    if (NinjiaGameView.getInstance2().currentPage.sceneTicks >= 3) {
                        NinjiaGameView.getInstance2().currentPage.elapsedTime = BattleScene.timeLimit;
                    }
                }
            }
        } else if (type == 50) {
            slashPenalty(sX, sY,eX,eY);
        } else {
            applyCut(cut, sX, sY, eX, eY);
        }

    }

    /**
     * Runs once per slash trail, guarded by the trail's finished3 flag. The first registered hit
     * focuses the screen, zooms in and freezes this object for 3000 ms with the countdown
     * animation. Each hit, including the first, raises comboCount, spawns bananas for that count
     * plus a burst, and zeroes gravity.
     */
    private void onHit(SlashTrail cut) {
        if (!cut.finished3) {
            cut.finished3 = true;
            if (comboCount == 0) {
                NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_HIT);
                NinjiaGameView.getInstance2().screen.focusOn((int)posX,(int)posY);
                BattleScene.zoomIn();
                freeze(3000);
                effect = NinjiaGameView.getAnimation(46);
            }

            // Sets the page's ringFlag when randomUpTo(99) returns below 30.
            if (EngineUtils.randomUpTo(99)<30)
                NinjiaGameView.getInstance2().currentPage.ringFlag = true;

                comboCount++;
                NinjiaGameView.getInstance2().currentPage.spawnBananaAt(comboCount, (int)posX,(int)posY);
                spawnBurst(info.kind, 0, (int)posX,(int)posY);
            playHitSound();
                gravity = 0;
        }
    }

    /**
     * Each orbit row is {image index, orbit angle, rotation, x, y, target x, target y, alpha}. The
     * icon is drawn rotated about its centre with that alpha, and the canvas alpha is put back
     * after each icon.
     */
    private void drawOrbits(CanvasWrapper g) {
        for (int i=0;i<orbits.length;i++) {
            ImageSprite img = images[(int)orbits[i][0]];
            int w = img.getWidth();
            int h = img.getHeight();
            int alpha = g.getAlpha();
            g.setAlpha((int)orbits[i][7]);
            CanvasWrapper.drawSpriteFlipped(g.getCanvas(), img, w / 2, h / 2, (int) orbits[i][2], (int) orbits[i][3] + w/2, (int) orbits[i][4] + h / 2, g.getPaint());
            g.setAlpha(alpha);
        }
    }

    /**
     * The hit sound is chosen by the page's sceneType, which must be a valid index into
     * NinjaConfig.shopIds.
     */
    public static void playHitSound()
    {
        int index = NinjaConfig.shopIds[NinjiaGameView.getInstance2().currentPage.sceneType];
        SoundManager.getInstance().playSound(index);
    }

    public static void playSplashSound() {
        SoundManager.getInstance().playSound(EngineUtils.randomElement(NinjaConfig.hintIds));
    }

    /**
     * Returns early with low effects, for kind 0, or when kind - 1 is past the end of ordinalIds.
     * Otherwise each of the getPieceCount pieces gets a random direction offset by slashAngle,
     * plus a speed from randomInRange(12, 18) scaled by 100 into integer components; speed 15 at 0
     * degrees gives (1500, 0). Scene type 4 always uses the second-to-last ordinal index.
     */
    protected final void spawnBurst(int kindIndex, int slashAngle, int cx, int cy)
    {
        if (NinjaConfig.lowEffects)
            return;
        if (kindIndex == 0 || kindIndex - 1 >= NinjaConfig.ordinalIds.length)
            return;

        int count = getPieceCount();
        for (int k = 0; k < count; k++)
        {
            int prel = EngineUtils.randomUpTo(4);
            int angle = EngineUtils.randomUpTo(359) + slashAngle;
            int vel = EngineUtils.randomInRange(12, 18);
            int velx = (int)(vel * 100 * Math.cos(angle * Math.PI / 180));
            int vely = (int)(vel * 100 * Math.sin(angle * Math.PI / 180));

            if (NinjiaGameView.getInstance2().currentPage.sceneType == 4)
            {
                NinjiaGameView.getInstance2().currentPage.spawnEffect(2, cx, cy, 0,
                        new int[] { NinjaConfig.ordinalIds.length - 2, prel, velx, vely });
            }
            else
            {
                NinjiaGameView.getInstance2().currentPage.spawnEffect(2, cx, cy, 0,
                        new int[] { kindIndex - 1, prel, velx, vely });
            }
        }
    }
    /**
     * Also resets stateTimer, so each state starts its own count.
     */
    public final void setState(FruitState state) {
        this.state = state;
        this.stateTimer = 0;
    }

    /**
     * Turns this object into the first half (frame 1) and adds a second half (frame 2) to the
     * page, with the mirrored horizontal speed and the negated, doubled spin. Both rise at 4 to 8.
     * The second half gets fallRate and points 0, so cutting it again adds no base score or power.
     */
    protected void splitByAngle(int slashAngle) {
        angle = slashAngle;
        setFrame(1, true);
        isMoving = true;

        velX = EngineUtils.randomInRange(4, 32);
        velY = -EngineUtils.randomInRange(4, 8);

        if (!NinjaConfig.lowEffects)
            spawnSparks(slashAngle, (int)posX, (int)posY);

        // This half gets gravity of baseGravity times 4, but move() recomputes gravity from the
        // unchanged baseGravity whenever the vertical speed is under 30. The second half instead
        // keeps the times-4 value as its own base, because the constructor copies gravity into
        // baseGravity.
        float originalGravity = baseGravity;
        gravity = originalGravity * 4;
        speedScale *= 2;
        setState(FruitState.FS_NORMAL);
        paletteIndex = 0;

        Fruit piece = new Fruit(this.type, this.posX, this.posY, -velX, velY, gravity, -speedScale, 0, 0);
        piece.isMoving = true;

        piece.angle = angle;
        piece.setFrame(2, true);
        NinjiaGameView.getInstance2().currentPage.addPending(piece);

        playHitSound();
        playSplashSound();
        if (!NinjaConfig.lowEffects) {
            spawnBurst(info.kind, slashAngle, (int)posX,(int)posY);

            // The fade uses tile group kind - 1, so it only runs for kinds 1 to 5.
            if (info.kind > 0 && info.kind <= 5)
            {
                FadeEffect effect = new FadeEffect(NinjiaGameView.getImage(NinjaConfig.tileGroups[info.kind - 1][EngineUtils.randomUpTo(3)]), (int)(int)posX,(int)(int)posY, slashAngle);
                NinjiaGameView.getInstance2().currentPage.addPending(effect);
            }
        }

        NinjiaGameView.getInstance2().playerData.countItem(type);
    }

    public final void resetGravity() {
        this.gravity = 1;
    }

    /**
     * Before the base move, gravity is rescaled from baseGravity by the current vertical speed:
     * under 10 it becomes a third, under 20 a half, and under 30 two thirds. At 30 or more it
     * keeps its current value. For example, baseGravity 3 with velY 15 gives gravity 1.5 for the
     * next tick.
     */
    @Override
    public void move() {
        //keep moving!
        this.velY = this.velY + this.gravity;
        if (this.velY != 0 || this.gravity != 0) {
            float absVel = Math.abs(this.velY);
            if (absVel < 10) {
                this.gravity = this.baseGravity / 3.f;
            } else if (absVel < 20) {
                this.gravity = this.baseGravity / 2.f;
            } else if (absVel < 30) {
                this.gravity = this.baseGravity * 2.f / 3;
            }
        }
        super.move();

        checkEdgeCollision();
    }

    /**
     * 添加特别技能动量
     */
    protected void addScore(int score)
    {
        // Power gains are dropped during banana time and while the screen is zoomed (scale not 1).
        // When comboBonus reaches getMaxPower the excess carries over; with a max of 100, 95 plus
        // 10 leaves 5. The trigger also adds stageInfo.dropId to the score, raises the page combo
        // count and fires the previous skill, and it happens at most once per call, however large
        // the gain.
        boolean isBonus;
        isBonus = NinjiaGameView.getInstance2().currentPage.getState() == SceneEvent.SS_BANANA_TIME;
        if (isBonus)
            return;
        if (NinjiaGameView.getInstance2().screen.scale != 1) {
            return;
        }
        NinjiaGameView.getInstance2().currentPage.comboBonus +=score;
        if (NinjiaGameView.getInstance2().currentPage.comboBonus >= NinjiaGameView.getInstance2().playerData.getMaxPower())
        {
            NinjiaGameView.getInstance2().currentPage.scoreTotal +=NinjiaGameView.getInstance2().currentPage.stageInfo.dropId;
            NinjiaGameView.getInstance2().currentPage.comboCount++;
            NinjiaGameView.getInstance2().currentPage.comboBonus -= NinjiaGameView.getInstance2().playerData.getMaxPower();
            NinjiaGameView.getInstance2().screen.scale = 1;
            NinjiaGameView.getInstance2().currentPage.triggerPrevSkill();
            SoundManager.getInstance().playSound(78);
            NinjiaGameView.getInstance2().playerData.countTypeFour();
        }
    }

    /**
     * After the split, the trail records the hit and its end moves to this object. The base score
     * is fallRate times the view's bonus count, and the power gain is points. Extras sum the stage
     * defense value (when the effect is active), the player's default bonus, 1 in scene type 5,
     * and a chance of 5 in scene types 1 and 4. Nonzero extras pop up as effect 105 and go into
     * scoreTotal.
     */
    protected final void applyCut(SlashTrail cut, float sX, float sY, float eX, float eY) {
        int slashAngle = SlashTrail.angleDegrees(sX, sY, eX, eY);
        splitByAngle(slashAngle);
        cut.hitCount++;
        cut.endX = posX;
        cut.endY = posY;

        int extraScore = 0;

        int addScore = fallRate * NinjiaGameView.getInstance2().getBonusCount();
        NinjiaGameView.getInstance2().currentPage.scoreTotal += addScore;

        addScore(points);
        if (effectActive) {
            SoundManager.getInstance().playSound(22);
            NinjiaGameView.getInstance2().currentPage.onTouchBurst(posX,posY);
            if (!NinjaConfig.lowEffects && this.info.amount > 0 && this.info.amount <= 5) {
                for (int h = 0; h < 4; h++) {
                    // Four fades, one at each 100-pixel corner offset and each jittered by
                    // randomUpTo(50) - 25 on both axes, using tile group amount - 1.
                    FadeEffect effect = new FadeEffect(NinjiaGameView.getImage(NinjaConfig.tileGroups[this.info.amount - 1][EngineUtils.randomInRange(1, 3)]), (int)posX + corners[h][0] + EngineUtils.randomUpTo(50) - 25, (int)posY + corners[h][1] + EngineUtils.randomUpTo(50) - 25, slashAngle);
                    NinjiaGameView.getInstance2().currentPage.addPending(effect);
                }
            }
            NinjiaGameView.getInstance2().playerData.countTypeTwo();
            extraScore += NinjiaGameView.getInstance2().currentPage.stageInfo.defense;
        }

        int sceneType = NinjiaGameView.getInstance2().currentPage.sceneType;
        extraScore += NinjiaGameView.getInstance2().playerData.getDefaultBonus();
        if (sceneType == 5) {
            extraScore +=1;
        }
        if (sceneType == 1 || sceneType == 4) {
            if (EngineUtils.randomUpTo(99) < 20)
            {
                extraScore += 5;
            }
        }

        //draw extra score
        if (extraScore != 0) {
            NinjiaGameView.getInstance2().currentPage.spawnEffect(105,(int)posX,(int)posY,0,new int[]{
               extraScore,16,-16
            });
            NinjiaGameView.getInstance2().currentPage.scoreTotal +=extraScore;
        }

        // Objects not flagged as dropped may, in scene types 3 and 4, give 5 more power when
        // randomUpTo(99) is below 20; the gain is shown as effect 106.
        if (!isDropped &&  (sceneType == 3 || sceneType == 4))
        {
            if (EngineUtils.randomUpTo(99) < 20)
            {
                NinjiaGameView.getInstance2().currentPage.spawnEffect(106, (int)posX, (int)posY, 0, new int[]{
                        0, 16, -16
                });
                //bonus power
                addScore(5);
            }
        }

        switch (type)
        {
            // Type 38 pays 3 to 5 coins straight into the view's coin total.
            case 38:
                int coins = EngineUtils.randomInRange(3, 5);
                NinjiaGameView.getInstance2().currentPage.spawnEffect(111, (int)posX, (int)posY, 0,
                        new int[] { coins, 16, -16 });

                NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() + coins);
                break;
        }
    }

    /**
     * Per-tick state update. In FS_NORMAL the sprite spins, and adding 360 before the modulo keeps
     * the angle in 0..359 for spins down to -360; for example, 10 with speedScale -20 gives 350.
     */
    @Override
    public final void onCreated() {
        switch (state) {
            case FS_NORMAL:
                angle += (speedScale + 360);
                angle = angle % 360;
                break;
            case FS_STAY:
                // The freeze countdown is measured in wall-clock milliseconds since the last tick,
                // not in ticks. Sound 80 plays once, on the tick where the remaining time crosses
                // from above 1000 ms to 1000 ms or less.
                long newtick = System.currentTimeMillis();
                long minus = newtick - stateStartTime;
                if (stateDuration > 1000) {
                    if (stateDuration - minus <= 1000)
                        SoundManager.getInstance().playSound(80);
                }
                stateDuration -= minus;
                stateStartTime = System.currentTimeMillis();
                // Picks countdown frame 0..5 from the fraction of time left. With 3000 ms total
                // and 1500 ms left, 5 - 1500*6/3000 = 2; a full countdown gives -1, which is
                // clamped to 0.
                frame2 = 5 - stateDuration * 6 / totalDuration;
                frame2 = Math.max(0, frame2);
                if (stateDuration <= 0)  //Having finished delaying time
                {
                    effect = null;
                    isMoving = true;
                    playSplashSound();
                    setState(FruitState.FS_BOMB);
                    // When the countdown ends, six shards start 60 pixels from the centre at
                    // 60-degree steps from angle, and they move outward 60 pixels per tick.
                    shards = new float[6][4];
                    for (int i = 0; i < shards.length; i++) {
                        float vx = 60.0F * (float) Math.cos((angle + i * 60) * Math.PI / 180);
                        float vy = 60.0F * (float) Math.sin((angle + i * 60) * Math.PI / 180);

                        shards[i][0] = posX + vx;
                        shards[i][1] = posY + vy;
                        shards[i][2] = vx;
                        shards[i][3] = vy;
                    }

                    bombTimer = 10;
                    // 做奖励效果
                    NinjiaGameView.getInstance2().currentPage.spawnEffect(112, (int)posX,(int)posY, 5, new int[] { });

                    NinjiaGameView.getInstance2().currentPage.spawnEffect(113, (int)posX,(int)posY, 0,
                                                                          new int[] { comboCount, 32, -8 });
                    if (comboCount > 0)
                    {
                        if (images == null)
                        {
                            images = new ImageSprite[NinjaConfig.menuIds.length];
                            for (int h = 0; h < images.length; h++)
                            {
                                images[h] = NinjiaGameView.getImage(NinjaConfig.menuIds[h]);
                            }
                        }
                        // Each combo hit gets an icon spaced evenly around the centre; three hits
                        // give orbit angles 0, 120 and 240. Each icon starts at the centre and
                        // eases out toward a 200-pixel radius.
                        orbits = new float[comboCount][8];
                        for (int h = 0; h < comboCount; h++)
                        {
                            orbits[h][0] = EngineUtils.randomUpTo(images.length - 1);
                            orbits[h][1] = h * 360 / comboCount;
                            orbits[h][2] = EngineUtils.randomUpTo(359);
                            orbits[h][3] = posX;
                            orbits[h][4] = posY;
                            orbits[h][5] = (float) (posX + 200 * Math.cos(orbits[h][1] * Math.PI / 180));
                            orbits[h][6] = (float) (posY + 200 * Math.sin(orbits[h][1] * Math.PI / 180));
                            orbits[h][7] = 255;
                        }
                    }

                    BattleScene.zoomOut();
                    // The explosion pays comboCount points, and the page returns to SS_PLAY.
                    NinjiaGameView.getInstance2().currentPage.scoreTotal += comboCount;

                    NinjiaGameView.getInstance2().currentPage.lastTickMillis = System.currentTimeMillis();
                    NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_PLAY);
                }
                break;
            case FS_SUSPEND:
                updateSuspend();
                break;
            case FS_BOMB:
                {
                    for (int i = 0; i < shards.length; i++) {
                        shards[i][0] += shards[i][2];
                        shards[i][1] += shards[i][3];
                    }

                    for (int i = 0; i < orbits.length; i++) {
                        orbits[i][2] += 5;
                        orbits[i][2] %= 360;
                        // Each tick an icon covers a third of its remaining distance to the
                        // target, so an icon 200 pixels away is about 133 away after one tick.
                        orbits[i][3] += (orbits[i][5] - orbits[i][3]) / 3;
                        orbits[i][4] += (orbits[i][6] - orbits[i][4]) / 3;
                    }

                    bombTimer--;
                    // After 10 ticks the icons retarget to (tileMap.width - 50, 20), near the top
                    // right of the map.
                    if (bombTimer <= 0) {
                        setState(FruitState.FS_FLYSTAR);
                        flyTimer = 10;

                        for (int i = 0; i < orbits.length; i++) {
                            orbits[i][5] = NinjiaGameView.getInstance2().tileMap.width - 50;
                            orbits[i][6] = 20;
                        }
                    }
                }
                break;
            case FS_FLYSTAR:

                for (int i = 0; i < orbits.length; i++) {
                    orbits[i][2] += 5;
                    orbits[i][2] %= 360;
                    orbits[i][3] += (orbits[i][5] - orbits[i][3]) / 3;
                    orbits[i][4] += (orbits[i][6] - orbits[i][4]) / 3;
                }

                flyTimer--;

                // The object finishes 10 ticks into FS_FLYSTAR.
                if (flyTimer <= 0)
                    animDone = true;
                break;

            default:
                break;
        }
    }

    /**
     * Stops the object in place and starts an FS_STAY countdown of the given milliseconds. Gravity
     * and speedScale are saved first so updateSuspend can restore them, and frame2 restarts at 0.
     */
    public void freeze(int duration) {
        savedGravity = gravity;
        gravity = 0;
        velY = 0;
        velX = 0;
        savedMultiplier = speedScale;
        speedScale = 0;
        setState(FruitState.FS_STAY);
        stateDuration = duration;
        totalDuration = duration;
        stateStartTime = System.currentTimeMillis();
        frame2 = 0;
    }

    /**
     * Counts down the same wall-clock timer as FS_STAY. At zero it restores the saved gravity and
     * spin, then doubles the spin and multiplies baseGravity by 8, so the object drops much faster
     * than before the pause.
     */
    protected void updateSuspend()
    {
         long newtick = System.currentTimeMillis();
         long minus = newtick - stateStartTime;
         stateDuration -= minus; //delay time starts
         stateStartTime = System.currentTimeMillis();

        if (stateDuration <= 0) {
            gravity = savedGravity;
            isMoving = true;
            baseGravity *= 8.f;
            speedScale = savedMultiplier;
            speedScale *= 2;
            setState(FruitState.FS_NORMAL);
        }
    }

    /**
     * Scene type 4 and kinds 6 and up get a small burst of randomInRange(2, 3) pieces; all others
     * get 10.
     */
    protected int getPieceCount()
    {
        if (NinjiaGameView.getInstance2().currentPage.sceneType == 4 || info.kind - 1 >= 5) {
            return  EngineUtils.randomInRange(2, 3);
        } else
            return 10;
    }

    /**
     * A fixed-angle split at 315 degrees with gravity of baseGravity times 8. Unlike splitByAngle,
     * the second half keeps fallRate and points, no hit or splash sound plays, and a flat 10 is
     * added to the score.
     */
    public void splitDown() {
        angle = 315;
        setFrame(1, true);
        isMoving = true;

        velX = EngineUtils.randomInRange(4, 32);
        velY = -EngineUtils.randomInRange(4, 8);

        gravity = baseGravity * 8;
        speedScale *= 2;

        Fruit piece = new Fruit(this.type, this.posX, this.posY, -velX, velY, gravity, -speedScale, this.fallRate, this.points);
        piece.isMoving = true;

        piece.angle = angle;
        piece.setFrame(2, true);
        NinjiaGameView.getInstance2().currentPage.addPending(piece);

        if (!NinjaConfig.lowEffects)
        {
            spawnSparks(0, (int)posX, (int)posY);
            if (info.amount > 0 && info.amount <= 5)
            {
                NinjiaGameView.getInstance2().currentPage.addPending(new FadeEffect(
                        NinjiaGameView.getImage(NinjaConfig.tileGroups[info.amount - 1][EngineUtils.randomUpTo(3)]), (int)posX,(int)posY, 0));
            }
        }
        NinjiaGameView.getInstance2().currentPage.scoreTotal += 10;
        NinjiaGameView.getInstance2().playerData.countItem(type);
    }

    /**
     * During FS_BOMB the sprite is drawn once per shard with frames 1 to 6, with the orbit icons
     * on top, and each draw also queues a fade effect per shard when effects are on. FS_FLYSTAR
     * draws only the icons. Other states draw the countdown animation if one is set, then the
     * overlay image offset by (30, 20), then the base sprite.
     */
    @Override
    protected final void drawAnimated(CanvasWrapper g, int x, int y) {

        if (state == FruitState.FS_BOMB) {
            for (int i = 0; i < shards.length; i++) {
                sprite.setRotation(angle);
                sprite.draw(g.getCanvas(), (int)shards[i][0] + anchorX, (int)shards[i][1] + anchorY, flipX, flipY, i + 1, 0, paletteIndex);
                if (!NinjaConfig.lowEffects) {
                    if (info.amount > 0) {
                        if (info.amount <= 5) {
                            NinjiaGameView.getInstance2().currentPage.addPending(new FadeEffect(NinjiaGameView.getImage(NinjaConfig.tileGroups[info.amount - 1][EngineUtils.randomUpTo(3)]), (int)shards[i][0],(int)shards[i][1], 0));
                        }
                    }
                }

            }
            drawOrbits(g);
        } else if (state == FruitState.FS_FLYSTAR) {

            drawOrbits(g);
        } else {
            if (effect != null) {
                // Countdown frames are spaced 6 apart, so a frame2 of 5 draws frame 30.
                effect.draw(g.getCanvas(), anchorX + x, anchorY + y, flipX, flipY, 0, frame2*6, paletteIndex);
            }

            sprite.setRotation(angle);

            // FS_CUT and FS_ZOOMOUT skip the overlay image.
            switch (state) {
                case FS_ENTER:
                case FS_NORMAL:
                case FS_EXIT:
                case FS_STAY:
                case FS_SUSPEND:
                    CanvasWrapper.drawSpriteTransformed(g.getCanvas(),  sprite2, 0, 0, sprite2.getWidth(),
                                                sprite2.getHeight(), 0, (int)(x + 30),
                                                (int)(y + 20), 3, g.getPaint(), (int)(x + 30), (int)(y + 20), scale, scale);

                    break;
                default:
                    break;
            }
            super.drawAnimated(g, x, y);
        }
    }

}
