/*
 * Checks Cookie parsing. addCookie keeps only the first name=value pair of a Set-Cookie header,
 * removes spaces from its name, and refuses an empty value. setCookie keeps the name as given and
 * keeps empty values, but drops parts without "=", such as "secure", and blank parts.
 */
package com.talnonex.music.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CookieTest {

  @Test
  public void setCookieHeaderGivesItsFirstPairWithTheKeyStripped() {
    Cookie cookie = new Cookie();
    assertTrue(cookie.addCookie(" s id=42; Path=/"));
    assertEquals("42", cookie.getValue("sid"));
    // A key that is not held gives an empty string, not null.
    assertEquals("", cookie.getValue("Path"));
    assertFalse(cookie.addCookie("gone=; Path=/"));
    assertEquals("sid=42;", cookie.toString());
  }

  @Test
  public void setCookieKeepsSpacesAndEmptyValues() {
    Cookie cookie = new Cookie();
    cookie.setCookie(" a=1");
    assertEquals("1", cookie.getValue(" a"));
    assertEquals("", cookie.getValue("a"));
    cookie = new Cookie();
    cookie.setCookie("b=");
    assertEquals("b=;", cookie.toString());
    cookie = new Cookie();
    cookie.setCookie("c=3;secure; ");
    assertEquals("c=3;", cookie.toString());
  }
}
