/*
 * Stock value identified by a Key of market id and code, plus a required name and optional hexin
 * code, template and extended template, whose getters report null as an empty string. Fields are
 * set only in constructors; instances come from create, withName or a Parcel. create and the
 * Parcel path reject a null market id, code or name. Equality and hashing use key and name, while
 * hasSameKey compares only the key, so renamed copies of one stock match by key but not by equals.
 * Stock and Key write and read their fields in a fixed order that each Parcel constructor must
 * mirror.
 */
package com.evtanix.android.biz_quote.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.common.base.MoreObjects;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

/**
 * 一只行情品种。
 */
public final class Stock implements Parcelable {
    /**
     * Patch hook for Stock's methods and its CREATOR; the nested Key has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identity of the stock, which equals and hashCode combine with name.
     */
    @NonNull private final Key key;
    @NonNull private final String name;
    /**
     * These three may be null when built through create. The getters and writeToParcel substitute
     * an empty string.
     */
    private String hexinCode;
    private String template;
    private String templateExt;


    /**
     * Market id, code and name go through Objects.requireNonNull, so a null among them throws
     * NullPointerException. The three optional strings are kept as given, nulls included.
     */
    public static @NonNull Stock create(
            @NonNull final String marketId,
            @NonNull final String code,
            @NonNull final String name,
            String hexinCode,
            String template, String templateExt) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, code, name, hexinCode, template, templateExt}, null, changeQuickRedirect, true, 10826, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Stock.class);
        if (result.isSupported) {
            return (Stock) result.result;
        }
        return new Stock(Key.of(marketId, code), Objects.requireNonNull(name), hexinCode, template, templateExt);
    }

    /**
     * 获取用于标识当前股票的键值。
     *
     * @return 股票键值。
     */
    public @NonNull Key getKey() {
        return key;
    }

    /**
     * 股票代码。
     *
     * @return 股票代码。
     * @see Key#getCode()
     */
    public @NonNull String getCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10832, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return key.getCode();
    }

    /**
     * hexin 代码。
     * @return hexin 代码，为 null 时返回空字符串。
     */
    public @NonNull
    String getHexinCode() {
        return hexinCode == null ? "" : hexinCode;
    }

    /**
     * 市场 ID。
     *
     * @return 市场 ID。
     * @see Key#getMarketId()
     */
    public @NonNull String getMarketId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10833, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return key.getMarketId();
    }

    /**
     * 股票名称。
     *
     * @return 股票名称。
     */
    public @NonNull String getName() {
        return name;
    }

    /**
     * Hexin code and templates are ignored here. Two stocks with equal key and name but different
     * templates are equal, while a differing name makes them unequal even with the same key.
     */
    @Override
    public boolean equals(final Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10828, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        final Stock stock = (Stock) obj;
        return key.equals(stock.key) && name.equals(stock.name);
    }

    /**
     * 股票模板。
     *
     * @return 股票模板。
     */
    public @NonNull String getTemplate() {
        return template == null ? "" : template;
    }

    /**
     * 股票扩展模板。
     *
     * @return 股票扩展模板。
     */
    public @NonNull String getTemplateExt() {
        return templateExt == null ? "" : templateExt;
    }

    /**
     * 测试另一 {@code stock} 与本实例是否为同一标的。
     *
     * @param stock 被测试的股票。
     * @return 若键值相同则为 {@code true}，否则为 {@code false}。
     */
    public boolean hasSameKey(final @NonNull Stock stock) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 10831, new Class[]{Stock.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Unlike equals, the name and optional fields play no part here.
        return key.equals(stock.key);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10829, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Hashes exactly the fields that equals compares, so equal stocks get equal hash codes.
        return Objects.hash(key, name);
    }

    /**
     * 使用 {@code newName} 替换当前实例中的股票名称。
     * 若新旧名称相等，则返回自身实例。
     *
     * @param newName 新名称。
     * @return 拥有目标名称的当前类实例。
     */
    @CheckResult
    public @NonNull Stock withName(final @NonNull String newName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{newName}, this, changeQuickRedirect, false, 10834, new Class[]{String.class}, Stock.class);
        if (result.isSupported) {
            return (Stock) result.result;
        }
        if (name.equals(newName)) {
            return this;
        }
        // Key and optional fields carry over and only the name changes, so the result passes
        // hasSameKey with this instance but is not equal to it.
        return new Stock(key, newName, hexinCode, template, templateExt);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10830, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lists only market id, code and name; hexin code and templates are left out.
        return MoreObjects.toStringHelper(this)
                .add("mMarketId", getMarketId())
                .add("mCode", getCode())
                .add("mName", name)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10827, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order (key, name, hexin code, template, templateExt) must match the reads in
        // the Parcel constructor. Null optional fields are written as empty strings, so a round
        // trip turns null into an empty string, which the getters already report for null.
        dest.writeParcelable(key, flags);
        dest.writeString(name);
        dest.writeString(hexinCode == null ? "" : hexinCode);
        dest.writeString(template == null ? "" : template);
        dest.writeString(templateExt == null ? "" : templateExt);
    }

    /**
     * Shared by create and withName. It stores its arguments without further checks.
     */
    private Stock(final @NonNull Key key, final @NonNull String name,
                  String hexinCode,
                  String template, String templateExt) {
        this.key = key;
        this.name = name;
        this.hexinCode = hexinCode;
        this.template = template;
        this.templateExt = templateExt;
    }

    private Stock(final Parcel source) {
        // Reads in writeToParcel's order. A null key or name in the parcel throws
        // NullPointerException, while the optional strings are taken as read.
        key = Objects.requireNonNull((Key) source.readParcelable(Key.class.getClassLoader()));
        name = Objects.requireNonNull(source.readString());
        hexinCode = source.readString();
        template = source.readString();
        templateExt = source.readString();
    }

    /**
     * 用于构成股票的键值。
     * {@link Stock} 拥有以下属性：
     *
     * <ul>
     *     <li>一只股票可以有多个同代码但市场不同的版本。
     *     <li>同市场、同代码的两条股票若名称不同，则应视为同一只股票的不同名称。
     * </ul>
     */
    public static final class Key implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull private final String marketId;
        @NonNull private final String code;

        /**
         * 创建股票键值。
         *
         * @param marketId 市场 ID。
         * @param code     股票代码。
         * @return 产生的键值实例。
         */
        public static @NonNull Key of(final @NonNull String marketId, final @NonNull String code) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, code}, null, changeQuickRedirect, true, 10836, new Class[]{String.class, String.class}, Key.class);
            if (result.isSupported) {
                return (Key) result.result;
            }
            // Rejects a null market id or code with NullPointerException; an empty string is
            // accepted.
            return new Key(Objects.requireNonNull(marketId), Objects.requireNonNull(code));
        }

        /**
         * 股票代码。
         *
         * @return 股票代码。
         */
        public @NonNull String getCode() {
            return code;
        }

        /**
         * 市场 ID。
         *
         * @return 市场 ID。
         */
        public @NonNull String getMarketId() {
            return marketId;
        }

        @Override
        public boolean equals(final Object obj) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10838, new Class[]{Object.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            final Key key = (Key) obj;
            // Both parts must match, so the same code under two market ids gives two distinct
            // keys.
            return marketId.equals(key.marketId) && code.equals(key.code);
        }

        @Override
        public int hashCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10839, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Hashes the same two fields that equals compares.
            return Objects.hash(marketId, code);
        }

        @Override
        public @NonNull String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10840, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return MoreObjects.toStringHelper(this)
                    .add("mMarketId", marketId)
                    .add("mCode", code)
                    .toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 10837, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Market id first, then code, which is the order the Parcel constructor reads them
            // back.
            dest.writeString(marketId);
            dest.writeString(code);
        }

        /**
         * Package-private and unchecked. The public factory, of, is the path that rejects nulls.
         */
        Key(final @NonNull String marketId, final @NonNull String code) {
            this.marketId = marketId;
            this.code = code;
        }

        private Key(final Parcel source) {
            marketId = Objects.requireNonNull(source.readString());
            code = Objects.requireNonNull(source.readString());
        }

        /**
         * Required by Parcelable to rebuild a Key. Stock's Parcel constructor reaches it through
         * readParcelable with Key's class loader.
         */
        public static final @NonNull Creator<Key> CREATOR = new Creator<Key>() {
            @Override
            public Key createFromParcel(final Parcel source) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10841, new Class[]{Parcel.class}, Key.class);
                if (result.isSupported) {
                    return (Key) result.result;
                }
                return new Key(source);
            }

            @Override
            public Key[] newArray(final int size) {
                return new Key[size];
            }
        };
    }

    /**
     * Creator Android uses to rebuild a Stock from a Parcel. It delegates to the private Parcel
     * constructor, so the same null checks apply.
     */
    public static final @NonNull Creator<Stock> CREATOR = new Creator<Stock>() {
        @Override
        public Stock createFromParcel(final Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 10835, new Class[]{Parcel.class}, Stock.class);
            if (result.isSupported) {
                return (Stock) result.result;
            }
            return new Stock(source);
        }

        @Override
        public Stock[] newArray(final int size) {
            return new Stock[size];
        }
    };
}
