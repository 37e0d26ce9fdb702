/*
 * Supplies the rows of a recipe ListView. AddAll replaces the whole backing list and tells the
 * view to redraw, and getView then fills each row from that list. Each row shows the recipe's
 * number, its title in a font bundled in assets, and an image looked up by drawable name. The font
 * is loaded once in the constructor and shared by every row.
 */
package com.obvelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvelin.panjabirecipes.R;

import java.util.ArrayList;

public class PanjabiAdapter extends BaseAdapter {
    /**
     * Only AddAll changes this list, so getCount, getItem and getView always read the latest
     * replaced contents.
     */
    private ArrayList<Panjabiinfo> items = new ArrayList<Panjabiinfo>();
    private Context context;
    int lastPosition = 0;
    Typeface typeface;

    public PanjabiAdapter(Context cxt) {
        this.context = cxt;
        // Loading the font here means getView only reapplies one shared Typeface instead of
        // reading the asset for every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/shruti.ttf");
    }

    /**
     * Clearing first means that calling this again replaces the rows rather than appending
     * duplicates. notifyDataSetChanged makes the ListView query getCount and getView again.
     */
    public void AddAll(ArrayList<Panjabiinfo> mItems) {
        items.clear();
        items.addAll(mItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * getIdentifier returns 0 when no drawable has this name, and that 0 is passed straight to
     * getDrawable.
     */
    public Drawable getImage(String imageName) {
        int drawableResourceId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        return context.getResources().getDrawable(drawableResourceId);
    }

    @Override
    public Panjabiinfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and change whenever AddAll
        // reorders the items.
        return position;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A freshly inflated row caches its three child views in a ViewHolder stored as the tag. A
        // recycled row reads them back, so findViewById runs only once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_itemlist, null);
            holder.numberView = convertView.findViewById(R.id.tvNo);
            holder.titleView = convertView.findViewById(R.id.text_view);
            holder.imageView = convertView.findViewById(R.id.ivRecipe);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An id of "7" is shown as "7.".
        holder.numberView.setText(items.get(i).id + ".");
        // String concatenation turns a null image into "null", which is then looked up as a
        // drawable name.
        holder.imageView.setImageDrawable(getImage("" + items.get(i).image));
        holder.titleView.setText(items.get(i).name);
        holder.titleView.setTypeface(typeface);
        return convertView;
    }

    class ViewHolder {
        TextView numberView;
        TextView titleView;
        ImageView imageView;
    }
}
