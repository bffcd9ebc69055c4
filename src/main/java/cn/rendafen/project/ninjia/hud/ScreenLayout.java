/*
 * Holds the screen rectangles of the game's pages as public static ints, set once when the class
 * is first initialized. Fixed rectangles are plain literals; screen-relative ones read
 * NinjiaGameView.getInstance2().screen width and height at that moment and subtract sizes or halve
 * them to anchor a box to an edge or centre it. A second block copies chosen rectangles into
 * fields named for the page elements that read them, and a few of those are copied again. Every
 * field is a plain int copy, so nothing is recomputed when the screen changes or when another
 * field is reassigned.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;

/*
 * Layout rectangles, each stored as four consecutive fields:
 * width, height, x, y.
 */
public final class ScreenLayout {

	/**
	 * The screen size is read once, when ScreenLayout is first touched, so the view's screen must
	 * already be sized by then; any exception thrown while these initializers run fails class
	 * initialization with ExceptionInInitializerError, and every later access then throws
	 * NoClassDefFoundError.
	 */
	public static int screenWidth = NinjiaGameView.getInstance2().screen.width;
	public static int screenHeight = NinjiaGameView.getInstance2().screen.height;

	/**
	 * Together with screenWidth and screenHeight these form the whole-screen rectangle, in the
	 * same width, height, x, y order as every rectN group below.
	 */
	public static int screenX = 0;
	public static int screenY = 0;

	/**
	 * rect1 is fixed and does not scale: its far corner is at (25+501, 5+269) = (526, 274), so on
	 * a smaller screen it reaches past the edge.
	 */
	public static int rect1Width = 501;
	public static int rect1Height = 269;
	public static int rect1X = 25;
	public static int rect1Y = 5;
	public static int rect2Width = 224;
	public static int rect2Height = 115;
	/**
	 * Anchored to the bottom-right corner with a 2 px right margin and no bottom margin: on an
	 * 800x480 screen x = 800-224-2 = 574 and y = 480-115 = 365, so the bottom edge lands exactly
	 * on 480.
	 */
	public static int rect2X = NinjiaGameView.getInstance2().screen.width
			- 224 - 2;
	public static int rect2Y = NinjiaGameView.getInstance2().screen.height
			- 115;
	public static int rect3Width = 100;
	public static int rect3Height = 70;
	/**
	 * Horizontal centring subtracts half the 100 px width from the screen centre: 400-50 = 350 on
	 * an 800-wide screen. rect4 shares this x and sits at y 260, 80 px lower, which leaves a 10 px
	 * gap below rect3's 70 px height.
	 */
	public static int rect3X = NinjiaGameView.getInstance2().screen.width / 2
			- 50;
	public static int rect3Y = 180;
	public static int rect4Width = 100;
	public static int rect4Height = 70;
	public static int rect4X = NinjiaGameView.getInstance2().screen.width / 2
			- 50;
	public static int rect4Y = 260;
	/**
	 * rect7, rect5 and rect6 are three 74 px squares along the top at x 2, 80 and 158; each starts
	 * 78 px after the previous one, leaving 4 px gaps.
	 */
	public static int rect5Width = 74;
	public static int rect5Height = 74;
	public static int rect5X = 80;
	public static int rect5Y = 2;
	public static int rect6Width = 74;
	public static int rect6Height = 74;
	public static int rect6X = 158;
	public static int rect6Y = 2;
	public static int rect7Width = 74;
	public static int rect7Height = 74;
	public static int rect7X = 2;
	public static int rect7Y = 2;
	public static int rect8Width = 121;
	public static int rect8Height = 63;
	/**
	 * Right-anchored with a 2 px margin: 800-121-2 = 677, so the right edge is at 798.
	 */
	public static int rect8X = NinjiaGameView.getInstance2().screen.width
			- 121 - 2;
	public static int rect8Y = 2;
	public static int rect9Width = 130;
	public static int rect9Height = 61;
	/**
	 * Right-anchored with a 10 px margin: 800-10-130 = 660. rect11, rect30 and rect37 repeat this
	 * exact rectangle, while rect23 and rect52 use the same size flush against the right edge.
	 */
	public static int rect9X = NinjiaGameView.getInstance2().screen.width
			- 10 - 130;
	public static int rect9Y = 10;
	/**
	 * The width and height shrink with the screen, so the right and bottom margins stay at 20 px:
	 * on 800x480 the box is 620x310 at (160, 150) and ends at (780, 460).
	 */
	public static int rect10Width = NinjiaGameView.getInstance2().screen.width
			- 180;
	public static int rect10Height = NinjiaGameView.getInstance2().screen.height
			- 170;
	public static int rect10X = 160;
	public static int rect10Y = 150;
	public static int rect11Width = 130;
	public static int rect11Height = 61;
	public static int rect11X = NinjiaGameView.getInstance2().screen.width
			- 10 - 130;
	public static int rect11Y = 10;
	/**
	 * rect12, rect13 and rect14 each cover the whole screen from the origin.
	 */
	public static int rect12Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect12Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect12X = 0;
	public static int rect12Y = 0;
	public static int rect13Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect13Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect13X = 0;
	public static int rect13Y = 0;
	public static int rect14Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect14Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect14X = 0;
	public static int rect14Y = 0;
	/**
	 * rect15 to rect20 are fixed literals that ignore the screen size.
	 */
	public static int rect15Width = 77;
	public static int rect15Height = 106;
	public static int rect15X = 52;
	public static int rect15Y = 47;
	public static int rect16Width = 168;
	public static int rect16Height = 75;
	public static int rect16X = 120;
	public static int rect16Y = 80;
	public static int rect17Width = 218;
	public static int rect17Height = 168;
	public static int rect17X = 129;
	public static int rect17Y = 114;
	public static int rect18Width = 246;
	public static int rect18Height = 159;
	public static int rect18X = 306;
	public static int rect18Y = 86;
	public static int rect19Width = 254;
	public static int rect19Height = 203;
	public static int rect19X = 156;
	public static int rect19Y = 259;
	public static int rect20Width = 314;
	public static int rect20Height = 201;
	public static int rect20X = 360;
	public static int rect20Y = 221;
	public static int rect21Width = 520;
	public static int rect21Height = 480;
	/**
	 * x subtracts 480 although the width is 520, so the right edge lands 40 px beyond the screen's
	 * right edge: on 800x480 the box is at (320, 0) and spans x 320 to 840. rect100 holds the same
	 * values, and rect104 keeps this x with y fixed at 0.
	 */
	public static int rect21X = NinjiaGameView.getInstance2().screen.width - 480;
	public static int rect21Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	public static int rect22Width = 133;
	public static int rect22Height = 119;
	public static int rect22X = 10;
	/**
	 * y = height-120 with a height of 119 leaves a 1 px gap at the bottom: 480-120 = 360, bottom
	 * edge 479. rect51 repeats this rectangle.
	 */
	public static int rect22Y = NinjiaGameView.getInstance2().screen.height
			- 120;
	public static int rect23Width = 130;
	public static int rect23Height = 61;
	public static int rect23X = NinjiaGameView.getInstance2().screen.width
			- 130;
	public static int rect23Y = 10;
	public static int rect24Width = 204;
	public static int rect24Height = 107;
	/**
	 * Flush against the bottom-right corner: on 800x480, x = 596 and y = 373. rect53 repeats this
	 * rectangle.
	 */
	public static int rect24X = NinjiaGameView.getInstance2().screen.width
			- 204;
	public static int rect24Y = NinjiaGameView.getInstance2().screen.height
			- 107;
	public static int rect25Width = 168;
	public static int rect25Height = 75;
	public static int rect25X = 100;
	public static int rect25Y = 100;
	public static int rect26Width = 100;
	public static int rect26Height = 300;
	/**
	 * rect26 and rect27 both keep 10 px right and bottom margins: on 800x480 both have x 690, with
	 * y 170 and y 390, so both bottom edges are at 470 and rect27 sits inside the lower part of
	 * rect26.
	 */
	public static int rect26X = NinjiaGameView.getInstance2().screen.width
			- 10 - 100;
	public static int rect26Y = NinjiaGameView.getInstance2().screen.height
			- 10 - 300;
	public static int rect27Width = 100;
	public static int rect27Height = 80;
	public static int rect27X = NinjiaGameView.getInstance2().screen.width
			- 10 - 100;
	public static int rect27Y = NinjiaGameView.getInstance2().screen.height
			- 10 - 80;
	public static int rect28Width = 173;
	public static int rect28Height = 77;
	public static int rect28X = 10;
	/**
	 * 10 px margins from the left and the bottom: y = 480-10-77 = 393.
	 */
	public static int rect28Y = NinjiaGameView.getInstance2().screen.height
			- 10 - 77;
	public static int rect29Width = 100;
	public static int rect29Height = 70;
	public static int rect29X = 10;
	public static int rect29Y = 10;
	public static int rect30Width = 130;
	public static int rect30Height = 61;
	public static int rect30X = NinjiaGameView.getInstance2().screen.width
			- 10 - 130;
	public static int rect30Y = 10;
	/**
	 * Half the screen in each direction, but x subtracts a fixed 200 rather than a quarter of the
	 * width, so the box is centred only on an 800-wide screen; at width 1024 it is 512 wide at x
	 * 312 and spans 312 to 824.
	 */
	public static int rect31Width = NinjiaGameView.getInstance2().screen.width / 2;
	public static int rect31Height = NinjiaGameView.getInstance2().screen.height / 2;
	public static int rect31X = NinjiaGameView.getInstance2().screen.width / 2
			- 200;
	public static int rect31Y = 80;
	public static int rect32Width = NinjiaGameView.getInstance2().screen.width
			- 140;
	public static int rect32Height = 95;
	/**
	 * The width leaves 70 px on each side, and x subtracts half of that width from the centre: on
	 * 800, (800-140)/2 = 330, so x = 400-330 = 70. Integer division keeps this close for odd
	 * widths: at 801 the width is 661 and x is still 70.
	 */
	public static int rect32X = NinjiaGameView.getInstance2().screen.width / 2
			- (NinjiaGameView.getInstance2().screen.width - 140) / 2;
	public static int rect32Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 15;
	public static int rect33Width = 67;
	public static int rect33Height = 94;
	public static int rect33X = 0;
	/**
	 * rect33 and rect34 share rect32's y (height/2+15 = 255 on a 480 screen) and sit against the
	 * left and right edges, flanking rect32: on 800 they span 0 to 67 and 733 to 800, while rect32
	 * spans 70 to 730.
	 */
	public static int rect33Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 15;
	public static int rect34Width = 67;
	public static int rect34Height = 94;
	public static int rect34X = NinjiaGameView.getInstance2().screen.width - 67;
	public static int rect34Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 15;
	public static int rect35Width = 482;
	public static int rect35Height = 120;
	/**
	 * A 60 px right margin and flush to the bottom: on 800x480, x = 258, so the right edge is at
	 * 740, and y = 360.
	 */
	public static int rect35X = NinjiaGameView.getInstance2().screen.width
			- 60 - 482;
	public static int rect35Y = NinjiaGameView.getInstance2().screen.height
			- 120;
	public static int rect36Width = 126;
	public static int rect36Height = 81;
	public static int rect36X = 120;
	/**
	 * 10 px above the bottom edge: 480-10-81 = 389.
	 */
	public static int rect36Y = NinjiaGameView.getInstance2().screen.height
			- 10 - 81;
	public static int rect37Width = 130;
	public static int rect37Height = 61;
	public static int rect37X = NinjiaGameView.getInstance2().screen.width
			- 10 - 130;
	public static int rect37Y = 10;
	/**
	 * rect38 and rect39 hold identical fixed values.
	 */
	public static int rect38Width = 165;
	public static int rect38Height = 70;
	public static int rect38X = 120;
	public static int rect38Y = 80;
	public static int rect39Width = 165;
	public static int rect39Height = 70;
	public static int rect39X = 120;
	public static int rect39Y = 80;
	/**
	 * rect40 to rect47 form two fixed rows of four 103x112 cells. Each cell sits 112 px right of
	 * and 20 px above the previous one (x 140, 252, 364, 476 at y 155 to 95 in the first row, and
	 * x 160 to 496 at y 280 to 220 in the second), so each row climbs toward the right.
	 */
	public static int rect40Width = 103;
	public static int rect40Height = 112;
	public static int rect40X = 140;
	public static int rect40Y = 155;
	public static int rect41Width = 103;
	public static int rect41Height = 112;
	public static int rect41X = 252;
	public static int rect41Y = 135;
	public static int rect42Width = 103;
	public static int rect42Height = 112;
	public static int rect42X = 364;
	public static int rect42Y = 115;
	public static int rect43Width = 103;
	public static int rect43Height = 112;
	public static int rect43X = 476;
	public static int rect43Y = 95;
	public static int rect44Width = 103;
	public static int rect44Height = 112;
	public static int rect44X = 160;
	public static int rect44Y = 280;
	public static int rect45Width = 103;
	public static int rect45Height = 112;
	public static int rect45X = 272;
	public static int rect45Y = 260;
	public static int rect46Width = 103;
	public static int rect46Height = 112;
	public static int rect46X = 384;
	public static int rect46Y = 240;
	public static int rect47Width = 103;
	public static int rect47Height = 112;
	public static int rect47X = 496;
	public static int rect47Y = 220;
	public static int rect48Width = 400;
	public static int rect48Height = 70;
	/**
	 * Centred horizontally and flush with the bottom: on 800x480 the 400 px box sits at (200,
	 * 410).
	 */
	public static int rect48X = NinjiaGameView.getInstance2().screen.width / 2
			- 200;
	public static int rect48Y = NinjiaGameView.getInstance2().screen.height
			- 70;
	public static int rect49Width = 378;
	public static int rect49Height = 356;
	/**
	 * Flush right and centred vertically with half of 356 = 178: on 800x480 this gives (422, 62).
	 */
	public static int rect49X = NinjiaGameView.getInstance2().screen.width
			- 378;
	public static int rect49Y = NinjiaGameView.getInstance2().screen.height / 2
			- 178;
	public static int rect50Width = 100;
	public static int rect50Height = 100;
	/**
	 * A 35 px right margin puts x at 800-35-100 = 665; the top edge is 20 px below the vertical
	 * centre, at 260 on a 480 screen.
	 */
	public static int rect50X = NinjiaGameView.getInstance2().screen.width
			- 35 - 100;
	public static int rect50Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 20;
	public static int rect51Width = 133;
	public static int rect51Height = 119;
	public static int rect51X = 10;
	public static int rect51Y = NinjiaGameView.getInstance2().screen.height
			- 120;
	public static int rect52Width = 130;
	public static int rect52Height = 61;
	public static int rect52X = NinjiaGameView.getInstance2().screen.width
			- 130;
	public static int rect52Y = 10;
	public static int rect53Width = 204;
	public static int rect53Height = 107;
	public static int rect53X = NinjiaGameView.getInstance2().screen.width
			- 204;
	public static int rect53Y = NinjiaGameView.getInstance2().screen.height
			- 107;
	public static int rect54Width = 400;
	public static int rect54Height = 400;
	public static int rect54X = NinjiaGameView.getInstance2().screen.width / 2
			- 200;
	/**
	 * y is the vertical centre minus 300, which is negative on screens shorter than 600 (480/2-300
	 * = -60); nothing clamps negative positions anywhere in this class.
	 */
	public static int rect54Y = NinjiaGameView.getInstance2().screen.height / 2
			- 100 - 200;
	public static int rect55Width = 5;
	public static int rect55Height = 316;
	public static int rect55X = 10;
	/**
	 * 158 is half the 316 px height, so the bar is centred vertically and then shifted 5 px down:
	 * on 480, y = 240-158+5 = 87, bottom edge 403.
	 */
	public static int rect55Y = NinjiaGameView.getInstance2().screen.height / 2
			- 158 + 5;
	public static int rect56Width = 100;
	public static int rect56Height = 80;
	/**
	 * Centred at the top with a 10 px top margin: x = 400-50 = 350 on an 800 screen.
	 */
	public static int rect56X = NinjiaGameView.getInstance2().screen.width / 2
			- 50;
	public static int rect56Y = 10;
	public static int rect57Width = 208;
	public static int rect57Height = 55;
	/**
	 * A 10 px right margin: 800-10-208 = 582.
	 */
	public static int rect57X = NinjiaGameView.getInstance2().screen.width
			- 10 - 208;
	public static int rect57Y = 15;
	public static int rect58Width = 47;
	public static int rect58Height = 48;
	/**
	 * 10 px from the right and the bottom: on 800x480 the button sits at (743, 422).
	 */
	public static int rect58X = NinjiaGameView.getInstance2().screen.width
			- 10 - 47;
	public static int rect58Y = NinjiaGameView.getInstance2().screen.height
			- 10 - 48;
	public static int rect59Width = 200;
	public static int rect59Height = 30;
	public static int rect59X = 10;
	public static int rect59Y = 10;
	public static int rect60Width = 104;
	public static int rect60Height = 107;
	public static int rect60X = 60;
	/**
	 * 5 px above the bottom edge: 480-107-5 = 368. rect61 shares this y at x 160, only 100 px
	 * right of rect60, so the two 104 px wide cards overlap by 4 px.
	 */
	public static int rect60Y = NinjiaGameView.getInstance2().screen.height
			- 107 - 5;
	public static int rect61Width = 104;
	public static int rect61Height = 107;
	public static int rect61X = 160;
	public static int rect61Y = NinjiaGameView.getInstance2().screen.height
			- 107 - 5;
	public static int rect62Width = 362;
	public static int rect62Height = 62;
	/**
	 * 181 is half the 362 px width, so the box is centred horizontally: 400-181 = 219 on an 800
	 * screen.
	 */
	public static int rect62X = NinjiaGameView.getInstance2().screen.width / 2
			- 181;
	public static int rect62Y = 150;
	public static int rect63Width = 102;
	public static int rect63Height = 101;
	/**
	 * rect63 to rect66 centre four 102x101 boxes on the points (centre ± 270, centre ± 180),
	 * subtracting half-sizes of 51 and 50. On 800x480 the box centres are x 130 or 670 and y 60 or
	 * 420, so the boxes start at x 79 or 619 and y 10 or 370.
	 */
	public static int rect63X = NinjiaGameView.getInstance2().screen.width / 2
			- 270 - 51;
	public static int rect63Y = NinjiaGameView.getInstance2().screen.height / 2
			- 180 - 50;
	public static int rect64Width = 102;
	public static int rect64Height = 101;
	public static int rect64X = NinjiaGameView.getInstance2().screen.width / 2
			+ 270 - 51;
	public static int rect64Y = NinjiaGameView.getInstance2().screen.height / 2
			- 180 - 50;
	public static int rect65Width = 102;
	public static int rect65Height = 101;
	public static int rect65X = NinjiaGameView.getInstance2().screen.width / 2
			- 270 - 51;
	public static int rect65Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 180 - 50;
	public static int rect66Width = 102;
	public static int rect66Height = 101;
	public static int rect66X = NinjiaGameView.getInstance2().screen.width / 2
			+ 270 - 51;
	public static int rect66Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 180 - 50;
	public static int rect67Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect67Height = NinjiaGameView.getInstance2().screen.height;
	/**
	 * Both terms are the same expression, so rect67X and rect67Y are always 0 on any screen;
	 * rect72 repeats the same pattern.
	 */
	public static int rect67X = NinjiaGameView.getInstance2().screen.width
			/ 2
			- NinjiaGameView.getInstance2().screen.width / 2;
	public static int rect67Y = NinjiaGameView.getInstance2().screen.height
			/ 2
			- NinjiaGameView.getInstance2().screen.height / 2;
	public static int rect68Width = 320;
	public static int rect68Height = 160;
	/**
	 * Centred horizontally; y is the vertical centre minus the full 160 px height, so the bottom
	 * edge sits on the centre line (on 480, y = 80 and the box ends at 240). rect73 and rect84
	 * repeat this rectangle, while rect81 subtracts only 80 and so is centred vertically (y 160).
	 */
	public static int rect68X = NinjiaGameView.getInstance2().screen.width / 2
			- 160;
	public static int rect68Y = NinjiaGameView.getInstance2().screen.height / 2
			- 160;
	public static int rect69Width = NinjiaGameView.getInstance2().screen.width / 2;
	public static int rect69Height = 200;
	/**
	 * Division runs left to right, so x = (w/2)/2 below the centre, which centres the half-width
	 * box: on 800 the width is 400 and x = 400-200 = 200. y is a quarter of the height, 120 on
	 * 480.
	 */
	public static int rect69X = NinjiaGameView.getInstance2().screen.width / 2
			- NinjiaGameView.getInstance2().screen.width / 2 / 2;
	public static int rect69Y = NinjiaGameView.getInstance2().screen.height / 4;
	public static int rect70Width = 100;
	public static int rect70Height = 80;
	/**
	 * rect70 and rect71 form a pair of 100 px boxes with a 100 px gap centred on the screen: on
	 * 800 they are at x 250 and 450. height*3/4 multiplies before it divides, so y = 1440/4-40 =
	 * 320 puts the 80 px boxes' centre on the three-quarter line. rect75 and rect76 repeat this
	 * pair, and rect85 places a single box at the centre on the same line.
	 */
	public static int rect70X = NinjiaGameView.getInstance2().screen.width / 2
			- 50 - 100;
	public static int rect70Y = NinjiaGameView.getInstance2().screen.height
			* 3 / 4 - 40;
	public static int rect71Width = 100;
	public static int rect71Height = 80;
	public static int rect71X = NinjiaGameView.getInstance2().screen.width / 2
			+ 50;
	public static int rect71Y = NinjiaGameView.getInstance2().screen.height
			* 3 / 4 - 40;
	public static int rect72Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect72Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect72X = NinjiaGameView.getInstance2().screen.width / 2
			- NinjiaGameView.getInstance2().screen.width / 2;
	public static int rect72Y = NinjiaGameView.getInstance2().screen.height
			/ 2
			- NinjiaGameView.getInstance2().screen.height / 2;
	public static int rect73Width = 320;
	public static int rect73Height = 160;
	public static int rect73X = NinjiaGameView.getInstance2().screen.width / 2
			- 160;
	public static int rect73Y = NinjiaGameView.getInstance2().screen.height / 2
			- 160;
	public static int rect74Width = NinjiaGameView.getInstance2().screen.width / 2;
	public static int rect74Height = 200;
	public static int rect74X = NinjiaGameView.getInstance2().screen.width / 2
			- NinjiaGameView.getInstance2().screen.width / 2 / 2;
	public static int rect74Y = NinjiaGameView.getInstance2().screen.height / 4;
	public static int rect75Width = 100;
	public static int rect75Height = 80;
	public static int rect75X = NinjiaGameView.getInstance2().screen.width / 2
			- 50 - 100;
	public static int rect75Y = NinjiaGameView.getInstance2().screen.height
			* 3 / 4 - 40;
	public static int rect76Width = 100;
	public static int rect76Height = 80;
	public static int rect76X = NinjiaGameView.getInstance2().screen.width / 2
			+ 50;
	public static int rect76Y = NinjiaGameView.getInstance2().screen.height
			* 3 / 4 - 40;
	/**
	 * rect77 covers the whole screen from the origin.
	 */
	public static int rect77Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect77Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect77X = 0;
	public static int rect77Y = 0;
	public static int rect78Width = 471;
	public static int rect78Height = 334;
	/**
	 * 235 and 167 are the halves of 471 and 334 rounded down, so the panel is centred: (165, 73)
	 * on 800x480, with its bottom at 407. rect79 is centred under it at y = 240+167-10 = 397,
	 * overlapping the panel's last 10 px.
	 */
	public static int rect78X = NinjiaGameView.getInstance2().screen.width / 2
			- 235;
	public static int rect78Y = NinjiaGameView.getInstance2().screen.height
			/ 2 - 167;
	public static int rect79Width = 168;
	public static int rect79Height = 53;
	public static int rect79X = NinjiaGameView.getInstance2().screen.width / 2
			- 84;
	public static int rect79Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 167 - 10;
	public static int rect80Width = 151;
	public static int rect80Height = 41;
	public static int rect80X = 30;
	/**
	 * The bottom edge sits 18 px above the screen's bottom edge: 480-41-18 = 421.
	 */
	public static int rect80Y = NinjiaGameView.getInstance2().screen.height
			- 41 - 18;
	public static int rect81Width = 320;
	public static int rect81Height = 160;
	public static int rect81X = NinjiaGameView.getInstance2().screen.width / 2
			- 160;
	public static int rect81Y = NinjiaGameView.getInstance2().screen.height / 2
			- 80;
	public static int rect82Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect82Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect82X = 0;
	public static int rect82Y = 0;
	public static int rect83Width = 268;
	public static int rect83Height = 90;
	/**
	 * Centred on both axes: (266, 195) on 800x480.
	 */
	public static int rect83X = NinjiaGameView.getInstance2().screen.width / 2
			- 134;
	public static int rect83Y = NinjiaGameView.getInstance2().screen.height / 2
			- 45;
	public static int rect84Width = 320;
	public static int rect84Height = 160;
	public static int rect84X = NinjiaGameView.getInstance2().screen.width / 2
			- 160;
	public static int rect84Y = NinjiaGameView.getInstance2().screen.height / 2
			- 160;
	public static int rect85Width = 100;
	public static int rect85Height = 80;
	public static int rect85X = NinjiaGameView.getInstance2().screen.width / 2
			- 50;
	public static int rect85Y = NinjiaGameView.getInstance2().screen.height
			* 3 / 4 - 40;
	public static int rect86Width = 386;
	public static int rect86Height = 138;
	/**
	 * Centred horizontally at x 207 on 800. rect86's centre is 20 px above the screen's centre (y
	 * 151 on 480), while rect87 subtracts 80 instead of 20, putting it 60 px higher (y 91).
	 */
	public static int rect86X = NinjiaGameView.getInstance2().screen.width / 2
			- 193;
	public static int rect86Y = NinjiaGameView.getInstance2().screen.height / 2
			- 69 - 20;
	public static int rect87Width = 386;
	public static int rect87Height = 138;
	public static int rect87X = NinjiaGameView.getInstance2().screen.width / 2
			- 193;
	public static int rect87Y = NinjiaGameView.getInstance2().screen.height / 2
			- 80 - 69;
	public static int rect88Width = 106;
	public static int rect88Height = 59;
	/**
	 * rect88 and rect89 centre 106 px buttons 120 px right and left of the screen centre, each
	 * with its bottom edge 50 px below the centre: on 800x480, x is 467 or 227 and y = 240+50-59 =
	 * 231.
	 */
	public static int rect88X = NinjiaGameView.getInstance2().screen.width / 2
			+ 120 - 53;
	public static int rect88Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 50 - 59;
	public static int rect89Width = 106;
	public static int rect89Height = 59;
	public static int rect89X = NinjiaGameView.getInstance2().screen.width / 2
			- 120 - 53;
	public static int rect89Y = NinjiaGameView.getInstance2().screen.height
			/ 2 + 50 - 59;
	public static int rect90Width = 160;
	public static int rect90Height = 70;
	public static int rect90X = NinjiaGameView.getInstance2().screen.width / 2
			- 80;
	/**
	 * 182 px above the centre plus another 15: 240-182-15 = 43 on a 480 screen.
	 */
	public static int rect90Y = NinjiaGameView.getInstance2().screen.height
			/ 2 - 182 - 15;
	public static int rect91Width = 468;
	public static int rect91Height = 348;
	/**
	 * Centred with halves 234 and 174: (166, 66) on 800x480. rect92 is the same box raised 73 px,
	 * which gives y = -7 there.
	 */
	public static int rect91X = NinjiaGameView.getInstance2().screen.width / 2
			- 234;
	public static int rect91Y = NinjiaGameView.getInstance2().screen.height / 2
			- 174;
	public static int rect92Width = 468;
	public static int rect92Height = 348;
	public static int rect92X = NinjiaGameView.getInstance2().screen.width / 2
			- 234;
	public static int rect92Y = NinjiaGameView.getInstance2().screen.height / 2
			- 174 - 73;
	public static int rect93Width = 116;
	public static int rect93Height = 99;
	/**
	 * 20 px right margin: 800-20-116 = 664; the top edge sits on the vertical centre.
	 */
	public static int rect93X = NinjiaGameView.getInstance2().screen.width
			- 20 - 116;
	public static int rect93Y = NinjiaGameView.getInstance2().screen.height / 2;
	public static int rect94Width = 103;
	public static int rect94Height = 53;
	/**
	 * rect94 to rect96 are a row of three 103 px buttons around the centre, all at y = 240+182-25
	 * = 397 on 480. The middle one starts at 400-51 = 349, the left one at 349-40-103 = 206
	 * (ending 40 px before the middle), and the right one at 400+51+40 = 491, which is 39 px past
	 * the middle one's end because 51 rounds half of 103 down. rect97 repeats the middle button.
	 */
	public static int rect94X = NinjiaGameView.getInstance2().screen.width / 2
			- 51 - 40 - 103;
	public static int rect94Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 182 - 25;
	public static int rect95Width = 103;
	public static int rect95Height = 53;
	public static int rect95X = NinjiaGameView.getInstance2().screen.width / 2
			- 51;
	public static int rect95Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 182 - 25;
	public static int rect96Width = 103;
	public static int rect96Height = 53;
	public static int rect96X = NinjiaGameView.getInstance2().screen.width / 2
			+ 51 + 40;
	public static int rect96Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 182 - 25;
	public static int rect97Width = 103;
	public static int rect97Height = 53;
	public static int rect97X = NinjiaGameView.getInstance2().screen.width / 2
			- 51;
	public static int rect97Y = NinjiaGameView.getInstance2().screen.height / 2
			+ 182 - 25;
	/**
	 * rect98 and rect99 each cover the whole screen from the origin.
	 */
	public static int rect98Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect98Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect98X = 0;
	public static int rect98Y = 0;
	public static int rect99Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect99Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect99X = 0;
	public static int rect99Y = 0;
	public static int rect100Width = 520;
	public static int rect100Height = 480;
	public static int rect100X = NinjiaGameView.getInstance2().screen.width - 480;
	public static int rect100Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	public static int rect101Width = 281;
	public static int rect101Height = 265;
	/**
	 * 20 px right margin, centred vertically with half of 265 rounded down: (499, 108) on 800x480.
	 */
	public static int rect101X = NinjiaGameView.getInstance2().screen.width
			- 281 - 20;
	public static int rect101Y = NinjiaGameView.getInstance2().screen.height / 2
			- 132;
	/**
	 * Full screen width with a fixed height and top, so on a 480 screen the strip runs from y 105
	 * to 425.
	 */
	public static int rect102Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect102Height = 320;
	public static int rect102X = 0;
	public static int rect102Y = 105;
	/**
	 * Fixed literals that ignore the screen size.
	 */
	public static int rect103Width = 445;
	public static int rect103Height = 89;
	public static int rect103X = 10;
	public static int rect103Y = 186;
	public static int rect104Width = 520;
	public static int rect104Height = 480;
	public static int rect104X = NinjiaGameView.getInstance2().screen.width - 480;
	public static int rect104Y = 0;
	public static int rect105Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect105Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect105X = 0;
	public static int rect105Y = 0;
	public static int rect106Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect106Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect106X = 0;
	public static int rect106Y = 0;
	public static int rect107Width = 520;
	public static int rect107Height = 480;
	/**
	 * rect107 to rect110 hold the same 520x480 box stepped 200 px left each time (x 600, 400, 200,
	 * 0), all bottom-aligned with y = height-480, which is 0 on a 480 screen.
	 */
	public static int rect107X = 600;
	public static int rect107Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	public static int rect108Width = 520;
	public static int rect108Height = 480;
	public static int rect108X = 400;
	public static int rect108Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	public static int rect109Width = 520;
	public static int rect109Height = 480;
	public static int rect109X = 200;
	public static int rect109Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	public static int rect110Width = 520;
	public static int rect110Height = 480;
	public static int rect110X = 0;
	public static int rect110Y = NinjiaGameView.getInstance2().screen.height
			- 480;
	/**
	 * rect111 covers the whole screen from the origin.
	 */
	public static int rect111Width = NinjiaGameView.getInstance2().screen.width;
	public static int rect111Height = NinjiaGameView.getInstance2().screen.height;
	public static int rect111X = 0;
	public static int rect111Y = 0;

	/* The rectangles above under the names the pages read them by. */
	public static int width = screenWidth;
	/**
	 * Each alias below copies its source's value at class initialization, so it must stay below
	 * the field it reads; later assignments to a rectN field do not move its alias, and the
	 * reverse holds too. width, height, left and top are the whole-screen rectangle.
	 */
	public static int height = screenHeight;
	public static int left = screenX;
	public static int top = screenY;
	/* main menu: the cover picture fills the screen, the logo (497x263) and the start button (224x115) take rect1 and rect2 */
	public static int titleWidth = screenWidth;
	/**
	 * The title fields copy the whole-screen rectangle directly rather than any rectN group.
	 */
	public static int titleHeight = screenHeight;
	public static int titleX = screenX;
	public static int titleY = screenY;
	public static int logoWidth = rect1Width;
	public static int logoHeight = rect1Height;
	public static int logoX = rect1X;
	public static int logoY = rect1Y;
	public static int newGameWidth = rect2Width;
	public static int newGameHeight = rect2Height;
	public static int newGameX = rect2X;
	public static int newGameY = rect2Y;
	/**
	 * The about button takes rect4, the lower of the two centred 100x70 boxes.
	 */
	public static int aboutWidth = rect4Width;
	public static int aboutHeight = rect4Height;
	public static int aboutX = rect4X;
	public static int aboutY = rect4Y;
	public static int helpWidth = rect5Width;
	public static int helpHeight = rect5Height;
	public static int helpX = rect5X;
	public static int helpY = rect5Y;
	public static int soundWidth = rect6Width;
	public static int soundHeight = rect6Height;
	public static int soundX = rect6X;
	public static int soundY = rect6Y;
	public static int backWidth = rect7Width;
	public static int backHeight = rect7Height;
	public static int backX = rect7X;
	public static int backY = rect7Y;
	public static int shopWidth = rect8Width;
	public static int shopHeight = rect8Height;
	public static int shopX = rect8X;
	public static int shopY = rect8Y;
	/**
	 * shopButton and backButton copy rect9 and rect11, which hold equal values (130x61, 10 px from
	 * the top-right); they are still separate fields and can be changed independently.
	 */
	public static int shopButtonW = rect9Width;
	public static int shopButtonH = rect9Height;
	public static int shopButtonX = rect9X;
	public static int shopButtonY = rect9Y;
	public static int pageWidth = rect10Width;
	public static int pageHeight = rect10Height;
	public static int pageX = rect10X;
	public static int pageY = rect10Y;
	public static int backButtonW = rect11Width;
	public static int backButtonH = rect11Height;
	public static int backButtonX = rect11X;
	public static int backButtonY = rect11Y;
	/**
	 * shopNode, leftNode and gateNode all copy full-screen rectangles.
	 */
	public static int shopNodeW = rect12Width;
	public static int shopNodeH = rect12Height;
	public static int shopNodeX = rect12X;
	public static int shopNodeY = rect12Y;
	public static int leftNodeW = rect13Width;
	public static int leftNodeH = rect13Height;
	public static int leftNodeX = rect13X;
	public static int leftNodeY = rect13Y;
	public static int gateNodeW = rect14Width;
	public static int gateNodeH = rect14Height;
	public static int gateNodeX = rect14X;
	public static int gateNodeY = rect14Y;
	public static int rightNodeW = rect15Width;
	public static int rightNodeH = rect15Height;
	public static int rightNodeX = rect15X;
	public static int rightNodeY = rect15Y;
	public static int MAP_WIDTH = rect16Width;
	public static int MAP_HEIGHT = rect16Height;
	public static int MAP_X = rect16X;
	public static int MAP_Y = rect16Y;
	/**
	 * The four level rectangles come from rect17 to rect20, which are fixed literals and do not
	 * follow the screen size.
	 */
	public static int LEVEL0_WIDTH = rect17Width;
	public static int LEVEL0_HEIGHT = rect17Height;
	public static int LEVEL0_X = rect17X;
	public static int LEVEL0_Y = rect17Y;
	public static int LEVEL1_WIDTH = rect18Width;
	public static int LEVEL1_HEIGHT = rect18Height;
	public static int LEVEL1_X = rect18X;
	public static int LEVEL1_Y = rect18Y;
	public static int LEVEL2_WIDTH = rect19Width;
	public static int LEVEL2_HEIGHT = rect19Height;
	public static int LEVEL2_X = rect19X;
	public static int LEVEL2_Y = rect19Y;
	public static int LEVEL3_WIDTH = rect20Width;
	public static int LEVEL3_HEIGHT = rect20Height;
	public static int LEVEL3_X = rect20X;
	public static int LEVEL3_Y = rect20Y;
	public static int ROLE_WIDTH = rect22Width;
	public static int ROLE_HEIGHT = rect22Height;
	public static int ROLE_X = rect22X;
	public static int ROLE_Y = rect22Y;
	public static int SHOP_WIDTH = rect23Width;
	public static int SHOP_HEIGHT = rect23Height;
	public static int SHOP_X = rect23X;
	public static int SHOP_Y = rect23Y;
	public static int START_WIDTH = rect24Width;
	public static int START_HEIGHT = rect24Height;
	public static int START_X = rect24X;
	public static int START_Y = rect24Y;
	public static int emptyPanelWidth = rect25Width;
	public static int emptyPanelHeight = rect25Height;
	public static int emptyPanelX = rect25X;
	public static int emptyPanelY = rect25Y;
	public static int LIST_WIDTH = rect26Width;
	public static int LIST_HEIGHT = rect26Height;
	public static int LIST_X = rect26X;
	public static int LIST_Y = rect26Y;
	public static int ITEM_ONE_WIDTH = rect27Width;
	public static int ITEM_ONE_HEIGHT = rect27Height;
	public static int ITEM_ONE_X = rect27X;
	public static int ITEM_ONE_Y = rect27Y;
	public static int BANNER_WIDTH = rect28Width;
	public static int BANNER_HEIGHT = rect28Height;
	public static int BANNER_X = rect28X;
	public static int BANNER_Y = rect28Y;
	/**
	 * TITLE copies rect21, whose 520 px width with x = width-480 reaches 40 px past the right
	 * edge. Its position in this list does not matter, because every source is a rectN field
	 * declared above.
	 */
	public static int TITLE_WIDTH = rect21Width;
	public static int TITLE_HEIGHT = rect21Height;
	public static int TITLE_X = rect21X;
	public static int TITLE_Y = rect21Y;
	public static int rechargeCloseWidth = rect30Width;
	public static int rechargeCloseHeight = rect30Height;
	public static int rechargeCloseX = rect30X;
	public static int rechargeCloseY = rect30Y;
	public static int SHOP_UNLOCK_W = rect31Width;
	public static int SHOP_UNLOCK_H = rect31Height;
	public static int SHOP_UNLOCK_X = rect31X;
	public static int SHOP_UNLOCK_Y = rect31Y;
	public static int SHOP_GRID_W = rect32Width;
	public static int SHOP_GRID_H = rect32Height;
	public static int SHOP_GRID_X = rect32X;
	public static int SHOP_GRID_Y = rect32Y;
	public static int SHOP_LEFT_ARROW_W = rect33Width;
	public static int SHOP_LEFT_ARROW_H = rect33Height;
	public static int SHOP_LEFT_ARROW_X = rect33X;
	public static int SHOP_LEFT_ARROW_Y = rect33Y;
	public static int SHOP_RIGHT_ARROW_W = rect34Width;
	public static int SHOP_RIGHT_ARROW_H = rect34Height;
	public static int SHOP_RIGHT_ARROW_X = rect34X;
	public static int SHOP_RIGHT_ARROW_Y = rect34Y;
	public static int SHOP_TIP_W = rect35Width;
	public static int SHOP_TIP_H = rect35Height;
	public static int SHOP_TIP_X = rect35X;
	public static int SHOP_TIP_Y = rect35Y;
	public static int SHOP_ICON_W = rect36Width;
	public static int SHOP_ICON_H = rect36Height;
	public static int SHOP_ICON_X = rect36X;
	public static int SHOP_ICON_Y = rect36Y;
	public static int SHOP_EXIT_W = rect37Width;
	public static int SHOP_EXIT_H = rect37Height;
	public static int SHOP_EXIT_X = rect37X;
	public static int SHOP_EXIT_Y = rect37Y;
	/**
	 * SHOP_BUY and buyButton copy rect38 and rect39, which have identical values.
	 */
	public static int SHOP_BUY_W = rect38Width;
	public static int SHOP_BUY_H = rect38Height;
	public static int SHOP_BUY_X = rect38X;
	public static int SHOP_BUY_Y = rect38Y;
	public static int buyButtonW = rect39Width;
	public static int buyButtonH = rect39Height;
	public static int buyButtonX = rect39X;
	public static int buyButtonY = rect39Y;
	public static int infoNodeWidth = rect48Width;
	public static int infoNodeHeight = rect48Height;
	public static int infoNodeX = rect48X;
	public static int infoNodeY = rect48Y;
	public static int backgroundWidth = rect49Width;
	public static int backgroundHeight = rect49Height;
	public static int backgroundX = rect49X;
	public static int backgroundY = rect49Y;
	public static int girlNodeWidth = rect50Width;
	public static int girlNodeHeight = rect50Height;
	public static int girlNodeX = rect50X;
	public static int girlNodeY = rect50Y;
	public static int shopIconWidth = rect51Width;
	public static int shopIconHeight = rect51Height;
	public static int shopIconX = rect51X;
	public static int shopIconY = rect51Y;
	public static int storyIconWidth = rect52Width;
	public static int storyIconHeight = rect52Height;
	public static int storyIconX = rect52X;
	public static int storyIconY = rect52Y;
	public static int battleIconWidth = rect53Width;
	public static int battleIconHeight = rect53Height;
	public static int battleIconX = rect53X;
	public static int battleIconY = rect53Y;
	public static int GAUGE_WIDTH = rect55Width;
	public static int GAUGE_HEIGHT = rect55Height;
	public static int GAUGE_X = rect55X;
	public static int GAUGE_Y = rect55Y;
	public static int TIMER_WIDTH = rect56Width;
	public static int TIMER_HEIGHT = rect56Height;
	public static int TIMER_X = rect56X;
	public static int TIMER_Y = rect56Y;
	public static int PROGRESS_WIDTH = rect57Width;
	public static int PROGRESS_HEIGHT = rect57Height;
	public static int PROGRESS_X = rect57X;
	public static int PROGRESS_Y = rect57Y;
	public static int ITEM_BUTTON_WIDTH = rect58Width;
	public static int ITEM_BUTTON_HEIGHT = rect58Height;
	public static int ITEM_BUTTON_X = rect58X;
	public static int ITEM_BUTTON_Y = rect58Y;
	public static int SCORE_WIDTH = rect59Width;
	public static int SCORE_HEIGHT = rect59Height;
	public static int SCORE_X = rect59X;
	public static int SCORE_Y = rect59Y;
	public static int CLEAR_CARD_WIDTH = rect60Width;
	public static int CLEAR_CARD_HEIGHT = rect60Height;
	public static int CLEAR_CARD_X = rect60X;
	public static int CLEAR_CARD_Y = rect60Y;
	public static int DOUBLE_CARD_WIDTH = rect61Width;
	public static int DOUBLE_CARD_HEIGHT = rect61Height;
	public static int DOUBLE_CARD_X = rect61X;
	public static int DOUBLE_CARD_Y = rect61Y;
	/**
	 * stageEndBackground copies rect67, so its x and y are always 0.
	 */
	public static int stageEndBackgroundWidth = rect67Width;
	public static int stageEndBackgroundHeight = rect67Height;
	public static int stageEndBackgroundX = rect67X;
	public static int stageEndBackgroundY = rect67Y;
	public static int stageEndItemOneWidth = rect70Width;
	public static int stageEndItemOneHeight = rect70Height;
	public static int stageEndItemOneX = rect70X;
	public static int stageEndItemOneY = rect70Y;
	public static int stageEndItemTwoWidth = rect71Width;
	public static int stageEndItemTwoHeight = rect71Height;
	public static int stageEndItemTwoX = rect71X;
	public static int stageEndItemTwoY = rect71Y;
	/**
	 * resultPanel copies rect72 (full screen at the origin); resultRetry and resultMenu copy the
	 * left and right boxes of the rect75/rect76 pair.
	 */
	public static int resultPanelWidth = rect72Width;
	public static int resultPanelHeight = rect72Height;
	public static int resultPanelX = rect72X;
	public static int resultPanelY = rect72Y;
	public static int resultRetryWidth = rect75Width;
	public static int resultRetryHeight = rect75Height;
	public static int resultRetryX = rect75X;
	public static int resultRetryY = rect75Y;
	public static int resultMenuWidth = rect76Width;
	public static int resultMenuHeight = rect76Height;
	public static int resultMenuX = rect76X;
	public static int resultMenuY = rect76Y;
	public static int infoPanelWidth = rect78Width;
	public static int infoPanelHeight = rect78Height;
	public static int infoPanelX = rect78X;
	public static int infoPanelY = rect78Y;
	public static int FOOTER_W = rect79Width;
	public static int FOOTER_H = rect79Height;
	public static int FOOTER_X = rect79X;
	public static int FOOTER_Y = rect79Y;
	public static int VERSION_W = rect80Width;
	public static int VERSION_H = rect80Height;
	public static int VERSION_X = rect80X;
	public static int VERSION_Y = rect80Y;
	public static int TOP_W = rect82Width;
	public static int TOP_H = rect82Height;
	public static int TOP_X = rect82X;
	public static int TOP_Y = rect82Y;
	public static int BOTTOM_W = rect83Width;
	public static int BOTTOM_H = rect83Height;
	public static int BOTTOM_X = rect83X;
	public static int BOTTOM_Y = rect83Y;
	public static int BUTTON_W = rect84Width;
	public static int BUTTON_H = rect84Height;
	public static int BUTTON_X = rect84X;
	public static int BUTTON_Y = rect84Y;
	public static int stageEndLevelNodeWidth = rect85Width;
	public static int stageEndLevelNodeHeight = rect85Height;
	public static int stageEndLevelNodeX = rect85X;
	public static int stageEndLevelNodeY = rect85Y;
	/**
	 * infoSlot and itemSlot are the same 386x138 centred box, with itemSlot 60 px higher.
	 */
	public static int infoSlotWidth = rect86Width;
	public static int infoSlotHeight = rect86Height;
	public static int infoSlotX = rect86X;
	public static int infoSlotY = rect86Y;
	public static int itemSlotWidth = rect87Width;
	public static int itemSlotHeight = rect87Height;
	public static int itemSlotX = rect87X;
	public static int itemSlotY = rect87Y;
	/**
	 * CONFIRM_BUTTON is the button right of the centre and BACK_BUTTON the one left of it.
	 */
	public static int CONFIRM_BUTTON_W = rect88Width;
	public static int CONFIRM_BUTTON_H = rect88Height;
	public static int CONFIRM_BUTTON_X = rect88X;
	public static int CONFIRM_BUTTON_Y = rect88Y;
	public static int BACK_BUTTON_W = rect89Width;
	public static int BACK_BUTTON_H = rect89Height;
	public static int BACK_BUTTON_X = rect89X;
	public static int BACK_BUTTON_Y = rect89Y;
	public static int infoTitleWidth = rect90Width;
	public static int infoTitleHeight = rect90Height;
	public static int infoTitleX = rect90X;
	public static int infoTitleY = rect90Y;
	public static int rechargeButtonWidth = rect93Width;
	public static int rechargeButtonHeight = rect93Height;
	public static int rechargeButtonX = rect93X;
	public static int rechargeButtonY = rect93Y;
	/**
	 * ninjaBuyButton, confirmButton and soundButton are the left, middle and right buttons of the
	 * three-button row.
	 */
	public static int ninjaBuyButtonW = rect94Width;
	public static int ninjaBuyButtonH = rect94Height;
	public static int ninjaBuyButtonX = rect94X;
	public static int ninjaBuyButtonY = rect94Y;
	public static int confirmButtonW = rect95Width;
	public static int confirmButtonH = rect95Height;
	public static int confirmButtonX = rect95X;
	public static int confirmButtonY = rect95Y;
	public static int soundButtonW = rect96Width;
	public static int soundButtonH = rect96Height;
	public static int soundButtonX = rect96X;
	public static int soundButtonY = rect96Y;
	public static int BACKGROUND_W = rect98Width;
	public static int BACKGROUND_H = rect98Height;
	public static int BACKGROUND_X = rect98X;
	public static int BACKGROUND_Y = rect98Y;
	public static int OVERLAY_W = rect100Width;
	public static int OVERLAY_H = rect100Height;
	/**
	 * The FLASH_OFFSET fields hold rect100's x and y, the same values as TITLE_X and TITLE_Y.
	 */
	public static int FLASH_OFFSET_X = rect100X;
	public static int FLASH_OFFSET_Y = rect100Y;
	public static int infoPortraitWidth = rect101Width;
	public static int infoPortraitHeight = rect101Height;
	public static int infoPortraitX = rect101X;
	public static int infoPortraitY = rect101Y;
	public static int listPanelWidth = rect102Width;
	public static int listPanelHeight = rect102Height;
	public static int listPanelX = rect102X;
	public static int listPanelY = rect102Y;
	public static int infoTextWidth = rect103Width;
	public static int infoTextHeight = rect103Height;
	public static int infoTextX = rect103X;
	public static int infoTextY = rect103Y;
	public static int ninjaButtonW = rect104Width;
	public static int ninjaButtonH = rect104Height;
	public static int ninjaButtonX = rect104X;
	public static int ninjaButtonY = rect104Y;
	/**
	 * These read other alias fields rather than rectN fields, so they must stay below START_WIDTH
	 * and TITLE_WIDTH; moving them above is rejected by the compiler as an illegal forward
	 * reference.
	 */
	public static int START_W = START_WIDTH;
	public static int START_H = START_HEIGHT;
	public static int TITLE_W = TITLE_WIDTH;
	public static int TITLE_H = TITLE_HEIGHT;
	/**
	 * Through shopNodeW this resolves to rect12Width, the full screen width.
	 */
	public static int shopNodeWidth = shopNodeW;
	public static int shopNodeHeight = shopNodeH;

}
