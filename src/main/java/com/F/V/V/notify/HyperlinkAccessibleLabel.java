/*
 * Assistive tools read the single action's description from UIManager under DESCRIPTION_KEY.
 * Invoking that action forwards to the host's activate method with a fixed long argument. Any
 * other action index yields null for the description or false for the invocation.
 */
package com.F.V.V.notify;

import javax.accessibility.AccessibleAction;
import javax.accessibility.AccessibleRole;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Accessible context for {@link LinkHost} that reports {@link AccessibleRole#HYPERLINK}
 * and offers a single action.
 */
public class HyperlinkAccessibleLabel extends JLabel.AccessibleJLabel implements AccessibleAction {
  /**
   * This is the UIManager key for the action description, assigned once in the static initializer.
   */
  private static final String DESCRIPTION_KEY;

  static {
    // Decodes the obfuscated resource key.
    char[] data = "".toCharArray();
    int i = 0;
    do {
      int c = data[i];
      switch (i % 7) {
        case 0:
          c ^= 0x15;
          break;
        case 1:
          c ^= 0x22;
          break;
        case 2:
          c ^= 0x39;
          break;
        case 3:
          c ^= 0x46;
          break;
        case 4:
          c ^= 0x26;
          break;
        case 5:
          c ^= 0x28;
          break;
        default:
          c ^= 0x70;
          break;
      }
      c ^= 0x42;
      data[i] = (char)c;
      i++;
    }
    while (i < data.length);

    DESCRIPTION_KEY = new String(data).intern();
  }

  final LinkHost host;

  protected HyperlinkAccessibleLabel(LinkHost host) {

    // AccessibleJLabel is an inner class of JLabel, so the host label must be bound here as its
    // enclosing instance.
    host.super();

    this.host = host;
  }

  /**
   * @return Always {@link javax.accessibility.AccessibleRole#HYPERLINK}
   */
  @Override
  public AccessibleRole getAccessibleRole() {

    return AccessibleRole.HYPERLINK;
  }

  /**
   * @return Always {@code 1}
   */
  @Override
  public int getAccessibleActionCount() {

    return 1;
  }

  @Override
  public String getAccessibleActionDescription(int i) {

    // Index 0 is the only valid action, matching the count of one, so any other index has no
    // description.
    if (i == 0) {

      return UIManager.getString(DESCRIPTION_KEY);
    }

    return null;
  }

  @Override
  public boolean doAccessibleAction(int i) {

    if (i == 0) {

      host.activate(0x412740f59633L ^ 0x51ff39fa9a32L);

      return true;
    }

    return false;
  }
}
