/*
 * Shows a student ranking list. onCreateView registers the fragment on the default EventBus and
 * asks OkHttpUtils for the ranking with the argument 141, and onResume asks again each time the
 * fragment resumes. The answer arrives on the main thread as a getstudentRanking event. Its JSON
 * is parsed with Gson, handed to the one MainStudentAdapter, and that adapter is set on the list.
 * The subscription lasts from onCreateView to onDestroyView, so replies are only handled while a
 * view exists.
 */
package com.example.wjh.zhongkeweike.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.wjh.zhongkeweike.R;
import com.example.wjh.zhongkeweike.adapter.MainStudentAdapter;
import com.example.wjh.zhongkeweike.bean.StudentRankingBean;
import com.example.wjh.zhongkeweike.utils.EventBusEntity;
import com.example.wjh.zhongkeweike.utils.OkHttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainStudentRankingFragment extends Fragment {
    /**
     * Key under which newInstance stores its text argument in the fragment's arguments bundle.
     */
    public static final String TYPE = "type";
    private ListView mListView;
    private List<StudentRankingBean.ResultBean> mList = new ArrayList<StudentRankingBean.ResultBean>();
    private StudentRankingBean studentRankingBean;
    private MainStudentAdapter mainStudentAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_student_f, null);

        mainStudentAdapter = new MainStudentAdapter();
        // Pairs with the unregister call in onDestroyView; EventBus throws if the same object is
        // registered twice.
        EventBus.getDefault().register(this);
        mListView = (ListView) view.findViewById(R.id.main_ranking_student_list);
        OkHttpUtils.studentRanking(141);

        return view;
    }

    /**
     * The text is stored in the arguments bundle under TYPE, so it survives re-creation of the
     * fragment.
     */
    public static MainStudentRankingFragment newInstance(String text) {
        MainStudentRankingFragment f = new MainStudentRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, text);
        f.setArguments(bundle);
        return f;
    }
    /**
     * If listJson is null, Gson returns null and getResult throws; the JSON must match
     * StudentRankingBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getstudentRanking(EventBusEntity.getstudentRanking getstudentRanking) {
        studentRankingBean = new Gson().fromJson(getstudentRanking.listJson, StudentRankingBean.class);

        mList = studentRankingBean.getResult();
        Log.e(String.valueOf(this), "====mList===" + mList);
        // Each reply rebinds the same adapter with the new list and sets it on the list again so
        // the new rows show.
        mainStudentAdapter.bindData(getActivity(), mList);
        mListView.setAdapter(mainStudentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This also runs right after onCreateView on first display, so that first show sends two
        // requests and may rebind the list twice.
        OkHttpUtils.studentRanking(141);
        Log.e(String.valueOf(this), "faonResume====");
    }

    /** Ends the subscription started in onCreateView, which starts it again for a new view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }
}
