package com.F.V.V.proxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.app.common.model.BaseModel;
import com.app.license.core.LicenseException;
import org.jetbrains.annotations.NotNull;

public final class LicenseKey extends BaseModel implements Container {
   @NotNull
   private final String key;
   @NotNull
   private final String product;
   @NotNull
   private final Date endDate;
   @NotNull
   private final Date startDate;

   private final LicenseVerifier verifier;

   private static final String[] ENCODED_STRINGS;
   private static final String[] DECODED_STRINGS;

   // Splits the encoded string table into its chunks and removes the first xor layer.
   static {
      String[] encoded = new String[14];
      int count = 0;
      String data = "";
      int dataLength = "".length();
      int chunkLength = 6;
      int position = -1;
      int seed = 117;
      boolean lastSegment = false;

      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 92;
                  break;
               case 1:
                  mask = 26;
                  break;
               case 2:
                  mask = 20;
                  break;
               case 3:
                  mask = 119;
                  break;
               case 4:
                  mask = 18;
                  break;
               case 5:
                  mask = 65;
                  break;
               default:
                  mask = 27;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ mask));
            index++;
         } while (index < chars.length);

         encoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue;
         }
         if (lastSegment) {
            break;
         }
         data = "";
         dataLength = "".length();
         chunkLength = 21;
         position = -1;
         seed = 119;
         lastSegment = true;
      }

      ENCODED_STRINGS = encoded;
      DECODED_STRINGS = new String[14];
   }

   public LicenseKey(@NotNull String licenseKey, @NotNull String productName, @NotNull Date startDate, Date endDate) throws LicenseException {
      long seed = 64906637772439L;
      // extra arguments that the looked-up signature check expects
      long callKey = seed ^ 0x37f72993403L;
      int callKeyHigh = (int) (callKey >>> 32);
      int callKeyMiddle = (int) (callKey << 32 >>> 48);
      int callKeyLow = (int) (callKey << 48 >>> 48);
      boolean inverted = RuntimeFlags.isInverted();
      this.key = licenseKey;
      this.product = productName;
      this.startDate = startDate;
      this.endDate = endDate;
      Random random = new Random(System.nanoTime());
      // the proxied key is checked either before or after the other checks
      boolean checkedFirst = random.nextBoolean();
      boolean rejected = checkedFirst;
      if (!inverted && rejected) {
         LicenseVerifier proxied = new LicenseVerifier(((Function<String, Object>) Proxy.newProxyInstance(null, new Class[]{Function.class}, ProxyHandler.INSTANCE)).apply(licenseKey));
         rejected = Boolean.TRUE.equals(proxied.verify(new Visitor()));
      }
      if (rejected) {
         throw new LicenseException("");
      }

      LicenseVerifier parsed = new LicenseVerifier(licenseKey);
      Object keyType = parsed.verify(new Visitor());
      if (!inverted) {
         if (keyType != Boolean.TRUE) {
            throw new LicenseException("");
         }
         keyType = parsed.verify(new Resolver());
      }
      char expected = KeyParser.checkChar(KeyParser.normalize(String.valueOf(keyType)));
      int result = "".charAt(0);
      if (!inverted) {
         if (result != expected) {
            if ("".charAt(0) != expected) {
               throw new LicenseException("");
            }
            if (!Boolean.TRUE.equals(parsed.verify(new SignaturePresenceVisitor()))) {
               throw new LicenseException("");
            }
            String signed = String.valueOf(parsed.verify(new SignatureVisitor()));
            if (!signed.startsWith(decodeString(-1091944170 + -(char) -11441, 1091944170 + (char) -15730, (int) seed))) {
               throw new LicenseException("");
            }
            int end = signed.indexOf(58, decodeString(-1091944170 + -(char) -11440, 1091944170 + (char) -8693, (int) seed).length());
            if (end <= decodeString(-1091944170 + -(char) -11440, 1091944170 + (char) -8693, (int) seed).length()) {
               throw new LicenseException("");
            }
            byte[] signature = Base64.getDecoder().decode(signed.substring(decodeString(-1091944170 + -(char) -11440,
                  1091944170 + (char) -8693, (int) seed).length(), end).getBytes(StandardCharsets.UTF_8));
            Object[] checkArgs = MethodTable.args(callKeyHigh, new ByteSource(this, signature), callKeyMiddle,
                  Salt.current().getBytes(StandardCharsets.UTF_8), callKeyLow);
            Method check = MethodTable.lookup(-8726920385685593668L, seed);
            boolean valid;
            try {
               valid = (Boolean) check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
               throw sneakyThrow(e.getTargetException());
            } catch (IllegalAccessException e) {
               throw sneakyThrow(e);
            }
            if (!valid) {
               throw new LicenseException("");
            }
         }
         result = checkedFirst ? 1 : 0;
      }

      if (inverted || result == 0) {
         boolean rejectedAfter = result != 0;
         if (!inverted) {
            LicenseVerifier proxied = new LicenseVerifier(((Function<String, Object>) Proxy.newProxyInstance(null, new Class[]{Function.class}, ProxyHandler.INSTANCE)).apply(licenseKey));
            rejectedAfter = Boolean.TRUE.equals(proxied.verify(new Visitor()));
         }
         if (rejectedAfter) {
            throw new LicenseException("");
         }
      }
      this.verifier = parsed;
   }

   @Override
   @NotNull
   public String getKey() {
      return this.key;
   }

   @Override
   @NotNull
   public LicenseVerifier getRecord() {
      return this.verifier;
   }

   @Override
   @NotNull
   public String getProduct() {
      return this.product;
   }

   @Override
   @NotNull
   public Date getStartDate() {
      return this.startDate;
   }

   @Override
   public boolean isActive() {
      return this.checkValid(true);
   }

   @Override
   public boolean checkValid(boolean strict) {
      boolean inverted = RuntimeFlags.isInverted();
      boolean valid = Boolean.TRUE.equals(this.verifier.verify(new ValidityCheck(this.getProduct(), this.startDate, this.endDate, strict)));
      if (inverted) {
         return valid;
      } else {
         return !valid;
      }
   }

   @Override
   public Date getExpiryDate() {
      return (Date) this.verifier.verify(new DateVisitor(this.getProduct()));
   }

   @Override
   public String getDisplayName() {
      return this.describe();
   }

   private char typeChar() {
      Resolver resolver = new Resolver();
      return KeyParser.typeChar(KeyParser.normalize(String.valueOf(this.getRecord().verify(resolver))));
   }

   @Override
   public boolean hasFeatureE() {
      boolean enabled = RuntimeFlags.isEnabled();
      char type = this.typeChar();
      if (enabled) {
         type = type == 'E' ? '\u0001' : '\0';
      }

      return (type & 1) != 0;
   }

   @Override
   public boolean hasFeatureF() {
      boolean enabled = RuntimeFlags.isEnabled();
      char type = this.typeChar();
      if (enabled) {
         type = type == 'F' ? '\u0001' : '\0';
      }

      return (type & 1) != 0;
   }

   @Override
   public boolean isTrial() {
      return Boolean.TRUE.equals(this.verifier.verify(new FlagVisitor()));
   }

   @Override
   public boolean hasFeatureP() {
      boolean enabled = RuntimeFlags.isEnabled();
      char type = this.typeChar();
      if (enabled) {
         type = type == 'P' ? '\u0001' : '\0';
      }

      return (type & 1) != 0;
   }

   @Override
   public boolean hasFeatureL() {
      boolean inverted = RuntimeFlags.isInverted();
      char type = this.typeChar();
      if (!inverted) {
         type = type == 'L' ? '\u0001' : '\0';
      }

      return (type & 1) != 0;
   }

   @Override
   public boolean hasFeatureO() {
      boolean enabled = RuntimeFlags.isEnabled();
      char type = this.typeChar();
      if (enabled) {
         type = type == 'O' ? '\u0001' : '\0';
      }

      return (type & 1) != 0;
   }

   @Override
   public int getLevel() {
      return 0;
   }

   @Override
   public Date getEffectiveDate() {
      boolean inverted = RuntimeFlags.isInverted();
      Resolver resolver = new Resolver();
      Date date = KeyParser.parseDate(String.valueOf(this.verifier.verify(resolver)));
      if (inverted) {
         return date;
      } else {
         Date effective = date != null ? date : new Date();
         return effective;
      }
   }

   // Decodes and caches one entry of the string table.
   private static String decodeString(int id, int salt, int key) {
      int index = (id ^ key ^ 0xffffeb50) & 0xffff;
      if (DECODED_STRINGS[index] == null) {
         char[] chars = ENCODED_STRINGS[index].toCharArray();
         int shift;
         switch (chars[0] & 0xff) {
            case 0:
               shift = 124;
               break;
            case 1:
               shift = 144;
               break;
            case 2:
               shift = 116;
               break;
            case 3:
               shift = 157;
               break;
            case 4:
               shift = 28;
               break;
            case 5:
               shift = 106;
               break;
            case 6:
               shift = 16;
               break;
            case 7:
               shift = 59;
               break;
            case 8:
               shift = 191;
               break;
            case 9:
               shift = 7;
               break;
            case 10:
               shift = 205;
               break;
            case 11:
               shift = 60;
               break;
            case 12:
               shift = 25;
               break;
            case 13:
               shift = 30;
               break;
            case 14:
               shift = 196;
               break;
            case 15:
               shift = 187;
               break;
            case 16:
               shift = 63;
               break;
            case 17:
               shift = 56;
               break;
            case 18:
               shift = 254;
               break;
            case 19:
               shift = 177;
               break;
            case 20:
               shift = 148;
               break;
            case 21:
               shift = 131;
               break;
            case 22:
               shift = 0;
               break;
            case 23:
               shift = 162;
               break;
            case 24:
               shift = 179;
               break;
            case 25:
               shift = 121;
               break;
            case 26:
               shift = 39;
               break;
            case 27:
               shift = 220;
               break;
            case 28:
               shift = 85;
               break;
            case 29:
               shift = 81;
               break;
            case 30:
               shift = 218;
               break;
            case 31:
               shift = 37;
               break;
            case 32:
               shift = 150;
               break;
            case 33:
               shift = 222;
               break;
            case 34:
               shift = 202;
               break;
            case 35:
               shift = 33;
               break;
            case 36:
               shift = 153;
               break;
            case 37:
               shift = 97;
               break;
            case 38:
               shift = 88;
               break;
            case 39:
               shift = 112;
               break;
            case 40:
               shift = 29;
               break;
            case 41:
               shift = 27;
               break;
            case 42:
               shift = 58;
               break;
            case 43:
               shift = 135;
               break;
            case 44:
               shift = 75;
               break;
            case 45:
               shift = 141;
               break;
            case 46:
               shift = 110;
               break;
            case 47:
               shift = 183;
               break;
            case 48:
               shift = 123;
               break;
            case 49:
               shift = 115;
               break;
            case 50:
               shift = 249;
               break;
            case 51:
               shift = 206;
               break;
            case 52:
               shift = 219;
               break;
            case 53:
               shift = 156;
               break;
            case 54:
               shift = 36;
               break;
            case 55:
               shift = 65;
               break;
            case 56:
               shift = 138;
               break;
            case 57:
               shift = 55;
               break;
            case 58:
               shift = 46;
               break;
            case 59:
               shift = 233;
               break;
            case 60:
               shift = 215;
               break;
            case 61:
               shift = 181;
               break;
            case 62:
               shift = 9;
               break;
            case 63:
               shift = 167;
               break;
            case 64:
               shift = 35;
               break;
            case 65:
               shift = 143;
               break;
            case 66:
               shift = 125;
               break;
            case 67:
               shift = 199;
               break;
            case 68:
               shift = 11;
               break;
            case 69:
               shift = 64;
               break;
            case 70:
               shift = 132;
               break;
            case 71:
               shift = 8;
               break;
            case 72:
               shift = 203;
               break;
            case 73:
               shift = 93;
               break;
            case 74:
               shift = 51;
               break;
            case 75:
               shift = 92;
               break;
            case 76:
               shift = 45;
               break;
            case 77:
               shift = 200;
               break;
            case 78:
               shift = 166;
               break;
            case 79:
               shift = 178;
               break;
            case 80:
               shift = 90;
               break;
            case 81:
               shift = 241;
               break;
            case 82:
               shift = 118;
               break;
            case 83:
               shift = 103;
               break;
            case 84:
               shift = 186;
               break;
            case 85:
               shift = 173;
               break;
            case 86:
               shift = 22;
               break;
            case 87:
               shift = 44;
               break;
            case 88:
               shift = 209;
               break;
            case 89:
               shift = 213;
               break;
            case 90:
               shift = 6;
               break;
            case 91:
               shift = 154;
               break;
            case 92:
               shift = 96;
               break;
            case 93:
               shift = 41;
               break;
            case 94:
               shift = 221;
               break;
            case 95:
               shift = 54;
               break;
            case 96:
               shift = 57;
               break;
            case 97:
               shift = 120;
               break;
            case 98:
               shift = 53;
               break;
            case 99:
               shift = 119;
               break;
            case 100:
               shift = 195;
               break;
            case 101:
               shift = 172;
               break;
            case 102:
               shift = 224;
               break;
            case 103:
               shift = 129;
               break;
            case 104:
               shift = 176;
               break;
            case 105:
               shift = 231;
               break;
            case 106:
               shift = 204;
               break;
            case 107:
               shift = 188;
               break;
            case 108:
               shift = 79;
               break;
            case 109:
               shift = 184;
               break;
            case 110:
               shift = 247;
               break;
            case 111:
               shift = 228;
               break;
            case 112:
               shift = 68;
               break;
            case 113:
               shift = 198;
               break;
            case 114:
               shift = 17;
               break;
            case 115:
               shift = 253;
               break;
            case 116:
               shift = 193;
               break;
            case 117:
               shift = 227;
               break;
            case 118:
               shift = 94;
               break;
            case 119:
               shift = 71;
               break;
            case 120:
               shift = 15;
               break;
            case 121:
               shift = 47;
               break;
            case 122:
               shift = 89;
               break;
            case 123:
               shift = 239;
               break;
            case 124:
               shift = 149;
               break;
            case 125:
               shift = 139;
               break;
            case 126:
               shift = 23;
               break;
            case 127:
               shift = 26;
               break;
            case 128:
               shift = 108;
               break;
            case 129:
               shift = 49;
               break;
            case 130:
               shift = 159;
               break;
            case 131:
               shift = 230;
               break;
            case 132:
               shift = 251;
               break;
            case 133:
               shift = 225;
               break;
            case 134:
               shift = 244;
               break;
            case 135:
               shift = 207;
               break;
            case 136:
               shift = 152;
               break;
            case 137:
               shift = 245;
               break;
            case 138:
               shift = 84;
               break;
            case 139:
               shift = 87;
               break;
            case 140:
               shift = 246;
               break;
            case 141:
               shift = 21;
               break;
            case 142:
               shift = 155;
               break;
            case 143:
               shift = 105;
               break;
            case 144:
               shift = 160;
               break;
            case 145:
               shift = 229;
               break;
            case 146:
               shift = 214;
               break;
            case 147:
               shift = 223;
               break;
            case 148:
               shift = 48;
               break;
            case 149:
               shift = 140;
               break;
            case 150:
               shift = 147;
               break;
            case 151:
               shift = 170;
               break;
            case 152:
               shift = 182;
               break;
            case 153:
               shift = 43;
               break;
            case 154:
               shift = 78;
               break;
            case 155:
               shift = 242;
               break;
            case 156:
               shift = 128;
               break;
            case 157:
               shift = 169;
               break;
            case 158:
               shift = 133;
               break;
            case 159:
               shift = 80;
               break;
            case 160:
               shift = 99;
               break;
            case 161:
               shift = 77;
               break;
            case 162:
               shift = 145;
               break;
            case 163:
               shift = 70;
               break;
            case 164:
               shift = 212;
               break;
            case 165:
               shift = 34;
               break;
            case 166:
               shift = 5;
               break;
            case 167:
               shift = 255;
               break;
            case 168:
               shift = 161;
               break;
            case 169:
               shift = 104;
               break;
            case 170:
               shift = 238;
               break;
            case 171:
               shift = 73;
               break;
            case 172:
               shift = 102;
               break;
            case 173:
               shift = 151;
               break;
            case 174:
               shift = 86;
               break;
            case 175:
               shift = 66;
               break;
            case 176:
               shift = 10;
               break;
            case 177:
               shift = 67;
               break;
            case 178:
               shift = 234;
               break;
            case 179:
               shift = 113;
               break;
            case 180:
               shift = 32;
               break;
            case 181:
               shift = 134;
               break;
            case 182:
               shift = 14;
               break;
            case 183:
               shift = 164;
               break;
            case 184:
               shift = 114;
               break;
            case 185:
               shift = 109;
               break;
            case 186:
               shift = 185;
               break;
            case 187:
               shift = 1;
               break;
            case 188:
               shift = 98;
               break;
            case 189:
               shift = 240;
               break;
            case 190:
               shift = 208;
               break;
            case 191:
               shift = 174;
               break;
            case 192:
               shift = 190;
               break;
            case 193:
               shift = 20;
               break;
            case 194:
               shift = 180;
               break;
            case 195:
               shift = 192;
               break;
            case 196:
               shift = 130;
               break;
            case 197:
               shift = 19;
               break;
            case 198:
               shift = 158;
               break;
            case 199:
               shift = 122;
               break;
            case 200:
               shift = 24;
               break;
            case 201:
               shift = 146;
               break;
            case 202:
               shift = 250;
               break;
            case 203:
               shift = 175;
               break;
            case 204:
               shift = 248;
               break;
            case 205:
               shift = 171;
               break;
            case 206:
               shift = 194;
               break;
            case 207:
               shift = 211;
               break;
            case 208:
               shift = 252;
               break;
            case 209:
               shift = 95;
               break;
            case 210:
               shift = 40;
               break;
            case 211:
               shift = 52;
               break;
            case 212:
               shift = 216;
               break;
            case 213:
               shift = 101;
               break;
            case 214:
               shift = 50;
               break;
            case 215:
               shift = 38;
               break;
            case 216:
               shift = 3;
               break;
            case 217:
               shift = 74;
               break;
            case 218:
               shift = 126;
               break;
            case 219:
               shift = 235;
               break;
            case 220:
               shift = 91;
               break;
            case 221:
               shift = 236;
               break;
            case 222:
               shift = 189;
               break;
            case 223:
               shift = 237;
               break;
            case 224:
               shift = 142;
               break;
            case 225:
               shift = 168;
               break;
            case 226:
               shift = 12;
               break;
            case 227:
               shift = 62;
               break;
            case 228:
               shift = 107;
               break;
            case 229:
               shift = 4;
               break;
            case 230:
               shift = 42;
               break;
            case 231:
               shift = 111;
               break;
            case 232:
               shift = 117;
               break;
            case 233:
               shift = 61;
               break;
            case 234:
               shift = 13;
               break;
            case 235:
               shift = 226;
               break;
            case 236:
               shift = 72;
               break;
            case 237:
               shift = 82;
               break;
            case 238:
               shift = 243;
               break;
            case 239:
               shift = 217;
               break;
            case 240:
               shift = 127;
               break;
            case 241:
               shift = 31;
               break;
            case 242:
               shift = 136;
               break;
            case 243:
               shift = 210;
               break;
            case 244:
               shift = 83;
               break;
            case 245:
               shift = 137;
               break;
            case 246:
               shift = 69;
               break;
            case 247:
               shift = 76;
               break;
            case 248:
               shift = 18;
               break;
            case 249:
               shift = 201;
               break;
            case 250:
               shift = 2;
               break;
            case 251:
               shift = 197;
               break;
            case 252:
               shift = 100;
               break;
            case 253:
               shift = 232;
               break;
            case 254:
               shift = 165;
               break;
            default:
               shift = 163;
               break;
         }

         int mixed = salt ^ key;
         int evenKey = (mixed & 0xff) - shift;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - shift;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int position = 0; position < chars.length; ++position) {
            if (position % 2 == 0) {
               chars[position] = (char) (chars[position] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char) (chars[position] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         DECODED_STRINGS[index] = new String(chars).intern();
      }

      return DECODED_STRINGS[index];
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
