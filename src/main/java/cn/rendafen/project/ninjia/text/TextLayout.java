/*
 * Breaks text into coloured runs for drawing. It wraps the text with the game view's canvas, then
 * reads '#' followed by eight hex digits as an ARGB colour marker. Each run becomes a TextSegment
 * with its line index and an x offset built from measured widths. draw places each segment at
 * line*(textSize+8) plus the given offset.
 */
package cn.rendafen.project.ninjia.text;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.FontConfig;

import java.util.Vector;

public final class TextLayout {
    /**
     * This extra gap is added to the canvas text size between lines.
     */
    private int lineHeight = 8;
    Vector lines = new Vector();

    public TextLayout() {
    }

    public TextLayout(String s, int i) {
        loadText(s, i);
    }

    private void loadText(String text, int maxWidth) {
        lines.clear();
        // Wrapping, measuring and the starting colour all come from the shared game canvas, not
        // from the canvas later passed to draw.
        CanvasWrapper canvas = NinjiaGameView.getInstance2().graphics;
        String[] wrappedLines = canvas.wrapText(text, maxWidth);
        int currentColor = canvas.getColor();

        for (int lineIndex = 0; lineIndex < wrappedLines.length; ++lineIndex) {
            String line = wrappedLines[lineIndex];
            int hashPos = line.indexOf('#');
            int xPos = 0;

            while (hashPos != -1) {
                // A marker at the very start of a line only changes the colour and produces no
                // segment.
                if (hashPos == 0) {
                    // Parse ARGB color (8 hex digits after #)
                    currentColor = (int) Long.parseLong(line.substring(hashPos + 1, hashPos + 9), 16);
                    line = line.substring(hashPos + 9);
                    hashPos = line.indexOf('#');
                    if (hashPos == -1) {
                        break;
                    }
                }
                // The text before the marker becomes a segment in the current colour. For example,
                // "A#FFFF0000B" gives "A" in the starting colour and then "B" in FFFF0000.
                String segText = line.substring(0, hashPos);
                TextSegment seg = new TextSegment(this);
                seg.text = segText;
                seg.color = currentColor;
                seg.x = xPos;
                seg.y = 0;
                seg.line = lineIndex;
                // Widths are divided by 1.1 when compactFont is set. For example, a measured 110
                // gives 100, so the next segment starts at x 102.
                int textWidth = (int) (canvas.measureText(segText) / (FontConfig.compactFont ? 1.1F : 1.0F));
                boolean compact = FontConfig.compactFont;
                lines.add(seg);

                // Parse next color from after the segment
                int nextHash = hashPos + 1;
                // Every '#' must be followed by eight hex digits. Otherwise substring or parseLong
                // throws. Casting the long to int keeps the low 32 bits, so alpha bytes of 0x80
                // and above still fit.
                currentColor = (int) Long.parseLong(line.substring(nextHash, nextHash + 8), 16);
                line = line.substring(nextHash + 8);
                hashPos = line.indexOf('#');
                xPos += textWidth + 2;
            }
            // Final segment (no more color markers)
            TextSegment lastSeg = new TextSegment(this);
            lastSeg.text = line;
            lastSeg.color = currentColor;
            lastSeg.x = xPos;
            lastSeg.y = 0;
            lastSeg.line = lineIndex;
            lines.add(lastSeg);
        }
    }

    public final void draw(CanvasWrapper canvas, int offsetX, int offsetY) {
        for (int i = 0; i < lines.size(); ++i) {
            TextSegment seg = (TextSegment) lines.elementAt(i);
            canvas.setColor(seg.color);
            String text = seg.text;
            int drawX = seg.x + offsetX;
            int drawY = seg.y + offsetY;
            int lineSpacing = canvas.getTextSize() + lineHeight;
            canvas.drawText(text, drawX, seg.line * lineSpacing + drawY, 20);
        }
    }
}
