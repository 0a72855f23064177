/*
 * Binds each subcategory model to a row of adapter_sub_list that shows the company name, the owner
 * name and, when one is given, an image loaded through Picasso. A row is inflated only when no
 * recycled view is passed in, and its three child views are cached in a ViewHolder kept as the
 * view's tag. Every call rebinds all three views for its position, so reused rows carry nothing
 * over from their earlier item.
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
import com.dorvarel.aanjana.aanjanainformation.models.SubCategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubcategoryAdapter extends BaseAdapter{
    /**
     * The constructor replaces this empty list with the caller's own list instance.
     */
    ArrayList<SubCategoryModel> mCategoryModelArrayList = new ArrayList<>();
    Context context;

    public SubcategoryAdapter(Context c, ArrayList<SubCategoryModel> mCategoryModelArrayList) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its heading, img and name views; a
        // recycled row returns its cached holder.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view= inflater.inflate(R.layout.adapter_sub_list, viewGroup, false);
            holder = new ViewHolder();
            holder.catNameView = view.findViewById(R.id.heading);
            // img
            holder.catImageView = view.findViewById(R.id.img);
            holder.name = view.findViewById(R.id.name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

String phones = mCategoryModelArrayList.get(i).getPhoneNumber();
phones = phones.replace(",", "/n");
        // The heading shows the company name and the name view shows the owner.
        holder.catNameView.setText(mCategoryModelArrayList.get(i).getCompanyName());
        holder.name.setText(mCategoryModelArrayList.get(i).getCompanyOwner());
        // An empty image string loads nothing and clears a recycled row's picture. The value must
        // not be null, because isEmpty is called on it directly.
        if(!mCategoryModelArrayList.get(i).getCompanyImage().isEmpty()) {
            Picasso.with(context).load(mCategoryModelArrayList.get(i).getCompanyImage()).into(holder.catImageView);
        } else {
            // Cancelling first stops an earlier load for this recycled view from finishing after
            // the picture has been cleared.
            Picasso.with(context).cancelRequest(holder.catImageView);
            holder.catImageView.setImageDrawable(null);
        }

        return view;
    }
    /**
     * The holder is created once per inflated row and read back through getTag on reuse.
     */
    public class ViewHolder {
        TextView catNameView;
        TextView name;
        ImageView catImageView;
    }
}
