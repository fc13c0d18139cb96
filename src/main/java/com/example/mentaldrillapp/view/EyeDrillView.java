/*
 * Moves one colored dot through a list of positions on a timer. setBaseLists stores the positions,
 * places the dot at the first one, splits the total time evenly into a step interval and calls
 * Start. Start posts one delayed Runnable per position, plus one final Runnable, on Handlers bound
 * to the calling thread's Looper. Each step moves the dot, changes its color and invalidates, and
 * onDraw paints a single filled circle. The final step hides the dot by setting the shared radius
 * to 0 and notifies the listener. Stop removes any steps still queued.
 */
package com.example.mentaldrillapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.example.mentaldrillapp.base.BaseList;
import com.example.mentaldrillapp.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class EyeDrillView extends View {
	private String pointColor;
	private static final String TAG = "GestureView";
	/**
	 * This is static, so it is shared by every instance. The one-argument constructor, the start
	 * and the end of any run change it for all of them.
	 */
	private static int POINT_RADIUS = 50;
	private float x;
	private float y;
	List<BaseList> baseLists;
	ArrayList<Handler> thList=new ArrayList<>();
	ArrayList<Runnable> ruList=new ArrayList<>();
	private GestureListener listener;

	private Paint mPaint = new Paint();

	private int speed=500;

	public List<BaseList> getBaseLists() {
		return baseLists;
	}

	@SuppressLint("ResourceAsColor")
	public void setBaseLists(List<BaseList> baseLists, int totalTime) {
		this.baseLists = baseLists;
		x = baseLists.get(0).getLeft();
		y = baseLists.get(0).getTop();
		pointColor=baseLists.get(0).getColor();
		// Step interval in milliseconds, by integer division: 10 seconds over 4 positions gives
		// 10000 / 4 = 2500. An empty list fails earlier, at get(0).
		speed=(totalTime*1000)/baseLists.size();
		Log.i("speed", "" + speed);
		// Stop reaches only the handlers still held in these lists, so a running sequence must be
		// stopped before this call replaces it.
		if (thList.size()>0){
			thList.clear();
		}
		if (ruList.size()>0){
			ruList.clear();
		}
		Start();
	}
	public interface GestureListener {
		void onFinish(List<Integer> selectedIndex);

		void onStart();

		void onDraw(int index);
		void onError();
	}
	public void setListener(GestureListener listener) {
		this.listener = listener;
	}

	public EyeDrillView(Context context) {
		this(context, null);
		POINT_RADIUS = 55;
	}

	public EyeDrillView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public void Start(){
		// The end of an earlier run set the radius to 0 to hide its last dot.
		POINT_RADIUS = 55;
		// The loop runs one step more than there are positions. With 3 positions, runnables fire
		// at 0, speed, 2*speed and 3*speed, and the last one ends the run.
		for (int i=0;i<baseLists.size()+1;i++){
			Handler handler=new Handler();
			final int index=i;
			final Runnable runnable = new Runnable() {
				@SuppressLint("ResourceAsColor")
				@Override
				public void run() {
					// UI操作
					if (index==baseLists.size()){
						Log.i("draw", "no");
						POINT_RADIUS=0;
						invalidate();
						// The end step calls the listener without a null check, so setListener
						// must be called before the run ends.
						listener.onError();
					}else {
						Log.i("draw", "yes====" + baseLists.get(index).getColor());
						pointColor = baseLists.get(index).getColor();
						x = baseLists.get(index).getLeft();
						y = baseLists.get(index).getTop();
						invalidate();
					}
				}
			};
			// 延迟启动
			handler.postDelayed(runnable, i*speed==0?0:i*speed);
			thList.add(handler);
			ruList.add(runnable);
		}

	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(ColorUtil.HextoColor(pointColor));
		canvas.drawCircle(x, y, POINT_RADIUS, mPaint);

	}


	/**
	 * Only callbacks still queued are removed, and steps that already ran stay drawn. The two
	 * lists are filled together, so index i pairs a handler with its runnable.
	 */
	public void Stop(){
		for (int i=0;i<thList.size();i++){
			if (thList.get(i)!=null){
				if (ruList.get(i)!=null){
					thList.get(i).removeCallbacks(ruList.get(i));
				}
			}
		}
	}

}
