package fenvelin.imagekit.previewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import fenvelin.imagekit.Image;

import java.util.ArrayList;

/**
 * Pages through the images of "extra_image_list", starting at "extra_selected_index"; a tap closes
 * the gallery.
 */
public class PreviewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        ArrayList<Image> list = args == null ? null : args.<Image>getParcelableArrayList("extra_image_list");
        final ArrayList<Image> images = list == null ? new ArrayList<Image>() : list;
        int index = args == null ? 0 : args.getInt("extra_selected_index", 0);
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                ImageView view = new ImageView(parent.getContext());
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(PreviewFragment.this).load(images.get(position).getUri()).into(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
                parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        if (index >= 0 && index < images.size()) {
            pager.setCurrentItem(index);
        }
        return pager;
    }
}
