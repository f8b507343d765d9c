/*
 * Pages a fixed number of guide screens. Each page is inflated from one layout, and its image is
 * chosen by page position. The listener passed to setOnClickListener is attached only to the last
 * page's image, so it must be set before that page is instantiated. Pages are added to and removed
 * from the container directly, and the inflated view itself serves as the page key.
 */
package com.mivira.skysay.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivira.skysay.R;

public class GuidePagerAdapter extends PagerAdapter {

    private Context context;

    private int count;

    private View.OnClickListener clickListener;

    public GuidePagerAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater minflater = LayoutInflater.from(context);
        View layout = minflater.inflate(R.layout.fragment_guide_layout, null, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.image);
        // Only positions 0 to 4 pick an image; with a count above five, the later pages keep the
        // layout's default image.
        switch (position) {
            case 0 : {
                imageView.setImageResource(R.drawable.guide_img_1);
                break;
            }
            case 1 : {
                imageView.setImageResource(R.drawable.guide_img_2);
                break;
            }
            case 2 : {
                imageView.setImageResource(R.drawable.guide_img_3);
                break;
            }
            case 3 : {
                imageView.setImageResource(R.drawable.guide_img_4);
                break;
            }
            case 4 : {
                imageView.setImageResource(R.drawable.guide_img_5);
                break;
            }
        }
        // For a count of 5 this matches position 4; a null listener leaves the image with no click
        // handler.
        if(position == count - 1){
            imageView.setOnClickListener(clickListener);
        }
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison works because instantiateItem returns the page view as its key
        // object.
        return arg0 == arg1;
    }
}
