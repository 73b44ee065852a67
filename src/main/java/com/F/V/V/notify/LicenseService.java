/*
 * Runs license operations for one product on a background pool and hands each result back as a
 * CompletableFuture. The constructor picks up to four license items from the product's items in
 * the registry. Each public method first checks, depending on a ControlFlags value, that the item
 * it needs is present. It then queues work through runAsync, and most of that work ends in
 * resolveLicense, which attaches the item to the registry and turns the product's descriptor into
 * an Asset. Calls go through MethodResolver, which turns a 64-bit id plus a call key into a Method
 * that is invoked reflectively; InvocationTargetException is unwrapped and every Throwable is
 * rethrown unchecked through sneakyThrow. Error messages come from decodeString, which decodes one
 * slot of a static string table on first use and caches it.
 */
package com.F.V.V.notify;

import com.account.license.model.Asset;
import com.account.plugin.core.ActivationException;
import com.account.plugin.core.AppServices;
import com.account.plugin.core.CacheRequest;
import com.account.plugin.core.Descriptor;
import com.account.plugin.core.Item;
import com.account.plugin.core.LicenseException;
import com.account.plugin.core.Messages;
import com.account.plugin.core.PurchaseException;
import com.F.V.V.proxy.AssetCache;
import com.F.V.V.proxy.AssetRecord;
import com.F.V.V.proxy.CheckContext;
import com.F.V.V.proxy.Container;
import com.F.V.V.proxy.LicenseRequest;
import com.F.V.V.proxy.LicenseTicketClient;
import com.F.V.V.proxy.LicenseType;
import com.account.plugin.core.proxy.MethodResolver;
import com.F.V.V.proxy.RenewalLicense;
import com.F.V.V.proxy.StatusListener;
import com.F.V.V.proxy.SubscriptionLicense;
import com.ui.task.DialogHost;
import com.ui.task.LoginState;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One instance serves one product. All instance fields are final and set in the constructor, so an
 * item that is missing at construction stays missing for the life of the instance, and every
 * method sees the same four item references.
 */
@SuppressWarnings("unchecked")
public class LicenseService
{
    /**
     * Each operation that finds its required item missing passes an IllegalStateException to
     * LOG.error. The method still returns a future afterwards instead of throwing.
     */
    private static final Logger LOG;
    /**
     * This is the shared application pool from AppExecutorUtil. runAsync submits every operation's
     * work here, including the nested validation in activate, and public methods return their
     * future without waiting for that work.
     */
    @NotNull
    private final ExecutorService executor;
    /**
     * Supplies the login state that checkAccess tests and the account id placed in every
     * LicenseRequest. runAsync calls its logout when a task throws ActivationException.
     */
    @NotNull
    private final DialogHost ctx;
    /**
     * Supplies the product's items in the constructor. resolveLicense uses it for attach and
     * getDescriptor.
     */
    @NotNull
    private final AccountContext registry;
    /**
     * The product that every registry call and the URL built in handleSubscription refer to.
     */
    @NotNull
    private final CacheRequest product;
    /**
     * The first AssetCache among the product's items, or null. checkAccess, requestTrial,
     * applyLicense and fetchStatus read it.
     */
    @Nullable
    private final AssetCache trialLicense;
    /**
     * The first SubscriptionLicense among the product's items, or null. requestAnonymousTrial and
     * activate read it.
     */
    @Nullable
    private final SubscriptionLicense subscriptionLicense;
    /**
     * The first LicenseTicketClient among the product's items, or null. Only registerListener
     * reads it.
     */
    @Nullable
    private final LicenseTicketClient purchaseLicense;
    /**
     * The first RenewalLicense among the product's items, or null. Only loadPurchase reads it.
     */
    @Nullable
    private final RenewalLicense renewalLicense;
    /**
     * Eighteen entries, produced once by initStrings. decodeString reads the slot it computes and
     * never writes to this array.
     */
    private static final String[] encodedStrings;
    /**
     * A lazy cache parallel to encodedStrings, with the same 18 slots. A null slot means that
     * string has not been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // Both tables hold 18 slots, but decodeString masks its slot only to 16 bits. The keys
        // passed at each call site must therefore give a slot in 0..17, or the array access
        // throws.
        encodedStrings = initStrings();
        decodedStrings = new String[18];
        LOG = Logger.getInstance(LicenseService.class);
    }
    
    /**
     * Reads the product's items once and keeps the first instance of each of the four item types.
     * ContainerUtil.find returns null when no element matches, which is why those four fields are
     * nullable. An item that is an instance of several of these types fills each matching field.
     */
    public LicenseService(@NotNull final DialogHost ctx, @NotNull final AccountContext registry, @NotNull final CacheRequest product) {
        // Taken from the platform rather than passed in, so every instance queues its work on the
        // same pool.
        this.executor = AppExecutorUtil.getAppExecutorService();
        this.ctx = ctx;
        this.registry = registry;
        this.product = product;
        // A raw collection. Each find lambda tests with instanceof before the cast, so elements of
        // other types are skipped rather than causing a ClassCastException.
        final Collection items = registry.getItems(product);
        this.subscriptionLicense = (SubscriptionLicense) ContainerUtil.find(items, item -> item instanceof SubscriptionLicense);
        this.trialLicense = (AssetCache) ContainerUtil.find(items, item -> item instanceof AssetCache);
        this.purchaseLicense = (LicenseTicketClient) ContainerUtil.find(items, item -> item instanceof LicenseTicketClient);
        this.renewalLicense = (RenewalLicense) ContainerUtil.find(items, item -> item instanceof RenewalLicense);
    }
    
    /**
     * Asks the trial item for a FREE license covering list, after two gates: the resolved check on
     * list must return true, and the user must be logged in. If either gate fails, the method
     * returns at once with a future built from an IllegalStateException carrying a localized
     * message, and no background work starts. A missing trial item or a nonzero disabledFlag falls
     * through to the EmptyResult future. The long key drives the reflective resolves, and its low
     * 32 bits drive string decoding.
     */
    public CompletableFuture checkAccess(final List list, final long key) {
        try {
            // split the call key into the parts handed to runAsync
            final long derived = key ^ 0x3159ac5fb497L;
            // The split loses nothing. keyHigh holds bits 32–63, keyMiddle bits 16–31 and keyLow
            // bits 0–15, and runAsync shifts them back into place. For example, derived
            // 0x1234ABCD5678 gives keyHigh 0x1234, keyMiddle 0xABCD and keyLow 0x5678.
            final int keyHigh = (int) (derived >>> 32);
            final int keyMiddle = (int) (derived << 32 >>> 48);
            // Shifting left 48 and then unsigned right 48 keeps only bits 0–15, so keyLow, like
            // keyMiddle, is always in 0..65535 and never negative.
            final int keyLow = (int) (derived << 48 >>> 48);
            // The trial path runs only when disabledFlag is zero. Any other value skips straight
            // to the EmptyResult future after this block.
            if (ControlFlags.disabledFlag() == 0) {
                if (this.trialLicense == null) {
                    // Logged, not thrown. Control then leaves the if and reaches the EmptyResult
                    // future, so the caller still gets a future.
                    LicenseService.LOG.error(new IllegalStateException(decodeString(-1768003230 - -(char) -17841,
                            -1768003230 - -(char) -21128, (int) key)));
                }
                else {
                    // The argument for the check is a string from the table. The cast (int) key
                    // passes only the low 32 bits of key to decodeString.
                    final Object[] checkArgs = MethodResolver.pack(decodeString(-1768003230 - -(char) -17842,
                            1768003230 - (char) -7702, (int) key));
                    // The resolved Method is invoked with list as its receiver, and its result is
                    // cast to Boolean and unboxed. A null return would throw NullPointerException
                    // at the unboxing.
                    final Method check = MethodResolver.resolve(5934944229131824223L, key);
                    boolean accepted;
                    try {
                        accepted = (Boolean) check.invoke(list, checkArgs);
                    }
                    catch (InvocationTargetException ex) {
                        // Unwrapping rethrows what the invoked method itself threw. The outer
                        // catch then hands that exception, not the reflective wrapper, to
                        // sneakyThrow, and every reflective call in this class follows the same
                        // pattern.
                        throw ex.getTargetException();
                    }
                    // A false check ends the call here, before the login check and before anything
                    // is queued.
                    if (!accepted) {
                        final Object[] failArgs = MethodResolver.pack(new IllegalStateException(Messages.get(
                                decodeString(-1768003230 - -(char) -17839, 1768003230 - (char) -26735, (int) key))));
                        // Invoked with a null receiver, so this resolved Method is static. The
                        // same id is resolved for all three early returns in checkAccess; only the
                        // packed argument differs.
                        final Method fail = MethodResolver.resolve(5940649816759886973L, key);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // Checked after the list check, so a rejected list is reported even when the
                    // user is also logged out.
                    if (this.ctx.getState() != LoginState.LOGGED_IN) {
                        final Object[] failArgs = MethodResolver.pack(new IllegalStateException(Messages.get(
                                decodeString(-1768003230 - -(char) -17840, 1768003230 - (char) -3022, (int) key))));
                        final Method fail = MethodResolver.resolve(5940649816759886973L, key);
                        try {
                            return (CompletableFuture) fail.invoke(null, failArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    // Built on the calling thread, so the account id is the one current when
                    // checkAccess is called, not the one current when the task later runs.
                    final LicenseRequest request = new LicenseRequest(this.ctx.getAccountId(), LicenseType.FREE, list);
                    // On the executor, the trial item loads the request, and resolveLicense then
                    // attaches it and returns the product's Asset. That Asset becomes the future's
                    // value.
                    return this.runAsync(keyHigh, keyMiddle, () -> {
                        this.trialLicense.load(request);
                        return this.resolveLicense(this.trialLicense);
                    }, keyLow);
                }
            }
            // Reached when disabledFlag is nonzero, or when the trial item was missing and only
            // logged.
            final Object[] args = MethodResolver.pack(new EmptyResult());
            final Method fail = MethodResolver.resolve(5940649816759886973L, key);
            try {
                return (CompletableFuture) fail.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            // Rethrows the original Throwable unchanged, whether checked or unchecked, without a
            // throws clause on checkAccess.
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Takes the call key as three ints, split the same way runAsync expects, and derives a second
     * key for its own runAsync call. The missing-item check applies only while disabledFlag is
     * zero. On success, the subscription is resolved and then run through handleSubscription.
     */
    public CompletableFuture requestAnonymousTrial(final int keyHigh, final int keyMiddle, final int keyLow) {
        try {
            // Rebuilds the 64-bit key. keyHigh fills bits 32–63, and the 48-bit shifts keep only
            // the low 16 bits of keyMiddle and keyLow, so any higher bits in those ints are
            // dropped. For example, 0x1234, 0xABCD and 0x5678 give 0x1234ABCD5678.
            final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // XOR with a constant gives the key for runAsync. Each public method uses a different
            // constant, so the same incoming key yields different runAsync keys in different
            // methods.
            final long derived = key ^ 0x2eda929432a2L;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.disabledFlag() == 0 && this.subscriptionLicense == null) {
                // Logs the decoded message, then returns the EmptyResult future without queuing
                // any work.
                LicenseService.LOG.error(new IllegalStateException(decodeString(-1470867540 - -19924, 1470867540 - 24796, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(-3151268444725452216L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // On the executor, the key is written back, the subscription is attached and resolved,
            // and handleSubscription runs its chain. The future gets the asset only after the
            // chain returns; if any stage throws, the future gets the exception instead.
            return this.runAsync(asyncHigh, asyncMiddle, () -> {
                // A fixed key, independent of the caller's key, used for every resolve in
                // handleSubscription.
                final long handleKey = 0x44ecf5e1a7efL ^ 0xfff462ad3eL;
                // Gives the subscription its current key again before resolveLicense hands it to
                // the registry.
                this.subscriptionLicense.setKey(this.subscriptionLicense.getKey());
                final Asset asset = this.resolveLicense(this.subscriptionLicense);
                // Runs after resolveLicense, so the item is already attached when the chain reads
                // the subscription's asset.
                this.handleSubscription(this.subscriptionLicense, handleKey);
                return asset;
            }, asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Four resolved methods form a chain, each invoked on the previous one's result. The first is
     * static and takes the subscription. The second receives a Function from subscription to its
     * asset, and the third a Predicate that decides which assets go on. The fourth receives a
     * Consumer that builds a URL for the product and opens it. All four resolves use the same key.
     */
    private void handleSubscription(final SubscriptionLicense subscription, final long key) {
        try {
            final Object[] sourceArgs = MethodResolver.pack(subscription);
            final Method source = MethodResolver.resolve(759388968180466550L, key);
            Object stream;
            try {
                stream = source.invoke(null, sourceArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            // The casts to Function, Predicate and Consumer give each lambda a target type.
            // Without them the lambdas could not be passed to pack as plain arguments.
            final Object[] mapArgs = MethodResolver.pack((Function<SubscriptionLicense, Asset>) license -> license.getAsset());
            final Method map = MethodResolver.resolve(759338851676603459L, key);
            Object mapped;
            try {
                mapped = map.invoke(stream, mapArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] filterArgs = MethodResolver.pack((Predicate<Asset>) asset -> {
                // The flag is read each time the predicate runs, not once for the whole chain.
                final int flag = ControlFlags.enabledFlag();
                // With a nonzero enabledFlag, anything that is not a Container is rejected before
                // the cast below is attempted.
                if (flag != 0 && !(asset instanceof Container)) {
                    return false;
                }
                // Only a check result of exactly Boolean.TRUE keeps the asset. FALSE or null drops
                // it, and equals tolerates a null result without throwing.
                return Boolean.TRUE.equals(((Container) asset).getAsset().check(new CheckContext()));
            });
            final Method filter = MethodResolver.resolve(758896039571595335L, key);
            Object filtered;
            try {
                filtered = filter.invoke(mapped, filterArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Object[] actionArgs = MethodResolver.pack((Consumer<Asset>) asset -> {
                // A fixed key for buildUrl, not derived from the call key.
                final long urlKey = 0x9cb6ae4b53aL ^ 0x32dfbcf76d94L;
                final int flag = ControlFlags.disabledFlag();
                // The descriptor id is an int turned into decimal text; for example, 42 becomes
                // the string 42.
                final String id = Integer.toString(subscription.getDescriptor().getId());
                final String code = this.product.getProductCode();
                final String url = AppServices.getInstance().getLinks().getUrlBuilder().buildUrl(code, id, urlKey, null);
                // With a zero disabledFlag, a null URL ends the action without opening anything.
                if (flag == 0 && url == null) {
                    return;
                }
                // BrowserUtil.browse hands the URL to the system's default browser.
                BrowserUtil.browse(url);
            });
            final Method action = MethodResolver.resolve(758982825681283925L, key);
            try {
                // The result of the last stage is not used. Only the Consumer's side effect
                // matters.
                action.invoke(filtered, actionArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Has the same shape as checkAccess without its two gates. With a zero disabledFlag and a
     * trial item present, it loads a TRIAL request for products and resolves the trial item.
     * Otherwise it falls through to the EmptyResult future, logging first when the item is
     * missing.
     */
    public CompletableFuture requestTrial(final int keyHigh, final List products, final int keyMiddle, final int keyLow) {
        try {
            final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            final long derived = key ^ 0x75e089a2036eL;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.disabledFlag() == 0) {
                if (this.trialLicense == null) {
                    LicenseService.LOG.error(new IllegalStateException(decodeString(-1285403490 - -18350, 1285403490 - 15534, (int) key)));
                }
                else {
                    // Built on the calling thread, so the account id is read at call time rather
                    // than when the task runs.
                    final LicenseRequest request = new LicenseRequest(this.ctx.getAccountId(), LicenseType.TRIAL, products);
                    return this.runAsync(asyncHigh, asyncMiddle, () -> {
                        this.trialLicense.load(request);
                        return this.resolveLicense(this.trialLicense);
                    }, asyncLow);
                }
            }
            // Also reached after the missing-item log above, because that branch does not return.
            final Object[] args = MethodResolver.pack(new EmptyResult());
            final Method fail = MethodResolver.resolve(-1907229148891589756L, key);
            try {
                return (CompletableFuture) fail.invoke(null, args);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Makes entry the trial item's current record and resolves the item on the executor. Unlike
     * checkAccess and requestTrial, the missing-item branch here runs only when enabledFlag is
     * nonzero.
     */
    public CompletableFuture applyLicense(@NotNull final int keyHigh, @NotNull final AssetRecord entry, final int keyMiddle, final int keyLow) {
        try {
            final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            final long derived = key ^ 0x7938586a0c04L;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            // The log and the EmptyResult future both depend on this one condition; when it is
            // false, the task is queued directly.
            if (ControlFlags.enabledFlag() != 0 && this.trialLicense == null) {
                LicenseService.LOG.error(new IllegalStateException(decodeString(1655283030 + (char) -560,
                        -1655283030 + -(char) -5940, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(-1521612039380542226L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return this.runAsync(asyncHigh, asyncMiddle, () -> {
                // setCurrent runs first, so the item already carries entry when resolveLicense
                // attaches it to the registry.
                this.trialLicense.setCurrent(entry);
                return this.resolveLicense(this.trialLicense);
            }, asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Applies a trimmed license key to the subscription and resolves it, possibly after a
     * validation. When the subscription's asset is not a Container whose check returns
     * Boolean.TRUE, validate runs as its own executor task, and this task waits up to 5000 ms for
     * it. A LicenseException reported by that validation fails the returned future instead of
     * producing an asset.
     */
    public CompletableFuture activate(@NotNull final String licenseKey, final long key) {
        try {
            final long derived = key ^ 0x786e43fb3b78L;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.enabledFlag() != 0 && this.subscriptionLicense == null) {
                LicenseService.LOG.error(new IllegalStateException(decodeString(2033944260 + 9622, -2033944260 - 10906, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(-2477502340617016430L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return this.runAsync(asyncHigh, asyncMiddle, () -> {
                // A fixed inner key. It is split for the nested runAsync and used whole to resolve
                // the wait method.
                final long innerKey = 129013166705348L;
                final long innerDerived = innerKey ^ 0x161c0d39ec7fL;
                final int innerHigh = (int) (innerDerived >>> 32);
                final int innerMiddle = (int) (innerDerived << 32 >>> 48);
                final int innerLow = (int) (innerDerived << 48 >>> 48);
                // Read once, before the key is set. The same value decides both the branch below
                // and the final throw.
                final int flag = ControlFlags.enabledFlag();
                // trim drops leading and trailing whitespace, so a pasted value with surrounding
                // spaces or a trailing newline reaches the subscription without them.
                this.subscriptionLicense.setKey(licenseKey.trim());
                LicenseException failure = null;
                try {
                    final Asset asset = this.subscriptionLicense.getAsset();
                    if (flag == 0) {
                        failure = (LicenseException) (Object) asset;
                    }
                    else if (!(asset instanceof Container) || !Boolean.TRUE.equals(((Container) asset).getAsset().check(new CheckContext()))) {
                        // Runs on the same executor as the current task. The current task's thread
                        // blocks in the wait below while this one runs.
                        final CompletableFuture validation = this.runAsync(innerHigh, innerMiddle, () -> {
                            try {
                                this.subscriptionLicense.validate();
                                // A null value means validate returned normally, which lets
                                // activation go ahead.
                                return null;
                            }
                            catch (LicenseException ex2) {
                                // Returns the exception as the task's value instead of throwing
                                // it. It then goes through runAsync's success branch, so the
                                // awaited outcome carries it back here.
                                return ex2;
                            }
                        }, innerLow);
                        // The wait is bounded by 5000 with TimeUnit.MILLISECONDS, so this worker
                        // blocks for at most five seconds.
                        final Object[] waitArgs = MethodResolver.pack(5000L, TimeUnit.MILLISECONDS);
                        // Resolved with innerKey rather than the outer key, and invoked on the
                        // validation future.
                        final Method await = MethodResolver.resolve(771950459933849313L, innerKey);
                        Object outcome;
                        try {
                            outcome = await.invoke(validation, waitArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        // Assigned only after the wait returns, so a wait that throws leaves
                        // failure at its earlier value of null.
                        failure = (LicenseException) outcome;
                    }
                }
                catch (Throwable ignored) {
                    // a validation that fails or times out leaves no failure to report
                }
                // A non-null failure ends the task by throwing. runAsync then passes the exception
                // to the future instead of an asset.
                if (flag == 0 || failure != null) {
                    throw failure;
                }
                // Reached only when validation was skipped or reported no failure. The
                // subscription, now holding the trimmed key, is attached and resolved.
                return this.resolveLicense(this.subscriptionLicense);
            }, asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Reloads the trial item with a request that carries only the account id and returns its entry
     * list. The record that was current before the reload is put back afterwards. The future's
     * value is that list, not an Asset.
     */
    public CompletableFuture fetchStatus(final int keyHigh, final int keyMiddle, final int keyLow) {
        try {
            final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            final long derived = key ^ 0x6152dd51d47aL;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.enabledFlag() != 0 && this.trialLicense == null) {
                LicenseService.LOG.error(new IllegalStateException(decodeString(-409855890 + -(char) -10986,
                        409855890 + (char) -17906, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(3646857435407713424L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return this.runAsync(asyncHigh, asyncMiddle, () -> {
                // Saved before load, so it can be restored once the reload is done.
                final AssetRecord entry = this.trialLicense.getCurrent();
                this.trialLicense.load(new LicenseRequest(this.ctx.getAccountId()));
                final List list = this.trialLicense.getEntries();
                // Restores the saved record only after the list has been read, so the returned
                // list reflects the reload.
                this.trialLicense.setCurrent(entry);
                return list;
            }, asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Prepares and starts the purchase item with a StatusListener named name, then resolves the
     * item. The listener's callback runs runnable for each non-null status. A failure in prepare,
     * start or resolve triggers refresh before the exception is rethrown; for a PurchaseException,
     * refresh happens only in the cases tested below.
     */
    public CompletableFuture registerListener(@NotNull final String name, @Nullable final long key, @Nullable final Runnable runnable) {
        try {
            final long derived = key ^ 0x36a56ac6d63fL;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.disabledFlag() == 0 && this.purchaseLicense == null) {
                LicenseService.LOG.error(new IllegalStateException(decodeString(1342550010 + (char) -28381,
                        -1342550010 + -(char) -21471, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(3519961631430739669L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return this.runAsync(asyncHigh, asyncMiddle, () -> {
                // Read once per task, before prepare. The PurchaseException branch uses this
                // value, not a fresh read.
                final int flag = ControlFlags.disabledFlag();
                try {
                    this.purchaseLicense.prepare();
                    this.purchaseLicense.start(new StatusListener(name, status -> {
                        // The listener reads the flag again on each callback, independently of the
                        // task's flag.
                        final int listenerFlag = ControlFlags.disabledFlag();
                        // A null status never reaches runnable.
                        if (status == null) {
                            return;
                        }
                        // With a zero flag, a null runnable makes the callback do nothing.
                        if (listenerFlag == 0 && runnable == null) {
                            return;
                        }
                        runnable.run();
                    }));
                    // Resolving comes after start, so the listener is in place before the item is
                    // attached to the registry.
                    return this.resolveLicense(this.purchaseLicense);
                }
                catch (PurchaseException ex) {
                    // Refresh happens only with a zero flag and when the exception is retryable or
                    // has no detail. In every case the exception is rethrown unchanged.
                    if (flag == 0 && (ex.isRetryable() || ex.getDetail() == null)) {
                        this.purchaseLicense.refresh();
                    }
                    throw ex;
                }
                catch (Throwable ex) {
                    this.purchaseLicense.refresh();
                    throw ex;
                }
            }, asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Resolves the renewal item on the executor without preparing or loading anything first. The
     * only check is the missing-item one, applied when enabledFlag is nonzero.
     */
    public CompletableFuture loadPurchase(final long key) {
        try {
            final long derived = key ^ 0x74363137cf2aL;
            final int asyncHigh = (int) (derived >>> 32);
            final int asyncMiddle = (int) (derived << 32 >>> 48);
            final int asyncLow = (int) (derived << 48 >>> 48);
            if (ControlFlags.enabledFlag() != 0 && this.renewalLicense == null) {
                LicenseService.LOG.error(new IllegalStateException(decodeString(200799240 - (char) -25601,
                        200799240 - (char) -30929, (int) key)));
                final Object[] args = MethodResolver.pack(new EmptyResult());
                final Method fail = MethodResolver.resolve(3011827223735705536L, key);
                try {
                    return (CompletableFuture) fail.invoke(null, args);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The lambda captures this and reads renewalLicense only when the task runs.
            return this.runAsync(asyncHigh, asyncMiddle, () -> this.resolveLicense(this.renewalLicense), asyncLow);
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Attaches item to the registry under the product, then builds the result from the product's
     * descriptor. With a zero disabledFlag, a missing descriptor gives null, and in a runAsync
     * task that null becomes the future's value. Exceptions from attach or toAsset propagate to
     * runAsync's failure branch.
     */
    @Nullable
    private Asset resolveLicense(final Item<?> item) throws Exception {
        // Read before attach, so the flag value at entry decides how a null descriptor is treated.
        final int flag = ControlFlags.disabledFlag();
        this.registry.attach(this.product, item);
        // The descriptor is read only after the attach call has returned, and the returned Asset
        // is built from it.
        final Descriptor descriptor = this.registry.getDescriptor(this.product);
        return (flag == 0 && descriptor == null) ? null : descriptor.toAsset();
    }
    
    /**
     * Creates a future and submits to the executor a Runnable that computes the value and passes
     * it, or the failure, to the future through resolved methods. The future is returned without
     * waiting. The parameter order is high, middle, computable, low. The rebuilt key is used only
     * to resolve the submit method; the Runnable uses its own fixed key.
     */
    private CompletableFuture runAsync(final int keyHigh, final int keyMiddle, final ThrowableComputable throwableComputable, final int keyLow) {
        try {
            // Uses the same recombination as the public methods, so a key split there arrives here
            // unchanged.
            final long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            // Created here and returned before the task runs. The Runnable is the only code in
            // this class that writes a value or failure to it.
            final CompletableFuture future = new CompletableFuture();
            final Object[] args = MethodResolver.pack((Runnable) () -> {
                try {
                    // A fixed key for both resolves inside the task, independent of the caller's
                    // key.
                    final long innerKey = 99579156743294L;
                    try {
                        // compute runs first. Its value, which may be null, is then passed to the
                        // resolved method invoked on the future. An exception from that invocation
                        // also lands in the catches below.
                        final Object[] completeArgs = MethodResolver.pack(throwableComputable.compute());
                        final Method complete = MethodResolver.resolve(-4303049201235517698L, innerKey);
                        try {
                            complete.invoke(future, completeArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    catch (ActivationException ex) {
                        this.ctx.logout();
                        final Object[] failArgs = MethodResolver.pack(ex);
                        final Method fail = MethodResolver.resolve(-4322351869372527784L, innerKey);
                        try {
                            fail.invoke(future, failArgs);
                        }
                        catch (InvocationTargetException ex2) {
                            throw ex2.getTargetException();
                        }
                    }
                    catch (Throwable exceptionally) {
                        final Object[] failArgs = MethodResolver.pack(exceptionally);
                        final Method fail = MethodResolver.resolve(-4322351869372527784L, innerKey);
                        try {
                            fail.invoke(future, failArgs);
                        }
                        catch (InvocationTargetException ex2) {
                            throw ex2.getTargetException();
                        }
                    }
                }
                catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // Resolved with the rebuilt caller key and invoked on the executor with the Runnable
            // as its argument.
            final Method submit = MethodResolver.resolve(-1805057971933754440L, key);
            try {
                submit.invoke(this.executor, args);
                // The future is returned only after the submit invocation returns. If that
                // invocation throws, the caller gets the exception instead of a future.
                return future;
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Call sites write throw sneakyThrow(t), so T is inferred as RuntimeException, and any
     * Throwable, checked or not, leaves without a throws clause. The cast is unchecked and erased,
     * so it never fails at run time. The method never returns normally; the throw at the call site
     * is there for the compiler.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    // Decodes the string table: segments of the first block are keyed with 4, those of the second block with 31.
    private static String[] initStrings() {
        // Eighteen slots, matching decodedStrings. count moves forward once per decoded segment.
        final String[] strings = new String[18];
        int count = 0;
        String data = "";
        int length = ""
                .length();
        // The length of the first segment. Later lengths are read from the char just before each
        // segment.
        char segmentLength = '0';
        // Starts at -1 because each turn of the loop first moves forward past a length char.
        int index = -1;
        int key = 4;
        boolean secondBlock = false;
        while (true) {
            index++;
            // Takes segmentLength chars starting just after the length char.
            final char[] chars = data.substring(index, index + segmentLength).toCharArray();
            int i = 0;
            do {
                final int mask;
                // The mask depends on the char's position modulo 7, so positions 0, 7 and 14 share
                // a mask. The chosen mask is combined with the block key, which changes between
                // the two blocks.
                switch (i % 7) {
                    case 0: {
                        mask = 126;
                        break;
                    }
                    case 1: {
                        mask = 47;
                        break;
                    }
                    case 2: {
                        mask = 42;
                        break;
                    }
                    case 3: {
                        mask = 43;
                        break;
                    }
                    case 4: {
                        mask = 105;
                        break;
                    }
                    case 5: {
                        mask = 27;
                        break;
                    }
                    default: {
                        mask = 30;
                        break;
                    }
                }
                // XOR undoes itself, so applying key ^ mask to an encoded char gives back the char
                // it was built from.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // intern makes each decoded string the one shared canonical instance.
            strings[count++] = new String(chars).intern();
            // index now points at the next length char. If that char lies inside data, the loop
            // reads it and decodes the next segment.
            index += segmentLength;
            if (index < length) {
                segmentLength = data.charAt(index);
                continue;
            }
            // At the end of the data, finishing the second block ends the method. Finishing the
            // first switches to the second block, with a new key and a fixed first segment length.
            if (secondBlock) {
                return strings;
            }
            data = "";
            length = ""
                    .length();
            segmentLength = '\u0010';
            index = -1;
            key = 31;
            secondBlock = true;
        }
    }
    
    /**
     * Returns the string for the slot chosen by slotKey and callKey, decoding it from
     * encodedStrings on first use. Decoding runs two byte-wide running keys over alternating
     * chars. Both are seeded from streamKey ^ callKey and offset by a base chosen from the first
     * char.
     */
    private static String decodeString(final int slotKey, final int streamKey, final int callKey) {
        // Only the low 16 bits survive the mask, and the result must name one of the 18 slots.
        final int slot = (slotKey ^ callKey ^ 0x719D) & 0xFFFF;
        // The cache is keyed by slot alone. Once a slot is filled, later calls return it without
        // using streamKey.
        if (LicenseService.decodedStrings[slot] == null) {
            final int seed = streamKey ^ callKey;
            final char[] charArray = LicenseService.encodedStrings[slot].toCharArray();
            int lfsr;
            // The low byte of the first char picks the base from a fixed table. The default covers
            // any byte that has no case of its own.
            switch (charArray[0] & 0xFF) {
                default: {
                    lfsr = 109;
                    break;
                }
                case 254: {
                    lfsr = 131;
                    break;
                }
                case 253: {
                    lfsr = 101;
                    break;
                }
                case 252: {
                    lfsr = 63;
                    break;
                }
                case 251: {
                    lfsr = 66;
                    break;
                }
                case 250: {
                    lfsr = 147;
                    break;
                }
                case 249: {
                    lfsr = 40;
                    break;
                }
                case 248: {
                    lfsr = 114;
                    break;
                }
                case 247: {
                    lfsr = 216;
                    break;
                }
                case 246: {
                    lfsr = 97;
                    break;
                }
                case 245: {
                    lfsr = 5;
                    break;
                }
                case 244: {
                    lfsr = 206;
                    break;
                }
                case 243: {
                    lfsr = 59;
                    break;
                }
                case 242: {
                    lfsr = 115;
                    break;
                }
                case 241: {
                    lfsr = 105;
                    break;
                }
                case 240: {
                    lfsr = 211;
                    break;
                }
                case 239: {
                    lfsr = 79;
                    break;
                }
                case 238: {
                    lfsr = 102;
                    break;
                }
                case 237: {
                    lfsr = 126;
                    break;
                }
                case 236: {
                    lfsr = 141;
                    break;
                }
                case 235: {
                    lfsr = 8;
                    break;
                }
                case 234: {
                    lfsr = 167;
                    break;
                }
                case 233: {
                    lfsr = 45;
                    break;
                }
                case 232: {
                    lfsr = 159;
                    break;
                }
                case 231: {
                    lfsr = 223;
                    break;
                }
                case 230: {
                    lfsr = 252;
                    break;
                }
                case 229: {
                    lfsr = 6;
                    break;
                }
                case 228: {
                    lfsr = 52;
                    break;
                }
                case 227: {
                    lfsr = 37;
                    break;
                }
                case 226: {
                    lfsr = 9;
                    break;
                }
                case 225: {
                    lfsr = 123;
                    break;
                }
                case 224: {
                    lfsr = 128;
                    break;
                }
                case 223: {
                    lfsr = 34;
                    break;
                }
                case 222: {
                    lfsr = 72;
                    break;
                }
                case 221: {
                    lfsr = 11;
                    break;
                }
                case 220: {
                    lfsr = 35;
                    break;
                }
                case 219: {
                    lfsr = 244;
                    break;
                }
                case 218: {
                    lfsr = 132;
                    break;
                }
                case 217: {
                    lfsr = 76;
                    break;
                }
                case 216: {
                    lfsr = 30;
                    break;
                }
                case 215: {
                    lfsr = 237;
                    break;
                }
                case 214: {
                    lfsr = 225;
                    break;
                }
                case 213: {
                    lfsr = 226;
                    break;
                }
                case 212: {
                    lfsr = 182;
                    break;
                }
                case 211: {
                    lfsr = 155;
                    break;
                }
                case 210: {
                    lfsr = 73;
                    break;
                }
                case 209: {
                    lfsr = 7;
                    break;
                }
                case 208: {
                    lfsr = 162;
                    break;
                }
                case 207: {
                    lfsr = 112;
                    break;
                }
                case 206: {
                    lfsr = 144;
                    break;
                }
                case 205: {
                    lfsr = 247;
                    break;
                }
                case 204: {
                    lfsr = 36;
                    break;
                }
                case 203: {
                    lfsr = 85;
                    break;
                }
                case 202: {
                    lfsr = 243;
                    break;
                }
                case 201: {
                    lfsr = 14;
                    break;
                }
                case 200: {
                    lfsr = 71;
                    break;
                }
                case 199: {
                    lfsr = 242;
                    break;
                }
                case 198: {
                    lfsr = 138;
                    break;
                }
                case 197: {
                    lfsr = 99;
                    break;
                }
                case 196: {
                    lfsr = 248;
                    break;
                }
                case 195: {
                    lfsr = 164;
                    break;
                }
                case 194: {
                    lfsr = 78;
                    break;
                }
                case 193: {
                    lfsr = 16;
                    break;
                }
                case 192: {
                    lfsr = 98;
                    break;
                }
                case 191: {
                    lfsr = 136;
                    break;
                }
                case 190: {
                    lfsr = 107;
                    break;
                }
                case 189: {
                    lfsr = 152;
                    break;
                }
                case 188: {
                    lfsr = 119;
                    break;
                }
                case 187: {
                    lfsr = 106;
                    break;
                }
                case 186: {
                    lfsr = 121;
                    break;
                }
                case 185: {
                    lfsr = 32;
                    break;
                }
                case 184: {
                    lfsr = 38;
                    break;
                }
                case 183: {
                    lfsr = 61;
                    break;
                }
                case 182: {
                    lfsr = 253;
                    break;
                }
                case 181: {
                    lfsr = 117;
                    break;
                }
                case 180: {
                    lfsr = 251;
                    break;
                }
                case 179: {
                    lfsr = 118;
                    break;
                }
                case 178: {
                    lfsr = 12;
                    break;
                }
                case 177: {
                    lfsr = 179;
                    break;
                }
                case 176: {
                    lfsr = 10;
                    break;
                }
                case 175: {
                    lfsr = 153;
                    break;
                }
                case 174: {
                    lfsr = 192;
                    break;
                }
                case 173: {
                    lfsr = 41;
                    break;
                }
                case 172: {
                    lfsr = 176;
                    break;
                }
                case 171: {
                    lfsr = 219;
                    break;
                }
                case 170: {
                    lfsr = 95;
                    break;
                }
                case 169: {
                    lfsr = 158;
                    break;
                }
                case 168: {
                    lfsr = 39;
                    break;
                }
                case 167: {
                    lfsr = 199;
                    break;
                }
                case 166: {
                    lfsr = 33;
                    break;
                }
                case 165: {
                    lfsr = 187;
                    break;
                }
                case 164: {
                    lfsr = 145;
                    break;
                }
                case 163: {
                    lfsr = 236;
                    break;
                }
                case 162: {
                    lfsr = 232;
                    break;
                }
                case 161: {
                    lfsr = 212;
                    break;
                }
                case 160: {
                    lfsr = 57;
                    break;
                }
                case 159: {
                    lfsr = 239;
                    break;
                }
                case 158: {
                    lfsr = 146;
                    break;
                }
                case 157: {
                    lfsr = 13;
                    break;
                }
                case 156: {
                    lfsr = 166;
                    break;
                }
                case 155: {
                    lfsr = 65;
                    break;
                }
                case 154: {
                    lfsr = 137;
                    break;
                }
                case 153: {
                    lfsr = 241;
                    break;
                }
                case 152: {
                    lfsr = 94;
                    break;
                }
                case 151: {
                    lfsr = 82;
                    break;
                }
                case 150: {
                    lfsr = 104;
                    break;
                }
                case 149: {
                    lfsr = 195;
                    break;
                }
                case 148: {
                    lfsr = 27;
                    break;
                }
                case 147: {
                    lfsr = 130;
                    break;
                }
                case 146: {
                    lfsr = 110;
                    break;
                }
                case 145: {
                    lfsr = 184;
                    break;
                }
                case 144: {
                    lfsr = 186;
                    break;
                }
                case 143: {
                    lfsr = 148;
                    break;
                }
                case 142: {
                    lfsr = 113;
                    break;
                }
                case 141: {
                    lfsr = 96;
                    break;
                }
                case 140: {
                    lfsr = 42;
                    break;
                }
                case 139: {
                    lfsr = 127;
                    break;
                }
                case 138: {
                    lfsr = 143;
                    break;
                }
                case 137: {
                    lfsr = 75;
                    break;
                }
                case 136: {
                    lfsr = 19;
                    break;
                }
                case 135: {
                    lfsr = 172;
                    break;
                }
                case 134: {
                    lfsr = 218;
                    break;
                }
                case 133: {
                    lfsr = 2;
                    break;
                }
                case 132: {
                    lfsr = 108;
                    break;
                }
                case 131: {
                    lfsr = 24;
                    break;
                }
                case 130: {
                    lfsr = 151;
                    break;
                }
                case 129: {
                    lfsr = 233;
                    break;
                }
                case 128: {
                    lfsr = 100;
                    break;
                }
                case 127: {
                    lfsr = 49;
                    break;
                }
                case 126: {
                    lfsr = 21;
                    break;
                }
                case 125: {
                    lfsr = 201;
                    break;
                }
                case 124: {
                    lfsr = 43;
                    break;
                }
                case 123: {
                    lfsr = 205;
                    break;
                }
                case 122: {
                    lfsr = 54;
                    break;
                }
                case 121: {
                    lfsr = 56;
                    break;
                }
                case 120: {
                    lfsr = 238;
                    break;
                }
                case 119: {
                    lfsr = 1;
                    break;
                }
                case 118: {
                    lfsr = 230;
                    break;
                }
                case 117: {
                    lfsr = 240;
                    break;
                }
                case 116: {
                    lfsr = 196;
                    break;
                }
                case 115: {
                    lfsr = 89;
                    break;
                }
                case 114: {
                    lfsr = 170;
                    break;
                }
                case 113: {
                    lfsr = 191;
                    break;
                }
                case 112: {
                    lfsr = 53;
                    break;
                }
                case 111: {
                    lfsr = 77;
                    break;
                }
                case 110: {
                    lfsr = 93;
                    break;
                }
                case 109: {
                    lfsr = 124;
                    break;
                }
                case 108: {
                    lfsr = 207;
                    break;
                }
                case 107: {
                    lfsr = 254;
                    break;
                }
                case 106: {
                    lfsr = 48;
                    break;
                }
                case 105: {
                    lfsr = 80;
                    break;
                }
                case 104: {
                    lfsr = 55;
                    break;
                }
                case 103: {
                    lfsr = 122;
                    break;
                }
                case 102: {
                    lfsr = 58;
                    break;
                }
                case 101: {
                    lfsr = 193;
                    break;
                }
                case 100: {
                    lfsr = 15;
                    break;
                }
                case 99: {
                    lfsr = 160;
                    break;
                }
                case 98: {
                    lfsr = 67;
                    break;
                }
                case 97: {
                    lfsr = 215;
                    break;
                }
                case 96: {
                    lfsr = 62;
                    break;
                }
                case 95: {
                    lfsr = 47;
                    break;
                }
                case 94: {
                    lfsr = 134;
                    break;
                }
                case 93: {
                    lfsr = 111;
                    break;
                }
                case 92: {
                    lfsr = 169;
                    break;
                }
                case 91: {
                    lfsr = 83;
                    break;
                }
                case 90: {
                    lfsr = 17;
                    break;
                }
                case 89: {
                    lfsr = 157;
                    break;
                }
                case 88: {
                    lfsr = 171;
                    break;
                }
                case 87: {
                    lfsr = 229;
                    break;
                }
                case 86: {
                    lfsr = 220;
                    break;
                }
                case 85: {
                    lfsr = 168;
                    break;
                }
                case 84: {
                    lfsr = 200;
                    break;
                }
                case 83: {
                    lfsr = 227;
                    break;
                }
                case 82: {
                    lfsr = 90;
                    break;
                }
                case 81: {
                    lfsr = 74;
                    break;
                }
                case 80: {
                    lfsr = 183;
                    break;
                }
                case 79: {
                    lfsr = 250;
                    break;
                }
                case 78: {
                    lfsr = 175;
                    break;
                }
                case 77: {
                    lfsr = 4;
                    break;
                }
                case 76: {
                    lfsr = 3;
                    break;
                }
                case 75: {
                    lfsr = 70;
                    break;
                }
                case 74: {
                    lfsr = 44;
                    break;
                }
                case 73: {
                    lfsr = 0;
                    break;
                }
                case 72: {
                    lfsr = 246;
                    break;
                }
                case 71: {
                    lfsr = 161;
                    break;
                }
                case 70: {
                    lfsr = 133;
                    break;
                }
                case 69: {
                    lfsr = 31;
                    break;
                }
                case 68: {
                    lfsr = 18;
                    break;
                }
                case 67: {
                    lfsr = 178;
                    break;
                }
                case 66: {
                    lfsr = 81;
                    break;
                }
                case 65: {
                    lfsr = 249;
                    break;
                }
                case 64: {
                    lfsr = 120;
                    break;
                }
                case 63: {
                    lfsr = 173;
                    break;
                }
                case 62: {
                    lfsr = 163;
                    break;
                }
                case 61: {
                    lfsr = 20;
                    break;
                }
                case 60: {
                    lfsr = 188;
                    break;
                }
                case 59: {
                    lfsr = 255;
                    break;
                }
                case 58: {
                    lfsr = 149;
                    break;
                }
                case 57: {
                    lfsr = 150;
                    break;
                }
                case 56: {
                    lfsr = 221;
                    break;
                }
                case 55: {
                    lfsr = 28;
                    break;
                }
                case 54: {
                    lfsr = 91;
                    break;
                }
                case 53: {
                    lfsr = 210;
                    break;
                }
                case 52: {
                    lfsr = 208;
                    break;
                }
                case 51: {
                    lfsr = 245;
                    break;
                }
                case 50: {
                    lfsr = 154;
                    break;
                }
                case 49: {
                    lfsr = 23;
                    break;
                }
                case 48: {
                    lfsr = 92;
                    break;
                }
                case 47: {
                    lfsr = 198;
                    break;
                }
                case 46: {
                    lfsr = 129;
                    break;
                }
                case 45: {
                    lfsr = 125;
                    break;
                }
                case 44: {
                    lfsr = 217;
                    break;
                }
                case 43: {
                    lfsr = 103;
                    break;
                }
                case 42: {
                    lfsr = 29;
                    break;
                }
                case 41: {
                    lfsr = 84;
                    break;
                }
                case 40: {
                    lfsr = 209;
                    break;
                }
                case 39: {
                    lfsr = 203;
                    break;
                }
                case 38: {
                    lfsr = 46;
                    break;
                }
                case 37: {
                    lfsr = 228;
                    break;
                }
                case 36: {
                    lfsr = 185;
                    break;
                }
                case 35: {
                    lfsr = 135;
                    break;
                }
                case 34: {
                    lfsr = 26;
                    break;
                }
                case 33: {
                    lfsr = 140;
                    break;
                }
                case 32: {
                    lfsr = 139;
                    break;
                }
                case 31: {
                    lfsr = 190;
                    break;
                }
                case 30: {
                    lfsr = 25;
                    break;
                }
                case 29: {
                    lfsr = 156;
                    break;
                }
                case 28: {
                    lfsr = 22;
                    break;
                }
                case 27: {
                    lfsr = 88;
                    break;
                }
                case 26: {
                    lfsr = 50;
                    break;
                }
                case 25: {
                    lfsr = 51;
                    break;
                }
                case 24: {
                    lfsr = 224;
                    break;
                }
                case 23: {
                    lfsr = 235;
                    break;
                }
                case 22: {
                    lfsr = 231;
                    break;
                }
                case 21: {
                    lfsr = 64;
                    break;
                }
                case 20: {
                    lfsr = 222;
                    break;
                }
                case 19: {
                    lfsr = 202;
                    break;
                }
                case 18: {
                    lfsr = 204;
                    break;
                }
                case 17: {
                    lfsr = 180;
                    break;
                }
                case 16: {
                    lfsr = 116;
                    break;
                }
                case 15: {
                    lfsr = 177;
                    break;
                }
                case 14: {
                    lfsr = 60;
                    break;
                }
                case 13: {
                    lfsr = 69;
                    break;
                }
                case 12: {
                    lfsr = 165;
                    break;
                }
                case 11: {
                    lfsr = 87;
                    break;
                }
                case 10: {
                    lfsr = 68;
                    break;
                }
                case 9: {
                    lfsr = 181;
                    break;
                }
                case 8: {
                    lfsr = 142;
                    break;
                }
                case 7: {
                    lfsr = 194;
                    break;
                }
                case 6: {
                    lfsr = 174;
                    break;
                }
                case 5: {
                    lfsr = 213;
                    break;
                }
                case 4: {
                    lfsr = 86;
                    break;
                }
                case 3: {
                    lfsr = 189;
                    break;
                }
                case 2: {
                    lfsr = 214;
                    break;
                }
                case 1: {
                    lfsr = 197;
                    break;
                }
                case 0: {
                    lfsr = 234;
                    break;
                }
            }
            final int base = lfsr;
            // Even positions start from the low byte of seed, reduced by base modulo 256. For
            // example, a low byte of 10 with base 30 gives 10 - 30 + 256 = 236.
            int evenKey = seed & 0xFF;
            evenKey -= base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd positions start the same way from bits 8–15 of seed, so each of the two running
            // keys starts in 0..255.
            int oddKey = (seed & 0xFFFF) >>> 8;
            oddKey -= base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // The loop includes the first char, which also chose the base. After each char, its
            // key is rotated right by 3 within 8 bits, XORed with the char just decoded, and cut
            // to the low byte, so each key depends on all earlier chars of the same parity. For
            // example, key 0x10 becomes 0x02 | 0x200, and XOR with 0x41 then masking gives 0x43.
            for (int i = 0; i < charArray.length; ++i) {
                if (i % 2 == 0) {
                    charArray[i] ^= (char)evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[i]) & 0xFF;
                }
                else {
                    charArray[i] ^= (char)oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[i]) & 0xFF;
                }
            }
            // Interned before caching, so every caller of this slot gets the same instance.
            LicenseService.decodedStrings[slot] = new String(charArray).intern();
        }
        return LicenseService.decodedStrings[slot];
    }
}
