/*
 * Wraps an existing Map behind the ConcurrentMap interface and passes plain operations straight to
 * the delegate. The conditional operations (computeIfAbsent, getOrDefault, putIfAbsent, both
 * replace forms and two-argument remove) call the delegate's Map default methods on Android N (API
 * 24) and later. On older releases they fall back to the private legacy helpers here or to
 * ConcurrentMapHelper, which compose each result from separate get, containsKey, put and remove
 * calls on this wrapper rather than a single delegate call.
 */
package com.zenvivo.android.b2c.util;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.zenvivo.android.b2c.util.function.CompositeFunction;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Map 的委托实现，用于增强功能
 *
 * @param <K> 键
 * @param <V> 值
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ForwardingMap<K, V> implements ConcurrentMap<K, V> {

  /**
   * 原始 Map
   */
  @NonNull
  protected final Map<K, V> delegate;

  /**
   * 构造方法用于增强 Map
   *
   * @param delegate Map
   */
  protected ForwardingMap(@NonNull Map<K, V> delegate) {
    this.delegate = delegate;
  }

  /**
   * Add前判断是否存在
   *
   * @param k K
   * @param v V
   * @return V
   */
  private V putIfAbsentLegacy(K k, V v) {
    V existing = get(k);
    // A key that is absent or mapped to null receives the new value, and the result is put's
    // previous value (null); otherwise the existing value is returned unchanged.
    return (null == existing) ? put(k, v) : existing;
  }

  /**
   * 仅当键存在时替换
   *
   * @param k K
   * @param v V
   * @return V
   */
  private V replaceLegacy(K k, V v) {
    V existing = get(k);
    // Replaces the value when the key is present, even if it is mapped to null, and returns the
    // old value; for an absent key nothing is written and null is returned.
    return (null != existing || containsKey(k)) ? put(k, v) : existing;
  }

  private boolean replaceIfEqualLegacy(K k, V v1, V v2) {
    V existing = get(k);
    // Example: with {a=null}, replace(a, null, x) matches because containsKey(a) is true, while
    // the same call on an empty map returns false.
    boolean match = Objects.equals(existing, v1) && (null != existing || containsKey(k));
    if (match) {
      put(k, v2);
    }
    return match;
  }

  @NonNull
  public static <K, V> ForwardingMap<K, V> wrap(@NonNull Map<K, V> delegate) {
    // The constructor is protected, so this factory is how code outside the package and its
    // subclasses gets a plain wrapper.
    return new ForwardingMap<>(delegate);
  }

  @Override
  public V computeIfAbsent(@Nullable K key, @NonNull CompositeFunction<? super K, ? extends V> mappingFunction) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // mappingFunction::apply adapts the CompositeFunction to the java.util.function.Function
      // that Map.computeIfAbsent expects.
      return delegate.computeIfAbsent(key, mappingFunction::apply);
    } else {
      return ConcurrentMapHelper.computeIfAbsent(this, key, mappingFunction);
    }
  }

  @Override
  public void clear() {
    delegate.clear();
  }

  @Override
  public boolean containsKey(@Nullable K key) {
    return delegate.containsKey(key);
  }

  @Override
  public boolean containsValue(@Nullable V value) {
    return delegate.containsValue(value);
  }

  @NonNull
  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    // Views come straight from the delegate, so changes made through them reach the delegate.
    return delegate.entrySet();
  }

  @Override @SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "EqualsDoesntCheckParameterClass"})
  public boolean equals(@Nullable Object object) {
    if (object instanceof ForwardingMap) {
      // Two wrappers are equal when their delegates are equal, and hashCode returns the delegate's
      // hash, which keeps the two consistent.
      return delegate.equals(((ForwardingMap<?, ?>) object).delegate);
    }
    if (object instanceof ConcurrentMap) {
      // Any other ConcurrentMap goes to the delegate's equals as is; objects that are not this
      // ConcurrentMap type, plain Maps included, are never equal.
      return delegate.equals(object);
    }

    return false;
  }

  @Override
  @Nullable
  public V get(@Nullable K key) {
    return delegate.get(key);
  }

  @Override
  @Nullable
  public V getOrDefault(@Nullable K key, @Nullable V defaultValue) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // The fallback returns defaultValue for a key mapped to null, while Map.getOrDefault returns
      // the stored null when the key is present.
      return delegate.getOrDefault(key, defaultValue);
    } else {
      return ConcurrentMapHelper.getOrDefault(this, key, defaultValue);
    }
  }

  @Override
  public int hashCode() {
    return delegate.hashCode();
  }

  @Override
  public boolean isEmpty() {
    return delegate.isEmpty();
  }

  @NonNull
  @Override
  public Set<K> keySet() {
    return delegate.keySet();
  }

  @Override
  @Nullable
  public V put(K key, V value) {
    return delegate.put(key, value);
  }

  @Override
  public void putAll(@NonNull Map<? extends K, ? extends V> map) {
    delegate.putAll(map);
  }

  @Nullable
  @Override
  public V putIfAbsent(K key, V value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return delegate.putIfAbsent(key, value);
    } else {
      return putIfAbsentLegacy(key, value);
    }
  }

  @Override
  @Nullable
  public V remove(@Nullable K key) {
    return delegate.remove(key);
  }

  @Override
  @Nullable
  public V replace(K key, V value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return delegate.replace(key, value);
    } else {
      return replaceLegacy(key, value);
    }
  }

  @Override
  public int size() {
    return delegate.size();
  }

  @NonNull
  @Override
  public String toString() {
    return delegate.toString();
  }

  @NonNull
  @Override
  public Collection<V> values() {
    return delegate.values();
  }

  @Override
  public boolean remove(K key, V value) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return delegate.remove(key, value);
    } else {
      return ConcurrentMapHelper.removeIfEqual(this, key, value);
    }
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return delegate.replace(key, oldValue, newValue);
    } else {
      return replaceIfEqualLegacy(key, oldValue, newValue);
    }
  }
}
