/*
 * Shows 15 physics topics in a three-column grid, reusing the maths layout and MyRecyclerAdapter.
 * It opens VideoListActivity for a tapped topic once isLogin confirms the stored login flag. Items
 * are built from the parallel arrays titles, icons and id, so entry i of each belongs to the same
 * topic.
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

public class HomePhysicsActiviy extends BaseActivtiy implements View.OnClickListener {

	private RecyclerView recyclerView;
	private GridLayoutManager mLayoutManager;// 网格布局管理器
	private MyRecyclerAdapter recycleAdapter;
	private List<Integer> mDatas;
	private List<String> tDatas;
	private Intent intent;


	private String[] titles={"物质的形态和变化","物质的属性","物质的结构与物体的尺度","新材料及其应用","物体的运动","力","力与运动","压强与浮力","声现象","光现象","光的折射、透镜","简单机械运动与功","机械能和内能","电磁能","能源与可持续发展"};

	int[] icons={R.mipmap.p_main1,R.mipmap.p_main2,R.mipmap.p_main3,R.mipmap.p_main4,R.mipmap.p_main5,R.mipmap.p_main6,R.mipmap.p_mian7,R.mipmap.p_mian8,R.mipmap.p_mian9,R.mipmap.p_mian10,R.mipmap.p_mian11,R.mipmap.p_mian12,R.mipmap.p_mian13,R.mipmap.p_mian14,R.mipmap.p_mian15,};
	/**
	 * Must hold one value per title in the same order; initValue indexes all three arrays by the
	 * loop counter over titles.
	 */
	int[] id={102347,102405,102438,102454,102462,102485,102514,102536,102583,102610,102651,102683,102728,102767,102906};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and its home_maths_view RecyclerView are shared with HomeMathsActivity; only
		// the title bar text differs.
		setContentView(R.layout.home_maths);
		addTitleBarListener("物理专区");
		titleBarRight.setVisibility(View.INVISIBLE);
		recyclerView = (RecyclerView) findViewById(R.id.home_maths_view);
		initValue();

	}

	@Override
	public void onClick(View v) {
	}

	private void initValue() {
		final ArrayList<ChapterMathsBean> arrayList = new ArrayList<>();
		for (int i=0;i<titles.length;i++){
			ChapterMathsBean chapterMathsBean = new ChapterMathsBean();
			chapterMathsBean.setName(titles[i]);
			chapterMathsBean.setPicture(icons[i]);
			chapterMathsBean.setId(id[i]);
			arrayList.add(chapterMathsBean);
		}

		recycleAdapter = new MyRecyclerAdapter(HomePhysicsActiviy.this, arrayList);
		// 设置布局管理器
		mLayoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(mLayoutManager);
		// 设置adapter
		recyclerView.setAdapter(recycleAdapter);
		recycleAdapter.setOnItemClickLitener(new MyRecyclerAdapter.OnItemClickLitener() {
			
			@Override
			public void onItemClick(View view, int position) {
                // Example: tapping position 0 while logged in sends id "102347", title "物质的形态和变化"
                // and the p_main1 resource id as strings.
                if (isLogin(2)) {
                    String vid = String.valueOf(arrayList.get(position).getId());
                    String title=String.valueOf(arrayList.get(position).getName());
                    String icons=String.valueOf(arrayList.get(position).getPicture());

                    intent = new Intent(HomePhysicsActiviy.this, VideoListActivity.class);
                    Log.e(String.valueOf(this),"====uid==="+vid);
                    intent.putExtra("id",vid);
                    intent.putExtra("title",title);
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
	 * Set by isLogin: the position passed in when logged out, -1 otherwise.
	 */
	private int tempPosition=-1;

	/**
	 * Same check as in HomeMathsActivity: "login" from the "data" preferences, false when absent.
	 * When logged out, it records the position, starts LoginActivity and finishes this screen,
	 * returning false so no video list opens.
	 */
	private boolean isLogin(int position) {
		boolean isLogin = false;
		SharedPreferences preferences = getSharedPreferences("data", MODE_PRIVATE);
		boolean readLogin = preferences.getBoolean("login", false);
		Log.e(String.valueOf(this),"=====login===="+readLogin);
		if (!readLogin) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			tempPosition = position;
			finish();
		} else {
			tempPosition = -1;
			isLogin = true;
		}
		return isLogin;
	}
}
