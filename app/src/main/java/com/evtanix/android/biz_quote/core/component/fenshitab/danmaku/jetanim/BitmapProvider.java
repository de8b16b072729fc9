/*
 * Supplies the bitmaps for the animations through the Provider interface. Builder gathers drawable
 * arrays, fallback level strings, text size and cache size, and builds the Default implementation.
 * Default loads drawables with BitmapFactory or draws text into new bitmaps, and stores every
 * result in one LruCache counted in entries. Number and level lookups OR a flag into their cache
 * keys. The rising flag narrows which of the first two drawables nextBitmap may return.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.LruCache;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取图片资源的提供者，想要创建一个动画，必须通过图片提供者获取图片资源
 * 当然也可以自己实现，只要正确提供了图片就行
 */
public class BitmapProvider {

    /**
     * 动画图片的提供者
     */
    public interface Provider {

        /**
         * Returns the next animation image; Default picks one at random from its drawables.
         */
        Bitmap nextBitmap();

        /**
         * 提供数字图片
         * @param num 数字
         * @return 对应数字图片
         */
        @NonNull
        Bitmap numberBitmap(int num);

        /**
         * 创造爆炸时等级图片
         * @param levelType 等级
         * @return 等级图片
         */
        @NonNull
        Bitmap levelBitmap(int levelType);

        /**
         * 设置是否处于上涨状态，用于区分效果
         * @param rising 是否上涨
         */
        void setRising(boolean rising);

    }

    /**
     * Fields that are never set stay null or 0. build replaces a cacheSize of 0 with 32 but passes
     * null arrays through. Default then needs drawables for nextBitmap, and levelStrings for
     * levelBitmap whenever levelDrawables is empty.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @DrawableRes
        private int[] drawables;
        @DrawableRes
        private int[] numberDrawables;
        @DrawableRes
        private int[] levelDrawables;

        //没有等级图片资源时使用文字来提供图片
        private String[] levelStrings;
        /**
         * Serves as both the font size and the bitmap height in renderText. An unset value of 0
         * would ask Bitmap.createBitmap for a zero-height bitmap, which it rejects.
         */
        private float textSize;
        /**
         * LruCache's default sizeOf counts each bitmap as 1, so this is a number of entries, not
         * bytes.
         */
        private int cacheSize;
        Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCacheSize(int cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setDrawables(@DrawableRes int[] drawables) {
            this.drawables = drawables;
            return this;
        }

        public Builder setNumberDrawables(@DrawableRes int[] numberDrawables) {
            this.numberDrawables = numberDrawables;
            return this;
        }

        public Builder setLevelDrawables(@DrawableRes int[] levelDrawables) {
            this.levelDrawables = levelDrawables;
            return this;
        }

        public Builder setLevelStrings(String[] levelStrings) {
            this.levelStrings = levelStrings;
            return this;
        }

        public Provider build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11591,
                    new Class[0], Provider.class);
            if (result.isSupported) {
                return (Provider) result.result;
            }
            // Only 0 is replaced. A negative size reaches the LruCache constructor, which throws
            // for any maxSize of 0 or below.
            if (cacheSize == 0) {
                cacheSize = 32;
            }
            return new Default(context, cacheSize, drawables, numberDrawables, levelDrawables, levelStrings, textSize);
        }
    }

    /**
     * 默认实现
     */
    public static class Default implements Provider {
        /**
         * OR-ed into number keys; for text numbers, 5 becomes the key 0x70000005.
         */
        private static final int NUMBER_KEY_FLAG = 0x70000000;
        /**
         * This is the int sign bit, so every level key is negative; for example, text level 2 gets
         * the key 0x80000002.
         */
        private static final int LEVEL_KEY_FLAG = 0x80000000;
        public static ChangeQuickRedirect changeQuickRedirect;

        @DrawableRes
        private int[] drawables;
        @DrawableRes
        private int[] numberDrawables;
        @DrawableRes
        private int[] levelDrawables;
        private String[] levelStrings;
        private float textSize;

        /**
         * One cache is shared by nextBitmap, numberBitmap and levelBitmap, so they compete for the
         * same entries, and an evicted bitmap is decoded or drawn again on its next request.
         */
        private LruCache<Integer, Bitmap> bitmapCache;
        private Context context;

        private boolean rising;

        Default(Context context, int cacheSize, @DrawableRes int[] drawables,
                @DrawableRes int[] numberDrawables,
                @DrawableRes int[] levelDrawables,
                String[] levelStrings,
                float textSize
        ) {
            bitmapCache = new LruCache<>(cacheSize);

            this.drawables = drawables;
            this.numberDrawables = numberDrawables;
            this.levelDrawables = levelDrawables;
            this.levelStrings = levelStrings;
            this.context = context;
            this.textSize = textSize;
        }

        @Override
        public Bitmap nextBitmap() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11594,
                    new Class[0], Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            // Math.random() is below 1, so the index falls in 0 to length-1; with 4 drawables it
            // is 0 to 3. When rising, 0 is turned into 1, and when falling, 1 is turned into 0. So
            // a rising state never shows drawables[0] and a falling state never shows
            // drawables[1]. The array must not be empty, and while rising it needs at least two
            // entries.
            int nextNum = (int)(Math.random() * drawables.length);
            if (rising && nextNum == 0) {
                nextNum = 1;
            } else if (!rising && nextNum == 1) {
                nextNum = 0;
            }
            int nextDrawableRes = drawables[nextNum];
            // Plain drawables are cached under their raw resource id, with no flag.
            Bitmap bitmap = bitmapCache.get(nextDrawableRes);
            if (bitmap == null) {
                //加载图片资源
                bitmap = BitmapFactory.decodeResource(context.getResources(), drawables[nextNum]);
                bitmapCache.put(drawables[nextNum], bitmap);
            }
            return bitmap;
        }

        @NonNull
        @Override
        public Bitmap numberBitmap(int num) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect,
                    false, 11592, new Class[]{int.class}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            //当前不会有小于0的情况，所以取大于0的都加这个标志
            int drawableId = num;
            Bitmap bitmap;
            if (numberDrawables != null && numberDrawables.length > 0) {
                // Numbers wrap around the array; with 10 number drawables, num 12 gives pos 2.
                int pos = num % numberDrawables.length;
                drawableId = numberDrawables[pos] | NUMBER_KEY_FLAG;
                bitmap = bitmapCache.get(drawableId);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), numberDrawables[pos]);
                    bitmapCache.put(numberDrawables[pos] | NUMBER_KEY_FLAG, bitmap);
                }
            } else {
                //使用文字转图片
                drawableId |= NUMBER_KEY_FLAG;
                bitmap = bitmapCache.get(drawableId);
                if (bitmap == null) {
                    bitmap = renderText(textSize, String.valueOf(num));
                    bitmapCache.put(drawableId, bitmap);
                }
            }
            return bitmap;
        }

        @NonNull
        @Override
        public Bitmap levelBitmap(int level) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect,
                    false, 11593, new Class[]{int.class}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            int drawableId = level;
            Bitmap bitmap;
            //当前不会有小于0的情况，所以取大于0的都加这个标志
            if (levelDrawables != null && levelDrawables.length > 0) {
                // Levels past the end use the last image; with 3 level drawables, level 7 gives
                // pos 2.
                int pos = Math.min(level, levelDrawables.length - 1);
                drawableId = levelDrawables[pos] | LEVEL_KEY_FLAG;
                bitmap = bitmapCache.get(drawableId);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), levelDrawables[pos]);
                    bitmapCache.put(levelDrawables[pos] | LEVEL_KEY_FLAG, bitmap);
                }
            } else {
                //使用文字转图片
                drawableId |= LEVEL_KEY_FLAG;
                bitmap = bitmapCache.get(drawableId);
                if (bitmap == null) {
                    int pos = Math.min(level, levelStrings.length - 1);
                    bitmap = renderText(textSize, levelStrings[pos]);
                    bitmapCache.put(drawableId, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        public void setRising(boolean rising) {
            this.rising = rising;
        }

        /**
         * Builds a new bitmap on every call; caching is left to numberBitmap and levelBitmap.
         */
        public Bitmap renderText(float textSize, String text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(textSize), text}, this,
                    changeQuickRedirect, false, 11595, new Class[]{float.class, String.class}, Bitmap.class);
            if (result.isSupported) {
                return (Bitmap) result.result;
            }
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(textSize);
            // The width is the measured text width cut down to an int, and the height is textSize.
            // The text is drawn in black with its baseline at y = textSize, into an ARGB_4444
            // bitmap.
            Bitmap bitmap = Bitmap.createBitmap((int) textPaint.measureText(String.valueOf(text)), (int) textSize,
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            canvas.drawText(String.valueOf(text), 0, textSize, textPaint);
            return bitmap;
        }
    }

}
