#!/usr/bin/env python3
# Makes the game's asset files in src/main/assets: blank placeholder art, animations, silent sounds, a placeholder
# video, the strings, the forbidden names and the tables. Names and sizes are read from the Java sources.
# Run: python3 src/main/make_assets.py
import os, re, struct, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
GAME = os.path.join(HERE, 'java', 'cn', 'rendafen', 'project', 'ninjia')
OUT = os.path.join(HERE, 'assets')


def source(name):
    with open(os.path.join(GAME, name), encoding='utf-8') as f:
        return f.read()


def save(name, data):
    with open(os.path.join(OUT, name), 'wb') as f:
        f.write(data)


# java.io.DataOutputStream: big-endian int and short, writeUTF strings, int[] as count + ints
def i32(*v): return struct.pack('>%di' % len(v), *v)
def i16(*v): return struct.pack('>%dh' % len(v), *v)
def ints(a): return i32(len(a), *a)
def utf(s):
    b = s.encode('utf-8')  # = modified UTF-8 for these texts (no NUL, no characters outside the BMP)
    return struct.pack('>H', len(b)) + b
def strings(texts): return i32(len(texts)) + b''.join(utf(s) for s in texts)


# ---- images (ImageSprite.readEncrypted: key length, key, then the PNG bytes XOR the key) ----
def png(w, h, rgb):
    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    rows = (b'\0' + bytes(rgb) * w) * h
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))


KEY = 0x5A
src = source('ImageResources.java')
images = re.findall(r'"([^"]+\.(?:png|jpg))"', src)
sizes = [tuple(map(int, s)) for s in re.findall(r'\{\s*(\d+)\s*,\s*(\d+)\s*\}', src.split('imageSizes')[1])]
assert len(images) == len(sizes), (len(images), len(sizes))
size = dict(zip(images, sizes))

# ---- animations (.abin, the format at the top of engine/AnimSprite.java) ----
ANIMS, STEPS = 10, 6  # enough for every animation / step index the game asks for (guide text 0..9, fruit shards 1..6)
FRAMES = {'bangzhu': 5}  # help pages: RechargeMainPage makes one page per frame, ItemBar draws pages 0..4
PICTURES = {'diajiquyu': 'dianjijixu', 'fenshuzhadan': 'fenshutexiao', 'fufeikuang': 'jifeiban', 'fufeitishi': 'jifeiwenzi',
            'guankaxuanzekuang2': 'daoguangxuanzekuang2', 'guoguan': 'guoguanbiankuang', 'loading': 'load'}
for k in range(1, 5):  # the stage comics
    PICTURES['manhua%d' % k] = PICTURES['guoguanmanhua%d' % k] = 'guanka%dmanhua' % k


def pictures(base):
    """The placeholder images an animation shows: base.png, base1.png, base2.png, ... (frame k shows the k-th)."""
    base = PICTURES.get(base, base)
    return [n for n in [base + '.png'] + ['%s%d.png' % (base, i) for i in range(1, 20)] if n in size]


def abin(base):
    pics = pictures(base)
    frames = FRAMES.get(base, ANIMS)
    pics = pics[:frames]
    out = bytes([1, len(pics)]) + b''.join(utf(n) for n in pics)  # 1 palette
    out += i16(frames)
    for f in range(frames):  # one part: the whole image, centred on the origin
        k = f % len(pics)
        w, h = size[pics[k]]
        out += bytes([1]) + i16(k, 0, 0, w, h, -(w // 2), -(h // 2))
    out += i16(ANIMS)
    for a in range(ANIMS):  # animation a: frame a for STEPS steps of 2 updates each, no offset or flip, opaque
        out += i16(STEPS) + i16(a % frames, 0, 0, 2, 0, 255) * STEPS
    return out


# ---- sounds and video ----
def wav(samples=800):  # 0.1 s of silence, 8 kHz mono 8-bit PCM
    return (b'RIFF' + struct.pack('<I', 36 + samples) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
            + b'data' + struct.pack('<I', samples) + b'\x80' * samples)


FILM = struct.pack('>I', 20) + b'ftyp3gp4' + struct.pack('>I', 0) + b'3gp4'  # a bare 3GP header: nothing to play


# ---- texts: str_cn.bin (GameLoop.loadStrings: int count, then readUTF each; indexed by getString / getText) ----
NAMES = ['安吉拉贝贝', '金敏镐', '仓井小百合', '都秀贤', '神秘忍者', '神秘忍者', '神秘忍者', '神秘忍者']  # characters 0..7
TEXTS = {
    94: '初出茅庐的水果忍者，升级后能力大增！',
    110: '版本 %vender', 184: '版本 %vender 移动版', 185: '版本 %vender 联通版', 186: '版本 %vender 电信版',
    128: '光芒神剑', 183: '地图', 189: '更多关卡即将开放，敬请期待！',
    187: '名字含有不允许的字，已换成随机名字', 188: '名字太短了，已换成随机名字',
    200: '暂无内容', 201: '碎片 %a/%b', 202: '获得金币：%a枚', 203: '获得彩蛋：%a枚', 204: '获得双倍积分卡：%a张',
    205: '获得清屏卡：%a张', 206: '时间卡还剩%count张，是否花%price元再买一张？', 207: '无限清屏', 208: '出租金刀',
    209: '防御炸弹', 211: '金币不足', 212: '切水果，拿高分！', 213: '得分提升%percent%', 214: '本关需要%a颗星解锁，本章已有%b颗星',
    215: '已连续签到%a天（%b/7）', 217: '已有该角色，转为碎片', 218: '载入中', 219: '金币不足，是否购买金币礼包？',
    233: '最后冲刺！', 234: '碎片不足，无法升级', 235: '新手大礼包', 236: '欢迎你，新忍者！',
    238: '彩蛋', 239: '清屏卡', 240: '双倍积分卡', 246: '累计签到%a天', 247: '今日奖励：金币%a枚，%b%c%d',
    255: '新手礼包待领取', 256: '完成新手引导即可领取，快去试试身手吧！', 257: '新手礼包已领取', 258: '礼包奖励已发放，祝你游戏愉快！',
    259: '升级成功！',
}
for k in range(8):  # NinjaConfig.oddLaneIds / evenLaneIds: character name / description with its values
    TEXTS[95 + 2 * k] = NAMES[k]
    TEXTS[(93, 96, 98, 100, 102, 104, 106, 108)[k]] = ('暴击加分%crit|连击加分%cob|初始得分%init|结算加成%settle|'
                                                      '怒气上限%rage|大招加分%supart|金币加成%addmoney%')
for k in range(4):  # check-in rewards: shards of characters 0..3
    TEXTS[241 + k] = NAMES[k] + '碎片'
for k in range(7):
    TEXTS[248 + k] = '第%d天' % (k + 1)

# the MM SMS purchase SDK's order dialog layout (mm.sms.purchasesdk.dialog.LayoutLoader reads it, BaseDialog builds it)
PURCHASE_DIALOG = '''<?xml version="1.0" encoding="utf-8"?>
<dialog id="purchase" type="LinearLayout" width="fill_parent" height="fill_parent">
    <text id="SMALLTitle" type="TextView" text="确认购买" />
    <text id="product" type="TextView" text="计费代码：">
        <value id="paycode" type="TextView" text="" />
    </text>
    <button id="confirmButton" type="Button" text="确认支付" />
    <button id="backbutton" type="Button" text="返回" />
</dialog>
'''
TABOO = ['admin', 'GM', 'fuck', 'shit', '管理员', '客服', '系统']


# ---- tables: data.bin, in the order NinjiaGameView.loadTables reads them (layouts in the comments of tables/*.java) ----
STARTERS, VEGETABLES = [0, 1, 2, 3, 4, 5, 7], [8, 9, 10, 11, 12, 13, 14]  # NinjaConfig.starterIds / counts
POOLS = [STARTERS, STARTERS + VEGETABLES, STARTERS + [16, 17, 19, 20, 21, 22, 23, 24], STARTERS + [26, 27, 28, 29, 30, 32, 33, 34, 35]]
BOMB, BANANA, CLOCK, DRAGON_FRUIT = 45, 49, 50, 6  # 49: a random banana (frenzy / frozen / double)
# the guide (NinjiaGameView.guideSteps) on levels 0..2: a guided shot stops at its top and shows the next guide page.
# 51: a fruit, 53: a bomb, 54: a frenzy banana (AttackTrigger.fire); level 0: fruit, 3 fruits at once, banana, fruit
# (guides 0..3); level 1: bomb, fruit (guides 4, 5); level 2: fruit (guide 7; guide 6 opens the level, 8 ends it)
GUIDED = {0: {2: 51, 5: 51, 6: 51, 7: 51, 11: 54, 15: 51}, 1: {3: 53, 8: 51}, 2: {6: 51}}
NOT_FRUITS = (BOMB, BANANA, CLOCK, 53, 54)
# fruit types 0..50 (Fruit.typeTable): name, burst particles (NinjaConfig.ordinalIds[kind-1]), juice colour 1..5 (tileGroups)
FRUITS = ('苹果 4 4,橘子 2 2,梨 5 5,猕猴桃 3 3,西瓜 4 4,菠萝 5 5,火龙果 1 1,桃子 2 2,卷心菜 3 3,胡萝卜 2 2,蓝瓜 3 3,'
          '玉米 5 5,蘑菇 1 1,洋葱 1 1,茄子 1 1,西红柿 4 4,包子 10 0,香槟 6 0,玫瑰 7 0,情书 8 0,鲜花 7 0,饭团 10 0,面具 9 0,'
          '灯笼 6 0,娃娃 8 0,招牌 9 0,汉堡 10 0,易拉罐 9 0,橄榄球 9 0,手机 9 0,盾牌 9 0,显示器 9 0,美元 11 0,手枪 9 0,羊腿 10 0,'
          '卡片 9 0,神灯 6 0,彩蛋 12 0,元宝 11 0,水果 0 0,蔬菜 0 0,物品 0 0,物品 0 0,物品 0 0,物品 0 0,炸弹 0 0,狂热香蕉 5 5,'
          '冰冻香蕉 5 5,双倍香蕉 5 5,香蕉 0 0,闹钟 6 0').split(',')
# prizes: name, description, then time cards, double cards, clear cards, energy, coins, shard owner + 1, shards, in draw, rare
ITEMS = [('金币', '获得%d金币' % c, 0, 0, 0, 0, c, 0, 0, 1, 0) for c in (20, 50, 100)] + [
    ('双倍积分卡', '获得1张双倍积分卡', 0, 1, 0, 0, 0, 0, 0, 1, 0), ('清屏卡', '获得1张清屏卡', 0, 0, 1, 0, 0, 0, 0, 1, 0),
    ('时间卡', '获得1张时间卡', 1, 0, 0, 0, 0, 0, 0, 1, 0), ('体力', '恢复2点体力', 0, 0, 0, 2, 0, 0, 0, 1, 0),
    ('金币', '获得200金币', 0, 0, 0, 0, 200, 0, 0, 1, 1), ('双倍积分卡', '获得3张双倍积分卡', 0, 3, 0, 0, 0, 0, 0, 1, 0),
    ('清屏卡', '获得3张清屏卡', 0, 0, 3, 0, 0, 0, 0, 1, 0), ('时间卡', '获得3张时间卡', 3, 0, 0, 0, 0, 0, 0, 1, 0),
    ('体力', '恢复5点体力', 0, 0, 0, 5, 0, 0, 0, 1, 1)] + [
    (NAMES[c] + '碎片', '获得%d张%s碎片' % (n, NAMES[c]), 0, 0, 0, 0, 0, c + 1, n, 1, int(n > 5)) for n in (5, 10) for c in range(4)] + [
    ('金币', '获得1000金币', 0, 0, 0, 0, 1000, 0, 0, 1, 1), (None, '能切出三道光芒的神剑', 0, 0, 0, 0, 0, 0, 0, 0, 0)] + [
    (NAMES[c], '解锁角色%s' % NAMES[c], 0, 0, 0, 0, 0, c + 1, 10, 0, 0) for c in range(8)]  # 21: weapon 3, 22..29: characters
LEVEL_CELLS = [500, 1000, 20, 40, 5, 15]  # frenzy spawn gap min/max (ms), frenzy spawns, gravity x10, spin min/max


def spawns(level):
    """One level's spawn script: mostly fruits thrown up from the bottom, some bombs and bananas, one clock."""
    pool, rows = POOLS[level // 12], []
    n = 20 + level // 2
    for i in range(n):
        kind = pool[i % len(pool)] if i % 4 or level % 4 != 3 else 4  # goal levels: every 4th is a watermelon
        if i % 10 == 9 and level > 0:
            kind = BOMB
        elif i % 10 == 4 and level > 0:
            kind = BANANA
        elif i == n // 2:
            kind = CLOCK
        elif i == n // 3 and level > 0:
            kind = DRAGON_FRUIT
        kind = GUIDED.get(level, {}).get(i, kind)
        wait = 1000 if i == 0 else 0 if level == 0 and i in (6, 7) else max(500, 900 - 8 * level)
        x = 150 + (i * 137) % 500
        # wait (ms), vx, x, y, type, vy, power points
        rows.append((wait, 3 + i % 4 if x < 400 else -3 - i % 4, x, 500, kind, -50 - (i * 3) % 8, 5))
    return rows


def data():
    out = i32(len(ITEMS))
    for i, (name, text, *values) in enumerate(ITEMS):
        name_id = 128 if name is None else 95 + 2 * (i - 22) if i >= 22 else 260 + 2 * i
        TEXTS[name_id], TEXTS[261 + 2 * i] = TEXTS.get(name_id, name), text
        icon = 'choujiangxiangmu%d.png' % (i + 1) if i < 26 else 'goldchoujiangxiangmu%d.png' % (i - 8)
        out += i32(i, name_id, 261 + 2 * i) + utf(icon) + i32(*values)
    levels = [spawns(level) for level in range(48)]  # 4 stages of 12 levels (LevelProgress.stageStars)
    out += i32(len(levels))
    for rows in levels:
        out += b''.join(ints(column) for column in zip(*rows))
    out += i32(len(FRUITS))
    for f in FRUITS:
        name, kind, juice = f.split()
        out += i32(int(kind), int(juice)) + utf(name) + utf(name)
    bag = [(i, 1 if item[-1] else 5) for i, item in enumerate(ITEMS) if item[-2]]  # SpawnTable: the egg draw's bag
    out += i32(len(bag)) + b''.join(i32(*row) for row in bag)  # (item, how many in the bag); rare items once
    out += i32(8 * 6)  # characters 0..7, levels 0..5
    for c in range(8):
        for k in range(6):
            out += i32(c * 6 + k, 95 + 2 * c, (93, 96, 98, 100, 102, 104, 106, 108)[c], k,
                       (0, 1000, 2000, 3000, 5000, 5000, 5000, 5000)[c],  # price in coins (level 0 row)
                       (10, 20, 40, 80, 160, 0)[k], 2 + 2 * k, 1 + k, 10 * k, 5 * k, 100 + 10 * k, 50 + 10 * k, 5 * k)
    out += i32(len(levels))
    for level, rows in enumerate(levels):
        fruits = sum(r[4] not in NOT_FRUITS for r in rows)
        seconds = sum(r[0] for r in rows) // 1000 + 5
        stars = [fruits * 10 * p // 100 // 10 * 10 for p in (40, 60, 80)]
        goal = (1, 4, 3) if level % 4 == 3 else (0, 0, 0)  # cut 3 watermelons
        TEXTS[level] = '第%d-%d关：%d秒内得到%d分' % (level // 12 + 1, level % 12 + 1, seconds, stars[0])
        # (unused), description text, time limit (s), star scores, main goal, extra goal, stars to unlock, map x, map y
        out += i32(level, level, seconds, *stars, *goal, 0, 0, 0, 0, (200, 400, 600, 400)[level % 4], 120 + 90 * level)
    return out + ints(LEVEL_CELLS)


def main():
    os.makedirs(OUT, exist_ok=True)
    for name in images:
        w, h = size[name]
        c = zlib.crc32(name.encode())
        rgb = (64 + c % 128, 64 + (c >> 8) % 128, 64 + (c >> 16) % 128)  # one flat colour per picture
        save(name, bytes([1, KEY]) + bytes(b ^ KEY for b in png(w, h, rgb)))
    for base in re.findall(r'"([^"]+)\.abin"', source('AnimationFileNames.java')):
        save(base + '.abin', abin(base))
    for name in re.findall(r'"([^"]+\.(?:ogg|mp3|wav))"', source('MusicFileNames.java') + source('SoundFileNames.java')):
        save(name, wav())
    save('film.3gp', FILM)
    save('taboo.bin', strings(TABOO))
    save('purchasedialog.xml', PURCHASE_DIALOG.encode('utf-8'))
    save('data.bin', data())  # adds the table texts to TEXTS
    save('str_cn.bin', strings([TEXTS.get(i, 'text %d' % i) for i in range(max(TEXTS) + 1)]))


if __name__ == '__main__':
    main()
