/*
 * A Swing panel that holds a PluginListCellRenderer reference and supplies its own accessible
 * context instead of the default one.
 */
package com.F.V.V.notify;

import java.awt.LayoutManager;

import javax.accessibility.AccessibleContext;
import javax.swing.JPanel;

class AccessiblePanel extends JPanel {
  final PluginListCellRenderer cellRenderer;

  AccessiblePanel(final PluginListCellRenderer cellRenderer, final LayoutManager layoutManager) {

    super(layoutManager);

    this.cellRenderer = cellRenderer;
  }

  @Override
  public AccessibleContext getAccessibleContext() {

    // The context is built on first request and then cached in the inherited field, so every later
    // caller gets the same PanelAccessibleContext.
    if (accessibleContext == null) {

      accessibleContext = new PanelAccessibleContext(this);
    }

    return accessibleContext;
  }
}
