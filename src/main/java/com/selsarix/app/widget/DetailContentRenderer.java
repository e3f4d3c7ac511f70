/*
 * Turns a list of sections, each a list of card maps, into views appended to a LinearLayout. Each
 * card's cardType picks a layout: first- or second-level title, plain text, collapsible text, or a
 * row of thumbnails loaded by BitmapUtils. Every non-empty section ends with a coloured spacer.
 * Tapping a thumbnail opens a full-screen popup with a ZoomImageView showing that thumbnail's
 * current bitmap, and a tap on the surrounding frame closes it through PopupDismissListener.
 */
package com.selsarix.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsarix.app.R;
import com.selsarix.app.common.MapUtils;
import com.selsarix.app.utils.DensityUtils;
import com.selsarix.app.utils.DisplayUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;
import java.util.Map;

public class DetailContentRenderer implements View.OnClickListener {

    private BitmapUtils bitmapUtils;
    private Context context;
    private LinearLayout container;
    /**
     * Twenty dp in pixels. It is the gap above a second-level title that does not directly follow
     * a first-level title, and both the height and top margin of each section spacer.
     */
    private int spacing;

    /**
     * Read once at construction; onClick uses them to cap and centre the enlarged image and to
     * size the ZoomImageView's growth limit.
     */
    private final int screenWidth;
    private final int screenHeight;

    public DetailContentRenderer(Context context, LinearLayout container) {
        bitmapUtils = new BitmapUtils(context);
        spacing = DensityUtils.dipToPx(context, 20);
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight();
        this.context = context;
        this.container = container;
    }

    public void renderContent(List<List<Map<String, Object>>> content) {
        // Clears earlier content first, so a second call replaces rather than appends; null or
        // empty input leaves the container empty.
        this.container.removeAllViews();
        if (content == null || content.size() <= 0) {
            return;
        }
        for (List<Map<String, Object>> section : content) {
            // Null or empty sections are skipped entirely, including their trailing spacer.
            if (section == null || section.size() <= 0) {
                continue;
            }
            for (Map<String, Object> single : section) {
                // Values with no matching case fall to default and add nothing.
                int cardType = MapUtils.getInt(single, "cardType");
                switch (cardType) {
                    case 1:// 一级标题
                        TextView text1 = (TextView) LayoutInflater.from(context).inflate(R.layout.one_level_title, null);
                        text1.setText(MapUtils.getString(single, "data"));
                        //标记为一级标题，供后面的二级标题计算间距
                        text1.setTag("fist");
                        container.addView(text1);
                        break;
                    case 2:
                        View two = LayoutInflater.from(context).inflate(R.layout.two_level_title, null);
                        // The top margin is set only when the container already has children; a
                        // second-level title at the very top keeps the inflated layout's own
                        // parameters. After a first-level title it gets 4 dp, and after a text
                        // card or a spacer it gets spacing.
                        int childCount = container.getChildCount();
                        if (childCount > 0) {
                            //如果上一个是一级标题，距离为4dp，否则是spacing
                            String tagString = (String) container.getChildAt(childCount - 1).getTag();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            if ("fist".equals(tagString)) {
                                params.topMargin = DensityUtils.dipToPx(context, 4);
                                two.setLayoutParams(params);
                            } else {
                                params.topMargin = spacing;
                                two.setLayoutParams(params);
                            }
                        }
                        TextView tvTwo = (TextView) two.findViewById(R.id.tv_two_title);
                        tvTwo.setText(MapUtils.getString(single, "data"));
                        container.addView(two);
                        break;
                    // Types 0 and 3 share the plain text layout.
                    case 0:
                    case 3:
                        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.text_view, null);
                        text.setText(MapUtils.getString(single, "data"));
                        container.addView(text);
                        break;
                    case 4:
                        CollapsibleTextView collapsibleTv = new CollapsibleTextView(context);
                        collapsibleTv.setText(MapUtils.getString(single, "data"));
                        container.addView(collapsibleTv);
                        break;
                    case 5:
                        // The data entry is read as a list of maps, each carrying an src URL; a
                        // null list adds nothing for this card.
                        List<Map> images = (List<Map>) MapUtils.getObject(single, "data");
                        if (images != null) {
                            View moreImage = LayoutInflater.from(context).inflate(R.layout.show_image_view, null);
                            LinearLayout contentView = (LinearLayout) moreImage.findViewById(R.id.ll_content);
                            contentView.removeAllViews();
                            for (Map image : images) {
                                ImageView iv = new ImageView(context);
                                // Placeholder shown until BitmapUtils loads src; onClick reads
                                // whatever drawable the view holds at the moment it is tapped.
                                iv.setImageResource(R.mipmap.detail_img_default);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        DensityUtils.dipToPx(context, 100),
                                        DensityUtils.dipToPx(context, 100)
                                );
                                params.rightMargin = DensityUtils.dipToPx(context, 10);
                                iv.setLayoutParams(params);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bitmapUtils.display(iv, MapUtils.getString(image, "src"));
                                iv.setOnClickListener(this);
                                contentView.addView(iv);
                            }
                            container.addView(moreImage);
                        }
                        break;
                    default:
                        break;
                }
            }
            // Added after each non-empty section: spacing tall, with spacing above it, filled with
            // the window background colour.
            View view = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    spacing
            );
            params.topMargin = spacing;
            view.setLayoutParams(params);
            view.setBackgroundColor(context.getResources().getColor(R.color.window_background));
            container.addView(view);
        }
    }

    /**
     * Builds a new popup for each thumbnail tap. The tapped view must hold a BitmapDrawable, and
     * the ZoomImageView may grow up to the screen size minus 40 dp on each axis.
     */
    @Override
    public void onClick(View v) {
        final RelativeLayout frameLayout = new RelativeLayout(context);
        frameLayout.setGravity(Gravity.CENTER);

        int distance = DensityUtils.dipToPx(context, 40);
        final ZoomImageView zoomImageView = new ZoomImageView(context, screenWidth - distance, screenHeight - distance);
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) v).getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        zoomImageView.setImageBitmap(bitmap);

        // Doubles the bitmap's pixel size and clamps each side to the screen. On a 1080×1920
        // screen, a 300×200 bitmap shows at 600×400, while a 700-pixel-wide one becomes 1400 and
        // is clamped to 1080.
        int showImageHeight = bitmap.getHeight() * 2;
        int showImageWidth = bitmap.getWidth() * 2;
        if (showImageWidth > screenWidth) {
            showImageWidth = screenWidth;
        }
        if (showImageHeight > screenHeight) {
            showImageHeight = screenHeight;
        }

        zoomImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The offsets centre the image on screen, and a side clamped to the screen gets offset 0.
        // For 600×400 on 1080×1920 they come to 240 and 760.
        zoomImageView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                showImageWidth,
                showImageHeight,
                showImageWidth == screenWidth ? 0 : (screenWidth - showImageWidth) / 2,
                showImageHeight == screenHeight ? 0 : (screenHeight - showImageHeight) / 2
        ));
        frameLayout.addView(zoomImageView);

        // The popup is focusable and fills the screen. A click anywhere on the frame dismisses it,
        // while touches on the image itself are consumed by ZoomImageView and never reach that
        // listener.
        final PopupWindow window = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        frameLayout.setOnClickListener(new PopupDismissListener(this, window));
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9a000000")));
        window.setTouchable(true);
        window.setOutsideTouchable(true);

        // Requires the context to be an Activity; the popup is anchored to its decor view and
        // centred.
        window.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
