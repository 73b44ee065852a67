package com.F.V.V.F.settings;

import com.ui.task.LoginState;
import com.F.V.V.notify.AppContext;
import com.dalvarel.trial.ActionHandler;
import com.dalvarel.trial.LicenseEntry;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Card panel used by the login flow. It shows different views
 * depending on the current {@link LoginState}; a {@link CardLayout} is used to
 * flip between the views.
 */
class LoginCardPanel<T extends JBPanel<?>> extends CardPanelBase<ActionHandler> {
  /**
   * The not-logged-in panel.
   */
  @NotNull
  private final T loggedOutPanel;

  /**
   * The logged-in panel.
   */
  @NotNull
  private final JComponent loggedInPanel;

  /**
   * The optional extra panel.
   */
  @Nullable
  private final JComponent footerPanel;

  /**
   * An optional callback to be notified of state changes.
   */
  @Nullable
  private final Consumer<LicenseEntry<LoginState>> listener;

  /**
   * Whether all cards are added to the layout and flipped through it; otherwise
   * the shown card replaces the panel's content.
   */
  private final boolean animate;

  /**
   * Constructor for creating the login card panel.
   *
   * @param appContext   The application context.
   * @param handler      The {@link ActionHandler} instance.
   * @param loginPanel   The login panel to show when not logged in.
   * @param activatePanel The panel to show when logged in.
   * @param footerPanel  The optional extra panel.
   * @param listener     Optional listener to receive notifications for state
   *                     changes.
   * @param animate      Whether cards are flipped through the layout.
   */
  LoginCardPanel(@NotNull final AppContext appContext,
                 @NotNull final ActionHandler handler,
                 @NotNull final T loginPanel,
                 @NotNull final JComponent activatePanel,
                 @Nullable final JComponent footerPanel,
                 @Nullable final Consumer<LicenseEntry<LoginState>> listener,
                 final boolean animate) {
    super(handler);
    this.loggedOutPanel = loginPanel;
    this.loggedInPanel = activatePanel;
    this.footerPanel = footerPanel;
    this.listener = listener;
    this.animate = animate;
  }

  /**
   * Gets the login panel instance.
   *
   * @return The login panel.
   */
  @NotNull
  T getLoggedOutPanel() {
    return loggedOutPanel;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  void refreshView(long key) {
    long handlerKey = key ^ 0x2D4FEC986FF4L;
    CardLayout layout = new CardLayout();
    setLayout(layout);
    // Add the cards; when cards are not flipped through the layout, the shown
    // card replaces the content later.
    add(LoginState.LOGGED_OUT.name(), loggedOutPanel);
    if (animate) {
      if (loggedInPanel != loggedOutPanel) {
        add(LoginState.LOGGED_IN.name(), loggedInPanel);
      }
      if (footerPanel != null) {
        add(decodeString(-733598790 - -1460, 733598790 - 8163, (int) key), footerPanel);
      }
    }
    // Register to the handler for status changes; show the appropriate panel
    // accordingly.
    handler.addListener(ActionHandler.STATE,
      (LicenseEntry<LoginState> entry) -> {
        if (entry.isFailure()) {
          if (footerPanel != null) {
            showCard(LoginCardPanel.this, layout, decodeString(-38665650 + -(char) -6636, -38665650 + -(char) -1622, (int) 846069847677L), footerPanel, animate);
          } else {
            showCard(LoginCardPanel.this, layout, LoginState.LOGGED_OUT.name(), loggedOutPanel, animate);
          }
        } else {
          LoginState state = entry.getValue();
          if (state != null) {
            switch (state) {
              case LOGGED_IN:
                if (loggedInPanel == loggedOutPanel) {
                  showCard(LoginCardPanel.this, layout, LoginState.LOGGED_OUT.name(), loggedOutPanel, animate);
                } else {
                  showCard(LoginCardPanel.this, layout, LoginState.LOGGED_IN.name(), loggedInPanel, animate);
                }
                break;
              case LOGGED_OUT:
                showCard(LoginCardPanel.this, layout, LoginState.LOGGED_OUT.name(), loggedOutPanel, animate);
                break;
            }
          }
        }
        if (listener != null) {
          listener.accept(entry);
        }
      }
      , handlerKey
    );
  }

  /**
   * Performs necessary actions to switch a view from a {@link CardLayout}.
   *
   * @param parent The parent component of the layout
   * @param layout The layout manager.
   * @param name   The name of the child component.
   * @param child  The child component to show.
   * @param animate Whether to flip the card through the layout instead of
   *                replacing the parent's content.
   */
  private static void showCard(@NotNull final JComponent parent,
                               @NotNull final CardLayout layout,
                               @NotNull final String name,
                               @NotNull final JComponent child,
                               final boolean animate) {
    if (animate) {
      layout.show(parent, name);
      return;
    }
    // Replace the parent's content with the child instead of using CardLayout
    parent.removeAll();
    parent.add(name, child);
    parent.revalidate();
    parent.repaint();
  }

  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0x4a46) & 0xFFFF;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      switch (chars[0] & 0xFF) {
        case 0:
          shift = 2;
          break;
        case 1:
          shift = 174;
          break;
        case 2:
          shift = 217;
          break;
        case 3:
          shift = 90;
          break;
        case 4:
          shift = 202;
          break;
        case 5:
          shift = 42;
          break;
        case 6:
          shift = 160;
          break;
        case 7:
          shift = 118;
          break;
        case 8:
          shift = 185;
          break;
        case 9:
          shift = 95;
          break;
        case 10:
          shift = 39;
          break;
        case 11:
          shift = 250;
          break;
        case 12:
          shift = 178;
          break;
        case 13:
          shift = 94;
          break;
        case 14:
          shift = 191;
          break;
        case 15:
          shift = 182;
          break;
        case 16:
          shift = 57;
          break;
        case 17:
          shift = 112;
          break;
        case 18:
          shift = 192;
          break;
        case 19:
          shift = 155;
          break;
        case 20:
          shift = 74;
          break;
        case 21:
          shift = 108;
          break;
        case 22:
          shift = 156;
          break;
        case 23:
          shift = 117;
          break;
        case 24:
          shift = 166;
          break;
        case 25:
          shift = 219;
          break;
        case 26:
          shift = 209;
          break;
        case 27:
          shift = 222;
          break;
        case 28:
          shift = 35;
          break;
        case 29:
          shift = 251;
          break;
        case 30:
          shift = 72;
          break;
        case 31:
          shift = 6;
          break;
        case 32:
          shift = 13;
          break;
        case 33:
          shift = 73;
          break;
        case 34:
          shift = 23;
          break;
        case 35:
          shift = 248;
          break;
        case 36:
          shift = 101;
          break;
        case 37:
          shift = 149;
          break;
        case 38:
          shift = 18;
          break;
        case 39:
          shift = 48;
          break;
        case 40:
          shift = 80;
          break;
        case 41:
          shift = 158;
          break;
        case 42:
          shift = 104;
          break;
        case 43:
          shift = 179;
          break;
        case 44:
          shift = 214;
          break;
        case 45:
          shift = 56;
          break;
        case 46:
          shift = 20;
          break;
        case 47:
          shift = 1;
          break;
        case 48:
          shift = 249;
          break;
        case 49:
          shift = 83;
          break;
        case 50:
          shift = 180;
          break;
        case 51:
          shift = 96;
          break;
        case 52:
          shift = 40;
          break;
        case 53:
          shift = 210;
          break;
        case 54:
          shift = 77;
          break;
        case 55:
          shift = 79;
          break;
        case 56:
          shift = 37;
          break;
        case 57:
          shift = 86;
          break;
        case 58:
          shift = 242;
          break;
        case 59:
          shift = 135;
          break;
        case 60:
          shift = 88;
          break;
        case 61:
          shift = 47;
          break;
        case 62:
          shift = 175;
          break;
        case 63:
          shift = 129;
          break;
        case 64:
          shift = 188;
          break;
        case 65:
          shift = 49;
          break;
        case 66:
          shift = 177;
          break;
        case 67:
          shift = 171;
          break;
        case 68:
          shift = 85;
          break;
        case 69:
          shift = 199;
          break;
        case 70:
          shift = 121;
          break;
        case 71:
          shift = 16;
          break;
        case 72:
          shift = 68;
          break;
        case 73:
          shift = 131;
          break;
        case 74:
          shift = 147;
          break;
        case 75:
          shift = 212;
          break;
        case 76:
          shift = 141;
          break;
        case 77:
          shift = 15;
          break;
        case 78:
          shift = 168;
          break;
        case 79:
          shift = 150;
          break;
        case 80:
          shift = 164;
          break;
        case 81:
          shift = 111;
          break;
        case 82:
          shift = 189;
          break;
        case 83:
          shift = 218;
          break;
        case 84:
          shift = 200;
          break;
        case 85:
          shift = 50;
          break;
        case 86:
          shift = 154;
          break;
        case 87:
          shift = 89;
          break;
        case 88:
          shift = 144;
          break;
        case 89:
          shift = 146;
          break;
        case 90:
          shift = 10;
          break;
        case 91:
          shift = 59;
          break;
        case 92:
          shift = 193;
          break;
        case 93:
          shift = 98;
          break;
        case 94:
          shift = 139;
          break;
        case 95:
          shift = 26;
          break;
        case 96:
          shift = 21;
          break;
        case 97:
          shift = 55;
          break;
        case 98:
          shift = 211;
          break;
        case 99:
          shift = 254;
          break;
        case 100:
          shift = 163;
          break;
        case 101:
          shift = 109;
          break;
        case 102:
          shift = 176;
          break;
        case 103:
          shift = 123;
          break;
        case 104:
          shift = 170;
          break;
        case 105:
          shift = 240;
          break;
        case 106:
          shift = 145;
          break;
        case 107:
          shift = 19;
          break;
        case 108:
          shift = 159;
          break;
        case 109:
          shift = 127;
          break;
        case 110:
          shift = 61;
          break;
        case 111:
          shift = 206;
          break;
        case 112:
          shift = 14;
          break;
        case 113:
          shift = 32;
          break;
        case 114:
          shift = 238;
          break;
        case 115:
          shift = 97;
          break;
        case 116:
          shift = 233;
          break;
        case 117:
          shift = 116;
          break;
        case 118:
          shift = 186;
          break;
        case 119:
          shift = 52;
          break;
        case 120:
          shift = 17;
          break;
        case 121:
          shift = 31;
          break;
        case 122:
          shift = 194;
          break;
        case 123:
          shift = 181;
          break;
        case 124:
          shift = 43;
          break;
        case 125:
          shift = 136;
          break;
        case 126:
          shift = 252;
          break;
        case 127:
          shift = 172;
          break;
        case 128:
          shift = 125;
          break;
        case 129:
          shift = 114;
          break;
        case 130:
          shift = 100;
          break;
        case 131:
          shift = 38;
          break;
        case 132:
          shift = 229;
          break;
        case 133:
          shift = 207;
          break;
        case 134:
          shift = 75;
          break;
        case 135:
          shift = 103;
          break;
        case 136:
          shift = 69;
          break;
        case 137:
          shift = 162;
          break;
        case 138:
          shift = 201;
          break;
        case 139:
          shift = 71;
          break;
        case 140:
          shift = 119;
          break;
        case 141:
          shift = 81;
          break;
        case 142:
          shift = 84;
          break;
        case 143:
          shift = 213;
          break;
        case 144:
          shift = 215;
          break;
        case 145:
          shift = 4;
          break;
        case 146:
          shift = 232;
          break;
        case 147:
          shift = 87;
          break;
        case 148:
          shift = 133;
          break;
        case 149:
          shift = 148;
          break;
        case 150:
          shift = 8;
          break;
        case 151:
          shift = 115;
          break;
        case 152:
          shift = 126;
          break;
        case 153:
          shift = 28;
          break;
        case 154:
          shift = 165;
          break;
        case 155:
          shift = 167;
          break;
        case 156:
          shift = 34;
          break;
        case 157:
          shift = 197;
          break;
        case 158:
          shift = 195;
          break;
        case 159:
          shift = 140;
          break;
        case 160:
          shift = 151;
          break;
        case 161:
          shift = 241;
          break;
        case 162:
          shift = 120;
          break;
        case 163:
          shift = 11;
          break;
        case 164:
          shift = 203;
          break;
        case 165:
          shift = 137;
          break;
        case 166:
          shift = 41;
          break;
        case 167:
          shift = 5;
          break;
        case 168:
          shift = 67;
          break;
        case 169:
          shift = 224;
          break;
        case 170:
          shift = 205;
          break;
        case 171:
          shift = 228;
          break;
        case 172:
          shift = 130;
          break;
        case 173:
          shift = 187;
          break;
        case 174:
          shift = 244;
          break;
        case 175:
          shift = 231;
          break;
        case 176:
          shift = 169;
          break;
        case 177:
          shift = 53;
          break;
        case 178:
          shift = 236;
          break;
        case 179:
          shift = 198;
          break;
        case 180:
          shift = 70;
          break;
        case 181:
          shift = 221;
          break;
        case 182:
          shift = 223;
          break;
        case 183:
          shift = 208;
          break;
        case 184:
          shift = 12;
          break;
        case 185:
          shift = 225;
          break;
        case 186:
          shift = 122;
          break;
        case 187:
          shift = 60;
          break;
        case 188:
          shift = 142;
          break;
        case 189:
          shift = 24;
          break;
        case 190:
          shift = 128;
          break;
        case 191:
          shift = 235;
          break;
        case 192:
          shift = 138;
          break;
        case 193:
          shift = 152;
          break;
        case 194:
          shift = 62;
          break;
        case 195:
          shift = 3;
          break;
        case 196:
          shift = 183;
          break;
        case 197:
          shift = 106;
          break;
        case 198:
          shift = 110;
          break;
        case 199:
          shift = 78;
          break;
        case 200:
          shift = 230;
          break;
        case 201:
          shift = 246;
          break;
        case 202:
          shift = 64;
          break;
        case 203:
          shift = 27;
          break;
        case 204:
          shift = 102;
          break;
        case 205:
          shift = 93;
          break;
        case 206:
          shift = 190;
          break;
        case 207:
          shift = 0;
          break;
        case 208:
          shift = 196;
          break;
        case 209:
          shift = 247;
          break;
        case 210:
          shift = 22;
          break;
        case 211:
          shift = 245;
          break;
        case 212:
          shift = 216;
          break;
        case 213:
          shift = 66;
          break;
        case 214:
          shift = 82;
          break;
        case 215:
          shift = 99;
          break;
        case 216:
          shift = 25;
          break;
        case 217:
          shift = 157;
          break;
        case 218:
          shift = 107;
          break;
        case 219:
          shift = 253;
          break;
        case 220:
          shift = 33;
          break;
        case 221:
          shift = 204;
          break;
        case 222:
          shift = 91;
          break;
        case 223:
          shift = 105;
          break;
        case 224:
          shift = 7;
          break;
        case 225:
          shift = 44;
          break;
        case 226:
          shift = 173;
          break;
        case 227:
          shift = 9;
          break;
        case 228:
          shift = 76;
          break;
        case 229:
          shift = 30;
          break;
        case 230:
          shift = 54;
          break;
        case 231:
          shift = 124;
          break;
        case 232:
          shift = 239;
          break;
        case 233:
          shift = 226;
          break;
        case 234:
          shift = 29;
          break;
        case 235:
          shift = 255;
          break;
        case 236:
          shift = 234;
          break;
        case 237:
          shift = 153;
          break;
        case 238:
          shift = 36;
          break;
        case 239:
          shift = 184;
          break;
        case 240:
          shift = 243;
          break;
        case 241:
          shift = 92;
          break;
        case 242:
          shift = 220;
          break;
        case 243:
          shift = 45;
          break;
        case 244:
          shift = 65;
          break;
        case 245:
          shift = 161;
          break;
        case 246:
          shift = 237;
          break;
        case 247:
          shift = 51;
          break;
        case 248:
          shift = 132;
          break;
        case 249:
          shift = 113;
          break;
        case 250:
          shift = 58;
          break;
        case 251:
          shift = 227;
          break;
        case 252:
          shift = 143;
          break;
        case 253:
          shift = 46;
          break;
        case 254:
          shift = 134;
          break;
        default:
          shift = 63;
          break;
      }
      int base = shift;
      int mixedKey = seed ^ key;
      int evenKey = (mixedKey & 0xFF) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; ++pos) {
        switch (pos % 2) {
          case 0:
            chars[pos] ^= evenKey;
            evenKey = ((chars[pos]) ^ (evenKey << 5 | evenKey >>> 3)) & 0xFF;
            break;
          default:
            chars[pos] ^= oddKey;
            oddKey = ((chars[pos]) ^ (oddKey << 5 | oddKey >>> 3)) & 0xFF;
            break;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[17];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\n';
    int position = -1;
    int chunkKey = 124;
    boolean secondPart = false;
    for (;;) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 74;
            break;
          case 1:
            mask = 108;
            break;
          case 2:
            mask = 7;
            break;
          case 3:
            mask = 100;
            break;
          case 4:
            mask = 74;
            break;
          case 5:
            mask = 18;
            break;
          default:
            mask = 31;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (chunkKey ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        encodedStrings = strings;
        decodedStrings = new String[17];
        break;
      }
      // Continue with the second packed block
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      chunkKey = 63;
      secondPart = true;
    }
  }
}
