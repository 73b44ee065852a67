package com.F.V.V.proxy;

import com.intellij.ide.Prefs;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.account.client.api.CacheCallback;
import com.account.client.api.CacheRequest;
import com.account.client.api.CacheSettings;
import com.account.client.api.LicenseException;
import com.account.client.api.Messages;
import com.F.V.V.notify.AuthState;
import com.account.license.model.Asset;
import com.account.license.util.Durations;

public class AssetCache extends AbstractCache<LicenseRequest> implements CacheCallback {
   private static final String[] ENCODED_STRINGS;
   private static final String[] DECODED_STRINGS;

   // Builds the encoded string table read by decode().
   static {
      String[] strings = new String[28];
      int count = 0;
      String data = "";
      int chunkLength = '7';
      int key = 17;
      boolean secondPart = false;
      int offset = 0;
      while (true) {
         strings[count++] = decodeChunk(data.substring(offset, offset + chunkLength), key);
         offset += chunkLength;
         if (offset < data.length()) {
            chunkLength = data.charAt(offset);
            offset++;
         } else if (!secondPart) {
            data = "";
            chunkLength = '\u0006';
            key = 40;
            secondPart = true;
            offset = 0;
         } else {
            break;
         }
      }
      ENCODED_STRINGS = strings;
      DECODED_STRINGS = new String[28];
   }

   static final Logger log = Logger.getInstance(decode(-1337438280 - -(char) -1498, -1337438280 - -(char) -8069,
         (int) 46275315037611L));
   static final long oneHourMillis = TimeUnit.HOURS.toMillis(1L);
   static final long twoDaysMillis = TimeUnit.DAYS.toMillis(2L);
   final AtomicReference<AssetRecord> current = new AtomicReference<AssetRecord>(null);
   final long timeToLive;
   final RuntimeFlags config;
   private final AssetStorage store;
   private final AtomicBoolean active = new AtomicBoolean(true);
   @NotNull
   private final LicenseClient assetLoader;
   private volatile ScheduledFuture<?> refreshTask;
   final AtomicBoolean loading = new AtomicBoolean(false);
   private volatile List<AssetRecord> entries = Collections.emptyList();
   volatile boolean dirty = false;
   volatile long lastChecked = -1L;

   public AssetCache(@NotNull CacheSettings cacheSettings, RuntimeFlags config) {
      super(cacheSettings);
      this.config = config;
      this.timeToLive = Durations.toMillis(22496, cacheSettings.getTimeToLiveSeconds(), 11972, 14835);
      this.store = cacheSettings.getStorage();
      this.assetLoader = new LicenseClient(config, cacheSettings);
   }

   @NotNull
   final String getCacheName() {
      return CacheContext.getRequest().getProductCode();
   }

   @Override
   public void storeEntry(Asset license) throws AssetIOException {
      this.store.save(license);
   }

   @Override
   public void load(LicenseRequest request) throws LicenseException {
      Asset entry = null;

      try {
         entry = this.loadEntry(request);
      } finally {
         this.setCurrent(entry);
      }

   }

   @Nullable
   private Asset loadEntry(@NotNull LicenseRequest cacheRequest) throws LicenseException {
      long key = 35390464508845L;
      this.entries = Collections.emptyList();
      LicenseResponse loaded = this.assetLoader.fetchLicense(cacheRequest);
      List<AssetRecord> licenses = loaded.getLicenses();
      if (licenses.isEmpty()) {
         String message;
         switch (KindSwitchMap.values[cacheRequest.getKind().ordinal()]) {
            case 1:
               message = decode(66059280 - 31814, 66059280 - (char) -28474, (int) key);
               break;
            case 2:
               message = decode(66059280 - 31813, 66059280 - (char) -16499, (int) key);
               break;
            case 3:
               message = decode(66059280 - 31816, 66059280 - (char) -15385, (int) key);
               break;
            default:
               throw new IncompatibleClassChangeError();
         }

         throw new LicenseException(Messages.message(decode(66059280 - 31815, -66059280 - -(char) -16597, (int) key)),
               Messages.message(message, cacheRequest.getProduct().getName()));
      }

      this.entries = Collections.unmodifiableList(licenses);
      this.saveTimestamp(loaded.getTimestamp());
      this.saveTimestamps(loaded.getStartTime(), loaded.getEndTime());
      if (licenses.size() != 1) {
         return null;
      } else {
         return licenses.get(0);
      }
   }

   static AssetRecord createEntry(String certificate, String secondary, CacheRequest request, Date timestamp,
         Date endDate, EncodedAsset encodedAsset)
         throws LicenseException, com.jetbrains.V.V.f {
      return LicenseClient.createLicense(certificate, secondary, request.getProductCode(), timestamp, endDate,
            encodedAsset);
   }

   @Override
   public void refreshIfNeeded() {
      Asset existing = this.store.load();
      if (existing != null && !(existing instanceof AssetRecord)) {
         return;
      }

      if (this.config.check(13401, 44687, 62484) && !this.config.getLicenseState().isValid()) {
         return;
      }

      AssetRecord refreshed = (AssetRecord) existing;
      if (refreshed == null) {
         refreshed = loadFromPrefs(CacheContext.getRequest(), CacheContext.getTimestamp(),
               CacheContext.getValidTimestamp());
      }

      // Only the first call after activation asks the server for a replacement.
      if (this.active.getAndSet(false)) {
         AuthState auth = this.config.getLicenseState().getAuth();
         String userId = auth.getUserId();

         try {
            if (refreshed == null || refreshed.isExpired(false)
                  || !Objects.equals(refreshed.getUserId(), userId)) {
               String name = refreshed instanceof Container
                     ? (String) ((Container) refreshed).getValue().accept(new ValueVisitor())
                     : null;
               name = name != null ? name.trim() : null;
               Predicate<AssetRecord> hasName;
               if (name != null && !name.isEmpty()) {
                  final String expected = name;
                  hasName = (check) -> {
                     return !(check instanceof Container) || expected.equalsIgnoreCase(
                           String.valueOf(((Container) check).getValue().accept(new ValueVisitor())).trim());
                  };
               } else {
                  hasName = (check) -> true;
               }

               List<AssetRecord> newEntries;
               if (userId == null) {
                  newEntries = Collections.emptyList();
               } else {
                  newEntries = this.assetLoader
                        .fetchLicenseWithKind(auth.getToken(), userId, LicenseType.STANDARD, Collections.emptyList())
                        .getLicenses();
               }

               Predicate<AssetRecord> usable = hasName;
               if (refreshed != null && !refreshed.isExpired(true)) {
                  usable = (filter) -> {
                     return !filter.isExpired(false) && hasName.test(filter);
                  };
               }

               List<AssetRecord> matching = ContainerUtil.filter(newEntries, usable::test);
               AssetRecord fresh = null;
               if (matching.size() == 1) {
                  fresh = matching.get(0);
               }

               if (fresh != null) {
                  refreshed = fresh;
                  this.storeEntry(fresh);
               }
            }
         } catch (Throwable e) {
            log.info(e.getMessage());
         }
      }

      this.setCurrent(refreshed);
   }

   @Override
   public void deactivate() {
      this.active.set(false);
      this.clearStored(CacheContext.getRequest());
      this.setCurrent((Asset) null);
   }

   @Override
   public boolean isCacheable() {
      return true;
   }

   @Nullable
   public static AssetRecord loadFromPrefs(CacheRequest request, Date timestamp, Date validTimestamp) {
      long key = 137138651010785L;
      try {
         byte[] data = Prefs.getByteArray(keyFor(request), null);
         if (data == null) {
            return null;
         } else {
            Properties p = new Properties();
            p.load(new InflaterInputStream(new ByteArrayInputStream(data)));
            String signature = p.getProperty(decode(-345238380 - 27154, 345238380 + 31603, (int) key), null);
            if (signature == null) {
               log.info(decode(-345238380 - 27153, 345238380 + 28505, (int) key) + request.getProductCode()
                     + decode(-345238380 - 27156, -345238380 - 22600, (int) key));
               return null;
            } else {
               String encoded = p.getProperty(decode(-345238380 - 27155, 345238380 + (char) -32671, (int) key),
                     null);
               if (encoded == null) {
                  log.info(decode(-345238380 - 27142, 345238380 + 28331, (int) key) + request.getProductCode()
                        + decode(-345238380 - 27141, -345238380 - 29843, (int) key));
                  return null;
               } else {
                  String cert = p.getProperty(decode(-345238380 - 27144, -345238380 - 28943, (int) key), null);
                  return createEntry(cert, signature, request, timestamp, validTimestamp,
                        new EncodedAsset(encoded));
               }
            }
         }
      } catch (Throwable e) {
         log.info(decode(-345238380 - 27143, 345238380 + 5560, (int) key) + request.getProductCode()
               + decode(-345238380 - 27146, 345238380 + 10916, (int) key) + e.getMessage());
         return null;
      }
   }

   final synchronized long getStoredTimestamp() {
      return Prefs.getLong(timestampKey(CacheContext.getRequest()), 0L);
   }

   private synchronized long getStoredInterval() {
      return Prefs.getLong(intervalKey(CacheContext.getRequest()), oneHourMillis);
   }

   final synchronized long getStoredVersion() {
      return Prefs.getLong(versionKey(CacheContext.getRequest()), -1L);
   }

   final synchronized void saveTimestamps(long interval, long version) {
      Prefs.putLong(intervalKey(CacheContext.getRequest()), interval);
      if (version > 0L) {
         Prefs.putLong(versionKey(CacheContext.getRequest()), version);
      } else {
         Prefs.remove(versionKey(CacheContext.getRequest()));
      }

   }

   private synchronized void saveTimestamp(long timestamp) {
      Prefs.putLong(timestampKey(CacheContext.getRequest()), timestamp);
   }

   private void clearStored(CacheRequest request) {
      Prefs.remove(timestampKey(request));
      Prefs.remove(keyFor(request));
      Prefs.remove(intervalKey(request));
      this.store.clear();
   }

   private static String keyFor(CacheRequest request) {
      String productCode = request.getProductCode();
      return decode(516022590 - 5500, 516022590 - 21142, (int) 9740469827496L) + productCode;
   }

   private static String timestampKey(CacheRequest request) {
      return keyFor(request) + decode(641849790 + (char) -19782, 641980860 - (char) -1393, (int) 140182795661329L);
   }

   private static String intervalKey(CacheRequest request) {
      return keyFor(request) + decode(-382986540 - -(char) -2716, -382986540 - -(char) -1361, (int) 72301862367312L);
   }

   private static String versionKey(CacheRequest request) {
      return keyFor(request) + decode(1872466020 - 4956, 1872466020 - 30990, (int) 122005263532415L);
   }

   @Override
   public AssetRecord getCurrent() {
      return this.current.get();
   }

   @Override
   public void setCurrent(Asset license) {
      this.current.set((AssetRecord) license);
      if (license == null) {
         this.cancelScheduled();
      }

   }

   public List<AssetRecord> getEntries() {
      return this.entries;
   }

   @Override
   public void release() {
      this.cancelScheduled();
   }

   final void cancelScheduled() {
      ScheduledFuture<?> task = this.refreshTask;
      if (task != null) {
         this.refreshTask = null;
         task.cancel(true);
      }

   }

   @Override
   public void setRefreshEnabled(boolean enabled) {
      if (enabled) {
         this.scheduleTask(1L, this.getStoredInterval());
      } else {
         this.scheduleNext(this.getStoredInterval());
      }

   }

   private void scheduleNext(long checkIntervalMillis) {
      long delay;
      if (this.dirty) {
         delay = checkIntervalMillis > 0L ? checkIntervalMillis : oneHourMillis;
      } else {
         long maxDelay = TimeUnit.MINUTES.toMillis(5L);

         try {
            maxDelay = Math.min(Long.parseLong(System.getProperty(decode(-301461000 - 30562, 301461000 + 11464,
                  (int) 89679218616032L))), maxDelay);
         } catch (Throwable ignored) {
            // a missing or malformed property keeps the default delay
         }

         delay = maxDelay;
      }

      this.scheduleTask(delay, checkIntervalMillis);
   }

   private void scheduleTask(long initialDelay, long interval) {
      this.cancelScheduled();
      Runnable task = () -> {
         try {
            AssetRecord current = this.getCurrent();
            if (current != null) {
               Application app = ApplicationManager.getApplication();
               if (app != null) {
                  app.invokeLater(() -> {
                     (new RefreshTask(this, current, interval)).run();
                  });
                  return;
               }

               this.scheduleNext(interval);
            }
         } catch (Throwable ignored) {
            // failures must not cancel the periodic task
         }

      };
      long fixedDelay = interval > 0L ? interval : oneHourMillis;
      this.refreshTask = AppExecutorUtil.getAppScheduledExecutorService().scheduleWithFixedDelay(task, initialDelay,
            fixedDelay, TimeUnit.MILLISECONDS);
   }

   private static String decodeChunk(String chunk, int key) {
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
         int mask;
         switch (index % 7) {
            case 0: mask = 83; break;
            case 1: mask = 101; break;
            case 2: mask = 42; break;
            case 3: mask = 125; break;
            case 4: mask = 109; break;
            case 5: mask = 17; break;
            default: mask = 71; break;
         }
         chars[index] = (char) (chars[index] ^ (key ^ mask));
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   // Decodes one entry of the string table and caches the result.
   private static String decode(int id, int salt, int key) {
      int index = (id ^ key ^ 0xffffbc67) & 0xffff;
      if (DECODED_STRINGS[index] == null) {
         char[] chars = ENCODED_STRINGS[index].toCharArray();
         int seed;
         switch (chars[0] & 0xff) {
            case 0: seed = 250; break;
            case 1: seed = 102; break;
            case 2: seed = 196; break;
            case 3: seed = 217; break;
            case 4: seed = 87; break;
            case 5: seed = 55; break;
            case 6: seed = 46; break;
            case 7: seed = 242; break;
            case 8: seed = 62; break;
            case 9: seed = 22; break;
            case 10: seed = 125; break;
            case 11: seed = 206; break;
            case 12: seed = 222; break;
            case 13: seed = 166; break;
            case 14: seed = 83; break;
            case 15: seed = 219; break;
            case 16: seed = 76; break;
            case 17: seed = 117; break;
            case 18: seed = 30; break;
            case 19: seed = 172; break;
            case 20: seed = 6; break;
            case 21: seed = 37; break;
            case 22: seed = 34; break;
            case 23: seed = 202; break;
            case 24: seed = 253; break;
            case 25: seed = 210; break;
            case 26: seed = 114; break;
            case 27: seed = 107; break;
            case 28: seed = 127; break;
            case 29: seed = 35; break;
            case 30: seed = 82; break;
            case 31: seed = 18; break;
            case 32: seed = 40; break;
            case 33: seed = 145; break;
            case 34: seed = 101; break;
            case 35: seed = 197; break;
            case 36: seed = 224; break;
            case 37: seed = 144; break;
            case 38: seed = 139; break;
            case 39: seed = 61; break;
            case 40: seed = 115; break;
            case 41: seed = 153; break;
            case 42: seed = 133; break;
            case 43: seed = 231; break;
            case 44: seed = 181; break;
            case 45: seed = 98; break;
            case 46: seed = 146; break;
            case 47: seed = 58; break;
            case 48: seed = 65; break;
            case 49: seed = 157; break;
            case 50: seed = 220; break;
            case 51: seed = 28; break;
            case 52: seed = 241; break;
            case 53: seed = 118; break;
            case 54: seed = 68; break;
            case 55: seed = 0; break;
            case 56: seed = 203; break;
            case 57: seed = 39; break;
            case 58: seed = 207; break;
            case 59: seed = 183; break;
            case 60: seed = 171; break;
            case 61: seed = 92; break;
            case 62: seed = 211; break;
            case 63: seed = 138; break;
            case 64: seed = 63; break;
            case 65: seed = 218; break;
            case 66: seed = 116; break;
            case 67: seed = 64; break;
            case 68: seed = 128; break;
            case 69: seed = 247; break;
            case 70: seed = 121; break;
            case 71: seed = 132; break;
            case 72: seed = 190; break;
            case 73: seed = 50; break;
            case 74: seed = 192; break;
            case 75: seed = 213; break;
            case 76: seed = 11; break;
            case 77: seed = 176; break;
            case 78: seed = 85; break;
            case 79: seed = 100; break;
            case 80: seed = 51; break;
            case 81: seed = 245; break;
            case 82: seed = 164; break;
            case 83: seed = 198; break;
            case 84: seed = 184; break;
            case 85: seed = 53; break;
            case 86: seed = 193; break;
            case 87: seed = 150; break;
            case 88: seed = 10; break;
            case 89: seed = 91; break;
            case 90: seed = 119; break;
            case 91: seed = 73; break;
            case 92: seed = 27; break;
            case 93: seed = 151; break;
            case 94: seed = 131; break;
            case 95: seed = 230; break;
            case 96: seed = 137; break;
            case 97: seed = 159; break;
            case 98: seed = 89; break;
            case 99: seed = 5; break;
            case 100: seed = 72; break;
            case 101: seed = 13; break;
            case 102: seed = 88; break;
            case 103: seed = 223; break;
            case 104: seed = 3; break;
            case 105: seed = 25; break;
            case 106: seed = 239; break;
            case 107: seed = 225; break;
            case 108: seed = 42; break;
            case 109: seed = 38; break;
            case 110: seed = 20; break;
            case 111: seed = 155; break;
            case 112: seed = 214; break;
            case 113: seed = 170; break;
            case 114: seed = 174; break;
            case 115: seed = 248; break;
            case 116: seed = 161; break;
            case 117: seed = 255; break;
            case 118: seed = 177; break;
            case 119: seed = 95; break;
            case 120: seed = 228; break;
            case 121: seed = 57; break;
            case 122: seed = 105; break;
            case 123: seed = 147; break;
            case 124: seed = 221; break;
            case 125: seed = 54; break;
            case 126: seed = 130; break;
            case 127: seed = 16; break;
            case 128: seed = 209; break;
            case 129: seed = 216; break;
            case 130: seed = 33; break;
            case 131: seed = 112; break;
            case 132: seed = 41; break;
            case 133: seed = 110; break;
            case 134: seed = 185; break;
            case 135: seed = 45; break;
            case 136: seed = 237; break;
            case 137: seed = 229; break;
            case 138: seed = 175; break;
            case 139: seed = 93; break;
            case 140: seed = 142; break;
            case 141: seed = 52; break;
            case 142: seed = 48; break;
            case 143: seed = 226; break;
            case 144: seed = 49; break;
            case 145: seed = 60; break;
            case 146: seed = 56; break;
            case 147: seed = 67; break;
            case 148: seed = 238; break;
            case 149: seed = 108; break;
            case 150: seed = 2; break;
            case 151: seed = 106; break;
            case 152: seed = 134; break;
            case 153: seed = 80; break;
            case 154: seed = 29; break;
            case 155: seed = 124; break;
            case 156: seed = 94; break;
            case 157: seed = 31; break;
            case 158: seed = 120; break;
            case 159: seed = 227; break;
            case 160: seed = 129; break;
            case 161: seed = 126; break;
            case 162: seed = 32; break;
            case 163: seed = 233; break;
            case 164: seed = 104; break;
            case 165: seed = 14; break;
            case 166: seed = 160; break;
            case 167: seed = 12; break;
            case 168: seed = 186; break;
            case 169: seed = 243; break;
            case 170: seed = 79; break;
            case 171: seed = 59; break;
            case 172: seed = 204; break;
            case 173: seed = 103; break;
            case 174: seed = 169; break;
            case 175: seed = 140; break;
            case 176: seed = 165; break;
            case 177: seed = 69; break;
            case 178: seed = 167; break;
            case 179: seed = 8; break;
            case 180: seed = 99; break;
            case 181: seed = 244; break;
            case 182: seed = 156; break;
            case 183: seed = 234; break;
            case 184: seed = 77; break;
            case 185: seed = 200; break;
            case 186: seed = 236; break;
            case 187: seed = 74; break;
            case 188: seed = 17; break;
            case 189: seed = 9; break;
            case 190: seed = 47; break;
            case 191: seed = 1; break;
            case 192: seed = 188; break;
            case 193: seed = 251; break;
            case 194: seed = 252; break;
            case 195: seed = 136; break;
            case 196: seed = 70; break;
            case 197: seed = 158; break;
            case 198: seed = 78; break;
            case 199: seed = 254; break;
            case 200: seed = 162; break;
            case 201: seed = 113; break;
            case 202: seed = 182; break;
            case 203: seed = 191; break;
            case 204: seed = 122; break;
            case 205: seed = 26; break;
            case 206: seed = 179; break;
            case 207: seed = 180; break;
            case 208: seed = 152; break;
            case 209: seed = 201; break;
            case 210: seed = 199; break;
            case 211: seed = 141; break;
            case 212: seed = 19; break;
            case 213: seed = 235; break;
            case 214: seed = 109; break;
            case 215: seed = 148; break;
            case 216: seed = 178; break;
            case 217: seed = 189; break;
            case 218: seed = 21; break;
            case 219: seed = 143; break;
            case 220: seed = 36; break;
            case 221: seed = 205; break;
            case 222: seed = 66; break;
            case 223: seed = 123; break;
            case 224: seed = 90; break;
            case 225: seed = 246; break;
            case 226: seed = 7; break;
            case 227: seed = 96; break;
            case 228: seed = 86; break;
            case 229: seed = 43; break;
            case 230: seed = 195; break;
            case 231: seed = 249; break;
            case 232: seed = 75; break;
            case 233: seed = 111; break;
            case 234: seed = 24; break;
            case 235: seed = 97; break;
            case 236: seed = 240; break;
            case 237: seed = 163; break;
            case 238: seed = 194; break;
            case 239: seed = 44; break;
            case 240: seed = 215; break;
            case 241: seed = 208; break;
            case 242: seed = 71; break;
            case 243: seed = 23; break;
            case 244: seed = 81; break;
            case 245: seed = 168; break;
            case 246: seed = 135; break;
            case 247: seed = 154; break;
            case 248: seed = 4; break;
            case 249: seed = 15; break;
            case 250: seed = 84; break;
            case 251: seed = 212; break;
            case 252: seed = 149; break;
            case 253: seed = 187; break;
            case 254: seed = 232; break;
            default: seed = 173; break;
         }
         int mix = salt ^ key;
         int evenKey = (mix & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }
         int oddKey = ((mix & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }
         for (int pos = 0; pos < chars.length; pos++) {
            if (pos % 2 == 0) {
               chars[pos] = (char) (chars[pos] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
            } else {
               chars[pos] = (char) (chars[pos] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
            }
         }
         DECODED_STRINGS[index] = new String(chars).intern();
      }
      return DECODED_STRINGS[index];
   }
}
