/*
 * Requests licenses and end-user agreement documents for one product and turns the signed
 * responses into license records. The public entry points check the caller's auth code, then
 * requestLicense picks one of three obtain*Response methods by LicenseType; each sends a request,
 * checks its signature and returns the response. toLicenses then vets the response code through
 * checkResponse and maps each encoded asset through toAssetRecords, toLicense and createLicense
 * into an AssetRecord held in a LicenseAssets. Most calls go through MethodResolver, which maps
 * number pairs to Method or Field objects that invoke and readStatic call. Message texts come from
 * decodeMap over a string table that the static initializer fills before LOG.
 */
package com.F.V.V.proxy;

import com.intellij.ide.gdpr.EndUserAgreement;
import com.intellij.ide.gdpr.Version;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.SmartList;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.Action;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;
import com.jetbrains.ls.responses.ObtainAgreementResponse;
import com.jetbrains.ls.responses.ObtainFreeLicenseResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.ResponseCode;

import com.account.client.core.ActivationException;
import com.account.client.core.AppServices;
import com.account.client.core.CacheSettings;
import com.account.client.core.Descriptor;
import com.account.client.core.LicenseException;
import com.account.client.core.Messages2;
import com.F.V.V.notify.AuthState;
import com.account.license.model.Asset;
import com.account.license.util.Checksums;
import com.jetbrains.V.V.FN;
import com.jetbrains.V.V.FX;
import com.jetbrains.V.V.f;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one product's request parameters; every field is final and set once in the constructor, so
 * one instance can serve any number of requests.
 */
public final class LicenseClient {
    /**
     * Assigned last in the static initializer, because its name comes from decodeMap, which needs
     * both string arrays to be in place first.
     */
    static final Logger LOG;
    private final @NotNull AppServices context;
    private final @NotNull String productCode;
    private final int seats;
    /**
     * Not a creation time read from a clock: the constructor derives it from startDate through
     * Checksums.compute, and every request method sends it to the server.
     */
    private final long createdAt;
    private final @NotNull Date startDate;
    private final @NotNull Date endDate;
    /**
     * Filled by the static initializer, one entry per chunk, and read only by decodeMap.
     */
    private static final String[] decodedStrings;
    /**
     * Same length as decodedStrings, so an index valid for one is valid for the other; a null slot
     * means that entry has not been decoded yet.
     */
    private static final String[] decodeCache;

    // Builds the encoded string table from its two length-prefixed parts.
    static {
        // Narrowed to int only at the LOG call below, where it is the key argument to decodeMap.
        long stringKey = 116443197775965L;
        // The capacity must be at least the total number of chunks in both parts, or
        // table[count++] runs past the end.
        String[] table = new String[56];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length sits in this variable rather than in the packed text; each
        // later chunk's length is the char just before it.
        char chunkLength = '?';
        // Starts at -1 so the offset++ at the top of the loop lands on index 0 for the first
        // chunk, and on the char after a length marker for each later one.
        int offset = -1;
        int chunkKey = 19;
        // Switches the loop to the second part once the first is used up; after the second part
        // runs out, the loop ends.
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mix;
                // The mask repeats every seven positions, so position 9 uses the same mix value as
                // position 2, combined with the current part's chunkKey.
                switch (pos % 7) {
                    case 0:
                        mix = 56;
                        break;
                    case 1:
                        mix = 84;
                        break;
                    case 2:
                        mix = 109;
                        break;
                    case 3:
                        mix = 55;
                        break;
                    case 4:
                        mix = 115;
                        break;
                    case 5:
                        mix = 72;
                        break;
                    default:
                        mix = 59;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (chunkKey ^ mix));
                pos++;
            } while (pos < chars.length);
            // Strings are interned, so equal entries across the two parts share one instance.
            table[count++] = new String(chars).intern();
            offset += chunkLength;
            // When text remains, the char at offset gives the next chunk's length, and the
            // continue skips past that char.
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Loads the second part with its own first length and chunk key, and resets the offset
            // so the same loop body handles it.
            lastPart = true;
            packed = "";
            packedLength = "".length();
            chunkLength = '\u001b';
            offset = -1;
            chunkKey = 101;
        }
        decodedStrings = table;
        decodeCache = new String[56];
        // The two selector expressions are constant arithmetic, so this lookup always picks the
        // same table slot.
        LOG = Logger.getInstance(decodeMap(-1955564400 - -5418, -1955564400 - -(char) -32443, (int) stringKey));
    }

    /**
     * Copies product code, seat count and both dates from the cache settings and delegates to the
     * full constructor.
     */
    public LicenseClient(final @NotNull AppServices context, final @NotNull CacheSettings cacheSettings) {
        this(context, cacheSettings.getProduct().getCode(), cacheSettings.getSeats(), cacheSettings.getStartDate(),
                cacheSettings.getEndDate());
    }

    public LicenseClient(final @NotNull AppServices context, @NotNull String productCode, final int seats,
            final @NotNull Date startDate, final @NotNull Date endDate) {
        // The XOR of two constants gives one long that is split into three ints; for a key of
        // 0x123456789ABC the shifts yield high 0x1234, mid 0x5678 and low 0x9ABC.
        long key = 0x6d3c7038514L ^ 0x5133e9c7bce7L;
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        this.context = context;
        this.productCode = productCode;
        this.seats = seats;
        this.createdAt = Checksums.compute(keyHigh, startDate, keyMid, keyLow);
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Unpacks the request into its codes, type and auth state and hands them to
     * fetchLicenseByProduct.
     */
    public @NotNull LicenseAssets fetchLicense(final @NotNull LicenseRequest licenseRequest) throws LicenseException {
        List<String> codes = licenseRequest.getCodes();
        LicenseType licenseType = licenseRequest.getLicenseType();
        AuthState authState = licenseRequest.getAuthState();
        return this.fetchLicenseByProduct(authState, licenseType, codes);
    }

    public @NotNull LicenseAssets fetchLicenseByProduct(final @NotNull AuthState authState,
            final @NotNull LicenseType licenseType, final @NotNull List<String> list) throws LicenseException {
        // With the alternate flag set, a null code is not rejected, and the code itself doubles as
        // the fallback text.
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        String licenseCode = authState.getCode();
        String fallback;
        if (altFlag) {
            fallback = licenseCode;
        } else {
            if (licenseCode == null) {
                // Thrown outside any try block, so callers get the ActivationException without it
                // being wrapped or logged.
                throw createException(null);
            }
            fallback = authState.getFallback();
        }
        // The fallback string travels down to checkResponse as the detail text and into each
        // AssetRecord built from the response.
        return this.requestLicense(fallback, licenseCode, licenseType, list);
    }

    @SuppressWarnings("unchecked")
    public @NotNull LicenseAssets fetchProductLicense(final @NotNull AuthState authState) throws LicenseException {
        // Used both to resolve the method below and, narrowed to int, as the decodeMap key for the
        // log message.
        long key = 20193003380867L;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        String licenseCode = authState.getCode();
        String fallback;
        if (altFlag) {
            fallback = licenseCode;
        } else {
            if (licenseCode == null) {
                throw createException(null);
            }
            fallback = authState.getFallback();
        }
        try {
            // Runs before any request; whatever it throws lands in the catch below and is wrapped
            // like any other failure.
            ApiGuard.check();
            Object[] args = MethodResolver.pack();
            Method method = MethodResolver.getMethod(2358928177969982485L, key);
            // The codes come from a resolved static method with no arguments, not from the caller,
            // and are sent as a product-wide trial request.
            List<String> codes = (List<String>) invoke(method, null, args);
            return this.requestLicenseAssets(fallback, licenseCode, true, codes);
        } catch (Throwable t) {
            // Unlike requestLicense, this catch also wraps a LicenseException, so the caller
            // always receives a new exception built by wrapAndLog.
            throw wrapAndLog(t, decodeMap(-1932889290 - -(char) -27080, 1932758220 + (char) -942, (int) key));
        }
    }

    /**
     * Dispatches on licenseType: TRIAL and FREE send the given code list, while LICENSED sends
     * only the auth code.
     */
    public @NotNull LicenseAssets requestLicense(final @Nullable String fallback, final @NotNull String licenseCode,
            final @NotNull LicenseType licenseType, final @NotNull List<String> list) throws LicenseException {
        long key = 100831900637085L;
        try {
            ApiGuard.check();
            return switch (licenseType) {
                case TRIAL -> this.requestLicenseAssets(fallback, licenseCode, false, list);
                case FREE -> this.requestAssetList(fallback, licenseCode, list);
                case LICENSED -> this.requestRegularLicense(fallback, licenseCode);
            };
        } catch (LicenseException e) {
            // A LicenseException passes through untouched, so messages built by checkResponse
            // reach the caller without being logged again.
            throw e;
        } catch (Throwable t) {
            throw wrapAndLog(t, decodeMap(-1046593950 - -(char) -32753, -1046593950 - -(char) -27814, (int) key));
        }
    }

    /**
     * Returns the exception instead of throwing it, so call sites can write throw wrapAndLog(...)
     * and the compiler sees that the branch ends.
     */
    private static LicenseException wrapAndLog(Throwable t, final String message) {
        long key = 119258410016912L;
        long argKey = key ^ 0x4869183c5619L;
        int keyHigh = (int) (argKey >>> 32);
        int keyMid = (int) (argKey << 32 >>> 48);
        int keyLow = (int) (argKey << 48 >>> 48);
        boolean flag = RuntimeFlags.isFlagSet();
        // The three ints come from the same high, middle and low 16-bit split of a long used in
        // the constructor.
        LicenseException exception = LicenseException.create(keyHigh, keyMid, t, keyLow);
        String detail = exception.getDetail();
        String shownDetail = detail;
        // With the flag set, a null detail is logged as an empty string; otherwise string
        // concatenation writes it as the text null.
        if (flag) {
            shownDetail = shownDetail != null ? detail : "";
        }
        String name = t.getClass().getName();
        // The log line joins the caller's message, the detail, a decoded separator and the class
        // name of the original throwable.
        LOG.info(message + shownDetail + decodeMap(53083350 + 19625, -53083350 - 16736, (int) key) + name + "");
        return exception;
    }

    /**
     * Pulls the asset list straight out of the license response with its getAssets accessor.
     */
    private @NotNull LicenseAssets requestRegularLicense(final @Nullable String fallback,
            final @NotNull String licenseCode) throws LicenseException, IOException, FN {
        return this.toLicenses(fallback, licenseCode, this.obtainLicenseResponse(licenseCode),
                ObtainLicenseResponse::getAssets);
    }

    @SuppressWarnings("unchecked")
    private @NotNull LicenseAssets requestLicenseAssets(final @Nullable String fallback,
            final @NotNull String licenseCode, final boolean productTrial, final @NotNull List<String> list)
            throws LicenseException, IOException, FN {
        // The lambda reads a single encoded asset from the trial response and wraps it in a
        // collection through resolved static methods.
        return this.toLicenses(fallback, licenseCode,
                this.obtainTrialResponse(licenseCode, Boolean.valueOf(productTrial), list), response -> {
                    long key = 75108873215361L;
                    boolean flag = RuntimeFlags.isFlagSet();
                    Object[] args = MethodResolver.pack();
                    Method method = MethodResolver.getMethod(2144380709469318834L, key);
                    EncodedAsset asset = (EncodedAsset) invoke(method, response, args);
                    // With the flag set, a missing asset yields the result of a separate
                    // no-argument method, so a null is never passed to the one-element call.
                    if (flag && asset == null) {
                        Object[] emptyArgs = MethodResolver.pack();
                        Method emptyMethod = MethodResolver.getMethod(2143377780261343511L, key);
                        return (List<EncodedAsset>) invoke(emptyMethod, null, emptyArgs);
                    }
                    Object[] singleArgs = MethodResolver.packArgs(asset);
                    Method singleMethod = MethodResolver.getMethod(2144812872111393395L, key);
                    return (List<EncodedAsset>) invoke(singleMethod, null, singleArgs);
                });
    }

    @SuppressWarnings("unchecked")
    private @NotNull LicenseAssets requestAssetList(final @Nullable String fallback, final @NotNull String licenseCode,
            final @NotNull List<String> list) throws LicenseException, IOException, FN {
        // Same shape as the trial path, but the request goes through obtainFreeLicenseResponse
        // with the caller's code list.
        return this.toLicenses(fallback, licenseCode, this.obtainFreeLicenseResponse(licenseCode, list), response -> {
            long key = 80678153333949L;
            boolean flag = RuntimeFlags.isFlagSet();
            Object[] args = MethodResolver.pack();
            Method method = MethodResolver.getMethod(-5980865888657545460L, key);
            EncodedAsset asset = (EncodedAsset) invoke(method, response, args);
            if (flag && asset == null) {
                Object[] emptyArgs = MethodResolver.pack();
                Method emptyMethod = MethodResolver.getMethod(-6016031112479907797L, key);
                return (List<EncodedAsset>) invoke(emptyMethod, null, emptyArgs);
            }
            Object[] singleArgs = MethodResolver.packArgs(asset);
            Method singleMethod = MethodResolver.getMethod(-5980803538857739441L, key);
            return (List<EncodedAsset>) invoke(singleMethod, null, singleArgs);
        });
    }

    /**
     * Shared tail of the three request paths: checks the response, pulls assets out with the given
     * function, converts them, and adds two long values read from the response.
     */
    @SuppressWarnings("unchecked")
    private <T extends AbstractResponse> @NotNull LicenseAssets toLicenses(final @Nullable String fallback,
            final @NotNull String licenseCode, final @NotNull T response,
            final @NotNull Function<? super T, ? extends Collection<EncodedAsset>> function) throws LicenseException {
        long key = 120193739053140L;
        // Runs before any asset is read, so a rejected response throws here and the function is
        // never applied.
        checkResponse(response,
                Messages2.get(decodeMap(-920766750 - -(char) -17704, 920766750 - 25576, (int) key), this.productCode),
                fallback);
        Object[] applyArgs = MethodResolver.packArgs(response);
        Method applyMethod = MethodResolver.getMethod(-2875790418899409928L, key);
        // The function is applied through a resolved method that takes the response as its only
        // argument.
        Object assets = invoke(applyMethod, function, applyArgs);
        List<AssetRecord> records = this.toAssetRecords(fallback, licenseCode,
                (Collection<? extends EncodedAsset>) assets);
        Object[] createdArgs = MethodResolver.pack();
        Method createdMethod = MethodResolver.getMethod(-2875594760539047655L, key);
        long createdAt = (Long) invoke(createdMethod, response, createdArgs);
        Object[] startArgs = MethodResolver.pack();
        Method startMethod = MethodResolver.getMethod(-2875632604400577677L, key);
        long startDate = (Long) invoke(startMethod, response, startArgs);
        // The two longs come from resolved no-argument methods on the response, read after the
        // records have been built.
        return new LicenseAssets(records, createdAt, startDate);
    }

    /**
     * Builds records one asset at a time; assets that fail or are excluded are dropped from the
     * result.
     */
    @SuppressWarnings("unchecked")
    private @NotNull List<@NotNull AssetRecord> toAssetRecords(final @Nullable String fallback,
            final @NotNull String licenseCode, final @NotNull Collection<? extends EncodedAsset> collection) {
        long key = 97980261495851L;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        Object[] emptyCheckArgs = MethodResolver.pack();
        Method emptyCheckMethod = MethodResolver.getMethod(8364390936439809333L, key);
        boolean empty = (Boolean) invoke(emptyCheckMethod, collection, emptyCheckArgs);
        // An empty input returns the result of a resolved no-argument method, never the SmartList
        // below.
        if (empty) {
            Object[] emptyArgs = MethodResolver.pack();
            Method emptyMethod = MethodResolver.getMethod(8364543432473589949L, key);
            return (List<AssetRecord>) invoke(emptyMethod, null, emptyArgs);
        }
        SmartList<AssetRecord> list = new SmartList<>();
        Object[] iteratorArgs = MethodResolver.pack();
        Method iteratorMethod = MethodResolver.getMethod(8365544324721842707L, key);
        // Iteration runs through resolved iterator, hasNext and next methods; the method lookups
        // are repeated on each pass.
        Iterator<?> iterator = (Iterator<?>) invoke(iteratorMethod, collection, iteratorArgs);
        while (true) {
            Object[] hasNextArgs = MethodResolver.pack();
            Method hasNextMethod = MethodResolver.getMethod(8365758098146978404L, key);
            boolean hasNext = (Boolean) invoke(hasNextMethod, iterator, hasNextArgs);
            if (!hasNext) {
                break;
            }
            Object[] nextArgs = MethodResolver.pack();
            Method nextMethod = MethodResolver.getMethod(8365943373333649033L, key);
            Object next = invoke(nextMethod, iterator, nextArgs);
            AssetRecord license = this.toLicense(fallback, licenseCode, (EncodedAsset) next);
            // toLicense returns null for failed or excluded assets, and such assets are skipped.
            if (license != null) {
                Object[] addArgs = MethodResolver.packArgs(license);
                Method addMethod = MethodResolver.getMethod(8388287977190269132L, key);
                invoke(addMethod, list, addArgs);
            }
            // with the alternate flag only the first asset is converted
            if (altFlag) {
                break;
            }
        }
        return list;
    }

    /**
     * Never throws: any failure while building the record becomes a null result, logged only when
     * the flag is set.
     */
    private @Nullable AssetRecord toLicense(final @Nullable String fallback, final @NotNull String licenseCode,
            final @NotNull EncodedAsset encodedAsset) {
        long key = 75328530357997L;
        boolean flag = RuntimeFlags.isFlagSet();
        try {
            AssetRecord license = createLicense(fallback, licenseCode, this.productCode, this.startDate, this.endDate,
                    encodedAsset);
            if (!flag) {
                return license;
            }
            // With the flag set, a record that reports itself excluded is turned into null so the
            // caller leaves it out.
            if (!license.isExcluded()) {
                return license;
            }
            return null;
        } catch (LicenseException e) {
            StringBuilder builder = new StringBuilder(e.getMessage());
            String detail = e.getDetail();
            // Without the flag, a LicenseException is dropped without logging; the builder made
            // above goes unused.
            if (!flag) {
                return null;
            }
            if (detail != null) {
                // The detail, when there is one, is appended after a decoded separator so one log
                // line carries both texts.
                builder.append(decodeMap(-900975180 + -(char) -336, 900975180 + (char) -12885, (int) key))
                        .append(detail);
            }
            LOG.info(builder.toString());
        } catch (Throwable t) {
            LOG.info(t.getMessage());
        }
        return null;
    }

    /**
     * Chooses the record type from the decoded License: the trial check comes first, then a null
     * date means perpetual and a non-null date means subscription.
     */
    static @NotNull AssetRecord createLicense(final @Nullable String fallback, final @NotNull String licenseCode,
            final @NotNull String productCode, final @NotNull Date startDate, final @NotNull Date endDate,
            final @NotNull EncodedAsset encodedAsset) throws LicenseException, f {
        long key = 105788239986954L;
        boolean flag = RuntimeFlags.isFlagSet();
        Object[] licenseArgs = MethodResolver.pack();
        Method licenseMethod = MethodResolver.getMethod(4705496503783186028L, key);
        License license = (License) invoke(licenseMethod, encodedAsset, licenseArgs);
        // The trial check runs only with the flag set; without it, a license with that value set
        // still becomes a perpetual or subscription record.
        if (flag) {
            Object[] trialArgs = MethodResolver.pack();
            Method trialMethod = MethodResolver.getMethod(4705484844177308476L, key);
            String trialValue = (String) invoke(trialMethod, license, trialArgs);
            if (trialValue != null) {
                return new TrialLicense(licenseCode, fallback, productCode, startDate, endDate, encodedAsset, license);
            }
        }
        Object[] dateArgs = MethodResolver.pack();
        Method dateMethod = MethodResolver.getMethod(4705657487245837549L, key);
        Date licenseDate = (Date) invoke(dateMethod, license, dateArgs);
        if (licenseDate == null) {
            return new PerpetualLicense(licenseCode, fallback, encodedAsset, license);
        }
        return new SubscriptionLicense2(licenseCode, fallback, encodedAsset, license);
    }

    /**
     * Each derived key is the method key XORed with its own constant, so the request, data and
     * verify calls get different keys from one seed.
     */
    private @NotNull ObtainLicenseResponse obtainLicenseResponse(final @NotNull String licenseCode)
            throws IOException, FN {
        long key = 39502245453946L;
        long requestKey = key ^ 0x3ba6008ec46fL;
        long dataKey = key ^ 0x732b32d2f679L;
        long verifyKey = key ^ 0x33c5a96ae22L;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        // The fixed argument order is code, product code, seats, null, checksum value, 0 and
        // request key; the resolved method takes its arguments in this order.
        Object[] requestArgs = MethodResolver.packArgs(licenseCode, this.productCode, this.seats, null,
                this.createdAt, 0, requestKey);
        Method requestMethod = MethodResolver.getMethod(-2288906955378870447L, key);
        ObtainLicenseResponse response = (ObtainLicenseResponse) invoke(requestMethod, null, requestArgs);
        Object[] signatureArgs = MethodResolver.pack();
        Method signatureMethod = MethodResolver.getMethod(-2287952775634631634L, key);
        // The signature comes from the response, while the signed text is produced separately by a
        // static method given the data key and the whole response.
        String signature = (String) invoke(signatureMethod, response, signatureArgs);
        Object[] dataArgs = MethodResolver.packArgs(dataKey, response);
        Method dataMethod = MethodResolver.getMethod(-2287855639881840655L, key);
        String signedData = (String) invoke(dataMethod, null, dataArgs);
        // Without the alternate flag, a missing signature is replaced by an empty string before it
        // is checked.
        if (!altFlag) {
            signature = signature == null ? "" : signature;
        }
        FX[] options = {FX.N};
        Object[] verifyArgs = MethodResolver.packArgs(verifyKey, signedData, signature, options);
        Method verifyMethod = MethodResolver.getMethod(-2288031787484386687L, key);
        // Its return value is ignored; the response is returned only if this call returns
        // normally, because invoke rethrows whatever the check throws.
        invoke(verifyMethod, null, verifyArgs);
        return response;
    }

    /**
     * productTrial is unboxed by the if test, so it must not be null; every caller in this class
     * passes Boolean.valueOf of a primitive.
     */
    private @NotNull ObtainTrialResponse obtainTrialResponse(final @NotNull String licenseCode,
            final Boolean productTrial, final @NotNull List<String> list) throws IOException, FN {
        long key = 84504951187171L;
        long productRequestKey = key ^ 0x495b9ee52654L;
        long codesRequestKey = key ^ 0x398e7ca77a2dL;
        long dataKey = key ^ 0x1c1d3004f0e0L;
        long verifyKey = key ^ 0x6c0a5840a8bbL;
        boolean flag = RuntimeFlags.isFlagSet();
        // Read from the application descriptor's asset; readStringProperty may return null, which
        // is passed to the request as is.
        String property = readStringProperty(this.context.getDescriptor().getAsset());
        ObtainTrialResponse response;
        // A product trial sends no code list; the other shape adds the list before the property,
        // and the two request keys differ.
        if (productTrial) {
            Object[] requestArgs = MethodResolver.packArgs(licenseCode, productRequestKey, this.productCode,
                    this.seats, null, this.createdAt, property);
            Method requestMethod = MethodResolver.getMethod(-1827041146396310726L, key);
            response = (ObtainTrialResponse) invoke(requestMethod, null, requestArgs);
        } else {
            Object[] requestArgs = MethodResolver.packArgs(licenseCode, codesRequestKey, this.productCode, this.seats,
                    null, this.createdAt, list, property);
            Method requestMethod = MethodResolver.getMethod(-1826834194556316432L, key);
            response = (ObtainTrialResponse) invoke(requestMethod, null, requestArgs);
        }
        Object[] signatureArgs = MethodResolver.pack();
        Method signatureMethod = MethodResolver.getMethod(-1826526151015939401L, key);
        String signature = (String) invoke(signatureMethod, response, signatureArgs);
        Object[] dataArgs = MethodResolver.packArgs(dataKey, response);
        Method dataMethod = MethodResolver.getMethod(-1826622666817273496L, key);
        String signedData = (String) invoke(dataMethod, null, dataArgs);
        // Here the null-to-empty replacement depends on the plain flag being set, while the other
        // two request methods apply it when the alternate flag is not set.
        if (flag) {
            signature = signature == null ? "" : signature;
        }
        FX[] options = {FX.N};
        Object[] verifyArgs = MethodResolver.packArgs(verifyKey, signedData, signature, options);
        Method verifyMethod = MethodResolver.getMethod(-1826728617398834152L, key);
        invoke(verifyMethod, null, verifyArgs);
        return response;
    }

    /**
     * Same request, signature and check sequence as obtainLicenseResponse, with the request key
     * first and the caller's code list appended.
     */
    private @NotNull ObtainFreeLicenseResponse obtainFreeLicenseResponse(final @NotNull String licenseCode,
            final @NotNull List<String> list) throws IOException, FN {
        long key = 115589551642851L;
        long requestKey = key ^ 0x42e2cd05aeb2L;
        long dataKey = key ^ 0x39e6adb64ee0L;
        long verifyKey = key ^ 0x49f1c5f216bbL;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        Object[] requestArgs = MethodResolver.packArgs(requestKey, licenseCode, this.productCode, this.seats, null,
                this.createdAt, list);
        Method requestMethod = MethodResolver.getMethod(6387677605930572146L, key);
        ObtainFreeLicenseResponse response = (ObtainFreeLicenseResponse) invoke(requestMethod, null, requestArgs);
        Object[] signatureArgs = MethodResolver.pack();
        Method signatureMethod = MethodResolver.getMethod(6388010683141291191L, key);
        String signature = (String) invoke(signatureMethod, response, signatureArgs);
        Object[] dataArgs = MethodResolver.packArgs(dataKey, response);
        Method dataMethod = MethodResolver.getMethod(6387984055721049960L, key);
        String signedData = (String) invoke(dataMethod, null, dataArgs);
        if (!altFlag) {
            signature = signature == null ? "" : signature;
        }
        FX[] options = {FX.N};
        Object[] verifyArgs = MethodResolver.packArgs(verifyKey, signedData, signature, options);
        Method verifyMethod = MethodResolver.getMethod(6387808495966900760L, key);
        invoke(verifyMethod, null, verifyArgs);
        return response;
    }

    /**
     * A null auth code fails before the try block with an unwrapped ActivationException; other
     * non-license failures are wrapped and logged.
     */
    public @Nullable EndUserAgreement.Document getUserAgreement(final @NotNull AuthState authState,
            final @NotNull String agreementName, final @NotNull Version version) throws LicenseException {
        long key = 130172198237816L;
        String code = authState.getCode();
        if (code == null) {
            throw createException(null);
        }
        try {
            return this.fetchAgreementDocument(authState, agreementName, version);
        } catch (LicenseException e) {
            throw e;
        } catch (Throwable t) {
            throw wrapAndLog(t, decodeMap(329378910 + (char) -19662, 329378910 + (char) -23913, (int) key));
        }
    }

    private @Nullable EndUserAgreement.Document fetchAgreementDocument(final @NotNull AuthState authState,
            final @NotNull String agreementName, final @NotNull Version version)
            throws IOException, FN, LicenseException {
        // The key is split into three ints placed at the first, third and seventh positions of the
        // request arguments below.
        long key = 87934786031063L;
        long argKey = key ^ 0x7392820b56bcL;
        int keyHigh = (int) (argKey >>> 32);
        int keyMid = (int) (argKey << 32 >>> 48);
        int keyLow = (int) (argKey << 48 >>> 48);
        boolean flag = RuntimeFlags.isFlagSet();
        Descriptor descriptor = this.context.getDescriptor();
        Object[] matchArgs = MethodResolver.packArgs(descriptor.getProduct().getCode(), this.productCode);
        Method matchMethod = MethodResolver.getMethod(5589938894525222809L, key);
        // Compares the application's product code with this client's product code through a
        // resolved static method that returns a Boolean.
        boolean sameProduct = (Boolean) invoke(matchMethod, null, matchArgs);
        boolean eap;
        if (flag) {
            // With the flag set, the flag sent to the server also requires the running application
            // to be an EAP build; otherwise it equals the product match alone.
            eap = sameProduct && ApplicationInfoImpl.getShadowInstance().isEAP();
        } else {
            eap = sameProduct;
        }
        Descriptor productDescriptor;
        // For a different product the descriptor is looked up by product code; when the flag is
        // not set, the context is cast to RuntimeFlags without a type check.
        if (!sameProduct && (!flag || this.context instanceof RuntimeFlags)) {
            productDescriptor = ((RuntimeFlags) this.context).findDescriptor(this.productCode);
        } else {
            productDescriptor = null;
        }
        // With the flag set, a failed lookup falls back to the application's own descriptor.
        if (flag && productDescriptor == null) {
            productDescriptor = descriptor;
        }
        String property = readStringProperty(productDescriptor.getAsset());
        Object[] requestArgs = MethodResolver.packArgs(keyHigh, this.productCode, keyMid, agreementName,
                version.toString(), property, keyLow, authState.getCode(), null, this.createdAt, eap);
        Method requestMethod = MethodResolver.getMethod(5589819195513073245L, key);
        ObtainAgreementResponse response = (ObtainAgreementResponse) invoke(requestMethod, null, requestArgs);
        String title;
        // An unknown version picks one message key and a known version another; both are formatted
        // with the product code.
        if (version.isUnknown()) {
            title = Messages2.get(decodeMap(-374335920 + -(char) -19948, 374335920 + (char) -17346, (int) key),
                    this.productCode);
        } else {
            title = Messages2.get(decodeMap(-374335920 + -(char) -19949, -374335920 + -(char) -11933, (int) key),
                    this.productCode);
        }
        // Unlike toLicenses, the detail here is the auth state's fallback text rather than one
        // passed in by a caller.
        checkResponse(response, title, authState.getFallback());
        return toAgreementDocument(response);
    }

    /**
     * Returns null, rather than throwing, when the response carries no usable document.
     */
    private static @Nullable EndUserAgreement.Document toAgreementDocument(
            final @NotNull ObtainAgreementResponse response) {
        long key = 7640655082605L;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        String documentHtml = response.getDocumentHtml();
        String documentName = documentHtml;
        // Without the alternate flag, both the HTML and a name read from the response must be
        // present; with it, the HTML itself stands in as the name.
        if (!altFlag) {
            if (documentHtml == null || documentHtml.isEmpty()) {
                return null;
            }
            Object[] nameArgs = MethodResolver.pack();
            Method nameMethod = MethodResolver.getMethod(3759049621756487884L, key);
            documentName = (String) invoke(nameMethod, response, nameArgs);
            if (documentName == null) {
                return null;
            }
        }
        // An empty name yields no document even when HTML is present.
        if (documentName.isEmpty()) {
            return null;
        }
        return new EndUserAgreement.Document(documentName, documentHtml);
    }

    /**
     * Returns normally only when the response code matches the first static field and the
     * alternate flag is off; every other path ends in a throw.
     */
    private static <T extends AbstractResponse> void checkResponse(final @NotNull T response,
            @NlsSafe @NotNull String title, final @Nullable String details) throws LicenseException {
        long key = 127221810603205L;
        boolean altFlag = RuntimeFlags.isAltFlagSet();
        if (!altFlag && response.getResponseCode()
                == (ResponseCode) readStatic(MethodResolver.getField(2662694172555201848L, key))) {
            return;
        }
        String serverMessage = response.getMessage();
        // With the alternate flag the action is always checked; otherwise only for responses whose
        // code matches the second static field.
        if (altFlag || response.getResponseCode()
                == (ResponseCode) readStatic(MethodResolver.getField(2630559226937943921L, key))) {
            Object[] actionArgs = MethodResolver.pack();
            Method actionMethod = MethodResolver.getMethod(2630630270004062839L, key);
            Action action = (Action) invoke(actionMethod, response, actionArgs);
            if (action == (Action) readStatic(MethodResolver.getField(2630214790808752299L, key))) {
                // An action matching the third static field raises an ActivationException carrying
                // the server's own message, not the title.
                throw createException(serverMessage);
            }
        }
        String exceptionMessage;
        if (altFlag) {
            exceptionMessage = details;
        } else {
            if (details != null) {
                // The title and details are joined by a decoded separator; with null details the
                // title is used alone.
                title = title + decodeMap(584310060 + 12276, -584310060 + -(char) -27265, (int) key) + details;
            }
            exceptionMessage = title;
        }
        // ErrorFactory receives the whole response together with the text, so it can use fields
        // beyond the message.
        throw ErrorFactory.create(exceptionMessage, response);
    }

    /**
     * Without the flag, the text is passed to Messages2.get as given; with it, non-blank text is
     * used verbatim and blank or null text falls back to a decoded default message key.
     */
    private static @NotNull ActivationException createException(@NlsSafe String text) {
        long key = 129459955222629L;
        boolean flag = RuntimeFlags.isFlagSet();
        String message;
        if (!flag) {
            message = Messages2.get(text);
        } else if (!StringUtil.isEmptyOrSpaces(text)) {
            message = text;
        } else {
            message = Messages2.get(decodeMap(1051050330 - (char) -8231, -1051050330 - -(char) -2668, (int) key));
        }
        return new ActivationException(message);
    }

    /**
     * With the flag set, an asset that is not a Container, or a formatted value that is not a
     * String, yields null.
     */
    private static @Nullable String readStringProperty(final @Nullable Asset asset) {
        boolean flag = RuntimeFlags.isFlagSet();
        if (flag && !(asset instanceof Container)) {
            return null;
        }
        // The Container's value is rendered with a new Formatter, and the result is cast to String
        // when returned.
        Object value = ((Container) asset).getValue().format(new Formatter());
        if (flag && !(value instanceof String)) {
            return null;
        }
        return (String) value;
    }

    // Invokes a resolved method and rethrows whatever the call throws unchanged.
    private static Object invoke(final Method method, final Object target, final Object[] args) {
        try {
            // Unwrapping the target exception lets callers see checked exceptions such as
            // LicenseException or IOException as themselves, which is why the calling methods
            // declare them.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads a static field by passing a null target, and rethrows an access failure unchecked.
     */
    private static Object readStatic(final Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked throwable passes without
     * being declared; the return type exists only so callers can write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes an entry of the string table once and caches it.
    private static String decodeMap(final int selector, final int mask, final int key) {
        // The slot is the low 16 bits of selector XOR key XOR 0x29ed; a combined value of
        // 0x00010003 picks slot 3, and the result must be below 56 to fit both arrays.
        final int index = (selector ^ key ^ 0x29ed) & 0xffff;
        if (decodeCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int seed;
            // The low byte of the stored string's first char selects one of 256 seed values.
            switch (chars[0] & 0xff) {
                case 0: seed = 188; break;
                case 1: seed = 158; break;
                case 2: seed = 254; break;
                case 3: seed = 55; break;
                case 4: seed = 129; break;
                case 5: seed = 4; break;
                case 6: seed = 242; break;
                case 7: seed = 24; break;
                case 8: seed = 68; break;
                case 9: seed = 176; break;
                case 10: seed = 126; break;
                case 11: seed = 249; break;
                case 12: seed = 67; break;
                case 13: seed = 210; break;
                case 14: seed = 223; break;
                case 15: seed = 2; break;
                case 16: seed = 160; break;
                case 17: seed = 47; break;
                case 18: seed = 169; break;
                case 19: seed = 43; break;
                case 20: seed = 71; break;
                case 21: seed = 244; break;
                case 22: seed = 166; break;
                case 23: seed = 213; break;
                case 24: seed = 225; break;
                case 25: seed = 181; break;
                case 26: seed = 83; break;
                case 27: seed = 231; break;
                case 28: seed = 31; break;
                case 29: seed = 194; break;
                case 30: seed = 77; break;
                case 31: seed = 127; break;
                case 32: seed = 72; break;
                case 33: seed = 57; break;
                case 34: seed = 14; break;
                case 35: seed = 222; break;
                case 36: seed = 26; break;
                case 37: seed = 76; break;
                case 38: seed = 172; break;
                case 39: seed = 63; break;
                case 40: seed = 230; break;
                case 41: seed = 84; break;
                case 42: seed = 46; break;
                case 43: seed = 236; break;
                case 44: seed = 39; break;
                case 45: seed = 78; break;
                case 46: seed = 17; break;
                case 47: seed = 133; break;
                case 48: seed = 115; break;
                case 49: seed = 197; break;
                case 50: seed = 18; break;
                case 51: seed = 99; break;
                case 52: seed = 23; break;
                case 53: seed = 180; break;
                case 54: seed = 245; break;
                case 55: seed = 44; break;
                case 56: seed = 113; break;
                case 57: seed = 110; break;
                case 58: seed = 74; break;
                case 59: seed = 82; break;
                case 60: seed = 58; break;
                case 61: seed = 220; break;
                case 62: seed = 106; break;
                case 63: seed = 171; break;
                case 64: seed = 128; break;
                case 65: seed = 233; break;
                case 66: seed = 25; break;
                case 67: seed = 97; break;
                case 68: seed = 73; break;
                case 69: seed = 253; break;
                case 70: seed = 69; break;
                case 71: seed = 192; break;
                case 72: seed = 252; break;
                case 73: seed = 207; break;
                case 74: seed = 90; break;
                case 75: seed = 0; break;
                case 76: seed = 159; break;
                case 77: seed = 70; break;
                case 78: seed = 11; break;
                case 79: seed = 250; break;
                case 80: seed = 240; break;
                case 81: seed = 1; break;
                case 82: seed = 168; break;
                case 83: seed = 12; break;
                case 84: seed = 49; break;
                case 85: seed = 204; break;
                case 86: seed = 224; break;
                case 87: seed = 227; break;
                case 88: seed = 42; break;
                case 89: seed = 221; break;
                case 90: seed = 205; break;
                case 91: seed = 212; break;
                case 92: seed = 154; break;
                case 93: seed = 19; break;
                case 94: seed = 130; break;
                case 95: seed = 93; break;
                case 96: seed = 48; break;
                case 97: seed = 108; break;
                case 98: seed = 195; break;
                case 99: seed = 142; break;
                case 100: seed = 117; break;
                case 101: seed = 175; break;
                case 102: seed = 123; break;
                case 103: seed = 217; break;
                case 104: seed = 81; break;
                case 105: seed = 65; break;
                case 106: seed = 135; break;
                case 107: seed = 177; break;
                case 108: seed = 162; break;
                case 109: seed = 136; break;
                case 110: seed = 62; break;
                case 111: seed = 86; break;
                case 112: seed = 6; break;
                case 113: seed = 144; break;
                case 114: seed = 10; break;
                case 115: seed = 243; break;
                case 116: seed = 235; break;
                case 117: seed = 186; break;
                case 118: seed = 125; break;
                case 119: seed = 141; break;
                case 120: seed = 182; break;
                case 121: seed = 38; break;
                case 122: seed = 116; break;
                case 123: seed = 50; break;
                case 124: seed = 103; break;
                case 125: seed = 91; break;
                case 126: seed = 211; break;
                case 127: seed = 35; break;
                case 128: seed = 190; break;
                case 129: seed = 157; break;
                case 130: seed = 146; break;
                case 131: seed = 149; break;
                case 132: seed = 98; break;
                case 133: seed = 124; break;
                case 134: seed = 234; break;
                case 135: seed = 21; break;
                case 136: seed = 183; break;
                case 137: seed = 66; break;
                case 138: seed = 167; break;
                case 139: seed = 193; break;
                case 140: seed = 152; break;
                case 141: seed = 189; break;
                case 142: seed = 156; break;
                case 143: seed = 140; break;
                case 144: seed = 3; break;
                case 145: seed = 200; break;
                case 146: seed = 150; break;
                case 147: seed = 95; break;
                case 148: seed = 203; break;
                case 149: seed = 132; break;
                case 150: seed = 16; break;
                case 151: seed = 37; break;
                case 152: seed = 60; break;
                case 153: seed = 20; break;
                case 154: seed = 229; break;
                case 155: seed = 238; break;
                case 156: seed = 112; break;
                case 157: seed = 155; break;
                case 158: seed = 139; break;
                case 159: seed = 101; break;
                case 160: seed = 53; break;
                case 161: seed = 104; break;
                case 162: seed = 87; break;
                case 163: seed = 30; break;
                case 164: seed = 206; break;
                case 165: seed = 9; break;
                case 166: seed = 7; break;
                case 167: seed = 198; break;
                case 168: seed = 34; break;
                case 169: seed = 251; break;
                case 170: seed = 107; break;
                case 171: seed = 32; break;
                case 172: seed = 94; break;
                case 173: seed = 54; break;
                case 174: seed = 75; break;
                case 175: seed = 218; break;
                case 176: seed = 41; break;
                case 177: seed = 228; break;
                case 178: seed = 100; break;
                case 179: seed = 196; break;
                case 180: seed = 151; break;
                case 181: seed = 165; break;
                case 182: seed = 85; break;
                case 183: seed = 114; break;
                case 184: seed = 208; break;
                case 185: seed = 8; break;
                case 186: seed = 59; break;
                case 187: seed = 226; break;
                case 188: seed = 145; break;
                case 189: seed = 15; break;
                case 190: seed = 232; break;
                case 191: seed = 131; break;
                case 192: seed = 119; break;
                case 193: seed = 13; break;
                case 194: seed = 36; break;
                case 195: seed = 147; break;
                case 196: seed = 52; break;
                case 197: seed = 118; break;
                case 198: seed = 29; break;
                case 199: seed = 163; break;
                case 200: seed = 22; break;
                case 201: seed = 247; break;
                case 202: seed = 89; break;
                case 203: seed = 111; break;
                case 204: seed = 143; break;
                case 205: seed = 80; break;
                case 206: seed = 209; break;
                case 207: seed = 164; break;
                case 208: seed = 121; break;
                case 209: seed = 137; break;
                case 210: seed = 187; break;
                case 211: seed = 199; break;
                case 212: seed = 191; break;
                case 213: seed = 51; break;
                case 214: seed = 40; break;
                case 215: seed = 27; break;
                case 216: seed = 241; break;
                case 217: seed = 79; break;
                case 218: seed = 185; break;
                case 219: seed = 202; break;
                case 220: seed = 246; break;
                case 221: seed = 105; break;
                case 222: seed = 215; break;
                case 223: seed = 120; break;
                case 224: seed = 248; break;
                case 225: seed = 170; break;
                case 226: seed = 88; break;
                case 227: seed = 184; break;
                case 228: seed = 134; break;
                case 229: seed = 179; break;
                case 230: seed = 148; break;
                case 231: seed = 138; break;
                case 232: seed = 219; break;
                case 233: seed = 61; break;
                case 234: seed = 255; break;
                case 235: seed = 153; break;
                case 236: seed = 216; break;
                case 237: seed = 174; break;
                case 238: seed = 102; break;
                case 239: seed = 237; break;
                case 240: seed = 33; break;
                case 241: seed = 56; break;
                case 242: seed = 122; break;
                case 243: seed = 161; break;
                case 244: seed = 201; break;
                case 245: seed = 178; break;
                case 246: seed = 109; break;
                case 247: seed = 5; break;
                case 248: seed = 173; break;
                case 249: seed = 92; break;
                case 250: seed = 214; break;
                case 251: seed = 239; break;
                case 252: seed = 64; break;
                case 253: seed = 96; break;
                case 254: seed = 28; break;
                default: seed = 45; break;
            }
            int mixed = mask ^ key;
            // Each running key starts as one byte of mask XOR key minus the seed, wrapped into 0
            // to 255; a byte of 16 with seed 20 gives -4, then 252.
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys; after each char its key is rotated right
            // by three bits within one byte and XORed with the decoded char, so every char depends
            // on those before it at the same parity.
            for (int j = 0; j < chars.length; ++j) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[j]) & 0xff;
                }
            }
            // The decoded text is cached, so the table slot is decoded only once and later calls
            // just read the cache.
            decodeCache[index] = new String(chars).intern();
        }
        return decodeCache[index];
    }
}
