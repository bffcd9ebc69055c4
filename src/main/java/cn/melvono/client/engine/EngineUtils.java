/*
 * Static helpers shared across the engine: clamping and random numbers, array lookups, rectangle
 * overlap, frame-interval waiting, placeholder filling, confirm dialogs, and logging gated by
 * FontConfig.debugEnabled. The random helpers all draw from one Random seeded with the start time.
 */
package cn.melvono.client.engine;

import android.util.Log;

import java.util.Random;

public final class EngineUtils {
  private static Random random = new Random(System.currentTimeMillis());
  public static final String[] placeholderTokens = { "%a", "%b", "%c", "%d",
      "%e", "%f", "%g", "%h", "%i", "%j" };

  public static final String[] chineseNumerals = { "零", "一", "二", "三", "四",
      "五", "六", "七", "八", "九" };

  public static final String[] chineseCapitalNumerals = { "零", "壹", "贰", "叁",
      "肆", "伍", "陆", "柒", "捌", "玖" };

  public static float square(float f) {
    return f * f;
  }

  /**
   * Linear search returning the first matching index, or -1 when absent; indexOfInt and
   * indexOfString follow the same rule.
   */
  private static int indexOfChar(char c, char[] ca) {
    int i = -1;

    for (int j = 0; j < ca.length; ++j) {
      if (c == ca[j]) {
        i = j;

        break;
      }
    }

    return i;
  }

  public static int randomUpTo(int i) {
    return randomInRange(0, i);
  }

  public static int clampNonNegative(int i, int j) {
    return clamp(i, 0, j);
  }

  /**
   * The bounds may be given in either order: clamp(15, 10, 0) swaps them to 0..10 and returns 10.
   */
  public static int clamp(int i, int j, int k) {
    int m = j;
    int n = k;

    if (j > k) {
      m = k;
      n = j;
    }

    if (i > n) {
      i = n;
    } else if (i < m) {
      i = m;
    }

    return i;
  }

  public static int indexOfInt(int i, int[] a) {
    int j = -1;

    for (int k = 0; k < a.length; ++k) {
      if (a[k] == i) {
        j = k;

        break;
      }
    }

    return j;
  }

  /**
   * Both times are cut to whole days since the epoch before subtracting, so 86399999 and 86400000,
   * one millisecond apart, give 1. An earlier l2 gives a negative result.
   */
  public static int daysBetween(long l1, long l2) {
    long l3 = l2 / 1000L / 60L / 60L / 24L;
    long l4 = l1 / 1000L / 60L / 60L / 24L;

    return (int) (l3 - l4);
  }

  public static int indexOfString(String s, String[] sa) {
    int i = -1;

    for (int j = 0; j < sa.length; ++j) {
      if (s.equals(sa[j])) {
        i = j;
        break;
      }
    }

    return i;
  }

  /**
   * Does nothing when FontConfig.frameIntervalMs is zero or negative.
   */
  public static void sleepFrameInterval() {
    int i = FontConfig.frameIntervalMs;

    if (i > 0) {
      long lt1 = System.currentTimeMillis();
      int j = 0;

      // busy-wait, accumulating the elapsed time until the frame interval has passed
      while (j < i) {
        Thread.yield();

        j = (int) (System.currentTimeMillis() - lt1 + j);
        lt1 = System.currentTimeMillis();
      }
    }
  }

  public static void logInfo(String message) {
    if (FontConfig.debugEnabled) {
      Log.i("TAG",message);
    }
  }

  public static void logVerboseTagged(String tag,
      String message) {
    if (FontConfig.debugEnabled) {
      Log.v(tag,message);
    }
  }

  /**
   * Callable from any thread, since the dialog is built inside runOnUiThread. The task's
   * constructor takes negative text and listener before positive, hence the reordered arguments.
   */
  public static void showConfirmDialog(String title, String message,
      String positiveText, String negativeText,ClickHandler positiveListener,
      ClickHandler negativeListener) {
    EngineUtils.logVerboseTagged("TAG", "confirm:  " + message);

    GActivity. getInstance(). runOnUiThread(new ConfirmDialogTask(title,message, negativeText,
        positiveText,negativeListener,positiveListener));
  }

  public static void logError(String message, Throwable throwable) {
    if (FontConfig.debugEnabled) {
      Log.e("TAG", message, throwable);
    }
  }

  /**
   * Compares centres: an axis overlaps when the centre distance is below half the summed sizes.
   * The strict < means touching edges don't count: (0,0,10,10) and (10,0,10,10) have centres 10
   * apart against 10, giving false.
   */
  public static boolean rectsOverlap(float desX, float desY, float desWidth, float desHeight,
      float srcX, float srcY, float srcWidth, float srcHeight) {

    // negative sizes are normalized by moving the origin
    if (desWidth < 0.0F) {
      desWidth = -desWidth;
      desX = desX - desWidth;
    }

    if (desHeight < 0.0F) {
      desHeight = -desHeight;
      desY = desY - desHeight;
    }

    if (srcWidth < 0.0F) {
      srcWidth = -srcWidth;
      srcX = srcX - srcWidth;
    }

    if (srcHeight < 0.0F) {
      srcHeight = -srcHeight;
      srcY = srcY - srcHeight;
    }


    if (Math.abs(desX + desWidth / 2.0F - (srcX + srcWidth / 2.0F)) < Math
        .abs((desWidth + srcWidth) / 2.0F)
        && Math.abs(desY + desHeight / 2.0F - (srcY + srcHeight / 2.0F)) < Math
            .abs((desHeight + srcHeight) / 2.0F)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Shuffles in place and returns the same array, swapping each position with a random index
   * anywhere in it.
   */
  public static int[] shuffle(int[] a) {

    for (int i = 0; i < a.length; ++i) {
      int j = randomInRange(0, a.length - 1);
      int k = a[i];

      a[i] = a[j];
      a[j] = k;
    }

    return a;
  }

  /**
   * Orders the ends so i is the larger, then returns a value from the smaller to the larger
   * inclusive: (3, 1) and (1, 3) both give 1 + r % 3, that is 1..3.
   */
  public static int randomInRange(int i, int j) {

    if (j >= i) {
      int k = i;
      i = j;
      j = k;
    }
    return j + Math.abs(random.nextInt()) % (i - j + 1);

  }

  public static int randomElement(int[] a) {
    return a[randomInRange(0, a.length - 1)];
  }

  /**
   * Replaces the first "%a" with values[0], "%b" with values[1] and so on, at most ten, and stops
   * at the first token not found. Each search runs on the already edited text, so "%a has %b" with
   * {"x","y"} gives "x has y".
   */
  public static String fillPlaceholders(String template,
      String[] values) {
   int i = Math.min(placeholderTokens.length, values.length);
    StringBuffer buffer = new StringBuffer(template);
    int index;
    
    for (int j=0;j<i;j++){
    	index=buffer.indexOf( placeholderTokens[j]);
    if(index==-1)break;
    	buffer.replace(index,index+ placeholderTokens[j].length(),values[j]);
    }

    return (buffer.toString());
  }

  public static void logVerbose(String message) {

    if (FontConfig.debugEnabled) {

      Log.v("TAG", message);

    }

  }

  /**
   * Maps each char of s to an index into s1. A non-digit maps to its position in s1, or -1; a
   * digit d maps to d plus the position of '0' in s1. With s1 "ab0123" ('0' at 2), "1b" gives {3,
   * 1}.
   */
  public static int[] parseDigits(String s, String s1) {
    char[] ca1 = s1.toCharArray();
    int[] ia = new int[s.length()];
    char[] ca2 = s.toCharArray();
    int i = indexOfChar('0', ca1);

    for (int j = 0; j < ia.length; ++j) {
      ia[j] = 0;

      if ((ca2[j] >= '0') && (ca2[j] <= '9')) {
        ia[j] = ca2[j] + i - 48;
      } else {
        ia[j] = indexOfChar(ca2[j], ca1);
      }
    }

    return ia;
  }

  public static void logWarning(String message) {
    if (FontConfig.debugEnabled) {
      Log.w("TAG",message);
    }
  }

  public static void logErrorMessage(String message) {
    if (FontConfig.debugEnabled) {
      Log.e("TAG",message);
    }
  }

  /**
   * Keeps only the text after the last backslash: "a\b\c.png" gives "c.png", and forward slashes
   * are left as they are.
   */
  public static String baseName(String path) {
    int i;
    if ((i = path.lastIndexOf("\\")) != -1)
      path = path.substring(i + 1);
    return path;
  }

}
