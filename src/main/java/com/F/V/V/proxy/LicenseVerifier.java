package com.F.V.V.proxy;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.ReflectionUtil;
import com.plugin.core.keys.KeySource;
import com.plugin.core.license.Messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

public final class LicenseVerifier {
    public static final String productCode;

    public static final String productVersion;

    private static final int CHECK_VERSION = 3;

    private final Object delegate;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Builds the encrypted string table from length-prefixed chunks.
    static {
        long key = 8230586952455L;
        String[] encoded = new String[32];
        int i = 0;
        String e = "";
        int length = "".length();
        char chunk = '\u000b';
        int index = -1;
        boolean secondPart = false;
        while (true) {
            index++;
            char[] chars = e.substring(index, index + chunk).toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 98;
                        break;
                    case 3:
                        mask = 46;
                        break;
                    case 4:
                        mask = 76;
                        break;
                    case 5:
                        mask = 114;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (77 ^ mask));
                j++;
            } while (j < chars.length);
            encoded[i++] = new String(chars).intern();
            index += chunk;
            if (index < length) {
                chunk = e.charAt(index);
                continue;
            }
            if (secondPart) {
                break;
            }
            e = "";
            length = "".length();
            chunk = '\u0006';
            index = -1;
            secondPart = true;
        }
        encodedStrings = encoded;
        decodedStrings = new String[32];
        productCode = decodeString(1429627438, -1429629393, (int) key);
        productVersion = decodeString(1429627439, 1429610642, (int) key);
    }

    public LicenseVerifier(Object chain) {
        this.delegate = new com.jetbrains.V.V.Fb<>(chain);
    }

    public Object verify(Object request) {
        long key = 114231501433576L;
        long sourceKey = key ^ 0x6cedeccf92b0L;
        long sourceParts = key ^ 0x5ff630e27f7L;
        int sourceHigh = (int) (sourceParts >>> 32);
        int sourceMid = (int) (sourceParts << 32 >>> 48);
        int sourceLow = (int) (sourceParts << 48 >>> 48);
        long chainKey = key ^ 0x4622ea2fa281L;
        long chainParts = key ^ 0x529cb214f446L;
        int chainHigh = (int) (chainParts >>> 32);
        int chainMid = (int) (chainParts << 32 >>> 48);
        int chainLow = (int) (chainParts << 48 >>> 48);
        long recordKey = key ^ 0x47fb931b61e9L;
        long rsaParts = key ^ 0x5fa9acdb3648L;
        int rsaHigh = (int) (rsaParts >>> 32);
        int rsaMid = (int) (rsaParts << 32 >>> 48);
        int rsaLow = (int) (rsaParts << 48 >>> 48);
        long checkKey = key ^ 0x2ca4ed3135b2L;
        boolean altFlow = FlowFlag.isSet();
        try {
            Object[] chainArgs = Invocations.args((com.jetbrains.V.V.Fb) delegate);
            Method chainMethod = Invocations.method(-6160075883239355003L, key);
            Object chainData;
            try {
                chainData = chainMethod.invoke(null, chainArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object licenseData = request;
            if (!altFlow) {
                if (licenseData instanceof Extractor) {
                    return chainData;
                }
                Object[] proxyArgs = Invocations.args(null, new Class[]{Function.class}, LicenseDataFunction.HANDLER);
                Method proxyMethod = Invocations.method(-6145356207709822285L, key);
                Object proxy;
                try {
                    proxy = proxyMethod.invoke(null, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function function = (Function) proxy;
                Object[] applyArgs = Invocations.args(chainData);
                Method applyMethod = Invocations.method(-6148775315699592892L, key);
                try {
                    licenseData = applyMethod.invoke(function, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Fields 1, 2 and 3 of the license data hold the signed payload, its signature and the certificate.
            Object[] payloadFieldArgs = Invocations.args(licenseData, 1);
            Method payloadFieldMethod = Invocations.method(-6159853714522404828L, key);
            Object payloadField;
            try {
                payloadField = payloadFieldMethod.invoke(null, payloadFieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] payloadDecodeArgs = Invocations.args(String.valueOf(payloadField).getBytes(StandardCharsets.UTF_8));
            Method payloadDecodeMethod = Invocations.method(-6159937914976328913L, key);
            byte[] payload;
            try {
                payload = (byte[]) payloadDecodeMethod.invoke(null, payloadDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureFieldArgs = Invocations.args(licenseData, 2);
            Method signatureFieldMethod = Invocations.method(-6159853714522404828L, key);
            Object signatureField;
            try {
                signatureField = signatureFieldMethod.invoke(null, signatureFieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureDecodeArgs = Invocations.args(String.valueOf(signatureField).getBytes(StandardCharsets.UTF_8));
            Method signatureDecodeMethod = Invocations.method(-6159937914976328913L, key);
            byte[] signatureBytes;
            try {
                signatureBytes = (byte[]) signatureDecodeMethod.invoke(null, signatureDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.jetbrains.V.F.Q chainLoader = com.jetbrains.V.F.Q.F(chainKey,
                    (String) KeySource.forKey(sourceKey).read(sourceHigh, sourceMid, sourceLow));
            Class certificateClass = Certificate.class;
            Class chainClass = com.jetbrains.V.V.Fb.class;
            Object[] certificateFieldArgs = Invocations.args(licenseData, 3);
            Method certificateFieldMethod = Invocations.method(-6159853714522404828L, key);
            Object certificateField;
            try {
                certificateField = certificateFieldMethod.invoke(null, certificateFieldArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateDecodeArgs = Invocations.args(String.valueOf(certificateField).getBytes(StandardCharsets.UTF_8));
            Method certificateDecodeMethod = Invocations.method(-6159937914976328913L, key);
            byte[] certificateBytes;
            try {
                certificateBytes = (byte[]) certificateDecodeMethod.invoke(null, certificateDecodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] trustedArgs = Invocations.none();
            Method trustedMethod = Invocations.method(-6151682979205107315L, key);
            Set trusted;
            try {
                trusted = (Set) trustedMethod.invoke(null, trustedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] certificateArgs = Invocations.args((com.jetbrains.V.V.Fb) chainClass.cast(
                    chainLoader.F(certificateBytes, trusted, false, chainHigh, chainMid, chainLow)));
            Method certificateMethod = Invocations.method(-6160075883239355003L, key);
            Object certificateObject;
            try {
                certificateObject = certificateMethod.invoke(null, certificateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Certificate certificate = (Certificate) certificateClass.cast(certificateObject);
            Object[] recordArgs = Invocations.args(recordKey,
                    decodeString(-1743755280 - -31727, 1743755280 - (char) -27814, (int) key));
            Method recordMethod = Invocations.method(-6159682728389740219L, key);
            com.jetbrains.V.V.A licenseRecord;
            try {
                licenseRecord = (com.jetbrains.V.V.A) recordMethod.invoke(null, recordArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object checkedValue;
            boolean signatureValid;
            signatureCheck:
            {
                rsaCheck:
                {
                    if (licenseRecord == null) {
                        break rsaCheck;
                    }
                    Object publicKey;
                    Object[] keyArgs = Invocations.none();
                    Method keyMethod = Invocations.method(-6159788412106546377L, key);
                    try {
                        publicKey = (PublicKey) keyMethod.invoke(certificate, keyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!altFlow) {
                        if (!(publicKey instanceof RSAPublicKey)) {
                            break rsaCheck;
                        }
                        Class rsaClass = RSAPublicKey.class;
                        Object[] rsaKeyArgs = Invocations.none();
                        Method rsaKeyMethod = Invocations.method(-6159788412106546377L, key);
                        PublicKey rsaKey;
                        try {
                            rsaKey = (PublicKey) rsaKeyMethod.invoke(certificate, rsaKeyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        publicKey = rsaClass.cast(rsaKey);
                    }
                    checkedValue = (RSAPublicKey) publicKey;
                    Object modulusOwner = checkedValue;
                    Object[] modulusArgs = Invocations.none();
                    Method modulusMethod = Invocations.method(-6159538110684617203L, key);
                    BigInteger modulus;
                    try {
                        modulus = (BigInteger) modulusMethod.invoke(modulusOwner, modulusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object exponentOwner = checkedValue;
                    Object[] exponentArgs = Invocations.none();
                    Method exponentMethod = Invocations.method(-6159619329268079357L, key);
                    BigInteger exponent;
                    try {
                        exponent = (BigInteger) exponentMethod.invoke(exponentOwner, exponentArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] rsaVerifyArgs = Invocations.args(licenseRecord,
                            new com.jetbrains.V.V.F.F.V.N.m(false, rsaHigh, rsaMid, modulus, exponent, rsaLow), payload,
                            checkKey, signatureBytes);
                    Method rsaVerifyMethod = Invocations.method(-6159404242523244030L, key);
                    try {
                        signatureValid = (Boolean) rsaVerifyMethod.invoke(null, rsaVerifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!altFlow) {
                        break signatureCheck;
                    }
                }
                Object[] signatureArgs = Invocations.args(
                        decodeString(-1743755280 - -31726, 1743755280 - (char) -31307, (int) key));
                Method signatureMethod = Invocations.method(-6159485172270366689L, key);
                Signature signatureVerifier;
                try {
                    signatureVerifier = (Signature) signatureMethod.invoke(null, signatureArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                checkedValue = signatureVerifier;
                Object initTarget = checkedValue;
                Object[] initArgs = Invocations.args(certificate);
                Method initMethod = Invocations.method(-6159302882478343826L, key);
                try {
                    initMethod.invoke(initTarget, initArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object updateTarget = checkedValue;
                Object[] updateArgs = Invocations.args(payload);
                Method updateMethod = Invocations.method(-6159345139431370700L, key);
                try {
                    updateMethod.invoke(updateTarget, updateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object verifyTarget = checkedValue;
                Object[] verifyArgs = Invocations.args(signatureBytes);
                Method verifyMethod = Invocations.method(-6159098643865965314L, key);
                try {
                    signatureValid = (Boolean) verifyMethod.invoke(verifyTarget, verifyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            boolean matched = signatureValid;
            if (!altFlow) {
                if (!matched) {
                    return null;
                }
                checkedValue = LicenseFields.get(payload,
                        Selector.of(decodeString(-1743755280 - -31725, -1743755280 - -12417, (int) key)));
                Object[] idArgs = Invocations.args(licenseData, 0);
                Method idMethod = Invocations.method(-6159853714522404828L, key);
                Object licenseId;
                try {
                    licenseId = idMethod.invoke(null, idArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                matched = licenseId.equals(checkedValue);
            }
            if (!matched) {
                return null;
            }
            int queryMatch = request instanceof ValidityQuery ? 1 : 0;
            if (!altFlow) {
                if (queryMatch != 0) {
                    return Boolean.TRUE;
                }
                if (request instanceof LicenseIdQuery) {
                    return checkedValue;
                }
                if (request instanceof HolderQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31724, 1743755280 - 19157, (int) key)));
                }
                if (request instanceof ContactQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31723, -1743755280 - -29303, (int) key)));
                }
                if (request instanceof IssuerQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31722, -1743755280 - -11127, (int) key)));
                }
                if (request instanceof EditionQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31721, 1743755280 - 19561, (int) key)));
                }
                if (request instanceof FlagQuery) {
                    return Boolean.valueOf(String.valueOf(LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31720, -1743755280 - -27953, (int) key)))));
                }
                if (request instanceof LabelQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31719, 1743755280 - 22718, (int) key)));
                }
                if (request instanceof MetadataQuery) {
                    return LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31718, -1743755280 - -(char) -31126, (int) key)));
                }
                if (request instanceof ArgumentFlagQuery) {
                    return Boolean.parseBoolean(String.valueOf(LicenseFields.get(payload,
                            Selector.of(decodeString(-1743755280 - -31717, 1743755280 - 32615, (int) key)),
                            ((ArgumentFlagQuery) request).argument())));
                }
                queryMatch = Boolean.parseBoolean(String.valueOf(LicenseFields.get(payload,
                        Selector.of(decodeString(-1743755280 - -31716, -1743755280 - -27591, (int) key))))) ? 1 : 0;
            }
            int licenseFlag = queryMatch;
            boolean queryFound = request instanceof LicenseFlagQuery;
            if (!altFlow) {
                if (queryFound) {
                    return licenseFlag != 0;
                }
                queryFound = request instanceof MarkerQuery;
            }
            if (queryFound) {
                return hasMarker(payload);
            }
            Object graceValue = LicenseFields.get(payload,
                    Selector.of(decodeString(-1743755280 - -31715, -1743755280 - -13706, (int) key)));
            int graceDays;
            if (!altFlow && graceValue == null) {
                graceDays = 0;
            } else {
                graceDays = (int) Float.parseFloat(String.valueOf(graceValue));
            }
            queryFound = request instanceof GraceDaysQuery;
            if (!altFlow) {
                if (queryFound) {
                    return graceDays;
                }
                if (request instanceof DateQuery) {
                    return parseDate(LicenseFields.get(payload, Selector.of(((DateQuery) request).code()),
                            Selector.of(decodeString(-1743755280 - -31714, 1743755280 - 27491, (int) key))));
                }
                if (request instanceof ExpiryQuery) {
                    Object expiryDate = parseDate(LicenseFields.get(payload, Selector.of(((ExpiryQuery) request).code()),
                            Selector.of(decodeString(-1743755280 - -31713, -1743755280 - -15594, (int) key))));
                    if (expiryDate == null) {
                        return null;
                    }
                    return addDays(expiryDate, 1);
                }
                if (request instanceof DateFieldQuery) {
                    return parseDate(LicenseFields.get(payload, Selector.of(((DateFieldQuery) request).code()),
                            Selector.of(decodeString(-1743755280 - -31712, -1743755280 - -28917, (int) key))));
                }
                if (request instanceof DateMatchQuery) {
                    DateMatchQuery matchQuery = (DateMatchQuery) request;
                    return matchesDate(LicenseFields.get(payload, Selector.of(matchQuery.code()),
                            Selector.of(decodeString(-1743755280 - -31711, -1743755280 - -10051, (int) key))),
                            matchQuery.date());
                }
                if (request instanceof SelectorQuery) {
                    Selector selector = Selector.of(((SelectorQuery) request).code());
                    return selector.select(LicenseFields.get(payload, selector,
                            Selector.of(decodeString(-1743755280 - -31710, 1743755280 - 20106, (int) key))));
                }
                if (request instanceof ProductCheck) {
                    ProductCheck check = (ProductCheck) request;
                    Object checkFields = LicenseFields.get(payload, Selector.of(check.code()),
                            Selector.of(decodeString(-1743755280 - -31709, 1743755280 - 11780, (int) key)),
                            Selector.of(decodeString(-1743755280 - -31713, -1743755280 - -15594, (int) key)),
                            Selector.of(decodeString(-1743755280 - -31711, -1743755280 - -10051, (int) key)));
                    if (checkFields == null
                            || !check.code().equals(((Object[]) Object[].class.cast(checkFields))[0])) {
                        return false;
                    }
                    Object checkExpiry = parseDate(((Object[]) Object[].class.cast(checkFields))[1]);
                    if (checkExpiry == null) {
                        return true;
                    }
                    Object checkExpiryEnd = addDays(checkExpiry, 1);
                    Predicate currentPredicate = datePredicate(new Date());
                    Object[] expiredArgs = Invocations.args(checkExpiryEnd);
                    Method expiredMethod = Invocations.method(-6149208755810892339L, key);
                    boolean expired;
                    try {
                        expired = (Boolean) expiredMethod.invoke(currentPredicate, expiredArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (expired) {
                        Date date;
                        Predicate startPredicate = datePredicate(check.startDate());
                        Object[] endArgs = Invocations.args(check.endDate());
                        Method endMethod = Invocations.method(-6149208755810892339L, key);
                        boolean startMatches;
                        try {
                            startMatches = (Boolean) endMethod.invoke(startPredicate, endArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (startMatches) {
                            date = check.startDate();
                        } else {
                            date = check.endDate();
                        }
                        Predicate chosenPredicate = datePredicate(date);
                        Object limit = graceDays > 0 ? addDays(checkExpiryEnd, graceDays) : checkExpiryEnd;
                        Object[] limitArgs = Invocations.args(limit);
                        Method limitMethod = Invocations.method(-6149208755810892339L, key);
                        boolean limitMatches;
                        try {
                            limitMatches = (Boolean) limitMethod.invoke(chosenPredicate, limitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return limitMatches;
                    }
                    if (graceDays > 0 && check.usesGrace()) {
                        Object graceStart = addDays(new Date(), -graceDays);
                        Predicate gracePredicate = datePredicate(graceStart);
                        Object[] graceArgs = Invocations.args(checkExpiryEnd);
                        Method graceMethod = Invocations.method(-6149208755810892339L, key);
                        boolean inGrace;
                        try {
                            inGrace = (Boolean) graceMethod.invoke(gracePredicate, graceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (inGrace) {
                            Predicate endPredicate = datePredicate(check.endDate());
                            Object[] shiftedArgs = Invocations.args(addDays(checkExpiryEnd, graceDays));
                            Method shiftedMethod = Invocations.method(-6149208755810892339L, key);
                            boolean shiftedMatches;
                            try {
                                shiftedMatches = (Boolean) shiftedMethod.invoke(endPredicate, shiftedArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            return shiftedMatches;
                        }
                    }
                    return matchesDate(((Object[]) Object[].class.cast(checkFields))[2], check.endDate());
                }
                queryFound = request instanceof ProductStatus;
            }
            if (!queryFound) {
                return null;
            }
            ProductStatus status = (ProductStatus) request;
            Object fields = LicenseFields.get(payload, Selector.of(status.code()),
                    Selector.of(decodeString(-1743755280 - -31709, 1743755280 - 11780, (int) key)),
                    Selector.of(decodeString(-1743755280 - -31711, -1743755280 - -10051, (int) key)),
                    Selector.of(decodeString(-1743755280 - -31713, -1743755280 - -15594, (int) key)));
            if (fields == null) {
                return null;
            }
            boolean stop = status.code().equals(((Object[]) Object[].class.cast(fields))[0]);
            if (!altFlow) {
                if (!stop) {
                    return null;
                }
                Object released = ((Object[]) Object[].class.cast(fields))[1];
                stop = matchesDate(released, status.date());
            }
            if (stop) {
                return null;
            }
            Object expiry = parseDate(((Object[]) Object[].class.cast(fields))[2]);
            Object expiryEnd = expiry;
            if (!altFlow) {
                if (expiryEnd == null) {
                    return null;
                }
                expiryEnd = addDays(expiry, 1);
            }
            Date now = new Date();
            Predicate nowPredicate = datePredicate(now);
            int remaining;
            Object[] expiredArgs = Invocations.args(expiryEnd);
            Method expiredMethod = Invocations.method(-6149208755810892339L, key);
            try {
                remaining = ((Boolean) expiredMethod.invoke(nowPredicate, expiredArgs)) ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (!altFlow) {
                if (remaining != 0) {
                    if (licenseFlag != 0) {
                        return null;
                    }
                    Object beforeTwoWeeks = addDays(expiry, -14);
                    Object[] twoWeeksArgs = Invocations.args(beforeTwoWeeks);
                    Method twoWeeksMethod = Invocations.method(-6149208755810892339L, key);
                    boolean pastTwoWeeks;
                    try {
                        pastTwoWeeks = (Boolean) twoWeeksMethod.invoke(nowPredicate, twoWeeksArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (pastTwoWeeks) {
                        return null;
                    }
                    Object beforeTwelveDays = addDays(expiry, -12);
                    Object[] twelveDaysArgs = Invocations.args(beforeTwelveDays);
                    Method twelveDaysMethod = Invocations.method(-6149208755810892339L, key);
                    boolean pastTwelveDays;
                    try {
                        pastTwelveDays = (Boolean) twelveDaysMethod.invoke(nowPredicate, twelveDaysArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (pastTwelveDays) {
                        if (hasMarker(payload)) {
                            return null;
                        }
                        NotificationLevel infoLevel = NotificationLevel.INFO;
                        int infoDays = daysBetween(now, expiryEnd);
                        String infoTemplate = decodeString(-1743755280 - -31708, 1743755280 - 24300, (int) key);
                        Object[] infoArgs = new Object[2];
                        infoArgs[0] = status.productName();
                        Class infoFunctionClass = Function.class;
                        Object[] infoProxyArgs = Invocations.args(null, new Class[]{Function.class}, DateTextFunction.HANDLER);
                        Method infoProxyMethod = Invocations.method(-6145356207709822285L, key);
                        Object infoProxy;
                        try {
                            infoProxy = infoProxyMethod.invoke(null, infoProxyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function infoFunction = (Function) infoFunctionClass.cast(infoProxy);
                        Object[] infoApplyArgs = Invocations.args(expiry);
                        Method infoApplyMethod = Invocations.method(-6148775315699592892L, key);
                        Object infoText;
                        try {
                            infoText = infoApplyMethod.invoke(infoFunction, infoApplyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        infoArgs[1] = infoText;
                        return infoNotification(infoLevel, infoDays, Messages.format(infoTemplate, infoArgs));
                    }
                    Object beforeWeek = addDays(expiry, -7);
                    Object[] weekArgs = Invocations.args(beforeWeek);
                    Method weekMethod = Invocations.method(-6149208755810892339L, key);
                    boolean pastWeek;
                    try {
                        pastWeek = (Boolean) weekMethod.invoke(nowPredicate, weekArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (pastWeek) {
                        return null;
                    }
                    if (hasMarker(payload)) {
                        return warningNotification(status, daysBetween(now, expiryEnd));
                    }
                    NotificationLevel warnLevel = NotificationLevel.WARN;
                    int warnDays = daysBetween(now, expiryEnd);
                    String warnTemplate = decodeString(-1743755280 - -31707, 1743755280 - 11581, (int) key);
                    Object[] warnArgs = new Object[2];
                    warnArgs[0] = status.productName();
                    Class warnFunctionClass = Function.class;
                    Object[] warnProxyArgs = Invocations.args(null, new Class[]{Function.class}, DateTextFunction.HANDLER);
                    Method warnProxyMethod = Invocations.method(-6145356207709822285L, key);
                    Object warnProxy;
                    try {
                        warnProxy = warnProxyMethod.invoke(null, warnProxyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function warnFunction = (Function) warnFunctionClass.cast(warnProxy);
                    Object[] warnApplyArgs = Invocations.args(expiry);
                    Method warnApplyMethod = Invocations.method(-6148775315699592892L, key);
                    Object warnText;
                    try {
                        warnText = warnApplyMethod.invoke(warnFunction, warnApplyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    warnArgs[1] = warnText;
                    return infoNotification(warnLevel, warnDays, Messages.format(warnTemplate, warnArgs));
                }
                remaining = graceDays;
            }
            if (remaining > 0) {
                Object graceStart = addDays(now, -graceDays);
                Object graceLimit = datePredicate(graceStart);
                if (!altFlow) {
                    Object[] graceArgs = Invocations.args(expiryEnd);
                    Method graceMethod = Invocations.method(-6149208755810892339L, key);
                    Object gracePredicate = graceLimit;
                    boolean inGrace;
                    try {
                        inGrace = (Boolean) graceMethod.invoke(gracePredicate, graceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!inGrace) {
                        return null;
                    }
                    graceLimit = addDays(expiry, graceDays);
                }
                int advance = hasMarker(payload) ? 1 : 0;
                if (!altFlow) {
                    if (advance != 0) {
                        return entryNotification(status, graceLimit);
                    }
                    advance = licenseFlag;
                }
                if (altFlow || advance != 0) {
                    if (!altFlow) {
                        advance = Math.max(0, Math.min(3, graceDays - 3));
                    }
                    Object[] advanceArgs = Invocations.args(addDays(expiryEnd, advance));
                    Method advanceMethod = Invocations.method(-6149208755810892339L, key);
                    boolean pending;
                    try {
                        pending = (Boolean) advanceMethod.invoke(nowPredicate, advanceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!pending) {
                        String graceTemplate = decodeString(-1743755280 - -31706, -1743755280 - -27460, (int) key);
                        Object[] graceMessageArgs = new Object[2];
                        graceMessageArgs[0] = status.productName();
                        Object[] graceProxyArgs = Invocations.args(null, new Class[]{Function.class}, DateTextFunction.HANDLER);
                        Method graceProxyMethod = Invocations.method(-6145356207709822285L, key);
                        Object graceProxy;
                        try {
                            graceProxy = graceProxyMethod.invoke(null, graceProxyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function graceFunction = (Function) graceProxy;
                        Object[] graceApplyArgs = Invocations.args(graceLimit);
                        Method graceApplyMethod = Invocations.method(-6148775315699592892L, key);
                        Object graceText;
                        try {
                            graceText = graceApplyMethod.invoke(graceFunction, graceApplyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        graceMessageArgs[1] = graceText;
                        return messageNotification(Messages.format(graceTemplate, graceMessageArgs));
                    }
                    if (!altFlow) {
                        return null;
                    }
                }
                String expiredTemplate = decodeString(-1743755280 - -31705, 1743755280 - 17916, (int) key);
                Object[] expiredMessageArgs = new Object[3];
                expiredMessageArgs[0] = status.productName();
                Object[] expiryProxyArgs = Invocations.args(null, new Class[]{Function.class}, DateTextFunction.HANDLER);
                Method expiryProxyMethod = Invocations.method(-6145356207709822285L, key);
                Object expiryProxy;
                try {
                    expiryProxy = expiryProxyMethod.invoke(null, expiryProxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function expiryFunction = (Function) expiryProxy;
                Object[] expiryApplyArgs = Invocations.args(expiry);
                Method expiryApplyMethod = Invocations.method(-6148775315699592892L, key);
                Object expiryText;
                try {
                    expiryText = expiryApplyMethod.invoke(expiryFunction, expiryApplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                expiredMessageArgs[1] = expiryText;
                Object[] limitProxyArgs = Invocations.args(null, new Class[]{Function.class}, DateTextFunction.HANDLER);
                Method limitProxyMethod = Invocations.method(-6145356207709822285L, key);
                Object limitProxy;
                try {
                    limitProxy = limitProxyMethod.invoke(null, limitProxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Function limitFunction = (Function) limitProxy;
                Object[] limitApplyArgs = Invocations.args(graceLimit);
                Method limitApplyMethod = Invocations.method(-6148775315699592892L, key);
                Object limitText;
                try {
                    limitText = limitApplyMethod.invoke(limitFunction, limitApplyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                expiredMessageArgs[2] = limitText;
                return messageNotification(Messages.format(expiredTemplate, expiredMessageArgs));
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean matchesDate(Object o, @NotNull Object date) {
        long key = 91200688793757L;
        boolean altFlow = FlowFlag.isSet();
        Object parsed;
        if (altFlow) {
            parsed = date;
        } else {
            try {
                parsed = parseDate(o);
            } catch (Throwable e) {
                return false;
            }
        }
        try {
            Object bound = parsed;
            if (!altFlow) {
                if (bound == null) {
                    return false;
                }
                bound = date;
            }
            Predicate predicate = datePredicate(bound);
            Object[] testArgs = Invocations.args(addDays(parsed, 1));
            Method testMethod = Invocations.method(-6278956718989539400L, key);
            boolean result;
            try {
                result = (Boolean) testMethod.invoke(predicate, testArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return result;
        } catch (Throwable e) {
            return false;
        }
    }

    private static Object parseDate(Object o) throws Throwable {
        long key = 75001871639837L;
        if (o == null) {
            return null;
        }
        Object[] formatArgs = Invocations.none();
        Method formatMethod = Invocations.method(-6524803909620167603L, key);
        DateFormat format;
        try {
            format = (DateFormat) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        return format.parse(String.valueOf(o));
    }

    private static NotificationInfo infoNotification(NotificationLevel level, int leftDays,
            @NlsContexts.NotificationContent String message) {
        return new LevelNotification(leftDays, level, message);
    }

    private static NotificationInfo messageNotification(@NlsContexts.NotificationContent String message) {
        return new MessageNotification(message);
    }

    private static NotificationInfo warningNotification(ProductStatus entry, int leftDays) {
        if (entry.isMuted()) {
            return null;
        }
        return new DaysNotification(entry, leftDays);
    }

    private static NotificationInfo entryNotification(ProductStatus entry, Object from) {
        if (entry.isMuted()) {
            return null;
        }
        return new DateNotification(entry, from);
    }

    // Predicate whose test(x) calls a Date comparison method on the given date with x.
    private static Predicate datePredicate(Object startDate) {
        return (Predicate) ReflectionUtil.proxy(Predicate.class, (instance, called, parameters) -> {
            long key = 30502126303695L;
            Method compareMethod = Date.class
                    .getMethod(decodeString(-731370600 + -(char) -17737, -731501670 - -(char) -4323, (int) key), Date.class);
            Object[] invokeArgs = Invocations.args(startDate, new Object[]{parameters[0]});
            Method invokeMethod = Invocations.method(4151695899972641302L, key);
            try {
                return invokeMethod.invoke(compareMethod, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        });
    }

    private static boolean hasMarker(byte[] buffer) throws Throwable {
        long key = 66131770083586L;
        return String.valueOf(LicenseFields.get(buffer,
                Selector.of(decodeString(-2136309930 - 16180, 2136309930 + 11880, (int) key))))
                .startsWith(decodeString(-2136309930 - 16169, 2136309930 + 3261, (int) key));
    }

    private static Object addDays(Object date, int days) {
        try {
            long key = 18591136936007L;
            GregorianCalendar calendar = new GregorianCalendar();
            Object[] setArgs = Invocations.args((Date) Date.class.cast(date));
            Method setMethod = Invocations.method(-1139976737357440432L, key);
            try {
                setMethod.invoke(calendar, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addArgs = Invocations.args(5, days);
            Method addMethod = Invocations.method(-1140511620525116661L, key);
            try {
                addMethod.invoke(calendar, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] resultArgs = Invocations.none();
            Method resultMethod = Invocations.method(-1140105867778243403L, key);
            try {
                return (Date) resultMethod.invoke(calendar, resultArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static int daysBetween(Object date, Object date2) {
        try {
            long key = 40344798509134L;
            ChronoUnit unit = ChronoUnit.DAYS;
            Date fromDate = (Date) Date.class.cast(date);
            Object[] fromArgs = Invocations.none();
            Method fromMethod = Invocations.method(4044442833424874685L, key);
            Instant fromInstant;
            try {
                fromInstant = (Instant) fromMethod.invoke(fromDate, fromArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date toDate = (Date) Date.class.cast(date2);
            Object[] toArgs = Invocations.none();
            Method toMethod = Invocations.method(4044442833424874685L, key);
            Instant toInstant;
            try {
                toInstant = (Instant) toMethod.invoke(toDate, toArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (int) unit.between(fromInstant, toInstant);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Decrypts a string table entry once and caches it.
    private static String decodeString(int tableIndex, int slotIndex, int randomKey) {
        int index = (tableIndex ^ randomKey ^ 0x4937) & 0xFFFF;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int tableSlot;
            switch (chars[0] & 0xFF) {
                case 0:
                    tableSlot = 24;
                    break;
                case 1:
                    tableSlot = 88;
                    break;
                case 2:
                    tableSlot = 184;
                    break;
                case 3:
                    tableSlot = 9;
                    break;
                case 4:
                    tableSlot = 121;
                    break;
                case 5:
                    tableSlot = 51;
                    break;
                case 6:
                    tableSlot = 102;
                    break;
                case 7:
                    tableSlot = 10;
                    break;
                case 8:
                    tableSlot = 226;
                    break;
                case 9:
                    tableSlot = 192;
                    break;
                case 10:
                    tableSlot = 236;
                    break;
                case 11:
                    tableSlot = 6;
                    break;
                case 12:
                    tableSlot = 126;
                    break;
                case 13:
                    tableSlot = 114;
                    break;
                case 14:
                    tableSlot = 64;
                    break;
                case 15:
                    tableSlot = 162;
                    break;
                case 16:
                    tableSlot = 138;
                    break;
                case 17:
                    tableSlot = 170;
                    break;
                case 18:
                    tableSlot = 98;
                    break;
                case 19:
                    tableSlot = 70;
                    break;
                case 20:
                    tableSlot = 77;
                    break;
                case 21:
                    tableSlot = 252;
                    break;
                case 22:
                    tableSlot = 67;
                    break;
                case 23:
                    tableSlot = 52;
                    break;
                case 24:
                    tableSlot = 76;
                    break;
                case 25:
                    tableSlot = 164;
                    break;
                case 26:
                    tableSlot = 74;
                    break;
                case 27:
                    tableSlot = 222;
                    break;
                case 28:
                    tableSlot = 124;
                    break;
                case 29:
                    tableSlot = 235;
                    break;
                case 30:
                    tableSlot = 99;
                    break;
                case 31:
                    tableSlot = 81;
                    break;
                case 32:
                    tableSlot = 46;
                    break;
                case 33:
                    tableSlot = 16;
                    break;
                case 34:
                    tableSlot = 161;
                    break;
                case 35:
                    tableSlot = 95;
                    break;
                case 36:
                    tableSlot = 15;
                    break;
                case 37:
                    tableSlot = 122;
                    break;
                case 38:
                    tableSlot = 238;
                    break;
                case 39:
                    tableSlot = 54;
                    break;
                case 40:
                    tableSlot = 143;
                    break;
                case 41:
                    tableSlot = 38;
                    break;
                case 42:
                    tableSlot = 128;
                    break;
                case 43:
                    tableSlot = 58;
                    break;
                case 44:
                    tableSlot = 117;
                    break;
                case 45:
                    tableSlot = 239;
                    break;
                case 46:
                    tableSlot = 201;
                    break;
                case 47:
                    tableSlot = 29;
                    break;
                case 48:
                    tableSlot = 90;
                    break;
                case 49:
                    tableSlot = 224;
                    break;
                case 50:
                    tableSlot = 182;
                    break;
                case 51:
                    tableSlot = 83;
                    break;
                case 52:
                    tableSlot = 225;
                    break;
                case 53:
                    tableSlot = 106;
                    break;
                case 54:
                    tableSlot = 61;
                    break;
                case 55:
                    tableSlot = 111;
                    break;
                case 56:
                    tableSlot = 62;
                    break;
                case 57:
                    tableSlot = 22;
                    break;
                case 58:
                    tableSlot = 227;
                    break;
                case 59:
                    tableSlot = 59;
                    break;
                case 60:
                    tableSlot = 209;
                    break;
                case 61:
                    tableSlot = 108;
                    break;
                case 62:
                    tableSlot = 190;
                    break;
                case 63:
                    tableSlot = 171;
                    break;
                case 64:
                    tableSlot = 110;
                    break;
                case 65:
                    tableSlot = 245;
                    break;
                case 66:
                    tableSlot = 158;
                    break;
                case 67:
                    tableSlot = 188;
                    break;
                case 68:
                    tableSlot = 228;
                    break;
                case 69:
                    tableSlot = 49;
                    break;
                case 70:
                    tableSlot = 177;
                    break;
                case 71:
                    tableSlot = 79;
                    break;
                case 72:
                    tableSlot = 43;
                    break;
                case 73:
                    tableSlot = 33;
                    break;
                case 74:
                    tableSlot = 139;
                    break;
                case 75:
                    tableSlot = 115;
                    break;
                case 76:
                    tableSlot = 55;
                    break;
                case 77:
                    tableSlot = 96;
                    break;
                case 78:
                    tableSlot = 144;
                    break;
                case 79:
                    tableSlot = 109;
                    break;
                case 80:
                    tableSlot = 104;
                    break;
                case 81:
                    tableSlot = 53;
                    break;
                case 82:
                    tableSlot = 173;
                    break;
                case 83:
                    tableSlot = 72;
                    break;
                case 84:
                    tableSlot = 50;
                    break;
                case 85:
                    tableSlot = 18;
                    break;
                case 86:
                    tableSlot = 147;
                    break;
                case 87:
                    tableSlot = 101;
                    break;
                case 88:
                    tableSlot = 112;
                    break;
                case 89:
                    tableSlot = 60;
                    break;
                case 90:
                    tableSlot = 217;
                    break;
                case 91:
                    tableSlot = 155;
                    break;
                case 92:
                    tableSlot = 168;
                    break;
                case 93:
                    tableSlot = 26;
                    break;
                case 94:
                    tableSlot = 91;
                    break;
                case 95:
                    tableSlot = 123;
                    break;
                case 96:
                    tableSlot = 181;
                    break;
                case 97:
                    tableSlot = 183;
                    break;
                case 98:
                    tableSlot = 113;
                    break;
                case 99:
                    tableSlot = 36;
                    break;
                case 100:
                    tableSlot = 137;
                    break;
                case 101:
                    tableSlot = 210;
                    break;
                case 102:
                    tableSlot = 149;
                    break;
                case 103:
                    tableSlot = 186;
                    break;
                case 104:
                    tableSlot = 232;
                    break;
                case 105:
                    tableSlot = 172;
                    break;
                case 106:
                    tableSlot = 17;
                    break;
                case 107:
                    tableSlot = 133;
                    break;
                case 108:
                    tableSlot = 19;
                    break;
                case 109:
                    tableSlot = 116;
                    break;
                case 110:
                    tableSlot = 178;
                    break;
                case 111:
                    tableSlot = 118;
                    break;
                case 112:
                    tableSlot = 206;
                    break;
                case 113:
                    tableSlot = 176;
                    break;
                case 114:
                    tableSlot = 66;
                    break;
                case 115:
                    tableSlot = 47;
                    break;
                case 116:
                    tableSlot = 246;
                    break;
                case 117:
                    tableSlot = 234;
                    break;
                case 118:
                    tableSlot = 127;
                    break;
                case 119:
                    tableSlot = 1;
                    break;
                case 120:
                    tableSlot = 134;
                    break;
                case 121:
                    tableSlot = 94;
                    break;
                case 122:
                    tableSlot = 40;
                    break;
                case 123:
                    tableSlot = 218;
                    break;
                case 124:
                    tableSlot = 167;
                    break;
                case 125:
                    tableSlot = 165;
                    break;
                case 126:
                    tableSlot = 207;
                    break;
                case 127:
                    tableSlot = 93;
                    break;
                case 128:
                    tableSlot = 145;
                    break;
                case 129:
                    tableSlot = 240;
                    break;
                case 130:
                    tableSlot = 220;
                    break;
                case 131:
                    tableSlot = 78;
                    break;
                case 132:
                    tableSlot = 141;
                    break;
                case 133:
                    tableSlot = 244;
                    break;
                case 134:
                    tableSlot = 39;
                    break;
                case 135:
                    tableSlot = 27;
                    break;
                case 136:
                    tableSlot = 197;
                    break;
                case 137:
                    tableSlot = 12;
                    break;
                case 138:
                    tableSlot = 23;
                    break;
                case 139:
                    tableSlot = 2;
                    break;
                case 140:
                    tableSlot = 42;
                    break;
                case 141:
                    tableSlot = 191;
                    break;
                case 142:
                    tableSlot = 37;
                    break;
                case 143:
                    tableSlot = 221;
                    break;
                case 144:
                    tableSlot = 97;
                    break;
                case 145:
                    tableSlot = 166;
                    break;
                case 146:
                    tableSlot = 189;
                    break;
                case 147:
                    tableSlot = 187;
                    break;
                case 148:
                    tableSlot = 48;
                    break;
                case 149:
                    tableSlot = 199;
                    break;
                case 150:
                    tableSlot = 100;
                    break;
                case 151:
                    tableSlot = 130;
                    break;
                case 152:
                    tableSlot = 146;
                    break;
                case 153:
                    tableSlot = 92;
                    break;
                case 154:
                    tableSlot = 154;
                    break;
                case 155:
                    tableSlot = 200;
                    break;
                case 156:
                    tableSlot = 44;
                    break;
                case 157:
                    tableSlot = 159;
                    break;
                case 158:
                    tableSlot = 237;
                    break;
                case 159:
                    tableSlot = 3;
                    break;
                case 160:
                    tableSlot = 25;
                    break;
                case 161:
                    tableSlot = 13;
                    break;
                case 162:
                    tableSlot = 148;
                    break;
                case 163:
                    tableSlot = 132;
                    break;
                case 164:
                    tableSlot = 56;
                    break;
                case 165:
                    tableSlot = 30;
                    break;
                case 166:
                    tableSlot = 215;
                    break;
                case 167:
                    tableSlot = 89;
                    break;
                case 168:
                    tableSlot = 11;
                    break;
                case 169:
                    tableSlot = 211;
                    break;
                case 170:
                    tableSlot = 86;
                    break;
                case 171:
                    tableSlot = 119;
                    break;
                case 172:
                    tableSlot = 107;
                    break;
                case 173:
                    tableSlot = 0;
                    break;
                case 174:
                    tableSlot = 248;
                    break;
                case 175:
                    tableSlot = 202;
                    break;
                case 176:
                    tableSlot = 194;
                    break;
                case 177:
                    tableSlot = 80;
                    break;
                case 178:
                    tableSlot = 157;
                    break;
                case 179:
                    tableSlot = 34;
                    break;
                case 180:
                    tableSlot = 136;
                    break;
                case 181:
                    tableSlot = 150;
                    break;
                case 182:
                    tableSlot = 41;
                    break;
                case 183:
                    tableSlot = 140;
                    break;
                case 184:
                    tableSlot = 153;
                    break;
                case 185:
                    tableSlot = 65;
                    break;
                case 186:
                    tableSlot = 32;
                    break;
                case 187:
                    tableSlot = 223;
                    break;
                case 188:
                    tableSlot = 214;
                    break;
                case 189:
                    tableSlot = 243;
                    break;
                case 190:
                    tableSlot = 151;
                    break;
                case 191:
                    tableSlot = 180;
                    break;
                case 192:
                    tableSlot = 216;
                    break;
                case 193:
                    tableSlot = 152;
                    break;
                case 194:
                    tableSlot = 196;
                    break;
                case 195:
                    tableSlot = 14;
                    break;
                case 196:
                    tableSlot = 45;
                    break;
                case 197:
                    tableSlot = 103;
                    break;
                case 198:
                    tableSlot = 4;
                    break;
                case 199:
                    tableSlot = 142;
                    break;
                case 200:
                    tableSlot = 247;
                    break;
                case 201:
                    tableSlot = 253;
                    break;
                case 202:
                    tableSlot = 69;
                    break;
                case 203:
                    tableSlot = 131;
                    break;
                case 204:
                    tableSlot = 231;
                    break;
                case 205:
                    tableSlot = 71;
                    break;
                case 206:
                    tableSlot = 129;
                    break;
                case 207:
                    tableSlot = 249;
                    break;
                case 208:
                    tableSlot = 75;
                    break;
                case 209:
                    tableSlot = 175;
                    break;
                case 210:
                    tableSlot = 85;
                    break;
                case 211:
                    tableSlot = 198;
                    break;
                case 212:
                    tableSlot = 7;
                    break;
                case 213:
                    tableSlot = 205;
                    break;
                case 214:
                    tableSlot = 57;
                    break;
                case 215:
                    tableSlot = 179;
                    break;
                case 216:
                    tableSlot = 163;
                    break;
                case 217:
                    tableSlot = 193;
                    break;
                case 218:
                    tableSlot = 251;
                    break;
                case 219:
                    tableSlot = 125;
                    break;
                case 220:
                    tableSlot = 203;
                    break;
                case 221:
                    tableSlot = 68;
                    break;
                case 222:
                    tableSlot = 230;
                    break;
                case 223:
                    tableSlot = 8;
                    break;
                case 224:
                    tableSlot = 84;
                    break;
                case 225:
                    tableSlot = 208;
                    break;
                case 226:
                    tableSlot = 31;
                    break;
                case 227:
                    tableSlot = 63;
                    break;
                case 228:
                    tableSlot = 185;
                    break;
                case 229:
                    tableSlot = 20;
                    break;
                case 230:
                    tableSlot = 241;
                    break;
                case 231:
                    tableSlot = 174;
                    break;
                case 232:
                    tableSlot = 28;
                    break;
                case 233:
                    tableSlot = 82;
                    break;
                case 234:
                    tableSlot = 233;
                    break;
                case 235:
                    tableSlot = 105;
                    break;
                case 236:
                    tableSlot = 229;
                    break;
                case 237:
                    tableSlot = 73;
                    break;
                case 238:
                    tableSlot = 87;
                    break;
                case 239:
                    tableSlot = 5;
                    break;
                case 240:
                    tableSlot = 21;
                    break;
                case 241:
                    tableSlot = 213;
                    break;
                case 242:
                    tableSlot = 204;
                    break;
                case 243:
                    tableSlot = 160;
                    break;
                case 244:
                    tableSlot = 135;
                    break;
                case 245:
                    tableSlot = 212;
                    break;
                case 246:
                    tableSlot = 169;
                    break;
                case 247:
                    tableSlot = 195;
                    break;
                case 248:
                    tableSlot = 120;
                    break;
                case 249:
                    tableSlot = 156;
                    break;
                case 250:
                    tableSlot = 254;
                    break;
                case 251:
                    tableSlot = 255;
                    break;
                case 252:
                    tableSlot = 35;
                    break;
                case 253:
                    tableSlot = 242;
                    break;
                case 254:
                    tableSlot = 250;
                    break;
                default:
                    tableSlot = 219;
                    break;
            }
            int seedByte2 = slotIndex ^ randomKey;
            int seedByte1 = (seedByte2 & 0xFF) - tableSlot;
            if (seedByte1 < 0) seedByte1 += 256;
            int seedByte3 = ((seedByte2 & 0xFFFF) >>> 8) - tableSlot;
            if (seedByte3 < 0) seedByte3 += 256;
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ seedByte1);
                    seedByte1 = (seedByte1 >>> 3 | seedByte1 << 5) ^ chars[i];
                    seedByte1 &= 0xFF;
                    continue;
                }
                chars[i] = (char) (chars[i] ^ seedByte3);
                seedByte3 = (seedByte3 >>> 3 | seedByte3 << 5) ^ chars[i];
                seedByte3 &= 0xFF;
            }
            decodedStrings[index] = (new String(chars)).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
