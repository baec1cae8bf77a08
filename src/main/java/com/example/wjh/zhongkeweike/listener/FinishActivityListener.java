/*
 * Click handler that leaves the screen holding the clicked view: pages inside a TabBaseActivity
 * send their parent activity's task to the background, and any other activity simply finishes.
 */
package com.example.wjh.zhongkeweike.listener;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.example.wjh.zhongkeweike.tab.TabBaseActivity;

/**
 * 关闭activity 的接口
 */
public class FinishActivityListener implements View.OnClickListener
{

	@Override
	public void onClick(View v) 
	{
		// The view's context must be an Activity or the casts below throw; a tab page has a parent
		// activity, so the parent's whole task is moved back instead of finishing only this page.
		if(v.getContext() instanceof TabBaseActivity){
            Log.e(String.valueOf(this), "=======move=====");
			((Activity)v.getContext()).getParent().moveTaskToBack(true);
		}else{
            ((Activity) v.getContext()).finish();
            Log.e(String.valueOf(this), "========move1=====");
        }
	}

}
