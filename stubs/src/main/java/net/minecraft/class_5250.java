// Stand-in for Minecraft (not served here): a text that formats can be added to.
package net.minecraft;

import java.util.EnumSet;
import java.util.Set;

public class class_5250 implements class_2561 {

  private final String text;
  private final Set<class_124> formats = EnumSet.noneOf(class_124.class);

  public class_5250(String text) {
    this.text = text;
  }

  public class_5250 method_27692(class_124 format) {
    formats.add(format);
    return this;
  }

  @Override
  public String getString() {
    return text;
  }
}
