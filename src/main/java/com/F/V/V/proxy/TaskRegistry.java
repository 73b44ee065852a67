/*
 * Indexes the owner's items by key when constructed, then answers lookups, child checks, item
 * lists and names from that map. Changes go through the owner: addItem updates an entry only when
 * the owner reports a change, and disposeAll disposes a key's items and re-adds the first one
 * whose asset is live. runInBackground moves flushing, scanning and committing onto the
 * application executor.
 */
package com.F.V.V.proxy;

import com.account.core.state.CacheRequest;
import com.account.core.state.ChangeListener;
import com.account.core.state.Descriptor;
import com.account.core.state.Item;
import com.F.V.V.notify.AccountContext;
import com.F.V.V.notify.Context;
import com.account.license.model.Asset;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

final class TaskRegistry extends BaseRegistry implements AccountContext {
  private final CacheRequest parent;
  @NotNull
  private final Context info;
  private final ChangeListener handle;
  private final Map<CacheRequest, CacheEntry> entries = new HashMap<>();

  TaskRegistry(RuntimeFlags registry, @NotNull CacheRequest parent, Context info, @NlsContexts.DetailedDescription ChangeListener handle, String version) {
    super(registry, version);
    this.owner = registry;
    this.parent = parent;
    this.info = info;
    this.handle = handle;
    // Every item must be a CacheEntry or the cast throws; two items with the same key leave only
    // the later one in the map.
    for (Object item : registry.items) this.entries.put(((CacheEntry)item).getKey(), (CacheEntry)item);
  }

  @Override
  public CacheRequest getParent() {
    // With no parent given this falls back to findParent, which here always yields null.
    return this.parent != null ? this.parent : findParent();
  }

  @Override
  @NotNull
  public Context getInfo() {
    return this.info;
  }

  @Override
  public CacheRequest findParent() {
    return null;
  }

  @Override
  public Collection<CacheRequest> getChildren() {
    // Read-only view of the live map values, not a copy.
    return Collections.unmodifiableCollection(entries.values());
  }

  @Override
  public Descriptor lookup(CacheRequest key) {
    CacheEntry entry = this.entries.get(key);
    // An unknown key gives null rather than an empty descriptor.
    return entry != null ? new Descriptor(key, entry.getValue(), true, entry.getItems().getSource()) : null;
  }

  @Override
  public boolean hasChildren(CacheRequest key) {
    CacheEntry entry = this.entries.get(key);
    return entry != null && entry.isActive();
  }

  @NotNull
  @Override
  public Collection<Item<?>> getItems(CacheRequest key) {
    SubscriptionHolder holder = this.entries.get(key);
    return holder != null ? holder.getStates() : Collections.emptyList();
  }

  @Override
  public String getName(CacheRequest key) {
    CacheEntry entry = this.entries.get(key);
    String name = entry != null ? entry.getItems().getCode() : null;
    // Falls back to the key's own code when the key has no entry or the entry's code is null.
    return name != null ? name : key.getCode();
  }

  @Override
  public Descriptor addItem(CacheRequest key, Item<?> value) {
    CacheEntry entry = this.entries.get(key);
    if (entry != null) {
      // Only a changed state marks the value current and triggers the rescan and refresh; in every
      // case the result comes from lookup, so an unknown key returns null.
      LicenseState state = this.owner.apply(entry, value, null);
      if (state.isChanged()) {
        entry.setCurrent(value, true);
        this.owner.scan(true, null);
        this.owner.refresh();
      }
    }
    return lookup(key);
  }

  @Override
  public void disposeAll(CacheRequest key) {
    Collection<Item<?>> states = getItems(key);
    try {
      // Failures in dispose are swallowed so each remaining item is still disposed.
      for (Iterator<Item<?>> i = states.iterator(); i.hasNext(); ) {
        Item<?> item = i.next();
        try {
          item.dispose();
        } catch (Throwable throwable) {}
      }
      // re-add only the first item whose asset is present and not deleted
      for (Iterator<Item<?>> i = states.iterator(); i.hasNext(); ) {
        Item<?> item = i.next();
        item.prepare();
        Asset asset = item.getAsset();
        if (asset != null && !asset.isDeleted()) {
          addItem(key, item);
          break;
        }
      }
    } finally {
      // Refresh runs even if prepare or addItem throws.
      this.owner.refresh();
    }
  }

  @Override
  public void runInBackground(final boolean release) {
    // The returned future is discarded, so callers cannot wait on or cancel the task.
    AppExecutorUtil.getAppExecutorService().submit(
        () -> runTask(release));
  }

  private void runTask(final boolean release) {
    this.owner.getStore().flush();
    // A release run clears the cache and returns at once, skipping the scan, the commit and the
    // handle release below.
    if (release) {
      this.owner.clearCache();
      return;
    }
    try {
      // The scan keeps only assets that pass isReady, and commit runs only if applying them
      // changed something; the handle is released even when this throws.
      Set<?> changed = this.owner.applyAssets(this.owner.scan(false, TaskRegistry::isReady));
      if (!changed.isEmpty())
        this.owner.commit();
    } finally {
      this.owner.release(this.handle);
    }
  }

  private static boolean isReady(Asset asset) {
    // Assets that are not DateStamped always count as ready.
    return !(asset instanceof DateStamped) || ((DateStamped)asset).isStamped();
  }

  final RuntimeFlags owner;
}
