package com.zenvivo.android.b2c.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.zenvivo.android.b2c.util.function.CompositeFunction;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 并发 Map 声明
 *
 * @param <K> 键
 * @param <V> 值
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface ConcurrentMap<K, V> {

  /**
   * 如果指定键尚未关联值（或关联为 null），尝试使用给定的映射函数计算其值，
   * 并在结果非 null 时将其放入此映射。
   *
   * @param key             键
   * @param mappingFunction 映射函数
   * @return 当前（已有或新计算的）值
   */
  V computeIfAbsent(@Nullable K key, @NonNull CompositeFunction<? super K, ? extends V> mappingFunction);

  /**
   * 清除此映射
   */
  void clear();

  /**
   * 检查映射是否包含 key 为 key 的映射
   *
   * @param key 键
   * @return true 包含
   */
  boolean containsKey(@Nullable K key);

  /**
   * 检查此映射是否将一个或多个键映射到指定值
   *
   * @param value 值
   * @return true 存在
   */
  boolean containsValue(@Nullable V value);

  /**
   * 返回此映射中包含的键值映射的 Set 集合视图
   *
   * @return 键值映射集合
   */
  @NonNull
  Set<Map.Entry<K, V>> entrySet();


  /**
   * 返回指定键所映射到的值
   *
   * @param key 键
   * @return 值
   */
  @Nullable
  V get(@Nullable K key);

  /**
   * 如果指定键映射到某值，则返回指定键所映射到的值，否则返回 {@code defaultValue}。
   *
   * @param key          与要返回的值关联的键
   * @param defaultValue 默认值
   * @return 如果指定键映射到某值，则返回指定键所映射到的值，否则返回 {@code defaultValue}
   */
  V getOrDefault(K key, V defaultValue);

  /**
   * 判断 Map 是否为空
   */
  boolean isEmpty();

  /**
   * 返回此映射中包含的键的 Set 集合视图
   *
   * @return 键集合
   */
  @NonNull
  Set<K> keySet();

  /**
   * 将指定的值与此映射中的指定键关联
   *
   * @param key   键
   * @param value 值
   * @return 先前关联的值，若不存在则返回 null
   */

  @Nullable
  V put(K key, V value);

  /**
   * 将指定 map 中的所有映射复制到此映射
   *
   * @param map map集合
   */
  void putAll(@NonNull Map<? extends K, ? extends V> map);

  /**
   * 如果指定的键尚未与某个值关联，则将它与给定值关联。
   *
   * @param key   与指定值关联的键
   * @param value 与指定键关联的值
   * @return 与指定键关联的先前值，如果没有该键的映射，则为 {@code null}。
   */
  V putIfAbsent(K key, V value);

  /**
   * 从此映射中移除指定键的映射（如果存在）。
   *
   * @param key 需移除其映射的键
   * @return 与指定键关联的先前值，如果没有该键的映射，则为 {@code null}。
   * （ {@code null} 的返回也可表示该映射先前将 {@code null} 与 {@code key} 关联。）
   */
  @Nullable
  V remove(@Nullable K key);

  /**
   * 仅当前正好映射到给定值时才移除键的条目。
   *
   * @param key   与要移除的值关联的键
   * @param value 期望与该键关联的值
   * @return {@code true} 如果该值被移除
   */
  boolean remove(K key, V value);

  /**
   * 仅当指定的键当前映射到给定的旧值时才替换该条目。
   *
   * @param key        与指定值关联的键
   * @param oldValue   期望与指定键关联的值
   * @param newValue   与指定键关联的值
   * @return 如果该值被替换为 {@code true}
   */
  boolean replace(K key, V oldValue, V newValue);

  /**
   * 仅当指定的键当前映射到某个值时才替换该条目。
   *
   * @param key   与指定值关联的键
   * @param value 与指定键关联的新值
   * @return 与指定键关联的先前值，如果没有该键的映射，则为 {@code null}
   */
  V replace(K key, V value);

  /**
   * 返回此映射中键值映射的数量
   *
   * @return 映射的数量
   */
  int size();

  /**
   * 返回此映射中包含的值的 Collection 视图
   *
   * @return 值的集合
   */
  @NonNull
  Collection<V> values();
}
