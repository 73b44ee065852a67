package com.F.V.V.notify;

import com.vendor.common.info.Entitlement;
import com.vendor.plugin.core.Bundle;
import com.vendor.plugin.core.Environment;
import com.vendor.plugin.core.Request;
import com.vendor.plugin.core.RequestState;
import com.vendor.plugin.core.model.Outcome;
import com.vendor.plugin.core.notify.view.DialogFactory;
import com.vendor.plugin.core.notify.view.RecordLookup;
import com.vendor.plugin.core.notify.view.Section;
import com.vendor.plugin.core.notify.view.SelectionView;
import com.vendor.plugin.core.notify.view.SettingsView;
import com.vendor.plugin.core.notify.view.ViewSource;
import com.vendor.plugin.core.notify.view.form.FormView;
import com.vendor.plugin.core.proxy.MethodResolver;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogLauncher implements LaunchAction {
    
    private static final Executor uiExecutor = runnable -> 
        SwingUtilities.invokeLater(runnable);
    private final DialogFactory bridge = 
        new DialogFactory(uiExecutor);
    private static final Dimension DEFAULT_SIZE = new Dimension(860, 580);
    
    @Override
    public void apply(int keyHigh, int keyMiddle, LicenseRegistry registry, int keyLow) {
        // the three arguments are packed into one key from which the per-call keys are derived
        long key = ((long)keyHigh << 32) | ((long)keyMiddle << 48 >>> 32) | ((long)keyLow << 48 >>> 48);
        int readyHigh = (int)((0x3d785ca132a5L ^ key) >>> 32);
        int readyMiddle = (int)((0x3d785ca132a5L ^ key) << 32 >>> 48);
        int readyLow = (int)((0x3d785ca132a5L ^ key) << 48 >>> 48);
        int modalHigh = (int)((0x3c79d84cd5a4L ^ key) >>> 32);
        int modalMiddle = (int)((0x3c79d84cd5a4L ^ key) << 32 >>> 48);
        int modalLow = (int)((0x3c79d84cd5a4L ^ key) << 48 >>> 48);
        long recordKey = 0x17db40c94a04L ^ key;
        long settingsKey = 0x5a1b66ff5b32L ^ key;
        int allowedHigh = (int)((0x908ab831e1cL ^ key) >>> 32);
        int allowedMiddle = (int)((0x908ab831e1cL ^ key) << 32 >>> 48);
        int allowedLow = (int)((0x908ab831e1cL ^ key) << 48 >>> 48);
        long hostKey = 0x70fad76ba29L ^ key;
        int flag = Guard2.checkFlag();
        Environment environment = Environment.getInstance();
        try {
            ComponentRegistry components = new ComponentRegistry();
            boolean ready = environment.isReady(readyHigh, readyMiddle, readyLow);
            if (flag == 0) {
                if (ready) {
                    createModalDialog(registry, modalHigh, components, modalMiddle, modalLow).show();
                    return;
                }
                if (LicenseChecker.isStartupPending() && !hasRecord(recordKey, registry)) {
                    createSettingsDialog(registry, settingsKey, components).show();
                    return;
                }
            } else if (!ready) {
                createSettingsDialog(registry, settingsKey, components).show();
                return;
            }
            Request request = registry.resolveRequest();
            if (flag == 0) {
                if (!hasPendingState(registry) && CancelableHost.isAllowed(allowedHigh, allowedMiddle, allowedLow, request)) {
                    new CancelableHost(hostKey, registry.descriptorFor(request)).show();
                }
                createModalDialog(registry, modalHigh, components, modalMiddle, modalLow).show();
            }
        } finally {
            registry.apply(flag == 0 ? !hasPendingState(registry) : hasPendingState(registry));
        }
    }
    
    @NotNull
    private DialogWrapper createSettingsDialog(LicenseRegistry registry, 
            @NotNull long key, 
            @NotNull ComponentRegistry components) {
        long viewKey = 0x3fa1bf955f90L ^ key;
        long bindKey = 0x502e5abedf38L ^ key;
        Request request = registry.resolveRequest();
        SettingsView view = this.bridge.createSettingsView(registry, viewKey, request);
        view.bind(Section.PRIMARY, bindKey, components);
        SettingsDialog dialog = new SettingsDialog(view, registry);
        dialog.setSize(JBUI.scale(720), JBUI.scale(562));
        return dialog;
    }
    
    @NotNull
    private DialogWrapper createModalDialog(LicenseRegistry registry, @NotNull int keyHigh, 
            @NotNull ComponentRegistry components, int keyMiddle, int keyLow) {
        try {
            long key = ((long)keyHigh << 32) | ((long)keyMiddle << 48 >>> 32) | ((long)keyLow << 48 >>> 48);
            int selectionHigh = (int)((0x48075cdc27adL ^ key) >>> 32);
            int selectionMiddle = (int)((0x48075cdc27adL ^ key) << 32 >>> 48);
            int selectionLow = (int)((0x48075cdc27adL ^ key) << 48 >>> 48);
            long bindKey = 0x364ce40d51aeL ^ key;
            long dialogKey = 0x383da3bfd50eL ^ key;
            ArrayList list = new ArrayList<>();
            Request request = registry.resolveRequest();
            if (request != null) {
                // the list operation is resolved reflectively from a keyed reference
                Object[] args = MethodResolver.args(request);
                Method method = MethodResolver.resolve(1393656534786328562L, key);
                try {
                    method.invoke(list, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = MethodResolver.args(registry.resolveOwner());
            Method method = MethodResolver.resolve(1394835902593267853L, key);
            try {
                method.invoke(list, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            SelectionView view = bridge.createSelectionView(registry, list, selectionHigh, selectionMiddle, selectionLow);
            view.bind(Section.PRIMARY, bindKey, components);
            SelectionDialog dialog = new SelectionDialog(dialogKey, view, registry);
            dialog.pack();
            Dimension size = dialog.getSize();
            dialog.setSize(Math.max(size.width, DEFAULT_SIZE.width), Math.max(size.height, DEFAULT_SIZE.height));
            dialog.setModal(true);
            return dialog;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    private static boolean hasPendingState(LicenseRegistry registry) {
        int flag = Guard2.checkFlag();
        Request request = registry.resolveRequest();
        if (request == null) {
            return true;
        }
        RequestState state = registry.stateOf(request);
        if (flag == 0 && state == null) {
            return true;
        }
        Entitlement entitlement = state.entitlement();
        if (flag == 0 && entitlement == null) {
            return false;
        }
        boolean active = entitlement.isActive();
        if (flag != 0) {
            return active;
        }
        return !active;
    }
    
    private static boolean hasRecord(@NotNull long key, @NotNull LicenseRegistry registry) {
        long lookupKey = 0x51a54cdcc0e2L ^ key;
        int flag = Guard2.getFlag();
        Request request = registry.resolveRequest();
        if (flag != 0 && request == null) {
            return false;
        }
        return RecordLookup.find(request, lookupKey, registry) != null;
    }
    
    private static boolean confirm(LicenseRegistry registry, long key, Component component) {
        int flag = Guard2.getFlag();
        boolean accepted = registry.isAccepted();
        if (flag == 0) {
            return accepted;
        }
        if (accepted) {
            return true;
        }
        String productName = ApplicationNamesInfo.getInstance().getFullProductName();
        String message = Bundle.message(decodeString(215216940 - (char) -19802, -215216940 - -(char) -30338, (int) key), productName);
        String title = Bundle.message(decodeString(215216940 - (char) -19803, 215216940 - (char) -4205, (int) key));
        String okText = Bundle.message(decodeString(215216940 - (char) -19800, 215216940 - (char) -3950, (int) key));
        String cancelText = Bundle.message(decodeString(215216940 - (char) -19801, 215216940 - (char) -8577, (int) key));
        return okText.equals(new MessageDialogBuilder.Message(title, message).buttons(new String[]{okText, cancelText}).defaultButton(cancelText)
                .show(null, component));
    }
    
    @Nullable
    static Outcome resolveOutcome(ViewSource source, long key) {
        long outcomeKey = 0x6cc3c320e11bL ^ key;
        int flag = Guard2.getFlag();
        if (flag != 0 && !(source instanceof FormView)) {
            return null;
        }
        return ((FormView) source).outcome(outcomeKey);
    }
    
    private static String decodeString(int i0, int k0, int k2) {
        int index = (i0 ^ k2 ^ 0xffffa44c) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] value = encodedStrings[index].toCharArray();
            // the first character selects the starting offset of the key stream
            int magic;
            switch (value[0] & 0xff) {
                case 0: magic = 67; break;
                case 1: magic = 41; break;
                case 2: magic = 233; break;
                case 3: magic = 175; break;
                case 4: magic = 171; break;
                case 5: magic = 84; break;
                case 6: magic = 99; break;
                case 7: magic = 68; break;
                case 8: magic = 142; break;
                case 9: magic = 153; break;
                case 10: magic = 98; break;
                case 11: magic = 240; break;
                case 12: magic = 183; break;
                case 13: magic = 29; break;
                case 14: magic = 195; break;
                case 15: magic = 197; break;
                case 16: magic = 54; break;
                case 17: magic = 212; break;
                case 18: magic = 192; break;
                case 19: magic = 56; break;
                case 20: magic = 11; break;
                case 21: magic = 125; break;
                case 22: magic = 160; break;
                case 23: magic = 6; break;
                case 24: magic = 179; break;
                case 25: magic = 51; break;
                case 26: magic = 216; break;
                case 27: magic = 231; break;
                case 28: magic = 225; break;
                case 29: magic = 252; break;
                case 30: magic = 30; break;
                case 31: magic = 66; break;
                case 32: magic = 234; break;
                case 33: magic = 250; break;
                case 34: magic = 64; break;
                case 35: magic = 26; break;
                case 36: magic = 201; break;
                case 37: magic = 103; break;
                case 38: magic = 161; break;
                case 39: magic = 36; break;
                case 40: magic = 148; break;
                case 41: magic = 34; break;
                case 42: magic = 25; break;
                case 43: magic = 58; break;
                case 44: magic = 237; break;
                case 45: magic = 65; break;
                case 46: magic = 31; break;
                case 47: magic = 177; break;
                case 48: magic = 94; break;
                case 49: magic = 180; break;
                case 50: magic = 88; break;
                case 51: magic = 141; break;
                case 52: magic = 76; break;
                case 53: magic = 238; break;
                case 54: magic = 129; break;
                case 55: magic = 146; break;
                case 56: magic = 156; break;
                case 57: magic = 202; break;
                case 58: magic = 33; break;
                case 59: magic = 4; break;
                case 60: magic = 120; break;
                case 61: magic = 75; break;
                case 62: magic = 131; break;
                case 63: magic = 71; break;
                case 64: magic = 126; break;
                case 65: magic = 188; break;
                case 66: magic = 134; break;
                case 67: magic = 127; break;
                case 68: magic = 22; break;
                case 69: magic = 32; break;
                case 70: magic = 136; break;
                case 71: magic = 20; break;
                case 72: magic = 152; break;
                case 73: magic = 74; break;
                case 74: magic = 73; break;
                case 75: magic = 227; break;
                case 76: magic = 80; break;
                case 77: magic = 39; break;
                case 78: magic = 21; break;
                case 79: magic = 100; break;
                case 80: magic = 253; break;
                case 81: magic = 85; break;
                case 82: magic = 83; break;
                case 83: magic = 40; break;
                case 84: magic = 122; break;
                case 85: magic = 165; break;
                case 86: magic = 200; break;
                case 87: magic = 112; break;
                case 88: magic = 109; break;
                case 89: magic = 53; break;
                case 90: magic = 35; break;
                case 91: magic = 189; break;
                case 92: magic = 196; break;
                case 93: magic = 198; break;
                case 94: magic = 52; break;
                case 95: magic = 2; break;
                case 96: magic = 70; break;
                case 97: magic = 164; break;
                case 98: magic = 137; break;
                case 99: magic = 62; break;
                case 100: magic = 215; break;
                case 101: magic = 118; break;
                case 102: magic = 48; break;
                case 103: magic = 19; break;
                case 104: magic = 55; break;
                case 105: magic = 92; break;
                case 106: magic = 203; break;
                case 107: magic = 236; break;
                case 108: magic = 166; break;
                case 109: magic = 176; break;
                case 110: magic = 45; break;
                case 111: magic = 105; break;
                case 112: magic = 172; break;
                case 113: magic = 102; break;
                case 114: magic = 63; break;
                case 115: magic = 91; break;
                case 116: magic = 151; break;
                case 117: magic = 255; break;
                case 118: magic = 101; break;
                case 119: magic = 96; break;
                case 120: magic = 187; break;
                case 121: magic = 14; break;
                case 122: magic = 60; break;
                case 123: magic = 163; break;
                case 124: magic = 147; break;
                case 125: magic = 194; break;
                case 126: magic = 23; break;
                case 127: magic = 77; break;
                case 128: magic = 24; break;
                case 129: magic = 108; break;
                case 130: magic = 244; break;
                case 131: magic = 12; break;
                case 132: magic = 104; break;
                case 133: magic = 16; break;
                case 134: magic = 168; break;
                case 135: magic = 207; break;
                case 136: magic = 239; break;
                case 137: magic = 13; break;
                case 138: magic = 27; break;
                case 139: magic = 47; break;
                case 140: magic = 169; break;
                case 141: magic = 190; break;
                case 142: magic = 87; break;
                case 143: magic = 138; break;
                case 144: magic = 174; break;
                case 145: magic = 242; break;
                case 146: magic = 139; break;
                case 147: magic = 130; break;
                case 148: magic = 221; break;
                case 149: magic = 123; break;
                case 150: magic = 162; break;
                case 151: magic = 0; break;
                case 152: magic = 204; break;
                case 153: magic = 81; break;
                case 154: magic = 43; break;
                case 155: magic = 93; break;
                case 156: magic = 245; break;
                case 157: magic = 167; break;
                case 158: magic = 119; break;
                case 159: magic = 208; break;
                case 160: magic = 247; break;
                case 161: magic = 37; break;
                case 162: magic = 82; break;
                case 163: magic = 178; break;
                case 164: magic = 15; break;
                case 165: magic = 205; break;
                case 166: magic = 107; break;
                case 167: magic = 111; break;
                case 168: magic = 181; break;
                case 169: magic = 199; break;
                case 170: magic = 7; break;
                case 171: magic = 226; break;
                case 172: magic = 57; break;
                case 173: magic = 133; break;
                case 174: magic = 211; break;
                case 175: magic = 213; break;
                case 176: magic = 124; break;
                case 177: magic = 140; break;
                case 178: magic = 38; break;
                case 179: magic = 219; break;
                case 180: magic = 8; break;
                case 181: magic = 154; break;
                case 182: magic = 145; break;
                case 183: magic = 150; break;
                case 184: magic = 128; break;
                case 185: magic = 224; break;
                case 186: magic = 235; break;
                case 187: magic = 79; break;
                case 188: magic = 97; break;
                case 189: magic = 185; break;
                case 190: magic = 246; break;
                case 191: magic = 186; break;
                case 192: magic = 1; break;
                case 193: magic = 44; break;
                case 194: magic = 89; break;
                case 195: magic = 115; break;
                case 196: magic = 28; break;
                case 197: magic = 218; break;
                case 198: magic = 191; break;
                case 199: magic = 241; break;
                case 200: magic = 46; break;
                case 201: magic = 59; break;
                case 202: magic = 210; break;
                case 203: magic = 223; break;
                case 204: magic = 157; break;
                case 205: magic = 106; break;
                case 206: magic = 50; break;
                case 207: magic = 173; break;
                case 208: magic = 222; break;
                case 209: magic = 184; break;
                case 210: magic = 10; break;
                case 211: magic = 158; break;
                case 212: magic = 220; break;
                case 213: magic = 193; break;
                case 214: magic = 228; break;
                case 215: magic = 214; break;
                case 216: magic = 113; break;
                case 217: magic = 18; break;
                case 218: magic = 249; break;
                case 219: magic = 132; break;
                case 220: magic = 143; break;
                case 221: magic = 217; break;
                case 222: magic = 110; break;
                case 223: magic = 155; break;
                case 224: magic = 159; break;
                case 225: magic = 117; break;
                case 226: magic = 182; break;
                case 227: magic = 90; break;
                case 228: magic = 135; break;
                case 229: magic = 69; break;
                case 230: magic = 230; break;
                case 231: magic = 251; break;
                case 232: magic = 232; break;
                case 233: magic = 121; break;
                case 234: magic = 95; break;
                case 235: magic = 114; break;
                case 236: magic = 3; break;
                case 237: magic = 86; break;
                case 238: magic = 144; break;
                case 239: magic = 72; break;
                case 240: magic = 149; break;
                case 241: magic = 116; break;
                case 242: magic = 49; break;
                case 243: magic = 229; break;
                case 244: magic = 61; break;
                case 245: magic = 78; break;
                case 246: magic = 42; break;
                case 247: magic = 243; break;
                case 248: magic = 206; break;
                case 249: magic = 248; break;
                case 250: magic = 209; break;
                case 251: magic = 9; break;
                case 252: magic = 17; break;
                case 253: magic = 5; break;
                case 254: magic = 170; break;
                default: magic = 254; break;
            }

            int length = value.length;

            int l = magic;
            k0 = k0 ^ k2;
            int e0 = (k0 & 0xff) - l;

            if (e0 < 0)
                e0 = e0 + 256;
            int e1 = ((k0 & 0xffff) >>> 8) - l;

            if (e1 < 0)
                e1 = e1 + 256;

            // even and odd positions use separate rolling keys fed by the decoded characters
            for (int i = 0; i < length; i++) {
                int m = i % 2;
                if (m == 0) {
                    value[i] = (char)(value[i] ^ e0);
                    e0 = (((e0) >>> 3) | (e0) << 5) & 0xFF;
                    e0 = (e0 ^ value[i]) & 0xFF;
                } else {
                    value[i] = (char)(value[i] ^ e1);
                    e1 = (((e1) >>> 3) | (e1) << 5) & 0xFF;
                    e1 = (e1 ^ value[i]) & 0xFF;
                }
            }

            decodedStrings[index] = new String(value).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable value) throws T {
        throw (T)value;
    }
    private static final String[] encodedStrings = new String[1128/75];
    private static final String[] decodedStrings = new String[1128/75];
    static {
        // two packed sources, each entry preceded by its length; the first uses key 50, the second key 90
        int k = 0;
        String source = "";
        int l = source.length();
        char c = '!';
        int m = -1;
        int n = 50;

        while (true) {
            char[] arr = source.substring(++m, m + c).toCharArray();
            int o = arr.length;
            int q = 0;

            do {
                int w;
                switch (q % 7) {
                    case 0:w = 5;break;
                    case 1:w = 80;break;
                    case 2:w = 4;break;
                    case 3:w = 126;break;
                    case 4:w = 114;break;
                    case 5:w = 92;break;
                    default:w = 66;break;
                }
                arr[q] = (char)(arr[q] ^ (n ^ w));
                ++q;
            } while (o > q);
            encodedStrings[k++] = new String(arr).intern();
            if ((m += c) < l) {
                c = source.charAt(m);
            } else if (n == 50) {
                source = "";
                l = source.length();
                c = 25;
                m = -1;
                n = 90;
            } else {
                break;
            }
        }
    }
}
