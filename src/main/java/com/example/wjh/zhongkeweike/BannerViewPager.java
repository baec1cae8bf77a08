/*
 * Shows a paging banner of images, keeping a row of dot views and an optional title view in step
 * with the current page, and can advance by itself. Callers hand over the URL, dot and title lists
 * through the setters, then call showBanner. It builds one ImageView per URL present at that
 * moment and installs the adapter and the page listener. Rolling uses a main-looper Handler that
 * posts rollTask, and runs only while roll is on, showBanner has run and the view is attached.
 */
package com.example.wjh.zhongkeweike;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.wjh.zhongkeweike.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of images loaded with Glide. The shown page's dot is focused and its title (if any) goes
 * into the title view; with roll on, it moves to the next page every 3 s while attached.
 */
public class BannerViewPager extends ViewPager {

    private static final long ROLL_DELAY = 3000;

    private List<String> imageUrls = new ArrayList<String>();
    private List<View> dotList = new ArrayList<View>();
    private List<String> titleList = new ArrayList<String>();
    private TextView titleView;
    private boolean isRoll;
    /**
     * Records that showBanner has run, so setisRoll and onAttachedToWindow never start rolling
     * before pages exist.
     */
    private boolean shown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run moves one page on and reposts itself, so rolling continues until the task is
     * removed. With 3 URLs the pages go 0, 1, 2, 0, because (2 + 1) % 3 wraps to 0. With one URL
     * or none it only reposts.
     */
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            int count = imageUrls.size();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count);
            }
            handler.postDelayed(this, ROLL_DELAY);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public void setImageUrlLists(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setDotList(List<View> dotList) {
        this.dotList = dotList;
    }

    public void setTitleList(TextView titleView, List<String> titleList) {
        this.titleView = titleView;
        this.titleList = titleList;
    }

    /**
     * Turning roll off cancels the pending task at once. Turning it on before showBanner only sets
     * the flag, and showBanner starts the rolling.
     */
    public void setisRoll(boolean isRoll) {
        this.isRoll = isRoll;
        if (!isRoll) {
            handler.removeCallbacks(rollTask);
        } else if (shown) {
            startRoll();
        }
    }

    /**
     * Builds the pages from the image URLs, marks the first page and starts rolling if roll is on.
     */
    public void showBanner() {
        // The adapter captures this final list, so each showBanner call pages over its own fixed
        // set of views.
        final List<ImageView> pages = new ArrayList<ImageView>();
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(fullUrl(url)).into(imageView);
            pages.add(imageView);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page views are built once and reused. This adds the stored view and returns it
                // as the key that isViewFromObject compares by identity, and destroyItem takes it
                // out again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Clearing first keeps repeated showBanner calls from stacking listeners. It also drops
        // any listener added from outside.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The listener only handles later page changes, so the dots and the title for the page
        // already current are set directly.
        showPage(getCurrentItem());
        shown = true;
        if (isRoll) {
            startRoll();
        }
    }

    /**
     * Dots are matched to pages by index. A title is set only when the title list has that
     * position, so a shorter list leaves the previous text in place.
     */
    private void showPage(int position) {
        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setBackgroundResource(i == position ? R.drawable.dot_focused : R.drawable.dot_normal);
        }
        if (titleView != null && position < titleList.size()) {
            titleView.setText(titleList.get(position));
        }
    }

    private String fullUrl(String path) {
        // Paths starting with "/" get the server base in front; "/img/a.png" becomes
        // Constants.server() + "/img/a.png". Full URLs and null pass through unchanged.
        if (path != null && path.startsWith("/")) {
            return Constants.server() + path;
        }
        return path;
    }

    private void startRoll() {
        // Removing first keeps at most one pending rollTask, so repeated starts don't make the
        // banner roll faster.
        handler.removeCallbacks(rollTask);
        handler.postDelayed(rollTask, ROLL_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isRoll && shown) {
            startRoll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending rolls stop while detached; onAttachedToWindow restarts them if roll is still on
        // and showBanner has run.
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }
}
