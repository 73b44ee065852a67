package com.dalvarel.trial;

import com.plugin.core.main.AppServices;
import com.plugin.core.main.AppSettings;
import com.plugin.core.main.CacheRequest;
import com.plugin.core.main.model.Selection;
import com.plugin.core.main.reflect.MethodResolver;
import com.F.V.V.notify.AccountContext;
import com.plugin.core.main.ui.AccountState;
import com.F.V.V.notify.AppContext;
import com.F.V.V.notify.ComponentRegistry;
import com.ui.task.DialogHost;
import com.ui.task.EapDialogs;
import com.plugin.shared.assets.Asset;
import com.jetbrains.V.V.F0;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class BrowserDialog extends BaseHandle implements DialogCallbacks {

    private static final Logger LOG;

    private final Map<CacheRequest, FeatureProvider> nodeMap;
    private final AccountContext owner;
    private final DialogHost context;
    private final Executor executor = AppExecutorUtil.getAppExecutorService();
    private static final String[] ENCRYPTED_STRINGS;
    private static final String[] DECRYPTED_STRINGS;

    // Unpacks the encoded string table.
    static {
        String[] decoded = new String[9];
        int decodedCount = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '+';
        int position = -1;
        outer: while (true) {
            int xorKey = 87;
            position++;
            String chunk = packed.substring(position, position + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int key = xorKey;
                int finished;
                if (charCount <= 1) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    if (finished != 0) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            switch (currentStage) {
                                case 0:
                                    decoded[decodedCount++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    ENCRYPTED_STRINGS = decoded;
                                    DECRYPTED_STRINGS = new String[9];
                                    LOG = Logger.getInstance(BrowserDialog.class);
                                    break outer;
                                default:
                                    decoded[decodedCount++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = "".length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            xorKey = 24;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            stage = 0;
                            break;
                        }
                        finished = 0;
                        continue;
                    }
                    int loopKey = key;
                    int targetIndex = index;
                    while (true) {
                        char current = chars[targetIndex];
                        int mix;
                        switch (index % 7) {
                            case 0:
                                mix = 6;
                                break;
                            case 1:
                                mix = 38;
                                break;
                            case 2:
                                mix = 36;
                                break;
                            case 3:
                                mix = 126;
                                break;
                            case 4:
                                mix = 25;
                                break;
                            case 5:
                                mix = 107;
                                break;
                            default:
                                mix = 15;
                                break;
                        }
                        chars[targetIndex] = (char) (current ^ (loopKey ^ mix));
                        index++;
                        if (key != 0) {
                            finished = 1;
                            break;
                        }
                        loopKey = key;
                        targetIndex = key;
                    }
                }
            }
        }
    }

    BrowserDialog(@NotNull DialogHost context, @NotNull AccountContext owner, @NotNull Map nodeMap, long key) {
        super(AppContext.DIALOG);
        long entryKey = key ^ 0x7abbdf7c3bd9L;
        int entryKeyHigh = (int) (entryKey >>> 32);
        int entryKeyMid = (int) (entryKey << 32 >>> 48);
        int entryKeyLow = (int) (entryKey << 48 >>> 48);
        long setupKey = key ^ 0x5ea5d03a506L;

        this.nodeMap = nodeMap;
        this.owner = owner;
        this.context = context;

        checkCurrentEntry(entryKeyHigh, entryKeyMid, entryKeyLow);
        setupUi(setupKey);
    }

    @Override
    public void showNode(int keyHigh, int keyMid, int keyLow) {
        context.show(((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x427bd3dd947cL,
                (F0) null);
    }

    @Override
    public void selectNode(long key) {
        long loginKey = key ^ 0x649c2048d95fL;
        EapDialogs.showLoginPanel(context, (int) (loginKey >>> 32), (int) (loginKey << 32 >>> 48), true, null, (int) (loginKey << 48 >>> 48));
    }

    @Override
    public void dispose() {
        context.close();
    }

    @Override
    public void browse(int keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Object[] executeArgs = MethodResolver.args((Runnable) () -> {
                try {
                    long lambdaKey = 109291054890107L;
                    long urlKey = lambdaKey ^ 0x4e395a6eeda1L;
                    int urlKeyHigh = (int) (urlKey >>> 32);
                    int urlKeyMid = (int) (urlKey << 32 >>> 48);
                    int urlKeyLow = (int) (urlKey << 48 >>> 48);
                    try {
                        Object[] urlArgs = MethodResolver.args(urlKeyHigh, urlKeyMid, urlKeyLow);
                        Method urlMethod = MethodResolver.resolve(-278324866602241212L, lambdaKey);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception e) {
                        LOG.error(e);
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            // Resolved reflectively and run on the application executor
            Method executeMethod = MethodResolver.resolve(6271640760910735872L, key);
            try {
                executeMethod.invoke(this.executor, executeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void checkCurrentEntry(int keyHigh, int keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            CacheRequest node = owner.getActiveRequest();
            if (node == null) {
                return;
            }
            Object[] lookupArgs = MethodResolver.args(node);
            Method lookupMethod = MethodResolver.resolve(4608842481290799561L, key);
            boolean found;
            try {
                found = (Boolean) lookupMethod.invoke(this.nodeMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (found) {
                return;
            }
            throw new IllegalStateException(decryptString(-173274540 - 22708, 173274540 + 14657, (int) key));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void setupUi(long key) {
        try {
            long propertyKey = key ^ 0x45de4644e3adL;
            long bindKey = key ^ 0x37c82073bcfdL;
            int bindKeyHigh = (int) (bindKey >>> 32);
            int bindKeyMid = (int) (bindKey << 32 >>> 48);
            int bindKeyLow = (int) (bindKey << 48 >>> 48);
            long subscribeKey = key ^ 0x6dbd18282230L;
            int subscribeKeyHigh = (int) (subscribeKey >>> 32);
            int subscribeKeyMid = (int) (subscribeKey << 32 >>> 48);
            int subscribeKeyLow = (int) (subscribeKey << 48 >>> 48);
            long selectionKey = key ^ 0x171ab0f5b5caL;
            long providerKey = key ^ 0x1e203cf539a0L;
            int providerKeyHigh = (int) (providerKey >>> 32);
            int providerKeyMid = (int) (providerKey << 32 >>> 48);
            int providerKeyLow = (int) (providerKey << 48 >>> 48);
            long stateKey = key ^ 0x45de4644e3adL;
            long listenerKey = key ^ 0x171ab0f5b5caL;
            long binderKey = key ^ 0x22f433840ae4L;

            setProperty(TITLE, propertyKey, Values.of(context.getTitle()));
            setProperty(MESSAGE, propertyKey, Values.of(context.getMessage()));
            String flag = PropertyKey.marker();
            bind(PROVIDER, SELECTED_REQUEST, bindKeyHigh, bindKeyMid, bindKeyLow, (Function<CacheRequest, FeatureProvider>) request -> {
                try {
                    long lambdaKey = 124959938146022L;
                    long refreshKey = lambdaKey ^ 0x69d68a34ec80L;
                    String lambdaFlag = PropertyKey.marker();
                    Object[] getArgs = MethodResolver.args(request);
                    Method getMethod = MethodResolver.resolve(7988925435062082293L, lambdaKey);
                    Object result;
                    try {
                        result = getMethod.invoke(this.nodeMap, getArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    FeatureProvider provider = (FeatureProvider) result;
                    if (lambdaFlag != null) {
                        return provider;
                    }
                    if (provider instanceof FeatureListener) {
                        ((FeatureListener) provider).refresh(refreshKey);
                    }
                    return provider;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });

            CacheRequest active = owner.getActiveRequest();
            if (flag == null && active == null) {
                setProperty(CAN_PROCEED, propertyKey, Boolean.valueOf(true));
            } else {
                Object target = active;
                if (flag == null) {
                    Object[] getArgs = MethodResolver.args(active);
                    Method getMethod = MethodResolver.resolve(-6832406799456955131L, key);
                    try {
                        target = getMethod.invoke(this.nodeMap, getArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                FeatureListener listener = (FeatureListener) target;
                listener.subscribe(SharedKeys.PRESET, SharedKeys.ASSET, subscribeKeyHigh, subscribeKeyMid, subscribeKeyLow, (Consumer<Pair>) pair -> {
                    long canProceedKey = 0x50bbc4083845L ^ 0x53af0a677afeL;
                    Preset preset = (Preset) pair.first;
                    String pairFlag = PropertyKey.marker();
                    Asset asset = (Asset) pair.second;
                    boolean canProceed;
                    if (pairFlag == null && preset.isBuiltIn()) {
                        canProceed = asset != null;
                    } else {
                        Object value = pairFlag != null ? preset : preset.getValue();
                        canProceed = value != null || asset != null;
                    }
                    setProperty(CAN_PROCEED, canProceedKey, Boolean.valueOf(canProceed));
                });
                listener.subscribe(SharedKeys.SELECTION, (Consumer<Selection>) selection -> setProperty(SharedKeys.SELECTION, 0x3b01ae51d014L ^ 0x3815603e92afL, selection), selectionKey);
                if (flag != null) {
                    setProperty(CAN_PROCEED, propertyKey, Boolean.valueOf(true));
                }
            }

            Object[] providersArgs = MethodResolver.noArgs();
            Method providersMethod = MethodResolver.resolve(-6820939870283888311L, key);
            Object providers;
            try {
                providers = providersMethod.invoke(this.nodeMap, providersArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] collectArgs = MethodResolver.args(providers);
            Method collectMethod = MethodResolver.resolve(-6813577520305758368L, key);
            List requests;
            try {
                requests = (List) collectMethod.invoke(null, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            setProperty(REQUESTS, propertyKey, requests);

            CacheRequest selected = owner.getSelectedRequest();
            CacheRequest candidate = selected;
            if (flag == null) {
                if (candidate == null) {
                    selected = active;
                }
                candidate = selected;
            }
            if (candidate == null) {
                Object fallback = requests;
                if (flag == null) {
                    Object[] emptyArgs = MethodResolver.noArgs();
                    Method emptyMethod = MethodResolver.resolve(-6820861790718212505L, key);
                    boolean empty;
                    try {
                        empty = (Boolean) emptyMethod.invoke(fallback, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!empty) {
                        Object[] firstArgs = MethodResolver.args(0);
                        Method firstMethod = MethodResolver.resolve(-6826360717158950180L, key);
                        try {
                            fallback = firstMethod.invoke(requests, firstArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        selected = (CacheRequest) fallback;
                    }
                } else {
                    selected = (CacheRequest) fallback;
                }
            }
            setProperty(SELECTED_REQUEST, propertyKey, selected);

            AccountState accountState = owner.getAccountState();
            FeatureProvider provider = (FeatureProvider) getProperty(PROVIDER, providerKeyHigh, providerKeyMid, providerKeyLow);
            if (flag != null) {
                return;
            }
            if (provider instanceof FeatureListener) {
                ((FeatureListener) provider).setProperty(FeatureListener.ACCOUNT_STATE, stateKey, accountState);
            }

            subscribe(SharedKeys.REGISTRY, (Consumer<ComponentRegistry>) registry -> {
                try {
                    long lambdaKey = 130402719113369L;
                    registry.register(ComponentRegistry.DIALOG_KEY, () -> AppContext.DIALOG, lambdaKey ^ 0x32dc25268aa3L);
                    Object[] allArgs = MethodResolver.noArgs();
                    Method allMethod = MethodResolver.resolve(2354163817744932001L, lambdaKey);
                    Collection allProviders;
                    try {
                        allProviders = (Collection) allMethod.invoke(this.nodeMap, allArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    allProviders.forEach((Consumer<FeatureProvider>) each -> each.setProperty(SharedKeys.REGISTRY, 0x7b34091f855aL ^ 0x7820c770c7e1L, registry));
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, listenerKey);

            DialogBinder.bind(this, context, binderKey);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void browseSelected(long key) {
        long selectedKey = key ^ 0x7226e1bfefadL;
        int selectedKeyHigh = (int) (selectedKey >>> 32);
        int selectedKeyMid = (int) (selectedKey << 32 >>> 48);
        int selectedKeyLow = (int) (selectedKey << 48 >>> 48);
        String flag = PropertyKey.marker();

        AppSettings appSettings = AppServices.getInstance().getSettings();
        CacheRequest node = (CacheRequest) getProperty(SELECTED_REQUEST, selectedKeyHigh, selectedKeyMid, selectedKeyLow);
        boolean urlFlag = isCurrentNode(node);
        if (flag == null) {
            urlFlag = !urlFlag;
        }

        BrowserUtil.browse(appSettings.buildUrl(node, urlFlag));
    }

    private boolean isCurrentNode(@NotNull CacheRequest node) {
        return node.equals(owner.getActiveRequest());
    }

    private static String decryptString(int index, int seed, int salt) {
        int slot = (index ^ salt ^ 0xffff8e69) & 0xffff;
        if (DECRYPTED_STRINGS[slot] == null) {
            char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
            int mask;
            switch (chars[0] & 0xff) {
                case 0:
                    mask = 116;
                    break;
                case 1:
                    mask = 27;
                    break;
                case 2:
                    mask = 244;
                    break;
                case 3:
                    mask = 67;
                    break;
                case 4:
                    mask = 231;
                    break;
                case 5:
                    mask = 83;
                    break;
                case 6:
                    mask = 183;
                    break;
                case 7:
                    mask = 186;
                    break;
                case 8:
                    mask = 72;
                    break;
                case 9:
                    mask = 19;
                    break;
                case 10:
                    mask = 43;
                    break;
                case 11:
                    mask = 61;
                    break;
                case 12:
                    mask = 16;
                    break;
                case 13:
                    mask = 126;
                    break;
                case 14:
                    mask = 175;
                    break;
                case 15:
                    mask = 221;
                    break;
                case 16:
                    mask = 171;
                    break;
                case 17:
                    mask = 136;
                    break;
                case 18:
                    mask = 216;
                    break;
                case 19:
                    mask = 65;
                    break;
                case 20:
                    mask = 101;
                    break;
                case 21:
                    mask = 44;
                    break;
                case 22:
                    mask = 124;
                    break;
                case 23:
                    mask = 5;
                    break;
                case 24:
                    mask = 196;
                    break;
                case 25:
                    mask = 161;
                    break;
                case 26:
                    mask = 213;
                    break;
                case 27:
                    mask = 94;
                    break;
                case 28:
                    mask = 252;
                    break;
                case 29:
                    mask = 66;
                    break;
                case 30:
                    mask = 194;
                    break;
                case 31:
                    mask = 180;
                    break;
                case 32:
                    mask = 114;
                    break;
                case 33:
                    mask = 222;
                    break;
                case 34:
                    mask = 215;
                    break;
                case 35:
                    mask = 123;
                    break;
                case 36:
                    mask = 119;
                    break;
                case 37:
                    mask = 13;
                    break;
                case 38:
                    mask = 128;
                    break;
                case 39:
                    mask = 88;
                    break;
                case 40:
                    mask = 207;
                    break;
                case 41:
                    mask = 77;
                    break;
                case 42:
                    mask = 173;
                    break;
                case 43:
                    mask = 1;
                    break;
                case 44:
                    mask = 145;
                    break;
                case 45:
                    mask = 49;
                    break;
                case 46:
                    mask = 95;
                    break;
                case 47:
                    mask = 132;
                    break;
                case 48:
                    mask = 38;
                    break;
                case 49:
                    mask = 92;
                    break;
                case 50:
                    mask = 90;
                    break;
                case 51:
                    mask = 32;
                    break;
                case 52:
                    mask = 53;
                    break;
                case 53:
                    mask = 23;
                    break;
                case 54:
                    mask = 160;
                    break;
                case 55:
                    mask = 168;
                    break;
                case 56:
                    mask = 111;
                    break;
                case 57:
                    mask = 195;
                    break;
                case 58:
                    mask = 182;
                    break;
                case 59:
                    mask = 122;
                    break;
                case 60:
                    mask = 236;
                    break;
                case 61:
                    mask = 214;
                    break;
                case 62:
                    mask = 33;
                    break;
                case 63:
                    mask = 131;
                    break;
                case 64:
                    mask = 3;
                    break;
                case 65:
                    mask = 254;
                    break;
                case 66:
                    mask = 238;
                    break;
                case 67:
                    mask = 58;
                    break;
                case 68:
                    mask = 193;
                    break;
                case 69:
                    mask = 166;
                    break;
                case 70:
                    mask = 223;
                    break;
                case 71:
                    mask = 81;
                    break;
                case 72:
                    mask = 102;
                    break;
                case 73:
                    mask = 139;
                    break;
                case 74:
                    mask = 21;
                    break;
                case 75:
                    mask = 192;
                    break;
                case 76:
                    mask = 227;
                    break;
                case 77:
                    mask = 60;
                    break;
                case 78:
                    mask = 45;
                    break;
                case 79:
                    mask = 84;
                    break;
                case 80:
                    mask = 184;
                    break;
                case 81:
                    mask = 247;
                    break;
                case 82:
                    mask = 245;
                    break;
                case 83:
                    mask = 241;
                    break;
                case 84:
                    mask = 25;
                    break;
                case 85:
                    mask = 137;
                    break;
                case 86:
                    mask = 197;
                    break;
                case 87:
                    mask = 153;
                    break;
                case 88:
                    mask = 147;
                    break;
                case 89:
                    mask = 11;
                    break;
                case 90:
                    mask = 176;
                    break;
                case 91:
                    mask = 31;
                    break;
                case 92:
                    mask = 103;
                    break;
                case 93:
                    mask = 109;
                    break;
                case 94:
                    mask = 191;
                    break;
                case 95:
                    mask = 125;
                    break;
                case 96:
                    mask = 149;
                    break;
                case 97:
                    mask = 89;
                    break;
                case 98:
                    mask = 172;
                    break;
                case 99:
                    mask = 243;
                    break;
                case 100:
                    mask = 40;
                    break;
                case 101:
                    mask = 57;
                    break;
                case 102:
                    mask = 8;
                    break;
                case 103:
                    mask = 52;
                    break;
                case 104:
                    mask = 210;
                    break;
                case 105:
                    mask = 174;
                    break;
                case 106:
                    mask = 224;
                    break;
                case 107:
                    mask = 163;
                    break;
                case 108:
                    mask = 115;
                    break;
                case 109:
                    mask = 229;
                    break;
                case 110:
                    mask = 63;
                    break;
                case 111:
                    mask = 133;
                    break;
                case 112:
                    mask = 187;
                    break;
                case 113:
                    mask = 78;
                    break;
                case 114:
                    mask = 226;
                    break;
                case 115:
                    mask = 232;
                    break;
                case 116:
                    mask = 217;
                    break;
                case 117:
                    mask = 235;
                    break;
                case 118:
                    mask = 15;
                    break;
                case 119:
                    mask = 86;
                    break;
                case 120:
                    mask = 17;
                    break;
                case 121:
                    mask = 202;
                    break;
                case 122:
                    mask = 239;
                    break;
                case 123:
                    mask = 121;
                    break;
                case 124:
                    mask = 170;
                    break;
                case 125:
                    mask = 73;
                    break;
                case 126:
                    mask = 42;
                    break;
                case 127:
                    mask = 240;
                    break;
                case 128:
                    mask = 37;
                    break;
                case 129:
                    mask = 140;
                    break;
                case 130:
                    mask = 117;
                    break;
                case 131:
                    mask = 189;
                    break;
                case 132:
                    mask = 155;
                    break;
                case 133:
                    mask = 96;
                    break;
                case 134:
                    mask = 143;
                    break;
                case 135:
                    mask = 209;
                    break;
                case 136:
                    mask = 251;
                    break;
                case 137:
                    mask = 34;
                    break;
                case 138:
                    mask = 75;
                    break;
                case 139:
                    mask = 181;
                    break;
                case 140:
                    mask = 130;
                    break;
                case 141:
                    mask = 206;
                    break;
                case 142:
                    mask = 70;
                    break;
                case 143:
                    mask = 2;
                    break;
                case 144:
                    mask = 203;
                    break;
                case 145:
                    mask = 237;
                    break;
                case 146:
                    mask = 205;
                    break;
                case 147:
                    mask = 20;
                    break;
                case 148:
                    mask = 82;
                    break;
                case 149:
                    mask = 135;
                    break;
                case 150:
                    mask = 144;
                    break;
                case 151:
                    mask = 230;
                    break;
                case 152:
                    mask = 134;
                    break;
                case 153:
                    mask = 76;
                    break;
                case 154:
                    mask = 7;
                    break;
                case 155:
                    mask = 220;
                    break;
                case 156:
                    mask = 253;
                    break;
                case 157:
                    mask = 18;
                    break;
                case 158:
                    mask = 158;
                    break;
                case 159:
                    mask = 108;
                    break;
                case 160:
                    mask = 188;
                    break;
                case 161:
                    mask = 71;
                    break;
                case 162:
                    mask = 138;
                    break;
                case 163:
                    mask = 106;
                    break;
                case 164:
                    mask = 146;
                    break;
                case 165:
                    mask = 105;
                    break;
                case 166:
                    mask = 201;
                    break;
                case 167:
                    mask = 91;
                    break;
                case 168:
                    mask = 104;
                    break;
                case 169:
                    mask = 246;
                    break;
                case 170:
                    mask = 159;
                    break;
                case 171:
                    mask = 12;
                    break;
                case 172:
                    mask = 129;
                    break;
                case 173:
                    mask = 233;
                    break;
                case 174:
                    mask = 47;
                    break;
                case 175:
                    mask = 107;
                    break;
                case 176:
                    mask = 141;
                    break;
                case 177:
                    mask = 85;
                    break;
                case 178:
                    mask = 62;
                    break;
                case 179:
                    mask = 69;
                    break;
                case 180:
                    mask = 200;
                    break;
                case 181:
                    mask = 99;
                    break;
                case 182:
                    mask = 6;
                    break;
                case 183:
                    mask = 100;
                    break;
                case 184:
                    mask = 9;
                    break;
                case 185:
                    mask = 152;
                    break;
                case 186:
                    mask = 14;
                    break;
                case 187:
                    mask = 93;
                    break;
                case 188:
                    mask = 190;
                    break;
                case 189:
                    mask = 156;
                    break;
                case 190:
                    mask = 59;
                    break;
                case 191:
                    mask = 204;
                    break;
                case 192:
                    mask = 148;
                    break;
                case 193:
                    mask = 167;
                    break;
                case 194:
                    mask = 30;
                    break;
                case 195:
                    mask = 110;
                    break;
                case 196:
                    mask = 54;
                    break;
                case 197:
                    mask = 4;
                    break;
                case 198:
                    mask = 219;
                    break;
                case 199:
                    mask = 46;
                    break;
                case 200:
                    mask = 150;
                    break;
                case 201:
                    mask = 154;
                    break;
                case 202:
                    mask = 113;
                    break;
                case 203:
                    mask = 164;
                    break;
                case 204:
                    mask = 127;
                    break;
                case 205:
                    mask = 29;
                    break;
                case 206:
                    mask = 56;
                    break;
                case 207:
                    mask = 87;
                    break;
                case 208:
                    mask = 212;
                    break;
                case 209:
                    mask = 255;
                    break;
                case 210:
                    mask = 48;
                    break;
                case 211:
                    mask = 120;
                    break;
                case 212:
                    mask = 97;
                    break;
                case 213:
                    mask = 79;
                    break;
                case 214:
                    mask = 51;
                    break;
                case 215:
                    mask = 80;
                    break;
                case 216:
                    mask = 50;
                    break;
                case 217:
                    mask = 10;
                    break;
                case 218:
                    mask = 234;
                    break;
                case 219:
                    mask = 151;
                    break;
                case 220:
                    mask = 211;
                    break;
                case 221:
                    mask = 35;
                    break;
                case 222:
                    mask = 242;
                    break;
                case 223:
                    mask = 98;
                    break;
                case 224:
                    mask = 0;
                    break;
                case 225:
                    mask = 64;
                    break;
                case 226:
                    mask = 249;
                    break;
                case 227:
                    mask = 179;
                    break;
                case 228:
                    mask = 178;
                    break;
                case 229:
                    mask = 198;
                    break;
                case 230:
                    mask = 157;
                    break;
                case 231:
                    mask = 169;
                    break;
                case 232:
                    mask = 22;
                    break;
                case 233:
                    mask = 26;
                    break;
                case 234:
                    mask = 250;
                    break;
                case 235:
                    mask = 39;
                    break;
                case 236:
                    mask = 208;
                    break;
                case 237:
                    mask = 199;
                    break;
                case 238:
                    mask = 68;
                    break;
                case 239:
                    mask = 177;
                    break;
                case 240:
                    mask = 41;
                    break;
                case 241:
                    mask = 248;
                    break;
                case 242:
                    mask = 218;
                    break;
                case 243:
                    mask = 185;
                    break;
                case 244:
                    mask = 112;
                    break;
                case 245:
                    mask = 24;
                    break;
                case 246:
                    mask = 228;
                    break;
                case 247:
                    mask = 225;
                    break;
                case 248:
                    mask = 142;
                    break;
                case 249:
                    mask = 28;
                    break;
                case 250:
                    mask = 55;
                    break;
                case 251:
                    mask = 74;
                    break;
                case 252:
                    mask = 165;
                    break;
                case 253:
                    mask = 118;
                    break;
                case 254:
                    mask = 36;
                    break;
                default:
                    mask = 162;
                    break;
            }
            int base = mask;
            int combined;
            int evenKey = ((combined = seed ^ salt) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                char current = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            DECRYPTED_STRINGS[slot] = new String(chars).intern();
        }
        return DECRYPTED_STRINGS[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
