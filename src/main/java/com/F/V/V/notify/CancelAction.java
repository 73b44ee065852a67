/*
 * A Swing action that takes its display name from a message key and, when fired, asks its
 * CancelableHost to cancel.
 */
package com.F.V.V.notify;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction {
  final CancelableHost host;

  CancelAction(long marker, CancelableHost host) {
    // Static initialization of the class runs before any constructor, so NAME_KEY is already set
    // when the name is looked up; the name is fixed here at construction.
    super(com.plugin.ide.ui.Messages2.message(NAME_KEY));

    this.host = host;
  }

  @Override
  public void actionPerformed(ActionEvent e) {

    // All cancel work is delegated to the host, and the event itself is not inspected.
    host.doCancelAction();
  }

  private static final String NAME_KEY;


  static {
    // Decodes the obfuscated resource key.
    char[] data = "".toCharArray();
    int i = 0;
    do {
      int c = data[i];
      switch (i % 7) {
        case 0:
          c ^= 0x43;
          break;
        case 1:
          c ^= 0x5B;
          break;
        case 2:
          c ^= 0x5B;
          break;
        case 3:
          c ^= 0x12;
          break;
        case 4:
          c ^= 0x31;
          break;
        case 5:
          c ^= 0x25;
          break;
        default:
          c ^= 0x1E;
          break;
      }
      c ^= 0x20;
      data[i] = (char)c;
      i++;
    }
    while (i < data.length);

    NAME_KEY = new String(data).intern();
  }
}
