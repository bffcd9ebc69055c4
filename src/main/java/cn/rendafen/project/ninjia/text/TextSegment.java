/*
 * Holds one coloured run of text with its x offset, y and wrapped-line index, plus the TextLayout
 * that created it.
 */
package cn.rendafen.project.ninjia.text;

final class TextSegment
{

    TextSegment(TextLayout textlayout)
    {
        super();
        outer = textlayout;
    }

    String text;
    int color;
    int x;
    int y;
    int line;
    final TextLayout outer;
}
