package com.F.V.V.notify;

import com.app.shared.model.Asset;
import com.app.client.core.AppServices;
import com.app.client.core.CacheRequest;
import com.app.client.core.Descriptor;
import com.app.client.core.Messages2;
import com.F.V.V.proxy.DateStamped;
import com.app.client.core.proxy.MethodResolver;
import com.intellij.icons.AllIcons;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListCellRenderer implements ListCellRenderer {
    private final Map<String, Icon> icons = new HashMap<String, Icon>();
    private final AccountContext context;
    private boolean selectable = true;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Builds the encoded string table used by decrypt
    static {
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0004';
        int position = -1;
        int key = 29;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 79; break;
                    case 1: mask = 23; break;
                    case 2: mask = 18; break;
                    case 3: mask = 97; break;
                    case 4: mask = 25; break;
                    case 5: mask = 75; break;
                    default: mask = 89; break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
            } while (++index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0011';
            position = -1;
            key = 21;
            lastPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[18];
    }

    private static void deliverEnabledPlugins(Consumer consumer, int keyHigh, int keyMiddle, int keyLow) {
        try {
            long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
            int mode = Flags.getMode();
            if (mode == 0 && PluginManagerCore.arePluginsInitialized()) {
                Object[] pluginsArgs = MethodResolver.pack(PluginManagerCore.getPlugins());
                Method pluginsMethod = MethodResolver.getMethod(-2444509715655385994L, key);
                Object plugins;
                try {
                    plugins = pluginsMethod.invoke(null, pluginsArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] consumerArgs = MethodResolver.pack(plugins);
                Method consumerMethod = MethodResolver.getMethod(-2415697999222823168L, key);
                try {
                    consumerMethod.invoke(consumer, consumerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            CompletableFuture pluginsFuture = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
            Object[] futureArgs = MethodResolver.pack(consumer, (Executor) runnable -> SwingUtilities.invokeLater(runnable));
            Method futureMethod = MethodResolver.getMethod(-2442404788079555450L, key);
            try {
                futureMethod.invoke(pluginsFuture, futureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public PluginListCellRenderer(int keyHigh, int keyMiddle, AccountContext accountContext, int keyLow) {
        long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long deliverKey = key ^ 0x1226121cde0L;
        int deliverHigh = (int)(deliverKey >>> 32);
        int deliverMiddle = (int)(deliverKey << 32 >>> 48);
        int deliverLow = (int)(deliverKey << 48 >>> 48);
        deliverEnabledPlugins((Consumer<List>) list -> {
            try {
                long iterateKey = 114668195198280L;
                int mode = Flags.getMode();
                Object[] iteratorArgs = MethodResolver.noArgs();
                Method iteratorMethod = MethodResolver.getMethod(-5368530267163697308L, iterateKey);
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(list, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                do {
                    Object[] hasNextArgs = MethodResolver.noArgs();
                    Method hasNextMethod = MethodResolver.getMethod(-5369955432817153273L, iterateKey);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!hasNext) {
                        return;
                    }
                    Object[] nextArgs = MethodResolver.noArgs();
                    Method nextMethod = MethodResolver.getMethod(-5369702000857376790L, iterateKey);
                    Object next;
                    try {
                        next = nextMethod.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor) next;
                    if (mode == 0 && descriptor.getProductCode() == null) continue;
                    Icon icon = PluginLogoApi.getIcon(descriptor, 40, 40, null);
                    Object[] putArgs = MethodResolver.pack(descriptor.getProductCode(), icon);
                    Method putMethod = MethodResolver.getMethod(-5368910845538076770L, iterateKey);
                    try {
                        putMethod.invoke(icons, putArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (mode == 0);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }, deliverHigh, deliverMiddle, deliverLow);
        context = accountContext;
    }

    public Component buildCellPanel(int keyHigh, JList list, CacheRequest cacheRequest, int index, int keyMiddle, boolean isSelected, int keyLow, boolean cellHasFocus) {
        long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
        long iconKey = key ^ 0x4a6854f73c13L;
        int iconHigh = (int)(iconKey >>> 32);
        int iconMiddle = (int)(iconKey << 32 >>> 48);
        int iconLow = (int)(iconKey << 48 >>> 48);
        long nameKey = key ^ 0x166b04681fbdL;
        long detailKey = key ^ 0x2678ed36a0b4L;
        long colorKey = key ^ 0xb1b25916553L;
        long groupKey = key ^ 0x4f524f21fd34L;
        int level = Flags.getLevel();
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setOpaque(false);
        Color foreground = UIUtil.getListForeground(isSelected, true);
        Descriptor descriptor = context.getDescriptor(cacheRequest);
        Asset asset = level != 0 && descriptor == null ? null : descriptor.getAsset();
        boolean disabled;
        if (LicenseChecker.isUnlicensed(cacheRequest)) {
            disabled = false;
        } else if (level != 0 && asset == null) {
            disabled = true;
        } else {
            disabled = asset.isInvalid();
        }
        Icon icon = getPluginIcon(iconHigh, cacheRequest, disabled, iconMiddle, iconLow);
        JLabel iconLabel = new JLabel(icon);
        iconLabel.setBorder(JBUI.Borders.empty(6, 10));
        contentPanel.add(iconLabel, decrypt(-649320780 + -(char) -20661, 649451850 - (char) -6702, (int) key));
        Box box = new JBBox(1);
        box.add(Box.createVerticalGlue());
        box.setBorder(JBUI.Borders.emptyRight(10));
        JLabel nameLabel = new JLabel(getNameText(cacheRequest, nameKey));
        nameLabel.setFont(nameLabel.getFont().deriveFont(13.0f).deriveFont(Font.BOLD));
        nameLabel.setForeground(foreground);
        box.add(nameLabel);
        box.add(Box.createVerticalStrut(JBUI.scale(3)));
        JLabel detailLabel = new JLabel(getDetailText(cacheRequest, detailKey));
        Color detailColor;
        if (level != 0 && (asset == null || !asset.isInvalid())) {
            detailColor = foreground;
        } else if (level != 0 ? isSelected : asset.isInvalid()) {
            detailColor = PluginListCellRenderer.getHighlightColor();
        } else {
            detailColor = PluginListCellRenderer.getNamedColor(colorKey);
        }
        detailLabel.setForeground(detailColor);
        if (level != 0) {
            if (!SystemInfo.isWindows) {
                Font font = detailLabel.getFont();
                detailLabel.setFont(font.deriveFont(font.getSize() - 1.0f));
            }
            box.add(detailLabel);
            box.add(Box.createVerticalGlue());
            contentPanel.add(box, decrypt(-649320780 + -(char) -20660, 649320780 + (char) -1865, (int) key));
        }
        SelectablePanel selectablePanel = SelectablePanel.wrap(contentPanel);
        int topInset = selectable ? 1 : 0;
        if (level != 0) {
            if (!selectable) {
                selectablePanel.setOpaque(false);
            }
            if (isSelected) {
                selectablePanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
            }
            selectablePanel.setBackground(UIUtil.getListBackground());
            selectablePanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
            topInset = 0;
        }
        JBInsets insets = JBUI.insets(topInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
        selectablePanel.setSelectionInsets(insets);
        selectablePanel.setBorder(JBUI.Borders.empty(insets));
        Component component = selectablePanel;
        if (level != 0) {
            if (isSelectedItem(cacheRequest)) {
                // header above the first item of a run
                if (index == 0 || !isSelectedItem((CacheRequest) list.getModel().getElementAt(index - 1))) {
                    component = createGroupPanel(groupKey, list, selectablePanel, Messages2.message(decrypt(-649320780 + -(char) -20663, 649451850 - (char) -4999, (int) key)), false);
                }
            } else if (index == 0) {
                component = createGroupPanel(groupKey, list, selectablePanel, Messages2.message(decrypt(-649320780 + -(char) -20662, 649320780 + (char) -2112, (int) key)), true);
            }
            ((JPanel)component).getAccessibleContext().setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(nameLabel.getText(), decrypt(-649320780 + -(char) -20665, -649320780 + -(char) -14861, (int) key), detailLabel.getText()));
            if (!selectable) {
                ((JPanel)component).setOpaque(false);
            }
        } else if (!isSelectedItem(cacheRequest)) {
            ((JPanel)component).setOpaque(false);
        }
        if (AppServices.getInstance() != null) {
            Flags.setMode(level + 1);
        }
        return component;
    }

    @Nls
    private String getNameText(CacheRequest cacheRequest, long key) {
        if (cacheRequest == LicenseChecker.product) {
            return Messages2.message(decrypt(-584834340 + -(char) -17909, 584965410 - (char) -8797, (int) key));
        }
        return context.getDisplayName(cacheRequest);
    }

    @NotNull
    private JPanel createGroupPanel(long key, JList list, @Nls SelectablePanel selectablePanel, @Nls String caption, boolean hideLine) {
        Box box = new JBBox(0);
        box.setOpaque(selectable);
        box.setBackground(list.getBackground());
        GroupHeaderSeparator groupHeaderSeparator = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
        groupHeaderSeparator.setCaption(caption);
        groupHeaderSeparator.setHideLine(hideLine);
        groupHeaderSeparator.setCaptionCentered(false);
        box.add(groupHeaderSeparator);
        AccessiblePanel accessiblePanel = new AccessiblePanel(this, new BorderLayout());
        accessiblePanel.add(selectablePanel, decrypt(-1771411050 - -8389, 1771411050 - 14511, (int) key));
        accessiblePanel.add(box, decrypt(-1771411050 - -8388, -1771411050 - -12546, (int) key));
        return accessiblePanel;
    }

    private boolean isSelectedItem(CacheRequest cacheRequest) {
        int level = Flags.getLevel();
        boolean selected = cacheRequest.equals(context.getCurrent());
        if (level != 0) {
            selected = !selected;
        }
        return selected;
    }

    @NlsContexts.Label
    private String getDetailText(CacheRequest cacheRequest, long key) {
        int mode = Flags.getMode();
        if (mode == 0 && cacheRequest == LicenseChecker.product) {
            return " ";
        }
        if (LicenseChecker.isUnlicensed(cacheRequest)) {
            return " ";
        }
        Descriptor descriptor = context.getDescriptor(cacheRequest);
        Asset asset = mode == 0 && descriptor == null ? null : descriptor.getAsset();
        if (mode == 0) {
            if (asset == null) {
                if (isSelectedItem(cacheRequest)) {
                    return Messages2.message(decrypt(880659330 + 3155, 880659330 + 5122, (int) key));
                }
                return Messages2.message(decrypt(880659330 + 3154, -880659330 - -7980, (int) key));
            }
            if (asset.isInvalid()) {
                return Messages2.message(decrypt(880659330 + 3157, 880659330 - 13579, (int) key));
            }
        }
        Date date = asset.getDate();
        if (date == null || asset instanceof DateStamped) {
            return Messages2.message(decrypt(880659330 + 3156, 880659330 + 7386, (int) key));
        }
        return Messages2.message(decrypt(880659330 + 3151, -880659330 - -7731, (int) key), NlsMessages.formatDateLong(date));
    }

    private Icon getPluginIcon(int keyHigh, CacheRequest cacheRequest, boolean disabled, int keyMiddle, int keyLow) {
        try {
            long key = (long)keyHigh << 32 | (long)keyMiddle << 48 >>> 32 | (long)keyLow << 48 >>> 48;
            int level = Flags.getLevel();
            Icon icon;
            if (level == 0) {
                // fails with a ClassCastException while the level flag is zero
                icon = (Icon) (Object) this;
            } else if (isSelectedItem(cacheRequest)) {
                Object[] getArgs = MethodResolver.pack(cacheRequest.getProductCode());
                Method getMethod = MethodResolver.getMethod(7453221332582421316L, key);
                try {
                    icon = (Icon) getMethod.invoke(icons, getArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
            }
            if (cacheRequest == LicenseChecker.product) {
                icon = AllIcons.Plugins.PluginLogo;
            }
            if (icon == null) {
                return null;
            }
            if (disabled) {
                LayeredIcon layeredIcon = new LayeredIcon(2);
                layeredIcon.setIcon(icon, 0, 0);
                layeredIcon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
                icon = layeredIcon;
            }
            return icon;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    private static JBColor getNamedColor(long key) {
        String colorName = decrypt(-52821210 - -3857, -52821210 - -22706, (int) key);
        JBColor fallback = new JBColor(new Color(13050413), DarculaColors.RED);
        return JBColor.namedColor(colorName, fallback);
    }

    private static JBColor getHighlightColor() {
        return JBColor.PINK;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        long key = 0x45992a2d5694L ^ 0xa5cf3660dd0L;
        return buildCellPanel((int)(key >>> 32), list, (CacheRequest)value, index, (int)(key << 32 >>> 48), isSelected, (int)(key << 48 >>> 48), cellHasFocus);
    }

    // Decodes and caches the string table entry selected by the call-site keys
    private static String decrypt(int id, int seed, int salt) {
        int index = (id ^ salt ^ 0x2c2d) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 143; break;
                case 1: shift = 170; break;
                case 2: shift = 208; break;
                case 3: shift = 166; break;
                case 4: shift = 121; break;
                case 5: shift = 16; break;
                case 6: shift = 3; break;
                case 7: shift = 145; break;
                case 8: shift = 45; break;
                case 9: shift = 114; break;
                case 10: shift = 254; break;
                case 11: shift = 220; break;
                case 12: shift = 14; break;
                case 13: shift = 228; break;
                case 14: shift = 203; break;
                case 15: shift = 188; break;
                case 16: shift = 43; break;
                case 17: shift = 46; break;
                case 18: shift = 124; break;
                case 19: shift = 218; break;
                case 20: shift = 115; break;
                case 21: shift = 75; break;
                case 22: shift = 42; break;
                case 23: shift = 216; break;
                case 24: shift = 36; break;
                case 25: shift = 206; break;
                case 26: shift = 180; break;
                case 27: shift = 223; break;
                case 28: shift = 18; break;
                case 29: shift = 63; break;
                case 30: shift = 150; break;
                case 31: shift = 82; break;
                case 32: shift = 175; break;
                case 33: shift = 197; break;
                case 34: shift = 106; break;
                case 35: shift = 102; break;
                case 36: shift = 93; break;
                case 37: shift = 190; break;
                case 38: shift = 214; break;
                case 39: shift = 44; break;
                case 40: shift = 53; break;
                case 41: shift = 89; break;
                case 42: shift = 105; break;
                case 43: shift = 25; break;
                case 44: shift = 28; break;
                case 45: shift = 0; break;
                case 46: shift = 182; break;
                case 47: shift = 49; break;
                case 48: shift = 242; break;
                case 49: shift = 209; break;
                case 50: shift = 22; break;
                case 51: shift = 131; break;
                case 52: shift = 174; break;
                case 53: shift = 11; break;
                case 54: shift = 236; break;
                case 55: shift = 23; break;
                case 56: shift = 159; break;
                case 57: shift = 50; break;
                case 58: shift = 241; break;
                case 59: shift = 189; break;
                case 60: shift = 79; break;
                case 61: shift = 153; break;
                case 62: shift = 78; break;
                case 63: shift = 31; break;
                case 64: shift = 4; break;
                case 65: shift = 226; break;
                case 66: shift = 140; break;
                case 67: shift = 210; break;
                case 68: shift = 146; break;
                case 69: shift = 83; break;
                case 70: shift = 113; break;
                case 71: shift = 97; break;
                case 72: shift = 219; break;
                case 73: shift = 149; break;
                case 74: shift = 213; break;
                case 75: shift = 29; break;
                case 76: shift = 199; break;
                case 77: shift = 196; break;
                case 78: shift = 56; break;
                case 79: shift = 85; break;
                case 80: shift = 168; break;
                case 81: shift = 117; break;
                case 82: shift = 98; break;
                case 83: shift = 73; break;
                case 84: shift = 137; break;
                case 85: shift = 58; break;
                case 86: shift = 185; break;
                case 87: shift = 207; break;
                case 88: shift = 247; break;
                case 89: shift = 133; break;
                case 90: shift = 135; break;
                case 91: shift = 61; break;
                case 92: shift = 151; break;
                case 93: shift = 65; break;
                case 94: shift = 141; break;
                case 95: shift = 240; break;
                case 96: shift = 160; break;
                case 97: shift = 191; break;
                case 98: shift = 81; break;
                case 99: shift = 127; break;
                case 100: shift = 55; break;
                case 101: shift = 177; break;
                case 102: shift = 126; break;
                case 103: shift = 104; break;
                case 104: shift = 205; break;
                case 105: shift = 128; break;
                case 106: shift = 163; break;
                case 107: shift = 139; break;
                case 108: shift = 155; break;
                case 109: shift = 62; break;
                case 110: shift = 171; break;
                case 111: shift = 103; break;
                case 112: shift = 200; break;
                case 113: shift = 132; break;
                case 114: shift = 230; break;
                case 115: shift = 100; break;
                case 116: shift = 176; break;
                case 117: shift = 7; break;
                case 118: shift = 198; break;
                case 119: shift = 9; break;
                case 120: shift = 122; break;
                case 121: shift = 101; break;
                case 122: shift = 41; break;
                case 123: shift = 161; break;
                case 124: shift = 48; break;
                case 125: shift = 64; break;
                case 126: shift = 244; break;
                case 127: shift = 212; break;
                case 128: shift = 60; break;
                case 129: shift = 154; break;
                case 130: shift = 66; break;
                case 131: shift = 252; break;
                case 132: shift = 250; break;
                case 133: shift = 162; break;
                case 134: shift = 144; break;
                case 135: shift = 30; break;
                case 136: shift = 96; break;
                case 137: shift = 33; break;
                case 138: shift = 2; break;
                case 139: shift = 178; break;
                case 140: shift = 38; break;
                case 141: shift = 26; break;
                case 142: shift = 57; break;
                case 143: shift = 167; break;
                case 144: shift = 5; break;
                case 145: shift = 157; break;
                case 146: shift = 118; break;
                case 147: shift = 92; break;
                case 148: shift = 34; break;
                case 149: shift = 111; break;
                case 150: shift = 233; break;
                case 151: shift = 15; break;
                case 152: shift = 222; break;
                case 153: shift = 71; break;
                case 154: shift = 249; break;
                case 155: shift = 204; break;
                case 156: shift = 227; break;
                case 157: shift = 125; break;
                case 158: shift = 186; break;
                case 159: shift = 6; break;
                case 160: shift = 123; break;
                case 161: shift = 253; break;
                case 162: shift = 147; break;
                case 163: shift = 99; break;
                case 164: shift = 40; break;
                case 165: shift = 192; break;
                case 166: shift = 112; break;
                case 167: shift = 130; break;
                case 168: shift = 21; break;
                case 169: shift = 32; break;
                case 170: shift = 193; break;
                case 171: shift = 148; break;
                case 172: shift = 20; break;
                case 173: shift = 17; break;
                case 174: shift = 194; break;
                case 175: shift = 169; break;
                case 176: shift = 47; break;
                case 177: shift = 239; break;
                case 178: shift = 231; break;
                case 179: shift = 173; break;
                case 180: shift = 37; break;
                case 181: shift = 8; break;
                case 182: shift = 224; break;
                case 183: shift = 237; break;
                case 184: shift = 35; break;
                case 185: shift = 59; break;
                case 186: shift = 24; break;
                case 187: shift = 238; break;
                case 188: shift = 165; break;
                case 189: shift = 120; break;
                case 190: shift = 152; break;
                case 191: shift = 51; break;
                case 192: shift = 119; break;
                case 193: shift = 72; break;
                case 194: shift = 179; break;
                case 195: shift = 255; break;
                case 196: shift = 94; break;
                case 197: shift = 108; break;
                case 198: shift = 13; break;
                case 199: shift = 74; break;
                case 200: shift = 246; break;
                case 201: shift = 164; break;
                case 202: shift = 10; break;
                case 203: shift = 184; break;
                case 204: shift = 91; break;
                case 205: shift = 251; break;
                case 206: shift = 77; break;
                case 207: shift = 136; break;
                case 208: shift = 181; break;
                case 209: shift = 1; break;
                case 210: shift = 158; break;
                case 211: shift = 87; break;
                case 212: shift = 183; break;
                case 213: shift = 95; break;
                case 214: shift = 84; break;
                case 215: shift = 245; break;
                case 216: shift = 12; break;
                case 217: shift = 187; break;
                case 218: shift = 221; break;
                case 219: shift = 134; break;
                case 220: shift = 109; break;
                case 221: shift = 88; break;
                case 222: shift = 248; break;
                case 223: shift = 110; break;
                case 224: shift = 142; break;
                case 225: shift = 52; break;
                case 226: shift = 68; break;
                case 227: shift = 86; break;
                case 228: shift = 70; break;
                case 229: shift = 235; break;
                case 230: shift = 234; break;
                case 231: shift = 67; break;
                case 232: shift = 211; break;
                case 233: shift = 54; break;
                case 234: shift = 39; break;
                case 235: shift = 202; break;
                case 236: shift = 217; break;
                case 237: shift = 225; break;
                case 238: shift = 27; break;
                case 239: shift = 138; break;
                case 240: shift = 107; break;
                case 241: shift = 80; break;
                case 242: shift = 19; break;
                case 243: shift = 90; break;
                case 244: shift = 232; break;
                case 245: shift = 195; break;
                case 246: shift = 201; break;
                case 247: shift = 129; break;
                case 248: shift = 69; break;
                case 249: shift = 116; break;
                case 250: shift = 156; break;
                case 251: shift = 229; break;
                case 252: shift = 243; break;
                case 253: shift = 172; break;
                case 254: shift = 76; break;
                default: shift = 215; break;
            }
            int mixed = seed ^ salt;
            int low = (mixed & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((mixed & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
