/*
 * Builds the subscription tips for one account request and starts a trial request when fetchTips
 * is called. The constructor decides whether the request is the current and/or primary account. It
 * builds the tip list from those flags and the application info, starts every tip id in tipStates
 * with false, and publishes the tips, a period value and an account-linked flag as properties
 * through init. fetchTips reads the license entry, gathers tip ids from tipStates, marks the
 * result as loading, and sends an anonymous or account trial request through LicenseService; its
 * handler, run on the given executor, writes the asset or the error back as state. Text comes from
 * a packed static table through decode, and every failure from a Method.invoke call is rethrown
 * unchecked through rethrow.
 */
package com.dalvarel.trial;

import com.dalvarel.api.model.Asset;
import com.dalvarel.core.account.CacheRequest;
import com.dalvarel.core.account.Messages2;
import com.F.V.V.notify.AccountContext;
import com.F.V.V.notify.AppContext;
import com.F.V.V.notify.LicenseService;
import com.dalvarel.core.account.notify.TipsSupport;
import com.dalvarel.core.account.proxy.MethodResolver;
import com.ui.task.DialogHost;
import com.ui.task.LoginState;
import com.elrora.events.ExtraInfo;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public class SubscriptionTipsLoader extends TipsLoaderBase implements ObservableProperty {
  /**
   * Created last in the static initializer, after the string tables are filled.
   */
  private static final Logger LOG;
  /**
   * True when the request equals the account context's current account; fixed at construction and
   * read by buildTips, init and nothing else.
   */
  private final boolean isCurrentAccount;
  /**
   * True when the account context reports the request as primary; together with isCurrentAccount
   * it picks which tips are built and whether the account counts as linked.
   */
  private final boolean isPrimaryAccount;

  @NotNull
  private final Executor executor;
  @NotNull
  private LicenseService tipsService;
  @NotNull
  private final ApplicationInfoEx appInfo;
  /**
   * Maps tip ids to a Boolean state. It is filled in the constructor, changed by setTipState and
   * read by isTipShown and fetchTips. LinkedHashMap keeps ids in the order the tips were built.
   */
  private final Map<String, Boolean> tipStates = new LinkedHashMap<>();
  /**
   * Holds the tips from buildTips; init publishes a list made from it as the TIPS property.
   */
  private final List<Tip> tips;
  /**
   * Computed once by TipsSupport in the constructor; isTipsAvailable only returns it.
   */
  private final boolean tipsAvailable;
  /**
   * Packed entries filled by the static initializer, 21 slots, one per decode slot.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings; a null slot means decode has not run for it
   * yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table.
  static {
    // The table has 21 slots; each loop pass writes the next slot, so the packed data must hold
    // exactly that many chunks across both parts.
    String[] strings = new String[21];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; later lengths are read from the packed data itself, one char
    // before each chunk.
    char chunkLength = '5';
    int offset = -1;
    // Per-part key; each char is XORed with xorKey ^ mask, so with key 85 and index 0 the first
    // char is XORed with 85 ^ 28 = 73.
    int xorKey = 85;
    // Marks that the second packed part is being read, so the loop ends after it instead of
    // starting over.
    boolean lastPart = false;
    while (true) {
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 chars, so chars 0 and 7 of a chunk use the same mask.
        switch (index % 7) {
          case 0:
            mask = 28;
            break;
          case 1:
            mask = 97;
            break;
          case 2:
            mask = 87;
            break;
          case 3:
            mask = 18;
            break;
          case 4:
            mask = 7;
            break;
          case 5:
            mask = 100;
            break;
          default:
            mask = 70;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      // Skips past the chunk; if more data remains, the char at the new offset is the next chunk's
      // length, and the pre-increment at the top of the loop steps over it.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastPart) {
        break;
      }
      // After the first part, the loop restarts on the second part with its own first chunk length
      // and key 82, then stops when that part is used up.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0015';
      offset = -1;
      xorKey = 82;
      lastPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[21];
    // Set after the tables so decode can be used by any code that runs once class loading
    // finishes.
    LOG = Logger.getInstance(SubscriptionTipsLoader.class);
  }

  SubscriptionTipsLoader(@NotNull CacheRequest request, @NotNull AccountContext accountContext, @NotNull DialogHost dialogHost, @NotNull Executor executor, @NotNull long seed, @NotNull ApplicationInfoEx appInfo, @NotNull AppContext appContext) {
    // The seed is XORed with a constant and split into three ints for the superclass: bits 32 to
    // 63, bits 16 to 31 (shift left 32 then unsigned right 48), and bits 0 to 15 (shift left 48
    // then unsigned right 48).
    super(request, accountContext, dialogHost, (int) ((seed ^ 0x2c9ab37017acL) >>> 32), (int) ((seed ^ 0x2c9ab37017acL) << 32 >>> 48), (int) ((seed ^ 0x2c9ab37017acL) << 48 >>> 48), appContext);
    // Each later step gets its own key, made by XORing the same seed with a different constant.
    long tipsSeed = seed ^ 0x74225848d5ddL;
    long availabilitySeed = seed ^ 0x76faea84bfa8L;
    long initSeed = seed ^ 0x2dfe562a9810L;
    // The two account flags are set before buildTips, which reads them; tipStates is already
    // created by its field initializer, so the forEach below can write to it.
    this.isCurrentAccount = request.equals(accountContext.getCurrentAccount());
    this.isPrimaryAccount = accountContext.isPrimary(request);
    this.executor = executor;
    this.tipsService = new LicenseService(dialogHost, accountContext, request);
    this.appInfo = appInfo;
    // appInfo is assigned on the line above; buildTips reads it, so the two assignments cannot
    // swap.
    this.tips = buildTips(request, tipsSeed, accountContext);
    // For each tip, calls a method that MethodResolver resolves on tipStates with the tip's id and
    // false, so every built tip starts with a false state.
    this.tips.forEach((tip) -> {
      try {
        long resolverKey = 84585976856187L;
        Object[] args = MethodResolver.args(tip.getId(), Boolean.valueOf(false));
        Method method = MethodResolver.resolve(9101467724221332653L, resolverKey);
        try {
          method.invoke(tipStates, args);
          return;
        } catch (InvocationTargetException e) {
          // Unwraps the exception so the one thrown by the called method reaches the caller
          // instead of the reflection wrapper.
          throw e.getTargetException();
        }
      } catch (Throwable undeclared) {
        throw rethrow(undeclared);
      }
    });
    this.tipsAvailable = TipsSupport.isAvailable(request, accountContext, availabilitySeed);
    // Runs last because it reads tips and isCurrentAccount, both set above.
    this.init(initSeed);
  }

  /**
   * Public entry point that takes the seed as three ints and gets the application info itself
   * through getAppInfo.
   */
  public SubscriptionTipsLoader(@NotNull CacheRequest request, @NotNull AccountContext accountContext, @NotNull DialogHost dialogHost, @NotNull int seedHigh, @NotNull Executor executor, int seedMiddle, @NotNull AppContext appContext, int seedLow) {
    // Rebuilds the long from its parts: seedHigh fills bits 32 to 63, the low 16 bits of
    // seedMiddle fill bits 16 to 31 and the low 16 bits of seedLow fill bits 0 to 15. With 1, 2
    // and 3 this gives 0x0000000100020003 before the XOR with the constant.
    this(request, accountContext, dialogHost, executor, ((long) seedHigh << 32 | (long) seedMiddle << 48 >>> 32 | (long) seedLow << 48 >>> 48) ^ 0x7d7d2b8fedc2L, getAppInfo(), appContext);
  }

  /**
   * Publishes three properties, all written with the same propertyKey derived from the seed.
   */
  private void init(long seed) {
    try {
      long propertyKey = seed ^ 0x7acfa0b3eac9L;
      String marker = Property.marker();
      Property tipsProperty = SubscriptionTipsLoader.TIPS;
      Object[] args = MethodResolver.args(tips);
      Method method = MethodResolver.resolve(-6336494307733308354L, seed);
      List tipList;
      try {
        // Calls a static method that MethodResolver resolves, passing the tips list; its returned
        // list becomes the TIPS property value.
        tipList = (List) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      setProperty(tipsProperty, propertyKey, tipList);

      // When marker is null, a current account gets period 30 and any other account gets null;
      // when marker is set, period is 1 for the current account and 0 otherwise.
      int current = isCurrentAccount ? 1 : 0;
      Integer period;
      if (marker == null) {
        period = current == 0 ? null : Integer.valueOf(30);
      } else {
        period = current;
      }
      setProperty(PERIOD, propertyKey, period);

      // Without a marker, either the current or the primary account counts as linked; with a
      // marker, only the current one does. Example: not current, primary, no marker gives period
      // null and linked true.
      boolean linked;
      if (marker != null) {
        linked = isCurrentAccount;
      } else {
        linked = isCurrentAccount || isPrimaryAccount;
      }
      setProperty(ACCOUNT_LINKED, propertyKey, Boolean.valueOf(linked));
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public CompletionStage<Void> fetchTips() {
    try {
      // All keys for this call derive from this fixed seed by XOR; each key passed as three ints
      // is split the same way as in the constructor.
      long seed = 118710819122674L;
      long entryKey = seed ^ 0x331d30eaf544L;
      int entryHigh = (int) (entryKey >>> 32);
      int entryMid = (int) (entryKey << 32 >>> 48);
      int entryLow = (int) (entryKey << 48 >>> 48);
      long loadingKey = seed ^ 0x68e34a5b2f49L;
      long anonymousKey = seed ^ 0x26672c60b9ebL;
      int anonymousHigh = (int) (anonymousKey >>> 32);
      int anonymousMid = (int) (anonymousKey << 32 >>> 48);
      int anonymousLow = (int) (anonymousKey << 48 >>> 48);
      long trialKey = seed ^ 0x7d5d37568827L;
      int trialHigh = (int) (trialKey >>> 32);
      int trialMid = (int) (trialKey << 32 >>> 48);
      int trialLow = (int) (trialKey << 48 >>> 48);
      LicenseEntry licenseEntry = (LicenseEntry) getProperty(ENTRY, entryHigh, entryMid, entryLow);
      // Without a valid license entry no request is sent; the decoded message is logged and thrown
      // as IllegalStateException.
      if (licenseEntry.isInvalid()) {
        String message = decode(-2076935220 - 16068, 2076935220 + 27752, (int) seed);
        LOG.error(message);
        throw new IllegalStateException(message);
      }

      // Collects the ids of the tips through reflectively resolved calls.
      Object[] entriesArgs = MethodResolver.noArgs();
      Method entriesMethod = MethodResolver.resolve(7910081272726035816L, seed);
      Object entries;
      try {
        // Called on tipStates with no arguments; the result is passed to the next resolved method,
        // whose result then takes the filter and map steps below.
        entries = entriesMethod.invoke(tipStates, entriesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = MethodResolver.noArgs();
      Method streamMethod = MethodResolver.resolve(7901884860415323856L, seed);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Keeps an entry only when the method called on it returns a Boolean true; the result is
      // cast to Boolean, so another type would fail with ClassCastException.
      Object[] filterArgs = MethodResolver.args((Predicate<Map.Entry>) tipEntry -> {
        try {
          long lambdaKey = 95399521883253L;
          Object[] valueArgs = MethodResolver.noArgs();
          Method valueMethod = MethodResolver.resolve(1459648117595236758L, lambdaKey);
          Object value;
          try {
            value = valueMethod.invoke(tipEntry, valueArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method filterMethod = MethodResolver.resolve(7906560876056490667L, seed);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Turns each kept entry into the String a resolved method returns for it.
      Object[] mapArgs = MethodResolver.args((Function<Map.Entry, String>) tipEntry -> {
        try {
          long lambdaKey = 52279948018336L;
          Object[] keyArgs = MethodResolver.noArgs();
          Method keyMethod = MethodResolver.resolve(186144861027471349L, lambdaKey);
          Object key;
          try {
            key = keyMethod.invoke(tipEntry, keyArgs);
          } catch (InvocationTargetException e1) {
            throw e1.getTargetException();
          }
          return (String) key;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      });
      Method mapMethod = MethodResolver.resolve(7907004063918688808L, seed);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listArgs = MethodResolver.noArgs();
      Method listMethod = MethodResolver.resolve(7907848830853960615L, seed);
      List tipIds;
      try {
        // The final resolved call yields the List of tip ids sent with an account trial request.
        tipIds = (List) listMethod.invoke(mapped, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Marks the result as loading before the request starts, so listeners see loading until the
      // handler replaces it.
      setState(EventType.RESULT, loadingKey, LoadResult.loading());
      // Read once into a final local so the handler below sees the same login state that picked
      // the request.
      final boolean loggedOut = licenseEntry.getLoginState() == LoginState.LOGGED_OUT;
      CompletableFuture future;
      // Creating the request and attaching the handler happen under LOCK, so the two steps are
      // never split by another thread holding the same lock.
      synchronized (LOCK) {
        // A logged-out user gets an anonymous trial request without tip ids; otherwise the trial
        // request carries the tip ids collected above.
        CompletableFuture pending = loggedOut ? tipsService.requestAnonymousTrial(anonymousHigh, anonymousMid, anonymousLow) : tipsService.requestTrial(trialHigh, tipIds, trialMid, trialLow);
        // Completion handler given both the asset and the error, run on this.executor; it always
        // returns null, so the returned future completes with null.
        Object[] handlerArgs = MethodResolver.args((BiFunction<Asset, Throwable, Void>) (asset, error) -> {
          long handlerSeed = 42783214202364L;
          long kindKey = handlerSeed ^ 0x4f353365f058L;
          long resultKey = handlerSeed ^ 0x25fdf027af47L;
          long resetKey = handlerSeed ^ 0x1d00c3f4df0eL;
          long errorKey = handlerSeed ^ 0x36f86b68b590L;
          String marker = Property.marker();
          // With no marker and no error, the license kind is AnonymousTrial when the request was
          // anonymous and JBA otherwise. The asset is then stored as the loaded result, and the
          // ERROR state is cleared through updateState with null.
          if (marker == null) {
            if (error == null) {
              ExtraInfo kind = loggedOut ? ExtraInfo.AnonymousTrial : ExtraInfo.JBA;
              setLicenseKind(kind, kindKey);
              setState(EventType.RESULT, resultKey, LoadResult.loaded(asset));
              updateState(resetKey, EventType.ERROR, null);
              return null;
            }
            // A failed request with no marker stores an empty result before the error details are
            // recorded.
            setState(EventType.RESULT, resultKey, LoadResult.of((Object) null));
          }
          setState(EventType.ERROR, resultKey, ErrorDetails.of(errorKey, error));
          return null;
        }, this.executor);
        Method handleMethod = MethodResolver.resolve(7902063618500971247L, seed);
        try {
          // Attaches the handler to the pending request; the future returned by this call is what
          // fetchTips returns to its caller.
          future = (CompletableFuture) handleMethod.invoke(pending, handlerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void setTipState(String tipHtml, long key, boolean isShown) {
    try {
      Object[] args = MethodResolver.args(tipHtml, Boolean.valueOf(isShown));
      Method method = MethodResolver.resolve(7497235030548490984L, key);
      try {
        method.invoke(tipStates, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean isTipShown(String tipHtml, long key) {
    try {
      Object[] args = MethodResolver.args(tipHtml);
      Method method = MethodResolver.resolve(5237530296642141316L, key);
      Object state;
      try {
        state = method.invoke(tipStates, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals turns both false and a null result, such as for an unknown tip, into
      // false.
      return Boolean.TRUE.equals(state);
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean isTipsAvailable() {
    return tipsAvailable;
  }

  @NotNull
  private List buildTips(@NotNull CacheRequest request, @NotNull long seed, @NotNull AccountContext accountContext) {
    try {
      String marker = Property.marker();
      // Both tips get their id and message key from decode with the same seed; the subscription
      // tip's message also includes the account's display name.
      Tip subscriptionTip = new Tip(decode(1623170880 - (char) -5636, 1623170880 - (char) -15403, (int) seed),
          Messages2.message(decode(1623170880 - (char) -5639, 1623170880 - (char) -12666, (int) seed), accountContext.getDisplayName(request)));
      Tip plainTip = new Tip(decode(1623170880 - (char) -5638, 1623170880 - (char) -5505, (int) seed),
          Messages2.message(decode(1623170880 - (char) -5633, 1623170880 - (char) -9732, (int) seed)));

      boolean current = this.isCurrentAccount;
      if (marker == null) {
        // With no marker, an account that is neither current nor primary gets the list returned by
        // a static no-argument method that MethodResolver resolves, and no tips are built into it.
        if (!current && !isPrimaryAccount) {
          Object[] emptyArgs = MethodResolver.noArgs();
          Method emptyMethod = MethodResolver.resolve(-1909338273046943447L, seed);
          try {
            return (List) emptyMethod.invoke(null, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        current = this.isCurrentAccount;
      }

      // A primary account that is not current gets a list of both tips, subscription tip first.
      if (!current) {
        Object[] bothArgs = MethodResolver.args(subscriptionTip, plainTip);
        Method bothMethod = MethodResolver.resolve(-1884232026809059817L, seed);
        try {
          return (List) bothMethod.invoke(null, bothArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A current account gets the list from the same no-argument method when the application info
      // has no subscription form id.
      if (this.appInfo.getSubscriptionFormId() == null) {
        Object[] emptyArgs = MethodResolver.noArgs();
        Method emptyMethod = MethodResolver.resolve(-1909338273046943447L, seed);
        try {
          return (List) emptyMethod.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A current account with a form id and no marker gets the plain tip, preceded by the
      // subscription tip when subscription tips are available. Example: available false gives just
      // the plain tip.
      ArrayList tipList = new ArrayList<>();
      boolean subscriptionTipsAvailable = appInfo.areSubscriptionTipsAvailable();
      if (marker == null) {
        if (subscriptionTipsAvailable) {
          Object[] subscriptionArgs = MethodResolver.args(subscriptionTip);
          Method addSubscription = MethodResolver.resolve(-1874246885438672552L, seed);
          try {
            addSubscription.invoke(tipList, subscriptionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] plainArgs = MethodResolver.args(plainTip);
        Method addPlain = MethodResolver.resolve(-1874246885438672552L, seed);
        try {
          ((Boolean) addPlain.invoke(tipList, plainArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return tipList;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Uses the running application's info when an Application exists, otherwise the shadow instance.
   * When marker is set, the shadow lookup is skipped and info is returned as found.
   */
  private static ApplicationInfoEx getAppInfo() {
    String marker = Property.marker();
    ApplicationInfo info = null;
    resolved: {
      if (ApplicationManager.getApplication() != null) {
        info = ApplicationInfo.getInstance();
      }

      try {
        if (marker != null) {
          break resolved;
        }

        if (info != null) {
          break resolved;
        }
      } catch (IllegalStateException e) {
        throw e;
      }

      info = ApplicationInfoImpl.getShadowInstance();
    }

    return (ApplicationInfoEx) info;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decode(int index, int key, int seed) {
    int slot = (index ^ seed ^ 0x50fa) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char chooses the shift; this is read before the loop
      // below overwrites chars[0].
      switch (chars[0] & 0xff) {
        case 0: shift = 69; break;
        case 1: shift = 39; break;
        case 2: shift = 242; break;
        case 3: shift = 179; break;
        case 4: shift = 78; break;
        case 5: shift = 30; break;
        case 6: shift = 123; break;
        case 7: shift = 247; break;
        case 8: shift = 64; break;
        case 9: shift = 168; break;
        case 10: shift = 80; break;
        case 11: shift = 22; break;
        case 12: shift = 0; break;
        case 13: shift = 60; break;
        case 14: shift = 111; break;
        case 15: shift = 120; break;
        case 16: shift = 173; break;
        case 17: shift = 214; break;
        case 18: shift = 224; break;
        case 19: shift = 190; break;
        case 20: shift = 88; break;
        case 21: shift = 156; break;
        case 22: shift = 136; break;
        case 23: shift = 187; break;
        case 24: shift = 207; break;
        case 25: shift = 115; break;
        case 26: shift = 31; break;
        case 27: shift = 201; break;
        case 28: shift = 228; break;
        case 29: shift = 150; break;
        case 30: shift = 225; break;
        case 31: shift = 240; break;
        case 32: shift = 117; break;
        case 33: shift = 164; break;
        case 34: shift = 1; break;
        case 35: shift = 216; break;
        case 36: shift = 162; break;
        case 37: shift = 124; break;
        case 38: shift = 189; break;
        case 39: shift = 233; break;
        case 40: shift = 128; break;
        case 41: shift = 38; break;
        case 42: shift = 151; break;
        case 43: shift = 148; break;
        case 44: shift = 155; break;
        case 45: shift = 239; break;
        case 46: shift = 43; break;
        case 47: shift = 221; break;
        case 48: shift = 191; break;
        case 49: shift = 104; break;
        case 50: shift = 29; break;
        case 51: shift = 132; break;
        case 52: shift = 99; break;
        case 53: shift = 174; break;
        case 54: shift = 193; break;
        case 55: shift = 184; break;
        case 56: shift = 198; break;
        case 57: shift = 61; break;
        case 58: shift = 154; break;
        case 59: shift = 74; break;
        case 60: shift = 235; break;
        case 61: shift = 126; break;
        case 62: shift = 135; break;
        case 63: shift = 251; break;
        case 64: shift = 107; break;
        case 65: shift = 59; break;
        case 66: shift = 192; break;
        case 67: shift = 205; break;
        case 68: shift = 194; break;
        case 69: shift = 95; break;
        case 70: shift = 220; break;
        case 71: shift = 246; break;
        case 72: shift = 36; break;
        case 73: shift = 177; break;
        case 74: shift = 101; break;
        case 75: shift = 87; break;
        case 76: shift = 245; break;
        case 77: shift = 45; break;
        case 78: shift = 231; break;
        case 79: shift = 10; break;
        case 80: shift = 35; break;
        case 81: shift = 97; break;
        case 82: shift = 42; break;
        case 83: shift = 178; break;
        case 84: shift = 106; break;
        case 85: shift = 226; break;
        case 86: shift = 105; break;
        case 87: shift = 8; break;
        case 88: shift = 243; break;
        case 89: shift = 141; break;
        case 90: shift = 218; break;
        case 91: shift = 121; break;
        case 92: shift = 140; break;
        case 93: shift = 13; break;
        case 94: shift = 76; break;
        case 95: shift = 167; break;
        case 96: shift = 100; break;
        case 97: shift = 16; break;
        case 98: shift = 229; break;
        case 99: shift = 152; break;
        case 100: shift = 19; break;
        case 101: shift = 219; break;
        case 102: shift = 90; break;
        case 103: shift = 23; break;
        case 104: shift = 139; break;
        case 105: shift = 255; break;
        case 106: shift = 241; break;
        case 107: shift = 71; break;
        case 108: shift = 51; break;
        case 109: shift = 175; break;
        case 110: shift = 81; break;
        case 111: shift = 252; break;
        case 112: shift = 210; break;
        case 113: shift = 160; break;
        case 114: shift = 85; break;
        case 115: shift = 133; break;
        case 116: shift = 109; break;
        case 117: shift = 169; break;
        case 118: shift = 171; break;
        case 119: shift = 40; break;
        case 120: shift = 56; break;
        case 121: shift = 116; break;
        case 122: shift = 182; break;
        case 123: shift = 53; break;
        case 124: shift = 26; break;
        case 125: shift = 232; break;
        case 126: shift = 215; break;
        case 127: shift = 62; break;
        case 128: shift = 84; break;
        case 129: shift = 96; break;
        case 130: shift = 94; break;
        case 131: shift = 195; break;
        case 132: shift = 134; break;
        case 133: shift = 75; break;
        case 134: shift = 122; break;
        case 135: shift = 172; break;
        case 136: shift = 21; break;
        case 137: shift = 9; break;
        case 138: shift = 254; break;
        case 139: shift = 92; break;
        case 140: shift = 98; break;
        case 141: shift = 144; break;
        case 142: shift = 170; break;
        case 143: shift = 253; break;
        case 144: shift = 25; break;
        case 145: shift = 47; break;
        case 146: shift = 48; break;
        case 147: shift = 12; break;
        case 148: shift = 65; break;
        case 149: shift = 125; break;
        case 150: shift = 127; break;
        case 151: shift = 37; break;
        case 152: shift = 7; break;
        case 153: shift = 208; break;
        case 154: shift = 143; break;
        case 155: shift = 5; break;
        case 156: shift = 113; break;
        case 157: shift = 130; break;
        case 158: shift = 63; break;
        case 159: shift = 200; break;
        case 160: shift = 188; break;
        case 161: shift = 147; break;
        case 162: shift = 103; break;
        case 163: shift = 41; break;
        case 164: shift = 119; break;
        case 165: shift = 199; break;
        case 166: shift = 230; break;
        case 167: shift = 24; break;
        case 168: shift = 146; break;
        case 169: shift = 67; break;
        case 170: shift = 250; break;
        case 171: shift = 112; break;
        case 172: shift = 186; break;
        case 173: shift = 114; break;
        case 174: shift = 165; break;
        case 175: shift = 166; break;
        case 176: shift = 158; break;
        case 177: shift = 33; break;
        case 178: shift = 129; break;
        case 179: shift = 222; break;
        case 180: shift = 17; break;
        case 181: shift = 118; break;
        case 182: shift = 66; break;
        case 183: shift = 91; break;
        case 184: shift = 89; break;
        case 185: shift = 27; break;
        case 186: shift = 244; break;
        case 187: shift = 248; break;
        case 188: shift = 28; break;
        case 189: shift = 212; break;
        case 190: shift = 227; break;
        case 191: shift = 209; break;
        case 192: shift = 153; break;
        case 193: shift = 6; break;
        case 194: shift = 18; break;
        case 195: shift = 72; break;
        case 196: shift = 176; break;
        case 197: shift = 142; break;
        case 198: shift = 32; break;
        case 199: shift = 93; break;
        case 200: shift = 55; break;
        case 201: shift = 203; break;
        case 202: shift = 68; break;
        case 203: shift = 149; break;
        case 204: shift = 237; break;
        case 205: shift = 58; break;
        case 206: shift = 249; break;
        case 207: shift = 223; break;
        case 208: shift = 180; break;
        case 209: shift = 161; break;
        case 210: shift = 50; break;
        case 211: shift = 34; break;
        case 212: shift = 11; break;
        case 213: shift = 204; break;
        case 214: shift = 137; break;
        case 215: shift = 77; break;
        case 216: shift = 145; break;
        case 217: shift = 181; break;
        case 218: shift = 206; break;
        case 219: shift = 196; break;
        case 220: shift = 238; break;
        case 221: shift = 163; break;
        case 222: shift = 234; break;
        case 223: shift = 54; break;
        case 224: shift = 131; break;
        case 225: shift = 82; break;
        case 226: shift = 73; break;
        case 227: shift = 183; break;
        case 228: shift = 49; break;
        case 229: shift = 236; break;
        case 230: shift = 20; break;
        case 231: shift = 44; break;
        case 232: shift = 46; break;
        case 233: shift = 70; break;
        case 234: shift = 197; break;
        case 235: shift = 217; break;
        case 236: shift = 138; break;
        case 237: shift = 213; break;
        case 238: shift = 159; break;
        case 239: shift = 15; break;
        case 240: shift = 86; break;
        case 241: shift = 79; break;
        case 242: shift = 185; break;
        case 243: shift = 83; break;
        case 244: shift = 2; break;
        case 245: shift = 110; break;
        case 246: shift = 3; break;
        case 247: shift = 57; break;
        case 248: shift = 14; break;
        case 249: shift = 211; break;
        case 250: shift = 108; break;
        case 251: shift = 157; break;
        case 252: shift = 202; break;
        case 253: shift = 4; break;
        case 254: shift = 102; break;
        default: shift = 52; break;
      }
      // The even-position key is the low byte of key ^ seed minus shift, taken mod 256. Example:
      // low byte 10 and shift 69 give 10 - 69 = -59, then -59 + 256 = 197. The odd-position key
      // does the same with the second byte.
      int mixed = key ^ seed;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own key. After each char, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded char. Example: 197 rotates to 184 before the
      // XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same slot return the same String without
      // decoding again.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Generic erasure lets this throw any Throwable, checked or not, without declaring it. The
   * RuntimeException return type only lets callers write throw rethrow(...); the method never
   * returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
