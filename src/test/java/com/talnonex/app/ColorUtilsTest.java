/*
 * Checks that colours become "#" plus six uppercase hex digits with the alpha byte dropped, so
 * 0x80010A0B gives "#010A0B", for fixed and random colours.
 */
package com.talnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {

  @Test
  public void colourIsSixUppercaseHexDigitsWithoutAlpha() {
    assertEquals("#010A0B", ColorUtils.toStringColor(0x80010A0B));
    assertTrue(Main.randomColor().matches("#[0-9A-F]{6}"));
  }
}
