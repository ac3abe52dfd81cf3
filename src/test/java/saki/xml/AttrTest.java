/*
 * Builds an item card from the Attr subclasses and checks its markup: attributes in the order they
 * were set, "&" escaped in the cover URL, the alpha byte dropped from the title colour, and an
 * element without children written self-closed.
 */
package saki.xml;

import static org.junit.Assert.assertEquals;

import com.talnonex.app.ColorUtils;
import org.junit.Test;

public class AttrTest {

  @Test
  public void itemRendersItsAttributesAndChildren() {
    Attr item = new Item().setLayout(2).setIndex(0)
        .add(new Picture().setCover("http://p/c.jpg?a=1&b=2"))
        .add(new Title().setSize(30).setColor(ColorUtils.toStringColor(0xFF336699)).add(new Text("晴空")))
        .add(new Summary().add(new Text("林小舟")));
    assertEquals("<item layout=\"2\" itemIndex=\"0\"><picture cover=\"http://p/c.jpg?a=1&amp;b=2\"/>"
        + "<title size=\"30\" color=\"#336699\">晴空</title><summary>林小舟</summary></item>", item.toString());
  }
}
