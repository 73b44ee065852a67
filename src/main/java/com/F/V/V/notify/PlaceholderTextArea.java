/*
 * A text area that paints a gray placeholder string over itself, centred, while its text is empty,
 * after the normal painting. The placeholder is kept as a char array for measuring and drawing,
 * and it is also set as the accessible description so screen readers can announce it.
 */
package com.F.V.V.notify;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextArea;

import org.jetbrains.annotations.Nls;

/**
 * This class makes it possible to create a {@link JTextArea} that displays provided text via
 * {@link JTextArea#paintComponent(Graphics)} only if the current text is empty
 */
class PlaceholderTextArea extends JTextArea {
  private final char[] placeholder;

  PlaceholderTextArea(int rows, int columns, @Nls String placeholder) {
    super(rows, columns);

    this.placeholder = placeholder.toCharArray();

    getAccessibleContext().setAccessibleDescription(placeholder);
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);

    // Once any text is present the placeholder is hidden, while the normal painting above still
    // runs.
    if (!getText().isEmpty()) {
      return;
    }

    final Color rememberedColor = g.getColor();
    final Font restoredFont = g.getFont();

    try {
      g.setColor(JBColor.GRAY);
      ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      FontMetrics fontMetrics = g.getFontMetrics();
      final int arrayOffset = 0;
      int stringWidth = fontMetrics.charsWidth(placeholder, arrayOffset, placeholder.length);

      // This is the horizontal start: for an area 200 pixels wide and a string 120 pixels wide,
      // (200-120)/2 = 40.
      final int rowOffset =
        Math.abs(getWidth() - stringWidth) / 2;

      // This is the vertical baseline, half the spare height plus the ascent: a height of 60, font
      // height of 16 and ascent of 12 give 44/2+12 = 34.
      final int columnOffset =
        Math.abs(getHeight() - fontMetrics.getHeight()) / 2 + fontMetrics.getAscent();
        g.drawChars(placeholder, arrayOffset, placeholder.length, rowOffset, columnOffset);
    }
    finally {
      // The caller's color and font are restored so later painting on the shared Graphics is
      // unaffected.
      g.setColor(rememberedColor);
      g.setFont(restoredFont);
    }
  }
}
