/*
 * Coordinates a licensing dialog's feature providers: the constructor checks the provider list,
 * indexes the free-usage, license and trial providers by LicenseType, and picks out the primary
 * provider. Bindings then derive the selected provider from the STATE value and the selected type,
 * publish the available types, and relay MESSAGE notices both ways between this component and each
 * provider when the dialog's workspace is the account context's own. refresh reloads STATE for the
 * current workspace, and each change of selection may activate a subscription license provider,
 * after which activationHandled blocks further attempts. Most collection and Optional calls go
 * through MethodResolver.resolve, which yields a Method from a numeric id and the key handed down
 * the call chain. Failures are rethrown unchecked through sneakyThrow.
 */
package com.dalvarel.trial;

import com.dalvarel.plugin.core.Workspace;
import com.ui.task.LoginState;
import com.dalvarel.plugin.core.event.StatusEvent;
import com.F.V.V.notify.AccountContext;
import com.dalvarel.plugin.core.model.ComponentType;
import com.dalvarel.plugin.core.model.LicenseType;
import com.dalvarel.plugin.core.model.UserAction;
import com.dalvarel.plugin.core.reflect.MethodResolver;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * get, put, subscribe, bind and showMessage come from BridgeBase and are used here to read and
 * publish values under FeatureEventType keys and under shared fields such as selectedProvider,
 * selectedType and availableTypes; the constructor's key selects which derived keys reach each of
 * those calls.
 */
public class LicenseFeatureManager extends BridgeBase implements RefreshableComponent {
   /**
    * Filled once by mapProviders in the fixed order FREE_USAGE, LICENSE, TRIAL, holding at most
    * three entries; its keys become the published available types, and its values follow the
    * primary provider in collectFeatures.
    */
   private final Map<LicenseType, FeatureProvider> providersByType;
   /**
    * The first provider in the list that is assignable to PrimaryProvider; the selection binding
    * returns it whenever the STATE value is non-null, ignoring the selected type.
    */
   private final PrimaryProvider primaryProvider;
   /**
    * Set to true only after licenseProvider.activate returns normally; while Guard.flag() is null,
    * a true value makes onProviderSelected return before running any of its checks.
    */
   private boolean activationHandled = false;
   /**
    * Holds the 21 raw entries built by the static block; decode reads an entry here only the first
    * time its index is requested.
    */
   private static final String[] packedStrings;
   /**
    * Same length as packedStrings, so any index that decode computes addresses both arrays; a null
    * slot means the entry has not been decoded yet.
    */
   private static final String[] stringCache;

   // Unpacks the obfuscated string table used by decode.
   static {
      // Sized for the entries of both packed tables together; count advances by one per chunk
      // across both tables.
      String[] decoded = new String[21];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Only the first chunk's length is given here; each later chunk's length is stored as the
      // single char that follows the previous chunk.
      char chunkLength = '\u0012';
      int position = -1;
      int seed = 71;
      boolean secondTable = false;

      while (true) {
         position++;
         // position starts at -1 and is incremented before slicing, so the first chunk begins at 0
         // and each later chunk begins one past its length char.
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int offset = 0;
         do {
            int mask;
            // The per-char mask cycles with period 7 over the chunk offset and is combined with
            // the table's seed, so the same raw char decodes differently at different offsets and
            // in different tables.
            switch (offset % 7) {
               case 0:
                  mask = 65;
                  break;
               case 1:
                  mask = 116;
                  break;
               case 2:
                  mask = 98;
                  break;
               case 3:
                  mask = 119;
                  break;
               case 4:
                  mask = 54;
                  break;
               case 5:
                  mask = 91;
                  break;
               default:
                  mask = 49;
                  break;
            }

            chars[offset] = (char) (chars[offset] ^ (seed ^ mask));
            offset++;
         } while (offset < chars.length);

         // Interning means equal decoded entries share one String instance.
         decoded[count++] = new String(chars).intern();
         // After the advance, position points at the length char of the next chunk; the loop
         // continues while that index is still inside the current table.
         if ((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         // Two tables are read in turn; once the second is exhausted the loop ends, otherwise the
         // state is reset below to read the second table with its own seed and first chunk length.
         if (secondTable) {
            break;
         }

         packed = "";
         packedLength = "".length();
         chunkLength = '\n';
         position = -1;
         seed = 94;
         secondTable = true;
      }

      packedStrings = decoded;
      // Left empty here; decode fills it lazily.
      stringCache = new String[21];
   }

   /**
    * Every sub-key used by this constructor and its helpers is derived from key by XOR with a
    * constant, so the value passed in determines all of them.
    */
   public LicenseFeatureManager(@NotNull Workspace request, @NotNull AccountContext context, @NotNull List<FeatureProvider> providers, long key) {
      // Registers this component as a DIALOG; the key passed up is itself derived from the
      // constructor's key.
      super(request, context, ComponentType.DIALOG, key ^ 0x45988d4687c7L);
      try {
         long validateKey = key ^ 0x13e89c71c6bfL;
         long mapKey = key ^ 0x36a48b76602aL;
         long findKey = key ^ 0x18ddbf65e751L;
         long bindingKey = key ^ 0x51248e5c3d22L;
         long selectionKey = key ^ 0x28b93da0f528L;
         // statusKey is XORed with the same constant as selectionKey, so the two keys are always
         // equal.
         long statusKey = key ^ 0x28b93da0f528L;
         String flag = Guard.flag();

         // Validation must run before the map and the primary lookup, since both assume that the
         // list is non-empty and contains the required provider kinds.
         this.validateProviders(providers, validateKey);
         this.providersByType = this.mapProviders(providers, mapKey);
         // Yields an Optional built from the first provider assignable to PrimaryProvider, or from
         // null when there is none.
         Optional primary = findProvider(findKey, providers, PrimaryProvider.class);
         // The supplier builds an IllegalStateException whose message places
         // String.valueOf(request) between two decoded strings; it is handed to the call resolved
         // below on the Optional, whose result becomes primaryProvider.
         Object[] requireArgs = MethodResolver.args((Supplier<IllegalStateException>) () -> {
            long messageKey = 7367509578357L;
            String description = String.valueOf(request);
            return new IllegalStateException(decode(-1640734260 - -(char) -1110, 1640603190 + (char) -5490, (int) messageKey)
                  + description + decode(-1640734260 - -(char) -1112, 1640734260 - (char) -18702, (int) messageKey));
         });
         Method requireMethod = MethodResolver.resolve(-2186215051971430584L, key);
         Object required;
         try {
            required = requireMethod.invoke(primary, requireArgs);
         } catch (InvocationTargetException e) {
            // Unwrapping InvocationTargetException rethrows the exception raised inside the
            // invoked method rather than the reflective wrapper; every reflective call in this
            // class follows the same pattern.
            throw e.getTargetException();
         }

         this.primaryProvider = (PrimaryProvider) required;
         // Must follow the assignments of providersByType and primaryProvider, because the
         // selection binding and collectFeatures read both fields.
         this.setupBindings(request, bindingKey, context);
         // Each new value of selectedProvider is passed to onProviderSelected with a key built
         // from two constants, independent of the constructor's key.
         subscribe(selectedProvider, (Consumer<FeatureProvider>) provider -> onProviderSelected(0x45ac1ee54f90L ^ 0x3d8dc0624e53L, provider), selectionKey);

         Object[] iteratorArgs = MethodResolver.noArgs();
         Method iteratorMethod = MethodResolver.resolve(-2178837282189866024L, key);
         Iterator iterator;
         try {
            // The invoked result is cast to Iterator and walked with the hasNext and next calls
            // resolved below.
            iterator = (Iterator) iteratorMethod.invoke(providers, iteratorArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         while (true) {
            Object[] hasNextArgs = MethodResolver.noArgs();
            Method hasNextMethod = MethodResolver.resolve(-2178048012097060933L, key);
            boolean hasNext;
            try {
               hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (!hasNext) {
               break;
            }

            Object[] nextArgs = MethodResolver.noArgs();
            Method nextMethod = MethodResolver.resolve(-2177792400439295146L, key);
            Object next;
            try {
               next = nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            FeatureProvider provider = (FeatureProvider) next;
            // Every provider's STATUS events are republished on this component under STATUS, so
            // listeners here see status from all providers.
            provider.subscribe(FeatureEventType.STATUS, (Consumer<StatusEvent>) event -> put(FeatureEventType.STATUS, 0x2b3054fba9bcL ^ 0x28249a94eb07L, event), statusKey);
            if (flag != null) {
               return;
            }
         }

         // Each ACTION event on this component is broadcast to every provider in the original
         // list, including the primary one.
         subscribe(FeatureEventType.ACTION, (Consumer<UserAction>) action -> providers.forEach((Consumer<FeatureProvider>) target -> target.put(FeatureEventType.ACTION,
               0x5a8ca4aee716L ^ 0x59986ac1a5adL, action)), selectionKey);
      } catch (Throwable thrown) {
         // Any failure, checked or not, leaves the constructor unwrapped, so callers see the
         // original exception type.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * When Guard.flag() is null, three checks run in order: the Boolean from the call resolved on
    * providers must be false, some element must be a PrimaryProvider, and some element must be a
    * LicenseProvider; each failure throws IllegalStateException naming the workspace.
    */
   private void validateProviders(@NotNull List<FeatureProvider> providers, long key) {
      try {
         long propertyKey = key ^ 0x326b2dd1bffdL;
         // propertyKey is split into three ints: bits 32 to 63, bits 16 to 31 and bits 0 to 15;
         // for 0x0000123456789ABC this gives keyHigh 0x1234, keyMiddle 0x5678 and keyLow 0x9ABC.
         int keyHigh = (int) (propertyKey >>> 32);
         int keyMiddle = (int) (propertyKey << 32 >>> 48);
         int keyLow = (int) (propertyKey << 48 >>> 48);
         String flag = Guard.flag();
         Object source = providers;
         if (flag == null) {
            // The workspace read here is used only to build the error messages below.
            source = get(FeatureEventType.WORKSPACE, keyHigh, keyMiddle, keyLow);
         }

         Workspace request = (Workspace) source;
         Object[] emptyArgs = MethodResolver.noArgs();
         Method emptyMethod = MethodResolver.resolve(2813133613578600506L, key);
         boolean result;
         try {
            // A true result leads to the first exception, so this call has to report the list's
            // condition as a Boolean before the instanceof checks run.
            result = (Boolean) emptyMethod.invoke(providers, emptyArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flag == null) {
            if (result) {
               String description = String.valueOf(request);
               throw new IllegalStateException(decode(1727109390 - (char) -20286, 1727109390 - (char) -9557,
                     (int) key) + description + decode(1727109390 - (char) -20287, 1727109390 - (char) -5712, (int) key));
            }

            // ContainerUtil.exists is true as soon as any element matches the predicate, so one
            // PrimaryProvider is enough.
            result = ContainerUtil.exists(providers, provider -> provider instanceof PrimaryProvider);
            if (!result) {
               String description = String.valueOf(request);
               throw new IllegalStateException(decode(1727109390 - (char) -20288, 1727109390 - (char) -11531,
                     (int) key) + description + decode(1727109390 - (char) -20289, -1727109390 - -(char) -26081, (int) key));
            }

            // This result is checked after the block, so a list without a LicenseProvider fails
            // with the third message.
            result = ContainerUtil.exists(providers, provider -> provider instanceof LicenseProvider);
         }

         // Reached with the LicenseProvider check's result when the flag is null.
         if (!result) {
            String description = String.valueOf(request);
            throw new IllegalStateException(decode(1727109390 - (char) -20282, -1727109390 - -(char) -10488,
                  (int) key) + description + decode(1727109390 - (char) -20283, -1726978320 + -(char) -5621, (int) key));
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Wires selection, publishes the available types and the default type, and, when the dialog's
    * workspace is the account context's own, shows any pending message and links MESSAGE traffic
    * with each provider.
    */
   private void setupBindings(@NotNull Workspace request, @NotNull long key, @NotNull AccountContext context) {
      try {
         long bindKey = key ^ 0x6ffdb2393a8dL;
         long putKey = key ^ 0x2b59454d9e6dL;
         long messageKey = key ^ 0x5873f3914ddL;
         long collectKey = key ^ 0x53e7907820b9L;
         long forwardKey = key ^ 0x799db3fcc80aL;
         // backwardKey uses the same constant as forwardKey, so the two keys are always equal.
         long backwardKey = key ^ 0x799db3fcc80aL;
         String flag = Guard.flag();

         // The primary provider takes over whenever the state carries a value.
         bind(selectedProvider, bindKey, FeatureEventType.STATE, selectedType, (BiFunction<LoadableValue, LicenseType, FeatureProvider>) (state, type) -> {
            try {
               long lookupKey = 133570141000534L;
               String currentFlag = Guard.flag();
               // Any non-null value counts, regardless of its type or content.
               Object result = state.getValue();
               if (currentFlag == null) {
                  if (result != null) {
                     return this.primaryProvider;
                  }

                  Object[] lookupArgs = MethodResolver.args(type);
                  Method lookupMethod = MethodResolver.resolve(-7823221466039408827L, lookupKey);
                  try {
                     result = lookupMethod.invoke(this.providersByType, lookupArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               return (FeatureProvider) result;
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         // The published list is a new ArrayList of the map's keys, in LinkedHashMap insertion
         // order; with all three providers present it is FREE_USAGE, LICENSE, TRIAL.
         Guard types = LicenseFeatureManager.availableTypes;
         Object[] keySetArgs = MethodResolver.noArgs();
         Method keySetMethod = MethodResolver.resolve(-2551489486074186615L, key);
         Set keys;
         try {
            keys = (Set) keySetMethod.invoke(this.providersByType, keySetArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         put(types, putKey, new ArrayList(keys));
         // LICENSE is the initial type, so until STATE carries a value the selected provider is
         // the one stored under LICENSE.
         put(selectedType, putKey, LicenseType.LICENSE);
         // Identity comparison: messages and relays are set up only when the very same Workspace
         // instance is the context's, not merely an equal one.
         if (request == context.getWorkspace()) {
            String message = context.getPendingMessage();
            if (message != null) {
               // A null pending message is skipped; otherwise it is shown under MESSAGE with no
               // arguments.
               showMessage(messageKey, FeatureEventType.MESSAGE, message, new Argument[0]);
            }

            // The list starts with the primary provider, so it also gets the message relay.
            List<FeatureProvider> features = this.collectFeatures(collectKey);
            Object[] iteratorArgs = MethodResolver.noArgs();
            Method iteratorMethod = MethodResolver.resolve(-2530629169362094342L, key);
            Iterator iterator;
            try {
               iterator = (Iterator) iteratorMethod.invoke(features, iteratorArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            do {
               Object[] hasNextArgs = MethodResolver.noArgs();
               Method hasNextMethod = MethodResolver.resolve(-2529802550368451943L, key);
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
               Method nextMethod = MethodResolver.resolve(-2529689844962460044L, key);
               Object next;
               try {
                  next = nextMethod.invoke(iterator, nextArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               FeatureProvider provider = (FeatureProvider) next;
               // Notices put on this component are forwarded to the provider.
               subscribe(FeatureEventType.MESSAGE, (Consumer<Notice>) notice -> provider.put(FeatureEventType.MESSAGE, 0x328727e1a3edL ^ 0x3193e98ee156L, notice), forwardKey);
               // Notices from the provider are forwarded back to this component, so together with
               // the line above each provider and this component exchange MESSAGE notices in both
               // directions.
               provider.subscribe(FeatureEventType.MESSAGE, (Consumer<Notice>) notice -> put(FeatureEventType.MESSAGE, 0x7e7cd66a1b72L ^ 0x7d68180559c9L, notice), backwardKey);
            } while (flag == null);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @NotNull
   private List<FeatureProvider> collectFeatures(long key) {
      try {
         Object[] sizeArgs = MethodResolver.noArgs();
         Method sizeMethod = MethodResolver.resolve(-278343496364325651L, key);
         int size;
         try {
            size = (Integer) sizeMethod.invoke(this.providersByType, sizeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // The extra slot holds the primary provider, which is not stored in providersByType.
         ArrayList<FeatureProvider> features = new ArrayList<>(size + 1);
         Object[] addArgs = MethodResolver.args(this.primaryProvider);
         Method addMethod = MethodResolver.resolve(-271806646673968165L, key);
         try {
            addMethod.invoke(features, addArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] valuesArgs = MethodResolver.noArgs();
         Method valuesMethod = MethodResolver.resolve(-261869896942927785L, key);
         Object values;
         try {
            values = valuesMethod.invoke(this.providersByType, valuesArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] addAllArgs = MethodResolver.args(values);
         Method addAllMethod = MethodResolver.resolve(-273906728115830599L, key);
         try {
            addAllMethod.invoke(features, addAllArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return features;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void refresh(long key) {
      long propertyKey = key ^ 0x409abe531ad0L;
      int keyHigh = (int) (propertyKey >>> 32);
      int keyMiddle = (int) (propertyKey << 32 >>> 48);
      int keyLow = (int) (propertyKey << 48 >>> 48);
      long putKey = key ^ 0x1b64c4e2c0ddL;
      String flag = Guard.flag();
      Workspace request = (Workspace) get(FeatureEventType.WORKSPACE, keyHigh, keyMiddle, keyLow);
      if (flag != null) {
         return;
      } else if (request == null) {
         return;
      } else {
         put(FeatureEventType.STATE, putKey, loadState(request));
      }
   }

   /**
    * Activation requires, in order: no earlier activation, a LicenseProvider whose KIND is
    * Subscription, a logged-in state, and details that have finished loading; non-null details
    * must also pass the Boolean check below, after which the provider is activated and
    * activationHandled is set.
    */
   private void onProviderSelected(long key, FeatureProvider provider) {
      try {
         // Split into keyHigh, keyMiddle and keyLow exactly as in validateProviders, and used for
         // both get calls on the provider.
         long propertyKey = key ^ 0x20cb6a599975L;
         int keyHigh = (int) (propertyKey >>> 32);
         int keyMiddle = (int) (propertyKey << 32 >>> 48);
         int keyLow = (int) (propertyKey << 48 >>> 48);
         long loginKey = key ^ 0x36b840f636d7L;
         long activateKey = key ^ 0x1474ab18fdbfL;
         String flag = Guard.flag();
         boolean proceed = this.activationHandled;
         if (flag == null) {
            if (proceed) {
               return;
            }

            proceed = provider instanceof LicenseProvider;
         }

         if (!proceed) {
            return;
         }

         LicenseProvider licenseProvider = (LicenseProvider) provider;
         // Compared by reference, so only the Subscription constant itself passes.
         if (provider.get(LicenseProvider.KIND, keyHigh, keyMiddle, keyLow) != Kind.Subscription) {
            return;
         }

         Object source = licenseProvider;
         if (flag == null) {
            // The license provider is passed as an ActionHandler, so its LOGIN value decides; any
            // other login state ends the method with nothing recorded.
            if (!isLoggedIn((ActionHandler) source, loginKey)) {
               return;
            }

            source = provider.get(LicenseProvider.DETAILS, keyHigh, keyMiddle, keyLow);
         }

         LoadableValue details = (LoadableValue) source;
         Object value = details;
         if (flag == null) {
            // Returning while details load records nothing, so a later selection event runs every
            // check again.
            if (details.isLoading()) {
               return;
            }

            value = details.getValue();
         }

         // Without a value the provider is activated right away; otherwise the list decides.
         if (flag != null || value != null) {
            if (flag == null) {
               value = details.getValue();
            }

            // A non-null value must be a List, or the cast fails and the ClassCastException is
            // rethrown by the catch below.
            List items = (List) value;
            Object[] checkArgs = MethodResolver.noArgs();
            Method checkMethod = MethodResolver.resolve(108738116517914290L, key);
            boolean accepted;
            try {
               accepted = (Boolean) checkMethod.invoke(items, checkArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            // A false result from the call resolved on the list skips activation and leaves
            // activationHandled false.
            if (!accepted) {
               return;
            }
         }

         // If activate throws, the flag below is never set, so a later selection can try again.
         licenseProvider.activate(activateKey);
         this.activationHandled = true;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns false when the LOGIN value is absent or still loading, and true only when its value
    * is the LOGGED_IN constant itself.
    */
   private static boolean isLoggedIn(@NotNull ActionHandler handler, long key) {
      // The three key parts are split as in validateProviders.
      long propertyKey = key ^ 0x16732aafafa2L;
      int keyHigh = (int) (propertyKey >>> 32);
      int keyMiddle = (int) (propertyKey << 32 >>> 48);
      int keyLow = (int) (propertyKey << 48 >>> 48);
      String flag = Guard.flag();
      Object source = handler;
      if (flag == null) {
         source = handler.get(ActionHandler.LOGIN, keyHigh, keyMiddle, keyLow);
      }

      LoadableValue state = (LoadableValue) source;
      Object value = state;
      if (flag == null) {
         if (state == null) {
            return false;
         }

         if (state.isLoading()) {
            return false;
         }

         value = state.getValue();
      }

      return value == LoginState.LOGGED_IN;
   }

   /**
    * Looks up the first provider of each of FreeUsageProvider, LicenseProvider and TrialProvider
    * and, through the same resolved id on each Optional, hands a consumer that puts that provider
    * under FREE_USAGE, LICENSE or TRIAL; the keys are fixed, so the map holds at most three
    * entries.
    */
   private Map<LicenseType, FeatureProvider> mapProviders(@NotNull List<FeatureProvider> providers, long key) {
      try {
         long findKey = key ^ 0x2e793413877bL;
         // A LinkedHashMap keeps the insertion order FREE_USAGE, LICENSE, TRIAL, which the
         // available-types list and collectFeatures depend on.
         LinkedHashMap<LicenseType, FeatureProvider> map = new LinkedHashMap<>();
         // All three lookups share findKey.
         Optional freeUsage = findProvider(findKey, providers, FreeUsageProvider.class);
         Object[] freeUsageArgs = MethodResolver.args((Consumer<FeatureProvider>) provider -> {
            try {
               long putKey = 136461023598806L;
               Object[] putArgs = MethodResolver.args(LicenseType.FREE_USAGE, provider);
               Method putMethod = MethodResolver.resolve(6405200993678072320L, putKey);
               try {
                  putMethod.invoke(map, putArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method freeUsageMethod = MethodResolver.resolve(-9113182257021886374L, key);
         try {
            freeUsageMethod.invoke(freeUsage, freeUsageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // A provider that is both a FreeUsageProvider and a LicenseProvider would be found again
         // here and stored under LICENSE too.
         Optional license = findProvider(findKey, providers, LicenseProvider.class);
         Object[] licenseArgs = MethodResolver.args((Consumer<FeatureProvider>) provider -> {
            try {
               long putKey = 62766729739954L;
               Object[] putArgs = MethodResolver.args(LicenseType.LICENSE, provider);
               Method putMethod = MethodResolver.resolve(4505742937876757604L, putKey);
               try {
                  putMethod.invoke(map, putArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method licenseMethod = MethodResolver.resolve(-9113182257021886374L, key);
         try {
            licenseMethod.invoke(license, licenseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Optional trial = findProvider(findKey, providers, TrialProvider.class);
         Object[] trialArgs = MethodResolver.args((Consumer<FeatureProvider>) provider -> {
            try {
               long putKey = 82135648756272L;
               Object[] putArgs = MethodResolver.args(LicenseType.TRIAL, provider);
               Method putMethod = MethodResolver.resolve(-2160057723443109658L, putKey);
               try {
                  putMethod.invoke(map, putArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }
         });
         Method trialMethod = MethodResolver.resolve(-9113182257021886374L, key);
         try {
            trialMethod.invoke(trial, trialArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return map;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * ContainerUtil.find returns the first matching element or null; isAssignableFrom lets
    * subclasses and implementers of type match. The result goes to a method invoked with a null
    * target, which makes it a static call, and its return value is cast to Optional.
    */
   private Optional findProvider(long key, List<FeatureProvider> providers, Class<?> type) {
      try {
         Object[] args = MethodResolver.args((FeatureProvider) ContainerUtil.find(providers, provider -> type.isAssignableFrom(provider.getClass())));
         Method method = MethodResolver.resolve(503771598443466498L, key);
         try {
            return (Optional) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the given exception unchanged.
    */
   private static IllegalStateException adaptError(IllegalStateException error) {
      return error;
   }

   // Decodes an entry of the packed string table and caches the result.
   private static String decode(int id, int seedA, int seedB) {
      // The index is the low 16 bits of id ^ seedB ^ 0xffffcf07 and must fall within 0 to 20, the
      // size of both arrays; for example, low bits of 0x0005 select entry 5.
      int index = (id ^ seedB ^ 0xffffcf07) & 0xffff;
      if (stringCache[index] == null) {
         char[] chars = packedStrings[index].toCharArray();
         int shift;
         // The low byte of the entry's first raw char selects a shift from a fixed 256-way table;
         // the default branch covers 255.
         switch (chars[0] & 0xff) {
            case 0: shift = 172; break;
            case 1: shift = 52; break;
            case 2: shift = 227; break;
            case 3: shift = 252; break;
            case 4: shift = 84; break;
            case 5: shift = 136; break;
            case 6: shift = 79; break;
            case 7: shift = 78; break;
            case 8: shift = 185; break;
            case 9: shift = 85; break;
            case 10: shift = 191; break;
            case 11: shift = 10; break;
            case 12: shift = 143; break;
            case 13: shift = 104; break;
            case 14: shift = 152; break;
            case 15: shift = 209; break;
            case 16: shift = 140; break;
            case 17: shift = 213; break;
            case 18: shift = 43; break;
            case 19: shift = 138; break;
            case 20: shift = 175; break;
            case 21: shift = 117; break;
            case 22: shift = 254; break;
            case 23: shift = 162; break;
            case 24: shift = 121; break;
            case 25: shift = 39; break;
            case 26: shift = 166; break;
            case 27: shift = 160; break;
            case 28: shift = 217; break;
            case 29: shift = 68; break;
            case 30: shift = 109; break;
            case 31: shift = 95; break;
            case 32: shift = 216; break;
            case 33: shift = 229; break;
            case 34: shift = 113; break;
            case 35: shift = 101; break;
            case 36: shift = 204; break;
            case 37: shift = 44; break;
            case 38: shift = 21; break;
            case 39: shift = 83; break;
            case 40: shift = 80; break;
            case 41: shift = 244; break;
            case 42: shift = 45; break;
            case 43: shift = 219; break;
            case 44: shift = 245; break;
            case 45: shift = 26; break;
            case 46: shift = 233; break;
            case 47: shift = 37; break;
            case 48: shift = 170; break;
            case 49: shift = 122; break;
            case 50: shift = 53; break;
            case 51: shift = 19; break;
            case 52: shift = 127; break;
            case 53: shift = 90; break;
            case 54: shift = 55; break;
            case 55: shift = 75; break;
            case 56: shift = 250; break;
            case 57: shift = 221; break;
            case 58: shift = 187; break;
            case 59: shift = 164; break;
            case 60: shift = 146; break;
            case 61: shift = 49; break;
            case 62: shift = 81; break;
            case 63: shift = 148; break;
            case 64: shift = 215; break;
            case 65: shift = 192; break;
            case 66: shift = 13; break;
            case 67: shift = 159; break;
            case 68: shift = 69; break;
            case 69: shift = 193; break;
            case 70: shift = 16; break;
            case 71: shift = 50; break;
            case 72: shift = 105; break;
            case 73: shift = 202; break;
            case 74: shift = 183; break;
            case 75: shift = 253; break;
            case 76: shift = 144; break;
            case 77: shift = 48; break;
            case 78: shift = 89; break;
            case 79: shift = 11; break;
            case 80: shift = 99; break;
            case 81: shift = 33; break;
            case 82: shift = 201; break;
            case 83: shift = 198; break;
            case 84: shift = 12; break;
            case 85: shift = 246; break;
            case 86: shift = 62; break;
            case 87: shift = 163; break;
            case 88: shift = 235; break;
            case 89: shift = 24; break;
            case 90: shift = 249; break;
            case 91: shift = 86; break;
            case 92: shift = 59; break;
            case 93: shift = 212; break;
            case 94: shift = 182; break;
            case 95: shift = 231; break;
            case 96: shift = 220; break;
            case 97: shift = 25; break;
            case 98: shift = 108; break;
            case 99: shift = 76; break;
            case 100: shift = 115; break;
            case 101: shift = 110; break;
            case 102: shift = 71; break;
            case 103: shift = 67; break;
            case 104: shift = 190; break;
            case 105: shift = 206; break;
            case 106: shift = 241; break;
            case 107: shift = 29; break;
            case 108: shift = 34; break;
            case 109: shift = 46; break;
            case 110: shift = 224; break;
            case 111: shift = 111; break;
            case 112: shift = 128; break;
            case 113: shift = 228; break;
            case 114: shift = 123; break;
            case 115: shift = 32; break;
            case 116: shift = 194; break;
            case 117: shift = 82; break;
            case 118: shift = 125; break;
            case 119: shift = 199; break;
            case 120: shift = 30; break;
            case 121: shift = 102; break;
            case 122: shift = 3; break;
            case 123: shift = 114; break;
            case 124: shift = 28; break;
            case 125: shift = 124; break;
            case 126: shift = 130; break;
            case 127: shift = 118; break;
            case 128: shift = 63; break;
            case 129: shift = 135; break;
            case 130: shift = 207; break;
            case 131: shift = 60; break;
            case 132: shift = 7; break;
            case 133: shift = 22; break;
            case 134: shift = 77; break;
            case 135: shift = 180; break;
            case 136: shift = 210; break;
            case 137: shift = 91; break;
            case 138: shift = 226; break;
            case 139: shift = 189; break;
            case 140: shift = 174; break;
            case 141: shift = 74; break;
            case 142: shift = 137; break;
            case 143: shift = 61; break;
            case 144: shift = 0; break;
            case 145: shift = 15; break;
            case 146: shift = 188; break;
            case 147: shift = 237; break;
            case 148: shift = 100; break;
            case 149: shift = 161; break;
            case 150: shift = 200; break;
            case 151: shift = 4; break;
            case 152: shift = 251; break;
            case 153: shift = 197; break;
            case 154: shift = 154; break;
            case 155: shift = 14; break;
            case 156: shift = 243; break;
            case 157: shift = 173; break;
            case 158: shift = 17; break;
            case 159: shift = 145; break;
            case 160: shift = 120; break;
            case 161: shift = 153; break;
            case 162: shift = 87; break;
            case 163: shift = 141; break;
            case 164: shift = 230; break;
            case 165: shift = 65; break;
            case 166: shift = 42; break;
            case 167: shift = 94; break;
            case 168: shift = 72; break;
            case 169: shift = 5; break;
            case 170: shift = 107; break;
            case 171: shift = 88; break;
            case 172: shift = 167; break;
            case 173: shift = 132; break;
            case 174: shift = 205; break;
            case 175: shift = 184; break;
            case 176: shift = 47; break;
            case 177: shift = 133; break;
            case 178: shift = 92; break;
            case 179: shift = 40; break;
            case 180: shift = 247; break;
            case 181: shift = 66; break;
            case 182: shift = 177; break;
            case 183: shift = 232; break;
            case 184: shift = 195; break;
            case 185: shift = 155; break;
            case 186: shift = 98; break;
            case 187: shift = 119; break;
            case 188: shift = 165; break;
            case 189: shift = 196; break;
            case 190: shift = 106; break;
            case 191: shift = 248; break;
            case 192: shift = 214; break;
            case 193: shift = 176; break;
            case 194: shift = 242; break;
            case 195: shift = 211; break;
            case 196: shift = 73; break;
            case 197: shift = 168; break;
            case 198: shift = 255; break;
            case 199: shift = 126; break;
            case 200: shift = 23; break;
            case 201: shift = 1; break;
            case 202: shift = 151; break;
            case 203: shift = 158; break;
            case 204: shift = 178; break;
            case 205: shift = 8; break;
            case 206: shift = 147; break;
            case 207: shift = 218; break;
            case 208: shift = 41; break;
            case 209: shift = 64; break;
            case 210: shift = 38; break;
            case 211: shift = 240; break;
            case 212: shift = 112; break;
            case 213: shift = 156; break;
            case 214: shift = 6; break;
            case 215: shift = 203; break;
            case 216: shift = 142; break;
            case 217: shift = 179; break;
            case 218: shift = 186; break;
            case 219: shift = 9; break;
            case 220: shift = 57; break;
            case 221: shift = 150; break;
            case 222: shift = 51; break;
            case 223: shift = 103; break;
            case 224: shift = 2; break;
            case 225: shift = 54; break;
            case 226: shift = 70; break;
            case 227: shift = 35; break;
            case 228: shift = 239; break;
            case 229: shift = 139; break;
            case 230: shift = 93; break;
            case 231: shift = 134; break;
            case 232: shift = 131; break;
            case 233: shift = 225; break;
            case 234: shift = 18; break;
            case 235: shift = 20; break;
            case 236: shift = 116; break;
            case 237: shift = 169; break;
            case 238: shift = 236; break;
            case 239: shift = 96; break;
            case 240: shift = 234; break;
            case 241: shift = 238; break;
            case 242: shift = 223; break;
            case 243: shift = 181; break;
            case 244: shift = 222; break;
            case 245: shift = 208; break;
            case 246: shift = 97; break;
            case 247: shift = 129; break;
            case 248: shift = 36; break;
            case 249: shift = 27; break;
            case 250: shift = 31; break;
            case 251: shift = 149; break;
            case 252: shift = 171; break;
            case 253: shift = 157; break;
            case 254: shift = 58; break;
            default: shift = 56; break;
         }

         int mixed = seedA ^ seedB;
         // evenMask is the low byte of seedA ^ seedB minus shift, wrapped into 0 to 255; with a
         // low byte of 16 and a shift of 52, 16 - 52 = -36 becomes 220.
         int evenMask = (mixed & 0xff) - shift;
         if (evenMask < 0) {
            evenMask += 256;
         }

         // oddMask is worked out the same way from bits 8 to 15 of seedA ^ seedB.
         int oddMask = ((mixed & 0xffff) >>> 8) - shift;
         if (oddMask < 0) {
            oddMask += 256;
         }

         // Even offsets use evenMask and odd offsets use oddMask, so the two chains are updated
         // independently.
         for (int offset = 0; offset < chars.length; offset++) {
            char current = chars[offset];
            if (offset % 2 == 0) {
               chars[offset] = (char) (current ^ evenMask);
               // The mask is rotated right by 3 within 8 bits and then XORed with the char just
               // decoded, so each mask depends on the previous output and the chars must be
               // processed from left to right; for a mask of 1 the rotation gives 0x20 before the
               // XOR.
               evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[offset]) & 0xff;
            } else {
               chars[offset] = (char) (current ^ oddMask);
               oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[offset]) & 0xff;
            }
         }

         // Each index is decoded once; later calls return the cached string.
         stringCache[index] = new String(chars).intern();
      }

      return stringCache[index];
   }

   /**
    * The type parameter T is inferred as RuntimeException at call sites, so the compiler asks for
    * no throws clause, while the erased cast throws the original Throwable as it is; the
    * RuntimeException return type lets callers write throw sneakyThrow(thrown) and end the path
    * for the compiler.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
