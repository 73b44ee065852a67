/*
 * Walks a JSON document token by token with a Jackson streaming parser and reports each object,
 * array and scalar to a Visitor2, whose boolean answers decide whether a container is descended
 * into or skipped and whether the walk goes on. The public entry points wrap a Selector in a
 * FieldSelector or MultiSelector visitor, run parseInto, and read the result back from that
 * visitor. walkObject, walkFields, walkValue and walkArray recurse into each other and share one
 * rule: each is entered with the parser on the first token of its value and leaves it on the token
 * just after that value. A false answer from an exit or scalar callback unwinds the whole
 * recursion through SkipException, which parseInto swallows, while malformed structure ends in
 * ParseException with a message built by decode.
 */
package com.F.V.V.proxy;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

/**
 * SAX-style traversal over the Jackson parser where active {@link Visitor2} implementations can prune
 * subtrees (fast skip without materializing a {@code JsonNode} tree).
 */
@ApiStatus.Internal
public final class JsonWalker {

   /**
    * Same as parseField with a null key, so the top-level FieldSelector carries no field name.
    */
   public static Object parse(byte[] body, Selector traverseSelector) throws Throwable {
      return parseField(body, traverseSelector, null);
   }

   /**
    * The result is whatever the FieldSelector's value field holds once the walk ends, including
    * when a callback stopped it early; for an empty body no callback runs and value is returned as
    * the constructor left it.
    */
   public static Object parseField(
      byte[] body, Selector traverseSelector, String jsonKey) throws Throwable {
      FieldSelector top = new FieldSelector(jsonKey, traverseSelector);
      parseInto(body, top);
      return top.value;
   }

   /**
    * Both the lone selector and the varargs array go to MultiSelector, and result() is read after
    * the walk whether it ran to the end or was stopped.
    */
   public static Object parseAll(byte[] body, Selector traverseSelector, Selector... traverseSelectors) throws Throwable {
      MultiSelector top = new MultiSelector(traverseSelectors, traverseSelector);
      parseInto(body, top);
      return top.result();
   }

   /**
    * Returns the same visitor it was given so callers can read what it collected. An empty body
    * yields no first token and the visitor comes back untouched; a root that is not an object
    * fails in walkObject; a SkipException from any depth ends the walk without error. The parser
    * is closed by try-with-resources on every path.
    */
   public static <T extends Visitor2> T parseInto(byte[] body, T visitor) throws Throwable {
      try (JsonParser p = new JsonFactory().createParser(body)) {
         JsonToken t = p.nextToken();
         // nextToken has placed the parser on the root token, which walkObject requires to be
         // current.
         if (t != null) {
            walkObject(null, p, visitor);
         }
      } catch (SkipException e) {
         // the visitor asked to stop traversal
      }
      return visitor;
   }

   /**
    @param key name of field leading to this object, or {@code null} for root or array slot
    Must have current token {@link JsonToken#START_OBJECT}.
    */
   private static void walkObject(String key, JsonParser p, Visitor2 visitor) throws IOException {
      // A caller landing here on anything other than START_OBJECT has lost token alignment, so
      // this is reported as a parse error.
      if (p.currentToken() != JsonToken.START_OBJECT) {
         unexpectedToken(p.currentToken());
      }
      // enterObject decides descent; key is null for the root and for array elements.
      if (visitor.enterObject(key)) {
         // Steps off START_OBJECT onto the first FIELD_NAME, or straight onto END_OBJECT for an
         // empty object.
         p.nextToken();
         walkFields(p, visitor);
      } else {
         // skipChildren passes over the whole subtree without visiting it and leaves the parser on
         // the matching END_OBJECT, so the check below holds on both branches.
         p.skipChildren();
      }
      if (p.currentToken() != JsonToken.END_OBJECT) {
         unexpectedToken(p.currentToken());
      }
      // exitObject is called for skipped objects too; false aborts the entire walk, not just this
      // object.
      if (!visitor.exitObject(key)) {
         throw new SkipException();
      }
      // Moves past END_OBJECT so the caller sees the next field name, element, or closing token.
      p.nextToken();
   }

   /**
    * Each walkValue call consumes one value and leaves the parser on the next FIELD_NAME or a
    * closing token, which ends the loop. Returning on END_ARRAY leaves it to walkObject's
    * END_OBJECT check to report the mismatch.
    */
   private static void walkFields(JsonParser p, Visitor2 visitor) throws IOException {
      while (true) {
         JsonToken t = p.currentToken();
         if (t == JsonToken.FIELD_NAME) {
            String fieldName = p.getCurrentName();
            // Advances from the name to its value token, which walkValue requires to be current.
            p.nextToken();
            walkValue(fieldName, p, visitor);
         } else if (t == JsonToken.END_OBJECT) {
            return;
         } else if (t == JsonToken.END_ARRAY) {
            return;
         } else {
            unexpectedToken(t);
         }
      }
   }

   /**
    * Dispatches on the current token; key is the field name, or null for array elements.
    */
   private static void walkValue(String key, JsonParser p, Visitor2 visitor) throws IOException {
      JsonToken t = p.currentToken();
      // Scalars cover numbers, strings, booleans and null; visitScalar receives the token's text,
      // and false stops the whole walk.
      if (t.isScalarValue()) {
         if (visitor.visitScalar(key, p.getText())) {
            p.nextToken();
         } else {
            throw new SkipException();
         }
      } else if (t == JsonToken.START_OBJECT) {
         walkObject(key, p, visitor);
      } else if (t == JsonToken.START_ARRAY) {
         walkArray(key, p, visitor);
      } else {
         // Any other token becomes a ParseException whose message is a decoded prefix followed by
         // the token name.
         fail(decode(-1520412000 + -(char) -10421, 1520412000 + 27975, (int) 101518621531211L) + t.name());
      }
   }

   /**
    * Mirrors walkObject for arrays, with the same entry and exit positions.
    */
   private static void walkArray(String key, JsonParser p, Visitor2 visitor) throws IOException {
      if (p.currentToken() != JsonToken.START_ARRAY) {
         unexpectedToken(p.currentToken());
      }
      if (visitor.enterArray(key)) {
         p.nextToken();
         // Each walkValue call consumes exactly one element, so the loop ends on this array's own
         // END_ARRAY; elements are reported with a null key.
         while (p.currentToken() != JsonToken.END_ARRAY) {
            walkValue(null, p, visitor);
         }
      } else {
         // As with objects, this leaves the parser on the matching END_ARRAY.
         p.skipChildren();
      }
      if (p.currentToken() != JsonToken.END_ARRAY) {
         unexpectedToken(p.currentToken());
      }
      // Called for skipped arrays too; false aborts the whole traversal.
      if (!visitor.exitArray(key)) {
         throw new SkipException();
      }
      p.nextToken();
   }

   /**
    * Reports a structural mismatch as ParseException, naming the token actually found.
    */
   private static void unexpectedToken(JsonToken t) throws IOException {
      fail(decode(-1401662580 - -(char) -1523, 1401662580 - (char) -582, (int) 15207077581446L) + t.name());
   }

   /**
    * Every parse error in the walk is raised through here.
    */
   private static void fail(String msg) throws IOException {
      throw new ParseException(msg);
   }

   /**
    * Encoded entries filled once by the static initializer; decode reads them by index.
    */
   private static final String[] strings;
   /**
    * Same length as strings; holds each entry once decoded so later calls skip the work.
    */
   private static final String[] cache;

   /**
    * Returns the text for an index derived from slot and mix, decoding it on first use; idx must
    * fall inside the two-entry arrays or the lookup throws.
    */
   private static String decode(int slot, int keyBits, int mix) {
      int idx = ((slot ^ mix) ^ 0x5f1e) & 0xFFFF;
      // A null slot means not yet decoded; once filled, later calls return the cached string
      // directly.
      if (cache[idx] == null) {
         char[] chr = strings[idx].toCharArray();
         // The low byte of the first stored character picks a per-entry offset from the table
         // below; only the value 255 takes the default.
         int lead = chr[0] & 0xFF;
         int mask = switch (lead) {
            case 0 -> 147;
            case 1 -> 193;
            case 2 -> 197;
            case 3 -> 72;
            case 4 -> 79;
            case 5 -> 94;
            case 6 -> 6;
            case 7 -> 160;
            case 8 -> 103;
            case 9 -> 113;
            case 10 -> 153;
            case 11 -> 234;
            case 12 -> 73;
            case 13 -> 182;
            case 14 -> 220;
            case 15 -> 177;
            case 16 -> 255;
            case 17 -> 135;
            case 18 -> 65;
            case 19 -> 49;
            case 20 -> 194;
            case 21 -> 98;
            case 22 -> 226;
            case 23 -> 134;
            case 24 -> 100;
            case 25 -> 143;
            case 26 -> 91;
            case 27 -> 183;
            case 28 -> 96;
            case 29 -> 101;
            case 30 -> 92;
            case 31 -> 130;
            case 32 -> 236;
            case 33 -> 2;
            case 34 -> 110;
            case 35 -> 42;
            case 36 -> 43;
            case 37 -> 25;
            case 38 -> 10;
            case 39 -> 206;
            case 40 -> 129;
            case 41 -> 62;
            case 42 -> 163;
            case 43 -> 69;
            case 44 -> 139;
            case 45 -> 154;
            case 46 -> 184;
            case 47 -> 29;
            case 48 -> 190;
            case 49 -> 76;
            case 50 -> 244;
            case 51 -> 95;
            case 52 -> 156;
            case 53 -> 166;
            case 54 -> 144;
            case 55 -> 36;
            case 56 -> 89;
            case 57 -> 51;
            case 58 -> 137;
            case 59 -> 252;
            case 60 -> 34;
            case 61 -> 115;
            case 62 -> 0;
            case 63 -> 170;
            case 64 -> 207;
            case 65 -> 189;
            case 66 -> 127;
            case 67 -> 151;
            case 68 -> 178;
            case 69 -> 179;
            case 70 -> 32;
            case 71 -> 116;
            case 72 -> 227;
            case 73 -> 140;
            case 74 -> 249;
            case 75 -> 213;
            case 76 -> 175;
            case 77 -> 70;
            case 78 -> 237;
            case 79 -> 105;
            case 80 -> 16;
            case 81 -> 216;
            case 82 -> 74;
            case 83 -> 40;
            case 84 -> 217;
            case 85 -> 38;
            case 86 -> 209;
            case 87 -> 80;
            case 88 -> 28;
            case 89 -> 162;
            case 90 -> 12;
            case 91 -> 171;
            case 92 -> 114;
            case 93 -> 247;
            case 94 -> 145;
            case 95 -> 231;
            case 96 -> 198;
            case 97 -> 19;
            case 98 -> 224;
            case 99 -> 97;
            case 100 -> 50;
            case 101 -> 146;
            case 102 -> 242;
            case 103 -> 212;
            case 104 -> 122;
            case 105 -> 161;
            case 106 -> 185;
            case 107 -> 119;
            case 108 -> 26;
            case 109 -> 229;
            case 110 -> 172;
            case 111 -> 93;
            case 112 -> 195;
            case 113 -> 219;
            case 114 -> 218;
            case 115 -> 111;
            case 116 -> 158;
            case 117 -> 235;
            case 118 -> 126;
            case 119 -> 88;
            case 120 -> 208;
            case 121 -> 21;
            case 122 -> 233;
            case 123 -> 239;
            case 124 -> 131;
            case 125 -> 124;
            case 126 -> 87;
            case 127 -> 66;
            case 128 -> 240;
            case 129 -> 121;
            case 130 -> 90;
            case 131 -> 99;
            case 132 -> 165;
            case 133 -> 13;
            case 134 -> 222;
            case 135 -> 167;
            case 136 -> 11;
            case 137 -> 200;
            case 138 -> 230;
            case 139 -> 39;
            case 140 -> 60;
            case 141 -> 109;
            case 142 -> 33;
            case 143 -> 132;
            case 144 -> 164;
            case 145 -> 123;
            case 146 -> 104;
            case 147 -> 138;
            case 148 -> 253;
            case 149 -> 157;
            case 150 -> 210;
            case 151 -> 106;
            case 152 -> 202;
            case 153 -> 125;
            case 154 -> 47;
            case 155 -> 215;
            case 156 -> 86;
            case 157 -> 120;
            case 158 -> 133;
            case 159 -> 192;
            case 160 -> 186;
            case 161 -> 4;
            case 162 -> 204;
            case 163 -> 118;
            case 164 -> 117;
            case 165 -> 148;
            case 166 -> 136;
            case 167 -> 81;
            case 168 -> 48;
            case 169 -> 20;
            case 170 -> 22;
            case 171 -> 150;
            case 172 -> 41;
            case 173 -> 211;
            case 174 -> 57;
            case 175 -> 54;
            case 176 -> 44;
            case 177 -> 188;
            case 178 -> 246;
            case 179 -> 45;
            case 180 -> 108;
            case 181 -> 191;
            case 182 -> 142;
            case 183 -> 82;
            case 184 -> 152;
            case 185 -> 71;
            case 186 -> 169;
            case 187 -> 83;
            case 188 -> 46;
            case 189 -> 52;
            case 190 -> 84;
            case 191 -> 159;
            case 192 -> 248;
            case 193 -> 15;
            case 194 -> 254;
            case 195 -> 187;
            case 196 -> 64;
            case 197 -> 181;
            case 198 -> 176;
            case 199 -> 67;
            case 200 -> 68;
            case 201 -> 141;
            case 202 -> 35;
            case 203 -> 241;
            case 204 -> 245;
            case 205 -> 5;
            case 206 -> 243;
            case 207 -> 251;
            case 208 -> 23;
            case 209 -> 102;
            case 210 -> 14;
            case 211 -> 3;
            case 212 -> 180;
            case 213 -> 85;
            case 214 -> 31;
            case 215 -> 107;
            case 216 -> 228;
            case 217 -> 24;
            case 218 -> 55;
            case 219 -> 7;
            case 220 -> 37;
            case 221 -> 53;
            case 222 -> 221;
            case 223 -> 27;
            case 224 -> 56;
            case 225 -> 196;
            case 226 -> 78;
            case 227 -> 199;
            case 228 -> 30;
            case 229 -> 250;
            case 230 -> 232;
            case 231 -> 205;
            case 232 -> 203;
            case 233 -> 1;
            case 234 -> 128;
            case 235 -> 17;
            case 236 -> 149;
            case 237 -> 168;
            case 238 -> 8;
            case 239 -> 9;
            case 240 -> 174;
            case 241 -> 155;
            case 242 -> 58;
            case 243 -> 238;
            case 244 -> 223;
            case 245 -> 173;
            case 246 -> 77;
            case 247 -> 201;
            case 248 -> 63;
            case 249 -> 112;
            case 250 -> 61;
            case 251 -> 214;
            case 252 -> 75;
            case 253 -> 59;
            case 254 -> 225;
            default -> 18;
         };
         int j = mask;
         // Two running keys come from keyBits^mix: the low byte for even positions, the next byte
         // for odd ones, each reduced by the offset and wrapped into 0..255; for example a byte of
         // 10 with an offset of 30 gives -20, corrected to 236.
         int evenKey = ((keyBits ^ mix) & 0xFF) - j;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = (((keyBits ^ mix) & 0xFFFF) >>> 8) - j;
         if (oddKey < 0) {
            oddKey += 256;
         }
         // Each character is XORed with its parity's key, then that key is rotated and mixed with
         // the character just produced, so every output depends on all earlier ones of the same
         // parity.
         for (int x = 0; x < chr.length; x++) {
            if (x % 2 == 0) {
               chr[x] = (char) (chr[x] ^ evenKey);
               // Shifting right 3 and left 5, then masking to 8 bits, rotates the byte right by
               // three; for example 1 becomes 32.
               evenKey = evenKey >>> 3 | evenKey << 5;
               evenKey = (evenKey ^ chr[x]) & 0xFF;
            } else {
               chr[x] = (char) (chr[x] ^ oddKey);
               oddKey = oddKey >>> 3 | oddKey << 5;
               oddKey = (oddKey ^ chr[x]) & 0xFF;
            }
         }
         // Interning makes equal decoded texts share one instance.
         cache[idx] = new String(chr).intern();
      }
      return cache[idx];
   }

   static {
      // Splits the packed text into chunks, unmasks each, and stores them in order; decoded has
      // room for two.
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = ""
         .length();
      // Length of the first chunk; later lengths are read from the text itself.
      char chunkLength = 17;
      // Starts at -1 so the increment at the top of the loop lands on index 0 first; on later
      // rounds the same increment steps over the length character.
      int offset = -1;
      // each chunk is prefixed by the length of the following one
      while (true) {
         offset++;
         char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int x = 0;
         do {
            int key = switch (x % 7) {
               case 0 -> 121;
               case 1 -> 79;
               case 2 -> 97;
               case 3 -> 35;
               case 4 -> 115;
               case 5 -> 27;
               default -> 85;
            };
            // Each character's mask is 79 XOR one of seven values cycling by position, so
            // characters at x % 7 == 1 (key 79) are left unchanged.
            chars[x] = (char) (chars[x] ^ (79 ^ key));
            x++;
         } while (x < chars.length);
         decoded[count++] = new String(chars).intern();
         // offset now points at the length character after this chunk; reaching the end of the
         // text ends the loop.
         if ((offset += chunkLength) >= packedLength) {
            break;
         }
         chunkLength = packed.charAt(offset);
      }
      // Published only after the loop; cache gets the same two slots, all null until decode fills
      // them.
      strings = decoded;
      cache = new String[2];
   }
}
