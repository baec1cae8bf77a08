/*
 * Shows the 29 maths chapters as a three-column grid and opens a chapter's video list on tap, but
 * only for a logged-in user. initValue zips the parallel arrays titles, icons and id into
 * ChapterMathsBean items for MyRecyclerAdapter. The click listener calls isLogin, which reads a
 * login flag from SharedPreferences and sends a logged-out user to LoginActivity instead.
 */
package com.example.wjh.zhongkeweike;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.wjh.zhongkeweike.adapter.MyRecyclerAdapter;
import com.example.wjh.zhongkeweike.bean.ChapterMathsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeMathsActivity extends BaseActivtiy implements View.OnClickListener {

	private RecyclerView recyclerView;
	private GridLayoutManager mLayoutManager;// 网格布局管理器
	private MyRecyclerAdapter recycleAdapter;
	private List<Integer> mDatas;
	private List<String> tDatas;
	private int tempPosition=-1;
	private ChapterMathsBean chapterMathsBean;
	private Intent intent;

	
	/**
	 * titles, icons and id are parallel: entry i of each describes the same chapter, so adding or
	 * removing a chapter means editing all three in step.
	 */
	private String[] titles={"有理数","整式的加减","一元一次方程","几何图形初步","相交线与平行线","实数","平面直角坐标系","二元一次方程组","不等式与不等式组","数据的收集、整理与描述","三角形","全等三角形","轴对称","整式的乘法与因式分解","分式","二次根式","勾股定理","平行四边形","一次函数","数据的分析","一元二次方程","二次函数","旋转","圆","概率初步","反比例函数","相似","锐角三角函数","投影与视图"};

	int[] icons={R.mipmap.maths_main1,R.mipmap.maths_main2,R.mipmap.maths_main3,R.mipmap.maths_main4,R.mipmap.maths_main5,R.mipmap.maths_main6,R.mipmap.maths_main7,R.mipmap.maths_main8,R.mipmap.maths_main9,R.mipmap.maths_main10,R.mipmap.maths_main11,R.mipmap.maths_main12,R.mipmap.maths_main13,R.mipmap.maths_main14,R.mipmap.maths_main15,R.mipmap.maths_main16,R.mipmap.maths_main17,R.mipmap.maths_main18,R.mipmap.maths_main19,R.mipmap.maths_main20,R.mipmap.maths_main21,R.mipmap.maths_main22,R.mipmap.maths_main23,R.mipmap.maths_main24,R.mipmap.maths_main25,R.mipmap.maths_main26,R.mipmap.maths_main27,R.mipmap.maths_main28,R.mipmap.maths_main29};
	/**
	 * Each value is passed as a string extra named "id" to VideoListActivity for the chapter at
	 * the same index.
	 */
	int[] id={12347,12376,12393,12409,12442,12465,12486,12496,12509,12524,12535,12558,12571,12590,12602,12631,12652,12660,12690,12710,12722,12736,12744,12754,12780,12789,12799,12815,12824};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_maths);
		addTitleBarListener("数学专区");
		titleBarRight.setVisibility(View.INVISIBLE);
		recyclerView = (RecyclerView) findViewById(R.id.home_maths_view);
		initValue();
	}

	@Override
	public void onClick(View v) {
	}

	private void initValue() {

	    final ArrayList<ChapterMathsBean> arrayList = new ArrayList<>();
		// The loop is bounded by titles.length. icons and id must therefore be at least as long,
		// or an ArrayIndexOutOfBoundsException is thrown.
		for (int i=0;i<titles.length;i++){
			ChapterMathsBean chapterMathsBean = new ChapterMathsBean();
			chapterMathsBean.setName(titles[i]);
			chapterMathsBean.setPicture(icons[i]);
			chapterMathsBean.setId(id[i]);
			arrayList.add(chapterMathsBean);
		}

		recycleAdapter = new MyRecyclerAdapter(HomeMathsActivity.this, arrayList);
		// 设置布局管理器
		mLayoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(mLayoutManager);
		// 设置adapter
		recyclerView.setAdapter(recycleAdapter);
		recycleAdapter.setOnItemClickLitener(new MyRecyclerAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Example: tapping position 2 while logged in sends title "一元一次方程", id "12393" and
                // the maths_main3 resource id as a string.
                if (isLogin(2)) {
                    String zid= String.valueOf(arrayList.get(position).getId());

                    String title= arrayList.get(position).getName();
                    String icons= String.valueOf(arrayList.get(position).getPicture());
                    intent=new Intent(HomeMathsActivity.this,VideoListActivity.class);
                    Log.e(String.valueOf(this),"====zid==="+zid);
                    intent.putExtra("title",title);
                    intent.putExtra("id",zid);
                    intent.putExtra("icons",icons);
                    startActivity(intent);
                }
            }

            @Override
			public void onItemLongClick(View view, int position) {
			}
		});
	}

	/**
	 * Reads the boolean "login" from the "data" preferences, defaulting to false, so a missing key
	 * counts as logged out. When false, it opens LoginActivity and finishes this grid, so the
	 * tapped chapter is not opened. The position argument is kept in tempPosition.
	 */
	private boolean isLogin(int position) {
		boolean isLogin = false;
		SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
		boolean readLogin = preferences.getBoolean("login", false);
		Log.e(String.valueOf(this),"=====login===="+readLogin);
		if (!readLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			tempPosition = position;
		} else {
			tempPosition = -1;
			isLogin = true;
		}
		return isLogin;
	}
}
