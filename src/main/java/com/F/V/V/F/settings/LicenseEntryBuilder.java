/*
 * Builds the Swing panel for one license entry. The entry has a title, which is a radio button or
 * a label, beside an icon, and below it the type, version, vendor, license ID and optional HTML
 * details, all placed with GroupLayout. The chained setters only store flags and values, and
 * layoutEntry reads them, so configuration must come before createPanel or layoutEntry.
 * createPanel makes a panel with empty groups and hands off to layoutEntry, which can also append
 * an entry to a caller's own groups. Texts come from the Model provider, several of them fetched
 * with keys XOR-derived from the caller's key, and the details pane takes style rules and
 * attribute names from a string table that the static initializer fills and decryptString decodes
 * lazily.
 */
package com.F.V.V.F.settings;

import com.account.plugin.core.CacheRequest;
import com.F.V.V.notify.Model;
import com.account.license.model.Asset;
import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Not thread-aware: the fields are mutable and are read on every layoutEntry call, so one builder
 * reused for several entries applies the same flags to each.
 */
class LicenseEntryBuilder {

  /**
   * Source of every displayed text: name, icon text, version, vendor, license ID, type and details
   * HTML.
   */
  private final @NotNull Model provider;
  /**
   * Applied only to the title component; null keeps the component's default font.
   */
  private @Nullable Font font;
  /**
   * Vertical gap, scaled by JBUI.scale, between the title row and the first line below it; setGap
   * raises it from 1 to 13.
   */
  private int gap = 1;

  /**
   * When true the title is a JRadioButton, which layoutEntry returns; otherwise it is a plain
   * JLabel and layoutEntry returns null.
   */
  private boolean nameVisible = false;
  /**
   * When null the title text is the empty string and no details HTML is requested, whatever
   * linkVisible says.
   */
  private @Nullable CacheRequest licenseRequest;
  /**
   * Only with this set, and a non-null licenseRequest, is the details pane with its separator
   * requested.
   */
  private boolean linkVisible;
  /**
   * Recolors only the license type label; the license ID is colored regardless of this flag.
   */
  private boolean detailsHighlighted;
  /**
   * Affects labels made by createLabel, not the title, whose font comes from the font field.
   */
  private boolean useMediumFont;

  LicenseEntryBuilder(final @NotNull Model provider) {
    this.provider = provider;
  }

  LicenseEntryBuilder setLicense(final @Nullable CacheRequest request) {
    licenseRequest = request;
    return this;
  }

  LicenseEntryBuilder setFont(final @NotNull Font font) {
    this.font = font;
    return this;
  }

  /**
   * Has no parameter and no way back to 1, so a builder that called it keeps the wide gap for
   * every later entry.
   */
  LicenseEntryBuilder setGap() {
    gap = 13;
    return this;
  }

  @NotNull
  LicenseEntryBuilder setNameVisible() {
    nameVisible = true;
    return this;
  }

  @NotNull
  LicenseEntryBuilder setLinkVisible() {
    linkVisible = true;
    return this;
  }

  @NotNull
  LicenseEntryBuilder setDetailsHighlighted() {
    detailsHighlighted = true;
    return this;
  }

  @NotNull
  LicenseEntryBuilder setMediumFont() {
    useMediumFont = true;
    return this;
  }


  /**
   * Returns a standalone panel holding exactly one entry, with the panel's horizontal and vertical
   * groups created empty so layoutEntry is their only filler.
   */
  @NotNull
  JComponent createPanel(final @NotNull Asset license, final long inputKey) {
    // The caller's key is XORed with a fixed constant here, and layoutEntry XORs that result again
    // with one constant per provider lookup, so each lookup gets its own derived key.
    final long key = inputKey ^ 0x8ab20f9d43aL;

    JBPanel component = ComponentFactory.createPanel();
    GroupLayout groupLayout = new GroupLayout(component);
    component.setLayout(groupLayout);

    GroupLayout.ParallelGroup horizontal = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup vertical = groupLayout.createSequentialGroup();
    // The groups are installed before they are filled; GroupLayout reads them at layout time, so
    // adding components afterwards still takes effect.
    groupLayout.setHorizontalGroup(horizontal);
    groupLayout.setVerticalGroup(vertical);
    layoutEntry(license, key, groupLayout, horizontal, vertical);
    return component;
  }

  /**
   * Adds one entry's components to both given groups and returns the title radio button, or null
   * when nameVisible is false. GroupLayout needs every component in both the horizontal and the
   * vertical group, so each component added to one side below is added to the other too.
   */
  @Nullable
  JRadioButton layoutEntry(final @NotNull Asset asset, final @NotNull long key, final @NotNull GroupLayout groupLayout, final @NotNull GroupLayout.ParallelGroup parallelGroup, final @NotNull GroupLayout.SequentialGroup sequentialGroup) {
    // The icon and version lookups take the key split into three parts.
    final long iconKey = key ^ 0x37628c38ceeL;
    // Top 32 bits; for iconKey 0x0000_0012_3456_789AL this gives 0x12.
    final int iconKeyHigh = (int) (iconKey >>> 32);
    // Shifting left 32 then unsigned right 48 keeps bits 16 to 31; for the same example this gives
    // 0x3456.
    final int iconKeyMid = (int) (iconKey << 32 >>> 48);
    // Shifting left 48 then unsigned right 48 keeps the low 16 bits; for the same example this
    // gives 0x789A.
    final int iconKeyLow = (int) (iconKey << 48 >>> 48);
    final long versionKey = key ^ 0x33bd7e2d4e12L;
    final int versionKeyHigh = (int) (versionKey >>> 32);
    final int versionKeyMid = (int) (versionKey << 32 >>> 48);
    final int versionKeyLow = (int) (versionKey << 48 >>> 48);
    // These three keys and detailsKey are passed to the provider whole, while paneKey goes to
    // createDetailsPane, where only its low 32 bits are used.
    final long vendorKey = key ^ 0x44497ed0a3a8L;
    final long licenseIdKey = key ^ 0x581ba119367eL;
    final long detailsKey = key ^ 0x191cb7a619daL;
    final long paneKey = key ^ 0x4a485974456cL;
    @Nullable String licenseName;
    if (licenseRequest == null) {
      licenseName = "";
    } else {
      licenseName = provider.getLicenseName(licenseRequest);
    }

    @Nullable JRadioButton radioButton = null;
    if (nameVisible) {
      radioButton = ComponentFactory.createRadioButton(licenseName);
    }


    // Whichever title is chosen, the same component goes into both the horizontal and the vertical
    // group below.
    JComponent titleComponent = radioButton;
    if (titleComponent == null) {
      titleComponent = new JLabel(licenseName);
    }

    if (font != null) {
      titleComponent.setFont(font);
    }


    final @NotNull JLabel icon = new JLabel();
    String iconText = provider.getIconText(asset, iconKeyHigh, iconKeyMid, iconKeyLow);
    // A null icon text leaves the JLabel empty, but it still takes a slot in the layout beside the
    // title.
    if (iconText != null) {
      icon.setIcon(ComponentFactory.createTextIcon(iconText));
    }

    String version = provider.getVersion(versionKeyHigh, versionKeyMid, versionKeyLow, asset);
    // Version is always shown; unlike vendor, ID and type it has no null check, so it goes to
    // createLabel as returned.
    final JComponent versionComponent = createLabel(version);

    @Nullable JComponent vendor = null;
    String vendorVal = provider.getVendor(vendorKey, asset);
    if (vendorVal != null) {
      vendor = createLabel(vendorVal);
    }

    @Nullable JComponent licenseID = null;
    String licenseIDVal = provider.getLicenseId(asset, licenseIdKey);
    if (licenseIDVal != null) {
      licenseID = createLabel(licenseIDVal);
      // The ID color is applied unconditionally, unlike the type color, which depends on
      // detailsHighlighted.
      licenseID.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor());
    }

    @Nullable JComponent licenseType = null;
    final @Nullable String typeVal = provider.getLicenseType(asset);
    if (typeVal != null) {
      licenseType = createLabel(typeVal);
      if (detailsHighlighted) {
        licenseType.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor());
      }
    }

    // Short-circuit order keeps the provider from being called with a null request.
    @Nullable String licenseDetailsHtml = linkVisible && licenseRequest != null
      ? provider.getLicenseDetails(detailsKey, asset, licenseRequest)
      : null;
    @Nullable JSeparator separator = null;
    @Nullable JComponent licenseDetailsComponent = null;
    // Separator and details pane are created together, so later code only needs to test
    // licenseDetailsHtml before using both.
    if (licenseDetailsHtml != null) {
      separator = LicenseListPanel.createSeparator(true);
      licenseDetailsComponent = createDetailsPane(paneKey, licenseDetailsHtml);
    }

    // A radio button shifts the lines below right by the x where its text starts, so they line up
    // under the title text rather than under the button circle; a label title gives 0 and no
    // shift.
    final int textIndent = radioButton != null ? getTextIndent(radioButton) : 0;
    // Horizontally all lines below the title share a leading edge: type, version, the vendor/ID
    // row and the details each start at the same x.
    GroupLayout.ParallelGroup rightSide = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
    if (licenseType != null) {
      rightSide.addComponent(licenseType);
    }
    rightSide.addComponent(versionComponent);
    // Vendor and ID sit side by side, separated by 12 scaled pixels only when vendor exists; with
    // no vendor the ID starts at the leading edge.
    GroupLayout.SequentialGroup secondLine = groupLayout.createSequentialGroup();
    if (vendor != null) {
      secondLine.addComponent(vendor);
      secondLine.addGap(JBUI.scale(12));
    }
    if (licenseID != null) {
      secondLine.addComponent(licenseID);
    }
    rightSide.addGroup(secondLine);
    if (licenseDetailsHtml != null) {
      rightSide.addGap(JBUI.scale(16));
      // Minimum and preferred width 0 with unbounded maximum lets the separator stretch across the
      // group's full width without setting that width.
      rightSide.addComponent(separator, 0, 0, Integer.MAX_VALUE);
      rightSide.addGap(JBUI.scale(16));
      rightSide.addComponent(licenseDetailsComponent);
    }
    // The title row (title, 8 pixels, icon) and the indented lower block are siblings in the
    // caller's parallel group, so the wider of the two sets the entry's width.
    parallelGroup.addGroup(groupLayout.createSequentialGroup()
                             .addComponent(titleComponent)
                             .addGap(JBUI.scale(8))
                             .addComponent(icon)).addGroup(textIndent == 0 ? rightSide : groupLayout.createSequentialGroup().addGap(JBUI.scale(textIndent)).addGroup(rightSide));

    // Vertically the lines stack top to bottom in the same order they appear in the horizontal
    // group: type, version, vendor/ID row, then separator and details.
    GroupLayout.SequentialGroup leftSide = groupLayout.createSequentialGroup();
    if (licenseType != null) {
      leftSide.addComponent(licenseType);
    }
    leftSide.addComponent(versionComponent);

    // Baseline alignment keeps vendor and ID text on one line even though they may differ in font
    // or color.
    GroupLayout.ParallelGroup labelsGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE);
    if (vendor != null) {
      labelsGroup.addComponent(vendor);
    }
    if (licenseID != null) {
      labelsGroup.addComponent(licenseID);
    }
    leftSide.addGroup(labelsGroup);
    if (licenseDetailsHtml != null) {
      leftSide.addGap(JBUI.scale(16));
      // Here the separator's height is capped at one scaled pixel, matching the
      // stretch-only-horizontally sizing above.
      leftSide.addComponent(separator, 0, 0, JBUI.scale(1));
      leftSide.addGap(JBUI.scale(16));
      leftSide.addComponent(licenseDetailsComponent);
    }

    // Title and icon are centered on each other vertically, then the configured gap, then the
    // lower block, all appended to the caller's sequential group after anything already there.
    sequentialGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                               .addComponent(titleComponent)
                               .addComponent(icon))
      .addGap(JBUI.scale(gap))
      .addGroup(leftSide);

    return radioButton;
  }

  /**
   * Falls back to 28 when the UI is not DarculaRadioButtonUI, since only that UI exposes
   * getTextRect here.
   */
  private static int getTextIndent(@NotNull JRadioButton radioButton) {
    DarculaRadioButtonUI ui = radioButton.getUI() instanceof DarculaRadioButtonUI
      ? (DarculaRadioButtonUI) radioButton.getUI()
      : null;
    if (ui == null) {
      return 28;
    }
    Rectangle textRect = ui.getTextRect(radioButton);
    // The text rectangle's x is the offset from the button's left edge to where its label text
    // starts.
    return textRect.x;
  }

  /**
   * Every secondary line goes through here, so the medium font and padding are uniform across
   * type, version, vendor and ID.
   */
  private @NotNull JComponent createLabel(@NlsSafe final @NotNull String text) {
    JLabel result = new JLabel(text);
    if (useMediumFont) {
      result.setFont(JBFont.medium());
    }

    // Adds 3 pixels top and bottom and nothing left or right, spacing the stacked lines vertically
    // without disturbing the shared leading edge.
    result.setBorder(JBUI.Borders.empty(3, 0));

    return result;
  }

  /**
   * Builds a read-only HTML label for the details, with two stylesheet rules and a colored
   * wrapper; the key's low 32 bits feed every table lookup.
   */
  private static @NotNull JComponent createDetailsPane(final @NlsSafe long key, @NlsSafe final String html) {
    HTMLEditorKit kit = new HTMLEditorKitBuilder().build();
    StyleSheet style = kit.getStyleSheet();
    // Both arguments are constant arithmetic that, together with the key, selects a table slot and
    // the checksum used to decode it; the decoded strings are added as stylesheet rules before the
    // kit is attached.
    style.addRule(decryptString(-766366290 - -4729, -766366290 - 7631, (int)key));
    style.addRule(decryptString(-766366290 - -4728, -766366290 - -2426, (int)key));
    // The stylesheet has to be complete before setEditorKit, since the kit carrying those rules is
    // what renders the text set below.
    JEditorPane result = new DslLabel(DslLabelType.LABEL);
    result.setFont(JBFont.medium());
    result.setEditorKit(kit);
    // Makes links in the details HTML open through the shared browser listener instead of doing
    // nothing when clicked.
    result.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);

    // The raw HTML is wrapped in a div whose attribute, named by a decoded string, carries the
    // theme's details color as hex.
    HtmlChunk.Element content = HtmlChunk.raw(html)
      .wrapWith(HtmlChunk.div())
      .attr(decryptString(-766366290 - -4727, 766366290 - 13196, (int)key), "" + ColorUtil.toHex(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor()));

    result.setText(new HtmlBuilder().append(content)
      .toString());
    // Reads back the rendered text and stores a tag-stripped copy, with tags replaced by spaces,
    // under a decoded property key.
    result.putClientProperty(decryptString(-766366290 - -4726, -766366290 - -3837, (int)key), StringUtil.stripHtml(result.getText(), " "));

    return result;
  }


  // Decrypts a string of the table on first use and caches it.
  private static String decryptString(int encryptionIndex, int checksum, int generatedKey) {

    // Table slot comes from XORing the two ints with 0x45dc and keeping 16 bits, so the same call
    // always hits the same slot and cache entry.
    final int key = ((encryptionIndex ^ generatedKey ^ 0x45dc) & 0xFFFF);

    // Only a null slot is decoded; later calls return the cached interned string without touching
    // the table again.
    if( decryptedStrings[ key ] == null ) {

      char[] chars = encryptedStrings[key].toCharArray();

      int seed;

      // The first char's low byte picks a seed from a 256-entry substitution; every value 0 to 255
      // has a case, so the default branch cannot be reached.
      switch( chars[0] & 0xFF ) {
        case 0x00: seed = 0xE6; break;
        case 0x01: seed = 0x9F; break;
        case 0x02: seed = 0xFD; break;
        case 0x03: seed = 0x39; break;
        case 0x04: seed = 0xA6; break;
        case 0x05: seed = 0xDD; break;
        case 0x06: seed = 0x1A; break;
        case 0x07: seed = 0x25; break;
        case 0x08: seed = 0xDC; break;
        case 0x09: seed = 0x00; break;
        case 0x0A: seed = 0x7F; break;
        case 0x0B: seed = 0x36; break;
        case 0x0C: seed = 0x1C; break;
        case 0x0D: seed = 0x3C; break;
        case 0x0E: seed = 0x3D; break;
        case 0x0F: seed = 0xA2; break;
        case 0x10: seed = 0x35; break;
        case 0x11: seed = 0x31; break;
        case 0x12: seed = 0x46; break;
        case 0x13: seed = 0xFE; break;
        case 0x14: seed = 0x92; break;
        case 0x15: seed = 0xF9; break;
        case 0x16: seed = 0xAB; break;
        case 0x17: seed = 0x59; break;
        case 0x18: seed = 0x76; break;
        case 0x19: seed = 0x4B; break;
        case 0x1A: seed = 0x1D; break;
        case 0x1B: seed = 0x1F; break;
        case 0x1C: seed = 0x14; break;
        case 0x1D: seed = 0x89; break;
        case 0x1E: seed = 0xE0; break;
        case 0x1F: seed = 0xCB; break;
        case 0x20: seed = 0x8D; break;
        case 0x21: seed = 0x53; break;
        case 0x22: seed = 0xFC; break;
        case 0x23: seed = 0x69; break;
        case 0x24: seed = 0xE4; break;
        case 0x25: seed = 0x6F; break;
        case 0x26: seed = 0xD2; break;
        case 0x27: seed = 0xCF; break;
        case 0x28: seed = 0x97; break;
        case 0x29: seed = 0xF7; break;
        case 0x2A: seed = 0x15; break;
        case 0x2B: seed = 0x2F; break;
        case 0x2C: seed = 0x70; break;
        case 0x2D: seed = 0x5D; break;
        case 0x2E: seed = 0xE8; break;
        case 0x2F: seed = 0x3A; break;
        case 0x30: seed = 0xD3; break;
        case 0x31: seed = 0x29; break;
        case 0x32: seed = 0x6C; break;
        case 0x33: seed = 0xD9; break;
        case 0x34: seed = 0x9E; break;
        case 0x35: seed = 0x32; break;
        case 0x36: seed = 0xA8; break;
        case 0x37: seed = 0x0D; break;
        case 0x38: seed = 0x06; break;
        case 0x39: seed = 0x6A; break;
        case 0x3A: seed = 0xC3; break;
        case 0x3B: seed = 0x82; break;
        case 0x3C: seed = 0x96; break;
        case 0x3D: seed = 0xBA; break;
        case 0x3E: seed = 0xFA; break;
        case 0x3F: seed = 0x65; break;
        case 0x40: seed = 0x9D; break;
        case 0x41: seed = 0x02; break;
        case 0x42: seed = 0x45; break;
        case 0x43: seed = 0xB8; break;
        case 0x44: seed = 0x94; break;
        case 0x45: seed = 0x1B; break;
        case 0x46: seed = 0xC0; break;
        case 0x47: seed = 0xF0; break;
        case 0x48: seed = 0xE9; break;
        case 0x49: seed = 0xE1; break;
        case 0x4A: seed = 0xFB; break;
        case 0x4B: seed = 0xFF; break;
        case 0x4C: seed = 0x84; break;
        case 0x4D: seed = 0x86; break;
        case 0x4E: seed = 0x10; break;
        case 0x4F: seed = 0x0F; break;
        case 0x50: seed = 0xDA; break;
        case 0x51: seed = 0x8B; break;
        case 0x52: seed = 0xEA; break;
        case 0x53: seed = 0x2D; break;
        case 0x54: seed = 0x09; break;
        case 0x55: seed = 0x73; break;
        case 0x56: seed = 0x7B; break;
        case 0x57: seed = 0x81; break;
        case 0x58: seed = 0xBB; break;
        case 0x59: seed = 0xD0; break;
        case 0x5A: seed = 0x30; break;
        case 0x5B: seed = 0xD7; break;
        case 0x5C: seed = 0x0E; break;
        case 0x5D: seed = 0x07; break;
        case 0x5E: seed = 0xBF; break;
        case 0x5F: seed = 0xD6; break;
        case 0x60: seed = 0xAA; break;
        case 0x61: seed = 0x8C; break;
        case 0x62: seed = 0x03; break;
        case 0x63: seed = 0xD5; break;
        case 0x64: seed = 0x4C; break;
        case 0x65: seed = 0x80; break;
        case 0x66: seed = 0x6B; break;
        case 0x67: seed = 0x55; break;
        case 0x68: seed = 0x57; break;
        case 0x69: seed = 0x40; break;
        case 0x6A: seed = 0xA0; break;
        case 0x6B: seed = 0x95; break;
        case 0x6C: seed = 0xD4; break;
        case 0x6D: seed = 0x34; break;
        case 0x6E: seed = 0x90; break;
        case 0x6F: seed = 0x60; break;
        case 0x70: seed = 0x63; break;
        case 0x71: seed = 0x78; break;
        case 0x72: seed = 0x48; break;
        case 0x73: seed = 0x0A; break;
        case 0x74: seed = 0x21; break;
        case 0x75: seed = 0xDE; break;
        case 0x76: seed = 0x9A; break;
        case 0x77: seed = 0xA1; break;
        case 0x78: seed = 0xC8; break;
        case 0x79: seed = 0xE2; break;
        case 0x7A: seed = 0x43; break;
        case 0x7B: seed = 0xF4; break;
        case 0x7C: seed = 0x2A; break;
        case 0x7D: seed = 0x3B; break;
        case 0x7E: seed = 0x61; break;
        case 0x7F: seed = 0xED; break;
        case 0x80: seed = 0xF1; break;
        case 0x81: seed = 0xB9; break;
        case 0x82: seed = 0x9B; break;
        case 0x83: seed = 0xF5; break;
        case 0x84: seed = 0x6E; break;
        case 0x85: seed = 0x1E; break;
        case 0x86: seed = 0xB1; break;
        case 0x87: seed = 0x66; break;
        case 0x88: seed = 0x72; break;
        case 0x89: seed = 0x77; break;
        case 0x8A: seed = 0x4E; break;
        case 0x8B: seed = 0xE5; break;
        case 0x8C: seed = 0x04; break;
        case 0x8D: seed = 0x5F; break;
        case 0x8E: seed = 0x20; break;
        case 0x8F: seed = 0x7D; break;
        case 0x90: seed = 0x5B; break;
        case 0x91: seed = 0xA4; break;
        case 0x92: seed = 0x88; break;
        case 0x93: seed = 0xCA; break;
        case 0x94: seed = 0xCC; break;
        case 0x95: seed = 0xB0; break;
        case 0x96: seed = 0x98; break;
        case 0x97: seed = 0x0B; break;
        case 0x98: seed = 0x08; break;
        case 0x99: seed = 0x67; break;
        case 0x9A: seed = 0xC1; break;
        case 0x9B: seed = 0xBD; break;
        case 0x9C: seed = 0xB6; break;
        case 0x9D: seed = 0x74; break;
        case 0x9E: seed = 0x17; break;
        case 0x9F: seed = 0x23; break;
        case 0xA0: seed = 0xF8; break;
        case 0xA1: seed = 0x05; break;
        case 0xA2: seed = 0xA7; break;
        case 0xA3: seed = 0xAC; break;
        case 0xA4: seed = 0x24; break;
        case 0xA5: seed = 0x5A; break;
        case 0xA6: seed = 0xAF; break;
        case 0xA7: seed = 0x01; break;
        case 0xA8: seed = 0x42; break;
        case 0xA9: seed = 0x56; break;
        case 0xAA: seed = 0x18; break;
        case 0xAB: seed = 0xB7; break;
        case 0xAC: seed = 0xC5; break;
        case 0xAD: seed = 0xB4; break;
        case 0xAE: seed = 0xA3; break;
        case 0xAF: seed = 0x62; break;
        case 0xB0: seed = 0x26; break;
        case 0xB1: seed = 0x85; break;
        case 0xB2: seed = 0x79; break;
        case 0xB3: seed = 0x87; break;
        case 0xB4: seed = 0x2B; break;
        case 0xB5: seed = 0xDF; break;
        case 0xB6: seed = 0xB2; break;
        case 0xB7: seed = 0xE7; break;
        case 0xB8: seed = 0xBC; break;
        case 0xB9: seed = 0x11; break;
        case 0xBA: seed = 0xEE; break;
        case 0xBB: seed = 0x4A; break;
        case 0xBC: seed = 0xB3; break;
        case 0xBD: seed = 0x8F; break;
        case 0xBE: seed = 0xDB; break;
        case 0xBF: seed = 0x37; break;
        case 0xC0: seed = 0x27; break;
        case 0xC1: seed = 0xC9; break;
        case 0xC2: seed = 0xA5; break;
        case 0xC3: seed = 0xAE; break;
        case 0xC4: seed = 0x4F; break;
        case 0xC5: seed = 0x5C; break;
        case 0xC6: seed = 0xD1; break;
        case 0xC7: seed = 0x38; break;
        case 0xC8: seed = 0x68; break;
        case 0xC9: seed = 0xAD; break;
        case 0xCA: seed = 0xEB; break;
        case 0xCB: seed = 0x6D; break;
        case 0xCC: seed = 0x49; break;
        case 0xCD: seed = 0x71; break;
        case 0xCE: seed = 0xC4; break;
        case 0xCF: seed = 0x7C; break;
        case 0xD0: seed = 0x4D; break;
        case 0xD1: seed = 0x54; break;
        case 0xD2: seed = 0x52; break;
        case 0xD3: seed = 0x7A; break;
        case 0xD4: seed = 0x41; break;
        case 0xD5: seed = 0x28; break;
        case 0xD6: seed = 0x75; break;
        case 0xD7: seed = 0x22; break;
        case 0xD8: seed = 0x19; break;
        case 0xD9: seed = 0x9C; break;
        case 0xDA: seed = 0xEF; break;
        case 0xDB: seed = 0xEC; break;
        case 0xDC: seed = 0xBE; break;
        case 0xDD: seed = 0x64; break;
        case 0xDE: seed = 0x12; break;
        case 0xDF: seed = 0xCD; break;
        case 0xE0: seed = 0xF2; break;
        case 0xE1: seed = 0x3E; break;
        case 0xE2: seed = 0xCE; break;
        case 0xE3: seed = 0x8A; break;
        case 0xE4: seed = 0x93; break;
        case 0xE5: seed = 0xF3; break;
        case 0xE6: seed = 0x2E; break;
        case 0xE7: seed = 0x99; break;
        case 0xE8: seed = 0xD8; break;
        case 0xE9: seed = 0x44; break;
        case 0xEA: seed = 0x83; break;
        case 0xEB: seed = 0x16; break;
        case 0xEC: seed = 0x3F; break;
        case 0xED: seed = 0xC6; break;
        case 0xEE: seed = 0xC7; break;
        case 0xEF: seed = 0xB5; break;
        case 0xF0: seed = 0xE3; break;
        case 0xF1: seed = 0x5E; break;
        case 0xF2: seed = 0x0C; break;
        case 0xF3: seed = 0x51; break;
        case 0xF4: seed = 0x91; break;
        case 0xF5: seed = 0x47; break;
        case 0xF6: seed = 0xF6; break;
        case 0xF7: seed = 0xA9; break;
        case 0xF8: seed = 0x13; break;
        case 0xF9: seed = 0x33; break;
        case 0xFA: seed = 0x7E; break;
        case 0xFB: seed = 0x8E; break;
        case 0xFC: seed = 0x58; break;
        case 0xFD: seed = 0x2C; break;
        case 0xFE: seed = 0x50; break;
        case 0xFF: seed = 0xC2; break;
        default: seed = 0x00; break;
      }

      // Both checksum streams start from the same seed but use different bytes of the checksum
      // argument.
      int seed1 = seed;
      int seed2 = seed1;

      int checksum1 = ((checksum ^ generatedKey) & 0xFF);
      // Subtraction modulo 256: for example 0x10 minus seed 0x20 is -0x10, which wraps to 0x100 -
      // 0x10 = 0xF0.
      checksum1 = ((checksum1 - seed1) >= 0) ? (checksum1 - seed1) : (0x100 + (checksum1 - seed1));

      // Bits 8 to 15 of checksum XOR key give the second stream's start, wrapped modulo 256 the
      // same way on the next line.
      int checksum2 = (((checksum ^ generatedKey) & 0xFF00) >> 8);
      checksum2 = ((checksum2 - seed2) >= 0) ? (checksum2 - seed2) : (0x100 + (checksum2 - seed2));


      // Even positions use checksum1 and odd positions checksum2, so the two streams interleave
      // across the chars.
      for( int i = 0; i < chars.length; i++ ) {
        if( i % 2 == 0 ) {
          chars[i] ^= checksum1;
          // An 8-bit rotate right by 3, masked on the next line; for example 0x01 becomes 0x20.
          checksum1 = (checksum1 >>> (3)) | (checksum1 << (8-3));
          checksum1 &= 0xFF;
          // The freshly decoded char is mixed into the stream, so each later char depends on every
          // earlier one in the same stream.
          checksum1 ^= chars[i];
          checksum1 &= 0xFF;
        } else {
          chars[i] ^= checksum2;
          checksum2 = (checksum2 >>> (3)) | (checksum2 << (8-3));
          checksum2 &= 0xFF;
          checksum2 ^= chars[i];
          checksum2 &= 0xFF;
        }
      }


      // Interning makes repeated decodes of equal text share one String instance.
      decryptedStrings[ key ] = new String( chars ).intern();
    }

    return decryptedStrings[ key ];
  }




  /**
   * Filled once by the static initializer, indexed by the slot computed in decryptString.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache parallel to encryptedStrings; a null entry means not yet decoded.
   */
  private static final String[] decryptedStrings;

  // Unpacks the string table from two length-prefixed segments.
  static {
    // Room for 28 entries across both segments; count advances once per record.
    final String[] strings = new String[ 28 ];
    int count = 0;
    String codeSegment = "";
    int length1 = codeSegment.length();
    // Length of the first record; each later length is read from the char that follows the
    // previous record.
    char maxOffset = 0x15;
    int offset = -1;
    // Each segment has its own key, XORed below with a repeating 7-value pattern chosen by
    // position.
    int segmentKey = 0x6D;
    boolean secondSegment = false;

    for(;;) {
      offset++;
      // Offset was pre-incremented past the length char, so the substring starts at the record's
      // first char.
      final char[] decryptionBuffer = codeSegment.substring(offset, offset + maxOffset).toCharArray();

      int index = 0;
      do {
        final int key1;
        switch(index % 7) {
          case 0:
            key1 = 0x1E;
            break;
          case 1:
            key1 = 0x26;
            break;
          case 2:
            key1 = 0x6C;
            break;
          case 3:
            key1 = 0x77;
            break;
          case 4:
            key1 = 0x69;
            break;
          case 5:
            key1 = 0x5E;
            break;
          default:
            key1 = 0x59;
            break;
        }

        // Each char is XORed with segmentKey ^ key1; for example key 0x6D with pattern value 0x1E
        // gives 0x73.
        decryptionBuffer[index] = (char)(decryptionBuffer[index] ^ (segmentKey ^ key1));
        index++;
      } while(index < decryptionBuffer.length);

      strings[count++] = new String(decryptionBuffer).intern();

      // Now points at the length char of the next record, or past the segment's end.
      offset = offset + maxOffset;
      // While another length char remains, it becomes the next record's length and the loop
      // continues in the same segment.
      if(offset < length1) {
        maxOffset = codeSegment.charAt(offset);
        continue;
      }

      // Reaching the end of the second segment ends the loop; the end of the first switches
      // segments instead.
      if(secondSegment) {
        break;
      }

      // Resets length, offset and key for the second segment, with its own first record length of
      // 0x13.
      secondSegment = true;
      codeSegment = "";
      length1 = codeSegment.length();
      maxOffset = 0x13;
      offset = -1;
      segmentKey = 0x41;
    }

    encryptedStrings = strings;
    // Same size as the table, so each slot has a matching cache entry.
    decryptedStrings = new String[ 28 ];
  }
}
