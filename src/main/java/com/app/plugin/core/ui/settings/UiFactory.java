package com.app.plugin.core.ui.settings;

import com.app.plugin.core.Messages2;
import com.F.V.V.notify.AppContext;
import com.F.V.V.notify.ComponentRegistry;
import com.F.V.V.notify.LazyValue;
import com.dalvarel.trial.ActionHandler;
import com.dalvarel.trial.Listener;
import com.dalvarel.trial.ObservableProperty;
import com.intellij.icons.AllIcons;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.ui.LanguageAndRegionUi;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.TextWithMnemonic;
import com.intellij.openapi.wm.impl.IdeBackgroundUtil;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.ClientProperty;
import com.intellij.ui.ComponentUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.TextIcon;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.render.RenderingUtil;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class UiFactory {

  static final LazyValue<@Nullable JComponent> componentHolder;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from the packed chunks
  static {
    long key = 25931063417365L;
    String[] strings = new String[67];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0012';
    int position = -1;
    next:
    while (true) {
      int xorKey = 43;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int i = 0;
        do {
          int mask;
          switch (i % 7) {
            case 0: mask = 40; break;
            case 1: mask = 38; break;
            case 2: mask = 69; break;
            case 3: mask = 95; break;
            case 4: mask = 55; break;
            case 5: mask = 22; break;
            default: mask = 117; break;
          }
          chars[i] = (char) (chars[i] ^ (xorKey ^ mask));
          i++;
        } while (i < chars.length);
        String decoded = new String(chars).intern();
        switch (mode) {
          case 0:
            strings[count++] = decoded;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              break;
            }
            encodedStrings = strings;
            decodedStrings = new String[67];
            componentHolder = LazyValue.create(decodeString(1949141970 - (char) -30020, 1949141970 - 26906, (int) key));
            break next;
          default:
            strings[count++] = decoded;
            if ((position += chunkLength) < dataLength) {
              chunkLength = data.charAt(position);
              continue next;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u000b';
            position = -1;
            break;
        }
        xorKey = 17;
        position++;
        chunk = data.substring(position, position + chunkLength);
        mode = 0;
      }
    }
  }

  @NotNull
  static JBPanel<?> createPanel() {
    return createPanelWithLayout(new FlowLayout());
  }

  @NotNull
  static JBPanel<?> createPanelWithLayout(@NotNull LayoutManager manager) {
    JBPanel panel = new JBPanel(manager);
    makeTransparent(panel);
    return panel;
  }

  @NotNull
  public static JBPanel createActionButtonPanel(@NotNull long key, @NotNull Listener listener, @NotNull ActionButton button) {
    ActionButtonPanel panel = new ActionButtonPanel(listener, button);
    panel.init(key ^ 0x35c5e3f09e12L);
    return panel;
  }

  @NotNull
  static JScrollPane wrapInScrollPane(@NotNull JComponent component) {
    JScrollPane pane = ScrollPaneFactory.createScrollPane(component, true);
    pane.setOpaque(false);
    pane.getViewport().setOpaque(false);
    pane.getHorizontalScrollBar().setOpaque(false);
    pane.getVerticalScrollBar().setOpaque(false);
    return pane;
  }

  static void makeTransparent(@NotNull JComponent component) {
    ClientProperty.put(component, IdeBackgroundUtil.NO_BACKGROUND, true);
    component.setOpaque(false);

    if (component instanceof AbstractButton) {
      ((AbstractButton) component).setContentAreaFilled(false);
    }
    if (component instanceof JTextField) {
      ((JTextField) component).setBackground(transparentColor());
    }
    if (component instanceof JList) {
      JList list = (JList) component;
      ClientProperty.put(list, RenderingUtil.CUSTOM_SELECTION_BACKGROUND, (Supplier<Color>) UiFactory::transparentColor);
    }
  }

  @NotNull
  private static Color transparentColor() {
    return new Color(0, 0, 0, 0);
  }

  @NotNull
  static JButton createButton(@NlsContexts.Button @NotNull String s,
                              @NotNull AppContext context) {
    TextWithMnemonic mnemonic = TextWithMnemonic.parse(s);
    JButton button = new ContextButton(mnemonic.getText(), context);
    button.setMnemonic(mnemonic.getMnemonicCode());
    return button;
  }

  @NotNull
  static JButton createAsyncButton(@NlsContexts.Button @NotNull String s,
                                   @NlsContexts.Button @Nullable String s1,
                                   @NotNull AppContext appContext,
                                   @NotNull Supplier<@Nullable CompletionStage<?>> supplier) {
    TextWithMnemonic mnemonic = TextWithMnemonic.parse(s);
    return new EmptyResult(mnemonic.getText(), mnemonic.getMnemonicCode(), s1, appContext, supplier);
  }

  @NotNull
  static JComponent createComponentRow(@NotNull long key, @Nullable JComponent... components) {
    long layoutKey = key ^ 0x452a1c783114L;
    int layoutHigh = (int) (layoutKey >>> 32);
    int layoutMiddle = (int) (layoutKey << 32 >>> 48);
    int layoutLow = (int) (layoutKey << 48 >>> 48);
    JBPanel panel = createPanel();
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);
    GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
    GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    layout.setHorizontalGroup(horizontalGroup);
    layout.setVerticalGroup(verticalGroup);
    ComponentIterable it = new ComponentIterable(layoutHigh, layoutMiddle, components, layoutLow);

    for (Iterator iterator = it.iterator(); iterator.hasNext(); ) {
      ComponentPair pair = (ComponentPair) iterator.next();
      Component first = pair.first;
      Component second = pair.second;

      if (second != null) {
        horizontalGroup.addComponent(second);
        verticalGroup.addComponent(second);
      }
      horizontalGroup.addComponent(first);
      verticalGroup.addComponent(first);
    }
    horizontalGroup.addGap(0, 0, Short.MAX_VALUE);
    return panel;
  }

  static void bindButtonText(@NotNull ObservableProperty property, @NotNull JButton button, long key) {
    property.subscribe(ObservableProperty.TEXT, (Consumer<Integer>) count -> {
      long stringKey = 69240020394181L;
      if (count == null) {
        button.setText(Messages2.message(decodeString(-852610350 - -2290, -852610350 - -14449, (int) stringKey)));
      } else {
        button.setText(Messages2.message(decodeString(-852610350 - -2293, 852610350 - 2605, (int) stringKey),
          count));
      }
    }, key ^ 0x49ff49603e3L);
  }

  @NotNull
  static JButton createEventButton(@NotNull ActionHandler handler,
                                   @Nls String s,
                                   @NotNull AppContext context) {
    JButton button = createButton(s, context);
    button.addActionListener(e -> {
      long key = 0x6759799e907fL ^ 0x6c2e61642724L;
      handler.run((int) (key >>> 32), (int) (key << 32 >>> 48), (int) (key << 48 >>> 48));
    });
    return button;
  }

  @NotNull
  static JCheckBox createCheckBox(@NlsContexts.Checkbox @NotNull String s) {
    JCheckBox box = new JCheckBox(s);
    makeTransparent(box);
    return box;
  }

  @NotNull
  static JRadioButton createRadioButton(@NlsContexts.RadioButton @NotNull String s) {
    TextWithMnemonic mnemonic = TextWithMnemonic.parse(s);
    JRadioButton button = new JRadioButton(mnemonic.getText());
    button.setMnemonic(mnemonic.getMnemonicCode());
    button.setBorder(null);
    makeTransparent(button);
    return button;
  }

  @NotNull
  public static PopupActionButton createPopupActionButton(@NotNull ComponentRegistry registry, long key) {
    long languageKey = 0x2eabcb4a0749L ^ key;
    long putKey = 0x7dcf30288e02L ^ key;
    long registryKey = 0x711aff81ce5cL ^ key;
    long runnableKey = 0x71aecd505ad9L ^ key;
    long buttonKey = key ^ 0x1837b106dae9L;
    int buttonHigh = (int) (buttonKey >>> 32);
    int buttonMiddle = (int) (buttonKey << 32 >>> 48);
    int buttonLow = (int) (buttonKey << 48 >>> 48);
    DefaultActionGroup group = new DefaultActionGroup(Messages2.message(decodeString(1429318350 + 21602, 1429318350 + 151, (int) key)),
      null, AllIcons.General.GearPlain);
    group.setPopup(true);
    group.getTemplatePresentation().putClientProperty(ActionButton.HIDE_DROPDOWN_ICON, true);
    group.add(new LanguageAction(languageKey, registry));
    registry.put(ComponentRegistry.REGION_KEY,
      () -> () -> LanguageAndRegionUi.showLanguageAndRegionDialog(
        (JComponent) registry.get(0x1740fd5fb1a4L ^ 0x5f649ac1cf45L, componentHolder)), putKey);
    group.add(new RegistryAction(registry, registryKey));

    group.add(ActionManager.getInstance().getAction(decodeString(1429318350 + 21603, -1429318350 - -285, (int) key)));
    Runnable runnable = (Runnable) registry.get(runnableKey, ComponentRegistry.RUNNABLE_KEY);
    if (runnable != null) {
      group.add(new RunnableAction(Messages2.message(decodeString(1429318350 + 21604, 1429318350 + 9362, (int) key)), runnable));
    }
    PopupActionButton button = new PopupActionButton(group, buttonHigh, buttonMiddle, buttonLow);
    registry.put(componentHolder, () -> button, putKey);
    button.setFocusable(true);
    return button;
  }

  @NotNull
  static ActionLink createActionLink(@Nls @NotNull String s,
                                     @NotNull ActionListener actionListener) {
    return new ActionLink(s, actionListener);
  }

  @NotNull
  static JButton createButtonWithAction(@NotNull @Nls String s, @NotNull ActionHandler handler) {
    return createActionLink(s, (@NotNull ActionEvent e) -> {
      long key = 0x9d8bf97b3e8L ^ 0x6345d604e4bdL;
      handler.runAction((int) (key >>> 32), (int) (key << 32 >>> 48), (int) (key << 48 >>> 48));
    });
  }

  @NotNull
  static JButton createExternalLinkButton(long key) {
    ActionLink link = createActionLink(Messages2.message(decodeString(-1953598350 - 4557, -1953598350 - 28374, (int) key)), e -> {
      long seed = 126198567091950L;
      long lookupKey = seed ^ 0x1ddcbe50551aL;
      int keyHigh = (int) (lookupKey >>> 32);
      int keyMid = (int) (lookupKey << 32 >>> 48);
      int keyLow = (int) (lookupKey << 48 >>> 48);
      long handleKey = seed ^ 0x366baab89ce9L;
      LinkTarget target = (LinkTarget) findComponentOfType(keyHigh, keyMid, keyLow, e, LinkTarget.class);
      if (target != null) {
        target.handle(handleKey);
      }
    });
    link.setExternalLinkIcon();
    return link;
  }

  @NotNull
  static JButton createLinkButton(long key) {
    ActionLink link = createActionLink(Messages2.message(decodeString(1579524570 - 10894, -1579524570 - -27321, (int) key)), e -> {
      long seed = 90939643497793L;
      long lookupKey = seed ^ 0x3dafd3b6e6b5L;
      int keyHigh = (int) (lookupKey >>> 32);
      int keyMid = (int) (lookupKey << 32 >>> 48);
      int keyLow = (int) (lookupKey << 48 >>> 48);
      long cancelKey = seed ^ 0x2cd2b5762b71L;
      LicenseServerPanel target = (LicenseServerPanel) findComponentOfType(keyHigh, keyMid, keyLow, e, LicenseServerPanel.class);
      if (target != null) {
        target.cancel(cancelKey);
      }
    });
    link.setExternalLinkIcon();
    return link;
  }

  @Nullable
  private static Object findComponentOfType(@NotNull int keyHigh,
                                            @NotNull int keyMid,
                                            int keyLow,
                                            @NotNull ActionEvent event,
                                            @NotNull Class type) {
    Object source = event.getSource();
    if (source instanceof ActionLink) {
      Component component = ComponentUtil.findParentByCondition((ActionLink) source, (c) -> {
        return type.isInstance(c);
      });
      if (type.isInstance(component)) {
        return component;
      }
    }
    return null;
  }

  @NotNull
  static LoginCardPanel createDialogPanel(@NotNull AppContext context,
                                          @NotNull ActionHandler handler,
                                          @NotNull JBPanel loginPanel,
                                          @NotNull JComponent activatePanel,
                                          @Nullable JComponent footerPanel,
                                          @Nullable Consumer selectionChangedCallback,
                                          boolean animate,
                                          long key) {
    long refreshKey = key ^ 0x62e17aadb4c8L;
    LoginCardPanel cardPanel = new LoginCardPanel(context,
                                               handler,
                                               loginPanel,
                                               activatePanel,
                                               footerPanel,
                                               selectionChangedCallback,
                                               animate);
    cardPanel.refreshView(refreshKey);
    return cardPanel;
  }

  @NotNull
  static JComponent createWaitingLabelRow(@NotNull long key,
                                          @NotNull ActionHandler handler) {
    JBBox box = JBBox.createHorizontalBox();
    JLabel label = new JLabel(IdeBundle.message(decodeString(-1326297330 - -(char) -31721, 1326297330 - (char) -30061, (int) key)),
                              AnimatedIcon.Default.INSTANCE,
                              SwingConstants.LEADING);
    label.setForeground(JBUI.CurrentTheme.LicenseDialog.getWaitingLabelColor());
    ActionLink link = createActionLink(IdeBundle.message(decodeString(-1326297330 - -(char) -31720, -1326297330 - -(char) -29184, (int) key)), event -> {
      long cancelKey = 0x36225a3035e6L ^ 0x415be2932a7fL;
      handler.cancelWaiting(cancelKey);
    });
    box.add(label);
    box.add(Box.createHorizontalStrut(16));
    box.add(link);
    return box;
  }

  static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription int keyHigh,
                                    @NlsContexts.DetailedDescription @NotNull String text,
                                    @NotNull JBFont font, int keyMid, int keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long colorKey = key ^ 0x63af0847a0f8L;
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    builder
      .append(HtmlChunk.tag(decodeString(340782000 + (char) -3398, 340782000 + (char) -17230, (int) key))
                .addRaw(UIUtil.getCssFontDeclaration(font,
                  JBUI.CurrentTheme.LicenseDialog.getTermsAndConditionsForeground(), linkColor(colorKey), null)));
    HtmlChunk chunk = HtmlChunk.raw(text);
    builder.append(chunk.wrapWith(HtmlChunk.body()));
    HtmlChunk htmlText = builder.wrapWith(HtmlChunk.html());
    pane.setText(htmlText.toString());
    return pane;
  }

  @NotNull
  private static JBColor linkColor(long key) {
    return JBColor.namedColor(decodeString(471327720 - 25931, 471327720 - (char) -20432, (int) key),
                              new JBColor(new Color(2388147),
                                          DarculaColors.BLUE));
  }

  @NotNull
  static TextIcon createTextIcon(@NotNull String s) {
    TextIcon icon = new TextIcon(s, new Color(13957847), new Color(4545604), 0);
    icon.setFont(JBFont.medium());
    icon.setRound(16);
    icon.setInsets(JBUI.insets(4, 6,  3, 6));
    return icon;
  }

  // Decodes and caches an entry of the string table
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffdb08) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 227; break;
        case 1: shift = 152; break;
        case 2: shift = 155; break;
        case 3: shift = 162; break;
        case 4: shift = 14; break;
        case 5: shift = 57; break;
        case 6: shift = 207; break;
        case 7: shift = 120; break;
        case 8: shift = 26; break;
        case 9: shift = 191; break;
        case 10: shift = 168; break;
        case 11: shift = 127; break;
        case 12: shift = 236; break;
        case 13: shift = 25; break;
        case 14: shift = 30; break;
        case 15: shift = 88; break;
        case 16: shift = 194; break;
        case 17: shift = 198; break;
        case 18: shift = 195; break;
        case 19: shift = 58; break;
        case 20: shift = 80; break;
        case 21: shift = 51; break;
        case 22: shift = 128; break;
        case 23: shift = 154; break;
        case 24: shift = 232; break;
        case 25: shift = 97; break;
        case 26: shift = 245; break;
        case 27: shift = 21; break;
        case 28: shift = 136; break;
        case 29: shift = 181; break;
        case 30: shift = 114; break;
        case 31: shift = 123; break;
        case 32: shift = 160; break;
        case 33: shift = 215; break;
        case 34: shift = 104; break;
        case 35: shift = 200; break;
        case 36: shift = 247; break;
        case 37: shift = 1; break;
        case 38: shift = 109; break;
        case 39: shift = 61; break;
        case 40: shift = 20; break;
        case 41: shift = 222; break;
        case 42: shift = 250; break;
        case 43: shift = 221; break;
        case 44: shift = 34; break;
        case 45: shift = 208; break;
        case 46: shift = 147; break;
        case 47: shift = 39; break;
        case 48: shift = 170; break;
        case 49: shift = 251; break;
        case 50: shift = 87; break;
        case 51: shift = 59; break;
        case 52: shift = 81; break;
        case 53: shift = 83; break;
        case 54: shift = 140; break;
        case 55: shift = 52; break;
        case 56: shift = 33; break;
        case 57: shift = 82; break;
        case 58: shift = 37; break;
        case 59: shift = 98; break;
        case 60: shift = 124; break;
        case 61: shift = 192; break;
        case 62: shift = 201; break;
        case 63: shift = 125; break;
        case 64: shift = 180; break;
        case 65: shift = 31; break;
        case 66: shift = 32; break;
        case 67: shift = 217; break;
        case 68: shift = 47; break;
        case 69: shift = 146; break;
        case 70: shift = 67; break;
        case 71: shift = 186; break;
        case 72: shift = 206; break;
        case 73: shift = 4; break;
        case 74: shift = 189; break;
        case 75: shift = 116; break;
        case 76: shift = 110; break;
        case 77: shift = 70; break;
        case 78: shift = 220; break;
        case 79: shift = 24; break;
        case 80: shift = 157; break;
        case 81: shift = 254; break;
        case 82: shift = 202; break;
        case 83: shift = 226; break;
        case 84: shift = 175; break;
        case 85: shift = 50; break;
        case 86: shift = 111; break;
        case 87: shift = 179; break;
        case 88: shift = 167; break;
        case 89: shift = 178; break;
        case 90: shift = 177; break;
        case 91: shift = 76; break;
        case 92: shift = 223; break;
        case 93: shift = 17; break;
        case 94: shift = 131; break;
        case 95: shift = 166; break;
        case 96: shift = 159; break;
        case 97: shift = 224; break;
        case 98: shift = 6; break;
        case 99: shift = 249; break;
        case 100: shift = 172; break;
        case 101: shift = 77; break;
        case 102: shift = 216; break;
        case 103: shift = 3; break;
        case 104: shift = 107; break;
        case 105: shift = 203; break;
        case 106: shift = 11; break;
        case 107: shift = 184; break;
        case 108: shift = 182; break;
        case 109: shift = 2; break;
        case 110: shift = 84; break;
        case 111: shift = 75; break;
        case 112: shift = 193; break;
        case 113: shift = 18; break;
        case 114: shift = 231; break;
        case 115: shift = 53; break;
        case 116: shift = 105; break;
        case 117: shift = 139; break;
        case 118: shift = 117; break;
        case 119: shift = 237; break;
        case 120: shift = 164; break;
        case 121: shift = 239; break;
        case 122: shift = 78; break;
        case 123: shift = 244; break;
        case 124: shift = 101; break;
        case 125: shift = 40; break;
        case 126: shift = 42; break;
        case 127: shift = 12; break;
        case 128: shift = 143; break;
        case 129: shift = 185; break;
        case 130: shift = 169; break;
        case 131: shift = 130; break;
        case 132: shift = 229; break;
        case 133: shift = 235; break;
        case 134: shift = 150; break;
        case 135: shift = 214; break;
        case 136: shift = 156; break;
        case 137: shift = 56; break;
        case 138: shift = 151; break;
        case 139: shift = 119; break;
        case 140: shift = 126; break;
        case 141: shift = 96; break;
        case 142: shift = 86; break;
        case 143: shift = 255; break;
        case 144: shift = 74; break;
        case 145: shift = 253; break;
        case 146: shift = 153; break;
        case 147: shift = 165; break;
        case 148: shift = 63; break;
        case 149: shift = 209; break;
        case 150: shift = 145; break;
        case 151: shift = 219; break;
        case 152: shift = 38; break;
        case 153: shift = 44; break;
        case 154: shift = 29; break;
        case 155: shift = 199; break;
        case 156: shift = 106; break;
        case 157: shift = 90; break;
        case 158: shift = 211; break;
        case 159: shift = 161; break;
        case 160: shift = 233; break;
        case 161: shift = 163; break;
        case 162: shift = 103; break;
        case 163: shift = 112; break;
        case 164: shift = 171; break;
        case 165: shift = 54; break;
        case 166: shift = 213; break;
        case 167: shift = 35; break;
        case 168: shift = 188; break;
        case 169: shift = 135; break;
        case 170: shift = 46; break;
        case 171: shift = 94; break;
        case 172: shift = 225; break;
        case 173: shift = 137; break;
        case 174: shift = 23; break;
        case 175: shift = 138; break;
        case 176: shift = 89; break;
        case 177: shift = 60; break;
        case 178: shift = 49; break;
        case 179: shift = 238; break;
        case 180: shift = 43; break;
        case 181: shift = 246; break;
        case 182: shift = 5; break;
        case 183: shift = 122; break;
        case 184: shift = 64; break;
        case 185: shift = 93; break;
        case 186: shift = 69; break;
        case 187: shift = 242; break;
        case 188: shift = 176; break;
        case 189: shift = 218; break;
        case 190: shift = 212; break;
        case 191: shift = 248; break;
        case 192: shift = 243; break;
        case 193: shift = 190; break;
        case 194: shift = 99; break;
        case 195: shift = 230; break;
        case 196: shift = 173; break;
        case 197: shift = 129; break;
        case 198: shift = 15; break;
        case 199: shift = 68; break;
        case 200: shift = 85; break;
        case 201: shift = 48; break;
        case 202: shift = 66; break;
        case 203: shift = 183; break;
        case 204: shift = 102; break;
        case 205: shift = 62; break;
        case 206: shift = 92; break;
        case 207: shift = 174; break;
        case 208: shift = 187; break;
        case 209: shift = 133; break;
        case 210: shift = 228; break;
        case 211: shift = 95; break;
        case 212: shift = 240; break;
        case 213: shift = 115; break;
        case 214: shift = 197; break;
        case 215: shift = 158; break;
        case 216: shift = 91; break;
        case 217: shift = 205; break;
        case 218: shift = 241; break;
        case 219: shift = 27; break;
        case 220: shift = 149; break;
        case 221: shift = 13; break;
        case 222: shift = 16; break;
        case 223: shift = 144; break;
        case 224: shift = 28; break;
        case 225: shift = 108; break;
        case 226: shift = 10; break;
        case 227: shift = 100; break;
        case 228: shift = 8; break;
        case 229: shift = 41; break;
        case 230: shift = 0; break;
        case 231: shift = 210; break;
        case 232: shift = 118; break;
        case 233: shift = 55; break;
        case 234: shift = 121; break;
        case 235: shift = 45; break;
        case 236: shift = 9; break;
        case 237: shift = 7; break;
        case 238: shift = 73; break;
        case 239: shift = 22; break;
        case 240: shift = 196; break;
        case 241: shift = 142; break;
        case 242: shift = 19; break;
        case 243: shift = 72; break;
        case 244: shift = 79; break;
        case 245: shift = 65; break;
        case 246: shift = 134; break;
        case 247: shift = 148; break;
        case 248: shift = 204; break;
        case 249: shift = 252; break;
        case 250: shift = 36; break;
        case 251: shift = 132; break;
        case 252: shift = 71; break;
        case 253: shift = 234; break;
        case 254: shift = 113; break;
        default: shift = 141; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

}
