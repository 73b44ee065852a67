/*
 * Builds usage-statistics events and hands them to the IntelliJ event log off the calling thread.
 * Each log method starts from createEventBuilder, which adds the session number and elapsed time.
 * It then appends its own fields and passes the built list, with an event id, to logEvent, which
 * defers the actual log call through NotificationUtil.runLater. Every method derives its builder,
 * field and log values from its long key argument by XOR with its own fixed constants. Two
 * volatile slots hold the current PendingLog and StateTracker: start and begin methods fill them,
 * end methods clear them, and the remaining methods forward to them depending on global flags read
 * from EventIds.
 */
package com.elrora.events;

import com.elrora.AppServices;
import com.F.V.V.notify.NotificationUtil;
import com.elrora.proxy.MethodResolver;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UsageLogger {
  /**
   * Assigned once in the constructor from the shared counter's result and attached to every event.
   */
  protected final int sessionId;
  private final long startTime;
  /**
   * Shared by all instances. The constructor reads it only through the reflective call, never
   * directly.
   */
  private static final AtomicInteger sessionCounter = new AtomicInteger(0);

  /**
   * Volatile so a PendingLog set or cleared on one thread is seen by another. It is null when no
   * tracked action is running.
   */
  protected volatile PendingLog activeEvent;
  /**
   * Same pattern for the StateTracker, set by beginSession and cleared by endSessionWith.
   */
  protected volatile StateTracker pendingSession;

  /**
   * startTime is recorded before the session number is obtained, so elapsed times count from
   * construction. Any failure, checked or not, leaves the constructor unchecked through
   * rethrowUnchecked.
   */
  UsageLogger() {
    try {
      long resolveKey = 115876981370282L;
      startTime = System.currentTimeMillis();
      Object[] arguments = MethodResolver.arguments();
      // The session number is taken from the shared counter through a reflectively resolved method.
      Method method = MethodResolver.resolve(-1356666824793267811L, resolveKey);
      int nextId;
      try {
        nextId = (Integer) method.invoke(sessionCounter, arguments);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so the outer catch sees the exception the invoked method
        // itself threw.
        throw e.getTargetException();
      }
      sessionId = nextId;
    } catch (Throwable thrown) {
      // rethrowUnchecked never returns. The throw keyword tells the compiler this path ends, so
      // the final fields need no assignment here.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * The list is read when the deferred task runs, not at call time, so a change made to it before
   * then would be logged too.
   */
  protected void logEvent(VarargEventId id, List list, long key) {
    NotificationUtil.runLater(() -> {
      id.log(list);
    }, key ^ 0x92e224383ceL);
  }

  /**
   * For example, an instance built at 1,000 ms and called at 4,500 ms adds an elapsed time of
   * 3,500. The session number comes first in every event.
   */
  protected @NotNull EventBuilder createEventBuilder(long key) {
    long fieldKey = key ^ 0x51d36a487c91L;
    return (new EventBuilder()).add(EventIds.SESSION_ID, sessionId, fieldKey).add(EventIds.ELAPSED_TIME, System.currentTimeMillis() - startTime, fieldKey);
  }

  public void flushReport() {
    ReportSink.flush();
  }

  /**
   * One fieldKey is reused for all three add calls; the two-argument overload logs a different
   * event id.
   */
  public void logFlagOnly(boolean flag, long key, boolean secondFlag, boolean thirdFlag) {
    long builderKey = key ^ 0x7caa95a350dfL;
    long fieldKey = key ^ 0x2d79ffeb2c4eL;
    long logKey = key ^ 0x817cb86bd34L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).add(EventIds.SECOND_FLAG, secondFlag, fieldKey).add(EventIds.THIRD_FLAG, thirdFlag, fieldKey).build();
    this.logEvent(EventIds.FLAGS_EVENT, fields, logKey);
  }

  public void logPairState(boolean firstState, boolean secondState, long key) {
    long builderKey = key ^ 0x3a38970ce953L;
    long fieldKey = key ^ 0x6bebfd4495c2L;
    long logKey = key ^ 0x4e85c92904b8L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FIRST_STATE, firstState, fieldKey).add(EventIds.SECOND_STATE, secondState, fieldKey).build();
    this.logEvent(EventIds.PAIR_STATE_EVENT, fields, logKey);
  }

  public void logSimpleEvent(long key) {
    List fields = this.createEventBuilder(key ^ 0x29d2f1a4e9c0L).build();
    this.logEvent(EventIds.SIMPLE_EVENT, fields, key ^ 0x5d6faf81042bL);
  }

  public void logBareEvent(long key) {
    List fields = this.createEventBuilder(key ^ 0x6ae0b52167d2L).build();
    this.logEvent(EventIds.BARE_EVENT, fields, key ^ 0x1e5deb048a39L);
  }

  public void logFlagEvent(long key, boolean firstOption, boolean secondOption) {
    long builderKey = key ^ 0xf666f81a258L;
    long fieldKey = key ^ 0x5eb505c9dec9L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FIRST_OPTION, firstOption, fieldKey).add(EventIds.SECOND_OPTION, secondOption, fieldKey).build();
    this.logEvent(EventIds.OPTIONS_EVENT, fields, key ^ 0x7bdb31a44fb3L);
  }

  /**
   * Single-flag variant, logged under FLAG_EVENT rather than FLAGS_EVENT.
   */
  public void logFlagOnly(boolean flag, long key) {
    long builderKey = key ^ 0x1f5a93f261daL;
    long fieldKey = key ^ 0x4e89f9ba1d4bL;
    long logKey = key ^ 0x6be7cdd78c31L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).build();
    this.logEvent(EventIds.FLAG_EVENT, fields, logKey);
  }

  public void logProject(@NotNull Project2 project, @Nullable FileInfo fileInfo, long key) {
    long builderKey = key ^ 0x430789c1d69eL;
    long fieldKey = key ^ 0x12d4e389aa0fL;
    long logKey = key ^ 0x37bad7e43b75L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.PROJECT, project, fieldKey).add(EventIds.FILE_INFO, fileInfo, fieldKey).build();
    this.logEvent(EventIds.PROJECT_WITH_FILE_EVENT, fields, logKey);
  }

  public void logProject(@NotNull Project2 project, long key) {
    long builderKey = key ^ 0x5bca731fa098L;
    long fieldKey = key ^ 0xa191957dc09L;
    long logKey = key ^ 0x2f772d3a4d73L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.PROJECT, project, fieldKey).build();
    this.logEvent(EventIds.PROJECT_EVENT, fields, logKey);
  }

  /**
   * Adds the same fields as the three-argument logProject but under PROJECT_FILE_EVENT.
   */
  public void logProjectFileEvent(@NotNull long key, @NotNull @Nullable Project2 project, @Nullable FileInfo fileInfo) {
    long builderKey = key ^ 0x3e3a0cad7da8L;
    long fieldKey = key ^ 0x6fe966e50139L;
    long logKey = key ^ 0x4a8752889043L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.PROJECT, project, fieldKey).add(EventIds.FILE_INFO, fileInfo, fieldKey).build();
    this.logEvent(EventIds.PROJECT_FILE_EVENT, fields, logKey);
  }

  public void logInputEvent(@Nullable FusInputEvent inputEvent, @Nullable FileInfo fileInfo, @NotNull long key, @NotNull Project2 project) {
    long builderKey = key ^ 0x28daf63ab857L;
    long fieldKey = key ^ 0x79099c72c4c6L;
    long logKey = key ^ 0x5c67a81f55bcL;
    List fields = this.createEventBuilder(builderKey).add(EventIds.INPUT_EVENT, inputEvent, fieldKey).add(EventIds.FILE_INFO, fileInfo, fieldKey).add(EventIds.PROJECT, project, fieldKey).build();
    this.logEvent(EventIds.INPUT_ACTION_EVENT, fields, logKey);
  }

  /**
   * With a non-zero mode flag it returns when no action is active; with a zero flag it calls
   * complete on the value read, with no null check.
   */
  public void flushPending() {
    int mode = EventIds.modeFlag();
    PendingLog event = this.activeEvent;
    if (mode != 0) {
      if (event == null) {
        return;
      }

      event = this.activeEvent;
    }

    event.complete();
  }

  /**
   * activeEvent is replaced before the start event is logged. When AppServices.getService() is
   * non-null, the value written is altModeFlag plus one, for example 0 becomes 1 via setModeFlag.
   */
  public void startTrackedAction(@NotNull Project2 project, @NotNull FileInfo fileInfo, @Nullable String detail, @Nullable FusInputEvent inputEvent, long key) {
    long builderKey = key ^ 0x1276126e7547L;
    long fieldKey = key ^ 0x43a5782609d6L;
    long logKey = key ^ 0x66cb4c4b98acL;
    int mode = EventIds.altModeFlag();
    this.activeEvent = new PendingLog(this, project, fileInfo, detail, inputEvent);
    List fields = this.createEventBuilder(builderKey).add(EventIds.FILE_INFO, fileInfo, fieldKey).add(EventIds.DETAIL, detail, fieldKey).add(EventIds.INPUT_EVENT, inputEvent, fieldKey).add(EventIds.PROJECT, project, fieldKey).build();
    this.logEvent(EventIds.TRACKED_ACTION_EVENT, fields, logKey);
    if (AppServices.getService() != null) {
      mode++;
      EventIds.setModeFlag(mode);
    }
  }

  /**
   * finish runs only when modeFlag is non-zero and an action is active. The slot is cleared in
   * every case, so the next start begins fresh.
   */
  public void endTrackedAction(long key, boolean success) {
    long finishKey = key ^ 0x7421b90f7ca4L;
    if (EventIds.modeFlag() != 0) {
      if (this.activeEvent != null) {
        this.activeEvent.finish(finishKey, success);
      }
    }

    this.activeEvent = null;
  }

  /**
   * Same guard shape as flushPending, applied to the session tracker's finish.
   */
  public void finishSession() {
    int mode = EventIds.modeFlag();
    StateTracker tracker = this.pendingSession;
    if (mode != 0) {
      if (tracker == null) {
        return;
      }

      tracker = this.pendingSession;
    }

    tracker.finish();
  }

  /**
   * Unlike its neighbours, this reads altModeFlag and applies the null check when that flag is
   * zero.
   */
  public void cancelSession(boolean value) {
    int mode = EventIds.altModeFlag();
    StateTracker tracker = this.pendingSession;
    if (mode == 0) {
      if (tracker == null) {
        return;
      }

      tracker = this.pendingSession;
    }

    tracker.cancel(value);
  }

  /**
   * Same guard shape as finishSession, ending in close.
   */
  public void closeSession() {
    int mode = EventIds.modeFlag();
    StateTracker tracker = this.pendingSession;
    if (mode != 0) {
      if (tracker == null) {
        return;
      }

      tracker = this.pendingSession;
    }

    tracker.close();
  }

  /**
   * Replaces any existing tracker without calling end on it.
   */
  public void beginSession() {
    this.pendingSession = new StateTracker(this);
  }

  /**
   * end is called only when altModeFlag is zero and a tracker exists; the slot is cleared either
   * way.
   */
  public void endSessionWith(boolean value, long key) {
    long endKey = key ^ 0x3da9d40a0bbbL;
    if (EventIds.altModeFlag() == 0) {
      if (this.pendingSession != null) {
        this.pendingSession.end(value, endKey);
      }
    }

    this.pendingSession = null;
  }

  /**
   * Adds four fields after the common ones; category and extraInfo may be null.
   */
  public void logCategoryEvent(boolean flag, @NotNull long key, @NotNull Project2 project, @NotNull @Nullable Category category, @Nullable ExtraInfo extraInfo) {
    long builderKey = key ^ 0x26bf0c9ada7dL;
    long fieldKey = key ^ 0x776c66d2a6ecL;
    long logKey = key ^ 0x520252bf3796L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).add(EventIds.PROJECT, project, fieldKey).add(EventIds.CATEGORY, category, fieldKey).add(EventIds.EXTRA_INFO, extraInfo, fieldKey).build();
    this.logEvent(EventIds.CATEGORY_EVENT, fields, logKey);
  }

  public void logProjectFlag(boolean flag, @NotNull Project2 project, long key) {
    long builderKey = key ^ 0x4649624c8279L;
    long fieldKey = key ^ 0x179a0804fee8L;
    long logKey = key ^ 0x32f43c696f92L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).add(EventIds.PROJECT, project, fieldKey).build();
    this.logEvent(EventIds.PROJECT_FLAG_EVENT, fields, logKey);
  }

  /**
   * highPart fills bits 32 to 63, the low 16 bits of middlePart fill bits 16 to 31, and the low 16
   * bits of lowPart fill bits 0 to 15. For example, 1, 2 and 3 give 0x0000000100020003. Higher
   * bits of middlePart and lowPart are dropped by the shift pairs.
   */
  public void logIndexedEvent(boolean flag, int highPart, int middlePart, Category category, int lowPart) {
    // The key arrives split into three parts and is put back together here.
    long key = (long)highPart << 32 | (long)middlePart << 48 >>> 32 | (long)lowPart << 48 >>> 48;
    long builderKey = key ^ 0x3f446ab87202L;
    long fieldKey = key ^ 0x6e9700f00e93L;
    long logKey = key ^ 0x4bf9349d9fe9L;
    EventBuilder builder = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).add(EventIds.CATEGORY, category, fieldKey);
    this.logEvent(EventIds.INDEXED_EVENT, builder.build(), logKey);
  }

  public void logIndexedFileEvent(boolean flag, Category category, @Nullable int highPart, int middlePart, @Nullable FileInfo fileInfo, int lowPart) {
    // Same reassembly as logIndexedEvent, with the parts in a different argument order.
    long key = (long)highPart << 32 | (long)middlePart << 48 >>> 32 | (long)lowPart << 48 >>> 48;
    long builderKey = key ^ 0x70671e448150L;
    long fieldKey = key ^ 0x21b4740cfdc1L;
    long logKey = key ^ 0x4da40616cbbL;
    // The builder is kept and built only at the logEvent call; fileInfo may be null.
    EventBuilder builder = this.createEventBuilder(builderKey).add(EventIds.FLAG, flag, fieldKey).add(EventIds.CATEGORY, category, fieldKey).add(EventIds.FILE_INFO, fileInfo, fieldKey);
    this.logEvent(EventIds.INDEXED_FILE_EVENT, builder.build(), logKey);
  }

  /**
   * Open, close and tap events carry only the session number and elapsed time.
   */
  public void logOpenEvent(long key) {
    List fields = this.createEventBuilder(key ^ 0x530b838fd6dfL).build();
    this.logEvent(EventIds.OPEN_EVENT, fields, key ^ 0x27b6ddaa3b34L);
  }

  public void logCloseEvent(long key) {
    List fields = this.createEventBuilder(key ^ 0x6e1cc7c6feL).build();
    this.logEvent(EventIds.CLOSE_EVENT, fields, key ^ 0x74d342e22b15L);
  }

  public void logTapEvent(long key) {
    List fields = this.createEventBuilder(key ^ 0x4788f4bd2f65L).build();
    this.logEvent(EventIds.TAP_EVENT, fields, key ^ 0x3335aa98c28eL);
  }

  /**
   * Logs the entry as the only field beyond the common ones.
   */
  public void logEntryEvent(Entry entry, long key) {
    long builderKey = key ^ 0x4b7c9a8daa13L;
    long fieldKey = key ^ 0x1aaff0c5d682L;
    long logKey = key ^ 0x3fc1c4a847f8L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.ENTRY, entry, fieldKey).build();
    this.logEvent(EventIds.ENTRY_EVENT, fields, logKey);
  }

  /**
   * fileInfo may be null and is passed to the builder unchanged.
   */
  public void logFileEvent(@Nullable FileInfo fileInfo, long key) {
    long builderKey = key ^ 0x6aab999323bL;
    long fieldKey = key ^ 0x5779d3d14eaaL;
    long logKey = key ^ 0x7217e7bcdfd0L;
    List fields = this.createEventBuilder(builderKey).add(EventIds.FILE_INFO, fileInfo, fieldKey).build();
    this.logEvent(EventIds.FILE_EVENT, fields, logKey);
  }

  /**
   * At the call site T is inferred as RuntimeException, so the compiler accepts throwing any
   * Throwable without a throws clause. The cast is erased, so the original throwable propagates
   * unchanged, and the return type lets callers write throw.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
