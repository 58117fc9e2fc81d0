/*
 * Lays out text tags as CircleView children scattered over the frame and animates them in and out
 * around its centre. setKeywordData stores the labels, ids and selected ids, and animateOut
 * animates the current tags away and calls buildTagViews. That method gives each tag a random row
 * and column, nudges it horizontally and splits the tags into those above and below the centre;
 * layoutViews then pulls far-out tags toward the centre before adding them. The size is only known
 * after layout, so onGlobalLayout records it and retries a build that animateOut left pending.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.ccvideo.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class KeywordsFlow extends FrameLayout implements
		ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Animation kinds for createAnimation; animateOut picks one for incoming tags and one for
	 * outgoing tags.
	 */
	private static final int FADE_IN = 1;
	private static final int FADE_OUT = 2;
	private static final int SHRINK = 3;
	private static final int GROW = 4;
	private Vector<String> keywords;
	private Vector<String> keywordIds;
	private long lastAnimTime;
	private long duration;
	private Random random;
	/**
	 * Set by animateOut and cleared only when buildTagViews actually builds, so a build requested
	 * before the view has a size waits for onGlobalLayout.
	 */
	private boolean layoutPending;
	private int inAnimType;
	private int outAnimType;
	private int width;
	private int height;
	/**
	 * Border and text colours are picked with one shared index, so entry k of each array always
	 * goes together.
	 */
	private int[] borderColors = {
			getResources().getColor(R.color.user_tag_bd_1),
			getResources().getColor(R.color.user_tag_bd_2),
			getResources().getColor(R.color.user_tag_bd_3),
			getResources().getColor(R.color.user_tag_bd_4),
			getResources().getColor(R.color.user_tag_bd_5),
			getResources().getColor(R.color.user_tag_bd_6),
			getResources().getColor(R.color.user_tag_bd_7),
			getResources().getColor(R.color.user_tag_bd_8),
			getResources().getColor(R.color.user_tag_bd_9),
			getResources().getColor(R.color.user_tag_bd_10) };
	private int[] textColors = {
			getResources().getColor(R.color.user_tag_text_color_1),
			getResources().getColor(R.color.user_tag_text_color_2),
			getResources().getColor(R.color.user_tag_text_color_3),
			getResources().getColor(R.color.user_tag_text_color_4),
			getResources().getColor(R.color.user_tag_text_color_5),
			getResources().getColor(R.color.user_tag_text_color_6),
			getResources().getColor(R.color.user_tag_text_color_7),
			getResources().getColor(R.color.user_tag_text_color_8),
			getResources().getColor(R.color.user_tag_text_color_9),
			getResources().getColor(R.color.user_tag_text_color_10) };
	/**
	 * These are static, but init reassigns them for every new instance, so all views share the set
	 * made by the most recent one.
	 */
	private static Interpolator interpolator;
	private static AlphaAnimation fadeInAnim;
	private static AlphaAnimation fadeOutAnim;
	private static ScaleAnimation shrinkAnim;
	private static ScaleAnimation growAnim;
	private static ScaleAnimation scaleInAnim;
	private static ScaleAnimation scaleOutAnim;
	private OnClickListener onItemClickListener;
	private List<String> selectedIds;

	public KeywordsFlow(Context c) {
		super(c);
		init();
	}

	public KeywordsFlow(Context c, AttributeSet attr) {
		super(c, attr);
		init();
	}

	public KeywordsFlow(Context c, AttributeSet attr, int style) {
		super(c, attr, style);
		init();
	}

	private void init() {
		lastAnimTime = 0;
		duration = 800;
		random = new Random();
		keywords = new Vector<String>(15);
		keywordIds = new Vector<String>(15);
		selectedIds = new ArrayList<String>();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(),
				android.R.interpolator.decelerate_cubic);
		fadeInAnim = new AlphaAnimation(0, 1);
		fadeOutAnim = new AlphaAnimation(1, 0);
		shrinkAnim = new ScaleAnimation(2, 1, 2, 1);
		growAnim = new ScaleAnimation(1, 2, 1, 2);
		scaleInAnim = new ScaleAnimation(0, 1, 0, 1);
		scaleOutAnim = new ScaleAnimation(1, 0, 1, 0);
	}

	// 功能描述：获取动画时长

	public long getDuration() {
		return duration;
	}

	// 功能描述：设置动画时长
	public void setDuration(long ms) {
		duration = ms;
	}

	// 功能描述：填充标签
	public boolean setKeywordData(List keywordStr, List keywordIdList,
			List selectedIdList) {
		// Copies the labels and ids but keeps selectedIdList by reference. keywordIds needs at
		// least as many entries as keywords, each an integer string, because buildTagViews parses
		// the id at the same index. Nothing is shown until animateOut runs.
		keywords.clear();
		keywordIds.clear();
		selectedIds = selectedIdList;
		keywords.addAll(keywordStr);
		keywordIds.addAll(keywordIdList);
		return true;
	}

	// 功能描述：退出
	public boolean animateOut(int model) {
		// Returns false while the last build is less than duration ms old. With model 1, new tags
		// fade in and old ones shrink into the centre; with model 2, new tags grow out of the
		// centre and old ones fly outward and fade. Any other model keeps the previous choice.
		if (System.currentTimeMillis() - lastAnimTime > duration) {
			layoutPending = true;
			if (model == 1) {
				inAnimType = FADE_IN;
				outAnimType = GROW;
			} else if (model == 2) {
				inAnimType = SHRINK;
				outAnimType = FADE_OUT;
			}
			animateOutChildren();
			// Returns false when the size is still zero or there are no keywords; the pending flag
			// stays set so onGlobalLayout can retry.
			return buildTagViews();
		}
		return false;
	}

	private void animateOutChildren() {
		int childCount = this.getChildCount();
		CircleView child;
		// Walks backwards so that removing a child does not shift the indices still to be visited.
		for (int i = childCount - 1; i >= 0; i--) {
			child = (CircleView) this.getChildAt(i);
			// Tags hidden at the end of an earlier out-animation are only removed here, on the
			// next call.
			if (child.getVisibility() == GONE) {
				this.removeView(child);
			} else {
				final CircleView view = child;
				LayoutParams p = (LayoutParams) child.getLayoutParams();
				int[] coors = new int[3];
				coors[0] = p.leftMargin;
				coors[1] = p.topMargin;
				coors[2] = child.getWidth();
				Animation anim = createAnimation(coors, width >> 1, height >> 1,
						outAnimType);
				child.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hidden tags stop taking clicks, so they cannot fire the item listener
						// while they wait for removal.
						view.setOnClickListener(null);
						view.setClickable(false);
						view.setVisibility(GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
			}
		}
	}

	private boolean buildTagViews() {
		if (width > 0 && height > 0 && keywords != null && keywords.size() > 0
				&& layoutPending) {
			layoutPending = false;
			lastAnimTime = System.currentTimeMillis();
			int h_2 = (width >> 1);
			int v_2 = (height >> 1);
			LinkedList<CircleView> topViewGroup = new LinkedList<>();
			LinkedList<CircleView> bottomViewGroup = new LinkedList<>();
			int childCount = keywords.size();
			// Slices the frame into one band per keyword. At 500 by 600 px with five keywords,
			// each band is 100 px wide and 120 px high, which gives lefts 0 to 400 and tops 30,
			// 150 up to 510 after the quarter-band padding.
			int averageHeight = height / childCount;
			int averageWidth = width / childCount;
			LinkedList<Integer> leftMargins = new LinkedList<>();
			LinkedList<Integer> topMargins = new LinkedList<>();
			int padding = averageHeight >> 2;
			for (int i = 0; i < childCount; i++) {
				leftMargins.add(i * averageWidth);
				topMargins.add(i * averageHeight + padding);
			}
			String stringObj;
			String idObj;
			for (int i = 0; i < childCount; i++) {
				stringObj = keywords.get(i);
				idObj = keywordIds.get(i);
				int id = Integer.parseInt(idObj.trim());
				// Takes one left and one top at random and removes them, so no two tags share a
				// column start or a row.
				int[] coor = pickRandomPosition(random, leftMargins,
						topMargins, averageWidth);
				CircleView child = new CircleView(getContext());
				child.setBackgroundResource(R.drawable.text_view_border);
				child.setGravity(Gravity.CENTER);
				child.setOnClickListener(onItemClickListener);
				child.setText(stringObj);
				child.setId(id);
				// mutate gives this tag its own background state, so the colour changes below do
				// not spread to other views using the same drawable.
				GradientDrawable bgDrawable=(GradientDrawable)child.getBackground().mutate();
				//设置初始颜色
				if(selectedIds!=null&&selectedIds.contains(""+id)){
					bgDrawable.setColorFilter(getResources().getColor(R.color.action_bar_title_indicator_selected), PorterDuff.Mode.MULTIPLY);
				}else{
					bgDrawable.clearColorFilter();
				}
				child.setPadding(20, 18, 20, 18);
				child.setSingleLine(true);
				Random rd = new Random();
				int ranColor = rd.nextInt(borderColors.length);
				int finalBackColor = borderColors[ranColor];
				int finalTextColor = textColors[ranColor];
				bgDrawable.setColor(finalBackColor);
				child.setTextColor(finalTextColor);
				Paint p=child.getPaint();
				int size=(int)Math.ceil(p.measureText(stringObj));
				coor[2] = size;
				// Keeps the tag inside the right edge. With width 500, band 100, text 150 and left
				// 400, the sum 550 exceeds 450, so left becomes 250 plus 0 to 49. A tag in the
				// first column moves to between 33 and 99 px.
				if (coor[0] + size > width - (averageWidth >> 1)) {
					coor[0] = width - size - averageWidth
							+ rd.nextInt((averageWidth >> 1));
				} else if (coor[0] == 0) {
					coor[0] = Math.max(rd.nextInt(averageWidth),
							averageWidth / 3);
				}
				// coor[3] is the distance from the centre line, which is the key that sortByTop
				// orders by.
				coor[3] = Math.abs(coor[1] - v_2);
				child.setTag(coor);
				if (coor[1] > v_2) {
					bottomViewGroup.add(child);
				} else {
					topViewGroup.add(child);
				}
			}
			layoutViews(topViewGroup, h_2, v_2, averageHeight);
			layoutViews(bottomViewGroup, h_2, v_2, averageHeight);
			return true;
		}
		return false;
	}

	private void layoutViews(LinkedList<CircleView> viewGroup, int h_2, int v_2,
			int averageHeight) {
		int[] cumulativeCoor;
		int cumulativeShiftY;
		int l1, r1;
		int vg_size = viewGroup.size();
		sortByTop(viewGroup, vg_size);
		for (int i = 0; i < vg_size; i++) {
			CircleView child = viewGroup.get(i);
			int[] coor = (int[]) child.getTag();
			cumulativeShiftY = coor[1] - v_2;
			cumulativeShiftY = Math.abs(cumulativeShiftY);
			// Finds the nearest already-handled tag on the same side whose span overlaps this one.
			// If it is more than one band away the tag may close the gap; otherwise the tag stays
			// where it is.
			for (int j = i - 1; j >= 0; j--) {
				cumulativeCoor = (int[]) viewGroup.get(j).getTag();
				l1 = cumulativeCoor[0];
				r1 = l1 + cumulativeCoor[2];
				if ((cumulativeCoor[1] - v_2) * (coor[1] - v_2) > 0
						&& overlaps(l1, r1, coor[0], coor[0] + coor[2])) {
					int dif = Math.abs(coor[1] - cumulativeCoor[1]);
					if (dif > averageHeight) {
						cumulativeShiftY = dif;
					} else if (cumulativeShiftY > 0) {
						cumulativeShiftY = 0;
					}
					break;
				}
			}
			// Pulls a far tag toward the centre by a random amount between half and all of its
			// excess over one band. With centre 300, top 510 and band 120, the excess is 90, so
			// the tag moves up by 45 to 89 px.
			if (cumulativeShiftY > averageHeight) {
				int descreaseAmount = cumulativeShiftY - averageHeight;
				descreaseAmount = Math.max(random.nextInt(descreaseAmount),
						descreaseAmount >> 1);
				// Multiplying by the sign of the offset moves top-group tags down and bottom-group
				// tags up.
				coor[1] -= descreaseAmount * (coor[1] - v_2)
						/ Math.abs(coor[1] - v_2);
				coor[3] = Math.abs(coor[1] - v_2);
				// Re-sorts the tags handled so far, because this tag's distance has changed.
				sortByTop(viewGroup, i + 1);
			}
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.gravity = Gravity.FILL;
			p.leftMargin = coor[0];
			p.topMargin = coor[1];
			this.addView(child, p);
			Animation anime = createAnimation(coor, h_2, v_2, inAnimType);
			child.startAnimation(anime);
		}
	}

	/**
	 * Exchange sort of the first size entries by distance from the centre, nearest first.
	 */
	private void sortByTop(LinkedList<CircleView> viewGroup, int size) {
		for (int i = 0; i < size; i++) {
			for (int j = i + 1; j < size; j++) {
				int[] coori = (int[]) viewGroup.get(j).getTag();
				int[] coorj = (int[]) viewGroup.get(i).getTag();
				if (coori[3] < coorj[3]) {
					CircleView tmp = viewGroup.get(i);
					viewGroup.set(i, viewGroup.get(j));
					viewGroup.set(j, tmp);
				}
			}
		}
	}

	/**
	 * Uses closed intervals, so spans that only touch at an edge count as overlapping.
	 */
	private boolean overlaps(int l1, int r1, int l2, int r2) {
		return (l2 >= l1 && l2 <= r1) || (r2 >= l1 && r2 <= r1)
				|| (l1 >= l2 && l1 <= r2) || (r1 >= l2 && r1 <= r2);
	}

	/**
	 * The fade-in kind starts at twice the offset of the tag's middle from the centre and slides
	 * home while shrinking from double size; fade-out reverses this. Grow and shrink slide the
	 * tag's top-left corner to or from the centre while scaling to or from zero.
	 */
	public AnimationSet createAnimation(int[] coor, int h_2, int v_2,
			int animType) {
		AnimationSet g = new AnimationSet(true);
		g.setInterpolator(interpolator);
		if (animType == FADE_IN) {
			g.addAnimation(fadeInAnim);
			g.addAnimation(shrinkAnim);
			g.addAnimation(new TranslateAnimation((coor[0]
					+ (coor[2] >> 1) - h_2) << 1, 0, (coor[1] - v_2
					) << 1, 0));
		} else if (animType == FADE_OUT) {
			g.addAnimation(fadeOutAnim);
			g.addAnimation(growAnim);
			g.addAnimation(new TranslateAnimation(0, (coor[0]
					+ (coor[2] >> 1) - h_2) << 1, 0,
					(coor[1] - v_2) << 1));
		} else if (animType == GROW) {
			g.addAnimation(fadeOutAnim);
			g.addAnimation(scaleOutAnim);
			g.addAnimation(new TranslateAnimation(0, -coor[0] + h_2,
					0, -coor[1] + v_2));
		} else if (animType == SHRINK) {
			g.addAnimation(fadeInAnim);
			g.addAnimation(scaleInAnim);
			g.addAnimation(new TranslateAnimation(-coor[0] + h_2, 0,
					-coor[1] + v_2, 0));
		}
		// The same duration gates animateOut, so a new round is accepted only after this one
		// finishes.
		g.setDuration(duration);
		return g;
	}

	private int[] pickRandomPosition(Random r, LinkedList<Integer> leftMargins,
			LinkedList<Integer> topMargins, int interval) {
		int coor[] = new int[4];
		// buildTagViews calls this once per keyword on lists with one entry per keyword, so the
		// lists are never empty here.
		int rIndex = r.nextInt(leftMargins.size());
		coor[0] = leftMargins.remove(rIndex);
		rIndex = r.nextInt(topMargins.size());
		coor[1] = topMargins.remove(rIndex);
		return coor;
	}

	// 功能描述：绘图
	@Override
	public void onGlobalLayout() {
		int tmpWidth = this.getWidth();
		int tmpHeight = this.getHeight();
		// Rebuilds only when the size changes, and buildTagViews still does nothing unless a build
		// is pending.
		if (width != tmpWidth || height != tmpHeight) {
			width = tmpWidth;
			height = tmpHeight;
			buildTagViews();
		}
	}

	public Vector<String> getKeywords() {
		// Returns the live vector, so changes made by the caller reach the next build.
		return keywords;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		// Only tags built after this call receive the listener.
		onItemClickListener = listener;
	}
}
