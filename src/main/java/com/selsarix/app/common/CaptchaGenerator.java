/*
 * Draws a numeric captcha into a bitmap and keeps the code so typed input can be checked against
 * it. createImage picks four random digits and paints a white 120×60 bitmap. Each digit is drawn
 * in blue with random bold and skew, moving right and shifting up or down at random. getCode then
 * returns the digits of the latest image.
 */
package com.selsarix.app.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public class CaptchaGenerator {

    private static final char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    /**
     * Created lazily and shared. Since getCode returns whatever the last createImage drew, callers
     * sharing it see each other's codes.
     */
    private static CaptchaGenerator instance;

    private int width = 120;//生成验证码图片的宽度
    private int height = 60;//生成验证码图片的高度
    private int charGapMin = 15;//字符X轴最小间隔
    private int charGapRandom = 10;//字符X轴随机间隔
    private int baseY = 36;//字符Y轴基准位置
    private int yRandom = 10;//字符Y轴随机位置，正数
    private int codeLength = 4;//验证码字符数
    private int fontSize = 36;//生成验证码图片中字符尺寸
    /**
     * charX and charY hold the current draw position from nextCharPosition until drawText uses it.
     */
    private int charY;
    private int charX;

    /**
     * Stays null until createImage first runs.
     */
    private String code;
    private Random random;

    public CaptchaGenerator() {
        random = new Random();
    }

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    /**
     * 生成图片
     */
    public Bitmap createImage() {
        // Resets the horizontal cursor. Without it, a second image would start where the last one
        // ended and push digits past the 120-pixel width.
        charX = 0;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        code = generateCode();
        canvas.drawColor(Color.WHITE);//背景白色
        //填充验证码
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        for (int i = 0; i < code.length(); i++) {
            this.applyRandomStyle(paint);//随机样式
            // The position moves before each draw: x steps by 15 to 24 each time. The first digit
            // therefore lands at x 15 to 24, not 0, and the fourth starts between 60 and 96.
            this.nextCharPosition();//下一个字符的位置
            canvas.drawText(code.charAt(i) + "", charX, charY, paint);
        }
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private String generateCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < codeLength; i++) {
            // Digits are drawn with replacement, so repeats such as "7007" can occur; there are
            // 10,000 possible codes.
            builder.append(DIGITS[random.nextInt(DIGITS.length)]);
        }
        return builder.toString();
    }

    /**
     * 设置字符颜色（蓝）
     *
     * @return 返回颜色
     */
    private int getTextColor() {
        return Color.rgb(65, 164, 227);
    }

    private void applyRandomStyle(Paint paint) {
        paint.setColor(getTextColor());
        paint.setFakeBoldText(random.nextBoolean());    // true为粗体，false为非粗体
        // nextInt(11) returns 0 to 10, so the skew is 0.0 to 1.0 in steps of 0.1. It is then
        // negated at random, giving a range of -1.0 to 1.0.
        float skewX = random.nextInt(11) / 10f;
        skewX = random.nextBoolean() ? skewX : -skewX;
        paint.setTextSkewX(skewX); // float类型参数，负数表示右斜，正数左斜
    }

    /**
     * 设置下一个字符所在的位置（X、Y）
     */
    private void nextCharPosition() {
        // 每一次改变字符的Y值
        charX += charGapMin + random.nextInt(charGapRandom);
        // The baseline y is 36 to 45, because nextInt(10) excludes 10.
        charY = baseY + random.nextInt(yRandom);
    }
}
