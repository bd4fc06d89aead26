/*
 * Shows molecule properties as rows, each with a title, a value, an icon and an "added by user"
 * marker, built from a HashMap entry in the list. The map's "valueImage" string selects a
 * drawable, and its resource id is also stored as the ImageView tag. Tapping a row reads the
 * title, the value and that tag back from the row's views and sends them to DetailsModalActivity.
 */
package com.zaltatix.molecule.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatix.molecule.R;
import com.zaltatix.molecule.activities.DetailsModalActivity;

import java.util.HashMap;
import java.util.List;

public class Properties extends RecyclerView.Adapter<Properties.ViewHolder> implements View.OnClickListener {
    /**
     * Each element must be a HashMap with non-null "valueTitle", "valueData" and "valueImage"
     * entries. onBindViewHolder casts each element and calls toString on these values, so a
     * missing entry throws.
     */
    private List<Object> property;

    public Properties(List<Object> property) {
        this.property = property;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.info_recycler_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The adapter is the click listener for every row. onClick works from the row's views, not
        // from its position.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        String addedByUser;
        Object prop = property.get(position);
        viewHolder.valueTitle.setText(((HashMap) prop).get("valueTitle").toString());
        viewHolder.valueData.setText(((HashMap) prop).get("valueData").toString());
        // A missing key, a null value and an empty string all count as not added by a user.
        if (((HashMap) prop).get("addedByUser") != null) {
            addedByUser = ((HashMap) prop).get("addedByUser").toString();
        } else
            addedByUser = "";

        // Visibility is set in both branches because recycled rows may still carry the state of an
        // earlier item.
        if (!addedByUser.equals("")) {
            Log.e("Added by user", addedByUser);
            viewHolder.addedByUser.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addedByUser.setVisibility(View.GONE);
        }

        // The tag stores the drawable id so onClick can forward it without needing the map. "Odor"
        // and "Fire" both use pro_fire. Example: a map whose "valueImage" is "Mass" shows pro_mass
        // and tags the view with that id.
        switch (((HashMap) prop).get("valueImage").toString()) {
            case "Odor":
                viewHolder.valueImage.setImageResource(R.drawable.pro_fire);
                viewHolder.valueImage.setTag(R.drawable.pro_fire);
                break;
            case "Formula":
                viewHolder.valueImage.setImageResource(R.drawable.pro_formula);
                viewHolder.valueImage.setTag(R.drawable.pro_formula);
                break;
            case "Appearance":
                viewHolder.valueImage.setImageResource(R.drawable.pro_appearance);
                viewHolder.valueImage.setTag(R.drawable.pro_appearance);
                break;
            case "Fire":
                viewHolder.valueImage.setImageResource(R.drawable.pro_fire);
                viewHolder.valueImage.setTag(R.drawable.pro_fire);
                break;
            case "Hazards":
                viewHolder.valueImage.setImageResource(R.drawable.pro_hazards);
                viewHolder.valueImage.setTag(R.drawable.pro_hazards);
                break;
            case "Mass":
                viewHolder.valueImage.setImageResource(R.drawable.pro_mass);
                viewHolder.valueImage.setTag(R.drawable.pro_mass);
                break;
            case "TriplePoint":
                viewHolder.valueImage.setImageResource(R.drawable.pro_triple_point);
                viewHolder.valueImage.setTag(R.drawable.pro_triple_point);
                break;
            case "Solid":
                viewHolder.valueImage.setImageResource(R.drawable.pro_solid);
                viewHolder.valueImage.setTag(R.drawable.pro_solid);
                break;
            case "Liquid":
                viewHolder.valueImage.setImageResource(R.drawable.pro_liquid);
                viewHolder.valueImage.setTag(R.drawable.pro_liquid);
                break;
            case "Gas":
                viewHolder.valueImage.setImageResource(R.drawable.pro_gas);
                viewHolder.valueImage.setTag(R.drawable.pro_gas);
                break;
            // An unrecognised name clears both the image and the tag. A recycled row then neither
            // keeps an earlier icon nor sends its id on click.
            default:
                viewHolder.valueImage.setImageDrawable(null);
                viewHolder.valueImage.setTag(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return property.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView valueTitle;
        TextView valueData;
        ImageView valueImage;
        ImageView addedByUser;

        ViewHolder(View itemView) {
            super(itemView);
            valueImage = itemView.findViewById(R.id.valueImage);
            addedByUser = itemView.findViewById(R.id.addedByUser);
            valueTitle = itemView.findViewById(R.id.valueTitle);
            valueData = itemView.findViewById(R.id.valueData);
        }
    }

    @Override
    public void onClick(View v) {
        ViewGroup view = (ViewGroup) v;
        TextView valueData = view.findViewById(R.id.valueData);
        ImageView image = view.findViewById(R.id.valueImage);
        TextView title = view.findViewById(R.id.valueTitle);
        Intent detailsModal = new Intent(v.getContext(), DetailsModalActivity.class);
        // The extras carry the text the row currently displays, and the tag id is sent as a
        // decimal string.
        detailsModal.putExtra("DETAILS", valueData.getText());
        detailsModal.putExtra("TITLE", title.getText());
        // The tag is null on a row bound without a recognised "valueImage" key. In that case
        // "IMAGE" is not sent.
        if (image.getTag() != null) {
            detailsModal.putExtra("IMAGE", image.getTag().toString());
        }
        v.getContext().startActivity(detailsModal);
    }
}
