package com.ui.task;

import com.F.V.V.notify.AuthState;
import com.F.V.V.proxy.AsyncResult;
import com.F.V.V.proxy.AuthOptions;
import com.F.V.V.proxy.CredentialManager;
import com.ide.plugin.core.proxy.MethodResolver;
import com.F.V.V.proxy.Outcome;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EapDialogs {
    private static final String[] strings;
    private static final String[] cache;

    // Unpacks the encoded string table in two parts, each with its own chunk length and key.
    static {
        String[] decoded = new String[15];
        int stringIndex = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0012';
        int pos = -1;
        int key = 45;
        boolean secondPart = false;

        while (true) {
            pos++;
            String sub = data.substring(pos, pos + chunkLength);
            char[] chars = sub.toCharArray();
            int charIdx = 0;
            do {
                int mask;
                switch (charIdx % 7) {
                    case 0:
                        mask = 38;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 112;
                        break;
                    case 3:
                        mask = 66;
                        break;
                    case 4:
                        mask = 90;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 94;
                        break;
                }
                chars[charIdx] = (char) (chars[charIdx] ^ (key ^ mask));
                charIdx++;
            } while (charIdx < chars.length);

            decoded[stringIndex++] = new String(chars).intern();

            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u0014';
            pos = -1;
            key = 41;
            secondPart = true;
        }

        strings = decoded;
        cache = new String[15];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public static void showEapDialog(long key, @NotNull @NlsSafe CredentialManager credentials,
                                     @NotNull @NlsSafe String version) {
        long contextKey = key ^ 0x257940ea763eL;
        int high = (int) (contextKey >>> 32);
        int mid = (int) (contextKey << 32 >>> 48);
        int low = (int) (contextKey << 48 >>> 48);

        if (version == null) {
            throwNullArgument(0);
        }

        showContextDialog(credentials, DialogContext.EAPContext, high, mid, low, version);
    }

    public static void showConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String version) {
        long lookupKey = key ^ 0x11d37e27246dL;
        int high = (int) (lookupKey >>> 32);
        int mid = (int) (lookupKey << 32 >>> 48);
        int low = (int) (lookupKey << 48 >>> 48);
        long dialogKey = key ^ 0x683646df6441L;

        if (version == null) {
            throwNullArgument(1);
        }

        Consent consent = findConsent(high, mid, low);

        if (consent == null) {
            return;
        }

        DialogWrapper dialog = createConsentDialog(version, dialogKey, consent);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    // Returns the first EAP feedback consent, or null when there is none.
    static @Nullable Consent findConsent(int high, int mid, int low) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            String sessionKey = LoginState.getSessionKey();

            List list = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] args = MethodResolver.noArgs();
            Method method = MethodResolver.getMethod(-8828381896699842720L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) method.invoke(list, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }

            Object found = iterator;
            if (sessionKey != null) {
                Object[] hasNextArgs = MethodResolver.noArgs();
                Method hasNextMethod = MethodResolver.getMethod(-8827483362639734013L, key);
                boolean hasMore;
                try {
                    hasMore = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                if (!hasMore) {
                    return null;
                }

                Object[] nextArgs = MethodResolver.noArgs();
                Method nextMethod = MethodResolver.getMethod(-8827456453628385298L, key);
                try {
                    found = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return (Consent) found;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static DialogWrapper createDialog(CredentialManager credentials,
                                              DialogContext context,
                                              @NotNull @NlsSafe long key,
                                              @NotNull @NlsSafe String version) {
        long wrapperKey = key ^ 0x6afcb6a71800L;

        if (version == null) {
            throwNullArgument(7);
        }

        DialogHost host = new DialogHostImpl(credentials, AuthOptions.EAP);
        return createLoginWrapper(host, context, wrapperKey, version);
    }

    private static DialogWrapper createLoginWrapper(
            DialogHost host,
            DialogContext context,
            @NotNull @NlsSafe long key,
            @NotNull @NlsSafe String version
    ) {
        long buildKey = key ^ 0x2c06f586402bL;
        int high = (int) (buildKey >>> 32);
        int mid = (int) (buildKey << 32 >>> 48);
        int low = (int) (buildKey << 48 >>> 48);

        if (LoginState.getSessionKey() != null) {

            if (version == null) {
                throwNullArgument(8);
            }
        }
        return buildDialog(version, high, mid, low,
                () -> new LoginDialogSupplier(
                        host,
                        0x79d9e684264eL ^ 0x3ce8f5ac391cL,
                        context,
                        version
                ));
    }

    private static DialogWrapper createConsentDialog(
            @NotNull @NlsSafe String version, long key, Consent consent
    ) {
        long buildKey = key ^ 0x4c450a8d3879L;
        int high = (int) (buildKey >>> 32);
        int mid = (int) (buildKey << 32 >>> 48);
        int low = (int) (buildKey << 48 >>> 48);

        if (LoginState.getSessionKey() != null) {

            if (version == null) {
                throwNullArgument(9);
            }
        }
        return buildDialog(version, high, mid, low,
                () -> new ConsentDialogSupplier(
                        version,
                        consent,
                        0x48265a8c7d39L ^ 0x3fb1a8b59e9dL
                ));
    }

    private static DialogWrapper buildDialog(@NotNull @NlsSafe String title,
                                             @NotNull int high, int mid, int low,
                                             @NotNull Supplier dialogFactory) {
        try {
            long key = (long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48;
            String sessionKey = LoginState.getSessionKey();

            if (title == null) {
                throwNullArgument(10);
            }

            Object created = dialogFactory;
            if (sessionKey != null) {
                if (dialogFactory == null) {
                    throwNullArgument(11);
                }
                Object[] args = MethodResolver.noArgs();
                Method method = MethodResolver.getMethod(-205549176557601916L, key);
                try {
                    created = method.invoke(dialogFactory, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            DialogWrapper dialog = (DialogWrapper) created;
            dialog.setSize(600, 500);
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            dialog.setTitle(IdeBundle.message(decodeString(-1928432910 - -31247,
                            -1928432910 - -22756, (int) key),
                    title));

            dialog.getWindow().addWindowListener(new WindowCloseListener(dialog));
            return dialog;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void showDialog(int high, CredentialManager credentials,
                                  DialogContext context, int mid, int low) {
        long contextKey = ((long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48)
                ^ 0x4c67c1025b60L;
        showContextDialog(credentials, context, (int) (contextKey >>> 32), (int) (contextKey << 32 >>> 48), (int) (contextKey << 48 >>> 48),
                getAppVersion());
    }

    public static void showContextDialog(CredentialManager credentials,
                                         DialogContext context,
                                         @NotNull @NlsSafe int high,
                                         int mid, int low,
                                         @NotNull @NlsSafe String version) {
        long dialogKey = ((long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48) ^ 0x21f054b7778dL;

        if (version == null) {
            throwNullArgument(2);
        }

        DialogWrapper dialog = createDialog(credentials, context, dialogKey, version);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    public static void showLoginPanel(DialogHost host, int high,
                                      @Nullable int mid,
                                      boolean firstAttempt, @Nullable String errorMessage, int low) {
        showManualLogin(host, ((long) high << 32 | (long) mid << 48 >>> 32 | (long) low << 48 >>> 48)
                        ^ 0x11350334eb78L, firstAttempt, errorMessage, getAppVersion());
    }

    public static void showManualLogin(DialogHost host, long key,
                                       @Nullable boolean firstAttempt, @Nullable @NotNull @NlsSafe String errorMessage,
                                       @NotNull @NlsSafe String version) {
        long dialogKey = key ^ 0x1c66e357908cL;
        long panelKey = key ^ 0x729dd550056eL;
        int high = (int) (panelKey >>> 32);
        int mid = (int) (panelKey << 32 >>> 48);
        int low = (int) (panelKey << 48 >>> 48);

        if (version == null) {
            throwNullArgument(3);
        }

        DialogWrapper dialog = createLoginWrapper(host,
                DialogContext.ManualLoginContext, dialogKey, version);

        host.showPanel(firstAttempt, high, mid, errorMessage, low);
        dialog.show();
    }

    public static CompletableFuture invokeService(@Nullable String refreshToken,
                                                  CredentialManager credentials,
                                                  AuthOptions options, long key, Map info) {
        try {
            AsyncResult result = credentials.authenticateWithRefresh(refreshToken, options, info);

            Object[] args = MethodResolver.pack((Supplier<Outcome>) () -> (Outcome) result.get(),
                    AppExecutorUtil.getAppExecutorService());
            Method method = MethodResolver.getMethod(6203204107497487248L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static CompletableFuture<Outcome<AuthState>> fetchAsync(
            CredentialManager credentials,
            AuthOptions options,
            @NotNull @NlsSafe String version,
            Map<@NotNull String, @NotNull String> info) {

        if (version == null) {
            throwNullArgument(5);
        }
        return fetchInternal(credentials, options, true, null,
                version, info);
    }

    private static CompletableFuture<Outcome<AuthState>> fetchInternal(
            CredentialManager credentials,
            AuthOptions options,
            boolean firstAttempt, @Nullable String errorMessage,
            @NotNull @NlsSafe String version,
            Map<@NotNull String, @NotNull String> info) {

        if (version == null) {
            throwNullArgument(6);
        }

        CompletableFuture<Outcome<AuthState>> future =
                new CompletableFuture<>();

        SwingUtilities.invokeLater(() -> {
            long seed = 44565536391830L;
            long listenerKey = seed ^ 0x76a31d915c62L;
            long loginKey = seed ^ 0x2a58a3286f28L;
            DialogHost host = new DialogHostImpl(credentials, options);
            host.setResultListener(listenerKey, new FutureResultListener(future));
            showManualLogin(host, loginKey, firstAttempt, errorMessage, version);
        });
        return future;
    }

    private static Outcome awaitResult(AsyncResult result) {
        return (Outcome) result.get(30000L, TimeUnit.MILLISECONDS);
    }

    private static CompletionStage chainResult(CredentialManager credentials,
                                               AuthOptions options, String version,
                                               Map info, Outcome result) {
        try {
            long key = 110603569403969L;
            String sessionKey = LoginState.getSessionKey();

            if (sessionKey != null && isEligible(result)) {
                return fetchInternal(credentials, options, false,
                        result.getErrorMessage(), version, info);
            }

            Object[] args = MethodResolver.pack(result);
            Method method = MethodResolver.getMethod(1735402778171061235L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NlsSafe
    private static String getAppVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    private static boolean isEligible(Outcome<AuthState> result) {
        String sessionKey = LoginState.getSessionKey();
        Object value = result;

        if (sessionKey != null) {
            if (result == null) {
                return true;
            }
            value = result.getValue();
            if (value == null) {
                return true;
            }
            value = result.getValue();
        }

        if (((AuthState) value).getAccessToken() == null) {
            return true;
        }
        return !result.isSuccess();
    }

    private static void throwNullArgument(int index) {
        long key = 95575871022873L;
        String sessionKey = LoginState.getSessionKey();
        String fmt = decodeString(-36175320 + -(char) -29912, 36175320 + (char) -14958, (int) key);
        Object[] args = new Object[3];

        if (sessionKey != null) {
            switch (index) {
                case 11:
                    args[0] = decodeString(-36175320 + -(char) -29914, -36175320 + -(char) -11622, (int) key);
                    break;
                default:
                    args[0] = decodeString(-36175320 + -(char) -29915, 36175320 + (char) -5447, (int) key);
                    break;
            }
        }

        args[1] = decodeString(-36175320 + -(char) -29917, 36175320 + (char) -20512, (int) key);

        if (sessionKey != null) {
            switch (index) {
                case 1:
                    args[2] = decodeString(-36175320 + -(char) -29919, 36175320 + (char) -24591, (int) key);
                    break;
                case 2:
                    args[2] = decodeString(-36175320 + -(char) -29918, 36175320 + (char) -26579, (int) key);
                    break;
                case 3:
                    args[2] = decodeString(-36175320 + -(char) -29921, -36175320 + -(char) -3321, (int) key);
                    break;
                case 4:
                    args[2] = decodeString(-36175320 + -(char) -29920, 36175320 + (char) -2019, (int) key);
                    break;
                case 5:
                    args[2] = decodeString(-36175320 + -(char) -29923, -36175320 + -(char) -26634, (int) key);
                    break;
                case 6:
                    args[2] = decodeString(-36175320 + -(char) -29922, 36175320 + (char) -17210, (int) key);
                    break;
                case 7:
                case 8:
                    args[2] = decodeString(-36175320 + -(char) -29925, -36175320 + -(char) -12148, (int) key);
                    break;
                case 9:
                    args[2] = decodeString(-36175320 + -(char) -29924, -36175320 + -(char) -3737, (int) key);
                    break;
                case 10:
                case 11:
                    args[2] = decodeString(-36175320 + -(char) -29927, -36175320 + -(char) -16338, (int) key);
                    break;
                default:
                    args[2] = decodeString(-36175320 + -(char) -29916, 36175320 + (char) -17598, (int) key);
                    break;
            }
        }

        throw new IllegalArgumentException(String.format(fmt, args));
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decodeString(int slot, int salt, int key) {
        int index = (slot ^ key ^ 0x1018) & 0xffff;

        if (cache[index] == null) {

            char[] chars = strings[index].toCharArray();
            int shiftKey;
            switch (chars[0] & 0xff) {
                default:
                    shiftKey = 81;
                    break;
                case 0:
                    shiftKey = 240;
                    break;
                case 1:
                    shiftKey = 213;
                    break;
                case 2:
                    shiftKey = 212;
                    break;
                case 3:
                    shiftKey = 150;
                    break;
                case 4:
                    shiftKey = 168;
                    break;
                case 5:
                    shiftKey = 232;
                    break;
                case 6:
                    shiftKey = 246;
                    break;
                case 7:
                    shiftKey = 79;
                    break;
                case 8:
                    shiftKey = 67;
                    break;
                case 9:
                    shiftKey = 4;
                    break;
                case 10:
                    shiftKey = 91;
                    break;
                case 11:
                    shiftKey = 103;
                    break;
                case 12:
                    shiftKey = 169;
                    break;
                case 13:
                    shiftKey = 195;
                    break;
                case 14:
                    shiftKey = 30;
                    break;
                case 15:
                    shiftKey = 51;
                    break;
                case 16:
                    shiftKey = 86;
                    break;
                case 17:
                    shiftKey = 202;
                    break;
                case 18:
                    shiftKey = 182;
                    break;
                case 19:
                    shiftKey = 83;
                    break;
                case 20:
                    shiftKey = 85;
                    break;
                case 21:
                    shiftKey = 171;
                    break;
                case 22:
                    shiftKey = 194;
                    break;
                case 23:
                    shiftKey = 66;
                    break;
                case 24:
                    shiftKey = 36;
                    break;
                case 25:
                    shiftKey = 106;
                    break;
                case 26:
                    shiftKey = 187;
                    break;
                case 27:
                    shiftKey = 132;
                    break;
                case 28:
                    shiftKey = 173;
                    break;
                case 29:
                    shiftKey = 115;
                    break;
                case 30:
                    shiftKey = 117;
                    break;
                case 31:
                    shiftKey = 6;
                    break;
                case 32:
                    shiftKey = 242;
                    break;
                case 33:
                    shiftKey = 229;
                    break;
                case 34:
                    shiftKey = 141;
                    break;
                case 35:
                    shiftKey = 164;
                    break;
                case 36:
                    shiftKey = 193;
                    break;
                case 37:
                    shiftKey = 49;
                    break;
                case 38:
                    shiftKey = 12;
                    break;
                case 39:
                    shiftKey = 224;
                    break;
                case 40:
                    shiftKey = 57;
                    break;
                case 41:
                    shiftKey = 170;
                    break;
                case 42:
                    shiftKey = 68;
                    break;
                case 43:
                    shiftKey = 76;
                    break;
                case 44:
                    shiftKey = 201;
                    break;
                case 45:
                    shiftKey = 41;
                    break;
                case 46:
                    shiftKey = 107;
                    break;
                case 47:
                    shiftKey = 32;
                    break;
                case 48:
                    shiftKey = 172;
                    break;
                case 49:
                    shiftKey = 44;
                    break;
                case 50:
                    shiftKey = 35;
                    break;
                case 51:
                    shiftKey = 54;
                    break;
                case 52:
                    shiftKey = 231;
                    break;
                case 53:
                    shiftKey = 2;
                    break;
                case 54:
                    shiftKey = 69;
                    break;
                case 55:
                    shiftKey = 225;
                    break;
                case 56:
                    shiftKey = 21;
                    break;
                case 57:
                    shiftKey = 27;
                    break;
                case 58:
                    shiftKey = 38;
                    break;
                case 59:
                    shiftKey = 205;
                    break;
                case 60:
                    shiftKey = 114;
                    break;
                case 61:
                    shiftKey = 101;
                    break;
                case 62:
                    shiftKey = 108;
                    break;
                case 63:
                    shiftKey = 11;
                    break;
                case 64:
                    shiftKey = 109;
                    break;
                case 65:
                    shiftKey = 129;
                    break;
                case 66:
                    shiftKey = 230;
                    break;
                case 67:
                    shiftKey = 119;
                    break;
                case 68:
                    shiftKey = 167;
                    break;
                case 69:
                    shiftKey = 245;
                    break;
                case 70:
                    shiftKey = 239;
                    break;
                case 71:
                    shiftKey = 124;
                    break;
                case 72:
                    shiftKey = 236;
                    break;
                case 73:
                    shiftKey = 17;
                    break;
                case 74:
                    shiftKey = 78;
                    break;
                case 75:
                    shiftKey = 204;
                    break;
                case 76:
                    shiftKey = 135;
                    break;
                case 77:
                    shiftKey = 228;
                    break;
                case 78:
                    shiftKey = 192;
                    break;
                case 79:
                    shiftKey = 18;
                    break;
                case 80:
                    shiftKey = 88;
                    break;
                case 81:
                    shiftKey = 156;
                    break;
                case 82:
                    shiftKey = 219;
                    break;
                case 83:
                    shiftKey = 1;
                    break;
                case 84:
                    shiftKey = 177;
                    break;
                case 85:
                    shiftKey = 94;
                    break;
                case 86:
                    shiftKey = 179;
                    break;
                case 87:
                    shiftKey = 110;
                    break;
                case 88:
                    shiftKey = 93;
                    break;
                case 89:
                    shiftKey = 84;
                    break;
                case 90:
                    shiftKey = 197;
                    break;
                case 91:
                    shiftKey = 215;
                    break;
                case 92:
                    shiftKey = 142;
                    break;
                case 93:
                    shiftKey = 190;
                    break;
                case 94:
                    shiftKey = 97;
                    break;
                case 95:
                    shiftKey = 220;
                    break;
                case 96:
                    shiftKey = 188;
                    break;
                case 97:
                    shiftKey = 89;
                    break;
                case 98:
                    shiftKey = 149;
                    break;
                case 99:
                    shiftKey = 20;
                    break;
                case 100:
                    shiftKey = 55;
                    break;
                case 101:
                    shiftKey = 34;
                    break;
                case 102:
                    shiftKey = 137;
                    break;
                case 103:
                    shiftKey = 46;
                    break;
                case 104:
                    shiftKey = 104;
                    break;
                case 105:
                    shiftKey = 166;
                    break;
                case 106:
                    shiftKey = 234;
                    break;
                case 107:
                    shiftKey = 40;
                    break;
                case 108:
                    shiftKey = 111;
                    break;
                case 109:
                    shiftKey = 136;
                    break;
                case 110:
                    shiftKey = 191;
                    break;
                case 111:
                    shiftKey = 23;
                    break;
                case 112:
                    shiftKey = 61;
                    break;
                case 113:
                    shiftKey = 75;
                    break;
                case 114:
                    shiftKey = 48;
                    break;
                case 115:
                    shiftKey = 102;
                    break;
                case 116:
                    shiftKey = 247;
                    break;
                case 117:
                    shiftKey = 59;
                    break;
                case 118:
                    shiftKey = 199;
                    break;
                case 119:
                    shiftKey = 178;
                    break;
                case 120:
                    shiftKey = 175;
                    break;
                case 121:
                    shiftKey = 45;
                    break;
                case 122:
                    shiftKey = 243;
                    break;
                case 123:
                    shiftKey = 123;
                    break;
                case 124:
                    shiftKey = 63;
                    break;
                case 125:
                    shiftKey = 134;
                    break;
                case 126:
                    shiftKey = 163;
                    break;
                case 127:
                    shiftKey = 47;
                    break;
                case 128:
                    shiftKey = 113;
                    break;
                case 129:
                    shiftKey = 138;
                    break;
                case 130:
                    shiftKey = 121;
                    break;
                case 131:
                    shiftKey = 33;
                    break;
                case 132:
                    shiftKey = 53;
                    break;
                case 133:
                    shiftKey = 253;
                    break;
                case 134:
                    shiftKey = 160;
                    break;
                case 135:
                    shiftKey = 252;
                    break;
                case 136:
                    shiftKey = 216;
                    break;
                case 137:
                    shiftKey = 19;
                    break;
                case 138:
                    shiftKey = 210;
                    break;
                case 139:
                    shiftKey = 241;
                    break;
                case 140:
                    shiftKey = 154;
                    break;
                case 141:
                    shiftKey = 5;
                    break;
                case 142:
                    shiftKey = 255;
                    break;
                case 143:
                    shiftKey = 151;
                    break;
                case 144:
                    shiftKey = 186;
                    break;
                case 145:
                    shiftKey = 56;
                    break;
                case 146:
                    shiftKey = 128;
                    break;
                case 147:
                    shiftKey = 208;
                    break;
                case 148:
                    shiftKey = 244;
                    break;
                case 149:
                    shiftKey = 118;
                    break;
                case 150:
                    shiftKey = 155;
                    break;
                case 151:
                    shiftKey = 249;
                    break;
                case 152:
                    shiftKey = 139;
                    break;
                case 153:
                    shiftKey = 254;
                    break;
                case 154:
                    shiftKey = 70;
                    break;
                case 155:
                    shiftKey = 206;
                    break;
                case 156:
                    shiftKey = 127;
                    break;
                case 157:
                    shiftKey = 214;
                    break;
                case 158:
                    shiftKey = 72;
                    break;
                case 159:
                    shiftKey = 233;
                    break;
                case 160:
                    shiftKey = 222;
                    break;
                case 161:
                    shiftKey = 96;
                    break;
                case 162:
                    shiftKey = 50;
                    break;
                case 163:
                    shiftKey = 144;
                    break;
                case 164:
                    shiftKey = 116;
                    break;
                case 165:
                    shiftKey = 180;
                    break;
                case 166:
                    shiftKey = 65;
                    break;
                case 167:
                    shiftKey = 3;
                    break;
                case 168:
                    shiftKey = 250;
                    break;
                case 169:
                    shiftKey = 203;
                    break;
                case 170:
                    shiftKey = 196;
                    break;
                case 171:
                    shiftKey = 42;
                    break;
                case 172:
                    shiftKey = 14;
                    break;
                case 173:
                    shiftKey = 251;
                    break;
                case 174:
                    shiftKey = 0;
                    break;
                case 175:
                    shiftKey = 152;
                    break;
                case 176:
                    shiftKey = 161;
                    break;
                case 177:
                    shiftKey = 162;
                    break;
                case 178:
                    shiftKey = 37;
                    break;
                case 179:
                    shiftKey = 184;
                    break;
                case 180:
                    shiftKey = 211;
                    break;
                case 181:
                    shiftKey = 181;
                    break;
                case 182:
                    shiftKey = 159;
                    break;
                case 183:
                    shiftKey = 60;
                    break;
                case 184:
                    shiftKey = 43;
                    break;
                case 185:
                    shiftKey = 226;
                    break;
                case 186:
                    shiftKey = 22;
                    break;
                case 187:
                    shiftKey = 207;
                    break;
                case 188:
                    shiftKey = 31;
                    break;
                case 189:
                    shiftKey = 58;
                    break;
                case 190:
                    shiftKey = 24;
                    break;
                case 191:
                    shiftKey = 143;
                    break;
                case 192:
                    shiftKey = 92;
                    break;
                case 193:
                    shiftKey = 126;
                    break;
                case 194:
                    shiftKey = 25;
                    break;
                case 195:
                    shiftKey = 133;
                    break;
                case 196:
                    shiftKey = 183;
                    break;
                case 197:
                    shiftKey = 80;
                    break;
                case 198:
                    shiftKey = 218;
                    break;
                case 199:
                    shiftKey = 248;
                    break;
                case 200:
                    shiftKey = 15;
                    break;
                case 201:
                    shiftKey = 209;
                    break;
                case 202:
                    shiftKey = 28;
                    break;
                case 203:
                    shiftKey = 185;
                    break;
                case 204:
                    shiftKey = 130;
                    break;
                case 205:
                    shiftKey = 95;
                    break;
                case 206:
                    shiftKey = 13;
                    break;
                case 207:
                    shiftKey = 29;
                    break;
                case 208:
                    shiftKey = 74;
                    break;
                case 209:
                    shiftKey = 71;
                    break;
                case 210:
                    shiftKey = 120;
                    break;
                case 211:
                    shiftKey = 217;
                    break;
                case 212:
                    shiftKey = 157;
                    break;
                case 213:
                    shiftKey = 90;
                    break;
                case 214:
                    shiftKey = 82;
                    break;
                case 215:
                    shiftKey = 73;
                    break;
                case 216:
                    shiftKey = 98;
                    break;
                case 217:
                    shiftKey = 148;
                    break;
                case 218:
                    shiftKey = 237;
                    break;
                case 219:
                    shiftKey = 153;
                    break;
                case 220:
                    shiftKey = 112;
                    break;
                case 221:
                    shiftKey = 10;
                    break;
                case 222:
                    shiftKey = 140;
                    break;
                case 223:
                    shiftKey = 147;
                    break;
                case 224:
                    shiftKey = 198;
                    break;
                case 225:
                    shiftKey = 125;
                    break;
                case 226:
                    shiftKey = 189;
                    break;
                case 227:
                    shiftKey = 221;
                    break;
                case 228:
                    shiftKey = 7;
                    break;
                case 229:
                    shiftKey = 26;
                    break;
                case 230:
                    shiftKey = 16;
                    break;
                case 231:
                    shiftKey = 174;
                    break;
                case 232:
                    shiftKey = 223;
                    break;
                case 233:
                    shiftKey = 39;
                    break;
                case 234:
                    shiftKey = 200;
                    break;
                case 235:
                    shiftKey = 176;
                    break;
                case 236:
                    shiftKey = 122;
                    break;
                case 237:
                    shiftKey = 105;
                    break;
                case 238:
                    shiftKey = 87;
                    break;
                case 239:
                    shiftKey = 52;
                    break;
                case 240:
                    shiftKey = 100;
                    break;
                case 241:
                    shiftKey = 8;
                    break;
                case 242:
                    shiftKey = 9;
                    break;
                case 243:
                    shiftKey = 77;
                    break;
                case 244:
                    shiftKey = 146;
                    break;
                case 245:
                    shiftKey = 131;
                    break;
                case 246:
                    shiftKey = 165;
                    break;
                case 247:
                    shiftKey = 99;
                    break;
                case 248:
                    shiftKey = 145;
                    break;
                case 249:
                    shiftKey = 227;
                    break;
                case 250:
                    shiftKey = 62;
                    break;
                case 251:
                    shiftKey = 64;
                    break;
                case 252:
                    shiftKey = 235;
                    break;
                case 253:
                    shiftKey = 238;
                    break;
                case 254:
                    shiftKey = 158;
                    break;
            }
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - shiftKey;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((mixed & 0xffff) >>> 8) - shiftKey;
            if (oddKey < 0) oddKey += 256;

            for (int i = 0; i < chars.length; i++) {
                if ((i % 2) == 0) {
                    chars[i] ^= evenKey;
                    evenKey = ((evenKey >>> 3) | (evenKey << 5));
                    evenKey ^= (int) chars[i];
                    evenKey &= 255;
                } else {
                    chars[i] ^= oddKey;
                    oddKey = ((oddKey >>> 3) | (oddKey << 5));
                    oddKey ^= (int) chars[i];
                    oddKey &= 255;
                }
            }
            cache[index] = new String(chars).intern();
        }

        return cache[index];

    }
}
