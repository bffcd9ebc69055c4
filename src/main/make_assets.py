#!/usr/bin/env python3
# Makes the game's asset files in src/main/assets: stand-in art, animations, silent sounds, a placeholder
# video, the strings, the forbidden names and the tables. Names and sizes are read from the Java sources.
# Run: python3 src/main/make_assets.py (with Debian's python3-pil and fonts-dejavu-core)
import colorsys, io, os, re, struct

from PIL import Image, ImageDraw, ImageFont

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
# Stand-in art: each picture is one solid shape in a colour of its own (pieces of one thing share a hue), drawn with
# Debian's python3-pil; a button whose face is its picture alone carries a word, and the digit strips carry their
# characters, both in the machine's DejaVu Sans Bold (fonts-dejavu-core).
KEY = 0x5A
src = source('ImageResources.java')
images = re.findall(r'"([^"]+\.(?:png|jpg))"', src)
sizes = [tuple(map(int, s)) for s in re.findall(r'\{\s*(\d+)\s*,\s*(\d+)\s*\}', src.split('imageSizes')[1])]
assert len(images) == len(sizes), (len(images), len(sizes))
size = dict(zip(images, sizes))

FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans-Bold.ttf'
# the faces of buttons that the code labels with nothing else: the word each one gets (states: each its own word)
WORDS = {
    'fengmianyouxikaishi': 'Play', 'youxiguanyu': 'About', 'fengmianyouxibangzhu': 'Help', 'tuichu': 'Exit',
    'fengmianshengyin1': 'Sound on', 'fengmianshengyin2': 'Sound off', 'shengyin': 'Sound on', 'shengyin2': 'Sound off',
    'shangcheng2': 'Shop', 'huodongicon': 'Offers', 'paiming': 'Rank', 'paimingicon': 'Rank', 'caidanchoujiang': 'Lottery',
    'quit_ok': 'Quit', 'quit_cancel': 'Cancel', 'fanhui': 'Back', 'youxikaishi': 'Start', 'renwuwenhao': '?',
    'renwu1icon': 'Hero 1', 'renwu5icon': 'Hero 2', 'renwu2icon': 'Hero 3', 'renwu6icon': 'Hero 4',
    'dianjishengji': 'Upgrade', 'guankaxuanzejiantou': 'Prev', 'guankaxuanzejiantou2': 'Next',
    'swd1xiaotu': 'Blade', 'swd2xiaotu': 'Claw', 'swd3xiaotu': 'Saw', 'swd4xiaotu': 'Sword', 'swd5xiaotu': 'Knife',
    'swd6xiaotu': 'AK47', 'goumai': 'Buy', 'zhuangbei': 'Equip', 'yizhuangbei': 'Equipped', 'xuanzejiantou': 'More',
    'zhunbeiui3': 'Use', 'quxiaoanniu': 'Cancel', 'kaishi2': 'Start', 'fangqi2': 'Give up', 'zanting': 'Pause',
    'shuangbeianniu': '2x Score', 'bishaanniu': 'Clear', 'jixuyouxi': 'Resume', 'chongxinkaishi': 'Restart',
    'huidaofengmian': 'Menu', 'shangchenshuangbei2': '+2x', 'shangchenbisha2': '+Clear', 'shangchenshijian2': '+Time',
    'guizhuajifei': 'Claw', 'dianjujifei': 'Saw', 'guangjianjifei': 'Sword', 'jindaojifei': 'Knife', 'ak47jifei': 'AK47',
    'queding': 'Yes', 'quxiao': 'No', 'queding2': 'OK', 'fanhui2': 'Cancel', 'huodongtuichu': 'Close',
    'buchongtili': 'Refill', 'kuochongtili': 'Expand', 'caidanchoujiang1': 'Draw 1', 'caidanchoujiang2': 'Draw 10',
    'caidanchoujiang3': 'Draw 10', 'dianjikaishi': 'Spin', 'lingqu': 'Claim', 'dengluhaoli_lingqujiangli': 'Claim',
    'hhgg_sure': 'OK', 'zhuceUI2': 'OK', 'meiridenglu3': 'Cancel', 'zhuceUI3': 'Male', 'zhuceUI4': 'Female',
    'lingqu1': 'Claim', 'jiesuananniu1': 'Menu', 'jiesuananniu2': 'Retry', 'jiesuananniu3': 'Next', 'shangcheng4': 'Shop',
    'dianjijixu': 'Continue',
}
for k in range(1, 5):  # the chapters of the chapter map
    WORDS['zhuguanka%d' % k] = 'Chapter %d' % k
# digit strips: the characters of their cells, in order (the code's character strings; 枚 is left out: no such glyph);
# and the pictures of one character: the grades, the 3-2-1 countdown and the medals of ranks 1 to 3
STRIPS = dict.fromkeys(['shiyongshuzi', 'shengmingshuzi', 'jinbishuzi', 'paimingshuzi4', 'dengluhaoli_tianshu',
                        'guankashuzi', 'yhhd_shuzi', 'yhhd_shuzi1', 'jiesuanshuzi', 'mubiaoshuzi', 'guankashijianshuzi',
                        'Hitshuzi'], '0123456789')
STRIPS.update({'shijianshuzi': '0123456789:', 'xiaoguankashuzi': '0123456789-', 'comboshuzi': '0123456789-',
               'fc_shuzi': '0123456789X', 'dengluhaoli_jinbishu': '0123456789X', 'caidanchoujiangshuzi': '0123456789X',
               'jinqianshuzi': '0123456789 ', 'xingjishuzi': '0123456789/', 'xingjishuzi2': '0123456789/',
               'fenshujiashuzi': '0123456789+', 'bigfruit_shuzi': '0123456789+', 'zhandancishu2': '012345',
               'A': 'A', 'B': 'B', 'C': 'C', 'D': 'D', 'S': 'S', 'daojishi1': '3', 'daojishi2': '2', 'daojishi3': '1',
               'daojishi4': 'Go', 'paimingshuzi1': '1', 'paimingshuzi2': '2', 'paimingshuzi3': '3'})
BLADES = ['swd1', 'swd2', 'swd3', 'SWD4', 'swd5']  # 8 cells each, stretched along a slash: a band that thins out
BACKDROPS = ['kaiji', 'choujiangbeijing', 'choujiangbeijing2', 'map1', 'map2', 'map3', 'beijing1', 'beijing2', 'beijing3',
             'beijing4', 'guankabeijing1', 'guankabeijing2', 'guankabeijing3', 'guankabeijing4']
# pieces of a border or glow that the code mirrors round the screen, over the play and its bar: a thin band along the edge
EDGES = {'crazy_effect': 'left', 'froze_effect': 'right', 'suduxian': 'left', 'suduxian1': 'top', 'bingdongxiaoguo': 'bottom right',
         'shuangbeitexiaoarrow1': 'top', 'shuangbeitexiaoarrow2': 'bottom'}
for k in range(1, 4):
    EDGES['sc_splash_%d_1' % k], EDGES['sc_splash_%d_2' % k] = 'top', 'left'
# frames drawn over what they select: a ring, open in the middle
RINGS = ['daoguangxuanzekuang', 'daoguangxuanzekuang2', 'renwuxuanzekuang', 'changjing1kuang', 'changjing2kuang',
         'changjing3kuang', 'changjing4kuang', 'dengluhaoli_dangqian', 'choujiangkuang', 'guoguanbiankuang', 'xiaoguankaUI3',
         'quit_label']
BARS = ['xingjipingpan2', 'zhaoshiqicao1']  # filled part by part: the whole box
CLEAR = {'maskBlack': 110, 'swd6': 0}  # a mask over the loading screen and a strip nothing draws: alpha of their black
PANELS = re.compile(r'diban|(?<!^)kuang|ban\d|(?<!caidan)UI\d?$|[Pp]anel|dengluhaoli$|tishi|tilihuifu|xiaohaocishu|jiesuo$|'
                    r'benguanmubiao$|manhua\d|suoluetu|fanhuicaidan|huodong\d|playgift|jiesuoanniu|zhaoshiqicao$|'
                    r'xingjipingpan$|jieshao|yuanxing|yhhd_tiao')
LABELS = re.compile(r'wenzi|biaoti|title|mingcheng|logo|kaijizi|^load|best|HIT|^combo$|critical$|jia$|jian$|shengli|'
                    r'shibai|bigfruit_fenshu|zhandancishu$|xinxin|welcome|gushimoshi|xuanzeguanka|liaolizhunbei|youxibangzhu')
# panels that the code writes dark text on (light), that show light and dark text (the tiled backdrop: mid), and the
# backdrop's trails and beams (mid); the rest are dark under light text
LIGHT = {'jifeiban1': .85, 'daoguangjieshao': .9, 'bangzhukuang': .6, 'hengtiao1': .5, 'hengtiao2': .5, 'hengtiao3': .5,
         'dengguang': .5, 'dengguang2': .5}
COLOURS = {'baise': (0, 0, .95), 'hongse': (0, .8, .9), 'huangse': (.15, .8, .95), 'juhuang': (.08, .85, .95),
           'lvse': (.33, .75, .8), 'yinying': (0, 0, .15)}  # juice by its colour's name, the fruit's shadow
APART = ['choujiangxiangmu', 'goldchoujiangxiangmu', 'daoju', 'huodong', 'star']  # numbered things that differ: own hues
# where in its picture the shape stands (left, top, right, bottom), where the layout lets a neighbour or a badge over
# the rest: the exit button's layout box is 74 wide, the check-in days stand 103 apart, the chapter's picture on the
# level list lies over the player's name, the chapter figures over the chapter's word, the guide's pointer over its
# text, the lottery button's left end off the screen, the buy and upgrade buttons over the start button's middle on the
# character select; sparks are small (the card buttons' sparks smaller still: they fly over the cards' words)
BOXES = {'tuichu': (0, 0, .63, 1), 'dengluhaoli_diban': (.08, 0, .92, 1), 'dengluhaoli_dangqian': (.08, 0, .92, 1),
         'yindao': (.3, .15, .7, .85), 'caidanchoujiang': (.15, 0, 1, 1), 'youxikaishi': (0, 0, .4, 1),
         'jiesuoanniu': (.15, .1, .85, .9), 'lightlizi2': (.42, .42, .58, .58)}
for k in range(1, 5):
    BOXES['changjing%d' % k], BOXES['guankaxiaoren%d' % k] = (.15, .35, .85, 1), (.3, .2, .7, .8)
# a word kept clear of a badge the code draws over its button's top (offer sign, lock), or of its bottom (the lottery's
# egg, the chapter's figure, the pause help over the pause menu's menu button); the buttons that go back or say no are
# red, the others are kept off red
LOW = ['huodongicon', 'renwu1icon', 'renwu2icon', 'renwu5icon', 'renwu6icon', 'renwuwenhao']
HIGH = ['zhuguanka1', 'zhuguanka2', 'zhuguanka3', 'zhuguanka4', 'caidanchoujiang', 'huidaofengmian']
NO = ['Cancel', 'No', 'Close', 'Back', 'Exit', 'Quit', 'Give up']
FAMILIES = sorted({re.sub(r'[\d_]+$', '', n.rsplit('.', 1)[0]) for n in images})


def hsv(h, s, v, a=255):
    return tuple(int(c * 255) for c in colorsys.hsv_to_rgb(h % 1, s, v)) + (a,)


def fit(draw, text, w, h, cap=99):
    """The largest DejaVu Sans Bold (up to cap) that holds the text in w x h; in two lines if that is larger."""
    best = None
    for t in [text] + ([text.replace(' ', '\n', 1)] if ' ' in text else []):
        size = 4
        while size < cap:
            f = ImageFont.truetype(FONT, size + 1)
            x0, y0, x1, y1 = draw.multiline_textbbox((0, 0), t, font=f, align='center')
            if x1 - x0 > w or y1 - y0 > h:
                break
            size += 1
        if best is None or size > best[1]:
            best = (t, size)
    return best[0], ImageFont.truetype(FONT, best[1])


def write(draw, box, words, fill, outline, cap=99, under=None):
    """The words as large as the box holds, in its middle; under(their bounds) draws what lies beneath them first."""
    x, y, w, h = box
    t, f = fit(draw, words, w, h, cap)
    if under:
        under(draw.multiline_textbbox((x + w / 2, y + h / 2), t, font=f, anchor='mm', align='center'))
    draw.multiline_text((x + w / 2, y + h / 2), t, font=f, fill=fill, anchor='mm', align='center',
                        stroke_width=max(1, f.size // 12), stroke_fill=outline)


def picture(name, w, h):
    base = name.rsplit('.', 1)[0]
    family = re.sub(r'[\d_]+$', '', base)
    number = int(re.search(r'(\d*)$', base).group(1) or 0)
    hue = FAMILIES.index(family) * 0.618034  # neighbours in the list of families get far-apart hues
    shade = number % 4  # the pieces of one thing: one hue, other shades
    if family in APART:
        hue, shade = hue + number * 0.618034, 0
    img = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    bx0, by0, bx1, by1 = BOXES.get(base, (.35, .35, .65, .65) if 'lizi' in base else (0, 0, 1, 1))
    x0, y0, x1, y1 = bx0 * w, by0 * h, bx1 * w - 1, by1 * h - 1
    line = max(1, min(w, h) // 30)
    r = max(2, min(w, h) // 6)
    if base in CLEAR:
        d.rectangle((0, 0, w, h), fill=(0, 0, 0, CLEAR[base]))
    elif base in STRIPS:
        chars = STRIPS[base]
        cw = w / len(chars)
        colour = hsv(hue, .35, 1)
        for i, c in enumerate(chars):
            if c.strip():
                write(d, (i * cw + 1, 1, cw - 2, h - 2), c, colour, (20, 20, 20, 255))
    elif base in BLADES:
        for i in range(8):  # the code takes cell 7 first: the thickest
            t = h * (i + 1) / 18
            d.rectangle((i * w / 8, h / 2 - t, (i + 1) * w / 8, h / 2 + t), fill=hsv(hue, .5, 1))
    elif base in EDGES:
        band, side, colour = 8, EDGES[base], hsv(hue, .7, 1)
        if 'left' in side:
            d.rectangle((0, 0, band, h), fill=colour)
        if 'right' in side:
            d.rectangle((w - band, 0, w, h), fill=colour)
        if 'top' in side:
            d.rectangle((0, 0, w, band), fill=colour)
        if 'bottom' in side:
            d.rectangle((0, h - band, w, h), fill=colour)
    elif base in WORDS:  # a pill round the word, in the middle of its box (or below / above a badge)
        top, bottom = (y0 + (y1 - y0) * .45, y1) if base in LOW else (y0, y0 + (y1 - y0) * .55) if base in HIGH else (y0, y1)
        px, py = min(14, (x1 - x0) * .12), min(7, (bottom - top) * .12)
        hue += .15 * shade  # the states of one button (sound on / off, the first ten draws / the next)
        hue = 0 if WORDS[base] in NO else hue + .5 if abs((hue + .1) % 1 - .1) < .1 else hue
        room = (x0 + px, top + py, x1 - x0 - 2 * px, bottom - top - 2 * py)
        write(d, room, WORDS[base], (20, 20, 20, 255), hsv(hue, .2, 1), cap=30, under=lambda t: d.rounded_rectangle(
            (max(x0, t[0] - px), max(top, t[1] - py), min(x1, t[2] + px), min(bottom, t[3] + py)), px,
            fill=hsv(hue, .65, .95), outline=hsv(hue, .8, .4), width=line + 1))
    elif base in RINGS:
        d.rounded_rectangle((x0, y0, x1, y1), r, outline=hsv(hue, .8, 1), width=max(3, min(w, h) // 14))
    elif base in BACKDROPS:
        d.rectangle((0, 0, w, h), fill=hsv(hue, .45, .3))
    elif base in BARS:
        d.rectangle((0, 0, w, h), fill=hsv(hue, .7, .9 - .2 * shade))
    elif base in LIGHT or PANELS.search(base):
        fill = hsv(hue, .25, LIGHT[base]) if base in LIGHT else hsv(hue, .45, .28 + .04 * shade)
        d.rounded_rectangle((x0, y0, x1, y1), r, fill=fill, outline=hsv(hue, .4, .7), width=line + 1)
    elif LABELS.search(base):
        d.rounded_rectangle((x0, y0, x1, y1), min(w, h) // 2, fill=hsv(hue, .55, .7 + .08 * shade),
                            outline=hsv(hue, .6, .35), width=line)
    elif base in ('renwu1', 'renwu2', 'renwu5', 'renwu6'):  # portraits shown through a window 200 wide from x 180..220
        d.ellipse((230, 40, 370, h - 40), fill=hsv(hue, .6, .6), outline=(20, 20, 20, 255), width=3)
    else:  # a thing of the play or an icon: a disc
        fill = hsv(*COLOURS[family]) if family in COLOURS else hsv(hue, .75, 1 - .15 * shade)
        d.ellipse((x0, y0, x1, y1), fill=fill, outline=(20, 20, 20, 255) if family != 'yinying' else None, width=line)
    if name.endswith('.jpg') or base in BACKDROPS:
        img = img.convert('RGB')
    out = io.BytesIO()
    img.save(out, 'PNG', optimize=True)
    return out.getvalue()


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
        save(name, bytes([1, KEY]) + bytes(b ^ KEY for b in picture(name, *size[name])))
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
