/*
 * Draws a set of numbered, colored points read from shared preferences and lets the user join them
 * in index order by touch. Each point's position is its left and top scaled by beishu. onDraw
 * repaints every point, rebuilds the hit map that onTouchEvent tests against and joins the
 * selected points with lines. The trace must begin on point 0, and each later touch is accepted
 * only on the next index, with selectList keeping the order. The listener gets onStart on each
 * down, onFinish with selectList on up or cancel, and a single onError once the segment to the
 * last point is drawn.
 */
package com.example.mentaldrillapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.base.GestureBase;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.util.ColorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GestureView extends View {
	private static final String TAG = "GestureView";
	private static final int POINT_RADIUS = 15;
	private static final int CIRCLE_RADIUS = 20;
	List<GestureBase.DataBean.QListsBean.QuestionInfoBean.TextBean> baseLists;
	private int pointColor=R.color.colorAccent;
	private int pointSelectColor=R.color.colorAccent;
	private int circleColor=R.color.colorAccent;
	private Paint mPaint = new Paint();
	private Map<Integer, double[]> pointMap = new HashMap<Integer, double[]>();
	private List<Integer> selectList = new ArrayList<Integer>();
	private GestureListener listener;
	private Context context;
	private boolean started=false;
	private boolean movehand=false;
	private boolean finished=false;
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	private double beishu;
	private Matrix matrix;
	public interface GestureListener {
		void onFinish(List<Integer> selectedIndex);

		void onStart();

		void onDraw(int index);
		void onError();
	}

	public void setListener(GestureListener listener) {
		this.listener = listener;
	}

	/**
	 * Delegates to the attribute constructor, which loads the points, then replaces its beishu
	 * value and creates the matrix.
	 */
	public GestureView(Context context,double suanhou) {
		this(context,null);
		this.context=context;
		this.beishu=suanhou;
		matrix = new Matrix();
	}

	/**
	 * Reads the points from a JSON array stored in shared preferences and starts beishu at 2. The
	 * list must hold at least one point, because get(0) is read here.
	 */
	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		beishu=2;
		this.context=context;
		baseLists=JSON.parseArray(SharedPrefUtil.getString(SharedPrefUtil.LDCX), GestureBase.DataBean.QListsBean.QuestionInfoBean.TextBean.class);
		startX=Float.parseFloat(baseLists.get(0).getLeft());
		startY=Float.parseFloat(baseLists.get(0).getTop());
		endX=Float.parseFloat(baseLists.get(0).getLeft());
		endY=Float.parseFloat(baseLists.get(0).getTop());
	}

	private void initPointMap() {
		Log.i("ldcx",(float)beishu+"===11111");
		if (pointMap.size()>0){
			pointMap.clear();
		}
		// getLeft and getTop must hold integer strings here, since Integer.parseInt throws
		// NumberFormatException on anything else.
		for (int i=0;i<baseLists.size();i++){
			pointMap.put(i,new double[]{
					(Integer.parseInt(baseLists.get(i).getLeft())*beishu),
					(Integer.parseInt(baseLists.get(i).getTop())*beishu)
			});
		}
	}
	/**
	 * Each argument is a color resource id, and a value of 0 or less keeps the current one.
	 */
	public void setColor(int pointColor, int pointSelectColor, int circleColor) {
		if (pointColor>0){
			this.pointColor=pointColor;
		}
		if (pointSelectColor>0){
			this.pointSelectColor=pointSelectColor;
		}
		if (circleColor>0){
			this.circleColor=circleColor;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (movehand && selectList.size()>0){
			float touchX = event.getX();
			float touchY = event.getY();

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				startX =Float.parseFloat(baseLists.get(selectList.get(selectList.size()-1)).getLeft());
				startY=Float.parseFloat(baseLists.get(selectList.get(selectList.size()-1)).getTop());
				endX = touchX;
				endY = touchY;
			}
			if (event.getAction()==MotionEvent.ACTION_MOVE){
				endX=touchX;
				endY=touchY;
			}
			if (event.getAction()==MotionEvent.ACTION_UP){
				startX=0;
				startY=0;
				endX=0;
				endY=0;
			}
			invalidate();
		}

		int actionMask = event.getAction();
		switch (actionMask) {
		// There is no break here, so a down also runs the hit test below and touching point 0
		// starts the trace at once.
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStart();
			}
		case MotionEvent.ACTION_MOVE:

			int pCount = event.getPointerCount();
			Log.i("ldcx",pCount+"===pCount");
			if (pCount == 1) {
				Log.i("ldcx","222222");
				int po_selectIndex = getSelectPoint(event.getX(), event.getY());
				if (started){
					Log.i("ldcx","44444444");
					if (selectList.size()==0){
						Log.i("ldcx","5555555");
						selectList.add(po_selectIndex);
						invalidate();
					}else {
						Log.i("ldcx","6666666");
						// Only the point whose index is one past the last selected one is
						// accepted: after 0 and 1, only index 2 is added. A touch on empty space
						// (-1) or on any other point returns false. A false returned for
						// ACTION_DOWN means the rest of that gesture is not delivered to this
						// view.
						if (selectList.get(selectList.size()-1)==po_selectIndex-1){
							Log.i("ldcx","9999999");
							startX =Float.parseFloat(baseLists.get(selectList.size()).getLeft());
							startY=Float.parseFloat(baseLists.get(selectList.size()).getTop());
							selectList.add(po_selectIndex);
							invalidate();
						}else {
							return false;
						}
					}
				}else {
					Log.i("ldcx","777777");
					// Before the trace starts, touches anywhere except point 0 are ignored.
					if (po_selectIndex==0){
						Log.i("ldcx","888888");
						started=true;
						selectList.add(po_selectIndex);
						invalidate();
					}
				}

			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// onFinish receives the selectList field itself, and nothing here clears it, so a
			// later touch continues the same trace.
			if (listener != null) {
				listener.onFinish(selectList);
			}
			break;
		}
		return true;
	}

	/**
	 * 中心点移动平移
	 */
	private void moveToCenter(int meifang) {
		int centerX = getWidth() / 2;
		int centerY = getHeight() / 2;
		matrix.postTranslate(centerX, centerY);
		if (meifang==1){
			matrix.postScale(2, 2, centerX, centerY);
		}else {
			matrix.postScale(0, 0, centerX, centerY);
		}
	}


	/**
	 * 判断点是否在点击范围内，返回命中点的序号，未命中返回-1
	 */
	private int getSelectPoint(float event_x, float event_y) {
		// The hit box is a square reaching 25 px each way from the scaled point, bounds excluded.
		// A point at (200,100) is hit by a touch at (220,80) but not by one at (225,100). Entries
		// come in HashMap order, so where boxes overlap, the first one iterated wins.
		for (Map.Entry<Integer, double[]> entry : pointMap.entrySet()) {
			boolean f1 = false;
			boolean f2 = false;
			double[] point = entry.getValue();
			if (event_x > point[0]-25 && event_x < point[0]+25) {
				f1 = true;
			}
			if (event_y > point[1]-25 && event_y < point[1]+25) {
				f2 = true;
			}
			if (f1 && f2) {
				return entry.getKey();
			}
		}
		return -1;
	}

	private Canvas canvas;


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		// The hit map is refilled from baseLists on each draw, so touch tests use the positions
		// last drawn.
		initPointMap();
		if (movehand){
			mPaint.setStrokeWidth(10);
			mPaint.setColor(getResources().getColor(pointSelectColor));
			canvas.drawLine(startX,startY,endX,endY,mPaint);
		}
		// A selected point gets a filled circle of radius 20, a 2 px ring at 18 and a filled dot
		// of 15, all in its own color. An unselected point gets only the dot.
		for (int i=0;i<baseLists.size();i++){
			if (selectList.contains(i)){
				mPaint.setColor(ColorUtil.HextoColor(baseLists.get(i).getColor()));
				canvas.drawCircle(Float.parseFloat(baseLists.get(i).getLeft())*(float)beishu,Float.parseFloat(baseLists.get(i).getTop())*(float)beishu,CIRCLE_RADIUS,mPaint);
				mPaint.setColor(ColorUtil.HextoColor(baseLists.get(i).getColor()));
				mPaint.setStrokeWidth(2);
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setFakeBoldText(true);
				canvas.drawCircle(Float.parseFloat(baseLists.get(i).getLeft())*(float)beishu,Float.parseFloat(baseLists.get(i).getTop())*(float)beishu,CIRCLE_RADIUS-2,mPaint);
				mPaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(Float.parseFloat(baseLists.get(i).getLeft())*(float)beishu,Float.parseFloat(baseLists.get(i).getTop())*(float)beishu,POINT_RADIUS,mPaint);
				// This is called for every selected point on every redraw, so a listener sees the
				// same index many times.
				if (listener != null) {
					listener.onDraw(i);
				}
			}else {
				mPaint.setColor(ColorUtil.HextoColor(baseLists.get(i).getColor()));
				canvas.drawCircle(Float.parseFloat(baseLists.get(i).getLeft())*(float)beishu,Float.parseFloat(baseLists.get(i).getTop())*(float)beishu,POINT_RADIUS,mPaint);
			}
			mPaint.setTextSize(20);
			// The label is sort + 1, drawn 20 px above the point, so a sort of "0" shows 1. top
			// must be an integer string here as well.
			canvas.drawText((Integer.parseInt(baseLists.get(i).getSort())+1)+"",Float.parseFloat(baseLists.get(i).getLeft())*(float)beishu,(float)Integer.parseInt(baseLists.get(i).getTop())*(float)beishu-20,mPaint);
		}
		// Each segment joins two points in selection order, 10 px wide and colored by its starting
		// point.
		if (selectList.size() > 1) {
			mPaint.setStrokeWidth(10);
			for (int i = 0; i < selectList.size() - 1; i++) {
				Log.i("ssss",i+"==="+baseLists.size());
				// Segment i == size - 2 is the last one, drawn once all points are joined. For
				// example, with 5 points this is segment 3. onError then fires once.
				if (i==baseLists.size()-2 && !finished){
					Log.i("ssss","===进入");
					finished=true;
					if (listener != null) {
						listener.onError();
					}
				}
				mPaint.setColor(ColorUtil.HextoColor(baseLists.get(selectList.get(i)).getColor()));
				canvas.drawLine(Float.parseFloat(baseLists.get(selectList.get(i)).getLeft())*(float)beishu,
						Float.parseFloat(baseLists.get(selectList.get(i)).getTop())*(float)beishu,
						Float.parseFloat(baseLists.get(selectList.get(i+1)).getLeft())*(float)beishu,
						Float.parseFloat(baseLists.get(selectList.get(i+1)).getTop())*(float)beishu,
						mPaint);
			}
		}
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 高度尽量展开，便于嵌套在滚动容器中
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}




}
