package com.dalvarel.trial;

import com.dalvarel.ide.core.AppServices;
import com.dalvarel.ide.core.CacheRequest;
import com.dalvarel.ide.core.LicenseBundle;
import com.ui.task.DialogHost;
import com.ui.task.LoginState;
import com.elrora.events.ExtraInfo;
import com.F.V.V.notify.AccountContext;
import com.F.V.V.notify.AppContext;
import com.F.V.V.notify.ComponentRegistry;
import com.F.V.V.notify.LicenseService;
import com.dalvarel.shared.api.TrialResponse;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class TrialWizard extends WizardBase implements Listener {
  private static final Logger LOG;

  private final List<FeatureProvider> items;
  private final LicenseService pipeline;
  private final Executor executor;

  // encoded string table and the cache of already decoded entries
  private static final String[] STRING_DATA;
  private static final String[] STRING_CACHE;

  static {
    String[] chunks = new String[21];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u001b';
    int offset = -1;
    decode:
    while (true) {
      int key = 83;
      String chunk = data.substring(++offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 102;
              break;
            case 1:
              mask = 4;
              break;
            case 2:
              mask = 22;
              break;
            case 3:
              mask = 65;
              break;
            case 4:
              mask = 104;
              break;
            case 5:
              mask = 47;
              break;
            default:
              mask = 83;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < length);
        String value = new String(chars).intern();
        switch (pass) {
          case 0:
            chunks[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              break;
            }
            STRING_DATA = chunks;
            STRING_CACHE = new String[21];
            LOG = Logger.getInstance(TrialWizard.class);
            break decode;
          default:
            chunks[count++] = value;
            if ((offset += chunkLength) < dataLength) {
              chunkLength = data.charAt(offset);
              continue decode;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0006';
            offset = -1;
            break;
        }
        key = 63;
        chunk = data.substring(++offset, offset + chunkLength);
        pass = 0;
      }
    }
  }

  public TrialWizard(@NotNull CacheRequest request,
                     @NotNull AccountContext account,
                     @NotNull long key,
                     @NotNull DialogHost host,
                     @NotNull HomeProvider homeProvider,
                     @NotNull List providers,
                     @NotNull Executor executor) {
    super(request, account, host,
          (int) ((key ^ 0x39dfdc15a120L) >>> 32), (int) ((key ^ 0x39dfdc15a120L) << 32 >>> 48), (int) ((key ^ 0x39dfdc15a120L) << 48 >>> 48),
          AppContext.WIZARD);

    long checkKey = key ^ 0x5c4ff0bc2b87L, forwardKey = key ^ 0x10b06f4d9232L, listenKey = key ^ 0x10b06f4d9232L, handlersKey = key ^ 0xd2490d0ab6L;
    this.executor = executor;

    requireAny(checkKey, providers);

    items = new ArrayList<>();
    subscribe(EventType.ASSET, (Consumer<Asset>) asset -> homeProvider.emit(EventType.ASSET, 0xd39701ad6d7L ^ 0xe2dbe75946cL, asset), forwardKey);
    homeProvider.listen(EventType.ASSET, (Consumer<Asset>) asset -> fire(EventType.ASSET, 0x7b585e0e6ea1L ^ 0x784c90612c1aL, asset), listenKey);

    items.add(homeProvider);
    items.addAll(providers);

    pipeline = new LicenseService(host, account, request);

    registerHandlers(request, handlersKey);

    for (Object element : providers) {
      FeatureProvider provider = (FeatureProvider) element;
      provider.listen(EventType.STATUS, (Consumer<AccountStatus>) status -> fire(EventType.STATUS, 0x3c067b2e2089L ^ 0x3f12b5416232L, status), listenKey);
      provider.listen(EventType.ASSET, (Consumer<Asset>) asset -> fire(EventType.ASSET, 0x5845edb0e1b4L ^ 0x5b5123dfa30fL, asset), listenKey);
      provider.listen(EventType.MODE, (Consumer<ExtraInfo>) mode -> fire(EventType.MODE, 0x33171c36c577L ^ 0x3003d25987ccL, mode), listenKey);
    }

    subscribe(EventType.REGISTRY, (Consumer<ComponentRegistry>) registry -> {
      long base = 37546914418022L;
      long registerKey = base ^ 0x66638899a75cL;
      long emitKey = base ^ 0x2132dc104fddL;
      registry.register(ComponentRegistry.ORIGIN, () -> AppContext.WIZARD, registerKey);
      homeProvider.emit(EventType.REGISTRY, emitKey, registry);
      providers.forEach((Consumer<FeatureProvider>) provider -> provider.emit(EventType.REGISTRY, 0x5639d2e4ed72L ^ 0x552d1c8bafc9L, registry));
    }, forwardKey);
  }

  private static void requireAny(long key, List providers) {
    if (providers.isEmpty()) {
      throw new IllegalArgumentException(decodeString(1490003760 + 30489, 1490003760 + (char) -17883, (int) key));
    }
    boolean isAnyLicenseHere = ContainerUtil.exists(providers, provider -> provider instanceof LicenseController);
    if (!isAnyLicenseHere) {
      throw new IllegalStateException(decodeString(1490003760 + 30488, 1490003760 + (char) -31785, (int) key));
    }
  }

  private void registerHandlers(CacheRequest request, long key) {
    long actionsKey = key ^ 0x30b0b6c691b3L, showKey = key ^ 0x42a6d0f1cee3L;

    assignActions(backActions, currentPage,
                  (int) (actionsKey >>> 32), (int) (actionsKey << 32 >>> 48), (int) (actionsKey << 48 >>> 48),
                  (Function<FeatureProvider, Runnable>) provider -> {
      if (provider instanceof HomeProvider) {
        return null;
      }

      // the home provider is looked up again each time the action runs
      return () -> fire(currentPage, 0x3e1efe2f1e16L ^ 0x3d0a30405cadL,
                        ContainerUtil.find(items, item -> item instanceof HomeProvider));
    });

    fire(EventType.REQUEST, showKey, request);

    fire(currentPage, showKey, ContainerUtil.find(items, item -> item instanceof HomeProvider));
  }

  static List collectActions(@NotNull Listener listener, long key, List providers) {
    List<WizardAction> actions = new ArrayList<>();

    for (Object element : providers) {
      FeatureProvider provider = (FeatureProvider) element;
      if (provider instanceof FreeProvider) {
        String title = LicenseBundle.message(decodeString(1447668150 - (char) -30861, 1447668150 - 21608, (int) key));
        actions.add(wrapAction(title, listener::resumeSession));
      }
      if (provider instanceof PrimaryProvider) {
        String title = LicenseBundle.message(decodeString(1447668150 - (char) -30860, -1447668150 - -(char) -26639, (int) key));
        String description = LicenseBundle.message(decodeString(1447668150 - (char) -30863, -1447668150 - -27865, (int) key));
        actions.add(newAction(title, description, listener::showTrialSurvey));
      }
      if (provider instanceof LicenseController) {
        String title = LicenseBundle.message(decodeString(1447668150 - (char) -30862, 1447668150 - (char) -24343, (int) key));
        actions.add(wrapAction(title, listener::logOut));
      }
    }
    return actions;
  }

  @Override
  public CompletionStage<Void> logOut() {
    long base = 22185699807686L;
    long showKey = base ^ 0x17394caed37dL;
    long statusKey = base ^ 0x4cc7361f0970L;
    long signOutKey = base ^ 0x7878f75e6dbaL;

    LicenseController controller = (LicenseController) ContainerUtil.find(items, item -> item instanceof LicenseController);
    fire(currentPage, showKey, controller);

    if (((AccountStatus) controller.read(accountStatus, (int) (statusKey >>> 32), (int) (statusKey << 32 >>> 48),
                                         (int) (statusKey << 48 >>> 48))).loginState() == LoginState.LOGGED_IN) {
      controller.signOut(signOutKey);
    }

    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletionStage<Void> resumeSession() {
    long base = 47884767974937L;
    long errorKey = base ^ 0x647be8e1e12L, showKey = base ^ 0x2899c4fa94a2L;

    FeatureProvider provider = ContainerUtil.find(items, item -> item instanceof FreeProvider);
    if (provider == null) {
      String message = LicenseBundle.message(decodeString(-177599850 - -23209, 177599850 - 28943, (int) base));
      report(errorKey, EventType.ERROR, message, new ErrorAction[0]);
      return CompletableFuture.failedFuture(new IllegalArgumentException(message));
    }
    fire(currentPage, showKey, provider);

    return CompletableFuture.completedFuture(null);
  }

  @Override
  public CompletionStage<Void> showTrialSurvey() {
    long base = 114322660402945L;
    long showKey = base ^ 0x64ed1fff65baL;
    long statusKey = base ^ 0x3f13654ebfb7L;
    long trialKey = base ^ 0x715362f2c2d4L;
    long anonymousKey = base ^ 0x2a6979c4f318L;

    if (ShowTrialSurveyOption.isTrialSurveyEnabled() && getContext() == AppContext.WIZARD) {
      PrimaryProvider primary = (PrimaryProvider) ContainerUtil.find(items, item -> item instanceof PrimaryProvider);
      fire(currentPage, showKey, primary);
      return CompletableFuture.completedFuture(null);
    }

    boolean loggedIn = ((AccountStatus) get(accountStatus, (int) (statusKey >>> 32), (int) (statusKey << 32 >>> 48),
                                            (int) (statusKey << 48 >>> 48))).loginState() == LoginState.LOGGED_IN;

    fire(EventType.STATUS, showKey, StatusFactory.loading());

    CompletableFuture future = loggedIn
                               ? pipeline.requestTrial((int) (trialKey >>> 32), List.of(), (int) (trialKey << 32 >>> 48),
                                                       (int) (trialKey << 48 >>> 48))
                               : pipeline.requestAnonymousTrial((int) (anonymousKey >>> 32), (int) (anonymousKey << 32 >>> 48),
                                                                (int) (anonymousKey << 48 >>> 48));

    return future.handleAsync((BiFunction<TrialResponse, Throwable, Void>) (response, error) -> {
      long handlerBase = 110488058712397L;
      long modeKey = handlerBase ^ 0xda10c50cce9L;
      long eventKey = handlerBase ^ 0x6769cf1293f6L;
      long clearKey = handlerBase ^ 0x5f94fcc1e3bfL;
      long describeKey = handlerBase ^ 0x746c545d8921L;

      if (error != null) {
        fire(EventType.STATUS, eventKey, StatusFactory.of((Object) null));
        fire(EventType.ERROR, eventKey, ErrorMessages.describe(describeKey, error));
        return null;
      }

      setMode(loggedIn ? ExtraInfo.JBA : ExtraInfo.AnonymousTrial, modeKey);
      fire(EventType.STATUS, eventKey, StatusFactory.of(response));
      update(clearKey, EventType.ERROR, null);
      return null;
    }, executor);
  }

  @NotNull
  private static WizardAction wrapAction(String title, Supplier<CompletionStage<Void>> supplier) {
    return newAction(title, title, supplier);
  }

  private static WizardAction newAction(String title, String description, Supplier<CompletionStage<Void>> supplier) {
    return new DefaultWizardAction(supplier, title, description);
  }

  @Override
  public void openBrowser(long key) {
    long requestKey = key ^ 0x596d7795820fL;
    BrowserUtil.browse(AppServices.getInstance().getUrls()
                           .buildUrl((CacheRequest) get(EventType.REQUEST, (int) (requestKey >>> 32), (int) (requestKey << 32 >>> 48),
                                                        (int) (requestKey << 48 >>> 48)), false));
  }

  // decodes an entry of the string table on first use and caches it
  private static String decodeString(int id, int seed, int key) {
    int index = (id ^ key ^ 0xffffb320) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = STRING_DATA[index].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 123; break;
        case 1: shift = 240; break;
        case 2: shift = 62; break;
        case 3: shift = 251; break;
        case 4: shift = 86; break;
        case 5: shift = 211; break;
        case 6: shift = 241; break;
        case 7: shift = 44; break;
        case 8: shift = 115; break;
        case 9: shift = 118; break;
        case 10: shift = 193; break;
        case 11: shift = 218; break;
        case 12: shift = 130; break;
        case 13: shift = 105; break;
        case 14: shift = 184; break;
        case 15: shift = 60; break;
        case 16: shift = 85; break;
        case 17: shift = 195; break;
        case 18: shift = 189; break;
        case 19: shift = 151; break;
        case 20: shift = 21; break;
        case 21: shift = 205; break;
        case 22: shift = 148; break;
        case 23: shift = 54; break;
        case 24: shift = 81; break;
        case 25: shift = 47; break;
        case 26: shift = 201; break;
        case 27: shift = 116; break;
        case 28: shift = 27; break;
        case 29: shift = 165; break;
        case 30: shift = 35; break;
        case 31: shift = 89; break;
        case 32: shift = 176; break;
        case 33: shift = 15; break;
        case 34: shift = 141; break;
        case 35: shift = 133; break;
        case 36: shift = 225; break;
        case 37: shift = 247; break;
        case 38: shift = 254; break;
        case 39: shift = 177; break;
        case 40: shift = 142; break;
        case 41: shift = 140; break;
        case 42: shift = 122; break;
        case 43: shift = 171; break;
        case 44: shift = 214; break;
        case 45: shift = 232; break;
        case 46: shift = 166; break;
        case 47: shift = 164; break;
        case 48: shift = 127; break;
        case 49: shift = 82; break;
        case 50: shift = 154; break;
        case 51: shift = 10; break;
        case 52: shift = 150; break;
        case 53: shift = 34; break;
        case 54: shift = 185; break;
        case 55: shift = 98; break;
        case 56: shift = 162; break;
        case 57: shift = 131; break;
        case 58: shift = 58; break;
        case 59: shift = 188; break;
        case 60: shift = 175; break;
        case 61: shift = 13; break;
        case 62: shift = 50; break;
        case 63: shift = 92; break;
        case 64: shift = 173; break;
        case 65: shift = 227; break;
        case 66: shift = 207; break;
        case 67: shift = 221; break;
        case 68: shift = 33; break;
        case 69: shift = 199; break;
        case 70: shift = 113; break;
        case 71: shift = 170; break;
        case 72: shift = 145; break;
        case 73: shift = 187; break;
        case 74: shift = 78; break;
        case 75: shift = 91; break;
        case 76: shift = 248; break;
        case 77: shift = 125; break;
        case 78: shift = 234; break;
        case 79: shift = 64; break;
        case 80: shift = 219; break;
        case 81: shift = 168; break;
        case 82: shift = 204; break;
        case 83: shift = 252; break;
        case 84: shift = 69; break;
        case 85: shift = 16; break;
        case 86: shift = 76; break;
        case 87: shift = 183; break;
        case 88: shift = 229; break;
        case 89: shift = 112; break;
        case 90: shift = 174; break;
        case 91: shift = 156; break;
        case 92: shift = 206; break;
        case 93: shift = 144; break;
        case 94: shift = 59; break;
        case 95: shift = 120; break;
        case 96: shift = 132; break;
        case 97: shift = 220; break;
        case 98: shift = 6; break;
        case 99: shift = 9; break;
        case 100: shift = 200; break;
        case 101: shift = 190; break;
        case 102: shift = 161; break;
        case 103: shift = 61; break;
        case 104: shift = 68; break;
        case 105: shift = 157; break;
        case 106: shift = 226; break;
        case 107: shift = 90; break;
        case 108: shift = 114; break;
        case 109: shift = 18; break;
        case 110: shift = 126; break;
        case 111: shift = 94; break;
        case 112: shift = 196; break;
        case 113: shift = 29; break;
        case 114: shift = 74; break;
        case 115: shift = 31; break;
        case 116: shift = 93; break;
        case 117: shift = 169; break;
        case 118: shift = 238; break;
        case 119: shift = 192; break;
        case 120: shift = 52; break;
        case 121: shift = 67; break;
        case 122: shift = 111; break;
        case 123: shift = 217; break;
        case 124: shift = 5; break;
        case 125: shift = 152; break;
        case 126: shift = 38; break;
        case 127: shift = 79; break;
        case 128: shift = 49; break;
        case 129: shift = 80; break;
        case 130: shift = 45; break;
        case 131: shift = 233; break;
        case 132: shift = 56; break;
        case 133: shift = 37; break;
        case 134: shift = 167; break;
        case 135: shift = 104; break;
        case 136: shift = 95; break;
        case 137: shift = 97; break;
        case 138: shift = 23; break;
        case 139: shift = 84; break;
        case 140: shift = 75; break;
        case 141: shift = 237; break;
        case 142: shift = 20; break;
        case 143: shift = 41; break;
        case 144: shift = 119; break;
        case 145: shift = 55; break;
        case 146: shift = 228; break;
        case 147: shift = 146; break;
        case 148: shift = 244; break;
        case 149: shift = 194; break;
        case 150: shift = 230; break;
        case 151: shift = 222; break;
        case 152: shift = 48; break;
        case 153: shift = 223; break;
        case 154: shift = 110; break;
        case 155: shift = 128; break;
        case 156: shift = 224; break;
        case 157: shift = 109; break;
        case 158: shift = 182; break;
        case 159: shift = 159; break;
        case 160: shift = 245; break;
        case 161: shift = 71; break;
        case 162: shift = 1; break;
        case 163: shift = 163; break;
        case 164: shift = 53; break;
        case 165: shift = 143; break;
        case 166: shift = 129; break;
        case 167: shift = 147; break;
        case 168: shift = 179; break;
        case 169: shift = 66; break;
        case 170: shift = 213; break;
        case 171: shift = 180; break;
        case 172: shift = 46; break;
        case 173: shift = 28; break;
        case 174: shift = 100; break;
        case 175: shift = 139; break;
        case 176: shift = 236; break;
        case 177: shift = 3; break;
        case 178: shift = 103; break;
        case 179: shift = 26; break;
        case 180: shift = 235; break;
        case 181: shift = 191; break;
        case 182: shift = 17; break;
        case 183: shift = 134; break;
        case 184: shift = 42; break;
        case 185: shift = 117; break;
        case 186: shift = 0; break;
        case 187: shift = 101; break;
        case 188: shift = 231; break;
        case 189: shift = 160; break;
        case 190: shift = 136; break;
        case 191: shift = 202; break;
        case 192: shift = 135; break;
        case 193: shift = 203; break;
        case 194: shift = 51; break;
        case 195: shift = 198; break;
        case 196: shift = 87; break;
        case 197: shift = 250; break;
        case 198: shift = 25; break;
        case 199: shift = 4; break;
        case 200: shift = 197; break;
        case 201: shift = 106; break;
        case 202: shift = 215; break;
        case 203: shift = 2; break;
        case 204: shift = 96; break;
        case 205: shift = 158; break;
        case 206: shift = 39; break;
        case 207: shift = 65; break;
        case 208: shift = 253; break;
        case 209: shift = 121; break;
        case 210: shift = 19; break;
        case 211: shift = 12; break;
        case 212: shift = 70; break;
        case 213: shift = 63; break;
        case 214: shift = 7; break;
        case 215: shift = 8; break;
        case 216: shift = 72; break;
        case 217: shift = 124; break;
        case 218: shift = 239; break;
        case 219: shift = 137; break;
        case 220: shift = 77; break;
        case 221: shift = 40; break;
        case 222: shift = 155; break;
        case 223: shift = 243; break;
        case 224: shift = 242; break;
        case 225: shift = 43; break;
        case 226: shift = 73; break;
        case 227: shift = 36; break;
        case 228: shift = 11; break;
        case 229: shift = 208; break;
        case 230: shift = 14; break;
        case 231: shift = 22; break;
        case 232: shift = 88; break;
        case 233: shift = 149; break;
        case 234: shift = 102; break;
        case 235: shift = 210; break;
        case 236: shift = 30; break;
        case 237: shift = 107; break;
        case 238: shift = 153; break;
        case 239: shift = 24; break;
        case 240: shift = 178; break;
        case 241: shift = 181; break;
        case 242: shift = 32; break;
        case 243: shift = 99; break;
        case 244: shift = 57; break;
        case 245: shift = 172; break;
        case 246: shift = 246; break;
        case 247: shift = 209; break;
        case 248: shift = 138; break;
        case 249: shift = 186; break;
        case 250: shift = 249; break;
        case 251: shift = 212; break;
        case 252: shift = 108; break;
        case 253: shift = 255; break;
        case 254: shift = 216; break;
        default: shift = 83; break;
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
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }
}
