/*
 * Runs an authentication request as a background job and reports its outcome to the listeners and
 * handlers inherited from TaskBase. schedule prepares the request and hands it to submit, keeping
 * the returned Future; schedule and cancel may first call two reflectively resolved methods on
 * that Future. Outcomes reach runAndNotify through execute or cancel, and it marks the task
 * finished once the outcome is no longer pending. getPresentableText builds display text from
 * IdeBundle messages whose keys come from decodeString, which unmasks entries of a static table on
 * first use and caches them.
 */
package com.ui.task;

import com.F.V.V.notify.AuthState;
import com.F.V.V.proxy.AuthResponse;
import com.plugin.core.ui.proxy.MethodResolver;
import com.F.V.V.proxy.Outcome;
import com.plugin.core.ui.proxy.ProxyException;
import com.intellij.ide.IdeBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BackgroundTask extends TaskBase {
  /**
   * The request drives the display text through getMessage, hasResult through isComplete, and
   * schedule through prepare.
   */
  @NotNull
  private final AuthResponse<AuthState> request;
  /**
   * Fixed at construction and read only through isCancellable, which chooses between two message
   * keys in getPresentableText.
   */
  private final boolean cancellable;
  /**
   * Optional name shown when the request has no message; when null, getPresentableText uses a
   * decoded default bundle key instead.
   */
  @Nullable
  private final String title;
  /**
   * Set to true by runAndNotify once an outcome is no longer pending, and never reset in this
   * class; isFinished returns it.
   */
  private boolean finished;
  /**
   * Handle returned by the last successful submit. It is null until schedule first succeeds and is
   * replaced on each later successful schedule.
   */
  private Future<?> future;

  /**
   * The host goes to TaskBase; the other arguments are stored unchanged for the life of the task.
   */
  public BackgroundTask(DialogHostImpl host, @NotNull AuthResponse<AuthState> request, boolean cancellable, @Nullable String title) {
    super(host);
    this.request = request;
    this.cancellable = cancellable;
    this.title = title;
  }

  /**
   * May return null, and getPresentableText chooses its first branch on that null.
   */
  @Nullable
  public String getText() {
    return this.request.getMessage();
  }

  /**
   * Passes canceled=false, so listeners' onFinished reports a normal end rather than a
   * cancellation.
   */
  @Override
  protected void execute(@NotNull Outcome<AuthState> result) {
    runAndNotify(result, false);
  }

  /**
   * Handlers and listeners are called only when LoginState.current() is non-null. Handlers receive
   * the supplied dialog only if the outcome was already settled on entry. Listeners always receive
   * onResult in that case. If LoginState.current() is null, the pending flag read on entry alone
   * decides whether the task finishes.
   */
  private void runAndNotify(@NotNull Outcome<AuthState> result, boolean canceled) {
    String state = LoginState.current();
    boolean pending = result.isPending();
    if (state != null) {
      if (!pending) {
        handlers.forEach(handler -> handler.handle(LoginDialogSupplier.get()));
      }
      listeners.forEach(listener -> {
        // The 64-bit constant is split into three ints: bits 32–63 by the unsigned shift, bits
        // 16–31 by shifting left 32 and then right 48, and bits 0–15 by shifting left 48 and then
        // right 48.
        long resultKey = 0x3cf17f3fa16cL ^ 0x335c7c42e55aL;
        listener.onResult((int) (resultKey >>> 32), (int) (resultKey << 32 >>> 48), (int) (resultKey << 48 >>> 48), result);
      });
      // Re-read after the listeners run, so the decision to finish reflects the outcome's state
      // after they have seen it.
      pending = result.isPending();
    }
    // A still-pending outcome leaves finished false and sends no onFinished, so a later execute or
    // cancel can complete the task.
    if (pending)
      return;
    // Set before onFinished is sent, so a listener that calls isFinished from inside that callback
    // already sees true.
    this.finished = true;
    listeners.forEach(listener -> {
      long finishedKey = 0x1fed81554bcdL ^ 0x30112c3e1445L;
      listener.onFinished(canceled, finishedKey);
    });
  }

  /**
   * The token is cast to int and passed to every decodeString call as its key, so each bundle key
   * resolves to the intended table slot only with the matching token. When LoginState.current() is
   * non-null and the request has no message, the title or a default name is placed into a
   * formatted message. When it is non-null and a message exists, the cancellable key or the plain
   * key is chosen by isCancellable.
   */
  @NotNull
  @Nls
  public String getPresentableText(long token) {
    String state = LoginState.current();
    String text = getText();
    if (state != null && text == null) {
      // The title takes precedence over the decoded default name; the default is looked up only
      // when the title is null.
      String name = (this.title != null)
          ? this.title
          : IdeBundle.message(decodeString(786026790 + 1421, -786026790 - -11144, (int) token));
      // The formatted message receives three arguments: the chosen name and two more decoded
      // strings. It is returned at once, so the isCancellable check below is skipped.
      return IdeBundle.message(decodeString(786026790 + 1420, 786026790 + 7749, (int) token),
          name, decodeString(786026790 + 1419, -786026790 - -15650, (int) token),
          decodeString(786026790 + 1418, -786026790 - -13086, (int) token));
    }
    if (state == null) {
      String name = IdeBundle.message(text);
      IdeBundle.message(decodeString(786026790 + 1420, 786026790 + 7749, (int) token),
          name, decodeString(786026790 + 1419, -786026790 - -15650, (int) token),
          decodeString(786026790 + 1418, -786026790 - -13086, (int) token));
    }
    // The cancellable message is returned only when LoginState.current() is non-null; otherwise
    // execution falls through to the plain message below.
    if (isCancellable()) {
      String cancellableText = IdeBundle.message(decodeString(786026790 + 1425, -786026790 - -4079, (int) token), text);
      if (state != null)
        return cancellableText;
    }
    // Used for every case not returned above, including a non-cancellable task and the case where
    // LoginState.current() is null.
    return IdeBundle.message(decodeString(786026790 + 1424, 786026790 - 7537, (int) token), text);
  }

  /**
   * Mirrors the request's completion flag and does not depend on finished, so it can be true while
   * the task is not yet marked finished.
   */
  public boolean hasResult() {
    return this.request.isComplete();
  }

  /**
   * The submit key is the token XORed with a constant. If a Future exists and LoginState.current()
   * is non-null, one resolved method is called on it with no arguments. When that returns false, a
   * second method is called with the argument true. The request is then prepared and submitted
   * again.
   */
  public void schedule(@NotNull long token, @NotNull String tokenR) {
    long submitKey = token ^ 0x5d30367a48adL;
    String state = LoginState.current();
    // On the first call future is null, so the reflective calls are skipped and only submit runs.
    if (state != null && this.future != null) {
      Object[] args = MethodResolver.pack();
      Method method = MethodResolver.getMethod(-8194724742027897851L, token);
      boolean done;
      try {
        // The call's result is unboxed from Boolean, so the resolved method must return a boolean.
        // Its false result is what triggers the second call.
        done = (Boolean) method.invoke(this.future, args);
      } catch (InvocationTargetException e) {
        // The target exception is unwrapped so callers see the resolved method's own exception,
        // not the reflection wrapper. The leading throw lets the compiler treat this branch as
        // ending, which keeps done definitely assigned.
        throw sneakyThrow(e.getTargetException());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e);
      }
      if (!done) {
        // Packs a single true argument for the second resolved method.
        Object[] cancelArgs = MethodResolver.pack(true);
        Method cancelMethod = MethodResolver.getMethod(-8196231024817150486L, token);
        try {
          cancelMethod.invoke(this.future, cancelArgs);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
          throw sneakyThrow(e);
        }
      }
    }
    try {
      // If prepare or submit throws ProxyException, this assignment is skipped and future keeps
      // its previous value.
      this.future = submit(submitKey, this.request.prepare(tokenR));
    } catch (ProxyException cancelled) {
      // A preparation failure becomes a failed outcome passed through execute, so listeners hear
      // of it and the task finishes if that outcome is not pending.
      execute(Outcome.failure(cancelled));
    }
  }

  public boolean isCancellable() {
    return this.cancellable;
  }

  /**
   * The token is ignored; the result is only the flag set by runAndNotify.
   */
  @Override
  public boolean isFinished(long token) {
    return this.finished;
  }

  /**
   * The same two-step reflective call as in schedule runs first, under the same guard.
   * runAndNotify then runs with a cancelled outcome and canceled=true even when there is no
   * Future, so listeners are notified of the cancellation either way.
   */
  @Override
  public void cancel(long token) {
    String state = LoginState.current();
    if (state != null && this.future != null) {
      Object[] args = MethodResolver.pack();
      Method method = MethodResolver.getMethod(-1630282790668537053L, token);
      boolean done;
      try {
        done = (Boolean) method.invoke(this.future, args);
      } catch (InvocationTargetException e) {
        throw sneakyThrow(e.getTargetException());
      } catch (IllegalAccessException e) {
        throw sneakyThrow(e);
      }
      if (!done) {
        Object[] cancelArgs = MethodResolver.pack(true);
        Method cancelMethod = MethodResolver.getMethod(-1628248637141515572L, token);
        try {
          cancelMethod.invoke(this.future, cancelArgs);
        } catch (InvocationTargetException e) {
          throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
          throw sneakyThrow(e);
        }
      }
    }
    // Passes true so onFinished reports a cancellation, provided the cancelled outcome is not
    // pending.
    runAndNotify(Outcome.cancelled(), true);
  }

  /**
   * Each listener receives this task and a fixed key through onUpdate; no outcome is passed.
   */
  @Override
  void notifyListeners(long token) {
    listeners.forEach(listener -> {
          long updateKey = 0x6198847cb9cL ^ 0x39d0d5e31a8eL;
          listener.onUpdate(this, updateKey);
        });
  }

  /**
   * The salt must fall in 0..17, the length of both tables; any id and key that give another salt
   * throw ArrayIndexOutOfBoundsException. A decoded result is cached under its salt, so later
   * calls return the stored string without decoding again.
   */
  private static String decodeString(int id, int v1, int key) {
    // Masking with 0xFFFF keeps the index non-negative even when id or key is negative.
    int salt = (id ^ key ^ 0x4157) & 0xFFFF;
    if (decodedStrings[salt] == null) {
      char[] chars = encodedStrings[salt].toCharArray();
      int intKey;
      // The low byte of the first encoded char selects a starting key from the table: cases 0 to
      // 254 are listed, and only 255 reaches the default. For example, a low byte of 7 selects
      // 138.
      switch (chars[0] & 0xFF) {
        case 0:
          intKey = 221;
          break;
        case 1:
          intKey = 208;
          break;
        case 2:
          intKey = 43;
          break;
        case 3:
          intKey = 171;
          break;
        case 4:
          intKey = 212;
          break;
        case 5:
          intKey = 87;
          break;
        case 6:
          intKey = 223;
          break;
        case 7:
          intKey = 138;
          break;
        case 8:
          intKey = 71;
          break;
        case 9:
          intKey = 5;
          break;
        case 10:
          intKey = 161;
          break;
        case 11:
          intKey = 56;
          break;
        case 12:
          intKey = 19;
          break;
        case 13:
          intKey = 241;
          break;
        case 14:
          intKey = 38;
          break;
        case 15:
          intKey = 202;
          break;
        case 16:
          intKey = 52;
          break;
        case 17:
          intKey = 198;
          break;
        case 18:
          intKey = 158;
          break;
        case 19:
          intKey = 116;
          break;
        case 20:
          intKey = 97;
          break;
        case 21:
          intKey = 123;
          break;
        case 22:
          intKey = 253;
          break;
        case 23:
          intKey = 122;
          break;
        case 24:
          intKey = 46;
          break;
        case 25:
          intKey = 170;
          break;
        case 26:
          intKey = 235;
          break;
        case 27:
          intKey = 250;
          break;
        case 28:
          intKey = 0;
          break;
        case 29:
          intKey = 117;
          break;
        case 30:
          intKey = 17;
          break;
        case 31:
          intKey = 101;
          break;
        case 32:
          intKey = 37;
          break;
        case 33:
          intKey = 201;
          break;
        case 34:
          intKey = 204;
          break;
        case 35:
          intKey = 193;
          break;
        case 36:
          intKey = 69;
          break;
        case 37:
          intKey = 113;
          break;
        case 38:
          intKey = 8;
          break;
        case 39:
          intKey = 252;
          break;
        case 40:
          intKey = 134;
          break;
        case 41:
          intKey = 207;
          break;
        case 42:
          intKey = 39;
          break;
        case 43:
          intKey = 233;
          break;
        case 44:
          intKey = 187;
          break;
        case 45:
          intKey = 66;
          break;
        case 46:
          intKey = 77;
          break;
        case 47:
          intKey = 234;
          break;
        case 48:
          intKey = 168;
          break;
        case 49:
          intKey = 80;
          break;
        case 50:
          intKey = 154;
          break;
        case 51:
          intKey = 112;
          break;
        case 52:
          intKey = 90;
          break;
        case 53:
          intKey = 143;
          break;
        case 54:
          intKey = 79;
          break;
        case 55:
          intKey = 140;
          break;
        case 56:
          intKey = 15;
          break;
        case 57:
          intKey = 152;
          break;
        case 58:
          intKey = 157;
          break;
        case 59:
          intKey = 128;
          break;
        case 60:
          intKey = 255;
          break;
        case 61:
          intKey = 10;
          break;
        case 62:
          intKey = 4;
          break;
        case 63:
          intKey = 173;
          break;
        case 64:
          intKey = 231;
          break;
        case 65:
          intKey = 127;
          break;
        case 66:
          intKey = 243;
          break;
        case 67:
          intKey = 194;
          break;
        case 68:
          intKey = 78;
          break;
        case 69:
          intKey = 50;
          break;
        case 70:
          intKey = 18;
          break;
        case 71:
          intKey = 63;
          break;
        case 72:
          intKey = 29;
          break;
        case 73:
          intKey = 70;
          break;
        case 74:
          intKey = 153;
          break;
        case 75:
          intKey = 178;
          break;
        case 76:
          intKey = 14;
          break;
        case 77:
          intKey = 12;
          break;
        case 78:
          intKey = 130;
          break;
        case 79:
          intKey = 45;
          break;
        case 80:
          intKey = 175;
          break;
        case 81:
          intKey = 251;
          break;
        case 82:
          intKey = 35;
          break;
        case 83:
          intKey = 9;
          break;
        case 84:
          intKey = 167;
          break;
        case 85:
          intKey = 24;
          break;
        case 86:
          intKey = 23;
          break;
        case 87:
          intKey = 160;
          break;
        case 88:
          intKey = 236;
          break;
        case 89:
          intKey = 247;
          break;
        case 90:
          intKey = 172;
          break;
        case 91:
          intKey = 146;
          break;
        case 92:
          intKey = 144;
          break;
        case 93:
          intKey = 248;
          break;
        case 94:
          intKey = 213;
          break;
        case 95:
          intKey = 16;
          break;
        case 96:
          intKey = 136;
          break;
        case 97:
          intKey = 151;
          break;
        case 98:
          intKey = 216;
          break;
        case 99:
          intKey = 210;
          break;
        case 100:
          intKey = 64;
          break;
        case 101:
          intKey = 174;
          break;
        case 102:
          intKey = 55;
          break;
        case 103:
          intKey = 94;
          break;
        case 104:
          intKey = 195;
          break;
        case 105:
          intKey = 126;
          break;
        case 106:
          intKey = 149;
          break;
        case 107:
          intKey = 40;
          break;
        case 108:
          intKey = 6;
          break;
        case 109:
          intKey = 196;
          break;
        case 110:
          intKey = 190;
          break;
        case 111:
          intKey = 129;
          break;
        case 112:
          intKey = 98;
          break;
        case 113:
          intKey = 142;
          break;
        case 114:
          intKey = 184;
          break;
        case 115:
          intKey = 240;
          break;
        case 116:
          intKey = 58;
          break;
        case 117:
          intKey = 119;
          break;
        case 118:
          intKey = 156;
          break;
        case 119:
          intKey = 163;
          break;
        case 120:
          intKey = 118;
          break;
        case 121:
          intKey = 121;
          break;
        case 122:
          intKey = 228;
          break;
        case 123:
          intKey = 155;
          break;
        case 124:
          intKey = 176;
          break;
        case 125:
          intKey = 222;
          break;
        case 126:
          intKey = 145;
          break;
        case 127:
          intKey = 183;
          break;
        case 128:
          intKey = 100;
          break;
        case 129:
          intKey = 227;
          break;
        case 130:
          intKey = 109;
          break;
        case 131:
          intKey = 205;
          break;
        case 132:
          intKey = 105;
          break;
        case 133:
          intKey = 88;
          break;
        case 134:
          intKey = 93;
          break;
        case 135:
          intKey = 44;
          break;
        case 136:
          intKey = 92;
          break;
        case 137:
          intKey = 166;
          break;
        case 138:
          intKey = 111;
          break;
        case 139:
          intKey = 74;
          break;
        case 140:
          intKey = 141;
          break;
        case 141:
          intKey = 237;
          break;
        case 142:
          intKey = 51;
          break;
        case 143:
          intKey = 89;
          break;
        case 144:
          intKey = 82;
          break;
        case 145:
          intKey = 53;
          break;
        case 146:
          intKey = 131;
          break;
        case 147:
          intKey = 83;
          break;
        case 148:
          intKey = 67;
          break;
        case 149:
          intKey = 165;
          break;
        case 150:
          intKey = 162;
          break;
        case 151:
          intKey = 150;
          break;
        case 152:
          intKey = 84;
          break;
        case 153:
          intKey = 68;
          break;
        case 154:
          intKey = 48;
          break;
        case 155:
          intKey = 135;
          break;
        case 156:
          intKey = 104;
          break;
        case 157:
          intKey = 179;
          break;
        case 158:
          intKey = 103;
          break;
        case 159:
          intKey = 137;
          break;
        case 160:
          intKey = 106;
          break;
        case 161:
          intKey = 65;
          break;
        case 162:
          intKey = 181;
          break;
        case 163:
          intKey = 20;
          break;
        case 164:
          intKey = 36;
          break;
        case 165:
          intKey = 169;
          break;
        case 166:
          intKey = 1;
          break;
        case 167:
          intKey = 200;
          break;
        case 168:
          intKey = 164;
          break;
        case 169:
          intKey = 206;
          break;
        case 170:
          intKey = 3;
          break;
        case 171:
          intKey = 209;
          break;
        case 172:
          intKey = 75;
          break;
        case 173:
          intKey = 224;
          break;
        case 174:
          intKey = 61;
          break;
        case 175:
          intKey = 30;
          break;
        case 176:
          intKey = 108;
          break;
        case 177:
          intKey = 25;
          break;
        case 178:
          intKey = 59;
          break;
        case 179:
          intKey = 254;
          break;
        case 180:
          intKey = 219;
          break;
        case 181:
          intKey = 60;
          break;
        case 182:
          intKey = 139;
          break;
        case 183:
          intKey = 244;
          break;
        case 184:
          intKey = 229;
          break;
        case 185:
          intKey = 31;
          break;
        case 186:
          intKey = 28;
          break;
        case 187:
          intKey = 41;
          break;
        case 188:
          intKey = 217;
          break;
        case 189:
          intKey = 114;
          break;
        case 190:
          intKey = 2;
          break;
        case 191:
          intKey = 225;
          break;
        case 192:
          intKey = 218;
          break;
        case 193:
          intKey = 26;
          break;
        case 194:
          intKey = 54;
          break;
        case 195:
          intKey = 159;
          break;
        case 196:
          intKey = 186;
          break;
        case 197:
          intKey = 76;
          break;
        case 198:
          intKey = 21;
          break;
        case 199:
          intKey = 191;
          break;
        case 200:
          intKey = 22;
          break;
        case 201:
          intKey = 11;
          break;
        case 202:
          intKey = 220;
          break;
        case 203:
          intKey = 148;
          break;
        case 204:
          intKey = 182;
          break;
        case 205:
          intKey = 107;
          break;
        case 206:
          intKey = 124;
          break;
        case 207:
          intKey = 110;
          break;
        case 208:
          intKey = 232;
          break;
        case 209:
          intKey = 177;
          break;
        case 210:
          intKey = 27;
          break;
        case 211:
          intKey = 226;
          break;
        case 212:
          intKey = 214;
          break;
        case 213:
          intKey = 132;
          break;
        case 214:
          intKey = 115;
          break;
        case 215:
          intKey = 91;
          break;
        case 216:
          intKey = 242;
          break;
        case 217:
          intKey = 96;
          break;
        case 218:
          intKey = 99;
          break;
        case 219:
          intKey = 185;
          break;
        case 220:
          intKey = 85;
          break;
        case 221:
          intKey = 7;
          break;
        case 222:
          intKey = 95;
          break;
        case 223:
          intKey = 230;
          break;
        case 224:
          intKey = 13;
          break;
        case 225:
          intKey = 62;
          break;
        case 226:
          intKey = 188;
          break;
        case 227:
          intKey = 33;
          break;
        case 228:
          intKey = 249;
          break;
        case 229:
          intKey = 32;
          break;
        case 230:
          intKey = 147;
          break;
        case 231:
          intKey = 245;
          break;
        case 232:
          intKey = 125;
          break;
        case 233:
          intKey = 211;
          break;
        case 234:
          intKey = 47;
          break;
        case 235:
          intKey = 57;
          break;
        case 236:
          intKey = 133;
          break;
        case 237:
          intKey = 192;
          break;
        case 238:
          intKey = 203;
          break;
        case 239:
          intKey = 180;
          break;
        case 240:
          intKey = 197;
          break;
        case 241:
          intKey = 102;
          break;
        case 242:
          intKey = 120;
          break;
        case 243:
          intKey = 215;
          break;
        case 244:
          intKey = 34;
          break;
        case 245:
          intKey = 239;
          break;
        case 246:
          intKey = 189;
          break;
        case 247:
          intKey = 86;
          break;
        case 248:
          intKey = 72;
          break;
        case 249:
          intKey = 238;
          break;
        case 250:
          intKey = 246;
          break;
        case 251:
          intKey = 73;
          break;
        case 252:
          intKey = 199;
          break;
        case 253:
          intKey = 49;
          break;
        case 254:
          intKey = 81;
          break;
        default:
          intKey = 42;
          break;
      } 
      // Mixing key with v1 means the same encoded entry decodes differently for different callers'
      // v1 values.
      int lowKey = key ^ v1;
      // Subtracts the table key from the low byte and wraps into 0..255. For example, a low byte
      // of 10 with intKey 20 gives -10, which becomes 246.
      int hi = (lowKey & 0xFF) - intKey;
      if (hi < 0)
        hi += 256; 
      // The same wrapping is applied to bits 8–15, giving the separate key used for odd positions.
      int lo = ((lowKey & 0xFFFF) >>> 8) - intKey;
      if (lo < 0)
        lo += 256; 
      // Even and odd positions use separate rolling keys, and each key depends on the chars
      // already decoded in its own sequence. Every position, including index 0, is decoded.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ hi);
          // Rotates the 8-bit key left by 5 and XORs in the decoded char. For example, hi=1
          // rotates to 32 before the XOR. The & 0xFF keeps only the low byte, so chars above 255
          // contribute only their low byte to the next key.
          hi = ((hi << 5 | hi >>> 3) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char)(chars[i] ^ lo);
          lo = ((lo << 5 | lo >>> 3) ^ chars[i]) & 0xFF;
        } 
      } 
      // Interning makes equal decoded strings share one instance before it is cached.
      decodedStrings[salt] = (new String(chars)).intern();
    } 
    return decodedStrings[salt];
  }

  /**
   * Lets a checked exception propagate without a throws clause, because T is inferred as an
   * unchecked type at each call site. The declared return type only lets callers write throw in
   * front of the call.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer and read by decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Decode cache with the same 18 slots as encodedStrings; each slot stays null until that entry
   * is first decoded.
   */
  private static final String[] decodedStrings;

  // Splits the packed data into length-prefixed chunks and unmasks each one.
  static {
    // After each chunk, index points at a char giving the next chunk's length. The first chunk's
    // length is fixed at 36, and index starts at -1 so the increment lands it on 0. Writing past
    // 18 strings would overflow the array.
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    int chunkLength = '$';
    int index = -1;
    int seed = 74;
    boolean secondPart = false;
    while (true) {
      index++;
      char[] chars = data.substring(index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        // The mask cycles with period 7 and is XORed with the seed. For example, with seed 74,
        // position 8 uses mask 100, so the char is XORed with 46.
        switch (pos % 7) {
          case 0:
            mask = 81;
            break;
          case 1:
            mask = 100;
            break;
          case 2:
            mask = 19;
            break;
          case 3:
            mask = 43;
            break;
          case 4:
            mask = 53;
            break;
          case 5:
            mask = 124;
            break;
          default:
            mask = 38;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      // When the current data still has characters left, the char at index sets the next chunk
      // length. The loop then repeats, and its increment skips that length char.
      if ((index += chunkLength) < dataLength) {
        chunkLength = data.charAt(index);
        continue;
      }
      // The loop ends after the second data string, so exactly two sources are read.
      if (secondPart)
        break;
      data = "";
      dataLength = data.length();
      // The second source starts with a fixed 17-char chunk and seed 44, and index is reset so it
      // begins again at 0.
      chunkLength = '\u0011';
      index = -1;
      seed = 44;
      secondPart = true;
    }
    encodedStrings = strings;
    // Sized to match the 18 encoded slots, so any salt valid for encodedStrings is also valid
    // here.
    decodedStrings = new String[18];
  }
}
