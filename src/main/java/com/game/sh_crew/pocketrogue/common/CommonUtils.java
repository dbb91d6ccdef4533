/*
 * Shared helpers for the game's UI and logic: loading drawables as bitmaps, tinting them with a
 * monster type's color, random numbers, text view setup, and small string and number conversions.
 * The tint path decodes a resource, copies and recolors it, then scales it to the quest renderer's
 * cell size, so GameState must already hold a renderer when that path runs.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

public class CommonUtils {

    public static final String LF = "\n";

    /**
     * 敵の種族によって画像の色を変える処理
     *
     * @param r            リソース
     * @param imageId      画像ID
     * @param monsterColor 敵の種族の色
     * @return 敵の種族の色に変更された画像
     */
    public static Bitmap getBitmapAnotherColor(final Resources r, final int imageId, final int monsterColor) {

        // 画像変更
        final Bitmap bmp = CommonUtils.getBitmapAnotherColor(CommonUtils.getBitmapByResourceId(r, imageId),
                monsterColor);

        // Scaling uses the cell size current at the time of the call, so the result fits the map
        // grid. Passing false for the filter argument turns off bilinear filtering, which keeps
        // hard pixel edges.
        return Bitmap.createScaledBitmap(bmp,
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false);
    }

    /**
     * リソースIDからBitmapを取得する
     *
     * @param resources リソース
     * @param imageId   画像ID
     * @return 対象のBitmap
     */
    public static Bitmap getBitmapByResourceId(final Resources resources, final int imageId) {
        try (InputStream stream = resources.openRawResource(imageId)) {
            return BitmapFactory.decodeStream(stream, null, null);
        } catch (IOException e) {
            // Only closing the stream throws it.
            throw new UncheckedIOException(e);
        }
    }

    public static Bitmap getBitmapMonster(final Resources resources, final int imageId, final MstMonster monster) {
        return getBitmapAnotherColor(resources, imageId, monster.getMonsterType().getColor());
    }

    /**
     * 画像のResourceIDを取得。
     *
     * @param imgName R.drawableのID名。
     * @return 対象の画像のリソースID
     * @throws Exception エラー
     */
    public static int getImgRscId(final String imgName) throws Exception {
        return GameState.instance().getActivity().getResources().getIdentifier(
                imgName, "drawable", GameState.instance().getActivity().getPackageName());
    }

    /**
     * ランダムな値を取得。
     *
     * @param range 数値範囲。
     * @return ランダムな値
     */
    public static int getRandomNumZeroStart(final int range) {
        int num;
        try {
            // A new generator is made on each call. If the algorithm is unavailable, or range is
            // not positive, the exception falls through to Math.random. Range 10 gives 0 to 9 on
            // either path, and range 0 gives 0.
            final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            num = sr.nextInt(range);
        } catch (final Exception e) {
            num = (int) (Math.random() * range);
        }
        return num;
    }

    /**
     * ランダムな値を取得。
     *
     * @param range 数値範囲。
     * @return ランダムな値
     */
    public static int getRandomNumber(final int range) {
        // Truncating toward zero keeps a positive range within 0 to range-1; for example, range 4
        // gives 0, 1, 2 or 3.
        return (int) (Math.random() * range);
    }

    /**
     * TextViewに共通のセッティング
     *
     * @param view 設定したいViewオブジェクト
     * @return 設定後のTextViewオブジェクト
     */
    public static TextView getTextView(final View view, final Context context) {
        // The view must be a TextView, or this cast throws ClassCastException.
        final TextView tv = (TextView) view;
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "PixelMplus12-Regular.ttf"));
        tv.setSoundEffectsEnabled(false);
        tv.setClickable(true);
        final float scale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
        // The stored pixel size already includes the system font scale, so dividing that scale out
        // and setting the size in pixels undoes the user's setting: 36 px at scale 1.5 becomes 24
        // px.
        final float size = tv.getTextSize() / scale;
        AppLogger.debug("scale=" + scale);
        AppLogger.debug("size=" + size);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        return tv;
    }

    public static String getVersionName(Context context) throws Exception {
        PackageManager packageManager = context.getPackageManager();
        final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * 元の文字列の中に特定の文字列が含まれているかどうかのチェックを行う。
     */
    public static boolean isMatch(final String baseStr, final String matchStr) {
        // matchStr is used as a regular expression, so its special characters count:
        // isMatch("a+b", "a+b") is false. Because "." does not match line breaks, a baseStr that
        // contains one fails unless matchStr spans that break.
        return baseStr.matches(".*" + matchStr + ".*");
    }

    /**
     * 文字列が数値であるかどうかのチェック
     */
    public static boolean isNumber(final String str) {
        boolean ret = true;

        try {
            // Any parse failure makes this false and logs an error. That includes null, text with
            // spaces, and a value beyond the int range such as "3000000000".
            Integer.parseInt(str);
        } catch (final Exception ex) {
            AppLogger.error("not number");
            ret = false;
        }

        return ret;
    }

    public static List<String> split(final String base, final String reg) {
        // Limit 0 drops trailing empty strings, so "a,b,," split on "," yields [a, b]. The
        // returned list is fixed-size, so add and remove throw.
        final String[] array = base.split(reg, 0);
        return Arrays.asList(array);
    }

    public static String toZenkaku(final int num) {
        // Only digits are converted, so -12 becomes an ASCII "-" followed by fullwidth 1 and 2.
        return toZenkaku(String.valueOf(num));
    }

    /**
     * 半角英数字を全角英数字に変換する.
     *
     * @param bhs 半角文字
     * @return 全角文字
     */
    public static String toZenkaku(final String bhs) {
        // 0〜9、A〜Z、a〜zは規定の値分足すと全角に置き換わる。
        final StringBuilder ret = new StringBuilder(bhs);

        for (int i = 0; i < ret.length(); i++) {
            final char s = ret.charAt(i);
            // The three ranges are ASCII 0-9, A-Z and a-z; all other characters, including spaces
            // and symbols, are left as they are.
            if (s >= 48 && s <= 57 || s >= 65 && s <= 90 || s >= 97 && s <= 122) {
                // Adding 0xFEE0 moves each character into the fullwidth forms block; for example,
                // '0' (0x30) becomes 0xFF10 and 'A' (0x41) becomes 0xFF21.
                ret.setCharAt(i, (char) (s + '\uFEE0'));
            }
        }
        return ret.toString();
    }

    /**
     * 画像名からBitmapを取得する
     *
     * @param resources リソース
     * @param imgName   R.drawableのID名
     * @return 対象のBitmap
     * @throws Exception エラー
     */
    public static Bitmap getBitmapByImageFileName(final Resources resources, final String imgName) throws Exception {
        // An unknown name gives id 0, which openRawResource rejects with
        // Resources.NotFoundException.
        try (InputStream stream = resources.openRawResource(getImgRscId(imgName))) {
            return BitmapFactory.decodeStream(stream, null, null);
        }
    }

    /**
     * 画像の色を別の色に差し替え
     *
     * @param image
     *            ベースとなる画像
     * @param color
     *            差し替える色
     * @return 色替え完了時の画像
     */
    public static Bitmap getBitmapAnotherColor(final Bitmap image, final int color) {

        // 画像の複製
        Bitmap bitmap = image.copy(Bitmap.Config.ARGB_8888, true);

        // 読み込み前の画像を破棄
        image.recycle();

        // 画像描画用のCanvasを生成します。
        final Canvas canvas = new Canvas(bitmap);

        // 元の色
        final int nowColor = bitmap.getPixel(0, 0);
        // 左上の色を乗算し、指定した色を加算するフィルターを作成します。
        final LightingColorFilter filter = new LightingColorFilter(nowColor, color);

        // ペイントを生成します。
        final Paint paint = new Paint();
        // ペイントにフィルターを設定します。
        paint.setColorFilter(filter);

        // The copy is drawn over itself through the filter. The filter multiplies each RGB channel
        // by the top-left pixel's channel over 255, then adds the given color, clamped at 255. The
        // input bitmap was recycled above, so callers must not use it afterwards.
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmap;
    }

    public static boolean toBoolean(final int val) {
        // Only exactly 1 is true; 0, 2 and -1 all give false.
        return val == 1;
    }

    public static int toNumber(final boolean val) {
        return val ? 1 : 0;
    }

}
