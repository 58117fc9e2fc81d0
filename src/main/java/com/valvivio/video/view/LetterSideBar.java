/*
 * A vertical index bar that draws '#' and A to Z in equal rows. While it is touched, it reports
 * the letter under the finger to a listener and shows that letter in an optional hint TextView.
 * dispatchTouchEvent maps the finger's y to a row, stores it in touchedIndex and redraws through
 * refresh, and onDraw highlights that row. Lifting, cancelling or the screen turning off clears
 * this state through reset.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;

public class LetterSideBar extends View
{
	private OnTouchingLetterChangedListener listener;

    /**
     * Both the number of rows and the touch-to-letter mapping follow this array's length of 27.
     */
    public static String[] letters={"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	private int touchedIndex = -1;

	private Paint paint = new Paint();

	private TextView hintView;

	private float letterSize;

	public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
		// Reads the first attribute of the LetterSideBar styleable as the letter size, with 12 sp
		// as the default.
		letterSize = ta.getDimension(0, spToPx(context, 12));
		ta.recycle();

		paint.setTypeface(Typeface.DEFAULT);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public LetterSideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LetterSideBar(Context context) {
		this(context, null);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		int singleHeight = height / letters.length;

		float textSize = letterSize;
		// Caps the text at one row's height: a 540 px bar has 20 px rows, so a 36 px letter size
		// is drawn at 20 px.
		if (letterSize > getHeight() / letters.length) {
			textSize = getHeight() / letters.length;
		}

		for (int i = 0; i < letters.length; i++)
		{
			paint.setColor(Color.rgb(0x22, 0x22, 0x22));
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			if (i == touchedIndex)
			{
				paint.setColor(getResources().getColor(R.color.text_common));
				paint.setFakeBoldText(true);
			}
			
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// The baseline sits at the bottom of each row.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resets after each letter so the highlight colour and fake bold do not carry over to
			// the next row.
			paint.reset();
			paint.setAntiAlias(true);
			paint.setDither(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		float y = event.getY();
		int oldIndex = touchedIndex;
		OnTouchingLetterChangedListener listener = this.listener;
		// At a height of 540, a touch at y 100 gives 100/540*27 = 5, the letter E. Indices past
		// either end are ignored below.
		int index = (int) (y / getHeight() * letters.length);

		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			this.reset();
		}
		else
		{
			setBackgroundResource(R.color.black_alpha_percent_30);

			// The listener and hint are updated only when the finger enters a new row, not on
			// every move event.
			if (oldIndex != index)
			{
				if (index >= 0 && index < letters.length)
				{
					if (listener != null)
					{
						listener.onTouchingLetter(letters[index]);
					}

					if (hintView != null)
					{
						hintView.setText(letters[index]);
						hintView.setVisibility(View.VISIBLE);
					}

					touchedIndex = index;
					this.refresh();
				}
			}
		}
		// Always consumes the event so the bar receives the rest of the gesture.
		return true;
	}

	public void setTextView(TextView hintView)
	{
		this.hintView = hintView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener letterChangedListener)
	{
		this.listener = letterChangedListener;
	}

	public interface OnTouchingLetterChangedListener
	{
		void onTouchingLetter(String s);
	}

	private void refresh()
	{
		// invalidate must run on the main thread; other threads post the redraw instead.
		if (Looper.getMainLooper() == Looper.myLooper())
		{
			invalidate();
		}
		else
		{
			postInvalidate();
		}
	}

	private void reset()
	{
		setBackgroundResource(android.R.color.transparent);
		touchedIndex = -1;
		this.refresh();
		if (hintView != null)
		{
			hintView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		// Clears the highlight and hint so they do not stay on screen after the screen turns off
		// mid-touch.
		if (screenState == SCREEN_STATE_OFF) {
			reset();
		}
	}

	private float spToPx(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
	}
}
