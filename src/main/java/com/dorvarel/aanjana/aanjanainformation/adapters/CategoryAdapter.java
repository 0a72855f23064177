/*
 * Supplies list rows built from a list of category models, each showing a category name and an
 * image that Picasso loads from the model's image value. getView inflates adapter_category_list
 * only when no recycled row is passed in. It keeps the two looked-up child views in a ViewHolder
 * stored as the row's tag, then rebinds the text and image for the requested position.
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
import com.dorvarel.aanjana.aanjanainformation.models.CategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter{
    /**
     * The empty list here is replaced by the constructor argument, so the adapter reads the
     * caller's own list and sees later changes to it in getCount and getView.
     */
    ArrayList<CategoryModel> mCategoryModelArrayList = new ArrayList<>();
    Context context;

    public CategoryAdapter(Context c, ArrayList<CategoryModel> mCategoryModelArrayList) {
        this.context = c;
        this.mCategoryModelArrayList = mCategoryModelArrayList;
    }

    @Override
    public int getCount() {
        return mCategoryModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCategoryModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no row to reuse; otherwise the holder saved in the tag spares
        // the findViewById lookups.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view= inflater.inflate(R.layout.adapter_category_list, viewGroup, false);
            holder = new ViewHolder();
            holder.catNameView = view.findViewById(R.id.heading);
            // img
            holder.catImageView = view.findViewById(R.id.img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both fields are set on every call because a reused row still shows the previous
        // position's values.
        holder.catNameView.setText(mCategoryModelArrayList.get(i).getCategoryName());
        Picasso.with(context).load(mCategoryModelArrayList.get(i).getCategoryImage()).into(holder.catImageView);

        return view;
    }
    public class ViewHolder {
        TextView catNameView;
        ImageView catImageView;
    }
}
