/*
 * Builds the content of a settings panel for a provider: an HTML description, a badge section, a
 * card with option checkboxes, and a group panel holding an action button, a trailing component
 * and a progress label. Each builder method receives a long key and derives per-part keys by
 * XORing it with fixed constants, splitting some into 32/16/16-bit int triples for calls that take
 * three ints. Widgets stay in step with the provider through subscriptions: the checkboxes mirror
 * and write back the primary and secondary options, the button's enabled state follows the primary
 * option, and the progress label follows state-change events. Every user-visible string comes from
 * Messages2 under a key returned by decode, which lazily unmasks entries of a table built in the
 * static initializer.
 */
package com.F.V.V.F.settings;

import com.app.plugin.core.Messages2;
import com.app.plugin.core.ui.BadgeLabel;
import com.dalvarel.trial.ActionHandler;
import com.app.plugin.core.ui.license.BadgeInfo;
import com.dalvarel.trial.EventType;
import com.dalvarel.trial.FreeProvider;
import com.dalvarel.trial.LicenseEntry;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Banner panel specialised for a FreeProvider; the superclass supplies provider, context,
 * registerComponent and the group and trailing-component builders used here.
 */
class OptionsPanel extends AbstractBannerPanel<FreeProvider> {
    /**
     * Passes the provider and a localized title up to the superclass; the title's message key is
     * decoded using the low 32 bits of key.
     */
    OptionsPanel(@NotNull FreeProvider provider, long key) {
        super(provider, Messages2.message(decode(1822004070 - 16213, -1822004070 - -(char) -31269, (int) key)));
    }

    /**
     * Assembles the four rows of the panel, top to bottom, in one GridBagLayout.
     */
    @Override
    @NotNull JPanel createContent(int seedHigh, int seedMiddle, int seedLow) {
        // The three parts form a 48-bit key from which the keys of the parts below are derived.
        long key = ((long)seedHigh << 32
                  | (long)(seedMiddle & 0xFFFF) << 48 >>> 32
                  | (long)(seedLow & 0xFFFF) << 48 >>> 48);
        // Each child part gets its own key, XORing the combined key with a distinct constant, so
        // no two parts receive the same value.
        long buttonKey = key ^ 0x4EBB910E0B19l;
        long spinnerKey = key ^ 0x1F84E0B81E0El;
        long trailingKey = key ^ 0x7B85A018A058l;
        // Splits the trailing key back into the same 32/16/16-bit layout that createContent itself
        // receives, because createTrailingComponent takes three ints.
        int trailingHigh = (int )(trailingKey >>> 32);
        int trailingMiddle = (int )(trailingKey << 32 >>> 48);
        int trailingLow = (int )(trailingKey << 48 >>> 48);
        long rowKey = key ^ 0x59768A1929FAl;
        long checkBoxKey = key ^ 0x7D072DCE80DCl;
        long cardKey = key ^ 0x502A768DC532l;
        long sectionKey = key ^ 0x634F12DBDC33l;
        long groupKey = key ^ 0x2C0109052657l;
        // Root container; all four rows are added to it at the end with GridBag constraints.
        JPanel panel = UiFactory.createPanelWithLayout(new GridBagLayout());

        // Defaults shared by every cell: fill both ways, anchor top-left and take horizontal
        // slack, so rows stretch to the panel width.
        GridBag grid = new GridBag().setDefaultFill(GridBagConstraints.BOTH)
                                    .setDefaultAnchor(GridBagConstraints.NORTHWEST)
                                    .setDefaultWeightX(1.0);

        // The button's caption; its click runs provider.performAction.
        String label = Messages2.message(decode(-664393830 - -8845, 664393830 - 3120, (int) key));
      	JButton button = createButton(label, buttonKey, provider::performAction);
        // The description is an HTML viewer whose style is the default sheet plus two extra sheets
        // loaded from resources.
        JEditorPane description = new SwingHelper.HtmlViewerBuilder().create();
        StyleSheet styleSheet = StyleSheetUtil.getDefaultStyleSheet();
        // Both extra sheets are added to the default sheet before the editor kit is built, so the
        // kit renders with all three.
        styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(-664393830 - -8842, -664393830 - 8858, (int) key)));
        styleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decode(-664393830 - -8843, -664393830 - -19361, (int) key)));
        description.setEditorKit(new HTMLEditorKitBuilder()
                                 .withStyleSheet(styleSheet)
                                 .build());
        // The text is set only after setEditorKit, since installing a kit replaces the pane's
        // document and would drop earlier text.
        description.setText(Messages2.message(decode(-664393830 - -8840, 664393830 + 5569, (int) key)));

        // Progress label with an animated icon, shown under the button row while the provider
        // reports work in progress.
        JLabel spinner = new JLabel(Messages2.message(decode(-664393830 - -8841, -664393830 - -11882, (int) key)), AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
        spinner.setBorder(JBUI.Borders.emptyTop(14));
        // Hidden until the first state event says otherwise.
        spinner.setVisible(false);
        // The label is visible only for a non-null entry whose isInProgress is true; a null entry
        // hides it.
        provider.subscribeEvent(EventType.STATE_CHANGED, (LicenseEntry entry) -> spinner.setVisible(
          entry != null && entry.isInProgress()), spinnerKey);
        // Puts the button with the trailing component in one row and stacks the progress label
        // beneath it.
        JPanel row = createColumn(UiFactory.createComponentRow(rowKey, new JComponent[]{button, createTrailingComponent(trailingHigh, trailingMiddle, trailingLow)}), spinner);
        // The checkbox panel is the card's content; it also drives the button's enabled state, so
        // it needs the button created above.
        LoginCardPanel cardPanel = UiFactory.createDialogPanel(context, provider, new JBPanel(), createCheckBoxPanel(provider, button, checkBoxKey), null, null, false, cardKey);

        // Row 1: the description, spanning the full line.
        panel.add(description, grid.nextLine().next().coverLine());
        // Row 2: the section badge.
        panel.add(createSection(provider, sectionKey), grid.nextLine().next());
        // Row 3: the card with the option checkboxes.
        panel.add(cardPanel, grid.nextLine().next());
        // Row 4: the group panel with the button column; weighty 1.0 gives it all spare height, so
        // the rows above keep their preferred height at the top, and insetTop(16) separates it
        // from the card.
        panel.add(createGroupPanel((ActionHandler) provider, row, Messages2.message(decode(-664393830 - -8838, 664393830 + 5504, (int) key)), groupKey, null, false),
                           grid.nextLine().next().coverLine().insetTop(16).weighty(1.0));
        return panel;
    }

    /**
     * Stacks top above bottom, both left-aligned, in a GroupLayout panel.
     */
    private static @NotNull JPanel createColumn(@NotNull JComponent top, @NotNull JComponent bottom) {
        JPanel panel = UiFactory.createPanel();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        // A leading-aligned parallel horizontal group gives both components the same left edge.
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);
        horizontal.addComponent(top).addComponent(bottom);
        // The final gap can grow from 0 to Short.MAX_VALUE, absorbing extra height so both
        // components stay pinned to the top.
        vertical.addComponent(top).addComponent(bottom).addGap(0, 0, Short.MAX_VALUE);
        return panel;
    }

    /**
     * Shows the provider's SECTION_BADGE property in a BadgeLabel; the property lookup and the
     * label each get a key split into high, middle and low ints.
     */
    private static @NotNull JComponent createSection(@NotNull FreeProvider provider, long key) {
        long valueKey = key ^ 0x75F17E634E57l;
        int valueHigh = (int )(valueKey >>> 32);
        int valueMiddle = (int )(valueKey << 32 >>> 48);
        int valueLow = (int )(valueKey << 48 >>> 48);
        long badgeKey = key ^ 0x5CC2F773A790l;
        int badgeHigh = (int )(badgeKey >>> 32);
        int badgeMiddle = (int )(badgeKey << 32 >>> 48);
        int badgeLow = (int )(badgeKey << 48 >>> 48);
        // The property value is cast to BadgeInfo; the label receives the badge key's high int
        // first and its middle and low ints after the BadgeInfo.
        return new BadgeLabel(badgeHigh, (BadgeInfo) provider.getProperty(FreeProvider.SECTION_BADGE, valueHigh, valueMiddle, valueLow), badgeMiddle, badgeLow);
    }

    /**
     * Builds the option card: the primary checkbox with its description, then the secondary
     * checkbox only when the provider supplies a SECONDARY_BADGE value.
     */
    private @NotNull JComponent createCheckBoxPanel(@NotNull FreeProvider provider, @NotNull JButton button, long key) {
        long enabledKey = key ^ 0x6283CD769ED2l;
        long checkBoxesKey = key ^ 0x4AB9311E325Fl;
        long valueKey = key ^ 0x6BB9417612B8l;
        int valueHigh = (int )(valueKey >>> 32);
        int valueMiddle = (int )(valueKey << 32 >>> 48);
        int valueLow = (int )(valueKey << 48 >>> 48);
        long secondaryKey = key ^ 0x5F1561E4E3Dl;
        JPanel panel = UiFactory.createPanel();
        GroupLayout layout = new GroupLayout(panel);
        GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontal);
        layout.setVerticalGroup(vertical);
        panel.setLayout(layout);
        // Ties the action button to the primary option: each published value enables or disables
        // it.
        provider.subscribe(FreeProvider.PRIMARY_OPTION, (Boolean enabled) -> button.setEnabled(enabled), enabledKey);
        layoutCheckBoxes(provider, checkBoxesKey, layout, horizontal, vertical);
        // A null badge skips the secondary checkbox entirely, so the card then holds only the
        // primary option.
        BadgeInfo badge = (BadgeInfo) provider.getProperty(FreeProvider.SECONDARY_BADGE, valueHigh, valueMiddle, valueLow);
        if (badge != null) {
            layoutCheckBox(provider, layout, horizontal, vertical, secondaryKey, badge);
        }
        return panel;
    }
    
    /**
     * Adds the primary checkbox, its badge and an HTML description to the given GroupLayout
     * groups; the caller owns the layout and must already have installed both groups.
     */
    private void layoutCheckBoxes(@NotNull FreeProvider provider, @NotNull long key,
                                  @NotNull GroupLayout layout, @NotNull GroupLayout.ParallelGroup horizontal, 
                                  @NotNull GroupLayout.SequentialGroup vertical) {
        long selectionKey = key ^ 0x283AFC68AC8Dl;
        long paneKey = key ^ 0x2C32F19BD34l;
        int paneHigh = (int )(paneKey >>> 32);
        int paneMiddle = (int )(paneKey << 32 >>> 48);
        int paneLow = (int )(paneKey << 48 >>> 48);
        long valueKey = key ^ 0x2100706820E7l;
        int valueHigh = (int )(valueKey >>> 32);
        int valueMiddle = (int )(valueKey << 32 >>> 48);
        int valueLow = (int )(valueKey << 48 >>> 48);
        long badgeKey = key ^ 0x833F978C920l;
        int badgeHigh = (int )(badgeKey >>> 32);
        int badgeMiddle = (int )(badgeKey << 32 >>> 48);
        int badgeLow = (int )(badgeKey << 48 >>> 48);
        // The trailing space keeps the label text from touching the badge placed right after the
        // checkbox.
        JCheckBox checkBox = UiFactory.createCheckBox(Messages2.message(decode(-994690230 - -(char) -17064, -994690230 - -26191, (int) key)) + " ");
        // Provider updates to PRIMARY_OPTION set the checkbox's selection.
        provider.subscribe(FreeProvider.PRIMARY_OPTION, checkBox::setSelected, selectionKey);
        // A user click writes the new selection back to PRIMARY_OPTION; the middle argument is a
        // fixed key formed from two constants.
        checkBox.addActionListener((ActionEvent event) -> provider.setProperty(FreeProvider.PRIMARY_OPTION, 0x24E38C5C9C45L ^ 0x27F74233DEFEL, checkBox.isSelected()));
        registerComponent((Component) checkBox);
        // Description under the checkbox, in the medium font; links inside it are handed to
        // BrowserHyperlinkListener, which opens them in the browser.
        JEditorPane description = UiFactory.createHtmlPane(paneHigh, Messages2.message(decode(-994690230 - -(char) -17053, 994690230 - (char) -24427, (int) key)), JBFont.medium(), paneMiddle, paneLow);
        description.addHyperlinkListener(new BrowserHyperlinkListener());
        BadgeLabel badge = new BadgeLabel(badgeHigh,
        (BadgeInfo) provider.getProperty(FreeProvider.PRIMARY_BADGE, valueHigh, valueMiddle, valueLow), badgeMiddle, badgeLow);
        // Two horizontal rows in the leading parallel group: checkbox then badge, and below them
        // the description shifted right.
        horizontal.addGroup(layout.createSequentialGroup()
                      .addComponent(checkBox)
                      .addComponent(badge))
         .addGroup(layout.createSequentialGroup()
                      .addGap(JBUI.scale(getCheckBoxTextOffset(checkBox)) - description.getInsets().left)
                      .addComponent(description));
        // Vertically: a scaled 14-pixel gap, then checkbox and badge aligned on their text
        // baseline, a 1-pixel gap, then the description.
        vertical.addGap(JBUI.scale(14))
         .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                      .addComponent(checkBox)
                      .addComponent(badge))
         .addGap(JBUI.scale(1))
         .addComponent(description);
    }

    /**
     * Returns the x position of the checkbox text: the text rectangle's x under DarculaCheckBoxUI,
     * otherwise a fixed 28.
     */
    private static int getCheckBoxTextOffset(@NotNull JCheckBox checkBox) {
        ButtonUI ui = checkBox.getUI();
        return ui instanceof DarculaCheckBoxUI
            ? ((DarculaCheckBoxUI) ui).getTextRect(checkBox).x
            : 28;
    }

    /**
     * Adds the secondary checkbox and its badge as one more row; unlike the primary option it has
     * no description line.
     */
    private static void layoutCheckBox(@NotNull FreeProvider provider, @NotNull GroupLayout layout,
                                       @NotNull GroupLayout.ParallelGroup horizontal, 
                                       @NotNull GroupLayout.SequentialGroup vertical,
                                       @NotNull long key, @NotNull BadgeInfo badgeInfo) {
        long selectionKey = key ^ 0x67729B68D0EFl;
        long badgeKey = key ^ 0x477B9E78B542l;
        int badgeHigh = (int )(badgeKey >>> 32);
        int badgeMiddle = (int )(badgeKey << 32 >>> 48);
        int badgeLow = (int )(badgeKey << 48 >>> 48);
        // As for the primary checkbox, a trailing space separates the label from the badge.
        JCheckBox checkBox = UiFactory.createCheckBox(Messages2.message(decode(-1548329910 - -10372, 1548329910 - (char) -24908, (int) key)) + " ");
        provider.subscribe(FreeProvider.SECONDARY_OPTION, checkBox::setSelected, selectionKey);
        checkBox.addActionListener((ActionEvent event) -> provider.setProperty(FreeProvider.SECONDARY_OPTION, 0x5E0AE0F0D9F0l ^ 0x5D1E2E9F9B4Bl, checkBox.isSelected()));
        BadgeLabel badge = new BadgeLabel(badgeHigh,
            badgeInfo, badgeMiddle, badgeLow);
        // The row joins the shared leading horizontal group, so it lines up with the primary
        // checkbox.
        horizontal.addGroup(layout.createSequentialGroup()
                      .addComponent(checkBox)
                      .addComponent(badge));
        // Only a scaled 3-pixel gap separates this row from the primary description above it.
        vertical.addGap(JBUI.scale(3))
         .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                      .addComponent(checkBox)
                      .addComponent(badge));
    }

    /**
     * Masked entries built once by the static initializer; decode indexes it by slot.
     */
    private static final String[] ENCODED;
    /**
     * Lazily filled cache of decoded strings with the same 33 slots as ENCODED.
     */
    private static final String[] DECODED;

    // Splits the encoded blobs into length-prefixed chunks and unmasks each one.
    static {
        // Room for 33 entries; count is the next free slot.
        String[] table = new String[33];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The first chunk's length is fixed at 27; each later length is read from the character
        // that follows the previous chunk.
        int chunkLength = 27;
        int position = -1;
        int salt = 98;
        boolean lastBlob = false;
        while (true) {
            position++;
            // Position starts at -1 and is pre-incremented, so each chunk begins one past its
            // length character.
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the chunk; for example index 9 gives 9 % 7 =
                // 2 and uses the case-2 mask.
                switch (index % 7) {
                    case 0: mask = 76; break;
                    case 1: mask = 110; break;
                    case 2: mask = 16; break;
                    case 3: mask = 58; break;
                    case 4: mask = 76; break;
                    case 5: mask = 88; break;
                    default: mask = 42; break;
                }
                // Each character is XORed with salt ^ mask, so both the salt and the index
                // position affect the result.
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes repeated lookups return the same String instance.
            table[count++] = new String(chars).intern();
            position += chunkLength;
            // Another length character inside the blob means another chunk follows in this blob.
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // After the second blob is used up the table is complete.
            if (lastBlob) {
                break;
            }
            // Switches to the second blob with a first chunk length of 19 and a new salt, then
            // sets lastBlob so its end stops the loop.
            blob = "";
            blobLength = "".length();
            chunkLength = 19;
            position = -1;
            salt = 118;
            lastBlob = true;
        }
        ENCODED = table;
        DECODED = new String[33];
    }

    // Decodes one entry of the string table and caches the result.
    private static String decode(int index, int seed, int key) {
        // Only the low 16 bits pick the slot; a slot of 33 or more throws
        // ArrayIndexOutOfBoundsException.
        int slot = (index ^ key ^ 0x40f4) & 0xffff;
        // The cache is keyed by slot alone, so the seed and key of the first call for a slot
        // decide the string that every later call for that slot returns.
        if (DECODED[slot] == null) {
            // The low byte of the first masked character selects k; only 255 falls to default,
            // since cases cover 0 through 254.
            char[] s = ENCODED[slot]
            .toCharArray(); int k; switch(((int) s[0]) & 0xff) {
case 0: k = 170; break;
case 1: k = (int) 226L; break;
case 2: k = 250; break;
case 3: k = (int) 249L; break;
case 4: k = 19; break;
case 5: k = 128; break;
case 6: k =  0x30; break;
case 7: k = (int) 186L; break;
case 8: k = 0x60; break;
case 9: k = 23; break;
case 10: k = 0xd0; break;
case 11: k = 0x1e; break;
case 12: k = 77; break;
case 13: k = (int) 126L; break;
case 14: k = 166; break;
case 15: k = ((int) 221L); break;
case 16: k = 114; break;
case 17: k = ((int) 118L); break;
case 18: k = 171; break;
case 19: k = (int) 219L; break;
case 20: k = 0x91; break;
case 21: k = (int) 88; break;
case 22: k = (int) 188L; break;
case 23: k = 0x09; break;
case 24: k = 61; break;
case 25: k = ((int) 67L); break;
case 26: k = 18; break;
case 27: k = ((int) 182L); break;
case 28: k = 82; break;
case 29: k = ((int) 81L); break;
case 30: k = 0x84; break;
case 31: k = ((int) 33L); break;
case 32: k = ((int) 193L); break;
case 33: k = 89; break;
case 34: k = 153; break;
case 35: k = ((int) 146L); break;
case 36: k = (int) 0xd4; break;
case 37: k = 24; break;
case 38: k = ((int) 0xdaL); break;
case 39: k = ((int) 198L); break;
case 40: k = 169; break;
case 41: k = 248; break;
case 42: k = (int) 200L; break;
case 43: k = (int) 11L; break;
case 44: k = ((int) 242L); break;
case 45: k = ((int) 79L); break;
case 46: k = ((int) 241L); break;
case 47: k = ((int) 0xeaL); break;
case 48: k = 172; break;
case 49: k = ((int) 0xc7L); break;
case 50: k = ((int) 16L); break;
case 51: k = 217; break;
case 52: k = 0xcd; break;
case 53: k = (int) 6L; break;
case 54: k = 0x45; break;
case 55: k = 0x2b; break;
case 56: k = (int) 0x2f; break;
case 57: k = (int) 21L; break;
case 58: k = (int) 0x6f; break;
case 59: k = ((int) 0xa3L); break;
case 60: k = (int) 1L; break;
case 61: k = 0x4b; break;
case 62: k = ((int) 141L); break;
case 63: k = (int) 0x61; break;
case 64: k = 72; break;
case 65: k = 0x0f; break;
case 66: k = 0xcb; break;
case 67: k = ((int) 196L); break;
case 68: k = 0x3e; break;
case 69: k = 0xd3; break;
case 70: k = 0xc9; break;
case 71: k = ((int) 0xecL); break;
case 72: k = (int) 134L; break;
case 73: k = 0x33; break;
case 74: k = 0x1a; break;
case 75: k = ((int) 209L); break;
case 76: k = 0x73; break;
case 77: k = ((int) 0x14); break;
case 78: k = 52; break;
case 79: k = (int) 162L; break;
case 80: k = ((int) 0xb9L); break;
case 81: k = 39; break;
case 82: k = 0xdc; break;
case 83: k = 0xf5; break;
case 84: k = 123; break;
case 85: k = ((int) 113L); break;
case 86: k = (int) 0xb4; break;
case 87: k = 0xae; break;
case 88: k = 0x55; break;
case 89: k = ((int) 0x54L); break;
case 90: k = ((int) 0xe3L); break;
case 91: k = 151; break;
case 92: k = (int) 243L; break;
case 93: k = ((int) 176L); break;
case 94: k = ((int) 17L); break;
case 95: k = 0xb8; break;
case 96: k = (int) 0x42; break;
case 97: k = (int) 10L; break;
case 98: k = ((int) 0x5bL); break;
case 99: k = (int) 121L; break;
case 100: k = (int) 83; break;
case 101: k = 0x63; break;
case 102: k = 0xd8; break;
case 103: k = ((int) 54L); break;
case 104: k = ((int) 0xb3L); break;
case 105: k = ((int) 214L); break;
case 106: k = ((int) 0x87L); break;
case 107: k = 0xe9; break;
case 108: k = (int) 0xd7; break;
case 109: k = (int) 0x38; break;
case 110: k = ((int) 235L); break;
case 111: k = (int) 0x25; break;
case 112: k = 0xf0; break;
case 113: k = 0x7c; break;
case 114: k = 0x98; break;
case 115: k = (int) 32L; break;
case 116: k = 255; break;
case 117: k = 50; break;
case 118: k = 0xcf; break;
case 119: k = 139; break;
case 120: k = (int) 0x1b; break;
case 121: k = 0x2e; break;
case 122: k = (int) 0x9d; break;
case 123: k = 49; break;
case 124: k = 160; break;
case 125: k = 0x3a; break;
case 126: k = (int) 0x35; break;
case 127: k = (int) 0x88; break;
case 128: k = ((int) 102L); break;
case 129: k = 0x64; break;
case 130: k = ((int) 0xbfL); break;
case 131: k = ((int) 0xbe); break;
case 132: k = (int) 154L; break;
case 133: k = ((int) 0x7dL); break;
case 134: k = 57; break;
case 135: k = ((int) 0xdfL); break;
case 136: k = 246; break;
case 137: k = (int) 73L; break;
case 138: k = 142; break;
case 139: k = ((int) 181L); break;
case 140: k = (int) 0x95; break;
case 141: k = (int) 178; break;
case 142: k = 29; break;
case 143: k = ((int) 109L); break;
case 144: k = ((int) 0xe5L); break;
case 145: k = 0x56; break;
case 146: k = 90; break;
case 147: k = 0xce; break;
case 148: k = ((int) 143L); break;
case 149: k = ((int) 161L); break;
case 150: k = (int) 0xe4; break;
case 151: k = (int) 0x23; break;
case 152: k = ((int) 0x44L); break;
case 153: k = ((int) 0x8aL); break;
case 154: k = ((int) 5L); break;
case 155: k = ((int) 0x4cL); break;
case 156: k = 22; break;
case 157: k = 31; break;
case 158: k = (int) 34L; break;
case 159: k = 0xe8; break;
case 160: k = 252; break;
case 161: k = ((int) 0xc5L); break;
case 162: k = (int) 13L; break;
case 163: k = 0x89; break;
case 164: k = ((int) 14L); break;
case 165: k = (int) 0x6e; break;
case 166: k = (int) 40L; break;
case 167: k = ((int) 147L); break;
case 168: k = ((int) 70L); break;
case 169: k = (int) 129L; break;
case 170: k = 104; break;
case 171: k = ((int) 0xc3L); break;
case 172: k = ((int) 0xfbL); break;
case 173: k = (int) 94L; break;
case 174: k = ((int) 28L); break;
case 175: k = ((int) 0x50L); break;
case 176: k = 0xe1; break;
case 177: k =  0xe6; break;
case 178: k = 0x0c; break;
case 179: k = 7; break;
case 180: k = ((int) 0xa7L); break;
case 181: k = 0x70; break;
case 182: k = 0xca; break;
case 183: k = 41; break;
case 184: k = ((int) 0xbbL); break;
case 185: k = 44; break;
case 186: k = (int) 239L; break;
case 187: k = (int) 0x47; break;
case 188: k = ((int) 65L); break;
case 189: k = 116; break;
case 190: k = ((int) 0x7fL); break;
case 191: k = ((int) 0xadL); break;
case 192: k = 25; break;
case 193: k = ((int) 87L); break;
case 194: k = 0xd2; break;
case 195: k = (int) 0L; break;
case 196: k = ((int) 92L); break;
case 197: k = ((int) 130L); break;
case 198: k = ((int) 148); break;
case 199: k = (int) 0xf4; break;
case 200: k =  ((int) 78L); break;
case 201: k = 0xa5; break;
case 202: k = ((int) 101L); break;
case 203: k = (int) 36L; break;
case 204: k = ((int) 0xd5L); break;
case 205: k = ((int) 64L); break;
case 206: k = ((int) 0x9eL); break;
case 207: k = ((int) 0x9bL); break;
case 208: k = 237; break;
case 209: k = (int) 2L; break;
case 210: k = 140; break;
case 211: k = ((int) 238L);break;
case 212: k = 0xc0; break;
case 213: k = ((int) 0x6cL); break;
case 214: k = (int) 0xa8; break;
case 215: k = 0xf7; break;
case 216: k = 0xde; break;
case 217: k = ((int) 0x83L); break;
case 218: k = ((int) 175L); break;
case 219: k = 63; break;
case 220: k = ((int) 38L); break;
case 221: k = (int) 8L; break;
case 222: k = ((int) 0x9fL); break;
case 223: k = 106; break;
case 224: k = 119; break;
case 225: k = ((int) 194L); break;
case 226: k = ((int) 120L); break;
case 227: k = 0x3c; break;
case 228: k = ((int) 183L); break;
case 229: k = 133; break;
case 230: k = 204; break;
case 231: k = ((int) 3L); break;
case 232: k = ((int) 0x75L); break;
case 233: k = (int) 150L; break;
case 234: k = ((int) 0xfeL); break;
case 235: k = ((int) 156L); break;
case 236: k = ((int) 98); break;
case 237: k = 0x04; break;
case 238: k = 103; break;
case 239: k = 0x7a; break;
case 240: k = ((int) 45L); break;
case 241: k = ((int) 0x69L); break;
case 242: k = ((int) 0x37L); break;
case 243: k = 0x3b; break;
case 244: k = 93; break;
case 245: k = (int) 164L; break;
case 246: k = ((int) 0x4aL); break;
case 247: k = 189; break;
case 248: k = (int) 253L; break;
case 249: k = (int) 231L; break;
case 250: k = ((int) 177L); break;
case 251: k = ((int) 42); break;
case 252: k = ((int) 144); break;
case 253: k = ((int) 224L); break;
case 254: k = ((int) 0x6bL); break;
default: k = ((int) 95L); break;
}
            // The two starting masks come from seed ^ key: its low byte gives the even mask and
            // its second byte the odd mask.
            int mixed = seed ^ key;
            // Subtracting k wraps modulo 256; for example a low byte of 10 with k = 30 gives -20,
            // corrected to 236.
            int even = (mixed & 0xff) - k;
            if (even < 0) {
                even += 256;
            }
            // The same subtraction and wrap, applied to bits 8 to 15.
            int odd = ((mixed & 0xffff) >>> 8) - k;
            if (odd < 0) {
                odd += 256;
            }
            // Even and odd positions run two separate mask streams.
            for (int o = 0; o < s.length; o++) {
            	if (o % 2 == 0) {
               		s[o] ^= even;
               		// Each mask is rotated right by 3 within 8 bits and mixed with the
               		// just-unmasked character, so every output character depends on all earlier
               		// ones at the same parity.
               		even = ((even >>> 3 | even << 5) ^ s[o]) & 0xff;
            	} else {
					s[o] ^= odd;
					odd = ((odd >>> 3 | odd << 5) ^ s[o]) & 0xff;
				}
            }
            // Stored interned, so later calls for this slot skip decoding.
            DECODED[slot] = new String(s).intern();
        }
        // The cached value is returned whether it was just computed or stored by an earlier call.
        return DECODED[slot];
    }
}
