/*
 * Button with centred text whose background and text colours change with pressed and disabled
 * state. The shapes are built in code from rounded rectangles rather than drawable resources. The
 * static state arrays drive both the StateListDrawable built by updateBackground and the
 * ColorStateList built by updateTextColor, and each setter stores its values and rebuilds the
 * matching one. Colour setters take colour resource ids and resolve them through getResources,
 * while setRadius takes a raw value. createRoundDrawable builds a rounded ring shape and installs
 * it as the background.
 */
package com.selsarix.app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

public class RoundBtn extends Button {
	public RoundBtn(Context context) {
		super(context);
		// Field initializers run after super returns and before init, so init already sees the
		// default colours and radius.
		init();
	}

	public RoundBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundBtn(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int radius = 0;
	private int bgNormalcolor = Color.BLUE;
	private int bgPressedcolor = Color.GREEN;
	private int textNormalColor = Color.WHITE;
	private int textPressedColor = Color.GRAY;
	private int bgDisablecolor = Color.YELLOW;
	private int drawLeft;

	 /**
	  * Matches any state, so it must be the last entry in each state list.
	  */
	 public static int[] emptyState = new int[] {};
     public static int[] statePressedEnabled = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }; // 表示按下状态
     /**
      * The minus sign marks a state that must be absent, so this entry matches whenever the view
      * is not enabled.
      */
     public static int[] stateDisabled = new int[] { -android.R.attr.state_enabled }; // 表示为无效状态
     public static int[] stateSelectedEnabled = new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }; // 表示选中且有效状态
     
     private Paint paint;
     
	private void init() {
		this.setGravity(Gravity.CENTER);
		updateBackground();
		updateTextColor();
		paint = new Paint();
		paint.setColor(Color.WHITE);
		
		createRoundDrawable(5, 10, Color.BLUE);
	}
	
	  public ShapeDrawable createRoundDrawable(float r, float offset, int color) {
		  float[] outerR = new float[8];
		  float[] innerR = new float[8];
          for (int i = 0; i < 8; i++) {
          	// Outer corners get r + offset and inner corners get r, with the inner rectangle inset
          	// by offset on every side. For example, r=5 and offset=10 give a ring 10 pixels wide
          	// with an outer corner radius of 15 and an inner radius of 5.
          	outerR[i] = r + offset;
          	innerR[i] = r;
          }
          ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerR, new RectF(offset, offset, offset, offset), innerR));
          Paint paint = shapeDrawable.getPaint();
          paint.setColor(color);
          // Replaces whatever background the button had at the time of the call.
          this.setBackgroundDrawable(shapeDrawable);
          return shapeDrawable;
	  }

	private void updateTextColor() {
		// The first matching row wins, so the pressed-and-enabled row must come before the empty
		// catch-all row.
		this.setTextColor(new ColorStateList(new int[][] { statePressedEnabled, emptyState }, new int[] { textPressedColor, textNormalColor }));
	}

	private void updateBackground() {
		// Eight values, because RoundRectShape takes an x and a y radius for each of the four
		// corners.
		float[] roundRadius = new float[] { this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius };

		StateListDrawable drawable = new StateListDrawable();
		RoundRectShape rr = new RoundRectShape(roundRadius, null, null);

		// All three state drawables share the same shape and differ only in paint colour.
		ShapeDrawable shpPressed = new ShapeDrawable(rr);
		Paint paint = shpPressed.getPaint();
		paint.setColor(bgPressedcolor);
		drawable.addState(statePressedEnabled, shpPressed);

		ShapeDrawable shpDisable = new ShapeDrawable(rr);
		Paint paint2 = shpDisable.getPaint();
		paint2.setColor(bgDisablecolor);
		drawable.addState(stateDisabled, shpDisable);

		ShapeDrawable shpNormal = new ShapeDrawable(rr);
		Paint p = shpNormal.getPaint();
		p.setColor(bgNormalcolor);
		// Added last so that the pressed and disabled entries are tried first, since
		// StateListDrawable uses the first entry that matches.
		drawable.addState(emptyState, shpNormal);

		this.setBackgroundDrawable(drawable);
	}

	/**
	 * 设置圆角半径
	 * 
	 * @param radius
	 */
	public void setRadius(int radius) {
		this.radius = radius;
		updateBackground();
	}
	

	/**
	 * 设置不可点击状态的背景色
	 * 
	 * @param bgDisablecolor
	 *            颜色资源id
	 */
	public void setBgDisablecolor(int bgDisablecolor) {
		// The argument is a resource id, not a colour value; an id that does not resolve makes
		// getColor throw Resources.NotFoundException.
		this.bgDisablecolor = getResources().getColor(bgDisablecolor);
		updateBackground();
	}

	/**
	 * 设置正常按钮状态与按下状态的背景色
	 * 
	 * @param normal
	 *            颜色资源id
	 * @param pressed
	 *            颜色资源id
	 */
	public void setBgNormalPressedcolor(int normal, int pressed) {
		this.bgNormalcolor = getResources().getColor(normal);
		this.bgPressedcolor = getResources().getColor(pressed);
		updateBackground();
	}
	
	/**
	 * 设置正常按钮状态与按下状态、不可点击状态的背景色
	 * 
	 * @param normal
	 *            颜色资源id
	 * @param pressed
	 *            颜色资源id
	 * @param disable
	 *            颜色资源id
	 */
	public void setBgColors(int normal, int pressed, int disable) {
		this.bgNormalcolor = getResources().getColor(normal);
		this.bgPressedcolor = getResources().getColor(pressed);
		this.bgDisablecolor = getResources().getColor(disable);
		updateBackground();
	}

	/**
	 * 设置按钮按下时的文字颜色与正常状态下的颜色
	 * 
	 * @param normal
	 *            颜色资源id
	 * @param pressed
	 *            颜色资源id
	 */
	public void setTextNormalPressedcolor(int normal, int pressed) {
		this.textPressedColor = getResources().getColor(pressed);
		this.textNormalColor = getResources().getColor(normal);
		updateTextColor();
	}
	
	public void setDrawLeft(int drawLeft){
		this.drawLeft = drawLeft;
	}
}
