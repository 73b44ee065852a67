/*
 * Runs the trial-start dialog of an IntelliJ-based IDE. It builds the dialog's actions, gets a
 * trial licence on a pooled thread and assigns the resulting asset to the account. It then opens
 * browser pages, logs usage events and passes failure messages to registered listeners. A caller
 * builds the controller, registers listeners with addListener, gets the buttons from createActions
 * and calls startTrial from the start action. Many library calls go through Methods from
 * MethodResolver.resolve, run by invoke, which rethrows the target's own exception. User-facing
 * text comes from decrypt, and several long keys are split into three ints and rebuilt by the
 * methods that receive them.
 */
package com.dalvarel.trial;

import com.F.V.V.notify.AccountContext;
import com.F.V.V.notify.AuthState;
import com.F.V.V.notify.Context;
import com.F.V.V.proxy.AssetCache;
import com.F.V.V.proxy.AssetRecord;
import com.F.V.V.proxy.AuthOptions;
import com.F.V.V.proxy.LicenseRequest;
import com.F.V.V.proxy.LicenseType;
import com.dalvarel.client.core.proxy.MethodResolver;
import com.F.V.V.proxy.SubscriptionLicense;
import com.dalvarel.client.core.LicenseException;
import com.dalvarel.client.core.AppServices;
import com.dalvarel.client.core.Messages2;
import com.dalvarel.client.core.CacheRequest;
import com.dalvarel.client.core.Item;
import com.dalvarel.common.asset.Asset;
import com.ui.task.DialogHost;
import com.ui.task.DialogHostImpl;
import com.ui.task.LoginState;
import com.elrora.events.Entry;
import com.elrora.events.Project2;
import com.elrora.events.UsageLogger;
import com.dalvarel.client.core.usage.UsageSource;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds per-dialog state: the account context, an auth host built from it, a usage logger, a
 * success callback and a list of failure listeners; the string tables and logger are static and
 * shared by all instances.
 */
public class TrialDialogController
{
    private static final Logger                   LOG;
    /**
     * Holds the packed strings filled by the static block; decrypt indexes into it, so it must be
     * assigned before the first decrypt call.
     */
    private static final String[]                 encryptedStrings;
    /**
     * Lazily filled cache parallel to encryptedStrings; a null slot means that entry has not been
     * decoded yet.
     */
    private static final String[]                 decryptedStrings;
    /**
     * Receives the failure message from reportFailure; entries are added only through addListener.
     */
    private final        List<Consumer<String>>   listeners = new ArrayList<>();
    @NotNull
    private final        AccountContext           host;
    @NotNull
    private final        DialogHost               auth;
    @NotNull final       UsageLogger              tracker;
    /**
     * Run after the trial asset has been assigned and before the trial URL opens.
     */
    @NotNull final       Runnable                 onSuccess;
    /**
     * Package-visible and returned by getDialog; nothing in this class assigns it.
     */
    @Nullable            Context                  dialog;
    
    /**
     * The order here matters: encryptedStrings must hold the unpacked table before the LOG line
     * calls decrypt, or decrypt would read a null array.
     */
    static
    {
        long key = 131086956065842L;
        String[] strings = new String[20];
        int count = unpack("", 24, 6, strings, 0);
        unpack("", 15, 70, strings, count);
        encryptedStrings = strings;
        decryptedStrings = new String[20];
        // The logger name is itself a decoded entry, so LOG exists only once the string tables are
        // ready.
        LOG = Logger.getInstance(decrypt(-259256460 - -(char) -6475, -259256460 - -(char) -6581, (int) key));
    }
    
    /**
     * Keeps the given collaborators and creates a fresh DialogHostImpl over the host's store with
     * AuthOptions.OTHER, so each controller has its own auth host.
     */
    public TrialDialogController(@NotNull AccountContext host, @NotNull UsageLogger tracker, @NotNull Runnable onSuccess)
    {
        this.host = host;
        auth = new DialogHostImpl(host.getStore(), AuthOptions.OTHER);
        this.onSuccess = onSuccess;
        this.tracker = tracker;
    }
    
    @Nullable public Context getDialog()
    {
        return dialog;
    }
    
    /**
     * Full product name from the IDE's application info, for dialog text.
     */
    @NotNull @NlsSafe public String getApplicationName()
    {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }
    
    /**
     * IDE version name; createActions puts it into the purchase button's label through
     * Messages2.format.
     */
    @NotNull public String getVersionName2()
    {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }
    
    /**
     * Returns the dialog's buttons as a List produced by a resolved static method over an array of
     * actions; the order of that array sets the button order.
     */
    public List createActions(long key)
    {
        // Read once here; when it is non-null neither action gets the flag below, and only the
        // start and cancel pair is returned.
        String guard = Guard.value();
        @NotNull Action startAction = new StartAction(this, Messages2.get(decrypt(-1285796700 - -29244, 1285796700 - (char) -24100, (int) key)));
        @NotNull Action cancel      = new CancelAction(this, Messages2.get(decrypt(-1285796700 - -29245, 1285796700 - 25165, (int) key)));
        @NotNull Action purchase    = new VersionAction(this, Messages2.format(decrypt(-1285796700 - -29246, 1285796700 - 27488, (int) key), getVersionName2()));
        // May be null; a null or unfinished request skips the purchase branch.
        CacheRequest    request     = host.getRequest();
        if (guard == null)
        {
            // With a completed request the purchase action is flagged and put first, giving three
            // buttons: purchase, start, cancel.
            if (request != null && request.isCompleted())
            {
                // Marks the purchase action with a true property value; the key name is a decoded
                // entry.
                purchase.putValue(decrypt(-1285796700 - -29247, -1285796700 - -(char) -19704, (int) key), true);
                Object[] args = MethodResolver.args(new Action[] { purchase, startAction, cancel });
                return (List) invoke(MethodResolver.resolve(4368877705062481604L, key), null, args);
            }
            // Reached only when no completed request exists, so the start action gets the same
            // kind of flag instead.
            startAction.putValue(decrypt(-1285796700 - -29248, -1285796700 - -(char) -21548, (int) key), true);
        }
        // Two-button result, start then cancel; used whenever the purchase branch did not return.
        Object[] args = MethodResolver.args(new Action[] { startAction, cancel });
        return (List) invoke(MethodResolver.resolve(4368877705062481604L, key), null, args);
    }
    
    /**
     * Logs a dialog action for the trial wizard, then opens the configured trial page for the
     * current request in the system browser.
     */
    public void openTrialWizard(long key)
    {
        tracker.logDialogAction(Project2.StartTrialDialog, UsageSource.TrialWizard, key ^ 0x509de54b6016L);
        BrowserUtil.browse(AppServices.getInstance().getConfig().getTrialPageUrl(host.getRequest(), false));
    }
    
    /**
     * Logs the request and runs beforeStart synchronously on the calling thread. It then runs
     * obtainSession on a pooled thread, and the session or error comes back on the Swing event
     * thread to one of the two lambdas below.
     */
    public void startTrial(Runnable beforeStart, Runnable onComplete, long key)
    {
        long trackerKey = key ^ 0x31e69525a112L;
        long taskKey    = key ^ 0x22b326951514L;
        // Splits taskKey into three ints that runInBackground rebuilds: high takes bits 63 to 32,
        // middle bits 31 to 16 and low bits 15 to 0. For example 0x123456789ABC gives high 0x1234,
        // middle 0x5678 and low 0x9ABC.
        int  high       = (int) (taskKey >>> 32);
        int  middle     = (int) (taskKey << 32 >>> 48);
        int  low        = (int) (taskKey << 48 >>> 48);
        tracker.logTrialRequested(trackerKey);
        beforeStart.run();
        // The success lambda receives the TrialSession built by obtainSession; it runs on the
        // event thread because runInBackground posts it with invokeLater.
        runInBackground(() -> obtainSession(0x7c4fad6472c4L ^ 0x21654e0f3f88L), high, (Consumer<TrialSession>) session ->
        {
            // Derives the packed keys passed to reportFailure and openTrialUrl; each is split the
            // same way as taskKey and rebuilt by the receiver.
            long lambdaKey     = 103072401498590L;
            long failureKey    = lambdaKey ^ 0xcb859548c2cL;
            int  failureHigh   = (int) (failureKey >>> 32);
            int  failureMiddle = (int) (failureKey << 32 >>> 48);
            int  failureLow    = (int) (failureKey << 48 >>> 48);
            long urlKey        = lambdaKey ^ 0x520122e22ffcL;
            int  urlHigh       = (int) (urlKey >>> 32);
            int  urlMiddle     = (int) (urlKey << 32 >>> 48);
            int  urlLow        = (int) (urlKey << 48 >>> 48);
            if (Guard.value() != null)
            {
                return;
            }
            // A session without a licence object is treated as an error and reported with a
            // generic Other entry.
            if (session.lic == null)
            {
                LOG.error(decrypt(-1776391710 - -(char) -17943, -1776391710 - -(char) -3318, (int) lambdaKey));
                reportFailure(failureHigh, Messages2.get(decrypt(-1776391710 - -(char) -17950, 1776391710 - (char) -4484, (int) lambdaKey)),
                              failureMiddle, Entry.Other, failureLow);
            }
            else
            {
                // The steps run in order: assign the asset, run onSuccess, open the trial page,
                // then deactivate the host. If one throws, the later ones are skipped and the
                // exception is logged and reported.
                try
                {
                    host.assignAsset(host.getRequest(), session.asset);
                    onSuccess.run();
                    openTrialUrl(urlHigh, urlMiddle, urlLow);
                    host.setActive(false);
                }
                catch (Exception e)
                {
                    LOG.error(e);
                    reportFailure(failureHigh, e.getMessage(), failureMiddle, Entry.Other, failureLow);
                }
                finally
                {
                    // Runs whether the assignment steps succeed or throw.
                    onComplete.run();
                }
            }
        }, (Consumer<Exception>) e ->
        {
            long     failureKey    = 0x3f303a679973L ^ 0x6e360ad3b481L;
            int      failureHigh   = (int) (failureKey >>> 32);
            int      failureMiddle = (int) (failureKey << 32 >>> 48);
            int      failureLow    = (int) (failureKey << 48 >>> 48);
            // This value changes how the exception is classified below.
            String   guard         = Guard.value();
            LOG.error(e);
            String   message       = e.getMessage();
            boolean  unsupported;
            // In this branch any LicenseException counts as unsupported, and the message stays the
            // exception's own message.
            if (guard != null)
            {
                unsupported = e instanceof LicenseException;
            }
            else
            {
                // Prefers the licence exception's display message when it is non-empty; otherwise
                // the raw getMessage text, which may be null, is passed on.
                if (e instanceof LicenseException)
                {
                    LicenseException licenseException = (LicenseException) e;
                    if (!StringUtil.isEmpty(licenseException.getDisplayMessage()))
                    {
                        message = licenseException.getDisplayMessage();
                    }
                }
                // Only UnsupportedTrialException, thrown by obtainSession when no matching licence
                // or subscription exists, maps to TrialNotSupported.
                unsupported = e instanceof UnsupportedTrialException;
            }
            Entry entry = unsupported ? Entry.TrialNotSupported : Entry.Other;
            reportFailure(failureHigh, message, failureMiddle, entry, failureLow);
            // The failure path always finishes by running onComplete after listeners are notified.
            onComplete.run();
        }, middle, low);
    }
    
    /**
     * Rebuilds the packed key from the three ints, with the reverse of the split in startTrial,
     * and opens the link built from the request token, IDE build number and auth token.
     */
    private void openTrialUrl(int high, int middle, int low)
    {
        // high fills bits 63 to 32, middle is masked to 16 bits and shifted into bits 31 to 16,
        // and low fills bits 15 to 0. The result is then XORed with a constant before use.
        long         key      = ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x34ab9d11568cL;
        AppServices  services = AppServices.getInstance();
        String       guard    = Guard.value();
        String       build    = Integer.toString(services.getEnvironment().getBuildNumber());
        CacheRequest request  = host.getRequest();
        String       token;
        // With no request the token is null, and it is passed to the link builder as null.
        if (guard == null && request == null)
        {
            token = null;
        }
        else
        {
            token = request.getToken();
        }
        // The auth host's current token goes into the link alongside the request token.
        String cookie = auth.getAuthState().getToken();
        String url    = services.getConfig().getLinks().build(token, build, key, cookie);
        // A null link from the builder means nothing to open, so the browser is not started.
        if (guard == null && url == null)
        {
            return;
        }
        BrowserUtil.browse(url);
    }
    
    /**
     * Logs the dialog project event, then opens the IDE's HTTP proxy settings with main as the
     * parent component.
     */
    public void openProxySettings(JComponent main, long key)
    {
        tracker.logProject(Project2.StartTrialDialog, key ^ 0x6a52e1c72faL);
        HttpConfigurable.editConfigurable(main);
    }
    
    /**
     * Applies a resolved method to the listeners list with the given consumer as its argument;
     * reportFailure later walks the same list.
     */
    public void addListener(Consumer listener, long key)
    {
        Object[] args = MethodResolver.args(listener);
        invoke(MethodResolver.resolve(6929119011474453644L, key), listeners, args);
    }
    
    /**
     * Runs on the pooled thread. A logged-in user gets a trial from the account's asset cache;
     * otherwise the account's subscription licence is activated. Either missing item raises
     * UnsupportedTrialException, which reaches the failure lambda in startTrial.
     */
    private TrialSession obtainSession(long key) throws LicenseException
    {
        long   searchKey = key ^ 0x3bc93d1e85bcL;
        // Packed form of the key for findSubscription, split into the same three 16-bit and 32-bit
        // parts as elsewhere.
        long   packed    = key ^ 0x65102bbf5da8L;
        int    high      = (int) (packed >>> 32);
        int    middle    = (int) (packed << 32 >>> 48);
        int    low       = (int) (packed << 48 >>> 48);
        String guard     = Guard.value();
        // Only the logged-in state takes the asset-cache route; any other login state falls
        // through to the subscription route.
        if (guard == null && auth.getLoginState() == LoginState.LOGGED_IN)
        {
            // Null when the account's items contain no AssetCache.
            AssetCache lic = findLicense(searchKey, host);
            if (lic == null)
            {
                throw new UnsupportedTrialException(Messages2.get(decrypt(479454060 + (char) -5137, -479454060 + -(char) -20133, (int) key)));
            }
            AuthState   state = auth.getAuthState();
            LicenseType type  = LicenseType.TRIAL;
            Object[]    args  = MethodResolver.noArgs();
            // A resolved static method with no arguments supplies the list placed in the licence
            // request.
            List        list  = (List) invoke(MethodResolver.resolve(5581041692081848794L, key), null, args);
            // Loads the cache with a TRIAL request built from the current auth state; the record
            // read next is what the session carries as its asset.
            lic.load(new LicenseRequest(state, type, list));
            AssetRecord lic2 = lic.getCurrent();
            return new TrialSession(lic, lic2);
        }
        // Searches the same item list as findLicense, but for the first SubscriptionLicense.
        SubscriptionLicense subLic = findSubscription(high, middle, low, host);
        if (guard == null)
        {
            if (subLic == null)
            {
                throw new UnsupportedTrialException(Messages2.get(decrypt(479454060 + (char) -5140, -479454060 + -(char) -3662, (int) key)));
            }
            // Activates the subscription with its own current value before its asset is read.
            subLic.activate(subLic.getValue());
        }
        Asset lic = subLic.getAsset();
        return new TrialSession(subLic, lic);
    }
    
    /**
     * Logs the entry event with the rebuilt key, then passes the same message, possibly null, to
     * every registered listener in insertion order on the calling thread.
     */
    private void reportFailure(int high, String message, int middle, Entry entry, int low)
    {
        tracker.logEntryEvent(entry, ((long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x5d2a5a41ba53L);
        listeners.forEach(listener ->
        {
            long     lambdaKey = 42070133539512L;
            Object[] args      = MethodResolver.args(message);
            invoke(MethodResolver.resolve(-9042667189474362376L, lambdaKey), listener, args);
        });
    }
    
    /**
     * Takes the account's items for its current request and pipes them through five resolved
     * methods, each applied to the previous result. A type predicate, a cast, a no-argument step
     * and a final step with a null argument leave the first AssetCache, or null when there is
     * none.
     */
    private static AssetCache findLicense(long key, AccountContext p)
    {
        Collection items       = p.getItems(p.getRequest());
        Object[]   streamArgs  = MethodResolver.noArgs();
        Object     stream      = invoke(MethodResolver.resolve(-3982316412887761796L, key), items, streamArgs);
        // The predicate keeps only AssetCache items, so the cast in the next lambda cannot fail.
        Object[]   filterArgs  = MethodResolver.args((Predicate<Item>) record -> record instanceof AssetCache);
        Object     filtered    = invoke(MethodResolver.resolve(-3982393536886040663L, key), stream, filterArgs);
        Object[]   mapArgs     = MethodResolver.args((Function<Item, AssetCache>) record -> (AssetCache) record);
        Object     map         = invoke(MethodResolver.resolve(-3983047556200386774L, key), filtered, mapArgs);
        Object[]   firstArgs   = MethodResolver.noArgs();
        Object     first       = invoke(MethodResolver.resolve(-3992948777940458820L, key), map, firstArgs);
        Object[]   defaultArgs = MethodResolver.args(null);
        return (AssetCache) invoke(MethodResolver.resolve(-3993146443758525084L, key), first, defaultArgs);
    }
    
    /**
     * Same chain as findLicense, but keeps SubscriptionLicense items. The three ints are first
     * joined back into the 64-bit key used to resolve each step.
     */
    private static SubscriptionLicense findSubscription(int high, int middle, int low, AccountContext p)
    {
        long       key         = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
        Collection items       = p.getItems(p.getRequest());
        Object[]   streamArgs  = MethodResolver.noArgs();
        Object     stream      = invoke(MethodResolver.resolve(1202362742740886632L, key), items, streamArgs);
        Object[]   filterArgs  = MethodResolver.args((Predicate<Item>) record -> record instanceof SubscriptionLicense);
        Object     filtered    = invoke(MethodResolver.resolve(1202440160675450813L, key), stream, filterArgs);
        Object[]   mapArgs     = MethodResolver.args((Function<Item, SubscriptionLicense>) record -> (SubscriptionLicense) record);
        Object     map         = invoke(MethodResolver.resolve(1201618328596117310L, key), filtered, mapArgs);
        Object[]   firstArgs   = MethodResolver.noArgs();
        Object     first       = invoke(MethodResolver.resolve(1189632981881764520L, key), map, firstArgs);
        Object[]   defaultArgs = MethodResolver.args(null);
        return (SubscriptionLicense) invoke(MethodResolver.resolve(1189267709859822960L, key), first, defaultArgs);
    }
    
    // Runs the task on a pooled thread and hands its result or failure back to the EDT
    private static void runInBackground(Callable callable, int high, Consumer onSuccess, Consumer onFailure, int middle, int low)
    {
        // The rebuilt key selects the application method that is applied to the Runnable below.
        long        key         = (long) high << 32 | (long) middle << 48 >>> 32 | (long) low << 48 >>> 48;
        Application application = ApplicationManager.getApplication();
        Object[]    args        = MethodResolver.args((Runnable) () ->
        {
            long taskKey = 37855053375316L;
            try
            {
                Object[] callArgs = MethodResolver.noArgs();
                // Calls the callable through a resolved method; anything it throws, checked or
                // not, lands in the catch below because invoke rethrows the original exception.
                Object   result   = invoke(MethodResolver.resolve(7436168485870706933L, taskKey), callable, callArgs);
                // Only the result is handed over; onSuccess is called later on the Swing event
                // thread, so UI work in the callbacks happens there.
                SwingUtilities.invokeLater(() ->
                {
                    long     resultKey  = 122925410988419L;
                    Object[] resultArgs = MethodResolver.args(result);
                    invoke(MethodResolver.resolve(-5639993728062601021L, resultKey), onSuccess, resultArgs);
                });
            }
            catch (Exception e)
            {
                // The exception is captured and delivered to onFailure on the event thread, never
                // on the worker.
                SwingUtilities.invokeLater(() ->
                {
                    long     errorKey  = 101663395007249L;
                    Object[] errorArgs = MethodResolver.args(e);
                    invoke(MethodResolver.resolve(-3807648158270705071L, errorKey), onFailure, errorArgs);
                });
            }
        });
        // Hands the wrapper Runnable to the IDE application object; the calling thread returns at
        // once and does not wait for the task.
        invoke(MethodResolver.resolve(6847758078175634342L, key), application, args);
    }
    
    // Calls a resolved method and rethrows whatever the target throws
    private static Object invoke(Method method, Object target, Object[] args)
    {
        // The target's exception is unwrapped so callers catch the same type the method threw;
        // access errors are rethrown as they are.
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw sneakyThrow(e.getTargetException());
        }
        catch (IllegalAccessException e)
        {
            throw sneakyThrow(e);
        }
    }
    
    /**
     * Throws any Throwable without declaring it, by casting to an inferred unchecked type; the
     * declared return type lets callers write throw sneakyThrow(e) so the compiler sees the branch
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original exception object, checked or not, is what
        // propagates.
        throw (T) thrown;
    }
    
    // Splits a packed block into length-prefixed chunks and unmasks each chunk
    private static int unpack(String data, int firstLength, int mask, String[] target, int count)
    {
        // The first chunk's length comes from the caller; every later chunk is preceded by one
        // char holding its length. For example, three chars, then a char of value 2, then two
        // chars yield two strings.
        int length = firstLength;
        int pos    = 0;
        while (true)
        {
            // The chunk is taken from pos to pos plus length, so each length must fit within the
            // remaining data.
            char[] chars = data.substring(pos, pos + length).toCharArray();
            int k = 0;
            do
            {
                // Each char is XORed with the caller's mask and a position mask that repeats every
                // seven chars, so the char at index 8 uses chunkMask(1).
                chars[k] ^= mask ^ chunkMask(k % 7);
                k++;
            }
            while (k < chars.length);
            // Stores the unmasked string at the next free slot; the returned count tells a second
            // call where to continue in the same array.
            target[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length())
            {
                return count;
            }
            // Reads the next chunk's length from a single char and steps past it before the next
            // loop pass.
            length = data.charAt(pos);
            pos++;
        }
    }
    
    /**
     * Position mask for unpack; positions 0 to 5 have their own values and position 6 uses the
     * default.
     */
    private static int chunkMask(int position)
    {
        switch (position)
        {
            case 0: return 64;
            case 1: return 95;
            case 2: return 15;
            case 3: return 125;
            case 4: return 90;
            case 5: return 84;
            default: return 91;
        }
    }
    
    // Decodes a stored string on first use and caches the result
    private static String decrypt(int id, int seed, int key)
    {
        // Only the low 16 bits of id, key and the constant XORed together form the index, which
        // must land within the 20-entry tables.
        int index = (id ^ key ^ 0xffff8212) & 0xffff;
        // Decoding happens once per index; later calls with the same index return the cached
        // string without reading the keys again.
        if (decryptedStrings[index] == null)
        {
            char[] chars = encryptedStrings[index].toCharArray();
            // The first char's low byte, passed through substitute, gives a shift that is
            // subtracted from both starting key bytes.
            int    shift = substitute(chars[0] & 0xff);
            int    mixed = seed ^ key;
            // The even key starts from the low byte of seed XOR key minus the shift and wraps into
            // 0 to 255; for example, 16 minus 40 gives -24, which becomes 232.
            int    even  = (mixed & 0xff) - shift;
            if (even < 0)
            {
                even += 256;
            }
            // The odd key starts from the second byte of seed XOR key, with the same shift and
            // wrap.
            int odd = ((mixed & 0xffff) >>> 8) - shift;
            if (odd < 0)
            {
                odd += 256;
            }
            // Even and odd positions each have their own rolling key, so changing one char changes
            // how every later char of the same parity is decoded.
            for (int j = 0; j < chars.length; j++)
            {
                if (j % 2 == 0)
                {
                    chars[j] = (char) (chars[j] ^ even);
                    // Rotates the 8-bit key right by three and XORs in the char just decoded; for
                    // example, 0b00000001 rotated gives 0b00100000 before the XOR.
                    even = ((even >>> 3 | even << 5) ^ chars[j]) & 0xff;
                }
                else
                {
                    chars[j] = (char) (chars[j] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[j]) & 0xff;
                }
            }
            // Interning makes repeated decodes of equal text share one String instance.
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }
    
    /**
     * Maps a byte value from 0 to 255 through a fixed lookup table; only the first char's low byte
     * is passed in, and 255 takes the default case.
     */
    private static int substitute(int value)
    {
        switch (value)
        {
            case 0: return 242;   case 1: return 196;   case 2: return 197;   case 3: return 221;   case 4: return 52;
            case 5: return 212;   case 6: return 188;   case 7: return 177;   case 8: return 163;   case 9: return 43;
            case 10: return 56;   case 11: return 147;  case 12: return 143;  case 13: return 187;  case 14: return 182;
            case 15: return 210;  case 16: return 66;   case 17: return 23;   case 18: return 10;   case 19: return 85;
            case 20: return 145;  case 21: return 17;   case 22: return 25;   case 23: return 105;  case 24: return 18;
            case 25: return 201;  case 26: return 36;   case 27: return 21;   case 28: return 237;  case 29: return 184;
            case 30: return 3;    case 31: return 117;  case 32: return 139;  case 33: return 158;  case 34: return 239;
            case 35: return 181;  case 36: return 68;   case 37: return 63;   case 38: return 50;   case 39: return 130;
            case 40: return 76;   case 41: return 204;  case 42: return 22;   case 43: return 35;   case 44: return 87;
            case 45: return 60;   case 46: return 175;  case 47: return 245;  case 48: return 166;  case 49: return 0;
            case 50: return 220;  case 51: return 57;   case 52: return 54;   case 53: return 208;  case 54: return 16;
            case 55: return 150;  case 56: return 214;  case 57: return 248;  case 58: return 230;  case 59: return 172;
            case 60: return 113;  case 61: return 189;  case 62: return 84;   case 63: return 226;  case 64: return 88;
            case 65: return 1;    case 66: return 240;  case 67: return 250;  case 68: return 151;  case 69: return 70;
            case 70: return 253;  case 71: return 41;   case 72: return 95;   case 73: return 27;   case 74: return 224;
            case 75: return 216;  case 76: return 178;  case 77: return 106;  case 78: return 72;   case 79: return 136;
            case 80: return 102;  case 81: return 69;   case 82: return 190;  case 83: return 5;    case 84: return 71;
            case 85: return 59;   case 86: return 30;   case 87: return 103;  case 88: return 198;  case 89: return 114;
            case 90: return 205;  case 91: return 211;  case 92: return 73;   case 93: return 6;    case 94: return 148;
            case 95: return 65;   case 96: return 126;  case 97: return 156;  case 98: return 55;   case 99: return 233;
            case 100: return 37;  case 101: return 254; case 102: return 118; case 103: return 244; case 104: return 48;
            case 105: return 252; case 106: return 122; case 107: return 128; case 108: return 34;  case 109: return 180;
            case 110: return 186; case 111: return 123; case 112: return 119; case 113: return 89;  case 114: return 26;
            case 115: return 174; case 116: return 153; case 117: return 80;  case 118: return 82;  case 119: return 231;
            case 120: return 108; case 121: return 200; case 122: return 228; case 123: return 215; case 124: return 61;
            case 125: return 31;  case 126: return 152; case 127: return 207; case 128: return 46;  case 129: return 2;
            case 130: return 110; case 131: return 90;  case 132: return 100; case 133: return 29;  case 134: return 227;
            case 135: return 249; case 136: return 192; case 137: return 223; case 138: return 222; case 139: return 138;
            case 140: return 125; case 141: return 165; case 142: return 146; case 143: return 246; case 144: return 169;
            case 145: return 217; case 146: return 81;  case 147: return 135; case 148: return 7;   case 149: return 251;
            case 150: return 14;  case 151: return 83;  case 152: return 225; case 153: return 96;  case 154: return 193;
            case 155: return 40;  case 156: return 121; case 157: return 107; case 158: return 67;  case 159: return 115;
            case 160: return 209; case 161: return 93;  case 162: return 167; case 163: return 45;  case 164: return 155;
            case 165: return 164; case 166: return 191; case 167: return 104; case 168: return 13;  case 169: return 235;
            case 170: return 127; case 171: return 20;  case 172: return 11;  case 173: return 234; case 174: return 24;
            case 175: return 129; case 176: return 9;   case 177: return 99;  case 178: return 185; case 179: return 53;
            case 180: return 92;  case 181: return 101; case 182: return 97;  case 183: return 133; case 184: return 44;
            case 185: return 4;   case 186: return 219; case 187: return 116; case 188: return 49;  case 189: return 47;
            case 190: return 140; case 191: return 78;  case 192: return 33;  case 193: return 137; case 194: return 168;
            case 195: return 8;   case 196: return 75;  case 197: return 170; case 198: return 74;  case 199: return 161;
            case 200: return 64;  case 201: return 179; case 202: return 203; case 203: return 58;  case 204: return 39;
            case 205: return 183; case 206: return 112; case 207: return 195; case 208: return 218; case 209: return 194;
            case 210: return 62;  case 211: return 77;  case 212: return 243; case 213: return 132; case 214: return 247;
            case 215: return 28;  case 216: return 109; case 217: return 141; case 218: return 19;  case 219: return 173;
            case 220: return 206; case 221: return 171; case 222: return 79;  case 223: return 134; case 224: return 98;
            case 225: return 176; case 226: return 144; case 227: return 199; case 228: return 91;  case 229: return 32;
            case 230: return 255; case 231: return 149; case 232: return 232; case 233: return 157; case 234: return 154;
            case 235: return 42;  case 236: return 120; case 237: return 94;  case 238: return 15;  case 239: return 159;
            case 240: return 202; case 241: return 12;  case 242: return 241; case 243: return 142; case 244: return 162;
            case 245: return 229; case 246: return 160; case 247: return 124; case 248: return 131; case 249: return 111;
            case 250: return 38;  case 251: return 51;  case 252: return 236; case 253: return 86;  case 254: return 213;
            default: return 238;
        }
    }
}
