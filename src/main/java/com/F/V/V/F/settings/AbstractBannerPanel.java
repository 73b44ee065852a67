/*
 * Builds a settings section from three parts stacked in a BorderLayout: an optional bold title,
 * content supplied by a subclass, and a notification banner area. buildLayout takes one salt and
 * XORs it with fixed constants to get a separate key for each part. It then creates the parts in a
 * fixed order and adds each one under a constraint string read from a string table that is decoded
 * only when first needed. The banner area subscribes to error and info events, and every update
 * rebuilds it from scratch. It shows the error if one is present, otherwise the info message,
 * otherwise nothing. Clicking a banner action resolves a method reflectively and invokes it on
 * that action's consumer, with arguments built from the action context current at the time of the
 * click; any failure is rethrown unchecked.
 */
package com.F.V.V.F.settings;

import com.product.ide.common.proxy.MethodResolver;
import com.product.ide.common.feature.ActionContext;
import com.product.ide.common.feature.model.EventKey;
import com.dalvarel.trial.EventType;
import com.dalvarel.trial.FeatureProvider;
import com.product.ide.common.feature.model.Notification;
import com.product.ide.common.feature.model.NotificationAction;
import com.intellij.ide.IdeBundle;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply the middle part through createContent and can return true from useBanner. The
 * type parameter ties each panel to the feature provider it passes up to BasePanel.
 */
abstract class AbstractBannerPanel<T extends FeatureProvider> extends BasePanel<T> {
    /**
     * Optional heading text. When it is null, the title label is created with no text, so
     * updateTitleVisibility keeps it hidden whatever argument it receives.
     */
    @NlsContexts.DialogTitle
    @Nullable
    private final String title;
    /**
     * Assigned only in buildLayout, so updateTitleVisibility must not run until the layout has
     * been built.
     */
    private JLabel titleLabel;
    /**
     * Raw entries, filled once by the static initializer and never changed afterwards.
     * decodeString turns an entry into its readable form the first time that entry is requested.
     */
    private static final String[] encodedStrings;
    /**
     * Cache running in parallel with encodedStrings; both arrays have 17 slots. A null slot means
     * that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the scrambled string table; entries are decoded lazily by decodeString
    static {
        // Both packed tables write into this one array through the shared count, the first table's
        // entries before the second's. Together they must produce no more than 17 entries.
        String[] strings = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Only the first chunk's length is fixed here. Every later length is read from the
        // character that follows the previous chunk.
        char chunkLength = 5;
        // Starts at -1 because each pass increments the position before reading. That same
        // increment also steps over the length character that ended the previous chunk.
        int position = -1;
        // XOR key for the current table; the second table switches it to 90.
        int key = 98;
        boolean secondTable = false;
        while (true) {
            position++;
            // Example: for the first chunk of length 5, position becomes 0 and characters 0 to 4
            // are taken. The character at 5 then gives the next length, and the next pass starts
            // reading at 6.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                // The mask cycles through seven constants by character index, each combined with
                // the table key. So character 7 of a chunk uses the same mask as character 0,
                // character 8 the same as character 1, and so on.
                switch (index % 7) {
                    case 0:
                        mix = 93;
                        break;
                    case 1:
                        mix = 123;
                        break;
                    case 2:
                        mix = 65;
                        break;
                    case 3:
                        mix = 98;
                        break;
                    case 4:
                        mix = 20;
                        break;
                    case 5:
                        mix = 102;
                        break;
                    default:
                        mix = 48;
                        break;
                }
                // XOR is its own inverse, so a single application of key ^ mix restores each
                // character.
                chars[index] = (char) (chars[index] ^ (key ^ mix));
                index++;
            } while (index < chars.length);
            // Interning makes equal entries share one String instance, including across the two
            // tables.
            strings[count++] = new String(chars).intern();
            // Moves past the chunk just read. If data remains, the character at the new position
            // holds the next chunk's length.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The first time a table runs out, the loop reloads with the second table; the second
            // time, it ends.
            if (secondTable) {
                break;
            }
            secondTable = true;
            packed = "";
            packedLength = packed.length();
            // The second table's first chunk has length 6. Resetting the position to -1 makes the
            // next pass start at index 0 of the new packed text.
            chunkLength = 6;
            position = -1;
            key = 90;
        }
        encodedStrings = strings;
        // Starts empty; decodeString fills slots on demand.
        decodedStrings = new String[17];
    }

    /**
     * Delegates with a null title, so a panel built this way never shows its title label.
     */
    AbstractBannerPanel(@NotNull T feature) {
        this(feature, null);
    }

    AbstractBannerPanel(
            @NotNull T feature,
            @NlsContexts.DialogTitle @Nullable String title
    ) {
        super(feature);
        this.title = title;
        // BorderLayout is needed because buildLayout places its three parts by constraint string
        // rather than by order of insertion.
        setLayout(new BorderLayout());
    }

    @NotNull
    static JBFont createTitleFont() {
        return JBFont.regular().biggerOn(7F).asBold();
    }

    void updateTitleVisibility(boolean visible) {
        // Shows the title only when the caller asks for it and the label has text. With a null
        // title the label stays hidden even when visible is true.
        titleLabel.setVisible(visible && titleLabel.getText() != null);
    }

    @Override
    final void buildLayout(long salt) {
        // Each part gets its own key from the salt XORed with a different fixed constant, so one
        // salt fans out into three keys.
        long titleKey = salt ^ 0x57E210FC3291L;
        long contentKey = salt ^ 0x32CB0C2071FAL;

        // Splits the content key into the upper 32 bits, bits 16 to 31, and bits 0 to 15. Example:
        // 0x123456789ABC gives high 0x1234, middle 0x5678 and low 0x9ABC.
        int contentHigh = (int) (contentKey >>> 32);
        int contentMiddle = (int) (contentKey << 32 >>> 48);
        int contentLow = (int) (contentKey << 48 >>> 48);
        long bannerKey = salt ^ 0x72C94DC95D2EL;

        // Creating the title first assigns titleLabel, which updateTitleVisibility depends on.
        titleLabel = createTitleLabel(titleKey);
        // The constraint comes from the string table. The low 32 bits of the salt feed
        // decodeString's index calculation, so only a salt that makes that index fall within the
        // 17 slots will work.
        add(titleLabel, decodeString(-733598790 - 8466, 733598790 + 4655, (int) salt));

        // Content is built before the banner area because createBannerPanel receives it and later
        // resets its border on every update.
        JPanel content = createContent(contentHigh, contentMiddle, contentLow);
        add(content, decodeString(-733598790 - 8465, -733598790 - 1414, (int) salt));

        JPanel banner = createBannerPanel(content, bannerKey);
        // This class's createBannerPanel always returns a panel, but an overriding version may
        // return null, in which case no banner area is added.
        if (banner != null) {
            add(banner, decodeString(-733598790 - 8464, -733598790 - -11552, (int) salt));
        }
    }

    @NotNull
    JLabel createTitleLabel(long salt) {
        JLabel label = new JLabel(title);
        label.setFont(createTitleFont());
        // Gaps of 24 above and 20 below the heading, with a left gap equal to the panel indent.
        // JBUI.Borders.empty scales these numbers for the current display.
        label.setBorder(JBUI.Borders.empty(24, getIndent(), 20, 0));
        // Hidden by default; callers reveal it through updateTitleVisibility once they know
        // whether a heading is wanted.
        label.setVisible(false);
        return label;
    }

    @NotNull
    abstract JPanel createContent(int keyHigh, int keyMiddle, int keyLow);

    /**
     * Subclasses return true to push the content down by the banner area's height while a banner
     * is showing.
     */
    protected boolean useBanner(){
        return false;
    }
    @Nullable
    JPanel createBannerPanel(@Nullable JPanel content, long salt) {
        // The subscription key is split the same way as the content key: the upper 32 bits plus
        // two 16-bit parts.
        long subscribeKey = salt ^ 0x2521098CA520L;
        int subscribeHigh = (int) (subscribeKey >>> 32);
        int subscribeMiddle = (int) (subscribeKey << 32 >>> 48);
        int subscribeLow = (int) (subscribeKey << 48 >>> 48);
        JBPanel panel = UiFactory.createPanel();
        // Error and info are subscribed together. Each delivery is a Pair whose first element is
        // the current error notification and whose second is the info notification; either one may
        // be null.
        BasePanel.subscribe(
                EventType.ERROR,
                EventType.INFO,
                subscribeHigh,
                subscribeMiddle,
                subscribeLow,
                (Consumer<Pair>) pair -> {
                    // The same constant on every event. addBanner uses it as the salt for its
                    // string-table lookups.
                    long addKey = 0x1D959D344CD4L ^ 0x9A1DCD2A8CEL;
                    Notification error = (Notification) pair.first;
                    Notification info = (Notification) pair.second;

                    // an error takes precedence over an info message
                    if (error != null) {
                        // Passing the matching EventType lets the close button later dispatch to
                        // the event that produced this banner.
                        addBanner(error, panel, addKey, content, EventType.ERROR, EditorNotificationPanel.Status.Error);
                        return;
                    }
                    if (info != null) {
                        addBanner(info, panel, addKey, content, EventType.INFO, EditorNotificationPanel.Status.Info);
                        return;
                    }
                    // With neither notification present, the call still empties the area and
                    // resets the content border, which removes any banner shown earlier.
                    addBanner(null, panel, addKey, content, null, null);
                }
        );

        // One-pixel empty border around the banner area, which is applied once here rather than on
        // every rebuild.
        panel.setBorder(JBUI.Borders.empty(1));
        return panel;
    }

    /**
     * Runs on each subscription update. A banner is drawn only when notification, type and status
     * are all non-null; otherwise the area is simply emptied. The salt selects the table strings
     * used for the HTML wrapper and the announcement.
     */
    private void addBanner(
            @NlsSafe @Nullable Notification notification,
            @NotNull JPanel panel,
            @Nullable long salt,
            @Nullable JComponent contentPanel,
            @Nullable EventKey type,
            @Nullable EditorNotificationPanel.Status status
    ) {
        // Removing the old children and installing a fresh GroupLayout each time means no banner
        // or layout group from an earlier update survives.
        panel.removeAll();
        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
        GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
        layout.setHorizontalGroup(horizontalGroup);
        layout.setVerticalGroup(verticalGroup);
        // Compact panels drop the side indent, so the content runs to the panel edges.
        int indent = isCompact() ? 0 : getIndent();
        if (contentPanel != null) {
            // Sets the content border back to side padding only. The banner branch below may
            // replace it with a border that also has a top gap.
            contentPanel.setBorder(JBUI.Borders.empty(0, indent));
        }
        if (notification != null && type != null && status != null) {
            // The text width written into the HTML follows the layout size: 450 for NORMAL and 320
            // for MINIMAL, in unscaled units.
            int width = switch (layoutSize) {
                case NORMAL -> 450;
                case MINIMAL -> 320;
            };
            // The banner component gets a fixed width of 660 or 480 before scaling. At a scale
            // factor of 2, NORMAL becomes 1320 pixels.
            int maxWidth = switch (layoutSize) {
                case NORMAL -> 660;
                case MINIMAL -> 480;
            };

            int size = JBUI.scale(maxWidth);
            String text = notification.getText();
            // The notification text is inserted as raw HTML, without escaping. It is wrapped in a
            // div whose argument joins two table strings around the unscaled width, and the result
            // is then wrapped in an html element.
            String html = HtmlChunk.raw(text).wrapWith(HtmlChunk.div(decodeString(1105575450+(char) -10369, 1105706520-(char)-3429,(int)salt)+width+decodeString(1105575450+(char) -10364, -1105575450+-(char)-10533,(int)salt))).wrapWith(HtmlChunk.html()).toString();
            InlineBanner banner = new PanelBanner(this, html, status);


            // One banner action is added per notification action, in the order getActions returns
            // them. Each lambda captures its own action.
            for (NotificationAction action : notification.getActions()) {
                banner.addAction(action.getLabel(), () -> {
                    try {
                        // A fixed key. A derived and split form of it locates the action context,
                        // while the raw value is passed to findMethod to select the method to
                        // call.
                        long methodKey = 117175095009035L;
                        long lookupKey = methodKey ^ 0x327B473487BDL;
                        int keyHigh = (int) (lookupKey >>> 32);
                        int keyMiddle = (int) (lookupKey << 32 >>> 48);
                        int keyLow = (int) (lookupKey << 48 >>> 48);
                        Consumer consumer = action.getConsumer();
                        // Arguments are built from the context registered for EventType.ACTION
                        // when the action is clicked, not when the banner was built, so they
                        // reflect the state at that moment.
                        Object[] args = MethodResolver.buildArguments((ActionContext) BasePanel.lookup(EventType.ACTION, keyHigh, keyMiddle, keyLow));
                        // the consumer is invoked through a reflectively resolved method
                        Method method = MethodResolver.findMethod(2248055749663745611L, methodKey);
                        try {
                            // Unwrapping InvocationTargetException lets the consumer's own
                            // exception propagate instead of the reflection wrapper.
                            method.invoke(consumer, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        // Runnable cannot throw checked exceptions, so every throwable, including
                        // the unwrapped one, is rethrown unchanged without being declared.
                        throw sneakyThrow(thrown);
                    }
                });
            }

            UiFactory.makeTransparent(banner);
            // The close action and the close button both depend on isClosable, so a notification
            // that is not closable shows no close control.
            boolean closable = notification.isClosable();
            if (closable) {
                // Closing dispatches the banner's own event type, with a fixed key and a null
                // payload.
                banner.setCloseAction(() -> BasePanel.dispatch(type, 0x260FE1D235D2L ^ 0x251B2FBD7769L, null));
            }

            banner.showCloseButton(closable);
            // The minimum, preferred and maximum widths all equal the scaled width, which fixes
            // the banner's width. Vertically it keeps its natural height.
            horizontalGroup.addComponent(banner, size, size, size);
            verticalGroup.addComponent(banner);
            if (contentPanel != null && useBanner()) {
                // The top inset is supplied lazily from the banner area's current height, so the
                // content stays clear of the banner after the area changes size. The side insets
                // keep the indent computed above.
                contentPanel.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(panel.getHeight(), indent, 0, indent), new Insets(0, 0, 0, 0))));
            }

            // The announcement happens only when the platform reports that announcing is
            // available. The message is a bundle string, a separator from the table, and then the
            // notification text as given.
            if(AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
                AccessibleAnnouncerUtil.announce(banner,IdeBundle.message(decodeString(1105575450+(char) -10363, 1105706520-(char)-3328,(int)salt))+decodeString(1105575450+(char) -10366, 1105575450+(char) -5039,(int)salt)+text, false);

            }
        }

        // Revalidates and repaints this whole panel, not only the banner area, because the content
        // border may have changed its size in either branch.
        revalidate();
        repaint();
    }

    // Decodes and caches an entry of the string table
    private static String decodeString(int methodId, int a, int b) {
        // Maps the first and third arguments to a table slot, and only the second and third
        // arguments affect the decoded characters. Each slot is decoded at most once.
        String[] cache = decodedStrings;
        // The index is the first argument XOR the third XOR 0x7180, kept to 16 bits. It must land
        // within the 17 slots, or the array access throws.
        methodId = (methodId ^ b ^ 0x7180) & '\uffff';
        // Decodes only on a cache miss. Concurrent callers may both decode the same slot, but they
        // compute the same text and store equal interned strings.
        if (cache[methodId] == null) {
            String salt = encodedStrings[methodId];
            char[] data = salt.toCharArray();
            int mask = 0;
            // The low byte of the entry's first character selects one of the mask values below.
            // Values 0 to 254 have explicit cases, and 255 takes the default.
            switch(data[0] & 255) {
                case 0:
                    mask = 215;
                    break;
                case 1:
                    mask = 58;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 81;
                    break;
                case 4:
                    mask = 163;
                    break;
                case 5:
                    mask = 225;
                    break;
                case 6:
                    mask = 222;
                    break;
                case 7:
                    mask = 137;
                    break;
                case 8:
                    mask = 202;
                    break;
                case 9:
                    mask = 102;
                    break;
                case 10:
                    mask = 50;
                    break;
                case 11:
                    mask = 154;
                    break;
                case 12:
                    mask = 207;
                    break;
                case 13:
                    mask = 227;
                    break;
                case 14:
                    mask = 218;
                    break;
                case 15:
                    mask = 188;
                    break;
                case 16:
                    mask = 60;
                    break;
                case 17:
                    mask = 138;
                    break;
                case 18:
                    mask = 157;
                    break;
                case 19:
                    mask = 141;
                    break;
                case 20:
                    mask = 183;
                    break;
                case 21:
                    mask = 175;
                    break;
                case 22:
                    mask = 184;
                    break;
                case 23:
                    mask = 106;
                    break;
                case 24:
                    mask = 242;
                    break;
                case 25:
                    mask = 208;
                    break;
                case 26:
                    mask = 88;
                    break;
                case 27:
                    mask = 168;
                    break;
                case 28:
                    mask = 217;
                    break;
                case 29:
                    mask = 67;
                    break;
                case 30:
                    mask = 131;
                    break;
                case 31:
                    mask = 252;
                    break;
                case 32:
                    mask = 41;
                    break;
                case 33:
                    mask = 84;
                    break;
                case 34:
                    mask = 27;
                    break;
                case 35:
                    mask = 240;
                    break;
                case 36:
                    mask = 79;
                    break;
                case 37:
                    mask = 170;
                    break;
                case 38:
                    mask = 209;
                    break;
                case 39:
                    mask = 126;
                    break;
                case 40:
                    mask = 78;
                    break;
                case 41:
                    mask = 230;
                    break;
                case 42:
                    mask = 133;
                    break;
                case 43:
                    mask = 233;
                    break;
                case 44:
                    mask = 192;
                    break;
                case 45:
                    mask = 18;
                    break;
                case 46:
                    mask = 95;
                    break;
                case 47:
                    mask = 152;
                    break;
                case 48:
                    mask = 124;
                    break;
                case 49:
                    mask = 146;
                    break;
                case 50:
                    mask = 34;
                    break;
                case 51:
                    mask = 173;
                    break;
                case 52:
                    mask = 20;
                    break;
                case 53:
                    mask = 114;
                    break;
                case 54:
                    mask = 8;
                    break;
                case 55:
                    mask = 226;
                    break;
                case 56:
                    mask = 185;
                    break;
                case 57:
                    mask = 200;
                    break;
                case 58:
                    mask = 53;
                    break;
                case 59:
                    mask = 16;
                    break;
                case 60:
                    mask = 39;
                    break;
                case 61:
                    mask = 134;
                    break;
                case 62:
                    mask = 15;
                    break;
                case 63:
                    mask = 112;
                    break;
                case 64:
                    mask = 144;
                    break;
                case 65:
                    mask = 247;
                    break;
                case 66:
                    mask = 111;
                    break;
                case 67:
                    mask = 179;
                    break;
                case 68:
                    mask = 101;
                    break;
                case 69:
                    mask = 37;
                    break;
                case 70:
                    mask = 165;
                    break;
                case 71:
                    mask = 251;
                    break;
                case 72:
                    mask = 110;
                    break;
                case 73:
                    mask = 98;
                    break;
                case 74:
                    mask = 99;
                    break;
                case 75:
                    mask = 94;
                    break;
                case 76:
                    mask = 136;
                    break;
                case 77:
                    mask = 130;
                    break;
                case 78:
                    mask = 64;
                    break;
                case 79:
                    mask = 76;
                    break;
                case 80:
                    mask = 250;
                    break;
                case 81:
                    mask = 244;
                    break;
                case 82:
                    mask = 85;
                    break;
                case 83:
                    mask = 61;
                    break;
                case 84:
                    mask = 54;
                    break;
                case 85:
                    mask = 196;
                    break;
                case 86:
                    mask = 166;
                    break;
                case 87:
                    mask = 148;
                    break;
                case 88:
                    mask = 119;
                    break;
                case 89:
                    mask = 249;
                    break;
                case 90:
                    mask = 186;
                    break;
                case 91:
                    mask = 83;
                    break;
                case 92:
                    mask = 143;
                    break;
                case 93:
                    mask = 30;
                    break;
                case 94:
                    mask = 33;
                    break;
                case 95:
                    mask = 107;
                    break;
                case 96:
                    mask = 52;
                    break;
                case 97:
                    mask = 2;
                    break;
                case 98:
                    mask = 160;
                    break;
                case 99:
                    mask = 212;
                    break;
                case 100:
                    mask = 24;
                    break;
                case 101:
                    mask = 104;
                    break;
                case 102:
                    mask = 56;
                    break;
                case 103:
                    mask = 181;
                    break;
                case 104:
                    mask = 55;
                    break;
                case 105:
                    mask = 116;
                    break;
                case 106:
                    mask = 167;
                    break;
                case 107:
                    mask = 238;
                    break;
                case 108:
                    mask = 145;
                    break;
                case 109:
                    mask = 43;
                    break;
                case 110:
                    mask = 13;
                    break;
                case 111:
                    mask = 190;
                    break;
                case 112:
                    mask = 213;
                    break;
                case 113:
                    mask = 17;
                    break;
                case 114:
                    mask = 206;
                    break;
                case 115:
                    mask = 115;
                    break;
                case 116:
                    mask = 245;
                    break;
                case 117:
                    mask = 234;
                    break;
                case 118:
                    mask = 187;
                    break;
                case 119:
                    mask = 6;
                    break;
                case 120:
                    mask = 140;
                    break;
                case 121:
                    mask = 219;
                    break;
                case 122:
                    mask = 121;
                    break;
                case 123:
                    mask = 182;
                    break;
                case 124:
                    mask = 92;
                    break;
                case 125:
                    mask = 100;
                    break;
                case 126:
                    mask = 69;
                    break;
                case 127:
                    mask = 180;
                    break;
                case 128:
                    mask = 197;
                    break;
                case 129:
                    mask = 48;
                    break;
                case 130:
                    mask = 246;
                    break;
                case 131:
                    mask = 153;
                    break;
                case 132:
                    mask = 22;
                    break;
                case 133:
                    mask = 177;
                    break;
                case 134:
                    mask = 125;
                    break;
                case 135:
                    mask = 63;
                    break;
                case 136:
                    mask = 232;
                    break;
                case 137:
                    mask = 195;
                    break;
                case 138:
                    mask = 91;
                    break;
                case 139:
                    mask = 156;
                    break;
                case 140:
                    mask = 149;
                    break;
                case 141:
                    mask = 237;
                    break;
                case 142:
                    mask = 96;
                    break;
                case 143:
                    mask = 214;
                    break;
                case 144:
                    mask = 127;
                    break;
                case 145:
                    mask = 32;
                    break;
                case 146:
                    mask = 86;
                    break;
                case 147:
                    mask = 71;
                    break;
                case 148:
                    mask = 11;
                    break;
                case 149:
                    mask = 255;
                    break;
                case 150:
                    mask = 19;
                    break;
                case 151:
                    mask = 132;
                    break;
                case 152:
                    mask = 139;
                    break;
                case 153:
                    mask = 135;
                    break;
                case 154:
                    mask = 203;
                    break;
                case 155:
                    mask = 109;
                    break;
                case 156:
                    mask = 40;
                    break;
                case 157:
                    mask = 216;
                    break;
                case 158:
                    mask = 26;
                    break;
                case 159:
                    mask = 70;
                    break;
                case 160:
                    mask = 193;
                    break;
                case 161:
                    mask = 36;
                    break;
                case 162:
                    mask = 51;
                    break;
                case 163:
                    mask = 220;
                    break;
                case 164:
                    mask = 25;
                    break;
                case 165:
                    mask = 59;
                    break;
                case 166:
                    mask = 176;
                    break;
                case 167:
                    mask = 129;
                    break;
                case 168:
                    mask = 68;
                    break;
                case 169:
                    mask = 35;
                    break;
                case 170:
                    mask = 1;
                    break;
                case 171:
                    mask = 171;
                    break;
                case 172:
                    mask = 97;
                    break;
                case 173:
                    mask = 178;
                    break;
                case 174:
                    mask = 241;
                    break;
                case 175:
                    mask = 4;
                    break;
                case 176:
                    mask = 189;
                    break;
                case 177:
                    mask = 12;
                    break;
                case 178:
                    mask = 7;
                    break;
                case 179:
                    mask = 243;
                    break;
                case 180:
                    mask = 211;
                    break;
                case 181:
                    mask = 151;
                    break;
                case 182:
                    mask = 155;
                    break;
                case 183:
                    mask = 105;
                    break;
                case 184:
                    mask = 29;
                    break;
                case 185:
                    mask = 224;
                    break;
                case 186:
                    mask = 239;
                    break;
                case 187:
                    mask = 191;
                    break;
                case 188:
                    mask = 57;
                    break;
                case 189:
                    mask = 87;
                    break;
                case 190:
                    mask = 31;
                    break;
                case 191:
                    mask = 10;
                    break;
                case 192:
                    mask = 38;
                    break;
                case 193:
                    mask = 198;
                    break;
                case 194:
                    mask = 93;
                    break;
                case 195:
                    mask = 49;
                    break;
                case 196:
                    mask = 89;
                    break;
                case 197:
                    mask = 72;
                    break;
                case 198:
                    mask = 223;
                    break;
                case 199:
                    mask = 159;
                    break;
                case 200:
                    mask = 210;
                    break;
                case 201:
                    mask = 45;
                    break;
                case 202:
                    mask = 46;
                    break;
                case 203:
                    mask = 82;
                    break;
                case 204:
                    mask = 120;
                    break;
                case 205:
                    mask = 164;
                    break;
                case 206:
                    mask = 147;
                    break;
                case 207:
                    mask = 77;
                    break;
                case 208:
                    mask = 194;
                    break;
                case 209:
                    mask = 23;
                    break;
                case 210:
                    mask = 236;
                    break;
                case 211:
                    mask = 231;
                    break;
                case 212:
                    mask = 28;
                    break;
                case 213:
                    mask = 162;
                    break;
                case 214:
                    mask = 142;
                    break;
                case 215:
                    mask = 47;
                    break;
                case 216:
                    mask = 118;
                    break;
                case 217:
                    mask = 3;
                    break;
                case 218:
                    mask = 9;
                    break;
                case 219:
                    mask = 174;
                    break;
                case 220:
                    mask = 80;
                    break;
                case 221:
                    mask = 0;
                    break;
                case 222:
                    mask = 117;
                    break;
                case 223:
                    mask = 128;
                    break;
                case 224:
                    mask = 254;
                    break;
                case 225:
                    mask = 235;
                    break;
                case 226:
                    mask = 103;
                    break;
                case 227:
                    mask = 108;
                    break;
                case 228:
                    mask = 113;
                    break;
                case 229:
                    mask = 5;
                    break;
                case 230:
                    mask = 66;
                    break;
                case 231:
                    mask = 62;
                    break;
                case 232:
                    mask = 158;
                    break;
                case 233:
                    mask = 14;
                    break;
                case 234:
                    mask = 21;
                    break;
                case 235:
                    mask = 229;
                    break;
                case 236:
                    mask = 73;
                    break;
                case 237:
                    mask = 74;
                    break;
                case 238:
                    mask = 172;
                    break;
                case 239:
                    mask = 248;
                    break;
                case 240:
                    mask = 221;
                    break;
                case 241:
                    mask = 150;
                    break;
                case 242:
                    mask = 201;
                    break;
                case 243:
                    mask = 75;
                    break;
                case 244:
                    mask = 204;
                    break;
                case 245:
                    mask = 123;
                    break;
                case 246:
                    mask = 90;
                    break;
                case 247:
                    mask = 205;
                    break;
                case 248:
                    mask = 199;
                    break;
                case 249:
                    mask = 122;
                    break;
                case 250:
                    mask = 44;
                    break;
                case 251:
                    mask = 253;
                    break;
                case 252:
                    mask = 161;
                    break;
                case 253:
                    mask = 228;
                    break;
                case 254:
                    mask = 169;
                    break;
                default:
                    mask = 65;
            }

            // Two 8-bit starting keys come from the second and third arguments: k1 from the low
            // byte of their XOR, and k2 from the byte above it.
            int k1 = (a ^ b) & 255;
            int k2 = ((a ^ b) & '\uffff') >>> 8;
            // Subtracts the mask modulo 256. For example, k1 = 10 with a mask of 20 gives -10,
            // which the correction turns into 246.
            k1 -= mask;
            if (k1 < 0) {
                k1 += 256;
            }

            k2 -= mask;
            if (k2 < 0) {
                k2 += 256;
            }

            // Even positions use k1 and odd positions use k2. After each character, its key is
            // rotated right by three bits within a byte and XORed with the decoded character, so
            // each character depends on all earlier ones in its stream.
            for(int i = 0; i < data.length; ++i) {
                if (i % 2 == 0) {
                    data[i] ^= (char)k1;
                    // Rotation example: k1 = 1 becomes (0 | 32) & 255 = 32, before the XOR with
                    // the decoded character.
                    k1 = ((k1 >>> 3 | k1 << 5) ^ data[i]) & 255;
                } else {
                    data[i] ^= (char)k2;
                    k2 = ((k2 >>> 3 | k2 << 5) ^ data[i]) & 255;
                }
            }

            // Interning makes repeated lookups of a slot return the same instance, the one stored
            // in the cache.
            cache[methodId] = new String(data).intern();
        }

        // Reads back through the static field, which refers to the same array as the local cache.
        return decodedStrings[methodId];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
