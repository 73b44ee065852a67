package com.F.V.V.proxy;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;

import javax.swing.SwingUtilities;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.plugin.core.services.AppServices;
import com.plugin.core.services.CacheRequest;
import com.plugin.core.services.CacheSettings;
import com.plugin.core.services.ChangeListener;
import com.plugin.core.services.DeferredBridge;
import com.plugin.core.services.Descriptor;
import com.plugin.core.services.ErrorSink;
import com.plugin.core.services.Session;
import com.plugin.core.services.config.ConfigStore;
import com.F.V.V.notify.LicenseDialogs;
import com.F.V.V.notify.NotificationListener;
import com.plugin.shared.runtime.LocatorHolder;

/**
 * Default {@link AppServices}: keeps one {@link RuntimeFlags} runtime per
 * module code and answers from the first registered runtime, falling back
 * to its own root descriptor and project model.
 */
public class ServiceRegistry extends AppServices {

    /** User-data key with an encoded name, created at class initialization. */
    public static final Key<String> productKey;

    /** The root module descriptor, set in the constructor. */
    private Descriptor rootModule;

    /** The project model, set in the constructor. */
    private CacheSettings projectModel;

    /** The store handed to new sessions, set in the constructor. */
    private LicenseDialogs sessionStore;

    /** Runtimes keyed by module code. */
    final ConcurrentMap<String, RuntimeFlags> instances = new ConcurrentHashMap<>();

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the string table read by decodeString.
    static {
        String[] strings = new String[13];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char chunkLength = '\u0005';
        int position = -1;
        int key = 122;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 8;
                        break;
                    case 1:
                        salt = 81;
                        break;
                    case 2:
                        salt = 2;
                        break;
                    case 3:
                        salt = 14;
                        break;
                    case 4:
                        salt = 43;
                        break;
                    case 5:
                        salt = 102;
                        break;
                    default:
                        salt = 10;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u0007';
            position = -1;
            key = 12;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[13];
        productKey = Key.create(decodeString(1392880890 + 8195, 1392880890 + 21232, (int) 93511420860735L));
    }

    /**
     * Creates the registry for the running product.
     */
    public ServiceRegistry() {
        final long storeKey = 0x289d81bfd487L ^ 0x726e1aa5fad9L;
        boolean active = RuntimeFlags.isActive();
        LocatorHolder.locator = new ServiceLocator();
        CacheRequest product = CacheRequest.forProduct(ApplicationNamesInfo.getInstance().getLowercaseProductName());
        if (!active) {
            return;
        }
        if (product == null) {
            product = CacheRequest.DEFAULT;
        }
        projectModel = new ModelImpl(product);
        rootModule = new Descriptor(product);
        sessionStore = new LicenseDialogs(new ConfigStore(product.getKey(), storeKey));
        initialized = true;
    }

    /* ---------- factory (static) ---------- */

    /**
     * Returns the installed instance, installing a new registry if none exists.
     *
     * @return the registry, or {@code null} if the installed instance is of another type
     */
    public static synchronized ServiceRegistry getInstance() {
        boolean active = RuntimeFlags.isActive();
        AppServices services;
        if (AppServices.hasCurrent()) {
            services = AppServices.current();
        } else {
            services = AppServices.install(new ServiceRegistry());
        }
        if (active && !(services instanceof ServiceRegistry)) {
            return null;
        }
        return (ServiceRegistry) services;
    }

    /* ---------- module getOrCompute ---------- */

    public RuntimeFlags getOrCompute(String code, Function<? super String, ? extends RuntimeFlags> operation) {
        return instances.computeIfAbsent(code, operation);
    }

    public RuntimeFlags lookup(String code) {
        return instances.get(code);
    }

    /**
     * Looks up the runtime for {@code code} and touches it if present.
     *
     * @param code the module code
     * @return the registered runtime, or {@code null}
     */
    public RuntimeFlags resolve(final String code) {
        boolean touchDisabled = RuntimeFlags.isTouchDisabled();
        RuntimeFlags runtime = instances.get(code);
        if (touchDisabled) {
            return runtime;
        }
        if (runtime != null) {
            runtime.touch();
        }
        return runtime;
    }

    /* ---------- module listings ---------- */

    @Override
    @NotNull
    public Iterable<Descriptor> listModules() {
        try {
            Object[] args = MethodResolver.noArgs();
            Method method = MethodResolver.resolve(-2089187428926050392L, 68074088883006L);
            List list;
            try {
                list = (List) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (list == null) {
                reportError(0);
            }
            return list;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /* ---------- health tracking ---------- */

    @Override
    public boolean hasInstances() {
        boolean active = RuntimeFlags.isActive();
        boolean result = instances.isEmpty();
        if (active) {
            result = !result;
        }
        return result;
    }

    @Override
    public void onStatusChanged(@Nullable String moduleId, @Nullable String outcome, ErrorSink sink) {
        // No-op.
    }

    /* ---------- changes ---------- */

    @Override
    public void addListener(@NotNull ChangeListener listener) {
        if (listener == null) {
            reportError(1);
        }
    }

    @Override
    public Session createSession() {
        return newSession(sessionStore);
    }

    private Session newSession(LicenseDialogs store) {
        return new SessionImpl(this, store);
    }

    /* ---------- root module ---------- */

    /**
     * Returns the root module of the first registered runtime, or this
     * registry's own root module if none is registered.
     */
    @Override
    @NotNull
    public Descriptor getRootModule() {
        boolean active = RuntimeFlags.isActive();
        Iterator<RuntimeFlags> iterator = instances.values().iterator();
        Object first = iterator;
        if (active) {
            if (!iterator.hasNext()) {
                Descriptor root = rootModule;
                if (root == null) {
                    reportError(3);
                }
                return root;
            }
            first = iterator.next();
        }
        Descriptor descriptor = ((RuntimeFlags) first).getRootModule();
        if (descriptor == null) {
            reportError(2);
        }
        return descriptor;
    }

    @Override
    public String getDisplayName() {
        return getProjectModel().getProduct().getName()
                + decodeString(1955564400 - (char) -15306, -1955564400 - -(char) -22942, (int) 37625869030137L);
    }

    /**
     * Returns the project model of the first registered runtime, or this
     * registry's own project model if none is registered.
     */
    @Override
    @NotNull
    public CacheSettings getProjectModel() {
        boolean active = RuntimeFlags.isActive();
        Iterator<RuntimeFlags> iterator = instances.values().iterator();
        Object first = iterator;
        if (active) {
            if (!iterator.hasNext()) {
                CacheSettings model = projectModel;
                if (model == null) {
                    reportError(5);
                }
                return model;
            }
            first = iterator.next();
        }
        CacheSettings settings = ((RuntimeFlags) first).getProjectModel();
        if (settings == null) {
            reportError(4);
        }
        return settings;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    /**
     * Collects the completed children of every registered runtime.
     */
    @Override
    @NotNull
    public Deferred<?> getChildrenAsync() {
        final long launchKey = 0x7817863ae550L ^ 0x706ad1f9d9dfL;
        final int keyHigh = (int) (launchKey >>> 32), keyMid = (int) (launchKey << 32 >>> 48), keyLow = (int) (launchKey << 48 >>> 48);

        Deferred<?> children = DeferredBridge.launchAsync(keyHigh, keyMid, GlobalScope.INSTANCE, keyLow, () -> {
            final long awaitKey = 121418415028518L ^ 0x14d4daff8526L;
            final int childHigh = (int) (awaitKey >>> 32), childMid = (int) (awaitKey << 32 >>> 48), childLow = (int) (awaitKey << 48 >>> 48);
            boolean active = RuntimeFlags.isActive();

            final SmartList<Object> completed = new SmartList<>();
            final Iterator<RuntimeFlags> iterator = instances.values().iterator();
            while (iterator.hasNext()) {
                RuntimeFlags runtime = iterator.next();
                Deferred<?> child = runtime.getChildrenAsync();
                DeferredBridge.awaitCompletion(childHigh, childMid, child, childLow);
                if (!active) {
                    return completed;
                }
                completed.add(child.getCompleted());
            }
            return completed;
        });

        if (children == null) {
            reportError(6);
        }
        return children;
    }

    public static void runOnUiThread(final Future<?> future, @NotNull final NotificationListener listener) {
        if (listener == null) {
            reportError(7);
        }
        SwingUtilities.invokeLater(new UiInvoker(future, listener));
    }

    /**
     * Builds and throws the exception for a {@code null} argument or return value.
     *
     * @param surface the checked position
     */
    private static void reportError(final int surface) {
        final long seed = 55756561128152L;
        boolean active = RuntimeFlags.isActive();
        final String template;
        switch (surface) {
            case 1:
            case 7:
                template = decodeString(
                        -704370180 - -(char) -6884,
                        -704370180 - -(char) -7897, (int) seed);
                break;
            default:
                template = decodeString(
                        -704370180 - -(char) -6883,
                        -704239110 + -(char) -11789, (int) seed);
                break;
        }
        int argCount = surface;
        if (active) {
            switch (surface) {
                case 1:
                case 7:
                    argCount = 3;
                    break;
                default:
                    argCount = 2;
                    break;
            }
        }
        final Object[] args = new Object[argCount];
        if (active) {
            switch (surface) {
                case 1:
                case 7:
                    args[0] = decodeString(
                            -704370180 - -(char) -6878,
                            -704370180 - -(char) -3558, (int) seed);
                    break;
                default:
                    args[0] = decodeString(
                            -704370180 - -(char) -6877,
                            -704239110 + -(char) -19908, (int) seed);
                    break;
            }
        }
        switch (surface) {
            default:
                args[1] = decodeString(
                        -704370180 - -(char) -6879,
                        -704239110 + -(char) -6318, (int) seed);
                if (active) {
                    break;
                }
            case 1:
            case 7:
                args[1] = decodeString(
                        -704370180 - -(char) -6880,
                        -704239110 + -(char) -11812, (int) seed);
                if (active) {
                    break;
                }
            case 2:
            case 3:
                args[1] = decodeString(
                        -704370180 - -(char) -6889,
                        -704239110 + -(char) -14474, (int) seed);
                if (active) {
                    break;
                }
            case 4:
            case 5:
                args[1] = decodeString(
                        -704370180 - -(char) -6890,
                        704370180 - (char) -10113, (int) seed);
                if (active) {
                    break;
                }
            case 6:
                args[1] = decodeString(
                        -704370180 - -(char) -6891,
                        704239110 + (char) -2592, (int) seed);
                break;
        }
        switch (surface) {
            default:
                if (active) {
                    break;
                }
            case 1:
                args[2] = decodeString(
                        -704370180 - -(char) -6892,
                        704370180 - (char) -535, (int) seed);
                if (active) {
                    break;
                }
            case 7:
                args[2] = decodeString(
                        -704370180 - -(char) -6885,
                        -704239110 + -(char) -4630, (int) seed);
                break;
        }
        String message = String.format(template, args);

        switch (surface) {
            case 1:
            case 7:
                throw new IllegalArgumentException(message);
            default:
                throw new IllegalStateException(message);
        }
    }

    /**
     * Decodes an encoded string cell.
     *
     * @param pos  position seed
     * @param line row seed
     * @param key  decode key
     * @return the decoded string
     */
    private static String decodeString(int pos, int line, int key) {
        int idx = (pos ^ key ^ 0x15C3) & 0xFFFF;
        if (decodedStrings[idx] == null) {
            char[] buf = encodedStrings[idx].toCharArray();
            int seed;
            switch (buf[0] & 0xFF) {
                case 0:
                    seed = 239;
                    break;
                case 1:
                    seed = 49;
                    break;
                case 2:
                    seed = 157;
                    break;
                case 3:
                    seed = 23;
                    break;
                case 4:
                    seed = 173;
                    break;
                case 5:
                    seed = 35;
                    break;
                case 6:
                    seed = 57;
                    break;
                case 7:
                    seed = 244;
                    break;
                case 8:
                    seed = 240;
                    break;
                case 9:
                    seed = 89;
                    break;
                case 10:
                    seed = 59;
                    break;
                case 11:
                    seed = 5;
                    break;
                case 12:
                    seed = 225;
                    break;
                case 13:
                    seed = 81;
                    break;
                case 14:
                    seed = 88;
                    break;
                case 15:
                    seed = 97;
                    break;
                case 16:
                    seed = 236;
                    break;
                case 17:
                    seed = 125;
                    break;
                case 18:
                    seed = 130;
                    break;
                case 19:
                    seed = 233;
                    break;
                case 20:
                    seed = 148;
                    break;
                case 21:
                    seed = 158;
                    break;
                case 22:
                    seed = 204;
                    break;
                case 23:
                    seed = 12;
                    break;
                case 24:
                    seed = 103;
                    break;
                case 25:
                    seed = 70;
                    break;
                case 26:
                    seed = 169;
                    break;
                case 27:
                    seed = 137;
                    break;
                case 28:
                    seed = 131;
                    break;
                case 29:
                    seed = 134;
                    break;
                case 30:
                    seed = 185;
                    break;
                case 31:
                    seed = 38;
                    break;
                case 32:
                    seed = 18;
                    break;
                case 33:
                    seed = 11;
                    break;
                case 34:
                    seed = 187;
                    break;
                case 35:
                    seed = 213;
                    break;
                case 36:
                    seed = 108;
                    break;
                case 37:
                    seed = 85;
                    break;
                case 38:
                    seed = 129;
                    break;
                case 39:
                    seed = 45;
                    break;
                case 40:
                    seed = 165;
                    break;
                case 41:
                    seed = 139;
                    break;
                case 42:
                    seed = 211;
                    break;
                case 43:
                    seed = 114;
                    break;
                case 44:
                    seed = 190;
                    break;
                case 45:
                    seed = 161;
                    break;
                case 46:
                    seed = 194;
                    break;
                case 47:
                    seed = 26;
                    break;
                case 48:
                    seed = 217;
                    break;
                case 49:
                    seed = 4;
                    break;
                case 50:
                    seed = 115;
                    break;
                case 51:
                    seed = 14;
                    break;
                case 52:
                    seed = 201;
                    break;
                case 53:
                    seed = 122;
                    break;
                case 54:
                    seed = 99;
                    break;
                case 55:
                    seed = 142;
                    break;
                case 56:
                    seed = 39;
                    break;
                case 57:
                    seed = 102;
                    break;
                case 58:
                    seed = 69;
                    break;
                case 59:
                    seed = 149;
                    break;
                case 60:
                    seed = 47;
                    break;
                case 61:
                    seed = 90;
                    break;
                case 62:
                    seed = 182;
                    break;
                case 63:
                    seed = 118;
                    break;
                case 64:
                    seed = 94;
                    break;
                case 65:
                    seed = 147;
                    break;
                case 66:
                    seed = 3;
                    break;
                case 67:
                    seed = 203;
                    break;
                case 68:
                    seed = 15;
                    break;
                case 69:
                    seed = 180;
                    break;
                case 70:
                    seed = 220;
                    break;
                case 71:
                    seed = 51;
                    break;
                case 72:
                    seed = 60;
                    break;
                case 73:
                    seed = 242;
                    break;
                case 74:
                    seed = 58;
                    break;
                case 75:
                    seed = 164;
                    break;
                case 76:
                    seed = 135;
                    break;
                case 77:
                    seed = 62;
                    break;
                case 78:
                    seed = 250;
                    break;
                case 79:
                    seed = 212;
                    break;
                case 80:
                    seed = 2;
                    break;
                case 81:
                    seed = 144;
                    break;
                case 82:
                    seed = 110;
                    break;
                case 83:
                    seed = 248;
                    break;
                case 84:
                    seed = 50;
                    break;
                case 85:
                    seed = 92;
                    break;
                case 86:
                    seed = 153;
                    break;
                case 87:
                    seed = 162;
                    break;
                case 88:
                    seed = 7;
                    break;
                case 89:
                    seed = 37;
                    break;
                case 90:
                    seed = 41;
                    break;
                case 91:
                    seed = 141;
                    break;
                case 92:
                    seed = 154;
                    break;
                case 93:
                    seed = 253;
                    break;
                case 94:
                    seed = 176;
                    break;
                case 95:
                    seed = 209;
                    break;
                case 96:
                    seed = 251;
                    break;
                case 97:
                    seed = 246;
                    break;
                case 98:
                    seed = 66;
                    break;
                case 99:
                    seed = 146;
                    break;
                case 100:
                    seed = 16;
                    break;
                case 101:
                    seed = 0;
                    break;
                case 102:
                    seed = 74;
                    break;
                case 103:
                    seed = 65;
                    break;
                case 104:
                    seed = 1;
                    break;
                case 105:
                    seed = 208;
                    break;
                case 106:
                    seed = 138;
                    break;
                case 107:
                    seed = 218;
                    break;
                case 108:
                    seed = 55;
                    break;
                case 109:
                    seed = 226;
                    break;
                case 110:
                    seed = 234;
                    break;
                case 111:
                    seed = 25;
                    break;
                case 112:
                    seed = 170;
                    break;
                case 113:
                    seed = 68;
                    break;
                case 114:
                    seed = 228;
                    break;
                case 115:
                    seed = 84;
                    break;
                case 116:
                    seed = 196;
                    break;
                case 117:
                    seed = 254;
                    break;
                case 118:
                    seed = 111;
                    break;
                case 119:
                    seed = 219;
                    break;
                case 120:
                    seed = 61;
                    break;
                case 121:
                    seed = 198;
                    break;
                case 122:
                    seed = 174;
                    break;
                case 123:
                    seed = 105;
                    break;
                case 124:
                    seed = 120;
                    break;
                case 125:
                    seed = 181;
                    break;
                case 126:
                    seed = 167;
                    break;
                case 127:
                    seed = 206;
                    break;
                case 128:
                    seed = 224;
                    break;
                case 129:
                    seed = 133;
                    break;
                case 130:
                    seed = 193;
                    break;
                case 131:
                    seed = 179;
                    break;
                case 132:
                    seed = 63;
                    break;
                case 133:
                    seed = 113;
                    break;
                case 134:
                    seed = 28;
                    break;
                case 135:
                    seed = 140;
                    break;
                case 136:
                    seed = 155;
                    break;
                case 137:
                    seed = 216;
                    break;
                case 138:
                    seed = 80;
                    break;
                case 139:
                    seed = 95;
                    break;
                case 140:
                    seed = 101;
                    break;
                case 141:
                    seed = 127;
                    break;
                case 142:
                    seed = 151;
                    break;
                case 143:
                    seed = 241;
                    break;
                case 144:
                    seed = 227;
                    break;
                case 145:
                    seed = 86;
                    break;
                case 146:
                    seed = 9;
                    break;
                case 147:
                    seed = 17;
                    break;
                case 148:
                    seed = 96;
                    break;
                case 149:
                    seed = 143;
                    break;
                case 150:
                    seed = 238;
                    break;
                case 151:
                    seed = 24;
                    break;
                case 152:
                    seed = 202;
                    break;
                case 153:
                    seed = 33;
                    break;
                case 154:
                    seed = 183;
                    break;
                case 155:
                    seed = 152;
                    break;
                case 156:
                    seed = 20;
                    break;
                case 157:
                    seed = 210;
                    break;
                case 158:
                    seed = 64;
                    break;
                case 159:
                    seed = 191;
                    break;
                case 160:
                    seed = 19;
                    break;
                case 161:
                    seed = 117;
                    break;
                case 162:
                    seed = 8;
                    break;
                case 163:
                    seed = 10;
                    break;
                case 164:
                    seed = 75;
                    break;
                case 165:
                    seed = 222;
                    break;
                case 166:
                    seed = 109;
                    break;
                case 167:
                    seed = 184;
                    break;
                case 168:
                    seed = 119;
                    break;
                case 169:
                    seed = 160;
                    break;
                case 170:
                    seed = 145;
                    break;
                case 171:
                    seed = 83;
                    break;
                case 172:
                    seed = 249;
                    break;
                case 173:
                    seed = 124;
                    break;
                case 174:
                    seed = 93;
                    break;
                case 175:
                    seed = 112;
                    break;
                case 176:
                    seed = 106;
                    break;
                case 177:
                    seed = 34;
                    break;
                case 178:
                    seed = 245;
                    break;
                case 179:
                    seed = 40;
                    break;
                case 180:
                    seed = 21;
                    break;
                case 181:
                    seed = 178;
                    break;
                case 182:
                    seed = 150;
                    break;
                case 183:
                    seed = 71;
                    break;
                case 184:
                    seed = 100;
                    break;
                case 185:
                    seed = 232;
                    break;
                case 186:
                    seed = 46;
                    break;
                case 187:
                    seed = 87;
                    break;
                case 188:
                    seed = 13;
                    break;
                case 189:
                    seed = 72;
                    break;
                case 190:
                    seed = 205;
                    break;
                case 191:
                    seed = 195;
                    break;
                case 192:
                    seed = 44;
                    break;
                case 193:
                    seed = 168;
                    break;
                case 194:
                    seed = 159;
                    break;
                case 195:
                    seed = 56;
                    break;
                case 196:
                    seed = 76;
                    break;
                case 197:
                    seed = 53;
                    break;
                case 198:
                    seed = 215;
                    break;
                case 199:
                    seed = 91;
                    break;
                case 200:
                    seed = 126;
                    break;
                case 201:
                    seed = 54;
                    break;
                case 202:
                    seed = 197;
                    break;
                case 203:
                    seed = 77;
                    break;
                case 204:
                    seed = 252;
                    break;
                case 205:
                    seed = 255;
                    break;
                case 206:
                    seed = 243;
                    break;
                case 207:
                    seed = 186;
                    break;
                case 208:
                    seed = 52;
                    break;
                case 209:
                    seed = 116;
                    break;
                case 210:
                    seed = 214;
                    break;
                case 211:
                    seed = 188;
                    break;
                case 212:
                    seed = 136;
                    break;
                case 213:
                    seed = 22;
                    break;
                case 214:
                    seed = 189;
                    break;
                case 215:
                    seed = 229;
                    break;
                case 216:
                    seed = 98;
                    break;
                case 217:
                    seed = 192;
                    break;
                case 218:
                    seed = 230;
                    break;
                case 219:
                    seed = 123;
                    break;
                case 220:
                    seed = 235;
                    break;
                case 221:
                    seed = 171;
                    break;
                case 222:
                    seed = 237;
                    break;
                case 223:
                    seed = 36;
                    break;
                case 224:
                    seed = 48;
                    break;
                case 225:
                    seed = 221;
                    break;
                case 226:
                    seed = 207;
                    break;
                case 227:
                    seed = 82;
                    break;
                case 228:
                    seed = 27;
                    break;
                case 229:
                    seed = 107;
                    break;
                case 230:
                    seed = 6;
                    break;
                case 231:
                    seed = 172;
                    break;
                case 232:
                    seed = 67;
                    break;
                case 233:
                    seed = 166;
                    break;
                case 234:
                    seed = 223;
                    break;
                case 235:
                    seed = 30;
                    break;
                case 236:
                    seed = 121;
                    break;
                case 237:
                    seed = 199;
                    break;
                case 238:
                    seed = 43;
                    break;
                case 239:
                    seed = 31;
                    break;
                case 240:
                    seed = 247;
                    break;
                case 241:
                    seed = 156;
                    break;
                case 242:
                    seed = 73;
                    break;
                case 243:
                    seed = 78;
                    break;
                case 244:
                    seed = 132;
                    break;
                case 245:
                    seed = 231;
                    break;
                case 246:
                    seed = 79;
                    break;
                case 247:
                    seed = 177;
                    break;
                case 248:
                    seed = 32;
                    break;
                case 249:
                    seed = 163;
                    break;
                case 250:
                    seed = 29;
                    break;
                case 251:
                    seed = 128;
                    break;
                case 252:
                    seed = 200;
                    break;
                case 253:
                    seed = 175;
                    break;
                case 254:
                    seed = 104;
                    break;
                default:
                    seed = 42;
                    break;
            }
            int mask1 = seed;
            int mask2 = seed;
            int lineKey = line ^ key;

            int evenKey = (lineKey & 0xFF) - mask1;
            if (evenKey < 0) evenKey += 256;

            int oddKey = ((lineKey & 0xFFFF) >>> 8) - mask2;
            if (oddKey < 0) oddKey += 256;

            for (int i = 0; i < buf.length; i++) {
                if (i % 2 == 0) {
                    buf[i] = (char) (buf[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ buf[i]) & 0xFF;
                } else {
                    buf[i] = (char) (buf[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ buf[i]) & 0xFF;
                }
            }
            decodedStrings[idx] = new String(buf).intern();
        }
        return decodedStrings[idx];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
