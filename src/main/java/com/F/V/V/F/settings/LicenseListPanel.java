package com.F.V.V.F.settings;

import com.app.ide.core.CacheRequest;
import com.app.ide.core.Messages2;
import com.F.V.V.notify.AppContext;
import com.F.V.V.notify.AuthState;
import com.F.V.V.notify.Model;
import com.dalvarel.trial.ActionHandler;
import com.dalvarel.trial.EventType;
import com.dalvarel.trial.LicenseController;
import com.dalvarel.trial.LicenseEntry;
import com.F.V.V.proxy.AssetRecord;
import com.app.ide.core.proxy.MethodResolver;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBEmptyBorder;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class LicenseListPanel extends BasePanel<LicenseController> {
   @NotNull
   private final Model model;
   private static final String[] STRINGS;
   private static final String[] CACHE;

   // Decodes the encrypted string table.
   static {
      String[] table = new String[38];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      char chunkLength = '\u0006';
      int position = -1;
      int key = 23;
      boolean lastPart = false;
      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 29;
                  break;
               case 1:
                  mask = 98;
                  break;
               case 2:
                  mask = 127;
                  break;
               case 3:
                  mask = 13;
                  break;
               case 4:
                  mask = 4;
                  break;
               case 5:
                  mask = 2;
                  break;
               default:
                  mask = 97;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         table[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (lastPart) {
            break;
         }
         data = "";
         dataLength = "".length();
         chunkLength = '\n';
         position = -1;
         key = 60;
         lastPart = true;
      }
      STRINGS = table;
      CACHE = new String[38];
   }

   private static int getGap() {
      return 8;
   }

   LicenseListPanel(@NotNull long key, @NotNull AppContext navigator, @NotNull LicenseController controller, @NotNull Model model) {
      super(controller);
      long subscriptionKey = key ^ 0x45d9150ebdd0L;
      int keyHigh = (int)(subscriptionKey >>> 32);
      int keyMiddle = (int)(subscriptionKey << 32 >>> 48);
      int keyLow = (int)(subscriptionKey << 48 >>> 48);
      this.setLayout(new BorderLayout());
      this.model = model;
      this.setBorder(this.createTopBorder());
      controller.subscribe(LicenseController.LICENSE_STATE, EventType.CHANGED, keyHigh, keyMiddle, keyLow, (Consumer<Pair>) pair -> {
         try {
            long lambdaKey = 42318520593281L;
            long statusKey = lambdaKey ^ 0xcfc62aac68fL;
            long componentKey = lambdaKey ^ 0x4552043e94edL;
            int componentHigh = (int)(componentKey >>> 32);
            int componentMiddle = (int)(componentKey << 32 >>> 48);
            int componentLow = (int)(componentKey << 48 >>> 48);
            long headerKey = lambdaKey ^ 0x63f35d5e7b66L;
            long itemKey = lambdaKey ^ 0x1268b554d43dL;
            long listKey = lambdaKey ^ 0x4f567bc439f7L;
            this.setBorder(this.createTopBorder());
            LicenseEntry entry = (LicenseEntry) pair.getFirst();
            CacheRequest license = (CacheRequest) pair.getSecond();
            if (entry == null || entry.isLoading()) {
               this.showComponent(createStatusRow(entry, statusKey), componentHigh, componentMiddle, componentLow);
               return;
            }

            List records = (List) entry.getValue();
            if (records == null) {
               return;
            }

            // List calls are resolved reflectively.
            Object[] emptyArgs = MethodResolver.noArgs();
            Method emptyMethod = MethodResolver.resolve(3152536100744744176L, lambdaKey);
            boolean empty;
            try {
               empty = (Boolean) emptyMethod.invoke(records, emptyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (empty) {
               this.showComponent(this.createHeader(headerKey), componentHigh, componentMiddle, componentLow);
               return;
            }

            Object[] sizeArgs = MethodResolver.noArgs();
            Method sizeMethod = MethodResolver.resolve(3158233769795206133L, lambdaKey);
            int size;
            try {
               size = (Integer) sizeMethod.invoke(records, sizeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (size == 1) {
               Object[] getArgs = MethodResolver.args(0);
               Method getMethod = MethodResolver.resolve(3158296229340237899L, lambdaKey);
               Object record;
               try {
                  record = getMethod.invoke(records, getArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               this.showComponent(this.createLicenseItem((AssetRecord) record, license, itemKey), componentHigh, componentMiddle, componentLow);
               return;
            }

            this.showComponent(this.createRadioList(records, license, listKey), componentHigh, componentMiddle, componentLow);
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      });
   }

   @NotNull
   final Border createTopBorder() {
      return JBUI.Borders.empty(this.createInsets());
   }

   @NotNull
   private JBInsets createInsets() {
      return new JBInsets(JBUI.scale(Dimensions.getTopGap()), getHorizontalInset(), 0, getHorizontalInset());
   }

   @NotNull
   final Border createBottomBorder() {
      int margin = getHorizontalInset() - getMargin();
      return JBUI.Borders.empty(4, margin, 8, margin);
   }

   static int getMargin() {
      return 16;
   }

   @Override
   void update(long key) {
   }

   private void showComponent(@NotNull JComponent component, int keyHigh, int keyMiddle, int keyLow) {
      long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
      this.removeAll();
      this.add(component, decodeString(140375970 - 3516, -140375970 - -6027, (int)key));
      this.revalidate();
      this.repaint();
   }

   @NotNull
   private static JComponent createStatusRow(LicenseEntry entry, long key) {
      JBPanel panel = PanelFactory.createPanel();
      panel.setBorder(createHeaderBorder());
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      JLabel statusLabel = new JLabel(Messages2.message(decodeString(1858703670 + 10831, 1858703670 + 15270, (int)key)));
      statusLabel.setIcon(AnimatedIcon.Default.INSTANCE);
      ActionLink cancelLink = PanelFactory.createLink(Messages2.message(decodeString(1858703670 + 10832, -1858703670 - 12770, (int)key)), (event) -> entry.cancel());
      horizontalGroup.addComponent(statusLabel).addGap(JBUI.scale(16)).addComponent(cancelLink).addGap(0, 0, Short.MAX_VALUE);
      verticalGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(statusLabel).addComponent(cancelLink)).addGap(0, 0, Short.MAX_VALUE);
      return panel;
   }

   @NotNull
   private static JBEmptyBorder createHeaderBorder() {
      return JBUI.Borders.empty(15, 0, 18, 0);
   }

   @NotNull
   private JComponent createHeader(long key) {
      long stateKey = key ^ 0x1d64e5e3c851L;
      int stateHigh = (int)(stateKey >>> 32);
      int stateMiddle = (int)(stateKey << 32 >>> 48);
      int stateLow = (int)(stateKey << 48 >>> 48);
      long registerKey = key ^ 0x760c7a9f7e34L;
      long extraKey = key ^ 0x705f2943fa6dL;
      int extraHigh = (int)(extraKey >>> 32);
      int extraMiddle = (int)(extraKey << 32 >>> 48);
      int extraLow = (int)(extraKey << 48 >>> 48);
      long dismissKey = key ^ 0x3c4a8148f37eL;
      long rowKey = key ^ 0x52ac034273cfL;
      LicenseEntry entry = (LicenseEntry)this.controller.getState(ActionHandler.CURRENT_ENTRY, stateHigh, stateMiddle, stateLow);
      AuthState status = entry == null ? null : (AuthState)entry.getValue();
      String username = status == null ? null : status.getUserName();
      JLabel welcomeLabel = new JLabel(Messages2.message(decodeString(1362996930 - (char) -22444, -1362996930 - -22905, (int)key), StringUtil.notNullize(username)));
      JButton accountButton = this.createPlainButton(Messages2.message(decodeString(1362996930 - (char) -22439, -1362996930 - -28216, (int)key)));
      accountButton.setHorizontalTextPosition(SwingConstants.LEFT);
      accountButton.setIcon(AllIcons.Ide.External_link_arrow);
      accountButton.addActionListener((event) -> ((LicenseController)this.controller).openExternalPage(0x104d305a149bL ^ 0x4fcffc101714L));
      this.registerButton(registerKey, accountButton);
      this.applyButtonStyle(accountButton);
      JComponent buttons = PanelFactory.createButtonRow(rowKey, new JComponent[]{accountButton, this.createExtraButton(extraHigh, extraMiddle, extraLow), this.createDismissLink(dismissKey)});
      return createStackedPanel(welcomeLabel, buttons);
   }

   @NotNull
   private JComponent createLicenseItem(@NotNull AssetRecord license, @Nullable CacheRequest cacheRequest, long key) {
      long panelKey = key ^ 0xce612e86b11L;
      long buttonKey = key ^ 0x1280d61bea18L;
      long extraKey = key ^ 0x1c4c1495536L;
      int extraHigh = (int)(extraKey >>> 32);
      int extraMiddle = (int)(extraKey << 32 >>> 48);
      int extraLow = (int)(extraKey << 48 >>> 48);
      long dismissKey = key ^ 0x4dd169425c25L;
      long rowKey = key ^ 0x2337eb48dc94L;
      LicenseEntryBuilder builder = this.createBuilder(cacheRequest);
      JBBox box = JBBox.createHorizontalBox();
      box.add(builder.createPanel(license, panelKey));
      box.add(Box.createHorizontalGlue());
      JComponent buttons = PanelFactory.createButtonRow(rowKey, new JComponent[]{this.createActivateButton(buttonKey, () -> license), this.createExtraButton(extraHigh, extraMiddle, extraLow), this.createDismissLink(dismissKey)});
      return createStackedPanel(box, buttons);
   }

   private LicenseEntryBuilder createBuilder(@Nullable CacheRequest cacheRequest) {
      return (new LicenseEntryBuilder(this.model)).setLicense(cacheRequest).setDetailsHighlighted().setMediumFont();
   }

   @NotNull
   private JComponent createRadioList(@NotNull List licenses, @Nullable CacheRequest cacheRequest, long key) {
      try {
         long rowItemKey = key ^ 0x5973fc8152e1L;
         long buttonKey = key ^ 0x4fbe188b07d2L;
         long extraKey = key ^ 0x5cfa0fd9b8fcL;
         int extraHigh = (int)(extraKey >>> 32);
         int extraMiddle = (int)(extraKey << 32 >>> 48);
         int extraLow = (int)(extraKey << 48 >>> 48);
         long dismissKey = key ^ 0x10efa7d2b1efL;
         long rowKey = key ^ 0x7e0925d8315eL;
         LicenseEntryBuilder builder = this.createBuilder(cacheRequest).setNameVisible();
         JBPanel panel = PanelFactory.createPanel();
         GroupLayout layout = new GroupLayout(panel);
         panel.setLayout(layout);
         GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
         GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
         layout.setHorizontalGroup(horizontalGroup);
         layout.setVerticalGroup(verticalGroup);
         ButtonGroup radioGroup = new ButtonGroup();
         AtomicReference selectedRef = new AtomicReference<>();
         int i = 0;

         // List, reference and check calls are resolved reflectively.
         while (true) {
            Object[] sizeArgs = MethodResolver.noArgs();
            Method sizeMethod = MethodResolver.resolve(1306892401743036930L, key);
            int size;
            try {
               size = (Integer) sizeMethod.invoke(licenses, sizeArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            if (i >= size) {
               break;
            }

            Object[] getArgs = MethodResolver.args(i);
            Method getMethod = MethodResolver.resolve(1307111490188470716L, key);
            Object item;
            try {
               item = getMethod.invoke(licenses, getArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            AssetRecord license = (AssetRecord) item;
            verticalGroup.addGap(JBUI.scale(getGap()));
            Object[] checkArgs = MethodResolver.args(builder.addRadioRow(license, rowItemKey, layout, horizontalGroup, verticalGroup));
            Method checkMethod = MethodResolver.resolve(1309006589789005861L, key);
            Object checked;
            try {
               checked = checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            JRadioButton radioButton = (JRadioButton) checked;
            radioGroup.add(radioButton);
            if (i == 0) {
               radioButton.setSelected(true);
               Object[] setArgs = MethodResolver.args(license);
               Method setMethod = MethodResolver.resolve(1314121489384078952L, key);
               try {
                  setMethod.invoke(selectedRef, setArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            radioButton.addActionListener((event) -> {
               try {
                  long listenerKey = 102614109427086L;
                  Object[] selectArgs = MethodResolver.args(license);
                  Method selectMethod = MethodResolver.resolve(-7654845097173026416L, listenerKey);
                  try {
                     selectMethod.invoke(selectedRef, selectArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable thrown) {
                  throw rethrow(thrown);
               }
            });
            verticalGroup.addGap(JBUI.scale(getGap()));
            ++i;
         }

         JComponent[] components = new JComponent[3];
         Object[] refArgs = MethodResolver.args(selectedRef);
         Method checkMethod = MethodResolver.resolve(1309006589789005861L, key);
         try {
            checkMethod.invoke(null, refArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
         components[0] = this.createActivateButton(buttonKey, () -> (AssetRecord)selectedRef.get());
         components[1] = this.createExtraButton(extraHigh, extraMiddle, extraLow);
         components[2] = this.createDismissLink(dismissKey);
         JComponent buttons = PanelFactory.createButtonRow(rowKey, components);
         return createStackedPanel(this.createScrollLayout(PanelFactory.createScrollPane(panel), buttons), buttons);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @NotNull
   private JComponent createScrollLayout(@NotNull JScrollPane scroll, @NotNull JComponent buttons) {
      JBPanel panel = PanelFactory.createPanel();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      JScrollBar scrollBar = scroll.getVerticalScrollBar();
      JSeparator topSeparator = createSeparator(scrollBar.isVisible());
      JSeparator bottomSeparator = createSeparator(scrollBar.isVisible());
      int lineHeight = JBUI.scale(1);
      JBEmptyBorder middleBorder = JBUI.Borders.emptyTop(Dimensions.getTopGap() - getGap());
      this.setBorder(scrollBar.isVisible() ? this.createBottomBorder() : this.createTopBorder());
      setScrollBorder(scroll, scrollBar.isVisible() ? middleBorder : null);
      scroll.setBorder(scrollBar.isVisible() ? JBUI.Borders.empty(0, getMargin()) : null);
      buttons.setBorder(scrollBar.isVisible() ? JBUI.Borders.empty(0, getMargin()) : null);
      scrollBar.addComponentListener(new ScrollBarListener(this, topSeparator, bottomSeparator, scroll, middleBorder, buttons));
      horizontalGroup.addComponent(topSeparator).addComponent(scroll, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(bottomSeparator);
      verticalGroup.addComponent(topSeparator, lineHeight, lineHeight, lineHeight).addComponent(scroll).addComponent(bottomSeparator, lineHeight, lineHeight, lineHeight);
      return panel;
   }

   private static void setScrollBorder(@NotNull JScrollPane scroll, @Nullable Border border) {
      Component view = scroll.getViewport().getView();
      if (view instanceof JComponent) {
         ((JComponent)view).setBorder(border);
      }

   }

   @NotNull
   static JSeparator createSeparator(boolean visible) {
      JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
      separator.setBackground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getSeparatorColor());
      separator.setVisible(visible);
      separator.setOpaque(true);
      return separator;
   }

   @NotNull
   private static JComponent createStackedPanel(@NotNull JComponent top, @NotNull JComponent bottom) {
      JBPanel panel = PanelFactory.createPanel();
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(top).addComponent(bottom);
      verticalGroup.addComponent(top, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(JBUI.scale(16)).addComponent(bottom, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
      if (!(top instanceof JScrollPane)) {
         verticalGroup.addGap(0, 0, Short.MAX_VALUE);
      }

      return panel;
   }

   @NotNull
   private JButton createActivateButton(@NotNull long key, @NotNull Supplier<AssetRecord> licenseGetter) {
      long actionKey = key ^ 0x267a2644146fL;
      JButton button = this.createActionButton(Messages2.message(decodeString(1865126100 + (char) -19881, -1865126100 + -(char) -16409, (int)key)), actionKey, () -> {
         try {
            long lambdaKey = 138438156528625L;
            long activateKey = lambdaKey ^ 0x626becb6d131L;
            LicenseController licenseController = (LicenseController)this.controller;
            Object[] getArgs = MethodResolver.noArgs();
            Method getMethod = MethodResolver.resolve(-6066927845362193044L, lambdaKey);
            Object license;
            try {
               license = getMethod.invoke(licenseGetter, getArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            licenseController.activate((AssetRecord)license, activateKey);
         } catch (Throwable thrown) {
            throw rethrow(thrown);
         }
      });
      this.applyButtonStyle(button);
      return button;
   }

   @NotNull
   private JComponent createDismissLink(long key) {
      return PanelFactory.createLink(Messages2.message(decodeString(-797560950 - 14965, -797560950 - 14305, (int)key)), (event) -> ((LicenseController)this.controller).dismiss(0x42d860c12333L ^ 0x2e8d155edf4fL));
   }

   private static String decodeString(int indexKey, int charKey, int key) {
      int index = (indexKey ^ key ^ 0x568a) & 0xffff;
      if (CACHE[index] == null) {
         char[] chars = STRINGS[index].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
            case 0: seed = 230; break;
            case 1: seed = 165; break;
            case 2: seed = 211; break;
            case 3: seed = 95; break;
            case 4: seed = 164; break;
            case 5: seed = 143; break;
            case 6: seed = 28; break;
            case 7: seed = 67; break;
            case 8: seed = 241; break;
            case 9: seed = 30; break;
            case 10: seed = 68; break;
            case 11: seed = 79; break;
            case 12: seed = 17; break;
            case 13: seed = 231; break;
            case 14: seed = 134; break;
            case 15: seed = 253; break;
            case 16: seed = 213; break;
            case 17: seed = 228; break;
            case 18: seed = 109; break;
            case 19: seed = 175; break;
            case 20: seed = 216; break;
            case 21: seed = 65; break;
            case 22: seed = 114; break;
            case 23: seed = 0; break;
            case 24: seed = 157; break;
            case 25: seed = 10; break;
            case 26: seed = 217; break;
            case 27: seed = 152; break;
            case 28: seed = 185; break;
            case 29: seed = 121; break;
            case 30: seed = 220; break;
            case 31: seed = 115; break;
            case 32: seed = 245; break;
            case 33: seed = 42; break;
            case 34: seed = 82; break;
            case 35: seed = 24; break;
            case 36: seed = 117; break;
            case 37: seed = 40; break;
            case 38: seed = 52; break;
            case 39: seed = 5; break;
            case 40: seed = 33; break;
            case 41: seed = 76; break;
            case 42: seed = 171; break;
            case 43: seed = 194; break;
            case 44: seed = 64; break;
            case 45: seed = 26; break;
            case 46: seed = 148; break;
            case 47: seed = 19; break;
            case 48: seed = 53; break;
            case 49: seed = 54; break;
            case 50: seed = 3; break;
            case 51: seed = 124; break;
            case 52: seed = 238; break;
            case 53: seed = 21; break;
            case 54: seed = 57; break;
            case 55: seed = 151; break;
            case 56: seed = 37; break;
            case 57: seed = 6; break;
            case 58: seed = 252; break;
            case 59: seed = 221; break;
            case 60: seed = 167; break;
            case 61: seed = 130; break;
            case 62: seed = 93; break;
            case 63: seed = 204; break;
            case 64: seed = 51; break;
            case 65: seed = 16; break;
            case 66: seed = 89; break;
            case 67: seed = 218; break;
            case 68: seed = 60; break;
            case 69: seed = 142; break;
            case 70: seed = 119; break;
            case 71: seed = 132; break;
            case 72: seed = 226; break;
            case 73: seed = 159; break;
            case 74: seed = 105; break;
            case 75: seed = 112; break;
            case 76: seed = 36; break;
            case 77: seed = 195; break;
            case 78: seed = 237; break;
            case 79: seed = 38; break;
            case 80: seed = 224; break;
            case 81: seed = 219; break;
            case 82: seed = 48; break;
            case 83: seed = 127; break;
            case 84: seed = 103; break;
            case 85: seed = 46; break;
            case 86: seed = 133; break;
            case 87: seed = 250; break;
            case 88: seed = 182; break;
            case 89: seed = 41; break;
            case 90: seed = 43; break;
            case 91: seed = 7; break;
            case 92: seed = 58; break;
            case 93: seed = 191; break;
            case 94: seed = 116; break;
            case 95: seed = 198; break;
            case 96: seed = 145; break;
            case 97: seed = 140; break;
            case 98: seed = 193; break;
            case 99: seed = 234; break;
            case 100: seed = 118; break;
            case 101: seed = 203; break;
            case 102: seed = 18; break;
            case 103: seed = 62; break;
            case 104: seed = 141; break;
            case 105: seed = 184; break;
            case 106: seed = 27; break;
            case 107: seed = 249; break;
            case 108: seed = 23; break;
            case 109: seed = 104; break;
            case 110: seed = 9; break;
            case 111: seed = 91; break;
            case 112: seed = 255; break;
            case 113: seed = 192; break;
            case 114: seed = 100; break;
            case 115: seed = 135; break;
            case 116: seed = 70; break;
            case 117: seed = 163; break;
            case 118: seed = 1; break;
            case 119: seed = 111; break;
            case 120: seed = 254; break;
            case 121: seed = 239; break;
            case 122: seed = 138; break;
            case 123: seed = 81; break;
            case 124: seed = 196; break;
            case 125: seed = 22; break;
            case 126: seed = 197; break;
            case 127: seed = 66; break;
            case 128: seed = 210; break;
            case 129: seed = 212; break;
            case 130: seed = 201; break;
            case 131: seed = 78; break;
            case 132: seed = 248; break;
            case 133: seed = 56; break;
            case 134: seed = 190; break;
            case 135: seed = 120; break;
            case 136: seed = 251; break;
            case 137: seed = 150; break;
            case 138: seed = 227; break;
            case 139: seed = 11; break;
            case 140: seed = 85; break;
            case 141: seed = 8; break;
            case 142: seed = 243; break;
            case 143: seed = 31; break;
            case 144: seed = 72; break;
            case 145: seed = 169; break;
            case 146: seed = 126; break;
            case 147: seed = 106; break;
            case 148: seed = 240; break;
            case 149: seed = 34; break;
            case 150: seed = 176; break;
            case 151: seed = 63; break;
            case 152: seed = 99; break;
            case 153: seed = 183; break;
            case 154: seed = 97; break;
            case 155: seed = 180; break;
            case 156: seed = 20; break;
            case 157: seed = 108; break;
            case 158: seed = 173; break;
            case 159: seed = 244; break;
            case 160: seed = 162; break;
            case 161: seed = 113; break;
            case 162: seed = 233; break;
            case 163: seed = 71; break;
            case 164: seed = 32; break;
            case 165: seed = 154; break;
            case 166: seed = 45; break;
            case 167: seed = 235; break;
            case 168: seed = 136; break;
            case 169: seed = 187; break;
            case 170: seed = 12; break;
            case 171: seed = 39; break;
            case 172: seed = 139; break;
            case 173: seed = 156; break;
            case 174: seed = 69; break;
            case 175: seed = 110; break;
            case 176: seed = 107; break;
            case 177: seed = 246; break;
            case 178: seed = 229; break;
            case 179: seed = 92; break;
            case 180: seed = 88; break;
            case 181: seed = 147; break;
            case 182: seed = 47; break;
            case 183: seed = 223; break;
            case 184: seed = 160; break;
            case 185: seed = 181; break;
            case 186: seed = 74; break;
            case 187: seed = 168; break;
            case 188: seed = 14; break;
            case 189: seed = 137; break;
            case 190: seed = 55; break;
            case 191: seed = 170; break;
            case 192: seed = 129; break;
            case 193: seed = 44; break;
            case 194: seed = 25; break;
            case 195: seed = 128; break;
            case 196: seed = 102; break;
            case 197: seed = 209; break;
            case 198: seed = 222; break;
            case 199: seed = 186; break;
            case 200: seed = 2; break;
            case 201: seed = 247; break;
            case 202: seed = 242; break;
            case 203: seed = 83; break;
            case 204: seed = 236; break;
            case 205: seed = 206; break;
            case 206: seed = 144; break;
            case 207: seed = 179; break;
            case 208: seed = 146; break;
            case 209: seed = 208; break;
            case 210: seed = 177; break;
            case 211: seed = 131; break;
            case 212: seed = 87; break;
            case 213: seed = 200; break;
            case 214: seed = 153; break;
            case 215: seed = 207; break;
            case 216: seed = 199; break;
            case 217: seed = 15; break;
            case 218: seed = 13; break;
            case 219: seed = 122; break;
            case 220: seed = 188; break;
            case 221: seed = 125; break;
            case 222: seed = 189; break;
            case 223: seed = 205; break;
            case 224: seed = 149; break;
            case 225: seed = 29; break;
            case 226: seed = 35; break;
            case 227: seed = 61; break;
            case 228: seed = 232; break;
            case 229: seed = 174; break;
            case 230: seed = 4; break;
            case 231: seed = 123; break;
            case 232: seed = 86; break;
            case 233: seed = 94; break;
            case 234: seed = 166; break;
            case 235: seed = 225; break;
            case 236: seed = 90; break;
            case 237: seed = 49; break;
            case 238: seed = 73; break;
            case 239: seed = 75; break;
            case 240: seed = 215; break;
            case 241: seed = 59; break;
            case 242: seed = 158; break;
            case 243: seed = 101; break;
            case 244: seed = 155; break;
            case 245: seed = 50; break;
            case 246: seed = 77; break;
            case 247: seed = 96; break;
            case 248: seed = 202; break;
            case 249: seed = 98; break;
            case 250: seed = 84; break;
            case 251: seed = 80; break;
            case 252: seed = 161; break;
            case 253: seed = 178; break;
            case 254: seed = 172; break;
            default: seed = 214; break;
         }
         int mixedKey = charKey ^ key;
         int evenKey = (mixedKey & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mixedKey & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (i % 2 == 0) {
               chars[i] = (char) (c ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (c ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }
         CACHE[index] = new String(chars).intern();
      }
      return CACHE[index];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
