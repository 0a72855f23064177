/*
 * Feeds a grid with one cell per home category model, showing its name and a Picasso-loaded image.
 * Cells are inflated from adapter_grid_home only when none is recycled. Their menuname and
 * menuimage views are cached in a ViewHolder kept as the view's tag and read back on reuse. Each
 * call then rebinds the text and image for its position.
 */
package com.dorvarel.aanjana.aanjanainformation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarel.aanjana.aanjanainformation.R;
import com.dorvarel.aanjana.aanjanainformation.models.HomeCategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeCategoryAdapter extends BaseAdapter{
    /**
     * The constructor swaps in the caller's list, so this adapter counts and reads that same list
     * instance.
     */
    ArrayList<HomeCategoryModel> homeCategoryModelArrayList = new ArrayList<>();
    Context context;

    public HomeCategoryAdapter(Context c, ArrayList<HomeCategoryModel> mCategoryModelArrayList) {
        this.context = c;
        this.homeCategoryModelArrayList = mCategoryModelArrayList;
    }

    @Override
    public int getCount() {
        return homeCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return homeCategoryModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, not a value from the model, so it does not follow an item
        // when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookup happen once per cell; recycled cells return the cached holder
        // from getTag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view= inflater.inflate(R.layout.adapter_grid_home, viewGroup, false);
            holder = new ViewHolder();
            holder.catNameView = view.findViewById(R.id.menuname);
            // img
            holder.catImageView = view.findViewById(R.id.menuimage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Rebinding on every call overwrites whatever a recycled cell showed for its earlier
        // position.
        holder.catNameView.setText(homeCategoryModelArrayList.get(i).getCategoryName());
        Picasso.with(context).load(homeCategoryModelArrayList.get(i).getCategoryImage()).into(holder.catImageView);

        return view;
    }
    public class ViewHolder {
        TextView catNameView;
        ImageView catImageView;
    }
}
