/*
 * Defines the chart tabs as Parcelable values. Each subclass builds its chart Fragment from an
 * IChartDataSource, reports a period code, and sorts by a shared type order. Equality uses the
 * exact class and the title, and CandlestickChartTab also compares its period. A parcel carries
 * the title, plus the period for candlestick tabs. The item type is never written, so the base
 * Parcel constructor sets TYPE_DEFAULT and the EditButtonTab constructor sets TYPE_EDIT_BUTTON.
 * Sorting puts the two line-chart tabs first, then candlestick tabs by ascending period, then the
 * edit button.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Objects;

/**
 * Implements raw Comparable, so each compareTo takes an Object and must handle tabs of every
 * subclass.
 */
public abstract class AbstractTab implements Parcelable, Comparable {
    /**
     * View-type values returned by getItemType, which the list adapter uses to pick a layout.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_EDIT_BUTTON = 1;
    /**
     * Set only by the constructors and never parcelled.
     */
    private final int itemType;

    //---------实现Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the title. Subclasses append their own fields after calling super, and their
     * Parcel constructors must read back in the same order.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        //不序列化 itemType；EditButtonTab 反序列化时恢复自身类型
        dest.writeString(title);
    }
    //---------

    @NonNull
    private final String title;

    @NonNull
    public String getTitle() {
        return title;
    }

    /**
     * Numeric period code for the tab: 20 for the single-day line tab, 21 for the five-day one, 0
     * for the edit button, and the constructor value for candlestick tabs.
     */
    abstract int getPeriod();

    @NonNull
    abstract Fragment createFragment(@NonNull IChartDataSource chartDataSource, int position);

    AbstractTab(@NonNull final String title) {
        this.title = title;
        itemType = TYPE_DEFAULT;
    }

    public AbstractTab(@NonNull final String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass check means tabs of different subclasses are never equal, even when their
        // titles match.
        if (o == null || getClass() != o.getClass()) return false;
        final AbstractTab that = (AbstractTab) o;
        return title.equals(that.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title);
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Shared sort order used whenever two tabs have different types; any other subclass ranks last
     * at 4. Example: a five-day tab against a candlestick tab gives compare(1, 2) = -1, so the
     * five-day tab sorts first.
     */
    private static int typeRank(Object o) {
        if (o instanceof PriceLineChartTabDay1) return 0;
        if (o instanceof PriceLineChartTabDay5) return 1;
        if (o instanceof CandleStickChartTab) return 2;
        if (o instanceof EditButtonTab) return 3;
        return 4;
    }

    /**
     * Reads exactly one string, the title, matching writeToParcel; requireNonNull throws if the
     * parcel holds a null string there.
     */
    AbstractTab(@NonNull Parcel in) {
        this.title = Objects.requireNonNull(in.readString());
        // itemType is not written to the parcel, so a tab restored here comes back as the default
        // type; EditButtonTab restores its own type instead.
        this.itemType = TYPE_DEFAULT;
    }


    public static final class PriceLineChartTabDay1 extends AbstractTab implements Parcelable {
        /**
         * 分时
         */
        PriceLineChartTabDay1() {
            super("分时");
        }

        @NonNull
        @Override
        Fragment createFragment(@NonNull IChartDataSource chartDataSource, int position) {
            EQBasicStockInfo basicStockInfo = chartDataSource.getStockInfo();

            return FenShiChartFragment.builder().setStockInfo(basicStockInfo).setPosition(position).build();
        }

        @Override
        int getPeriod() {
            return 20;
        }

        /**
         * Puts this tab before every tab of another type, using the shared order of tab types.
         */
        @Override
        public int compareTo(Object o) {
            // Any two single-day tabs compare as equal; for other types the shared rank decides.
            if (o instanceof PriceLineChartTabDay1) {
                return 0;
            }
            return Integer.compare(typeRank(this), typeRank(o));
        }

        //---------实现Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds the tab through the Parcel constructor, which reads back only the title.
         */
        public static final Parcelable.Creator<PriceLineChartTabDay1> CREATOR = new Parcelable.Creator<PriceLineChartTabDay1>() {
            @Override
            public PriceLineChartTabDay1 createFromParcel(Parcel in) {
                return new PriceLineChartTabDay1(in);
            }

            @Override
            public PriceLineChartTabDay1[] newArray(int size) {
                return new PriceLineChartTabDay1[size];
            }
        };

        /**
         * Has no fields of its own, so only the base title is written.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public PriceLineChartTabDay1(Parcel in) {
            super(in);
        }
        //---------
    }

    public static final class PriceLineChartTabDay5 extends AbstractTab implements Parcelable {
        /**
         * 五日
         */
        PriceLineChartTabDay5() {
            super("五日");
        }

        @NonNull
        @Override
        Fragment createFragment(@NonNull IChartDataSource chartDataSource, int position) {
            EQBasicStockInfo basicStockInfo = chartDataSource.getStockInfo();

            return Day5FenShiFragment.newBuilder().setStockInfo(basicStockInfo).setPosition(position).build();
        }

        @Override
        int getPeriod() {
            return 21;
        }

        @Override
        public int compareTo(Object o) {
            if (o instanceof PriceLineChartTabDay5) {
                return 0;
            }
            return Integer.compare(typeRank(this), typeRank(o));
        }

        //---------实现Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<PriceLineChartTabDay5> CREATOR = new Parcelable.Creator<PriceLineChartTabDay5>() {
            @Override
            public PriceLineChartTabDay5 createFromParcel(Parcel in) {
                return new PriceLineChartTabDay5(in);
            }

            @Override
            public PriceLineChartTabDay5[] newArray(int size) {
                return new PriceLineChartTabDay5[size];
            }
        };

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public PriceLineChartTabDay5(Parcel in) {
            super(in);
        }
        //---------
    }

    public static final class EditButtonTab extends AbstractTab implements Parcelable {
        EditButtonTab() {
            // Uses TYPE_EDIT_BUTTON so the adapter inflates the edit layout and binds the settings
            // click to it.
            super("", TYPE_EDIT_BUTTON);
        }

        @NonNull
        @Override
        Fragment createFragment(@NonNull IChartDataSource chartDataSource, int position) {
            // A plain empty Fragment; the data source and position are not used.
            return new Fragment();
        }

        @Override
        int getPeriod() {
            return 0;
        }

        @Override
        public int compareTo(Object o) {
            if (o instanceof EditButtonTab) {
                return 0;
            }
            return Integer.compare(typeRank(this), typeRank(o));
        }

        //---------实现Parcelable
        public static final Parcelable.Creator<EditButtonTab> CREATOR = new Parcelable.Creator<EditButtonTab>() {
            @Override
            public EditButtonTab createFromParcel(Parcel in) {
                return new EditButtonTab(in);
            }

            @Override
            public EditButtonTab[] newArray(int size) {
                return new EditButtonTab[size];
            }
        };

        /**
         * Reads the title written by the inherited writeToParcel and sets TYPE_EDIT_BUTTON itself,
         * because the base Parcel constructor would leave TYPE_DEFAULT.
         */
        EditButtonTab(@NonNull Parcel in) {
            super(Objects.requireNonNull(in.readString()), TYPE_EDIT_BUTTON);
        }
        //---------
    }

    public static final class CandleStickChartTab extends AbstractTab implements Parcelable {
        /**
         * Candlestick period code. It takes part in equals, hashCode, sorting and the parcel.
         */
        private final int period;

        /**
         * @param period 单根K线的周期
         */
        CandleStickChartTab(@NonNull String title, int period) {
            super(title);
            this.period = period;
        }

        @Override
        int getPeriod() {
            return period;
        }

        @NonNull
        @Override
        Fragment createFragment(@NonNull IChartDataSource chartDataSource, int position) {
            EQBasicStockInfo basicStockInfo = chartDataSource.getStockInfo();

            return CandleStickFragment.builder().setStockInfo(basicStockInfo).setPosition(position).setPeriod(period).build();
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            // Exact-class match, checked before the base equals.
            if (o == null || CandleStickChartTab.class != o.getClass()) {
                return false;
            }
            // Titles must match too, so two tabs with the same period but different titles are not
            // equal.
            if (!super.equals(o)) return false;
            final CandleStickChartTab that = (CandleStickChartTab) o;
            return period == that.period;
        }

        @Override
        public int hashCode() {
            // Combines the title hash with the period, so tabs that are equal under equals get the
            // same hash.
            return Objects.hash(super.hashCode(), period);
        }

        @Override
        public int compareTo(Object o) {
            if (o instanceof CandleStickChartTab) {
                // Subtraction sorts candlestick tabs by ascending period: periods 5 and 30 give
                // -25, so the 5 tab comes first.
                return getPeriod() - (((CandleStickChartTab) o).getPeriod());
            }
            return Integer.compare(typeRank(this), typeRank(o));
        }

        //---------实现Parcelable
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<CandleStickChartTab> CREATOR = new Parcelable.Creator<CandleStickChartTab>() {
            @Override
            public CandleStickChartTab createFromParcel(Parcel in) {
                return new CandleStickChartTab(in);
            }

            @Override
            public CandleStickChartTab[] newArray(int size) {
                return new CandleStickChartTab[size];
            }
        };

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the title. The Parcel constructor reads them back in the same order:
            // super reads the title, then readInt reads this value.
            dest.writeInt(this.period);
        }

        public CandleStickChartTab(Parcel in) {
            super(in);
            // The final field can be assigned here only after super has consumed the title from
            // the parcel.
            this.period = in.readInt();
        }
        //---------
    }
}
