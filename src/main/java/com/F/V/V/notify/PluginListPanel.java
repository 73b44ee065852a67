package com.F.V.V.notify;

import com.account.ide.core.CacheRequest;
import com.account.ide.core.Descriptor;
import com.account.ide.core.Messages;
import com.ui.task.DialogHost;
import com.ui.task.DialogHostImpl;
import com.F.V.V.proxy.AuthOptions;
import com.account.ide.core.proxy.MethodResolver;
import com.account.license.info.LicenseInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

public final class PluginListPanel extends JPanel implements Disposable {

   private static int defaultWidth() {
      return JBUI.scale(250);
   }

   private static final String[] strings; private static final String[] cache;

   private final Map<CacheRequest, PluginDetailPanel> panels;
   private final PluginListModel pluginModel;

   final JList<CacheRequest> pluginList;
   final LicenseRegistry manager;
   final StatusBar statusBar;
   
   private final Box detailBox = JBBox.createHorizontalBox();

   public PluginListPanel(LicenseRegistry registry, long key, StatusBar bar) {
      super(new BorderLayout());

      // keys for the calls below are derived from the constructor key
      long modelKey = key ^ 0x32fc305b5aa0L;
      long entryKey = key ^ 0xa41fa905a51L;
      long rendererKey = key ^ 0x7bc3d03c3c0L;
      int rendererHigh = (int) (rendererKey >>> 32);
      int rendererMiddle = (int) (rendererKey << 32 >>> 48);
      int rendererLow = (int) (rendererKey << 48 >>> 48);
      long listKey = key ^ 0xbb72f9b4c23L;
      long panelMapKey = key ^ 0x67f652c33fd1L;
      int panelMapHigh = (int) (panelMapKey >>> 32);
      int panelMapMiddle = (int) (panelMapKey << 32 >>> 48);
      int panelMapLow = (int) (panelMapKey << 48 >>> 48);
      long toolbarKey = key ^ 0x683d8a0296a9L;
      long statusKey = key ^ 0x55b00a0ce327L;
      int statusHigh = (int) (statusKey >>> 32);
      int statusMiddle = (int) (statusKey << 32 >>> 48);
      int statusLow = (int) (statusKey << 48 >>> 48);
      long listenerKey = key ^ 0x5643f88f51f4L;
      long registryListenerKey = key ^ 0x379854e6ce94L;

      try {
         this.manager = registry;
         this.statusBar = bar;

         pluginModel = new PluginListModel(registry, modelKey);

         final List<IdeaPluginDescriptor> plugins = LicenseChecker.getLicensedPlugins();
         Object[] checkArgs = MethodResolver.noArgs();
         Method checkMethod = MethodResolver.resolve(-3449404169341913327L, key);
         boolean skipEntry;
         try {
            skipEntry = (Boolean) checkMethod.invoke(plugins, checkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (!skipEntry) {
            pluginModel.addEntry(LicenseChecker.product, entryKey);
         }

         final PluginListCellRenderer renderer = new PluginListCellRenderer(rendererHigh, rendererMiddle, registry, rendererLow);
         pluginList = createList(pluginModel, renderer, listKey);

         final DialogHost mediator = new DialogHostImpl(registry.getOwner(), AuthOptions.OTHER);

         panels = createPanelMap(registry, panelMapHigh, panelMapMiddle, mediator, panelMapLow);

         final JScrollPane pluginScrollPane = new JBScrollPane(pluginList);
         pluginScrollPane.setBorder(null);
         pluginScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

         final ToolbarPanel toolBar = new ToolbarPanel(toolbarKey, mediator);
         toolBar.setOpaque(false);
         toolBar.setBorder(JBUI.Borders.empty(10));

         final JPanel treePanel = new JPanel(new BorderLayout());
         treePanel.setBackground(UIUtil.getListBackground());
         treePanel.add(pluginScrollPane, decrypt(-1904316030 - -(char) -3495, -1904316030 - -(char) -19843, (int) key));
         treePanel.add(toolBar, decrypt(-1904316030 - -(char) -3496, 1904184960 + (char) -1988, (int) key));

         pluginList.addListSelectionListener( event -> {
            long lambdaKey = 75704067303738L;
            long selectionPanelKey = lambdaKey ^ 0x62cd108f5907L;
            long showKey = lambdaKey ^ 0x4eadfd2cd535L;
            final Object selected = pluginList.getSelectedValue();

            if (selected == null) {
               pluginList.setSelectedIndex(0);
            } else if (selected == LicenseChecker.product) {
               showSelectionPanel(selectionPanelKey);
            } else {
               showPanel((CacheRequest)selected, showKey);
            }
         });

         detailBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));

         add(treePanel, decrypt(-1904316030 - -(char) -3497, -1904316030 - -(char) -3386, (int) key));

         add(detailBox, decrypt(-1904316030 - -(char) -3498, 1904316030 - (char) -19573, (int) key));

         final CacheRequest selection = registry.getActive();
         if (selection == null) {
            pluginList.setSelectedIndex(0);
         } else {
            pluginList.setSelectedValue(selection, true);
         }

         updateStatus(statusHigh, statusMiddle, statusLow);
         registerListener(listenerKey, mediator);
         mediator.addListener(registryListenerKey, new RegistryListener(this, registry));
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Nullable
   public PluginDetailPanel getPanel(long key, CacheRequest item) {
      try {
         Object[] getArgs = MethodResolver.args(item);
         Method getMethod = MethodResolver.resolve(-3960035922715149024L, key);
         Object found;
         try {
            found = getMethod.invoke(panels, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         return (PluginDetailPanel) found;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void showSelectionPanel(long key) {
      try {
         final List<IdeaPluginDescriptor> plugins = LicenseChecker.getLicensedPlugins();

         final List<JBCheckBox> checkBoxes = new ArrayList<>();
         final JButton registerButton = new JButton(Messages.message(decrypt(-713414010 - -(char) -26372, -713414010 - -(char) -31627, (int) key)));

         // enables the button while at least one check box is selected
         final Runnable updateButton = () -> {
            try {
               long iterateKey = 86426460249013L;
               Object[] iteratorArgs = MethodResolver.noArgs();
               Method iteratorMethod = MethodResolver.resolve(6620798939245533122L, iterateKey);
               Iterator iterator;
               try {
                  iterator = (Iterator) iteratorMethod.invoke(checkBoxes, iteratorArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               while (true) {
                  Object[] hasNextArgs = MethodResolver.noArgs();
                  Method hasNextMethod = MethodResolver.resolve(6595296446872667642L, iterateKey);
                  boolean hasNext;
                  try {
                     hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  if (!hasNext) {
                     break;
                  }
                  Object[] nextArgs = MethodResolver.noArgs();
                  Method nextMethod = MethodResolver.resolve(6595480603360885015L, iterateKey);
                  Object next;
                  try {
                     next = nextMethod.invoke(iterator, nextArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  final JBCheckBox checkbox = (JBCheckBox) next;
                  if (checkbox.isSelected()) {
                     registerButton.setEnabled(true);
                     return;
                  }
               }
               registerButton.setEnabled(false);
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         };

         plugins.forEach( plugin -> {
            try {
               long addKey = 132146962739122L;
               final JBCheckBox checkBox = new JBCheckBox(plugin.getName());
               Object[] addArgs = MethodResolver.args(checkBox);
               Method addMethod = MethodResolver.resolve(-5771544555451637754L, addKey);
               try {
                  addMethod.invoke(checkBoxes, addArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               checkBox.setTextIcon(PluginLogoApi.getIcon(plugin, 16, 16, null));
               checkBox.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
               checkBox.addChangeListener(event -> updateButton.run());
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         });

         updateButton.run();

         registerButton.addActionListener(new RegisterButtonListener(this, plugins, checkBoxes));

         final JPanel panel = new JPanel();
         panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
         panel.add(new JLabel(Messages.message(decrypt(-713414010 - -(char) -26371, -713414010 - -24272, (int) key))));
         Object[] forEachArgs = MethodResolver.args((Consumer<JBCheckBox>) checkBox -> panel.add(checkBox));
         Method forEachMethod = MethodResolver.resolve(8100269664144837034L, key);
         try {
            forEachMethod.invoke(checkBoxes, forEachArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         panel.add(registerButton);
         panel.setBorder(JBUI.Borders.empty(16));

         SwingUtilities.invokeLater( () -> {
            detailBox.removeAll();
            detailBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
            detailBox.revalidate();
            detailBox.repaint();
         });
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private JList createList(PluginListModel model, PluginListCellRenderer renderer, long key) {
      long itemKey = key ^ 0x3a9795e081d4L;
      long rendererKey = key ^ 0x2dc18750c707L;
      int rendererHigh = (int) (rendererKey >>> 32);
      int rendererMiddle = (int) (rendererKey << 32 >>> 48);
      int rendererLow = (int) (rendererKey << 48 >>> 48);

      final boolean hasApplication = ApplicationManager.getApplication() != null;
      final JList list;
      if (hasApplication) {
         list = new JBList(model);
      } else {
         list = new JList(model);
      }
      list.setCellRenderer(renderer);
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      int width = defaultWidth();
      for (int i = 0; i < model.getSize(); i++) {
         width = Integer.max(width, renderer.buildCellPanel(rendererHigh, list, model.getItem(i, itemKey), 0, rendererMiddle, false, rendererLow, false).getPreferredSize().width);
      }
      final Dimension listSize = list.getMaximumSize();
      listSize.width = width;
      list.setMaximumSize(listSize);

      final Dimension preferredSize = list.getPreferredSize();
      preferredSize.width = width;
      list.setPreferredSize(preferredSize);
      if (hasApplication) {
         ((JBList)list).setExpandableItemsEnabled(true);
      } else {
         list.addMouseMotionListener(new PluginListMouseMotionListener(this, list, model));
      }

      list.getAccessibleContext().setAccessibleName(Messages.message(decrypt(-1578869220 - 11806, 1578869220 + 16356, (int) key)));
      return list;
   }

   @Override
   public void dispose() {
   }

   private static void registerListener(long key, DialogHost mediator) {
      mediator.addListener(key ^ 0x61dbac699f60L, new DialogHostListener(mediator));
   }

   @Nullable
   public JComponent getSelectedDetails(long key) {
      long contentKey = key ^ 0x20b33abbee8eL;
      if (detailBox.getComponentCount() <= 0) {
         return null;
      }
      final Component component = detailBox.getComponent(0);
      if (!(component instanceof PluginDetailPanel)) {
         return null;
      }
      return ((PluginDetailPanel)component).getContent(contentKey);
   }

   private Map createPanelMap(LicenseRegistry registry, int keyHigh, int keyMiddle, DialogHost mediator, int keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long panelKey = key ^ 0x14e3a529fe1fL;
         final HashMap map = new HashMap<>();
         final CacheRequest firstSelected = registry.getSelectedRequest();
         if (firstSelected != null) {
            Object[] putArgs = MethodResolver.args(firstSelected, createPanel(firstSelected, panelKey, manager, mediator));
            Method putMethod = MethodResolver.resolve(-1187637452618289817L, key);
            try {
               putMethod.invoke(map, putArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         registry.getRequests().forEach( request -> {
            try {
               long requestKey = 74343993532620L;
               Object[] requestArgs = MethodResolver.args(request, createPanel(request, requestKey ^ 0x593b09397162L, manager, mediator));
               Method requestPutMethod = MethodResolver.resolve(6987871245407363610L, requestKey);
               try {
                  requestPutMethod.invoke(map, requestArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         });

         return map;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private PluginDetailPanel createPanel(CacheRequest request, long key, LicenseRegistry registry, DialogHost mediator) {
      long panelKey = key ^ 0x205f921042a9L;
      long bindKey = key ^ 0x7e7b1cf4c9bfL;

      String title = null;
      if (registry.getActive() == request) {
         title = registry.getTitle();
      }

      final PluginDetailPanel panel = new PluginDetailPanel(panelKey, request, registry, mediator, title);
      Disposer.register(this, panel);

      panel.bind(bindKey, pluginModel);
      panel.bind(bindKey, listener -> {
         long statusKey = 0x6fe2f8dd3b0aL ^ 0x53e18351084dL;
         updateStatus((int) (statusKey >>> 32), (int) (statusKey << 32 >>> 48), (int) (statusKey << 48 >>> 48));
      });
      panel.bind(bindKey, new PluginDetailListener(this));

      panel.setMinimumSize(panel.getPreferredSize());
      return panel;
   }

   private void showPanel(CacheRequest request, long key) {
      try {
         Object[] getArgs = MethodResolver.args(request);
         Method getMethod = MethodResolver.resolve(-272706876634118116L, key);
         Object found;
         try {
            found = getMethod.invoke(panels, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         final JPanel panel = (JPanel) found;

         detailBox.removeAll();
         detailBox.add(panel);
         detailBox.revalidate();
         detailBox.repaint();
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private void updateStatus(int keyHigh, int keyMiddle, int keyLow) {
      try {
         long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
         long selectionKey = key ^ 0x3fb98c69ea35L;
         long updateKey = key ^ 0x379e5b5c0c4dL;
         final CacheRequest selected = manager.getSelectedRequest();
         boolean visible = true;
         if (selected != null) {
            Set available = collectSelected(false, selectionKey);
            Object[] containsArgs = MethodResolver.args(selected);
            Method containsMethod = MethodResolver.resolve(3679192889138311594L, key);
            boolean contained;
            try {
               contained = (Boolean) containsMethod.invoke(available, containsArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (contained) {
               visible = false;
            }
         }

         statusBar.update(visible, updateKey);

         final Set requests = collectSelected(true, selectionKey);
         if (selected != null && !visible) {
            Object[] selectedArgs = MethodResolver.args(selected);
            Method selectedMethod = MethodResolver.resolve(3680375650930802290L, key);
            try {
               selectedMethod.invoke(requests, selectedArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
         if (!visible) {
            return;
         }

         Object[] emptyArgs = MethodResolver.noArgs();
         Method emptyMethod = MethodResolver.resolve(3708762818583962201L, key);
         boolean empty;
         try {
            empty = (Boolean) emptyMethod.invoke(requests, emptyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         if (empty) {
            return;
         }

         int inactiveCount = 0;
         int activeCount = 0;
         Object[] iteratorArgs = MethodResolver.noArgs();
         Method iteratorMethod = MethodResolver.resolve(3707596236228320639L, key);
         Iterator iterator;
         try {
            iterator = (Iterator) iteratorMethod.invoke(requests, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         while (true) {
            Object[] hasNextArgs = MethodResolver.noArgs();
            Method hasNextMethod = MethodResolver.resolve(3707942114152656136L, key);
            boolean hasNext;
            try {
               hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (!hasNext) {
               break;
            }
            Object[] nextArgs = MethodResolver.noArgs();
            Method nextMethod = MethodResolver.resolve(3708054808825401829L, key);
            Object next;
            try {
               next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            final CacheRequest request = (CacheRequest) next;
            final Descriptor descriptor = manager.getDescriptor(request);
            if (descriptor != null) {
               if (descriptor.isActive()) {
                  activeCount++;
               } else {
                  inactiveCount++;
               }
            }
         }

         if (inactiveCount > 0) {
            statusBar.setText(Messages.message(decrypt(-2072740980 + -(char) -1391, -2072740980 + -(char) -5748, (int) key), inactiveCount));
         } else {
            statusBar.setText(Messages.message(decrypt(-2072740980 + -(char) -1384, -2072740980 - 32760, (int) key), activeCount));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private Set collectSelected(boolean includeValid, long key) {
      try {
         long itemKey = key ^ 0x5b293c1ec4e5L;
         HashSet set = null;
         int size = pluginModel.getSize();
         for (int i = 0; i < size; i++) {
            final CacheRequest request = pluginModel.getItem(i, itemKey);
            final Descriptor descriptor = manager.getDescriptor(request);
            if (descriptor == null) {
               continue;
            }
            LicenseInfo asset = descriptor.getAsset();
            if (asset != null) {
               // with an asset, only valid ones are taken and only when asked for
               if (!includeValid || !asset.isValid()) {
                  continue;
               }
            }
            if (set == null) {
               set = new HashSet<>();
            }
            Object[] addArgs = MethodResolver.args(request);
            Method addMethod = MethodResolver.resolve(-2793366026593778256L, key);
            try {
               addMethod.invoke(set, addArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } 

         if (set != null) {
            return set;
         }
         Object[] emptySetArgs = MethodResolver.noArgs();
         Method emptySetMethod = MethodResolver.resolve(-2793726340105453033L, key);
         try {
            return (Set) emptySetMethod.invoke(null, emptySetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static String decrypt(int id, int seed, int key) {
      int index = (id ^ key ^ 0xffffb3bb) & 0xffff;
      if (cache[index] == null) {
         char[] chars = strings[index].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0: shift = 16; break;
            case 1: shift = 214; break;
            case 2: shift = 96; break;
            case 3: shift = 116; break;
            case 4: shift = 5; break;
            case 5: shift = 18; break;
            case 6: shift = 141; break;
            case 7: shift = 130; break;
            case 8: shift = 155; break;
            case 9: shift = 51; break;
            case 10: shift = 22; break;
            case 11: shift = 85; break;
            case 12: shift = 245; break;
            case 13: shift = 171; break;
            case 14: shift = 82; break;
            case 15: shift = 91; break;
            case 16: shift = 64; break;
            case 17: shift = 10; break;
            case 18: shift = 112; break;
            case 19: shift = 80; break;
            case 20: shift = 11; break;
            case 21: shift = 125; break;
            case 22: shift = 62; break;
            case 23: shift = 100; break;
            case 24: shift = 213; break;
            case 25: shift = 33; break;
            case 26: shift = 55; break;
            case 27: shift = 122; break;
            case 28: shift = 241; break;
            case 29: shift = 148; break;
            case 30: shift = 113; break;
            case 31: shift = 81; break;
            case 32: shift = 246; break;
            case 33: shift = 146; break;
            case 34: shift = 172; break;
            case 35: shift = 158; break;
            case 36: shift = 162; break;
            case 37: shift = 39; break;
            case 38: shift = 237; break;
            case 39: shift = 70; break;
            case 40: shift = 41; break;
            case 41: shift = 76; break;
            case 42: shift = 127; break;
            case 43: shift = 38; break;
            case 44: shift = 37; break;
            case 45: shift = 144; break;
            case 46: shift = 36; break;
            case 47: shift = 225; break;
            case 48: shift = 231; break;
            case 49: shift = 217; break;
            case 50: shift = 240; break;
            case 51: shift = 44; break;
            case 52: shift = 160; break;
            case 53: shift = 107; break;
            case 54: shift = 195; break;
            case 55: shift = 57; break;
            case 56: shift = 56; break;
            case 57: shift = 201; break;
            case 58: shift = 179; break;
            case 59: shift = 61; break;
            case 60: shift = 227; break;
            case 61: shift = 104; break;
            case 62: shift = 161; break;
            case 63: shift = 34; break;
            case 64: shift = 210; break;
            case 65: shift = 115; break;
            case 66: shift = 199; break;
            case 67: shift = 102; break;
            case 68: shift = 152; break;
            case 69: shift = 205; break;
            case 70: shift = 182; break;
            case 71: shift = 167; break;
            case 72: shift = 30; break;
            case 73: shift = 98; break;
            case 74: shift = 206; break;
            case 75: shift = 187; break;
            case 76: shift = 174; break;
            case 77: shift = 19; break;
            case 78: shift = 87; break;
            case 79: shift = 53; break;
            case 80: shift = 83; break;
            case 81: shift = 250; break;
            case 82: shift = 168; break;
            case 83: shift = 140; break;
            case 84: shift = 126; break;
            case 85: shift = 23; break;
            case 86: shift = 138; break;
            case 87: shift = 243; break;
            case 88: shift = 114; break;
            case 89: shift = 45; break;
            case 90: shift = 137; break;
            case 91: shift = 185; break;
            case 92: shift = 135; break;
            case 93: shift = 142; break;
            case 94: shift = 92; break;
            case 95: shift = 165; break;
            case 96: shift = 7; break;
            case 97: shift = 123; break;
            case 98: shift = 15; break;
            case 99: shift = 40; break;
            case 100: shift = 95; break;
            case 101: shift = 180; break;
            case 102: shift = 192; break;
            case 103: shift = 3; break;
            case 104: shift = 252; break;
            case 105: shift = 204; break;
            case 106: shift = 154; break;
            case 107: shift = 235; break;
            case 108: shift = 143; break;
            case 109: shift = 79; break;
            case 110: shift = 147; break;
            case 111: shift = 66; break;
            case 112: shift = 119; break;
            case 113: shift = 29; break;
            case 114: shift = 149; break;
            case 115: shift = 251; break;
            case 116: shift = 200; break;
            case 117: shift = 175; break;
            case 118: shift = 212; break;
            case 119: shift = 198; break;
            case 120: shift = 4; break;
            case 121: shift = 191; break;
            case 122: shift = 118; break;
            case 123: shift = 58; break;
            case 124: shift = 2; break;
            case 125: shift = 184; break;
            case 126: shift = 238; break;
            case 127: shift = 131; break;
            case 128: shift = 24; break;
            case 129: shift = 97; break;
            case 130: shift = 84; break;
            case 131: shift = 27; break;
            case 132: shift = 88; break;
            case 133: shift = 254; break;
            case 134: shift = 43; break;
            case 135: shift = 163; break;
            case 136: shift = 209; break;
            case 137: shift = 173; break;
            case 138: shift = 8; break;
            case 139: shift = 236; break;
            case 140: shift = 78; break;
            case 141: shift = 136; break;
            case 142: shift = 255; break;
            case 143: shift = 31; break;
            case 144: shift = 35; break;
            case 145: shift = 221; break;
            case 146: shift = 21; break;
            case 147: shift = 99; break;
            case 148: shift = 108; break;
            case 149: shift = 159; break;
            case 150: shift = 124; break;
            case 151: shift = 72; break;
            case 152: shift = 208; break;
            case 153: shift = 77; break;
            case 154: shift = 60; break;
            case 155: shift = 186; break;
            case 156: shift = 247; break;
            case 157: shift = 105; break;
            case 158: shift = 71; break;
            case 159: shift = 90; break;
            case 160: shift = 183; break;
            case 161: shift = 14; break;
            case 162: shift = 178; break;
            case 163: shift = 17; break;
            case 164: shift = 153; break;
            case 165: shift = 109; break;
            case 166: shift = 94; break;
            case 167: shift = 150; break;
            case 168: shift = 133; break;
            case 169: shift = 20; break;
            case 170: shift = 121; break;
            case 171: shift = 106; break;
            case 172: shift = 25; break;
            case 173: shift = 101; break;
            case 174: shift = 177; break;
            case 175: shift = 239; break;
            case 176: shift = 26; break;
            case 177: shift = 47; break;
            case 178: shift = 202; break;
            case 179: shift = 181; break;
            case 180: shift = 253; break;
            case 181: shift = 67; break;
            case 182: shift = 233; break;
            case 183: shift = 248; break;
            case 184: shift = 9; break;
            case 185: shift = 230; break;
            case 186: shift = 215; break;
            case 187: shift = 54; break;
            case 188: shift = 65; break;
            case 189: shift = 69; break;
            case 190: shift = 218; break;
            case 191: shift = 234; break;
            case 192: shift = 194; break;
            case 193: shift = 145; break;
            case 194: shift = 244; break;
            case 195: shift = 220; break;
            case 196: shift = 229; break;
            case 197: shift = 224; break;
            case 198: shift = 151; break;
            case 199: shift = 128; break;
            case 200: shift = 211; break;
            case 201: shift = 156; break;
            case 202: shift = 203; break;
            case 203: shift = 59; break;
            case 204: shift = 13; break;
            case 205: shift = 157; break;
            case 206: shift = 139; break;
            case 207: shift = 242; break;
            case 208: shift = 170; break;
            case 209: shift = 223; break;
            case 210: shift = 228; break;
            case 211: shift = 249; break;
            case 212: shift = 169; break;
            case 213: shift = 207; break;
            case 214: shift = 189; break;
            case 215: shift = 110; break;
            case 216: shift = 232; break;
            case 217: shift = 68; break;
            case 218: shift = 134; break;
            case 219: shift = 117; break;
            case 220: shift = 93; break;
            case 221: shift = 32; break;
            case 222: shift = 0; break;
            case 223: shift = 42; break;
            case 224: shift = 49; break;
            case 225: shift = 12; break;
            case 226: shift = 196; break;
            case 227: shift = 48; break;
            case 228: shift = 75; break;
            case 229: shift = 73; break;
            case 230: shift = 6; break;
            case 231: shift = 89; break;
            case 232: shift = 111; break;
            case 233: shift = 74; break;
            case 234: shift = 188; break;
            case 235: shift = 63; break;
            case 236: shift = 1; break;
            case 237: shift = 132; break;
            case 238: shift = 222; break;
            case 239: shift = 166; break;
            case 240: shift = 50; break;
            case 241: shift = 129; break;
            case 242: shift = 52; break;
            case 243: shift = 176; break;
            case 244: shift = 28; break;
            case 245: shift = 86; break;
            case 246: shift = 226; break;
            case 247: shift = 164; break;
            case 248: shift = 46; break;
            case 249: shift = 103; break;
            case 250: shift = 190; break;
            case 251: shift = 120; break;
            case 252: shift = 219; break;
            case 253: shift = 193; break;
            case 254: shift = 216; break;
            default: shift = 197; break;
         }
         int mixed = seed ^ key;
         int even = (mixed & 0xff) - shift;
         if (even < 0) {
            even += 256;
         }
         int odd = ((mixed & 0xffff) >>> 8) - shift;
         if (odd < 0) {
            odd += 256;
         }
         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ even);
               even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ odd);
               odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
            }
         }
         cache[index] = new String(chars).intern();
      }
      return cache[index];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      String[] decoded = new String[9];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char partLength = '\u0006';
      int position = -1;
      outer:
      while (true) {
         int key = 126;
         String part = data.substring(++position, position + partLength);
         int mode = -1;
         while (true) {
            char[] chars = part.toCharArray();
            int index = 0;
            do {
               int salt;
               switch (index % 7) {
                  case 0: salt = 42; break;
                  case 1: salt = 64; break;
                  case 2: salt = 106; break;
                  case 3: salt = 36; break;
                  case 4: salt = 30; break;
                  case 5: salt = 55; break;
                  default: salt = 21; break;
               }
               chars[index] = (char) (chars[index] ^ (key ^ salt));
               index++;
            } while (index < chars.length);
            String value = new String(chars).intern();
            if (mode == 0) {
               decoded[count++] = value;
               if ((position += partLength) < dataLength) {
                  partLength = data.charAt(position);
               } else {
                  break outer;
               }
            } else {
               decoded[count++] = value;
               if ((position += partLength) < dataLength) {
                  partLength = data.charAt(position);
                  continue outer;
               }
               // the first table is done; continue with the second one
               data = "";
               dataLength = "".length();
               partLength = '7';
               position = -1;
            }
            key = 48;
            part = data.substring(++position, position + partLength);
            mode = 0;
         }
      }
      strings = decoded;
      cache = new String[9];
   }
}
